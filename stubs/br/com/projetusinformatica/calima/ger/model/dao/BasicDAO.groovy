/*
 * Stand-in for the maker's ERP data access base class (not served by any registry), written from
 * what this project calls. Spring injects the shared EntityManager.
 */
package br.com.projetusinformatica.calima.ger.model.dao

import javax.persistence.EntityManager
import javax.persistence.PersistenceContext
import javax.persistence.Query

abstract class BasicDAO {

    @PersistenceContext
    protected EntityManager entityManager

    // The one row of the query; NoResultException and NonUniqueResultException reach the caller
    public <T> T findSingleResult(Query query) {
        return (T) query.getSingleResult()
    }
}
