/*
 * Describes one fixed-width text line as annotated fields, each with a start position, width and
 * format. The four fields sit back to back from position 5 through 24.
 */
package br.com.prisanor.diefpa.registro.bloco88

import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.prisanor.diefpa.registro.RegistroBase
import br.com.prisanor.diefpa.util.Constants

class Registro27 extends RegistroBase {
    @MapText(size = 2, startPos = 5, format = EnumDataFormat.alfaNumeric)
    String tanque

    @MapText(size = 2, startPos = 7, format = EnumDataFormat.alfaNumeric)
    String tipoCombustivel

    @MapText(size = 8, startPos = 9, format = EnumDataFormat.numeric)
    BigDecimal qtdInicial

    @MapText(size = 8, startPos = 17, format = EnumDataFormat.numeric)
    BigDecimal qtdFinal

    /**
     * Hands this line kind's constant to the base class.
     */
    Registro27() {
        super(Constants.REG_27)
    }

}
