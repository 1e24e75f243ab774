package jalralio.seusuario;

import jalralio.seusuario.mail.FEMail;

/**
 * The users module; it holds the mail form that the other modules share.
 */
public class PUsuarios {

    public static final FEMail fEMail = new FEMail();
}
