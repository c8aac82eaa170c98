/*
 * Shows a browse window listing accounts together with their sync classification, and lets the
 * user filter, search, edit and delete the link between an account and its classification. refresh
 * builds a SQL query from the filter widgets and from the one-shot accno field, reopens qds with
 * it, and points dsv, which the grid displays, at the result. doRefresh wraps refresh with the
 * busy cursor and error dialogs, and every search, toolbar and edit path ends in it. Edits and new
 * entries go through the shared DlgFrmAccSync dialog, while deletes go through the AccdSync table
 * object. Authorization state lives in the DlgAuth singleton: init asks for it after the first
 * load, and setVisible reads the same selection later.
 */
package com.galdenix.bee.BADashboard.ui;

import com.galdenix.bee.BADashboard.bl.AccdSync;
import com.galdenix.bee.BADashboard.dlg.DlgFrmAccSync;
import com.galdenix.bee.BADashboard.myswing.JCboAccGrpSync;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.DlgFindItemName;
import com.galdenix.bee.ui.DlgFindKode;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JCboAccType;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmAccSync extends InternalFrameBrowse implements ResourceGetter {

  private static final Logger logger = LoggerFactory.getLogger(FrmAccSync.class);
  /**
   * Passed with the rights codes "ENB", "UPD" and "DEL" to the auth dialogs, so every permission
   * check in this frame is scoped to this one object ID.
   */
  private static final String OBJID = "BD1002"; //untuk otorisasi
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Code search text set by F2 for a single refresh. Null or empty means no code filter is added.
   */
  private String accno = null;
  /**
   * Holds the name picked through F1. refresh filters on the text of txtKeterangan, not on this
   * field, so the copy made into the box is what matters.
   */
  private String accname = null;
  /**
   * Result of the latest list query. It is closed, given a new query and reopened on every
   * refresh.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * View over qds that the grid is bound to. The grid keeps this same object, so pointing it at
   * the reopened qds updates what is displayed without touching the grid.
   */
  private DataSetView dsv = new DataSetView();
  /**
   * Table object used only by doDelete to load and remove a classification record by account
   * number.
   */
  private final AccdSync acc = BTableProvider.createTable(AccdSync.class);

  /**
   * Creates new form FrmAccSync
   */
  public FrmAccSync() {
    init();
  }

  /**
   * Refuses to show the frame while the shared auth dialog has no selected ID. A frame whose Auth
   * prompt was cancelled therefore stays hidden even if a caller shows it later; hiding always
   * goes through.
   */
  @Override
  public void setVisible(boolean visible) {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    if (visible && dlgAuth.getSelectedID() == null) {
      super.setVisible(false);
    } else {
      super.setVisible(visible);
    }
  }

  /**
   * Shows the auth prompt for this object with the "ENB" code and succeeds when a user ID was
   * selected. The selection stays in the singleton, where setVisible reads it.
   */
  private boolean Auth() {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    dlgAuth.showAuth(OBJID, "ENB");
    return dlgAuth.getSelectedID() != null;
  }

  /**
   * Hides and locks every column, then shows only the number, name and classification name
   * columns. The columns exist only once qds has been opened, which is why init calls this after
   * the first refresh.
   */
  private void initTable() {
    int totcol = qds.getColumnCount();

    for (int i = 0; i < totcol; i++) {
      qds.getColumn(i).setVisible(0);
      qds.getColumn(i).setEditable(false);
    }

    qds.getColumn("accno").setVisible(1);
    qds.getColumn("accno").setWidth(15);
    qds.getColumn("accno").setCaption("No. akun");
    qds.getColumn("accname").setVisible(1);
    qds.getColumn("accname").setWidth(32);
    qds.getColumn("accname").setCaption("Nama Akun");
    qds.getColumn("accgrpsyncname").setVisible(1);
    qds.getColumn("accgrpsyncname").setWidth(13);
    qds.getColumn("accgrpsyncname").setCaption("Klasifikasi Akun");
  }

  /**
   * Asks for an account name, puts it into the name box and refreshes. Because refresh filters on
   * the box, the name filter also applies to later refreshes until the user clears the box. A null
   * pick clears the box, so that refresh lists without a name filter.
   */
  protected void f1Action() {
    DlgFindItemName dlgFindItemName = DlgFindItemName.getInstance();
    dlgFindItemName.setTxtLabel("Nama Akun");
    dlgFindItemName.setVisible(true);
    dlgFindItemName.setAlwaysOnTop(true);
    String retval = dlgFindItemName.getSelectedID();
    this.accname = retval;
    txtKeterangan.setText(this.accname);
    try {
      doRefresh();
      this.accname = null;
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, FrmAccSync.this, logger);
    } finally {
      ScreenManager.setCursorDefault(FrmAccSync.this);
    }
  }

  /**
   * Asks for an account code and refreshes once with it. accno is then set back to null, so a
   * later F5 or toolbar refresh drops the code filter while keeping the other widget filters.
   */
  protected void f2Action() {
    DlgFindKode dlgFindKode = DlgFindKode.getInstance();
    dlgFindKode.setTxtLabel("Kode Akun");
    dlgFindKode.setVisible(true);
    dlgFindKode.setAlwaysOnTop(true);
    String retval = dlgFindKode.getSelectedID();
    this.accno = retval;
    try {
      doRefresh();
      this.accno = null;
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, FrmAccSync.this, logger);
    } finally {
      ScreenManager.setCursorDefault(FrmAccSync.this);
    }
  }

  protected void f5Action() {
    doRefresh();
  }

  /**
   * Builds, runs and binds the list query. It throws on database errors, so callers go through
   * doRefresh, which catches them.
   */
  private void refresh() {
    StringBuffer sql = new StringBuffer();
    // With the box checked, acc drives the query through left joins, so accounts without a
    // classification appear with an empty classification name. Unchecked, the inner joins keep
    // only accounts that have a classification.
    if (jCheckBox1.isSelected()) {
      sql.append("select ac.accno, ac.accname, ag.accgrpsyncname"
              + " from acc ac"
              + " left join accdsync a on a.accno=ac.accno left join accgrpsync ag on ag.accgrpsyncid=a.accgrpsyncid");
    } else {
      sql.append("select ac.accno, ac.accname, ag.accgrpsyncname"
              + " from accdsync a join acc ac on a.accno=ac.accno join accgrpsync ag on ag.accgrpsyncid=a.accgrpsyncid");
    }

    StringBuffer filter = new StringBuffer();
    // This condition is added on every refresh, so the account numbered "*" is never listed
    // whatever the other filters are.
    JBSQL.ANDFilter(filter, String.format("ac.accno!=%s", BHelp.QuoteSingle("*")));
    // For example, accno "110" adds UPPER(ac.accno) LIKE UPPER('%110%'), which matches both 1101
    // and 2110. The match is case-insensitive and finds the text anywhere in the number.
    if (accno != null && accno.length() > 0) {
      // single quotes are doubled so the search text stays inside the literal
      JBSQL.ANDFilter(filter, "UPPER(ac.accno) LIKE UPPER('%" + accno.replace("'", "''") + "%') ");
    }
    // The name filter comes from the text box rather than from accname, so text typed by hand and
    // a name picked through F1 filter the same way.
    if (txtKeterangan.getText() != null && txtKeterangan.getText().length() > 0) {
      JBSQL.ANDFilter(filter, "UPPER(ac.accname) LIKE UPPER('%" + txtKeterangan.getText().replace("'", "''") + "%') ");
    }
    // Each combo adds a condition from its current selection through the library helper. A group
    // filter on ag also removes the unclassified rows that the left join brings in, because their
    // group id is null.
    JBSQL.ANDFilterCombo(filter, "ac.acctype", jCboAccType2);
    JBSQL.ANDFilterCombo(filter, "ag.accgrpsyncid", jCboAccGrpSync1);

    JBSQL.setWHERE(sql, filter);
    // Rows come back sorted by account number.
    JBSQL.setORDERBY(sql, "ac.accno");

    // The previous result is closed before its query is replaced. The view is closed and
    // re-pointed afterwards, so it follows the freshly opened rows.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds);
    dsv.open();
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jLabel20 = new javax.swing.JLabel();
    jPanel1 = new javax.swing.JPanel();
    jPanel2 = new javax.swing.JPanel();
    jLabel7 = new javax.swing.JLabel();
    jLabel8 = new javax.swing.JLabel();
    txtKeterangan = new javax.swing.JTextField();
    jLabel9 = new javax.swing.JLabel();
    jCboAccGrpSync1 = new JCboAccGrpSync();
    jCheckBox1 = new javax.swing.JCheckBox();
    jCboAccType2 = new JCboAccType();
    jScrollPane1 = new javax.swing.JScrollPane();
    tableAcc = new JBdbTable();
    jBStatusbarDialog1 = new JBStatusbarDialog();
    jBToolbar5 = new JBToolbar();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Daftar Klasifikasi Akun | Sinkronisasi");

    jLabel20.setFont(new java.awt.Font("DejaVu Sans", Font.BOLD, 12)); // NOI18N
    jLabel20.setForeground(new java.awt.Color(102, 102, 102));
    jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel20.setText("DAFTAR KLASIFIKASI AKUN");

    jPanel1.setBackground(new java.awt.Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    jPanel2.setBackground(new java.awt.Color(204, 204, 204));
    jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", Font.BOLD, 11))); // NOI18N

    jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", Font.PLAIN, 11)); // NOI18N
    jLabel7.setText("Jenis Akun:");

    jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", Font.PLAIN, 11)); // NOI18N
    jLabel8.setText("Klasifikasi Akun:");

    // Pressing Enter in the name box refreshes the list with the typed text.
    txtKeterangan.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        txtKeteranganActionPerformed(evt);
      }
    });

    jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", Font.PLAIN, 11)); // NOI18N
    jLabel9.setText("Nama Akun:");

    jCboAccGrpSync1.setToolTipText("Pilih klasifikasi akun");

    jCheckBox1.setFont(jLabel8.getFont());
    jCheckBox1.setText("Tampilkan akun tanpa klasifikasi ");
    jCheckBox1.setOpaque(false);

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGap(31, 31, 31)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel9, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel7, GroupLayout.Alignment.TRAILING))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txtKeterangan, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCboAccType2, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE))
                    .addGap(59, 59, 59)
                    .addComponent(jLabel8)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboAccGrpSync1, GroupLayout.PREFERRED_SIZE, 196, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCheckBox1))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(jLabel7)
                                    .addComponent(jCboAccType2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(jLabel8)
                                    .addComponent(jCboAccGrpSync1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(txtKeterangan, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel9)
                            .addComponent(jCheckBox1))
                    .addContainerGap(12, Short.MAX_VALUE))
    );

    // The grid stays bound to dsv for the whole life of the frame; refresh re-points dsv instead
    // of the grid.
    tableAcc.setDataSet(dsv);
    tableAcc.setEditable(false);
    // A double click on a row opens the editor, subject to the "UPD" check in the handler.
    tableAcc.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        tableAccMouseClicked(evt);
      }
    });
    tableAcc.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        tableAccKeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(tableAcc);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jScrollPane1))
                    .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
                    .addContainerGap())
    );

    jBToolbar5.setEnableCancel(false);
    jBToolbar5.setEnableEdit(true);
    jBToolbar5.setEnableHelp(false);
    jBToolbar5.setEnableNew(false);
    jBToolbar5.setEnableOpen(false);
    jBToolbar5.setEnablePrint(false);
    jBToolbar5.setEnableSave(false);
    jBToolbar5.setEnableVoid(false);
    // Only edit, delete and refresh are wired to actions; the other listener methods are left
    // empty, and their buttons are disabled above.
    jBToolbar5.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
      }

      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }

      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbar5ToolbarEditPerformed(evt);
      }

      public void toolbarNewPerformed(JBToolbarEvent evt) {
      }

      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }

      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }

      public void toolbarDeletePerformed(JBToolbarEvent evt) {
        jBToolbar5ToolbarDeletePerformed(evt);
      }

      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }

      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbar5ToolbarRefreshPerformed(evt);
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBToolbar5, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                    .addComponent(jBToolbar5, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addGap(7, 7, 7)
                    .addComponent(jLabel20)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * F2 is the only key handled in the grid, and it runs the account code search.
   */
  private void tableAccKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tableAccKeyPressed
    int key = evt.getKeyCode();
    if (key == KeyEvent.VK_F2) {
      f2Action();
    }

  }//GEN-LAST:event_tableAccKeyPressed

  private void txtKeteranganActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtKeteranganActionPerformed
    doRefresh();
  }//GEN-LAST:event_txtKeteranganActionPerformed

  /**
   * The click count is the left operand, so the auth check runs only on double clicks. Only a
   * double click with granted rights opens the editor.
   */
  private void tableAccMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tableAccMouseClicked
    if (evt.getClickCount() == 2 && BAuthMgr.getDefault().getAuthDlg(OBJID, "UPD")) {
      doEdit();
    }
  }//GEN-LAST:event_tableAccMouseClicked

  /**
   * Opens the editor for the selected row only after "UPD" rights are granted; if rights are
   * refused, nothing happens.
   */
  private void jBToolbar5ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar5ToolbarEditPerformed
    if (BAuthMgr.getDefault().getAuthDlg(OBJID, "UPD")) {
      doEdit();
    }
  }//GEN-LAST:event_jBToolbar5ToolbarEditPerformed

  private void jBToolbar5ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar5ToolbarRefreshPerformed
    doRefresh();
  }//GEN-LAST:event_jBToolbar5ToolbarRefreshPerformed

  /**
   * Removes the classification of the row under the grid cursor after "DEL" rights are granted.
   */
  private void jBToolbar5ToolbarDeletePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar5ToolbarDeletePerformed
    if (BAuthMgr.getDefault().getAuthDlg(OBJID, "DEL")) {
      doDelete(dsv.getString("accno"));
    }
  }//GEN-LAST:event_jBToolbar5ToolbarDeletePerformed

  /**
   * Starts a new entry preset to whatever group is selected in the classification combo.
   */
  protected void doNew() {
    doNew(jCboAccGrpSync1.getKeyValue());
  }

  /**
   * Selects the group in the combo and refreshes first, so the list behind the dialog already
   * shows that group. It then opens the shared dialog in new mode for the group.
   */
  protected void doNew(String AccGrpSyncid) {
    jCboAccGrpSync1.setKeyValue(AccGrpSyncid);
    doRefresh();
    DlgFrmAccSync dlgFrmACC = DlgFrmAccSync.getInstance();
    dlgFrmACC.setNewAcc();
    dlgFrmACC.setAccGrpSync(AccGrpSyncid);
    dlgFrmACC.setVisible(true);
  }

  /**
   * Opens the shared dialog on the current row's account and refreshes after setVisible returns,
   * so the grid reloads from the database once the dialog call ends.
   */
  protected void doEdit() {
    DlgFrmAccSync dlgFrmACC = DlgFrmAccSync.getInstance();
    dlgFrmACC.setAcc(dsv.getString("accno"));
    dlgFrmACC.setVisible(true);
    doRefresh();
  }

  /**
   * Loads the AccdSync record for the account, deletes it and saves in one sequence. Success and
   * failure each get a dialog, and the cursor is reset either way.
   */
  protected void doDelete(String accno) {
    try {
      ScreenManager.setCursorThinking(this);
      acc.LoadID(accno);
      acc.getDataSet().deleteRow();
      acc.getDataSet().saveChanges();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), FrmAccSync.this);
      doRefresh();
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), ex, FrmAccSync.this, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Single entry point for reloading. Any exception from the query becomes an "ex.load" error
   * dialog, so callers need no handler of their own.
   */
  protected void doRefresh() {
    try {
      ScreenManager.setCursorThinking(this);
      refresh();
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.load"), ex, FrmAccSync.this, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Order matters here. Components come first, since refresh reads the widgets. The first load
   * comes next, so initTable finds the columns. The auth prompt comes last, and if it yields no ID
   * the frame is hidden.
   */
  private void init() {
    initComponents();
    // The New button is hidden as well as disabled by the toolbar settings.
    jBToolbar5.getBtnNew().setVisible(false);
    ScreenManager.setCenter(this);
    try {
      doRefresh();
    } catch (Exception ex) {
      logger.error("", ex);
    }
    initTable();
    if (!Auth()) {
      setVisible(false);
    }
  }

  /**
   * The three resource lookups take keys scoped to this class from the shared locale instance, one
   * each for the UI, BL and Lib message groups.
   */
  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbar jBToolbar5;
  private JCboAccGrpSync jCboAccGrpSync1;
  private JCboAccType jCboAccType2;
  private javax.swing.JCheckBox jCheckBox1;
  private javax.swing.JLabel jLabel20;
  private javax.swing.JLabel jLabel7;
  private javax.swing.JLabel jLabel8;
  private javax.swing.JLabel jLabel9;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JScrollPane jScrollPane1;
  private JBdbTable tableAcc;
  private javax.swing.JTextField txtKeterangan;
  // End of variables declaration//GEN-END:variables
}
