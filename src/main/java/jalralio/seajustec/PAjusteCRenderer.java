package jalralio.seajustec;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Stripes rows, keeps the text black and prints Date values with a fixed pattern.
 */
public class PAjusteCRenderer extends DefaultTableCellRenderer {

    /**
     * hh pads the 12-hour hour and a adds the AM/PM marker: 3:05:07 PM gives "03:05:07 PM".
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");

    /**
     * A metodo que setea CellRenderer a una JTable.
     *
     * @param table Es la referencia a la JTable donde se aplicara el CellRenderer.
     * @param value Es el objeto que contiene los datos en el JTable.
     * @param isSelected Si es "true" es porque el usuario dio click el la celda.
     * @param hasFocus Si es "true" significa que la celda tiene el foco.
     * @param row El indice de la fila.
     * @param column El indice de la columna.
     * @return Es el componente con el CellRenderer personalizado.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);// invocamos al componente de la superclase
        Color alternate = UIManager.getColor("Table.alternateRowColor"); // obtenemos el color alternativo de las tablas por defecto
        Color cBgr = new Color(159, 190, 232); // creamos un nuevo color (para aproximarnos en color que se usa por defecto)
        // Reset on every call because the same renderer instance paints every cell.
        setForeground(Color.BLACK);
        if (row % 2 == 0) { // en las filas pares 
            setBackground(alternate); // color de fondo para las filas 
        } else { // en las filas impares 
            setBackground(Color.WHITE); // color de fondo para las filas 
        }
        if (isSelected) { //si la celda es seleccionada...
            setBackground(cBgr); // ponemos otro color de fondo 

        }
        // Replaces the text that the superclass set from the value's toString.
        if (value instanceof Date) {
            setText(sdf.format(value));
        }
        return c; // devolvemos el componente personalizado 
    }
}
