package jalralio.selemento;

import java.awt.Frame;
import javax.persistence.EntityManagerFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A panel of the ERP's main window. The window hands it the EntityManagerFactory, which the panel
 * passes on to its controllers through initEntityManagerFactory.
 */
public class PanelElement extends JPanel {

    private EntityManagerFactory entityManagerFactory;

    /**
     * The Frame that holds this panel, or null while it is in none.
     */
    public Frame getMainFrame() {
        return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
    }

    public EntityManagerFactory getEntityManagerFactory() {
        return entityManagerFactory;
    }

    public void setEntityManagerFactory(EntityManagerFactory entityManagerFactory) {
        this.entityManagerFactory = entityManagerFactory;
        initEntityManagerFactory(entityManagerFactory);
    }

    public void initEntityManagerFactory(EntityManagerFactory emf) {
    }
}
