/*
 * Runs a Swing internal frame for entering, opening, saving, voiding and printing customer
 * receipts held in one RcvTrans: a master row plus two detail data sets, detail 0 for the
 * references being settled (sales, returns, accounts, down payments, FCN) and detail 1 for the
 * payment lines. Toolbar events, buttons and function keys all end in the do* and Pilih* methods,
 * which write into rcvTrans and then move the shared BdbState between 0 (idle), 1 (new entry) and
 * 2 (opened record). propertyChange reacts to every state change by calling initPanel and
 * adjusting toolbar buttons, so the state must be changed only after rcvTrans holds the intended
 * data. The AUTH right on OBJID decides whether new receipts start as drafts, whether the draft
 * box is editable, and what the authorization label says. The constructor must create rcvTrans
 * before initComponents, because every bound component takes its data set from it.
 */
package com.galdenix.bee.auth.ui;

import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.Modul;
import com.galdenix.bee.bl.Rcv;
import com.galdenix.bee.bl.RcvTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SaleTrans;
import com.galdenix.bee.bl.Usr;
import com.galdenix.bee.bl.rptsource.RcvSourceFactory;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.DlgBayarPiutang;
import com.galdenix.bee.ui.DlgDownPayment;
import com.galdenix.bee.ui.DlgFCN;
import com.galdenix.bee.ui.DlgRcvd;
import com.galdenix.bee.ui.DlgSRet;
import com.galdenix.bee.ui.DlgSale;
import com.galdenix.bee.ui.FrmRcv;
import com.galdenix.bee.ui.FrmRcv.RCV_MODE;
import com.galdenix.bee.ui.PanelRecurring;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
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
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.listener.PostDPEvent;
import com.galdenix.bee.ui.listener.PostRecurringEvent;
import com.galdenix.bee.ui.myswing.BranchChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.CrcChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.DPBranchChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.DPCrcChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.SPikDept;
import com.galdenix.bee.ui.myswing.SPikPrj;
import com.galdenix.bee.version.BeeVersion;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;
import net.sf.jasperreports.view.JasperViewer;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal frame that serves as the receipt form. JBToolbarMediator lets the toolbar call the do*
 * methods through setMediator(this). RecurringInterceptor lets the recurring feature hand control
 * back through interceptRecurring, and ResourceGetter supplies the localized texts. All work goes
 * through the single rcvTrans field.
 */
public class FrmRcvWithAuthorization extends JInternalFrame implements
        RcvForm, PropertyChangeListener, JBToolbarMediator, ResourceGetter,
        RecurringInterceptor {

    /**
     * Log output from this frame appears under FrmRcv's logger name. The same logger is passed to
     * the memorized and recurring actions and to the error dialogs.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmRcv.class);

    /**
     * Object id passed to the toolbar for normal receipts. It is also the object against which the
     * AUTH right is checked in doNew, initPanel and propertyChange, and the one given to DlgAuth
     * when closing with unsaved work.
     */
    public final static String OBJID = "715001";
    /**
     * Toolbar object id used only while the frame is in RCV_DP mode. The authorization checks
     * still use OBJID.
     */
    public final static String OBJID_DP = "715312";
    /**
     * Multiplied by xOffset and yOffset to place the frame, so a count of 3 would put its corner
     * at (30, 30) inside the desktop.
     */
    private static int openFrameCount = 0;
    private static final int xOffset = 10, yOffset = 10;
    /**
     * Set only by the boolean constructor before initialization. When true, the receipt is
     * numbered from the NCOUNT_RCVTAX series, the toolbar gets a separate object id, and
     * PilihRetur passes the flag to the return dialog through setXT.
     */
    private boolean alwaysTaxed = false;
    /**
     * Alt+C and Alt+0 are bound on the root pane when a descendant has focus. Alt+1 and Alt+2 are
     * bound for the whole focused window, so they switch tabs from any field.
     */
    private KeyStroke skAltC = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK);
    private KeyStroke skAlt0 = KeyStroke.getKeyStroke(KeyEvent.VK_0, KeyEvent.ALT_MASK);
    private KeyStroke alt1 = KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.ALT_MASK);
    private KeyStroke alt2 = KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.ALT_MASK);
    private KeyStroke f1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
    private KeyStroke f2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
    private KeyStroke f3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
    private KeyStroke f4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0);
    private KeyStroke f5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
    private KeyStroke f8 = KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0);
    /**
     * Holds the transaction being edited. It stays null until initKasTerimaPembayaranPiutang
     * creates it, unless the RcvTrans constructor supplied one, and it is never replaced
     * afterwards, so the bindings made in initComponents stay valid.
     */
    private RcvTrans rcvTrans = null;
    private SaleTrans saletrans = new SaleTrans();
    /**
     * Shared edit state: 0 means idle, 1 means a new receipt (saved as access type NEW) and 2
     * means a loaded receipt (UPD). The toolbar, propertyChange and ExitForm all read it, and the
     * frame registers itself as a listener on its "state" property.
     */
    public BdbState state = new BdbState();
    private String crcsymbol = null;
    /**
     * Holds the last filled Jasper report. jasperDesign is reloaded from the report file on every
     * Jasper print.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    /**
     * Both registry values are read once, when the frame is built. RPRINT_ENABLED decides whether
     * printJasperInvoice asks for the number of empty rows, and RPRINT_DEFAULT is used when the
     * user is not asked or cancels the prompt.
     */
    private boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
    private int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");
    /**
     * Filled by initExpandToolbar with the same import actions that the F1–F5 buttons offer.
     */
    private JPopupMenu popupImport;
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Subscribed to PostRecurringEvent by interceptRecurring. It unsubscribes itself after the
     * first successful event.
     */
    private PostRecuringHandler handler = new PostRecuringHandler();
    /**
     * Access type that, together with OBJID, grants the right to authorize. Without it, new
     * receipts start as drafts and the draft box stays disabled.
     */
    private static final String ACS_AUTH = "AUTH";

    /**
     * Goes through the shared state object, so the frame's propertyChange runs and re-enables or
     * disables the panels for the new value.
     */
    public void setTransState(int state) {
        this.state.setState(state);
    }

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    /**
     * Returns the transaction that all the bound components edit. It is never null once a
     * constructor has finished.
     */
    @Override
    public RcvTrans getTrans() {
        return rcvTrans;
    }

    /**
     * Builds a normal, untaxed receipt form with a fresh RcvTrans.
     */
    public FrmRcvWithAuthorization() {
        initKasTerimaPembayaranPiutang();
    }

    /**
     * The flag must be stored before initialization, because initKasTerimaPembayaranPiutang reads
     * it to pick the number series and the toolbar object id.
     */
    public FrmRcvWithAuthorization(boolean b) {
        alwaysTaxed = b;
        initKasTerimaPembayaranPiutang();
    }

    /**
     * Reuses the given transaction. Initialization skips creating one, so the form edits whatever
     * the caller's RcvTrans already holds.
     */
    public FrmRcvWithAuthorization(RcvTrans rcvtrans) {
        rcvTrans = rcvtrans;
        initKasTerimaPembayaranPiutang();
    }

    /**
     * Runs the normal initialization first, which sets RCV_NORMAL, and then switches to the
     * requested mode. For RCV_DP this replaces the currency and branch handlers installed during
     * initialization.
     */
    public FrmRcvWithAuthorization(RCV_MODE rcvMode) {
        init(rcvMode);
    }

    /**
     * Writes the customer id straight into the master row. rcvTrans must already exist, which
     * every constructor guarantees.
     */
    public void setCustID(String custid) {
        rcvTrans.getDataSetMaster().setString("bpid", custid);
    }

    /**
     * Builds the whole form in a fixed order: transaction, change handlers, components bound to
     * the transaction, listeners, mode, toolbar, column setup, disabled panels, then key bindings
     * and labels. Moving initComponents above the rcvTrans creation would bind the components to a
     * null transaction.
     */
    private void initKasTerimaPembayaranPiutang() {
        // A transaction passed in by the RcvTrans constructor is kept. Otherwise the taxed flag
        // chooses between the NCOUNT_RCVTAX number series and the default constructor.
        if (rcvTrans == null) {
            if (alwaysTaxed) {
                rcvTrans = new RcvTrans(Reg.getInstance().getValueString(
                        "NCOUNT_RCVTAX"));
                rcvTrans.setAlwaysTaxed(alwaysTaxed);
            } else {
                rcvTrans = new RcvTrans();
            }
        }

        // On a currency change, this handler recounts and resets both detail tables. setParent
        // gives it this frame, for example as the owner of any dialog.
        CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
        crcHandler.setParent(this);
        // The same two-element list, detail 0 (settled references) and detail 1 (payment lines),
        // is shared by the currency handler and the branch handler.
        List<BTable> list = new ArrayList<BTable>();
        list.add(rcvTrans.getBTableDetail(0));
        list.add(rcvTrans.getBTableDetail(1));
        crcHandler.setListTobeCounted(list);
        crcHandler.setListTobeReseted(list);
        ((Rcv) rcvTrans.getBTableMaster()).setCrcHandler(crcHandler);

        // The branch handler gets the same lists, so a branch change affects the same rows as a
        // currency change does. initDPMode later replaces both handlers with variants that keep
        // detail 0 rows.
        BranchChangeHandlerImpl branchHandler = new BranchChangeHandlerImpl();
        branchHandler.setParent(this);
        branchHandler.setListTobeCounted(list);
        branchHandler.setListTobeReseted(list);
        ((Rcv) rcvTrans.getBTableMaster()).setBranchHandler(branchHandler);

        // Symbol of the default currency. It is used only to label the base-currency totals
        // further down.
        String localCrcSymbol = Crc.getInstance().getCrcSymbol(Crc.getInstance().getCrcID_Default());

        // Packs the frame before initComponents runs. initComponents ends with its own pack, which
        // fixes the final size from the built layout.
        pack();

        setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
        // Must run after rcvTrans exists, because every data-aware component is bound here to
        // rcvTrans's master or detail data sets.
        initComponents();
        // Replaces the hard-coded designer texts with localized ones. setRcvMode, called next,
        // overwrites the title and header again for the current mode.
        initLang();
        // From here on every state change reaches propertyChange, and a change to the customer id
        // reaches its "bpid" branch, which can offer open down payments.
        state.addPropertyChangeListener("state", this);
        rcvTrans.addPropertyChangeListener("bpid", this);
        // Sets OBJID, the title and the header. The taxed check below may replace the object id
        // again.
        setRcvMode(RCV_MODE.RCV_NORMAL);
        myToolbar1.setState(state);
        // Must follow setRcvMode and setState(state), because the memorized and recurring actions
        // receive this same state object and transaction.
        initExpandComponent();
        state.setState(BdbState.stNONE);
        // For taxed receipts the toolbar gets a separate object id, overriding the OBJID that
        // setRcvMode just set.
        if (alwaysTaxed) {
            myToolbar1.setObjid("715003");
        } else {
            myToolbar1.setObjid(OBJID);
        }
        myToolbar1.setAuthMgr(BAuthMgr.getDefault());
        myToolbar1.setMediator(this);

        // Column visibility and editors must be set before the tables are shown. initPanel(false)
        // then starts the form fully disabled until a New or Open.
        InitTable();
        initPanel(false);
        initMnemonic();
        // Alt+1 and Alt+2 select the references tab and the payment tab, matching the tab indexes
        // used by initMnemonic.
        Action ALT1 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jTabbedPane1.setSelectedIndex(0);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(alt1,
                "Alt+1");
        getRootPane().getActionMap().put("Alt+1", ALT1);

        Action ALT2 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                jTabbedPane1.setSelectedIndex(1);
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(alt2,
                "Alt+2");
        getRootPane().getActionMap().put("Alt+2", ALT2);

        // Alt+C abandons the current edit: it cancels the transaction, empties all rows, and
        // returns the state to 0, so propertyChange disables the panels again.
        Action skaltC = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                rcvTrans.Cancel();
                rcvTrans.emptyAllRows();
                myToolbar1.setState(state);
                state.setState(BdbState.stNONE);

            }
        };
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                skAltC, "ALT+C");
        getRootPane().getActionMap().put("ALT+C", skaltC);

        // Alt+0 re-enables the tab pane and the references panel and puts focus in the references
        // table, whatever the current state is.
        Action skalt0 = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                BUtil.setEnabledJTabbedPane(jTabbedPane1, true);
                BUtil.setEnabledPanel(jPanel4, true);
                jBdbTable1.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                skAlt0, "ALT+0");
        getRootPane().getActionMap().put("ALT+0", skalt0);

        // Binds the status bar to the master row again, after initComponents already did so once.
        myStatus1.setDataSet(rcvTrans.getDataSetMaster());

        // Appends the default currency symbol to the base-currency labels. With a symbol of USD,
        // for example, the total-paid label reads "<localized text> USD. :".
        jLabel5.setText(getResourcesUI("basecrc") + " (" + localCrcSymbol + ")");
        jLabel7.setText(getResourcesUI("piutang") + " " + localCrcSymbol + ". :");
        jLabel10.setText(getResourcesUI("diskon") + " " + localCrcSymbol + ". :");
        jLabel11.setText(getResourcesUI("totalbayar") + " " + localCrcSymbol + ". :");
        jLabel14.setText(getResourcesUI("lebihbayar") + " " + localCrcSymbol + ". :");
        // The receipt type label and combo are always hidden on this frame. rcvtype is still read
        // by initPanel to decide whether the import buttons show.
        jLabel6.setVisible(false);
        jCboRcvType1.setVisible(false);
        // Reflects the master row as it is right now: at construction this is usually an empty
        // row, unless a transaction was passed in.
        checkingEnabledButton();

        // When the MULTI_CRC registry flag is off, the currency label and picker are hidden, so
        // receipts use the master's existing currency.
        if ((!Reg.getInstance().getValueBoolean("MULTI_CRC"))
                && (!BeeVersion.getPRODUK().contains("PLAT") || !BeeVersion.getPRODUK().equalsIgnoreCase("BEEGOLD") || !BeeVersion.getPRODUK().equalsIgnoreCase("BEEMFG"))) {
            jLabel4.setVisible(false);
            jCurrency1.setVisible(false);
        }
        // Saving as a draft is not done from the toolbar button. Drafts are controlled through the
        // isdraft column and the chkIsDraft box instead.
        myToolbar1.setEnableSaveDraft(false);
    }

    /**
     * Builds a drop-down menu with the same import actions as the F1–F5 buttons. The account item
     * appears only when the ACC module is installed. The menu is attached to the toolbar under the
     * "popup" resource text with the import icon.
     */
    private void initExpandToolbar() {
        popupImport = new JPopupMenu();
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

        myToolbar1.addExpandDropDownButton(getResourcesUI("popup"),
                new javax.swing.ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/import.png")),
                popupImport);
    }

    /**
     * Adds the memorized-transaction button, the recurring button and the draft checkbox to the
     * toolbar. The recurring panel title is built from rcvno at construction time, so it shows
     * whatever number the master holds then.
     */
    private void initExpandComponent() {
        MemorizedUtil.createToolbarButton(myToolbar1,
                new MemorizedAction(this, logger, MemorizedEnum.MODE_RCV,
                state, rcvTrans, rcvTrans));
        RecurringUtil.createToolbarButton(
                myToolbar1,
                new RecurringAction(this, logger, state, rcvTrans,
                new PanelRecurring("Rekuring Penerimaan Pembayaran#"
                + rcvTrans.getDataSetMaster().getString("rcvno")), this));
        // The draft box appears in the toolbar rather than in the form layout. Its enabled state
        // is set in propertyChange from the AUTH right and the current state.
        chkIsDraft.setMnemonic('D');
        myToolbar1.addExpandComponent(chkIsDraft);
    }

    private void checkingEnabledButton() {
        if (rcvTrans.getDataSetMaster().getBoolean("isautogen")) {
            btnPiutang.setVisible(false);
        } else {
            btnPiutang.setVisible(true);
        }
        if (Modul.getInstance().isInstalled("ACC")) {
            btnAcc.setVisible(true);
        } else {
            btnAcc.setVisible(false);
        }
    }

    /**
     * Hides every column of each detail table and then shows only the listed ones, in a set order
     * with widths. Columns not named here stay hidden, so a new column added to the detail tables
     * stays invisible unless it is added here.
     */
    private void InitTable() {
        for (int i = 0; i < rcvTrans.getDataSetDetail(0).getColumnCount(); i++) {
            rcvTrans.getDataSetDetail(0).getColumn(i).setVisible(0);
        }

        // In detail 0, the row number, the discount columns and crcid stay hidden. refno, the
        // discount amount, netto, excrate and crcid are read-only, while the amount, note,
        // department and project stay editable, with pickers for department and project.
        rcvTrans.getDataSetDetail(0).getColumn("spaidno").setVisible(0);
        rcvTrans.getDataSetDetail(0).getColumn("spaidno").setWidth(2);
        rcvTrans.getDataSetDetail(0).getColumn("reftypedesc").setVisible(1);
        rcvTrans.getDataSetDetail(0).getColumn("reftypedesc").setWidth(12);
        rcvTrans.getDataSetDetail(0).getColumn("refno").setVisible(1);
        rcvTrans.getDataSetDetail(0).getColumn("refno").setWidth(10);
        rcvTrans.getDataSetDetail(0).getColumn("refno").setEditable(false);
        rcvTrans.getDataSetDetail(0).getColumn("spaiddiscexp").setVisible(0);
        rcvTrans.getDataSetDetail(0).getColumn("spaiddiscexp").setWidth(7);
        rcvTrans.getDataSetDetail(0).getColumn("spaiddiscamt").setVisible(0);
        rcvTrans.getDataSetDetail(0).getColumn("spaiddiscamt").setWidth(10);
        rcvTrans.getDataSetDetail(0).getColumn("spaiddiscamt").setEditable(false);
        rcvTrans.getDataSetDetail(0).getColumn("spaidamt").setVisible(1);
        rcvTrans.getDataSetDetail(0).getColumn("spaidamt").setWidth(10);
        rcvTrans.getDataSetDetail(0).getColumn("netto").setVisible(1);
        rcvTrans.getDataSetDetail(0).getColumn("netto").setWidth(10);
        rcvTrans.getDataSetDetail(0).getColumn("netto").setEditable(false);
        rcvTrans.getDataSetDetail(0).getColumn("spaidnote").setVisible(1);
        rcvTrans.getDataSetDetail(0).getColumn("spaidnote").setWidth(20);
        rcvTrans.getDataSetDetail(0).getColumn("crcid").setVisible(0);
        rcvTrans.getDataSetDetail(0).getColumn("crcid").setWidth(10);
        // crcid gets a currency combo editor even though it is hidden and made read-only below, so
        // the editor comes into use only if those flags change.
        rcvTrans.getDataSetDetail(0).getColumn("crcid").setItemEditor(new BCellEditor(new JCboCrc()));
        rcvTrans.getDataSetDetail(0).getColumn("excrate").setVisible(1);
        rcvTrans.getDataSetDetail(0).getColumn("excrate").setWidth(10);
        rcvTrans.getDataSetDetail(0).getColumn("excrate").setEditable(false);
        rcvTrans.getDataSetDetail(0).getColumn("deptid").setVisible(1);
        rcvTrans.getDataSetDetail(0).getColumn("deptid").setWidth(10);
        rcvTrans.getDataSetDetail(0).getColumn("deptid").setItemEditor(new BCellEditor(new SPikDept()));
        rcvTrans.getDataSetDetail(0).getColumn("prjid").setVisible(1);
        rcvTrans.getDataSetDetail(0).getColumn("prjid").setWidth(10);
        rcvTrans.getDataSetDetail(0).getColumn("prjid").setItemEditor(new BCellEditor(new SPikPrj()));
        rcvTrans.getDataSetDetail(0).getColumn("crcid").setEditable(false);

        // Every column of detail 1 starts hidden and read-only. Only rcvdamt is made editable
        // again below, so other payment fields can be changed only through the F7 edit dialog.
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
        rcvTrans.getDataSetDetail(1).getColumn("rcvdamt").setEditable(true);
        rcvTrans.getDataSetDetail(1).getColumn("rcvdnote").setVisible(1);
        rcvTrans.getDataSetDetail(1).getColumn("rcvdnote").setWidth(10);
        rcvTrans.getDataSetDetail(1).getColumn("cbgid").setWidth(10);
        rcvTrans.getDataSetDetail(1).getColumn("cbgid").setVisible(1);
        rcvTrans.getDataSetDetail(1).getColumn("crcid").setVisible(1);
        rcvTrans.getDataSetDetail(1).getColumn("crcid").setWidth(10);
        rcvTrans.getDataSetDetail(1).getColumn("crcid").setItemEditor(new BCellEditor(new JCboCrc()));
        rcvTrans.getDataSetDetail(1).getColumn("excrate").setVisible(1);
        rcvTrans.getDataSetDetail(1).getColumn("excrate").setWidth(10);
        rcvTrans.getDataSetDetail(1).getColumn("crcid").setEditable(false);
    }
    /**
     * Null until setRcvMode runs. Code that checks the mode compares against RCV_NORMAL or RCV_DP,
     * so a null mode matches neither branch.
     */
    private RCV_MODE rcvMode;

    public RCV_MODE getRcvMode() {
        return rcvMode;
    }

    /**
     * Stores the mode and switches the toolbar object id, the title and the header label. Only
     * RCV_DP installs its own handlers, because initKasTerimaPembayaranPiutang has already
     * installed the normal ones.
     */
    public void setRcvMode(RCV_MODE rcvMode) {
        this.rcvMode = rcvMode;

        if (getRcvMode() == RCV_MODE.RCV_NORMAL) {
            myToolbar1.setObjid(OBJID);
            setTitle(getResourcesUI("title"));
            jLabel20.setText(getResourcesUI("jLabel20.text"));
        } else if (getRcvMode() == RCV_MODE.RCV_DP) {
            myToolbar1.setObjid(OBJID_DP);
            setTitle(getResourcesUI("title2"));
            jLabel20.setText(getResourcesUI("jLabel20.text2"));
            initDPMode();
        }
    }

    /**
     * Replaces the currency and branch handlers with DP variants. They still recount both detail
     * tables but reset only detail 1. For detail 0, the rows are kept and the handler is told to
     * zero the spaidamt column, so a currency or branch change keeps the DP reference rows with
     * their amounts set to zero.
     */
    private void initDPMode() {
        DPCrcChangeHandlerImpl crcHandler = new DPCrcChangeHandlerImpl();
        crcHandler.setParent(this);
        List<BTable> listcrc = new ArrayList<BTable>();
        listcrc.add(rcvTrans.getBTableDetail(0));
        listcrc.add(rcvTrans.getBTableDetail(1));
        crcHandler.setListTobeCounted(listcrc);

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
    private void initComponents() {

        // chkIsDraft is bound to the master isdraft column but is not placed in the layout below.
        // initExpandComponent puts it on the toolbar.
        chkIsDraft = new JdbCheckBox();
        myStatus1 = new com.galdenix.lib.dbswing.JBStatusbar();
        myToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jdbTextField1 = new com.borland.dbswing.JdbTextField();
        jBDatePicker1 = new com.galdenix.lib.dbswing.JBDatePicker();
        jLabel4 = new javax.swing.JLabel();
        jCurrency1 = new com.galdenix.bee.ui.myswing.JCurrency();
        jLabel6 = new javax.swing.JLabel();
        jCboRcvType1 = new com.galdenix.bee.ui.myswing.JCboRcvType();
        pikCust1 = new com.galdenix.bee.ui.myswing.PikCust();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel12 = new javax.swing.JPanel();
        btnPiutang = new javax.swing.JButton();
        btnRetur = new javax.swing.JButton();
        btnAcc = new javax.swing.JButton();
        btnDP = new javax.swing.JButton();
        btnFCN = new javax.swing.JButton();
        jPanel9 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        btnBayar = new javax.swing.JButton();
        btnDeleteRow = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        jBdbTable2 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel3 = new javax.swing.JPanel();
        jNoteBranch1 = new com.galdenix.bee.ui.myswing.JNoteBranch();
        jdbCheckBox1 = new com.borland.dbswing.JdbCheckBox();
        jdbCheckBox2 = new com.borland.dbswing.JdbCheckBox();
        jPanel7 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jdbLabel1 = new com.borland.dbswing.JdbLabel();
        jdbLabel2 = new com.borland.dbswing.JdbLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel12 = new javax.swing.JLabel();
        jdbLabel4 = new com.borland.dbswing.JdbLabel();
        jdbLabel3 = new com.borland.dbswing.JdbLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jdbLabel6 = new com.borland.dbswing.JdbLabel();
        jLabel10 = new javax.swing.JLabel();
        jdbLabel7 = new com.borland.dbswing.JdbLabel();
        jLabel11 = new javax.swing.JLabel();
        jdbLabel8 = new com.borland.dbswing.JdbLabel();
        jLabel14 = new javax.swing.JLabel();
        jdbLabel9 = new com.borland.dbswing.JdbLabel();
        jBCheckApprove1 = new com.galdenix.bee.ui.myswing.JBCheckApprove();
        jLabel20 = new javax.swing.JLabel();
        labelAuth = new com.galdenix.bee.ui.myswing.JFormLabel();

        chkIsDraft.setBackground(new java.awt.Color(204, 204, 204));
        chkIsDraft.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        chkIsDraft.setColumnName("isdraft");
        chkIsDraft.setDataSet(rcvTrans.getDataSetMaster());
        chkIsDraft.setFont(new java.awt.Font("Dialog", 1, 11));

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Designer title only. initLang and setRcvMode replace it with the localized title for the
        // current mode.
        setTitle(" Penerimaan Pembayaran | Kas Bank");
        setPreferredSize(new java.awt.Dimension(915, 515));
        // Closing asks ExitForm whether the frame may close. ExitForm decides by changing the
        // default close operation before the close is carried out.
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

        myStatus1.setDataSet(rcvTrans.getDataSetMaster());

        // The print-mode chooser picks the value later read by siapkanReport: mode 0 prints the
        // text report and mode 1 prints the Jasper invoice. Delete and refresh stay disabled for
        // this form.
        myToolbar1.setEnableChoosePrintMode(true);
        myToolbar1.setEnableDelete(false);
        myToolbar1.setEnableRefresh(false);
        myToolbar1.setEnableSaveDraft(false);
        myToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarCancelPerformed(evt);
            }
            // Delete events are ignored, which matches the empty doDelete and the disabled delete
            // button.
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarPrintPerformed(evt);
            }
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarRefreshPerformed(evt);
            }
            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarVoidPerformed(evt);
            }
        });

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));

        jLabel1.setText("No.Penerimaan:");

        jLabel2.setText("Customer:");

        jLabel3.setText("Tanggal:");

        // The receipt-number field is bound to rcvno. initPanel makes it editable only for new
        // receipts when AUTONO_LOCK is off. doEdit() reads its text to reload the receipt.
        jdbTextField1.setColumnName("rcvno");
        jdbTextField1.setDataSet(rcvTrans.getDataSetMaster());
        jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jdbTextField1.setPreferredSize(new java.awt.Dimension(100, 19));

        jBDatePicker1.setBackground(new java.awt.Color(255, 255, 255));
        jBDatePicker1.setColumnName("rcvdate");
        jBDatePicker1.setDataSet(rcvTrans.getDataSetMaster());
        jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setText("Mata Uang:");

        jCurrency1.setBackground(new java.awt.Color(204, 204, 204));
        jCurrency1.setDataSet(rcvTrans.getDataSetMaster());
        jCurrency1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel6.setText("Tipe:");

        jCboRcvType1.setColumnName("rcvtype");
        jCboRcvType1.setDataSet(rcvTrans.getDataSetMaster());

        pikCust1.setBackground(new java.awt.Color(204, 204, 204));
        // The customer picker writes bpid. A change of bpid can trigger the down-payment offer in
        // propertyChange, and the import dialogs refuse to open while bpid is empty.
        pikCust1.setColumnName("bpid");
        pikCust1.setDataSet(rcvTrans.getDataSetMaster());
        pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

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
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(jCboRcvType1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jdbTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 164, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jBDatePicker1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 103, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(35, 35, 35)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel2)
                    .add(jLabel4))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jCurrency1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(83, 83, 83))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(pikCust1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jdbTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jCurrency1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4)
                    .add(jBDatePicker1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jCboRcvType1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6)))
        );

        jPanel2Layout.linkSize(new java.awt.Component[] {jBDatePicker1, jCboRcvType1, jdbTextField1}, org.jdesktop.layout.GroupLayout.VERTICAL);

        jPanel2Layout.linkSize(new java.awt.Component[] {jCurrency1, pikCust1}, org.jdesktop.layout.GroupLayout.VERTICAL);

        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11));

        // Table for detail 0, the references being settled. Its key listener maps F1–F5 to the
        // import dialogs in normal mode only.
        jBdbTable1.setDataSet(rcvTrans.getDataSetDetail(0));
        jBdbTable1.setPopupMenuEnabled(false);
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable1);

        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        btnPiutang.setFont(new java.awt.Font("Dialog", 1, 11));
        btnPiutang.setText("F1-Pilih Piutang");
        btnPiutang.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPiutangActionPerformed(evt);
            }
        });
        jPanel12.add(btnPiutang);

        btnRetur.setFont(new java.awt.Font("Dialog", 1, 11));
        btnRetur.setText("F2-Pilih Retur");
        btnRetur.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnReturActionPerformed(evt);
            }
        });
        jPanel12.add(btnRetur);

        btnAcc.setFont(new java.awt.Font("Dialog", 1, 11));
        btnAcc.setText("F3-Pilih Akun");
        btnAcc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAccActionPerformed(evt);
            }
        });
        jPanel12.add(btnAcc);

        btnDP.setFont(new java.awt.Font("Dialog", 1, 11));
        btnDP.setText("F4-Pilih DP");
        btnDP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDPActionPerformed(evt);
            }
        });
        jPanel12.add(btnDP);

        btnFCN.setFont(new java.awt.Font("Dialog", 1, 11));
        btnFCN.setText("F5-Pilih FCN");
        btnFCN.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFCNActionPerformed(evt);
            }
        });
        jPanel12.add(btnFCN);

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel12, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 810, Short.MAX_VALUE)
            .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 810, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 48, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel12, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        // Tab 0 holds the references table and its import buttons. Alt+1, F3 in the payment table,
        // and the U mnemonic all select it.
        jTabbedPane1.addTab("Piutang yang Dibayar", jPanel4);

        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        btnBayar.setFont(new java.awt.Font("Dialog", 1, 11));
        btnBayar.setText("F1-Cara Bayar");
        btnBayar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBayarActionPerformed(evt);
            }
        });
        jPanel11.add(btnBayar);

        btnDeleteRow.setFont(new java.awt.Font("Dialog", 1, 11));
        btnDeleteRow.setText("F8-Hapus Baris");
        btnDeleteRow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteRowActionPerformed(evt);
            }
        });
        jPanel11.add(btnDeleteRow);

        // Table for detail 1, the payment lines. Its key listener adds (F1), edits (F7) and
        // deletes (F8) rows, and F3 goes back to tab 0.
        jBdbTable2.setDataSet(rcvTrans.getDataSetDetail(1));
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
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel11, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 810, Short.MAX_VALUE)
            .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 810, Short.MAX_VALUE)
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup()
                .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 48, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        jTabbedPane1.addTab("Cara Pembayaran", jPanel9);

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));

        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("rcvnote");
        jNoteBranch1.setDataSet(rcvTrans.getDataSetMaster());

        jdbCheckBox1.setBackground(new java.awt.Color(204, 204, 204));
        jdbCheckBox1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox1.setText("Contra");
        jdbCheckBox1.setColumnName("iscontra");
        jdbCheckBox1.setDataSet(rcvTrans.getDataSetMaster());
        jdbCheckBox1.setEnabled(false);

        jdbCheckBox2.setBackground(new java.awt.Color(204, 204, 204));
        jdbCheckBox2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox2.setText("Auto");
        jdbCheckBox2.setColumnName("isautogen");
        jdbCheckBox2.setDataSet(rcvTrans.getDataSetMaster());
        jdbCheckBox2.setEnabled(false);

        jPanel7.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        jLabel8.setText("Total Piutang yang Dibayar:");

        jLabel9.setText("Total Diskon Pembayaran:");

        jdbLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabel1.setText("jdbLabel1");
        // The totals labels show computed master columns: the totals in the receipt currency
        // first, then the base-currency (bc) totals and the over-receipt. They update through data
        // binding.
        jdbLabel1.setColumnName("totspaid");
        jdbLabel1.setDataSet(rcvTrans.getDataSetMaster());

        jdbLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabel2.setText("jdbLabel2");
        jdbLabel2.setColumnName("totrcvdisc");
        jdbLabel2.setDataSet(rcvTrans.getDataSetMaster());

        jLabel12.setText("Total Bayar:");

        jdbLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabel4.setText("jdbLabel4");
        jdbLabel4.setColumnName("totrcvamt");
        jdbLabel4.setDataSet(rcvTrans.getDataSetMaster());

        jdbLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabel3.setText("jdbLabel2");
        jdbLabel3.setColumnName("totnetto");
        jdbLabel3.setDataSet(rcvTrans.getDataSetMaster());

        jLabel5.setText("Dalam Base Currency (BC):");

        jLabel7.setText("Total Piutang yang Dibayar (BC):");

        jdbLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabel6.setText("jdbLabel6");
        jdbLabel6.setColumnName("totspaidbc");
        jdbLabel6.setDataSet(rcvTrans.getDataSetMaster());

        jLabel10.setText("Total Diskon Pembayaran (BC):");

        jdbLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabel7.setText("jdbLabel7");
        jdbLabel7.setColumnName("totrcvdiscbc");
        jdbLabel7.setDataSet(rcvTrans.getDataSetMaster());

        jLabel11.setText("Total Bayar (BC):");

        jdbLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabel8.setText("jdbLabel8");
        jdbLabel8.setColumnName("totrcvamtbc");
        jdbLabel8.setDataSet(rcvTrans.getDataSetMaster());

        jLabel14.setText("Lebih Bayar (BC):");

        jdbLabel9.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabel9.setText("jdbLabel9");
        jdbLabel9.setColumnName("overrcvbc");
        jdbLabel9.setDataSet(rcvTrans.getDataSetMaster());

        org.jdesktop.layout.GroupLayout jPanel7Layout = new org.jdesktop.layout.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel9)
                    .add(jLabel5)
                    .add(jLabel7)
                    .add(jLabel10)
                    .add(jLabel8))
                .add(6, 6, 6)
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jSeparator1)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jdbLabel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jdbLabel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jdbLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jdbLabel7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jdbLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 100, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(61, 61, 61)
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel12)
                    .add(jLabel11)
                    .add(jLabel14))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(jdbLabel9, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jdbLabel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jdbLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 99, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel7Layout.createSequentialGroup()
                        .add(21, 21, 21)
                        .add(jLabel9))
                    .add(jPanel7Layout.createSequentialGroup()
                        .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel12)
                            .add(jdbLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jdbLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel8))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jdbLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(8, 8, 8)
                        .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jdbLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .add(9, 9, 9)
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

        // The approval box is bound to the master row. The aprby column it relates to is read by
        // Validate_Data and by the authorization label.
        jBCheckApprove1.setDataSet(rcvTrans.getDataSetMaster());
        jBCheckApprove1.setOpaque(false);

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jdbCheckBox1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jdbCheckBox2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jNoteBranch1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 220, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jBCheckApprove1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel7, 0, 0, Short.MAX_VALUE))
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jdbCheckBox1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jdbCheckBox2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jBCheckApprove1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jNoteBranch1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jTabbedPane1)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jTabbedPane1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("PENERIMAAN PEMBAYARAN");

        // Starts with a blank text. initPanel later writes the authorization mode or the approver
        // into it.
        labelAuth.setForeground(new java.awt.Color(0, 51, 255));
        labelAuth.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        labelAuth.setText(" ");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(myStatus1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, myToolbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(labelAuth, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
                    .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(myToolbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel20)
                    .add(labelAuth, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(16, 16, 16)
                .add(myStatus1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The buttons, the drop-down menu and the function keys all call the same Pilih* methods, so
     * all routes behave the same way.
     */
    private void btnFCNActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFCNActionPerformed
        PilihFCN();
    }//GEN-LAST:event_btnFCNActionPerformed

    private void btnDPActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDPActionPerformed
        PilihDP();
    }//GEN-LAST:event_btnDPActionPerformed

    private void btnAccActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAccActionPerformed
        PilihAcc();
    }//GEN-LAST:event_btnAccActionPerformed

    private void btnReturActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnReturActionPerformed
        PilihRetur();
    }//GEN-LAST:event_btnReturActionPerformed

    private void btnPiutangActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPiutangActionPerformed
        PilihPiutang();
    }//GEN-LAST:event_btnPiutangActionPerformed

    /**
     * Runs during the close, before Swing applies the default close operation, so the operation
     * ExitForm sets decides whether this close actually happens.
     */
    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
        ExitForm();
    }//GEN-LAST:event_formInternalFrameClosing

    /**
     * Asks before closing only when the default detail set has rows and the state is 1 or 2. Yes
     * requires an authorization through DlgAuth, for NEW or UPD on OBJID at the receipt date, and
     * then saves; the frame closes only when the save returns the form to state 0, and stays open
     * when no id is returned. No allows the frame to be disposed, and Cancel keeps it open. With no rows, or in
     * the idle state, the frame is disposed.
     */
    private void ExitForm() {
        if (rcvTrans != null) {
            if (rcvTrans.getDataSetDetail().getRowCount() > 0
                    && (state.getState() == BdbState.stNEW
                    || state.getState() == BdbState.stEDIT)) {
                int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));

                if (option == JOptionPane.YES_OPTION) {
                    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
                    // State 1 maps to the NEW access type and state 2 maps to UPD, the same
                    // mapping doSave uses.
                    String acstype = (state.getState() == BdbState.stNEW)
                            ? "NEW" : "UPD";
                    DlgAuth dlgAuth = DlgAuth.getInstance();

                    dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"),
                            OBJID, acstype, rcvTrans.getDataSetMaster().getDate("rcvdate"));

                    // A null id means the authorization dialog was closed without a user being
                    // authorized, so nothing is saved.
                    if (dlgAuth.getSelectedID() != null) {
                        doSave();
                        if (state.getState() == BdbState.stNONE) {
                            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                        }
                    } else {
                        return;
                    }
                } else if (option == JOptionPane.NO_OPTION) {
                    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                } else if (option == JOptionPane.CANCEL_OPTION) {
                    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
                }

            } else {
                setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            }
        }
    }

    private void myToolbar1ToolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_myToolbar1ToolbarEditPerformed

    /**
     * Deletes the current row of the payment lines, the same as F8 in that table.
     */
    private void btnDeleteRowActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteRowActionPerformed
        rcvTrans.getDataSetDetail(1).deleteRow();
    }//GEN-LAST:event_btnDeleteRowActionPerformed

    /**
     * Imports an FCN document into the current row of detail 0; no new row is created. The
     * customer filter is applied only if bpid is set. Nothing is written unless a document was
     * chosen and its currency equals the master's. validateFCN may throw, and the error is then
     * shown in a dialog instead of the row being written.
     */
    private void PilihFCN() {
        DlgFCN dlg = (DlgFCN) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.FCN_DIALOG).getDialog(RcvForm.class);
        if (dlg == null) {
            return;
        }

        if (rcvTrans.getDataSetMaster().getString("bpid").length() > 0) {
            dlg.setBPID(rcvTrans.getDataSetMaster().getString("bpid"));
        }
        dlg.Load();
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        String id = dlg.getBPID();
        boolean iscontra = dlg.isContra();
        if (retval != null) {
            try {
                if (dlg.getCrcID().equalsIgnoreCase(
                        rcvTrans.getDataSetMaster().getString("crcid"))) {
                    rcvTrans.validateFCN(id, iscontra);
                    rcvTrans.getDataSetDetail(0).setString("reftype", "FCN");
                    rcvTrans.getDataSetDetail(0).setString("refno", retval);
                    BigDecimal temp = dlg.getAmount();
                    // Makes the amount negative so the FCN reduces the total. For example, 150.75
                    // becomes -150.75, while -20 (or -0.5) stays as it is.
                    if (temp.signum() >= 0) {
                        temp = temp.multiply(BigDecimal.valueOf(-1));
                    }

                    rcvTrans.getDataSetDetail(0).setBigDecimal("spaidamt",
                            temp);
                    rcvTrans.getDataSetDetail(0).setString("crcid",
                            dlg.getCrcID());
                    rcvTrans.getDataSetDetail(0).setBigDecimal(
                            "excrate",
                            rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
                    rcvTrans.getDataSetDetail(0).setString("spaidnote",
                            "FCN " + retval);
                } else {
                    com.galdenix.bee.ui.UIMgr.showMessageDialog(getResourcesUI("ex.crc"), this);
                }
            } catch (Exception ex) {
                UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
            }
        }
    }

    /**
     * Imports a sales return into the current row of detail 0, so a customer must be chosen first.
     * Otherwise the ex.vendor message is shown. A currency different from the master's shows
     * ex.crc and writes nothing.
     */
    private void PilihRetur() {
        if (rcvTrans.getDataSetMaster().getString("bpid").length() > 0) {
            DlgSRet dlg = (DlgSRet) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.SRET_DIALOG).getDialog(RcvForm.class);
            if (dlg == null) {
                return;
            }
            dlg.setCustID(rcvTrans.getDataSetMaster().getString("bpid"));
            dlg.setXT(alwaysTaxed);
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();

            if (retval != null) {
                if (dlg.getCrcID().equalsIgnoreCase(
                        rcvTrans.getDataSetMaster().getString("crcid"))) {
                    rcvTrans.getDataSetDetail(0).setString("reftype", "SRET");

                    rcvTrans.getDataSetDetail(0).setString("refno", retval);
                    // The return subtotal is negated, so a return of 200 enters as -200 and
                    // reduces the amount received.
                    rcvTrans.getDataSetDetail(0).setBigDecimal("SPAIDamt",
                            dlg.getSubTotal().negate());
                    rcvTrans.getDataSetDetail(0).setString("reftype", "SRET");
                    rcvTrans.getDataSetDetail(0).setString("crcid",
                            dlg.getCrcID());
                    rcvTrans.getDataSetDetail(0).setBigDecimal(
                            "excrate",
                            rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
                    rcvTrans.getDataSetDetail(0).setString("spaidnote",
                            "Retur " + retval);
                } else {
                    com.galdenix.bee.ui.UIMgr.showMessageDialog(getResourcesUI("ex.crc"), this);
                }
            }
        } else {
            com.galdenix.bee.ui.UIMgr.showMessageDialog(getResourcesUI("ex.vendor"), this);
        }
    }

    /**
     * Imports a down payment into the current row of detail 0. The dialog is always filtered to
     * the master currency, and filtered to bpid only when a customer is set.
     */
    private void PilihDP() {
        DlgDownPayment dlg = (DlgDownPayment) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.DP_DIALOG).getDialog(RcvForm.class);
        if (dlg == null) {
            return;
        }
        if (rcvTrans.getDataSetMaster().getString("bpid").length() > 0) {
            dlg.filterBPID(rcvTrans.getDataSetMaster().getString("bpid"));
        }
        dlg.filterCrcID(rcvTrans.getDataSetMaster().getString("crcid"));
        dlg.doLoad();
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();

        if (retval != null) {
            rcvTrans.getDataSetDetail(0).setString("reftype", "DP");
            rcvTrans.getDataSetDetail(0).setString("refno", retval);
            // The down-payment amount is entered negated, so a balance of 500 is recorded as -500.
            rcvTrans.getDataSetDetail(0).setBigDecimal("spaidamt",
                    dlg.getDPAmt().negate());
            // The row currency is the chosen down payment's.
            rcvTrans.getDataSetDetail(0).setString("crcid",
                    dlg.getSelectedObject().getString("crcid"));
            rcvTrans.getDataSetDetail(0).setBigDecimal("excrate",
                    rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
            rcvTrans.getDataSetDetail(0).setString("spaidnote",
                    "Uang Muka#" + retval);

            // After a down payment is imported the customer picker is disabled, so bpid stays
            // fixed while that row exists.
            pikCust1.setEnabled(false);
        }

    }

    /**
     * Adds an account line to the current row of detail 0, but only when the chosen account passes
     * UIMgr.CheckingAcc2. The amount starts at zero for the user to type, and the note is filled
     * with the account name.
     */
    private void PilihAcc() {

        AbstractAccDialog dlg = DialogFactoryUtil.getAccDialog(RcvForm.class);
        if (dlg == null) {
            return;
        }
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        if (retval != null && UIMgr.CheckingAcc2(retval)) {
            rcvTrans.getDataSetDetail(0).setString("reftype", "ACC");
            rcvTrans.getDataSetDetail(0).setString("refno", retval);
            rcvTrans.getDataSetDetail(0).setBigDecimal("spaidamt",
                    BigDecimal.ZERO);
            rcvTrans.getDataSetDetail(0).setString("reftype", "ACC");
            rcvTrans.getDataSetDetail(0).setString("spaidnote",
                    AccList.getInstance().getAccName(retval));
            rcvTrans.getDataSetDetail(0).setString("crcid",
                    rcvTrans.getDataSetMaster().getString("crcid"));
            rcvTrans.getDataSetDetail(0).setBigDecimal("excrate",
                    rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
        }
    }

    private void myToolbar1ToolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarPrintPerformed
        doPrint();
    }//GEN-LAST:event_myToolbar1ToolbarPrintPerformed

    private void myToolbar1ToolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_myToolbar1ToolbarCancelPerformed

    private void myToolbar1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarRefreshPerformed
        doRefresh();
    }//GEN-LAST:event_myToolbar1ToolbarRefreshPerformed

    /**
     * F1-Cara Bayar always adds a new payment line. F7 in the payment table edits the current one
     * instead.
     */
    private void btnBayarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBayarActionPerformed
        updateRcvd(false);
    }//GEN-LAST:event_btnBayarActionPerformed

    /**
     * Opens the payment dialog, prefilled from a copy of the current payment row and the master's
     * over-receipt in base currency. With b false, the returned row is appended. With b true, only
     * its non-empty fields overwrite the current row, except rcvdamt, which is always copied. The
     * dialog also receives the customer and the refno of the default detail row.
     */
    private void updateRcvd(boolean b) {
        String crcidPayd = null;
        DataRow dr = new DataRow(rcvTrans.getDataSetDetail(1));
        rcvTrans.getDataSetDetail(1).getDataRow(dr);
        DlgRcvd dlgRcvd = DlgRcvd.getInstance();
        dlgRcvd.setDataset(dr, b, rcvTrans.getDataSetMaster().getBigDecimal(
                "overrcvbc"));
        dlgRcvd.setCustID(rcvTrans.getDataSetMaster().getString("bpid"));
        dlgRcvd.setRefno(rcvTrans.getDataSetDetail().getString("refno"));
        dlgRcvd.setVisible(true);
        if (dlgRcvd.getSelectedID() != null) {
            dr = dlgRcvd.getDataset();
            if (!b) {
                DataRow newrow = dr;
                newrow.setString("rcvno", rcvTrans.getDataSetMaster().getString(
                        "rcvno"));
                // The new line number is one more than the current count, so with 2 payment lines
                // the new one is numbered 3.
                newrow.setShort("rcvdno", (short) (rcvTrans.getDataSetDetail(1).getRowCount() + 1));
                // A line in the master currency takes the master exchange rate. A line in any
                // other currency gets a rate of 1.
                if (rcvTrans.getDataSetMaster().getString("crcid")
                        .equalsIgnoreCase(dr.getString("crcid"))) {
                    newrow.setBigDecimal("excrate",
                            rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
                } else {
                    newrow.setBigDecimal("excrate", BigDecimal.ONE);
                }
                rcvTrans.getDataSetDetail(1).addRow(newrow);
            } else {
                if (dr.getString("rcvdmtd").length() > 0) {
                    rcvTrans.getDataSetDetail(1).setString("rcvdmtd",
                            dr.getString("rcvdmtd"));
                }
                if (dr.getString("cashid").length() > 0) {
                    rcvTrans.getDataSetDetail(1).setString("cashid",
                            dr.getString("cashid"));
                }
                rcvTrans.getDataSetDetail(1).setBigDecimal("rcvdamt",
                        dr.getBigDecimal("rcvdamt"));
                if (dr.getString("refno").length() > 0) {
                    rcvTrans.getDataSetDetail(1).setString("refno",
                            dr.getString("refno"));
                }
                if (dr.getString("rcvdnote").length() > 0) {
                    rcvTrans.getDataSetDetail(1).setString("rcvdnote",
                            dr.getString("rcvdnote"));
                }
                if (dr.getString("cbgid").length() > 0) {
                    rcvTrans.getDataSetDetail(1).setString("cbgid",
                            dr.getString("cbgid"));
                }
            }
        }
    }

    /**
     * Imports checked, non-draft sales of the chosen customer, filtered by the master branch and
     * currency, as SALE rows carrying their remaining balance ("sisa"). The first qualifying sale
     * fills the current detail row. Each later one first creates a new row. Without a customer,
     * the ex.customer message is shown.
     */
    private void PilihPiutang() {
        boolean sama = false;
        String salenoSama = null;
        if (rcvTrans.getDataSetMaster().getString("bpid").length() > 0) {
            DlgSale dlg = (DlgSale) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.SALE_DIALOG).getDialog(RcvForm.class);
            if (dlg == null) {
                return;
            }
            dlg.setCustID(rcvTrans.getDataSetMaster().getString("bpid"));
            dlg.setFilterBranch(rcvTrans.getDataSetMaster().getString(
                    "branchid"));
            dlg.setFilterCrc(rcvTrans.getDataSetMaster().getString(
                    "crcid"));
            dlg.setVisible(true);

            String retval = dlg.getSelectedID();
            if (retval != null) {
                DataSet dsPilih;
                dsPilih = dlg.getDataset();

                // The dialog's data set is closed if open and opened again before the loop walks
                // its rows.
                if (dsPilih.isOpen()) {
                    dsPilih.close();
                }
                dsPilih.open();

                // masuk counts checked non-draft sales whose currency matches the master. A sale
                // with another currency only shows ex.crc and takes no row.
                int masuk = 0;
                for (int i = 0; i < dsPilih.getRowCount(); i++) {
                    dsPilih.goToRow(i);
                    sama = false;
                    if (dsPilih.getBoolean("pilih")) {
                        if (!dsPilih.getBoolean("isdraft")) {
                            if (dsPilih
                                    .getString("crcid")
                                    .equalsIgnoreCase(
                                    rcvTrans.getDataSetMaster().getString("crcid"))) {
                                masuk++;
                                // Second and later sales get a new detail row. spaidno is set to
                                // the row count after New, so with one row present the new row is
                                // numbered 2.
                                if (masuk > 1) {

                                    rcvTrans.getDetail(0).New();

                                    rcvTrans.getDataSetDetail().last();

                                    rcvTrans.getDataSetDetail(0).setString("rcvno",
                                            rcvTrans.getMaster().getString("rcvno"));

                                    rcvTrans.getDataSetDetail(0).setShort("spaidno",
                                            (short) rcvTrans.getDataSetDetail(0).getRowCount());
                                }

                                rcvTrans.getDataSetDetail(0).setString("reftype",
                                        "SALE");

                                rcvTrans.getDataSetDetail(0).setString("refno",
                                        dsPilih.getString("saleno"));
                                rcvTrans.getDataSetDetail(0).setString("crcid",
                                        dsPilih.getString("crcid"));
                                rcvTrans.getDataSetDetail(0).setBigDecimal(
                                        "excrate",
                                        rcvTrans.getDataSetMaster().getBigDecimal(
                                        "excrate"));

                                rcvTrans.getDataSetDetail(0).setBigDecimal("spaidamt",
                                        dsPilih.getBigDecimal("sisa"));

                                rcvTrans.getDataSetDetail(0).setString("reftype",
                                        "SALE");
                                rcvTrans.getDataSetDetail(0).setString("spaidnote",
                                        "Penjualan " + dsPilih.getString("saleno"));
                            } else {
                                javax.swing.JOptionPane.showMessageDialog(this,
                                        getResourcesUI("ex.crc"));
                            }
                        }
                    }
                }
            }
        } else {
            com.galdenix.bee.ui.UIMgr.showMessageDialog(getResourcesUI("ex.customer"), this);
        }

    }

    private void myToolbar1ToolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarOpenPerformed
        doOpen();
    }//GEN-LAST:event_myToolbar1ToolbarOpenPerformed

    /**
     * Loads the receipt with the given number and switches to state 2, so propertyChange enables
     * the panels for an opened record. A null or empty number only moves focus. A separate Rcv
     * table loads the id first, so if that load throws, rcvTrans is not touched. Errors are shown
     * in an error dialog.
     */
    public void OpenRcv(String retval) {

        if ((retval != null) && (retval.length() > 0)) {
            try {
                Rcv h = BTableProvider.createTable(com.galdenix.bee.bl.Rcv.class);
                h.LoadID(retval);

                rcvTrans.LoadID(retval);
                state.setState(BdbState.stEDIT);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open"), ex, this, logger);
            }

        }
        jdbTextField1.requestFocus();
    }

    /**
     * Form-level checks run before the transaction's own checks, and the first failure shows its
     * message and stops. A negative over-receipt such as -0.01 is rejected. A missing or empty
     * currency is rejected. A receipt whose only detail row has a zero amount is rejected.
     */
    private boolean Validate_Data() {
        boolean retval = true;

        if (rcvTrans.getDataSetMaster().getBigDecimal("overrcv").compareTo(
                BigDecimal.ZERO) < 0) {
            com.galdenix.bee.ui.UIMgr.showErrorDialog(getResourcesUI("ex.overrcv"));
            return false;
        }

        if (rcvTrans.getDataSetMaster().isNull("crcid")
                || rcvTrans.getDataSetMaster().getString("crcid").length() < 1) {
            com.galdenix.bee.ui.UIMgr.showErrorDialog(getResourcesUI("ex.crcidisnull"));
            return false;
        }

        if (rcvTrans.getDataSetDetail().getRowCount() == 1
                && rcvTrans.getDataSetDetail().getBigDecimal("spaidamt").compareTo(
                BigDecimal.ZERO) == 0) {
            com.galdenix.bee.ui.UIMgr.showErrorDialog(getResourcesUI("ex.emptyamt"));
            return false;
        }

        // Side effect on success: a new receipt with no approver (aprby null) is marked as a draft
        // before saving.
        if (rcvTrans.getDataSetMaster().isNull("aprby") && state.getState() == BdbState.stNEW) {
            rcvTrans.getDataSetMaster().setBoolean("isdraft", true);
        }

        return retval;
    }

    private void myToolbar1ToolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_myToolbar1ToolbarSavePerformed

    private void myToolbar1ToolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarVoidPerformed
        doVoid();
    }//GEN-LAST:event_myToolbar1ToolbarVoidPerformed

    /**
     * The New button starts a normal receipt or a down-payment receipt depending on the mode. With
     * no mode set, it does nothing.
     */
    private void myToolbar1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarNewPerformed
        if (getRcvMode() == RCV_MODE.RCV_NORMAL) {
            doNew();
        } else if (getRcvMode() == RCV_MODE.RCV_DP) {
            doNewDP();
        }

    }//GEN-LAST:event_myToolbar1ToolbarNewPerformed

    /**
     * In the payment table, F1 adds a line, F7 edits the current line, F8 deletes it, and F3 jumps
     * back to the references tab.
     */
    private void jBdbTable2KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable2KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            updateRcvd(false);
        } else if (evt.getKeyCode() == KeyEvent.VK_F3) {
            jTabbedPane1.setSelectedIndex(0);
        } else if (evt.getKeyCode() == KeyEvent.VK_F8) {
            rcvTrans.getDataSetDetail(1).deleteRow();
        } else if (evt.getKeyCode() == KeyEvent.VK_F7) {
            updateRcvd(true);
        }
    }//GEN-LAST:event_jBdbTable2KeyPressed

    /**
     * Import keys work only in RCV_NORMAL mode. In DP mode the references table ignores F1–F5.
     */
    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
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
     * Enables or disables every panel and the save, cancel, print and void buttons together.
     * propertyChange calls this first and then sets individual toolbar buttons, so that order must
     * be kept.
     */
    private void initPanel(boolean enabled) {

        BUtil.setEnabledPanel(jPanel2, enabled);
        BUtil.setEnabledPanel(jPanel7, enabled);
        BUtil.setEnabledPanel(jPanel4, enabled);
        BUtil.setEnabledPanel(jPanel9, enabled);
        BUtil.setEnabledPanel(jPanel3, enabled);
        BUtil.setEnabledJTabbedPane(jTabbedPane1, enabled);
        myToolbar1.setEnableCancel(enabled);
        myToolbar1.setEnablePrint(enabled);
        myToolbar1.setEnableSave(enabled);
        myToolbar1.setEnableVoid(enabled);
        rcvTrans.getDataSetMaster().getColumn("isautogen").setEditable(false);
        rcvTrans.getDataSetMaster().getColumn("iscontra").setEditable(false);

        // The receipt number can be typed only for a new receipt and only when the AUTONO_LOCK
        // registry flag is off. Otherwise it is read-only.
        if (state.getState() == BdbState.stNEW) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }

        // The import buttons and row deletion are hidden only when the form is in DP mode and the
        // master rcvtype is "DP". In every other case they show.
        boolean visible = getRcvMode() != RCV_MODE.RCV_DP || !"DP".equals(rcvTrans.getDataSetMaster().getString("rcvtype"));
        jPanel12.setVisible(visible);
        jBdbTable1.setEnableDeleteAction(visible);

        // Fills the authorization label: a new receipt entered without the AUTH right is marked as
        // being in authorization mode, and an opened receipt shows either the approver's user name
        // or that it is not yet authorized. In every other case the label is blank.
        boolean accessGranted = BAuthMgr.getDefault().getAuth(OBJID, ACS_AUTH);

        if (state.getState() == BdbState.stNEW && !accessGranted) {
            labelAuth.setText("Transaksi dalam mode Otorisasi");
        } else if (state.getState() == BdbState.stEDIT) {
            labelAuth.setText((!rcvTrans.getDataSetMaster().isNull("aprby")) ? "Transaksi sudah diotorisasi oleh " + Usr.getInstance().getUserName(rcvTrans.getDataSetMaster().getString("aprby")) : "Transaksi belum diotorisasi");
        } else {
            labelAuth.setText(" ");
        }
    }

    /**
     * Mnemonics U and B select the references tab and the payment tab, in addition to Alt+1 and
     * Alt+2.
     */
    private void initMnemonic() {
        jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_U);
        jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_B);
    }

    /**
     * Handles two properties. For "state", states 1 and 2 enable the form, and state 0 disables
     * it, enabling Edit only when a receipt number is showing. For "bpid", it offers open down
     * payments.
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            myToolbar1.setState(state);
            if (state.getState() == BdbState.stEDIT
                    || state.getState() == BdbState.stNEW) {
                initPanel(true);
                myToolbar1.setEnablePrint(true);
                if (state.getState() == BdbState.stNEW) {
                    myToolbar1.setEnableSave(true);
                    myToolbar1.setEnableVoid(false);
                    myToolbar1.setEnablePrint(false);
                } else if (state.getState() == BdbState.stEDIT) {
                    myToolbar1.setEnableSave(!rcvTrans.getDataSetMaster().getBoolean("isautogen"));
                    myToolbar1.setEnableVoid(!rcvTrans.getDataSetMaster().getBoolean("isautogen"));
                    myToolbar1.setEnablePrint(true);
                }
                myToolbar1.setEnableEdit(false);
            } else {
                initPanel(false);
                if (jdbTextField1.getText().length() > 0) {
                    myToolbar1.setEnableEdit(true);
                }
                myToolbar1.setEnablePrint(true);
            }

            boolean accessGranted = BAuthMgr.getDefault().getAuth(OBJID, ACS_AUTH);
            // The draft box can be changed only by users with the AUTH right, and only for a new
            // receipt or an opened receipt that is still a draft.
            chkIsDraft.setEnabled(accessGranted && (state.getState() == BdbState.stNEW || (state.getState() == BdbState.stEDIT && rcvTrans.getDataSetMaster().getBoolean("isDraft"))));
        } else if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("bpid")) {
            // Only for a new receipt in normal mode: loads this customer's down payments that have
            // a positive balance and paid type RCV. If any exist, the user is asked whether to add
            // them through addDefaultDP. Load errors are only logged.
            if (state.getState() == BdbState.stNEW && RCV_MODE.RCV_NORMAL.equals(rcvMode)) {
                try {
                    DP dp = BTableProvider.createTable(com.galdenix.bee.bl.DP.class);
                    // The customer id is quoted with BHelp.QuoteSingle before being put into the
                    // filter text.
                    dp.Load(String.format("bpid=%s and dpbal>0 and paidtype='RCV'", BHelp.QuoteSingle(rcvTrans.getDataSetMaster().getString("bpid"))));
                    if (dp.getDataSet().rowCount() > 0) {
                        if (UIMgr.YesNo(getResourcesUI("confdp")) == JOptionPane.YES_OPTION) {
                            rcvTrans.addDefaultDP(dp);
                        }
                    }
                } catch (Exception ex) {
                    logger.error("", ex);
                }
            }
        }
    }

    /**
     * Prints only if the toolbar's print-access check passes. Print mode 0 builds a text report
     * from the master with the two detail reports as subreports. Print mode 1 prints the Jasper
     * invoice. Any other mode prints nothing. Errors are reported under ex.siapkanreport.
     */
    private void siapkanReport() {
        if (!myToolbar1.checkPrintAccess()) {
            return;
        }
        try {
            if (myToolbar1.getPrintMode() == 0) {
                rcvTrans.initPrint();
                // Report names RCV_RPT, SPAID_RPT and RCVD_RPT are paired with template values
                // read from the registry under the same keys. Each report is bound to its own data
                // set: the master, detail 0 and detail 1.
                BTextReport btrp = new BTextReport(BDM.getDefault(), "RCV_RPT",
                        Reg.getInstance().getValueString("RCV_RPT"), rcvTrans.getDataSetMaster());

                BTextReport btrd1 = new BTextReport(BDM.getDefault(), "SPAID_RPT",
                        Reg.getInstance().getValueString("SPAID_RPT"),
                        rcvTrans.getDataSetDetail(0));

                BTextReport btrd2 = new BTextReport(BDM.getDefault(), "RCVD_RPT",
                        Reg.getInstance().getValueString("RCVD_RPT"),
                        rcvTrans.getDataSetDetail(1));

                btrp.addSubReport(btrd1);
                btrp.addSubReport(btrd2);
                btrp.process();

                // With the print dialog disabled, the text is sent straight to the printer. If the
                // autoprint config tag is true, the printer named by the "text1" tag is used
                // without asking. With the print dialog enabled, a preview is shown instead.
                if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
                    TextPrinting p = new TextPrinting(btrp.getTextString());
                    if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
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
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, this, logger);
        }
    }

    /**
     * Deletes the row at index pilih of detail 0 by walking every row. For example, pilih 2
     * removes the third row, and an index past the end removes nothing.
     */
    private void hapusRow(int pilih) {
        BigDecimal saldo = new BigDecimal(0), saldoAkhir = new BigDecimal(0);
        for (int i = 0; i < rcvTrans.getDataSetDetail(0).rowCount(); i++) {
            rcvTrans.getDataSetDetail(0).goToRow(i);
            if (i == pilih) {
                rcvTrans.getDataSetDetail(0).deleteRow();
            }
        }
    }

    /**
     * Passes the receipt date to the authorization manager, so date-based access checks apply to
     * this receipt.
     */
    public void checkDateAccess() {
        BAuthMgr.getDefault().setTransDate(rcvTrans.getDataSetMaster().getDate("rcvdate"));
    }

    /**
     * Builds the Jasper invoice: it asks for the number of empty rows, loads
     * InvoicePenerimaanPembayaran.jrxml from the Kas report path, sets a query for this rcvno,
     * compiles the report, and fills it from beans built from the in-memory master and detail data
     * sets. The viewer window does not exit the application when closed. Any error, including a
     * non-numeric row count, goes to the report error dialog.
     */
    private void printJasperInvoice() {
        try {

            // Sets the system-wide SAX parser factory to Xerces before the report XML is loaded,
            // which affects every later parser lookup in the JVM.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            StringBuilder sql = new StringBuilder();
            int emptyrow = 0;
            if (config_rowprint) {
                // Cancelling the prompt falls back to RPRINT_DEFAULT. Text that is not an integer
                // throws NumberFormatException, and the report is not shown.
                String rowPrint = JOptionPane.showInputDialog("Input baris kosong ", default_rowprint);
                if (rowPrint != null) {
                    emptyrow = Integer.parseInt(rowPrint);
                } else {
                    emptyrow = default_rowprint;
                }
            } else {
                emptyrow = default_rowprint;
            }

            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kas", null, "InvoicePenerimaanPembayaran.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            sql.append("select rcv.rcvno,rcvdate,bpname,reftypedesc,totspaidbc,totrcvamtbc,overrcvbc,spaid.refno,spaid.reftype,spaiddiscexp,spaidamt from rcv" + " join spaid on rcv.rcvno=spaid.rcvno join bp on bp.bpid=rcv.bpid "
                    + " join reftype on reftype.reftype=spaid.reftype where rcv.rcvno=").append(BHelp.QuoteSingle(rcvTrans.getDataSetMaster().getString("rcvno")));
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            System.getProperties();
            // RcvSourceFactory receives the empty-row count along with the three data sets, so the
            // padding rows come from the bean source.
            JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(RcvSourceFactory.createRcvSource(rcvTrans.getDataSetMaster(),
                    rcvTrans.getDataSetDetail(0),
                    rcvTrans.getDataSetDetail(1), emptyrow));
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);
            JasperViewer.viewReport(jasperPrint, false);

        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * Replaces every designer text with localized resources. It runs right after initComponents,
     * and setRcvMode then sets the title and header again for the mode.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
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

        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel4.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel9.TabTitle"));
    }

    @Override
    public String getResourcesUI(String key) {
        // All three lookups use FrmRcv.class as the key, so this frame shares FrmRcv's resource
        // texts.
        return l.getMessageUI(FrmRcv.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmRcv.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmRcv.class, key);
    }

    /**
     * Starts a down-payment receipt: a normal new record is created first and then turned into a
     * DP by NewDP. The type combo and row appending are locked. Going through state 0 before 1
     * makes the state change after NewDP, so propertyChange and initPanel run against the DP
     * record.
     */
    public void doNewDP() {
        doNew();
        rcvTrans.NewDP();
        jCboRcvType1.setEnabled(false);
        jBdbTable1.setEnabledAppendRow(false);
        state.setState(BdbState.stNONE);
        state.setState(BdbState.stNEW);
    }

    /**
     * Same as doNewDP(), but the DP is created for a given customer, currency, rates and source
     * reference. The customer and branch are locked as well, because they come from the caller.
     */
    public void doNewDP(String vendorid, String crcid, BigDecimal excRate, BigDecimal fisRate, String reftype, String refno) {
        doNew();
        rcvTrans.NewDP(vendorid, crcid, excRate, fisRate, reftype, refno);
        pikCust1.setEnabled(false);
        jNoteBranch1.setEnableBranch(false);
        jCboRcvType1.setEnabled(false);
        jBdbTable1.setEnabledAppendRow(false);
        state.setState(BdbState.stNONE);
        state.setState(BdbState.stNEW);
    }

    /**
     * Empties both detail tables, creates a new master row, marks it as a draft when the user
     * lacks the AUTH right, and then switches to state 1.
     */
    @Override
    public void doNew() {
        rcvTrans.emptyAllRows();
        rcvTrans.New();
        rcvTrans.getDataSetMaster().setBoolean("isdraft", !BAuthMgr.getDefault().getAuth(OBJID, ACS_AUTH));
        state.setState(BdbState.stNEW);
        jdbTextField1.requestFocus();
    }
    
    /**
     * Opens the receipt-selection dialog, limited to DP receipts in DP mode. A cancelled dialog
     * gives a null id, which OpenRcv ignores apart from moving focus.
     */
    public void doOpen() {
        DlgBayarPiutang dlg = (DlgBayarPiutang) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.RCV_DIALOG).getDialog(RcvForm.class);
        dlg.filterDP(rcvMode == RCV_MODE.RCV_DP);
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        OpenRcv(retval);
    }

    /**
     * Reloads the receipt with the given number, in the same way as OpenRcv: the state becomes 2
     * on success, and errors are only logged.
     */
    @Override
    public void doEdit(String retval) {
        if ((retval != null) && (retval.length() > 0)) {
            try {
                Rcv h = BTableProvider.createTable(com.galdenix.bee.bl.Rcv.class);
                h.LoadID(retval);

                rcvTrans.LoadID(retval);
                state.setState(BdbState.stEDIT);
            } catch (Exception ex) {
                logger.error("", ex);
            }

        }
        jdbTextField1.requestFocus();
    }

    /**
     * Edit reloads the receipt whose number is shown in the rcvno field.
     */
    public void doEdit() {
        doEdit(jdbTextField1.getText());
    }

    /**
     * Copies an existing receipt as a new one for a recurring run. It loads the source, sets rcvno
     * to the literal "AUTO" and the given date, clears the recurring and memorized flags, records
     * the recurrence number and line, and marks the transaction as new so that saving inserts it.
     * A load error is logged and the state is left unchanged.
     */
    public void doEditAsNew(String rcvNo, Date rcvDate, String recurNo,
            short recurDNo) {
        try {
            ScreenManager.setCursorThinking(this);
            rcvTrans.LoadID(rcvNo);

            rcvTrans.getDataSetMaster().setString("rcvno", "AUTO");
            rcvTrans.getDataSetMaster().setDate("rcvdate", rcvDate);

            rcvTrans.getDataSetMaster().setBoolean("isrecurring", false);
            rcvTrans.getDataSetMaster().setBoolean("ismemorized", false);
            rcvTrans.getDataSetMaster().setString("recurno", recurNo);
            rcvTrans.getDataSetMaster().setShort("recurdno", recurDNo);

            rcvTrans.setIsNew(true);
            state.setState(BdbState.stNEW);
        } catch (Exception ex) {
            logger.error("", ex);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Cancels the transaction's edits and returns to state 0. If Cancel throws, the exception is
     * dropped and the state stays as it was.
     */
    @Override
    public void doCancel() {
        try {
            ScreenManager.setCursorThinking(this);
            rcvTrans.Cancel();
            state.setState(BdbState.stNONE);
        } catch (Exception e) {
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Intentionally empty. The delete button is disabled in initComponents.
     */
    @Override
    public void doDelete() {
    }

    /**
     * Saves in three checks: Validate_Data for the form rules, validateData (which may throw), and
     * Rcv_Validate(true). A false result returns silently. After a successful save the state
     * becomes 0, DP mode publishes a PostDPEvent, and the user is offered a print. On an exception
     * the error is shown, nothing is marked saved, and no print is offered.
     */
    @Override
    public void doSave() {
        String acstype = (state.getState() == BdbState.stNEW) ? "NEW" : "UPD";
        boolean saved = false;

        try {
            if (!Validate_Data()) {
                return;
            }

            rcvTrans.validateData();
            if (rcvTrans.Rcv_Validate(true)) {
                rcvTrans.Save();
                saved = true;
                com.galdenix.bee.ui.UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                state.setState(BdbState.stNONE);
                if(RCV_MODE.RCV_DP.equals(rcvMode)){
                    EventBus.publish(new PostDPEvent(true));
                }
            }

        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
        }
        if (saved) {
            if (UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.YES_OPTION) {
                siapkanReport();
            }
        }
    }

    /**
     * Voids only when Rcv_Validate(false) passes. On success all rows are emptied and the state
     * returns to 0, so the form is left blank, and DP mode publishes a PostDPEvent. Errors show
     * the exception message.
     */
    @Override
    public void doVoid() {
        String acstype = "VOI";
        if (rcvTrans.Rcv_Validate(false)) {
            try {
                rcvTrans.Void();
                com.galdenix.bee.ui.UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
                rcvTrans.emptyAllRows();
                state.setState(BdbState.stNONE);
                if(RCV_MODE.RCV_DP.equals(rcvMode)){
                    EventBus.publish(new PostDPEvent(true));
                }
            } catch (Exception e) {
                UIMgr.showErrorDialog(e.getMessage(), e, this, logger);
            }
        }

    }

    @Override
    public void doPrint() {
        siapkanReport();
    }

    /**
     * Reloads the receipt currently in the master by its rcvno without changing the state. Errors
     * are only logged.
     */
    @Override
    public void doRefresh() {
        try {
            rcvTrans.LoadID(rcvTrans.getDataSetMaster().getString("rcvno"));
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }
    /**
     * Components created in initComponents. Code outside initComponents relies on several of them:
     * the tables, tab pane, panels, pickers, rcvno field, toolbar and labels.
     */
    private javax.swing.JButton btnAcc;
    private javax.swing.JButton btnBayar;
    private javax.swing.JButton btnDP;
    private javax.swing.JButton btnDeleteRow;
    private javax.swing.JButton btnFCN;
    private javax.swing.JButton btnPiutang;
    private javax.swing.JButton btnRetur;
    private com.borland.dbswing.JdbCheckBox chkIsDraft;
    private com.galdenix.bee.ui.myswing.JBCheckApprove jBCheckApprove1;
    private com.galdenix.lib.dbswing.JBDatePicker jBDatePicker1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable2;
    private com.galdenix.bee.ui.myswing.JCboRcvType jCboRcvType1;
    private com.galdenix.bee.ui.myswing.JCurrency jCurrency1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private com.galdenix.bee.ui.myswing.JNoteBranch jNoteBranch1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTabbedPane jTabbedPane1;
    private com.borland.dbswing.JdbCheckBox jdbCheckBox1;
    private com.borland.dbswing.JdbCheckBox jdbCheckBox2;
    private com.borland.dbswing.JdbLabel jdbLabel1;
    private com.borland.dbswing.JdbLabel jdbLabel2;
    private com.borland.dbswing.JdbLabel jdbLabel3;
    private com.borland.dbswing.JdbLabel jdbLabel4;
    private com.borland.dbswing.JdbLabel jdbLabel6;
    private com.borland.dbswing.JdbLabel jdbLabel7;
    private com.borland.dbswing.JdbLabel jdbLabel8;
    private com.borland.dbswing.JdbLabel jdbLabel9;
    private com.borland.dbswing.JdbTextField jdbTextField1;
    private com.galdenix.bee.ui.myswing.JFormLabel labelAuth;
    private com.galdenix.lib.dbswing.JBStatusbar myStatus1;
    private com.galdenix.lib.dbswing.JBToolbar myToolbar1;
    private com.galdenix.bee.ui.myswing.PikCust pikCust1;
    // End of variables declaration

    @Override
    public void interceptRecurring() {
        // Called by the recurring feature. From then on, a successful PostRecurringEvent cancels
        // this form's edit once.
        EventBus.subscribe(PostRecurringEvent.class, handler);
    }

    /**
     * Runs the normal initialization, which sets RCV_NORMAL, and then applies the requested mode.
     * RCV_DP therefore overrides the handlers and object id set during initialization.
     */
    private void init(RCV_MODE rcvMode) {
        initKasTerimaPembayaranPiutang();
        setRcvMode(rcvMode);
    }

    /**
     * Inner EventBus subscriber for the recurring flow. Events that report failure are ignored and
     * leave the subscription in place.
     */
    class PostRecuringHandler implements EventSubscriber<PostRecurringEvent> {

        @Override
        public void onEvent(PostRecurringEvent event) {
            // On success the form's edit is cancelled. Unsubscribing in finally ensures the
            // handler is removed even if the cancel throws.
            if (event.isSuccess()) {
                try {
                    doCancel();
                } finally {
                    EventBus.unsubscribe(PostRecurringEvent.class, this);
                }

            }
        }
    }

    @Override
    public void setVisible(boolean aFlag) {
        // Hiding the frame writes its current size to standard output before the normal setVisible
        // runs.
        if (!aFlag) {
            System.out.println(getSize());
        }
        super.setVisible(aFlag);
    }
}
