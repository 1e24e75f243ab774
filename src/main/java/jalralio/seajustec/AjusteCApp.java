/*
 * Runs the adjustments query as a single-frame desktop application. startup builds the
 * EntityManagerFactory first, because both the user lookup and the panel depend on it. It then
 * records the signed-in user, hands the factory to PAjusteC, fills the toolbar with four of the
 * panel's actions and shows the frame. Only after the frame is shown is the panel told it was
 * selected.
 */
package jalralio.seajustec;

import java.awt.BorderLayout;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.jdesktop.application.ApplicationActionMap;
import org.jdesktop.application.SingleFrameApplication;

import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.jpa.Usuario;

/**
 * Starts the adjustments query on its own: signs in the user that the system property usuario
 * names (a plain stand-in for the ERP's sign-in) and shows PAjusteC under a toolbar of its
 * actions.
 */
public class AjusteCApp extends SingleFrameApplication {

    @Override
    protected void startup() {
        // The system properties are passed as property overrides for the persistence unit, so
        // connection settings can come from the command line.
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("jalralioPU", System.getProperties());
        EntityManager em = emf.createEntityManager();
        // getSingleResult throws when no user, or more than one, has that login; startup then ends
        // before show, so no window appears.
        HistorialAuxiliar.setUsuario(em.createQuery("SELECT u FROM Usuario u WHERE u.usuario = :usuario", Usuario.class)
                .setParameter("usuario", System.getProperty("usuario")).getSingleResult());
        em.close();
        PAjusteC panel = new PAjusteC();
        panel.setEntityManagerFactory(emf);
        JToolBar toolBar = new JToolBar();
        ApplicationActionMap actionMap = getContext().getActionMap(panel);
        for (String accion : new String[]{"mostrar", "filtrar", "email", "recargar"}) {
            toolBar.add(actionMap.get(accion));
        }
        JPanel contenido = new JPanel(new BorderLayout());
        contenido.add(toolBar, BorderLayout.NORTH);
        contenido.add(panel, BorderLayout.CENTER);
        contenido.setPreferredSize(new java.awt.Dimension(820, 600));
        show(contenido);
        // This runs after show, so the panel is already inside the frame when it reacts.
        panel.onSelected();
    }

    public static void main(String[] args) {
        launch(AjusteCApp.class, args);
    }
}
