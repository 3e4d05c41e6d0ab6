/*
 * Declares a record whose fields MapText lays out in fixed-width columns, packed back to back from
 * position 5, so each start is the previous start plus size: 5+2=7, 7+8=15, 15+2=17, ending after
 * 18.
 */
package br.com.prisanor.diefpa.registro.bloco88

import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.prisanor.diefpa.registro.RegistroBase
import br.com.prisanor.diefpa.util.Constants

import java.math.BigDecimal

class Registro30 extends RegistroBase {

    /**
     * Hands the REG_30 constant to RegistroBase, tying this class to that record code.
     */
    Registro30() {
        super(Constants.REG_30)
    }

    @MapText(size = 2, startPos = 5, format = EnumDataFormat.integer)
    Integer tanques //1..n

    @MapText(size = 8, startPos = 7, format = EnumDataFormat.numeric)
    BigDecimal capacidadeNominal //somatório da capacidade nominal dos tanques

    @MapText(size = 2, startPos = 15, format = EnumDataFormat.integer)
    Integer numeroBicosInicio

    @MapText(size = 2, startPos = 17, format = EnumDataFormat.integer)
    Integer numeroBicosFinal
}
