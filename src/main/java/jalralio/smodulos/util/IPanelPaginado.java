package jalralio.smodulos.util;

/**
 * A panel whose list is shown one page at a time.
 */
public interface IPanelPaginado {

    Paginado getPaginado();
}
