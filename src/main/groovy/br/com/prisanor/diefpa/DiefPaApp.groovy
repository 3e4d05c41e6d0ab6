/*
 * Starts an export: builds the Spring context over the H2 database named in diefpa.properties,
 * looks the company up by its codigo, fills the declaration's choices from the declaracao.* settings
 * (each can be overridden with -D on the command line) and writes the file.
 * Usage: DiefPaApp <codigo da empresa> <referencia MM/aaaa> [pasta] [arquivo]
 */
package br.com.prisanor.diefpa

import br.com.projetusinformatica.calima.ger.model.entity.Empresa
import br.com.prisanor.diefpa.dao.EmpresaDAO
import br.com.prisanor.diefpa.dto.DiefPaExportacaoParam
import br.com.prisanor.diefpa.enumerado.FormaEscrituracaoImpostoEnum
import br.com.prisanor.diefpa.enumerado.TipoContribuinteEnum
import br.com.prisanor.diefpa.enumerado.TipoDeclaracaoEnum
import br.com.prisanor.diefpa.enumerado.TributacaoImpostoEnum

import javax.persistence.NoResultException
import javax.sql.DataSource

import org.springframework.context.annotation.AnnotationConfigApplicationContext
import org.springframework.context.annotation.Bean
import org.springframework.context.annotation.ComponentScan
import org.springframework.context.annotation.Configuration
import org.springframework.context.annotation.PropertySource
import org.springframework.core.env.Environment
import org.springframework.jdbc.datasource.DriverManagerDataSource
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter

/**
 * Serves both as the Spring configuration, whose component scan finds the export, business and DAO
 * beans, and as the command-line entry point; the tests start this same context.
 */
@Configuration
@ComponentScan('br.com.prisanor.diefpa')
@PropertySource('classpath:diefpa.properties')
class DiefPaApp {

	@Bean
	DataSource dataSource(Environment env) {
		// Each setting is read from diefpa.properties unless a system property of the same name
		// overrides it, which is how the tests point it at an in-memory database.
		return new DriverManagerDataSource(env.getProperty('jdbc.url'), env.getProperty('jdbc.user'), env.getProperty('jdbc.password'))
	}

	// Hibernate creates or updates the ERP tables on start
	@Bean
	LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource) {
		LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean()
		factory.dataSource = dataSource
		// Entities come from the ERP's packages, not from this project's own.
		factory.setPackagesToScan('br.com.projetusinformatica.calima')
		factory.jpaVendorAdapter = new HibernateJpaVendorAdapter(generateDdl: true)
		return factory
	}

	// Reads the declaration's choices; empresa and referencia come from the caller
	static DiefPaExportacaoParam param(Environment env, Empresa empresa, String referencia) {
		// Each enum lookup returns null when the setting matches none of its codes, so a mistyped
		// value reaches the export as null rather than failing here.
		return new DiefPaExportacaoParam(
				empresa: empresa,
				idEmpresa: empresa.id,
				referencia: referencia,
				tipoDeclaracao: TipoDeclaracaoEnum.fromStr(env.getProperty('declaracao.tipoDeclaracao')),
				tributacaoImposto: TributacaoImpostoEnum.fromInt(env.getProperty('declaracao.tributacaoImposto', Integer)),
				formaEscrituracaoImposto: FormaEscrituracaoImpostoEnum.fromInt(env.getProperty('declaracao.formaEscrituracaoImposto', Integer)),
				tipoContribuinte: TipoContribuinteEnum.fromInt(env.getProperty('declaracao.tipoContribuinte', Integer)),
				isAnexoIMensal: env.getProperty('declaracao.isAnexoIMensal', Boolean),
				isAnexoIAnual: env.getProperty('declaracao.isAnexoIAnual', Boolean),
				isAnexoIII: env.getProperty('declaracao.isAnexoIII', Boolean),
				isAnexoV: env.getProperty('declaracao.isAnexoV', Boolean),
				isTrocaMunicipio: env.getProperty('declaracao.isTrocaMunicipio', Boolean),
				isSemMovimento: env.getProperty('declaracao.isSemMovimento', Boolean),
				gerarArquivoVazio: env.getProperty('declaracao.gerarArquivoVazio', Boolean))
	}

	static void main(String[] args) {
		// Checked before the context is built, so a wrong call never opens the database.
		if (args.length < 2) {
			println 'Uso: DiefPaApp <codigo da empresa> <referencia MM/aaaa> [pasta] [arquivo]'
			return
		}
		// A code that is not a number throws NumberFormatException here.
		Integer codigo = args[0] as Integer
		String referencia = args[1]
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(DiefPaApp)
		try {
			Environment env = context.environment
			Empresa empresa
			try {
				// findByCodigo throws NoResultException when no company has that codigo, which the
				// catch below turns into a message.
				empresa = ((EmpresaDAO) context.getBean('DiefPaEmpresaDAO')).findByCodigo(codigo)
			} catch (NoResultException e) {
				println "Empresa ${codigo} não encontrada."
				// Returning inside the outer try still runs the finally block, so the context is
				// closed.
				return
			}
			String pasta = args.length > 2 ? args[2] : env.getProperty('exportacao.pasta')
			// With codigo 5 and referencia '03/2026' the default name becomes DIEFPA_5_032026.txt.
			String arquivo = args.length > 3 ? args[3] : "DIEFPA_${codigo}_${referencia.replace('/', '')}.txt"
			DiefPaExportacao exportacao = (DiefPaExportacao) context.getBean('ArquivoDigitalExportacao')
			// setConfig has to come before gerar, which writes into the folder and file given
			// here.
			exportacao.setConfig(param(env, empresa, referencia), pasta, arquivo)
			println exportacao.gerar() ? new File(exportacao.filePath, exportacao.fileName).path : 'Arquivo não gravado.'
			// Errors are printed whether or not the file was written.
			exportacao.erros.each { println it }
		} finally {
			context.close()
		}
	}
}
