/*
 * Implements a browse window for purchase receipts (or purchase returns when the type is "PRET")
 * with two tabs. The Master tab shows one row per receipt, and the Detail tab shows one row per
 * receipt line. Each refresh builds SQL from the current tab's filter widgets plus one-shot search
 * strings entered through F1, F2 and F3 dialogs, combines the conditions through JBSQL, pages the
 * query with a PanelPaging and shows the result through a DataSetView bound to that tab's table.
 * Double-click or Edit opens the selected receipt in a PRcvForm after an authorization dialog.
 * Checked master rows can be validated and handed to a new purchase form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.POTrans;
import com.galdenix.bee.bl.PRcv;
import com.galdenix.bee.bl.PRcvD;
import com.galdenix.bee.bl.PRcvTrans;
import com.galdenix.bee.bl.Purc;
import com.galdenix.bee.bl.Wh;
import com.galdenix.bee.ui.abstraction.PRcvForm;
import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.bee.ui.abstraction.browse.BrowsePRcvForm;
import com.galdenix.bee.ui.factory.form.PRcvFormFactory;
import com.galdenix.bee.ui.factory.form.PurcFormFactory;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboInvoiced;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboPRcvIType;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikPO;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbar;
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
import com.jidesoft.swing.OverlayableUtils;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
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
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmBrowsePRcv extends InternalFrameBrowse implements
        BrowsePRcvForm, ResourceGetter, Paginable {

    /**
     * Passed to UIMgr.showErrorDialog so import failures are logged under this class.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmBrowsePRcv.class);
    /**
     * Master-tab query. Refresh closes, re-queries and reopens it on each load, and dsv then views
     * its storage.
     */
    QueryDataSet qds = new QueryDataSet();
    /**
     * Detail-tab query, handled by Refresh_detail in the same way as qds.
     */
    QueryDataSet qds_detail = new QueryDataSet();
    /**
     * View over qds's storage that jBdbTable1 is bound to. Row navigation, the check toggles and
     * the import validation all go through this view, not through qds directly.
     */
    DataSetView dsv = new DataSetView();
    /**
     * View over qds_detail's storage that jBdbTable2 is bound to. OK reads the selected line's
     * receipt number from it.
     */
    DataSetView dsv_detail = new DataSetView();
    /**
     * Appended to both queries as an "_xt =" condition. Nothing in this class reassigns it, so
     * both tabs always filter on false.
     */
    boolean xt = false;
    /**
     * One-shot receipt-number search text. f1Action sets it, reloads the current tab and then
     * nulls it, so it affects only that one load.
     */
    String PRcvNo = null;
    /**
     * One-shot order-number search set by f2Action. Both queries match it against fPOPRcv of the
     * receipt number, so it works on either tab.
     */
    String PONo = null;
    /**
     * Document type fixed by the constructor before initBrowse runs. "PRET" selects index 1 of
     * both type combos and the return title. Every other value selects index 0 and the receipt
     * title. Only "PRCV" shows the check column. The value is also passed to PRcvFormFactory when
     * opening forms.
     */
    String tipe = null;
    /**
     * One-shot line-id search set by f3Action when the Detail tab is selected. Only Refresh_detail
     * reads it.
     */
    String PID = null;
    /**
     * Cleared while a table's F2 key handler runs f2Action and set back to true afterwards.
     */
    private boolean localDoF2Event = true;
    public static int POPRCV = 1;
    /**
     * Localized text lookup used for captions, column titles and error messages.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Object id given to the toolbar and to the "OPN" authorization check in OK.
     */
    final static String OBJID = "215004";
    /**
     * Object id for the "NEW" authorization check that guards generating a purchase from checked
     * receipts.
     */
    final static String OBJID_PURC = "215005";
    GroupLayout gl;
    /**
     * Holds jPanel11's GroupLayout so the typed constructor can collapse the hidden check
     * controls.
     */
    GroupLayout gl2;
    /**
     * One-shot document-number search set by f3Action when the Master tab is selected. Refresh
     * applies it only when it is non-empty.
     */
    String DocNo = null;

    /**
     * The default constructor browses receipts ("PRCV"), so the check column, the check-all links
     * and the generate button all stay visible.
     */
    public FrmBrowsePRcv() {
        tipe = "PRCV";
        initBrowse();
        checkEnableGenerate();
    }

    /**
     * The given type drives labels, combos and the check column. This constructor hides the
     * check-all links and the generate button for every type, including "PRCV".
     */
    public FrmBrowsePRcv(String tipe) {
        this.tipe = tipe;
        initBrowse();

        jLabel17.setVisible(false);
        jLabel18.setVisible(false);
        btnGeneratePembelian.setVisible(false);

        // Hidden components still take up space in the layout when honorsVisibility is false.
        // jLabel17, jLabel18 and the button all follow their visibility, so they collapse.
        gl2 = (GroupLayout) jPanel11.getLayout();
        // Without these flags GroupLayout would keep reserving space for the hidden label and
        // button widths, including the 467-pixel preferred gap before the button.
        gl2.setHonorsVisibility(jLabel17, Boolean.TRUE);
        gl2.setHonorsVisibility(jLabel18, Boolean.TRUE);
        gl2.setHonorsVisibility(btnGeneratePembelian, Boolean.TRUE);

        // Re-packs the frame so the collapsed components actually give up their space.
        pack();
    }

    /**
     * Order matters here. initComponents must run first because every later step touches its
     * components. initLang reads tipe, so both constructors assign tipe before calling this.
     * PanelPaging needs the GroupLayouts of jPanel3 and jPanel6, which exist only after
     * initComponents.
     */
    private void initBrowse() {
        initComponents();
        initLang();
        initForm();
        
        this.jBToolbar1.setObjid(OBJID);
        this.jBToolbar1.setAuthMgr(BAuthMgr.getDefault());

        // The two tab panels' layouts are handed to the pagers, which are built on these layouts
        // together with the scroll panes.
        overlayLayout = (GroupLayout) jPanel3.getLayout();
        overlayLayout2 = (GroupLayout) jPanel6.getLayout();

        panelPaging = new PanelPaging(this, this.jScrollPane3, this.jScrollPane1, overlayLayout);
        panelPaging2 = new PanelPaging(this, this.jScrollPane4, this.jScrollPane2, overlayLayout2);

        // The type combos are fixed to the document type and then disabled below, so the prcvitype
        // filter can never diverge from tipe.
        if (tipe.equalsIgnoreCase("PRET")) {
            this.jCboPRcvIType1.setSelectedIndex(1);
            this.jCboPRcvIType2.setSelectedIndex(1);
        } else {
            this.jCboPRcvIType1.setSelectedIndex(0);
            this.jCboPRcvIType2.setSelectedIndex(0);
        }
        UIMgr.setPeriode(this.jBOSPeriode1, 0);
        // Index 1 of the Draft and Invoiced combos is the only state in which checkEnableGenerate
        // enables the generate button, so these defaults start the button enabled.
        this.jCboIsDraft1.setSelectedIndex(1);
        this.jCboInvoiced1.setSelectedIndex(1);
        this.jCboPRcvIType1.setEnabled(false);
        this.jCboPRcvIType2.setEnabled(false);

        ScreenManager.setCenter(this);
        // Both pagers stay in reset mode for the two initial queries and leave it at the end of
        // this method, mirroring what reload does for later refreshes.
        panelPaging.setReset(true);
        panelPaging2.setReset(true);
        jBStatusbarDialog2.setShowF3(true);
        // The initial F3 caption is for the document-number search because the Master tab (index
        // 0) is selected at start. The tab change listener swaps it later.
        jBStatusbarDialog2.setCaptF3(l.getMessageUI(FrmBrowsePurc.class, "jBStatusbarDialog1.f3.docno.text"));

        this.jBdbTable1.requestFocus();

        // Refresh reads only the master widgets, so it runs once those are set. The detail
        // defaults are set afterwards but before Refresh_detail, because only the detail query
        // reads them.
        Refresh();

        UIMgr.setPeriode(this.jBOSPeriode2, 0);
        this.jCboIsDraft2.setSelectedIndex(1);
        this.jCboInvoiced2.setSelectedIndex(1);

        this.jBdbTable2.requestFocus();

        Refresh_detail();

         // The browse window never saves drafts, so that toolbar action is disabled after the
         // initial loads.
         jBToolbar1.setEnableSaveDraft(false);
        panelPaging.setReset(false);
        panelPaging2.setReset(false);
        panelPaging.handleVisibility(true);
        panelPaging2.handleVisibility(true);
    }

    private void initForm() {
        // Both tables are read-only. The master check column still changes, because
        // jBdbTable1MouseClicked writes to dsv directly.
        boolean tableIsRO = true;
        TableUtil.setReadOnlyTable(jBdbTable1, tableIsRO);
        TableUtil.setReadOnlyTable(jBdbTable2, tableIsRO);

    }

    /**
     * Rebuilds and reruns the master query from the Master tab's widgets and the one-shot search
     * fields, then rebinds dsv and re-evaluates the generate button. The leading "false as check"
     * column is a per-row selection flag that exists only client-side, and PONo comes from the
     * database function fPOPRcv applied to each receipt number.
     */
    private void Refresh() {

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT false as check, prcv.prcvno, prcvdate, bpname, fPOPRcv(prcv.PRcvNo) AS PONo, ");
        sql.append("IsInvoiced, prcv.vendorid, prcv.isdraft, prcv.prcvnote, b.branchname, prcv.branchid, ");
        sql.append("prcv.docno FROM prcv JOIN bp ON prcv.vendorid=bp.bpid ");
        sql.append("LEFT JOIN branch b ON b.branchid=prcv.branchid ");

        StringBuffer filter = new StringBuffer();

        // Applied whenever f1Action stored a non-null answer. The DocNo and PONo searches below
        // additionally require a non-empty string.
        if (PRcvNo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("prcvno", PRcvNo));
        }

        if (DocNo != null && DocNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("prcv.docno", DocNo));
        }
        // The period and vendor conditions are handed to JBSQL unconditionally. The combo-based
        // conditions below are added only when the combo has a key value.
        JBSQL.ANDFilterPeriode(filter, "prcvdate", this.jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "vendorid", this.pikVendor1);
        if (jCboInvoiced1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, jCboInvoiced1.getFilter());
        }

        if (this.jCboBranch1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "prcv.branchid", this.jCboBranch1);
        }

        if (this.jCboIsDraft1.getKeyValue() != null) {
            // The draft key value is concatenated straight into the SQL as the right-hand side of
            // "prcv.isdraft=".
            JBSQL.ANDFilter(filter, "prcv.isdraft" + "="
                    + jCboIsDraft1.getKeyValue());
        }
        if (this.jCboPRcvIType1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "prcv.prcvitype", this.jCboPRcvIType1);
        }
        if (PONo != null && PONo.length() > 0) {
            // Filters on the same fPOPRcv expression that produces the PONo column, so the search
            // matches what the user sees in that column.
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("fPOPRcv(prcv.prcvno)", PONo));
        }
        JBSQL.ANDFilter(filter, "prcv._xt" + "=" + xt);
        JBSQL.setWHERE(sql, filter);
        // Newest receipts come first. Receipts on the same date are ordered by descending number,
        // which keeps the row order stable from page to page.
        JBSQL.setORDERBY(sql, " prcvdate desc, prcv.prcvno desc ");

        // The pager adjusts the SQL text before the query is created and reads the opened dataset
        // afterwards, so these calls must stay on either side of qds.open.
        panelPaging.handlePrePagination(sql);
        // A QueryDataSet has to be closed before its query descriptor is replaced.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setAllRowIds(true);
        // Automatic metadata discovery is turned off, and prcvno is marked as the row identifier
        // once the data is open.
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        panelPaging.handlePostPagination(qds);
        qds.setRowId("prcvno", true);

        // Column captions and widths can only be set after open, when the columns exist. Column
        // index 2 is prcvdate, because the SELECT order is check (0), prcvno (1), prcvdate (2).
        initTable();
        qds.getColumn(2).setFormatter(UIMgr.getDateYMD());

        if (dsv.isOpen()) {
            dsv.close();
        }

        // dsv is closed and rebound to the new storage so jBdbTable1 shows the freshly opened
        // result instead of the previous one.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
        // Runs after each master load, so the button state follows the combos as they were when
        // the query ran.
        this.checkEnableGenerate();
    }

    /**
     * Rebuilds the per-line query for the Detail tab. The inner joins to bp, prcvd and wh drop any
     * line whose vendor or warehouse has no match. The left joins keep lines that have no branch,
     * department or project, leaving those names null.
     */
    private void Refresh_detail() {

        StringBuffer sql_detail = new StringBuffer();
        sql_detail.append("SELECT p.prcvno, p.prcvdate, b.bpname, w.whname, pd.itemid, pd.itemdesc, pd.pid, ");
        sql_detail.append("pd.qty, pd.unit, pd.pono, d.deptname, pr.prjname, br.branchname, pd.prcvdnote FROM prcv p ");
        sql_detail.append("JOIN bp b ON p.vendorid=b.bpid JOIN prcvd pd ON p.prcvno=pd.prcvno LEFT JOIN branch br ON br.branchid=p.branchid ");
        sql_detail.append("JOIN wh w ON pd.whid=w.whid LEFT JOIN dept d ON pd.deptid=d.deptid LEFT JOIN prj pr ON pd.prjid=pr.prjid");

        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilterPeriode(filter, "p.prcvdate", this.jBOSPeriode2);
        JBSQL.ANDFilterPicker(filter, "p.vendorid", this.pikVendor2);

        if (jCboInvoiced2.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, jCboInvoiced2.getFilter());
        }

        if (this.jCboBranch2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "p.branchid", this.jCboBranch2);
        }

        if (this.jCboIsDraft2.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "p.isdraft" + "="
                    + jCboIsDraft2.getKeyValue());
        }

        if (this.jCboPRcvIType2.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "p.prcvitype", this.jCboPRcvIType2);
        }

        // Unlike the master query, this one skips an empty receipt-number search.
        if (PRcvNo != null && PRcvNo.length() > 0) {
             JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("p.prcvno", PRcvNo));
        }

        if (PONo != null && PONo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("fPOPRcv(p.prcvno)", PONo));
        }

        // PID is matched on the line table (pd.pid), so the F3 search on this tab narrows
        // individual lines, not whole receipts.
        if (PID != null && PID.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("pd.pid", PID));
        }
        // The order, department and project pickers exist only on the Detail tab and filter
        // line-level columns.
        JBSQL.ANDFilterPicker(filter, "pd.pono", pikPO1);
        JBSQL.ANDFilterPicker(filter, "pd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "pd.prjid", pikPrj1);

        JBSQL.ANDFilter(filter, "p._xt" + "=" + xt);

        JBSQL.setWHERE(sql_detail, filter);
        JBSQL.setORDERBY(sql_detail, " p.prcvdate desc, p.prcvno desc ");

        // Same pagination sequence as in Refresh, using the Detail tab's pager.
        panelPaging2.handlePrePagination(sql_detail);
        if (qds_detail.isOpen()) {
            qds_detail.close();
        }
        qds_detail.setAllRowIds(true);
        qds_detail.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds_detail.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql_detail.toString()));
        qds_detail.open();
        panelPaging2.handlePostPagination(qds_detail);
        // prcvno marks rows here too, although one receipt can contribute several lines to this
        // result.
        qds_detail.setRowId("prcvno", true);

        initTable_detail();
        // Column index 1 is p.prcvdate, because this SELECT starts with prcvno (0), prcvdate (1).
        qds_detail.getColumn(1).setFormatter(UIMgr.getDateYMD());

        if (dsv_detail.isOpen()) {
            dsv_detail.close();
        }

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

        // The overrides call OverlayableUtils.repaintOverlayable after every repaint, so
        // components overlaid on the pane are redrawn along with it. This pane holds jBdbTable1
        // and is passed to panelPaging together with jScrollPane3, which is the pane placed in the
        // tab layout.
        jScrollPane1 = new JScrollPane() {
            public void repaint(long tm, int x, int y, int width, int height) {
                super.repaint(tm, x, y, width, height);
                OverlayableUtils.repaintOverlayable(this);
            }
        }
        ;
        jBdbTable1 = new JBdbTable();
        // Same overlay-repainting pane for the detail table, passed to panelPaging2 together with
        // jScrollPane4.
        jScrollPane2 = new JScrollPane() {
            public void repaint(long tm, int x, int y, int width, int height) {
                super.repaint(tm, x, y, width, height);
                OverlayableUtils.repaintOverlayable(this);
            }
        }
        ;
        jBdbTable2 = new JBdbTable();
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel3 = new JPanel();
        jPanel5 = new JPanel();
        jPanel2 = new JPanel();
        jPanel9 = new JPanel();
        jCboPRcvIType1 = new JCboPRcvIType();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        jCboIsDraft1 = new JCboIsDraft();
        jLabel2 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jPanel10 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel5 = new JLabel();
        pikVendor1 = new PikVendor();
        jLabel4 = new JLabel();
        jCboInvoiced1 = new JCboInvoiced();
        jPanel11 = new JPanel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        btnGeneratePembelian = new JButton();
        jScrollPane3 = new JScrollPane();
        jPanel6 = new JPanel();
        jPanel7 = new JPanel();
        jPanel8 = new JPanel();
        jCboPRcvIType2 = new JCboPRcvIType();
        jLabel12 = new JLabel();
        jLabel15 = new JLabel();
        jCboIsDraft2 = new JCboIsDraft();
        jLabel8 = new JLabel();
        jCboBranch2 = new JCboBranch();
        jPanel12 = new JPanel();
        lblDept = new JLabel();
        pikDept1 = new PikDept();
        lblPrj = new JLabel();
        pikPrj1 = new PikPrj();
        lblPONo = new JLabel();
        pikPO1 = new PikPO();
        jPanel13 = new JPanel();
        jLabel11 = new JLabel();
        jBOSPeriode2 = new JBOSPeriode();
        pikVendor2 = new PikVendor();
        jLabel10 = new JLabel();
        jLabel9 = new JLabel();
        jCboInvoiced2 = new JCboInvoiced();
        jScrollPane4 = new JScrollPane();
        jLabel20 = new JLabel();
        jBToolbar1 = new JBToolbar();
        jBStatusbarDialog2 = new JBStatusbarDialog();

        // The table's data comes from the view, not from qds itself, so Refresh can swap the
        // underlying storage by rebinding dsv.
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

        // Detail table, bound to dsv_detail, with the same mouse and key hooks as the master
        // table.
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
        // Placeholder title. initLang replaces it according to tipe.
        setTitle("Daftar Penerimaan Pembelian | Pembelian");
        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jTabbedPane1.setFont(new Font("Dialog", 1, 11));
        // Tab switches only change the F3 caption. The newly shown tab is not reloaded here.
        jTabbedPane1.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        // initLang later casts this border to TitledBorder to localize its title, so it must stay
        // a titled border.
        jPanel5.setBorder(BorderFactory.createTitledBorder(null, "Filter Kategori", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel5.setOpaque(false);

        // jPanel2 has no children added in this method. It sits above the two filter columns in
        // jPanel5's layout.
        jPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Draft:");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Jenis:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Cabang:");

        // Right-hand master filter column with the type, draft and branch combos, each next to its
        // right-aligned label.
        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel6, Alignment.TRAILING)
                    .addComponent(jLabel3, Alignment.TRAILING)
                    .addComponent(jLabel2, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboBranch1, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .addComponent(jCboIsDraft1, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .addComponent(jCboPRcvIType1, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE))
            )
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboPRcvIType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Periode:");

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Vendor:");

        pikVendor1.setBackground(new Color(204, 204, 204));
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikVendor1.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Invoiced:");

        // Left-hand master filter column with the period, vendor and invoiced widgets. Only the
        // vendor picker stretches horizontally.
        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel5)
                    .addComponent(jLabel4))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboInvoiced1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(24, 24, 24)
            )
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel10Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboInvoiced1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );

        // Places jPanel10 and jPanel9 side by side under jPanel2, with at least 274 pixels of
        // trailing space.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(274, Short.MAX_VALUE)
            )
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel9, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
            )
        );

        // The underlined HTML text makes this label look like a link. Clicking it checks every
        // master row through setCheckbox(true).
        jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 10));
        jLabel17.setText("<html><u>Centang Semua</u></html>");
        jLabel17.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jLabel17MouseClicked(evt);
            }
        });

        jLabel18.setFont(new Font("Bitstream Vera Sans", 0, 10));
        // Link-style label that clears the check flag on every master row.
        jLabel18.setText("<html><u>Jangan Centang Semua</u></html>");
        jLabel18.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jLabel18MouseClicked(evt);
            }
        });

        btnGeneratePembelian.setFont(new Font("Dialog", 1, 11));
        // The icon is loaded from the classpath. getResource returns null for a missing path, and
        // ImageIcon cannot be built from a null URL.
        btnGeneratePembelian.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/new.png")));
        btnGeneratePembelian.setMnemonic('G');
        btnGeneratePembelian.setText("Generate Pembelian");
        btnGeneratePembelian.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnGeneratePembelianActionPerformed(evt);
            }
        });

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        // The check-all links sit on the left. A preferred gap of at least 467 pixels pushes the
        // generate button to the right edge.
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 467, Short.MAX_VALUE)
                .addComponent(btnGeneratePembelian))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel11Layout.createParallelGroup(Alignment.BASELINE)
                .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addComponent(btnGeneratePembelian)
        );

        // Master tab content, stacked vertically: filter box, the table's scroll pane (251 pixels
        // preferred, growable), then the check and generate bar.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jScrollPane3)
                    .addComponent(jPanel5, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel11, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()
            )
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(23, 23, 23)
            )
        );

        // The Master tab gets index 0 and the Detail tab gets index 1. OK, Load, f3Action and the
        // tab listener all branch on these indices.
        jTabbedPane1.addTab("Master", jPanel3);

        // Detail filter box, with a titled border that initLang localizes in the same way as
        // jPanel5's.
        jPanel7.setBorder(BorderFactory.createTitledBorder(null, "Filter Kategori", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel7.setOpaque(false);

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setText("Draft:");

        jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel15.setText("Jenis:");

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Cabang:");

        // Type, draft and branch combos for the Detail tab.
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel15, Alignment.TRAILING)
                    .addComponent(jLabel12, Alignment.TRAILING)
                    .addComponent(jLabel8, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jCboPRcvIType2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboBranch2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboIsDraft2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            )
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel15)
                    .addComponent(jCboPRcvIType2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboIsDraft2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );

        lblDept.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblDept.setText("Dept.:");

        lblPrj.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblPrj.setText("Project:");

        lblPONo.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblPONo.setText("No.Order:");

        // Order, department and project pickers. Only Refresh_detail reads them.
        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel12Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel12Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lblPrj, Alignment.TRAILING)
                    .addComponent(lblDept, Alignment.TRAILING)
                    .addComponent(lblPONo, Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel12Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                    .addComponent(pikDept1, GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                    .addComponent(pikPO1, GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE))
                .addContainerGap()
            )
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel12Layout.createSequentialGroup()
                .addGroup(jPanel12Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lblPONo)
                    .addComponent(pikPO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel12Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lblDept)
                    .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel12Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblPrj))
                .addGap(17, 17, 17)
            )
        );

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Periode:");

        jBOSPeriode2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikVendor2.setBackground(new Color(204, 204, 204));
        pikVendor2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikVendor2.setOpaque(false);

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setText("Vendor:");

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Invoiced:");

        // Period, vendor and invoiced widgets for the Detail tab.
        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addGroup(jPanel13Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel11)
                    .addComponent(jLabel10)
                    .addComponent(jLabel9))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel13Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikVendor2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboInvoiced2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            )
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addGroup(jPanel13Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jLabel11)
                    .addComponent(jBOSPeriode2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel13Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikVendor2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel13Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jCboInvoiced2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );

        // Lays out the three detail filter columns side by side at their preferred widths.
        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            )
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()
            )
        );

        // The detail filter box has a fixed height of 107 pixels, and the table pane below it
        // takes the remaining height.
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jScrollPane4)
                    .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(18, 18, 18)
            )
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)
                .addContainerGap()
            )
        );

        jTabbedPane1.addTab("Detail", jPanel6);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap()
            )
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap()
            )
        );

        // Heading text, replaced by initLang with the receipt or return heading.
        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("DAFTAR PENERIMAAN PEMBELIAN");

        // Only New, Edit and Refresh have handlers that do anything. Open, Save, Cancel, Delete,
        // Void and Print have empty bodies.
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

        // These captions are overwritten later, F1 and F2 by initLang and F3 by initBrowse and the
        // tab listener.
        jBStatusbarDialog2.setCaptF1("Cari Nomor Penerimaan");
        jBStatusbarDialog2.setCaptF2("Cari Nomor Order");
        jBStatusbarDialog2.setCaptF3("Cari Nomor Ref.");
        jBStatusbarDialog2.setShowF3(true);

        // The toolbar spans the top at 24 pixels, the heading is right-aligned under it, the
        // tabbed panel fills the middle and the status bar sits at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jLabel20))
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()
            )
            .addComponent(jBStatusbarDialog2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addComponent(jLabel20)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jBStatusbarDialog2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            )
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Keeps the F3 caption in step with what f3Action does on each tab: a line-id search on the
     * Detail tab and a document-number search on the Master tab.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {//GEN-FIRST:event_jTabbedPane1StateChanged
        if (jTabbedPane1.getSelectedIndex() == 1) {
            jBStatusbarDialog2.setCaptF3(l.getMessageUI(FrmBrowsePurc.class, "jBStatusbarDialog1.f3.pid.text"));
            jBStatusbarDialog2.setShowF3(true);            
        }  else {
            jBStatusbarDialog2.setCaptF3(l.getMessageUI(FrmBrowsePurc.class, "jBStatusbarDialog1.f3.docno.text"));
            jBStatusbarDialog2.setShowF3(true);
        }
    }//GEN-LAST:event_jTabbedPane1StateChanged

/**
 * The toolbar Refresh reloads only the tab currently selected.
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

/**
 * F2 on the table calls f2Action directly and clears localDoF2Event for the duration of the call.
 */
private void jBdbTable2KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable2KeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_F2) {
        localDoF2Event = false;
        f2Action();
        localDoF2Event = true;
    }
}//GEN-LAST:event_jBdbTable2KeyPressed

private void jBdbTable2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable2MouseClicked
    // Double-clicking opens the receipt that contains the clicked line. The row-count check avoids
    // reading prcvno from an empty view.
    if (evt.getClickCount() == 2 && dsv_detail.rowCount() > 0) {
        OK();
    }
}//GEN-LAST:event_jBdbTable2MouseClicked

private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_F2) {
        localDoF2Event = false;
        f2Action();
        localDoF2Event = true;
    } 
}//GEN-LAST:event_jBdbTable1KeyPressed

/**
 * A single click on the column captioned "#" flips the check flag in column 0 of the current row.
 * That caption is set only when tipe is "PRCV", so with other types clicks never toggle. This
 * handler is also the only per-row way to change the flag, because the table is read-only.
 */
private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
    if (evt.getClickCount() == 2) {
        if (dsv.rowCount() > 0) {
            OK();
        }
    } else if (evt.getClickCount() == 1) {
        if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("#")) {            
            dsv.setBoolean(0, !dsv.getBoolean(0));
        }
    }
}//GEN-LAST:event_jBdbTable1MouseClicked

private void btnGeneratePembelianActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnGeneratePembelianActionPerformed
    // Starts purchase generation from the checked master rows.
    doGeneratePengiriman();
}//GEN-LAST:event_btnGeneratePembelianActionPerformed

private void jLabel18MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel18MouseClicked
    this.setCheckbox(false);
}//GEN-LAST:event_jLabel18MouseClicked

private void jLabel17MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel17MouseClicked
    this.setCheckbox(true);
}//GEN-LAST:event_jLabel17MouseClicked

    /**
     * Opens an empty receipt form of the same type. The frame is added to the main frame before
     * doNew runs on it.
     */
    private void doNew() {
        PRcvForm f = PRcvFormFactory.getDefault().createPRcvForm(tipe);
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    /**
     * Edit behaves the same as a double-click, including the authorization dialog.
     */
    private void doEdit() {
        this.OK();
    }

    /**
     * Sets the check flag on every row of dsv, then returns the cursor to where it was. The
     * finally block restores the cursor even if a write fails. For example, with 3 rows and the
     * cursor on row 1, it visits rows 0, 1 and 2, then goes back to row 1.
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
     * Asks for "OPN" authorization on OBJID and stops if no id was selected. It then opens the
     * current row's receipt from whichever tab is showing. On the Detail tab it opens the whole
     * receipt that contains the selected line.
     */
    protected void OK() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        DlgAuth.getInstance().showAuth(OBJID, "OPN");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        if (jTabbedPane1.getSelectedIndex() == 0) {
            if (this.dsv.getRowCount() > 0) {
                PRcvForm f = PRcvFormFactory.getDefault().createPRcvForm(tipe);
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                f.doEdit(dsv.getString("prcvno"));
            }
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            if (this.dsv_detail.getRowCount() > 0) {
                PRcvForm f = PRcvFormFactory.getDefault().createPRcvForm(tipe);
                ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                f.doEdit(dsv_detail.getString("prcvno"));
            }
        }
    }
    
    /**
     * Makes every master column non-editable and hides the check column. Only for "PRCV" is the
     * check column then re-enabled as a narrow, editable, visible "#" column. Identifier columns
     * used for filtering and validation (vendorid, branchid, isdraft) stay in the data but are
     * hidden.
     */
    private void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }

        qds.getColumn("check").setVisible(0);
        if (tipe.equalsIgnoreCase("PRCV")) {
            qds.getColumn("check").setCaption("#");
            qds.getColumn("check").setWidth(2);
            qds.getColumn("check").setEditable(true);
            qds.getColumn("check").setVisible(1);
        }
        qds.getColumn("prcvno").setCaption(l.getMessageBL(PRcv.class, "col.prcvno"));
        qds.getColumn("prcvno").setWidth(10);
        qds.getColumn("prcvdate").setCaption(l.getMessageBL(PRcv.class, "col.prcvdate"));
        qds.getColumn("prcvdate").setWidth(10);
        qds.getColumn("bpname").setCaption(l.getMessageBL(PRcv.class, "col.vendorname"));
        qds.getColumn("bpname").setWidth(12);
        qds.getColumn("branchname").setCaption(l.getMessageBL(PRcv.class, "col.branchid"));
        qds.getColumn("branchname").setWidth(8);
        qds.getColumn("pono").setCaption(l.getMessageBL(PRcv.class, "col.pono"));
        qds.getColumn("pono").setWidth(12);
        qds.getColumn("isinvoiced").setCaption(l.getMessageBL(PRcv.class, "col.isinvoiced"));
        qds.getColumn("isinvoiced").setWidth(6);

        qds.getColumn("vendorid").setVisible(0);
        qds.getColumn("isdraft").setVisible(0);
        qds.getColumn("prcvnote").setVisible(0);
        qds.getColumn("branchid").setVisible(0);
        // The document-number caption is taken from the Purc resource bundle, not from PRcv's.
        qds.getColumn("docno").setCaption(l.getMessageBL(Purc.class, "col.docno"));
        qds.getColumn("docno").setWidth(8);

    }

    /**
     * Captions the detail columns. The item columns (itemid, itemdesc, pid, qty, unit) get no
     * caption here; the dataset is passed to UIMgr.setDataSetDetailTrans.
     */
    private void initTable_detail() {
        for (int i = 0; i < qds_detail.getColumnCount(); i++) {
            qds_detail.getColumn(i).setEditable(false);
        }

        qds_detail.getColumn("prcvno").setCaption(l.getMessageBL(PRcv.class, "col.prcvno"));
        qds_detail.getColumn("prcvno").setWidth(10);
        qds_detail.getColumn("prcvdate").setCaption(l.getMessageBL(PRcv.class, "col.prcvdate"));
        qds_detail.getColumn("prcvdate").setWidth(10);
        qds_detail.getColumn("bpname").setCaption(l.getMessageBL(PRcv.class, "col.vendorname"));
        qds_detail.getColumn("bpname").setWidth(12);
        qds_detail.getColumn("branchname").setCaption(l.getMessageBL(PRcv.class, "col.branchid"));
        qds_detail.getColumn("branchname").setWidth(8);
        qds_detail.getColumn("pono").setCaption(l.getMessageBL(PRcvD.class, "col.pono"));
        qds_detail.getColumn("pono").setWidth(12);
        qds_detail.getColumn("whname").setCaption(l.getMessageBL(Wh.class, "col.whname"));
        qds_detail.getColumn("whname").setWidth(8);

        // Called between the header captions and the department/project captions, so the captions
        // set afterwards are applied last.
        UIMgr.setDataSetDetailTrans(qds_detail);

        qds_detail.getColumn("deptname").setCaption(l.getMessageBL(PRcvD.class, "col.deptid"));
        qds_detail.getColumn("deptname").setWidth(7);
        qds_detail.getColumn("prjname").setCaption(l.getMessageBL(PRcvD.class, "col.prjid"));
        qds_detail.getColumn("prjname").setWidth(7);
        qds_detail.getColumn("prcvdnote").setCaption(l.getMessageBL(PRcvD.class, "col.prcvdnote"));
        qds_detail.getColumn("prcvdnote").setWidth(10);

    }

    /**
     * The button is enabled only when the Draft and Invoiced combos are both at index 1. For
     * example, moving Draft to index 0 and refreshing disables it. validateDataToImport still
     * checks each checked row's own draft and invoiced flags.
     */
    private void checkEnableGenerate() {
        boolean enable = jCboInvoiced1.getSelectedIndex() == 1 && jCboIsDraft1.getSelectedIndex() == 1;
        btnGeneratePembelian.setEnabled(enable);
    }

    /**
     * Walks all master rows and checks that the checked ones can be combined into one purchase.
     * The first checked row sets the baseline for vendor, branch, and the currency and tax flags
     * of its purchase order. Any later checked row that differs throws the matching localized
     * message. The cursor is left on the last row.
     */
    private void validateDataToImport() throws Exception {
        int countChecked = 0;
        String lastVendor = null;
        String lastBranch = null;
        String lastCrc = null;
        Boolean lastTax = null;
        Boolean lastTaxInc = null;
        POTrans potrans = new POTrans();
        PRcvTrans prcvtrans = new PRcvTrans();

        // Checked rows must share vendor, branch, currency and tax settings
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            if (dsv.getBoolean("check")) {
                if (lastVendor == null) {
                    lastVendor = dsv.getString("vendorid");
                } else if (!lastVendor.equals(dsv.getString("vendorid"))) {
                    throw new Exception(String.format(getResourcesUI("ex.vendorsame")));
                }

                if (lastBranch == null) {
                    lastBranch = dsv.getString("branchid");
                } else if (!lastBranch.equals(dsv.getString("branchid"))) {
                    throw new Exception(String.format(getResourcesUI("ex.branchsame")));
                }
                
                // The purchase order is found through the current detail row after loading the
                // receipt, so only that one line's order number supplies the currency and tax
                // settings compared below.
                prcvtrans.LoadID(dsv.getString("prcvno"));
                potrans.LoadID(prcvtrans.getDataSetDetail().getString("pono"));
                
                if (lastCrc == null) {
                    lastCrc = potrans.getDataSetMaster().getString("crcid");
                } else if (!lastCrc.equals(potrans.getDataSetMaster().getString("crcid"))) {
                    throw new Exception(String.format(getResourcesUI("ex.crcsame")));
                }

                if (lastTax == null) {
                    lastTax = potrans.getDataSetMaster().getBoolean("istaxed");
                } else if (lastTax!=potrans.getDataSetMaster().getBoolean("istaxed")) {
                    throw new Exception(String.format(getResourcesUI("ex.istaxedsame")));
                }


                if (lastTaxInc == null) {
                    lastTaxInc = potrans.getDataSetMaster().getBoolean("taxinc");
                } else if (!lastTaxInc.equals(potrans.getDataSetMaster().getBoolean("taxinc"))) {
                    throw new Exception(String.format(getResourcesUI("ex.taxincsame")));
                }

                // A checked row that is still a draft or already invoiced rejects the whole
                // selection, whatever the combo filters showed.
                if (dsv.getBoolean("isdraft")) {
                    throw new Exception(String.format(getResourcesUI("ex.isdraft")));
                }
                if (dsv.getBoolean("isInvoiced")) {
                    throw new Exception(String.format(getResourcesUI("ex.isinvoiced")));
                }
                countChecked++;
            }
        }
        // Having rows but none checked is an error of its own, separate from the empty-list case
        // handled in doGeneratePengiriman.
        if (countChecked == 0) {
            throw new Exception(getResourcesUI("ex.genprcv"));
        }
    }

    /**
     * Requires "NEW" authorization on OBJID_PURC. An empty master list only shows
     * "ex.importempty". Otherwise the checked rows are validated, and a purchase form is opened
     * and given dsv to import from. Validation errors reach the outer catch; errors from creating
     * the form or importing reach the inner catch. Both show the same "ex.import" dialog.
     */
    private void doGeneratePengiriman() {

        DlgAuth dlgAuth = DlgAuth.getInstance();
        DlgAuth.getInstance().showAuth(OBJID_PURC, "NEW");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }

        try {
            if (dsv.getRowCount() > 0) {
                validateDataToImport();
                try {
                    PurcForm f = PurcFormFactory.getDefault().createPurcForm();
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                    // The whole view is passed, so the purchase form receives all rows, including
                    // unchecked ones, along with their check flags.
                    f.importPRcvFromBrowsePRcv(dsv);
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
     * showInputDialog returns null on cancel, and then no reload happens. The field is nulled
     * afterwards in both cases, so a later reload without F1 drops the receipt-number condition.
     */
    @Override
    public void f1Action() {

        PRcvNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.prcvno"));
        if (PRcvNo != null) {
            reload();
        }
        PRcvNo = null;
    }

    /**
     * Same one-shot pattern for the order-number search, which both queries honor. Only the tab
     * currently selected is reloaded.
     */
    @Override
    public void f2Action() {
        PONo = JOptionPane.showInputDialog(this, getResourcesUI("ex.pono"));
        if (PONo != null) {
            reload();
        }
        PONo = null;
    }
    
    /**
     * Tab 1 asks for a line id, which only the detail query reads. Tab 0 asks for a document
     * number, which only the master query reads. Each value is cleared after its single reload.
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
        } else if (jTabbedPane1.getSelectedIndex() == 0){
            DocNo = JOptionPane.showInputDialog(this, l.getMessageUI(FrmBrowsePurc.class, "ex.docno"));
            if (DocNo != null) {
                reload();
            }
            DocNo = null;
        } 
    }
    /**
     * F5 reloads the current tab without changing any search field.
     */
    @Override
    public void f5Action() {
        reload();
    }

    /**
     * Replaces the designer texts with localized ones. The title and heading depend on tipe. The
     * F3 caption is not set here, because it depends on the selected tab and is handled by
     * initBrowse and the tab listener.
     */
    private void initLang() {
        if (tipe.equalsIgnoreCase("PRET")) {
            this.setTitle(getResourcesUI("pret.title"));
            jLabel20.setText(getResourcesUI("pret.jLabel20.text"));
        } else {
            this.setTitle(getResourcesUI("prcv.title"));
            jLabel20.setText(getResourcesUI("prcv.jLabel20.text"));
        }


        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        lblPONo.setText(getResourcesUI("lblPONo.text"));
        lblDept.setText(getResourcesUI("lblDept.text"));
        lblPrj.setText(getResourcesUI("lblPrj.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel15.setText(getResourcesUI("jLabel15.text"));
        jLabel17.setText(getResourcesUI("jLabel17.text"));
        jLabel18.setText(getResourcesUI("jLabel18.text"));
        btnGeneratePembelian.setText(getResourcesUI("btnGeneratePembelian.text"));
        
        jBStatusbarDialog2.setCaptF1(getResourcesUI("jBStatusbarDialog1.f1.text"));        
        jBStatusbarDialog2.setCaptF2(getResourcesUI("jBStatusbarDialog1.f2.text"));
        
        // Tab indices 0 and 1 must match the order in which initComponents added the Master and
        // Detail tabs.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel3.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel6.TabTitle"));

        ((TitledBorder) jPanel5.getBorder()).setTitle(getResourcesUI("jPanel5.border.Title"));
        ((TitledBorder) jPanel7.getBorder()).setTitle(getResourcesUI("jPanel7.border.Title"));
      
    }

    /**
     * getClass() returns the runtime class, so a subclass would look up keys in its own resource
     * bundle, not this class's.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * The window is its own form component, the same shape PRcvForm and PurcForm use when added to
     * the main frame.
     */
    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }


    /**
     * Raises the reset flag on both pagers for the duration of Load and lowers it afterwards, as
     * initBrowse does. Both flags are toggled even though Load refreshes only the selected tab.
     */
    private void reload() {
        panelPaging.setReset(true);
        panelPaging2.setReset(true);
        Load();
        panelPaging.setReset(false);
        panelPaging2.setReset(false);
    }

    /**
     * Refreshes only the selected tab and shows the busy cursor meanwhile. Any exception from the
     * query goes to an error dialog, and the finally block restores the normal cursor whether or
     * not the refresh failed.
     */
    @Override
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
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }
    /**
     * Pager for the Master tab, built in initBrowse from jScrollPane3, jScrollPane1 and jPanel3's
     * layout. Refresh calls it before and after opening qds.
     */
    private PanelPaging panelPaging;
    /**
     * Pager for the Detail tab, built from jScrollPane4, jScrollPane2 and jPanel6's layout, and
     * used by Refresh_detail.
     */
    private PanelPaging panelPaging2;
    private JButton btnGeneratePembelian;
    private JBOSPeriode jBOSPeriode1;
    private JBOSPeriode jBOSPeriode2;
    private JBStatusbarDialog jBStatusbarDialog2;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JCboBranch jCboBranch1;
    private JCboBranch jCboBranch2;
    private JCboInvoiced jCboInvoiced1;
    private JCboInvoiced jCboInvoiced2;
    private JCboIsDraft jCboIsDraft1;
    private JCboIsDraft jCboIsDraft2;
    private JCboPRcvIType jCboPRcvIType1;
    private JCboPRcvIType jCboPRcvIType2;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel15;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel2;
    private JPanel jPanel3;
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
    private JLabel lblPONo;
    private JLabel lblPrj;
    private PikDept pikDept1;
    private PikPO pikPO1;
    private PikPrj pikPrj1;
    private PikVendor pikVendor1;
    private PikVendor pikVendor2;
    /**
     * jPanel3's GroupLayout, captured in initBrowse after initComponents and passed to
     * panelPaging. overlayLayout2 holds jPanel6's layout for panelPaging2.
     */
    private GroupLayout overlayLayout;
    private GroupLayout overlayLayout2;
    // End of variables declaration//GEN-END:variables

}
