/*
 * Swing internal frame that creates, opens, edits, voids and prints sales-return documents held in
 * one SRetTrans, whose master and detail datasets nearly every data-aware field and table is bound
 * to. The constructor fixes one of four modes (SALE, CONS, CANVAS, K_CONS), which decides the
 * visible pickers, the toolbar object id, the import menu and the return type code stamped on
 * save. A shared BdbState drives the UI: toolbar and menu actions call doNew, doOpen, doEdit,
 * doSave, doVoid or doCancel, each of which ends by setting the state, and propertyChange then
 * enables panels and buttons. Flags such as isInputManual and isStNONEAfterSave carry a choice
 * from an action into that next state change.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Modul;
import com.galdenix.bee.bl.Obj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.SRet;
import com.galdenix.bee.bl.SRetD;
import com.galdenix.bee.bl.SRetTrans;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.factory.AbstractSRetTransFactory;
import com.galdenix.bee.bl.procedure.SpUpdPrintCount;
import com.galdenix.bee.bl.procedure.spUpdateTaxRegNo;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.reportservice.source.RekapReportService;
import com.galdenix.bee.reportservice.source.SRetReportService;
import com.galdenix.bee.ui.abstraction.LastPricePanel;
import com.galdenix.bee.ui.abstraction.SRetForm;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.factory.LastPricePanelFactory;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myswing.CrcChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JCurrency;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.JTerm;
import com.galdenix.bee.ui.myswing.JTotal;
import com.galdenix.bee.ui.myswing.PikAcc;
import com.galdenix.bee.ui.myswing.PikCons;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.bee.ui.util.TransactionValidator;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.abstraction.BUIResources;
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
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.util.ChangeTracker;
import com.galdenix.lib.util.ToolbarBTransStateChecker;
import com.galdenix.lib.util.ToolbarBTransStateCheckerFactory;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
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

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The form implements SRetForm for callers that open or fill it, and listens to its own BdbState
 * through PropertyChangeListener. As JBToolbarMediator it receives toolbar commands, and through
 * ActionListener it takes warehouse combo events. Localized texts come through the ResourceGetter
 * methods near the end.
 */
public class FrmSRet extends JInternalFrame implements SRetForm,
        PropertyChangeListener, JBToolbarMediator, ActionListener, ResourceGetter,
        NavigationListener {

    private static Logger logger = LoggerFactory.getLogger(FrmSRet.class);
    /**
     * Object id used for the lock setup in initLockTrans, for the exit-time authorization, for the
     * TAXINC permission and for the re-print checks. The toolbar gets separate ids per mode in
     * InitDN, and DlgAuthReprn uses yet another fixed id.
     */
    private static final String OBJID = "815306";
    private static int openFrameCount = 0;
    private static final int xOffset = 10;
    /**
     * Bound in InitShortcut to the cancel-and-clear action.
     */
    private final KeyStroke skAltC = KeyStroke.getKeyStroke(KeyEvent.VK_C,
            ActionEvent.ALT_MASK);
    /**
     * Bound in InitShortcut to move focus into the item table.
     */
    private final KeyStroke skAlt0 = KeyStroke.getKeyStroke(KeyEvent.VK_0,
            ActionEvent.ALT_MASK);
    /**
     * Created in InitDN before initComponents. It must exist by then, because nearly every
     * component built there is bound to its master or detail datasets.
     */
    private SRetTrans dntrans = null;
    /**
     * Single state holder shared with the toolbar through myToolbar1.setState. This form uses only
     * the none, new and edit states, and each reported change reaches propertyChange.
     */
    private final BdbState state = new BdbState();
    private static final int yOffset = 10;
    /**
     * Holds the constructor's type string once InitDN assigns it. initLang, initExpandToolbar,
     * InitTabel, pikCust1ActionPerformed and propertyChange all branch on it, comparing without
     * regard to case.
     */
    private String Mode = "SALE";
    /**
     * PID recap table shown on the second detail tab. It is recomputed from the detail lines by
     * the Rekap PID button and at the start of every report run, and doNew empties it.
     */
    private final Rekap rekap = (Rekap) BTableProvider.createTable(Rekap.class);
    /**
     * Set only by the two-argument constructor, before InitDN reads it. It is also passed to the
     * delivery and open dialogs as their taxed filter.
     */
    private boolean alwaysTaxed = false;
    /**
     * Borderless window for the last-price panel. It lives outside the frame, so it is hidden when
     * the table loses focus and when the frame is closing, and it is disposed once the frame has
     * closed.
     */
    private final JWindow window = new JWindow();
    /**
     * Panel shown inside the window. viewLastPrice loads it with customer, warehouse and item
     * before display.
     */
    private final LastPricePanel panel = LastPricePanelFactory.
            createLastPricePanel();
    /**
     * Module switches, read once when the form is built. They decide which import menu items and
     * which drop-down exist, so changing them later has no effect on an open form.
     */
    private final boolean ObjDeli = Obj.getInstance().isEnabled(
            "815004");
    private final boolean ObjSale = Obj.getInstance().isEnabled("815005");
    private final boolean ObjPOS = Obj.getInstance().isEnabled("845005");
    private final boolean ObjCons = Obj.getInstance().isEnabled("835101");
    private final boolean ObjCanvas = Obj.getInstance().isEnabled("825006");
    private final boolean ObjK_Cons = Obj.getInstance().isEnabled("825104");
    private JPopupMenu popupImport;
    /**
     * Return type code chosen in InitDN: S, K, C or CK. It filters the open dialog and is written
     * to the master srettype column on every save. It stays null for an unknown type string.
     */
    private String sretType;
    private boolean isManualInsertion;
    /**
     * Holds the most recently filled Jasper report. Each Jasper print overwrites it, and
     * jasperDesign likewise holds the last loaded design.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    /**
     * Captured on first use from the ActionEvent source in actionPerformed. The cast there
     * requires that source to be a JCboWh.
     */
    private JCboWh whCellEditor;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Defaults to false, so without the SHOW_HISTORY key the last-price window is never displayed.
     */
    private final boolean SHOW_HISTORY = Reg.getInstance().getValueBooleanDefaultFalse(
            "SHOW_HISTORY");
    private final short defDueDays = Reg.getInstance().getValueShort(
            "DUEDAYS");
    /**
     * When true, both Jasper prints prompt for a row count before filling the report.
     */
    private final boolean config_rowprint = Reg.getInstance().getValueBoolean(
            "RPRINT_ENABLED");
    /**
     * Initial value shown in the invoice row-count prompt. It is also the value used when the
     * prompt is off or cancelled.
     */
    private final int default_rowprint = Reg.getInstance().getValueInt(
            "RPRINT_DEFAULT");
    /**
     * Same role as default_rowprint, for the tax-return invoice.
     */
    private final int default_rowprint_retur_tax = Reg.getInstance().getValueInt(
            "RPRINT_TAX_DEFAULT");
    /**
     * When true, the tax and tax-inclusive checkboxes stay enabled on loaded returns whose current
     * line came from a sale or delivery.
     */
    private final Boolean SRET_TAX = Reg.getInstance().getValueBoolean(
            "SRET_TAX");
    /**
     * Permission INPUT_ITEM on object 815006, read once at construction. It decides whether the
     * New menu with manual input exists, and whether manual returns keep an editable item table.
     */
    private final Boolean SRET_ITEM_INPUT = BAuthMgr.getDefault().getAuth("815006",
             "INPUT_ITEM");
    /**
     * Menu shown under the New button. inputManual adds items to it only when SRET_ITEM_INPUT is
     * true.
     */
    private final JPopupMenu popUpMenu = new JPopupMenu();
    /**
     * True for a return entered line by line rather than imported. It is set by the New menu, or
     * derived from an empty sale number when a record loads. setModel and initPanel read it, and
     * propertyChange resets it to false in SALE mode.
     */
    private boolean isInputManual = false;
    /**
     * When true, showPrintDialog checks for unsaved changes even in the idle state. propertyChange
     * sets it after leaving edit without a save.
     */
    private boolean checkPrintOnStNONE = false;
    /**
     * Set by doSave just before switching to idle, and cleared by propertyChange in that same
     * transition.
     */
    private boolean isStNONEAfterSave = false;
    /**
     * Records that the last panel-enabling transition was into edit, so that the next switch to
     * idle can re-enable Edit and Print.
     */
    private boolean isStEDIT = false;
    private JButton btnPilihPRcv;
    private JButton btnRekap;
    private JButton btnUpdateFaktur;
    private JdbCheckBox chkIsDraft;
    private JdbCheckBox chkIsTaxed;
    private JdbCheckBox chkTaxInc;
    private JBDatePicker jBDatePicker1;
    private JBStatusbar jBStatusbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JButton jButton1;
    private JButton jButton2;
    private JCboCanvas jCboCanvas1;
    private JCurrency jCurrency1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JNoteBranch jNoteBranch1;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JTerm jTerm1;
    private JTotal jTotal1;
    private JdbCheckBox jdbCheckBox3;
    private JdbLabel jdbLabel21;
    private JdbLabel jdbLabel22;
    private JdbLabel jdbLabel3;
    private JdbLabel jdbLabel6;
    private JdbLabel jdbLabel8;
    private JdbTextArea jdbTextArea2;
    private JdbTextField jdbTextField1;
    private JdbTextField jdbTextField2;
    private JBToolbar myToolbar1;
    private JPanel panBody;
    private JPanel panMaster;
    private JPanel panSummary;
    private PikAcc pikAcc1;
    private PikAcc pikAcc3;
    private PikCons pikCons1;
    private PikCust pikCust1;
    private PikSrep pikSrep1;
    private JBDatePicker pikTaxSRetDate;
    private JTabbedPane tabDetail;
    private JTabbedPane tabMaster;
    private JBdbTable tblRetur;
    private JdbTextField txtTaxSRetNo;

    /**
     * Untaxed form in SALE mode.
     */
    public FrmSRet() {
        InitDN("SALE");
    }

    /**
     * taxed selects the taxed numbering and toolbar id. Type is the mode string (SALE, CONS,
     * CANVAS or K_CONS), matched without regard to case.
     */
    public FrmSRet(boolean taxed, String Type) {
        alwaysTaxed = taxed;
        InitDN(Type);
    }

    /**
     * Gives the transaction this form's object id and current state. doSave and doVoid call it
     * right before checkIsLocked, which needs both.
     */
    private void initLockTrans() {
        dntrans.setOBJID(OBJID);
        dntrans.setState(state.getState());
    }

    /**
     * Builds the whole form, and the order matters. The transaction comes first, then the
     * components bound to it, then Mode, the texts, the toolbar menus and the state listener, and
     * finally the table and panel rules that depend on them.
     */
    private void InitDN(String type) {
        // alwaysTaxed must be set before InitDN, which is why the two-argument constructor assigns
        // it first. It selects the numbering key passed to SRetTrans and the toolbar object id.
        if (alwaysTaxed) {
            dntrans = AbstractSRetTransFactory.getDefault().createSRetTrans(
                    Reg.getInstance().getValueString("NCOUNT_SRETTAX"));
            // Passing a numbering key and then this flag makes the transaction taxed for its whole
            // life. The untaxed branch uses the factory's default.
            dntrans.setAlwaysTaxed(true);
        } else {
            dntrans = AbstractSRetTransFactory.getDefault().createSRetTrans();
        }
        
        // The handler is given this frame as its parent and is attached to the master table, which
        // uses it on currency changes.
        CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
        crcHandler.setParent(this);
        // The currency handler both recounts and resets the same detail table (detail 0), so a
        // currency change acts on the item lines.
        crcHandler.setListTobeCounted(dntrans.getBTableDetail(0));
        crcHandler.setListTobeReseted(dntrans.getBTableDetail(0));
        ((SRet) dntrans.getBTableMaster()).setCrcHandler(crcHandler);

        // Each form is offset by 10 pixels times openFrameCount. No shown code changes
        // openFrameCount, so as written every form opens at the same position.
        setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
        
        // Must follow the transaction creation above, because components bind to its datasets
        // here. The tab and column calls below need the components it creates.
        initComponents();
        // Index 1 of tabDetail is the "PID Rekap" tab. It is enabled only when PID_ENABLED is set,
        // defaulting to false.
        tabDetail.setEnabledAt(1, Reg.getInstance().getValueBooleanDefaultFalse(
                "PID_ENABLED"));

        // Column index 2 is forced to upper case, and new rows get focus on the same index
        // (setAppendFocusColumn(2)).
        int[] upperCaseColumns = {2};
        jBdbTable1.setUpperCaseColumn(upperCaseColumns);

        // The toolbar and the form share the same BdbState object, so both react to the same
        // state.
        myToolbar1.setState(state);
        myToolbar1.setEnableDelete(false);
        if (alwaysTaxed) {
            myToolbar1.setObjid("815009");
        } else {
            myToolbar1.setObjid("815006");
        }

        // Set before initLang, initExpandToolbar and InitTabel, which all branch on it.
        // initComponents ran with the default value but does not read it.
        Mode = type;

        // initLang titles tabMaster indexes 0 to 3, so it has to run before the two tab removals
        // further down. After them, index 3 no longer exists and index 2 is the tax-invoice tab.
        initLang();

        // The mode string is also handed to the transaction as its default type.
        dntrans.setDefault_TypeDN(type);
        // The type string is matched without regard to case. An unknown type sets none of the
        // visibility flags, leaves sretType null, and leaves isManualInsertion false.
        if (type.equalsIgnoreCase("SALE")) {
            // For SALE the object id is set again here. In taxed mode, 815009 overrides 815006,
            // matching the choice made just above.
            myToolbar1.setObjid("815006");
            if (alwaysTaxed) {
                    myToolbar1.setObjid("815009");
            }
            jLabel3.setVisible(true);
            jTerm1.setVisible(true);

            jLabel5.setVisible(false);
            pikCons1.setVisible(false);
            jLabel6.setVisible(false);
            jCboCanvas1.setVisible(false);
            sretType = "S";
            isManualInsertion = true;
        } else if (type.equalsIgnoreCase("CONS")) {
            // In CONS, the consignment picker replaces the payment term, canvas is hidden, and the
            // toolbar uses the consignment object id.
            myToolbar1.setObjid("835104");
            jLabel3.setVisible(false);
            jTerm1.setVisible(false);

            jLabel5.setVisible(true);
            pikCons1.setVisible(true);
            jLabel6.setVisible(false);
            jCboCanvas1.setVisible(false);
            sretType = "K";
            isManualInsertion = false;
        } else if (type.equalsIgnoreCase("CANVAS")) {
            // CANVAS keeps the term as in SALE, adds the canvas selector, and has its own toolbar
            // object id.
            myToolbar1.setObjid("825006");
            jLabel3.setVisible(true);
            jTerm1.setVisible(true);

            jLabel5.setVisible(false);
            pikCons1.setVisible(false);
            jLabel6.setVisible(true);
            jCboCanvas1.setVisible(true);
            sretType = "C";
            isManualInsertion = true;
        } else if (type.equalsIgnoreCase("K_CONS")) {
            // K_CONS shows both the consignment picker and the canvas selector, and hides the
            // term.
            myToolbar1.setObjid("825104");
            jLabel3.setVisible(false);
            jTerm1.setVisible(false);

            jLabel5.setVisible(true);
            pikCons1.setVisible(true);
            jLabel6.setVisible(true);
            jCboCanvas1.setVisible(true);
            sretType = "CK";
            isManualInsertion = false;
        }

        // Builds the New menu and the import drop-down. It must precede the state steps below,
        // because propertyChange looks up the drop-down at index 0.
        initExpandToolbar();
        initExpandComponent();

        // The toolbar checks permissions through the shared BAuthMgr and forwards its commands to
        // this form as mediator.
        myToolbar1.setAuthMgr(BAuthMgr.getDefault());
        myToolbar1.setMediator(this);
        // The listener must be registered before the two setState calls below, or the start-up
        // pass of propertyChange would be missed.
        state.addPropertyChangeListener("state", this);
        // Stepping the state to 1 and then to 0 guarantees a reported change. propertyChange
        // therefore runs once at start-up and applies the idle-state enabling rules, even though
        // state may already start at 0.
        state.setState(BdbState.stNEW);
        state.setState(BdbState.stNONE);

        // InitTabel reads Mode, so it runs after Mode is set. setModel changes its column settings
        // again on New or load.
        InitTabel();
        // Explicitly disables the entry panels. The start-up propertyChange already did so, and
        // this repeats it after the table setup.
        initPanel(false);
        InitShortcut();
        initMnemonic();
        // The contents of the Akuntansi panel start disabled.
        BUtil.setEnabledPanel(jPanel6, false);
        // Places the last-price panel inside its window once. viewLastPrice only refreshes and
        // shows it.
        initPopUpWindow();

        jBStatusbar1.setDataSet(dntrans.getDataSetMaster());
        if (!Modul.getInstance().isInstalled("ACC")) {
            // Index 1 of tabMaster is the "Akuntansi" tab. This runs before the removals, so the
            // index is still valid either way.
            tabMaster.setEnabledAt(1, false);
        }

        setSize(new Dimension(975, 550));
        // Tab 3 is removed before tab 2 so the second index still points at the intended tab. From
        // the order in initComponents, these are "Import Data" and "Retur Penjualan (Deli)". The
        // remaining tabs are Master (0), Akuntansi (1) and Faktur Pajak (2).
        tabMaster.remove(3);
        tabMaster.remove(2);
        
        ((SRetD) dntrans.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.
                getInstance());
        
        // The return number field gets the ID document filter from TextUtil, which controls what
        // can be typed into it.
        TextUtil.setIDDocumentFilter(jdbTextField1);
        
        // The tax-inclusive checkbox is shown only with TAXINC_ENB. Whether it is enabled is
        // decided separately in initPanel.
        setVisibleTaxInc(Reg.getInstance().getValueBooleanDefaultFalse(
                "TAXINC_ENB"));
        
        // The freight account picker and its label are hidden in every mode.
        pikAcc1.setVisible(false);
        jdbLabel6.setVisible(false);
    }

    /**
     * Fills the New pop-up menu. Each item sets isInputManual before calling doNew, because doNew
     * applies setModel from that flag first.
     */
    private void inputManual() {
        // The New pop-up menu only gets items when the user has INPUT_ITEM authorization on
        // 815006.
        if (SRET_ITEM_INPUT) {
            // Input Manual means lines are typed in, with item id, PID and cost editable and row
            // appending on.
            JMenuItem menuVendor = new JMenuItem("Input Manual");
            menuVendor.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // Set before doNew so that setModel opens the manual columns.
                    isInputManual = true;
                    doNew();
                }
            });
            popUpMenu.add(menuVendor);
            JMenuItem menuCust = new JMenuItem("Input Nota");
            menuCust.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // Input Nota means lines come from a document import, so doNew locks the
                    // manual columns.
                    isInputManual = false;
                    doNew();
                }
            });
            popUpMenu.add(menuCust);
        }
        
    }

    /**
     * The draft checkbox is shown in the toolbar's expand area rather than in the master panel
     * layout.
     */
    private void initExpandComponent() {
        myToolbar1.addExpandComponent(chkIsDraft);
    }

    /**
     * Builds the import drop-down for the current mode. SALE gets sale and POS entries depending
     * on the module switches, CANVAS gets a canvas entry, and K_CONS a consignment entry. CONS
     * mode gets no drop-down.
     */
    private void initExpandToolbar() {
        inputManual();
        // A new menu is created on each call. Only one call is made, from InitDN.
        popupImport = new JPopupMenu();
        if (Mode.equalsIgnoreCase("SALE")) {
            if (ObjSale) {
                // Sale import, added only when that module is enabled.
                JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem1"));
                menuItem.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        pilihSale();
                    }
                });
                popupImport.add(menuItem);
            }
            if (ObjPOS) {
                // POS import, added only when that module is enabled.
                JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem5"));
                menuItem.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        pilihPOS();
                    }
                });
                popupImport.add(menuItem);
            }
            // The import button is added when any of the four objects is enabled. For delivery or
            // consignment only, the menu may be empty, because only sale and POS items are added
            // above.
            if (ObjDeli || ObjSale || ObjCons || ObjPOS) {
                myToolbar1.addExpandDropDownButton(getResourcesUI("popup"),
                        new ImageIcon(this.getClass().getResource(
                                "/com/galdenix/bee/ui/myswing/images/icon/import.png")),
                        popupImport);
            }
        } else if (Mode.equalsIgnoreCase("CANVAS")) {
            // In CANVAS and K_CONS, the item and the button are both added only when the matching
            // module is enabled, so here the button never shows an empty menu.
            if (ObjCanvas) {
                JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem4"));
                menuItem.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        pilihCanvas();
                    }
                });
                popupImport.add(menuItem);
                myToolbar1.addExpandDropDownButton(getResourcesUI("popup"),
                        new ImageIcon(this.getClass().getResource(
                                "/com/galdenix/bee/ui/myswing/images/icon/import.png")),
                        popupImport);
            }
        } else if (Mode.equalsIgnoreCase("K_CONS")) {
            // Uses the same resource key menuItem4 for its text as CANVAS, but calls pilihCons.
            if (ObjK_Cons) {
                JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem4"));
                menuItem.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        pilihCons();
                    }
                });
                popupImport.add(menuItem);
                myToolbar1.addExpandDropDownButton(getResourcesUI("popup"),
                        new ImageIcon(this.getClass().getResource(
                                "/com/galdenix/bee/ui/myswing/images/icon/import.png")),
                        popupImport);
            }
        }
    }

    /**
     * Public so other code can start a consignment import. The customer must be set first. The
     * sale dialog is opened with type CK, and the chosen number is imported through Import_Sale.
     */
    public void pilihCons() {
        String custid = dntrans.getDataSetMaster().getString(
                "custid");
        // A null or empty customer blocks the import. pilihCanvas, pilihSale and pilihPOS only
        // test for null.
        if (custid == null || custid.length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.custempty"));
            pikCust1.transferFocus();
        } else {
            // The dialog comes from the factory for SRetForm, and the cast requires it to be a
            // DlgSale.
            DlgSale dlg = (DlgSale) AbstractDialogFactoryMgr.getFactory(
                    DialogFactoryType.SALE_DIALOG).getDialog(SRetForm.class);
            // A null dialog from the factory silently aborts the import.
            if (dlg == null) {
                return;
            }
            // Non-POS listing of type CK. Unlike pilihSale, no customer filter is passed to the
            // dialog.
            dlg.setIsPOS(false);
            dlg.setTipe("CK");
            dlg.setVisible(true);
            // A null or empty result means the dialog closed without a choice, and nothing is
            // imported.
            String ConsNo = dlg.getSelectedID();
            if (ConsNo != null && ConsNo.length() > 0) {
                try {
                    // After an import, the tax flags, branch, customer and currency are locked so
                    // they cannot diverge from the imported document.
                    dntrans.Import_Sale(ConsNo);
                    chkIsTaxed.setEnabled(false);
                    chkTaxInc.setEnabled(false);
                    jNoteBranch1.setEnableBranch(false);
                    pikCust1.setEnabled(false);
                    jCurrency1.setEnabled(false);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importcons"), ex,
                            this, logger);
                }
            }
        }
    }

    /**
     * Delivery import. It needs a customer, asks DlgDeli for a delivery of that customer, then
     * imports it.
     */
    private void pilihDeli() {
        String custid = dntrans.getDataSetMaster().getString(
                "custid");
        if (custid == null || custid.length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.custempty"));
            pikCust1.transferFocus();
        } else {
            // DlgDeli is reused through getInstance, so each call sets the customer, type 0 and
            // taxed flag again before showing it.
            DlgDeli dlgDeli = DlgDeli.getInstance();
            dlgDeli.setCustId(custid);
            dlgDeli.setDeliIType(0);
            dlgDeli.setXT(alwaysTaxed);
            dlgDeli.setVisible(true);
            // An empty or null selection imports nothing.
            String DeliNo = dlgDeli.getSelectedID();
            if (DeliNo != null && DeliNo.length() > 0) {
                try {
                    dntrans.Import_Deli(DeliNo);
                    // Among the imports, only this one calls updateModel on the item table
                    // afterwards.
                    jBdbTable1.updateModel();
                    chkIsTaxed.setEnabled(false);
                    chkTaxInc.setEnabled(false);
                    jNoteBranch1.setEnableBranch(false);
                    pikCust1.setEnabled(false);
                    jCurrency1.setEnabled(false);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importdeli"), ex,
                            this, logger);
                }
            }
        }
    }

    /**
     * Both shortcuts are registered on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so
     * they work whenever focus is anywhere inside this frame.
     */
    private void InitShortcut() {
        Action skaltC = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                // Cancel reverts the transaction, and emptyAllRows clears its datasets. Unlike
                // doCancel, the rows are emptied here.
                dntrans.Cancel();
                dntrans.emptyAllRows();
                myToolbar1.setState(state);
                // Alt+C cancels, clears all rows and returns to idle without any confirmation.
                state.setState(BdbState.stNONE);
            }
        };
        // The input map ties the keystroke to an action name, and the action map below resolves
        // that name to the action.
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                skAltC,
                "ALT+C");
        getRootPane().getActionMap().put("ALT+C", skaltC);

        // Alt+0 only moves focus to the item table.
        Action skalt0 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                jBdbTable1.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                skAlt0,
                "ALT+0");
        getRootPane().getActionMap().put("ALT+0", skalt0);
    }

    /**
     * Enables or disables all data entry. propertyChange calls it with true for the new and edit
     * states and with false for idle. It also recomputes the return number, tax invoice and
     * tax-inclusive rules, so those follow the state each time.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(panSummary, enabled);
        BUtil.setEnabledJTabbedPane(tabDetail, enabled);
        BUtil.setEnabledJTabbedPane(tabMaster, enabled);
        // Void follows the panel flag here. propertyChange then disables it again for a new
        // record.
        myToolbar1.setEnableVoid(enabled);
        // The return number is editable only for a new record, and only when AUTONO_LOCK is off.
        if (state.getState() == BdbState.stNEW) {
            jdbTextField1.setEditable(
                    !Reg.getInstance().getValueBoolean(
                            "AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }
        // The freight account picker is always disabled, and InitDN hides it as well.
        pikAcc1.setEnabled(false);
        
        // The tax-invoice panel is enabled only for manual returns in an enabled state.
        if (enabled && isInputManual) {
            BUtil.setEnabledPanel(jPanel1, enabled);
        } else {
            BUtil.setEnabledPanel(jPanel1,false);
        }
        
        // Tax-inclusive can be changed only when panels are enabled, SALE_TAXINC_RO is off (it
        // defaults to true), and the user has TAXINC authorization.
        setEnableTaxInc(enabled && !(Reg.getInstance().getValueBooleanDefaultTrue(
                "SALE_TAXINC_RO") )  &&
                        BAuthMgr.getDefault().getAuth(OBJID,
                        "TAXINC"));

    }

    private void setVisibleTaxInc(boolean visible) {
        chkTaxInc.setVisible(visible);
    }
    
    private void setEnableTaxInc(boolean enable) {
        chkTaxInc.setEnabled(enable);
    }

    /**
     * Tab indexes 0 and 1 refer to the same tabs before and after the removals in InitDN, so these
     * mnemonics stay valid.
     */
    private void initMnemonic() {
        chkIsDraft.setMnemonic(KeyEvent.VK_D);
        tabMaster.setMnemonicAt(0, KeyEvent.VK_M);
        tabMaster.setMnemonicAt(1, KeyEvent.VK_K);
        tabDetail.setMnemonicAt(0, KeyEvent.VK_I);
        tabDetail.setMnemonicAt(1, KeyEvent.VK_P);
    }

    /**
     * Sets the item table's column rules: hide and lock everything, then open selected columns.
     * Later lines override earlier ones, so the final statements decide the result for note, qty
     * and qtyx.
     */
    private void InitTabel() {
        // A newly appended row starts in column index 2, the column made upper case in InitDN.
        jBdbTable1.setAppendFocusColumn(2);
        DataSet ds = dntrans.getDataSetDetail();
        // All detail columns start hidden and read-only. Only the columns opened up below, and
        // those set in UIMgr.setDataSetDetailTrans, become usable.
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
            ds.getColumn(i).setEditable(false);
        }
        // Price and discount are locked by default. SRET_PRICE_LOCK and SRET_DISC_LOCK default to
        // true.
        ds.getColumn("listprice").setEditable(
                !Reg.getInstance().getValueBooleanDefaultTrue(
                        "SRET_PRICE_LOCK"));
        ds.getColumn("discexp").setEditable(
                !Reg.getInstance().getValueBooleanDefaultTrue(
                        "SRET_DISC_LOCK"));
        // Line number and sale number are made visible with widths 2 and 6. Both stay read-only.
        ds.getColumn("sretdno").setVisible(1);
        ds.getColumn("sretdno").setWidth(2);
        ds.getColumn("saleno").setVisible(1);
        ds.getColumn("saleno").setWidth(6);
        // The item, department and project columns are all mapped to the item table itself for
        // UIMgr.setDataSetDetailTrans, together with this form.
        HashMap<String, JComponent> map = new HashMap<>();
        map.put("itemid", jBdbTable1);
        map.put("deptid", jBdbTable1);
        map.put("prjid", jBdbTable1);
        // UIMgr.setDataSetDetailTrans applies its own column settings to the detail dataset. The
        // mode-specific lines below run after it and take precedence.
        UIMgr.setDataSetDetailTrans(ds, map, this);
        // Consignment returns take items and warehouses from the consignment, so both columns are
        // locked.
        if (Mode.equalsIgnoreCase("CONS") || Mode.equalsIgnoreCase("K_CONS")) {
            ds.getColumn("itemid").setEditable(false);
            ds.getColumn("whid").setEditable(false);
        }
        // Canvas-based modes hide the per-line warehouse column.
        if (Mode.equalsIgnoreCase("CANVAS") || Mode.equalsIgnoreCase("K_CONS")) {
            ds.getColumn("whid").setVisible(0);
        }

        // The recap dataset gets the one-argument variant, with no component map.
        UIMgr.setDataSetDetailTrans(rekap.getDataSet());

        // The note column is opened after the UIMgr calls, so it is visible and editable in every
        // mode.
        ds.getColumn("sretdnote").setVisible(1);
        ds.getColumn("sretdnote").setWidth(10);
        ds.getColumn("sretdnote").setEditable(true);

        // The quantity fields are made editable last, so no mode rule above can lock them.
        ds.getColumn("qty").setEditable(true);
        ds.getColumn("qtyx").setEditable(true);
    }

    /**
     * Builds and lays out all components. Data-aware fields are bound to master columns of the
     * transaction, and the tables to detail datasets 0 and 1 and to the recap. Listeners forward
     * events to the handler methods further down. tabMaster gets five tabs in this order: Master,
     * Akuntansi, Retur Penjualan (Deli), Import Data, Faktur Pajak. InitDN later removes the third
     * and fourth.
     */
    private void initComponents() {
        chkIsDraft = new JdbCheckBox();
        myToolbar1 = new JBToolbar();
        jLabel20 = new JLabel();
        panBody = new JPanel();
        tabDetail = new JTabbedPane();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel7 = new JPanel();
        jScrollPane3 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jPanel8 = new JPanel();
        btnRekap = new JButton();
        jScrollPane4 = new JScrollPane();
        jdbTextArea2 = new JdbTextArea();
        tabMaster = new JTabbedPane();
        panMaster = new JPanel();
        jPanel13 = new JPanel();
        jdbTextField2 = new JdbTextField();
        jLabel4 = new JLabel();
        jdbCheckBox3 = new JdbCheckBox();
        jPanel11 = new JPanel();
        jLabel1 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jBDatePicker1 = new JBDatePicker();
        jLabel3 = new JLabel();
        jTerm1 = new JTerm();
        jLabel2 = new JLabel();
        jPanel12 = new JPanel();
        jLabel7 = new JLabel();
        pikCust1 = new PikCust();
        jCurrency1 = new JCurrency();
        chkIsTaxed = new JdbCheckBox();
        jdbLabel3 = new JdbLabel();
        chkTaxInc = new JdbCheckBox();
        jLabel8 = new JLabel();
        pikSrep1 = new PikSrep();
        jPanel6 = new JPanel();
        jdbLabel6 = new JdbLabel();
        pikAcc1 = new PikAcc();
        jdbLabel8 = new JdbLabel();
        pikAcc3 = new PikAcc();
        jPanel9 = new JPanel();
        jPanel10 = new JPanel();
        jScrollPane5 = new JScrollPane();
        tblRetur = new JBdbTable();
        jPanel2 = new JPanel();
        jButton2 = new JButton();
        btnPilihPRcv = new JButton();
        jLabel5 = new JLabel();
        pikCons1 = new PikCons();
        jLabel6 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
        jPanel1 = new JPanel();
        jdbLabel22 = new JdbLabel();
        pikTaxSRetDate = new JBDatePicker();
        txtTaxSRetNo = new JdbTextField();
        jdbLabel21 = new JdbLabel();
        jButton1 = new JButton();
        btnUpdateFaktur = new JButton();
        panSummary = new JPanel();
        jNoteBranch1 = new JNoteBranch();
        jTotal1 = new JTotal();
        jBStatusbar1 = new JBStatusbar();

        // Draft checkbox bound to isdraft. It is not placed in any layout here;
        // initExpandComponent puts it on the toolbar.
        chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        chkIsDraft.setColumnName("isdraft");
        chkIsDraft.setDataSet(dntrans.getDataSetMaster());
        chkIsDraft.setFont(new Font("Dialog", 1, 11));
        chkIsDraft.setMargin(new Insets(0, 0, 0, 0));
        chkIsDraft.setOpaque(false);

        // The title and header set here are fixed defaults. initLang replaces them with the mode's
        // resource texts.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Retur Penjualan | Penjualan");
        setPreferredSize(new Dimension(940, 530));
        // Closing goes through ExitForm, which sets the default close operation that decides
        // whether the frame is disposed. The closed event then disposes the last-price window.
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameActivated(InternalFrameEvent evt) {
            }
            public void internalFrameClosed(InternalFrameEvent evt) {
                window.dispose();
            }
            public void internalFrameClosing(InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }
            public void internalFrameIconified(InternalFrameEvent evt) {
            }
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
        });

        // Print mode selection is on, so getPrintMode can return text (0) or Jasper (1). Delete
        // and Refresh start disabled.
        myToolbar1.setEnableChoosePrintMode(true);
        myToolbar1.setEnableDelete(false);
        myToolbar1.setEnableRefresh(false);
        // Each toolbar button is forwarded to a one-line handler that calls the matching do
        // method.
        myToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarPrintPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarDeletePerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarEditPerformed(evt);
            }
        });

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel20.setText("RETUR PENJUALAN");

        panBody.setBackground(new Color(204, 204, 204));
        panBody.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        tabDetail.setBackground(new Color(255, 255, 255));
        tabDetail.setTabPlacement(JTabbedPane.BOTTOM);
        tabDetail.setFont(new Font("Dialog", 1, 11));

        jPanel3.setBackground(new Color(255, 255, 255));
        jPanel3.setBorder(BorderFactory.createEtchedBorder());

        jScrollPane1.setBackground(new Color(255, 255, 255));

        // Item table on detail dataset 0. Row appending starts off and is switched by setModel.
        jBdbTable1.setDataSet(dntrans.getDataSetDetail());
        jBdbTable1.setEnabledAppendRow(false);
        // Clicks, focus loss and key presses drive the last-price window and the +/- cycling in
        // jBdbTable1KeyPressed.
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

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 912, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
        );

        tabDetail.addTab("Item", jPanel3);

        jPanel7.setBackground(new Color(255, 255, 255));

        jScrollPane3.setBackground(new Color(255, 255, 255));

        // The recap table and the note area both read from the Rekap dataset, not from the
        // transaction.
        jBdbTable2.setDataSet(rekap.getDataSet());
        jScrollPane3.setViewportView(jBdbTable2);

        btnRekap.setFont(new Font("Dialog", 1, 11));
        btnRekap.setText("Rekap PID");
        btnRekap.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRekapActionPerformed(evt);
            }
        });

        jdbTextArea2.setColumns(20);
        jdbTextArea2.setRows(2);
        jdbTextArea2.setColumnName("note");
        jdbTextArea2.setDataSet(rekap.getDataSet());
        jScrollPane4.setViewportView(jdbTextArea2);

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(btnRekap)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 818, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(btnRekap)
                .add(24, 24, 24))
            .add(jScrollPane4)
        );

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 916, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
                .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
        );

        tabDetail.addTab("PID Rekap", jPanel7);

        tabMaster.setBackground(new Color(255, 255, 255));
        tabMaster.setFont(new Font("Dialog", 1, 11));

        jPanel13.setOpaque(false);

        // Reference field on the master docno column.
        jdbTextField2.setColumnName("docno");
        jdbTextField2.setDataSet(dntrans.getDataSetMaster());

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Referensi:");

        // The contra flag is shown but always disabled. propertyChange disables it again on every
        // new or edit transition.
        jdbCheckBox3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox3.setText("Contra");
        jdbCheckBox3.setColumnName("iscontra");
        jdbCheckBox3.setDataSet(dntrans.getDataSetMaster());
        jdbCheckBox3.setEnabled(false);
        jdbCheckBox3.setFont(new Font("Dialog", 1, 11));
        jdbCheckBox3.setMargin(new Insets(0, 0, 0, 0));
        jdbCheckBox3.setOpaque(false);

        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel4)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbTextField2, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel13Layout.createSequentialGroup()
                        .add(jdbCheckBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(52, 52, 52)))
                .addContainerGap())
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel13Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel4)
                    .add(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, 53, Short.MAX_VALUE)
                .add(jdbCheckBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanel11.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("No. Retur:");

        // Return number field. initPanel decides whether it is editable, and several methods read
        // its text to tell whether a record is loaded.
        jdbTextField1.setColumnName("sretno");
        jdbTextField1.setDataSet(dntrans.getDataSetMaster());
        jdbTextField1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBDatePicker1.setColumnName("sretdate");
        jBDatePicker1.setDataSet(dntrans.getDataSetMaster());
        jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Term:");

        // Every term column name is null and every term part is disabled. The component is shown
        // only in SALE and CANVAS modes.
        jTerm1.setColumnNameDiscDate(null);
        jTerm1.setColumnNameDiscDays(null);
        jTerm1.setColumnNameDueDate(null);
        jTerm1.setColumnNameDueDays(null);
        jTerm1.setColumnNameEarlyDisc(null);
        jTerm1.setColumnNameLateCharge(null);
        jTerm1.setdataset(dntrans.getDataSetMaster());
        jTerm1.setEnableDiscDate(false);
        jTerm1.setEnableDiscDays(false);
        jTerm1.setEnableDueDate(false);
        jTerm1.setEnableDueDays(false);
        jTerm1.setEnableEarlyDisc(false);
        jTerm1.setEnableLateCharge(false);
        jTerm1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jTerm1.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Tanggal:");

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel11Layout.createSequentialGroup()
                        .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel2)
                            .add(jLabel3, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
                        .add(12, 12, 12)
                        .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jTerm1, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)
                            .add(jPanel11Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(GroupLayout.LEADING, jdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jBDatePicker1, GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE))))
                    .add(jLabel1))
                .addContainerGap())
        );
        jPanel11Layout.linkSize(new Component[] {jLabel1, jLabel2, jLabel3}, GroupLayout.HORIZONTAL);

        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel11Layout.createSequentialGroup()
                        .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel1)
                            .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jTerm1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel3)))
                    .add(jPanel11Layout.createSequentialGroup()
                        .add(25, 25, 25)
                        .add(jLabel2)))
                .addContainerGap(30, Short.MAX_VALUE))
        );

        jPanel12.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Customer:");

        pikCust1.setColumnName("custid");
        pikCust1.setDataSet(dntrans.getDataSetMaster());
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);
        pikCust1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pikCust1ActionPerformed(evt);
            }
        });

        // Currency is bound to the master dataset without a column name being set here. Imports,
        // and loaded returns from a sale or delivery, disable it.
        jCurrency1.setDataSet(dntrans.getDataSetMaster());
        jCurrency1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jCurrency1.setOpaque(false);

        // Tax flag istaxed. It also gates tax cycling on the Pajak column.
        chkIsTaxed.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsTaxed.setMnemonic('j');
        chkIsTaxed.setText("Pajak");
        chkIsTaxed.setColumnName("istaxed");
        chkIsTaxed.setDataSet(dntrans.getDataSetMaster());
        chkIsTaxed.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkIsTaxed.setMargin(new Insets(0, 0, 0, 0));
        chkIsTaxed.setOpaque(false);

        jdbLabel3.setText("Mata Uang:");
        jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Tax-inclusive flag. Its visibility and enabling come from setVisibleTaxInc and
        // setEnableTaxInc.
        chkTaxInc.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkTaxInc.setMnemonic('H');
        chkTaxInc.setText("Harga termasuk Pajak");
        chkTaxInc.setColumnName("taxinc");
        chkTaxInc.setDataSet(dntrans.getDataSetMaster());
        chkTaxInc.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkTaxInc.setMargin(new Insets(0, 0, 0, 0));
        chkTaxInc.setOpaque(false);

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Sales:");

        // Sales rep picker on srepid.
        pikSrep1.setColumnName("srepid");
        pikSrep1.setDataSet(dntrans.getDataSetMaster());
        pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikSrep1.setOpaque(false);

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel12Layout.createSequentialGroup()
                .add(jPanel12Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7)
                    .add(jLabel8))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel12Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(pikCust1, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                    .add(pikSrep1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCurrency1, 0, 0, Short.MAX_VALUE)
                    .add(jPanel12Layout.createSequentialGroup()
                        .add(chkIsTaxed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(chkTaxInc, GroupLayout.PREFERRED_SIZE, 173, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel12Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7)
                    .add(jPanel12Layout.createSequentialGroup()
                        .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel12Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(chkIsTaxed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(chkTaxInc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel8)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout panMasterLayout = new GroupLayout(panMaster);
        panMaster.setLayout(panMasterLayout);
        panMasterLayout.setHorizontalGroup(
            panMasterLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panMasterLayout.createSequentialGroup()
                .add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panMasterLayout.setVerticalGroup(
            panMasterLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel12, GroupLayout.PREFERRED_SIZE, 110, Short.MAX_VALUE)
        );

        tabMaster.addTab("Master", panMaster);

        // Accounting tab. InitDN disables its contents, and disables the tab itself when the ACC
        // module is not installed.
        jPanel6.setEnabled(false);

        jdbLabel6.setText("Acc Freight:");
        jdbLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Freight account, set read-only here, disabled in initPanel and hidden in InitDN.
        pikAcc1.setColumnName("accfreight");
        pikAcc1.setDataSet(dntrans.getDataSetMaster());
        pikAcc1.setEditable(false);
        pikAcc1.setOpaque(false);

        jdbLabel8.setText("Acc Disc:");
        jdbLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Discount account on accsdisc.
        pikAcc3.setColumnName("accsdisc");
        pikAcc3.setDataSet(dntrans.getDataSetMaster());
        pikAcc3.setOpaque(false);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jdbLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(pikAcc3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikAcc1, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE))
                .addContainerGap(552, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(20, 20, 20)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikAcc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikAcc3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(164, 164, 164))
        );

        tabMaster.addTab("Akuntansi", jPanel6);

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 916, Short.MAX_VALUE)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        jScrollPane5.setBackground(new Color(255, 255, 255));

        // Second table, on detail dataset 1, placed on the tab that InitDN removes.
        tblRetur.setDataSet(dntrans.getDataSetDetail(1));
        jScrollPane5.setViewportView(tblRetur);

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jScrollPane5, GroupLayout.DEFAULT_SIZE, 916, Short.MAX_VALUE)
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup()
                .add(jScrollPane5, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        tabMaster.addTab("Retur Penjualan (Deli)", jPanel9);

        // Sale import button on the Import Data tab.
        jButton2.setFont(new Font("Dialog", 1, 11));
        jButton2.setText("Pilih Penjualan");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // Delivery import button, also on the Import Data tab.
        btnPilihPRcv.setFont(new Font("Dialog", 1, 11));
        btnPilihPRcv.setText("Pilih Pengiriman");
        btnPilihPRcv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPilihPRcvActionPerformed(evt);
            }
        });

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Konsinyasi:");

        // Consignment picker on consno. Picking a consignment imports its lines at once.
        pikCons1.setColumnName("consno");
        pikCons1.setDataSet(dntrans.getDataSetMaster());
        pikCons1.setOpaque(false);
        pikCons1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pikCons1ActionPerformed(evt);
            }
        });

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Kanvas:");

        // Canvas selector on canvasid.
        jCboCanvas1.setColumnName("canvasid");
        jCboCanvas1.setDataSet(dntrans.getDataSetMaster());

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jButton2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btnPilihPRcv))
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jLabel6)
                            .add(jLabel5))
                        .add(12, 12, 12)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(pikCons1, GroupLayout.PREFERRED_SIZE, 273, GroupLayout.PREFERRED_SIZE)
                            .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(554, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jButton2)
                    .add(btnPilihPRcv))
                .add(18, 18, 18)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(pikCons1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addContainerGap())
        );

        tabMaster.addTab("Import Data", jPanel2);

        jdbLabel22.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel22.setText("Tgl.Faktur Pajak:");
        jdbLabel22.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Tax invoice date and number, on the Faktur Pajak tab. initPanel enables that tab's panel
        // only for manual returns.
        pikTaxSRetDate.setColumnName("taxsretdate");
        pikTaxSRetDate.setDataSet(dntrans.getDataSetMaster());

        txtTaxSRetNo.setColumnName("taxsretno");
        txtTaxSRetNo.setDataSet(dntrans.getDataSetMaster());

        jdbLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel21.setText("No.Faktur Pajak:");
        jdbLabel21.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Copies the return date into the tax invoice date.
        jButton1.setFont(new Font("Bitstream Vera Sans", 1, 11));
        jButton1.setText("= Tgl. Nota");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Writes the tax invoice number and date straight to the database through a stored
        // procedure.
        btnUpdateFaktur.setFont(new Font(BUIResources.getDefaultFontName(), 1, BUIResources.getDefaultFontSize()));
        btnUpdateFaktur.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/save.png")));
        btnUpdateFaktur.setText("Update");
        btnUpdateFaktur.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnUpdateFakturActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(btnUpdateFaktur)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jdbLabel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jdbLabel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                            .add(txtTaxSRetNo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(pikTaxSRetDate, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE))))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jButton1)
                .addContainerGap(556, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtTaxSRetNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikTaxSRetDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jButton1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnUpdateFaktur)
                .addContainerGap(20, Short.MAX_VALUE))
        );

        tabMaster.addTab("Faktur Pajak", jPanel1);

        panSummary.setBackground(new Color(204, 204, 204));

        // Note and branch come from the sretnote and branchid columns.
        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("sretnote");
        jNoteBranch1.setDataSet(dntrans.getDataSetMaster());

        // Totals panel bound to the master amount columns of the transaction.
        jTotal1.setColumnNameDiscAmt("discamt");
        jTotal1.setColumnNameDiscExp("discexp");
        jTotal1.setColumnNameFreight("freight");
        jTotal1.setColumnNameOthers("others");
        jTotal1.setColumnNameSubTotal("subtotal");
        jTotal1.setColumnNameTaxAmt("taxamt");
        jTotal1.setColumnNameTaxID("taxid");
        jTotal1.setColumnNameTotal("total");
        jTotal1.setDataSet(dntrans.getDataSetMaster());

        GroupLayout panSummaryLayout = new GroupLayout(panSummary);
        panSummary.setLayout(panSummaryLayout);
        panSummaryLayout.setHorizontalGroup(
            panSummaryLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, panSummaryLayout.createSequentialGroup()
                .add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jTotal1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        panSummaryLayout.setVerticalGroup(
            panSummaryLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jTotal1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jNoteBranch1, 0, 0, Short.MAX_VALUE)
        );

        GroupLayout panBodyLayout = new GroupLayout(panBody);
        panBody.setLayout(panBodyLayout);
        panBodyLayout.setHorizontalGroup(
            panBodyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, panBodyLayout.createSequentialGroup()
                .addContainerGap()
                .add(panBodyLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, panSummary, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, tabDetail, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, tabMaster))
                .addContainerGap())
        );
        panBodyLayout.setVerticalGroup(
            panBodyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panBodyLayout.createSequentialGroup()
                .addContainerGap()
                .add(tabMaster, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tabDetail)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panSummary, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jBStatusbar1.setDataSet(dntrans.getDataSetMaster());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(myToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(jLabel20))
                    .add(panBody, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(myToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panBody, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the frame to its preferred layout. InitDN then sets an explicit size.
        pack();
    }

    /**
     * Delivery import, from its button.
     */
    private void btnPilihPRcvActionPerformed(ActionEvent evt) {
        pilihDeli();
    }

    /**
     * Called from internalFrameClosing. ExitForm sets the close operation that this same closing
     * event then applies.
     */
    private void formInternalFrameClosing(InternalFrameEvent evt) {
        // The last-price window is a separate JWindow, so it must be hidden explicitly when the
        // form closes.
        hideLastPrice();
        ExitForm();
    }

    /**
     * Does nothing when the transaction is null, which leaves the close operation unchanged.
     */
    private void ExitForm() {
        if (dntrans != null) {
            // Confirmation is asked only when there are detail rows and the form is in new (1) or
            // edit (2) state. Otherwise the frame is simply disposed.
            if (dntrans.getDataSetDetail().getRowCount() > 0 && (state.getState() == BdbState.stNEW || state.getState() == BdbState.stEDIT)) {
                // Yes saves after authorization, No discards and closes, and Cancel keeps the
                // frame open.
                int option = UIMgr.YesNoCancel(l.getMessageUI(null,
                        "conf.exitform"));
                if (option == JOptionPane.YES_OPTION) {
                    // The authorization mode passed to DlgAuth follows the state: NEW for state 1,
                    // UPD otherwise.
                    String acstype = state.getState() == BdbState.stNEW ? "NEW" : "UPD";
                    DlgAuth dlgAuth = DlgAuth.getInstance();
                    // Authorization is checked against this form's OBJID and the return date, with
                    // NEW or UPD as the access type.
                    dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID, acstype, dntrans.getDataSetMaster().getDate("sretdate"));
                    // If the authorization dialog returns no user, closing is abandoned without
                    // saving, and the frame is kept open.
                    if (dlgAuth.getSelectedID() == null) {
                        setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                        return;
                    }
                    // After doSave the frame closes only if the save returned the form to idle.
                    doSave();
                    setDefaultCloseOperation(state.getState() == BdbState.stNONE ? DISPOSE_ON_CLOSE
                            : JInternalFrame.DO_NOTHING_ON_CLOSE);
                } else if (option == JOptionPane.NO_OPTION) {
                    // These calls run inside internalFrameClosing. The close operation set here
                    // decides whether this same close disposes the frame or is ignored (Cancel).
                    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                } else if (option == JOptionPane.CANCEL_OPTION) {
                    setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                }
            } else {
                setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            }
        }
    }

    /**
     * The last-price window closes whenever the item table loses focus.
     */
    private void jBdbTable1FocusLost(FocusEvent evt) {
        hideLastPrice();
    }

    /**
     * Only the left button is handled. Landing on the price column opens the window, and any other
     * column closes it.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("harga")) {
                viewLastPrice();
            } else {
                hideLastPrice();
            }
        }
    }

    /**
     * Up and down arrows keep the window in step with the price column. The row may have changed,
     * so viewLastPrice reloads the panel.
     */
    private void jBdbTable1KeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.
                VK_DOWN) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("harga")) {
                viewLastPrice();
            } else {
                hideLastPrice();
            }
        }
    }

    /**
     * Sale import, from its button.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        pilihSale();
    }

    /**
     * Edit reloads the return by the number shown.
     */
    private void myToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    /**
     * Recomputes the PID recap from the current item lines.
     */
    private void btnRekapActionPerformed(ActionEvent evt) {
        rekap.RekapDetail(dntrans.getDataSetDetail());
    }

    /**
     * In consignment modes, picking a customer gives the consignment dialog that customer and
     * attaches the dialog to the picker. In other modes nothing happens.
     */
    private void pikCust1ActionPerformed(ActionEvent evt) {
        if (Mode.equalsIgnoreCase("CONS") || Mode.equalsIgnoreCase("K_CONS")) {
            DlgCons dlgCons = DlgCons.getInstance();
            dlgCons.setCustID(pikCust1.getKeyValue());
            pikCons1.setConsDlg(dlgCons);
        }
    }

    /**
     * Imports the lines of the chosen consignment. A failure shows an error and leaves the lines
     * as importFromCons left them.
     */
    private void pikCons1ActionPerformed(ActionEvent evt) {
        try {
            dntrans.importFromCons(pikCons1.getKeyValue());
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.importcons"), ex, this, logger);
        }
    }

    /**
     * Key handling in the item table. + and - on the Satuan, Pajak or Gd columns cycle the unit,
     * the item tax or the warehouse; the checks run in that order, so one key press acts on at
     * most one column. Enter, Left and Right open or close the last-price window. Other keys do
     * nothing here.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if ((((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-')) && (jBdbTable1.
                getSelectedColumnName().equalsIgnoreCase("Satuan")))) {
            String itemid = dntrans.getDataSetDetail().getString(
                    "ItemID");
            // Unit scrolling with + or - only acts when the row holds a valid item. A null result
            // from UnitScroll leaves the unit as it is.
            if (ItemList.getInstance().isItemValid(itemid)) {
                // Example: on unit PCS, pressing + asks UnitScroll for the item's unit after PCS.
                // If it returns one, the Unit column is set to it.
                String cols = dntrans.getDataSetDetail().getLastColumnVisited();
                // The column index and the last visited column are kept because setString on the
                // unit can move the table's selection. Both are restored afterwards so the cursor
                // stays on the unit cell.
                int kol = jBdbTable1.getSelectedColumn();
                String newunit = ItemList.getInstance().UnitScroll(itemid,
                        dntrans.getDataSetDetail().getString("Unit"),
                        evt.getKeyChar());
                if (newunit != null) {
                    dntrans.getDataSetDetail().setString("Unit", newunit);
                }
                dntrans.getDataSetDetail().setLastColumnVisited(cols);
                jBdbTable1.setColumnSelectionInterval(kol, kol);
            }
        } else if ((evt.getKeyChar()
                == '+' || evt.getKeyChar() == '-') && ((jBdbTable1.
                getSelectedColumnName().equalsIgnoreCase("Pajak")))) {
            // The item tax can be cycled only when the document is taxed. '+' and '-' pick the
            // direction.
            if (dntrans.getDataSetMaster().getBoolean("istaxed")) {
                // The column index is saved so the selection can be put back on the tax column
                // after the change.
                int kol = jBdbTable1.getSelectedColumn();
                ((SRetD) dntrans.getDetail()).setItemTaxID(evt.getKeyChar() == '+');
                jBdbTable1.setColumnSelectionInterval(kol, kol);
            }
        } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-') &&
                   (jBdbTable1.getSelectedColumnName()
                .equalsIgnoreCase("Gd")) &&
                   (Reg.getInstance().getValueBoolean("WH_PLUSMINUS")))  {
            // Warehouse cycling needs WH_PLUSMINUS. whScroll returns the next or previous
            // warehouse for + or -, or null to keep the current one.
            String cols = dntrans.getDataSetDetail().getLastColumnVisited();
            int kol = jBdbTable1.getSelectedColumn();
            String newwhid = WhList.getInstance().whScroll(
                dntrans.getDataSetDetail().getString("whid"),
                evt.getKeyChar());
            if (newwhid != null) {
                dntrans.getDataSetDetail().setString("whid", newwhid);
            }
            dntrans.getDataSetDetail().setLastColumnVisited(cols);
            jBdbTable1.setColumnSelectionInterval(kol, kol);
        } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter on the unit column opens the window. Enter on any other column closes it.
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
                viewLastPrice();
            } else {
                hideLastPrice();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            // Left arrow opens the window only on disc%, and Right arrow only on Satuan.
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("disc%")) {
                viewLastPrice();
            } else {
                hideLastPrice();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
                viewLastPrice();
            } else {
                hideLastPrice();
            }
        }
    }

    private void myToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
        doPrint();
    }

    private void myToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
        doVoid();
    }

    /**
     * Delete is disabled on the toolbar and has no action.
     */
    private void myToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {
    }

    private void myToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
    }

    private void myToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
    }

    /**
     * The pop-up exists only in SALE mode with permission. Elsewhere New goes straight to doNew,
     * with isInputManual as it stands.
     */
    private void myToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        // In SALE mode with INPUT_ITEM authorization, New first asks between manual input and
        // input from a sale. The menu is placed under the New button's centre.
        if (Mode.equalsIgnoreCase("SALE") && SRET_ITEM_INPUT) {
            popUpMenu.show(myToolbar1.getBtnNew(),
                myToolbar1.getBtnNew().getWidth()/2,
                myToolbar1.getBtnNew().getHeight());
        } else {
            doNew();
        }
    }

    /**
     * Validates the current return: a customer and at least one item line are required, blank
     * lines are removed, and each line is checked for PID, PID stock and qtyx. It returns false at
     * the first problem and focuses the place to fix it.
     */
    private boolean detailDNChecking() {
        // A customer id that is empty or null blocks saving, and focus moves to the customer
        // picker.
        if (dntrans.getDataSetMaster().getString("custid").length() == 0 || dntrans.getDataSetMaster().isNull(
                "custid")) {
            UIMgr.showErrorDialog(getResourcesUI("ex.custempty"));
            pikCust1.requestFocus();
            return false;
        } else if (dntrans.getDataSetDetail().getRowCount() <= 0) {
            // An empty detail is checked before the loop, and again after it.
            UIMgr.showErrorDialog(getResourcesUI("ex.detailempty"));
            jBdbTable1.requestFocus();
            return false;
        } else {
            // Dataset events are turned off while the loop walks and removes rows, so the table
            // and listeners do not react to every step.
            dntrans.getDataSetDetail().enableDataSetEvents(false);
            try {
                // If moving to the first line fails, all lines are removed, so the loop does
                // nothing and the final check reports an empty detail.
                dntrans.getDataSetDetail().first();
            } catch (Exception e) {
                dntrans.getDataSetDetail().emptyAllRows();
            }
            for (int i = 0; i < dntrans.getDataSetDetail().getRowCount(); i++) {
                if (dntrans.getDataSetDetail().isNull("itemid") || dntrans.getDataSetDetail(0).
                        getString("itemid").length() == 0) {
                    // A line without an item id is removed instead of raising an error. Only lines
                    // with an item go through the PID and qtyx checks below; the next line takes
                    // its place and is read on the same index.
                    dntrans.getDataSetDetail().emptyRow();
                    i--;
                    continue;
                } else {
                    // Item, PID and warehouse are read from the current row, which the loop
                    // advances with next.
                    String itemid = dntrans.getDataSetDetail().getString("itemid");
                    boolean isUsePID = ItemList.getInstance().getUsePID(itemid);

                    String pid = dntrans.getDataSetDetail().getString("pid");
                    String whid = dntrans.getDataSetDetail().getString("whid");
                    // A missing PID is an error only when the item uses PID and PID_ENABLED is on.
                    // The message shows the 1-based line position, for example i = 0 is reported
                    // as line 1.
                    if (isUsePID && (pid == null || pid.length() < 1 )&& Reg.getInstance().
                    getValueBoolean("PID_ENABLED")) {
                        UIMgr.showErrorDialog(dntrans.getDataSetDetail().getString(
                                "itemdesc") + " " + getResourcesUI("ex.pidempty") + " " + (i + 1));
                        jBdbTable1.requestFocus();
                        return false;
                    }

                    // With PID_ENABLED on, every item line must have its PID in stock for its
                    // warehouse, even when the item itself does not use PID.
                    if (Reg.getInstance().getValueBoolean("PID_ENABLED") &&
                    !Stock.getInstance().isPIDexist(itemid, pid, whid)) {
                        UIMgr.showErrorDialog("Product ID " +
                                dntrans.getDataSetDetail().getString("itemdesc") + " " +
                                              getResourcesUI("ex.itemempty") + " " +
                                              (i + 1));
                        jBdbTable1.requestFocus();
                        return false;
                    }

                    // The qtyx check is done first, but it fails the line only when QTYX_ENABLED
                    // is on.
                    if (!ItemList.getInstance().checkQtyX(itemid, dntrans.getDataSetDetail().
                                                          getBigDecimal("qtyx")) &&
                        Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                        UIMgr.showErrorDialog(dntrans.getDataSetDetail().getString("itemdesc") +
                                              " " + getResourcesUI("ex.qtyxempty") + " " + (i + 1));
                        jBdbTable1.requestFocus();
                        return false;
                    }

                }
                // The cursor moves to the next line only after a line passes its checks. Removed
                // lines skip this step.
                dntrans.getDataSetDetail().next();
            }
            // Removing blank lines above can leave no rows at all, so emptiness is checked again.
            if (dntrans.getDataSetDetail().getRowCount() <= 0) {
                UIMgr.showErrorDialog(getResourcesUI("ex.detailempty"));
                jBdbTable1.requestFocus();
                return false;
            }
            return true;
        }
    }

    /**
     * Save from the toolbar.
     */
    private void myToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
    }

    /**
     * Saves the current return. The steps run in order: lock setup and check, date check,
     * zero-cost fix, type code stamp, transaction validation, the save itself, then idle state.
     * Any exception leaves the state unchanged and shows an error.
     */
    public void doSave() {
        boolean saved = false;
        // Must run before checkIsLocked, which reads the object id and state set here.
        initLockTrans();
        // acstype is computed but not used in this method.
        String acstype = state.getState() == BdbState.stNEW ? "NEW" : "UPD";

        // Save proceeds only when the lock check passes. initLockTrans must run first so the check
        // sees this form's OBJID and current state.
        if (dntrans.checkIsLocked()) {
                try {
                    // If the date validation returns false, nothing is saved, no message is shown
                    // here, and the state stays unchanged.
                    if (TransactionValidator.validateDate(dntrans.
                            getDataSetMaster(), "sretdate")) {
                        // Example: costs 0.00, 12 and 0 become -1, 12 and -1.
                        for (int i = 0; i < dntrans.getDataSetDetail().
                                    getRowCount(); i++) {
                            // goToRow moves the detail cursor, so after this loop the current
                            // detail row is the last one, not the row the user had selected.
                            dntrans.getDataSetDetail().goToRow(i);
                            // A cost of zero, compared by its numeric value whatever its scale, is
                            // replaced with -1 on every detail row before saving.
                            if (dntrans.getDataSetDetail().getBigDecimal(
                                    "cost").signum() == 0) {
                                dntrans.getDataSetDetail().setBigDecimal("cost",
                                        new BigDecimal(-1));
                            }
                        }
                        // The return type code comes from the mode chosen in InitDN: S, K, C or
                        // CK. It is written on every save, so an opened record is stamped with
                        // this form's mode.
                        dntrans.getDataSetMaster().setString("srettype", sretType);

                        // Validation runs after the cost and type changes, so it checks the values
                        // as they will be saved. If it throws, Save is not reached.
                        dntrans.validate_Sret();

                        // If Save throws, saved stays false, the state is not changed, and no
                        // print prompt is shown.
                        dntrans.Save();
                        saved = true;
                        // The success message appears before the state change, so the panels are
                        // still enabled while it is shown.
                        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                        // Tells propertyChange that this switch to state 0 follows a successful
                        // save. That keeps Edit and Print enabled and skips the unsaved-change
                        // check on the next print.
                        isStNONEAfterSave = true;
                        state.setState(BdbState.stNONE);
                    }
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex,
                            this, logger);
                }
            
        } else {
            // A locked transaction saves nothing, and the state stays new or edit.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }
        // The print prompt is only offered after a save that completed without an exception.
        if (saved && UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.YES_OPTION) {
             showPrintDialog();
        }
    }

    private void myToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
        doOpen();
    }

    /**
     * Copy button for the tax invoice date.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        Date sretDate = dntrans.getDataSetMaster().getDate("sretdate");
        // Copies the return date into the tax-invoice date. A null return date copies null.
        dntrans.getDataSetMaster().setDate("taxsretdate", sretDate);
    }

    /**
     * Sends the shown return number and the tax invoice number and date to the stored procedure,
     * with SRET as the document type.
     */
    private void btnUpdateFakturActionPerformed(ActionEvent evt) {
        spUpdateTaxRegNo sp = new spUpdateTaxRegNo();
        try {
            // The values are read from the master dataset as currently edited, even when they have
            // not been saved through Save.
            sp.execute("SRET", dntrans.getDataSetMaster()
                    .getString("sretno"), dntrans.getDataSetMaster()
                    .getString("taxsretno"), dntrans.getDataSetMaster()
                    .getDate("taxsretdate"));
            UIMgr.showMessageDialog("Update, OK!");
            // After the tax-invoice number update, the form returns to idle. This update goes
            // straight to the stored procedure, outside Save.
            state.setState(BdbState.stNONE);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error", ex, this, logger);
        }
    }
    
    /**
     * Public entry to open a return by number, used by doOpen. It loads the record, decides from
     * the current line whether it is manual, enters edit state, starts change tracking, and locks
     * fields for imported returns.
     */
    public void openSRet(String retval) {
        try {
            // A separate SRet table is created and loaded with the same number before the
            // transaction load.
            SRet sret = (SRet) BTableProvider.
                    createTable(SRet.class);
            sret.LoadID(retval);
            // The number field checked next is bound to the master dataset loaded here.
            dntrans.LoadID(retval);
            // A return is treated as manual when the current detail row (after loading) has an
            // empty sale number. Only that one row is inspected; a null saleno reads as empty. A
            // load error is shown to the user.
            if (jdbTextField1.getText().length() > 0 && dntrans.getDataSetDetail().
                        getString("saleno").isEmpty()) {
                    isInputManual = true;
                }
            // Setting state 2 before initializing the change tracker means the tracker starts from
            // the loaded values.
            state.setState(BdbState.stEDIT);
            ChangeTracker.getInstance().init("SRET:" + dntrans.getDataSetMaster().getString("sretno"));
            // If the current line came from a sale or delivery, branch, customer and currency are
            // locked. Tax flags are also locked unless SRET_TAX allows changing them.
            if ((dntrans.getDataSetDetail().getString("saleno") != null &&
                             dntrans.getDataSetDetail().getString("saleno").length() > 0) || 
                            (dntrans.getDataSetDetail().getString("delino") != null &&
                             dntrans.getDataSetDetail().getString("delino").length() > 0)) {
                        jNoteBranch1.setEnableBranch(false);
                        pikCust1.setEnabled(false);
                        jCurrency1.setEnabled(false);
                        
                        if(!SRET_TAX){
                            chkIsTaxed.setEnabled(false);
                            chkTaxInc.setEnabled(false);                        
                        }
                    }
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error", ex, this, logger);
        }
    }

    /**
     * Runs each time BdbState reports a change of its state. It re-derives all enabling from the
     * new state and from the flags set by the action that caused the change, then lets the SRET
     * state checker, if one exists, adjust the toolbar.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // States 1 (new) and 2 (edit) enable the panels. Void and Print stay off for a new record
        // because it has no stored number yet.
        if (state.getState() == BdbState.stNEW || state.getState() == BdbState.stEDIT) {
            // Panels are enabled first, and the toolbar settings that follow narrow what is
            // allowed.
            initPanel(true);
            myToolbar1.setEnablePrint(true);
            if (state.getState() == BdbState.stNEW) {
                    myToolbar1.setEnableVoid(false);
                    myToolbar1.setEnablePrint(false);
            }
            myToolbar1.setEnableDelete(false);
            myToolbar1.setEnableEdit(false);
            
            jdbCheckBox3.setEnabled(false);
            if (state.getState() == BdbState.stEDIT) {
                isStEDIT = true;
            } else {
                isStEDIT = false;
            }
        } else {
            // Reset first on every switch to idle, so the re-print check is on only after the
            // edit-without-save path below.
            checkPrintOnStNONE = false;
            initPanel(false);
            // After returning to state 0, Edit and Print are re-enabled only if a retur number is
            // shown and the form came from edit or from a save. checkPrintOnStNONE is raised only
            // for the edit-without-save path, so a just-saved record prints without the change
            // check.
            if (jdbTextField1.getText().length() > 0 && (isStEDIT || isStNONEAfterSave)) {
                myToolbar1.setEnableEdit(true);
                myToolbar1.setEnablePrint(true);
                
                if (!isStNONEAfterSave) {
                    checkPrintOnStNONE = true;
                }
            }
            // Both flags are single-use. Clearing them here means the next transition into state 0
            // must set them again through doEdit/openSRet or doSave.
            isStEDIT = false;
            isStNONEAfterSave = false;
            
        }
        
        // Draft can be toggled on a new record, or while editing a record that is still a draft.
        // Once a record is not a draft, it cannot be switched back.
        chkIsDraft.setEnabled(state.getState() == BdbState.stNEW || (state.getState() == BdbState.stEDIT && dntrans.getDataSetMaster().getBoolean("isdraft")));


        // Whether the import drop-down is enabled depends on the mode. In SALE mode this step also
        // applies the manual or import column model.
        if (Mode.equalsIgnoreCase("SALE")) {
            if (ObjDeli || ObjSale) {
                // Index 0 is the first expand drop-down. It exists only if the import button was
                // added in initExpandToolbar, hence the null checks.
                if (myToolbar1.getExpandDropDownButton(0) != null) {
                    myToolbar1.getExpandDropDownButton(0).setEnabled(state.getState() == BdbState.stNEW || state.
                            getState() == BdbState.stEDIT);
                }
            }
            // Manual input locks the import drop-down, and the item model is switched to manual
            // columns. The flag is then cleared, so it applies to this one state change only.
            if (isInputManual) {
                
                if (myToolbar1.getExpandDropDownButton(0)!= null) {
                    myToolbar1.getExpandDropDownButton(0).setEnabled(false);
                }
                
                // Without INPUT_ITEM authorization, the item table is made read-only for manual
                // returns.
                if(!SRET_ITEM_INPUT){
                    jBdbTable1.setEditable(false);
                    jBdbTable1.updateModel();                    
                }
                // The column model follows isInputManual, and the flag is cleared after it.
                setModel();
                isInputManual = false;
            } else {                
                // When editing an imported return, a table left read-only by a manual one is made
                // editable again.
                if (state.getState() == BdbState.stEDIT) {
                    if(!SRET_ITEM_INPUT){
                        if(!jBdbTable1.isEditable()){
                            jBdbTable1.setEditable(true);
                            jBdbTable1.updateModel(); 
                        }
                    }
                    setModel();
                }
                if (myToolbar1.getExpandDropDownButton(0) != null) {
                    myToolbar1.getExpandDropDownButton(0).setEnabled(state.getState() == BdbState.stNEW || state.
                            getState() == BdbState.stEDIT);
                }
            }
        } else if (Mode.equalsIgnoreCase("CONS")) {
            // In CONS mode, no toolbar adjustment is made here.
            if (ObjCons) {
            }
        } else if (Mode.equalsIgnoreCase("CANVAS")) {
            if (ObjCanvas) {
                if (myToolbar1.getExpandDropDownButton(0) != null) {
                    myToolbar1.getExpandDropDownButton(0).setEnabled(state.getState() == BdbState.stNEW || state.
                            getState() == BdbState.stEDIT);
                }
            }
        } else if (Mode.equalsIgnoreCase("K_CONS")) {
            if (ObjK_Cons) {
                if (myToolbar1.getExpandDropDownButton(0) != null) {
                    myToolbar1.getExpandDropDownButton(0).setEnabled(state.getState() == BdbState.stNEW || state.
                            getState() == BdbState.stEDIT);
                }
            }
        }
        // The checker is looked up by the code SRET on every state change.
        ToolbarBTransStateChecker toolbarChecker = ToolbarBTransStateCheckerFactory.
                getInstance().getCheckerByCode("SRET");
        // The state checker for "SRET" may be absent. When present, it gets the final say on
        // toolbar buttons, after all the settings above.
        if (null != toolbarChecker) {
            toolbarChecker.checkTransState(myToolbar1, dntrans);
        }
    }

    /**
     * Runs one print job for the chosen parts: prv means preview, sj the invoice, rkp the PID
     * recap, and notaPajak the tax-return invoice. After their first print, the invoice and recap
     * each need re-print permission, and a refusal ends the run.
     */
    private void siapkanReport(boolean prv, boolean sj, boolean rkp, boolean notaPajak) {
        // The PID recap is rebuilt from the current detail lines before any report, so the recap
        // always matches what is on screen.
        rekap.RekapDetail(dntrans.getDataSetDetail());

        // The transaction is prepared for printing before the report services read its datasets.
        dntrans.initPrint();
        try {
            BTextReport btrp = null;
            BTextReport btrd = null;
            // Both report services are prepared even when only one part is printed.
            SRetReportService rptservice = SRetReportService.getDefault();
            rptservice.prepareDataSet(dntrans);
            RekapReportService rptserviceRekap = RekapReportService.getDefault();
            rptserviceRekap.prepareDataSet(rekap);

            // Set once permission is granted in this run, so the recap does not ask again.
            boolean isAuth = false;

            // Example: the invoice was printed before and the user grants access. isAuth becomes
            // true, and the recap then prints without a second prompt.
            if (sj) {
                // A first print of the invoice type needs no extra authorization. Otherwise the
                // user must pass the REPRN check before printing.
                if (dntrans.checkAuthRePRN("INV", OBJID)) {
                    InvReport(btrp, btrd, rptservice, rptserviceRekap, prv);
                } else {
                    // If authorization is refused, the whole run stops. The recap and the
                    // tax-return invoice are skipped as well.
                    if (!DlgAuthReprn()) {
                        return;
                    }
                    isAuth = true;
                    InvReport(btrp, btrd, rptservice, rptserviceRekap, prv);
                }
            }

            if (rkp) {
                // isAuth carries a grant given for the invoice over to the recap, so one print run
                // asks for re-print authorization only once.
                if (dntrans.checkAuthRePRN("RINV", OBJID) || isAuth) {
                    RkpInvReport(btrp, btrd, rptservice, rptserviceRekap, prv);
                } else {
                    if (!DlgAuthReprn()) {
                        return;
                    }
                    isAuth = true;
                    RkpInvReport(btrp, btrd, rptservice, rptserviceRekap, prv);
                }
            }
        } catch (IllegalArgumentException ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex,
                                  this, logger);
        }
        
        // The tax-return invoice is handled outside the try block, so it still runs after an
        // IllegalArgumentException in the text reports.
        if (notaPajak) {
            // compareTo returning 1 means more than one distinct sale number on this return. The
            // tax-return invoice is only printed for zero or one.
            if(getCountSaleNo().compareTo(BigDecimal.ONE) == 1) {
                UIMgr.showErrorDialog("Penjualan lebih dari satu nomor transaksi!");
            } else {
                printJasperInvoiceNotaPajak();
            }
        }
    }

    /**
     * Shows the re-print authorization dialog and returns whether a user was chosen.
     */
    private boolean DlgAuthReprn() {
        // Re-print authorization always uses object 815006, whatever object id the toolbar was set
        // to for this mode.
        DlgAuth.getInstance().showAuth("Grant Access", "815006", "REPRN", dntrans.getDataSetMaster().getDate("sretdate"));
        if (DlgAuth.getInstance().getSelectedID() == null) {
            // A null selected id means the authorization dialog was cancelled or refused.
            return false;
        }
        return true;
    }

    /**
     * Prints or previews the invoice in the toolbar's print mode, then records an INV print. btrp
     * and btrd arrive as null and are created here when needed; the caller's variables stay null.
     */
    private void InvReport(BTextReport btrp, BTextReport btrd,
                           SRetReportService rptservice,
                           RekapReportService rptserviceRekap,
                           boolean prv) {
        // Print mode 0 produces the text report. Mode 1 produces the Jasper invoice. Other modes
        // print nothing but still update the print count.
        if (myToolbar1.getPrintMode() == 0) {
            // Detail report from the template named by the SRETD_RPT setting, over detail dataset
            // 0 as prepared by the report service.
            btrd = new BTextReport(BDM.
                                   getDefault(), "SRETD_RPT",
                                   Reg.getInstance().getValueString("SRETD_RPT"),
                                   rptservice.getDataSetDetail(0, dntrans));
            // Master report from the SRET_RPT template, over the prepared master dataset.
            btrp = new BTextReport(BDM.
                                   getDefault(), "SRET_RPT",
                                   Reg.getInstance().getValueString("SRET_RPT"),
                                   rptservice.getDataSetMaster(dntrans));
            // The detail report is nested in the master before processing, so one text output
            // holds both.
            btrp.addSubReport(btrd);
            btrp.process();
            if (prv) {
                btrp.Preview();
            } else {
                // Without the print dialog, the text goes to TextPrinting. When the autoprint
                // config tag is true, it is sent straight to the printer named by the text1 tag
                // without a dialog.
                if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
                    TextPrinting p = new TextPrinting(btrp.getTextString());
                    if (Boolean.valueOf(ConfMgr.getConfig().getValByTag(
                            "autoprint"))) {
                        p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                        p.setshowPrintDialog(false);
                    }
                    p.print();
                } else {
                    btrp.Print();
                }
            }
        } else if (myToolbar1.getPrintMode() == 1) {
            printJasperInvoice();
        }
        // The print count is updated for every print and every preview.
        AddPrintCount("INV");
    }

    /**
     * Prints or previews the PID recap as a text report, whatever the toolbar's print mode, then
     * records an RINV print.
     */
    private void RkpInvReport(BTextReport btrp, BTextReport btrd,
                              SRetReportService rptservice,
                              RekapReportService rptserviceRekap,
                              boolean prv) {
        // The detail lines here come from the recap dataset, not from the item lines.
        btrd = new BTextReport(BDM.
                               getDefault(), "RKP_SRETD_RPT",
                               Reg.getInstance().
                               getValueString("RKP_SRETD_RPT"),
                               rptserviceRekap.getDataSet(rekap));
        btrp = new BTextReport(BDM.
                               getDefault(), "RKP_SRET_RPT",
                               Reg.getInstance().
                               getValueString("RKP_SRET_RPT"),
                               rptservice.getDataSetMaster(dntrans));

        btrp.addSubReport(btrd);
        btrp.process();
        if (prv) {
            btrp.Preview();
        } else {
            if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
                TextPrinting p = new TextPrinting(btrp.getTextString());
                if (Boolean.valueOf(ConfMgr.getConfig().getValByTag(
                        "autoprint"))) {
                    p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                    p.setshowPrintDialog(false);
                }

                p.print();
            } else {
                btrp.Print();
            }
        }
        AddPrintCount("RINV");
    }
    
    /**
     * Increments the print counter for the return and the given report key, INV or RINV. It runs
     * after printing, so a failure here does not undo the print; it only shows an error.
     */
    private void AddPrintCount(String key) {
        try {
            SpUpdPrintCount spUpdPrintCount = SpUpdPrintCount.getInstance();
            // SRET is the document type, the return number is the key, and the report code selects
            // the counter.
            spUpdPrintCount.execute("SRET", dntrans.getDataSetMaster().getString("sretno"), key);
        } catch (Exception e) {
            UIMgr.showErrorDialog("Error", e, this, logger);
        }

    }

    /**
     * Counts the distinct sale numbers on the saved lines of this return, read from the database.
     * Example: lines with sale numbers A, A and B count 2, so the tax-return invoice is refused;
     * lines all from A count 1.
     */
    public BigDecimal getCountSaleNo() {
        QueryDataSet qds = new QueryDataSet();
        StringBuilder sql = new StringBuilder();
        // Counts distinct saleno values, including a null or empty one as its own group. A return
        // mixing manual lines and one sale therefore counts as 2.
        sql.append("SELECT COUNT(*) FROM (SELECT DISTINCT saleno FROM sretd WHERE sretno = ").append(BHelp.
        QuoteSingle(dntrans.getDataSetMaster().getString("sretno"))).append(") AS saleno");
        if (qds.isOpen()) qds.close();
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
        sql.toString()));
        // The query runs on the default database when the dataset opens.
        qds.open();
        // This relies on the database labelling the COUNT(*) column "count".
        return BigDecimal.valueOf(qds.getLong("count"));
    }
    
    /**
     * Decides which tax-return invoice query is used.
     */
    private BigDecimal getCountSale() {
        QueryDataSet qds = new QueryDataSet();
        StringBuilder sql = new StringBuilder();
        // Unlike getCountSaleNo, this ignores null and empty sale numbers. Zero means no line came
        // from a sale.
        sql.append("SELECT COUNT(*) FROM (SELECT DISTINCT saleno FROM sretd WHERE sretno = ").append(BHelp.
        QuoteSingle(dntrans.getDataSetMaster().getString("sretno"))).append(" AND COALESCE(saleno, '') != '') AS saleno");
        if (qds.isOpen()) qds.close();
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
        sql.toString()));
        qds.open();
        return BigDecimal.valueOf(qds.getLong("count"));
    }

    /**
     * Public entry that starts a new consignment return already filled with a customer and a
     * consignment, and imports its lines. Unlike doNew, it neither empties rows nor applies
     * setModel first.
     */
    public void newKonsinyasi(String consno, String custid) {
        // A new record is created before customer and consignment number are set, so New cannot
        // overwrite them.
        dntrans.New();
        state.setState(BdbState.stNEW);
        jdbTextField1.requestFocus();
        // Customer and consignment are written to the master row before importFromCons reads the
        // consignment number.
        dntrans.getDataSetMaster().setString("custid", custid);
        dntrans.getDataSetMaster().setString("consno", consno);
        try {
            // If the import fails, the new record stays in new state with customer and consignment
            // already set.
            dntrans.importFromCons(consno);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.importcons"), ex, this, logger);
        }
    }

    /**
     * Clears the recap so a new record does not show the previous return's PID totals.
     */
    private void emptyOtherDataSetRows() {
        rekap.getDataSet().emptyAllRows();
    }

    /**
     * Canvas import. The sale dialog is filtered to type C and to the customer, and the choice is
     * imported with Import_Sale.
     */
    private void pilihCanvas() {
        if (dntrans.getDataSetMaster().getString("custid") == null) {
            UIMgr.showErrorDialog(getResourcesUI("ex.custempty"));
        } else {
            DlgSale dlg = (DlgSale) AbstractDialogFactoryMgr.getFactory(
                    DialogFactoryType.SALE_DIALOG).getDialog(SRetForm.class);
            if (dlg == null) {
                return;
            }
            dlg.setIsPOS(false);
            // The customer filter is passed to the dialog here, unlike in pilihCons.
            dlg.setTipe("C");
            dlg.setCustID(dntrans.getDataSetMaster().getString("custid"));
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();
            if (retval != null && retval.length() > 0) {
                try {
                    dntrans.Import_Sale(retval);
                    chkIsTaxed.setEnabled(false);
                    chkTaxInc.setEnabled(false);
                    jNoteBranch1.setEnableBranch(false);
                    pikCust1.setEnabled(false);
                    jCurrency1.setEnabled(false);

                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importsale"), ex,
                                          this, logger);
                }
            }
        }
    }

    /**
     * Sale import from the toolbar menu or the button: type S, non-POS, filtered by customer.
     */
    private void pilihSale() {
        if (dntrans.getDataSetMaster().getString("custid") == null) {
            UIMgr.showErrorDialog(getResourcesUI("ex.custempty"));
        } else {
            DlgSale dlg = (DlgSale) AbstractDialogFactoryMgr.getFactory(
                    DialogFactoryType.SALE_DIALOG).getDialog(SRetForm.class);
            if (dlg == null) {
                return;
            }
            dlg.setIsPOS(false);
            // Same flow as pilihPOS; only the POS flag differs.
            dlg.setTipe("S");
            dlg.setCustID(dntrans.getDataSetMaster().getString("custid"));
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();
            if (retval != null && retval.length() > 0) {
                try {
                    dntrans.Import_Sale(retval);
                    chkIsTaxed.setEnabled(false);
                    chkTaxInc.setEnabled(false);
                    jNoteBranch1.setEnableBranch(false);
                    pikCust1.setEnabled(false);
                    jCurrency1.setEnabled(false);

                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importsale"), ex,
                                          this, logger);
                }
            }
        }
    }

    /**
     * POS import, using the same dialog with the POS flag on.
     */
    private void pilihPOS() {
        if (dntrans.getDataSetMaster().getString("custid") == null) {
            UIMgr.showErrorDialog(getResourcesUI("ex.custempty"));
        } else {
            DlgSale dlg = (DlgSale) AbstractDialogFactoryMgr.getFactory(
                    DialogFactoryType.SALE_DIALOG).getDialog(SRetForm.class);
            if (dlg == null) {
                return;
            }
            // POS listings also use type S.
            dlg.setIsPOS(true);
            dlg.setTipe("S");
            dlg.setCustID(dntrans.getDataSetMaster().getString("custid"));
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();
            if (retval != null && retval.length() > 0) {
                try {
                    dntrans.Import_Sale(retval);
                    chkIsTaxed.setEnabled(false);
                    chkTaxInc.setEnabled(false);
                    jNoteBranch1.setEnableBranch(false);
                    pikCust1.setEnabled(false);
                    jCurrency1.setEnabled(false);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importsale"), ex,
                                          this, logger);
                }
            }
        }
    }

	/**
	 * Imports sales selected in a browse dataset. Each call discards the current record by
	 * starting a new one, then locks tax, branch, customer and currency.
	 */
	@Override
    public void Import_SaleFromBrowse(com.borland.dx.dataset.DataSet dsv) {
        if (dsv.getRowCount() > 0) {
            try {
                // Browse import always starts a fresh record in state 1. An empty selection does
                // nothing.
                dntrans.New();
                state.setState(BdbState.stNEW);
                dntrans.Import_SaleFromBrowse(dsv);
                chkIsTaxed.setEnabled(false);
                chkTaxInc.setEnabled(false);
                jNoteBranch1.setEnableBranch(false);
                pikCust1.setEnabled(false);
                jCurrency1.setEnabled(false);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(getResourcesUI("ex.importsale"), ex,
                                      this, logger);
            }
        }
    }

    /**
     * Shows the last-price window for the current line, provided history is on and the line's item
     * is valid.
     */
    private void viewLastPrice() {
        // With SHOW_HISTORY off, the last-price window is never shown.
        if (!SHOW_HISTORY) {
            return;
        }
        String itemid = dntrans.getDataSetDetail().getString("itemid");
        // The last-price panel is refreshed for the current customer, warehouse and item before
        // the window is shown. Invalid items show nothing.
        if (ItemList.getInstance().isItemValid(itemid)) {
            // The customer comes from the master, and the warehouse and item from the current
            // line.
            panel.setCustID(dntrans.getDataSetMaster().getString("custid"));
            panel.setWHID(dntrans.getDataSetDetail().getString("whid"));
            panel.setItemID(itemid);
            panel.refresh();
            window.setVisible(true);
        }
    }

    /**
     * Hides the window without disposing it, so it can be shown again.
     */
    private void hideLastPrice() {
        window.setVisible(false);
    }
    
    /**
     * Sets the window's fixed bounds and puts the panel in it. InitDN calls it once.
     */
    private void initPopUpWindow() {
        // Fixed screen coordinates: the window is placed independently of where this frame is.
        window.setBounds(330, 550, 680, 200);
        window.getContentPane().add(panel);
    }

    /**
     * Hands the return date to the shared BAuthMgr as the transaction date.
     */
    public void checkDateAccess() {
        BAuthMgr.getDefault().setTransDate(dntrans.getDataSetMaster().
                                           getDate("sretdate"));
    }
    
    /**
     * Builds and shows the Jasper invoice from the in-memory datasets, with an optional prompt for
     * the row count. Any exception, including a bad number typed into the prompt, ends in the
     * report error dialog.
     */
    private void printJasperInvoice() {
        try {
	    // The SAX parser factory is set before JRXmlLoader parses the report file. The property is
	    // global to the JVM and stays set afterwards.
	    System.setProperty ("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            String rowPrint;
            StringBuilder sql = new StringBuilder();
            int emptyrow;
            // Example: with the prompt on and 5 typed, emptyrow is 5. With the prompt off,
            // emptyrow is RPRINT_DEFAULT.
            if (config_rowprint) {
                rowPrint = JOptionPane.showInputDialog("Input baris kosong ",
                                       default_rowprint);
                if (rowPrint != null) {
                    // Input that is not a whole number makes parseInt throw NumberFormatException.
                    // The catch-all below reports it as a report error.
                    emptyrow = Integer.parseInt(rowPrint);
                } else {
                    // Cancelling the prompt (null) uses RPRINT_DEFAULT.
                    emptyrow = default_rowprint;
                }
            } else {
                emptyrow = default_rowprint;
            }
            
            // The design is loaded from the report path that FileInfo builds for the Penjualan and
            // ReturPenjualan folders.
            jasperDesign =
                    JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "ReturPenjualan", "InvoiceReturPenjualan.jrxml"));
            // The design query is replaced on each run and compiled together with the design.
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            sql.append("select qty,itemid,itemdesc,unit,fqtyztoqty1(itemid,qty,unit) as qty1,listprice," +
                       "sretd.taxid,sretd.discexp,sretd.taxid,sretd.subtotal as subtotald,s.sretno,sretdate,bpname,branchname,total,s.subtotal," +
                       "freight,others,s.discamt,s.taxamt,crcname,crcsymbol,crtby,billto from sret s " +
                       "left join bp on bp.bpid=s.custid left join branch on branch.branchid=s.branchid " +
                       "join crc on crc.crcid=s.crcid " +
                       "join sretd on sretd.sretno=s.sretno where s.sretno=")
                    .append(BHelp.QuoteSingle(dntrans.getDataSetMaster().getString("sretno")));           
            // The query is keyed only on the current retur number, quoted with BHelp.QuoteSingle.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.
                    compileReport(jasperDesign);
            BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // The image parameter is the path of the file from imageMgr, and FORMAT is the decimal
            // format from FormatUtil.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());

            // The data actually filled comes from the in-memory master and detail datasets, not
            // from the design query.
            JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(MapSourceFactory.
                    createDataSource(dntrans.
                    getDataSetMaster(), dntrans.getDataSetDetail(),
                    1, emptyrow));
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    parameterMap, dataSource);
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }
    
    /**
     * Builds and shows the tax-return invoice from two database queries, master and detail, for
     * the saved return number. Only JRException and IllegalArgumentException are caught.
     */
    private void printJasperInvoiceNotaPajak() {
        try {
            System.setProperty ("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            // Master and detail SQL and their datasets, all opened below for the same return
            // number.
            StringBuilder sqlM = new StringBuilder();
            StringBuilder sqlD = new StringBuilder();
            QueryDataSet qdsM = new QueryDataSet();
            QueryDataSet qdsD = new QueryDataSet();
            String rowPrint;
            int emptyrow;
            // The row-count prompt works as in printJasperInvoice, but starts from
            // RPRINT_TAX_DEFAULT.
            if (config_rowprint) {
                rowPrint = JOptionPane.showInputDialog("Input baris kosong ",
                                       default_rowprint_retur_tax);
                if (rowPrint != null) {
                    emptyrow = Integer.parseInt(rowPrint);
                } else {
                    // Cancelling the prompt falls back to RPRINT_TAX_DEFAULT, which the prompt
                    // also shows as the initial value.
                    emptyrow = default_rowprint_retur_tax;
                }
            } else {
                emptyrow = default_rowprint_retur_tax;
            }
            
            // A separate template from the invoice, in the same folder.
            jasperDesign =
                    JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "ReturPenjualan", "NotaPajakRetur.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // With no linked sale, the tax-return invoice takes its number and date from the
            // return itself. Otherwise they come from the sale, and prices come from the matching
            // sale line through saleno and saledno.
            if (getCountSale().compareTo(BigDecimal.ZERO) == 0) {
                sqlM.append("SELECT DISTINCT sr.sretno, srd.saleno, sr.taxsretno AS taxsaleno, sr.sretdate AS saledate, b.bpname, sr.billto, b.taxregno, " +
                        "c.cmpname, c.cmpaddr, c.taxregno as cmptaxregno, srd.baseprice, sr.subtotal, sr.taxamt " +
                        "FROM sret sr " +
                        "JOIN sretd srd ON (sr.sretno = srd.sretno) " +
                        "JOIN bp b ON (sr.custid = b.bpid) " +
                        "LEFT JOIN cmp c ON c.cmpname != '' " +
                        "WHERE srd.taxid IS NOT NULL AND sr.sretno=")
                        .append(BHelp.QuoteSingle(dntrans.getDataSetMaster().getString("sretno")));            
                sqlD.append("SELECT srd.sretdno, srd.itemdesc, srd.qty, srd.listprice, srd.baseprice, srd.listprice as listpricesret, srd.baseprice " +
                        "FROM sret sr " +
                        "JOIN sretd srd ON (sr.sretno = srd.sretno) " +
                        "JOIN bp b ON (sr.custid = b.bpid) " +
                        "LEFT JOIN cmp c ON c.cmpname != '' " +
                        "WHERE srd.taxid IS NOT NULL AND sr.sretno=")
                        .append(BHelp.QuoteSingle(dntrans.getDataSetMaster().getString("sretno")))
                        .append(" ORDER BY srd.sretdno ASC;");
            } else {
                sqlM.append("SELECT DISTINCT sr.sretno, srd.saleno, sl.taxsaleno, sl.saledate, b.bpname, sr.billto, b.taxregno, " +
                        "c.cmpname, c.cmpaddr, c.taxregno as cmptaxregno, srd.baseprice, sr.subtotal, sr.taxamt " +
                        "FROM sret sr " +
                        "JOIN sretd srd ON (sr.sretno = srd.sretno) " +
                        "JOIN sale sl ON (srd.saleno = sl.saleno) " +
                        "JOIN saled sld ON (srd.saleno = sld.saleno AND srd.saledno = sld.saledno) " + 
                        "JOIN bp b ON (sr.custid = b.bpid) " +
                        "LEFT JOIN cmp c ON c.cmpname != '' " +
                        "WHERE srd.taxid IS NOT NULL AND sr.sretno=")
                        .append(BHelp.QuoteSingle(dntrans.getDataSetMaster().getString("sretno")));
                sqlD.append("SELECT srd.sretdno, srd.itemdesc, srd.qty, sld.listprice, sld.baseprice, srd.listprice as listpricesret, srd.baseprice " +
                        "FROM sret sr " +
                        "JOIN sretd srd ON (sr.sretno = srd.sretno) " +
                        "JOIN sale sl ON (srd.saleno = sl.saleno) " +
                        "JOIN saled sld ON (srd.saleno = sld.saleno AND srd.saledno = sld.saledno) " +
                        "JOIN bp b ON (sr.custid = b.bpid) " +
                        "LEFT JOIN cmp c ON c.cmpname != '' " +
                        "WHERE srd.taxid IS NOT NULL AND sr.sretno=")
                        .append(BHelp.QuoteSingle(dntrans.getDataSetMaster().getString("sretno")))
                        .append(" ORDER BY srd.sretdno ASC;");
            }
            // The compiled report runs the detail query. The master query is opened separately and
            // merged with it in the map data source.
            sqlqueryku.setText(sqlD.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.
                    compileReport(jasperDesign);
            if (qdsM.isOpen()) qdsM.close();
            qdsM.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    sqlM.toString()));
            qdsM.open();
            
            if (qdsD.isOpen()) qdsD.close();
            qdsD.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    sqlD.toString()));
            qdsD.open();
            BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // The master and detail datasets go into the map source with 3 as the third argument,
            // where printJasperInvoice passes 1.
            JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(MapSourceFactory.
                    createDataSource(qdsM,
                    qdsD, 3, emptyrow));
            parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    parameterMap, dataSource);
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (JRException ex) {
            // Only JRException and IllegalArgumentException are caught here. Other exceptions,
            // such as NumberFormatException from the row-count prompt or database errors,
            // propagate to the caller.
            UIMgr.showReportErrorDialog(0, ex, logger);
        } catch (IllegalArgumentException ex) {
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * Runs for each action event this form is registered for. The warehouse passed on is whatever
     * whCellEditor holds at that moment.
     */
    public void actionPerformed(ActionEvent e) {
        if (whCellEditor == null) {
            // Only the first JCboWh that fires is kept. Later events from any source still report
            // that first editor's value.
            whCellEditor = (JCboWh) e.getSource();
        }
        if (whCellEditor != null) {
            // The last chosen warehouse is passed to the transaction, presumably for new lines;
            // the shown code only stores it.
            dntrans.setLastWHID(whCellEditor.getKeyValue());
        }
    }
    
    /**
     * Sets the mode's title and header from resources; an unknown mode keeps the defaults from
     * initComponents. It then sets labels, buttons and checkboxes, plus the titles of all four
     * tabMaster tabs and both tabDetail tabs.
     */
    private void initLang() {
        if (Mode.equalsIgnoreCase("SALE")) {
            setTitle(getResourcesUI("sale.title"));
            jLabel20.setText(getResourcesUI("sale.jLabel20.text"));
        } else if (Mode.equalsIgnoreCase("CONS")) {
            setTitle(getResourcesUI("cons.title"));
            jLabel20.setText(getResourcesUI("cons.jLabel20.text"));
        } else if (Mode.equalsIgnoreCase("CANVAS")) {
            setTitle(getResourcesUI("canvas.title"));
            jLabel20.setText(getResourcesUI("canvas.jLabel20.text"));
        }
        else if (Mode.equalsIgnoreCase("K_CONS")) {
            setTitle(getResourcesUI("k_cons.title"));
            jLabel20.setText(getResourcesUI("k_cons.jLabel20.text"));
        }
        // The common texts are the same in every mode.
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
        jdbLabel6.setText(getResourcesUI("jdbLabel6.text"));
        jdbLabel8.setText(getResourcesUI("jdbLabel8.text"));
        
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        
        jButton2.setText(getResourcesUI("jButton2.text"));
        btnPilihPRcv.setText(getResourcesUI("btnPilihPRcv.text"));
        btnRekap.setText(getResourcesUI("btnRekap.text"));
        
        chkIsTaxed.setText(getResourcesUI("chkIsTaxed.text"));
        chkTaxInc.setText(getResourcesUI("chkTaxInc.text"));
        jdbCheckBox3.setText(getResourcesUI("jdbCheckBox3.text"));
        chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
        chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));

        // Tab titles follow the tab order in initComponents. Indexes 2 and 3 are the tabs that
        // InitDN removes afterwards.
        tabMaster.setTitleAt(0, getResourcesUI("panMaster.TabTitle"));
        tabMaster.setTitleAt(1, getResourcesUI("jPanel6.TabTitle"));
        tabMaster.setTitleAt(2, getResourcesUI("jPanel9.TabTitle"));
        tabMaster.setTitleAt(3, getResourcesUI("jPanel2.TabTitle"));
        tabDetail.setTitleAt(0, getResourcesUI("jPanel3.TabTitle"));
        tabDetail.setTitleAt(1, getResourcesUI("jPanel7.TabTitle"));
    }
    
    /**
     * Looks up a UI text for this form's runtime class through LocaleInstance.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }
    
    /**
     * Same lookup in the business-logic messages.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }
    
    /**
     * Same lookup in the library messages.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Starts a new return. It sets the column model, clears lines and recap, creates the record,
     * binds the consignment dialog, enters new state and focuses the number field.
     */
    public void doNew() {
        // setModel runs before New, so the column rules come from isInputManual as chosen in the
        // New pop-up menu.
        setModel();
        // Old lines are removed before New, so the new record starts with no lines.
        dntrans.emptyAllRows();
        emptyOtherDataSetRows();
        dntrans.New();
        // The consignment dialog is bound to the customer on the new record, which is usually
        // empty at this point. pikCust1ActionPerformed rebinds it once a customer is picked in
        // consignment modes.
        DlgCons dlgCons = DlgCons.getInstance();
        // The dialog is a shared instance, so its customer is reset on each New.
        dlgCons.setCustID(dntrans.getDataSetMaster().getString("custid"));
        pikCons1.setConsDlg(dlgCons);
        // Triggers propertyChange, which enables the panels and, in SALE mode, consumes
        // isInputManual.
        state.setState(BdbState.stNEW);
        jdbTextField1.requestFocus();
    }
    
    /**
     * Opens (true) or locks (false) the manual-entry columns, item id, PID and cost, together with
     * row appending on the item table.
     */
    public void setModel(boolean status) {
        DataSet ds = dntrans.getDataSetDetail();
        // These calls run after InitTabel's settings and override them for item id, PID and cost.
        ds.getColumn("itemid").setEditable(status);
        ds.getColumn("pid").setEditable(status);
        // The cost column is shown and editable only for manual returns, together with item id,
        // PID and row appending.
        if(status) {
            ds.getColumn("cost").setVisible(1);
        } else {
            ds.getColumn("cost").setVisible(0);
        }        
        ds.getColumn("cost").setEditable(status);
        jBdbTable1.setEnabledAppendRow(status);        
        jBdbTable1.updateModel();
    }
    
    /**
     * Applies setModel(boolean) using the current isInputManual.
     */
    public void setModel() {
        // The model follows isInputManual, so that flag must be set before setModel runs.
        if (isInputManual) {
            setModel(true);
        } else {
            setModel(false);
        }        
        
    }

    /**
     * Lets the user choose a return of this form's type and tax setting, then opens it. Making no
     * choice returns the form to idle.
     */
    public void doOpen() {
        DlgSRet dlg = (DlgSRet) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.SRET_DIALOG).getDialog(SRetForm.class);
        if (dlg == null) {
            return;
        }
        // Type code from InitDN, null for an unknown mode.
        dlg.setTipe(sretType);
        dlg.setXT(alwaysTaxed);
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        // An empty or cancelled selection returns the form to the idle state.
        if (retval != null && retval.length() > 0) {
            openSRet(retval);
        } else {
            state.setState(BdbState.stNONE);
        }
    }

    /**
     * Reloads the shown return and enters edit. The steps match openSRet, except there is no
     * separate SRet load and errors are only logged.
     */
    public void doEdit() {
        try {
            // Loads by the text shown in the number field, so an empty field loads nothing useful.
            // Errors are logged, not shown.
            dntrans.LoadID(jdbTextField1.getText());
            if (jdbTextField1.getText().length() > 0 && dntrans.getDataSetDetail().
                        getString("saleno").isEmpty()) {
                    isInputManual = true;
                }
            state.setState(BdbState.stEDIT);
            ChangeTracker.getInstance().init("SRET:" + dntrans.getDataSetMaster().getString("sretno"));
            if ((dntrans.getDataSetDetail().getString("saleno") != null &&
                             dntrans.getDataSetDetail().getString("saleno").length() > 0) || 
                            (dntrans.getDataSetDetail().getString("delino") != null &&
                             dntrans.getDataSetDetail().getString("delino").length() > 0)) {
                        jNoteBranch1.setEnableBranch(false);
                        pikCust1.setEnabled(false);
                        jCurrency1.setEnabled(false);
                        
                        if(!SRET_TAX){
                            chkIsTaxed.setEnabled(false);
                            chkTaxInc.setEnabled(false);                        
                        }
                    }
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Reverts the transaction and returns to idle. Unlike Alt+C, the lines are not emptied here.
     */
    public void doCancel() {
        dntrans.Cancel();
        state.setState(BdbState.stNONE);
    }
    
    /**
     * Does nothing; Delete stays disabled on the toolbar.
     */
    public void doDelete() {
    }

    /**
     * Voids the current return after the lock check, then returns to idle and clears the lines.
     */
    public void doVoid() {
        initLockTrans();
        // acstype is set but not used in this method.
        String acstype = "VOI";
        if (dntrans.checkIsLocked()) {
            try {
                    try {
                        // Void runs only after the lock check, using this form's OBJID and state.
                        // Rows are cleared only after a successful void.
                        dntrans.Void();
                        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
                        // The state switch runs before the rows are emptied, so propertyChange
                        // still sees the voided return's number in the number field.
                        state.setState(BdbState.stNONE);
                        dntrans.emptyAllRows();
                    } catch (Exception e) {
                        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, this, logger);
                    }
            } catch (HeadlessException ex) {
                logger.error(ex.getMessage(), ex);
            } catch (Exception ex) {
                logger.error(ex.getMessage(), ex);
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }
    }

    /**
     * Print from the toolbar.
     */
    public void doPrint() {
        showPrintDialog();
    }    

    /**
     * Reloads the current return by its number without changing the state.
     */
    public void doRefresh() {
        try {
            // Reloads by the current number. A failure is only logged, and the state is not
            // changed.
            dntrans.LoadID(dntrans.getDataSetMaster().getString("sretno"));
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Opens the print choices dialog and runs siapkanReport with the choices made. It refuses with
     * a save-first message when changes are tracked in edit state, or in idle after an edit
     * without a save. Examples: a freshly saved return prints at once, while an opened return
     * whose quantity was changed shows the message.
     */
    private void showPrintDialog() {
        // Shared dialog instance whose choices are reset after each use.
        DlgPrintSJRetur dlgPrintSJRetur = DlgPrintSJRetur.getInstance();
        // Without print permission, the method stops before showing anything.
        if (!myToolbar1.checkPrintAccess()) {
                return;
        }        
        // Unsaved changes in edit mode must be saved before printing
        if ((state.getState() != BdbState.stEDIT && (state.getState() != BdbState.stNONE || !checkPrintOnStNONE)) ||
                  !ChangeTracker.getInstance().isChange("SRET:"+dntrans.getDataSetMaster().getString("sretno"))) {
            // Text mode offers the recap and hides the tax-return invoice; any other mode does the
            // opposite.
            if (myToolbar1.getPrintMode() == 0) {
                dlgPrintSJRetur.setVisibleRekap(true);
                dlgPrintSJRetur.setVisibleNotaPajak(false);
            } else {
                dlgPrintSJRetur.setVisibleRekap(false);
                dlgPrintSJRetur.setVisibleNotaPajak(true);
            }
            dlgPrintSJRetur.setVisible(true);
            boolean sj = dlgPrintSJRetur.getSJ();
            boolean localRekap = dlgPrintSJRetur.getRekap();
            boolean prv = dlgPrintSJRetur.getPrv();
            boolean notaPajak = dlgPrintSJRetur.getNotaPajak();
            boolean doPrint = dlgPrintSJRetur.getDoPrint();
            // Reset after the choices are read, so the shared dialog starts clean next time.
            dlgPrintSJRetur.reset();
            // Nothing prints unless the dialog confirmed printing.
            if (doPrint) {
                siapkanReport(prv, sj, localRekap, notaPajak);
            }
        } else {
            UIMgr.showMessageDialog(getResourcesUI("ex.savefirst"), this);
        }
    }

    /**
     * Lets outside code set the form state. propertyChange then applies it just as it does for the
     * form's own actions.
     */
    public void setTransState(int state) {
        this.state.setState(state);
    }

    /**
     * Same as openSRet, but with a busy cursor and with errors only logged.
     */
    public void doEdit(String retval) {
        try {
            // The busy cursor is set before loading, and the finally block restores it.
            ScreenManager.setCursorThinking(this);
            // The inner try logs load errors, and the outer finally restores the cursor on every
            // path.
            try {
                SRet sret = (SRet) BTableProvider.
                        createTable(SRet.class);
                sret.LoadID(retval);
                dntrans.LoadID(retval);
                if (jdbTextField1.getText().length() > 0 && dntrans.getDataSetDetail().
                        getString("saleno").isEmpty()) {
                    isInputManual = true;
                }
                state.setState(BdbState.stEDIT);
                ChangeTracker.getInstance().init("SRET:" + dntrans.getDataSetMaster().getString("sretno"));
                if ((dntrans.getDataSetDetail().getString("saleno") != null &&
                             dntrans.getDataSetDetail().getString("saleno").length() > 0) || 
                            (dntrans.getDataSetDetail().getString("delino") != null &&
                             dntrans.getDataSetDetail().getString("delino").length() > 0)) {
                        jNoteBranch1.setEnableBranch(false);
                        pikCust1.setEnabled(false);
                        jCurrency1.setEnabled(false);
                        
                        if(!SRET_TAX){
                            chkIsTaxed.setEnabled(false);
                            chkTaxInc.setEnabled(false);                        
                        }
                    }
            } catch (Exception ex) {
                logger.error("", ex);
            }

        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Returns this frame to SRetForm callers.
     */
    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }
    
    /**
     * Exposes the transaction, so callers work on the same datasets as the form.
     */
    @Override
    public BTrans getTrans() {
        return dntrans;
    }

    @Override
    public void navigated(NavigationEvent ne) {
        // Navigation events are not handled. Any caller that registers this form as a
        // NavigationListener gets an UnsupportedOperationException.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
