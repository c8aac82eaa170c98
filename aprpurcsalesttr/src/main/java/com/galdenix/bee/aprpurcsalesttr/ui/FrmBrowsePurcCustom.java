/*
 * Lists purchases in a tabbed browse window and lets the user open, print or turn them into a
 * purchase return. Tab 0 (Master) shows one row per purchase, with totals, paid amount, summed
 * return lines and down payment. Tab 1 (Detail) shows one row per purchase line. Tab 2 collects
 * ticked Detail lines, which are then handed to a new purchase return form. Each refresh builds a
 * WHERE clause from the filter widgets through JBSQL, then closes, re-queries and reopens a
 * QueryDataSet and rebinds the DataSetView behind each grid. The lastVendor, lastBranch, lastCrc,
 * lastIsTaxed and lastTaxInc fields persist across add clicks and keep every return line
 * consistent until the user clears the tab. In FA mode only fixed asset purchases are listed, and
 * only the Master tab is left.
 */
package com.galdenix.bee.aprpurcsalesttr.ui;

import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.Purc;
import com.galdenix.bee.bl.PurcD;
import com.galdenix.bee.bl.PurcTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Wh;
import com.galdenix.bee.bl.factory.AbstractPurcTransFactory;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.FrmBrowsePurc;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.PRetForm;
import com.galdenix.bee.ui.abstraction.PurcFAForm;
import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.bee.ui.abstraction.browse.BrowsePurcForm;
import com.galdenix.bee.ui.factory.form.PRetFormFactory;
import com.galdenix.bee.ui.factory.form.PurcFAFormFactory;
import com.galdenix.bee.ui.factory.form.PurcFormFactory;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboLunas;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPO;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.abstraction.BUIResources;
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
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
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

/**
 * Works as a BrowsePurcForm that other code can embed through getFormComponent. Its resource
 * lookups come from ResourceGetter and are all keyed under FrmBrowsePurc. The three grids map to
 * tab indexes 0, 1 and 2, set by the order in which initComponents adds the tabs. Every index
 * check in this class depends on that order.
 */
public class FrmBrowsePurcCustom extends InternalFrameBrowse implements BrowsePurcForm, ResourceGetter, ReportConstants {

    /**
     * Passed to the report error dialog when building or filling the invoice report fails.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmBrowsePurcCustom.class);
    /**
     * Master dataset. Refresh closes it, gives it a new QueryDescriptor and reopens it, so no rows
     * survive from one refresh to the next.
     */
    QueryDataSet qds;
    /**
     * View over qds's storage, bound to jBdbTable1. The print handler and OK read the current or
     * ticked Master rows through it, not through qds.
     */
    DataSetView dsv;
    /**
     * Detail dataset and its view, bound to jBdbTable2. The add handler and both validators move
     * the view's cursor row by row.
     */
    QueryDataSet qds_detail;
    DataSetView dsv_detail;
    /**
     * Return-line dataset and its view, bound to jBdbTable3. After the LIMIT 0 query it is filled
     * only in memory through addRow. Refresh_PRet is the only thing that empties it.
     */
    QueryDataSet qds_pret;
    DataSetView dsv_pret;
    /**
     * Row template for qds_pret. It is recreated by each Refresh_PRet, so it always has the
     * current return dataset's columns.
     */
    DataRow dr;
    /**
     * Values remembered from the first line ever added to the return tab; null means nothing has
     * been added yet. validateDataToImport sets them, and only the clear-all button resets them.
     * Refresh_PRet alone leaves them as they are.
     */
    String lastVendor = null;
    String lastBranch = null;
    String lastCrc = null;
    Boolean lastIsTaxed = null;
    Boolean lastTaxInc = null;
    /**
     * True only when a constructor received "FA" in any letter case. Both queries, both grid
     * setups, the tab listener and F3 read it.
     */
    private boolean isShowFA;
    /**
     * Search text for purchase numbers. It is non-null only while f1Action is running. Refresh and
     * Refresh_detail both read it.
     */
    String PurcNo = null;
    /**
     * Line PID search text. f3Action sets it for one call, and only Refresh_detail reads it.
     */
    String PID = null;
    /**
     * Document number search text. f3Action sets it for one call, and only Refresh reads it.
     */
    String DocNo = null;
    /**
     * Stays null with the no-argument constructor. doNew and OK test it null-safely to choose
     * between the fixed asset and normal purchase forms. Their choice matches isShowFA.
     */
    String purcType;
    /**
     * Message source for every caption and resource text. getResourcesUI, getResourcesBL and
     * getResourcesLib all go through it.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * OBJID guards opening purchases (OPN) and is given to the toolbar. OBJID_PRET guards showing
     * the return controls (ENB) and creating a return (NEW).
     */
    static final String OBJID = "215005";
    static final String OBJID_PRET = "215006";

    /**
     * Holds the GroupLayout of jPanel11 and then of jPanel13 during FA setup in initBrowsePurc.
     */
    GroupLayout gl;
    GroupLayout gl2;

    /**
     * The last filled report and the last loaded template. Each print overwrites both.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    /**
     * Read once when the form is created; registry changes apply only to forms opened afterwards.
     */
    private final boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
    /**
     * Number of blank rows passed to the invoice data source. It is also the pre-filled value and
     * the fallback of the blank-row prompt. Like config_rowprint, it is read once per form.
     */
    private final int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");

    /**
     * Creates new form FrmBrowsePurcCustom
     */
    public FrmBrowsePurcCustom() {
        super();
        // The three views must exist before initBrowsePurc runs, because initComponents passes
        // them to setDataSet on the three grids.
        qds = new QueryDataSet();
        dsv = new DataSetView();
        qds_detail = new QueryDataSet();
        dsv_detail = new DataSetView();
        qds_pret = new QueryDataSet();
        dsv_pret = new DataSetView();
        // purcType stays null here, so doNew and OK pick the normal purchase forms.
        isShowFA = false;
        // initBrowsePurc runs the Master and Detail queries. Refresh_PRet then opens the empty
        // return dataset that jBdbTable3 was already bound to, and creates dr.
        initBrowsePurc();
        Refresh_PRet();
    }

    /**
     * purcType "FA" switches to fixed asset mode; any other value uses normal purchases. A null
     * purcType throws here. Like the no-argument constructor, this one calls
     * Refresh_PRet.
     */
    public FrmBrowsePurcCustom(String purcType) {
        super();
        // Same setup as the no-argument constructor. Only purcType and the FA flag differ.
        qds = new QueryDataSet();
        dsv = new DataSetView();
        qds_detail = new QueryDataSet();
        dsv_detail = new DataSetView();
        qds_pret = new QueryDataSet();
        dsv_pret = new DataSetView();
        this.purcType = purcType;
        // The match ignores case, so "fa" also turns on fixed asset mode.
        if (purcType.equalsIgnoreCase("FA")) {
            isShowFA = true;
        }
        initBrowsePurc();
        Refresh_PRet();
    }

    /**
     * Shared setup for both constructors. The order matters: initComponents creates the widgets,
     * and initLang sets titles on all three tabs, including index 2. Both must run before any tab
     * is removed below, or setTitleAt(2) would be out of range.
     */
    private void initBrowsePurc() {
        initComponents();
        initLang();
        // Runs after initComponents, since it needs the three grids to exist.
        initForm();
        // The toolbar is tied to the Master object id. Return rights are checked separately under
        // OBJID_PRET further down.
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        // FA (fixed asset) mode shows only the Master tab. Tabs are removed from the highest index
        // down: index 2 first, then index 1. Removing index 1 first would shift the return tab
        // down and make the second removal hit the wrong tab.
        if (isShowFA) {
            // The return tab's panel is disabled before that tab is removed from the pane.
            BUtil.setEnabledPanel(jPanel2, false);

            // With setHonorsVisibility, GroupLayout leaves no space for a hidden component.
            // Without it, the hidden labels and buttons would still reserve empty gaps.
            gl = (GroupLayout) jPanel11.getLayout();
            gl.setHonorsVisibility(jLabel18, Boolean.TRUE);
            gl.setHonorsVisibility(jLabel17, Boolean.TRUE);
            gl.setHonorsVisibility(btnGeneratePRcv, Boolean.TRUE);
            jTabbedPane1.removeTabAt(2);
            //Hilangkan panel generate retur perolehan
            jPanel11.setVisible(false);

            // Same treatment for the dept and project row of the Detail filter panel.
            // Refresh_detail still passes pikDept1 and pikPrj1 to ANDFilterPicker even while they
            // are hidden.
            gl = (GroupLayout) jPanel13.getLayout();
            gl.setHonorsVisibility(lblDept, Boolean.TRUE);
            gl.setHonorsVisibility(lblPrj, Boolean.TRUE);
            gl.setHonorsVisibility(pikDept1, Boolean.TRUE);
            gl.setHonorsVisibility(pikPrj1, Boolean.TRUE);
            lblDept.setVisible(false);
            lblPrj.setVisible(false);
            pikDept1.setVisible(false);
            pikPrj1.setVisible(false);
            // Printing is off in FA mode. The tab listener keeps it off when the tab changes.
            jBToolbar1.setEnablePrint(false);
            // After this removal only the Master tab is left. Refresh_detail below still runs and
            // fills the Detail dataset, although no tab shows it.
            jTabbedPane1.removeTabAt(1);
            //Hilangkan tab detail
        }
        // Sets the Master period before the first Master query, which reads jBOSPeriode1.
        UIMgr.setPeriode(jBOSPeriode1, 0);
        ScreenManager.setCenter(this);
        // Puts keyboard focus on the Master grid when the form first appears.
        jBdbTable1.requestFocus();
        // Index 0 of the approval combo is "All", so the first load is unfiltered by approval.
        jCboApr.setSelectedIndex(0);
        // When purchase approval is enabled, the approval combos replace the draft combos on both
        // tabs. Approved maps to isdraft=false, Not Approved to isdraft=true. Setting the hidden
        // draft combo to -1 makes its key null, so it adds no extra isdraft filter.
        if (Reg.getInstance().getValueBoolean("APR_ENB_PURC")) {
            apr2.setVisible(true);
            jCboApr1.setVisible(true);
            draft2.setVisible(false);
            jCboIsDraft1.setVisible(false);
            apr1.setVisible(true);
            jCboApr.setVisible(true);
            draft1.setVisible(false);
            jCboIsDraft2.setVisible(false);
            jCboIsDraft1.setSelectedIndex(-1);
        } else {
            apr2.setVisible(false);
            jCboApr1.setVisible(false);
            draft1.setVisible(true);
            jCboIsDraft1.setVisible(true);
            apr1.setVisible(false);
            jCboApr.setVisible(false);
            draft2.setVisible(true);
            jCboIsDraft2.setVisible(true);
            // Without approval, the draft combo starts at index 1, which Refresh turns into an
            // isdraft filter on the first load.
            jCboIsDraft1.setSelectedIndex(1);
        }
        // The Master query runs here, after the filters above are set. The detail query runs only
        // after its own period and approval defaults are set.
        Refresh();
        // Detail defaults are set only after the Master refresh. Neither query depends on the
        // other tab's widgets.
        UIMgr.setPeriode(jBOSPeriode2, 0);
        jBdbTable2.requestFocus();
        // Detail approval starts at All. jCboIsDraft2 gets no index here, so its starting
        // selection is whatever JCboIsDraft starts with.
        jCboApr1.setSelectedIndex(0);
        Refresh_detail();

        // On the Master tab F3 searches by document number, so its caption starts with the docno
        // text. The tab listener later switches it between docno and PID.
        if (!isShowFA) {
            jBStatusbarDialog1.setShowF3(true);
            jBStatusbarDialog1.setCaptF3(getResourcesUI("jBStatusbarDialog1.f3.docno.text"));
        } else {
            jBStatusbarDialog1.setShowF3(false);
        }

        // Whether purchase returns may be created is checked once at construction, under
        // OBJID_PRET. Without the "ENB" right, the add-to-return controls are both disabled and
        // hidden.
        boolean pretEnabled = BAuthMgr.getDefault().getAuth(OBJID_PRET, "ENB");

        jLabel18.setEnabled(pretEnabled);
        jLabel18.setVisible(pretEnabled);
        jLabel17.setEnabled(pretEnabled);
        jLabel17.setVisible(pretEnabled);
        btnGeneratePRcv.setEnabled(pretEnabled);
        btnGeneratePRcv.setVisible(pretEnabled);
        // the retur tab is already gone in FA mode
        if (!pretEnabled && jTabbedPane1.getTabCount() > 2) {
            jTabbedPane1.remove(2);
        }
        // This browse form never saves, so save-as-draft stays disabled.
        jBToolbar1.setEnableSaveDraft(false);
    }

    private void initForm() {
        // All three grids get the same read-only setting. initTable and initTable_detail then make
        // the "check" column editable per column.
        boolean tableIsRO = true;
        TableUtil.setReadOnlyTable(jBdbTable1, tableIsRO);
        TableUtil.setReadOnlyTable(jBdbTable2, tableIsRO);
        TableUtil.setReadOnlyTable(jBdbTable3, tableIsRO);
    }

    /**
     * Reloads the Master tab from the current filters. PurcNo and DocNo are set only for the
     * duration of one F1/F3 search.
     */
    private void Refresh() {
        // "false as check" gives every row an unticked box. Sisa is total minus paid, for example
        // total 1000 and paidamt 400 gives 600. retur sums pretd.subtotal over the purchase's
        // return lines; with none, the LEFT JOIN leaves it null. fPOPurc is a database function
        // called for each purchase. initTable reads the Sisa and PONo aliases as "sisa" and
        // "pono". purcdate is cast to text, so the Master grid shows it as a string.
        String sqlPurc
                = "SELECT "
                + "false as check, "
                + "p.purcno, "
                + "CAST(p.purcdate AS VARCHAR), "
                + "bp.bpname, "
                + "c.crcsymbol, "
                + "p.total, "
                + "p.paidamt, "
                + "CAST((p.total-p.paidamt) AS NUMERIC(19,4)) as Sisa,"
                + " CAST(SUM(pr.subtotal) AS NUMERIC(19,4)) as retur,"
                + " fPOPurc(p.PurcNo) AS PONo,"
                + " docno,"
                + " isdraft,"
                + " br.branchname, "
                + "dp.dpamt, "
                + "dp.usedamt, "
                + "dp.dpbal "
                + "FROM "
                + "purc p "
                + "JOIN bp ON p.vendorid=bp.bpid "
                + "LEFT JOIN branch br ON br.branchid=p.branchid "
                + "JOIN crc c ON c.crcid=p.crcid "
                + "LEFT JOIN pretd pr ON pr.purcno=p.purcno "
                + "LEFT JOIN dp ON dp.refno=p.purcno ";

        // The SELECT text and the conditions are kept apart. JBSQL.ANDFilter appends each
        // condition to filter, and setWHERE attaches them all to sql at the end.
        StringBuffer sql = new StringBuffer(sqlPurc);
        StringBuffer filter = new StringBuffer();
        // Null or empty search text adds no purchase number filter. filterUpperLike builds a
        // case-insensitive match.
        if (PurcNo != null && PurcNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("p.purcno", PurcNo));
        }
        if (DocNo != null && DocNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("p.docno", DocNo));
        }
        // Only purchases dated inside the Master period are kept.
        JBSQL.ANDFilterPeriode(filter, "p.purcdate", jBOSPeriode1);
        // Unlike Refresh_detail, the vendor picker is applied here without checking its key for
        // null first.
        JBSQL.ANDFilterPicker(filter, "p.vendorid", pikVendor1);
        // Approval combo indexes: 0 All (no filter), 1 Approved (isdraft=false), 2 Not Approved
        // (isdraft=true).
        if (jCboApr.getSelectedIndex() == 1) {
            JBSQL.ANDFilter(filter, "p.isdraft=false");
        } else if (jCboApr.getSelectedIndex() == 2) {
            JBSQL.ANDFilter(filter, "p.isdraft=true");
        }
        // The key is pasted into the SQL as text. If approval is off and the combo's key is false,
        // the clause reads p.isdraft=false. With approval on, index -1 gives a null key and the
        // clause is skipped.
        if (jCboIsDraft1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "p.isdraft=" + jCboIsDraft1.getKeyValue());
        }
        // Term type and branch filters are added only when their combos hold a key.
        if (jCboTermType1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "p.termtype", jCboTermType1);
        }
        // Pay status: key "F" keeps only rows with paystatus 'F'. Any other key keeps every other
        // status. Selection index -1 means no filter.
        if (jCboLunas1.getSelectedIndex() != -1) {
            if (jCboLunas1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "p.paystatus='F'");
            } else {
                JBSQL.ANDFilter(filter, "p.paystatus<>'F'");
            }
        }
        if (jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "p.branchid", jCboBranch1);
        }
        // Purchase type decides which purchases this browse lists: 'FA' in fixed asset mode, 'P'
        // otherwise.
        if (isShowFA) {
            JBSQL.ANDFilter(filter, "p.purctype='FA'");
        } else {
            JBSQL.ANDFilter(filter, "p.purctype='P'");
        }
        // Rows with _xt set are always excluded.
        JBSQL.ANDFilter(filter, "p._xt=FALSE");
        // setWHERE must run before setGROUPBY, so that the WHERE clause comes before GROUP BY in
        // the text.
        JBSQL.setWHERE(sql, filter);
        // Every non-aggregated selected column must be listed here because retur uses SUM. Adding
        // a column to the SELECT without adding it here breaks the query.
        JBSQL.setGROUPBY(sql, "p.purcno, p.purcdate, bp.bpname, c.crcsymbol, p.total, p.paidamt, p.docno, p.isdraft, p.crcid,br.branchname, dp.dpamt, dp.usedamt, dp.dpbal");

        // The dataset is closed before a new query is set, so a refresh replaces the rows instead
        // of adding to them.
        if (qds.isOpen()) {
            qds.close();
        }

        // Only the Master query turns metadata updates off. The detail and return datasets keep
        // the default.
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
        // Every Master column is marked as a row id. The detail and return datasets mark only
        // purcno.
        qds.setAllRowIds(true);
        // Column captions and widths can only be set once the opened query has created the
        // columns. The view is bound afterwards.
        initTable();
        if (dsv.isOpen()) {
            dsv.close();
        }

        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Reloads the Detail tab with one row per purchase line. Rows are sorted newest purchase
     * first. The hidden purc and purcd columns carry what the return form needs when lines are
     * copied to the return tab.
     */
    private void Refresh_detail() {
        // One row per purcd line. The inner joins to bp and wh drop lines whose vendor or
        // warehouse has no match, while dept and project are optional. The header discount keeps
        // the name discexp and the line discount is aliased discexp_detail, so both can be copied
        // to the return tab. Columns after isdraft are copied into dr by the add handler.
        StringBuffer sql_detail = new StringBuffer("SELECT "
                + "false as check, "
                + "p.purcno, "
                + "p.purcdate, "
                + "b.bpname, "
                + "w.whname, pd.itemid, pd.itemdesc, pd.pid, pd.qty, pd.unit, pd.qtyx, pd.listprice, "
                + "pd.taxid, pd.discexp as discexp_detail, pd.pono, d.deptname, pr.prjname, "
                + "br.branchname, "
                + "pd.purcdnote, "
                + "p.isdraft, "
                + //table purc
                "p.vendorid, "
                + "p.istaxed, "
                + "p.taxinc, "
                + "p.crcid, "
                + "p.excrate, "
                + "p.fisrate, "
                + "p.termtype, "
                + "p.discexp, "
                + "p.freight, "
                + "p.branchid, "
                + "p.purcnote, "
                + //table purcd
                "pd.whid, "
                + "pd.purcdno, "
                + "pd.deptid, "
                + "pd.prjid "
                + "FROM purc p "
                + "JOIN bp b ON p.vendorid=b.bpid "
                + "LEFT JOIN branch br ON br.branchid=p.branchid "
                + "JOIN purcd pd ON p.purcno=pd.purcno "
                + "JOIN wh w ON pd.whid=w.whid "
                + "LEFT JOIN dept d ON pd.deptid=d.deptid "
                + "LEFT JOIN prj pr ON pd.prjid=pr.prjid");
        // Same filter pattern as Refresh. Here vendor and PO pickers are null-checked, and both
        // the draft and approval combos may add isdraft conditions.
        StringBuffer filter = new StringBuffer();
        if (PurcNo != null && PurcNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("p.purcno", PurcNo));
        }
        // The PID filter is set only by F3 on this tab, and is cleared again right after the
        // refresh.
        if (PID != null && PID.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("pd.pid", PID));
        }
        // Detail lines are filtered by their purchase's date through jBOSPeriode2, which is
        // separate from the Master period.
        JBSQL.ANDFilterPeriode(filter, "p.purcdate", jBOSPeriode2);
        if (pikVendor2.getKeyValue() != null) {
            JBSQL.ANDFilterPicker(filter, "p.vendorid", pikVendor2);
        }
        if (pikPO1.getKeyValue() != null) {
            // The PO filter matches the line's own pono, not the header's.
            JBSQL.ANDFilterPicker(filter, "pd.pono", pikPO1);
        }
        // Draft and approval checks are both applied when set. For example, draft key true with
        // approval index 1 gives p.isdraft=true AND p.isdraft=false, which matches no rows.
        if (jCboIsDraft2.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "p.isdraft=" + jCboIsDraft2.getKeyValue());
        }
        if (jCboApr1.getSelectedIndex() == 1) {
            JBSQL.ANDFilter(filter, "p.isdraft=false");
        } else if (jCboApr1.getSelectedIndex() == 2) {
            JBSQL.ANDFilter(filter, "p.isdraft=true");
        }
        if (jCboTermType2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "p.termtype", jCboTermType2);
        }
        // Same pay status rule as on the Master tab, read from jCboLunas2.
        if (jCboLunas2.getSelectedIndex() != -1) {
            if (jCboLunas2.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "p.paystatus='F'");
            } else {
                JBSQL.ANDFilter(filter, "p.paystatus<>'F'");
            }
        }
        if (jCboBranch2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "p.branchid", jCboBranch2);
        }
        if (isShowFA) {
            JBSQL.ANDFilter(filter, "p.purctype='FA'");
        } else {
            JBSQL.ANDFilter(filter, "p.purctype='P'");
        }
        // These pickers are applied without a null check, unlike the vendor and PO pickers above.
        JBSQL.ANDFilterPicker(filter, "pd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "pd.prjid", pikPrj1);
        JBSQL.ANDFilterPicker(filter, "pd.itemid", pikItem1);
        // Rows with _xt set are excluded here too, after all widget filters.
        JBSQL.ANDFilter(filter, "p._xt=FALSE");
        JBSQL.setWHERE(sql_detail, filter);
        // Newest purchase first. Lines of one purchase stay together because purcno is the second
        // sort key.
        JBSQL.setORDERBY(sql_detail, "p.purcdate desc, p.purcno desc");

        if (qds_detail.isOpen()) {
            qds_detail.close();
        }

        // Unlike Refresh, the metadata update mode is left at its default here.
        qds_detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql_detail.toString()));
        qds_detail.open();
        // purcno is marked as the row id of the detail dataset.
        qds_detail.setRowId("purcno", true);
        // Captions and visibility can only be set after open, because the columns come from the
        // query result.
        initTable_detail(qds_detail);
        if (dsv_detail.isOpen()) {
            dsv_detail.close();
        }

        // The view is rebound to the new storage, so jBdbTable2 shows the reloaded rows.
        dsv_detail.setStorageDataSet(qds_detail.getStorageDataSet());
        dsv_detail.open();
    }

    /**
     * Resets the return tab to an empty dataset with the same columns as the detail query, apart
     * from order. Any lines already added are discarded.
     */
    private void Refresh_PRet() {
        // LIMIT 0: only the column structure is needed, rows are added from the detail tab
        StringBuilder sql_detail = new StringBuilder(
                "SELECT "
                + "false as check, "
                + "p.purcno, "
                + "p.purcdate, "
                + "b.bpname, "
                + "br.branchname, "
                + "w.whname, "
                + "pd.itemid, "
                + "pd.itemdesc, "
                + "pd.pid, "
                + "pd.qty, "
                + "pd.unit, "
                + "pd.qtyx, "
                + "pd.listprice, "
                + "p.discexp, "
                + "pd.discexp as discexp_detail, "
                + "pd.taxid, "
                + "pd.pono, "
                + "d.deptname, pr.prjname, "
                + "pd.purcdnote, "
                + "p.isdraft, "
                + //table purc
                "p.vendorid, "
                + "p.istaxed, "
                + "p.taxinc, "
                + "p.crcid, "
                + "p.excrate, "
                + "p.fisrate, "
                + "p.termtype, "
                + "p.freight, "
                + "p.branchid, "
                + "p.purcnote, "
                + //table purcd
                "pd.whid, "
                + "pd.purcdno, "
                + "pd.deptid, "
                + "pd.prjid "
                + "FROM purc p "
                + "JOIN bp b ON p.vendorid=b.bpid "
                + "LEFT JOIN branch br ON br.branchid=p.branchid "
                + "JOIN purcd pd ON p.purcno=pd.purcno "
                + "JOIN wh w ON pd.whid=w.whid "
                + "LEFT JOIN dept d ON pd.deptid=d.deptid "
                + "LEFT JOIN prj pr ON pd.prjid=pr.prjid LIMIT 0");
        // Closing first means the old return lines are dropped, not kept alongside the new empty
        // result.
        if (qds_pret.isOpen()) {
            qds_pret.close();
        }

        // Every column the add handler writes into dr by name has to appear in this SELECT.
        qds_pret.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql_detail.toString()));
        qds_pret.open();
        // purcno is the row id, as in the Detail dataset.
        qds_pret.setRowId("purcno", true);
        // Uses the same grid setup as Detail, so return lines look like the lines they were copied
        // from.
        initTable_detail(qds_pret);
        if (dsv_pret.isOpen()) {
            dsv_pret.close();
        }
        // jBdbTable3 was bound to dsv_pret in initComponents. Reopening the view over the new
        // storage refreshes that grid.
        dsv_pret.setStorageDataSet(qds_pret.getStorageDataSet());
        dsv_pret.open();
        // dr is a reusable row template matching the return dataset's columns. The add handler
        // fills it and appends a copy of its values for each ticked line.
        dr = new DataRow(qds_pret);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every widget is created before any layout or listener refers to it, which the later
        // setup in this method relies on.
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jPanel7 = new JPanel();
        apr1 = new JLabel();
        jLabel3 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel6 = new JLabel();
        jCboLunas1 = new JCboLunas();
        jCboApr = new JBdbComboBox();
        jCboIsDraft1 = new JCboIsDraft();
        draft1 = new JLabel();
        jPanel8 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel2 = new JLabel();
        pikVendor1 = new PikVendor();
        jLabel5 = new JLabel();
        jCboTermType1 = new JCboTermType();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel6 = new JPanel();
        jPanel9 = new JPanel();
        jPanel10 = new JPanel();
        jCboLunas2 = new JCboLunas();
        jLabel9 = new JLabel();
        jLabel4 = new JLabel();
        jCboBranch2 = new JCboBranch();
        jCboApr1 = new JBdbComboBox();
        apr2 = new JLabel();
        jCboIsDraft2 = new JCboIsDraft();
        draft2 = new JLabel();
        jPanel12 = new JPanel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jBOSPeriode2 = new JBOSPeriode();
        pikVendor2 = new PikVendor();
        pikItem1 = new PikItem();
        jLabel13 = new JLabel();
        pikPO1 = new PikPO();
        jPanel13 = new JPanel();
        lblDept = new JLabel();
        pikDept1 = new PikDept();
        lblPrj = new JLabel();
        pikPrj1 = new PikPrj();
        jLabel14 = new JLabel();
        jCboTermType2 = new JCboTermType();
        jScrollPane2 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jPanel11 = new JPanel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        btnGeneratePRcv = new JButton();
        jPanel2 = new JPanel();
        jScrollPane3 = new JScrollPane();
        jBdbTable3 = new JBdbTable();
        jPanel5 = new JPanel();
        jButton1 = new JButton();
        btnGeneratePRcv1 = new JButton();
        jLabel19 = new JLabel();
        jLabel21 = new JLabel();
        jBToolbar1 = new JBToolbar();
        labelForm = new JFormLabel();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // The frame can be closed, minimised, maximised and resized. Its title is replaced by
        // initLang.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Daftar Pembelian | Pembelian");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jTabbedPane1.setFont(BUIResources.getDefaultFontBold());
        // Every tab switch goes through jTabbedPane1StateChanged. That includes the switch made by
        // the add handler.
        jTabbedPane1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        // initLang casts this border to TitledBorder to retitle it, so it must stay a titled
        // border.
        jPanel4.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, BUIResources.getDefaultFontBold()));
        jPanel4.setOpaque(false);

        apr1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        apr1.setHorizontalAlignment(SwingConstants.TRAILING);
        // apr1, apr2, draft1 and draft2 are not retitled in initLang, so these texts are the ones
        // shown.
        apr1.setText("Approval:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel3.setText("Cabang:");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel6.setText("Lunas:");

        jCboApr.setBackground(new Color(255, 255, 255));
        // Refresh reads this combo only by index: 0 All, 1 Approved, 2 Not Approved. Reordering
        // the items changes which isdraft filter is applied.
        jCboApr.setModel(new DefaultComboBoxModel<>(new String[] { "All", "Approved", "Not Approved" }));

        draft1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        draft1.setHorizontalAlignment(SwingConstants.TRAILING);
        draft1.setText("Draft:");

        // The approval and draft rows sit directly under each other with no gap. initBrowsePurc
        // shows only one of the two pairs.
        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                                .addComponent(apr1, GroupLayout.Alignment.TRAILING)
                                .addComponent(draft1, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel3, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jCboLunas1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jCboApr, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jCboIsDraft1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jCboBranch1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel6)
                                .addComponent(jCboLunas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(apr1)
                                .addComponent(jCboApr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(draft1)
                                .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel3)
                                .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("Periode:");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Vendor:");

        pikVendor1.setOpaque(false);

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel5.setText("Termin:");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel8Layout.createSequentialGroup()
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jCboTermType1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                        .addGap(24, 24, 24))
        );
        jPanel8Layout.setVerticalGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel8Layout.createSequentialGroup()
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel1)
                                .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                                .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel5))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(266, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jPanel7, 0, 0, Short.MAX_VALUE)
                                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );

        // The grid is bound to dsv before Refresh has opened it.
        jBdbTable1.setDataSet(dsv);
        // A double click on the Master grid opens the purchase through OK.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING)
                                .addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 337, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        // Master is added first, so its index is 0.
        jTabbedPane1.addTab("Master", jPanel3);

        jPanel9.setBorder(BorderFactory.createTitledBorder(null, "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, BUIResources.getDefaultFontBold()));
        jPanel9.setOpaque(false);

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Lunas:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel4.setText("Cabang:");

        jCboApr1.setBackground(new Color(255, 255, 255));
        // Same item order as jCboApr. Refresh_detail reads it by index with the same 0, 1 and 2
        // meanings.
        jCboApr1.setModel(new DefaultComboBoxModel<>(new String[] { "All", "Approved", "Not Approved" }));
        jCboApr1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboApr1ActionPerformed(evt);
            }
        });

        apr2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        apr2.setHorizontalAlignment(SwingConstants.TRAILING);
        apr2.setText("Approval:");

        jCboIsDraft2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboIsDraft2ActionPerformed(evt);
            }
        });

        draft2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        draft2.setHorizontalAlignment(SwingConstants.TRAILING);
        draft2.setText("Draft:");

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel10Layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(apr2, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel9, GroupLayout.Alignment.TRAILING)
                                .addComponent(draft2, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel4, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jCboLunas2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jCboApr1, GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
                                .addComponent(jCboIsDraft2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jCboBranch2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        jPanel10Layout.setVerticalGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel10Layout.createSequentialGroup()
                        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jCboLunas2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel9))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(apr2)
                                .addComponent(jCboApr1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, 0)
                        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(draft2)
                                .addComponent(jCboIsDraft2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel4))
                        .addContainerGap())
        );

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel10.setText("Item:");

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel11.setText("Vendor:");

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel12.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel12.setText("Periode:");

        pikVendor2.setOpaque(false);

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel13.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel13.setText("No.Order:");

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel12Layout.createSequentialGroup()
                        .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel13, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel10, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel12, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(pikPO1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(pikVendor2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(24, 24, 24))
        );
        jPanel12Layout.setVerticalGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel12Layout.createSequentialGroup()
                        .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel12)
                                .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                                .addComponent(pikVendor2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel10)
                                .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel12Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel13)
                                .addComponent(pikPO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        lblDept.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblDept.setText("Dept.:");

        lblPrj.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblPrj.setText("Project:");

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel14.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel14.setText("Termin:");

        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel13Layout.createSequentialGroup()
                        .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lblDept, GroupLayout.Alignment.TRAILING)
                                .addComponent(lblPrj, GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel14, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jCboTermType2, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                                .addComponent(pikDept1, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
                                .addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        jPanel13Layout.setVerticalGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel13Layout.createSequentialGroup()
                        .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lblDept)
                                .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(7, 7, 7)
                        .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lblPrj)
                                .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel13Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jCboTermType2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel14))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel9Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel9Layout.setVerticalGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel9Layout.createSequentialGroup()
                        .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jPanel10, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanel12, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanel13, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );

        // The Detail grid shows dsv_detail. Its click handler opens a purchase on a double click
        // or toggles a tick on the "#" column.
        jBdbTable2.setDataSet(dsv_detail);
        jBdbTable2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable2MouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable2);

        // Underlined HTML text makes the label look like a link. A click ticks every Detail row
        // through setCheckboxDetail.
        jLabel17.setFont(BUIResources.getDefaultFont());
        jLabel17.setText("<html><u>Centang Semua</u></html>");
        jLabel17.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel17MouseClicked(evt);
            }
        });

        // A click clears every tick on the Detail tab.
        jLabel18.setFont(BUIResources.getDefaultFont());
        jLabel18.setText("<html><u>Jangan Centang Semua</u></html>");
        jLabel18.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel18MouseClicked(evt);
            }
        });

        btnGeneratePRcv.setFont(BUIResources.getDefaultFontBold());
        // The icon must be on the classpath. getResource returns null otherwise, and the ImageIcon
        // constructor then fails, which stops the form from being built.
        btnGeneratePRcv.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/tambah_item.png")));
        // btnGeneratePRcv1 on the return tab uses the same mnemonic. The two buttons are on
        // different tabs.
        btnGeneratePRcv.setMnemonic('G');
        btnGeneratePRcv.setText("Tambah");
        // Adds the ticked Detail lines to the return tab through btnGeneratePRcvActionPerformed.
        btnGeneratePRcv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGeneratePRcvActionPerformed(evt);
            }
        });

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel11Layout.createSequentialGroup()
                        .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnGeneratePRcv))
        );
        jPanel11Layout.setVerticalGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(btnGeneratePRcv)
        );

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jScrollPane2, GroupLayout.Alignment.LEADING)
                                .addComponent(jPanel11, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanel9, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(12, 12, 12))
        );
        jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        // Detail is added second, so its index is 1. FA mode later removes it.
        jTabbedPane1.addTab("Detail", jPanel6);

        // The return grid is bound to dsv_pret, which Refresh_PRet opens after initBrowsePurc.
        jBdbTable3.setDataSet(dsv_pret);
        jBdbTable3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable3MouseClicked(evt);
            }
        });
        jScrollPane3.setViewportView(jBdbTable3);

        jButton1.setFont(BUIResources.getDefaultFontBold());
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/clean.gif")));
        jButton1.setMnemonic('C');
        jButton1.setText("Hapus Semua");
        // The clear-all button asks for confirmation, then empties the return tab and forgets the
        // remembered header values.
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        btnGeneratePRcv1.setFont(BUIResources.getDefaultFontBold());
        btnGeneratePRcv1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png")));
        btnGeneratePRcv1.setMnemonic('G');
        btnGeneratePRcv1.setText("Generate Retur Pembelian");
        // Starts doGeneratePRet, which needs the NEW right before anything is opened.
        btnGeneratePRcv1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGeneratePRcv1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButton1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnGeneratePRcv1))
        );
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnGeneratePRcv1)
                        .addComponent(jButton1))
        );

        jLabel19.setFont(BUIResources.getDefaultFont());
        jLabel19.setText("<html><u>Centang Semua</u></html>");
        // Ticks or unticks every return line. doGeneratePRet counts these ticks.
        jLabel19.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel19MouseClicked(evt);
            }
        });

        jLabel21.setFont(BUIResources.getDefaultFont());
        jLabel21.setText("<html><u>Jangan Centang Semua</u></html>");
        jLabel21.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel21MouseClicked(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(jScrollPane3, GroupLayout.Alignment.LEADING)
                                .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                                        .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
        );

        // The return tab is added last, so its index is 2. It may be removed in initBrowsePurc.
        jTabbedPane1.addTab("Generate Retur Pembelian", jPanel2);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jTabbedPane1)
                        .addContainerGap())
        );

        // Edit, print, new and refresh are the only toolbar actions wired to handlers. The cancel,
        // delete, void, save and open listeners below do nothing, and most of those buttons start
        // disabled.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        // The toolbar listener passes each of the four handled events to a private handler on this
        // form.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarPrintPerformed(evt);
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
        });

        labelForm.setText("DAFTAR PEMBELIAN");

        // F1 keeps this caption for the form's lifetime; initLang does not change it. F2 is
        // hidden.
        jBStatusbarDialog1.setCaptF1("Cari Nomor");
        jBStatusbarDialog1.setShowF2(false);

        // The content pane stacks the toolbar, the form label, the tab panel and the status bar
        // from top to bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(labelForm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                .addComponent(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, 952, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                        .addGap(4, 4, 4)
                        .addComponent(labelForm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(5, 5, 5)
                        .addComponent(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame from the preferred sizes of the texts set so far. initLang changes those
        // texts afterwards.
        pack();
    }// </editor-fold>

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        // Refresh from the toolbar does the same as F5 and reloads only the visible tab.
        doRefresh();
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        // Edit from the toolbar goes through OK, so it asks for the OPN right first.
        doEdit();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        // New opens a blank purchase form and needs no auth check here.
        doNew();
    }

    /**
     * Tab indexes: 0 Master, 1 Detail, 2 return. On the return tab, search keys, edit and print
     * are all off. Print is on only on Master and outside FA mode.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 1) {
            // On the Detail tab F3 searches by PID, and the caption says so. Going back to Master
            // restores the docno caption.
            jBStatusbarDialog1.setCaptF3(getResourcesUI("jBStatusbarDialog1.f3.pid.text"));
            jBStatusbarDialog1.setShowF1(true);
            if (!isShowFA) {
                jBStatusbarDialog1.setShowF3(true);
            } else {
                jBStatusbarDialog1.setShowF3(false);
            }
            jBStatusbarDialog1.setShowF5(true);
            jBToolbar1.setEnableEdit(true);
            // Print stays off on Detail because the print handler reads ticks only from the Master
            // view.
            jBToolbar1.setEnablePrint(false);
        } else if (jTabbedPane1.getSelectedIndex() == 2) {
            jBStatusbarDialog1.setShowF1(false);
            jBStatusbarDialog1.setShowF3(false);
            jBStatusbarDialog1.setShowF5(false);
            // Edit is off on the return tab, and OK would open nothing there anyway.
            jBToolbar1.setEnableEdit(false);
            jBToolbar1.setEnablePrint(false);
        } else {
            jBStatusbarDialog1.setCaptF3(getResourcesUI("jBStatusbarDialog1.f3.docno.text"));
            jBStatusbarDialog1.setShowF1(true);
            jBStatusbarDialog1.setShowF3(true);
            jBStatusbarDialog1.setShowF5(true);
            jBToolbar1.setEnableEdit(true);
            if (!isShowFA) {
                jBToolbar1.setEnablePrint(true);
            } else {
                jBToolbar1.setEnablePrint(false);
            }
        }
    }

    private void jLabel21MouseClicked(MouseEvent evt) {
        // Unticks every return line. doGeneratePRet then finds no ticks and shows ex.addpurc.
        setCheckboxDetail(false, dsv_pret);
    }

    private void jLabel19MouseClicked(MouseEvent evt) {
        // Ticks every return line.
        setCheckboxDetail(true, dsv_pret);
    }

    /**
     * Clear-all empties the return tab and forgets the remembered vendor, branch, currency and tax
     * values. The next add then starts a fresh return.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        // JOptionPane.OK_OPTION and YES_OPTION are both 0, so a Yes answer passes this check.
        if (UIMgr.YesNo(getResourcesUI("conf.clear")) == JOptionPane.OK_OPTION) {
            // Replaces the return dataset and dr, so every added line is gone.
            Refresh_PRet();
            lastVendor = null;
            lastBranch = null;
            lastCrc = null;
            lastIsTaxed = null;
            lastTaxInc = null;
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.clear"), this);
        }
    }

    private void btnGeneratePRcv1ActionPerformed(ActionEvent evt) {
        doGeneratePRet();
    }

    private void jBdbTable3MouseClicked(MouseEvent evt) {
        // A single click on the "#" column of the return grid toggles the current line.
        if (evt.getClickCount() == 1 && jBdbTable3.getSelectedColumnName().equalsIgnoreCase("#")) {
            // Column 0 is "check", the first column of every query. A single click on the "#"
            // column toggles the tick of the current row.
            dsv_pret.setBoolean(0, !dsv_pret.getBoolean(0));
        }
    }

    /**
     * Copies ticked Detail lines into the return tab. All selected lines must agree on vendor,
     * branch, currency, tax and tax-inclusive flags. They must also match lines added earlier,
     * until the return tab is cleared.
     */
    private void btnGeneratePRcvActionPerformed(ActionEvent evt) {
        // Counts only the lines appended in this click, not lines already on the return tab.
        int countChecked = 0;

        try {
            // With an empty Detail grid nothing is validated, and ex.purcdempty is shown.
            if (dsv_detail.getRowCount() > 0) {
                // First checks the ticked rows against each other, before anything is added. A
                // mismatch here adds no rows at all.
                validateDataToAdd();
                // The loop leaves the Detail cursor on the last row. It does not restore the row
                // the user had selected.
                for (int i = 0; i < dsv_detail.rowCount(); i++) {
                    dsv_detail.goToRow(i);
                    if (dsv_detail.getBoolean("check")) {
                        // Then checks each row against the values remembered from earlier
                        // additions. If a later row fails here, rows already appended in this pass
                        // stay in the return tab.
                        validateDataToImport();
                        // Each column is copied by name. dr is reused, so a column left out here
                        // would keep the value from the previously copied line.
                        dr.setString("purcno", dsv_detail.getString("purcno"));
                        // purcdate stays a date here, unlike the text cast in the Master query.
                        dr.setDate("purcdate", dsv_detail.getDate("purcdate"));
                        dr.setString("bpname", dsv_detail.getString("bpname"));
                        dr.setString("branchname", dsv_detail.getString("branchname"));
                        dr.setString("whname", dsv_detail.getString("whname"));
                        dr.setString("itemid", dsv_detail.getString("itemid"));
                        dr.setString("itemdesc", dsv_detail.getString("itemdesc"));
                        dr.setString("pid", dsv_detail.getString("pid"));
                        // Quantities and prices are copied as BigDecimal, so no rounding happens
                        // during the copy.
                        dr.setBigDecimal("qty", dsv_detail.getBigDecimal("qty"));
                        dr.setBigDecimal("qtyx", dsv_detail.getBigDecimal("qtyx"));
                        dr.setString("unit", dsv_detail.getString("unit"));
                        dr.setString("pono", dsv_detail.getString("pono"));
                        dr.setString("deptname", dsv_detail.getString("deptname"));
                        dr.setString("prjname", dsv_detail.getString("prjname"));
                        dr.setString("purcdnote", dsv_detail.getString("purcdnote"));
                        dr.setBoolean("isdraft", dsv_detail.getBoolean("isdraft"));
                        dr.setString("vendorid", dsv_detail.getString("vendorid"));
                        dr.setBoolean("istaxed", dsv_detail.getBoolean("istaxed"));
                        dr.setBoolean("taxinc", dsv_detail.getBoolean("taxinc"));
                        dr.setString("crcid", dsv_detail.getString("crcid"));
                        dr.setBigDecimal("excrate", dsv_detail.getBigDecimal("excrate"));
                        dr.setBigDecimal("fisrate", dsv_detail.getBigDecimal("fisrate"));
                        dr.setString("termtype", dsv_detail.getString("termtype"));
                        dr.setString("discexp", dsv_detail.getString("discexp"));
                        dr.setBigDecimal("freight", dsv_detail.getBigDecimal("freight"));
                        // Nullable ids are copied when present and cleared otherwise, as dr is reused.
                        if (!dsv_detail.isNull("branchid")) {
                            dr.setString("branchid", dsv_detail.getString("branchid"));
                        } else {
                            dr.setAssignedNull("branchid");
                        }
                        dr.setString("purcnote", dsv_detail.getString("purcnote"));
                        dr.setString("whid", dsv_detail.getString("whid"));
                        dr.setBigDecimal("listprice", dsv_detail.getBigDecimal("listprice"));
                        // purcdno is read and written as a short, so the column has to fit that
                        // type on both datasets.
                        dr.setShort("purcdno", dsv_detail.getShort("purcdno"));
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
                        // Added lines start unticked. They are all ticked once the loop finishes.
                        dr.setBoolean("check", false);
                        // addRow appends a row to qds_pret holding dr's current values. Nothing is
                        // written to the database here.
                        qds_pret.addRow(dr);
                        countChecked++;
                    }
                }
                // Zero means no Detail row was ticked, so the ex.addpurcd error is shown.
                if (countChecked == 0) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.addpurcd"));
                } else {
                    UIMgr.showMessageDialog(getResourcesUI("ok.add"), this);
                    // Moving to index 2 fires the tab listener, which hides F1, F3 and F5 and
                    // turns off edit and print.
                    jTabbedPane1.setSelectedIndex(2);
                }
                // After a successful pass, Detail ticks are cleared and every return line is
                // ticked, ready to generate.
                setCheckboxDetail(false, dsv_detail);
                setCheckboxDetail(true, dsv_pret);
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.purcdempty"));
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex);
        }
    }

    /**
     * Opens a new purchase return form from the ticked return lines. This needs the "NEW" right on
     * OBJID_PRET; a null selected id means the auth dialog was cancelled.
     */
    private void doGeneratePRet() {
        // Asks for the NEW right under OBJID_PRET. If no id is selected, the method returns before
        // counting anything.
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID_PRET, "NEW");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }

        // Counts ticked return lines across the whole return tab.
        int countChecked = 0;

        try {
            // An empty return tab shows ex.purcempty, and no form is opened.
            if (dsv_pret.getRowCount() > 0) {
                try {
                    for (int i = 0; i < dsv_pret.getRowCount(); i++) {
                        dsv_pret.goToRow(i);
                        if (dsv_pret.getBoolean("check")) {
                            countChecked++;
                        }
                    }
                    // After the loop the cursor is on the last row, so the purcno tested here
                    // belongs to the last return line, not to a ticked one.
                    if (countChecked <= 0 || dsv_pret.getString("purcno").isEmpty()) {
                        // The thrown message comes from the ex.addpurc resource and is shown by
                        // the inner catch through the ex.import dialog.
                        throw new Exception(getResourcesUI("ex.addpurc"));
                    }
                    // The new return form is added to the main frame before the lines are
                    // imported, so it is already on screen during the import.
                    PRetForm f = PRetFormFactory.getDefault().createPRetForm();
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                    // The whole return view is passed to the form, which reads the lines and their
                    // ticks from it.
                    f.Import_PurcFromBrowse(dsv_pret);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex);
                }
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.purcempty"));
            }
        } catch (Exception ex) {
            // The outer catch covers failures before the inner try, such as reading the row count.
            UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex);
        }
    }

    /**
     * Checks only the ticked Detail rows against each other, using local state. Example: two
     * ticked rows with vendors V1 and V2 fail on the second row with ex.vendorsame. Comparison
     * uses equals, so a null branch on a later row does not match a non-null first value.
     */
    private void validateDataToAdd() throws Exception {
        // These locals restart at null on every call, so this check covers only the current
        // click's ticks. A null value on the first ticked row leaves its local null, and the next
        // ticked row's value becomes the reference.
        String lastVendorAdd = null;
        String lastBranchAdd = null;
        String lastCrcAdd = null;
        Boolean lastIsTaxedAdd = null;
        Boolean lastTaxIncAdd = null;
        for (int i = 0; i < dsv_detail.getRowCount(); i++) {
            dsv_detail.goToRow(i);
            // Unticked rows are skipped entirely. With no ticks the method returns without error.
            if (dsv_detail.getBoolean("check")) {
                if (lastVendorAdd == null) {
                    lastVendorAdd = dsv_detail.getString("vendorid");
                } else if (!lastVendorAdd.equals(dsv_detail.getString("vendorid"))) {
                    throw new Exception(String.format(getResourcesUI("ex.vendorsame")));
                }
                if (lastBranchAdd == null) {
                    lastBranchAdd = dsv_detail.getString("branchid");
                } else if (!lastBranchAdd.equals(dsv_detail.getString("branchid"))) {
                    throw new Exception(String.format(getResourcesUI("ex.branchsame")));
                }
                if (lastCrcAdd == null) {
                    lastCrcAdd = dsv_detail.getString("crcid");
                } else if (!lastCrcAdd.equals(dsv_detail.getString("crcid"))) {
                    throw new Exception(String.format(getResourcesUI("ex.crcsame")));
                }
                if (lastIsTaxedAdd == null) {
                    lastIsTaxedAdd = dsv_detail.getBoolean("istaxed");
                } else if (lastIsTaxedAdd != dsv_detail.getBoolean("istaxed")) {
                    throw new Exception(String.format(getResourcesUI("ex.taxsame")));
                }
                if (lastTaxIncAdd == null) {
                    lastTaxIncAdd = dsv_detail.getBoolean("taxinc");
                } else if (!lastTaxIncAdd.equals(dsv_detail.getBoolean("taxinc"))) {
                    throw new Exception(String.format(getResourcesUI("ex.taxincsame")));
                }
            }
        }
    }

    /**
     * Like validateDataToAdd, but the remembered values live in fields. They persist across add
     * clicks and are reset only by the clear-all button.
     */
    private void validateDataToImport() throws Exception {
        // Reads the current Detail row, which the add loop has positioned. For example, after
        // lines of vendor V1 are added, a later click with only V2 lines passes validateDataToAdd
        // but fails here with ex.vendorsame.
        if (lastVendor == null) {
            lastVendor = dsv_detail.getString("vendorid");
        } else if (!lastVendor.equals(dsv_detail.getString("vendorid"))) {
            throw new Exception(String.format(getResourcesUI("ex.vendorsame")));
        }
        // Fields set earlier in a failing call keep their new values. If this branch check throws,
        // lastVendor may already be set even though no line was added.
        if (lastBranch == null) {
            lastBranch = dsv_detail.getString("branchid");
        } else if (!lastBranch.equals(dsv_detail.getString("branchid"))) {
            throw new Exception(String.format(getResourcesUI("ex.branchsame")));
        }
        if (lastCrc == null) {
            lastCrc = dsv_detail.getString("crcid");
        } else if (!lastCrc.equals(dsv_detail.getString("crcid"))) {
            throw new Exception(String.format(getResourcesUI("ex.crcsame")));
        }
        if (lastIsTaxed == null) {
            // As in validateDataToAdd, the Boolean field is unboxed and compared by value.
            lastIsTaxed = dsv_detail.getBoolean("istaxed");
        } else if (lastIsTaxed != dsv_detail.getBoolean("istaxed")) {
            throw new Exception(String.format(getResourcesUI("ex.taxsame")));
        }
        if (lastTaxInc == null) {
            lastTaxInc = dsv_detail.getBoolean("taxinc");
        } else if (!lastTaxInc.equals(dsv_detail.getBoolean("taxinc"))) {
            throw new Exception(String.format(getResourcesUI("ex.taxincsame")));
        }
    }

    private void jLabel18MouseClicked(MouseEvent evt) {
        setCheckboxDetail(false, dsv_detail);
    }

    private void jLabel17MouseClicked(MouseEvent evt) {
        setCheckboxDetail(true, dsv_detail);
    }

    private void doNew() {
        // A fixed asset browse opens the fixed asset purchase form, and every other browse opens
        // the normal form. Each form is added to the main frame before doNew is called on it.
        if (purcType != null && purcType.equalsIgnoreCase("FA")) {
            PurcFAForm f = PurcFAFormFactory.getDefault().createPurcFAForm();
            ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
            f.doNew();
        } else {
            PurcForm f = PurcFormFactory.getDefault().createPurcForm();
            ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
            f.doNew();
        }
    }

    private void doEdit() {
        // Edit always goes through OK and its OPN auth check.
        OK();
    }

    private void doRefresh() {
        // Toolbar refresh and F5 share f5Action, so the return tab is never reloaded by either.
        f5Action();
    }

    /**
     * Sets the "check" flag on every row of the view. The finally block restores the original
     * cursor row even if a set fails.
     */
    private void setCheckboxDetail(boolean b, DataSetView ds) {
        // getRow is the current row index. goToRow in finally puts the cursor back there after the
        // loop.
        int bookmark = ds.getRow();

        try {
            for (int i = 0; i < ds.getRowCount(); i++) {
                ds.goToRow(i);
                // The flag is set by column name for each row, whether or not the grid shows the
                // column.
                ds.setBoolean("check", b);
            }
        } finally {
            ds.goToRow(bookmark);
        }
    }

    private void jBdbTable2MouseClicked(MouseEvent evt) {
        // AWT sends a click with count 1 before the one with count 2. A double click on "#"
        // therefore toggles the tick once and then opens the purchase.
        if (evt.getClickCount() == 2) {
            OK();
        } else if (evt.getClickCount() == 1 && jBdbTable2.getSelectedColumnName().equalsIgnoreCase("#")) {
            // Same toggle as on the return table, on column 0 ("check").
            dsv_detail.setBoolean(0, !dsv_detail.getBoolean(0));
        }
    }

    private void jBdbTable1MouseClicked(MouseEvent evt) {
        // The Master grid has no click toggle. Its ticks come from editing the "check" column,
        // which initTable left editable.
        if (evt.getClickCount() == 2) {
            OK();
        }
    }

    /**
     * Prints every purchase ticked in the Master tab. Ticks are read from the "check" column,
     * which the user toggles there.
     */
    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
        try {
            // Purchase numbers of the ticked rows, in grid order. The report lists the purchases
            // in that order.
            ArrayList<String> arrayList = new ArrayList<>();
            // The loop below moves the view's cursor. The bookmark lets the row the user had
            // selected be restored afterwards.
            int bookmark = dsv.getRow(); //Take main current bookmark
            //Mark check item to arraylist
            for (int i = 0; i < dsv.getRowCount(); i++) {
                dsv.goToRow(i);
                if (dsv.getBoolean("check")) {
                    arrayList.add(dsv.getString("purcno"));
                }
            }
            dsv.goToRow(bookmark);
            // With no ticked rows a message is shown instead of an empty report.
            if (!arrayList.isEmpty()) {
                //Store selected purcno
                String[] arrayString = arrayList.toArray(new String[arrayList.size()]);
                // The two arrays are parallel: index i holds the master and detail data of the
                // i-th ticked purchase.
                DataSet[] dsMasterArray = new DataSet[arrayString.length];
                DataSet[] dsDetailArray = new DataSet[arrayString.length];
                int index = 0;
                //Call transaction
                for (String string : arrayString) {
                    // One purchase transaction per ticked number. Each loads the purchase and
                    // company data before its master and detail datasets are read.
                    PurcTrans purcTrans = AbstractPurcTransFactory.getDefault().createPurcTrans();
                    purcTrans.LoadID(string);
                    purcTrans.initDataCompany();
                    dsMasterArray[index] = purcTrans.getDataSetMaster();
                    dsDetailArray[index] = purcTrans.getDataSetDetail();
                    index++;
                }
                printJasperInvoice(dsMasterArray, dsDetailArray);
            } else {
                // The message is anchored on the Master grid, where the ticks are expected.
                UIMgr.showMessageDialog(getResourcesUI("ex.rowprint"), jBdbTable1);
            }
        } catch (Exception ex) {
            // Failures here, such as a purchase that fails to load, are only printed as stack
            // traces and no dialog is shown. Report errors are handled inside printJasperInvoice.
            Exceptions.printStackTrace(ex);
        }
    }

    private void jCboIsDraft2ActionPerformed(ActionEvent evt) {
    }

    private void jCboApr1ActionPerformed(ActionEvent evt) {
    }

    /**
     * Builds and shows the bulk purchase invoice report for the given purchases. master[i] and
     * detail[i] must belong to the same purchase, as filled by the print handler. Any failure,
     * including a non-numeric blank-row entry, goes to the report error dialog; nothing is
     * rethrown.
     */
    private void printJasperInvoice(DataSet[] master, DataSet[] detail) {
        // Every branch below assigns emptyrow before it is used.
        int emptyrow;
        try {
            // Sets a JVM-wide system property before the report XML is parsed. It affects every
            // later SAX parser factory lookup in the process, not just this report.
            System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            // The blank-row prompt appears only when RPRINT_ENABLED is set. Otherwise
            // RPRINT_DEFAULT is used without asking.
            if (config_rowprint) {
                // The dialog opens pre-filled with default_rowprint; for example, with
                // RPRINT_DEFAULT 5 the field shows 5. An entry with spaces around the number also
                // fails parseInt. A negative entry such as -3 parses and is passed on unchanged.
                String rowPrint = JOptionPane.showInputDialog("Input baris kosong ", default_rowprint);
                // A cancelled prompt returns null and falls back to RPRINT_DEFAULT. Text that is
                // not an integer, such as "abc", makes parseInt throw, and the report is not
                // shown.
                if (rowPrint != null) {
                    emptyrow = Integer.parseInt(rowPrint);
                } else {
                    emptyrow = default_rowprint;
                }
            } else {
                emptyrow = default_rowprint;
            }
            // The template is loaded and compiled on every print, so edits to the .jrxml file take
            // effect without a restart.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath(
                    "Pembelian",
                    "Pembelian",
                    "InvoicePembelianBulk.jrxml"));
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            //prepare to print
            BDM.getDefault().getDatabase().getJdbcConnection();
            // The only report parameter is the image file's path as a string.
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            //Set List to DataSource
            JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(
                    MapSourceFactory.createDataSource(
                            master, detail,
                            1, emptyrow));
            // The filled print is kept in the field until the next print replaces it.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);
            //Call Jasper Viewer
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            // Any failure from loading, compiling or filling the report ends up here, including
            // NumberFormatException from the prompt.
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * Opens the purchase under the cursor for editing. This needs the "OPN" right on OBJID. Only
     * the Master and Detail tabs open anything; on the return tab, nothing happens after the auth
     * dialog.
     */
    protected void OK() {
        // Asks for the OPN right under OBJID before anything opens. A cancelled dialog ends the
        // method.
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "OPN");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        // On Master the purchase number comes from dsv's current row. On Detail it comes from the
        // line under the cursor.
        if (jTabbedPane1.getSelectedIndex() == 0) {
            // FA browses open the fixed asset purchase form; all others open the normal purchase
            // form.
            if (purcType != null && purcType.equalsIgnoreCase("FA")) {
                PurcFAForm f = PurcFAFormFactory.getDefault().createPurcFAForm();
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                // The form is added to the main frame before doEdit loads the purchase into it.
                f.doEdit(dsv.getString("purcno"));
            } else {
                PurcForm f = PurcFormFactory.getDefault().createPurcForm();
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                f.doEdit(dsv.getString("purcno"));
            }
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            if (purcType != null && purcType.equalsIgnoreCase("FA")) {
                PurcFAForm f = PurcFAFormFactory.getDefault().createPurcFAForm();
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                // Several Detail lines can share one purcno. Opening any of them opens the same
                // purchase.
                f.doEdit(dsv_detail.getString("purcno"));
            } else {
                PurcForm f = PurcFormFactory.getDefault().createPurcForm();
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                f.doEdit(dsv_detail.getString("purcno"));
            }
        }
    }

    /**
     * Sets up the Master grid. All columns are read-only except "check", which holds the print
     * selection.
     */
    private void initTable() {
        // Every column starts read-only, so only the columns made editable below can be changed in
        // the grid.
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("check").setEditable(true);
        qds.getColumn("check").setCaption("#");
        // The tick column is given the narrowest width, 2, and the "#" caption that both click
        // handlers test for.
        qds.getColumn("check").setWidth(2);
        qds.getColumn("check").setVisible(1);

        // Standard columns take their captions from the business-layer Purc and PurcD messages.
        // sisa and retur use this form's UI resources, since they are computed in the query.
        qds.getColumn("purcno").setCaption(l.getMessageBL(Purc.class, "col.purcno"));
        qds.getColumn("purcno").setWidth(10);
        qds.getColumn("purcdate").setCaption(l.getMessageBL(Purc.class, "col.purcdate"));
        qds.getColumn("purcdate").setWidth(9);
        qds.getColumn("bpname").setCaption(l.getMessageBL(Purc.class, "col.vendorname"));
        qds.getColumn("bpname").setWidth(14);
        qds.getColumn("branchname").setCaption(l.getMessageBL(Purc.class, "col.branchid"));
        qds.getColumn("branchname").setWidth(8);
        qds.getColumn("total").setCaption(l.getMessageBL(Purc.class, "col.total"));
        qds.getColumn("total").setWidth(8);
        qds.getColumn("paidamt").setCaption(l.getMessageBL(Purc.class, "col.paidamt"));
        qds.getColumn("paidamt").setWidth(8);
        qds.getColumn("sisa").setCaption(getResourcesUI("col.sisa"));
        qds.getColumn("sisa").setWidth(8);
        qds.getColumn("retur").setCaption(getResourcesUI("col.retur"));
        qds.getColumn("retur").setWidth(8);
        // PO numbers are hidden in FA mode and shown otherwise.
        qds.getColumn("pono").setVisible(0);
        if (!isShowFA) {
            qds.getColumn("pono").setVisible(1);
            qds.getColumn("pono").setCaption(l.getMessageBL(PurcD.class, "col.pono"));
            qds.getColumn("pono").setWidth(5);
        }
        qds.getColumn("docno").setCaption(l.getMessageBL(Purc.class, "col.docno"));
        qds.getColumn("docno").setWidth(8);
        qds.getColumn("isdraft").setCaption(l.getMessageBL(Purc.class, "col.isdraft"));
        qds.getColumn("isdraft").setWidth(6);
        // This shared caption step runs before the down-payment captions, so those three columns
        // keep the DP captions set below.
        UIMgr.setBrowseUICaption(qds);
        qds.getColumn("dpamt").setCaption(l.getMessageBL(DP.class, "col.dpamt"));
        qds.getColumn("dpamt").setWidth(8);
        qds.getColumn("usedamt").setCaption(l.getMessageBL(DP.class, "col.usedamt"));
        qds.getColumn("usedamt").setWidth(8);
        qds.getColumn("dpbal").setCaption(l.getMessageBL(DP.class, "col.dpbal"));
        qds.getColumn("dpbal").setWidth(8);
    }

    /**
     * Shared grid setup for the Detail and return datasets. Everything is hidden first, then only
     * the listed columns are shown. In FA mode the tick column stays hidden and read-only, so
     * lines cannot be selected.
     */
    private void initTable_detail(QueryDataSet qd) {
        // Every column is hidden first. A column added to the SELECT stays hidden unless something
        // below shows it.
        for (int i = 0; i < qd.getColumnCount(); i++) {
            qd.getColumn(i).setEditable(false);
            qd.getColumn(i).setVisible(0);
        }
        qd.getColumn("check").setVisible(0);
        qd.getColumn("pono").setVisible(0);
        qd.getColumn("deptname").setVisible(0);
        qd.getColumn("prjname").setVisible(0);
        // Outside FA mode the tick column becomes editable and visible, and the PO, department and
        // project columns are shown.
        if (!isShowFA) {
            qd.getColumn("check").setEditable(true);
            qd.getColumn("check").setCaption("#");
            qd.getColumn("check").setWidth(2);
            qd.getColumn("check").setVisible(1);
            qd.getColumn("pono").setCaption(l.getMessageBL(PurcD.class, "col.pono"));
            qd.getColumn("pono").setWidth(12);
            qd.getColumn("pono").setVisible(1);
            qd.getColumn("deptname").setCaption(l.getMessageBL(PurcD.class, "col.deptid"));
            qd.getColumn("deptname").setWidth(7);
            qd.getColumn("deptname").setVisible(1);
            qd.getColumn("prjname").setCaption(l.getMessageBL(PurcD.class, "col.prjid"));
            qd.getColumn("prjname").setWidth(7);
            qd.getColumn("prjname").setVisible(1);
        }

        qd.getColumn("purcno").setCaption(l.getMessageBL(Purc.class, "col.purcno"));
        qd.getColumn("purcno").setWidth(10);
        qd.getColumn("purcno").setVisible(1);
        qd.getColumn("purcdate").setCaption(l.getMessageBL(Purc.class, "col.purcdate"));
        qd.getColumn("purcdate").setWidth(10);
        qd.getColumn("purcdate").setVisible(1);
        qd.getColumn("bpname").setCaption(l.getMessageBL(Purc.class, "col.vendorname"));
        qd.getColumn("bpname").setWidth(12);
        qd.getColumn("bpname").setVisible(1);
        // The line discount is shown under the PurcD discount caption, and the header discount
        // stays hidden below.
        qd.getColumn("discexp_detail").setCaption(l.getMessageBL(PurcD.class, "col.discexp"));
        qd.getColumn("discexp_detail").setWidth(8);
        qd.getColumn("discexp_detail").setVisible(1);
        qd.getColumn("branchname").setCaption(l.getMessageBL(Purc.class, "col.branchid"));
        qd.getColumn("branchname").setWidth(8);
        qd.getColumn("branchname").setVisible(1);

        qd.getColumn("whname").setCaption(l.getMessageBL(Wh.class, "col.whname"));
        qd.getColumn("whname").setWidth(8);
        qd.getColumn("whname").setVisible(1);
        // This shared detail caption step runs between the settings above and below. The
        // visibility settings after it override its result for those columns.
        UIMgr.setDataSetDetailTrans(qd);
        qd.getColumn("purcdnote").setCaption(l.getMessageBL(PurcD.class, "col.purcdnote"));
        qd.getColumn("purcdnote").setWidth(10);
        qd.getColumn("purcdnote").setVisible(1);
        // These ids and the header discount are still copied into return lines but are never
        // shown.
        qd.getColumn("deptid").setVisible(0);
        qd.getColumn("prjid").setVisible(0);
        qd.getColumn("discexp").setVisible(0);
        qd.getColumn("whid").setVisible(0);
        qd.getColumn("qtyx").setVisible(0);
    }

    /**
     * F1 searches by purchase number on the current tab. Cancel returns null and skips the
     * refresh. An empty entry refreshes without a number filter. The field is reset afterwards so
     * that later refreshes are not filtered.
     */
    public void f1Action() {
        // Empty text is not null, so it refreshes with no number filter. On the return tab nothing
        // refreshes, but the field is still reset.
        PurcNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.purcno"));
        if (PurcNo != null) {
            if (jTabbedPane1.getSelectedIndex() == 0) {
                Refresh();
            } else if (jTabbedPane1.getSelectedIndex() == 1) {
                Refresh_detail();
            }
        }
        // The reset keeps later F5 and toolbar refreshes from carrying the number filter.
        PurcNo = null;
    }

    public void f2Action() {
    }

    /**
     * F3 searches by PID on the Detail tab (not in FA mode), or by document number on the Master
     * tab. Each value applies to one refresh only.
     */
    public void f3Action() {
        // On Detail the PID prompt is skipped in FA mode. On Master, F3 prompts for a document
        // number.
        if (jTabbedPane1.getSelectedIndex() == 1) {
            if (!isShowFA) {
                PID = JOptionPane.showInputDialog(this, getResourcesUI("ex.pid"));
                if (PID != null) {
                    Refresh_detail();
                }
                // Cleared after the refresh so that later Detail reloads are not filtered by PID.
                PID = null;
            }
        } else if (jTabbedPane1.getSelectedIndex() == 0) {
            DocNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.docno"));
            if (DocNo != null) {
                Refresh();
            }
            DocNo = null;
        }
    }

    /**
     * F5 reloads only the current tab; the return tab is never reloaded.
     */
    public void f5Action() {
        // Index 2 matches neither branch, so F5 does nothing on the return tab.
        if (jTabbedPane1.getSelectedIndex() == 0) {
            Refresh();
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            Refresh_detail();
        }
    }

    private void initLang() {
        // FA mode uses the fa-prefixed title and label keys, and all other texts share their keys.
        if (isShowFA) {
            setTitle(getResourcesUI("fa.title"));
            labelForm.setText(getResourcesUI("fa.jLabel20.text"));
        } else {
            setTitle(getResourcesUI("title"));
            labelForm.setText(getResourcesUI("jLabel20.text"));
        }
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        lblDept.setText(getResourcesUI("lblDept.text"));
        lblPrj.setText(getResourcesUI("lblPrj.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel14.setText(getResourcesUI("jLabel14.text"));
        jLabel17.setText(getResourcesUI("jLabel17.text"));
        jLabel18.setText(getResourcesUI("jLabel18.text"));
        jLabel19.setText(getResourcesUI("jLabel19.text"));
        jLabel21.setText(getResourcesUI("jLabel21.text"));
        btnGeneratePRcv.setText(getResourcesUI("btnGeneratePRcv.text"));
        jButton1.setText(getResourcesUI("jButton1.text"));
        btnGeneratePRcv1.setText(getResourcesUI("btnGeneratePRcv1.text"));
        // Tab titles are set by index, so the tabs must still be in the order initComponents added
        // them.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel3.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel6.TabTitle"));
        jTabbedPane1.setTitleAt(2, getResourcesUI("jPanel2.TabTitle"));
        ((TitledBorder) jPanel4.getBorder()).setTitle(getResourcesUI("jPanel4.border.Title"));
        ((TitledBorder) jPanel9.getBorder()).setTitle(getResourcesUI("jPanel9.border.Title"));
    }

    /**
     * Resource keys are looked up under FrmBrowsePurc, so this form shares that form's texts.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(FrmBrowsePurc.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Business-layer and library texts are looked up under FrmBrowsePurc too.
        return l.getMessageBL(FrmBrowsePurc.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmBrowsePurc.class, key);
    }

    @Override
    public JInternalFrame getFormComponent() {
        // Callers add this frame itself to the main window.
        return this;
    }

    /**
     * Widget fields are all assigned in initComponents, which has to run before any method that
     * touches them.
     */
    private javax.swing.JLabel apr1;
    private javax.swing.JLabel apr2;
    private javax.swing.JButton btnGeneratePRcv;
    private javax.swing.JButton btnGeneratePRcv1;
    private javax.swing.JLabel draft1;
    private javax.swing.JLabel draft2;
    private com.galdenix.bee.ui.myswing.JBOSPeriode jBOSPeriode1;
    private com.galdenix.bee.ui.myswing.JBOSPeriode jBOSPeriode2;
    private com.galdenix.lib.dbswing.JBStatusbarDialog jBStatusbarDialog1;
    private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable2;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable3;
    private javax.swing.JButton jButton1;
    /**
     * jCboApr and jCboApr1 are used only by selected index, never by key value.
     */
    private com.galdenix.lib.dbswing.JBdbComboBox jCboApr;
    private com.galdenix.lib.dbswing.JBdbComboBox jCboApr1;
    private com.galdenix.bee.ui.myswing.JCboBranch jCboBranch1;
    private com.galdenix.bee.ui.myswing.JCboBranch jCboBranch2;
    /**
     * The draft combos' key values are pasted directly into the SQL text by Refresh and
     * Refresh_detail.
     */
    private com.galdenix.bee.ui.myswing.JCboIsDraft jCboIsDraft1;
    private com.galdenix.bee.ui.myswing.JCboIsDraft jCboIsDraft2;
    private com.galdenix.bee.ui.myswing.JCboLunas jCboLunas1;
    private com.galdenix.bee.ui.myswing.JCboLunas jCboLunas2;
    private com.galdenix.bee.ui.myswing.JCboTermType jCboTermType1;
    private com.galdenix.bee.ui.myswing.JCboTermType jCboTermType2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private com.galdenix.bee.ui.myswing.JFormLabel labelForm;
    private javax.swing.JLabel lblDept;
    private javax.swing.JLabel lblPrj;
    /**
     * The dept and project pickers are hidden in FA mode but still read by Refresh_detail.
     */
    private com.galdenix.bee.ui.myswing.PikDept pikDept1;
    private com.galdenix.bee.ui.myswing.PikItem pikItem1;
    private com.galdenix.bee.ui.myswing.PikPO pikPO1;
    private com.galdenix.bee.ui.myswing.PikPrj pikPrj1;
    private com.galdenix.bee.ui.myswing.PikVendor pikVendor1;
    private com.galdenix.bee.ui.myswing.PikVendor pikVendor2;
    // End of variables declaration
}
