/*
 * Shows a Swing dialog that lists down-payment records from the dp table and hands one of them
 * back to the caller. In PO mode the rows are joined to payments and filtered by vendor; in SO
 * mode they are joined to receipts and filtered by customer. Callers set the mode, posMode and
 * filters, then call doLoad; refresh builds the SQL, reopens qds and rebinds dsv, which both
 * tables display. OK reads the current dsv row into the selected id, the selected object and
 * getDPAmt, and hiding the dialog clears filter locks unless posMode is set. getInstance keeps one
 * shared dialog, and doUpdate drops it so that the next call builds a new one.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.CustomColor;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikCustPOS;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikDeptPOS;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikPrjPOS;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BPOSBtn;
import com.galdenix.lib.dbswing.BPOSTable;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPeriodePOS;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The dialog is generic over DataSetView because the object handed back on OK is dsv itself,
 * positioned on the chosen row. It also observes instance updates (doUpdate), supplies resource
 * strings (getResourcesUI) and listens to data changes on dsv.
 */
public class DlgDownPaymentPOS extends JBDialog<DataSetView> implements
        InstanceObserver, ResourceGetter, DataChangeListener{

    /**
     * Used by doLoad to report a failed refresh together with the error dialog.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgDownPaymentPOS.class);
    /**
     * Shared instance handed out by getInstance and set back to null by doUpdate.
     */
    private static DlgDownPaymentPOS singleton;

    /**
     * Chooses which SQL refresh builds, which picker filterBPID fills and which label text
     * initLang puts on lblBP.
     */
    public static enum DP_MODE {

        MODE_PO,
        MODE_SO
    }
    /**
     * Holds the result of the last query; refresh closes it and gives it a new query every time,
     * so its columns are rebuilt on each load.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage that both tables are bound to; OK and the click handlers read and
     * write its current row.
     */
    private final DataSetView dsv = new DataSetView();
    private DP_MODE dpMode;
    private final LocaleInstance l = LocaleInstance.getInstance();
    private GroupLayout groupLayout;
    /**
     * The business-partner picker currently placed in the layout slot that setDPMode may swap; it
     * starts as pikCustPOS1.
     */
    private JComponent currentComp;
    /**
     * Currency filter set by filterCrcID; null or empty adds no currency condition, and
     * resetFilter sets it back to null.
     */
    private String crcid;
    /**
     * Balance of the row confirmed by the last OK; it stays ZERO until OK has run once.
     */
    private BigDecimal dpAmt = BigDecimal.ZERO;
    /**
     * refresh runs many times, but the dialog must be registered with dsv only once, or
     * dataChanged would fire once per registration.
     */
    private boolean listenerAdded=false;
    /**
     * When true, the check column is hidden, OK does not require a checked row, and hiding the
     * dialog keeps the filters.
     */
    private boolean posMode=false;

    /**
     * Its key value is the business-partner condition in PO mode, and filterBPID fills and locks
     * it.
     */
    private PikVendor pikVendor1 = new PikVendor();
    private JFormBackgroundPanel jFormBackgroundPanel1 = new JFormBackgroundPanel();
    private JPanel jPanel1 = new JPanel();
    private BtnCancel btnCancel1 = new BtnCancel();
    private BtnOK btnOK1 = new BtnOK();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JBdbTable jBdbTable1 = new JBdbTable();
    private JPanel jPanel2 = new JPanel();
    private JBOSPeriode jBOSPeriode1 = new JBOSPeriode();
    private PikCust pikCust1 = new PikCust();
    private JLabel lblPeriode = new JLabel();
    private JLabel lblBP = new JLabel();
    private JLabel lblActive = new JLabel();
    private PikDept pikDept1 = new PikDept();
    private PikPrj pikPrj1 = new PikPrj();
    private JLabel lblActive1 = new JLabel();
    private JLabel lblActive2 = new JLabel();
    private JLabel lblBranch = new JLabel();
    private JBToolbarDialog jBToolbarDialog1 = new JBToolbarDialog();
    private JPanel jPanel3 = new JPanel();
    private JLabel lblPeriode1 = new JLabel();
    private JLabel lblBP1 = new JLabel();
    private JLabel lblActive3 = new JLabel();
    private JLabel lblActive4 = new JLabel();
    private JLabel lblActive5 = new JLabel();
    private JLabel lblBranch1 = new JLabel();
    private JBPeriodePOS jBPeriodePOS1 = new JBPeriodePOS();
    private PikCustPOS pikCustPOS1 = new PikCustPOS();
    private PikDeptPOS pikDeptPOS1 = new PikDeptPOS();
    private PikPrjPOS pikPrjPOS1 = new PikPrjPOS();
    private JCboBranch jCboBranch1 = new JCboBranch();
    private JCboAktif jCboAktif1 = new JCboAktif();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private BPOSTable bPOSTable1 = new BPOSTable();
    private JLabel lblRefresh = new JLabel();
    private BPOSBtn btnPOSCancel = new BPOSBtn();
    private BPOSBtn btnPosOK = new BPOSBtn();

    /**
     * Creates new form DlgDownPaymentPOS
     */
    public DlgDownPaymentPOS() {
        // The parent window is taken from ScreenManager; the other two constructors take it from
        // the caller, and all three run the same init.
        super(ScreenManager.getParent(), "Uang Muka");
        init();
    }

    public DlgDownPaymentPOS(Dialog parent) {
        super(parent, "Uang Muka");
        init();
    }

    public DlgDownPaymentPOS(Frame parent) {
        super(parent, "Uang Muka");
        init();
    }

    /**
     * The order matters: initComponents must build jPanel2's GroupLayout before it is read into
     * groupLayout, and groupLayout and currentComp must both be set before setDPMode, which may
     * call groupLayout.replace on currentComp.
     */
    private void init() {
        initComponents();
        // Runs after the pack in initComponents, so this fixed 980 by 480 size is the one the
        // dialog opens with.
        this.setSize(980, 480);
        ScreenManager.setCenter(this);
        groupLayout = (GroupLayout) jPanel2.getLayout();
        currentComp=pikCustPOS1;
        // Every new dialog starts in PO mode; a caller that needs SO must call setDPMode before
        // filterBPID and doLoad.
        setDPMode(DP_MODE.MODE_PO);
        UIMgr.setPeriode(jBPeriodePOS1, 0);
        initLang();
        initForm();
        // Makes the POS table the dialog's top focus component, so keyboard users start on the
        // rows.
        setTopFocusComponent(bPOSTable1);
        initfirst();
    }
    /**
     * Replaces the plain button and label texts set in initComponents with colored texts that show
     * the F5, ESC and F12 key hints, and gives the POS table and both POS buttons their default
     * colors.
     */
    private void initfirst(){
        lblRefresh.setText(CustomColor.getCustomTextColor4("REFRESH", "(F5)"));
        btnPOSCancel.setText(CustomColor.getCustomTextColor("CANCEL", "(ESC)"));
        btnPosOK.setText(CustomColor.getCustomTextColor3("OK", "(F12)"));
        new CustomColor().setDefaultBA(bPOSTable1);
        new CustomColor().setdefaultButton(btnPosOK,true);
        new CustomColor().setdefaultButton(btnPOSCancel,false);
    }

    /**
     * F12 goes through btnPosOK.doClick, so the key and a mouse click reach OK by the same action
     * listener.
     */
    @Override
    protected void f12Action(){
        btnPosOK.doClick();
    }
    
    /**
     * Synchronized lazy creation: the first caller builds the dialog in PO mode, and later callers
     * get the same object, including any mode, filters and posMode left on it, until doUpdate
     * clears the field.
     */
    public static synchronized DlgDownPaymentPOS getInstance() {
        if (singleton == null) {
            singleton = new DlgDownPaymentPOS();
        }
        return singleton;
    }

    /**
     * Makes the POS table read-only; the check column is still toggled by the click handlers,
     * which write dsv directly.
     */
    private void initForm() {
        TableUtil.setReadOnlyTable(bPOSTable1, true);
    }

    /**
     * All texts come from getResourcesUI, which reads the bundle of DlgDownPayment. When dpMode is
     * neither value (for example null), lblBP keeps its previous text.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        lblPeriode.setText(getResourcesUI("lblPeriode.text"));
        lblActive.setText(getResourcesUI("lblActive.text"));
        if (getDPMode() == DP_MODE.MODE_PO) {
            lblBP.setText(getResourcesUI("lblBP.textVend"));
        } else if (getDPMode() == DP_MODE.MODE_SO) {
            lblBP.setText(getResourcesUI("lblBP.textCust"));
        }

    }
    

    /**
     * F5 reloads without the wait cursor, and a failure is printed through Exceptions instead of
     * the error dialog that doLoad shows.
     */
    @Override
    protected void f5Action() {
        try {
            refresh();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
    }
    /**
     * Has to run after every qds.open, because each new query recreates the columns and their
     * captions, widths and flags. It first locks every column, then unlocks only check, so a row's
     * Pilih flag is the one value the user can change.
     */
    private void initTable(){
        int columnCount=qds.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            qds.getColumn(i).setEditable(false);
        }
        UIMgr.setBrowseUICaption(qds);
        // The caption Pilih is what the table click handlers compare against before they toggle a
        // row's check flag, so changing this caption changes their behavior.
        qds.getColumn("check").setCaption("Pilih");
        qds.getColumn("check").setWidth(5);
        qds.getColumn("check").setEditable(true);
        // dpid and crcid stay in the data set, because OK reads dpid from the current row, but
        // they are not shown as columns.
        qds.getColumn("dpid").setVisible(0);
        qds.getColumn("paidno").setCaption("No. Bayar");
        qds.getColumn("dpid").setWidth(14);
        qds.getColumn("dpdate").setCaption(l.getMessageBL(DP.class,"col.dpdate"));
        qds.getColumn("dpdate").setWidth(9);
        qds.getColumn("refno").setCaption(l.getMessageBL(DP.class,"col.refno"));
        qds.getColumn("refno").setWidth(9);
        qds.getColumn("reftype").setCaption(l.getMessageBL(DP.class,"col.reftype"));
        qds.getColumn("crcid").setVisible(0);
        qds.getColumn("crcsymbol").setCaption(l.getMessageBL(DP.class,"col.crcsymbol"));
        qds.getColumn("excrate").setCaption(l.getMessageBL(DP.class,"col.excrate"));
        qds.getColumn("excrate").setWidth(7);
        qds.getColumn("dpamt").setCaption(l.getMessageBL(DP.class,"col.dpamt"));
        qds.getColumn("usedamt").setCaption(l.getMessageBL(DP.class,"col.usedamt"));
        qds.getColumn("dpbal").setCaption(l.getMessageBL(DP.class,"col.dpbal"));
        qds.getColumn("note").setCaption(l.getMessageBL(DP.class,"col.paynote"));
        qds.getColumn("note").setWidth(14);
        // In posMode the check column is hidden, which matches OK skipping the checked-row test in
        // that mode.
        if (isPosMode()) {
            qds.getColumn("check").setVisible(0);
        }
    }
    /**
     * Builds one SELECT for the current mode and a separate AND-joined condition buffer, then adds
     * the WHERE clause only when some condition exists. It reopens qds and points dsv at the new
     * storage. For example, SO mode with the active combo at index 0 and crcid set gives
     * conditions on customer, department, project, sp.reftype, branch, dp.dpbal>0 and dp.crcid.
     */
    private void refresh() throws Exception {
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();

        // PO mode: "false AS check" gives every row an unchecked flag. The inner joins keep only
        // dp rows whose paidno matches a PAY payment that has payment lines, and the left joins
        // keep rows whose lines have no department or project.
        if (getDPMode() == DP_MODE.MODE_PO) {
            sql.append(
                    "SELECT " +
                    "false AS check, " +
                    "dpid,dp.paidno, " +
                    "dpdate, " +
                    "dp.refno, " +
                    "dp.reftype, " +
                    "dp.crcid, " +
                    "c.crcsymbol, " +
                    "dp.excrate, " +
                    "dpamt, " +
                    "usedamt, " +
                    "dpbal, " +
                    "paynote AS note " +
                    "FROM dp " +
                    "JOIN crc c ON dp.crcid=c.crcid " +
                    "JOIN pay p ON dp.paidno=p.payno AND paidtype='PAY' " +
                    "JOIN ppaid pp ON pp.payno=p.payno " +
                    "LEFT JOIN dept d ON pp.deptid=d.deptid " +
                    "LEFT JOIN prj pr ON pp.prjid=pr.prjid ");

            // Department and project come from the same POS pickers in both modes; only the table
            // alias changes (pp here, sp in SO). The partner picker differs: pikVendor1 here and
            // pikCustPOS1 in SO.
            JBSQL.ANDFilterPicker(filter, "dp.bpid", pikVendor1);
            JBSQL.ANDFilterPicker(filter, "pp.deptid", pikDeptPOS1);
            JBSQL.ANDFilterPicker(filter, "pp.prjid", pikPrjPOS1);
            // Restricts the joined payment lines to those with reftype DP.
            JBSQL.ANDFilter(filter, "pp.reftype='DP'");
            JBSQL.ANDFilterCombo(filter, "p.branchid", jCboBranch1);
        } else if (getDPMode() == DP_MODE.MODE_SO) {
            sql.append(
                    "SELECT " +
                    "false AS check, " +
                    "dpid,dp.paidno, " +
                    "dpdate, " +
                    "dp.refno, " +
                    "dp.reftype, " +
                    "dp.crcid, " +
                    "c.crcsymbol, " +
                    "dp.excrate, " +
                    "dpamt, " +
                    "usedamt, " +
                    "dpbal, " +
                    "rcvnote AS note " +
                    "FROM dp " +
                    "JOIN crc c ON dp.crcid=c.crcid " +
                    "JOIN rcv r ON dp.paidno=r.rcvno AND paidtype='RCV' " +
                    "JOIN spaid sp ON sp.rcvno=r.rcvno " +
                    "LEFT JOIN dept d ON sp.deptid=d.deptid " +
                    "LEFT JOIN prj pr ON sp.prjid=pr.prjid ");
            JBSQL.ANDFilterPicker(filter, "dp.bpid", pikCustPOS1);
            JBSQL.ANDFilterPicker(filter, "sp.deptid", pikDeptPOS1);
            JBSQL.ANDFilterPicker(filter, "sp.prjid", pikPrjPOS1);
            JBSQL.ANDFilter(filter, "sp.reftype='DP'");
            JBSQL.ANDFilterCombo(filter, "r.branchid", jCboBranch1);
        }

        // Index 0 lists only rows with balance left (a dpbal of 600 is shown, 0 is not), and index
        // 1 lists only rows with dpbal 0 or below. Any other index adds no balance condition, so
        // every row is listed.
        if (jCboAktif1.getSelectedIndex() == 0) {
            JBSQL.ANDFilter(filter, "dp.dpbal>0");
        } else if (jCboAktif1.getSelectedIndex() == 1) {
            JBSQL.ANDFilter(filter, "dp.dpbal<=0");
        }
        // The currency value is quoted with BHelp.QuoteSingle before it is placed into the
        // condition text by String.format.
        if (crcid != null && crcid.length() > 0) {
            JBSQL.ANDFilter(filter, String.format("dp.crcid=%s", BHelp.QuoteSingle(crcid)));
        }
        // Without this check an empty filter would still produce a WHERE clause; skipping it
        // leaves the query unfiltered.
        if (filter.length() > 0) {
            JBSQL.setWHERE(sql, filter);
        }
        // qds is closed before its query is replaced, so the new QueryDescriptor is used when it
        // opens.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Marks dpid as the row identifier of the loaded rows.
        qds.setRowId("dpid", true);
        // initTable must follow open, because the columns it configures exist only once the query
        // has run.
        initTable();
        // dsv is closed, given qds's new storage and reopened, so both bound tables show the rows
        // just loaded.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
        // Guards against registering this dialog again on each refresh, which would run
        // dataChanged more than once per change.
        if (!listenerAdded) {
            dsv.addDataChangeListener(this);
            listenerAdded=true;
        }
        
    }

    public DP_MODE getDPMode() {
        return dpMode;
    }

    /**
     * Storing the mode does not re-query; the caller still has to call doLoad. The swap only
     * happens in SO mode when currentComp is pikVendor1, and it keeps currentComp in step so that
     * a later call compares against the component now in the layout. initLang then updates the
     * partner label for the new mode.
     */
    public void setDPMode(DP_MODE dpMode) {
        this.dpMode = dpMode;
        if (getDPMode() == DP_MODE.MODE_SO && currentComp == pikVendor1) {
            groupLayout.replace(currentComp, pikCustPOS1);
            currentComp = pikCustPOS1;
        }
        initLang();
    }

    /**
     * Shows the wait cursor around refresh. The finally block restores the cursor even when
     * refresh throws and the error dialog has been shown.
     */
    public void doLoad() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    //filters
    public void filterActive() {
        jCboAktif1.setSelectedIndex(0);
        jCboAktif1.setEnabled(false);
    }

    /**
     * A null bpid leaves the pickers untouched. Because the mode decides which picker receives the
     * key, setDPMode must be called first. The picker is disabled so the user cannot change the
     * partner, and the value takes effect on the next refresh.
     */
    public void filterBPID(String bpid) {
        if (bpid == null) {
            return;
        }
        if (getDPMode() == DP_MODE.MODE_PO) {
            pikVendor1.setKeyValue(bpid);
            pikVendor1.setEnabled(false);
        } else if (getDPMode() == DP_MODE.MODE_SO) {
            pikCustPOS1.setKeyValue(bpid);
            pikCustPOS1.setEnabled(false);
        }

    }

    /**
     * Only stored; it is applied on the next refresh and cleared by resetFilter.
     */
    public void filterCrcID(String crcid) {
        this.crcid = crcid;
    }

    /**
     * Unlocks the filter controls and clears only the currency filter; picker values, the active
     * combo's index and the branch combo keep whatever they held.
     */
    private void resetFilter() {
        jCboAktif1.setEnabled(true);
        pikCustPOS1.setEnabled(true);
        pikVendor1.setEnabled(true);
        pikDeptPOS1.setEnabled(true);
        pikPrjPOS1.setEnabled(true);
        crcid = null;
    }

    /**
     * Because the dialog is shared through getInstance, hiding it unlocks the filters for the next
     * caller. In posMode the filter state is kept across openings.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (!visible) {
            if (!isPosMode()) {
                resetFilter();
            }
        }
    }

    /**
     * Outside posMode at least one row must be checked. A successful locate in validateSelection
     * positions dsv on a checked row, so the values read below come from that row. In posMode they
     * come from whatever row is current.
     */
    @Override
    protected void OK() {
        if (!isPosMode()) {
            if (!validateSelection()) {
                UIMgr.showErrorDialog("Pilih Uang Muka yang akan digunakan !");
                return;
            }
        }
        // The id is passed on as text, so a dpid of 57 becomes "57"; the data set itself is passed
        // as the selected object.
        setSelectedID("" + dsv.getLong("dpid"));
        setSelectedObject(dsv);
        // The amount kept for getDPAmt is the remaining balance dpbal, not the original dpamt.
        setDPAmt(dsv.getBigDecimal("dpbal"));
        super.OK();
    }

    /**
     * Valid only after OK; before that it returns ZERO or the balance from an earlier OK on the
     * same shared dialog.
     */
    public BigDecimal getDPAmt() {
        return dpAmt;
    }

    private void setDPAmt(BigDecimal dpAmt) {
        this.dpAmt = dpAmt;
    }

    /**
     * Searches dsv from the first row for a row holding check=true; true means at least one loaded
     * row is checked.
     */
    private boolean validateSelection() {
        boolean retval = false;
        DataRow locateRow = new DataRow(dsv, "check");
        locateRow.setBoolean("check", true);
        if (dsv.locate(locateRow, Locate.FIRST)) {
            retval = true;
        }
        return retval;
    }
    /**
     * Builds every component and layout, including jPanel2's GroupLayout that init later keeps for
     * setDPMode. The content pane holds jPanel3, which fills the dialog with the POS filters,
     * bPOSTable1, the REFRESH hint and the POS Cancel and OK buttons.
     */
    private void initComponents() {

        pikVendor1.setOpaque(false);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnCancel1);

        btnOK1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnOK1);

        // This table is bound to the same dsv as bPOSTable1, so row position and check flags are
        // shared between them.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setPopupMenuEnabled(false);
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        // The border title text is read from the NetBeans message bundle for this class.
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), org.openide.util.NbBundle.getMessage(DlgDownPaymentPOS.class, "DlgDownPaymentPOS.jPanel2.border.title"))); // NOI18N
        jPanel2.setOpaque(false);

        lblPeriode.setHorizontalAlignment(SwingConstants.RIGHT);
        lblPeriode.setText("Periode:");

        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        pikCust1.setOpaque(false);

        lblBP.setHorizontalAlignment(SwingConstants.RIGHT);
        lblBP.setText("Customer:");

        lblActive.setHorizontalAlignment(SwingConstants.RIGHT);
        lblActive.setText("Aktif:");

        pikDept1.setOpaque(false);

        pikPrj1.setOpaque(false);

        lblActive1.setHorizontalAlignment(SwingConstants.RIGHT);
        lblActive1.setText("Project:");

        lblActive2.setHorizontalAlignment(SwingConstants.RIGHT);
        lblActive2.setText("Departmen:");

        lblBranch.setHorizontalAlignment(SwingConstants.RIGHT);
        lblBranch.setText("Branch:");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblBranch, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblActive, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblActive1, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblActive2, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblBP, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblPeriode, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikDept1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, 511, Short.MAX_VALUE)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblPeriode)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblBP))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblActive2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblActive1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblActive)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblBranch)
                .addContainerGap())
        );

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 647, Short.MAX_VALUE))
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Only the refresh event is forwarded (to doLoad); the other toolbar events do nothing,
        // and New is disabled.
        jBToolbarDialog1.setEnableNew(false);
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
        });

        // Closing the window disposes it. The singleton field keeps pointing at this object until
        // doUpdate clears it.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        jPanel3.setBackground(new Color(254, 254, 254));

        lblPeriode1.setFont(new Font("Dialog", 1, 14));
        lblPeriode1.setHorizontalAlignment(SwingConstants.RIGHT);
        lblPeriode1.setText("Periode");

        lblBP1.setFont(new Font("Dialog", 1, 14));
        lblBP1.setHorizontalAlignment(SwingConstants.RIGHT);
        lblBP1.setText("Customer");

        lblActive3.setFont(new Font("Dialog", 1, 14));
        lblActive3.setHorizontalAlignment(SwingConstants.RIGHT);
        lblActive3.setText("Departemen");

        lblActive4.setFont(new Font("Dialog", 1, 14));
        lblActive4.setHorizontalAlignment(SwingConstants.RIGHT);
        lblActive4.setText("Project");

        lblActive5.setFont(new Font("Dialog", 1, 14));
        lblActive5.setHorizontalAlignment(SwingConstants.RIGHT);
        lblActive5.setText("Aktif");

        lblBranch1.setFont(new Font("Dialog", 1, 14));
        lblBranch1.setHorizontalAlignment(SwingConstants.RIGHT);
        lblBranch1.setText("Cabang");

        jBPeriodePOS1.setOpaque(false);

        pikCustPOS1.setOpaque(false);

        pikDeptPOS1.setOpaque(false);

        pikPrjPOS1.setOpaque(false);

        jCboBranch1.setFont(new Font("Dialog", 1, 14));

        jCboAktif1.setFont(new Font("Dialog", 1, 14));
        
        // The POS table shares dsv with jBdbTable1; Enter, double-clicks and F12 all reach OK,
        // which reads dsv's current row.
        bPOSTable1.setDataSet(dsv);
        bPOSTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                bPOSTable1MouseClicked(evt);
            }
        });
        bPOSTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                bPOSTable1KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(bPOSTable1);

        lblRefresh.setFont(new Font("Dialog", 1, 14));
        lblRefresh.setText("REFRESH");

        btnPOSCancel.setText("Cancel");
        btnPOSCancel.setFont(new Font("Dialog", 1, 14));
        btnPOSCancel.setPressedColor(CustomColor.getColorPressed());
        btnPOSCancel.setRollOverColor(CustomColor.getColorRollover());
        btnPOSCancel.setRolloverEnabled(true);
        btnPOSCancel.setRoundBorderColor(CustomColor.getColorRounded());
        btnPOSCancel.setRoundedCorner(true);
        btnPOSCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPOSCancelActionPerformed(evt);
            }
        });

        btnPosOK.setText("OK");
        btnPosOK.setDefaultColor(CustomColor.getColorFFA300());
        btnPosOK.setFont(new Font("Dialog", 1, 14));
        btnPosOK.setPressedColor(CustomColor.getColorPressed());
        btnPosOK.setRollOverColor(CustomColor.getColorRollover());
        btnPosOK.setRolloverEnabled(true);
        btnPosOK.setRoundBorderColor(CustomColor.getColorRounded());
        btnPosOK.setRoundedCorner(true);
        btnPosOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPosOKActionPerformed(evt);
            }
        });

        // Three filter rows of 35-pixel controls sit above the table, which takes any extra height
        // (242 pixels or more), and a bottom row holds the REFRESH hint and the two 140-pixel POS
        // buttons.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblPeriode1, GroupLayout.Alignment.TRAILING)
                            .addComponent(lblBP1, GroupLayout.Alignment.TRAILING)
                            .addComponent(lblActive3, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(pikCustPOS1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jBPeriodePOS1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pikDeptPOS1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblActive4, GroupLayout.Alignment.TRAILING)
                            .addComponent(lblActive5, GroupLayout.Alignment.TRAILING)
                            .addComponent(lblBranch1, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                            .addComponent(pikPrjPOS1, GroupLayout.PREFERRED_SIZE, 339, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jScrollPane2)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(lblRefresh, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnPOSCancel, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPosOK, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(jBPeriodePOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblPeriode1)
                            .addComponent(lblActive4)
                            .addComponent(pikPrjPOS1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(lblBP1)
                            .addComponent(pikCustPOS1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(lblActive3)
                            .addComponent(pikDeptPOS1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblBranch1)
                            .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(62, 62, 62)
                        .addComponent(lblActive5)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnPosOK, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblRefresh))
                    .addComponent(btnPOSCancel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The size computed here is replaced by the setSize call in init.
        pack();
    }

    /**
     * A left double-click confirms the current row through OK. A single click on the Pilih column
     * flips column 0, the check flag (the first column of the SELECT), so a row reading false
     * becomes true and a second click sets it back to false.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1&& evt.getClickCount() == 2) {
            OK();
        } else if (evt.getClickCount() == 1 &&
               jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Pilih"))
            dsv.setBoolean(0,!dsv.getBoolean(0));
    }

    /**
     * Enter confirms the current row through the same OK path as a double-click.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode()==KeyEvent.VK_ENTER)
            OK();
    }

    /**
     * The toolbar's refresh goes through doLoad, so it gets the wait cursor and the error dialog.
     */
    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doLoad();
    }

    /**
     * Both cancel buttons go to Cancel, so leaving the dialog that way never runs OK's
     * bookkeeping.
     */
    private void btnCancel1ActionPerformed(java.awt.event.ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void btnPOSCancelActionPerformed(ActionEvent evt) {
        Cancel();
    }

    /**
     * Reached by mouse click and by F12 through f12Action.
     */
    private void btnPosOKActionPerformed(ActionEvent evt) {
        OK();
    }

    /**
     * Enter on the POS table confirms the current row.
     */
    private void bPOSTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode()==KeyEvent.VK_ENTER)
            OK();
    }

    /**
     * A left double-click confirms through OK; a single click flips the check flag of the current
     * row in column 0 under the same Pilih column-name test as the other table's handler.
     */
    private void bPOSTable1MouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1&& evt.getClickCount() == 2) {
            OK();
        } else if (evt.getClickCount() == 1 &&
               bPOSTable1.getSelectedColumnName().equalsIgnoreCase("Pilih"))
            dsv.setBoolean(0,!dsv.getBoolean(0));
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(DlgDownPayment.class, key);
    }

    /**
     * No business-layer resources are supplied from here; the column captions are read from DP's
     * messages directly in initTable.
     */
    @Override
    public String getResourcesBL(String key) {
        return null;
    }

    @Override
    public String getResourcesLib(String key) {
        return null;
    }

    /**
     * Only drops the shared reference, so the next getInstance builds a new dialog; this instance
     * is not disposed here.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    @Override
    public void postRow(DataChangeEvent dce) throws Exception {
    }

    /**
     * When a ROW_CHANGED event arrives from dsv, moves to the next row and selects it in the
     * POS table; with the current row at 4, dsv goes to row 5 and table row 5 becomes selected.
     */
    @Override
    public void dataChanged(DataChangeEvent event) {
        if (event.getID() == DataChangeEvent.ROW_CHANGED) {
            int nextRow = dsv.getRow() + 1;
            dsv.goToRow(nextRow);
            bPOSTable1.changeSelection(nextRow, 0, false, false);
        }
    }

    /**
     * Should be set before doLoad, since initTable reads it when deciding whether to hide the
     * check column.
     */
    public boolean isPosMode() {
        return posMode;
    }

    public void setPosMode(boolean posMode) {
        this.posMode = posMode;
    }

    /**
     * Sets the branch combo's key for the next refresh. Unlike filterBPID it does not lock the
     * control, and resetFilter leaves it unchanged.
     */
    public void filterBranchid(String branchid) {
        jCboBranch1.setKeyValue(branchid);
    }


}
