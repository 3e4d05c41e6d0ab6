/*
 * Stand-in for the maker's ERP model (not served by any registry), written from what this project
 * reads. Mapped with JPA so that Hibernate creates its table in the database.
 */
package br.com.projetusinformatica.calima.mlf.model.entity

import br.com.projetusinformatica.calima.ger.model.entity.Empresa

import javax.persistence.Entity
import javax.persistence.Id
import javax.persistence.ManyToOne
import javax.persistence.Temporal
import javax.persistence.TemporalType

// A transport document (CT-e) of an entry
@Entity
class ConhecimentoTransporteEntrada {

    @Id
    Long id
    @ManyToOne
    Empresa empresa
    @ManyToOne
    Cfop cfop
    @Temporal(TemporalType.DATE)
    Date dtEntrada
    BigDecimal vrTotal
    BigDecimal vrBaseICMS
    BigDecimal vrICMS
    BigDecimal vrIsentoICMS
    BigDecimal vrOutrosICMS
}
