/*
 * Lists the sale orders, deliveries, sales or receipts linked to bills, and lets the user reprint
 * or void the selected one. open(type, hostid, billNo) stores the document type and optional
 * filters, then runs one of four master queries into the shared qds. That query is shown through
 * the dsv view in the left table. Moving the cursor in dsv calls navigated, which loads the
 * matching detail rows into the right table. The detail loader chosen is one of SOD, DeliD, SaleD
 * or RcvD. Voiding goes through the inherited action object and then re-runs the same master
 * query.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.bl.DeliD;
import com.galdenix.bee.bl.RcvD;
import com.galdenix.bee.bl.SaleD;
import com.galdenix.core.ui.panel.RoundedPanel;
import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.hospitality.bl.model.Host;
import com.galdenix.hospitality.bl.services.SOD;
import com.galdenix.hospitality.bl.services.SalePRestoTrans;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers itself as the navigation listener of its own master view, so row changes in the left
 * table are handled in navigated. The type field decides which query, captions, title and detail
 * loader apply.
 */
public class VoidPrintUtilDialog
    extends VoidPrintDialog implements NavigationListener {
  private static Logger logger = LoggerFactory.getLogger(VoidPrintUtilDialog.class);
  private SalePRestoTrans saleTrans;
  /**
   * Holds the result of whichever master query ran last. All four loadMaster variants close it,
   * replace its query and reopen it, so only one document type is ever loaded at a time.
   */
  private com.borland.dx.sql.dataset.QueryDataSet qds = new QueryDataSet();
  /**
   * Gives the left table its view over qds's storage, and its navigation events drive the detail
   * table. It is bound to jBdbTable1 in initComponents before it is ever opened, and each master
   * load closes it, points it at the new storage and opens it again.
   */
  private com.borland.dx.dataset.DataSetView dsv = new DataSetView();
  /**
   * Takes one of "so", "deli", "sale" or "rcv" when set by open. loadMaster, navigated and
   * setTitle compare it ignoring case. setAccessEnabled and initTableMaster compare it exactly.
   */
  private String type;
  /**
   * Is an optional host filter for the master queries and the suffix of the dialog title. It stays
   * null when no host restriction is wanted.
   */
  private Long hostid;
  /**
   * Is an optional bill-number filter for the master queries, and is also passed to doVoid. The
   * two-argument open leaves it null.
   */
  private String billNo;

  /**
   * Are the four detail loaders, one per document type, each created once and reused. Their column
   * layout is set in the constructor by initTable, and their data is replaced on every navigation.
   */
  private SaleD saled = new SaleD();
  private SOD sod = new SOD();
  private DeliD delid = new DeliD();
  private RcvD rcvd = new RcvD();

  private TouchButton buttonPrint;
  private TouchButton buttonVoid;
  private TouchButton buttonVoid2;
  private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
  private com.galdenix.lib.dbswing.JBdbTable jBdbTable2;
  private JPanel jPanel2;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private RoundedPanel roundedPanel1;
  private TitlePanel titleDialog;

  /**
   * Builds the components first, because initTable and the navigation listener depend on the
   * tables and views created there. No data is loaded until open is called.
   */
  public VoidPrintUtilDialog(Frame parent, boolean modal) {
    super(parent, modal);
    initComponents();
    initListener();
    initTable();
  }

  private void initListener() {
    dsv.addNavigationListener(this);
  }

  /**
   * Builds a join from sale orders through billso to bill, returning billno, total and sono at
   * column indexes 0, 1 and 2. The print and void handlers read the SO number by that index 2.
   */
  public void loadMasterSO() {
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT b.billno, s.total, s.sono FROM so s ")
        .append("JOIN billso bs ON bs.sono=s.sono ")
        .append("JOIN bill b ON b.billno=bs.billno ");

    StringBuffer filter = new StringBuffer();
    // hostid is inlined as a quoted literal. billNo goes through BHelp.QuoteSingle. Each present
    // filter is ANDed in, and an absent one adds nothing.
    if (hostid != null) {
      JBSQL.ANDFilter(filter, "b.hostid='" + hostid + "' ");
    }
    if (billNo != null) {
      JBSQL.ANDFilter(filter,
                      String.format("b.billno=%s", BHelp.QuoteSingle(billNo)));
    }
    JBSQL.setWHERE(sql, filter);
    // Sorts newest first. Documents sharing a date are sorted by number, also descending.
    JBSQL.setORDERBY(sql, " s.sodate desc, s.sono desc ");
    if (qds.isOpen()) {
      qds.close();
    }
    // Metadata update NONE keeps the query from fetching update metadata for this read-only,
    // multi-table join.
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    // The query runs against the application's default database from BDM.
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));
    qds.open();
    // Marks billno as the row identifier of the result.
    qds.setRowId("billno", true);
    // Column captions can only be set once the query is open and its columns exist, so this must
    // come after qds.open().
    initTableSO();
    if (dsv.isOpen()) {
      dsv.close();
    }
    // Re-points the view at the freshly opened storage. It is closed first because the storage
    // changed underneath it.
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
    // Puts the cursor on the first row. Row changes in dsv reach navigated, which fills the detail
    // table for the selected document.
    dsv.goToRow(0);
  }

  /**
   * Unlike the other three queries, this one returns only billno and delino, with no total. The
   * delivery number is therefore at index 1, which buttonVoidActionPerformed relies on.
   */
  public void loadMasterDeli() {
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT b.billno, d.delino FROM deli d ")
        .append("JOIN billdeli bd ON bd.delino=d.delino ")
        .append("JOIN bill b ON b.billno=bd.billno ");

    StringBuffer filter = new StringBuffer();
    if (hostid != null) {
      JBSQL.ANDFilter(filter, "b.hostid='" + hostid + "' ");
    }
    if (billNo != null) {
      JBSQL.ANDFilter(filter,
                      String.format("b.billno=%s", BHelp.QuoteSingle(billNo)));
    }
    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, " d.delidate desc, d.delino desc ");
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));
    qds.open();
    qds.setRowId("billno", true);
    // Uses its own caption setup because the two-column result has no Total column for
    // initTableMaster to label.
    initTableDeli();
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
    dsv.goToRow(0);
  }

  /**
   * Delegates to the shared three-column layout. The SO# caption there comes from type being
   * exactly "so".
   */
  public void initTableSO() {
    initTableMaster();
  }

  /**
   * Hides and locks every column of the order-detail dataset, then shows only item, quantity and
   * the cancelled and packed flags. The DataSet reference is taken from sod each time, so this
   * formats whatever dataset sod holds at construction.
   */
  public void initTableSOD() {
    DataSet ds = sod.getDataSet();
    int columnCount = ds.getColumnCount();
    // Hiding every column first means any column not re-enabled below stays out of the table.
    for (int i = 0; i < columnCount; i++) {
      ds.getColumn(i).setEditable(false);
      ds.getColumn(i).setVisible(0);
    }

    ds.getColumn("itemdesc").setVisible(1);
    ds.getColumn("itemdesc").setCaption("Nama Item");
    ds.getColumn("itemdesc").setWidth(16);

    ds.getColumn("qty").setVisible(1);
    ds.getColumn("qty").setCaption("Qty");
    ds.getColumn("qty").setWidth(5);

    ds.getColumn("iscancel").setVisible(1);
    ds.getColumn("iscancel").setCaption("Can");
    ds.getColumn("iscancel").setWidth(4);

    ds.getColumn("ispacked").setVisible(1);
    ds.getColumn("ispacked").setCaption("Bks");
    ds.getColumn("ispacked").setWidth(4);
  }

  /**
   * Shows only item description and quantity for delivery details. All other columns stay hidden
   * and read-only.
   */
  public void initTableDeliD() {
    DataSet ds = delid.getDataSet();
    int columnCount = ds.getColumnCount();
    for (int i = 0; i < columnCount; i++) {
      ds.getColumn(i).setEditable(false);
      ds.getColumn(i).setVisible(0);
    }

    ds.getColumn("itemdesc").setVisible(1);
    ds.getColumn("itemdesc").setCaption("Nama Item");
    ds.getColumn("itemdesc").setWidth(16);

    ds.getColumn("qty").setVisible(1);
    ds.getColumn("qty").setCaption("Qty");
    ds.getColumn("qty").setWidth(5);
  }

  /**
   * Joins sales through billsale to bill and returns billno, total and saleno. The layout matches
   * loadMasterSO, so index 2 is the sale number.
   */
  public void loadMasterSale() {
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT b.billno, s.total, s.saleno FROM sale s ")
        .append("JOIN billsale bs ON bs.saleno=s.saleno ")
        .append("JOIN bill b ON b.billno=bs.billno ");
    StringBuffer filter = new StringBuffer();
    if (hostid != null) {
      JBSQL.ANDFilter(filter, "b.hostid='" + hostid + "' ");
    }
    if (billNo != null) {
      JBSQL.ANDFilter(filter,
                      String.format("b.billno=%s", BHelp.QuoteSingle(billNo)));
    }
    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, " s.saledate desc, s.saleno desc ");
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));
    qds.open();
    qds.setRowId("billno", true);
    initTableSale();
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
    dsv.goToRow(0);
  }

  public void initTableSale() {
    initTableMaster();
  }

  /**
   * Exposes line number, item, quantity, unit, list price, discount expression and subtotal for
   * sale lines. Everything else stays hidden and read-only.
   */
  public void initTableSaleD() {
    DataSet ds = saled.getDataSet();
    int columnCount = ds.getColumnCount();
    for (int i = 0; i < columnCount; i++) {
      ds.getColumn(i).setEditable(false);
      ds.getColumn(i).setVisible(0);
    }

    ds.getColumn("saledno").setVisible(1);
    ds.getColumn("saledno").setCaption("No.");
    ds.getColumn("saledno").setWidth(3);

    ds.getColumn("itemdesc").setVisible(1);
    ds.getColumn("itemdesc").setCaption("Nama Item");
    ds.getColumn("itemdesc").setWidth(20);

    ds.getColumn("qty").setVisible(1);
    ds.getColumn("qty").setCaption("Qty");
    ds.getColumn("qty").setWidth(6);

    ds.getColumn("unit").setVisible(1);
    ds.getColumn("unit").setCaption("Satuan");
    ds.getColumn("unit").setWidth(8);

    ds.getColumn("listprice").setVisible(1);
    ds.getColumn("listprice").setCaption("Harga");
    ds.getColumn("listprice").setWidth(10);

    ds.getColumn("discexp").setVisible(1);
    ds.getColumn("discexp").setCaption("Disc");
    ds.getColumn("discexp").setWidth(8);

    ds.getColumn("subtotal").setVisible(1);
    ds.getColumn("subtotal").setCaption("Subtotal");
    ds.getColumn("subtotal").setWidth(14);
  }

  /**
   * Reaches receipts through spaid rows whose reftype is 'SALE', then through the paid sale to its
   * bill. The Total column is the sale's total, not the receipt amount, and index 2 is rcvno.
   */
  public void loadMasterRcv() {
    StringBuffer sql = new StringBuffer();
    sql.append("SELECT b.billno, s.total, r.rcvno FROM rcv r ")
        .append("JOIN spaid sp ON sp.rcvno=r.rcvno ")
        .append("JOIN sale s ON s.saleno=sp.refno AND sp.reftype='SALE' ")
        .append("JOIN billsale bs ON bs.saleno=s.saleno ")
        .append("JOIN bill b ON b.billno=bs.billno ");
    StringBuffer filter = new StringBuffer();
    if (hostid != null) {
      JBSQL.ANDFilter(filter, "b.hostid='" + hostid + "' ");
    }
    if (billNo != null) {
      JBSQL.ANDFilter(filter,
                      String.format("b.billno=%s", BHelp.QuoteSingle(billNo)));
    }
    JBSQL.setWHERE(sql, filter);
    JBSQL.setORDERBY(sql, " r.rcvdate desc, r.rcvno desc ");
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));
    qds.open();
    qds.setRowId("billno", true);
    // Labels the columns through initTableSale, which goes to initTableMaster. With type "rcv",
    // refCaption resolves to RCV#.
    initTableSale();
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
    dsv.goToRow(0);
  }

  /**
   * Delegates to the shared master layout, like initTableSO and initTableSale.
   */
  public void initTableRcv() {
    initTableMaster();
  }

  /**
   * Shows receipt line number, cash or bank account, amount and payment method. All other
   * receipt-detail columns are hidden and locked.
   */
  public void initTableRcvD() {
    DataSet ds = rcvd.getDataSet();
    int columnCount = ds.getColumnCount();
    for (int i = 0; i < columnCount; i++) {
      ds.getColumn(i).setEditable(false);
      ds.getColumn(i).setVisible(0);
    }

    ds.getColumn("rcvdno").setVisible(1);
    ds.getColumn("rcvdno").setWidth(2);
    ds.getColumn("rcvdno").setCaption("No");

    ds.getColumn("cashdesc").setVisible(1);
    ds.getColumn("cashdesc").setWidth(10);
    ds.getColumn("cashdesc").setCaption("Kas/Bank");

    ds.getColumn("rcvdamt").setVisible(1);
    ds.getColumn("rcvdamt").setWidth(10);
    ds.getColumn("rcvdamt").setCaption("Jumlah");

    ds.getColumn("rcvdmtd").setVisible(1);
    ds.getColumn("rcvdmtd").setWidth(10);
    ds.getColumn("rcvdmtd").setCaption("Cara Bayar");

  }

  /**
   * Opens without a bill filter, so the list covers every matching document, for the given host if
   * one is set.
   */
  public void open(String type, Long hostid) {
    open(type, hostid, null);
  }

  /**
   * The fields must be assigned before loadMaster, which switches on type and reads both filters.
   * super.open() runs last, so the dialog appears already filled and titled.
   */
  public void open(String type, Long hostid, String billNo) {
    this.type = type;
    this.hostid = hostid;
    this.billNo = billNo;
    loadMaster();
    setTitle();
    setAccessEnabled();
    super.open();
  }

  /**
   * Print is turned off only for deliveries, whose two-column result has no index 2 for the
   * reprint handler. A type string that matches none of the four leaves the button as it was.
   */
  private void setAccessEnabled() {
    if ("so".equals(type)) {
      buttonPrint.setEnabled(true);
    } else if ("deli".equals(type)) {
      buttonPrint.setEnabled(false);
    } else if ("sale".equals(type)) {
      buttonPrint.setEnabled(true);
    } else if ("rcv".equals(type)) {
      buttonPrint.setEnabled(true);
    }
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    roundedPanel1 = new RoundedPanel();
    titleDialog = new TitlePanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jScrollPane2 = new JScrollPane();
    jBdbTable2 = new JBdbTable();
    jPanel2 = new JPanel();
    buttonVoid = new TouchButton();
    buttonPrint = new TouchButton();
    buttonVoid2 = new TouchButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setName("Form"); // NOI18N

    roundedPanel1.setName("roundedPanel1"); // NOI18N

    titleDialog.setName("titleDialog"); // NOI18N
    titleDialog.setTitle(org.openide.util.NbBundle.getMessage(VoidPrintUtilDialog.class, "VoidPrintUtilDialog.titleDialog.title")); // NOI18N

    jScrollPane1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, org.openide.util.NbBundle.getMessage(VoidPrintUtilDialog.class, "VoidPrintUtilDialog.jScrollPane1.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION)); // NOI18N
    jScrollPane1.setName("jScrollPane1"); // NOI18N

    // Binds the master table to dsv at construction. Later loads only swap dsv's storage and never
    // rebind the table.
    jBdbTable1.setDataSet(dsv);
    jBdbTable1.setName("jBdbTable1"); // NOI18N
    jScrollPane1.setViewportView(jBdbTable1);

    jScrollPane2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, org.openide.util.NbBundle.getMessage(VoidPrintUtilDialog.class, "VoidPrintUtilDialog.jScrollPane2.border.title"), javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION)); // NOI18N
    jScrollPane2.setName("jScrollPane2"); // NOI18N

    // Has no dataset here. The detail loaders bind it each time the master cursor moves.
    jBdbTable2.setName("jBdbTable2"); // NOI18N
    jScrollPane2.setViewportView(jBdbTable2);

    jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
    jPanel2.setName("jPanel2"); // NOI18N

    buttonVoid.setText(org.openide.util.NbBundle.getMessage(VoidPrintUtilDialog.class, "VoidPrintUtilDialog.buttonVoid.text")); // NOI18N
    buttonVoid.setName("buttonVoid"); // NOI18N
    buttonVoid.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonVoidActionPerformed(evt);
      }
    });

    buttonPrint.setText(org.openide.util.NbBundle.getMessage(VoidPrintUtilDialog.class, "VoidPrintUtilDialog.buttonPrint.text")); // NOI18N
    buttonPrint.setName("buttonPrint"); // NOI18N
    buttonPrint.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonPrintActionPerformed(evt);
      }
    });

    buttonVoid2.setText(org.openide.util.NbBundle.getMessage(VoidPrintUtilDialog.class, "VoidPrintUtilDialog.buttonVoid2.text")); // NOI18N
    buttonVoid2.setName("buttonVoid2"); // NOI18N
    buttonVoid2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        buttonVoid2ActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(buttonPrint, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
          .addComponent(buttonVoid, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(buttonVoid2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(buttonPrint, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(buttonVoid, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(buttonVoid2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    javax.swing.GroupLayout roundedPanel1Layout = new javax.swing.GroupLayout(roundedPanel1);
    roundedPanel1.setLayout(roundedPanel1Layout);
    roundedPanel1Layout.setHorizontalGroup(
      roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(roundedPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(roundedPanel1Layout.createSequentialGroup()
            .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 310, javax.swing.GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, 0)
            .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE)
            .addGap(0, 0, 0)
            .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
          .addComponent(titleDialog, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addGap(14, 14, 14))
    );
    roundedPanel1Layout.setVerticalGroup(
      roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(roundedPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(titleDialog, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(roundedPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 476, Short.MAX_VALUE)
          .addComponent(jScrollPane2)
          .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(roundedPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(roundedPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Reprints the document whose number is at index 2 of the current master row. It passes the
   * dialog's hostid, which may be null.
   */
  private void buttonPrintActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonPrintActionPerformed
    action.reprint(hostid, dsv.getString(2));
  }//GEN-LAST:event_buttonPrintActionPerformed

  /**
   * Voids the selected document, then reloads the master list so the result appears. billNo is the
   * dialog's filter value and is null when opened without one.
   */
  private void buttonVoidActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonVoidActionPerformed
    // Deliveries carry their number at index 1. The other three queries put it at index 2.
    if ("deli".equals(type)) {
      action.doVoid(dsv.getString(1), billNo);
    } else {
      action.doVoid(dsv.getString(2), billNo);
    }
    loadMaster();
  }//GEN-LAST:event_buttonVoidActionPerformed

  /**
   * Delegates to doOK inherited from VoidPrintDialog, with no use of the current row.
   */
  private void buttonVoid2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonVoid2ActionPerformed
    doOK();
  }//GEN-LAST:event_buttonVoid2ActionPerformed

  /**
   * Loads the detail rows for the document under the cursor. A row whose document-number column is
   * an empty string triggers no load, and the detail table keeps its previous contents.
   */
  public void navigated(NavigationEvent ne) {
    if ("so".equalsIgnoreCase(type)) {
      if (dsv.getString("sono").length() > 0) {
        loadSOD(dsv.getString("sono"));
      }
    } else if ("deli".equalsIgnoreCase(type)) {
      if (dsv.getString("delino").length() > 0) {
        loadDeliD(dsv.getString("delino"));
      }
    } else if ("sale".equalsIgnoreCase(type)) {
      if (dsv.getString("saleno").length() > 0) {
        loadSaleD(dsv.getString("saleno"));
      }
    } else if ("rcv".equalsIgnoreCase(type)) {
      if (dsv.getString("rcvno").length() > 0) {
        loadRcvD(dsv.getString("rcvno"));
      }
    }
  }

  /**
   * Dispatches to one of the four master queries by type, ignoring case. Any other value runs no
   * query and leaves qds and dsv as they were.
   */
  private void loadMaster() {
    if ("so".equalsIgnoreCase(type)) {
      loadMasterSO();
    } else if ("deli".equalsIgnoreCase(type)) {
      loadMasterDeli();
    } else if ("sale".equalsIgnoreCase(type)) {
      loadMasterSale();
    } else if ("rcv".equalsIgnoreCase(type)) {
      loadMasterRcv();
    }
  }

  /**
   * Picks a list title per type, such as "Daftar Order" for "so". An unmatched type leaves it
   * empty. With a host given, the title becomes e.g. "Daftar Bill : " followed by the name from
   * Host.getInstance().getHostName(hostid).
   */
  private void setTitle() {
    String title = "";
    if ("so".equalsIgnoreCase(type)) {
      title = "Daftar Order";
    } else if ("deli".equalsIgnoreCase(type)) {
      title = "Daftar Kirim Menu";
    } else if ("sale".equalsIgnoreCase(type)) {
      title = "Daftar Bill";
    } else if ("rcv".equalsIgnoreCase(type)) {
      title = "Daftar Pembayaran";
    }
    if (hostid != null) {
      title += " : " + Host.getInstance().getHostName(hostid);
    }
    titleDialog.setTitle(title);
  }

  /**
   * Filters sale lines by the quoted sale number and reloads saled. It then rebinds the detail
   * table to saled's dataset. Any failure is logged and leaves the table on its previous dataset.
   */
  private void loadSaleD(String saleno) {
    try {
      StringBuffer filter = new StringBuffer();
      JBSQL.ANDFilter(filter, "saleno=" + BHelp.QuoteSingle(saleno));
      saled.Load(filter.toString());
      jBdbTable2.setDataSet(saled.getDataSet());
    } catch (Exception ex) {
      logger.error("Error Load SaleD", ex);
    }
  }

  /**
   * Follows the same load-and-rebind pattern as loadSaleD, keyed by sono on the order-detail
   * loader.
   */
  private void loadSOD(String sono) {
    try {
      StringBuffer filter = new StringBuffer();
      JBSQL.ANDFilter(filter, "sono=" + BHelp.QuoteSingle(sono));
      sod.Load(filter.toString());
      jBdbTable2.setDataSet(sod.getDataSet());
    } catch (Exception ex) {
      logger.error("Error Load SOD", ex);
    }
  }

  /**
   * Follows the same load-and-rebind pattern, keyed by delino on the delivery-detail loader.
   */
  private void loadDeliD(String delino) {
    try {
      StringBuffer filter = new StringBuffer();
      JBSQL.ANDFilter(filter, "delino=" + BHelp.QuoteSingle(delino));
      delid.Load(filter.toString());
      jBdbTable2.setDataSet(delid.getDataSet());
    } catch (Exception ex) {
      logger.error("Error Load DeliD", ex);
    }
  }

  /**
   * Follows the same load-and-rebind pattern, keyed by rcvno on the receipt-detail loader.
   */
  private void loadRcvD(String rcvno) {
    try {
      StringBuffer filter = new StringBuffer();
      JBSQL.ANDFilter(filter, "rcvno=" + BHelp.QuoteSingle(rcvno));
      rcvd.Load(filter.toString());
      jBdbTable2.setDataSet(rcvd.getDataSet());
    } catch (Exception ex) {
      logger.error("Error Load RcvD", ex);
    }
  }

  /**
   * The dialog hands no value back to its caller. Its effects happen through action during reprint
   * and void.
   */
  @Override
  public String getReturnValue() {
    return null;
  }

  private void initButton() {
    if ("deli".equalsIgnoreCase(type)) {
      buttonPrint.setVisible(false);
    } else {
      buttonPrint.setVisible(true);
    }
  }

  /**
   * Formats all four detail datasets up front, so whichever one navigated later binds already
   * shows its reduced column set.
   */
  private void initTable() {
    initTableSOD();
    initTableDeliD();
    initTableSaleD();
    initTableRcvD();
  }

  /**
   * Labels column 0 (billno) as "No." and column 1 (delino) as Deli#. It throws DataSetException
   * unchecked, since loadMasterDeli declares no throws.
   */
  private void initTableDeli() throws DataSetException {
    String refCaption = "Deli#";

    qds.getColumn(0).setVisible(1);
    qds.getColumn(0).setCaption("No.");
    qds.getColumn(0).setWidth(10);

    qds.getColumn(1).setVisible(1);
    qds.getColumn(1).setCaption(refCaption);
    qds.getColumn(1).setWidth(10);
  }

  /**
   * Assumes the three-column shape billno, total, document number. It labels them "No.", "Total"
   * and a reference caption.
   */
  private void initTableMaster() throws DataSetException {
    // Compares type exactly, so "so" gives SO# and "sale" gives SALE#. Every other value,
    // including "rcv" or differently cased input, falls through to RCV#.
    String refCaption = "so".equals(type) ? "SO#" : "sale".equals(type) ? "SALE#" : "RCV#";

    qds.getColumn(0).setVisible(1);
    qds.getColumn(0).setCaption("No.");
    qds.getColumn(0).setWidth(10);

    qds.getColumn(1).setVisible(1);
    qds.getColumn(1).setCaption("Total");
    qds.getColumn(1).setWidth(9);

    qds.getColumn(2).setVisible(1);
    qds.getColumn(2).setCaption(refCaption);
    qds.getColumn(2).setWidth(10);
  }
}
