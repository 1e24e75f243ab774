/*
 * Makes Escape hide a dialog, from wherever the focus is inside its window; it hides the dialog
 * rather than disposing of it, so the dialog can be shown again.
 */
package jalralio.sutil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Helpers shared by the dialogs.
 */
public class Dialogo {

    /**
     * Escape hides the dialog.
     */
    public static void addEscapeListener(final JDialog dialog) {
        // The key and the action meet only through the name "cerrar", which both lines must spell
        // the same.
        dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cerrar");
        dialog.getRootPane().getActionMap().put("cerrar", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
            }
        });
    }
}
