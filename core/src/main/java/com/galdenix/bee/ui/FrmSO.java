/*
 * Edits one sales order held in an SOTrans, whose master and detail datasets are bound directly to
 * the data-aware controls, so the fields, the grid and the totals all read and write the same
 * rows. A BdbState value drives the whole form: 0 is idle, 1 is a new order and 2 is editing a
 * loaded one. Each change of state runs propertyChange, which enables or disables the panels and
 * the toolbar buttons. Toolbar events route to doNew, doOpen, doEdit, doSave, doVoid and doPrint,
 * and other forms can call the same methods through SOForm. A save runs draft approval, then the
 * lock check, then initializeDP, which attaches a receipt child for the rows in the separate dp
 * dataset, and finally sotrans.Save. Function and plus/minus keys on the detail grid open PID and
 * item dialogs or step through units, tax and warehouses.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.DPTransBL;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.RcvTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.SO;
import com.galdenix.bee.bl.SOD;
import com.galdenix.bee.bl.SODeO;
import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.procedure.SpUpdPrintCount;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.reportservice.source.SOReportService;
import com.galdenix.bee.ui.abstraction.DeOForm;
import com.galdenix.bee.ui.abstraction.LastPricePanel;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.abstraction.SOForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.factory.LastPricePanelFactory;
import com.galdenix.bee.ui.factory.form.DeOFormFactory;
import com.galdenix.bee.ui.factory.form.RcvFormFactory;
import com.galdenix.bee.ui.factory.memorized.MemorizedAction;
import com.galdenix.bee.ui.factory.memorized.MemorizedEnum;
import com.galdenix.bee.ui.factory.memorized.MemorizedUtil;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.POSNavigationEvent;
import com.galdenix.bee.ui.listener.PostDPEvent;
import com.galdenix.bee.ui.listener.SaleItemHintFilter;
import com.galdenix.bee.ui.myswing.BtnBukaSO;
import com.galdenix.bee.ui.myswing.BtnRefresh;
import com.galdenix.bee.ui.myswing.BtnTutupSO;
import com.galdenix.bee.ui.myswing.CrcChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.DateCellEditor;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JCurrency;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.JTotal;
import com.galdenix.bee.ui.myswing.PikBillto;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikShipto;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.bee.ui.util.DPUtil;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.bee.ui.util.TransactionValidator;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.util.ChangeTracker;
import com.galdenix.lib.util.ToolbarBTransStateChecker;
import com.galdenix.lib.util.ToolbarBTransStateCheckerFactory;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;
import com.borland.dbswing.Res;
import com.borland.dbswing.TableMaskCellEditor;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.text.DateFormatter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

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
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SOForm lets other forms drive this frame, and JBToolbarMediator lets the toolbar call the same
 * do* methods. PropertyChangeListener receives state, customer-picker and itemid changes.
 * ActionListener serves both the warehouse combo and the history menu item. EventSubscriber
 * receives the PostDPEvent from the receipt form opened by editDP. CurrencyGetter lets the PID
 * entry dialog read this order's currency.
 */
public class FrmSO extends javax.swing.JInternalFrame implements SOForm, PropertyChangeListener, ActionListener,
        JBToolbarMediator, ResourceGetter,
        EventSubscriber<PostDPEvent>, CurrencyGetter {

    /**
     * Shared by every instance. MemorizedAction also receives it, so its messages appear under
     * this class's logger.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmSO.class);
    /**
     * Authorization object code for most rights checked on this form: open, reopen, close, draft,
     * discount, tax-included, ship-to and bill-to editing, and print. The toolbar switches to
     * another code only when the form is built with alwaysTaxed.
     */
    private static final String OBJID = "815002";
    /**
     * Object code whose NEW right btnRefresh1ActionPerformed requires before it opens a
     * delivery-order form for this order.
     */
    private static final String OBJID_DEO = "815003";
    /**
     * Multiplied by xOffset and yOffset in initSO to place the frame. A count of 3, for example,
     * gives location (30, 30), and a count of 0 puts the frame at the top-left.
     */
    private static int openFrameCount = 0;
    private static final int xOffset = 10, yOffset = 10;
    /**
     * Alt+C. InitShortcut binds it to cancel the edit and empty the rows. The false argument makes
     * the stroke fire on key press, not on release.
     */
    private final KeyStroke skAltC = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_C,
            KeyEvent.ALT_MASK, false);
    /**
     * Alt+0. InitShortcut binds it to move focus to the item grid.
     */
    private final KeyStroke skAlt0 = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_0,
            KeyEvent.ALT_MASK, false);
    /**
     * Holds the master (SO) and detail (SOD) datasets that every bound control uses. initSO
     * creates it when no transaction is passed in, and it must exist before initComponents binds
     * the controls to it.
     */
    private SOTrans sotrans = null;
    /**
     * Form mode. 0 is idle, 1 is new and 2 is editing, matching the NEW/UPD choice made in
     * ExitForm and initializeDP. Every change runs propertyChange, which re-enables panels and
     * toolbar buttons.
     */
    public BdbState state = new BdbState();
    public int lastrow, lastrowdetail;
    /**
     * When true, initSO numbers the order from the NCOUNT_SOTAX counter and marks the transaction
     * always taxed. The toolbar then uses its own object code, and doOpen and the delivery-order
     * factory receive the flag.
     */
    public boolean alwaysTaxed = false;
    private final Stock stock = BTableProvider.createTable(Stock.class);
    /**
     * The unit last returned by ItemList.UnitScroll for the plus/minus keys. A null result leaves
     * the Unit cell unchanged.
     */
    private String newunit = null;
    /**
     * PID table whose rows emptyOtherDataSetRows clears together with rekap after a reopen and on
     * doNew.
     */
    private final Pid pid = BTableProvider.createTable(Pid.class);
    /**
     * Dataset shown in the PID Rekap tab. jButton3 fills it from the detail rows, its note column
     * is bound to the text area, and emptyOtherDataSetRows clears it.
     */
    private final Rekap rekap = BTableProvider.createTable(Rekap.class);
    /**
     * Set only by fromStock, which then switches the form to new mode.
     */
    private boolean isFromStock = false;
    private final QueryDataSet dsBukaSO = new QueryDataSet();
    /**
     * Last-price panel for the current item, customer and warehouse. viewLastPrice refreshes it,
     * and only when SHOW_HISTORY is on.
     */
    private final LastPricePanel panel = LastPricePanelFactory.createLastPricePanel();
    /**
     * Separate top-level window that hosts the last-price panel. Because it does not close with
     * the frame, closing, losing focus and every state change hide it explicitly.
     */
    private final JWindow window = new JWindow();
    /**
     * printJasperInvoice replaces this on every Jasper print, so it only ever holds the latest
     * print.
     */
    private JasperPrint jasperPrint;
    /**
     * printJasperInvoice reloads this from the jrxml file each time before it sets the query.
     */
    private JasperDesign jasperDesign;
    /**
     * Toolbar button that either reopens or closes the order. refreshLabel sets its caption and
     * icon, its listener picks the action by comparing the caption with localized texts, and
     * propertyChange enables it only in edit mode.
     */
    private JButton btnOpenClose;
    /**
     * PRICE_EDIT right, read once when the form is built. It decides whether the listprice column
     * of the detail grid is editable.
     */
    private final boolean PRICE_EDIT = BAuthMgr.getDefault().getAuth(OBJID, "PRICE_EDIT");
    /**
     * The warehouse combo seen first by actionPerformed, kept so later events report its key value
     * as the transaction's last warehouse.
     */
    private JCboWh whCellEditor;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Registry switch for the last-price popup; it defaults to false when the key is absent. When
     * off, viewLastPrice returns at once.
     */
    private final boolean SHOW_HISTORY = Reg.getInstance().getValueBooleanDefaultFalse("SHOW_HISTORY");
    /**
     * When true, printJasperInvoice asks how many empty rows to add to the invoice.
     */
    private final boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
    /**
     * Empty-row count used when the prompt is off or is cancelled. It is passed to
     * MapSourceFactory as the fourth argument.
     */
    private final int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");
    /**
     * DP rows shown in the Uang Muka tab. They are rebuilt from sotrans's DP list after every load
     * or reopen and after a posted receipt, and at save they are handed to the receipt child.
     */
    private final DPTransBL dp = new DPTransBL();
    /**
     * Receipt transaction that initializeDP attaches as a child of sotrans for the current save.
     * It is reset to null at the start of each save, and its processAfterParent reads itself back
     * through the getter.
     */
    private RcvTrans rcvDPTrans;
    /**
     * Listens for itemid changes on the detail rows and offers PID selection and the
     * duplicate-item check.
     */
    private final SODAdapter sadap = new SODAdapter();
    /**
     * The table popup's Sort By submenu, captured by JTableSoDAdapter. It stays null until the
     * grid first gets a popup, so setEnabledSort checks for null.
     */
    private JMenu jMenuSort;    
    /*Variable untuk membuat print yang bisa diakses dari button print, 
     and setelah seave baru print*/
    private boolean checkPrintOnStNONE = false; //Untuk print
    /**
     * Set by save just before it switches to idle, so that transition enables Edit and Print
     * without setting checkPrintOnStNONE. The transition clears it again.
     */
    private boolean isStNONEAfterSave = false; 
    /**
     * Set while in mode 2, so the next idle transition knows an order was being edited and can
     * enable Edit and Print.
     */
    private boolean isStEDIT = false;    
    /**
     * Whether typed keys reach the master discount field. It starts true. Without the DISC_MASTER
     * right it is set false, becomes true after approval, and goes false again whenever the field
     * loses focus.
     */
    private boolean editDiscMaster = true;

    /**
     * Builds a plain order with a new SOTrans. The tax counter is not used.
     */
    public FrmSO() {
        initSO();
    }

    /**
     * Reuses the given transaction. initSO keeps it because sotrans is already non-null when it
     * runs.
     */
    public FrmSO(SOTrans sotrans) {
        this.sotrans = sotrans;
        initSO();
    }

    /**
     * The flag must be set before initSO, because initSO reads it to choose the number counter and
     * the toolbar object code.
     */
    public FrmSO(boolean istaxed) {
        this.alwaysTaxed = istaxed;
        initSO();
    }

    /**
     * Writes straight into the master custid column of the current row, so a master row must
     * exist, as after doNew or a load.
     */
    public void setCustID(String custid) {
        sotrans.getDataSetMaster().setString("custid", custid);
    }

    /**
     * Passes the object code and the current mode to the transaction. checkIsLocked needs them to
     * judge the lock, so doSaveData and doVoid call this first.
     */
    private void initLockTrans() {
        sotrans.setOBJID(OBJID);
        sotrans.setState(state.getState());
    }

    /**
     * The order of steps matters. sotrans must exist before initComponents binds controls to it,
     * and the currency handler is set on the SO master so a currency change recounts and resets
     * detail table 0. Listeners on state, the customer picker and itemid are added after the UI
     * exists. state.setState(BdbState.stNONE) then starts the form in idle mode.
     */
    private void initSO() {
        // A transaction passed to the constructor is kept. Otherwise one is created, numbered from
        // the tax counter when alwaysTaxed is set.
        if (sotrans == null) {
            if (alwaysTaxed) {
                this.sotrans = new SOTrans(Reg.getInstance().getValueString("NCOUNT_SOTAX"));
                this.sotrans.setAlwaysTaxed(true);
            } else {
                this.sotrans = new SOTrans();
            }
        }
        // The handler counts and resets the same detail table, and receives this frame as its
        // parent.
        CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
        crcHandler.setParent(this);
        crcHandler.setListTobeCounted(sotrans.getBTableDetail(0));
        crcHandler.setListTobeReseted(sotrans.getBTableDetail(0));
        ((SO) sotrans.getBTableMaster()).setCrcHandler(crcHandler);
        // Cascades new frames by the shared count; with count 2 the frame opens at (20, 20).
        this.setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
        initComponents();
        initLang();
        // Grid column 1 is forced to upper case as it is typed.
        jBdbTable1.setUpperCaseColumn(new int[]{1});
        // Each time the grid is given a new popup, JTableSoDAdapter trims it and adds the history
        // item.
        jBdbTable1.addPropertyChangeListener("componentPopupMenu", new JTableSoDAdapter());
        jBdbTable1.getTableHeader().setReorderingAllowed(false);
        // Header dragging and built-in column sorting are off. Sorting is offered only through the
        // trimmed Sort By submenu.
        jBdbTable1.setColumnSortEnabled(false);

        //authenticate dulu coyyy
        if (!BAuthMgr.getDefault().getAuth(OBJID, "DISC_MASTER")) {
            jTotal1.getJdbDiscExp().setEnablePopupMenu(false);
            editDiscMaster = false;
            discMaster();
        }

        // Must follow initComponents, because it configures the detail dataset the grid is already
        // showing.
        initTable();
        initMnemonic();
        jBToolbar1.setState(state);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableRefresh(false);
        // Taxed orders are checked against their own toolbar object code, so their rights are
        // granted separately from OBJID.
        if (alwaysTaxed) {
            jBToolbar1.setObjid("815008");
        } else {
            jBToolbar1.setObjid(OBJID);
        }
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setMediator(this);
        // The PID panel is enabled only when the PID_ENABLED registry switch is on; initPanel
        // applies the same rule to its tab.
        panPID.setEnabled(Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED"));
        // From here on, every state change runs propertyChange.
        state.addPropertyChangeListener("state", this);
        // Starts with all panels locked, before any order is loaded.
        initPanel(false);
        InitShortcut();
        // A fresh transaction gets the current date and time as its requested time.
        sotrans.getDataSetMaster().setTimestamp("reqdtime", BHelp.getCurrentDateTime());
        chkIsTaxed.setEnabled(false);
        // Delivery-order generation stays off until a save or load turns it on.
        setEnabledDeO(false);
        initPopUpWindow();
        jBStatusbar1.setDataSet(sotrans.getDataSetMaster());
        initExpandToolbar();
        initExpandComponent();
        state.setState(BdbState.stNONE);
        // Choosing a customer fires pickerkey, and propertyChange then points the bill-to and
        // ship-to pickers at that customer.
        pikCust1.addPropertyChangeListener("pickerkey", this);
        ((SOD) sotrans.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
        ((SOD) sotrans.getDetail()).addPropertyChangeListener("itemid", this);
        ((SOD) sotrans.getDetail()).addPropertyChangeListener("itemid", sadap);
        // Overrides the preferred 875x510 set in initComponents and the size chosen by pack.
        this.setSize(970, 550);
        TextUtil.setIDDocumentFilter(jdbTextField1);
        // The tax-included checkbox is shown only when TAXINC_ENB is on. initPanel decides
        // separately whether it is editable.
        setVisibleTaxInc(Reg.getInstance().getValueBooleanDefaultFalse("TAXINC_ENB"));
        jBToolbar1.setEnableSaveDraft(false);
    }
    
    private void initExpandComponent(){
        // The memorized-transaction button gets this form, the logger, the shared state and
        // sotrans, passed twice, so it can save or load memorized orders into this form.
        MemorizedUtil.createToolbarButton(jBToolbar1, 
                            new MemorizedAction(this, 
                                                FrmSO.logger, 
                                                MemorizedEnum.MODE_SO,
                                                this.state, 
                                                this.sotrans, 
                                                this.sotrans));
        // Draft checkbox bound to isdraft; shown in the toolbar's extra area instead of the master
        // panel.
        jBToolbar1.addExpandComponent(chkIsDraft);
    }

    private void initExpandToolbar() {
        // Starts with the reopen caption and icon. refreshLabel switches both as the order's
        // active flag changes.
        btnOpenClose = new JButton(getResourcesUI("btn.bukaorder"), btnBukaSO1.getIcon());
        btnOpenClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Chooses the action by the current caption. A click does nothing unless the
                // caption equals one of the two localized texts.
                if (btnOpenClose.getText().equals(getResourcesUI("btn.bukaorder"))) {
                    openSO();
                } else if (btnOpenClose.getText().equals(getResourcesUI("btn.tutuporder"))) {
                    closeSO();
                }
            }
        });

        jBToolbar1.addExpandButton(btnOpenClose);

    }

    private void initPopUpWindow() {
        // Fixed screen bounds, 680x200 at (330, 550), which do not follow the frame when it moves.
        window.setBounds(330, 550, 680, 200);
        window.getContentPane().add(panel);
    }

    /**
     * Toggles the type combo and the create-delivery-order button together.
     */
    private void setEnabledDeO(boolean status) {
        cboGenType.setEnabled(status);
        btnRefresh1.setEnabled(status);
    }

    /**
     * Both bindings use WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so they fire from whichever control
     * inside this frame has focus.
     */
    private void InitShortcut() {
        Action skaltC = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                // Like doCancel, but it also empties all rows and leaves delivery-order generation
                // as it was.
                sotrans.Cancel();
                sotrans.emptyAllRows();
                jBToolbar1.setState(state);
                state.setState(BdbState.stNONE);
            }
        };
        this.getRootPane().getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAltC, "ALT+C");
        this.getRootPane().getActionMap().put("ALT+C", skaltC);

        Action skalt0 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                  jBdbTable1.requestFocus();
            }
        };
        this.getRootPane().getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAlt0, "ALT+0");
        this.getRootPane().getActionMap().put("ALT+0", skalt0);
    }

    /**
     * Enables or disables the tabs, the grid, the void button and the totals panel together. The
     * PID tab follows PID_ENABLED either way. The order number is editable only in new mode with
     * AUTONO_LOCK off. Tax-included editing needs enabled, SALE_TAXINC_RO off (it defaults to
     * true) and the TAXINC right.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledJTabbedPane(tabMaster, enabled);
        BUtil.setEnabledJTabbedPane(tabDetail, enabled);
        tabDetail.setEnabledAt(1, Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED"));
        BUtil.setEnabledJScrollPane(jScrollPane1, enabled);
        jBToolbar1.setEnableVoid(enabled);
        BUtil.setEnabledPanel(jPanel2, enabled);      
        // New mode also enables the Sort By submenu, when it has been found.
        if (state.getState() == BdbState.stNEW) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
            setEnabledSort(true);
        } else {
            jdbTextField1.setEditable(false);
        }
        // With enabled=true, SALE_TAXINC_RO absent (read as true) leaves the checkbox disabled
        // even for users who hold the TAXINC right.
        setEnableTaxInc(enabled && !Reg.getInstance().getValueBooleanDefaultTrue("SALE_TAXINC_RO") && BAuthMgr.getDefault().getAuth(OBJID, "TAXINC"));
    }

    /**
     * Hides every detail column first, then shows only those named here or by
     * UIMgr.setDataSetDetailTrans. A column added to the dataset later therefore stays hidden
     * until it is made visible explicitly.
     */
    private void initTable() {
        // Appending a row puts focus on grid column 1. openTrans changes this to the Kode column.
        jBdbTable1.setAppendFocusColumn(1);
        JBDatePicker jbdatepic = new JBDatePicker();
        jbdatepic.setEnableRightClick(true);
        DataSet ds = sotrans.getDataSetDetail();
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
        }

        // Price editing follows the PRICE_EDIT right, and discount editing is blocked when
        // SO_DISC_LOCK is on.
        ds.getColumn("listprice").setEditable(PRICE_EDIT);
        ds.getColumn("discexp").setEditable(!Reg.getInstance().getValueBoolean("SO_DISC_LOCK"));
        ds.getColumn("sodno").setVisible(1);
        ds.getColumn("sodno").setEditable(false);
        ds.getColumn("sodno").setWidth(2);
        ds.getColumn("reqdate").setVisible(1);
        // The request date uses the shared date picker, which has its right-click menu enabled.
        ds.getColumn("reqdate").setItemEditor(new DateCellEditor(jbdatepic));
        ds.getColumn("reqdate").setFormatter(new DateFormatter());
        HashMap<String, JComponent> map = new HashMap<String, JComponent>();
        // itemid, deptid and prjid are handed to UIMgr with the grid as their host component and a
        // SaleItemHintFilter for item hints.
        map.put("itemid", jBdbTable1);
        map.put("deptid", jBdbTable1);
        map.put("prjid", jBdbTable1);
        UIMgr.setDataSetDetailTrans(ds, map, FrmSO.this, new SaleItemHintFilter());
        // Ties the item lookup to the SOForm dialog, the same dialog F1 fetches in
        // jBdbTable1KeyPressed.
        DialogFactoryUtil.setColumnItemDialog(ds, SOForm.class);

        ds.getColumn("qtydodesc").setVisible(1);
        ds.getColumn("qtydodesc").setWidth(8);
        ds.getColumn("qtydodesc").setEditable(false);
        ds.getColumn("sodnote").setVisible(1);
        ds.getColumn("sodnote").setWidth(10);
        // Warehouse is hidden by default; the Gd plus/minus key path still changes it on the
        // current row.
        ds.getColumn("whid").setVisible(0);

        // Replaces the discexp editor with one that asks for DISC approval before each edit.
        putAuthenticationOnDiscDetail(ds);
    }

    /**
     * Tab mnemonics follow tab order: master 0..2 are M, A, O and detail 0..1 are I, P.
     */
    private void initMnemonic() {
        chkIsDraft.setMnemonic(KeyEvent.VK_D);
        tabMaster.setMnemonicAt(0, KeyEvent.VK_M);
        tabMaster.setMnemonicAt(1, KeyEvent.VK_A);
        tabMaster.setMnemonicAt(2, KeyEvent.VK_O);
        tabDetail.setMnemonicAt(0, KeyEvent.VK_I); // item
        tabDetail.setMnemonicAt(1, KeyEvent.VK_P); // pid
    }

    private void setVisibleTaxInc(boolean visible) {
        chkTaxInc.setVisible(visible);
    }

    private void setEnableTaxInc(boolean enable) {
        chkTaxInc.setEnabled(enable);
    }

    /**
     * Loads only the header first, so the OPN right can be checked against the order's own date
     * before the full transaction is loaded. A cancelled dialog returns a null id and leaves the
     * form untouched. Like OpenSO, this path rebuilds the DP rows; unlike it, it does not start
     * the change tracker.
     */
    public void openTrans(String sono) {
        if (sono != null && sono.length() > 0) {
            try {
                SO h = BTableProvider.createTable(SO.class);
                h.LoadID(sono);

                DlgAuth dlgAuth = DlgAuth.getInstance();
                dlgAuth.showAuth(getResourcesUI("open"), OBJID, "OPN", h.getDataSet().getDate("sodate"));
                String lret = dlgAuth.getSelectedID();
                if (lret == null) {
                    return;
                }

                sotrans.LoadID(sono);
                DPUtil.create().generateDPRow(sotrans.getDPTransList().getDataSet(), dp.getDataSet());
                state.setState(BdbState.stEDIT);
                refreshLabel();
                setEnabledDeO(true);
                // After a load, Enter-appended rows put focus on the column captioned Kode.
                jBdbTable1.setAppendFocusColumn(jBdbTable1.getColumnIndex("Kode"));
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }

    /**
     * Needs REOPN approval and a Yes answer. After ReOpen_SO the order is reloaded
     * by its SONo and its DP rows are rebuilt. The cursor is restored in finally even on failure,
     * and PID and rekap data are cleared afterward whether or not the reopen worked.
     */
    private void openSO() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "REOPN");
        String lret = dlgAuth.getSelectedID();
        if (lret == null) {
            return;
        }
        int opt = UIMgr.YesNo(getResourcesUI("conf.bukaso"));
        if (opt != JOptionPane.YES_OPTION) {
            return;
        }

        try {
            ScreenManager.setCursorThinking(this);
            sotrans.ReOpen_SO();
            UIMgr.showMessageDialog(getResourcesUI("ok.bukaso"), this);
            sotrans.LoadID(sotrans.getDataSetMaster().getString("SONo"));
            DPUtil.create().generateDPRow(sotrans.getDPTransList().getDataSet(), dp.getDataSet());
            refreshLabel();
        } catch (Exception e) {
            UIMgr.showErrorDialog(getResourcesUI("ex.bukaso"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
        emptyOtherDataSetRows();
    }

    /**
     * Needs CLOSE approval and confirmation. The form drops to idle before the reload, so
     * refreshLabel then runs in mode 0 and disables delivery-order generation.
     */
    private void closeSO() {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID, "CLOSE");
        String lret = dlgAuth.getSelectedID();
        if (lret == null) {
            return;
        }

        int opt = UIMgr.YesNo(getResourcesUI("conf.tutupso"));
        if (opt != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            ScreenManager.setCursorThinking(this);
            sotrans.Close_SO();
            UIMgr.showMessageDialog(getResourcesUI("ok.tutupso"), this);
            state.setState(BdbState.stNONE);
            sotrans.LoadID(sotrans.getDataSetMaster().getString("SONo"));
            refreshLabel();
        } catch (Exception e) {
            UIMgr.showErrorDialog(getResourcesUI("ex.tutupso"), e, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }

    }

    /**
     * Allows a single DP only. One row whose first cell holds text blocks a second, while a single
     * row with an empty or null first cell passes. Orders on cash terms (termtype C) are refused
     * as well. Every refusal shows a message and returns false.
     */
    private boolean validateAddDP() {
        if (tableDP.getRowCount() == 1) {
            if (tableDP.getValueAt(0, 0) != null) {
                if (tableDP.getValueAt(0, 0).toString().length() > 0) {
                    UIMgr.showMessageDialog(getResourcesUI("msg.onedp"), this);
                    return false;
                }
            }
        }

        if (sotrans.getDataSetMaster().getString("termtype").equalsIgnoreCase("C")) {
            UIMgr.showMessageDialog("Termin cash tidak perlu buat DP !", this);
            return false;
        }

        return true;
    }

    private void generateDownPayment() {
        // The validation result is passed into DPUtil rather than used to stop here, so generateDP
        // itself decides what a false result means for the dp rows.
        DPUtil.create().generateDP(validateAddDP(), dp.getDataSet(), sotrans, sotrans.getDataSetMaster().getString("custid"), 3);
    }

    /**
     * Opens the receipt form in DP mode only for a DP that already has a paidno. The form
     * subscribes to PostDPEvent before opening it, so onEvent can rebuild the DP rows once that
     * receipt is posted.
     */
    private void editDP() {
        if (!sotrans.getDPList().getDataSet().isNull("paidno")) {
            EventBus.subscribe(PostDPEvent.class, this);

            RcvForm frmRcv = RcvFormFactory.getDefault().createRcvForm(FrmRcv.RCV_MODE.RCV_DP);
            ScreenManager.getMainFrame().addInternalFrame(frmRcv.getFormComponent());
            frmRcv.doEdit(sotrans.getDPList().getDataSet().getString("paidno"));
        }
    }

    /**
     * Builds every widget and binds the data-aware controls to sotrans's master and detail, rekap
     * and dp, so sotrans must already be set. Captions written here are replaced by initLang right
     * afterward.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        jPanel9 = new JPanel();
        btnBukaSO1 = new BtnBukaSO();
        btnTutupSO1 = new BtnTutupSO();
        chkIsDraft = new JdbCheckBox();
        jPanel6 = new JPanel();
        jBToolbar1 = new JBToolbar();
        jLabel8 = new JLabel();
        jPanel4 = new JPanel();
        tabDetail = new JTabbedPane();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        panPID = new JPanel();
        jScrollPane4 = new JScrollPane();
        jBdbTable3 = new JBdbTable();
        jPanel10 = new JPanel();
        jButton3 = new JButton();
        jScrollPane8 = new JScrollPane();
        jdbTextArea4 = new JdbTextArea();
        tabDP = new JPanel();
        jScrollPane2 = new JScrollPane();
        tableDP = new JBdbTable();
        jPanel11 = new JPanel();
        btnDP = new JButton();
        btnHapusDP = new JButton();
        tabMaster = new JTabbedPane();
        panMaster = new JPanel();
        jPanel5 = new JPanel();
        jLabel3 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jLabel4 = new JLabel();
        jBDatePicker2 = new JBDatePicker();
        jPanel7 = new JPanel();
        jLabel11 = new JLabel();
        pikCust1 = new PikCust();
        jLabel9 = new JLabel();
        jCurrency1 = new JCurrency();
        chkIsTaxed = new JdbCheckBox();
        chkTaxInc = new JdbCheckBox();
        jPanel8 = new JPanel();
        jLabel22 = new JLabel();
        pikSrep1 = new PikSrep();
        jLabel1 = new JLabel();
        txtVDocNo = new JdbTextField();
        jLabel7 = new JLabel();
        panAddress = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel16 = new JdbLabel();
        jdbLabel15 = new JdbLabel();
        pikShipto1 = new PikShipto();
        pikBillto1 = new PikBillto();
        panGenerate = new JPanel();
        cboGenType = new JComboBox<>();
        jLabel6 = new JLabel();
        btnRefresh1 = new BtnRefresh();
        jPanel2 = new JPanel();
        jNoteBranch1 = new JNoteBranch();
        jTotal1 = new JTotal();
        jBStatusbar1 = new JBStatusbar();

        // btnOpenClose and refreshLabel reuse these two buttons' icons.
        btnBukaSO1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/bukaorder.png"))); // NOI18N
        btnBukaSO1.setText("Buka Order");
        btnBukaSO1.setFont(new Font("Dialog", 1, 11));
        btnBukaSO1.setPreferredSize(new Dimension(120, 20));
        btnBukaSO1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBukaSO1ActionPerformed(evt);
            }
        });

        btnTutupSO1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/tutuporder.png"))); // NOI18N
        btnTutupSO1.setText("Tutup Order");
        btnTutupSO1.setFont(new Font("Dialog", 1, 11));
        btnTutupSO1.setPreferredSize(new Dimension(120, 20));
        btnTutupSO1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnTutupSO1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .add(btnBukaSO1, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnTutupSO1, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(508, Short.MAX_VALUE))
        );
        jPanel9Layout.linkSize(new Component[] {btnBukaSO1, btnTutupSO1}, GroupLayout.HORIZONTAL);

        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .add(27, 27, 27)
                .add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel9Layout.createSequentialGroup()
                        .add(btnBukaSO1, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .add(jPanel9Layout.createSequentialGroup()
                        .add(btnTutupSO1, GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE)
                        .addContainerGap(27, Short.MAX_VALUE)))
            )
        );

        // Bound to the master isdraft column. propertyChange enables it only in new mode, or in
        // edit mode while the order is still a draft.
        chkIsDraft.setBackground(new Color(204, 204, 204));
        chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        chkIsDraft.setColumnName("isdraft");
        chkIsDraft.setDataSet(sotrans.getDataSetMaster()
        );
        chkIsDraft.setFont(new Font("Dialog", 1, 11));
        chkIsDraft.setMargin(new Insets(0, 0, 0, 0));
        chkIsDraft.setOpaque(false);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Order Penjualan | Penjualan");
        setPreferredSize(new Dimension(875, 510));
        // Closing goes through ExitForm, which decides, by setting the default close operation,
        // whether the frame is disposed or stays open.
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
            public void internalFrameClosing(InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameClosed(InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
            }
            public void internalFrameIconified(InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }
            public void internalFrameActivated(InternalFrameEvent evt) {
            }
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }
        });

        // Lets the user pick the print mode that siapkanReport reads: 0 prints the text report and
        // 1 the Jasper invoice.
        jBToolbar1.setEnableChoosePrintMode(true);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableRefresh(false);
        // Delete and refresh events are ignored; the remaining events route to the do* methods.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarPrintPerformed(evt);
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
        });

        jLabel8.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel8.setForeground(new Color(102, 102, 102));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("ORDER PENJUALAN");

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        tabDetail.setTabPlacement(JTabbedPane.BOTTOM);
        tabDetail.setFont(new Font("Dialog", 1, 11));

        // The main grid edits the detail rows directly. Clicks publish the row, focus loss hides
        // the price popup, and keys run the shortcut handlers.
        jBdbTable1.setDataSet(sotrans.getDataSetDetail());
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jBdbTable1FocusLost(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                jBdbTable1KeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        tabDetail.addTab("Item", jScrollPane1);

        jScrollPane4.setBackground(new Color(255, 255, 255));
        jScrollPane4.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Shows the rekap dataset filled by the Rekap PID button. The text area below edits that
        // dataset's note column.
        jBdbTable3.setDataSet(rekap.getDataSet());
        jScrollPane4.setViewportView(jBdbTable3);

        jPanel10.setBackground(new Color(255, 255, 255));

        jButton3.setFont(new Font("Dialog", 1, 11));
        jButton3.setText("Rekap PID");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jdbTextArea4.setColumns(20);
        jdbTextArea4.setRows(5);
        jdbTextArea4.setColumnName("note");
        jdbTextArea4.setDataSet(rekap.getDataSet());
        jScrollPane8.setViewportView(jdbTextArea4);

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel10Layout.createSequentialGroup()
                .add(jButton3)
                .add(7, 7, 7)
                .add(jScrollPane8, GroupLayout.DEFAULT_SIZE, 749, Short.MAX_VALUE))
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jScrollPane8, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
            .add(jPanel10Layout.createSequentialGroup()
                .add(jButton3)
                .addContainerGap())
        );

        GroupLayout panPIDLayout = new GroupLayout(panPID);
        panPID.setLayout(panPIDLayout);
        panPIDLayout.setHorizontalGroup(
            panPIDLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 854, Short.MAX_VALUE)
        );
        panPIDLayout.setVerticalGroup(
            panPIDLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, panPIDLayout.createSequentialGroup()
                .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        tabDetail.addTab("PID Rekap", panPID);

        // Shows the dp rows. A double-click or Enter opens the receipt of a paid DP.
        tableDP.setDataSet(dp.getDataSet());
        tableDP.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tableDPMouseClicked(evt);
            }
        });
        tableDP.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tableDPKeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(tableDP);

        jPanel11.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 3));

        btnDP.setMnemonic('D');
        btnDP.setText("Buat DP");
        btnDP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDPActionPerformed(evt);
            }
        });
        jPanel11.add(btnDP);

        btnHapusDP.setMnemonic('H');
        btnHapusDP.setText("Hapus DP");
        btnHapusDP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnHapusDPActionPerformed(evt);
            }
        });
        jPanel11.add(btnHapusDP);

        GroupLayout tabDPLayout = new GroupLayout(tabDP);
        tabDP.setLayout(tabDPLayout);
        tabDPLayout.setHorizontalGroup(
            tabDPLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11, GroupLayout.DEFAULT_SIZE, 854, Short.MAX_VALUE)
            .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 854, Short.MAX_VALUE)
        );
        tabDPLayout.setVerticalGroup(
            tabDPLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, tabDPLayout.createSequentialGroup()
                .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 56, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        tabDetail.addTab("Uang Muka", tabDP);

        tabMaster.setBackground(new Color(255, 255, 255));
        tabMaster.setFont(new Font("Dialog", 1, 11));

        jPanel5.setBackground(new Color(204, 204, 204));
        jPanel5.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Nomor Order:");

        jdbTextField1.setColumnName("sono");
        jdbTextField1.setDataSet(sotrans.getDataSetMaster()
        );

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Tanggal:");

        jBDatePicker2.setColumnName("sodate");
        jBDatePicker2.setDataSet(sotrans.getDataSetMaster()
        );

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jBDatePicker2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, 118, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(jBDatePicker2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel7.setBackground(new Color(204, 204, 204));
        jPanel7.setOpaque(false);

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Customer:");

        pikCust1.setColumnName("custid");
        pikCust1.setDataSet(sotrans.getDataSetMaster()
        );
        pikCust1.setOpaque(false);

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Mata Uang:");

        jCurrency1.setBackground(new Color(255, 255, 255));
        jCurrency1.setDataSet(sotrans.getDataSetMaster()
        );
        jCurrency1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jCurrency1.setOpaque(false);

        chkIsTaxed.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsTaxed.setMnemonic('j');
        chkIsTaxed.setText("Pajak");
        chkIsTaxed.setColumnName("istaxed");
        chkIsTaxed.setDataSet(sotrans.getDataSetMaster()
        );
        chkIsTaxed.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkIsTaxed.setMargin(new Insets(0, 0, 0, 0));
        chkIsTaxed.setOpaque(false);

        chkTaxInc.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkTaxInc.setMnemonic('H');
        chkTaxInc.setText("Harga Termasuk Pajak");
        chkTaxInc.setColumnName("taxinc");
        chkTaxInc.setDataSet(sotrans.getDataSetMaster()
        );
        chkTaxInc.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkTaxInc.setMargin(new Insets(0, 0, 0, 0));
        chkTaxInc.setOpaque(false);

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel11)
                    .add(jLabel9))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel7Layout.createSequentialGroup()
                        .add(chkIsTaxed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(chkTaxInc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(pikCust1, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                    .add(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel11)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel9)
                    .add(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(chkIsTaxed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(chkTaxInc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel8.setBackground(new Color(204, 204, 204));
        jPanel8.setOpaque(false);

        jLabel22.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel22.setText("SalesRep:");

        pikSrep1.setColumnName("srepid");
        pikSrep1.setDataSet(sotrans.getDataSetMaster()
        );
        pikSrep1.setOpaque(false);

        jLabel1.setFont(new Font("Dialog", 3, 11)); // NOI18N
        jLabel1.setForeground(new Color(0, 0, 0));
        jLabel1.setHorizontalAlignment(SwingConstants.LEFT);

        txtVDocNo.setColumns(7);
        txtVDocNo.setColumnName("docno");
        txtVDocNo.setDataSet(sotrans.getDataSetMaster()
        );

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Referensi:");

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel8Layout.createSequentialGroup()
                        .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, jLabel22)
                            .add(GroupLayout.TRAILING, jLabel7))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(txtVDocNo, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
                            .add(pikSrep1, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jPanel8Layout.createSequentialGroup()
                        .add(jLabel1, GroupLayout.PREFERRED_SIZE, 197, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    )
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel22)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7)
                    .add(txtVDocNo, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout panMasterLayout = new GroupLayout(panMaster);
        panMaster.setLayout(panMasterLayout);
        panMasterLayout.setHorizontalGroup(
            panMasterLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panMasterLayout.createSequentialGroup()
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panMasterLayout.setVerticalGroup(
            panMasterLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, panMasterLayout.createSequentialGroup()
                .add(panMasterLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        tabMaster.addTab("Master", panMaster);

        jdbLabel16.setText("Alamat Pengiriman:");
        jdbLabel16.setFont(new Font("Bitstream Vera Sans", 0, 11));


        jdbLabel15.setText("Alamat Penagihan:");
        jdbLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));


        pikShipto1.setColumnName("shipto");
        pikShipto1.setDataSet(sotrans.getDataSetMaster());


        pikBillto1.setColumnName("billto");
        pikBillto1.setDataSet(sotrans.getDataSetMaster());


        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikShipto1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikBillto1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(108, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jdbLabel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(pikBillto1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikShipto1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout panAddressLayout = new GroupLayout(panAddress);
        panAddress.setLayout(panAddressLayout);
        panAddressLayout.setHorizontalGroup(
            panAddressLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, panAddressLayout.createSequentialGroup()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(222, 222, 222))
        );
        panAddressLayout.setVerticalGroup(
            panAddressLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        tabMaster.addTab("Alamat", panAddress);

        cboGenType.setBackground(new Color(255, 255, 255));
        cboGenType.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Index order matters: btnRefresh1ActionPerformed treats 0 (Simple) as the plain
        // delivery-order form and 1 (Advance) as FrmGenDeO.
        cboGenType.setModel(new DefaultComboBoxModel<>(new String[] {"Simple", "Advance"}));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Tipe:");

        btnRefresh1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/buatpo.png"))); // NOI18N
        btnRefresh1.setText("Buat Order Pengiriman");
        btnRefresh1.setMargin(new Insets(2, 2, 2, 2));
        btnRefresh1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRefresh1ActionPerformed(evt);
            }
        });

        GroupLayout panGenerateLayout = new GroupLayout(panGenerate);
        panGenerate.setLayout(panGenerateLayout);
        panGenerateLayout.setHorizontalGroup(
            panGenerateLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panGenerateLayout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel6)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(cboGenType, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnRefresh1, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(515, Short.MAX_VALUE))
        );
        panGenerateLayout.setVerticalGroup(
            panGenerateLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panGenerateLayout.createSequentialGroup()
                .addContainerGap()
                .add(panGenerateLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(btnRefresh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(cboGenType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addContainerGap(71, Short.MAX_VALUE))
        );

        tabMaster.addTab("Buat Order Pengiriman", panGenerate);

        jPanel2.setBackground(new Color(204, 204, 204));

        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("sonote");
        jNoteBranch1.setDataSet(sotrans.getDataSetMaster()
        );


        // Maps the totals widget to the master's discount, freight, other-charge, tax and total
        // columns, so the widget shows whatever the transaction computes there.
        jTotal1.setColumnNameDiscAmt("discamt");
        jTotal1.setColumnNameDiscExp("discexp");
        jTotal1.setColumnNameFreight("freight");
        jTotal1.setColumnNameOthers("others");
        jTotal1.setColumnNameSubTotal("subtotal");
        jTotal1.setColumnNameTaxAmt("taxamt");
        jTotal1.setColumnNameTaxID("taxid");
        jTotal1.setColumnNameTotal("total");
        jTotal1.setDataSet(sotrans.getDataSetMaster()
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jTotal1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jNoteBranch1, GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)
                    .add(jTotal1, GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE))
                .addContainerGap())
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, tabDetail)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, tabMaster, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(tabMaster, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tabDetail, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(jLabel8))
                    .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel8)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );


        // The status bar follows the master row. initSO sets it again after the other setup.
        jBStatusbar1.setDataSet(sotrans.getDataSetMaster());


        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // initSO overrides the packed size afterwards with setSize(970, 550).
        pack();
    }

    private void tableDPKeyPressed(KeyEvent evt) {
        // Enter acts like a double-click on the DP row.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            editDP();
        }
    }

    /**
     * Only a left-button double-click opens the DP receipt; single clicks just select.
     */
    private void tableDPMouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1) {
            if (evt.getClickCount() == 2) {
                editDP();
            }
        }
    }

    private void btnDPActionPerformed(ActionEvent evt) {
        generateDownPayment();
    }

    private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        // Summarizes the current detail rows into the rekap dataset shown in the PID Rekap tab.
        rekap.RekapDetail(sotrans.getDataSetDetail());
    }//GEN-LAST:event_jButton3ActionPerformed

    private void formInternalFrameClosing(InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
        // The price window is a separate top-level window and would stay on screen after the frame
        // closed, so it is hidden first.
        hideLastPrice();
        ExitForm();
    }//GEN-LAST:event_formInternalFrameClosing

    private void jBdbTable1FocusLost(FocusEvent evt) {//GEN-FIRST:event_jBdbTable1FocusLost
        hideLastPrice();
    }//GEN-LAST:event_jBdbTable1FocusLost

    private void jBdbTable1KeyReleased(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyReleased
        // Runs on key release, after the selection has moved. Landing on the column captioned
        // harga shows the last-price popup, and any other column hides it.
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("harga")) {
                viewLastPrice();
            } else {
                hideLastPrice();
            }
        }
    }//GEN-LAST:event_jBdbTable1KeyReleased

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
        doPrint();
    }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

    /**
     * Asks only when the detail has rows and the form is in new or edit mode. Yes (0) needs NEW or
     * UPD approval for the order date and then saves, and the frame is disposed only when the save
     * returns the form to idle. No (1) disposes the frame and Cancel (2) keeps it open. Idle
     * or empty forms are disposed without asking.
     */
    private void ExitForm() {
        if (sotrans != null) {
            if ((sotrans.getDataSetDetail().getRowCount() > 0) && (state.getState() == BdbState.stNEW || state.getState() == BdbState.stEDIT)) {
                int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
                if (option == JOptionPane.YES_OPTION) {
                    this.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                    String acstype = state.getState() == BdbState.stNEW ? "NEW" : "UPD";
                    DlgAuth dlgAuth = DlgAuth.getInstance();
                    dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID, acstype, sotrans.getDataSetMaster().getDate("sodate"));
                    String lret = dlgAuth.getSelectedID();
                    if (lret == null) {
                        return;
                    }
                    doSave();
                    if (state.getState() == BdbState.stNONE) {
                        this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                    }
                } else if (option == JOptionPane.NO_OPTION) {
                    this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                } else if (option == JOptionPane.CANCEL_OPTION) {
                    this.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                }
            } else {
                this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
            }
        }
    }

    /**
     * Checks the toolbar print right, then initializes printing on the transaction. Printing is
     * refused while ChangeTracker reports unsaved changes for key SO:<sono> in edit mode, or in
     * idle after an edit. Mode 0 builds a text report from the SO_RPT and SOD_RPT registry
     * templates, with the detail as a subreport, and mode 1 prints the Jasper invoice. Either mode
     * then records the print.
     */
    public void siapkanReport() {
        if (!jBToolbar1.checkPrintAccess()) {
            return;
        }
        try {
            sotrans.initPrint();
            // && binds tighter than ||, so this reads as state 2, or state 0 with
            // checkPrintOnStNONE, combined with the change check. In state 0 right after a save,
            // checkPrintOnStNONE is false, so printing goes ahead.
            if ((state.getState() == BdbState.stEDIT || state.getState() == BdbState.stNONE && checkPrintOnStNONE) 
                   && ChangeTracker.getInstance().isChange("SO:" + sotrans.getDataSetMaster().getString("sono"))) {
                UIMgr.showMessageDialog(getResourcesUI("ex.savefirst"), this);
                return;
            }

            if (jBToolbar1.getPrintMode() == 0) {
                SOReportService rptservice = SOReportService.getDefault();
                rptservice.prepareDataSet(sotrans);

                // The template file name comes from the registry, and the data from the report
                // service's prepared detail for sotrans.
                BTextReport btrd = new BTextReport(BDM.getDefault(), "SOD_RPT",
                        Reg.getInstance().getValueString("SOD_RPT"), rptservice.getDataSetDetail(0, sotrans));

                BTextReport btrp = new BTextReport(BDM.getDefault(), "SO_RPT",
                        Reg.getInstance().getValueString("SO_RPT"), rptservice.getDataSetMaster(sotrans));

                // The detail report is attached as a subreport of the master before processing,
                // and Preview then shows the result.
                btrp.addSubReport(btrd);
                btrp.process();
                btrp.Preview();
            } else if (jBToolbar1.getPrintMode() == 1) {
                printJasperInvoice();
            }
            AddPrintCount();
        } catch (IllegalArgumentException ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, logger);
        }
    }

    /**
     * Records one more INV print for this order's number. Any exception is caught and dropped, so
     * printing continues regardless.
     */
    private void AddPrintCount() {
        try {
            SpUpdPrintCount spUpdPrintCount = SpUpdPrintCount.getInstance();
            spUpdPrintCount.execute("SO", sotrans.getDataSetMaster().getString("sono"), "INV");
        } catch (Exception e) {
        }
    }

    /**
     * Opens a delivery order for this order. It needs the NEW right on OBJID_DEO, and drafts are
     * refused with a message. When SODeO already has rows for this sono, the user must confirm
     * before another is made. Combo index 1 opens FrmGenDeO over the whole transaction, and index
     * 0 opens a new delivery-order form preselected to this sono.
     */
    private void btnRefresh1ActionPerformed(ActionEvent evt) {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(OBJID_DEO, "NEW");
        String lret = dlgAuth.getSelectedID();
        if (lret == null) {
            return;
        }

        if (sotrans.getDataSetMaster().getBoolean("isdraft")) {
            UIMgr.showMessageDialog(getResourcesUI("ex.draft"), this);
        } else {
            SODeO sodeo = BTableProvider.createTable(SODeO.class);
            try {
                // The sono is quoted with BHelp.QuoteSingle before it goes into the filter text. A
                // load failure is only logged, which leaves the row count at whatever the table
                // held.
                sodeo.Load(String.format("sono=%s", BHelp.QuoteSingle(sotrans.getDataSetMaster().getString("sono"))));
            } catch (Exception ex) {
                logger.error("", ex);
            }

            // Created before the branch is chosen, even when the Advance path ends up not using
            // it.
            DeOForm frmDeO = DeOFormFactory.getDefault().createDeOForm(this.alwaysTaxed);

            if (sodeo.getDataSet().getRowCount() > 0) {
                if (UIMgr.YesNo(getResourcesUI("conftitle.proses"), getResourcesUI("conf.proses")) == JOptionPane.YES_OPTION) {
                    if (cboGenType.getSelectedIndex() == 1) {
                        // FrmGenDeO receives the live transaction, not a copy of the number.
                        ScreenManager.getMainFrame().addInternalFrame(new FrmGenDeO(sotrans));
                    } else if (cboGenType.getSelectedIndex() == 0) {
                        ScreenManager.getMainFrame().addInternalFrame(frmDeO.getFormComponent());
                        // doNew must come before pilihSO so the order is selected into a fresh
                        // delivery-order transaction.
                        frmDeO.doNew();
                        frmDeO.pilihSO(sotrans.getDataSetMaster().getString("sono"));
                    }
                }
            } else {
                if (cboGenType.getSelectedIndex() == 1) {
                    ScreenManager.getMainFrame().addInternalFrame(new FrmGenDeO(sotrans));
                } else if (cboGenType.getSelectedIndex() == 0) {
                    ScreenManager.getMainFrame().addInternalFrame(frmDeO.getFormComponent());
                    frmDeO.doNew();
                    frmDeO.pilihSO(sotrans.getDataSetMaster().getString("sono"));
                }
            }
        }
    }

    private void btnTutupSO1ActionPerformed(ActionEvent evt) {
        closeSO();
    }

    private void btnBukaSO1ActionPerformed(ActionEvent evt) {
        openSO();
    }

    private void formInternalFrameClosed(InternalFrameEvent evt) {
        window.dispose();
    }

    private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {
        // Copies the current detail row into a DataRow and publishes it as a NEW
        // POSNavigationEvent for any subscriber on the event bus.
        DataRow dr = new DataRow(jBdbTable1.getDataSet());
        jBdbTable1.getDataSet().copyTo(dr);
        EventBus.publish(new POSNavigationEvent(dr, null, POSNavigationEvent.MODE.NEW));
    }

    protected JPopupMenu createPopupMenu() {
        JPopupMenu menu = new JPopupMenu();
        // This static setting makes every popup created afterward in the application heavyweight,
        // not only this menu.
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);
        // The history entry's action is handled by this form's actionPerformed, which opens sales
        // history for the current item.
        JMenuItem menuItem = new JMenuItem(getResourcesUI("riwayat"));
        menuItem.setEnabled(true);
        menuItem.addActionListener(this);
        menu.add(menuItem);
        return menu;
    }

    /**
     * Appends the history entry to whatever popup the grid currently has. JTableSoDAdapter calls
     * this each time the popup is replaced, so each new popup gets exactly one entry.
     */
    protected void addRiwayatMenu() {
        JMenuItem menuItem = new JMenuItem(getResourcesUI("riwayat"));
        menuItem.setEnabled(true);
        menuItem.addActionListener(this);
        jBdbTable1.getComponentPopupMenu().add(menuItem);
    }

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
    }

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
        doVoid();
    }

    /**
     * F1 opens the item dialog, F2 single PID entry,
     * F3 bulk PID entry that replaces rows, F4 PID edit, F8 PID search by item and F9 multi-PID
     * add. Plus and minus on the Satuan, Pajak or Gd columns step the unit, tax or warehouse.
     * Enter appends a row and returns to column 0.
     */
    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {               //ketika tombol f1 ditekan
            AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(SOForm.class);
            // No item dialog is registered for SOForm, so the key does nothing.
            if (dlg == null) {
                return;
            }
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();

            if (retval != null) {
                // Writing ItemID on the current row fires the itemid listeners, including
                // SODAdapter's PID and duplicate checks.
                sotrans.getDataSetDetail(0).setString("ItemID", retval);
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
            DlgPidEntryItem dlgPid = DlgPidEntryItem.getInstance();
            dlgPid.setBTrans(sotrans);
            dlgPid.setCustid(sotrans.getDataSetMaster().getString("custid"));
            dlgPid.setUseDefaWHID(false);
            dlgPid.setCurrencyGetter(FrmSO.this);
            dlgPid.setVisible(true);
            // The selection is read back from the dialog singleton after the modal dialog closes.
            Pid localPID = (Pid) DlgPidEntryItem.getInstance().getSelectedObject();
            if (localPID != null) {
                try {
                    sotrans.addBulkPID(localPID, false);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importbulkpid"), ex, logger);
                }
            }
            // Reset clears the shared dialog so the next open starts empty.
            dlgPid.Reset();

        } else if (evt.getKeyCode() == KeyEvent.VK_F3) {
            DlgPIDBulkEntry dlgPIDBulkEntry = DlgPIDBulkEntry.getInstance();
            // TYPE_SALE is passed together with the transaction and the detail rows, so the bulk
            // dialog works on this order's lines.
            dlgPIDBulkEntry.setType(DlgPIDBulkEntry.TYPE_SALE);
            dlgPIDBulkEntry.setBTrans(sotrans);
            dlgPIDBulkEntry.setDetails(sotrans.getDataSetDetail());
            dlgPIDBulkEntry.setVisible(true);
            Pid localPID = (Pid) dlgPIDBulkEntry.getSelectedObject();
            if (localPID != null) {
                try {
                    // true replaces existing rows with the bulk PIDs, while the other PID paths
                    // pass false to add rows.
                    sotrans.addBulkPID(localPID, true); //ReplaceRow:"true",AddRow:"false"
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.importbulkpid"), ex, logger);
                }
            }

            // Cleared through the singleton, so the next bulk entry starts without the previous
            // selection.
            DlgPIDBulkEntry.getInstance().Clean();
        } else if (evt.getKeyCode() == KeyEvent.VK_F4) {
            DlgPIDEdit dlgPidE = DlgPIDEdit.getInstance();
            dlgPidE.setReftype("SALE");
            dlgPidE.setBTrans(sotrans);
            dlgPidE.setVisible(true);
        } else if (evt.getKeyCode() == KeyEvent.VK_F8) {
            DlgSearchItemPID dlgSearchItemPID = DlgSearchItemPID.getInstance();
            // The search is limited to the item on the current detail row.
            dlgSearchItemPID.setItemid(sotrans.getDataSetDetail().getString("itemid"));
            dlgSearchItemPID.setBTrans(sotrans);
            dlgSearchItemPID.setDetails(sotrans.getDataSetDetail());
            dlgSearchItemPID.setVisible(true);
            Pid localPID = (Pid) dlgSearchItemPID.getSelectedObject();
            if (localPID != null) {
                try {
                    sotrans.addBulkPID(localPID, false); //ReplaceRow:"true",AddRow:"false"
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
                }
            }

            dlgSearchItemPID.Reset();
        } else if (evt.getKeyCode() == KeyEvent.VK_F9) {
            DlgAddMultiItemPID dlgAddMultiPID = DlgAddMultiItemPID.getInstance();
            dlgAddMultiPID.setItemid(sotrans.getDataSetDetail().getString("itemid"));
            dlgAddMultiPID.setBTrans(sotrans);
            dlgAddMultiPID.setDetails(sotrans.getDataSetDetail());
            dlgAddMultiPID.setVisible(true);
            Pid localPID = (Pid) dlgAddMultiPID.getSelectedObject();
            if (localPID != null) {
                try {
                    sotrans.addBulkPID(localPID, false);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
                }
            }
            dlgAddMultiPID.Reset();
        } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-') && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
            int kol = jBdbTable1.getSelectedColumn();
            String itemid = sotrans.getDataSetDetail().getString("ItemID");
            if (ItemList.getInstance().isItemValid(itemid)) {
                newunit = ItemList.getInstance().UnitScroll(itemid, sotrans.getDataSetDetail().getString("Unit"), evt.getKeyChar());
                if (newunit != null) {
                    sotrans.getDataSetDetail().setString("Unit", newunit);
                }
            }
            jBdbTable1.setColumnSelectionInterval(kol, kol);
        } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-') && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Pajak")) {
            // Per-row tax stepping works only when the master is taxed. '+' passes true to
            // setItemTaxID and '-' passes false.
            if (sotrans.getDataSetMaster().getBoolean("istaxed")) {
                int kol = jBdbTable1.getSelectedColumn();
                ((SOD) sotrans.getDetail()).setItemTaxID(evt.getKeyChar() == '+');
                jBdbTable1.setColumnSelectionInterval(kol, kol);
            }
        } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-') && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Gd")
                && Reg.getInstance().getValueBoolean("WH_PLUSMINUS")) {
            
            String cols = sotrans.getDataSetDetail().getLastColumnVisited();
            int kol = jBdbTable1.getSelectedColumn();
            String newwhid = WhList.getInstance().whScroll(sotrans.getDataSetDetail().getString("whid"), evt.getKeyChar());
            if (newwhid != null) {
                sotrans.getDataSetDetail().setString("whid", newwhid);
            }
            sotrans.getDataSetDetail().setLastColumnVisited(cols);
            jBdbTable1.setColumnSelectionInterval(kol, kol);
        } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // The popup is shown only when Enter is pressed on the BackOrder column. Either way a
            // row is appended or the cursor moves down, and focus returns to column 0.
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("BackOrder")) {
                viewLastPrice();
            } else {
                hideLastPrice();
            }
            addNewRow();
            focusOnCol0();

        }
        //tombol navigasi
        else if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            // The left arrow from the disc% column and the right arrow from BackOrder show the
            // popup, and any other column hides it.
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("disc%")) {
                viewLastPrice();
            } else {
                hideLastPrice();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("BackOrder")) {
                viewLastPrice();
            } else {
                hideLastPrice();
            }
        }
    }

    /**
     * Appends a row only at the last row, and only when the grid and dataset allow inserts, no new
     * row is being edited and the dataset is not read-only. Otherwise it steps down one row unless
     * already at the end. DataSet errors go to BDBExceptionHandler with the grid.
     */
    public void addNewRow() {
        if (jBdbTable1.isEditable() && jBdbTable1.getDataSet() != null
                && jBdbTable1.getDataSet().isEnableInsert()
                && !jBdbTable1.getDataSet().isEditingNewRow()
                && jBdbTable1.getDataSet().isEditable()) {

            //if dataset just a backup dataset and readonly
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
                    BDBExceptionHandler.handleException(jBdbTable1.getDataSet(), this.jBdbTable1, ex);
                }
            }
        } else {
            if (!jBdbTable1.getDataSet().atLast()) {
                jBdbTable1.getDataSet().next();
            }
        }
    }

    private void focusOnCol0() {
        // Keeps the selected row and moves the selection to column 0, then takes focus so typing
        // goes into the grid.
        jBdbTable1.changeSelection(jBdbTable1.getSelectedRow(), 0, false, false);
        jBdbTable1.requestFocus();
    }

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
        doOpen();
    }

    /**
     * The full load path used by doOpen. It loads the order, rebuilds the DP rows, enters edit
     * mode and starts ChangeTracker under SO:<sono> so siapkanReport can detect edits. A null or
     * empty number does nothing, and a failed load is only logged.
     */
    public void OpenSO(String retval) {
        if (retval != null && retval.length() > 0) {
            try {
                sotrans.LoadID(retval);
                DPUtil.create().generateDPRow(sotrans.getDPTransList().getDataSet(), dp.getDataSet());
                state.setState(BdbState.stEDIT);
                ChangeTracker.getInstance().init("SO:" + sotrans.getDataSetMaster().getString("sono"));
                refreshLabel();
                setEnabledDeO(true);
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }
    
    @Override
    public void doSave(){
        // When checkAuthDraft passes, the order saves straight away. Otherwise DRAFT approval for
        // the order date is required, and cancelling stops the save.
        if (sotrans.checkAuthDraft()) {
            doSaveData();
        } else {
            DlgAuth.getInstance().showAuth("Save Transaksi Draft", OBJID, "DRAFT", sotrans.getDataSetMaster().getDate("sodate"));
            if (DlgAuth.getInstance().getSelectedID() == null) {
                return;
            }
            doSaveData();
        }
    } 
    
    /**
     * The lock check runs with the object code and mode set by initLockTrans. An order without a
     * request date needs the user to confirm before saving, and an answer other than Yes (0) does
     * nothing.
     */
    private void doSaveData() {
        initLockTrans();
        if (sotrans.checkIsLocked()) {
            if (sotrans.isNullReqDate()) {
                if (UIMgr.YesNo(getResourcesUI("conftitle.save"), getResourcesUI("conf.reqdate")) == JOptionPane.YES_OPTION) {
                    save();
                }
            } else {
                save();
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"), this);
        }
    }

    public RcvTrans getRcvDPTrans() {
        return rcvDPTrans;
    }

    public void setRcvDPTrans(RcvTrans rcvDPTrans) {
        this.rcvDPTrans = rcvDPTrans;
    }

    /**
     * Every save starts with the transaction's children emptied. When DP rows exist, saving them
     * needs rights on a separate receipt object code, NEW or UPD by mode. Cancelling returns, and
     * save then continues without a DP child. The anonymous receipt fills its DP rows in
     * processAfterParent, reading sono from its parent's master.
     */
    public void initializeDP() {
        sotrans.emptyChild();

        setRcvDPTrans(null);

        if (dp.getDataSet().getRowCount() > 0) {
            String acstype = (state.getState() == BdbState.stNEW) ? "NEW" : "UPD";
            DlgAuth.getInstance().showAuth("Save Transaksi DP", "715312", acstype, sotrans.getDataSetMaster().getDate("sodate"));
            if (DlgAuth.getInstance().getSelectedID() == null) {
                return;
            }

            RcvTrans rcvTrans = new RcvTrans() {
                // Runs after the parent order is saved. It copies customer, branch and rates into
                // the DP row, then generates the receipt with SO as reference type and dpamt as
                // amount column.
                public void processAfterParent() {
                    setDPValuesBeforeSave();
                    getRcvDPTrans().generateDP(dp.getDataSet(), getRcvDPTrans().getTransParent().getDataSetMaster().getString("sono"), "SO", "dpamt");
                }
            };

            setRcvDPTrans(rcvTrans);
            sotrans.addChild(rcvTrans);
        }
    }

    /**
     * * set nilai2 yg diketahui mejelang save
     */
    private void setDPValuesBeforeSave() {
        // Writes only the dp dataset's current row, which validateAddDP keeps to one DP.
        DataSet ds = dp.getDataSet();
        DataSet master = sotrans.getDataSetMaster();
        ds.setString("bpid", master.getString("custid"));
        ds.setString("branchid", master.getString("branchid"));
        ds.setBigDecimal("excrate", master.getBigDecimal("excrate"));
        ds.setBigDecimal("fisrate", master.getBigDecimal("fisrate"));
    }

    /**
     * Validates the date, attaches the DP child, then saves. On success it sets isStNONEAfterSave
     * before switching to idle, so propertyChange enables Edit and Print, and then selects the
     * delivery-order tab at index 2. A print is offered only when saved is true and the INV
     * reprint check passes.
     */
    private void save() {
        boolean saved = false;
        try {
            if (!TransactionValidator.validateDate(sotrans.getDataSetMaster(), "sodate")) {
                return;
            }
            initializeDP();

            sotrans.Save();
            saved = true;

            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            isStNONEAfterSave = true;
            state.setState(BdbState.stNONE);

            refreshLabel();
            initPanel(false);
            tabMaster.setEnabledAt(2, true);
            tabMaster.setSelectedIndex(2);
            setEnabledDeO(true);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, logger);
        }

        if (saved && (UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.YES_OPTION)) {
            if(sotrans.checkAuthRePRN("INV", OBJID)){                
                siapkanReport();
            }           
        }
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();

    }

    private void btnHapusDPActionPerformed(ActionEvent evt) {
        // emptyAllRows should leave no rows. Any rows still present are reported to the user as an
        // error.
        DataSet dsDP = dp.getDataSet();
        dsDP.emptyAllRows();
        if (dsDP.getRowCount() > 0) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.dpnotauto"));
        }
    }

    private void emptyOtherDataSetRows() {
        // Clears the PID and rekap tables, which are not part of sotrans, so a new or reopened
        // order does not show the previous order's summary.
        pid.getDataSet().emptyAllRows();
        rekap.getDataSet().emptyAllRows();
    }

    /**
     * A lighter New than doNew. It skips clearing rows and reloading DP, and sets the date
     * picker's period before entering new mode.
     */
    public void newPerformed() {
        jdbTextField1.requestFocus();

        sotrans.New();
        UIMgr.setPeriode(jBDatePicker2, 0);
        state.setState(BdbState.stNEW);

        jdbTextField1.requestFocus();
    }

    public SOTrans getSOTrans() {
        return sotrans;
    }

    private void tambahItem() {
        // Appends a blank detail row through the transaction.
        sotrans.detailNew();
    }

    /**
     * Hides the sales rep, tax, PID, conversion, cost and note columns of the detail.
     */
    private void setUnvisibleCols() {
        sotrans.getDetail().ColumnHide("srepid");
        sotrans.getDetail().ColumnHide("taxid");
        sotrans.getDetail().ColumnHide("pid");
        sotrans.getDetail().ColumnHide("conv");
        sotrans.getDetail().ColumnHide("cost");
        sotrans.getDetail().ColumnHide("sodnote");
    }

    /**
     * Idle (not 1 or 2) locks the panels and clears the status text. When an order number is shown
     * and the form came from edit or a save, Edit and Print are enabled, and only the edit case
     * sets checkPrintOnStNONE. New or edit opens the panels, turns off void, delete, refresh and
     * edit, and keeps Print on in edit mode only. Finally an optional SO checker and the per-mode
     * rights set the draft, ship-to, bill-to and open/close buttons.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            if (state.getState() != BdbState.stEDIT && state.getState() != BdbState.stNEW) {
                checkPrintOnStNONE = false;
                initPanel(false);
                jLabel1.setText("");
                if (jdbTextField1.getText().length() > 0) {
                    // After a save, isStNONEAfterSave is true, so Edit and Print are enabled and
                    // checkPrintOnStNONE stays false. After an edit-then-cancel, isStEDIT alone is
                    // true, so printing must first pass the change check.
                    if (isStEDIT || isStNONEAfterSave) {
                        jBToolbar1.setEnableEdit(true);
                        jBToolbar1.setEnablePrint(true);
                        if (!isStNONEAfterSave) {
                            checkPrintOnStNONE = true;
                        }
                    }
                }
                isStEDIT = false;
                isStNONEAfterSave = false;
            } else {
                // Print is enabled for both modes here, then disabled again for new mode below.
                jBToolbar1.setEnablePrint(true);
                initPanel(true);
                jBToolbar1.setEnablePrint(true);
                if (state.getState() == BdbState.stNEW) {
                    jBToolbar1.setEnableVoid(false);
                    jBToolbar1.setEnablePrint(false);
                }
                jBToolbar1.setEnableDelete(false);
                jBToolbar1.setEnableRefresh(false);
                jBToolbar1.setEnableEdit(false);
                //custid terisi oleh custid master di form
                if (state.getState() == BdbState.stNEW) {
                    // A new order starts with bill-to and ship-to pointed at the master's current
                    // customer.
                    this.setBilltoShipto(sotrans.getDataSetMaster().getString("custid"));
                }

                // Remembers that the form is editing, for the next idle transition.
                if (state.getState() == BdbState.stEDIT) {
                    isStEDIT = true;
                } else {
                    isStEDIT = false;
                }
            }
            // There may be no checker registered for code SO, hence the null test.
            ToolbarBTransStateChecker toolbarChecker = ToolbarBTransStateCheckerFactory.getInstance().getCheckerByCode("SO");
            if(null != toolbarChecker){
               toolbarChecker.checkTransState(jBToolbar1, sotrans); 
            }
            
            
            hideLastPrice();
            // Draft can be toggled in new mode, or in edit mode while the loaded order is still a
            // draft.
            chkIsDraft.setEnabled(state.getState() == BdbState.stNEW || (state.getState() == BdbState.stEDIT && sotrans.getDataSetMaster().getBoolean("isdraft")));
            // Ship-to and bill-to each need both an editing mode (1 or 2) and their own edit
            // right.
            pikShipto1.setEnabled((state.getState() == BdbState.stNEW && BAuthMgr.getDefault().getAuth(OBJID, "SHIPTO_EDIT")) || (state.getState() == BdbState.stEDIT  && BAuthMgr.getDefault().getAuth(OBJID, "SHIPTO_EDIT")));
            pikBillto1.setEnabled((state.getState() == BdbState.stNEW && BAuthMgr.getDefault().getAuth(OBJID, "BILLTO_EDIT")) || (state.getState() == BdbState.stEDIT  && BAuthMgr.getDefault().getAuth(OBJID, "BILLTO_EDIT")));
            // btnOpenClose is null until initExpandToolbar creates it, so it is tested before use.
            if (btnOpenClose != null) {
                btnOpenClose.setEnabled(state.getState() == BdbState.stEDIT);
            }

        } else if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("pickerkey")) {
            // The picked customer id becomes the business partner for both address pickers.
            this.setBilltoShipto(propertyChangeEvent.getNewValue().toString());
        }

    }

    private void setBilltoShipto(String id) {
        pikBillto1.setBPID(id);
        pikShipto1.setBPID(id);
    }

    /**
     * Serves two sources. The warehouse combo editor's key value becomes the transaction's last
     * warehouse. Any other source, such as the history menu item, opens per-item sales history for
     * the current row's item when the item is valid.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getSource() instanceof JCboWh) {
            if (whCellEditor == null) {
                whCellEditor = (JCboWh) actionEvent.getSource();
            }

            if (whCellEditor != null) {
                sotrans.setLastWHID(whCellEditor.getKeyValue());
            }
        } else {
            String itemid = sotrans.getDataSetDetail().getString("itemid");
            if (ItemList.getInstance().isItemValid(itemid)) {
                MyFrame myFrame;
                // The parent returned by ScreenManager is cast to MyFrame to add the internal
                // frame, so this path depends on that parent type.
                myFrame = (MyFrame) ScreenManager.getParent();
                FrmRwtPenjualanPerItem rwt = new FrmRwtPenjualanPerItem();

                myFrame.addInternalFrame(rwt);
                // The item is set after the frame is added and before previewClicked, so the
                // preview runs for that item.
                rwt.setItem(itemid);
                rwt.previewClicked();
            }
        }
    }

    /**
     * Marks the order as coming from stock and enters new mode, which runs propertyChange.
     */
    void fromStock() {
        isFromStock = true;
        state.setState(BdbState.stNEW);
    }

    /**
     * Needs btnOpenClose to exist, so it must run after initExpandToolbar. The status key comes
     * from the active flag and sostatus (F, P or other). Delivery-order generation is enabled only
     * in edit mode when sostatus is not F. For example, an active order with sostatus P in mode 2
     * shows status.active.P, enables generation and captions the button with the btn.tutuporder text.
     */
    private void refreshLabel() {
        if (sotrans.getDataSetMaster().getBoolean("active")) {
            if (sotrans.getDataSetMaster().getString("sostatus").equalsIgnoreCase("F")) {
                jLabel1.setText(l.getMessageUI(null, "status.active.F"));
            } else if (sotrans.getDataSetMaster().getString("sostatus").equalsIgnoreCase("P")) {
                jLabel1.setText(l.getMessageUI(null, "status.active.P"));
            } else {
                jLabel1.setText(l.getMessageUI(null, "status.active.N"));
            }
            if (state.getState() == BdbState.stEDIT && !sotrans.getDataSetMaster().getString("sostatus").equalsIgnoreCase("F")) {
                btnRefresh1.setEnabled(true);
            } else {
                btnRefresh1.setEnabled(false);
            }
            btnOpenClose.setText(getResourcesUI("btn.tutuporder"));
            btnOpenClose.setIcon(btnTutupSO1.getIcon());

        } else if (!sotrans.getDataSetMaster().getBoolean("active")) {
            if (sotrans.getDataSetMaster().getString("sostatus").equalsIgnoreCase("F")) {
                jLabel1.setText(l.getMessageUI(null, "status.notactive.F"));
            } else if (sotrans.getDataSetMaster().getString("sostatus").equalsIgnoreCase("P")) {
                jLabel1.setText(l.getMessageUI(null, "status.notactive.P"));
            } else {
                jLabel1.setText(l.getMessageUI(null, "status.notactive.N"));
            }
            if (state.getState() == BdbState.stEDIT && !sotrans.getDataSetMaster().getString("sostatus").equalsIgnoreCase("F")) {
                btnRefresh1.setEnabled(true);
            } else {
                btnRefresh1.setEnabled(false);
            }
            btnOpenClose.setText(getResourcesUI("btn.bukaorder"));
            btnOpenClose.setIcon(btnBukaSO1.getIcon());
        }

    }

    /**
     * Does nothing unless SHOW_HISTORY is on and the current row holds a valid item. The panel is
     * refreshed for that customer, warehouse and item before the window is shown.
     */
    private void viewLastPrice() {
        if (!SHOW_HISTORY) {
            return;
        }

        String itemid = sotrans.getDataSetDetail().getString("itemid");
        if (ItemList.getInstance().isItemValid(itemid)) {
            panel.setCustID(sotrans.getDataSetMaster().getString("custid"));
            panel.setWHID(sotrans.getDataSetDetail().getString("whid"));
            panel.setItemID(itemid);
            panel.refresh();
            window.setVisible(true);
        }
    }

    private void hideLastPrice() {
        window.setVisible(false);
    }

    public void checkDateAccess() {
        // Passes the order date to the auth manager so later date-bound rights are checked against
        // it.
        BAuthMgr.getDefault().setTransDate(sotrans.getDataSetMaster().getDate("sodate"));
    }

    /**
     * Sets the JAXP SAX parser factory system property for the whole JVM before loading the jrxml.
     * The empty-row count comes from a prompt when row printing is enabled. A cancelled prompt
     * falls back to the default, while non-numeric input throws and reaches the report error
     * dialog. The report is filled from a map source built from the master and detail rows.
     */
    private void printJasperInvoice() {
        try {
            System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            final StringBuilder sql = new StringBuilder();
            final int emptyrow;

            if (this.config_rowprint) {
                final String rowPrint = JOptionPane.showInputDialog("Input baris kosong ", this.default_rowprint);
                if (rowPrint != null) {
                    emptyrow = Integer.parseInt(rowPrint);
                } else {
                    emptyrow = this.default_rowprint;
                }
            } else {
                emptyrow = this.default_rowprint;
            }

            // The design is read from the Penjualan/OrderPenjualan report folder resolved by
            // FileInfo.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "OrderPenjualan", "InvoiceOrderPenjualan.jrxml"));

            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Joins order, partner, branch (left join), currency and lines for this sono, quoted
            // with BHelp.QuoteSingle and ordered by line number. The text is set as the design's
            // query before compiling.
            sql.append("SELECT itemid, itemdesc, qty, unit, listprice, sod.discexp, sod.taxid, sod.subtotal AS subtotald, fqtyztoqty1(itemid,qty,unit) AS qty1, sonote, s.sono, sodate, bpname, branchname, total, s.subtotal, freight, others, s.discamt, s.taxamt, crcname, crcsymbol, crtby, billto ")
                    .append("FROM so s JOIN bp ON bp.bpid=s.custid ")
                    .append("LEFT JOIN branch ON branch.branchid=s.branchid ")
                    .append("JOIN crc ON crc.crcid=s.crcid ")
                    .append("JOIN sod ON sod.sono=s.sono ")
                    .append("WHERE s.sono=").append(BHelp.QuoteSingle(sotrans.getDataSetMaster().getString("sono")))
                    .append(" order by sodno");

            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            //Compile Report JASPER
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            BDM.getDefault().getDatabase().getJdbcConnection();

            HashMap parameterMap = new HashMap();
            // The report gets an image path and the application's decimal format as parameters.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());

            // The map source gets the master, the detail, 1 and the empty-row count, so the
            // invoice prints the chosen number of blank rows.
            final JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(MapSourceFactory.createDataSource(sotrans.getDataSetMaster(), sotrans.getDataSetDetail(), 1, emptyrow));

            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * Replaces the literal captions from initComponents with localized text. Tab indices must
     * match the addTab order, 0 to 2 for master and 0 to 2 for detail.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel22.setText(getResourcesUI("jLabel22.text"));
        jdbLabel16.setText(getResourcesUI("jdbLabel16.text"));
        jdbLabel15.setText(getResourcesUI("jdbLabel15.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        chkIsTaxed.setText(getResourcesUI("chkIsTaxed.text"));
        chkTaxInc.setText(getResourcesUI("chkTaxInc.text"));
        btnRefresh1.setText(getResourcesUI("btnRefresh1.text"));
        jButton3.setText(getResourcesUI("jButton3.text"));
        chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
        chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));
        tabMaster.setTitleAt(0, getResourcesUI("panMaster.TabTitle"));
        tabMaster.setTitleAt(1, getResourcesUI("jPanel1.TabTitle"));
        tabMaster.setTitleAt(2, getResourcesUI("panGenerate.TabTitle"));
        tabDetail.setTitleAt(0, getResourcesUI("jScrollPane1.TabTitle"));
        tabDetail.setTitleAt(1, getResourcesUI("panPID.TabTitle"));
        tabDetail.setTitleAt(2, getResourcesUI("tabDP.TabTitle"));

    }

    @Override
    public String getResourcesUI(String key) {
        // Keys are looked up under this class, so resource entries must be registered for FrmSO.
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
     * Clears all rows and the PID and rekap tables, creates the master, then loads the DP list for
     * the new sono with type SO and mirrors it into dp before entering new mode. Errors show a
     * fixed message.
     */
    @Override
    public void doNew() {
        try {
            sotrans.emptyAllRows();
            jdbTextField1.requestFocus();
            emptyOtherDataSetRows();

            sotrans.New();
            sotrans.getDPTransList().loadID(sotrans.getDataSetMaster().getString("sono"), "SO");
            DPUtil.create().generateDPRow(sotrans.getDPTransList().getDataSet(), dp.getDataSet());
            state.setState(BdbState.stNEW);

            jdbTextField1.requestFocus();
            refreshLabel();
            btnTutupSO1.setEnabled(false);
            setEnabledDeO(false);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal Buat Order Penjualan", ex, this, logger);
        }
    }

    /**
     * DlgSO is filtered by alwaysTaxed and shows totals. Closing it without a choice yields null,
     * which OpenSO ignores.
     */
    @Override
    public void doOpen() {
        sotrans.getDataSetDetail();
        DlgSO dlg = DlgSO.getInstance();
        dlg.setTotalVisible(true);
        dlg.setXT(alwaysTaxed);
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        OpenSO(retval);
    }

    /**
     * Reloads by the number in the order field, starts the change tracker and rebuilds DP rows.
     * Errors are only logged, and the mode stays as it was.
     */
    @Override
    public void doEdit() {
        try {
            sotrans.LoadID(jdbTextField1.getText());
            ChangeTracker.getInstance().init("SO:" + sotrans.getDataSetMaster().getString("sono"));
            DPUtil.create().generateDPRow(sotrans.getDPTransList().getDataSet(), dp.getDataSet());
            state.setState(BdbState.stEDIT);
            refreshLabel();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Cancels pending edits, re-attaches the state to the toolbar and returns to idle, which locks
     * the panels.
     */
    @Override
    public void doCancel() {
        sotrans.Cancel();
        jBToolbar1.setState(state);
        state.setState(BdbState.stNONE);
        setEnabledDeO(false);
    }

    @Override
    public void doDelete() {

    }

    /**
     * Checks the lock with the current mode before voiding. After a successful void the rows are
     * cleared, the form goes idle and delivery-order generation is switched off.
     */
    @Override
    public void doVoid() {
        initLockTrans();
        String acstype = "VOI";

        if (sotrans.checkIsLocked()) {
            try {
                sotrans.Void();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
                sotrans.emptyAllRows();
                state.setState(BdbState.stNONE);
                setEnabledDeO(false);
            } catch (Exception e) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, this, logger);
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"), this);
        }
    }

    /**
     * The INV reprint check must pass before the report is prepared.
     */
    @Override
    public void doPrint() {
        if(sotrans.checkAuthRePRN("INV", OBJID)){            
            siapkanReport();
        }
    }

    @Override
    public void doRefresh() {

    }

    /**
     * Runs when the receipt form opened by editDP is posted. On success the DP rows are rebuilt
     * from the transaction's DP list, and failures are only logged.
     */
    @Override
    public void onEvent(PostDPEvent event) {
        if (event.isSuccess()) {
            try {
                DPUtil.create().generateDPRow(sotrans.getDPTransList().getDataSet(), dp.getDataSet());
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        System.out.println("so");
        
    }

    @Override
    public void setTransState(int state) {
        // Lets callers such as MemorizedAction move the form between modes, which also runs
        // propertyChange.
        this.state.setState(state);
    }

    /**
     * Used by other forms to load an order directly. It enters edit mode and enables
     * delivery-order generation, rebuilding the DP rows. The cursor is restored in finally.
     */
    @Override
    public void doEdit(String retval) {
        try {
            ScreenManager.setCursorThinking(this);
            if (retval != null && retval.length() > 0) {
                try {
                    sotrans.LoadID(retval);
                    DPUtil.create().generateDPRow(sotrans.getDPTransList().getDataSet(), dp.getDataSet());
                    ChangeTracker.getInstance().init("SO:" + sotrans.getDataSetMaster().getString("sono"));
                    state.setState(BdbState.stEDIT);
                    refreshLabel();
                    setEnabledDeO(true);
                } catch (Exception ex) {
                    logger.error("", ex);
                }
            }
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    @Override
    public String getCrcId() {
        // Reads whichever master column the currency widget reports as its currency column.
        return sotrans.getDataSetMaster().getString(jCurrency1.getCrcColumnName());
    }

    @Override
    public BTrans getTrans() {
        return sotrans;
    }

    /**
     * Runs on every itemid change. It first offers a PID when the item uses PID for sales orders.
     * Then, when ITEM_EXIST is on and the order already holds that item, it asks, and answer 1
     * (No) removes a row through DeleteRow.
     */
    class SODAdapter implements PropertyChangeListener {

        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            String propertyName = propertyChangeEvent.getPropertyName();
            if ("itemid".equalsIgnoreCase(propertyName)) {
                String itemid = (String) propertyChangeEvent.getNewValue();
                addPid(itemid);
                if (Reg.getInstance().getValueBoolean("ITEM_EXIST")
                        && sotrans.isExistItemid((String) propertyChangeEvent.getNewValue())) {
                    if (UIMgr.YesNo(getResourcesUI("duplicate.item")) == JOptionPane.NO_OPTION) {
                        DeleteRow();
                    }
                }
            }
        }
    }

    /**
     * Deletes the row just entered, whose item the order already holds: after the locate of a row
     * with that item the cursor returns to it, so the order's other line of the item is kept.
     */
    private void DeleteRow() {
        DataSet ds = sotrans.getDataSetDetail();
        String itemid = ds.getString("itemid");
        DataRow lookupRow = new DataRow(ds, new String[]{"itemid"});
        lookupRow.setString("itemid", itemid);
        int row = ds.getRow();
        ds.locate(lookupRow, Locate.NEXT);
        ds.goToRow(row);
        ds.deleteRow();
    }

    /**
     * Runs only when the item uses PID and has SO PID use switched on. The dialog gets no
     * transaction, no price and a fixed item, and the chosen PID is applied through AddPidEdit.
     * Reset clears the shared dialog afterward.
     */
    public void addPid(String itemid) {
        if (ItemList.getInstance().usePID(itemid) && ItemList.getInstance().getSOUsePID(itemid)) {
            DlgSearchItemPID dlgSearchItemPID = DlgSearchItemPID.getInstance();
            dlgSearchItemPID.setItemid(itemid);
            dlgSearchItemPID.setBTrans(null);
            dlgSearchItemPID.setUsePrice(false);
            dlgSearchItemPID.setDetails(sotrans.getDataSetDetail());
            dlgSearchItemPID.setEnablePikItem(false);
            dlgSearchItemPID.setVisible(true);
            Pid localPID = (Pid) dlgSearchItemPID.getSelectedObject();
            if (localPID != null) {
                sotrans.AddPidEdit(localPID);
            }
            dlgSearchItemPID.Reset();
        }
    }

    /**
     * jMenuSort stays null until the grid's first popup is seen.
     */
    private void setEnabledSort(boolean enabled) {
        if (jMenuSort != null) {
            jMenuSort.setEnabled(enabled);
        }
    }

    /**
     * Whenever the grid gets a new popup, this trims it. Inside Sort By it keeps only the
     * unsorted, item id and item description entries. It removes every other submenu, every item
     * not captioned Sort By, and all separators, and then appends the history item.
     */
    class JTableSoDAdapter implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String propertyName = evt.getPropertyName();
            if ("componentPopupMenu".equalsIgnoreCase(propertyName)) {
                if (jBdbTable1.getComponentPopupMenu() != null && jBdbTable1.getComponentPopupMenu().getComponents() != null) {
                    for (Component c : jBdbTable1.getComponentPopupMenu().getComponents()) {
                        if (c instanceof JMenu) {
                            if (((JMenu) c).getText() != null && ((JMenu) c).getText().equals(Res._SortBy)) {
                                jMenuSort = ((JMenu) c);
                                for (Component c1 : ((JMenu) c).getMenuComponents()) {
                                    if (c1 instanceof JCheckBoxMenuItem) {
                                        // Entries are kept or removed by comparing their text with
                                        // the captions of the itemid and itemdesc columns, so
                                        // renaming a caption changes which sort entries survive.
                                        DataSet ds = sotrans.getDataSetDetail(0);
                                        if (((JCheckBoxMenuItem) c1).getText() != null && !((JCheckBoxMenuItem) c1).getText().equals(Res._Unsorted)) {
                                            if (!((JCheckBoxMenuItem) c1).getText().equals(ds.getColumn("itemid").getCaption())
                                                    && !((JCheckBoxMenuItem) c1).getText().equals(ds.getColumn("itemdesc").getCaption())) {
                                                ((JMenu) c).remove(c1);
                                            }
                                        }
                                    }
                                }
                            } else {
                                jBdbTable1.getComponentPopupMenu().remove(c);
                            }
                        } else if (c instanceof JMenuItem) {
                            if (((JMenuItem) c).getText() != null && !((JMenuItem) c).getText().equals(Res._SortBy)) {
                                jBdbTable1.getComponentPopupMenu().remove(c);
                            }
                        } else if (c instanceof JPopupMenu.Separator) {
                            jBdbTable1.getComponentPopupMenu().remove(c);
                        }
                    }

                }

                // The sort submenu is enabled here only in new mode.
                if (state.getState() == BdbState.stNEW) {
                    setEnabledSort(true);
                }

                addRiwayatMenu();
            }
        }
    }

    /**
     * A click or drag on the master discount field asks for approval, and losing focus takes it
     * back. While not approved, keyTyped events are consumed, so typed characters never reach the
     * field.
     */
    private void discMaster() {

        jTotal1.getJdbDiscExp().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                authenticateDiscMaster();
            }

        });

        jTotal1.getJdbDiscExp().addMouseMotionListener(new MouseMotionAdapter() {

            @Override
            public void mouseDragged(MouseEvent e) {
                authenticateDiscMaster();
            }

        });

        jTotal1.getJdbDiscExp().addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                editDiscMaster = false;
            }

        });

        jTotal1.getJdbDiscExp().addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {

                if (!editDiscMaster) {
                    e.consume();
                }
            }

        });
    }

    private void authenticateDiscMaster() {
        // Uses DlgAuth.getDlgAuth with the discount field as the dialog's component. A null result
        // sends focus back to the totals panel, and approval allows typing until focus leaves.
        DlgAuth dlg = DlgAuth.getDlgAuth();
        dlg.showAuth("Approval Edit Diskon Master", OBJID, "DISC_MASTER", null, jTotal1.getJdbDiscExp());
        if (dlg.getSelectedID() == null) {
            jTotal1.requestFocus();
        } else {
            editDiscMaster = true;
        }
    }

    private void putAuthenticationOnDiscDetail(DataSet ds) {
        // Each call builds a new editor, so every discexp cell edit goes through the DISC approval
        // check.
        TableMaskCellEditor cellEditor = new DiscExpCellEditor();
        ds.getColumn("discexp").setItemEditor(cellEditor);
    }

    /**
     * Asks for DISC approval whenever the editor gains focus, except when the approval dialog was
     * visible as focus left, meaning focus is returning from that dialog. A cancelled approval
     * cancels the edit. Stop and cancel reset authCalled, so the next edit asks again.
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
                    if (!authCalled) {
                        DlgAuth dlgAuth = DlgAuth.getInstance();
                        dlgAuth.showAuth("Approval Edit Diskon Detail", OBJID, "DISC", null, DiscExpCellEditor.this);
                        if (dlgAuth.getSelectedID() == null) {
                            cancelCellEditing();
                        }
                    }
                }

                @Override
                public void focusLost(FocusEvent e) {
                    // Focus that leaves for the approval dialog sets authCalled, so returning from
                    // it does not open the dialog a second time.
                    authCalled = DlgAuth.getDlgAuth().isVisible();
                }

            });
        }

        @Override
        public boolean stopCellEditing() {
            // Ending an edit resets the flag, so the following edit must be approved anew.
            authCalled = false;
            return super.stopCellEditing();
        }

        @Override
        public void cancelCellEditing() {
            authCalled = false;
            super.cancelCellEditing();
        }

    }


    // Variables declaration - do not modify
    private com.galdenix.bee.ui.myswing.BtnBukaSO btnBukaSO1;
    private javax.swing.JButton btnDP;
    private javax.swing.JButton btnHapusDP;
    /**
     * Starts delivery-order creation; setEnabledDeO and refreshLabel decide when it can be
     * clicked.
     */
    private com.galdenix.bee.ui.myswing.BtnRefresh btnRefresh1;
    private com.galdenix.bee.ui.myswing.BtnTutupSO btnTutupSO1;
    /**
     * Item order Simple, Advance gives indices 0 and 1, which btnRefresh1ActionPerformed relies
     * on.
     */
    private JComboBox cboGenType;
    /**
     * Bound to isdraft and shown in the toolbar; btnRefresh1ActionPerformed refuses drafts.
     */
    private com.borland.dbswing.JdbCheckBox chkIsDraft;
    private com.borland.dbswing.JdbCheckBox chkIsTaxed;
    private com.borland.dbswing.JdbCheckBox chkTaxInc;
    private com.galdenix.lib.dbswing.JBDatePicker jBDatePicker2;
    private com.galdenix.lib.dbswing.JBStatusbar jBStatusbar1;
    /**
     * Every toolbar event routes to this form, which is its mediator, and propertyChange sets the
     * button states.
     */
    private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
    /**
     * Detail grid bound to sotrans's detail. Its popup is rebuilt by JTableSoDAdapter and its keys
     * are handled in jBdbTable1KeyPressed.
     */
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable3;
    private javax.swing.JButton jButton3;
    private com.galdenix.bee.ui.myswing.JCurrency jCurrency1;
    /**
     * Status label that refreshLabel writes from the active flag and sostatus, and that idle mode
     * clears.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private com.galdenix.bee.ui.myswing.JNoteBranch jNoteBranch1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane8;
    private com.galdenix.bee.ui.myswing.JTotal jTotal1;
    private com.borland.dbswing.JdbLabel jdbLabel15;
    private com.borland.dbswing.JdbLabel jdbLabel16;
    private com.borland.dbswing.JdbTextArea jdbTextArea4;
    /**
     * Order number field. doEdit() reloads by its text, and propertyChange reads its length to
     * decide whether Edit and Print are offered.
     */
    private com.borland.dbswing.JdbTextField jdbTextField1;
    private javax.swing.JPanel panAddress;
    private javax.swing.JPanel panGenerate;
    private javax.swing.JPanel panMaster;
    private javax.swing.JPanel panPID;
    private com.galdenix.bee.ui.myswing.PikBillto pikBillto1;
    private com.galdenix.bee.ui.myswing.PikCust pikCust1;
    private com.galdenix.bee.ui.myswing.PikShipto pikShipto1;
    private com.galdenix.bee.ui.myswing.PikSrep pikSrep1;
    private javax.swing.JPanel tabDP;
    private javax.swing.JTabbedPane tabDetail;
    private javax.swing.JTabbedPane tabMaster;
    /**
     * Shows the dp dataset. Enter or a double-click runs editDP for a paid DP.
     */
    private com.galdenix.lib.dbswing.JBdbTable tableDP;
    private com.borland.dbswing.JdbTextField txtVDocNo;
    // End of variables declaration//GEN-END:variables




}
