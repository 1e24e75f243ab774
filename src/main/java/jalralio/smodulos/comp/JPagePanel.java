/*
 * Drives page navigation for a Paginado and mirrors its state. Each button sets a page, asks the
 * Paginado to fetch that page's results and moves the focus back to the first given component. The
 * panel listens to every property change of the Paginado and, on each one, redraws the label and
 * enables or disables the buttons. The constructor draws the initial state once so the label is
 * correct before any event arrives.
 */
package jalralio.smodulos.comp;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JComponent;

import jalralio.smodulos.util.Paginado;

/**
 * Moves a Paginado through its pages: first, previous, next and last, with "página N de M". After
 * a page change the first of the given components gets the focus.
 */
public class JPagePanel extends javax.swing.JPanel implements PropertyChangeListener {

    private final Paginado paginado;
    private final JComponent[] componentes;

    public JPagePanel(Paginado paginado, JComponent[] componentes) {
        this.paginado = paginado;
        this.componentes = componentes;
        initComponents();
        // Because the panel is registered on the Paginado, it follows changes made anywhere, such
        // as a search that publishes a new list of results.
        paginado.addPropertyChangeListener(this);
        mostrarPagina();
    }

    private void initComponents() {

        bPrimera = new javax.swing.JButton();
        bAnterior = new javax.swing.JButton();
        lPagina = new javax.swing.JLabel();
        bSiguiente = new javax.swing.JButton();
        bUltima = new javax.swing.JButton();

        setOpaque(false);

        bPrimera.setText("<<");
        bPrimera.setName("bPrimera"); // NOI18N
        bPrimera.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                irAPagina(1);
            }
        });
        add(bPrimera);

        bAnterior.setText("<");
        bAnterior.setName("bAnterior"); // NOI18N
        bAnterior.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // This button is enabled only while the page is above 1, so the target page stays
                // at least 1.
                irAPagina(paginado.getPagina() - 1);
            }
        });
        add(bAnterior);

        lPagina.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));
        lPagina.setName("lPagina"); // NOI18N
        add(lPagina);

        bSiguiente.setText(">");
        bSiguiente.setName("bSiguiente"); // NOI18N
        bSiguiente.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                irAPagina(paginado.getPagina() + 1);
            }
        });
        add(bSiguiente);

        bUltima.setText(">>");
        bUltima.setName("bUltima"); // NOI18N
        bUltima.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // This button is enabled only while the page is below the total, so it always
                // moves forward.
                irAPagina(paginado.getTotalPaginas());
            }
        });
        add(bUltima);
    }

    private void irAPagina(int pagina) {
        paginado.setPagina(pagina);
        // The results are fetched here, right after the page is set.
        paginado.actualizarResultados();
        // The focus goes to the first component handed in; an empty array would throw here.
        componentes[0].requestFocusInWindow();
    }

    private void mostrarPagina() {
        int pagina = paginado.getPagina();
        int total = paginado.getTotalPaginas();
        // For example, page 3 of 5 enables all four buttons, page 1 of 5 disables only the first
        // two, and page 1 of 1 disables all four.
        lPagina.setText("p\u00e1gina " + pagina + " de " + total);
        bPrimera.setEnabled(pagina > 1);
        bAnterior.setEnabled(pagina > 1);
        bSiguiente.setEnabled(pagina < total);
        bUltima.setEnabled(pagina < total);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        mostrarPagina();
    }

    private javax.swing.JButton bAnterior;
    private javax.swing.JButton bPrimera;
    private javax.swing.JButton bSiguiente;
    private javax.swing.JButton bUltima;
    private javax.swing.JLabel lPagina;
}
