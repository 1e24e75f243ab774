/*
 * Tests the mostrar action. With exactly one adjustment selected, it opens DMostrarAjusteInv,
 * whose article table gives a foreground colour to each row, and Escape closes it. With none or
 * several selected, mostrar shows a message, and email does too. The helper mostrar reads each row
 * as its clave, the value in column 4 and the colour, then closes the dialog.
 */
package jalralio.seajustec;

import static jalralio.seajustec.Programa.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import org.junit.Before;
import org.junit.Test;

public class MostrarAjusteTest {

    @Before
    public void inicio() {
        reiniciar();
        buscar("conteo de");
    }

    /** Opens the selected adjustment with mostrar and reads each row: clave, diferencia, colour. */
    private static List<String> mostrar(int ainId) {
        seleccionar(ainId);
        SwingUtilities.invokeLater(panel::mostrar);
        DMostrarAjusteInv dialogo = ventana(DMostrarAjusteInv.class);
        List<String> filas = new ArrayList<>();
        enEdt(() -> {
            JTable articulos = nombrado(dialogo, JTable.class, "tArticulos");
            for (int fila = 0; fila < articulos.getRowCount(); fila++) {
                // The colour is taken from the component that prepareRenderer returns for column
                // 0, which is what the table would paint.
                Color color = articulos.prepareRenderer(articulos.getCellRenderer(fila, 0), fila, 0).getForeground();
                // Colours are named only for blue, red and black; any other colour is printed as
                // is, so an unexpected colour makes the assertion fail visibly.
                filas.add(articulos.getValueAt(fila, 0) + " " + articulos.getValueAt(fila, 4) + " " + (color.equals(Color.BLUE) ? "azul" : color.equals(Color.RED) ? "rojo" : color.equals(Color.BLACK) ? "negro" : color));
            }
            // Escape is tested by looking up its binding in the root pane and running the bound
            // action directly, not by sending a key event.
            Object tecla = dialogo.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
            dialogo.getRootPane().getActionMap().get(tecla).actionPerformed(null);
        });
        assertFalse(dialogo.isShowing());
        return filas;
    }

    @Test
    public void mostrarCadaAjusteSeleccionado() {
        // In these rows a positive difference is blue, a negative one red and zero black: 4.00
        // blue, -3.00 red, 0.00 black.
        assertEquals("[A001 4.00 azul, A002 -3.00 rojo, A006 0.00 negro]", mostrar(1).toString());
        assertEquals("[A003 0.50 azul, A004 -2.00 rojo]", mostrar(2).toString());
    }

    @Test
    public void mensajesDeSeleccion() {
        seleccionar();
        SwingUtilities.invokeLater(panel::mostrar);
        assertEquals("Debes seleccionar un ajuste de la lista", mensaje());
        seleccionar(1, 2);
        SwingUtilities.invokeLater(panel::mostrar);
        assertEquals("Debes seleccionar s\u00f3lo un ajuste de la lista", mensaje());
        // email refuses two selected adjustments with the same message that mostrar gives.
        SwingUtilities.invokeLater(panel::email);
        assertEquals("Debes seleccionar s\u00f3lo un ajuste de la lista", mensaje());
    }
}
