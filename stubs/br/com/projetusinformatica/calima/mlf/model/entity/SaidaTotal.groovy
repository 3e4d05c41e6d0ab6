/*
 * Stand-in for the maker's ERP model (not served by any registry), written from what this project
 * reads. Mapped with JPA so that Hibernate creates its table in the database.
 */
package br.com.projetusinformatica.calima.mlf.model.entity

import javax.persistence.Entity
import javax.persistence.Id
import javax.persistence.ManyToOne

// The totals of an exit
@Entity
class SaidaTotal {

    @Id
    Long id
    @ManyToOne
    Saida saida
    BigDecimal vrTotal
    // ICMS withheld by tax substitution
    BigDecimal vrICMSST
}
