/*
 * Produces a declaration export file. setConfig must run first: it builds and configures a
 * Generator for a web file, derives the period dates from the reference and stores the parameters.
 * gerar then clears the error list, hands itself to the Bloco88BO as gerador, asks the BO to build
 * block 88 for the configured company, and returns the generator's result. addRegister passes
 * each register on to that generator, and adicionarErros collects company-prefixed messages.
 */
package br.com.prisanor.diefpa

import br.com.projetusinformatica.calima.ger.model.entity.Empresa
import br.com.projetusinformatica.novelty2.commons.utility.DateTimeUtil
import br.com.projetusinformatica.novelty2.text.generator.Generator
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumTypeGeneration
import br.com.prisanor.diefpa.bo.Bloco88BO
import br.com.prisanor.diefpa.dto.DiefPaExportacaoParam
import br.com.prisanor.diefpa.registro.RegistroBase

import org.springframework.beans.factory.annotation.Autowired
import org.springframework.context.annotation.Scope
import org.springframework.stereotype.Component

/**
 * Prototype scope gives each injection point its own instance, so generator, config and erros are
 * not shared between exports.
 */
@Component("ArquivoDigitalExportacao")
@Scope(value="prototype")
class DiefPaExportacao {

	private List<String> erros = []

	Generator generator
	DiefPaExportacaoParam config
	Date dtInicial
	Date dtFinal

	@Autowired
	private Bloco88BO bloco88BO

	/**
	 * Runs at the start of every gerar, so errors from an earlier run on this instance don't carry
	 * over.
	 */
	private void init() {
		erros = []
		//Entrega este gerador ao BO
		bloco88BO.gerador = this
	}

	boolean gerar() {
		init()
		
		bloco88BO.gerarBloco88(config.empresa)
		
		return generator.generate()
	}

	/**
	 * Replaces any earlier generator, so registers added before a second call are dropped.
	 */
	void setConfig(DiefPaExportacaoParam config, String path, String name) {
		generator = new Generator(EnumTypeGeneration.webFile)
		generator.decimalSeparator = null
		generator.maskDate = "ddMMyyyy"
		generator.vrDefaultNumber = BigDecimal.ZERO
		generator.trim = false
		generator.removeAccentuation = true
		generator.fileName = name
		generator.tempPath = System.getProperty("java.io.tmpdir")
		generator.filePath = path
		
		// Reads referencia from the parameter, because the config field is assigned only
		// afterwards.
		dtInicial = DateTimeUtil.parse(1, config.referencia)
		dtFinal = DateTimeUtil.parseLastDay(config.referencia)
		this.config = config
	}

	void addRegister(RegistroBase registro) {
		generator.addRegister(registro)
	}

	/**
	 * Retorna o caminho do arquivo definido no generator
	 */
	String getFilePath() {
		String filePath = ""
		// The path depends on fileName being set, not on filePath; without a generator or name the
		// result is an empty string.
		if(generator != null && generator.fileName != null) {
			filePath = generator.filePath
		}
		return filePath
	}

	String getFileName() {
		String fileName = ""
		if(generator != null && generator.fileName != null) {
			fileName = generator.fileName
		}
		return fileName
	}

	List<String> getErros() {
		return erros
	}
	
	/**
	 * For code 12, the message reads "Empresa 12 - <razaoSocial> <erro>"; empresa must not be
	 * null.
	 */
	void adicionarErros(String erro, Empresa empresa) {
		erros.add("Empresa " + empresa.codigo + " - " + empresa.razaoSocial + " " + erro)
	}
}
