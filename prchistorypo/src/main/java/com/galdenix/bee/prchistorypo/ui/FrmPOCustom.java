/*
 * Runs the purchase-order entry screen: one POTrans holds the order, its master dataset feeds the
 * header fields, and its detail dataset feeds the item table. A shared BdbState moves the form
 * between browse (STATE_DEFAULT), NEW and EDIT, and every change of its "state" property goes to
 * propertyChange, which enables panels and toolbar buttons. Toolbar events lead to doNew, doOpen,
 * doEdit, doSave, doCancel, doVoid and doPrint. Saving runs validation and approval checks and can
 * attach a down-payment PayTrans child, built from the separate dp dataset, before POTrans.Save.
 * Keys on the item table open lookup dialogs or step units, tax and warehouses, and a JWindow
 * shows an item's last purchase prices to users with SHOW_HISTORY.
 */
package com.galdenix.bee.prchistorypo.ui;

import com.galdenix.bee.bl.BLLimitValidator;
import com.galdenix.bee.bl.DPTransBL;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.PO;
import com.galdenix.bee.bl.POD;
import com.galdenix.bee.bl.POTrans;
import com.galdenix.bee.bl.PayTrans;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.prchistorypo.ui.abstraction.LastPricePanelCustom;
import com.galdenix.bee.prchistorypo.ui.factory.LastPricePanelFactoryCustom;
import com.galdenix.bee.reportservice.source.POReportService;
import com.galdenix.bee.ui.DlgAddMultiItemPID;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.DlgPIDBulkEntry;
import com.galdenix.bee.ui.DlgPIDEdit;
import com.galdenix.bee.ui.DlgPReq;
import com.galdenix.bee.ui.DlgSearchItemPID;
import com.galdenix.bee.ui.FrmPO;
import com.galdenix.bee.ui.FrmPayment;
import com.galdenix.bee.ui.FrmRwtPembelianPerItem;
import com.galdenix.bee.ui.MyFrame;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.POForm;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.factory.form.PayFormFactory;
import com.galdenix.bee.ui.factory.memorized.MemorizedAction;
import com.galdenix.bee.ui.factory.memorized.MemorizedEnum;
import com.galdenix.bee.ui.factory.memorized.MemorizedUtil;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.PostDPEvent;
import com.galdenix.bee.ui.myswing.BtnBukaPO;
import com.galdenix.bee.ui.myswing.BtnTutupPO;
import com.galdenix.bee.ui.myswing.CrcChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JCurrency;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.PikBillto;
import com.galdenix.bee.ui.myswing.PikShipto;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.bee.ui.util.DPUtil;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.util.ToolbarBTransStateChecker;
import com.galdenix.lib.util.ToolbarBTransStateCheckerFactory;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.StorageDataSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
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

public class FrmPOCustom extends JInternalFrame implements com.galdenix.bee.ui.abstraction.POForm,
    PropertyChangeListener,
    ActionListener,
    JBToolbarMediator,
    ResourceGetter,
    EventSubscriber<PostDPEvent> {

    /**
     * Shared by all instances; error dialogs and the save-time print step log through it.
     */
    private static org.slf4j.Logger logger = org.slf4j.LoggerFactory.
        getLogger(FrmPOCustom.class);
    /**
     * Object id for the toolbar, the lock info in initLockTrans, and every authorisation check on
     * this form (OPN, REOPN, CLOSE, CHK, APR, TAXINC, LASTPRICE, SHOW_HISTORY), unless alwaysTaxed
     * switches the toolbar to "215007".
     */
    static final String OBJID = "215002";
    /**
     * Set only by the boolean constructor, before initPO reads it to choose the NCOUNT_POTAX
     * counter, mark the transaction always-taxed and pick the toolbar object id.
     */
    private boolean alwaysTaxed = false;
    /**
     * Static counter used as the multiplier for xOffset and yOffset when either init path places
     * the frame.
     */
    private static int openFrameCount = 0;
    private static final int xOffset = 10, yOffset = 10;
    /**
     * Alt+C and Alt+0; InitShortcut binds both on the root pane.
     */
    private final KeyStroke skAltC = KeyStroke.getKeyStroke(KeyEvent.VK_C,
        KeyEvent.ALT_MASK),
        skAlt0 = KeyStroke.getKeyStroke(KeyEvent.VK_0,
            KeyEvent.ALT_MASK);
    /**
     * The single transaction every bound component reads; initComponents binds fields to its
     * datasets, so it must be non-null before initComponents runs.
     */
    private POTrans potrans = null;
    public int lastrow;
    public int lastrowdetail;
    /**
     * Holds the last unit returned by ItemList.UnitScroll in the +/- handler; it is left unchanged
     * when the scroll returns null.
     */
    private String newunit = null;
    /**
     * Public, so outside code can read or set the form state; the toolbar and this frame's
     * propertyChange both react to its "state" changes.
     */
    public com.galdenix.lib.dbswing.BdbState state = new BdbState();
    /**
     * Holds the result of the last printJasperInvoice call; it is reset to null when that call
     * fails, and siapkanReport reads it to decide whether to add a print count.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    /**
     * Created only when ObjPReq is true; holds the menu item that imports a purchase request.
     */
    private javax.swing.JPopupMenu popupImport;
    /**
     * One toolbar button that either reopens or closes the order; refreshLabel swaps its text,
     * icon and tooltip, and its listener reads the text to choose the action.
     */
    private javax.swing.JButton btnOpenClose;
    /**
     * Summary table behind the "PID Rekap" tab; jButton3 fills it from the detail rows and
     * emptyOtherDataSetRows clears it.
     */
    private final Rekap rekap = BTableProvider.createTable(Rekap.class);
    /**
     * Read once at construction; it decides both whether the import drop-down is built and whether
     * propertyChange may call getExpandDropDownButton(0).
     */
    private final boolean ObjPReq = com.galdenix.bee.bl.Obj.getInstance().isEnabled(
        "215001");
    /**
     * Read once at construction, so changing RPRINT_ENABLED or RPRINT_DEFAULT later does not
     * affect an open form.
     */
    private final boolean config_rowprint = Reg.getInstance().getValueBoolean(
        "RPRINT_ENABLED");
    private final int default_rowprint = Reg.getInstance().getValueInt(
        "RPRINT_DEFAULT");
    /**
     * Stays null until the first JCboWh action; after that it keeps that editor for good.
     */
    private com.galdenix.bee.ui.myswing.JCboWh whCellEditor;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Down-payment business object whose dataset backs tableDP; DPUtil.generateDPRow rebuilds it
     * from the transaction's DP list after each load.
     */
    private final DPTransBL dp = new DPTransBL();
    /**
     * Set by initializeDP to the DP payment child, or to null when there are no DP rows or the
     * authorisation is refused; the anonymous PayTrans reads it back in processAfterParent.
     */
    private PayTrans payDPTrans;
    /**
     * Second "itemid" listener on the detail business object, used to check for duplicate items;
     * only initPO registers it.
     */
    private final PODAdapter padap = new PODAdapter();
    /**
     * Last-price panel built by the factory with argument 0; initPopUpWindow places it inside
     * window.
     */
    private LastPricePanelCustom panel = LastPricePanelFactoryCustom.
        createLastPricePanel(0);
    /**
     * Undecorated window shown next to the item table; formInternalFrameClosed disposes it when
     * the frame closes.
     */
    private JWindow window = new JWindow();

    /**
     * A null potrans makes initPO create a new transaction with the standard numbering.
     */
    public FrmPOCustom() {
        initPO();
    }

    /**
     * The given transaction is kept, so initPO skips creating one and only wires it up.
     */
    public FrmPOCustom(POTrans potrans) {
        this.potrans = potrans;
        initPO();
    }

    /**
     * alwaysTaxed must be set before initPO, because initPO reads it while creating the
     * transaction and setting the toolbar object id.
     */
    public FrmPOCustom(boolean b) {
        alwaysTaxed = b;
        initPO();
    }

    /**
     * Uses initTrans rather than initPO: the form starts in NEW without the mediator, mnemonics,
     * or itemid listeners, and the given state is applied after setup.
     */
    public FrmPOCustom(POTrans potrans, int state) {
        initTrans(potrans);
        // initTrans has already set NEW, so this second call replaces that state and runs
        // propertyChange again with the requested value.
        this.state.setState(state);

    }

    /**
     * Writes to the master's current row without a state check, so the caller must have a row
     * ready for editing.
     */
    public void setVendorID(String vendorid) {
        potrans.getDataSetMaster().setString("vendorid", vendorid);
    }

    /**
     * doVoid calls this just before checkIsLocked, so the lock check sees this form's object id
     * and its state at that moment.
     */
    public void initLockTrans() {
        potrans.setOBJID(FrmPOCustom.OBJID);
        potrans.setState(state.getState());
    }

    /**
     * The memorized-action button takes the state and the transaction, so it works on whatever
     * order the form holds when it is pressed.
     */
    private void initExpandComponent() {
        MemorizedUtil.createToolbarButton(myToolbar1,
            new MemorizedAction(
                this, logger, MemorizedEnum.MODE_PO, state, potrans, potrans));
        // The draft check box sits in the toolbar's expand area rather than a panel;
        // propertyChange controls whether it is enabled.
        myToolbar1.addExpandComponent(chkIsDraft);
    }

    /**
     * Must run after initComponents, because the open/close button borrows btnBukaPO1's icon and
     * the toolbar must already exist.
     */
    private void initExpandToolbar() {
        if (ObjPReq) { //show import dropdown button with Permintaan Pembelian (PR)
            popupImport = new JPopupMenu();
            // Its text comes from the FrmPO resources; choosing the item runs pilihPReq.
            JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem"));
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pilihPReq();
                }
            });
            popupImport.add(menuItem);
            myToolbar1.addExpandDropDownButton(getResourcesUI("popupimport"),
                com.galdenix.bee.ui.UIMgr.createImportIcon(), popupImport);
        }
        // Starts in the "open" form; refreshLabel(true) switches it to close when the loaded order
        // is active.
        btnOpenClose = new JButton();
        btnOpenClose.setText(getResourcesUI("btnBukaPO1.text"));
        btnOpenClose.setToolTipText(getResourcesUI("btnBukaPO1.toolTipText"));
        btnOpenClose.setIcon(btnBukaPO1.getIcon());
        btnOpenClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The action depends on the button's current localized text, so both must go
                // through the same getResourcesUI keys as refreshLabel.
                if (btnOpenClose.getText().equals(getResourcesUI("btnBukaPO1.text"))) {
                    openPO();
                } else if (btnOpenClose.getText().equals(getResourcesUI(
                    "btnTutupPO1.text"))) {
                    closePO();
                }
            }
        });
        // Added after the optional drop-down, so the drop-down remains expand drop-down index 0,
        // which propertyChange relies on.
        myToolbar1.addExpandButton(btnOpenClose);
    }

    /**
     * A null potrans skips the validator and currency-handler setup, but later steps still
     * dereference it.
     */
    private void initTrans(POTrans potrans) {
        this.potrans = potrans;
        if (this.potrans != null) {
            ((POD) potrans.getBTableDetail(0)).
                setLimitValidator(new PODLimitValidator());
            CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
            crcHandler.setParent(this);
            crcHandler.setListTobeCounted(potrans.getBTableDetail(0));
            crcHandler.setListTobeReseted(potrans.getBTableDetail(0));
            ((PO) potrans.getBTableMaster()).setCrcHandler(crcHandler);
        }
        // openFrameCount is never changed here, so every frame opens at offset 0.
        setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
        // Components are bound to potrans's datasets in here, so a null potrans fails at this
        // point.
        initComponents();
        initLang();
        jBdbTable1.setUpperCaseColumn(new int[]{2});
        initTable();
        initMaster();
        // The table's own popup is off; right clicks are handled by jBdbTable1MouseClicked, which
        // shows the history menu.
        jBdbTable1.setPopupMenuEnabled(false);
        // Panels start disabled; the state change at the end of this method enables them again
        // through propertyChange.
        initPanel(false);
        myToolbar1.setState(state);
        myToolbar1.setEnableDelete(false);
        // Same object-id choice as initPO; on this path alwaysTaxed is still false, so "215002" is
        // used.
        if (alwaysTaxed) {
            myToolbar1.setObjid("215007");
        } else {
            myToolbar1.setObjid(FrmPOCustom.OBJID);
        }
        myToolbar1.setAuthMgr(com.galdenix.lib.security.BAuthMgr.getDefault());
        // Registered before the NEW state is set below, so that state change reaches
        // propertyChange and enables the panels.
        state.addPropertyChangeListener("state", this);
        InitShortcut();
        initPopUpWindow();
        // The approval widget follows APR_ENABLED; checkApproval uses the same key when deciding
        // whether printing is allowed.
        if (Reg.getInstance().getValueBoolean("APR_ENABLED")) {
            jBCheckApprove1.setVisible(true);
        } else {
            jBCheckApprove1.setVisible(false);
        }

        initExpandToolbar();
        initExpandComponent();
        // This path never calls setMediator or registers the itemid listeners, so the
        // duplicate-item check in PODAdapter stays off.
        state.setState(BdbState.NEW);
        ((POD) potrans.getDetail()).setBDBExceptionHandler(com.galdenix.lib.exception.
            BDBExceptionHandler.getInstance());
        // Limits what can be typed into the order number field.
        com.galdenix.bee.ui.myswing.TextUtil.setIDDocumentFilter(jdbTextField1);
        this.setVisibleTaxInc(Reg.getInstance().getValueBooleanDefaultFalse(
            "TAXINC_ENB"));
    }

    private void initPO() {
        // When taxed orders are always required, the number comes from the NCOUNT_POTAX counter
        // and the transaction is marked always-taxed; a transaction passed to the constructor is
        // kept as given.
        if (potrans == null) {
            if (alwaysTaxed) {
                this.potrans = new POTrans(Reg.getInstance().getValueString(
                    "NCOUNT_POTAX"));
                potrans.setAlwaysTaxed(true);
            } else {
                potrans = new POTrans();
            }
        }
        ((POD) potrans.getBTableDetail(0)).
            setLimitValidator(new PODLimitValidator());
        // The limit validator is attached before any rows are edited, so LASTPRICE is applied from
        // the first line. The currency handler gets detail table 0 both as the list to count and
        // as the list to reset, and is attached to the master PO.
        CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
        crcHandler.setParent(this);
        crcHandler.setListTobeCounted(potrans.getBTableDetail(0));
        crcHandler.setListTobeReseted(potrans.getBTableDetail(0));
        ((PO) potrans.getBTableMaster()).setCrcHandler(crcHandler);
        // Both init paths place the frame from openFrameCount and the fixed 10-pixel offsets.
        setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
        // Builds and binds all components; every later step in this method uses fields it creates.
        initComponents();
        // Must follow initComponents: it replaces hard-coded texts and sets tab titles by index,
        // which must match the tab order built there.
        initLang();
        // Forces column index 1 of the item table to upper case; initTrans uses index 2.
        jBdbTable1.setUpperCaseColumn(new int[]{1});
        // Sets up detail columns and editors; it also registers this frame with UIMgr for the
        // item, department and project lookups.
        initTable();
        // Only this path sets mnemonics; tab indexes here match the tabs added in initComponents.
        initMnemonic();
        initMaster();
        jBdbTable1.setPopupMenuEnabled(false);
        initPanel(false);
        myToolbar1.setState(state);
        myToolbar1.setEnableDelete(false);
        // The PID tab (index 1) is enabled only when PID_ENABLED is set.
        jTabbedPane1.setEnabledAt(1, Reg.getInstance().getValueBooleanDefaultFalse(
            "PID_ENABLED"));
        if (alwaysTaxed) {
            myToolbar1.setObjid("215007");
        } else {
            myToolbar1.setObjid(FrmPOCustom.OBJID);
        }
        myToolbar1.setAuthMgr(com.galdenix.lib.security.BAuthMgr.getDefault());
        // Only initPO makes this frame the toolbar mediator; the object built by initTrans does
        // not.
        myToolbar1.setMediator(this);
        state.addPropertyChangeListener("state", this);
        InitShortcut();
        initPopUpWindow();
        initExpandToolbar();
        initExpandComponent();
        // State is set after the listener and toolbar buttons exist, so propertyChange can reach
        // btnOpenClose and the drop-down.
        state.setState(BdbState.STATE_DEFAULT);
        if (Reg.getInstance().getValueBoolean("APR_ENABLED")) {
            jBCheckApprove1.setVisible(true);
        } else {
            jBCheckApprove1.setVisible(false);
        }
        ((POD) potrans.getDetail()).setBDBExceptionHandler(com.galdenix.lib.exception.
            BDBExceptionHandler.getInstance());
        // Same number-field filter as initTrans.
        com.galdenix.bee.ui.myswing.TextUtil.setIDDocumentFilter(jdbTextField1);
        ((POD) potrans.getDetail()).addPropertyChangeListener("itemid", this);
        ((POD) potrans.getDetail()).addPropertyChangeListener(
            "itemid", padap);
        // The two "itemid" listeners registered just above are this frame, whose propertyChange
        // ignores any name but "state", and padap, which runs the duplicate-item prompt.
        this.setVisibleTaxInc(Reg.getInstance().getValueBooleanDefaultFalse(
            "TAXINC_ENB"));
    }

    /**
     * Visibility follows TAXINC_ENB, which defaults to false; whether the box can be edited is
     * decided separately in initPanel.
     */
    private void setVisibleTaxInc(boolean visible) {
        chkTaxInc.setVisible(visible);
    }

    private void setEnableTaxInc(boolean enable) {
        chkTaxInc.setEnabled(enable);
    }

    /**
     * Ties the tax check box and the whole currency panel to PO_EDIT_ENB.
     */
    private void disabledCrc() {
        chkIsTaxed.setEnabled(Reg.getInstance().getValueBoolean(
            "PO_EDIT_ENB"));
        BUtil.setEnabledPanel(
            jCurrency1, Reg.getInstance().getValueBoolean("PO_EDIT_ENB"));
    }

    private void initApproval() {
        if (com.galdenix.lib.security.BAuthMgr.getDefault().getAuth(
            FrmPOCustom.OBJID,
            "")) {
        }

    }

    /**
     * Both bindings go on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so they work from
     * any focused child of the frame.
     */
    private void InitShortcut() {
        // Alt+C cancels, empties all rows and returns to browse, with no confirmation.
        Action skaltC = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                potrans.Cancel();
                potrans.emptyAllRows();
                // The toolbar is bound to state again before the state changes, so it picks up the
                // browse state that follows.
                myToolbar1.setState(state);
                state.setState(BdbState.STATE_DEFAULT);
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
            skAltC, "ALT+C");
        getRootPane().getActionMap().put("ALT+C", skaltC);

        // Alt+0 only moves focus to the item table; no data changes.
        Action skalt0 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jBdbTable1.requestFocus();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
            skAlt0, "ALT+0");
        getRootPane().getActionMap().put("ALT+0", skalt0);

    }

    public POTrans getPoTrans() {
        return potrans;
    }

    /**
     * membuat transaksi baru pada form ini
     */
    public void newFromSCA() {
        // Unlike doNew, this does not empty existing rows, clear the summary or rebuild DP rows;
        // refreshLabel(false) only disables the two standalone open/close buttons.
        potrans.New();
        state.setState(BdbState.NEW);
        jdbTextField1.requestFocus();
        refreshLabel(false);
    }

    /**
     * propertyChange calls this with true for NEW and EDIT and with false otherwise; void follows
     * the flag here, and propertyChange turns it off again for NEW. Save-draft is disabled in both
     * cases.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel1, enabled);
        BUtil.setEnabledPanel(jPanel3, enabled);
        BUtil.setEnabledPanel(jPanel8, enabled);
        BUtil.setEnabledJTabbedPane(jTabbedPane1, enabled);
        // Void follows the panel flag; for a NEW order propertyChange turns it off right after
        // this call.
        myToolbar1.setEnableVoid(enabled);
        myToolbar1.setEnableSaveDraft(false);
        // The number field is editable only for new orders and only when AUTONO_LOCK is off.
        if (state.getState() == BdbState.NEW) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean(
                "AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }
        // TaxInc is editable only when panels are enabled, PURC_TAXINC_RO is off (it defaults to
        // read-only), and the user has the TAXINC right.
        this.setEnableTaxInc(enabled && !Reg.getInstance().
            getValueBooleanDefaultTrue("PURC_TAXINC_RO") && BAuthMgr.getDefault().
            getAuth(OBJID, "TAXINC"));
    }

    /**
     * Discount expression and freight in the totals panel become read-only when PO_DISC_RO and
     * PO_FRG_RO are set.
     */
    private void initMaster() {
        jTotal1.setRODiscExp(Reg.getInstance().getValueBoolean(
            "PO_DISC_RO"));
        jTotal1.setROFreight(Reg.getInstance().getValueBoolean("PO_FRG_RO"));
    }

    /**
     * Column setup runs in a fixed order: hide all columns, then set editability from PO_EDIT_ENB,
     * then allow exceptions, then show columns. A step later in the method overrides an earlier
     * one for the same column.
     */
    private void initTable() {
        // New rows put focus in column 1.
        jBdbTable1.setAppendFocusColumn(1);
        JBDatePicker jbdatepic = new JBDatePicker();
        jbdatepic.setEnableRightClick(true);
        DataSet ds = potrans.getDataSetDetail();
        // set semua kolom menjadi invisible
        //Editabel kolom yang didetail
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
            ds.getColumn(i).setEditable(Reg.getInstance().getValueBoolean(
                "PO_EDIT_ENB"));
        }

        // Price, quantity and unit stay editable even when PO_EDIT_ENB turns editing off for every
        // other column.
        ds.getColumn("listprice").setEditable(true);
        ds.getColumn("qty").setEditable(true);
        ds.getColumn("unit").setEditable(true);

        // Visibility is passed as an int, 0 to hide and 1 to show, as in the loop above.
        ds.getColumn("podno").setVisible(1);
        ds.getColumn("podno").setWidth(3);

        // The request number is shown but never editable; it is filled only by the
        // purchase-request import.
        ds.getColumn("preqno").setWidth(8);
        ds.getColumn("preqno").setVisible(1);
        ds.getColumn("preqno").setEditable(false);

        // Request dates use a date-picker editor that allows right-click; doSaveData asks for
        // confirmation when a request date is missing.
        ds.getColumn("reqdate").setVisible(1);
        ds.getColumn("reqdate").setItemEditor(new com.galdenix.bee.ui.myswing.
            DateCellEditor(jbdatepic));
        ds.getColumn("reqdate").setFormatter(new com.borland.dx.text.DateFormatter());

        // The item, department and project columns are all edited through the item table
        // component, which UIMgr uses for their lookups.
        HashMap<String, javax.swing.JComponent> map = new HashMap<String, javax.swing.JComponent>();
        map.put("itemid", jBdbTable1);
        map.put("deptid", jBdbTable1);
        map.put("prjid", jBdbTable1);

        com.galdenix.bee.ui.UIMgr.setDataSetDetailTrans(ds, map,
            this,
            new com.galdenix.bee.ui.listener.PurcItemHintFilter());
        // Ties the item column's lookup dialog to the POForm dialog family, the same family the F1
        // handler uses.
        DialogFactoryUtil.setColumnItemDialog(ds,
            com.galdenix.bee.ui.abstraction.POForm.class);
        // Runs after the loop, so the line discount is editable unless POD_DISC_RO is set,
        // whatever PO_EDIT_ENB says.
        ds.getColumn("discexp").setEditable(!Reg.getInstance().getValueBoolean(
            "POD_DISC_RO"));

        ds.getColumn("podnote").setWidth(10);
        ds.getColumn("podnote").setVisible(1);

        // Set last, after the UIMgr and dialog setup calls, so the warehouse column ends up
        // hidden; the Gd +/- handler still writes whid.
        ds.getColumn("whid").setVisible(0);

    }

    /**
     * Tab mnemonics are set by index: Master and Alamat on tabMaster, Item and PID Rekap on
     * jTabbedPane1.
     */
    private void initMnemonic() {
        chkIsDraft.setMnemonic(KeyEvent.VK_D);
        tabMaster.setMnemonicAt(0, 'M');
        tabMaster.setMnemonicAt(1, 'A');
        jTabbedPane1.setMnemonicAt(0, 'I');
        jTabbedPane1.setMnemonicAt(1, 'P');
    }

    /**
     * Used by doPrint, which refuses to print when it returns false, and by save, which then skips
     * the print offer.
     */
    private boolean checkApproval() {
        boolean status = false;
        if (Reg.getInstance().getValueBoolean("APR_ENABLED")) {
            // An empty aprby fails both halves of the test, so only a non-empty approver counts as
            // approved; with APR_ENABLED off every order counts as approved.
            if (potrans.getDataSetMaster().getString("aprby").length() > 0 ||
                !"".equals(potrans.getDataSetMaster().getString("aprby"))) {
                status = true;
            }
        } else {
            status = true;
        }
        return status;
    }

    /**
     * Unlike OpenPO and doEdit(String), this path sets the status label and the append column but
     * starts no change tracking, so siapkanReport finds no tracked changes for this order.
     */
    public void openTrans(String pono) {
        if (pono != null && pono.length() > 0) {
            // Loads the order separately first so the OPN authorisation can be checked against its
            // podate before the form's transaction is replaced.
            try {
                PO po = BTableProvider.createTable(PO.class);
                po.LoadID(pono);

                com.galdenix.bee.ui.DlgAuth dlgAuth = com.galdenix.bee.ui.DlgAuth.
                    getInstance();
                dlgAuth.showAuth(getResourcesUI("openpo"), OBJID, "OPN",
                    po.getDataSet().getDate("podate"));
                // A null ID means the authorisation was cancelled or refused; the current
                // transaction is then left untouched.
                if (dlgAuth.getSelectedID() != null) {
                    potrans.LoadID(pono);
                    // DP rows are rebuilt from the freshly loaded DP list, so tableDP shows this
                    // order's down payments.
                    DPUtil.create().generateDPRow(potrans.getDPTransList().getDataSet(), dp.getDataSet());
                    state.setState(BdbState.EDIT);
                    myToolbar1.setEnableDelete(false);
                    refreshLabel(true);
                    // The append column is found by its header, "Kode"; renaming that header
                    // changes where focus lands on new rows.
                    jBdbTable1.setAppendFocusColumn(jBdbTable1.getColumnIndex(
                        "Kode"));
                }
            } catch (Exception ex) {
                com.galdenix.bee.ui.UIMgr.showErrorDialog(l.getMessageUI(null,
                    "ex.open"), ex, logger);
            }
        }
    }

    /**
     * Two gates run in order: the REOPN authorisation, then the yes/no confirmation. Failing
     * either returns without touching the order.
     */
    private void openPO() {
        com.galdenix.bee.ui.DlgAuth dlgAuth = com.galdenix.bee.ui.DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "REOPN");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        // YesNo returns 0 for yes; any other answer stops the operation.
        if (com.galdenix.bee.ui.UIMgr.YesNo(getResourcesUI("conftitle.openpo"),
            getResourcesUI("conf.openpo")) != JOptionPane.YES_OPTION) {
            return;
        }

        // ReOpen_PO acts on the order already loaded; any exception shows the open-error dialog
        // and leaves the form state unchanged.
        try {
            potrans.ReOpen_PO();
            com.galdenix.bee.ui.UIMgr.showMessageDialog(l.getMessageUI(null,
                "ok.open"), this);
            // The order is reloaded after reopening so the master reflects its new status, and the
            // DP rows are regenerated from the reloaded list.
            potrans.LoadID(potrans.getDataSetMaster().getString("PONo"));
            DPUtil.create().generateDPRow(potrans.getDPTransList().getDataSet(), dp.getDataSet());
            refreshLabel(true);
            // Returning to browse state makes propertyChange disable the panels and clear the
            // status label that refreshLabel just set.
            state.setState(BdbState.STATE_DEFAULT);
        } catch (Exception e) {
            com.galdenix.bee.ui.UIMgr.showErrorDialog(l.getMessageUI(null,
                "ex.open"), e, logger);
        }
        // Runs after both success and failure, so the summary tab is emptied either way.
        emptyOtherDataSetRows();

    }

    /**
     * Same two gates as openPO, using the CLOSE right. Unlike openPO it does not rebuild DP rows
     * or clear the summary.
     */
    private void closePO() {
        com.galdenix.bee.ui.DlgAuth dlgAuth = com.galdenix.bee.ui.DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "CLOSE");
        if (dlgAuth.getSelectedID() == null) {
            return;
        }
        if (com.galdenix.bee.ui.UIMgr.YesNo(getResourcesUI("conftitle.closepo"),
            getResourcesUI("conf.closepo")) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            // The busy cursor is reset in finally, so it is cleared even when Close_PO or the
            // reload throws.
            ScreenManager.setCursorThinking(this);
            potrans.Close_PO();
            com.galdenix.bee.ui.UIMgr.showMessageDialog(l.getMessageUI(null, "ok.close"), this);
            // The order is reloaded by its own number so the master shows the closed status.
            potrans.LoadID(potrans.getDataSetMaster().getString("PONo"));
            refreshLabel(true);
            state.setState(BdbState.STATE_DEFAULT);
        } catch (Exception e) {
            com.galdenix.bee.ui.UIMgr.showErrorDialog(l.getMessageUI(null,
                "ex.close"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }

    }

    //Implementasi printJasper
    private void printJasperInvoice() {
        // Loads the jrxml, replaces its query, compiles it, fills it and opens the viewer. Any
        // exception along the way ends in the report error dialog with jasperPrint set to null.
        try {
            // Sets the SAX parser factory system property for the whole JVM before the jrxml is
            // loaded.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                "org.apache.xerces.jaxp.SAXParserFactoryImpl"); //pakai SAXParserFactory dari xerces

            // Built with the quoted order number; the design's own query is replaced with this
            // text.
            StringBuilder sql = new StringBuilder();

            int emptyrow;
            // The empty-row count is asked for only when RPRINT_ENABLED is on; a cancelled prompt
            // falls back to RPRINT_DEFAULT, and non-numeric input makes parseInt throw, which the
            // report error dialog catches.
            if (config_rowprint) {
                String rowPrint = JOptionPane.showInputDialog(
                    "Input baris kosong ", default_rowprint);
                if (rowPrint != null) {
                    emptyrow = Integer.parseInt(rowPrint);
                } else {
                    emptyrow = default_rowprint;
                }
            } else {
                emptyrow = default_rowprint;
            }

            // The template path is built from the report folders and the file name; a missing file
            // makes load throw, which goes to the catch below.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                createReportPath("Pembelian",
                    "OrderPembelian",
                    "InvoiceOrderPembelian.jrxml"));

            // Joins the vendor through bp, the branch with a left join so orders without a branch
            // still return rows, the currency, and the detail lines ordered by podno.
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // The pono value goes through QuoteSingle before it is placed inside the SQL text.
            sql.
                append(
                "SELECT itemid, itemdesc, qty, unit, fqtyztoqty1(itemid,qty,unit) AS qty1, listprice, pod.discexp, pod.taxid, pod.subtotal AS subtotald," +
                " ponote, p.pono, podate, bpname, branchname, total, p.subtotal, freight, others, p.discamt, p.taxamt," +
                " crcname, crcsymbol, duedays, crtby, billfrom" +
                " FROM po p" +
                " JOIN bp ON bp.bpid=p.vendorid" +
                " LEFT JOIN branch ON branch.branchid=p.branchid" +
                " JOIN crc ON crc.crcid=p.crcid" +
                " JOIN pod ON pod.pono=p.pono" +
                " WHERE p.pono=").append(BHelp.QuoteSingle(potrans.
                    getDataSetMaster().
                    getString("pono"))).
                append(" ORDER BY podno");

            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            JasperReport jasperReport = JasperCompileManager.compileReport(
                jasperDesign);
            BDM.getDefault().getDatabase().
                getJdbcConnection();
            // Two parameters go to the report: the image file path as text under "image", and the
            // shared decimal format under "FORMAT".
            HashMap parameterMap = new HashMap();
            parameterMap.put("image",
                imageMgr.getInstance().getFile().toString());
            parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());
            // The report is filled from the in-memory master and detail datasets plus empty rows,
            // not from the query set above.
            JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(
                MapSourceFactory.createDataSource(potrans.getDataSetMaster(),
                potrans.getDataSetDetail(), 1, emptyrow));
            // Filled from the map data source built above, with the requested number of empty
            // rows.
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                parameterMap, dataSource);
            // Called only after the fill succeeds; if it throws, the catch still clears
            // jasperPrint.
            BJasperViewer.viewReport(jasperPrint, false);

        } catch (Exception ex) {
            // Clearing the field tells siapkanReport not to add a print count.
            jasperPrint = null;
            com.galdenix.bee.ui.UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * createPopupMenu
     * @return JPopupMenu
     */
    protected JPopupMenu createPopupMenu() {
        // Holds one history entry whose listener is this frame; its click reaches
        // actionPerformed's non-JCboWh branch and opens the item's purchase history.
        JPopupMenu menu = new JPopupMenu();
        // This static Swing setting makes every popup created afterwards in the application
        // heavyweight, not just this menu.
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);
        JMenuItem menuItem = new JMenuItem(getResourcesUI("popuphist"));
        menuItem.setEnabled(true);
        menuItem.addActionListener(this);
        menu.add(menuItem);
        return menu;
    }

    /**
     * refresh label yang statusnya open dan close
     */
    private void refreshLabel(boolean b) {
        // With b true the status text comes from active plus postatus (F, P, or anything else),
        // and the open/close button changes to its opposite action; with b false only the two
        // standalone buttons are disabled.
        if (b) {
            if (potrans.getDataSetMaster().getBoolean("active")) {
                if (potrans.getDataSetMaster().getString("postatus").equalsIgnoreCase("F")){
                    jdbLabel1.setText(l.getMessageUI(null, "status.active.F"));
                } else if (potrans.getDataSetMaster().getString("postatus").equalsIgnoreCase("P")) {
                    jdbLabel1.setText(l.getMessageUI(null, "status.active.P"));
                } else
                jdbLabel1.setText(l.getMessageUI(null, "status.active.N"));
                btnOpenClose.setText(getResourcesUI("btnTutupPO1.text"));
                btnOpenClose.setIcon(btnTutupPO1.getIcon());
                btnOpenClose.setToolTipText(getResourcesUI(
                    "btnTutupPO1.toolTipText"));
            } else if (!potrans.getDataSetMaster().getBoolean("active")) {
                if (potrans.getDataSetMaster().getString("postatus").equalsIgnoreCase("F")){
                    jdbLabel1.setText(l.getMessageUI(null, "status.notactive.F"));
                } else if (potrans.getDataSetMaster().getString("postatus").equalsIgnoreCase("P")) {
                    jdbLabel1.setText(l.getMessageUI(null, "status.notactive.P"));
                } else
                    jdbLabel1.setText(l.getMessageUI(null, "status.notactive.N"));
                btnOpenClose.setText(getResourcesUI("btnBukaPO1.text"));
                btnOpenClose.setIcon(btnBukaPO1.getIcon());
                btnOpenClose.setToolTipText(getResourcesUI(
                    "btnBukaPO1.toolTipText"));
            }
        } else {
            // With b false, the status label and btnOpenClose keep whatever they last showed.
            btnBukaPO1.setEnabled(false);
            btnTutupPO1.setEnabled(false);
        }
    }

    /**
     * pilihPReq menggunakan dialog PReq dari Dialog Factory
     */
    private void pilihPReq() {
        // The dialog comes from the PREQ factory for the POForm family and is cast to DlgPReq.
        DlgPReq dlg =
                (DlgPReq) AbstractDialogFactoryMgr.
                getFactory(DialogFactoryType.PREQ_DIALOG).
                getDialog(POForm.class);
        dlg.setVisible(true);
        // Read after the dialog closes; a null or empty ID skips the import.
        String PReqNo = dlg.getSelectedID();
        try {
            // An empty or null selection leaves the order as it is; after an import, row appending
            // and branch editing are locked.
            if (PReqNo != null && PReqNo.length() > 0) {
                potrans.PoD_Import_PReq(PReqNo);
                // Appending is turned off so the imported lines cannot be extended by hand.
                jBdbTable1.setEnabledAppendRow(false);
                jNoteBranch1.setEnableBranch(false);
            }
        } catch (Exception ex) {
            com.galdenix.bee.ui.UIMgr.showErrorDialog(getResourcesUI(
                "ex.importpreq"), ex, this, logger);

        }
    }

    public void importPReqFromBrowsePReq(com.borland.dx.dataset.DataSetView dsv) {
        // An empty view is ignored; otherwise a new order is started before the import, replacing
        // any unsaved one.
        if (dsv.getRowCount() > 0) {
            try {
                potrans.New();
                state.setState(BdbState.NEW);
                potrans.ImportPReqFromBrowsePReq(dsv);
                // Unlike pilihPReq, this path leaves row appending enabled.
                jNoteBranch1.setEnableBranch(false);
            } catch (Exception ex) {
                com.galdenix.bee.ui.UIMgr.showErrorDialog(getResourcesUI(
                    "ex.importpreq"), ex, this, logger);
            }
        }
    }

    /**
     * Three gates run before anything prints: print access, then initPrint, then, in EDIT state,
     * the unsaved-change check.
     */
    private void siapkanReport() throws Exception {
        if (!myToolbar1.checkPrintAccess()) {
            return;
        }
        try {
            // Runs before the change check, so it runs even when printing is then refused.
            potrans.initPrint();
            // In edit mode, unsaved changes tracked under the key "PO:<pono>" block printing until
            // the order is saved.
            if (state.getState() == BdbState.EDIT) {
                // For pono PO-001 the tracker key is "PO:PO-001", the same key OpenPO, doEdit and
                // doEdit(String) set up.
                if (com.galdenix.lib.util.ChangeTracker.getInstance().isChange("PO:" +
                    potrans.getDataSetMaster().getString("pono"))) {
                    com.galdenix.bee.ui.UIMgr.showMessageDialog(
                        getResourcesUI("ex.savefirst"), this);
                    return;
                }
            }
            // Print mode 0 builds a text report with a detail subreport; mode 1 uses Jasper. In
            // both, the print count is incremented only after the report runs without an
            // exception.
            if (myToolbar1.getPrintMode() == 0) {
                // Mode 0 fills the service's datasets from the transaction, then builds the PO_RPT
                // master report with the POD_RPT detail as a subreport; both template names come
                // from the registry.
                POReportService rptservice = POReportService.getDefault();
                rptservice.prepareDataSet(potrans);
                BTextReport btrd = new BTextReport(BDM.getDefault(),
                    "POD_RPT",
                    Reg.getInstance().getValueString("POD_RPT"),
                    rptservice.
                    getDataSetDetail(0, potrans));
                BTextReport btrp = new BTextReport(BDM.getDefault(),
                    "PO_RPT",
                    Reg.getInstance().getValueString("PO_RPT"),
                    rptservice.
                    getDataSetMaster(potrans));
                // The detail report must be attached before process, so the preview shows the
                // master and its lines together.
                btrp.addSubReport(btrd);
                btrp.process();
                btrp.Preview();
                AddPrintCount();
            } else if (myToolbar1.getPrintMode() == 1) {
                //Implementasi printJasper
                printJasperInvoice();
                // Counts only when the Jasper path succeeded, because printJasperInvoice catches
                // its own errors and clears jasperPrint.
                if (jasperPrint != null) {
                    AddPrintCount();
                }
            }
        } catch (IllegalArgumentException ex) {
            // Only IllegalArgumentException is handled here; other exceptions reach the caller,
            // where doPrint shows an error and save only logs it.
            com.galdenix.bee.ui.UIMgr.showErrorDialog(
                l.getMessageUI(null,
                    "ex.siapkanreport"),
                ex, logger);
        }
    }

    /**
     * Tambah jumlah cetak pada dokumen transaksi
     * @throws Exception
     */
    private void AddPrintCount() throws Exception {
        // Any failure of the stored procedure propagates, so a failed count reaches the caller
        // after the report has already been shown.
        com.galdenix.bee.bl.procedure.SpUpdPrintCount
            spUpdPrintCount = com.galdenix.bee.bl.procedure.SpUpdPrintCount.
            getInstance();
        // The print count is recorded under the PO document type with code INV for the current
        // pono.
        spUpdPrintCount.execute("PO", potrans.getDataSetMaster().getString(
                "pono"), "INV");
    }

    /**
     * Focus goes to the number field before and after New. Unlike doNew, rows are not emptied and
     * DP rows are not rebuilt.
     */
    public void newPerformed() {
        jdbTextField1.requestFocus();
        potrans.New();
        state.setState(BdbState.NEW);
        jdbTextField1.requestFocus();
    }

    private void validateApproval() throws
        Exception {
        // Saving fails when a check or approval mark is present and the user lacks the matching
        // CHK or APR right.
        if (!com.galdenix.lib.security.BAuthMgr.getDefault().getAuth(FrmPOCustom.
            OBJID, "CHK") &&
            !potrans.getDataSetMaster().isNull(
                "chkby")) {
            throw new Exception(getResourcesUI("ex.checkpo"));
        }
        if (!com.galdenix.lib.security.BAuthMgr.getDefault().getAuth(FrmPOCustom.
            OBJID, "APR") &&
            !potrans.getDataSetMaster().isNull(
                "aprby")) {
            throw new Exception(getResourcesUI("ex.aprovepo"));
        }
    }

    /**
     * Called by generateDownPayment. For example, a single row with "DP01" in its first cell
     * blocks a second DP, while a single row with an empty first cell does not.
     */
    private boolean validateAddDP() {
        // A single row with a non-empty first cell counts as an existing DP, so at most one DP is
        // allowed; cash terms (termtype C) never take a DP.
        if (this.tableDP.getRowCount() == 1 &&
            this.tableDP.getValueAt(0, 0) != null && ((this.tableDP.getValueAt(0,
            0)).toString().length() > 0)) {
            com.galdenix.bee.ui.UIMgr.showMessageDialog(getResourcesUI("msg.onedp"),this);
            return false;
        } else if (potrans.getDataSetMaster().getString("termtype").
            equalsIgnoreCase("C")) {
            com.galdenix.bee.ui.UIMgr.
                showMessageDialog("Termin cash tidak perlu buat DP !",this);
            return false;
        }
        return true;
    }

    /**
     * Passes the vendor from the master; DPUtil receives the validation result together with the
     * dp dataset and the transaction.
     */
    private void generateDownPayment() {
        // The result of validateAddDP is handed to generateDP, so the checks and their messages
        // run before any generation.
        DPUtil.create().generateDP(validateAddDP(), dp.getDataSet(),
            potrans, potrans.getDataSetMaster().getString("vendorid"),
            1);
    }

    /**
     * The payment form opens only when paidno is set, and doEdit is then given that paidno;
     * this frame subscribes to PostDPEvent so the DP table reloads after posting.
     */
    private void editDP() {
        // Only an existing payment number opens the form; a DP row without paidno does nothing on
        // Enter or double click.
        if (!potrans.getDPList().getDataSet().isNull("paidno")) {
            EventBus.subscribe(PostDPEvent.class, this);
            // The payment form is made in PAY_DP mode and added to the main frame before doEdit
            // loads the payment.
            PayForm frmPay = PayFormFactory.getDefault().createPayForm(
                FrmPayment.PAY_MODE.PAY_DP);
            ScreenManager.getMainFrame().addInternalFrame(frmPay.
                getFormComponent());
            frmPay.doEdit(potrans.getDPList().getDataSet().getString("paidno"));
        }
    }

    /**
     * Builds every component and binds them to potrans's master and detail datasets, the rekap
     * table and the dp dataset; potrans and dp must already exist.
     */
    private void initComponents() {

        // These two buttons get their own listeners; their icons are later reused by btnOpenClose.
        btnTutupPO1 = new BtnTutupPO();
        btnBukaPO1 = new BtnBukaPO();
        chkIsDraft = new com.borland.dbswing.JdbCheckBox();
        jLabel20 = new javax.swing.JLabel();
        myToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
        jPanel3 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        tabRekap = new javax.swing.JPanel();
        jScrollPane7 = new javax.swing.JScrollPane();
        jBdbTable4 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel17 = new javax.swing.JPanel();
        jButton3 = new javax.swing.JButton();
        tabDP = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tableDP = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel2 = new javax.swing.JPanel();
        btnDP = new javax.swing.JButton();
        btnHapusDP = new javax.swing.JButton();
        jPanel10 = new javax.swing.JPanel();
        jNoteBranch1 = new JNoteBranch();
        jTotal1 = new com.galdenix.bee.ui.myswing.JTotal();
        jBCheckApprove1 = new com.galdenix.bee.ui.myswing.JBCheckApprove();
        tabMaster = new javax.swing.JTabbedPane();
        panMaster = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jdbTextField1 = new com.borland.dbswing.JdbTextField();
        jLabel2 = new javax.swing.JLabel();
        jBDatePicker1 = new com.galdenix.lib.dbswing.JBDatePicker();
        jPanel5 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        pikVendor1 = new PikVendor();
        jCurrency1 = new JCurrency();
        jLabel8 = new javax.swing.JLabel();
        chkIsTaxed = new com.borland.dbswing.JdbCheckBox();
        chkTaxInc = new com.borland.dbswing.JdbCheckBox();
        jPanel8 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jdbLabel1 = new com.borland.dbswing.JdbLabel();
        txtVSaleNo = new com.borland.dbswing.JdbTextField();
        jLabel6 = new javax.swing.JLabel();
        panAddress = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        pikShipto1 = new PikShipto();
        pikBillto1 = new PikBillto();
        jBStatusbar1 = new com.galdenix.lib.dbswing.JBStatusbar();

        btnTutupPO1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/tutuporder.png"))); // NOI18N
        btnTutupPO1.setFont(new java.awt.Font("Dialog", 1, 11));
        btnTutupPO1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTutupPO1ActionPerformed(evt);
            }
        });

        btnBukaPO1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/bukaorder.png"))); // NOI18N
        btnBukaPO1.setFont(new java.awt.Font("Dialog", 1, 11));
        btnBukaPO1.setPreferredSize(new java.awt.Dimension(120, 20));
        btnBukaPO1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBukaPO1ActionPerformed(evt);
            }
        });

        // The draft box edits the master's isdraft column; propertyChange decides when it is
        // enabled.
        chkIsDraft.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        chkIsDraft.setColumnName("isdraft");
        // Binding reads potrans here, which is why both init paths need potrans before
        // initComponents.
        chkIsDraft.setDataSet(this.potrans.getDataSetMaster());
        chkIsDraft.setFont(new java.awt.Font("Dialog", 1, 11));
        chkIsDraft.setMargin(new java.awt.Insets(0, 0, 0, 0));
        chkIsDraft.setOpaque(false);

        // Close, iconify, maximise and resize are allowed; ExitForm decides what closing actually
        // does.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Order Pembelian | Pembelian");
        setPreferredSize(new java.awt.Dimension(920, 550));
        // Closing runs ExitForm and closed disposes the last-price window; the other events do
        // nothing.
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
        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("ORDER PEMBELIAN");

        // Print-mode choice is enabled; siapkanReport reads the chosen mode, 0 or 1.
        myToolbar1.setEnableChoosePrintMode(true);
        myToolbar1.setEnableDelete(false);
        myToolbar1.setEnableRefresh(false);
        // Refresh and delete events are ignored; every other toolbar event goes to a doXxx method.
        myToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarPrintPerformed(evt);
            }
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarSavePerformed(evt);
            }
        });

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11));

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        jScrollPane2.setBackground(new java.awt.Color(255, 255, 255));

        // The item table edits the transaction's detail dataset directly.
        jBdbTable1.setDataSet(this.potrans.getDataSetDetail());
        // Mouse clicks show the history popup (right button) or the last-price window (left button
        // on the price column).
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
        jScrollPane2.setViewportView(jBdbTable1);

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 851, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
        );
        // Tabs are added in the order Item (0), PID Rekap (1), Uang Muka (2); initPO's
        // setEnabledAt(1) and initLang's title indexes depend on this order.
        jTabbedPane1.addTab("Item", jPanel1);

        jScrollPane7.setBackground(new java.awt.Color(255, 255, 255));

        // The summary table shows the rekap dataset, not the detail.
        jBdbTable4.setDataSet(this.rekap.getDataSet());
        jBdbTable4.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable4KeyPressed(evt);
            }
        });
        jScrollPane7.setViewportView(jBdbTable4);

        jButton3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jButton3.setText("Rekap");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel17Layout = new org.jdesktop.layout.GroupLayout(jPanel17);
        jPanel17.setLayout(jPanel17Layout);
        jPanel17Layout.setHorizontalGroup(
            jPanel17Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel17Layout.createSequentialGroup()
                .addContainerGap()
                .add(jButton3)
                .addContainerGap(775, Short.MAX_VALUE))
        );
        jPanel17Layout.setVerticalGroup(
            jPanel17Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jButton3)
        );

        org.jdesktop.layout.GroupLayout tabRekapLayout = new org.jdesktop.layout.GroupLayout(tabRekap);
        tabRekap.setLayout(tabRekapLayout);
        tabRekapLayout.setHorizontalGroup(
            tabRekapLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel17, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jScrollPane7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 855, Short.MAX_VALUE)
        );
        tabRekapLayout.setVerticalGroup(
            tabRekapLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, tabRekapLayout.createSequentialGroup()
                .add(jScrollPane7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel17, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        jTabbedPane1.addTab("PID Rekap", tabRekap);

        // The DP tab shows the dp dataset; double click or Enter on a row runs editDP.
        tableDP.setDataSet(this.dp.getDataSet());
        tableDP.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tableDPMouseClicked(evt);
            }
        });
        tableDP.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tableDPKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tableDP);

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 3));

        // The two DP buttons create an automatic DP or remove it.
        btnDP.setMnemonic('D');
        btnDP.setText("Buat DP");
        btnDP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDPActionPerformed(evt);
            }
        });
        jPanel2.add(btnDP);

        btnHapusDP.setMnemonic('H');
        btnHapusDP.setText("Hapus DP");
        btnHapusDP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHapusDPActionPerformed(evt);
            }
        });
        jPanel2.add(btnHapusDP);

        org.jdesktop.layout.GroupLayout tabDPLayout = new org.jdesktop.layout.GroupLayout(tabDP);
        tabDP.setLayout(tabDPLayout);
        tabDPLayout.setHorizontalGroup(
            tabDPLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 855, Short.MAX_VALUE)
            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 855, Short.MAX_VALUE)
        );
        tabDPLayout.setVerticalGroup(
            tabDPLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, tabDPLayout.createSequentialGroup()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        // Third tab, index 2; initLang titles it by that index.
        jTabbedPane1.addTab("Uang Muka", tabDP);

        jPanel10.setOpaque(false);

        // Note and branch edit the master's ponote and branchid; imports turn branch editing off.
        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("ponote");
        jNoteBranch1.setDataSet(this.potrans.getDataSetMaster());

        // The totals panel reads and writes these master columns; initMaster later makes discount
        // and freight read-only when configured.
        jTotal1.setColumnNameDiscAmt("discamt");
        jTotal1.setColumnNameDiscExp("discexp");
        jTotal1.setColumnNameFreight("freight");
        jTotal1.setColumnNameOthers("others");
        jTotal1.setColumnNameSubTotal("subtotal");
        jTotal1.setColumnNameTaxAmt("taxamt");
        jTotal1.setColumnNameTaxID("taxid");
        jTotal1.setColumnNameTotal("total");
        jTotal1.setDataSet(this.potrans.getDataSetMaster());

        // The approval widget is bound to the master; its visibility follows APR_ENABLED.
        jBCheckApprove1.setDataSet(potrans.getDataSetMaster());
        jBCheckApprove1.setOpaque(false);

        org.jdesktop.layout.GroupLayout jPanel10Layout = new org.jdesktop.layout.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
                .add(jNoteBranch1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 242, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jBCheckApprove1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(60, 60, 60)
                .add(jTotal1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jTotal1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
            .add(jPanel10Layout.createSequentialGroup()
                .add(jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jNoteBranch1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jBCheckApprove1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        tabMaster.setBackground(new java.awt.Color(255, 255, 255));
        tabMaster.setFont(new java.awt.Font("Dialog", 1, 11));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("No.Order:");

        // The order number field is bound to pono; propertyChange checks its text to enable edit
        // and print.
        jdbTextField1.setColumnName("pono");
        jdbTextField1.setDataSet(this.potrans.getDataSetMaster());
        jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Tanggal:");

        // The date picker writes podate, which the authorisations in OpenPO, doSave, initializeDP
        // and ExitForm are checked against.
        jBDatePicker1.setColumnName("podate");
        jBDatePicker1.setDataSet(this.potrans.getDataSetMaster());
        jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 61, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jBDatePicker1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jdbTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 126, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jdbTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jBDatePicker1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel5.setOpaque(false);

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Vendor:");

        // The vendor picker writes vendorid; generateDownPayment and setDPValuesBeforeSave read
        // it.
        pikVendor1.setColumnName("vendorid");
        pikVendor1.setDataSet(this.potrans.getDataSetMaster());
        pikVendor1.setOpaque(false);

        jCurrency1.setBackground(new java.awt.Color(255, 255, 255));
        jCurrency1.setDataSet(this.potrans.getDataSetMaster());
        jCurrency1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jCurrency1.setOpaque(false);

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Mata Uang:");

        // The tax box writes istaxed; the Pajak +/- key only works while it is set.
        chkIsTaxed.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsTaxed.setMnemonic('j');
        chkIsTaxed.setText("Pajak");
        chkIsTaxed.setColumnName("istaxed");
        chkIsTaxed.setDataSet(this.potrans.getDataSetMaster());
        chkIsTaxed.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        chkIsTaxed.setMargin(new java.awt.Insets(0, 0, 0, 0));
        chkIsTaxed.setOpaque(false);

        chkTaxInc.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkTaxInc.setMnemonic('H');
        chkTaxInc.setText("Harga Termasuk Pajak");
        // The tax-inclusive box writes taxinc; its visibility and editability are set elsewhere.
        chkTaxInc.setColumnName("taxinc");
        chkTaxInc.setDataSet(this.potrans.getDataSetMaster());
        chkTaxInc.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        chkTaxInc.setMargin(new java.awt.Insets(0, 0, 0, 0));
        chkTaxInc.setOpaque(false);

        org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel4)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel8))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(chkIsTaxed, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(chkTaxInc, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pikVendor1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 242, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jCurrency1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                )
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(12, 12, 12)
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(pikVendor1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 19, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel8)
                    .add(jCurrency1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(chkIsTaxed, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(chkTaxInc, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel8.setOpaque(false);

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Status :");

        jdbLabel1.setBackground(new java.awt.Color(255, 255, 255));
        jdbLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jdbLabel1.setFont(new java.awt.Font("Dialog", 1, 11));

        txtVSaleNo.setColumns(7);
        // The reference field writes the master's docno column.
        txtVSaleNo.setColumnName("docno");
        txtVSaleNo.setDataSet(this.potrans.getDataSetMaster());

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Referensi:");

        org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel5)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel6))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jdbLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(txtVSaleNo, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel8Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jLabel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel8Layout.createSequentialGroup()
                        .add(13, 13, 13)
                        .add(jdbLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 13, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel6)
                    .add(txtVSaleNo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        org.jdesktop.layout.GroupLayout panMasterLayout = new org.jdesktop.layout.GroupLayout(panMaster);
        panMaster.setLayout(panMasterLayout);
        panMasterLayout.setHorizontalGroup(
            panMasterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panMasterLayout.createSequentialGroup()
                .add(jPanel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(60, 60, 60)
                .add(jPanel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        panMasterLayout.setVerticalGroup(
            panMasterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panMasterLayout.createSequentialGroup()
                .add(panMasterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // tabMaster gets Master (0) then Alamat (1), matching initMnemonic and initLang.
        tabMaster.addTab("Master", panMaster);

        jLabel15.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel15.setText("Supplier:");

        jLabel16.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel16.setText("Kirim ke:");

        // The ship-to picker writes billfrom and the bill-to picker writes shipfrom; billfrom is
        // also one of the columns the Jasper query selects.
        pikShipto1.setColumnName("billfrom");
        pikShipto1.setDataSet(this.potrans.getDataSetMaster());

        pikBillto1.setColumnName("shipfrom");
        pikBillto1.setDataSet(this.potrans.getDataSetMaster());

        org.jdesktop.layout.GroupLayout panAddressLayout = new org.jdesktop.layout.GroupLayout(panAddress);
        panAddress.setLayout(panAddressLayout);
        panAddressLayout.setHorizontalGroup(
            panAddressLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panAddressLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel15)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pikShipto1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(39, 39, 39)
                .add(jLabel16)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(pikBillto1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(179, Short.MAX_VALUE))
        );
        panAddressLayout.setVerticalGroup(
            panAddressLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panAddressLayout.createSequentialGroup()
                .addContainerGap()
                .add(panAddressLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pikBillto1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikShipto1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(panAddressLayout.createSequentialGroup()
                        .add(panAddressLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel16)
                            .add(jLabel15))
                        .add(0, 62, Short.MAX_VALUE)))
                .addContainerGap())
        );

        tabMaster.addTab("Alamat", panAddress);

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jTabbedPane1)
                    .add(tabMaster)
                    .add(jPanel10, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(tabMaster, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 126, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jTabbedPane1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jTabbedPane1.getAccessibleContext().setAccessibleName("Item");

        // The status bar follows the master dataset.
        jBStatusbar1.setDataSet(this.potrans.getDataSetMaster());

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(myToolbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel20, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .add(jBStatusbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(myToolbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel20)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jBStatusbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame from its preferred size of 920 by 550.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enter on the DP table opens the payment for the current DP row.
     */
    private void tableDPKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tableDPKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            editDP();
        }
    }//GEN-LAST:event_tableDPKeyPressed

    /**
     * Only a left-button double click opens the payment; single clicks just select.
     */
    private void tableDPMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableDPMouseClicked
        if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
            editDP();
        }
    }//GEN-LAST:event_tableDPMouseClicked

    /**
     * Creates a DP only after validateAddDP's checks pass.
     */
    private void btnDPActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDPActionPerformed
        generateDownPayment();
    }//GEN-LAST:event_btnDPActionPerformed

    /**
     * Swing fires this before applying the default close operation, so what ExitForm sets here
     * decides whether this close disposes the frame.
     */
    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
        ExitForm();
    }//GEN-LAST:event_formInternalFrameClosing

    /**
     * Rebuilds the summary from the current detail rows each time the button is pressed.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        rekap.RekapDetail(potrans.getDataSetDetail());
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jBdbTable4KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable4KeyPressed
    }//GEN-LAST:event_jBdbTable4KeyPressed

    private void btnBukaPO1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBukaPO1ActionPerformed
        openPO();
    }//GEN-LAST:event_btnBukaPO1ActionPerformed

    private void btnTutupPO1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTutupPO1ActionPerformed
        closePO();
    }//GEN-LAST:event_btnTutupPO1ActionPerformed

    private void myToolbar1ToolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_myToolbar1ToolbarEditPerformed

    private void myToolbar1ToolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarPrintPerformed
        doPrint();
    }//GEN-LAST:event_myToolbar1ToolbarPrintPerformed

    /**
     * The popup window is a separate top-level window, so it is disposed when the frame closes.
     */
    private void formInternalFrameClosed(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosed
        window.dispose();
    }//GEN-LAST:event_formInternalFrameClosed

    /**
     * The popup needs the right button, a current detail row and an enabled table.
     */
    private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getButton() == MouseEvent.BUTTON3 &&
            potrans.getDataSetDetail().getRow() >= 0 &&
            jBdbTable1.isEnabled()) {
            JPopupMenu popup = createPopupMenu();
            popup.show(jBdbTable1, evt.getX(), evt.getY());
        }

        // Left clicks on any column other than the price column hide the last-price window.
        if (evt.getButton() == MouseEvent.BUTTON1) {
            // Left-clicking the price column shows the last-price window only with SHOW_HISTORY;
            // any other column hides it.
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Harga") &&
                authShowHistory()) {
                this.viewLastPrice();
            } else {
                this.hideLastPrice();
            }
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    private void myToolbar1ToolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarVoidPerformed
        doVoid();
    }//GEN-LAST:event_myToolbar1ToolbarVoidPerformed

    /**
     * Handles F1, F3, F4, F8, F9 and +/- on specific columns, then Enter, Left and Right. Columns
     * are matched by header text (Satuan, Pajak, Gd, Harga, QtyX, Back Order, disc %), ignoring
     * case, so renaming a header changes which branch runs.
     */
    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            // F1 item lookup is blocked when PO_EDIT_ENB is off.
            if (!Reg.getInstance().getValueBoolean("PO_EDIT_ENB")) {
                return;
            }
            // The dialog factory may return null, and then F1 does nothing.
            com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog dlg = DialogFactoryUtil.
                getItemDialog(com.galdenix.bee.ui.abstraction.POForm.class);
            if (dlg == null) {
                return;
            }
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();
            if (retval != null) {
                // Sets itemid on the current detail row only when a selection came back.
                potrans.getDataSetDetail().setString("itemid", retval);
            }

        } else if (evt.getKeyCode() == KeyEvent.VK_F3) {
            //F3 = Bulk Entry //
            com.galdenix.bee.ui.DlgPIDBulkEntry dlgPIDBulkEntry = com.galdenix.bee.ui.
                DlgPIDBulkEntry.getInstance();
            // The bulk-entry dialog is a shared instance, so type, transaction and details are set
            // anew on each press.
            dlgPIDBulkEntry.setType(DlgPIDBulkEntry.TYPE_PURC);
            dlgPIDBulkEntry.setBTrans(potrans);
            dlgPIDBulkEntry.setDetails(potrans.getDataSetDetail());
            dlgPIDBulkEntry.setVisible(true);
            com.galdenix.bee.bl.Pid pid = (com.galdenix.bee.bl.Pid) dlgPIDBulkEntry.
                getSelectedObject();
            // Bulk PIDs go in with true; single-search and multi-item picks use false.
            if (pid != null) {
                try {
                    // Failures are shown and do not stop the cleanup below.
                    potrans.addBulkPID(pid, true);
                } catch (Exception ex) {
                    com.galdenix.bee.ui.UIMgr.showErrorDialog(l.getMessageUI(null,
                        "ex.importbulkpid"), ex, this, logger);
                }
            }
            // The shared dialog is cleaned after each use so the next call starts empty.
            dlgPIDBulkEntry.Clean();
        } else if (evt.getKeyCode() == KeyEvent.VK_F4) {
            //F4 = Edit PID
            DlgPIDEdit dlgPIDEdit = DlgPIDEdit.getInstance();
            // The PID editor is given the PURC reference type and the current transaction; nothing
            // is read back after it closes.
            dlgPIDEdit.setReftype("PURC");
            dlgPIDEdit.setBTrans(potrans);
            dlgPIDEdit.setVisible(true);
        } else if (evt.getKeyCode() == KeyEvent.VK_F8) {
            ///F8 = Search Item //
            DlgSearchItemPID dlgSearchItemPID = DlgSearchItemPID.getInstance();
            // The search starts from the current row's item, and zero prices are allowed.
            dlgSearchItemPID.setItemid(potrans.getDataSetDetail().getString(
                "itemid"));
            dlgSearchItemPID.setBTrans(potrans);
            dlgSearchItemPID.setDetails(potrans.getDataSetDetail());
            dlgSearchItemPID.setAllowPriceZero(true);
            dlgSearchItemPID.setVisible(true);
            Pid localPID = (Pid) dlgSearchItemPID.getSelectedObject();
            if (localPID != null) {
                try {
                    potrans.addBulkPID(localPID, false);
                } catch (Exception ex) {
                    com.galdenix.bee.ui.UIMgr.showErrorDialog(getResourcesUI(
                        "ex.importitem"), ex, logger);
                }
            }
            // The shared dialog is reset so the next F8 starts empty.
            dlgSearchItemPID.Reset();
        } else if (evt.getKeyCode() == KeyEvent.VK_F9) {
            //F9 = Input Multi Item //
            DlgAddMultiItemPID dlgAddMultiPID = DlgAddMultiItemPID.getInstance();
            dlgAddMultiPID.setItemid(potrans.getDataSetDetail().getString(
                "itemid"));
            dlgAddMultiPID.setBTrans(potrans);
            // Multi-item entry is told not to use prices; added PIDs go in with false, as in F8.
            dlgAddMultiPID.setUsePrice(false);
            dlgAddMultiPID.setDetails(potrans.getDataSetDetail());
            dlgAddMultiPID.setVisible(true);
            Pid localPID = (Pid) dlgAddMultiPID.getSelectedObject();
            if (localPID != null) {
                try {
                    potrans.addBulkPID(localPID, false);
                } catch (Exception ex) {
                    com.galdenix.bee.ui.UIMgr.showErrorDialog(getResourcesUI(
                        "ex.importitem"), ex, logger);
                }
            }
            dlgAddMultiPID.Reset();
        } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-') &&
            ((jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) ||
                jBdbTable1.getSelectedColumn() == 0)) {
            // Events are off while the unit is changed so the change does not move the cursor or
            // trigger row listeners; afterwards the saved row, the last visited column and the
            // selected column are restored in that order.
            this.potrans.getDataSetDetail().enableDataSetEvents(false);
            int bookmark = this.potrans.getDataSetDetail().getRow();
            String cols = this.potrans.getDataSetDetail().
                getLastColumnVisited();
            int kol = jBdbTable1.getSelectedColumn();
            // An invalid or empty item skips the scroll, but events, row and column are still
            // restored below.
            String itemid = potrans.getDataSetDetail().getString("ItemID");
            if (ItemList.getInstance().isItemValid(itemid)) {
                // UnitScroll steps to the item's next or previous unit depending on whether '+' or
                // '-' was typed; a null result leaves the unit unchanged.
                newunit = ItemList.getInstance().UnitScroll(itemid,
                    this.potrans.getDataSetDetail(0).getString("Unit"),
                    evt.getKeyChar());
                if (newunit != null) {
                    potrans.getDataSetDetail().setString("Unit", newunit);
                }
            }
            this.potrans.getDataSetDetail().enableDataSetEvents(true);
            this.potrans.getDataSetDetail().goToRow(bookmark);
            this.potrans.getDataSetDetail().setLastColumnVisited(cols);
            jBdbTable1.setColumnSelectionInterval(kol, kol);

        } else if (((evt.getKeyChar() == '+' || evt.getKeyChar() == '-') &&
            ((jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Pajak")) &&
                Reg.getInstance().getValueBoolean("PO_EDIT_ENB")))) {
            // Tax stepping needs a taxed master; '+' passes true to setItemTaxID and '-' passes
            // false.
            if (potrans.getDataSetMaster().getBoolean("istaxed")) {
                int kol = jBdbTable1.getSelectedColumn();
                ((POD) potrans.getDetail()).setItemTaxID(evt.getKeyChar() ==
                    '+');
                jBdbTable1.setColumnSelectionInterval(kol, kol);
            }
        } else if (((evt.getKeyChar() == '+' || evt.getKeyChar() == '-') &&
            ((jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Gd")) &&
                Reg.getInstance().getValueBoolean("PO_EDIT_ENB") &&
                Reg.getInstance().getValueBoolean("WH_PLUSMINUS")))) {
            String cols = this.potrans.getDataSetDetail().
                getLastColumnVisited();
            int kol = jBdbTable1.getSelectedColumn();
            // Warehouse scrolling needs both PO_EDIT_ENB and WH_PLUSMINUS; a null result from
            // whScroll keeps the current warehouse.
            String newwhid = WhList.getInstance().whScroll(potrans.
                getDataSetDetail().
                getString("whid"),
                evt.getKeyChar());
            // whid is written to the current detail row; with no scroll result the warehouse stays
            // as it was.
            if (newwhid != null) {
                potrans.getDataSetDetail().setString("whid", newwhid);
            }
            this.potrans.getDataSetDetail().setLastColumnVisited(cols);
            jBdbTable1.setColumnSelectionInterval(kol, kol);

        }
        // Enter is handled after the F-key and +/- branches, so a key can both trigger one of
        // those and then append or advance a row.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // QTYX_ENABLED decides which column shows the last-price window on Enter, QtyX or Back
            // Order; any other column hides it.
            if (Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("QtyX") &&
                    authShowHistory()) {
                    this.viewLastPrice();
                } else {
                    this.hideLastPrice();
                }
            } else {
                if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase(
                    "Back Order") &&
                    authShowHistory()) {
                    this.viewLastPrice();
                } else {
                    this.hideLastPrice();
                }
            }
            // After Enter the cursor moves to the next row, or a new row is appended when it sits
            // on the last one, and focus returns to column 0.
            this.addNewRow();
            this.focusOnCol0();
        } else if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("disc %") &&
                authShowHistory()) {
                this.viewLastPrice();
            } else {
                this.hideLastPrice();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("QtyX") &&
                    authShowHistory()) {
                    this.viewLastPrice();
                } else {
                    this.hideLastPrice();
                }
            } else {
                if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase(
                    "Back Order") &&
                    authShowHistory()) {
                    this.viewLastPrice();
                } else {
                    this.hideLastPrice();
                }
            }
        }
    }

    /**
     * Enter calls this through the key handler. For example, on the last row of an editable detail
     * a blank row is inserted; on row 2 of 5 the cursor moves to row 3.
     */
    public void addNewRow() {
        // A row is inserted only when the table and its dataset are editable, inserts are allowed,
        // no new row is already being edited, and a StorageDataSet is not read-only; in every
        // other case the cursor only advances to the next row, and never past the last one.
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
                    // Only at the last row is a row inserted; elsewhere the cursor just moves
                    // down.
                    if (jBdbTable1.getDataSet().atLast()) {
                        jBdbTable1.getDataSet().insertRow(false);
                    } else {
                        jBdbTable1.getDataSet().next();
                    }
                } catch (com.borland.dx.dataset.DataSetException ex) {
                    // Dataset errors go to the shared handler instead of reaching the key event.
                    com.galdenix.lib.exception.BDBExceptionHandler.handleException(jBdbTable1.getDataSet(),
                        jBdbTable1, ex);
                }
            }
        } else if (!jBdbTable1.getDataSet().atLast()) {
            // With the table not editable, the cursor still moves down but stops at the last row.
            jBdbTable1.getDataSet().next();
        }

    }

    /**
     * Keeps the selected row and moves selection and focus to column 0, ready for the next item
     * code.
     */
    private void focusOnCol0() {
        jBdbTable1.changeSelection(jBdbTable1.getSelectedRow(), 0, false, false);
        jBdbTable1.requestFocus();
    }

    private void myToolbar1ToolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_myToolbar1ToolbarCancelPerformed

    private void myToolbar1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_myToolbar1ToolbarNewPerformed

    private void myToolbar1ToolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_myToolbar1ToolbarSavePerformed

    /**
     * Checks run in order: vendor, date, then detail rows; the first failure shows its message,
     * focuses the field and returns false.
     */
    private boolean detailPOChecking() {
        if (potrans.getDataSetMaster().isNull("vendorid") ||
            potrans.getDataSetMaster().getString("vendorid").length() == 0) {
            com.galdenix.bee.ui.UIMgr.showErrorDialog(getResourcesUI("ex.vendornull"));
            pikVendor1.requestFocus();
            return false;
        }
        if (potrans.getDataSetMaster().isNull("podate")) {
            com.galdenix.bee.ui.UIMgr.showErrorDialog(getResourcesUI("ex.podatenull"));
            jBDatePicker1.requestFocus();
            return false;
        }

        // Checked before the sweep so an empty table fails fast with the same message as after it.
        if (potrans.getDataSetDetail().getRowCount() <= 0) {
            com.galdenix.bee.ui.UIMgr.showErrorDialog(l.getMessageUI(null,
                "ex.emptydetailtrans"));
            jBdbTable1.requestFocus();
            return false;
        } else {
            // Dataset events are switched off while blank rows are emptied so per-row listeners do
            // not fire mid-loop; the finally block turns them back on even when the sweep throws.
            potrans.getDataSetDetail().enableDataSetEvents(false);
            // Rows with a null or empty ItemID are emptied before saving; the count is checked
            // again afterwards because a table holding only blank rows passes the first check but
            // is empty after the sweep.
            try { //kosongkan row yang tidak memiliki ItemID
                potrans.getDataSetDetail().first();
                // The loop bound is reread from getRowCount on every pass; after an emptyRow call
                // the next row has moved up in its place and is walked on the same index.
                for (int i = 0; i < potrans.getDataSetDetail().getRowCount();
                     i++) {
                    // Worked example with rows A, blank, B: pass 0 keeps A and moves on; pass 1
                    // empties the blank, the count drops to 2, and the index returns to 1, where B
                    // now sits; B is kept and the loop ends with two rows.
                    if (potrans.getDataSetDetail().isNull("ItemID") ||
                        potrans.getDataSetDetail().getString("ItemID").length() == 0) {
                        potrans.getDataSetDetail().emptyRow();
                        i--;
                        continue;
                    }
                    potrans.getDataSetDetail().next();
                }
            } catch (Exception e) {
                com.galdenix.bee.ui.UIMgr.showErrorDialog(l.getMessageUI(null,
                    "ex.emptydetailtrans"));
                jBdbTable1.requestFocus();
                return false;
            } finally {
                potrans.getDataSetDetail().enableDataSetEvents(true);
            }
            if (potrans.getDataSetDetail().getRowCount() <= 0) {
                com.galdenix.bee.ui.UIMgr.showErrorDialog(l.getMessageUI(null,
                    "ex.emptydetailtrans"));
                jBdbTable1.requestFocus();
                return false;
            }
        }
        return true;
    }

    private void myToolbar1ToolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarOpenPerformed
        doOpen();
    }//GEN-LAST:event_myToolbar1ToolbarOpenPerformed

    private void btnHapusDPActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHapusDPActionPerformed
        DataSet dsDP = dp.getDataSet();
        if (dsDP.getBoolean("isautogendp")) {
            dsDP.emptyAllRows();
        } else {
            // An empty DP dataset falls through silently; only manual DP rows trigger the message.
            if (dsDP.getRowCount() > 0) {
                com.galdenix.bee.ui.UIMgr.showErrorDialog(l.getMessageUI(null,
                    "ex.dpnotauto"));
            }
        }
    }//GEN-LAST:event_btnHapusDPActionPerformed

    /**
     * Up and down only change the window when the user has SHOW_HISTORY; without it the window is
     * left as it is.
     */
    private void jBdbTable1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_UP ||
            evt.getKeyCode() == KeyEvent.VK_DOWN) {
            // The price column here is matched as "harga", ignoring case, the same header the
            // mouse handler uses.
            if (authShowHistory()) {
                if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase(
                    "harga")) {
                    this.viewLastPrice();
                } else {
                    this.hideLastPrice();
                }
            }
        }
    }//GEN-LAST:event_jBdbTable1KeyReleased

    /**
     * Used by doOpen; null or empty input does nothing.
     */
    public void OpenPO(String retval) {
        if (retval != null && retval.length() > 0) {
            try {
                PO po = BTableProvider.createTable(PO.class);
                // Same authorisation flow as openTrans, but this path also rebuilds the DP rows
                // and starts change tracking for the printing check.
                po.LoadID(retval);
                com.galdenix.bee.ui.DlgAuth dlgAuth = com.galdenix.bee.ui.DlgAuth.
                    getInstance();
                dlgAuth.showAuth(getResourcesUI("openpo"), OBJID, "OPN",
                    po.getDataSet().getDate("podate"));
                if (dlgAuth.getSelectedID() != null) {
                    potrans.LoadID(retval);

                    DPUtil.create().generateDPRow(potrans.getDPTransList().getDataSet(), dp.getDataSet());

                    state.setState(BdbState.EDIT);
                    myToolbar1.setEnableDelete(false);
                    com.galdenix.lib.util.ChangeTracker.getInstance().init("PO:" +
                        potrans.getDataSetMaster().getString("pono"));
                    // Reads preqno from the detail row the cursor is on, so branch editing is
                    // locked only when that row came from a request.
                    if (potrans.getDataSetDetail().getString("preqno") != null &&
                        potrans.getDataSetDetail().getString("preqno").length() > 0) {
                        jNoteBranch1.setEnableBranch(false);
                    }
                }

            } catch (Exception ex) {
                com.galdenix.bee.ui.UIMgr.showErrorDialog(l.getMessageUI(null,
                    "ex.open"), ex, logger);
            }
        }

    }

    /**
     * Only "state" changes are handled: NEW and EDIT enable the panels, and any other state
     * disables them and clears the status label. Edit and print become available in browse state
     * only once an order number is shown.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // Runs for every state change, including those from init, save, cancel and void, so
        // toolbar and panel availability always follow the state.
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            if (state.getState() == BdbState.NEW ||
                state.getState() == BdbState.EDIT) {
                initPanel(true);
                if (state.getState() == BdbState.NEW) {
                    myToolbar1.setEnableVoid(false);
                    myToolbar1.setEnablePrint(false);
                } else {
                    myToolbar1.setEnablePrint(true);
                }
                myToolbar1.setEnableDelete(false);
                myToolbar1.setEnableEdit(false);
            } else {
                initPanel(false);
                jdbLabel1.setText("");
                // In browse state, edit and print are offered only when a number is shown. With no
                // number the flags are not changed here, and toolbarChecker may still adjust them
                // below.
                if (jdbTextField1.getText().length() > 0) {
                    myToolbar1.setEnableEdit(true);
                    myToolbar1.setEnablePrint(true);
                }
            }
            // Draft can be toggled on a new order, or on an edited order that is still a draft;
            // once saved as final it cannot be turned back into a draft.
            chkIsDraft.setEnabled(state.getState() == BdbState.NEW ||
                (state.getState() == BdbState.EDIT && potrans.getDataSetMaster().
                    getBoolean("isDraft")));
            // The two standalone buttons are disabled on every change except to EDIT, where the
            // label and btnOpenClose are refreshed from the order.
            refreshLabel(state.getState() == BdbState.EDIT);
            // Reopening and closing are offered only while an order is being edited.
            btnOpenClose.setEnabled(state.getState() == BdbState.EDIT);
            if (ObjPReq) {
                // The import drop-down exists only when object 215001 is enabled, so
                // getExpandDropDownButton(0) is called only under the same flag.
                myToolbar1.getExpandDropDownButton(0).setEnabled(state.getState() ==
                    BdbState.EDIT ||
                    state.getState() == BdbState.NEW);
            }
            // The checker for code "PO" may not exist; with null the toolbar keeps the settings
            // made above.
            ToolbarBTransStateChecker toolbarChecker = ToolbarBTransStateCheckerFactory.
                getInstance().getCheckerByCode("PO");
            if (null != toolbarChecker) {
                toolbarChecker.checkTransState(myToolbar1, potrans);
            }
        }
    }

    /**
     * Action preview history
     * @param actionEvent ActionEvent
     */
    public void actionPerformed(ActionEvent actionEvent) {
        // The first warehouse combo that fires is cached as the cell editor; later events use its
        // key as the last warehouse.
        if (actionEvent.getSource() instanceof JCboWh) { //  Untuk JCboWh cellEditor
            // The cache is filled on the first warehouse-combo event; from then on setLastWHID
            // reads that combo's key.
            if (whCellEditor == null) {
                whCellEditor = (JCboWh) actionEvent.getSource();
            }
            if (whCellEditor != null) {
                potrans.setLastWHID(whCellEditor.getKeyValue());
            }
        } else { // Untuk popup preview History
            // Any other source, such as the history menu item, opens history for the current row's
            // item; an invalid item does nothing.
            String itemid = potrans.getDataSetDetail().getString("ItemID");
            if (ItemList.getInstance().isItemValid(itemid)) {
                // The parent is cast to MyFrame to host the new history frame, which is previewed
                // for the item at once.
                MyFrame myFrame = (MyFrame) ScreenManager.getParent();
                FrmRwtPembelianPerItem rwt = new FrmRwtPembelianPerItem();
                myFrame.addInternalFrame(rwt);
                rwt.setItem(itemid);
                rwt.previewClicked();
            }
        }
    }

    /**
     * setting transdate ke dalam authmgr
     */
    public void checkDateAccess() {
        // Reads podate from the master's current row and hands it to the default auth manager as
        // the transaction date.
        com.galdenix.lib.security.BAuthMgr.getDefault().
            setTransDate(potrans.
            getDataSetMaster().
            getDate("podate"));
    }

    /**
     * mengosongkan dataset rekap
     */
    private void emptyOtherDataSetRows() {
        rekap.getDataSet().emptyAllRows();
    }

    /**
     * Resets the whole form: detail rows and summary are emptied, then New runs, then DP rows are
     * loaded for the new number, then the state goes to NEW so propertyChange enables the panels.
     */
    public void doNew() {
        try {
            ScreenManager.setCursorThinking(this);
            // Emptied before New, so rows from the previous order do not carry over.
            potrans.emptyAllRows();
            jdbTextField1.requestFocus();
            emptyOtherDataSetRows();
            potrans.New();
            // DP list rows are loaded for the new number so the DP table starts in step with the
            // fresh order.
            potrans.getDPTransList().loadID(potrans.getDataSetMaster().getString("pono"), "PO");
            DPUtil.create().generateDPRow(potrans.getDPTransList().getDataSet(), dp.getDataSet());
            state.setState(BdbState.NEW);
            jdbTextField1.requestFocus();
            myToolbar1.setEnableDelete(false);
            // Scrolls the item table back to its first columns for the new order.
            jScrollPane2.getHorizontalScrollBar().setValue(0);
        } catch (Exception ex) {
            com.galdenix.bee.ui.UIMgr.showErrorDialog(l.getMessageUI(null, "ex.new"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public void doOpen() {
        // The dialog comes from the PO factory for the POForm family; a null or empty choice makes
        // OpenPO do nothing.
        com.galdenix.bee.ui.DlgPO dlg =
                (com.galdenix.bee.ui.DlgPO) com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr.
                getFactory(com.galdenix.bee.ui.factory.DialogFactoryType.
                           PO_DIALOG).
                getDialog(com.galdenix.bee.ui.abstraction.POForm.class);
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        try {
            ScreenManager.setCursorThinking(this);
            // OpenPO handles its own errors, so the catch below is reached only by exceptions
            // outside that handling, and it returns without a message.
            OpenPO(retval);
        } catch (Exception ex) {
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * No authorisation dialog is shown here, unlike OpenPO and doEdit(String); toolbar Edit goes
     * straight to reloading.
     */
    public void doEdit() {
        try {
            ScreenManager.setCursorThinking(this);
            // Reloads using the number shown in the field, so edit needs a loaded order; an empty
            // field is passed to LoadID unchanged.
            potrans.LoadID(jdbTextField1.getText());

            DPUtil.create().generateDPRow(potrans.getDPTransList().getDataSet(),dp.getDataSet());

            state.setState(BdbState.EDIT);
            // Change tracking starts after the reload, so printing in EDIT is blocked only by
            // changes made from here on.
            com.galdenix.lib.util.ChangeTracker.getInstance().init("PO:" +
                potrans.getDataSetMaster().getString("pono"));

            if (potrans.getDataSetDetail().getString("preqno") != null &&
                potrans.getDataSetDetail().getString("preqno").length() > 0) {
                jNoteBranch1.setEnableBranch(false);
            }
        } catch (Exception ex) {
            com.galdenix.bee.ui.UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public void doSave() {
        // When checkAuthDraft fails, a separate DRAFT authorisation dated with podate must succeed
        // before the save goes ahead.
        if (potrans.checkAuthDraft()) {
            doSaveData();
        } else {
            DlgAuth.getInstance().showAuth("Save Transaksi Draft",
                OBJID, "DRAFT", potrans.getDataSetMaster().getDate("podate"));
            if (DlgAuth.getInstance().getSelectedID() == null) {
                return;
            }
            doSaveData();
        }
    }

    private void doSaveData() {
        // A locked transaction is never saved; when a request date is missing the user must
        // confirm before the save continues.
        if (potrans.checkIsLocked()) {
            if (potrans.isNullReqDate()){
                if (com.galdenix.bee.ui.UIMgr.YesNo("Save Information",
                    l.getMessageUI(null, "conf.emptyreqdate")) == JOptionPane.YES_OPTION) {
                    save();
                }

            } else {
                save();
            }
        } else {
            com.galdenix.bee.ui.UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }
    }

    /**
     * Read by the PayTrans built in initializeDP when it runs after the parent save.
     */
    public PayTrans getPayDPTrans() {
        return payDPTrans;
    }

    public void setPayDPTrans(PayTrans rcvDPTrans) {
        this.payDPTrans = rcvDPTrans;
    }

    /**
     * Membuat obyek payTrans
     * Untuk auto generate DP
     */
    public void initializeDP() {
        // Any earlier DP child is dropped first, so repeated save attempts never stack more than
        // one payment transaction on the order.
        potrans.emptyChild();
        // With the field cleared first, a refused authorisation or an empty DP table leaves it
        // null.
        setPayDPTrans(null);
        // A DP payment child is attached only when the DP table has rows and the user passes
        // authorisation for object 715312 as NEW or UPD; refusing the authorisation leaves no
        // child, and the order still saves.
        if (dp.getDataSet().getRowCount() > 0) {
            // For example, a NEW order asks for the NEW right on 715312 and an edited one asks for
            // UPD, dated with podate.
            String acstype = state.getState() == BdbState.NEW ? "NEW" : "UPD";
            DlgAuth.getInstance().showAuth("Save Transaksi DP",
                "715312",
                acstype,
                potrans.getDataSetMaster().getDate("podate"));
            if (DlgAuth.getInstance().getSelectedID() == null) {
                return;
            }
            PayTrans rcvTrans = new PayTrans() {
                // processAfterParent runs after the parent order is saved, so the DP rows take
                // their bp, branch and rates from the saved master and are linked by the saved
                // pono.
                public void processAfterParent() {
                    setDPValuesBeforeSave();
                    getPayDPTrans().generateDP(dp.getDataSet(), getPayDPTrans().
                        getTransParent().getDataSetMaster().
                        getString("pono"), "PO", "dpamt");
                }
            };
            // Kept in the field so processAfterParent can reach the payment and its parent through
            // getPayDPTrans.
            setPayDPTrans(rcvTrans);
            potrans.addChild(rcvTrans);
        }
    }

    /**
     * Copies vendor, branch and both rates from the master into the current DP row only;
     * validateAddDP allows only one DP, so that is the row that gets saved.
     */
    private void setDPValuesBeforeSave() {
        DataSet ds = dp.getDataSet();
        DataSet master = potrans.getDataSetMaster();
        ds.setString("bpid", master.getString("vendorid"));
        ds.setString("branchid", master.getString("branchid"));
        ds.setBigDecimal("excrate", master.getBigDecimal("excrate"));
        ds.setBigDecimal("fisrate", master.getBigDecimal("fisrate"));
    }

    /**
     * The order of steps matters: validate, check approval rights, attach the DP child, then Save;
     * an exception at any step skips the rest and leaves the state as it was.
     */
    private void save() {
        // Set only after Save returns, so the print offer below depends on a real save.
        boolean saved = false;
        try {
            // Each step throws to stop the save; the first failure skips the rest.
            potrans.isPO_Validate();
            validateApproval();
            initializeDP();
            potrans.Save();
            saved = true;
            com.galdenix.bee.ui.UIMgr.showMessageDialog(
                l.getMessageUI(null, "ok.save"), this);
            // Browse state makes propertyChange disable the panels; ExitForm checks for this state
            // to decide whether to close.
            state.setState(BdbState.STATE_DEFAULT);
        } catch (Exception ex) {
            com.galdenix.bee.ui.UIMgr.showErrorDialog(
                l.getMessageUI(null, "ex.save"), ex,
                logger);
        }
        // The print offer is made only when the save succeeded and, with approval enabled, the
        // master already carries an approver; a failed save or an unapproved order skips printing
        // entirely.
        if (saved && checkApproval()) {
            if (com.galdenix.bee.ui.UIMgr.
                YesNo(getResourcesUI("conf.print")) == JOptionPane.YES_OPTION) {
                // Print access is checked before the reprint authorisation; a refusal at either
                // step ends the offer quietly.
                if (myToolbar1.checkPrintAccess()) {
                    try {
                        if (potrans.checkAuthRePRN("INV", FrmPOCustom.OBJID)) {
                            siapkanReport();
                        }
                    } catch (Exception ex) {
                        // Print errors after a save are only logged, so the saved order is not
                        // reported as failed.
                        logger.error("", ex);
                    }
                }
            }
        }
    }

    /**
     * Cancel leaves the rows in place (Alt+C also empties them); if Cancel throws, the state stays
     * as it was and no message is shown.
     */
    public void doCancel() {
        try {
            ScreenManager.setCursorThinking(this);
            potrans.Cancel();
            state.setState(BdbState.STATE_DEFAULT);
        } catch (Exception ex) {
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public void doDelete() {
    }

    public void doVoid() {
        // Lock info carries this form's object id and current state before the lock check.
        initLockTrans();
        if (potrans.checkIsLocked()) {
            try {
                ScreenManager.setCursorThinking(this);
                // The busy cursor is reset in finally on both success and failure.
                potrans.Void();
                com.galdenix.bee.ui.UIMgr.showMessageDialog(
                    l.getMessageUI(null, "ok.void"), this);
                // Rows are emptied only after a successful void, so a failed void keeps the order
                // on screen.
                potrans.emptyAllRows();
                state.setState(BdbState.STATE_DEFAULT);
            } catch (Exception e) {
                com.galdenix.bee.ui.UIMgr.showErrorDialog(
                    l.getMessageUI(null, "ex.void"),
                    e, logger);
                return;
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        } else {
            com.galdenix.bee.ui.UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }
    }

    /**
     * Two gates: checkApproval, then the reprint authorisation for INV on this object; either can
     * stop printing.
     */
    public void doPrint() {
        if (checkApproval()) {
            try {
                if (potrans.checkAuthRePRN("INV", FrmPOCustom.OBJID)) {
                    siapkanReport();
                }
            } catch (Exception ex) {
                com.galdenix.bee.ui.UIMgr.showErrorDialog(l.getMessageUI(null,
                    "ex.siapkanreport"),
                    ex, logger);
            }
        } else {
            // The message key comes from the FrmPO resources, like the other form messages.
            com.galdenix.bee.ui.UIMgr.showErrorDialog(getResourcesUI("ex.approve"));
        }
    }

    public void doRefresh() {
    }

    /**
     * Yes asks for authorisation and then saves, and the frame closes only when the save returns
     * the form to browse state; No disposes the frame; Cancel keeps it open. A form with no rows, or one in browse state,
     * closes without asking.
     */
    private void ExitForm() {
        // The window is hidden first so it does not stay on screen after the frame has gone.
        this.hideLastPrice();
        // With a null transaction nothing is set, and the frame keeps its current close operation.
        if (potrans != null) {
            if (potrans.getDataSetDetail().getRowCount() > 0 &&
                (state.getState() == BdbState.NEW ||
                 state.getState() == BdbState.EDIT)) {
                int option = com.galdenix.bee.ui.UIMgr.YesNoCancel(l.getMessageUI(
                    null,
                    "conf.exitform"));
                if (option == JOptionPane.YES_OPTION) {
                    // Set before the authorisation and save, so a refusal or failed save keeps the
                    // frame open.
                    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                    String acstype = state.getState() == BdbState.NEW ? "NEW" : "UPD";
                    DlgAuth dlgAuth = DlgAuth.getInstance();
                    dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID,
                        acstype, potrans.getDataSetMaster().getDate("podate"));
                    if (dlgAuth.getSelectedID() == null) {
                        return;
                    }
                    doSave();
                    // save() sets STATE_DEFAULT only after a successful Save, so a failure leaves
                    // the frame open with its data.
                    if (state.getState() == BdbState.STATE_DEFAULT) {
                        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                    }
                } else if (option == JOptionPane.NO_OPTION) {
                    // No discards the edits by letting the frame dispose.
                    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                } else if (option == JOptionPane.CANCEL_OPTION) {
                    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                }
            } else {
                setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            }
        }
    }

    /**
     * Only successful posts refresh the DP rows; a failed refresh is logged and the table is left
     * as it was.
     */
    public void onEvent(PostDPEvent event) {
        // Called through EventBus after editDP subscribes this frame; the DP rows are rebuilt from
        // the transaction's current DP list.
        if (event.isSuccess()) {
            try {
                DPUtil.create().generateDPRow(potrans.getDPTransList().getDataSet(),
                    dp.getDataSet());
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }

    /**
     * Public way to set the state; it fires propertyChange just like internal changes.
     */
    public void setTransState(int state) {
        this.state.setState(state);
    }

    /**
     * Follows the same steps as OpenPO: load separately, OPN authorisation on podate, then reload
     * the transaction, rebuild DP rows, set EDIT, start change tracking and check preqno.
     */
    public void doEdit(String retval) {
        if (retval != null && retval.length() > 0) {
            try {
                PO po = BTableProvider.createTable(PO.class);
                po.LoadID(retval);

                com.galdenix.bee.ui.DlgAuth dlgAuth = com.galdenix.bee.ui.DlgAuth.
                    getInstance();
                dlgAuth.showAuth(getResourcesUI("openpo"), OBJID, "OPN",
                    po.getDataSet().getDate("podate"));
                if (dlgAuth.getSelectedID() != null) {
                    potrans.LoadID(retval);
                    DPUtil.create().generateDPRow(potrans.getDPTransList().getDataSet(), dp.getDataSet());
                    state.setState(BdbState.EDIT);
                    myToolbar1.setEnableDelete(false);
                    com.galdenix.lib.util.ChangeTracker.getInstance().init("PO:" +
                        potrans.getDataSetMaster().getString("pono"));
                    if (potrans.getDataSetDetail().getString("preqno") != null &&
                        potrans.getDataSetDetail().getString("preqno").length() > 0) {
                        jNoteBranch1.setEnableBranch(false);
                    }
                }

            } catch (Exception ex) {
                com.galdenix.bee.ui.UIMgr.showErrorDialog(l.getMessageUI(null,
                    "ex.open"), ex, logger);
            }
        }
    }

    /**
     * Returns this frame so callers can add it to a desktop.
     */
    public JInternalFrame getFormComponent() {
        return this;
    }

    /**
     * Exposes the same transaction as getPoTrans, typed as BTrans.
     */
    public BTrans getTrans() {
        return potrans;
    }

    /**
     * Called by PODAdapter when the user declines to keep a duplicate item.
     */
    private void DeleteRow() {
        DataSet ds = potrans.getDataSetDetail();
        String itemid = ds.getString("itemid");
        // The lookup row holds only itemid, so locate matches on the item code alone.
        DataRow lookupRow = new DataRow(ds, new String[]{"itemid"});
        lookupRow.setString("itemid", itemid);
        // The cursor returns to the row just entered, which deleteRow then removes, so the
        // order's other line of the item is kept.
        int row = ds.getRow();
        ds.locate(lookupRow, Locate.NEXT);
        ds.goToRow(row);
        ds.deleteRow();
    }

    /**
     * Permissions are read once when the validator is built; a key with no entry is never treated
     * as limited.
     */
    class PODLimitValidator implements BLLimitValidator {
        /**
         * Filled once in the constructor with a single LASTPRICE entry.
         */
        HashMap<String, Boolean> map = new HashMap<String, Boolean>();

        public PODLimitValidator() {
            // LASTPRICE is limited exactly when the user holds the LASTPRICE right on this object.
            map.put("LASTPRICE",
                com.galdenix.lib.security.BAuthMgr.getDefault().getAuth(
                FrmPOCustom.OBJID, "LASTPRICE"));
        }

        /**
         * Limited keys map to true and others to false; a key missing from the map returns false.
         */
        public boolean isLimited(String limitKey) {
            if (map.containsKey(limitKey)) {
                return map.get(limitKey).booleanValue();
            } else {
                return false;
            }
        }
    }

    /**
     * Registered on the detail's "itemid" property by initPO only.
     */
    class PODAdapter implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();

            // Runs only with ITEM_EXIST enabled; the duplicate row is deleted when the answer to
            // the prompt returns 1.
            if ("itemid".equalsIgnoreCase(propertyName) &&
                Reg.getInstance().getValueBoolean("ITEM_EXIST")) {
                // The new value is cast to String and checked against the order's existing lines.
                if (potrans.isExistItemid((String) propertyChangeEvent.getNewValue())) {
                    if (com.galdenix.bee.ui.UIMgr.YesNo(
                        getResourcesUI("duplicate.item")) == JOptionPane.NO_OPTION) {
                        DeleteRow();
                    }
                }
            }
        }
    }

    private void initPopUpWindow() {
        // Fixed screen bounds for the last-price window: x 330, y 550, 680 by 200.
        window.setBounds(330, 550, 680, 200);
        // The last-price panel fills the window; viewLastPrice refreshes it before each show.
        window.getContentPane().add(panel);
    }

    /**
     * Asked on every call, so a rights change applies right away, unlike LASTPRICE, which the
     * validator reads once.
     */
    private boolean authShowHistory() {
        return com.galdenix.lib.security.BAuthMgr.getDefault().getAuth(
            FrmPOCustom.OBJID,
            "SHOW_HISTORY");
    }

    /**
     * Shown only for a valid, non-empty item and with the SHOW_HISTORY right.
     */
    private void viewLastPrice() {
        if (!authShowHistory()) {
            return;
        }
        // Reads the item from the current detail row; an empty or invalid item leaves the window
        // as it was.
        String itemid = potrans.getDataSetDetail().getString("itemid");
        if (itemid != null && itemid.length() > 0 &&
            ItemList.getInstance().isItemValid(itemid)) {
            // The item is set before refresh so the panel loads prices for the right item.
            panel.setItemID(itemid);
            panel.refresh();
            window.setVisible(true);
        }
    }

    /**
     * Safe to call when the window is already hidden; it only sets visibility.
     */
    private void hideLastPrice() {
        window.setVisible(false);
    }

    /**
     * Texts come from the FrmPO resources through getResourcesUI and replace the defaults set in
     * initComponents. Tab titles are set by index, so the tab order there must not change.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel15.setText(getResourcesUI("jLabel15.text"));
        jLabel16.setText(getResourcesUI("jLabel16.text"));
        chkIsTaxed.setText(getResourcesUI("chkIsTaxed.text"));
        chkTaxInc.setText(getResourcesUI("chkTaxInc.text"));
        jButton3.setText(getResourcesUI("jButton3.text"));

        // Indexes 0 and 1 of tabMaster and 0 to 2 of jTabbedPane1 must exist, or setTitleAt
        // throws.
        tabMaster.setTitleAt(0, getResourcesUI("panMaster.TabTitle"));
        tabMaster.setTitleAt(1, getResourcesUI("panAddress.TabTitle"));
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel1.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("tabRekap.TabTitle"));
        jTabbedPane1.setTitleAt(2, getResourcesUI("tabDP.TabTitle"));
        // btnOpenClose is not covered here; initExpandToolbar and refreshLabel set its text from
        // the same keys.
        btnBukaPO1.setText(getResourcesUI("btnBukaPO1.text"));
        btnBukaPO1.setToolTipText(getResourcesUI("btnBukaPO1.toolTipText"));
        btnTutupPO1.setText(getResourcesUI("btnTutupPO1.text"));
        btnTutupPO1.setToolTipText(getResourcesUI("btnTutupPO1.toolTipText"));
        chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
        chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));

        // The DP tooltip key is written "btnDP.tooltipText", unlike the "toolTipText" spelling in
        // the other keys.
        btnDP.setText(getResourcesUI("btnDP.text"));
        btnDP.setToolTipText(getResourcesUI("btnDP.tooltipText"));

    }

    public String getResourcesUI(String key) {
        // Resources are looked up under FrmPO, so this form shares its keys.
        return l.getMessageUI(FrmPO.class, key);
    }

    /**
     * Business messages are also looked up under FrmPO.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmPO.class, key);
    }

    /**
     * Library messages use the same FrmPO key space.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmPO.class, key);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnBukaPO btnBukaPO1;
    private javax.swing.JButton btnDP;
    private javax.swing.JButton btnHapusDP;
    /**
     * The close button's icon is copied onto btnOpenClose whenever refreshLabel shows the close
     * action.
     */
    private BtnTutupPO btnTutupPO1;
    private com.borland.dbswing.JdbCheckBox chkIsDraft;
    private com.borland.dbswing.JdbCheckBox chkIsTaxed;
    private com.borland.dbswing.JdbCheckBox chkTaxInc;
    private com.galdenix.bee.ui.myswing.JBCheckApprove jBCheckApprove1;
    private com.galdenix.lib.dbswing.JBDatePicker jBDatePicker1;
    private com.galdenix.lib.dbswing.JBStatusbar jBStatusbar1;
    /**
     * The item table for the detail dataset; most key and mouse handling in this class is attached
     * to it.
     */
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable4;
    private javax.swing.JButton jButton3;
    private com.galdenix.bee.ui.myswing.JCurrency jCurrency1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel8;
    private com.galdenix.bee.ui.myswing.JNoteBranch jNoteBranch1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JTabbedPane jTabbedPane1;
    private com.galdenix.bee.ui.myswing.JTotal jTotal1;
    private com.borland.dbswing.JdbLabel jdbLabel1;
    /**
     * The order number field; propertyChange reads its text and doEdit reloads by it.
     */
    private com.borland.dbswing.JdbTextField jdbTextField1;
    private com.galdenix.lib.dbswing.JBToolbar myToolbar1;
    private javax.swing.JPanel panAddress;
    private javax.swing.JPanel panMaster;
    private com.galdenix.bee.ui.myswing.PikBillto pikBillto1;
    private com.galdenix.bee.ui.myswing.PikShipto pikShipto1;
    private com.galdenix.bee.ui.myswing.PikVendor pikVendor1;
    private javax.swing.JPanel tabDP;
    private javax.swing.JTabbedPane tabMaster;
    private javax.swing.JPanel tabRekap;
    /**
     * Shows the dp dataset; validateAddDP reads its first cell to detect an existing DP.
     */
    private com.galdenix.lib.dbswing.JBdbTable tableDP;
    private com.borland.dbswing.JdbTextField txtVSaleNo;
    // End of variables declaration//GEN-END:variables
}
