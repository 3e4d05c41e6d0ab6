/*
 * Looks up the Empresa whose codigo equals the given value with one JPQL query, returning whatever
 * the inherited findSingleResult yields for it.
 */
package br.com.prisanor.diefpa.dao;

import br.com.projetusinformatica.calima.ger.model.dao.BasicDAO;
import br.com.projetusinformatica.calima.ger.model.entity.Empresa;

import org.springframework.stereotype.Repository;

@Repository("DiefPaEmpresaDAO")
public class EmpresaDAO extends BasicDAO {

	public Empresa findByCodigo(Integer codigo) {
		return findSingleResult(entityManager.createQuery("SELECT emp FROM Empresa AS emp WHERE emp.codigo = :codigo")
				   								.setParameter("codigo", codigo));
		
	}
}
