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

// An entry (purchase) invoice of the company
@Entity
class Entrada {

    @Id
    Long id
    @ManyToOne
    Empresa empresa
    @Temporal(TemporalType.DATE)
    Date dtEntrada
    @ManyToOne
    ForCli forcli
    @OneToMany
    @JoinColumn(name = "entrada_id")
    List<DivisaoProduto> divisoesProduto
    @OneToMany
    @JoinColumn(name = "entrada_id")
    List<DivisaoServico> divisoesServico
}
