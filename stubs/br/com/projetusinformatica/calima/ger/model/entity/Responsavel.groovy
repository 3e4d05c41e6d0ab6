/*
 * Stand-in for the maker's ERP model (not served by any registry), written from what this project
 * reads. Mapped with JPA so that Hibernate creates its table in the database.
 */
package br.com.projetusinformatica.calima.ger.model.entity

import javax.persistence.Entity
import javax.persistence.Id
import javax.persistence.ManyToOne

// A person responsible for a company, such as its accountant
@Entity
class Responsavel {

    @Id
    Long id
    String nome
    String cpf
    String cnpj
    // Registration number at the professional council (CRC)
    String numeroConselho
    @ManyToOne
    CepUf cepUf
    String telefone
    String email
}
