/*
 * Shows a list of purchases from the purc table, joined with vendor, branch and currency, and lets
 * the user pick one row or tick several. Callers usually share one instance from getInstance and
 * set filters through the public setters before showing it. refresh turns the current widget and
 * flag state into a SQL WHERE clause, reopens qds and rebinds dsv, the view the grid shows, to
 * qds's storage. OK checks the selection and records the current row, and callers then read the
 * result through getDataset or getDataSetParamRow. doUpdate drops the shared instance so the next
 * getInstance call builds a new one.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Purc;
import com.galdenix.bee.bl.PurcD;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.abstraction.PurcForm;
import com.galdenix.bee.ui.factory.form.PurcFormFactory;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboLunas;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.JBDialog;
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
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("deprecation")
public class DlgPurc extends JBDialog implements InstanceObserver, ColumnChangeListener,
        DataChangeListener, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DlgPurc.class);
    /**
     * Created lazily by getInstance and set back to null by doUpdate, so the next getInstance call
     * builds a fresh dialog.
     */
    private static DlgPurc singleton = null;
    /**
     * Pick mode: it shows the editable Pilih check column, makes OK require at least one ticked
     * row, and drops the date filter when unpaid purchases are listed.
     */
    private boolean isPilih = false;
    private boolean xt = false;
    /**
     * isShowBegBal and showFA together choose the purctype filter in refresh; see the four cases
     * there.
     */
    private boolean isShowBegBal = false;
    private boolean showFA = false;
    /**
     * Read only by setShowFA, where it decides which title is shown with the FA list.
     */
    private boolean fromPay = false;
    /**
     * One-shot purchase number filter: f1Action sets it, loads, then clears it so later refreshes
     * are not limited to that number.
     */
    private String purcNo = null;
    /**
     * Rebuilt on every refresh; its storage is shared by dsv and handed to callers through
     * getDataset.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * The view the grid is bound to; OK, the mouse handler and dataChanged move and edit rows
     * through it rather than through qds.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Row index of dsv when OK last ran; getDataSetParamRow moves qds back to it.
     */
    private int selectedRow = 0;
    /**
     * refresh registers this dialog as a data-change listener on dsv only while this is false;
     * init sets it back to false after its first Load.
     */
    private boolean listenerAdded = false;
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Object id handed to the toolbar together with the default BAuthMgr in init.
     */
    private static final String OBJID = "215005";
    /**
     * When non-empty, refresh limits rows to this currency id, quoted through BHelp.QuoteSingle.
     */
    private String filterCrcId;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private DataSetView dataSetView;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    private JCboBranch jCboBranch1;
    private JCboIsDraft jCboIsDraft1;
    private JCboLunas jCboLunas1;
    private JCboTermType jCboTermType1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private PikVendor pikVendor1;

    /**
     * The fixed title passed here is replaced by the resource title when init calls initLang.
     */
    public DlgPurc() {
        super(ScreenManager.getParent(), "Daftar Pembelian");
        init();
    }

    public DlgPurc(java.awt.Frame parent) {
        super(parent, "Daftar Pembelian");
        init();
    }

    public DlgPurc(java.awt.Dialog parent) {
        super(parent, "Daftar Pembelian");
        init();
    }

    /**
     * Synchronized so concurrent first calls create only one dialog; the new dialog is registered
     * with InstanceMgr so doUpdate can discard it.
     */
    public static synchronized DlgPurc getInstance() {
        if (singleton == null) {
            singleton = new DlgPurc();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    /**
     * Makes the whole grid read-only; the Pilih column is instead toggled by single clicks in
     * jBdbTable1MouseClicked.
     */
    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Turning pick mode on also selects N in the Lunas combo, so with isPilih true refresh lists
     * only unpaid purchases and skips the date range.
     */
    public void setPilih(boolean p) {
        if (p) {
            jCboLunas1.setKeyValue("N");
        }
        isPilih = p;
    }

    public boolean getPilih() {
        return isPilih;
    }

    public void setEnabledDraft(boolean enabled) {
        jCboIsDraft1.setEnabled(enabled);
    }

    /**
     * Each getColumn name must match a column produced by the SELECT in refresh, or the lookup
     * fails. It runs after every open because each new query brings fresh columns. crcid stays in
     * the data for callers but is hidden from the grid.
     */
    private void initTable() {
        qds.getColumn("purcno").setCaption(l.getMessageBL(Purc.class, "col.purcno"));
        qds.getColumn("purcno").setWidth(10);
        qds.getColumn("purcno").setEditable(false);
        qds.getColumn("purcdate").setCaption(l.getMessageBL(Purc.class, "col.purcdate"));
        qds.getColumn("purcdate").setWidth(9);
        qds.getColumn("purcdate").setEditable(false);
        qds.getColumn("bpname").setCaption(l.getMessageBL(Purc.class, "col.vendorname"));
        qds.getColumn("bpname").setWidth(14);
        qds.getColumn("bpname").setEditable(false);
        qds.getColumn("branchname").setCaption(l.getMessageBL(Purc.class, "col.branchid"));
        qds.getColumn("branchname").setWidth(8);
        qds.getColumn("branchname").setEditable(false);
        qds.getColumn("total").setCaption(l.getMessageBL(Purc.class, "col.total"));
        qds.getColumn("total").setWidth(8);
        qds.getColumn("total").setEditable(false);
        qds.getColumn("paidamt").setCaption(l.getMessageBL(Purc.class, "col.paidamt"));
        qds.getColumn("paidamt").setWidth(8);
        qds.getColumn("paidamt").setEditable(false);
        // The remaining-amount caption comes from this dialog's UI resources; the other captions
        // come from the Purc and PurcD business resources.
        qds.getColumn("sisa").setCaption(getResourcesUI("col.sisa"));
        qds.getColumn("sisa").setWidth(8);
        qds.getColumn("sisa").setEditable(false);
        qds.getColumn("pono").setCaption(l.getMessageBL(PurcD.class, "col.pono"));
        qds.getColumn("pono").setWidth(5);
        qds.getColumn("pono").setEditable(false);
        qds.getColumn("docno").setCaption(l.getMessageBL(Purc.class, "col.docno"));
        qds.getColumn("docno").setWidth(8);
        qds.getColumn("docno").setEditable(false);
        qds.getColumn("isdraft").setCaption(l.getMessageBL(Purc.class, "col.isdraft"));
        qds.getColumn("isdraft").setWidth(6);
        qds.getColumn("isdraft").setEditable(false);
        UIMgr.setBrowseUICaption(qds);
        qds.getColumn("crcid").setVisible(0);
    }

    /**
     * Wraps refresh with a busy cursor. Any failure goes to an error dialog instead of
     * propagating, and the finally block restores the cursor whether the query worked or not.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Builds the query from the current state in a fixed order: number, period, vendor, draft,
     * term, payment status, branch, currency, then purchase type. It then reopens qds and
     * reattaches dsv. Each widget's value is read at call time, so setters only take effect on the
     * next refresh.
     */
    protected void refresh() throws Exception {
        StringBuffer sql = new StringBuffer("SELECT CAST(false AS BOOLEAN) as Pilih, p.purcno, "
                + "CAST(p.purcdate AS VARCHAR), bp.bpname, crc.crcsymbol, p.total, p.paidamt, "
                + "CAST((p.total-p.paidamt) AS NUMERIC(19,4)) as Sisa, "
                + "fPOPurc(PurcNo) AS PONo, docno, isdraft, b.branchname, p.crcid FROM purc p "
                + "JOIN bp ON p.vendorid=bp.bpid LEFT JOIN branch b ON b.branchid=p.branchid "
                + "JOIN crc ON crc.crcid=p.crcid ");
        StringBuffer filter = new StringBuffer();
        // Matches the typed number with JBSQL.filterUpperLike, so a partial number entered in
        // f1Action can match several rows.
        if (purcNo != null && purcNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("p.purcno", purcNo));
        }
        // In pick mode with a Lunas choice, the date range applies only when F is chosen, so
        // unpaid purchases are listed regardless of date. Example: isPilih true and Lunas N gives
        // no date filter; Lunas F gives the date filter; isPilih false, or no Lunas choice (index
        // -1), always gives the date filter.
        if ((isPilih == true) && (jCboLunas1.getSelectedIndex() != -1)) {
            if (jCboLunas1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilterPeriode(filter, "p.purcdate", jBOSPeriode1);
            }
        } else {
            JBSQL.ANDFilterPeriode(filter, "p.purcdate", jBOSPeriode1);
        }
        JBSQL.ANDFilterPicker(filter, "p.vendorid", pikVendor1);
        if (jCboIsDraft1.getKeyValue() != null) {
            // The draft key value is appended unquoted, so it must already be a SQL literal; a
            // null key adds no draft condition at all.
            JBSQL.ANDFilter(filter, "p.isdraft=" + jCboIsDraft1.getKeyValue());
        }

        JBSQL.ANDFilterCombo(filter, "p.termtype", jCboTermType1);
        // F keeps only rows with paystatus F, any other selected value keeps everything except F,
        // and no selection (index -1) adds no payment condition.
        if (jCboLunas1.getSelectedIndex() != -1) {
            if ((jCboLunas1.getKeyValue().equalsIgnoreCase("F"))) {
                JBSQL.ANDFilter(filter, "p.paystatus='F'");
            } else {
                JBSQL.ANDFilter(filter, "p.paystatus<>'F'");
            }
        }
        // When the branch combo has been disabled through setEnabledBranch(false), an empty key
        // limits the list to purchases with no branch instead of showing every branch; when it is
        // enabled, ANDFilterCombo handles the value.
        if (jCboBranch1.isEnabled() == false) {
            if (jCboBranch1.getKeyValue() == null || jCboBranch1.getKeyValue().length() == 0) {
                JBSQL.ANDFilter(filter, "p.branchid IS NULL");
            } else {
                JBSQL.ANDFilterCombo(filter, "p.branchid", jCboBranch1);
            }
        } else {
            JBSQL.ANDFilterCombo(filter, "p.branchid", jCboBranch1);
        }
        if (filterCrcId != null && filterCrcId.length() > 0) {
            JBSQL.ANDFilter(filter, "p.crcid=" + BHelp.QuoteSingle(filterCrcId));
        }

        // Purchase type cases: both flags give P, B and FA; neither gives P; only isShowBegBal
        // gives B alone, without ordinary P rows; only showFA gives FA alone.
        if (isShowBegBal() && isShowFA()) {
            JBSQL.ANDFilter(filter, "p.purctype in ('P','B','FA')");
        } else if (!isShowBegBal() && !isShowFA()) {
            JBSQL.ANDFilter(filter, "p.purctype='P'");
        } else if (isShowBegBal() && !isShowFA()) {
            JBSQL.ANDFilter(filter, "p.purctype='B'");
        } else if (!isShowBegBal() && isShowFA()) {
            JBSQL.ANDFilter(filter, "p.purctype='FA'");
        }

        JBSQL.setWHERE(sql, filter);
        // Newest first; the purchase number breaks ties between purchases on the same date.
        JBSQL.setORDERBY(sql, "p.purcdate desc, p.purcno desc");
        // The dataset is closed before the query descriptor is replaced, then opened again with
        // the new SQL.
        if (qds.isOpen()) {
            qds.close();
        }
        // With metadata update set to 0, the row id is declared by hand as purcno right after
        // open.
        qds.setMetaDataUpdate(0);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        qds.setRowId("purcno", true);
        initTable();
        // Pilih is always selected, as false, but it is shown and editable only in pick mode. Its
        // caption # is the name the mouse handler checks before toggling a tick.
        if (!isPilih) {
            qds.getColumn("Pilih").setVisible(0);
        } else {
            qds.getColumn("Pilih").setVisible(1);
            qds.getColumn("Pilih").setCaption("#");
            qds.getColumn("Pilih").setWidth(5);
            qds.getColumn("Pilih").setEditable(true);

        }

        if (dsv.isOpen()) {
            dsv.close();
        }
        // The view is closed and pointed at the new storage each time, because qds gets new
        // storage when it is reopened.
        dsv.setStorageDataSet(qds.getStorageDataSet());

        if (!listenerAdded) {
            dsv.addDataChangeListener(this);
            listenerAdded = true;
        }
        dsv.open();
    }

    /**
     * In pick mode, callers scan the Pilih column of this storage to find the ticked purchases.
     */
    public StorageDataSet getDataset() {
        return qds.getStorageDataSet();
    }

    /**
     * Moves qds to the row recorded by the last OK before returning its storage, so the caller's
     * current row is the chosen one.
     */
    public StorageDataSet getDataSetParamRow() {
        qds.goToRow(selectedRow);
        return qds.getStorageDataSet();
    }

    /**
     * The vendor key takes effect on the next refresh through ANDFilterPicker.
     */
    public void setVendorID(String vendor) {
        pikVendor1.setKeyValue(vendor);
    }

    public void setTermType(String type) {
        jCboTermType1.setKeyValue(type);
    }

    public void setXT(boolean b) {
        this.xt = b;
    }

    /**
     * Only sets the flag; the purctype filter changes on the next refresh.
     */
    public void setShowBegBal(boolean b) {
        setIsShowBegBal(b);
    }

    public void setLunas(String lunas) {
        jCboLunas1.setKeyValue(lunas);
    }

    /**
     * Clears both ends of the period picker. It is used before a number search and when Lunas N is
     * chosen, so the default range does not stay in the picker.
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Puts back the default period through UIMgr.setPeriode with 0, the same call init makes.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);

    }

    @Override
    protected void OK() {
        boolean benar = false;
        setSelectedID(dsv.getString(1));
        selectedRow = dsv.getRow();
        // In selection mode, check whether at least one row is marked
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            if (isPilih == true) {
                if (dsv.getBoolean("pilih") == true) {
                    benar = true;
                }
            }
        }

        // In pick mode with no ticked row, only an error is shown and the dialog stays open.
        // Example: three rows with one ticked gives benar true, and super.OK proceeds.
        if (isPilih == true) {
            if (benar == false) {
                UIMgr.showErrorDialog(getResourcesUI("ex.purcempty"));
            } else {
                super.OK();
            }
        } else {
            super.OK();
        }
    }

    /**
     * Prompts for a purchase number; cancel (null) or an empty entry does nothing. Otherwise it
     * clears the period, loads with the number filter and then drops the filter. If exactly one
     * row matches, OK is called on it and the default period list is reloaded. In pick mode that
     * OK still needs the row to be ticked.
     */
    protected void f1Action() {
        purcNo = javax.swing.JOptionPane.showInputDialog(this, getResourcesUI("ex.purcno"));

        if (purcNo != null) {
            if (purcNo.length() > 0) {
                resetPeriode();
                Load();
                purcNo = null;
                if (dsv.getRowCount() == 1) {
                    OK();
                    initPeriode();
                    Load();
                }
            }
        }
    }

    protected void f5Action() {
        Load();
    }

    /**
     * Reloads before calling the superclass when the REFRESHDLG_TRN register value reads true, so
     * the list reflects any filters set on the way in; hiding never reloads.
     */
    @Override
    public void setVisible(boolean b) {
        if ((b) && (Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN"))) {
            Load();
        }
        super.setVisible(b);
    }

    /**
     * @return the isShowBegBal
     */
    public boolean isShowBegBal() {
        return isShowBegBal;
    }

    /**
     * @param isShowBegBal the isShowBegBal to set
     */
    public void setIsShowBegBal(boolean isShowBegBal) {
        this.isShowBegBal = isShowBegBal;
    }

    public boolean isShowFA() {
        return showFA;
    }

    /**
     * The FA title is used only when showFA is true and fromPay is false. setFromPay must
     * therefore be called before setShowFA for the title to match.
     */
    public void setShowFA(boolean showFA) {
        this.showFA = showFA;
        if (showFA) {
            if (isFromPay()) {
                setTitle(getResourcesUI("title"));
            } else {
                setTitle(getResourcesUI("fa.title"));
            }
        } else {
            setTitle(getResourcesUI("title"));
        }
    }

    public boolean isFromPay() {
        return fromPay;
    }

    public void setFromPay(boolean fromPay) {
        this.fromPay = fromPay;
    }

    /**
     * Replaces the hard-coded texts from initComponents with resource strings; the title follows
     * showFA in the same way as setShowFA, but without the fromPay check.
     */
    private void initLang(){
        if (isShowFA()) {
            setTitle(getResourcesUI("fa.title"));
        } else {
            setTitle(getResourcesUI("title"));
        }
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        
        ((TitledBorder)jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
    }
    
    public void setFilterCrc(String crcId) {
        filterCrcId = crcId;
    }

    public void setFilterBranch(String branchId) {
        jCboBranch1.setKeyValue(branchId);
    }

    /**
     * Disabling the combo also changes how refresh treats an empty branch key: it then matches
     * purchases with no branch.
     */
    public void setEnabledBranch(boolean enabled) {
        jCboBranch1.setEnabled(enabled);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        dataSetView = new DataSetView();
        jPanel4 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel3 = new JPanel();
        jPanel6 = new JPanel();
        jLabel2 = new JLabel();
        pikVendor1 = new PikVendor();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel5 = new JLabel();
        jCboTermType1 = new JCboTermType();
        jPanel5 = new JPanel();
        jLabel6 = new JLabel();
        jCboLunas1 = new JCboLunas();
        jLabel7 = new JLabel();
        jCboIsDraft1 = new JCboIsDraft();
        jLabel3 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jPanel1 = new JPanel();
        jPanel8 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();
        jBToolbarDialog1 = new JBToolbarDialog();
        jBStatusbarDialog1 = new JBStatusbarDialog();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // The grid is bound to dsv, not to qds, so the cursor the handlers use is the view's
        // cursor.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEnabledAppendRow(false);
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

        // The title Filter Periode is overwritten by initLang with the resource text.
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter Periode", 0, 0, BUIResources.getDefaultFontBold()));
        jPanel3.setOpaque(false);

        jPanel6.setOpaque(false);

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Supplier:");

        pikVendor1.setOpaque(false);

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");

        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Termin:");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel6Layout.createSequentialGroup().add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel1).add(GroupLayout.TRAILING, jLabel2).add(GroupLayout.TRAILING, jLabel5)).addPreferredGap(LayoutStyle.RELATED).add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767).add(jCboTermType1, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
        jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel6Layout.createSequentialGroup().add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel1)).addPreferredGap(LayoutStyle.RELATED).add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel2, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel5)).addContainerGap(GroupLayout.DEFAULT_SIZE, 32767)));

        jPanel5.setOpaque(false);

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Lunas:");

        // Changing Lunas adjusts the period picker and refreshes straight away; see
        // jCboLunas1ActionPerformed.
        jCboLunas1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboLunas1ActionPerformed(evt);
            }
        });

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Draft:");

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Cabang:");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel6).add(GroupLayout.TRAILING, jLabel7).add(GroupLayout.TRAILING, jLabel3)).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jCboLunas1, GroupLayout.DEFAULT_SIZE, 152, 32767).add(jCboIsDraft1, GroupLayout.DEFAULT_SIZE, 152, 32767).add(jCboBranch1, GroupLayout.DEFAULT_SIZE, 152, 32767)).add(24, 24, 24)));
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel6).add(jCboLunas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel7).add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel3).add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, 32767)));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(40, 32767)));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767).add(jPanel5, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new BorderLayout());

        jPanel8.setOpaque(false);
        jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel8.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel8.add(btnOK1);

        jPanel1.add(jPanel8, BorderLayout.EAST);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup().addContainerGap().add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jScrollPane1, GroupLayout.DEFAULT_SIZE, 630, 32767).add(GroupLayout.LEADING, jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, 630, 32767)).addContainerGap()));
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().addContainerGap().add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, 32767)));

        // Only New and Refresh are wired; the other toolbar actions do nothing in this dialog.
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

        // F2 is hidden in the status bar; F1 (number search) and F5 (reload) are handled by
        // f1Action and f5Action.
        jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767).add(jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767).add(layout.createSequentialGroup().addContainerGap().add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, 32767).add(jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        pack();
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        Load();
    }

    /**
     * Closes this dialog first, then opens a new purchase form in the main frame and starts a new
     * record in it.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        this.dispose();

        PurcForm f = PurcFormFactory.getDefault().createPurcForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    /**
     * A null key is ignored. N disables and clears the period, because unpaid rows are listed
     * without dates in pick mode; any other value enables it and restores the default. Refresh
     * errors here are only logged, with no dialog.
     */
    private void jCboLunas1ActionPerformed(ActionEvent evt) {
        if (jCboLunas1.getKeyValue() != null) {
            if (jCboLunas1.getKeyValue().equalsIgnoreCase("N")) {
                jBOSPeriode1.setEnabled(false);
                resetPeriode();
            } else {
                jBOSPeriode1.setEnabled(true);
                initPeriode();
            }
            try {
                refresh();
            } catch (Exception ex) {
                logger.error("Refresh", ex);
            }
        }
    }

    /**
     * A double click confirms through OK. A single click on the # column flips Pilih on the view's
     * current row, so it relies on the click having already moved the dsv cursor to that row.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            OK();
        } else if ((evt.getClickCount() == 1) && (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("#"))) {
            dsv.setBoolean(0, !dsv.getBoolean(0));
        }
    }

    private void jBdbTable1KeyPressed(KeyEvent evt) {
        // Enter confirms the current row the same way a double click does.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            OK();
        } else if (evt.getKeyChar() == KeyEvent.VK_SPACE) {
        }
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        OK();
    }// </editor-fold>

    /**
     * Accepts every row without checking it.
     */
    public void filterRow(ReadRow readRow,
            RowFilterResponse rowFilterResponse) {
        rowFilterResponse.add();
    }

    /**
     * Only forgets the shared instance; the existing dialog itself is not disposed here.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    @Override
    public void changed(DataSet dataSet, Column column, Variant value) {
    }

    @Override
    public void validate(DataSet dataSet, Column column, Variant value) throws Exception,
            DataSetException {
    }

    @Override
    public void postRow(DataChangeEvent event) throws Exception {
    }

    @Override
    public void dataChanged(DataChangeEvent event) {
        // After a row change is posted, move the selection to the next row
        if (event.getID() == 3) {
            // The view cursor and the grid highlight are moved together to the next row, so both
            // point to the same row.
            int nextRow = dsv.getRow() + 1;
            dsv.goToRow(nextRow);
            jBdbTable1.changeSelection(nextRow, 0, false, false);

        }
    }

    /**
     * Keys are looked up against the runtime class, so a subclass would read its own resource
     * entries.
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
     * Components must exist before initLang, initForm and the first Load touch them. The default
     * period and draft index 1 are set before Load, so the first query already uses them. The
     * dialog is filled at construction, even before it is shown.
     */
    private void init(){
        initComponents();
        initLang();
        initForm();
        ScreenManager.setCenter(this);
        UIMgr.setPeriode(jBOSPeriode1, 0);
        jCboIsDraft1.setSelectedIndex(1);
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        Load();
        jBdbTable1.requestFocus();
        setTopFocusComponent(jBdbTable1);
        listenerAdded = false;
    }
    
}
