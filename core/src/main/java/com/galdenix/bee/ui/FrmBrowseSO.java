/*
 * Lists sales orders in a three-tab internal frame and lets the user open an order, start a new
 * one, or turn ticked order lines into a sale, a delivery or a delivery order. Each tab has its
 * own refresh method. It builds SQL from that tab's filter widgets, opens it into a QueryDataSet,
 * sets captions and visibility on the fresh columns, and then points a DataSetView, which the grid
 * displays, at the new storage. doRefresh chooses the refresh by the selected tab index, and
 * reload wraps it so both paging panels are in reset mode while it runs. On the Detail tab,
 * validateDataToImport must pass before a form created by a factory receives the whole detail
 * view. Search terms typed for F1 and F3 are held in fields only for the duration of a single
 * reload.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.Purc;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SO;
import com.galdenix.bee.bl.SOD;
import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.ui.abstraction.DeOForm;
import com.galdenix.bee.ui.abstraction.DeliForm;
import com.galdenix.bee.ui.abstraction.SOForm;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.abstraction.browse.BrowseSOForm;
import com.galdenix.bee.ui.action.browsesale.BrowseSODetailKeyHandler;
import com.galdenix.bee.ui.factory.form.DeOFormFactory;
import com.galdenix.bee.ui.factory.form.DeliFormFactory;
import com.galdenix.bee.ui.factory.form.SOFormFactory;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboOrderStatus;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.PanelPaging;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Date;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Browse window for sales orders, with three tabs: Master lists one row per order, Detail lists
 * one row per order line and lets the user tick lines to generate a sale, delivery or delivery
 * order, and Analisa Stock shows rows from fsodo_stock. Only Master and Detail are paged.
 */
public class FrmBrowseSO extends InternalFrameBrowse implements BrowseSOForm, ResourceGetter, Paginable {

    /**
     * Passed to UIMgr.showErrorDialog by the three generate actions, so import and validation
     * failures shown to the user are also reported through this logger.
     */
    private static final Logger logger = LoggerFactory.getLogger(FrmBrowseSO.class);
    /**
     * Each tab has a query dataset and a view that shares its storage. The grids are bound to the
     * views.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * Holds the Detail rows, including the boolean check column that the SELECT computes as false
     * for every line. It therefore starts unticked on each refresh.
     */
    private final QueryDataSet qds_detail = new QueryDataSet();
    /**
     * Filled from the fsodo_stock function joined to item. Unlike the other two datasets it is
     * never handed to a PanelPaging.
     */
    private final QueryDataSet qds_analisa = new QueryDataSet();
    /**
     * jBdbTable2 displays this view, and doEdit reads sono from its current row when the Master
     * tab is selected.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * jBdbTable1 displays this view. It is also the object passed to the generate forms, so its
     * tick flags and cursor position are what those forms receive.
     */
    private final DataSetView dsv_detail = new DataSetView();
    /**
     * jdbTableBPList5 displays this view, and the F3 handler on that grid copies itemid, itemdesc,
     * qtyso and qtystock from its current row.
     */
    private final DataSetView dsv_analisa = new DataSetView();
    /**
     * JOIN on bp and crc keeps only orders whose customer and currency rows exist. The LEFT JOINs
     * keep orders that have no branch or no down payment, with those columns null. A status
     * outside N, P, UF and F gives a null sostatusdesc.
     */
    private static final String SQL
            = "SELECT so.sono, so.sodate, bp.bpname, c.crcsymbol, so.total, so.sostatus,"
            + " (CASE WHEN so.sostatus='N' THEN 'Belum terkirim' WHEN so.sostatus='P' THEN 'Dikirim sebagian' "
            + "WHEN so.sostatus='UF' THEN 'Belum dikirim penuh' WHEN so.sostatus='F' THEN 'Dikirim penuh' END) as sostatusdesc,"
            + " so.active, br.branchname, so.docno, dp.dpamt, dp.usedamt, dp.dpbal, so.istaxed, so.taxinc "
            + "FROM so "
            + "JOIN bp ON so.custid=bp.bpid "
            + "LEFT JOIN branch br ON so.branchid=br.branchid "
            + "JOIN crc c ON so.crcid=c.crcid "
            + "LEFT JOIN dp ON dp.refno=so.sono";
    /**
     * The column order here is relied on. Column 0 is the check flag: the "#" click writes it by
     * index, and validateDataToImport and setCheckboxDetail read it by name. Column 2 is sodate
     * and gets its date formatter by index. initTable_detail also hides columns 19 and 27 by
     * position, which in this list are deptid and taxinc. Inserting a column before any of these
     * shifts them all.
     */
    private static final String SQL_detail
            = "SELECT false as check, so.sono, so.sodate, bpname, sod.sodno, sod.itemid, i.itemdesc, sod.pid, sod.qty, sod.unit,"
            + " fqty1desc(sod.itemid, sod.qtydelivered) as qty_delivered, fqty1desc(sod.itemid, sod.qtybo) as qty_bo,"
            + " fqty1desc(sod.itemid,(fqtyztoqty1(sod.itemid, sod.qty, sod.unit)-sod.qtydelivered-sod.qtybo)) as sisa, "
            + "so.custid, sod.qtydelivered, sod.listprice, sod.whid, sod.qtyx,"
            + " sod.discexp, sod.deptid, sod.prjid, sod.taxid, sod.reqdate, d.deptname, p.prjname, br.branchname,"
            + "so.istaxed, so.taxinc, so.discexp as discexpm, so.freight, so.termtype, so.earlydisc, "
            + "so.latecharge, so.sonote, so.duedays, so.discdays, so.crcid, so.excrate, so.fisrate, so.custpono, so.shipid, "
            + "so.branchid, sod.sodnote, so.fobid, so.srepid, so.shipto, so.billto "
            + "FROM so "
            + "JOIN bp ON so.custid=bp.bpid "
            + "JOIN sod ON sod.sono=so.sono "
            + "JOIN item i ON sod.itemid=i.itemid "
            + "LEFT JOIN dept d ON sod.deptid=d.deptid "
            + "LEFT JOIN prj p ON sod.prjid=p.prjid "
            + "LEFT JOIN branch br ON so.branchid=br.branchid";
    /**
     * SONo, PID and DocNo hold a search term only while an F1 or F3 search reloads. The action
     * sets them back to null afterwards, so later refreshes are not filtered by them.
     */
    private String SONo = null;
    /**
     * Read only by Refresh_detail, so a PID term never filters the Master or Analisa Stock
     * queries. f3Action sets it only while the Detail tab is selected.
     */
    private String PID = null;
    public static int POPRCV = 1;
    /**
     * Object ids passed to DlgAuth: OBJID guards opening orders and is set on the toolbar, and the
     * others guard creating a delivery order, a delivery and a sale from the Detail tab.
     */
    private static final String OBJID = "815002";
    private static final String OBJID_DEO = "815003";
    private static final String OBJID_DELI = "815004";
    private static final String OBJID_SALE = "815005";
    /**
     * Used for column captions from the SO, SOD, Item, DP, Purc and Stock bundles, and, through
     * getResourcesUI, for this form's own texts and messages.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Both layouts are read back from jPanel2 and jPanel3 after initComponents and then handed to
     * the two PanelPaging instances.
     */
    private GroupLayout overlayLayout;
    private GroupLayout overlayLayout2;
    /**
     * panelPaging pages the Master tab and panelPaging2 the Detail tab. The Analisa Stock tab is
     * loaded whole.
     */
    private PanelPaging panelPaging;
    private PanelPaging panelPaging2;
    /**
     * Package-private, unlike SONo and PID. Only Refresh reads it, so it narrows the Master tab
     * alone, and f3Action sets it only while that tab is selected.
     */
    String DocNo = null;

    /**
     * Construction runs the first Master and Detail queries, so the default database from BDM must
     * be reachable when the frame is created.
     */
    public FrmBrowseSO() {
        init();
    }

    /**
     * All three grids are read-only. The detail check flag changes only through the click handler
     * and the select-all labels, which write to the dataset directly.
     */
    private void initForm() {
        boolean tableIsRO = true;
        TableUtil.setReadOnlyTable(jBdbTable1, tableIsRO);
        TableUtil.setReadOnlyTable(jBdbTable2, tableIsRO);
        TableUtil.setReadOnlyTable(jdbTableBPList5, tableIsRO);
    }

    /**
     * Builds the Master query from jBOSPeriode1, jCboIsDraft1, pikCust1, pikSrep3,
     * jCboOrderStatus1, jCboAktif1 and jCboBranch1, plus the transient SONo and DocNo terms.
     * Conditions are joined with AND, so each filter that contributes narrows the result further.
     */
    private void Refresh() {
        // sql starts as the fixed SELECT with its joins, and filter collects the conditions that
        // setWHERE attaches afterwards.
        StringBuffer sql = new StringBuffer(SQL);
        StringBuffer filter = new StringBuffer();
        if (SONo != null) {
            // The term is handed to filterUpperLike exactly as typed. Any wildcard or case
            // handling belongs to that helper.
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("so.sono", SONo));
        }
        // DocNo filters only when non-empty, so a blank F3 entry reloads without a document-number
        // condition. SONo is applied whenever it is non-null.
        if (DocNo != null && DocNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("so.docno", DocNo));
        }
        // The order-date period is always passed to ANDFilterPeriode, which decides whether an
        // unset period adds a condition.
        JBSQL.ANDFilterPeriode(filter, "so.sodate", jBOSPeriode1);
        if (jCboIsDraft1.getKeyValue() != null) {
            // The draft key is appended directly after 'so.isdraft=', so the key the combo returns
            // must already be valid SQL for a boolean comparison.
            JBSQL.ANDFilter(filter, "so.isdraft=" + jCboIsDraft1.getKeyValue());
        }
        // Customer and sales-rep picker keys become conditions on the header columns so.custid and
        // so.srepid.
        JBSQL.ANDFilterPicker(filter, "so.custid", pikCust1);
        JBSQL.ANDFilterPicker(filter, "so.srepid", pikSrep3);
        if (jCboOrderStatus1.getKeyValue() != null) {
            // The key is compared ignoring case. Any other non-null key adds no status condition.
            if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("F")) {
                // Example: a key of "f" still lands here because of equalsIgnoreCase, and the
                // condition written is sostatus='F' in upper case.
                JBSQL.ANDFilter(filter, "sostatus='F'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("N")) {
                JBSQL.ANDFilter(filter, "sostatus='N'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("P")) {
                JBSQL.ANDFilter(filter, "sostatus='P'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("UF")) {
                // "UF" selects every order that is not fully delivered, so N and P orders appear
                // as well. It is not an equality test on a stored 'UF' status.
                JBSQL.ANDFilter(filter, "sostatus<>'F'");
            }
        }
        JBSQL.ANDFilterCombo(filter, "so.active", jCboAktif1);
        // The branch combo reaches ANDFilterCombo only once it has a key. With no key, the orders
        // of all branches stay in the result.
        if (jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "so.branchid", jCboBranch1);
        }

        JBSQL.setWHERE(sql, filter);
        // Sorts by order number descending and then by date, so the highest order numbers are at
        // the top of the list.
        JBSQL.setORDERBY(sql, "so.SONo DESC, so.SODate DESC");
        // handlePrePagination gets the finished statement, so every filter and the ORDER BY must
        // already be in it. handlePostPagination needs the opened dataset and must follow open().
        panelPaging.handlePrePagination(sql);
        // The dataset is closed before its query and metadata settings are replaced, and then
        // reopened with the new statement.
        if (qds.isOpen()) {
            qds.close();
        }
        // This turns off metadata discovery for this dataset, so the row id column is set by hand
        // once the query is open.
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        // A new QueryDescriptor is built on each refresh against BDM's default database, carrying
        // the statement as it stands after handlePrePagination.
        qds.setQuery(
                new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        panelPaging.handlePostPagination(qds);
        // sono is marked as the row id column of the Master result.
        qds.setRowId("sono", true);
        // Columns exist only after open(), so captions, widths and visibility are applied here and
        // again on every refresh.
        initTable();
        if (dsv.isOpen()) {
            dsv.close();
        }
        // The grid is bound to dsv, not qds. After qds reopens, dsv is closed and re-pointed at
        // the new storage so the grid shows the new rows.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Follows the same pipeline as Refresh, but for order lines and with the Detail widgets. It
     * adds line-level filters for request date, department, project, item, item group and PID, and
     * ends by recomputing the generate buttons. SONo applies here too, but DocNo does not.
     */
    private void Refresh_detail() {
        StringBuffer sql = new StringBuffer(SQL_detail);
        StringBuffer filter = new StringBuffer();
        if (SONo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("so.sono", SONo));
        }
        // jBOSPeriode2 limits by the header's order date. jBPeriode1, further down, limits by each
        // line's reqdate.
        JBSQL.ANDFilterPeriode(filter, "so.sodate", jBOSPeriode2);
        if (jCboIsDraft2.getKeyValue() != null) {
            // As on the Master tab, the draft key is appended unquoted after 'so.isdraft='.
            JBSQL.ANDFilter(filter, "so.isdraft=" + jCboIsDraft2.getKeyValue());
        }
        // Customer and sales rep are header filters. The same order's lines therefore appear or
        // disappear together.
        JBSQL.ANDFilterPicker(filter, "so.custid", pikCust2);
        JBSQL.ANDFilterPicker(filter, "so.srepid", pikSrep2);
        // Like DocNo, an empty PID entry adds no condition.
        if (PID != null && PID.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("sod.pid", PID));
        }
        if (jCboOrderStatus2.getKeyValue() != null) {
            if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "sostatus='F'");
            } else if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("N")) {
                JBSQL.ANDFilter(filter, "sostatus='N'");
            } else if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("P")) {
                JBSQL.ANDFilter(filter, "sostatus='P'");
            } else if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("UF")) {
                // Same status mapping as the Master tab: "UF" means anything but 'F'.
                JBSQL.ANDFilter(filter, "sostatus<>'F'");
            }
        }
        // The Detail tab maps the Aktif key itself. TRUE and FALSE add a condition, and any other
        // key, or none, leaves active unfiltered. The Master tab hands this to ANDFilterCombo
        // instead.
        if (jCboAktif2.getKeyValue() != null) {
            if (jCboAktif2.getKeyValue().equalsIgnoreCase("TRUE")) {
                JBSQL.ANDFilter(filter, "so.active=true");
            } else if (jCboAktif2.getKeyValue().equalsIgnoreCase("FALSE")) {
                JBSQL.ANDFilter(filter, "so.active=false");
            }
        }
        if (jCboBranch2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "so.branchid", jCboBranch2);
        }
        // This date range applies to the line's reqdate, in addition to the order-date period
        // above.
        JBSQL.ANDFilterPeriode(filter, "sod.reqdate", jBPeriode1);
        // Department, project and item filter the line columns sod.deptid, sod.prjid and
        // sod.itemid. An order can therefore show only some of its lines.
        JBSQL.ANDFilterPicker(filter, "sod.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "sod.prjid", pikPrj1);
        JBSQL.ANDFilterPicker(filter, "sod.itemid", pikItem2);
        if (pikItGrp2.getKeyValue() != null) {
            // This yields i.itgrpid IN (select * from fitgrplist('<group>') f), so items match any
            // group id that fitgrplist returns for the chosen group.
            JBSQL.ANDFilter(filter, String.format("i.itgrpid IN (select * from fitgrplist(%s) f)",
                    BHelp.QuoteSingle(pikItGrp2.getKeyValue())));
        }
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "so.SONo DESC, so.SODate DESC");
        // The Detail statement goes to the second paging panel, which works independently of the
        // Master one.
        panelPaging2.handlePrePagination(sql);
        if (qds_detail.isOpen()) {
            qds_detail.close();
        }
        qds_detail.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds_detail.setQuery(
                new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds_detail.open();
        panelPaging2.handlePostPagination(qds_detail);
        // As on the Master tab, sono is set as the row id.
        qds_detail.setRowId("sono", true);
        // initTable_detail addresses some columns by position, so it has to run on the newly
        // opened result of SQL_detail.
        initTable_detail();
        if (dsv_detail.isOpen()) {
            dsv_detail.close();
        }
        dsv_detail.setStorageDataSet(qds_detail.getStorageDataSet());
        dsv_detail.open();
        // Runs last so that the buttons reflect the combo indexes that produced the rows now on
        // screen.
        checkEnableGenerate();
    }

    /**
     * Calls the fsodo_stock function instead of filtering tables with WHERE. The order-date
     * period, customer, sales rep, request-date period, status and branch go in as function
     * arguments. Item and item group become WHERE conditions on the result.
     */
    private void Refresh_analisa_stock() {
        // filter gathers the WHERE conditions. buf and bufReqDate each gather the two date
        // arguments of one period.
        StringBuffer filter = new StringBuffer();
        StringBuilder buf = new StringBuilder();
        StringBuilder bufReqDate = new StringBuilder();
        // A period is passed only when both ends are set; otherwise both of its arguments are the
        // SQL literal null. java.sql.Date.toString gives yyyy-mm-dd, so any time of day is
        // dropped.
        if (jBOSPeriode3.getStartDateKeyValue() != null && jBOSPeriode3.getEndDateKeyValue() != null) {
            buf.append(BHelp.QuoteSingle(new Date(jBOSPeriode3.getStartDate().getTime()).toString()));
            buf.append(",").append(BHelp.QuoteSingle(new Date(jBOSPeriode3.getEndDate().getTime()).toString()));
        } else {
            buf.append("null,null");
        }
        if (jBPeriode2.getStartDateKeyValue() != null && jBPeriode2.getEndDateKeyValue() != null) {
            bufReqDate.append(BHelp.QuoteSingle(new Date(jBPeriode2.getStartDate().getTime()).toString()));
            bufReqDate.append(",").append(BHelp.QuoteSingle(new Date(jBPeriode2.getEndDate().getTime()).toString()));
        } else {
            bufReqDate.append("null,null");
        }
        // The join on item supplies i.itgrpid for the group filter. It also drops any function row
        // whose itemid has no matching item.
        String SQL_analisa
                = "SELECT f.* FROM fsodo_stock(%s,%s,%s,%s,%s,%s) f join item i on f.itemid=i.itemid ";

        // Each period placeholder expands to two arguments, so fsodo_stock receives eight in this
        // order: order start, order end, customer, sales rep, req-date start, req-date end, status
        // key, branch key.
        String setSQL = String.format(SQL_analisa
                , buf.toString()
                , BHelp.QuoteSingle(pikCust3.getKeyValue())
                , BHelp.QuoteSingle(pikSrep1.getKeyValue())
                , bufReqDate.toString()
                , BHelp.QuoteSingle(jCboOrderStatus3.getKeyValue())
                , BHelp.QuoteSingle(jCboBranch3.getKeyValue()));
        // Wrapped in a StringBuffer because the JBSQL helpers take one.
        StringBuffer sql = new StringBuffer(setSQL);
        // The item picker narrows by the itemid column that the function returns.
        JBSQL.ANDFilterPicker(filter, "f.itemid", pikItem1);
        // Here the group filter compares i.itgrpid directly, without going through fitgrplist as
        // the Detail tab does.
        JBSQL.ANDFilterPicker(filter, "i.itgrpid", pikItGrp1);
        JBSQL.setWHERE(sql, filter);
        // Rows come out in itemid order, and itemid is the row id set after open.
        JBSQL.setORDERBY(sql, "i.itemid");
        if (qds_analisa.isOpen()) {
            qds_analisa.close();
        }
        qds_analisa.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds_analisa.setQuery(
                new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        // This tab has no pagination hooks around open, so every row the function returns is
        // loaded.
        qds_analisa.open();
        qds_analisa.setRowId("itemid", true);
        // initTable_analisa looks columns up by name, so it needs the result to be open.
        initTable_analisa();
        if (dsv_analisa.isOpen()) {
            dsv_analisa.close();
        }
        dsv_analisa.setStorageDataSet(qds_analisa.getStorageDataSet());
        // As on the other tabs, the grid sees the new rows only after its view is reopened on the
        // new storage.
        dsv_analisa.open();
    }

    /**
     * The tab index picks which query runs: 0 is Master, 1 is Detail and 2 is Analisa Stock. Focus
     * moves to that tab's grid, and jBdbTable2 is the master grid.
     */
    private void doRefresh() {
        // The busy cursor is shown only around the query of the selected tab.
        ScreenManager.setCursorThinking(this);
        if (jTabbedPane1.getSelectedIndex() == 0) {
            Refresh();
            jBdbTable2.requestFocus();
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            Refresh_detail();
            jBdbTable1.requestFocus();
        } else if (jTabbedPane1.getSelectedIndex() == 2) {
            Refresh_analisa_stock();
            jdbTableBPList5.requestFocus();
        }
        ScreenManager.setCursorDefault(this);
    }

    /**
     * Opening needs the OPN right on OBJID. On the Detail tab the selected line's parent order is
     * opened. On Analisa Stock nothing opens after the check.
     */
    private void doEdit() {
        // DlgAuth is a shared instance. A null selected id after showAuth means the OPN check was
        // not passed, and nothing is opened.
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "OPN");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        if (jTabbedPane1.getSelectedIndex() == 0) {
            // A row with a null or empty sono opens nothing.
            if (dsv.getString("sono") != null && dsv.getString("sono").length() > 0) {
                // The form is added to the main frame first, and doEdit then loads the order into
                // it.
                SOForm f = SOFormFactory.getDefault().createSOForm();
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                f.doEdit(dsv.getString("sono"));
            }
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            // On the Detail tab, several lines of the same order open that same order.
            if (dsv_detail.getString("sono") != null && dsv_detail.getString("sono").length() > 0) {
                SOForm f = SOFormFactory.getDefault().createSOForm();
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                f.doEdit(dsv_detail.getString("sono"));
            }
        }
    }

    /**
     * Opens a blank sales-order form. Unlike doEdit, this method shows no authorization dialog
     * itself.
     */
    private void doNew() {
        SOForm f = SOFormFactory.getDefault().createSOForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // All widgets are created before any of them is configured, bound or placed in a layout.
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel6 = new JPanel();
        jPanel4 = new JPanel();
        jLabel4 = new JLabel();
        jCboAktif1 = new JCboAktif();
        jCboIsDraft1 = new JCboIsDraft();
        jLabel7 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel5 = new JLabel();
        jLabel3 = new JLabel();
        jCboOrderStatus1 = new JCboOrderStatus();
        jPanel5 = new JPanel();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikCust1 = new PikCust();
        jLabel27 = new JLabel();
        pikSrep3 = new PikSrep();
        jScrollPane4 = new JScrollPane();
        jPanel3 = new JPanel();
        jPanel9 = new JPanel();
        jPanel11 = new JPanel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        btnGeneratePengiriman = new JButton();
        btnGenerateDO = new JButton();
        btnGenerateSale = new JButton();
        jPanel7 = new JPanel();
        jPanel8 = new JPanel();
        jLabel11 = new JLabel();
        jCboAktif2 = new JCboAktif();
        jCboIsDraft2 = new JCboIsDraft();
        jLabel12 = new JLabel();
        jCboBranch2 = new JCboBranch();
        jLabel6 = new JLabel();
        jLabel25 = new JLabel();
        pikSrep2 = new PikSrep();
        jPanel14 = new JPanel();
        jLabel10 = new JLabel();
        jLabel13 = new JLabel();
        jLabel9 = new JLabel();
        jBOSPeriode2 = new JBOSPeriode();
        jBPeriode1 = new JBPeriode();
        pikCust2 = new PikCust();
        pikItGrp2 = new PikItGrp();
        jLabel28 = new JLabel();
        jPanel15 = new JPanel();
        jLabel8 = new JLabel();
        lblDept = new JLabel();
        lblPrj = new JLabel();
        jCboOrderStatus2 = new JCboOrderStatus();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        pikItem2 = new PikItem();
        jLabel23 = new JLabel();
        jScrollPane3 = new JScrollPane();
        jPanel10 = new JPanel();
        jScrollPane10 = new JScrollPane();
        jdbTableBPList5 = new JBdbTable();
        jPanel12 = new JPanel();
        jPanel13 = new JPanel();
        pikSrep1 = new PikSrep();
        jLabel26 = new JLabel();
        jLabel24 = new JLabel();
        pikItGrp1 = new PikItGrp();
        jLabel19 = new JLabel();
        jLabel22 = new JLabel();
        jCboBranch3 = new JCboBranch();
        jCboOrderStatus3 = new JCboOrderStatus();
        jPanel16 = new JPanel();
        jLabel14 = new JLabel();
        jLabel21 = new JLabel();
        jBOSPeriode3 = new JBOSPeriode();
        jBPeriode2 = new JBPeriode();
        jLabel16 = new JLabel();
        pikCust3 = new PikCust();
        jLabel15 = new JLabel();
        pikItem1 = new PikItem();
        jLabel20 = new JLabel();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // jBdbTable2 is the master grid and is bound to dsv.
        jBdbTable2.setDataSet(dsv);
        jBdbTable2.setEnabledAppendRow(false);
        // Mouse clicks on the Master grid go to jBdbTable2MouseClicked.
        jBdbTable2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable2MouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable2);

        // jBdbTable1 is the detail grid and is bound to dsv_detail.
        jBdbTable1.setDataSet(dsv_detail);
        jBdbTable1.setEnabledAppendRow(false);
        // Single and double clicks are told apart in jBdbTable1MouseClicked: one toggles a tick
        // and the other opens the order.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // Key presses on the Detail grid are offered to the handlers found through Lookup.
        jBdbTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Daftar Order Penjualan | Penjualan");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setFont(new Font("Dialog", 1, 11));
        // A tab change only updates the status bar's F1 and F3 keys. It does not reload the newly
        // selected tab.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        // Created as a TitledBorder so that initLang can cast it back and replace the title.
        jPanel6.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel6.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Aktif:");

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setText("Draft:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Cabang:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Status:");

        // Changing the Master status combo adjusts the Aktif combo at once but does not run a
        // query.
        jCboOrderStatus1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCboOrderStatus1ActionPerformed(evt);
            }
        });

        // Holds the Master status, draft, active and branch filters.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
            .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jLabel3)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jCboOrderStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
            .add(29, 29, 29)
            .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
            .add(15, 15, 15)
            .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING)
            .add(jLabel4)
            .add(jLabel7))
            .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
            .add(jLabel5)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
            .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
            .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jCboOrderStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jLabel3))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel7)
            .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel4)
            .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel5)
            .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Periode:");

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Customer:");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikCust1.setOpaque(false);

        jLabel27.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel27.setText("Sales:");

        pikSrep3.setOpaque(false);

        // Holds the Master period, customer and sales-rep filters.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING)
            .add(jLabel1)
            .add(jLabel2)
            .add(jLabel27))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(pikCust1, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)
            .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(pikSrep3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
            .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jLabel2))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jLabel1))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(pikSrep3, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
            .add(jLabel27))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
            .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(304, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
            .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING, false)
            .add(GroupLayout.LEADING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(GroupLayout.LEADING, jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // jScrollPane4 is placed in the Master tab layout without a view. The grid's own
        // jScrollPane2 is not added to any layout here, and init hands both to PanelPaging.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
            .add(jScrollPane4)
            .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
            .addContainerGap())
        );

        // Tabs are added in the order Master, Detail, Analisa Stock. Their indexes 0, 1 and 2 are
        // tested throughout the class.
        jTabbedPane1.addTab("Master", jPanel2);

        jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 10)); // NOI18N
        jLabel17.setText("<html><u>Centang Semua</u></html>");
        // Plain labels act as links here: a mouse click, not a button action, triggers the
        // select-all and clear-all behaviour.
        jLabel17.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel17MouseClicked(evt);
            }
        });

        jLabel18.setFont(new Font("Bitstream Vera Sans", 0, 10)); // NOI18N
        jLabel18.setText("<html><u>Jangan Centang Semua</u></html>");
        jLabel18.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel18MouseClicked(evt);
            }
        });

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
            .add(jLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
            .add(jPanel11Layout.createParallelGroup(GroupLayout.BASELINE)
            .add(jLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnGeneratePengiriman.setFont(new Font("Dialog", 1, 11));
        btnGeneratePengiriman.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png"))); // NOI18N
        // The three generate buttons are all given the same mnemonic, G.
        btnGeneratePengiriman.setMnemonic('G');
        btnGeneratePengiriman.setText("Generate Pengiriman");
        // Each button only forwards to its generate method, which performs its own authorization
        // check.
        btnGeneratePengiriman.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnGeneratePengirimanActionPerformed(evt);
            }
        });

        btnGenerateDO.setFont(new Font("Dialog", 1, 11));
        btnGenerateDO.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png"))); // NOI18N
        btnGenerateDO.setMnemonic('G');
        btnGenerateDO.setText("Generate Order Pengiriman (D.O.)");
        btnGenerateDO.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnGenerateDOActionPerformed(evt);
            }
        });

        btnGenerateSale.setFont(new Font("Dialog", 1, 11));
        btnGenerateSale.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png"))); // NOI18N
        btnGenerateSale.setMnemonic('G');
        btnGenerateSale.setText("Generate Penjualan");
        btnGenerateSale.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnGenerateSaleActionPerformed(evt);
            }
        });

        // The select-all labels sit on the left and the three buttons on the right, in the order
        // DO, Pengiriman, Penjualan.
        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup()
            .add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(btnGenerateDO)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(btnGeneratePengiriman)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(btnGenerateSale))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jPanel9Layout.createParallelGroup(GroupLayout.BASELINE)
            .add(btnGeneratePengiriman)
            .add(btnGenerateDO)
            .add(btnGenerateSale))
        );

        jPanel7.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel7.setOpaque(false);

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setText("Aktif:");

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel12.setText("Draft:");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setText("Cabang:");

        jLabel25.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel25.setText("Sales:");

        pikSrep2.setOpaque(false);

        // Holds the Detail draft, active, branch and sales-rep filters.
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
            .add(0, 0, 0)
            .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jLabel25)
            .add(GroupLayout.TRAILING, jLabel6)
            .add(GroupLayout.TRAILING, jLabel11)
            .add(GroupLayout.TRAILING, jLabel12))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
            .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jCboAktif2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(GroupLayout.TRAILING, jCboIsDraft2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(GroupLayout.TRAILING, jCboBranch2, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(71, Short.MAX_VALUE))
            .add(pikSrep2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
            .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jCboIsDraft2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jLabel12))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jCboAktif2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jLabel11))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jLabel6))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(pikSrep2, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
            .add(jLabel25))
            .addContainerGap())
        );

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setText("Periode:");

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Req. Date:");

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setText("Customer:");

        jBOSPeriode2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikCust2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikCust2.setOpaque(false);

        pikItGrp2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel28.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel28.setText("Item Grup:");

        // Holds the Detail order period, request-date period, customer and item-group filters.
        GroupLayout jPanel14Layout = new GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel14Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jLabel28)
            .add(GroupLayout.TRAILING, jLabel9)
            .add(GroupLayout.TRAILING, jLabel13)
            .add(GroupLayout.TRAILING, jLabel10))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
            .add(pikCust2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jBPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jBOSPeriode2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(pikItGrp2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
        );
        jPanel14Layout.setVerticalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel14Layout.createSequentialGroup()
            .add(jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel10)
            .add(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel13)
            .add(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel9)
            .add(pikCust2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel14Layout.createParallelGroup(GroupLayout.LEADING)
            .add(pikItGrp2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jLabel28)))
        );

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setText("Status:");

        lblDept.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblDept.setText("Dept.:");

        lblPrj.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblPrj.setText("Project:");

        // Gives the Detail filters the same status-to-Aktif coupling as the Master combo.
        jCboOrderStatus2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCboOrderStatus2ActionPerformed(evt);
            }
        });

        pikItem2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel23.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel23.setText("Item:");

        // Holds the Detail item, status, department and project filters.
        GroupLayout jPanel15Layout = new GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(
            jPanel15Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel15Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel15Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jLabel23)
            .add(GroupLayout.TRAILING, jLabel8)
            .add(GroupLayout.TRAILING, lblDept)
            .add(GroupLayout.TRAILING, lblPrj))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel15Layout.createParallelGroup(GroupLayout.LEADING)
            .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(pikDept1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(pikItem2, GroupLayout.PREFERRED_SIZE, 168, GroupLayout.PREFERRED_SIZE)
            .add(jCboOrderStatus2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap())
        );
        jPanel15Layout.setVerticalGroup(
            jPanel15Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel15Layout.createSequentialGroup()
            .add(jPanel15Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel23)
            .add(pikItem2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .add(6, 6, 6)
            .add(jPanel15Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel8)
            .add(jCboOrderStatus2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel15Layout.createParallelGroup(GroupLayout.LEADING)
            .add(lblDept)
            .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel15Layout.createParallelGroup(GroupLayout.LEADING)
            .add(lblPrj)
            .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap())
        );

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
            .add(jPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(14, 14, 14)
            .add(jPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
            .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING, false)
            .add(GroupLayout.LEADING, jPanel8, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
            .add(jPanel15, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
            .add(jPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // jScrollPane3 is the Detail counterpart of jScrollPane4. The Detail grid itself sits in
        // jScrollPane1.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jScrollPane3))
            .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel7, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
        );

        jTabbedPane1.addTab("Detail", jPanel3);

        jScrollPane10.setBackground(new Color(255, 255, 255));

        // The Analisa Stock grid has no mouse listener. Its only action is the F3 key handler.
        jdbTableBPList5.setDataSet(dsv_analisa);
        jdbTableBPList5.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jdbTableBPList5KeyPressed(evt);
            }
        });
        // jScrollPane10 is placed directly in the tab layout, with no paging panel around it.
        jScrollPane10.setViewportView(jdbTableBPList5);

        jPanel12.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel12.setOpaque(false);

        pikSrep1.setOpaque(false);

        jLabel26.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel26.setText("Sales:");

        jLabel24.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel24.setText("Group:");

        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel19.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel19.setText("Status:");

        jLabel22.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel22.setText("Cabang:");

        // Holds the Analisa Stock item-group, sales-rep, status and branch filters.
        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel13Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jLabel24)
            .add(GroupLayout.TRAILING, jLabel26)
            .add(GroupLayout.TRAILING, jLabel19)
            .add(GroupLayout.TRAILING, jLabel22))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(pikSrep1, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE)
            .add(pikItGrp1, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE)
            .add(jPanel13Layout.createParallelGroup(GroupLayout.TRAILING, false)
            .add(GroupLayout.LEADING, jCboOrderStatus3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(GroupLayout.LEADING, jCboBranch3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addContainerGap())
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel13Layout.createSequentialGroup()
            .add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel24)
            .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel26)
            .add(pikSrep1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel19)
            .add(jCboOrderStatus3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel22)
            .add(jCboBranch3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap())
        );

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel14.setText("Periode:");

        jLabel21.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel21.setText("Req. Date:");

        jBOSPeriode3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel16.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel16.setText("Customer:");

        pikCust3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikCust3.setOpaque(false);

        jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel15.setText("Item:");

        pikItem1.setBackground(new Color(204, 204, 204));
        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikItem1.setOpaque(false);

        // Holds the Analisa Stock order period, request-date period, customer and item filters.
        GroupLayout jPanel16Layout = new GroupLayout(jPanel16);
        jPanel16.setLayout(jPanel16Layout);
        jPanel16Layout.setHorizontalGroup(
            jPanel16Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel16Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel16Layout.createParallelGroup(GroupLayout.TRAILING)
            .add(jLabel15)
            .add(jPanel16Layout.createSequentialGroup()
            .add(jLabel14)
            .add(1, 1, 1))
            .add(jLabel21)
            .add(jLabel16))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel16Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBOSPeriode3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jPanel16Layout.createParallelGroup(GroupLayout.TRAILING, false)
            .add(GroupLayout.LEADING, pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(GroupLayout.LEADING, pikCust3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(GroupLayout.LEADING, jBPeriode2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel16Layout.setVerticalGroup(
            jPanel16Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel16Layout.createSequentialGroup()
            .add(jPanel16Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBOSPeriode3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jLabel14))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel16Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jLabel21))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel16Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel16)
            .add(pikCust3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel16Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel15)
            .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap())
        );

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel12Layout.createSequentialGroup()
            .add(jPanel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(235, Short.MAX_VALUE))
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel12Layout.createSequentialGroup()
            .add(jPanel12Layout.createParallelGroup(GroupLayout.TRAILING)
            .add(GroupLayout.LEADING, jPanel16, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
        );

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, jScrollPane10, GroupLayout.DEFAULT_SIZE, 910, Short.MAX_VALUE))
            .addContainerGap())
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jScrollPane10, GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
            .addContainerGap())
        );

        jTabbedPane1.addTab("Analisa Stock", jPanel10);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jTabbedPane1)
            .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jTabbedPane1)
            .addContainerGap())
        );

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("DAFTAR ORDER PENJUALAN");

        // Only New, Edit and Refresh are wired. The other toolbar events are ignored.
        jBToolbarDialog1.setEnableEdit(true);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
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

            // New opens a blank order, Edit opens the current one, and Refresh reloads the
            // selected tab.
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarEditPerformed(evt);
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        // initLang and the tab-change handler never replace this F1 caption, so it keeps this
        // literal text.
        jBStatusbarDialog1.setCaptF1("Cari Nomor");
        // init and every tab change replace these captions with localized ones.
        jBStatusbarDialog1.setCaptF3("Cari PID");
        // F2 stays hidden, and f2Action does nothing.
        jBStatusbarDialog1.setShowF2(false);

        // The content pane stacks the toolbar, the heading label, the tab panel and the status bar
        // from top to bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .add(0, 0, Short.MAX_VALUE)
            .add(jLabel20))
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel20)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(5, 5, 5)
            .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the frame from its preferred sizes, and init centres it afterwards.
        pack();
    }// </editor-fold>

    private void jBdbTable2MouseClicked(MouseEvent evt) {
        // Requiring rows keeps a double click on an empty grid from opening an order.
        if (evt.getClickCount() == 2 && dsv.rowCount() > 0) {
            doEdit();
        }
    }

    /**
     * On the Detail grid, a double click opens the line's order when rows exist, and a single
     * click in the tick column flips that row's flag.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            if (dsv_detail.rowCount() > 0) {
                doEdit();
            }
        } else if (evt.getClickCount() == 1 && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("#")) {
            // Writes by index 0, which is the check column, and changes only the current row.
            // Example: a row showing false becomes true on one click and false again on the next.
            dsv_detail.setBoolean(0, !dsv_detail.getBoolean(0));
        }
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        // The toolbar Refresh takes the same reload path as F5.
        reload();
    }

    private void jBToolbarDialog1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    /**
     * On the Analisa Stock tab F1 is hidden, and f1Action ignores that tab. F3 shows the
     * document-number caption on Master and the PID caption on Detail, both taken from
     * FrmBrowsePurc's bundle.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {
        // Index 2 is Analisa Stock, which has no F1 search.
        if (jTabbedPane1.getSelectedIndex() != 2) {
            jBStatusbarDialog1.setShowF1(true);
            if (jTabbedPane1.getSelectedIndex() == 0) {
                jBStatusbarDialog1.setCaptF3(l.getMessageUI(FrmBrowsePurc.class, "jBStatusbarDialog1.f3.docno.text"));
                jBStatusbarDialog1.setShowF3(true);
            } else if (jTabbedPane1.getSelectedIndex() == 1) {
                jBStatusbarDialog1.setCaptF3(l.getMessageUI(FrmBrowsePurc.class, "jBStatusbarDialog1.f3.pid.text"));
                jBStatusbarDialog1.setShowF3(true);
            } else {
                jBStatusbarDialog1.setShowF3(true);
            }
        } else {
            jBStatusbarDialog1.setShowF1(false);
        }
    }

    private void jdbTableBPList5KeyPressed(KeyEvent evt) {
        // F3 opens DlgSODO for the current analysis row only when the view has rows.
        if (evt.getKeyCode() == KeyEvent.VK_F3 && dsv_analisa.getRowCount() > 0) {
            // A new dialog is created for each F3 press.
            DlgSODO dlg = new DlgSODO();
            dlg.setItemID(dsv_analisa.getString("itemid"));
            dlg.setItemDesc(dsv_analisa.getString("itemdesc"));
            dlg.setQtySO(dsv_analisa.getString("qtyso"));
            dlg.setQtyStock(dsv_analisa.getString("qtystock"));
            dlg.setVisible(true);
            // The item id, description and both quantities are passed as strings before the dialog
            // is shown. Load runs after setVisible returns.
            dlg.Load();
        }
    }

    private void btnGenerateSaleActionPerformed(ActionEvent evt) {
        // Creates a sales document from the ticked Detail lines.
        doGeneratePenjualan();
    }

    private void btnGenerateDOActionPerformed(ActionEvent evt) {
        // Creates a delivery order from the ticked Detail lines of a single order.
        doGenerateOrderPengiriman();
    }

    private void btnGeneratePengirimanActionPerformed(ActionEvent evt) {
        // Creates a delivery from the ticked Detail lines.
        doGeneratePengiriman();
    }

    /**
     * Walks all rows of the given view. For each ticked row it loads that row's order through
     * SOTrans and throws on the first order that is inactive, still a draft, has an empty aprby
     * while APR_ENABLED is set, or has no detail rows. It returns nothing, so success simply means
     * no exception was thrown. The view's cursor is left on its last row.
     */
    private void Generate_SO(DataSetView dsv) throws Exception {
        SOTrans sotrans = new SOTrans();

        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            if (dsv.getBoolean(0)) {
                String sono = dsv.getString("sono");
                sotrans.LoadID(sono);

                // The checks run in a fixed order. An order that is both inactive and a draft
                // therefore reports ex.aktif, not ex.draft.
                if (!sotrans.getDataSetMaster().getBoolean("active")) {
                    // The order number is formatted into the message, so the user sees which order
                    // failed.
                    throw new Exception(String.format(getResourcesUI("ex.aktif"), sono));
                } else if (sotrans.getDataSetMaster().getBoolean("isdraft")) {
                    throw new Exception(String.format(getResourcesUI("ex.draft"), sono));
                } else if (!sotrans.getDataSetMaster().getString("custid").equalsIgnoreCase(sotrans.getDataSetMaster().getString("custid"))) {
                    throw new Exception(getResourcesUI("ex.custsame"));
                } else if (Reg.getInstance().getValueBoolean("APR_ENABLED") && (("").equals(sotrans.getDataSetMaster().getString("aprby"))
                        || sotrans.getDataSetMaster().getString("aprby").length() == 0)) {
                    throw new Exception(getResourcesUI("ex.approve"));
                } else if (sotrans.getDataSetDetail().rowCount() < 1) {
                    // An order with no detail rows fails last, after the header checks.
                    throw new Exception(String.format(getResourcesUI("ex.sodempty"), sono));
                }
            }
        }
    }

    /**
     * "Jangan Centang Semua" clears all flags, and jLabel17 sets them all.
     */
    private void jLabel18MouseClicked(MouseEvent evt) {
        // Clears every tick on the Detail tab.
        setCheckboxDetail(false);
    }

    private void jLabel17MouseClicked(MouseEvent evt) {
        // Ticks every Detail row.
        setCheckboxDetail(true);
    }

    private void jBdbTable1KeyPressed(KeyEvent evt) {
        // Each BrowseSODetailKeyHandler registered in the default Lookup is offered the key in
        // Lookup order, and the first one that reports it handled stops the loop. With none
        // registered, the key has no effect here.
        Collection<? extends BrowseSODetailKeyHandler> lookupAll
                = Lookup.getDefault().lookupAll(BrowseSODetailKeyHandler.class);
        // The loop ends early only when a handler reports the event as handled.
        for (BrowseSODetailKeyHandler browseSODetailKeyHandler : lookupAll) {
            boolean handled = browseSODetailKeyHandler.isHandled(evt);
            if (handled) {
                break;
            }
        }

    }

    /**
     * These indexes are positions in JCboOrderStatus and JCboAktif. Status index 2 moves Aktif to
     * index 1, and status index 0 or 1 moves it to index 0. Reordering either combo's items
     * changes this coupling.
     */
    private void jCboOrderStatus1ActionPerformed(ActionEvent evt) {
        if (jCboOrderStatus1.getSelectedIndex() == 2) {
            jCboAktif1.setSelectedIndex(1);
        } else if (jCboOrderStatus1.getSelectedIndex() == 1 || jCboOrderStatus1.getSelectedIndex() == 0) {
            jCboAktif1.setSelectedIndex(0);
        }
    }

    /**
     * Same coupling for the Detail tab. It also decides whether checkEnableGenerate enables the
     * buttons after the next refresh.
     */
    private void jCboOrderStatus2ActionPerformed(ActionEvent evt) {
        if (jCboOrderStatus2.getSelectedIndex() == 2) {
            jCboAktif2.setSelectedIndex(1);
        } else if (jCboOrderStatus2.getSelectedIndex() == 1 || jCboOrderStatus2.getSelectedIndex() == 0) {
            jCboAktif2.setSelectedIndex(0);
        }
    }

    private void setCheckbox(boolean b) {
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
     * Sets the flag on every row loaded in dsv_detail. The finally restores the original cursor
     * row even if a write fails.
     */
    private void setCheckboxDetail(boolean b) {
        // The current row index is saved first so the user's cursor ends up back where it was.
        int bookmark = dsv_detail.getRow();
        try {
            // Only rows loaded in dsv_detail are written.
            for (int i = 0; i < dsv_detail.getRowCount(); i++) {
                dsv_detail.goToRow(i);
                dsv_detail.setBoolean("check", b);
            }
        } finally {
            dsv_detail.goToRow(bookmark);
        }
    }

    /**
     * Sets captions, widths, visibility and the date format of the Master columns. Columns are
     * addressed by name, so the names in SQL and in this method must match.
     */
    private void initTable() {
        // Every column starts read-only. Only the detail check column is made editable again.
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }

        qds.getColumn("sono").setCaption(l.getMessageBL(SO.class, "col.sono"));
        qds.getColumn("sono").setWidth(9);

        qds.getColumn("sodate").setCaption(l.getMessageBL(SO.class, "col.sodate"));
        qds.getColumn("sodate").setWidth(8);

        qds.getColumn("bpname").setCaption(l.getMessageBL(SO.class, "col.custname"));
        qds.getColumn("bpname").setWidth(17);

        qds.getColumn("total").setCaption(l.getMessageBL(SO.class, "col.total"));
        qds.getColumn("total").setWidth(10);

        // Both sostatus and sostatusdesc are hidden, although sostatusdesc is still given a
        // caption and width.
        qds.getColumn("sostatus").setVisible(0);
        qds.getColumn("sostatusdesc").setVisible(0);
        qds.getColumn("sostatusdesc").setCaption(l.getMessageBL(SO.class, "col.sostatus"));
        qds.getColumn("sostatusdesc").setWidth(4);

        qds.getColumn("istaxed").setCaption(l.getMessageBL(SO.class, "col.istaxed"));
        qds.getColumn("istaxed").setWidth(7);

        qds.getColumn("taxinc").setCaption(l.getMessageBL(SO.class, "col.taxinc"));
        qds.getColumn("taxinc").setWidth(5);

        qds.getColumn("active").setCaption(l.getMessageBL(SO.class, "col.active"));
        qds.getColumn("active").setWidth(4);

        // Order dates are shown in year-month-day form using UIMgr's shared formatter.
        qds.getColumn("sodate").setFormatter(UIMgr.getDateYMD());

        // Captions assigned after this call hold whatever setBrowseUICaption does to those
        // columns.
        UIMgr.setBrowseUICaption(qds);

        qds.getColumn("branchname").setCaption(l.getMessageBL(SO.class, "col.branchid"));
        qds.getColumn("branchname").setWidth(8);
        // docno takes its caption from Purc's bundle, not SO's.
        qds.getColumn("docno").setCaption(l.getMessageBL(Purc.class, "col.docno"));
        qds.getColumn("docno").setWidth(8);

        // The down-payment columns come from the LEFT JOIN on dp and are null for orders that have
        // no down payment. Their captions come from DP's bundle.
        qds.getColumn("dpamt").setCaption(l.getMessageBL(DP.class, "col.dpamt"));
        qds.getColumn("dpamt").setWidth(8);
        qds.getColumn("usedamt").setCaption(l.getMessageBL(DP.class, "col.usedamt"));
        qds.getColumn("usedamt").setWidth(8);
        qds.getColumn("dpbal").setCaption(l.getMessageBL(DP.class, "col.dpbal"));
        qds.getColumn("dpbal").setWidth(8);

        // These second assignments replace the earlier ones, so istaxed and taxinc end with width
        // 4.
        qds.getColumn("istaxed").setCaption(l.getMessageBL(SO.class, "col.istaxed"));
        qds.getColumn("istaxed").setWidth(4);

        qds.getColumn("taxinc").setCaption(l.getMessageBL(SO.class, "col.taxinc"));
        qds.getColumn("taxinc").setWidth(4);
    }

    /**
     * Makes column 0 the tickable "#" column, gives the visible line and header fields captions
     * and widths, and hides raw ids, currency, rates, terms and other header values that stay
     * loaded in each row.
     */
    private void initTable_detail() {
        for (int i = 0; i < qds_detail.getColumnCount(); i++) {
            qds_detail.getColumn(i).setEditable(false);
        }

        // Column 0 is the only editable column, and its caption "#" is what the click handler
        // matches.
        qds_detail.getColumn(0).setWidth(2);
        qds_detail.getColumn(0).setCaption("#");
        qds_detail.getColumn(0).setEditable(true);

        qds_detail.getColumn("sono").setCaption(l.getMessageBL(SO.class, "col.sono"));
        qds_detail.getColumn("sono").setWidth(9);

        qds_detail.getColumn("sodate").setCaption(l.getMessageBL(SO.class, "col.sodate"));
        qds_detail.getColumn("sodate").setWidth(9);

        qds_detail.getColumn("bpname").setCaption(l.getMessageBL(SO.class, "col.custname"));
        qds_detail.getColumn("bpname").setWidth(17);

        // Item id and description come from the joined item row and use Item's bundle.
        qds_detail.getColumn("itemid").setCaption(l.getMessageBL(Item.class, "col.itemid"));
        qds_detail.getColumn("itemid").setWidth(7);

        qds_detail.getColumn("itemdesc").setCaption(l.getMessageBL(Item.class, "col.itemdesc"));
        qds_detail.getColumn("itemdesc").setWidth(17);

        // The PID column is shown only when the PID_ENABLED registry flag is on. The F3 PID search
        // does not depend on it.
        if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
            qds_detail.getColumn("pid").setCaption(l.getMessageBL(SOD.class, "col.pid"));
            qds_detail.getColumn("pid").setWidth(7);
        } else {
            qds_detail.getColumn("pid").setVisible(0);
        }

        // qty and unit are the quantity and unit as entered on the line.
        qds_detail.getColumn("qty").setCaption(l.getMessageBL(SOD.class, "col.qty"));
        qds_detail.getColumn("qty").setWidth(4);

        qds_detail.getColumn("unit").setCaption(l.getMessageBL(SOD.class, "col.unit"));
        qds_detail.getColumn("unit").setWidth(6);

        // qty_delivered and sisa take their captions from this form's own bundle, while the
        // neighbouring columns use SOD's.
        qds_detail.getColumn("qty_delivered").setCaption(getResourcesUI("col.qty_delivered"));
        qds_detail.getColumn("qty_delivered").setWidth(10);

        qds_detail.getColumn("qty_bo").setCaption(l.getMessageBL(SOD.class, "col.qtybo"));
        qds_detail.getColumn("qty_bo").setWidth(10);

        // sisa is computed in SQL as fqtyztoqty1(itemid, qty, unit) minus qtydelivered minus
        // qtybo, and then passed to fqty1desc. Example: if the conversion gives 10, with 4
        // delivered and 1 back-ordered, fqty1desc receives 5.
        qds_detail.getColumn("sisa").setCaption(getResourcesUI("col.sisa"));
        qds_detail.getColumn("sisa").setWidth(10);

        // Index 2 is sodate in SQL_detail.
        qds_detail.getColumn(2).setFormatter(UIMgr.getDateYMD());
        qds_detail.getColumn("reqdate").setCaption(l.getMessageBL(SOD.class, "col.reqdate"));
        qds_detail.getColumn("reqdate").setWidth(12);
        qds_detail.getColumn("reqdate").setFormatter(UIMgr.getDateYMD());

        // custid stays in each row though hidden, because validateDataToImport compares it across
        // ticked rows.
        qds_detail.getColumn("custid").setVisible(0);
        qds_detail.getColumn("sodno").setVisible(0);
        // The raw qtydelivered is hidden, and its fqty1desc text in qty_delivered is shown
        // instead.
        qds_detail.getColumn("qtydelivered").setVisible(0);

        // listprice is made visible explicitly and is the only price column shown.
        qds_detail.getColumn("listprice").setVisible(1);
        qds_detail.getColumn("listprice").setCaption(l.getMessageBL(SOD.class, "col.listprice"));
        qds_detail.getColumn("whid").setVisible(0);
        qds_detail.getColumn("qtyx").setVisible(0);
        qds_detail.getColumn("discexp").setVisible(0);
        qds_detail.getColumn("discexpm").setVisible(0);
        qds_detail.getColumn("deptid").setVisible(0);
        qds_detail.getColumn("prjid").setVisible(0);
        qds_detail.getColumn("taxid").setVisible(0);

        // Department and project are shown by name from the LEFT JOINs and are null for lines
        // without them.
        qds_detail.getColumn("deptname").setCaption(l.getMessageBL(SOD.class, "col.deptid"));
        qds_detail.getColumn("deptname").setWidth(10);

        qds_detail.getColumn("prjname").setCaption(l.getMessageBL(SOD.class, "col.prjid"));
        qds_detail.getColumn("prjname").setWidth(10);

        qds_detail.getColumn("sodnote").setCaption(l.getMessageBL(SOD.class, "col.sodnote"));
        qds_detail.getColumn("sodnote").setWidth(10);

        // istaxed and taxinc are hidden but are still compared by validateDataToImport.
        qds_detail.getColumn("istaxed").setVisible(0);
        qds_detail.getColumn("taxinc").setVisible(0);
        // By position these are deptid and taxinc in SQL_detail, which are also hidden by name
        // above.
        qds_detail.getColumn(19).setVisible(0);
        qds_detail.getColumn(27).setVisible(0);
        qds_detail.getColumn("freight").setVisible(0);
        // crcid is hidden but is read by validateDataToImport to require a single currency.
        qds_detail.getColumn("crcid").setVisible(0);
        qds_detail.getColumn("excrate").setVisible(0);
        qds_detail.getColumn("fisrate").setVisible(0);
        qds_detail.getColumn("termtype").setVisible(0);
        qds_detail.getColumn("earlydisc").setVisible(0);
        qds_detail.getColumn("latecharge").setVisible(0);
        qds_detail.getColumn("duedays").setVisible(0);
        qds_detail.getColumn("discdays").setVisible(0);
        qds_detail.getColumn("sonote").setVisible(0);
        qds_detail.getColumn("custpono").setVisible(0);
        qds_detail.getColumn("shipid").setVisible(0);
        // branchid is hidden, and branchname is shown instead. The hidden id is what
        // validateDataToImport compares.
        qds_detail.getColumn("branchid").setVisible(0);
        qds_detail.getColumn("fobid").setVisible(0);
        qds_detail.getColumn("srepid").setVisible(0);
        qds_detail.getColumn("shipto").setVisible(0);
        qds_detail.getColumn("billto").setVisible(0);

        qds_detail.getColumn("branchname").setCaption(l.getMessageBL(SO.class, "col.branchid"));
        qds_detail.getColumn("branchname").setWidth(8);
    }

    /**
     * fsodo_stock must return itemid, itemdesc, qtyso and qtystock. The F3 handler on this grid
     * reads the same names.
     */
    private void initTable_analisa() {
        for (int i = 0; i < qds_analisa.getColumnCount(); i++) {
            qds_analisa.getColumn(i).setEditable(false);
        }

        qds_analisa.getColumn("itemid").setCaption(l.getMessageBL(Item.class, "col.itemid"));
        qds_analisa.getColumn("itemid").setWidth(7);

        qds_analisa.getColumn("itemdesc").setCaption(l.getMessageBL(Item.class, "col.itemdesc"));
        qds_analisa.getColumn("itemdesc").setWidth(25);

        // The qtyso caption comes from Stock's bundle, and qtystock's comes from this form's own
        // bundle.
        qds_analisa.getColumn("qtyso").setCaption(l.getMessageBL(Stock.class, "col.qtyso"));
        qds_analisa.getColumn("qtyso").setWidth(12);

        qds_analisa.getColumn("qtystock").setCaption(getResourcesUI("col.qtystock"));
        qds_analisa.getColumn("qtystock").setWidth(12);

    }

    private void checkEnableGenerate() {
        // The three generate buttons are enabled only when the detail status combo is at index 0,
        // 1 or 2, Aktif is at index 0 and Draft is at index 1, which are the indexes init
        // preselects for the Detail tab. This runs after each Refresh_detail and at the end of
        // init, so changing a combo alone does not change the buttons until the next refresh.
        boolean enable = jCboOrderStatus2.getSelectedIndex() >= 0
                && jCboOrderStatus2.getSelectedIndex() < 3
                && jCboAktif2.getSelectedIndex() == 0
                && jCboIsDraft2.getSelectedIndex() == 1;
        // One flag drives all three buttons. No button has a rule of its own.
        btnGeneratePengiriman.setEnabled(enable);
        btnGenerateDO.setEnabled(enable);
        btnGenerateSale.setEnabled(enable);
    }

    /**
     * Every checked detail row must have the same customer, branch, currency, taxed flag and
     * tax-inclusive flag. The first checked row sets the values that the later rows must match.
     * The branch comparison ignores case and the others don't. For example, with three checked
     * lines whose customers are C1, C1 and C2, the third line throws ex.custsame.
     */
    private void validateDataToImport(String to) throws Exception {
        // countChecked is used only to detect, after the loop, that no row was ticked.
        int countChecked = 0;
        String lastBranch = null;
        String lastCrc = null;
        Boolean lastTax = null;
        Boolean lastTaxInc = null;
        String lastCust = null;
        String lastSO = null;
        // The loop moves the cursor of dsv_detail and leaves it on the last row, and the import
        // called next receives this same view.
        for (int i = 0; i < dsv_detail.getRowCount(); i++) {
            dsv_detail.goToRow(i);
            if (dsv_detail.getBoolean("check")) {
                if (lastCust == null) {
                    // A null value in the first ticked row leaves this slot empty. The next ticked
                    // row's value then becomes the reference. The same holds for branch and
                    // currency.
                    lastCust = dsv_detail.getString("custid");
                } else if (!lastCust.equals(dsv_detail.getString("custid"))) {
                    throw new Exception(String.format(getResourcesUI("ex.custsame")));
                }
                if (lastBranch == null) {
                    lastBranch = dsv_detail.getString("branchid");
                } else if (!lastBranch.equalsIgnoreCase(dsv_detail.getString("branchid"))) {
                    throw new Exception(String.format(getResourcesUI("ex.branchsame")));
                }
                if (lastCrc == null) {
                    lastCrc = dsv_detail.getString("crcid");
                } else if (!lastCrc.equals(dsv_detail.getString("crcid"))) {
                    throw new Exception(String.format(getResourcesUI("ex.crcsame")));
                }
                if (lastTax == null) {
                    lastTax = dsv_detail.getBoolean("istaxed");
                } else if (lastTax != dsv_detail.getBoolean("istaxed")) {
                    throw new Exception(String.format(getResourcesUI("ex.taxsame")));
                }
                if (lastTaxInc == null) {
                    lastTaxInc = dsv_detail.getBoolean("taxinc");
                } else if (!lastTaxInc.equals(dsv_detail.getBoolean("taxinc"))) {
                    throw new Exception(String.format(getResourcesUI("ex.taxincsame")));
                }
                // Only the "DeO" mode also requires every checked line to come from one order.
                // "Sale" and "Deli" accept lines from several orders that pass the checks above.
                if (to.equals("DeO")) {
                    if (lastSO == null) {
                        lastSO = dsv_detail.getString("sono");
                    } else if (!lastSO.equals(dsv_detail.getString("sono"))) {
                        throw new Exception(String.format(getResourcesUI("ex.sosame")));
                    }
                }
                // A row is counted only after all of its comparisons have passed.
                countChecked++;
            }
        }
        // No checked row throws ex.soempty, the same text shown when the view is empty.
        if (countChecked == 0) {
            throw new Exception(getResourcesUI("ex.soempty"));
        }
    }

    /**
     * Creating a sale needs the NEW right on OBJID_SALE. An empty view is reported directly.
     * Validation and import errors are both shown under the ex.importso heading.
     */
    private void doGeneratePenjualan() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID_SALE, "NEW");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        try {
            // The empty-view case is checked before validation, so it is reported with ex.soempty
            // alone, without the ex.importso heading.
            if (dsv_detail.getRowCount() > 0) {
                validateDataToImport("Sale");
                try {
                    // A new sales form is created on each click.
                    SalesForm f = SalesFormFactory.getDefault().createSalesForm();
                    // The new form is added to the main frame before the import, so it is already
                    // open when importSOFromBrowseSO runs.
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                    // The whole view is passed, checked and unchecked rows alike. Validation above
                    // has already required at least one checked row and consistent header values.
                    f.importSOFromBrowseSO(dsv_detail);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importso"), ex, this, logger);
                }
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.soempty"));
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.importso"), ex, this, logger);
        }
    }

    private void doGeneratePengiriman() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        // Same flow as doGeneratePenjualan, with the NEW right on OBJID_DELI and validation in
        // "Deli" mode.
        dlgAuth.showAuth(OBJID_DELI, "NEW");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        try {
            if (dsv_detail.getRowCount() > 0) {
                validateDataToImport("Deli");
                try {
                    // The delivery form receives the same view after validation has passed in Deli
                    // mode.
                    DeliForm f = DeliFormFactory.getDefault().createDeliForm();
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                    f.importSOFromBrowseSO(dsv_detail);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importso"), ex, this, logger);
                }
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.soempty"));
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.importso"), ex, this, logger);
        }
    }

    private void doGenerateOrderPengiriman() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        // Same flow, with the NEW right on OBJID_DEO and validation in "DeO" mode, which also
        // limits the checked lines to a single order.
        dlgAuth.showAuth(OBJID_DEO, "NEW");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        try {
            if (dsv_detail.getRowCount() > 0) {
                validateDataToImport("DeO");
                try {
                    // The delivery-order form gets the view only after the single-order rule has
                    // passed.
                    DeOForm f = DeOFormFactory.getDefault().createDeOForm();
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                    f.importSOFromBrowseSO(dsv_detail);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importso"), ex, this, logger);
                }
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.soempty"));
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.importso"), ex, this, logger);
        }
    }

    /**
     * Cancelling the dialog returns null and skips the reload. The term is cleared afterwards
     * either way.
     */
    @Override
    public void f1Action() {
        // Ignored on Analisa Stock, whose query has no order-number condition.
        if (jTabbedPane1.getSelectedIndex() != 2) {
            // Example: entering 123 sets SONo, reload then runs the selected tab's query with the
            // so.sono condition, and SONo is cleared, so the next F5 shows the list without it.
            SONo = JOptionPane.showInputDialog(this, getResourcesUI("ex.sono"));
            if (SONo != null) {
                reload();
            }
            SONo = null;
        }
    }

    @Override
    public void f2Action() {
    }

    @Override
    public void f3Action() {
        // F3 searches by PID on Detail and by document number on Master.
        if (jTabbedPane1.getSelectedIndex() == 1) {
            if (jTabbedPane1.getSelectedIndex() == 1) {
                // The PID prompt comes from this form's bundle. The DocNo prompt below comes from
                // FrmBrowsePurc's.
                PID = JOptionPane.showInputDialog(this, getResourcesUI("ex.pid"));
                if (PID != null) {
                    reload();
                }
                PID = null;
            }
        } else if (jTabbedPane1.getSelectedIndex() == 0) {
            DocNo = JOptionPane.showInputDialog(this, l.getMessageUI(FrmBrowsePurc.class, "ex.docno"));
            if (DocNo != null) {
                reload();
            }
            DocNo = null;
        }
    }

    @Override
    public void f5Action() {
        // F5 reloads the selected tab with the current filter values.
        reload();
    }

    /**
     * The order matters: widgets first, then localized texts that overwrite the literals from
     * initComponents, then read-only tables, then paging, which needs the built layouts, and only
     * then the first loads.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();

        // These casts require initComponents to have given jPanel2 and jPanel3 an org.jdesktop
        // GroupLayout. PanelPaging works through those layouts.
        overlayLayout = (GroupLayout) jPanel2.getLayout();
        overlayLayout2 = (GroupLayout) jPanel3.getLayout();
        // jScrollPane4 is the scroll pane placed in the tab's layout, and jScrollPane2 holds the
        // master grid. The detail pair below is set up the same way.
        panelPaging = new PanelPaging(this, jScrollPane4, jScrollPane2, overlayLayout); //masternya jadi yg disini
        panelPaging2 = new PanelPaging(this, jScrollPane3, jScrollPane1, overlayLayout2); //detailnya jadi yg disini
        // Periods and combos are given their defaults before each refresh because the refresh
        // reads the filter widgets directly.
        jBOSPeriode1.resetSelected();

        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        // Selecting index 1 fires jCboOrderStatus1ActionPerformed, which already puts Aktif at
        // index 0. The next line sets the same index explicitly.
        jCboOrderStatus1.setSelectedIndex(1);
        jCboAktif1.setSelectedIndex(0);
        // Draft index 1 is the same index that checkEnableGenerate requires on the Detail side.
        jCboIsDraft1.setSelectedIndex(1);
        jBdbTable1.requestFocus();

        // Paging stays in reset mode through the first Refresh and Refresh_detail and is switched
        // off again once both have loaded.
        panelPaging.setReset(true);
        panelPaging2.setReset(true);
        jBStatusbarDialog1.setShowF3(true);
        // The F3 caption starts as the document-number text because the Master tab is selected
        // first.
        jBStatusbarDialog1.setCaptF3(l.getMessageUI(FrmBrowsePurc.class, "jBStatusbarDialog1.f3.docno.text"));
        // First Master load, with reset mode on for both paging panels.
        Refresh();

        jBOSPeriode2.resetSelected();
        jBPeriode1.resetSelected();
        // The Detail defaults mirror the Master ones: status index 1, Aktif index 0 and Draft
        // index 1.
        jCboOrderStatus2.setSelectedIndex(1);
        jCboAktif2.setSelectedIndex(0);
        jCboIsDraft2.setSelectedIndex(1);
        // Centres the frame once pack has given it a size.
        ScreenManager.setCenter(this);
        jBdbTable1.requestFocus();
        // The Detail tab loads after its defaults are set, so its checkEnableGenerate call sees
        // the enabling indexes.
        Refresh_detail();

        // The Analisa Stock filters get defaults here, but that tab's query runs only when the
        // user refreshes while it is selected.
        jBOSPeriode3.resetSelected();
        jBPeriode2.resetSelected();
        // Status index 1 matches the default on the other two tabs.
        jCboOrderStatus3.setSelectedIndex(1);
        // Repeats the call already made at the end of Refresh_detail.
        checkEnableGenerate();
        panelPaging.setReset(false);
        panelPaging2.setReset(false);
        // The paging controls are made visible only after both first loads.
        panelPaging.handleVisibility(true);
        panelPaging2.handleVisibility(true);
    }

    /**
     * Replaces the literal texts set in initComponents, so it must run after it.
     */
    private void initLang() {
        // The window title, heading, filter labels, link labels and button texts all come from the
        // bundle looked up under this class.
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));

        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        lblDept.setText(getResourcesUI("lblDept.text"));
        lblPrj.setText(getResourcesUI("lblPrj.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));

        jLabel14.setText(getResourcesUI("jLabel14.text"));
        jLabel15.setText(getResourcesUI("jLabel15.text"));
        jLabel24.setText(getResourcesUI("jLabel24.text"));

        jLabel16.setText(getResourcesUI("jLabel16.text"));
        jLabel26.setText(getResourcesUI("jLabel26.text"));
        jLabel21.setText(getResourcesUI("jLabel21.text"));
        jLabel17.setText(getResourcesUI("jLabel17.text"));
        jLabel18.setText(getResourcesUI("jLabel18.text"));
        jLabel19.setText(getResourcesUI("jLabel19.text"));
        jLabel22.setText(getResourcesUI("jLabel22.text"));
        jLabel23.setText(getResourcesUI("jLabel23.text"));
        jLabel25.setText(getResourcesUI("jLabel25.text"));
        jLabel27.setText(getResourcesUI("jLabel27.text"));
        jLabel28.setText(getResourcesUI("jLabel28.text"));

        // Generate button texts are replaced here. Their mnemonics stay as set in initComponents.
        btnGenerateSale.setText(getResourcesUI("btnGenerateSale.text"));
        btnGenerateDO.setText(getResourcesUI("btnGenerateDO.text"));
        btnGeneratePengiriman.setText(getResourcesUI("btnGeneratePengiriman.text"));

        ((TitledBorder) jPanel6.getBorder()).setTitle(getResourcesUI("jPanel6.border.Title"));
        ((TitledBorder) jPanel7.getBorder()).setTitle(getResourcesUI("jPanel7.border.Title"));
        ((TitledBorder) jPanel12.getBorder()).setTitle(getResourcesUI("jPanel12.border.Title"));
        // Tab titles are set by index and follow the order the tabs were added.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel2.TabTitle"));
        // Index 1 is the Detail tab, and index 2 is Analisa Stock.
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel3.TabTitle"));
        jTabbedPane1.setTitleAt(2, getResourcesUI("jPanel10.TabTitle"));
    }

    /**
     * Keys are looked up under the runtime class, so a subclass would read its own bundle.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Same lookup as getResourcesUI, but through the business-layer bundles.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Same lookup, but through the library bundles.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Returns the frame itself, which is the component the BrowseSOForm interface exposes.
     */
    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    /**
     * Refreshes only the selected tab. The other tabs keep their last results.
     */
    public void Load() {
        doRefresh();
    }

    /**
     * Load runs with both paging panels in reset mode, and the mode is switched off afterwards.
     * The toolbar refresh, F5 and the F1 and F3 searches all go through here.
     */
    private void reload() {
        // Both panels are put in reset mode even though only the selected tab's query runs.
        panelPaging.setReset(true);
        panelPaging2.setReset(true);
        Load();
        panelPaging.setReset(false);
        panelPaging2.setReset(false);
    }
    // Variables declaration
    private JButton btnGenerateDO;
    private JButton btnGeneratePengiriman;
    private JButton btnGenerateSale;
    /**
     * jBOSPeriode1, 2 and 3 are the order-date periods of Master, Detail and Analisa Stock.
     */
    private JBOSPeriode jBOSPeriode1;
    private JBOSPeriode jBOSPeriode2;
    private JBOSPeriode jBOSPeriode3;
    /**
     * jBPeriode1 and jBPeriode2 filter by line request date on Detail and on Analisa Stock.
     */
    private JBPeriode jBPeriode1;
    private JBPeriode jBPeriode2;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    /**
     * Aktif combos: 1 belongs to Master and 2 to Detail. Analisa Stock has no Aktif filter.
     */
    private JCboAktif jCboAktif1;
    private JCboAktif jCboAktif2;
    /**
     * Branch combos, one per tab, numbered in tab order.
     */
    private JCboBranch jCboBranch1;
    private JCboBranch jCboBranch2;
    private JCboBranch jCboBranch3;
    /**
     * Draft combos for Master and Detail. Analisa Stock has no draft filter.
     */
    private JCboIsDraft jCboIsDraft1;
    private JCboIsDraft jCboIsDraft2;
    /**
     * Order status combos, one per tab. Each starts at index 1.
     */
    private JCboOrderStatus jCboOrderStatus1;
    private JCboOrderStatus jCboOrderStatus2;
    private JCboOrderStatus jCboOrderStatus3;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane10;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JTabbedPane jTabbedPane1;
    /**
     * jdbTableBPList5 is the Analisa Stock grid.
     */
    private JBdbTable jdbTableBPList5;
    private JLabel lblDept;
    private JLabel lblPrj;
    /**
     * Customer pickers by tab: 1 Master, 2 Detail, 3 Analisa Stock.
     */
    private PikCust pikCust1;
    private PikCust pikCust2;
    private PikCust pikCust3;
    private PikDept pikDept1;
    /**
     * pikItGrp1 filters Analisa Stock by i.itgrpid directly, and pikItGrp2 filters Detail through
     * fitgrplist.
     */
    private PikItGrp pikItGrp1;
    private PikItGrp pikItGrp2;
    /**
     * pikItem1 filters Analisa Stock and pikItem2 filters Detail.
     */
    private PikItem pikItem1;
    private PikItem pikItem2;
    private PikPrj pikPrj1;
    /**
     * Sales-rep pickers: pikSrep3 on Master, pikSrep2 on Detail, pikSrep1 on Analisa Stock.
     */
    private PikSrep pikSrep1;
    private PikSrep pikSrep2;
    private PikSrep pikSrep3;
    // End of variables declaration
}
