package br.com.prisanor.diefpa.util

import br.com.projetusinformatica.calima.ger.model.entity.CepTitulo
import br.com.prisanor.diefpa.enumerado.TipoContribuinteEnum
import br.com.prisanor.diefpa.registro.bloco88.Registro11
import br.com.prisanor.diefpa.registro.bloco88.Registro35

import org.junit.Test

class DiefPaUtilTest {

	private static Registro11 r11(String cfop, BigDecimal valor) {
		// valorImposto is fixed at 1 so that the merged count shows in the result, e.g. 2 for two
		// merged lines.
		return new Registro11(cfop: cfop, valorContabil: valor, valorBaseCalculo: valor, valorImposto: 1, valorIsenta: 0, valorOutras: 0)
	}

	@Test
	void juntaOsValoresDeMesmoCfopOuMunicipio() {
		// Lines with the same CFOP are added, 100 + 50 = 150, and a new CFOP is appended after the
		// existing ones.
		List<Registro11> lista = DiefPaUtil.verifyEqualsCFOP([r11('1353', 100)], [r11('1353', 50), r11('5353', 30)])
		assert lista.collect { [it.cfop, it.valorContabil, it.valorBaseCalculo, it.valorImposto] } == [['1353', 150, 150, 2], ['5353', 30, 30, 1]]
		// An empty first list still takes every line from the second.
		assert DiefPaUtil.verifyEqualsCFOP([], [r11('1353', 50)])*.cfop == ['1353']

		List<Registro35> anexoI = DiefPaUtil.verifyEqualsMunicipioReg35(
				[new Registro35(codigoMunicipio: '4278', valorSaida: 10, valorEntrada: 0)],
				[new Registro35(codigoMunicipio: '4278', valorSaida: 5, valorEntrada: 7), new Registro35(codigoMunicipio: '4154', valorSaida: 1, valorEntrada: 0)])
		// Municipality 4278 adds up to 10 + 5 = 15 out and 0 + 7 = 7 in; 4154 is appended
		// unchanged.
		assert anexoI.collect { [it.codigoMunicipio, it.valorSaida, it.valorEntrada] } == [['4278', 15, 7], ['4154', 1, 0]]
	}

	@Test
	void somaTratandoNulosENegativosComoZero() {
		// null and -5 each count as zero: 100 + 0 + 0 + 50.25 = 150.25; a null list sums to 0.
		assert DiefPaUtil.sumListOfValues([100, null, -5, 50.25]) == 150.25
		assert DiefPaUtil.sumListOfValues(null) == 0
	}

	@Test
	void separaODddDoTelefone() {
		// The first two digits are returned by default; passing false returns the rest of the
		// number.
		assert DiefPaUtil.formatPhoneNumber('9132224444') == '91'
		assert DiefPaUtil.formatPhoneNumber('9132224444', false) == '32224444'
	}

	@Test
	void convertePeloNomeOTipoDeLogradouroEOMunicipio() {
		assert DiefPaUtil.convertTipoLogradouro(new CepTitulo(nome: 'Avenida')) == 'AVE'
		assert DiefPaUtil.convertTipoLogradouro(new CepTitulo(nome: 'Estrada')) == 'ETR'
		// Any unknown name, and a null title, fall back to RUA.
		assert DiefPaUtil.convertTipoLogradouro(new CepTitulo(nome: 'Nenhum')) == 'RUA'
		assert DiefPaUtil.convertTipoLogradouro(null) == 'RUA'

		assert DiefPaUtil.convertCodigoMunicipio('Belém') == '4278'
		// Unknown and null municipality names give an empty code.
		assert DiefPaUtil.convertCodigoMunicipio('Lisboa') == ''
		assert DiefPaUtil.convertCodigoMunicipio(null) == ''
	}

	@Test
	void formataAReferenciaComoMesEAno() {
		// Returns month and year without the slash, following Constants.MES_ANO; null gives an
		// empty string.
		assert DiefPaUtil.formatReferencia('03/2026') == '032026'
		assert DiefPaUtil.formatReferencia(null) == ''
	}

	@Test
	void geraOAnexoISoParaServicoEExtracaoMineral() {
		assert DiefPaUtil.isGerarAnexoI(TipoContribuinteEnum.SERVICO)
		assert DiefPaUtil.isGerarAnexoI(TipoContribuinteEnum.EXTRACAO_MINERAL)
		assert !DiefPaUtil.isGerarAnexoI(TipoContribuinteEnum.COMERCIO)
		// A null taxpayer type never produces Anexo I.
		assert !DiefPaUtil.isGerarAnexoI(null)
	}
}
