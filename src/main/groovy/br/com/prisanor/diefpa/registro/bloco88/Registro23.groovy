/*
 * Declares one fixed-width text record through @MapText mappings and passes Constants.REG_23 to
 * the base constructor; its eight fields are packed back to back from position 5, so widening any
 * field means shifting the startPos of every field after it.
 */
package br.com.prisanor.diefpa.registro.bloco88

import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.prisanor.diefpa.registro.RegistroBase
import br.com.prisanor.diefpa.util.Constants

import java.math.BigDecimal

class Registro23 extends RegistroBase {

    @MapText(size = 1, startPos = 5, format = EnumDataFormat.alfaNumeric)
    String naturezaOperacao

    @MapText(size = 1, startPos = 6, format = EnumDataFormat.alfaNumeric)
    String tipoOperacao

    @MapText(size = 1, startPos = 7, format = EnumDataFormat.alfaNumeric)
    String numeroOperacao

    /**
     * Fourteen positions, 8 through 21, which is why unidadeFederacao starts at 22.
     */
    @MapText(size = 14, startPos = 8, format = EnumDataFormat.alfaNumeric)
    String cnpjCpf

    @MapText(size = 2, startPos = 22, format = EnumDataFormat.alfaNumeric)
    String unidadeFederacao

    @MapText(size = 14, startPos = 24, format = EnumDataFormat.numeric)
    BigDecimal valorContabil

    @MapText(size = 14, startPos = 38, format = EnumDataFormat.numeric)
    BigDecimal valorIcms

    /**
     * The last field covers positions 52 through 57.
     */
    @MapText(size = 6, startPos = 52, format = EnumDataFormat.alfaNumeric)
    String codigoMunicipio

    Registro23() {
        super(Constants.REG_23)
    }
}
