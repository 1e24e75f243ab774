/*
 * Shows a small dialog where the user picks one of two outputs for the articles that were not
 * adjusted: a JasperReports report shown in a DReporte viewer, or an .xls sheet written with
 * Apache POI. abrir stores the DatosFiltrado and shows the dialog. The Aceptar button hides the
 * dialog and calls lanzarReporte or exportarAExcel, depending on the selected radio button. Both
 * outputs read datosFiltro, so abrir or setDatosFiltro must run before the button is pressed. The
 * report viewer dialog is built on the first report and reused after that.
 */
package jalralio.seajustec;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.swing.JRViewer;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import jalralio.smodulos.jpa.Articulo;
import jalralio.sreporteslib.DReporte;
import jalralio.sutil.Dialogo;

public class DSeleccion extends javax.swing.JDialog {

    /**
     * Left null until the first lanzarReporte call creates it. Later reports replace its viewer
     * instead of building a new dialog.
     */
    private DReporte dRep;
    /**
     * Null until abrir or setDatosFiltro is called. Both outputs dereference it, so pressing
     * Aceptar before either call fails.
     */
    private DatosFiltrado datosFiltro;
    static final private String PROP_DATOS_FILTRO = "datosFiltro";
    /**
     * Package-private, so listeners for the datosFiltro event can only be attached from within
     * this package.
     */
    PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);

    /**
     * Escape handling is registered before initComponents builds the controls.
     */
    public DSeleccion(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        Dialogo.addEscapeListener(this);
        initComponents();
        setResizable(false);
    }

    /**
     * The report option is reselected on every open, so a choice from an earlier use is not kept.
     * When the dialog was constructed modal, setVisible blocks here until the dialog is hidden.
     */
    public void abrir(DatosFiltrado datosExportar) {
        datosFiltro = datosExportar;
        setLocationRelativeTo(getParent());
        rbReporte.setSelected(true);              
        setVisible(true);
    }

    /**
     * The chooser accepts only directories. The file name is always inventario.xls inside the
     * chosen directory, and FileOutputStream overwrites any existing file with that name. If the
     * user cancels, nothing is written.
     */
    public void exportarAExcel() {
        JFileChooser jfc = new JFileChooser();
        jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (jfc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {

            String rutaSalida = jfc.getSelectedFile().getPath();
            // This is the row index: the header goes in row 0 and each article in the next row.
            // For example, three articles fill rows 0 to 3.
            int i = 0;

            HSSFWorkbook libro = new HSSFWorkbook();
            HSSFSheet hoja = libro.createSheet();
            HSSFRow fila = hoja.createRow(i);
            HSSFCell celda = fila.createCell(0);
            HSSFRichTextString texto = new HSSFRichTextString("CLAVE");
            celda.setCellValue(texto);
            celda = fila.createCell(1);
            texto = new HSSFRichTextString("CANTIDAD");
            celda.setCellValue(texto);

            /* Recorremos la listaArticulos para introducir los elementos en las distintas celdas */
            for (Articulo art : datosFiltro.getListaArticulosSinAjustar()) {
                i++;
                fila = hoja.createRow(i);
                celda = fila.createCell(0);
                texto = new HSSFRichTextString(art.getClave());
                celda.setCellValue(texto);
                celda = fila.createCell(1);
                // The quantity is stored as the text "0" rather than a number, so the spreadsheet
                // sees a text cell.
                texto = new HSSFRichTextString("0");
                celda.setCellValue(texto);

            }
            // The loop runs once, with m = 0, so only the CLAVE column is sized to its contents.
            for (int m = 0; m < 1; m++) {
                hoja.autoSizeColumn(m);
            }
            // On success a confirmation is shown and the dialog stays hidden. On an IOException
            // the user sees an error message and the stack trace is printed.
            try {
                /* Escritura de los datos en un fichero */
                FileOutputStream elFichero = new FileOutputStream(rutaSalida + File.separator + "inventario.xls");
                libro.write(elFichero);
                elFichero.close();
                JOptionPane.showMessageDialog(this, "Archivo Creado Correctamente.", "CORRECTO", JOptionPane.INFORMATION_MESSAGE);
                setVisible(false);
            } catch (IOException | HeadlessException e) {
                JOptionPane.showMessageDialog(this, "No se pudo crear el archivo.", "ERROR", JOptionPane.ERROR_MESSAGE);
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the compiled report loaded from the classpath. The data source is the
     * unadjusted-article beans, and the report parameter LISTA holds four strings.
     */
    public void lanzarReporte() {
        // The order of LISTA is: formatted date, unadjusted total, adjusted total, overall total.
        // The report reads them by position. getFechatoString needs a date to have been set.
        String[] param = {datosFiltro.getFechatoString(), String.valueOf(datosFiltro.getTotalArticulosSinAjustar()), String.valueOf(datosFiltro.getTotalArticulosAjustados()), String.valueOf(datosFiltro.getTotalArticulos())};
        InputStream isRep = this.getClass().getResourceAsStream("/jalralio/seajustec/rep/RepArticulosPorAjustar.jasper");
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(datosFiltro.getListaArticulosSinAjustar());
        HashMap hm = new HashMap();
        hm.put("LISTA", Arrays.asList(param));
        // Creating the viewer dialog lazily ties it to the same parent frame as this dialog.
        if (dRep == null) {
            dRep = new DReporte((Frame) getParent(), true);
            System.out.println( dRep);
        }
        try {
            // If filling fails with a JRException, the error is logged and no viewer opens.
            JasperPrint jasperPrint = JasperFillManager.fillReport(isRep, hm, ds);
            dRep.setVisor(new JRViewer(jasperPrint));
            // A fill that yields zero pages, for example from an empty list, still replaces the
            // viewer but opens nothing and shows no message.
            if (jasperPrint.getPages().size() > 0) {
                dRep.abrir();
            }
        } catch (JRException ex) {
            Logger.getLogger(DMostrarAjusteInv.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds the two radio buttons and the Aceptar button, and lays them out vertically on a white
     * panel.
     */
    private void initComponents() {

        bgFiltrar = new javax.swing.ButtonGroup();
        pFondo = new javax.swing.JPanel();
        rbReporte = new javax.swing.JRadioButton();
        rbExcel = new javax.swing.JRadioButton();
        pBoton = new javax.swing.JPanel();
        bAceptar = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("M\u00e9todo de Filtrado");
        setResizable(false);

        pFondo.setBackground(new java.awt.Color(255, 255, 255));

        // Being in the same ButtonGroup makes the two radio buttons mutually exclusive, so exactly
        // one output is chosen.
        bgFiltrar.add(rbReporte);
        rbReporte.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 14)); // NOI18N
        rbReporte.setSelected(true);
        rbReporte.setText("Mostrar Reporte de Art\u00edculos que no se ajustaron.");

        bgFiltrar.add(rbExcel);
        rbExcel.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 14)); // NOI18N
        rbExcel.setText("Exportar en formato excel, Art\u00edculos que no se ajustaron.");
        pBoton.setOpaque(false);

        bAceptar.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 14)); // NOI18N
        bAceptar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/seajustec/resources/select24.png"))); // NOI18N
        bAceptar.setText("Aceptar");
        bAceptar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bAceptarActionPerformed(evt);
            }
        });
        pBoton.add(bAceptar);

        javax.swing.GroupLayout pFondoLayout = new javax.swing.GroupLayout(pFondo);
        pFondo.setLayout(pFondoLayout);
        pFondoLayout.setHorizontalGroup(
            pFondoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pFondoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pFondoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(rbReporte, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(rbExcel)
                    .addComponent(pBoton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pFondoLayout.setVerticalGroup(
            pFondoLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pFondoLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(rbReporte)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbExcel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pBoton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pFondo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pFondo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        pack();
    }

    /**
     * The dialog is hidden before either output runs, so the file chooser or report viewer is not
     * covered by it. If neither button were selected, nothing would run.
     */
    private void bAceptarActionPerformed(java.awt.event.ActionEvent evt) {
        setVisible(false);
        if (rbReporte.isSelected()) {
            lanzarReporte();
        } else if (rbExcel.isSelected()) {
            exportarAExcel();
        }
    }


    
    private javax.swing.JButton bAceptar;
    private javax.swing.ButtonGroup bgFiltrar;
    private javax.swing.JPanel pBoton;
    private javax.swing.JPanel pFondo;
    private javax.swing.JRadioButton rbExcel;
    private javax.swing.JRadioButton rbReporte;

    public DatosFiltrado getDatosFiltro() {
        return datosFiltro;
    }

    /**
     * PropertyChangeSupport skips the event when the old and new values are equal and non-null, so
     * setting the same object twice notifies only once.
     */
    public void setDatosFiltro(DatosFiltrado datosFiltro) {
        DatosFiltrado olddatos = this.datosFiltro;
        this.datosFiltro = datosFiltro;
        propertyChange.firePropertyChange(PROP_DATOS_FILTRO, olddatos, datosFiltro);
    }

}
