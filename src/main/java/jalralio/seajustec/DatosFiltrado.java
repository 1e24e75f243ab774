/*
 * Holds the result of an inventory adjustment filter: three counters, the list of articles that
 * were not adjusted, and a date. Each setter stores the new value and fires a property change
 * event carrying the old and new values through one shared PropertyChangeSupport. DSeleccion reads
 * these values to build report parameters and the spreadsheet rows. The three totals are separate
 * fields, and nothing here keeps them consistent with each other or with the list size.
 */
package jalralio.seajustec;

import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jalralio.smodulos.jpa.Articulo;

public class DatosFiltrado {

    private int totalArticulos = 0;
    static final private String PROP_TOTAL_ARTICULOS = "totalArticulos";
    private int totalArticulosSinAjustar = 0;
    static final private String PROP_TOTAL_ARTICULOS_SIN_AJUSTAR = "totalArticulosSinAjustar";
    private int totalArticulosAjustados = 0;
    static final private String PROP_TOTAL_ARTICULOS_AJUSTADOS = "totalArticulosAjustados";
    /**
     * Starts as an empty list, so the outputs produce no rows rather than failing before a list is
     * set.
     */
    private List<Articulo> listaArticulosSinAjustar = new ArrayList<>();
    static final private String PROP_LISTA_ARTICULOS_SIN_AJUSTAR = "listaArticulosSinAjustar";
    private Date fecha;
    static final private String PROP_FECHA = "fecha";
    /**
     * The pattern uses a 12-hour hour and an AM/PM marker. For example, 14:05:09 is shown as
     * 2:05:09 followed by the locale's PM marker.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy h:mm:ss a");
    /**
     * Events are suppressed when the old and new values are equal. For example, changing
     * totalArticulos from 5 to 5 fires nothing.
     */
    PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);

    public int getTotalArticulos() {
        return totalArticulos;
    }

    public void setTotalArticulos(int totalArticulos) {
        int oldArticulos = this.totalArticulos;
        this.totalArticulos = totalArticulos;
        propertyChange.firePropertyChange(PROP_TOTAL_ARTICULOS, oldArticulos, totalArticulos);
    }

    public int getTotalArticulosSinAjustar() {
        return totalArticulosSinAjustar;
    }

    public void setTotalArticulosSinAjustar(int totalArticulosSinAjustar) {
        int oldArticulosSinAjustar = this.totalArticulosSinAjustar;
        this.totalArticulosSinAjustar = totalArticulosSinAjustar;
        propertyChange.firePropertyChange(PROP_TOTAL_ARTICULOS_SIN_AJUSTAR, oldArticulosSinAjustar, totalArticulosSinAjustar);
    }

    public int getTotalArticulosAjustados() {
        return totalArticulosAjustados;
    }

    public void setTotalArticulosAjustados(int totalArticulosAjustados) {
        int oldArticulosAjustados = this.totalArticulosAjustados;
        this.totalArticulosAjustados = totalArticulosAjustados;
        propertyChange.firePropertyChange(PROP_TOTAL_ARTICULOS_AJUSTADOS, oldArticulosAjustados, totalArticulosAjustados);
    }

    public List<Articulo> getListaArticulosSinAjustar() {
        return listaArticulosSinAjustar;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list appear
     * in the exported rows and the report.
     */
    public void setListaArticulosSinAjustar(List<Articulo> listaArticulosSinAjustar) {
        List<Articulo> oldlistaArticulos = this.listaArticulosSinAjustar;
        this.listaArticulosSinAjustar = listaArticulosSinAjustar;
        propertyChange.firePropertyChange(PROP_LISTA_ARTICULOS_SIN_AJUSTAR, oldlistaArticulos, this.listaArticulosSinAjustar);
    }

    public Date getFecha() {
        return fecha;
    }

    /**
     * setFecha must have been called with a non-null date first, because formatting a null date
     * throws.
     */
    public String getFechatoString() {
        return sdf.format(fecha);
    }

    public void setFecha(Date fecha) {
        Date oldFecha = this.fecha;
        this.fecha = fecha;
        propertyChange.firePropertyChange(PROP_FECHA, oldFecha, fecha);
    }
}
