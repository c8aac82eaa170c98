/*
 * Shows a read-only list of purchase orders that the user can filter and pick from; the pick is
 * returned through setSelectedID, and the order's currency through getCrcID. The filter widgets
 * feed Load, which chooses Refresh or RefreshApr by the approval mode. That method adds a WHERE
 * clause to a fixed SELECT, reopens the query dataset, sets up its columns in initTable and
 * rebinds the view that the table shows. Double click, Enter, the OK button and the F1 number
 * search all end in OK, which reads the view's current row. getInstance builds a shared instance
 * and doUpdate clears it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.PO;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.POForm;
import com.galdenix.bee.ui.factory.form.POFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboOrderStatus;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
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
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ResourceGetter so titles, labels and captions are looked up under this class's keys,
 * and InstanceObserver so the instance manager can call doUpdate on the shared instance.
 */
public class DlgPO extends JBDialog implements InstanceObserver, ResourceGetter {

    /**
     * Passed to the error dialog when Load fails, so failures are also logged.
     */
    private static Logger logger = LoggerFactory.getLogger(DlgPO.class);
    /**
     * Shared instance built lazily by getInstance. It is null until then, and null again after
     * doUpdate.
     */
    private static DlgPO singleton = null;
    /**
     * Approval mode read by Load: 0 runs Refresh and 1 runs RefreshApr. Any other value makes Load
     * query nothing and leaves the rows already shown.
     */
    private int statusApr;
    /**
     * Visibility of the total column, 1 shown and 0 hidden, passed straight to the column in
     * initTable. It starts at 0, so totals stay hidden until setTotalVisible(true) is called.
     */
    private int visible;
    /**
     * Holds the query result. Each refresh closes it, gives it a new query and opens it again.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage that the table displays and that OK and the selection handlers read.
     * It is rebound after every refresh.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Base query without WHERE or ORDER BY. The inner join to bp lists only orders whose vendor
     * row exists, while the left joins keep orders that have no branch or currency. po.pono must
     * stay the first column because selection reads column 0 as the ID, and podate the second
     * because initTable formats column 1 as a date. postatusdesc turns the N, P, UF and F codes
     * into display text, and bayar is computed per order by the fPOPaid database function.
     */
    private static String SQL = "SELECT po.pono, po.podate, bpname, crc.crcsymbol,po.crcid, po.Total, po.postatus, "
            + "(CASE WHEN po.postatus='N' THEN 'Belum Diterima' "
            + "WHEN po.postatus='P' THEN 'Diterima Sebagian' "
            + "WHEN po.postatus='UF' THEN 'Belum diterima penuh' "
            + "WHEN po.postatus='F' THEN 'Diterima Penuh' "
            + "END) as postatusdesc, po.active, "
            + "po.potype, fPOPaid(po.pono) as bayar, b.branchname "
            + "FROM po JOIN bp ON po.vendorid=bp.bpid "
            + "LEFT JOIN branch b ON b.branchid=po.branchid "
            + "LEFT JOIN crc ON crc.crcid=po.crcid ";
    /**
     * Set by setXT, which also reloads the list.
     */
    private boolean xt = false;
    /**
     * One-shot number search term. Only f1Action sets it, and f1Action clears it right after its
     * first Load, so later loads ignore it.
     */
    private String PONo = null;
    /**
     * Index of the view row that was current when OK was last called.
     */
    private int selectedRow = 0;
    /**
     * Currency id of the order picked by OK, returned by getCrcID. It is null until a row has been
     * picked.
     */
    private String crcid;
    private String crcidRet;
    private BigDecimal excrate = BigDecimal.ZERO;
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Object id given to the toolbar in init, together with the default auth manager.
     */
    private final static String OBJID = "215002";
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private com.borland.dx.dataset.DataSetView dataSetView;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboAktif jCboAktif1;
    /**
     * Approval filter whose index Refresh reads: 0 all, 1 approved, 2 not approved.
     */
    private JBdbComboBox jCboApr;
    private JCboBranch jCboBranch1;
    private JCboIsDraft jCboIsDraft1;
    private JCboOrderStatus jCboOrderStatus1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private PikVendor pikVendor1;

    /**
     * Creates new form DlgPO
     */
    public DlgPO() {
        // Each constructor builds the form through init, but none of them loads data. Rows appear
        // only after a later Load, triggered from getInstance, a setter, F5, the refresh button or
        // setVisible.
        super(ScreenManager.getParent(), "Daftar Order Pembelian");
        init();
    }

    /**
     * Creates new form DlgPO
     */
    public DlgPO(java.awt.Frame parent) {
        // Same setup as the no-argument constructor, but owned by the given frame.
        super(parent, "Daftar Order Pembelian");
        init();
    }

    /**
     * Same setup, but owned by the given dialog.
     */
    public DlgPO(java.awt.Dialog parent) {
        super(parent, "Daftar Order Pembelian");
        init();
    }

    /**
     * Builds the shared dialog once: it sets approval mode 0, runs a first Load with the default
     * filters, and registers with the instance manager so doUpdate can later drop it. The method
     * is synchronized so two callers cannot each build an instance. Later calls return the same
     * dialog, with its filters and rows as the user left them.
     */
    public static synchronized DlgPO getInstance() {
        if (singleton == null) {
            singleton = new DlgPO();
            singleton.setApprovalStatus(0);
            singleton.Load();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Only stores the mode and does not reload. The new mode takes effect on the next Load.
     */
    public void setApprovalStatus(int approvalStatus) {
        statusApr = approvalStatus;
    }

    /**
     * Makes the table itself read-only, on top of the per-column non-editable flags that initTable
     * sets.
     */
    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Quick lookup by PO number. The period is cleared first so the number is searched across all
     * dates, and PONo is cleared right after that Load so it filters only once. When exactly one
     * order matches, OK picks it, then the default period is restored and the list reloaded
     * without the number. With zero or several matches the list shows them and the period stays
     * empty. A cancelled or empty prompt changes nothing.
     */
    protected void f1Action() {
        PONo = JOptionPane.showInputDialog(this, getResourcesUI("ex.pono"));

        if (PONo != null && PONo.length() > 0) {
            resetPeriode();
            Load();
            PONo = null;
            if (dsv.getRowCount() == 1) {
                OK();
                initPeriode();
                Load();
            }
        }
    }

    /**
     * F5 reloads with the current filters.
     */
    protected void f5Action() {
        Load();
    }

    @Override
    protected void OK() {
        setSelectedID(dsv.getString(0));
        selectedRow = dsv.getRow();
        crcid = dsv.getString("crcid");
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
        }
        super.OK();
    }

    public String getCrcID() {
        return crcid;
    }

    /**
     * Maps true to 1 and false to 0, then reloads so initTable applies the flag to the total
     * column.
     */
    public void setTotalVisible(boolean v) {
        if (v == true) {
            visible = 1;
        } else {
            visible = 0;
        }
        Load();
    }

    /**
     * Presets the vendor picker and reloads, so the list shows only that vendor's orders.
     */
    public void setVendorId(String vendorid) {
        pikVendor1.setKeyValue(vendorid);
        Load();
    }

    /**
     * Adds one condition per active filter through the JBSQL helpers, sets the WHERE and ORDER BY
     * on a copy of SQL, then reopens the dataset. The order matters: the query is replaced only
     * while qds is closed, columns are set up after it opens, and the view is rebound last. For
     * example, approval index 2 with status N adds po.postatus='N' and aprby is null to the vendor
     * and period conditions.
     */
    private void Refresh() throws Exception {

        StringBuffer sql = new StringBuffer(SQL);
        StringBuffer filter = new StringBuffer();

        // Set only during f1Action. The term goes through filterUpperLike on po.pono.
        if (PONo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("po.pono", PONo));
        }

        JBSQL.ANDFilterPicker(filter, "vendorid", pikVendor1);
        JBSQL.ANDFilterPeriode(filter, "podate", jBOSPeriode1);
        // The draft key value is written into the condition unquoted, right after po.isdraft=.
        if (jCboIsDraft1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "po.isdraft=" + jCboIsDraft1.getKeyValue());
        }

        // Keys F, N and P match that exact status. UF matches every order whose status is not F,
        // so N, P and UF rows are all listed. Any other key adds no condition.
        if (jCboOrderStatus1.getKeyValue() != null) {
            if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "po.postatus='F'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("N")) {
                JBSQL.ANDFilter(filter, "po.postatus='N'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("P")) {
                JBSQL.ANDFilter(filter, "po.postatus='P'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("UF")) {
                JBSQL.ANDFilter(filter, "po.postatus<>'F'");
            }
        }

        // Only the keys TRUE and FALSE, in any case, filter on po.active; any other key lists
        // both.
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

        // Index 1 keeps orders whose aprby is non-empty, which in SQL also excludes null. Index 2
        // keeps orders whose aprby is null. Index 0 adds nothing.
        if (jCboApr.getSelectedIndex() != -1) {
            if (jCboApr.getSelectedIndex() == 1) {
                JBSQL.ANDFilter(filter, "aprby<>''");
            }
            if (jCboApr.getSelectedIndex() == 2) {
                JBSQL.ANDFilter(filter, "aprby is null");
            }
        }

        JBSQL.setWHERE(sql, filter);
        // Newest date first, and within one date the higher order number first.
        JBSQL.setORDERBY(sql, "po.PODate DESC, po.PONo DESC");

        // The query can be replaced only while the dataset is closed.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Columns exist only once the query is open, so captions, widths and visibility are
        // applied here, before the view is reopened on the new storage.
        initTable();
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Builds the same query as Refresh, except that the approval combo is never read, so orders in
     * every approval state are listed. Load uses this method when statusApr is 1.
     */
    private void RefreshApr() throws Exception {

        StringBuffer sql = new StringBuffer(SQL);
        StringBuffer filter = new StringBuffer();

        if (PONo != null) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("po.pono", PONo));
        }

        JBSQL.ANDFilterPicker(filter, "vendorid", pikVendor1);
        JBSQL.ANDFilterPeriode(filter, "podate", jBOSPeriode1);
        if (jCboIsDraft1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, "po.isdraft=" + jCboIsDraft1.getKeyValue());
        }

        if (jCboOrderStatus1.getKeyValue() != null) {
            if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "po.postatus='F'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("N")) {
                JBSQL.ANDFilter(filter, "po.postatus='N'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("P")) {
                JBSQL.ANDFilter(filter, "po.postatus='P'");
            } else if (jCboOrderStatus1.getKeyValue().equalsIgnoreCase("UF")) {
                JBSQL.ANDFilter(filter, "po.postatus<>'F'");
            }
        }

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

        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "po.PODate DESC, po.PONo DESC");

        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        initTable();
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * First marks every column non-editable, then sets captions from the PO and BP business
     * resources, plus widths and visibility. postatus, postatusdesc, potype and crcid are hidden
     * but still loaded, so OK can still read crcid. Column 1 is podate, which gets the
     * year-month-day formatter.
     */
    private void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setEditable(false);
        }
        qds.getColumn("pono").setCaption(l.getMessageBL(PO.class, "col.pono"));
        qds.getColumn("pono").setWidth(9);
        qds.getColumn("podate").setCaption(l.getMessageBL(PO.class, "col.podate"));
        qds.getColumn("podate").setWidth(9);
        qds.getColumn("bpname").setCaption(l.getMessageBL(BP.class, "col.bpname"));
        qds.getColumn("bpname").setWidth(14);
        qds.getColumn("total").setCaption(l.getMessageBL(PO.class, "col.total"));
        qds.getColumn("total").setWidth(10);
        // visible is 1 or 0, as set by setTotalVisible.
        qds.getColumn("total").setVisible(visible);
        qds.getColumn("postatus").setVisible(0);
        qds.getColumn("postatusdesc").setVisible(0);
        qds.getColumn("postatusdesc").setCaption(l.getMessageBL(PO.class, "col.postatus"));
        qds.getColumn("postatusdesc").setWidth(10);
        qds.getColumn("branchname").setCaption(l.getMessageBL(PO.class, "col.branchid"));
        qds.getColumn("branchname").setWidth(8);
        qds.getColumn("active").setCaption(l.getMessageBL(PO.class, "col.active"));
        qds.getColumn("active").setWidth(4);
        qds.getColumn("potype").setVisible(0);
        qds.getColumn("bayar").setCaption(getResourcesUI("col.bayar"));
        qds.getColumn("bayar").setWidth(4);
        qds.getColumn(1).setFormatter(UIMgr.getDateYMD());
        UIMgr.setBrowseUICaption(qds);
        qds.getColumn("crcid").setVisible(0);
    }

    /**
     * Maps a Variant type code to a name. Codes not listed come back as their number in text, for
     * example 99 gives "99".
     */
    private String getVariant(int variant) {
        if (Variant.STRING == variant) {
            return "STRING";
        } else if (Variant.BIGDECIMAL == variant) {
            return "BIGDECIMAL";
        } else if (Variant.DATE == variant) {
            return "DATE";
        } else if (Variant.TIMESTAMP == variant) {
            return "TIMESTAMP";
        } else if (Variant.INT == variant) {
            return "int";
        } else if (Variant.TIME == variant) {
            return "TIME";
        } else {
            return String.valueOf(variant);
        }
    }

    public void setVendorID(String vend) {
        pikVendor1.setKeyValue(vend);
        Load();
    }

    void setXT(boolean b) {
        xt = b;
        Load();
    }

    /**
     * Shows a busy cursor, runs the query for the current approval mode and focuses the table. Any
     * exception, such as a database error, is shown in an error dialog and logged instead of being
     * thrown. The finally block restores the cursor either way.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            if (statusApr == 0) {
                Refresh();
            } else if (statusApr == 1) {
                RefreshApr();
            }
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Clears both dates so the next load is not limited by period; initPeriode restores the
     * default.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Puts the default period back through UIMgr, using argument 0.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * Before the dialog is shown, reloads when the REFRESHDLG_TRN registry value allows it, so a
     * reopened dialog lists current data. Hiding the dialog never reloads.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            if (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN")) {
                Load();
            }
        }
        super.setVisible(visible);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        dataSetView = new com.borland.dx.dataset.DataSetView();
        jPanel4 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        jLabel8 = new JLabel();
        jCboIsDraft1 = new JCboIsDraft();
        jLabel4 = new JLabel();
        jCboAktif1 = new JCboAktif();
        jLabel5 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jPanel6 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel2 = new JLabel();
        pikVendor1 = new PikVendor();
        jLabel3 = new JLabel();
        jCboOrderStatus1 = new JCboOrderStatus();
        jCboApr = new JBdbComboBox();
        jLabel7 = new JLabel();
        jPanel1 = new JPanel();
        jPanel8 = new JPanel();
        btnOK1 = new BtnOK();
        btnCancel1 = new BtnCancel();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        // Closing the window disposes it, but the singleton field keeps referring to this
        // instance.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // The table shows dsv; dataSetView is created above but is not bound here.
        jBdbTable1.setDataSet(dsv);
        // Rows cannot be appended from the table.
        jBdbTable1.setEnabledAppendRow(false);
        // A double click selects the view's current row, through jBdbTable1MouseClicked.
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        // Pressing Enter selects the view's current row, through jBdbTable1KeyPressed.
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(238, 238, 238)), "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, BUIResources.getDefaultFontBold()));
        jPanel2.setOpaque(false);

        jPanel5.setOpaque(false);

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Draft:");

        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Aktif:");

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Cabang:");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jLabel5)
                .add(GroupLayout.TRAILING, jLabel4)
                .add(GroupLayout.TRAILING, jLabel8))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jCboBranch1, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                .add(jCboAktif1, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                .add(jCboIsDraft1, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)))
        );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel8)
                .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel4)
                .add(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel5)
                .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel6.setOpaque(false);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Vendor:");

        pikVendor1.setOpaque(false);

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Status:");

        // The key values of this combo are the ones Refresh compares with F, N, P and UF.
        jCboOrderStatus1.setIsPRcv(true);

        jCboApr.setBackground(new Color(255, 255, 255));
        // The order of the entries matters: Refresh reads the selected index, 1 for approved and 2
        // for not approved.
        jCboApr.setModel(new DefaultComboBoxModel<>(new String[]{"All", "Approved", "Not Approved"}));

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Approval:");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jLabel7)
                .add(GroupLayout.TRAILING, jLabel3)
                .add(GroupLayout.TRAILING, jLabel2)
                .add(GroupLayout.TRAILING, jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(pikVendor1, 0, 0, Short.MAX_VALUE)
                .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING, false)
                .add(GroupLayout.LEADING, jCboOrderStatus1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.LEADING, jCboApr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel1)
                .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel2)
                .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jCboOrderStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jCboApr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel7))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        jPanel1.setOpaque(false);

        jPanel8.setOpaque(false);
        jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(351, 351, 351)
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jScrollPane1)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Only New and Refresh do anything; the other toolbar events are ignored.
        jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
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
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }
        });

        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarRefreshPerformed
        Load();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarRefreshPerformed

    /**
     * Disposes this list first, then creates a PO form through the factory, adds it to the main
     * frame and starts a new record on it.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbarDialog1ToolbarNewPerformed
        dispose();
        POForm f = POFormFactory.getDefault().createPOForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }//GEN-LAST:event_jBToolbarDialog1ToolbarNewPerformed

    /**
     * Only a double click selects; the order number is read from the view's current row.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getClickCount() == 2) {
            setSelectedID(dsv.getString(0));
            OK();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * Enter selects the view's current row, the same as a double click.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == evt.VK_ENTER) {
            setSelectedID(dsv.getString(0));
            OK();
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    /**
     * Delegates to the base Cancel.
     */
    private void btnCancel1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancel1ActionPerformed
        Cancel();
    }//GEN-LAST:event_btnCancel1ActionPerformed

    /**
     * Uses the same selection steps as a double click or Enter.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        setSelectedID(dsv.getString(0));
        OK();
    }//GEN-LAST:event_btnOK1ActionPerformed

    /**
     * Observer callback that only clears the shared reference. The next getInstance then builds,
     * loads and registers a new dialog, while this one is left as it is.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Replaces the hard-coded texts with localized ones. The cast relies on initComponents having
     * given jPanel2 a TitledBorder.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        ((TitledBorder) jPanel2.getBorder()).setTitle(getResourcesUI("jPanel2.border.Title"));
    }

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
     * initComponents must run first, because every widget field is null until then; language and
     * read-only setup follow. The default filters are set here: approval All, the first status and
     * active entries, and draft index 1. The toolbar receives OBJID and the default auth manager,
     * and the table becomes the top focus component.
     */
    private void init() {
        initComponents();
        initLang();
        initForm();
        jBOSPeriode1.resetSelected();
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        jCboApr.setSelectedIndex(0);
        jCboOrderStatus1.setSelectedIndex(0);
        jCboAktif1.setSelectedIndex(0);
        jCboIsDraft1.setSelectedIndex(1);
        ScreenManager.setCenter(this);
        jBdbTable1.requestFocus();
        setTopFocusComponent(jBdbTable1);
    }
}
