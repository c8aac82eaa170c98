/*
 * A picker dialog that shows the ItGrp3 records as a tree and hands the chosen itgrp3id back
 * through setSelectedID when OK is confirmed. getInstance gives out one shared dialog and
 * registers it with InstanceMgr, and doUpdate drops that reference so the next call builds a new
 * one. The tree is bound to the ItGrp3 data set, so every reload through refresh or refresh(type,
 * value) changes what the tree shows. Enter, a double-click and the OK button all lead to OK,
 * which turns down the row whose id is "*".
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.ItGrp3;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.RootTreeSelectionModel;
import com.galdenix.lib.dbswing.JBDBTree;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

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

public class DlgItGrp3 extends JBDialog implements InstanceObserver,
    RefreshAdapter, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(DlgItGrp3.class);
  /**
   * Holds the dialog built by getInstance. Only doUpdate clears it; closing the window does not.
   */
  private static DlgItGrp3 singleton = null;
  /**
   * Its data set is bound to the tree in initComponents, so each Load here refills the tree.
   */
  private ItGrp3 itgrp3 = new ItGrp3();
  /**
   * initShortcut binds these keys window-wide: F3 expands the whole tree and F4 collapses it to
   * its first node.
   */
  private KeyStroke KF3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, false); //NOI18N
  private KeyStroke KF4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, false); //NOI18N
  private LocaleInstance l = LocaleInstance.getInstance();

  private BtnCancel btnCancel1;
  private BtnHelp btnHelp1;
  private BtnOK btnOK1;
  private BtnRefresh btnRefresh1;
  private JBDBTree jBDBTree1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPopupMenu jPopupMenu1;
  private JScrollPane jScrollPane1;
  private JMenuItem mnEditItem;
  private JMenuItem mnNewItem;

  public DlgItGrp3() {
    // This title is only a placeholder: initLang, run from init, replaces it with the "title"
    // resource.
    super(ScreenManager.getParent(), "Daftar Item Grup 3"); //NOI18N
    init();
  }

  /**
   * Synchronized so two threads can't both see null and build two dialogs, and so the observer
   * registration happens exactly once per new instance.
   */
  public static synchronized DlgItGrp3 getInstance() {
    if (singleton == null) {
      singleton = new DlgItGrp3();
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

    // WHEN_IN_FOCUSED_WINDOW makes the key work whichever child has focus, the tree or a button.
    // The input map turns the keystroke into the name "F3", and the action map turns that name
    // into the action, so both puts are needed.
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KF3,
        "F3"); //NOI18N
    getRootPane().getActionMap().put("F3", actF3); //NOI18N

    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KF4,
        "F4"); //NOI18N
    getRootPane().getActionMap().put("F4", actF4); //NOI18N
  }

  /**
   * Builds a fresh menu on every call, which means on every single right-click in the tree.
   */
  protected JPopupMenu createPopupMenu() {
    JPopupMenu menu = new JPopupMenu();
    // This is a static Swing setting, so it makes every popup created afterwards in the
    // application heavyweight, not just this one.
    JPopupMenu.setDefaultLightWeightPopupEnabled(false);
    // The item texts come from the "menuItem1" and "menuItem2" resources of this class.
    JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem1")); //NOI18N

    menuItem.setEnabled(true);

    Action Baru = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {

      }
    };
    menuItem.addActionListener(Baru);
    menu.add(menuItem);
    menuItem = new JMenuItem(getResourcesUI("menuItem2")); //NOI18N
    menuItem.setEnabled(true);

    Action Rubah = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {

      }
    };
    menuItem.addActionListener(Rubah);
    menu.add(menuItem);

    return menu;
  }

  protected void f5Action() {
    refresh();
  }

  /**
   * Reloads the full, unfiltered list and expands every node so nested groups are visible. The
   * cursor is restored in finally, so it resets even when Load throws and the error dialog is
   * shown.
   */
  public void refresh() {
    try {
      ScreenManager.setCursorThinking(this);
      itgrp3.Load();
      jBDBTree1.expandAll();
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger); //NOI18N
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  @Override
  public void setVisible(boolean visible) {
    // The reload happens only when showing, and before super.setVisible, so the tree is filled
    // before the window appears. The REFRESHDLG_MST registry flag is read through
    // getValueBooleanDefaultTrue.
    if (visible) {
      if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
        refresh();
      }
    }
    super.setVisible(visible);
  }

  @Override
  protected void OK() {
    // Checks the id of the data set's current row. For "*" the method returns with no id set and
    // the dialog stays open.
    if (itgrp3.getString("itgrp3id").equals("*")) {
      return;
    }
    // The id is stored before super.OK closes the dialog, so it is in place when the caller reads
    // it.
    setSelectedID(itgrp3.getString("itgrp3id"));
    super.OK();
  }

  /** This method is called from within the constructor to
   * initialize the form.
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
    btnHelp1 = new BtnHelp();
    jPanel1 = new JPanel();
    btnOK1 = new BtnOK();
    btnCancel1 = new BtnCancel();
    btnRefresh1 = new BtnRefresh();

    mnNewItem.setText("New Item Group");
    jPopupMenu1.add(mnNewItem);

    mnEditItem.setText("Edit Item Group");
    jPopupMenu1.add(mnEditItem);

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    // windowActivated fires each time the dialog regains focus, so refresh also runs then, on top
    // of the load done in setVisible.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowActivated(java.awt.event.WindowEvent evt) {
        formWindowActivated(evt);
      }
    });

    jPanel2.setBackground(new java.awt.Color(204, 204, 204));
    jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
    // These columns tell the tree how to build its hierarchy. Each row's itgrp3id is its node key,
    // upitgrp3id names the parent node's id, itgrp3lvl gives the depth and itgrp3name is the
    // label.
    jBDBTree1.setColumnNameDesc("itgrp3name"); //NOI18N
    jBDBTree1.setColumnNameID("itgrp3id"); //NOI18N
    jBDBTree1.setColumnNameLevel("itgrp3lvl"); //NOI18N
    jBDBTree1.setColumnNameParentID("upitgrp3id"); //NOI18N
    // This is the same data set that getListDataSet returns, so filtering done through it also
    // changes the tree.
    jBDBTree1.setDataSet(itgrp3.getDataSet());
    jBDBTree1.setEditable(false);
    jBDBTree1.setSelectionModel(new RootTreeSelectionModel());
    jBDBTree1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        jBDBTree1MouseClicked(evt);
      }
    });
    jBDBTree1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        jBDBTree1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBDBTree1);

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
        .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
        .addContainerGap())
    );

    jPanel3.setLayout(new BorderLayout());
    jPanel3.add(btnHelp1, BorderLayout.WEST);

    jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    jPanel1.setOpaque(false);
    btnOK1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });
    jPanel1.add(btnOK1);

    btnCancel1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });
    jPanel1.add(btnCancel1);

    btnRefresh1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnRefresh1ActionPerformed(evt);
      }
    });
    jPanel1.add(btnRefresh1);

    jPanel3.add(jPanel1, BorderLayout.EAST);

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void jBDBTree1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBDBTree1KeyPressed
    // Enter on the tree confirms the current row, the same as pressing OK.
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      OK();
    }
  }//GEN-LAST:event_jBDBTree1KeyPressed

  private void jBDBTree1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBDBTree1MouseClicked
    // The click count is checked first, so a double-click with any button, even the right one,
    // goes to OK. A single right-click (count 1, BUTTON3) opens the popup at the click position.
    if (evt.getClickCount() >= 2) {
      OK();
    } else if (evt.getButton() == MouseEvent.BUTTON3) {
      createPopupMenu().
          show(jBDBTree1, evt.getX(), evt.getY());
    }
  }//GEN-LAST:event_jBDBTree1MouseClicked

  /**
   * Reloads the tree every time the dialog becomes the active window.
   */
  private void formWindowActivated(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowActivated
    refresh();
  }//GEN-LAST:event_formWindowActivated

  private void btnRefresh1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefresh1ActionPerformed
    refresh();
  }//GEN-LAST:event_btnRefresh1ActionPerformed

  private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
    Cancel();
  }//GEN-LAST:event_btnCancel1ActionPerformed

  private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
    OK();
  }//GEN-LAST:event_btnOK1ActionPerformed

  /**
   * Only clears the static reference; this dialog is not disposed here. The next getInstance call
   * then builds and registers a new instance.
   */
  public void doUpdate() {
    singleton = null;
  }

  public DataSet getListDataSet() {
    return itgrp3.getDataSet();
  }

  /**
   * Names the key column of the list data set, matching the tree's ID column.
   */
  public String getIDFieldName() {
    return "itgrp3id"; //NOI18N
  }

  /**
   * Type 1 filters on itgrp3name and type 0 on itgrp3id. Any other type loads nothing and leaves
   * the current rows in place. As in refresh(), failures show the error dialog, and the
   * tree is not expanded afterwards.
   */
  public void refresh(int type, String value) {
    try {
      if (type == 1) { //search by deskripsi
        itgrp3.Load(JBSQL.filterUpperLike(
            "itgrp3name", value)); //NOI18N
      } else if (type == 0) { //search by kode
        itgrp3.Load(JBSQL.filterUpperLike(
            "itgrp3id", value)); //NOI18N
      }
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger); //NOI18N
    }
  }

  private void initLang() {
    setTitle(getResourcesUI("title")); //NOI18N
  }

  /**
   * Messages are looked up against this dialog's own class, so keys such as "title" and
   * "menuItem1" resolve to DlgItGrp3's entries.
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
   * initComponents must run first because every later step uses the components it creates.
   * Centering comes after pack, which sets the size used to centre the window. initShortcut needs
   * the root pane that already exists by then. The expandAll here acts on whatever the data set
   * holds before any Load in this class has run.
   */
  private void init() {
    initComponents();
    initLang();
    ScreenManager.setCenter(this);
    jBDBTree1.requestFocus();
    initShortcut();
    jBDBTree1.expandAll();
    setBackground(ComponentResources.DIALOG_BACKGROUND);
  }

}
