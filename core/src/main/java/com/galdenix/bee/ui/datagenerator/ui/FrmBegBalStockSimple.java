/*
 * Browses beginning-balance stock adjustments, and is also the driver the data generator uses to
 * create one. Refresh builds a query joining sadjd detail rows to their sadj header, item and
 * branch, loads it into qds, and rebinds dsv, which the table displays. F1 and F2 set one-shot
 * filters, a double-click opens the selected adjustment, and void acts on the selected row, each
 * behind a DlgAuth check where shown. The sadjtrans field is the single transaction that
 * new_ValueGenerator fills, doSave saves and doVoid loads, while doNew and the double-click each
 * work on their own separate instance.
 */
package com.galdenix.bee.ui.datagenerator.ui;

import com.galdenix.bee.bl.SAdj;
import com.galdenix.bee.bl.SAdjD;
import com.galdenix.bee.bl.SAdjTrans;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.DlgBegBalStock;
import com.galdenix.bee.ui.FrmBegBalStockXLS;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.SAdjForm;
import com.galdenix.bee.ui.factory.form.SAdjFormFactory;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarXLSListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmBegBalStockSimple extends InternalFrameBrowse implements
    ResourceGetter {

  private static final Logger logger = LoggerFactory.getLogger(
      FrmBegBalStockSimple.class);
  /**
   * Shared "BEG" transaction: doVoid loads the selected row into it, replacing whatever
   * new_ValueGenerator had filled in before a save.
   */
  SAdjTrans sadjtrans = new SAdjTrans("BEG");
  DataSetView dsv = new DataSetView();
  /**
   * Holds the last browse query; its columns exist only once it is open, which is why initTable
   * runs after each open.
   */
  QueryDataSet qds = new QueryDataSet();
  DlgBegBalStock dlg;
  /**
   * Object ID passed to DlgAuth.showAuth together with the "OPN" or "VOI" action code.
   */
  private static final String OBJID = "183106";
  LocaleInstance l = LocaleInstance.getInstance();
  /**
   * One-shot filters: f1Action and f2Action set them, Refresh reads them, and they are reset to
   * null right after a non-empty refresh.
   */
  String itemdesc;
  String sadjno;

  public FrmBegBalStockSimple() {
    init();
  }

  /**
   * A request to show becomes a hide when DlgAuth holds no selected ID; hiding always passes
   * through.
   */
  @Override
  public void setVisible(boolean visible) {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    if (visible && dlgAuth.getSelectedID() == null) {
      super.setVisible(false);
    }
    else {
      super.setVisible(visible);
    }
  }

  private boolean Auth() {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    return dlgAuth.getSelectedID() != null;
  }

  /**
   * Every column is made read-only, then given a caption from the SAdj or SAdjD business-layer
   * resources and a width; branchname takes SAdj's "col.branchid" caption.
   */
  private void initTable() {
    for (int i = 0; i < qds.getColumnCount(); i++) {
      qds.getColumn(i).setEditable(false);
    }

    qds.getColumn("sadjno").setCaption(l.getMessageBL(SAdj.class, "col.sadjno"));
    qds.getColumn("sadjno").setWidth(10);

    qds.getColumn("itemdesc").setCaption(l.getMessageBL(SAdjD.class,
                                                        "col.itemdesc"));
    qds.getColumn("itemdesc").setWidth(20);

    qds.getColumn("cost").setCaption(l.getMessageBL(SAdjD.class, "col.cost"));
    qds.getColumn("cost").setWidth(8);

    qds.getColumn("qty").setCaption(l.getMessageBL(SAdjD.class, "col.qty"));
    qds.getColumn("qty").setWidth(4);

    qds.getColumn("unit").setCaption(l.getMessageBL(SAdjD.class, "col.unit"));
    qds.getColumn("unit").setWidth(6);

    qds.getColumn("branchname").setCaption(l.getMessageBL(SAdj.class,
        "col.branchid"));
    qds.getColumn("branchname").setWidth(10);
  }

  private void Refresh() throws Exception {
    StringBuffer filter = new StringBuffer();
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT sadjd.sadjno, itemdesc, qty, unit, cost, branchname FROM sadjd " +
               "JOIN sadj ON sadj.sadjno=sadjd.sadjno " +
               "JOIN item ON item.itemid=sadjd.itemid " +
               "LEFT JOIN branch br on br.branchid=sadj.branchid ");

    // The number is qualified as sadj.sadjno because both sadj and sadjd carry a sadjno column.
    // Filters are added only for non-empty values, so sadjno "A1" with itemdesc null gives two
    // conditions: the number match and the type below.
    if (sadjno != null && sadjno.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("sadj.sadjno", sadjno));
    }
    if (itemdesc != null && itemdesc.length() > 0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("itemdesc", itemdesc));
    }
    // Always added, so the WHERE clause is never empty and only rows of the "BEG" adjustment type
    // are listed.
    JBSQL.ANDFilter(filter, "sadjtype='BEG'");

    JBSQL.setWHERE(sql, filter);

    // qds is reused across refreshes, so it is closed before its query is replaced and reopened.
    if (qds.isOpen())
      qds.close();
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
    initTable();
    // The view is closed and re-pointed at the new storage data set so the table bound to it shows
    // the reloaded rows.
    if (dsv.isOpen())
      dsv.close();
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();

  }

  /**
   * Cancel, delete, open, print and save buttons are disabled and XLS is enabled, opening a
   * separate FrmBegBalStockXLS; the listener routes void, new, refresh and save events to the do
   * methods.
   */
  private void initComponents() {
    jBToolbar1 = new JBToolbar();
    jLabel20 = new JLabel();
    jPanel1 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();

    jBToolbar1.setEnableCancel(false);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableOpen(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableSave(false);
    jBToolbar1.setEnableXLS(true);
    jBToolbar1.addJBToolbarXLSListener(new JBToolbarXLSListener() {
      public void toolbarXLSPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarXLSPerformed(evt);
      }
    });
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarEditPerformed(JBToolbarEvent evt) {
      }

      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }

      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }

      public void toolbarVoidPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarVoidPerformed(evt);
      }

      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }

      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }

      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }

      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarRefreshPerformed(evt);
      }

      public void toolbarSavePerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarSavePerformed(evt);
      }
    });

    jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setText("SALDO AWAL STOCK");

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new
        Color(153, 153, 153)));

    jBdbTable1.setDataSet(dsv);
    jBdbTable1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    jBdbTable1.addKeyListener(new KeyAdapter() {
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
                  .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 545,
                                Short.MAX_VALUE)
                  .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING,
                  jPanel1Layout.createSequentialGroup()
                  .addContainerGap()
                  .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 320,
                                Short.MAX_VALUE)
                  .addContainerGap())
    );

    setClosable(true);
    setForeground(Color.white);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Saldo Awal Stock | Master");
    setFocusCycleRoot(false);
    setOpaque(false);
    setRequestFocusEnabled(false);
    setVerifyInputWhenFocusTarget(false);
    setVisible(false);

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGroup(layout.createSequentialGroup()
                  .addContainerGap()
                  .addComponent(jLabel20)
                  .addContainerGap())
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
        layout.createSequentialGroup()
        .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(jLabel20)
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );

    pack();
  }

  private void jBdbTable1KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_F2) {
      f2Action();
    }
  }

  private void jBToolbar1ToolbarXLSPerformed(JBToolbarEvent evt) {
    ScreenManager.getMainFrame().addInternalFrame(new FrmBegBalStockXLS());
  }

  /**
   * Only a double-click acts, and only after "OPN" authorization yields an ID. The row is loaded
   * into a new transaction rather than the shared sadjtrans, so opening never disturbs what doSave
   * would save; errors are only logged.
   */
  private void jBdbTable1MouseClicked(MouseEvent evt) {
    if (evt.getClickCount() == 2) {
      DlgAuth dlgAuth = DlgAuth.getInstance();
      dlgAuth.showAuth(OBJID, "OPN");
      if (dlgAuth.getSelectedID() == null) {
        return;
      }
      try {
        SAdjTrans baru = new SAdjTrans("BEG");
        baru.LoadID(dsv.getString("sadjno"));
        SAdjForm f = SAdjFormFactory.getDefault().createSAdjForm(baru, true, 2, "BEG");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
      }
      catch (Exception ex) {
        logger.error("",ex);
      }
    }
  }

  private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
    doSave();
  }

  private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
    doVoid();
  }

  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    doRefresh();
  }

  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    doNew();
  }

  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable1;
  private JLabel jLabel20;
  private JPanel jPanel1;
  private JScrollPane jScrollPane1;

  /**
   * Runs NewGenerator on a fresh transaction, not the sadjtrans field, hands it to
   * createSAdjFormSimple, then reloads the list; any failure shows the "ex.new" dialog.
   */
  protected void doNew() {
    try {
      SAdjTrans sadjTrans = new SAdjTrans("BEG");
      sadjTrans.NewGenerator();
      SAdjFormFactory.getDefault().createSAdjFormSimple(sadjTrans, true, 1, "BEG");
      Refresh();
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null,"ex.new"), ex, logger);
    }
  }

  protected void doOpen() {
  }

  protected void doEdit() {
  }
  
  /**
   * Works on the same sadjtrans that doSave saves, so generator callers run this before doSave.
   */
  public void new_ValueGenerator(){
      sadjtrans.new_ValueGenerator();
  }

  protected void doSave() {
    try {
      sadjtrans.Save();
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null,"ex.save"), ex, logger);
    }
  }

  protected void doCancel() {
  }

  protected void doDelete() {
  }

  /**
   * Stops when "VOI" authorization yields no ID. Otherwise the selected row's number is loaded
   * into the shared sadjtrans, which is voided, confirmed and followed by a refresh; errors show
   * the "ex.void" dialog.
   */
  protected void doVoid() {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    dlgAuth.showAuth(OBJID, "VOI");
    if (dlgAuth.getSelectedID() == null) {
      return;
    }
    try {
      sadjtrans.LoadID(dsv.getString("sadjno"));
      sadjtrans.Void();
      UIMgr.showMessageDialog(l.getMessageUI(null,"ok.void"), this);
      Refresh();
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null,"ex.void"), ex, logger);
    }
  }

  protected void doPrint() {
  }

  /**
   * Init, the toolbar, F1, F2 and F5 all reload through here, with failures shown as the
   * "ex.refresh" dialog.
   */
  protected void doRefresh() {
    try {
      Refresh();
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null,"ex.refresh"), ex, logger);
    }
  }

  /**
   * A cancel (null) or empty entry leaves the list alone. Entering "bolt" refreshes with that item
   * filter and then clears itemdesc, so the next F5 lists all rows again.
   */
  @Override
  protected void f1Action() {
    itemdesc = JOptionPane.showInputDialog(this, getResourcesUI("f1"));
    if (itemdesc != null && itemdesc.length() > 0) {
      doRefresh();
      itemdesc = null;
    }
  }

  /**
   * Same one-shot pattern for the number: entering "A1" lists only matching numbers, then sadjno
   * returns to null.
   */
  @Override
  protected void f2Action() {
    sadjno = JOptionPane.showInputDialog(this, getResourcesUI("f2"));
    if (sadjno != null && sadjno.length() > 0) {
      doRefresh();
      sadjno = null;
    }  }

  @Override
  protected void f5Action() {
    doRefresh();
  }

  /**
   * Needs initComponents to have run, since it relabels jLabel20 and the title from this class's
   * UI resources.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel20.setText(getResourcesUI("jLabel20.text"));
  }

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
   * Components must exist before initLang relabels them and before doRefresh fills the view the
   * table shows; DlgBegBalStock is built on the shared sadjtrans, and without an auth ID the frame
   * stays hidden.
   */
  private void init() {
    initComponents();
    initLang();
    doRefresh();
    initTable();
    dlg = new DlgBegBalStock(sadjtrans);
    if (!Auth()) {
      setVisible(false);
    }
  }

}
