package jalralio.smodulos.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A query whose results are read one page at a time. actualizarResultados loads the current page
 * and sets the count of pages; pages count from 1.
 */
public abstract class Paginado {

    public static final String PROP_PAGINA = "pagina";
    public static final String PROP_TOTAL_PAGINAS = "totalPaginas";
    public static final int TAMANO_PAGINA = 10;
    protected final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private int pagina = 1;
    private int totalPaginas = 1;

    public abstract void actualizarResultados();

    public int getPagina() {
        return pagina;
    }

    public void setPagina(int pagina) {
        int oldPagina = this.pagina;
        this.pagina = pagina;
        propertyChangeSupport.firePropertyChange(PROP_PAGINA, oldPagina, pagina);
    }

    public int getTotalPaginas() {
        return totalPaginas;
    }

    /**
     * Sets the count of pages for this many results, at least one; a current page past the last
     * moves to the last.
     */
    protected void setTotalElementos(long totalElementos) {
        int oldTotalPaginas = totalPaginas;
        totalPaginas = Math.max(1, (int) ((totalElementos + TAMANO_PAGINA - 1) / TAMANO_PAGINA));
        propertyChangeSupport.firePropertyChange(PROP_TOTAL_PAGINAS, oldTotalPaginas, totalPaginas);
        if (pagina > totalPaginas) {
            setPagina(totalPaginas);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
