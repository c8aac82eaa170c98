/*
 * Shows a sales browse window with up to three tabs: a header list of sales with paid, remaining,
 * returned and down-payment amounts, a list of sale lines, and a staging grid that collects
 * checked lines before a sales return form is opened. Each tab's rows sit in a QueryDataSet whose
 * SQL is rebuilt from that tab's filter widgets on every refresh, and a DataSetView bound to a
 * JBdbTable displays them. Checked detail lines are copied into the staging set through the shared
 * DataRow dr. Consistency checks on customer, branch, currency and the two tax flags guard each
 * copy, and their reference values persist in the last* fields until the staging grid is cleared.
 * FA mode, chosen by the constructor argument, changes the sale-type filter and the forms opened
 * for new and edit, and removes the detail and staging tabs.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CurrencyFormatter;
import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.Sale;
import com.galdenix.bee.bl.SaleD;
import com.galdenix.bee.bl.Wh;
import com.galdenix.bee.ui.abstraction.SRetForm;
import com.galdenix.bee.ui.abstraction.SalesFAForm;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.abstraction.browse.BrowseSalesForm;
import com.galdenix.bee.ui.factory.form.SRetFormFactory;
import com.galdenix.bee.ui.factory.form.SalesFAFormFactory;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboLunas;
import com.galdenix.bee.ui.myswing.JCboPOS;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikSO;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.BUtil;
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
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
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
 * Implements BrowseSalesForm, whose getFormComponent returns this frame itself, and
 * ResourceGetter, whose three lookups go through the shared LocaleInstance using the runtime class
 * as the resource owner.
 */
public class FrmBrowseSale extends InternalFrameBrowse implements
        BrowseSalesForm, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(FrmBrowseSale.class);
    /**
     * Each tab has a QueryDataSet that holds its rows and a DataSetView that its table shows. The
     * refresh methods close the view, point it at the reopened set's storage and open it again.
     * qds and dsv feed the header tab, and jBdbTable1 is bound to dsv in initComponents.
     */
    QueryDataSet qds = new QueryDataSet();
    DataSetView dsv = new DataSetView();
    /**
     * Rows of the detail tab, one per sale line, led by a constant false check column used to pick
     * lines for staging.
     */
    QueryDataSet qds_detail = new QueryDataSet();
    DataSetView dsv_detail = new DataSetView();
    /**
     * Staging set for the return tab. It is opened from a query that returns no rows, so only its
     * columns exist, and btnGenerateSRetActionPerformed fills it in memory from the detail view.
     */
    QueryDataSet qds_sret = new QueryDataSet();
    DataSetView dsv_sret = new DataSetView();
    private boolean isPilih = false;
    private boolean xt = false;
    /**
     * While false, the header and detail queries are limited by saletype. While true, the header
     * query adds no saletype condition at all.
     */
    private boolean isShowBegBal = false;
    /**
     * Set only by the String constructor when its argument is FA in any case. It changes the
     * saletype filter, hides several columns and removes the detail and staging tabs.
     */
    private boolean isShowFA = false;
    /**
     * When true, both queries keep only sales with a POS id, and the tipe cases are skipped
     * because they sit in the else branches.
     */
    boolean isPOS = false;
    /**
     * Reused row buffer shaped like qds_sret. Each staged line is written into it column by column
     * and then added with addRow. It is rebuilt each time Refresh_SRet reopens the staging set.
     */
    DataRow dr;
    /**
     * Reference values taken from the first line staged since the staging grid was last cleared.
     * validateDataToImport compares each new line against them, and jButton1ActionPerformed resets
     * all five to null.
     */
    String lastBranch = null;
    String lastCrc = null;
    Boolean lastIsTaxed = null;
    Boolean lastTaxInc = null;
    String lastCust = null;
    /**
     * Search terms typed into the F1 and F3 prompts. Each lives only for the refresh that its
     * prompt triggers and is set back to null right after, so later refreshes are not filtered by
     * it.
     */
    String SaleNo = null;
    String PID = null;
    /**
     * Picks one of four combinations of canvasid being null or not null and fsaleusecons being
     * TRUE or FALSE. Null or any other value adds no such condition.
     */
    String tipe;
    /**
     * FA, in any case, makes doNew and doEdit open a SalesFAForm. Any other value, including the
     * SALE set by the no-argument constructor, opens a SalesForm.
     */
    String saleType;

    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Permission object set on the toolbar and asked for with the OPN right in doEdit.
     */
    static final String OBJID = "815005";
    /**
     * Permission object for sales returns. Its ENB right decides whether the staging controls are
     * shown, and doGenerateSRet asks for its NEW right.
     */
    static final String OBJID_SRET = "815006";
    /**
     * Scratch references to panel layouts, used only while initBrowseSale hides controls in FA
     * mode.
     */
    GroupLayout gl;
    GroupLayout gl2;
    private JButton btnGeneratePRcv1;
    private JButton btnGenerateSRet;
    private JBOSPeriode jBOSPeriode1;
    private JBOSPeriode jBOSPeriode2;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JBdbTable jBdbTable3;
    private JButton jButton1;
    private JCboBranch jCboBranch1;
    private JCboBranch jCboBranch2;
    private JCboCanvas jCboCanvas1;
    private JCboIsDraft jCboIsDraft1;
    private JCboIsDraft jCboIsDraft2;
    private JCboLunas jCboLunas1;
    private JCboLunas jCboLunas2;
    private JCboPOS jCboPOS1;
    private JCboPOS jCboPOS2;
    private JCboTermType jCboTermType1;
    private JCboTermType jCboTermType2;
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
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JTabbedPane jTabbedPane1;
    private JLabel lblDept;
    private JLabel lblPrj;
    private PikCust pikCust1;
    private PikCust pikCust2;
    private PikDept pikDept1;
    private PikItem pikItem1;
    private PikPrj pikPrj1;
    private PikSO pikSO1;
    private PikSrep pikSrep1;
    private PikSrep pikSrep2;

    public FrmBrowseSale() {
        isShowFA = false;
        // Any value other than FA keeps regular sales behaviour; this constructor fixes it to
        // SALE.
        saleType = "SALE";
        // This constructor opens the staging set and creates dr. The saleType constructor does
        // the same outside FA mode.
        initBrowseSale();
        Refresh_SRet();
    }

    /**
     * The FA comparison ignores case, so fa also selects FA mode. isShowFA must be set before
     * initBrowseSale runs, because that method and the queries it runs read the flag.
     */
    public FrmBrowseSale(String saleType) {
        this.saleType = saleType;
        if (saleType.equalsIgnoreCase("FA")) {
            this.isShowFA = true;
        }
        initBrowseSale();
        // In FA mode the staging set is never opened and dr stays null. The staging tab is removed
        // by initBrowseSale in that mode, so nothing on screen uses them.
        if (!this.isShowFA) {
            Refresh_SRet();
        }
    }

    /**
     * Builds the window and loads the header and detail tabs. initLang runs before any tab is
     * removed because it sets titles on tab indexes 0 to 2, and JTabbedPane.setTitleAt throws for
     * an index that no longer exists. The staging set is opened afterwards by the constructors,
     * once qds_detail is open.
     */
    private void initBrowseSale() {
        initComponents();
        initLang();
        initForm();
        // The toolbar receives the object id and the default permission manager before anything is
        // shown. Its New, Edit and Refresh events are routed to this form's handlers in
        // initComponents.
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        // FA mode disables the staging panel, hides the department and project fields of the
        // detail filter, and then removes the staging and detail tabs.
        if (this.isShowFA) {
            BUtil.setEnabledPanel(jPanel2, false);
            gl = ((GroupLayout) jPanel10.getLayout());
            // Once honorsVisibility is set, GroupLayout treats an invisible component as absent.
            // Hidden fields then collapse instead of leaving an empty gap in the panel.
            gl.setHonorsVisibility(jLabel21, Boolean.TRUE);
            gl.setHonorsVisibility(jLabel22, Boolean.TRUE);
            gl.setHonorsVisibility(btnGenerateSRet, Boolean.TRUE);

            // hapus tab generate retu jual
            jTabbedPane1.removeTabAt(2);
            // Hides the bar under the detail table that holds the check-all labels and the
            // add-to-staging button.
            jPanel11.setVisible(false);
            // hide field 
            gl = ((GroupLayout) jPanel14.getLayout());
            // Department and project are hidden from the detail filter. Refresh_detail still
            // passes pikDept1 and pikPrj1 to ANDFilterPicker, so their values still reach the
            // query.
            gl.setHonorsVisibility(lblDept, Boolean.TRUE);
            gl.setHonorsVisibility(lblPrj, Boolean.TRUE);
            gl.setHonorsVisibility(pikDept1, Boolean.TRUE);
            gl.setHonorsVisibility(pikPrj1, Boolean.TRUE);
            lblDept.setVisible(false);
            lblPrj.setVisible(false);
            pikDept1.setVisible(false);
            pikPrj1.setVisible(false);
            // Index 2 was removed first. In the reverse order only two tabs would remain and
            // removeTabAt(2) would throw. After this call only the header tab is left.
            jTabbedPane1.removeTabAt(1);
        }

        // The period widget and the draft combo are set before Refresh, because Refresh builds its
        // WHERE clause from them.
        UIMgr.setPeriode(jBOSPeriode1, 0);
        jCboIsDraft1.setSelectedIndex(1);
        Refresh();
        ScreenManager.setCenter(this);
        jBdbTable1.requestFocus();

        // Sets up the detail tab's period and draft combo the same way before Refresh_detail reads
        // them.
        UIMgr.setPeriode(jBOSPeriode2, 0);
        jCboIsDraft2.setSelectedIndex(1);
        jBdbTable2.requestFocus();
        Refresh_detail();

        // hide sales return controls and tab if not authorized
        boolean sretEnabled = BAuthMgr.getDefault().getAuth(OBJID_SRET, "ENB");
        // Without the ENB right on OBJID_SRET, the check-all labels and the add button are both
        // disabled and hidden, so no lines can be staged from the detail tab.
        jLabel21.setEnabled(sretEnabled);
        jLabel21.setVisible(sretEnabled);
        jLabel22.setEnabled(sretEnabled);
        jLabel22.setVisible(sretEnabled);
        btnGenerateSRet.setEnabled(sretEnabled);
        btnGenerateSRet.setVisible(sretEnabled);

        // In FA mode only one tab remains, and the count check stops this from removing a tab that
        // is not there. In normal mode it drops the staging tab for users without the ENB right.
        if (!sretEnabled && jTabbedPane1.getTabCount() > 2) {
            jTabbedPane1.remove(2);
        }

    }

    /**
     * Makes all three grids read-only through TableUtil. The check column is toggled by the click
     * handlers, which write to the views directly.
     */
    private void initForm() {
        boolean tableIsRO = true;
        TableUtil.setReadOnlyTable(jBdbTable1, tableIsRO);
        TableUtil.setReadOnlyTable(jBdbTable2, tableIsRO);
        TableUtil.setReadOnlyTable(jBdbTable3, tableIsRO);
    }

    /**
     * Rebuilds the header query from the Master tab widgets, reopens qds and rebinds dsv. The LEFT
     * JOINs keep sales that have no return lines, no branch or no down payment. GROUP BY folds the
     * joined return lines into the summed retur column.
     */
    private void Refresh() {
        StringBuffer sql = new StringBuffer();
        // sisa is total minus paidamt: a total of 1,000,000 with paidamt 400,000 gives
        // 600,000.0000. terbayar is paidamt passed through ROUND. retur sums subtotal over the
        // joined sretd lines and is NULL for a sale with no return lines, because SUM over only
        // nulls yields NULL.
        sql.append("SELECT s.saleno, s.saledate, bp.bpname, c.crcsymbol, s.total as total, ")
                .append("ROUND(s.paidamt) as terbayar, ")
                .append("CAST((s.total-s.paidamt) AS DECIMAL(19,4)) as sisa, ")
                .append("CAST(SUM(sr.subtotal) AS DECIMAL(19,4)) as retur, ")
                .append("fSOSale(s.SaleNo) AS SONo, s.docno, s.isdraft, ")
                .append("s.crcid,br.branchname, dp.dpamt, dp.usedamt, dp.dpbal ")
                .append("FROM sale s ")
                .append("JOIN bp ON s.custid=bp.bpid ")
                .append("JOIN crc c ON s.crcid=c.crcid ")
                .append("LEFT JOIN sretd sr ON sr.saleno=s.saleno ")
                .append("LEFT JOIN branch br ON s.branchid=br.branchid ")
                .append("LEFT JOIN dp ON dp.refno=s.saleno");

        // Each condition below is added to this buffer through JBSQL, and setWHERE turns the whole
        // buffer into the WHERE clause.
        StringBuffer filter = new StringBuffer();

        // A null or empty SaleNo adds no sale-number condition. f1Action sets SaleNo only around a
        // single refresh.
        if (SaleNo != null && SaleNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.saleno", SaleNo));
        }

        // The period condition is added on every refresh. The combo conditions that follow are
        // skipped when their key value is null.
        JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);

        if (jCboIsDraft1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "s.isdraft", jCboIsDraft1);
        }

        if (jCboPOS1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "s.posid", jCboPOS1);
        }

        if (jCboTermType1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "s.termtype", jCboTermType1);
        }

        if (pikSrep1.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep1);
        }

        if (jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
        }

        if (jCboCanvas1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "s.canvasid", jCboCanvas1);
        }

        JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);

        // Index -1 means nothing is selected. A key of F, in any case, keeps sales whose paystatus
        // is 'F'. Any other selected key keeps every sale whose paystatus is not 'F'.
        if (jCboLunas1.getSelectedIndex() != -1) {
            if (jCboLunas1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "s.paystatus='F'");
            } else {
                JBSQL.ANDFilter(filter, "s.paystatus<>'F'");
            }
        }

        // isPOS takes precedence over tipe. Otherwise tipe K means canvasid null with fsaleusecons
        // TRUE, C means not null with FALSE, S means null with FALSE, and CK means not null with
        // TRUE.
        if (isPOS) {
            JBSQL.ANDFilter(filter, "s.posid IS NOT NULL");
        } else if (tipe != null && tipe.equals("K")) {
            JBSQL.ANDFilter(filter, "s.canvasid is null AND fsaleusecons(s.saleno)=TRUE");
        } else if (tipe != null && tipe.equals("C")) {
            JBSQL.ANDFilter(filter, "s.canvasid is not null AND fsaleusecons(s.saleno)=FALSE");
        } else if (tipe != null && tipe.equals("S")) {
            JBSQL.ANDFilter(filter, "s.canvasid is null AND fsaleusecons(s.saleno)=FALSE");
        } else if (tipe != null && tipe.equals("CK")) {
            JBSQL.ANDFilter(filter, "s.canvasid is not null AND fsaleusecons(s.saleno)=TRUE");
        }
        // With isShowBegBal false, the list is limited to saletype 'S', or to 'FA' in FA mode.
        // With it true, the header query adds no saletype condition.
        if (!isShowBegBal && !isShowFA) {
            JBSQL.ANDFilter(filter, "s.saletype='S'");
        } else if (!isShowBegBal && isShowFA) {
            JBSQL.ANDFilter(filter, "s.saletype='FA'");
        }

        JBSQL.setWHERE(sql, filter);

        // Lists every column of the SELECT that is outside an aggregate, with fSOSale depending
        // only on the grouped s.saleno. Any new plain column in the SELECT must be added here as
        // well.
        JBSQL.setGROUPBY(sql, "s.saleno, s.saledate, bp.bpname, c.crcsymbol, s.total, s.paidamt, s.docno, s.isdraft, s.crcid,br.branchname, dp.dpamt, dp.usedamt, dp.dpbal");

        // The old result is closed before the query is replaced. The new descriptor is set on the
        // closed set, which is then opened.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(0);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
        // initTable runs after open because it finds columns by name, and those columns exist only
        // once the query has produced them.
        initTable();
        // dsv is closed and pointed at the new storage, so that jBdbTable1, which is bound to dsv,
        // shows the new rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Follows the same pattern as Refresh for the detail tab: one row per sale line. Each line is
     * joined with its customer and warehouse and with its optional department, project and branch
     * names. It also carries the header fields that staging and the return form need.
     */
    private void Refresh_detail() {
        StringBuffer sql_detail = new StringBuffer();
        // The check column comes first, so column index 0 is the checkbox that
        // jBdbTable2MouseClicked toggles by index.
        sql_detail.append("SELECT false as check, s.saleno, s.saledate, b.bpname, ")
                .append("w.whname, sd.itemid, sd.itemdesc, sd.pid, sd.qty, sd.unit, ")
                .append("sd.qtyx, sd.listprice, s.discexp, sd.discexp as discexp_detail, sd.taxid, ")
                .append("sd.sono, dp.deptname, pr.prjname, br.branchname, sd.salednote, ")
                .append("s.isdraft, s.custid, s.istaxed, s.taxinc, s.crcid, s.excrate, ")
                .append("s.fisrate, s.termtype, s.freight, s.branchid, ")
                .append("s.salenote, sd.whid, sd.saledno, sd.deptid, sd.prjid ")
                .append("FROM sale s ")
                .append("JOIN bp b ON s.custid=b.bpid ")
                .append("JOIN saled sd ON s.saleno=sd.saleno ")
                .append("JOIN wh w ON sd.whid=w.whid ")
                .append("LEFT JOIN dept dp ON sd.deptid=dp.deptid ")
                .append("LEFT JOIN prj pr ON sd.prjid=pr.prjid ")
                .append("LEFT JOIN branch br ON s.branchid=br.branchid");

        StringBuffer filter = new StringBuffer();

        if (SaleNo != null && SaleNo.length() > 0) {
            JBSQL.ANDFilter(filter,
                    JBSQL.filterUpperLike("s.saleno", SaleNo));
        }

        // The F3 prompt's value filters on the line's pid column with the same LIKE helper as the
        // sale number.
        if (PID != null && PID.length() > 0) {
            JBSQL.ANDFilter(filter,
                    JBSQL.filterUpperLike("sd.pid", PID));
        }

        JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode2);

        if (jCboIsDraft2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "s.isdraft", jCboIsDraft2);
        }

        if (pikCust2.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "s.custid", pikCust2);
        }

        if (jCboPOS2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "s.posid", jCboPOS2);
        }

        if (jCboTermType2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "s.termtype", jCboTermType2);
        }

        if (pikSrep2.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep2);
        }

        if (jCboBranch2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch2);
        }

        if (jCboLunas2.getSelectedIndex() != -1) {
            if (jCboLunas2.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "s.paystatus='F'");
            } else {
                JBSQL.ANDFilter(filter, "s.paystatus<>'F'");
            }
        }
        if (isPOS) {
            JBSQL.ANDFilter(filter, "s.posid IS NOT NULL");
        } else if (tipe != null && tipe.equals("K")) {
            JBSQL.ANDFilter(filter, "s.canvasid is null AND fsaleusecons(s.saleno)=TRUE");
        } else if (tipe != null && tipe.equals("C")) {
            JBSQL.ANDFilter(filter, "s.canvasid is not null AND fsaleusecons(s.saleno)=FALSE");
        } else if (tipe != null && tipe.equals("S")) {
            JBSQL.ANDFilter(filter, "s.canvasid is null AND fsaleusecons(s.saleno)=FALSE");
        } else if (tipe != null && tipe.equals("CK")) {
            JBSQL.ANDFilter(filter, "s.canvasid is not null AND fsaleusecons(s.saleno)=TRUE");
        }

        // Here the sale type is limited to 'S' whenever isShowBegBal is false, FA mode included.
        // That mode removes the detail tab anyway.
        if (!isShowBegBal) {
            JBSQL.ANDFilter(filter, "s.saletype='S'");
        } else if (!isShowBegBal && isShowFA) {
            JBSQL.ANDFilter(filter, "s.saletype='FA'");
        }

        // These four pickers exist only on the detail tab. The department and project pickers are
        // hidden in FA mode.
        JBSQL.ANDFilterPicker(filter, "sd.sono", pikSO1);
        JBSQL.ANDFilterPicker(filter, "sd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "sd.prjid", pikPrj1);
        JBSQL.ANDFilterPicker(filter, "sd.itemid", pikItem1);

        JBSQL.setWHERE(sql_detail, filter);

        // Newest sales come first, and sales on the same date are ordered by descending sale
        // number.
        JBSQL.setORDERBY(sql_detail, "s.saledate desc, s.saleno desc");

        if (qds_detail.isOpen()) {
            qds_detail.close();
        }

        qds_detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql_detail.toString()));
        qds_detail.open();
        qds_detail.setRowId("saleno", true);
        // initTable_detail is shared with the staging set, so it receives qds_detail as its
        // parameter.
        initTable_detail(qds_detail);
        if (dsv_detail.isOpen()) {
            dsv_detail.close();
        }
        dsv_detail.setStorageDataSet(qds_detail.getStorageDataSet());
        dsv_detail.open();
    }

    /**
     * Reopens the staging set empty. The query selects the same column names as the detail query,
     * in a different order, and LIMIT 0 returns no rows, so only the column structure is loaded. A
     * fresh dr is built at the end so that its columns match the reopened set.
     */
    private void Refresh_SRet() {
        StringBuilder sql_detail = new StringBuilder(
                "SELECT false as check, s.saleno, s.saledate, b.bpname, "
                + "w.whname, sd.itemid, sd.itemdesc, sd.pid, sd.qty, sd.unit, "
                + "sd.qtyx, s.isdraft, s.custid, s.istaxed, s.taxinc, s.crcid, "
                + "s.excrate, s.fisrate, s.termtype, s.discexp, s.freight, ")
                .append("s.branchid, s.salenote, sd.whid, sd.listprice, ")
                .append("sd.saledno, sd.discexp as discexp_detail, sd.taxid, ")
                .append("sd.deptid, sd.prjid, sd.sono, dp.deptname, ")
                .append("pr.prjname, br.branchname, sd.salednote ")
                .append("FROM sale s ")
                .append("JOIN bp b ON s.custid=b.bpid ")
                .append("JOIN saled sd ON s.saleno=sd.saleno ")
                .append("JOIN wh w ON sd.whid=w.whid ")
                .append("LEFT JOIN dept dp ON sd.deptid=dp.deptid ")
                .append("LEFT JOIN prj pr ON sd.prjid=pr.prjid ")
                .append("LEFT JOIN branch br ON s.branchid=br.branchid LIMIT 0");
        // Calling this again, as the clear button does, discards every staged line, because the
        // set is reopened from the empty query.
        if (qds_sret.isOpen()) {
            qds_sret.close();
        }

        qds_sret.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql_detail.toString()));
        qds_sret.open();
        qds_sret.setRowId("saleno", true);
        // This call must follow Refresh_detail, because initTable_detail reads its loop bound from
        // qds_detail. initBrowseSale loads the detail tab before the constructors call this
        // method.
        initTable_detail(qds_sret);
        if (dsv_sret.isOpen()) {
            dsv_sret.close();
        }
        dsv_sret.setStorageDataSet(qds_sret.getStorageDataSet());
        dsv_sret.open();

        // dr takes its columns from qds_sret, so the column names written in
        // btnGenerateSRetActionPerformed must exist in this query.
        dr = new DataRow(qds_sret);
    }

    /**
     * Creates and lays out every widget and wires each event to its handler method. Tabs are added
     * in the order header, detail, staging, which fixes the indexes 0, 1 and 2 used by the tab
     * listener, the refresh and edit methods and the F-key actions. The three tables are bound to
     * their views here, before any view is opened.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        jPanel7 = new JPanel();
        jCboIsDraft1 = new JCboIsDraft();
        jLabel6 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
        jLabel19 = new JLabel();
        jLabel5 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jPanel12 = new JPanel();
        jLabel7 = new JLabel();
        jCboPOS1 = new JCboPOS();
        jLabel8 = new JLabel();
        jCboTermType1 = new JCboTermType();
        jLabel2 = new JLabel();
        jCboLunas1 = new JCboLunas();
        jPanel13 = new JPanel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        pikCust1 = new PikCust();
        pikSrep1 = new PikSrep();
        jLabel4 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel4 = new JPanel();
        jPanel8 = new JPanel();
        jPanel9 = new JPanel();
        jCboIsDraft2 = new JCboIsDraft();
        jLabel13 = new JLabel();
        jLabel11 = new JLabel();
        jCboBranch2 = new JCboBranch();
        jLabel15 = new JLabel();
        jCboPOS2 = new JCboPOS();
        jCboLunas2 = new JCboLunas();
        jLabel12 = new JLabel();
        jPanel14 = new JPanel();
        lblDept = new JLabel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        lblPrj = new JLabel();
        jLabel17 = new JLabel();
        pikSO1 = new PikSO();
        jCboTermType2 = new JCboTermType();
        jLabel14 = new JLabel();
        jPanel15 = new JPanel();
        jLabel16 = new JLabel();
        jBOSPeriode2 = new JBOSPeriode();
        jLabel9 = new JLabel();
        pikCust2 = new PikCust();
        jLabel10 = new JLabel();
        pikSrep2 = new PikSrep();
        jLabel18 = new JLabel();
        pikItem1 = new PikItem();
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jPanel11 = new JPanel();
        jLabel21 = new JLabel();
        jLabel22 = new JLabel();
        btnGenerateSRet = new JButton();
        jPanel2 = new JPanel();
        jScrollPane3 = new JScrollPane();
        jBdbTable3 = new JBdbTable();
        jPanel10 = new JPanel();
        jButton1 = new JButton();
        btnGeneratePRcv1 = new JButton();
        jLabel23 = new JLabel();
        jLabel24 = new JLabel();
        jLabel20 = new JLabel();
        jBStatusbarDialog1 = new JBStatusbarDialog();
        jBToolbarDialog1 = new JBToolbarDialog();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // The title and label texts set in this method are placeholders that initLang replaces
        // with resource strings.
        setTitle("Daftar Penjualan | Penjualan");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jTabbedPane1.setFont(new Font("Dialog", 1, 11));
        // Each tab switch updates the function-key hints in the status bar through
        // jTabbedPane1StateChanged.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            @Override
			public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanel5.setBorder(BorderFactory.createTitledBorder(null, "Filter", 0, 0, new Font("Dialog", 1, 11)));
        jPanel5.setOpaque(false);

        jCboIsDraft1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Draft:");

        jCboCanvas1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel19.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel19.setText("Kanvas:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Cabang:");

        jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel7Layout.createSequentialGroup()
                                                .addGap(13, 13, 13)
                                                .addComponent(jLabel6))
                                        .addComponent(jLabel5))
                                .addComponent(jLabel19))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(jCboCanvas1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, -1, 32767)
                                        .addComponent(jCboIsDraft1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, -1, 32767)))
                        .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel19)
                                .addComponent(jCboCanvas1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel6)
                                .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel5))
                        .addContainerGap(2, 32767))
        );

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Kasir:");

        jCboPOS1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Termin:");

        jCboTermType1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Lunas:");

        jCboLunas1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
                jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel12Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel12Layout.createSequentialGroup()
                                        .addGap(9, 9, 9)
                                        .addComponent(jLabel7))
                                .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel2)
                                        .addComponent(jLabel8)))
                        .addGap(12, 12, 12)
                        .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel12Layout.createSequentialGroup()
                                        .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jCboTermType1, GroupLayout.DEFAULT_SIZE, 150, 32767)
                                                .addComponent(jCboPOS1, GroupLayout.DEFAULT_SIZE, 150, 32767))
                                        .addContainerGap())
                                .addGroup(jPanel12Layout.createSequentialGroup()
                                        .addComponent(jCboLunas1, GroupLayout.DEFAULT_SIZE, 150, 32767)
                                        .addGap(11, 11, 11))))
        );
        // Gives the POS, term and paid-status combos one shared width.
        jPanel12Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jCboLunas1, jCboPOS1, jCboTermType1});

        jPanel12Layout.setVerticalGroup(
                jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel12Layout.createSequentialGroup()
                        .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel7)
                                .addComponent(jCboPOS1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addGap(8, 8, 8)
                        .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel8)
                                .addComponent(jCboTermType1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel2)
                                .addComponent(jCboLunas1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
        );

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jBOSPeriode1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Customer:");

        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikSrep1.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Sales:");

        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
                jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel13Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel3)
                                .addComponent(jLabel4)
                                .addComponent(jLabel1))
                        .addGap(12, 12, 12)
                        .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jBOSPeriode1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addGroup(jPanel13Layout.createSequentialGroup()
                                        .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(pikSrep1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 228, 32767)
                                                .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, 228, 32767))
                                        .addContainerGap())))
        );
        jPanel13Layout.setVerticalGroup(
                jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel13Layout.createSequentialGroup()
                        .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel3)
                                .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel4)
                                .addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(67, 32767))
        );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jPanel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                                .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, 74, 32767))
                        .addContainerGap())
        );

        // The table is bound to dsv while dsv is still closed. Refresh later gives dsv its storage
        // and opens it.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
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
                                .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 866, 32767)
                                .addComponent(jPanel5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767))
                        .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 262, 32767)
                        .addContainerGap())
        );

        // Added first, so the header list is tab index 0.
        jTabbedPane1.addTab("Master", jPanel3);

        jPanel8.setBorder(BorderFactory.createTitledBorder(null, "Filter", 0, 0, new Font("Dialog", 1, 11)));
        jPanel8.setOpaque(false);

        jCboIsDraft2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setText("Draft:");

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Cabang:");

        jCboBranch2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel15.setText("Kasir:");

        jCboPOS2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jCboLunas2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setText("Lunas:");

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
                jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel9Layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel15, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel13, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel11, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jCboIsDraft2, GroupLayout.DEFAULT_SIZE, 165, 32767)
                                .addComponent(jCboPOS2, GroupLayout.DEFAULT_SIZE, 165, 32767)
                                .addComponent(jCboLunas2, 0, 0, 32767))
                        .addContainerGap())
        );
        jPanel9Layout.setVerticalGroup(
                jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel9Layout.createSequentialGroup()
                        .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jCboLunas2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel12))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jCboPOS2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel15))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jCboIsDraft2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel13))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel11)
                                .addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(-1, 32767))
        );

        lblDept.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblDept.setText("Dept.:");

        lblPrj.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblPrj.setText("Project:");

        jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel17.setText("No.SO:");

        jCboTermType2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel14.setText("Termin:");

        GroupLayout jPanel14Layout = new GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
                jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel14Layout.createSequentialGroup()
                        .addContainerGap(-1, 32767)
                        .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel17, GroupLayout.Alignment.TRAILING)
                                .addComponent(lblDept, GroupLayout.Alignment.TRAILING)
                                .addComponent(lblPrj, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel14, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jCboTermType2, GroupLayout.DEFAULT_SIZE, 180, 32767)
                                .addComponent(pikPrj1, 0, 0, 32767)
                                .addComponent(pikSO1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );
        jPanel14Layout.setVerticalGroup(
                jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel14Layout.createSequentialGroup()
                        .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel17)
                                .addComponent(pikSO1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblDept))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblPrj))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel14)
                                .addComponent(jCboTermType2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(-1, 32767))
        );

        jLabel16.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("Periode:");

        jBOSPeriode2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jBOSPeriode2.setOpaque(false);

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Customer:");

        pikCust2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust2.setOpaque(false);

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setText("Sales:");

        pikSrep2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikSrep2.setOpaque(false);

        jLabel18.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel18.setText("Item:");

        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel15Layout = new GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(
                jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel15Layout.createSequentialGroup()
                        .addContainerGap(-1, 32767)
                        .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel18)
                                .addComponent(jLabel10)
                                .addComponent(jLabel9)
                                .addComponent(jLabel16))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel15Layout.createSequentialGroup()
                                        .addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, 228, 32767)
                                        .addContainerGap())
                                .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jBOSPeriode2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel15Layout.createSequentialGroup()
                                                .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(pikSrep2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 228, 32767)
                                                        .addComponent(pikCust2, GroupLayout.DEFAULT_SIZE, 228, 32767))
                                                .addContainerGap()))))
        );
        jPanel15Layout.setVerticalGroup(
                jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel15Layout.createSequentialGroup()
                        .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel16)
                                .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel9)
                                .addComponent(pikCust2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel10)
                                .addComponent(pikSrep2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel18)
                                .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(-1, 32767))
        );

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel8Layout.createSequentialGroup()
                        .addComponent(jPanel15, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel14, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(13, 32767))
        );
        jPanel8Layout.setVerticalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel15, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addComponent(jPanel14, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
        );

        jBdbTable2.setDataSet(dsv_detail);
        jBdbTable2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable2MouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable2);

        // Underlined labels used as links. jLabel21 checks every detail line and jLabel22 unchecks
        // them all.
        jLabel21.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel21.setText("<html><u>Centang Semua</u></html>");
        jLabel21.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel21MouseClicked(evt);
            }
        });

        jLabel22.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel22.setText("<html><u>Jangan Centang Semua</u></html>");
        jLabel22.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel22MouseClicked(evt);
            }
        });

        btnGenerateSRet.setFont(new Font("Dialog", 1, 11));
        btnGenerateSRet.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/tambah_item.png")));
        btnGenerateSRet.setMnemonic('G');
        btnGenerateSRet.setText("Tambah");
        // The add button copies the checked detail lines into the staging set.
        btnGenerateSRet.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                btnGenerateSRetActionPerformed(evt);
            }
        });

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
                jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel11Layout.createSequentialGroup()
                        .addComponent(jLabel21)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel22)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 565, 32767)
                        .addComponent(btnGenerateSRet))
        );
        jPanel11Layout.setVerticalGroup(
                jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel21)
                        .addComponent(jLabel22))
                .addComponent(btnGenerateSRet)
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 866, 32767)
                                .addComponent(jPanel8, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                                .addComponent(jPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767))
                        .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 206, 32767)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        // Added second, so the line list is tab index 1.
        jTabbedPane1.addTab("Detail", jPanel4);

        // The staging grid reads dsv_sret. Clicking its # column toggles a staged line, and the
        // key listener below calls a handler with an empty body.
        jBdbTable3.setDataSet(dsv_sret);
        jBdbTable3.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jBdbTable3MouseClicked(evt);
            }
        });
        jBdbTable3.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jBdbTable3KeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(jBdbTable3);

        // Clears the staging grid after confirmation.
        jButton1.setFont(new Font("Dialog", 1, 11));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/clean.gif")));
        jButton1.setMnemonic('C');
        jButton1.setText("Hapus Semua");
        jButton1.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        btnGeneratePRcv1.setFont(new Font("Dialog", 1, 11));
        btnGeneratePRcv1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png")));
        btnGeneratePRcv1.setMnemonic('G');
        btnGeneratePRcv1.setText("Generate Retur Penjualan");
        // The button calls doGenerateSRet, which opens a sales return form from the checked staged
        // lines.
        btnGeneratePRcv1.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                btnGeneratePRcv1ActionPerformed(evt);
            }
        });

        // Staging-tab links: jLabel24 checks every staged line and jLabel23 unchecks them all.
        jLabel23.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel23.setText("<html><u>Jangan Centang Semua</u></html>");
        jLabel23.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel23MouseClicked(evt);
            }
        });

        jLabel24.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel24.setText("<html><u>Centang Semua</u></html>");
        jLabel24.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel24MouseClicked(evt);
            }
        });

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
                jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel10Layout.createSequentialGroup()
                        .addComponent(jLabel24)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel23)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 335, 32767)
                        .addComponent(jButton1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnGeneratePRcv1))
        );
        jPanel10Layout.setVerticalGroup(
                jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnGeneratePRcv1)
                        .addComponent(jLabel24)
                        .addComponent(jLabel23)
                        .addComponent(jButton1))
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jScrollPane3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 866, 32767)
                                .addComponent(jPanel10, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, -1, 32767))
                        .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 346, 32767)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        // Added third, so the staging grid is tab index 2. The FA and permission code in
        // initBrowseSale removes this tab by that index.
        jTabbedPane1.addTab("Generate Retur Penjualan", jPanel2);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 895, 32767)
                        .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 428, 32767)
                        .addContainerGap())
        );

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("DAFTAR PENJUALAN");

        // The F2 hint is hidden; f2Action has an empty body.
        jBStatusbarDialog1.setShowF2(false);

        jBToolbarDialog1.setEnableEdit(true);
        // Only New, Edit and Refresh have handlers. Open, Delete, Save, Cancel, Void and Print
        // have empty bodies.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            @Override
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }

            @Override
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            @Override
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarEditPerformed(evt);
            }

            @Override
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            @Override
			public void toolbarSavePerformed(JBToolbarEvent evt) {
            }

            @Override
			public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }

            @Override
			public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }

            @Override
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }

            @Override
			public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jBStatusbarDialog1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 945, 32767)
                .addComponent(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, 945, 32767)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap(799, 32767)
                        .addComponent(jLabel20)
                        .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel20)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }
    
    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
    }

    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    private void jBToolbarDialog1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    /**
     * Shows the function-key hints that match what each tab's keys do. The detail tab shows F1 and
     * F5, plus F3 for the pid search outside FA mode. The staging tab shows none, because refresh
     * and both searches leave it untouched. The header tab shows F1 and F5.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 1) {
            jBStatusbarDialog1.setShowF1(true);
            if (!isShowFA) {
                jBStatusbarDialog1.setShowF3(true);
            } else {
                jBStatusbarDialog1.setShowF3(false);
            }
            jBStatusbarDialog1.setShowF5(true);
        } else if (jTabbedPane1.getSelectedIndex() == 2) {
            jBStatusbarDialog1.setShowF1(false);
            jBStatusbarDialog1.setShowF3(false);
            jBStatusbarDialog1.setShowF5(false);
        } else {
            jBStatusbarDialog1.setShowF1(true);
            jBStatusbarDialog1.setShowF3(false);
            jBStatusbarDialog1.setShowF5(true);
        }
    }

    private void jLabel24MouseClicked(MouseEvent evt) {
        setCheckboxDetail(true, dsv_sret);
    }

    private void jLabel23MouseClicked(MouseEvent evt) {
        setCheckboxDetail(false, dsv_sret);
    }

    private void btnGeneratePRcv1ActionPerformed(ActionEvent evt) {
        doGenerateSRet();
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // A return value of 0 from UIMgr.YesNo is taken as confirmation. Reopening the staging set
        // drops every staged line and replaces dr. Resetting the last* fields lets the next staged
        // line set new reference values.
        if (UIMgr.YesNo(getResourcesUI("conf.clear")) == 0) {
            Refresh_SRet();
            lastBranch = null;
            lastCrc = null;
            lastIsTaxed = null;
            lastTaxInc = null;
            lastCust = null;
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.clear"), this);
        }
    }

    private void jBdbTable3KeyPressed(KeyEvent evt) {
    }

    /**
     * A single click on the column captioned # flips column 0, the check column, of the current
     * staged row. Other columns and double clicks do nothing.
     */
    private void jBdbTable3MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 1) {
            if (jBdbTable3.getSelectedColumnName().equalsIgnoreCase("#")) {
                dsv_sret.setBoolean(0, !dsv_sret.getBoolean(0));
            }
        }
    }

    /**
     * Copies every checked detail line into the staging set. validateDataToAdd first checks that
     * the checked lines agree with one another, so a mixed selection adds nothing. Each line is
     * then checked against earlier passes by validateDataToImport. Example: lines of customer C1
     * are already staged and the user checks two lines of C2. validateDataToAdd passes, the first
     * C2 line fails with ex.custsame1, and the catch shows the error.
     */
    private void btnGenerateSRetActionPerformed(ActionEvent evt) {
        int countChecked = 0;
        try {
            
            // With an empty detail list the method only reports ex.detailempty.
            if (dsv_detail.getRowCount() > 0) {
                validateDataToAdd();

                // The loop moves the detail view's current row, leaving it on the last line when
                // the loop ends.
                for (int i = 0; i < dsv_detail.rowCount(); i++) {
                    dsv_detail.goToRow(i);
                    if (dsv_detail.getBoolean("check")) {
                        // A mismatch thrown here stops the loop; lines already added during this
                        // pass stay staged.
                        validateDataToImport();
                        // add to qds_sret
                        dr.setString("saleno", dsv_detail.getString("saleno"));
                        dr.setDate("saledate", dsv_detail.getDate("saledate"));
                        dr.setString("bpname", dsv_detail.getString("bpname"));
                        dr.setString("branchname", dsv_detail.getString("branchname"));
                        dr.setString("whname", dsv_detail.getString("whname"));
                        dr.setString("itemid", dsv_detail.getString("itemid"));
                        dr.setString("itemdesc", dsv_detail.getString("itemdesc"));
                        dr.setString("pid", dsv_detail.getString("pid"));
                        // Columns are copied one by one by name. A column added to both queries
                        // must also be copied here, or the staged row gets whatever dr held
                        // before.
                        dr.setBigDecimal("qty", dsv_detail.getBigDecimal("qty"));
                        dr.setBigDecimal("qtyx", dsv_detail.getBigDecimal("qtyx"));
                        dr.setString("unit", dsv_detail.getString("unit"));
                        dr.setString("sono", dsv_detail.getString("sono"));
                        dr.setString("deptname", dsv_detail.getString("deptname"));
                        dr.setString("prjname", dsv_detail.getString("prjname"));
                        dr.setString("salednote", dsv_detail.getString("salednote"));
                        dr.setBoolean("isdraft", dsv_detail.getBoolean("isdraft"));
                        dr.setString("custid", dsv_detail.getString("custid"));
                        dr.setBoolean("istaxed", dsv_detail.getBoolean("istaxed"));
                        dr.setBoolean("taxinc", dsv_detail.getBoolean("taxinc"));
                        dr.setString("crcid", dsv_detail.getString("crcid"));
                        dr.setBigDecimal("excrate", dsv_detail.getBigDecimal("excrate"));
                        dr.setBigDecimal("fisrate", dsv_detail.getBigDecimal("fisrate"));
                        dr.setString("termtype", dsv_detail.getString("termtype"));
                        dr.setString("discexp", dsv_detail.getString("discexp"));
                        dr.setBigDecimal("freight", dsv_detail.getBigDecimal("freight"));
                        // branchid, deptid and prjid are written when present in the source
                        // line and cleared otherwise.
                        if (!dsv_detail.isNull("branchid")) {
                            dr.setString("branchid", dsv_detail.getString("branchid"));
                        } else {
                            // dr is reused for every line, so an explicit null is needed here.
                            // Without it, the branchid of the previous line copied in this pass,
                            // or in an earlier pass, would remain in dr.
                            dr.setAssignedNull("branchid");
                        }
                        dr.setString("salenote", dsv_detail.getString("salenote"));
                        dr.setString("whid", dsv_detail.getString("whid"));
                        dr.setBigDecimal("listprice", dsv_detail.getBigDecimal("listprice"));
                        dr.setShort("saledno", dsv_detail.getShort("saledno"));
                        dr.setString("discexp_detail", dsv_detail.getString("discexp_detail"));
                        dr.setString("taxid", dsv_detail.getString("taxid"));
                        if (!dsv_detail.isNull("deptid")) {
                            dr.setString("deptid", dsv_detail.getString("deptid"));
                        } else {
                            dr.setAssignedNull("deptid");
                        }
                        if (!dsv_detail.isNull("prjid")) {
                            dr.setString("prjid", dsv_detail.getString("prjid"));
                        } else {
                            dr.setAssignedNull("prjid");
                        }
                        // New staged rows start unchecked, though the setCheckboxDetail call after
                        // the loop checks every staged row.
                        dr.setBoolean("check", false);
                        qds_sret.addRow(dr);
                        countChecked++;
                    }
                }
                // countChecked counts only lines actually added. Zero means no line was checked,
                // because any validation failure jumps to the catch instead of reaching here.
                if (countChecked == 0) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.detailempty"));
                } else {
                    UIMgr.showMessageDialog(getResourcesUI("ok.add"), this);
                    jTabbedPane1.setSelectedIndex(2);
                }
                // After each pass the detail checks are cleared and every staged line is checked,
                // including lines staged earlier, so doGenerateSRet finds them selected.
                setCheckboxDetail(false, dsv_detail);
                setCheckboxDetail(true, dsv_sret);
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.detailempty"));
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.importsale"), ex, this, logger);
        }
    }

    /**
     * Asks for the NEW right on OBJID_SRET. A refused or cancelled prompt leaves getSelectedID
     * null and the method returns. Otherwise at least one staged line must be checked, and the
     * whole staging view is handed to a new return form's Import_SaleFromBrowse.
     */
    private void doGenerateSRet() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID_SRET, "NEW");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        int countChecked = 0;
        try {
            
            if (dsv_sret.getRowCount() > 0) {
                try {
                    // Only counts checked rows; the rows themselves are read by the return form
                    // from dsv_sret.
                    for (int i = 0; i < dsv_sret.getRowCount(); i++) {
                        dsv_sret.goToRow(i);
                        if (dsv_sret.getBoolean("check")) {
                            countChecked++;
                        }
                    }
                    if(countChecked<=0){
                        // Thrown so that the inner catch shows it under the ex.importsale message.
                        throw new Exception(getResourcesUI("ex.saledempty"));
                    }
                    SRetForm f = SRetFormFactory.getDefault().createSRetForm();
                    // The return form is added to the main frame before the import runs on it.
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                    f.Import_SaleFromBrowse(dsv_sret);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importsale"), ex, this, logger);
                }
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.saledempty"));
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.importsale"), ex, this, logger);
        }

    }

    /**
     * Checks the checked detail lines only against one another. Its reference values are locals
     * taken from the first checked line, so nothing carries over between calls. Customer, currency
     * and both tax flags must match exactly, and branch ignores case: branchid b1 and B1 pass,
     * while istaxed true and false throw ex.taxsame. If the first checked line has a null
     * customer, no reference is set and the next checked line becomes the reference.
     */
    private void validateDataToAdd() throws Exception {
        String lastBranchAdd = null;
        String lastCrcAdd = null;
        String lastCustAdd = null;
        Boolean lastIsTaxedAdd = null;
        Boolean lastTaxIncAdd = null;
        for (int i = 0; i < dsv_detail.getRowCount(); i++) {
            dsv_detail.goToRow(i);
            // Unchecked lines are ignored, so an empty selection passes without error.
            if (dsv_detail.getBoolean("check")) {
                //customer
                if (lastCustAdd==null) lastCustAdd=dsv_detail.getString("custid");
                else if(!lastCustAdd.equals(dsv_detail.getString("custid"))) throw new Exception(String.format(getResourcesUI("ex.custsame")));
                // branch
                if (lastBranchAdd==null) lastBranchAdd=dsv_detail.getString("branchid");
                else if(!lastBranchAdd.equalsIgnoreCase(dsv_detail.getString("branchid"))) throw new Exception(String.format(getResourcesUI("ex.branchsame")));
                //currency
                if (lastCrcAdd==null) lastCrcAdd=dsv_detail.getString("crcid");
                else if(!lastCrcAdd.equals(dsv_detail.getString("crcid"))) throw new Exception(String.format(getResourcesUI("ex.crcsame")));
                //pkp
                if (lastIsTaxedAdd==null) lastIsTaxedAdd=dsv_detail.getBoolean("istaxed");
                else if(lastIsTaxedAdd != dsv_detail.getBoolean("istaxed")) throw new Exception(String.format(getResourcesUI("ex.taxsame")));
                //tax inclusive
                if (lastTaxIncAdd==null) lastTaxIncAdd=dsv_detail.getBoolean("taxinc");
                else if(!lastTaxIncAdd.equals(dsv_detail.getBoolean("taxinc"))) throw new Exception(String.format(getResourcesUI("ex.taxincsame")));
            }
        }
        
    }

    /**
     * Compares the current detail line with the last* fields, which persist across add passes. The
     * first line staged after construction or after the clear button sets them. Failures use the
     * message keys ending in 1, which differ from those of validateDataToAdd.
     */
    private void validateDataToImport() throws Exception {
        //customer
        if (lastCust == null) {
            // The value is stored only while the field is null. The first staged line therefore
            // fixes the customer for the staging grid until jButton1ActionPerformed clears it.
            lastCust = dsv_detail.getString("custid");
        } else if (!lastCust.equals(dsv_detail.getString("custid"))) {
            throw new Exception(String.format(getResourcesUI("ex.custsame1")));
        }
        // branch
        if (lastBranch == null) {
            lastBranch = dsv_detail.getString("branchid");
        } else if (!lastBranch.equalsIgnoreCase(dsv_detail.getString("branchid"))) {
            throw new Exception(String.format(getResourcesUI("ex.branchsame1")));
        }
        //currency
        if (lastCrc == null) {
            lastCrc = dsv_detail.getString("crcid");
        } else if (!lastCrc.equals(dsv_detail.getString("crcid"))) {
            throw new Exception(String.format(getResourcesUI("ex.crcsame1")));
        }
        //pkp
        if (lastIsTaxed == null) {
            // lastIsTaxed is a Boolean and getBoolean returns a primitive, so != unboxes
            // lastIsTaxed and compares the values, not references.
            lastIsTaxed = dsv_detail.getBoolean("istaxed");
        } else if (lastIsTaxed != dsv_detail.getBoolean("istaxed")) {
            throw new Exception(String.format(getResourcesUI("ex.taxsame1")));
        }
        //tax inclusive
        if (lastTaxInc == null) {
            lastTaxInc = dsv_detail.getBoolean("taxinc");
        } else if (!lastTaxInc.equals(dsv_detail.getBoolean("taxinc"))) {
            throw new Exception(String.format(getResourcesUI("ex.taxincsame1")));
        }
    }

    private void jLabel22MouseClicked(MouseEvent evt) {
        setCheckboxDetail(false, dsv_detail);
    }

    private void jLabel21MouseClicked(MouseEvent evt) {
        setCheckboxDetail(true, dsv_detail);
    }

    /**
     * Sets check on every row of the given view and then moves back to the row that was current.
     * The move back sits in a finally block, so it also happens when a setBoolean fails. It is
     * used with dsv_detail by the detail-tab links and with dsv_sret by the staging-tab links and
     * after lines are added.
     */
    private void setCheckboxDetail(boolean b, DataSetView ds) {
        int bookmark = ds.getRow();
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                ds.setBoolean("check", b);
            }
        } finally {
            ds.goToRow(bookmark);
        }
    }

    /**
     * A double click opens the current line's sale through doEdit when the list has rows. A single
     * click on the # column flips the check of the current line, which is column 0.
     */
    private void jBdbTable2MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            if (dsv_detail.rowCount() > 0) {
                doEdit();
            }
        } else if (evt.getClickCount() == 1) {
            if (jBdbTable2.getSelectedColumnName().equalsIgnoreCase("#")) {
                dsv_detail.setBoolean(0, !dsv_detail.getBoolean(0));
            }
        }
    }

    /**
     * A double click opens the selected sale through doEdit; an empty list opens nothing.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2 && dsv.rowCount() > 0) {
            doEdit();
        }
    }

    /**
     * Sets captions and widths for the header columns after each Refresh, first making every
     * column read-only. Captions come from the Sale, SaleD and DP resources, plus this form's own
     * keys for terbayar, sisa and retur.
     */
    private void initTable() {
        // A new CurrencyFormatter is attached to dsv on every refresh, using the crcsymbol column.
        // In DecimalFormat notation the pattern would show 1234567.5 as 1,234,567.5.
        new CurrencyFormatter(dsv, "###,##0.####",
                "crcsymbol");
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        // saleno
        qds.getColumn("saleno").setCaption(l.getMessageBL(Sale.class, "col.saleno"));
        qds.getColumn("saleno").setWidth(10);

        // saledate
        qds.getColumn("saledate").setCaption(l.getMessageBL(Sale.class, "col.saledate"));
        qds.getColumn("saledate").setWidth(8);

        // custname
        qds.getColumn("bpname").setCaption(l.getMessageBL(Sale.class, "col.custname"));
        qds.getColumn("bpname").setWidth(12);

        // total
        qds.getColumn("total").setCaption(l.getMessageBL(Sale.class, "col.total"));
        qds.getColumn("total").setWidth(8);
        
        //terbayar
        qds.getColumn("terbayar").setCaption(getResourcesUI("col.terbayar"));
        qds.getColumn("terbayar").setWidth(8);
        
        //sisa
        qds.getColumn("sisa").setCaption(getResourcesUI("col.sisa"));
        qds.getColumn("sisa").setWidth(8);
        
        //retur
        qds.getColumn("retur").setCaption(getResourcesUI("col.retur"));
        qds.getColumn("retur").setWidth(8);
        
        // sono
        qds.getColumn("sono").setVisible(0);
        // sono starts hidden and is shown only outside FA mode.
        if (!isShowFA) {
            qds.getColumn("sono").setCaption(l.getMessageBL(SaleD.class, "col.sono"));
            qds.getColumn("sono").setWidth(8);
            qds.getColumn("sono").setVisible(1);
        }
        // docno
        qds.getColumn("docno").setCaption(l.getMessageBL(Sale.class, "col.docno"));
        qds.getColumn("docno").setWidth(8);

        qds.getColumn("isdraft").setCaption(l.getMessageBL(Sale.class, "col.isdraft"));
        qds.getColumn("isdraft").setWidth(6);
        UIMgr.setBrowseUICaption(qds);
        // crcid stays in the result set but is hidden from the grid.
        qds.getColumn("crcid").setVisible(0);

        qds.getColumn("branchname").setCaption(l.getMessageBL(Sale.class, "col.branchid"));
        qds.getColumn("branchname").setWidth(8);

        qds.getColumn("dpamt").setCaption(l.getMessageBL(DP.class,"col.dpamt"));
        qds.getColumn("dpamt").setWidth(8);

        qds.getColumn("usedamt").setCaption(l.getMessageBL(DP.class,"col.usedamt"));
        qds.getColumn("usedamt").setWidth(8);

        qds.getColumn("dpbal").setCaption(l.getMessageBL(DP.class,"col.dpbal"));
        qds.getColumn("dpbal").setWidth(8);

    }

    /**
     * Sets up the columns of either the detail set or the staging set; the parameter hides the
     * field qds. Every column starts read-only and hidden, and only the listed ones are made
     * visible. The loop bound comes from qds_detail; both queries select the same 35 column names
     * in different orders, so the count fits either set.
     */
    private void initTable_detail(QueryDataSet qds) {
        int i = 0;
        for (i = 0; i < qds_detail.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
            qds.getColumn(i).setVisible(0);
        }

        // check, department, project and sales-order columns stay hidden in FA mode. Outside it
        // they are shown, and check becomes the one editable column.
        qds.getColumn("check").setVisible(0);
        qds.getColumn("deptname").setVisible(0);
        qds.getColumn("prjname").setVisible(0);
        qds.getColumn("sono").setVisible(0);
        if (!isShowFA) {
            // centang
            qds.getColumn("check").setEditable(true);
            // The caption # is what both click handlers test to decide that a click toggles the
            // check.
            qds.getColumn("check").setCaption("#");
            qds.getColumn("check").setWidth(2);
            qds.getColumn("check").setVisible(1);
            // dept
            qds.getColumn("deptname").setCaption(l.getMessageBL(SaleD.class, "col.deptid"));
            qds.getColumn("deptname").setWidth(7);
            qds.getColumn("deptname").setEditable(false);
            qds.getColumn("deptname").setVisible(1);
            // proyek
            qds.getColumn("prjname").setCaption(l.getMessageBL(SaleD.class, "col.prjid"));
            qds.getColumn("prjname").setWidth(7);
            qds.getColumn("prjname").setEditable(false);
            qds.getColumn("prjname").setVisible(1);
            // SONo
            qds.getColumn("sono").setCaption(l.getMessageBL(SaleD.class, "col.sono"));
            qds.getColumn("sono").setWidth(8);
            qds.getColumn("sono").setEditable(false);
            qds.getColumn("sono").setVisible(1);
        }
        // saleno
        qds.getColumn("saleno").setCaption(l.getMessageBL(Sale.class, "col.saleno"));
        qds.getColumn("saleno").setWidth(10);
        qds.getColumn("saleno").setEditable(false);
        qds.getColumn("saleno").setVisible(1);

        //saledate
        qds.getColumn("saledate").setCaption(l.getMessageBL(Sale.class, "col.saledate"));
        qds.getColumn("saledate").setWidth(10);
        qds.getColumn("saledate").setEditable(false);
        qds.getColumn("saledate").setVisible(1);

        //bpname
        qds.getColumn("bpname").setCaption(l.getMessageBL(Sale.class, "col.custname"));
        qds.getColumn("bpname").setWidth(12);
        qds.getColumn("bpname").setEditable(false);
        qds.getColumn("bpname").setVisible(1);

        // branchname
        qds.getColumn("branchname").setCaption(l.getMessageBL(Sale.class, "col.branchid"));
        qds.getColumn("branchname").setWidth(8);
        qds.getColumn("branchname").setVisible(1);
        // Only the branch name is shown. branchid stays hidden but is still read by staging and
        // the validations.
        qds.getColumn("branchid").setVisible(0);

        //whname
        qds.getColumn("whname").setCaption(l.getMessageBL(Wh.class, "col.whname"));
        qds.getColumn("whname").setWidth(8);
        qds.getColumn("whname").setEditable(false);
        qds.getColumn("whname").setVisible(1);

        // view details transaction
        UIMgr.setDataSetDetailTrans(qds);

        //salednote
        qds.getColumn("salednote").setCaption(l.getMessageBL(SaleD.class, "col.salednote"));
        qds.getColumn("salednote").setWidth(10);
        qds.getColumn("salednote").setEditable(false);
        qds.getColumn("salednote").setVisible(1);
        //discexp Hide
        qds.getColumn("discexp").setVisible(0);
        // choose to discexp detail
        qds.getColumn("discexp_detail").setCaption(l.getMessageBL(SaleD.class, "col.discexp"));
        qds.getColumn("discexp_detail").setWidth(8);
        // The line-level discount is shown in place of the header discexp, which is hidden just
        // above.
        qds.getColumn("discexp_detail").setVisible(1);
        //hidden deptid
        qds.getColumn("deptid").setVisible(0);
        //hidden prjid
        qds.getColumn("prjid").setVisible(0);
        //hidden whid
        qds.getColumn("whid").setVisible(0);
        //hidden qtyx
        qds.getColumn("qtyx").setVisible(0);
    }

    /**
     * Prompts for a sale number and refreshes the header or detail tab with it; other tabs are not
     * refreshed. Cancelling returns null and skips the refresh. An empty entry refreshes without a
     * sale-number filter, because both refresh methods check the length. SaleNo is cleared
     * afterwards so later refreshes are unfiltered.
     */
    @Override
    public void f1Action() {
        SaleNo = JOptionPane.showInputDialog(FrmBrowseSale.this,
                getResourcesUI("ex.saleno"));
        if (SaleNo != null) {
            if (jTabbedPane1.getSelectedIndex() == 0) {
                Refresh();
            } else if (jTabbedPane1.getSelectedIndex() == 1) {
                Refresh_detail();
            }
        }
        SaleNo = null;
    }

    @Override
    public void f3Action() {
        // The pid search works only on the detail tab outside FA mode, matching the F3 hint set in
        // jTabbedPane1StateChanged. PID is cleared after use, just as SaleNo is.
        if (!isShowFA && jTabbedPane1.getSelectedIndex() == 1) {
            PID = JOptionPane.showInputDialog(FrmBrowseSale.this,
                    getResourcesUI("ex.pid"));
            if (PID != null) {
                Refresh_detail();
            }
            PID = null;
        }
    }

    @Override
    public void f5Action() {
        doRefresh();
    }

    /**
     * Refreshes only the header or detail tab. The staging tab is left as is, so staged lines
     * survive F5 and toolbar refresh.
     */
    private void doRefresh() {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            Refresh();
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            Refresh_detail();
        }
    }

    /**
     * Chooses the form by saleType, not isShowFA; the constructors keep the two consistent. The
     * form is added to the main frame before its doNew is called.
     */
    private void doNew() {
        if (saleType != null && saleType.equalsIgnoreCase("FA")) {
            SalesFAForm f = SalesFAFormFactory.getDefault().createSalesFAForm();
            ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
            f.doNew();
        } else {
            SalesForm f = SalesFormFactory.getDefault().createSalesForm();
            ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
            f.doNew();
        }
    }

    /**
     * Asks for the OPN right on OBJID and returns if the prompt gives no id. It then opens the
     * sale of the current row in the view behind the selected tab. A null or empty saleno opens
     * nothing, and the staging tab opens nothing.
     */
    private void doEdit() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "OPN");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        if (jTabbedPane1.getSelectedIndex() == 0) {
            if (dsv.getString("saleno") != null
                    && dsv.getString("saleno").length() > 0) {
                if (this.saleType != null && this.saleType.equalsIgnoreCase("FA")) {
                    SalesFAForm f = SalesFAFormFactory.getDefault().createSalesFAForm();
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                    f.doEdit(dsv.getString("saleno"));
                } else {
                    SalesForm f = SalesFormFactory.getDefault().createSalesForm();
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                    f.doEdit(dsv.getString("saleno"));
                }
            }
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            if (dsv_detail.getString("saleno") != null
                    && dsv_detail.getString("saleno").length() > 0) {
                if (this.saleType != null && this.saleType.equalsIgnoreCase("FA")) {
                    SalesFAForm f = SalesFAFormFactory.getDefault().createSalesFAForm();
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                    f.doEdit(dsv_detail.getString("saleno"));
                } else {
                    SalesForm f = SalesFormFactory.getDefault().createSalesForm();
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                    f.doEdit(dsv_detail.getString("saleno"));
                }
            }
        }
    }

    private void initLang() {
        // FA mode uses its own title and heading keys. All other texts share one set of keys.
        if (isShowFA) {
            setTitle(getResourcesUI("fa.title"));
            jLabel20.setText(getResourcesUI("fa.jLabel20.text"));
        } else {
            setTitle(getResourcesUI("title"));
            jLabel20.setText(getResourcesUI("jLabel20.text"));
        }

        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel16.setText(getResourcesUI("jLabel16.text"));
        jLabel17.setText(getResourcesUI("jLabel17.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        lblDept.setText(getResourcesUI("lblDept.text"));
        lblPrj.setText(getResourcesUI("lblPrj.text"));
        jLabel18.setText(getResourcesUI("jLabel18.text"));
        jLabel15.setText(getResourcesUI("jLabel15.text"));
        jLabel14.setText(getResourcesUI("jLabel14.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        jLabel21.setText(getResourcesUI("jLabel21.text"));
        jLabel22.setText(getResourcesUI("jLabel22.text"));
        jLabel24.setText(getResourcesUI("jLabel24.text"));
        jLabel23.setText(getResourcesUI("jLabel23.text"));
        jLabel19.setText(getResourcesUI("jLabel19.text"));

        jBStatusbarDialog1.setCaptF3(getResourcesUI("jBStatusbarDialog1.f3.text"));

        btnGenerateSRet.setText(getResourcesUI("btnGenerateSRet.text"));
        jButton1.setText(getResourcesUI("jButton1.text"));
        btnGeneratePRcv1.setText(getResourcesUI("btnGeneratePRcv1.text"));

        // These three calls need all three tabs to exist, which is why initBrowseSale calls
        // initLang before removing any tab.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel3.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel4.TabTitle"));
        jTabbedPane1.setTitleAt(2, getResourcesUI("jPanel2.TabTitle"));
        ((TitledBorder) jPanel5.getBorder()).setTitle(getResourcesUI("jPanel5.border.Title"));
        ((TitledBorder) jPanel8.getBorder()).setTitle(getResourcesUI("jPanel8.border.Title"));

    }

    /**
     * this.getClass() is the runtime class, so a subclass would look up its keys under its own
     * class.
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
     * Has an empty body; initComponents hides the F2 hint in the status bar.
     */
    @Override
    public void f2Action() {
    }

    /**
     * The form is itself the JInternalFrame, so callers can add this object directly to the main
     * frame.
     */
    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

}
