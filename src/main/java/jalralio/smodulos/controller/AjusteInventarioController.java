/*
 * Searches inventory adjustments by text and date range and exposes one page of results as a bound
 * property. Setting either date returns to page 1 and reloads at once; setting the search text
 * only returns to page 1 and waits for an explicit actualizarResultados. Each reload runs a count
 * query for the total and a page-sized query, wraps each row with its historial and publishes the
 * list through setListaElementos. setEntityManagerFactory must come before any date is set or any
 * reload, because each reload opens its own EntityManager from it.
 */
package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.TypedQuery;

import jalralio.smodulos.AjusteInventarioHistorial;
import jalralio.smodulos.jpa.AjusteInventario;
import jalralio.smodulos.util.Paginado;

/**
 * Finds the inventory adjustments recorded between fechaIni and fechaFin whose comment or user
 * login holds busqueda, newest first, one page at a time into listaElementos.
 */
public class AjusteInventarioController extends Paginado {

    public static final String PROP_FECHAINI = "fechaIni";
    public static final String PROP_FECHAFIN = "fechaFin";
    public static final String PROP_BUSQUEDA = "busqueda";
    public static final String PROP_LISTAELEMENTOS = "listaElementos";
    private EntityManagerFactory entityManagerFactory;
    private Date fechaIni;
    private Date fechaFin;
    private String busqueda;
    private List<AjusteInventarioHistorial> listaElementos = new ArrayList<>();

    public void setEntityManagerFactory(EntityManagerFactory entityManagerFactory) {
        this.entityManagerFactory = entityManagerFactory;
    }

    /**
     * A null date leaves that end of the range open; the end date counts its whole day. An empty
     * busqueda matches every adjustment.
     */
    @Override
    public void actualizarResultados() {
        // Both queries share this FROM and WHERE text, so the count and the page cover the same
        // rows. The date clauses appear only for non-null dates, so a null date is never bound as
        // a parameter.
        String condicion = " FROM AjusteInventario a WHERE (LOWER(a.comentario) LIKE :busqueda OR LOWER(a.historial.usuario.usuario) LIKE :busqueda)"
                + (fechaIni == null ? "" : " AND a.fecha >= :fechaIni")
                + (fechaFin == null ? "" : " AND a.fecha < :fechaFin");
        EntityManager em = entityManagerFactory.createEntityManager();
        try {
            TypedQuery<Long> total = em.createQuery("SELECT COUNT(a)" + condicion, Long.class);
            // ainId breaks ties between equal timestamps, so paging through adjustments recorded
            // at the same moment neither repeats nor skips rows.
            TypedQuery<AjusteInventario> query = em.createQuery("SELECT a" + condicion + " ORDER BY a.fecha DESC, a.ainId DESC", AjusteInventario.class);
            for (TypedQuery<?> q : Arrays.asList(total, query)) {
                // The text is lowercased and wrapped in %, and both columns are lowercased too, so
                // it matches anywhere and ignores case; for example "Ana" becomes "%ana%".
                q.setParameter("busqueda", "%" + (busqueda == null ? "" : busqueda.toLowerCase()) + "%");
                if (fechaIni != null) {
                    // If the start is day D at 10:30, the bound is D at 00:00, so the whole first
                    // day counts.
                    q.setParameter("fechaIni", inicioDelDia(fechaIni, 0));
                }
                if (fechaFin != null) {
                    // If the end is day D, the bound is D+1 at 00:00, and the strict < keeps
                    // everything up to the last instant of D.
                    q.setParameter("fechaFin", inicioDelDia(fechaFin, 1));
                }
            }
            setTotalElementos(total.getSingleResult());
            // Rows to skip are (page − 1) × TAMANO_PAGINA; with a page size of 20, page 3 skips 40
            // and reads rows 41 to 60.
            query.setFirstResult((getPagina() - 1) * TAMANO_PAGINA).setMaxResults(TAMANO_PAGINA);
            List<AjusteInventarioHistorial> lista = new ArrayList<>();
            for (AjusteInventario ajuste : query.getResultList()) {
                // Each row is wrapped while the EntityManager is still open, before the finally
                // closes it.
                lista.add(new AjusteInventarioHistorial(ajuste, ajuste.getHistorial()));
            }
            setListaElementos(lista);
        } finally {
            em.close();
        }
    }

    /**
     * Midnight of the given day in the default time zone, moved by diasDespues days. Calendar.add
     * carries over into the month and year, so the last day of a month plus one gives the first of
     * the next.
     */
    private static Date inicioDelDia(Date fecha, int diasDespues) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fecha);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, diasDespues);
        return calendar.getTime();
    }

    /**
     * A changed date is a new search: it starts again at page 1 and runs at once, since the date
     * pickers have no other hook to run it.
     */
    private void buscar(String propiedad, Object anterior, Object nuevo) {
        // The event fires before the reload, so listeners see the new date first;
        // PropertyChangeSupport sends nothing when old and new are equal and non-null.
        propertyChangeSupport.firePropertyChange(propiedad, anterior, nuevo);
        // Setting the same date again, or null over null, neither resets the page nor runs a
        // query.
        if (!Objects.equals(anterior, nuevo)) {
            setPagina(1);
            actualizarResultados();
        }
    }

    public Date getFechaIni() {
        return fechaIni;
    }

    public void setFechaIni(Date fechaIni) {
        Date oldFechaIni = this.fechaIni;
        this.fechaIni = fechaIni;
        buscar(PROP_FECHAINI, oldFechaIni, fechaIni);
    }

    public Date getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(Date fechaFin) {
        Date oldFechaFin = this.fechaFin;
        this.fechaFin = fechaFin;
        buscar(PROP_FECHAFIN, oldFechaFin, fechaFin);
    }

    public String getBusqueda() {
        return busqueda;
    }

    public void setBusqueda(String busqueda) {
        String oldBusqueda = this.busqueda;
        this.busqueda = busqueda;
        propertyChangeSupport.firePropertyChange(PROP_BUSQUEDA, oldBusqueda, busqueda);
        // A changed text is a new search too; the panel runs it on Enter, so it is not run here.
        if (!Objects.equals(oldBusqueda, busqueda)) {
            setPagina(1);
        }
    }

    public List<AjusteInventarioHistorial> getListaElementos() {
        return listaElementos;
    }

    public void setListaElementos(List<AjusteInventarioHistorial> listaElementos) {
        List<AjusteInventarioHistorial> oldListaElementos = this.listaElementos;
        this.listaElementos = listaElementos;
        // The wrappers do not override equals, so a reload that finds rows always fires. An empty
        // list replacing an empty list is equal and fires nothing, which also covers a first
        // reload with no results.
        propertyChangeSupport.firePropertyChange(PROP_LISTAELEMENTOS, oldListaElementos, listaElementos);
    }
}
