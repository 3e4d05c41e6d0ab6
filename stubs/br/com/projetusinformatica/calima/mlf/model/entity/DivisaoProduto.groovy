/*
 * Stand-in for the maker's ERP model (not served by any registry), written from what this project
 * reads. Mapped with JPA so that Hibernate creates its table in the database.
 */
package br.com.projetusinformatica.calima.mlf.model.entity

import javax.persistence.Entity
import javax.persistence.Id
import javax.persistence.ManyToOne

// The product part of an entry or exit, under one CFOP
@Entity
class DivisaoProduto {

    @Id
    Long id
    @ManyToOne
    Cfop cfop
    BigDecimal vrTotal
    BigDecimal vrICMSBase
    BigDecimal vrICMS
    BigDecimal vrICMSIsento
    BigDecimal vrICMSNaoTributado
    BigDecimal vrICMSOutras
}
