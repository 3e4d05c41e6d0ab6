/*
 * Builds the Bloco 88 records from JPA queries over one company and an inclusive date range. Entry
 * and exit totals are summed per CFOP into Registro11 rows: goods divisions and transport
 * documents are queried separately, mapped by findRegistro11, then combined by
 * DiefPaUtil.verifyEqualsCFOP. Registro23 rows come from document totals grouped per partner
 * address, filtered by one of the Anexo II CFOP lists below. findApuracaoICMS loads the ICMS
 * record for the period that starts at the given date. Every query result arrives as Object[] and
 * is read by column position, so select order and setter order must stay aligned.
 */
package br.com.prisanor.diefpa.dao;

import br.com.projetusinformatica.calima.ger.model.dao.BasicDAO;
import br.com.projetusinformatica.calima.mlf.model.entity.ICMS;
import br.com.projetusinformatica.novelty2.commons.utility.BigDecimalUtil;
import br.com.projetusinformatica.novelty2.commons.utility.DateTimeUtil;
import br.com.prisanor.diefpa.registro.bloco88.Registro11;
import br.com.prisanor.diefpa.registro.bloco88.Registro23;
import br.com.prisanor.diefpa.util.DiefPaUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.NoResultException;

import org.springframework.stereotype.Repository;

@Repository("Bloco88DAO")
public class Bloco88DAO extends BasicDAO{

	/**
	 * Bound to the :cfops IN parameter of findAnexoIIEntradasInternas; adding or removing a code
	 * changes which entries qualify for internal Registro23 rows.
	 */
	private static final List<String> CFOPS_ENTRADA_INTERNA_ANEXO_II = Arrays.asList("1400", "1401", "1403", "1406", "1407", "1408", "1409", "1410", "1411", "1414", "1415", "1603");
	/**
	 * Bound to :cfops only by findAnexoIIEntradasInterestaduais.
	 */
	private static final List<String> CFOPS_ENTRADA_INTERESTADUAL_ANEXO_II = Arrays.asList("2400", "2401", "2403", "2406", "2407", "2408", "2409", "2410", "2411", "2414", "2415", "2603");
	/**
	 * Bound to :cfops by findAnexoIISaidasInternas, the only exit query here, so this one list
	 * serves all Registro23 exit rows.
	 */
	private static final List<String> CFOPS_SAIDA_ANEXO_II = Arrays.asList("5401", "5402", "5403", "5405", "5408", "5409", "5410", "5411", "5412", "5413", "5414", "5415", "5603",
			"5931", "5651", "5652", "5653", "5654", "5655", "5656", "5657", "5658", "5659", "5660", "5661", "5662", "5663", "5664", "5665", "5666");
	

	/**
	 * Runs two grouped queries, one over the product divisions of Entrada and one over
	 * ConhecimentoTransporteEntrada. Each is mapped into Registro11 rows, and both lists are
	 * handed to DiefPaUtil.verifyEqualsCFOP for the result.
	 */
	public List<Registro11> findEntradasCte(Long idEmpresa, Date dtInicial, Date dtFinal) {
		try {
			StringBuilder jpql = new StringBuilder("SELECT cfop.codigo, ");
			// COALESCE makes a CFOP group whose values are all null sum to 0 rather than null, so
			// the BigDecimal setters get zero.
			jpql.append("SUM(COALESCE(divP.vrTotal, 0)), ");
			jpql.append("SUM(COALESCE(divP.vrICMSBase, 0)), ");
			jpql.append("SUM(COALESCE(divP.vrICMS, 0)), ");
			// Isento and não tributado are added into the single fifth column, which
			// findRegistro11 puts in valorIsenta; isento 100 plus não tributado 50 gives
			// valorIsenta 150.
			jpql.append("( SUM(COALESCE(divP.vrICMSIsento, 0)) +  SUM(COALESCE(divP.vrICMSNaoTributado, 0))), ");
			jpql.append("SUM(COALESCE(divP.vrICMSOutras, 0)) ");

			jpql.append("FROM Entrada AS e ");
			jpql.append("INNER JOIN e.divisoesProduto AS divP ");
			jpql.append("INNER JOIN divP.cfop AS cfop ");
			// Both date bounds are inclusive; the same :dtInicial and :dtFinal names are required
			// by findRegistro11.
			jpql.append("WHERE e.dtEntrada >= :dtInicial ");
			jpql.append("AND e.dtEntrada <= :dtFinal ");
			jpql.append("AND e.empresa.id = :idEmpresa ");
			jpql.append("GROUP BY cfop.codigo");


			List<Registro11> entradasProduto =  findRegistro11(jpql.toString(), idEmpresa, dtInicial, dtFinal);

			// The transport-document query must keep the same six-column order; its isenta column
			// is vrIsentoICMS alone, with no não tributado term.
			jpql = new StringBuilder("SELECT cfop.codigo, ");
			jpql.append("SUM(COALESCE(cte.vrTotal, 0)), ");
			jpql.append("SUM(COALESCE(cte.vrBaseICMS, 0)), ");
			jpql.append(" SUM(COALESCE(cte.vrICMS, 0)), ");
			jpql.append("SUM(COALESCE(cte.vrIsentoICMS, 0)), ");
			jpql.append("SUM(COALESCE(cte.vrOutrosICMS, 0)) ");
			jpql.append(" FROM ConhecimentoTransporteEntrada AS cte ");
			jpql.append(" INNER JOIN cte.cfop AS cfop ");
			jpql.append(" WHERE cte.dtEntrada >= :dtInicial ");
			jpql.append(" AND cte.dtEntrada <= :dtFinal ");
			jpql.append(" AND cte.empresa.id = :idEmpresa ");
			jpql.append(" GROUP BY cfop.codigo");

			List<Registro11> ctes =  findRegistro11(jpql.toString(), idEmpresa, dtInicial, dtFinal);

			// Products come first and transport documents second in the call; keep this argument
			// order when changing either query.
			return DiefPaUtil.verifyEqualsCFOP(entradasProduto, ctes);
		}catch(NoResultException e){
			return null;
		}
	}
	
	/**
	 * Mirrors findEntradasCte for exits: product divisions of Saida and
	 * ConhecimentoTransporteSaida, filtered on dtSaida, then combined through
	 * DiefPaUtil.verifyEqualsCFOP.
	 */
	public List<Registro11> findSaidasCte(Long idEmpresa, Date dtInicial, Date dtFinal) {
		try {
			StringBuilder jpql = new StringBuilder("SELECT cfop.codigo, ");
			jpql.append("SUM(COALESCE(divP.vrTotal, 0)), ");
			jpql.append("SUM(COALESCE(divP.vrICMSBase, 0)), ");
			jpql.append(" SUM(COALESCE(divP.vrICMS, 0)),");
			jpql.append("( SUM(COALESCE(divP.vrICMSIsento, 0)) +  SUM(COALESCE(divP.vrICMSNaoTributado, 0))), ");
			jpql.append("SUM(COALESCE(divP.vrICMSOutras, 0)) ");

			jpql.append(" FROM Saida AS e ");
			jpql.append(" INNER JOIN e.divisoesProduto AS divP ");
			jpql.append(" INNER JOIN divP.cfop AS cfop ");
			jpql.append(" WHERE e.dtSaida >= :dtInicial ");
			jpql.append(" AND e.dtSaida <= :dtFinal ");
			jpql.append(" AND e.empresa.id = :idEmpresa ");
			jpql.append(" GROUP BY cfop.codigo");

			List<Registro11> saidasProduto =  findRegistro11(jpql.toString(), idEmpresa, dtInicial, dtFinal);
			jpql = new StringBuilder("SELECT cfop.codigo, ");
			jpql.append("SUM(COALESCE(cte.vrTotal, 0)), ");
			jpql.append("SUM(COALESCE(cte.vrBaseICMS, 0)), ");
			jpql.append(" SUM(COALESCE(cte.vrICMS, 0)), ");
			jpql.append("SUM(COALESCE(cte.vrIsentoICMS, 0)), ");
			jpql.append("SUM(COALESCE(cte.vrOutrosICMS, 0)) ");
 
			jpql.append(" FROM ConhecimentoTransporteSaida AS cte ");
			jpql.append(" INNER JOIN cte.cfop AS cfop ");
			jpql.append(" WHERE cte.dtSaida >= :dtInicial ");
			jpql.append(" AND cte.dtSaida <= :dtFinal ");
			jpql.append(" AND cte.empresa.id = :idEmpresa ");
			jpql.append(" GROUP BY cfop.codigo");

			List<Registro11> ctes =  findRegistro11(jpql.toString(), idEmpresa, dtInicial, dtFinal);
			return DiefPaUtil.verifyEqualsCFOP(saidasProduto, ctes);
		}catch(NoResultException e){
			return null;
		}
	}
	
	/**
	 * Expects a query that selects exactly six columns: the CFOP code as a String, then five
	 * BigDecimal sums in the order contábil, base, imposto, isenta, outras. It must declare
	 * idEmpresa, dtInicial and dtFinal. idEmpresa is a primitive long, so a null Long from a
	 * caller fails on unboxing before the query runs.
	 */
	@SuppressWarnings("unchecked")
	public List<Registro11> findRegistro11(String jpql, long idEmpresa, Date dtInicial, Date dtFinal) {
		List<Object[]> dados = this.entityManager.createQuery(jpql)
                .setParameter("idEmpresa", idEmpresa)
                .setParameter("dtInicial", dtInicial)
                .setParameter("dtFinal", dtFinal)
				.getResultList();
		// One Registro11 per result row. An empty result gives an empty list, and the casts throw
		// ClassCastException if a selected column changes type.
		return dados.stream().map(it -> {
			Registro11 registro11 = new Registro11();
			registro11.setCfop((String)it[0]);
			registro11.setValorContabil((BigDecimal)it[1]);
			registro11.setValorBaseCalculo((BigDecimal)it[2]);
			registro11.setValorImposto((BigDecimal)it[3]);
			registro11.setValorIsenta((BigDecimal)it[4]);
			registro11.setValorOutras((BigDecimal)it[5]);
			return registro11;
		}).collect(Collectors.toList());
	}
	
	/**
	 * Gives one Registro23 per locality name, CNPJ and state of the supplier's first address
	 * (lowest id), counting each entry once when a division carries a CFOP from the internal
	 * Anexo II list.
	 */
	public List<Registro23> findAnexoIIEntradasInternas(Long idEmpresa, Date dtInicial, Date dtFinal) {
		// The list is filled inside the forEach lambda, which is why it is declared before the
		// query rather than collected from a stream.
		try {
			List<Registro23> registro23List =  new ArrayList<>();
			StringBuilder jpql = new StringBuilder("SELECT ender.localidade.nome, ");
			jpql.append("cli.cnpj, ");
			jpql.append("ender.uf.sigla, ");
			jpql.append("SUM(COALESCE(total.vrTotal, 0)), ");
			jpql.append("SUM(COALESCE(total.vrICMSST, 0)) ");
			
			jpql.append("FROM EntradaTotal as total ");
			jpql.append("INNER JOIN total.entrada as ent ");
			jpql.append("INNER JOIN ent.forcli as cli ");
			jpql.append("INNER JOIN cli.enderecos as ender ");
			jpql.append("WHERE ent.empresa.id = :idEmpresa ");
			jpql.append("AND ent.dtEntrada >= :dtInicial ");
			jpql.append("AND ent.dtEntrada <= :dtFinal ");
			// Restricting the join to the supplier's address with the lowest id keeps a supplier
			// with several addresses from multiplying the summed totals.
			jpql.append("AND ender.id = (SELECT MIN(en.id) FROM cli.enderecos as en) ");
			// EXISTS only tests for a matching division, so the whole EntradaTotal values are
			// summed, including divisions whose CFOP is outside the list.
			jpql.append("AND EXISTS (SELECT divP FROM ent.divisoesProduto as divP WHERE divP.cfop.codigo IN :cfops) ");
			jpql.append("GROUP BY ender.localidade.nome, cli.cnpj, ender.uf.sigla"); 
			
			List<Object[]> dados =  this.entityManager.createQuery(jpql.toString())
	                         .setParameter("idEmpresa", idEmpresa)
	                         .setParameter("dtInicial", dtInicial)
	                         .setParameter("dtFinal", dtFinal)
	                         .setParameter("cfops", CFOPS_ENTRADA_INTERNA_ANEXO_II)
	                         .getResultList();
			dados.forEach(it -> {
				// A row is kept only when BigDecimalUtil.compare of the ICMS ST sum (column 4)
				// against zero returns 1; any other row yields no Registro23.
				if(BigDecimalUtil.compare((BigDecimal)it[4], BigDecimal.ZERO) == 1) {
					Registro23 registro23 =  new Registro23();
		            registro23.setNaturezaOperacao("1"); //1- ENTRADA / 2 - SAÍDA
		            registro23.setTipoOperacao("1");//1 - INTERNA / 2 - INTERESTADUAL
		            registro23.setNumeroOperacao("1"); //1- Recolhido pela entrada de mercadoria adquirida a outra empresa situada neste Estado visando estabelecimento industrial ou rural nela localizado. | -  2 - Recolhido pela entrada de mercadoria importada visando estabelecimento industrial ou rural localizado neste estado.
					// For internal entries the municipality code is left null, so the locality
					// name in column 0 only serves grouping here.
					registro23.setCodigoMunicipio(null);
		            registro23.setCnpjCpf((String)it[1]);
		            registro23.setUnidadeFederacao((String)it[2]);
		            registro23.setValorContabil((BigDecimal)it[3]);
					registro23.setValorIcms((BigDecimal)it[4]);

					registro23List.add(registro23);
				 }
			});
			return registro23List;
		}catch (NoResultException e) {
			return null;
		}
	}
	
	
	/**
	 * Same query and filter as findAnexoIIEntradasInternas but bound to the interstate CFOP list.
	 * Rows are marked tipoOperacao 2 and carry a municipality code.
	 */
	public List<Registro23> findAnexoIIEntradasInterestaduais(Long idEmpresa, Date dtInicial, Date dtFinal) {
		try {
			List<Registro23> registro23List =  new ArrayList<>();
			StringBuilder jpql = new StringBuilder("SELECT ender.localidade.nome, ");
			jpql.append("cli.cnpj, ");
			jpql.append("ender.uf.sigla, ");
			jpql.append("SUM(COALESCE(total.vrTotal, 0)), ");
			jpql.append("SUM(COALESCE(total.vrICMSST, 0)) ");
			
			jpql.append("FROM EntradaTotal as total ");
			jpql.append("INNER JOIN total.entrada as ent ");
			jpql.append("INNER JOIN ent.forcli as cli ");
			jpql.append("INNER JOIN cli.enderecos as ender ");
			jpql.append("WHERE ent.empresa.id = :idEmpresa ");
			jpql.append("AND ent.dtEntrada >= :dtInicial ");
			jpql.append("AND ent.dtEntrada <= :dtFinal ");
			jpql.append("AND ender.id = (SELECT MIN(en.id) FROM cli.enderecos as en) ");
			jpql.append("AND EXISTS (SELECT divP FROM ent.divisoesProduto as divP WHERE divP.cfop.codigo IN :cfops) ");
			jpql.append("GROUP BY ender.localidade.nome, cli.cnpj, ender.uf.sigla"); 
			
			List<Object[]> dados =  this.entityManager.createQuery(jpql.toString())
	                         .setParameter("idEmpresa", idEmpresa)
	                         .setParameter("dtInicial", dtInicial)
	                         .setParameter("dtFinal", dtFinal)
	                         .setParameter("cfops", CFOPS_ENTRADA_INTERESTADUAL_ANEXO_II)
	                         .getResultList();
			dados.forEach(it -> {
				if(BigDecimalUtil.compare((BigDecimal)it[4], BigDecimal.ZERO) == 1) {
					Registro23 registro23 =  new Registro23();
		            registro23.setNaturezaOperacao("1"); //1- ENTRADA / 2 - SAÍDA
		            registro23.setTipoOperacao("2");//1 - INTERNA / 2 - INTERESTADUAL
		            registro23.setNumeroOperacao("1"); //1- Recolhido pela entrada de mercadoria adquirida a outra empresa situada neste Estado visando estabelecimento industrial ou rural nela localizado. | -  2 - Recolhido pela entrada de mercadoria importada visando estabelecimento industrial ou rural localizado neste estado.
					// The code is derived from the locality name text by
					// DiefPaUtil.convertCodigoMunicipio, so rows grouped under differently spelled
					// names may convert differently.
					registro23.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String)it[0]));
		            registro23.setCnpjCpf((String)it[1]);
		            registro23.setUnidadeFederacao((String)it[2]);
		            registro23.setValorContabil((BigDecimal)it[3]);
					registro23.setValorIcms((BigDecimal)it[4]);

					registro23List.add(registro23);
				 }
			});
			return registro23List;
		}catch (NoResultException e) {
			return null;
		}
	}
	
	/**
	 * Exit counterpart of the Anexo II queries: sums SaidaTotal per customer address for exits
	 * with a division in CFOPS_SAIDA_ANEXO_II, marks rows naturezaOperacao 2 and tipoOperacao 1,
	 * and keeps only those whose ICMS ST comparison returns 1.
	 */
	public List<Registro23> findAnexoIISaidasInternas(Long idEmpresa, Date dtInicial, Date dtFinal) {
		try {
			List<Registro23> registro23List =  new ArrayList<>();
			StringBuilder jpql = new StringBuilder("SELECT ender.localidade.nome, ");
			jpql.append("cli.cnpj, ");
			jpql.append("ender.uf.sigla, ");
			jpql.append("SUM(COALESCE(total.vrTotal, 0)), ");
			jpql.append("SUM(COALESCE(total.vrICMSST, 0)) ");
			
			jpql.append("FROM SaidaTotal as total ");
			jpql.append("INNER JOIN total.saida as said ");
			jpql.append("INNER JOIN said.forcli as cli ");
			jpql.append("INNER JOIN cli.enderecos as ender ");
			jpql.append("WHERE said.empresa.id = :idEmpresa ");
			jpql.append("AND said.dtSaida >= :dtInicial ");
			jpql.append("AND said.dtSaida <= :dtFinal ");
			// As in the entry queries, only the lowest-id address of forcli is joined, so each
			// exit is counted once per group.
			jpql.append("AND ender.id = (SELECT MIN(en.id) FROM cli.enderecos as en) ");
			jpql.append("AND EXISTS (SELECT divP FROM said.divisoesProduto as divP WHERE divP.cfop.codigo IN :cfops) ");
			jpql.append("GROUP BY ender.localidade.nome, cli.cnpj, ender.uf.sigla"); 
			
			List<Object[]> dados =  this.entityManager.createQuery(jpql.toString())
	                         .setParameter("idEmpresa", idEmpresa)
	                         .setParameter("dtInicial", dtInicial)
	                         .setParameter("dtFinal", dtFinal)
	                         .setParameter("cfops", CFOPS_SAIDA_ANEXO_II)
	                         .getResultList();
			dados.forEach(it -> {
				if(BigDecimalUtil.compare((BigDecimal)it[4], BigDecimal.ZERO) == 1) {
					Registro23 registro23 =  new Registro23();
		            registro23.setNaturezaOperacao("2"); //1- ENTRADA / 2 - SAÍDA
		            registro23.setTipoOperacao("1");//1 - INTERNA / 2 - INTERESTADUAL
		            registro23.setNumeroOperacao("1"); //1- Recolhido pela entrada de mercadoria adquirida a outra empresa situada neste Estado visando estabelecimento industrial ou rural nela localizado. | -  2 - Recolhido pela entrada de mercadoria importada visando estabelecimento industrial ou rural localizado neste estado.
					registro23.setCodigoMunicipio(DiefPaUtil.convertCodigoMunicipio((String)it[0]));
		            registro23.setCnpjCpf((String)it[1]);
		            registro23.setUnidadeFederacao((String)it[2]);
		            registro23.setValorContabil((BigDecimal)it[3]);
					registro23.setValorIcms((BigDecimal)it[4]);

					registro23List.add(registro23);
				 }
			});
			return registro23List;
		}catch (NoResultException e) {
			return null;
		}
	}
	
	/**
	 * Matches the ICMS record through empresaMLF to the company. Only dtInicial is used, and it is
	 * compared after DateTimeUtil.formatRef, so the start date alone picks the period. The
	 * inherited findSingleResult decides the result, and a NoResultException gives null.
	 */
	public ICMS findApuracaoICMS(Long idEmpresa, Date dtInicial){
		try{
			StringBuilder jpql = new StringBuilder("SELECT icms ");
			jpql.append(" FROM ICMS AS icms ");
			jpql.append(" INNER JOIN icms.empresaMLF AS empMLF ");
			jpql.append(" INNER JOIN empMLF.empresa AS emp ");
			jpql.append(" WHERE emp.id = :idEmpresa ");
			jpql.append(" AND icms.referencia = :dtInicial ");
			
			return findSingleResult(this.entityManager.createQuery(jpql.toString())
										.setParameter("idEmpresa", idEmpresa)
										.setParameter("dtInicial", DateTimeUtil.formatRef(dtInicial)));
		}catch (NoResultException e) {
			return null;
		}
	}
}
