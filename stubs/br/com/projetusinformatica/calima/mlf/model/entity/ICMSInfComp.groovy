/*
 * Stand-in for the maker's ERP model (not served by any registry), written from what this project
 * reads. Mapped with JPA so that Hibernate creates its table in the database.
 */
package br.com.projetusinformatica.calima.mlf.model.entity

import javax.persistence.Entity
import javax.persistence.FetchType
import javax.persistence.Id
import javax.persistence.JoinColumn
import javax.persistence.OneToMany

// Complementary information of an ICMS apuration
@Entity
class ICMSInfComp {

    @Id
    Long id
    BigDecimal quaVI_67_VrCredPresumido
    @OneToMany(fetch = FetchType.EAGER)
    @JoinColumn(name = "icmsinfcomp_id")
    List<ICMSInfCompDifal> listaICMSInfCompDifal
}
