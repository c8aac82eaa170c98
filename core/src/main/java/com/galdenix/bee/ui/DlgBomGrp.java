/*
 * Shows BOM groups as a tree in a dialog from which the user picks one group id. getInstance
 * lazily builds one shared dialog and registers it with InstanceMgr, and doUpdate clears that
 * shared reference so the next call builds a fresh dialog. The tree is bound to the bomgrp table's
 * dataset, so every load, full or filtered, changes what the tree shows. Double-click, Enter or
 * the OK button copy the current row's bomgrpid into the selected id and then call OK. The
 * toolbar's New closes the dialog and opens a FrmBomGrp form in new mode.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BomGrp;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.dbswing.JBDBTree;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgBomGrp extends JBDialog implements InstanceObserver, RefreshAdapter, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgBomGrp.class);
    /**
     * Object id handed to the toolbar together with the default BAuthMgr in the constructor.
     */
    private static final String OBJID = "619100";
    /**
     * Shared instance created by getInstance and reset to null by doUpdate.
     */
    private static DlgBomGrp dlg = null;
    /**
     * Created once per dialog. initComponents binds the tree to this table's dataset, so the loads
     * in both refresh methods change the tree without rebinding it.
     */
    private BomGrp bomgrp = (BomGrp) BTableProvider.createTable(BomGrp.class);
    /**
     * F3 and F4 with no modifiers, triggered on key press rather than release.
     */
    private KeyStroke KF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
    private KeyStroke KF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Order matters: the tree and toolbar fields stay null until initComponents runs, refresh
     * needs the tree already bound to the dataset, and centering uses the size that pack set.
     */
    public DlgBomGrp() {
        super(ScreenManager.getParent(), "Daftar BOM Grup");
        initComponents();
        initLang();
        ScreenManager.setCenter(this);
        jBDBTree1.requestFocus();
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        refresh();
        initShortcut();
        this.setBackground(ComponentResources.DIALOG_BACKGROUND);
    }

    /**
     * Synchronized so two threads cannot both see null and build two dialogs. The observer is
     * registered only when a new instance is created, so each instance is added exactly once.
     */
    public static synchronized DlgBomGrp getInstance() {
        if (dlg == null) {
            dlg = new DlgBomGrp();
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    /**
     * The bindings sit on the root pane with WHEN_IN_FOCUSED_WINDOW, so F3 and F4 work whichever
     * component inside the dialog has focus. The strings "F3" and "F4" are the keys that link each
     * input-map entry to its action.
     */
    private void initShortcut() {
        Action actF3 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jBDBTree1.expandAll();
            }
        };
        Action actF4 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jBDBTree1.collapseFirstNode();
            }
        };
        // F3 expands the whole tree and F4 collapses the first node.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KF3, "F3");
        this.getRootPane().getActionMap().put("F3", actF3);
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KF4, "F4");
        this.getRootPane().getActionMap().put("F4", actF4);
    }

    /**
     * Reloads exactly as the toolbar refresh does.
     */
    protected void f5Action() {
        refresh();
    }

    /**
     * Loads every group with no filter and then expands the tree. Any exception from Load or
     * expandAll is logged and not rethrown, so callers never see the failure.
     */
    public void refresh() {
        try {
            bomgrp.Load();
            jBDBTree1.expandAll();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * The reload happens before super.setVisible, so the data is current when the window appears.
     * Hiding the dialog never reloads, and no reload happens on showing when REFRESHDLG_MST reads
     * false.
     */
    public void setVisible(boolean visible) {
        if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
            refresh();
        }
        super.setVisible(visible);
    }

    
    /**
     * Builds the widgets, binds the tree to the dataset, and wires each listener to the private
     * handler methods below.
     */
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        mnNewItem = new JMenuItem();
        mnEditItem = new JMenuItem();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBDBTree1 = new JBDBTree();
        jPanel1 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        mnNewItem.setText("New Item Group");
        jPopupMenu1.add(mnNewItem);

        mnEditItem.setText("Edit Item Group");
        jPopupMenu1.add(mnEditItem);

        // Closing disposes the window, but the static dlg still refers to it until doUpdate clears
        // it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent evt) {
                formWindowActivated(evt);
            }
        });

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jBDBTree1.setComponentPopupMenu(jPopupMenu1);
        // The tree builds its hierarchy from these columns: bomgrpid is a node's id, upbomgrpid is
        // its parent, bomgrplvl is its depth, and bomgrpname is its label.
        jBDBTree1.setColumnNameDesc("bomgrpname");
        jBDBTree1.setColumnNameID("bomgrpid");
        jBDBTree1.setColumnNameLevel("bomgrplvl");
        jBDBTree1.setColumnNameParentID("upbomgrpid");
        jBDBTree1.setDataSet(bomgrp.getDataSet());
        jBDBTree1.setEditable(false);
        jBDBTree1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBDBTree1MouseClicked(evt);
            }
        });
        jBDBTree1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBDBTree1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBDBTree1);

        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT));
        jPanel1.setOpaque(false);

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnOK1);

        // The scroll pane and the button row share the panel's width. Only the scroll pane grows
        // vertically, and the button row keeps its preferred height.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 343, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 343, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Only New and Refresh do anything. Every other toolbar event is ignored.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
        });

        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);

        // The toolbar is fixed at 25 pixels at the top and the status bar keeps its preferred
        // height at the bottom. The middle panel takes all remaining space.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 393, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the window from the preferred sizes above, before the constructor centers it.
        pack();
    }

    /**
     * This dialog is disposed first, and then a new FrmBomGrp is added to the main frame and put
     * into new-record mode.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        dispose();
        FrmBomGrp f = new FrmBomGrp();
        ScreenManager.getMainFrame().addInternalFrame(f);
        f.doNew();
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        refresh();
    }

    private void formWindowActivated(WindowEvent evt) {
    }

    /**
     * A single click only changes the selection. Two or more clicks read bomgrpid from the table's
     * current row and confirm.
     */
    private void jBDBTree1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() >= 2) {
            setSelectedID(bomgrp.getString("bomgrpid"));
            OK();
        }
    }

    /**
     * Enter on the tree confirms the same way a double-click does.
     */
    private void jBDBTree1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            setSelectedID(bomgrp.getString("bomgrpid"));
            OK();
        }
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * Confirms using the table's current row, the same as a double-click or Enter.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        setSelectedID(bomgrp.getString("bomgrpid"));
        OK();
    }

   
    /**
     * Clears only the static reference and does not dispose the dialog. The next getInstance
     * builds a new dialog and registers it again.
     */
    public void doUpdate() {
        dlg = null;
    }

    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JBDBTree jBDBTree1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPopupMenu jPopupMenu1;
    private JScrollPane jScrollPane1;
    private JMenuItem mnEditItem;
    private JMenuItem mnNewItem;


    /**
     * Together with getIDFieldName and refresh(int, String), this gives a caller the list dataset
     * and the name of its id column.
     */
    public DataSet getListDataSet() {
        return bomgrp.getDataSet();
    }

    public String getIDFieldName() {
        return "bomgrpid";
    }

    /**
     * Type 0 filters on bomgrpid and type 1 filters on bomgrpname, both through filterUpperLike.
     * For example, refresh(1, "abc") loads the groups whose name matches that filter. Any other
     * type leaves the data untouched. Unlike refresh(), this method never expands the tree, and
     * exceptions are only logged.
     */
    public void refresh(int type, String value) {
        try {
            if (type == 1) {
                bomgrp.Load(JBSQL.filterUpperLike("bomgrpname", value));
            } else if (type == 0) {
                bomgrp.Load(JBSQL.filterUpperLike("bomgrpid", value));
            }
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Replaces the fixed title passed to super with the localized "title" resource.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
    }

    /**
     * All three lookups are keyed by this dialog's class, so the messages come from the resources
     * tied to DlgBomGrp.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
