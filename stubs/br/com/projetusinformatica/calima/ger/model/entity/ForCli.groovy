/*
 * Stand-in for the maker's ERP model (not served by any registry), written from what this project
 * reads. Mapped with JPA so that Hibernate creates its table in the database.
 */
package br.com.projetusinformatica.calima.ger.model.entity

import javax.persistence.Entity
import javax.persistence.Id
import javax.persistence.JoinColumn
import javax.persistence.OneToMany

// A supplier or client of the company
@Entity
class ForCli {

    @Id
    Long id
    String cnpj
    @OneToMany
    @JoinColumn(name = "forcli_id")
    List<ForCliEndereco> enderecos
}
