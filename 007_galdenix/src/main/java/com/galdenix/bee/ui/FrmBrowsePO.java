/*
 * Shows purchase orders in a two-tab browse window, with one row per order on the Master tab and
 * one row per order line on the Detail tab. Refresh and Refresh_detail each add a WHERE clause
 * built from their tab's filter widgets to a fixed base query, reopen a QueryDataSet and show it
 * through a DataSetView bound to a table. Toolbar buttons, function keys and double-clicks lead to
 * doNew, doEdit and f1/f3/f5Action, which open PO forms or re-query the visible tab. PONo and PID
 * hold prompt input only while one refresh runs. Checked Detail rows that pass
 * validateDataToImport are passed to a new PRcv form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.PO;
import com.galdenix.bee.bl.POD;
import com.galdenix.bee.bl.POTrans;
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
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbComboBox;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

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
 * Untuk membrowse Purchase Order (PO).
 */
public class FrmBrowsePO extends InternalFrameBrowse implements BrowsePOForm, ResourceGetter {

    /**
     * Passed to UIMgr.showErrorDialog in doGeneratePRcv, so import and validation failures are
     * logged under this class.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmBrowsePO.class);
    /**
     * Master result set: Refresh closes it, gives it new SQL and reopens it each time, and
     * jBdbTable1 sees the rows only through dsv.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Detail result set, rebuilt the same way by Refresh_detail; its first column is the per-row
     * checkbox that validation and the PRcv import read.
     */
    private QueryDataSet qds_detail = new QueryDataSet();
    /**
     * View over qds's storage, bound to jBdbTable1 in initComponents; doEdit reads the selected PO
     * number from its current row.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * View over qds_detail's storage, bound to jBdbTable2; the checkbox helpers, validation and
     * the PRcv import all read or move its current row.
     */
    private DataSetView dsv_detail = new DataSetView();
    /**
     * Master base query with no WHERE or ORDER BY, which Refresh appends. The CASE has no ELSE, so
     * a status outside the four codes yields a null description. The LEFT JOIN to dp keeps orders
     * with no dp row, with null dp columns, and repeats an order once per matching dp row. Column
     * order matters: position 0 (pono) is read by doEdit and position 1 (podate) gets the date
     * formatter in initTable.
     */
    private static String SQL = "SELECT po.pono, po.podate, bpname, "
            + "crc.crcsymbol, po.Total, po.postatus, "
            + "(CASE WHEN po.postatus='N' THEN 'Belum Diterima' WHEN po.postatus='P' THEN 'Diterima Sebagian' "
            + "WHEN po.postatus='UF' THEN 'Belum diterima penuh' WHEN po.postatus='F' THEN 'Diterima Penuh' END) as postatusdesc, "
            + "po.active, po.potype, fPOPaid(po.pono) as bayar, b.branchname, "
            + "dp.dpamt, dp.usedamt, dp.dpbal, po.istaxed, po.taxinc "
            + "FROM po JOIN bp ON po.vendorid=bp.bpid "
            + "LEFT JOIN branch b ON b.branchid=po.branchid "
            + "JOIN crc ON crc.crcid=po.crcid "
            + "LEFT JOIN dp ON dp.refno=po.pono";
    /**
     * Detail base query, one row per pod line. Inner joins to wh and item drop any line with no
     * matching warehouse or item. The leading constant false becomes column 0, the checkbox
     * column, which exists only in the dataset. Positions 0 (check), 1 (pono) and 2 (podate) are
     * used by index in initTable_detail, doEdit and the click handler. The order-level columns
     * (vendorid, branchid, crcid, istaxed, taxinc) are repeated on every line so
     * validateDataToImport can compare checked rows without another query.
     */
    private static String SQL_detail = "SELECT false AS check, po.pono, "
            + "po.podate, bpname, pod.podno, w.whname, pod.itemid, i.itemdesc, "
            + "pod.pid, pod.qty, pod.unit, fqty1desc(pod.itemid, pod.qtydelivered) as qty_delivered,"
            + "fqty1desc(pod.itemid, pod.qtybo) as qty_bo, fqty1desc(pod.itemid,(fqtyztoqty1(pod.itemid, pod.qty, pod.unit)-pod.qtydelivered-pod.qtybo)) as sisa, "
            + "po.vendorid, pod.qtydelivered, pod.listprice, pod.whid, pod.qtyx, "
            + "pod.discexp, pod.deptid, pod.prjid, pod.taxid, pod.reqdate, "
            + "d.deptname, p.prjname, b.branchname, po.istaxed,po.postatus,(CASE WHEN po.postatus='N' THEN 'Belum Diterima' WHEN po.postatus='P' THEN 'Diterima Sebagian' "
            + "WHEN po.postatus='UF' THEN 'Belum diterima penuh' WHEN po.postatus='F' THEN 'Diterima Penuh' END) as postatusdesc, "
            + "po.taxinc, po.discexp as mdisc, po.freight, po.crcid, po.excrate, po.fisrate, po.termtype, po.earlydisc, "
            + "po.latecharge, po.duedays, po.discdays, po.ponote, po.branchid, pod.podnote, po.aprby "
            + "FROM po JOIN bp ON po.vendorid=bp.bpid "
            + "JOIN pod ON pod.pono=po.pono "
            + "LEFT JOIN branch b ON b.branchid=po.branchid "
            + "JOIN wh w ON w.whid=pod.whid "
            + "JOIN item i ON pod.itemid=i.itemid "
            + "LEFT JOIN dept d ON pod.deptid=d.deptid "
            + "LEFT JOIN prj p ON pod.prjid=p.prjid ";
    /**
     * Holds the PO-number search text only for the duration of f1Action; it is null at every other
     * time, so ordinary refreshes ignore it.
     */
    private String PONo = null;
    /**
     * Holds the PID search text only while f3Action runs; only Refresh_detail reads it.
     */
    private String PID = null;
    public static int POPRCV = 1;
    /**
     * Shared locale lookup used for column captions through getMessageBL and for this form's own
     * texts through the getResources methods.
     */
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Authorization object id, given to the toolbar and to DlgAuth with the "OPN" action before
     * any PO form is opened for editing.
     */
    private static final String OBJID = "215002";
    /**
     * Authorization object id checked with the "NEW" action before a PRcv form is generated from
     * the checked detail rows.
     */
    private static final String OBJID_PRCV = "215004";
    private JButton btnGeneratePRcv;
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
    private JTabbedPane jTabbedPane1;
    private JLabel lblDept;
    private JLabel lblPrj;
    private PikDept pikDept1;
    private PikItem pikItem1;
    private PikPrj pikPrj1;
    private PikVendor pikVendor1;
    private PikVendor pikVendor2;

    /**
     * Builds the widgets, applies translated texts, makes both tables read-only, then sets each
     * tab's filter defaults and loads that tab. Both tabs are loaded up front, so switching tabs
     * needs no query.
     */
    public FrmBrowsePO() {
        // Must run first, because every later step touches the components it creates.
        initComponents();
        initLang();
        initForm();

        // The filter defaults are set before Refresh because Refresh reads these widgets. The
        // draft combo starts at index 1 while the others start at index 0.
        jBOSPeriode1.resetSelected();
        // The toolbar gets the object id and the default auth manager before the first query.
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jCboApr.setSelectedIndex(0);
        jCboOrderStatus1.setSelectedIndex(0);
        jCboAktif1.setSelectedIndex(0);
        jCboIsDraft1.setSelectedIndex(1);
        ScreenManager.setCenter(this);
        jBdbTable1.requestFocus();
        // Loads the Master tab using the defaults just set.
        Refresh();

        // Detail filter defaults mirror the Master ones. Draft at index 1 and active at index 0
        // are the values checkEnableGenerate requires, so the Generate button starts enabled
        // whenever the status index is in range.
        jBOSPeriode2.resetSelected();
        jBOSPeriode3.resetSelected();
        jCboApr1.setSelectedIndex(0);
        jCboOrderStatus2.setSelectedIndex(0);
        jCboAktif2.setSelectedIndex(0);
        jCboIsDraft2.setSelectedIndex(1);
        ScreenManager.setCenter(this);
        jBdbTable2.requestFocus();
        Refresh_detail();
        // Recomputes the Generate button state from the detail combos; Refresh_detail has just
        // done the same.
        checkEnableGenerate();
    }

    /**
     * Marks both grids read-only. The Detail checkbox can still be toggled, because
     * jBdbTable2MouseClicked writes the value to the dataset directly and does not edit through
     * the grid.
     */
    private void initForm() {
        boolean tableIsRO = true;
        TableUtil.setReadOnlyTable(jBdbTable1, tableIsRO);
        TableUtil.setReadOnlyTable(jBdbTable2, tableIsRO);

    }

    /**
     * Rebuilds the Master query from SQL plus conditions read from the Master filter widgets,
     * reopens qds and re-attaches dsv so jBdbTable1 shows the new rows. It runs from the
     * constructor, from f1Action and from f5Action (so also from the toolbar refresh).
     */
    private void Refresh() {
        StringBuffer sql = new StringBuffer(SQL);
        StringBuffer filter = new StringBuffer();

        // Case-insensitive substring match on the PO number; single quotes are doubled so the text
        // stays inside the literal. For example, input ab'c produces LIKE UPPER('%ab''c%'). An
        // empty input matches every non-null pono.
        if (PONo != null) {
            JBSQL.ANDFilter(filter, "UPPER(po.PONo) LIKE UPPER('%" + PONo.replace("'", "''") + "%') ");
        }
        // Vendor picker and period selector add their own conditions on po.vendorid and po.podate.
        JBSQL.ANDFilterPicker(filter, "po.vendorid", pikVendor1);
        JBSQL.ANDFilterPeriode(filter, "po.podate", jBOSPeriode1);
        if (jCboIsDraft1.getKeyValue() != null) {
            // The draft combo's key value is concatenated without quotes, so it forms the
            // right-hand side of the comparison exactly as the combo supplies it.
            JBSQL.ANDFilter(filter, "po.isdraft=" + jCboIsDraft1.getKeyValue());
        }
        // Status keys are compared case-insensitively, and F, N and P each filter on their own
        // code. Any other non-null key adds no status condition.
        if (jCboOrderStatus1.getKeyValue() != null) {
            if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "po.postatus='F'");

            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("N")) {
                JBSQL.ANDFilter(filter, "po.postatus='N'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("P")) {
                JBSQL.ANDFilter(filter, "po.postatus='P'");
            } //atau yang belum lengkap
            else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("UF")) {
                // UF means not fully received, so it keeps every order whose status is not F,
                // including N, P and UF itself.
                JBSQL.ANDFilter(filter, "po.postatus<>'F'");
            }
        }
        // Only the keys TRUE and FALSE, in any case, add a condition; any other key value leaves
        // active and inactive orders together.
        if (jCboAktif1.getKeyValue() != null) {
            if (jCboAktif1.getKeyValue().equalsIgnoreCase("TRUE")) {
                JBSQL.ANDFilter(filter, "po.active=true");
            } else if (jCboAktif1.getKeyValue().equalsIgnoreCase("FALSE")) {
                JBSQL.ANDFilter(filter, "po.active=false");
            }
        }

        if (jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "po.branchid", jCboBranch1);
        }

        // Index 0 (All) adds nothing, index 1 keeps orders with a non-empty aprby and index 2
        // keeps those with a null aprby. Under SQL comparison rules, a row whose aprby is an empty
        // string matches neither 1 nor 2.
        if (jCboApr.getSelectedIndex() != -1) {
            if (jCboApr.getSelectedIndex() == 1) {
                JBSQL.ANDFilter(filter, "po.aprby<>''");
            }
            if (jCboApr.getSelectedIndex() == 2) {
                JBSQL.ANDFilter(filter, "po.aprby is null");
            }
        }

        // The newest order date comes first, and orders on the same date are ordered by PO number
        // descending.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "po.PODate DESC, po.PONo DESC");

        // The dataset is closed before the query is replaced, since the new descriptor is applied
        // when it is opened again.
        if (qds.isOpen()) {
            qds.close();
        }

        // Metadata update is set to 0 (none), so captions, widths and visibility come from
        // initTable rather than from the database metadata.
        qds.setMetaDataUpdate(0);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

        // pono is marked as the row identifier; on the Master query each PO appears once, apart
        // from repeats through the dp join.
        qds.setRowId("pono", true);
        // Column settings are applied after open, because the columns exist only once the query
        // has run.
        initTable();

        // The view is reopened on the new storage so jBdbTable1, which is bound to dsv, shows the
        // current result.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Same pattern as Refresh for the Detail tab, with extra filters for PID, item, required date,
     * department and project. It ends by recomputing the Generate button, so the button follows
     * the detail combos as they were at the last detail refresh.
     */
    private void Refresh_detail() {
        StringBuffer sql = new StringBuffer(SQL_detail);
        StringBuffer filter = new StringBuffer();

        if (PONo != null) {
            JBSQL.ANDFilter(filter, "UPPER(po.PONo) LIKE UPPER('%" + PONo.replace("'", "''") + "%') ");
        }
        // Unlike PONo, an empty PID adds no condition; otherwise it is a quoted, case-insensitive
        // substring match on pod.pid.
        if (PID != null && PID.length() > 0) {
            JBSQL.ANDFilter(filter, "upper(pod.pid) like upper('%" + PID.replace("'", "''") + "%')");
        }
        JBSQL.ANDFilterPicker(filter, "po.vendorid", pikVendor2);
        // The item picker filters lines by pod.itemid, so an order with several items shows only
        // its matching lines.
        JBSQL.ANDFilterPicker(filter, "pod.itemid", pikItem1);
        JBSQL.ANDFilterPeriode(filter, "po.podate", jBOSPeriode2);
        // Two separate period selectors: jBOSPeriode2 filters on the order date and jBOSPeriode3
        // on each line's required date.
        JBSQL.ANDFilterPeriode(filter, "pod.reqdate", jBOSPeriode3);
        if (jCboIsDraft2.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "po.isdraft=" + jCboIsDraft2.getKeyValue());
        }
        if (jCboOrderStatus2.getKeyValue() != null) {
            if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "po.postatus='F'");

            } else if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("N")) {
                JBSQL.ANDFilter(filter, "po.postatus='N'");
            } else if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("P")) {
                JBSQL.ANDFilter(filter, "po.postatus='P'");
            } //atau yang belum lengkap
            else if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("UF")) {
                JBSQL.ANDFilter(filter, "po.postatus<>'F'");
            }
        }
        if (jCboAktif2.getKeyValue() != null) {
            if (jCboAktif2.getKeyValue().equalsIgnoreCase("TRUE")) {
                JBSQL.ANDFilter(filter, "po.active=true");
            } else if (jCboAktif2.getKeyValue().equalsIgnoreCase("FALSE")) {
                JBSQL.ANDFilter(filter, "po.active=false");
            }
        }

        if (jCboBranch2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "po.branchid", jCboBranch2);
        }

        if (jCboApr1.getSelectedIndex() != -1) {
            if (jCboApr1.getSelectedIndex() == 1) {
                JBSQL.ANDFilter(filter, "po.aprby<>''");
            }
            if (jCboApr1.getSelectedIndex() == 2) {
                JBSQL.ANDFilter(filter, "po.aprby is null");
            }
        }
        // Department and project pickers filter per line on pod.deptid and pod.prjid, which the
        // Master tab has no equivalent for.
        JBSQL.ANDFilterPicker(filter, "pod.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "pod.prjid", pikPrj1);

        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "po.PODate DESC, po.PONo DESC");

        if (qds_detail.isOpen()) {
            qds_detail.close();
        }

        qds_detail.setMetaDataUpdate(0);
        qds_detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds_detail.open();

        // Column settings, including the editable checkbox column, are reapplied after every
        // reopen, since a new query creates new columns.
        qds_detail.setRowId("pono", true);
        initTable_detail();

        if (dsv_detail.isOpen()) {
            dsv_detail.close();
        }
        dsv_detail.setStorageDataSet(qds_detail.getStorageDataSet());
        dsv_detail.open();
        // Re-evaluated after each detail load, because changing the combos alone does not update
        // the button.
        checkEnableGenerate();
    }

    
    /**
     * Generated layout code: it creates every widget, sets design-time texts, which initLang later
     * replaces, and wires each listener to the private handler methods below.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel13 = new JPanel();
        jPanel6 = new JPanel();
        jCboIsDraft1 = new JCboIsDraft();
        jLabel25 = new JLabel();
        jCboAktif1 = new JCboAktif();
        jLabel21 = new JLabel();
        jLabel22 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jPanel7 = new JPanel();
        jLabel7 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel19 = new JLabel();
        pikVendor1 = new PikVendor();
        jLabel23 = new JLabel();
        jCboOrderStatus1 = new JCboOrderStatus();
        jLabel24 = new JLabel();
        jCboApr = new JBdbComboBox();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel4 = new JPanel();
        jPanel3 = new JPanel();
        jPanel9 = new JPanel();
        jPanel5 = new JPanel();
        jCboIsDraft2 = new JCboIsDraft();
        jLabel14 = new JLabel();
        jCboAktif2 = new JCboAktif();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jCboBranch2 = new JCboBranch();
        jPanel8 = new JPanel();
        pikPrj1 = new PikPrj();
        pikDept1 = new PikDept();
        lblDept = new JLabel();
        lblPrj = new JLabel();
        jLabel13 = new JLabel();
        jCboApr1 = new JBdbComboBox();
        jLabel12 = new JLabel();
        jCboOrderStatus2 = new JCboOrderStatus();
        jPanel10 = new JPanel();
        jLabel6 = new JLabel();
        jBOSPeriode2 = new JBOSPeriode();
        jLabel2 = new JLabel();
        jBOSPeriode3 = new JBOSPeriode();
        jLabel9 = new JLabel();
        pikVendor2 = new PikVendor();
        pikItem1 = new PikItem();
        jLabel15 = new JLabel();
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jPanel11 = new JPanel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        btnGeneratePRcv = new JButton();
        jLabel20 = new JLabel();
        jBStatusbarDialog1 = new JBStatusbarDialog();
        jBToolbar1 = new JBToolbar();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Design-time title; initLang overwrites it with the localized "title" resource.
        setTitle("Daftar Order Pembelian | Pembelian");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setFont(new Font("Dialog", 1, 11));
        // Tab switches toggle the F3 hint, because F3 (PID search) acts only on the Detail tab.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanel13.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel13.setOpaque(false);

        jCboIsDraft1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel25.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel25.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel25.setText("Draft:");

        jCboAktif1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel21.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel21.setText("Aktif:");

        jLabel22.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel22.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel22.setText("Cabang:");

        jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel22)
                    .addComponent(jLabel25)
                    .addComponent(jLabel21))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(jCboAktif1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jCboIsDraft1, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jCboBranch1, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE))
            )
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel25)
                    .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel21)
                    .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel22)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(36, Short.MAX_VALUE))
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

        jCboOrderStatus1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jCboOrderStatus1.setIsPRcv(true);

        jLabel24.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel24.setText("Approval:");

        jCboApr.setBackground(new Color(255, 255, 255));
        // The order of these three entries sets the indices that Refresh maps to filters: 0 none,
        // 1 approved and 2 not approved.
        jCboApr.setModel(new DefaultComboBoxModel<>(new String[]{"All", "Approved", "Not Approved"}));
        jCboApr.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel24, Alignment.TRAILING)
                    .addComponent(jLabel23, Alignment.TRAILING)
                    .addComponent(jLabel19, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikVendor1, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                    .addComponent(jCboOrderStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboApr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel19)
                    .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboOrderStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel23))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboApr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel24))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, 329, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(321, Short.MAX_VALUE))
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The grid is bound to the view, not to qds, so Refresh can swap the underlying query and
        // then reopen dsv.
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

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 881, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jScrollPane1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 881, Short.MAX_VALUE)
                    .addComponent(jPanel13, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Master", jPanel2);

        jPanel9.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel9.setOpaque(false);

        jCboIsDraft2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Draft:");

        jCboAktif2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Aktif:");

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Cabang:");

        jCboBranch2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel10)
                    .addComponent(jLabel14)
                    .addComponent(jLabel11))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(jCboIsDraft2, 0, 0, Short.MAX_VALUE)
                        .addComponent(jCboAktif2, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            )
        );
        
        // Axis 0 (horizontal) links the three detail combos so they are laid out with the same
        // width.
        jPanel5Layout.linkSize(0, new Component[]{jCboAktif2, jCboBranch2, jCboIsDraft2});
        
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel14)
                    .addComponent(jCboIsDraft2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel10)
                    .addComponent(jCboAktif2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11))
                .addContainerGap(35, Short.MAX_VALUE))
        );

        lblDept.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblDept.setText("Dept.:");

        lblPrj.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblPrj.setText("Project:");

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Approval:");

        jCboApr1.setBackground(new Color(255, 255, 255));
        // Same three-entry model as jCboApr; Refresh_detail applies the same index-to-filter
        // mapping.
        jCboApr1.setModel(new DefaultComboBoxModel<>(new String[]{"All", "Approved", "Not Approved"}));
        jCboApr1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Status:");

        jCboOrderStatus2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jCboOrderStatus2.setIsPRcv(true);

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel12, Alignment.TRAILING)
                    .addComponent(jLabel13, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblDept, Alignment.TRAILING)
                    .addComponent(lblPrj, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboApr1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboOrderStatus2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(24, 24, 24))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel8Layout.createSequentialGroup()
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboOrderStatus2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel13)
                    .addComponent(jCboApr1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lblDept)
                    .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lblPrj)
                    .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
            jPanel10Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel6, Alignment.TRAILING)
                    .addComponent(jLabel2, Alignment.TRAILING)
                    .addComponent(jLabel9, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                    .addComponent(pikVendor2, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                    .addComponent(jBOSPeriode3, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                    .addComponent(jBOSPeriode2, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE))
            )
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jBOSPeriode3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel9)
                    .addComponent(pikVendor2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15))
                .addContainerGap(25, Short.MAX_VALUE))
        );

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Bound to dsv_detail. A single click on the "#" column toggles the checkbox, and a double
        // click opens the PO.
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

        jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 10));
        // Clickable label that checks every detail row via setCheckboxDetail(true); the HTML
        // underline gives it a link look, and initLang replaces the text.
        jLabel17.setText("<html><u>Centang Semua</u></html>");
        jLabel17.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel17MouseClicked(evt);
            }
        });

        jLabel18.setFont(new Font("Bitstream Vera Sans", 0, 10));
        // Counterpart label that clears every checkbox through setCheckboxDetail(false).
        jLabel18.setText("<html><u>Jangan Centang Semua</u></html>");
        jLabel18.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel18MouseClicked(evt);
            }
        });

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addGroup(jPanel11Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnGeneratePRcv.setFont(new Font("Dialog", 1, 11));
        // Icon loaded from the classpath; if the resource is missing, getResource returns null and
        // the ImageIcon constructor throws during construction.
        btnGeneratePRcv.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png")));
        btnGeneratePRcv.setMnemonic('G');
        btnGeneratePRcv.setText("Generate Penerimaan Pembelian");
        // Runs doGeneratePRcv; checkEnableGenerate decides whether the button can be pressed at
        // all.
        btnGeneratePRcv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGeneratePRcvActionPerformed(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
            
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, 403, Short.MAX_VALUE)
                        .addComponent(btnGeneratePRcv))
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 881, Short.MAX_VALUE)
                    .addComponent(jPanel9, GroupLayout.DEFAULT_SIZE, 881, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                .addGap(7, 7, 7)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnGeneratePRcv))
                .addContainerGap())
        );

        jTabbedPane1.addTab("Detail", jPanel3);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 439, Short.MAX_VALUE)
                .addContainerGap())
        );

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("DAFTAR ORDER PEMBELIAN");

        // The status bar advertises F3 as the PID search and hides F2, matching the empty
        // f2Action.
        jBStatusbarDialog1.setCaptF3("Cari PID");
        jBStatusbarDialog1.setShowF2(false);

        // Only Edit is switched on here among the listed actions; New and Refresh keep the
        // toolbar's own default state.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Only New, Edit and Refresh are forwarded; the other toolbar events have empty handlers.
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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 960, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(763, Short.MAX_VALUE)
                .addComponent(jLabel20)
                .addContainerGap())
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 960, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel20)
                .addGap(4, 4, 4)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to its preferred layout before the constructor centers it with
        // ScreenManager.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Index 1 is the Detail tab, the only tab where f3Action does anything, so the F3 hint is
     * shown only there.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 1) {
            jBStatusbarDialog1.setShowF3(true);
        } else {
            jBStatusbarDialog1.setShowF3(false);
        }
    }

    /**
     * Goes through f5Action, so the toolbar refresh reloads only the tab currently shown.
     */
    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
    }

    /**
     * doEdit asks for authorization first, then opens the PO under the selected row of the visible
     * tab.
     */
    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    private void btnGeneratePRcvActionPerformed(ActionEvent evt) {
        doGeneratePRcv();
    }

    /**
     * Walks every row of the given view and, for each row whose column 0 is true, loads that PO
     * into one reused POTrans and applies business checks. It throws on the first failing PO, with
     * the message naming it where the resource includes the number.
     */
    private void Generate_PO(DataSetView dsv) throws Exception {
        POTrans potrans = new POTrans();
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            if (dsv.getBoolean(0) == true) {
                String pono = dsv.getString("pono");
                // LoadID replaces the previous PO's data in the same POTrans, so each check sees
                // only the order just loaded.
                potrans.LoadID(pono);

                // An inactive PO stops the whole run.
                if (potrans.getDataSetMaster().getBoolean("active") == false) {
                    throw new Exception(String.format(getResourcesUI("ex.active"), pono));
                }
                // A draft PO is rejected the same way.
                if (potrans.getDataSetMaster().getBoolean("isdraft")) {
                    throw new Exception(String.format(getResourcesUI("ex.isdraft"), pono));

                }
                if (potrans.getDataSetMaster().getString("vendorid").
                        equalsIgnoreCase(potrans.getDataSetMaster().getString("vendorid")) == false) {
                    throw new Exception(getResourcesUI("ex.vendorsame"));
                }
                // The approval check applies only when the registry flag APR_ENABLED is true; the
                // PO then needs a non-empty aprby.
                if (Reg.getInstance().getValueBoolean("APR_ENABLED")
                        && ("".equals(potrans.getDataSetMaster().getString("aprby"))
                        || potrans.getDataSetMaster().getString("aprby").length() == 0)) {
                    throw new Exception(getResourcesUI("ex.approve"));
                }
                // A PO with no detail rows cannot be used, even if it passes every other check.
                if (potrans.getDataSetDetail().rowCount() < 1) {
                    throw new Exception(String.format(getResourcesUI("ex.emptyitem"), pono));
                }
            }
        }
    }

    /**
     * Clears every detail checkbox.
     */
    private void jLabel18MouseClicked(MouseEvent evt) {
        setCheckboxDetail(false);
    }

    /**
     * Sets every detail checkbox.
     */
    private void jLabel17MouseClicked(MouseEvent evt) {
        setCheckboxDetail(true);
    }

    /**
     * The new PO form is added to the main frame before doNew, so it is already shown when it
     * starts a blank order.
     */
    private void doNew() {
        POForm f = POFormFactory.getDefault().createPOForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    /**
     * Asks DlgAuth for the "OPN" right on OBJID and stops when no id is selected. It then opens a
     * PO form for the current row of the visible tab and does nothing if that tab's view is empty.
     */
    private void doEdit() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "OPN");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        // On the Master tab the PO number is column 0 of dsv, the first column of SQL.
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
                // On the Detail tab column 0 is the checkbox, so the PO number is column 1;
                // several lines of the same PO open the same order.
                f.doEdit(dsv_detail.getString(1));
            }
        }
    }

    /**
     * Same path as F5: only the visible tab is re-queried.
     */
    private void doRefresh() {
        f5Action();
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
     * Sets the check column on every row of the detail view to b. The row the user was on is
     * remembered first and restored in finally, so the grid selection does not jump to the last
     * row, even if a set fails part way.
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

    private void jBdbTable2KeyPressed(KeyEvent evt) {
    }

    /**
     * A double click opens the PO for the clicked line if there are rows; a single click is
     * treated as a checkbox toggle only when it lands on the column captioned "#".
     */
    private void jBdbTable2MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            if (dsv_detail.rowCount() > 0) {
                doEdit();
            }
        } else if (evt.getClickCount() == 1) {
            // "#" is the caption initTable_detail gives column 0, so renaming that caption stops
            // the toggle from working.
            if (jBdbTable2.getSelectedColumnName().equalsIgnoreCase("#")) {
                // Writes straight to the dataset, which works even though the grid is read-only
                // and only column 0 is editable.
                dsv_detail.setBoolean(0, !dsv_detail.getBoolean(0));
            }
        }
    }

    private void jBdbTable1KeyPressed(KeyEvent evt) {
    }

    /**
     * A double click on a Master row opens that PO through doEdit, including its authorization
     * prompt.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            if (dsv.rowCount() > 0) {
                doEdit();
            }
        }
    }

    /**
     * Applies captions, widths, visibility and the date format to the freshly opened Master
     * columns; it must run after every reopen of qds.
     */
    private void initTable() {
        // Every column is made read-only first; the Master grid has no editable column.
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
        qds.getColumn("total").setCaption(l.getMessageBL(PO.class, "col.total"));
        qds.getColumn("total").setWidth(10);
        // Both status columns are hidden; postatusdesc still gets a caption and width, which take
        // effect only if it is made visible.
        qds.getColumn("postatus").setVisible(0);
        qds.getColumn("postatusdesc").setVisible(0);
        qds.getColumn("postatusdesc").setCaption(l.getMessageBL(PO.class, "col.postatus"));
        qds.getColumn("postatusdesc").setWidth(10);
        qds.getColumn("active").setCaption(l.getMessageBL(PO.class, "col.active"));
        qds.getColumn("active").setWidth(4);
        qds.getColumn("potype").setVisible(0);
        qds.getColumn("bayar").setCaption(getResourcesUI("col.bayar"));
        qds.getColumn("bayar").setWidth(4);
        // Column 1 is podate in SQL, so reordering the SELECT would put the date formatter on
        // another column.
        qds.getColumn(1).setFormatter(UIMgr.getDateYMD());
        // The dp and tax captions below are set after this shared call, so they are what the grid
        // shows for those columns whatever this call assigns.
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
     * Column setup for the Detail grid, rerun after every Refresh_detail. Several settings use
     * positions in SQL_detail, so that query's column order must stay as it is.
     */
    private void initTable_detail() {
        for (int i = 0; i < qds_detail.getColumnCount(); i++) {
            qds_detail.getColumn(i).setEditable(false);
        }
        // Column 0 is the constant false from SQL_detail; it is kept narrow with caption "#",
        // which the click handler looks for.
        qds_detail.getColumn(0).setWidth(2);
        qds_detail.getColumn(0).setCaption("#");
        // Made editable after the loop above has locked every column, so the checkbox is the only
        // editable column.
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
        // PID is hidden by default and shown only when the registry flag PID_ENABLED is true.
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

        // sisa is computed in SQL_detail: the ordered qty is passed with its unit through
        // fqtyztoqty1, then qtydelivered and qtybo are subtracted. For example, if fqtyztoqty1
        // gives 10, delivered is 4 and backordered is 1, the value 5 is passed to fqty1desc for
        // display.
        qds_detail.getColumn("sisa").setCaption(getResourcesUI("col.sisa"));
        qds_detail.getColumn("sisa").setWidth(10);

        // Column 2 is podate in SQL_detail; reqdate gets the same format by name just below.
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
        // By position, 20 is deptid and 28 is postatus in SQL_detail, both also hidden by name, so
        // these calls depend on the SELECT order.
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
     * The Generate button is enabled only when the detail status combo index is 0, 1 or 2, the
     * active combo is at index 0 and the draft combo is at index 1. For example, status index 3 or
     * draft index 0 disables it.
     */
    private void checkEnableGenerate() {
        // Generate hanya aktif untuk pilihan filter status, aktif dan draft tertentu
        boolean enable = false;
        enable = jCboOrderStatus2.getSelectedIndex() >= 0
                && jCboOrderStatus2.getSelectedIndex() < 3
                && jCboAktif2.getSelectedIndex() == 0
                && jCboIsDraft2.getSelectedIndex() == 1;
        btnGeneratePRcv.setEnabled(enable);
    }

    /**
     * Every checked detail row must share one vendor, branch, currency, tax flag and tax-inclusive
     * flag, and at least one row must be checked. The first checked row sets the reference values,
     * and each later checked row is compared against them. For example, with checked vendors V1,
     * V1, V2 the third row throws ex.vendorsame2.
     */
    private void validateDataToImport() throws Exception {
        int countChecked = 0;
        String lastVendor = null;
        String lastBranch = null;
        String lastCrc = null;
        Boolean lastTax = null;
        Boolean lastTaxInc = null;

        // The view's current row is moved as the loop runs and is not restored.
        for (int i = 0; i < dsv_detail.getRowCount(); i++) {
            dsv_detail.goToRow(i);
            if (dsv_detail.getBoolean("check")) {
                // If the first checked row has a null vendorid, the reference stays null and the
                // next checked row becomes the reference.
                if (lastVendor == null) {
                    lastVendor = dsv_detail.getString("vendorid");
                } else if (lastVendor.equals(dsv_detail.getString("vendorid")) == false) {
                    throw new Exception(String.format(getResourcesUI("ex.vendorsame2")));
                }
                if (lastBranch == null) {
                    // Branch ids are compared ignoring case, while vendor and currency ids must
                    // match exactly.
                    lastBranch = dsv_detail.getString("branchid");
                } else if (lastBranch.equalsIgnoreCase(dsv_detail.getString("branchid")) == false) {
                    throw new Exception(String.format(getResourcesUI("ex.branchsame")));
                }
                if (lastCrc == null) {
                    lastCrc = dsv_detail.getString("crcid");
                } else if (lastCrc.equals(dsv_detail.getString("crcid")) == false) {
                    throw new Exception(String.format(getResourcesUI("ex.crcsame")));
                }
                // lastTax is a Boolean; comparing it with the primitive from getBoolean unboxes
                // it, so values are compared and not references.
                if (lastTax == null) {
                    lastTax = dsv_detail.getBoolean("istaxed");
                } else if (lastTax != dsv_detail.getBoolean("istaxed")) {
                    throw new Exception(String.format(getResourcesUI("ex.taxsame")));
                }
                if (lastTaxInc == null) {
                    lastTaxInc = dsv_detail.getBoolean("taxinc");
                } else if (lastTaxInc.equals(dsv_detail.getBoolean("taxinc")) == false) {
                    throw new Exception(String.format(getResourcesUI("ex.taxincsame")));
                }
                countChecked++;
            }
        }

        // Checking this after the loop means a selection that is merely empty is reported as
        // ex.genpo and not as a mismatch.
        if (countChecked == 0) {
            throw new Exception(getResourcesUI("ex.genpo"));
        }
    }

    /**
     * Requires the "NEW" right on OBJID_PRCV, then validates the checked detail rows and hands the
     * whole detail view to a new PRcv form. Validation runs before the form is created, so an
     * invalid selection never opens a form.
     */
    private void doGeneratePRcv() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID_PRCV, "NEW");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        try {
            // An empty detail view shows ex.importempty without validating; a validation failure
            // reaches the outer catch below.
            if (dsv_detail.getRowCount() > 0) {

                validateDataToImport();
                try {
                    PRcvForm f = PRcvFormFactory.getDefault().createPRcvForm("PRCV");
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                    // The form receives dsv_detail itself, with checked and unchecked rows, after
                    // it has been added to the main frame.
                    f.importPOFromBrowsePO(dsv_detail);
                } catch (Exception ex) {
                    // Failures creating the form or importing are reported with the same ex.import
                    // message as validation failures, but from this inner catch.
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
     * Prompts for a PO number and refreshes the visible tab with it as an extra filter. Cancel
     * returns null, so nothing is refreshed. The value is cleared afterwards, so a later refresh
     * is not filtered by it.
     */
    @Override
    public void f1Action() {
        PONo = JOptionPane.showInputDialog(this, getResourcesUI("ex.pono"));

        if (PONo != null) {
            if (jTabbedPane1.getSelectedIndex() == 0) {
                Refresh();
            } else if (jTabbedPane1.getSelectedIndex() == 1) {
                Refresh_detail();
            }
        }
        PONo = null;
    }

    /**
     * PID search, acting only on the Detail tab. As with F1, cancel skips the refresh, and PID is
     * cleared so later refreshes are not filtered by it.
     */
    @Override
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
     * Re-queries only the tab that is shown; the other tab keeps its last result until it is
     * refreshed while visible.
     */
    @Override
    public void f5Action() {

        if (jTabbedPane1.getSelectedIndex() == 0) {
            Refresh();
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            Refresh_detail();
        }
    }

    /**
     * Empty; the status bar hides its F2 hint to match.
     */
    @Override
    public void f2Action() {
    }

    /**
     * Replaces the design-time texts with localized resources; it must run after initComponents.
     * The tab indices 0 and 1 follow the addTab order (Master, then Detail). The border casts rely
     * on both filter panels having titled borders.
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
        ((TitledBorder) jPanel13.getBorder()).setTitle(getResourcesUI("jPanel13.border.Title"));
        ((TitledBorder) jPanel9.getBorder()).setTitle(getResourcesUI("jPanel9.border.Title"));

    }

    /**
     * Looks up UI texts keyed by the runtime class, so a subclass would read its own resource
     * bundle.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    /**
     * Same lookup for business-layer messages, keyed by this form's runtime class.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    /**
     * Same lookup for library messages, keyed by this form's runtime class.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    /**
     * Returns the frame itself so callers can add it to the main window as an internal frame.
     */
    public JInternalFrame getFormComponent() {
        return this;
    }
}
