package br.com.prisanor.diefpa.dto

import br.com.projetusinformatica.calima.ger.model.entity.Empresa
import br.com.prisanor.diefpa.enumerado.FormaEscrituracaoImpostoEnum
import br.com.prisanor.diefpa.enumerado.TipoContribuinteEnum
import br.com.prisanor.diefpa.enumerado.TipoDeclaracaoEnum
import br.com.prisanor.diefpa.enumerado.TributacaoImpostoEnum

class DiefPaExportacaoParam implements Serializable {
	/**
	 * The exporter's gerar hands this entity to block 88 generation. idEmpresa is kept in a
	 * separate field.
	 */
	Empresa empresa
	// Id da empresa
	Long idEmpresa
	
	// Referência da declaração
	String referencia
	// Tipo da Declaração
	TipoDeclaracaoEnum tipoDeclaracao
	// Tributação do Imposto
	TributacaoImpostoEnum tributacaoImposto
	// Forma de Escrituração do Imposto
	FormaEscrituracaoImpostoEnum formaEscrituracaoImposto
	// Tipo de Contribuinte
	TipoContribuinteEnum tipoContribuinte
	// Indica se gerará informações do anexo I mensal
	Boolean isAnexoIMensal
	// Indica se gerará informações do anexo I anual
	Boolean isAnexoIAnual = true
	// Indica se gerará informações do anexo III
	Boolean isAnexoIII = false
	// Indica se gerará informações do anexo V
	Boolean isAnexoV = true
	// Indica se houve troca de município
	Boolean isTrocaMunicipio
	// Indica se a declaração é sem movimento
	Boolean isSemMovimento
	
	/**
	 * Unlike the annex flags, this has no default, so it stays null unless set.
	 */
	Boolean gerarArquivoVazio
}
