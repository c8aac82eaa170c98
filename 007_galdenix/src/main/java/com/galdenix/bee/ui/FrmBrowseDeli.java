/*
 * Shows deliveries in a two-tab browse window and lets the user open one, create one, or send
 * ticked deliveries to a new sales form. The Master tab lists one row per delivery header, and the
 * Detail tab lists one row per delivery line. Refresh and Refresh_detail each turn their tab's
 * filter widgets into a WHERE clause, reopen a QueryDataSet and rebind the DataSetView that the
 * table displays. The F1, F2 and F3 prompts set the one-shot fields DeliNo, SONo and PID for a
 * single refresh and then clear them. Opening a delivery and generating a sale both pass an
 * authorisation dialog first, and generation also passes validateDataToImport.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Deli;
import com.galdenix.bee.bl.DeliD;
import com.galdenix.bee.bl.SO;
import com.galdenix.bee.bl.Wh;
import com.galdenix.bee.ui.abstraction.DeliForm;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.abstraction.browse.BrowseDeliForm;
import com.galdenix.bee.ui.factory.form.DeliFormFactory;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboDeliIType;
import com.galdenix.bee.ui.myswing.JCboInvoiced;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikSO;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal frame that implements BrowseDeliForm and ResourceGetter. Every index check on
 * jTabbedPane1 relies on Master being tab 0 and Detail being tab 1.
 */
public class FrmBrowseDeli
    extends InternalFrameBrowse implements BrowseDeliForm, ResourceGetter {
  /**
   * Passed to UIMgr.showErrorDialog when generating a sale fails, so the failure is logged as well
   * as shown.
   */
  private static Logger logger = LoggerFactory.getLogger(FrmBrowseDeli.class);
  /**
   * Holds the Master query result. It is closed and re-queried on every Refresh, and dsv is the
   * view of its storage that jBdbTable1 displays and that the tick, edit and generate code walks.
   */
  QueryDataSet qds = new QueryDataSet();
  DataSetView dsv = new DataSetView();
  /**
   * Holds the Detail query result. It is rebuilt by Refresh_detail and shown through dsv_detail in
   * jdbTable2.
   */
  QueryDataSet qds_detail = new QueryDataSet();
  DataSetView dsv_detail = new DataSetView();
  boolean xt = false;
  /**
   * One-shot delivery-number filter. Only f1Action sets it, and f1Action resets it to null after
   * its refresh, so later refreshes ignore it.
   */
  String DeliNo = null;
  /**
   * One-shot SO-number filter that only f2Action sets. It is cleared right after the refresh it
   * was set for.
   */
  String SONo = null;
  /**
   * One-shot PID filter that only f3Action sets. Only Refresh_detail reads it, so it never narrows
   * the Master tab.
   */
  String PID = null;
  /**
   * Authorisation object id checked with "OPN" before a delivery is opened. It is also handed to
   * the toolbar in init.
   */
  final static String OBJID = "815004";
  /**
   * Authorisation object id checked with "NEW" before ticked deliveries are turned into a sales
   * form.
   */
  final static String OBJID_SALE = "815005";
  BdbState state = new BdbState();
  LocaleInstance l = LocaleInstance.getInstance();
  private JButton btnGeneratePenjualan;
  private JBOSPeriode jBOSPeriode1;
  private JBOSPeriode jBOSPeriode2;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JCboBranch jCboBranch1;
  private JCboBranch jCboBranch2;
  private JCboDeliIType jCboDeliIType1;
  private JCboDeliIType jCboDeliIType2;
  private JCboInvoiced jCboInvoiced1;
  private JCboInvoiced jCboInvoiced2;
  private JCboIsDraft jCboIsDraft1;
  private JCboIsDraft jCboIsDraft2;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel13;
  private JLabel jLabel14;
  private JLabel jLabel15;
  private JLabel jLabel16;
  private JLabel jLabel17;
  private JLabel jLabel18;
  private JLabel jLabel2;
  private JLabel jLabel20;
  private JLabel jLabel23;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JPanel jPanel1;
  private JPanel jPanel10;
  private JPanel jPanel11;
  private JPanel jPanel12;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JPanel jPanel8;
  private JPanel jPanel9;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private JTabbedPane jTabbedPane1;
  private JBdbTable jdbTable2;
  private JLabel lblDept;
  private JLabel lblPrj;
  private PikCust pikCust1;
  private PikCust pikCust2;
  private PikDept pikDept1;
  private PikItem pikItem2;
  private PikPrj pikPrj1;
  private PikSO pikSO1;

  /**
   * initComponents has to run before init, because init sets texts, combo selections and toolbar
   * rights on the widgets it creates. init also runs both queries, so constructing this frame
   * reads from the database twice.
   */
  public FrmBrowseDeli() {
    initComponents();
    init();
  }
  
  /**
   * Makes both grids read-only. The Master tick column still changes, because the mouse handler
   * and setCheckbox write it into dsv directly rather than through cell editing.
   */
  private void initForm(){
    boolean tableIsRO = true;
    TableUtil.setReadOnlyTable(jdbTable2, tableIsRO);
    TableUtil.setReadOnlyTable(jBdbTable1, tableIsRO);
  }

  /**
   * Rebuilds and reruns the Master query from the Master tab's filters. The SO number column comes
   * from the database function fSODeli for each delivery. The SO filter runs through the same
   * function, so it matches exactly what the column shows. The constant false "check" column gives
   * each row a tick box that exists only in memory.
   */
  private void Refresh() {
    StringBuffer sql = new StringBuffer();
    sql.append(
        "SELECT false as check, deli.delino, delidate, bpname, total, fSODeli(deli.DeliNo) AS SONo, "+
        "deli.isInvoiced, deli.custid, deli.isdraft, deli.branchid, br.branchname "+
        "FROM deli JOIN bp ON deli.custid=bp.bpid "+
        "LEFT JOIN branch br ON deli.branchid=br.branchid");

    // Conditions are collected here and attached to the query by JBSQL.setWHERE after all widgets
    // have been read.
    StringBuffer filter = new StringBuffer();
    // An empty answer to the F1 prompt adds no condition, so it behaves like a plain refresh.
    if (DeliNo != null && DeliNo.length()>0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("delino", DeliNo));
    }
    if (SONo != null && SONo.length()>0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("fSODeli(deli.delino)", SONo));
    }
    // The period and customer pickers are always handed to the helpers, which read the pickers'
    // own selection.
    JBSQL.ANDFilterPeriode(filter, "delidate", jBOSPeriode1);
    JBSQL.ANDFilterPicker(filter, "custid", pikCust1);
    // A null key value adds no draft condition. Otherwise the key value is written straight into
    // the SQL text.
    if (jCboIsDraft1.getKeyValue() != null) {
      JBSQL.ANDFilter(filter, " isdraft=" + jCboIsDraft1.getKeyValue());
    }
    // The invoiced combo supplies its own filter text here. The Detail tab instead filters the
    // same flag through ANDFilterCombo on d.isinvoiced.
    if (jCboInvoiced1.getKeyValue() != null) {
      JBSQL.ANDFilter(filter, jCboInvoiced1.getFilter());
    }
    if (jCboBranch1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "deli.branchid", jCboBranch1);
    }
    // jCboDeliIType1 is disabled in initComponents, so this condition depends only on the combo's
    // initial value.
    if(jCboDeliIType1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "deli.deliitype", jCboDeliIType1);
    }
    JBSQL.setWHERE(sql, filter);
    // Sorts newest first. The delivery number breaks ties, so deliveries on the same date keep a
    // stable order between refreshes.
    JBSQL.setORDERBY(sql, " delidate desc, deli.delino desc ");

    // The dataset is closed first so the new query fully replaces the previous result.
    if (qds.isOpen()) {
      qds.close();
    }
    // All columns form the row id, metadata updates are turned off, and delivery number is then
    // marked as a row id after opening. Captions, widths and visibility therefore come only from
    // initTable.
    qds.setAllRowIds(true);
    qds.setMetaDataUpdate(0);
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));
    qds.open();
    qds.setRowId("delino", true);
    System.out.println(sql.toString());

    // initTable can only run after open, because the columns exist only once the query has run.
    // Column index 2 is delidate (0 is check, 1 is delino), so the date formatter is applied to
    // it.
    initTable();
    qds.getColumn(2).setFormatter(UIMgr.getDateYMD());
    // jBdbTable1 is bound to dsv, not qds. Reattaching dsv to the new storage is what makes the
    // grid show the new rows.
    if (dsv.isOpen()) dsv.close();
    dsv.setStorageDataSet(this.qds.getStorageDataSet());
    dsv.open();
    // Reevaluated after every Master refresh because the draft and invoiced combos may have
    // changed since the last one.
    checkEnableGenerate();
  }

  /**
   * Rebuilds the Detail query with one row per delivery line. The inner joins to bp, delid and wh
   * drop deliveries that have no line or whose line has no warehouse match. Department, project
   * and branch are left joins, so they may be null.
   */
  private void Refresh_detail() {
    StringBuffer sql_detail = new StringBuffer();
    sql_detail.append(
        "SELECT d.delino, d.delidate, b.bpname, w.whname, dd.itemid, dd.itemdesc, dd.pid, dd.qty, dd.unit, dd.qtyx, dd.sono, "+
        "dp.deptname, pr.prjname, br.branchname, dd.delidnote "+
        "FROM deli d "+
        "JOIN bp b ON d.custid=b.bpid "+
        "JOIN delid dd ON d.delino=dd.delino "+
        "JOIN wh w ON dd.whid=w.whid "+
        "LEFT JOIN dept dp ON dd.deptid=dp.deptid "+
        "LEFT JOIN prj pr ON dd.prjid=pr.prjid "+
        "LEFT JOIN branch br ON d.branchid=br.branchid");

    StringBuffer filter = new StringBuffer();
    if (DeliNo != null && DeliNo.length()>0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("d.delino", DeliNo));
    }
    if (SONo != null && SONo.length()>0) {
      // Matches the header's combined SO numbers from fSODeli. The SO picker below filters the
      // line's own dd.sono instead.
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("fSODeli(d.delino)", SONo));
    }
    // Only f3Action fills PID. The match is case-insensitive on the line's PID, in the same way as
    // the other filterUpperLike conditions.
    if (PID != null && PID.length()>0) {
      JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("dd.pid", PID));
    }
    JBSQL.ANDFilterPeriode(filter, "delidate", jBOSPeriode2);
    JBSQL.ANDFilterPicker(filter, "custid", pikCust2);
    // Filters lines by the SO each line came from, which differs from the header-wide F2 search
    // above.
    JBSQL.ANDFilterPicker(filter, "dd.sono", pikSO1);
    if (jCboIsDraft2.getKeyValue() != null) {
      JBSQL.ANDFilter(filter, " isdraft=" + jCboIsDraft2.getKeyValue());
    }
    // Unlike the Master tab, the invoiced combo here is applied through ANDFilterCombo on the
    // header's isinvoiced column.
    if (jCboInvoiced2.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "d.isinvoiced", jCboInvoiced2);
    }
    if (jCboBranch2.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "d.branchid", jCboBranch2);
    }
    if (jCboDeliIType2.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "d.deliitype", jCboDeliIType2);
    }
    // Department, project and item filter individual lines, so a delivery can show only some of
    // its lines.
    JBSQL.ANDFilterPicker(filter, "dd.deptid", pikDept1);
    JBSQL.ANDFilterPicker(filter, "dd.prjid", pikPrj1);
    JBSQL.ANDFilterPicker(filter, "dd.itemid", pikItem2);
    JBSQL.setWHERE(sql_detail, filter);
    JBSQL.setORDERBY(sql_detail, " delidate desc, d.delino desc ");

    // Uses the same close, requery and rebind sequence as Refresh, applied to qds_detail and
    // dsv_detail.
    if (qds_detail.isOpen()) {
      qds_detail.close();
    }
    qds_detail.setAllRowIds(true);
    qds_detail.setMetaDataUpdate(0);
    qds_detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql_detail.toString()));
    qds_detail.open();
    qds_detail.setRowId("delino", true);
    initTable_detail();
    // Column index 1 is d.delidate in this SELECT (index 0 is delino), so the date formatter goes
    // there.
    qds_detail.getColumn(1).setFormatter(UIMgr.getDateYMD());
    if (dsv_detail.isOpen()) dsv_detail.close();
    dsv_detail.setStorageDataSet(this.qds_detail.getStorageDataSet());
    dsv_detail.open();
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {

    // Builds every widget and layout for both tabs. The fixed texts set here are placeholders that
    // initLang overwrites with localized strings, except the F3 caption and a few others that
    // initLang does not touch.
    jPanel1 = new JPanel();
    jTabbedPane1 = new JTabbedPane();
    jPanel3 = new JPanel();
    jPanel2 = new JPanel();
    jPanel7 = new JPanel();
    jLabel7 = new JLabel();
    jLabel8 = new JLabel();
    jCboIsDraft1 = new JCboIsDraft();
    jCboDeliIType1 = new JCboDeliIType();
    jCboBranch1 = new JCboBranch();
    jLabel3 = new JLabel();
    jPanel9 = new JPanel();
    jLabel1 = new JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    jLabel2 = new JLabel();
    pikCust1 = new PikCust();
    jLabel5 = new JLabel();
    jCboInvoiced1 = new JCboInvoiced();
    jPanel4 = new JPanel();
    btnGeneratePenjualan = new JButton();
    jPanel11 = new JPanel();
    jLabel17 = new JLabel();
    jLabel18 = new JLabel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel5 = new JPanel();
    jPanel6 = new JPanel();
    jPanel8 = new JPanel();
    jLabel13 = new JLabel();
    jLabel14 = new JLabel();
    jCboIsDraft2 = new JCboIsDraft();
    jCboDeliIType2 = new JCboDeliIType();
    jCboBranch2 = new JCboBranch();
    jLabel10 = new JLabel();
    jPanel10 = new JPanel();
    lblDept = new JLabel();
    pikDept1 = new PikDept();
    pikPrj1 = new PikPrj();
    lblPrj = new JLabel();
    jLabel15 = new JLabel();
    pikSO1 = new PikSO();
    jPanel12 = new JPanel();
    jLabel16 = new JLabel();
    jLabel4 = new JLabel();
    jLabel11 = new JLabel();
    jCboInvoiced2 = new JCboInvoiced();
    pikCust2 = new PikCust();
    jBOSPeriode2 = new JBOSPeriode();
    jLabel23 = new JLabel();
    pikItem2 = new PikItem();
    jScrollPane2 = new JScrollPane();
    jdbTable2 = new JBdbTable();
    jLabel20 = new JLabel();
    jBStatusbarDialog1 = new JBStatusbarDialog();
    jBToolbarDialog1 = new JBToolbarDialog();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Daftar Pengiriman | Penjualan");

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jTabbedPane1.setFont(new Font("Dialog", 1, 11));
    // Shows or hides the F3 key in the status bar whenever the user switches tabs.
    jTabbedPane1.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        jTabbedPane1StateChanged(evt);
      }
    });

    jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Filter", 0, 0, new Font("Dialog", 1, 11)));
    jPanel2.setOpaque(false);

    jPanel7.setBackground(new Color(204, 204, 204));
    jPanel7.setOpaque(false);

    jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel7.setText("Tipe:");

    jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel8.setText("Draft:");

    jCboIsDraft1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    // The Master type combo is disabled, so the user cannot change the Master type filter.
    jCboDeliIType1.setEnabled(false);
    jCboDeliIType1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Cabang:");

    GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
    jPanel7.setLayout(jPanel7Layout);
    jPanel7Layout.setHorizontalGroup(
      jPanel7Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel7, Alignment.TRAILING)
            .addComponent(jLabel8, Alignment.TRAILING)
            .addComponent(jLabel3, Alignment.TRAILING))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jCboDeliIType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jCboIsDraft1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
    jPanel7Layout.setVerticalGroup(
      jPanel7Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel7Layout.createSequentialGroup()
          .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel7)
            .addComponent(jCboDeliIType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel8)
            .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel3)
            .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Periode:");

    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Customer:");

    pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    pikCust1.setOpaque(false);

    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Invoiced:");

    jCboInvoiced1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
    jPanel9.setLayout(jPanel9Layout);
    jPanel9Layout.setHorizontalGroup(
      jPanel9Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel9Layout.createSequentialGroup()
          .addGap(12, 12, 12)
          .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel1, Alignment.TRAILING)
            .addComponent(jLabel2, Alignment.TRAILING)
            .addComponent(jLabel5, Alignment.TRAILING))
          .addGap(16, 16, 16)
          .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, 240, Short.MAX_VALUE)
            .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
            .addComponent(jCboInvoiced1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addContainerGap()));
    jPanel9Layout.setVerticalGroup(
      jPanel9Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel9Layout.createSequentialGroup()
          .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel1))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel2))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel5)
            .addComponent(jCboInvoiced1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel2Layout.createSequentialGroup()
          .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addContainerGap(276, Short.MAX_VALUE)));
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(Alignment.LEADING)
        .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));

    btnGeneratePenjualan.setFont(new Font("Dialog", 1, 11));
    btnGeneratePenjualan.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png"))); // NOI18N
    btnGeneratePenjualan.setMnemonic('G');
    btnGeneratePenjualan.setText("Generate Penjualan");
    // The Generate button is enabled only by checkEnableGenerate, depending on the Master combo
    // selections.
    btnGeneratePenjualan.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnGeneratePenjualanActionPerformed(evt);
      }
    });

    // Holds the two clickable labels that tick or untick every listed Master row through
    // setCheckbox.
    jPanel11.setLayout(new FlowLayout(FlowLayout.LEFT));

    jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 10));
    jLabel17.setText("<html><u>Centang Semua</u></html>");
    jLabel17.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jLabel17MouseClicked(evt);
      }
    });
    jPanel11.add(jLabel17);

    jLabel18.setFont(new Font("Bitstream Vera Sans", 0, 10));
    jLabel18.setText("<html><u>Jangan Centang Semua</u></html>");
    jLabel18.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jLabel18MouseClicked(evt);
      }
    });
    jPanel11.add(jLabel18);

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel4Layout.createSequentialGroup()
          .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED, 472, Short.MAX_VALUE)
          .addComponent(btnGeneratePenjualan)));
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel4Layout.createSequentialGroup()
          .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
            .addComponent(btnGeneratePenjualan))
          .addContainerGap()));

    // The table is bound to the view, so rebinding dsv in Refresh is enough to refresh the
    // display.
    jBdbTable1.setDataSet(this.dsv);
    jBdbTable1.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jBdbTable1MouseClicked(evt);
      }
    });
    // F2 in the Master grid opens the SO-number prompt, the same as in the Detail grid.
    jBdbTable1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING)
            .addComponent(jScrollPane1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 843, Short.MAX_VALUE)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel4, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addContainerGap()));
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel3Layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 195, Short.MAX_VALUE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
          .addContainerGap()));

    // Added first, so it becomes tab index 0, which doRefresh, doEdit and the F-key actions test
    // for.
    jTabbedPane1.addTab("Master", jPanel3);

    jPanel6.setBorder(BorderFactory.createTitledBorder(null, "Filter", 0, 0, new Font("Dialog", 1, 11)));
    jPanel6.setOpaque(false);

    jPanel8.setBackground(new Color(204, 204, 204));
    jPanel8.setOpaque(false);

    jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel13.setText("Tipe:");

    jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel14.setText("Draft:");

    jCboIsDraft2.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jCboDeliIType2.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jCboBranch2.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel10.setText("Cabang:");

    GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
    jPanel8.setLayout(jPanel8Layout);
    jPanel8Layout.setHorizontalGroup(
      jPanel8Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel8Layout.createSequentialGroup()
          .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel13, Alignment.TRAILING)
            .addComponent(jLabel14, Alignment.TRAILING)
            .addComponent(jLabel10, Alignment.TRAILING))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jCboDeliIType2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jCboIsDraft2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));
    jPanel8Layout.setVerticalGroup(
      jPanel8Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel8Layout.createSequentialGroup()
          .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel13)
            .addComponent(jCboDeliIType2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel14)
            .addComponent(jCboIsDraft2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel10)
            .addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    lblDept.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblDept.setText("Dept.:");

    lblPrj.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblPrj.setText("Project:");

    jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel15.setText("No.SO:");

    GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
    jPanel10.setLayout(jPanel10Layout);
    jPanel10Layout.setHorizontalGroup(
      jPanel10Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel10Layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(lblPrj, Alignment.TRAILING)
            .addComponent(lblDept, Alignment.TRAILING)
            .addComponent(jLabel15, Alignment.TRAILING))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE, 195, Short.MAX_VALUE)
            .addComponent(pikDept1, GroupLayout.DEFAULT_SIZE, 195, Short.MAX_VALUE)
            .addComponent(pikSO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addContainerGap()));
    jPanel10Layout.setVerticalGroup(
      jPanel10Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel10Layout.createSequentialGroup()
          .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel15)
            .addComponent(pikSO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(lblDept)
            .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(lblPrj)
            .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    jLabel16.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel16.setText("Periode:");

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Customer:");

    jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel11.setText("Invoiced:");

    jCboInvoiced2.setFont(new Font("Bitstream Vera Sans", 0, 11));

    pikCust2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    pikCust2.setOpaque(false);

    jBOSPeriode2.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel23.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel23.setText("Item:");

    pikItem2.setFont(new Font("Bitstream Vera Sans", 0, 11));

    GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
    jPanel12.setLayout(jPanel12Layout);
    jPanel12Layout.setHorizontalGroup(
      jPanel12Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel12Layout.createSequentialGroup()
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(jPanel12Layout.createParallelGroup(Alignment.TRAILING)
            .addComponent(jLabel23)
            .addComponent(jLabel4)
            .addComponent(jLabel16)
            .addComponent(jLabel11))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel12Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, 240, Short.MAX_VALUE)
            .addComponent(pikCust2, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
            .addComponent(jCboInvoiced2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(pikItem2, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))
          .addContainerGap()));
    jPanel12Layout.setVerticalGroup(
      jPanel12Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel12Layout.createSequentialGroup()
          .addGroup(jPanel12Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jLabel16))
          .addGap(5, 5, 5)
          .addGroup(jPanel12Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel4)
            .addComponent(pikCust2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addGap(7, 7, 7)
          .addGroup(jPanel12Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel11)
            .addComponent(jCboInvoiced2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(jPanel12Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jLabel23)
            .addComponent(pikItem2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
      jPanel6Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel6Layout.createSequentialGroup()
          .addComponent(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    jPanel6Layout.setVerticalGroup(
      jPanel6Layout.createParallelGroup(Alignment.LEADING)
        .addComponent(jPanel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

    // The Detail grid shows dsv_detail, which Refresh_detail rebinds after each query.
    jdbTable2.setDataSet(this.dsv_detail);
    jdbTable2.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jdbTable2MouseClicked(evt);
      }
    });
    jdbTable2.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jdbTable2KeyPressed(evt);
      }
    });
    jScrollPane2.setViewportView(jdbTable2);

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(jPanel5Layout.createParallelGroup(Alignment.TRAILING)
            .addComponent(jScrollPane2, Alignment.LEADING)
            .addComponent(jPanel6, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addContainerGap()));
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel5Layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
          .addContainerGap()));

    // Added second, so it becomes tab index 1. Only this tab shows and handles the F3 PID search.
    jTabbedPane1.addTab("Detail", jPanel5);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel1Layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 872, Short.MAX_VALUE)
          .addContainerGap()));
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel1Layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(jTabbedPane1)
          .addContainerGap()));

    jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setText("DAFTAR PENGIRIMAN");

    // initLang localizes only the F1 and F2 captions, so this F3 caption stays as written.
    jBStatusbarDialog1.setCaptF3("Cari PID");

    jBToolbarDialog1.setEnableEdit(true);
    // Only New, Edit and Refresh do anything. The other toolbar events are accepted and ignored.
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }
      public void toolbarOpenPerformed(JBToolbarEvent evt) {
      }
      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarEditPerformed(evt);
      }
      public void toolbarSavePerformed(JBToolbarEvent evt) {
      }
      public void toolbarCancelPerformed(JBToolbarEvent evt) {
      }
      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(JBToolbarEvent evt) {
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
      layout.createParallelGroup(Alignment.LEADING)
        .addComponent(jBStatusbarDialog1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 922, Short.MAX_VALUE)
        .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 922, Short.MAX_VALUE)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
              .addGap(0, 756, Short.MAX_VALUE)
              .addComponent(jLabel20))
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addContainerGap()));
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
          .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jLabel20)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

    // Sizes the frame to the preferred sizes computed above. init then centres it.
    pack();
  }

  /**
   * A double click opens the current delivery. A single click in the column captioned "#" (the
   * check column, named by initTable) flips that row's tick directly in dsv. A single click
   * elsewhere does nothing.
   */
  private void jBdbTable1MouseClicked(MouseEvent evt) {
    if(evt.getClickCount()==2) {
      doEdit();
    }else if(evt.getClickCount()==1 && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("#")) {
      dsv.setBoolean(0, !dsv.getBoolean(0));
    }
  }

  /**
   * F3 is offered only on the Detail tab (index 1), matching f3Action, which acts only on that
   * tab.
   */
  private void jTabbedPane1StateChanged(ChangeEvent evt) {
    if (jTabbedPane1.getSelectedIndex() == 1) {
      jBStatusbarDialog1.setShowF3(true);
    }
    else {
      jBStatusbarDialog1.setShowF3(false);
    }
  }

  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    doRefresh();
  }

  private void jBToolbarDialog1ToolbarEditPerformed(JBToolbarEvent evt) {
    doEdit();
  }

  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
    doNew();
  }

  /**
   * F2 in the Detail grid asks for an SO number and refreshes whichever tab is selected.
   */
  private void jdbTable2KeyPressed(KeyEvent evt) {
    if(evt.getKeyCode()==KeyEvent.VK_F2) {
      f2Action();
    }
  }

  /**
   * A double click in the Detail grid opens the delivery the clicked line belongs to.
   */
  private void jdbTable2MouseClicked(MouseEvent evt) {
    if(evt.getClickCount()==2) {
      doEdit();
    }
  }

  private void btnGeneratePenjualanActionPerformed(ActionEvent evt) {
    doGeneratePenjualan();
  }

  private void jLabel18MouseClicked(MouseEvent evt) {
    setCheckbox(false);
  }

  private void jLabel17MouseClicked(MouseEvent evt) {
    setCheckbox(true);
  }

  private void jBdbTable1KeyPressed(KeyEvent evt) {
    if(evt.getKeyCode()==KeyEvent.VK_F2) {
      f2Action();
    }
  }

  /**
   * Sets or clears the tick on every row currently in dsv, so only rows matching the last Master
   * filter are affected. If the list is empty, the loop is skipped and only the saved position is
   * restored.
   */
  private void setCheckbox(boolean b) {
    //Use bookmark and try-finally
    int bookmark = dsv.getRow();
    try {
      for (int i = 0; i < dsv.getRowCount(); i++) {
        dsv.goToRow(i);
        dsv.setBoolean("check", b);
      }
    } finally {
      dsv.goToRow(bookmark);
    }
  }

  /**
   * Reruns only the visible tab's query. The other tab keeps its earlier result until it is
   * refreshed itself.
   */
  private void doRefresh(){
    if(jTabbedPane1.getSelectedIndex()==0){
      Refresh();
    }else if(jTabbedPane1.getSelectedIndex()==1){
      Refresh_detail();
    }
  }

  /**
   * The new delivery form is added to the main frame before doNew is called on it, so it is
   * already on screen when it starts a record.
   */
  private void doNew(){
    DeliForm f = DeliFormFactory.getDefault().createDeliForm();
    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    f.doNew();
  }

  /**
   * Requires "OPN" rights on OBJID, and a null selected id means the dialog was refused or
   * cancelled. It then opens the delivery number of the current row of the active tab. On the
   * Detail tab that is the header of the current line. Each call creates a separate form, and an
   * empty delivery number opens nothing.
   */
  protected void doEdit(){
    DlgAuth dlgAuth = DlgAuth.getInstance();
    dlgAuth.showAuth(OBJID, "OPN");
    if (dlgAuth.getSelectedID() == null) {
        return;
    }
    if(jTabbedPane1.getSelectedIndex()==0){
      if (dsv.getString("delino") != null
          && dsv.getString("delino").length() > 0) {
         DeliForm f = DeliFormFactory.getDefault().createDeliForm();
         ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
         f.doEdit(dsv.getString("delino"));
      }
    }else if(jTabbedPane1.getSelectedIndex()==1){
      if (dsv_detail.getString("delino") != null
          && dsv_detail.getString("delino").length() > 0) {
         DeliForm f = DeliFormFactory.getDefault().createDeliForm();
         ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
         f.doEdit(dsv_detail.getString("delino"));
      }
    }
  }

  /**
   * Locks every column first and then reopens only "check", so the tick is the only value the grid
   * accepts as editable. total, isdraft, custid and branchid are hidden but stay in the dataset,
   * because validateDataToImport reads custid, branchid and isdraft.
   */
  private void initTable() {
    for (int i = 0; i < qds.getColumnCount(); i++) {
      qds.getColumn(i).setEditable(false);
    }
    qds.getColumn("check").setCaption("#");
    qds.getColumn("check").setWidth(2);
    qds.getColumn("check").setEditable(true);
    qds.getColumn("delino").setCaption(l.getMessageBL(Deli.class, "col.delino"));
    qds.getColumn("delino").setWidth(10);
    qds.getColumn("delidate").setCaption(l.getMessageBL(Deli.class,"col.delidate"));
    qds.getColumn("delidate").setWidth(8);
    qds.getColumn("bpname").setCaption(l.getMessageBL(Deli.class,"col.custname"));
    qds.getColumn("bpname").setWidth(13);
    qds.getColumn("total").setVisible(0);
    qds.getColumn("total").setCaption(l.getMessageBL(Deli.class,"col.total"));
    qds.getColumn("total").setWidth(8);
    qds.getColumn("sono").setCaption(l.getMessageBL(DeliD.class,"col.sono"));
    qds.getColumn("sono").setWidth(9);
    qds.getColumn("isinvoiced").setCaption(l.getMessageBL(Deli.class, "col.isinvoiced"));
    qds.getColumn("isinvoiced").setWidth(6);
    qds.getColumn("isdraft").setVisible(0);
    qds.getColumn("custid").setVisible(0);
    qds.getColumn("branchid").setVisible(0);
    qds.getColumn("branchname").setCaption(l.getMessageBL(Deli.class, "col.branchid"));
    qds.getColumn("branchname").setWidth(8);
  }
  
  /**
   * Locks every Detail column, then sets captions and widths, and applies the shared UIMgr detail
   * settings to the dataset. The qtyx column stays in the query but is hidden from the grid.
   */
  private void initTable_detail() {
    for (int i = 0; i < qds_detail.getColumnCount(); i++) {
      qds_detail.getColumn(i).setEditable(false);
    }
    qds_detail.getColumn("delino").setCaption(l.getMessageBL(Deli.class, "col.delino"));
    qds_detail.getColumn("delino").setWidth(10);
    qds_detail.getColumn("delidate").setCaption(l.getMessageBL(Deli.class,"col.delidate"));
    qds_detail.getColumn("delidate").setWidth(10);
    qds_detail.getColumn("bpname").setCaption(l.getMessageBL(Deli.class,"col.custname"));
    qds_detail.getColumn("bpname").setWidth(12);
    qds_detail.getColumn("sono").setCaption(l.getMessageBL(DeliD.class,"col.sono"));
    qds_detail.getColumn("sono").setWidth(12);
    qds_detail.getColumn("whname").setCaption(l.getMessageBL(Wh.class, "col.whname"));
    qds_detail.getColumn("whname").setWidth(8);
    // Called after the header columns are captioned and before the department, project, note and
    // branch captions are set, so those later captions are the ones in effect.
    UIMgr.setDataSetDetailTrans(qds_detail);
    qds_detail.getColumn("deptname").setCaption(l.getMessageBL(DeliD.class, "col.deptid"));
    qds_detail.getColumn("deptname").setWidth(7);
    qds_detail.getColumn("prjname").setCaption(l.getMessageBL(DeliD.class, "col.prjid"));
    qds_detail.getColumn("prjname").setWidth(7);
    qds_detail.getColumn("delidnote").setCaption(l.getMessageBL(DeliD.class, "col.delidnote"));
    qds_detail.getColumn("delidnote").setWidth(10);
    qds_detail.getColumn("branchname").setCaption(l.getMessageBL(Deli.class, "col.branchid"));
    qds_detail.getColumn("branchname").setWidth(8);
    qds_detail.getColumn("qtyx").setVisible(0);
  }
  
  /**
   * The Generate button is enabled only when both Master combos sit at index 1, the index init
   * selects. For example, if the draft combo is moved to index 0 and the list is refreshed, the
   * button becomes disabled.
   */
  private void checkEnableGenerate(){
    boolean enable = 
        jCboInvoiced1.getSelectedIndex()==1
        && jCboIsDraft1.getSelectedIndex()==1;
    btnGeneratePenjualan.setEnabled(enable);
  }

  /**
   * Walks every Master row, and for each ticked row loads each comma-separated SO number. The
   * first values seen set the baseline: customer and branch from the row, and currency, taxed and
   * tax-included from the SO. Every later SO must match the baseline, or a localized exception is
   * thrown. For example, ticked rows "SO1,SO2" and "SO3" give a count of 3 if all agree. Ticked
   * rows with an empty SO list add nothing, so they can still lead to the empty error. The cursor
   * is left on the last row.
   */
  private void validateDataToImport() throws Exception {
    int countChecked = 0;
    String lastBranch = null;
    String lastCrc = null;
    Boolean lastTax = null;
    Boolean lastTaxInc = null;
    String lastCust = null;
    for (int i = 0; i < dsv.getRowCount(); i++) {
      dsv.goToRow(i);
      if (dsv.getBoolean("check")) {
        // One SO table object is reused, and each LoadID replaces its contents with the next
        // order.
        SO so = (SO) BTableProvider.createTable(SO.class);
        // The SO column can hold several numbers separated by commas. Blank pieces are skipped by
        // the check below.
        String[] sonos = dsv.getString("sono").trim().split(",");
        for (int j = 0; j < sonos.length; j++) {
          String sono = sonos[j];
          if (null != sono && sono.length() > 0) {
            so.LoadID(sono);
            if (lastCust == null) {
              lastCust = dsv.getString("custid");
            } else {
              if (!lastCust.equals(dsv.getString("custid"))) {
                throw new Exception(String.format(getResourcesUI("ex.custsame")));
              }
            }
            if (lastBranch == null) {
              lastBranch = dsv.getString("branchid");
            } else {
              // Branch ids are compared ignoring case, while customer and currency use exact
              // equals.
              if (!lastBranch.equalsIgnoreCase(dsv.getString("branchid"))) {
                throw new Exception(String.format(getResourcesUI("ex.branchsame")));
              }
            }
            if (lastCrc == null) {
              lastCrc = so.getString("crcid");
            } else {
              if (!lastCrc.equals(so.getString("crcid"))) {
                throw new Exception(String.format(getResourcesUI("ex.crcsame")));
              }
            }
            if (lastTax == null) {
              lastTax = so.getBoolean("istaxed");
            } else {
              // The stored Boolean is unboxed here, so this compares the two primitive values
              // rather than object identity.
              if (lastTax != so.getBoolean("istaxed")) {
                throw new Exception(String.format(getResourcesUI("ex.taxsame")));
              }
            }
            if (lastTaxInc == null) {
              lastTaxInc = so.getBoolean("taxinc");
            } else {
              if (!lastTaxInc.equals(so.getBoolean("taxinc"))) {
                throw new Exception(String.format(getResourcesUI("ex.taxincsame")));
              }
            }
            // The draft and invoiced checks sit inside the SO loop, so they apply only to ticked
            // rows that have at least one SO number.
            if (dsv.getBoolean("isdraft")) {
              throw new Exception(String.format(getResourcesUI("ex.draft")));
            }
            if (dsv.getBoolean("isInvoiced")) {
              throw new Exception(String.format(getResourcesUI("ex.invoiced")));
            }
            countChecked++;
          }
        }
      }
    }
    // Reached when nothing was ticked, or when no ticked row had any SO number.
    if(countChecked==0){
      throw new Exception(getResourcesUI("ex.deliempty"));
    }
  }
  
  /**
   * Requires "NEW" rights on OBJID_SALE. Validation failures reach the outer catch and import
   * failures the inner one, and both show the same import error with the exception logged. With no
   * listed rows, only the empty-list message appears. The sales form is added to the main frame
   * before it imports dsv.
   */
  private void doGeneratePenjualan(){
    DlgAuth dlgAuth = DlgAuth.getInstance();
    dlgAuth.showAuth(OBJID_SALE, "NEW");
    if (dlgAuth.getSelectedID() == null) {
        return;
    }
    try{
      if(dsv.getRowCount()>0){
        validateDataToImport();
        try {
          SalesForm f = SalesFormFactory.getDefault().createSalesForm();
          ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
          f.importDeliFromBrowseDeli(dsv);
          
        } catch (Exception ex) {
          UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex, this, logger);
        }
      }else{
        UIMgr.showErrorDialog(getResourcesUI("ex.deliempty"));
      }
    }catch(Exception ex){
      UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex, this, logger);
    }
  }

  /**
   * A cancelled dialog returns null, so nothing is refreshed. DeliNo is reset in every case, so
   * the number narrows exactly one refresh of the visible tab.
   */
  public void f1Action() {
    DeliNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.delino"));
    if (DeliNo != null) {
      if(jTabbedPane1.getSelectedIndex()==0){
        Refresh();
      }else if(jTabbedPane1.getSelectedIndex()==1){
        Refresh_detail();
      }
    }
    DeliNo = null;
  }

  /**
   * Works like f1Action, with SONo set from the prompt for one refresh and then cleared.
   */
  public void f2Action() {
    SONo = JOptionPane.showInputDialog(this, getResourcesUI("ex.sono"));
    if (SONo != null) {
      if(jTabbedPane1.getSelectedIndex()==0){
        Refresh();
      }else if(jTabbedPane1.getSelectedIndex()==1){
        Refresh_detail();
      }
    }
    SONo = null;
  }

  /**
   * Acts only on the Detail tab. PID is set for a single Refresh_detail and then cleared.
   */
  public void f3Action() {
    if (jTabbedPane1.getSelectedIndex() == 1) {
      if (jTabbedPane1.getSelectedIndex() == 1) {
        PID = JOptionPane.showInputDialog(this, getResourcesUI("ex.pid"));
        if (PID != null) {
          Refresh_detail();
        }
        PID = null;
      }
    }
  }

  /**
   * F5 reruns only the currently visible tab's query.
   */
  public void f5Action() {
    doRefresh();
  }
  
  /**
   * Replaces the texts set in initComponents with localized strings looked up by keys named after
   * each component. The tab titles are set by position, so they depend on the Master/Detail order.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel20.setText(getResourcesUI("jLabel20.text"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    jLabel7.setText(getResourcesUI("jLabel7.text"));
    jLabel8.setText(getResourcesUI("jLabel8.text"));
    jLabel16.setText(getResourcesUI("jLabel16.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel10.setText(getResourcesUI("jLabel10.text"));
    jLabel11.setText(getResourcesUI("jLabel11.text"));
    lblDept.setText(getResourcesUI("lblDept.text"));
    lblPrj.setText(getResourcesUI("lblPrj.text"));
    jLabel13.setText(getResourcesUI("jLabel13.text"));
    jLabel14.setText(getResourcesUI("jLabel14.text"));
    jLabel17.setText(getResourcesUI("jLabel17.text"));
    jLabel18.setText(getResourcesUI("jLabel18.text"));
    jLabel23.setText(getResourcesUI("jLabel23.text"));
    btnGeneratePenjualan.setText(getResourcesUI("btnGeneratePenjualan.text"));
    
    jBStatusbarDialog1.setCaptF1(getResourcesUI("jBStatusbarDialog1.f1.text"));
    jBStatusbarDialog1.setCaptF2(getResourcesUI("jBStatusbarDialog1.f2.text"));
    
    ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));
    ((TitledBorder) jPanel6.getBorder()).setTitle(getResourcesUI("jPanel6.border.Title"));
    
    jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel3.TabTitle"));
    jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel5.TabTitle"));
    
  }
  
  /**
   * Resolves a UI message through the shared LocaleInstance, using this class as the lookup scope.
   * All titles, captions and error texts in the form come from here.
   */
  public String getResourcesUI(String key){
    return l.getMessageUI(getClass(), key);
  }
  
  public String getResourcesBL(String key){
    return l.getMessageBL(getClass(), key);
  }
  
  public String getResourcesLib(String key){
    return l.getMessageLib(getClass(), key);
  }

  /**
   * Returns the frame itself, so callers can add it to the main window like the other form
   * components.
   */
  public JInternalFrame getFormComponent() {
    return this;
  }

  /**
   * Runs after initComponents. It localizes texts, locks the grids, resets the period, attaches
   * toolbar rights and centres the frame. Both combo pairs are set to index 1 before their tab's
   * first query, so the opening lists are already filtered by those selections. Refresh already
   * calls checkEnableGenerate, and the last call repeats it once everything is set up.
   */
  private  void init() {
    initLang();
    initForm();
    this.jBOSPeriode1.resetSelected();
    this.jBToolbarDialog1.setObjid(OBJID);
    this.jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
    ScreenManager.setCenter(this);
    this.jCboIsDraft1.setSelectedIndex(1);
    this.jCboInvoiced1.setSelectedIndex(1);
    this.jBdbTable1.requestFocus();
    this.Refresh();
    this.jBOSPeriode2.resetSelected();
    this.jCboIsDraft2.setSelectedIndex(1);
    this.jCboInvoiced2.setSelectedIndex(1);
    this.jdbTable2.requestFocus();
    this.Refresh_detail();
    checkEnableGenerate();
  }

}
