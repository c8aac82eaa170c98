/*
 * Edits one customer receipt held in an RcvTrans: a master row with totals, an items dataset
 * (detail 0) and a payments dataset (detail 1), each bound to Swing fields and grids. Toolbar
 * events, key bindings and picker buttons call the do methods and the Pilih pickers, which write
 * dataset rows and move a shared BdbState between view (0), new (1) and edit (2). propertyChange
 * listens to that state and to the customer column, enabling panels and toolbar buttons or
 * offering open down payments. Saving runs form checks and transaction checks, then may print
 * through a text report or a Jasper layout, and EventBus carries DP and recurring notices.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.Modul;
import com.galdenix.bee.bl.Rcv;
import com.galdenix.bee.bl.RcvTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.rptsource.RcvSourceFactory;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.abstraction.RcvForm;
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
import com.galdenix.bee.ui.myswing.JCboRcvType;
import com.galdenix.bee.ui.myswing.JCurrency;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.SPikDept;
import com.galdenix.bee.ui.myswing.SPikPrj;
import com.galdenix.bee.version.BeeVersion;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Locate;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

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
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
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
 * Swing internal frame for one receipt (RcvTrans) with two tabs: detail 0 holds the paid items
 * (sales, returns, accounts, down payments, FCN), and detail 1 holds the payment methods. It runs
 * in two modes, RCV_NORMAL and RCV_DP, and the toolbar state drives which panels and buttons are
 * enabled.
 */
public class FrmRcv extends JInternalFrame implements RcvForm,
        PropertyChangeListener, JBToolbarMediator, ResourceGetter,
        RecurringInterceptor {

    /**
     * Static, so every open receipt frame shares it; it is also handed to MemorizedAction,
     * RecurringAction and the error dialogs, so their failures are logged under this class.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmRcv.class);
    /**
     * Toolbar objid for normal mode. ExitForm also sends this value to DlgAuth as the object being
     * edited, whichever mode the frame is in.
     */
    public static final String OBJID = "715001";
    /**
     * Set on the toolbar only by setRcvMode when the mode is RCV_DP, so the rights the toolbar
     * checks then follow this objid instead.
     */
    public static final String OBJID_DP = "715312";
    /**
     * Only read here, for the cascade offset of the frame location. Nothing in this class
     * increments it, so while the count stays 0 every frame opens at (0,0).
     */
    private static int openFrameCount = 0;
    /**
     * Both offsets are multiplied by openFrameCount in setLocation; a count of 3 would place the
     * frame at (30,30).
     */
    private static final int xOffset = 10, yOffset = 10;
    /**
     * Set only by the FrmRcv(boolean) constructor, before init(). It chooses the taxed number
     * counter, the toolbar objid "715003", and the tax flag passed to the return dialog.
     */
    private boolean alwaysTaxed = false;
    /**
     * Alt+C and Alt+0 are registered in the focused-component ancestor map, so they act only while
     * focus is inside this frame; Alt+1 and Alt+2 use the focused-window map instead.
     */
    private KeyStroke skAltC = KeyStroke.getKeyStroke(KeyEvent.VK_C,
            KeyEvent.ALT_MASK, false);
    private KeyStroke skAlt0 = KeyStroke.getKeyStroke(KeyEvent.VK_0,
            KeyEvent.ALT_MASK, false);
    /**
     * Alt+1 and Alt+2 select tab 0 and tab 1 of jTabbedPane1, next to the Alt+U and Alt+B
     * mnemonics set in initMnemonic.
     */
    private KeyStroke alt1 = KeyStroke.getKeyStroke(KeyEvent.VK_1,
            KeyEvent.ALT_MASK, false);
    private KeyStroke alt2 = KeyStroke.getKeyStroke(KeyEvent.VK_2,
            KeyEvent.ALT_MASK, false);
    private KeyStroke f1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
    private KeyStroke f2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
    private KeyStroke f3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
    private KeyStroke f4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0);
    private KeyStroke f5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
    private KeyStroke f8 = KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0);
    /**
     * When this is null at init(), a new RcvTrans is created. FrmRcv(RcvTrans) fills it first so
     * the form edits the caller's transaction.
     */
    private RcvTrans rcvTrans = null;
    private SaleTrans saletrans = new SaleTrans();
    /**
     * Public and shared: the toolbar, MemorizedAction and RecurringAction all get this same
     * object. The values used in this class are 0 for view, 1 for new and 2 for edit, and
     * propertyChange redraws the form when a "state" change arrives.
     */
    public BdbState state = new BdbState();
    private String crcsymbol = null;
    /**
     * Each print in Jasper mode overwrites this with the newly filled report before it is shown.
     */
    private JasperPrint jasperPrint;
    /**
     * Reloaded from the jrxml file on every Jasper print, so changes to the layout file show up
     * without reopening the frame.
     */
    private JasperDesign jasperDesign;
    /**
     * Both values are read once, when the form is built. A change to the registry after that has
     * no effect until the frame is reopened.
     */
    private boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
    /**
     * Number of blank rows the Jasper report gets when the prompt is off or cancelled; with
     * RPRINT_ENABLED it is also the value prefilled in the prompt.
     */
    private int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");
    /**
     * Filled only by initExpandToolbar; it stays null otherwise.
     */
    private JPopupMenu popupImport;
    /**
     * Locale singleton behind getResourcesUI, getResourcesBL and getResourcesLib, and behind the
     * shared message keys such as ok.save and ex.open.
     */
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Subscribed to the event bus only through interceptRecurring(). It unsubscribes itself after
     * the first successful post.
     */
    private PostRecuringHandler handler = new PostRecuringHandler();
    /**
     * Stays null for every constructor except FrmRcv(RCV_MODE) until
     * initKasTerimaPembayaranPiutang() calls setRcvMode(RCV_NORMAL). That is why
     * initExpandComponent() adds no memorized or recurring buttons on the plain constructors.
     */
    private RCV_MODE rcvMode;

    /**
     * Lets outside code move the form between view, new and edit; the change goes through the
     * shared BdbState, so propertyChange handles it the same way as a toolbar action.
     */
    public void setTransState(int state) {
        this.state.setState(state);
    }

    /**
     * Returns this frame, so callers that hold only the RcvForm interface can place and show it as
     * a Swing internal frame.
     */
    public JInternalFrame getFormComponent() {
        return this;
    }

    /**
     * Returns the live transaction, not a copy; rows written through it show at once in the bound
     * fields and grids.
     */
    public RcvTrans getTrans() {
        return rcvTrans;
    }

    /**
     * This runs in the same order as init(RCV_MODE) but leaves the mode as set by
     * setRcvMode(RCV_NORMAL) inside the first call.
     */
    private void init() {
        // Builds the datasets, components, listeners and toolbar; its setRcvMode(RCV_NORMAL) call
        // also sets rcvMode.
        initKasTerimaPembayaranPiutang();
        // By this point setRcvMode(RCV_NORMAL) inside the first step has set rcvMode, so this call
        // adds the normal memorized and recurring toolbar buttons.
        initExpandComponent();
    }

    /**
     * rcvMode must be assigned before initExpandComponent(), which picks the memorized and
     * recurring variant from it. setRcvMode runs last so that it replaces the normal title, objid
     * and handlers set during the first step.
     */
    private void init(RCV_MODE rcvMode) {
        initKasTerimaPembayaranPiutang();
        // Overwrites the RCV_NORMAL that the first step set, so initExpandComponent picks the
        // variant for the requested mode.
        this.rcvMode = rcvMode;
        initExpandComponent();
        setRcvMode(rcvMode);
    }

    public enum RCV_MODE {

        RCV_NORMAL, RCV_DP
    }

    /**
     * Creates new form FrmRcv
     */
    public FrmRcv() {
        // Normal mode, untaxed receipt and a fresh RcvTrans; the mode comes from the
        // setRcvMode(RCV_NORMAL) call inside initKasTerimaPembayaranPiutang.
        init();
    }

    public FrmRcv(boolean b) {
        // The flag has to be set before init(), because initKasTerimaPembayaranPiutang reads it to
        // pick the taxed number counter and the toolbar objid.
        alwaysTaxed = b;
        init();
    }

    public FrmRcv(RcvTrans rcvtrans) {
        // Passing null here behaves like the no-argument constructor, since
        // initKasTerimaPembayaranPiutang creates an RcvTrans when the field is still null.
        this.rcvTrans = rcvtrans;
        init();
    }

    public FrmRcv(RCV_MODE rcvMode) {
        // The entry point for DP receipts: init(RCV_MODE) ends with setRcvMode, which for RCV_DP
        // installs the DP handlers, the DP title and the DP objid.
        init(rcvMode);
    }

    /**
     * This writes to the current master row without checking state. rcvTrans is never null after
     * construction.
     */
    public void setCustID(String custid) {
        // The value is written as given; this method does not check that the customer exists.
        rcvTrans.getDataSetMaster().setString("bpid", custid);
    }

    /**
     * Builds the whole form. The order matters. rcvTrans must exist before initComponents(), which
     * binds every control to its datasets. The listeners and state 0 must be set before
     * initPanel(false), which reads state and rcvMode.
     */
    private void initKasTerimaPembayaranPiutang() {
        if (rcvTrans == null) {
            if (alwaysTaxed) {
                // The counter name is read from the NCOUNT_RCVTAX registry value, so taxed
                // receipts are numbered from that counter; the untaxed branch uses RcvTrans's
                // default constructor.
                rcvTrans = new RcvTrans(Reg.getInstance().getValueString("NCOUNT_RCVTAX"));
                // The tax flag is stored on the transaction as well, so it is not held only by
                // this form.
                rcvTrans.setAlwaysTaxed(alwaysTaxed);
            } else {
                rcvTrans = new RcvTrans();
            }
        }
        // In normal mode a change of currency or branch recounts and resets both detail tables.
        // initDPMode() later replaces these handlers with the DP variants.
        CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
        crcHandler.setParent(this);
        // One list serves both as the tables to recount and the tables to reset, and it covers
        // items and payments alike.
        List<BTable> list = new ArrayList<BTable>();
        list.add(rcvTrans.getBTableDetail(0));
        list.add(rcvTrans.getBTableDetail(1));
        crcHandler.setListTobeCounted(list);
        crcHandler.setListTobeReseted(list);
        ((Rcv) rcvTrans.getBTableMaster()).setCrcHandler(crcHandler);

        // The branch handler gets the same list, so a branch change recounts and resets the same
        // two tables as a currency change.
        BranchChangeHandlerImpl branchHandler = new BranchChangeHandlerImpl();
        branchHandler.setParent(this);
        branchHandler.setListTobeCounted(list);
        branchHandler.setListTobeReseted(list);
        ((Rcv) rcvTrans.getBTableMaster()).setBranchHandler(branchHandler);

        // Read before any component exists; the symbol is used only for the base-currency labels
        // set at the end of this method.
        String localCrcSymbol = Crc.getInstance().getCrcSymbol(Crc.getInstance().getCrcID_Default());
        // pack() runs here before the components exist. initComponents() packs again at its end,
        // and that second call sets the final size.
        this.pack();
        this.setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
        initComponents();
        // initLang runs right after initComponents and replaces most literal label, button and tab
        // texts set there with resource strings.
        initLang();
        // This listener is what turns each state change into panel and toolbar updates in
        // propertyChange.
        state.addPropertyChangeListener("state", this);
        // Only the "bpid" property is watched; propertyChange uses it to offer a customer's open
        // down payments on a new normal receipt.
        rcvTrans.addPropertyChangeListener("bpid", this);
        // The toolbar objid set here is replaced again by the alwaysTaxed branch just below, so
        // the taxed objid wins in normal mode.
        setRcvMode(RCV_MODE.RCV_NORMAL);
        // The toolbar receives the state object before the first setState below, so it is in step
        // when state 0 is applied.
        myToolbar1.setState(state);
        // Starts in view state 0, so all panels are disabled until New, Open or Edit.
        state.setState(0);
        if (alwaysTaxed) {
            myToolbar1.setObjid("715003");
        } else {
            myToolbar1.setObjid("715001");
        }
        // The toolbar uses the default auth manager together with its objid to decide which
        // actions the user may run.
        myToolbar1.setAuthMgr(BAuthMgr.getDefault());
        // Registers this frame as the toolbar's mediator, which is the reason the class implements
        // JBToolbarMediator.
        myToolbar1.setMediator(this);
        // Column settings act on the datasets that initComponents has already bound to the two
        // grids, so this call must come after it.
        InitTable();
        // Called directly because state is already 0; this makes sure the panels start disabled
        // and the number field starts read-only.
        initPanel(false);
        initMnemonic();

        // Alt+1 and Alt+2 switch tabs from anywhere in the frame (WHEN_IN_FOCUSED_WINDOW).
        Action ALT1 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jTabbedPane1.setSelectedIndex(0);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(alt1, "Alt+1");
        getRootPane().getActionMap().put("Alt+1", ALT1);

        Action ALT2 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jTabbedPane1.setSelectedIndex(1);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(alt2, "Alt+2");
        getRootPane().getActionMap().put("Alt+2", ALT2);
        // Alt+C throws away the current edits and clears all rows, then returns the form to view
        // state without asking for confirmation.
        Action skaltC = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                rcvTrans.Cancel();
                rcvTrans.emptyAllRows();
                // The toolbar is handed the state object again before the change to 0, in the same
                // order as during construction.
                myToolbar1.setState(state);
                state.setState(0);
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
                put(skAltC, "ALT+C");
        getRootPane().getActionMap().put("ALT+C", skaltC);
        // Alt+0 enables the tabs and the items panel again, even when the state has them disabled.
        Action skalt0 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                BUtil.setEnabledJTabbedPane(jTabbedPane1, true);
                BUtil.setEnabledPanel(jPanel4, true);
                // Focus goes to the items grid, so the F1 to F5 picker keys work right after
                // Alt+0.
                jBdbTable1.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).
                put(skAlt0, "ALT+0");
        getRootPane().getActionMap().put("ALT+0", skalt0);
        // Same binding as in initComponents; the status bar follows the master dataset.
        myStatus1.setDataSet(rcvTrans.getDataSetMaster());
        // The base-currency labels are built from the default currency symbol, so they stay
        // correct when the receipt uses a foreign currency.
        jLabel5.setText(getResourcesUI("basecrc") + " (" + localCrcSymbol + ")");
        // Each label joins a resource text, a space, the symbol and ". :", so with symbol X the
        // receivables label reads as the "piutang" text followed by " X. :".
        jLabel7.setText(getResourcesUI("piutang") + " " + localCrcSymbol + ". :");
        jLabel10.setText(getResourcesUI("diskon") + " " + localCrcSymbol + ". :");
        jLabel11.setText(getResourcesUI("totalbayar") + " " + localCrcSymbol + ". :");
        jLabel14.setText(getResourcesUI("lebihbayar") + " " + localCrcSymbol + ". :");
        // The receipt type selector is always hidden. Its column is still bound and can be set by
        // NewDP.
        jLabel6.setVisible(false);
        jCboRcvType1.setVisible(false);
        checkingEnabledButton();
        // The currency picker is hidden only when MULTI_CRC is off and the product is none of the
        // named editions.
        if (!Reg.getInstance().getValueBoolean("MULTI_CRC") && (!BeeVersion.getPRODUK().contains("PLAT")
                && !BeeVersion.getPRODUK().equalsIgnoreCase("BEEGOLD")  && !BeeVersion.getPRODUK().equalsIgnoreCase("BEEMFG"))) {
            jLabel4.setVisible(false);
            jCurrency1.setVisible(false);
        }
    }

    /**
     * Builds an import drop-down that offers the same pickers as the F1 to F5 buttons. The account
     * entry is added only when the ACC module is installed. Nothing in this class calls this
     * method.
     */
    private void initExpandToolbar() {
        popupImport = new JPopupMenu();
        // Each item calls the same picker method as the matching F-key button on the items tab.
        JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem1"));
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                PilihPiutang();
            }
        });
        popupImport.add(menuItem);
        menuItem = new JMenuItem(getResourcesUI("menuItem2"));
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                PilihRetur();
            }
        });
        popupImport.add(menuItem);
        if (Modul.getInstance().isInstalled("ACC")) {
            menuItem = new JMenuItem(getResourcesUI("menuItem3"));
            menuItem.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    PilihAcc();
                }
            });
            popupImport.add(menuItem);
        }
        menuItem = new JMenuItem(getResourcesUI("menuItem4"));
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                PilihDP();
            }
        });
        popupImport.add(menuItem);
        menuItem = new JMenuItem(getResourcesUI("menuItem5"));
        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                PilihFCN();
            }
        });
        popupImport.add(menuItem);
        // getResource returns null when the icon is missing from the classpath, and ImageIcon then
        // throws a NullPointerException, so the image file must be packaged for this method to
        // run.
        myToolbar1.addExpandDropDownButton(getResourcesUI("popup"),
                new ImageIcon(getClass().getResource(
                                "/com/galdenix/bee/ui/myswing/images/icon/import.png")),
                popupImport);
    }

    /**
     * Adds the memorized and recurring toolbar buttons for the current mode, and nothing when
     * rcvMode is still null. The recurring panel title uses the rcvno that exists at construction
     * time.
     */
    private void initExpandComponent() {
        if (RCV_MODE.RCV_NORMAL.equals(rcvMode)) {
            // The same rcvTrans is passed in both transaction arguments, and the shared state lets
            // the action move the form between states.
            MemorizedUtil.createToolbarButton(myToolbar1,
                    new MemorizedAction(this, logger,
                            MemorizedEnum.MODE_RCV, state, rcvTrans, rcvTrans));
            // The frame is passed as both the first and the last argument; as the last one it
            // serves as the RecurringInterceptor whose interceptRecurring subscribes the post
            // handler.
            RecurringUtil.createToolbarButton((myToolbar1),
                    new RecurringAction(this, logger, state, rcvTrans,
                            new PanelRecurring("Rekuring Penerimaan Pembayaran#" + rcvTrans.getDataSetMaster().getString("rcvno")),
                            this));
        } else if (RCV_MODE.RCV_DP.equals(rcvMode)) {
            // Same wiring as the normal branch; only the memorized mode constant and the recurring
            // panel title differ.
            MemorizedUtil.createToolbarButton(myToolbar1,
                    new MemorizedAction(this, logger,
                            MemorizedEnum.MODE_RCV_DP, state, rcvTrans, rcvTrans));
            RecurringUtil.createToolbarButton((myToolbar1),
                    new RecurringAction(this, logger, state, rcvTrans,
                            new PanelRecurring("Rekuring Penerimaan Pembayaran Uang Muka#" + rcvTrans.getDataSetMaster().getString("rcvno")),
                            this));
        }
        // chkIsDraft sits on the toolbar, not in any panel that initPanel toggles, so only
        // propertyChange sets whether it is enabled.
        chkIsDraft.setMnemonic(KeyEvent.VK_D);
        myToolbar1.addExpandComponent(chkIsDraft);
    }

    private void checkingEnabledButton() {
        // Reads the master row as it is at the moment of the call; isautogen true hides
        // btnPiutang.
        boolean isauto = rcvTrans.getDataSetMaster().getBoolean("isautogen");
        btnPiutang.setVisible(!isauto);
        btnAcc.setVisible(Modul.getInstance().isInstalled("ACC"));
    }

    /**
     * Hides every column of both details first, then shows only the chosen ones. A newly added
     * dataset column therefore stays hidden until it is listed here. Widths are in character units
     * of the grid.
     */
    private void InitTable() {
        for (int i = 0; i < rcvTrans.getDataSetDetail(0).getColumnCount(); i++) {
            rcvTrans.getDataSetDetail(0).getColumn(i).setVisible(0);
        }
        // spaidno stays hidden after the loop; its width is set anyway, so showing it later only
        // needs setVisible(1).
        rcvTrans.getDataSetDetail(0).getColumn("spaidno").setVisible(0);
        rcvTrans.getDataSetDetail(0).getColumn("spaidno").setWidth(2);

        rcvTrans.getDataSetDetail(0).getColumn("reftypedesc").setVisible(1);
        rcvTrans.getDataSetDetail(0).getColumn("reftypedesc").setWidth(12);

        rcvTrans.getDataSetDetail(0).getColumn("refno").setVisible(1);
        rcvTrans.getDataSetDetail(0).getColumn("refno").setWidth(10);
        // refno is read-only because the pickers fill it from the chosen document.
        rcvTrans.getDataSetDetail(0).getColumn("refno").setEditable(false);

        rcvTrans.getDataSetDetail(0).getColumn("spaiddiscexp").setVisible(0);
        rcvTrans.getDataSetDetail(0).getColumn("spaiddiscexp").setWidth(7);

        rcvTrans.getDataSetDetail(0).getColumn("spaiddiscamt").setVisible(0);
        rcvTrans.getDataSetDetail(0).getColumn("spaiddiscamt").setWidth(10);
        rcvTrans.getDataSetDetail(0).getColumn("spaiddiscamt").setEditable(
                false);

        // spaidamt is not set read-only, so the user can change the amount a picker wrote into the
        // row.
        rcvTrans.getDataSetDetail(0).getColumn("spaidamt").setVisible(1);
        rcvTrans.getDataSetDetail(0).getColumn("spaidamt").setWidth(10);

        rcvTrans.getDataSetDetail(0).getColumn("netto").setVisible(1);
        rcvTrans.getDataSetDetail(0).getColumn("netto").setWidth(10);
        // netto is read-only; the grid only shows it.
        rcvTrans.getDataSetDetail(0).getColumn("netto").setEditable(false);

        rcvTrans.getDataSetDetail(0).getColumn("spaidnote").setVisible(1);
        rcvTrans.getDataSetDetail(0).getColumn("spaidnote").setWidth(20);

        rcvTrans.getDataSetDetail(0).getColumn("crcid").setVisible(0);
        rcvTrans.getDataSetDetail(0).getColumn("crcid").setWidth(10);
        // crcid gets a currency combo editor although it is hidden here and set read-only further
        // down.
        rcvTrans.getDataSetDetail(0).getColumn("crcid").setItemEditor(
                new BCellEditor(new JCboCrc()));

        rcvTrans.getDataSetDetail(0).getColumn("excrate").setVisible(1);
        rcvTrans.getDataSetDetail(0).getColumn("excrate").setWidth(10);
        // excrate is read-only in the items grid; each picker copies the receipt's master rate
        // into it.
        rcvTrans.getDataSetDetail(0).getColumn("excrate").setEditable(false);
        
        rcvTrans.getDataSetDetail(0).getColumn("deptid").setVisible(1);
        rcvTrans.getDataSetDetail(0).getColumn("deptid").setWidth(10);
        // Department and project cells open pickers as their cell editors, and both columns stay
        // editable.
        rcvTrans.getDataSetDetail(0).getColumn("deptid").setItemEditor(
                new BCellEditor(new SPikDept()));
       
        rcvTrans.getDataSetDetail(0).getColumn("prjid").setVisible(1);
        rcvTrans.getDataSetDetail(0).getColumn("prjid").setWidth(10);
        rcvTrans.getDataSetDetail(0).getColumn("prjid").setItemEditor(
                new BCellEditor(new SPikPrj()));

        rcvTrans.getDataSetDetail(0).getColumn("crcid").setEditable(false);

        // The payment-method grid is read-only by default. Only rcvdamt is made editable again,
        // and every other field is set through DlgRcvd.
        for (int i = 0; i < rcvTrans.getDataSetDetail(1).getColumnCount(); i++) {
            rcvTrans.getDataSetDetail(1).getColumn(i).setVisible(0);
            rcvTrans.getDataSetDetail(1).getColumn(i).setEditable(false);
        }
        rcvTrans.getDataSetDetail(1).getColumn("rcvdno").setVisible(1);
        rcvTrans.getDataSetDetail(1).getColumn("rcvdno").setWidth(2);

        rcvTrans.getDataSetDetail(1).getColumn("cashdesc").setVisible(1);
        rcvTrans.getDataSetDetail(1).getColumn("cashdesc").setWidth(10);

        rcvTrans.getDataSetDetail(1).getColumn("rcvdamt").setVisible(1);
        rcvTrans.getDataSetDetail(1).getColumn("rcvdamt").setWidth(10);

        rcvTrans.getDataSetDetail(1).getColumn("rcvdmtd").setVisible(1);
        rcvTrans.getDataSetDetail(1).getColumn("rcvdmtd").setWidth(10);
        // Made editable after the loop above set every payment column read-only.
        rcvTrans.getDataSetDetail(1).getColumn("rcvdamt").setEditable(true);

        rcvTrans.getDataSetDetail(1).getColumn("rcvdnote").setVisible(1);
        rcvTrans.getDataSetDetail(1).getColumn("rcvdnote").setWidth(10);

        rcvTrans.getDataSetDetail(1).getColumn("cbgid").setWidth(10);
        rcvTrans.getDataSetDetail(1).getColumn("cbgid").setVisible(1);

        // Unlike the items grid, the payment grid shows currency and rate for each row, since
        // updateRcvd can add a payment in a currency other than the receipt's.
        rcvTrans.getDataSetDetail(1).getColumn("crcid").setVisible(1);
        rcvTrans.getDataSetDetail(1).getColumn("crcid").setWidth(10);
        rcvTrans.getDataSetDetail(1).getColumn("crcid").setItemEditor(
                new BCellEditor(new JCboCrc()));

        rcvTrans.getDataSetDetail(1).getColumn("excrate").setVisible(1);
        rcvTrans.getDataSetDetail(1).getColumn("excrate").setWidth(10);

        rcvTrans.getDataSetDetail(1).getColumn("crcid").setEditable(false);
    }

    /**
     * Mode switch. Each mode has its own toolbar objid, which governs the access rights, and its
     * own title. DP mode also installs the DP-specific currency and branch handlers.
     */
    public void setRcvMode(RCV_MODE rcvMode) {
        // The field is assigned before the branches, because they test it through getRcvMode.
        this.rcvMode = rcvMode;
        if (getRcvMode() == RCV_MODE.RCV_NORMAL) {
            myToolbar1.setObjid(OBJID);
            this.setTitle(getResourcesUI("title"));
            labelForm.setText(getResourcesUI("jLabel20.text"));
        } else if (getRcvMode() == RCV_MODE.RCV_DP) {
            myToolbar1.setObjid(OBJID_DP);
            this.setTitle(getResourcesUI("title2"));
            labelForm.setText(getResourcesUI("jLabel20.text2"));
            // This replaces the handlers that initKasTerimaPembayaranPiutang installed on the Rcv
            // master; the RCV_NORMAL branch of this method installs no handlers of its own.
            initDPMode();
        }
    }

    public RCV_MODE getRcvMode() {
        return rcvMode;
    }

    /**
     * In DP mode a change of currency or branch recounts both details. It resets only the payment
     * rows and zeroes spaidamt on the items rows instead of deleting them.
     */
    private void initDPMode() {
        DPCrcChangeHandlerImpl crcHandler = new DPCrcChangeHandlerImpl();
        crcHandler.setParent(this);
        List<BTable> listcrc = new ArrayList<BTable>();
        listcrc.add(rcvTrans.getBTableDetail(0));
        listcrc.add(rcvTrans.getBTableDetail(1));
        crcHandler.setListTobeCounted(listcrc);
        // Only the payments table goes into the reset list; the items table is handled by the zero
        // reset on spaidamt below.
        List<BTable> listcrc2 = new ArrayList<BTable>();
        listcrc2.add(rcvTrans.getBTableDetail(1));
        crcHandler.setListTobeReseted(listcrc2);
        crcHandler.setTableToZeroReset(rcvTrans.getBTableDetail(0));
        crcHandler.setColumnToZeroReset("spaidamt");
        ((Rcv) rcvTrans.getBTableMaster()).setCrcHandler(crcHandler);

        DPBranchChangeHandlerImpl branchHandler = new DPBranchChangeHandlerImpl();
        branchHandler.setParent(this);
        List<BTable> listbranch = new ArrayList<BTable>();
        listbranch.add(rcvTrans.getBTableDetail(0));
        listbranch.add(rcvTrans.getBTableDetail(1));

        branchHandler.setListTobeCounted(listbranch);
        List<BTable> listbranch2 = new ArrayList<BTable>();
        listbranch2.add(rcvTrans.getBTableDetail(1));
        branchHandler.setListTobeReseted(listbranch2);
        branchHandler.setTableToZeroReset(rcvTrans.getBTableDetail(0));
        branchHandler.setColumnToZeroReset("spaidamt");
        ((Rcv) rcvTrans.getBTableMaster()).setBranchHandler(branchHandler);
    }
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        chkIsDraft = new JdbCheckBox();
        myStatus1 = new JBStatusbar();
        myToolbar1 = new JBToolbar();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jBDatePicker1 = new JBDatePicker();
        jLabel4 = new JLabel();
        jCurrency1 = new JCurrency();
        jLabel6 = new JLabel();
        jCboRcvType1 = new JCboRcvType();
        pikCust1 = new PikCust();
        jTabbedPane1 = new JTabbedPane();
        jPanel4 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel12 = new JPanel();
        btnPiutang = new JButton();
        btnRetur = new JButton();
        btnAcc = new JButton();
        btnDP = new JButton();
        btnFCN = new JButton();
        jPanel9 = new JPanel();
        jPanel11 = new JPanel();
        btnBayar = new JButton();
        btnDeleteRow = new JButton();
        jScrollPane3 = new JScrollPane();
        this.jBdbTable2 = new JBdbTable();
        jPanel3 = new JPanel();
        jNoteBranch1 = new JNoteBranch();
        jdbCheckBox1 = new JdbCheckBox();
        jdbCheckBox2 = new JdbCheckBox();
        jPanel7 = new JPanel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jdbLabel1 = new JdbLabel();
        jdbLabel2 = new JdbLabel();
        jSeparator1 = new JSeparator();
        jLabel12 = new JLabel();
        jdbLabel4 = new JdbLabel();
        jdbLabel3 = new JdbLabel();
        jLabel5 = new JLabel();
        jLabel7 = new JLabel();
        jdbLabel6 = new JdbLabel();
        jLabel10 = new JLabel();
        jdbLabel7 = new JdbLabel();
        jLabel11 = new JLabel();
        jdbLabel8 = new JdbLabel();
        jLabel14 = new JLabel();
        jdbLabel9 = new JdbLabel();
        labelForm = new JFormLabel();

        chkIsDraft.setBackground(new Color(204, 204, 204));
        chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        chkIsDraft.setColumnName("isdraft");
        // Bound to isdraft on the master row, so toggling the box changes the receipt row itself.
        chkIsDraft.setDataSet(rcvTrans.getDataSetMaster());
        chkIsDraft.setFont(new Font("Dialog", 1, 11));
        chkIsDraft.setMargin(new Insets(0, 0, 0, 0));
        chkIsDraft.setOpaque(false);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // This literal title is replaced by initLang and again by setRcvMode.
        setTitle(" Penerimaan Pembayaran | Kas Bank");
        // The preferred size is what the pack() at the end of this method uses.
        setPreferredSize(new Dimension(875, 510));
        // Only the closing event is forwarded; ExitForm decides there whether the frame really
        // closes.
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameActivated(InternalFrameEvent evt) {
            }
            public void internalFrameClosed(InternalFrameEvent evt) {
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

        myStatus1.setDataSet(rcvTrans.getDataSetMaster());

        // Lets the user choose the print mode that siapkanReport reads through getPrintMode: 0 for
        // the text report, 1 for the Jasper layout.
        myToolbar1.setEnableChoosePrintMode(true);
        // Delete starts disabled, and its listener below has an empty body.
        myToolbar1.setEnableDelete(false);
        // Refresh starts disabled even though its listener calls doRefresh.
        myToolbar1.setEnableRefresh(false);
        // Each toolbar action is forwarded to a private handler that calls the matching do method;
        // print goes through doPrint to siapkanReport.
        myToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarPrintPerformed(evt);
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                myToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel2.setBackground(new Color(204, 204, 204));

        jLabel1.setFont(BUIResources.getDefaultFont());
        // Label texts set in this method are placeholders that initLang replaces with resource
        // texts.
        jLabel1.setText("No.Penerimaan:");

        jLabel2.setFont(BUIResources.getDefaultFont());
        jLabel2.setText("Customer:");

        jLabel3.setFont(BUIResources.getDefaultFont());
        jLabel3.setText("Tanggal:");

        // The number field is read by doEdit() and by propertyChange, which offers Edit in view
        // state only when the field is not empty.
        jdbTextField1.setColumnName("rcvno");
        jdbTextField1.setDataSet(rcvTrans.getDataSetMaster());
        jdbTextField1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbTextField1.setPreferredSize(new Dimension(100, 19));

        jBDatePicker1.setBackground(new Color(255, 255, 255));
        jBDatePicker1.setColumnName("rcvdate");
        // rcvdate is the date that ExitForm passes to DlgAuth and that checkDateAccess passes to
        // BAuthMgr.
        jBDatePicker1.setDataSet(rcvTrans.getDataSetMaster());
        jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setFont(BUIResources.getDefaultFont());
        // jLabel4 and jCurrency1 are hidden at the end of initKasTerimaPembayaranPiutang unless
        // MULTI_CRC or the product check lets them stay.
        jLabel4.setText("Mata Uang:");

        jCurrency1.setBackground(new Color(204, 204, 204));
        jCurrency1.setDataSet(rcvTrans.getDataSetMaster());
        jCurrency1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel6.setFont(BUIResources.getDefaultFont());
        jLabel6.setText("Tipe:");

        jCboRcvType1.setColumnName("rcvtype");
        // rcvtype is bound but hidden; initPanel reads it to hide the pickers for DP receipts in
        // DP mode.
        jCboRcvType1.setDataSet(rcvTrans.getDataSetMaster());
        jCboRcvType1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setColumnName("bpid");
        // Choosing a customer writes bpid, which PilihRetur, PilihPiutang, PilihDP, PilihFCN and
        // the bpid listener all read.
        pikCust1.setDataSet(rcvTrans.getDataSetMaster());
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Header layout: number, date and the hidden type on the left, customer and currency on
        // the right.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(jLabel3)
                                .add(jLabel1)
                                .add(jLabel6))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING, false)
                                .add(jCboRcvType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE)
                                .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE))
                        .add(35, 35, 35)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(jLabel2)
                                .add(jLabel4))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(83, 83, 83))
        );
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel1)
                                .add(jLabel2))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel4)
                                .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel3))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jCboRcvType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel6))
                        )
        );

        jPanel2Layout.linkSize(new Component[] {jBDatePicker1, jCboRcvType1, jdbTextField1}, GroupLayout.VERTICAL);

        jPanel2Layout.linkSize(new Component[] {jCurrency1, pikCust1}, GroupLayout.VERTICAL);

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setFont(new Font("Dialog", 1, 11));

        // The items grid shows detail 0; its key listener routes F1 to F5 to the pickers.
        jBdbTable1.setDataSet(rcvTrans.getDataSetDetail(0));
        jBdbTable1.setPopupMenuEnabled(false);
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable1);

        // jPanel12 holds the five picker buttons; initPanel hides the whole panel for DP-type
        // receipts in DP mode.
        jPanel12.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        btnPiutang.setFont(BUIResources.getDefaultFontBold());
        // Button texts carry their F-key; initLang later replaces them with resource texts.
        btnPiutang.setText("F1-Pilih Piutang");
        btnPiutang.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPiutangActionPerformed(evt);
            }
        });
        jPanel12.add(btnPiutang);

        btnRetur.setFont(BUIResources.getDefaultFontBold());
        btnRetur.setText("F2-Pilih Retur");
        btnRetur.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnReturActionPerformed(evt);
            }
        });
        jPanel12.add(btnRetur);

        btnAcc.setFont(BUIResources.getDefaultFontBold());
        btnAcc.setText("F3-Pilih Akun");
        btnAcc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAccActionPerformed(evt);
            }
        });
        jPanel12.add(btnAcc);

        btnDP.setFont(BUIResources.getDefaultFontBold());
        btnDP.setText("F4-Pilih DP");
        btnDP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDPActionPerformed(evt);
            }
        });
        jPanel12.add(btnDP);

        btnFCN.setFont(BUIResources.getDefaultFontBold());
        btnFCN.setText("F5-Pilih FCN");
        btnFCN.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFCNActionPerformed(evt);
            }
        });
        jPanel12.add(btnFCN);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // The items grid sits above the picker buttons and takes the extra height.
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel12, GroupLayout.DEFAULT_SIZE, 872, Short.MAX_VALUE)
                .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 872, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                        .add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // Tab 0; initLang replaces its title and initMnemonic adds Alt+U.
        jTabbedPane1.addTab("Piutang yang Dibayar", jPanel4);

        jPanel11.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        btnBayar.setFont(BUIResources.getDefaultFontBold());
        // F1 in the payment grid runs the same updateRcvd(false) as this button.
        btnBayar.setText("F1-Cara Bayar");
        btnBayar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBayarActionPerformed(evt);
            }
        });
        jPanel11.add(btnBayar);

        btnDeleteRow.setFont(BUIResources.getDefaultFontBold());
        // F8 in the payment grid runs the same delete as this button.
        btnDeleteRow.setText("F8-Hapus Baris");
        btnDeleteRow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteRowActionPerformed(evt);
            }
        });
        jPanel11.add(btnDeleteRow);

        // The payment grid shows detail 1; its key listener handles F1, F3, F7 and F8.
        jBdbTable2.setDataSet(rcvTrans.getDataSetDetail(1));
        jBdbTable2.setPopupMenuEnabled(false);
        jBdbTable2.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable2KeyPressed(evt);
            }
        });
        jScrollPane3.setViewportView(this.jBdbTable2);

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel11, GroupLayout.DEFAULT_SIZE, 872, Short.MAX_VALUE)
                .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 872, Short.MAX_VALUE)
        );
        // Same arrangement as the items tab: grid above, buttons below.
        jPanel9Layout.setVerticalGroup(jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup()
                        .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // Tab 1; its title also comes from initLang, with Alt+B as its mnemonic.
        jTabbedPane1.addTab("Cara Pembayaran", jPanel9);

        jPanel3.setBackground(new Color(204, 204, 204));

        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("rcvnote");
        // Branch and note are bound to branchid and rcvnote on the master; PilihPiutang filters
        // the invoice dialog by that branchid.
        jNoteBranch1.setDataSet(rcvTrans.getDataSetMaster());

        jdbCheckBox1.setBackground(new Color(204, 204, 204));
        jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox1.setText("Contra");
        jdbCheckBox1.setColumnName("iscontra");
        jdbCheckBox1.setDataSet(rcvTrans.getDataSetMaster());
        // The Contra and Auto boxes are display only: disabled here, and initPanel sets their
        // columns read-only on each call.
        jdbCheckBox1.setEnabled(false);
        jdbCheckBox1.setFont(BUIResources.getDefaultFont());
        jdbCheckBox1.setMargin(new Insets(0, 0, 0, 0));

        jdbCheckBox2.setBackground(new Color(204, 204, 204));
        jdbCheckBox2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox2.setText("Auto");
        jdbCheckBox2.setColumnName("isautogen");
        jdbCheckBox2.setDataSet(rcvTrans.getDataSetMaster());
        jdbCheckBox2.setEnabled(false);
        jdbCheckBox2.setFont(BUIResources.getDefaultFont());
        jdbCheckBox2.setMargin(new Insets(0, 0, 0, 0));

        jPanel7.setBorder(BorderFactory.createEtchedBorder());

        jLabel8.setFont(BUIResources.getDefaultFont());
        jLabel8.setText("Total Piutang yang Dibayar:");

        jLabel9.setFont(BUIResources.getDefaultFont());
        jLabel9.setText("Total Diskon Pembayaran:");

        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("jdbLabel1");
        jdbLabel1.setColumnName("totspaid");
        // The total labels are bound to master columns and show them as text; this class does not
        // write any of these columns.
        jdbLabel1.setDataSet(rcvTrans.getDataSetMaster());
        jdbLabel1.setFont(BUIResources.getDefaultFont());

        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("jdbLabel2");
        jdbLabel2.setColumnName("totrcvdisc");
        jdbLabel2.setDataSet(rcvTrans.getDataSetMaster());
        jdbLabel2.setFont(BUIResources.getDefaultFont());

        jLabel12.setFont(BUIResources.getDefaultFont());
        jLabel12.setText("Total Bayar:");

        jdbLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel4.setText("jdbLabel4");
        jdbLabel4.setColumnName("totrcvamt");
        jdbLabel4.setDataSet(rcvTrans.getDataSetMaster());
        jdbLabel4.setFont(BUIResources.getDefaultFont());

        jdbLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel3.setText("jdbLabel2");
        jdbLabel3.setColumnName("totnetto");
        jdbLabel3.setDataSet(rcvTrans.getDataSetMaster());
        jdbLabel3.setFont(BUIResources.getDefaultFont());

        jLabel5.setFont(BUIResources.getDefaultFont());
        jLabel5.setText("Dalam Base Currency (BC):");

        jLabel7.setFont(BUIResources.getDefaultFont());
        jLabel7.setText("Total Piutang yang Dibayar (BC):");

        jdbLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel6.setText("jdbLabel6");
        // The base-currency labels mirror the receipt-currency totals: totspaidbc, totrcvdiscbc,
        // totrcvamtbc and overrcvbc.
        jdbLabel6.setColumnName("totspaidbc");
        jdbLabel6.setDataSet(rcvTrans.getDataSetMaster());
        jdbLabel6.setFont(BUIResources.getDefaultFont());

        jLabel10.setFont(BUIResources.getDefaultFont());
        jLabel10.setText("Total Diskon Pembayaran (BC):");

        jdbLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel7.setText("jdbLabel7");
        jdbLabel7.setColumnName("totrcvdiscbc");
        jdbLabel7.setDataSet(rcvTrans.getDataSetMaster());
        jdbLabel7.setFont(BUIResources.getDefaultFont());

        jLabel11.setFont(BUIResources.getDefaultFont());
        jLabel11.setText("Total Bayar (BC):");

        jdbLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel8.setText("jdbLabel8");
        jdbLabel8.setColumnName("totrcvamtbc");
        jdbLabel8.setDataSet(rcvTrans.getDataSetMaster());
        jdbLabel8.setFont(BUIResources.getDefaultFont());

        jLabel14.setFont(BUIResources.getDefaultFont());
        jLabel14.setText("Lebih Bayar (BC):");

        jdbLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel9.setText("jdbLabel9");
        jdbLabel9.setColumnName("overrcvbc");
        // overrcvbc is also the value passed to DlgRcvd whenever a payment is added or edited.
        jdbLabel9.setDataSet(rcvTrans.getDataSetMaster());
        jdbLabel9.setFont(BUIResources.getDefaultFont());

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        // The totals box has two label and value columns: items totals and their base-currency
        // values on the left, payment totals on the right.
        jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(jLabel9)
                                .add(jLabel5)
                                .add(jLabel7)
                                .add(jLabel10)
                                .add(jLabel8))
                        .add(6, 6, 6)
                        .add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(GroupLayout.LEADING, jSeparator1)
                                .add(GroupLayout.LEADING, jdbLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jdbLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jdbLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jdbLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jdbLabel1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                        .add(61, 61, 61)
                        .add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(jLabel12)
                                .add(jLabel11)
                                .add(jLabel14))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(jdbLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jdbLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jdbLabel4, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel7Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel7Layout.createSequentialGroup()
                                        .add(21, 21, 21)
                                        .add(jLabel9))
                                .add(jPanel7Layout.createSequentialGroup()
                                        .add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE)
                                                .add(jLabel12)
                                                .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .add(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .add(jLabel8))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(8, 8, 8)
                                        .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .add(9, 9, 9)
                        .add(jLabel5)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jLabel7)
                                .add(jdbLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel11)
                                .add(jdbLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jLabel10)
                                .add(jdbLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jLabel14)
                                .add(jdbLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Check boxes and the note and branch block on the left, the totals box on the right.
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel3Layout.createSequentialGroup()
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel3Layout.createSequentialGroup()
                                        .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jdbCheckBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
                                .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jdbCheckBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(153, 153, 153))
                .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                        .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(jPanel3Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .add(jPanel7, 0, 149, Short.MAX_VALUE))
                                .add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Header panel, tabs and bottom panel stack vertically inside jPanel1, and the tabs take
        // the spare height.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                                .add(GroupLayout.LEADING, jTabbedPane1)
                                                .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        labelForm.setText("PENERIMAAN PEMBAYARAN");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(myStatus1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(GroupLayout.TRAILING, myToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(labelForm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        // The toolbar height is fixed at 25 pixels; jPanel1 takes the extra vertical space.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup().add(this.myToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.labelForm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(16, 16, 16).add(this.myStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnFCNActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnFCNActionPerformed
        PilihFCN();
    }//GEN-LAST:event_btnFCNActionPerformed

    private void btnDPActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDPActionPerformed
        PilihDP();
    }//GEN-LAST:event_btnDPActionPerformed

    private void btnAccActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAccActionPerformed
        PilihAcc();
    }//GEN-LAST:event_btnAccActionPerformed

    private void btnReturActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnReturActionPerformed
        PilihRetur();
    }//GEN-LAST:event_btnReturActionPerformed

    private void btnPiutangActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPiutangActionPerformed
        PilihPiutang();
    }//GEN-LAST:event_btnPiutangActionPerformed

    private void formInternalFrameClosing(InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
        // Every close attempt goes through ExitForm, which sets the close operation that the frame
        // then applies.
        ExitForm();
    }//GEN-LAST:event_formInternalFrameClosing

    /**
     * Runs on the closing event. Unsaved rows in New (1) or Edit (2) state prompt Yes/No/Cancel.
     * Yes asks for authorization and saves, and the frame closes only when the save returns the
     * form to state 0; an empty auth selection keeps it open. No disposes, and Cancel keeps the
     * frame open.
     */
    private void ExitForm() {
        if (this.rcvTrans != null) {
            // The no-index detail dataset decides whether to ask; with no rows there the frame
            // closes without a prompt even in state 1 or 2.
            if (this.rcvTrans.getDataSetDetail().getRowCount() > 0 && (this.state.getState() == 1 || this.state.getState() == 2)) {
                // The branches treat 0 as Yes, 1 as No and 2 as Cancel.
                int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
                if (option == 0) {
                    // JInternalFrame fires the closing event before it applies the default close
                    // operation, so setting DO_NOTHING first keeps the frame open if authorization
                    // is abandoned or the save fails.
                    this.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                    // Access type follows the state: 1 means "NEW", any other value means "UPD".
                    String acstype = this.state.getState() == 1 ? "NEW" : "UPD";
                    DlgAuth dlgAuth = DlgAuth.getInstance();
                    dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"),
                            OBJID, acstype,
                            this.rcvTrans.getDataSetMaster().getDate("rcvdate"));
                    // A null ID means no user was authorized; the method returns with the frame
                    // still open.
                    if (dlgAuth.getSelectedID() == null) {
                        return;
                    }
                    // doSave shows its own messages; if it fails, the state stays 1 or 2 and the
                    // close operation stays DO_NOTHING.
                    doSave();
                    if (this.state.getState() == 0) {
                        this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                    }
                } else if (option == 1) {
                    this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                } else if (option == 2) {
                    this.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                }
            } else {
                // In view state, or with no rows, the frame is disposed without a prompt.
                this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
            }
        }
    }

    private void myToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_myToolbar1ToolbarEditPerformed

    private void btnDeleteRowActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteRowActionPerformed
        // Deletes the current payment row without a prompt; the rcvdno values of the remaining
        // rows are left as they were.
        rcvTrans.getDataSetDetail(1).deleteRow();
    }//GEN-LAST:event_btnDeleteRowActionPerformed

    /**
     * Adds one free-credit (FCN) row to the current items row. It is accepted only when the dialog
     * currency matches the receipt currency, and validateFCN may throw, which is shown as an
     * error.
     */
    private void PilihFCN() {
        DlgFCN dlg = (DlgFCN) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.FCN_DIALOG).getDialog(
                RcvForm.class);
        // A null dialog from the factory ends the method with no change.
        if (dlg == null) {
            return;
        }
        // The customer is passed to the dialog only when one is already chosen on the master.
        if (this.rcvTrans.getDataSetMaster().getString("bpid").length() > 0) {
            dlg.setBPID(this.rcvTrans.getDataSetMaster().getString("bpid"));
        }
        dlg.Load();
        dlg.setVisible(true);
        // Selection, party and contra flag are read once the dialog has been shown; a null
        // selection means nothing was picked and nothing is written.
        String retval = dlg.getSelectedID();
        String id = dlg.getBPID();
        boolean iscontra = dlg.isContra();
        if (retval != null) {
            try {
                // Currencies are compared ignoring case; a mismatch shows ex.crc and writes
                // nothing.
                if (dlg.getCrcID().equalsIgnoreCase(rcvTrans.getDataSetMaster().getString(
                        "crcid"))) {
                    // If validateFCN throws, none of the writes below happen, and the exception
                    // message goes to an error dialog.
                    this.rcvTrans.validateFCN(id, iscontra);
                    // All writes go to the current row of detail 0 and replace what that row held;
                    // no new row is inserted.
                    this.rcvTrans.getDataSetDetail(0).setString("reftype", "FCN");
                    this.rcvTrans.getDataSetDetail(0).setString("refno", retval);
                    BigDecimal temp = dlg.getAmount();
                    // Forces the amount negative, so it reduces the total paid. An amount that is
                    // already negative, for example -0.5, is kept.
                    if (temp.signum() >= 0) {
                        // Example: an amount of 250 becomes -250, and 0 stays 0.
                        temp = temp.multiply(BigDecimal.valueOf(-1));
                    }
                    this.rcvTrans.getDataSetDetail(0).setBigDecimal("spaidamt", temp);
                    this.rcvTrans.getDataSetDetail(0).setString("crcid",
                            dlg.getCrcID());
                    // The rate is the receipt's master rate, not one taken from the dialog.
                    this.rcvTrans.getDataSetDetail(0).setBigDecimal("excrate",
                            rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
                    this.rcvTrans.getDataSetDetail(0).setString("spaidnote",
                            "FCN " + retval);
                } else {
                    UIMgr.showMessageDialog(getResourcesUI("ex.crc"),this);
                }
            } catch (Exception ex) {
                UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
            }
        }
    }

    /**
     * Needs a customer first. The chosen sales return goes into the current items row as a
     * negative subtotal, so it offsets the receivables.
     */
    private void PilihRetur() {
        // Without a customer the return dialog is not opened and ex.vendor is shown instead.
        if (this.rcvTrans.getDataSetMaster().getString("bpid").length() > 0) {
            DlgSRet dlg = (DlgSRet) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.SRET_DIALOG).getDialog(
                    RcvForm.class);
            if (dlg == null) {
                return;
            }
            dlg.setCustID(this.rcvTrans.getDataSetMaster().getString("bpid"));
            // The form's alwaysTaxed flag is handed to the dialog through setXT.
            dlg.setXT(alwaysTaxed);
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();
            if (retval != null) {
                // As in PilihFCN, a return in another currency is rejected with ex.crc and writes
                // nothing.
                if (dlg.getCrcID().equalsIgnoreCase(rcvTrans.getDataSetMaster().getString(
                        "crcid"))) {
                    this.rcvTrans.getDataSetDetail(0).setString("reftype", "SRET");
                    this.rcvTrans.getDataSetDetail(0).setString("refno", retval);

                    // Example: a return subtotal of 1200 is written as -1200 into the current row.
                    this.rcvTrans.getDataSetDetail(0).setBigDecimal("SPAIDamt", dlg.getSubTotal().negate());
                    this.rcvTrans.getDataSetDetail(0).setString("reftype", "SRET");
                    this.rcvTrans.getDataSetDetail(0).setString("crcid",
                            dlg.getCrcID());
                    this.rcvTrans.getDataSetDetail(0).setBigDecimal("excrate",
                            rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
                    this.rcvTrans.getDataSetDetail(0).setString("spaidnote",
                            "Retur " + retval);
                } else {
                    UIMgr.showMessageDialog(getResourcesUI("ex.crc"), this);
                }
            }
        } else {
            UIMgr.showMessageDialog(getResourcesUI("ex.vendor"), this);
        }
    }

    /**
     * For every checked down payment a row is written with the negated remaining balance. The
     * first match overwrites the current row and each later match inserts a new row. Three checked
     * DPs give the current row plus two new rows.
     */
    private void PilihDP() {
        DlgDownPayment dlg = (DlgDownPayment) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.DP_DIALOG).getDialog(
                RcvForm.class);
        if (dlg == null) {
            return;
        }
        if (rcvTrans.getDataSetMaster().getString("bpid").length() > 0) {
            // The customer filter is applied only when one is set, but the currency filter is
            // applied in every case, so the dialog lists only DPs in the receipt's currency.
            dlg.filterBPID(rcvTrans.getDataSetMaster().getString("bpid"));
        }
        dlg.filterCrcID(rcvTrans.getDataSetMaster().getString("crcid"));
        dlg.doLoad();
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        if (retval != null) {
            // The dialog's selection is a view over its rows; a DataRow holding only check=true is
            // used to find each ticked DP in turn.
            DataSetView dsv = (DataSetView) dlg.getSelectedObject();
            DataRow locateRow = new DataRow(dsv, "check");
            locateRow.setBoolean("check", true);
            // If no row is ticked, locate fails and detail 0 is left untouched even though a
            // selection ID came back.
            if (dsv.locate(locateRow, Locate.FIRST)) {
                DataSet ds = rcvTrans.getDataSetDetail(0);
                ds.setString("reftype", "DP");
                ds.setString("refno", "" + dsv.getLong("dpid"));
                // Example: a DP with dpbal 300 is written as spaidamt -300.
                ds.setBigDecimal("spaidamt", dsv.getBigDecimal("dpbal").negate());
                ds.setString("crcid", dsv.getString("crcid"));
                ds.setBigDecimal("excrate", rcvTrans.getDataSetMaster().getBigDecimal("excrate"));

                ds.setString("spaidnote", "Uang Muka#" + dsv.getLong("dpid"));
                while (dsv.locate(locateRow, Locate.NEXT)) {
                    // insertRow(false) adds the new row after the current one, so each later DP
                    // gets a row of its own.
                    ds.insertRow(false);
                    ds.setString("reftype", "DP");
                    ds.setString("refno", "" + dsv.getLong("dpid"));
                    ds.setBigDecimal("spaidamt", dsv.getBigDecimal("dpbal").negate());
                    ds.setString("crcid", dsv.getString("crcid"));
                    ds.setBigDecimal("excrate", rcvTrans.getDataSetMaster().getBigDecimal("excrate"));

                    ds.setString("spaidnote", "Uang Muka#" + dsv.getLong("dpid"));
                }
                // After the DPs are applied the customer is locked, because the selected DPs
                // belong to that customer.
                pikCust1.setEnabled(false);
                jBdbTable1.requestFocus();
                // The cursor ends on the last items row.
                ds.last();
            }
        }
    }

    /**
     * Accepts only an account that passes UIMgr.CheckingAcc2. The row starts at amount 0 in the
     * receipt's currency and rate, and the user then enters the amount.
     */
    private void PilihAcc() {
        // The account dialog comes from DialogFactoryUtil, not from the factory manager that the
        // other pickers use.
        AbstractAccDialog dlg = DialogFactoryUtil.getAccDialog(RcvForm.class);
        if (dlg == null) {
            return;
        }
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        if (retval != null) {
            // When CheckingAcc2 returns false, nothing is written and this method shows no
            // message.
            if (UIMgr.CheckingAcc2(retval)) {
                this.rcvTrans.getDataSetDetail(0).setString("reftype", "ACC");
                this.rcvTrans.getDataSetDetail(0).setString("refno", retval);
                // The amount starts at zero and is then typed into the grid, since spaidamt stays
                // editable.
                this.rcvTrans.getDataSetDetail(0).setBigDecimal("spaidamt", BigDecimal.ZERO);
                this.rcvTrans.getDataSetDetail(0).setString("reftype", "ACC");
                // The note is filled with the account's name from AccList.
                this.rcvTrans.getDataSetDetail(0).setString("spaidnote",
                        AccList.getInstance().getAccName(retval));
                this.rcvTrans.getDataSetDetail(0).setString("crcid", rcvTrans.getDataSetMaster().getString(
                        "crcid"));
                this.rcvTrans.getDataSetDetail(0).setBigDecimal("excrate",
                        rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
            }
        }
    }

    private void myToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarPrintPerformed
        doPrint();
    }//GEN-LAST:event_myToolbar1ToolbarPrintPerformed

    private void myToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_myToolbar1ToolbarCancelPerformed

    private void myToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarRefreshPerformed
        doRefresh();
    }//GEN-LAST:event_myToolbar1ToolbarRefreshPerformed

    private void btnBayarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnBayarActionPerformed
        // The button only adds a payment; editing the current one is F7 in the payment grid.
        updateRcvd(false);
    }//GEN-LAST:event_btnBayarActionPerformed

    /**
     * b=false opens DlgRcvd on a copy of the current payment row and appends the result as a new
     * row. b=true updates the current row. Empty strings from the dialog keep the old values, but
     * rcvdamt is always overwritten.
     */
    private void updateRcvd(boolean b) {
        String crcidPayd = null;
        DlgRcvd dlgRcvd;
        // A DataRow shaped like detail 1 receives the current payment row's values, so the dialog
        // works on that row object and not on the dataset row.
        DataRow dr = new DataRow(this.rcvTrans.getDataSetDetail(1));
        this.rcvTrans.getDataSetDetail(1).getDataRow(dr);
        dlgRcvd = DlgRcvd.getInstance();
        // The dialog also gets the add or edit flag and the master overrcvbc value.
        dlgRcvd.setDataset(dr, b, this.rcvTrans.getDataSetMaster().getBigDecimal("overrcvbc"));
        dlgRcvd.setCustID(this.rcvTrans.getDataSetMaster().getString("bpid"));
        // refno here is taken from the no-index detail dataset, not from the payment row.
        dlgRcvd.setRefno(this.rcvTrans.getDataSetDetail().getString("refno"));
        dlgRcvd.setVisible(true);
        // A null selection leaves detail 1 unchanged.
        if (dlgRcvd.getSelectedID() != null) {
            dr = dlgRcvd.getDataset();
            if (!b) {
                // newrow is the dialog's row object itself, so it is filled in place before it is
                // added.
                DataRow newrow = dr;
                // rcvno ties the new payment row to the receipt number on the master.
                newrow.setString("rcvno", this.rcvTrans.getDataSetMaster().getString("rcvno"));
                // The row number is count+1, so a second payment row gets 2. Deleting a row in
                // between can give two rows the same number.
                newrow.setShort("rcvdno", (short) (this.rcvTrans.getDataSetDetail(1).getRowCount() + 1));
                // A payment in the receipt currency uses the receipt's rate, and any other
                // currency uses the current system rate for that currency.
                if (this.rcvTrans.getDataSetMaster().getString("crcid").equalsIgnoreCase(
                        dr.getString("crcid"))) {
                    // Example: a receipt in currency A at rate 15000 with a payment in A gives the
                    // payment rate 15000; a payment in currency B on the same receipt gets Crc's
                    // current rate for B.
                    newrow.setBigDecimal("excrate",
                            this.rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
                } else {
                    // The rate is taken from Crc when the row is added; nothing in this class
                    // updates it afterwards.
                    newrow.setBigDecimal("excrate", Crc.getInstance().getExcRate(
                            dr.getString("crcid")));
                }
                // addRow appends the filled row to detail 1.
                this.rcvTrans.getDataSetDetail(1).addRow(newrow);
            } else {
                // The edit branch writes neither crcid nor excrate, so a payment keeps the
                // currency and rate it was added with.
                if (dr.getString("rcvdmtd").length() > 0) {
                    this.rcvTrans.getDataSetDetail(1).setString("rcvdmtd", dr.getString("rcvdmtd"));
                }
                if (dr.getString("cashid").length() > 0) {
                    this.rcvTrans.getDataSetDetail(1).setString("cashid", dr.getString("cashid"));
                }
                this.rcvTrans.getDataSetDetail(1).setBigDecimal("rcvdamt", dr.getBigDecimal("rcvdamt"));
                if (dr.getString("refno").length() > 0) {
                    this.rcvTrans.getDataSetDetail(1).setString("refno", dr.getString("refno"));
                }
                if (dr.getString("rcvdnote").length() > 0) {
                    this.rcvTrans.getDataSetDetail(1).setString("rcvdnote", dr.getString("rcvdnote"));
                }
                if (dr.getString("cbgid").length() > 0) {
                    this.rcvTrans.getDataSetDetail(1).setString("cbgid", dr.getString("cbgid"));
                }
            }
        }
    }

    /**
     * Imports each checked, non-draft invoice as a SALE row whose amount is the outstanding
     * balance ("sisa"). The first accepted invoice fills the current row. After that, each row
     * whose counter is above 1 gets a new detail row with spaidno equal to the row count. Rows
     * skipped for a currency mismatch do not count in masuk.
     */
    private void PilihPiutang() {
        boolean sama = false;
        String salenoSama = null;
        // Without a customer the invoice dialog is not opened and ex.customer is shown in the else
        // branch.
        if (this.rcvTrans.getDataSetMaster().getString("bpid").length() > 0) {
            DlgSale dlg = (DlgSale) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.SALE_DIALOG).getDialog(
                    RcvForm.class);
            if (dlg == null) {
                return;
            }
            dlg.setCustID(this.rcvTrans.getDataSetMaster().getString("bpid"));
            // The dialog is filtered by the master's customer, branch and currency; the loop below
            // still checks the currency row by row.
            dlg.setFilterBranch(rcvTrans.getDataSetMaster().getString("branchid"));
            dlg.setFilterCrc(this.rcvTrans.getDataSetMaster().getString("crcid"));
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();
            if (retval != null) {
                // dsPilih is the dialog's own dataset, and the loop moves its cursor one row at a
                // time.
                DataSet dsPilih = dlg.getDataset();
                // The selection dataset is closed and reopened so the loop reads the dialog's
                // latest checked flags from the start.
                if (dsPilih.isOpen()) {
                    dsPilih.close();
                }
                dsPilih.open();
                int masuk = 0;
                // Each row of the selection is visited once; only ticked rows that are not drafts
                // are taken.
                for (int i = 0; i < dsPilih.getRowCount(); i++) {
                    dsPilih.goToRow(i);
                    sama = false;
                    if (dsPilih.getBoolean("pilih") && !dsPilih.getBoolean("isdraft")) {
                        if (dsPilih.getString("crcid").equalsIgnoreCase(
                                this.rcvTrans.getDataSetMaster().getString("crcid"))) {
                            // masuk counts accepted invoices; the first one reuses the current
                            // detail row.
                            masuk++;
                            if (masuk > 1) {
                                // Example: ticked invoices A, B and C, with B in another currency:
                                // A fills the current row (masuk 1), B shows ex.crc, C makes masuk
                                // 2 and gets a new row. If detail 0 then holds two rows, C's
                                // spaidno becomes 2.
                                this.rcvTrans.getDetail(0).New();
                                this.rcvTrans.getDataSetDetail().last();
                                this.rcvTrans.getDataSetDetail(0).setString("rcvno",
                                        this.rcvTrans.getMaster().getString("rcvno"));
                                this.rcvTrans.getDataSetDetail(0).setShort("spaidno",
                                        (short) this.rcvTrans.getDataSetDetail(0).getRowCount());
                            }
                            // reftype SALE marks the row as an invoice payment, and refno holds
                            // the invoice's saleno.
                            this.rcvTrans.getDataSetDetail(0).setString("reftype", "SALE");
                            this.rcvTrans.getDataSetDetail(0).setString("refno", dsPilih.getString("saleno"));
                            this.rcvTrans.getDataSetDetail(0).setString("crcid",
                                    dsPilih.getString("crcid"));
                            // The rate comes from the master, as in the other pickers.
                            this.rcvTrans.getDataSetDetail(0).setBigDecimal("excrate",
                                    rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
                            this.rcvTrans.getDataSetDetail(0).setBigDecimal("spaidamt",
                                    dsPilih.getBigDecimal("sisa"));
                            this.rcvTrans.getDataSetDetail(0).setString("reftype", "SALE");
                            this.rcvTrans.getDataSetDetail(0).setString("spaidnote",
                                    "Penjualan " + dsPilih.getString("saleno"));
                        } else {
                            // One message per mismatched row; this picker calls JOptionPane
                            // directly, where the others go through UIMgr.
                            JOptionPane.showMessageDialog(this, getResourcesUI("ex.crc"));
                        }
                    }
                }
            }
        } else {
            UIMgr.showMessageDialog(getResourcesUI("ex.customer"), this);
        }
    }

    private void myToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarOpenPerformed
        doOpen();
    }//GEN-LAST:event_myToolbar1ToolbarOpenPerformed

    /**
     * Loads a saved receipt into the form and switches to edit state 2. A null or empty number
     * changes nothing except focus. Errors are shown in an error dialog.
     */
    public void OpenRcv(String retval) {
        if ((retval != null) && (retval.length() > 0)) {
            try {
                // h is loaded first with the same number; if that throws, rcvTrans is not touched
                // and keeps its previous rows.
                Rcv h = (Rcv) BTableProvider.createTable(Rcv.class);
                h.LoadID(retval);
                this.rcvTrans.LoadID(retval);
                // State 2 makes propertyChange enable the panels and set Save and Void from
                // isautogen.
                this.state.setState(2);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open"), ex, this, logger);
            }
        }
        jdbTextField1.requestFocus();
    }

    /**
     * Form-level checks run before the transaction's own validation. Overpayment below 0 means
     * underpaid and is rejected. A currency is required. A single items row with amount 0 counts
     * as an empty receipt.
     */
    private boolean Validate_Data() {
        boolean retval = true;
        // overrcv is the master column in the receipt currency; for example -100 is rejected,
        // while 0 or 50 passes.
        if (this.rcvTrans.getDataSetMaster().getBigDecimal("overrcv").compareTo(BigDecimal.ZERO) < 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.overrcv"));
            return false;
        }
        // isNull is tested first, so a null crcid does not reach the length check.
        if (rcvTrans.getDataSetMaster().isNull("crcid")
                || ((rcvTrans.getDataSetMaster().getString("crcid")).length() < 1)) {
            UIMgr.showErrorDialog(getResourcesUI("ex.crcidisnull"));
            return false;
        } else {
            // This check uses the no-index detail dataset and reads spaidamt from its current row
            // only; with two or more rows it does not apply.
            if ((this.rcvTrans.getDataSetDetail().getRowCount() == 1)
                    && (this.rcvTrans.getDataSetDetail().getBigDecimal("spaidamt").compareTo(BigDecimal.ZERO) == 0)) {
                // ex.emptyamt stops the save before the transaction's own checks run.
                UIMgr.showErrorDialog(getResourcesUI("ex.emptyamt"));
                return false;
            }
        }
        return retval;
    }

    private void myToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_myToolbar1ToolbarSavePerformed

    private void myToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarVoidPerformed
        doVoid();
    }//GEN-LAST:event_myToolbar1ToolbarVoidPerformed

    /**
     * New behaves differently per mode. DP mode creates a down-payment receipt through NewDP.
     */
    private void myToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarNewPerformed
        if (getRcvMode() == RCV_MODE.RCV_NORMAL) {
            doNew();
        } else if (getRcvMode() == RCV_MODE.RCV_DP) {
            doNewDP();
        }
    }//GEN-LAST:event_myToolbar1ToolbarNewPerformed

    /**
     * Payment grid keys: F1 adds a payment, F7 edits the current one, F8 deletes the row, and F3
     * returns to the items tab.
     */
    private void jBdbTable2KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable2KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            updateRcvd(false);
        } else if (evt.getKeyCode() == KeyEvent.VK_F3) {
            jTabbedPane1.setSelectedIndex(0);
        } else if (evt.getKeyCode() == KeyEvent.VK_F8) {
            this.rcvTrans.getDataSetDetail(1).deleteRow();
        } else if (evt.getKeyCode() == KeyEvent.VK_F7) {
            // F7 passes true, so updateRcvd writes into the current payment row instead of adding
            // one.
            updateRcvd(true);
        }
    }//GEN-LAST:event_jBdbTable2KeyPressed

    /**
     * The F1 to F5 pickers react only in normal mode. In DP mode the items grid ignores these
     * keys.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (getRcvMode() == RCV_MODE.RCV_NORMAL && evt.getKeyCode() == KeyEvent.VK_F1) {
            PilihPiutang();
        } else if (getRcvMode() == RCV_MODE.RCV_NORMAL && evt.getKeyCode() == KeyEvent.VK_F2) {
            PilihRetur();
        } else if (getRcvMode() == RCV_MODE.RCV_NORMAL && evt.getKeyCode() == KeyEvent.VK_F3) {
            PilihAcc();
        } else if (getRcvMode() == RCV_MODE.RCV_NORMAL && evt.getKeyCode() == KeyEvent.VK_F4) {
            PilihDP();
        } else if (getRcvMode() == RCV_MODE.RCV_NORMAL && evt.getKeyCode() == KeyEvent.VK_F5) {
            PilihFCN();
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    /**
     * Enables or disables the edit panels and the Save, Cancel, Print and Void buttons together.
     * The receipt number is editable only when creating and AUTONO_LOCK is off. In DP mode, a
     * receipt of type "DP" hides the picker buttons and row delete.
     */
    private void initPanel(boolean enabled) {
        // jPanel2 holds the header fields, jPanel4 and jPanel9 the contents of the two tabs,
        // jPanel3 the note, branch and totals area, and jPanel7 the totals box.
        BUtil.setEnabledPanel(jPanel2, enabled);
        BUtil.setEnabledPanel(jPanel7, enabled);
        BUtil.setEnabledPanel(jPanel4, enabled);
        BUtil.setEnabledPanel(jPanel9, enabled);
        BUtil.setEnabledPanel(jPanel3, enabled);
        BUtil.setEnabledJTabbedPane(jTabbedPane1, enabled);        
        // Cancel, Print, Save and Void follow the flag here; propertyChange then adjusts Save,
        // Void and Print per state.
        myToolbar1.setEnableCancel(enabled);
        myToolbar1.setEnablePrint(enabled);
        myToolbar1.setEnableSave(enabled);
        myToolbar1.setEnableVoid(enabled);
        // isautogen and iscontra are set read-only on every call, whatever the flag.
        this.rcvTrans.getDataSetMaster().getColumn("isautogen").setEditable(
                false);

        this.rcvTrans.getDataSetMaster().getColumn("iscontra").setEditable(false);

        if (this.state.getState() == 1) {
            // Example: in state 1 with AUTONO_LOCK false the number can be typed; with it true the
            // field stays read-only.
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }

        // Example: normal mode gives true; DP mode with rcvtype "DP" gives false; DP mode with any
        // other rcvtype gives true.
        boolean visible = getRcvMode() != RCV_MODE.RCV_DP
                || !"DP".equals(rcvTrans.getDataSetMaster().getString("rcvtype"));
        jPanel12.setVisible(visible);
        // The grid's own delete action follows the same flag as the picker panel.
        jBdbTable1.setEnableDeleteAction(visible);
    }

    private void initMnemonic() {
        // Alt+U selects the items tab and Alt+B the payments tab, alongside the Alt+1 and Alt+2
        // bindings.
        jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_U);
        jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_B);
    }

    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // Property names are compared ignoring case; only "state" and "bpid" are handled.
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            // The toolbar is synced with the state object before any of its buttons is adjusted.
            myToolbar1.setState(state);
            if ((this.state.getState() == 2)
                    || (this.state.getState() == 1)) {
                // initPanel(true) turns Save, Void, Print and Cancel on; the branches below then
                // narrow them.
                initPanel(true);
                myToolbar1.setEnablePrint(true);
                if (this.state.getState() == 1) {
                    myToolbar1.setEnableSave(true);
                    myToolbar1.setEnableVoid(false);
                    // In state 1 Void and Print are off while Save is on.
                    myToolbar1.setEnablePrint(false);
                } else if (this.state.getState() == 2) {
                    myToolbar1.setEnableSave(!rcvTrans.getDataSetMaster().getBoolean("isautogen"));
                    myToolbar1.setEnableVoid(!rcvTrans.getDataSetMaster().getBoolean("isautogen"));
                    myToolbar1.setEnablePrint(true);
                }
                // Edit is off in both the new and the edit state.
                myToolbar1.setEnableEdit(false);
            } else {
                initPanel(false);
                // In any other state Edit is offered only when a receipt number is shown in the
                // field.
                if (jdbTextField1.getText().length() > 0) {
                    myToolbar1.setEnableEdit(true);
                }
                // Print stays available in view state.
                myToolbar1.setEnablePrint(true);
            }

            // Draft can be toggled while creating, or while editing a receipt that is still a
            // draft.
            chkIsDraft.setEnabled(this.state.getState() == 1
                    || (this.state.getState() == 2
                    && rcvTrans.getDataSetMaster().getBoolean("isDraft")));
        } else if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("bpid")) {
            // When a customer is chosen on a new normal receipt and that customer has open RCV
            // down payments (dpbal > 0), the user is offered to add them as default rows. The bpid
            // is quoted with QuoteSingle before it goes into the filter.
            if (state.getState() == 1 && RCV_MODE.RCV_NORMAL.equals(rcvMode)) {
                try {
                    DP dp = (DP) BTableProvider.createTable(DP.class);
                    dp.Load(String.format("bpid=%s and dpbal>0 and paidtype='RCV'",
                            BHelp.QuoteSingle(rcvTrans.getDataSetMaster().getString("bpid"))));
                    // Both conditions must hold: at least one DP is found and the user answers
                    // Yes.
                    if (dp.getDataSet().rowCount() > 0 && UIMgr.YesNo(getResourcesUI("confdp")) == JOptionPane.YES_OPTION) {
                        // The loaded DP table is handed to addDefaultDP, and focus then moves to
                        // the items grid.
                        rcvTrans.addDefaultDP(dp);
                        jBdbTable1.requestFocus();
                    }
                } catch (Exception ex) {
                    // Errors here are only logged; the user sees no message.
                    logger.error("", ex);
                }
            }
        }
    }

    /**
     * Print mode 0 builds a text report with two subreports, one for items and one for payments.
     * With PRNTDLG_ENABLED it shows a preview. Otherwise it prints directly, and "autoprint" skips
     * the printer dialog. Mode 1 uses the Jasper layout.
     */
    private void siapkanReport() {
        // The print right is checked first; without it nothing is built or printed.
        if (!myToolbar1.checkPrintAccess()) {
            return;
        }
        try {
            if (myToolbar1.getPrintMode() == 0) {
                // initPrint runs before any text report reads the datasets.
                this.rcvTrans.initPrint();
                // Templates come from the RCV_RPT, SPAID_RPT and RCVD_RPT registry values; the
                // master report carries the items and payments reports as subreports.
                BTextReport btrp = new BTextReport(BDM.getDefault(),
                        "RCV_RPT", Reg.getInstance().getValueString("RCV_RPT"),
                        this.rcvTrans.getDataSetMaster());
                BTextReport btrd1 = new BTextReport(BDM.getDefault(),
                        "SPAID_RPT", Reg.getInstance().getValueString("SPAID_RPT"),
                        this.rcvTrans.getDataSetDetail(0));

                BTextReport btrd2 = new BTextReport(BDM.getDefault(),
                        "RCVD_RPT", Reg.getInstance().getValueString("RCVD_RPT"),
                        this.rcvTrans.getDataSetDetail(1));
                btrp.addSubReport(btrd1);
                btrp.addSubReport(btrd2);
                // process() builds the text before getTextString or Preview read it.
                btrp.process();
                if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
                    TextPrinting p = new TextPrinting(btrp.getTextString());
                    // Boolean.valueOf returns false for null or for any text other than "true"
                    // ignoring case, so a missing autoprint tag keeps the print dialog.
                    if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
                        // The printer name comes from the "text1" config tag.
                        p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                        p.setshowPrintDialog(false);
                    }
                    p.print();
                } else {
                    btrp.Preview();
                }
            } else if (myToolbar1.getPrintMode() == 1) {
                printJasperInvoice();
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null,"ex.siapkanreport"), ex, this, logger);
        }

    }

    /**
     * Deletes the detail-0 row at the given index. The loop keeps using the row count after each
     * delete.
     */
    private void hapusRow(int pilih) {
        int x = pilih;
        BigDecimal total = new BigDecimal(0);
        for (int i = 0; i < rcvTrans.getDataSetDetail(0).rowCount(); i++) {
            this.rcvTrans.getDataSetDetail(0).goToRow(i);
            // Example: pilih 2 with 4 rows deletes row 2; rowCount drops to 3, so the next value,
            // i = 3, ends the loop.
            if (i == x) {
                this.rcvTrans.getDataSetDetail(0).deleteRow();
            }

        }
    }

    public void checkDateAccess() {
        // Passes the master rcvdate to BAuthMgr as the transaction date.
        BAuthMgr.getDefault().setTransDate(this.rcvTrans.getDataSetMaster().getDate(
                "rcvdate"));
    }

    /**
     * Asks for the number of blank rows when RPRINT_ENABLED is on. Cancel falls back to the
     * default, and text that is not a number throws and is reported as a report error. The data
     * comes from RcvSourceFactory, not from the SQL query text.
     */
    private void printJasperInvoice() {
        try {
            // System.setProperty changes the SAX parser factory for the whole JVM, not only for
            // this report.
            System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            StringBuilder sql = new StringBuilder();
            int emptyrow;
            if (this.config_rowprint == true) {
                // Integer.parseInt throws on non-numeric input, so "abc" ends in the report error
                // dialog.
                String rowPrint = JOptionPane.showInputDialog("Input baris kosong ", default_rowprint);
                if (rowPrint != null) {
                    // Example: entering 3 gives emptyrow 3.
                    emptyrow = Integer.parseInt(rowPrint);
                } else {
                    emptyrow = default_rowprint;
                }
            } else {
                emptyrow = default_rowprint;
            }
            // The layout file InvoicePenerimaanPembayaran.jrxml is located through FileInfo with
            // the "Kas" group.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kas", null, "InvoicePenerimaanPembayaran.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // rcvno is quoted with QuoteSingle before it is appended to the query text.
            sql.append("select rcv.rcvno,rcvdate,bpname,reftypedesc,totspaidbc,totrcvamtbc,overrcvbc,spaid.refno,spaid.reftype,spaiddiscexp,spaidamt from rcv join spaid on rcv.rcvno=spaid.rcvno join bp on bp.bpid=rcv.bpid join reftype on reftype.reftype=spaid.reftype where rcv.rcvno=").append(BHelp.QuoteSingle(rcvTrans.getDataSetMaster().getString("rcvno")));
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // The design is compiled on every print, after the query has been set on it.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            Map parameterMap = new HashMap();
            // The "image" parameter receives the path of the file that imageMgr returns.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            Properties sysProps = System.getProperties();
            // The bean source is built from the master, both details and the blank-row count.
            JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(RcvSourceFactory.createRcvSource(rcvTrans.getDataSetMaster(), rcvTrans.getDataSetDetail(0), rcvTrans.getDataSetDetail(1), emptyrow));
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            // Any failure here, including a blank-row entry that is not a number, ends in the
            // report error dialog.
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    private void initLang() {
        // The title and form label set here are replaced again by the setRcvMode call that follows
        // initLang.
        setTitle(getResourcesUI("title"));
        labelForm.setText(getResourcesUI("jLabel20.text"));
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
        btnPiutang.setText(getResourcesUI("btnPiutang.text"));
        btnRetur.setText(getResourcesUI("btnRetur.text"));
        btnAcc.setText(getResourcesUI("btnAcc.text"));
        btnDP.setText(getResourcesUI("btnDP.text"));
        btnFCN.setText(getResourcesUI("btnFCN.text"));
        btnPiutang.setToolTipText(getResourcesUI("btnPiutang.tooltip"));
        btnRetur.setToolTipText(getResourcesUI("btnRetur.tooltip"));
        btnAcc.setToolTipText(getResourcesUI("btnAcc.tooltip"));
        btnDP.setToolTipText(getResourcesUI("btnDP.tooltip"));
        btnFCN.setToolTipText(getResourcesUI("btnFCN.tooltip"));
        chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
        chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));
        // Tab titles are set by index, so the tab order from initComponents must stay items first,
        // payments second.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel4.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel9.TabTitle"));
    }

    @Override
    public String getResourcesUI(String key) {
        // getClass() is the runtime class, so a subclass would look up its keys under its own
        // class.
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Same lookup as getResourcesUI, through the business-layer messages.
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    /**
     * The state is set to 0 and then 1 so that a state-change event fires even when the form is
     * already in state 1, which forces the panels and toolbar to refresh.
     */
    public void doNewDP() {
        this.doNew();
        // NewDP works on the receipt that doNew has just created.
        this.rcvTrans.NewDP();
        // The type combo is locked, so the receipt keeps the type that NewDP set.
        jCboRcvType1.setEnabled(false);
        // The items grid cannot append rows in this mode.
        jBdbTable1.setEnabledAppendRow(false);
        state.setState(0);
        state.setState(1);
    }

    /**
     * Creates a DP receipt for a given party and source document. The customer and branch stay
     * locked because they come from the caller.
     */
    public void doNewDP(String vendorid, String crcid, BigDecimal excRate, BigDecimal fisRate, String reftype, String refno) {
        this.doNew();
        // Party, currency, rates and reference all go straight to NewDP; the form does not check
        // them.
        this.rcvTrans.NewDP(vendorid, crcid, excRate, fisRate, reftype, refno);
        pikCust1.setEnabled(false);
        jNoteBranch1.setEnableBranch(false);
        jCboRcvType1.setEnabled(false);
        jBdbTable1.setEnabledAppendRow(false);
        state.setState(0);
        state.setState(1);
    }

    /**
     * Clears all rows before New(), so rows from the previous receipt do not carry over.
     */
    public void doNew() {
        this.rcvTrans.emptyAllRows();
        this.rcvTrans.New();
        // State 1 enables the panels and makes the number field editable unless AUTONO_LOCK is
        // set.
        state.setState(1);
        jdbTextField1.requestFocus();
    }

    /**
     * The open dialog is filtered to DP receipts when in DP mode, and to the others when not.
     */
    public void doOpen() {
        // The dialog comes from the RCV_DIALOG factory, and its result is passed to OpenRcv.
        DlgBayarPiutang dlg = (DlgBayarPiutang) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.RCV_DIALOG).getDialog(RcvForm.class);
        dlg.filterDP(getRcvMode() == RCV_MODE.RCV_DP);
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        // A cancelled dialog gives null, which OpenRcv ignores apart from moving focus.
        OpenRcv(retval);
    }

    public void doEdit(String retval) {
        // Same load as OpenRcv, but a failure is only logged and no dialog is shown.
        if (retval != null && retval.length() > 0) {
            try {
                Rcv h = (Rcv) BTableProvider.createTable(Rcv.class);
                h.LoadID(retval);
                this.rcvTrans.LoadID(retval);
                this.state.setState(2);
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        jdbTextField1.requestFocus();
    }

    public void doEdit() {
        // Edits the receipt whose number is currently shown in the number field.
        doEdit(jdbTextField1.getText());
    }

    /**
     * Copies a stored receipt as a new one for a recurring run. The number becomes "AUTO", the
     * date and recurring reference are replaced, the memorized and recurring flags are cleared,
     * and it is marked new, so saving inserts a new row.
     */
    public void doEditAsNew(String rcvNo, Date rcvDate, String recurNo, short recurDNo) {
        try {

            ScreenManager.setCursorThinking(this);
            // Loading first fills every row from the stored receipt; the master fields are
            // overwritten afterwards.
            this.rcvTrans.LoadID(rcvNo);
            this.rcvTrans.getDataSetMaster().setString("rcvno", "AUTO");
            this.rcvTrans.getDataSetMaster().setDate("rcvdate", rcvDate);
            this.rcvTrans.getDataSetMaster().setBoolean("isrecurring", false);
            this.rcvTrans.getDataSetMaster().setBoolean("ismemorized", false);
            this.rcvTrans.getDataSetMaster().setString("recurno", recurNo);
            this.rcvTrans.getDataSetMaster().setShort("recurdno", recurDNo);
            this.rcvTrans.setIsNew(true);
            // State 1 enables the form as for a new receipt, so the copy can be reviewed before
            // saving.
            this.state.setState(1);

        } catch (Exception ex) {
            logger.error("", ex);
        } finally {
            // The cursor is restored in finally, also when loading fails.
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Errors from Cancel are swallowed, and the state is then left unchanged.
     */
    public void doCancel() {
        try {

            ScreenManager.setCursorThinking(this);
            this.rcvTrans.Cancel();
            this.state.setState(0);

        } catch (Exception ex) {
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Empty; the toolbar's delete button is disabled in initComponents and its listener has an
     * empty body.
     */
    public void doDelete() {
    }

    /**
     * Two validations run, the form checks and then the transaction's own. Only after a successful
     * save are the DP views notified (in DP mode) and the user offered printing. A failed save
     * skips both.
     */
    public void doSave() {
        String acstype = (state.getState() == 1 ? "NEW" : "UPD");
        boolean saved = false;
        try {
            // Validate_Data shows its own error, so this method just returns.
            if (!Validate_Data()) {
                return;
            }
            // validateData may throw; the catch then shows ex.save with the exception.
            this.rcvTrans.validateData();
            // When Rcv_Validate(true) returns false, nothing is saved and this method shows no
            // message.
            if (this.rcvTrans.Rcv_Validate(true)) {
                this.rcvTrans.Save();
                saved = true;
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                // State 0 disables the panels through propertyChange.
                this.state.setState(0);
                if (RCV_MODE.RCV_DP.equals(rcvMode)) {
                    // PostDPEvent(true) is published only in DP mode.
                    EventBus.publish(new PostDPEvent(true));
                }
            }
        } catch (Exception ex) {
            // Any exception, from either validation or from Save, ends here; saved stays false, so
            // no print prompt follows.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
        }

        // The print prompt runs after the try block, so it sits outside the save's error handling.
        if (saved && UIMgr.YesNo(getResourcesUI("conf.print")) == 0) {
            siapkanReport();
        }
    }

    /**
     * Void depends on Rcv_Validate(false). On success the rows are cleared and DP listeners are
     * notified in DP mode.
     */
    public void doVoid() {
        String acstype = "VOI";
        // If Rcv_Validate(false) returns false, this method does nothing.
        if (this.rcvTrans.Rcv_Validate(false)) {
            try {
                this.rcvTrans.Void();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
                // Rows are emptied after the success message, so the voided receipt is no longer
                // shown.
                this.rcvTrans.emptyAllRows();
                this.state.setState(0);
                if (RCV_MODE.RCV_DP.equals(rcvMode)) {
                    EventBus.publish(new PostDPEvent(true));
                }
            } catch (Exception e) {
                // On failure the rows stay and the state is unchanged.
                UIMgr.showErrorDialog(e.getMessage(), e, this, logger);
            }
        }
    }

    public void doPrint() {
        siapkanReport();
    }

    /**
     * Reloads the receipt by its current number. A failure is only logged.
     */
    public void doRefresh() {
        try {
            // Reloads by the number on the master row; the state is left as it is.
            rcvTrans.LoadID(rcvTrans.getDataSetMaster().getString("rcvno"));
        } catch (Exception ex) {
            logger.error("",ex);
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables

    private JButton btnAcc;
    private JButton btnBayar;
    private JButton btnDP;
    private JButton btnDeleteRow;
    private JButton btnFCN;
    private JButton btnPiutang;
    private JButton btnRetur;
    /**
     * Shown on the toolbar, not in a panel.
     */
    private JdbCheckBox chkIsDraft;
    private JBDatePicker jBDatePicker1;
    /**
     * Items grid, bound to detail 0.
     */
    private JBdbTable jBdbTable1;
    /**
     * Payments grid, bound to detail 1.
     */
    private JBdbTable jBdbTable2;
    private JCboRcvType jCboRcvType1;
    private JCurrency jCurrency1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * Branch and note editor; doNewDP with arguments locks its branch part.
     */
    private JNoteBranch jNoteBranch1;
    private JPanel jPanel1;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel7;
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
    private JdbLabel jdbLabel4;
    private JdbLabel jdbLabel6;
    private JdbLabel jdbLabel7;
    private JdbLabel jdbLabel8;
    private JdbLabel jdbLabel9;
    /**
     * Receipt number field, read by doEdit() and propertyChange.
     */
    private JdbTextField jdbTextField1;
    /**
     * Heading text, set by initLang and again by setRcvMode for each mode.
     */
    private JFormLabel labelForm;
    private JBStatusbar myStatus1;
    /**
     * Its objid and state come from initKasTerimaPembayaranPiutang and setRcvMode.
     */
    private JBToolbar myToolbar1;
    /**
     * Disabled by PilihDP and by doNewDP with arguments.
     */
    private PikCust pikCust1;
    // End of variables declaration//GEN-END:variables

    @Override
    public void interceptRecurring() {
        // RecurringAction receives this frame as its interceptor. The handler is kept in a field
        // because EventBus.subscribe holds subscribers through weak references.
        EventBus.subscribe(PostRecurringEvent.class, handler);
    }

    /**
     * An inner class, so the doCancel in onEvent runs on the frame that owns this handler.
     */
    class PostRecuringHandler implements EventSubscriber<PostRecurringEvent> {

        // Cancels the form once a recurring transaction was posted successfully
        @Override
        public void onEvent(PostRecurringEvent event) {
            // A failed post keeps the subscription, so a later successful post still cancels the
            // form. The unsubscribe is in finally, so it happens even when the cancel throws.
            if (event.isSuccess()) {
                try {
                    doCancel();
                } finally {
                    // this is the handler itself, the same object that interceptRecurring
                    // subscribed.
                    EventBus.unsubscribe(PostRecurringEvent.class, this);
                }
            }
        }
    }
}
