/*
 * Maps one fixed-width line of eight annotated fields that run contiguously from position 5 to 64.
 * Each field starts where the one before it ends, at that field's start plus its width; for
 * example, 5 plus 14 gives 19.
 */
package br.com.prisanor.diefpa.registro.bloco88

import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.prisanor.diefpa.registro.RegistroBase
import br.com.prisanor.diefpa.util.Constants

class Registro28 extends RegistroBase {
    @MapText(size = 14, startPos = 5, format = EnumDataFormat.alfaNumeric)
    String cnpj

    @MapText(size = 2, startPos = 19, format = EnumDataFormat.alfaNumeric)
    String tipoCombustivel

    @MapText(size = 7, startPos = 21, format = EnumDataFormat.alfaNumeric)
    String numeroNota

    @MapText(size = 8, startPos = 28, format = EnumDataFormat.date)
    Date dataNota

    @MapText(size = 2, startPos = 36, format = EnumDataFormat.numeric)
    BigDecimal tanqueDescarga

    @MapText(size = 8, startPos = 38, format = EnumDataFormat.numeric)
    BigDecimal qtdLitros

    @MapText(size = 5, startPos = 46, format = EnumDataFormat.numeric)
    BigDecimal precoLitro

    /**
     * The widest numeric field, fourteen positions starting at 51, ends the line at position 64.
     */
    @MapText(size = 14, startPos = 51, format = EnumDataFormat.numeric)
    BigDecimal valorTotal

    /**
     * Passes this line kind's constant to the base class.
     */
    Registro28() {
        super(Constants.REG_28)
    }


}
