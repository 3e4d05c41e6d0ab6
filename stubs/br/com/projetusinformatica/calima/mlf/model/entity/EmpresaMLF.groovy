/*
 * Stand-in for the maker's ERP model (not served by any registry), written from what this project
 * reads. Mapped with JPA so that Hibernate creates its table in the database.
 */
package br.com.projetusinformatica.calima.mlf.model.entity

import br.com.projetusinformatica.calima.ger.model.entity.Empresa

import javax.persistence.Entity
import javax.persistence.Id
import javax.persistence.ManyToOne

// The company as the tax books module sees it
@Entity
class EmpresaMLF {

    @Id
    Long id
    @ManyToOne
    Empresa empresa
}
