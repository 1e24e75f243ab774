/*
 * Converts between a Date and its text for a Beans Binding property, through one DateFormat whose
 * date part and time part use the same style.
 */
package jalralio.sutil.converter;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import org.jdesktop.beansbinding.Converter;

/**
 * Converts a date and time to text and back, in the java.text.DateFormat style given.
 */
public class FechaConverter extends Converter<Date, String> {

    private final DateFormat formato;

    public FechaConverter(int estilo) {
        formato = DateFormat.getDateTimeInstance(estilo, estilo);
    }

    @Override
    public String convertForward(Date fecha) {
        return formato.format(fecha);
    }

    @Override
    public Date convertReverse(String texto) {
        // A text the format cannot read becomes an IllegalArgumentException, because
        // convertReverse cannot throw the checked ParseException.
        try {
            return formato.parse(texto);
        } catch (ParseException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
}
