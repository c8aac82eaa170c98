/*
 * A lookup dialog that lists machines from the Machine table and lets the user pick one. The user
 * can narrow the list by machine type from a combo, or by name or id typed into prompts. refresh()
 * builds an AND filter from the combo and the machid/machname fields, reloads mach, and rebinds
 * the view dsv to the table's storage, which jdbTable1 shows. Double-click, Enter or OK stores the
 * current row's machid through setSelectedID and closes through OK(). Callers share one instance
 * through getInstance(), and doUpdate() drops it so the next call builds a fresh dialog.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Machine;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves as a machine picker: the list view is exposed through getListDataSet and the key column
 * through getIDFieldName, and it is registered as an InstanceObserver so doUpdate can be called on
 * it.
 */
public class DlgMachine
    extends JBDialog
    implements InstanceObserver, RefreshAdapter, ResourceGetter {

  private Logger logger = LoggerFactory.getLogger(DlgMachine.class);
  private static final String OBJID = "623004";
  /**
   * Shared instance handed out by getInstance; doUpdate resets it to null so a new dialog is built
   * on the next request.
   */
  private static DlgMachine singleton = null;
  private String filter;
  private String QUERY = "select machid,machname,machtype from mach";
  /**
   * Set true at the end of every refresh(); nothing in this class reads it.
   */
  private boolean doRefresh = false;
  /**
   * Backing table that every load fills; dsv is re-pointed at its storage after each load.
   */
  private Machine mach = (Machine) BTableProvider.createTable(Machine.class);
  /**
   * View the grid is bound to; reads of the selected machid go through this view, so they see the
   * row the cursor is on.
   */
  private DataSetView dsv = new DataSetView();
  private QueryDataSet qds = new QueryDataSet();
  /**
   * Filter values used by refresh() only while a prompt or refresh(String) is running; each caller
   * sets one, loads, then puts it back to null so later plain refreshes are unfiltered.
   */
  private String machid = null;
  private String machname = null;
  private String machtype;
  private KeyStroke kF2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, false);
  /**
   * Guard read by the window-wide F2 action; jdbTable1KeyPressed clears it while it runs its own
   * prompt.
   */
  private boolean doF2Event = true;
  private LocaleInstance l = LocaleInstance.getInstance();

  /**
   * The parent window comes from ScreenManager; all component, language, data and key setup
   * happens in init().
   */
  public DlgMachine() {
    super(ScreenManager.getParent(), "Daftar Mesin");
    this.init();
  }

  /**
   * Makes the grid read-only so a click or a key selects a row instead of editing it.
   */
  private void initForm() {
    TableUtil.setReadOnlyTable(jdbTable1, true);
  }

  /**
   * Builds the layout: a filter panel with the type combo, the grid in a scroll pane, the
   * OK/Cancel row, and the toolbar and status bar around them.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    jPanel1 = new javax.swing.JPanel();
    jPanel3 = new javax.swing.JPanel();
    jCboMachType1 = new com.galdenix.bee.ui.myswing.JCboMachType();
    jLabel1 = new javax.swing.JLabel();
    jScrollPane1 = new javax.swing.JScrollPane();
    jdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
    jPanel2 = new javax.swing.JPanel();
    btnCancel1 = new com.galdenix.bee.ui.myswing.BtnCancel();
    btnOK1 = new com.galdenix.bee.ui.myswing.BtnOK();
    jBStatusbarDialog1 = new com.galdenix.lib.dbswing.JBStatusbarDialog();
    jBToolbarDialog1 = new com.galdenix.lib.dbswing.JBToolbarDialog();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    jPanel1.setBackground(new java.awt.Color(204, 204, 204));
    jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
    jPanel3.setBackground(new java.awt.Color(204, 204, 204));
    jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.
        createLineBorder(new java.awt.Color(255, 255, 255)), "Filter",
        javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
        javax.swing.border.TitledBorder.DEFAULT_POSITION,
        new java.awt.Font("Dialog", 1, 11)));
    jCboMachType1.setBackground(new java.awt.Color(255, 255, 255));

    jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Tipe Mesin:");

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
        jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel3Layout.createSequentialGroup()
             .addContainerGap()
             .addComponent(jLabel1)
             .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
             .addComponent(jCboMachType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
             .addContainerGap(221, Short.MAX_VALUE))
        );
    jPanel3Layout.setVerticalGroup(
        jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel3Layout.createSequentialGroup()
             .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(jCboMachType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .addComponent(jLabel1))
             .addContainerGap(20, Short.MAX_VALUE))
        );
    // The grid is bound to dsv from the start, so swapping the view's storage in refresh() updates
    // what it shows without rebinding.
    jdbTable1.setDataSet(dsv);
    jdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        jdbTable1MouseClicked(evt);
      }
    });
    jdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        jdbTable1KeyPressed(evt);
      }
    });

    jScrollPane1.setViewportView(jdbTable1);

    jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

    jPanel2.setOpaque(false);
    btnCancel1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });

    jPanel2.add(btnCancel1);

    btnOK1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });

    jPanel2.add(btnOK1);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING,
             jPanel1Layout.createSequentialGroup()
             .addContainerGap()
             .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                  .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING,
                       GroupLayout.DEFAULT_SIZE, 460,
                       Short.MAX_VALUE)
                  .addComponent(jPanel3, GroupLayout.Alignment.LEADING,
                       GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                       Short.MAX_VALUE)
                  .addComponent(jPanel2, GroupLayout.Alignment.LEADING,
                       GroupLayout.DEFAULT_SIZE, 460,
                       Short.MAX_VALUE))
             .addContainerGap())
        );
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel1Layout.createSequentialGroup()
             .addContainerGap()
             .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
             .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE,
                  204, Short.MAX_VALUE)
             .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
             .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
             .addContainerGap())
        );
    // Only the New and Refresh toolbar buttons do anything here; the other callbacks are left
    // empty.
    jBToolbarDialog1.addJBToolbarListener(new com.galdenix.lib.dbswing.
                                          JBToolbarListener() {
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }

      public void toolbarEditPerformed(JBToolbarEvent evt) {
      }

      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }

      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }

      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }

      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }

      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }

      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }

      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE,
             510, Short.MAX_VALUE)
        .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE,
             510, Short.MAX_VALUE)
        .addGroup(layout.createSequentialGroup()
             .addContainerGap()
             .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE,
                  GroupLayout.DEFAULT_SIZE,
                  Short.MAX_VALUE)
             .addContainerGap())
        );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING,
             layout.createSequentialGroup()
             .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
             .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
             .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE,
                  GroupLayout.DEFAULT_SIZE,
                  Short.MAX_VALUE)
             .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
             .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    pack();
  }//GEN-END:initComponents

  /**
   * The dialog is disposed before the edit frame opens, so the picker is gone while a new machine
   * is entered and the frame starts straight in new-record mode.
   */
  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
    dispose();
    FrmMachineEdit f = new FrmMachineEdit();
    ScreenManager.getMainFrame().addInternalFrame(f);
    f.doNew();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
    refresh();
  }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

  /**
   * A single click only moves the cursor; two clicks take the current row's machid as the choice
   * and close the dialog through OK().
   */
  private void jdbTable1MouseClicked(MouseEvent evt) { //GEN-FIRST:event_jdbTable1MouseClicked
    if (evt.getClickCount() == 2) {
      if (dsv.getRowCount() == 0) {
        Cancel();
        return;
      }
      this.setSelectedID(dsv.getString("machid"));
      OK();
    }
  }//GEN-LAST:event_jdbTable1MouseClicked

  /**
   * Closes through Cancel() without storing an id.
   */
  private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_btnCancel1ActionPerformed
    Cancel();
  }//GEN-LAST:event_btnCancel1ActionPerformed

  /**
   * Takes machid from the row under dsv's cursor; if the list is empty there is no row to read.
   */
  private void btnOK1ActionPerformed(ActionEvent evt) { //GEN-FIRST:event_btnOK1ActionPerformed
    if (dsv.getRowCount() == 0) {
      Cancel();
      return;
    }
    this.setSelectedID(dsv.getString("machid"));
    OK();
  }//GEN-LAST:event_btnOK1ActionPerformed

  /**
   * Enter works like OK. F2 clears doF2Event while it opens its own id prompt, so the window-wide
   * F2 binding in initKeyStroke, which checks that flag, does nothing while the flag is false. The
   * flag is set back to true after the prompt returns.
   */
  private void jdbTable1KeyPressed(KeyEvent evt) { //GEN-FIRST:event_jdbTable1KeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      if (dsv.getRowCount() == 0) {
        Cancel();
        return;
      }
      this.setSelectedID(dsv.getString("machid"));
      OK();
    }
    else if (evt.getKeyCode() == KeyEvent.VK_F2) {
      ((DlgMachine)this).doF2Event = false;
      ((DlgMachine)this).f2Action();
      ((DlgMachine)this).doF2Event = true;
    }
  }//GEN-LAST:event_jdbTable1KeyPressed

  /**
   * The filter starts empty. Each set criterion adds an AND clause: the combo's type value, then
   * machid, then machname. For example, with a type chosen and machname "PRESS", the filter holds
   * two clauses and the load returns only rows matching both. With nothing set, the filter string
   * is empty.
   */
  private void refresh() {
    StringBuilder query = new StringBuilder(QUERY);
    StringBuffer localFilter = new StringBuffer();
    // A null key value means no type is chosen in the combo, so no type clause is added.
    if (this.jCboMachType1.getKeyValue() != null) {
      com.galdenix.lib.dx.JBSQL.ANDFilterCombo(localFilter, "machtype", jCboMachType1);
    }
    // A null or empty id is skipped, so a prompt the user cancelled or left blank adds no clause.
    if (this.machid != null && machid.length() > 0) {
      com.galdenix.lib.dx.JBSQL.ANDFilter(localFilter,
                                      com.galdenix.lib.dx.JBSQL.filterUpperLike(
          "machid", machid));
    }
    if (this.machname != null && machname.length() > 0) {
      com.galdenix.lib.dx.JBSQL.ANDFilter(localFilter,
                                      com.galdenix.lib.dx.JBSQL.filterUpperLike(
          "machname", machname));
    }
    // A load failure is only logged. The view below is still rebound to whatever the table holds.
    try {
      mach.Load(localFilter.toString());
    }
    catch (Exception ex) {
      logger.error("", ex);
    }

    // The view is closed before its storage is swapped and opened again afterwards, so the grid
    // picks up the reloaded rows.
    dsv.close();
    dsv.setStorageDataSet(mach.getDataSet().getStorageDataSet());
    dsv.open();
    doRefresh = true;
  }

  /**
   * Reloads on each show, unless the registry flag REFRESHDLG_MST says not to. The reload runs
   * before super.setVisible, so the list is current when the dialog appears.
   */
  @Override
  public void setVisible(boolean b) {
    if (b) {
      if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_MST")) {
        this.refresh();
      }
    }
    super.setVisible(b);
  }

  /**
   * Filters by name for this one load only; machname is cleared afterwards, so later refreshes are
   * not narrowed by it.
   */
  public void refresh(String desc) {
    this.machname = desc;
    refresh();
    this.machname = null;
  }

  /**
   * Synchronized so two callers cannot both build an instance. The first call builds the dialog,
   * runs one filtered refresh, and registers it with InstanceMgr so doUpdate can discard it later.
   */
  public static synchronized DlgMachine getInstance() {
    if (singleton == null) {
      singleton = new DlgMachine();
      singleton.refresh();
      InstanceMgr.getInstance().addObserver(singleton);
    }

    return singleton;
  }

  /**
   * F2 is bound at root-pane level with WHEN_IN_FOCUSED_WINDOW, so it works whichever component
   * has focus, as long as doF2Event is true.
   */
  private void initKeyStroke() {
    Action actF2 = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        if (DlgMachine.this.doF2Event) {
          f2Action();
        }
      }
    };

    getRootPane().getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(kF2, "F2");

    getRootPane().getActionMap().put("F2", actF2);
  }

  /**
   * Prompts for a name. A cancelled prompt returns null and an empty answer is ignored; either way
   * no reload happens. After a reload the name is cleared.
   */
  protected void f1Action() {
    machname = javax.swing.JOptionPane.showInputDialog(this,
        getResourcesUI("f1"));
    if (machname != null && machname.length() > 0) {
      this.Load();
      machname = null;
    }
  }

  /**
   * Same pattern as f1Action, but for the id: a non-empty answer becomes a filter for one reload,
   * then machid goes back to null.
   */
  protected void f2Action() {
    machid = javax.swing.JOptionPane.showInputDialog(this, getResourcesUI("f2"));
    if (machid != null && machid.length() > 0) {
      this.Load();
      machid = null;
    }

  }

  protected void f5Action() {
    this.refresh();
  }

  /**
   * Callers read the chosen list through the view, not the table, so they see the row the grid
   * cursor is on.
   */
  public DataSet getListDataSet() {
    return dsv;
  }

  public String getIDFieldName() {
    return "machid";
  }

  /**
   * The type/string refresh variant does nothing here; only refresh(String) applies a filter.
   */
  public void refresh(int type, String str) {
  }

  /**
   * Turns off all columns and makes each one read-only. The captions and widths below assume
   * column 0 is the id, 1 the type and 2 the name, with names taken from the Machine resource
   * keys.
   */
  private void initTable() {
    DataSet ds = mach.getDataSet();
    BUtil.setEnabledAllColumnDataSet(ds, false);

    for (int i = 0; i < ds.getColumnCount(); i++) {
      ds.getColumn(i).setEditable(false);
    }

    ds.getColumn(0).setCaption(l.getMessageBL(Machine.class, "col.machid"));
    ds.getColumn(0).setWidth(8);
    ds.getColumn(2).setCaption(l.getMessageBL(Machine.class, "col.machname"));
    ds.getColumn(2).setWidth(17);
    ds.getColumn(1).setCaption(l.getMessageBL(Machine.class, "col.machtype"));
    ds.getColumn(1).setWidth(8);

  }

  /**
   * Called through the InstanceObserver link set up in getInstance. It only drops the static
   * reference and does not dispose this dialog.
   */
  public void doUpdate() {
    singleton = null;
  }

  /**
   * Reloads with the current filter fields, then returns focus to the grid so Enter or a
   * double-click can pick a row right away.
   */
  private void Load() {
    refresh();
    this.jdbTable1.requestFocus();
  }

  /**
   * Replaces the fixed texts set in initComponents with localized ones. It must run after
   * initComponents, because it casts jPanel3's border to the TitledBorder created there.
   */
  private void initLang() {
    this.setTitle(getResourcesUI("title"));
    this.jLabel1.setText(getResourcesUI("jLabel1.text"));
    ((javax.swing.border.TitledBorder) this.jPanel3.getBorder()).setTitle(
        getResourcesUI("jPanel3.border.Title"));
  }

  /**
   * Each lookup passes this class to LocaleInstance, so keys such as "f1", "f2" and "title" are
   * resolved for DlgMachine.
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

  // Veriables declaration - do not modify
  private com.galdenix.bee.ui.myswing.BtnCancel btnCancel1;
  private com.galdenix.bee.ui.myswing.BtnOK btnOK1;
  private com.galdenix.lib.dbswing.JBStatusbarDialog jBStatusbarDialog1;
  private com.galdenix.lib.dbswing.JBToolbarDialog jBToolbarDialog1;
  private com.galdenix.bee.ui.myswing.JCboMachType jCboMachType1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JScrollPane jScrollPane1;
  private com.galdenix.lib.dbswing.JBdbTable jdbTable1;

  /**
   * Order matters: components must exist before initLang and initForm touch them. The toolbar gets
   * its object id and auth manager before the dialog is shown. mach is loaded before initTable,
   * which sets up the columns of its data set.
   */
  private void init() {
    this.initComponents();
    initLang();
    this.initForm();
    this.jBToolbarDialog1.setObjid(OBJID);
    this.jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
    // An unfiltered first load. A failure is logged and setup goes on, so the dialog can still
    // open with an empty list.
    try {
      mach.Load();
    }
    catch (Exception ex) {
      logger.error("", ex);
    }
    ScreenManager.setCenter(this);
    initTable();
    this.setBackground(ComponentResources.DIALOG_BACKGROUND);
    this.initKeyStroke();
    // Gives the grid the starting focus, so keyboard selection works as soon as the dialog opens.
    this.setTopFocusComponent(this.jdbTable1);

  }

}
