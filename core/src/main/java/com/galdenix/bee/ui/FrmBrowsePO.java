/*
 * Lists orders from the po table in a two-tab internal frame. The master tab shows one row per
 * order and the detail tab one row per order line joined from pod. Each tab builds its own SQL
 * from its filter widgets, runs it through a QueryDataSet and hands the rows to a DataSetView that
 * feeds a JBdbTable. A PanelPaging sees the SQL before the query opens and the data set after.
 * Toolbar buttons, double-clicks and the F1, F3 and F5 keys route through doNew, doEdit and
 * reload, and reload refreshes only the selected tab. Checked detail lines that pass
 * validateDataToImport go to a new form from PRcvFormFactory.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.PO;
import com.galdenix.bee.bl.POD;
import com.galdenix.bee.bl.POTrans;
import com.galdenix.bee.bl.Purc;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.abstraction.POForm;
import com.galdenix.bee.ui.abstraction.PRcvForm;
import com.galdenix.bee.ui.abstraction.browse.BrowsePOForm;
import com.galdenix.bee.ui.factory.form.POFormFactory;
import com.galdenix.bee.ui.factory.form.PRcvFormFactory;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboOrderStatus;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbComboBox;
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
import com.jidesoft.swing.OverlayableUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal frame that implements the browse-form, resource and paging contracts. Tab index 0 is
 * the master tab and index 1 the detail tab, because initComponents adds them in that order. Every
 * index check in the class (doEdit, f3Action, Load, the tab listener, initLang) relies on that
 * order, so reordering or inserting tabs changes which query each action touches.
 */
public class FrmBrowsePO extends InternalFrameBrowse implements BrowsePOForm, ResourceGetter, Paginable {

    private static final Logger logger = LoggerFactory.getLogger(FrmBrowsePO.class);
    /**
     * Master query result. Refresh closes it and reopens it with a freshly built query each time,
     * so its columns are recreated and initTable must style them again after every open.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * Detail query result with one row per joined order line. Its column 0 is the literal false
     * aliased as check, which the detail tab uses as its per-row selection flag for generating,
     * validating and the check-all links.
     */
    private final QueryDataSet qds_detail = new QueryDataSet();
    /**
     * View over qds's storage data set that jBdbTable1 displays. Refresh reattaches it to the
     * storage after each reopen, so the table keeps its binding while the rows underneath change.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * View that jBdbTable2 displays. Its cursor is shared by the table, the check-all helper,
     * validation and the import, and each of these moves it.
     */
    private final DataSetView dsv_detail = new DataSetView();
    /**
     * Master query: one row per order with vendor name, currency symbol, branch name and
     * down-payment amounts. The CASE turns the status codes N, P, UF and F into display text, and
     * any other code yields NULL because there is no ELSE. Branch and dp are LEFT JOINs, so an
     * order without them still appears with null columns. bp and crc are inner joins, so an order
     * whose vendor or currency row is missing is left out.
     */
    private static final String SQL = "SELECT po.pono, po.podate, bpname, crc.crcsymbol, " +
            "po.Total, po.postatus, (CASE WHEN po.postatus='N' THEN 'Belum Diterima' WHEN po.postatus='P' THEN 'Diterima Sebagian' WHEN po.postatus='UF' THEN 'Belum diterima penuh' WHEN po.postatus='F' THEN 'Diterima Penuh' END) as postatusdesc, " +
            "po.active, po.potype, fPOPaid(po.pono) as bayar, b.branchname, po.docno, dp.dpamt, dp.usedamt, dp.dpbal, po.istaxed, po.taxinc "
            + "FROM po "
            + "JOIN bp ON po.vendorid=bp.bpid "
            + "LEFT JOIN branch b ON b.branchid=po.branchid "
            + "JOIN crc ON crc.crcid=po.crcid "
            + "LEFT JOIN dp ON dp.refno=po.pono";
    /**
     * Detail query joining each order line with its order, vendor, warehouse and item, plus
     * optional department, project and branch. For sisa, fqtyztoqty1 is applied to qty and unit,
     * and qtydelivered and qtybo are subtracted from its result: a result of 10 with 4 delivered
     * and 1 back-ordered passes 5 to fqty1desc. The SELECT order matters because initTable_detail
     * hides columns 20 and 28 by position.
     */
    private static final String SQL_detail = "SELECT " +
            "false AS check, po.pono, po.podate, bpname, pod.podno, w.whname, pod.itemid, i.itemdesc, pod.pid, pod.qty, pod.unit, " +
            "fqty1desc(pod.itemid, pod.qtydelivered) as qty_delivered," +
            "fqty1desc(pod.itemid, pod.qtybo) as qty_bo, " +
            "fqty1desc(pod.itemid,(fqtyztoqty1(pod.itemid, pod.qty, pod.unit)-pod.qtydelivered-pod.qtybo)) as sisa, " +
            "po.vendorid, pod.qtydelivered, pod.listprice, pod.whid, " +
            "pod.qtyx, pod.discexp, pod.deptid, pod.prjid, pod.taxid, " +
            "pod.reqdate, d.deptname, p.prjname, b.branchname, po.istaxed," +
            "po.postatus,(CASE WHEN po.postatus='N' THEN 'Belum Diterima' WHEN po.postatus='P' THEN 'Diterima Sebagian' WHEN po.postatus='UF' THEN 'Belum diterima penuh' WHEN po.postatus='F' THEN 'Diterima Penuh' END) as postatusdesc, " +
            "po.taxinc, po.discexp as mdisc, po.freight, po.crcid, " +
            "po.excrate, po.fisrate, po.termtype, po.earlydisc, " +
            "po.latecharge, po.duedays, po.discdays, po.ponote, " +
            "po.branchid, pod.podnote, po.aprby "
            + "FROM po "
            + "JOIN bp ON po.vendorid=bp.bpid "
            + "JOIN pod ON pod.pono=po.pono "
            + "LEFT JOIN branch b ON b.branchid=po.branchid "
            + "JOIN wh w ON w.whid=pod.whid "
            + "JOIN item i ON pod.itemid=i.itemid "
            + "LEFT JOIN dept d ON pod.deptid=d.deptid "
            + "LEFT JOIN prj p ON pod.prjid=p.prjid ";
    /**
     * One-shot search values. f1Action sets PONo and f3Action sets PID or DocNo (declared below),
     * each for a single reload, and then clears it back to null. Refresh and Refresh_detail read
     * them while building their WHERE clauses.
     */
    private String PONo = null;
    private String PID = null;
    public static int POPRCV = 1;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Authorisation object ids. OBJID is checked with OPN before editing and is also given to the
     * toolbar. OBJID_PRCV is checked with NEW before generating from the detail tab.
     */
    private static final String OBJID = "215002";
    private static final String OBJID_PRCV = "215004";
    String DocNo = null;
    /**
     * GroupLayouts of the master and detail tab panels. init reads them after initComponents and
     * passes them to the two PanelPaging objects.
     */
    private GroupLayout overlayLayout;
    private GroupLayout overlayLayout2;
    /**
     * Paging helpers for the master and detail queries. Each receives the SQL before its query
     * opens and the data set after. Their reset flags are raised only during init's first loads
     * and while reload runs.
     */
    private PanelPaging panelPaging;
    private PanelPaging panelPaging2;
    private JButton btnGeneratePRcv;
    /**
     * Filter widgets are created in initComponents. Those numbered 1, plus jCboApr, filter the
     * master tab. Those numbered 2 or 3, plus jCboApr1, pikItem1, pikDept1 and pikPrj1, filter the
     * detail tab.
     */
    private JBOSPeriode jBOSPeriode1;
    private JBOSPeriode jBOSPeriode2;
    private JBOSPeriode jBOSPeriode3;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JCboAktif jCboAktif1;
    private JCboAktif jCboAktif2;
    private JBdbComboBox jCboApr;
    private JBdbComboBox jCboApr1;
    private JCboBranch jCboBranch1;
    private JCboBranch jCboBranch2;
    private JCboIsDraft jCboIsDraft1;
    private JCboIsDraft jCboIsDraft2;
    private JCboOrderStatus jCboOrderStatus1;
    private JCboOrderStatus jCboOrderStatus2;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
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
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel13;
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
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JTabbedPane jTabbedPane1;
    private JLabel lblDept;
    private JLabel lblPrj;
    private PikDept pikDept1;
    private PikItem pikItem1;
    private PikPrj pikPrj1;
    private PikVendor pikVendor1;
    private PikVendor pikVendor2;

    /**
     * Creates new form BrowsePO
     */
    public FrmBrowsePO() {
        // All setup runs in init, including the first load of both tabs, so constructing the frame
        // already queries the database.
        init();
    }

    /**
     * Makes both tables read-only through TableUtil. Column-level editability is set separately
     * after each open by initTable and initTable_detail.
     */
    private void initForm() {
        boolean tableIsRO = true;
        TableUtil.setReadOnlyTable(jBdbTable1, tableIsRO);
        TableUtil.setReadOnlyTable(jBdbTable2, tableIsRO);
    }

    /**
     * Rebuilds the master query from the master filter widgets, reopens qds and reattaches dsv.
     * Conditions accumulate in filter_qds and setWHERE attaches them once. Rows are ordered by
     * order date newest first and then order number descending, so the latest orders head the
     * first page.
     */
    private void Refresh() {
        StringBuffer sql_qds = new StringBuffer(SQL);
        StringBuffer filter_qds = new StringBuffer();

        /*BEGIN*/
        if (PONo != null) {
            // PONo is tested only for null. An empty answer to the F1 prompt therefore still adds
            // a pattern filter on empty text, unlike DocNo below, which also needs a length above
            // zero.
            JBSQL.ANDFilter(filter_qds, JBSQL.filterUpperLike("po.pono", PONo));
        }

        /*Document No.*/
        if (DocNo != null && DocNo.length() > 0) {
            JBSQL.ANDFilter(filter_qds, JBSQL.filterUpperLike("po.docno", DocNo));
        }

        /*Vendor*/
        JBSQL.ANDFilterPicker(filter_qds, "po.vendorid", pikVendor1);
        /*PO Date periode*/
        JBSQL.ANDFilterPeriode(filter_qds, "po.podate", jBOSPeriode1);
        /*Draft*/
        if (jCboIsDraft1.getKeyValue() != null) {
            // The draft key value is pasted straight into the SQL text. The combo's key must
            // therefore already be a SQL boolean literal that the database accepts after
            // po.isdraft=.
            JBSQL.ANDFilter(filter_qds, "po.isdraft=" + jCboIsDraft1.getKeyValue());
        }
        // filter order status
        if (jCboOrderStatus1.getKeyValue() != null) {
            // Each status key maps to one condition, compared ignoring case. UF is the only one
            // that is not an equality: it keeps every status but F, so N, P and UF orders all
            // match. Any other key adds no condition.
            if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter_qds, "po.postatus='F'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("N")) {
                JBSQL.ANDFilter(filter_qds, "po.postatus='N'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("P")) {
                JBSQL.ANDFilter(filter_qds, "po.postatus='P'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("UF")) {
                JBSQL.ANDFilter(filter_qds, "po.postatus<>'F'");
            }
        }
        // The active combo goes straight to ANDFilterCombo. The branch combo below is added only
        // when its key is non-null.
        JBSQL.ANDFilterCombo(filter_qds, "po.active", jCboAktif1);
        //jCboBranch
        if (jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter_qds, "po.branchid", jCboBranch1);
        }

        // Indexes follow the model set in initComponents. 0 (All) and -1 (no selection) add
        // nothing. 1 (Approved) keeps aprby<>'', which in SQL also drops rows where aprby is null.
        // 2 (Not Approved) keeps only null aprby, so an order whose aprby is an empty string
        // matches neither 1 nor 2.
        if (jCboApr.getSelectedIndex() != -1) {
            if (jCboApr.getSelectedIndex() == 1) {
                JBSQL.ANDFilter(filter_qds, "po.aprby<>''");
            }
            if (jCboApr.getSelectedIndex() == 2) {
                JBSQL.ANDFilter(filter_qds, "po.aprby is null");
            }
        }

        JBSQL.setWHERE(sql_qds, filter_qds);

        JBSQL.setORDERBY(sql_qds, "po.PODate DESC, po.PONo DESC");
        // The paging panel gets the finished buffer after ORDER BY is set and before the buffer is
        // turned into the query text. Any change it makes to the SQL therefore reaches the
        // database.
        panelPaging.handlePrePagination(sql_qds);
        // Closes the data set before the query is replaced, so Refresh can run any number of times
        // on the same QueryDataSet.
        if (qds.isOpen()) {
            qds.close();
        }
        // Automatic metadata lookup is turned off, so no row identifier is discovered from the
        // database. The row id is set by hand right after open instead.
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql_qds.toString()));
        qds.open();
        // Marks pono as the row identifier column of the master result.
        qds.setRowId("pono", true);
        /*END*/
        panelPaging.handlePostPagination(qds);

        // Captions, widths and visibility are applied after open because the columns exist only
        // once the query has run. Every open recreates them.
        initTable();
        if (dsv.isOpen()) {
            dsv.close();
        }
        // dsv is closed first because it may still be bound to the storage from the previous open.
        // It is then attached to the new storage and reopened for jBdbTable1.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Detail counterpart of Refresh. It adds PID, item, request-date period, department and
     * project filters to the vendor, period, draft, status, active, branch and approval filters
     * that mirror the master tab. It ends by recomputing the generate button, because that button
     * depends on the detail filter combos.
     */
    private void Refresh_detail() {
        StringBuffer sql_qds_detail = new StringBuffer(SQL_detail);
        StringBuffer filter_qds_detail = new StringBuffer();

        /*BEGIN detail*/
        if (PONo != null) {
            JBSQL.ANDFilter(filter_qds_detail, JBSQL.filterUpperLike("po.pono", PONo));
        }
        // PID, unlike PONo, is ignored when it is empty.
        if (PID != null && PID.length() > 0) {
            JBSQL.ANDFilter(filter_qds_detail, JBSQL.filterUpperLike("pod.pid", PID));
        }
        /*Vendor*/
        JBSQL.ANDFilterPicker(filter_qds_detail, "po.vendorid", pikVendor2);
        /*Item*/
        JBSQL.ANDFilterPicker(filter_qds_detail, "pod.itemid", pikItem1);
        /*PO Date periode*/
        JBSQL.ANDFilterPeriode(filter_qds_detail, "po.podate", jBOSPeriode2);
        /*Request Date periode*/
        JBSQL.ANDFilterPeriode(filter_qds_detail, "pod.reqdate", jBOSPeriode3);
        /*Draft*/
        if (jCboIsDraft2.getKeyValue() != null) {
            JBSQL.ANDFilter(filter_qds_detail, "po.isdraft=" + jCboIsDraft2.getKeyValue());
        }
        // filter order status
        if (jCboOrderStatus2.getKeyValue() != null) {
            // Same status mapping as in Refresh. A change to what a status key filters must be
            // made in both methods to keep the tabs consistent.
            if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter_qds_detail, "po.postatus='F'");
            } else if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("N")) {
                JBSQL.ANDFilter(filter_qds_detail, "po.postatus='N'");
            } else if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("P")) {
                JBSQL.ANDFilter(filter_qds_detail, "po.postatus='P'");
            } else if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("UF")) {
                JBSQL.ANDFilter(filter_qds_detail, "po.postatus<>'F'");
            }
        }
        // The active filter is written out here instead of using ANDFilterCombo. Key TRUE gives
        // po.active=true and FALSE gives po.active=false, compared ignoring case, and any other
        // non-null key adds nothing.
        if (jCboAktif2.getKeyValue() != null) {
            if (jCboAktif2.getKeyValue().equalsIgnoreCase("TRUE")) {
                JBSQL.ANDFilter(filter_qds_detail, "po.active=true");
            } else if (jCboAktif2.getKeyValue().equalsIgnoreCase("FALSE")) {
                JBSQL.ANDFilter(filter_qds_detail, "po.active=false");
            }
        }
        if (jCboBranch2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter_qds_detail, "po.branchid", jCboBranch2);
        }

        // Same approval mapping as the master tab, read from jCboApr1, whose model has the same
        // three items.
        if (jCboApr1.getSelectedIndex() != -1) {
            if (jCboApr1.getSelectedIndex() == 1) {
                JBSQL.ANDFilter(filter_qds_detail, "po.aprby<>''");
            }
            if (jCboApr1.getSelectedIndex() == 2) {
                JBSQL.ANDFilter(filter_qds_detail, "po.aprby is null");
            }
        }

        /*Department*/
        JBSQL.ANDFilterPicker(filter_qds_detail, "pod.deptid", pikDept1);
        /*Project*/
        JBSQL.ANDFilterPicker(filter_qds_detail, "pod.prjid", pikPrj1);

        JBSQL.setWHERE(sql_qds_detail, filter_qds_detail);

        JBSQL.setORDERBY(sql_qds_detail, "po.PODate DESC, po.PONo DESC");

        // As on the master tab, the paging panel sees the SQL buffer before the query text is
        // taken from it, and the data set after the query opens.
        panelPaging2.handlePrePagination(sql_qds_detail);
        if (qds_detail.isOpen()) {
            qds_detail.close();
        }
        qds_detail.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds_detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql_qds_detail.toString()));
        qds_detail.open();
        panelPaging2.handlePostPagination(qds_detail);
        qds_detail.setRowId("pono", true);

        /*END detail*/
        initTable_detail();
        if (dsv_detail.isOpen()) {
            dsv_detail.close();
        }
        dsv_detail.setStorageDataSet(qds_detail.getStorageDataSet());
        dsv_detail.open();

        // Recomputed on every detail refresh, so the button follows the filter combos as they
        // stood when the query ran.
        checkEnableGenerate();
    }

    /**
     * @SuppressWarnings("unchecked") <editor-fold defaultstate="collapsed"
     * desc="Generated Code">//GEN-BEGIN:initComponents
     */
    private void initComponents() {

        // The two table scroll panes repaint any Jide overlay along with themselves. They are not
        // placed in a layout here. init passes them to the PanelPaging objects together with
        // jScrollPane3 and jScrollPane4, which are the panes placed in the tab layouts.
        jScrollPane1 = new JScrollPane() {

            @Override
            public void repaint(long tm, int x, int y, int width, int height) {
                super.repaint(tm, x, y, width, height);
                OverlayableUtils.repaintOverlayable(this);
            }
        };
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        jScrollPane2 = new JScrollPane() {

            @Override
            public void repaint(long tm, int x, int y, int width, int height) {
                super.repaint(tm, x, y, width, height);
                OverlayableUtils.repaintOverlayable(this);
            }
        };
        jBdbTable2 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel13 = new JPanel();
        jPanel6 = new JPanel();
        jCboIsDraft1 = new com.galdenix.bee.ui.myswing.JCboIsDraft();
        jLabel25 = new JLabel();
        jCboAktif1 = new com.galdenix.bee.ui.myswing.JCboAktif();
        jLabel21 = new JLabel();
        jLabel22 = new JLabel();
        jCboBranch1 = new com.galdenix.bee.ui.myswing.JCboBranch();
        jPanel7 = new JPanel();
        jLabel7 = new JLabel();
        jBOSPeriode1 = new com.galdenix.bee.ui.myswing.JBOSPeriode();
        jLabel19 = new JLabel();
        pikVendor1 = new com.galdenix.bee.ui.myswing.PikVendor();
        jLabel23 = new JLabel();
        jCboOrderStatus1 = new com.galdenix.bee.ui.myswing.JCboOrderStatus();
        jLabel24 = new JLabel();
        jCboApr = new JBdbComboBox();
        jPanel4 = new JPanel();
        jScrollPane3 = new JScrollPane();
        jPanel3 = new JPanel();
        jPanel9 = new JPanel();
        jPanel5 = new JPanel();
        jCboIsDraft2 = new com.galdenix.bee.ui.myswing.JCboIsDraft();
        jLabel14 = new JLabel();
        jCboAktif2 = new com.galdenix.bee.ui.myswing.JCboAktif();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jCboBranch2 = new com.galdenix.bee.ui.myswing.JCboBranch();
        jPanel8 = new JPanel();
        pikPrj1 = new com.galdenix.bee.ui.myswing.PikPrj();
        pikDept1 = new com.galdenix.bee.ui.myswing.PikDept();
        lblDept = new JLabel();
        lblPrj = new JLabel();
        jLabel13 = new JLabel();
        jCboApr1 = new JBdbComboBox();
        jLabel12 = new JLabel();
        jCboOrderStatus2 = new com.galdenix.bee.ui.myswing.JCboOrderStatus();
        jPanel10 = new JPanel();
        jLabel6 = new JLabel();
        jBOSPeriode2 = new com.galdenix.bee.ui.myswing.JBOSPeriode();
        jLabel2 = new JLabel();
        jBOSPeriode3 = new com.galdenix.bee.ui.myswing.JBOSPeriode();
        jLabel9 = new JLabel();
        pikVendor2 = new com.galdenix.bee.ui.myswing.PikVendor();
        pikItem1 = new PikItem();
        jLabel15 = new JLabel();
        jPanel11 = new JPanel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        btnGeneratePRcv = new JButton();
        jScrollPane4 = new JScrollPane();
        jLabel20 = new JLabel();
        jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // jBdbTable1 is bound to dsv before any rows exist. Refresh later attaches storage to the
        // same view, so the binding never has to be redone.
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

        // Same binding for the detail table. Its click handler also toggles the check column.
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

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Title is replaced by the resource text in initLang.
        setTitle("Daftar Order Pembelian | Pembelian");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        // Switching tabs only changes the F3 caption and does not reload. Each tab keeps showing
        // whatever its last refresh fetched until F5, the toolbar refresh or a search prompt
        // reloads it.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanel13.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel13.setOpaque(false);

        jLabel25.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel25.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel25.setText("Draft:");

        jLabel21.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel21.setText("Aktif:");

        jLabel22.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel22.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel22.setText("Cabang:");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel22)
                    .add(jLabel25)
                    .add(jLabel21))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jCboIsDraft1, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                    .add(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jCboAktif1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel25)
                    .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel21)
                    .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel22)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Periode:");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel19.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel19.setText("Vendor:");

        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikVendor1.setOpaque(false);

        jLabel23.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel23.setText("Status:");

        jCboOrderStatus1.setIsPRcv(true);
        // Changing the status also moves the active combo; see jCboOrderStatus1ActionPerformed.
        jCboOrderStatus1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboOrderStatus1ActionPerformed(evt);
            }
        });

        jLabel24.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel24.setText("Approval:");

        jCboApr.setBackground(new Color(255, 255, 255));
        // The item order is what Refresh's index checks assume: 0 All, 1 Approved, 2 Not Approved.
        jCboApr.setModel(new DefaultComboBoxModel<>(new String[]{"All", "Approved", "Not Approved"}));

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel24)
                    .add(GroupLayout.TRAILING, jLabel23)
                    .add(GroupLayout.TRAILING, jLabel19, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel7))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboOrderStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboApr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel19)
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboOrderStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel23))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboApr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel24))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Master filter box: jPanel7 holds period, vendor, status and approval, and jPanel6 beside
        // it holds draft, active and branch.
        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel7, GroupLayout.PREFERRED_SIZE, 329, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(321, Short.MAX_VALUE))
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // jPanel4 has no children and only reserves space below the results area of the master
        // tab.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 881, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        // Master tab stacks the filter box, the jScrollPane3 placeholder used by the master
        // PanelPaging, and jPanel4.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jScrollPane3))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Added first, so the master tab is index 0.
        jTabbedPane1.addTab("Master", jPanel2);

        jPanel9.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel9.setOpaque(false);

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Draft:");

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Aktif:");

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Cabang:");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel10)
                    .add(jLabel14)
                    .add(jLabel11))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboIsDraft2, 0, 0, Short.MAX_VALUE)
                    .add(jCboAktif2, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
        // The draft, active and branch combos on the detail tab share one width.
        jPanel5Layout.linkSize(new Component[]{jCboAktif2, jCboBranch2, jCboIsDraft2}, GroupLayout.HORIZONTAL);

        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel14)
                    .add(jCboIsDraft2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel10)
                    .add(jCboAktif2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        lblDept.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblDept.setText("Dept.:");

        lblPrj.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblPrj.setText("Project:");

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Approval:");

        jCboApr1.setBackground(new Color(255, 255, 255));
        jCboApr1.setModel(new DefaultComboBoxModel<>(new String[]{"All", "Approved", "Not Approved"}));

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Status:");

        jCboOrderStatus2.setIsPRcv(true);
        // Detail status changes move jCboAktif2 the same way the master handler moves jCboAktif1.
        jCboOrderStatus2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboOrderStatus2ActionPerformed(evt);
            }
        });

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel12)
                    .add(GroupLayout.TRAILING, jLabel13, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, lblDept)
                    .add(GroupLayout.TRAILING, lblPrj))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboApr1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .add(jCboOrderStatus2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(24, 24, 24))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel8Layout.createSequentialGroup()
                .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboOrderStatus2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel12))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel13)
                    .add(jCboApr1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblDept)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblPrj)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel10.setOpaque(false);

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Periode:");

        jBOSPeriode2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Req. Date:");

        jBOSPeriode3.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Vendor:");

        pikVendor2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikVendor2.setOpaque(false);

        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Item:");

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
                .add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel6)
                    .add(GroupLayout.TRAILING, jLabel2)
                    .add(GroupLayout.TRAILING, jLabel9, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel15, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikItem1, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                    .add(pikVendor2, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                    .add(jBOSPeriode3, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                    .add(jBOSPeriode2, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)))
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
                .add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6)
                    .add(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel9)
                    .add(pikVendor2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel15))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Detail filter box: jPanel10 holds period, request date, vendor and item. jPanel8 holds
        // status, approval, department and project. jPanel5 holds draft, active and branch.
        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel9Layout.createSequentialGroup()
                .add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel8, GroupLayout.PREFERRED_SIZE, 98, Short.MAX_VALUE)
                    .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel17.setText("<html><u>Centang Semua</u></html>");
        // These two links under the detail table set or clear the check flag on every detail row
        // through setCheckboxDetail.
        jLabel17.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel17MouseClicked(evt);
            }
        });

        jLabel18.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel18.setText("<html><u>Jangan Centang Semua</u></html>");
        jLabel18.addMouseListener(new MouseAdapter() {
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

        btnGeneratePRcv.setFont(new Font("Dialog", 1, 11));
        // The image must be on the classpath at this path. getResource returns null otherwise, and
        // the ImageIcon constructor does not accept a null URL.
        btnGeneratePRcv.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png")));
        btnGeneratePRcv.setMnemonic('G');
        btnGeneratePRcv.setText("Generate Penerimaan Pembelian");
        // Whether the button is enabled is driven by checkEnableGenerate, not by toolbar
        // permissions. Rights are checked when it is pressed.
        btnGeneratePRcv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGeneratePRcvActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jScrollPane4)
                    .add(GroupLayout.LEADING, jPanel3Layout.createSequentialGroup()
                        .add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, 403, Short.MAX_VALUE)
                        .add(btnGeneratePRcv))
                    .add(GroupLayout.LEADING, jPanel9, GroupLayout.PREFERRED_SIZE, 883, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnGeneratePRcv))
                .addContainerGap())
        );

        // Added second, so the detail tab is index 1.
        jTabbedPane1.addTab("Detail", jPanel3);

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
        jLabel20.setText("DAFTAR ORDER PEMBELIAN");

        // Edit is enabled explicitly and cancel, delete, open, print, save and void are disabled.
        // Only New, Edit and Refresh have handlers below; the other listener methods are empty.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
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
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        // F2 is hidden and f2Action does nothing. The F3 caption set here is replaced in init and
        // on every tab change.
        jBStatusbarDialog1.setCaptF3("Cari PID");
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(jLabel20))
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel20)
                .add(4, 4, 4)
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(5, 5, 5)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the frame from the preferred sizes of the layouts above, and init then
        // centres it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sets the F3 caption from FrmBrowsePurc's resources: the PID text on the detail tab and the
     * document-number text on the master tab. This matches what f3Action prompts for on each tab.
     * F3 stays shown in both cases.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        if (jTabbedPane1.getSelectedIndex() == 1) {
            jBStatusbarDialog1.setCaptF3(l.getMessageUI(FrmBrowsePurc.class, "jBStatusbarDialog1.f3.pid.text"));
            jBStatusbarDialog1.setShowF3(true);
        } else {
            jBStatusbarDialog1.setCaptF3(l.getMessageUI(FrmBrowsePurc.class, "jBStatusbarDialog1.f3.docno.text"));
            jBStatusbarDialog1.setShowF3(true);
        }
    }//GEN-LAST:event_jTabbedPane1StateChanged

    /**
     * Toolbar refresh goes through reload, so paging is reset and only the selected tab is queried
     * again.
     */
    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        reload();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void btnGeneratePRcvActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnGeneratePRcvActionPerformed
        doGeneratePRcv();
    }//GEN-LAST:event_btnGeneratePRcvActionPerformed

    /**
     * For each checked row of the given view, loads the stored order by pono through POTrans. It
     * throws if the order is inactive, still a draft, unapproved while APR_ENABLED is on, or has
     * no detail rows. The first failing order stops the loop. Column 0 of the view must be the
     * boolean check column, as in dsv_detail. The cursor is left on the last row, not restored.
     */
    private void Generate_PO(DataSetView dsv) throws Exception {
        POTrans potrans = new POTrans();

        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            if (dsv.getBoolean(0)) {
                String pono = dsv.getString("pono");
                potrans.LoadID(pono);
                if (potrans.getDataSetMaster().getBoolean("active") == false) {
                    // ex.active, ex.isdraft and ex.emptyitem are format strings that receive the
                    // order number, so the message names the failing order.
                    throw new Exception(String.format(getResourcesUI("ex.active"), pono));
                }
                if (potrans.getDataSetMaster().getBoolean("isdraft") == true) {
                    throw new Exception(String.format(getResourcesUI("ex.isdraft"), pono));
                }
                if (!potrans.getDataSetMaster().getString("vendorid").equalsIgnoreCase(potrans.getDataSetMaster().getString("vendorid"))) {
                    throw new Exception(getResourcesUI("ex.vendorsame"));
                }
                // Approval is enforced only when the registry flag APR_ENABLED is true. In that
                // case an empty aprby on the loaded order fails it.
                if (Reg.getInstance().getValueBoolean("APR_ENABLED") && ("".equals(potrans.getDataSetMaster().getString("aprby")) || potrans.getDataSetMaster().getString("aprby").length() == 0)) {
                    throw new Exception(getResourcesUI("ex.approve"));
                }
                if (potrans.getDataSetDetail().rowCount() < 1) {
                    throw new Exception(String.format(getResourcesUI("ex.emptyitem"), pono));
                }
            }
        }
    }

    /**
     * jLabel18 clears and jLabel17 sets the check flag on every detail row.
     */
    private void jLabel18MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel18MouseClicked
        setCheckboxDetail(false);
    }//GEN-LAST:event_jLabel18MouseClicked

    private void jLabel17MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel17MouseClicked
        setCheckboxDetail(true);
    }//GEN-LAST:event_jLabel17MouseClicked

    /**
     * Opens an empty order form in the main frame: it is added there first and then told to start
     * a new order. No DlgAuth prompt is shown on this path, unlike doEdit.
     */
    private void doNew() {
        POForm f = POFormFactory.getDefault().createPOForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    /**
     * Asks DlgAuth for OPN rights on OBJID, and nothing opens when getSelectedID is null. The
     * order number comes from the current row: column 0 of the master view, or column 1 of the
     * detail view because the detail query starts with the check column. With an empty table the
     * prompt still appears, and then nothing opens.
     */
    private void doEdit() {
        //check authmgr
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "OPN");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }


        if (jTabbedPane1.getSelectedIndex() == 0) {
            if (dsv.getRowCount() > 0) {
                POForm f = POFormFactory.getDefault().createPOForm();
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                f.doEdit(dsv.getString(0));
            }
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            if (dsv_detail.getRowCount() > 0) {
                POForm f = POFormFactory.getDefault().createPOForm();
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                f.doEdit(dsv_detail.getString(1));
            }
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
     * Sets check to b on every detail row. The cursor position is saved first and restored in
     * finally, so the user's current row survives even if a setBoolean fails midway. An empty view
     * skips the loop.
     */
    private void setCheckboxDetail(boolean b) {
        int bookmark = dsv_detail.getRow();
        try {
            for (int i = 0; i < dsv_detail.getRowCount(); i++) {
                dsv_detail.goToRow(i);
                dsv_detail.setBoolean("check", b);

            }
        } finally {
            dsv_detail.goToRow(bookmark);
        }
    }

    private void jBdbTable2KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable2KeyPressed
    }//GEN-LAST:event_jBdbTable2KeyPressed

    /**
     * A double-click with rows present opens the line's order through doEdit, which prompts for
     * rights. A single click in the column captioned # toggles check on the current row, column 0
     * being that column. Any other single click does nothing.
     */
    private void jBdbTable2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable2MouseClicked
        if (evt.getClickCount() == 2) {
            //mouse double click
            if (dsv_detail.rowCount() > 0) {
                doEdit();
            }
        } else if (evt.getClickCount() == 1 && jBdbTable2.getSelectedColumnName().equalsIgnoreCase("#")) {
            //mouse single click on column check
            dsv_detail.setBoolean(0, !dsv_detail.getBoolean(0));
        }
    }//GEN-LAST:event_jBdbTable2MouseClicked

    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    }//GEN-LAST:event_jBdbTable1KeyPressed

    /**
     * Only a double-click with rows present opens the order. The master query has no check column
     * to toggle.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2 && dsv.rowCount() > 0) {
            doEdit();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Keeps the active combo in step with the status. Status index 2 selects active index 1,
     * indexes 0 and 1 select active index 0, and any other index leaves it alone. On the detail
     * tab, checkEnableGenerate needs active index 0, so picking status index 2 there disables
     * generation at the next detail refresh unless active is set back to 0.
     */
    private void jCboOrderStatus1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCboOrderStatus1ActionPerformed
        if (jCboOrderStatus1.getSelectedIndex() == 2) {
            jCboAktif1.setSelectedIndex(1);
        } else if (jCboOrderStatus1.getSelectedIndex() == 1 || jCboOrderStatus1.getSelectedIndex() == 0) {
            jCboAktif1.setSelectedIndex(0);
        }
    }//GEN-LAST:event_jCboOrderStatus1ActionPerformed

    /**
     * Detail-tab twin of the handler above, acting on jCboAktif2.
     */
    private void jCboOrderStatus2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCboOrderStatus2ActionPerformed
        if (jCboOrderStatus2.getSelectedIndex() == 2) {
            jCboAktif2.setSelectedIndex(1);
        } else if (jCboOrderStatus2.getSelectedIndex() == 1 || jCboOrderStatus2.getSelectedIndex() == 0) {
            jCboAktif2.setSelectedIndex(0);
        }
    }//GEN-LAST:event_jCboOrderStatus2ActionPerformed

    /**
     * Makes every master column read-only, then sets captions from business-layer resources and
     * widths. The names must match the column names in the query result. Column 1 is podate and
     * gets the year-month-day formatter. setBrowseUICaption runs before the five down-payment and
     * tax captions are set, so those five win over anything it set for them.
     */
    private void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("pono").setCaption(l.getMessageBL(PO.class, "col.pono"));
        qds.getColumn("pono").setWidth(9);
        qds.getColumn("podate").setCaption(l.getMessageBL(PO.class, "col.podate"));
        qds.getColumn("podate").setWidth(9);
        qds.getColumn("bpname").setCaption(l.getMessageBL(PO.class, "col.vendorname"));
        qds.getColumn("bpname").setWidth(20);
        qds.getColumn("branchname").setCaption(l.getMessageBL(PO.class, "col.branchid"));
        qds.getColumn("branchname").setWidth(8);
        qds.getColumn("docno").setCaption(l.getMessageBL(Purc.class, "col.docno"));
        qds.getColumn("docno").setWidth(8);
        qds.getColumn("total").setCaption(l.getMessageBL(PO.class, "col.total"));
        qds.getColumn("total").setWidth(10);
        // postatusdesc gets a caption and width but stays hidden, and postatus, potype and bayar
        // are hidden too.
        qds.getColumn("postatus").setVisible(0);
        qds.getColumn("postatusdesc").setVisible(0);
        qds.getColumn("postatusdesc").setCaption(l.getMessageBL(PO.class, "col.postatus"));
        qds.getColumn("postatusdesc").setWidth(10);
        qds.getColumn("active").setCaption(l.getMessageBL(PO.class, "col.active"));
        qds.getColumn("active").setWidth(4);
        qds.getColumn("potype").setVisible(0);
        qds.getColumn("bayar").setCaption(getResourcesUI("col.bayar"));
        qds.getColumn("bayar").setWidth(4);
        qds.getColumn("bayar").setVisible(0);
        qds.getColumn(1).setFormatter(UIMgr.getDateYMD());
        UIMgr.setBrowseUICaption(qds);
        qds.getColumn("dpamt").setCaption(l.getMessageBL(DP.class, "col.dpamt"));
        qds.getColumn("dpamt").setWidth(8);
        qds.getColumn("usedamt").setCaption(l.getMessageBL(DP.class, "col.usedamt"));
        qds.getColumn("usedamt").setWidth(8);
        qds.getColumn("dpbal").setCaption(l.getMessageBL(DP.class, "col.dpbal"));
        qds.getColumn("dpbal").setWidth(8);
        qds.getColumn("istaxed").setCaption(l.getMessageBL(PO.class, "col.istaxed"));
        qds.getColumn("istaxed").setWidth(4);
        qds.getColumn("taxinc").setCaption(l.getMessageBL(PO.class, "col.taxinc"));
        qds.getColumn("taxinc").setWidth(4);
    }

    /**
     * Same treatment for the detail query, except column 0, the check flag. That column is made
     * editable and captioned #, the caption jBdbTable2MouseClicked looks for before toggling it.
     */
    private void initTable_detail() {
        for (int i = 0; i < qds_detail.getColumnCount(); i++) {
            qds_detail.getColumn(i).setEditable(false);
        }

        qds_detail.getColumn(0).setWidth(2);
        qds_detail.getColumn(0).setCaption("#");
        qds_detail.getColumn(0).setEditable(true);

        qds_detail.getColumn("pono").setCaption(l.getMessageBL(PO.class, "col.pono"));
        qds_detail.getColumn("pono").setWidth(9);
        qds_detail.getColumn("podate").setCaption(l.getMessageBL(PO.class, "col.podate"));
        qds_detail.getColumn("podate").setWidth(9);
        qds_detail.getColumn("bpname").setCaption(l.getMessageBL(PO.class, "col.vendorname"));
        qds_detail.getColumn("bpname").setWidth(18);
        qds_detail.getColumn("branchname").setCaption(l.getMessageBL(PO.class, "col.branchid"));
        qds_detail.getColumn("branchname").setWidth(8);
        qds_detail.getColumn("whname").setCaption(l.getMessageBL(POD.class, "col.whid"));
        qds_detail.getColumn("whname").setWidth(7);
        qds_detail.getColumn("itemid").setCaption(l.getMessageBL(Item.class, "col.itemid"));
        qds_detail.getColumn("itemid").setWidth(7);
        qds_detail.getColumn("itemdesc").setCaption(l.getMessageBL(Item.class, "col.itemdesc"));
        qds_detail.getColumn("itemdesc").setWidth(25);
        // pid is hidden by default and shown, captioned PID, only when the PID_ENABLED registry
        // flag is true.
        qds_detail.getColumn("pid").setVisible(0);
        if (Reg.getInstance().getValueBoolean("PID_ENABLED")) {
            qds_detail.getColumn("pid").setCaption("PID");
            qds_detail.getColumn("pid").setWidth(7);
            qds_detail.getColumn("pid").setVisible(1);
        }
        qds_detail.getColumn("qty").setCaption(l.getMessageBL(POD.class, "col.qty"));
        qds_detail.getColumn("qty").setWidth(4);
        qds_detail.getColumn("unit").setCaption(l.getMessageBL(POD.class, "col.unit"));
        qds_detail.getColumn("unit").setWidth(6);
        qds_detail.getColumn("qty_delivered").setCaption(l.getMessageBL(POD.class, "col.qtydelivered"));
        qds_detail.getColumn("qty_delivered").setWidth(10);
        qds_detail.getColumn("qty_bo").setCaption(l.getMessageBL(POD.class, "col.qtybo"));
        qds_detail.getColumn("qty_bo").setWidth(10);
        qds_detail.getColumn("sisa").setCaption(getResourcesUI("col.sisa"));
        qds_detail.getColumn("sisa").setWidth(10);
        // Column 2 is podate here, one position to the right of the master query because of the
        // leading check column.
        qds_detail.getColumn(2).setFormatter(UIMgr.getDateYMD());
        qds_detail.getColumn("reqdate").setCaption(l.getMessageBL(POD.class, "col.reqdate"));
        qds_detail.getColumn("reqdate").setWidth(12);
        qds_detail.getColumn("reqdate").setFormatter(UIMgr.getDateYMD());
        qds_detail.getColumn("vendorid").setVisible(0);
        qds_detail.getColumn("podno").setVisible(0);
        qds_detail.getColumn("qtydelivered").setVisible(0);
        qds_detail.getColumn("listprice").setVisible(1);
        qds_detail.getColumn("listprice").setCaption(l.getMessageBL(POD.class, "col.listprice"));
        qds_detail.getColumn("whid").setVisible(0);
        qds_detail.getColumn("qtyx").setVisible(0);
        qds_detail.getColumn("discexp").setVisible(0);
        qds_detail.getColumn("deptid").setVisible(0);
        qds_detail.getColumn("prjid").setVisible(0);
        qds_detail.getColumn("taxid").setVisible(0);
        qds_detail.getColumn("deptname").setCaption(l.getMessageBL(POD.class, "col.deptid"));
        qds_detail.getColumn("deptname").setWidth(10);
        qds_detail.getColumn("prjname").setCaption(l.getMessageBL(POD.class, "col.prjid"));
        qds_detail.getColumn("prjname").setWidth(10);
        qds_detail.getColumn("podnote").setCaption(l.getMessageBL(POD.class, "col.podnote"));
        qds_detail.getColumn("podnote").setWidth(10);
        qds_detail.getColumn("istaxed").setVisible(0);
        qds_detail.getColumn("taxinc").setVisible(0);
        // Positional hides: in SQL_detail's current column order, column 20 is deptid and column
        // 28 is postatus. Adding or removing a select item before them makes these calls hide
        // different columns.
        qds_detail.getColumn(20).setVisible(0);
        qds_detail.getColumn(28).setVisible(0);
        qds_detail.getColumn("freight").setVisible(0);
        qds_detail.getColumn("crcid").setVisible(0);
        qds_detail.getColumn("excrate").setVisible(0);
        qds_detail.getColumn("fisrate").setVisible(0);
        qds_detail.getColumn("termtype").setVisible(0);
        qds_detail.getColumn("earlydisc").setVisible(0);
        qds_detail.getColumn("latecharge").setVisible(0);
        qds_detail.getColumn("duedays").setVisible(0);
        qds_detail.getColumn("discdays").setVisible(0);
        qds_detail.getColumn("ponote").setVisible(0);
        qds_detail.getColumn("branchid").setVisible(0);
        qds_detail.getColumn("aprby").setVisible(0);
        qds_detail.getColumn("mdisc").setVisible(0);
        qds_detail.getColumn("postatus").setVisible(0);
        qds_detail.getColumn("postatusdesc").setVisible(0);
    }

    /**
     * Generation is allowed only with detail status index 0 to 2, active index 0 and draft index
     * 1. init sets status 0, active 0 and draft 1, so the button starts enabled. It is
     * re-evaluated only in init and at the end of Refresh_detail, so changing a combo without
     * refreshing leaves the button as it was.
     */
    private void checkEnableGenerate() {
        boolean enable = jCboOrderStatus2.getSelectedIndex() >= 0 && jCboOrderStatus2.getSelectedIndex() < 3 && jCboAktif2.getSelectedIndex() == 0 && jCboIsDraft2.getSelectedIndex() == 1;

        btnGeneratePRcv.setEnabled(enable);
    }

    /**
     * Walks every detail row and requires all checked rows to agree on vendorid, branchid, crcid,
     * istaxed and taxinc, with the first checked row as the reference. With three checked rows
     * from vendors V1, V1 and V2, the third row throws ex.vendorsame2. If no row is checked,
     * ex.genpo is thrown. The cursor is left on the last row.
     */
    private void validateDataToImport() throws Exception {
        int countChecked = 0;
        String lastVendor = null;
        String lastBranch = null;
        String lastCrc = null;
        Boolean lastTax = null;
        Boolean lastTaxInc = null;

        for (int i = 0; i < dsv_detail.getRowCount(); i++) {
            dsv_detail.goToRow(i);
            if (dsv_detail.getBoolean("check")) {
                // A null vendor, branch or currency in the first checked row is not kept as the
                // reference. The next checked row's value takes its place.
                if (lastVendor == null) {
                    lastVendor = dsv_detail.getString("vendorid");
                } else if (!lastVendor.equals(dsv_detail.getString("vendorid"))) {
                    throw new Exception(String.format(getResourcesUI("ex.vendorsame2")));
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
                countChecked++;
            }
        }
        if (countChecked == 0) {
            throw new Exception(getResourcesUI("ex.genpo"));
        }

    }

    /**
     * Requires NEW rights on OBJID_PRCV. It then validates the checked lines and hands the detail
     * view to a new PRCV form from PRcvFormFactory. The view is passed with all its rows, checked
     * or not, with its cursor on the last row after validation. An empty view shows
     * ex.importempty.
     */
    private void doGeneratePRcv() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID_PRCV, "NEW");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        try {
            if (dsv_detail.getRowCount() > 0) {
                validateDataToImport();
                // The inner catch covers creating, showing and filling the form. The outer one
                // covers validation failures. Both show ex.import with the cause.
                try {
                    PRcvForm f = PRcvFormFactory.getDefault().createPRcvForm("PRCV");
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                    f.importPOFromBrowsePO(dsv_detail);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex, this, logger);
                }
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.importempty"));
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex, this, logger);
        }
    }

    /**
     * Prompts for an order number, reloads once with it as a pattern filter on po.pono, then
     * clears it so the next refresh is unfiltered. Cancelling returns null and skips the reload.
     * The filter applies to whichever tab is selected, because both queries read PONo.
     */
    @Override
    public void f1Action() {
        PONo = JOptionPane.showInputDialog(this, getResourcesUI("ex.pono"));
        if (PONo != null) {
            reload();
        }
        PONo = null;
    }

    /**
     * The detail tab prompts for a PID and the master tab for a document number. Each value
     * filters one reload and is then cleared. Cancelling skips the reload. An empty entry reloads
     * without that filter, because both Refresh methods ignore an empty PID or DocNo.
     */
    @Override
    public void f3Action() {
        if (jTabbedPane1.getSelectedIndex() == 1) {
            if (jTabbedPane1.getSelectedIndex() == 1) {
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

    /**
     * F5 reloads the selected tab with paging reset.
     */
    @Override
    public void f5Action() {
        reload();
    }

    /**
     * Replaces the hard-coded texts with resource strings keyed by widget name. Tab titles are set
     * by index, 0 master and 1 detail. The two casts rely on initComponents having created both
     * filter borders with createTitledBorder.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel19.setText(getResourcesUI("jLabel19.text"));
        jLabel22.setText(getResourcesUI("jLabel22.text"));
        jLabel23.setText(getResourcesUI("jLabel23.text"));
        jLabel24.setText(getResourcesUI("jLabel24.text"));
        jLabel25.setText(getResourcesUI("jLabel25.text"));
        jLabel21.setText(getResourcesUI("jLabel21.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        lblDept.setText(getResourcesUI("lblDept.text"));
        lblPrj.setText(getResourcesUI("lblPrj.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        jLabel14.setText(getResourcesUI("jLabel14.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel17.setText(getResourcesUI("jLabel17.text"));
        jLabel18.setText(getResourcesUI("jLabel18.text"));
        btnGeneratePRcv.setText(getResourcesUI("btnGeneratePRcv.text"));
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel2.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel3.TabTitle"));
        ((TitledBorder)jPanel13.getBorder()).setTitle(getResourcesUI("jPanel13.border.Title"));
        ((TitledBorder)jPanel9.getBorder()).setTitle(getResourcesUI("jPanel9.border.Title"));
    }

    /**
     * Looks keys up with the runtime class, so a subclass would resolve them against its own class
     * rather than FrmBrowsePO.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    @Override
    public void f2Action() {
    }

    /**
     * Order matters. Widgets must exist before initLang and initForm touch them, and the tab
     * panels' GroupLayouts must exist before the paging panels are built from them. Both paging
     * panels stay in reset mode through the two initial refreshes and leave it afterwards, the
     * same bracket reload uses.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();

        overlayLayout = (GroupLayout) jPanel2.getLayout();
        overlayLayout2 = (GroupLayout) jPanel3.getLayout();
        panelPaging = new PanelPaging(this, jScrollPane3, jScrollPane1, overlayLayout);
        panelPaging2 = new PanelPaging(this, jScrollPane4, jScrollPane2, overlayLayout2);

        // Master filter defaults: period through UIMgr.setPeriode with 0, approval All, status
        // index 0, active index 0, draft index 1.
        UIMgr.setPeriode(jBOSPeriode1, 0);
        panelPaging.setReset(true);
        panelPaging2.setReset(true);

        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());

        jCboApr.setSelectedIndex(0);
        jCboOrderStatus1.setSelectedIndex(0);
        jCboAktif1.setSelectedIndex(0);
        jCboIsDraft1.setSelectedIndex(1);
        ScreenManager.setCenter(this);
        jBStatusbarDialog1.setShowF3(true);
        jBStatusbarDialog1.setCaptF3(l.getMessageUI(FrmBrowsePurc.class, "jBStatusbarDialog1.f3.docno.text"));
        jBdbTable1.requestFocus();
        // The master tab loads first; the detail tab's defaults are then set and it loads too, so
        // both tabs hold data once construction finishes.
        Refresh();

        // Detail filter defaults mirror the master ones. With status 0, active 0 and draft 1,
        // checkEnableGenerate enables the generate button.
        UIMgr.setPeriode(jBOSPeriode2, 0);
        jCboApr1.setSelectedIndex(0);
        jCboOrderStatus2.setSelectedIndex(0);
        jCboAktif2.setSelectedIndex(0);
        jCboIsDraft2.setSelectedIndex(1);
        ScreenManager.setCenter(this);
        jBdbTable2.requestFocus();
        Refresh_detail();
        checkEnableGenerate();

        jBToolbar1.setEnableSaveDraft(false);

        panelPaging.setReset(false);
        panelPaging2.setReset(false);
        // Paging controls are made visible only after both first loads have finished.
        panelPaging.handleVisibility(true);
        panelPaging2.handleVisibility(true);
    }

    /**
     * Refreshes only the selected tab and shows a thinking cursor meanwhile. Any exception,
     * including database errors from opening a query, is shown as ex.refresh and logged, and the
     * cursor is restored in finally. Load is public and PanelPaging receives this form as its
     * Paginable owner, so a call that reaches Load without reload runs with the reset flags false.
     */
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            if (jTabbedPane1.getSelectedIndex() == 0) {
                Refresh();
            } else if (jTabbedPane1.getSelectedIndex() == 1) {
                Refresh_detail();
            }
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Raises the reset flag on both paging panels for one Load and lowers it after. Load catches
     * every Exception, so the flags are lowered again after a failed refresh too.
     */
    private void reload() {
        panelPaging.setReset(true);
        panelPaging2.setReset(true);
        Load();
        panelPaging.setReset(false);
        panelPaging2.setReset(false);
    }
}
