/*
 * Shows item groups from an ItGrp table as a tree built from id, name, level and parent-id
 * columns, and lets the user pick one; OK records the chosen id with setSelectedID before closing.
 * refresh reloads the table when the dialog is shown if the REFRESHDLG_MST value from Reg is true,
 * and also from f5Action and the toolbar refresh button. refresh(type, value) reloads it filtered
 * by id or by name. Double-click, Enter on the tree and the OK button all pass through the same OK
 * check. getInstance shares one instance that doUpdate discards, and F3 and F4 expand or collapse
 * the tree.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.ItGrp;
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
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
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
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * ItGrp Item Group Dialog
 * =============================
 *
 */
public class DlgItGrp extends JBDialog
        implements InstanceObserver, RefreshAdapter, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(DlgItGrp.class);
  /**
   * Shared instance, created lazily by getInstance and cleared by doUpdate; null means the next
   * call builds a new dialog.
   */
  private static DlgItGrp singleton = null;
  /**
   * Backing table for the tree and for getListDataSet. The tree reads this same DataSet, so every
   * Load here changes what the tree shows.
   */
  private ItGrp itgrp = (ItGrp) BTableProvider.createTable(ItGrp.class);
  /**
   * Bound at window level in initShortcut, so F3 and F4 work whichever component inside the dialog
   * has focus.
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

  public DlgItGrp() {
    super(ScreenManager.getParent(), "Daftar Item Grup 1");
    init();
  }

  /**
   * synchronized so only one dialog is created and registered with InstanceMgr; a dialog built
   * with the public constructor is never registered.
   */
  public static synchronized DlgItGrp getInstance() {
    if (singleton == null) {
      singleton = new DlgItGrp();
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

  public DlgItGrp(Dialog parent) {
    super(parent, "Daftar Item Grup 1");
    init();
  }

  /**
   * Hands out the same shared instance as getInstance(); the owner is used only when this call
   * builds it.
   */
  public static synchronized DlgItGrp getInstance(Dialog parent) {
    if (singleton == null) {
      singleton = new DlgItGrp(parent);
      InstanceMgr.getInstance().addObserver(singleton);
    }
    return singleton;
  }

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

    // WHEN_IN_FOCUSED_WINDOW on the root pane lets the keys fire from any focused child. The name
    // put in the input map must match the key in the action map ("F3", "F4") or the keystroke does
    // nothing.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KF3, "F3");
    getRootPane().getActionMap().put("F3", actF3);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KF4, "F4");
    getRootPane().getActionMap().put("F4", actF4);
  }

  /**
   * Reloads every group and then expands all nodes so the whole hierarchy is visible. The cursor
   * is reset in finally, so it returns to normal even when Load throws; the error goes to an error
   * dialog instead of being rethrown.
   */
  public void refresh() {
    try {
      ScreenManager.setCursorThinking(this);
      itgrp.Load();
      jBDBTree1.expandAll();
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null,"ex.refresh"), ex, logger);
    } finally {
      ScreenManager.setCursorDefault(DlgItGrp.this);
    }
  }

  protected void f5Action() {
    refresh();
  }

  @Override
  public void setVisible(boolean visible) {
    // The reload runs before super.setVisible, so the tree already holds current data when it
    // appears, and hiding never reloads. If REFRESHDLG_MST is false the tree keeps whatever was
    // loaded last, including a filtered load from refresh(type, value).
    if (visible && Reg.getInstance().getValueBooleanDefaultTrue(
            "REFRESHDLG_MST")) {
      refresh();
    }
    super.setVisible(visible);
  }

  @Override
  protected void OK() {
    // A group whose itgrpid is "*" cannot be picked: OK returns without recording an id or
    // closing. getString reads the current row of itgrp's DataSet.
    if (itgrp.getString("itgrpid").equals("*")) {
      return;
    }
    // The id is recorded before super.OK, so it is already set when the inherited OK handling
    // runs.
    setSelectedID(itgrp.getString("itgrpid"));
    super.OK();
  }

  protected JPopupMenu createPopupMenu() {
    JPopupMenu menu = new JPopupMenu();
    // setDefaultLightWeightPopupEnabled is a static JPopupMenu setting, so this turns off
    // lightweight popups for every menu created afterwards, not only this one.
    JPopupMenu.setDefaultLightWeightPopupEnabled(false);
    JMenuItem menuItem;
    menuItem = new JMenuItem(getResourcesUI("menuItem1")); //$NON-NLS-0$
    menuItem.setEnabled(true);
    Action Baru = new AbstractAction() {

      public void actionPerformed(ActionEvent e) {
      }
    };
    menuItem.addActionListener(Baru);
    menu.add(menuItem);

    menuItem = new JMenuItem(getResourcesUI("menuItem2")); //$NON-NLS-0$
    menuItem.setEnabled(true);
    Action Rubah = new AbstractAction() {

      public void actionPerformed(ActionEvent e) {
      }
    };
    menuItem.addActionListener(Rubah);
    menu.add(menuItem);

    return menu;
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
   */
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

    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    addWindowListener(new WindowAdapter() {

      public void windowActivated(WindowEvent evt) {
        formWindowActivated(evt);
      }
    });

    jPanel2.setBackground(new Color(204, 204, 204));
    jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jBDBTree1.setComponentPopupMenu(jPopupMenu1);
    // Maps table columns to tree roles: itgrpid is each node's key, upitgrpid names its parent,
    // itgrplvl is the level column and itgrpname is the displayed text.
    jBDBTree1.setColumnNameDesc("itgrpname"); // NOI18N
    jBDBTree1.setColumnNameID("itgrpid"); // NOI18N
    jBDBTree1.setColumnNameLevel("itgrplvl"); // NOI18N
    jBDBTree1.setColumnNameParentID("upitgrpid"); // NOI18N
    // The tree uses the same DataSet that itgrp loads into, so both refresh methods update it
    // directly.
    jBDBTree1.setDataSet(itgrp.getDataSet());
    // Read-only tree: groups are picked here, not renamed.
    jBDBTree1.setEditable(false);
    jBDBTree1.setSelectionModel(new RootTreeSelectionModel());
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

    jPanel3.setLayout(new BorderLayout());
    jPanel3.setOpaque(false);

    jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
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

    jPanel3.add(jPanel1, BorderLayout.EAST);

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
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    // Only the New and Refresh buttons are wired to handlers; the other toolbar events do nothing
    // here.
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {

      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }

      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }

      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }

      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }

      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }

      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }

      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }

      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }

      public void toolbarEditPerformed(JBToolbarEvent evt) {
      }
    });

    jBStatusbarDialog1.setShowF1(false);
    jBStatusbarDialog1.setShowF2(false);

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
      .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 472, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }//GEN-END:initComponents

  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
    // The dialog is disposed first, then a FrmItGrp is added to the main frame and put into
    // new-record mode; setSelectedID is never called on this path.
    dispose();
    FrmItGrp f = new FrmItGrp();
    ScreenManager.getMainFrame().addInternalFrame(f);
    f.doNew();

  }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
    refresh();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

  private void formWindowActivated(WindowEvent evt) {//GEN-FIRST:event_formWindowActivated
  }//GEN-LAST:event_formWindowActivated

  private void jBDBTree1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBDBTree1MouseClicked
    // Any click count of 2 or more counts as a pick, whatever the button. Only a single
    // right-click (BUTTON3) builds a fresh popup at the click point, so a double right-click picks
    // instead of showing the menu.
    if (evt.getClickCount() >= 2) {
      OK();
    } else if (evt.getButton() == MouseEvent.BUTTON3) {
      JPopupMenu jpm = createPopupMenu();
      jpm.show(jBDBTree1, evt.getX(), evt.getY());
    }
  }//GEN-LAST:event_jBDBTree1MouseClicked

  private void jBDBTree1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBDBTree1KeyPressed
    // Enter picks the current group, subject to the same "*" check in OK.
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      OK();
    }
  }//GEN-LAST:event_jBDBTree1KeyPressed

  private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
    Cancel();
  }//GEN-LAST:event_btnCancel1ActionPerformed

  private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
    OK();
  }//GEN-LAST:event_btnOK1ActionPerformed

  /**
   * InstanceMgr calls this as an observer; it only clears the static reference, so the next
   * getInstance builds a new dialog.
   */
  public void doUpdate() {
    singleton = null;
  }

  /**
   * Together with getIDFieldName, exposes the table behind the tree and tells outside code that
   * itgrpid is the key column.
   */
  public DataSet getListDataSet() {
    return itgrp.getDataSet();
  }

  public String getIDFieldName() {
    return "itgrpid";
  }

  /**
   * Reloads through JBSQL.filterUpperLike on itgrpid when type is 0 and on itgrpname when type is
   * 1. Any other type leaves the loaded data untouched. For example, refresh(1, "abc") loads the
   * groups matching "abc" by name. A failure is shown in an error dialog, as in refresh().
   */
  public void refresh(int type, String value) {
    try {
      // 0 = filter by id, 1 = filter by name
      if (type == 0) {
        itgrp.Load(JBSQL.filterUpperLike("itgrpid", value));
      } else if (type == 1) {
        itgrp.Load(JBSQL.filterUpperLike("itgrpname", value));
      }
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null,"ex.refresh"), ex, logger);
    }
  }

  private void initLang() {
    this.setTitle(this.getResourcesUI("title"));
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }

  /**
   * initComponents must run first because every later step uses the tree or the title. expandAll
   * here acts on whatever the table holds at construction, and setVisible may reload it later.
   * initShortcut binds keys on the root pane, which exists by then.
   */
  private void init() {
    initComponents();
    initLang();
    ScreenManager.setCenter(this);
    jBDBTree1.requestFocus();
    jBDBTree1.expandAll();
    initShortcut();
    setBackground(ComponentResources.DIALOG_BACKGROUND);
  }
}
