/*
 * Describes one fixed-width text record whose type code is Constants.REG_10, with its columns
 * declared through MapText annotations on each property. Each annotation gives a start column, a
 * width and a format, and the text generator uses these to write or read the property. Columns run
 * without gaps from 5 through 687, and each field starts where the previous one ends. For example,
 * cnpj starts at 24 with width 14, so razaoSocial starts at 38. Columns before 5 are not declared
 * here.
 */
package br.com.prisanor.diefpa.registro.bloco88

import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.prisanor.diefpa.enumerado.FormaEscrituracaoImpostoEnum
import br.com.prisanor.diefpa.enumerado.PeriodicidadeEnum
import br.com.prisanor.diefpa.enumerado.TipoContribuinteEnum
import br.com.prisanor.diefpa.enumerado.TipoDeclaracaoEnum
import br.com.prisanor.diefpa.enumerado.TributacaoImpostoEnum
import br.com.prisanor.diefpa.registro.RegistroBase
import br.com.prisanor.diefpa.util.Constants

class Registro10 extends RegistroBase {

    /**
     * Enum columns are converted through the named enum methods: toInt when writing and fromInt
     * when reading. With width 1, only single-digit codes fit.
     */
    @MapText(startPos=  5, size= 1,  format=EnumDataFormat.integer, nameEnumFuncTo='toInt', nameEnumFuncFrom='fromInt') PeriodicidadeEnum periodicidade
    /**
     * Kept as plain alphanumeric text with no date format, so the value must already be six
     * characters in the form given by the inline note.
     */
    @MapText(startPos=  6, size= 6,  format=EnumDataFormat.alfaNumeric) String referencia /*MMAAAA*/
    /**
     * This column is two characters wide and uses toStr/fromStr rather than the integer
     * conversions used by the other enum columns.
     */
    @MapText(startPos= 12, size= 2,  format=EnumDataFormat.alfaNumeric, nameEnumFuncTo='toStr', nameEnumFuncFrom='fromStr') TipoDeclaracaoEnum tipoDeclaracao
    /**
     * The boolZeroUm format stores the Boolean as one character, 0 or 1, as the inline note
     * describes.
     */
    @MapText(startPos= 14, size= 1,  format=EnumDataFormat.boolZeroUm) Boolean indicadorMovimentacao  /*Ind de Movimentação: 0 – Sem Movimentação 1 - Com Movimentação*/
    @MapText(startPos= 15, size= 9,  format=EnumDataFormat.alfaNumeric) String inscricaoEstadual
    @MapText(startPos= 24, size=14,  format=EnumDataFormat.alfaNumeric) String cnpj /*Sem pontos, barra e traços. Preencher com zeros caso seja Pessoa Física.*/
    /**
     * Both name columns are 130 characters wide. This one covers 38 to 167, and nomeFantasia
     * starts at 168.
     */
    @MapText(startPos= 38, size=130, format=EnumDataFormat.alfaNumeric) String razaoSocial
    @MapText(startPos=168, size=130, format=EnumDataFormat.alfaNumeric) String nomeFantasia
    @MapText(startPos=298, size=  5, format=EnumDataFormat.alfaNumeric) String tipoLogradouro
    @MapText(startPos=303, size= 60, format=EnumDataFormat.alfaNumeric) String logradouro
    @MapText(startPos=363, size=  8, format=EnumDataFormat.alfaNumeric) String numeroLogradouro
    @MapText(startPos=371, size= 30, format=EnumDataFormat.alfaNumeric) String complemento
    @MapText(startPos=401, size= 30, format=EnumDataFormat.alfaNumeric) String bairro
    @MapText(startPos=431, size=  6, format=EnumDataFormat.alfaNumeric) String codigoMunicipio
    @MapText(startPos=437, size=  2, format=EnumDataFormat.alfaNumeric) String unidadeFederacao
    @MapText(startPos=439, size=  8, format=EnumDataFormat.alfaNumeric) String cep
    @MapText(startPos=447, size=  5, format=EnumDataFormat.alfaNumeric) String dddTelefone
    @MapText(startPos=452, size= 10, format=EnumDataFormat.alfaNumeric) String telefone
    @MapText(startPos=462, size= 60, format=EnumDataFormat.alfaNumeric) String emailContribuinte
    /**
     * Three one-digit enum codes sit in adjacent columns 522, 523 and 524, all using the same
     * toInt/fromInt pair.
     */
    @MapText(startPos=522, size=  1, format=EnumDataFormat.integer, nameEnumFuncTo='toInt', nameEnumFuncFrom='fromInt') TributacaoImpostoEnum tributacaoImposto
    @MapText(startPos=523, size=  1, format=EnumDataFormat.integer, nameEnumFuncTo='toInt', nameEnumFuncFrom='fromInt') FormaEscrituracaoImpostoEnum formaEscrituracaoImposto
    @MapText(startPos=524, size=  1, format=EnumDataFormat.integer, nameEnumFuncTo='toInt', nameEnumFuncFrom='fromInt') TipoContribuinteEnum tipoContribuinte
    @MapText(startPos=525, size=  1, format=EnumDataFormat.boolZeroUm) Boolean anexoIIISemReceita  /*Contribuinte sem receita no mês: 0 – não 1 - sim*/
    @MapText(startPos=526, size=  1, format=EnumDataFormat.boolZeroUm) Boolean anexoIAnualSemServico
    /**
     * The accountant's block starts here and runs from 527 to 684, ending with the 14-character
     * cnpjCpfContador.
     */
    @MapText(startPos=527, size=  7, format=EnumDataFormat.alfaNumeric) String crcContador
    @MapText(startPos=534, size=  2, format=EnumDataFormat.alfaNumeric) String unidadeFederacaoContador
    @MapText(startPos=536, size= 60, format=EnumDataFormat.alfaNumeric) String nomeContador
    @MapText(startPos=596, size=  5, format=EnumDataFormat.alfaNumeric) String dddTelefoneContador
    @MapText(startPos=601, size= 10, format=EnumDataFormat.alfaNumeric) String telefoneContador
    @MapText(startPos=611, size= 60, format=EnumDataFormat.alfaNumeric) String emailContador
    @MapText(startPos=671, size= 14, format=EnumDataFormat.alfaNumeric) String cnpjCpfContador
    /**
     * The three trailing flags occupy single columns 685, 686 and 687, so the last declared column
     * is 687.
     */
    @MapText(startPos=685, size=  1, format=EnumDataFormat.boolZeroUm) Boolean isTrocaMunicipio
    @MapText(startPos=686, size=  1, format=EnumDataFormat.boolZeroUm) Boolean anexoVSemOperacaoCC /*Anexo V sem operações sujeitas à alíquota diferenciada ou sem crédito acumulado*/
    @MapText(startPos=687, size=  1, format=EnumDataFormat.boolZeroUm) Boolean anexoIMensalSemServico

    /**
     * Passes the REG_10 constant to RegistroBase, so every instance is created with this record
     * type fixed.
     */
    Registro10() {
        super(Constants.REG_10)
    }

}
