/*
 * Shows the shared business-group dataset as a tree and lets the user pick one group. The tree is
 * built from the id, parent-id, level and description columns. Two lazily created shared dialogs
 * exist: one owned by the screen manager's parent window and one owned by a caller's dialog. Both
 * register with InstanceMgr, whose doUpdate call clears only the first. Double-click, Enter and
 * the OK button all go through OK(), which rejects level-0 rows and otherwise records the cursor
 * row's id before closing. Showing the dialog can re-expand the tree first, and F3 and F4 expand
 * or collapse it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BusinessGrp;
import com.galdenix.bee.bl.InstanceObserver;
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
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgBusinessGrp extends JBDialog implements InstanceObserver, RefreshAdapter, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(DlgBusinessGrp.class);
    /**
     * Instance handed out by getInstance(); doUpdate sets it back to null so the next call builds
     * a fresh dialog.
     */
    private static DlgBusinessGrp singleton = null;
    /**
     * Instance handed out by getInstance(Dialog); doUpdate never resets it, so the first owner
     * passed in stays its owner.
     */
    private static DlgBusinessGrp singleton2 = null;
    /**
     * Read once when the dialog is built; the tree shows this dataset and OK() reads the current
     * cursor row from it.
     */
    private final DataSet businessgrp = BusinessGrp.getInstance().getDsBusinessGrp();
    /**
     * No modifiers; the false flag binds the key press, not its release.
     */
    private final KeyStroke KF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
    private final KeyStroke KF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);
    private final LocaleInstance l = LocaleInstance.getInstance();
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
     * Creates new form DlgBusinessGrp
     */
    public DlgBusinessGrp() {
        // The literal title is replaced by the localized "title" resource when init() runs
        // initLang().
        super(ScreenManager.getParent(), "Daftar Bidang Usaha");
        init();
    }

    /**
     * Owned by the given dialog, so it is tied to that window rather than the screen manager's
     * parent.
     */
    public DlgBusinessGrp(Dialog dlg) {
        super(dlg, "Daftar Bidang Usaha");
        init();
    }

    /**
     * Synchronized so concurrent first calls cannot build two dialogs or register two observers.
     * Registration happens only on the call that creates the instance.
     */
    public synchronized static DlgBusinessGrp getInstance() {
        if (singleton == null) {
            singleton = new DlgBusinessGrp();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * The dlg argument is used only when singleton2 is still null; later calls return the existing
     * dialog whatever dialog they pass.
     */
    public synchronized static DlgBusinessGrp getInstance(Dialog dlg) {
        if (singleton2 == null) {
            singleton2 = new DlgBusinessGrp(dlg);
            InstanceMgr.getInstance().addObserver(singleton2);
        }
        return singleton2;
    }

    /**
     * Register shortcuts for this dialog
     */
    private void initShortcut() {
        /*Register Action*/
        Action actF3 = new AbstractAction() {
            // F3 expands every node of the tree.
            @Override
            public void actionPerformed(ActionEvent e) {
                jBDBTree1.expandAll();
            }
        };

        Action actF4 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // F4 collapses the tree back to its first node.
                jBDBTree1.collapseFirstNode();
            }
        };

        /*Register Input for shortcut*/
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KF3, "F3");
        // WHEN_IN_FOCUSED_WINDOW makes the key work whichever child has focus. The "F3" string is
        // the link between the input map and the action map, so both must use the same key.
        getRootPane().getActionMap().put("F3", actF3);

        /*Register Input for shortcut*/
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KF4, "F4");
        getRootPane().getActionMap().put("F4", actF4);
    }

    public void refresh() {
        // The only work here is expanding the tree; any exception is shown in an error dialog with
        // the localized "ex.refresh" message and logged.
        try {
            ScreenManager.setCursorThinking(this);
            jBDBTree1.expandAll();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
        } finally {
            // In finally so the busy cursor is cleared even when expanding fails.
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    protected void f5Action() {
        // F5 runs the same refresh as the toolbar button.
        refresh();
    }
    
    @Override
    public void setVisible(boolean visible) {
        // Only showing triggers this, and only when the REFRESHDLG_MST setting is true. Hiding
        // never refreshes. It runs before super.setVisible so the tree is already expanded when
        // the dialog appears.
        if (visible && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
            refresh();
        }
        super.setVisible(visible);
    }
    
    @Override
    protected void OK() {
        // Level-0 rows cannot be chosen: OK returns silently and the dialog stays open. For
        // example, a row with businessgrplvl 0 does nothing, while a level-1 row with id "A1"
        // passes "A1" to setSelectedID and then closes.
        if (businessgrp.getShort("businessgrplvl")==0) return;
        setSelectedID(businessgrp.getString("businessgrpid"));
        super.OK();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        mnNewItem = new JMenuItem();
        mnEditItem = new JMenuItem();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBDBTree1 = new JBDBTree();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        mnNewItem.setText("New Item Group");
        jPopupMenu1.add(mnNewItem);

        mnEditItem.setText("Edit Item Group");
        jPopupMenu1.add(mnEditItem);

        // Closing disposes the window, but the static reference still holds the object, so
        // getInstance returns the same dialog and it can be shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowActivated(java.awt.event.WindowEvent evt) {
                formWindowActivated(evt);
            }
        });

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // These four column names tell the tree how to nest rows: each row goes under the row
        // whose businessgrpid equals its upbusinessgrpid, with businessgrpdesc as the label.
        jBDBTree1.setColumnNameDesc("businessgrpdesc");
        jBDBTree1.setColumnNameID("businessgrpid");
        jBDBTree1.setColumnNameLevel("businessgrplvl");
        jBDBTree1.setColumnNameParentID("upbusinessgrpid");
        jBDBTree1.setComponentPopupMenu(jPopupMenu1);
        jBDBTree1.setDataSet(businessgrp);
        // Labels cannot be edited in place; the tree is only for choosing a row.
        jBDBTree1.setEditable(false);
        jBDBTree1.setSelectionModel(new RootTreeSelectionModel());
        // A click count of 2 or more confirms the cursor row through OK().
        jBDBTree1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBDBTree1MouseClicked(evt);
            }
        });
        // Enter on the tree confirms in the same way as double-click.
        jBDBTree1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBDBTree1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBDBTree1);

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel1.setOpaque(false);
        // Right-aligned with a 5-pixel horizontal gap. Cancel is added before OK, so OK ends up as
        // the rightmost button.
        jPanel1.setLayout(new java.awt.FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnCancel1);

        btnOK1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnOK1);

        jPanel3.add(jPanel1, java.awt.BorderLayout.EAST);

        
        // The scroll pane takes all spare height; the button row below it keeps its preferred
        // height.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 336, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The New button is disabled. Of the toolbar callbacks, only refresh does any work in this
        // dialog.
        jBToolbarDialog1.setEnableNew(false);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        jBStatusbarDialog1.setCaptF2("Cari Kode");
        // Both F1 and F2 hints are hidden, so the F2 caption set above is not displayed.
        jBStatusbarDialog1.setShowF1(false);
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(jBStatusbarDialog1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The toolbar is fixed at 25 pixels high, the status bar keeps its preferred height, and
        // the middle panel absorbs any resizing.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(4, 4, 4)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the window from the preferred sizes above. This must run before setCenter in
        // init() so centering uses the real size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
    }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        // Same path as F5 and the F5 hook: expand the tree under a busy cursor.
        refresh();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    private void formWindowActivated(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowActivated
    }//GEN-LAST:event_formWindowActivated

    private void jBDBTree1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBDBTree1MouseClicked
        // A triple click arrives with a count of 3, which also passes this test.
        if (evt.getClickCount()>=2) {
            OK();
        }
    }//GEN-LAST:event_jBDBTree1MouseClicked

    private void jBDBTree1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBDBTree1KeyPressed
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            OK();
        }
    }//GEN-LAST:event_jBDBTree1KeyPressed

    private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        // Closes through the superclass without calling setSelectedID.
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    @Override
    public void doUpdate() {
        // Called through InstanceMgr when instances must be rebuilt. Only the parent-window
        // instance is dropped; the old object is not disposed here, and singleton2 is kept.
        singleton = null;
    }

    @Override
    public DataSet getListDataSet() {
        // Exposes the same dataset the tree displays, so callers read the chosen row from it.
        return businessgrp;
    }

    @Override
    public String getIDFieldName() {
        // Must match the column passed to setColumnNameID and read in OK().
        return "businessgrpid";
    }

    private void initLang() {
        // Title comes from the resource key "title" for this class.
        setTitle(getResourcesUI("title"));
    }
    
    public String getResourcesUI(String key){
        // Resource keys are looked up under this dialog's class.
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

    /**
     * Order matters: components must exist before anything touches jBDBTree1. The title is
     * localized before centering, packing in initComponents gives setCenter a real size, and the
     * tree is expanded once at construction. Shortcuts are bound to the root pane last.
     */
    private void init() {
        initComponents();
        // Keeps the picker above other windows, including the dialog that opened it.
        setAlwaysOnTop(true);
        initLang();
        ScreenManager.setCenter(this);
        jBDBTree1.requestFocus();
        jBDBTree1.expandAll();
        initShortcut();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
    }

    @Override
    public void refresh(int type , String value) {
    }
}
