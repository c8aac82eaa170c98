/*
 * Shows the item group 2 records as a tree in a modal-style picker and hands back the chosen group
 * id. getInstance keeps one shared dialog registered with InstanceMgr, and doUpdate drops it so
 * the next call builds a fresh one. The tree is bound to the dataset of the itgrp2 table, so every
 * Load, whether full from refresh() or filtered from refresh(type, value), changes what the tree
 * shows. Double-click, Enter and the OK button all end in OK(), which records the current row's id
 * unless it is the "*" row. init must run initComponents first, because every later step uses the
 * components it creates.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.ItGrp2;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.RootTreeSelectionModel;
import com.galdenix.lib.dbswing.JBDBTree;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgItGrp2 extends JBDialog implements InstanceObserver, RefreshAdapter, ResourceGetter {

    /**
     * Used by both refresh paths to report load failures.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgItGrp2.class);

    /**
     * Shared dialog handed out by getInstance; null until the first call and again after doUpdate.
     */
    private static DlgItGrp2 singleton = null;
    /**
     * Table whose dataset feeds the tree, getListDataSet and the id read in OK, so all three
     * always see the same rows and current row.
     */
    private ItGrp2 itgrp2 = (ItGrp2) BTableProvider.createTable(ItGrp2.class);
    /**
     * The false argument makes F3 and F4 fire on key press rather than on release.
     */
    private KeyStroke KF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
    private KeyStroke KF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
    private LocaleInstance l = LocaleInstance.getInstance();
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBDBTree jBDBTree1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JMenuItem mnEditItem;
    private JMenuItem mnNewItem;

    /**
     * The title passed here is replaced by the localized one in initLang, which init calls next.
     */
    public DlgItGrp2() {
        super(ScreenManager.getParent(), "Daftar Item Grup 2");
        init();
    }

    /**
     * Synchronized so that two callers cannot each create a dialog. The observer is added only
     * when an instance is created, so after doUpdate clears the field the next call builds a new
     * dialog and registers that one.
     */
    public static synchronized DlgItGrp2 getInstance() {
        if (singleton == null) {
            singleton = new DlgItGrp2();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * F3 expands the whole tree and F4 collapses the first node. The actions read jBDBTree1 when
     * the key is pressed, not when they are created.
     */
    private void initShortcut() {
        Action actF3 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jBDBTree1.expandAll();
            }
        };
        Action actF4 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jBDBTree1.collapseFirstNode();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW lets the keys work whichever component in the dialog has focus.
        // The string put in the input map must match the key used in the action map, or the
        // keystroke does nothing.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KF3, "F3");
        this.getRootPane().getActionMap().put("F3", actF3);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KF4, "F4");
        this.getRootPane().getActionMap().put("F4", actF4);
    }

    /**
     * Reloads through the same full refresh that the toolbar Refresh button uses.
     */
    protected void f5Action() {
        refresh();
    }

    /**
     * The reload runs before super.setVisible, so the tree is filled before the dialog appears.
     * When REFRESHDLG_MST reads false, the dialog shows whatever rows were loaded last. Hiding
     * never reloads.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            boolean rfrs = Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST");
            if (rfrs) {
                refresh();
            }
        }
        super.setVisible(visible);
    }

    /**
     * Reloads every row without a filter and expands the tree again. The finally block restores
     * the cursor even when Load throws. Failures go to an error dialog, as in refresh(type,
     * value).
     */
    public void refresh() {
        try {
            ScreenManager.setCursorThinking(this);
            itgrp2.Load();
            jBDBTree1.expandAll();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Builds a new menu on every right-click, with labels from the menuItem1 and menuItem2
     * resource keys. setDefaultLightWeightPopupEnabled is static, so it makes every popup created
     * afterwards heavyweight, not just this one.
     */
    protected JPopupMenu createPopupMenu() {
        JPopupMenu menu = new JPopupMenu();
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);

        JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem1"));
        menuItem.setEnabled(true);
        Action Baru = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };
        menuItem.addActionListener(Baru);
        menu.add(menuItem);

        menuItem = new JMenuItem(getResourcesUI("menuItem2"));
        menuItem.setEnabled(true);
        Action Rubah = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
            }
        };
        menuItem.addActionListener(Rubah);
        menu.add(menuItem);

        return menu;

    }

    /**
     * Reads the id from the table's current row. For the "*" row it returns without closing, so
     * the dialog stays open. For an id such as "A01" it calls setSelectedID("A01") first and only
     * then super.OK.
     */
    @Override
    protected void OK() {
        if (itgrp2.getString("itgrp2id").equals("*")) {
            return;
        }
        setSelectedID(itgrp2.getString("itgrp2id"));
        super.OK();

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated
    // Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        mnNewItem = new javax.swing.JMenuItem();
        mnEditItem = new javax.swing.JMenuItem();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jBDBTree1 = new com.galdenix.lib.dbswing.JBDBTree();
        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        btnCancel1 = new com.galdenix.bee.ui.myswing.BtnCancel();
        btnOK1 = new com.galdenix.bee.ui.myswing.BtnOK();
        jBToolbarDialog1 = new com.galdenix.lib.dbswing.JBToolbarDialog();
        jBStatusbarDialog1 = new com.galdenix.lib.dbswing.JBStatusbarDialog();

        mnNewItem.setText("New Item Group"); // NOI18N
        jPopupMenu1.add(mnNewItem);

        mnEditItem.setText("Edit Item Group"); // NOI18N
        jPopupMenu1.add(mnEditItem);

        // Closing disposes the window but leaves singleton pointing at it, so getInstance keeps
        // returning this object. Swing allows a disposed window to be shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowActivated(java.awt.event.WindowEvent evt) {
                formWindowActivated(evt);
            }
        });

        //<editor-fold defaultstate="true" desc="Color resource">
        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        //</editor-fold>

        jBDBTree1.setColumnNameDesc("itgrp2name");
        // The tree is built from the id, parent id and level columns, and each node is labelled
        // with itgrp2name.
        jBDBTree1.setColumnNameID("itgrp2id");
        jBDBTree1.setColumnNameLevel("itgrp2lvl");
        jBDBTree1.setColumnNameParentID("upitgrp2id");
        // Binding to the table's own dataset is what makes itgrp2.Load repopulate the tree without
        // any further call.
        jBDBTree1.setDataSet(itgrp2.getDataSet());
        jBDBTree1.setEditable(false);
        // Uses the project's RootTreeSelectionModel in place of the default selection model. The
        // tree is also set non-editable, so node labels cannot be edited in place.
        jBDBTree1.setSelectionModel(new RootTreeSelectionModel());
        // Mouse and key events are forwarded to the handlers further down, which decide between OK
        // and the popup menu.
        jBDBTree1.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBDBTree1MouseClicked(evt);
            }
        });
        jBDBTree1.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBDBTree1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBDBTree1);

        jPanel3.setLayout(new java.awt.BorderLayout());

        //<editor-fold defaultstate="true" desc="Color resource">
        jPanel3.setOpaque(false);
        //</editor-fold>

        //<editor-fold defaultstate="true" desc="Color resource">
        jPanel1.setOpaque(false);
        //</editor-fold>
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnCancel1);

        btnOK1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnOK1);

        jPanel3.add(jPanel1, java.awt.BorderLayout.EAST);

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Each component has a preferred width of 420 and a maximum of Short.MAX_VALUE, so the
        // scroll pane and button row widen with the dialog.
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING,
                                                javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                                        .addComponent(jPanel3, javax.swing.GroupLayout.Alignment.LEADING,
                                                javax.swing.GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE))
                                .addContainerGap()));
        // Only the scroll pane can grow in height; the button row stays at its preferred height
        // below it.
        jPanel2Layout.setVerticalGroup(jPanel2Layout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(
                        javax.swing.GroupLayout.Alignment.TRAILING,
                        jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 218,
                                        Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // Only the New and Refresh toolbar events are forwarded to handlers of this class.
        jBToolbarDialog1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            @Override
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }

            @Override
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }

            @Override
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }

            @Override
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }

            @Override
            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }

            @Override
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }

            @Override
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }

            @Override
            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }

            @Override
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
        });

        // Hides the F1 and F2 hints in the dialog's status bar.
        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jBToolbarDialog1, javax.swing.GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
                        .addComponent(jBStatusbarDialog1, javax.swing.GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
                        .addGroup(
                                layout.createSequentialGroup().addContainerGap()
                                        .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addContainerGap()));
        // The toolbar is fixed at 25 pixels high, the status bar keeps its preferred height, and
        // the centre panel takes all remaining height.
        layout.setVerticalGroup(layout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(
                        javax.swing.GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup()
                                .addComponent(jBToolbarDialog1, javax.swing.GroupLayout.PREFERRED_SIZE, 25,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jBStatusbarDialog1, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)));

        // Sizes the dialog to the preferred sizes above. This has to happen before setCenter in
        // init, so the centring uses the real size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Disposes the picker before opening FrmItGrp2 as an internal frame of the main window. doNew
     * then starts a blank record there, and no id is returned to the caller.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        this.dispose();
        FrmItGrp2 f = new FrmItGrp2();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew();
    }// GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    private void jBToolbarDialog1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        refresh();
    }

    /**
     * Enter on the tree selects exactly as a double-click or the OK button does.
     */
    private void jBDBTree1KeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            OK();
        }
    }

    /**
     * A second click selects. Otherwise a right-click opens a new popup at the click point, in the
     * tree's coordinates. A single left click is left to the tree, which moves the selection.
     */
    private void jBDBTree1MouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() >= 2) {
            OK();
        } else if (evt.getButton() == MouseEvent.BUTTON3) {
            this.createPopupMenu().show(jBDBTree1, evt.getX(), evt.getY());
        }
    }

    private void formWindowActivated(java.awt.event.WindowEvent evt) {
    }

    /**
     * Cancel closes without calling setSelectedID.
     */
    private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {
        OK();
    }

    /**
     * Called through InstanceMgr as an observer. It only clears the shared reference and does not
     * close or dispose the current dialog.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Exposes the same dataset the tree shows, and getIDFieldName names its key column.
     */
    @Override
    public DataSet getListDataSet() {
        return itgrp2.getDataSet();
    }

    @Override
    public String getIDFieldName() {
        return "itgrp2id";
    }

    /**
     * Type 1 filters on itgrp2name and type 0 on itgrp2id; any other type leaves the rows
     * unchanged. For example, type 1 with "ab" loads only rows matched on itgrp2name by
     * JBSQL.filterUpperLike. The tree is not expanded afterwards, and errors show the error dialog.
     */
    @Override
    public void refresh(int type, String value) {
        try {
            if (type == 1) {
                itgrp2.Load(JBSQL.filterUpperLike("itgrp2name", value));
            } else if (type == 0) {
                itgrp2.Load(JBSQL.filterUpperLike("itgrp2id", value));
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
        }
    }

    /**
     * Replaces the constructor's fixed title with the localized title resource.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
    }

    /**
     * Messages are looked up by this class plus the key; this is used for the title and the popup
     * labels.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * initComponents creates every field used below, so it must come first. Centring follows pack,
     * then focus goes to the tree, the F3/F4 keys are bound, and the tree is expanded over
     * whatever rows the table already holds.
     */
    private void init() {
        initComponents();
        initLang();
        ScreenManager.setCenter(this);
        jBDBTree1.requestFocus();
        initShortcut();
        jBDBTree1.expandAll();
        this.setBackground(ComponentResources.DIALOG_BACKGROUND);
    }
}
