/*
 * Declares four numeric stock amounts, each 14 characters wide, which MapText places at 5, 19, 33
 * and 47, so the last ends after 60.
 */
package br.com.prisanor.diefpa.registro.bloco88

import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.prisanor.diefpa.registro.RegistroBase

import java.math.BigDecimal

/**
 * Unlike the numbered records, it declares no constructor, so no record constant reaches
 * RegistroBase from here.
 */
class RegistroEstoque extends RegistroBase {

    @MapText(size = 14, startPos = 5, format = EnumDataFormat.numeric)
    BigDecimal estoqueVenda

    @MapText(size = 14, startPos = 19, format = EnumDataFormat.numeric)
    BigDecimal estoqueUsoConsumo

    @MapText(size = 14, startPos = 33, format = EnumDataFormat.numeric)
    BigDecimal estoqueTerceiros

    @MapText(size = 14, startPos = 47, format = EnumDataFormat.numeric)
    BigDecimal estoqueTotal
}
