/*
 * Describes one fixed-width text record of eleven monetary amounts. The MapText annotation places
 * each BigDecimal in its own 14-character numeric slot. The slots follow one another with no gaps,
 * from position 5 up to the one starting at 145. The constructor hands the record's identifying
 * constant to RegistroBase.
 */
package br.com.prisanor.diefpa.registro.bloco88

import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.prisanor.diefpa.registro.RegistroBase
import br.com.prisanor.diefpa.util.Constants

class Registro13 extends RegistroBase {

	/**
	 * Each startPos is the previous one plus 14, so changing any size or position means shifting
	 * every later field by the same amount.
	 */
	@MapText(size=14, startPos=5, format=EnumDataFormat.numeric)
	BigDecimal proLaborareRetirada

	@MapText(size=14, startPos=19, format=EnumDataFormat.numeric)
	BigDecimal salarioRemuneracao

	@MapText(size=14, startPos=33, format=EnumDataFormat.numeric)
	BigDecimal encargoSocial
	
	@MapText(size=14, startPos=47, format=EnumDataFormat.numeric)
	BigDecimal outrosImpostosContribuicoes
	
	@MapText(size=14, startPos=61, format=EnumDataFormat.numeric)
	BigDecimal icms
	
	@MapText(size=14, startPos=75, format=EnumDataFormat.numeric)
	BigDecimal frete
	
	@MapText(size=14, startPos=89, format=EnumDataFormat.numeric)
	BigDecimal energiaEletrica
	
	@MapText(size=14, startPos=103, format=EnumDataFormat.numeric)
	BigDecimal aluguelCondominio
	
	@MapText(size=14, startPos=117, format=EnumDataFormat.numeric)
	BigDecimal despesaFinanceira
	
	@MapText(size=14, startPos=131, format=EnumDataFormat.numeric)
	BigDecimal outras

	@MapText(size=14, startPos=145, format=EnumDataFormat.numeric)
	BigDecimal total
	
	Registro13() {
		super(Constants.REG_13)
	}
	

}
