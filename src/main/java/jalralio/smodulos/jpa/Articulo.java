/*
 * Maps one row of the articulo table to an article with a key code, a description and a status.
 * Only the description can be changed through this class.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An article of the inventory. estatus 1 marks an active article.
 */
@Entity
@Table(name = "articulo")
public class Articulo implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "id")
    private Integer id;
    @Column(name = "clave")
    private String clave;
    @Column(name = "descripcion")
    private String descripcion;
    /**
     * This is an Integer, so a row may hold null, and such an article does not pass the estatus =
     * 1 filter.
     */
    @Column(name = "estatus")
    private Integer estatus;

    public Integer getId() {
        return id;
    }

    public String getClave() {
        return clave;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Integer getEstatus() {
        return estatus;
    }
}
