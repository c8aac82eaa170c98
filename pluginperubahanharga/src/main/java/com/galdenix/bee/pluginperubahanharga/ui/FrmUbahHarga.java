/*
 * Internal frame for entering, opening, editing, saving, voiding and printing price-change
 * documents. Each document is one master row (number, date, note, draft flag) plus detail rows
 * that give an item, a price level and old and new values for three prices and their discounts.
 * All data lives in one PrcChgTrans, whose master and first detail data sets are bound to the
 * form's controls, so the transaction must exist before initComponents runs. A shared BdbState
 * drives the screen: 0 means no document is being edited, 1 a new one and 2 a loaded one, and
 * propertyChange rebuilds panel and toolbar enablement on every change. Toolbar buttons forward to
 * the do* methods, which check authorization where needed, call the transaction's load, save,
 * cancel or void, and then set the state.
 */
package com.galdenix.bee.pluginperubahanharga.ui;

import com.galdenix.bee.bl.BLLimitValidator;
import com.galdenix.bee.bl.BPAccList;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Modul;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.commonservices.ui.SaleTabPanel;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.pluginperubahanharga.bl.PrcChg;
import com.galdenix.bee.pluginperubahanharga.bl.PrcChgD;
import com.galdenix.bee.pluginperubahanharga.bl.PrcChgTrans;
import com.galdenix.bee.pluginperubahanharga.bl.PrcchgDtableModel;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.DlgPrintSale;
import com.galdenix.bee.ui.FrmSale;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.LastPricePanel;
import com.galdenix.bee.ui.abstraction.SalesForm;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.factory.LastPricePanelFactory;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.PostDPEvent;
import com.galdenix.bee.ui.listener.PostRecurringEvent;
import com.galdenix.bee.ui.listener.SaleItemHintFilter;
import com.galdenix.bee.ui.myswing.JCboPrcLvl;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.SPikItem;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.util.ChangeTracker;
import com.galdenix.lib.util.ToolbarBTransStateChecker;
import com.galdenix.lib.util.ToolbarBTransStateCheckerFactory;
import com.borland.dbswing.TableMaskCellEditor;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JWindow;
import javax.swing.KeyStroke;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The form is its own toolbar mediator, its own state listener and a SalesForm, so outside code
 * can drive it through doNew, doEdit, doEditAsNew, setTransState and getTrans without touching the
 * controls.
 */
public class FrmUbahHarga extends javax.swing.JInternalFrame implements SalesForm, PropertyChangeListener,
        NavigationListener, JBToolbarMediator, ActionListener, EventSubscriber<PostDPEvent>, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmUbahHarga.class);
    /**
     * Object id passed to the toolbar, to every DlgAuth check and to the transaction in
     * initLockTrans, so all permission checks for this screen use one id.
     */
    private static final String OBJID = "PH00001";
    /**
     * Read by setLocation in InitSale to cascade frames by xOffset and yOffset: with a count of 3
     * the frame would be placed at (30, 30).
     */
    private static int openFrameCount = 0;
    private static final int xOffset = 10;
    private static final int yOffset = 10;
    private boolean statusEdit = false;
    /**
     * Alt+C and Alt+0, bound in InitShortcut to cancel the document and to jump into the item
     * grid.
     */
    private KeyStroke skAltC = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK);
    private KeyStroke skAlt0 = KeyStroke.getKeyStroke(KeyEvent.VK_0, ActionEvent.ALT_MASK);
    /**
     * The one transaction behind the whole form. It is set either by the second constructor or in
     * InitSale, and it is not reassigned after that, so every control bound in initComponents
     * keeps pointing at it.
     */
    private PrcChgTrans prcchgTrans = null;
    /**
     * Edit state shared by reference with the toolbar, the grid's table model and the transaction,
     * and watched by propertyChange. 0 is idle, 1 is a new document (set by doNew and doEditAsNew)
     * and 2 is a loaded one (set by OpenPrcchg and doEdit).
     */
    private BdbState state = new BdbState();
    private int lastrowdetail = 0;
    private Reg reg = Reg.getInstance();
    private QueryDataSet ds0 = new QueryDataSet();
    private QueryDataSet ds1 = new QueryDataSet();
    private KeyStroke kF1 = KeyStroke.getKeyStroke("F1");
    /**
     * Undecorated top-level popup that hosts the last-price panel. Because a JWindow sits outside
     * the internal frame, the form hides it itself on grid focus loss, on every state change and
     * before closing.
     */
    private JWindow window = new JWindow();
    private LastPricePanel panel = LastPricePanelFactory.createLastPricePanel();
    /**
     * Holds the stored detail rows of the opened document, loaded by number in OpenPrcchg and
     * doEdit. doEdit hands views of these rows to the table model and to the detail table.
     */
    private PrcChgD clone = BTableProvider.createTable(PrcChgD.class);
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    /**
     * Registry fallback used by getDueDays when the customer has no due days of its own; read
     * once, when the form is built.
     */
    private short defDueDays = Reg.getInstance().getValueShort("DUEDAYS");
    /**
     * Print settings read once at construction: whether printJasperInvoice asks for the blank-row
     * count, and the count it uses otherwise.
     */
    private boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
    private int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");
    private int default_rowprint_tax = Reg.getInstance().getValueInt("RPRINT_TAX_DEFAULT");
    private JCboWh whCellEditor;
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Sheet count from the registry; InitSale turns a zero value into 2.
     */
    private int jumlahLembar = Reg.getInstance().getValueInt("FP_LEMBAR");
    private final PrcchgAdapter prcchgAdap = new PrcchgAdapter();
    private final PrcchgDAdapter pdadap = new PrcchgDAdapter();
    private boolean isfirst = true;

    /** Creates new form FrmUbahHarga */
    public FrmUbahHarga() {
        InitSale("P");
    }

    /**
     * The given transaction is stored before InitSale, so InitSale reuses it instead of creating a
     * new one and every bound control shows its data.
     */
    public FrmUbahHarga(PrcChgTrans prcchgtrans) {
        prcchgTrans = prcchgtrans;
        InitSale("P");
    }

    public FrmUbahHarga(boolean isTaxed, String Tipe) {
        InitSale(Tipe);
        initListener();
    }

    private void initListener() {
        ds0.addNavigationListener(this);
        if (this.isMinimumSizeSet()) {
        }
    }

    /**
     * Builds the form, then loads document saleno straight into the transaction and switches to
     * state 2. If LoadID throws, the error is logged and the state stays at the 0 that InitSale
     * set.
     */
    public FrmUbahHarga(boolean isTaxed, String Tipe, String saleno) {
        InitSale(Tipe);
        try {
            prcchgTrans.LoadID(saleno);
            state.setState(BdbState.EDIT);
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Called right before Save and Void so the transaction carries this screen's OBJID and the
     * current state object when those run.
     */
    private void initLockTrans() {
        prcchgTrans.setOBJID(OBJID);
        prcchgTrans.setState(state.getState());
    }

    /**
     * Builds the form in a fixed order. The transaction comes first, because initComponents binds
     * the check box, status bar, note, number, date and grid to its data sets. Language texts and
     * plug-in tabs follow, since they need the components. Then come grid columns, listeners,
     * shortcuts and the popup. Finally the state is set to 0, so the form opens with no document
     * in edit.
     */
    private void InitSale(String type) {
        // Zero means the registry gave no usable count, so 2 sheets are used: FP_LEMBAR 0 gives 2,
        // while 3 stays 3.
        jumlahLembar = jumlahLembar == 0 ? 2 : jumlahLembar;

        if (prcchgTrans == null) {
            prcchgTrans = new PrcChgTrans();
        }

        List<BTable> list = new ArrayList<BTable>();
        list.add(prcchgTrans.getBTableDetail(0));

        setLocation(xOffset * openFrameCount, yOffset * openFrameCount);


        initComponents();
        initLang();
        initAdditionalTab();

        // The custom table model gets the same state object as the toolbar and uses the grid as
        // its next focus target. The instanceof check skips this if another model is installed.
        if (jBdbTable1.getModel() instanceof PrcchgDtableModel) {
            ((PrcchgDtableModel) jBdbTable1.getModel()).setNextFocusComponent(jBdbTable1);
            ((PrcchgDtableModel) jBdbTable1.getModel()).setState(state);
        }

        ((PrcChgD) prcchgTrans.getBTableDetail(0)).setNextFocusComponent(jBdbTable1);
        ((PrcChgD) prcchgTrans.getBTableDetail(0)).setBDBExceptionHandler(
                BDBExceptionHandler.getInstance());
        // The Import Order Penjualan button follows the SALE_SO_ENB registry flag.
        btnImportSO.setEnabled(Reg.getInstance().getValueBoolean("SALE_SO_ENB"));
        jBdbTable1.setUpperCaseColumn(new int[]{2});
        jBdbTable1.setEnabledAppendRow(true);
        jBdbTable1.setEnableDeleteAction(true);

        initTable();

        // The master tabs, summary, detail tabs and the save, cancel and void buttons start
        // disabled. propertyChange enables them once the state becomes 1 or 2.
        initPanel(false);
        initMnemonic();
        jLabel5.setVisible(false);
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        // Toolbar permission checks run against OBJID through the default BAuthMgr, and toolbar
        // actions come back to this form as mediator.
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setMediator(this);
        jBToolbar1.setState(state);
        jBToolbar1.setEnableDelete(false);
        // Runs after initComponents, so it overrides the choose-print-mode flag that the generated
        // code turned on.
        jBToolbar1.setEnableChoosePrintMode(false);


        // From here on, each state change reaches propertyChange, which recomputes which panels
        // and toolbar buttons are enabled.
        state.addPropertyChangeListener("state", this);
        // The form also registers for the master termtype and the detail itemid properties, but
        // propertyChange acts only on events named state.
        prcchgTrans.getMaster().addPropertyChangeListener("termtype", this);
        initMnemonicJTabedPane();
        initListener();
        InitShortcut();
        initPopUpWindow();
        jBdbTable1.addPropertyChangeListener(pdadap);
        prcchgTrans.getMaster().addPropertyChangeListener("subtotal", prcchgAdap);
        prcchgTrans.getDataSetDetail().addDataChangeListener(pdadap);
        ((PrcChgD) prcchgTrans.getDetail()).addPropertyChangeListener("itemid", this);
        ((PrcChgD) prcchgTrans.getDetail()).addPropertyChangeListener("itemid", pdadap);
        ((PrcChgD) prcchgTrans.getDetail()).addPropertyChangeListener("prclvlid", pdadap);

        // the master pane may have fewer tabs than the accounting tab index
        if (!Modul.getInstance().isInstalled("ACC") && tabMaster.getTabCount() > 4) {
            tabMaster.setEnabledAt(4, false);
        }

        // Ends in idle state: no document is open and editing stays disabled until doNew, an open
        // or an edit.
        state.setState(BdbState.STATE_DEFAULT);

        setSize(1010, 550);

        TextUtil.setIDDocumentFilter(jdbTextField1);
    }

    /**
     * Places the popup at fixed screen coordinates (330, 550), 680 by 200 pixels. A JWindow is
     * positioned on the screen, not inside this frame.
     */
    private void initPopUpWindow() {
        window.setBounds(330, 550, 680, 200);
        window.getContentPane().add(panel);
    }

    /**
     * Binds both keys on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so they work from
     * whichever control inside the frame has focus.
     */
    private void InitShortcut() {

        Action skaltC = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Same steps as doCancel: drop pending edits, clear all rows, then return to state
                // 0, but without switching the wait cursor.
                prcchgTrans.Cancel();
                prcchgTrans.emptyAllRows();
                jBToolbar1.setState(state);
                state.setState(BdbState.STATE_DEFAULT);
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAltC, "ALT+C");
        this.getRootPane().getActionMap().put("ALT+C", skaltC);

        Action skalt0 = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Enables the detail tabs whatever the current state, then puts focus in the grid.
                BUtil.setEnabledJTabbedPane(tabDetail, true);
                jBdbTable1.requestFocus();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAlt0, "ALT+0");
        this.getRootPane().getActionMap().put("ALT+0", skalt0);
    }

    /**
     * Copies another transaction into this form as a new document. The state is set to 1 first,
     * then the master row is copied, then every row of detail tables 0 and 1, each through
     * CopyData, which appends one target row per source row. Rows already in this transaction are
     * kept, so clear them first if only the copied rows are wanted.
     */
    public void setDataSet(PrcChgTrans st) {
        state.setState(BdbState.NEW);
        CopyData(st.getMaster(), prcchgTrans.getMaster());
        for (int i = 0; i < st.getDataSetDetail().getRowCount(); i++) {
            // goToRow moves the source cursor, and getDetail() then reads from that current row.
            st.getDataSetDetail(0).goToRow(i);
            CopyData(st.getDetail(), prcchgTrans.getDetail());

        }
        for (int i = 0; i < st.getDataSetDetail(1).getRowCount(); i++) {
            st.getDataSetDetail(1).goToRow(i);
            CopyData(st.getDetail(1), prcchgTrans.getDetail(1));
        }
    }

    /**
     * Appends one new row to tujuan and copies the current row of asal into it, column by column,
     * matching by column name, so tujuan needs a column of each copied name. Only DATE, SHORT,
     * BOOLEAN, BIGDECIMAL and STRING columns are copied. Columns of other types, like null source
     * values, keep whatever New() put in the target.
     */
    private void CopyData(BTable asal, BTable tujuan) {
        tujuan.New();
        for (int i = 0; i < asal.getDataSet().getColumnCount(); i++) {
            int dataType = asal.getDataSet().getColumn(i).getDataType();
            String col = asal.getDataSet().getColumn(i).getColumnName();
            // skip calculated columns and null values
            if (asal.getDataSet().getColumn(i).getCalcType() == 1) {
                continue;
            }
            if (asal.getDataSet().isNull(i)) {
                continue;
            }
            if (dataType == com.borland.dx.dataset.Variant.DATE) {
                tujuan.getDataSet().setDate(col, asal.getDataSet().getDate(col));
            } else if (dataType == com.borland.dx.dataset.Variant.SHORT) {
                tujuan.getDataSet().setShort(col, asal.getDataSet().getShort(col));
            } else if (dataType == com.borland.dx.dataset.Variant.BOOLEAN) {
                tujuan.getDataSet().setBoolean(col, asal.getDataSet().getBoolean(col));
            } else if (dataType == com.borland.dx.dataset.Variant.BIGDECIMAL) {
                tujuan.getDataSet().setBigDecimal(col, asal.getDataSet().getBigDecimal(col));
            } else if (dataType == com.borland.dx.dataset.Variant.STRING) {
                tujuan.getDataSet().setString(col, asal.getDataSet().getString(col));
            }
        }
    }

    private void initMnemonicJTabedPane() {
    }

    /**
     * Enables or disables every editing area and the cancel, save and void buttons together. The
     * number field is editable only in state 1 and only when AUTONO_LOCK is off. In states 0 and 2
     * it is always read-only, so a loaded document's number cannot be retyped.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledJTabbedPane(tabMaster, enabled);
        BUtil.setEnabledPanel(panSummary, enabled);
        BUtil.setEnabledJTabbedPane(tabDetail, enabled);
        jBToolbar1.setEnableCancel(enabled);
        jBToolbar1.setEnableSave(enabled);
        jBToolbar1.setEnableVoid(enabled);

        if (state.getState() == BdbState.NEW) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }
    }

    private void initMnemonic() {
        tabMaster.setMnemonicAt(0, java.awt.event.KeyEvent.VK_M);
        tabDetail.setMnemonicAt(0, java.awt.event.KeyEvent.VK_I);
    }

    /**
     * Sets up the detail grid in two passes. First every column is hidden and made editable only
     * if SALE_EDIT_ENB is on. Then a fixed list is shown again, so a new data-set column stays
     * hidden until it is listed here. prcchgdno, prclvlid, itemid and the new price and discount
     * columns are then made editable regardless of SALE_EDIT_ENB.
     */
    private void initTable() {
        jBdbTable1.setAppendFocusColumn(1);

        DataSet ds = prcchgTrans.getDataSetDetail(0);
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
            ds.getColumn(i).setEditable(Reg.getInstance().getValueBoolean("SALE_EDIT_ENB"));
        }

        // Item code cells use an SPikItem picker wrapped in BCellEditor.
        // UIMgr.setDataSetDetailTrans then ties the itemid column to the grid through a map keyed
        // by column name, with SaleItemHintFilter.
        ds.getColumn("itemid").setItemEditor(new BCellEditor(new SPikItem()));


        HashMap<String, JComponent> map = new HashMap<String, JComponent>();
        map.put("itemid", jBdbTable1);

        UIMgr.setDataSetDetailTrans(ds, map, this, new SaleItemHintFilter());


        DialogFactoryUtil.setColumnItemDialog(ds, FrmUbahHarga.class);



        ds.getColumn("prcchgdno").setVisible(1);
        ds.getColumn("prcchgdno").setEditable(true);
        ds.getColumn("prcchgdno").setWidth(3);

        ds.getColumn("prclvlid").setVisible(1);
        ds.getColumn("prclvlid").setEditable(true);
        ds.getColumn("prclvlid").setItemEditor(new BCellEditor(new JCboPrcLvl()));

        ds.getColumn("itemid").setCaption("Kode Item");
        ds.getColumn("itemid").setVisible(1);
        ds.getColumn("itemid").setWidth(9);
        ds.getColumn("itemid").setEditable(true);


        // The stored old prices and discounts stay hidden and read-only. The matching new columns
        // below are the ones the user types in.
        ds.getColumn("price1old").setVisible(0);
        ds.getColumn("price1old").setEditable(false);
        ds.getColumn("disc1expold").setVisible(0);
        ds.getColumn("disc1expold").setEditable(false);
        ds.getColumn("price2old").setVisible(0);
        ds.getColumn("price2old").setEditable(false);
        ds.getColumn("disc2expold").setVisible(0);
        ds.getColumn("disc2expold").setEditable(false);
        ds.getColumn("price3old").setVisible(0);
        ds.getColumn("price3old").setEditable(false);
        ds.getColumn("disc3expold").setVisible(0);
        ds.getColumn("disc3expold").setEditable(false);


        ds.getColumn("price1new").setVisible(1);
        ds.getColumn("price1new").setEditable(true);

        ds.getColumn("disc1expnew").setVisible(1);
        ds.getColumn("disc1expnew").setEditable(true);
        ds.getColumn("price2new").setVisible(1);
        ds.getColumn("price2new").setEditable(true);
        ds.getColumn("disc2expnew").setVisible(1);
        ds.getColumn("disc2expnew").setEditable(true);
        ds.getColumn("price3new").setVisible(1);
        ds.getColumn("price3new").setEditable(true);
        ds.getColumn("disc3expnew").setVisible(1);
        ds.getColumn("disc3expnew").setEditable(true);

        ds.getColumn("qty").setVisible(0);

        ds.getColumn("price1temp").setVisible(0);
        ds.getColumn("price3temp").setVisible(0);
        ds.getColumn("price2temp").setVisible(0);
        ds.getColumn("disc1exptemp").setVisible(0);
        ds.getColumn("disc2exptemp").setVisible(0);
        ds.getColumn("disc3exptemp").setVisible(0);

        ds.getColumn("itemdesc").setVisible(1);
        ds.getColumn("itemdesc").setEditable(false);
        ds.getColumn("itemdesc").setWidth(22);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel5 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        btnImportSO = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        chkIsDraft = new com.borland.dbswing.JdbCheckBox();
        jButton6 = new javax.swing.JButton();
        jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
        jBStatusbar1 = new com.galdenix.lib.dbswing.JBStatusbar();
        panBody = new javax.swing.JPanel();
        panSummary = new javax.swing.JPanel();
        jNoteBranch1 = new com.galdenix.bee.ui.myswing.JNoteBranch();
        tabDetail = new javax.swing.JTabbedPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        tabMaster = new javax.swing.JTabbedPane();
        jPanel17 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jdbTextField1 = new com.borland.dbswing.JdbTextField();
        jBDatePicker1 = new com.galdenix.lib.dbswing.JBDatePicker();
        jLabel4 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();

        jLabel5.setText("Kasir :");

        btnImportSO.setFont(new java.awt.Font("Dialog", 1, 11));
        btnImportSO.setText("Import Order Penjualan");
        btnImportSO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnImportSOActionPerformed(evt);
            }
        });

        jButton4.setFont(new java.awt.Font("Dialog", 1, 11));
        jButton4.setText("Import Pengiriman");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jButton7.setFont(new java.awt.Font("Dialog", 1, 11));
        jButton7.setText("Import Konsinyasi");
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(btnImportSO)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jButton4)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jButton7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 153, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(432, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(40, 40, 40)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(btnImportSO)
                    .add(jButton4)
                    .add(jButton7))
                .addContainerGap(45, Short.MAX_VALUE))
        );

        // Binding the Draft box to the master isDraft column needs prcchgTrans already set, which
        // is why InitSale creates the transaction before calling initComponents.
        chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        chkIsDraft.setText("Draft");
        chkIsDraft.setColumnName("isDraft");
        chkIsDraft.setDataSet(prcchgTrans.getDataSetMaster());
        chkIsDraft.setFont(new java.awt.Font("Dialog", 1, 11));
        chkIsDraft.setMargin(new java.awt.Insets(0, 0, 0, 0));
        chkIsDraft.setOpaque(false);

        jButton6.setFont(new java.awt.Font("Dialog", 1, 11));
        jButton6.setText("Calc Bonus");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Ubah Harga");
        setPreferredSize(new java.awt.Dimension(1010, 540));
        // Closing goes through formInternalFrameClosing, which decides whether the close happens
        // by setting the default close operation before Swing applies it.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
        });

        // Some of these toolbar defaults are overridden later in InitSale, which runs after this
        // method; choose-print-mode ends up off.
        jBToolbar1.setEnableChoosePrintMode(true);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        // Routes each toolbar button to its handler, and those handlers call the matching do*
        // method.
        jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarPrintPerformed(evt);
            }
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        jBStatusbar1.setDataSet(prcchgTrans.getDataSetMaster());

        panBody.setBackground(new java.awt.Color(204, 204, 204));
        panBody.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        panSummary.setOpaque(false);

        // Note field bound to the master prcchgnote column; the branch part is hidden and given no
        // column.
        jNoteBranch1.setColumnNameBranch("");
        jNoteBranch1.setColumnNameNote("prcchgnote");
        jNoteBranch1.setDataSet(prcchgTrans.getDataSetMaster());
        jNoteBranch1.setVisibleBranch(false);

        org.jdesktop.layout.GroupLayout panSummaryLayout = new org.jdesktop.layout.GroupLayout(panSummary);
        panSummary.setLayout(panSummaryLayout);
        panSummaryLayout.setHorizontalGroup(
            panSummaryLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, panSummaryLayout.createSequentialGroup()
                .add(jNoteBranch1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panSummaryLayout.setVerticalGroup(
            panSummaryLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panSummaryLayout.createSequentialGroup()
                .add(jNoteBranch1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        tabDetail.setBackground(new java.awt.Color(255, 255, 255));
        tabDetail.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        tabDetail.setFont(new java.awt.Font("Dialog", 1, 11));
        tabDetail.setPreferredSize(new java.awt.Dimension(458, 430));

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
        jScrollPane1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // The custom table model is set before the data set. InitSale later checks for this model
        // type to give it the shared state and focus target.
        jBdbTable1.setModel(new com.galdenix.bee.pluginperubahanharga.bl.PrcchgDtableModel());
        jBdbTable1.setDataSet(prcchgTrans.getDataSetDetail(0));
        jBdbTable1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jBdbTable1.setMinimumSize(new java.awt.Dimension(10, 21));
        // Focus loss hides the last-price popup; keys go to jBdbTable1KeyPressed, which appends
        // rows on Enter and on Down.
        jBdbTable1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jBdbTable1FocusLost(evt);
            }
        });
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        tabDetail.addTab("Item", jScrollPane1);

        tabMaster.setBackground(new java.awt.Color(255, 255, 255));
        tabMaster.setFont(new java.awt.Font("Dialog", 1, 11));

        jPanel14.setOpaque(false);

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("No. Transaksi:");

        // Document number field; initPanel decides when it is editable, and propertyChange reads
        // its text to enable edit and print.
        jdbTextField1.setColumnName("prcchgno");
        jdbTextField1.setDataSet(prcchgTrans.getDataSetMaster());
        jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // Document date, which every DlgAuth check and checkDateAccess read from the master row.
        jBDatePicker1.setColumnName("prcchgdate");
        jBDatePicker1.setDataSet(prcchgTrans.getDataSetMaster());
        jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Tanggal:");

        org.jdesktop.layout.GroupLayout jPanel14Layout = new org.jdesktop.layout.GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(
            jPanel14Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel14Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel14Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel14Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jBDatePicker1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 142, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jdbTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 142, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(78, 78, 78))
        );
        jPanel14Layout.setVerticalGroup(
            jPanel14Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel14Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel14Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(jdbTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(8, 8, 8)
                .add(jPanel14Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jBDatePicker1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4))
                .addContainerGap())
        );

        org.jdesktop.layout.GroupLayout jPanel17Layout = new org.jdesktop.layout.GroupLayout(jPanel17);
        jPanel17.setLayout(jPanel17Layout);
        jPanel17Layout.setHorizontalGroup(
            jPanel17Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel17Layout.createSequentialGroup()
                .add(4, 4, 4)
                .add(jPanel14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel17Layout.setVerticalGroup(
            jPanel17Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel17Layout.createSequentialGroup()
                .add(jPanel14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        tabMaster.addTab("Master", jPanel17);

        org.jdesktop.layout.GroupLayout panBodyLayout = new org.jdesktop.layout.GroupLayout(panBody);
        panBody.setLayout(panBodyLayout);
        panBodyLayout.setHorizontalGroup(
            panBodyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, panBodyLayout.createSequentialGroup()
                .addContainerGap()
                .add(panBodyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, panSummary, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, tabDetail, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 886, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, tabMaster))
                .addContainerGap())
        );
        panBodyLayout.setVerticalGroup(
            panBodyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panBodyLayout.createSequentialGroup()
                .addContainerGap()
                .add(tabMaster, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 97, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(tabDetail, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panSummary, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("Ubah Harga");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jBStatusbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jBToolbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panBody, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(jLabel20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 184, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(10, 10, 10)
                .add(jLabel20)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panBody, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jBStatusbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

private void btnImportSOActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnImportSOActionPerformed
}//GEN-LAST:event_btnImportSOActionPerformed

/**
 * Hides the popup first, because the separate JWindow would otherwise stay on screen after the
 * frame closes. ExitForm then decides whether the close goes ahead.
 */
private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
    hideLastPrice();
    ExitForm();
}//GEN-LAST:event_formInternalFrameClosing

    /**
     * With detail rows present and the state at 1 or 2, the user is asked Yes, No or Cancel. No
     * disposes without saving, and Cancel keeps the frame open. Yes asks for authorization against
     * the document date, using NEW for state 1 and UPD for state 2, and then saves. An empty grid
     * or state 0 closes at once.
     */
    private void ExitForm() {
        if (prcchgTrans != null) {
            if (((prcchgTrans.getDataSetDetail().getRowCount() > 0) && (state.getState() == BdbState.NEW || state.getState() == BdbState.EDIT))) {
                int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
                if (option == JOptionPane.YES_OPTION) {
                    String acstype = (state.getState() == BdbState.NEW) ? "NEW" : "UPD";

                    DlgAuth dlgAuth = DlgAuth.getInstance();
                    dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID, acstype,
                            prcchgTrans.getDataSetMaster().getDate("prcchgdate"));

                    // Authorization was refused: return without saving and keep the frame open.
                    if (dlgAuth.getSelectedID() == null) {
                        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                        return;
                    }

                    // doSave reports its own errors and leaves the state unchanged on failure; the
                    // frame closes only when the save reached state 0.
                    doSave();
                    setDefaultCloseOperation(state.getState() == BdbState.STATE_DEFAULT ? DISPOSE_ON_CLOSE : DO_NOTHING_ON_CLOSE);
                } else if (option == JOptionPane.NO_OPTION) {
                    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                } else if (option == JOptionPane.CANCEL_OPTION) {
                    // DO_NOTHING_ON_CLOSE stays in force for later closes as well, until a branch
                    // sets DISPOSE_ON_CLOSE again.
                    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                }
            } else {
                setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            }
        }
    }

private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
}//GEN-LAST:event_jButton7ActionPerformed

private void jBToolbar1ToolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
    doEdit();
}//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

private void formInternalFrameClosed(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosed
    window.dispose();
}//GEN-LAST:event_formInternalFrameClosed

private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
}//GEN-LAST:event_jButton6ActionPerformed

private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed

}//GEN-LAST:event_jButton4ActionPerformed

/**
 * Prints only when the toolbar's print-permission check for OBJID passes; otherwise it returns
 * without any message.
 */
private void ShowPrintDialog() {
    DlgPrintSale prs = DlgPrintSale.getInstance();
    if (!jBToolbar1.checkPrintAccess()) {
        return;
    }

    printJasperInvoice();
}

/**
 * Builds and shows the report for the current document. It loads NotaPerubahanHarga.jrxml from the
 * plugins path and replaces the template's query with one that selects this document's detail rows
 * joined to item and price level names. It then compiles the design and fills it over the
 * application's JDBC connection. The template is recompiled on every print. Any failure, including
 * a non-number typed at the blank-row prompt, ends in the report error dialog.
 */
private void printJasperInvoice() {
    try {
        // Selects the Xerces SAX parser factory through the standard JAXP system property before
        // JRXmlLoader parses the template. The property is process-wide, so it stays set for all
        // later XML parsing in the JVM.
        System.setProperty("javax.xml.parsers.SAXParserFactory",
                "org.apache.xerces.jaxp.SAXParserFactoryImpl");
        int emptyrow;
        StringBuilder sql = new StringBuilder();


        // When RPRINT_ENABLED is on, the user is asked with RPRINT_DEFAULT prefilled. With a
        // default of 5, cancelling (null) gives 5 and typing 3 gives 3. Typing abc throws
        // NumberFormatException into the catch below.
        if (config_rowprint) {
            String rowPrint = JOptionPane.showInputDialog("Input baris kosong ", default_rowprint);

            if (rowPrint != null) {
                emptyrow = Integer.parseInt(rowPrint);
            } else {
                emptyrow = default_rowprint;
            }
        } else {
            emptyrow = default_rowprint;
        }

        jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsPath() +
                "/ReportPerubahanHarga/NotaPerubahanHarga.jrxml");

        JRDesignQuery sqlqueryku = new JRDesignQuery();

        // Rows are filtered by the current master prcchgno, passed through BHelp.QuoteSingle, and
        // ordered by prcchgdno.
        sql.append(
                "select d.prcchgno, m.prcchgdate, prcchgnote, prcchgdno, crtby, i.itemdesc as itemdesc," +
                " prclvldesc, price1old, disc1expold, price2old, disc2expold, " +
                "price3old, disc3expold, price1new, disc1expnew, price2new, disc2expnew, price3new, disc3expnew" +
                " from prcchg m join prcchgd d ON d.prcchgno=m.prcchgno " +
                "left join item i ON i.itemid=d.itemid " +
                "left join prclvl p ON p.prclvlid=d.prclvlid " +
                "where m.prcchgno=").append(BHelp.QuoteSingle(prcchgTrans.getDataSetMaster().getString("prcchgno"))).append(" order by prcchgdno  ");

        sqlqueryku.setText(sql.toString());

        jasperDesign.setQuery(sqlqueryku);

        JasperReport jasperReport =
                JasperCompileManager.compileReport(jasperDesign);

        java.sql.Connection conn =
                BDM.getDefault().getDatabase().getJdbcConnection();

        // Template parameters: image gets the path of imageMgr's file, and FORMAT gets the
        // application's decimal format.
        HashMap parameterMap = new HashMap();
        parameterMap.put("image", imageMgr.getInstance().getFile().toString());
        parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());

        System.getProperties();

        JasperReport pathM = null;
        JasperDesign DpathM = null;

        JRMapCollectionDataSource jd = new JRMapCollectionDataSource(MapSourceFactory.
                                    createDataSource(prcchgTrans.getDataSetMaster(),
                                         prcchgTrans.getDataSetDetail(), 1, emptyrow));


		// The report is filled by querying the database, so it shows what is stored for this
		// number, not unsaved edits in the form.
		jasperPrint = JasperFillManager.fillReport(
                jasperReport,
                parameterMap,
                conn);

        BJasperViewer.viewReport(jasperPrint, false);

    } catch (Exception ex) {
        UIMgr.showReportErrorDialog(0, ex, logger);
    }
}

private void jBToolbar1ToolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
    doPrint();
}//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

    /**
     * Called on Enter and on Down at the last row. When the grid and its data set allow inserting,
     * no new row is already being edited and the data set is not read-only, the cursor moves to
     * the next row. On the last row a new empty row is inserted after the current one instead.
     */
    public void addNewRow() {
        if (jBdbTable1.isEditable() && jBdbTable1.getDataSet() != null &&
                jBdbTable1.getDataSet().isEnableInsert() &&
                !jBdbTable1.getDataSet().isEditingNewRow() &&
                jBdbTable1.getDataSet().isEditable()) {
            boolean readOnly = false;
            if (jBdbTable1.getDataSet() instanceof StorageDataSet) {
                readOnly = ((StorageDataSet) jBdbTable1.getDataSet()).isReadOnly();
            }
            if (!readOnly) {
                try {
                    if (jBdbTable1.getDataSet().atLast()) {
                        jBdbTable1.getDataSet().insertRow(false);
                    } else {
                        jBdbTable1.getDataSet().next();
                    }
                } catch (DataSetException ex) {
                    // Insert failures are reported through BDBExceptionHandler with the grid as
                    // owner, and the cursor stays where it was.
                    BDBExceptionHandler.handleException(jBdbTable1.getDataSet(), jBdbTable1, ex);
                }
            }

        } else if (jBdbTable1.isEditable() &&
                jBdbTable1.getDataSet() != null &&
                jBdbTable1.getDataSet().isEnableInsert() &&
                !jBdbTable1.getDataSet().isEditingNewRow() &&
                jBdbTable1.getDataSet().isEditable()) {
            boolean readOnly = false;
            if (jBdbTable1.getDataSet() instanceof StorageDataSet) {
                readOnly = ((StorageDataSet) jBdbTable1.getDataSet()).isReadOnly();
            }
            if (!readOnly) {
                try {
                    if (jBdbTable1.getDataSet().atLast()) {
                        jBdbTable1.getDataSet().insertRow(false);
                    } else {
                        jBdbTable1.getDataSet().next();
                    }
                } catch (DataSetException ex) {
                    BDBExceptionHandler.handleException(jBdbTable1.getDataSet(), jBdbTable1, ex);
                }
            }
        } else {
            // When inserting is not possible, the key still advances the cursor, except on the
            // last row, where nothing happens.
            if (!jBdbTable1.getDataSet().atLast()) {
                jBdbTable1.getDataSet().next();
            }
        }
    }

    /**
     * Moves the selection to view column 1 of the current row, the same column that
     * setAppendFocusColumn(1) uses, and gives the grid focus.
     */
    private void focusOnCol0() {
        jBdbTable1.changeSelection(jBdbTable1.getSelectedRow(), 1, false, false);
        jBdbTable1.requestFocus();
    }

private void jBToolbar1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
    doRefresh();
}//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

private void jBToolbar1ToolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
    doCancel();
}//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

private void jBToolbar1ToolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
    doVoid();
}//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

private void jBToolbar1ToolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
    doOpen();
}//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    /**
     * Opens a document by number. Only the header is loaded first, into a separate PrcChg, to get
     * its date for the OPN authorization. If the user cancels authorization, the method returns
     * and the form keeps whatever it showed. After approval, the full transaction is loaded, the
     * state becomes 2, and the stored detail rows are loaded into clone. Exceptions are logged and
     * leave the state unchanged.
     */
    public void OpenPrcchg(String retval) {
        PrcChg h = BTableProvider.createTable(PrcChg.class);
        if (retval != null && retval.length() > 0) {
            try {
                h.LoadID(retval);
                DlgAuth dlgAuth = DlgAuth.getInstance();
                dlgAuth.showAuth(getResourcesUI("open"), OBJID, "OPN",
                        h.getDataSet().getDate("prcchgdate"));

                if (dlgAuth.getSelectedID() == null) {
                    return;
                }

                prcchgTrans.LoadID(retval);
                state.setState(BdbState.EDIT);

                // The filter is built as prcchgno= followed by the number passed through
                // BHelp.QuoteSingle.
                clone.Load(String.format("prcchgno=%s", BHelp.QuoteSingle(retval)));

            } catch (Exception ex) {
                logger.error("", ex);
            }
        } else {
            // A null or empty number puts the form in idle state 0.
            state.setState(BdbState.STATE_DEFAULT);
        }
        initMnemonicJTabedPane();
        tabDetail.requestFocus();
    }

    /**
     * Turns editing of item code and price level, row append, row delete and the popup menu on or
     * off together. updateModel is called after the column flags change, and the append flag is
     * set again after it.
     */
    private void setEnabledJTableColumn(boolean b) {
        prcchgTrans.getDataSetDetail(0).getColumn("itemid").setEditable(b);
        prcchgTrans.getDataSetDetail(0).getColumn("prclvlid").setEditable(b);
        jBdbTable1.setEnabledAppendRow(b);
        jBdbTable1.setEnableDeleteAction(b);
        jBdbTable1.setPopupMenuEnabled(b);
        jBdbTable1.updateModel();
        jBdbTable1.setEnabledAppendRow(b);
    }

private void jBToolbar1ToolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
    doSave();
}//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    /**
     * Saves the current document. initLockTrans runs first so the transaction carries OBJID and
     * the state. After a successful save the user is told, the form goes idle and is offered a
     * printout.
     */
    public void doSave() {
        boolean saved = false;
        initLockTrans();
        String acstype = (state.getState() == BdbState.NEW) ? "NEW" : "UPD";
        try {
            // validate_Prcchg, then emptyChild, then Save. An exception from any of them skips the
            // later steps, the success message and the state change.
            prcchgTrans.validate_Prcchg();
            prcchgTrans.emptyChild();
            prcchgTrans.Save();
            saved = true;
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            // State 0 is reached only after a successful save, so on an error the document stays
            // editable for another try.
            state.setState(BdbState.STATE_DEFAULT);

        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, logger);
        }
        // The print prompt appears only after a successful save, since printing queries the stored
        // rows.
        if (saved && UIMgr.YesNo("Print Transaksi") == JOptionPane.YES_OPTION) {
            ShowPrintDialog();
        }


    }

    private void jBToolbar1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
}//GEN-LAST:event_jBdbTable1MouseClicked

private void jBdbTable1FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jBdbTable1FocusLost
    hideLastPrice();
}//GEN-LAST:event_jBdbTable1FocusLost

private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
        // Enter in the column named Satuan shows the last-price popup; Enter in any other column
        // hides it. Either way a row is then appended or the cursor moves on.
        if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
            viewLastPrice();
        } else {
            hideLastPrice();
        }
        addNewRow();
        focusOnCol0();
    } else if (evt.getKeyCode() == KeyEvent.VK_DOWN && jBdbTable1.getDataSet().atLast()) {
        addNewRow();
    }
}//GEN-LAST:event_jBdbTable1KeyPressed

private void jBdbTable1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyReleased
}//GEN-LAST:event_jBdbTable1KeyReleased

    /**
     * Handles only the state property. States 1 and 2 enable the editing areas, and state 0
     * disables them. Delete and edit are always off while a document is in edit. After this, the
     * popup is hidden and any checker registered under SALE adjusts the toolbar.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            if (state.getState() == BdbState.EDIT || state.getState() == BdbState.NEW) {
                initPanel(true);
                jBToolbar1.setEnablePrint(true);

                // A new document (state 1) is not yet stored, so void and print stay off. A loaded
                // one (state 2) can be printed and voided.
                if (state.getState() == BdbState.NEW) {
                    jBToolbar1.setEnableVoid(false);
                    jBToolbar1.setEnablePrint(false);
                }

                jBToolbar1.setEnableDelete(false);
                jBToolbar1.setEnableEdit(false);
            } else {
                initPanel(false);
                // In state 0, edit and print are enabled only while a number is still shown. That
                // is the case right after doSave, which keeps the rows, but not after doCancel or
                // doVoid, which empty them.
                if (jdbTextField1.getText().length() > 0) {
                    jBToolbar1.setEnableEdit(true);
                    jBToolbar1.setEnablePrint(true);
                }
            }

            hideLastPrice();
            // The checker registered under the code SALE gets the last word, after the enablement
            // above; if none is registered, nothing more happens.
            ToolbarBTransStateChecker toolbarChecker = ToolbarBTransStateCheckerFactory.getInstance().getCheckerByCode("SALE");
            if (null != toolbarChecker) {
                toolbarChecker.checkTransState(jBToolbar1, prcchgTrans);
            }
        }
    }

    private void setBilltoShipto(String id) {
    }

    public void navigated(NavigationEvent navigationEvent) {
    }

    private void viewLastPrice() {
        String itemid = prcchgTrans.getDataSetDetail().getString("itemid");

        // Only a valid item code opens the popup. The panel gets the customer from the master
        // custid and the warehouse from the current detail row's whid, and is refreshed before it
        // becomes visible.
        if (ItemList.getInstance().isItemValid(itemid)) {
            panel.setCustID(prcchgTrans.getDataSetMaster().getString("custid"));
            panel.setWHID(prcchgTrans.getDataSetDetail().getString("whid"));
            panel.setItemID(itemid);
            panel.refresh();
            window.setVisible(true);
        }
    }

    private void hideLastPrice() {
        window.setVisible(false);
    }

    public void checkDateAccess() {
        // Passes the document date to the default BAuthMgr as the transaction date for its later
        // checks.
        BAuthMgr.getDefault().setTransDate(
                prcchgTrans.getDataSetMaster().getDate("prcchgdate"));
    }

    public void setTransState(int state) {
        // Goes through the shared state object, so propertyChange runs and the panels and toolbar
        // follow the new state.
        this.state.setState(state);
    }

    public JInternalFrame getFormComponent() {
        return this;
    }

    public BTrans getTrans() {
        return prcchgTrans;
    }

    public void importDeliFromBrowseDeli(DataSetView dsv) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void importSOFromBrowseSO(DataSetView dsv) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void importCanvasFromBrowseCanvas(DataSetView dsv) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void actionPerformed(ActionEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Answers limit keys from a fixed map. ITEMDESC_EDIT maps to false, and unknown keys also give
     * false, so isLimited returns false for every key.
     */
    class SaleDLimitValidator implements BLLimitValidator {

        HashMap<String, Boolean> map = new HashMap<String, Boolean>();

        public SaleDLimitValidator() {
            map.put("ITEMDESC_EDIT", false);
        }

        public boolean isLimited(String limitKey) {
            if (map.containsKey(limitKey)) {
                return map.get(limitKey).booleanValue();
            }
            return false;
        }
    }

    /**
     * Replaces the date label, the Calc Bonus button text and the first tab titles with localized
     * texts. It runs after initComponents has created the components.
     */
    private void initLang() {
        jLabel4.setText(getResourcesUI("jLabel4.text"));

        jButton6.setText(getResourcesUI("jButton6.text"));

        tabMaster.setTitleAt(0, getResourcesUI("jPanel17.TabTitle"));
        tabDetail.setTitleAt(0, getResourcesUI("jScrollPane1.TabTitle"));

    }

    /**
     * All three resource lookups use FrmSale's class as the bundle owner, so keys such as open and
     * jLabel4.text are looked up there.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(FrmSale.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmSale.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmSale.class, key);
    }

    /**
     * Uses the customer's AR due days from BPAccList, falling back to the DUEDAYS registry value
     * when that is 0. For example, a customer with 0 and DUEDAYS 30 gives 30, while a customer
     * with 14 gives 14.
     */
    public short getDueDays() {
        short dueDays = BPAccList.getInstance().getARDueDays(prcchgTrans.getDataSetMaster().getString("custid"));
        if (dueDays == 0) {
            dueDays = defDueDays;
        }
        return dueDays;
    }

    /**
     * Starts a new document. Rows are emptied before New so nothing from the previous document
     * remains. The state becomes 1, which enables the panels through propertyChange. The grid is
     * then unlocked for typing.
     */
    public void doNew() {
        try {
            ScreenManager.setCursorThinking(this);
            prcchgTrans.emptyAllRows();
            prcchgTrans.New();
            state.setState(BdbState.NEW);

            jdbTextField1.requestFocus();
            tabDetail.requestFocus();
            jBdbTable1.setAppendFocusColumn(jBdbTable1.getColumnIndex("Kode"));
            // Clears the clone views that doEdit handed out, from both the table model and the
            // detail table.
            if (jBdbTable1.getModel() instanceof PrcchgDtableModel) {
                ((PrcchgDtableModel) jBdbTable1.getModel()).setCloneDataSet(null);
                ((PrcChgD) prcchgTrans.getBTableDetail(0)).setCloneDataSet(null);
            }
            setModeljbdbtable1();
            setEnabledJTableColumn(true);

        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        } finally {
            // The wait cursor is reset in finally, so it does not stick after an exception.
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Fully unlocks the grid: enabled, editable, append, delete and popup menu, then updateModel,
     * with append set again afterwards.
     */
    private void setModeljbdbtable1() {

        jBdbTable1.setEnabled(true);
        jBdbTable1.setEditable(true);
        jBdbTable1.setEnabledAppendRow(true);
        jBdbTable1.setEnableDeleteAction(true);
        jBdbTable1.setPopupMenuEnabled(true);
        jBdbTable1.updateModel();
        jBdbTable1.setEnabledAppendRow(true);

    }

    public void doOpen() {
        DlgPrcchg dlg = new DlgPrcchg();
        if (dlg == null) {
            return;
        }


        dlg.setVisible(true);
        // The selected number is read once setVisible returns; OpenPrcchg treats null or empty as
        // no selection.
        String retval = dlg.getSelectedID();
        try {
            ScreenManager.setCursorThinking(this);
            OpenPrcchg(retval);
            // The change tracker is keyed as PRCCHG: plus the number now in the master, for
            // example PRCCHG:PC-001. This also runs when the open was refused, and then uses the
            // number the form already showed.
            ChangeTracker.getInstance().init("PRCCHG:" + prcchgTrans.getDataSetMaster().getString("prcchgno"));
        } catch (Exception ex) {
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public void doEdit() {
        // Re-opens the document whose number is shown in the number field.
        doEdit(jdbTextField1.getText());
    }

    /**
     * Same open-with-authorization steps as OpenPrcchg, plus change tracking. When the grid uses
     * PrcchgDtableModel, it also loads the stored detail rows and gives one cloneDataSetView to
     * the model and another to the detail table, so each has its own view of the stored rows. A
     * null or empty number goes to state 0.
     */
    public void doEdit(String retval) {


        try {
            ScreenManager.setCursorThinking(this);
            PrcChg h = BTableProvider.createTable(PrcChg.class);
            if (retval != null && retval.length() > 0) {
                try {
                    h.LoadID(retval);
                    DlgAuth dlgAuth = DlgAuth.getInstance();
                    dlgAuth.showAuth(getResourcesUI("open"), OBJID, "OPN",
                            h.getDataSet().getDate("prcchgdate"));

                    if (dlgAuth.getSelectedID() == null) {
                        return;
                    }

                    prcchgTrans.LoadID(retval);
                    state.setState(BdbState.EDIT);
                    ChangeTracker.getInstance().init("PRCCHG:" + prcchgTrans.getDataSetMaster().getString("prcchgno"));
                    if (jBdbTable1.getModel() instanceof PrcchgDtableModel) {
                        clone.Load(String.format("prcchgno=%s", BHelp.QuoteSingle(retval)));
                        ((PrcchgDtableModel) jBdbTable1.getModel()).setCloneDataSet(
                                clone.getDataSet().cloneDataSetView());
                        ((PrcChgD) prcchgTrans.getBTableDetail(0)).setCloneDataSet(
                                clone.getDataSet().cloneDataSetView());
                    }
                } catch (Exception ex) {
                    logger.error("", ex);
                }
            } else {
                state.setState(BdbState.STATE_DEFAULT);
            }
            initMnemonicJTabedPane();
            tabDetail.requestFocus();


        } catch (Exception ex) {
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Loads an existing document and turns it into a new one. The number becomes AUTO, the date
     * becomes saleDate, the transaction is marked new and the state becomes 1. ExitForm therefore
     * asks for NEW authorization, and the copy does not keep the source's number.
     */
    public void doEditAsNew(String saleNo, java.sql.Date saleDate,
                            String recurNo, short recurDNo) {
        try {
            ScreenManager.setCursorThinking(this);
            prcchgTrans.LoadID(saleNo);
            prcchgTrans.getDataSetMaster().setString("prcchgno", "AUTO");
            prcchgTrans.getDataSetMaster().setDate("prcchgdate", saleDate);
            prcchgTrans.setIsNew(true);
            state.setState(BdbState.NEW);
        } catch (Exception ex) {
            logger.error("", ex);
        } finally {
            ScreenManager.setCursorDefault(
                    this);
        }
    }

    /**
     * Drops pending edits and all rows, then goes idle. Exceptions are logged, and the cursor is
     * still restored.
     */
    public void doCancel() {
        try {
            ScreenManager.setCursorThinking(this);
            prcchgTrans.Cancel();
            prcchgTrans.emptyAllRows();
            state.setState(BdbState.STATE_DEFAULT);
        } catch (Exception ex) {
            logger.error("", ex);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public void doDelete() {
    }

    /**
     * Voids the loaded document after initLockTrans has attached OBJID and the state. On success
     * it shows a message, empties the rows and goes idle. On failure the error dialog is shown and
     * the document stays as it was.
     */
    public void doVoid() {
        initLockTrans();
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.getUsr();

        try {
            ScreenManager.setCursorThinking(this);
            prcchgTrans.Void();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
            prcchgTrans.emptyAllRows();
            state.setState(BdbState.STATE_DEFAULT);
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }


    public void doPrint() {
        ShowPrintDialog();
    }

    public void doRefresh() {
        try {
            ScreenManager.setCursorThinking(this);
            // Reloads the current number from the database and discards what the transaction held;
            // the state is left unchanged.
            prcchgTrans.LoadID(prcchgTrans.getDataSetMaster().getString("prcchgno"));
        } catch (Exception ex) {
            logger.error("", ex);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    public void onEvent(PostDPEvent event) {
    }

    /**
     * Installs the approval-checking editor on the detail discexp column.
     */
    private void putAuthenticationOnDiscDetail(DataSet ds) {
        TableMaskCellEditor cellEditor = new DiscExpCellEditor();
        ds.getColumn("discexp").setItemEditor(cellEditor);
    }

    private void authenticateDiscMaster() {
        DlgAuth dlg = DlgAuth.getDlgAuth();
        if (dlg.getSelectedID() == null) {
        }
    }

    private void initAdditionalTab() {
        // Finds every SaleTabPanel registered with the default Lookup and adds one tab per
        // registration to the detail pane.
        Collection<? extends SaleTabPanel> lookupAll = Lookup.getDefault().lookupAll(SaleTabPanel.class);
        for (SaleTabPanel saleTabPanel : lookupAll) {
            try {
                Class<? extends SaleTabPanel> clazz = saleTabPanel.getClass();
                // A new instance is made per form through the no-argument constructor, rather than
                // reusing the shared Lookup instance, so each frame's tab is bound to its own
                // transaction. A class that cannot be instantiated this way is logged and skipped.
                SaleTabPanel tabPanel = clazz.newInstance();
                tabPanel.setSaleTrans(prcchgTrans);
                tabDetail.add(tabPanel.getTabTitle(), tabPanel);
            } catch (InstantiationException ex) {
                logger.error("", ex);
            } catch (IllegalAccessException ex) {
                logger.error("", ex);
            }
        }
    }

    /**
     * One-shot listener: after a successful PostRecurringEvent it cancels the form's document.
     */
    class PostRecuringHandler implements EventSubscriber<PostRecurringEvent> {

        @Override
        public void onEvent(PostRecurringEvent event) {
            if (event.isSuccess()) {
                try {
                    doCancel();
                } finally {
                    // Unsubscribes in finally, so the handler stops after the first success even
                    // if doCancel throws; failed events leave it subscribed.
                    EventBus.unsubscribe(PostRecurringEvent.class, this);
                }
            }
        }
    }

    /**
     * Cell editor that asks for DISC approval each time editing of a cell begins.
     */
    class DiscExpCellEditor extends TableMaskCellEditor {

        private boolean authCalled = false;

        public DiscExpCellEditor() {
            initListener();
        }

        private void initListener() {
            this.addFocusListener(new FocusListener() {

                @Override
                public void focusGained(FocusEvent e) {
                    // authCalled stops the prompt from reappearing when focus comes back from the
                    // auth dialog to the editor.
                    if (!authCalled) {
                        DlgAuth dlgAuth = DlgAuth.getInstance();
                        dlgAuth.showAuth("Approval Edit Diskon Detail", "815005", "DISC", null, DiscExpCellEditor.this);
                        if (dlgAuth.getSelectedID() == null) {
                            // No user was approved in the dialog, so the edit is abandoned and the
                            // cell keeps its old value.
                            cancelCellEditing();
                        }
                    }
                }

                @Override
                public void focusLost(FocusEvent e) {
                    // Records whether focus left because the auth dialog is still showing; if so,
                    // the next focusGained skips the prompt.
                    authCalled = DlgAuth.getDlgAuth().isVisible();
                }
            });
        }

        @Override
        public boolean stopCellEditing() {
            // Resets the flag so the next edit of a cell asks for approval again;
            // cancelCellEditing does the same.
            authCalled = false;
            return super.stopCellEditing();
        }

        @Override
        public void cancelCellEditing() {
            authCalled = false;
            super.cancelCellEditing();
        }
    }

    class PrcchgAdapter implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            if (propertyName.equalsIgnoreCase("subtotal")) {
            }
        }
    }

    class PrcchgDAdapter implements DataChangeListener, PropertyChangeListener {

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            if (dataChangeEvent.getID() == 2) {
            }
        }

        public void postRow(DataChangeEvent dce) throws Exception {
        }

        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            propertyChangeEvent.getPropertyName();
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnImportSO;
    private com.borland.dbswing.JdbCheckBox chkIsDraft;
    private com.galdenix.lib.dbswing.JBDatePicker jBDatePicker1;
    private com.galdenix.lib.dbswing.JBStatusbar jBStatusbar1;
    private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private com.galdenix.bee.ui.myswing.JNoteBranch jNoteBranch1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JScrollPane jScrollPane1;
    private com.borland.dbswing.JdbTextField jdbTextField1;
    private javax.swing.JPanel panBody;
    private javax.swing.JPanel panSummary;
    private javax.swing.JTabbedPane tabDetail;
    private javax.swing.JTabbedPane tabMaster;
    // End of variables declaration//GEN-END:variables
}
