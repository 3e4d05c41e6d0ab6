package br.com.prisanor.diefpa.bo

import br.com.projetusinformatica.calima.ger.model.entity.Empresa
import br.com.projetusinformatica.calima.ger.model.entity.EmpresaEmail
import br.com.projetusinformatica.calima.ger.model.entity.EmpresaEndereco
import br.com.projetusinformatica.calima.ger.model.entity.EmpresaTelefone
import br.com.projetusinformatica.calima.ger.model.entity.Responsavel
import br.com.projetusinformatica.calima.mlf.model.entity.ConfigICMS
import br.com.projetusinformatica.calima.mlf.model.entity.ICMS
import br.com.projetusinformatica.novelty2.commons.utility.BigDecimalUtil
import br.com.projetusinformatica.novelty2.commons.utility.DateTimeUtil
import br.com.projetusinformatica.novelty2.commons.utility.TextUtil
import br.com.prisanor.diefpa.DiefPaExportacao
import br.com.prisanor.diefpa.dao.Bloco88AnexoIDAO
import br.com.prisanor.diefpa.dao.Bloco88DAO
import br.com.prisanor.diefpa.enumerado.PeriodicidadeEnum
import br.com.prisanor.diefpa.enumerado.TributacaoImpostoEnum
import br.com.prisanor.diefpa.registro.bloco88.Registro10
import br.com.prisanor.diefpa.registro.bloco88.Registro12
import br.com.prisanor.diefpa.registro.bloco88.Registro18
import br.com.prisanor.diefpa.registro.bloco88.Registro19
import br.com.prisanor.diefpa.registro.bloco88.Registro20
import br.com.prisanor.diefpa.registro.bloco88.Registro21
import br.com.prisanor.diefpa.util.Constants
import br.com.prisanor.diefpa.util.DiefPaUtil

import java.math.BigDecimal

import org.springframework.beans.factory.annotation.Autowired
import org.springframework.stereotype.Component

@Component("Bloco88BO")
class Bloco88BO {

	/**
	 * Both DAOs are injected by Spring, but nothing here checks them, so calls fail if the bean is
	 * built outside the container.
	 */
	@Autowired private Bloco88DAO bloco88DAO
	@Autowired private Bloco88AnexoIDAO anexoIDAO
	
	/**
	 * Not injected: it must be assigned before any method runs, since every method reads its
	 * `config`, its `dtInicial`/`dtFinal` range or its register list.
	 */
	DiefPaExportacao gerador
	
	//******************************* BLOCO 88 *****************************//	
	
	public void gerarBloco88(Empresa empresa) throws Exception {
		// Registro10 is written even for an empty file, so the output always carries the company
		// identification.
		gerarRegistro10(empresa) //-> IDENTIFICAÇÃO DO CONTRIBUINTE
		// With `gerarArquivoVazio` true, only Registro10 is emitted. Otherwise the order of these
		// calls is the order of the records in the file.
		if(!gerador.config.gerarArquivoVazio){
			gerarRegistro11(empresa.id) //-> APURAÇÃO DO ICMS NORMAL – PRÓPRIO - CTE
			gerarRegistro12() //-> OUTRAS RECEITAS
			gerarRegistrosApuracaoICMS(empresa) //-> APURAÇÃO DO ICMS NORMAL - PRÓPRIO
			gerarRegistro23(empresa.id) /*-> APURAÇÃO DO ICMS A RECOLHER - REG. A – TODAS AS OPERAÇÕES DE ENTRADAS INTERNAS - (ANEXO II)*/
			if(DiefPaUtil.isGerarAnexoI(gerador.config.tipoContribuinte))
				gerarRegistro35(empresa.id) /*-> FATOS GERADORES - ANEXO I - LINHAS DE SERVIÇO*/
		}
	}
	
	/**
	 * Fills Registro10 mostly straight from the entity and the configuration. Required values that
	 * are missing are routed to `adicionarErros` instead.
	 */
	public void gerarRegistro10(Empresa empresa) throws Exception {
		// The main address is read without a null check, so the company must have one.
		EmpresaEndereco empresaEndereco = empresa.enderecoPrincipal
		// Takes the first phone flagged as principal. With none, `empresaTelefone` is null and
		// both phone fields below become empty strings.
		EmpresaTelefone empresaTelefone = empresa?.telefones?.find{ tel -> tel.tipoTelefonePrincipal }
		// Only the first e-mail is used. An empty or null list yields a null e-mail.
		EmpresaEmail empresaEmail = TextUtil.isEmpty(empresa?.emails)?null:empresa.emails.first()
		// The accountant may be null: its fields use safe navigation and end up null or empty,
		// except the UF, which records an error.
		Responsavel contador = empresa.responsavelContador
		gerador.addRegister(
			new Registro10(
				periodicidade: PeriodicidadeEnum.MENSAL,
				referencia: DateTimeUtil.format(DateTimeUtil.parse(1,gerador.config.referencia), Constants.MES_ANO),
				tipoDeclaracao: gerador.config.tipoDeclaracao,
				indicadorMovimentacao: gerador.config.isSemMovimento, //TODO: verificar se existe movimentação no mês
				inscricaoEstadual: empresa.ie?:gerador.adicionarErros("não possui Inscrição Estadual.", empresa),
				cnpj: empresa.cnpj,
				razaoSocial: empresa.razaoSocial,
				nomeFantasia: empresa.nomeFantasia,
				tipoLogradouro: DiefPaUtil.convertTipoLogradouro(empresaEndereco.tipoLogradouro),
				logradouro: empresaEndereco.logradouro,
				numeroLogradouro: empresaEndereco.numero,
				complemento: empresaEndereco.complemento?:'',
				bairro: empresaEndereco.bairro?empresaEndereco.bairro.bairro:'',
				codigoMunicipio: empresaEndereco.localidade?DiefPaUtil.convertCodigoMunicipio(empresaEndereco.localidade.nome):'',
				unidadeFederacao: empresaEndereco.uf?empresaEndereco.uf.sigla:'',
				cep: empresaEndereco.cep,
				dddTelefone: empresaTelefone?.numero?DiefPaUtil.formatPhoneNumber(empresaTelefone.numero):'',
				telefone: empresaTelefone?.numero?DiefPaUtil.formatPhoneNumber(empresaTelefone.numero, false):'',
				emailContribuinte: empresaEmail?.email,
				tributacaoImposto: gerador.config.tributacaoImposto?:gerador.adicionarErros("não possui o Tipo de Tributação Válido. Só são permitidos os tipos 'Lucro Presumido' ou 'Lucro Real'.", empresa),
				formaEscrituracaoImposto: gerador.config.formaEscrituracaoImposto,
				tipoContribuinte: gerador.config.tipoContribuinte,
				anexoIIISemReceita: gerador.config.isAnexoIII,
				anexoIAnualSemServico: gerador.config.isAnexoIAnual,
				crcContador: contador?.numeroConselho,
				unidadeFederacaoContador: contador?.cepUf?.sigla?:gerador.adicionarErros("não possui a UF do endereço do Contator, está informação é obigatória ", empresa),
				nomeContador: contador?.nome,
				dddTelefoneContador: contador?.telefone?DiefPaUtil.formatPhoneNumber(contador.telefone):'',
				telefoneContador: contador?.telefone?DiefPaUtil.formatPhoneNumber(contador.telefone, false):'',
				emailContador: contador?.email,
				cnpjCpfContador: contador?.cnpj?:contador?.cpf,
				isTrocaMunicipio: gerador.config.isTrocaMunicipio,
				anexoVSemOperacaoCC: gerador.config.isAnexoV,
				anexoIMensalSemServico: !DiefPaUtil.isGerarAnexoI(gerador.config.tipoContribuinte)
		))
	}
	
	/**
	 * CT-e entries are appended before CT-e exits, each in DAO order. A null result from either
	 * query is skipped by `?.each`.
	 */
	public void gerarRegistro11(Long idEmpresa) throws Exception {
		
		bloco88DAO.findEntradasCte(idEmpresa, gerador.dtInicial, gerador.dtFinal)?.each{ entrada ->
			gerador.addRegister(entrada)
		}
		
		bloco88DAO.findSaidasCte(idEmpresa, gerador.dtInicial, gerador.dtFinal )?.each{ saida ->
			gerador.addRegister(saida)
		}
	}
	
	/**
	 * Other receipts are not computed: Registro12 is always written with all three values zero.
	 */
	public void gerarRegistro12() throws Exception {
		gerador.addRegister(new Registro12(
				outrasReceitasMes: BigDecimal.ZERO,
				icmsDiferenciado: BigDecimal.ZERO,
				icmsDiferenciadoST: BigDecimal.ZERO
			))
	}
	/**
	 * The apuration is looked up by company and the start date only. When it is found, records 18,
	 * 19 and 20 are written in that order from the same ICMS.
	 */
	public void gerarRegistrosApuracaoICMS(Empresa empresa) throws Exception {
		ICMS imposto = bloco88DAO.findApuracaoICMS(empresa.id, gerador.dtInicial)
		if(imposto){
			gerarRegistro18(imposto)
			gerarRegistro19(imposto)
			gerarRegistro20(imposto)
		}
		else if(TributacaoImpostoEnum.SIMPLES != gerador.config.tributacaoImposto)
			gerador.adicionarErros("não possui o Imposto ICMS apurado na Referência.", empresa)
	}
	
	public void gerarRegistro18(ICMS icms) throws Exception {
		
		// The DIFAL other-debits are summed here, for example 30 and 20 give 50. A null link in
		// the chain leaves the total at zero.
		BigDecimal vrDifal = BigDecimal.ZERO
		icms?.ICMSInfComp?.listaICMSInfCompDifal?.each{ difal ->
			vrDifal += difal.vrOutrosDebitos
		}
		
		// `totalOutrosDebitos` adds the unclamped `vrOutrosDebitos` and DIFAL (100 and 50 give
		// 150), while the individual fields are clamped to zero when negative.
		gerador.addRegister(
				new Registro18(
					saidaPrestacao: BigDecimalUtil.zeroIfNegative(icms.vrSaidasDebitoImposto),
					totalOutrosDebitos: DiefPaUtil.sumListOfValues([icms.vrOutrosDebitos, vrDifal]),
					saldoCredorTransfMesmoGrupo: BigDecimal.ZERO,
					saldoCredorOutroEstabelecimento: BigDecimal.ZERO,
					outrosDebitos: BigDecimalUtil.zeroIfNegative(icms.vrOutrosDebitos),
					totalEstornoCredito: BigDecimalUtil.zeroIfNegative(icms.vrEstornoCreditos),
					transferenciaCredito: BigDecimal.ZERO,
					outrosEstornosCredito: BigDecimal.ZERO,
					debitoDifalSaidaOutraUF: BigDecimalUtil.zeroIfNegative(vrDifal),
					total: BigDecimalUtil.zeroIfNegative(icms.vrTotalDebitos) 
		))
	}
	
	public void gerarRegistro19(ICMS icms) throws Exception {
		BigDecimal vrOutrosCreditos = BigDecimalUtil.zeroIfNegative(icms.vrOutrosCreditos)
		// The presumed credit is clamped to zero and reported on its own line below.
		BigDecimal vrCredPresumido = BigDecimalUtil.zeroIfNegative(icms.ICMSInfComp?.quaVI_67_VrCredPresumido)
		
		// The presumed credit is taken out of other credits only when it does not exceed them. For
		// 500 and 120, `outrosCreditos` becomes 380. For 100 and 120 it stays 100.
		if(BigDecimalUtil.compare(vrOutrosCreditos, vrCredPresumido) >= 0) // Se Positivo ou Zero a variavel recebe a subtração
			vrOutrosCreditos = BigDecimalUtil.subtract(vrOutrosCreditos, vrCredPresumido)
		
		Registro19 registro19 = new Registro19(
				entradaAquisicao: BigDecimalUtil.zeroIfNegative(icms.vrEntradaCreditoImposto),
				totalEstornoDebito: BigDecimalUtil.zeroIfNegative(icms.vrEstornoDebitos),
				incentivoFiscal: BigDecimalUtil.zeroIfNegative(icms.vrDeducaoIncentivoCultura),
				outrosCreditosPresumido: vrCredPresumido,
				creditoAtivoImobilizado: BigDecimal.ZERO,
				creditoChequeMoradia: BigDecimal.ZERO,
				creditoTransferidoChequeMoradia: BigDecimal.ZERO,
				creditoHomologadoAntecipacaoSaida: BigDecimal.ZERO,
				creditoRecIcmsAntecipadoEspecial: BigDecimal.ZERO,
				creditoRecIcmsAntecipadoGlosa: BigDecimal.ZERO,
				saldoCredorRecebidoMesmoGrupo: BigDecimal.ZERO,
				saldoCredorRecebidoOutro: BigDecimal.ZERO,
				outrosCreditos: vrOutrosCreditos,
				saldoCredorPeriodoAnterior: BigDecimalUtil.zeroIfNegative(icms.vrSaldoCredorPeriodoAnterior)
			)
		// Presumed-credit total = cultural incentive + presumed credit. For example, 0 + 120 gives
		// 120.
		registro19.totalCreditoPresumido = BigDecimalUtil.add(registro19.incentivoFiscal, registro19.outrosCreditosPresumido)
		// Sums the presumed total, the fixed-zero credit lines and the reduced other credits.
		// Continuing the example, 120 + 380 gives 500.
		registro19.totalOutrosCreditos = BigDecimalUtil.add(registro19.totalCreditoPresumido,
															registro19.creditoAtivoImobilizado,
															registro19.creditoChequeMoradia,
															registro19.creditoTransferidoChequeMoradia,
															registro19.creditoHomologadoAntecipacaoSaida,
															registro19.creditoRecIcmsAntecipadoEspecial,
															registro19.saldoCredorRecebidoMesmoGrupo,
															registro19.saldoCredorRecebidoOutro,
															registro19.outrosCreditos
														)
		// The credit total adds purchase entries, debit reversals, the other-credits total and the
		// prior-period credit balance, all already clamped.
		registro19.total = BigDecimalUtil.add(registro19.entradaAquisicao, registro19.totalEstornoDebito, registro19.totalOutrosCreditos, registro19.saldoCredorPeriodoAnterior)
		gerador.addRegister(registro19)
	}
	
	/**
	 * Maps the apuration balances into Registro20, clamping each to zero when negative. The legal
	 * fields that are not tracked are fixed at zero.
	 */
	public void gerarRegistro20(ICMS icms) throws Exception {
		gerador.addRegister(
				new Registro20(
						saldoDevedor: BigDecimalUtil.zeroIfNegative(icms.vrSaldoDevedor),
						deducoes: BigDecimalUtil.zeroIfNegative(icms.vrDeducoes),
						leiSemear: BigDecimal.ZERO,
						outrasDeducoes: BigDecimalUtil.zeroIfNegative(icms.vrDeducaoFECP.add(icms.vrDeducaoIncentivoCultura)), /* Este campo se refere a soma de FECP "vrDeducaoFECP" + Incentivo a Cultura "vrDeducaoIncentivoCultura" */
						zeros: BigDecimal.ZERO,
						subTotal: BigDecimalUtil.zeroIfNegative(icms.vrSubTotalCreditos),
						lei6489: BigDecimal.ZERO,
						icmsReceber: BigDecimalUtil.zeroIfNegative(icms.vrImpostoRecolher),
						saldoCredorTransferir: BigDecimalUtil.zeroIfNegative(icms.vrSaldoCredor)
				))
	}
	
	/**
	 * Builds one Registro21 payment line from the apuration, taking the revenue code from the
	 * given ICMS configuration.
	 */
	public void gerarRegistro21(ICMS icms,ConfigICMS configICMS) throws Exception {
		gerador.addRegister(new Registro21(
				referencia:DiefPaUtil.formatReferencia(icms.referencia),
				codigoReceita:configICMS.codigoReceita,
				valorIcms: BigDecimalUtil.zeroIfNegative(icms.vrImposto),
				ressarcimentoCompensacao: BigDecimal.ZERO, /* Validar esta informação com o Contador */
				total: BigDecimalUtil.zeroIfNegative(icms.vrTotal)
			))
	}
	
	/**
	 * Anexo II rows are appended as internal entries, then interstate entries, then internal
	 * exits, all for the export date range.
	 */
	public void gerarRegistro23(Long idEmpresa) throws Exception {
		bloco88DAO.findAnexoIIEntradasInternas(idEmpresa, gerador.dtInicial, gerador.dtFinal)?.each{
			gerador.addRegister(it)
		}
		
		bloco88DAO.findAnexoIIEntradasInterestaduais(idEmpresa, gerador.dtInicial, gerador.dtFinal)?.each{
			gerador.addRegister(it)
		}
		
		bloco88DAO.findAnexoIISaidasInternas(idEmpresa, gerador.dtInicial, gerador.dtFinal)?.each{
			gerador.addRegister(it)
		}
	}
	
	public void gerarRegistro35(Long idEmpresa) throws Exception {
		//-> ANEXO IA - TRANSPORTE
		anexoIDAO.findAnexoITransporte(idEmpresa, gerador.dtInicial, gerador.dtFinal)?.each{
			gerador.addRegister(it)
		}
		
		//-> ANEXO IB - COMUNICAÇÃO
		anexoIDAO.findAnexoIComunicacao(idEmpresa, gerador.dtInicial, gerador.dtFinal)?.each{
			gerador.addRegister(it)
		}
		
		//-> ANEXO IC - ÁGUA
		anexoIDAO.findAnexoIAgua(idEmpresa, gerador.dtInicial, gerador.dtFinal)?.each{
			gerador.addRegister(it)
		}
		
		//-> ANEXO ID - ENERGIA ELÉTRICA
		anexoIDAO.findAnexoIEletrica(idEmpresa, gerador.dtInicial, gerador.dtFinal)?.each{
			gerador.addRegister(it)
		}
	}
	
}
