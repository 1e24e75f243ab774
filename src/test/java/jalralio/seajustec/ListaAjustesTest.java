/*
 * Tests the panel's adjustment list: its columns, descending id order, ten rows to a page, the
 * search text and the date range. It also tests AjusteInventarioController directly with dates
 * open at one end. The helper mostrados reads the ids of the controller's current page and checks
 * that the table shows as many rows, and the helper pagina reads the page label.
 */
package jalralio.seajustec;

import static jalralio.seajustec.Programa.*;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JLabel;
import org.junit.Before;
import org.junit.Test;

import jalralio.smodulos.AjusteInventarioHistorial;
import jalralio.smodulos.controller.AjusteInventarioController;

public class ListaAjustesTest {

    @Before
    public void inicio() {
        reiniciar();
    }

    private static List<Integer> ids(List<AjusteInventarioHistorial> lista) {
        List<Integer> ids = new ArrayList<>();
        for (AjusteInventarioHistorial fila : lista) {
            ids.add(fila.getAjusteInventario().getAinId());
        }
        return ids;
    }

    private static List<Integer> mostrados() {
        Object[] lista = new Object[1];
        // The list is read on the event thread; a one-element array carries it out of the lambda,
        // which cannot assign a local variable.
        enEdt(() -> lista[0] = ids(panel.getAjusteInvController().getListaElementos()));
        assertEquals(((List) lista[0]).size(), tabla().getRowCount());
        return (List<Integer>) lista[0];
    }

    private static String pagina() {
        return nombrado(panel, JLabel.class, "lPagina").getText();
    }

    @Test
    public void listaFechasBusquedaYPaginas() {
        assertEquals("Usuario", tabla().getColumnName(2));
        // Twelve adjustments at ten to a page make two pages: ids 12 down to 3 on page 1, then 2
        // and 1 on page 2.
        assertEquals("[12, 11, 10, 9, 8, 7, 6, 5, 4, 3]", mostrados().toString());
        assertEquals("p\u00e1gina 1 de 2", pagina());
        enEdt(() -> nombrado(panel, JButton.class, "bSiguiente").doClick());
        assertEquals("[2, 1]", mostrados().toString());
        assertEquals("p\u00e1gina 2 de 2", pagina());

        buscar("PEDRO");
        assertEquals("[12, 9, 6, 3]", mostrados().toString());
        assertEquals("p\u00e1gina 1 de 1", pagina());

        buscar("conteo");
        fechas(fecha("2026-11-10"), fecha("2026-11-30"));
        assertEquals("[8, 7]", mostrados().toString());
        // Clearing the search keeps the dates, so 9 down to 4 fall in the range, of which "conteo"
        // had kept only 8 and 7.
        buscar("");
        assertEquals("[9, 8, 7, 6, 5, 4]", mostrados().toString());
    }

    @Test
    public void fechasAbiertasYDiaFinalCompleto() {
        AjusteInventarioController controller = new AjusteInventarioController();
        controller.setEntityManagerFactory(panel.getEntityManagerFactory());
        controller.setFechaIni(fecha("2026-12-03"));
        assertEquals("[12, 11, 10]", ids(controller.getListaElementos()).toString());
        // A null start leaves the range open at that end, so only the end date filters.
        controller.setFechaIni(null);
        controller.setFechaFin(fecha("2026-11-02"));
        assertEquals("[1]", ids(controller.getListaElementos()).toString());
        // An end of 2026-11-02 keeps adjustment 1 and an end of 2026-11-01 keeps none; the empty
        // result still reports one page, because Paginado never sets fewer than one.
        controller.setFechaFin(fecha("2026-11-01"));
        assertEquals("[]", ids(controller.getListaElementos()).toString());
        assertEquals(1, controller.getTotalPaginas());
    }
}
