/*
 * A table cell renderer that shows Date cells as date-and-time text in the given style and leaves
 * every other value to the default rendering.
 */
package jalralio.sutil.renderer;

import java.util.Date;
import javax.swing.table.DefaultTableCellRenderer;

import jalralio.sutil.converter.FechaConverter;

/**
 * Prints Date values through FechaConverter in the given DateFormat style.
 */
public class JalralioCellRenderer extends DefaultTableCellRenderer {

    private final FechaConverter fechaConverter;

    public JalralioCellRenderer(int estilo) {
        fechaConverter = new FechaConverter(estilo);
    }

    @Override
    protected void setValue(Object value) {
        // A null cell is not an instance of Date, so it takes the default path.
        if (value instanceof Date) {
            setText(fechaConverter.convertForward((Date) value));
        } else {
            super.setValue(value);
        }
    }
}
