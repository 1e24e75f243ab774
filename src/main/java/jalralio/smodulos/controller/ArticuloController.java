package jalralio.smodulos.controller;

import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import jalralio.smodulos.jpa.Articulo;

/**
 * Queries on the articles of the inventory.
 */
public class ArticuloController {

    private EntityManagerFactory entityManagerFactory;

    public void setEntityManagerFactory(EntityManagerFactory entityManagerFactory) {
        this.entityManagerFactory = entityManagerFactory;
    }

    /**
     * The active articles (estatus 1) that none of the adjustments with these ainId values covers,
     * ordered by clave.
     */
    public List<Articulo> getListaArticulosSinAjuste(List ids) {
        EntityManager em = entityManagerFactory.createEntityManager();
        try {
            return em.createQuery("SELECT a FROM Articulo a WHERE a.estatus = 1 AND a.id NOT IN"
                    + " (SELECT aia.articulo.id FROM AjusteInventarioArticulo aia WHERE aia.ajusteInventario.ainId IN :ids)"
                    + " ORDER BY a.clave", Articulo.class).setParameter("ids", ids).getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * How many articles have this estatus.
     */
    public int getTotalArticulos(int estatus) {
        EntityManager em = entityManagerFactory.createEntityManager();
        try {
            return em.createQuery("SELECT COUNT(a) FROM Articulo a WHERE a.estatus = :estatus", Long.class)
                    .setParameter("estatus", estatus).getSingleResult().intValue();
        } finally {
            em.close();
        }
    }
}
