/*
 * Maps one row of ajuste_inventario to an adjustment header and exposes it through getters only.
 * Each header has a timestamp, a free-text comment, a link to the historial row of who recorded
 * it, and its article lines.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * An inventory adjustment: the stock counted for a set of articles on one date.
 */
@Entity
@Table(name = "ajuste_inventario")
public class AjusteInventario implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * This key is the tie-breaker in the adjustments query's ordering, and the article lines join
     * on its column.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "ain_id")
    private Integer ainId;
    /**
     * Stored with its time of day, which is why the controller's date filters compare against
     * midnights.
     */
    @Column(name = "fecha")
    @Temporal(TemporalType.TIMESTAMP)
    private Date fecha;
    @Column(name = "comentario")
    private String comentario;
    @JoinColumn(name = "historial_id", referencedColumnName = "id")
    @ManyToOne
    private Historial historial;
    /**
     * Inverse side of AjusteInventarioArticulo.ajusteInventario; the lines load ordered by their
     * id, which is the row order the detail dialog shows.
     */
    @OneToMany(mappedBy = "ajusteInventario")
    @OrderBy("id")
    private List<AjusteInventarioArticulo> ajusteInventarioArticuloList;

    public Integer getAinId() {
        return ainId;
    }

    public Date getFecha() {
        return fecha;
    }

    public String getComentario() {
        return comentario;
    }

    public Historial getHistorial() {
        return historial;
    }

    public List<AjusteInventarioArticulo> getAjusteInventarioArticuloList() {
        return ajusteInventarioArticuloList;
    }
}
