/*
 * Lays out a record of three numeric amounts that follow the type and subtype inherited from
 * RegistroBase.
 */
package br.com.prisanor.diefpa.registro.bloco88

import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.prisanor.diefpa.registro.RegistroBase
import br.com.prisanor.diefpa.util.Constants

class Registro12 extends RegistroBase {

    /**
     * Each amount takes 14 columns, starting right after the subtype: 5–18, 19–32 and 33–46.
     */
    @MapText(size = 14, startPos = 5, format = EnumDataFormat.numeric)
    BigDecimal outrasReceitasMes

    @MapText(size = 14, startPos = 19, format = EnumDataFormat.numeric)
    BigDecimal icmsDiferenciado

    @MapText(size = 14, startPos = 33, format = EnumDataFormat.numeric)
    BigDecimal icmsDiferenciadoST

    Registro12() {
        super(Constants.REG_12)
    }
}
