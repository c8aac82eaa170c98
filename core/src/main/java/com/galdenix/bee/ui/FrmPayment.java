/*
 * Drives a Swing internal frame that creates, opens, edits, saves, voids and prints vendor
 * payments held in a PayTrans with one master row and two detail data sets: the lines being paid
 * and the payment methods. Every constructor runs initKasPembayaranHutang, which makes sure
 * payTrans exists, attaches currency and branch handlers, builds widgets bound to its data sets
 * and wires keys and toolbar; initExpandComponent then adds memorized and recurring buttons. A
 * shared BdbState drives propertyChange, which locks or unlocks panels and toolbar buttons. Picker
 * methods fill detail 0, updatepayd edits detail 1, and DP mode swaps the object id, title and
 * change handlers.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.bl.CashList;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.Modul;
import com.galdenix.bee.bl.PRet;
import com.galdenix.bee.bl.PRetD;
import com.galdenix.bee.bl.Pay;
import com.galdenix.bee.bl.PayTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.procedure.SpUpdPrintCount;
import com.galdenix.bee.bl.rptsource.PaySourceFactory;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.abstraction.PayForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractAccDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.factory.memorized.MemorizedAction;
import com.galdenix.bee.ui.factory.memorized.MemorizedEnum;
import com.galdenix.bee.ui.factory.memorized.MemorizedUtil;
import com.galdenix.bee.ui.factory.recurring.RecurringAction;
import com.galdenix.bee.ui.factory.recurring.RecurringInterceptor;
import com.galdenix.bee.ui.factory.recurring.RecurringUtil;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.PostDPEvent;
import com.galdenix.bee.ui.listener.PostRecurringEvent;
import com.galdenix.bee.ui.myswing.BranchChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.CrcChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.DPBranchChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.DPCrcChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboPayType;
import com.galdenix.bee.ui.myswing.JCurrency;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.bee.ui.myswing.SPikDept;
import com.galdenix.bee.ui.myswing.SPikPrj;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.bee.ui.util.TransactionValidator;
import com.galdenix.bee.version.BeeVersion;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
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
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.InternalFrameEvent;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Form Pembayaran
 *
 */
public class FrmPayment extends JInternalFrame implements PayForm, PropertyChangeListener, JBToolbarMediator, ResourceGetter, RecurringInterceptor {

    /**
     * One logger shared by every instance of the form. It is also passed to the memorized and
     * recurring actions and to each error dialog, so their failures end up in the same log
     * category.
     */
    protected static Logger logger = LoggerFactory.getLogger(FrmPayment.class);
    /**
     * Object id that the toolbar checks rights against in normal mode. ExitForm always uses it for
     * authorization when saving on close, and doSave uses it for draft authorization in normal
     * mode.
     */
    public static final String OBJID = "715002";
    /**
     * Object id that setPayMode gives the toolbar in DP mode. doSave also uses it for draft
     * authorization while the form is in DP mode.
     */
    public static final String OBJID_DP = "715311";
    /**
     * Set only by the boolean constructor before init runs. It is read when a new payTrans is
     * created, when the toolbar object id is chosen, and it is passed to the purchase and return
     * dialogs through setXT.
     */
    protected boolean alwaysTaxed = false;
    /**
     * Static, so every frame of this class sees the same value. The code here only reads it to
     * place a new frame and never changes it.
     */
    protected static int openFrameCount = 0;
    /**
     * Pixel step per open frame. For example, with openFrameCount at 3 the frame starts at 30 by
     * 30, and with 0 it starts at the top left corner.
     */
    protected static final int xOffset = 10, yOffset = 10;
    /**
     * Alt+C and Alt+0 are bound on the root pane, and Alt+1 and Alt+2 switch tabs. The F-key
     * strokes are only compared by key code in jBdbTable1KeyPressed, so no other binding uses
     * them.
     */
    protected KeyStroke skAltC = KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.ALT_MASK), skAlt0 = KeyStroke.getKeyStroke(KeyEvent.VK_0, Event.ALT_MASK), alt1 = KeyStroke.getKeyStroke(KeyEvent.VK_1, Event.ALT_MASK), alt2 = KeyStroke.getKeyStroke(KeyEvent.VK_2, Event.ALT_MASK), f1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
            f2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0),
            f3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0),
            f4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0),
            f5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0),
            f8 = KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0);
    /**
     * The transaction behind every bound widget. It must be set before initComponents runs: the
     * PayTrans constructor passes one in, and otherwise initKasPembayaranHutang creates it.
     */
    protected PayTrans payTrans;
    /**
     * Public and handed to the toolbar, so both share one state object. Each setState that changes
     * the value reaches propertyChange, which is where panels and buttons are enabled or locked.
     */
    public BdbState state = new BdbState();
    protected String crcsymbol;
    /**
     * Holds the last filled Jasper report; each call to printJasperInvoice replaces it.
     */
    protected JasperPrint jasperPrint;
    /**
     * Layout loaded from a jrxml file on each Jasper print. Its query is set and it is compiled in
     * the same call, so nothing from an earlier print is reused.
     */
    protected JasperDesign jasperDesign;
    /**
     * Read once when the form is built. When true, printJasperInvoice asks for the number of blank
     * rows instead of using RPRINT_DEFAULT straight away.
     */
    protected boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
    /**
     * Blank-row count used when asking is off or when the input dialog is cancelled. Like
     * config_rowprint, it is read only once per form.
     */
    protected int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");
    /**
     * Filled by initExpandToolbar with the same import choices that the F1 to F5 buttons offer.
     */
    protected JPopupMenu popupImport;
    /**
     * Locale helper behind getResourcesUI, getResourcesBL and getResourcesLib, and behind the
     * message lookups passed to the error and confirmation dialogs.
     */
    protected LocaleInstance l = LocaleInstance.getInstance();
    /**
     * After initKasPembayaranHutang returns it holds PAY_NORMAL, because that method calls
     * setPayMode. initMode may then replace it with the requested mode.
     */
    protected PAY_MODE payMode;

    @Override
    public PayTrans getTrans() {
        return payTrans;
    }

    /**
     * Inisialisasi form pembayaran default
     */
    private void init() {
        // Creates or keeps payTrans and builds the whole UI. The memorized and recurring toolbar
        // buttons are added next because they need payTrans and myToolbar1 to exist.
        initKasPembayaranHutang();
        // By this point setPayMode inside initKasPembayaranHutang has already stored PAY_NORMAL,
        // so the normal-mode memorized and recurring buttons are the ones added here.
        initExpandComponent();
        // None of the state handling in this form touches the save-draft button, so it stays off
        // after this call.
        myToolbar1.setEnableSaveDraft(false);
    }

    /**
     * Inisialisasi form sesuai mode pembayaran<br>
     *
     * @param payMode Mode Pembayaran. Yang ada saat ini normal dan DP
     */
    private void initMode(PAY_MODE payMode) {
        // payMode is set only after the UI exists, because initExpandComponent reads it to choose
        // which memorized and recurring buttons to add.
        initKasPembayaranHutang();
        // Replaces the PAY_NORMAL that initKasPembayaranHutang just stored, before the
        // mode-specific toolbar buttons are built.
        this.payMode = payMode;
        initExpandComponent();
        // Called a second time: initKasPembayaranHutang already set normal mode, so this switches
        // the object id, title and handlers over to the requested mode.
        setPayMode(payMode);
        // As in init, save-draft starts disabled whatever mode was requested.
        myToolbar1.setEnableSaveDraft(false);
    }

    /**
     * Selects the object id, title, heading and change handlers, and which New action the toolbar
     * runs. PAY_NORMAL also enables the F-key pickers on the first table.
     */
    public enum PAY_MODE {

        PAY_NORMAL, PAY_DP
    }

    /**
     * Normal-mode form backed by a new transaction that is not always taxed.
     */
    public FrmPayment() {
        init();
    }

    /**
     * A true value creates a taxed transaction numbered from NCOUNT_PAYTAX and checks rights
     * against object id 715004.
     */
    public FrmPayment(boolean b) {
        alwaysTaxed = b;
        init();
    }

    /**
     * Uses the given transaction instead of creating one; initKasPembayaranHutang only builds a
     * new PayTrans when this field is null.
     */
    public FrmPayment(PayTrans paytrans) {
        payTrans = paytrans;
        init();
    }

    /**
     * Builds the form in normal mode first and then switches to the given mode. With null, the
     * normal setup stays, payMode ends up null, no memorized or recurring button is added and
     * toolbar New does nothing.
     */
    public FrmPayment(PAY_MODE payMode) {
        initMode(payMode);
    }

    /**
     * Needs payTrans to exist. The vendor id is written directly into the master row with no check
     * in this method.
     */
    public void setVendorID(String vendorid) {
        payTrans.getDataSetMaster().setString("bpid", vendorid);
    }

    /**
     * One-time setup shared by every constructor: it readies the transaction and its handlers,
     * builds and binds the widgets, registers listeners, sets toolbar rights, prepares the table
     * columns, locks the panels and binds keys. The order matters because most steps need payTrans
     * or the widgets from earlier steps.
     */
    protected void initKasPembayaranHutang() {
        // An existing transaction is kept. alwaysTaxed only matters when a new one has to be
        // created here.
        if (payTrans == null) {
            if (alwaysTaxed) {
                payTrans = new PayTrans(Reg.getInstance().getValueString("NCOUNT_PAYTAX"));
                payTrans.setAlwaysTaxed(true);
            } else {
                payTrans = new PayTrans();
            }
        }

        //tambah listener mata uang, untuk penukaran nominal Fisik/Asing
        CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
        // The handler keeps the form as its parent, and the master table receives it a few lines
        // below.
        crcHandler.setParent(this);
        // Detail 0 holds the lines being paid and detail 1 holds the payment methods. Both are
        // recounted and reset when the currency or branch of the master changes.
        List<BTable> list = new ArrayList();
        // One list object serves both counting and resetting, and the branch handler reuses the
        // same instance below.
        list.add(payTrans.getBTableDetail(0));
        list.add(payTrans.getBTableDetail(1));
        crcHandler.setListTobeCounted(list);
        crcHandler.setListTobeReseted(list);
        ((Pay) payTrans.getBTableMaster()).setCrcHandler(crcHandler);

        //tambah listener cabang
        BranchChangeHandlerImpl branchHandler = new BranchChangeHandlerImpl();
        branchHandler.setParent(this);
        // Same list instance as the currency handler, so both handlers act on the same two detail
        // tables.
        branchHandler.setListTobeCounted(list);
        branchHandler.setListTobeReseted(list);
        ((Pay) payTrans.getBTableMaster()).setBranchHandler(branchHandler);

        // Symbol of the default currency; it is appended to the base-currency labels set further
        // down so totals show which currency they are in.
        String localCrcSymbol = com.galdenix.bee.bl.Crc.getInstance().getCrcSymbol(com.galdenix.bee.bl.Crc.getInstance().getCrcID_Default());
        // Each new frame is placed 10 pixels further right and down per value of openFrameCount,
        // so stacked frames do not cover each other exactly.
        setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
        // Components are built after payTrans exists because initComponents binds every data-aware
        // widget to payTrans data sets; with a null payTrans it would fail.
        initComponents();
        // Widgets are given localized texts right after they are built. Later code in this method
        // and in setPayMode overwrites several of them, such as the title, the heading and the
        // base-currency labels.
        initLang();
        // The form reacts to its own state changes through propertyChange; the listener must be
        // registered before state.setState(BdbState.stNONE) below so the toolbar and panels get their initial
        // enabling.
        state.addPropertyChangeListener("state", this);
        // Listens only to the bpid property of the master. propertyChange uses it so that choosing
        // a vendor on a new normal payment can offer open down payments.
        payTrans.getBTableMaster().addPropertyChangeListener("bpid", this);
        // Registered for every property of the picker. propertyChange acts on its pickerkey
        // events, to confirm or undo a change of vendor.
        pikVendor1.addPropertyChangeListener(this);

        // The form always starts in normal mode here; initMode switches to DP mode afterwards when
        // asked.
        setPayMode(PAY_MODE.PAY_NORMAL);
        // The toolbar gets the shared state object before the state is set, so its buttons follow
        // the same value.
        myToolbar1.setState(state);
        // State 0 is the idle state: panels locked, nothing being edited.
        state.setState(BdbState.stNONE);
        if (alwaysTaxed) {
            // The always-taxed variant uses a separate object id, so access rights are checked
            // against that id instead of OBJID.
            myToolbar1.setObjid("715004");
        } else {
            myToolbar1.setObjid(OBJID);
        }

        // Toolbar access checks go through the default auth manager together with the object id
        // set above.
        myToolbar1.setAuthMgr(BAuthMgr.getDefault());
        myToolbar1.setMediator(this);
        // Runs after initComponents, so the columns being set up are already shown by the two
        // tables.
        InitTable();
        // Locks everything directly, because setting stNONE on a state that may already hold that
        // value need not fire propertyChange.
        initPanel(false);
        initMnemonic();
        // Limits what can be typed into the payment number field by attaching the id document
        // filter.
        TextUtil.setIDDocumentFilter(jdbTextField1);

        // Alt+1 selects the tab with the lines being paid.
        Action ALT1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jTabbedPane1.setSelectedIndex(0);
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Alt+1 and Alt+2 switch tabs from anywhere inside this
        // frame, not only from the tab pane.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(alt1, "Alt+1");
        getRootPane().getActionMap().put("Alt+1", ALT1);

        // Alt+2 selects the tab with the payment methods.
        Action ALT2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jTabbedPane1.setSelectedIndex(1);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(alt2, "Alt+2");
        getRootPane().getActionMap().put("Alt+2", ALT2);

        Action skaltC = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Alt+C drops the current edit and clears every row, then goes back to state 0
                // without asking.
                payTrans.Cancel();
                payTrans.emptyAllRows();
                // The toolbar is given the state again before the state goes back to stNONE.
                myToolbar1.setState(state);
                state.setState(BdbState.stNONE);
            }
        };

        // Alt+C and Alt+0 use WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so they fire only while the
        // focused component lies inside this frame's root pane.
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAltC, "ALT+C");
        getRootPane().getActionMap().put("ALT+C", skaltC);

        Action skalt0 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Alt+0 re-enables the first tab and its panel and moves focus to the detail
                // table, even while the form is in state 0.
                BUtil.setEnabledJTabbedPane(jTabbedPane1, true);
                BUtil.setEnabledPanel(jPanel4, true);
                jBdbTable1.requestFocus();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAlt0, "ALT+0");
        getRootPane().getActionMap().put("ALT+0", skalt0);

        // Binds the status bar to the master data set a second time; initComponents already did
        // the same.
        myStatus1.setDataSet(payTrans.getDataSetMaster());
        // The base-currency captions replace the texts that initLang set. For a currency symbol S,
        // the debt label reads as the "hutang" text followed by " S. :".
        jLabel5.setText(this.getResourcesUI("basecrc") + " (" + localCrcSymbol + ")");
        jLabel7.setText(this.getResourcesUI("hutang") + " " + localCrcSymbol + ". :");
        jLabel10.setText(this.getResourcesUI("diskon") + " " + localCrcSymbol + ". :");
        jLabel11.setText(this.getResourcesUI("totalbayar") + " " + localCrcSymbol + ". :");
        jLabel14.setText(this.getResourcesUI("lebihbayar") + " " + localCrcSymbol + ". :");
        // The pay type selector and its label are hidden in every mode. The pay type column is
        // still bound and is read by initPanel and propertyChange.
        jLabel6.setVisible(false);
        jCboPayType1.setVisible(false);

        // The currency picker and its label are hidden when the MULTI_CRC setting is off. Because
        // each product test is negated and joined with OR, the condition is true for any single
        // product name, so the product check does not change the result.
        if (!Reg.getInstance().getValueBoolean("MULTI_CRC")) {
            if (!(BeeVersion.getPRODUK().contains("PLAT")) || !(BeeVersion.getPRODUK().equalsIgnoreCase("BEEGOLD")) || !(BeeVersion.getPRODUK().equalsIgnoreCase("BEEMFG")) || !(BeeVersion.getPRODUK().equalsIgnoreCase("BEEUKM"))) {
                jLabel4.setVisible(false);
                jCurrency1.setVisible(false);
            }
        }
        // Must run after the tables are bound, because it reads isautogen from the master row.
        checkingEnabledButton();
        // This size replaces the size that pack() chose inside initComponents.
        this.setSize(new Dimension(875, 510));
    }

    /**
     * Inisialisasi Menu pada Toolbar<br>
     *
     */
    protected void initExpandToolbar() {
        // Builds the import drop-down. It offers the same choices as the F1 to F5 buttons, and the
        // account entry appears only when the ACC module is installed.
        popupImport = new JPopupMenu();

        // Each menu entry calls the same picker method as its button or F-key, so the checks on
        // vendor and currency are the same whichever route is used.
        JMenuItem menuItem = new JMenuItem(this.getResourcesUI("menuItem1"));
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PilihHutang();
            }
        });

        popupImport.add(menuItem);
        menuItem = new JMenuItem(this.getResourcesUI("menuItem2"));
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PilihRetur();
            }
        });
        popupImport.add(menuItem);

        // Same module test that checkingEnabledButton uses for the account button.
        if (Modul.getInstance().isInstalled("ACC")) {
            menuItem = new JMenuItem(this.getResourcesUI("menuItem3"));
            menuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    PilihAcc();
                }
            });

            popupImport.add(menuItem);
        }

        menuItem = new JMenuItem(this.getResourcesUI("menuItem4"));
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PilihDP();
            }
        });
        popupImport.add(menuItem);

        menuItem = new JMenuItem(this.getResourcesUI("menuItem5"));
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PilihFCN();
            }
        });

        popupImport.add(menuItem);
        // The drop-down is placed on the toolbar with the import icon loaded from the class path;
        // getResource returns null if the image is not found.
        myToolbar1.addExpandDropDownButton(this.getResourcesUI("popup"), new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/import.png")), popupImport);
    }

    protected void initExpandComponent() {
        // Each mode adds its own memorized and recurring buttons, using a different memorized mode
        // and recurring title. When payMode is null, for example after the plain constructors,
        // neither button is added.
        if (PAY_MODE.PAY_NORMAL.equals(payMode)) {
            // payTrans is passed in two argument positions, together with the shared state, so the
            // memorized action reads and changes the same transaction that the form shows.
            MemorizedUtil.createToolbarButton(myToolbar1, new MemorizedAction(this, logger, MemorizedEnum.MODE_PAY, state, payTrans, payTrans));
            // The recurring panel title takes the payment number as it is at this moment, while
            // the form is being built, not the number of a record opened later.
            RecurringUtil.createToolbarButton(myToolbar1, new RecurringAction(this, logger, state, payTrans,
                    new PanelRecurring("Rekuring Pembayaran#" + payTrans.getDataSetMaster().getString("payno")), this));
        } else if (PAY_MODE.PAY_DP.equals(payMode)) {
            MemorizedUtil.createToolbarButton(myToolbar1, new MemorizedAction(this, logger, MemorizedEnum.MODE_PAY_DP, state, payTrans, payTrans));
            RecurringUtil.createToolbarButton(myToolbar1, new RecurringAction(this, logger, state, payTrans,
                    new PanelRecurring("Rekuring Pembayaran Uang Muka#" + payTrans.getDataSetMaster().getString("payno")), this));
        }
        // The draft box is given the D mnemonic and then placed on the toolbar, even though its
        // data binding was done in initComponents.
        chkIsDraft.setMnemonic(KeyEvent.VK_D);
        myToolbar1.addExpandComponent(chkIsDraft);
    }

    /**
     * Sets the visibility of the picker buttons from the master row and the installed modules. It
     * runs once, at the end of setup, so the result reflects the master row at that moment rather
     * than records opened later.
     */
    protected void checkingEnabledButton() {
        /**
         * Tombol pilih Hutang tidak ditampilkan jika pembayaran dibuat otomatis.
         */
        btnHutang.setVisible(!payTrans.getDataSetMaster().getBoolean("isautogen"));
        // The account button is shown only when the ACC module is installed, matching the account
        // entry in the import menu.
        btnAcc.setVisible(Modul.getInstance().isInstalled("ACC"));
    }

    /**
     * Sets visibility, width, editability and cell editors for the columns of both detail data
     * sets. Calls on the same column run in order, so the last one wins.
     */
    protected void InitTable() {
        // All detail-0 columns are made visible first, then the unwanted ones are hidden below.
        // The calls after UIMgr.setDataSetDetailTrans take precedence over what it sets.
        for (int i = 0; i < payTrans.getDataSetDetail(0).getColumnCount(); i++) {
            payTrans.getDataSetDetail(0).getColumn(i).setVisible(1);
        }
        UIMgr.setDataSetDetailTrans(payTrans.getDataSetDetail(0));
        payTrans.getDataSetDetail(0).getColumn("payno").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("ppaidno").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("ppaidno").setWidth(2);

        payTrans.getDataSetDetail(0).getColumn("reftype").setVisible(0);
        // reftypedesc stays visible as the readable type, while reftype and refno are hidden and
        // refno2 is shown read-only.
        payTrans.getDataSetDetail(0).getColumn("reftypedesc").setWidth(12);
        payTrans.getDataSetDetail(0).getColumn("refno2").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("refno").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("refno2").setEditable(false);
        payTrans.getDataSetDetail(0).getColumn("ppaiddiscexp").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("ppaiddiscexp").setWidth(7);

        // The discount amount column is hidden and read-only, so it is neither seen nor typed in
        // this table.
        payTrans.getDataSetDetail(0).getColumn("ppaiddiscamt").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("ppaiddiscamt").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("ppaiddiscamt").setEditable(false);

        payTrans.getDataSetDetail(0).getColumn("ppaidamt").setWidth(10);

        // netto is shown but cannot be edited here.
        payTrans.getDataSetDetail(0).getColumn("netto").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("netto").setEditable(false);
        payTrans.getDataSetDetail(0).getColumn("ppaidnote").setWidth(20);

        // The detail-0 currency is hidden and locked, yet it still gets a currency combo editor.
        payTrans.getDataSetDetail(0).getColumn("crcid").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("crcid").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("crcid").setEditable(false);
        payTrans.getDataSetDetail(0).getColumn("crcid").setItemEditor(new BCellEditor(new JCboCrc()));

        // The exchange rate is shown read-only. Every picker copies it from the master row instead
        // of letting it be typed.
        payTrans.getDataSetDetail(0).getColumn("excrate").setVisible(1);
        payTrans.getDataSetDetail(0).getColumn("excrate").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("excrate").setEditable(false);

        payTrans.getDataSetDetail(0).getColumn("fisrate").setVisible(0);

        // Department and project stay visible and are edited through picker cell editors.
        payTrans.getDataSetDetail(0).getColumn("deptid").setVisible(1);
        payTrans.getDataSetDetail(0).getColumn("deptid").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("deptid").setItemEditor(new BCellEditor(new SPikDept()));

        payTrans.getDataSetDetail(0).getColumn("prjid").setVisible(1);
        payTrans.getDataSetDetail(0).getColumn("prjid").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("prjid").setItemEditor(new BCellEditor(new SPikPrj()));

        // Every payment-method column starts read-only. Only paydamt is made editable again below;
        // the other fields are changed through the DlgPayd dialog in updatepayd.
        for (int i = 0; i < payTrans.getDataSetDetail(1).getColumnCount(); i++) {
            payTrans.getDataSetDetail(1).getColumn(i).setVisible(1);
            payTrans.getDataSetDetail(1).getColumn(i).setEditable(false);
        }
        UIMgr.setDataSetDetailTrans(payTrans.getDataSetDetail(1));
        payTrans.getDataSetDetail(1).getColumn("payno").setVisible(0);
        payTrans.getDataSetDetail(1).getColumn("paydno").setWidth(2);
        payTrans.getDataSetDetail(1).getColumn("crcid").setVisible(0);
        payTrans.getDataSetDetail(1).getColumn("cashid").setVisible(0);
        // The readable cash description is shown while the cash id behind it is hidden.
        payTrans.getDataSetDetail(1).getColumn("cashdesc").setWidth(10);
        payTrans.getDataSetDetail(1).getColumn("paydmtd").setWidth(10);
        payTrans.getDataSetDetail(1).getColumn("excrate").setVisible(0);
        payTrans.getDataSetDetail(1).getColumn("paydamt").setWidth(10);
        payTrans.getDataSetDetail(1).getColumn("paydamt").setEditable(true);
        payTrans.getDataSetDetail(1).getColumn("paydnote").setWidth(10);
        payTrans.getDataSetDetail(1).getColumn("refno").setVisible(0);
        payTrans.getDataSetDetail(1).getColumn("cbgid").setWidth(10);
        // crcid was hidden a few lines up and is shown again here; this later call is the one that
        // takes effect.
        payTrans.getDataSetDetail(1).getColumn("crcid").setVisible(1);
        payTrans.getDataSetDetail(1).getColumn("crcid").setWidth(10);
        payTrans.getDataSetDetail(1).getColumn("crcid").setItemEditor(new BCellEditor(new JCboCrc()));
        payTrans.getDataSetDetail(1).getColumn("excrate").setVisible(1);
        payTrans.getDataSetDetail(1).getColumn("excrate").setWidth(10);
        // fisrate is hidden on both details.
        payTrans.getDataSetDetail(1).getColumn("fisrate").setVisible(0);
        // The loop above already made crcid read-only; after its visibility and editor change it
        // stays read-only.
        payTrans.getDataSetDetail(1).getColumn("crcid").setEditable(false);
    }

    /**
     * Fills and shows the Jasper invoice for the current payment, with blank rows added by the
     * source factory. Any failure, including blank-row text that is not a number, ends in the
     * report error dialog instead of reaching siapkanReport.
     */
    protected void printJasperInvoice() {
        try {
            // Sets a JVM-wide property that chooses the SAX parser used to load the jrxml; it
            // stays in force for the whole application after this call.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            
            StringBuilder sql = new StringBuilder();
            // Starts at zero, but every branch below replaces it.
            int emptyrow = 0;
            if (config_rowprint) {
                // Asks how many blank rows to print. Cancelling the dialog falls back to
                // RPRINT_DEFAULT, while text that is not a number throws and ends up in the report
                // error dialog.
                String rowPrint = JOptionPane.showInputDialog("Input baris kosong ", default_rowprint);
                if (rowPrint != null) {
                    // For example, typing 5 passes 5 to the source factory, and typing abc throws
                    // NumberFormatException.
                    emptyrow = Integer.parseInt(rowPrint);
                }
                else {
                    emptyrow = default_rowprint;
                }
            }
            else {
                emptyrow = default_rowprint;
            }

            // The DP layout is chosen from the reftype of the current detail-0 row only, not from
            // every row.
            if ("DP".equalsIgnoreCase(payTrans.getDataSetDetail(0).getString("reftype"))) {
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kas", null, "InvoicePembayaranDP.jrxml"));
            }
            else {
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kas", null, "InvoicePembayaran.jrxml"));
            }
            // Design query object that receives the SQL text built below.
            net.sf.jasperreports.engine.design.JRDesignQuery sqlqueryku = new net.sf.jasperreports.engine.design.JRDesignQuery();
            // The query is built into the design, but the fill below uses the bean data source, so
            // the printed rows come from PaySourceFactory and not from this SQL.
            sql.append("select pay.payno,paydate,bpname,totppaidbc,totpayamtbc,overpaybc,reftypedesc,ppaid.refno,ppaid.reftype,ppaiddiscexp,ppaidamt from pay join ppaid on pay.payno=ppaid.payno "
                    + "join bp on bp.bpid=pay.bpid join reftype on reftype.reftype=ppaid.reftype where pay.payno=")
                    .append(BHelp.QuoteSingle(payTrans.getDataSetMaster().getString("payno")));
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // Compiled on every print; nothing is cached between calls.
            JasperReport jasperReport = net.sf.jasperreports.engine.JasperCompileManager.compileReport(jasperDesign);
            BDM.getDefault().getDatabase().getJdbcConnection();
            Map parameterMap = new HashMap();
            // image carries the file path from imageMgr, and FORMAT carries the decimal format the
            // report uses to show amounts.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());

            System.getProperties();
            JasperReport pathM = null;
            JasperDesign DpathM = null;
            // emptyrow is passed to the source factory, which takes it as the number of blank rows
            // to add to the printout.
            JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(PaySourceFactory.createPaySource(payTrans.getDataSetMaster(), payTrans.getDataSetDetail(0), payTrans.getDataSetDetail(1), emptyrow));
            // Filled from the bean data source built from the three data sets, together with the
            // parameters above.
            jasperPrint = net.sf.jasperreports.engine.JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);
            BJasperViewer.viewReport(jasperPrint, false);
        }
        catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * Inisialisasi Panel sesuai dengan state jika state = 1,2 maka Panel bisa
     * di Edit<br>
     *
     * @param enabled
     */
    protected void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel2, enabled);
        BUtil.setEnabledPanel(jPanel7, enabled);
        BUtil.setEnabledPanel(jPanel3, enabled);
        BUtil.setEnabledJTabbedPane(jTabbedPane1, enabled);
        myToolbar1.setEnableCancel(enabled);
        myToolbar1.setEnablePrint(enabled);
        myToolbar1.setEnableSave(enabled);
        myToolbar1.setEnableVoid(enabled);
        payTrans.getDataSetMaster().getColumn("isautogen").setEditable(false);
        payTrans.getDataSetMaster().getColumn("iscontra").setEditable(false);
        // The payment number can be typed only for a new record, and only when AUTONO_LOCK is off.
        // An opened record always keeps its number.
        if (state.getState() == BdbState.stNEW) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
        }
        else {
            jdbTextField1.setEditable(false);
        }

        // A DP-mode form whose paytype is DP hides the import buttons and blocks row deletion in
        // the detail table; every other case shows them.
        boolean visible = (getPayMode() != PAY_MODE.PAY_DP || !"DP".equals(payTrans.getDataSetMaster().getString("paytype")));
        jPanel12.setVisible(visible); // tombol Expand
        jBdbTable1.setEnableDeleteAction(visible); // delete row
    }

    protected void initMnemonic() {
        jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_U);
        jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_B);
    }

    protected void siapkanReport() {
        // Stops before anything is prepared if the user has no print access on the toolbar's
        // object id.
        if (!myToolbar1.checkPrintAccess()) {
            return;
        }

        try {
            // The transaction is prepared for printing before the unsaved-changes check, so that
            // step runs even when printing is then refused.
            payTrans.initPrint();
            // In edit state, printing is refused while unsaved changes are tracked under "PAY:"
            // plus the payment number, so what is printed always matches what is stored.
            if (state.getState() == BdbState.stEDIT && ChangeTracker.getInstance().isChange("PAY:" + payTrans.getDataSetMaster().getString("payno"))) {
                UIMgr.showMessageDialog(this.getResourcesUI("ex.savefirst"), this);
                return;
            }

            // Print mode 0 prints text from the report templates in the registry; mode 1 uses the
            // Jasper invoice.
            if (myToolbar1.getPrintMode() == 0) {
                QueryDataSet s = new QueryDataSet();
                BTextReport btrp;
                // As on the Jasper path, the DP templates are chosen from the reftype of the
                // current detail-0 row.
                if ("DP".equalsIgnoreCase(payTrans.getDataSetDetail(0).getString("reftype"))) {
                    // Each printout is a master template plus two sub-reports, one for each detail
                    // data set. Every template text is read from the registry key of the same
                    // name.
                    btrp = new BTextReport(BDM.getDefault(), "DP_PAY_RPT",
                            Reg.getInstance().getValueString("DP_PAY_RPT"),
                            payTrans.getDataSetMaster());
                    BTextReport btrd1 = new BTextReport(BDM.getDefault(), "DP_PPAID_RPT",
                            Reg.getInstance().getValueString("DP_PPAID_RPT"),
                            payTrans.getDataSetDetail(0));
                    BTextReport btrd2 = new BTextReport(BDM.getDefault(), "DP_PAYD_RPT",
                            Reg.getInstance().getValueString("DP_PAYD_RPT"),
                            payTrans.getDataSetDetail(1));
                    btrp.addSubReport(btrd1);
                    btrp.addSubReport(btrd2);
                }
                else {
                    btrp = new BTextReport(BDM.getDefault(), "PAY_RPT",
                            Reg.getInstance().getValueString("PAY_RPT"),
                            payTrans.getDataSetMaster());
                    BTextReport btrd1 = new BTextReport(BDM.getDefault(), "PPAID_RPT",
                            Reg.getInstance().getValueString("PPAID_RPT"),
                            payTrans.getDataSetDetail(0));
                    BTextReport btrd2 = new BTextReport(BDM.getDefault(), "PAYD_RPT",
                            Reg.getInstance().getValueString("PAYD_RPT"),
                            payTrans.getDataSetDetail(1));
                    btrp.addSubReport(btrd1);
                    btrp.addSubReport(btrd2);
                }
                // process builds the full text, which is then either printed or previewed.
                btrp.process();

                // When PRNTDLG_ENABLED is off, the text is sent straight to the printer. The
                // autoprint option also skips the print dialog and prints to the printer named by
                // the text1 setting.
                if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
                    TextPrinting p = new TextPrinting(btrp.getTextString());
                    // Boolean.valueOf returns false for any value other than a case-insensitive
                    // "true", including null, so a missing autoprint setting keeps the print
                    // dialog.
                    if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
                        p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                        p.setshowPrintDialog(false);
                    }
                    p.print();
                }
                else {
                    // With PRNTDLG_ENABLED on, the text goes to a preview and is not printed
                    // directly.
                    btrp.Preview();
                }
            }
            else if (myToolbar1.getPrintMode() == 1) {
                // printJasperInvoice catches its own errors, so a failure there does not reach the
                // catch below and the count still goes up.
                printJasperInvoice();
            }

            // The print count goes up whenever no exception was thrown, even if a preview or
            // dialog was only closed.
            AddPrintCount("INV");
        }
        catch (Exception ex) {
            UIMgr.showErrorDialog(this.l.getMessageUI(null, "ex.siapkanreport"), ex, this, logger);
        }
    }

    /**
     * siapkanReport passes INV as the key. The payment number comes from the master row, so it
     * should be called while a saved record is loaded.
     */
    private void AddPrintCount(String key) {
        try {
            SpUpdPrintCount spUpdPrintCount = SpUpdPrintCount.getInstance();
            // Counts prints for document type PAY under the given key. Any failure here is
            // shown, and a count that cannot be stored never stops printing.
            spUpdPrintCount.execute("PAY", payTrans.getDataSetMaster().getString("payno"), key);
        }
        catch (Exception ex) {
            UIMgr.showErrorDialog("Error", ex, this, logger);
        }
    }

    /**
     * Deletes the detail-0 row at index pilih. An index outside the rows deletes nothing.
     */
    protected void hapusRow(int pilih) {
        // The loop moves the cursor to each row. For example, with three rows and pilih 1 it
        // visits rows 0 and 1, deletes row 1, and then stops because the count has dropped to two.
        for (int i = 0; i < payTrans.getDataSetDetail(0).rowCount(); i++) {
            payTrans.getDataSetDetail(0).goToRow(i);
            if (i == pilih) {
                payTrans.getDataSetDetail(0).deleteRow();
            }
        }
    }

    /**
     * Buka Pembayaran<br>
     *
     * @param retval
     */
    public void OpenPayment(String retval) {
        // A null or empty id skips loading; the payment number field still gets focus.
        if (retval != null && retval.length() > 0) {
            try {
                // h loads the same id as payTrans, but nothing further reads it.
                Pay h = (Pay) com.galdenix.lib.dx.provider.BTableProvider.createTable(Pay.class);
                h.LoadID(retval);
                // Loads the master and both details by payment number. If loading throws, the
                // state is not changed and an error is shown.
                payTrans.LoadID(retval);
                // State 2 means editing an existing record. The change tracker starts right after
                // loading so that later edits count as unsaved.
                state.setState(BdbState.stEDIT);
                ChangeTracker.getInstance().init("PAY:" + payTrans.getDataSetMaster().getString("payno"));
            }
            catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open"), ex, this, logger);
            }
        }
        // Focus goes to the payment number field even when retval is empty or loading failed.
        jdbTextField1.requestFocus();
    }

    /**
     * Validasi data pembayaran sebelum disimpan<br>
     *
     * @return
     */
    protected boolean Validate_Data() {
        // Stays true; each failed check returns false directly.
        boolean retval = true;
        // A negative overpay value blocks saving.
        if (payTrans.getDataSetMaster().getBigDecimal("overpay").compareTo(BigDecimal.ZERO) < 0) {
            UIMgr.showErrorDialog(this.getResourcesUI("ex.overpay"), this);
            return false;
        }

        // A null or empty currency id blocks saving.
        if ((payTrans.getDataSetMaster().isNull("crcid") || payTrans.getDataSetMaster().getString("crcid").length() < 1)) {
            UIMgr.showErrorDialog(this.getResourcesUI("ex.crcidisnull"), this);
            return false;
        }

        // Only a single-line payment with a zero amount is rejected. With two or more lines, zero
        // amounts are allowed here. The amount is read from whichever row is current.
        if (payTrans.getDataSetDetail().getRowCount() == 1
                && payTrans.getDataSetDetail().getBigDecimal("ppaidamt").compareTo(BigDecimal.ZERO) == 0) {
            UIMgr.showErrorDialog(this.getResourcesUI("ex.emptyamt"));
            return false;
        }

        return retval;
    }

    /**
     * Adds the ticked, non-draft purchases whose currency matches the master as payable lines in
     * detail 0, then offers any returns on each purchase that are not yet contra. Without a vendor
     * it only shows a message.
     */
    protected void PilihHutang() {
        boolean sama = false;
        String purcnoSama = null;
        // Picking payables needs a vendor, because the dialog is filtered by vendor, currency and
        // branch.
        if (payTrans.getDataSetMaster().getString("bpid").length() > 0) {
            // The dialog comes from a factory keyed by PayForm. A null dialog ends the method with
            // no message.
            DlgPurc dlg = (DlgPurc) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.PURC_DIALOG).getDialog(PayForm.class);
            if (dlg == null) {
                return;
            }
            dlg.setVendorID(payTrans.getDataSetMaster().getString("bpid"));
            dlg.setFilterCrc(payTrans.getDataSetMaster().getString("crcid"));
            dlg.setFilterBranch(payTrans.getDataSetMaster().getString("branchid"));

            dlg.setXT(alwaysTaxed);
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();
            if (retval != null) {
                // Every ticked row of the dialog's data set is used, not only the selected id.
                DataSet dsPilih = dlg.getDataset();
                // masuk counts the accepted invoices. The first one fills the current row; later
                // ones each get a new row numbered by the row count.
                int masuk = 0;
                for (int i = 0; i < dsPilih.getRowCount(); i++) {

                    dsPilih.goToRow(i);
                    sama = false;
                    if (dsPilih.getBoolean("pilih")) {
                        // Draft purchases are skipped without a message, even if they were ticked.
                        if (!dsPilih.getBoolean("isdraft")) {
                            try {
                                // validate is called with the dialog's vendor for every ticked
                                // row. If it throws, only that row is skipped, an error is shown
                                // and the loop goes on.
                                payTrans.validate(dlg.getBPID());

                                // A purchase in another currency is not added and the user is
                                // told; it does not count in masuk, so a later match still fills
                                // the current row.
                                if (dsPilih.getString("crcid").equalsIgnoreCase(payTrans.getDataSetMaster().getString("crcid"))) {
                                    masuk++;
                                    if (masuk > 1) {
                                        // For example, if the table held one row before, the
                                        // second accepted purchase creates a row numbered 2 and
                                        // the third one a row numbered 3.
                                        payTrans.getDetail(0).New();
                                        payTrans.getDataSetDetail(0).setString("payno", payTrans.getMaster().getString("payno"));
                                        payTrans.getDataSetDetail(0).setShort("ppaidno", (short) payTrans.getDataSetDetail(0).getRowCount());
                                    }

                                    payTrans.getDataSetDetail(0).setString("reftype", "PURC");
                                    payTrans.getDataSetDetail(0).setString("refno", dsPilih.getString("purcno"));
                                    payTrans.getDataSetDetail(0).setString("crcid", dsPilih.getString("crcid"));
                                    // Lines take the master's exchange rate, not a rate taken from
                                    // the purchase.
                                    payTrans.getDataSetDetail(0).setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
                                    // The amount paid defaults to the remaining balance ("sisa")
                                    // of the purchase.
                                    payTrans.getDataSetDetail(0).setBigDecimal("ppaidamt", dsPilih.getBigDecimal("sisa"));
                                    payTrans.getDataSetDetail(0).setString("reftype", "PURC");
                                    payTrans.getDataSetDetail(0).setString("ppaidnote", "Pembelian " + dsPilih.getString("purcno"));
                                    // After each invoice is added, the user is offered any returns
                                    // on that purchase that are not yet contra.
                                    checkIsContraFalse(dsPilih.getString("purcno"));
                                }
                                else {
                                    UIMgr.showMessageDialog(this.getResourcesUI("ex.crc"), this);
                                }
                            }
                            catch (Exception ex) {
                                UIMgr.showErrorDialog("", ex, this, logger);
                            }
                        }
                    }
                }
            }

        }
        else {
            UIMgr.showMessageDialog(this.getResourcesUI("ex.vendor"), this);
        }
    }

    /**
     * Looks up the returns of a purchase and, if one is not yet contra, asks whether to add it to
     * the lines being paid. Errors are only logged, so the user sees nothing when this lookup
     * fails.
     */
    protected void checkIsContraFalse(String purcno) {
        try {
            PRetD pretD = (PRetD) com.galdenix.lib.dx.provider.BTableProvider.createTable(PRetD.class);
            PRet pret = (PRet) com.galdenix.lib.dx.provider.BTableProvider.createTable(PRet.class);

            // Each id is wrapped with BHelp.QuoteSingle before it goes into the filter text.
            pretD.Load(String.format("purcno=%s", BHelp.QuoteSingle(purcno)));
            // Uses pretno from the current row of the loaded return details only. When the
            // purchase has several returns, only that one is checked.
            pret.Load(String.format("iscontra=false and pretno=%s", BHelp.QuoteSingle(pretD.getDataSet().getString("pretno"))));
            if (pret.getDataSet().rowCount() > 0) {
                if (UIMgr.YesNo("Ada retur belum contra dengan no pembelian " + purcno + " \nTambahkan di tab yang dibayar?") == JOptionPane.YES_OPTION) {
                    // addDefaultPret receives the loaded return table and puts it into the
                    // transaction; focus then goes back to the table of lines being paid.
                    payTrans.addDefaultPret(pret);
                    jBdbTable1.requestFocus();
                }
            }
        }
        catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Writes one chosen return onto the current detail-0 row after checking vendor and currency.
     * It never adds a row, so whatever that row held before is overwritten.
     */
    protected void PilihRetur() {
        if (payTrans.getDataSetMaster().getString("bpid").length() > 0) {
            DlgPRet dlg = (DlgPRet) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.PRET_DIALOG).getDialog(PayForm.class);
            if (dlg == null) {
                return;
            }
            dlg.setCustID(payTrans.getDataSetMaster().getString("bpid"));
            dlg.setXT(alwaysTaxed);
            // "N" limits the dialog to returns that are not yet contra.
            dlg.setContra("N");
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();
            if (retval != null) {
                // The currency must match the master's, ignoring case; otherwise the user is told
                // and nothing is written.
                if (dlg.getCrcID().equalsIgnoreCase(payTrans.getDataSetMaster().getString("crcid"))) {
                    try {
                        // validate with the return's vendor runs first. If it throws, no field of
                        // the row is written.
                        payTrans.validate(dlg.getBPID());
                        payTrans.getDataSetDetail(0).setString("reftype", "PRET");
                        payTrans.getDataSetDetail(0).setString("refno", retval);
                        // A return lowers the payable, so its amount goes in as a negative value.
                        // For example, a subtotal of 250 is stored as -250.
                        payTrans.getDataSetDetail(0).setBigDecimal("ppaidamt", dlg.getSubTotal().negate());
                        payTrans.getDataSetDetail(0).setString("reftype", "PRET");
                        payTrans.getDataSetDetail(0).setString("crcid", dlg.getCrcID());
                        payTrans.getDataSetDetail(0).setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
                        payTrans.getDataSetDetail(0).setString("ppaidnote", "Retur " + retval);
                    }
                    catch (Exception ex) {
                        UIMgr.showErrorDialog("", ex, this, logger);
                    }
                }
                else {
                    UIMgr.showMessageDialog(this.getResourcesUI("ex.crc"), this);
                }
            }
        }
        else {
            UIMgr.showMessageDialog(this.getResourcesUI("ex.vendor"), this);
        }
    }

    /**
     * Needs no vendor, unlike the purchase, return and FCN pickers. The current detail-0 row is
     * overwritten rather than a new row being added.
     */
    protected void PilihAcc() {
        AbstractAccDialog dlg = DialogFactoryUtil.getAccDialog(PayForm.class);
        if (dlg == null) {
            return;
        }
        // Account picking is limited to account type 600. The selected account must also pass
        // UIMgr.CheckingAcc2.
        dlg.setAccType1("600");
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        // Both a selection and a passing CheckingAcc2 are needed before the row is changed.
        if (retval != null && UIMgr.CheckingAcc2(retval)) {
            payTrans.getDataSetDetail(0).setString("reftype", "ACC");
            payTrans.getDataSetDetail(0).setString("refno", retval);
            // An account line starts at zero and takes the master's currency; the user types the
            // amount afterwards.
            payTrans.getDataSetDetail(0).setBigDecimal("ppaidamt", BigDecimal.ZERO);
            payTrans.getDataSetDetail(0).setString("reftype", "ACC");
            // The note holds the account's name from AccList rather than a fixed text.
            payTrans.getDataSetDetail(0).setString("ppaidnote", AccList.getInstance().getAccName(retval));
            payTrans.getDataSetDetail(0).setString("crcid", payTrans.getDataSetMaster().getString("crcid"));
            payTrans.getDataSetDetail(0).setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
        }
    }

    /**
     * Writes every checked down payment into detail 0. The list is filtered by vendor when one is
     * set, and always by the master's currency and branch.
     */
    protected void PilihDP() {
        DlgDownPayment dlg = (DlgDownPayment) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.DP_DIALOG).getDialog(PayForm.class);
        if (dlg == null) {
            return;
        }
        if (payTrans.getDataSetMaster().getString("bpid").length() > 0) {
            // With no vendor chosen, the list is not narrowed by vendor.
            dlg.filterBPID(payTrans.getDataSetMaster().getString("bpid"));
        }
        dlg.filterCrcID(payTrans.getDataSetMaster().getString("crcid"));
        dlg.filterBranchid(payTrans.getDataSetMaster().getString("branchid"));

        // Data is loaded only after all filters are set, so the filters apply to what is shown.
        dlg.doLoad();
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        if (retval != null) {

            // The selected object is a view of the dialog's rows, searched below for rows whose
            // check column is true.
            DataSetView dsv = (DataSetView) dlg.getSelectedObject();
            DataRow locateRow = new DataRow(dsv, "check");
            locateRow.setBoolean("check", true);
            // The first checked down payment fills the current row, and each further checked one
            // is inserted as a new row.
            if (dsv.locate(locateRow, Locate.FIRST)) {
                DataSet ds = payTrans.getDataSetDetail(0);
                ds.setString("reftype", "DP");
                // refno holds the down-payment id as text; for example, id 42 is stored as "42".
                ds.setString("refno", "" + dsv.getLong("dpid"));
                // The down-payment balance is used as a negative amount because it is credited
                // against the payable. For example, a balance of 100 becomes -100.
                ds.setBigDecimal("ppaidamt", dsv.getBigDecimal("dpbal").negate());
                ds.setString("crcid", dsv.getString("crcid"));
                ds.setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
                ds.setString("ppaidnote", "Uang Muka#" + dsv.getString("paidno"));
                while (dsv.locate(locateRow, Locate.NEXT)) {
                    // insertRow(false) adds a row that the following setters fill, the same way as
                    // for the first entry.
                    ds.insertRow(false);
                    ds.setString("reftype", "DP");
                    ds.setString("refno", "" + dsv.getLong("dpid"));
                    ds.setBigDecimal("ppaidamt", dsv.getBigDecimal("dpbal").negate());
                    ds.setString("crcid", dsv.getString("crcid"));
                    ds.setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
                    ds.setString("ppaidnote", "Uang Muka#" + dsv.getString("paidno"));
                }
                jBdbTable1.requestFocus();
                // Moves the cursor to the last row after the table has been focused.
                ds.last();
            }
        }
    }

    /**
     * Fills the current detail-0 row with the chosen FCN document when its currency matches the
     * master's. validateFCN gets the dialog's vendor and contra flag, and it throws before any
     * field is written if it rejects them.
     */
    protected void PilihFCN() {
        // Unlike the other pickers, this dialog is not checked for null before it is used.
        DlgFCN dlg = (DlgFCN) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.FCN_DIALOG).getDialog(PayForm.class);
        if (payTrans.getDataSetMaster().getString("bpid").length() > 0) {
            dlg.setBPID(payTrans.getDataSetMaster().getString("bpid"));
        }
        // Load runs after the optional vendor filter has been set.
        dlg.Load();
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        // The vendor and contra flag are read as soon as the dialog closes, before the selected id
        // is checked for null.
        String id = dlg.getBPID();
        boolean iscontra = dlg.isContra();

        if (retval != null) {
            try {
                if (dlg.getCrcID().equalsIgnoreCase(payTrans.getDataSetMaster().getString("crcid"))) {
                    payTrans.validateFCN(id, iscontra);
                    payTrans.getDataSetDetail(0).setString("reftype", "FCN");
                    payTrans.getDataSetDetail(0).setString("refno", retval);
                    BigDecimal temp = dlg.getAmount();
                    // The FCN amount is always stored as zero or negative. For example, 75 becomes
                    // -75 and -75 stays -75.
                    if (temp.compareTo(BigDecimal.ZERO) >= 0) {
                        temp = temp.multiply(BigDecimal.valueOf(-1));
                    }
                    payTrans.getDataSetDetail(0).setBigDecimal("ppaidamt", temp);
                    payTrans.getDataSetDetail(0).setString("crcid", dlg.getCrcID());
                    payTrans.getDataSetDetail(0).setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
                    payTrans.getDataSetDetail(0).setString("ppaidnote", "FCN " + retval);

                }
                else {
                    UIMgr.showMessageDialog(this.getResourcesUI("ex.crc"), this);
                }
            }
            catch (Exception ex) {
                UIMgr.showErrorDialog("", ex, this, logger);
            }
        }
    }

    /**
     * Update payd<br>
     *
     * @param b true untuk mengubah baris terpilih, false untuk menambah baris
     * baru
     */
    protected void updatepayd(boolean b) {
        // dr starts from the current detail-1 row, even when a new line is being added.
        DataRow dr = new DataRow(payTrans.getDataSetDetail(1));
        payTrans.getDataSetDetail(1).getDataRow(dr);

        DlgPayd dlgPayd = DlgPayd.getInstance();
        // The dialog gets the current overpay in base currency, which serves as the default amount
        // for a new payment line.
        dlgPayd.setDataset(dr, b, payTrans.getDataSetMaster().getBigDecimal("overpaybc"));
        // The vendor key from the picker is passed to the payment dialog.
        dlgPayd.setCustID(pikVendor1.getKeyValue());
        dlgPayd.setVisible(true);

        String usrid = BAuthMgr.getDefault().getUserID();
        // The cash list is reloaded for the current user after the dialog closes, whatever choice
        // was made.
        CashList.getInstance(usrid).Load(usrid);
        // A null selected id leaves detail 1 unchanged, although the cash list has already been
        // reloaded above.
        if (dlgPayd.getSelectedID() != null) {
            dr = dlgPayd.getDataset();
            if (!b) {
                // newrow is the dialog's own row. For example, with three existing lines it is
                // numbered 4 below.
                DataRow newrow = dr;
                newrow.setString("payno", payTrans.getDataSetMaster().getString("payno"));
                // A new payment line is numbered as the row count plus one, so numbers only stay
                // unique while no row has been deleted.
                newrow.setShort("paydno", (short) (payTrans.getDataSetDetail(1).getRowCount() + 1));
                // A line in the master's currency copies the master's exchange rate; any other
                // currency takes the current rate from Crc.
                if (payTrans.getDataSetMaster().getString("crcid").equalsIgnoreCase(dr.getString("crcid"))) {
                    newrow.setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
                }
                else {
                    newrow.setBigDecimal("excrate", Crc.getInstance().getExcRate(dr.getString("crcid")));
                }

                // addRow appends the finished row to detail 1.
                payTrans.getDataSetDetail(1).addRow(newrow);
            }
            else {
                // Text fields are copied back only when the dialog returned something, so blank
                // inputs keep the old values. paydamt is always overwritten.
                if (dr.getString("refno").length() > 0) {
                    payTrans.getDataSetDetail(1).setString("refno", dr.getString("refno"));
                }
                if (dr.getString("paydnote").length() > 0) {
                    payTrans.getDataSetDetail(1).setString("paydnote", dr.getString("paydnote"));
                }
                if (dr.getString("cashid").length() > 0) {
                    payTrans.getDataSetDetail(1).setString("cashid", dr.getString("cashid"));
                }
                if (dr.getString("cbgid").length() > 0) {
                    payTrans.getDataSetDetail(1).setString("cbgid", dr.getString("cbgid"));
                }
                if (dr.getString("paydmtd").length() > 0) {
                    payTrans.getDataSetDetail(1).setString("paydmtd", dr.getString("paydmtd"));
                }

                payTrans.getDataSetDetail(1).setBigDecimal("paydamt", dr.getBigDecimal("paydamt"));
            }
        }
    }

    public void newTrans() {
        // Rows are cleared before New() so nothing from the last record carries over. State 1 then
        // unlocks the panels through propertyChange.
        payTrans.emptyAllRows();
        payTrans.New();
        state.setState(BdbState.stNEW);
        // Focus goes to the payment number field, the first field of a new payment.
        jdbTextField1.requestFocus();
    }
    /**
     * One handler per form. interceptRecurring subscribes it, and it removes itself after a
     * successful event.
     */
    private final PostRecuringHandler postRecurringHandler = new PostRecuringHandler();

    /**
     * Returns null only when initMode was given null.
     */
    public PAY_MODE getPayMode() {
        return payMode;
    }

    /**
     * Public through PayForm, so the mode can be switched after setup. Switching to PAY_DP
     * installs the DP handlers, while switching to PAY_NORMAL changes only the object id, title
     * and heading.
     */
    @Override
    public void setPayMode(PAY_MODE payMode) {
        this.payMode = payMode;
        // Each mode switches the toolbar object id, so rights are checked against OBJID or
        // OBJID_DP. Only DP mode swaps in the DP handlers.
        if (getPayMode() == PAY_MODE.PAY_NORMAL) {
            myToolbar1.setObjid(OBJID);
            setTitle(this.getResourcesUI("title"));
            jLabel20.setText(this.getResourcesUI("jLabel20.text"));
        }
        else if (getPayMode() == PAY_MODE.PAY_DP) {
            myToolbar1.setObjid(OBJID_DP);
            setTitle(this.getResourcesUI("title2"));
            jLabel20.setText(this.getResourcesUI("jLabel20.text2"));
            // initDPMode replaces the currency and branch handlers that initKasPembayaranHutang
            // put on the master.
            initDPMode();
        }
    }

    /**
     * Builds the DP currency and branch handlers. Both recount both details but reset only detail
     * 1.
     */
    protected void initDPMode() {
        DPCrcChangeHandlerImpl crcHandler = new DPCrcChangeHandlerImpl();
        crcHandler.setParent(this);
        // Separate lists are used for counting and for resetting, whereas normal mode shares one
        // list for both.
        List<BTable> listcrc = new ArrayList();
        listcrc.add(payTrans.getBTableDetail(0));
        listcrc.add(payTrans.getBTableDetail(1));
        crcHandler.setListTobeCounted(listcrc);
        List<BTable> listcrc2 = new ArrayList();
        listcrc2.add(payTrans.getBTableDetail(1));
        crcHandler.setListTobeReseted(listcrc2);
        // In DP mode, a currency or branch change only resets the payment methods; for the lines
        // being paid it sets ppaidamt to zero instead of resetting the rows.
        crcHandler.setTableToZeroReset(payTrans.getBTableDetail(0));
        crcHandler.setColumnToZeroReset("ppaidamt");
        ((Pay) payTrans.getBTableMaster()).setCrcHandler(crcHandler);

        DPBranchChangeHandlerImpl branchHandler = new DPBranchChangeHandlerImpl();
        branchHandler.setParent(this);
        List<BTable> listbranch = new ArrayList();
        listbranch.add(payTrans.getBTableDetail(0));
        listbranch.add(payTrans.getBTableDetail(1));
        branchHandler.setListTobeCounted(listbranch);
        List<BTable> listbranch2 = new ArrayList();
        listbranch2.add(payTrans.getBTableDetail(1));
        branchHandler.setListTobeReseted(listbranch2);
        branchHandler.setTableToZeroReset(payTrans.getBTableDetail(0));
        branchHandler.setColumnToZeroReset("ppaidamt");
        ((Pay) payTrans.getBTableMaster()).setBranchHandler(branchHandler);
    }

    /**
     * Creates and lays out every widget, binds the data-aware ones to payTrans' master and detail
     * data sets, routes toolbar and button events to the handlers below, and finally calls pack.
     */
    private void initComponents() {
        chkIsDraft = new JdbCheckBox();
        myStatus1 = new JBStatusbar();
        myToolbar1 = new JBToolbar();
        jPanel8 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jBDatePicker1 = new JBDatePicker();
        jLabel4 = new JLabel();
        jCurrency1 = new JCurrency();
        jLabel6 = new JLabel();
        jCboPayType1 = new JCboPayType();
        pikVendor1 = new PikVendor();
        jTabbedPane1 = new JTabbedPane();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel12 = new JPanel();
        btnHutang = new JButton();
        btnRetur = new JButton();
        btnAcc = new JButton();
        btnDP = new JButton();
        btnFCN = new JButton();
        jPanel9 = new JPanel();
        jPanel11 = new JPanel();
        btnBayar = new JButton();
        btnDeleteRow = new JButton();
        jScrollPane3 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jPanel3 = new JPanel();
        jNoteBranch1 = new JNoteBranch();
        jPanel1 = new JPanel();
        jdbCheckBox1 = new JdbCheckBox();
        jdbCheckBox2 = new JdbCheckBox();
        jPanel7 = new JPanel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jSeparator1 = new JSeparator();
        jLabel12 = new JLabel();
        jdbLabel1 = new JdbLabel();
        jdbLabel2 = new JdbLabel();
        jdbLabel3 = new JdbLabel();
        jdbLabel5 = new JdbLabel();
        jLabel5 = new JLabel();
        jLabel7 = new JLabel();
        jdbLabel6 = new JdbLabel();
        jLabel10 = new JLabel();
        jdbLabel7 = new JdbLabel();
        jLabel11 = new JLabel();
        jdbLabel8 = new JdbLabel();
        jLabel14 = new JLabel();
        jdbLabel9 = new JdbLabel();
        jLabel20 = new JLabel();

        // The draft box is built and bound here, but initExpandComponent places it on the toolbar.
        chkIsDraft.setBackground(new java.awt.Color(204, 204, 204));
        chkIsDraft.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        chkIsDraft.setColumnName("isdraft");
        // Data-aware widgets are bound to payTrans right here, so payTrans must never be null when
        // this method runs.
        chkIsDraft.setDataSet(payTrans.getDataSetMaster());
        chkIsDraft.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        chkIsDraft.setMargin(new java.awt.Insets(0, 0, 0, 0));
        chkIsDraft.setOpaque(false);

        // The frame can be closed, iconified, maximized and resized. A close request goes through
        // formInternalFrameClosing.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Pembayaran");
        setPreferredSize(new java.awt.Dimension(975, 510));
        // Only the closing event is handled; the other callbacks are empty.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
            }

            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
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

        myStatus1.setDataSet(payTrans.getDataSetMaster());

        // Print-mode choice is enabled, and siapkanReport reads it through getPrintMode. The
        // delete and refresh buttons start off.
        myToolbar1.setEnableChoosePrintMode(true);
        myToolbar1.setEnableDelete(false);
        myToolbar1.setEnableRefresh(false);
        // Each toolbar event goes to a handler that calls the matching do method; delete has an
        // empty handler.
        myToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarNewPerformed(evt);
            }

            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarOpenPerformed(evt);
            }

            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarEditPerformed(evt);
            }

            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarSavePerformed(evt);
            }

            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarCancelPerformed(evt);
            }

            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }

            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarVoidPerformed(evt);
            }

            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarPrintPerformed(evt);
            }

            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        jPanel8.setBackground(new java.awt.Color(204, 204, 204));
        jPanel8.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("No.Pembayaran:");

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Vendor:");

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Tanggal:");

        // The payment number field edits payno on the master row.
        jdbTextField1.setColumnName("payno");
        jdbTextField1.setDataSet(payTrans.getDataSetMaster());
        jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jBDatePicker1.setBackground(java.awt.Color.white);
        jBDatePicker1.setColumnName("paydate");
        jBDatePicker1.setDataSet(payTrans.getDataSetMaster());
        jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Mata Uang:");

        jCurrency1.setBackground(new java.awt.Color(204, 204, 204));
        // The currency widget is bound to the master row without a column name being set here.
        jCurrency1.setDataSet(payTrans.getDataSetMaster());
        jCurrency1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setText("Tipe:");

        // The pay type combo edits paytype on the master, although it is hidden later.
        jCboPayType1.setColumnName("paytype");
        jCboPayType1.setDataSet(payTrans.getDataSetMaster());
        jCboPayType1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikVendor1.setBackground(new java.awt.Color(204, 204, 204));
        // The vendor picker edits bpid, and its pickerkey events reach propertyChange.
        pikVendor1.setColumnName("bpid");
        pikVendor1.setDataSet(payTrans.getDataSetMaster());
        pikVendor1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        // Labels sit in one column and their fields in the next, with vendor and currency in a
        // second pair of columns to the right.
        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel3)
                    .add(jLabel1)
                    .add(jLabel6))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jCboPayType1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jdbTextField1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jBDatePicker1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(109, 109, 109)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel4)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(jCurrency1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(118, 118, 118))
                    .add(pikVendor1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jdbTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2)
                    .add(pikVendor1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jCurrency1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4)
                    .add(jBDatePicker1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jCboPayType1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
            )
        );

        // The number, date and pay type fields share one height.
        jPanel2Layout.linkSize(new java.awt.Component[] {jBDatePicker1, jCboPayType1, jdbTextField1}, org.jdesktop.layout.GroupLayout.VERTICAL);

        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        // When the tab pane gains focus, focus moves on to the table of the selected tab.
        jTabbedPane1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTabbedPane1FocusGained(evt);
            }
        });

        // Detail 0 drives the first table, which has its popup menu turned off.
        jBdbTable1.setDataSet(payTrans.getDataSetDetail(0));
        jBdbTable1.setPopupMenuEnabled(false);
        // Key presses go to jBdbTable1KeyPressed for the F-key pickers.
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable1);

        // The picker buttons sit in jPanel12, which initPanel hides for DP payments in DP mode.
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        btnHutang.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        // The button captions set here are replaced in initLang.
        btnHutang.setText("F1-Pilih Hutang");
        btnHutang.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHutangActionPerformed(evt);
            }
        });
        jPanel12.add(btnHutang);

        btnRetur.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        btnRetur.setText("F2-Pilih Retur");
        btnRetur.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnReturActionPerformed(evt);
            }
        });
        jPanel12.add(btnRetur);

        btnAcc.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        btnAcc.setText("F3-Pilih Akun");
        btnAcc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAccActionPerformed(evt);
            }
        });
        jPanel12.add(btnAcc);

        btnDP.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        btnDP.setText("F4-Pilih D.P.");
        btnDP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDPActionPerformed(evt);
            }
        });
        jPanel12.add(btnDP);

        btnFCN.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        btnFCN.setText("F5-Pilih FCN");
        btnFCN.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFCNActionPerformed(evt);
            }
        });
        jPanel12.add(btnFCN);

        org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel12, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 910, Short.MAX_VALUE)
            .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 910, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel5Layout.createSequentialGroup()
                .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel12, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The tab titles set here are replaced in initLang.
        jTabbedPane1.addTab("Untuk Bayar", jPanel4);

        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 3, 0));

        // The payment-method button adds a new detail-1 line through updatepayd(false).
        btnBayar.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        btnBayar.setText("F1-Cara Bayar");
        btnBayar.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnBayar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBayarActionPerformed(evt);
            }
        });
        jPanel11.add(btnBayar);

        // This button deletes the current payment-method row without asking.
        btnDeleteRow.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        btnDeleteRow.setText("F8-Hapus Baris");
        btnDeleteRow.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnDeleteRow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteRowActionPerformed(evt);
            }
        });
        jPanel11.add(btnDeleteRow);

        // Detail 1 drives the second table.
        jBdbTable2.setDataSet(payTrans.getDataSetDetail(1));
        jBdbTable2.setPopupMenuEnabled(false);
        jBdbTable2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable2KeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(jBdbTable2);

        org.jdesktop.layout.GroupLayout jPanel9Layout = new org.jdesktop.layout.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 910, Short.MAX_VALUE)
            .add(jPanel11, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 910, Short.MAX_VALUE)
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup()
                .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        jTabbedPane1.addTab("Cara Pembayaran", jPanel9);

        jPanel3.setOpaque(false);

        // The note and branch widget edits branchid and paynote on the master row.
        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("paynote");
        jNoteBranch1.setDataSet(payTrans.getDataSetMaster());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        // The Contra and Auto boxes only display values: they are disabled here, and initPanel
        // locks their columns.
        jdbCheckBox1.setBackground(new java.awt.Color(204, 204, 204));
        jdbCheckBox1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox1.setText("Contra");
        jdbCheckBox1.setColumnName("iscontra");
        jdbCheckBox1.setDataSet(payTrans.getDataSetMaster());
        jdbCheckBox1.setEnabled(false);
        jdbCheckBox1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jdbCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jPanel1.add(jdbCheckBox1);

        jdbCheckBox2.setBackground(new java.awt.Color(204, 204, 204));
        jdbCheckBox2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox2.setText("Auto");
        jdbCheckBox2.setColumnName("isautogen");
        jdbCheckBox2.setDataSet(payTrans.getDataSetMaster());
        jdbCheckBox2.setEnabled(false);
        jdbCheckBox2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jdbCheckBox2.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jPanel1.add(jdbCheckBox2);

        jPanel7.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setText("Total Hutang yg Dibayar:");

        jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setText("Total Diskon Pembayaran:");

        jLabel12.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel12.setText("Total Bayar:");

        // Totals labels are bound to master columns: totppaid, totpaydisc, totpayamt, totnetto
        // and, further down, their base-currency versions.
        jdbLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabel1.setText("jdbLabel1");
        jdbLabel1.setColumnName("totppaid");
        jdbLabel1.setDataSet(payTrans.getDataSetMaster());
        jdbLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jdbLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        jdbLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabel2.setText("jdbLabel2");
        jdbLabel2.setColumnName("totpaydisc");
        jdbLabel2.setDataSet(payTrans.getDataSetMaster());
        jdbLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jdbLabel2.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        jdbLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabel3.setText("jdbLabel3");
        jdbLabel3.setColumnName("totpayamt");
        jdbLabel3.setDataSet(payTrans.getDataSetMaster());
        jdbLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jdbLabel3.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        jdbLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabel5.setText("jdbLabel2");
        jdbLabel5.setColumnName("totnetto");
        jdbLabel5.setDataSet(payTrans.getDataSetMaster());
        jdbLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jdbLabel5.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Dalam Base Currency (BC):");

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setText("Total Hutang yg Dibayar (BC):");

        // The base-currency labels get the currency symbol in their captions in
        // initKasPembayaranHutang.
        jdbLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabel6.setText("jdbLabel6");
        jdbLabel6.setColumnName("totppaidbc");
        jdbLabel6.setDataSet(payTrans.getDataSetMaster());
        jdbLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setText("Total Diskon Pembayaran (BC):");

        jdbLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabel7.setText("jdbLabel7");
        jdbLabel7.setColumnName("totpaydiscbc");
        jdbLabel7.setDataSet(payTrans.getDataSetMaster());
        jdbLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setText("Total Bayar (BC):");

        jdbLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabel8.setText("jdbLabel8");
        jdbLabel8.setColumnName("totpayamtbc");
        jdbLabel8.setDataSet(payTrans.getDataSetMaster());
        jdbLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel14.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel14.setText("Lebih Bayar (BC):");

        // overpaybc is also the value updatepayd passes to the payment dialog.
        jdbLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabel9.setText("jdbLabel9");
        jdbLabel9.setColumnName("overpaybc");
        jdbLabel9.setDataSet(payTrans.getDataSetMaster());
        jdbLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        org.jdesktop.layout.GroupLayout jPanel7Layout = new org.jdesktop.layout.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel10)
                    .add(jLabel7)
                    .add(jLabel5)
                    .add(jLabel9)
                    .add(jLabel8))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jdbLabel7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jdbLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jdbLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jSeparator1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
                    .add(jdbLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jdbLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE))
                .add(22, 22, 22)
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel12)
                    .add(jLabel11)
                    .add(jLabel14))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jdbLabel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jdbLabel9, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jdbLabel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel7Layout.createSequentialGroup()
                        .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel8)
                            .add(jdbLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel9)
                            .add(jdbLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jdbLabel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(jLabel12)
                        .add(jdbLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .add(11, 11, 11)
                .add(jLabel5)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel7)
                    .add(jdbLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel11)
                    .add(jdbLabel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(jdbLabel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel14)
                    .add(jdbLabel9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jNoteBranch1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(23, 23, 23))
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jPanel7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jNoteBranch1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jTabbedPane1)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jTabbedPane1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        // The heading text changes with the mode in setPayMode.
        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setText("PEMBAYARAN");

        // The content pane stacks the toolbar, heading, main panel and status bar from top to
        // bottom.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(myToolbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, myStatus1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(jLabel20))
                    .add(jPanel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(myToolbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel20)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(myStatus1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    /**
     * The buttons call the same picker methods as the F-keys, but unlike the keys they also work
     * in DP mode.
     */
    private void btnFCNActionPerformed(ActionEvent evt) {
        PilihFCN();
    }

    private void btnDPActionPerformed(ActionEvent evt) {
        PilihDP();
    }

    private void btnAccActionPerformed(ActionEvent evt) {
        PilihAcc();
    }

    private void btnReturActionPerformed(ActionEvent evt) {
        PilihRetur();
    }

    private void btnHutangActionPerformed(ActionEvent evt) {
        PilihHutang();
    }

    /**
     * Closing the frame lets ExitForm decide whether it is disposed.
     */
    private void formInternalFrameClosing(InternalFrameEvent evt) {
        ExitForm();
    }

    /**
     * Decides, inside the closing event, whether the frame may close by setting the default close
     * operation before Swing finishes the request.
     */
    protected void ExitForm() {
        if (payTrans != null) {
            // The save, discard or stay prompt appears only for a new or edited payment that has
            // detail rows and was not generated automatically; otherwise the frame simply closes.
            if (payTrans.getDataSetDetail().getRowCount() > 0 && !payTrans.getDataSetMaster().getBoolean("isautogen") && (state.getState() == BdbState.stNEW || state.getState() == BdbState.stEDIT)) {
                // The three answers mean save and close, close without saving, or stay open.
                int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
                if (option == JOptionPane.YES_OPTION) {
                    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                    // Saving on exit asks for authorization against OBJID only, even in DP mode,
                    // using NEW or UPD to match the state.
                    String acstype = state.getState() == BdbState.stNEW ? "NEW" : "UPD";
                    DlgAuth dlgAuth = DlgAuth.getInstance();
                    dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID, acstype, payTrans.getDataSetMaster().getDate("paydate"));
                    // If authorization is cancelled, the method returns and the frame stays open.
                    // It closes only when the save returns the form to state 0.
                    if (dlgAuth.getSelectedID() == null) {
                        return;
                    }
                    // doSave may stop at draft authorization or at a failed check. In that case
                    // the state stays stNEW or stEDIT and the frame stays open.
                    doSave();
                    if (state.getState() == BdbState.stNONE) {
                        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                    }
                }
                else if (option == JOptionPane.NO_OPTION) {
                    // The default close operation is set inside the closing event, so Swing
                    // applies it when this same close request finishes.
                    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                }
                else if (option == JOptionPane.CANCEL_OPTION) {
                    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                }
            }
            else {
                setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            }
        }
    }

    /**
     * Edit from the toolbar reopens the number shown in the payment number field.
     */
    private void myToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    private void jBdbTable1KeyPressed(KeyEvent evt) {
        // The F1 to F8 shortcuts on the first table work only in normal mode; DP mode ignores
        // them.
        if (getPayMode() == PAY_MODE.PAY_NORMAL && evt.getKeyCode() == f1.getKeyCode()) {
            PilihHutang();
        }
        else if (getPayMode() == PAY_MODE.PAY_NORMAL && evt.getKeyCode() == f2.getKeyCode()) {
            PilihRetur();
        }
        else if (getPayMode() == PAY_MODE.PAY_NORMAL && evt.getKeyCode() == f3.getKeyCode()) {
            PilihAcc();
        }
        else if (getPayMode() == PAY_MODE.PAY_NORMAL && evt.getKeyCode() == f4.getKeyCode()) {
            PilihDP();
        }
        else if (getPayMode() == PAY_MODE.PAY_NORMAL && evt.getKeyCode() == f5.getKeyCode()) {
            PilihFCN();
        }
        else if (getPayMode() == PAY_MODE.PAY_NORMAL && evt.getKeyCode() == f8.getKeyCode()) {
            // F8 deletes the current payable line without asking.
            payTrans.getDataSetDetail(0).deleteRow();
        }
    }

    /**
     * Adds a new payment-method line.
     */
    private void btnBayarActionPerformed(ActionEvent evt) {
        updatepayd(false);
    }

    /**
     * Deletes the current payment-method row without asking.
     */
    private void btnDeleteRowActionPerformed(ActionEvent evt) {
        payTrans.getDataSetDetail(1).deleteRow();
    }

    /**
     * On the payment-method table, F1 adds a line, F3 returns to the first tab, F7 edits the
     * current line and F8 deletes it. These keys work in both modes.
     */
    private void jBdbTable2KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            updatepayd(false);
        }
        else if (evt.getKeyCode() == KeyEvent.VK_F3) {
            jTabbedPane1.setSelectedIndex(0);
        }
        else if (evt.getKeyCode() == KeyEvent.VK_F8) {
            payTrans.getDataSetDetail(1).deleteRow();
        }
        else if (evt.getKeyCode() == KeyEvent.VK_F7) {
            updatepayd(true);
        }
    }

    /**
     * Moves focus from the tab pane into the table of the selected tab, so key presses reach that
     * table's handler.
     */
    private void jTabbedPane1FocusGained(FocusEvent evt) {
        if (jTabbedPane1.getSelectedIndex() == 1) {
            jBdbTable2.requestFocus();
        }
        else {
            jBdbTable1.requestFocus();
        }
    }

    /**
     * Each toolbar handler only passes the event on to the matching do method.
     */
    private void myToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
        doPrint();
    }

    private void myToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
    }

    private void myToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
    }

    private void myToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
        doOpen();
    }

    private void myToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
    }

    private void myToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
        doVoid();
    }

    /**
     * New follows the mode; with a null mode it does nothing.
     */
    private void myToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        if (getPayMode() == PAY_MODE.PAY_NORMAL) {
            doNew();
        }
        else if (getPayMode() == PAY_MODE.PAY_DP) {
            doNewDP();
        }
    }

    /**
     * Handles three property names: state from BdbState, bpid from the master, and pickerkey from
     * the vendor picker. The names are compared ignoring case.
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            // The toolbar receives the state first, and the buttons below are then adjusted on top
            // of it.
            myToolbar1.setState(state);
            // States 1 (new) and 2 (edit) unlock the panels. Save and void stay off for
            // automatically generated payments, and printing is off until a new record is saved.
            if (state.getState() == BdbState.stEDIT || state.getState() == BdbState.stNEW) {
                initPanel(true);
                if (state.getState() == BdbState.stNEW) {
                    myToolbar1.setEnableSave(true);
                    myToolbar1.setEnableVoid(false);
                    myToolbar1.setEnablePrint(false);
                }
                else if (state.getState() == BdbState.stEDIT) {
                    myToolbar1.setEnableSave(!payTrans.getDataSetMaster().getBoolean("isautogen"));
                    myToolbar1.setEnableVoid(!payTrans.getDataSetMaster().getBoolean("isautogen"));
                    myToolbar1.setEnablePrint(true);
                }
                // Edit stays off while a record is already new or being edited.
                myToolbar1.setEnableEdit(false);

            }
            else {
                initPanel(false);
                // Editing is offered only when a payment number has been loaded.
                if (jdbTextField1.getText().length() > 0) {
                    myToolbar1.setEnableEdit(true);

                }
                // In stNONE, print is turned on here whether or not a record is loaded.
                myToolbar1.setEnablePrint(true);
            }

            // A checker registered for PAY may adjust the toolbar further from the transaction's
            // state; with none registered, this step is skipped.
            ToolbarBTransStateChecker toolbarChecker = ToolbarBTransStateCheckerFactory.getInstance().getCheckerByCode("PAY");
            if (null != toolbarChecker) {
                toolbarChecker.checkTransState(myToolbar1, payTrans);
            }

            // The draft box can be changed on a new record, or on an opened record that is still a
            // draft.
            chkIsDraft.setEnabled(state.getState() == BdbState.stNEW || (state.getState() == BdbState.stEDIT && payTrans.getDataSetMaster().getBoolean("isDraft")));
        }
        else if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("bpid") && state.getState() == BdbState.stNEW && PAY_MODE.PAY_NORMAL.equals(payMode)) {
            // Runs only in stNEW and normal mode. The chosen vendor's PAY down payments with a
            // positive balance are offered, and errors are only logged.
            try {
                DP dp = (DP) com.galdenix.lib.dx.provider.BTableProvider.createTable(DP.class);
                dp.Load(String.format("bpid=%s and dpbal>0 and paidtype='PAY'", BHelp.QuoteSingle(payTrans.getDataSetMaster().getString("bpid"))));
                if (dp.getDataSet().rowCount() > 0) {
                    if (UIMgr.YesNo(this.getResourcesUI("confdp")) == JOptionPane.YES_OPTION) {
                        // addDefaultDP receives the loaded down payments and the master's branch.
                        payTrans.addDefaultDP(dp, payTrans.getDataSetMaster().getString("branchid"));
                        jBdbTable1.requestFocus();
                    }
                }
            }
            catch (Exception ex) {
                logger.error("", ex);
            }
        }
        else if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("pickerkey")) {
            // ds is the transaction's default detail; its row count and the reftypedesc of its
            // current row decide whether the prompt appears.
            DataSet ds = payTrans.getDataSetDetail();
            // The previous vendor comes from the transaction and is used both for the comparison
            // and for restoring.
            oldSupl = payTrans.getOldBPID();
            // count prevents the prompt from opening again when the vendor is put back after a
            // "Batal". Switching to another vendor on a PAY record whose current line is not a
            // down payment asks before clearing all detail rows.
            if ((count < 1) && ds.rowCount() > 0
                    && (!propertyChangeEvent.getNewValue().equals(oldSupl))
                    && payTrans.getDataSetMaster().getString("paytype").equalsIgnoreCase("PAY")
                    && !ds.getString("reftypedesc").equalsIgnoreCase("UANG MUKA")) {
                int option = MessageBoxCreator.showQuestionBox(this, "Reset Data Detail",
                        "Anda mengganti supplier, maka data detail akan dihapus.\n"
                        + "Yakin untuk melanjutkan pergantian supplier ?",
                        new String[]{"Reset", "Batal"}, 1);
                if (option == JOptionPane.YES_OPTION) {
                    ds.deleteAllRows();
                    count = 0;
                }
                else {
                    // If restoring the old vendor raises another pickerkey event, count at 1 skips
                    // the prompt and that event goes to the else branch, which sets count back to
                    // 0.
                    count++;
                    ((PikVendor) pikVendor1).setKeyValue(oldSupl);
                }
            }
            else {
                if (!payTrans.getDataSetMaster().getString("paytype").equalsIgnoreCase("DP")) {
                    // The vendor value is set again with change notification turned off, so
                    // setting it does not fire this handler a second time.
                    count = 0;
                    ((PikVendor) pikVendor1).setDoChanged(false);
                    ((PikVendor) pikVendor1).setKeyValue((String) propertyChangeEvent.getNewValue());  // get modified value
                    ((PikVendor) pikVendor1).setDoChanged(true);
                }
            }

        }
    }
    /**
     * Previous vendor id, read again from payTrans on every pickerkey event.
     */
    private String oldSupl = "";
    /**
     * Zero or more. It is nonzero only between a Batal answer and the next pickerkey event that
     * does not prompt.
     */
    private int count = 0;

    /**
     * Sets the auth manager's transaction date from the paydate of the master row.
     */
    public void checkDateAccess() {
        BAuthMgr.getDefault().setTransDate(payTrans.getDataSetMaster().getDate("paydate"));
    }

    /**
     * Changing the state through this method reaches propertyChange like any change made inside
     * the form, as long as the value differs.
     */
    @Override
    public void setTransState(int state) {
        this.state.setState(state);
    }

    /**
     * Same as newTrans. The toolbar's New button reaches it only in normal mode, while doNewDP
     * also calls it.
     */
    @Override
    public void doNew() {
        newTrans();
    }

    @Override
    public void doNewDP() {
        doNew();
        // NewDP runs after New, so it acts on the master row that New has just created.
        payTrans.NewDP();
        jCboPayType1.setEnabled(false);
        jBdbTable1.setEnabledAppendRow(false);
        // Going through state 0 makes the state listener fire even when the form is already in
        // state 1, since a property change only fires when the value differs.
        state.setState(BdbState.stNONE); // reset dulu agar listener state terpicu
        state.setState(BdbState.stNEW);
    }

    /**
     * Like doNewDP(), but NewDP receives the vendor, currency, both rates and the referenced
     * document, and the vendor picker and branch choice are also disabled.
     */
    @Override
    public void doNewDP(String vendorid, String crcid, BigDecimal excRate, BigDecimal fisRate, String reftype, String refno) {
        doNew();
        payTrans.NewDP(vendorid, crcid, excRate, fisRate, reftype, refno);
        pikVendor1.setEnabled(false);
        jNoteBranch1.setEnableBranch(false);
        jCboPayType1.setEnabled(false);
        jBdbTable1.setEnabledAppendRow(false);
        state.setState(BdbState.stNONE); // reset dulu agar listener state terpicu
        state.setState(BdbState.stNEW);
    }

    /**
     * Shows the payment list, limited to DP payments in DP mode, and opens the chosen id. A null
     * id loads nothing and only moves focus.
     */
    @Override
    public void doOpen() {
        DlgBayarHutang dlg = (DlgBayarHutang) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.PAY_DIALOG).getDialog(PayForm.class);
        dlg.filterDP(getPayMode() == PAY_MODE.PAY_DP);
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        OpenPayment(retval);
    }

    /**
     * Loads the same way as OpenPayment, but focus moves only after a successful load and the
     * cursor is reset in finally.
     */
    @Override
    public void doEdit(String retval) {
        if (retval != null && retval.length() > 0) {
            try {
                Pay h = (Pay) com.galdenix.lib.dx.provider.BTableProvider.createTable(Pay.class);
                h.LoadID(retval);
                payTrans.LoadID(retval);
                state.setState(BdbState.stEDIT);
                ChangeTracker.getInstance().init("PAY:" + payTrans.getDataSetMaster().getString("payno"));
                jdbTextField1.requestFocus();
            }
            catch (Exception ex) {
                UIMgr.showErrorDialog(this.l.getMessageUI(null, "ex.edit"), ex, this, logger);
            }
            finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    /**
     * Opens whatever number is in the payment field, so a number typed there is what gets loaded.
     */
    @Override
    public void doEdit() {
        doEdit(jdbTextField1.getText());
    }

    /**
     * Loads an existing payment as the template for a new one dated payDate and linked to the
     * given recurring entry. Errors are only logged, so a failed load shows no message.
     */
    @Override
    public void doEditAsNew(String payNo, Date payDate, String recurNo, short recurDNo) {
        try {
            ScreenManager.setCursorThinking(this);
            payTrans.LoadID(payNo);
            // The copy saves as a new record. The number is reset to AUTO and the recurring and
            // memorized flags are cleared, so the copy does not start a recurrence of its own.
            payTrans.getDataSetMaster().setString("payno", "AUTO");
            payTrans.getDataSetMaster().setDate("paydate", payDate);
            payTrans.getDataSetMaster().setBoolean("isrecurring", false);
            payTrans.getDataSetMaster().setBoolean("ismemorized", false);
            // The copy records which recurring entry and line produced it.
            payTrans.getDataSetMaster().setString("recurno", recurNo);
            payTrans.getDataSetMaster().setShort("recurdno", recurDNo);
            // The transaction is marked as new before the state switches to stNEW.
            payTrans.setIsNew(true);
            state.setState(BdbState.stNEW);
        }
        catch (Exception ex) {
            logger.error("", ex);
        }
        finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * When checkAuthDraft returns true the save goes ahead at once. Otherwise DRAFT authorization
     * is asked for against the object id of the current mode, and cancelling it ends the save.
     */
    @Override
    public void doSave() {
        // A draft needs extra authorization through the DRAFT action before the save continues.
        if (payTrans.checkAuthDraft()) {
            doSaveData();
        }
        else {
            DlgAuth.getInstance().showAuth("Save Transaksi Draft", getPayMode() == PAY_MODE.PAY_NORMAL ? OBJID : OBJID_DP,
                    "DRAFT", payTrans.getDataSetMaster().getDate("paydate"));
            if (DlgAuth.getInstance().getSelectedID() == null) {
                return;
            }
            doSaveData();
        }
    }

    /**
     * Runs the date check, Validate_Data, validateData and Pay_Validate in that order. Any false
     * result or exception ends the save and leaves the form in its current state.
     */
    private void doSaveData() {
        boolean saved = false;
        try {
            // A rejected date ends the save before the cursor changes.
            if (!TransactionValidator.validateDate(payTrans.getDataSetMaster(), "paydate")) {
                return;
            }

            if (!Validate_Data()) {
                return;
            }

            ScreenManager.setCursorThinking(this);
            // validateData runs before Pay_Validate(true); only a true result from Pay_Validate
            // leads to Save.
            payTrans.validateData();
            if (payTrans.Pay_Validate(true)) {
                payTrans.Save();
                // saved is set only after Save returns, so the print prompt below appears only for
                // a stored payment.
                saved = true;
                UIMgr.showMessageDialog(this.l.getMessageUI(null, "ok.save"), this);
                // Going back to stNONE locks the form, and it is what lets ExitForm dispose the
                // frame after saving on close.
                state.setState(BdbState.stNONE);
                if (PAY_MODE.PAY_DP.equals(payMode)) {
                    // After a DP payment is saved, other listeners are told through PostDPEvent so
                    // they can refresh.
                    EventBus.publish(new PostDPEvent(true));
                }
            }
        }
        catch (Exception ex) {
            UIMgr.showErrorDialog(this.l.getMessageUI(null, "ex.save"), ex, this, logger);
        }
        finally {
            ScreenManager.setCursorDefault(this);
        }
        // The print prompt comes after the finally block so the cursor has been reset before the
        // dialog opens.
        if (saved) {
            if (UIMgr.YesNo(this.getResourcesUI("conf.print")) == JOptionPane.YES_OPTION) {
                siapkanReport();
            }
        }
    }

    /**
     * Drops the transaction's edits and returns to stNONE. Unlike Alt+C, it does not empty the
     * rows.
     */
    @Override
    public void doCancel() {
        try {
            ScreenManager.setCursorThinking(this);
            payTrans.Cancel();
            state.setState(BdbState.stNONE);
        }
        catch (Exception ex) {
            UIMgr.showErrorDialog(this.l.getMessageUI(null, "ex.cancel"), ex, this, logger);
        }
        finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Empty; the toolbar's delete button is turned off in initComponents.
     */
    @Override
    public void doDelete() {
    }

    /**
     * When Pay_Validate(false) returns false, this method shows no message and changes nothing.
     */
    @Override
    public void doVoid() {
        // Pay_Validate(false) checks whether voiding is allowed. After a successful void the rows
        // are cleared and the form goes back to state 0.
        if (payTrans.Pay_Validate(false)) {
            try {
                ScreenManager.setCursorThinking(this);
                // Void runs first; the rows are emptied and the state reset only if it and the
                // message succeed.
                payTrans.Void();
                UIMgr.showMessageDialog(this.l.getMessageUI(null, "ok.void"), this);
                payTrans.emptyAllRows();
                state.setState(BdbState.stNONE);
                if (PAY_MODE.PAY_DP.equals(payMode)) {
                    EventBus.publish(new PostDPEvent(true));
                }
            }
            catch (Exception e) {
                UIMgr.showErrorDialog(this.l.getMessageUI(null, "ex.void"), e, this, logger);
            }
            finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    /**
     * Same as the toolbar print button; siapkanReport checks print rights first.
     */
    @Override
    public void doPrint() {
        siapkanReport();
    }

    /**
     * Reloads by the number in the master row; the state and the change tracker stay as they were.
     */
    @Override
    public void doRefresh() {
        try {
            ScreenManager.setCursorThinking(this);
            payTrans.LoadID(payTrans.getDataSetMaster().getString("payno"));
        }
        catch (Exception ex) {
            UIMgr.showErrorDialog(this.l.getMessageUI(null, "ex.refresh"), ex, this, logger);
        }
        finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * checkingEnabledButton sets the visibility of btnHutang and btnAcc.
     */
    protected JButton btnAcc;
    private JButton btnBayar;
    protected JButton btnDP;
    private JButton btnDeleteRow;
    protected JButton btnFCN;
    protected JButton btnHutang;
    protected JButton btnRetur;
    /**
     * Bound to isdraft and shown on the toolbar; propertyChange decides when it is enabled.
     */
    private JdbCheckBox chkIsDraft;
    private JBDatePicker jBDatePicker1;
    /**
     * Table of the lines being paid, bound to detail 0. Its picker buttons are in jPanel12.
     */
    protected JBdbTable jBdbTable1;
    /**
     * Table of the payment methods, bound to detail 1.
     */
    private JBdbTable jBdbTable2;
    private JCboPayType jCboPayType1;
    private JCurrency jCurrency1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JNoteBranch jNoteBranch1;
    private JPanel jPanel1;
    private JPanel jPanel11;
    protected JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator1;
    private JTabbedPane jTabbedPane1;
    private JdbCheckBox jdbCheckBox1;
    private JdbCheckBox jdbCheckBox2;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    private JdbLabel jdbLabel5;
    private JdbLabel jdbLabel6;
    private JdbLabel jdbLabel7;
    private JdbLabel jdbLabel8;
    private JdbLabel jdbLabel9;
    /**
     * Payment number field. Its text also decides whether Edit is offered and what doEdit() opens.
     */
    private JdbTextField jdbTextField1;
    private JBStatusbar myStatus1;
    private JBToolbar myToolbar1;
    /**
     * Vendor picker bound to bpid. propertyChange restores or re-sets its key value when the
     * vendor changes.
     */
    protected PikVendor pikVendor1;

    /**
     * Looks messages up by the runtime class, so a subclass reads keys under its own class.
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
     * setting Bahasa<br>
     *
     */
    protected void initLang() {
        // The title and heading set here are replaced by setPayMode, which runs later during
        // setup.
        this.setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel14.setText(getResourcesUI("jLabel14.text"));
        jdbCheckBox1.setText(getResourcesUI("jdbCheckBox1.text"));
        jdbCheckBox2.setText(getResourcesUI("jdbCheckBox2.text"));
        btnBayar.setText(getResourcesUI("btnBayar.text"));
        btnDeleteRow.setText(getResourcesUI("btnDeleteRow.text"));
        btnBayar.setToolTipText(getResourcesUI("btnBayar.tooltip"));
        btnDeleteRow.setToolTipText(getResourcesUI("btnDeleteRow.tooltip"));
        btnHutang.setText(getResourcesUI("btnHutang.text"));
        btnRetur.setText(getResourcesUI("btnRetur.text"));
        btnAcc.setText(getResourcesUI("btnAcc.text"));
        btnDP.setText(getResourcesUI("btnDP.text"));
        btnFCN.setText(getResourcesUI("btnFCN.text"));
        btnHutang.setToolTipText(getResourcesUI("btnHutang.tooltip"));
        btnRetur.setToolTipText(getResourcesUI("btnRetur.tooltip"));
        btnAcc.setToolTipText(getResourcesUI("btnAcc.tooltip"));
        btnDP.setToolTipText(getResourcesUI("btnDP.tooltip"));
        btnFCN.setToolTipText(getResourcesUI("btnFCN.tooltip"));
        chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
        chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));
        // Tab titles are set by index, so they depend on the tab order built in initComponents.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel4.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel9.TabTitle"));
    }

    /**
     * Called through RecurringInterceptor; the form passes itself as the interceptor when it
     * builds the RecurringAction in initExpandComponent.
     */
    @Override
    public void interceptRecurring() {
        // Subscribes only for a single event: the handler unsubscribes itself after the first
        // successful recurring post.
        EventBus.subscribe(PostRecurringEvent.class, postRecurringHandler);
    }

    /**
     * Returns the frame itself for callers that know it only as a PayForm or an interceptor.
     */
    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    /**
     * Inner class, so its doCancel call acts on the enclosing form.
     */
    private class PostRecuringHandler implements EventSubscriber<PostRecurringEvent> {

        @Override
        public void onEvent(PostRecurringEvent event) {
            if (event.isSuccess()) {
                try {
                    // A successful recurring post discards the form's current edit. The finally
                    // block unsubscribes the handler even if cancelling throws; a failed event
                    // leaves it subscribed.
                    doCancel();
                }
                finally {
                    EventBus.unsubscribe(PostRecurringEvent.class, this);
                }
            }
        }
    }
}
