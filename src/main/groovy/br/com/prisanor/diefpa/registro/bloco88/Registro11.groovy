/*
 * Lays out a record that pairs a four-character CFOP in columns 5–8 with five numeric amounts,
 * after the type and subtype inherited from RegistroBase.
 */
package br.com.prisanor.diefpa.registro.bloco88

import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.prisanor.diefpa.registro.RegistroBase
import br.com.prisanor.diefpa.util.Constants

class Registro11 extends RegistroBase {
    @MapText(size = 4, startPos = 5, format = EnumDataFormat.alfaNumeric)
    String cfop

    /**
     * The five amounts sit back to back, 14 columns each (9–22, 23–36, 37–50, 51–64, 65–78), so
     * the record ends at column 78.
     */
    @MapText(size = 14, startPos = 9, format = EnumDataFormat.numeric)
    BigDecimal valorContabil

    @MapText(size = 14, startPos = 23, format = EnumDataFormat.numeric)
    BigDecimal valorBaseCalculo

    @MapText(size = 14, startPos = 37, format = EnumDataFormat.numeric)
    BigDecimal valorImposto

    @MapText(size = 14, startPos = 51, format = EnumDataFormat.numeric)
    BigDecimal valorIsenta

    @MapText(size = 14, startPos = 65, format = EnumDataFormat.numeric)
    BigDecimal valorOutras

    Registro11() {
        super(Constants.REG_11)
    }
}
