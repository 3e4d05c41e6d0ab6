/*
 * Declares one fixed-width text record through @MapText mappings and passes Constants.REG_21 to
 * the base constructor; each field's startPos equals the previous startPos plus its size, so the
 * five fields are packed back to back from position 5.
 */
package br.com.prisanor.diefpa.registro.bloco88

import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.prisanor.diefpa.registro.RegistroBase
import br.com.prisanor.diefpa.util.Constants

import java.math.BigDecimal

class Registro21 extends RegistroBase {

    @MapText(size = 6, startPos = 5, format = EnumDataFormat.alfaNumeric)
    String referencia

    @MapText(size = 4, startPos = 11, format = EnumDataFormat.alfaNumeric)
    String codigoReceita

    @MapText(size = 14, startPos = 15, format = EnumDataFormat.numeric)
    BigDecimal valorIcms

    @MapText(size = 14, startPos = 29, format = EnumDataFormat.numeric)
    BigDecimal ressarcimentoCompensacao

    /**
     * Starts at 43 and spans 14 positions, so the mapped layout ends at position 56.
     */
    @MapText(size = 14, startPos = 43, format = EnumDataFormat.numeric)
    BigDecimal total

    Registro21() {
        super(Constants.REG_21)
    }
}
