/*
 * Edits one payment held in a PayTrans inside an internal frame. The PayTrans has a master row and
 * two detail sets: set 0 holds the items being paid, each tagged with a reftype of PURC, PRET,
 * ACC, DP or FCN, and set 1 holds the payment methods. The constructors get or create the
 * PayTrans, then initKasPembayaranHutang wires the currency and branch handlers, builds the bound
 * controls and registers the shortcuts. After that, initExpandComponent adds the memorized and
 * recurring toolbar buttons. Toolbar commands go to the do* methods, which move the shared
 * BdbState, and propertyChange reacts to each state change by enabling or disabling panels and
 * buttons. PAY_MODE switches between the normal flavour and a down-payment flavour with its own
 * object id, titles and handlers.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.Modul;
import com.galdenix.bee.bl.Pay;
import com.galdenix.bee.bl.PayTrans;
import com.galdenix.bee.bl.Reg;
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
import com.galdenix.bee.version.BeeVersion;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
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
import com.borland.dx.sql.dataset.QueryDataSet;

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
import java.awt.event.KeyAdapter;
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
 * This frame is the PayForm that the dialog factories are asked for. It listens to its own
 * BdbState and to the master bpid column, acts as the toolbar mediator, and as
 * RecurringInterceptor subscribes a one-shot handler for recurring posts.
 */
public class FrmPayment extends JInternalFrame implements PayForm,
        PropertyChangeListener, JBToolbarMediator, ResourceGetter,
        RecurringInterceptor {

    /**
     * One logger for all instances; it is handed to the memorized and recurring actions and to
     * every error dialog so failures land in the same log.
     */
    protected static Logger logger = LoggerFactory.getLogger(FrmPayment.class);
    /**
     * setPayMode gives this object id to the toolbar in PAY_NORMAL mode. ExitForm always passes it
     * to the authorisation dialog, even when the form runs in PAY_DP mode.
     */
    public final static String OBJID = "715002";
    /**
     * setPayMode gives this object id to the toolbar in PAY_DP mode, replacing OBJID.
     */
    public final static String OBJID_DP = "715311";
    /**
     * When true, a new PayTrans is built with the NCOUNT_PAYTAX registry value and marked always
     * taxed. The toolbar also gets a different object id, and the flag is forwarded to the
     * purchase and return pickers. Only the boolean constructor sets it, before init runs, so
     * later changes have no effect on setup.
     */
    protected boolean alwaysTaxed = false;
    /**
     * Multiplied by the offsets to cascade new frames; this class only reads it, so with a count
     * of 0 every frame opens at the origin.
     */
    protected static int openFrameCount = 0;
    /**
     * Pixel step per open frame in the cascade. For example, a count of 3 places the frame at (30,
     * 30).
     */
    protected static final int xOffset = 10, yOffset = 10;
    //key
    protected KeyStroke skAltC = KeyStroke.getKeyStroke(KeyEvent.VK_C,
            KeyEvent.ALT_MASK);
    /**
     * The Alt+0 binding made in initKasPembayaranHutang re-enables the tab pane and the item panel
     * and moves focus to the item table. The Alt+C stroke above cancels the edit and empties all
     * rows.
     */
    protected KeyStroke skAlt0 = KeyStroke.getKeyStroke(KeyEvent.VK_0,
            KeyEvent.ALT_MASK);
    /**
     * Alt+1 and Alt+2 select the first and second tab. They are registered for the whole window,
     * so they work wherever focus sits inside this frame.
     */
    protected KeyStroke alt1 = KeyStroke.getKeyStroke(KeyEvent.VK_1,
            java.awt.event.KeyEvent.ALT_MASK);
    protected KeyStroke alt2 = KeyStroke.getKeyStroke(KeyEvent.VK_2,
            java.awt.event.KeyEvent.ALT_MASK);
    protected KeyStroke f1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
    protected KeyStroke f2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
    protected KeyStroke f3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
    protected KeyStroke f4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0);
    protected KeyStroke f5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
    protected KeyStroke f8 = KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0);
    /**
     * The single transaction that every bound control, handler, dialog and report in this form
     * works on. It must exist before initComponents, because the controls bind to its master and
     * detail sets there.
     */
    protected PayTrans payTrans;
    /**
     * Shared form state. propertyChange is registered for its "state" property and the toolbar
     * holds it too, so each setState call reshapes panels and buttons; the order of setState calls
     * inside a method matters.
     */
    public BdbState state = new BdbState();
    protected String crcsymbol;
    protected JasperPrint jasperPrint;
    protected JasperDesign jasperDesign;
    //CONFIG
    protected boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
    protected int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");
    /**
     * Import drop-down built by initExpandToolbar; it stays null until that method runs.
     */
    protected JPopupMenu popupImport;
    protected LocaleInstance l = LocaleInstance.getInstance();
    /**
     * A single handler instance is reused for every subscription made by interceptRecurring, and
     * it unsubscribes itself after the first successful event.
     */
    private PostRecuringHandler postRecurringHandler = new PostRecuringHandler();

    /**
     * Null until setPayMode or initMode assigns it. initKasPembayaranHutang calls
     * setPayMode(PAY_NORMAL), so every constructor leaves it at PAY_NORMAL unless the PAY_MODE
     * constructor switches it afterwards.
     */
    protected PAY_MODE payMode;

    public PayTrans getTrans() {
        return payTrans;
    }

    /**
     * Used by the constructors that take no mode. Building the form leaves payMode at PAY_NORMAL,
     * so initExpandComponent then adds the normal memorized and recurring buttons.
     */
    private void init() {
        initKasPembayaranHutang();
        initExpandComponent();
    }

    /**
     * Builds the form in PAY_NORMAL first, then stores the requested mode before
     * initExpandComponent so the extra toolbar buttons match it. Only then does setPayMode apply
     * the object id and titles, and for PAY_DP it also replaces the crc and branch handlers with
     * the DP ones.
     */
    private void initMode(PAY_MODE payMode) {
        initKasPembayaranHutang();
        this.payMode = payMode;
        initExpandComponent();
        setPayMode(payMode);

    }

    /**
     * Chooses the object id, titles, toolbar extras, table shortcuts, picker panel visibility and
     * crc/branch handlers the form uses.
     */
    public enum PAY_MODE {
        PAY_NORMAL,
        PAY_DP;
    }

    public FrmPayment() {
        super();
        init();
    }

    /**
     * Stores alwaysTaxed before init, so the taxed PayTrans and the taxed toolbar object id are
     * used during setup.
     */
    public FrmPayment(boolean b) {
        super();
        this.alwaysTaxed = b;
        init();
    }

    /**
     * Uses the supplied PayTrans, so initKasPembayaranHutang skips creating one and the
     * alwaysTaxed branch never applies to it; the handlers and controls are still attached to it.
     */
    public FrmPayment(PayTrans paytrans) {
        super();
        this.payTrans = paytrans;
        init();
    }

    /**
     * Unlike the other constructors this goes through initMode, which can end in PAY_DP.
     */
    public FrmPayment(PAY_MODE payMode) {
        super();
        initMode(payMode);
    }

    /**
     * Writes the master bpid, the column the form's bpid listener watches. Must not be called
     * before payTrans exists.
     */
    public void setVendorID(String vendorid) {
        payTrans.getDataSetMaster().setString("bpid", vendorid);
    }

    /**
     * The order of steps matters here. The PayTrans must exist before the handlers and
     * initComponents bind to it. initComponents must run before initLang, setPayMode and the label
     * updates touch the controls. initPanel(false) then leaves the form read-only until New, Open
     * or Edit changes the state.
     */
    protected void initKasPembayaranHutang() {
        // A PayTrans is created only when no constructor supplied one; a supplied one is kept as
        // is.
        if (payTrans == null) {
            if (alwaysTaxed) {
                payTrans = new PayTrans(Reg.getInstance().getValueString(
                        "NCOUNT_PAYTAX"));
                payTrans.setAlwaysTaxed(true);
            } else {
                payTrans = new PayTrans();
            }
        }
        // When the master currency changes, this handler recounts and resets both detail tables.
        // The branch handler below reuses the same list object, so editing the list affects both
        // handlers.
        CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
        crcHandler.setParent(this);
        List<BTable> list = new ArrayList<BTable>();
        list.add(payTrans.getBTableDetail(0));
        list.add(payTrans.getBTableDetail(1));
        crcHandler.setListTobeCounted(list);
        crcHandler.setListTobeReseted(list);
        ((Pay) payTrans.getBTableMaster()).setCrcHandler(crcHandler);

        // Mirrors the currency handler for branch changes, counting and resetting the same two
        // detail tables.
        BranchChangeHandlerImpl branchHandler = new BranchChangeHandlerImpl();
        branchHandler.setParent(this);
        branchHandler.setListTobeCounted(list);
        branchHandler.setListTobeReseted(list);
        ((Pay) payTrans.getBTableMaster()).setBranchHandler(branchHandler);

        // Symbol of the default currency, not of the transaction currency. It only feeds the
        // base-currency labels set further down.
        String localCrcSymbol = Crc.getInstance().getCrcSymbol(
                Crc.getInstance().getCrcID_Default());
        // Cascades the frame by the class-wide count; see xOffset.
        setLocation(xOffset * openFrameCount, yOffset * openFrameCount);

        initComponents();
        initLang();
        // Every later state change comes back through propertyChange, which enables or disables
        // panels and toolbar buttons.
        state.addPropertyChangeListener("state", this);
        //autoset combo
        payTrans.getBTableMaster().addPropertyChangeListener("bpid", this);
        // Fixes normal mode here, so the object id, title and heading are the normal ones until a
        // PAY_DP constructor switches them afterwards.
        setPayMode(PAY_MODE.PAY_NORMAL);
        myToolbar1.setState(state);
        state.setState(0);
        // Overrides the object id that setPayMode just gave the toolbar, so a taxed form checks
        // access under its own id.
        if (alwaysTaxed) {
            myToolbar1.setObjid("715004");
        } else {
            myToolbar1.setObjid("715002");
        }
        // The toolbar consults the default auth manager for its object id and calls back into this
        // mediator.
        myToolbar1.setAuthMgr(BAuthMgr.getDefault());
        myToolbar1.setMediator(this);
        // Column layout has to be set after initComponents, because the tables bound there show
        // whatever columns are visible.
        InitTable();
        // Starts read-only; propertyChange enables the panels once the state becomes 1 or 2.
        initPanel(false);
        initMnemonic();

        // Jumps to the items tab at index 0, which holds jBdbTable1.
        Action ALT1 = new AbstractAction() {

            public void actionPerformed(
                    java.awt.event.ActionEvent e) {
                jTabbedPane1.setSelectedIndex(0);
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes the key work from any focused component inside this frame.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                alt1, "Alt+1");
        getRootPane().getActionMap().put(
                "Alt+1", ALT1);

        // Jumps to the payment-method tab at index 1, which holds jBdbTable2.
        Action ALT2 = new AbstractAction() {

            public void actionPerformed(
                    java.awt.event.ActionEvent e) {
                jTabbedPane1.setSelectedIndex(1);
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                alt2, "Alt+2");
        getRootPane().getActionMap().put(
                "Alt+2", ALT2);


        // Drops pending edits, clears every row and returns to state 0. Unlike doCancel it also
        // empties the rows.
        Action skaltC = new AbstractAction() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                payTrans.Cancel();
                payTrans.emptyAllRows();
                myToolbar1.setState(state);
                state.setState(0);
            }
        };

        // Bound as WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so a focused descendant that binds the same
        // key itself handles it first.
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                skAltC, "ALT+C");
        getRootPane().getActionMap().put(
                "ALT+C", skaltC);

        // Re-enables the tab pane and item panel and focuses the item table. It works in any
        // state, even while initPanel has them disabled.
        Action skalt0 = new AbstractAction() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                BUtil.setEnabledJTabbedPane(jTabbedPane1, true);
                BUtil.setEnabledPanel(jPanel4, true);
                jBdbTable1.requestFocus();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                skAlt0, "ALT+0");
        getRootPane().getActionMap().put(
                "ALT+0", skalt0);


        myStatus1.setDataSet(payTrans.getDataSetMaster());
        // Labels the base-currency block with the default currency symbol. For example, with
        // symbol S the debt label reads the "hutang" text followed by " S. :".
        jLabel5.setText(getResourcesUI("basecrc") + " (" + localCrcSymbol
                + ")");
        jLabel7.setText(getResourcesUI("hutang") + " " + localCrcSymbol + ". :");
        jLabel10
                .setText(getResourcesUI("diskon") + " " + localCrcSymbol + ". :");
        jLabel11.setText(getResourcesUI("totalbayar") + " " + localCrcSymbol
                + ". :");
        jLabel14.setText(getResourcesUI("lebihbayar") + " "
                + localCrcSymbol + ". :");

        // The payment-type combo and its label are always hidden; paytype is still bound and is
        // read by initPanel.
        jLabel6.setVisible(false);
        jCboPayType1.setVisible(false);

        // Hides the currency label and picker whenever the MULTI_CRC registry flag is off.
        if (!Reg.getInstance().getValueBoolean("MULTI_CRC") && (!BeeVersion.getPRODUK().contains("PLAT")
                || !BeeVersion.getPRODUK().equalsIgnoreCase("BEEGOLD")
                || !BeeVersion.getPRODUK().equalsIgnoreCase("BEEMFG"))) {
            jLabel4.setVisible(false);
            jCurrency1.setVisible(false);
        }
        // Runs once during setup, so btnHutang follows isautogen of the master at that moment, not
        // of records opened later.
        checkingEnabledButton();
        // Final size is 875 by 510, narrower than the 975 preferred width set in initComponents.
        this.setSize(new Dimension(875, 510));
    }

    /**
     * Builds an import drop-down that offers the same pickers as the F1 to F5 buttons and attaches
     * it to the toolbar. The menu exists only after this method has run.
     */
    protected void initExpandToolbar() {
        popupImport = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem1"));
        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                PilihHutang();
            }
        });
        popupImport.add(menuItem);

        menuItem = new JMenuItem(getResourcesUI("menuItem2"));
        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                PilihRetur();
            }
        });
        popupImport.add(menuItem);

        // The account entry appears only when the ACC module is installed, matching btnAcc's
        // visibility.
        if (Modul.getInstance().isInstalled("ACC")) {
            menuItem = new JMenuItem(getResourcesUI("menuItem3"));
            menuItem.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    PilihAcc();
                }
            });
            popupImport.add(menuItem);
        }

        menuItem = new JMenuItem(getResourcesUI("menuItem4"));
        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                PilihDP();
            }
        });
        popupImport.add(menuItem);

        menuItem = new JMenuItem(getResourcesUI("menuItem5"));
        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                PilihFCN();
            }
        });
        popupImport.add(menuItem);

        myToolbar1.addExpandDropDownButton(
                getResourcesUI("popup"),
                new ImageIcon(
                getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/import.png")),
                popupImport);

    }

    /**
     * Reads payMode, which must already be assigned; with null, neither branch runs and only the
     * draft checkbox is added. The recurring panel caption is built from payno at this moment,
     * before any record is loaded.
     */
    protected void initExpandComponent() {
        if (PAY_MODE.PAY_NORMAL.equals(payMode)) {
            // The memorized action gets payTrans in two argument positions and is tagged MODE_PAY;
            // the DP branch uses MODE_PAY_DP.
            MemorizedUtil.createToolbarButton(myToolbar1, new MemorizedAction(this, logger, MemorizedEnum.MODE_PAY, state, payTrans, payTrans));
            RecurringUtil.createToolbarButton(
                    myToolbar1,
                    new RecurringAction(this, logger, state, payTrans, new PanelRecurring(
                    "Rekuring Pembayaran#" + payTrans.getDataSetMaster().getString("payno")), this));
        } else if (PAY_MODE.PAY_DP.equals(payMode)) {
            MemorizedUtil.createToolbarButton(myToolbar1, new MemorizedAction(this, logger, MemorizedEnum.MODE_PAY_DP, state, payTrans, payTrans));
            RecurringUtil.createToolbarButton(
                    myToolbar1,
                    new RecurringAction(this, logger, state, payTrans, new PanelRecurring(
                    "Rekuring Pembayaran Uang Muka#" + payTrans.getDataSetMaster().getString("payno")), this));
        }
        // Alt+D toggles the draft flag. The checkbox is bound to the master isdraft column in
        // initComponents and shown on the toolbar rather than in a panel.
        chkIsDraft.setMnemonic(KeyEvent.VK_D);
        myToolbar1.addExpandComponent(chkIsDraft);
    }

    protected void checkingEnabledButton() {
        btnHutang.setVisible(!payTrans.getDataSetMaster().getBoolean("isautogen"));
        btnAcc.setVisible(Modul.getInstance().isInstalled("ACC"));
    }

    /**
     * Every item column is first made visible. UIMgr.setDataSetDetailTrans then runs, so the
     * column settings that follow override whatever it applies.
     */
    protected void InitTable() {
        for (int i = 0; i < payTrans.getDataSetDetail(0).getColumnCount(); i++) {
            payTrans.getDataSetDetail(0).getColumn(i).setVisible(1);
        }
        UIMgr.setDataSetDetailTrans(payTrans.getDataSetDetail(0));
        payTrans.getDataSetDetail(0).getColumn("payno").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("ppaidno").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("ppaidno").setWidth(2);
        payTrans.getDataSetDetail(0).getColumn("reftype").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("reftypedesc").setWidth(12);
        payTrans.getDataSetDetail(0).getColumn("refno").setWidth(10);
        // refno comes only from the pickers, so it is read-only in the grid.
        payTrans.getDataSetDetail(0).getColumn("refno").setEditable(false);
        payTrans.getDataSetDetail(0).getColumn("ppaiddiscexp").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("ppaiddiscexp").setWidth(7);
        payTrans.getDataSetDetail(0).getColumn("ppaiddiscamt").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("ppaiddiscamt").setWidth(10);
        // The discount amount and netto are display-only; the user edits ppaidamt.
        payTrans.getDataSetDetail(0).getColumn("ppaiddiscamt").setEditable(false);
        payTrans.getDataSetDetail(0).getColumn("ppaidamt").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("netto").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("netto").setEditable(false);
        payTrans.getDataSetDetail(0).getColumn("ppaidnote").setWidth(20);
        payTrans.getDataSetDetail(0).getColumn("crcid").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("crcid").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("crcid").setEditable(false);
        // The currency column gets a combo editor but stays read-only; item currency is set by the
        // pickers.
        payTrans.getDataSetDetail(0).getColumn("crcid").setItemEditor(new BCellEditor(new JCboCrc()));
        payTrans.getDataSetDetail(0).getColumn("excrate").setVisible(1);
        payTrans.getDataSetDetail(0).getColumn("excrate").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("excrate").setEditable(false);
        payTrans.getDataSetDetail(0).getColumn("fisrate").setVisible(0);

        // Department and project columns are shown with picker editors so each item row can carry
        // its own dept and prj.
        payTrans.getDataSetDetail(0).getColumn("deptid").setVisible(1);
        payTrans.getDataSetDetail(0).getColumn("deptid").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("deptid").setItemEditor(new BCellEditor(new SPikDept()));

        payTrans.getDataSetDetail(0).getColumn("prjid").setVisible(1);
        payTrans.getDataSetDetail(0).getColumn("prjid").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("prjid").setItemEditor(new BCellEditor(new SPikPrj()));
        // Every payment-method column is made read-only first, and paydamt alone is reopened
        // further down. The other fields change only through DlgPayd in updatepayd.
        for (int i = 0; i < payTrans.getDataSetDetail(1).getColumnCount(); i++) {
            payTrans.getDataSetDetail(1).getColumn(i).setVisible(1);
            payTrans.getDataSetDetail(1).getColumn(i).setEditable(false);
        }
        UIMgr.setDataSetDetailTrans(payTrans.getDataSetDetail(1));
        payTrans.getDataSetDetail(1).getColumn("payno").setVisible(0);
        payTrans.getDataSetDetail(1).getColumn("paydno").setWidth(2);
        payTrans.getDataSetDetail(1).getColumn("crcid").setVisible(0);
        payTrans.getDataSetDetail(1).getColumn("cashid").setVisible(0);
        payTrans.getDataSetDetail(1).getColumn("cashdesc").setWidth(10);
        payTrans.getDataSetDetail(1).getColumn("paydmtd").setWidth(10);
        payTrans.getDataSetDetail(1).getColumn("excrate").setVisible(0);
        payTrans.getDataSetDetail(1).getColumn("paydamt").setWidth(10);
        payTrans.getDataSetDetail(1).getColumn("paydamt").setEditable(true);
        payTrans.getDataSetDetail(1).getColumn("paydnote").setWidth(10);
        payTrans.getDataSetDetail(1).getColumn("refno").setVisible(0);
        payTrans.getDataSetDetail(1).getColumn("cbgid").setWidth(10);
        // This later visibility call is the one that takes effect for crcid, and the same applies
        // to excrate below.
        payTrans.getDataSetDetail(1).getColumn("crcid").setVisible(1);
        payTrans.getDataSetDetail(1).getColumn("crcid").setWidth(10);
        payTrans.getDataSetDetail(1).getColumn("crcid").setItemEditor(new BCellEditor(new JCboCrc()));
        payTrans.getDataSetDetail(1).getColumn("excrate").setVisible(1);
        payTrans.getDataSetDetail(1).getColumn("excrate").setWidth(10);
        payTrans.getDataSetDetail(1).getColumn("fisrate").setVisible(0);

        payTrans.getDataSetDetail(1).getColumn("crcid").setEditable(false);
    }

    /**
     * Loads InvoicePembayaran.jrxml from the Kas report path and sets a query joining pay, ppaid,
     * bp and reftype for the current payno. It then compiles the report and fills it from a bean
     * collection. That collection is built from the in-memory master and detail sets plus emptyrow
     * padding rows, and the result opens in the viewer. Any failure goes to the report error
     * dialog.
     */
    protected void printJasperInvoice() {
        try {
            // Setting this system property affects the whole JVM, so every later SAXParserFactory
            // lookup in the process picks the Xerces implementation.
            System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            StringBuilder sql = new StringBuilder();
            int emptyrow;
            // Cancelling the input dialog returns null and falls back to RPRINT_DEFAULT. A
            // non-numeric entry such as "abc" throws NumberFormatException and lands in the catch
            // below.
            if (config_rowprint) {
                String rowPrint = JOptionPane.showInputDialog("Input baris kosong ", Integer.valueOf(default_rowprint));
                if (rowPrint != null) {
                    emptyrow = Integer.parseInt(rowPrint);
                } else {
                    emptyrow = default_rowprint;
                }
            } else {
                emptyrow = default_rowprint;
            }
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kas", null, "InvoicePembayaran.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // The payno value goes through BHelp.QuoteSingle before it is appended to the
            // statement.
            sql.append("select pay.payno,paydate,bpname,totppaidbc,totpayamtbc,overpaybc,reftypedesc,ppaid.refno,ppaid.reftype,ppaiddiscexp,ppaidamt from pay join ppaid on pay.payno=ppaid.payno join bp on bp.bpid=pay.bpid join reftype on reftype.reftype=ppaid.reftype where pay.payno=").append(BHelp.QuoteSingle(payTrans.getDataSetMaster().getString("payno")));
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // The report receives the image file path under the parameter name "image".
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            System.getProperties();
            JasperReport pathM = null;
            JasperDesign DpathM = null;
            // The fill data comes from this bean source built from the three data sets, so unsaved
            // edits on screen appear on the printout.
            JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(PaySourceFactory.createPaySource(payTrans.getDataSetMaster(), payTrans.getDataSetDetail(0), payTrans.getDataSetDetail(1), emptyrow));
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * Runs on every state change: true for states 1 and 2, false otherwise. The isautogen and
     * iscontra columns are locked on every call whatever the flag is.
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

        // The payment number can be typed only while creating (state 1) and only when AUTONO_LOCK
        // is off. In every other state it is locked.
        if (state.getState() == 1) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }

        // In PAY_DP mode with paytype "DP", the picker panel is hidden and row deletion in the
        // item table is turned off. Any other paytype, or PAY_NORMAL, shows them.
        boolean visible = getPayMode() != PAY_MODE.PAY_DP || !"DP".equals(payTrans.getDataSetMaster().getString("paytype"));
        jPanel12.setVisible(visible);
        jBdbTable1.setEnableDeleteAction(visible);
    }

    /**
     * Alt+U and Alt+B select the two tabs, in addition to the Alt+1 and Alt+2 bindings.
     */
    protected void initMnemonic() {
        jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_U);
        jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_B);
    }

    /**
     * Stops silently without print access. Print mode 0 builds a text report: the PAY_RPT template
     * from the registry covers the master, with PPAID_RPT and PAYD_RPT as subreports for the two
     * detail sets. Print mode 1 hands off to printJasperInvoice.
     */
    protected void siapkanReport() {
        if (!myToolbar1.checkPrintAccess()) {
            return;
        }

        try {
            if (myToolbar1.getPrintMode() == 0) {
                new QueryDataSet();
                // Called before the text reports are built from the master and detail sets.
                payTrans.initPrint();

                BTextReport btrp = new BTextReport(BDM
                        .getDefault(), "PAY_RPT", Reg.getInstance()
                        .getValueString("PAY_RPT"), payTrans.getDataSetMaster());
                BTextReport btrd1 = new BTextReport(BDM
                        .getDefault(), "PPAID_RPT", Reg.getInstance()
                        .getValueString("PPAID_RPT"), payTrans.getDataSetDetail(0));
                BTextReport btrd2 = new BTextReport(BDM
                        .getDefault(), "PAYD_RPT", Reg.getInstance()
                        .getValueString("PAYD_RPT"), payTrans.getDataSetDetail(1));

                btrp.addSubReport(btrd1);
                btrp.addSubReport(btrd2);
                btrp.process();
                // With PRNTDLG_ENABLED off, the text is sent to a printer. When the autoprint
                // config tag reads "true", the printer named by the text1 tag is used without a
                // dialog. With PRNTDLG_ENABLED on, a preview opens instead.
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
     * Walks every item row and deletes the one at index pilih. A negative or too-large index
     * deletes nothing, and only one row is ever removed.
     */
    protected void hapusRow(int pilih) {
        for (int i = 0; i < payTrans.getDataSetDetail(0).rowCount(); i++) {
            payTrans.getDataSetDetail(0).goToRow(i);
            if (i == pilih) {
                payTrans.getDataSetDetail(0).deleteRow();
            }
        }
    }

    //--Program-->> Open form
    public void OpenPayment(String retval) {
        // A null or empty id, such as a cancelled picker, loads nothing but still moves focus to
        // the payment number field. Load errors are shown in a dialog and the state stays as it
        // was.
        if (retval != null && retval.length() > 0) {
            try {
                Pay h = (Pay) BTableProvider.createTable(Pay.class);
                h.LoadID(retval);
                payTrans.LoadID(retval);
                // Moving to state 2 makes propertyChange enable the panels and offer save and void
                // unless the record is isautogen.
                state.setState(2);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, this, logger);
            }
        }
        jdbTextField1.requestFocus();
    }

    //--Program-->> Validasi Pembayaran
    protected boolean Validate_Data() {
        // Checks run in order and stop at the first failure with a dialog: overpay below zero, a
        // missing or empty crcid, then a lone item row with a zero ppaidamt. For example, overpay
        // -100 fails at the first test even if crcid is also empty.
        boolean retval = true;
        if (payTrans.getDataSetMaster().getBigDecimal("overpay").compareTo(BigDecimal.ZERO) < 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.overpay"), this);
            return false;
        } else if (payTrans.getDataSetMaster().isNull("crcid") || payTrans.getDataSetMaster().getString("crcid").length() < 1) {
            UIMgr.showErrorDialog(
                    getResourcesUI("ex.crcidisnull"),
                    this);
            return false;
        } else if (payTrans.getDataSetDetail().getRowCount() == 1 && payTrans.getDataSetDetail().getBigDecimal("ppaidamt").compareTo(BigDecimal.ZERO) == 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.emptyamt"));
            return false;
        }
        return retval;
    }

    //--Program->> Buka Dialog Purc
    protected void PilihHutang() {
        // Needs a vendor; with an empty bpid only a message is shown. The picker is filtered by
        // vendor, currency, branch and the alwaysTaxed flag. Each row ticked in "pilih" that is
        // not a draft becomes an item row with reftype PURC, amount "sisa" and the master exchange
        // rate.
        DlgPurc dlg;
        String retval;
        boolean sama = false;
        String purcnoSama = null;
        if (payTrans.getDataSetMaster().getString("bpid").length() > 0) {

            dlg = (DlgPurc) AbstractDialogFactoryMgr.getFactory(
                    DialogFactoryType.PURC_DIALOG).getDialog(PayForm.class);
            if (dlg == null) {
                return;
            }
            dlg.setVendorID(payTrans.getDataSetMaster().getString("bpid"));
            dlg.setFilterCrc(payTrans.getDataSetMaster().getString("crcid"));
            dlg.setFilterBranch(payTrans.getDataSetMaster().getString("branchid"));
            dlg.setXT(alwaysTaxed);
            dlg.setVisible(true);
            retval = dlg.getSelectedID();
            if (retval != null) {
                DataSet dsPilih = dlg.getDataset();
                // Counts accepted rows so the first one fills the current item row and each later
                // one opens a new row. For example, three ticked purchases fill the current row
                // and then add rows 2 and 3.
                int masuk = 0;
                for (int i = 0; i < dsPilih.getRowCount(); i++) {
                    dsPilih.goToRow(i);
                    sama = false;
                    if (dsPilih.getBoolean("pilih") && !dsPilih.getBoolean("isdraft")) {
                        masuk++;
                        // A row in another currency triggers one message per row and is not
                        // copied. It still raises masuk, so the next matching row opens a new row
                        // instead of filling the current one.
                        if (dsPilih.getString("crcid").equalsIgnoreCase(payTrans.getDataSetMaster().getString("crcid"))) {
                                if (masuk > 1) {
                                    // After New, ppaidno is set to the row count, e.g. 2 for the
                                    // second row; payno is copied from the master so the row
                                    // belongs to this payment.
                                    payTrans.getDetail(0).New();
                                    payTrans.getDataSetDetail(0).setString(
                                            "payno",
                                            payTrans.getMaster().getString("payno"));
                                    payTrans.getDataSetDetail(0).setShort("ppaidno",
                                            (short) payTrans.getDataSetDetail(0).getRowCount());
                                }
                                payTrans.getDataSetDetail(0).setString("reftype",
                                        "PURC");
                                payTrans.getDataSetDetail(0).setString("refno",
                                        dsPilih.getString("purcno"));
                                payTrans.getDataSetDetail(0).setString("crcid",
                                        dsPilih.getString("crcid"));
                                payTrans.getDataSetDetail(0).setBigDecimal(
                                        "excrate",
                                        payTrans.getDataSetMaster().getBigDecimal("excrate"));
                                payTrans.getDataSetDetail(0).setBigDecimal(
                                        "ppaidamt",
                                        dsPilih.getBigDecimal("sisa"));
                                payTrans.getDataSetDetail(0).setString("reftype",
                                        "PURC");
                                payTrans.getDataSetDetail(0).setString(
                                        "ppaidnote",
                                        "Pembelian "
                                        + dsPilih.getString("purcno"));
                                // The vendor picker is locked once items tied to this vendor
                                // exist.
                                pikVendor1.setEnabled(false);
                        } else {
                            UIMgr.showMessageDialog(getResourcesUI("ex.crc"),
                                    this);
                        }
                    }
                }
            }
        } else {
            UIMgr.showMessageDialog(getResourcesUI("ex.vendor"), this);
        }
    }

    //--Program-->> Pilih Retur Pembelian
    protected void PilihRetur() {
        // Only a single return is taken, and it fills the current item row with reftype PRET and
        // the negated return subtotal so that it lowers the total paid. For example, a subtotal of
        // 250 is stored as ppaidamt -250.
        DlgPRet dlg;
        String retval;
        if (payTrans.getDataSetMaster().getString("bpid").length() > 0) {
            dlg = (DlgPRet) AbstractDialogFactoryMgr.getFactory(
                    DialogFactoryType.PRET_DIALOG).getDialog(PayForm.class);
            if (dlg == null) {
                return;
            }
            dlg.setCustID(payTrans.getDataSetMaster().getString("bpid"));
            dlg.setXT(alwaysTaxed);
            dlg.setVisible(true);
            retval = dlg.getSelectedID();
            if (retval != null) {
                // Returns in another currency than the master are refused with a message and
                // nothing is written.
                if (dlg.getCrcID().equalsIgnoreCase(payTrans.getDataSetMaster().getString("crcid"))) {
                    payTrans.getDataSetDetail(0).setString("reftype", "PRET");
                    payTrans.getDataSetDetail(0).setString("refno", retval);
                    payTrans.getDataSetDetail(0).setBigDecimal("ppaidamt",
                            dlg.getSubTotal().negate());
                    payTrans.getDataSetDetail(0).setString("reftype", "PRET");
                    payTrans.getDataSetDetail(0).setString("crcid",
                            dlg.getCrcID());
                    payTrans.getDataSetDetail(0).setBigDecimal(
                            "excrate",
                            payTrans.getDataSetMaster()
                            .getBigDecimal("excrate"));
                    payTrans.getDataSetDetail(0).setString("ppaidnote",
                            "Retur " + retval);
                    pikVendor1.setEnabled(false);
                } else {
                    UIMgr.showMessageDialog(getResourcesUI("ex.crc"), this);
                }
            }
        } else {
            UIMgr.showMessageDialog(getResourcesUI("ex.vendor"), this);
        }

    }

    protected void PilihAcc() {
        // Needs no vendor. An account that fails UIMgr.CheckingAcc2 is ignored without a message.
        // An accepted account fills the current row with amount zero for the user to type, the
        // account name as note, and the master currency and rate.
        AbstractAccDialog dlg = DialogFactoryUtil.getAccDialog(PayForm.class);
        if (dlg == null) {
            return;
        }
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        if (retval != null) {
            if (UIMgr.CheckingAcc2(retval)) {
                payTrans.getDataSetDetail(0).setString("reftype", "ACC");
                payTrans.getDataSetDetail(0).setString("refno", retval);
                payTrans.getDataSetDetail(0).setBigDecimal("ppaidamt",
                        BigDecimal.ZERO);
                payTrans.getDataSetDetail(0).setString("reftype", "ACC");
                payTrans.getDataSetDetail(0).setString("ppaidnote",
                        AccList.getInstance().getAccName(retval));
                payTrans.getDataSetDetail(0).setString("crcid",
                        payTrans.getDataSetMaster().getString("crcid"));
                payTrans.getDataSetDetail(0).setBigDecimal(
                        "excrate",
                        payTrans.getDataSetMaster()
                        .getBigDecimal("excrate"));
            }
        }
    }

    protected void PilihDP() {
        // Unlike the purchase and return pickers, this proceeds without a vendor and simply skips
        // the vendor filter. It always filters by the master currency, and doLoad must run before
        // the dialog is shown.
        DlgDownPayment dlg = (DlgDownPayment) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.DP_DIALOG).getDialog(PayForm.class);

        if (dlg == null) {
            return;
        }
        if (payTrans.getDataSetMaster().getString("bpid").length() > 0) {
            dlg.filterBPID(payTrans.getDataSetMaster().getString("bpid"));
        }
        dlg.filterCrcID(payTrans.getDataSetMaster().getString("crcid"));
        dlg.doLoad();
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        if (retval != null) {
            // The selected object is the picker's view, whose boolean "check" column marks the
            // chosen down payments.
            DataSetView dsv = (DataSetView) dlg.getSelectedObject();
            DataRow locateRow = new DataRow(dsv, "check");
            locateRow.setBoolean("check", true);
            // locate the first checked row, then walk through the next ones
            if (dsv.locate(locateRow, 32)) {
                // The first checked down payment fills the current item row: refno is its dpid and
                // ppaidamt is the negated dpbal.
                DataSet ds = payTrans.getDataSetDetail(0);
                ds.setString("reftype", "DP");
                ds.setString("refno", "" + dsv.getLong("dpid"));
                ds.setBigDecimal("ppaidamt", dsv.getBigDecimal("dpbal").negate());
                ds.setString("crcid", dsv.getString("crcid"));
                ds.setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
                ds.setString("ppaidnote", "Uang Muka#" + dsv.getLong("dpid"));
                // Each further checked row adds an item row. For example, balances 100, 50 and 20
                // give rows with -100, -50 and -20.
                while (dsv.locate(locateRow, 2)) {
                    // insertRow(false) places the new row after the current one and makes it
                    // current, so the setters below fill it.
                    ds.insertRow(false);
                    ds.setString("reftype", "DP");
                    ds.setString("refno", "" + dsv.getLong("dpid"));
                    ds.setBigDecimal("ppaidamt", dsv.getBigDecimal("dpbal").negate());
                    ds.setString("crcid", dsv.getString("crcid"));
                    ds.setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
                    ds.setString("ppaidnote", "Uang Muka#" + dsv.getLong("dpid"));
                }
                pikVendor1.setEnabled(false);
                jBdbTable1.requestFocus();
                // Leaves the cursor on the last added row.
                ds.last();
            }
        }

    }

    protected void PilihFCN() {
        // Sends the chosen FCN's vendor and contra flag to PayTrans.validateFCN before anything is
        // written. If validation throws, an error dialog appears and the row stays untouched.
        DlgFCN dlg = (DlgFCN) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.FCN_DIALOG).getDialog(PayForm.class);
        if (payTrans.getDataSetMaster().getString("bpid").length() > 0) {
            dlg.setBPID(payTrans.getDataSetMaster().getString("bpid"));
        }
        dlg.Load();
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        String id = dlg.getBPID();
        boolean iscontra = dlg.isContra();
        if (retval != null) {
            try {
                if (dlg.getCrcID().equalsIgnoreCase(payTrans.getDataSetMaster().getString("crcid"))) {
                    payTrans.validateFCN(id, iscontra);
                    payTrans.getDataSetDetail(0).setString("reftype", "FCN");
                    payTrans.getDataSetDetail(0).setString("refno", retval);
                    BigDecimal temp = dlg.getAmount();
                    // Positive amounts are negated, e.g. 400 becomes -400; an amount that is
                    // already negative, such as -400, is kept.
                    if (temp.signum() >= 0) {
                        temp = temp.multiply(BigDecimal.valueOf(-1L));
                    }
                    payTrans.getDataSetDetail(0).setBigDecimal("ppaidamt", temp);
                    payTrans.getDataSetDetail(0).setString("crcid", dlg.getCrcID());
                    payTrans.getDataSetDetail(0).setBigDecimal(
                            "excrate",
                            payTrans.getDataSetMaster()
                            .getBigDecimal("excrate"));
                    payTrans.getDataSetDetail(0).setString("ppaidnote",
                            "FCN " + retval);
                    pikVendor1.setEnabled(false);
                } else {
                    UIMgr.showMessageDialog(getResourcesUI("ex.crc"),
                            this);
                }
            } catch (Exception ex) {
                UIMgr.showErrorDialog("", ex, this, logger);
            }
        }
    }

    //--Program-->> Update Pembayaran
    protected void updatepayd(boolean b) {
        // With b false, a new payment-method row is built from the dialog; with b true, the
        // current row is edited. The dialog receives a DataRow filled from the current row and the
        // overpaybc value so far.
        DataRow dr = new DataRow(payTrans.getDataSetDetail(1));
        payTrans.getDataSetDetail(1).getDataRow(dr);
        DlgPayd dlgPayd = DlgPayd.getInstance();
        dlgPayd.setDataset(dr, b, payTrans.getDataSetMaster().getBigDecimal("overpaybc"));
        dlgPayd.setCustID(pikVendor1.getKeyValue());
        dlgPayd.setVisible(true);
        if (dlgPayd.getSelectedID() != null) {
            dr = dlgPayd.getDataset();
            // A new row's paydno is the row count plus one, e.g. 3 when two rows exist. A row in
            // the master currency takes the master rate; any other currency takes the current rate
            // from Crc.
            if (!b) {
                DataRow newrow = dr;
                newrow.setString("payno", payTrans.getDataSetMaster().getString("payno"));
                newrow.setShort("paydno", (short) (payTrans.getDataSetDetail(1).getRowCount() + 1));
                if (payTrans.getDataSetMaster().getString("crcid").equalsIgnoreCase(dr.getString("crcid"))) {
                    newrow.setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
                } else {
                    newrow.setBigDecimal("excrate", Crc.getInstance().getExcRate(dr.getString("crcid")));
                }
                payTrans.getDataSetDetail(1).addRow(newrow);
            } else {
                // When editing, text fields are overwritten only if the dialog returned a
                // non-empty value, so a blanked field keeps its old text. paydamt is always
                // copied.
                if (dr.getString("refno").length() > 0) {
                    payTrans.getDataSetDetail(1).setString("refno",
                            dr.getString("refno"));
                }
                if (dr.getString("paydnote").length() > 0) {
                    payTrans.getDataSetDetail(1).setString("paydnote",
                            dr.getString("paydnote"));
                }
                if (dr.getString("cashid").length() > 0) {
                    payTrans.getDataSetDetail(1).setString("cashid",
                            dr.getString("cashid"));
                }
                if (dr.getString("cbgid").length() > 0) {
                    payTrans.getDataSetDetail(1).setString("cbgid",
                            dr.getString("cbgid"));
                }
                if (dr.getString("paydmtd").length() > 0) {
                    payTrans.getDataSetDetail(1).setString("paydmtd",
                            dr.getString("paydmtd"));
                }
                payTrans.getDataSetDetail(1).setBigDecimal("paydamt",
                        dr.getBigDecimal("paydamt"));
            }
        }
    }

    /**
     * Rows are emptied before New so no details from the previous record survive, and state 1 then
     * enables entry.
     */
    public void newTrans() {
        payTrans.emptyAllRows();
        payTrans.New();
        state.setState(1);
        jdbTextField1.requestFocus();
    }

    public PAY_MODE getPayMode() {
        return payMode;
    }

    /**
     * Only the PAY_DP branch installs the DP handlers; switching back to PAY_NORMAL leaves them in
     * place.
     */
    public void setPayMode(PAY_MODE payMode) {
        this.payMode = payMode;
        if (getPayMode() == PAY_MODE.PAY_NORMAL) {
            myToolbar1.setObjid(OBJID);
            setTitle(getResourcesUI("title"));
            jLabel20.setText(getResourcesUI("jLabel20.text"));
        } else if (getPayMode() == PAY_MODE.PAY_DP) {
            myToolbar1.setObjid(OBJID_DP);
            setTitle(getResourcesUI("title2"));
            jLabel20.setText(getResourcesUI("jLabel20.text2"));
            initDPMode();
        }
    }

    /**
     * Both detail tables are still recounted on a currency change, but only the payment-method
     * table is reset, while the item table just has ppaidamt zeroed. The branch handler follows
     * the same pattern, and both replace the handlers set in initKasPembayaranHutang.
     */
    protected void initDPMode() {
        DPCrcChangeHandlerImpl crcHandler = new DPCrcChangeHandlerImpl();
        crcHandler.setParent(this);
        List<BTable> listcrc = new ArrayList<BTable>();
        listcrc.add(payTrans.getBTableDetail(0));
        listcrc.add(payTrans.getBTableDetail(1));
        crcHandler.setListTobeCounted(listcrc);
        List<BTable> listcrc2 = new ArrayList<BTable>();
        listcrc2.add(payTrans.getBTableDetail(1));
        crcHandler.setListTobeReseted(listcrc2);
        crcHandler.setTableToZeroReset(payTrans.getBTableDetail(0));
        crcHandler.setColumnToZeroReset("ppaidamt");
        ((Pay) payTrans.getBTableMaster()).setCrcHandler(crcHandler);

        DPBranchChangeHandlerImpl branchHandler = new DPBranchChangeHandlerImpl();
        branchHandler.setParent(this);
        List<BTable> listbranch = new ArrayList<BTable>();
        listbranch.add(payTrans.getBTableDetail(0));
        listbranch.add(payTrans.getBTableDetail(1));
        branchHandler.setListTobeCounted(listbranch);
        List<BTable> listbranch2 = new ArrayList<BTable>();
        listbranch2.add(payTrans.getBTableDetail(1));
        branchHandler.setListTobeReseted(listbranch2);
        branchHandler.setTableToZeroReset(payTrans.getBTableDetail(0));
        branchHandler.setColumnToZeroReset("ppaidamt");
        ((Pay) payTrans.getBTableMaster()).setBranchHandler(branchHandler);
    }

    /**
     * Must run after payTrans exists, because nearly every control binds to its master or detail
     * sets here. The literal texts set in this method are replaced by initLang.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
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

        // The draft checkbox is not placed in any panel here; initExpandComponent adds it to the
        // toolbar.
        chkIsDraft.setBackground(new Color(204, 204, 204));
        chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        chkIsDraft.setColumnName("isdraft");
        chkIsDraft.setDataSet(payTrans.getDataSetMaster());
        chkIsDraft.setFont(new Font("Dialog", 1, 11));
        chkIsDraft.setMargin(new Insets(0, 0, 0, 0));
        chkIsDraft.setOpaque(false);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Pembayaran");
        setPreferredSize(new Dimension(975, 510));
        // Only closing is handled. ExitForm sets the default close operation while the closing
        // event is delivered, and the frame applies that operation right after, which decides
        // whether it is disposed.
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

        myStatus1.setDataSet(payTrans.getDataSetMaster());

        // Delete and refresh buttons start disabled; print-mode choice is on, and its value
        // selects the text or Jasper path in siapkanReport.
        myToolbar1.setEnableChoosePrintMode(true);
        myToolbar1.setEnableDelete(false);
        myToolbar1.setEnableRefresh(false);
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
            // Delete is disabled above, so this event does nothing.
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

        jPanel8.setBackground(new Color(204, 204, 204));
        jPanel8.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        jPanel2.setBackground(new Color(204, 204, 204));
        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("No.Pembayaran:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Vendor:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Tanggal:");

        // The payment number field; its text decides in propertyChange whether Edit is offered and
        // is what doEdit loads.
        jdbTextField1.setColumnName("payno");
        jdbTextField1.setDataSet(payTrans.getDataSetMaster());
        jdbTextField1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBDatePicker1.setBackground(Color.white);
        jBDatePicker1.setColumnName("paydate");
        jBDatePicker1.setDataSet(payTrans.getDataSetMaster());
        jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Mata Uang:");

        jCurrency1.setBackground(new Color(204, 204, 204));
        jCurrency1.setDataSet(payTrans.getDataSetMaster());
        jCurrency1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Tipe:");

        // paytype is bound even though setup hides the combo, because initPanel reads the column.
        jCboPayType1.setColumnName("paytype");
        jCboPayType1.setDataSet(payTrans.getDataSetMaster());
        jCboPayType1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikVendor1.setBackground(new Color(204, 204, 204));
        // Vendor picker bound to bpid; a change here is what triggers the down-payment prompt in
        // propertyChange.
        pikVendor1.setColumnName("bpid");
        pikVendor1.setDataSet(payTrans.getDataSetMaster());
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING).add(jLabel3).add(jLabel1).add(jLabel6)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, jCboPayType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(109, 109, 109).add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING).add(jLabel4).add(jLabel2)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING, false).add(jPanel2Layout.createSequentialGroup().add(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(118, 118, 118)).add(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel1).add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel2).add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel4).add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel3)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jCboPayType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel6))));
        jPanel2Layout.linkSize(new Component[] {jBDatePicker1, jCboPayType1, jdbTextField1}, GroupLayout.VERTICAL);

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setFont(new Font("Dialog", 1, 11));
        // When the tab pane gains focus it hands focus on to the table in the visible tab.
        jTabbedPane1.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jTabbedPane1FocusGained(evt);
            }
        });

        // Item table bound to detail set 0. Its F-key shortcuts go through jBdbTable1KeyPressed.
        jBdbTable1.setDataSet(payTrans.getDataSetDetail(0));
        jBdbTable1.setPopupMenuEnabled(false);
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });

        jScrollPane2.setViewportView(jBdbTable1);

        // Holds the five picker buttons; initPanel hides the whole panel for DP-type payments in
        // PAY_DP mode.
        jPanel12.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        btnHutang.setFont(new Font("Dialog", 1, 11));
        btnHutang.setText("F1-Pilih Hutang");
        btnHutang.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnHutangActionPerformed(evt);
            }
        });

        jPanel12.add(btnHutang);

        btnRetur.setFont(new Font("Dialog", 1, 11));
        btnRetur.setText("F2-Pilih Retur");
        btnRetur.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnReturActionPerformed(evt);
            }
        });

        jPanel12.add(btnRetur);

        btnAcc.setFont(new Font("Dialog", 1, 11));
        btnAcc.setText("F3-Pilih Akun");
        btnAcc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAccActionPerformed(evt);
            }
        });

        jPanel12.add(btnAcc);

        btnDP.setFont(new Font("Dialog", 1, 11));
        btnDP.setText("F4-Pilih D.P.");
        btnDP.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDPActionPerformed(evt);
            }
        });

        jPanel12.add(btnDP);

        btnFCN.setFont(new Font("Dialog", 1, 11));
        btnFCN.setText("F5-Pilih FCN");
        btnFCN.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnFCNActionPerformed(evt);
            }
        });

        jPanel12.add(btnFCN);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel12, GroupLayout.DEFAULT_SIZE, 910, Short.MAX_VALUE).add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 910, Short.MAX_VALUE));
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel5Layout.createSequentialGroup().add(jScrollPane2, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // Tab titles here are replaced by resource texts in initLang.
        jTabbedPane1.addTab("Untuk Bayar", jPanel4);

        jPanel11.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 0));

        btnBayar.setFont(new Font("Dialog", 1, 11));
        btnBayar.setText("F1-Cara Bayar");
        btnBayar.setMargin(new Insets(2, 2, 2, 2));
        btnBayar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBayarActionPerformed(evt);
            }
        });

        jPanel11.add(btnBayar);

        btnDeleteRow.setFont(new Font("Dialog", 1, 11));
        btnDeleteRow.setText("F8-Hapus Baris");
        btnDeleteRow.setMargin(new Insets(2, 2, 2, 2));
        btnDeleteRow.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteRowActionPerformed(evt);
            }
        });

        jPanel11.add(btnDeleteRow);

        // Payment-method table bound to detail set 1. F1 adds a row, F7 edits the current one, F8
        // deletes it, and F3 returns to the items tab.
        jBdbTable2.setDataSet(payTrans.getDataSetDetail(1));
        jBdbTable2.setPopupMenuEnabled(false);
        jBdbTable2.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable2KeyPressed(evt);
            }
        });

        jScrollPane3.setViewportView(jBdbTable2);

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(jPanel9Layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 910, Short.MAX_VALUE).add(jPanel11, GroupLayout.DEFAULT_SIZE, 910, Short.MAX_VALUE));
        jPanel9Layout.setVerticalGroup(jPanel9Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup().add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        jTabbedPane1.addTab("Cara Pembayaran", jPanel9);

        jPanel3.setOpaque(false);
        // One control edits both the master branchid and paynote.
        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("paynote");
        jNoteBranch1.setDataSet(payTrans.getDataSetMaster());
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        jdbCheckBox1.setBackground(new Color(204, 204, 204));
        jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox1.setText("Contra");
        jdbCheckBox1.setColumnName("iscontra");
        jdbCheckBox1.setDataSet(payTrans.getDataSetMaster());
        // Contra and auto flags are display-only; they are also locked at column level in
        // initPanel.
        jdbCheckBox1.setEnabled(false);
        jdbCheckBox1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbCheckBox1.setMargin(new Insets(0, 0, 0, 0));
        jPanel1.add(jdbCheckBox1);

        jdbCheckBox2.setBackground(new Color(204, 204, 204));
        jdbCheckBox2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox2.setText("Auto");
        jdbCheckBox2.setColumnName("isautogen");
        jdbCheckBox2.setDataSet(payTrans.getDataSetMaster());
        jdbCheckBox2.setEnabled(false);
        jdbCheckBox2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbCheckBox2.setMargin(new Insets(0, 0, 0, 0));
        jPanel1.add(jdbCheckBox2);

        jPanel7.setBorder(BorderFactory.createEtchedBorder());
        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Total Hutang yg Dibayar:");

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setText("Total Diskon Pembayaran:");

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setText("Total Bayar:");

        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("jdbLabel1");
        // Totals panel: these labels show master total columns in the transaction currency, and
        // the BC labels further down show the base-currency totals.
        jdbLabel1.setColumnName("totppaid");
        jdbLabel1.setDataSet(payTrans.getDataSetMaster());
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);

        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("jdbLabel2");
        jdbLabel2.setColumnName("totpaydisc");
        jdbLabel2.setDataSet(payTrans.getDataSetMaster());
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);

        jdbLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel3.setText("jdbLabel3");
        jdbLabel3.setColumnName("totpayamt");
        jdbLabel3.setDataSet(payTrans.getDataSetMaster());
        jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbLabel3.setHorizontalTextPosition(SwingConstants.RIGHT);

        jdbLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel5.setText("jdbLabel2");
        jdbLabel5.setColumnName("totnetto");
        jdbLabel5.setDataSet(payTrans.getDataSetMaster());
        jdbLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbLabel5.setHorizontalTextPosition(SwingConstants.RIGHT);

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Dalam Base Currency (BC):");

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Total Hutang yg Dibayar (BC):");

        jdbLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel6.setText("jdbLabel6");
        jdbLabel6.setColumnName("totppaidbc");
        jdbLabel6.setDataSet(payTrans.getDataSetMaster());
        jdbLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setText("Total Diskon Pembayaran (BC):");

        jdbLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel7.setText("jdbLabel7");
        jdbLabel7.setColumnName("totpaydiscbc");
        jdbLabel7.setDataSet(payTrans.getDataSetMaster());
        jdbLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Total Bayar (BC):");

        jdbLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel8.setText("jdbLabel8");
        jdbLabel8.setColumnName("totpayamtbc");
        jdbLabel8.setDataSet(payTrans.getDataSetMaster());
        jdbLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel14.setText("Lebih Bayar (BC):");

        jdbLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel9.setText("jdbLabel9");
        jdbLabel9.setColumnName("overpaybc");
        jdbLabel9.setDataSet(payTrans.getDataSetMaster());
        jdbLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup().addContainerGap().add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING).add(jLabel10).add(jLabel7).add(jLabel5).add(jLabel9).add(jLabel8)).addPreferredGap(LayoutStyle.RELATED).add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING, false).add(jdbLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jdbLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.TRAILING, jdbLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jSeparator1, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE).add(jdbLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jdbLabel1, GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE)).add(22, 22, 22).add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING).add(jLabel12).add(jLabel11).add(jLabel14)).addPreferredGap(LayoutStyle.RELATED).add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jdbLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jdbLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jdbLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel7Layout.createSequentialGroup().add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel7Layout.createSequentialGroup().add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel8).add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel9).add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jdbLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel12).add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).add(11, 11, 11).add(jLabel5).addPreferredGap(LayoutStyle.RELATED).add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel7).add(jdbLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel11).add(jdbLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel7Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel10).add(jdbLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel14).add(jdbLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(23, 23, 23)).add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING).add(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(jPanel8Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel8Layout.createSequentialGroup().addContainerGap().add(jPanel8Layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jTabbedPane1).add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        jPanel8Layout.setVerticalGroup(jPanel8Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel8Layout.createSequentialGroup().add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jTabbedPane1).addPreferredGap(LayoutStyle.RELATED).add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("PEMBAYARAN");
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(myToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.TRAILING, myStatus1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(0, 0, Short.MAX_VALUE).add(jLabel20)).add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(myToolbar1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel20).addPreferredGap(LayoutStyle.RELATED).add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(myStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        pack();
    }//GEN-END:initComponents

    /**
     * The picker buttons call the same methods as the F1 to F5 keys in the item table, but the
     * buttons work in every mode.
     */
    private void btnFCNActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnFCNActionPerformed
    {//GEN-HEADEREND:event_btnFCNActionPerformed
        PilihFCN();
    }//GEN-LAST:event_btnFCNActionPerformed

    private void btnDPActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnDPActionPerformed
    {//GEN-HEADEREND:event_btnDPActionPerformed
        PilihDP();
    }//GEN-LAST:event_btnDPActionPerformed

    private void btnAccActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnAccActionPerformed
    {//GEN-HEADEREND:event_btnAccActionPerformed
        PilihAcc();
    }//GEN-LAST:event_btnAccActionPerformed

    private void btnReturActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnReturActionPerformed
    {//GEN-HEADEREND:event_btnReturActionPerformed
        PilihRetur();
    }//GEN-LAST:event_btnReturActionPerformed

    private void btnHutangActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnHutangActionPerformed
    {//GEN-HEADEREND:event_btnHutangActionPerformed
        PilihHutang();
    }//GEN-LAST:event_btnHutangActionPerformed

    /**
     * Delegates closing to ExitForm, which may keep the frame open.
     */
    private void formInternalFrameClosing(InternalFrameEvent evt)//GEN-FIRST:event_formInternalFrameClosing
    {//GEN-HEADEREND:event_formInternalFrameClosing
        ExitForm();
    }//GEN-LAST:event_formInternalFrameClosing

    /**
     * Asks only when item rows exist and the state is 1 or 2; otherwise the frame disposes. Yes
     * requires authorisation against OBJID with NEW or UPD and the payment date before saving, No
     * disposes, and Cancel keeps the frame open. With payTrans null nothing changes.
     */
    protected void ExitForm() {
        if (payTrans != null) {
            if (payTrans.getDataSetDetail().getRowCount() > 0 && (state.getState() == 1 || state.getState() == 2)) {
                int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
                if (option == JOptionPane.YES_OPTION) {
                    setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                    // State 1 maps to NEW access and state 2 to UPD access for the authorisation
                    // check.
                    String acstype = state.getState() == 1 ? "NEW" : "UPD";
                    DlgAuth dlgAuth = DlgAuth.getInstance();
                    dlgAuth.showAuth(
                            l.getMessageUI(null, "obj.edit"),
                            OBJID, acstype,
                            payTrans.getDataSetMaster().getDate("paydate"));
                    // If the authorisation dialog returns nothing, the method leaves without
                    // saving and the frame stays open.
                    if (dlgAuth.getSelectedID() == null) {
                        return;
                    }
                    // The frame is disposed only when the save succeeded and state returned to 0.
                    doSave();
                    if (state.getState() == 0) {
                        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                    }
                } else if (option == JOptionPane.NO_OPTION) {
                    setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                } else if (option == JOptionPane.CANCEL_OPTION) {
                    // DO_NOTHING_ON_CLOSE stays set for later close attempts until a No answer or
                    // an empty form sets DISPOSE again.
                    setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                }
            } else {
                setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
            }
        }
    }

    private void myToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    /**
     * The shortcuts apply only in PAY_NORMAL; in PAY_DP the keys pass through, matching the hidden
     * picker panel. F8 deletes the current item row directly, without confirmation.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed

        if (getPayMode() == PAY_MODE.PAY_NORMAL && evt.getKeyCode() == KeyEvent.VK_F1) {
            PilihHutang();
        } else if (getPayMode() == PAY_MODE.PAY_NORMAL && evt.getKeyCode() == KeyEvent.VK_F2) {
            PilihRetur();
        } else if (getPayMode() == PAY_MODE.PAY_NORMAL && evt.getKeyCode() == KeyEvent.VK_F3) {
            PilihAcc();
        } else if (getPayMode() == PAY_MODE.PAY_NORMAL && evt.getKeyCode() == KeyEvent.VK_F4) {
            PilihDP();
        } else if (getPayMode() == PAY_MODE.PAY_NORMAL && evt.getKeyCode() == KeyEvent.VK_F5) {
            PilihFCN();
        } else if (getPayMode() == PAY_MODE.PAY_NORMAL && evt.getKeyCode() == KeyEvent.VK_F8) {
            // Deletes whichever item row is current, with no check on how many rows remain.
            payTrans.getDataSetDetail(0).deleteRow();
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void btnBayarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnBayarActionPerformed
        updatepayd(false);
    }//GEN-LAST:event_btnBayarActionPerformed

    /**
     * Deletes the current payment-method row with no confirmation, like F8 in that table.
     */
    private void btnDeleteRowActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteRowActionPerformed
        payTrans.getDataSetDetail(1).deleteRow();
    }//GEN-LAST:event_btnDeleteRowActionPerformed

    /**
     * F1 adds a payment method through DlgPayd, F7 edits the current one through the same dialog,
     * F8 deletes it, and F3 returns to the items tab.
     */
    private void jBdbTable2KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            updatepayd(false);
        } else if (evt.getKeyCode() == KeyEvent.VK_F3) {
            jTabbedPane1.setSelectedIndex(0);
        } else if (evt.getKeyCode() == KeyEvent.VK_F8) {
            payTrans.getDataSetDetail(1).deleteRow();
        } else if (evt.getKeyCode() == KeyEvent.VK_F7) {
            updatepayd(true);
        }
    }

    private void jTabbedPane1FocusGained(FocusEvent evt) {
        // tab 0 holds jBdbTable1, tab 1 holds jBdbTable2
        if (jTabbedPane1.getSelectedIndex() == 1) {
            jBdbTable2.requestFocus();
        } else {
            jBdbTable1.requestFocus();
        }
    }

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
     * New follows the mode: PAY_DP creates through NewDP, which also locks the type combo and row
     * appending.
     */
    private void myToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        if (getPayMode() == PAY_MODE.PAY_NORMAL) {
            doNew();
        } else if (getPayMode() == PAY_MODE.PAY_DP) {
            doNewDP();
        }
    }

    /**
     * Handles two properties: the form's own state, which drives panels and toolbar, and the
     * master bpid, which may offer open down payments.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            myToolbar1.setState(state);
            // 1 = insert, 2 = view/edit master
            if (state.getState() == 2 || state.getState() == 1) {
                // Ubah tampilan komponen
                initPanel(true);
                // A new record can be saved but not voided or printed. A loaded record can be
                // printed, and can be saved or voided only when it is not isautogen. Edit stays
                // off in both cases.
                if (state.getState() == 1) {
                    myToolbar1.setEnableSave(true);
                    myToolbar1.setEnableVoid(false);
                    myToolbar1.setEnablePrint(false);
                } else if (state.getState() == 2) {
                    myToolbar1.setEnableSave(!payTrans.getDataSetMaster().getBoolean("isautogen"));
                    myToolbar1.setEnableVoid(!payTrans.getDataSetMaster().getBoolean("isautogen"));
                    myToolbar1.setEnablePrint(true);
                }
                myToolbar1.setEnableEdit(false);
            } else {
                initPanel(false);
                // In the idle state, Edit is offered only when a payment number is shown, e.g.
                // after a save leaves payno in the field.
                if (jdbTextField1.getText().length() > 0) {
                    myToolbar1.setEnableEdit(true);
                }
                myToolbar1.setEnablePrint(true);
            }
            // Draft can be toggled on a new record, or on a loaded one only while it is still a
            // draft.
            chkIsDraft.setEnabled(state.getState() == 1 || (state.getState() == 2 && payTrans.getDataSetMaster().getBoolean("isDraft")));
        } else if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("bpid")) {
            // Applies only while creating a normal payment. If the vendor has down payments with
            // dpbal above zero and paidtype PAY, the user is asked whether PayTrans.addDefaultDP
            // should add them. Load errors are only logged.
            if (state.getState() == 1 && PAY_MODE.PAY_NORMAL.equals(payMode)) {
                try {
                    DP dp = (DP) BTableProvider.createTable(DP.class);
                    dp.Load(String.format("bpid=%s and dpbal>0 and paidtype='PAY'", BHelp.QuoteSingle(payTrans.getDataSetMaster().getString("bpid"))));
                    if (dp.getDataSet().rowCount() > 0) {
                        if (UIMgr.YesNo(getResourcesUI("confdp")) == JOptionPane.YES_OPTION) {
                            payTrans.addDefaultDP(dp);
                            jBdbTable1.requestFocus();
                        }
                    }
                } catch (Exception ex) {
                    logger.error("", ex);
                }
            }
        }
    }

    /**
     * Gives the auth manager the payment date so later access checks use the transaction date.
     */
    public void checkDateAccess() {
        BAuthMgr.getDefault().setTransDate(payTrans.getDataSetMaster().getDate("paydate"));
    }

    /**
     * Routes through the shared BdbState, so propertyChange runs as for toolbar actions.
     */
    public void setTransState(int state) {
        this.state.setState(state);
    }

    public void doNew() {
        newTrans();
    }

    /**
     * doNew leaves state 1, then NewDP fills the master. Setting state to 0 and back to 1 makes
     * the state listener see a fresh change to 1 after NewDP, so panels and toolbar are applied
     * again.
     */
    public void doNewDP() {
        doNew();
        payTrans.NewDP();
        jCboPayType1.setEnabled(false);
        jBdbTable1.setEnabledAppendRow(false);
        // This toggle re-runs propertyChange; the same pair appears in the overload below.
        state.setState(0);
        state.setState(1);
    }

    /**
     * Starts a DP payment pre-filled from the caller's vendor, currency, rates and reference. The
     * vendor picker and the branch are locked, so these values cannot be changed on screen.
     */
    public void doNewDP(String vendorid, String crcid, BigDecimal excRate, BigDecimal fisRate, String reftype, String refno) {
        doNew();
        payTrans.NewDP(vendorid, crcid, excRate, fisRate, reftype, refno);
        pikVendor1.setEnabled(false);
        jNoteBranch1.setEnableBranch(false);
        jCboPayType1.setEnabled(false);
        jBdbTable1.setEnabledAppendRow(false);
        state.setState(0);
        state.setState(1);
    }

    /**
     * The payment picker is limited to DP payments only in PAY_DP mode. A cancelled picker gives
     * null, which OpenPayment ignores.
     */
    public void doOpen() {
        DlgBayarHutang dlg = (DlgBayarHutang) AbstractDialogFactoryMgr.getFactory(
                DialogFactoryType.PAY_DIALOG).getDialog(PayForm.class);
        dlg.filterDP(getPayMode() == PAY_MODE.PAY_DP);
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        OpenPayment(retval);
    }

    /**
     * Loads like OpenPayment, but failures show an error dialog, and the cursor is reset in
     * finally even when the id is loaded successfully.
     */
    public void doEdit(String retval) {
        if (retval != null && retval.length() > 0) {
            try {
                Pay h = (Pay) BTableProvider.createTable(Pay.class);
                h.LoadID(retval);
                payTrans.LoadID(retval);
                state.setState(2);
                jdbTextField1.requestFocus();
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, this, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    /**
     * Reloads whatever payment number the field currently shows.
     */
    public void doEdit() {
        doEdit(jdbTextField1.getText());
    }

    /**
     * Loads an existing payment and turns it into a new one. payno becomes "AUTO", the date is
     * replaced, the recurring and memorized flags are cleared, recurno and recurdno record the
     * link, and PayTrans is flagged new through setIsNew before state 1. Errors are only logged.
     */
    public void doEditAsNew(String payNo, Date payDate, String recurNo, short recurDNo) {
        try {
            ScreenManager.setCursorThinking(this);
            payTrans.LoadID(payNo);
            payTrans.getDataSetMaster().setString("payno", "AUTO");
            payTrans.getDataSetMaster().setDate("paydate", payDate);
            payTrans.getDataSetMaster().setBoolean("isrecurring", false);
            payTrans.getDataSetMaster().setBoolean("ismemorized", false);
            payTrans.getDataSetMaster().setString("recurno", recurNo);
            payTrans.getDataSetMaster().setShort("recurdno", recurDNo);
            payTrans.setIsNew(true);
            state.setState(1);
        } catch (Exception ex) {
            logger.error("", ex);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Form checks run first (Validate_Data), then PayTrans.validateData and Pay_Validate(true),
     * and Save runs only if all pass. In PAY_DP mode a PostDPEvent is published on the EventBus
     * after saving.
     */
    public void doSave() {
        boolean saved = false;
        try {
            if (!Validate_Data()) {
                return;
            } else {
                ScreenManager.setCursorThinking(this);
                payTrans.validateData();
                if (payTrans.Pay_Validate(true)) {
                    payTrans.Save();
                    saved = true;
                    UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                    // State 0 disables the panels, and the saved payno stays on screen, so Edit
                    // and Print are offered.
                    state.setState(0);
                    if (PAY_MODE.PAY_DP.equals(payMode)) {
                        EventBus.publish(new PostDPEvent(true));
                    }
                }
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
        // The print question comes after the finally block, so the cursor is already normal and
        // the question is asked only when the save succeeded.
        if (saved) {
            if (UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.YES_OPTION) {
                siapkanReport();
            }
        }
    }

    /**
     * Drops pending changes and returns to state 0, but unlike the Alt+C binding it keeps the rows
     * on screen.
     */
    public void doCancel() {
        try {
            ScreenManager.setCursorThinking(this);
            payTrans.Cancel();
            state.setState(0);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.cancel"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Delete is disabled on the toolbar in initComponents, so this has nothing to do.
     */
    public void doDelete() {
    }

    /**
     * Nothing happens unless Pay_Validate(false) passes. After Void, the rows are emptied, state
     * returns to 0, and in PAY_DP mode a PostDPEvent is published.
     */
    public void doVoid() {
        if (payTrans.Pay_Validate(false)) {
            try {
                ScreenManager.setCursorThinking(this);
                payTrans.Void();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
                payTrans.emptyAllRows();
                state.setState(0);
                if (PAY_MODE.PAY_DP.equals(payMode)) {
                    EventBus.publish(new PostDPEvent(true));
                }
            } catch (Exception e) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, this, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    public void doPrint() {
        siapkanReport();
    }

    /**
     * Reloads using the payno currently in the master, which drops any unsaved edits; the state is
     * not changed.
     */
    public void doRefresh() {
        try {
            ScreenManager.setCursorThinking(this);
            payTrans.LoadID(payTrans.getDataSetMaster().getString("payno"));
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Replaces the literal texts from initComponents with resource strings. It always sets the
     * normal title and heading, and setPayMode afterwards overwrites them for PAY_DP.
     */
    protected void initLang() {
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

        // Tab titles are set by index, so this depends on the items tab being added first.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel4.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel9.TabTitle"));
    }

    /**
     * Lookups are keyed by the runtime class, so for a subclass the subclass is passed.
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
     * Subscribes the shared handler every time it is called; the handler removes itself after one
     * successful event.
     */
    public void interceptRecurring() {
        EventBus.subscribe(PostRecurringEvent.class, postRecurringHandler);
    }

    public javax.swing.JInternalFrame getFormComponent() {
        return this;
    }

    private class PostRecuringHandler implements EventSubscriber<PostRecurringEvent> {

        /**
         * Only a successful post cancels the pending edit. The unsubscribe is in finally so it
         * happens even if doCancel throws, and failed events leave the subscription in place.
         */
        public void onEvent(PostRecurringEvent event) {
            if (event.isSuccess()) {
                try {
                    doCancel();
                } finally {
                    EventBus.unsubscribe(PostRecurringEvent.class, this);
                }
            }
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    protected JButton btnAcc;
    private JButton btnBayar;
    protected JButton btnDP;
    private JButton btnDeleteRow;
    protected JButton btnFCN;
    protected JButton btnHutang;
    protected JButton btnRetur;
    /**
     * Bound to the master isdraft column; propertyChange decides when it is editable.
     */
    private JdbCheckBox chkIsDraft;
    private JBDatePicker jBDatePicker1;
    /**
     * Item table bound to detail set 0; subclasses can reach it.
     */
    protected JBdbTable jBdbTable1;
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
    /**
     * Picker button panel, shown or hidden by initPanel according to mode and paytype.
     */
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
    /**
     * Tab 0 holds the items and tab 1 the payment methods; several shortcuts select these indexes
     * directly.
     */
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
     * Payment number field; editable only in state 1 with AUTONO_LOCK off.
     */
    private JdbTextField jdbTextField1;
    private JBStatusbar myStatus1;
    private JBToolbar myToolbar1;
    /**
     * Vendor picker, locked once any picker adds rows and by the six-argument doNewDP.
     */
    protected PikVendor pikVendor1;
    // End of variables declaration//GEN-END:variables
}
