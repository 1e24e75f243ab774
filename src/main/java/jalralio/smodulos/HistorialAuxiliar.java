package jalralio.smodulos;

import jalralio.smodulos.jpa.Usuario;

/**
 * Holds the user signed in to the system.
 */
public class HistorialAuxiliar {

    private static Usuario usuario;

    public static Usuario getUsuario() {
        return usuario;
    }

    public static void setUsuario(Usuario usuario) {
        HistorialAuxiliar.usuario = usuario;
    }
}
