package jalralio.seusuario;

/**
 * The dialog that picks a user.
 */
public class DSelUsuario extends javax.swing.JDialog {
}
