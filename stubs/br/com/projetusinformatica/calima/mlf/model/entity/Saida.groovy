/*
 * Stand-in for the maker's ERP model (not served by any registry), written from what this project
 * reads. Mapped with JPA so that Hibernate creates its table in the database.
 */
package br.com.projetusinformatica.calima.mlf.model.entity

import br.com.projetusinformatica.calima.ger.model.entity.Empresa
import br.com.projetusinformatica.calima.ger.model.entity.ForCli

import javax.persistence.Entity
import javax.persistence.Id
import javax.persistence.JoinColumn
import javax.persistence.ManyToOne
import javax.persistence.OneToMany
import javax.persistence.Temporal
import javax.persistence.TemporalType

// An exit (sale) invoice of the company
@Entity
class Saida {

    @Id
    Long id
    @ManyToOne
    Empresa empresa
    @Temporal(TemporalType.DATE)
    Date dtSaida
    @ManyToOne
    ForCli forcli
    @OneToMany
    @JoinColumn(name = "saida_id")
    List<DivisaoProduto> divisoesProduto
    @OneToMany
    @JoinColumn(name = "saida_id")
    List<DivisaoServico> divisoesServico
}
