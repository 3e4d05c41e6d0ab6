/*
 * Stand-in for the maker's ERP model (not served by any registry), written from what this project
 * reads. Mapped with JPA so that Hibernate creates its table in the database.
 */
package br.com.projetusinformatica.calima.ger.model.entity

import javax.persistence.Entity
import javax.persistence.FetchType
import javax.persistence.Id
import javax.persistence.JoinColumn
import javax.persistence.ManyToOne
import javax.persistence.OneToMany

@Entity
class Empresa {

    @Id
    Long id
    Integer codigo
    String razaoSocial
    String nomeFantasia
    String cnpj
    // Inscrição estadual
    String ie
    @ManyToOne
    EmpresaEndereco enderecoPrincipal
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "empresa_id")
    Set<EmpresaTelefone> telefones
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "empresa_id")
    Set<EmpresaEmail> emails
    @ManyToOne
    Responsavel responsavelContador
}
