/*
 * Lists sales in up to three tabs: a master grid of sales, a detail grid of sale lines, and a list
 * that collects checked lines for a new sales return. Each tab's filters feed Refresh or
 * Refresh_detail, which build SQL through JBSQL, reopen a QueryDataSet and reattach the
 * DataSetView that the grid shows. The last* fields persist across clicks, so lines added to one
 * return must share customer, branch, currency and tax flags until the list is cleared. Toolbar
 * buttons and function keys open sale forms, print the checked master rows as one invoice, and run
 * one-shot searches.
 */
package com.galdenix.bee.customeraccess.ui;

import com.galdenix.bee.bl.CurrencyFormatter;
import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Sale;
import com.galdenix.bee.bl.SaleD;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.Wh;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.customeraccess.ui.myswing.CustomerPikCust;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.FrmBrowseSale;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.SRetForm;
import com.galdenix.bee.ui.abstraction.SalesFAForm;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.abstraction.browse.BrowseSalesForm;
import com.galdenix.bee.ui.factory.form.SRetFormFactory;
import com.galdenix.bee.ui.factory.form.SalesFAFormFactory;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomerFrmBrowseSale extends InternalFrameBrowse implements
        BrowseSalesForm, ResourceGetter, ReportConstants {

    /**
     * Passed to every UIMgr error dialog in this form, so failures while adding lines, generating
     * a return or printing are logged through it.
     */
    private static Logger logger = LoggerFactory.getLogger(
            FrmBrowseSale.class);
    /**
     * Master storage. Refresh closes it, swaps in a new query and reopens it on every refresh.
     * initTable then sets captions on its columns, and dsv is reattached to its storage so that
     * jBdbTable1 shows the new rows.
     */
    QueryDataSet qds = new QueryDataSet();
    DataSetView dsv = new DataSetView();
    /**
     * Detail storage. Besides feeding jBdbTable2, its column count is the loop bound in
     * initTable_detail, so it must already be open whenever the return list is configured.
     */
    QueryDataSet qds_detail = new QueryDataSet();
    DataSetView dsv_detail = new DataSetView();
    /**
     * Holds the lines chosen for a sales return. Its query returns no rows, so rows only ever
     * arrive through addRow in btnGenerateSRetActionPerformed. Reopening it in Refresh_SRet
     * empties the list.
     */
    QueryDataSet qds_sret = new QueryDataSet();
    DataSetView dsv_sret = new DataSetView();
    private final boolean isPilih = false;
    private final boolean xt = false;
    private final boolean isShowBegBal = false;
    /**
     * Set only by the saleType constructor. It is read by the layout trimming, both query
     * builders, the tab handler, f3Action and both table setups, so all of them agree on which
     * mode the form is in.
     */
    private boolean isShowFA = false;
    /**
     * When true, both queries require a non-null posid and skip the tipe branch entirely, whatever
     * tipe holds.
     */
    boolean isPOS = false;
    /**
     * A single reusable row shaped like qds_sret. Each checked detail line overwrites its columns
     * before addRow. That is why the nullable ids are explicitly assigned null rather than left
     * alone.
     */
    DataRow dr;
    /**
     * Reference values fixed by the first line added since the last clear. Null means no line has
     * been added yet. validateDataToImport seeds and checks them, and jButton1ActionPerformed
     * resets all five together.
     */
    String lastBranch = null;
    String lastCrc = null;
    Boolean lastIsTaxed = null;
    Boolean lastTaxInc = null;
    String lastCust = null;
    /**
     * Search text set by f1Action and read by both query builders. It is reset to null right after
     * the one refresh, so the toolbar refresh never keeps it.
     */
    String SaleNo = null;
    /**
     * Serial search text set only while f3Action runs, and read only by Refresh_detail.
     */
    String PID = null;
    /**
     * Optional type code. Only K, C, S and CK change the query, and isPOS takes precedence when it
     * is set.
     */
    String tipe;
    /**
     * Decides between the FA and the normal sale forms in doNew and doEdit. The check is
     * case-insensitive, and null counts as normal.
     */
    String saleType;

    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Security object for the customer-edit and open rights and for the toolbar. The same value is
     * also passed as a literal to both CustomerPikCust pickers.
     */
    static final String OBJID = "815005";
    /**
     * Security object for the return features: ENB decides whether the return controls are shown,
     * and NEW is asked for before a return form is opened.
     */
    static final String OBJID_SRET = "815006";
    /**
     * Reused in initBrowseSale for two different panels in turn: first the return tab's button
     * panel, then the detail tab's department and project panel.
     */
    GroupLayout gl;
    GroupLayout gl2;
    /**
     * Keeps the last filled invoice after printJasperInvoice hands it to the viewer.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    /**
     * Read once when the form is built. When true, printing asks the user for a blank-row count,
     * with default_rowprint as the suggested value.
     */
    private final boolean config_rowprint = Reg.getInstance()
            .getValueBoolean("RPRINT_ENABLED");
    /**
     * Blank-row count used when prompting is disabled or when the prompt is cancelled.
     */
    private final int default_rowprint = Reg.getInstance().getValueInt(
            "RPRINT_DEFAULT");
    /**
     * Components created in initComponents. Widgets whose names end in 1 filter the master query,
     * and those ending in 2 filter the detail query; jBdbTable3 and its buttons form the return
     * tab.
     */
    private javax.swing.JButton btnGeneratePRcv1;
    private javax.swing.JButton btnGenerateSRet;
    private com.galdenix.bee.ui.myswing.JBOSPeriode jBOSPeriode1;
    private com.galdenix.bee.ui.myswing.JBOSPeriode jBOSPeriode2;
    private com.galdenix.lib.dbswing.JBStatusbarDialog jBStatusbarDialog1;
    private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable2;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable3;
    private javax.swing.JButton jButton1;
    private com.galdenix.bee.ui.myswing.JCboBranch jCboBranch1;
    private com.galdenix.bee.ui.myswing.JCboBranch jCboBranch2;
    private com.galdenix.bee.ui.myswing.JCboCanvas jCboCanvas1;
    private com.galdenix.bee.ui.myswing.JCboIsDraft jCboIsDraft1;
    private com.galdenix.bee.ui.myswing.JCboIsDraft jCboIsDraft2;
    private com.galdenix.bee.ui.myswing.JCboLunas jCboLunas1;
    private com.galdenix.bee.ui.myswing.JCboLunas jCboLunas2;
    private com.galdenix.bee.ui.myswing.JCboPOS jCboPOS1;
    private com.galdenix.bee.ui.myswing.JCboPOS jCboPOS2;
    private com.galdenix.bee.ui.myswing.JCboTermType jCboTermType1;
    private com.galdenix.bee.ui.myswing.JCboTermType jCboTermType2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JLabel lblDept;
    private javax.swing.JLabel lblPrj;
    private com.galdenix.bee.ui.myswing.PikCust pikCust1;
    private com.galdenix.bee.ui.myswing.PikCust pikCust2;
    private com.galdenix.bee.ui.myswing.PikDept pikDept1;
    private com.galdenix.bee.ui.myswing.PikItem pikItem1;
    private com.galdenix.bee.ui.myswing.PikPrj pikPrj1;
    private com.galdenix.bee.ui.myswing.PikSO pikSO1;
    private com.galdenix.bee.ui.myswing.PikSrep pikSrep1;
    private com.galdenix.bee.ui.myswing.PikSrep pikSrep2;

    /**
     * Builds the return list and its template row dr, which btnGenerateSRetActionPerformed fills
     * and adds rows from; the saleType constructor does the same.
     */
    public CustomerFrmBrowseSale() {
        // Fixing saleType to SALE makes doNew and doEdit open the normal sales form, matching the
        // non-FA layout.
        isShowFA = false;
        saleType = "SALE";
        initBrowseSale();
        // Runs last, so dr stays null until the whole layout and both queries are ready.
        // Refresh_detail has already opened qds_detail, whose column count initTable_detail needs
        // here.
        Refresh_SRet();
    }

    /**
     * Passing "FA" switches the form to the FA layout: one Master tab, saletype 'FA' in the master
     * query, and FA forms for new and edit; any other value keeps the normal sales layout.
     */
    public CustomerFrmBrowseSale(String saleType) {

        // Kept exactly as given. A null value throws NullPointerException at equalsIgnoreCase on
        // the next line. Any value other than FA, in any case, keeps the normal layout.
        this.saleType = saleType;
        // The match ignores case, so fa and Fa also switch the form to FA mode.
        if (saleType.equalsIgnoreCase("FA")) {
            isShowFA = true;
        }
        initBrowseSale();
        Refresh_SRet();
    }

    /**
     * The order matters: initLang sets titles on all three tabs, so it has to run before the FA
     * branch removes tabs. checkSecurity has to run before Refresh, because it fills the customer
     * pickers that Refresh filters on.
     */
    private void initBrowseSale() {
        initComponents();
        checkSecurity();
        initLang();
        initForm();
        // Both are set after initComponents has created the toolbar and checkSecurity has run, so
        // that rights are evaluated against OBJID.
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        // In FA mode the return tab and the detail tab are removed and the return controls are
        // hidden.
        if (isShowFA) {
            // The return tab's controls are disabled first, since that tab is removed a few steps
            // later.
            BUtil.setEnabledPanel(jPanel2, false);

            // With honorsVisibility set, hidden components take no space in the GroupLayout.
            // Without it, setVisible(false) would leave empty gaps.
            gl = ((GroupLayout) jPanel10.getLayout());
            // These three are set on the return tab's button panel, before that tab is removed.
            gl.setHonorsVisibility(jLabel21, Boolean.TRUE);
            gl.setHonorsVisibility(jLabel22, Boolean.TRUE);
            gl.setHonorsVisibility(btnGenerateSRet, Boolean.TRUE);
            // Index 2 is removed before index 1 so that the lower index still points at the detail
            // tab. Reversing the two calls would remove the wrong tab.
            jTabbedPane1.removeTabAt(2);

            // Hides the check-all links and the add button under the detail grid, since FA mode
            // has no return tab.
            jPanel11.setVisible(false);

            // The same gl reference now points at the detail tab's department and project panel,
            // so the two hidden pickers and their labels collapse instead of leaving blank rows.
            gl = ((GroupLayout) jPanel14.getLayout());
            gl.setHonorsVisibility(lblDept, Boolean.TRUE);
            gl.setHonorsVisibility(lblPrj, Boolean.TRUE);
            gl.setHonorsVisibility(pikDept1, Boolean.TRUE);
            gl.setHonorsVisibility(pikPrj1, Boolean.TRUE);

            lblDept.setVisible(false);
            lblPrj.setVisible(false);
            pikDept1.setVisible(false);
            pikPrj1.setVisible(false);
            // After both removals only the Master tab remains. That is why later checks on index 1
            // or 2 never match in FA mode.
            jTabbedPane1.removeTabAt(1);

        }
        // The period widget is set before Refresh, because the master query reads it through
        // ANDFilterPeriode.
        UIMgr.setPeriode(jBOSPeriode1, 0);
        // Both draft combos start on index 1 rather than unfiltered, so the first query already
        // applies a draft filter.
        jCboIsDraft1.setSelectedIndex(1);
        // Loads the master grid with the period, the draft index and the customer chosen above.
        Refresh();
        ScreenManager.setCenter(this);
        jBdbTable1.requestFocus();

        // In FA mode the detail tab has been removed, but its widgets still exist, so this setup
        // and Refresh_detail still run and fill a grid the user cannot reach.
        UIMgr.setPeriode(jBOSPeriode2, 0);
        jCboIsDraft2.setSelectedIndex(1);
        jBdbTable2.requestFocus();
        Refresh_detail();
        // Users without the ENB right on the return object lose the add button, both check-all
        // links and the return tab.
        boolean sretEnabled = BAuthMgr.getDefault().getAuth(OBJID_SRET,
                "ENB");
        // The two links and the button sit in the same panel, so one right controls the whole
        // strip at once.
        jLabel21.setEnabled(sretEnabled);
        jLabel21.setVisible(sretEnabled);
        jLabel22.setEnabled(sretEnabled);
        jLabel22.setVisible(sretEnabled);
        btnGenerateSRet.setEnabled(sretEnabled);
        btnGenerateSRet.setVisible(sretEnabled);
        // the sales return tab is already gone in FA mode
        if (!sretEnabled && jTabbedPane1.getTabCount() > 2) {
            // Index 2 can only be the return tab, because three tabs exist only in normal mode.
            jTabbedPane1.remove(2);
        }

    }

    /**
     * All three grids are read-only at table level. The check column is toggled through mouse
     * handlers and setBoolean, not by editing cells.
     */
    private void initForm() {
        boolean tableIsRO = true;
        TableUtil.setReadOnlyTable(jBdbTable1, tableIsRO);
        TableUtil.setReadOnlyTable(jBdbTable2, tableIsRO);
        TableUtil.setReadOnlyTable(jBdbTable3, tableIsRO);
    }

    /**
     * Rebuilds the master grid from the current filter widgets and the SaleNo search text. Each
     * row is one sale with its paid, remaining, returned and down-payment amounts.
     */
    private void Refresh() {
        // The master query is rebuilt from scratch on every call, so no filter lingers from a
        // previous refresh beyond what the widgets still show.
        StringBuffer sql = new StringBuffer();
        // The constant "false as check" makes every row start unchecked after each refresh. sisa
        // is total minus paidamt, for example 1000 - 400 = 600. retur sums the return lines joined
        // on saleno, which is why the GROUP BY below must list every other selected column.
        sql.append("SELECT false as check, s.saleno, s.saledate, bp.bpname, c.crcsymbol, s.total as total, CAST(s.paidamt AS DECIMAL(19,4)) as terbayar, "
                + "CAST((s.total-s.paidamt) AS DECIMAL(19,4)) as sisa, "
                + "CAST(SUM(sr.subtotal) AS DECIMAL(19,4)) as retur, fSOSale(s.SaleNo) AS SONo, s.docno, s.taxsaleno, s.isdraft, s.crcid,br.branchname, "
                + "dp.dpamt, dp.usedamt, dp.dpbal "
                + "FROM sale s JOIN bp ON s.custid=bp.bpid JOIN crc c ON s.crcid=c.crcid LEFT JOIN sretd sr ON sr.saleno=s.saleno "
                + "LEFT JOIN branch br ON s.branchid=br.branchid "
                + "LEFT JOIN dp ON dp.refno=s.saleno");
        // The conditions are collected in filter and attached to sql by setWHERE. The GROUP BY
        // clause is appended after that.
        StringBuffer filter = new StringBuffer();
        // A null or empty SaleNo means no sale number filter.
        if (SaleNo != null && SaleNo.length() > 0) {
            // This condition is only present during an F1 search, because SaleNo is set just for
            // that call.
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.saleno", SaleNo));
        }
        // The period filter is always applied, with no null check.
        JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
        // A null key value on any of these combos or pickers means no condition on that column.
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
        // Unlike the other pickers, the customer filter is added without a null check.
        // checkSecurity pre-fills this picker from the local setting or the registry default.
        JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);

        // The Lunas combo only decides between paystatus 'F' and anything else. Index -1 means no
        // payment filter.
        if (jCboLunas1.getSelectedIndex() != -1) {
            // Any key other than F, including a lowercase f, which matches through
            // equalsIgnoreCase, gives the two branches. Example: key F keeps only rows with
            // paystatus F, and key X keeps every other row.
            if (jCboLunas1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "s.paystatus='F'");
            } else {
                JBSQL.ANDFilter(filter, "s.paystatus<>'F'");
            }
        }
        // isPOS takes precedence over tipe. The tipe codes K, C, S and CK combine canvasid
        // presence with fsaleusecons, and any other value adds no filter.
        if (isPOS) {
            // POS mode only requires a cashier id. The tipe codes below are not consulted at all.
            JBSQL.ANDFilter(filter, "s.posid IS NOT NULL");
        } else if (tipe != null && tipe.equals("K")) {
            JBSQL.ANDFilter(filter,
                    "s.canvasid is null AND fsaleusecons(s.saleno)=TRUE");
        } else if (tipe != null && tipe.equals("C")) {
            JBSQL.ANDFilter(filter,
                    "s.canvasid is not null AND fsaleusecons(s.saleno)=FALSE");
        } else if (tipe != null && tipe.equals("S")) {
            JBSQL.ANDFilter(filter,
                    "s.canvasid is null AND fsaleusecons(s.saleno)=FALSE");
        } else if (tipe != null && tipe.equals("CK")) {
            JBSQL.ANDFilter(filter,
                    "s.canvasid is not null AND fsaleusecons(s.saleno)=TRUE");
        }
        // The master grid shows either ordinary sales ('S') or FA sales, never both.
        if (!isShowFA) {
            // Example: in normal mode a sale with saletype FA never appears here, even if every
            // other filter matches it.
            JBSQL.ANDFilter(filter, "s.saletype='S'");
        } else if (isShowFA) {
            JBSQL.ANDFilter(filter, "s.saletype='FA'");
        }

        // WHERE must be set before GROUP BY, because setGROUPBY appends to the text already built.
        JBSQL.setWHERE(sql, filter);

        // dp.dpamt, dp.usedamt and dp.dpbal are grouped as plain values. A sale with two matching
        // dp rows would therefore show as two master rows.
        JBSQL.setGROUPBY(sql,
                "s.saleno, s.saledate, bp.bpname, c.crcsymbol, s.total, s.paidamt, s.docno, "
                + "s.taxsaleno, s.isdraft, s.crcid,br.branchname, dp.dpamt, dp.usedamt, dp.dpbal");

        // The dataset is closed before the query is replaced, and the view is reattached
        // afterwards so that the grid follows the new storage.
        if (qds.isOpen()) {
            // The query of an open dataset is not replaced, so it is closed first. The same rule
            // is followed for every dataset in this form.
            qds.close();
        }

        // Row ids over all columns and no metadata update let the grouped, computed result load as
        // plain rows.
        qds.setAllRowIds(true);
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.
                toString()));
        qds.open();
        // initTable needs the opened columns to exist, so it has to run after open and before the
        // view is reattached.
        initTable();

        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Rebuilds the detail grid with one row per sale line. Unlike the master query, this one is
     * always limited to saletype 'S' and is ordered newest first.
     */
    private void Refresh_detail() {
        StringBuffer sql_detail = new StringBuffer();
        // Every column copied into dr in btnGenerateSRetActionPerformed is read by name from this
        // result. Dropping a column here makes that copy throw.
        sql_detail.append(
                "SELECT false as check, s.saleno, s.saledate, b.bpname, w.whname, sd.itemid, sd.itemdesc, sd.pid, sd.qty, sd.unit, sd.qtyx, sd.listprice, s.discexp, sd.discexp as discexp_detail, sd.taxid, sd.sono, dp.deptname, pr.prjname, br.branchname, sd.salednote, s.isdraft, s.custid, s.istaxed, s.taxinc, s.crcid, s.excrate, s.fisrate, s.termtype, s.freight, s.branchid, s.salenote, sd.whid, sd.saledno, sd.deptid, sd.prjid "
                + "FROM sale s JOIN bp b ON s.custid=b.bpid JOIN saled sd ON s.saleno=sd.saleno JOIN wh w ON sd.whid=w.whid LEFT JOIN dept dp ON sd.deptid=dp.deptid LEFT JOIN prj pr ON sd.prjid=pr.prjid "
                + "LEFT JOIN branch br ON s.branchid=br.branchid");
        // Apart from PID and the four line pickers, the conditions mirror the master query. They
        // read the widgets whose names end in 2.
        StringBuffer filter = new StringBuffer();
        // SaleNo is the same search text as on the master tab. f1Action only refreshes the tab
        // that is showing.
        if (SaleNo != null && SaleNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("s.saleno", SaleNo));
        }

        // PID is only set while the F3 search runs. A null or empty value adds no serial filter.
        if (PID != null && PID.length() > 0) {
            // Example: searching for ab on this tab keeps only the lines whose pid matches the
            // text through filterUpperLike, while lines of the same sale with other serials are
            // dropped.
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("sd.pid", PID));
        }
        // Uses the detail tab's own period widget, so the two tabs can show different date ranges.
        JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode2);
        // The draft filter reads jCboIsDraft2, which initBrowseSale also sets to index 1 before
        // the first detail load.
        if (jCboIsDraft2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "s.isdraft", jCboIsDraft2);
        }
        // Unlike the master query, the customer filter here is only added when pikCust2 has a
        // value.
        if (pikCust2.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "s.custid", pikCust2);
        }

        // Cashier, term type, sales rep and branch follow the same rule: a null key value adds no
        // condition.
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
        // The paystatus rule is the same as in the master query: key F or anything else, and index
        // -1 means no condition.
        if (jCboLunas2.getSelectedIndex() != -1) {
            if (jCboLunas2.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "s.paystatus='F'");
            } else {
                JBSQL.ANDFilter(filter, "s.paystatus<>'F'");
            }
        }
        // These tipe and POS branches are a copy of the master query's branches. A change to one
        // set must be made to the other.
        if (isPOS) {
            JBSQL.ANDFilter(filter, "s.posid IS NOT NULL");
        } else if (tipe != null && tipe.equals("K")) {
            JBSQL.ANDFilter(filter,
                    "s.canvasid is null AND fsaleusecons(s.saleno)=TRUE");
        } else if (tipe != null && tipe.equals("C")) {
            JBSQL.ANDFilter(filter,
                    "s.canvasid is not null AND fsaleusecons(s.saleno)=FALSE");
        } else if (tipe != null && tipe.equals("S")) {
            JBSQL.ANDFilter(filter,
                    "s.canvasid is null AND fsaleusecons(s.saleno)=FALSE");
        } else if (tipe != null && tipe.equals("CK")) {
            JBSQL.ANDFilter(filter,
                    "s.canvasid is not null AND fsaleusecons(s.saleno)=TRUE");
        }

        // The detail tab always lists ordinary sales only, whatever the form mode.
        JBSQL.ANDFilter(filter, "s.saletype='S'");

        // The four line-level pickers go through ANDFilterPicker without a null check, in the same
        // way as pikCust1 in Refresh.
        JBSQL.ANDFilterPicker(filter, "sd.sono", pikSO1);
        JBSQL.ANDFilterPicker(filter, "sd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "sd.prjid", pikPrj1);
        JBSQL.ANDFilterPicker(filter, "sd.itemid", pikItem1);
        JBSQL.setWHERE(sql_detail, filter);
        // Example: two sales on the same date appear with the higher sale number first, and lines
        // within one sale keep the order the database returns.
        JBSQL.setORDERBY(sql_detail, "s.saledate desc, s.saleno desc");
        if (qds_detail.isOpen()) {
            qds_detail.close();
        }
        // The dataset was closed above, so the new query can be set.
        qds_detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql_detail.toString()));
        qds_detail.open();
        // The row id is set after open because the column only exists once the query has run.
        qds_detail.setRowId("saleno", true);
        // The dataset passed in and the loop bound inside initTable_detail are the same object
        // here, so the column counts match.
        initTable_detail(qds_detail);
        if (dsv_detail.isOpen()) {
            dsv_detail.close();
        }
        dsv_detail.setStorageDataSet(qds_detail.getStorageDataSet());
        dsv_detail.open();
    }

    /**
     * Opens an empty dataset (LIMIT 0) with the same columns as the detail query. It collects the
     * lines chosen for a sales return, and dr is built from it as a template row.
     */
    private void Refresh_SRet() {
        // The same 35 columns as the detail query, in a different order. Copying into dr works by
        // column name, so the order does not matter, and LIMIT 0 yields the columns without any
        // rows.
        StringBuilder sql_detail
                = new StringBuilder("SELECT false as check, s.saleno, s.saledate, "
                + "b.bpname, w.whname, sd.itemid, sd.itemdesc, sd.pid, sd.qty, sd.unit, sd.qtyx, "
                + "s.isdraft, s.custid, s.istaxed, s.taxinc, s.crcid, s.excrate, s.fisrate, s.termtype, "
                + "s.discexp, s.freight, s.branchid, s.salenote, sd.whid, sd.listprice, sd.saledno, "
                + "sd.discexp as discexp_detail, sd.taxid, sd.deptid, sd.prjid, "
                + "sd.sono, dp.deptname, pr.prjname, br.branchname, sd.salednote "
                + "FROM sale s JOIN bp b ON s.custid=b.bpid JOIN saled sd ON s.saleno=sd.saleno JOIN wh w ON sd.whid=w.whid "
                + "LEFT JOIN dept dp ON sd.deptid=dp.deptid LEFT JOIN prj pr ON sd.prjid=pr.prjid "
                + "LEFT JOIN branch br ON s.branchid=br.branchid LIMIT 0");

        // Calling this again discards every collected line. jButton1ActionPerformed relies on that
        // for the clear action.
        if (qds_sret.isOpen()) {
            // Closing and reopening drops every row added so far, because the new query returns
            // nothing.
            qds_sret.close();
        }
        // The query text is constant, so every call produces the same empty, 35-column dataset.
        qds_sret.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql_detail.toString()));
        // The columns only exist after open, so the row id and captions are set afterwards.
        qds_sret.open();
        // saleno is the row id, so several return lines from one sale share the same row id value.
        qds_sret.setRowId("saleno", true);
        // qds_detail must already be open here, because its column count bounds the caption loop.
        initTable_detail(qds_sret);
        if (dsv_sret.isOpen()) {
            dsv_sret.close();
        }
        dsv_sret.setStorageDataSet(qds_sret.getStorageDataSet());
        dsv_sret.open();
        // dr is rebuilt against the freshly opened dataset, so it never refers to a closed one
        // after a clear.
        dr = new DataRow(qds_sret);
    }

    /**
     * A non-blank CustID in the local settings wins over the registry CUST_DEFAULT. The customer
     * can only be changed by users with the CUST_EDIT right on OBJID.
     */
    private void checkSecurity() {
        // The local setting is checked first. A null or blank value falls through to the registry
        // default.
        String defaultCustomer = LocalSetting.getInstance().getString("CustID");
        // Example: a CustID made only of spaces counts as blank, so CUST_DEFAULT is used instead.
        String custId = (null != defaultCustomer && defaultCustomer.trim().
                         length() > 0) ? defaultCustomer : Reg.getInstance().
                getValueString("CUST_DEFAULT");
        // One right governs both pickers, so a user either edits the customer on both tabs or on
        // neither.
        boolean auth = BAuthMgr.getDefault().getAuth(OBJID, "CUST_EDIT");
        // Editability is set before the value, and both pickers get the same starting customer.
        pikCust1.setEditable(auth);
        pikCust2.setEditable(auth);
        // Refresh applies this customer to the master query unconditionally, so a non-empty value
        // here narrows the first load.
        pikCust1.setKeyValue(custId);
        pikCust2.setKeyValue(custId);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel3 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jCboIsDraft1 = new com.galdenix.bee.ui.myswing.JCboIsDraft();
        jLabel6 = new javax.swing.JLabel();
        jCboCanvas1 = new com.galdenix.bee.ui.myswing.JCboCanvas();
        jLabel19 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jCboBranch1 = new com.galdenix.bee.ui.myswing.JCboBranch();
        jPanel12 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        jCboPOS1 = new com.galdenix.bee.ui.myswing.JCboPOS();
        jLabel8 = new javax.swing.JLabel();
        jCboTermType1 = new com.galdenix.bee.ui.myswing.JCboTermType();
        jLabel2 = new javax.swing.JLabel();
        jCboLunas1 = new com.galdenix.bee.ui.myswing.JCboLunas();
        jPanel13 = new javax.swing.JPanel();
        jBOSPeriode1 = new com.galdenix.bee.ui.myswing.JBOSPeriode();
        jLabel1 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        // Both customer pickers are built with the same object id string as OBJID.
        pikCust1 = new CustomerPikCust("815005");
        pikSrep1 = new com.galdenix.bee.ui.myswing.PikSrep();
        jLabel4 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel4 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jCboIsDraft2 = new com.galdenix.bee.ui.myswing.JCboIsDraft();
        jLabel13 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jCboBranch2 = new com.galdenix.bee.ui.myswing.JCboBranch();
        jLabel15 = new javax.swing.JLabel();
        jCboPOS2 = new com.galdenix.bee.ui.myswing.JCboPOS();
        jCboLunas2 = new com.galdenix.bee.ui.myswing.JCboLunas();
        jLabel12 = new javax.swing.JLabel();
        jPanel14 = new javax.swing.JPanel();
        lblDept = new javax.swing.JLabel();
        pikDept1 = new com.galdenix.bee.ui.myswing.PikDept();
        pikPrj1 = new com.galdenix.bee.ui.myswing.PikPrj();
        lblPrj = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        pikSO1 = new com.galdenix.bee.ui.myswing.PikSO();
        jCboTermType2 = new com.galdenix.bee.ui.myswing.JCboTermType();
        jLabel14 = new javax.swing.JLabel();
        jPanel15 = new javax.swing.JPanel();
        jLabel16 = new javax.swing.JLabel();
        jBOSPeriode2 = new com.galdenix.bee.ui.myswing.JBOSPeriode();
        jLabel9 = new javax.swing.JLabel();
        pikCust2 = new CustomerPikCust("815005");
        jLabel10 = new javax.swing.JLabel();
        pikSrep2 = new com.galdenix.bee.ui.myswing.PikSrep();
        jLabel18 = new javax.swing.JLabel();
        pikItem1 = new com.galdenix.bee.ui.myswing.PikItem();
        jScrollPane2 = new javax.swing.JScrollPane();
        jBdbTable2 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel11 = new javax.swing.JPanel();
        jLabel21 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        btnGenerateSRet = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jBdbTable3 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel10 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        btnGeneratePRcv1 = new javax.swing.JButton();
        jLabel23 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jBStatusbarDialog1 = new com.galdenix.lib.dbswing.JBStatusbarDialog();
        jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // This title is replaced in initLang by the resource text for the current mode.
        setTitle("Daftar Penjualan | Penjualan");

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11));
        // Every tab switch goes through jTabbedPane1StateChanged, which adjusts the status bar
        // keys and the print button.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N
        jPanel5.setOpaque(false);

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Draft:");

        jLabel19.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel19.setText("Kanvas:");

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Cabang:");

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
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jCboCanvas1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jCboIsDraft1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel19)
                    .addComponent(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6)
                    .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Kasir:");

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Termin:");

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Lunas:");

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
                    .addComponent(jCboTermType1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(jCboPOS1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                    .addComponent(jCboLunas1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The cashier, term and payment combos are kept at the same width.
        jPanel12Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jCboLunas1, jCboPOS1, jCboTermType1});

        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel12Layout.createSequentialGroup()
                .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addComponent(jCboPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8)
                    .addComponent(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jCboLunas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            )
        );

        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Customer:");

        pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        pikSrep1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikSrep1.setOpaque(false);

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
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
                    .addComponent(jBOSPeriode1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel13Layout.createSequentialGroup()
                        .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(pikSrep1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
                .addContainerGap(182, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap() )
        );

        // The grid is bound to dsv before dsv is opened. Rows appear once Refresh opens the view.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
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
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 995, Short.MAX_VALUE)
                    .addComponent(jPanel5, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Added first, so the Master tab is index 0 in every tab check in this form.
        jTabbedPane1.addTab("Master", jPanel3);

        jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N
        jPanel8.setOpaque(false);

        jLabel13.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setText("Draft:");

        jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Cabang:");

        jLabel15.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel15.setText("Kasir:");

        jLabel12.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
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
                    .addComponent(jCboIsDraft2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboPOS2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboLunas2, 0, 1, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCboLunas2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboPOS2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboIsDraft2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11)
                    .addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        lblDept.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblDept.setText("Dept.:");

        lblPrj.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblPrj.setText("Project:");

        jLabel17.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel17.setText("No.SO:");

        jLabel14.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel14.setText("Termin:");

        GroupLayout jPanel14Layout = new GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel14Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel17, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblDept, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblPrj, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel14, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboTermType2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikPrj1, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikSO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel14Layout.setVerticalGroup(
            jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel14Layout.createSequentialGroup()
                .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel17)
                    .addComponent(pikSO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblDept))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblPrj))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel14)
                    .addComponent(jCboTermType2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel16.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("Periode:");

        jBOSPeriode2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Customer:");

        pikCust2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikCust2.setOpaque(false);

        jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setText("Sales:");

        pikSrep2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikSrep2.setOpaque(false);

        jLabel18.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel18.setText("Item:");

        pikItem1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel15Layout = new GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(
            jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel15Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel18)
                    .addComponent(jLabel10)
                    .addComponent(jLabel9)
                    .addComponent(jLabel16))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel15Layout.createSequentialGroup()
                        .addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jBOSPeriode2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel15Layout.createSequentialGroup()
                            .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(pikSrep2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(pikCust2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addContainerGap())))
            )
        );
        jPanel15Layout.setVerticalGroup(
            jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel15Layout.createSequentialGroup()
                .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel16)
                    .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel9)
                    .addComponent(pikCust2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel10)
                    .addComponent(pikSrep2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel18)
                    .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addComponent(jPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel14, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(128, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jPanel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        // Bound to dsv_detail before Refresh_detail opens it for the first time.
        jBdbTable2.setDataSet(dsv_detail);
        jBdbTable2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable2MouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable2);

        // The check-all and clear-all links act on the detail grid. Their texts are replaced by
        // resource strings in initLang.
        jLabel21.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 10));
        jLabel21.setText("<html><u>Centang Semua</u></html>");
        jLabel21.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel21MouseClicked(evt);
            }
        });

        jLabel22.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 10));
        jLabel22.setText("<html><u>Jangan Centang Semua</u></html>");
        jLabel22.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel22MouseClicked(evt);
            }
        });

        // Its handler copies the checked detail lines into the return list.
        btnGenerateSRet.setFont(new java.awt.Font("Dialog", 1, 11));
        btnGenerateSRet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/tambah_item.png"))); // NOI18N
        btnGenerateSRet.setMnemonic('G');
        btnGenerateSRet.setText("Tambah");
        btnGenerateSRet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGenerateSRetActionPerformed(evt);
            }
        });

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnGenerateSRet)
            )
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(btnGenerateSRet)
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel8, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Added second, so Detail is index 1 as long as the FA removal has not run.
        jTabbedPane1.addTab("Detail", jPanel4);

        // The return grid is bound to dsv_sret, which is only opened at the end of the
        // constructor.
        jBdbTable3.setDataSet(dsv_sret);
        jBdbTable3.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable3MouseClicked(evt);
            }
        });
        // Key presses on the return grid are routed to jBdbTable3KeyPressed.
        jBdbTable3.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable3KeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(jBdbTable3);

        jButton1.setFont(new java.awt.Font("Dialog", 1, 11));
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/clean.gif"))); // NOI18N
        jButton1.setMnemonic('C');
        // Its handler clears the return list after a yes/no confirmation.
        jButton1.setText("Hapus Semua");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        btnGeneratePRcv1.setFont(new java.awt.Font("Dialog", 1, 11));
        btnGeneratePRcv1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png"))); // NOI18N
        btnGeneratePRcv1.setMnemonic('G');
        // Its handler is doGenerateSRet, which opens a return form from the checked return lines.
        btnGeneratePRcv1.setText("Generate Retur Penjualan");
        btnGeneratePRcv1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGeneratePRcv1ActionPerformed(evt);
            }
        });

        // jLabel23 and jLabel24 are the clear-all and check-all links of the return grid, not of
        // the detail grid.
        jLabel23.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 10));
        jLabel23.setText("<html><u>Jangan Centang Semua</u></html>");
        jLabel23.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel23MouseClicked(evt);
            }
        });

        jLabel24.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 10));
        jLabel24.setText("<html><u>Centang Semua</u></html>");
        jLabel24.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabel24MouseClicked(evt);
            }
        });

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel10Layout.createSequentialGroup()
                .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel23, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 427, Short.MAX_VALUE)
                .addComponent(jButton1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnGeneratePRcv1)
            )
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnGeneratePRcv1)
                .addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel23, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jButton1))
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 995, Short.MAX_VALUE)
                    .addComponent(jPanel10, javax.swing.GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 346, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Added third, so the return tab is index 2 while all three tabs exist.
        jTabbedPane1.addTab("Generate Retur Penjualan", jPanel2);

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
        jLabel20.setText("DAFTAR PENJUALAN");

        // F2 is hidden, which matches the empty f2Action.
        jBStatusbarDialog1.setShowF2(false);

        // Save, cancel, delete, void and open stay disabled, and the listener below leaves their
        // callbacks empty. Print is switched by the tab handler.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        // Only new, edit, print and refresh are routed to handlers. The other callbacks are empty.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt){}
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt){}
            public void toolbarCancelPerformed(JBToolbarEvent evt){}
            public void toolbarDeletePerformed(JBToolbarEvent evt){}
            public void toolbarVoidPerformed(JBToolbarEvent evt){}
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarPrintPerformed(evt);
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBStatusbarDialog1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jLabel20))
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(jLabel20)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // pack gives the frame its preferred size before initBrowseSale centers it with
        // ScreenManager.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Tab 1 is detail, tab 2 is the return list, and anything else is treated as the master tab.
     * The PID search (F3) and printing are each offered on only one tab, and neither in FA mode.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        // Index 1 is always the detail tab when it exists. In FA mode only index 0 remains, so
        // this branch is reached only in normal mode.
        if (jTabbedPane1.getSelectedIndex() == 1) {
            jBStatusbarDialog1.setShowF1(true);
            if (!isShowFA) {
                jBStatusbarDialog1.setShowF3(true);
            } else {
                jBStatusbarDialog1.setShowF3(false);
            }
            // F5 refresh is offered on the master and detail tabs, the two tabs doRefresh can
            // reload.
            jBStatusbarDialog1.setShowF5(true);
            jBToolbar1.setEnablePrint(false);
        } else if (jTabbedPane1.getSelectedIndex() == 2) {
            // The return tab has no query, so search and refresh keys are hidden there.
            jBStatusbarDialog1.setShowF1(false);
            jBStatusbarDialog1.setShowF3(false);
            jBStatusbarDialog1.setShowF5(false);
            jBToolbar1.setEnablePrint(false);
        } else {
            jBStatusbarDialog1.setShowF1(true);
            jBStatusbarDialog1.setShowF3(false);
            jBStatusbarDialog1.setShowF5(true);
            // Printing covers only normal sales. The master tab in FA mode keeps the print button
            // disabled.
            if (!isShowFA) {
                jBToolbar1.setEnablePrint(true);
            } else {
                jBToolbar1.setEnablePrint(false);
            }
        }
    }//GEN-LAST:event_jTabbedPane1StateChanged

    /**
     * Checks every line in the return list.
     */
    private void jLabel24MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel24MouseClicked
        setCheckboxDetail(true, dsv_sret);
    }//GEN-LAST:event_jLabel24MouseClicked

    /**
     * Unchecks every line in the return list. Unchecked lines still reach the return form, since
     * doGenerateSRet passes the whole view.
     */
    private void jLabel23MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel23MouseClicked
        setCheckboxDetail(false, dsv_sret);
    }//GEN-LAST:event_jLabel23MouseClicked

    /**
     * Creates the return from the collected lines. Rights and the checked-line count are checked
     * inside doGenerateSRet.
     */
    private void btnGeneratePRcv1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnGeneratePRcv1ActionPerformed
        doGenerateSRet();
    }//GEN-LAST:event_btnGeneratePRcv1ActionPerformed

    /**
     * Clearing also resets the last* fields, so the next batch may come from a different customer,
     * branch, currency or tax setting.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Nothing changes unless the user answers yes.
        if (UIMgr.YesNo(getResourcesUI("conf.clear")) == JOptionPane.YES_OPTION) {
            // Reopening the empty dataset drops every collected line and builds a new dr.
            Refresh_SRet();
            lastBranch = null;
            lastCrc = null;
            lastIsTaxed = null;
            lastTaxInc = null;
            lastCust = null;
            // The confirmation is shown only after the list and the reference values are both
            // reset.
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.clear"), this);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jBdbTable3KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable3KeyPressed
    }//GEN-LAST:event_jBdbTable3KeyPressed

    /**
     * Column 0 is the check column, because every query selects it first. A single click on the
     * "#" column flips it for the current row.
     */
    private void jBdbTable3MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable3MouseClicked
        // Double clicks are ignored on this grid. It has no edit action.
        if (evt.getClickCount() == 1) {
            if (jBdbTable3.getSelectedColumnName().equalsIgnoreCase("#")) {
                // The check is read and written by column index 0, which is the check column in
                // both return and detail queries.
                dsv_sret.setBoolean(0, !dsv_sret.getBoolean(0));
            }
        }
    }//GEN-LAST:event_jBdbTable3MouseClicked

    /**
     * Copies the checked detail lines into the return list. validateDataToAdd first requires all
     * checked lines to agree with each other; validateDataToImport then requires each line to
     * agree with lines already in the list.
     */
    private void btnGenerateSRetActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnGenerateSRetActionPerformed
        // Counts only lines actually copied, so checked lines rejected by validation are not
        // counted.
        int countChecked = 0;
        try {
            // An empty detail grid goes straight to the ex.detailempty message without validating.
            if (dsv_detail.getRowCount() > 0) {
                // Example: checking one line of customer C1 and one of C2 throws ex.custsame here,
                // before any line is copied.
                validateDataToAdd();
                // The cursor walks every detail row and is left on the last one when the loop
                // ends.
                for (int i = 0; i < dsv_detail.rowCount(); i++) {
                    dsv_detail.goToRow(i);
                    if (dsv_detail.getBoolean("check")) {
                        // The check runs against the current row, so the first line ever added
                        // fixes the references for all later lines.
                        try {
                            // If this throws partway through, lines copied earlier in this loop
                            // stay in the return list, and the last* fields seeded by this batch
                            // are kept.
                            validateDataToImport();
                        } catch (Exception ex) {
                            // Rethrown unchanged to the outer catch, which shows ex.importsale
                            // with the cause.
                            throw ex;
                        }
                        // Every value is read from the current detail row by name and written into
                        // dr under the same name.
                        dr.setString("saleno", dsv_detail.getString("saleno"));
                        dr.setDate("saledate", dsv_detail.getDate("saledate"));
                        dr.setString("bpname", dsv_detail.getString("bpname"));
                        dr.setString("branchname", dsv_detail.getString(
                                "branchname"));
                        dr.setString("whname", dsv_detail.getString("whname"));
                        dr.setString("itemid", dsv_detail.getString("itemid"));
                        dr.setString("itemdesc", dsv_detail.getString(
                                "itemdesc"));
                        dr.setString("pid", dsv_detail.getString("pid"));
                        dr.setBigDecimal("qty", dsv_detail.getBigDecimal("qty"));
                        dr.setBigDecimal("qtyx", dsv_detail.getBigDecimal("qtyx"));
                        dr.setString("unit", dsv_detail.getString("unit"));
                        dr.setString("sono", dsv_detail.getString("sono"));
                        dr.setString("deptname", dsv_detail.getString(
                                "deptname"));
                        dr.setString("prjname", dsv_detail.getString("prjname"));
                        dr.setString("salednote", dsv_detail.getString(
                                "salednote"));
                        // Header values such as isdraft, custid, currency, rates and terms are
                        // repeated on each copied line.
                        dr.setBoolean("isdraft", dsv_detail.getBoolean(
                                "isdraft"));
                        dr.setString("custid", dsv_detail.getString("custid"));
                        dr.setBoolean("istaxed", dsv_detail.getBoolean(
                                "istaxed"));
                        dr.setBoolean("taxinc", dsv_detail.getBoolean("taxinc"));
                        dr.setString("crcid", dsv_detail.getString("crcid"));
                        dr.setBigDecimal("excrate", dsv_detail.getBigDecimal(
                                "excrate"));
                        dr.setBigDecimal("fisrate", dsv_detail.getBigDecimal(
                                "fisrate"));
                        dr.setString("termtype", dsv_detail.getString(
                                "termtype"));
                        dr.setString("discexp", dsv_detail.getString("discexp"));
                        dr.setBigDecimal("freight", dsv_detail.getBigDecimal(
                                "freight"));
                        // A null branchid, deptid or prjid is stored as null, so the reused dr
                        // does not keep the value from the previous checked row.
                        if (!dsv_detail.isNull("branchid")) {
                            dr.setString("branchid", dsv_detail.getString(
                                    "branchid"));
                        } else {
                            dr.setAssignedNull("branchid");
                        }
                        dr.setString("salenote", dsv_detail.getString(
                                "salenote"));
                        dr.setString("whid", dsv_detail.getString("whid"));
                        dr.setBigDecimal("listprice", dsv_detail.getBigDecimal(
                                "listprice"));
                        // saledno is copied as a short, matching how the detail dataset exposes
                        // it.
                        dr.setShort("saledno", dsv_detail.getShort("saledno"));
                        dr.setString("discexp_detail", dsv_detail.getString(
                                "discexp_detail"));
                        dr.setString("taxid", dsv_detail.getString("taxid"));
                        if (!dsv_detail.isNull("deptid")) {
                            dr.setString("deptid", dsv_detail.getString(
                                    "deptid"));
                        } else {
                            dr.setAssignedNull("deptid");
                        }
                        if (!dsv_detail.isNull("prjid")) {
                            dr.setString("prjid", dsv_detail.getString("prjid"));
                        } else {
                            dr.setAssignedNull("prjid");
                        }
                        // The template is stored unchecked, but all return lines are checked again
                        // by setCheckboxDetail after the loop.
                        dr.setBoolean("check", false);

                        // Each checked line adds one row to the return list from dr's current
                        // values, then counts it.
                        qds_sret.addRow(dr);
                        countChecked++;
                    }
                }
                // Nothing was checked, so the error is shown and the tab stays put.
                if (countChecked == 0) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.detailempty"));
                } else {
                    UIMgr.showMessageDialog(getResourcesUI("ok.add"), this);
                    // Jumps to the return list. The add button is only visible when that tab
                    // exists.
                    jTabbedPane1.setSelectedIndex(2);
                }
                // After a successful add, the detail checks are cleared so that the same lines are
                // not added twice by accident. Every return line is then checked again.
                setCheckboxDetail(false, dsv_detail);
                // Every row in the return list is checked, including rows added by earlier clicks.
                setCheckboxDetail(true, dsv_sret);
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.detailempty"));
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.importsale"), ex, this,
                    logger);
        }
    }//GEN-LAST:event_btnGenerateSRetActionPerformed

    /**
     * Requires the NEW right on the return object, and at least one checked return line. The whole
     * dsv_sret view is handed to the return form, which receives both the checked and the
     * unchecked rows.
     */
    private void doGenerateSRet() {
        // Permission prompt for the NEW right on the return object.
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID_SRET, "NEW");
        // A null selected id ends the method without any message.
        if (null == dlgAuth.getSelectedID()) {
            return;
        }
        int countChecked = 0;
        try {
            if (dsv_sret.getRowCount() > 0) {
                try {
                    // Counting moves the cursor, which is left on the last return row.
                    for (int i = 0; i < dsv_sret.getRowCount(); i++) {
                        dsv_sret.goToRow(i);
                        if (dsv_sret.getBoolean("check")) {
                            countChecked++;
                        }
                    }
                    // Zero checked lines raises ex.saledempty, caught just below and shown with
                    // the ex.importsale heading.
                    if (countChecked <= 0) {
                        throw new Exception(getResourcesUI("ex.saledempty"));
                    }
                    // A new return form is created and added to the main frame before the import,
                    // so the form is on screen when it receives the rows.
                    SRetForm f = SRetFormFactory.getDefault().createSRetForm();
                    ScreenManager.getMainFrame().addInternalFrame(f.
                            getFormComponent());
                    // The view is passed as it is, with its cursor on the last row after the
                    // count.
                    f.Import_SaleFromBrowse(dsv_sret);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importsale"), ex,
                            this, logger);
                }
            } else {
                // An empty list shows ex.saledempty directly, without the import heading.
                UIMgr.showErrorDialog(getResourcesUI("ex.saledempty"));
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.importsale"), ex, this,
                    logger);
        }
    }

    /**
     * Compares only the checked detail lines with each other, on customer, branch, currency,
     * istaxed and taxinc. The first checked line sets the reference. It has no effect on the lines
     * already in the return list.
     */
    private void validateDataToAdd() throws Exception {
        // These locals start empty on every call, so this check ignores lines added by earlier
        // clicks.
        String lastBranchAdd = null,
                lastCrcAdd = null,
                lastCustAdd = null;
        Boolean
                lastIsTaxedAdd = null,
                lastTaxIncAdd = null;
        // Only checked rows take part. Unchecked rows are skipped entirely.
        for (int i = 0; i < dsv_detail.getRowCount(); i++) {
            dsv_detail.goToRow(i);
            if (dsv_detail.getBoolean("check")) {
                // The first checked line seeds each reference value, and every later checked line
                // must match it.
                if (lastCustAdd == null) {
                    lastCustAdd = dsv_detail.getString("custid");
                } else {
                    if (!lastCustAdd.equals(dsv_detail.getString("custid"))) {
                        throw new Exception(
                                String.format(getResourcesUI("ex.custsame")));
                    }
                }

                if (lastBranchAdd == null) {
                    lastBranchAdd = dsv_detail.getString("branchid");
                } else {
                    // Branch ids are compared ignoring case, while customer and currency must
                    // match exactly. Example: B01 and b01 pass, but currency IDR and idr do not.
                    if (!lastBranchAdd.equalsIgnoreCase(dsv_detail.
                            getString("branchid"))) {
                        throw new Exception(
                                String.format(getResourcesUI("ex.branchsame")));
                    }
                }
                if (lastCrcAdd == null) {
                    lastCrcAdd = dsv_detail.getString("crcid");
                } else {
                    if (!lastCrcAdd.equals(dsv_detail.getString("crcid"))) {
                        throw new Exception(
                                String.format(getResourcesUI("ex.crcsame")));
                    }
                }
                if (lastIsTaxedAdd == null) {
                    lastIsTaxedAdd = dsv_detail.getBoolean("istaxed");
                } else {
                    // istaxed is compared as a primitive, so a checked line with istaxed false
                    // after one with true throws ex.taxsame.
                    if (lastIsTaxedAdd.booleanValue() != dsv_detail.getBoolean("istaxed")) {
                        throw new Exception(
                                String.format(getResourcesUI("ex.taxsame")));
                    }
                }
                if (lastTaxIncAdd == null) {
                    lastTaxIncAdd = dsv_detail.getBoolean("taxinc");
                } else {
                    // taxinc is compared with equals on the boxed value, with the same result as
                    // the primitive comparison above.
                    if (!lastTaxIncAdd.equals(dsv_detail.getBoolean("taxinc"))) {
                        throw new Exception(String.format(
                                getResourcesUI("ex.taxincsame")));
                    }
                }
            }
        }
    }

    /**
     * Compares the current detail row with the values fixed by the first line ever added since the
     * last clear. These fields outlive a single click, so one return can only mix compatible
     * sales.
     */
    private void validateDataToImport() throws Exception {
        // Each reference is seeded independently. The first line that passes all five checks fixes
        // all five values.
        if (lastCust == null) {
            lastCust = dsv_detail.getString("custid");
        } else {
            // Example: lines of C1 were added earlier, then a new click adds only C2 lines.
            // validateDataToAdd passes, but the first C2 line throws ex.custsame1 here.
            if (!lastCust.equals(dsv_detail.getString("custid"))) {
                throw new Exception(
                        String.format(getResourcesUI("ex.custsame1")));
            }
        }

        // The order of the checks matters: if the currency check fails, customer and branch have
        // already been seeded by this same row.
        if (lastBranch == null) {
            lastBranch = dsv_detail.getString("branchid");
        } else {
            // As in validateDataToAdd, the branch match ignores case.
            if (!lastBranch.equalsIgnoreCase(dsv_detail.getString("branchid"))) {
                throw new Exception(
                        String.format(getResourcesUI("ex.branchsame1")));
            }
        }
        if (lastCrc == null) {
            lastCrc = dsv_detail.getString("crcid");
        } else {
            if (!lastCrc.equals(dsv_detail.getString("crcid"))) {
                throw new Exception(
                        String.format(getResourcesUI("ex.crcsame1")));
            }
        }
        if (lastIsTaxed == null) {
            lastIsTaxed = dsv_detail.getBoolean("istaxed");
        } else {
            // The tax flags use the same references as the other fields, so mixing taxed and
            // untaxed sales needs a clear first.
            if (lastIsTaxed.booleanValue() != dsv_detail.getBoolean("istaxed")) {
                throw new Exception(
                        String.format(getResourcesUI("ex.taxsame1")));
            }
        }
        if (lastTaxInc == null) {
            lastTaxInc = dsv_detail.getBoolean("taxinc");
        } else {
            if (!lastTaxInc.equals(dsv_detail.getBoolean("taxinc"))) {
                throw new Exception(
                        String.format(getResourcesUI("ex.taxincsame1")));
            }
        }
    }

    /**
     * Unchecks every row of the detail grid.
     */
    private void jLabel22MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel22MouseClicked
        setCheckboxDetail(false, dsv_detail);
    }//GEN-LAST:event_jLabel22MouseClicked

    /**
     * Checks every row of the detail grid, including rows hidden from view by the grid's columns,
     * since it walks the whole view.
     */
    private void jLabel21MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabel21MouseClicked
        setCheckboxDetail(true, dsv_detail);
    }//GEN-LAST:event_jLabel21MouseClicked

    /**
     * Sets the check flag on every row, then restores the cursor position in finally, so that the
     * selected row survives even when a set fails.
     */
    private void setCheckboxDetail(boolean b, DataSetView ds) {
        // The current row is remembered so that the grid selection is restored after the loop.
        int bookmark = ds.getRow();
        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                // Sets the flag by column name, so it works for both the detail view and the
                // return view.
                ds.setBoolean("check", b);
            }
        } finally {
            // Restores the remembered row even when a set throws partway through the loop.
            ds.goToRow(bookmark);
        }
    }

    /**
     * A double click opens the sale of the current line. A single click on "#" toggles its check.
     */
    private void jBdbTable2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBdbTable2MouseClicked
        // A double click opens the line's sale through doEdit, which asks for the open right
        // first.
        if (evt.getClickCount() == 2) {
            // With no rows there is no sale number to open.
            if (dsv_detail.rowCount() > 0) {
                doEdit();
            }
        } else if (evt.getClickCount() == 1) {
            if (jBdbTable2.getSelectedColumnName().equalsIgnoreCase("#")) {
                // Column 0 is the check column, so this flips the current line's flag.
                dsv_detail.setBoolean(0, !dsv_detail.getBoolean(0));
            }
        }
    }//GEN-LAST:event_jBdbTable2MouseClicked

    /**
     * A double click opens the sale of the current row. A single click on "#" toggles its check.
     */
    private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        // On the master grid a double click opens the sale of the current row.
        if (evt.getClickCount() == 2) {
            if (dsv.rowCount() > 0) {
                doEdit();
            }
        } else if (evt.getClickCount() == 1) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("#")) {
                // The master check column is editable in both modes, because initTable shows it
                // regardless of FA.
                dsv.setBoolean(0, !dsv.getBoolean(0));
            }
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Opens a blank sale form of the kind matching saleType.
     */
    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    /**
     * Edit from the toolbar uses the same right check and row lookup as a double click.
     */
    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    /**
     * Prints one bulk invoice covering every checked master row. The cursor is restored after the
     * scan, and each sale is loaded with its own SaleTrans so that master and detail arrays stay
     * index-aligned.
     */
    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
        try {
            ArrayList<String> arrayList = new ArrayList<>();
            // The cursor position is saved so that scanning for checked rows does not move the
            // grid selection.
            int bookmark = dsv.getRow();
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                if (dsv.getBoolean("check")) {
                    // Sale numbers are collected in grid order, which becomes the order of the
                    // invoices.
                    arrayList.add(dsv.getString("saleno"));
                }
            }
            // Restored before any sale is loaded, so a failure later leaves the selection where
            // the user left it.
            dsv.goToRow(bookmark);

            if (!arrayList.isEmpty()) {
                String[] arrayString = arrayList.toArray(
                        new String[arrayList.size()]);
                // Example: rows 1 and 3 of five are checked. Both arrays get length 2, sale 1 at
                // index 0 and sale 3 at index 1.
                DataSet[] dsMasterArray = new DataSet[arrayString.length];
                DataSet[] dsDetailArray = new DataSet[arrayString.length];
                int index = 0;
                for (String string : arrayString) {
                    SaleTrans saleTrans = new SaleTrans();
                    // LoadID must run before initPrint, and both before the datasets are read.
                    saleTrans.LoadID(string);
                    saleTrans.initPrint();
                    dsMasterArray[index] = saleTrans.getDataSetMaster();
                    dsDetailArray[index] = saleTrans.getDataSetDetail();
                    index++;
                }
                // All master and detail datasets go to one report, so one viewer shows every
                // checked sale.
                printJasperInvoice(dsMasterArray, dsDetailArray);
            } else {
                // With no checked row, a message appears near the master grid and nothing is
                // printed.
                UIMgr.showMessageDialog(getResourcesUI("ex.rowprint"),
                        jBdbTable1);
            }
        } catch (Exception ex) {
            // Failures here are only printed as a stack trace; no dialog is shown.
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        doRefresh();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    /**
     * The SAX parser property is set for the whole JVM, not just this report. A non-numeric
     * blank-row entry throws NumberFormatException and ends in the report error dialog. Cancelling
     * the prompt falls back to RPRINT_DEFAULT.
     */
    private void printJasperInvoice(DataSet[] master, DataSet[] detail) {
        try {
            // Set before the jrxml is loaded, so the loader uses this parser factory.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            int emptyrow;
            // The prompt appears only when RPRINT_ENABLED is set in the registry.
            if (config_rowprint) {
                String rowPrint = JOptionPane.showInputDialog(
                        "Input baris kosong ", default_rowprint);
                if (rowPrint != null) {
                    // Example: entering 3 passes emptyrow 3 to the data source, and entering abc
                    // throws and ends in the report error dialog.
                    emptyrow = Integer.parseInt(rowPrint);
                } else {
                    emptyrow = default_rowprint;
                }
            } else {
                emptyrow = default_rowprint;
            }

            // The bulk invoice design is loaded and compiled again on every print.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                    createReportPath("Penjualan", "Penjualan",
                            "InvoicePenjualanBulk.jrxml"));
            JasperReport jasperReport = JasperCompileManager.
                    compileReport(jasperDesign);
            Connection connection = BDM.getDefault().getDatabase().
                    getJdbcConnection();

            Map<String, Object> parameterMap = new HashMap<>();
            // The image parameter carries the path of the file from imageMgr as a string.
            parameterMap.put("image", imageMgr.getInstance().getFile().
                    toString());

            Properties prop = System.getProperties();
            JasperReport pathM = null;
            JasperDesign DpathM = null;

            // The master and detail arrays are merged into one map collection, padded with
            // emptyrow blank lines as the configured value sets.
            JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(
                    MapSourceFactory.createDataSource(master, detail,
                            1, emptyrow));
            // The report is filled only from the map data source built above, not from a database
            // connection.
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    parameterMap, dataSource);
            // The filled report is handed to BJasperViewer for display.
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * F2 is hidden in the status bar, and its action does nothing.
     */
    @Override
    public void f2Action() {
    }

    /**
     * Configures the master grid. All columns are made read-only first, and then only check is
     * re-enabled.
     */
    private void initTable() {
        // nota : pengaturan caption kolom dikelompokkan berdasarkan
        // data set induknya. kalau beda data set, taruh di bawah cabang.
        // (untuk setAppandable(true) masih tetap skip)
        // kalau terlalu capek ngatur kolom di jbdbtable, pindahin
        // ke dbtable aja.

        // aturan penulisan caption (kurang lebih) : salename + . + custname
        // tambahin di bawah kalau namanya blm ada ya..

        new CurrencyFormatter(dsv, "###,##0.####", "crcsymbol");

        // Every column is made read-only first, so columns added to the query later stay read-only
        // unless they are enabled below.
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }

        // The check column alone becomes editable. Its caption # is what the mouse handlers
        // compare against.
        qds.getColumn("check").setEditable(true);
        qds.getColumn("check").setCaption("#");
        qds.getColumn("check").setWidth(2);
        qds.getColumn("check").setVisible(1);

        // Each visible column gets a caption from the business-layer resources and a width in the
        // table's own units.
        qds.getColumn("saleno").setCaption(l.getMessageBL(Sale.class,
                "col.saleno"));
        qds.getColumn("saleno").setWidth(10);
        qds.getColumn("saledate").setCaption(l.getMessageBL(Sale.class,
                "col.saledate"));
        qds.getColumn("saledate").setWidth(8);
        qds.getColumn("bpname").setCaption(l.getMessageBL(Sale.class,
                "col.custname"));
        qds.getColumn("bpname").setWidth(12);
        qds.getColumn("total").setCaption(l.getMessageBL(Sale.class,
                "col.total"));
        qds.getColumn("total").setWidth(8);
        // terbayar, sisa and retur are computed aliases, so their captions come from this form's
        // UI resources.
        qds.getColumn("terbayar").setCaption(getResourcesUI("col.terbayar"));
        qds.getColumn("terbayar").setWidth(8);
        qds.getColumn("sisa").setCaption(getResourcesUI("col.sisa"));
        qds.getColumn("sisa").setWidth(8);
        qds.getColumn("retur").setCaption(getResourcesUI("col.retur"));
        qds.getColumn("retur").setWidth(8);
        // Hidden first, then shown again only in normal mode, so FA sales never show these two
        // columns.
        qds.getColumn("sono").setVisible(0);
        qds.getColumn("taxsaleno").setVisible(0);
        if (!isShowFA) {
            qds.getColumn("sono").setCaption(l.getMessageBL(SaleD.class,
                    "col.sono"));
            qds.getColumn("sono").setWidth(8);
            qds.getColumn("sono").setVisible(1);
            qds.getColumn("taxsaleno").setCaption(l.getMessageBL(Sale.class,
                    "col.taxsaleno"));
            qds.getColumn("taxsaleno").setWidth(8);
            qds.getColumn("taxsaleno").setVisible(1);

        }
        qds.getColumn("docno").setCaption(l.getMessageBL(Sale.class,
                "col.docno"));
        qds.getColumn("docno").setWidth(8);
        qds.getColumn("isdraft").setCaption(l.getMessageBL(Sale.class,
                "col.isdraft"));
        qds.getColumn("isdraft").setWidth(6);

        // nota : khusus crcid, setVisible(0)
        UIMgr.setBrowseUICaption(qds);
        // crcid is hidden after UIMgr.setBrowseUICaption so that the shared caption call comes
        // first; keep this order.
        qds.getColumn("crcid").setVisible(0);
        // Branch name replaces the branch id in the grid, using the branch caption.
        qds.getColumn("branchname").setCaption(l.getMessageBL(Sale.class,
                "col.branchid"));
        qds.getColumn("branchname").setWidth(8);

        // These three come from a left join, so a sale with no down payment shows them empty.
        qds.getColumn("dpamt").setCaption(l.getMessageBL(DP.class,
                "col.dpamt"));
        qds.getColumn("dpamt").setWidth(8);
        qds.getColumn("usedamt").setCaption(l.getMessageBL(DP.class,
                "col.usedamt"));
        qds.getColumn("usedamt").setWidth(8);
        qds.getColumn("dpbal").setCaption(l.getMessageBL(DP.class,
                "col.dpbal"));
        qds.getColumn("dpbal").setWidth(8);
    }

    /**
     * Shared by the detail grid and the return list. The loop bound is taken from qds_detail, so
     * the dataset passed in must have at least that many columns; both queries select the same
     * column set.
     */
    private void initTable_detail(QueryDataSet qds) {
        // Uses qds_detail's column count for either dataset. Both queries select 35 columns, so
        // the bound fits the return list as well.
        for (int i = 0; i < qds_detail.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
            // Everything is hidden here. Only columns explicitly made visible below, or by the
            // shared caption call, appear in the grid.
            qds.getColumn(i).setVisible(0);
        }
        qds.getColumn("check").setVisible(0);
        qds.getColumn("deptname").setVisible(0);
        qds.getColumn("prjname").setVisible(0);
        qds.getColumn("sono").setVisible(0);
        // In FA mode the check, department, project and SO columns stay hidden, so no line can be
        // toggled from the grid.
        if (!isShowFA) {
            qds.getColumn("check").setEditable(true);
            qds.getColumn("check").setCaption("#");
            qds.getColumn("check").setWidth(2);
            qds.getColumn("check").setVisible(1);
            qds.getColumn("deptname").setCaption(l.getMessageBL(SaleD.class,
                    "col.deptid"));
            qds.getColumn("deptname").setWidth(7);
            qds.getColumn("deptname").setEditable(false);
            qds.getColumn("deptname").setVisible(1);
            qds.getColumn("prjname").setCaption(l.getMessageBL(SaleD.class,
                    "col.prjid"));
            qds.getColumn("prjname").setWidth(7);
            qds.getColumn("prjname").setEditable(false);
            qds.getColumn("prjname").setVisible(1);
            qds.getColumn("sono").setCaption(l.getMessageBL(SaleD.class,
                    "col.sono"));
            qds.getColumn("sono").setWidth(8);
            qds.getColumn("sono").setEditable(false);
            qds.getColumn("sono").setVisible(1);
        }

        // These fixed columns are shown in both modes.
        qds.getColumn("saleno").setCaption(l.getMessageBL(Sale.class,
                "col.saleno"));
        qds.getColumn("saleno").setWidth(10);
        qds.getColumn("saleno").setEditable(false);
        qds.getColumn("saleno").setVisible(1);
        qds.getColumn("saledate").setCaption(l.getMessageBL(Sale.class,
                "col.saledate"));
        qds.getColumn("saledate").setWidth(10);
        qds.getColumn("saledate").setEditable(false);
        qds.getColumn("saledate").setVisible(1);
        qds.getColumn("bpname").setCaption(l.getMessageBL(Sale.class,
                "col.custname"));
        qds.getColumn("bpname").setWidth(12);
        qds.getColumn("bpname").setEditable(false);
        qds.getColumn("bpname").setVisible(1);
        qds.getColumn("branchname").setCaption(l.getMessageBL(Sale.class,
                "col.branchid"));
        qds.getColumn("branchname").setWidth(8);
        qds.getColumn("branchname").setVisible(1);
        // branchid stays hidden, but it is still read by the add loop and the branch comparisons.
        qds.getColumn("branchid").setVisible(0);
        qds.getColumn("whname").setCaption(l.getMessageBL(Wh.class,
                "col.whname"));
        qds.getColumn("whname").setWidth(8);
        qds.getColumn("whname").setEditable(false);
        qds.getColumn("whname").setVisible(1);
        // The shared detail-transaction captions are applied here, after the fixed columns and
        // before the per-column overrides below.
        UIMgr.setDataSetDetailTrans(qds);
        // The line note is shown after the shared captions have been applied.
        qds.getColumn("salednote").setCaption(l.getMessageBL(SaleD.class,
                "col.salednote"));
        qds.getColumn("salednote").setWidth(10);
        qds.getColumn("salednote").setEditable(false);
        qds.getColumn("salednote").setVisible(1);
        // The header discount is hidden and the line discount is shown under the discount caption.
        qds.getColumn("discexp").setVisible(0);
        qds.getColumn("discexp_detail").setCaption(l.getMessageBL(SaleD.class,
                "col.discexp"));
        qds.getColumn("discexp_detail").setWidth(8);
        qds.getColumn("discexp_detail").setVisible(1);
        // The id columns behind department, project and warehouse stay hidden, but they are copied
        // into return lines.
        qds.getColumn("deptid").setVisible(0);
        qds.getColumn("prjid").setVisible(0);
        qds.getColumn("whid").setVisible(0);
        qds.getColumn("qtyx").setVisible(0);
    }

    /**
     * The search text is only kept for the one refresh and is reset afterwards, so later refreshes
     * are unfiltered. Cancel gives null and skips the refresh. An empty entry refreshes without a
     * filter.
     */
    @Override
    public void f1Action() {
        // The prompt result replaces SaleNo directly, so cancelling sets it to null.
        SaleNo
                = JOptionPane.showInputDialog(this,
                        getResourcesUI("ex.saleno"));
        // Cancel returns null and skips the refresh. An empty entry still refreshes, with no sale
        // number condition.
        if (SaleNo != null) {
            // Only the tab that is showing is reloaded. On the return tab the text is discarded.
            if (jTabbedPane1.getSelectedIndex() == 0) {
                Refresh();
            } else if (jTabbedPane1.getSelectedIndex() == 1) {
                Refresh_detail();
            }
        }
        // Reset on every path, so the next toolbar refresh is unfiltered.
        SaleNo = null;
    }

    @Override
    public void f3Action() {
        // The serial search is only available in normal mode and only on the detail tab.
        if (!isShowFA) {
            if (jTabbedPane1.getSelectedIndex() == 1) {
                PID = JOptionPane.showInputDialog(this,
                        getResourcesUI("ex.pid"));
                // Cancel skips the refresh. An empty entry reloads with no serial condition.
                if (PID != null) {
                    Refresh_detail();
                }
                // Cleared right away, so later detail refreshes ignore the serial.
                PID = null;
            }
        }
    }

    /**
     * F5 does the same as the toolbar refresh button.
     */
    @Override
    public void f5Action() {
        doRefresh();
    }

    /**
     * The return tab (index 2) has no query, so refreshing while it is shown does nothing.
     */
    private void doRefresh() {
        if (jTabbedPane1.getSelectedIndex() == 0) {
            Refresh();
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            Refresh_detail();
        }
    }

    /**
     * The normal constructor sets saleType to SALE, so the FA form opens only when the FA
     * constructor was used.
     */
    private void doNew() {
        if (null != saleType && saleType.equalsIgnoreCase("FA")) {
            SalesFAForm f = SalesFAFormFactory.getDefault().
                    createSalesFAForm();
            ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
            // The form is added to the main frame before doNew, so it is on screen when it starts
            // a new sale.
            f.doNew();
        } else {
            SalesForm f = SalesFormFactory.getDefault().createSalesForm();
            ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
            f.doNew();
        }
    }

    /**
     * Requires the OPN right. The sale number is read from the current row of whichever tab is
     * shown, and nothing happens on the return tab or when the row has no sale number.
     */
    private void doEdit() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        // The open right is requested on the master object, whichever tab is active.
        dlgAuth.showAuth(OBJID, "OPN");
        // A null id ends the method silently, just as in doGenerateSRet.
        if (null == dlgAuth.getSelectedID()) {
            return;
        }
        // Uses the current master row, so a double click opens the row under the cursor.
        if (jTabbedPane1.getSelectedIndex() == 0) {
            if (dsv.getString("saleno") != null && dsv.getString("saleno").
                    length() > 0) {
                if (null != saleType && saleType.equalsIgnoreCase("FA")) {
                    SalesFAForm f = SalesFAFormFactory.getDefault().
                            createSalesFAForm();
                    ScreenManager.getMainFrame().addInternalFrame(f.
                            getFormComponent());
                    // The FA form gets the same sale number as the normal form would.
                    f.doEdit(dsv.getString("saleno"));
                } else {
                    SalesForm f = SalesFormFactory.getDefault().
                            createSalesForm();
                    ScreenManager.getMainFrame().addInternalFrame(f.
                            getFormComponent());
                    f.doEdit(dsv.getString("saleno"));
                }
            }
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            // On the detail tab the sale number comes from the current line, so two lines of one
            // sale open the same sale.
            if (dsv_detail.getString("saleno") != null && dsv_detail.getString(
                    "saleno").length() > 0) {
                if (null != saleType && saleType.equalsIgnoreCase("FA")) {
                    SalesFAForm f = SalesFAFormFactory.getDefault().
                            createSalesFAForm();
                    ScreenManager.getMainFrame().addInternalFrame(f.
                            getFormComponent());
                    f.doEdit(dsv_detail.getString("saleno"));
                } else {
                    SalesForm f = SalesFormFactory.getDefault().
                            createSalesForm();
                    ScreenManager.getMainFrame().addInternalFrame(f.
                            getFormComponent());
                    f.doEdit(dsv_detail.getString("saleno"));
                }
            }
        }
    }

    /**
     * All texts come from FrmBrowseSale resources through getResourcesUI. FA mode only changes the
     * title and the heading label.
     */
    private void initLang() {
        // isShowFA is already set by the constructor when initLang runs.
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
        // Gives the F3 key its caption; whether F3 is shown is decided in
        // jTabbedPane1StateChanged.
        jBStatusbarDialog1.setCaptF3(getResourcesUI("jBStatusbarDialog1.f3.text"));

        // The three button texts are replaced here, overriding the defaults from initComponents.
        btnGenerateSRet.setText(getResourcesUI("btnGenerateSRet.text"));
        jButton1.setText(getResourcesUI("jButton1.text"));
        btnGeneratePRcv1.setText(getResourcesUI("btnGeneratePRcv1.text"));

        // Tab titles are set by index, so this relies on the tab order from initComponents.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel3.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel4.TabTitle"));
        jTabbedPane1.setTitleAt(2, getResourcesUI("jPanel2.TabTitle"));
        ((TitledBorder) jPanel5.getBorder()).setTitle(getResourcesUI(
                "jPanel5.border.Title"));
        ((TitledBorder) jPanel8.getBorder()).setTitle(getResourcesUI(
                "jPanel8.border.Title"));
    }

    /**
     * Messages are looked up under FrmBrowseSale, so this form shares that form's resource keys;
     * the logger uses the same class.
     */
    @Override
    public String getResourcesUI(String key) {
        // Every lookup goes to FrmBrowseSale, so keys such as ex.custsame must exist in that
        // class's resources.
        return l.getMessageUI(FrmBrowseSale.class, key);
    }

    /**
     * Business-layer texts also come from FrmBrowseSale's key space.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmBrowseSale.class, key);
    }

    /**
     * Library texts follow the same rule.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmBrowseSale.class, key);
    }

    /**
     * The form itself is the component that callers add to the desktop.
     */
    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

}
