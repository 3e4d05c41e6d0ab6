/*
 * Stand-in for the maker's ERP model (not served by any registry), written from what this project
 * reads. Mapped with JPA so that Hibernate creates its table in the database.
 */
package br.com.projetusinformatica.calima.mlf.model.entity

import javax.persistence.Entity
import javax.persistence.Id
import javax.persistence.ManyToOne

// The totals of an entry
@Entity
class EntradaTotal {

    @Id
    Long id
    @ManyToOne
    Entrada entrada
    BigDecimal vrTotal
    // ICMS withheld by tax substitution
    BigDecimal vrICMSST
}
