package jalralio.seajustec;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Predicate;
import java.util.function.Supplier;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.jdesktop.swingx.JXDatePicker;

/**
 * Starts the program once, as the README does, on an in-memory database loaded from
 * stubs/datos.sql and signed in as admin, and drives its windows.
 */
final class Programa {

    static PAjusteC panel;

    private static void iniciar() {
        if (panel != null) {
            return;
        }
        System.setProperty("javax.persistence.jdbc.url", "jdbc:h2:mem:seajustec;DB_CLOSE_DELAY=-1");
        System.setProperty("javax.persistence.sql-load-script-source", "file:stubs/datos.sql");
        System.setProperty("usuario", "admin");
        AjusteCApp.main(new String[0]);
        panel = esperar(() -> {
            for (Frame frame : Frame.getFrames()) {
                PAjusteC encontrado = componente(frame, PAjusteC.class, c -> c.isShowing());
                if (encontrado != null) {
                    return encontrado;
                }
            }
            return null;
        });
    }

    static void enEdt(Runnable accion) {
        try {
            SwingUtilities.invokeAndWait(accion);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Waits up to 20 seconds, on the event thread, for a value that is not null. */
    static <T> T esperar(Supplier<T> valor) {
        Object[] resultado = new Object[1];
        for (int i = 0; i < 200 && resultado[0] == null; i++) {
            enEdt(() -> resultado[0] = valor.get());
            if (resultado[0] == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        if (resultado[0] == null) {
            throw new AssertionError("nothing came in time");
        }
        return (T) resultado[0];
    }

    static <T extends Component> T componente(Container raiz, Class<T> tipo, Predicate<T> cual) {
        for (Component c : raiz.getComponents()) {
            if (tipo.isInstance(c) && cual.test(tipo.cast(c))) {
                return tipo.cast(c);
            }
            if (c instanceof Container) {
                T encontrado = componente((Container) c, tipo, cual);
                if (encontrado != null) {
                    return encontrado;
                }
            }
        }
        return null;
    }

    static <T extends Component> T nombrado(Container raiz, Class<T> tipo, String nombre) {
        return componente(raiz, tipo, c -> nombre.equals(c.getName()));
    }

    /** The visible window of this class, once it shows. */
    static <T extends Window> T ventana(Class<T> tipo) {
        return esperar(() -> {
            for (Window w : Window.getWindows()) {
                if (tipo.isInstance(w) && w.isShowing()) {
                    return tipo.cast(w);
                }
            }
            return null;
        });
    }

    /** The component of this class in a window that shows, once there is one. */
    static <T extends Component> T enVentana(Class<T> tipo) {
        return esperar(() -> {
            for (Window w : Window.getWindows()) {
                T encontrado = w.isShowing() ? componente(w, tipo, c -> true) : null;
                if (encontrado != null) {
                    return encontrado;
                }
            }
            return null;
        });
    }

    /** Waits for a message dialog, closes it and returns its message. */
    static String mensaje() {
        JOptionPane opcion = enVentana(JOptionPane.class);
        enEdt(() -> SwingUtilities.getWindowAncestor(opcion).setVisible(false));
        return String.valueOf(opcion.getMessage());
    }

    static JTable tabla() {
        return nombrado(panel, JTable.class, "tAjusteInv");
    }

    /** Types the search text and presses Enter in Buscar. */
    static void buscar(String texto) {
        enEdt(() -> {
            JTextField busqueda = componente(panel, JTextField.class, c -> c.getClass() == JTextField.class);
            busqueda.setText(texto);
            busqueda.postActionEvent();
        });
    }

    /** Picks Fecha Inicial and Fecha Final. */
    static void fechas(Date inicial, Date fin) {
        enEdt(() -> {
            JXDatePicker fechaInicial = componente(panel, JXDatePicker.class, c -> true);
            fechaInicial.setDate(inicial);
            componente(panel, JXDatePicker.class, c -> c != fechaInicial).setDate(fin);
        });
    }

    static Date fecha(String texto) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(texto);
        } catch (ParseException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /** Selects the rows of these adjustments in the list shown. */
    static void seleccionar(int... ainIds) {
        enEdt(() -> {
            tabla().clearSelection();
            for (int id : ainIds) {
                for (int fila = 0; fila < tabla().getRowCount(); fila++) {
                    if (panel.getAjusteInvController().getListaElementos().get(fila).getAjusteInventario().getAinId() == id) {
                        tabla().addRowSelectionInterval(fila, fila);
                    }
                }
            }
        });
    }

    /** The list with no dates and no search text, on its first page. */
    static void reiniciar() {
        iniciar();
        fechas(null, null);
        buscar("");
        enEdt(() -> nombrado(panel, JButton.class, "bPrimera").doClick());
    }
}
