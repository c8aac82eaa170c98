/*
 * Lists deliveries in a Swing internal frame with two tabs: a master tab that queries one row per
 * deli record and a detail tab that queries one row per delid line, each filtered by its own set
 * of combos and pickers. Refresh and Refresh_detail rebuild a SQL string from the current widgets
 * and from the one-shot fields DeliNo, SONo, PID and DocNo, reopen a QueryDataSet, and re-attach
 * the DataSetView that the grid shows. The selected tab index decides which query F1 to F3, F5 and
 * the toolbar refresh run, and which view's current row doEdit opens in a DeliForm. On the master
 * tab, rows can be ticked, checked by validateDataToImport and handed to a new SalesForm. Editing
 * and generating both start with a DlgAuth prompt and stop when it yields no ID.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Deli;
import com.galdenix.bee.bl.DeliD;
import com.galdenix.bee.bl.Purc;
import com.galdenix.bee.bl.SO;
import com.galdenix.bee.bl.Wh;
import com.galdenix.bee.ui.abstraction.DeliForm;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.abstraction.browse.BrowseDeliForm;
import com.galdenix.bee.ui.factory.form.DeliFormFactory;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboDeliIType;
import com.galdenix.bee.ui.myswing.JCboInvoiced;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboOrderStatus;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikEmp;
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
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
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
 * Implements BrowseDeliForm through the f1/f2/f3/f5 actions and getFormComponent, and
 * ResourceGetter through the three getResources methods, which look up keys under the runtime
 * class of the instance.
 */
public class FrmBrowseDeli extends InternalFrameBrowse implements
        BrowseDeliForm, ResourceGetter {

    /**
     * Passed to UIMgr.showErrorDialog when validation or the sales import fails, so the exception
     * reaches the log as well as the dialog.
     */
    private static final Logger logger = LoggerFactory.getLogger(FrmBrowseDeli.class);
    /**
     * Master query, given a new query descriptor on every Refresh; its storage is shared with dsv,
     * which is what the grid and all row reads in this class actually use.
     */
    QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage that jBdbTable1 is bound to; tick toggles, validation, the sales
     * import and doEdit on the master tab all read or move its cursor, so its current row is the
     * delivery that gets opened.
     */
    DataSetView dsv = new DataSetView();
    /**
     * Detail counterpart of qds, rebuilt by Refresh_detail and shown through dsv_detail in
     * jdbTable2.
     */
    QueryDataSet qds_detail = new QueryDataSet();
    DataSetView dsv_detail = new DataSetView();
    boolean xt = false;
    //Filter
    String DeliNo = null;
    /**
     * DeliNo, SONo and PID are one-shot filters: an f-key prompt sets one, the next Refresh or
     * Refresh_detail reads it, and the action resets it to null, so a later toolbar refresh runs
     * without it.
     */
    String SONo = null;
    String PID = null;
    /**
     * Authorization object for this list: doEdit asks DlgAuth for the OPN action on it, and init
     * gives it to the toolbar through setObjid.
     */
    static final String OBJID = "815004";
    /**
     * Separate authorization object checked with the NEW action before ticked deliveries are
     * turned into a sale in doGeneratePenjualan.
     */
    static final String OBJID_SALE = "815005";
    BdbState state = new BdbState();
    /**
     * Shared locale instance behind every caption and message lookup, including keys read from
     * other classes' bundles such as FrmBrowsePurc, Deli, DeliD, Wh and Purc.
     */
    LocaleInstance locale = LocaleInstance.getInstance();
    //Filter
    String DocNo = null;
    // <editor-fold defaultstate="collapsed" desc="Deklarasi variable Component">                         
    private JButton btnGeneratePenjualan;
    private JBOSPeriode jBOSPeriode1;
    private JBOSPeriode jBOSPeriode2;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboAktif jCboAktif1;
    private JCboAktif jCboAktif2;
    private JCboBranch jCboBranch1;
    private JCboBranch jCboBranch2;
    private JCboDeliIType jCboDeliIType1;
    private JCboDeliIType jCboDeliIType2;
    private JCboInvoiced jCboInvoiced1;
    private JCboInvoiced jCboInvoiced2;
    private JCboIsDraft jCboIsDraft1;
    private JCboIsDraft jCboIsDraft2;
    private JCboOrderStatus jCboOrderStatus1;
    private JCboOrderStatus jCboOrderStatus2;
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
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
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
    private PikEmp pikEmp1;
    private PikEmp pikEmp2;
    private PikItem pikItem2;
    private PikPrj pikPrj1;
    private PikSO pikSO1;
    // </editor-fold>                        

    /**
     * Creates new form FrmBrowseDeli
     */
    public FrmBrowseDeli() {
        // All setup is done in init, which also runs the first master and detail queries, so
        // constructing the frame already reads from the database.
        init();
    }

    /**
     * Sets both grids read-only through TableUtil; ticks in the master grid are written by code
     * through dsv in jBdbTable1MouseClicked and setCheckbox.
     */
    private void initForm() {
        boolean tableIsRO = true;
        TableUtil.setReadOnlyTable(jdbTable2, tableIsRO);
        TableUtil.setReadOnlyTable(jBdbTable1, tableIsRO);
    }

    /**
     * Builds the master SELECT, appends one condition per active filter widget or one-shot string,
     * reopens qds and dsv, reapplies column captions through initTable, and at the end recomputes
     * whether the Generate button is enabled.
     */
    private void Refresh() {
        StringBuffer sql = new StringBuffer();
        // The constant false AS check gives every row a boolean tick at column index 0, so each
        // refresh clears all ticks. SONo comes from the database function fSODeli per delivery,
        // and validateDataToImport splits it on commas, so one row can name several SO numbers.
        // The inner join on bp drops deliveries whose custid has no bp row, while the left join on
        // branch keeps rows without a branch and leaves branchname null.
        sql.append("SELECT false as check, deli.delino, delidate, bpname, total, "
                + "fSODeli(deli.DeliNo) AS SONo, deli.isInvoiced, deli.custid, deli.isdraft, deli.branchid, br.branchname, deli.docno "
                + "FROM deli "
                + "JOIN bp ON deli.custid=bp.bpid "
                + "LEFT JOIN branch br ON deli.branchid=br.branchid");
        // Conditions collect here in the order the checks run and are placed into the SQL by
        // setWHERE afterwards. A text filter is added only when its string is non-null and
        // non-empty, so answering a prompt with an empty string runs the query without that
        // condition.
        StringBuffer filter = new StringBuffer();
        if (DeliNo != null && DeliNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("delino", DeliNo));
        }
        if (DocNo != null && DocNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("deli.docno", DocNo));
        }
        if (SONo != null && SONo.length() > 0) {
            // The SO number is matched against fSODeli(deli.delino), the same expression that
            // produces the SONo column, instead of a stored column of deli.
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("fSODeli(deli.delino)", SONo));
        }
        // Period, customer and employee conditions are built by JBSQL from the widgets themselves
        // rather than from values read here.
        JBSQL.ANDFilterPeriode(filter, "delidate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "custid", pikCust1);
        JBSQL.ANDFilterPicker(filter, "empid", pikEmp1);
        // The draft condition compares isdraft directly with the combo's key value; a null key
        // adds no condition.
        if (jCboIsDraft1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, " isdraft=" + jCboIsDraft1.getKeyValue());
        }
        // Invoiced is the one master filter that uses the combo's own getFilter text instead of
        // naming a column here.
        if (jCboInvoiced1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, jCboInvoiced1.getFilter());
        }
        if (jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "deli.branchid", jCboBranch1);
        }
        if (jCboDeliIType1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "deli.deliitype", jCboDeliIType1);
        }
        // Keys F, N and P keep only deliveries whose delistatus equals that letter; UF keeps every
        // status except F. Keys are compared ignoring case, so a key of uf adds
        // deli.delistatus<>'F'; any other non-null key adds nothing.
        if (jCboOrderStatus1.getKeyValue() != null) {
            if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "deli.delistatus='F'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("N")) {
                JBSQL.ANDFilter(filter, "deli.delistatus='N'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("P")) {
                JBSQL.ANDFilter(filter, "deli.delistatus='P'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("UF")) {
                JBSQL.ANDFilter(filter, "deli.delistatus<>'F'");
            }
        }
        // The active condition is handed to ANDFilterCombo on every refresh without a null check
        // here; what an unset combo contributes is decided inside JBSQL.
        JBSQL.ANDFilterCombo(filter, "deli.active", jCboAktif1);

        // Newest deliveries come first, and delino orders deliveries that share the same date.
        JBSQL.setWHERE(sql, filter);;
        JBSQL.setORDERBY(sql, " delidate desc, deli.delino desc ");

        // The dataset is closed before its query, row-id and metadata settings are replaced; on
        // the first call from init it is not yet open, so the close is skipped.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setAllRowIds(true);
        // MetaDataUpdate.NONE stops DataExpress from fetching column metadata from the database
        // for this query; delino is named as the row id explicitly once the dataset is open.
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
        qds.setRowId("delino", true);
        System.out.println(sql.toString());
        // initTable runs after open because it looks up the columns the query produced, by name.
        initTable();
        // Index 2 is delidate by SELECT order: check is 0, delino 1, delidate 2. Inserting or
        // reordering columns before delidate in the SELECT moves the date formatter onto another
        // column.
        qds.getColumn(2).setFormatter(UIMgr.getDateYMD());
        // The view is closed and pointed at qds's storage again, so jBdbTable1 shows the rows of
        // the newly opened query.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();

        // The Generate button state follows the invoiced and draft combos as they stood when these
        // rows were queried, because it is recomputed here and not when the combos change.
        checkEnableGenerate();
    }

    /**
     * Same rebuild cycle as Refresh for the detail tab. Inner joins on bp, delid and wh drop lines
     * without a matching customer or warehouse, while left joins on dept, prj and branch keep
     * lines and leave those names null.
     */
    private void Refresh_detail() {
        StringBuffer sql_detail = new StringBuffer();
        sql_detail.append("SELECT d.delino, d.delidate, b.bpname, w.whname, "
                + "dd.itemid, dd.itemdesc, dd.pid, dd.qty, dd.unit, dd.qtyx, dd.sono, dp.deptname, "
                + "pr.prjname, br.branchname, dd.delidnote FROM deli d "
                + "JOIN bp b ON d.custid=b.bpid JOIN delid dd ON d.delino=dd.delino "
                + "JOIN wh w ON dd.whid=w.whid "
                + "LEFT JOIN dept dp ON dd.deptid=dp.deptid "
                + "LEFT JOIN prj pr ON dd.prjid=pr.prjid "
                + "LEFT JOIN branch br ON d.branchid=br.branchid");
        // Uses the detail-tab widgets plus the one-shot DeliNo, SONo and PID strings; DocNo
        // belongs to the master tab and is not read here.
        StringBuffer filter = new StringBuffer();
        if (DeliNo != null && DeliNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("d.delino", DeliNo));
        }
        // The SONo prompt filters on fSODeli of the delivery header, while pikSO1 further down
        // filters the line's own dd.sono, so both conditions can be active at once.
        if (SONo != null && SONo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("fSODeli(d.delino)", SONo));
        }
        // PID is matched against the line column dd.pid; it is set only by f3Action while the
        // detail tab is selected.
        if (PID != null && PID.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("dd.pid", PID));
        }
        // Period, customer and employee use the second set of widgets, so the two tabs keep
        // independent filters.
        JBSQL.ANDFilterPeriode(filter, "delidate", jBOSPeriode2);
        JBSQL.ANDFilterPicker(filter, "custid", pikCust2);
        JBSQL.ANDFilterPicker(filter, "d.empid", pikEmp2);
        JBSQL.ANDFilterPicker(filter, "dd.sono", pikSO1);
        // Draft is compared directly with the detail combo's key value, as on the master tab; a
        // null key adds no condition.
        if (jCboIsDraft2.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, " isdraft=" + jCboIsDraft2.getKeyValue());
        }
        // On this tab invoiced is filtered as a plain combo on d.isinvoiced rather than through
        // the combo's getFilter text.
        if (jCboInvoiced2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "d.isinvoiced", jCboInvoiced2);
        }
        if (jCboBranch2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "d.branchid", jCboBranch2);
        }
        if (jCboDeliIType2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "d.deliitype", jCboDeliIType2);
        }
        // Active is matched case-insensitively against TRUE and FALSE; any other non-null key, or
        // a null key, leaves active unfiltered.
        if (jCboAktif2.getKeyValue() != null) {
            if (jCboAktif2.getKeyValue().equalsIgnoreCase("TRUE")) {
                JBSQL.ANDFilter(filter, "d.active=true");
            } else if (jCboAktif2.getKeyValue().equalsIgnoreCase("FALSE")) {
                JBSQL.ANDFilter(filter, "d.active=false");
            }
        }
        // Same status mapping as the master tab, with the d alias: F, N and P select that exact
        // delistatus and UF excludes F.
        if (jCboOrderStatus2.getKeyValue() != null) {
            if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "d.delistatus='F'");
            } else if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("N")) {
                JBSQL.ANDFilter(filter, "d.delistatus='N'");
            } else if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("P")) {
                JBSQL.ANDFilter(filter, "d.delistatus='P'");
            } else if (jCboOrderStatus2.getKeyValue().equalsIgnoreCase("UF")) {
                JBSQL.ANDFilter(filter, "d.delistatus<>'F'");
            }
        }
        // Department, project and item conditions apply to line columns, so a delivery with mixed
        // lines shows only its matching lines on this tab.
        JBSQL.ANDFilterPicker(filter, "dd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "dd.prjid", pikPrj1);
        JBSQL.ANDFilterPicker(filter, "dd.itemid", pikItem2);

        JBSQL.setWHERE(sql_detail, filter);;
        // Ordered like the master grid, newest date first and then delino descending.
        JBSQL.setORDERBY(sql_detail, " delidate desc, d.delino desc ");

        // Closed before reconfiguring, and skipped on the first call when the dataset is not yet
        // open.
        if (qds_detail.isOpen()) {
            qds_detail.close();
        }
        qds_detail.setAllRowIds(true);
        qds_detail.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds_detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql_detail.toString()));
        qds_detail.open();
        qds_detail.setRowId("delino", true);
        // Captions are applied after open for the same reason as on the master tab: the columns
        // are looked up by name.
        initTable_detail();
        // Index 1 is delidate here because the detail SELECT has no check column: delino is 0 and
        // delidate 1.
        qds_detail.getColumn(1).setFormatter(UIMgr.getDateYMD());
        if (dsv_detail.isOpen()) {
            dsv_detail.close();
        }
        // Re-attaches the view to the new storage so jdbTable2 shows the new result.
        dsv_detail.setStorageDataSet(qds_detail.getStorageDataSet());
        dsv_detail.open();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Builds the frame: the Master tab (jPanel3) holds filter panel jPanel2, grid jBdbTable1
        // and the tick/generate bar jPanel4, and the Detail tab (jPanel5) holds filter panel
        // jPanel6 and grid jdbTable2. The hard-coded texts set in this method are replaced by
        // initLang, which init runs right after.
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
        jPanel13 = new JPanel();
        jLabel21 = new JLabel();
        jLabel6 = new JLabel();
        jCboAktif1 = new JCboAktif();
        pikEmp1 = new PikEmp();
        jLabel24 = new JLabel();
        jCboOrderStatus1 = new JCboOrderStatus();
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
        pikEmp2 = new PikEmp();
        jLabel22 = new JLabel();
        jPanel10 = new JPanel();
        lblDept = new JLabel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        lblPrj = new JLabel();
        jLabel15 = new JLabel();
        pikSO1 = new PikSO();
        jCboDeliIType2 = new JCboDeliIType();
        jLabel13 = new JLabel();
        jPanel12 = new JPanel();
        jLabel16 = new JLabel();
        jLabel4 = new JLabel();
        jLabel11 = new JLabel();
        jCboInvoiced2 = new JCboInvoiced();
        pikCust2 = new PikCust();
        jBOSPeriode2 = new JBOSPeriode();
        jLabel23 = new JLabel();
        pikItem2 = new PikItem();
        jPanel14 = new JPanel();
        jLabel10 = new JLabel();
        jCboBranch2 = new JCboBranch();
        jLabel14 = new JLabel();
        jCboIsDraft2 = new JCboIsDraft();
        jLabel12 = new JLabel();
        jCboAktif2 = new JCboAktif();
        jLabel25 = new JLabel();
        jCboOrderStatus2 = new JCboOrderStatus();
        jScrollPane2 = new JScrollPane();
        jdbTable2 = new JBdbTable();
        jLabel20 = new JLabel();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Daftar Pengiriman | Penjualan");

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11));
        // A tab change only swaps the F3 caption through jTabbedPane1StateChanged; neither grid is
        // refreshed by it.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N
        jPanel2.setOpaque(false);

        jPanel7.setBackground(new java.awt.Color(204, 204, 204));
        jPanel7.setOpaque(false);

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Tipe:");

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Draft:");

        // The master type combo is disabled, so the user cannot change it on this tab; Refresh
        // still adds a type condition whenever its key value is non-null.
        jCboDeliIType1.setEnabled(false);

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Cabang:");

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboDeliIType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboIsDraft1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addComponent(jCboDeliIType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8)
                    .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");

        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Customer:");

        pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikCust1.setOpaque(false);

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Invoiced:");

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboInvoiced1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(jCboInvoiced1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel21.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel21.setText("Pegawai:");

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Aktif:");

        pikEmp1.setOpaque(false);
        // The employee picker's action handler is empty; the picker only takes effect when Refresh
        // reads it.
        pikEmp1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pikEmp1ActionPerformed(evt);
            }
        });

        jLabel24.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel24.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel24.setText("Status :");

        jCboOrderStatus1.setIsPRcv(true);
        // Choosing a master status also moves the Aktif combo, as done in
        // jCboOrderStatus1ActionPerformed.
        jCboOrderStatus1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboOrderStatus1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel21, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel24, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, 318, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboOrderStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel13Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(pikEmp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 7, Short.MAX_VALUE)
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCboOrderStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel24))
                .addContainerGap())
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(37, 37, 37)
                .addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0))
        );

        // Starts the sale generation in doGeneratePenjualan; its enabled state is set by
        // checkEnableGenerate, not here.
        btnGeneratePenjualan.setFont(new java.awt.Font("Dialog", 1, 11));
        btnGeneratePenjualan.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png"))); // NOI18N
        btnGeneratePenjualan.setMnemonic('G');
        btnGeneratePenjualan.setText("Generate Penjualan");
        btnGeneratePenjualan.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGeneratePenjualanActionPerformed(evt);
            }
        });

        jPanel11.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel17.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 10));
        jLabel17.setText("<html><u>Centang Semua</u></html>");
        // The two underlined labels act as links: this one ticks every master row, and jLabel18
        // below clears every tick, both through setCheckbox.
        jLabel17.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel17MouseClicked(evt);
            }
        });
        jPanel11.add(jLabel17);

        jLabel18.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 10));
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
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnGeneratePenjualan))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnGeneratePenjualan))
                .addContainerGap())
        );

        // The grid is bound to the view rather than to qds, so Refresh can close and re-query qds
        // and then re-attach dsv while the grid keeps the same data set object.
        jBdbTable1.setDataSet(dsv);
        // A double-click opens the delivery and a single click on the # column flips its tick, see
        // jBdbTable1MouseClicked.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // F2 in the master grid opens the SO number prompt through f2Action.
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Master", jPanel3);

        jPanel6.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N
        jPanel6.setOpaque(false);

        jPanel8.setBackground(new java.awt.Color(204, 204, 204));
        jPanel8.setOpaque(false);

        pikEmp2.setOpaque(false);
        pikEmp2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pikEmp2ActionPerformed(evt);
            }
        });

        jLabel22.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel22.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel22.setText("Pegawai:");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel8Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jLabel22, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pikEmp2, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikEmp2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel22))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        lblDept.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblDept.setText("Dept.:");

        lblPrj.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblPrj.setText("Project:");

        jLabel15.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel15.setText("No.SO:");

        // The detail type combo stays enabled, unlike the master one; its action handler is empty
        // and the value is read only on refresh.
        jCboDeliIType2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboDeliIType2ActionPerformed(evt);
            }
        });

        jLabel13.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setText("Tipe:");

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel15, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblDept, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblPrj, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel13, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikSO1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikDept1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel10Layout.createSequentialGroup()
                        .addComponent(jCboDeliIType2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel15)
                    .addComponent(pikSO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblDept)
                    .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblPrj)
                    .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel13)
                    .addComponent(jCboDeliIType2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jLabel16.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("Periode:");

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Customer:");

        jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Invoiced:");

        pikCust2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikCust2.setOpaque(false);

        jBOSPeriode2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel23.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel23.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel23.setText("Item:");

        pikItem2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel12Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel16, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel23, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode2, GroupLayout.DEFAULT_SIZE, 259, Short.MAX_VALUE)
                    .addComponent(pikCust2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboInvoiced2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikItem2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel12Layout.createSequentialGroup()
                .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16))
                .addGap(5, 5, 5)
                .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(pikCust2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(7, 7, 7)
                .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11)
                    .addComponent(jCboInvoiced2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel23)
                    .addComponent(pikItem2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setText("Cabang:");

        jLabel14.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel14.setText("Draft:");

        jCboIsDraft2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboIsDraft2ActionPerformed(evt);
            }
        });

        jLabel12.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setText("Aktif:");

        jLabel25.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel25.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel25.setText("Status:");

        jCboOrderStatus2.setIsPRcv(true);
        jCboOrderStatus2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboOrderStatus2ActionPerformed(evt);
            }
        });

        GroupLayout jPanel14Layout = new GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel14Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel14, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel10, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel25, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboIsDraft2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboAktif2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboOrderStatus2, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(16, Short.MAX_VALUE))
        );
        jPanel14Layout.setVerticalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel14Layout.createSequentialGroup()
                .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel14)
                    .addComponent(jCboIsDraft2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel10)
                    .addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCboAktif2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel25)
                    .addComponent(jCboOrderStatus2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addComponent(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jPanel10, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel12, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Bound to the detail view, which Refresh_detail re-attaches after each query.
        jdbTable2.setDataSet(dsv_detail);
        jdbTable2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdbTable2MouseClicked(evt);
            }
        });
        // F2 in the detail grid opens the same SO prompt as the master grid; f2Action then
        // refreshes the tab that is selected.
        jdbTable2.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jdbTable2KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jdbTable2);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 1101, Short.MAX_VALUE)
                        .addContainerGap())
                    .addComponent(jPanel6, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Detail", jPanel5);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setText("DAFTAR PENGIRIMAN");

        // Only New, Edit and Refresh are wired to handlers here; the other toolbar events have
        // empty bodies. The toolbar receives its object ID and auth manager later in init.
        jBToolbarDialog1.setEnableEdit(true);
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

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        // Initial F3 caption; init and jTabbedPane1StateChanged replace it with localized text
        // that depends on the selected tab.
        jBStatusbarDialog1.setCaptF3("Cari PID");
        jBStatusbarDialog1.setCaptF4("");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jLabel20))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(12, 12, 12)))
                .addContainerGap())
            .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel20)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(5, 5, 5)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to the preferred sizes of the layout just built.
        pack();
    }// </editor-fold>                        

    private void pikEmp1ActionPerformed(ActionEvent evt) {
    }

    /**
     * Keeps the master Aktif combo in step with the status combo: status index 2 selects Aktif
     * index 1, indexes 0 and 1 select Aktif index 0, and any other index leaves Aktif as it is.
     * The detail tab has no such coupling, as jCboOrderStatus2ActionPerformed is empty.
     */
    private void jCboOrderStatus1ActionPerformed(ActionEvent evt) {
        if (jCboOrderStatus1.getSelectedIndex() == 2) {
            jCboAktif1.setSelectedIndex(1);
        } else if (jCboOrderStatus1.getSelectedIndex() == 1 || jCboOrderStatus1.getSelectedIndex() == 0) {
            jCboAktif1.setSelectedIndex(0);
        }
    }

    private void jCboOrderStatus2ActionPerformed(ActionEvent evt) {
    }

    private void pikEmp2ActionPerformed(ActionEvent evt) {
    }

    private void jCboDeliIType2ActionPerformed(ActionEvent evt) {
    }

    private void jCboIsDraft2ActionPerformed(ActionEvent evt) {
    }

    /**
     * A double-click opens the current delivery through doEdit, which still asks for
     * authorization. A single click flips column 0, the check column, but only when the selected
     * column name is #, the caption initTable gives that column; clicks elsewhere only move the
     * cursor.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            doEdit();
        } else if (evt.getClickCount() == 1) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("#")) {
                dsv.setBoolean(0, !dsv.getBoolean(0));
            }
        }
    }

    /**
     * Index 1 is the Detail tab, where F3 searches by PID, and index 0 is the Master tab, where F3
     * searches by document number, matching the branches in f3Action. The captions are read from
     * FrmBrowsePurc's UI bundle, not from this class's.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 1) {
            jBStatusbarDialog1.setCaptF3(locale.getMessageUI(FrmBrowsePurc.class, "jBStatusbarDialog1.f3.pid.text"));
            jBStatusbarDialog1.setShowF3(true);
        } else if (jTabbedPane1.getSelectedIndex() == 0) {
            jBStatusbarDialog1.setCaptF3(locale.getMessageUI(FrmBrowsePurc.class, "jBStatusbarDialog1.f3.docno.text"));
            jBStatusbarDialog1.setShowF3(true);
        }
    }

    /**
     * Toolbar Refresh and F5 share doRefresh, so both reload only the selected tab.
     */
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
     * Same F2 handling as the master grid.
     */
    private void jdbTable2KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F2) {
            f2Action();
        }
    }

    /**
     * Only double-clicks act on the detail grid; it has no tick column to toggle.
     */
    private void jdbTable2MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            doEdit();
        }
    }

    /**
     * The button delegates to doGeneratePenjualan, which does its own authorization and
     * validation.
     */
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
        if (evt.getKeyCode() == KeyEvent.VK_F2) {
            f2Action();
        }
    }

    /**
     * Writes b into the check column of every row in dsv by moving the cursor row by row, and
     * returns to the starting row in finally even if a write throws. With five rows and the cursor
     * on row 3, rows 0 to 4 are set and the cursor ends on row 3 again. With no rows the loop body
     * never runs.
     */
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
     * Reloads only the grid of the selected tab; the other tab keeps its previous result until it
     * is refreshed.
     */
    private void doRefresh() {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            Refresh();
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            Refresh_detail();
        }
    }

    /**
     * Creates a DeliForm from the factory, adds its component to the main frame, and then starts a
     * new record on it.
     */
    private void doNew() {
        DeliForm f = DeliFormFactory.getDefault().createDeliForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    /**
     * Asks DlgAuth for the OPN action on OBJID and returns without opening anything when no ID is
     * selected. It then takes delino from the current row of the selected tab's view; a null or
     * empty delino opens nothing. On the detail tab several lines share one delino, so
     * double-clicking any line of a delivery opens the same delivery.
     */
    protected void doEdit() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "OPN");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        if (jTabbedPane1.getSelectedIndex() == 0) {
            if (dsv.getString("delino") != null) {
                if (dsv.getString("delino").length() > 0) {
                    DeliForm f = DeliFormFactory.getDefault().createDeliForm();
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                    f.doEdit(dsv.getString("delino"));
                }
            }

        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            if (dsv_detail.getString("delino") != null) {
                if (dsv_detail.getString("delino").length() > 0) {
                    DeliForm f = DeliFormFactory.getDefault().createDeliForm();
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                    f.doEdit(dsv_detail.getString("delino"));
                }
            }
        }
    }

    /**
     * Locks every column first and then makes only check editable again, so ticks can be written
     * while other values stay fixed. Columns are found by their SELECT alias, so renaming an alias
     * in Refresh needs the same change here.
     */
    private void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("check").setCaption("#");
        qds.getColumn("check").setWidth(2);
        qds.getColumn("check").setEditable(true);
        qds.getColumn("delino").setCaption(locale.getMessageBL(Deli.class, "col.delino"));
        qds.getColumn("delino").setWidth(10);
        qds.getColumn("delidate").setCaption(locale.getMessageBL(Deli.class, "col.delidate"));
        qds.getColumn("delidate").setWidth(8);
        qds.getColumn("bpname").setCaption(locale.getMessageBL(Deli.class, "col.custname"));
        qds.getColumn("bpname").setWidth(13);
        // total, isdraft, custid and branchid are hidden with setVisible(0) but stay in each row;
        // validateDataToImport reads custid, branchid and isdraft from there.
        qds.getColumn("total").setVisible(0);
        qds.getColumn("total").setCaption(locale.getMessageBL(Deli.class, "col.total"));
        qds.getColumn("total").setWidth(8);
        // The sono caption comes from DeliD's bundle and the docno caption from Purc's, while the
        // other captions come from Deli's.
        qds.getColumn("sono").setCaption(locale.getMessageBL(DeliD.class, "col.sono"));
        qds.getColumn("sono").setWidth(9);
        qds.getColumn("isinvoiced").setCaption(locale.getMessageBL(Deli.class, "col.isinvoiced"));
        qds.getColumn("isinvoiced").setWidth(6);
        qds.getColumn("isdraft").setVisible(0);
        qds.getColumn("custid").setVisible(0);
        qds.getColumn("branchid").setVisible(0);
        qds.getColumn("branchname").setCaption(locale.getMessageBL(Deli.class, "col.branchid"));
        qds.getColumn("branchname").setWidth(8);
        qds.getColumn("docno").setCaption(locale.getMessageBL(Purc.class, "col.docno"));
        qds.getColumn("docno").setWidth(8);
    }

    /**
     * Same pattern as initTable for the detail columns: everything is locked, then captions and
     * widths are set by name, with UIMgr.setDataSetDetailTrans applied to the whole dataset
     * partway through and qtyx hidden at the end.
     */
    private void initTable_detail() {
        for (int i = 0; i < qds_detail.getColumnCount(); i++) {
            qds_detail.getColumn(i).setEditable(false);
        }
        qds_detail.getColumn("delino").setCaption(locale.getMessageBL(Deli.class, "col.delino"));
        qds_detail.getColumn("delino").setWidth(10);
        qds_detail.getColumn("delidate").setCaption(locale.getMessageBL(Deli.class, "col.delidate"));
        qds_detail.getColumn("delidate").setWidth(10);
        qds_detail.getColumn("bpname").setCaption(locale.getMessageBL(Deli.class, "col.custname"));
        qds_detail.getColumn("bpname").setWidth(12);
        qds_detail.getColumn("sono").setCaption(locale.getMessageBL(DeliD.class, "col.sono"));
        qds_detail.getColumn("sono").setWidth(12);
        qds_detail.getColumn("whname").setCaption(locale.getMessageBL(Wh.class, "col.whname"));
        qds_detail.getColumn("whname").setWidth(8);
        UIMgr.setDataSetDetailTrans(qds_detail);
        qds_detail.getColumn("deptname").setCaption(locale.getMessageBL(DeliD.class, "col.deptid"));
        qds_detail.getColumn("deptname").setWidth(7);
        qds_detail.getColumn("prjname").setCaption(locale.getMessageBL(DeliD.class, "col.prjid"));
        qds_detail.getColumn("prjname").setWidth(7);
        qds_detail.getColumn("delidnote").setCaption(locale.getMessageBL(DeliD.class, "col.delidnote"));
        qds_detail.getColumn("delidnote").setWidth(10);
        qds_detail.getColumn("branchname").setCaption(locale.getMessageBL(Deli.class, "col.branchid"));
        qds_detail.getColumn("branchname").setWidth(8);
        qds_detail.getColumn("qtyx").setVisible(0);
    }
    
    /**
     * Enables Generate only when both the master invoiced combo and the master draft combo are at
     * index 1, the indexes init selects. Because nothing listens to those combos, changing them
     * does not update the button until the next Refresh.
     */
    private void checkEnableGenerate(){
        boolean enable = (jCboInvoiced1.getSelectedIndex() == 1) && (jCboIsDraft1.getSelectedIndex() == 1);        
        btnGeneratePenjualan.setEnabled(enable);       
    }

    /**
     * Checks the ticked master rows before a sale is built. Every SO number in a ticked row must
     * share customer and branch (taken from the row) and currency, taxed flag and tax-inclusive
     * flag (taken from the SO) with the first SO number accepted, and the row must be neither
     * draft nor invoiced. The first mismatch throws with a localized message. Rows with an empty
     * sono are skipped, and if no SO number at all was accepted the method throws ex.deliempty.
     */
    private void validateDataToImport() throws Exception {
        int countChecked = 0;
        String lastBranch = null;
        String lastCrc = null;
        // Boolean rather than boolean so that null can mean no SO has set the baseline yet.
        Boolean lastTax = null;
        Boolean lastTaxInc = null;
        String lastCust = null;
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            if (dsv.getBoolean("check")) {
                // One SO table object is created per ticked row and reloaded for each SO number in
                // that row.
                SO so = (SO) BTableProvider.createTable(SO.class);
                // The whole sono text is trimmed and then split on commas. A row with sono
                // SO-A,SO-B runs the checks twice, once per number, and raises countChecked by 2.
                String[] sonos = dsv.getString("sono").trim().split(",");
                for (String sonoItem : sonos) {
                    String sono = sonoItem;
                    if (null != sono && sono.length() > 0) {
                        so.LoadID(sono);

                        // The first accepted SO fixes the customer; a later entry from a row with
                        // another custid throws ex.custsame. Entries from the same row are
                        // compared against the same custid, so they always agree with it.
                        if (lastCust == null) {
                            lastCust = dsv.getString("custid");
                        } else if (!lastCust.equals(dsv.getString("custid"))) {
                            throw new Exception(String.format(getResourcesUI("ex.custsame")));
                        }

                        // Branches are compared ignoring case, while customer and currency use
                        // exact equals.
                        if (lastBranch == null) {
                            lastBranch = dsv.getString("branchid");
                        } else if (!lastBranch.equalsIgnoreCase(dsv.getString("branchid"))) {
                            throw new Exception(String.format(getResourcesUI("ex.branchsame")));
                        }

                        // Currency, taxed and tax-inclusive baselines come from the loaded SO
                        // record rather than from the delivery row.
                        if (lastCrc == null) {
                            lastCrc = so.getString("crcid");
                        } else if (!lastCrc.equals(so.getString("crcid"))) {
                            throw new Exception(String.format(getResourcesUI("ex.crcsame")));
                        }

                        // lastTax is unboxed for the comparison with the SO's taxed flag.
                        if (lastTax == null) {
                            lastTax = so.getBoolean("istaxed");
                        } else if (lastTax != so.getBoolean("istaxed")) {
                            throw new Exception(String.format(getResourcesUI("ex.taxsame")));
                        }

                        if (lastTaxInc == null) {
                            lastTaxInc = so.getBoolean("taxinc");
                        } else if (!lastTaxInc.equals(so.getBoolean("taxinc"))) {
                            throw new Exception(String.format(getResourcesUI("ex.taxincsame")));
                        }
                        
                        // Draft and invoiced are checked per SO entry, after the baseline checks,
                        // so a ticked row with no SO numbers is not checked for them.
                        if(dsv.getBoolean("isdraft")){
                            throw new Exception(String.format(getResourcesUI("ex.draft")));  
                        }
                        
                        if(dsv.getBoolean("isInvoiced")){
                            throw new Exception(String.format(getResourcesUI("ex.invoiced")));  
                        }
                        // Counts accepted SO entries, not ticked rows.
                        countChecked++;
                    }
                }
            }
        }
        // Also reached when rows are ticked but none of them has an SO number.
        if (countChecked == 0) {
            throw new Exception(getResourcesUI("ex.deliempty"));
        }
    }

    /**
     * Asks DlgAuth for the NEW action on OBJID_SALE and stops when no ID is selected. With rows
     * present it validates and then opens a SalesForm in the main frame and passes it the whole
     * dsv, check column included. A validation exception is caught by the outer block and shown
     * under the ex.import title; an import failure is shown by the inner block under the same
     * title. An empty view shows ex.deliempty without validating.
     */
    private void doGeneratePenjualan() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID_SALE, "NEW");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        try {
            if (dsv.getRowCount() > 0) {
                validateDataToImport();
                try {
                    SalesForm f = SalesFormFactory.getDefault().createSalesForm();
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                    f.importDeliFromBrowseDeli(dsv);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex, this, logger);
                }
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.deliempty"));
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex, this, logger);
        }
    }

    /**
     * Implementasi Abstraction
     */
    public void f1Action() {
        // A cancelled prompt returns null and skips the refresh; an empty answer refreshes without
        // a delivery-number condition. Either way DeliNo is cleared afterwards, so the filter
        // applies to one query only.
        DeliNo = JOptionPane.showInputDialog(this,
                getResourcesUI("ex.delino"));
        if (DeliNo != null) {
            if (jTabbedPane1.getSelectedIndex() == 0) {
                Refresh();
            } else if (jTabbedPane1.getSelectedIndex() == 1) {
                Refresh_detail();
            }
        }
        DeliNo = null;
    }

    public void f2Action() {
        // Same one-shot pattern for the SO number, applied to whichever tab is selected; the F2
        // key in either grid also lands here.
        SONo = JOptionPane.showInputDialog(this,
                getResourcesUI("ex.sono"));
        if (SONo != null) {
            if (jTabbedPane1.getSelectedIndex() == 0) {
                Refresh();
            } else if (jTabbedPane1.getSelectedIndex() == 1) {
                Refresh_detail();
            }
        }
        SONo = null;
    }

    /**
     * The prompt depends on the tab: on Detail it asks for a PID and refreshes the detail grid,
     * and on Master it asks for a document number, with the prompt text taken from FrmBrowsePurc's
     * bundle, and refreshes the master grid. Both fields are cleared afterwards.
     */
    public void f3Action() {
        if (jTabbedPane1.getSelectedIndex() == 1) {
            PID = JOptionPane.showInputDialog(this,
                    getResourcesUI("ex.pid"));
            if (PID != null) {
                Refresh_detail();
            }
            PID = null;
        } else if (jTabbedPane1.getSelectedIndex() == 0) {
            DocNo = JOptionPane.showInputDialog(this,
                    locale.getMessageUI(FrmBrowsePurc.class, "ex.docno"));
            if (DocNo != null) {
                Refresh();
            }
            DocNo = null;
        }
    }

    /**
     * Same reload as the toolbar Refresh button.
     */
    public void f5Action() {
        doRefresh();
    }

    //i18n
    private void initLang() {
        // Replaces the hard-coded texts from initComponents with values from this class's UI
        // bundle; it runs once from init, so a later locale change needs another call.
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel21.setText(getResourcesUI("jLabel21.text"));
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
        jLabel22.setText(getResourcesUI("jLabel22.text"));
        btnGeneratePenjualan.setText(getResourcesUI("btnGeneratePenjualan.text"));
        jBStatusbarDialog1.setCaptF1(getResourcesUI("jBStatusbarDialog1.f1.text"));
        jBStatusbarDialog1.setCaptF2(getResourcesUI("jBStatusbarDialog1.f2.text"));
        // TitledBorder titles
        ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));
        ((TitledBorder) jPanel6.getBorder()).setTitle(getResourcesUI("jPanel6.border.Title"));

        // Index 0 is Master and 1 is Detail, in the order initComponents adds the tabs.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel3.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel5.TabTitle"));
    }

    /**
     * Looks up the key under this.getClass(), so a subclass would read its own bundle rather than
     * this class's.
     */
    public String getResourcesUI(String key) {
        return locale.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return locale.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return locale.getMessageLib(this.getClass(), key);
    }

    public JInternalFrame getFormComponent() {
        jPanel9 = new JPanel();
        return this;
    }

    /**
     * initComponents must run first, since every widget field used afterwards is created there;
     * initLang and initForm then act on those widgets. The combos are set before Refresh so the
     * first query already uses them, and the toolbar gets its object ID and auth manager before
     * the frame is shown.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        jBOSPeriode1.resetSelected();
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        ScreenManager.setCenter(this);

        //order - invoice
        jCboIsDraft1.setSelectedIndex(1);
        // Both master combos go to index 1 before the first Refresh, so that query is filtered by
        // them and checkEnableGenerate finds the indexes it requires for enabling the button.
        jCboInvoiced1.setSelectedIndex(1);
        jBdbTable1.requestFocus();
        jBStatusbarDialog1.setShowF3(true);
        // Master is the selected tab at start, so F3 begins with the document-number caption from
        // FrmBrowsePurc's bundle.
        jBStatusbarDialog1.setCaptF3(locale.getMessageUI(FrmBrowsePurc.class, "jBStatusbarDialog1.f3.docno.text"));

        //side-effect: checkEnableGenerate
        Refresh();

        // The detail tab gets the same draft and invoiced indexes as the master tab before its
        // first query.
        jBOSPeriode2.resetSelected();
        jCboIsDraft2.setSelectedIndex(1);
        jCboInvoiced2.setSelectedIndex(1);
        jdbTable2.requestFocus();
        Refresh_detail();

        // Recomputed once more after the detail setup; Refresh already set the button once, and
        // nothing after it touches the master combos.
        checkEnableGenerate();
    }
}
