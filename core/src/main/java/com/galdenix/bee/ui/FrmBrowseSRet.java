/*
 * Lists return documents stored in the sret table, together with their sretd lines, in a two-tab
 * browse window. The Master tab shows one row per return and the Detail tab shows one row per
 * line. Each tab has its own set of filter widgets. Refresh and Refresh_detail turn those widgets,
 * plus the shared search fields SRetNo, SaleNo, PID and tipeSret, into SQL text, reopen their
 * QueryDataSet and rebind the DataSetView that the tab's table displays. Toolbar buttons,
 * double-clicks and function keys all end up in doRefresh, doNew, doEdit or the fNAction methods,
 * which pick the master or detail path from the selected tab index. Editing and creating happen in
 * a separate SRetForm, never in these read-only tables.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.SRet;
import com.galdenix.bee.bl.SRetD;
import com.galdenix.bee.bl.Wh;
import com.galdenix.bee.ui.abstraction.SRetForm;
import com.galdenix.bee.ui.abstraction.browse.BrowseSRetForm;
import com.galdenix.bee.ui.factory.form.SRetFormFactory;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboContraStatus;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboReturState;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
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
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Browse frame that also serves as its own form component: getFormComponent returns this frame.
 * Resource lookups go through the shared LocaleInstance, keyed by the runtime class.
 */
public class FrmBrowseSRet extends InternalFrameBrowse
    implements BrowseSRetForm, ResourceGetter {

  private static final Logger logger = LoggerFactory.getLogger(FrmBrowseSRet.class);
  /**
   * The same object id is given to the toolbar in initBrowseSRet and to DlgAuth.showAuth in
   * doEdit, so toolbar permissions and the open check both use one id.
   */
  private static final String OBJID = "815006";
  /**
   * Master query result, reloaded by every Refresh. dsv is only a view over its storage and is
   * what jBdbTable1 displays; it is rebound after each reload so the table shows the new rows.
   */
  QueryDataSet qds = new QueryDataSet();
  DataSetView dsv = new DataSetView();

  /**
   * Detail query result and its view, reloaded by Refresh_detail and shown in jBdbTable2.
   */
  QueryDataSet qds_detail = new QueryDataSet();
  DataSetView dsv_detail = new DataSetView();
  QueryDataSet qds_sret = new QueryDataSet();
  DataSetView dsv_sret = new DataSetView();
  DataRow dr;

  String lastVendor = null;
  String lastBranch = null;
  String lastCrc = null;
  /**
   * Sales-number search text, set only for the length of one f2Action call and read only by
   * Refresh_detail. Null or empty adds no condition.
   */
  String SaleNo = null;
  /**
   * Return-number search text, set only for the length of one f1Action call. Both Refresh and
   * Refresh_detail read it; null or empty adds no condition.
   */
  String SRetNo = null;
  /**
   * Line pid search text, set only for the length of one f3Action call and read only by
   * Refresh_detail.
   */
  String PID = null;
  String purcType;
  /**
   * Picks the type condition that both queries append. It starts as "S", which requires both
   * s.canvasid and s.consno to be null. No method here reassigns it. A null value, or any value
   * other than K, C, S or CK, adds no type condition at all.
   */
  String tipeSret = "S";
  /**
   * Shared locale singleton that supplies every caption, label and prompt in this frame.
   */
  LocaleInstance l = LocaleInstance.getInstance();

  /**
   * All construction work is delegated to initBrowseSRet, so the frame has both of its tabs
   * already loaded when the constructor returns.
   */
  public FrmBrowseSRet() {
    initBrowseSRet();
  }


// <editor-fold defaultstate="collapsed" desc="init">
  private void initBrowseSRet() {
    // initComponents must run first because it creates every widget the later steps touch.
    // initLang then overwrites the hard-coded texts set there, including the title.
    initComponents();
    initLang();
    initForm();
    // The master period picker has to be set before Refresh runs, because Refresh always adds a
    // condition on s.sretdate from this picker.
    UIMgr.setPeriode(jBOSPeriode1, 0);

    // Toolbar permission checks are tied to OBJID and the default authorization manager before the
    // frame is shown.
    jBToolbarDialog1.setObjid(OBJID);
    jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
    ScreenManager.setCenter(this);
    jBdbTable1.requestFocus();

    // These combo selections are made before the first Refresh because Refresh reads getKeyValue
    // from both combos. Changing the order would load the first result set with different filters.
    jCboIsDraft1.setSelectedIndex(1);
    jCboReturState1.setSelectedIndex(0);
    // Runs the master query now. The detail query also runs below, so opening the frame costs two
    // database queries.
    Refresh();

    // The detail tab has its own period picker, which must be set before Refresh_detail adds its
    // s.sretdate condition.
    UIMgr.setPeriode(jBOSPeriode2, 0);
    jBdbTable2.requestFocus();

    // Only the detail draft combo is preset here; jCboReturState2 keeps whatever selection it
    // starts with.
    jCboIsDraft2.setSelectedIndex(1);
    Refresh_detail();
  }

  /**
   * Makes both tables read-only through TableUtil, so changes to returns can only go through the
   * SRetForm that doEdit opens.
   */
  private void initForm() {
    final boolean tableIsRO = true;
    TableUtil.setReadOnlyTable(jBdbTable1, tableIsRO);
    TableUtil.setReadOnlyTable(jBdbTable2, tableIsRO);
  }

  /**
   * Builds the master query: one row per return, with currency symbol, customer name and branch
   * name. The inner join to sretd exists so the line-level sd.saleno filter can apply, and
   * DISTINCT folds the duplicate header rows this join produces back to one per return. Because
   * the join is inner, a return with no lines never appears in this tab.
   */
  private void Refresh() {
    StringBuffer sql = new StringBuffer(
        "SELECT DISTINCT s.sretno, s.sretdate, c.crcsymbol, bp.bpname, s.total, s.iscontra, s.isdraft, s.crcid, br.branchname "
        + "FROM sret s "
        + "JOIN sretd sd ON s.sretno=sd.sretno "
        + "JOIN bp ON s.custid = bp.bpid "
        + "JOIN crc c ON c.crcid=s.crcid "
        + "LEFT JOIN branch br ON br.branchid=s.branchid ");

    // Collects the WHERE conditions. Each JBSQL.ANDFilter call joins a new condition to what is
    // already there.
    StringBuffer filter = new StringBuffer();

    // The return-number search applies only when SRetNo holds text, which is only during an
    // f1Action call.
    if (!(SRetNo == null || SRetNo.length() == 0)) {
      JBSQL.ANDFilter(filter,
                      JBSQL.filterUpperLike("s.sretno", SRetNo));
    }
    // The period condition is added unconditionally, unlike the picker and combo filters that
    // follow.
    JBSQL.ANDFilterPeriode(filter, "s.sretdate", jBOSPeriode1);
    // Customer and sales-rep filters are added only when their picker has a key selected.
    if (pikCust1.getKeyValue() != null) {
      JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);
    }
    if (pikSrep1.getKeyValue() != null) {
      JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep1);
    }
    // The draft key value is concatenated straight into the SQL text as the right-hand side of
    // s.isdraft=.
    if (jCboIsDraft1.getKeyValue() != null) {
      JBSQL.ANDFilter(filter, "s.isdraft=" + jCboIsDraft1.getKeyValue());
    }
    if (jCboTermType1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "s.termtype", jCboTermType1);
    }
    // Any contra key other than "Y" (compared ignoring case) produces iscontra=false. For example,
    // a key of "N" filters to non-contra returns, and only a null key leaves contra unfiltered.
    if (jCboContraStatus1.getKeyValue() != null) {
      if (jCboContraStatus1.getKeyValue().equalsIgnoreCase("Y")) {
        JBSQL.ANDFilter(filter, "iscontra=true");
      }
      else {
        JBSQL.ANDFilter(filter, "iscontra=false");
      }
    }
    if (jCboBranch1.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
    }

    // "nota" keeps returns with at least one line that has a sales number, and "manual" keeps
    // returns with at least one line without one. Because of DISTINCT, a return with one linked
    // line and one manual line appears under both choices. Any other non-null key adds nothing.
    if (jCboReturState1.getKeyValue() != null) {
      if (jCboReturState1.getKeyValue().equalsIgnoreCase("nota")) {
        JBSQL.ANDFilter(filter, "sd.saleno is not null");
      }
      else if (jCboReturState1.getKeyValue().equalsIgnoreCase("manual")) {
        JBSQL.ANDFilter(filter, "sd.saleno is null");
      }
    }

    // tipeSret chooses one fixed condition on canvasid and consno: K means consno set and canvasid
    // empty, C the reverse, S both empty, and CK canvasid set plus the bracketed alternative.
    // Refresh_detail repeats the same chain, so a change here must be mirrored there.
    if (tipeSret != null && tipeSret.equals("K")) {
      JBSQL.ANDFilter(filter, "s.canvasid is null AND s.consno is not null");
    }
    else if (tipeSret != null && tipeSret.equals("C")) {
      JBSQL.ANDFilter(filter, "s.canvasid is not null AND s.consno is null");
    }
    else if (tipeSret != null && tipeSret.equals("S")) {
      JBSQL.ANDFilter(filter, "s.canvasid is null AND s.consno is null");
    }

    else if (tipeSret != null && tipeSret.equals("CK")) { //CK
      JBSQL.ANDFilter(filter,
                      "s.canvasid is not null AND (s.consno is not null OR d.saleno IS NOT NULL)");
    }

    // The WHERE clause is applied first and the ORDER BY second, so the newest return date comes
    // first and the return number descending breaks ties.
    JBSQL.setWHERE(sql, filter);

    JBSQL.setORDERBY(sql, "s.sretdate desc, s.sretno desc");
    // The data set is closed before its query descriptor is replaced, then reopened with the new
    // SQL.
    if (qds.isOpen()) {
      qds.close();
    }
    // These data set settings are applied before open so they take effect for the load that
    // follows.
    qds.setAllRowIds(true);
    qds.setMetaDataUpdate(MetaDataUpdate.NONE);

    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                     sql.toString()));
    // Opening runs the query. initTable must come after open because the columns it captions exist
    // only once the result is loaded.
    qds.open();
    initTable();

    // The view is rebound to the freshly loaded storage, so jBdbTable1, which was bound to dsv in
    // initComponents, shows the new rows.
    if (dsv.isOpen()) {
      dsv.close();
    }
    dsv.setStorageDataSet(qds.getStorageDataSet());
    dsv.open();
  }

  /**
   * Builds the detail query with one row per sretd line and no DISTINCT, so header fields such as
   * bpname repeat on every line of a return. sd.discexp is aliased as discexp_detail so it does
   * not clash with the header's s.discexp, which initTable_detail hides. Warehouse is an inner
   * join, so a line only appears if its whid matches a row in wh. Department, project and branch
   * are left joins and may come back null.
   */
  private void Refresh_detail() {
    StringBuffer sql_detail = new StringBuffer(
        "SELECT s.sretno, s.sretdate, b.bpname, w.whname, sd.itemid, sd.itemdesc, sd.pid, sd.qty, sd.unit, sd.listprice, sd.taxid, sd.discexp as discexp_detail, sd.saleno, d.deptname, "
        + "pr.prjname, br.branchname, sd.sretdnote, s.iscontra,s.isdraft, s.custid, s.istaxed, s.taxinc, s.crcid, s.excrate, s.fisrate, "
        + "s.termtype, s.discexp, s.freight, s.branchid, s.sretnote, sd.whid, sd.sretdno, sd.deptid, sd.prjid "
        + "FROM sret s "
        + "JOIN bp b ON s.custid=b.bpid "
        + "LEFT JOIN branch br ON br.branchid=s.branchid "
        + "JOIN sretd sd ON s.sretno=sd.sretno "
        + "JOIN wh w ON sd.whid=w.whid "
        + "LEFT JOIN dept d ON sd.deptid=d.deptid "
        + "LEFT JOIN prj pr ON sd.prjid=pr.prjid");
    // Three transient search fields apply here: SRetNo from F1, PID from F3 and SaleNo from F2.
    // Each is skipped when null or empty.
    StringBuffer filter = new StringBuffer();
    if (!(SRetNo == null || SRetNo.length() == 0)) {
      JBSQL.ANDFilter(filter,
                      JBSQL.filterUpperLike("s.sretno", SRetNo));
    }
    if (!(PID == null || PID.length() == 0)) {
      JBSQL.ANDFilter(filter,
                      JBSQL.filterUpperLike("sd.pid", PID));
    }
    if (!(SaleNo == null || SaleNo.length() == 0)) {
      JBSQL.ANDFilter(filter,
                      JBSQL.filterUpperLike("sd.saleno", SaleNo));
    }
    // As in the master query, the period condition is always added, here from jBOSPeriode2.
    JBSQL.ANDFilterPeriode(filter, "s.sretdate", jBOSPeriode2);
    if (pikCust2.getKeyValue() != null) {
      JBSQL.ANDFilterPicker(filter, "s.custid", pikCust2);
    }
    if (jCboIsDraft2.getKeyValue() != null) {
      JBSQL.ANDFilter(filter, "s.isdraft=" + jCboIsDraft2.getKeyValue());
    }
    if (jCboTermType2.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "s.termtype", jCboTermType2);
    }
    if (jCboBranch2.getKeyValue() != null) {
      JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch2);
    }
    // The same contra rule as the master query, but qualified as s.iscontra. Any non-"Y" key means
    // false.
    if (jCboContraStatus2.getKeyValue() != null) {
      if (jCboContraStatus2.getKeyValue().equalsIgnoreCase("Y")) {
        JBSQL.ANDFilter(filter, "s.iscontra=true");
      }
      else {
        JBSQL.ANDFilter(filter, "s.iscontra=false");
      }
    }

    // Here the retur state filters individual lines, so a return that mixes linked and manual
    // lines shows only the matching lines for "nota" or "manual".
    if (jCboReturState2.getKeyValue() != null) {
      if (jCboReturState2.getKeyValue().equalsIgnoreCase("nota")) {
        JBSQL.ANDFilter(filter, "sd.saleno is not null");
      }
      else if (jCboReturState2.getKeyValue().equalsIgnoreCase("manual")) {
        JBSQL.ANDFilter(filter, "sd.saleno is null");
      }
    }

    // Department, project and item pickers are passed to JBSQL.ANDFilterPicker without the
    // getKeyValue null check used for the customer picker. Whether an empty picker adds a
    // condition is decided inside that call.
    JBSQL.ANDFilterPicker(filter, "sd.deptid", pikDept1);
    JBSQL.ANDFilterPicker(filter, "sd.prjid", pikPrj1);
    JBSQL.ANDFilterPicker(filter, "sd.itemid", pikItem1);

    // Same tipeSret chain as in Refresh; both must stay identical for the two tabs to list the
    // same returns.
    if (tipeSret != null && tipeSret.equals("K")) {
      JBSQL.ANDFilter(filter, "s.canvasid is null AND s.consno is not null");
    }
    else if (tipeSret != null && tipeSret.equals("C")) {
      JBSQL.ANDFilter(filter, "s.canvasid is not null AND s.consno is null");
    }
    else if (tipeSret != null && tipeSret.equals("S")) {
      JBSQL.ANDFilter(filter,
                      "s.canvasid is null AND s.consno is null");
    }

    else if (tipeSret != null && tipeSret.equals("CK")) { //CK
      JBSQL.ANDFilter(filter,
                      "s.canvasid is not null AND (s.consno is not null OR d.saleno IS NOT NULL)");
    }

    JBSQL.setWHERE(sql_detail, filter);
    JBSQL.setORDERBY(sql_detail, "s.sretdate desc, s.sretno desc");

    // The data set is closed before the new query is set and reopened, mirroring Refresh.
    if (qds_detail.isOpen()) {
      qds_detail.close();
    }
    qds_detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                            sql_detail.toString()));
    qds_detail.open();
    // sretno is marked as the row id column after open, once the column exists.
    qds_detail.setRowId("sretno", true);

    // The column setup runs on the reloaded data set before the view is rebound, so jBdbTable2
    // never shows the default column layout.
    initTable_detail(qds_detail);
    if (dsv_detail.isOpen()) {
      dsv_detail.close();
    }
    // The view is rebound after each reload so jBdbTable2 shows the current result.
    dsv_detail.setStorageDataSet(qds_detail.getStorageDataSet());
    dsv_detail.open();
  }
// </editor-fold>

  private void initComponents() {
    jPanel1 = new JPanel();
    jTabbedPane1 = new JTabbedPane();
    jPanel3 = new JPanel();
    jPanel4 = new JPanel();
    jPanel7 = new JPanel();
    jCboIsDraft1 = new JCboIsDraft();
    jLabel5 = new JLabel();
    jCboTermType1 = new JCboTermType();
    jLabel7 = new JLabel();
    jCboBranch1 = new JCboBranch();
    jLabel3 = new JLabel();
    tipe = new JLabel();
    jCboReturState1 = new JCboReturState();
    jPanel2 = new JPanel();
    pikSrep1 = new PikSrep();
    jLabel1 = new JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    pikCust1 = new PikCust();
    jLabel2 = new JLabel();
    jLabel9 = new JLabel();
    jLabel6 = new JLabel();
    jCboContraStatus1 = new JCboContraStatus();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    jPanel6 = new JPanel();
    jPanel9 = new JPanel();
    jPanel5 = new JPanel();
    jLabel8 = new JLabel();
    jCboTermType2 = new JCboTermType();
    jCboIsDraft2 = new JCboIsDraft();
    jCboBranch2 = new JCboBranch();
    jLabel4 = new JLabel();
    jLabel14 = new JLabel();
    jPanel8 = new JPanel();
    pikItem1 = new PikItem();
    pikCust2 = new PikCust();
    jBOSPeriode2 = new JBOSPeriode();
    jLabel12 = new JLabel();
    jLabel11 = new JLabel();
    jLabel10 = new JLabel();
    jLabel15 = new JLabel();
    jCboContraStatus2 = new JCboContraStatus();
    jPanel10 = new JPanel();
    lblDept = new JLabel();
    pikDept1 = new PikDept();
    pikPrj1 = new PikPrj();
    lblPrj = new JLabel();
    tipe2 = new JLabel();
    jCboReturState2 = new JCboReturState();
    jScrollPane2 = new JScrollPane();
    jBdbTable2 = new JBdbTable();
    jLabel20 = new JLabel();
    jBToolbarDialog1 = new JBToolbarDialog();
    jBStatusbarDialog1 = new JBStatusbarDialog();

    // The frame can be closed, iconified, maximized and resized inside the main desktop.
    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    // This title is replaced by the resource text in initLang, which runs right after
    // initComponents.
    setTitle("Daftar Retur Penjualan | Penjualan");
    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    // The tab change listener only toggles which function-key hints the status bar shows; it does
    // not reload data.
    jTabbedPane1.setFont(new Font("Dialog", 1, 11));
    jTabbedPane1.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent evt) {
        jTabbedPane1StateChanged(evt);
      }
    });

    // The border must be a TitledBorder because initLang casts it to TitledBorder to set its
    // localized title.
    jPanel4.setBorder(BorderFactory.
                      createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                                         new Font("Dialog", 1, 11)));
    jPanel4.setOpaque(false);

    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setText("Termin:");

    jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel7.setText("Draft:");

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setText("Cabang:");

    tipe.setFont(new Font("Bitstream Vera Sans", 0, 11));
    tipe.setHorizontalAlignment(SwingConstants.RIGHT);
    tipe.setText("Tipe:");

    // Right-hand column of the master filter: term, draft, branch and retur state combos, each
    // with a trailing-aligned label.
    GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
    jPanel7.setLayout(jPanel7Layout);
    jPanel7Layout.setHorizontalGroup(
        jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel7Layout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING)
                            .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel7, GroupLayout.Alignment.TRAILING,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE)
                            .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                            .addComponent(tipe, GroupLayout.Alignment.TRAILING))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING)
                            .addComponent(jCboTermType1, GroupLayout.PREFERRED_SIZE,
                                          0, Short.MAX_VALUE)
                            .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE,
                                          0, Short.MAX_VALUE)
                            .addComponent(jCboBranch1, GroupLayout.
                                          DEFAULT_SIZE, 128,
                                          Short.MAX_VALUE)
                            .addComponent(jCboReturState1, GroupLayout.PREFERRED_SIZE,
                                          0, Short.MAX_VALUE))
                  .addContainerGap())
    );

    jPanel7Layout.setVerticalGroup(
        jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel7Layout.createSequentialGroup()
                  .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.
        Alignment.CENTER)
                            .addComponent(jLabel5)
                            .addComponent(jCboTermType1, GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.
        Alignment.CENTER)
                            .addComponent(jLabel7)
                            .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.
        Alignment.CENTER)
                            .addComponent(jCboBranch1, GroupLayout.
                                          PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.
        Alignment.CENTER)
                            .addComponent(tipe)
                            .addComponent(jCboReturState1, GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE))
                  .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    pikSrep1.setOpaque(false);

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Periode:");

    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    pikCust1.setOpaque(false);

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText("Customer:");

    jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel9.setText("Sales:");

    jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel6.setText("Contra:");

    // Left-hand column of the master filter: period, customer, sales rep and contra, with labels
    // right-aligned in one column.
    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING,
                  jPanel2Layout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.
        Alignment.TRAILING)
                            .addComponent(jLabel9)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1)
                            .addComponent(jLabel6))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING)
                            .addComponent(jCboContraStatus1, GroupLayout.
                                          PREFERRED_SIZE, 111,
                                          GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.
        Alignment.TRAILING, false)
                                      .addComponent(pikSrep1, GroupLayout.
                                                    Alignment.LEADING,
                                                    GroupLayout.DEFAULT_SIZE,
                                                    GroupLayout.DEFAULT_SIZE,
                                                    Short.MAX_VALUE)
                                      .addComponent(pikCust1, GroupLayout.
                                                    Alignment.LEADING,
                                                    GroupLayout.PREFERRED_SIZE,
                                                    229, GroupLayout.PREFERRED_SIZE))
                            .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE))));
    jPanel2Layout.setVerticalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel2Layout.createSequentialGroup()
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.
        Alignment.CENTER)
                            .addComponent(jLabel1)
                            .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.
        Alignment.CENTER)
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 14,
                                          GroupLayout.PREFERRED_SIZE)
                            .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.
        Alignment.CENTER)
                            .addComponent(jLabel9)
                            .addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.
        Alignment.CENTER)
                            .addComponent(jLabel6)
                            .addComponent(jCboContraStatus1, GroupLayout.
                                          PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE)))
    );

    // Places the two master filter columns side by side inside the titled Filter panel.
    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
        jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel4Layout.createSequentialGroup()
                  .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                  .addContainerGap())
    );
    jPanel4Layout.setVerticalGroup(
        jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel4Layout.createSequentialGroup()
                  .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                  .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, 0,
                      Short.MAX_VALUE)
    );

    // The table is bound to dsv before any data is loaded. Refresh later rebinds dsv's storage, so
    // this binding never needs to change.
    jBdbTable1.setDataSet(dsv);
    // A double-click on a master row opens that return through doEdit.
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

    // Master tab body: filter panel on top and the scrollable table below, which takes the extra
    // height.
    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
        jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING,
                  jPanel3Layout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.
        Alignment.TRAILING)
                            .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING,
                                          GroupLayout.DEFAULT_SIZE, 891,
                                          Short.MAX_VALUE)
                            .addComponent(jPanel4, GroupLayout.Alignment.LEADING,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          Short.MAX_VALUE))
                  .addContainerGap())
    );
    jPanel3Layout.setVerticalGroup(
        jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel3Layout.createSequentialGroup()
                  .addContainerGap()
                  .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 272,
                                Short.MAX_VALUE)
                  .addContainerGap())
    );

    // Master is added first and becomes tab index 0. doRefresh, doEdit, the fNAction methods and
    // initLang all depend on this index order.
    jTabbedPane1.addTab("Master", jPanel3);

    // Detail filter border, also cast to TitledBorder in initLang.
    jPanel9.setBorder(BorderFactory.
                      createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                                         new Font("Dialog", 1, 11)));
    jPanel9.setOpaque(false);

    jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel8.setText("Draft:");

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel4.setText("Cabang:");

    jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel14.setText("Termin:");

    // Detail column with term, draft and branch combos, each given a preferred width of 120.
    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
        jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel5Layout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.
        Alignment.TRAILING)
                            .addComponent(jLabel4)
                            .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING, false)
                                      .addGroup(jPanel5Layout.createSequentialGroup()
                                                .
                                                addGap(12, 12, 12)
                                                .
                                                addComponent(jLabel8,
                                                             GroupLayout.
                                                             DEFAULT_SIZE,
                                                             GroupLayout.
                                                             DEFAULT_SIZE,
                                                             Short.
                                                             MAX_VALUE))
                                      .addComponent(jLabel14,
                                                    GroupLayout.
                                                    Alignment.
                                                    TRAILING)))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING)
                            .addComponent(jCboIsDraft2, GroupLayout.
                                          Alignment.TRAILING,
                                          GroupLayout.DEFAULT_SIZE, 120,
                                          Short.MAX_VALUE)
                            .addComponent(jCboTermType2, GroupLayout.
                                          DEFAULT_SIZE, 120,
                                          Short.MAX_VALUE)
                            .addComponent(jCboBranch2, GroupLayout.
                                          DEFAULT_SIZE, 120,
                                          Short.MAX_VALUE))
                  .addContainerGap())
    );
    jPanel5Layout.setVerticalGroup(
        jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel5Layout.createSequentialGroup()
                  .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING)
                            .addComponent(jLabel14)
                            .addComponent(jCboTermType2, GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING)
                            .addComponent(jCboIsDraft2, GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel8))
                  .addGap(7, 7, 7)
                  .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING)
                            .addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4)))
    );

    pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    pikCust2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    pikCust2.setOpaque(false);

    jBOSPeriode2.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel12.setText("Periode:");

    jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel11.setText("Customer:");

    jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel10.setText("Item:");

    jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel15.setText("Contra:");

    // Detail column with period, customer, item and contra fields.
    GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
    jPanel8.setLayout(jPanel8Layout);
    jPanel8Layout.setHorizontalGroup(
        jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel8Layout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING)
                            .addComponent(jLabel15, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel10, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel12, GroupLayout.Alignment.TRAILING))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING)
                            .addComponent(pikItem1, GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          Short.MAX_VALUE)
                            .addComponent(pikCust2, GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          Short.MAX_VALUE)
                            .addGroup(jPanel8Layout.createSequentialGroup()
                                      .addGroup(jPanel8Layout.createParallelGroup(
        GroupLayout.Alignment.LEADING)
                                                .addComponent(jBOSPeriode2,
                                                              GroupLayout.
                                                              PREFERRED_SIZE,
                                                              GroupLayout.
                                                              DEFAULT_SIZE,
                                                              GroupLayout.
                                                              PREFERRED_SIZE)
                                                .addComponent(jCboContraStatus2,
                                                              GroupLayout.
                                                              PREFERRED_SIZE,
                                                              108,
                                                              GroupLayout.
                                                              PREFERRED_SIZE))
                                      .addGap(0, 0, Short.MAX_VALUE)))
                  .addContainerGap())
    );
    jPanel8Layout.setVerticalGroup(
        jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel8Layout.createSequentialGroup()
                  .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING)
                            .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING)
                            .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 14,
                                          GroupLayout.PREFERRED_SIZE)
                            .addComponent(pikCust2, GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING)
                            .addComponent(jLabel10)
                            .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING)
                            .addComponent(jCboContraStatus2, GroupLayout.
                                          PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15)))
    );

    lblDept.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblDept.setText("Dept.:");

    lblPrj.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblPrj.setText("Project:");

    tipe2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    tipe2.setHorizontalAlignment(SwingConstants.RIGHT);
    tipe2.setText("Tipe:");

    // Detail column with department and project pickers and the retur state combo.
    GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
    jPanel10.setLayout(jPanel10Layout);
    jPanel10Layout.setHorizontalGroup(
        jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel10Layout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING)
                            .addComponent(tipe2, GroupLayout.Alignment.TRAILING)
                            .addComponent(lblPrj, GroupLayout.Alignment.TRAILING)
                            .addComponent(lblDept, GroupLayout.
                                          Alignment.TRAILING))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING)
                            .addComponent(pikDept1, GroupLayout.DEFAULT_SIZE,
                                          225, Short.MAX_VALUE)
                            .addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE,
                                          225, Short.MAX_VALUE)
                            .addGroup(jPanel10Layout.createSequentialGroup()
                                      .addComponent(jCboReturState2, GroupLayout.
        PREFERRED_SIZE, 128,
        GroupLayout.PREFERRED_SIZE)
                                      .addGap(0, 0, Short.MAX_VALUE)))
                  .addContainerGap())
    );
    jPanel10Layout.setVerticalGroup(
        jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel10Layout.createSequentialGroup()
                  .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.
        Alignment.CENTER)
                            .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblDept))
                  .addGap(7, 7, 7)
                  .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.
        Alignment.CENTER)
                            .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblPrj))
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.
        Alignment.CENTER)
                            .addComponent(jCboReturState2, GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE)
                            .addComponent(tipe2)))
    );

    // Lays the three detail filter columns out left to right.
    GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
    jPanel9.setLayout(jPanel9Layout);
    jPanel9Layout.setHorizontalGroup(
        jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel9Layout.createSequentialGroup()
                  .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                  .addContainerGap())
    );
    jPanel9Layout.setVerticalGroup(
        jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel9Layout.createSequentialGroup()
                  .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.
        Alignment.LEADING)
                            .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.
        Alignment.TRAILING, false)
                                      .addComponent(jPanel10, GroupLayout.
                                                    Alignment.LEADING,
                                                    GroupLayout.DEFAULT_SIZE,
                                                    GroupLayout.DEFAULT_SIZE,
                                                    Short.MAX_VALUE)
                                      .addComponent(jPanel5, GroupLayout.
                                                    Alignment.LEADING,
                                                    GroupLayout.DEFAULT_SIZE,
                                                    GroupLayout.DEFAULT_SIZE,
                                                    Short.MAX_VALUE)))
                  .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // The detail table is bound to dsv_detail. A double-click opens the line's parent return, and
    // a key press may trigger the F2 search.
    jBdbTable2.setDataSet(dsv_detail);
    jBdbTable2.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jBdbTable2MouseClicked(evt);
      }
    });
    jBdbTable2.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jBdbTable2KeyPressed(evt);
      }
    });
    jScrollPane2.setViewportView(jBdbTable2);

    // Detail tab body: filter on top, scrollable line table below.
    GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
        jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING,
                  jPanel6Layout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.
        Alignment.TRAILING)
                            .addComponent(jPanel9, GroupLayout.Alignment.LEADING,
                                          GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          Short.MAX_VALUE)
                            .addComponent(jScrollPane2,
                                          GroupLayout.Alignment.LEADING))
                  .addContainerGap())
    );
    jPanel6Layout.setVerticalGroup(
        jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel6Layout.createSequentialGroup()
                  .addContainerGap()
                  .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 272,
                                Short.MAX_VALUE)
                  .addContainerGap())
    );

    // Detail becomes tab index 1, the index checked throughout for detail-only behaviour.
    jTabbedPane1.addTab("Detail", jPanel6);

    // Outer grey panel that holds the tabbed pane and lets it grow with the frame.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING,
                  jPanel1Layout.createSequentialGroup()
                  .addContainerGap()
                  .addComponent(jTabbedPane1)
                  .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(jPanel1Layout.createSequentialGroup()
                  .addContainerGap()
                  .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 459,
                                Short.MAX_VALUE)
                  .addContainerGap())
    );

    // Heading label; its text is replaced in initLang.
    jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setText("DAFTAR RETUR PENJUALAN");

    // Only the new, edit and refresh callbacks do anything. Open, save, cancel, delete, void and
    // print events are ignored in this browse frame.
    jBToolbarDialog1.setEnableEdit(true);
    jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarNewPerformed(evt);
      }

      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarEditPerformed(evt);
      }

      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
        jBToolbarDialog1ToolbarRefreshPerformed(evt);
      }

      public void toolbarOpenPerformed(JBToolbarEvent evt) {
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
    });

    // The F2 hint starts hidden because the frame opens on the master tab.
    // jTabbedPane1StateChanged shows it when the detail tab is selected.
    jBStatusbarDialog1.setCaptF2("Cari Nomor Penjualan");
    jBStatusbarDialog1.setShowF2(false);

    // Frame layout from top to bottom: toolbar at a fixed 25 px height, right-aligned heading, the
    // tab panel taking the remaining height, a 5 px gap, then the status bar.
    GroupLayout layout = new GroupLayout(this.getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE,
                      GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGroup(layout.createSequentialGroup()
                  .addContainerGap()
                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.
        LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING,
                                      layout.createSequentialGroup()
                                      .addGap(0, 0, Short.MAX_VALUE)
                                      .addComponent(jLabel20))
                            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE,
                                          GroupLayout.DEFAULT_SIZE,
                                          Short.MAX_VALUE))
                  .addContainerGap())
        .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE,
                      GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING,
                  layout.createSequentialGroup()
                  .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25,
                                GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(jLabel20)
                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                  .addGap(5, 5, 5)
                  .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE))
    );

    // Sizes the frame from its components' preferred sizes before initBrowseSRet centers it.
    pack();
  }

  /**
   * The toolbar refresh reloads only the currently selected tab.
   */
  private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
    doRefresh();
  }

  private void jBToolbarDialog1ToolbarEditPerformed(JBToolbarEvent evt) {
    doEdit();
  }

  /**
   * The toolbar New button opens an empty return form through doNew.
   */
  private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
    doNew();
  }

  /**
   * On the detail tab, F1, F2, F3 and F5 hints are shown. On the master tab, F2 and F3 are hidden
   * because f2Action and f3Action do nothing there.
   */
  private void jTabbedPane1StateChanged(ChangeEvent evt) {
    if (jTabbedPane1.getSelectedIndex() == 1) {
      jBStatusbarDialog1.setShowF1(true);
      jBStatusbarDialog1.setShowF2(true);
      jBStatusbarDialog1.setShowF3(true);
      jBStatusbarDialog1.setShowF5(true);
    }
    else {
      jBStatusbarDialog1.setShowF1(true);
      jBStatusbarDialog1.setShowF2(false);
      jBStatusbarDialog1.setShowF3(false);
      jBStatusbarDialog1.setShowF5(true);
    }
  }

  /**
   * Only key code 113, marked as F2 in the code, is handled. It runs the sales-number search,
   * which also checks that the detail tab is selected.
   */
  private void jBdbTable2KeyPressed(KeyEvent evt) {
    int key = evt.getKeyCode();
    switch (key) {
      case KeyEvent.VK_F2:
        f2Action();
        break;
      default:
        break;
    }
  }

  /**
   * A double-click on a line opens the return it belongs to; a single click only moves the cursor.
   */
  private void jBdbTable2MouseClicked(MouseEvent evt) {
    if (evt.getClickCount() == 2) {
      doEdit();
    }
  }

  private void jBdbTable1KeyPressed(KeyEvent evt) {
  }

  /**
   * A double-click on a master row opens that return.
   */
  private void jBdbTable1MouseClicked(MouseEvent evt) {
    if (evt.getClickCount() == 2) {
      doEdit();
    }
  }

// <editor-fold defaultstate="collapsed" desc="do">
  private void doRefresh() {
    // Reloads only the visible tab. Any other index does nothing.
    if (jTabbedPane1.getSelectedIndex() == 0) {
      Refresh();
    }
    else if (jTabbedPane1.getSelectedIndex() == 1) {
      Refresh_detail();
    }
  }

  /**
   * The new form is added to the main frame before doNew is called on it. Each call creates a
   * separate form instance.
   */
  private void doNew() {
    SRetForm f = SRetFormFactory.getDefault().createSRetForm();
    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    f.doNew();
  }

  /**
   * The authorization dialog runs first with OBJID and "OPN". A null selected id cancels without
   * opening anything. Otherwise the sretno of the current row in the visible tab's view is used,
   * and a null or empty value also returns silently. From the detail tab, every line of a return
   * carries the same sretno, so any of its lines opens the whole return.
   */
  protected void doEdit() {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    dlgAuth.showAuth(OBJID,"OPN");
     String selectedPass = dlgAuth.getSelectedID();

    if (selectedPass == null) {
      return;
    }

    if (jTabbedPane1.getSelectedIndex() == 0) {
      if (dsv.getString("sretno") == null ||
        dsv.getString("sretno").length() <= 0) {
       return;
     }
      SRetForm f = SRetFormFactory.getDefault().createSRetForm();
      ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
      f.doEdit(dsv.getString("sretno"));
  }
    else if (jTabbedPane1.getSelectedIndex() == 1) {
      if (dsv_detail.getString("sretno") == null ||
          dsv_detail.getString("sretno").length() <= 0) {
        return;
      }

      SRetForm f = SRetFormFactory.getDefault().createSRetForm();
      ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
      f.doEdit(dsv_detail.getString("sretno"));
    }
  }

  /**
   * Runs after every master reload. All columns become read-only, and the main columns get
   * captions from the SRet resources plus relative widths. UIMgr.setBrowseUICaption is applied
   * after these settings, and crcid is hidden last so it never shows.
   */
  private void initTable() {
    for (int i = 0; i < qds.getColumnCount(); i++) {
      qds.getColumn(i).setEditable(false);
    }
    qds.getColumn("sretno").setCaption(l.getMessageBL(SRet.class,
        "col.sretno"));
    qds.getColumn("sretno").setWidth(10);
    qds.getColumn("sretdate").setCaption(l.getMessageBL(SRet.class,
        "col.sretdate"));
    qds.getColumn("sretdate").setWidth(9);
    qds.getColumn("bpname").setCaption(l.getMessageBL(SRet.class,
        "col.custname"));
    qds.getColumn("bpname").setWidth(14);
    qds.getColumn("branchname").setCaption(l.getMessageBL(SRet.class,
        "col.branchid"));
    qds.getColumn("branchname").setWidth(8);
    qds.getColumn("total").setCaption(l.getMessageBL(SRet.class,
        "col.total"));
    qds.getColumn("total").setWidth(8);
    qds.getColumn("iscontra").setCaption(l.getMessageBL(SRet.class,
        "col.iscontra"));
    qds.getColumn("iscontra").setWidth(6);
    qds.getColumn("isdraft").setCaption(l.getMessageBL(SRet.class,
        "col.isdraft"));
    qds.getColumn("isdraft").setWidth(6);
    UIMgr.setBrowseUICaption(qds);
    qds.getColumn("crcid").setVisible(0);

  }

  /**
   * Hides every column first and then reveals only the chosen ones, so a column added to the
   * detail SELECT stays invisible until it is listed here. UIMgr.setDataSetDetailTrans runs in the
   * middle. deptid, prjid, discexp and whid are hidden after it, so they end up hidden whatever
   * that call did to them.
   */
  private void initTable_detail(QueryDataSet qd) {
    for (int i = 0; i < qd.getColumnCount(); i++) {
      qd.getColumn(i).setEditable(false);
      qd.getColumn(i).setVisible(0);
    }
    qd.getColumn("deptname").setCaption(l.getMessageBL(SRetD.class,
        "col.deptid"));
    qd.getColumn("deptname").setWidth(7);
    qd.getColumn("deptname").setVisible(1);

    qd.getColumn("prjname").setCaption(l.getMessageBL(SRetD.class,
        "col.prjid"));
    qd.getColumn("prjname").setWidth(7);
    qd.getColumn("prjname").setVisible(1);

    qd.getColumn("sretno").setCaption(l.getMessageBL(SRet.class,
        "col.sretno"));
    qd.getColumn("sretno").setWidth(10);
    qd.getColumn("sretno").setVisible(1);

    qd.getColumn("sretdate").setCaption(l.getMessageBL(SRet.class,
        "col.sretdate"));
    qd.getColumn("sretdate").setWidth(10);
    qd.getColumn("sretdate").setVisible(1);

    qd.getColumn("bpname").setCaption(l.getMessageBL(SRet.class,
        "col.custname"));
    qd.getColumn("bpname").setWidth(12);
    qd.getColumn("bpname").setVisible(1);

    // The line discount is shown under its alias; the header discexp column is hidden at the end
    // of this method.
    qd.getColumn("discexp_detail").setCaption(l.getMessageBL(SRetD.class,
        "col.discexp"));
    qd.getColumn("discexp_detail").setWidth(8);
    qd.getColumn("discexp_detail").setVisible(1);

    qd.getColumn("saleno").setCaption(l.getMessageBL(SRetD.class,
        "col.saleno"));
    qd.getColumn("saleno").setWidth(9);
    qd.getColumn("saleno").setVisible(1);

    qd.getColumn("branchname").setCaption(l.getMessageBL(SRet.class,
        "col.branchid"));
    qd.getColumn("branchname").setWidth(8);
    qd.getColumn("branchname").setVisible(1);

    qd.getColumn("whname").setCaption(l.getMessageBL(Wh.class,
        "col.whname"));
    qd.getColumn("whname").setWidth(8);
    qd.getColumn("whname").setVisible(1);

    UIMgr.setDataSetDetailTrans(qd);

    qd.getColumn("sretdnote").setCaption(l.getMessageBL(SRetD.class,
        "col.sretdnote"));
    qd.getColumn("sretdnote").setWidth(10);
    qd.getColumn("sretdnote").setVisible(1);

    qd.getColumn("deptid").setVisible(0);
    qd.getColumn("prjid").setVisible(0);
    qd.getColumn("discexp").setVisible(0);
    qd.getColumn("whid").setVisible(0);

  }
// </editor-fold>

  public void f1Action() {
    // A cancelled dialog returns null and skips the reload. An empty entry still reloads, but with
    // no return-number condition; for example, entering nothing and pressing OK refreshes the tab
    // unfiltered. SRetNo is reset to null afterwards so a later F5 or toolbar refresh does not
    // keep the search.
    SRetNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.sretno")
                                         );
    if (SRetNo != null) {

      if (jTabbedPane1.getSelectedIndex() == 0) {
        Refresh();
      }
      else if (jTabbedPane1.getSelectedIndex() == 1) {
        Refresh_detail();
      }
    }
    SRetNo = null;
  }

  /**
   * Works only on the detail tab, since only Refresh_detail reads SaleNo. It follows the same
   * null-then-reset pattern as f1Action.
   */
  public void f2Action() {
    if (jTabbedPane1.getSelectedIndex() == 1) {
      SaleNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.saleno"));
      if (SaleNo != null) {
        Refresh_detail();
      }
      SaleNo = null;
    }
  }

  /**
   * Searches lines by pid on the detail tab only. PID is cleared after the reload so it does not
   * stick to later refreshes.
   */
  public void f3Action() {
    if (jTabbedPane1.getSelectedIndex() == 1) {
      PID = JOptionPane.showInputDialog(this, getResourcesUI("ex.pid")
                                        );
      if (PID != null) {
        Refresh_detail();

      }
      PID = null;
    }
  }

  /**
   * Same tab-based choice as doRefresh; the current filter widgets are reused as they are.
   */
  public void f5Action() {
    if (jTabbedPane1.getSelectedIndex() == 0) {
      Refresh();
    }
    else if (jTabbedPane1.getSelectedIndex() == 1) {
      Refresh_detail();
    }
  }

  /**
   * Replaces the hard-coded texts from initComponents with resource texts. The labels tipe and
   * tipe2 share one key. Tab titles are set by index, so they depend on Master being added before
   * Detail. The two casts require the titled borders created in initComponents.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));

    jLabel20.setText(getResourcesUI("jLabel20.text"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    jLabel6.setText(getResourcesUI("jLabel6.text"));
    jLabel7.setText(getResourcesUI("jLabel7.text"));
    jLabel12.setText(getResourcesUI("jLabel12.text"));
    jLabel11.setText(getResourcesUI("jLabel11.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel10.setText(getResourcesUI("jLabel10.text"));
    jLabel9.setText(getResourcesUI("jLabel9.text"));
    jLabel15.setText(getResourcesUI("jLabel15.text"));
    lblDept.setText(getResourcesUI("lblDept.text"));
    lblPrj.setText(getResourcesUI("lblPrj.text"));
    jLabel8.setText(getResourcesUI("jLabel8.text"));
    jLabel14.setText(getResourcesUI("jLabel14.text"));
    tipe.setText(getResourcesUI("tipe.text"));
    tipe2.setText(getResourcesUI("tipe.text"));

    // Only the F3 caption comes from resources; the F2 caption keeps the text set in
    // initComponents.
    jBStatusbarDialog1.setCaptF3(getResourcesUI("jBStatusbarDialog1.f3.text"));

    jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel3.TabTitle"));
    jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel6.TabTitle"));

    ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI(
        "jPanel4.border.Title"));
    ((TitledBorder) jPanel9.getBorder()).setTitle(getResourcesUI(
        "jPanel9.border.Title"));

  }

  /**
   * Resources are looked up by the runtime class, so a subclass would read its own bundle keys
   * rather than this class's.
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
   * The frame itself is the component added to the desktop.
   */
  public JInternalFrame getFormComponent() {
    return this;
  }

// Variables declaration
  private JBOSPeriode jBOSPeriode1;
  private JBOSPeriode jBOSPeriode2;
  private JBStatusbarDialog jBStatusbarDialog1;
  private JBToolbarDialog jBToolbarDialog1;
  private JBdbTable jBdbTable1;
  private JBdbTable jBdbTable2;
  /**
   * Widgets ending in 1 feed the master filter and widgets ending in 2 feed the detail filter. The
   * exceptions are pikDept1, pikPrj1 and pikItem1, which exist only on the detail tab, and
   * pikSrep1, which exists only on the master tab.
   */
  private JCboBranch jCboBranch1;
  private JCboBranch jCboBranch2;
  private JCboContraStatus jCboContraStatus1;
  private JCboContraStatus jCboContraStatus2;
  private JCboIsDraft jCboIsDraft1;
  private JCboIsDraft jCboIsDraft2;
  private JCboReturState jCboReturState1;
  private JCboReturState jCboReturState2;
  private JCboTermType jCboTermType1;
  private JCboTermType jCboTermType2;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel12;
  private JLabel jLabel14;
  private JLabel jLabel15;
  private JLabel jLabel2;
  private JLabel jLabel20;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JPanel jPanel1;
  private JPanel jPanel10;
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
  private JLabel lblDept;
  private JLabel lblPrj;
  private PikCust pikCust1;
  private PikCust pikCust2;
  private PikDept pikDept1;
  private PikItem pikItem1;
  private PikPrj pikPrj1;
  private PikSrep pikSrep1;
  /**
   * Labels for the retur state combos; both get their text from the same resource key.
   */
  private JLabel tipe;
  private JLabel tipe2;
// End of variables declaration

}
