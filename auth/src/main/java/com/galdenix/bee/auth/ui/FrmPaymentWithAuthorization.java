/*
 * Runs a Swing internal frame where a vendor payment is entered, opened, edited, saved, voided and
 * printed. The payment is a PayTransCustom with one master row and two detail tables: detail 0
 * holds the items being paid (purchases, returns, accounts, down payments, FCN) and detail 1 holds
 * the means of payment. Every constructor goes through init() into initKasPembayaranHutang, which
 * creates or adopts the transaction, installs currency and branch change handlers, builds the
 * components bound to its datasets and then sets up tables, panels and shortcuts. A shared
 * BdbState drives the screen: each state change reaches propertyChange, which enables panels and
 * toolbar buttons through initPanel. The "AUTH" access right on OBJID decides whether new entries
 * start as drafts and what the authorization label shows, and closing with unsaved rows asks for
 * authorization through DlgAuth before saving.
 */
package com.galdenix.bee.auth.ui;

import com.galdenix.bee.auth.bl.PayTransCustom;
import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.DP;
import com.galdenix.bee.bl.Modul;
import com.galdenix.bee.bl.Pay;
import com.galdenix.bee.bl.PayTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Usr;
import com.galdenix.bee.bl.rptsource.PaySourceFactory;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.DlgBayarHutang;
import com.galdenix.bee.ui.DlgDownPayment;
import com.galdenix.bee.ui.DlgFCN;
import com.galdenix.bee.ui.DlgPRet;
import com.galdenix.bee.ui.DlgPayd;
import com.galdenix.bee.ui.DlgPurc;
import com.galdenix.bee.ui.FrmPayment;
import com.galdenix.bee.ui.PanelRecurring;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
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
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.listener.PostDPEvent;
import com.galdenix.bee.ui.listener.PostRecurringEvent;
import com.galdenix.bee.ui.myswing.BranchChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.CrcChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.DPBranchChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.DPCrcChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.JBCheckApprove;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboPayType;
import com.galdenix.bee.ui.myswing.JCurrency;
import com.galdenix.bee.ui.myswing.JFormLabel;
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
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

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
 * Implements PayForm, and dialogs are requested from the factories with PayForm.class. As
 * JBToolbarMediator it is handed to the toolbar through setMediator(this). As
 * PropertyChangeListener it receives the "state" changes of the BdbState and the "bpid" changes of
 * the master table. RecurringInterceptor lets a recurring run subscribe the inner handler through
 * interceptRecurring.
 */
public class FrmPaymentWithAuthorization extends JInternalFrame implements
        PayForm, PropertyChangeListener, JBToolbarMediator, ResourceGetter,
        RecurringInterceptor {

    /**
     * Static logger shared by all instances and passed to the error dialogs, the memorized action
     * and the recurring action.
     */
    protected static Logger logger = LoggerFactory
            .getLogger(FrmPayment.class);

    /**
     * Returns the payTrans field, which is either the transaction created in
     * initKasPembayaranHutang or the one passed to the PayTransCustom constructor.
     */
    @Override
    public PayTrans getTrans() {
        return payTrans;
    }

    /**
     * OBJID is the object id the toolbar uses in normal mode and the id every BAuthMgr "AUTH"
     * check in this class is made against, DP mode included. OBJID_DP replaces it on the toolbar
     * only, in setPayMode for PAY_DP.
     */
    public static final String OBJID = "715002";
    public static final String OBJID_DP = "715311";

    /**
     * Set only by the boolean constructor, before init runs. When true, the transaction is built
     * with the NCOUNT_PAYTAX registry value, the toolbar gets its own object id, and the purchase
     * and return dialogs receive it through setXT.
     */
    protected boolean alwaysTaxed = false;
    /**
     * Multiplied by the 10-pixel offsets to place the frame when it is built. With a count of 3
     * the frame opens at (30, 30). This class only reads the count.
     */
    protected static int openFrameCount = 0;
    protected static final int xOffset = 10, yOffset = 10;
    /**
     * Alt+C, Alt+0, Alt+1 and Alt+2 are bound to root-pane actions in initKasPembayaranHutang. The
     * F-key shortcuts of the two tables are matched by key code inside the key listeners instead.
     */
    protected KeyStroke skAltC = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK);
    protected KeyStroke skAlt0 = KeyStroke.getKeyStroke(KeyEvent.VK_0, KeyEvent.ALT_MASK);
    protected KeyStroke alt1 = KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.ALT_MASK);
    protected KeyStroke alt2 = KeyStroke.getKeyStroke(KeyEvent.VK_2, KeyEvent.ALT_MASK);
    protected KeyStroke f1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
    protected KeyStroke f2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
    protected KeyStroke f3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
    protected KeyStroke f4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0);
    protected KeyStroke f5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
    protected KeyStroke f8 = KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0);
    /**
     * The one transaction every bound component reads and writes. It must exist before
     * initComponents runs, because the components are bound to its master and detail datasets
     * there.
     */
    protected PayTransCustom payTrans;
    /**
     * Edit state shared with the toolbar. This frame listens to its "state" property, so every
     * setState call can reach propertyChange and re-enable or disable the screen.
     */
    public BdbState state = new BdbState();
    protected String crcsymbol;
    protected JasperPrint jasperPrint;
    protected JasperDesign jasperDesign;
    /**
     * Both registry values are read once, when the frame is built. printJasperInvoice uses them to
     * decide whether to ask for the number of blank rows and what default to offer.
     */
    protected boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
    protected int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");
    /**
     * Import popup filled by initExpandToolbar with the same Pilih* actions as the buttons.
     */
    protected JPopupMenu popupImport;
    protected LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Subscriber added to the EventBus by interceptRecurring. It removes itself after a successful
     * recurring post.
     */
    private PostRecuringHandler handler = new PostRecuringHandler();

    /**
     * Access code passed with OBJID to BAuthMgr.getAuth. It decides the initial draft flag, the
     * authorization label and whether the draft box is enabled.
     */
    private static final String ACS_AUTH = "AUTH";

    /**
     * Chosen through setPayMode. It selects the toolbar object id, the title, the currency and
     * branch handlers, which table shortcuts work and what a toolbar New does.
     */
    protected FrmPayment.PAY_MODE payMode;
    protected JButton btnAcc;
    private JButton btnBayar;
    protected JButton btnDP;
    private JButton btnDeleteRow;
    protected JButton btnFCN;
    protected JButton btnHutang;
    protected JButton btnRetur;
    private JdbCheckBox chkIsDraft;
    private JBCheckApprove jBCheckApprove1;
    private JBDatePicker jBDatePicker1;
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
    private JdbTextField jdbTextField1;
    /**
     * Its text is set by initPanel from the state and the master aprby column.
     */
    private JFormLabel labelAuth;
    private JBStatusbar myStatus1;
    private JBToolbar myToolbar1;
    protected PikVendor pikVendor1;
    // End of variables declaration//GEN-END:variables

    public FrmPaymentWithAuthorization() {
        // Leaves alwaysTaxed false, so initKasPembayaranHutang creates a plain PayTransCustom.
        init();
    }

    /**
     * Writes the vendor id into the master row of the current transaction. The frame must be fully
     * built first, since payTrans is assigned during init.
     */
    public void setVendorID(String vendorID) {
        payTrans.getDataSetMaster().setString("bpid", vendorID);
    }

    public FrmPaymentWithAuthorization(boolean alwaysTaxed) {
        // The flag is stored before init because initKasPembayaranHutang reads it when it creates
        // the transaction and picks the toolbar id.
        this.alwaysTaxed = alwaysTaxed;
        init();
    }

    public FrmPaymentWithAuthorization(PayTransCustom paytrans) {
        // init(paytrans) stores the given transaction first, so the null check in
        // initKasPembayaranHutang keeps it and binds the screen to it.
        init(paytrans);
    }

    public FrmPaymentWithAuthorization(FrmPayment.PAY_MODE payMode) {
        // The frame is first built in PAY_NORMAL. setPayMode is then called with the requested
        // mode, and for PAY_DP it swaps in the down-payment handlers.
        init(payMode);
    }

    /**
     * Builds the whole frame. The order is fixed: create the transaction, install the handlers,
     * build the components bound to it, translate them, register listeners, set the mode and
     * state, then configure tables, panels and shortcuts. Steps that touch components must come
     * after initComponents.
     */
    protected void initKasPembayaranHutang() {
        // A transaction supplied through the constructor is kept. A new one is created only when
        // none was given, with the tax counter key when alwaysTaxed is set.
        if (payTrans == null) {
            if (alwaysTaxed) {
                payTrans = new PayTransCustom(Reg.getInstance().getValueString("NCOUNT_PAYTAX"));
                payTrans.setAlwaysTaxed(true);
            } else {
                payTrans = new PayTransCustom();
            }
        }

        //set handler crc
        CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
        crcHandler.setParent(this);
        //tobe counted
        List<BTable> list = new ArrayList<BTable>();
        list.add(payTrans.getBTableDetail(0));
        list.add(payTrans.getBTableDetail(1));
        crcHandler.setListTobeCounted(list);
        //tobe reseted
        crcHandler.setListTobeReseted(list);

        ((Pay) payTrans.getBTableMaster()).setCrcHandler(crcHandler);
        
        //set branch change handler
        BranchChangeHandlerImpl branchHandler = new BranchChangeHandlerImpl();
        branchHandler.setParent(this);
        //tobe counted
        branchHandler.setListTobeCounted(list);
        //tobe reseted
        branchHandler.setListTobeReseted(list);
        ((Pay) payTrans.getBTableMaster()).setBranchHandler(branchHandler);

        // Symbol of the default currency, appended to the base-currency labels near the end of
        // this method.
        String localCrcSymbol = Crc.getInstance().getCrcSymbol(Crc.getInstance().getCrcID_Default());
        this.setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
        // initComponents binds every field to payTrans datasets and fixes Indonesian texts.
        // initLang then overwrites those texts from the resource bundle, so it has to follow.
        initComponents();
        initLang();
        // Registered before the setState call below so that the stNONE state can reach
        // propertyChange, which disables the panels and sets the toolbar buttons.
        state.addPropertyChangeListener("state", this);
        // Vendor changes on the master reach propertyChange, where a new normal payment offers to
        // add the vendor's open down payments.
        payTrans.getBTableMaster().addPropertyChangeListener("bpid", this);
        // Sets the normal-mode object id, title and heading. The alwaysTaxed block below runs
        // afterwards, so its object id is the one that remains.
        this.setPayMode(FrmPayment.PAY_MODE.PAY_NORMAL);
        myToolbar1.setState(state);
        // Must run after initComponents because it adds chkIsDraft to the toolbar, and after
        // payTrans exists because the recurring panel title uses the current payno.
        initExpandComponent();
        state.setState(BdbState.stNONE);
        // Overrides the object id that setPayMode just set, giving the taxed variant its own
        // toolbar id.
        if (alwaysTaxed) {
            myToolbar1.setObjid("715004");
        } else {
            myToolbar1.setObjid(OBJID);
        }
        myToolbar1.setAuthMgr(BAuthMgr.getDefault());
        myToolbar1.setMediator(this);
        // Column layout of both detail tables, followed by initPanel(false) so the fresh frame
        // starts read-only until New, Open or Edit.
        InitTable();
        initPanel(false);
        initMnemonic();
        // Alt+1 and Alt+2 use the WHEN_IN_FOCUSED_WINDOW map, so they switch tabs wherever focus
        // is inside the frame.
        Action ALT1 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                jTabbedPane1.setSelectedIndex(0);
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(alt1, "Alt+1");
        this.getRootPane().getActionMap().put("Alt+1", ALT1);

        Action ALT2 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                jTabbedPane1.setSelectedIndex(1);
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(alt2, "Alt+2");
        this.getRootPane().getActionMap().put("Alt+2", ALT2);

        // Alt+C discards the transaction without asking: it cancels, empties all rows and returns
        // to stNONE. It is bound in the ancestor-of-focused-component map.
        Action skaltC = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                payTrans.Cancel();
                payTrans.emptyAllRows();
                myToolbar1.setState(state);
                state.setState(BdbState.stNONE);
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAltC, "ALT+C");
        this.getRootPane().getActionMap().put("ALT+C", skaltC);

        // Alt+0 re-enables the tab pane and the first tab panel and focuses the item table,
        // whatever the current state.
        Action skalt0 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                BUtil.setEnabledJTabbedPane(jTabbedPane1, true);
                BUtil.setEnabledPanel(jPanel4, true);
                jBdbTable1.requestFocus();
            }
        };
        this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAlt0, "ALT+0");
        this.getRootPane().getActionMap().put("ALT+0", skalt0);

        myStatus1.setDataSet(payTrans.getDataSetMaster());
        // These overwrite the texts initLang just set and add the default currency symbol. With
        // symbol X, the total-paid label reads "<totalbayar text> X. :".
        jLabel5.setText(getResourcesUI("basecrc") + " (" + localCrcSymbol + ")");
        jLabel7.setText(getResourcesUI("hutang") + " " + localCrcSymbol + ". :");
        jLabel10.setText(getResourcesUI("diskon") + " " + localCrcSymbol + ". :");
        jLabel11.setText(getResourcesUI("totalbayar") + " " + localCrcSymbol + ". :");
        jLabel14.setText(getResourcesUI("lebihbayar") + " " + localCrcSymbol + ". :");
        // The payment type label and combo stay hidden in this frame. The type is still bound to
        // paytype and is set by NewDP.
        jLabel6.setVisible(false);
        jCboPayType1.setVisible(false);
        // The currency selector is shown only when the MULTI_CRC registry flag is on, or the
        // product name contains PLAT, or equals BEEGOLD or BEEMFG. In every other case the payment
        // stays in the currency New assigns.
        if (!(Reg.getInstance().getValueBoolean("MULTI_CRC")
                || (BeeVersion.getPRODUK().contains("PLAT") || BeeVersion.getPRODUK().equalsIgnoreCase("BEEGOLD"))
                || BeeVersion.getPRODUK().equalsIgnoreCase("BEEMFG"))) {
            jLabel4.setVisible(false);
            jCurrency1.setVisible(false);
        }

        // Evaluated once here from the empty transaction's isautogen flag, so the purchase
        // button's visibility does not follow later loads.
        this.checkingEnabledButton();

        // Repeats the draft-save setting made in initComponents after the toolbar has received its
        // state and object id.
        myToolbar1.setEnableSaveDraft(false);
    }

    /**
     * Builds an import drop-down whose items call the same Pilih* methods as the buttons. The
     * account item is added only when the ACC module is installed.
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

        myToolbar1.addExpandDropDownButton(getResourcesUI("popup"),
                new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/import.png")), popupImport);
    }

    /**
     * Adds the memorized and recurring toolbar buttons and the draft check box. The memorized
     * action receives payTrans both as the transaction and as the memorized transaction.
     */
    protected void initExpandComponent() {
        MemorizedUtil.createToolbarButton(myToolbar1, new MemorizedAction(this, logger, 
                MemorizedEnum.MODE_PAY, state, payTrans, /*memorizedTrans*/payTrans));
    	
    	//rekuring
        RecurringUtil.createToolbarButton(myToolbar1, new RecurringAction(this, logger, state, payTrans,
                new PanelRecurring("Rekuring Pembayaran#" + payTrans.getDataSetMaster().getString("payno")), this));

        chkIsDraft.setMnemonic('D');
        myToolbar1.addExpandComponent(chkIsDraft);
        
    }

    /**
     * Hides the purchase-import button for automatically generated payments and shows the
     * account-import button only when the ACC module is installed.
     */
    protected void checkingEnabledButton() {
        btnHutang.setVisible(!payTrans.getDataSetMaster().getBoolean("isautogen"));
        btnAcc.setVisible(Modul.getInstance().isInstalled("ACC"));
    }

    /**
     * Column setup of the two detail tables. Each table is first made fully visible, then UIMgr
     * applies its shared settings, then per-column overrides follow. Later calls win, so a column
     * hidden here stays hidden only if nothing below shows it again.
     */
    protected void InitTable() {
        for (int i = 0; i < payTrans.getDataSetDetail(0).getColumnCount(); i++) {
            payTrans.getDataSetDetail(0).getColumn(i).setVisible(1);
        }
        // Applied after the loop so UIMgr's settings override the blanket visibility, and before
        // the overrides below so these take precedence.
        UIMgr.setDataSetDetailTrans(payTrans.getDataSetDetail(0));
        payTrans.getDataSetDetail(0).getColumn("payno").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("ppaidno").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("ppaidno").setWidth(2);
        payTrans.getDataSetDetail(0).getColumn("reftype").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("reftypedesc").setWidth(12);
        payTrans.getDataSetDetail(0).getColumn("refno").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("refno").setEditable(false);
        payTrans.getDataSetDetail(0).getColumn("ppaiddiscexp").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("ppaiddiscexp").setWidth(7);
        payTrans.getDataSetDetail(0).getColumn("ppaiddiscamt").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("ppaiddiscamt").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("ppaiddiscamt").setEditable(false);
        payTrans.getDataSetDetail(0).getColumn("ppaidamt").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("netto").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("netto").setEditable(false);
        payTrans.getDataSetDetail(0).getColumn("ppaidnote").setWidth(20);
        // The line currency is hidden and read-only; the Pilih* methods copy it from the master or
        // the chosen document.
        payTrans.getDataSetDetail(0).getColumn("crcid").setVisible(0);
        payTrans.getDataSetDetail(0).getColumn("crcid").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("crcid").setEditable(false);
        payTrans.getDataSetDetail(0).getColumn("crcid").setItemEditor((new BCellEditor(new JCboCrc())));
        payTrans.getDataSetDetail(0).getColumn("excrate").setVisible(1);
        payTrans.getDataSetDetail(0).getColumn("excrate").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("excrate").setEditable(false);
        payTrans.getDataSetDetail(0).getColumn("fisrate").setVisible(0);


        // Department and project are the visible editable picker columns, each edited through its
        // own picker wrapped in a BCellEditor.
        payTrans.getDataSetDetail(0).getColumn("deptid").setVisible(1);
        payTrans.getDataSetDetail(0).getColumn("deptid").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("deptid").setItemEditor((new BCellEditor(new SPikDept())));
        payTrans.getDataSetDetail(0).getColumn("prjid").setVisible(1);
        payTrans.getDataSetDetail(0).getColumn("prjid").setWidth(10);
        payTrans.getDataSetDetail(0).getColumn("prjid").setItemEditor((new BCellEditor(new SPikPrj())));

        // Every payment column starts read-only. Only paydamt is made editable below, so other
        // changes go through DlgPayd in updatepayd.
        for (int i = 0; i < payTrans.getDataSetDetail(1).getColumnCount(); i++) {
            payTrans.getDataSetDetail(1).getColumn(i).setVisible(1);
            payTrans.getDataSetDetail(1).getColumn(i).setEditable(false);
        }
        UIMgr.setDataSetDetailTrans(payTrans.getDataSetDetail(1));
        payTrans.getDataSetDetail(1).getColumn("payno").setVisible(0);
        payTrans.getDataSetDetail(1).getColumn("paydno").setWidth(2);
        // crcid is hidden here and shown again a few lines down with a currency editor but kept
        // read-only. excrate follows the same pattern, and the last call for a column decides.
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
        payTrans.getDataSetDetail(1).getColumn("crcid").setVisible(1);
        payTrans.getDataSetDetail(1).getColumn("crcid").setWidth(10);
        payTrans.getDataSetDetail(1).getColumn("crcid").setItemEditor((new BCellEditor(new JCboCrc())));
        payTrans.getDataSetDetail(1).getColumn("excrate").setVisible(1);
        payTrans.getDataSetDetail(1).getColumn("excrate").setWidth(10);
        payTrans.getDataSetDetail(1).getColumn("fisrate").setVisible(0);
        payTrans.getDataSetDetail(1).getColumn("crcid").setEditable(false);


    }

    /**
     * Jasper print of the current payment. It loads InvoicePembayaran.jrxml from the "Kas" report
     * path, compiles it, fills it from a bean data source built from the in-memory master and both
     * details, and opens it in a viewer.
     */
    protected void printJasperInvoice() {
        try {
            // Sets the SAX parser factory as a JVM-wide system property before the jrxml is
            // loaded, so it also affects every later XML parse in the process.
            System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            StringBuilder sql = new StringBuilder();
            final int emptyrow;
            // With RPRINT_ENABLED the user is asked for a blank-row count, and cancelling the
            // prompt keeps the registry default. Text that is not a number throws from parseInt
            // and ends up in the report error dialog.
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
             jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
            		 createReportPath("Kas", null,  "InvoicePembayaran.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // The payno is quoted with BHelp.QuoteSingle before it is concatenated into the query
            // text stored in the design.
            sql.append("select pay.payno,paydate,bpname,totppaidbc,totpayamtbc,overpaybc,reftypedesc,ppaid.refno,ppaid.reftype,ppaiddiscexp,ppaidamt from pay join ppaid on pay.payno=ppaid.payno join bp on bp.bpid=pay.bpid join reftype on reftype.reftype=ppaid.reftype where pay.payno=").append(BHelp.QuoteSingle(payTrans.getDataSetMaster().getString("payno")));
            sqlqueryku.setText(sql.toString());
             jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            System.getProperties();
            JasperReport pathM = null;
            JasperDesign DpathM = null;
            // fillReport is given a JRDataSource, so the report rows come from PaySourceFactory's
            // beans, padded by the blank-row count, and not from running the design query.
            JRBeanCollectionDataSource dataSource =
                    new JRBeanCollectionDataSource(PaySourceFactory.createPaySource(payTrans.getDataSetMaster(),
                    payTrans.getDataSetDetail(0),
                    payTrans.getDataSetDetail(1), emptyrow));
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);
            // The viewer is opened with exit-on-close false, so closing it leaves the application
            // running.
            JasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(JOptionPane.ERROR_MESSAGE, ex, logger);
        }
    }
    /**
     * Turns the editable parts of the screen and the cancel, print, save and void buttons on or
     * off together. propertyChange calls it on every state change and then adjusts single buttons.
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
        // isautogen and iscontra are display-only flags on every call, whatever the enabled
        // argument.
        payTrans.getDataSetMaster().getColumn("isautogen").setEditable(false);
        payTrans.getDataSetMaster().getColumn("iscontra").setEditable(false);
        // The payment number can be typed only in a new entry and only when AUTONO_LOCK is off. In
        // any other state the field is read-only.
        if (state.getState() == BdbState.stNEW) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }
        
        //disable tombol bayar dan hapus jika ada uang muka
        boolean visible = getPayMode()!=FrmPayment.PAY_MODE.PAY_DP
                || !"DP".equals(payTrans.getDataSetMaster().getString("paytype"));
        jPanel12.setVisible(visible);
        jBdbTable1.setEnableDeleteAction(visible);
        // A new entry by a user without the AUTH right is marked as authorization mode. An edit
        // shows the approver's name when aprby is set, or "not yet authorized" when it is null. A
        // new entry by a user with the right, and the idle state, show a blank label.
        boolean accessGranted = BAuthMgr.getDefault().getAuth(
                OBJID, ACS_AUTH);        
        if (state.getState() == BdbState.stNEW && !accessGranted) {
            labelAuth.setText("Transaksi dalam mode Otorisasi");
        } else if (state.getState() == BdbState.stEDIT) {
            labelAuth.setText(!payTrans.getDataSetMaster().isNull("aprby")
                    ? "Transaksi sudah diotorisasi oleh "
                    + Usr.getInstance().getUserName(payTrans.getDataSetMaster().getString("aprby"))
                    : "Transaksi belum diotorisasi");
        } else {
            labelAuth.setText(" ");
        }
    }

    /**
     * Alt+U and Alt+B select the items and means-of-payment tabs, alongside the Alt+1 and Alt+2
     * bindings.
     */
    protected void initMnemonic() {
        jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_U);
        jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_B);
    }

    /**
     * Prints after checking the toolbar's print access. Print mode 0 builds a text report from the
     * master with the two details as subreports, and mode 1 uses the Jasper invoice. Any other
     * mode prints nothing.
     */
    protected void siapkanReport() {
        if (!myToolbar1.checkPrintAccess()) {
            return;
        }
        try {
            if (myToolbar1.getPrintMode() == 0) {
                QueryDataSet data = new QueryDataSet();
                // initPrint runs before the text reports are built from the datasets.
                payTrans.initPrint();

                BTextReport btrp = new BTextReport(BDM.getDefault(), "PAY_RPT",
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

                btrp.process();
                // With the print dialog disabled, the text goes straight to TextPrinting. When the
                // config's autoprint tag is true, it goes to the printer named by the text1 tag
                // without a dialog. With the dialog enabled, a preview is shown instead.
                if (!(Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED"))) {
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
     * Walks the item table and deletes the row whose index equals pilih. An index outside the row
     * range deletes nothing, and the cursor is left on the last row visited.
     */
    protected void hapusRow(int pilih) {
        for (int i = 0; i < payTrans.getDataSetDetail(0).rowCount(); i++) {
            payTrans.getDataSetDetail(0).goToRow(i);
            if (i == pilih) {
                payTrans.getDataSetDetail(0).deleteRow();
            }
        }
    }

    /**
     * Receives the id chosen in doOpen. A null or empty id, as from a cancelled dialog, loads
     * nothing and only moves focus to the number field.
     */
    public void OpenPayment(String retval) {
        if (retval != null) {
            if (retval.length() > 0) {
                try {
                    // The Pay table is loaded first so an unknown id throws before payTrans is
                    // touched. A failure is shown and the form state stays as it was.
                    Pay h = BTableProvider.createTable(Pay.class);
                    h.LoadID(retval);
                    payTrans.LoadID(retval);
                    state.setState(BdbState.stEDIT);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open"), ex, this, logger);
                }
            }
        }
        jdbTextField1.requestFocus();
    }

    /**
     * Checks done before the transaction's own validation in doSave. The first failing check shows
     * its message and returns false. The checks are, in order: a negative overpay (for example
     * -100 is rejected, 0 passes), a missing or empty currency, and a single item row with a zero
     * amount.
     */
    protected boolean Validate_Data() {
        boolean retval = true;
        if (payTrans.getDataSetMaster().getBigDecimal("overpay").compareTo(BigDecimal.ZERO) < 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.overpay"), this);
            return false;
        }

        if (payTrans.getDataSetMaster().isNull("crcid") || payTrans.getDataSetMaster().getString("crcid").length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.crcidisnull"), this);
            return false;
        }

        // Only the case of exactly one row with zero ppaidamt is rejected. Two rows that are both
        // zero pass this check.
        if ((payTrans.getDataSetDetail().getRowCount() == 1)
                && (payTrans.getDataSetDetail().getBigDecimal("ppaidamt").compareTo(BigDecimal.ZERO) == 0)) {
            UIMgr.showErrorDialog(getResourcesUI("ex.emptyamt"));
            return false;
        }
        //jika bukan aprove isdraft true
        if(payTrans.getDataSetMaster().isNull("aprby") && this.state.getState() == BdbState.stNEW){
            payTrans.getDataSetMaster().setBoolean("isdraft", true);
        }
        return retval;
    }

    /**
     * Imports outstanding purchases of the chosen vendor. It needs a vendor; without one it shows
     * a message. The dialog is filtered by vendor, currency and branch, and each ticked non-draft
     * row in the selected currency becomes an item line paying its remaining balance "sisa".
     */
    protected void PilihHutang() {
        boolean sama = false;
        String purcnoSama = null;
        if (payTrans.getDataSetMaster().getString("bpid").length() > 0) {
            DlgPurc dlg = (DlgPurc) AbstractDialogFactoryMgr.
                    getFactory(DialogFactoryType.PURC_DIALOG).
                    getDialog(PayForm.class);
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
                StorageDataSet dataset = dlg.getDataset();
                // masuk counts imported purchases. The first one fills the current item row, and
                // each later one first appends a new row with the master payno and a ppaidno read
                // from the row count right after New().
                int masuk = 0;
                for (int i = 0; i < dataset.getRowCount(); i++) {
                    dataset.goToRow(i);
                    sama = false;
                    if (dataset.getBoolean("pilih") && !dataset.getBoolean("isdraft")) {
                        // A purchase in another currency is not imported and not counted. A
                        // message is shown for each such row and the loop moves on to the next.
                        if (dataset.getString("crcid").equalsIgnoreCase(payTrans.getDataSetMaster().getString("crcid"))) {
                            masuk++;
                            if (masuk > 1) {
                                payTrans.getDetail(0).New();
                                payTrans.getDataSetDetail(0).setString("payno", payTrans.getMaster().getString("payno"));
                                payTrans.getDataSetDetail(0).setShort("ppaidno", (short) payTrans.getDataSetDetail(0).getRowCount());
                            }
                            payTrans.getDataSetDetail(0).setString("reftype", "PURC");
                            payTrans.getDataSetDetail(0).setString("refno", dataset.getString("purcno"));
                            payTrans.getDataSetDetail(0).setString("crcid", dataset.getString("crcid"));
                            payTrans.getDataSetDetail(0).setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
                            payTrans.getDataSetDetail(0).setBigDecimal("ppaidamt", dataset.getBigDecimal("sisa"));
                            payTrans.getDataSetDetail(0).setString("reftype", "PURC");
                            payTrans.getDataSetDetail(0).setString("ppaidnote", "Pembelian " + dataset.getString("purcno"));
                            // Once a line is imported the vendor picker is disabled, so the vendor
                            // cannot be changed under lines that belong to it.
                            pikVendor1.setEnabled(false);
                        } else {
                            UIMgr.showMessageDialog(getResourcesUI("ex.crc"), this);
                        }
                    }
                }
            }
        } else {
            UIMgr.showMessageDialog(getResourcesUI("ex.vendor"), this);
        }
    }

    /**
     * Imports one purchase return into the current item row, without adding a row. The amount is
     * the negated subtotal, so a return of 250 is written as -250 and lowers the total. A return
     * in another currency is refused with a message.
     */
    protected void PilihRetur() {
        if (payTrans.getDataSetMaster().getString("bpid").length() > 0) {
            DlgPRet dlg = (DlgPRet) AbstractDialogFactoryMgr.
                    getFactory(DialogFactoryType.PRET_DIALOG).
                    getDialog(PayForm.class);
            if (dlg == null) {
                return;
            }
            dlg.setCustID(payTrans.getDataSetMaster().getString("bpid"));
            dlg.setXT(alwaysTaxed);
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();
            if (retval != null) {
                if (dlg.getCrcID().equalsIgnoreCase(payTrans.getDataSetMaster().getString("crcid"))) {
                    payTrans.getDataSetDetail(0).setString("reftype", "PRET");
                    payTrans.getDataSetDetail(0).setString("refno", retval);
                    payTrans.getDataSetDetail(0).setBigDecimal("ppaidamt", dlg.getSubTotal().negate());
                    payTrans.getDataSetDetail(0).setString("reftype", "PRET");
                    payTrans.getDataSetDetail(0).setString("crcid", dlg.getCrcID());
                    payTrans.getDataSetDetail(0).setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
                    payTrans.getDataSetDetail(0).setString("ppaidnote", "Retur " + retval);
                    pikVendor1.setEnabled(false);
                } else {
                    UIMgr.showMessageDialog(getResourcesUI("ex.crc"), this);
                }
            }
        } else {
            UIMgr.showMessageDialog(getResourcesUI("ex.vendor"), this);
        }
    }

    /**
     * Adds a general-ledger account line to the current item row. No vendor is needed, and the
     * account must pass UIMgr.CheckingAcc2. The amount starts at zero for the user to enter, the
     * note is the account name, and currency and rate come from the master.
     */
    protected void PilihAcc() {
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
                payTrans.getDataSetDetail(0).setBigDecimal("ppaidamt", BigDecimal.ZERO);
                payTrans.getDataSetDetail(0).setString("reftype", "ACC");
                payTrans.getDataSetDetail(0).setString("ppaidnote", AccList.getInstance().getAccName(retval));
                payTrans.getDataSetDetail(0).setString("crcid", payTrans.getDataSetMaster().getString("crcid"));
                payTrans.getDataSetDetail(0).setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
            }
        }
    }

    /**
     * Applies one down payment as a negative amount in the current item row. A DP of 400 becomes
     * -400. The dialog is filtered by vendor when one is set and by the master currency in every
     * case, then loaded before it is shown.
     */
    protected void PilihDP() {
        DlgDownPayment dlg = (DlgDownPayment) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.DP_DIALOG)
                .getDialog(PayForm.class);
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
            payTrans.getDataSetDetail(0).setString("reftype", "DP");
            payTrans.getDataSetDetail(0).setString("refno", retval);
            payTrans.getDataSetDetail(0).setBigDecimal("ppaidamt", dlg.getDPAmt().negate());
            // The currency is taken from the chosen down payment and the rate from the master. No
            // currency comparison is made here beyond the dialog's filter.
            payTrans.getDataSetDetail(0).setString("crcid", dlg.getSelectedObject().getString("crcid"));
            payTrans.getDataSetDetail(0).setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
            payTrans.getDataSetDetail(0).setString("ppaidnote", "Uang Muka#" + retval);
            pikVendor1.setEnabled(false);
        }
    }

    /**
     * Applies an FCN document to the current item row. The vendor id and contra flag are read from
     * the dialog after it closes, and the transaction checks them first.
     */
    protected void PilihFCN() {
        DlgFCN dlg = (DlgFCN) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.FCN_DIALOG)
                .getDialog(PayForm.class);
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
                    // validateFCN runs before any column is written, so when it throws, the row is
                    // left untouched and the error goes to the dialog with an empty title.
                    payTrans.validateFCN(id, iscontra);
                    payTrans.getDataSetDetail(0).setString("reftype", "FCN");
                    payTrans.getDataSetDetail(0).setString("refno", retval);
                    // For example, an amount of 300 is stored as -300, and 0 stays 0.
                    BigDecimal temp = dlg.getAmount();
                    // A non-negative FCN amount is negated so it is stored as a reduction. The
                    // test compares the full value, so an amount such as -0.5 is kept as it is.
                    if (temp.compareTo(BigDecimal.ZERO) >= 0) {
                        temp = temp.multiply(BigDecimal.valueOf(-1));
                    }
                    payTrans.getDataSetDetail(0).setBigDecimal("ppaidamt", temp);
                    payTrans.getDataSetDetail(0).setString("crcid", dlg.getCrcID());
                    payTrans.getDataSetDetail(0).setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
                    payTrans.getDataSetDetail(0).setString("ppaidnote", "FCN " + retval);
                    pikVendor1.setEnabled(false);
                } else {
                    UIMgr.showMessageDialog(getResourcesUI("ex.crc"), this);
                }
            } catch (Exception ex) {
                UIMgr.showErrorDialog("", ex, this, logger);
            }
        }
    }

    /**
     * untuk menambah dan mengedit
     *
     * @param b jika true update, jika false add
     */
    protected void updatepayd(boolean b) {
        // Copies the current payment row into a DataRow and hands it, with the mode flag and the
        // master's overpaybc, to the shared DlgPayd instance. The dialog's result is applied only
        // when it returns a selected id.
        DataRow dr = new DataRow(payTrans.getDataSetDetail(1));
        payTrans.getDataSetDetail(1).getDataRow(dr);
        DlgPayd dlgPayd = DlgPayd.getInstance();
        dlgPayd.setDataset(dr, b, payTrans.getDataSetMaster().getBigDecimal("overpaybc"));
        dlgPayd.setCustID(pikVendor1.getKeyValue());
        dlgPayd.setVisible(true);
        if (dlgPayd.getSelectedID() != null) {
            dr = dlgPayd.getDataset();
            if (b == false) {
                DataRow newrow = dr;
                newrow.setString("payno", payTrans.getDataSetMaster().getString("payno"));
                // In add mode the new line number is the row count plus one, so with two lines the
                // new one gets paydno 3. It takes the master exchange rate when its currency
                // equals the master's, and 1 otherwise.
                newrow.setShort("paydno", (short) (payTrans.getDataSetDetail(1).getRowCount() + 1));
                if (payTrans.getDataSetMaster().getString("crcid").equalsIgnoreCase(dr.getString("crcid"))) {
                    newrow.setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
                } else {
                    newrow.setBigDecimal("excrate", BigDecimal.ONE);
                }
                payTrans.getDataSetDetail(1).addRow(newrow);
            } else {

                // In edit mode each text column is copied back only when the dialog returned a
                // non-empty value, so a blank field keeps the old value. paydamt is copied back in
                // every case.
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

    /**
     * Starts an empty transaction. A user without the AUTH right gets isdraft set to true at once;
     * a user with the right starts with it false. It then switches to stNEW and focuses the number
     * field.
     */
    public void newTrans() {
        payTrans.emptyAllRows();
        payTrans.New();
        payTrans.getDataSetMaster().setBoolean("isdraft", !BAuthMgr.getDefault().getAuth(OBJID, ACS_AUTH));
        state.setState(BdbState.stNEW);
        jdbTextField1.requestFocus();
    }

    public FrmPayment.PAY_MODE getPayMode() {
        return payMode;
    }

    /**
     * PAY_NORMAL sets the normal object id, title and heading. PAY_DP sets the DP ones and
     * installs the DP handlers. Any other value is stored with no screen change.
     */
    public void setPayMode(FrmPayment.PAY_MODE payMode) {
        this.payMode = payMode;
        if (getPayMode() == FrmPayment.PAY_MODE.PAY_NORMAL) {
            myToolbar1.setObjid(OBJID);
            this.setTitle(getResourcesUI("title"));
            jLabel20.setText(getResourcesUI("jLabel20.text"));
        } else if (getPayMode() == FrmPayment.PAY_MODE.PAY_DP) {
            myToolbar1.setObjid(OBJID_DP);
            this.setTitle(getResourcesUI("title2"));
            jLabel20.setText(getResourcesUI("jLabel20.text2"));
            initDPMode();
        }
    }
    
    /**
     * Installs DP-specific handlers in place of those from initKasPembayaranHutang. Both tables
     * are recounted, but only the payment table is reset. In the item table only ppaidamt is
     * zeroed, so item lines survive a currency or branch change while their amounts are cleared.
     */
    protected void initDPMode(){
         //set handler crc
        DPCrcChangeHandlerImpl crcHandler = new DPCrcChangeHandlerImpl();
        crcHandler.setParent(this);
        //tobe counted
        List<BTable> listcrc = new ArrayList<BTable>();
        listcrc.add(payTrans.getBTableDetail(0));
        listcrc.add(payTrans.getBTableDetail(1));
        crcHandler.setListTobeCounted(listcrc);
        //tobe reseted
        List<BTable> listcrc2 = new ArrayList<BTable>();
        listcrc2.add(payTrans.getBTableDetail(1));
        crcHandler.setListTobeReseted(listcrc2);
        //to 0
        crcHandler.setTableToZeroReset(payTrans.getBTableDetail(0));
        crcHandler.setColumnToZeroReset("ppaidamt");

        ((Pay) payTrans.getBTableMaster()).setCrcHandler(crcHandler);

        //set branch change handler
        DPBranchChangeHandlerImpl branchHandler = new DPBranchChangeHandlerImpl();
        branchHandler.setParent(this);
        
        //tobe counted
        List<BTable> listbranch = new ArrayList<BTable>();
        listbranch.add(payTrans.getBTableDetail(0));
        listbranch.add(payTrans.getBTableDetail(1));
        branchHandler.setListTobeCounted(listbranch);
        //tobe reseted
        List<BTable> listbranch2 = new ArrayList<BTable>();
        listbranch2.add(payTrans.getBTableDetail(1));
        branchHandler.setListTobeReseted(listbranch2);
        //to 0
        branchHandler.setTableToZeroReset(payTrans.getBTableDetail(0));
        branchHandler.setColumnToZeroReset("ppaidamt");

        ((Pay) payTrans.getBTableMaster()).setBranchHandler(branchHandler);                
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        // Generated layout code. Every data field is bound to a dataset of payTrans, so it must
        // not run before the transaction exists. The fixed Indonesian texts set here are replaced
        // afterwards by initLang and setPayMode.
        chkIsDraft = new com.borland.dbswing.JdbCheckBox();
        myStatus1 = new com.galdenix.lib.dbswing.JBStatusbar();
        myToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
        jPanel8 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jdbTextField1 = new com.borland.dbswing.JdbTextField();
        jBDatePicker1 = new com.galdenix.lib.dbswing.JBDatePicker();
        jLabel4 = new javax.swing.JLabel();
        jCurrency1 = new com.galdenix.bee.ui.myswing.JCurrency();
        jLabel6 = new javax.swing.JLabel();
        jCboPayType1 = new com.galdenix.bee.ui.myswing.JCboPayType();
        pikVendor1 = new com.galdenix.bee.ui.myswing.PikVendor();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel4 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel12 = new javax.swing.JPanel();
        btnHutang = new javax.swing.JButton();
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
        jPanel1 = new javax.swing.JPanel();
        jdbCheckBox1 = new com.borland.dbswing.JdbCheckBox();
        jdbCheckBox2 = new com.borland.dbswing.JdbCheckBox();
        jPanel7 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel12 = new javax.swing.JLabel();
        jdbLabel1 = new com.borland.dbswing.JdbLabel();
        jdbLabel2 = new com.borland.dbswing.JdbLabel();
        jdbLabel3 = new com.borland.dbswing.JdbLabel();
        jdbLabel5 = new com.borland.dbswing.JdbLabel();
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
        // Bound to the master isdraft column. Its enabled state is decided in propertyChange from
        // the AUTH right and the current draft flag.
        chkIsDraft.setDataSet(payTrans.getDataSetMaster());
        chkIsDraft.setFont(new java.awt.Font("Dialog", 1, 11));

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Pembayaran");
        setPreferredSize(new java.awt.Dimension(915, 515));
        // Only the closing event is handled. It goes to ExitForm, which decides whether the frame
        // may close.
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

        // Lets the user choose the print mode that siapkanReport reads: 0 for the text report, 1
        // for Jasper. Delete and refresh are disabled on the toolbar.
        myToolbar1.setEnableChoosePrintMode(true);
        myToolbar1.setEnableDelete(false);
        myToolbar1.setEnableRefresh(false);
        myToolbar1.setEnableSaveDraft(false);
        // Forwards each toolbar button to a do* method. The delete callback is empty.
        myToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarOpenPerformed(evt);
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
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                myToolbar1ToolbarPrintPerformed(evt);
            }
        });

        jPanel8.setBackground(new java.awt.Color(204, 204, 204));
        jPanel8.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));

        jLabel1.setText("No.Pembayaran:");

        jLabel2.setText("Vendor:");

        jLabel3.setText("Tanggal:");

        jdbTextField1.setColumnName("payno");
        jdbTextField1.setDataSet(payTrans.getDataSetMaster());
        jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jBDatePicker1.setBackground(java.awt.Color.white);
        jBDatePicker1.setColumnName("paydate");
        jBDatePicker1.setDataSet(payTrans.getDataSetMaster());
        jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setText("Mata Uang:");

        jCurrency1.setBackground(new java.awt.Color(204, 204, 204));
        jCurrency1.setDataSet(payTrans.getDataSetMaster());
        jCurrency1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel6.setText("Tipe:");

        jCboPayType1.setColumnName("paytype");
        jCboPayType1.setDataSet(payTrans.getDataSetMaster());

        pikVendor1.setBackground(new java.awt.Color(204, 204, 204));
        pikVendor1.setColumnName("bpid");
        pikVendor1.setDataSet(payTrans.getDataSetMaster());
        pikVendor1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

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
                    .add(jLabel6)))
        );

        jPanel2Layout.linkSize(new java.awt.Component[] {jBDatePicker1, jCboPayType1, jdbTextField1}, org.jdesktop.layout.GroupLayout.VERTICAL);

        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11));
        // Focus on the tab pane is passed on to the table of the selected tab.
        jTabbedPane1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTabbedPane1FocusGained(evt);
            }
        });

        // The item table edits detail 0 in place. Its popup menu is off, and the F-key shortcuts
        // come from jBdbTable1KeyPressed.
        jBdbTable1.setDataSet(payTrans.getDataSetDetail(0));
        jBdbTable1.setPopupMenuEnabled(false);
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable1);

        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        btnHutang.setFont(new java.awt.Font("Dialog", 1, 11));
        btnHutang.setText("F1-Pilih Hutang");
        btnHutang.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHutangActionPerformed(evt);
            }
        });
        jPanel12.add(btnHutang);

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
        btnDP.setText("F4-Pilih D.P.");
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
                .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE)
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

        jTabbedPane1.addTab("Untuk Bayar", jPanel4);

        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 3, 0));

        btnBayar.setFont(new java.awt.Font("Dialog", 1, 11));
        btnBayar.setText("F1-Cara Bayar");
        btnBayar.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnBayar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBayarActionPerformed(evt);
            }
        });
        jPanel11.add(btnBayar);

        btnDeleteRow.setFont(new java.awt.Font("Dialog", 1, 11));
        btnDeleteRow.setText("F8-Hapus Baris");
        btnDeleteRow.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnDeleteRow.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteRowActionPerformed(evt);
            }
        });
        jPanel11.add(btnDeleteRow);

        // The payment table shows detail 1. Its popup menu is off, and rows are added, edited and
        // removed through the F-keys handled in jBdbTable2KeyPressed.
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
                .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        jTabbedPane1.addTab("Cara Pembayaran", jPanel9);

        jPanel3.setOpaque(false);

        // Branch and note of the master row share one component. doNewDP with arguments disables
        // its branch part.
        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("paynote");
        jNoteBranch1.setDataSet(payTrans.getDataSetMaster());

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jdbCheckBox1.setBackground(new java.awt.Color(204, 204, 204));
        jdbCheckBox1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox1.setText("Contra");
        jdbCheckBox1.setColumnName("iscontra");
        jdbCheckBox1.setDataSet(payTrans.getDataSetMaster());
        // Contra and auto flags are shown but disabled, matching the non-editable columns set in
        // initPanel.
        jdbCheckBox1.setEnabled(false);
        jPanel1.add(jdbCheckBox1);

        jdbCheckBox2.setBackground(new java.awt.Color(204, 204, 204));
        jdbCheckBox2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox2.setText("Auto");
        jdbCheckBox2.setColumnName("isautogen");
        jdbCheckBox2.setDataSet(payTrans.getDataSetMaster());
        jdbCheckBox2.setEnabled(false);
        jPanel1.add(jdbCheckBox2);

        jPanel7.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        jLabel8.setText("Total Hutang yg Dibayar:");

        jLabel9.setText("Total Diskon Pembayaran:");

        jLabel12.setText("Total Bayar:");

        // The total labels are bound to master columns, so they show whatever totals the
        // transaction keeps there as rows change.
        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("jdbLabel1");
        jdbLabel1.setColumnName("totppaid");
        jdbLabel1.setDataSet(payTrans.getDataSetMaster());
        jdbLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);

        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("jdbLabel2");
        jdbLabel2.setColumnName("totpaydisc");
        jdbLabel2.setDataSet(payTrans.getDataSetMaster());
        jdbLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);

        jdbLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel3.setText("jdbLabel3");
        jdbLabel3.setColumnName("totpayamt");
        jdbLabel3.setDataSet(payTrans.getDataSetMaster());
        jdbLabel3.setHorizontalTextPosition(SwingConstants.RIGHT);

        jdbLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel5.setText("jdbLabel2");
        jdbLabel5.setColumnName("totnetto");
        jdbLabel5.setDataSet(payTrans.getDataSetMaster());
        jdbLabel5.setHorizontalTextPosition(SwingConstants.RIGHT);

        jLabel5.setText("Dalam Base Currency (BC):");

        jLabel7.setText("Total Hutang yg Dibayar (BC):");

        jdbLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel6.setText("jdbLabel6");
        jdbLabel6.setColumnName("totppaidbc");
        jdbLabel6.setDataSet(payTrans.getDataSetMaster());

        jLabel10.setText("Total Diskon Pembayaran (BC):");

        jdbLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel7.setText("jdbLabel7");
        jdbLabel7.setColumnName("totpaydiscbc");
        jdbLabel7.setDataSet(payTrans.getDataSetMaster());

        jLabel11.setText("Total Bayar (BC):");

        jdbLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel8.setText("jdbLabel8");
        jdbLabel8.setColumnName("totpayamtbc");
        jdbLabel8.setDataSet(payTrans.getDataSetMaster());

        jLabel14.setText("Lebih Bayar (BC):");

        jdbLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel9.setText("jdbLabel9");
        jdbLabel9.setColumnName("overpaybc");
        jdbLabel9.setDataSet(payTrans.getDataSetMaster());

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

        // The approval component is bound to the master row; initPanel uses the master's aprby
        // column to describe the approval in labelAuth.
        jBCheckApprove1.setDataSet(payTrans.getDataSetMaster());
        jBCheckApprove1.setOpaque(false);

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jNoteBranch1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jBCheckApprove1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 35, Short.MAX_VALUE)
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
                    .add(jPanel3Layout.createSequentialGroup()
                        .add(24, 24, 24)
                        .add(jBCheckApprove1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jNoteBranch1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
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

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("PEMBAYARAN");

        labelAuth.setForeground(new java.awt.Color(0, 51, 255));
        labelAuth.setHorizontalAlignment(SwingConstants.LEFT);
        labelAuth.setText(" ");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(myToolbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, myStatus1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(labelAuth, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel20, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE))
                    .add(jPanel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(myToolbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel20)
                    .add(labelAuth, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(myStatus1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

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

    private void btnHutangActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHutangActionPerformed
        PilihHutang();
    }//GEN-LAST:event_btnHutangActionPerformed

    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
        // Runs inside the closing event. Swing applies the default close operation after this
        // event, so the operation ExitForm sets decides whether the frame closes.
        ExitForm();
    }//GEN-LAST:event_formInternalFrameClosing

    /**
     * Asks about saving only when the transaction has item rows and is in stNEW or stEDIT.
     * Otherwise, when payTrans is set, the frame is disposed. With a null payTrans nothing is
     * changed and the frame's current close operation applies.
     */
    protected void ExitForm() {
        if (payTrans != null) {
            if ((payTrans.getDataSetDetail().getRowCount() > 0)
                    && ((state.getState() == BdbState.stNEW) || (state.getState() == BdbState.stEDIT))) {
                // Yes leads to authorization and a save, No disposes the frame without saving, and
                // Cancel keeps it open.
                int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
                if (option == JOptionPane.YES_OPTION) {
                    // Set before the authorization dialog, so the frame stays open unless a
                    // successful save switches the operation back to dispose.
                    setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                    String acstype = state.getState() == BdbState.stNEW ? "NEW" : "UPD";
                    DlgAuth dlgAuth = DlgAuth.getInstance();
                    // Saving on close first asks for fresh authorization. NEW is used for a new
                    // entry and UPD for an edit, checked against the payment date. If the auth
                    // dialog is dismissed, the method returns with no save and the frame stays
                    // open; it closes only when the save returns the form to state 0.
                    dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID, acstype, payTrans.getDataSetMaster().getDate("paydate"));
                    if (dlgAuth.getSelectedID()==null)
                        return;
                    doSave();
                    if (state.getState() == BdbState.stNONE) {
                        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                    }
                } else if (option == JOptionPane.NO_OPTION) {
                    setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                } else if (option == JOptionPane.CANCEL_OPTION) {
                    // Cancel keeps the frame open by switching the close operation to do-nothing.
                    setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                }
            } else {
                setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
            }
        }
    }

    private void myToolbar1ToolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_myToolbar1ToolbarEditPerformed

    /**
     * The import shortcuts work only in PAY_NORMAL, so in DP mode these F-keys do nothing in the
     * item table. F1–F5 call the same import methods as the buttons, and F8 deletes the current
     * item row without asking.
     */
    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if ((getPayMode() == FrmPayment.PAY_MODE.PAY_NORMAL) && (evt.getKeyCode() == KeyEvent.VK_F1)) {
            PilihHutang();
        } else if ((getPayMode() == FrmPayment.PAY_MODE.PAY_NORMAL) && (evt.getKeyCode() == KeyEvent.VK_F2)) {
            PilihRetur();
        } else if ((getPayMode() == FrmPayment.PAY_MODE.PAY_NORMAL) && (evt.getKeyCode() == KeyEvent.VK_F3)) {
            PilihAcc();
        } else if ((getPayMode() == FrmPayment.PAY_MODE.PAY_NORMAL) && (evt.getKeyCode() == KeyEvent.VK_F4)) {
            PilihDP();
        } else if ((getPayMode() == FrmPayment.PAY_MODE.PAY_NORMAL) && (evt.getKeyCode() == KeyEvent.VK_F5)) {
            PilihFCN();
        } else if ((getPayMode() == FrmPayment.PAY_MODE.PAY_NORMAL) && (evt.getKeyCode() == KeyEvent.VK_F8)) {
            payTrans.getDataSetDetail(0).deleteRow();
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void btnBayarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBayarActionPerformed
        updatepayd(false);
    }//GEN-LAST:event_btnBayarActionPerformed

    private void btnDeleteRowActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteRowActionPerformed
        payTrans.getDataSetDetail(1).deleteRow();
    }//GEN-LAST:event_btnDeleteRowActionPerformed

    /**
     * Payment table keys, active in every mode: F1 adds a line through DlgPayd, F7 edits the
     * current one, F8 deletes it without asking, and F3 returns to the items tab.
     */
    private void jBdbTable2KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable2KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            updatepayd(false);
        } else if (evt.getKeyCode() == KeyEvent.VK_F3) {
            jTabbedPane1.setSelectedIndex(0);
        } else if (evt.getKeyCode() == KeyEvent.VK_F8) {
            payTrans.getDataSetDetail(1).deleteRow();
        } else if (evt.getKeyCode() == KeyEvent.VK_F7) {
            updatepayd(true);
        }
    }//GEN-LAST:event_jBdbTable2KeyPressed

    private void jTabbedPane1FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTabbedPane1FocusGained
        if (jTabbedPane1.getSelectedIndex() == 0) {
            jBdbTable1.requestFocus();
        } else {
            jBdbTable2.requestFocus();
        }
    }//GEN-LAST:event_jTabbedPane1FocusGained

    private void myToolbar1ToolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarPrintPerformed
        doPrint();
    }//GEN-LAST:event_myToolbar1ToolbarPrintPerformed

    private void myToolbar1ToolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_myToolbar1ToolbarCancelPerformed

    private void myToolbar1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarRefreshPerformed
        doRefresh();
    }//GEN-LAST:event_myToolbar1ToolbarRefreshPerformed

    private void myToolbar1ToolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarOpenPerformed
        doOpen();
    }//GEN-LAST:event_myToolbar1ToolbarOpenPerformed

    private void myToolbar1ToolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_myToolbar1ToolbarSavePerformed

    private void myToolbar1ToolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarVoidPerformed
        doVoid();
    }//GEN-LAST:event_myToolbar1ToolbarVoidPerformed

    /**
     * A toolbar New starts a normal payment in PAY_NORMAL and a down payment in PAY_DP. Any other
     * mode does nothing.
     */
    private void myToolbar1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarNewPerformed
        if (getPayMode() == FrmPayment.PAY_MODE.PAY_NORMAL) {
            doNew();
        } else if (getPayMode() == FrmPayment.PAY_MODE.PAY_DP) {
            doNewDP();
        }
    }//GEN-LAST:event_myToolbar1ToolbarNewPerformed

    /**
     * Handles two properties. "state" rebuilds the toolbar and panel enabling, and "bpid" offers
     * the vendor's open down payments to a new normal payment.
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            myToolbar1.setState(state);
            if (state.getState() == BdbState.stEDIT || state.getState() == BdbState.stNEW) {
                initPanel(true);
                if (state.getState() == BdbState.stNEW) {
                    myToolbar1.setEnableSave(true);
                    myToolbar1.setEnableVoid(false);
                    myToolbar1.setEnablePrint(false);
                } else if (state.getState() == BdbState.stEDIT) {
                    myToolbar1.setEnableSave(!payTrans.getDataSetMaster().getBoolean("isautogen"));
                    myToolbar1.setEnableVoid(!payTrans.getDataSetMaster().getBoolean("isautogen"));
                    myToolbar1.setEnablePrint(true);
                }
                myToolbar1.setEnableEdit(false);

            } else {
                initPanel(false);
                // When idle, Edit is offered only if the number field holds text, since doEdit
                // reloads that number.
                if (jdbTextField1.getText().length() > 0) {
                    myToolbar1.setEnableEdit(true);
                }
                myToolbar1.setEnablePrint(true);

            }
            boolean accessGranted = BAuthMgr.getDefault().getAuth(
                    OBJID, ACS_AUTH);
            // The draft box can be changed only by users with the AUTH right, and only in a new
            // entry or in an edit of a payment still marked as draft. Editing an approved payment,
            // with isdraft false, leaves it disabled even for such users.
            chkIsDraft.setEnabled( accessGranted &&(state.getState() == BdbState.stNEW
                    ||(state.getState() == BdbState.stEDIT  
                            && payTrans.getDataSetMaster().getBoolean("isDraft"))));
        } else if(propertyChangeEvent.getPropertyName().equalsIgnoreCase("bpid")){
                // Acts only in a new entry in PAY_NORMAL. It loads the vendor's down payments with
                // a positive dpbal and paidtype 'PAY', and when at least one exists and the user
                // agrees, addDefaultDP adds them using the master branch.
                if(state.getState() != BdbState.stNEW || !FrmPayment.PAY_MODE.PAY_NORMAL.equals(payMode)) return;
                try {
                    DP dp = BTableProvider.createTable(DP.class);
                    dp.Load(String.format("bpid=%s and dpbal>0 and paidtype='PAY'",
                            BHelp.QuoteSingle(payTrans.getDataSetMaster().getString("bpid"))));
                    if(dp.getDataSet().rowCount()>0){
                        if(UIMgr.YesNo(getResourcesUI("confdp")) == JOptionPane.YES_OPTION){
                            payTrans.addDefaultDP(dp, payTrans.getDataSetMaster().getString("branchid"));
                        }
                    }
                } catch (Exception ex) {
                    // A failure here is only logged. The user sees no message and the vendor
                    // change stands.
                    logger.error("", ex);
                    return;
                }
        }
    }

    public void checkDateAccess() {
        // Passes the payment date to the auth manager so its date-based access checks refer to
        // this transaction.
        BAuthMgr.getDefault().setTransDate(payTrans.getDataSetMaster().getDate("paydate"));
    }

    public void setTransState(int state) {
        this.state.setState(state);
    }

    public void doNew() {
        newTrans();
    }

    /**
     * Starts a normal new entry, then turns it into a down payment and locks the type and row
     * appending. The state is set to stNONE and then stNEW, so the state changes again after NewDP
     * and propertyChange re-runs initPanel with the new paytype, which can hide the import
     * buttons.
     */
    public void doNewDP() {
        doNew();
        payTrans.NewDP();
        jCboPayType1.setEnabled(false);
        jBdbTable1.setEnabledAppendRow(false);
        state.setState(BdbState.stNONE);
        state.setState(BdbState.stNEW);
    }

    /**
     * Variant that fills the down payment from the given vendor, currency, rates and reference,
     * and also locks the vendor and branch so they stay as passed. It uses the same stNONE to
     * stNEW toggle as the other doNewDP.
     */
    public void doNewDP(String vendorid, String crcid, BigDecimal excRate, BigDecimal fisRate, String reftype, String refno) {
        doNew();
        payTrans.NewDP(vendorid, crcid, excRate, fisRate, reftype, refno);
        pikVendor1.setEnabled(false);
        jNoteBranch1.setEnableBranch(false);
        jCboPayType1.setEnabled(false);
        jBdbTable1.setEnabledAppendRow(false);
        state.setState(BdbState.stNONE);
        state.setState(BdbState.stNEW);
    }

    /**
     * Opens the payment search dialog, limited to down payments when in PAY_DP mode, and loads the
     * chosen id through OpenPayment.
     */
    public void doOpen() {
        DlgBayarHutang dlg = (DlgBayarHutang) AbstractDialogFactoryMgr.
                getFactory(DialogFactoryType.PAY_DIALOG).getDialog(PayForm.class);
        dlg.filterDP(getPayMode() == FrmPayment.PAY_MODE.PAY_DP);
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        OpenPayment(retval);
    }

    /**
     * Loads a payment by number for editing. As in OpenPayment, the Pay table is loaded first, so
     * an unknown id fails before payTrans is replaced. On success the state becomes stEDIT.
     */
    @Override
    public void doEdit(String retval) {
        if (retval != null) {
            if (retval.length() > 0) {
                try {
                    Pay h = BTableProvider.createTable(Pay.class);
                    h.LoadID(retval);
                        payTrans.LoadID(retval);
                        state.setState(BdbState.stEDIT);
                        jdbTextField1.requestFocus();
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, this, logger);
                } finally {
                    ScreenManager.setCursorDefault(this);
                }
            }
        }
    }

    public void doEdit() {
        // Edits the number currently in the payment number field.
        doEdit(jdbTextField1.getText());
    }

    /**
     * Loads an existing payment and turns it into a new entry dated payDate. The number becomes
     * "AUTO", the recurring and memorized flags are cleared, and the given recurrence references
     * are stored. A load failure is only logged and leaves the state unchanged.
     */
    public void doEditAsNew(String payNo, Date payDate, String recurNo, short recurDNo){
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
            state.setState(BdbState.stNEW);
        } catch (Exception ex) {
            logger.error("", ex);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Saves in three gates: the screen checks of Validate_Data, then the transaction's
     * validateData (which may throw), then Pay_Validate(true). Only a completed Save shows the
     * success message, returns to stNONE and, in DP mode, publishes a PostDPEvent.
     */
    public void doSave() {
        boolean saved = false;
        try {
            if (!Validate_Data()) {
                // Returning here still runs the finally block, which resets the cursor.
                return;
            }
            ScreenManager.setCursorThinking(this);
            payTrans.validateData();
            if (payTrans.Pay_Validate(true)) {
                payTrans.Save();
                saved = true;
                    UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                    state.setState(BdbState.stNONE);
                if(FrmPayment.PAY_MODE.PAY_DP.equals(payMode))
                    EventBus.publish(new PostDPEvent(true));
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
        }
        finally {
            ScreenManager.setCursorDefault(this);
        }
        // Asked only after a successful save, outside the try, so a printing problem is not
        // reported as a save error. JOptionPane's OK_OPTION and YES_OPTION share the value 0, so
        // answering Yes prints.
        if (saved && UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.OK_OPTION) {
            siapkanReport();
        }
	}

    /**
     * Cancels the transaction and returns to stNONE. A failing cancel is shown and leaves the
     * state unchanged.
     */
    public void doCancel() {
        try {
            ScreenManager.setCursorThinking(this);
            payTrans.Cancel();
            state.setState(BdbState.stNONE);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.cancel"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * No action; the toolbar's delete button is disabled in initComponents.
     */
    public void doDelete() {
    }

    /**
     * Voids only when Pay_Validate(false) passes. On success it clears all rows, returns to stNONE
     * and, in DP mode, publishes a PostDPEvent.
     */
    public void doVoid() {
        if (payTrans.Pay_Validate(false)) {
            try {
                ScreenManager.setCursorThinking(this);
                payTrans.Void();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
                payTrans.emptyAllRows();
                state.setState(BdbState.stNONE);
                if(FrmPayment.PAY_MODE.PAY_DP.equals(payMode))
                    EventBus.publish(new PostDPEvent(true));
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

    public void doRefresh() {
        try {
            ScreenManager.setCursorThinking(this);
            // Reloads the payment with the number held in the master row. The state is not
            // changed.
            payTrans.LoadID(payTrans.getDataSetMaster().getString("payno"));
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Replaces the hard-coded texts with resource-bundle texts. It runs once in the constructor,
     * before setPayMode, which overwrites the title and heading again for the chosen mode.
     */
    protected void initLang() {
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
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel4.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel9.TabTitle"));
    }

    public String getResourcesUI(String key) {
        // Texts are looked up under FrmPayment.class, so this frame shares its resource keys with
        // FrmPayment.
        return l.getMessageUI(FrmPayment.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmPayment.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmPayment.class, key);
    }

    public void interceptRecurring() {
        // Subscribes the handler for PostRecurringEvent. The handler unsubscribes itself after a
        // successful event, so each recurring run needs its own call.
        EventBus.subscribe(PostRecurringEvent.class, handler);
    }

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }
    
    private void init(FrmPayment.PAY_MODE payMode){
        // The frame is built in PAY_NORMAL first, and setPayMode is applied last so its handlers
        // and texts replace the defaults.
        init();
        setPayMode(payMode);
    }
    
    private void init(PayTransCustom paytrans) {
        // Stored before init so initKasPembayaranHutang binds the screen to this transaction
        // instead of creating one.
        payTrans = paytrans;
        init();
    }
    
    private void init(){
        initKasPembayaranHutang();
    }

    /**
     * Reacts to recurring posts. A successful post cancels the form's transaction and removes the
     * subscription in a finally block, so the subscription is removed even if the cancel throws. A
     * failed post leaves it subscribed for the next event.
     */
    class PostRecuringHandler implements EventSubscriber<PostRecurringEvent> {
        @Override
        public void onEvent(PostRecurringEvent event) {
            if(event.isSuccess()){
                try{
                    doCancel();
                }finally{
                    EventBus.unsubscribe(PostRecurringEvent.class, this);
                }
            }
        }
    }
}
