/*
 * Stand-in for the maker's ERP model (not served by any registry), written from what this project
 * reads. Mapped with JPA so that Hibernate creates its table in the database.
 */
package br.com.projetusinformatica.calima.ger.model.entity

import javax.persistence.Entity
import javax.persistence.Id

@Entity
class CepLocalidade {

    @Id
    Long id
    // Name of the municipality
    String nome
}
