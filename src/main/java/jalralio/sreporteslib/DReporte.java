package jalralio.sreporteslib;

import net.sf.jasperreports.swing.JRViewer;

/**
 * The shared report viewer: shows the JRViewer it is given.
 */
public class DReporte extends javax.swing.JDialog {

    private JRViewer visor;

    public DReporte(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Reporte");
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
    }

    /**
     * Puts this viewer in place of the one the dialog held.
     */
    public void setVisor(JRViewer visor) {
        if (this.visor != null) {
            getContentPane().remove(this.visor);
        }
        this.visor = visor;
        getContentPane().add(visor, java.awt.BorderLayout.CENTER);
    }

    public void abrir() {
        setSize(900, 700);
        setLocationRelativeTo(getParent());
        setVisible(true);
    }
}
