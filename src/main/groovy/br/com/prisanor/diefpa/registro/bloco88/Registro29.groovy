/*
 * Maps a short fixed-width line of three annotated fields that fill positions 5 to 22 without
 * gaps.
 */
package br.com.prisanor.diefpa.registro.bloco88

import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.prisanor.diefpa.registro.RegistroBase
import br.com.prisanor.diefpa.util.Constants

class Registro29 extends RegistroBase {
    @MapText(size = 2, startPos = 5, format = EnumDataFormat.alfaNumeric)
    String tipoCombustivel

    @MapText(size = 14, startPos = 7, format = EnumDataFormat.numeric)
    BigDecimal valorContabil

    /**
     * Declared with the integer format and the Integer type, unlike the BigDecimal amount, and
     * takes two positions, 21 and 22.
     */
    @MapText(size = 2, startPos = 21, format = EnumDataFormat.integer)
    Integer qtdTotal

    Registro29() {
        super(Constants.REG_29)
    }

}
