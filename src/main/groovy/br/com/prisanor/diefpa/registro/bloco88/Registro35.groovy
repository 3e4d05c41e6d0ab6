/*
 * Declares a record of three alphanumeric codes and three numeric amounts, which MapText places in
 * adjoining columns from position 5; each start equals the previous start plus size, so the last
 * field at 48 with width 15 ends after 62.
 */
package br.com.prisanor.diefpa.registro.bloco88

import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.prisanor.diefpa.registro.RegistroBase
import br.com.prisanor.diefpa.util.Constants

import java.math.BigDecimal

class Registro35 extends RegistroBase {

    /**
     * Passes REG_35 to RegistroBase so this record carries that code.
     */
    Registro35() {
        super(Constants.REG_35)
    }

    @MapText(size = 3, startPos = 5, format = EnumDataFormat.alfaNumeric)
    String codigoServico //Código da prestação de serviço conforme Anexo V

    @MapText(size = 5, startPos = 8, format = EnumDataFormat.alfaNumeric)
    String codigoProduto //Código do Produto

    @MapText(size = 5, startPos = 13, format = EnumDataFormat.alfaNumeric)
    String codigoMunicipio //Código do município tributário

    /**
     * Quantity and both values share the 15-character numeric width, at 18, 33 and 48, so widening
     * any one field means shifting every later startPos.
     */
    @MapText(size = 15, startPos = 18, format = EnumDataFormat.numeric)
    BigDecimal quantidade  //Quantidade do serviço naquele Código/Código Municipio Tributário

    @MapText(size = 15, startPos = 33, format = EnumDataFormat.numeric)
    BigDecimal valorSaida  //Valor total da saída do bem, a qualquer título, em relação ao código do bem correspondente

    @MapText(size = 15, startPos = 48, format = EnumDataFormat.numeric)
    BigDecimal valorEntrada //Valor total da entrada do bem, a qualquer título, em relação ao código do bem correspondente
}
