/*
 * Internal frame for viewing and editing a tree of BoM groups. One private BomGrp table, made by
 * BTableProvider, backs both the tree and the two bound text fields, so whichever row is current
 * is the one the fields show and that New, Save and Delete act on. Construction goes through init:
 * it builds the components, replaces the labels with localized text, gives the toolbar its object
 * id and auth manager, loads data, binds F3/F4 and expands the tree. Each load, whether on open,
 * on refresh or on close, also reloads the shared BomGrp.getInstance(), so that copy stays in step
 * with this form's table.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BomGrp;
import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.lib.dbswing.JBDBTree;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmBomGrp extends JInternalFrame implements ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(FrmBomGrp.class);

  /**
   * Private table edited by this form, separate from the BomGrp.getInstance() singleton; every
   * Load here is paired with a Load on the singleton.
   */
  private BomGrp bomGrp = (BomGrp) BTableProvider.createTable(BomGrp.class);

  /**
   * Bare F3 and F4 with no modifiers; the false argument makes them fire on key press rather than
   * on release.
   */
  private KeyStroke KF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false);
  private KeyStroke KF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false);

  private LocaleInstance l = LocaleInstance.getInstance();

  /**
   * Binds to the root pane with WHEN_IN_FOCUSED_WINDOW, so the keys work whichever child has
   * focus. The actions read jBDBTree1 when a key is pressed, so this must run after
   * initComponents, as init does.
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

    // The strings "F3" and "F4" are only the keys that link each input-map entry to its action-map
    // entry; the two maps must use the same string.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KF3,
            "F3");
    getRootPane().getActionMap().put("F3", actF3);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KF4,
            "F4");
    getRootPane().getActionMap().put("F4", actF4);
  }

  public FrmBomGrp() {
    init();
  }

  protected void formClosed(InternalFrameEvent evt) {
  }

  /**
   * Exposes the tree so callers can work with the same instance that is bound to this form's
   * dataset.
   */
  public JBDBTree getJBDBTRee() {
    return jBDBTree1;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {

    jBToolbar1 = new JBToolbar();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    jLabel2 = new JLabel();
    txtBomGrpName = new JdbTextField();
    txtBomGrpID = new BTextIDField();
    jScrollPane1 = new JScrollPane();
    jBDBTree1 = new JBDBTree();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("BoM Grup | Produksi");
    // Of all the frame events, only internalFrameClosed is handled; it reloads the data.
    addInternalFrameListener(new InternalFrameListener() {
      @Override
      public void internalFrameActivated(InternalFrameEvent evt) {
      }

      @Override
      public void internalFrameClosed(InternalFrameEvent evt) {
        formInternalFrameClosed(evt);
      }

      @Override
      public void internalFrameClosing(InternalFrameEvent evt) {
      }

      @Override
      public void internalFrameDeactivated(InternalFrameEvent evt) {
      }

      @Override
      public void internalFrameDeiconified(InternalFrameEvent evt) {
      }

      @Override
      public void internalFrameIconified(InternalFrameEvent evt) {
      }

      @Override
      public void internalFrameOpened(InternalFrameEvent evt) {
      }
    });

    // Cancel, Open, Print and Void are disabled, and the listener below wires only New, Refresh,
    // Save and Delete; Edit is deliberately a no-op.
    jBToolbar1.setEnableCancel(false);
    jBToolbar1.setEnableOpen(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableVoid(false);
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }
      public void toolbarEditPerformed(JBToolbarEvent evt) {
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }
      public void toolbarSavePerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarSavePerformed(evt);
      }
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarDeletePerformed(evt);
      }
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }
      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }
    });

    jPanel1.setBorder(BorderFactory.createEtchedBorder());

    jLabel1.setText("Kode:");

    jLabel2.setText("Nama Grup:");

    // The placeholder text is only for the designer; once setColumnName and setDataSet bind the
    // field, it shows that column of the dataset's current row.
    txtBomGrpName.setText("BomGrpName");
    txtBomGrpName.setColumnName("bomgrpname");
    txtBomGrpName.setDataSet(bomGrp.getDataSet());

    txtBomGrpID.setText("BomGrpID");
    txtBomGrpID.setColumnName("bomgrpid");
    txtBomGrpID.setDataSet(bomGrp.getDataSet());

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
            GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().
            addContainerGap().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).
            add(GroupLayout.TRAILING, jLabel1).add(GroupLayout.TRAILING, jLabel2)).addPreferredGap(
            LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(
            GroupLayout.LEADING).add(txtBomGrpID, GroupLayout.DEFAULT_SIZE,
            193, Short.MAX_VALUE).add(txtBomGrpName,
            GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE)).
            addContainerGap()));
    jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
            GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().
            addContainerGap().add(jPanel1Layout.createParallelGroup(
            GroupLayout.LEADING).add(jLabel1).add(txtBomGrpID,
            GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
            GroupLayout.PREFERRED_SIZE)).addPreferredGap(
            LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(
            GroupLayout.LEADING).add(txtBomGrpName,
            GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
            GroupLayout.PREFERRED_SIZE).add(jLabel2)).
            addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    // The tree builds its hierarchy from four columns of the same dataset: id, parent id, level,
    // and a description used as the node label.
    jBDBTree1.setColumnNameDesc("bomgrpname");
    jBDBTree1.setColumnNameID("bomgrpid");
    jBDBTree1.setColumnNameLevel("bomgrplvl");
    jBDBTree1.setColumnNameParentID("upbomgrpid");
    jBDBTree1.setDataSet(bomGrp.getDataSet());

    jScrollPane1.setViewportView(jBDBTree1);

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).
            add(jBToolbar1, GroupLayout.DEFAULT_SIZE, 305, Short.MAX_VALUE).
            add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 305, Short.MAX_VALUE).
            add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
            Short.MAX_VALUE));
    layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).
            add(layout.createSequentialGroup().add(jBToolbar1,
            GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).
            addPreferredGap(LayoutStyle.RELATED).add(jScrollPane1,
            GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE).
            addPreferredGap(LayoutStyle.RELATED).add(jPanel1,
            GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
            GroupLayout.PREFERRED_SIZE)));

    pack();
  }// </editor-fold>

  /**
   * On close both tables are reloaded. A failure is only logged, because the frame is already
   * closed and cannot show a dialog.
   */
  private void formInternalFrameClosed(InternalFrameEvent evt) {
    try {
      bomGrp.Load();
      BomGrp.getInstance().Load();
    } catch (Exception ex) {
      logger.error("", ex);
    }
  }

  /**
   * Deletes the dataset's current row, which is the row selected in the tree, and saves at once.
   * No confirmation is asked. A failure in either step shows the localized "ex.del" error.
   */
  private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {
    try {
      bomGrp.getDataSet().deleteRow();
      bomGrp.getDataSet().saveChanges();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), e, this, logger);
    }
  }

  /**
   * Reloads both tables, then expands the tree again so every node is visible after the reload.
   * Errors are only logged, with no dialog.
   */
  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    try {
      bomGrp.Load();
      BomGrp.getInstance().Load();
      jBDBTree1.expandAll();
    } catch (Exception ex) {
      logger.error("", ex);
    }
  }

  /**
   * validate_data runs first. If it throws, saveChanges is skipped and the "ex.save" dialog shows
   * the exception.
   */
  private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
    try {
      bomGrp.validate_data();
      bomGrp.saveChanges();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, logger);
    }
  }

  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    doNew();
  }

  /**
   * Public so other code can start a new group. The new row is created first, then its bound name
   * field is cleared and focused for typing.
   */
  public void doNew() {
    bomGrp.doNew();
    txtBomGrpName.setText(null);
    txtBomGrpName.requestFocus();
  }

  // Variables declaration - do not modify
  private JBDBTree jBDBTree1;
  private JBToolbar jBToolbar1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JPanel jPanel1;
  private JScrollPane jScrollPane1;
  private BTextIDField txtBomGrpID;
  private JdbTextField txtBomGrpName;

  // End of variables declaration

  private void initLang() {
    setTitle(getResourcesUI("title"));
    this.jLabel1.setText(getResourcesUI("jLabel1.text"));
    this.jLabel2.setText(getResourcesUI("jLabel2.text"));
  }

  /**
   * The three ResourceGetter lookups are keyed by this class and delegate to the shared
   * LocaleInstance.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  /**
   * Order matters here. Components must exist before initLang, the toolbar setters, initShortcut
   * and expandAll use them, and data is loaded before the tree is expanded. A load failure is only
   * logged, so the frame still opens with whatever data it has.
   */
  private void init() {
    initComponents();
    initLang();
    this.jBToolbar1.setObjid("619100");
    this.jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    ScreenManager.setCenter(this);
    try {
      bomGrp.Load();
      BomGrp.getInstance().Load();
    } catch (Exception ex) {
      logger.error("", ex);
    }
    initShortcut();
    jBDBTree1.expandAll();
  }
}
