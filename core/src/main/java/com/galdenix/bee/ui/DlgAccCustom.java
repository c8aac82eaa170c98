/*
 * Shows a read-only picker of accounts, loaded with a query on acc joined to acctype1 and narrowed
 * by two type combos, raw acctype2 include/exclude lists, one-shot name or number search terms, a
 * header flag and a fixed nr='R' condition. Callers set filters through setters that raise
 * doRefresh, and setVisible then runs Load, which calls Refresh to rebuild the SQL, reopen qds and
 * rebind the dsv view the table displays. A double click, Enter or the OK button takes accno from
 * the current dsv row and calls OK. When guarding is on, OK checks the account's types against any
 * disabled combo through AccList before closing. One shared instance comes from getInstance and is
 * dropped by doUpdate, and hiding the dialog calls Reset unless doResetOnClose is false.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Acc;
import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.RefreshAdapter;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements InstanceObserver through doUpdate, RefreshAdapter through refresh(String), and
 * ResourceGetter by reading texts registered under DlgAcc rather than this class.
 */
public class DlgAccCustom extends JBDialog implements InstanceObserver,
                                                       RefreshAdapter,
                                                       ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(DlgAccCustom.class);
  /**
   * Shared instance, created lazily by getInstance and set back to null by doUpdate so that the
   * next getInstance builds a fresh dialog.
   */
  private static DlgAccCustom dlg = null;
  /**
   * Comma-separated SQL list pasted into "acctype2 in (...)", used only while the acctype2 combo
   * is disabled; Reset clears it.
   */
  private String filterAccType2;
  /**
   * Comma-separated SQL list pasted into "acctype2 not in (...)", applied whatever state the
   * combos are in; Reset clears it.
   */
  private String filterAccType2NotIn;
  /**
   * Raised by every filter setter so the next setVisible reloads, whether showing or hiding;
   * cleared only at the end of a Refresh that completes, so a failed load is retried.
   */
  private boolean doRefresh = false;
  /**
   * When false, Reset leaves the combo enabled states and the raw acctype2 lists in place for the
   * next use of the shared dialog.
   */
  private boolean doResetOnClose = true;
  private Acc acc = (Acc) BTableProvider.createTable(Acc.class);
  private QueryDataSet qds = new QueryDataSet();
  private DataSetView dsv = new DataSetView();
  /**
   * One-shot search terms: each is set just before a Load and set back to null afterwards, so it
   * filters only that single query.
   */
  private String accid = null;
  private String accname = null;
  private String acctype;
  /**
   * Read once per instance from the PIKACC_GUARD registry value, true when unset; it turns the
   * type check in OK on or off.
   */
  private boolean doWarn = Reg.getInstance().getValueBooleanDefaultTrue(
      "PIKACC_GUARD");
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * When true, Refresh keeps only rows with isheader=TRUE; Reset does not clear it.
   */
  private boolean showHeader = false;
  private com.galdenix.bee.ui.myswing.BtnCancel btnCancel1;
  private com.galdenix.bee.ui.myswing.BtnOK btnOK1;
  private com.galdenix.lib.dbswing.JBStatusbarDialog jBStatusbarDialog1;
  private com.galdenix.lib.dbswing.JBToolbarDialog jBToolbarDialog1;
  private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
  private com.galdenix.bee.ui.myswing.JCboAccTypeCustom jCboAccType1;
  private com.galdenix.bee.ui.myswing.JCboAccType2 jCboAccType21;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JPanel jPanel5;
  private javax.swing.JScrollPane jScrollPane1;

  /**
   * Builds the dialog over the ScreenManager parent; init also runs the first query, so a new
   * instance already holds rows.
   */
  public DlgAccCustom() {
    super(ScreenManager.getParent(), "Daftar Akun");
    init();
  }

  /**
   * Sets the type1 combo to "R", the same value Refresh always requires for nr.
   */
  private void initForm() {
    TableUtil.setReadOnlyTable(jBdbTable1, true);
    jCboAccType1.setNR("R");
  }

  /**
   * Builds the SQL, reopens qds with it and points dsv at the new storage. For example, with the
   * acctype2 combo disabled, setAccType2Filter("'X','Y'") and showHeader set, the WHERE clause
   * gains acctype2 in ('X','Y') AND isheader=TRUE AND nr='R', and rows are ordered by accno.
   */
  private void Refresh() throws Exception {
    StringBuffer sql = new StringBuffer("SELECT acc.* FROM acc JOIN acctype1 act ON acc.acctype=act.acctype ");
    StringBuffer filter = new StringBuffer();
    // A disabled type1 combo adds no acctype condition at all; in that case the type1 restriction
    // is enforced only by the check in OK.
    if (jCboAccType1.isEnabled()) {
      JBSQL.ANDFilterCombo(filter, "acc.acctype", jCboAccType1);
    }
    // An enabled acctype2 combo filters by its value. When it is disabled, the raw include list
    // takes precedence if set; otherwise the combo value is still used.
    if (jCboAccType21.isEnabled()) {
      JBSQL.ANDFilterCombo(filter, "acctype2", jCboAccType21);
    }
    else {
      if (filterAccType2 != null) {
        JBSQL.ANDFilter(filter, "acctype2 in (" + filterAccType2 + ")");
      }
      else {
        JBSQL.ANDFilterCombo(filter, "acctype2", jCboAccType21);
      }
    }
    // The exclude list is ANDed with whichever acctype2 condition was chosen above, so both can
    // apply together.
    if (filterAccType2NotIn != null) {
      JBSQL.ANDFilter(filter, "acctype2 not in (" + filterAccType2NotIn + ")");
    }
    // Name and number searches use JBSQL's upper-case LIKE helper, on accname and accno
    // respectively; a null term adds nothing.
    if (accname != null) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("accname", accname));
    }
    if (accid != null) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("accno", accid));
    }
    if (showHeader) {
      JBSQL.ANDFilter(filter, "isheader=TRUE");
    }
    JBSQL.ANDFilter(filter, "nr='R'");
    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, "accno");
    // The dataset is closed before its query is replaced, so the next open runs the new SQL.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));
    qds.open();
    // Marks accno as the row identifier of the result.
    qds.setRowId("accno", true);
    // Column settings are applied after open, because the result columns exist only once the query
    // has run.
    initTable();
    // The table is bound to dsv, so rebinding dsv to the new storage is what makes the fresh rows
    // appear.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.close();
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
    // Reached only when no step above threw, so a failed query leaves doRefresh set.
    doRefresh = false;
  }
  
  public void refresh(String desc) throws Exception {
    accname = desc;
    try {
      Refresh();
    }
    finally {
      accname = null;
    }
  }

  /**
   * Leaves only accno, accname and accdk among the configured columns visible, and makes accdk
   * non-editable; the other listed columns stay in the data but are hidden.
   */
  private void initTable() {
    qds.getColumn("accno").setWidth(8);
    qds.getColumn("acctype").setVisible(0);
    qds.getColumn("acctype1b").setVisible(0);
    qds.getColumn("acctype2").setVisible(0);
    qds.getColumn("crcid").setVisible(0);
    qds.getColumn("crcid").setCaption("Crc");
    qds.getColumn("crcid").setWidth(4);
    qds.getColumn("accgrpid").setVisible(0);
    qds.getColumn("accname").setWidth(25);
    qds.getColumn("accdk").setWidth(10);
    qds.getColumn("accdk").setEditable(false);
    qds.getColumn("openbal").setVisible(0);
    qds.getColumn("opendate").setVisible(0);
    qds.getColumn("isheader").setVisible(0);
    qds.getColumn("upaccno").setVisible(0);
    qds.getColumn("openbal").setVisible(0);
    qds.getColumn("acclevel").setVisible(0);
    qds.getColumn("accbal").setVisible(0);
  }
  
  /**
   * Lazily creates the shared dialog and registers it with InstanceMgr, so that doUpdate can later
   * discard it.
   */
  public static synchronized DlgAccCustom getInstance() {
    if (null == dlg) {
      dlg = new DlgAccCustom();
      InstanceMgr.getInstance().addObserver(dlg);
    }
    return dlg;
  }

  /**
   * Wraps Refresh with a busy cursor and reports any failure in an error dialog instead of
   * throwing; focus always returns to the table afterwards.
   */
  private void Load() {
    try {
      ScreenManager.setCursorThinking(this);
      Refresh();
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
    }
    finally {
      ScreenManager.setCursorDefault(this);
      jBdbTable1.requestFocus();
    }
  }

  /**
   * Only re-enables both combos and clears the raw acctype2 lists; combo values and showHeader are
   * kept. It does not raise doRefresh.
   */
  private void Reset() {
    if (isDoResetOnClose()) {
      setEnabledAccType1(true);
      setEnabledAccType2(true);
      filterAccType2 = null;
      filterAccType2NotIn = null;
    }
  }

  /**
   * Every setter below raises doRefresh, so the new value takes effect on the next setVisible
   * rather than immediately.
   */
  public void setAccType2(String acctype2) {
    jCboAccType21.setKeyValue(acctype2);
    doRefresh = true;
  }

  public void setAccType1(String acctype1) {
    jCboAccType1.setKeyValue(acctype1);
    doRefresh = true;
  }

  public void setAccType2Filter(String filter) {
    filterAccType2 = filter;
    doRefresh = true;
  }

  public void setAccType2FilterNotIn(String filter) {
    filterAccType2NotIn = filter;
    doRefresh = true;
  }

  /**
   * Disabling a combo changes how Refresh filters and makes OK check the chosen account against
   * that combo's value.
   */
  public void setEnabledAccType2(boolean b) {
    jCboAccType21.setEnabled(b);
  }
  
  public void setEnabledAccType1(boolean b) {
    jCboAccType1.setEnabled(b);
  }
  
  /**
   * Counts the rows of the last loaded view.
   */
  public int getRowCount() {
    return dsv.getRowCount();
  }

  /**
   * Reloads using the current filters.
   */
  protected void f5Action() {
    Load();
  }

  /**
   * Loads when doRefresh is set, in either direction, or when showing while REFRESHDLG_MST is on
   * (true when unset). AccList is reloaded too, so the lookup used by OK matches the list. Reset
   * runs before the window is hidden.
   */
  public void setVisible(boolean visible) {
    if (doRefresh ||
        visible && Reg.getInstance().getValueBooleanDefaultTrue(
            "REFRESHDLG_MST")) {
      Load();
      AccList.getInstance().Load();
    }
    if (!visible) {
      Reset();
    }
    super.setVisible(visible);
  }

  /**
   * Checks run only when doWarn is on, an account is selected and at least one combo is disabled.
   * For example, if type1 is disabled with key "X" and AccList reports "Y" for the chosen accno, a
   * warning naming the combo's item is shown and the dialog stays open without calling super.OK.
   */
  protected void OK() {
    String accno = (String) getSelectedID();
    if (doWarn && accno != null && accno.length() > 0 &&
        ( (!jCboAccType1.isEnabled()) || (!jCboAccType21.isEnabled()))) {
      // check with lookup table
      if (!jCboAccType1.isEnabled() && jCboAccType1.getKeyValue() != null &&
          jCboAccType1.getKeyValue().length() > 0) {
        // Needed because Refresh adds no acctype condition while this combo is disabled, so such
        // rows can appear in the list.
        if (!AccList.getInstance().getAccType1(accno).equals(jCboAccType1.
            getKeyValue())) {
          UIMgr.showWarningDialog(getResourcesUI("ex.tipe1") + " " +
                                  jCboAccType1.getSelectedItem().toString());
          return;
        }
      }
      // The same check for type2, against AccList's acctype2; a disabled combo with an empty key
      // is not checked.
      if (!jCboAccType21.isEnabled() && jCboAccType21.getKeyValue() != null &&
          jCboAccType21.getKeyValue().length() > 0) {
        if (!AccList.getInstance().getAccType2(accno).equals(jCboAccType21.
            getKeyValue())) {
          UIMgr.showWarningDialog(getResourcesUI("ex.tipe2") + " " +
                                  jCboAccType21.getSelectedItem().toString());
          return;
        }
      }
    }
    super.OK();
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jPanel4 = new javax.swing.JPanel();
    jScrollPane1 = new javax.swing.JScrollPane();
    jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
    jPanel2 = new javax.swing.JPanel();
    jCboAccType21 = new com.galdenix.bee.ui.myswing.JCboAccType2();
    jLabel1 = new javax.swing.JLabel();
    jLabel2 = new javax.swing.JLabel();
    jCboAccType1 = new com.galdenix.bee.ui.myswing.JCboAccTypeCustom();
    jPanel5 = new javax.swing.JPanel();
    jPanel1 = new javax.swing.JPanel();
    btnCancel1 = new com.galdenix.bee.ui.myswing.BtnCancel();
    btnOK1 = new com.galdenix.bee.ui.myswing.BtnOK();
    jBToolbarDialog1 = new com.galdenix.lib.dbswing.JBToolbarDialog();
    jBStatusbarDialog1 = new com.galdenix.lib.dbswing.JBStatusbarDialog();

    // Closing the window disposes the dialog.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    // Any focus the dialog gains is passed on to the table.
    addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusGained(java.awt.event.FocusEvent evt) {
        formFocusGained(evt);
      }
    });

    jPanel4.setBackground(new java.awt.Color(204, 204, 204));
    jPanel4.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));

    // Bound once to dsv; later loads rebind dsv itself, so the table never needs rebinding.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.setEditable(false);
    jBdbTable1.setEnabledAppendRow(false);
    // Double clicks select the current row, as handled below.
    jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    // Keys F1, F2 and Enter are handled by jBdbTable1KeyPressed.
    jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)), "Filter Kategori", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
    jPanel2.setOpaque(false);

    jCboAccType21.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Jenis Akun1:");

    jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Jenis Akun2:");

    jCboAccType1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel2)
          .addComponent(jLabel1))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
          .addComponent(jCboAccType21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jCboAccType1, GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE))
        .addContainerGap(145, Short.MAX_VALUE))
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel1)
          .addComponent(jCboAccType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jCboAccType21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel2))
        .addContainerGap(13, Short.MAX_VALUE))
    );

    jPanel5.setLayout(new java.awt.BorderLayout());

    jPanel5.setOpaque(false);
    jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 0));

    jPanel1.setOpaque(false);
    btnCancel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/batal.png"))); // NOI18N
    btnCancel1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });

    jPanel1.add(btnCancel1);

    btnOK1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/ok.png"))); // NOI18N
    btnOK1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });

    jPanel1.add(btnOK1);

    jPanel5.add(jPanel1, java.awt.BorderLayout.EAST);

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE)
          .addComponent(jPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    // Only the New and Refresh toolbar actions do anything here.
    jBToolbarDialog1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
      public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }
      public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        //do nothing
      }
      public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }
      public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        //do nothing
      }
      public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        //do nothing
      }
      public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        //do nothing
      }
      public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        //do nothing
      }
      public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        //do nothing
      }
      public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        //do nothing
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE)
      .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

/**
 * Reloads using the current filters.
 */
private void jBToolbarDialog1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
  Load();
}//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

/**
 * Disposes this dialog, then opens a new account form in the main frame and starts a new record
 * there; the list is not reloaded here.
 */
private void jBToolbarDialog1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
  dispose();
  FrmAcc f = new FrmAcc();
  ScreenManager.getMainFrame().addInternalFrame(f);
  f.doNew();
}//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

/**
 * F1 asks DlgFindBPName for a name term and F2 asks DlgKodeBP for an account number term. This
 * dialog drops always-on-top while the child dialog is shown above it, restores it afterwards, and
 * then loads once with that term. Enter picks the current row.
 */
private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
  if (evt.getKeyCode() == KeyEvent.VK_F1) {
    this.setAlwaysOnTop(false);
    DlgFindBPName.getInstance().setAlwaysOnTop(true);
    DlgFindBPName.getInstance().setVisible(true);
    // The returned ID is used as the name pattern; if it is null, Refresh skips the name condition
    // and the list loads unfiltered.
    accname = (String) DlgFindBPName.getInstance().getSelectedID();
    this.setAlwaysOnTop(true);
    Load();
  }
  if (evt.getKeyCode() == KeyEvent.VK_F2) {
    this.setAlwaysOnTop(false);
    // DlgKodeBP's title and label are switched to their number-search texts before it is shown.
    DlgKodeBP.getInstance().setTitle(l.getMessageUI(DlgKodeBP.class,
        "title.no"));
    DlgKodeBP.getInstance().setTxtLabel(l.getMessageUI(DlgKodeBP.class,
        "jLabel1.text.no"));
    DlgKodeBP.getInstance().setAlwaysOnTop(true);
    DlgKodeBP.getInstance().setVisible(true);
    accid = (String) DlgKodeBP.getInstance().getSelectedID();
    this.setAlwaysOnTop(true);
    Load();
  }
  if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
    setSelectedID(dsv.getString("accno"));
    OK();
  }
  // Both terms are cleared after every key press, so a search applies only to the load it
  // triggered.
  accname = null;
  accid = null;
}//GEN-LAST:event_jBdbTable1KeyPressed

/**
 * Two or more clicks select accno from the dsv cursor row, then run the same OK path as the
 * button.
 */
private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
  if (evt.getClickCount() >= 2) {
    setSelectedID(dsv.getString("accno"));
    OK();
  }
}//GEN-LAST:event_jBdbTable1MouseClicked

private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
  jBdbTable1.requestFocus();
}//GEN-LAST:event_formFocusGained

private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
  Cancel();
}//GEN-LAST:event_btnCancel1ActionPerformed

/**
 * Takes accno from the current dsv row; OK may still reject it and keep the dialog open.
 */
private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
  setSelectedID(dsv.getString("accno"));
  OK();
}//GEN-LAST:event_btnOK1ActionPerformed

private void formWindowOpened(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowOpened
  if (doRefresh) {
    Load();
  }
}//GEN-LAST:event_formWindowOpened

/**
 * Observer callback: forgets the shared instance so the next getInstance builds a new one, while
 * this object stays usable by anyone still holding it.
 */
public void doUpdate() {
  dlg = null;
}

/**
 * Exposes the same view the table shows, whose key column is accno.
 */
public DataSet getListDataSet() {
  return dsv;
}

public String getIDFieldName() {
  return "accno";
}

public void refresh(int type, String value) {
}

/**
 * Replaces the hard-coded title and labels with localized texts; the cast holds because
 * initComponents gives jPanel2 a TitledBorder.
 */
private void initLang() {
  this.setTitle(getResourcesUI("title"));
  jLabel1.setText(getResourcesUI("jLabel1.text"));
  jLabel2.setText(getResourcesUI("jLabel2.text"));
  ( (javax.swing.border.TitledBorder) jPanel2.getBorder()).setTitle(
      getResourcesUI("jPanel2.border.Title"));
}

@Override
public String getResourcesUI(String key) {
  return l.getMessageUI(DlgAcc.class, key);
}

@Override
public String getResourcesBL(String key) {
  return l.getMessageBL(DlgAcc.class, key);
}

@Override
public String getResourcesLib(String key) {
  return l.getMessageLib(DlgAcc.class, key);
}

public boolean isShowHeader() {
  return showHeader;
}

/**
 * Also raises doRefresh; the flag persists across hides because Reset leaves it alone.
 */
public void setShowHeader(boolean showHeader) {
  this.showHeader = showHeader;
  doRefresh = true;
}

public boolean isDoResetOnClose() {
  return doResetOnClose;
}

/**
 * Set to false to keep the disabled combos and raw acctype2 lists between uses of the shared
 * dialog.
 */
public void setDoResetOnClose(boolean doReset) {
  doResetOnClose = doReset;
}

/**
 * Components must exist before initLang and initForm write into them. Load runs last, so
 * construction already performs the first query.
 */
private void init() {
  initComponents();
  initLang();
  initForm();
  com.galdenix.bee.ui.ScreenManager.setCenter(this);
  Load();
  setBackground(ComponentResources.DIALOG_BACKGROUND);
  setTopFocusComponent(jBdbTable1);
}

}
