/*
 * Maps one ajuste_inventario_articulo row: the line that ties an article to an adjustment and
 * carries three quantities. This entity owns the link to the adjustment through the ain_id column.
 * The difference is read from its own column, not computed from the other two.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import java.math.BigDecimal;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * One line of an adjustment: the stock expected (existencia), the stock counted (cantidad) and
 * their difference as recorded.
 */
@Entity
@Table(name = "ajuste_inventario_articulo")
public class AjusteInventarioArticulo implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    /**
     * ain_id joins on the adjustment's ain_id column, not on an id column.
     */
    @JoinColumn(name = "ain_id", referencedColumnName = "ain_id")
    @ManyToOne
    private AjusteInventario ajusteInventario;
    @JoinColumn(name = "articulo_id", referencedColumnName = "id")
    @ManyToOne
    private Articulo articulo;
    /**
     * Precision 12 with scale 2 allows up to ten integer digits and two decimals, for example
     * 1234567890.25.
     */
    @Column(name = "existencia", precision = 12, scale = 2)
    private BigDecimal existencia;
    @Column(name = "cantidad", precision = 12, scale = 2)
    private BigDecimal cantidad;
    /**
     * The recorded difference is shown unchanged in the dialog's Diferencia column.
     */
    @Column(name = "diferencia", precision = 12, scale = 2)
    private BigDecimal diferencia;

    public Integer getId() {
        return id;
    }

    public AjusteInventario getAjusteInventario() {
        return ajusteInventario;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public BigDecimal getExistencia() {
        return existencia;
    }

    public BigDecimal getCantidad() {
        return cantidad;
    }

    public BigDecimal getDiferencia() {
        return diferencia;
    }
}
