/*
 * Describes one fixed-width text record of ten monetary amounts. MapText maps each BigDecimal to a
 * 14-character numeric slot. The slots run back to back from position 5 to the one starting at
 * 131. The constructor passes REG_18 to RegistroBase as the record's identifier.
 */
package br.com.prisanor.diefpa.registro.bloco88

import br.com.projetusinformatica.novelty2.text.generator.annotation.MapText
import br.com.projetusinformatica.novelty2.text.generator.annotation.enumerated.EnumDataFormat
import br.com.prisanor.diefpa.registro.RegistroBase
import br.com.prisanor.diefpa.util.Constants

class Registro18 extends RegistroBase {

	@MapText(size=14, startPos=5, format=EnumDataFormat.numeric)
	BigDecimal saidaPrestacao
	
	@MapText(size=14, startPos=19, format=EnumDataFormat.numeric)
	BigDecimal totalOutrosDebitos
	
	@MapText(size=14, startPos=33, format=EnumDataFormat.numeric)
	BigDecimal saldoCredorTransfMesmoGrupo
	
	@MapText(size=14, startPos=47, format=EnumDataFormat.numeric)
	BigDecimal saldoCredorOutroEstabelecimento
	
	@MapText(size=14, startPos=61, format=EnumDataFormat.numeric)
	BigDecimal outrosDebitos
	
	@MapText(size=14, startPos=75, format=EnumDataFormat.numeric)
	BigDecimal totalEstornoCredito

	@MapText(size=14, startPos=89, format=EnumDataFormat.numeric)
	BigDecimal transferenciaCredito
	
	@MapText(size=14, startPos=103, format=EnumDataFormat.numeric)
	BigDecimal outrosEstornosCredito
	
	@MapText(size=14, startPos=117, format=EnumDataFormat.numeric)
	BigDecimal debitoDifalSaidaOutraUF
	
	/**
	 * This is the last slot: 131 plus 14 puts its end just before position 145, so a new field
	 * appended here would start at 145.
	 */
	@MapText(size=14, startPos=131, format=EnumDataFormat.numeric)
	BigDecimal total
	
	Registro18() {
		super(Constants.REG_18)
	}
}
