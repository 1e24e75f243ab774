/*
 * A Swing panel that lists inventory adjustments, filtered by a date range and search text that
 * are bound two-way to the controller's fechaIni, fechaFin and busqueda properties. Rows come from
 * the controller's listaElementos, and paging runs through JPagePanel with the same controller as
 * the Paginado. The selected row is bound into ajusteInventarioHistorial. seleccionar and
 * seleccionarEMail copy its adjustment into ajusteInventario, then open a detail dialog or build a
 * Jasper PDF attachment for the email form. filtrar collects the ids of all selected adjustments,
 * asks ArticuloController for the articles without adjustment, and shows the totals in DSeleccion.
 */
package jalralio.seajustec;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManagerFactory;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.jdesktop.application.Action;

import jalralio.seajuste.IAjuste;
import jalralio.selemento.PanelElement;
import jalralio.seusuario.DSelUsuario;
import jalralio.seusuario.PUsuarios;
import jalralio.seusuario.mail.ArchivoAdjunto;
import jalralio.smodulos.AjusteInventarioHistorial;
import jalralio.smodulos.HistorialAuxiliar;
import jalralio.smodulos.controller.AjusteInventarioController;
import jalralio.smodulos.controller.ArticuloController;
import jalralio.smodulos.jpa.AjusteInventario;
import jalralio.smodulos.jpa.AjusteInventarioArticulo;
import jalralio.smodulos.jpa.Articulo;
import jalralio.smodulos.util.IPanelPaginado;
import jalralio.smodulos.util.Paginado;
import jalralio.sutil.Focus;
import jalralio.sutil.converter.FechaConverter;
import jalralio.sutil.renderer.JalralioCellRenderer;

public class PAjusteC extends PanelElement implements IAjuste, IPanelPaginado {
    /**
     * Supplies the rows, the date and search filters and the paging state. The table, the date
     * pickers, the search field and jPagePanel1 all read and write this one instance.
     */
    private AjusteInventarioController ajusteInvController = new AjusteInventarioController();
    /**
     * Kept in step with the table's selectedElement by a READ_WRITE binding, so it follows the
     * user's row choice. seleccionar and seleccionarEMail read it only after a caller has checked
     * that a row is selected.
     */
    private AjusteInventarioHistorial ajusteInventarioHistorial;
    private ArticuloController articuloController = new ArticuloController();
    private DSelUsuario dSelUsuario;
    /**
     * Copied from the selected history row before the detail dialog opens or a report is built.
     * getAjusteInventario and listaAjusteInventario read it from here.
     */
    private AjusteInventario ajusteInventario;
    /**
     * Created on first use by seleccionar and reused after that. This panel is passed to it as the
     * source of the adjustment.
     */
    private DMostrarAjusteInv dMostrarAjusInv;
    public static final String PROP_AJUSTEINVENTARIOHISTORIAL = "ajusteInventarioHistorial";
    public static final String PROP_USUARIO = "usuario";
    /**
     * One instance, reused by every filtrar call, which overwrites all five of its fields each
     * time.
     */
    DatosFiltrado datosExportar = new DatosFiltrado();
    /**
     * Created lazily by filtrar and reused on later calls.
     */
    DSeleccion dSeleccion;
    /**
     * Holds the result of the last filtrar call. It starts as an empty list so it is never null
     * before the first filter.
     */
    private List<Articulo> listaArticulosSinAjuste;

    public PAjusteC() {

        // Must run first: it creates the date pickers and the table that the lines below
        // configure.
        initComponents();
        // A single day-month-year pattern, applied to both pickers for display and parsing.
        String[] formatos = new String[]{
            "dd/MM/yyyy"
        };
        dpFechaFin.setFormats(formatos);
        dpFechaIni.setFormats(formatos);

        // Gives the header the bold Lucida Sans 12 font that initComponents set on the table.
        tAjusteInv.getTableHeader().setFont(tAjusteInv.getFont());

        // The standard table UI maps Enter to selectNextRowCell. A no-op here keeps Enter from
        // moving the selection down, so tAjusteInvKeyPressed opens the row the user actually
        // chose.
        javax.swing.Action selectNextRowCellAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
            }
        };
        tAjusteInv.getActionMap().put("selectNextRowCell", selectNextRowCellAction);

        // Renderer propio para todas las columnas de la tabla
        for (int i = 0; i < tAjusteInv.getColumnCount(); i++) {
            // This replaces every column's renderer, including the JalralioCellRenderer set on column
            // 0 in initComponents. That is because this loop runs after initComponents.
            tAjusteInv.getColumnModel().getColumn(i).setCellRenderer(null);
            tAjusteInv.getColumnModel().getColumn(i).setCellRenderer(new PAjusteCRenderer());
        }

        tAjusteInv.updateUI();
        // Resets the last filter result to empty.
        listaArticulosSinAjuste = new ArrayList<>();

    }

    /**
     * Opens the detail dialog only when exactly one row is selected. With none, or with two or
     * more, it shows an information message instead.
     */
    @Action
    public void mostrar() {
        if (tAjusteInv.getSelectedRow() != -1) {
            if (tAjusteInv.getSelectedRowCount() > 1) {
                JOptionPane.showMessageDialog(this.getMainFrame(), "Debes seleccionar sólo un ajuste de la lista", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            } else {
                seleccionar();
            }
        } else {
            JOptionPane.showMessageDialog(getMainFrame(), "Debes seleccionar un ajuste de la lista", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Moves focus back to the search field and reruns the controller query, so the table shows
     * current data.
     */
    public void recuperarFocus() {
            tfBusqueda.requestFocus();
            recargar();
    }

    /**
     * Builds an unadjusted-article summary for every selected adjustment, not just one. With
     * nothing selected, it shows a message anchored to this panel rather than the main frame.
     */
    @Action
    public void filtrar() {
        // View row indices, used directly as indices into the controller's listaElementos. That
        // holds only while the table has no row sorter or filter.
        int[] indexSelected =  tAjusteInv.getSelectedRows();
        //obtiene los ids de los ajustes seleccionados
        if (indexSelected.length > 0){
        List idsAjustes = new ArrayList();
        for (int k = 0; k < indexSelected.length; k++) {
            // Collects the adjustment id of each selected row, so selecting rows 0 and 2 yields
            // two ids in that order.
            idsAjustes.add(ajusteInvController.getListaElementos().get(indexSelected[k]).getAjusteInventario().getAinId());
        }
        // Replaces the previous result. Its size drives both totals below.
        listaArticulosSinAjuste = articuloController.getListaArticulosSinAjuste(idsAjustes);
        
        datosExportar.setFecha(new Date());
        datosExportar.setListaArticulosSinAjustar(listaArticulosSinAjuste);
        datosExportar.setTotalArticulosSinAjustar(listaArticulosSinAjuste.size());
        // Adjusted is derived as total minus unadjusted: with a total of 120 and 15 unadjusted,
        // 105 are reported as adjusted. getTotalArticulos(1) is queried separately here and on the
        // next line.
        datosExportar.setTotalArticulosAjustados(articuloController.getTotalArticulos(1)-listaArticulosSinAjuste.size());
        datosExportar.setTotalArticulos(articuloController.getTotalArticulos(1));

        // The modal dialog is built on the first filter and reused for later ones.
        if (dSeleccion == null) {
            dSeleccion = new DSeleccion(getMainFrame(), true);
        }

            // The dialog opens only when at least one article is still unadjusted. An empty list
            // produces the message instead.
            if (datosExportar.getListaArticulosSinAjustar().size() > 0) {

                dSeleccion.abrir(datosExportar);

            } else {
                JOptionPane.showMessageDialog(getMainFrame(), "Todos los Articulos fueron Ajustados");
            }
        }else{
          JOptionPane.showMessageDialog(this, "Debe seleccionar un Ajuste de Inventario");
       }
    }

    @Action
    public void recargar() {
        ajusteInvController.actualizarResultados();
    }

    @Action
    public void email() {
        if (tAjusteInv.getSelectedRow() != -1) {
            if (tAjusteInv.getSelectedRowCount() > 1) {
                JOptionPane.showMessageDialog(this.getMainFrame(), "Debes seleccionar sólo un ajuste de la lista", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            } else {
                seleccionarEMail();
            }
        } else {
            JOptionPane.showMessageDialog(getMainFrame(), "Debes seleccionar un ajuste de la lista", "Mensaje", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    @Override
    public Paginado getPaginado() {
        return ajusteInvController;
    }

    /**
     * Builds the layout and the beansbinding links between this panel's controller and the
     * widgets. Every binding except the table binding becomes active only at bindingGroup.bind()
     * at the end.
     */
    private void initComponents() {

        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        pBar = new javax.swing.JPanel();
        lFechaIni = new javax.swing.JLabel();
        dpFechaIni = new org.jdesktop.swingx.JXDatePicker();
        dpFechaFin = new org.jdesktop.swingx.JXDatePicker();
        lFechaFin = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tAjusteInv = new javax.swing.JTable();
        pFotter = new javax.swing.JPanel();
        jPagePanel1 = new jalralio.smodulos.comp.JPagePanel(ajusteInvController, new JComponent[]{tAjusteInv, jScrollPane1});
        pBuscar = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        tfBusqueda = new javax.swing.JTextField();

        setOpaque(false);
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        pBar.setBackground(new java.awt.Color(235, 235, 235));
        pBar.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 0, 0, new java.awt.Color(205, 205, 205)));
        pBar.setOpaque(false);

        lFechaIni.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));
        lFechaIni.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/seajustec/resources/fecha16.png")));
        lFechaIni.setText("Fecha Inicial:");

        dpFechaIni.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));

        // Two-way link between the start picker's date and the controller's fechaIni, so a date
        // picked here is written into the controller.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${ajusteInvController.fechaIni}"), dpFechaIni, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        dpFechaFin.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));

        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${ajusteInvController.fechaFin}"), dpFechaFin, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        lFechaFin.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));
        lFechaFin.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/seajustec/resources/fecha16.png")));
        lFechaFin.setText("Fecha Final:");

        javax.swing.GroupLayout pBarLayout = new javax.swing.GroupLayout(pBar);
        pBar.setLayout(pBarLayout);
        pBarLayout.setHorizontalGroup(
            pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pBarLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(lFechaIni)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dpFechaIni, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lFechaFin)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dpFechaFin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pBarLayout.setVerticalGroup(
            pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pBarLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(lFechaIni)
                        .addComponent(dpFechaIni, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(dpFechaFin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(lFechaFin))))
        );

        tAjusteInv.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));
        tAjusteInv.setName("tAjusteInv"); // NOI18N
        tAjusteInv.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tAjusteInv.getTableHeader().setReorderingAllowed(false);

        // Each list element must expose ajusteInventario and historial. The three columns read the
        // adjustment's fecha and comentario and the history's user name.
        org.jdesktop.beansbinding.ELProperty eLProperty = org.jdesktop.beansbinding.ELProperty.create("${ajusteInvController.listaElementos}");
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, eLProperty, tAjusteInv);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${ajusteInventario.fecha}"));
        columnBinding.setColumnName("Fecha");
        columnBinding.setColumnClass(java.util.Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${ajusteInventario.comentario}"));
        columnBinding.setColumnName("Comentario");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${historial.usuario.usuario}"));
        columnBinding.setColumnName("Usuario");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        // Binding the table now builds its model columns, so the column-width block below finds a
        // column count above zero.
        jTableBinding.bind();
        // Writes the selected row's element into ajusteInventarioHistorial and, in reverse,
        // selects that element when the property is set.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${ajusteInventarioHistorial}"), tAjusteInv, org.jdesktop.beansbinding.BeanProperty.create("selectedElement"));
        bindingGroup.addBinding(binding);

        tAjusteInv.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tAjusteInvMouseClicked(evt);
            }
        });
        tAjusteInv.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tAjusteInvKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tAjusteInv);
        // Columns 0 and 2 (date and user) are held to 150–200 pixels. Column 1 (comment) gets at
        // least 400, so any extra width goes mostly to the comment.
        if (tAjusteInv.getColumnModel().getColumnCount() > 0) {
            tAjusteInv.getColumnModel().getColumn(0).setMinWidth(150);
            tAjusteInv.getColumnModel().getColumn(0).setPreferredWidth(200);
            tAjusteInv.getColumnModel().getColumn(0).setMaxWidth(200);
            tAjusteInv.getColumnModel().getColumn(0).setCellRenderer(new JalralioCellRenderer(java.text.DateFormat.SHORT));
            tAjusteInv.getColumnModel().getColumn(1).setMinWidth(400);
            tAjusteInv.getColumnModel().getColumn(1).setPreferredWidth(400);
            tAjusteInv.getColumnModel().getColumn(2).setMinWidth(150);
            tAjusteInv.getColumnModel().getColumn(2).setPreferredWidth(200);
            tAjusteInv.getColumnModel().getColumn(2).setMaxWidth(200);
        }

        pFotter.setBackground(new java.awt.Color(235, 235, 235));
        pFotter.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        pFotter.setOpaque(false);
        pFotter.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));
        pFotter.add(jPagePanel1);

        pBuscar.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(203, 203, 203)));
        pBuscar.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/seajustec/resources/search16.png")));
        jLabel1.setText(" Buscar:");

        tfBusqueda.setFont(new java.awt.Font("Lucida Sans", java.awt.Font.BOLD, 12));

        // The special text_ON_ACTION_OR_FOCUS_LOST property pushes the search text into the
        // controller only on Enter or when focus leaves the field, not on every keystroke.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${ajusteInvController.busqueda}"), tfBusqueda, org.jdesktop.beansbinding.BeanProperty.create("text_ON_ACTION_OR_FOCUS_LOST"));
        bindingGroup.addBinding(binding);
        tfBusqueda.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfBusquedaActionPerformed(evt);
            }
        });
        tfBusqueda.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                tfBusquedaFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfBusquedaFocusLost(evt);
            }
        });

        javax.swing.GroupLayout pBuscarLayout = new javax.swing.GroupLayout(pBuscar);
        pBuscar.setLayout(pBuscarLayout);
        pBuscarLayout.setHorizontalGroup(
            pBuscarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pBuscarLayout.createSequentialGroup()
                .addGap(34, 34, 34)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tfBusqueda))
        );
        pBuscarLayout.setVerticalGroup(
            pBuscarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pBuscarLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pBuscarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(tfBusqueda, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pBuscar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pFotter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pBar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(3, 3, 3))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(pBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pBuscar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pFotter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3))
        );

        // Activates every binding added to the group above.
        bindingGroup.bind();
    }

    /**
     * Enter opens the selected row. Backspace clears the selection and returns to the search
     * field.
     */
    private void tAjusteInvKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tAjusteInvKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && tAjusteInv.getSelectedRow() != -1) {
            seleccionar();
        } else if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
            tAjusteInv.clearSelection();
            tfBusqueda.requestFocus();
        }
    }//GEN-LAST:event_tAjusteInvKeyPressed

    private void tAjusteInvMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tAjusteInvMouseClicked
        // A double click opens the row only when a row is selected after the click.
        if (evt.getClickCount() == 2 && tAjusteInv.getSelectedRow() != -1) {
            seleccionar();
        }
    }//GEN-LAST:event_tAjusteInvMouseClicked

    /**
     * Reloads the results whenever the panel itself gains focus.
     */
    private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        ajusteInvController.actualizarResultados();
    }//GEN-LAST:event_formFocusGained

    /**
     * After the refresh, focus moves to the table and row 0 is selected, which through the binding
     * sets ajusteInventarioHistorial. For example, a search matching 3 adjustments selects the
     * first, and a search matching none keeps focus in the field.
     */
    private void tfBusquedaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfBusquedaActionPerformed
        ajusteInvController.actualizarResultados();
        if (tAjusteInv.getRowCount() > 0) {
            tAjusteInv.requestFocusInWindow();
            tAjusteInv.getSelectionModel().setSelectionInterval(0, 0);
        } else {
            tfBusqueda.requestFocus();
        }
    }//GEN-LAST:event_tfBusquedaActionPerformed

    private void tfBusquedaFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfBusquedaFocusGained
        Focus.gainFocus(evt);
    }//GEN-LAST:event_tfBusquedaFocusGained

    private void tfBusquedaFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfBusquedaFocusLost
        Focus.looseFocus(evt);
    }//GEN-LAST:event_tfBusquedaFocusLost


    public AjusteInventarioHistorial getAjusteInventarioHistorial() {
        return ajusteInventarioHistorial;
    }

    /**
     * Fires PROP_AJUSTEINVENTARIOHISTORIAL so the table's selectedElement binding sees changes
     * made in code.
     */
    public void setAjusteInventarioHistorial(AjusteInventarioHistorial ajusteInventarioHistorial) {
        AjusteInventarioHistorial oldAjusteInventarioHistorial = this.ajusteInventarioHistorial;
        this.ajusteInventarioHistorial = ajusteInventarioHistorial;
        firePropertyChange(PROP_AJUSTEINVENTARIOHISTORIAL, oldAjusteInventarioHistorial, ajusteInventarioHistorial);
    }

    public AjusteInventarioController getAjusteInvController() {
        return ajusteInvController;
    }

    /**
     * Fires under the literal name "ajusteInventario", which bindings must use to observe this
     * property.
     */
    public void setAjusteInventario(AjusteInventario ajusteInventario) {
        AjusteInventario oldAjusteInventario = this.ajusteInventario;
        this.ajusteInventario = ajusteInventario;
        firePropertyChange("ajusteInventario", oldAjusteInventario, ajusteInventario);
    }

    @Override
    public AjusteInventario getAjusteInventario() {
        return ajusteInventario;
    }

    /**
     * Requires ajusteInventarioHistorial to be set; its callers check for a selected row first.
     */
    public void seleccionar() {
        // Clearing first makes the following set always fire a change. firePropertyChange is
        // skipped when old and new are equal, so reopening the same adjustment would otherwise
        // notify no listener.
        setAjusteInventario(null);
        setAjusteInventario(ajusteInventarioHistorial.getAjusteInventario());
        if (dMostrarAjusInv == null) {
            dMostrarAjusInv = new DMostrarAjusteInv(getMainFrame(), true, getEntityManagerFactory(), this);
        }
        // Reuses the one modal dialog created above, so it stays bound to this panel.
        dMostrarAjusInv.abrir();
    }

    /**
     * Needs ajusteInventario to be set first. Callers reach it through seleccionarEMail after the
     * property is assigned.
     */
    public List<AjusteInventarioArticulo> listaAjusteInventario() {
        return getAjusteInventario().getAjusteInventarioArticuloList();
    }
    
    /**
     * Turns each bare '&' into the &amp; entity and strips '<' and '>' from article descriptions.
     * It returns the same list instance it was given.
     */
    private List<AjusteInventarioArticulo> reemplazarSignos(List<AjusteInventarioArticulo> lista){
       // The map step is lazy, so it runs per element just before the filter. The '>' check
       // therefore sees the description after the '&' and '<' changes. Example: "A&B <x>" becomes
       // "A&amp;B x".
       lista.stream()
               .map((art) -> {
                   // A description that already contains "&amp;" is left unescaped as a whole,
                   // even if it also holds a bare '&'. Descriptions are changed in place on the
                   // Articulo objects, not on copies made here.
                   if (art.getArticulo().getDescripcion().contains("&") &&!art.getArticulo().getDescripcion().contains("&amp;")) {
                       String descripcion = art.getArticulo().getDescripcion().replace("&", "&amp;");
                       art.getArticulo().setDescripcion(descripcion);
                   }      
                   // '<' is removed rather than escaped, so "a<b" becomes "ab".
                   if (art.getArticulo().getDescripcion().contains("<")) {
                       String descripcion = art.getArticulo().getDescripcion().replace("<", "");
                       art.getArticulo().setDescripcion(descripcion);
                       }
                   return art;
               })
               .filter((art) -> (art.getArticulo().getDescripcion().contains(">"))).forEach((art) -> {
                   String descripcion = art.getArticulo().getDescripcion().replace(">", "");
                   art.getArticulo().setDescripcion(descripcion);
       });
    
        return lista;
    }

    public void seleccionarEMail() {
        // The null-then-set pair forces a property change, as in seleccionar, even for the same
        // adjustment.
        setAjusteInventario(null);
        setAjusteInventario(ajusteInventarioHistorial.getAjusteInventario());
        
        // The first report parameter is the history date in the locale's short format. The user
        // name and the adjustment comment follow in that order, and the report reads all three as
        // the list under "LISTA".
        FechaConverter fechaConverter = new FechaConverter(DateFormat.SHORT);
        String param[] = {
            fechaConverter.convertForward(ajusteInventarioHistorial.getHistorial().getFecha()),
            getAjusteInventarioHistorial().getHistorial().getUsuario().getUsuario(),
            getAjusteInventario().getComentario()
            
            
        };

        // Opens a new stream to the compiled report on each call. The stream is handed to the
        // attachment together with the parameters and data.
        java.io.InputStream isRep = this.getClass().getResourceAsStream("/jalralio/seajustec/rep/ajusteInventario.jasper");

        // The rows are the adjustment's article lines after reemplazarSignos has changed their
        // descriptions in place.
        JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(reemplazarSignos(listaAjusteInventario()));
        HashMap hm = new HashMap();
        hm.put("LISTA", Arrays.asList(param));

        // If the shared email form is hidden, it opens with a new one-item attachment list, the
        // current user, a subject and a body. If it is already showing, the report is added as one
        // more attachment to the open message.
        if (!PUsuarios.fEMail.isVisible()) {
            List<ArchivoAdjunto> lAdj = new ArrayList<>();

            lAdj.add(new ArchivoAdjunto("RepAjusteInventario.pdf", isRep, hm, ds));

            PUsuarios.fEMail.abrir(HistorialAuxiliar.getUsuario(), null, lAdj, "Reporte de Ajuste de Inventario", "Por medio del presente le hacemos llegar nuestro reporte");
        } else {
            PUsuarios.fEMail.agregarArchivoAdjunto(new ArchivoAdjunto("RepAjusteInventario.pdf", isRep, hm, ds));
        }
    }

    /**
     * Gives the same factory to both controllers. Their queries use it, so it is set before
     * results are loaded or filtrar runs.
     */
    public void initEntityManagerFactory(EntityManagerFactory emf) {
        this.ajusteInvController.setEntityManagerFactory(emf);
        this.articuloController.setEntityManagerFactory(emf);
    }

    public void onSelected() {
        // Refreshes the results each time this panel is selected.
        ajusteInvController.actualizarResultados();
    }

    // Variables declaration - do not modify
    private org.jdesktop.swingx.JXDatePicker dpFechaFin;
    private org.jdesktop.swingx.JXDatePicker dpFechaIni;
    private javax.swing.JLabel jLabel1;
    private jalralio.smodulos.comp.JPagePanel jPagePanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lFechaIni;
    private javax.swing.JLabel lFechaFin;
    private javax.swing.JPanel pBar;
    private javax.swing.JPanel pBuscar;
    private javax.swing.JPanel pFotter;
    private javax.swing.JTable tAjusteInv;
    private javax.swing.JTextField tfBusqueda;
    /**
     * Holds every binding created in initComponents, all of them activated together by one bind()
     * call.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration
}
