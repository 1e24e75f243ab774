/*
 * Shows one inventory adjustment in a dialog that is built once and filled again each time it
 * opens. The constructor lays out the header labels and a read-only table. abrir asks the IAjuste
 * source for its current adjustment, writes the date and comment, replaces every table row with
 * the adjustment's lines and then shows the dialog. Closing only hides the dialog, so the same
 * instance can be opened again for another adjustment.
 */
package jalralio.seajustec;

import java.text.DateFormat;

import javax.persistence.EntityManagerFactory;
import javax.swing.table.DefaultTableModel;

import jalralio.seajuste.IAjuste;
import jalralio.smodulos.jpa.AjusteInventario;
import jalralio.smodulos.jpa.AjusteInventarioArticulo;
import jalralio.sutil.Dialogo;
import jalralio.sutil.converter.FechaConverter;

/**
 * Shows one inventory adjustment, the one its source holds when it opens: its date, comment and
 * lines, each line coloured by the sign of its difference.
 */
public class DMostrarAjusteInv extends javax.swing.JDialog {

    /**
     * The source is asked on every abrir rather than once, so each opening shows whatever
     * adjustment it holds at that moment.
     */
    private final IAjuste source;

    public DMostrarAjusteInv(java.awt.Frame parent, boolean modal, EntityManagerFactory emf, IAjuste source) {
        super(parent, modal);
        this.source = source;
        Dialogo.addEscapeListener(this);
        initComponents();
    }

    public void abrir() {
        // The source must hold an adjustment here, because every following line reads from it.
        AjusteInventario ajuste = source.getAjusteInventario();
        lFechaValor.setText(new FechaConverter(DateFormat.SHORT).convertForward(ajuste.getFecha()));
        lComentarioValor.setText(ajuste.getComentario());
        // The dialog is reused, so this clearing is needed: without it a second opening would add
        // its lines below the first adjustment's.
        modelo.setRowCount(0);
        for (AjusteInventarioArticulo aia : ajuste.getAjusteInventarioArticuloList()) {
            // Each line becomes one row, in the list's id order, filling the columns Clave,
            // Descripción, Existencia, Cantidad and Diferencia.
            modelo.addRow(new Object[]{aia.getArticulo().getClave(), aia.getArticulo().getDescripcion(), aia.getExistencia(), aia.getCantidad(), aia.getDiferencia()});
        }
        setLocationRelativeTo(getParent());
        // For a modal dialog this call blocks until the user closes it.
        setVisible(true);
    }

    private void initComponents() {

        pFondo = new javax.swing.JPanel();
        pDatos = new javax.swing.JPanel();
        lFecha = new javax.swing.JLabel();
        lFechaValor = new javax.swing.JLabel();
        lComentario = new javax.swing.JLabel();
        lComentarioValor = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tArticulos = new javax.swing.JTable();

        // Hiding instead of disposing keeps the components and the model alive for the next abrir.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("Ajuste de Inventario");

        pFondo.setBackground(new java.awt.Color(255, 255, 255));
        pFondo.setLayout(new java.awt.BorderLayout(5, 5));

        pDatos.setOpaque(false);
        pDatos.setLayout(new java.awt.GridLayout(2, 2, 5, 5));

        lFecha.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12)); // NOI18N
        lFecha.setText("Fecha:");
        pDatos.add(lFecha);

        lFechaValor.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12)); // NOI18N
        lFechaValor.setName("lFechaValor"); // NOI18N
        pDatos.add(lFechaValor);

        lComentario.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12)); // NOI18N
        lComentario.setText("Comentario:");
        pDatos.add(lComentario);

        lComentarioValor.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12)); // NOI18N
        lComentarioValor.setName("lComentarioValor"); // NOI18N
        pDatos.add(lComentarioValor);

        pFondo.add(pDatos, java.awt.BorderLayout.NORTH);

        tArticulos.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12)); // NOI18N
        tArticulos.setModel(modelo);
        tArticulos.setName("tArticulos"); // NOI18N
        tArticulos.setPreferredScrollableViewportSize(new java.awt.Dimension(650, 250));
        tArticulos.getTableHeader().setReorderingAllowed(false);
        // The loop sees five columns only because the model was set just above, and each column
        // gets its own renderer instance.
        for (int i = 0; i < tArticulos.getColumnCount(); i++) {
            tArticulos.getColumnModel().getColumn(i).setCellRenderer(new MostrarAjusteRenderer());
        }
        jScrollPane1.setViewportView(tArticulos);

        pFondo.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(pFondo, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * The model already exists when initComponents runs, because field initializers complete
     * before the constructor body.
     */
    private final DefaultTableModel modelo = new DefaultTableModel(new Object[]{"Clave", "Descripci\u00f3n", "Existencia", "Cantidad", "Diferencia"}, 0) {

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            // Columns 0 and 1 report String and columns 2 to 4 report BigDecimal, matching the
            // values abrir puts in each row.
            return columnIndex < 2 ? String.class : java.math.BigDecimal.class;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // Every cell is read-only, so the table only displays.
            return false;
        }
    };
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lComentario;
    private javax.swing.JLabel lComentarioValor;
    private javax.swing.JLabel lFecha;
    private javax.swing.JLabel lFechaValor;
    private javax.swing.JPanel pDatos;
    private javax.swing.JPanel pFondo;
    private javax.swing.JTable tArticulos;
}
