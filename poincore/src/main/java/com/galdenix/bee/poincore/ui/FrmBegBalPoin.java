/*
 * Browse window for padj adjustments of type 'BEG', with each row joining a detail line and the
 * customer's bpname. Refresh builds the SQL from optional one-shot filters that the F1, F2 and F3
 * prompts set. It reopens the query, then points the table's view at the new result. New opens
 * FrmPAdj for a fresh entry, double-click opens the selected row for editing, and Void loads the
 * selected padjno into padjtrans and voids it.
 */
package com.galdenix.bee.poincore.ui;

import com.galdenix.bee.poincore.bl.PAdjTrans;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;

public class FrmBegBalPoin extends InternalFrameBrowse implements ResourceGetter {

  /**
   * Shared by doSave and doVoid; doVoid loads the selected document into it before voiding.
   */
  PAdjTrans padjtrans = new PAdjTrans();
  /**
   * View over the query's storage and the dataset bound to the table, so the selected row is read
   * from here.
   */
  DataSetView dsv = new DataSetView();
  QueryDataSet qds = new QueryDataSet();
  /**
   * padjno, bpname and poinname are one-shot filters: a prompt sets one, the refresh uses it, and
   * it is reset to null so the next refresh lists all 'BEG' rows.
   */
  String padjno;
  String bpname;
  String poinname;
  /**
   * Object id handed to the toolbar together with the auth manager.
   */
  public static final String OBJID = "970003";

  /**
   * Creates new form FrmBegBalPoin
   */
  public FrmBegBalPoin() {
    // Components must exist before the toolbar is configured and before the refresh binds data to
    // the table.
    initComponents();
    jBToolbar1.setObjid(OBJID);
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    doRefresh();
  }

  /**
   * Every column is made read-only, then captions and widths are set for the five selected
   * columns.
   */
  private void initTable() {
    for (int i = 0; i < qds.getColumnCount(); i++) {
      qds.getColumn(i).setEditable(false);
    }
    qds.getColumn("padjno").setCaption("No. Transaksi");
    qds.getColumn("padjno").setWidth(10);
    qds.getColumn("bpname").setCaption("Nama Customer");
    qds.getColumn("bpname").setWidth(14);
    qds.getColumn("poinname").setCaption("Nama Poin");
    qds.getColumn("poinname").setWidth(10);
    qds.getColumn("poinmodul").setCaption("Poin Modul");
    qds.getColumn("poinmodul").setWidth(10);
    qds.getColumn("qty").setCaption("Qty");
    qds.getColumn("qty").setWidth(4);
  }

  /**
   * Each non-empty filter adds an upper-case LIKE condition joined with AND, and padjtype='BEG' is
   * always added; e.g. with only bpname set, the WHERE part holds the bpname condition and the
   * type condition.
   */
  private void Refresh() throws Exception {
    StringBuffer sql = new StringBuffer();
    StringBuffer filter = new StringBuffer();
    sql.append("SELECT p.padjno, bpname, poinname, poinmodul, qty ");
    sql.append("FROM padj p ");
    sql.append("JOIN padjd pd ON p.padjno=pd.padjno ");
    sql.append("JOIN bp ON bp.bpid=p.bpid ");
    if ((padjno != null) && (padjno.length() > 0)) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("p.padjno", padjno));
    }
    if ((bpname != null) && (bpname.length() > 0)) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("bpname", bpname));
    }
    if ((poinname != null) && (poinname.length() > 0)) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("poinname", poinname));
    }
    JBSQL.ANDFilter(filter, "padjtype='BEG'");
    JBSQL.setWHERE(sql, filter);
    System.out.println("SQL = " + sql);
    // The dataset is reopened with the new query on every refresh.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
            toString()));
    qds.open();
    // Runs after open, because the columns it configures come from the opened query.
    initTable();
    if (dsv.isOpen()) {
      dsv.close();
    }
    // Rebinds the view to the new storage so the table shows the fresh result.
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  protected void doNew() {
    // Opens FrmPAdj in new mode as an internal frame; the refresh right after it cannot include
    // rows saved later in that frame.
    try {
      PAdjTrans padjTrans = new PAdjTrans();
      padjTrans.New();

      FrmPAdj f = new FrmPAdj();
      f.doNew();
      ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
      Refresh();
    } catch (Exception ex) {
      UIMgr.showErrorDialog("Error", ex);
    }
  }

  protected void doOpen() {
  }

  protected void doEdit() {
  }

  /**
   * Saves whatever padjtrans currently holds; the toolbar's Save button is disabled and its
   * listener does nothing.
   */
  protected void doSave() {
    try {
      padjtrans.Save();
      UIMgr.showMessageDialog("Saved, OK", this);
    } catch (Exception ex) {
      UIMgr.showErrorDialog("Error", ex);
    }
  }

  protected void doCancel() {
  }

  protected void doDelete() {
  }

  /**
   * Acts on the current dsv row, so the padjno that gets voided is the one selected in the table,
   * and the list is refreshed afterwards.
   */
  protected void doVoid() {
    try {
      padjtrans.LoadID(dsv.getString("padjno"));
      padjtrans.Void();
      UIMgr.showMessageDialog("Void, OK", this);
      Refresh();
    } catch (Exception ex) {
      UIMgr.showErrorDialog("Error", ex);
    }
  }

  protected void doPrint() {
  }

  protected void doRefresh() {
    try {
      this.Refresh();
    } catch (Exception ex) {
      UIMgr.showErrorDialog("Error!", ex);
    }
  }

  /**
   * A cancelled dialog returns null and an empty entry is ignored; in both cases no refresh runs.
   */
  @Override
  protected void f1Action() {
    bpname = JOptionPane.showInputDialog(this, "Cari Customer: ");
    if ((bpname != null) && (bpname.length() > 0)) {
      doRefresh();
      bpname = null;
    }
  }

  @Override
  protected void f2Action() {
    poinname = JOptionPane.showInputDialog(this, "Cari Poin: ");
    if ((poinname != null) && (poinname.length() > 0)) {
      doRefresh();
      poinname = null;
    }
  }

  /**
   * Filters by adjustment number and clears the filter again after the refresh.
   */
  @Override
  protected void f3Action() {
    padjno = JOptionPane.showInputDialog(this, "Cari Nomor: ");
    if ((padjno != null) && (padjno.length() > 0)) {
      doRefresh();
      padjno = null;
    }
  }

  /**
   * Refreshes with whatever filters are set, normally none because each prompt clears its own.
   */
  @Override
  protected void f5Action() {
    doRefresh();
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jBToolbar1 = new JBToolbar();
    jLabel20 = new JLabel();
    jPanel1 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jBStatusbarDialog1 = new JBStatusbarDialog();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle(NbBundle.getMessage(FrmBegBalPoin.class, "FrmBegBalPoin.title")); // NOI18N

    // Only New, Void and Refresh stay usable; the listener below forwards just those three.
    jBToolbar1.setEnableCancel(false);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableOpen(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableSave(false);
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      @Override
      public void toolbarNewPerformed(JBToolbarEvent e) {
        jBToolbar1ToolbarNewPerformed(e);
      }
      @Override
      public void toolbarOpenPerformed(JBToolbarEvent e) {
      }
      @Override
      public void toolbarEditPerformed(JBToolbarEvent e) {
      }
      @Override
      public void toolbarSavePerformed(JBToolbarEvent e) {
      }
      @Override
      public void toolbarCancelPerformed(JBToolbarEvent e) {
      }
      @Override
      public void toolbarDeletePerformed(JBToolbarEvent e) {
      }
      @Override
      public void toolbarVoidPerformed(JBToolbarEvent e) {
        jBToolbar1ToolbarVoidPerformed(e);
      }
      @Override
      public void toolbarPrintPerformed(JBToolbarEvent e) {
      }
      @Override
      public void toolbarRefreshPerformed(JBToolbarEvent e) {
        jBToolbar1ToolbarRefreshPerformed(e);
      }
    });

    jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel20.setForeground(new java.awt.Color(102, 102, 102));
    jLabel20.setText(NbBundle.getMessage(FrmBegBalPoin.class, "FrmBegBalPoin.jLabel20.text")); // NOI18N

    jPanel1.setBackground(new java.awt.Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    // The table reads from the view, not from qds directly, so rebinding dsv in Refresh updates
    // the table.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    jBdbTable1.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 594, Short.MAX_VALUE)
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
        .addContainerGap())
    );

    // The status bar captions describe the F1 to F3 searches; F3 has to be switched on explicitly
    // to appear.
    jBStatusbarDialog1.setCaptF1(NbBundle.getMessage(FrmBegBalPoin.class, "FrmBegBalPoin.jBStatusbarDialog1.captF1")); // NOI18N
    jBStatusbarDialog1.setCaptF2(NbBundle.getMessage(FrmBegBalPoin.class, "FrmBegBalPoin.jBStatusbarDialog1.captF2")); // NOI18N
    jBStatusbarDialog1.setCaptF3(NbBundle.getMessage(FrmBegBalPoin.class, "FrmBegBalPoin.jBStatusbarDialog1.captF3")); // NOI18N
    jBStatusbarDialog1.setShowF3(true);

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(layout.createSequentialGroup()
            .addGap(0, 0, Short.MAX_VALUE)
            .addComponent(jLabel20)))
        .addContainerGap())
      .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jLabel20)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
    this.doRefresh();
  }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

  /**
   * Only F2 is handled from the table's key listener.
   */
  private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_F2) {
      f2Action();
    }

  }//GEN-LAST:event_jBdbTable1KeyPressed

  private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
    doVoid();
  }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
    this.doNew();
  }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

  private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
    // A double-click opens the selected padjno in FrmPAdj in edit mode.
    if (evt.getClickCount() == 2) {
      try {
        FrmPAdj f = new FrmPAdj(dsv.getString("padjno"));
        f.doEdit();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
      } catch (Exception ex) {
        UIMgr.showErrorDialog("Error:", ex);
      }
    }
  }//GEN-LAST:event_jBdbTable1MouseClicked


  /**
   * None of the ResourceGetter lookups is supported; each one throws
   * UnsupportedOperationException.
   */
  @Override
  public String getResourcesUI(String key) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getResourcesBL(String key) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public String getResourcesLib(String key) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable1;
  private JLabel jLabel20;
  private JPanel jPanel1;
  private JScrollPane jScrollPane1;
  // End of variables declaration//GEN-END:variables
}
