/*
 * Lists purchase records in a dialog: it builds an SQL query from the filter widgets and shows the
 * result in a read-only table, with an optional tick column for picking rows. Callers first set
 * filters through the setters (vendor, term type, branch, currency, hidden rows, the begbal/FA
 * flags), then show the dialog. Showing may trigger reload, which resets paging and calls Load,
 * which calls refresh. refresh rebuilds the query, wraps it in the PanelPaging pre/post hooks,
 * reopens qds, configures its columns and rebinds dsv, which the table displays. OK checks the
 * selection, and callers then read it through getSelectedID, getDataset or getDataSetParamRow;
 * getInstance hands out a shared instance that is dropped when InstanceMgr calls doUpdate.
 */
package com.galdenix.bee.aprpurcsalesttr.ui.dlg;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Purc;
import com.galdenix.bee.bl.PurcD;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.DlgPurc;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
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
import com.galdenix.lib.abstraction.Paginable;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBStatusbarDialog;
import com.galdenix.lib.dbswing.JBToolbarDialog;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbComboBox;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.PanelPaging;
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
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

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
 * Of the listener callbacks, only dataChanged and filterRow have bodies; the column-change and
 * postRow callbacks are empty.
 */
public class DlgPurcCustom extends JBDialog implements InstanceObserver,
        ColumnChangeListener, DataChangeListener, ResourceGetter,  Paginable {

    private static Logger logger = LoggerFactory.getLogger(DlgPurcCustom.class);
    /**
     * Shared instance. getInstance creates it lazily and doUpdate clears it, so the next
     * getInstance call builds a fresh dialog.
     */
    private static DlgPurcCustom singleton = null;
    /**
     * When true, refresh shows the Pilih column as editable and OK requires at least one ticked
     * row. It also changes how the Lunas combo interacts with the period filter in refresh.
     */
    private boolean isPilih = false;
    private boolean xt = false;
    /**
     * Together with showFA, this flag picks the p.purctype filter in refresh.
     */
    private boolean isShowBegBal = false;
    private boolean showFA = false;
    /**
     * Affects only which title setShowFA chooses.
     */
    private boolean fromPay = false;
    /**
     * Holds the number typed at the F1 prompt; a non-empty value adds an upper-case LIKE filter.
     * f1Action sets it back to null after its reload, so later refreshes do not keep it.
     */
    private String purcNo = null;
    /**
     * Query result that refresh closes and reopens with a new query each time.
     */
    private final QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage that the table is bound to. OK, getBPID and the mouse toggle all
     * read or write through this cursor.
     */
    private final DataSetView dsv = new DataSetView();
    /**
     * Row index of the dsv cursor, recorded in OK and used by getDataSetParamRow to move qds back
     * to that row.
     */
    private int selectedRow = 0;
    /**
     * Guards the registration of this dialog as a data-change listener on dsv, so refresh adds it
     * only while the flag is false.
     */
    private boolean listenerAdded = false;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Object id handed to the toolbar together with the auth manager in init.
     */
    private static final String OBJID = "215005";
    /**
     * When non-empty, refresh restricts rows to this p.crcid, quoted with BHelp.QuoteSingle.
     */
    private String filterCrcId;
    /**
     * When false, refresh adds p._xt=FALSE, which hides rows whose _xt is true.
     */
    private boolean showHidden;

    /**
     * jPanel4's layout, handed to PanelPaging together with both scroll panes.
     */
    private GroupLayout overlayLayout;
    /**
     * Paging helper. Before the query is set it rewrites the SQL, after open it processes qds, and
     * it is told when the dialog is shown or hidden and when paging should reset.
     */
    private PanelPaging panelPaging;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private DataSetView dataSetView;
    /**
     * Scroll pane that takes the table's place in jPanel4's layout. realScroll, which holds the
     * table, is added to no panel here; both are given to PanelPaging.
     */
    private JScrollPane fakeScroll;
    private JBOSPeriode jBOSPeriode1;
    private JBStatusbarDialog jBStatusbarDialog1;
    private JBToolbarDialog jBToolbarDialog1;
    private JBdbTable jBdbTable1;
    /**
     * Approval filter with three entries: index 0 adds no filter, index 1 adds p.isdraft=false,
     * and index 2 adds p.isdraft=true.
     */
    private JBdbComboBox jCboApr;
    private JCboBranch jCboBranch1;
    private JCboIsDraft jCboIsDraft1;
    private JCboLunas jCboLunas1;
    private JCboTermType jCboTermType1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private PikVendor pikVendor1;
    private JScrollPane realScroll;


    /**
     * Every constructor goes through init, which builds the UI and runs a first reload, so
     * constructing the dialog already runs the query.
     */
    public DlgPurcCustom() {
        super(ScreenManager.getParent(), "Daftar Pembelian");
        init();
    }

    public DlgPurcCustom(Frame parent) {
        super(parent, "Daftar Pembelian");
        init();
    }

    public DlgPurcCustom(Dialog parent){
        super(parent, "Daftar Pembelian");
        init();
    }

    /**
     * Synchronized lazy creation. The instance is registered with InstanceMgr only when it is
     * created, so doUpdate can later clear it.
     */
    public static synchronized DlgPurcCustom getInstance() {
        if (singleton == null) {
            singleton = new DlgPurcCustom();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    private void initForm() {
        TableUtil.setReadOnlyTable(jBdbTable1, true);
    }

    /**
     * Picking mode starts with the Lunas key "N". While isPilih is true, refresh then filters
     * p.paystatus<>'F' and skips the period filter entirely.
     */
    public void setPilih(boolean pilih) {
        if (pilih) {
            jCboLunas1.setKeyValue("N");
        }
        this.isPilih = pilih;
    }

    public boolean getPilih() {
        return isPilih;
    }

    /**
     * Selects index 1 of jCboApr whatever value is passed, so the next refresh adds
     * p.isdraft=false.
     */
    public void setEnabledDraft(boolean enabled) {
        if (!enabled) {
            jCboApr.setSelectedIndex(1);
        } else {
            jCboApr.setSelectedIndex(1);
        }
    }

    /**
     * Called by refresh after every qds.open, so the captions, widths and read-only flags are
     * applied to the freshly opened query. Captions come from the Purc and PurcD message bundles.
     */
    private void initTable(){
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

        // Unlike the other columns, this caption comes from this dialog's UI bundle.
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

        // Runs after the per-column setup. crcid stays in the row data but is hidden from the
        // grid.
        UIMgr.setBrowseUICaption(qds);
        qds.getColumn("crcid").setVisible(0);
        
    }

    /**
     * Wraps refresh with a busy cursor and reports any failure in an error dialog, so exceptions
     * never reach the caller. The cursor is restored in finally, even after a failure.
     */
    public void Load() {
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
     * Builds the full query from the current widget and flag state, runs it through paging, and
     * rebinds the view. It must run after init has created panelPaging.
     */
    protected void refresh() throws Exception {
        // Pilih is column 0 and purcno is column 1. The mouse handler toggles index 0, and OK
        // reads index 1 as the selected id. Sisa is total minus paidamt, e.g. 1000 - 250 gives
        // 750.
        StringBuffer sql = new StringBuffer("SELECT CAST(false AS BOOLEAN) as Pilih, p.purcno, CAST(p.purcdate AS VARCHAR), bp.bpid, bp.bpname, crc.crcsymbol, p.total, p.paidamt, CAST((p.total-p.paidamt) AS NUMERIC(19,4)) as Sisa, fPOPurc(PurcNo) AS PONo, docno, isdraft, b.branchname, p.crcid FROM purc p JOIN bp ON p.vendorid=bp.bpid LEFT JOIN branch b ON b.branchid=p.branchid JOIN crc ON crc.crcid=p.crcid ");
        StringBuffer filter = new StringBuffer();
        
        if (purcNo != null && purcNo.length() > 0) {
            JBSQL.ANDFilter(filter, JBSQL.filterUpperLike("p.purcno", purcNo));
        }
        // In picking mode with a Lunas choice, the period applies only for key "F". For example,
        // picking mode with Lunas "N" lists unpaid purchases of any date. Outside picking mode the
        // period always applies.
        if (isPilih && jCboLunas1.getSelectedIndex() != -1) {
            if (jCboLunas1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilterPeriode(filter, "p.purcdate", jBOSPeriode1); 
            }
        } else {
            JBSQL.ANDFilterPeriode(filter, "p.purcdate", jBOSPeriode1);
        }

        JBSQL.ANDFilterPicker(filter, "p.vendorid", pikVendor1);
        // Relies on the jCboApr entry order set in initComponents. This check runs even when the
        // combo is hidden, so the index 1 set in init still adds p.isdraft=false.
        if (jCboApr.getSelectedIndex() == 1) {
            JBSQL.ANDFilter(filter, "p.isdraft=false");
        } else if (jCboApr.getSelectedIndex() == 2) {
            JBSQL.ANDFilter(filter, "p.isdraft=true");
        }
        JBSQL.ANDFilterCombo(filter, "p.termtype", jCboTermType1);
        // Key "F" keeps only fully paid rows (p.paystatus='F'), and any other key keeps the rest.
        // With no selection there is no paystatus filter.
        if (jCboLunas1.getSelectedIndex() != -1) {
            if (jCboLunas1.getKeyValue().equalsIgnoreCase("F")) {
                JBSQL.ANDFilter(filter, "p.paystatus='F'");
            } else {
                JBSQL.ANDFilter(filter, "p.paystatus<>'F'");
            }
        }
        if (jCboIsDraft1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "p.isdraft", jCboIsDraft1);
        }
        
        // A disabled branch combo, as set by setEnabledBranch(false), forces an exact branch
        // match, or p.branchid IS NULL when its key is empty. An enabled combo uses the ordinary
        // combo filter.
        if(!jCboBranch1.isEnabled()) {
            if (jCboBranch1.getKeyValue() != null && jCboBranch1.getKeyValue().length() != 0) {
                JBSQL.ANDFilterCombo(filter, "p.branchid", jCboBranch1);
            } else {
                JBSQL.ANDFilter(filter, "p.branchid IS NULL");
            }
        }else{
            JBSQL.ANDFilterCombo(filter, "p.branchid", jCboBranch1);
        }
        
        if(filterCrcId != null && filterCrcId.length()>0){
            JBSQL.ANDFilter(filter, "p.crcid=" + BHelp.QuoteSingle(filterCrcId));
        }

        // Maps the two flags to purchase types: both set gives P, B and FA; neither gives P only;
        // begbal only gives B; FA only gives FA. Normal P rows appear only when both flags match.
        if (isShowBegBal() && isShowFA()) {
            JBSQL.ANDFilter(filter, "p.purctype in ('P','B','FA')");
        } else if (!isShowBegBal() && !isShowFA()) {
            JBSQL.ANDFilter(filter, "p.purctype='P'");
        } else if (isShowBegBal() && !isShowFA()) {
            JBSQL.ANDFilter(filter, "p.purctype='B'");
        } else if (!isShowBegBal() && isShowFA()) {
            JBSQL.ANDFilter(filter, "p.purctype='FA'");
        }
        if(!showHidden){
            JBSQL.ANDFilter(filter, "p._xt=FALSE");
        }
        // WHERE is applied before ORDER BY, which lists newest dates first and breaks ties by
        // descending purchase number.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "p.purcdate desc, p.purcno desc");
        // Paging rewrites the finished SQL here, so every filter and the ordering must already be
        // in place.
        panelPaging.handlePrePagination(sql);
        // The query can only be replaced while qds is closed.
        if(qds.isOpen()){
            qds.close();
        }
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Marks purcno as the row identifier of the result.
        qds.setRowId("purcno", true);
        // Runs only after open, because it works on the loaded rows.
        panelPaging.handlePostPagination(qds);
        initTable();
        // The "#" caption matters: the mouse handler toggles column 0 only when the clicked
        // column's name is "#".
        if(!isPilih){
            qds.getColumn("Pilih").setVisible(0);
        } else{
            qds.getColumn("Pilih").setVisible(1);
            qds.getColumn("Pilih").setCaption("#");
            qds.getColumn("Pilih").setWidth(5);
            qds.getColumn("Pilih").setEditable(true);
        }
        
        // Reattached on every refresh because qds now holds a new storage set.
        if(dsv.isOpen()){
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());

        if (!listenerAdded) {
            dsv.removeDataChangeListener(this);
            dsv.addDataChangeListener(this);
            listenerAdded = true;
        }

        dsv.open();
        
    }

    /**
     * Returns the whole storage, including every row's Pilih flag, for callers that read several
     * ticked rows.
     */
    public StorageDataSet getDataset() {
        return qds.getStorageDataSet();
    }

    /**
     * Moves the qds cursor to the row index recorded by the last OK before returning the storage.
     */
    public StorageDataSet getDataSetParamRow() {
        qds.goToRow(selectedRow);
        return qds.getStorageDataSet();
    }

    public void setVendorID(String vendor) {
        pikVendor1.setKeyValue(vendor);
    }

    /**
     * Reads bpid from whatever row the dsv cursor is on.
     */
    public String getBPID() {
        return dsv.getString("bpid");
    }

    public void setTermType(String type) {
        jCboTermType1.setKeyValue(type);
    }

    public void setXT(boolean b) {
        this.xt = b;
    }

    public void setShowBegBal(boolean b) {
        this.setIsShowBegBal(b);
    }

    public void setLunas(String lunas) {
        jCboLunas1.setKeyValue(lunas);
    }

    public void setShowHidden(boolean showHidden){
        this.showHidden = showHidden;
    }    
    
    /**
     * Clears both dates. Used before a purchase-number lookup and when the Lunas key becomes "N".
     */
    private void resetPeriode() {
        jBOSPeriode1.setStartDate(null);
        jBOSPeriode1.setEndDate(null);
    }

    /**
     * Restores the default period through UIMgr.setPeriode, the same call init makes.
     */
    private void initPeriode() {
        UIMgr.setPeriode(jBOSPeriode1, 0);
    }

    /**
     * The selected id and row are captured before the loop, because goToRow moves the cursor;
     * after the loop the cursor is moved back to the selected row. In picking mode, a list with no
     * ticked row shows an error and keeps the dialog open.
     */
    @Override
    protected void OK() {
        boolean benar = false;
        setSelectedID(dsv.getString(1));
        selectedRow = dsv.getRow();
        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            if (this.isPilih) {
                if (dsv.getBoolean("pilih")) {
                    benar = true;
                }
            }
        }
        dsv.goToRow(selectedRow);
        if (this.isPilih) {
            if (benar) {
                super.OK();
            } else {
                UIMgr.showErrorDialog(getResourcesUI("ex.purcempty"));
            }
        } else {
            super.OK();
        }
    }

    /**
     * Prompts for a purchase number, and a cancelled prompt does nothing. The period is cleared so
     * the lookup covers all dates. With exactly one match the row is ticked, accepted and the
     * period restored. With zero or several matches the period stays cleared and the list shows
     * the matches.
     */
    protected void f1Action() {
        purcNo = JOptionPane.showInputDialog(this, getResourcesUI("ex.purcno"));

        if (purcNo != null && purcNo.length() > 0) {
            resetPeriode();
            reload();
            purcNo = null;
            if (dsv.getRowCount() == 1) {
                // Ticking the row lets OK's picking-mode check pass.
                dsv.setBoolean("pilih", true);
                OK();
                initPeriode();
            }
        }
    }

    protected void f5Action() {
        reload();
    }

    /**
     * On show, reloads when the REFRESHDLG_TRN registry flag is true, using
     * getValueBooleanDefaultTrue. PanelPaging is told about the visibility before the window
     * actually changes.
     */
    @Override
    public void setVisible(boolean b) {
        if (b && Reg.getInstance().getValueBooleanDefaultTrue("REFRESHDLG_TRN")) {
            reload();
        }
        panelPaging.handleVisibility(b);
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
     * Title rule: with FA shown and fromPay false it uses fa.title, otherwise title. setFromPay
     * must therefore be called before this method for the title to reflect it.
     */
    public void setShowFA(boolean showFA) {
        this.showFA = showFA;
        if(showFA){
            if(isFromPay()){
                setTitle(getResourcesUI("title"));
            }else{
                setTitle(getResourcesUI("fa.title"));
            }
        } else{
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
     * Runs during init while showFA is still false, so the title starts as title. The Approval
     * label text is fixed, not localized.
     */
    private void initLang() {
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
        jLabel7.setText("Approval:");
        ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
    }

    public void setFilterCrc(String crcId) {
        this.filterCrcId = crcId;
    }

    /**
     * Only drops the shared reference. Existing holders keep the old dialog, and the next
     * getInstance builds a new one.
     */
    @Override
    public void doUpdate() {
        singleton = null;
    }

    @Override
    public void changed(DataSet ds, Column column, Variant vrnt) {
    }

    @Override
    public void validate(DataSet ds, Column column, Variant vrnt) throws Exception, DataSetException {
    }

    @Override
    public void postRow(DataChangeEvent dce) throws Exception {
    }

    /**
     * For events whose id is 3, advances both the dsv cursor and the table selection by one row,
     * e.g. from row 4 to row 5.
     */
    @Override
    public void dataChanged(DataChangeEvent dce) {
        if (dce.getID() == DataChangeEvent.ROW_CHANGED) {
            final int nextRow = dsv.getRow() + 1;
            dsv.goToRow(nextRow);
            jBdbTable1.changeSelection(nextRow, 0, false, false);
        }
    }

    /**
     * Sets the branch key that refresh filters on; its effect depends on whether the combo is
     * enabled.
     */
    public void setFilterBranch(String branchId){
        jCboBranch1.setKeyValue(branchId);
    }
    
    /**
     * Disabling the combo switches refresh to the exact-match or IS NULL branch rule.
     */
    public void setEnabledBranch(boolean enabled){
        jCboBranch1.setEnabled(enabled);
    }
    
    /**
     * Sets the reset flag around Load so paging starts over for the new query. Refreshes that call
     * refresh directly, such as the Lunas handler, leave paging where it was.
     */
    private void reload() {
        panelPaging.setReset(true);
        Load();
        panelPaging.setReset(false);
    }

    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        this.dataSetView = new DataSetView();
        // Repaints the JIDE overlay together with the pane, so content drawn over the table stays
        // in step with scrolling.
        this.realScroll = new JScrollPane() {
            /**
             * Repaints this component and its overlay.
             *
             * @param tm  if positive, the number of milliseconds since entry into
             *            the repainting queue after which the repaint should take
             *            place
             * @param x   the <i>x</i> coordinate
             * @param y   the <i>y</i> coordinate
             * @param w   the width
             * @param h   the height
             */
            public void repaint(long tm, int x, int y, int w, int h) {
                super.repaint(tm, x, y, w, h);
                OverlayableUtils.repaintOverlayable(this);
            }
        };
        this.jBdbTable1 = new JBdbTable();
        this.jPanel4 = new JPanel();
        this.jPanel3 = new JPanel();
        this.jPanel6 = new JPanel();
        this.jLabel2 = new JLabel();
        this.pikVendor1 = new PikVendor();
        this.jLabel1 = new JLabel();
        this.jBOSPeriode1 = new JBOSPeriode();
        this.jLabel5 = new JLabel();
        this.jCboTermType1 = new JCboTermType();
        this.jPanel5 = new JPanel();
        this.jLabel6 = new JLabel();
        this.jCboLunas1 = new JCboLunas();
        this.jLabel7 = new JLabel();
        this.jLabel3 = new JLabel();
        this.jCboBranch1 = new JCboBranch();
        this.jCboApr = new JBdbComboBox();
        this.jCboIsDraft1 = new JCboIsDraft();
        this.jLabel4 = new JLabel();
        this.jPanel1 = new JPanel();
        this.jPanel8 = new JPanel();
        this.btnCancel1 = new BtnCancel();
        this.btnOK1 = new BtnOK();
        this.fakeScroll = new JScrollPane();
        this.jBToolbarDialog1 = new JBToolbarDialog();
        this.jBStatusbarDialog1 = new JBStatusbarDialog();

        // The table shows dsv, not qds directly, and cannot append rows.
        this.jBdbTable1.setDataSet(this.dsv);
        this.jBdbTable1.setEnabledAppendRow(false);
        this.jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        this.jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        this.realScroll.setViewportView(this.jBdbTable1);

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        this.jPanel4.setBackground(new Color(204, 204, 204));
        this.jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        this.jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter Periode", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, BUIResources.getDefaultFontBold()));
        this.jPanel3.setOpaque(false);

        this.jPanel6.setOpaque(false);

        this.jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        this.jLabel2.setText("Supplier:");

        this.pikVendor1.setOpaque(false);

        this.jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        this.jLabel1.setText("Periode:");

        this.jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        this.jLabel5.setText("Termin:");

        GroupLayout jPanel6Layout = new GroupLayout(this.jPanel6);
        this.jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, this.jLabel1)
                    .add(GroupLayout.TRAILING, this.jLabel2)
                    .add(GroupLayout.TRAILING, this.jLabel5))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(this.jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(this.pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(this.jCboTermType1, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(this.jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(this.jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(this.pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(this.jLabel2, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(this.jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(this.jLabel5))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        this.jPanel5.setOpaque(false);

        this.jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        this.jLabel6.setText("Lunas:");

        this.jCboLunas1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboLunas1ActionPerformed(evt);
            }
        });

        this.jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        this.jLabel7.setText("Approval:");

        this.jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        this.jLabel3.setText("Cabang:");

        this.jCboApr.setBackground(new Color(255, 255, 255));
        // The entry order defines the index mapping used in refresh.
        this.jCboApr.setModel(new DefaultComboBoxModel<String>(new String[] { "All", "Approved", "Not Approved" }));

        this.jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        this.jLabel4.setText("Draft:");

        GroupLayout jPanel5Layout = new GroupLayout(this.jPanel5);
        this.jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, this.jLabel6)
                    .add(GroupLayout.TRAILING, this.jLabel7)
                    .add(GroupLayout.TRAILING, this.jLabel4)
                    .add(GroupLayout.TRAILING, this.jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(this.jCboIsDraft1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, this.jCboLunas1, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, this.jCboBranch1, GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, this.jCboApr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(24, 24, 24))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(this.jLabel6)
                    .add(this.jCboLunas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(this.jLabel7)
                    .add(this.jCboApr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(this.jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(this.jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(this.jLabel3)
                    .add(this.jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(this.jPanel3);
        this.jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(this.jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(this.jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(40, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(this.jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(this.jPanel5, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        this.jPanel1.setOpaque(false);
        this.jPanel1.setLayout(new BorderLayout());

        this.jPanel8.setOpaque(false);
        this.jPanel8.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        this.btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        this.jPanel8.add(this.btnCancel1);

        this.btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        this.jPanel8.add(this.btnOK1);

        this.jPanel1.add(this.jPanel8, BorderLayout.EAST);

        GroupLayout jPanel4Layout = new GroupLayout(this.jPanel4);
        this.jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(this.fakeScroll)
                    .add(this.jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(this.jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(this.fakeScroll, GroupLayout.PREFERRED_SIZE, 245, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(this.jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Only New and Refresh react; every other toolbar action is a no-op.
        this.jBToolbarDialog1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarCancelPerformed(JBToolbarEvent jbToolbarEvent) {
            }

            public void toolbarDeletePerformed(JBToolbarEvent jbToolbarEvent) {
            }

            public void toolbarVoidPerformed(JBToolbarEvent jbToolbarEvent) {
            }

            public void toolbarPrintPerformed(JBToolbarEvent jbToolbarEvent) {
            }

            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarNewPerformed(evt);
            }

            public void toolbarEditPerformed(JBToolbarEvent jbToolbarEvent) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbarDialog1ToolbarRefreshPerformed(evt);
            }

            public void toolbarSavePerformed(JBToolbarEvent jbToolbarEvent) {
            }

            public void toolbarOpenPerformed(JBToolbarEvent jbToolbarEvent) {
            }
        });
        this.jBStatusbarDialog1.setShowF2(false);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(this.jBToolbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(this.jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(this.jBStatusbarDialog1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(this.jBToolbarDialog1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(this.jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(this.jBStatusbarDialog1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    private void jBToolbarDialog1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        reload();
    }

    /**
     * Closes this dialog before opening a new purchase form in the main frame and starting a new
     * record there.
     */
    private void jBToolbarDialog1ToolbarNewPerformed(JBToolbarEvent evt) {
        dispose();
        PurcForm f = PurcFormFactory.getDefault().createPurcForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
        f.doNew();
    }

    /**
     * Key "N" disables the period and clears it; any other key enables it and restores the
     * default. A null key changes nothing. The refresh runs directly, so paging is not reset, and
     * a failure is only logged.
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
     * A double click accepts. A single click on the column captioned "#", which exists only in
     * picking mode, flips the Pilih flag of the current row.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            OK();
        }
        else if (evt.getClickCount() == 1) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("#")) {
                dsv.setBoolean(0, !dsv.getBoolean(0));
            }
        }
    }

    /**
     * Enter accepts; the space-key branch does nothing.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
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
    }

    /**
     * Accepts every row.
     */
    public void filterRow(ReadRow rr, RowFilterResponse rfr) {
        rfr.add();
    }

    /**
     * All three lookups read the DlgPurc message bundle, so this dialog shares its keys with that
     * class.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(DlgPurc.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(DlgPurc.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(DlgPurc.class, key);
    }

    /**
     * Order matters. Components must exist before jPanel4's layout is handed to PanelPaging, and
     * panelPaging must exist before reload. The default period and approval index 1 are set first,
     * so the first query lists non-draft purchases in the default period.
     */
    private void init(){
        initComponents();
        overlayLayout = (GroupLayout) this.jPanel4.getLayout();
        panelPaging = new PanelPaging(this, fakeScroll, realScroll, overlayLayout);
        initLang();
        initForm();
        ScreenManager.setCenter(this);
        UIMgr.setPeriode(jBOSPeriode1, 0);
        this.jCboApr.setSelectedIndex(1);
        jBToolbarDialog1.setObjid(OBJID);
        jBToolbarDialog1.setAuthMgr(BAuthMgr.getDefault());
        reload();
        this.jBdbTable1.requestFocus();
        setTopFocusComponent(jBdbTable1);
        listenerAdded = false;
        // The APR_ENB_PURC registry flag decides which filter is visible: with it set, the
        // Approval combo shows and the Draft combo hides, and the reverse otherwise.
        if(Reg.getInstance().getValueBoolean("APR_ENB_PURC")){
            this.jLabel7.setVisible(true);
            this.jCboApr.setVisible(true);
            this.jLabel4.setVisible(false);
            this.jCboIsDraft1.setVisible(false);
        } else{
            this.jLabel7.setVisible(false);
            this.jCboApr.setVisible(false);
            this.jLabel4.setVisible(true);
            this.jCboIsDraft1.setVisible(true);
        }
    }
}
