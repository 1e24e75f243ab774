/*
 * Tests the filtrar action, which finds the articles that none of the selected adjustments touch.
 * It covers showing them in a report, exporting them to an .xls file, the messages for a selection
 * with nothing left and for no selection, and the ArticuloController queries behind all of these.
 * Each test resets the list and searches "conteo de". The helper elegir selects adjustments 1 and
 * 2, runs filtrar, ticks the option whose text starts with the given word and presses Aceptar.
 */
package jalralio.seajustec;

import static jalralio.seajustec.Programa.*;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;

import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.jpa.Articulo;
import jalralio.sreporteslib.DReporte;

public class FiltrarTest {

    @Before
    public void inicio() {
        reiniciar();
        buscar("conteo de");
    }

    private static List<String> claves(List<Articulo> articulos) {
        List<String> claves = new ArrayList<>();
        for (Articulo articulo : articulos) {
            claves.add(articulo.getClave());
        }
        return claves;
    }

    /** Runs filtrar on adjustments 1 and 2, and picks the choice whose text starts so. */
    private static DSeleccion elegir(String opcion) {
        seleccionar(1, 2);
        // filtrar is queued with invokeLater, so the test thread is free to wait for the dialog it
        // opens.
        SwingUtilities.invokeLater(panel::filtrar);
        DSeleccion dialogo = ventana(DSeleccion.class);
        enEdt(() -> componente(dialogo, AbstractButton.class, b -> b.getText().startsWith(opcion)).setSelected(true));
        // Aceptar is queued too, because what it opens next, a report viewer or a file chooser, is
        // awaited afterwards.
        SwingUtilities.invokeLater(componente(dialogo, AbstractButton.class, b -> b.getText().equals("Aceptar"))::doClick);
        return dialogo;
    }

    @Test
    public void reporteDeArticulosSinAjuste() {
        DatosFiltrado datos = elegir("Mostrar").getDatosFiltro();
        assertEquals("[A005]", claves(datos.getListaArticulosSinAjustar()).toString());
        // The totals add up: 1 article left unadjusted plus 4 adjusted gives the 5 articles
        // counted.
        assertEquals(Arrays.asList(1, 4, 5), Arrays.asList(datos.getTotalArticulosSinAjustar(), datos.getTotalArticulosAjustados(), datos.getTotalArticulos()));
        DReporte reporte = ventana(DReporte.class);
        enEdt(() -> reporte.setVisible(false));
    }

    @Test
    public void exportarAExcel() throws Exception {
        File carpeta = Files.createTempDirectory("inventario").toFile();
        elegir("Exportar");
        JFileChooser selector = enVentana(JFileChooser.class);
        enEdt(() -> {
            // The chooser is given a folder; the workbook is then expected inside it as
            // inventario.xls.
            selector.setSelectedFile(carpeta);
            selector.approveSelection();
        });
        assertEquals("Archivo Creado Correctamente.", mensaje());
        HSSFSheet hoja = new HSSFWorkbook(new FileInputStream(new File(carpeta, "inventario.xls"))).getSheetAt(0);
        // getLastRowNum counts from zero, so 1 means two rows: the header CLAVE, CANTIDAD and then
        // the single article A005 with quantity 0.
        assertEquals(1, hoja.getLastRowNum());
        assertEquals("CLAVE CANTIDAD A005 0", hoja.getRow(0).getCell(0) + " " + hoja.getRow(0).getCell(1) + " " + hoja.getRow(1).getCell(0) + " " + hoja.getRow(1).getCell(1));
    }

    @Test
    public void mensajes() {
        seleccionar(1, 2, 12);
        SwingUtilities.invokeLater(panel::filtrar);
        assertEquals("Todos los Articulos fueron Ajustados", mensaje());
        // seleccionar with no ids only clears the selection.
        seleccionar();
        SwingUtilities.invokeLater(panel::filtrar);
        assertEquals("Debe seleccionar un Ajuste de Inventario", mensaje());
    }

    @Test
    public void articulosSinAjusteYTotales() {
        ArticuloController controller = new ArticuloController();
        controller.setEntityManagerFactory(panel.getEntityManagerFactory());
        assertEquals("[A001, A002, A005]", claves(controller.getListaArticulosSinAjuste(Arrays.asList(2))).toString());
        assertEquals("[]", claves(controller.getListaArticulosSinAjuste(Arrays.asList(1, 2, 12))).toString());
        assertEquals(1, controller.getTotalArticulos(0));
    }
}
