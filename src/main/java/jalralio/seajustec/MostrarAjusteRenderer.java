package jalralio.seajustec;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Colours the text of a whole row by the sign of the value in column 4, and stripes the rows.
 */
public class MostrarAjusteRenderer extends DefaultTableCellRenderer {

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
        // color del texto segun el signo del valor de la columna 4
        if (((BigDecimal) table.getValueAt(row, 4)).signum()> 0) {
            setForeground(Color.BLUE);
        } else if (((BigDecimal) table.getValueAt(row, 4)).signum() < 0) {
            setForeground(Color.RED);
        }else if (((BigDecimal) table.getValueAt(row, 4)).signum() == 0) {
            setForeground(Color.BLACK);
        }

        // Row 0 counts as even. UIManager returns null when the look and feel defines no alternate
        // row colour.
        if (row % 2 == 0) { // en las filas pares 
            setBackground(alternate); // color de fondo para las filas 
        } else { // en las filas impares 
            setBackground(Color.WHITE); // color de fondo para las filas 
        }
        // This is set after the stripes so the selection colour wins.
        if (isSelected) { //si la celda es seleccionada...
            setBackground(cBgr); // ponemos otro color de fondo 

        }
        if (value instanceof BigDecimal) { // si el valor es en punto flotante 
            setHorizontalAlignment(SwingConstants.RIGHT); // lo alineamos a la derecha 
        } else {
            setHorizontalAlignment(SwingConstants.LEADING);
        }
        return c; // devolvemos el componente personalizado 
    }
}
