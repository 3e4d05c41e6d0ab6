/*
 * Declares one fixed-width text record through @MapText mappings and passes Constants.REG_26 to
 * the base constructor; seven text fields sit back to back from position 5 through 64.
 */
package br.com.prisanor.diefpa.registro.bloco88

import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.prisanor.diefpa.registro.RegistroBase
import br.com.prisanor.diefpa.util.Constants

class Registro26 extends RegistroBase {

    /**
     * Twenty positions, 5 through 24, the widest field here, so numeroBicoAbast starts at 25.
     */
    @MapText(size = 20, startPos = 5, format = EnumDataFormat.alfaNumeric)
    String numeroSerieBomba

    @MapText(size = 2, startPos = 25, format = EnumDataFormat.alfaNumeric)
    String numeroBicoAbast

    @MapText(size = 2, startPos = 27, format = EnumDataFormat.alfaNumeric)
    String tipoCombustivel

    @MapText(size = 10, startPos = 29, format = EnumDataFormat.alfaNumeric)
    String encerranteInicial

    @MapText(size = 10, startPos = 39, format = EnumDataFormat.alfaNumeric)
    String encerranteFinal

    /**
     * Both volume fields are alphanumeric Strings, not numeric BigDecimals like the amounts in
     * Registro21 and Registro23, so callers set them as text.
     */
    @MapText(size = 8, startPos = 49, format = EnumDataFormat.alfaNumeric)
    String volumeComercializadoSemIntervencao

    @MapText(size = 8, startPos = 57, format = EnumDataFormat.alfaNumeric)
    String volumeComercializadoComIntervencao

    Registro26() {
        super(Constants.REG_26)
    }
}
