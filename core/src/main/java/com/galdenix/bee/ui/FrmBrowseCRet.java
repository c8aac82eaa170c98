/*
 * Lists consignment return documents in an internal frame with two tabs. The master tab shows one
 * row per return header and the detail tab shows one row per return line, and each tab has its own
 * filter panel. A mode string ("CONS" or "K_CONS") given at construction picks the authorization
 * object id, shows or hides the canvas filters, sets the titles and adds a canvas condition to
 * both queries. Refresh and Refresh_detail build SQL from the filter widgets and the one-shot
 * search strings, then reopen a QueryDataSet whose storage a DataSetView exposes to that tab's
 * table. Toolbar buttons, function keys and double-clicks act on whichever tab is selected, and
 * doEdit opens the chosen return in a CRetForm built for the same mode.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CRet;
import com.galdenix.bee.bl.CRetD;
import com.galdenix.bee.bl.Wh;
import com.galdenix.bee.ui.abstraction.CRetForm;
import com.galdenix.bee.ui.abstraction.browse.BrowseCRetForm;
import com.galdenix.bee.ui.factory.form.CRetFormFactory;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboContraStatus;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboReturState;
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
import javax.swing.GroupLayout.Alignment;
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
 * The BrowseCRetForm side is served by the f1Action to f5Action overrides and getFormComponent,
 * and the ResourceGetter side by the three getResources methods, all of which look up texts
 * through the shared LocaleInstance.
 */
public class FrmBrowseCRet extends InternalFrameBrowse implements BrowseCRetForm, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(FrmBrowseCRet.class);
    /**
     * Assigned only in setMode, from one of the two constants below. It is read by the toolbar
     * through setObjid and by doEdit's authorization prompt, so setMode must run before
     * initBrowseCRet reaches setObjid. For a mode other than CONS or K_CONS it stays null.
     */
    private String OBJID;
    /**
     * Copied into OBJID by setMode when mode is "K_CONS".
     */
    private final String OBJID_K_CONS = "825104"; // OBJID = Objektif untuk KANVAS KONSINYASI
    /**
     * Copied into OBJID by setMode when mode is "CONS", which includes the no-argument
     * constructor.
     */
    private final String OBJID_CONS = "835104"; // OBJID = Objektif untuk KONSINYASI
    /**
     * Master query dataset, rebuilt with a new query on every Refresh; initTable sets its
     * captions, widths and visibility after each open.
     */
    QueryDataSet qds = new QueryDataSet();
    /**
     * View that jBdbTable1 is bound to in initComponents. Refresh repoints it at qds's storage
     * after each reload so the table shows the new rows, and doEdit reads the current row's cretno
     * from it on the master tab.
     */
    DataSetView dsv = new DataSetView();
    /**
     * Detail query dataset, reopened by Refresh_detail; initTable_detail formats its columns after
     * each open.
     */
    QueryDataSet qds_detail = new QueryDataSet();
    /**
     * View bound to jBdbTable2. Refresh_detail repoints it at qds_detail's storage, and doEdit
     * reads cretno from its current row when the detail tab is selected.
     */
    DataSetView dsv_detail = new DataSetView();
    QueryDataSet qds_cret = new QueryDataSet();
    DataSetView dsv_cret = new DataSetView();
    DataRow dr;
    String lastVendor = null;
    String lastBranch = null;
    String lastCrc = null;
    /**
     * One-shot consignment-number search, set only by f2Action and read only by Refresh_detail. It
     * is reset to null right after use, so a later F5 or toolbar refresh drops the condition.
     */
    String ConsNo = null;
    /**
     * One-shot return-number search, set by f1Action and read by both Refresh and Refresh_detail,
     * then reset to null. A null or empty value adds no condition.
     */
    String CRetNo = null;
    /**
     * One-shot search on the detail lines' pid column, set by f3Action, read by Refresh_detail and
     * reset to null afterwards.
     */
    String PID = null;
    String purcType;
    /**
     * Shared locale lookup used for column captions (getMessageBL) and UI texts (getMessageUI).
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Either "CONS" or "K_CONS" in the shown callers. Refresh, Refresh_detail, initLang, doNew and
     * doEdit all read it, and doNew and doEdit pass it on to the form factory so the opened form
     * works in the same mode.
     */
    private String mode;

    /**
     * Creates new form FrmBrowseCRet
     */
    public FrmBrowseCRet(String mode) {
        // Any mode string is accepted here, but only "CONS" and "K_CONS" change OBJID, the canvas
        // widgets, the titles and the canvas condition in the queries.
        initBrowseCRet(mode);
    }

    public FrmBrowseCRet() {
        // Defaults to the plain consignment mode, so the canvas filters are hidden and both
        // queries keep only returns whose canvasid is null.
        initBrowseCRet("CONS");
    }

    /**
     * Calls equals on the argument, so a null mode throws a NullPointerException. It must run
     * after initComponents because setVisibleCanvas touches labels and combos created there. For
     * any other string the mode is stored, but OBJID and the canvas widgets are left as they were.
     */
    private void setMode(String mode) {
        this.mode = mode;
        if (mode.equals("CONS")) {
            OBJID = OBJID_CONS;
            setVisibleCanvas(false);
        } else if (mode.equals("K_CONS")) {
            this.OBJID = OBJID_K_CONS;
            setVisibleCanvas(true);
        }
    }

    /**
     * Toggles the canvas label and combo on both tabs together: jLabel19 with jCboCanvas1 on the
     * master tab, and jLabel21 with jCboCanvas2 on the detail tab.
     */
    private void setVisibleCanvas(boolean visible) {
        jLabel21.setVisible(visible);
        jLabel19.setVisible(visible);
        jCboCanvas1.setVisible(visible);
        jCboCanvas2.setVisible(visible);
    }

    /**
     * The order matters. The components must exist before setMode hides the canvas widgets. The
     * mode must be set before initLang picks the mode-specific titles and before the refreshes
     * read it. OBJID must be set before it is handed to the toolbar. The period and draft filters
     * are preset before the first query runs, so both tabs open already filtered.
     */
    private void initBrowseCRet(String mode) {
        initComponents();
        setMode(mode);
        initLang();
        // Runs after initComponents because it reaches the two tables created there.
        initForm();
        // Sets the master tab's period widget before the first Refresh, because ANDFilterPeriode
        // always reads it and the initial date range comes from this call.
        UIMgr.setPeriode(jBOSPeriode1, 0);
        // The toolbar receives the OBJID that setMode just chose; doEdit later uses the same id
        // for its own authorization prompt.
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        ScreenManager.setCenter(this);
        jBdbTable1.requestFocus();
        // Preselects the draft and return-state combos before the first query. Refresh adds an
        // isdraft condition whenever jCboIsDraft1 has a key value, so index 1 shapes the initial
        // master list; jCboReturState1 is not read by either query.
        jCboIsDraft1.setSelectedIndex(1);
        jCboReturState1.setSelectedIndex(0);
        // Loads both tabs during construction, so switching to the Detail tab shows rows before
        // any refresh is pressed.
        Refresh();
        //------------------------------------------------------------------------------------
        UIMgr.setPeriode(jBOSPeriode2, 0);
        jBdbTable2.requestFocus();
        // Same draft preselection for the detail tab, applied before Refresh_detail reads
        // jCboIsDraft2.
        jCboIsDraft2.setSelectedIndex(1);
        Refresh_detail();
    }

    /**
     * Makes both tables read-only at the table level; initTable and initTable_detail also mark
     * every column as not editable after each reload.
     */
    private void initForm() {
        boolean tableIsRO = true;
        TableUtil.setReadOnlyTable(jBdbTable1, tableIsRO);
        TableUtil.setReadOnlyTable(jBdbTable2, tableIsRO);
    }

    /**
     * Rebuilds the master list from scratch. It collects ANDed conditions from the master filter
     * widgets and the one-shot CRetNo, appends WHERE and ORDER BY to the base query, reopens qds
     * with the new SQL, formats its columns, then repoints dsv so jBdbTable1 shows the result.
     */
    private void Refresh() {
        // The inner join to cretd yields one row per detail line, and DISTINCT folds them back to
        // one row per return. For example, a return with three lines would give three identical
        // rows without it. Because the join is inner, a return with no detail lines never appears.
        // The branch join is LEFT, so returns without a branch stay in the list with an empty
        // branchname.
        StringBuffer sql = new StringBuffer("SELECT DISTINCT s.cretno, s.cretdate, c.crcsymbol, bp.bpname,"
                + " s.total, s.iscontra, s.isdraft, s.crcid, br.branchname FROM cret s"
                + " JOIN cretd sd ON s.cretno=sd.cretno"
                + " JOIN bp ON s.custid = bp.bpid"
                + " JOIN crc c ON c.crcid=s.crcid"
                + " LEFT JOIN branch br ON br.branchid=s.branchid ");

        // Conditions are appended one by one through JBSQL.ANDFilter and its variants. When no
        // widget adds anything, only the period and mode conditions remain.
        StringBuffer filter = new StringBuffer();
        // An empty search string from the input dialog adds no condition, so pressing OK on a
        // blank F1 prompt simply reloads the list.
        if (CRetNo != null && CRetNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.cretno", CRetNo));
        }
        // Applied on every refresh, unlike the optional filters below, so the master list is
        // always limited to the chosen date range.
        JBSQL.ANDFilterPeriode(filter, "s.cretdate", jBOSPeriode1);
        if (pikCust1.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);
        }
        if (pikSrep1.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep1);
        }
        if (jCboIsDraft1.getKeyValue() != null) {
            // The draft combo's key value is placed straight into the condition text after
            // "s.isdraft=".
            JBSQL.ANDFilter(filter, "s.isdraft=" + jCboIsDraft1.getKeyValue());
        }
        // "Y" in any letter case selects contra returns. Any other non-null key selects non-contra
        // returns, and a null key leaves the contra flag unfiltered.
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
        // Separates the two modes in the data itself: plain consignment returns have no canvasid,
        // canvas returns have one. In K_CONS mode the canvas combo can narrow the list further to
        // a single canvas. For any other mode neither condition is added.
        if (mode.equals("CONS")) {
            JBSQL.ANDFilter(filter, "s.canvasid is null");
        } else if (mode.equals("K_CONS")) {
            JBSQL.ANDFilter(filter, "s.canvasid is not null");
            if (jCboCanvas1.getKeyValue() != null) {
                JBSQL.ANDFilterCombo(filter, "s.canvasid", jCboCanvas1);
            }
        }
        // The WHERE clause is attached before ORDER BY is appended. The ordering puts the newest
        // dates first and uses the return number, also descending, to order returns on the same
        // date.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "s.cretdate desc, s.cretno desc");

        // On the first call the dataset is not open yet; afterwards it is closed so it can be
        // reopened with the new query.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        // The query runs against the application's default database connection held by BDM.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Formats qds's columns before dsv is reopened over the same storage, so the table shows
        // the captions, widths and hidden crcid from the start.
        initTable();
        if (dsv.isOpen()) {
            dsv.close();
        }
        // The view shares qds's storage rather than holding its own rows, so it has to be pointed
        // at the storage of the freshly opened dataset each time.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Builds the detail list the same way as Refresh, but with one row per return line. It uses
     * the detail tab's own widgets plus the one-shot CRetNo, PID and ConsNo searches, then reopens
     * qds_detail, formats it through initTable_detail and repoints dsv_detail for jBdbTable2.
     */
    private void Refresh_detail() {
        // There is no DISTINCT here because each cretd line is meant to be its own row. The line
        // discount is aliased to discexp_detail because the header's s.discexp is selected too,
        // and the alias keeps the two columns apart. Customer and warehouse are inner joins, so a
        // line without a matching warehouse is left out. Department, project and branch are LEFT
        // joins and may come back empty.
        StringBuffer sql_detail = new StringBuffer("SELECT "
                + " s.cretno,"
                + " s.cretdate,"
                + " b.bpname,"
                + " w.whname,"
                + " sd.itemid,"
                + " sd.itemdesc,"
                + " sd.pid,"
                + " sd.qty,"
                + " sd.unit,"
                + " sd.listprice,"
                + " sd.taxid,"
                + " sd.discexp as discexp_detail,"
                + " sd.consno,"
                + " d.deptname,"
                + " pr.prjname,"
                + " br.branchname,"
                + " sd.cretdnote,"
                + " s.iscontra,"
                + " s.isdraft,"
                + " s.custid,"
                + " s.istaxed,"
                + " s.taxinc,"
                + " s.crcid,"
                + " s.excrate,"
                + " s.fisrate,"
                + " s.termtype,"
                + " s.discexp,"
                + " s.freight,"
                + " s.branchid,"
                + " s.cretnote,"
                + " sd.whid,"
                + " sd.cretdno,"
                + " sd.deptid,"
                + " sd.prjid"
                + " FROM cret s"
                + " JOIN bp b ON s.custid=b.bpid"
                + " LEFT JOIN branch br ON br.branchid=s.branchid"
                + " JOIN cretd sd ON s.cretno=sd.cretno"
                + " JOIN wh w ON sd.whid=w.whid"
                + " LEFT JOIN dept d ON sd.deptid=d.deptid"
                + " LEFT JOIN prj pr ON sd.prjid=pr.prjid");

        // Each search and filter below adds one ANDed condition. With every widget empty, only the
        // period and mode conditions limit the result.
        StringBuffer filter = new StringBuffer();
        if (CRetNo != null && CRetNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.cretno", CRetNo));
        }
        // PID and ConsNo match detail-line columns through filterUpperLike. Like CRetNo, they add
        // nothing when null or empty, so a blank F2 or F3 prompt just reloads the detail list.
        if (PID != null && PID.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("sd.pid", PID));
        }
        if (ConsNo != null && ConsNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("sd.consno", ConsNo));
        }
        // Uses the detail tab's own period widget, so the two tabs can show different date ranges.
        JBSQL.ANDFilterPeriode(filter, "s.cretdate", jBOSPeriode2);
        if (pikCust2.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "s.custid", pikCust2);
        }
        if (jCboIsDraft2.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "s.isdraft=" + jCboIsDraft2.getKeyValue());
        }
        if (jCboBranch2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch2);
        }
        // Same mapping as on the master tab: "Y" in any case selects contra, any other non-null
        // key selects non-contra, and null leaves the flag unfiltered.
        if (jCboContraStatus2.getKeyValue() != null) {
            if (jCboContraStatus2.getKeyValue().equalsIgnoreCase("Y")) {
                JBSQL.ANDFilter(filter, "s.iscontra=true");
            } else {
                JBSQL.ANDFilter(filter, "s.iscontra=false");
            }
        }
        // Keeps the detail tab consistent with the master tab: CONS lines belong to returns
        // without a canvas, K_CONS lines to returns with one, optionally narrowed by jCboCanvas2.
        if (mode.equals("CONS")) {
            JBSQL.ANDFilter(filter, "s.canvasid is null");
        } else if (mode.equals("K_CONS")) {
            JBSQL.ANDFilter(filter, "s.canvasid is not null");
            if (jCboCanvas2.getKeyValue() != null) {
                JBSQL.ANDFilterCombo(filter, "s.canvasid", jCboCanvas2);
            }
        }
        // The department, project and item pickers are passed to ANDFilterPicker without the null
        // check used for the customer picker.
        JBSQL.ANDFilterPicker(filter, "sd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "sd.prjid", pikPrj1);
        JBSQL.ANDFilterPicker(filter, "sd.itemid", pikItem1);
        JBSQL.setWHERE(sql_detail, filter);
        // Same ordering as the master list, so a return's lines appear together, newest returns
        // first.
        JBSQL.setORDERBY(sql_detail, "s.cretdate desc, s.cretno desc");

        // Closed before the query is replaced, just as in Refresh; on the first call it is not
        // open yet.
        if (qds_detail.isOpen()) {
            qds_detail.close();
        }
        qds_detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql_detail.toString()));
        qds_detail.open();
        // Set on the open dataset so cretno acts as a row id for its rows.
        qds_detail.setRowId("cretno", true);
        // Formats the columns before the view is reopened, so the detail table never shows the raw
        // id columns that initTable_detail hides.
        initTable_detail(this.qds_detail);
        if (dsv_detail.isOpen()) {
            dsv_detail.close();
        }
        // The view is pointed at the storage of the newly opened dataset; without this the detail
        // table would keep showing the previous rows.
        dsv_detail.setStorageDataSet(qds_detail.getStorageDataSet());
        dsv_detail.open();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initComponents() {

        // The two type labels and return-state combos are created here, but none of them is placed
        // in any of the layouts below.
        tipe = new JLabel();
        jCboReturState1 = new JCboReturState();
        tipe2 = new JLabel();
        jCboReturState2 = new JCboReturState();
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jPanel7 = new JPanel();
        jCboIsDraft1 = new JCboIsDraft();
        jLabel7 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        jCboContraStatus1 = new JCboContraStatus();
        jPanel2 = new JPanel();
        pikSrep1 = new PikSrep();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikCust1 = new PikCust();
        jLabel2 = new JLabel();
        jLabel9 = new JLabel();
        jLabel19 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel6 = new JPanel();
        jPanel9 = new JPanel();
        jPanel5 = new JPanel();
        jLabel8 = new JLabel();
        jCboIsDraft2 = new JCboIsDraft();
        jCboBranch2 = new JCboBranch();
        jLabel4 = new JLabel();
        jCboCanvas2 = new JCboCanvas();
        jLabel21 = new JLabel();
        jPanel8 = new JPanel();
        pikItem1 = new PikItem();
        pikCust2 = new PikCust();
        jBOSPeriode2 = new JBOSPeriode();
        jLabel12 = new JLabel();
        jLabel11 = new JLabel();
        jLabel10 = new JLabel();
        jPanel10 = new JPanel();
        lblDept = new JLabel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        lblPrj = new JLabel();
        jLabel15 = new JLabel();
        jCboContraStatus2 = new JCboContraStatus();
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jLabel20 = new JLabel();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        tipe.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        tipe.setHorizontalAlignment(SwingConstants.TRAILING);
        tipe.setText("Tipe:");

        tipe2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        tipe2.setHorizontalAlignment(SwingConstants.TRAILING);
        tipe2.setText("Tipe:");

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Placeholder title; initLang replaces it for both CONS and K_CONS.
        setTitle("Daftar Retur Konsinyasi | Konsinyasi");
        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        jTabbedPane1.setFont(new Font("Dialog", 1, 11));
        // Each tab switch runs jTabbedPane1StateChanged, which shows or hides the function-key
        // captions that apply to that tab.
        jTabbedPane1.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        // Created as a TitledBorder so that initLang can cast it back and replace the title with a
        // localized one; jPanel9 follows the same rule.
        jPanel4.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel4.setOpaque(false);

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel7.setText("Draft:");

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel3.setText("Cabang:");

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel6.setText("Contra:");

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel6, Alignment.TRAILING)
                    .addComponent(jLabel7, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jCboBranch1, GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                    .addComponent(jCboContraStatus1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel6)
                    .addComponent(jCboContraStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel7)
                    .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pikSrep1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikSrep1.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("Periode:");

        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Customer:");

        jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Sales:");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel9)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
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
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.CENTER)
                    .addComponent(jLabel9)
                    .addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jLabel19.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        // Canvas label for the master tab; setVisibleCanvas shows it only in K_CONS mode, together
        // with jCboCanvas1.
        jLabel19.setText("Kanvas:");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel19)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jCboCanvas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Binds the master table to the view, not to qds itself, which is why Refresh repoints dsv
        // after every reload.
        jBdbTable1.setDataSet(dsv);
        // A double-click on a master row opens that return through doEdit; a single click only
        // moves the row cursor.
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
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Tab index 0. doRefresh, doEdit and the f-actions all treat index 0 as the master tab.
        jTabbedPane1.addTab("Master", jPanel3);

        jPanel9.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel9.setOpaque(false);

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel8.setText("Draft:");

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel4.setText("Cabang:");

        jLabel21.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        // Canvas label for the detail tab, hidden outside K_CONS mode along with jCboCanvas2.
        jLabel21.setText("Kanvas:");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel8, Alignment.TRAILING)
                            .addComponent(jLabel4, Alignment.TRAILING))
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jLabel21)
                        .addGap(1, 1, 1)))
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(jCboBranch2, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboCanvas2, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboIsDraft2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(19, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboIsDraft2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addGap(7, 7, 7)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jCboCanvas2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
            )
        );

        pikItem1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        pikCust2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikCust2.setOpaque(false);

        jBOSPeriode2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel12.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel12.setText("Periode:");

        jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel11.setText("Customer:");

        jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel10.setText("Item:");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel10, Alignment.TRAILING)
                    .addComponent(jLabel11, Alignment.TRAILING)
                    .addComponent(jLabel12, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikCust2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel10)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        lblDept.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblDept.setText("Dept.:");

        lblPrj.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblPrj.setText("Project:");

        jLabel15.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel15.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel15.setText("Contra:");

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel10Layout.createSequentialGroup()
                        .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(lblPrj, Alignment.TRAILING)
                            .addComponent(lblDept, Alignment.TRAILING))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(pikDept1, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                            .addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)))
                    .addGroup(jPanel10Layout.createSequentialGroup()
                        .addComponent(jLabel15)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jCboContraStatus2, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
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
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboContraStatus2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15))
            )
        );

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel9Layout.createParallelGroup(Alignment.TRAILING, false)
                        .addComponent(jPanel10, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel5, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Binds the detail table to dsv_detail, which Refresh_detail repoints after each reload.
        jBdbTable2.setDataSet(dsv_detail);
        jBdbTable2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable2MouseClicked(evt);
            }
        });
        // Pressing F2 on the detail table calls f2Action directly; the rest of the keys are left
        // to the table.
        jBdbTable2.addKeyListener(new KeyAdapter() {
            @Override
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
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Tab index 1; the code elsewhere treats index 1 as the detail tab.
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

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        // Placeholder heading; initLang replaces it with the mode-specific text for CONS and
        // K_CONS.
        jLabel20.setText("DAFTAR RETUR KONSINYASI");

        jBToolbarDialog1.setEnableEdit(true);
        // Only Refresh, Edit and New are routed to handlers; the other toolbar events do nothing
        // in this form.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            @Override
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            @Override
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }

            @Override
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            @Override
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarEditPerformed(evt);
            }

            @Override
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            @Override
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }

            @Override
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }

            @Override
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }

            @Override
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
        });

        // The F2 caption starts hidden because the master tab is selected first; the tab listener
        // shows it only on the detail tab, where f2Action does something.
        jBStatusbarDialog1.setCaptF2("Cari Nomor Konsinyasi");
        jBStatusbarDialog1.setShowF2(false);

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
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel20)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(5, 5, 5)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame from the layouts' preferred sizes before initBrowseCRet centers it on
        // screen.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        // Reloads only the selected tab; the other tab keeps its last result until it is refreshed
        // itself.
        doRefresh();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed
    private void jBToolbarDialog1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarEditPerformed
        // Runs the same authorization and opening steps as a double-click on a row.
        doEdit();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarEditPerformed
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        // Opens an empty return form for the current mode; the list is not reloaded afterwards.
        doNew();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    /**
     * Matches the captions to what the f-actions do. On the detail tab (index 1), F1, F2, F3 and
     * F5 all work. On the master tab, F2 and F3 are hidden because f2Action and f3Action act only
     * on index 1.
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

    private void jBdbTable2KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable2KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F2) {
            f2Action();
        }
    }//GEN-LAST:event_jBdbTable2KeyPressed

    /**
     * A double-click on a detail line opens the whole return the line belongs to, through its
     * cretno.
     */
    private void jBdbTable2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable2MouseClicked
        if (evt.getClickCount() == 2) {
            doEdit();
        }
    }//GEN-LAST:event_jBdbTable2MouseClicked

    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            doEdit();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Dispatches on the selected tab index: 0 reloads the master list and 1 the detail list.
     */
    private void doRefresh() {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            Refresh();
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            Refresh_detail();
        }
    }

    /**
     * Builds the return form through the factory with the current mode and adds it to the main
     * frame before calling doNew on it, so the new document starts in a form that is already
     * shown.
     */
    private void doNew() {
        CRetForm f = CRetFormFactory.getDefault().createCRetForm(false, mode);
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    /**
     * Asks for authorization with the "OPN" action against OBJID first; when no id comes back it
     * stops before touching any row. Otherwise it takes cretno from the current row of the
     * selected tab's view and opens that return in a new form for the same mode. Both a detail
     * line and its header lead to the same return.
     */
    protected void doEdit() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "OPN");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }

        if (jTabbedPane1.getSelectedIndex() == 0) {
            // An empty or null cretno means there is no usable current row, so no form is opened.
            if (dsv.getString("cretno") != null && dsv.getString("cretno").length() > 0) {
                CRetForm f = CRetFormFactory.getDefault().createCRetForm(false, mode);
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                f.doEdit(dsv.getString("cretno"));
            }
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            // On the detail tab the cretno comes from the line's header column, so editing from
            // any line of a return opens the same document.
            if (dsv_detail.getString("cretno") != null && dsv_detail.getString("cretno").length() > 0) {
                CRetForm f = CRetFormFactory.getDefault().createCRetForm(false, mode);
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                f.doEdit(dsv_detail.getString("cretno"));
            }
        }
    }

    /**
     * Makes every master column read-only, then gives the main columns captions from the CRet
     * bundle and widths. UIMgr.setBrowseUICaption runs after that, and crcid is hidden last so it
     * stays hidden whatever that call does.
     */
    private void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("cretno").setCaption(l.getMessageBL(CRet.class, "col.cretno"));
        qds.getColumn("cretno").setWidth(10);
        qds.getColumn("cretdate").setCaption(l.getMessageBL(CRet.class, "col.cretdate"));
        qds.getColumn("cretdate").setWidth(9);
        qds.getColumn("bpname").setCaption(l.getMessageBL(CRet.class, "col.custname"));
        qds.getColumn("bpname").setWidth(14);
        qds.getColumn("branchname").setCaption(l.getMessageBL(CRet.class, "col.branchid"));
        qds.getColumn("branchname").setWidth(8);
        qds.getColumn("total").setCaption(l.getMessageBL(CRet.class, "col.total"));
        qds.getColumn("total").setWidth(8);
        qds.getColumn("iscontra").setCaption(l.getMessageBL(CRet.class, "col.iscontra"));
        qds.getColumn("iscontra").setWidth(6);
        qds.getColumn("isdraft").setCaption(l.getMessageBL(CRet.class, "col.isdraft"));
        qds.getColumn("isdraft").setWidth(6);
        UIMgr.setBrowseUICaption(qds);
        qds.getColumn("crcid").setVisible(0);
    }

    /**
     * Starts by hiding every column, so only the columns named below, or made visible by
     * UIMgr.setDataSetDetailTrans, appear in the detail table.
     */
    private void initTable_detail(QueryDataSet qd) {
        for (int i = 0; i < qd.getColumnCount(); i++) {
            qd.getColumn(i).setEditable(false);
            qd.getColumn(i).setVisible(0);
        }
        qd.getColumn("deptname").setCaption(l.getMessageBL(CRetD.class, "col.deptid"));
        qd.getColumn("deptname").setWidth(7);
        qd.getColumn("deptname").setVisible(1);
        qd.getColumn("prjname").setCaption(l.getMessageBL(CRetD.class, "col.prjid"));
        qd.getColumn("prjname").setWidth(7);
        qd.getColumn("prjname").setVisible(1);
        qd.getColumn("cretno").setCaption(l.getMessageBL(CRet.class, "col.cretno"));
        qd.getColumn("cretno").setWidth(10);
        qd.getColumn("cretno").setVisible(1);
        qd.getColumn("cretdate").setCaption(l.getMessageBL(CRet.class, "col.cretdate"));
        qd.getColumn("cretdate").setWidth(10);
        qd.getColumn("cretdate").setVisible(1);
        qd.getColumn("bpname").setCaption(l.getMessageBL(CRet.class, "col.custname"));
        qd.getColumn("bpname").setWidth(12);
        qd.getColumn("bpname").setVisible(1);
        qd.getColumn("discexp_detail").setCaption(l.getMessageBL(CRetD.class, "col.discexp"));
        qd.getColumn("discexp_detail").setWidth(8);
        qd.getColumn("discexp_detail").setVisible(1);
        qd.getColumn("consno").setCaption(l.getMessageBL(CRetD.class, "col.consno"));
        qd.getColumn("consno").setWidth(9);
        qd.getColumn("consno").setVisible(1);
        qd.getColumn("branchname").setCaption(l.getMessageBL(CRet.class, "col.branchid"));
        qd.getColumn("branchname").setWidth(8);
        qd.getColumn("branchname").setVisible(1);
        qd.getColumn("whname").setCaption(l.getMessageBL(Wh.class, "col.whname"));
        qd.getColumn("whname").setWidth(8);
        qd.getColumn("whname").setVisible(1);
        // Called after the explicit captions; the lines after it then set cretdnote and hide the
        // id columns, so those settings are the ones that finally apply.
        UIMgr.setDataSetDetailTrans(qd);

        qd.getColumn("cretdnote").setCaption(l.getMessageBL(CRetD.class, "col.cretdnote"));
        qd.getColumn("cretdnote").setWidth(10);
        qd.getColumn("cretdnote").setVisible(1);

        // The department, project, warehouse and header-discount columns are hidden again after
        // the UIMgr call. Only their display names (deptname, prjname, whname) and the line
        // discount, discexp_detail, stay in view.
        qd.getColumn("deptid").setVisible(0);
        qd.getColumn("prjid").setVisible(0);
        qd.getColumn("discexp").setVisible(0);
        qd.getColumn("whid").setVisible(0);

    }

    @Override
    public void f1Action() {
        // showInputDialog returns null when the prompt is cancelled, and then no refresh happens.
        // OK with an empty field gives "", which reloads without a number condition. For example,
        // typing "R01" reloads the selected tab filtered on s.cretno through filterUpperLike.
        CRetNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.cretno"));
        if (CRetNo != null) {
            if (jTabbedPane1.getSelectedIndex() == 0) {
                Refresh();
            } else if (jTabbedPane1.getSelectedIndex() == 1) {
                Refresh_detail();
            }
        }
        // Cleared whether or not a search ran, so the return-number condition applies only to the
        // reload triggered by this prompt.
        CRetNo = null;
    }

    @Override
    public void f2Action() {
        // Works only on the detail tab, because only Refresh_detail reads ConsNo. On the master
        // tab the key does nothing, and its caption is hidden there.
        if (jTabbedPane1.getSelectedIndex() == 1) {
            ConsNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.consno"));
            if (ConsNo != null) {
                Refresh_detail();
            }
            // Reset so a later F5 or toolbar refresh shows the detail list without the
            // consignment-number condition.
            ConsNo = null;
        }
    }

    @Override
    public void f3Action() {
        // Same pattern as f2Action, for the detail lines' pid column. Cancelling leaves the list
        // untouched, and the value is cleared afterwards.
        if (jTabbedPane1.getSelectedIndex() == 1) {
            PID = JOptionPane.showInputDialog(this, getResourcesUI("ex.pid"));
            if (PID != null) {
                Refresh_detail();
            }
            PID = null;
        }
    }

    @Override
    public void f5Action() {
        // Same dispatch as doRefresh: reloads only the selected tab, using the widgets' current
        // values and no one-shot search.
        if (jTabbedPane1.getSelectedIndex() == 0) {
            Refresh();
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            Refresh_detail();
        }
    }

    /**
     * Reads mode, so it must run after setMode. The title and heading are chosen per mode; for any
     * other mode they keep the placeholder texts from initComponents. The remaining labels, tab
     * titles, border titles and the F3 caption are localized the same way in every mode.
     */
    private void initLang() {
        if (mode.equals("CONS")) {
            setTitle(getResourcesUI("title.cons"));
            jLabel20.setText(getResourcesUI("jLabel20.text.cons"));
        } else if (mode.equals("K_CONS")) {
            setTitle(getResourcesUI("title.kcons"));
            jLabel20.setText(getResourcesUI("jLabel20.text.kcons"));
        }
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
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
        tipe.setText(getResourcesUI("tipe.text"));
        // Both type labels use the same resource key.
        tipe2.setText(getResourcesUI("tipe.text"));
        jBStatusbarDialog1.setCaptF3(getResourcesUI("jBStatusbarDialog1.f3.text"));
        // Tab titles are set by index, so they rely on the Master tab being added first and the
        // Detail tab second in initComponents.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel3.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel6.TabTitle"));
        ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
        ((TitledBorder) jPanel9.getBorder()).setTitle(getResourcesUI("jPanel9.border.Title"));
        // The canvas labels get their texts in every mode; whether they are shown is decided
        // separately by setMode.
        jLabel21.setText(getResourcesUI("jLabel21.text"));
        jLabel19.setText(getResourcesUI("jLabel19.text"));
    }

    /**
     * Looks up UI texts under the runtime class through the shared locale instance; initLang, the
     * f-action prompts and the F3 caption all go through here.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    /**
     * Business-layer lookup keyed by the runtime class. Column captions in initTable go to
     * l.getMessageBL directly with CRet, CRetD or Wh instead.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Returns the frame itself, which is what a caller adds to a desktop when it handles this
     * browser as a BrowseCRetForm.
     */
    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JBOSPeriode jBOSPeriode1;
    /**
     * The detail tab's own period widget, read by Refresh_detail and independent of jBOSPeriode1
     * on the master tab.
     */
    private JBOSPeriode jBOSPeriode2;
    private JBStatusbarDialog jBStatusbarDialog1;
    /**
     * Carries OBJID and the default authorization manager, both set in initBrowseCRet.
     */
    private JBToolbarDialog jBToolbarDialog1;
    /**
     * Master table, fed by dsv.
     */
    private JBdbTable jBdbTable1;
    /**
     * Detail table, fed by dsv_detail.
     */
    private JBdbTable jBdbTable2;
    private JCboBranch jCboBranch1;
    private JCboBranch jCboBranch2;
    /**
     * Master canvas filter, visible and read only in K_CONS mode.
     */
    private JCboCanvas jCboCanvas1;
    /**
     * Detail canvas filter, visible and read only in K_CONS mode.
     */
    private JCboCanvas jCboCanvas2;
    private JCboContraStatus jCboContraStatus1;
    private JCboContraStatus jCboContraStatus2;
    /**
     * Master draft filter, preset to index 1 before the first load.
     */
    private JCboIsDraft jCboIsDraft1;
    /**
     * Detail draft filter, preset to index 1 before the first load.
     */
    private JCboIsDraft jCboIsDraft2;
    private JCboReturState jCboReturState1;
    private JCboReturState jCboReturState2;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel15;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel4;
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
    /**
     * Its selected index (0 for master, 1 for detail) decides which dataset every refresh, edit
     * and function-key action uses.
     */
    private JTabbedPane jTabbedPane1;
    private JLabel lblDept;
    private JLabel lblPrj;
    private PikCust pikCust1;
    private PikCust pikCust2;
    /**
     * The department, project and item pickers are read only by Refresh_detail.
     */
    private PikDept pikDept1;
    private PikItem pikItem1;
    private PikPrj pikPrj1;
    /**
     * Salesperson filter, read only by Refresh on the master tab.
     */
    private PikSrep pikSrep1;
    private JLabel tipe;
    private JLabel tipe2;
    // End of variables declaration//GEN-END:variables

}
