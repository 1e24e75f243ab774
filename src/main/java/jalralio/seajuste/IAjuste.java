package jalralio.seajuste;

import jalralio.smodulos.jpa.AjusteInventario;

/**
 * A source of the inventory adjustment to show: the one it holds at the moment it is asked.
 */
public interface IAjuste {

    AjusteInventario getAjusteInventario();
}
