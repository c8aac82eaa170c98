/*
 * Lists sales-return headers and lines from the sret and sretd tables in an internal window with
 * two tabs, each limited to one srettype value. The master tab (index 0) shows one row per return
 * and the detail tab (index 1) shows one row per return line. Refresh and Refresh_detail each read
 * their own tab's filter widgets, plus the short-lived search fields SRetNo, SaleNo and PID, into
 * a WHERE clause. Each then reopens its QueryDataSet, sets the column captions, and points a
 * DataSetView at the new rows; the tab's table is bound to that view. Toolbar buttons, function
 * keys and double-clicks all reach doRefresh, doNew, doEdit or the f-actions, and each of these
 * picks its work from the selected tab index. Editing first asks DlgAuth, then opens a return form
 * by its number through SRetFormFactory.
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
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboContraStatus;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboReturState;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.BHelp;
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
import javax.swing.GroupLayout.Alignment;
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

public class FrmBrowseKConsSRet extends InternalFrameBrowse implements BrowseSRetForm, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(FrmBrowseKConsSRet.class);
    /**
     * Object id passed to DlgAuth.showAuth with the OPN action before any edit form opens;
     * initBrowseSRet gives the toolbar the same literal through setObjid, so the toolbar and the
     * edit check refer to one object id.
     */
    private static final String OBJID = "825104";
    //master
    QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage, and the dataset that jBdbTable1 shows. Refresh closes it, repoints
     * it and reopens it after each query. doEdit reads sretno from this view's current row, so the
     * row selected in the master table decides which return opens.
     */
    DataSetView dsv = new DataSetView();
    //detail
    QueryDataSet qds_detail = new QueryDataSet();
    /**
     * View over qds_detail's storage, shown by jBdbTable2. Refresh_detail rebinds it after each
     * query, and doEdit reads the current line's sretno from it when the detail tab is selected.
     */
    DataSetView dsv_detail = new DataSetView();
    QueryDataSet qds_sret = new QueryDataSet();
    DataSetView dsv_sret = new DataSetView();
    DataRow dr;
    String lastVendor = null;
    String lastBranch = null;
    String lastCrc = null;
    /**
     * Holds a search value only while f2Action runs: set from the input dialog, read by
     * Refresh_detail as a filterUpperLike condition on sd.saleno, then reset to null so later
     * refreshes ignore it.
     */
    String SaleNo = null;
    /**
     * Holds a search value only while f1Action runs. Both Refresh and Refresh_detail read it as a
     * filterUpperLike condition on s.sretno, and f1Action resets it to null right after the single
     * query.
     */
    String SRetNo = null;
    /**
     * Holds a search value only while f3Action runs. Refresh_detail reads it as a filterUpperLike
     * condition on sd.pid, and f3Action resets it to null afterwards.
     */
    String PID = null;
    String purcType;
    /**
     * Shared locale instance. initTable and initTable_detail use it for column captions keyed by
     * business classes, and getResourcesUI/BL/Lib use it for this form's own texts.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Filter widgets ending in 1 sit on the master tab and are read only by Refresh; those ending
     * in 2, plus pikItem1, pikDept1 and pikPrj1, sit on the detail tab and are read only by
     * Refresh_detail. Changing one tab's filters never changes the other tab's rows.
     */
    private JBOSPeriode jBOSPeriode1;
    private JBOSPeriode jBOSPeriode2;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JCboBranch jCboBranch1;
    private JCboBranch jCboBranch2;
    private JCboCanvas jCboCanvas1;
    private JCboCanvas jCboCanvas2;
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
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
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
    private JLabel tipe;
    private JLabel tipe2;

    /**
     * Creates new form FrmBrowseKConsSRet
     */
    public FrmBrowseKConsSRet() {
        initBrowseSRet();
    }

    /**
     * The order of steps matters here. initComponents creates every widget, initLang overwrites
     * the captions built there, and initForm makes both tables read-only. Only then are the filter
     * defaults set, because Refresh and Refresh_detail read those widgets when they run. Building
     * the frame therefore queries the database twice, once per tab.
     */
    private void initBrowseSRet() {
        initComponents();
        initLang();
        initForm();

        // Prepares the master period picker through UIMgr with argument 0 before the first Refresh
        // reads its range.
        UIMgr.setPeriode(jBOSPeriode1, 0);
        // Same literal as OBJID. Together with the default BAuthMgr, the toolbar is tied to this
        // object id for its permission handling.
        jBToolbarDialog1.setObjid("825104");
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        ScreenManager.setCenter(this);
        jBdbTable1.requestFocus();
        // Preselects entry 1 of the master draft combo and entry 0 of the master return-state
        // combo. Whatever key values those entries carry become the first master filters.
        jCboIsDraft1.setSelectedIndex(1);
        jCboReturState1.setSelectedIndex(0);
        // First master query, run after the defaults above so that they apply.
        Refresh();
        // The detail tab gets its own period preset and draft entry 1. Its return-state combo is
        // not preselected here, so Refresh_detail uses that combo's initial selection.
        UIMgr.setPeriode(jBOSPeriode2, 0);
        jBdbTable2.requestFocus();
        jCboIsDraft2.setSelectedIndex(1);
        Refresh_detail();
    }

    /**
     * Both tables are made read-only through TableUtil. Records are changed only in the separate
     * return forms that doEdit and doNew open.
     */
    private void initForm() {
        boolean tableIsRO = true;
        TableUtil.setReadOnlyTable(jBdbTable1, tableIsRO);
        TableUtil.setReadOnlyTable(jBdbTable2, tableIsRO);
    }

    /**
     * Rebuilds the master query from the master-tab widgets. sretd is inner-joined only so that
     * the return-state filter can test sd.saleno, and DISTINCT collapses the one-row-per-line
     * result back to one row per return. The inner joins also drop returns that have no line,
     * customer or currency row, while branch is a LEFT JOIN so returns without a branch still
     * appear. Each optional filter is ANDed only when its widget has a key value. The period and
     * the fixed srettype test always apply. Rows come newest date first, then by descending
     * number.
     */
    private void Refresh() {
        StringBuffer sql = new StringBuffer("SELECT DISTINCT s.sretno, s.sretdate, c.crcsymbol, bp.bpname, s.total, s.iscontra, s.isdraft, s.crcid, br.branchname FROM sret s JOIN sretd sd ON s.sretno=sd.sretno JOIN bp ON s.custid = bp.bpid JOIN crc c ON c.crcid=s.crcid LEFT JOIN branch br ON br.branchid=s.branchid ");
        StringBuffer filter = new StringBuffer();
        // A non-empty number adds the filterUpperLike test on s.sretno. An empty string from the
        // dialog adds nothing, so the list then shows everything the other filters allow.
        if (SRetNo != null && SRetNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.sretno", SRetNo));
        }
        // Always applied, so every master query is bounded by the period picker's range.
        JBSQL.ANDFilterPeriode(filter, "s.sretdate", jBOSPeriode1);
        if (pikCust1.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);
        }
        if (pikSrep1.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep1);
        }
        // The draft key is concatenated without quotes, so it must already be a literal the
        // database accepts when compared with s.isdraft.
        if (jCboIsDraft1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "s.isdraft=" + jCboIsDraft1.getKeyValue());
        }
        // A key of Y in any letter case selects contra returns; any other non-null key, not only
        // N, selects non-contra ones. A null key leaves contra status unfiltered.
        if (jCboContraStatus1.getKeyValue() != null) {
            if (jCboContraStatus1.getKeyValue().equalsIgnoreCase("Y")) {
                JBSQL.ANDFilter(filter, "iscontra=true");
            } else {
                JBSQL.ANDFilter(filter, "iscontra=false");
            }
        }
        if (jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
        }

        //Filter untuk mengetahui apakah retur itu refferensi dast an nota/manual
        if (jCboReturState1.getKeyValue() != null) {
            // The test runs per line before DISTINCT. nota keeps returns with at least one line
            // that has a sale number, and manual keeps returns with at least one line without one.
            // A return with lines (S1) and (null) therefore matches both choices. Any other key
            // adds no condition.
            if (jCboReturState1.getKeyValue().equalsIgnoreCase("nota")) {
                JBSQL.ANDFilter(filter, "sd.saleno is not null");
            } else if (jCboReturState1.getKeyValue().equalsIgnoreCase("manual")) {
                JBSQL.ANDFilter(filter, "sd.saleno is null");
            }
        }

        // Canvas combo filter on s.canvasid, added only when the combo has a key value.
        if (jCboCanvas1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "s.canvasid", jCboCanvas1);
        }
        // Always ANDed, so this browse never lists returns of another srettype. The literal is
        // quoted through BHelp.QuoteSingle before being concatenated.
        JBSQL.ANDFilter(filter, "s.srettype =" + BHelp.QuoteSingle("CK"));

        // The accumulated filter becomes the WHERE clause of the base SELECT, then the ordering is
        // appended. This order keeps ORDER BY after WHERE in the final SQL.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "s.sretdate desc, s.sretno desc");

        // Melakukan proses terkait data
        if (qds.isOpen()) {
            // The dataset is closed before its query is replaced, so the next open runs the new
            // SQL instead of keeping the previous rows.
            qds.close();
        }
        // These two settings are applied before setQuery and open, so they govern how this result
        // is loaded. The detail dataset does not use them; it marks sretno as a row id after
        // opening instead.
        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString())); 
        
        // Runs the SQL. initTable has to come after open because it looks columns up by name, and
        // those names exist only once the result is loaded.
        qds.open();
        initTable();
        // The view bound to jBdbTable1 is closed, repointed at the new storage and reopened, so
        // the table shows the fresh rows and doEdit reads from them.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Builds the line-level query, which returns one row per sretd line with its header, customer
     * and warehouse. Branch, department and project are LEFT JOINs, so lines without them still
     * appear; the warehouse join is inner, so a line needs a matching wh row. There is no DISTINCT
     * here. sd.discexp is aliased discexp_detail so it does not collide with the header's
     * s.discexp, which is also selected.
     */
    private void Refresh_detail() {
        StringBuffer sql_detail = new StringBuffer("SELECT s.sretno, s.sretdate, b.bpname, w.whname, sd.itemid, sd.itemdesc, sd.pid, sd.qty, sd.unit, sd.listprice, sd.taxid, sd.discexp as discexp_detail, sd.saleno, d.deptname, pr.prjname, br.branchname, sd.sretdnote, s.iscontra,s.isdraft, s.custid, s.istaxed, s.taxinc, s.crcid, s.excrate, s.fisrate, s.termtype, s.discexp, s.freight, s.branchid, s.sretnote, sd.whid, sd.sretdno, sd.deptid, sd.prjid FROM sret s JOIN bp b ON s.custid=b.bpid LEFT JOIN branch br ON br.branchid=s.branchid JOIN sretd sd ON s.sretno=sd.sretno JOIN wh w ON sd.whid=w.whid LEFT JOIN dept d ON sd.deptid=d.deptid LEFT JOIN prj pr ON sd.prjid=pr.prjid");
        StringBuffer filter = new StringBuffer();

        // Same one-shot number filter as in Refresh, set only during f1Action.
        if (SRetNo != null && SRetNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.sretno", SRetNo));
        }

        // Line product-id filter, set only during f3Action. Because each row is a line, only the
        // matching lines of a return are listed.
        if (PID != null && PID.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("sd.pid", PID));
        }

        // Line sale-number filter, set only during f2Action.
        if (SaleNo != null && SaleNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("sd.saleno", SaleNo));
        }

        // Always applied, so the detail period picker bounds every line query.
        JBSQL.ANDFilterPeriode(filter, "s.sretdate", jBOSPeriode2); // period
        if (pikCust2.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "s.custid", pikCust2);
        }

        // As on the master tab, the draft key is inserted unquoted into the condition.
        if (jCboIsDraft2.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "s.isdraft=" + jCboIsDraft2.getKeyValue());
        }

        if (jCboBranch2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch2);
        }

        // Here the column is qualified as s.iscontra. As on the master tab, any non-null key other
        // than Y selects false.
        if (jCboContraStatus2.getKeyValue() != null) {
            if (jCboContraStatus2.getKeyValue().equalsIgnoreCase("Y")) {
                JBSQL.ANDFilter(filter, "s.iscontra=true");
            } else {
                JBSQL.ANDFilter(filter, "s.iscontra=false");
            }
        }

        //Filter untuk mengetahui apakah retur itu refferensi dast an nota/manual
        if (jCboReturState2.getKeyValue() != null) {
            // Each row here is a single line, so nota and manual filter individual lines rather
            // than whole returns. For the same return with lines (S1) and (null), nota shows only
            // the S1 line.
            if (jCboReturState2.getKeyValue().equalsIgnoreCase("nota")) {
                JBSQL.ANDFilter(filter, "sd.saleno is not null");
            } else if (jCboReturState2.getKeyValue().equalsIgnoreCase("manual")) {
                JBSQL.ANDFilter(filter, "sd.saleno is null");
            }

        }

        //dept & PRJID
        JBSQL.ANDFilterPicker(filter, "sd.deptid", pikDept1);
        // The department, project and item pickers are passed to ANDFilterPicker with no
        // getKeyValue check in this method, unlike the customer picker. Their columns all come
        // from the line table sd.
        JBSQL.ANDFilterPicker(filter, "sd.prjid", pikPrj1);
        JBSQL.ANDFilterPicker(filter, "sd.itemid", pikItem1);

        //kanvas id
        if (jCboCanvas2.getKeyValue() != null) {
            // Canvas filter on the header's s.canvasid, added only when the detail canvas combo
            // has a key value.
            JBSQL.ANDFilterCombo(filter, "s.canvasid", jCboCanvas2);
        }
        // Same fixed srettype restriction as the master query, so both tabs always cover the same
        // kind of return.
        JBSQL.ANDFilter(filter, "s.srettype =" + BHelp.QuoteSingle("CK"));

        JBSQL.setWHERE(sql_detail, filter);
        // The ordering has no line key, so lines within one return come in whatever order the
        // database returns them.
        JBSQL.setORDERBY(sql_detail, "s.sretdate desc, s.sretno desc");

        // Melakukan proses terkait data
        if (qds_detail.isOpen()) {
            // The dataset is closed before its query is swapped so the new SQL takes effect on the
            // next open.
            qds_detail.close();
        }
        
        // Only the query is replaced here; no row-id or metadata settings are applied before open,
        // unlike qds in Refresh.
        qds_detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql_detail.toString()));
        qds_detail.open();
        // sretno is declared a row-id column after the data is loaded, before the captions and the
        // view rebinding.
        qds_detail.setRowId("sretno", true);
        // Column setup takes the dataset as an argument and must follow open, because it addresses
        // columns by their SELECT aliases.
        initTable_detail(qds_detail);
        if (dsv_detail.isOpen()) {
            dsv_detail.close();
        }
        // Repoints the view bound to jBdbTable2 at the new storage so the table and doEdit see the
        // fresh lines.
        dsv_detail.setStorageDataSet(qds_detail.getStorageDataSet());
        dsv_detail.open();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel5 = new JLabel();
        jCboTermType1 = new JCboTermType();
        jLabel14 = new JLabel();
        jCboTermType2 = new JCboTermType();
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jPanel7 = new JPanel();
        jCboIsDraft1 = new JCboIsDraft();
        jLabel7 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel3 = new JLabel();
        tipe = new JLabel();
        jCboReturState1 = new JCboReturState();
        jLabel19 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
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
        jCboIsDraft2 = new JCboIsDraft();
        jCboBranch2 = new JCboBranch();
        jLabel4 = new JLabel();
        jLabel21 = new JLabel();
        jCboCanvas2 = new JCboCanvas();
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

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Termin:");

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Termin:");

        // The window can be closed, iconified, maximized and resized inside the main desktop.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // initLang later overwrites this title with the localized title text.
        setTitle("Daftar Retur Konsinyasi Kanvas | Kanvas Konsinyasi"); // NOI18N

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jTabbedPane1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        // Switching tabs only changes which function-key hints the status bar shows; it does not
        // requery either tab.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        // initLang casts this border to TitledBorder to localize its title, so the border must
        // stay a TitledBorder.
        jPanel4.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel4.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Draft:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Cabang:");

        tipe.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        tipe.setHorizontalAlignment(SwingConstants.RIGHT);
        tipe.setText("Tipe:");

        jLabel19.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel19.setText("Kanvas:");

        // Right-hand column of the master filter: canvas, draft, branch and return-state combos,
        // each with a right-aligned label.
        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel19, Alignment.TRAILING)
                    .addComponent(jLabel7, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(tipe, Alignment.TRAILING)
                    .addComponent(jLabel3, Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jCboBranch1, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
                    .addComponent(jCboReturState1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addComponent(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jCboCanvas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel7)
                    .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(tipe)
                    .addComponent(jCboReturState1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikSrep1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikCust1.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Customer:");

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setText("Sales:");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Contra:");

        // Left-hand column of the master filter: period, s.custid picker, s.srepid picker and
        // contra combo.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel9)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1)
                    .addComponent(jLabel6))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboContraStatus1, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING, false)
                        .addComponent(pikSrep1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pikCust1, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel1)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel9)
                    .addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel6)
                    .addComponent(jCboContraStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                )
        );

        // Places the two master filter columns side by side inside the titled Filter panel.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        // The table is bound to the view, not to qds directly. Refresh keeps this binding valid by
        // repointing dsv, so the table never needs to be rebound.
        jBdbTable1.setDataSet(dsv);
        // A double-click on a master row goes to doEdit, which opens the return in that row.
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

        // Master tab content: the filter panel on top and the table below, taking the remaining
        // height.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jScrollPane1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 891, Short.MAX_VALUE)
                    .addComponent(jPanel4, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Added first, so the Master tab has index 0. doRefresh, doEdit, f1Action, f2Action,
        // f3Action, f5Action and the tab listener all rely on Master being 0 and Detail being 1,
        // so reordering the tabs changes which query each action runs.
        jTabbedPane1.addTab("Master", jPanel3);

        // Like jPanel4, this border is cast to TitledBorder in initLang, so its type must stay
        // TitledBorder.
        jPanel9.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel9.setOpaque(false);

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Draft:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Cabang:");

        jLabel21.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel21.setText("Kanvas:");

        // Third column of the detail filter: canvas, draft and branch combos.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel21, Alignment.TRAILING)
                    .addComponent(jLabel8, Alignment.TRAILING)
                    .addComponent(jLabel4, Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboIsDraft2, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jCboCanvas2, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboCanvas2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboIsDraft2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addGap(7, 7, 7)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                )
        );

        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikCust2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikCust2.setOpaque(false);

        jBOSPeriode2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Periode:");

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Customer:");

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Item:");

        jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Contra:");

        // First column of the detail filter: period, s.custid picker, sd.itemid picker and contra
        // combo.
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel15, Alignment.TRAILING)
                    .addComponent(jLabel10, Alignment.TRAILING)
                    .addComponent(jLabel11, Alignment.TRAILING)
                    .addComponent(jLabel12, Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikCust2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCboContraStatus2, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel10)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboContraStatus2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15))
                )
        );

        lblDept.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblDept.setText("Dept.:");

        lblPrj.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblPrj.setText("Project:");

        tipe2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        tipe2.setHorizontalAlignment(SwingConstants.RIGHT);
        tipe2.setText("Tipe:");

        // Middle column of the detail filter: department and project pickers and the return-state
        // combo.
        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lblDept, Alignment.TRAILING)
                    .addComponent(lblPrj, Alignment.TRAILING)
                    .addComponent(tipe2, Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikDept1, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                    .addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                    .addGroup(jPanel10Layout.createSequentialGroup()
                        .addComponent(jCboReturState2, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblDept))
                .addGap(7, 7, 7)
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblPrj))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jCboReturState2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tipe2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Places the three detail filter columns side by side inside the titled Filter panel.
        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The detail table is bound to dsv_detail. A double-click opens the line's return through
        // doEdit, and the F2 key calls f2Action directly.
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

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jPanel9, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane2, Alignment.LEADING))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Added second, so the Detail tab has index 1, the index that f2Action and f3Action
        // require.
        jTabbedPane1.addTab("Detail", jPanel6);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );

        // Heading shown above the tabs; initLang replaces its text with the localized one.
        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("DAFTAR RETUR KONSINYASI KANVAS"); // NOI18N

        // Only New, Edit and Refresh are forwarded to handlers. The other toolbar events have
        // empty bodies, so those buttons have no effect in this browse.
        jBToolbarDialog1.setEnableEdit(true);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarEditPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }            
        });

        // The F2 caption is fixed here, while F3's caption comes from initLang. F2 starts hidden;
        // the tab listener shows it only while the detail tab is selected.
        jBStatusbarDialog1.setCaptF2("Cari Nomor Penjualan");
        jBStatusbarDialog1.setShowF2(false);

        // Content pane layout, top to bottom: toolbar at a fixed 25-pixel height, heading label on
        // the right, the tabbed panel filling the rest, then the status bar.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jLabel20))
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel20)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(5, 5, 5)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to the preferred sizes of the layouts above; ScreenManager.setCenter
        // runs later in initBrowseSRet, so centering uses this packed size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Toolbar refresh reruns only the query of the tab that is currently selected.
     */
    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        doRefresh();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * Toolbar edit uses the same authorization and current-row logic as a double-click.
     */
    private void jBToolbarDialog1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarEditPerformed

    /**
     * Toolbar new always opens an empty return form, whichever tab is selected.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    /**
     * On the detail tab F1, F2, F3 and F5 are shown, because f2Action and f3Action act only there.
     * On the master tab F2 and F3 are hidden, matching those handlers, which do nothing outside
     * index 1.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        if (jTabbedPane1.getSelectedIndex() == 1) {
            jBStatusbarDialog1.setShowF1(true);
            jBStatusbarDialog1.setShowF2(true);
            jBStatusbarDialog1.setShowF3(true);
            jBStatusbarDialog1.setShowF5(true);
        } else {
            jBStatusbarDialog1.setShowF1(true);
            jBStatusbarDialog1.setShowF2(false);
            jBStatusbarDialog1.setShowF3(false);
            jBStatusbarDialog1.setShowF5(true);
        }
    }//GEN-LAST:event_jTabbedPane1StateChanged

    /**
     * Only F2 is handled by this key listener; it calls f2Action directly while the detail table
     * has focus.
     */
    private void jBdbTable2KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable2KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F2) {
            f2Action();
        }
    }//GEN-LAST:event_jBdbTable2KeyPressed

    /**
     * doEdit reads the tab index again; it is 1 whenever this table is visible, so the clicked
     * line's return number is used.
     */
    private void jBdbTable2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable2MouseClicked
        if (evt.getClickCount() == 2) {
            doEdit();
        }
    }//GEN-LAST:event_jBdbTable2MouseClicked

    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    }//GEN-LAST:event_jBdbTable1KeyPressed

    /**
     * A double-click on the master table opens the return in the current row, after the
     * authorization prompt in doEdit.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            doEdit();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Only the visible tab is requeried. The other tab keeps the rows from its last refresh even
     * if its filters have changed since, until it is refreshed itself.
     */
    private void doRefresh() {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            Refresh();
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            Refresh_detail();
        }
    }

    /**
     * The factory builds a return form with the arguments false and K_CONS, the same ones doEdit
     * uses. The form is added to the main frame before its doNew is called. This list is not
     * refreshed afterwards, so a saved new return appears only after the next refresh.
     */
    private void doNew() {
        SRetForm f = SRetFormFactory.getDefault().createSRetForm(
                false, "K_CONS");
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    /**
     * The authorization dialog always runs first for OBJID with OPN; a null selected id ends the
     * method with nothing opened. Otherwise the return number is read from the current row of the
     * visible tab's view. A null or empty number, for example from an empty result, opens nothing.
     * Both tabs open the same form type with the header number, so double-clicking any detail line
     * opens its whole return.
     */
    protected void doEdit() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "OPN");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }

        // Master tab: the number comes straight from the selected return row in dsv.
        if (jTabbedPane1.getSelectedIndex() == 0) {
            if ((dsv.getString("sretno") != null) && (dsv.getString("sretno").length() > 0)) {
                SRetForm f = SRetFormFactory.getDefault().createSRetForm(false, "K_CONS");
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                f.doEdit(dsv.getString("sretno"));
            }
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            // Detail tab: each line row carries its header's sretno, so two lines of return R1
            // both open R1.
            if ((dsv_detail.getString("sretno") != null) && (dsv_detail.getString("sretno").length() > 0)) {
                SRetForm f = SRetFormFactory.getDefault().createSRetForm(false, "K_CONS");
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                f.doEdit(dsv_detail.getString("sretno"));
            }
        }
    }

    /**
     * Runs after every open in Refresh. It first makes every column non-editable, then sets
     * captions from SRet resource keys and widths for the shown columns. Each name used here must
     * match a column alias in Refresh's SELECT.
     */
    private void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }

        qds.getColumn("sretno").setCaption(l.getMessageBL(SRet.class, "col.sretno"));
        qds.getColumn("sretno").setWidth(10);

        qds.getColumn("sretdate").setCaption(l.getMessageBL(SRet.class, "col.sretdate"));
        qds.getColumn("sretdate").setWidth(9);

        qds.getColumn("bpname").setCaption(l.getMessageBL(SRet.class, "col.custname"));
        qds.getColumn("bpname").setWidth(14);

        qds.getColumn("branchname").setCaption(l.getMessageBL(SRet.class, "col.branchid"));
        qds.getColumn("branchname").setWidth(8);

        qds.getColumn("total").setCaption(l.getMessageBL(SRet.class, "col.total"));
        qds.getColumn("total").setWidth(8);

        qds.getColumn("iscontra").setCaption(l.getMessageBL(SRet.class, "col.iscontra"));
        qds.getColumn("iscontra").setWidth(6);

        qds.getColumn("isdraft").setCaption(l.getMessageBL(SRet.class, "col.isdraft"));
        qds.getColumn("isdraft").setWidth(6);

        // Runs after the explicit captions above, then crcid is hidden last, so the currency id
        // stays out of view whatever this call sets.
        UIMgr.setBrowseUICaption(qds);
        qds.getColumn("crcid").setVisible(0);
    }

    /**
     * Every column is first locked and hidden, then only the chosen ones are shown again with
     * captions from SRetD, SRet or Wh resource keys. Any column added to the detail SELECT
     * therefore stays invisible unless it is listed here.
     */
    private void initTable_detail(QueryDataSet qd) {
        for (int i = 0; i < qd.getColumnCount(); i++) {
            qd.getColumn(i).setEditable(false);
            qd.getColumn(i).setVisible(0);
        }

        // Department and project names are shown in place of the deptid and prjid codes, which are
        // hidden at the end.
        qd.getColumn("deptname").setCaption(l.getMessageBL(SRetD.class, "col.deptid"));
        qd.getColumn("deptname").setWidth(7);
        qd.getColumn("deptname").setVisible(1);

        qd.getColumn("prjname").setCaption(l.getMessageBL(SRetD.class, "col.prjid"));
        qd.getColumn("prjname").setWidth(7);
        qd.getColumn("prjname").setVisible(1);

        qd.getColumn("sretno").setCaption(l.getMessageBL(SRet.class, "col.sretno"));
        qd.getColumn("sretno").setWidth(10);
        qd.getColumn("sretno").setVisible(1);

        qd.getColumn("sretdate").setCaption(l.getMessageBL(SRet.class, "col.sretdate"));
        qd.getColumn("sretdate").setWidth(10);
        qd.getColumn("sretdate").setVisible(1);

        qd.getColumn("bpname").setCaption(l.getMessageBL(SRet.class, "col.custname"));
        qd.getColumn("bpname").setWidth(12);
        qd.getColumn("bpname").setVisible(1);

        // The line discount is shown under the discexp_detail alias; the header's discexp column
        // keeps the name discexp and is hidden below.
        qd.getColumn("discexp_detail").setCaption(l.getMessageBL(SRetD.class, "col.discexp"));
        qd.getColumn("discexp_detail").setWidth(8);
        qd.getColumn("discexp_detail").setVisible(1);

        qd.getColumn("saleno").setCaption(l.getMessageBL(SRetD.class, "col.saleno"));
        qd.getColumn("saleno").setWidth(9);
        qd.getColumn("saleno").setVisible(1);

        qd.getColumn("branchname").setCaption(l.getMessageBL(SRet.class, "col.branchid"));
        qd.getColumn("branchname").setWidth(8);
        qd.getColumn("branchname").setVisible(1);

        qd.getColumn("whname").setCaption(l.getMessageBL(Wh.class, "col.whname"));
        qd.getColumn("whname").setWidth(8);
        qd.getColumn("whname").setVisible(1);

        // The hides for deptid, prjid, discexp and whid come after this UIMgr call. Those id and
        // header-discount columns therefore end up hidden whatever that call sets, while sretdnote
        // is shown and captioned after it.
        UIMgr.setDataSetDetailTrans(qd);

        qd.getColumn("sretdnote").setCaption(l.getMessageBL(SRetD.class, "col.sretdnote"));
        qd.getColumn("sretdnote").setWidth(10);
        qd.getColumn("sretdnote").setVisible(1);

        qd.getColumn("deptid").setVisible(0);
        qd.getColumn("prjid").setVisible(0);
        qd.getColumn("discexp").setVisible(0);

        qd.getColumn("whid").setVisible(0);
    }

    /**
     * Prompts for a return number. Cancel returns null and skips the query, while OK with empty
     * text still reruns the visible tab with no number filter. SRetNo is cleared in both cases, so
     * the number applies to this single query and the next refresh lists everything again.
     */
    @Override
    public void f1Action() {
        SRetNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.sretno"));

        if (SRetNo != null) {
            if (jTabbedPane1.getSelectedIndex() == 0) {
                Refresh();
            } else if (jTabbedPane1.getSelectedIndex() == 1) {
                Refresh_detail();
            }
        }
        SRetNo = null;
    }

    /**
     * Does nothing unless the detail tab is selected. It asks for a sale number, reruns only the
     * detail query when the dialog is not cancelled, then clears SaleNo so the filter does not
     * carry over.
     */
    @Override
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
     * Does nothing unless the detail tab is selected. It asks for a product id, reruns only the
     * detail query when the dialog is not cancelled, then clears PID.
     */
    @Override
    public void f3Action() {
        if (jTabbedPane1.getSelectedIndex() == 1) {
            PID = JOptionPane.showInputDialog(this, getResourcesUI("ex.pid"));

            if (PID != null) {
                Refresh_detail();
            }
            PID = null;
        }
    }

    /**
     * Same routing as doRefresh: index 0 reruns the master query and index 1 reruns the detail
     * query.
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
     * Replaces the texts built by initComponents with localized ones looked up for this class;
     * tipe and tipe2 share the key tipe.text. The border casts need jPanel4 and jPanel9 to still
     * hold the TitledBorder made in initComponents, and setTitleAt needs both tabs to exist, so
     * this must run after initComponents.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));  //NOI18N
        jLabel1.setText(getResourcesUI("jLabel1.text"));  //NOI18N
        jLabel2.setText(getResourcesUI("jLabel2.text"));  //NOI18N
        jLabel3.setText(getResourcesUI("jLabel3.text"));  //NOI18N
        jLabel5.setText(getResourcesUI("jLabel5.text"));  //NOI18N
        jLabel6.setText(getResourcesUI("jLabel6.text"));  //NOI18N
        jLabel7.setText(getResourcesUI("jLabel7.text"));  //NOI18N

        jLabel12.setText(getResourcesUI("jLabel12.text"));  //NOI18N
        jLabel11.setText(getResourcesUI("jLabel11.text"));  //NOI18N
        jLabel4.setText(getResourcesUI("jLabel4.text"));  //NOI18N
        jLabel10.setText(getResourcesUI("jLabel10.text"));  //NOI18N
        jLabel9.setText(getResourcesUI("jLabel9.text"));  //NOI18N
        jLabel15.setText(getResourcesUI("jLabel15.text"));  //NOI18N
        lblDept.setText(getResourcesUI("lblDept.text"));  //NOI18N
        lblPrj.setText(getResourcesUI("lblPrj.text"));  //NOI18N

        jLabel8.setText(getResourcesUI("jLabel8.text"));  //NOI18N
        jLabel14.setText(getResourcesUI("jLabel14.text"));  //NOI18N
        tipe.setText(getResourcesUI("tipe.text"));  //NOI18N
        tipe2.setText(getResourcesUI("tipe.text"));  //NOI18N
        // Only the F3 caption is localized here. F2 keeps the caption set in initComponents.
        jBStatusbarDialog1.setCaptF3(getResourcesUI("jBStatusbarDialog1.f3.text"));
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel3.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel6.TabTitle"));
        ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
        ((TitledBorder) jPanel9.getBorder()).setTitle(getResourcesUI("jPanel9.border.Title"));

        jLabel19.setText(getResourcesUI("jLabel19.text"));  //NOI18N
        jLabel21.setText(getResourcesUI("jLabel21.text"));  //NOI18N
    }

    /**
     * Keys are looked up by the runtime class through this.getClass(), so a subclass would read
     * its own UI resources rather than this class's.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Same lookup by runtime class, using the business-layer message set.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Same lookup by runtime class, using the library message set.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Returns this frame itself, so callers add or show this window directly as the browse
     * component.
     */
    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }
}
