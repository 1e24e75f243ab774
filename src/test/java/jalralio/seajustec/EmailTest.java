/*
 * Tests that mailing adjustments from the panel sends one SMTP message carrying one PDF per
 * adjustment, which an in-process GreenMail server receives. Before each test the server starts on
 * a free port, the mail.smtp properties are pointed at it, and the list is reset and searched for
 * "conteo de"; afterwards the mail window is hidden and the server stopped. The helper email
 * selects one adjustment and runs panel.email, and the helper enviar fills the recipient, presses
 * send and returns the text of the message dialog that follows.
 */
package jalralio.seajustec;

import static jalralio.seajustec.Programa.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import java.net.ServerSocket;
import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import jalralio.seusuario.PUsuarios;
import jalralio.seusuario.mail.FEMail;

public class EmailTest {

    private GreenMail servidor;

    @Before
    public void inicio() throws Exception {
        int puerto;
        // A socket on port 0 gets an unused port from the system; closing it frees that port for
        // GreenMail to bind.
        try (ServerSocket libre = new ServerSocket(0)) {
            puerto = libre.getLocalPort();
        }
        servidor = new GreenMail(new ServerSetup(puerto, "localhost", ServerSetup.PROTOCOL_SMTP));
        servidor.start();
        System.setProperty("mail.smtp.host", "localhost");
        System.setProperty("mail.smtp.port", String.valueOf(puerto));
        reiniciar();
        buscar("conteo de");
    }

    @After
    public void fin() {
        enEdt(() -> PUsuarios.fEMail.setVisible(false));
        servidor.stop();
    }

    private static FEMail email(int ainId) {
        seleccionar(ainId);
        enEdt(panel::email);
        return ventana(FEMail.class);
    }

    private static String enviar(FEMail correo, String para) {
        enEdt(() -> nombrado(correo, JTextField.class, "tfPara").setText(para));
        // The click is queued rather than waited on, so the test thread stays free to find and
        // close the message dialog that sending shows.
        SwingUtilities.invokeLater(nombrado(correo, JButton.class, "bEnviar")::doClick);
        return mensaje();
    }

    @Test
    public void enviarDosAjustesEnUnCorreo() throws Exception {
        // Running email a second time adds to the same mail window, which is why its attachment
        // list then holds two entries.
        email(1);
        FEMail correo = email(2);
        assertEquals(2, nombrado(correo, JList.class, "lAdjuntos").getModel().getSize());
        assertEquals("Correo enviado", enviar(correo, "compras@jalralio.test"));
        MimeMessage[] recibidos = servidor.getReceivedMessages();
        assertEquals(1, recibidos.length);
        assertEquals("Reporte de Ajuste de Inventario", recibidos[0].getSubject());
        assertEquals("admin@jalralio.test", recibidos[0].getFrom()[0].toString());
        MimeMultipart partes = (MimeMultipart) recibidos[0].getContent();
        // Part 0 is not checked; parts 1 and 2 are the PDFs, in the order adjustments 1 and 2 were
        // added.
        assertEquals(3, partes.getCount());
        String[] textos = new String[2];
        for (int i = 0; i < 2; i++) {
            BodyPart parte = partes.getBodyPart(i + 1);
            assertEquals("RepAjusteInventario.pdf", parte.getFileName());
            textos[i] = new PdfTextExtractor(new PdfReader(IOUtils.toByteArray(parte.getInputStream()))).getTextFromPage(1);
        }
        assertTrue(textos[0], textos[0].contains("Tornillo 1/4 & tuerca acero") && textos[0].contains("Conteo de tornilleria"));
        // The second report must not contain the first report's article, so each PDF holds only
        // its own adjustment.
        assertTrue(textos[1], textos[1].contains("Brocha 3 pulgadas") && !textos[1].contains("Tornillo"));
    }

    @Test
    public void sinDestinatarioNoSeEnvia() {
        FEMail correo = email(1);
        // With an empty recipient the send stops at a message, and the server receives nothing.
        assertEquals("Debe indicar el destinatario", enviar(correo, ""));
        assertEquals(0, servidor.getReceivedMessages().length);
    }
}
