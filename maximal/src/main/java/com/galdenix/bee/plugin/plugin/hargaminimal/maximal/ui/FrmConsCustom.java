/*
 * Runs a consignment sell-in entry form in one of two modes chosen at construction: plain
 * consignment ("CONS") or canvas consignment ("K_CONS"). The mode decides the authorization object
 * id, the ConsTrans mode, and whether the canvas picker and the warehouse column are shown. One
 * BdbState drives the screen: toolbar actions move it between 0 (panels locked), 1 (new document)
 * and 2 (opened document), and propertyChange re-applies the enabled state of panels and buttons
 * on every change. Header widgets, the detail grid and the F-key PID dialogs all write straight
 * into the ConsTrans master and detail data sets, as do the sales-order and sell-in imports.
 * Saving runs a fixed chain: lock check, header and row validation, the minimum/maximum price
 * check against the customer's price level, the canvas check in K_CONS mode, then Save and an
 * optional print. Printing produces text reports or, in print mode 1, a Jasper invoice queried by
 * the current consignment number.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.Cons;
import com.galdenix.bee.bl.ConsD;
import com.galdenix.bee.bl.ConsTrans;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Prc;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.reportservice.source.ConsReportService;
import com.galdenix.bee.ui.DlgAddMultiItemPID;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.DlgCons;
import com.galdenix.bee.ui.DlgPIDBulkEntry;
import com.galdenix.bee.ui.DlgPIDEdit;
import com.galdenix.bee.ui.DlgPidEntryItem;
import com.galdenix.bee.ui.DlgPrintCons;
import com.galdenix.bee.ui.DlgSO;
import com.galdenix.bee.ui.DlgSearchItemPID;
import com.galdenix.bee.ui.FrmCRet;
import com.galdenix.bee.ui.FrmCons;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.factory.memorized.MemorizedAction;
import com.galdenix.bee.ui.factory.memorized.MemorizedEnum;
import com.galdenix.bee.ui.factory.memorized.MemorizedUtil;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myswing.CrcChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.util.ToolbarBTransStateChecker;
import com.galdenix.lib.util.ToolbarBTransStateCheckerFactory;
import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Jika menggunakan harga pada custom dan melebih harga nomal,
 * saat simpan akan terkendala
 */
public class FrmConsCustom extends InternalFrameTrans implements
        java.beans.PropertyChangeListener, JBToolbarMediator,
        java.awt.event.ActionListener, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmConsCustom.class);
    /**
     * Authorization object id for plain consignment; it is also the id the price-limit overrides
     * in cekPrice are always checked against, even in K_CONS mode.
     */
    private static final String OBJID_CONS = "835101";
    /**
     * Authorization object id used in place of OBJID_CONS when the form runs in K_CONS mode.
     */
    private static final String OBJID_KANVAS = "825101";
    /**
     * Active authorization object id, chosen once in InitCons from Type_Cons and handed to the
     * toolbar, the lock check and the auth dialogs.
     */
    private String OBJID = OBJID_CONS;
    /**
     * Multiplies the cascade offsets in InitCons; nothing in this class changes it, so the frame
     * is placed at (0, 0).
     */
    private static int openFrameCount = 0;
    private static final int xOffset = 10, yOffset = 10;
    /**
     * The transaction behind the whole form: master, detail data sets, imports, save, void and
     * load all go through this one instance.
     */
    private final ConsTrans constrans = new ConsTrans();
    /**
     * Shared form state: 0 locks the panels, 1 is a new document, 2 is an opened document;
     * listeners registered in InitCons react to every change.
     */
    private final BdbState state = new BdbState();
    /**
     * Mode string compared case-insensitively against "CONS" and "K_CONS" throughout; any other
     * value falls back to OBJID_CONS and skips both mode-specific branches in InitCons.
     */
    private String Type_Cons = "CONS";
    /**
     * Holds the PID recap rows built by btnRekapActionPerformed; it is emptied on new and open so
     * a stale recap from an earlier document is never shown.
     */
    private final Rekap rekap = BTableProvider.createTable(Rekap.class);
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    private JPopupMenu popupImport;
    private JButton btnOpenClose;
    /**
     * Cached warehouse combo captured from the first action event in actionPerformed; later events
     * reuse this reference rather than their own source.
     */
    private JCboWh whCellEditor;
    private final LocaleInstance l = LocaleInstance.getInstance();

    //variabel plugin hargaminimal
    protected boolean isAuthenticated = false;
    /**
     * Price table reloaded per detail row in cekPrice to fetch minprice and maxprice for the row's
     * item and the customer's price level.
     */
    private final Prc p = new Prc();
    /**
     * Business-partner table loaded in cekPrice to look up the customer's prclvlid.
     */
    private final BP bp = new BP();

    /**
     * Creates new form FrmConsCustom
     */
    public FrmConsCustom() {
        // The no-argument form defaults to plain consignment mode.
        InitCons("CONS");
    }

    /**
     * Accepts the mode string; "K_CONS" selects canvas consignment and any other value behaves as
     * plain consignment for OBJID purposes.
     */
    public FrmConsCustom(String tipe) {
        InitCons(tipe);
    }

    /**
     * Copies the current object id and form state into the transaction so checkIsLocked can judge
     * the document; doSave and doVoid call this right before that check.
     */
    private void initLockTrans() {
        constrans.setOBJID(OBJID);
        constrans.setState(state.getState());
    }

    /**
     * Builds the form in a fixed order. Components must exist before initLang sets their texts.
     * OBJID must be chosen before the toolbar receives it. btnOpenClose, created in
     * initExpandToolbar, must exist before state.setState(0), because that call fires
     * propertyChange, which dereferences the button.
     */
    private void InitCons(String tipe) {
        this.Type_Cons = tipe;
        // With xOffset and yOffset at 10, an openFrameCount of 0 gives (0, 0) and a count of 3
        // would give (30, 30).
        setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
        initComponents();
        initLang();
        if (Type_Cons.equalsIgnoreCase("K_CONS")) {
            OBJID = OBJID_KANVAS;
        } else {
            OBJID = OBJID_CONS;
        }
        // Binding the toolbar to the shared state lets it follow state changes; the mediator set
        // below is this form, so toolbar actions land in the do* methods.
        jBToolbar1.setState(state);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setMediator(this);
        jBToolbar1.setEnableDelete(false);
        // Starts with every panel locked; propertyChange unlocks them once the state becomes 1 or
        // 2.
        initPanel(false);
        initMnemonic();
        initTable();
        // Registered before the setState(0) call below, so the first state change already runs
        // propertyChange and sets the initial button states.
        state.addPropertyChangeListener("state", this);
        // Plain mode hides the canvas picker and puts ConsTrans in mode 0; K_CONS shows it and
        // uses mode 1. An unrecognised mode string runs neither branch and leaves the designer
        // defaults.
        if (Type_Cons.equalsIgnoreCase("CONS")) {
            jLabel1.setVisible(false);
            jCboCanvas1.setVisible(false);
            constrans.setMode(0);
        } else if (Type_Cons.equalsIgnoreCase("K_CONS")) {
            jLabel1.setVisible(true);
            jCboCanvas1.setVisible(true);
            constrans.setMode(1);
        }
        initExpandToolbar();
        initExpandComponent();
        // Fires propertyChange with everything built, which disables the panels and sets toolbar
        // buttons for an empty form.
        state.setState(BdbState.stNONE);
        ((ConsD) constrans.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.
                getInstance());
        // The tax-inclusive checkbox appears only when the TAXINC_ENB registry flag is set; the
        // flag defaults to false.
        setVisibleTaxInc(Reg.getInstance().getValueBooleanDefaultFalse(
                "TAXINC_ENB"));
        // The sale-type picker, its label and the active checkbox are always hidden on this form,
        // although they stay bound to the master data set.
        jCboSaleType1.setVisible(false);
        jLabel2.setVisible(false);
        chkAktif.setVisible(false);
        jBStatusbar1.setDataSet(constrans.getDataSetMaster());
        setSize(920, 550);

        // Restricts what can be typed into the consignment number field through TextUtil's ID
        // document filter.
        TextUtil.setIDDocumentFilter(jdbTextField1);
        //Saat mata uang berubah
        CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
        // On a currency change the handler works on the first detail table, given both as the list
        // to recount and the list to reset; it is attached to the master Cons table, whose
        // currency it follows.
        crcHandler.setParent(this);
        crcHandler.setListTobeCounted(this.constrans.getBTableDetail(0));
        crcHandler.setListTobeReseted(this.constrans.getBTableDetail(0));
        ((Cons) this.constrans.getBTableMaster()).setCrcHandler(crcHandler);

    }

    /**
     * set visible false/true untuk chkTaxInc
     *
     * @param visible
     */
    private void setVisibleTaxInc(boolean visible) {
        // Only toggles visibility; whether the box can be edited is decided separately by
        // setEnableTaxInc through initPanel.
        chkTaxInc.setVisible(visible);
    }

    /**
     * set enable f/t pada checkbox taxinc
     *
     * @param enable
     */
    private void setEnableTaxInc(boolean enable) {
        // Called from initPanel with the panel flag ANDed with the user's TAXINC right on OBJID.
        chkTaxInc.setEnabled(enable);
    }

    private void initExpandComponent() {
        // Adds a memorized-transaction toolbar button in consignment mode that works against this
        // form's state and transaction, then puts the draft checkbox in the toolbar's expanded
        // area.
        MemorizedUtil.createToolbarButton(jBToolbar1,
                new MemorizedAction(this, logger,
                        MemorizedEnum.MODE_CONS, state, constrans, constrans));
        jBToolbar1.addExpandComponent(chkIsDraft);
    }

    /**
     * Builds the toolbar extras. An import drop-down offers sales-order import and sell-in import.
     * An open/close button starts disabled; propertyChange enables it only in state 2.
     */
    private void initExpandToolbar() {
        //popup Import
        popupImport = new JPopupMenu();
        // The first import entry runs pilihSO, which needs a customer already picked in the
        // header.
        JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem1"));
        menuItem.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                pilihSO();
            }
        });
        popupImport.add(menuItem);
        // The second import entry runs pilihSellIn, which copies items from another consignment
        // document.
        JMenuItem menuSellIn = new JMenuItem(getResourcesUI("menuItem2"));
        menuSellIn.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                pilihSellIn();
            }
        });
        popupImport.add(menuSellIn);
        jBToolbar1.addExpandDropDownButton(getResourcesUI("popup"),
                UIMgr.createImportIcon(), popupImport);

        btnOpenClose = new JButton();
        btnOpenClose.setText(getResourcesUI("btn.close.text"));
        btnOpenClose.setToolTipText(getResourcesUI("btn.close.toolTipText"));
        // Reuses the icon of the hidden btnTutup component so the toolbar button matches it.
        btnOpenClose.setIcon(btnTutup.getIcon());
        btnOpenClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(
                    java.awt.event.ActionEvent evt) {
                closeCons();
            }
        });
        btnOpenClose.setEnabled(false);
        jBToolbar1.addExpandButton(btnOpenClose);
    }

    /**
     * Tutup konsinyasi lewat form retur
     */
    private void closeCons() {
        //konsinyasi close
        FrmCRet retur = new FrmCRet();
        // Opens a return form for the current consignment number and customer; the return form
        // carries the closing from here on.
        ScreenManager.getMainFrame().addInternalFrame(retur);
        // Reads consno and custid from the master row here, before the state reset below.
        retur.newKonsinyasi(constrans.getDataSetMaster().
                getString("consno"),
                constrans.getDataSetMaster().getString("custid"));
        //jika mode closing, reset panel dan refresh label 
        state.setState(BdbState.stNONE);
        refreshLabel();
    }

    public void initTable() {
        // New rows put the cursor in the grid's third column (index 2).
        jBdbTable3.setAppendFocusColumn(2);
        boolean qtyx = Reg.getInstance().getValueBoolean("QTYX_ENABLED");

        // Detail
        DataSet dso = this.constrans.getDataSetDetail(1);

        // Hides the first column of the second detail data set.
        dso.getColumn(0).setVisible(0);

        // Starts by hiding every column of the main detail data set, so only the columns switched
        // on below show in the grid; a new column on the detail table stays hidden unless it is
        // added here.
        DataSet ds = this.constrans.getDataSetDetail(0);
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
        }
        ds.getColumn("consdno").setVisible(1);
        ds.getColumn("consdno").setWidth(2);
        ds.getColumn("qtysellin").setVisible(1);
        ds.getColumn("qtysellin").setWidth(4);
        // The extra-quantity columns appear only when the QTYX_ENABLED registry flag is on;
        // otherwise they are hidden explicitly.
        if (qtyx) {
            ds.getColumn("qtyxsellin").setVisible(1);
            ds.getColumn("qtyxsellin").setWidth(4);
            ds.getColumn("qtyxsellout").setVisible(1);
            ds.getColumn("qtyxsellout").setWidth(4);
            ds.getColumn("qtyxcret").setVisible(1);
            ds.getColumn("qtyxcret").setWidth(4);
        } else {
            ds.getColumn("qtyxsellin").setVisible(0);
            ds.getColumn("qtyxsellout").setVisible(0);
            ds.getColumn("qtyxcret").setVisible(0);
        }

        ds.getColumn("qtyselloutDesc").setVisible(1);
        ds.getColumn("qtyselloutDesc").setWidth(4);
        ds.getColumn("qtycretDesc").setVisible(1);
        ds.getColumn("qtycretDesc").setWidth(4);
        // The source sales-order number is shown, while the order line and delivery reference
        // columns stay hidden.
        ds.getColumn("sono").setVisible(1);
        ds.getColumn("sono").setWidth(6);
        ds.getColumn("sodno").setVisible(0);

        ds.getColumn("deono").setVisible(0);
        ds.getColumn("deodno").setVisible(0);
        ds.getColumn("dono").setVisible(0);
        ds.getColumn("delino").setVisible(0);
        ds.getColumn("delidno").setVisible(0);

        // Maps the item, department and project columns to the detail grid for UIMgr's detail
        // setup; this form is passed as well.
        HashMap<String, JComponent> map = new HashMap<String, JComponent>();
        map.put("itemid", jBdbTable3);
        map.put("deptid", jBdbTable3);
        map.put("prjid", jBdbTable3);
        UIMgr.setDataSetDetailTrans(ds, map, this);

        // K_CONS mode hides the per-row warehouse column; in that mode the F2 PID dialog takes its
        // warehouse from the selected canvas instead.
        if (this.Type_Cons.equalsIgnoreCase("K_CONS")) {
            ds.getColumn("whid").setVisible(0);
        }
//=========================== End Of Detail ====================================
        //rekap
        UIMgr.setDataSetDetailTrans(rekap.getDataSet());
    }

    /**
     * Applies one enabled flag to the header panels, tabbed pane, totals and the cancel, print,
     * save and void buttons. propertyChange may override the print and void buttons right after.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel1, enabled);
        BUtil.setEnabledPanel(jPanel2, enabled);
        BUtil.setEnabledJTabbedPane(jTabbedPane1, enabled);
        BUtil.setEnabledPanel(jPanel9, enabled);
        BUtil.setEnabledPanel(jTotal1, enabled);
        jBToolbar1.setEnableCancel(enabled);
        jBToolbar1.setEnablePrint(enabled);
        jBToolbar1.setEnableSave(enabled);
        jBToolbar1.setEnableVoid(enabled);
        // The active flag is never editable from this form; it changes only through the
        // transaction logic.
        constrans.getDataSetMaster().getColumn(
                "active").setEditable(false);
        // The number field is editable only for a new document (state 1) and only when AUTONO_LOCK
        // is off; an opened document always keeps its number.
        if (state.getState() == BdbState.stNEW) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean(
                    "AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }
        // Tax-inclusive editing needs both an unlocked panel and the TAXINC right; with enabled
        // false, the authorization call is skipped by short-circuit.
        setEnableTaxInc(enabled && BAuthMgr.getDefault().getAuth(
                OBJID, "TAXINC"));
    }

    private void initMnemonic() {
        chkIsDraft.setMnemonic(KeyEvent.VK_D);
        jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_I);
        jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_P);
    }

    /**
     * Re-applies all enable rules on each state change. In states 1 and 2 the panels open and Edit
     * is disabled, and print and void stay off for a new, unsaved document. In state 0 the panels
     * lock, and Edit and Print come back only when a consignment number is on screen.
     */
    @Override
    public void propertyChange(
            java.beans.PropertyChangeEvent propertyChangeEvent) {
        if (state.getState() == BdbState.stNEW
                || state.getState() == BdbState.stEDIT) {
            initPanel(true);
            jBToolbar1.setEnablePrint(true);
            if (state.getState() == BdbState.stNEW) {
                jBToolbar1.setEnableVoid(false);
                jBToolbar1.setEnablePrint(false);
            }
            jBToolbar1.setEnableEdit(false);
        } else {
            initPanel(false);
            if (jdbTextField1.getText().length() > 0) {
                jBToolbar1.setEnableEdit(true);
                jBToolbar1.setEnablePrint(true);
            }
        }
        // Draft can be toggled on a new document, or on an opened one that is still a draft; a
        // saved non-draft document can never be turned back into a draft here.
        chkIsDraft.setEnabled(state.getState() == BdbState.stNEW
                || (state.getState() == BdbState.stEDIT && constrans
                .getDataSetMaster().getBoolean("isdraft")));
        btnOpenClose.setEnabled(state.getState() == BdbState.stEDIT);
        // The import drop-down is the first expanded drop-down added in initExpandToolbar; it is
        // guarded for null and is usable only while editing.
        if (jBToolbar1.getExpandDropDownButton(0) != null) {
            jBToolbar1.getExpandDropDownButton(0).setEnabled(
                    state.getState() == BdbState.stEDIT
                    || state.getState() == BdbState.stNEW);
        }
        //cek transstate
        ToolbarBTransStateChecker toolbarChecker = ToolbarBTransStateCheckerFactory.
                getInstance().getCheckerByCode("CONS");
        if (null != toolbarChecker) {
            toolbarChecker.checkTransState(jBToolbar1, this.constrans);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Designer-built components and layout. Each data widget is bound to the ConsTrans master
        // or detail data set here, so every later load or New shows up without extra code.
        btnTutup = new com.galdenix.bee.ui.myswing.BtnTutupPO();
        chkIsDraft = new com.borland.dbswing.JdbCheckBox();
        jBStatusbar1 = new com.galdenix.lib.dbswing.JBStatusbar();
        jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
        jLabel20 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jTotal1 = new com.galdenix.bee.ui.myswing.JTotal();
        jNoteBranch1 = new com.galdenix.bee.ui.myswing.JNoteBranch();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel8 = new javax.swing.JPanel();
        jScrollPane4 = new javax.swing.JScrollPane();
        jBdbTable3 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblRekap = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel7 = new javax.swing.JPanel();
        btnRekap = new javax.swing.JButton();
        jTabbedPane2 = new javax.swing.JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        chkAktif = new com.borland.dbswing.JdbCheckBox();
        jLabel5 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jdbLabel10 = new com.borland.dbswing.JdbLabel();
        pikCust1 = new com.galdenix.bee.ui.myswing.PikCust();
        jdbLabel4 = new com.borland.dbswing.JdbLabel();
        jCurrency1 = new com.galdenix.bee.ui.myswing.JCurrency();
        jdbLabel11 = new com.borland.dbswing.JdbLabel();
        pikSrep1 = new com.galdenix.bee.ui.myswing.PikSrep();
        chkTax = new com.borland.dbswing.JdbCheckBox();
        chkTaxInc = new com.borland.dbswing.JdbCheckBox();
        jPanel1 = new javax.swing.JPanel();
        jdbLabel1 = new com.borland.dbswing.JdbLabel();
        jdbTextField1 = new com.borland.dbswing.JdbTextField();
        jdbLabel2 = new com.borland.dbswing.JdbLabel();
        jBDatePicker1 = new com.galdenix.lib.dbswing.JBDatePicker();
        jCboSaleType1 = new com.galdenix.bee.ui.myswing.JCboSaleType();
        jLabel2 = new javax.swing.JLabel();
        jCboCanvas1 = new com.galdenix.bee.ui.myswing.JCboCanvas();
        jLabel1 = new javax.swing.JLabel();

        // btnTutup is never placed in a layout; it only carries the icon and the closeCons
        // listener, and its icon is copied onto the toolbar's open/close button.
        btnTutup.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/tutuporder.png"))
        );
        btnTutup.setFont(new java.awt.Font("Dialog", 1, 11));
        btnTutup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTutupActionPerformed(evt);
            }
        });

        // The draft box is bound to the master isdraft column; InitCons later moves it into the
        // toolbar's expanded area.
        chkIsDraft.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        chkIsDraft.setColumnName("isdraft");
        chkIsDraft.setDataSet(constrans.getDataSetMaster());
        chkIsDraft.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11));
        chkIsDraft.setMargin(new java.awt.Insets(0, 0, 0, 0));

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Sell In | Konsinyasi");
        setPreferredSize(new java.awt.Dimension(875, 510));
        // Only the closing event is handled; ExitForm decides there whether the frame really
        // closes.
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

        jBStatusbar1.setDataSet(constrans.getDataSetMaster());

        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        // Forwards every toolbar action to the matching handler, which calls the do* methods; the
        // delete action does nothing, and delete is also disabled.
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

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel20.setText("SELL IN");

        jPanel4.setBackground(new java.awt.Color(204, 204, 204));
        jPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel9.setOpaque(false);

        jTotal1.setColumnNameDiscAmt("discamt");
        jTotal1.setColumnNameDiscExp("discexp");
        jTotal1.setColumnNameFreight("freight");
        jTotal1.setColumnNameOthers("others");
        jTotal1.setColumnNameSubTotal("subtotal");
        jTotal1.setColumnNameTaxAmt("taxamt");
        jTotal1.setColumnNameTaxID("taxid");
        jTotal1.setColumnNameTotal("total");
        jTotal1.setDataSet(constrans.getDataSetMaster());

        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("consnote");
        jNoteBranch1.setDataSet(constrans.getDataSetMaster());

        org.jdesktop.layout.GroupLayout jPanel9Layout = new org.jdesktop.layout.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .add(jNoteBranch1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 292, Short.MAX_VALUE)
                .add(jTotal1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .add(jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jNoteBranch1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jTotal1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11));

        // The main grid edits the first detail data set; its key listener provides the F1–F9
        // dialogs and the +/- scrolling for unit, tax and warehouse.
        jBdbTable3.setDataSet(constrans.getDataSetDetail(0));
        jBdbTable3.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable3KeyPressed(evt);
            }
        });
        jScrollPane4.setViewportView(jBdbTable3);

        org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 866, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("Item", jPanel8);

        // The recap grid shows the rekap table, filled only when the Rekap button is pressed.
        tblRekap.setDataSet(rekap.getDataSet());
        jScrollPane1.setViewportView(tblRekap);

        btnRekap.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        btnRekap.setText("Rekap");
        btnRekap.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRekapActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel7Layout = new org.jdesktop.layout.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .add(btnRekap)
                .addContainerGap(798, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(btnRekap)
        );

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 866, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        jTabbedPane1.addTab("PID Rekap", jPanel3);

        jTabbedPane2.setFont(new java.awt.Font("Dialog", 1, 11));

        jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        // Bound to the master active column and disabled; InitCons also hides it, so the active
        // status reaches the user only through the status label text.
        chkAktif.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAktif.setText("Active");
        chkAktif.setColumnName("active");
        chkAktif.setDataSet(constrans.getDataSetMaster());
        chkAktif.setEnabled(false);
        chkAktif.setFont(new java.awt.Font("Dialog", 3, 11));
        chkAktif.setMargin(new java.awt.Insets(0, 0, 0, 0));

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Status:");

        // The status label is filled by refreshLabel from the active flag and consstatus.
        jLabel3.setFont(new java.awt.Font("Dialog", 3, 11));
        jLabel3.setForeground(new java.awt.Color(0, 0, 0));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        org.jdesktop.layout.GroupLayout jPanel11Layout = new org.jdesktop.layout.GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 61, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(chkAktif, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .add(jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                    .add(jLabel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(chkAktif, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(68, 68, 68))
        );

        jdbLabel10.setText("Customer :");
        jdbLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // The customer picker writes custid. pilihSO, validate_cons2 and cekPrice all depend on
        // this column.
        pikCust1.setColumnName("custid");
        pikCust1.setDataSet(constrans.getDataSetMaster());

        jdbLabel4.setText("Mata Uang :");
        jdbLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jCurrency1.setDataSet(constrans.getDataSetMaster());

        jdbLabel11.setText("Sales Rep :");
        jdbLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        pikSrep1.setColumnName("srepid");
        pikSrep1.setDataSet(constrans.getDataSetMaster());

        chkTax.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkTax.setText("Pajak");
        chkTax.setColumnName("istaxed");
        chkTax.setDataSet(constrans.getDataSetMaster());
        chkTax.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        chkTax.setMargin(new java.awt.Insets(0, 0, 0, 0));

        chkTaxInc.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkTaxInc.setText("Harga Termasuk Pajak");
        chkTaxInc.setColumnName("taxinc");
        chkTaxInc.setDataSet(constrans.getDataSetMaster());
        chkTaxInc.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        chkTaxInc.setMargin(new java.awt.Insets(0, 0, 0, 0));

        org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jdbLabel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(chkTax, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(chkTaxInc, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(pikSrep1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .add(jCurrency1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                    .add(pikCust1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel5Layout.createSequentialGroup()
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jdbLabel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jdbLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jCurrency1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel5Layout.createSequentialGroup()
                        .add(pikSrep1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(chkTax, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(chkTaxInc, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(jdbLabel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(17, Short.MAX_VALUE))
        );

        jdbLabel1.setText("No. Konsinyasi :");
        jdbLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // The consignment number field; doEdit reloads using its text, and propertyChange uses its
        // length to decide whether Edit and Print are offered.
        jdbTextField1.setColumnName("consno");
        jdbTextField1.setDataSet(constrans.getDataSetMaster());
        jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel2.setText("Tanggal :");
        jdbLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jBDatePicker1.setColumnName("consdate");
        jBDatePicker1.setDataSet(constrans.getDataSetMaster());
        jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // The sale-type picker stays bound to saletype even though InitCons hides it.
        jCboSaleType1.setColumnName("saletype");
        jCboSaleType1.setDataSet(constrans.getDataSetMaster());
        jCboSaleType1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jCboSaleType1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCboSaleType1ActionPerformed(evt);
            }
        });

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Tipe :");

        // The canvas picker writes canvasid; in K_CONS mode, F2 and F3 refuse to open while this
        // column is null or empty.
        jCboCanvas1.setColumnName("canvasid");
        jCboCanvas1.setDataSet(constrans.getDataSetMaster());
        jCboCanvas1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Kanvas :");

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel1)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel2)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jdbLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jdbLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jCboCanvas1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboSaleType1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jBDatePicker1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
                    .add(jdbTextField1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jdbTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jBDatePicker1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jCboSaleType1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jCboCanvas1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel11, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 102, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPane2.addTab("Master", jPanel2);

        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel9, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jTabbedPane1, 0, 0, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jTabbedPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 871, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jTabbedPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 151, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 94, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jBStatusbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 921, Short.MAX_VALUE)
            .add(jBToolbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 921, Short.MAX_VALUE)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(858, Short.MAX_VALUE)
                .add(jLabel20)
                .addContainerGap())
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jBToolbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel20)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jBStatusbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Swing reads the default close operation after the closing event fires, so what ExitForm sets
     * here decides the outcome of this close.
     */
    private void formInternalFrameClosing(
            javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
        ExitForm();
    }//GEN-LAST:event_formInternalFrameClosing

    /**
     * Asks only when there are detail rows and the form is in state 1 or 2; otherwise the frame is
     * disposed. Yes asks for authorization (NEW for state 1, UPD for state 2) and then saves; the
     * frame closes only when the save returns the form to state 0, and stays open when the
     * authorization dialog is cancelled. No discards and closes, and Cancel keeps the frame open.
     */
    private void ExitForm() {
        if (constrans != null) {
            if (constrans.getDataSetDetail().getRowCount() > 0
                    && (state.getState() == BdbState.stNEW || state.
                    getState() == BdbState.stEDIT)) {
                int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
                if (option == JOptionPane.YES_OPTION) {
                    setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                    DlgAuth dlgAuth = DlgAuth.getInstance();
                    String acstype = state.getState() == BdbState.stNEW ? "NEW" : "UPD";
                    dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID,
                            acstype, constrans.getDataSetMaster().getDate("consdate"));
                    if (dlgAuth.getSelectedID() == null) {
                        return;
                    }
                    // The save runs in the same path as the toolbar's Save, so a failed validation
                    // shows its error dialog during the close attempt.
                    doSave();
                    if (state.getState() == BdbState.stNONE) {
                        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                    }
                } else if (option == JOptionPane.NO_OPTION) {
                    setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                } else if (option == JOptionPane.CANCEL_OPTION) {
                    setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                }
            } else {
                setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
            }
        }
    }

    /**
     * Shares closeCons with the toolbar's open/close button.
     */
    private void btnTutupActionPerformed(
            java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTutupActionPerformed
        closeCons();
    }//GEN-LAST:event_btnTutupActionPerformed

    /**
     * Empty handler; the sale-type picker is hidden, and its selection changes trigger nothing
     * here.
     */
    private void jCboSaleType1ActionPerformed(
            java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCboSaleType1ActionPerformed
}//GEN-LAST:event_jCboSaleType1ActionPerformed

    private void jBToolbar1ToolbarEditPerformed(
            com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    /**
     * Builds the PID recap from the detail rows, passing qtysellin and qtyxsellin as the quantity
     * columns; the result appears in the PID Rekap tab.
     */
    private void btnRekapActionPerformed(
            java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRekapActionPerformed
        rekap.RekapDetail(constrans.getDataSetDetail(),
                "qtysellin", "qtyxsellin");
    }//GEN-LAST:event_btnRekapActionPerformed

    private void jBToolbar1ToolbarPrintPerformed(
            com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
        doPrint();
    }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

    /**
     * Keyboard shortcuts for the detail grid. The F-keys form one else-if chain. The tax and
     * warehouse +/- handlers below are separate checks that run after the chain for any key.
     */
    private void jBdbTable3KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable3KeyPressed
        // F1 needs a master row; it opens the item dialog registered for this form class and, if
        // an item is chosen, writes its id to the current detail row.
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_F1) {
            if (constrans.getDataSetMaster().getRowCount() > 0) {
                AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(this.getClass());
                // No item dialog registered for this class means F1 does nothing.
                if (dlg == null) {
                    return;
                }
                dlg.setVisible(true);
                String retval = dlg.getSelectedID();
                if (retval != null) {
                    constrans.getDataSetDetail().setString("itemid",
                            retval);
                }
            }
        } else // f2 = entry PID per item
        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_F2) {
            // F2 adds PIDs for one item. In K_CONS mode it first requires a canvas, because the
            // dialog's warehouse is looked up from that canvas.
            if (this.Type_Cons.equalsIgnoreCase("K_CONS")
                    && (constrans.getDataSetMaster().isNull("canvasid")
                    || constrans.getDataSetMaster().getString("canvasid").
                    length() == 0)) {
                UIMgr.showMessageDialog(getResourcesUI("ex.canvasempty"), this);
            } else {
                //buka dlg PID
                DlgPidEntryItem dlgPidEntryItem = DlgPidEntryItem.getInstance();
                if (this.Type_Cons.equalsIgnoreCase("K_CONS")) {
                    dlgPidEntryItem.setWhID(Canvas.getInstance().getWhID(constrans.
                            getDataSetMaster().getString("canvasid")));
                }
                // The dialog gets the header's customer id. Any failure of addBulkPID is shown as
                // an import error rather than thrown out of the key handler.
                dlgPidEntryItem.setCustid(constrans.getDataSetMaster().
                        getString("custid"));
                dlgPidEntryItem.setVisible(true);
                Pid pid = (Pid) dlgPidEntryItem.getSelectedObject();
                if (pid != null) {
                    try {
                        constrans.addBulkPID(pid);
                    } catch (Exception ex) {
                        UIMgr.showErrorDialog(getResourcesUI("ex.importitem"),
                                ex, this, logger);
                    }
                }
                // Resetting the shared dialog instance stops the next F2 from starting with this
                // selection.
                dlgPidEntryItem.Reset();
            }
        } else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_F3) {
            // F3 is the bulk PID entry, with the same canvas requirement in K_CONS mode. The
            // dialog is set up for sale type with this transaction and its detail rows.
            if (this.Type_Cons.equalsIgnoreCase("K_CONS")
                    && (constrans.getDataSetMaster().isNull("canvasid")
                    || constrans.getDataSetMaster().getString("canvasid").
                    length() == 0)) {
                UIMgr.showMessageDialog(getResourcesUI("ex.canvasempty"), this);
            } else {
                //buka dlg PID
                DlgPIDBulkEntry dlgPIDBulkEntry = DlgPIDBulkEntry.getInstance();
                dlgPIDBulkEntry.setType(DlgPIDBulkEntry.TYPE_SALE);
                dlgPIDBulkEntry.setBTrans(constrans);
                dlgPIDBulkEntry.setDetails(constrans.getDataSetDetail());
                // The dialog is shown in both modes. addBulkPID here is outside any try, so its
                // exceptions leave the key handler.
                dlgPIDBulkEntry.setVisible(true);
                Pid pid = (Pid) dlgPIDBulkEntry.getSelectedObject();
                if (pid != null) {
                    constrans.addBulkPID(pid);
                }
                dlgPIDBulkEntry.Clean();
            }

        } else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_F4) {
            //buka dlg PID
            DlgPIDEdit dlgPIDEdit = DlgPIDEdit.getInstance();
            // F4 opens the PID editor for this transaction with reference type SALE; nothing is
            // read back afterwards.
            dlgPIDEdit.setReftype("SALE");
            dlgPIDEdit.setBTrans(constrans);
            dlgPIDEdit.setVisible(true);
        } else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_F8) {
            DlgSearchItemPID dlgSearchItemPID = DlgSearchItemPID.getInstance();
            dlgSearchItemPID.
                    setItemid(constrans.getDataSetDetail().getString(
                    "itemid"));
            dlgSearchItemPID.setBTrans(constrans);
            dlgSearchItemPID.setDetails(constrans.getDataSetDetail());
            dlgSearchItemPID.setVisible(true);
            Pid localPID = (Pid) dlgSearchItemPID.getSelectedObject();
            if (localPID != null) {
                try {
                    constrans.addBulkPID(localPID);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex,
                            logger);
                }
            }
            dlgSearchItemPID.Reset();
        } else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_F9) {
            DlgAddMultiItemPID dlgAddMultiPID = DlgAddMultiItemPID.
                    getInstance();
            dlgAddMultiPID.setItemid(constrans.getDataSetDetail().getString(
                    "itemid"));
            dlgAddMultiPID.setBTrans(constrans);
            dlgAddMultiPID.setDetails(constrans.getDataSetDetail());
            dlgAddMultiPID.setVisible(true);
            Pid localPID = (Pid) dlgAddMultiPID.getSelectedObject();
            if (localPID != null) {
                try {
                    constrans.addBulkPID(localPID);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex,
                            logger);
                }
            }
            dlgAddMultiPID.Reset();
        } else if (((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-'))
                && jBdbTable3.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
            // Pressing + or - in the Satuan column steps the row's unit through the item's units
            // via UnitScroll, only for a valid item id. The last visited column and the selected
            // column are saved first and restored afterwards, so the cursor stays on the same cell
            // after the value changes.
            String itemid = constrans.getDataSetDetail(0).
                    getString("ItemID");
            if (ItemList.getInstance().isItemValid(itemid)) {
                String cols = this.constrans.getDataSetDetail().
                        getLastColumnVisited();
                int kol = this.jBdbTable3.getSelectedColumn();
                String newunit = ItemList.getInstance().UnitScroll(
                        itemid, this.constrans.getDataSetDetail().
                        getString("Unit"), evt.getKeyChar());
                if (newunit != null) {
                    constrans.getDataSetDetail(0).
                            setString("Unit", newunit);
                }
                this.constrans.getDataSetDetail().setLastColumnVisited(cols);
                this.jBdbTable3.setColumnSelectionInterval(kol, kol);
            }

        }
        ////PAJAK/////////////////////////////////////////////////////
        if (((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-'))
                && jBdbTable3.getSelectedColumnName().equalsIgnoreCase("Pajak")) {
            // Pressing + or - in the Pajak column sets the row's item tax through ConsD: '+'
            // passes true and '-' passes false. The column selection is put back afterwards.
            int kol = this.jBdbTable3.getSelectedColumn();
            ((ConsD) this.constrans.getDetail()).setItemTaxID(evt.getKeyChar() == '+');
            this.jBdbTable3.setColumnSelectionInterval(kol, kol);
        }
        ////Perpindahan Gudang
        if (((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-'))
                && jBdbTable3.getSelectedColumnName().equalsIgnoreCase("Gd")
                && Reg.getInstance().getValueBoolean("WH_PLUSMINUS")) {
            // Pressing + or - in the Gd column steps the row's warehouse through the warehouse
            // list, only when WH_PLUSMINUS is set; a null result leaves whid unchanged.
            String cols = this.constrans.getDataSetDetail().
                    getLastColumnVisited();
            int kol = this.jBdbTable3.getSelectedColumn();
            String newwhid = WhList.getInstance().whScroll(
                    this.constrans.getDataSetDetail().getString("whid"),
                    evt.getKeyChar());
            if (newwhid != null) {
                this.constrans.getDataSetDetail().setString("whid",
                        newwhid);
            }
            this.constrans.getDataSetDetail().setLastColumnVisited(cols);
            this.jBdbTable3.setColumnSelectionInterval(kol, kol);
        }
    }//GEN-LAST:event_jBdbTable3KeyPressed

    /**
     * Imports a sales order for the header's customer. With no customer, it shows a message and
     * opens nothing.
     */
    private void pilihSO() {
        if (constrans.getDataSetMaster().isNull("CustID")) {
            UIMgr.showMessageDialog(getResourcesUI("ex.cust"), this);
        } else {
            DlgSO dlgSO = DlgSO.getInstance();
            dlgSO.setCustID(constrans.getDataSetMaster().getString(
                    "custid"));
            dlgSO.setVisible(true);
            String retval = dlgSO.getSelectedID();
            if (retval != null) {
                try {
                    // After a successful import, the tax, tax-inclusive, customer, currency and
                    // branch controls are disabled so they cannot be changed away from the
                    // imported order; doOpen applies the same lock to documents whose first row
                    // carries a sono.
                    constrans.Import_SO(retval);
                    chkTax.setEnabled(false);
                    chkTaxInc.setEnabled(false);
                    pikCust1.setEnabled(false);
                    jCurrency1.setEnabled(false);
                    jNoteBranch1.setEnableBranch(false);
                } catch (Exception ex) {
                    UIMgr.
                            showErrorDialog(
                            l.getMessageUI(null, "ex.import"), ex,
                            this, logger);
                }
            }
        }
    }

    /**
     * Copies items from an existing sell-in document. The picker's mode (1 for K_CONS, 0 for CONS)
     * matches this form's mode, so only documents of the same kind are offered; an empty or null
     * selection imports nothing.
     */
    private void pilihSellIn() {
        DlgCons dlgCons = DlgCons.getInstance();
        if (this.Type_Cons.equalsIgnoreCase("K_CONS")) {
            dlgCons.setMode(1);
        } else if (this.Type_Cons.equalsIgnoreCase("CONS")) {
            dlgCons.setMode(0);
        }
        dlgCons.setVisible(true);
        String retval = dlgCons.getSelectedID();
        if (retval != null && retval.length() > 0) {
            try {
                constrans.Import_ItemSellIn(retval);
            } catch (Exception ex) {
                UIMgr.
                        showErrorDialog(l.getMessageUI(null, "ex.import"), ex,
                        this, logger);
            }
        }
    }

    private void jBToolbar1ToolbarVoidPerformed(
            com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
        doVoid();
    }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    private void jBToolbar1ToolbarCancelPerformed(
            com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jBToolbar1ToolbarSavePerformed(
            com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    /**
     * Saves only when checkIsLocked returns true and the header and rows validate. Inside the try,
     * the price check, the K_CONS canvas check or Save can each throw to abort; the form then
     * stays in its current state so the user can fix it. On success the state drops to 0 and the
     * print prompt follows.
     */
    public void doSave() {
        initLockTrans();
        if (constrans.checkIsLocked()) {
            if (validate_cons2()) {
                try {
                    // Its return value is ignored: a price outside the limits is either approved
                    // by the user's override, which allows the save, or thrown as an exception
                    // that ends the save here.
                    cekPrice();
                    if (Type_Cons.equalsIgnoreCase("K_CONS")) {
                        constrans.validateCanvas();
                    }
                    constrans.Save();
                    UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"),
                            this);
                    state.setState(BdbState.stNONE);
                    showPrintDialog();
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex,
                            this, logger);
                }
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }
    }

    /**
     * Always returns true.
     */
    private boolean validate_cons() {
        return true;
    }

    //===========================PLUG IN HARGA MINIMAL PENJUALAN====================================
    public boolean cekPrice() throws Exception {
        // Checks every detail row's listprice against minprice and maxprice from the price table,
        // for the row's item and the customer's price level. A row outside a limit asks for the
        // ALLOW_PRICEMIN or ALLOW_PRICEMAX right on OBJID_CONS; a refusal throws, naming the item.
        // Every row is checked; the method returns true when at least one override was granted,
        // and false means every row was within its limits.
        isAuthenticated = false;
        // perhitungan harga

        for (int i = 0; i < constrans.getDataSetDetail().getRowCount(); i++) {

            // Moving the detail cursor to row i makes the getString and getBigDecimal calls below
            // read that row, so the loop leaves the cursor on the last row it checked.
            constrans.getDataSetDetail().goToRow(i);

            // The partner table is loaded and searched again for every row, though the customer is
            // the same for all rows.
            bp.Load();
            String prclvl = bp.find("bpid",
                    constrans.getDataSetMaster().getString("custid"), "prclvlid");

            String itemid = constrans.getDataSetDetail().getString("itemid");
            // Both values are quoted with BHelp.QuoteSingle before being joined into the where
            // clause.
            p.Load("itemid=" + BHelp.QuoteSingle(itemid) + " and prclvlid = " + BHelp.QuoteSingle(prclvl));

            // Example: a listprice of 90 with a minprice of 100 compares below zero and needs
            // ALLOW_PRICEMIN. With listprice 160, maxprice 150 needs ALLOW_PRICEMAX. A maxprice
            // whose intValue is 0 turns the maximum check off.
            BigDecimal minprice = p.getBigDecimal("minprice");
            BigDecimal maxprice = p.getBigDecimal("maxprice");
            //cek harga minimal dan maksimal

            if (constrans.getDataSetDetail().getBigDecimal("listprice").compareTo(minprice) < 0) {
                // Asks for the override through the authorization dialog; a granted right lets
                // the check go on to the next row.
                if (BAuthMgr.getDefault().getAuthDlg(OBJID_CONS, "ALLOW_PRICEMIN")) {
                    isAuthenticated = true;
                } else {
                    throw new Exception("Ada item Sellin di bawah harga minimal " + "(kode item:"
                            + itemid + ")");
                }
            } else if (maxprice.intValue() != 0 && constrans.getDataSetDetail().getBigDecimal("listprice").compareTo(maxprice) > 0) {
                // The maximum check runs only when the minimum check passed, so each row raises at
                // most one override request.
                if (BAuthMgr.getDefault().getAuthDlg(OBJID_CONS, "ALLOW_PRICEMAX")) {
                    isAuthenticated = true;
                } else {
                    throw new Exception("Ada item Sellin di atas harga maksimal " + "(kode item:"
                            + itemid + ")");
                }
            }

        }
        return isAuthenticated;
    }
    //==================================================================================================

    private boolean validate_cons2() {

        // A null or empty customer stops the save and puts focus on the customer picker.
        if (constrans.getDataSetMaster().isNull("CustID")
                || constrans.getDataSetMaster().getString("CustID").
                length() == 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.cust"));
            pikCust1.requestFocus();
            return false;
        }

        //validasi item
        if (constrans.getDataSetDetail().getRowCount() <= 0) {
            // A document with no detail rows cannot be saved.
            UIMgr.showErrorDialog(getResourcesUI("ex.itemempty"));
            jBdbTable3.requestFocus();
            return false;
        }

        // The current row is bookmarked, and data set events are switched off while rows are
        // walked and possibly deleted. The finally block switches events back on and returns to
        // the bookmark on every exit, including the early returns.
        int bookmark = constrans.getDataSetDetail().getRow();
        constrans.getDataSetDetail().enableDataSetEvents(false);
        // The row checks run only when BL_ITEMCHECK is set; without it, only the customer and
        // row-count checks apply.
        if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
            try {
                boolean qtyxbool = Reg.getInstance().getValueBoolean(
                        "QTYX_ENABLED");
                Reg.getInstance().
                        getValueBooleanDefaultFalse("PID_ENABLED");
                // Each pass goes to row i, counting from the first row. Rows with a null or empty itemid
                // are deleted, and the other rows are checked for a PID that exists in stock and
                // for a required QtyX.
                for (int i = 0; i < constrans.getDataSetDetail().getRowCount();
                        i++) {
                    constrans.getDataSetDetail().goToRow(i);
                    if (constrans.getDataSetDetail().isNull(
                            "itemid")
                            || constrans.getDataSetDetail().
                            getString("itemid").
                            length() == 0) {
                        constrans.getDataSetDetail().deleteRow();
                        i--;
                        continue;
                    } else {
                        String itemid = constrans.getDataSetDetail().getString(
                                "itemid");
                        boolean usePID = ItemList.getInstance().getUsePID(
                                itemid);
                        String pid = constrans.getDataSetDetail().getString(
                                "pid");
                        String whid = constrans.getDataSetDetail().getString(
                                "whid");

                        // For items that use PIDs, the row's pid must exist in stock for that item
                        // and warehouse; otherwise the save stops, quoting the item description
                        // and its 1-based position.
                        if (usePID && !Stock.getInstance().isPIDexist(itemid,
                                pid, whid)) {
                            UIMgr.showErrorDialog(
                                    "Product ID "
                                    + constrans.getDataSetDetail().getString(
                                    "itemdesc")
                                    + " tidak ditemukan pada item ke : "
                                    + (i + 1));
                            jBdbTable3.requestFocus();
                            return false;

                        }
                        // The QtyX check only blocks the save when QTYX_ENABLED is on; checkQtyX
                        // decides whether the item needs a qtyxsellin value.
                        if (!ItemList.getInstance().checkQtyX(itemid,
                                constrans.getDataSetDetail().getBigDecimal(
                                "qtyxsellin")) && qtyxbool) {
                            UIMgr.showErrorDialog(
                                    constrans.getDataSetDetail().getString(
                                    "itemdesc")
                                    + " membutuhkan QtyX pada item ke : "
                                    + (i + 1));
                            jBdbTable3.requestFocus();
                            return false;
                        }
                    }
                }
            } finally {
                constrans.getDataSetDetail().enableDataSetEvents(true);
                constrans.getDataSetDetail().goToRow(bookmark);
            }

        }

        // Checked again because the loop above may have deleted every row whose itemid was blank.
        if (constrans.getDataSetDetail().getRowCount() <= 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.itemempty"));
            jBdbTable3.requestFocus();
            return false;
        }

        return true;
    }

    private void jBToolbar1ToolbarRefreshPerformed(
            com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
        doRefresh();
    }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

    private void jBToolbar1ToolbarOpenPerformed(
            com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        doOpen();
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    private void jBToolbar1ToolbarNewPerformed(
            com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    /**
     * Tampilkan dialog print cons
     */
    private void showPrintDialog() {
        // Offered after a successful save; if the user says yes, the print dialog's choices go
        // to siapkanReport. As in doPrint, they are used only when the dialog reports a
        // confirmed print, and the dialog is reset after its flags are read.
        int ret = UIMgr.YesNo("Confirm Print", getResourcesUI("conf.print"));
        if (ret == JOptionPane.YES_OPTION) {
            DlgPrintCons dlgPrintCons = DlgPrintCons.getInstance();
            dlgPrintCons.setDefault();
            dlgPrintCons.setVisible(true);
            boolean fc = dlgPrintCons.getFakturCons();
            boolean sj = dlgPrintCons.getSJ();
            boolean prv = dlgPrintCons.getPrv();
            boolean localRekap = dlgPrintCons.getRet();
            boolean doPrint = dlgPrintCons.getDoPrint();
            dlgPrintCons.reset();
            if (doPrint) {
                siapkanReport(fc, sj, prv, localRekap);
            }
        }
    }

    /**
     * Prints the chosen documents in a fixed order: consignment invoice, delivery note, then
     * recap, each only if its flag is set. The report service prepares its data sets from the
     * transaction first, and every report reads from them. Only IllegalArgumentException is caught
     * and shown; other runtime errors propagate.
     */
    private void siapkanReport(boolean fc, boolean sj, boolean prv,
            boolean printRekap) {
        try {
            BTextReport btrd;
            BTextReport btrp;
            TextPrinting p;
            ConsReportService rptService = ConsReportService.getDefault();
            rptService.prepareDataSet(constrans);
            if (fc) {
                // Print mode 0 builds a text report: a master report with its detail as
                // sub-report, both templates named by registry keys. Mode 1 produces the Jasper
                // invoice instead; any other mode prints nothing for this document.
                if (jBToolbar1.getPrintMode() == 0) {
                    btrd = new BTextReport(BDM.getDefault(), "CONSD_RPT", Reg
                            .getInstance().getValueString("CONSD_RPT"),
                            rptService.
                            getDataSetDetail(0, constrans));
                    btrp = new BTextReport(BDM.getDefault(), "CONS_RPT", Reg
                            .getInstance().getValueString("CONS_RPT"),
                            rptService.getDataSetMaster(constrans));
                    btrp.addSubReport(btrd);
                    btrp.process();
                    // prv shows an on-screen preview instead of printing.
                    if (prv) {
                        btrp.Preview();
                    } else {
                        // With PRNTDLG_ENABLED off, the text goes through TextPrinting; if
                        // autoprint is true, it goes to the printer named by the text1 setting
                        // without a dialog. With the flag on, the report's own Print is used.
                        if (!Reg.getInstance().getValueBoolean(
                                "PRNTDLG_ENABLED")) {
                            p = new TextPrinting(btrp.getTextString());
                            if (Boolean.valueOf(ConfMgr.getConfig().getValByTag(
                                    "autoprint"))) {
                                p.setPrint(ConfMgr.getConfig()
                                        .getValByTag("text1"));
                                p.setshowPrintDialog(false);
                            }
                            p.print();
                        } else {
                            btrp.Print();
                        }
                    }
                } else if (jBToolbar1.getPrintMode() == 1) {
                    printJasperInvoice();
                }

            }
            if (sj) {
                // Same flow as the invoice, but with the delivery-note templates; in print mode 1
                // it also produces the Jasper invoice, so choosing both documents shows the
                // invoice twice.
                if (jBToolbar1.getPrintMode() == 0) {
                    btrd = new BTextReport(BDM.getDefault(), "SJCONSD_RPT",
                            Reg.getInstance().getValueString("SJCONSD_RPT"),
                            rptService.getDataSetDetail(0,
                            constrans));
                    btrp = new BTextReport(BDM.getDefault(), "SJCONS_RPT", Reg
                            .getInstance().getValueString("SJCONS_RPT"),
                            rptService.getDataSetMaster(constrans));
                    btrp.addSubReport(btrd);
                    btrp.process();
                    if (prv) {
                        btrp.Preview();
                    } else {
                        if (!Reg.getInstance().getValueBoolean(
                                "PRNTDLG_ENABLED")) {
                            p = new TextPrinting(btrp.getTextString());
                            if (Boolean.valueOf(ConfMgr.getConfig().getValByTag(
                                    "autoprint"))) {
                                p.setPrint(ConfMgr.getConfig()
                                        .getValByTag("text1"));
                                p.setshowPrintDialog(false);
                            }
                            p.print();
                        } else {
                            btrp.Print();
                        }
                    }
                } else if (jBToolbar1.getPrintMode() == 1) {
                    printJasperInvoice();
                }
            }
            // The recap is always a text report, whatever the toolbar print mode.
            if (printRekap) {
                //print rekap
                btrd = new BTextReport(BDM.getDefault(), "CONSD_REKAP_RPT",
                        Reg.getInstance().getValueString("CONSD_REKAP_RPT"),
                        rptService.getDataSetDetail(0, constrans));
                btrp = new BTextReport(BDM.getDefault(), "CONS_REKAP_RPT", Reg.
                        getInstance().getValueString("CONS_REKAP_RPT"),
                        rptService.getDataSetMaster(constrans));
                btrp.addSubReport(btrd);
                btrp.process();
                if (prv) {
                    btrp.Preview();
                } else {
                    if (!Reg.getInstance().
                            getValueBoolean("PRNTDLG_ENABLED")) {
                        p = new TextPrinting(btrp.getTextString());
                        if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
                            p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                            p.setshowPrintDialog(false);
                        }
                        p.print();
                    } else {
                        btrp.Print();
                    }
                }
            }
        } catch (IllegalArgumentException ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex,
                    this, logger);
        }
    }

    /**
     * Chooses the status text from the active flag and consstatus. "F" and "P" have their own
     * resource keys and any other value uses the N key. The open/close button is visible only
     * while the document is active.
     */
    private void refreshLabel() {
        if (constrans.getDataSetMaster().getBoolean("active")) {
            if (constrans.getDataSetMaster().getString("consstatus").
                    equalsIgnoreCase(
                    "F")) {
                jLabel3.setText(getResourcesUI("status.active.F"));
            } else if (constrans.getDataSetMaster().getString("consstatus").
                    equalsIgnoreCase("P")) {
                jLabel3.setText(getResourcesUI("status.active.P"));
            } else {
                jLabel3.setText(getResourcesUI("status.active.N"));
            }
            this.btnOpenClose.setVisible(true);
        } else if (!constrans.getDataSetMaster().getBoolean("active")) {
            if (constrans.getDataSetMaster().getString("consstatus").
                    equalsIgnoreCase(
                    "F")) {
                jLabel3.setText(getResourcesUI("status.notactive.F"));
            } else if (constrans.getDataSetMaster().getString("consstatus").
                    equalsIgnoreCase("P")) {
                jLabel3.setText(getResourcesUI("status.notactive.P"));
            } else {
                jLabel3.setText(getResourcesUI("status.notactive.N"));
            }
            this.btnOpenClose.setVisible(false);
        }
    }

    /**
     * Passes the document date to the authorization manager.
     */
    public void checkDateAccess() {
        BAuthMgr.getDefault().setTransDate(
                constrans.getDataSetMaster().getDate("consdate"));
    }

    /**
     * Builds and shows the Jasper invoice. It loads the InvoiceKonsinyasi template, replaces its
     * query with one limited to the current consno, compiles it, and fills it through the default
     * database's JDBC connection. Any exception shows the report error dialog.
     */
    private void printJasperInvoice() {
        try {
            // The SAX parser factory system property is set to the Xerces implementation before
            // the template is parsed; this changes it for the whole JVM.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            StringBuilder sql = new StringBuilder();

            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                    createReportPath("KonsinyasiKeluar", null,
                    "InvoiceKonsinyasi.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // The query joins cons with its detail, partner, branch and currency. The consignment
            // number is quoted with BHelp.QuoteSingle before it is appended.
            sql.append(
                    "select qtysellin,itemid,itemdesc,unit,fqtyztoqty1(itemid,qtysellin,unit) as qty1,listprice,consd.taxid,consd.discexp,consd.taxid,qtysellin*(baseprice-consd.discamt) as subtotald,duedays,s.consno,consdate,bpname,branchname,total,s.subtotal,freight,others,s.discamt,s.taxamt,crcname,crcsymbol,crtby,billto from cons s "
                    + "left join bp on bp.bpid=s.custid "
                    + "left join branch on branch.branchid=s.branchid "
                    + "join crc on crc.crcid=s.crcid "
                    + "join consd on consd.consno=s.consno where s.consno=").
                    append(BHelp.QuoteSingle(constrans.getDataSetMaster().getString(
                                    "consno")));
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // The template receives the logo path as "image" and the decimal format as "FORMAT".
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());
            System.getProperties();

            JasperReport pathM = null;
            JasperDesign DpathM = null;

            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * The first event's source is cast to JCboWh and kept, and every event then passes that
     * combo's key value to the transaction as the last warehouse id. An event from any other
     * component type would fail at the cast on first use.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (whCellEditor == null) {
            whCellEditor = (JCboWh) e.getSource();
        }
        if (whCellEditor != null) {
            this.constrans.setLastWHID(whCellEditor.getKeyValue());
        }
    }

    /**
     * The title is chosen by mode: cons.title for CONS, canvas.title for K_CONS, and no change for
     * other modes. The other texts overwrite the designer defaults, so the designer strings never
     * reach the user.
     */
    private void initLang() {
        if (Type_Cons.equalsIgnoreCase("CONS")) {
            setTitle(getResourcesUI("cons.title"));
        } else if (Type_Cons.equalsIgnoreCase("K_CONS")) {
            setTitle(getResourcesUI("canvas.title"));
        }
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jdbLabel10.setText(getResourcesUI("jdbLabel10.text"));
        jdbLabel4.setText(getResourcesUI("jdbLabel4.text"));
        jdbLabel11.setText(getResourcesUI("jdbLabel11.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        chkTax.setText(getResourcesUI("chkTax.text"));
        chkTaxInc.setText(getResourcesUI("chkTaxInc.text"));
        chkAktif.setText(getResourcesUI("chkAktif.text"));
        btnRekap.setText(getResourcesUI("btnRekap.text"));
        chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
        chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));
        jTabbedPane2.setTitleAt(0, getResourcesUI("jPanel2.TabTitle"));
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel8.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel3.TabTitle"));
    }

    /**
     * All three resource lookups use FrmCons as the key class, so this form shares its texts with
     * the standard consignment form.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(FrmCons.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmCons.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmCons.class, key);
    }

    /**
     * Clears the transaction and the recap before New, then sets state 1, which unlocks the panels
     * through propertyChange. Focus goes to the number field, which is editable only when
     * AUTONO_LOCK is off.
     */
    @Override
    public void doNew() {
        constrans.emptyAllRows();
        constrans.New();
        rekap.getDataSet().emptyAllRows();
        state.setState(BdbState.stNEW);
        jdbTextField1.requestFocus();
        refreshLabel();
    }

    /**
     * Opens a document of the same kind as this form; passing null as the customer leaves the
     * picker without a customer filter.
     */
    @Override
    public void doOpen() {
        DlgCons dlgCons = DlgCons.getInstance();
        if (this.Type_Cons.equalsIgnoreCase("K_CONS")) {
            dlgCons.setMode(1);
        } else if (this.Type_Cons.equalsIgnoreCase("CONS")) {
            dlgCons.setMode(0);
        }
        dlgCons.setCustID(null);
        dlgCons.setVisible(true);
        String retval = dlgCons.getSelectedID();
        if (retval != null && retval.length() > 0) {
            try {
                //get Date
                Cons h = BTableProvider.createTable(Cons.class);
                // The document is first loaded into a separate Cons table only to read its date,
                // so the OPN authorization is checked against that date before constrans is
                // replaced. If authorization is refused, the current content stays untouched.
                h.LoadID(retval);

                rekap.getDataSet().emptyAllRows();
                DlgAuth dlgAuth = DlgAuth.getInstance();
                dlgAuth.showAuth(getResourcesUI("open"), OBJID, "OPN",
                        h.getDataSet().getDate("consdate"));
                if (dlgAuth.getSelectedID() != null) {
                    constrans.LoadID(retval);
                    state.setState(BdbState.stEDIT);
                    // A sales-order number on the current detail row marks the document as
                    // imported from an order, so the same header controls as in pilihSO are
                    // locked.
                    if (constrans.getDataSetDetail().getString(
                            "sono") != null
                            && constrans.getDataSetDetail().getString(
                            "sono").length() > 0) {
                        pikCust1.setEnabled(false);
                        jCurrency1.setEnabled(false);
                        jNoteBranch1.setEnableBranch(false);
                    }
                    refreshLabel();
                    rekap.getDataSet().emptyAllRows();
                }
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }

    /**
     * Reloads the document whose number is in the text field and moves to state 2; this refreshes
     * unsaved screen data from storage.
     */
    @Override
    public void doEdit() {
        try {
            constrans.LoadID(jdbTextField1.getText());
            refreshLabel();
            state.setState(BdbState.stEDIT);
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Discards the transaction's pending changes and locks the panels again.
     */
    @Override
    public void doCancel() {
        constrans.Cancel();
        state.setState(BdbState.stNONE);
    }

    @Override
    public void doDelete() {
    }

    /**
     * Voids only when the lock check passes; on success the form drops to state 0, and a failure
     * shows the void error with the state unchanged.
     */
    @Override
    public void doVoid() {
        initLockTrans();
        String acstype = "VOI";
        if (constrans.checkIsLocked()) {
            try {
                constrans.Void();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"),
                        this);
                state.setState(BdbState.stNONE);
            } catch (Exception e) {
                UIMgr.
                        showErrorDialog(l.getMessageUI(null, "ex.void"), e,
                        this, logger);
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }
    }

    /**
     * Like showPrintDialog, this path prints only when the dialog reports a confirmed print. The
     * dialog is reset after its flags are read so the next use starts clean.
     */
    @Override
    public void doPrint() {
        DlgPrintCons dlg = DlgPrintCons.getInstance();
        dlg.setDefault();
        dlg.setVisible(true);
        boolean fc = dlg.getFakturCons();
        boolean sj = dlg.getSJ();
        boolean prv = dlg.getPrv();
        boolean localRekap = dlg.getRet();
        boolean doPrint = dlg.getDoPrint();
        dlg.reset();
        if (doPrint) {
            siapkanReport(fc, sj, prv, localRekap);
        }
    }

    /**
     * Reloads the current document by its consno, and errors are only logged. The toolbar's
     * refresh button is disabled in initComponents.
     */
    @Override
    public void doRefresh() {
        try {
            constrans.LoadID(
                    constrans.getDataSetMaster().getString("consno"));
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Lets outside code drive the form state; propertyChange applies the matching enable rules.
     */
    @Override
    public void setTransState(int state) {
        this.state.setState(state);
    }

    /**
     * Same as doEdit but with the number supplied by the caller, so another component can open a
     * specific document in edit state.
     */
    @Override
    public void doEdit(String transNo) {
        try {
            constrans.LoadID(transNo);
            refreshLabel();
            state.setState(BdbState.stEDIT);
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Exposes the form's single transaction instance, not a copy.
     */
    @Override
    public BTrans getTrans() {
        return constrans;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.bee.ui.myswing.BtnTutupPO btnTutup;
    private javax.swing.JButton btnRekap;
    private com.borland.dbswing.JdbCheckBox chkAktif;
    private com.borland.dbswing.JdbCheckBox chkIsDraft;
    private com.borland.dbswing.JdbCheckBox chkTax;
    private com.borland.dbswing.JdbCheckBox chkTaxInc;
    private com.galdenix.lib.dbswing.JBDatePicker jBDatePicker1;
    private com.galdenix.lib.dbswing.JBStatusbar jBStatusbar1;
    private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable3;
    private com.galdenix.bee.ui.myswing.JCboCanvas jCboCanvas1;
    private com.galdenix.bee.ui.myswing.JCboSaleType jCboSaleType1;
    private com.galdenix.bee.ui.myswing.JCurrency jCurrency1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private com.galdenix.bee.ui.myswing.JNoteBranch jNoteBranch1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTabbedPane jTabbedPane2;
    private com.galdenix.bee.ui.myswing.JTotal jTotal1;
    private com.borland.dbswing.JdbLabel jdbLabel1;
    private com.borland.dbswing.JdbLabel jdbLabel10;
    private com.borland.dbswing.JdbLabel jdbLabel11;
    private com.borland.dbswing.JdbLabel jdbLabel2;
    private com.borland.dbswing.JdbLabel jdbLabel4;
    private com.borland.dbswing.JdbTextField jdbTextField1;
    private com.galdenix.bee.ui.myswing.PikCust pikCust1;
    private com.galdenix.bee.ui.myswing.PikSrep pikSrep1;
    private com.galdenix.lib.dbswing.JBdbTable tblRekap;
    // End of variables declaration//GEN-END:variables
}
