/*
 * Defines the shared start of each fixed-width record: a two-character record type in columns 1–2,
 * preset from a constant, and a two-character subtype in columns 3–4.
 */
package br.com.prisanor.diefpa.registro

import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.projetusinformatica.novelty2.text.generator.pojo.BasicRegister
import br.com.prisanor.diefpa.util.Constants

abstract class RegistroBase implements BasicRegister {

    @MapText(size = 2, startPos = 1, format = EnumDataFormat.alfaNumeric)
    String tipoRegistro = Constants.REG_BASE

    @MapText(size = 2, startPos = 3, format = EnumDataFormat.alfaNumeric)
    String subTipoRegistro

    /**
     * Leaves subTipoRegistro null; both subclasses shown use the one-argument form instead.
     */
    RegistroBase() {
    }

    RegistroBase(final String subTipoRegistro) {
        this.subTipoRegistro = subTipoRegistro
    }
}
