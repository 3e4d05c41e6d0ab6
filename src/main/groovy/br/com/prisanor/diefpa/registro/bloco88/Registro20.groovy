/*
 * Holds the ICMS assessment summary totals of one fixed-width text line as nine BigDecimal fields.
 * Each field sits in a 14-character numeric slot, starting at position 5 and advancing by 14 up to
 * saldoCredorTransferir at positions 117 to 130. The constructor tags the record with
 * Constants.REG_20 through RegistroBase.
 */
package br.com.prisanor.diefpa.registro.bloco88

import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.prisanor.diefpa.registro.RegistroBase
import br.com.prisanor.diefpa.util.Constants

import java.math.BigDecimal

/**
 * Registro Totalizador do Resumo do Apuração do ICMS
 */
class Registro20 extends RegistroBase {

    @MapText(size = 14, startPos = 5, format = EnumDataFormat.numeric)
    BigDecimal saldoDevedor

    @MapText(size = 14, startPos = 19, format = EnumDataFormat.numeric)
    BigDecimal deducoes

    @MapText(size = 14, startPos = 33, format = EnumDataFormat.numeric)
    BigDecimal leiSemear

    @MapText(size = 14, startPos = 47, format = EnumDataFormat.numeric)
    BigDecimal outrasDeducoes

    /**
     * zeros is an ordinary settable field like the others. Nothing here fills it, so its slot
     * carries whatever the caller assigns.
     */
    @MapText(size = 14, startPos = 61, format = EnumDataFormat.numeric)
    BigDecimal zeros

    @MapText(size = 14, startPos = 75, format = EnumDataFormat.numeric)
    BigDecimal subTotal

    @MapText(size = 14, startPos = 89, format = EnumDataFormat.numeric)
    BigDecimal lei6489

    @MapText(size = 14, startPos = 103, format = EnumDataFormat.numeric)
    BigDecimal icmsReceber

    @MapText(size = 14, startPos = 117, format = EnumDataFormat.numeric)
    BigDecimal saldoCredorTransferir

    /**
     * Supplies the Registro20 code to RegistroBase and sets no fields, so unassigned values stay
     * null.
     */
    Registro20() {
        super(Constants.REG_20)
    }
}
