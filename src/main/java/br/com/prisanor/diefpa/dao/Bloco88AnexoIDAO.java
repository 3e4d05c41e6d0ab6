/*
 * Builds Registro35 rows of entry and exit totals per municipality for one company and an
 * inclusive date range, under four service codes from TipoServicoEnum: TRANSPORTE, COMUNICACAO,
 * FORNECIMENTO_AGUA and FORNECIMENTO_ELETRICA. Each public method binds its own entry and exit
 * CFOP inclusion lists, plus the fixed entry or exit exclusion list, into the same four JPQL
 * strings: entries by product division, entries by service division, exits by product division and
 * exits by service division. Each result row is a city name with a summed total. It is mapped to a
 * Registro35 that carries the amount on one side only. The four lists then go pairwise to
 * DiefPaUtil.verifyEqualsMunicipioReg35: the entry pair first, then the exit pair, then those two
 * results.
 */
package br.com.prisanor.diefpa.dao;

import br.com.projetusinformatica.calima.ger.model.dao.BasicDAO;
import br.com.prisanor.diefpa.enumerado.TipoServicoEnum;
import br.com.prisanor.diefpa.registro.bloco88.Registro35;
import br.com.prisanor.diefpa.util.DiefPaUtil;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

/**
 * The queries run on entityManager, which this class does not declare and so inherits from
 * BasicDAO. No method keeps state between calls beyond the static CFOP lists and the JPQL strings,
 * so calls can come in any order.
 */
@Repository("Bloco88AnexoIDAO")
public class Bloco88AnexoIDAO extends BasicDAO {

    /**
     * Bound as :cfopsNotIn in every entry query. A code listed both here and in an inclusion list
     * never qualifies, because the query needs IN and NOT IN to hold together. For example, 1206
     * is also in the transport entry list, yet a division with 1206 alone does not make an entry
     * count.
     */
    private final static List<String> CFOPS_ENTRADA_ANEXO_I_NOT_IN = Arrays.asList("1205", "1206", "1207", "1451",
            "1452", "1551", "1552", "1553", "1554", "1555", "1556", "1557", "1601", "1602", "1603", "1604", "1605",
            "1911", "1920", "1921", "1922", "1926", "1931", "1933", "1934", "2205", "2206", "2207", "2551", "2552",
            "2553", "2554", "2555", "2556", "2557", "2603", "2911", "2920", "2921", "2922", "2931", "2933", "2934",
            "3205", "3206", "3207", "3551", "3553", "3556", "3930");

    /**
     * Bound as :cfopsNotIn in every exit query. Like the entry exclusion list, it overrides any
     * inclusion list that shares a code with it.
     */
    private final static List<String> CFOPS_SAIDA_ANEXO_I_NOT_IN = Arrays.asList("5205", "5206", "5207", "5451", "5601",
            "5602", "5603", "5605", "5606", "5665", "5911", "5920", "5921", "5922", "5926", "5927", "5928", "5929",
            "5931", "5933", "6205", "6206", "6207", "6603", "6665", "6911", "6920", "6921", "6922", "6929", "6931",
            "6933", "7205", "7206", "7207", "7930");

    /**
     * Bound as :cfops for both transport entry queries. Codes here also appear in other entry
     * lists: 1304 and 2304 are in the communication list, and 1254 and 2254 are in the electricity
     * list. An entry with such a division therefore counts in findAnexoITransporte and also in
     * that other method. 1206, 1931, 2206 and 3206 are also in the entry exclusion list, so they
     * never qualify.
     */
    private final static List<String> CFOPS_ENTRADA_TRANSPORTE_ANEXO_I = Arrays.asList("1206", "1254", "1304", "1350",
            "1351", "1352", "1353", "1354", "1355", "1356", "1360", "1931", "1932", "2206", "2254", "2304", "2350",
            "2351", "2352", "2353", "2354", "2355", "2356", "2932", "3206", "3350", "3351", "3352", "3353", "3354",
            "3355", "3356");

    /**
     * Bound as :cfops for both transport exit queries. None of these codes is in the exit
     * exclusion list, so each one can make an exit qualify.
     */
    private final static List<String> CFOPS_SAIDA_TRANSPORTE_ANEXO_I = Arrays.asList("5351", "5352", "5353", "5354",
            "5355", "5356", "5357", "5359", "5360", "6351", "6352", "6353", "6354", "6355", "6356", "6357", "6359",
            "6360", "7358");

    /**
     * Bound as :cfops for both communication entry queries. It shares 1304 and 2304 with the
     * transport entry list.
     */
    private final static List<String> CFOPS_ENTRADA_COMUNICACAO_ANEXO_I = Arrays.asList("1301", "1302", "1303", "1304",
            "1305", "1306", "2301", "2302", "2303", "2304", "2305", "2306", "3301");

    /**
     * Bound as :cfops for both communication exit queries. None of these codes is in the exit
     * exclusion list.
     */
    private final static List<String> CFOPS_SAIDA_COMUNICACAO_ANEXO_I = Arrays.asList("5301", "5302", "5303", "5304",
            "5305", "5306", "5307", "6301", "6302", "6303", "6304", "6305", "6306", "6307", "7301");

    /**
     * Bound as :cfops for both water entry queries. 1556 and 2556 are also in the entry exclusion
     * list, and NOT IN wins, so only a 1101 or 2101 division can make an entry qualify here.
     */
    private final static List<String> CFOPS_ENTRADA_AGUA_ANEXO_I = Arrays.asList("1101", "1556", "2101", "2556");

    /**
     * Bound as :cfops for both water exit queries.
     */
    private final static List<String> CFOPS_SAIDA_AGUA_ANEXO_I = Arrays.asList("5101", "6101");

    /**
     * Bound as :cfops for both electricity entry queries. 2207 is also in the entry exclusion
     * list, so it never qualifies. 1254 and 2254 are shared with the transport entry list.
     */
    private final static List<String> CFOPS_ENTRADA_ELETRICA_ANEXO_I = Arrays.asList("1153", "1251", "1252", "1253",
            "1254", "1255", "1256", "1257", "2153", "2207", "2251", "2252", "2253", "2254", "2255", "2256", "2257",
            "3251");

    /**
     * Bound as :cfops for both electricity exit queries. 5207, 6207 and 7207 are also in the exit
     * exclusion list, so they never qualify; the other codes can.
     */
    private final static List<String> CFOPS_SAIDA_ELETRICA_ANEXO_I = Arrays.asList("5153", "5207", "5251", "5252",
            "5253", "5254", "5255", "5256", "5257", "5258", "6207", "6251", "6252", "6253", "6254", "6255", "6256",
            "6257", "6258", "7207", "7251");

    /**
     * Sums entry totals per partner city name for the company over the period. An entry counts
     * once, under its partner's first address (lowest id), when a product division's CFOP is in
     * :cfops and not in :cfopsNotIn. Entries with no such division, no partner or no partner
     * address are left out. BETWEEN includes both dates. coalesce makes a null vrTotal count as 0,
     * so a city whose totals are all null sums to 0 rather than to null.
     */
    String jpqlEntradaProdutoAnexoI = "SELECT ender.localidade.nome, sum(coalesce(e.vrTotal, 0))  FROM EntradaTotal as e "
            + " INNER JOIN e.entrada as ent "
            + " INNER JOIN ent.forcli as cli "
            + " INNER JOIN cli.enderecos as ender "
            + " WHERE ent.empresa.id = :idEmpresa "
            + " AND ent.dtEntrada BETWEEN :dtInicial AND :dtFinal "
            + " AND ender.id = (SELECT MIN(en.id) FROM cli.enderecos as en) "
            + " AND EXISTS (SELECT divP FROM ent.divisoesProduto as divP WHERE divP.cfop.codigo IN :cfops "
            + " AND divP.cfop.codigo NOT IN :cfopsNotIn) "
            + " GROUP BY ender.localidade.nome "
            + " ORDER BY ender.localidade.nome";

    /**
     * This is the entry query over service divisions instead of product divisions. An entry that
     * also has a listed product division is left to the product result, so its total counts once.
     */
    String jpqlEntradaServicoAnexoI = "SELECT ender.localidade.nome, sum(coalesce(e.vrTotal, 0))  FROM EntradaTotal as e "
            + " INNER JOIN e.entrada as ent "
            + " INNER JOIN ent.forcli as cli "
            + " INNER JOIN cli.enderecos as ender "
            + " WHERE ent.empresa.id = :idEmpresa "
            + " AND ent.dtEntrada BETWEEN :dtInicial AND :dtFinal "
            + " AND ender.id = (SELECT MIN(en.id) FROM cli.enderecos as en) "
            + " AND EXISTS (SELECT divS FROM ent.divisoesServico as divS WHERE divS.cfop.codigo IN :cfops "
            + " AND divS.cfop.codigo NOT IN :cfopsNotIn) "
            + " AND NOT EXISTS (SELECT divP FROM ent.divisoesProduto as divP WHERE divP.cfop.codigo IN :cfops "
            + " AND divP.cfop.codigo NOT IN :cfopsNotIn) "
            + " GROUP BY ender.localidade.nome "
            + " ORDER BY ender.localidade.nome";

    /**
     * Exit counterpart of jpqlEntradaProdutoAnexoI, reading SaidaTotal and filtering on dtSaida.
     * It has no NOT EXISTS, so an exit with both a qualifying product division and a qualifying
     * service division is counted here and not by jpqlSaidaServicoAnexoI. Its two columns, city
     * name then BigDecimal sum, are what the mapping lambdas index as it[0] and it[1].
     */
    String jpqlSaidaProdutoAnexoI = "SELECT ender.localidade.nome, SUM(COALESCE(s.vrTotal, 0))  FROM SaidaTotal as s "
            + " INNER JOIN s.saida as said "
            + " INNER JOIN said.forcli as cli "
            + " INNER JOIN cli.enderecos as ender "
            + " WHERE said.empresa.id = :idEmpresa "
            + " AND said.dtSaida BETWEEN :dtInicial AND :dtFinal "
            + " AND ender.id = (SELECT MIN(en.id) FROM cli.enderecos as en) "
            + " AND EXISTS (SELECT divP FROM said.divisoesProduto as divP WHERE divP.cfop.codigo IN :cfops "
            + " AND divP.cfop.codigo NOT IN :cfopsNotIn) "
            + " GROUP BY ender.localidade.nome "
            + " ORDER BY ender.localidade.nome";

    /**
     * This is the exit version over service divisions, which leaves exits with a listed product
     * division to the product result. Its shape matches the other three, which the shared mappers
     * rely on.
     */
    String jpqlSaidaServicoAnexoI = "SELECT ender.localidade.nome, sum(coalesce(s.vrTotal, 0))  FROM SaidaTotal as s "
            + " INNER JOIN s.saida as said "
            + " INNER JOIN said.forcli as cli "
            + " INNER JOIN cli.enderecos as ender "
            + " WHERE said.empresa.id = :idEmpresa "
            + " AND said.dtSaida BETWEEN :dtInicial AND :dtFinal "
            + " AND ender.id = (SELECT MIN(en.id) FROM cli.enderecos as en) "
            + " AND EXISTS (SELECT divS FROM said.divisoesServico as divS WHERE divS.cfop.codigo IN :cfops "
            + " AND divS.cfop.codigo NOT IN :cfopsNotIn) "
            + " AND NOT EXISTS (SELECT divP FROM said.divisoesProduto as divP WHERE divP.cfop.codigo IN :cfops "
            + " AND divP.cfop.codigo NOT IN :cfopsNotIn) "
            + " GROUP BY ender.localidade.nome "
            + " ORDER BY ender.localidade.nome";

    /**
     * Returns the TRANSPORTE rows for the company between dtInicial and dtFinal, with both dates
     * included. The list is whatever verifyEqualsMunicipioReg35 returns from the merged entry and
     * exit lists. If a NoResultException leaves the try block, the method returns null instead of
     * a list, so callers must handle both outcomes.
     */
    public List<Registro35> findAnexoITransporte(Long idEmpresa, Date dtInicial, Date dtFinal) {
        List<Registro35> result;
        try {
            // All four queries are created and bound before any of them runs. All four get the
            // same idEmpresa, dtInicial and dtFinal, so the four sums cover one company and one
            // period.
            Query tuplaEntradaProduto = entityManager.createQuery(jpqlEntradaProdutoAnexoI)
                    .setParameter("idEmpresa", idEmpresa)
                    .setParameter("dtInicial", dtInicial)
                    .setParameter("dtFinal", dtFinal)
                    .setParameter("cfops", CFOPS_ENTRADA_TRANSPORTE_ANEXO_I)
                    .setParameter("cfopsNotIn", CFOPS_ENTRADA_ANEXO_I_NOT_IN);
            // Gets the same :cfops and :cfopsNotIn as the product query. Its NOT EXISTS clause
            // then removes exactly the entries the product query already summed, so the two entry
            // lists do not share an entry's total.
            Query tuplaEntradaServico = entityManager.createQuery(jpqlEntradaServicoAnexoI)
                    .setParameter("idEmpresa", idEmpresa)
                    .setParameter("dtInicial", dtInicial)
                    .setParameter("dtFinal", dtFinal)
                    .setParameter("cfops", CFOPS_ENTRADA_TRANSPORTE_ANEXO_I)
                    .setParameter("cfopsNotIn", CFOPS_ENTRADA_ANEXO_I_NOT_IN);
            // The exit queries switch to the exit inclusion list and the exit exclusion list.
            // Passing an entry list here would match nothing, because the two families share no
            // codes.
            Query tuplaSaidaProduto = entityManager.createQuery(jpqlSaidaProdutoAnexoI)
                    .setParameter("idEmpresa", idEmpresa)
                    .setParameter("dtInicial", dtInicial)
                    .setParameter("dtFinal", dtFinal)
                    .setParameter("cfops", CFOPS_SAIDA_TRANSPORTE_ANEXO_I)
                    .setParameter("cfopsNotIn", CFOPS_SAIDA_ANEXO_I_NOT_IN);
            Query tuplaSaidaServico = entityManager.createQuery(jpqlSaidaServicoAnexoI)
                    .setParameter("idEmpresa", idEmpresa)
                    .setParameter("dtInicial", dtInicial)
                    .setParameter("dtFinal", dtFinal)
                    .setParameter("cfops", CFOPS_SAIDA_TRANSPORTE_ANEXO_I)
                    .setParameter("cfopsNotIn", CFOPS_SAIDA_ANEXO_I_NOT_IN);

            // getResultList returns raw rows. Each row is an Object[] of {city name, summed
            // total}, one per city, sorted by name because of the ORDER BY. A period with no
            // matching entries gives an empty list, and the stream below then produces no rows.
            List<Object[]> dados = tuplaEntradaProduto.getResultList();
            List<Registro35> resultListEntradaP = dados.stream().map(it -> {
                Registro35 registro35 = new Registro35();
                // Each row is stamped with the service code of this method. The code comes from
                // the enum, not from the query, so the same JPQL serves all four methods.
                registro35.setCodigoServico(TipoServicoEnum.TRANSPORTE.toStr());
                registro35.setCodigoProduto(null);
                // The grouped city name is turned into a municipality code by
                // DiefPaUtil.convertCodigoMunicipio. Two distinct names that convert to the same
                // code stay as two separate rows at this point.
                registro35.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String) it[0]));
                // Quantity is always zero and the product code null, because the queries sum only
                // values.
                registro35.setQuantidade(BigDecimal.ZERO);
                registro35.setValorSaida(BigDecimal.ZERO);
                // Entry rows carry the sum in valorEntrada and zero in valorSaida. A city whose
                // vrTotal values are all null arrives as 0 because of the coalesce, so a zero row
                // is still emitted for it.
                registro35.setValorEntrada((BigDecimal) it[1]);

                return registro35;
            }).collect(Collectors.toList());

            // dados is reused for each query in turn. The previous list has already been mapped
            // and collected, so overwriting it loses nothing.
            dados = tuplaEntradaServico.getResultList();
            List<Registro35> resultListEntradaS = dados.stream().map(it -> {
                Registro35 registro35 = new Registro35();
                registro35.setCodigoServico(TipoServicoEnum.TRANSPORTE.toStr());
                registro35.setCodigoProduto(null);
                registro35.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String) it[0]));
                registro35.setQuantidade(BigDecimal.ZERO);
                registro35.setValorSaida(BigDecimal.ZERO);
                // Same entry-side layout as the product rows. The product and service entry lists
                // are alike in form and differ only in which entries fed each sum.
                registro35.setValorEntrada((BigDecimal) it[1]);

                return registro35;
            }).collect(Collectors.toList());

            // Exit product query. It runs third, after both entry lists are built.
            dados = tuplaSaidaProduto.getResultList();
            List<Registro35> resultListSaidaP = dados.stream().map(it -> {
                Registro35 registro35 = new Registro35();
                registro35.setCodigoServico(TipoServicoEnum.TRANSPORTE.toStr());
                registro35.setCodigoProduto(null);
                registro35.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String) it[0]));
                registro35.setQuantidade(BigDecimal.ZERO);
                // Exit rows swap the sides: the sum goes to valorSaida and valorEntrada is zero. A
                // row therefore holds a real amount on one side only before merging.
                registro35.setValorSaida((BigDecimal) it[1]);
                registro35.setValorEntrada(BigDecimal.ZERO);

                return registro35;
            }).collect(Collectors.toList());

            // Exit service query. As with entries, it omits exits already summed by the product
            // exit query.
            dados = tuplaSaidaServico.getResultList();
            List<Registro35> resultListSaidaS = dados.stream().map(it -> {
                Registro35 registro35 = new Registro35();
                registro35.setCodigoServico(TipoServicoEnum.TRANSPORTE.toStr());
                registro35.setCodigoProduto(null);
                registro35.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String) it[0]));
                registro35.setQuantidade(BigDecimal.ZERO);
                registro35.setValorSaida((BigDecimal) it[1]);
                registro35.setValorEntrada(BigDecimal.ZERO);

                return registro35;
            }).collect(Collectors.toList());

            // The two entry lists are merged first, then the two exit lists, and then the entry
            // result is merged with the exit result. This fixes the order of arguments that
            // verifyEqualsMunicipioReg35 receives at each step.
            List<Registro35> entradaList = DiefPaUtil.verifyEqualsMunicipioReg35(resultListEntradaP, resultListEntradaS);
            List<Registro35> saidaList = DiefPaUtil.verifyEqualsMunicipioReg35(resultListSaidaP, resultListSaidaS);
            // The list returned to the caller is whatever the last verifyEqualsMunicipioReg35 call
            // returns.
            result = DiefPaUtil.verifyEqualsMunicipioReg35(entradaList, saidaList);
        } catch (NoResultException e) {
            // Replaces the list with null. Any other runtime exception from the queries or the
            // casts is not caught and propagates to the caller.
            result = null;
        }
        return result;
    }

    /**
     * Same flow as findAnexoITransporte, with the communication CFOP lists and the COMUNICACAO
     * code. Because 1304 and 2304 are in both the transport and communication entry lists, an
     * entry with such a division adds its total to both methods' results.
     */
    public List<Registro35> findAnexoIComunicacao(Long idEmpresa, Date dtInicial, Date dtFinal) {
        List<Registro35> result;
        try {
            Query tuplaEntradaProduto = entityManager.createQuery(jpqlEntradaProdutoAnexoI)
                    .setParameter("idEmpresa", idEmpresa)
                    .setParameter("dtInicial", dtInicial)
                    .setParameter("dtFinal", dtFinal)
                    .setParameter("cfops", CFOPS_ENTRADA_COMUNICACAO_ANEXO_I)
                    .setParameter("cfopsNotIn", CFOPS_ENTRADA_ANEXO_I_NOT_IN);
            // Shares the entry inclusion list with the product query above. That pairing is what
            // makes NOT EXISTS exclude only the entries the product query counted.
            Query tuplaEntradaServico = entityManager.createQuery(jpqlEntradaServicoAnexoI)
                    .setParameter("idEmpresa", idEmpresa)
                    .setParameter("dtInicial", dtInicial)
                    .setParameter("dtFinal", dtFinal)
                    .setParameter("cfops", CFOPS_ENTRADA_COMUNICACAO_ANEXO_I)
                    .setParameter("cfopsNotIn", CFOPS_ENTRADA_ANEXO_I_NOT_IN);

            Query tuplaSaidaProduto = entityManager.createQuery(jpqlSaidaProdutoAnexoI)
                    .setParameter("idEmpresa", idEmpresa)
                    .setParameter("dtInicial", dtInicial)
                    .setParameter("dtFinal", dtFinal)
                    .setParameter("cfops", CFOPS_SAIDA_COMUNICACAO_ANEXO_I)
                    .setParameter("cfopsNotIn", CFOPS_SAIDA_ANEXO_I_NOT_IN);

            // Exit service query for communication. It leaves to the product exit query any exit
            // that also has a listed product division.
            Query tuplaSaidaServico = entityManager.createQuery(jpqlSaidaServicoAnexoI)
                    .setParameter("idEmpresa", idEmpresa)
                    .setParameter("dtInicial", dtInicial)
                    .setParameter("dtFinal", dtFinal)
                    .setParameter("cfops", CFOPS_SAIDA_COMUNICACAO_ANEXO_I)
                    .setParameter("cfopsNotIn", CFOPS_SAIDA_ANEXO_I_NOT_IN);

            // Rows are {city name, BigDecimal sum}, in city-name order, one per city that has a
            // qualifying entry.
            List<Object[]> dados = tuplaEntradaProduto.getResultList();
            List<Registro35> resultListEntradaP = dados.stream().map(it -> {
                Registro35 registro35 = new Registro35();
                registro35.setCodigoServico(TipoServicoEnum.COMUNICACAO.toStr());
                registro35.setCodigoProduto(null);
                registro35.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String) it[0]));
                registro35.setQuantidade(BigDecimal.ZERO);
                registro35.setValorSaida(BigDecimal.ZERO);
                // Entry amount goes to valorEntrada; valorSaida is zero, not null, for every entry
                // row.
                registro35.setValorEntrada((BigDecimal) it[1]);

                return registro35;
            }).collect(Collectors.toList());

            dados = tuplaEntradaServico.getResultList();
            List<Registro35> resultListEntradaS = dados.stream().map(it -> {
                Registro35 registro35 = new Registro35();
                registro35.setCodigoServico(TipoServicoEnum.COMUNICACAO.toStr());
                registro35.setCodigoProduto(null);
                registro35.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String) it[0]));
                registro35.setQuantidade(BigDecimal.ZERO);
                registro35.setValorSaida(BigDecimal.ZERO);
                registro35.setValorEntrada((BigDecimal) it[1]);

                return registro35;
            }).collect(Collectors.toList());

            dados = tuplaSaidaProduto.getResultList();
            List<Registro35> resultListSaidaP = dados.stream().map(it -> {
                Registro35 registro35 = new Registro35();
                registro35.setCodigoServico(TipoServicoEnum.COMUNICACAO.toStr());
                registro35.setCodigoProduto(null);
                registro35.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String) it[0]));
                registro35.setQuantidade(BigDecimal.ZERO);
                // Exit amount goes to valorSaida; valorEntrada is zero for every exit row.
                registro35.setValorSaida((BigDecimal) it[1]);
                registro35.setValorEntrada(BigDecimal.ZERO);

                return registro35;
            }).collect(Collectors.toList());

            dados = tuplaSaidaServico.getResultList();
            List<Registro35> resultListSaidaS = dados.stream().map(it -> {
                Registro35 registro35 = new Registro35();
                registro35.setCodigoServico(TipoServicoEnum.COMUNICACAO.toStr());
                registro35.setCodigoProduto(null);
                registro35.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String) it[0]));
                registro35.setQuantidade(BigDecimal.ZERO);
                registro35.setValorSaida((BigDecimal) it[1]);
                registro35.setValorEntrada(BigDecimal.ZERO);

                return registro35;
            }).collect(Collectors.toList());

            // Same three-step merge as in the transport method: entries, then exits, then both
            // results together.
            List<Registro35> entradaList = DiefPaUtil.verifyEqualsMunicipioReg35(resultListEntradaP, resultListEntradaS);
            List<Registro35> saidaList = DiefPaUtil.verifyEqualsMunicipioReg35(resultListSaidaP, resultListSaidaS);
            result = DiefPaUtil.verifyEqualsMunicipioReg35(entradaList, saidaList);
        } catch (NoResultException e) {
            // Returns null only when a NoResultException escapes the try block.
            result = null;
        }
        return result;
    }

    /**
     * Same flow with the water CFOP lists and the FORNECIMENTO_AGUA code. After the exclusion list
     * is applied, entries qualify only through a 1101 or 2101 division, and exits through 5101 or
     * 6101.
     */
    public List<Registro35> findAnexoIAgua(Long idEmpresa, Date dtInicial, Date dtFinal) {
        List<Registro35> result;
        try {
            Query tuplaEntradaProduto = entityManager.createQuery(jpqlEntradaProdutoAnexoI)
                    .setParameter("idEmpresa", idEmpresa)
                    .setParameter("dtInicial", dtInicial)
                    .setParameter("dtFinal", dtFinal)
                    .setParameter("cfops", CFOPS_ENTRADA_AGUA_ANEXO_I)
                    .setParameter("cfopsNotIn", CFOPS_ENTRADA_ANEXO_I_NOT_IN);

            // Gets the same water lists as the product entry query. An entry with qualifying
            // divisions of both kinds is summed only by the product query.
            Query tuplaEntradaServico = entityManager.createQuery(jpqlEntradaServicoAnexoI)
                    .setParameter("idEmpresa", idEmpresa)
                    .setParameter("dtInicial", dtInicial)
                    .setParameter("dtFinal", dtFinal)
                    .setParameter("cfops", CFOPS_ENTRADA_AGUA_ANEXO_I)
                    .setParameter("cfopsNotIn", CFOPS_ENTRADA_ANEXO_I_NOT_IN);

            Query tuplaSaidaProduto = entityManager.createQuery(jpqlSaidaProdutoAnexoI)
                    .setParameter("idEmpresa", idEmpresa)
                    .setParameter("dtInicial", dtInicial)
                    .setParameter("dtFinal", dtFinal)
                    .setParameter("cfops", CFOPS_SAIDA_AGUA_ANEXO_I)
                    .setParameter("cfopsNotIn", CFOPS_SAIDA_ANEXO_I_NOT_IN);

            // Exit service query for water. Its inclusion list has two codes, so an exit qualifies
            // here only through a 5101 or 6101 service division.
            Query tuplaSaidaServico = entityManager.createQuery(jpqlSaidaServicoAnexoI)
                    .setParameter("idEmpresa", idEmpresa)
                    .setParameter("dtInicial", dtInicial)
                    .setParameter("dtFinal", dtFinal)
                    .setParameter("cfops", CFOPS_SAIDA_AGUA_ANEXO_I)
                    .setParameter("cfopsNotIn", CFOPS_SAIDA_ANEXO_I_NOT_IN);

            List<Object[]> dados = tuplaEntradaProduto.getResultList();
            List<Registro35> resultListEntradaP = dados.stream().map(it -> {
                Registro35 registro35 = new Registro35();
                registro35.setCodigoServico(TipoServicoEnum.FORNECIMENTO_AGUA.toStr());
                registro35.setCodigoProduto(null);
                // The municipality code comes from the grouped city name through
                // convertCodigoMunicipio, as in the other methods.
                registro35.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String) it[0]));
                registro35.setQuantidade(BigDecimal.ZERO);
                registro35.setValorSaida(BigDecimal.ZERO);
                // Entry total goes in valorEntrada; valorSaida is zero.
                registro35.setValorEntrada((BigDecimal) it[1]);

                return registro35;
            }).collect(Collectors.toList());

            dados = tuplaEntradaServico.getResultList();
            List<Registro35> resultListEntradaS = dados.stream().map(it -> {
                Registro35 registro35 = new Registro35();
                registro35.setCodigoServico(TipoServicoEnum.FORNECIMENTO_AGUA.toStr());
                registro35.setCodigoProduto(null);
                registro35.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String) it[0]));
                registro35.setQuantidade(BigDecimal.ZERO);
                registro35.setValorSaida(BigDecimal.ZERO);
                registro35.setValorEntrada((BigDecimal) it[1]);

                return registro35;
            }).collect(Collectors.toList());

            dados = tuplaSaidaProduto.getResultList();
            List<Registro35> resultListSaidaP = dados.stream().map(it -> {
                Registro35 registro35 = new Registro35();
                registro35.setCodigoServico(TipoServicoEnum.FORNECIMENTO_AGUA.toStr());
                registro35.setCodigoProduto(null);
                registro35.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String) it[0]));
                registro35.setQuantidade(BigDecimal.ZERO);
                // Exit total goes in valorSaida; valorEntrada is zero.
                registro35.setValorSaida((BigDecimal) it[1]);
                registro35.setValorEntrada(BigDecimal.ZERO);

                return registro35;
            }).collect(Collectors.toList());

            dados = tuplaSaidaServico.getResultList();
            List<Registro35> resultListSaidaS = dados.stream().map(it -> {
                Registro35 registro35 = new Registro35();
                registro35.setCodigoServico(TipoServicoEnum.FORNECIMENTO_AGUA.toStr());
                registro35.setCodigoProduto(null);
                registro35.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String) it[0]));
                registro35.setQuantidade(BigDecimal.ZERO);
                registro35.setValorSaida((BigDecimal) it[1]);
                registro35.setValorEntrada(BigDecimal.ZERO);

                return registro35;
            }).collect(Collectors.toList());

            // Entry pair first, exit pair second, then the two merged lists are combined into the
            // returned result.
            List<Registro35> entradaList = DiefPaUtil.verifyEqualsMunicipioReg35(resultListEntradaP, resultListEntradaS);
            List<Registro35> saidaList = DiefPaUtil.verifyEqualsMunicipioReg35(resultListSaidaP, resultListSaidaS);
            result = DiefPaUtil.verifyEqualsMunicipioReg35(entradaList, saidaList);
        } catch (NoResultException e) {
            // Null is returned in place of a list only on NoResultException.
            result = null;
        }
        return result;
    }

    /**
     * Same flow with the electricity CFOP lists and the FORNECIMENTO_ELETRICA code. 1254 and 2254
     * are also in the transport entry list, so entries with those divisions count in both methods.
     * 2207, 5207, 6207 and 7207 never qualify because the exclusion lists also hold them.
     */
    public List<Registro35> findAnexoIEletrica(Long idEmpresa, Date dtInicial, Date dtFinal) {
        List<Registro35> result;
        try {
            Query tuplaEntradaProduto = entityManager.createQuery(jpqlEntradaProdutoAnexoI)
                    .setParameter("idEmpresa", idEmpresa)
                    .setParameter("dtInicial", dtInicial)
                    .setParameter("dtFinal", dtFinal)
                    .setParameter("cfops", CFOPS_ENTRADA_ELETRICA_ANEXO_I)
                    .setParameter("cfopsNotIn", CFOPS_ENTRADA_ANEXO_I_NOT_IN);

            // Same electricity entry lists as the product query, so NOT EXISTS drops exactly the
            // entries that query already summed.
            Query tuplaEntradaServico = entityManager.createQuery(jpqlEntradaServicoAnexoI)
                    .setParameter("idEmpresa", idEmpresa)
                    .setParameter("dtInicial", dtInicial)
                    .setParameter("dtFinal", dtFinal)
                    .setParameter("cfops", CFOPS_ENTRADA_ELETRICA_ANEXO_I)
                    .setParameter("cfopsNotIn", CFOPS_ENTRADA_ANEXO_I_NOT_IN);

            Query tuplaSaidaProduto = entityManager.createQuery(jpqlSaidaProdutoAnexoI)
                    .setParameter("idEmpresa", idEmpresa)
                    .setParameter("dtInicial", dtInicial)
                    .setParameter("dtFinal", dtFinal)
                    .setParameter("cfops", CFOPS_SAIDA_ELETRICA_ANEXO_I)
                    .setParameter("cfopsNotIn", CFOPS_SAIDA_ANEXO_I_NOT_IN);

            // Exit service query for electricity, bound to the exit exclusion list like every
            // other exit query.
            Query tuplaSaidaServico = entityManager.createQuery(jpqlSaidaServicoAnexoI)
                    .setParameter("idEmpresa", idEmpresa)
                    .setParameter("dtInicial", dtInicial)
                    .setParameter("dtFinal", dtFinal)
                    .setParameter("cfops", CFOPS_SAIDA_ELETRICA_ANEXO_I)
                    .setParameter("cfopsNotIn", CFOPS_SAIDA_ANEXO_I_NOT_IN);

            List<Object[]> dados = tuplaEntradaProduto.getResultList();
            List<Registro35> resultListEntradaP = dados.stream().map(it -> {
                Registro35 registro35 = new Registro35();
                registro35.setCodigoServico(TipoServicoEnum.FORNECIMENTO_ELETRICA.toStr());
                registro35.setCodigoProduto(null);
                registro35.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String) it[0]));
                registro35.setQuantidade(BigDecimal.ZERO);
                registro35.setValorSaida(BigDecimal.ZERO);
                // Entry sum in valorEntrada, zero in valorSaida, zero quantity and a null product
                // code.
                registro35.setValorEntrada((BigDecimal) it[1]);

                return registro35;
            }).collect(Collectors.toList());

            dados = tuplaEntradaServico.getResultList();
            List<Registro35> resultListEntradaS = dados.stream().map(it -> {
                Registro35 registro35 = new Registro35();
                registro35.setCodigoServico(TipoServicoEnum.FORNECIMENTO_ELETRICA.toStr());
                registro35.setCodigoProduto(null);
                registro35.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String) it[0]));
                registro35.setQuantidade(BigDecimal.ZERO);
                registro35.setValorSaida(BigDecimal.ZERO);
                registro35.setValorEntrada((BigDecimal) it[1]);

                return registro35;
            }).collect(Collectors.toList());

            dados = tuplaSaidaProduto.getResultList();
            List<Registro35> resultListSaidaP = dados.stream().map(it -> {
                Registro35 registro35 = new Registro35();
                registro35.setCodigoServico(TipoServicoEnum.FORNECIMENTO_ELETRICA.toStr());
                registro35.setCodigoProduto(null);
                registro35.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String) it[0]));
                registro35.setQuantidade(BigDecimal.ZERO);
                // Exit sum in valorSaida and zero in valorEntrada. This makes the exit rows the
                // mirror image of the entry rows for the merge below.
                registro35.setValorSaida((BigDecimal) it[1]);
                registro35.setValorEntrada(BigDecimal.ZERO);

                return registro35;
            }).collect(Collectors.toList());

            dados = tuplaSaidaServico.getResultList();
            List<Registro35> resultListSaidaS = dados.stream().map(it -> {
                Registro35 registro35 = new Registro35();
                registro35.setCodigoServico(TipoServicoEnum.FORNECIMENTO_ELETRICA.toStr());
                registro35.setCodigoProduto(null);
                registro35.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String) it[0]));
                registro35.setQuantidade(BigDecimal.ZERO);
                registro35.setValorSaida((BigDecimal) it[1]);
                registro35.setValorEntrada(BigDecimal.ZERO);

                return registro35;
            }).collect(Collectors.toList());

            // Merges in the same order as the other three methods: entries, exits, then both lists
            // together.
            List<Registro35> entradaList = DiefPaUtil.verifyEqualsMunicipioReg35(resultListEntradaP, resultListEntradaS);
            List<Registro35> saidaList = DiefPaUtil.verifyEqualsMunicipioReg35(resultListSaidaP, resultListSaidaS);
            result = DiefPaUtil.verifyEqualsMunicipioReg35(entradaList, saidaList);
        } catch (NoResultException e) {
            // Null result on NoResultException. Any other exception propagates.
            result = null;
        }
        return result;
    }
}
