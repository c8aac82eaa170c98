/*
 * Runs an internal frame that edits an SRet document held in an SRetTrans master/detail
 * transaction. Its widgets are bound to the transaction's master data set, its first detail data
 * set and a separate Rekap table. The constructor's mode string (SALE, CONS, CANVAS or K_CONS)
 * fixes the srettype code, the toolbar object id, the visible import controls and the editable
 * detail columns. A BdbState integer drives the screen: doNew sets 1, opening or editing sets 2,
 * and save, void or cancel set 0, with propertyChange re-enabling panels and buttons after each
 * change. Rows are typed in or imported from records picked in dialogs, and a successful save
 * offers printing.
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
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.reportservice.source.RekapReportService;
import com.galdenix.bee.reportservice.source.SRetReportService;
import com.galdenix.bee.ui.abstraction.SRetForm;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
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
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Besides being the frame, the class acts as its own toolbar mediator, state-change listener,
 * warehouse-combo action listener and resource lookup. Outside code reaches it through SRetForm
 * methods such as doEdit(String), setTransState and getFormComponent. The sale and return pickers
 * are requested from the dialog factories with SRetForm.class as the key.
 */
public class FrmSRet extends JInternalFrame implements SRetForm, PropertyChangeListener, JBToolbarMediator, ActionListener, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmSRet.class);
    /**
     * Object id passed to the exit authorization dialog and to the TAXINC permission check in
     * initPanel. initLockTrans hands the same literal to the transaction before each lock check.
     */
    private static final String OBJID = "815306";
    /**
     * Multiplied by the offsets below to place a new frame. With a count of 3 the frame would open
     * at (30, 30), and with 0 at the desktop's top-left corner.
     */
    private static int openFrameCount = 0;
    private static final int xOffset = 10,
            yOffset = 10;
    /**
     * Alt+C and Alt+0. InitShortcut binds them on the root pane: the first cancels and clears the
     * record, the second moves focus to the item table.
     */
    private KeyStroke skAltC = KeyStroke.getKeyStroke(KeyEvent.VK_C,
            ActionEvent.ALT_MASK),
            skAlt0 = KeyStroke.getKeyStroke(KeyEvent.VK_0,
            ActionEvent.ALT_MASK);
    /**
     * The transaction that every bound widget reads and writes. InitDN must create it before
     * initComponents, because most widgets are given its master or detail data set while being
     * built. The alwaysTaxed flag decides which SRetTrans constructor is used.
     */
    private SRetTrans dntrans = null;
    /**
     * Form state shared with the toolbar and watched by propertyChange. It is 0 after save, void
     * or cancel, 1 for a new record (authorized as NEW) and 2 for a loaded record (authorized as
     * UPD).
     */
    private BdbState state = new BdbState();
    /**
     * Compared case-insensitively by InitDN, initLang, initExpandToolbar, InitTabel,
     * propertyChange and the customer picker handler. InitDN replaces this default with its type
     * argument before any of those read it.
     */
    private String Mode = "SALE";
    /**
     * Summary table filled by RekapDetail from the detail rows. It is shown in the PID Rekap tab
     * and printed as the rekap report, and doNew clears it along with the transaction rows.
     */
    private Rekap rekap = (Rekap) BTableProvider.createTable(Rekap.class);
    /**
     * When true, InitDN builds the transaction with the NCOUNT_SRETTAX value and marks it always
     * taxed. The flag also picks the toolbar object id and is passed to the open and Deli dialogs
     * through setXT.
     */
    private boolean alwaysTaxed = false;
    /**
     * Borderless window holding the PnlLastPrice panel. viewLastPrice fills and shows it; focus
     * loss, closing the frame, and most key presses or clicks in the item table hide it.
     */
    private JWindow window = new JWindow();
    private PnlLastPrice panel = new PnlLastPrice();
    /**
     * Permission flags read once, when the frame is built. They decide which import entries
     * initExpandToolbar creates and whether propertyChange touches the import drop-down, so later
     * permission changes do not reach an open frame.
     */
    private boolean ObjDeli = Obj.getInstance().isEnabled("815004");
    private boolean ObjSale = Obj.getInstance().isEnabled("815005");
    private boolean ObjPOS = Obj.getInstance().isEnabled("845005");
    private boolean ObjCons = Obj.getInstance().isEnabled("835101");
    private boolean ObjCanvas = Obj.getInstance().isEnabled("825006");
    private JPopupMenu popupImport;
    /**
     * Code written to the srettype master column on every save and passed to DlgSRet, so the open
     * dialog lists returns of the same kind: S for SALE, K for CONS, C for CANVAS, CK for K_CONS.
     */
    private String sretType;
    /**
     * Set per mode by InitDN: true for SALE and CANVAS, false for the two consignment modes.
     */
    private boolean isManualInsertion;
    /**
     * Hold the last filled Jasper print and the report design that printJasperInvoice loaded.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    /**
     * Warehouse combo kept from the first action event that reaches actionPerformed.
     */
    private JCboWh whCellEditor;

    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Gates viewLastPrice. While this reads false, the last-price window is not shown.
     */
    private boolean SHOW_HISTORY = Reg.getInstance().getValueBooleanDefaultFalse("SHOW_HISTORY");
    private short defDueDays = Reg.getInstance().getValueShort("DUEDAYS");

    /**
     * Row-print settings read by printJasperInvoice. The first decides whether the user is asked
     * for the number of empty rows; the second is the default, and the fallback when the prompt is
     * cancelled.
     */
    private boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
    private int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");

    private JButton btnPilihPRcv;
    private JButton btnRekap;
    private JdbCheckBox chkIsDraft;
    private JdbCheckBox chkIsTaxed;
    private JdbCheckBox chkTaxInc;
    private JBDatePicker jBDatePicker1;
    private JBStatusbar jBStatusbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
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
    private JTabbedPane tabDetail;
    private JTabbedPane tabMaster;
    private JBdbTable tblRetur;

    /**
     * Builds a SALE-mode form that is not always taxed.
     */
    public FrmSRet() {
        InitDN("SALE");
    }

    /**
     * alwaysTaxed is stored before InitDN runs, because InitDN reads it to build the transaction
     * and choose the toolbar object id.
     */
    public FrmSRet(boolean alwaysTaxed, String type) {
        this.alwaysTaxed = alwaysTaxed;
        InitDN(type);
    }

    /**
     * Prepares the transaction for checkIsLocked by giving it an object id and the current state.
     * doSave and doVoid call this first, so the lock check sees whether the record is new (1) or
     * loaded (2).
     */
    private void initLockTrans() {
        dntrans.setOBJID("815306");
        dntrans.setState(state.getState());
    }

    /**
     * Builds the form in an order later steps depend on. The transaction comes first, then the
     * widgets bound to it, then the mode, labels, toolbar and table set-up, and last the tab
     * removals and visibility tweaks.
     */
    private void InitDN(String type) {
        if (alwaysTaxed) {
            // The string stored under NCOUNT_SRETTAX is handed to the transaction constructor, and
            // the transaction is also flagged as always taxed.
            dntrans = new SRetTrans(Reg.getInstance().getValueString("NCOUNT_SRETTAX"));
            dntrans.setAlwaysTaxed(true);
        } else {
            dntrans = new SRetTrans();
        }
        // The currency handler gets this frame as parent and the first detail table as both the
        // list to recount and the list to reset. It is then attached to the master SRet table, so
        // a currency change on the master acts on the detail rows.
        CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
        crcHandler.setParent(this);
        crcHandler.setListTobeCounted(dntrans.getBTableDetail(0));
        crcHandler.setListTobeReseted(dntrans.getBTableDetail(0));
        ((SRet) dntrans.getBTableMaster()).setCrcHandler(crcHandler);
        this.setLocation((openFrameCount * xOffset),
                (openFrameCount * yOffset));
        // initComponents binds widgets to dntrans and rekap, so it has to follow their creation.
        // Every later step in this method touches widgets it creates.
        initComponents();
        // The PID Rekap tab (index 1) is usable only when PID_ENABLED reads true.
        tabDetail.setEnabledAt(1, Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED"));
        // Column index 2 of the item table is typed in upper case. InitTabel later sets the append
        // focus to the same index.
        jBdbTable1.setUpperCaseColumn(new int[]{2});
        myToolbar1.setState(state);
        myToolbar1.setEnableDelete(false);
        // First object id choice. The SALE branch below repeats it, and the other known modes
        // overwrite it with their own ids.
        if (alwaysTaxed) {
            myToolbar1.setObjid("815009");
        } else {
            myToolbar1.setObjid("815006");
        }
        // Mode is set after initComponents but before initLang, initExpandToolbar and InitTabel,
        // which all branch on it.
        this.Mode = type;
        initLang();
        dntrans.setDefault_TypeDN(type);
        // Each known type sets the toolbar id, the visible term, consignment and canvas controls,
        // the srettype code and the manual-insertion flag. SALE shows only the term, CONS only the
        // consignment picker, CANVAS only the canvas combo, and K_CONS both the consignment picker
        // and the canvas combo. A type matching none of these leaves sretType null and keeps the
        // id chosen above.
        if (type.equalsIgnoreCase("SALE")) {
            this.myToolbar1.setObjid("815006");
            if (alwaysTaxed) {
                myToolbar1.setObjid("815009");
            }
            this.jLabel3.setVisible(true);
            this.jTerm1.setVisible(true);
            this.jLabel5.setVisible(false);
            this.pikCons1.setVisible(false);
            this.jLabel6.setVisible(false);
            this.jCboCanvas1.setVisible(false);
            this.sretType = "S";
            this.isManualInsertion = true;
        } else if (type.equalsIgnoreCase("CONS")) {
            this.myToolbar1.setObjid("835104");
            this.jLabel3.setVisible(false);
            this.jTerm1.setVisible(false);
            this.jLabel5.setVisible(true);
            this.pikCons1.setVisible(true);
            this.jLabel6.setVisible(false);
            this.jCboCanvas1.setVisible(false);
            this.sretType = "K";
            this.isManualInsertion = false;
        } else if (type.equalsIgnoreCase("CANVAS")) {
            this.myToolbar1.setObjid("825006");
            this.jLabel3.setVisible(false);
            this.jTerm1.setVisible(false);
            this.jLabel5.setVisible(false);
            this.pikCons1.setVisible(false);
            this.jLabel6.setVisible(true);
            this.jCboCanvas1.setVisible(true);
            this.sretType = "C";
            this.isManualInsertion = true;
        } else if (type.equalsIgnoreCase("K_CONS")) {
            this.myToolbar1.setObjid("825104");
            this.jLabel3.setVisible(false);
            this.jTerm1.setVisible(false);
            this.jLabel5.setVisible(true);
            this.pikCons1.setVisible(true);
            this.jLabel6.setVisible(true);
            this.jCboCanvas1.setVisible(true);
            this.sretType = "CK";
            this.isManualInsertion = false;
        }
        initExpandToolbar();
        initExpandComponent();
        myToolbar1.setAuthMgr(BAuthMgr.getDefault());
        myToolbar1.setMediator(this);
        // The listener is registered first; moving the state to 1 and then 0 then gives it a
        // change into state 0 whatever the starting value. The form therefore starts with panels
        // disabled and toolbar buttons set for an empty record.
        state.addPropertyChangeListener("state", this);
        state.setState(1);
        state.setState(0);
        // Column set-up runs once the mode is known, because the consignment and canvas modes lock
        // or hide columns.
        InitTabel();
        initPanel(false);
        InitShortcut();
        initMnemonic();
        // The accounting panel starts disabled. When the ACC module is not installed, its tab is
        // disabled as well.
        BUtil.setEnabledPanel(jPanel6, false);
        initPopUpWindow();
        jBStatusbar1.setDataSet(dntrans.getDataSetMaster());
        if (!Modul.getInstance().isInstalled("ACC")) {
            tabMaster.setEnabledAt(1, false);
        }
        // Replaces the size that pack produced in initComponents.
        this.setSize(new Dimension(975, 550));
        // Drops the Import Data tab (3) and then the Retur Penjualan (Deli) tab (2). Removing the
        // higher index first keeps index 2 pointing at the intended tab. initLang has already
        // titled all four tabs, which it could not do after this step.
        tabMaster.remove(3);
        tabMaster.remove(2);
        ((SRetD) dntrans.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
        TextUtil.setIDDocumentFilter(this.jdbTextField1);
        // The tax-included check box is shown only when TAXINC_ENB reads true. Whether it can be
        // clicked is decided later by initPanel.
        setVisibleTaxInc(Reg.getInstance().getValueBooleanDefaultFalse("TAXINC_ENB"));
        // The freight account picker and its label are hidden. initPanel also keeps the picker
        // disabled in every state.
        pikAcc1.setVisible(false);
        jdbLabel6.setVisible(false);
    }

    /**
     * Places the draft check box in the toolbar's extra area. propertyChange enables it only for
     * new records or loaded drafts.
     */
    private void initExpandComponent() {
        myToolbar1.addExpandComponent(chkIsDraft);
    }

    /**
     * Builds the import drop-down for SALE and CANVAS modes only; the consignment modes get none.
     * In SALE mode the sale entry needs ObjSale, the POS entry needs ObjPOS, and the button is
     * added when any of the four import flags is set. In CANVAS mode the canvas entry and the
     * button both need ObjCanvas. propertyChange later enables this button, as expand drop-down 0,
     * only in states 1 and 2.
     */
    private void initExpandToolbar() {
        popupImport = new JPopupMenu();
        if (Mode.equalsIgnoreCase("SALE")) {
            if (ObjSale) {
                JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem1"));
                menuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        pilihSale();
                    }
                });
                popupImport.add(menuItem);
            }
            if (ObjPOS) {
                JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem5"));
                menuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        pilihPOS();
                    }
                });
                popupImport.add(menuItem);
            }
            if (ObjDeli || ObjSale || ObjCons || ObjPOS) {
                myToolbar1.addExpandDropDownButton(getResourcesUI("popup"), new ImageIcon(getClass().
                        getResource("/com/galdenix/bee/ui/myswing/images/icon/import.png")),
                        popupImport);
            }
        } else if (Mode.equalsIgnoreCase("CANVAS")) {
            if (ObjCanvas) {
                JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem4"));
                menuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        pilihCanvas();
                    }
                });
                popupImport.add(menuItem);
                myToolbar1.addExpandDropDownButton(getResourcesUI("popup"), new ImageIcon(getClass().
                        getResource("/com/galdenix/bee/ui/myswing/images/icon/import.png")),
                        popupImport);
            }
        }
    }

    /**
     * Imports a consignment sale. A customer is required: the method opens the sale dialog with
     * type CONS and loads the picked record through Import_Sale. A null or empty customer id shows
     * an error and moves focus on from the customer picker instead.
     */
    public void pilihCons() {
        String custid = dntrans.getDataSetMaster().getString("custid");
        if (custid == null || custid.length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.custempty"));
            pikCust1.transferFocus();
        } else {
            DlgSale dlg = (DlgSale) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.SALE_DIALOG).getDialog(SRetForm.class);
            // The factory can return no dialog; the method then does nothing.
            if (dlg == null) {
                return;
            }
            dlg.setIsPOS(false);
            dlg.setTipe("CONS");
            dlg.setVisible(true);
            String ConsNo = dlg.getSelectedID();
            // Closing the dialog without a choice gives a null or empty id and leaves the form
            // untouched.
            if (ConsNo != null && ConsNo.length() > 0) {
                try {
                    // After a successful import, the tax flags, branch, customer and currency are
                    // disabled so they keep the values the import set. On failure the error is
                    // shown and the widgets are left as they were.
                    dntrans.Import_Sale(ConsNo);
                    chkIsTaxed.setEnabled(false);
                    chkTaxInc.setEnabled(false);
                    jNoteBranch1.setEnableBranch(false);
                    pikCust1.setEnabled(false);
                    jCurrency1.setEnabled(false);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importcons"), ex, this, logger);
                }
            }
        }
    }

    /**
     * Imports a Deli record for the chosen customer through the shared DlgDeli instance, set to
     * Deli type 0 and to this form's always-taxed flag. It is wired to btnPilihPRcv, which sits on
     * a tab that InitDN removes. A null or empty customer id is rejected first.
     */
    private void pilihDeli() {
        String custid = dntrans.getDataSetMaster().getString("custid");

        if (custid == null || custid.length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.custempty"));
            pikCust1.transferFocus();
        } else {
            DlgDeli dlgDeli = DlgDeli.getInstance();
            dlgDeli.setCustId(custid);
            dlgDeli.setDeliIType(0);
            dlgDeli.setXT(alwaysTaxed);
            dlgDeli.setVisible(true);
            String DeliNo = dlgDeli.getSelectedID();
            if (DeliNo != null && DeliNo.length() > 0) {

                try {
                    dntrans.Import_Deli(DeliNo);
                    // The item table model is refreshed after Import_Deli; the sale and
                    // consignment import paths in this class do not make this call.
                    jBdbTable1.updateModel();
                    chkIsTaxed.setEnabled(false);
                    chkTaxInc.setEnabled(false);
                    jNoteBranch1.setEnableBranch(false);
                    pikCust1.setEnabled(false);
                    jCurrency1.setEnabled(false);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importdeli"), ex, this, logger);
                }
            }
        }
    }

    /**
     * Binds both shortcuts on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so they fire
     * while focus is anywhere inside this frame.
     */
    private void InitShortcut() {
        // Alt+C cancels the transaction, empties all its rows, re-attaches the state to the
        // toolbar and sets state 0. Through propertyChange, state 0 then disables the panels.
        Action skaltC = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dntrans.Cancel();
                dntrans.emptyAllRows();
                myToolbar1.setState(state);
                state.setState(0);
            }
        };
        getRootPane().getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAltC, "ALT+C");
        getRootPane().getActionMap().put("ALT+C", skaltC);

        Action skalt0 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                jBdbTable1.requestFocus();
            }
        };
        getRootPane().getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAlt0, "ALT+0");
        getRootPane().getActionMap().put("ALT+0", skalt0);
    }

    /**
     * Turns the editable parts on or off as a group. propertyChange calls it with true in states 1
     * and 2 and with false in state 0; InitDN calls it with false at start.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(panSummary, enabled);
        BUtil.setEnabledJTabbedPane(tabDetail, enabled);
        BUtil.setEnabledJTabbedPane(tabMaster, enabled);
        myToolbar1.setEnableVoid(enabled);
        // The return number can be typed only for a new record, and only when AUTONO_LOCK reads
        // false. In states 0 and 2 it is read-only.
        if (state.getState() == 1) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }

        // The freight account picker stays disabled whatever value enabled has.
        pikAcc1.setEnabled(false);
        // Tax-included needs three conditions at once: the form is enabled, SALE_TAXINC_RO reads
        // false, and the user holds the TAXINC permission on OBJID. If any one fails, the box
        // stays disabled even while editing.
        setEnableTaxInc(enabled
                && !Reg.getInstance().getValueBooleanDefaultTrue("SALE_TAXINC_RO")
                && BAuthMgr.getDefault().getAuth(OBJID, "TAXINC"));
    }

    private void setVisibleTaxInc(boolean visible) {
        chkTaxInc.setVisible(visible);
    }

    private void setEnableTaxInc(boolean enable) {
        chkTaxInc.setEnabled(enable);
    }

    private void initMnemonic() {
        chkIsDraft.setMnemonic(KeyEvent.VK_D);
        tabMaster.setMnemonicAt(0, KeyEvent.VK_M);
        tabMaster.setMnemonicAt(1, KeyEvent.VK_K);
        tabDetail.setMnemonicAt(0, KeyEvent.VK_I);
        tabDetail.setMnemonicAt(1, KeyEvent.VK_P);
    }

    /**
     * Sets up the detail columns by first hiding and locking every one, then reopening a chosen
     * few. Any column not named in this method stays hidden and read-only.
     */
    private void InitTabel() {
        jBdbTable1.setAppendFocusColumn(2);
        DataSet ds = dntrans.getDataSetDetail();
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
            ds.getColumn(i).setEditable(false);
        }
        // The price and discount-expression cells are editable only when their lock keys read
        // false.
        ds.getColumn("listprice").setEditable(
                !Reg.getInstance().getValueBooleanDefaultTrue("SRET_PRICE_LOCK"));
        ds.getColumn("discexp").setEditable(
                !Reg.getInstance().getValueBooleanDefaultTrue("SRET_DISC_LOCK"));
        // sretdno and saleno are shown, with widths 2 and 6.
        ds.getColumn("sretdno").setVisible(1);
        ds.getColumn("sretdno").setWidth(2);
        ds.getColumn("saleno").setVisible(1);
        ds.getColumn("saleno").setWidth(6);
        // Maps the itemid, deptid and prjid columns to the item table and passes the map and this
        // frame to UIMgr for the detail column set-up. This frame's actionPerformed expects its
        // events to come from a JCboWh warehouse combo.
        HashMap<String, JComponent> map = new HashMap<String, JComponent>();
        map.put("itemid", jBdbTable1);
        map.put("deptid", jBdbTable1);
        map.put("prjid", jBdbTable1);
        UIMgr.setDataSetDetailTrans(ds, map, this);
        // The consignment modes lock the item and warehouse cells, so rows brought in by the
        // consignment import cannot have those values changed in the table.
        if (Mode.equalsIgnoreCase("CONS")
                || Mode.equalsIgnoreCase("K_CONS")) {
            ds.getColumn("itemid").setEditable(false);
            ds.getColumn("whid").setEditable(false);
        }
        // CANVAS and K_CONS hide the warehouse column, so in K_CONS it is both locked and hidden.
        if (Mode.equalsIgnoreCase("CANVAS")
                || Mode.equalsIgnoreCase("K_CONS")) {
            ds.getColumn("whid").setVisible(0);
        }
        // The rekap table's data set gets UIMgr's set-up too, without a column map.
        UIMgr.setDataSetDetailTrans(rekap.getDataSet());
        // Note, qty and qtyx are set after the UIMgr calls, so these are the last visibility and
        // edit flags applied to them.
        ds.getColumn("sretdnote").setVisible(1);
        ds.getColumn("sretdnote").setWidth(10);
        ds.getColumn("sretdnote").setEditable(true);
        ds.getColumn("qty").setEditable(true);
        ds.getColumn("qtyx").setEditable(true);
    }

    /**
     * Creates every widget, binds most of them to columns of the transaction's master, detail or
     * rekap data sets, and hooks their events to the handler methods below. The widgets are laid
     * out with the swing-layout GroupLayout. The method reads dntrans and rekap, so both must
     * exist before it is called.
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
        panSummary = new JPanel();
        jNoteBranch1 = new JNoteBranch();
        jTotal1 = new JTotal();
        jBStatusbar1 = new JBStatusbar();

        chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        // Bound to the isdraft master column.
        chkIsDraft.setColumnName("isdraft");
        chkIsDraft.setDataSet(dntrans.getDataSetMaster()
        );
        chkIsDraft.setFont(new java.awt.Font("Dialog", 1, 11));
        chkIsDraft.setMargin(new Insets(0, 0, 0, 0));
        chkIsDraft.setOpaque(false);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Retur Penjualan | Penjualan");
        setPreferredSize(new java.awt.Dimension(940, 530));
        // Of the frame events, only closing does any work; it hands off to
        // formInternalFrameClosing.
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

        // getPrintMode reads the print-mode chooser: 0 selects the text reports, 1 the Jasper
        // invoice. Delete and refresh are switched off on the toolbar from the start.
        myToolbar1.setEnableChoosePrintMode(true);
        myToolbar1.setEnableDelete(false);
        myToolbar1.setEnableRefresh(false);
        // Routes each toolbar button to its handler; the delete handler is empty.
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
                myToolbar1ToolbarDeletePerformed(evt);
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

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel20.setText("RETUR PENJUALAN");

        panBody.setBackground(new java.awt.Color(204, 204, 204));
        panBody.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        tabDetail.setBackground(new java.awt.Color(255, 255, 255));
        tabDetail.setTabPlacement(SwingConstants.BOTTOM);
        tabDetail.setFont(new java.awt.Font("Dialog", 1, 11));

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setBorder(BorderFactory.createEtchedBorder());

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));

        // The item table edits the first detail data set, and appending rows from the table itself
        // is switched off.
        jBdbTable1.setDataSet(dntrans.getDataSetDetail());
        jBdbTable1.setEnabledAppendRow(false);
        // Click, focus and key listeners on the item table drive the last-price window and the
        // plus/minus stepping in jBdbTable1KeyPressed.
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jBdbTable1FocusLost(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }

            public void keyReleased(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 912, Short.MAX_VALUE)
                );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                );

        tabDetail.addTab("Item", jPanel3);

        jPanel7.setBackground(new java.awt.Color(255, 255, 255));

        jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));

        // Shows the rekap data set, which btnRekap refills from the detail rows.
        jBdbTable2.setDataSet(rekap.getDataSet());
        jScrollPane3.setViewportView(jBdbTable2);

        btnRekap.setFont(new java.awt.Font("Dialog", 1, 11));
        btnRekap.setText("Rekap PID");
        btnRekap.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRekapActionPerformed(evt);
            }
        });

        jdbTextArea2.setColumns(20);
        jdbTextArea2.setRows(2);
        jdbTextArea2.setColumnName("note");
        // The note area writes to the note column of the rekap data set, not of the master.
        jdbTextArea2.setDataSet(rekap.getDataSet());
        jScrollPane4.setViewportView(jdbTextArea2);

        org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
                jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel8Layout.createSequentialGroup()
                .add(btnRekap)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 818, Short.MAX_VALUE))
                );
        jPanel8Layout.setVerticalGroup(
                jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel8Layout.createSequentialGroup()
                .add(btnRekap)
                .add(24, 24, 24))
                .add(jScrollPane4)
                );

        org.jdesktop.layout.GroupLayout jPanel7Layout = new org.jdesktop.layout.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
                jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(2, jPanel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 916, Short.MAX_VALUE)
                );
        jPanel7Layout.setVerticalGroup(
                jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(2, jPanel7Layout.createSequentialGroup()
                .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 34, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                );

        tabDetail.addTab("PID Rekap", jPanel7);

        tabMaster.setBackground(new java.awt.Color(255, 255, 255));
        tabMaster.setFont(new java.awt.Font("Dialog", 1, 11));

        jPanel13.setOpaque(false);

        // Reference text bound to docno.
        jdbTextField2.setColumnName("docno");
        jdbTextField2.setDataSet(dntrans.getDataSetMaster());

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Referensi:");

        jdbCheckBox3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox3.setText("Contra");
        // iscontra is shown but disabled, and propertyChange disables it again in states 1 and 2.
        jdbCheckBox3.setColumnName("iscontra");
        jdbCheckBox3.setDataSet(dntrans.getDataSetMaster());
        jdbCheckBox3.setEnabled(false);
        jdbCheckBox3.setFont(new java.awt.Font("Dialog", 1, 11));
        jdbCheckBox3.setMargin(new Insets(0, 0, 0, 0));
        jdbCheckBox3.setOpaque(false);

        org.jdesktop.layout.GroupLayout jPanel13Layout = new org.jdesktop.layout.GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
                jPanel13Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(2, jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel4)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel13Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING )
                .add(jdbTextField2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                .add(2, jPanel13Layout.createSequentialGroup()
                .add(jdbCheckBox3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(52, 52, 52)))
                .addContainerGap())
                );
        jPanel13Layout.setVerticalGroup(
                jPanel13Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel13Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jLabel4)
                .add(jdbTextField2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 53, Short.MAX_VALUE)
                .add(jdbCheckBox3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );

        jPanel11.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("No. Retur:");

        // The return number, bound to sretno. initPanel decides when it is editable, and doEdit
        // reads its text to reload the record.
        jdbTextField1.setColumnName("sretno");
        jdbTextField1.setDataSet(dntrans.getDataSetMaster());
        jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jBDatePicker1.setColumnName("sretdate");
        jBDatePicker1.setDataSet(dntrans.getDataSetMaster());
        jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Term:");

        // Every term column name is set to null and every term part is disabled, so the widget is
        // given only the master data set.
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
        jTerm1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jTerm1.setOpaque(false);

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Tanggal:");

        org.jdesktop.layout.GroupLayout jPanel11Layout = new org.jdesktop.layout.GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
                jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(2, jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(2, jPanel11Layout.createSequentialGroup()
                .add(jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jLabel2)
                .add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 61, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(12, 12, 12)
                .add(jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jTerm1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 211, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                .add(1, jdbTextField1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(1, jBDatePicker1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE))))
                .add(jLabel1))
                .addContainerGap())
                );
        jPanel11Layout.linkSize(new Component[]{jLabel1, jLabel2, jLabel3}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

        jPanel11Layout.setVerticalGroup(
                jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel11Layout.createSequentialGroup()
                .add(jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jLabel1)
                .add(jdbTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jBDatePicker1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jTerm1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabel3)))
                .add(jPanel11Layout.createSequentialGroup()
                .add(25, 25, 25)
                .add(jLabel2)))
                .addContainerGap(30, Short.MAX_VALUE))
                );

        jPanel12.setOpaque(false);

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Customer:");

        // The customer picker writes custid. In the consignment modes its action events refresh
        // the consignment dialog for the picked customer.
        pikCust1.setColumnName("custid");
        pikCust1.setDataSet(dntrans.getDataSetMaster());
        pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);
        pikCust1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pikCust1ActionPerformed(evt);
            }
        });

        jCurrency1.setDataSet(dntrans.getDataSetMaster());
        jCurrency1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jCurrency1.setOpaque(false);

        // istaxed also gates plus/minus on the Pajak column of the item table.
        chkIsTaxed.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsTaxed.setMnemonic('j');
        chkIsTaxed.setText("Pajak");
        chkIsTaxed.setColumnName("istaxed");
        chkIsTaxed.setDataSet(dntrans.getDataSetMaster());
        chkIsTaxed.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        chkIsTaxed.setMargin(new Insets(0, 0, 0, 0));
        chkIsTaxed.setOpaque(false);

        jdbLabel3.setText("Mata Uang:");
        jdbLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // Bound to taxinc. Its visibility comes from TAXINC_ENB and its enabling from initPanel.
        chkTaxInc.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkTaxInc.setMnemonic('H');
        chkTaxInc.setText("Harga termasuk Pajak");
        chkTaxInc.setColumnName("taxinc");
        chkTaxInc.setDataSet(dntrans.getDataSetMaster());
        chkTaxInc.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        chkTaxInc.setMargin(new Insets(0, 0, 0, 0));
        chkTaxInc.setOpaque(false);

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Sales:");

        pikSrep1.setColumnName("srepid");
        pikSrep1.setDataSet(dntrans.getDataSetMaster());
        pikSrep1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikSrep1.setOpaque(false);

        org.jdesktop.layout.GroupLayout jPanel12Layout = new org.jdesktop.layout.GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
                jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel12Layout.createSequentialGroup()
                .add(jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                .add(jdbLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabel7)
                .add(jLabel8))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                .add(pikCust1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                .add(pikSrep1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jCurrency1, 0, 0, Short.MAX_VALUE)
                .add(jPanel12Layout.createSequentialGroup()
                .add(chkIsTaxed, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(chkTaxInc, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 173, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        jPanel12Layout.setVerticalGroup(
                jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel12Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jLabel7)
                .add(jPanel12Layout.createSequentialGroup()
                .add(pikCust1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jdbLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jCurrency1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(chkIsTaxed, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(chkTaxInc, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jLabel8)
                .add(pikSrep1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        org.jdesktop.layout.GroupLayout panMasterLayout = new org.jdesktop.layout.GroupLayout(panMaster);
        panMaster.setLayout(panMasterLayout);
        panMasterLayout.setHorizontalGroup(
                panMasterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(panMasterLayout.createSequentialGroup()
                .add(jPanel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel12, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel13, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );
        panMasterLayout.setVerticalGroup(
                panMasterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(2, jPanel13, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel11, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel12, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                );

        tabMaster.addTab("Master", panMaster);

        jPanel6.setEnabled(false);
        jdbLabel6.setText("Acc Freight:");
        jdbLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // The accfreight picker is made non-editable and disabled here, and InitDN hides it.
        pikAcc1.setColumnName("accfreight");
        pikAcc1.setDataSet(dntrans.getDataSetMaster());
        pikAcc1.setEditable(false);
        pikAcc1.setEnabled(false);
        pikAcc1.setOpaque(false);

        jdbLabel8.setText("Acc Disc:");
        jdbLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        pikAcc3.setColumnName("accsdisc");
        pikAcc3.setDataSet(dntrans.getDataSetMaster());
        pikAcc3.setOpaque(false);

        org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                .add(jdbLabel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jdbLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                .add(pikAcc3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(pikAcc1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE))
                .addContainerGap(552, Short.MAX_VALUE))
                );
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel6Layout.createSequentialGroup()
                .add(20, 20, 20)
                .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jdbLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(pikAcc1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jdbLabel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(pikAcc3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(164, 164, 164))
                );

        tabMaster.addTab("Akuntansi", jPanel6);

        org.jdesktop.layout.GroupLayout jPanel10Layout = new org.jdesktop.layout.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
                jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(0, 916, Short.MAX_VALUE)
                );
        jPanel10Layout.setVerticalGroup(
                jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(0, 0, Short.MAX_VALUE)
                );

        jScrollPane5.setBackground(new java.awt.Color(255, 255, 255));

        // A second table on detail data set 1, placed in a tab that InitDN removes.
        tblRetur.setDataSet(dntrans.getDataSetDetail(1));
        jScrollPane5.setViewportView(tblRetur);

        org.jdesktop.layout.GroupLayout jPanel9Layout = new org.jdesktop.layout.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
                jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel10, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jScrollPane5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 916, Short.MAX_VALUE)
                );
        jPanel9Layout.setVerticalGroup(
                jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(2, jPanel9Layout.createSequentialGroup()
                .add(jScrollPane5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                );

        tabMaster.addTab("Retur Penjualan (Deli)", jPanel9);

        jButton2.setFont(new java.awt.Font("Dialog", 1, 11));
        jButton2.setText("Pilih Penjualan");
        // Both import buttons sit on the Import Data tab that InitDN removes. pilihSale is also
        // reachable from the SALE drop-down entry when ObjSale is set.
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        btnPilihPRcv.setFont(new java.awt.Font("Dialog", 1, 11));
        btnPilihPRcv.setText("Pilih Pengiriman");
        btnPilihPRcv.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPilihPRcvActionPerformed(evt);
            }
        });

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Konsinyasi:");

        // consno picker. Choosing a consignment imports it at once through
        // pikCons1ActionPerformed.
        pikCons1.setColumnName("consno");
        pikCons1.setDataSet(dntrans.getDataSetMaster());
        pikCons1.setOpaque(false);
        pikCons1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pikCons1ActionPerformed(evt);
            }
        });

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Kanvas:");

        // canvasid combo, shown only in the CANVAS and K_CONS modes.
        jCboCanvas1.setColumnName("canvasid");
        jCboCanvas1.setDataSet(dntrans.getDataSetMaster());

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                .add(jButton2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(btnPilihPRcv))
                .add(jPanel2Layout.createSequentialGroup()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                .add(jLabel6)
                .add(jLabel5))
                .add(12, 12, 12)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(pikCons1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 273, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jCboCanvas1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 128, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(554, Short.MAX_VALUE))
                );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jButton2)
                .add(btnPilihPRcv))
                .add(18, 18, 18)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jLabel5)
                .add(pikCons1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                .add(jCboCanvas1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(jLabel6))
                .addContainerGap())
                );

        tabMaster.addTab("Import Data", jPanel2);

        panSummary.setBackground(new java.awt.Color(204, 204, 204));

        // Branch and note editor bound to branchid and sretnote. Imports and loads of linked
        // records disable its branch part.
        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("sretnote");
        jNoteBranch1.setDataSet(dntrans.getDataSetMaster());

        // Tells the totals widget which master column holds each amount, from subtotal through
        // discount, freight and tax to total.
        jTotal1.setColumnNameDiscAmt("discamt");
        jTotal1.setColumnNameDiscExp("discexp");
        jTotal1.setColumnNameFreight("freight");
        jTotal1.setColumnNameOthers("others");
        jTotal1.setColumnNameSubTotal("subtotal");
        jTotal1.setColumnNameTaxAmt("taxamt");
        jTotal1.setColumnNameTaxID("taxid");
        jTotal1.setColumnNameTotal("total");
        jTotal1.setDataSet(dntrans.getDataSetMaster());

        org.jdesktop.layout.GroupLayout panSummaryLayout = new org.jdesktop.layout.GroupLayout(panSummary);
        panSummary.setLayout(panSummaryLayout);
        panSummaryLayout.setHorizontalGroup(
                panSummaryLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(2, panSummaryLayout.createSequentialGroup()
                .add(jNoteBranch1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jTotal1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                );
        panSummaryLayout.setVerticalGroup(
                panSummaryLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jTotal1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jNoteBranch1, 0, 0, Short.MAX_VALUE)
                );

        org.jdesktop.layout.GroupLayout panBodyLayout = new org.jdesktop.layout.GroupLayout(panBody);
        panBody.setLayout(panBodyLayout);
        panBodyLayout.setHorizontalGroup(
                panBodyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(2, panBodyLayout.createSequentialGroup()
                .addContainerGap()
                .add(panBodyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                .add(1, panSummary, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(1, tabDetail, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .add(1, tabMaster))
                .addContainerGap())
                );
        panBodyLayout.setVerticalGroup(
                panBodyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(panBodyLayout.createSequentialGroup()
                .addContainerGap()
                .add(tabMaster, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 136, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(tabDetail, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 145, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panSummary, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );

        jBStatusbar1.setDataSet(dntrans.getDataSetMaster());

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(jBStatusbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 971, Short.MAX_VALUE)
                .add(myToolbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 971, Short.MAX_VALUE)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(2, layout.createSequentialGroup()
                .add(0, 822, Short.MAX_VALUE)
                .add(jLabel20))
                .add(panBody, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(2, layout.createSequentialGroup()
                .add(myToolbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel20)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panBody, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jBStatusbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 18, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                );

        // pack sizes the frame to its preferred sizes; InitDN later replaces this with a fixed 975
        // by 550.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnPilihPRcvActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPilihPRcvActionPerformed
        pilihDeli();
    }//GEN-LAST:event_btnPilihPRcvActionPerformed

    /**
     * Swing fires the closing event before it applies the default close operation, so the
     * operation set inside ExitForm decides whether this close disposes the frame or is ignored.
     * The last-price window is hidden first in every case.
     */
    private void formInternalFrameClosing(InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
        hideLastPrice();
        ExitForm();
    }//GEN-LAST:event_formInternalFrameClosing

    /**
     * Chooses how the frame closes. With no detail rows, or in state 0, it just disposes.
     * Otherwise the user picks Yes, No or Cancel: No disposes without saving, Cancel keeps the
     * frame open, and Yes saves after authorization. For example, a new record with two rows in
     * state 1 triggers the question, while an opened record in state 0 closes at once.
     */
    private void ExitForm() {
        if (dntrans == null) {
            return;
        }
        if (dntrans.getDataSetDetail().getRowCount() > 0 && ((state.getState() == 1) || (state.getState() == 2))) {
            int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
            if (option == JOptionPane.YES_OPTION) {
                // The frame is held open before authorization and saving run, so a refused
                // authorization or a failed save leaves it open.
                this.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                // The access type follows the state, NEW for state 1 and UPD for state 2. It goes
                // to the authorization dialog together with the return date.
                String acstype = state.getState() == 1 ? "NEW" : "UPD";
                DlgAuth dlgAuth = DlgAuth.getInstance();
                dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID, acstype,
                        dntrans.getDataSetMaster().getDate("sretdate"));
                // A null selection from the authorization dialog means the user did not authorize,
                // so the method returns without saving and the frame stays open.
                if (dlgAuth.getSelectedID() == null) {
                    return;
                }
                // After a Yes, doSave runs, and the frame closes only if the save returned the
                // form to state 0.
                doSave();
                if (state.getState() == 0) {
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

    private void jBdbTable1FocusLost(FocusEvent evt) {//GEN-FIRST:event_jBdbTable1FocusLost
        hideLastPrice();
    }//GEN-LAST:event_jBdbTable1FocusLost

    /**
     * Only left clicks act. Landing on the harga column shows the last-price window; any other
     * column hides it.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        if (evt.getButton() != MouseEvent.BUTTON1) {
            return;
        }
        if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("harga")) {
            viewLastPrice();
        } else {
            hideLastPrice();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    /**
     * After Up or Down moves the row, the window follows the column: shown on harga, hidden
     * elsewhere.
     */
    private void jBdbTable1KeyReleased(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyReleased
        if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("harga")) {
                viewLastPrice();
            } else {
                hideLastPrice();
            }
        }
    }//GEN-LAST:event_jBdbTable1KeyReleased

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        pilihSale();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void myToolbar1ToolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_myToolbar1ToolbarEditPerformed

    /**
     * Recomputes the rekap table from the current detail rows.
     */
    private void btnRekapActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRekapActionPerformed
       rekap.RekapDetail(dntrans.getDataSetDetail());
    }//GEN-LAST:event_btnRekapActionPerformed

    /**
     * In the two consignment modes, the DlgCons instance is set to the chosen customer and handed
     * to the consignment picker, so its list follows the customer. Other modes ignore the event.
     */
    private void pikCust1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pikCust1ActionPerformed
        if (this.Mode.equalsIgnoreCase("CONS")
                || this.Mode.equalsIgnoreCase("K_CONS")) {
            DlgCons dlgCons = DlgCons.getInstance();
            dlgCons.setCustID(pikCust1.getKeyValue());
            pikCons1.setConsDlg(dlgCons);
        }
    }//GEN-LAST:event_pikCust1ActionPerformed

    /**
     * Imports the picked consignment into the transaction. Any failure is shown in the
     * import-consignment error dialog.
     */
    private void pikCons1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pikCons1ActionPerformed
        try {
            dntrans.importFromCons(pikCons1.getKeyValue());
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.importcons"), ex, this, logger);
        }
    }//GEN-LAST:event_pikCons1ActionPerformed

    /**
     * Handles keys in the item table. Plus or minus on Satuan steps the unit of a valid item, on
     * Pajak steps the item tax when the master is taxed, and on Gd steps the warehouse when
     * WH_PLUSMINUS reads true. Enter, Left and Right show or hide the last-price window according
     * to the column selected when the key is pressed. Plus or minus on any other column matches
     * none of the branches.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
                && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
            String itemid = dntrans.getDataSetDetail().getString("ItemID");
            if (ItemList.getInstance().isItemValid(itemid)) {
                // The last visited column and the selected column index are saved before the unit
                // changes and restored after it, so the cursor stays on the unit cell.
                String cols = dntrans.getDataSetDetail().getLastColumnVisited();
                int kol = jBdbTable1.getSelectedColumn();
                String newunit = ItemList.getInstance().UnitScroll(itemid, dntrans.getDataSetDetail().getString("Unit"), evt.getKeyChar());
                // A null result from UnitScroll leaves the unit unchanged.
                if (newunit != null) {
                    dntrans.getDataSetDetail().setString("Unit", newunit);
                }
                dntrans.getDataSetDetail().setLastColumnVisited(cols);
                jBdbTable1.setColumnSelectionInterval(kol, kol);
            }
        } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
                && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Pajak")) {
            if (dntrans.getDataSetMaster().getBoolean("istaxed")) {
                // The column index is saved and reselected around the change; setItemTaxID
                // receives true for plus and false for minus.
                int kol = jBdbTable1.getSelectedColumn();
                ((SRetD) dntrans.getDetail()).setItemTaxID(evt.getKeyChar() == '+');
                jBdbTable1.setColumnSelectionInterval(kol, kol);
            }
        } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
                && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Gd")
                && Reg.getInstance().getValueBoolean("WH_PLUSMINUS")) {

            String cols = dntrans.getDataSetDetail().getLastColumnVisited();
            int kol = jBdbTable1.getSelectedColumn();
            // whScroll gets the row's current warehouse and the key character; a null result
            // leaves whid unchanged.
            String newwhid = WhList.getInstance().whScroll(dntrans.getDataSetDetail().getString("whid"), evt.getKeyChar());
            if (newwhid != null) {
                dntrans.getDataSetDetail().setString("whid", newwhid);
            }
            dntrans.getDataSetDetail().setLastColumnVisited(cols);
            jBdbTable1.setColumnSelectionInterval(kol, kol);
        } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter and Right show the window on Satuan and Left shows it on disc%; any other
            // column hides it.
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
                viewLastPrice();
            } else {
                hideLastPrice();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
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
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void myToolbar1ToolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarPrintPerformed
        doPrint();
    }//GEN-LAST:event_myToolbar1ToolbarPrintPerformed

    private void myToolbar1ToolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarVoidPerformed
        doVoid();
    }//GEN-LAST:event_myToolbar1ToolbarVoidPerformed

    private void myToolbar1ToolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarDeletePerformed
    }//GEN-LAST:event_myToolbar1ToolbarDeletePerformed

    private void myToolbar1ToolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarRefreshPerformed
        doRefresh();
    }//GEN-LAST:event_myToolbar1ToolbarRefreshPerformed

    private void myToolbar1ToolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_myToolbar1ToolbarCancelPerformed

    private void myToolbar1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_myToolbar1ToolbarNewPerformed

    /**
     * Checks the header and rows before a save. A customer is required and at least one row must
     * exist. Rows without an item are emptied, and each remaining row must pass the PID, stock and
     * qtyx checks. The first failure shows an error naming the item and its one-based row number,
     * focuses the relevant field and returns false.
     */
    private boolean detailDNChecking() {
        if ((dntrans.getDataSetMaster().getString("custid").length() == 0) || (dntrans.getDataSetMaster().isNull("custid"))) {
            UIMgr.showErrorDialog(getResourcesUI("ex.custempty"));
            pikCust1.requestFocus();
            return false;
        }
        if (dntrans.getDataSetDetail().getRowCount() <= 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.detailempty"));
            jBdbTable1.requestFocus();
            return false;
        }
        // Data set events are switched off while the cursor walks the rows.
        dntrans.getDataSetDetail().enableDataSetEvents(false);
        // If moving to the first row throws, all rows are emptied, and the row-count check after
        // the loop then reports an empty detail.
        try {
            dntrans.getDataSetDetail().first();
        } catch (Exception e) {
            dntrans.getDataSetDetail().emptyAllRows();
        }
        for (int i = 0; i < dntrans.getDataSetDetail().getRowCount(); i++) {
            // A row with a null or empty item id is emptied rather than reported.
            if ((dntrans.getDataSetDetail().isNull("itemid")) || (dntrans.getDataSetDetail(0).getString("itemid").length() == 0)) {
                dntrans.getDataSetDetail().emptyRow();
            } else {
                String itemid = dntrans.getDataSetDetail().getString("itemid");
                boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
                String pid = dntrans.getDataSetDetail().getString("pid");
                String whid = dntrans.getDataSetDetail().getString("whid");
                // When PID_ENABLED reads true, an item that uses PID must carry a pid, and every
                // row's item, pid and warehouse must pass isPIDexist. For example, a missing pid
                // on the third row gives a message ending in 3.
                if ((isUsePID && (pid == null || pid.length() < 1)) && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                    UIMgr.showErrorDialog(dntrans.getDataSetDetail().getString("itemdesc") + " "
                            + getResourcesUI("ex.pidempty") + " " + (i + 1));
                    jBdbTable1.requestFocus();
                    return false;
                }
                if (Reg.getInstance().getValueBoolean("PID_ENABLED") &&
                        !Stock.getInstance().isPIDexist(itemid, pid, whid)) {
                    UIMgr.showErrorDialog("Product ID "
                            + dntrans.getDataSetDetail().getString("itemdesc") + " "
                            + getResourcesUI("ex.itemempty") + " " + (i + 1));
                    jBdbTable1.requestFocus();
                    return false;
                }
                // When QTYX_ENABLED reads true, the row's qtyx must pass checkQtyX for the item.
                // checkQtyX itself runs before the registry is consulted.
                if (!ItemList.getInstance().checkQtyX(
                        itemid, dntrans.getDataSetDetail().getBigDecimal("qtyx"))
                        && Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
                    UIMgr.showErrorDialog(
                            dntrans.getDataSetDetail().getString("itemdesc") + " "
                            + getResourcesUI("ex.qtyxempty") + " " + (i + 1));
                    jBdbTable1.requestFocus();
                    return false;
                }
            }
            dntrans.getDataSetDetail().next();
        }
        // Counted again, because emptied rows may have left none.
        if (dntrans.getDataSetDetail().getRowCount() <= 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.detailempty"));
            jBdbTable1.requestFocus();
            return false;
        }
        return true;
    }

    private void myToolbar1ToolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_myToolbar1ToolbarSavePerformed

    /**
     * Saves the current record. It sets up and checks the lock, writes srettype, validates, saves,
     * reports success and moves to state 0. A lock refusal or an exception leaves the state as it
     * was, so the form stays editable.
     */
    public void doSave() {
        boolean saved = false;
        initLockTrans();
        String acstype = state.getState() == 1 ? "NEW" : "UPD";
        if (dntrans.checkIsLocked()) {
            try {
                // srettype is overwritten with this form's mode code on every save, whatever an
                // import put there.
                dntrans.getDataSetMaster().setString("srettype", sretType);
                dntrans.validate_Sret();
                dntrans.Save();
                saved = true;
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                // State 0 runs propertyChange, which disables the panels and turns on edit and
                // print if the number field holds text.
                state.setState(0);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }
        // JOptionPane.OK_OPTION equals YES_OPTION (both 0), so a Yes answer opens the print
        // dialog. A failed save skips the question.
        if (saved && UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.OK_OPTION) {
            showPrintDialog();
        }
    }

    private void myToolbar1ToolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_myToolbar1ToolbarOpenPerformed
        doOpen();
    }//GEN-LAST:event_myToolbar1ToolbarOpenPerformed

    /**
     * Loads a return by number for outside callers. An SRet table loads it first, then the
     * transaction loads it and the state moves to 2. If the current detail row carries a saleno or
     * delino, branch, customer and currency are locked as after an import. Exceptions are only
     * logged, so a failed load leaves the state unchanged.
     */
    public void openSRet(String retval) {
        try {
            SRet sret = (SRet) BTableProvider.createTable(SRet.class);
            sret.LoadID(retval);
            dntrans.LoadID(retval);
            state.setState(2);
            if ((dntrans.getDataSetDetail().getString("saleno") != null
                    && dntrans.getDataSetDetail().getString("saleno").length() > 0)
                    || (dntrans.getDataSetDetail().getString("delino") != null
                    && dntrans.getDataSetDetail().getString("delino").length() > 0)) {
                jNoteBranch1.setEnableBranch(false);
                pikCust1.setEnabled(false);
                jCurrency1.setEnabled(false);
            }
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Reacts to each state change. States 1 and 2 enable the panels and turn off delete, edit and
     * contra. Print and void end up on only in state 2, because state 1 switches both back off
     * after initPanel. State 0 disables the panels and enables edit and print when the return
     * number field is not empty.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if ((state.getState() == 1) || (state.getState() == 2)) {
            initPanel(true);
            myToolbar1.setEnablePrint(true);
            if (state.getState() == 1) {
                myToolbar1.setEnableVoid(false);
                myToolbar1.setEnablePrint(false);
            }
            myToolbar1.setEnableDelete(false);
            myToolbar1.setEnableEdit(false);
            jdbCheckBox3.setEnabled(false);
        } else {
            initPanel(false);
            if (jdbTextField1.getText().length() > 0) {
                myToolbar1.setEnableEdit(true);
                myToolbar1.setEnablePrint(true);
            }
        }
        // Draft can be changed on a new record, or on a loaded record still marked isdraft. A
        // loaded record not marked as draft cannot be set back to draft here.
        chkIsDraft.setEnabled((state.getState() == 1)
                || ((state.getState() == 2) && dntrans.getDataSetMaster().getBoolean("isdraft")));
        
        if (Mode.equalsIgnoreCase("SALE")) {
            // The import drop-down is enabled only in states 1 and 2, and only when a drop-down
            // button exists. In SALE mode the check uses the Deli and sale flags.
            if ((ObjDeli || ObjSale) && (myToolbar1.getExpandDropDownButton(0) != null)) {
                myToolbar1.getExpandDropDownButton(0).setEnabled(((state.getState() == 1)
                        || (state.getState() == 2)));
            }
        } else if (Mode.equalsIgnoreCase("CONS")) {
            if (ObjCons) {
            }
        } else if (Mode.equalsIgnoreCase("CANVAS")) {
            if (ObjCanvas
                    && (myToolbar1.getExpandDropDownButton(0) != null)) {
                myToolbar1.getExpandDropDownButton(0).setEnabled((state.getState() == 1) || (state.getState() == 2));
            }
        }
    }

    /**
     * Prints or previews the return. The rekap table is rebuilt from the detail rows and both
     * report services are prepared. Then the note is produced as a text report (print mode 0) or a
     * Jasper invoice (mode 1), followed by the text-only rekap report if requested. Any exception
     * ends the run with a single error dialog.
     */
    private void siapkanReport(boolean preview, boolean deliveryNote, boolean printRekap) {
        rekap.RekapDetail(dntrans.getDataSetDetail());
        dntrans.initPrint();
        try {
            SRetReportService rptservice = SRetReportService.getDefault();
            rptservice.prepareDataSet(dntrans);
            RekapReportService rptserviceRekap = RekapReportService.getDefault();
            rptserviceRekap.prepareDataSet(rekap);
            if (deliveryNote) {
                if (myToolbar1.getPrintMode() == 0) {
                    // The text note nests the SRETD_RPT detail report inside the SRET_RPT master
                    // report, each given the string stored under its own registry key.
                    BTextReport btrd = new BTextReport(BDM.getDefault(),
                            "SRETD_RPT", Reg.getInstance().getValueString("SRETD_RPT"),
                            rptservice.getDataSetDetail(0, dntrans));
                    BTextReport btrp = new BTextReport(BDM.getDefault(),
                            "SRET_RPT", Reg.getInstance().getValueString("SRET_RPT"),
                            rptservice.getDataSetMaster(dntrans));
                    btrp.addSubReport(btrd);
                    btrp.process();
                    if (preview) {
                        btrp.Preview();
                    } else {
                        // When PRNTDLG_ENABLED reads false, the rendered text goes to
                        // TextPrinting. If the autoprint config tag reads true (any other value,
                        // or none, counts as false), it targets the printer named by the text1 tag
                        // and skips the dialog. When PRNTDLG_ENABLED is true, the report's own
                        // Print is used.
                        if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
                            TextPrinting printer = new TextPrinting(btrp.getTextString());
                            if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
                                printer.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                                printer.setshowPrintDialog(false);
                            }
                            printer.print();
                        } else {
                            btrp.Print();
                        }
                    }
                } else if (myToolbar1.getPrintMode() == 1) {
                    printJasperInvoice();
                }
            }
            // The rekap report is always text, whatever the print mode, and uses the rekap data
            // set under the same master data.
            if (printRekap) {
                BTextReport btrd = new BTextReport(BDM.getDefault(),
                        "RKP_SRETD_RPT", Reg.getInstance().getValueString("RKP_SRETD_RPT"),
                        rptserviceRekap.getDataSet(rekap));
                BTextReport btrp = new BTextReport(BDM.getDefault(),
                        "RKP_SRET_RPT", Reg.getInstance().getValueString("RKP_SRET_RPT"),
                        rptservice.getDataSetMaster(dntrans));
                btrp.addSubReport(btrd);
                btrp.process();
                if (preview) {
                    btrp.Preview();
                } else {
                    if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
                        TextPrinting printer = new TextPrinting(btrp.getTextString());
                        if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
                            printer.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                            printer.setshowPrintDialog(false);
                        }
                        printer.print();
                    } else {
                        btrp.Print();
                    }
                }
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, this, logger);
        }
    }

    /**
     * Starts a new return from a consignment for outside callers: a new record, state 1, customer
     * and consno set, then the consignment rows imported. An import error is shown, but the new
     * record stays.
     */
    public void newKonsinyasi(String consno, String custid) {
        dntrans.New();
        state.setState(1);
        this.jdbTextField1.requestFocus();
        dntrans.getDataSetMaster().setString("custid", custid);
        dntrans.getDataSetMaster().setString("consno", consno);
        try {
            dntrans.importFromCons(consno);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.importcons"), ex, this, logger);
        }
    }

    /**
     * Clears only the rekap table; the transaction rows are emptied separately.
     */
    private void emptyOtherDataSetRows() {
        rekap.getDataSet().emptyAllRows();
    }

    /**
     * Imports a canvas sale picked in the sale dialog with type C, filtered to the customer. Only
     * a null customer id is turned away here; an empty one reaches the dialog.
     */
    private void pilihCanvas() {
        if (dntrans.getDataSetMaster().getString("custid") == null) {
            UIMgr.showErrorDialog(getResourcesUI("ex.custempty"));
        } else {
            DlgSale dlg = (DlgSale) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.SALE_DIALOG).getDialog(SRetForm.class);
            if (dlg == null) {
                return;
            }
            dlg.setIsPOS(false);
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
                    UIMgr.showErrorDialog(getResourcesUI("ex.importsale"), ex, this, logger);
                }
            }
        }
    }

    /**
     * Same flow as pilihCanvas, with type S and POS off. It is reached from jButton2 and from the
     * SALE drop-down entry.
     */
    private void pilihSale() {
        if (dntrans.getDataSetMaster().getString("custid") == null) {
            UIMgr.showErrorDialog(getResourcesUI("ex.custempty"));
        } else {
            DlgSale dlg = (DlgSale) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.SALE_DIALOG).getDialog(SRetForm.class);
            if (dlg == null) {
                return;
            }
            dlg.setIsPOS(false);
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
                    UIMgr.showErrorDialog(getResourcesUI("ex.importsale"), ex, this, logger);
                }
            }
        }
    }

    /**
     * Same as pilihSale, but with the dialog set to POS; it is reached from the POS drop-down
     * entry.
     */
    private void pilihPOS() {
        if (dntrans.getDataSetMaster().getString("custid") == null) {
            UIMgr.showErrorDialog(getResourcesUI("ex.custempty"));
        } else {
            DlgSale dlg = (DlgSale) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.SALE_DIALOG).getDialog(SRetForm.class);
            if (dlg == null) {
                return;
            }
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
                    UIMgr.showErrorDialog(getResourcesUI("ex.importsale"), ex, this, logger);
                }
            }
        }
    }

    /**
     * Starts a new record and imports rows already chosen in a browse data set. An empty data set
     * does nothing, so the current record is kept.
     */
    public void Import_SaleFromBrowse(DataSet dsv) {
        if (dsv.getRowCount() > 0) {
            try {
                dntrans.New();
                state.setState(1);
                dntrans.Import_SaleFromBrowse(dsv);
                chkIsTaxed.setEnabled(false);
                chkTaxInc.setEnabled(false);
                jNoteBranch1.setEnableBranch(false);
                pikCust1.setEnabled(false);
                jCurrency1.setEnabled(false);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(getResourcesUI("ex.importsale"), ex, this, logger);
            }
        }
    }

    /**
     * When SHOW_HISTORY is on and the item is valid, fills the last-price panel with the customer,
     * the row's warehouse and the item, refreshes it and shows the window. Otherwise the window is
     * left as it is.
     */
    private void viewLastPrice() {
        if (!SHOW_HISTORY) {
            return;
        }
        String itemid = dntrans.getDataSetDetail().getString("itemid");
        if (ItemList.getInstance().isItemValid(itemid)) {
            panel.setCustID(dntrans.getDataSetMaster().getString("custid"));
            panel.setWHID(dntrans.getDataSetDetail().getString("whid"));
            panel.setItemID(itemid);
            panel.refresh();
            window.setVisible(true);
        }
    }

    private void hideLastPrice() {
        window.setVisible(false);
    }

    /**
     * JWindow bounds are screen coordinates, so the window sits at a fixed spot on the screen, 680
     * by 200 pixels, not relative to this frame.
     */
    private void initPopUpWindow() {
        window.setBounds(330, 550, 680, 200);
        window.getContentPane().add(panel);
    }

    /**
     * Hands the return date to the authorization manager as the transaction date.
     */
    public void checkDateAccess() {
        BAuthMgr.getDefault().setTransDate(dntrans.getDataSetMaster().getDate("sretdate"));
    }

    /**
     * Builds the Jasper invoice. It takes the number of empty rows (asking if configured), loads
     * the InvoiceReturPenjualan design and sets its query text for this return number. It then
     * compiles the design, fills it from a map data source built from the master and detail data
     * sets and opens the viewer. Any exception, including a non-numeric answer to the prompt, goes
     * to the report error dialog.
     */
    private void printJasperInvoice() {
        try {
            // Sets the JVM-wide SAX parser factory property before the design is parsed; it stays
            // set until something changes it.
            System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            StringBuilder sql = new StringBuilder();
            int emptyrow;
            // For example, with RPRINT_DEFAULT at 5 and the prompt enabled, typing 8 gives 8 empty
            // rows and cancelling gives 5. With the prompt off, the count is 5.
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

            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "ReturPenjualan", "InvoiceReturPenjualan.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // The query text selects item, price, tax and total columns from sret joined with its
            // detail, customer, branch and currency rows, limited to the current sretno as quoted
            // by BHelp.QuoteSingle.
            sql.append("select qty,itemid,itemdesc,unit,fqtyztoqty1(itemid,qty,unit) as qty1,listprice,sretd.taxid,sretd.discexp,sretd.taxid,sretd.subtotal as subtotald,s.sretno,sretdate,bpname,branchname,total,s.subtotal,").
                    append("freight,others,s.discamt,s.taxamt,crcname,crcsymbol,crtby,billto from sret s ").
                    append("left join bp on bp.bpid=s.custid ").
                    append("left join branch on branch.branchid=s.branchid ").
                    append("join crc on crc.crcid=s.crcid ").
                    append("join sretd on sretd.sretno=s.sretno ").
                    append("where s.sretno=").
                    append(BHelp.QuoteSingle(dntrans.getDataSetMaster().getString("sretno")));
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // The image parameter is the path string of imageMgr's file.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            // MapSourceFactory receives the master, the detail, 1 and the empty-row count, and
            // JasperFillManager fills the report from this data source.
            JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(
                    MapSourceFactory.createDataSource(dntrans.getDataSetMaster(), dntrans.getDataSetDetail(), 1, emptyrow));
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * Receives warehouse-combo actions. The first event's source is cast to JCboWh and kept, and
     * each event then copies that combo's key value to the transaction as its last warehouse. A
     * first source of another type makes the cast throw.
     */
    public void actionPerformed(ActionEvent e) {
        if (whCellEditor == null) {
            whCellEditor = (JCboWh) e.getSource();
        }
        if (whCellEditor != null) {
            dntrans.setLastWHID(whCellEditor.getKeyValue());
        }
    }

    /**
     * method lang untuk init label menggunakan bahasa lain
     */
    private void initLang() {
        // Sets the title and heading for the mode. An unknown mode keeps the texts from
        // initComponents.
        if (Mode.equalsIgnoreCase("SALE")) {
            this.setTitle(getResourcesUI("sale.title"));
            jLabel20.setText(getResourcesUI("sale.jLabel20.text"));
        } else if (Mode.equalsIgnoreCase("CONS")) {
            this.setTitle(getResourcesUI("cons.title"));
            jLabel20.setText(getResourcesUI("cons.jLabel20.text"));
        } else if (Mode.equalsIgnoreCase("CANVAS")) {
            this.setTitle(getResourcesUI("canvas.title"));
            jLabel20.setText(getResourcesUI("canvas.jLabel20.text"));
        } else if (Mode.equalsIgnoreCase("K_CONS")) {
            this.setTitle(getResourcesUI("k_cons.title"));
            jLabel20.setText(getResourcesUI("k_cons.jLabel20.text"));
        }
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
        // Titles four master tabs by index, so this must run while all four exist. InitDN calls it
        // before removing tabs 2 and 3.
        tabMaster.setTitleAt(0, getResourcesUI("panMaster.TabTitle"));
        tabMaster.setTitleAt(1, getResourcesUI("jPanel6.TabTitle"));
        tabMaster.setTitleAt(2, getResourcesUI("jPanel9.TabTitle"));
        tabMaster.setTitleAt(3, getResourcesUI("jPanel2.TabTitle"));
        tabDetail.setTitleAt(0, getResourcesUI("jPanel3.TabTitle"));
        tabDetail.setTitleAt(1, getResourcesUI("jPanel7.TabTitle"));
    }

    /**
     * All three lookups are keyed by this class, for the UI, BL and Lib message groups.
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
     * membuat data baru
     */
    public void doNew() {
        // Clears the transaction and rekap rows before New, so nothing from the previous record
        // carries over. The consignment dialog is then reset to the new master's customer, and
        // state 1 enables editing.
        dntrans.emptyAllRows();
        emptyOtherDataSetRows();
        dntrans.New();
        DlgCons dlgCons = DlgCons.getInstance();
        dlgCons.setCustID(dntrans.getDataSetMaster().getString("custid"));
        pikCons1.setConsDlg(dlgCons);
        state.setState(1);
        jdbTextField1.requestFocus();
    }

    /**
     * membuka data
     */
    public void doOpen() {
        // Opens the return picker limited to this mode's code and taxed flag. A choice is loaded
        // by openSRet; cancelling sets state 0.
        DlgSRet dlg = (DlgSRet) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.SRET_DIALOG).getDialog(SRetForm.class);
        if (dlg == null) {
            return;
        }
        dlg.setTipe(sretType);
        dlg.setXT(alwaysTaxed);
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        if (retval != null && retval.length() > 0) {
            openSRet(retval);
        } else {
            state.setState(0);
        }
    }

    /**
     * melakukan proses edit
     */
    @Override
    public void doEdit() {
        // Reloads the record whose number is in the return number field and enters state 2. A load
        // error is only logged, and the state stays as it was.
        try {
            dntrans.LoadID(jdbTextField1.getText());
            state.setState(2);
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * melakukan proses cancel
     */
    @Override
    public void doCancel() {
        // Cancels the transaction's changes and returns to state 0. Unlike the Alt+C shortcut, it
        // does not empty the rows.
        dntrans.Cancel();
        state.setState(0);
    }

    @Override
    public void doDelete() {
    }

    /**
     * melakukan proses void
     */
    @Override
    public void doVoid() {
        // Voids the loaded record after the same lock set-up and check as doSave. On success the
        // state goes to 0 and the rows are emptied; failures show the void error dialog, and a
        // lock refusal shows the lock error.
        initLockTrans();
        String acstype = "VOI";
        if (dntrans.checkIsLocked()) {
            // The inner catch takes every exception from the void steps. The outer catches
            // therefore only see exceptions raised while showing that error dialog, and they log
            // them.
            try {
                try {
                    dntrans.Void();
                    UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
                    state.setState(0);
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
     * melakukan proses print
     */
    @Override
    public void doPrint() {
        // Goes straight to the print dialog without checking the state.
        showPrintDialog();
    }

    /**
     * melakukan refresh
     */
    @Override
    public void doRefresh() {
        // Reloads the current return by the sretno in the master row. Errors are only logged.
        try {
            dntrans.LoadID(dntrans.getDataSetMaster().getString("sretno"));
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * method untuk show dialog print
     */
    private void showPrintDialog() {
        // Asks what to print; without print access, nothing happens. The rekap choice is offered
        // only in text mode 0. The four answers are copied out before reset, and siapkanReport
        // runs only if the user confirmed.
        DlgPrintSJRetur dlgPrintSJRetur = DlgPrintSJRetur.getInstance();
        if (!myToolbar1.checkPrintAccess()) {
            return;
        }
        if (myToolbar1.getPrintMode() == 0) {
            dlgPrintSJRetur.setVisibleRekap(true);
        } else {
            dlgPrintSJRetur.setVisibleRekap(false);
        }
        dlgPrintSJRetur.setVisible(true);
        boolean sj = dlgPrintSJRetur.getSJ();
        boolean localRekap = dlgPrintSJRetur.getRekap();
        boolean prv = dlgPrintSJRetur.getPrv();
        boolean doPrint = dlgPrintSJRetur.getDoPrint();

        dlgPrintSJRetur.reset();
        if (doPrint) {
            siapkanReport(prv, sj, localRekap);
        }
    }

    /**
     * Lets outside code set the state directly, which runs propertyChange like any other change.
     */
    @Override
    public void setTransState(int state) {
        this.state.setState(state);
    }

    /**
     * Same loading as openSRet, but the wait cursor is shown and then restored in finally, even
     * when loading throws.
     */
    @Override
    public void doEdit(String retval) {
        try {
            ScreenManager.setCursorThinking(this);
            try {
                SRet sret = (SRet) BTableProvider.createTable(SRet.class);
                sret.LoadID(retval);
                dntrans.LoadID(retval);
                state.setState(2);
                if ((dntrans.getDataSetDetail().getString("saleno") != null
                        && dntrans.getDataSetDetail().getString("saleno").length() > 0)
                        || (dntrans.getDataSetDetail().getString("delino") != null
                        && dntrans.getDataSetDetail().getString("delino").length() > 0)) {
                    jNoteBranch1.setEnableBranch(false);
                    pikCust1.setEnabled(false);
                    jCurrency1.setEnabled(false);
                }
            } catch (Exception ex) {
                logger.error("", ex);
            }
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Returns this frame for callers that hold it only as an SRetForm.
     */
    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }
}
