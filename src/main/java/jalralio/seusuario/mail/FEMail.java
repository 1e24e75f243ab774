/*
 * Writes and sends an email with PDF report attachments from one reusable window. abrir fills the
 * sender, recipient, subject and body, and replaces the attachment list; agregarArchivoAdjunto can
 * add more afterwards. The Enviar button calls enviar, which builds a multipart message with the
 * body text first and one PDF part per attachment. It sends the message through JavaMail, reports
 * the outcome in a dialog and hides the window. The attachments model feeds both the list on
 * screen and enviar, so what is listed is what is sent.
 */
package jalralio.seusuario.mail;

import java.util.List;
import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;
import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import net.sf.jasperreports.engine.JRException;

import jalralio.smodulos.jpa.Usuario;

/**
 * The mail form: writes a message from the signed-in user with report attachments, and sends it
 * through the SMTP server that the system properties mail.smtp.host and mail.smtp.port name.
 */
public class FEMail extends javax.swing.JFrame {

    /**
     * This model already exists when the constructor's initComponents binds the attachment list to
     * it.
     */
    private final DefaultListModel<ArchivoAdjunto> adjuntos = new DefaultListModel<>();

    public FEMail() {
        initComponents();
    }

    public void abrir(Usuario usuario, String para, List<ArchivoAdjunto> listaAdjuntos, String asunto, String mensaje) {
        // The sender is the user's stored address, and the field is read-only, so the From header
        // cannot be edited in the form.
        tfDe.setText(usuario.getEmail());
        tfPara.setText(para);
        tfAsunto.setText(asunto);
        taMensaje.setText(mensaje);
        // Clearing makes each opening start with only the given attachments; a null list would
        // throw in the loop below.
        adjuntos.clear();
        for (ArchivoAdjunto adjunto : listaAdjuntos) {
            adjuntos.addElement(adjunto);
        }
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /**
     * This adds to the current list without clearing it, so attachments added before abrir are
     * dropped when abrir clears the list.
     */
    public void agregarArchivoAdjunto(ArchivoAdjunto archivoAdjunto) {
        adjuntos.addElement(archivoAdjunto);
    }

    private void enviar() {
        // Only an empty or blank recipient is stopped here; a malformed address fails later in
        // InternetAddress.parse and is reported as a send error.
        if (tfPara.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Debe indicar el destinatario", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        String respuesta;
        try {
            // Each send builds a new session from the system properties as they are at that
            // moment.
            MimeMessage correo = new MimeMessage(Session.getInstance(System.getProperties()));
            correo.setFrom(new InternetAddress(tfDe.getText()));
            // parse accepts a comma-separated list, so the Para field can name several recipients.
            correo.setRecipients(Message.RecipientType.TO, InternetAddress.parse(tfPara.getText()));
            correo.setSubject(tfAsunto.getText());
            MimeMultipart partes = new MimeMultipart();
            MimeBodyPart texto = new MimeBodyPart();
            // The body text is the first part, ahead of every attachment.
            texto.setText(taMensaje.getText());
            partes.addBodyPart(texto);
            for (int i = 0; i < adjuntos.size(); i++) {
                MimeBodyPart parte = new MimeBodyPart();
                // getPdf fills the report on first use and keeps the bytes, so a resend reuses
                // them, while a report that fails throws JRException here and aborts the whole
                // message.
                parte.setDataHandler(new DataHandler(new ByteArrayDataSource(adjuntos.get(i).getPdf(), "application/pdf")));
                // The attachment's name is used unchanged as the file name; no .pdf extension is
                // added.
                parte.setFileName(adjuntos.get(i).getNombre());
                partes.addBodyPart(parte);
            }
            correo.setContent(partes);
            // Transport.send connects, sends and closes in one call, and any failure lands in the
            // catch below.
            Transport.send(correo);
            respuesta = "Correo enviado";
        } catch (MessagingException | JRException ex) {
            respuesta = "No se pudo enviar el correo: " + ex.getMessage();
        }
        // The window hides after a failure as well as after a success, but the fields keep their
        // text until the next abrir.
        JOptionPane.showMessageDialog(this, respuesta, "Mensaje", JOptionPane.INFORMATION_MESSAGE);
        setVisible(false);
    }

    private void initComponents() {

        pCampos = new javax.swing.JPanel();
        pEtiquetas = new javax.swing.JPanel();
        pTextos = new javax.swing.JPanel();
        lDe = new javax.swing.JLabel();
        tfDe = new javax.swing.JTextField();
        lPara = new javax.swing.JLabel();
        tfPara = new javax.swing.JTextField();
        lAsunto = new javax.swing.JLabel();
        tfAsunto = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        taMensaje = new javax.swing.JTextArea();
        jScrollPane2 = new javax.swing.JScrollPane();
        lAdjuntos = new javax.swing.JList<>();
        bEnviar = new javax.swing.JButton();

        // Closing only hides the frame, so the single instance held in PUsuarios stays ready for
        // the next abrir.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("Correo");

        pCampos.setBackground(new java.awt.Color(255, 255, 255));
        pCampos.setLayout(new java.awt.BorderLayout(5, 0));
        pEtiquetas.setOpaque(false);
        pEtiquetas.setLayout(new java.awt.GridLayout(3, 1, 0, 5));
        pTextos.setOpaque(false);
        pTextos.setLayout(new java.awt.GridLayout(3, 1, 0, 5));

        lDe.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12)); // NOI18N
        lDe.setText("De:");
        pEtiquetas.add(lDe);

        tfDe.setEditable(false);
        tfDe.setName("tfDe"); // NOI18N
        pTextos.add(tfDe);

        lPara.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12)); // NOI18N
        lPara.setText("Para:");
        pEtiquetas.add(lPara);

        tfPara.setName("tfPara"); // NOI18N
        pTextos.add(tfPara);

        lAsunto.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12)); // NOI18N
        lAsunto.setText("Asunto:");
        pEtiquetas.add(lAsunto);

        tfAsunto.setName("tfAsunto"); // NOI18N
        pTextos.add(tfAsunto);

        pCampos.add(pEtiquetas, java.awt.BorderLayout.WEST);
        pCampos.add(pTextos, java.awt.BorderLayout.CENTER);
        getContentPane().add(pCampos, java.awt.BorderLayout.NORTH);

        taMensaje.setColumns(40);
        taMensaje.setRows(8);
        jScrollPane1.setViewportView(taMensaje);
        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        lAdjuntos.setModel(adjuntos);
        lAdjuntos.setName("lAdjuntos"); // NOI18N
        lAdjuntos.setVisibleRowCount(4);
        jScrollPane2.setViewportView(lAdjuntos);
        getContentPane().add(jScrollPane2, java.awt.BorderLayout.EAST);

        bEnviar.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12)); // NOI18N
        bEnviar.setText("Enviar");
        bEnviar.setName("bEnviar"); // NOI18N
        bEnviar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enviar();
            }
        });
        getContentPane().add(bEnviar, java.awt.BorderLayout.SOUTH);

        pack();
    }

    private javax.swing.JButton bEnviar;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JList<ArchivoAdjunto> lAdjuntos;
    private javax.swing.JLabel lAsunto;
    private javax.swing.JLabel lDe;
    private javax.swing.JLabel lPara;
    private javax.swing.JPanel pCampos;
    private javax.swing.JPanel pEtiquetas;
    private javax.swing.JPanel pTextos;
    private javax.swing.JTextArea taMensaje;
    private javax.swing.JTextField tfAsunto;
    private javax.swing.JTextField tfDe;
    private javax.swing.JTextField tfPara;
}
