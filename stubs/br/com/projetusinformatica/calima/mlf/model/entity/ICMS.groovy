/*
 * Stand-in for the maker's ERP model (not served by any registry), written from what this project
 * reads. Mapped with JPA so that Hibernate creates its table in the database.
 */
package br.com.projetusinformatica.calima.mlf.model.entity

import javax.persistence.Entity
import javax.persistence.Id
import javax.persistence.JoinColumn
import javax.persistence.ManyToOne
import javax.persistence.OneToOne

// The monthly ICMS apuration of a company
@Entity
class ICMS {

    @Id
    Long id
    @ManyToOne
    EmpresaMLF empresaMLF
    // Month and year, written MM/yyyy
    String referencia
    BigDecimal vrSaidasDebitoImposto
    BigDecimal vrOutrosDebitos
    BigDecimal vrEstornoCreditos
    BigDecimal vrTotalDebitos
    BigDecimal vrEntradaCreditoImposto
    BigDecimal vrEstornoDebitos
    BigDecimal vrOutrosCreditos
    BigDecimal vrDeducaoIncentivoCultura
    BigDecimal vrSaldoCredorPeriodoAnterior
    BigDecimal vrSubTotalCreditos
    BigDecimal vrSaldoDevedor
    BigDecimal vrDeducoes
    BigDecimal vrDeducaoFECP
    BigDecimal vrImpostoRecolher
    BigDecimal vrSaldoCredor
    BigDecimal vrImposto
    BigDecimal vrTotal
    @OneToOne
    @JoinColumn(name = "icmsinfcomp_id")
    ICMSInfComp ICMSInfComp
}
