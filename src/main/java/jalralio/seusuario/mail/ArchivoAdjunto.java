package jalralio.seusuario.mail;

import java.io.InputStream;
import java.util.Map;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;

/**
 * A mail attachment: a compiled report, filled with its parameters and data, as a PDF.
 */
public class ArchivoAdjunto {

    private final String nombre;
    private final InputStream jasper;
    private final Map parametros;
    private final JRDataSource datos;
    private byte[] pdf;

    public ArchivoAdjunto(String nombre, InputStream jasper, Map parametros, JRDataSource datos) {
        this.nombre = nombre;
        this.jasper = jasper;
        this.parametros = parametros;
        this.datos = datos;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * The report as PDF bytes; it is filled the first time they are asked for.
     */
    public byte[] getPdf() throws JRException {
        if (pdf == null) {
            pdf = JasperExportManager.exportReportToPdf(JasperFillManager.fillReport(jasper, parametros, datos));
        }
        return pdf;
    }

    @Override
    public String toString() {
        return nombre;
    }
}
