/*
 * Runs the whole export against an in-memory H2 database and checks the written file column by
 * column. The class starts one Spring context from the application's own configuration, fills the
 * database once, and shares it across the tests. Each test writes into its own temporary folder
 * through exportar, which reads the declaration's choices from the configuration and lets a test
 * override single fields. The campo and valores helpers slice fixed-width lines by the 1-based
 * column positions the registers declare. Some tests call DAOs or the business object directly to
 * check one query or one register in isolation.
 */
package br.com.prisanor.diefpa

import br.com.projetusinformatica.calima.ger.model.entity.Empresa
import br.com.projetusinformatica.calima.mlf.model.entity.ConfigICMS
import br.com.projetusinformatica.calima.mlf.model.entity.ICMS
import br.com.prisanor.diefpa.bo.Bloco88BO
import br.com.prisanor.diefpa.dao.Bloco88AnexoIDAO
import br.com.prisanor.diefpa.dao.Bloco88DAO
import br.com.prisanor.diefpa.dao.EmpresaDAO
import br.com.prisanor.diefpa.dto.DiefPaExportacaoParam
import br.com.prisanor.diefpa.enumerado.TributacaoImpostoEnum

import java.nio.charset.StandardCharsets
import javax.persistence.NoResultException

import org.h2.tools.RunScript
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.springframework.context.annotation.AnnotationConfigApplicationContext

// Runs the start's Spring configuration on an H2 database in memory, filled with exemplo/dados.sql
// and the test's repetidos.sql
class DiefPaExportacaoTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the data loaded
	 * by RunScript is still there when the context's own connections read it.
	 */
	static final String URL = 'jdbc:h2:mem:diefpa;DB_CLOSE_DELAY=-1'
	static AnnotationConfigApplicationContext context

	/**
	 * A new folder for each test, removed after it, so files from one test never reach another.
	 */
	@Rule public TemporaryFolder pasta = new TemporaryFolder()

	@BeforeClass
	static void iniciar() {
		// Set before the context starts, so the system property overrides jdbc.url from
		// diefpa.properties.
		System.setProperty('jdbc.url', URL)
		context = new AnnotationConfigApplicationContext(DiefPaApp)
		// Runs after the context has started, so the tables Hibernate creates on start are already
		// there for the scripts.
		RunScript.execute(URL, 'sa', '', 'exemplo/dados.sql', StandardCharsets.UTF_8, false)
		RunScript.execute(URL, 'sa', '', 'src/test/resources/repetidos.sql', StandardCharsets.UTF_8, false)
	}

	@AfterClass
	static void encerrar() {
		context.close()
		// Cleared so that other test classes in the same JVM do not inherit the in-memory URL.
		System.clearProperty('jdbc.url')
	}

	private DiefPaExportacao exportar(Integer codigo, Map escolhas = [:]) {
		Empresa empresa = ((EmpresaDAO) context.getBean('DiefPaEmpresaDAO')).findByCodigo(codigo)
		DiefPaExportacaoParam param = DiefPaApp.param(context.environment, empresa, '03/2026')
		// Groovy's subscript sets the property by name, replacing what the configuration gave,
		// e.g. [gerarArquivoVazio: true].
		escolhas.each { nome, valor -> param[nome] = valor }
		DiefPaExportacao exportacao = (DiefPaExportacao) context.getBean('ArquivoDigitalExportacao')
		exportacao.setConfig(param, pasta.root.path, 'diefpa.txt')
		assert exportacao.gerar()
		return exportacao
	}

	private static List<String> linhas(DiefPaExportacao exportacao) {
		// Read as ISO-8859-1, each byte is one character, so column positions match byte positions
		// in the file.
		return new File(exportacao.filePath, exportacao.fileName).readLines('ISO-8859-1')
	}

	// The text at a 1-based column, as the registers declare it
	private static String campo(String linha, int inicio, int tamanho) {
		// Converts to Java's 0-based offsets: campo(r10, 5, 10) takes substring(4, 14).
		return linha.substring(inicio - 1, inicio - 1 + tamanho)
	}

	// Consecutive numeric columns of the same width, two decimals without separator
	private static List<BigDecimal> valores(String linha, int inicio, int quantidade, int largura = 14) {
		// Each field has implied cents: '00000000010000' becomes 10000, then 100.00 after
		// movePointLeft(2).
		return (0..<quantidade).collect { new BigDecimal(campo(linha, inicio + it * largura, largura)).movePointLeft(2) }
	}

	@Test
	void exportaOBloco88DeUmPrestadorDeServico() {
		DiefPaExportacao exportacao = exportar(1)
		List<String> linhas = linhas(exportacao)

		assert exportacao.erros == []
		// The first four characters are the block's 88 followed by the register code; 8835 lines
		// appear because the company is a service provider.
		assert linhas*.take(4) == ['8810'] + ['8811'] * 7 + ['8812', '8818', '8819', '8820'] + ['8823'] * 3 + ['8835'] * 5

		String r10 = linhas[0]
		assert r10.length() == 687
		// Column 5 holds MENSAL's 1, columns 6–11 the reference 032026, and columns 12–13
		// ORIGINAL's 01.
		assert campo(r10, 5, 10) == '1032026010'
		assert campo(r10, 15, 23) == '15123456711222333000181'
		assert campo(r10, 38, 24) == 'Transportes Exemplo Ltda'
		assert campo(r10, 298, 10) == 'AVE  Genti'
		assert campo(r10, 401, 6) == 'Nazare'
		assert campo(r10, 431, 31) == '4278  PA6603534091   32224444  '
		// Columns 522–524 read 1, 1 and 3, the codes of LUCRO_REAL, DEBITO_CREDITO and SERVICO.
		assert campo(r10, 522, 5) == '11301'
		assert campo(r10, 527, 9) == 'PA12345PA'
		assert campo(r10, 671, 17) == '12345678909   010'

		// CT-e and product entries merged by CFOP, entries before exits; April is left out
		assert linhas[1..7].collect { [campo(it, 5, 4)] + valores(it, 9, 5) } == [
				['1101', 100, 100, 17, 0, 0],
				['1353', 1200, 1200, 194, 0, 0],
				['1403', 300, 0, 0, 0, 300],
				['2403', 500, 500, 60, 15, 20],
				['5251', 400, 400, 100, 0, 0],
				['5353', 2300, 2300, 276, 0, 0],
				['5405', 800, 0, 0, 0, 800]]
		assert valores(linhas[8], 5, 3) == [0, 0, 0]
		assert valores(linhas[9], 5, 10) == [240, 150, 0, 0, 100, 0, 0, 0, 50, 390]
		assert valores(linhas[10], 5, 17) == [194, 0, 500, 120, 0, 120, 0, 0, 0, 0, 0, 0, 0, 0, 380, 10, 704]
		assert valores(linhas[11], 5, 9) == [0, 0, 0, 5, 0, 704, 0, 0, 314]
		// Each register 23 line holds a 17-column document number, the UF, two 14-column values
		// and a municipality code; the first line's municipality is blank.
		assert linhas[12..14].collect { [campo(it, 5, 17), campo(it, 22, 2)] + valores(it, 24, 2) + campo(it, 52, 6).trim() } == [
				['11122333444000155', 'PA', 300, 30, ''],
				['12133444555000166', 'SP', 500, 45, '71072'],
				['21122333444000155', 'PA', 800, 80, '4278']]
		// The first 13 columns hold the service code, 001 to 004, and the municipality code; three
		// 15-column values follow.
		assert linhas[15..19].collect { [campo(it, 5, 13)] + valores(it, 18, 3, 15) } == [
				['001     4278 ', 0, 0, 1000],
				['001     4154 ', 0, 2000, 0],
				['002     4278 ', 0, 150, 0],
				['003     4278 ', 0, 0, 100],
				['004     4154 ', 0, 400, 0]]
	}

	// Company 3's partner has two addresses and each of its documents two divisions under listed CFOPs
	@Test
	void contaCadaTotalUmaVezNosAnexos() {
		// Calendar.MARCH is used because GregorianCalendar counts months from zero.
		Date inicio = new GregorianCalendar(2026, Calendar.MARCH, 1).time
		Date fim = new GregorianCalendar(2026, Calendar.MARCH, 31).time
		Bloco88DAO dao = context.getBean(Bloco88DAO)
		Closure registro23 = { [it.cnpjCpf, it.unidadeFederacao, it.valorContabil, it.valorIcms] }

		// If a join repeated rows for each address or division, these totals would come out
		// doubled, e.g. 600 instead of 300.
		assert dao.findAnexoIIEntradasInternas(3, inicio, fim).collect(registro23) == [['77888999000100', 'PA', 300, 30]]
		assert dao.findAnexoIIEntradasInterestaduais(3, inicio, fim).collect(registro23) == [['77888999000100', 'PA', 500, 45]]
		assert dao.findAnexoIISaidasInternas(3, inicio, fim).collect(registro23) == [['77888999000100', 'PA', 800, 80]]
		assert context.getBean(Bloco88AnexoIDAO).findAnexoITransporte(3, inicio, fim)
				.collect { [it.codigoMunicipio, it.valorEntrada, it.valorSaida] } == [['4278', 1150, 2230]]
	}

	@Test
	void arquivoVazioTrazSoORegistro10() {
		// Only register 10 is written when an empty file is asked for.
		assert linhas(exportar(1, [gerarArquivoVazio: true]))*.take(4) == ['8810']
	}

	@Test
	void informaOsErrosDaEmpresa() {
		String empresa = 'Empresa 2 - Comercio Sem Cadastro Ltda '
		List<String> erros = [empresa + 'não possui Inscrição Estadual.',
				empresa + 'não possui a UF do endereço do Contator, está informação é obigatória ']

		// The list is compared in order; the missing apuration is reported only under the default
		// taxation, and SIMPLES leaves it out.
		assert exportar(2).erros == erros + (empresa + 'não possui o Imposto ICMS apurado na Referência.')
		assert exportar(2, [tributacaoImposto: TributacaoImpostoEnum.SIMPLES]).erros == erros
	}

	@Test
	void encontraAEmpresaPeloCodigo() {
		EmpresaDAO dao = (EmpresaDAO) context.getBean('DiefPaEmpresaDAO')

		assert dao.findByCodigo(2).razaoSocial == 'Comercio Sem Cadastro Ltda'
		try {
			dao.findByCodigo(99)
			// Reached only if no exception was thrown, which fails the test.
			assert false
		} catch (NoResultException e) {
		}
	}

	@Test
	void geraORegistro21DaApuracao() {
		DiefPaExportacao exportacao = (DiefPaExportacao) context.getBean('ArquivoDigitalExportacao')
		// Only the reference is set, since this test writes register 21 alone.
		exportacao.setConfig(new DiefPaExportacaoParam(referencia: '03/2026'), pasta.root.path, 'r21.txt')
		Bloco88BO bo = context.getBean(Bloco88BO)
		// Points the business object at this export, so the register lands in its generator and
		// file.
		bo.gerador = exportacao

		// The negative vrTotal does not appear in the line, which reads 50, 0 and 0.
		bo.gerarRegistro21(new ICMS(referencia: '03/2026', vrImposto: 50, vrTotal: -1), new ConfigICMS(codigoReceita: '1113'))
		assert exportacao.generator.generate()

		String r21 = linhas(exportacao)[0]
		// '88' + '21' + '032026' + '1113': block, register, reference and revenue code.
		assert campo(r21, 1, 14) == '88210320261113'
		assert valores(r21, 15, 3) == [50, 0, 0]
	}
}
