package jalralio.sutil;

import java.awt.Color;
import java.awt.event.FocusEvent;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * The cue of the focused text field: its text selected and its background marked while it has
 * the focus.
 */
public class Focus {

    private static final Color FONDO_FOCO = new Color(255, 255, 204);

    public static void gainFocus(FocusEvent evt) {
        JTextComponent campo = (JTextComponent) evt.getComponent();
        campo.setBackground(FONDO_FOCO);
        campo.selectAll();
    }

    public static void looseFocus(FocusEvent evt) {
        JTextComponent campo = (JTextComponent) evt.getComponent();
        campo.setBackground(UIManager.getColor("TextField.background"));
        campo.select(0, 0);
    }
}
