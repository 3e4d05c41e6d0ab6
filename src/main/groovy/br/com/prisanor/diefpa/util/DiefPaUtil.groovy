/*
 * Static helpers and lookup tables for filling the fields of Registro11, Registro35 and address
 * data. Two maps are filled once by the static initializer and after that are only read.
 * convertTipoLogradouro and convertCodigoMunicipio search those maps by value to turn a full name
 * back into its key. The other methods split phone numbers, reformat a reference date, choose
 * annex generation by taxpayer type and sum amounts. The two merge methods change the lists and
 * elements passed to them, so callers see those changes in their own lists.
 */
package br.com.prisanor.diefpa.util

import br.com.projetusinformatica.calima.ger.model.entity.CepTitulo
import br.com.projetusinformatica.novelty2.commons.utility.BigDecimalUtil
import br.com.projetusinformatica.novelty2.commons.utility.DateTimeUtil
import br.com.projetusinformatica.novelty2.commons.utility.TextUtil
import br.com.prisanor.diefpa.enumerado.TipoContribuinteEnum
import br.com.prisanor.diefpa.registro.bloco88.Registro11
import br.com.prisanor.diefpa.registro.bloco88.Registro35

import java.math.BigDecimal

/**
 * Has only static members and no instance state, so every method can be called without creating an
 * object.
 */
class DiefPaUtil{

    /**
     * Groovy's [:] literal creates a LinkedHashMap, so each() visits entries in the order they
     * were inserted below. That order decides which key wins when two keys share a value.
     */
    private static final Map<String, String> TIPOS_LOGRADOURO = [:]
    /**
     * Keys are kept as strings of different lengths (three, four or five digits).
     * convertCodigoMunicipio returns them unchanged, with no padding.
     */
    private static final Map<String, String> CODIGOS_MUNICIPIO = [:]

    static{
        // Keys are abbreviations and values are full names. Lookups in this class go from the full
        // name back to the abbreviation.
        TIPOS_LOGRADOURO['AER'] = 'AEROPORTO'
        TIPOS_LOGRADOURO['ALD'] = 'ALAMEDA'
        TIPOS_LOGRADOURO['ALT'] = 'ALTOS'
        TIPOS_LOGRADOURO['AVE'] = 'AVENIDA'
        TIPOS_LOGRADOURO['BEC'] = 'BECO'
        TIPOS_LOGRADOURO['CAI'] = 'CAIS'
        TIPOS_LOGRADOURO['CAM'] = 'CAMINHO'
        TIPOS_LOGRADOURO['CHC'] = 'CHACARA'
        TIPOS_LOGRADOURO['CNJ'] = 'CONJUNTO'
        TIPOS_LOGRADOURO['CON'] = 'CONDOMINIO'
        TIPOS_LOGRADOURO['CTR'] = 'CENTRO'
        TIPOS_LOGRADOURO['EST'] = 'ESTRADA'
        // 'EST' and 'ETR' both map to 'ESTRADA'. convertTipoLogradouro keeps the last match, so a
        // title of 'ESTRADA' becomes 'ETR'.
        TIPOS_LOGRADOURO['ETR'] = 'ESTRADA'
        TIPOS_LOGRADOURO['FAV'] = 'FAVELA'
        TIPOS_LOGRADOURO['FAZ'] = 'FAZENDA'
        TIPOS_LOGRADOURO['FEI'] = 'FEIRA'
        TIPOS_LOGRADOURO['FOL'] = 'FOLHA'
        TIPOS_LOGRADOURO['FRT'] = 'FORTALEZA'
        TIPOS_LOGRADOURO['GAL'] = 'GALERIA'
        TIPOS_LOGRADOURO['ILH'] = 'ILHA'
        TIPOS_LOGRADOURO['JAR'] = 'JARDIM'
        TIPOS_LOGRADOURO['LAD'] = 'LADEIRA'
        TIPOS_LOGRADOURO['LGO'] = 'LARGO'
        TIPOS_LOGRADOURO['LOT'] = 'LOTEAMENTO'
        TIPOS_LOGRADOURO['LUG'] = 'LUGAREJO'
        TIPOS_LOGRADOURO['MER'] = 'MERCADO'
        TIPOS_LOGRADOURO['MRO'] = 'MORRO'
        TIPOS_LOGRADOURO['PAS'] = 'PASSAGEM'
        TIPOS_LOGRADOURO['PAT'] = 'PATIO'
        TIPOS_LOGRADOURO['PCA'] = 'PRACA'
        TIPOS_LOGRADOURO['PIT'] = 'PITA'
        TIPOS_LOGRADOURO['POV'] = 'POVOADO'
        TIPOS_LOGRADOURO['PRA'] = 'PRAIA'
        TIPOS_LOGRADOURO['PRQ'] = 'PARQUE'
        TIPOS_LOGRADOURO['PTE'] = 'PONTE'
        TIPOS_LOGRADOURO['QUA'] = 'QUADRA'
        TIPOS_LOGRADOURO['ROD'] = 'RODOVIA'
        TIPOS_LOGRADOURO['RUA'] = 'RUA'
        TIPOS_LOGRADOURO['TRV'] = 'TRAVESSA'
        TIPOS_LOGRADOURO['VDO'] = 'VIADUTO'
        TIPOS_LOGRADOURO['VLA'] = 'VILA'

        // Entries follow alphabetical order of name rather than code. Every name here is upper
        // case without accents, which is why convertCodigoMunicipio strips accents from its input
        // before comparing.
        CODIGOS_MUNICIPIO['4014'] = 'ABAETETUBA'
        CODIGOS_MUNICIPIO['3751'] = 'ABEL FIGUEIREDO'
        CODIGOS_MUNICIPIO['4030'] = 'ACARA'
        CODIGOS_MUNICIPIO['4057'] = 'AFUA'
        CODIGOS_MUNICIPIO['3832'] = 'AGUA AZUL DO NORTE'
        CODIGOS_MUNICIPIO['4073'] = 'ALENQUER'
        CODIGOS_MUNICIPIO['4090'] = 'ALMEIRIM'
        CODIGOS_MUNICIPIO['4111'] = 'ALTAMIRA'
        CODIGOS_MUNICIPIO['4138'] = 'ANAJAS'
        CODIGOS_MUNICIPIO['4154'] = 'ANANINDEUA'
        CODIGOS_MUNICIPIO['400'] = 'ANAPU'
        CODIGOS_MUNICIPIO['4170'] = 'AUGUSTO CORREA'
        CODIGOS_MUNICIPIO['3891'] = 'AURORA DO PARA'
        CODIGOS_MUNICIPIO['4197'] = 'AVEIRO'
        CODIGOS_MUNICIPIO['4219'] = 'BAGRE'
        CODIGOS_MUNICIPIO['4235'] = 'BAIAO'
        CODIGOS_MUNICIPIO['426'] = 'BANNACH'
        CODIGOS_MUNICIPIO['4251'] = 'BARCARENA'
        CODIGOS_MUNICIPIO['4278'] = 'BELEM'
        CODIGOS_MUNICIPIO['442'] = 'BELTERRA'
        CODIGOS_MUNICIPIO['4294'] = 'BENEVIDES'
        CODIGOS_MUNICIPIO['5754'] = 'BOM JESUS DO TOCANTINS'
        CODIGOS_MUNICIPIO['4316'] = 'BONITO'
        CODIGOS_MUNICIPIO['4332'] = 'BRAGANCA'
        CODIGOS_MUNICIPIO['6394'] = 'BRASIL NOVO'
        CODIGOS_MUNICIPIO['5770'] = 'BREJO GRANDE DO ARAGUAIA'
        CODIGOS_MUNICIPIO['6254'] = 'BREU BRANCO'
        CODIGOS_MUNICIPIO['4359'] = 'BREVES'
        CODIGOS_MUNICIPIO['4375'] = 'BUJARU'
        CODIGOS_MUNICIPIO['4391'] = 'CACHOEIRA DO ARARI'
        CODIGOS_MUNICIPIO['469'] = 'CACHOEIRA DO PIRIA'
        CODIGOS_MUNICIPIO['4413'] = 'CAMETA'
        CODIGOS_MUNICIPIO['485'] = 'CANAA DOS CARAJAS'
        CODIGOS_MUNICIPIO['4430'] = 'CAPANEMA'
        CODIGOS_MUNICIPIO['4456'] = 'CAPITAO POCO'
        CODIGOS_MUNICIPIO['4472'] = 'CASTANHAL'
        CODIGOS_MUNICIPIO['4499'] = 'CHAVES'
        CODIGOS_MUNICIPIO['4510'] = 'COLARES'
        CODIGOS_MUNICIPIO['4537'] = 'CONCEICAO DO ARAGUAIA'
        CODIGOS_MUNICIPIO['5797'] = 'CONCORDIA DO PARA'
        CODIGOS_MUNICIPIO['3859'] = 'CUMARU DO NORTE'
        CODIGOS_MUNICIPIO['5819'] = 'CURIONOPOLIS'
        CODIGOS_MUNICIPIO['4553'] = 'CURRALINHO'
        CODIGOS_MUNICIPIO['507'] = 'CURUA'
        CODIGOS_MUNICIPIO['4570'] = 'CURUCA'
        CODIGOS_MUNICIPIO['5835'] = 'DOM ELISEU'
        CODIGOS_MUNICIPIO['3778'] = 'ELDORADO DOS CARAJAS'
        CODIGOS_MUNICIPIO['4596'] = 'FARO'
        CODIGOS_MUNICIPIO['523'] = 'FLORESTA DO ARAGUAIA'
        CODIGOS_MUNICIPIO['5851'] = 'GARRAFAO DO NORTE'
        CODIGOS_MUNICIPIO['6270'] = 'GOIANESIA DO PARA'
        CODIGOS_MUNICIPIO['4618'] = 'GURUPA'
        CODIGOS_MUNICIPIO['4634'] = 'IGARAPE-ACU'
        CODIGOS_MUNICIPIO['4650'] = 'IGARAPE-MIRI'
        CODIGOS_MUNICIPIO['4677'] = 'INHANGAPI'
        CODIGOS_MUNICIPIO['6211'] = 'IPIXUNA DO PARA'
        CODIGOS_MUNICIPIO['4693'] = 'IRITUIA'
        CODIGOS_MUNICIPIO['4715'] = 'ITAITUBA'
        CODIGOS_MUNICIPIO['4731'] = 'ITUPIRANGA'
        CODIGOS_MUNICIPIO['6319'] = 'JACAREACANGA'
        CODIGOS_MUNICIPIO['4758'] = 'JACUNDA'
        CODIGOS_MUNICIPIO['4774'] = 'JURUTI'
        CODIGOS_MUNICIPIO['4790'] = 'LIMOEIRO DO AJURU'
        CODIGOS_MUNICIPIO['5878'] = 'MAE DO RIO'
        CODIGOS_MUNICIPIO['4812'] = 'MAGALHAES BARATA'
        CODIGOS_MUNICIPIO['4839'] = 'MARABA'
        CODIGOS_MUNICIPIO['4855'] = 'MARACANA'
        CODIGOS_MUNICIPIO['4871'] = 'MARAPANIM'
        CODIGOS_MUNICIPIO['540'] = 'MARITUBA'
        CODIGOS_MUNICIPIO['5894'] = 'MEDICILANDIA'
        CODIGOS_MUNICIPIO['4898'] = 'MELGACO'
        CODIGOS_MUNICIPIO['4910'] = 'MOCAJUBA'
        CODIGOS_MUNICIPIO['4936'] = 'MOJU'
        CODIGOS_MUNICIPIO['1190'] = 'MOJUI DOS CAMPOS'
        CODIGOS_MUNICIPIO['4952'] = 'MONTE ALEGRE'
        CODIGOS_MUNICIPIO['4979'] = 'MUANA'
        CODIGOS_MUNICIPIO['3913'] = 'NOVA ESPERANCA DO PIRIA'
        CODIGOS_MUNICIPIO['566'] = 'NOVA IPIXUNA'
        CODIGOS_MUNICIPIO['4995'] = 'NOVA TIMBOTEUA'
        CODIGOS_MUNICIPIO['6335'] = 'NOVO PROGRESSO'
        CODIGOS_MUNICIPIO['6297'] = 'NOVO REPARTIMENTO'
        CODIGOS_MUNICIPIO['5010'] = 'OBIDOS'
        CODIGOS_MUNICIPIO['5037'] = 'OEIRAS DO PARA'
        CODIGOS_MUNICIPIO['5053'] = 'ORIXIMINA'
        CODIGOS_MUNICIPIO['5070'] = 'OUREM'
        CODIGOS_MUNICIPIO['5916'] = 'OURILANDIA DO NORTE'
        CODIGOS_MUNICIPIO['5932'] = 'PACAJA'
        CODIGOS_MUNICIPIO['3794'] = 'PALESTINA DO PARA'
        CODIGOS_MUNICIPIO['5096'] = 'PARAGOMINAS'
        CODIGOS_MUNICIPIO['5959'] = 'PARAUAPEBAS'
        CODIGOS_MUNICIPIO['3875'] = 'PAU DARCO'
        CODIGOS_MUNICIPIO['5118'] = 'PEIXE-BOI'
        CODIGOS_MUNICIPIO['582'] = 'PICARRA'
        CODIGOS_MUNICIPIO['604'] = 'PLACAS'
        CODIGOS_MUNICIPIO['5134'] = 'PONTA DE PEDRAS'
        CODIGOS_MUNICIPIO['5150'] = 'PORTEL'
        CODIGOS_MUNICIPIO['5177'] = 'PORTO DE MOZ'
        CODIGOS_MUNICIPIO['5193'] = 'PRAINHA'
        CODIGOS_MUNICIPIO['5215'] = 'PRIMAVERA'
        CODIGOS_MUNICIPIO['620'] = 'QUATIPURU'
        CODIGOS_MUNICIPIO['5673'] = 'REDENCAO'
        CODIGOS_MUNICIPIO['5690'] = 'RIO MARIA'
        CODIGOS_MUNICIPIO['5738'] = 'RONDON DO PARA'
        CODIGOS_MUNICIPIO['5975'] = 'RUROPOLIS'
        CODIGOS_MUNICIPIO['5231'] = 'SALINOPOLIS'
        CODIGOS_MUNICIPIO['5258'] = 'SALVATERRA'
        CODIGOS_MUNICIPIO['3697'] = 'SANTA BARBARA DO PARA'
        CODIGOS_MUNICIPIO['5274'] = 'SANTA CRUZ DO ARARI'
        CODIGOS_MUNICIPIO['5290'] = 'SANTA ISABEL DO PARA'
        CODIGOS_MUNICIPIO['3719'] = 'SANTA LUZIA DO PARA'
        CODIGOS_MUNICIPIO['5991'] = 'SANTA MARIA DAS BARREIRAS'
        CODIGOS_MUNICIPIO['5312'] = 'SANTA MARIA DO PARA'
        CODIGOS_MUNICIPIO['5339'] = 'SANTANA DO ARAGUAIA'
        CODIGOS_MUNICIPIO['5355'] = 'SANTAREM'
        CODIGOS_MUNICIPIO['5371'] = 'SANTAREM NOVO'
        CODIGOS_MUNICIPIO['5398'] = 'SANTO ANTONIO DO TAUA'
        CODIGOS_MUNICIPIO['5410'] = 'SAO CAETANO DE ODIVELAS'
        CODIGOS_MUNICIPIO['3816'] = 'SAO DOMINGOS DO ARAGUAIA'
        CODIGOS_MUNICIPIO['5436'] = 'SAO DOMINGOS DO CAPIM'
        CODIGOS_MUNICIPIO['5452'] = 'SAO FELIX DO XINGU'
        CODIGOS_MUNICIPIO['5479'] = 'SAO FRANCISCO DO PARA'
        CODIGOS_MUNICIPIO['6190'] = 'SAO GERALDO DO ARAGUAIA'
        CODIGOS_MUNICIPIO['647'] = 'SAO JOAO DA PONTA'
        CODIGOS_MUNICIPIO['3930'] = 'SAO JOAO DE PIRABAS'
        CODIGOS_MUNICIPIO['5495'] = 'SAO JOAO DO ARAGUAIA'
        CODIGOS_MUNICIPIO['5517'] = 'SAO MIGUEL DO GUAMA'
        CODIGOS_MUNICIPIO['71072'] = 'SAO PAULO'
        CODIGOS_MUNICIPIO['5533'] = 'SAO SEBASTIAO DA BOA VISTA'
        CODIGOS_MUNICIPIO['663'] = 'SAPUCAIA'
        CODIGOS_MUNICIPIO['5550'] = 'SENADOR JOSE PORFIRIO'
        CODIGOS_MUNICIPIO['5576'] = 'SOURE'
        CODIGOS_MUNICIPIO['3956'] = 'TAILANDIA'
        CODIGOS_MUNICIPIO['3735'] = 'TERRA ALTA'
        CODIGOS_MUNICIPIO['6378'] = 'TERRA SANTA'
        CODIGOS_MUNICIPIO['5592'] = 'TOME-ACU'
        CODIGOS_MUNICIPIO['680'] = 'TRACUATEUA'
        CODIGOS_MUNICIPIO['6351'] = 'TRAIRAO'
        CODIGOS_MUNICIPIO['3972'] = 'TUCUMA'
        CODIGOS_MUNICIPIO['5614'] = 'TUCURUI'
        CODIGOS_MUNICIPIO['6238'] = 'ULIANOPOLIS'
        CODIGOS_MUNICIPIO['3999'] = 'URUARA'
        CODIGOS_MUNICIPIO['5630'] = 'VIGIA'
        CODIGOS_MUNICIPIO['5657'] = 'VISEU'
        CODIGOS_MUNICIPIO['6416'] = 'VITORIA DO XINGU'
        CODIGOS_MUNICIPIO['5711'] = 'XINGUARA'

    }

    /**
     * Treats the first two characters as the area code and the rest as the number. For example,
     * '1234567890' gives '12' when getDDD is true and '34567890' when it is false. A null value,
     * or one shorter than two characters, throws instead of returning a value.
     */
    static String formatPhoneNumber(String tel, boolean getDDD = true){
        return getDDD ? tel.substring(0, 2) : tel.substring(2)
    }

    /**
     * A null or empty referencia returns ''. Otherwise the text is parsed by DateTimeUtil and
     * reformatted with the Constants.MES_ANO pattern.
     */
    static String formatReferencia(String referencia){
        return referencia ? DateTimeUtil.format(DateTimeUtil.parse(1, referencia), Constants.MES_ANO) : ''
    }

    /**
     * Returns the abbreviation whose full name matches cepTitulo.nome, ignoring case. A null
     * cepTitulo, or a name with no match, falls back to 'RUA'.
     */
    static String convertTipoLogradouro(CepTitulo cepTitulo){
        String tipoLogradouro = ''
        if (cepTitulo){
            // The return inside the each closure only ends that one closure call, and iteration
            // goes on through every entry. If several entries match, the last one assigned is
            // kept.
            TIPOS_LOGRADOURO.each { sigla, valor ->
                if (valor.equalsIgnoreCase(cepTitulo.nome)){
                    tipoLogradouro = sigla
                    return sigla
                }
            }
        }
        // This check runs whether cepTitulo was null or simply had no match, so the method never
        // returns ''.
        if (TextUtil.isEmpty(tipoLogradouro))
            tipoLogradouro = 'RUA'
        return tipoLogradouro
    }

    /**
     * Matches the accent-stripped municipality name against the table values, ignoring case, and
     * returns the matching code. For example, 'Belém' becomes 'BELEM' and returns '4278'. A null,
     * empty or unknown name returns ''.
     */
    static String convertCodigoMunicipio(String nomeMunicipio){
        String codigoMunicipio = ''
        if (nomeMunicipio) {
            // As with the address types, return only leaves the current closure call. Every entry
            // is still visited, and any later match would overwrite codigoMunicipio.
            CODIGOS_MUNICIPIO.each { codigo, valor ->
                if (valor.equalsIgnoreCase(TextUtil.removeAccents(nomeMunicipio))) {
                    codigoMunicipio = codigo
                    return codigo
                }
            }
        }
        return codigoMunicipio
    }

    /**
     * True only for SERVICO or EXTRACAO_MINERAL. Any other value, including null, gives false.
     */
    static Boolean isGerarAnexoI(TipoContribuinteEnum tipoContribuinte){
        return TipoContribuinteEnum.SERVICO == tipoContribuinte || TipoContribuinteEnum.EXTRACAO_MINERAL == tipoContribuinte
    }

    // Merges entries of list2 with the same CFOP into list1 and appends the rest
    static List<Registro11> verifyEqualsCFOP(List<Registro11> list1, List<Registro11> list2) {
        // When both lists have items, each element1 absorbs the values of every list2 entry with
        // the same CFOP, ignoring case. Example: list1 holds A(cfop X, valorContabil 100) and
        // list2 holds B(X, 50) and C(Y, 30). A becomes 150, B is dropped, and list1 ends as [A,
        // C].
        if (!(list1.empty) && !(list2.empty)) {
            List listAuxiliary = []
            list1.each { element1 ->
                list2.each { element2 ->
                    if (element1.cfop.equalsIgnoreCase(element2.cfop)) {
                        element1.valorContabil += element2.valorContabil
                        element1.valorBaseCalculo += element2.valorBaseCalculo
                        element1.valorImposto += element2.valorImposto
                        element1.valorIsenta += element2.valorIsenta
                        element1.valorOutras += element2.valorOutras
                        listAuxiliary << element2
                    }
                }
                // Matched entries are removed only after the inner loop ends, so list2 is not
                // changed while it is being iterated. Removing them here also stops a later
                // element1 with the same CFOP from absorbing them a second time, so only the first
                // one does.
                list2.removeAll(listAuxiliary)
            }

            // Entries left in list2 had no matching CFOP in list1 and are appended unchanged.
            // list2 itself is also changed by the removals above.
            if (!(list2.empty))
                list1.addAll(list2)
        }

        // Can only be true when list1 was empty on entry, because the block above never shrinks
        // list1. In that case all of list2 is copied in without merging. If list2 is empty, list1
        // is returned unchanged.
        if(list1.empty && !(list2.empty))
            list1.addAll(list2)

        // Returns the same list1 instance that was passed in, now changed in place.
        return list1
    }

    // Merges entries of list2 with the same municipality code into list1 and appends the rest
    static List<Registro35> verifyEqualsMunicipioReg35(List<Registro35> list1, List<Registro35> list2)
    {
        // Same merge as verifyEqualsCFOP, but matches on codigoMunicipio, ignoring case, and adds
        // up only valorSaida and valorEntrada. Example: element1(code X, saida 10) and
        // element2(code X, saida 5) leave element1 with saida 15, and element2 is dropped.
        if (!(list1.empty) && !(list2.empty))
        {
            List listAuxiliary = []
            list1.each { element1 ->
                list2.each { element2 ->
                    if (element1.codigoMunicipio.equalsIgnoreCase(element2.codigoMunicipio))
                    {
                        element1.valorSaida += element2.valorSaida
                        element1.valorEntrada += element2.valorEntrada
                        listAuxiliary << element2
                    }
                }
                // Removing matches after each element1 keeps list2 from being changed during its
                // own iteration. It also means a later element1 with the same code finds nothing
                // left to absorb.
                list2.removeAll(listAuxiliary)
            }

            if (!(list2.empty))
                list1.addAll(list2)
        }

        // Reached with a non-empty list2 only when list1 started empty, so list2 is copied in as
        // it is.
        if(list1.empty && !(list2.empty))
            list1.addAll(list2)

        return list1
    }

    /**
     * A null list gives the each call nothing to do, so the method returns BigDecimal.ZERO. An
     * empty list gives the same result.
     */
    static BigDecimal sumListOfValues(List<BigDecimal> values)
    {
        BigDecimal valor = BigDecimal.ZERO
        values?.each {
            // Each entry first goes through convertNullToZero and then zeroIfNegative before it is
            // added. The result is collected with add() into a new BigDecimal each pass.
            valor = valor.add(
                    BigDecimalUtil.zeroIfNegative(BigDecimalUtil.convertNullToZero(it))
            )
        }

        return valor
    }
}
