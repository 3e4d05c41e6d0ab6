/*
 * Holds the credit totals of one fixed-width text line as seventeen BigDecimal fields, each mapped
 * by @MapText to a 14-character numeric slot. The slots sit back to back from position 5, with
 * each startPos being the previous one plus 14, so the last field, total, spans positions 229
 * through 242. The constructor hands Constants.REG_19 to RegistroBase, and the annotations alone
 * decide where each value is placed in the line.
 */
package br.com.prisanor.diefpa.registro.bloco88

import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.prisanor.diefpa.registro.RegistroBase
import br.com.prisanor.diefpa.util.Constants

import java.math.BigDecimal

/**
 * Registro Totalizador dos Créditos
 */
class Registro19 extends RegistroBase {

    /**
     * The first slot starts at position 5, so positions 1 to 4 are not covered by any field in
     * this class. Each startPos is fixed on its own, so changing one without the others makes
     * slots overlap or leave gaps.
     */
    @MapText(size = 14, startPos = 5, format = EnumDataFormat.numeric)
    BigDecimal entradaAquisicao

    @MapText(size = 14, startPos = 19, format = EnumDataFormat.numeric)
    BigDecimal totalEstornoDebito

    @MapText(size = 14, startPos = 33, format = EnumDataFormat.numeric)
    BigDecimal totalOutrosCreditos

    @MapText(size = 14, startPos = 47, format = EnumDataFormat.numeric)
    BigDecimal totalCreditoPresumido

    @MapText(size = 14, startPos = 61, format = EnumDataFormat.numeric)
    BigDecimal incentivoFiscal

    @MapText(size = 14, startPos = 75, format = EnumDataFormat.numeric)
    BigDecimal outrosCreditosPresumido

    @MapText(size = 14, startPos = 89, format = EnumDataFormat.numeric)
    BigDecimal creditoAtivoImobilizado

    @MapText(size = 14, startPos = 103, format = EnumDataFormat.numeric)
    BigDecimal creditoChequeMoradia

    @MapText(size = 14, startPos = 117, format = EnumDataFormat.numeric)
    BigDecimal creditoTransferidoChequeMoradia

    @MapText(size = 14, startPos = 131, format = EnumDataFormat.numeric)
    BigDecimal creditoHomologadoAntecipacaoSaida

    @MapText(size = 14, startPos = 145, format = EnumDataFormat.numeric)
    BigDecimal creditoRecIcmsAntecipadoEspecial

    @MapText(size = 14, startPos = 159, format = EnumDataFormat.numeric)
    BigDecimal creditoRecIcmsAntecipadoGlosa

    @MapText(size = 14, startPos = 173, format = EnumDataFormat.numeric)
    BigDecimal saldoCredorRecebidoMesmoGrupo

    @MapText(size = 14, startPos = 187, format = EnumDataFormat.numeric)
    BigDecimal saldoCredorRecebidoOutro

    @MapText(size = 14, startPos = 201, format = EnumDataFormat.numeric)
    BigDecimal outrosCreditos

    @MapText(size = 14, startPos = 215, format = EnumDataFormat.numeric)
    BigDecimal saldoCredorPeriodoAnterior

    /**
     * total is not computed from the fields above. It holds whatever the caller assigns, and its
     * slot ends the record at position 242.
     */
    @MapText(size = 14, startPos = 229, format = EnumDataFormat.numeric)
    BigDecimal total

    /**
     * Passes the Registro19 code to RegistroBase. No field is initialised here, so any value the
     * caller does not assign stays null.
     */
    Registro19() {
        super(Constants.REG_19)
    }

}
