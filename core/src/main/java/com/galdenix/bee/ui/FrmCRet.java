/*
 * Holds the data-entry window for return transactions of type CONS or K_CONS, kept in a single
 * CRetTrans whose master and detail data sets every bound widget reads and writes. A shared
 * BdbState records whether the form is browsing, adding or editing. Each state change runs
 * propertyChange, which enables panels and toolbar buttons to match. Toolbar events and keyboard
 * shortcuts go to the doNew/doOpen/doEdit/doSave/doVoid/doPrint methods. Detail lines can be
 * imported from a CONS document chosen in DlgCons, and printing goes through text reports or a
 * Jasper invoice depending on the toolbar print mode.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.CRet;
import com.galdenix.bee.bl.CRetD;
import com.galdenix.bee.bl.CRetTrans;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Modul;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.reportservice.source.RekapReportService;
import com.galdenix.bee.ui.abstraction.CRetForm;
import com.galdenix.bee.ui.abstraction.LastPricePanel;
import com.galdenix.bee.ui.factory.LastPricePanelFactory;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myswing.CrcChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.abstraction.BUIResources;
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

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as its own toolbar mediator, state listener, warehouse-editor listener and resource getter.
 * The toolbar calls back into the do* methods, and a change of the shared state reaches
 * propertyChange.
 */
public class FrmCRet extends InternalFrameTrans implements CRetForm,
    PropertyChangeListener,
    JBToolbarMediator, ActionListener, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(FrmCRet.class);

  /**
   * Multiplied by xOffset and yOffset to cascade new frames; while it is 0 every frame opens at
   * the desktop origin.
   */
  private static int openFrameCount = 0;
  private static final int xOffset = 10;
  /**
   * Alt+C cancels the transaction and empties every row, and Alt+0 moves focus to the item table;
   * both are bound in InitShortcut.
   */
  private final KeyStroke skAltC = KeyStroke.getKeyStroke(KeyEvent.VK_C,
      InputEvent.
      ALT_MASK);
  private final KeyStroke skAlt0 = KeyStroke.getKeyStroke(KeyEvent.VK_0,
      InputEvent.
      ALT_MASK);

  /**
   * Created in InitDN before initComponents runs, because initComponents binds every data-aware
   * widget to this transaction's data sets and would fail on null.
   */
  private CRetTrans crettrans = null;
  /**
   * Single source of the form mode; the toolbar reads it directly and propertyChange reacts to
   * every change of its "state" property.
   */
  private final BdbState state = new BdbState();
  private static final int yOffset = 10;
  /**
   * Holds the PID summary that RekapDetail builds from the detail lines; jBdbTable2 and the note
   * area show it, and doNew empties it.
   */
  private final Rekap rekap = (Rekap) BTableProvider.createTable(Rekap.class);
  /**
   * When true, InitDN builds the transaction with the NCOUNT_CRETTAX register value, and doOpen
   * passes the flag to DlgCRet.
   */
  private boolean alwaysTaxed = false;
  /**
   * Borderless popup that holds the last-price panel; viewLastPrice fills and shows it, and
   * hideLastPrice hides it.
   */
  private final JWindow window = new JWindow();
  private final LastPricePanel panel = LastPricePanelFactory.
      createLastPricePanel();

  /**
   * Authorization object codes; InitDN picks one by transaction type and hands it to the toolbar,
   * the lock check, DlgAuth and the TAXINC permission check.
   */
  private final String OBJID_K_CONS = "825104";
  private final String OBJID_CONS = "835104";
  /**
   * Stays null when the type is neither CONS nor K_CONS.
   */
  private String OBJID;
  private JPopupMenu popupImport;
  private boolean isManualInsertion;
  private JasperPrint jasperPrint;
  private JasperDesign jasperDesign;
  /**
   * Filled from the source of the first ActionEvent and reused for every later event.
   */
  private JCboWh whCellEditor;
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Read once when the frame is built, so changing SHOW_HISTORY in the register only affects
   * frames opened afterwards.
   */
  private final boolean SHOW_HISTORY = Reg.getInstance().
      getValueBooleanDefaultFalse("SHOW_HISTORY");
  /**
   * Compared case-insensitively against "CONS" and "K_CONS". It selects the title, the OBJID, the
   * DlgCons mode and the DlgCRet filter.
   */
  private String transtype;
  private javax.swing.JButton btnRekap;
  private com.borland.dbswing.JdbCheckBox chkIsDraft;
  private com.borland.dbswing.JdbCheckBox chkIsTaxed;
  private com.borland.dbswing.JdbCheckBox chkTaxInc;
  private com.galdenix.lib.dbswing.JBDatePicker jBDatePicker1;
  private com.galdenix.lib.dbswing.JBStatusbar jBStatusbar1;
  private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
  private com.galdenix.lib.dbswing.JBdbTable jBdbTable2;
  private com.galdenix.bee.ui.myswing.JCurrency jCurrency1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JLabel jLabel7;
  private javax.swing.JLabel jLabel8;
  private com.galdenix.bee.ui.myswing.JNoteBranch jNoteBranch1;
  private javax.swing.JPanel jPanel11;
  private javax.swing.JPanel jPanel12;
  private javax.swing.JPanel jPanel13;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPanel jPanel6;
  private javax.swing.JPanel jPanel7;
  private javax.swing.JPanel jPanel8;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JScrollPane jScrollPane3;
  private javax.swing.JScrollPane jScrollPane4;
  private com.galdenix.bee.ui.myswing.JTotal jTotal1;
  private com.borland.dbswing.JdbCheckBox jdbCheckBox3;
  private com.borland.dbswing.JdbLabel jdbLabel3;
  private com.borland.dbswing.JdbLabel jdbLabel6;
  private com.borland.dbswing.JdbLabel jdbLabel8;
  private com.borland.dbswing.JdbTextArea jdbTextArea2;
  private com.borland.dbswing.JdbTextField jdbTextField1;
  private com.borland.dbswing.JdbTextField jdbTextField2;
  private com.galdenix.bee.ui.myswing.JFormLabel labelForm;
  private com.galdenix.lib.dbswing.JBToolbar myToolbar1;
  private javax.swing.JPanel panBody;
  private javax.swing.JPanel panMaster;
  private javax.swing.JPanel panSummary;
  private com.galdenix.bee.ui.myswing.PikAcc pikAcc1;
  private com.galdenix.bee.ui.myswing.PikAcc pikAcc3;
  private com.galdenix.bee.ui.myswing.PikCust pikCust1;
  private com.galdenix.bee.ui.myswing.PikSrep pikSrep1;
  private javax.swing.JTabbedPane tabDetail;
  private javax.swing.JTabbedPane tabMaster;

  /**
   * Opens a CONS return that is not forced to be taxed.
   */
  public FrmCRet() {
    InitDN("CONS");
  }

  public FrmCRet(boolean b) {
    alwaysTaxed = b;
    InitDN("CONS");
  }

  /**
   * A type other than CONS or K_CONS leaves OBJID null and keeps the designer title. It also makes
   * pilihCons use DlgCons mode 1.
   */
  public FrmCRet(boolean b, String type) {
    alwaysTaxed = b;
    InitDN(type);
  }

  /**
   * Must run before checkIsLocked, so that the lock check sees the current object code and the
   * current add or edit mode; doSave and doVoid both call it first.
   */
  private void initLockTrans() {
    crettrans.setOBJID(OBJID);
    crettrans.setState(state.getState());
  }

  /**
   * The tab indexes here must match the addTab order in initComponents: master 0, accounting 1,
   * items 0, PID recap 1.
   */
  private void initLang() {
    // For an unknown type neither branch runs and the designer title stays in place.
    if (transtype.equalsIgnoreCase("CONS")) {
      this.setTitle(getResourcesUI("title.cons"));
      labelForm.setText(getResourcesUI("jLabel20.text.cons"));
    } else if (transtype.equalsIgnoreCase("K_CONS")) {
      this.setTitle(getResourcesUI("title.kcons"));
      labelForm.setText(getResourcesUI("jLabel20.text.kcons"));
    }

    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel7.setText(getResourcesUI("jLabel7.text"));
    jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
    jLabel8.setText(getResourcesUI("jLabel8.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jdbLabel6.setText(getResourcesUI("jdbLabel6.text"));
    jdbLabel8.setText(getResourcesUI("jdbLabel8.text"));
    chkIsTaxed.setText(getResourcesUI("chkIsTaxed.text"));
    chkTaxInc.setText(getResourcesUI("chkTaxInc.text"));
    jdbCheckBox3.setText(getResourcesUI("jdbCheckBox3.text"));
    btnRekap.setText(getResourcesUI("btnRekap.text"));
    chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
    chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));

    tabMaster.setTitleAt(0, getResourcesUI("panMaster.TabTitle"));
    tabMaster.setTitleAt(1, getResourcesUI("jPanel6.TabTitle"));
    tabDetail.setTitleAt(0, getResourcesUI("jPanel3.TabTitle"));
    tabDetail.setTitleAt(1, getResourcesUI("jPanel7.TabTitle"));
  }

  /**
   * The order matters. The transaction and its currency handler come first, then the widgets that
   * bind to it, then the type-dependent object code and texts. The state listener is added only
   * after the toolbar and its drop-down exist, because propertyChange touches both.
   */
  private void InitDN(String type) {
    if (alwaysTaxed) {
      // The always-taxed variant passes the register string NCOUNT_CRETTAX to the transaction and
      // marks it always taxed.
      crettrans = new CRetTrans(Reg.getInstance().getValueString("NCOUNT_CRETTAX"));
      crettrans.setAlwaysTaxed(true);
    } else {
      crettrans = new CRetTrans();
    }

    // The same detail table is given as the list to recount and the list to reset. The handler is
    // attached to the master, so a currency change on the master acts on the detail lines.
    CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();

    crcHandler.setParent(this);
    crcHandler.setListTobeCounted(crettrans.getBTableDetail(0));
    crcHandler.setListTobeReseted(crettrans.getBTableDetail(0));
    ((CRet) crettrans.getBTableMaster()).setCrcHandler(crcHandler);

    // Cascades by openFrameCount. With count 3 the frame opens at (30, 30).
    this.setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
    initComponents();
    // The PID recap tab (index 1) can only be selected when the PID_ENABLED register flag is on.
    tabDetail.setEnabledAt(1, Reg.getInstance().
        getValueBooleanDefaultFalse("PID_ENABLED"));

    // Column index 2 of the item table is forced to upper case; InitTabel also makes it the column
    // focused on append.
    int[] upperCaseColumns = new int[1];
    upperCaseColumns[0] = 2;
    jBdbTable1.setUpperCaseColumn(upperCaseColumns);

    myToolbar1.setState(state);
    // Delete stays off for this form; the delete handler and doDelete do nothing.
    myToolbar1.setEnableDelete(false);

    if (type.equalsIgnoreCase("CONS")) {
      OBJID = OBJID_CONS;
    } else if (type.equalsIgnoreCase("K_CONS")) {
      OBJID = OBJID_K_CONS;
    }

    // Set only after OBJID is chosen, so the toolbar checks rights against the right object.
    myToolbar1.setObjid(OBJID);

    // initLang reads transtype, so it has to be assigned before that call or the comparison there
    // throws NullPointerException.
    transtype = type;
    initLang();

    isManualInsertion = false;

    // Builds the import drop-down before the first state change, because propertyChange enables or
    // disables expand drop-down button 0.
    initExpandToolbar();
    initExpandComponent();

    myToolbar1.setAuthMgr(BAuthMgr.getDefault());
    myToolbar1.setMediator(this);

    // propertyChange only runs on real changes, so the listener is added before the forced
    // ADD-then-NOTEDIT sequence below.
    state.addPropertyChangeListener("state", this);
    // switch the state twice so the listener runs for the initial state
    state.setState(BdbState.STATE_ADD);
    state.setState(BdbState.STATE_NOTEDIT);
    // Runs after the state switch, so column visibility and editability are set on the final data
    // set layout.
    InitTabel();
    initPanel(false);
    InitShortcut();
    initMnemonic();
    // The accounting tab's contents start disabled whatever the state.
    BUtil.setEnabledPanel(jPanel6, false);
    initPopUpWindow();
    jBStatusbar1.setDataSet(crettrans.getDataSetMaster());
    // Without the ACC module the accounting tab can never be selected.
    if (! (Modul.getInstance().isInstalled("ACC"))) {
      tabMaster.setEnabledAt(1, false);
    }

    // Fixes the frame at 965×550, replacing the size pack() computed in initComponents.
    this.setSize(new Dimension(965, 550));
    ((CRetD) crettrans.getDetail()).setBDBExceptionHandler(
        BDBExceptionHandler.getInstance());
    TextUtil.setIDDocumentFilter(jdbTextField1);
    // TAXINC_ENB only controls whether the tax-inclusive box is visible; initPanel decides
    // separately whether it is enabled.
    setVisibleTaxInc(Reg.getInstance().getValueBooleanDefaultFalse("TAXINC_ENB"));

    // Runs after initComponents, which enabled print-mode choice, so this later call leaves it
    // disabled.
    myToolbar1.setEnableChoosePrintMode(false);
  }

  private void initExpandComponent() {
    myToolbar1.addExpandComponent(chkIsDraft);
  }

  /**
   * The popup has one item that runs pilihCons. It becomes expand drop-down button 0, which
   * propertyChange enables only in ADD or EDIT.
   */
  private void initExpandToolbar() {
    popupImport = new JPopupMenu();
    JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem"));
    menuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent e) {
        pilihCons();
      }
    });
    popupImport.add(menuItem);
    myToolbar1.addExpandDropDownButton(getResourcesUI("popup"),
        new javax.swing.ImageIcon(this.getClass().getResource(
        "/com/galdenix/bee/ui/myswing/images/icon/import.png")),
        popupImport);
  }

  /**
   * Imports lines from a CONS document of the current customer. Mode 0 is used for CONS and mode 1
   * for any other type. After a successful import the branch, customer and currency widgets are
   * locked so they cannot drift from the imported document. On an import failure they stay enabled
   * and an error is shown. An empty or cancelled selection does nothing.
   */
  public void pilihCons() {
    DlgCons dlgCons = DlgCons.getInstance();
    String ConsNo;
    String custid = crettrans.getDataSetMaster().getString("custid");
    // A customer is required first: null or an empty string shows an error, moves focus past the
    // picker, and never opens the dialog.
    if (custid == null || custid.length() < 1) {
      UIMgr.showErrorDialog(getResourcesUI("ex.cust"));
      pikCust1.transferFocus();
      return;
    }
    dlgCons.setCustID(custid);
    if (transtype.equalsIgnoreCase("CONS")) {
      dlgCons.setMode(0);
    } else {
      dlgCons.setMode(1);
    }

    dlgCons.setVisible(true);
    ConsNo = dlgCons.getSelectedID();
    if (ConsNo != null && ConsNo.length() > 0) {
      try {
        crettrans.importFromCons(ConsNo);
        jNoteBranch1.setEnableBranch(false);
        pikCust1.setEnabled(false);
        jCurrency1.setEnabled(false);
      } catch (Exception ex) {
        UIMgr.showErrorDialog(getResourcesUI("ex.importcons"), ex, this, logger);
      }
    }
  }

  /**
   * Both bindings use WHEN_ANCESTOR_OF_FOCUSED_COMPONENT on the root pane, so they work from any
   * focused child of the frame.
   */
  private void InitShortcut() {
    // Unlike doCancel, this also empties every row and re-attaches the state to the toolbar before
    // switching to NOTEDIT.
    Action skaltC = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        crettrans.Cancel();
        crettrans.emptyAllRows();
        myToolbar1.setState(state);
        state.setState(BdbState.STATE_NOTEDIT);
      }
    };
    getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAltC,
        "ALT+C");
    getRootPane().getActionMap().put("ALT+C", skaltC);

    Action skalt0 = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        jBdbTable1.requestFocus();
      }
    };
    getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAlt0,
        "ALT+0");
    getRootPane().getActionMap().put("ALT+0", skalt0);
  }

  /**
   * Called with true in ADD and EDIT and with false otherwise from propertyChange. The return
   * number can only be typed in ADD mode and only when AUTONO_LOCK is off. The freight account
   * picker is always disabled here.
   */
  private void initPanel(boolean enabled) {
    BUtil.setEnabledPanel(panSummary, enabled);
    BUtil.setEnabledJTabbedPane(tabDetail, enabled);
    BUtil.setEnabledJTabbedPane(tabMaster, enabled);
    myToolbar1.setEnableVoid(enabled);
    if (state.getState() == BdbState.STATE_ADD) {
      jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
    } else {
      jdbTextField1.setEditable(false);
    }
    pikAcc1.setEnabled(false);
    // The tax-inclusive box needs all three conditions. PURC_TAXINC_RO defaults to true when
    // unset, so with that key missing the box stays disabled even in ADD.
    setEnableTaxInc(enabled &&
        ! (Reg.getInstance().getValueBooleanDefaultTrue(
            "PURC_TAXINC_RO")) &&
        BAuthMgr.getDefault().getAuth(OBJID, "TAXINC"));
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
   * Hides every detail column and makes it read-only, then reopens only the columns the form uses.
   * A column added to the detail table later stays hidden unless it is listed here.
   */
  private void InitTabel() {
    // Same index as the upper-case column set in InitDN, so a new row starts on that column.
    jBdbTable1.setAppendFocusColumn(2);
    DataSet ds;
    ds = crettrans.getDataSetDetail();
    for (int i = 0; i < ds.getColumnCount(); i++) {
      ds.getColumn(i).setVisible(0);
      ds.getColumn(i).setEditable(false);
    }
    // List price and expression discount stay editable even though most columns are read-only.
    ds.getColumn("listprice").setEditable(true);
    ds.getColumn("discexp").setEditable(true);

    ds.getColumn("cretdno").setVisible(1);
    ds.getColumn("cretdno").setWidth(2);

    // Each lookup column maps to the item table as its owning component for UIMgr.
    HashMap<String, JComponent> map = new HashMap<String, JComponent>();
    map.put("itemid", jBdbTable1);
    map.put("deptid", jBdbTable1);
    map.put("prjid", jBdbTable1);
    UIMgr.setDataSetDetailTrans(ds, map, this);

    // The PID recap data set gets the same detail-transaction setup as the item lines.
    UIMgr.setDataSetDetailTrans(rekap.getDataSet());

    // These settings come after the UIMgr calls, so they are the last word on these columns.
    ds.getColumn("cretdnote").setVisible(1);
    ds.getColumn("cretdnote").setWidth(10);
    ds.getColumn("qty").setEditable(true);

    ds.getColumn("consno").setVisible(1);
    ds.getColumn("consno").setWidth(6);
    ds.getColumn("consdno").setVisible(1);
    ds.getColumn("consdno").setWidth(6);
  }

  /**
   * Builds and lays out every widget and binds each data-aware one to crettrans or rekap, so
   * crettrans must already exist. The draft checkbox is created here but not placed in a layout;
   * initExpandComponent later adds it to the toolbar.
   */
  private void initComponents() {
    chkIsDraft = new com.borland.dbswing.JdbCheckBox();
    myToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
    panBody = new javax.swing.JPanel();
    tabDetail = new javax.swing.JTabbedPane();
    jPanel3 = new javax.swing.JPanel();
    jScrollPane1 = new javax.swing.JScrollPane();
    jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
    jPanel7 = new javax.swing.JPanel();
    jScrollPane3 = new javax.swing.JScrollPane();
    jBdbTable2 = new com.galdenix.lib.dbswing.JBdbTable();
    jPanel8 = new javax.swing.JPanel();
    btnRekap = new javax.swing.JButton();
    jScrollPane4 = new javax.swing.JScrollPane();
    jdbTextArea2 = new com.borland.dbswing.JdbTextArea();
    tabMaster = new javax.swing.JTabbedPane();
    panMaster = new javax.swing.JPanel();
    jPanel13 = new javax.swing.JPanel();
    jdbTextField2 = new com.borland.dbswing.JdbTextField();
    jLabel4 = new javax.swing.JLabel();
    jdbCheckBox3 = new com.borland.dbswing.JdbCheckBox();
    jPanel12 = new javax.swing.JPanel();
    jLabel7 = new javax.swing.JLabel();
    pikCust1 = new com.galdenix.bee.ui.myswing.PikCust();
    jCurrency1 = new com.galdenix.bee.ui.myswing.JCurrency();
    chkIsTaxed = new com.borland.dbswing.JdbCheckBox();
    jdbLabel3 = new com.borland.dbswing.JdbLabel();
    chkTaxInc = new com.borland.dbswing.JdbCheckBox();
    jLabel8 = new javax.swing.JLabel();
    pikSrep1 = new com.galdenix.bee.ui.myswing.PikSrep();
    jPanel11 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    jdbTextField1 = new com.borland.dbswing.JdbTextField();
    jBDatePicker1 = new com.galdenix.lib.dbswing.JBDatePicker();
    jLabel2 = new javax.swing.JLabel();
    jPanel6 = new javax.swing.JPanel();
    jdbLabel6 = new com.borland.dbswing.JdbLabel();
    pikAcc1 = new com.galdenix.bee.ui.myswing.PikAcc();
    jdbLabel8 = new com.borland.dbswing.JdbLabel();
    pikAcc3 = new com.galdenix.bee.ui.myswing.PikAcc();
    panSummary = new javax.swing.JPanel();
    jNoteBranch1 = new com.galdenix.bee.ui.myswing.JNoteBranch();
    jTotal1 = new com.galdenix.bee.ui.myswing.JTotal();
    jBStatusbar1 = new com.galdenix.lib.dbswing.JBStatusbar();
    labelForm = new com.galdenix.bee.ui.myswing.JFormLabel();

    chkIsDraft.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkIsDraft.setText("Draft");
    chkIsDraft.setColumnName("isdraft");
    chkIsDraft.setDataSet(crettrans.getDataSetMaster());
    chkIsDraft.setFont(BUIResources.getDefaultFontBold());
    chkIsDraft.setMargin(new java.awt.Insets(0, 0, 0, 0));
    chkIsDraft.setOpaque(false);

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    // Placeholder title; initLang replaces it for the CONS and K_CONS types.
    setTitle("Retur Konsinyasi | Konsinyasi");
    setPreferredSize(new java.awt.Dimension(940, 530));
    // The closing event decides through ExitForm whether the frame may close; the closed event
    // releases the popup window.
    addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
      public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
      }
      public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
        window.dispose();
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

    // Later overridden by InitDN, which disables print-mode choice.
    myToolbar1.setEnableChoosePrintMode(true);
    myToolbar1.setEnableDelete(false);
    myToolbar1.setEnableRefresh(false);
    // Each toolbar event is forwarded to a handler that calls the matching do* method.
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

    panBody.setBackground(new java.awt.Color(204, 204, 204));
    panBody.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    tabDetail.setBackground(new java.awt.Color(255, 255, 255));
    tabDetail.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
    tabDetail.setFont(BUIResources.getDefaultFontBold());

    jPanel3.setBackground(new java.awt.Color(255, 255, 255));
    jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());

    jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));

    jBdbTable1.setDataSet(crettrans.getDataSetDetail());
    jBdbTable1.setEnabledAppendRow(false);
    // The mouse, focus and key listeners below only show or hide the last-price popup, or scroll
    // unit, tax and warehouse values.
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
    jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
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
      .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 916, Short.MAX_VALUE)
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
    );

    // Tab 0 of the detail area; tab 1 added below is the PID recap that InitDN enables or
    // disables.
    tabDetail.addTab("Item", jPanel3);

    jPanel7.setBackground(new java.awt.Color(255, 255, 255));

    jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));

    // The recap table and the note text area share the rekap data set, so the note follows the
    // selected recap row.
    jBdbTable2.setDataSet(rekap.getDataSet());
    jScrollPane3.setViewportView(jBdbTable2);

    btnRekap.setFont(BUIResources.getDefaultFontBold());
    btnRekap.setText("Rekap PID");
    btnRekap.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnRekapActionPerformed(evt);
      }
    });

    jdbTextArea2.setColumns(20);
    jdbTextArea2.setRows(2);
    jdbTextArea2.setColumnName("note");
    jdbTextArea2.setDataSet(rekap.getDataSet());
    jScrollPane4.setViewportView(jdbTextArea2);

    org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
    jPanel8.setLayout(jPanel8Layout);
    jPanel8Layout.setHorizontalGroup(
      jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel8Layout.createSequentialGroup()
        .add(btnRekap)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jScrollPane4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 809, Short.MAX_VALUE))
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
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 920, Short.MAX_VALUE)
    );
    jPanel7Layout.setVerticalGroup(
      jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
        .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 81, Short.MAX_VALUE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jPanel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 34, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
    );

    tabDetail.addTab("PID Rekap", jPanel7);

    tabMaster.setBackground(new java.awt.Color(255, 255, 255));
    tabMaster.setFont(BUIResources.getDefaultFontBold());

    jPanel13.setOpaque(false);

    jdbTextField2.setColumnName("docno");
    jdbTextField2.setDataSet(crettrans.getDataSetMaster());

    jLabel4.setFont(BUIResources.getDefaultFont());
    jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel4.setText("Referensi:");

    jdbCheckBox3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jdbCheckBox3.setText("Contra");
    jdbCheckBox3.setColumnName("iscontra");
    jdbCheckBox3.setDataSet(crettrans.getDataSetMaster());
    // The contra flag is display only; propertyChange disables it again in ADD and EDIT.
    jdbCheckBox3.setEnabled(false);
    jdbCheckBox3.setFont(BUIResources.getDefaultFontBold());
    jdbCheckBox3.setMargin(new java.awt.Insets(0, 0, 0, 0));
    jdbCheckBox3.setOpaque(false);

    org.jdesktop.layout.GroupLayout jPanel13Layout = new org.jdesktop.layout.GroupLayout(jPanel13);
    jPanel13.setLayout(jPanel13Layout);
    jPanel13Layout.setHorizontalGroup(
      jPanel13Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel13Layout.createSequentialGroup()
        .addContainerGap()
        .add(jLabel4)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jPanel13Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jdbTextField2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
          .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel13Layout.createSequentialGroup()
            .add(jdbCheckBox3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(52, 52, 52)))
        .addContainerGap())
    );
    jPanel13Layout.setVerticalGroup(
      jPanel13Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel13Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel13Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jLabel4)
          .add(jdbTextField2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 57, Short.MAX_VALUE)
        .add(jdbCheckBox3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    jPanel12.setOpaque(false);

    jLabel7.setFont(BUIResources.getDefaultFont());
    jLabel7.setText("Customer:");

    pikCust1.setColumnName("custid");
    pikCust1.setDataSet(crettrans.getDataSetMaster());
    pikCust1.setFont(BUIResources.getDefaultFont());
    pikCust1.setOpaque(false);
    // Selecting a customer passes it on to DlgCons, so the import dialog already holds that
    // customer.
    pikCust1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        pikCust1ActionPerformed(evt);
      }
    });

    jCurrency1.setDataSet(crettrans.getDataSetMaster());
    jCurrency1.setOpaque(false);

    chkIsTaxed.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    // The letters J and H act as mnemonics for the tax and tax-inclusive boxes.
    chkIsTaxed.setMnemonic('j');
    chkIsTaxed.setText("Pajak");
    chkIsTaxed.setColumnName("istaxed");
    chkIsTaxed.setDataSet(crettrans.getDataSetMaster());
    chkIsTaxed.setFont(BUIResources.getDefaultFont());
    chkIsTaxed.setMargin(new java.awt.Insets(0, 0, 0, 0));
    chkIsTaxed.setOpaque(false);

    jdbLabel3.setText("Mata Uang:");
    jdbLabel3.setFont(BUIResources.getDefaultFont());

    chkTaxInc.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkTaxInc.setMnemonic('H');
    chkTaxInc.setText("Harga termasuk Pajak");
    chkTaxInc.setColumnName("taxinc");
    chkTaxInc.setDataSet(crettrans.getDataSetMaster());
    chkTaxInc.setFont(BUIResources.getDefaultFont());
    chkTaxInc.setMargin(new java.awt.Insets(0, 0, 0, 0));
    chkTaxInc.setOpaque(false);

    jLabel8.setFont(BUIResources.getDefaultFont());
    jLabel8.setText("Sales:");

    pikSrep1.setColumnName("srepid");
    pikSrep1.setDataSet(crettrans.getDataSetMaster());
    pikSrep1.setFont(BUIResources.getDefaultFont());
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

    jPanel11.setOpaque(false);

    jLabel1.setFont(BUIResources.getDefaultFont());
    jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel1.setText("No. Retur:");

    jdbTextField1.setColumnName("cretno");
    jdbTextField1.setDataSet(crettrans.getDataSetMaster());
    jdbTextField1.setFont(BUIResources.getDefaultFont());

    jBDatePicker1.setColumnName("cretdate");
    jBDatePicker1.setDataSet(crettrans.getDataSetMaster());

    jLabel2.setFont(BUIResources.getDefaultFont());
    jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel2.setText("Tanggal:");

    org.jdesktop.layout.GroupLayout jPanel11Layout = new org.jdesktop.layout.GroupLayout(jPanel11);
    jPanel11.setLayout(jPanel11Layout);
    jPanel11Layout.setHorizontalGroup(
      jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel11Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel1)
          .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel2))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
          .add(org.jdesktop.layout.GroupLayout.LEADING, jdbTextField1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(org.jdesktop.layout.GroupLayout.LEADING, jBDatePicker1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel11Layout.setVerticalGroup(
      jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel11Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jdbTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(jLabel1))
        .add(7, 7, 7)
        .add(jPanel11Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jLabel2)
          .add(jBDatePicker1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(55, Short.MAX_VALUE))
    );

    org.jdesktop.layout.GroupLayout panMasterLayout = new org.jdesktop.layout.GroupLayout(panMaster);
    panMaster.setLayout(panMasterLayout);
    panMasterLayout.setHorizontalGroup(
      panMasterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(panMasterLayout.createSequentialGroup()
        .add(jPanel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jPanel12, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jPanel13, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(78, Short.MAX_VALUE))
    );
    panMasterLayout.setVerticalGroup(
      panMasterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(panMasterLayout.createSequentialGroup()
        .add(panMasterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jPanel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(jPanel12, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jPanel13, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );

    tabMaster.addTab("Master", panMaster);

    jPanel6.setEnabled(false);

    jdbLabel6.setText("Acc Freight:");
    jdbLabel6.setFont(BUIResources.getDefaultFont());

    // Bound to the freight account column but neither editable nor enabled; initPanel keeps it
    // disabled.
    pikAcc1.setColumnName("accfreight");
    pikAcc1.setDataSet(crettrans.getDataSetMaster());
    pikAcc1.setEditable(false);
    pikAcc1.setEnabled(false);
    pikAcc1.setOpaque(false);

    jdbLabel8.setText("Acc Disc:");
    jdbLabel8.setFont(BUIResources.getDefaultFont());

    pikAcc3.setColumnName("accsdisc");
    pikAcc3.setDataSet(crettrans.getDataSetMaster());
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
        .addContainerGap(539, Short.MAX_VALUE))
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

    panSummary.setBackground(new java.awt.Color(204, 204, 204));

    // Branch and note share the master row; pilihCons and the open paths lock the branch part for
    // imported documents.
    jNoteBranch1.setColumnNameBranch("branchid");
    jNoteBranch1.setColumnNameNote("cretnote");
    jNoteBranch1.setDataSet(crettrans.getDataSetMaster());

    // Each total field is bound to its master column by name, so renaming a master column means
    // changing these names too.
    jTotal1.setColumnNameDiscAmt("discamt");
    jTotal1.setColumnNameDiscExp("discexp");
    jTotal1.setColumnNameFreight("freight");
    jTotal1.setColumnNameOthers("others");
    jTotal1.setColumnNameSubTotal("subtotal");
    jTotal1.setColumnNameTaxAmt("taxamt");
    jTotal1.setColumnNameTaxID("taxid");
    jTotal1.setColumnNameTotal("total");
    jTotal1.setDataSet(crettrans.getDataSetMaster());

    org.jdesktop.layout.GroupLayout panSummaryLayout = new org.jdesktop.layout.GroupLayout(panSummary);
    panSummary.setLayout(panSummaryLayout);
    panSummaryLayout.setHorizontalGroup(
      panSummaryLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, panSummaryLayout.createSequentialGroup()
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
      .add(org.jdesktop.layout.GroupLayout.TRAILING, panBodyLayout.createSequentialGroup()
        .addContainerGap()
        .add(panBodyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
          .add(org.jdesktop.layout.GroupLayout.LEADING, panSummary, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(org.jdesktop.layout.GroupLayout.LEADING, tabDetail)
          .add(org.jdesktop.layout.GroupLayout.LEADING, tabMaster, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
        .addContainerGap())
    );
    panBodyLayout.setVerticalGroup(
      panBodyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(panBodyLayout.createSequentialGroup()
        .addContainerGap()
        .add(tabMaster, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 136, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(tabDetail)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(panSummary, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    jBStatusbar1.setDataSet(crettrans.getDataSetMaster());

    labelForm.setText("RETUR KONSINYASI");

    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jBStatusbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(myToolbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(panBody, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(labelForm, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
        .add(myToolbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(labelForm, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(panBody, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jBStatusbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 18, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
    );

    // Packs to preferred sizes; InitDN then sets a fixed size.
    pack();
  }

  /**
   * Hides the popup first so it does not outlive the frame, then lets ExitForm decide how the
   * close ends.
   */
  private void formInternalFrameClosing(
      javax.swing.event.InternalFrameEvent evt) {
    hideLastPrice();
    ExitForm();
  }

  /**
   * JInternalFrame reads the default close operation after the closing event, so the value set
   * here governs this close. It only asks when lines exist in ADD or EDIT. Answers 0, 1 and 2 are
   * taken as yes, no and cancel. Yes saves after an authorization check, no discards, and cancel
   * keeps the frame open. On yes the frame stays open unless the save returns the form to NOTEDIT.
   */
  private void ExitForm() {
    if (crettrans != null) {
      if ((crettrans.getDataSetDetail().getRowCount() > 0) &&
          ( (state.getState() == BdbState.STATE_ADD) ||
          (state.getState() == BdbState.STATE_EDIT))) {
        int option = UIMgr.YesNoCancel(l.getMessageUI(null,
            "conf.exitform"));
        if (option == JOptionPane.YES_OPTION) {
          setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
          // The action type depends on the mode: ADD gives "NEW" and EDIT gives "UPD". It is
          // checked against the return date.
          String acstype = (state.getState() == BdbState.STATE_ADD) ? "NEW" :
              "UPD";
          DlgAuth dlgAuth = DlgAuth.getInstance();
          dlgAuth.showAuth(l.getMessageUI(null,
                                          "obj.edit"), OBJID, acstype,
                           crettrans.getDataSetMaster().getDate("cretdate"));
          if (dlgAuth.getSelectedID() == null) {
            return;
          }
          doSave();
          if (state.getState() == BdbState.STATE_NOTEDIT) {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
          }
        } else if (option == JOptionPane.NO_OPTION) {
          setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        } else if (option == JOptionPane.CANCEL_OPTION) {
          setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        }
      } else {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      }
    }
  }

  private void jBdbTable1FocusLost(java.awt.event.FocusEvent evt) {
    hideLastPrice();
  }

  /**
   * A left click on the "harga" column shows the last-price popup; a left click on any other
   * column hides it.
   */
  private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {
    if (evt.getButton() == java.awt.event.MouseEvent.BUTTON1) {
      if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("harga")) {
        viewLastPrice();
      } else {
        hideLastPrice();
      }
    }

  }

  /**
   * Reacts on key release so the selection has already moved when the column is checked.
   */
  private void jBdbTable1KeyReleased(java.awt.event.KeyEvent evt) {
    if ( (evt.getKeyCode() == java.awt.event.KeyEvent.VK_UP) ||
        (evt.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN)) {
      if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("harga")) {
        viewLastPrice();
      } else {
        hideLastPrice();
      }
    }

  }

  private void myToolbar1ToolbarEditPerformed(
      com.galdenix.lib.dbswing.JBToolbarEvent evt) {
    doEdit();
  }

  /**
   * Rebuilds the PID recap from the current detail lines on demand; siapkanReport also rebuilds it
   * before every print.
   */
  private void btnRekapActionPerformed(
      java.awt.event.ActionEvent evt) {
    rekap.RekapDetail(crettrans.getDataSetDetail());
  }

  private void pikCust1ActionPerformed(
      java.awt.event.ActionEvent evt) {
    DlgCons dlgCons = DlgCons.getInstance();
    dlgCons.setCustID(pikCust1.getKeyValue());
  }

  /**
   * Handles '+' and '-' as value scrolling on three columns. On "Satuan" they change the unit. On
   * "Pajak" they set the line tax, only when the master is taxed. On "Gd" they change the
   * warehouse, only with WH_PLUSMINUS on. Any other key falls to the arrow and Enter checks, which
   * show the popup on "Satuan", or on "disc%" after Left, and hide it otherwise.
   */
  private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {
    if (! ( ( (evt.getKeyChar() == '+') || (evt.getKeyChar() == '-')) &&
           jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan"))) {
      if (! ( ( (evt.getKeyChar() == '+') || (evt.getKeyChar() == '-')) &&
             jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Pajak"))) {
        if (! ( ( (evt.getKeyChar() == '+') || (evt.getKeyChar() == '-')) &&
               jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Gd") &&
               Reg.getInstance().getValueBoolean("WH_PLUSMINUS"))) {
          if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
              viewLastPrice();
            } else {
              hideLastPrice();
            }
          } else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_LEFT) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("disc%")) {
              viewLastPrice();
            } else {
              hideLastPrice();
            }
          } else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_RIGHT) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
              viewLastPrice();
            } else {
              hideLastPrice();
            }
          }
        } else {
          // The last visited column and the selected column are saved before the value change and
          // restored afterwards, so the key does not move the cursor off the warehouse cell.
          String cols = crettrans.getDataSetDetail().getLastColumnVisited();
          int kol = jBdbTable1.getSelectedColumn();

          String newwhid = WhList.getInstance().whScroll(crettrans.
              getDataSetDetail().
              getString("whid"), evt.getKeyChar());
          // A null result from whScroll leaves the warehouse unchanged.
          if (newwhid != null) {
            crettrans.getDataSetDetail().setString("whid", newwhid);
          }
          crettrans.getDataSetDetail().setLastColumnVisited(cols);
          jBdbTable1.setColumnSelectionInterval(kol, kol);

        }
      } else {
        // Tax can only be toggled on a taxed return. '+' passes true to setItemTaxID and '-'
        // passes false.
        if (crettrans.getDataSetMaster().getBoolean("istaxed")) {
          int kol = jBdbTable1.getSelectedColumn();
          ( (CRetD) crettrans.getDetail()).setItemTaxID(evt.getKeyChar() ==
              '+');
          jBdbTable1.setColumnSelectionInterval(kol, kol);
        }
      }
    } else {
      String itemid = crettrans.getDataSetDetail().getString(
          "ItemID");

      // Unit scrolling only happens for an item ItemList reports as valid. A null from UnitScroll
      // keeps the current unit.
      if (ItemList.getInstance().isItemValid(itemid)) {
        String cols = crettrans.getDataSetDetail().getLastColumnVisited();
        int kol = jBdbTable1.getSelectedColumn();
        String newunit = ItemList.getInstance().UnitScroll(itemid,
            crettrans.getDataSetDetail().getString("Unit"),
            evt.getKeyChar());
        if (newunit != null) {
          crettrans.getDataSetDetail().setString("Unit", newunit);
        }
        crettrans.getDataSetDetail().setLastColumnVisited(cols);
        jBdbTable1.setColumnSelectionInterval(kol, kol);
      }

    }

  }

  private void myToolbar1ToolbarPrintPerformed(
      com.galdenix.lib.dbswing.JBToolbarEvent evt) {
    doPrint();
  }

  private void myToolbar1ToolbarVoidPerformed(
      com.galdenix.lib.dbswing.JBToolbarEvent evt) {
    doVoid();
  }

  private void myToolbar1ToolbarDeletePerformed(
      com.galdenix.lib.dbswing.JBToolbarEvent evt) {

  }

  private void myToolbar1ToolbarRefreshPerformed(
      com.galdenix.lib.dbswing.JBToolbarEvent evt) {
    doRefresh();
  }

  private void myToolbar1ToolbarCancelPerformed(
      com.galdenix.lib.dbswing.JBToolbarEvent evt) {
    doCancel();
  }

  private void myToolbar1ToolbarNewPerformed(
      com.galdenix.lib.dbswing.JBToolbarEvent evt) {
    doNew();
  }

  /**
   * Checks that the customer is set and that lines exist, then walks every detail row. It enforces
   * a PID when the item uses one and PID_ENABLED is on, requires that PID to exist in stock for
   * the line's warehouse, and checks qtyx when QTYX_ENABLED is on. Rows without an item are
   * emptied. Messages end with the one-based row number, so a failing third row shows 3.
   */
  private boolean detailDNChecking() {
    if ( (crettrans.getDataSetMaster().getString("custid").length() == 0) ||
        crettrans.getDataSetMaster().isNull("custid")) {
      UIMgr.showErrorDialog(getResourcesUI("ex.cust"));
      pikCust1.requestFocus();
      return false;
    } else if (crettrans.getDataSetDetail().getRowCount() <= 0) {
      UIMgr.showErrorDialog(getResourcesUI("ex.itemempty"));
      jBdbTable1.requestFocus();
      return false;
    } else {

      // Data set events are switched off while the loop moves through rows with first and next.
      crettrans.getDataSetDetail().enableDataSetEvents(false);
      try {
        // If the move to the first row throws, all rows are emptied, so the count check after the
        // loop reports no items.
        crettrans.getDataSetDetail().first();
      } catch (Exception e) {
        crettrans.getDataSetDetail().emptyAllRows();
      }

      for (int i = 0; i < crettrans.getDataSetDetail().getRowCount(); i++) {
        if (! (crettrans.getDataSetDetail().isNull(
            "itemid")) && (crettrans.getDataSetDetail(0).getString(
            "itemid").length() != 0)) {
          String itemid = crettrans.getDataSetDetail().getString(
              "itemid");
          boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
          String pid = crettrans.getDataSetDetail().getString("pid");
          String whid = crettrans.getDataSetDetail().getString("whid");
          if (isUsePID && (pid == null || pid.length() < 1) &&
              Reg.getInstance().getValueBoolean("PID_ENABLED")) {
            UIMgr.showErrorDialog(crettrans.getDataSetDetail().getString(
                "itemdesc") + " " + getResourcesUI(
                "ex.pid") + " " +
                                  (i + 1));
            jBdbTable1.requestFocus();
            return false;
          }
          if (Reg.getInstance().getValueBoolean("PID_ENABLED") &&
              !Stock.getInstance().isPIDexist(itemid, pid, whid)
              ) {
            UIMgr.showErrorDialog("Product ID " + crettrans.getDataSetDetail().
                                  getString("itemdesc") +
                                  " " + getResourcesUI("ex.item") + " " +
                                  (i + 1));
            jBdbTable1.requestFocus();
            return false;
          }
          if (!ItemList.getInstance().checkQtyX(itemid, crettrans.
              getDataSetDetail().getBigDecimal("qtyx")) &&
              Reg.getInstance().getValueBoolean("QTYX_ENABLED")) {
            UIMgr.showErrorDialog(crettrans.getDataSetDetail().getString(
                "itemdesc") + " " + getResourcesUI(
                "ex.qtyx") + " " +
                                  (i + 1));
            jBdbTable1.requestFocus();
            return false;
          }
        } else {
          crettrans.getDataSetDetail().emptyRow();
          i--;
          continue;
        }
        crettrans.getDataSetDetail().next();
      }

      // Checked again because emptying item-less rows can leave nothing to save.
      if (crettrans.getDataSetDetail().getRowCount() <= 0) {
        UIMgr.showErrorDialog(getResourcesUI("ex.itemempty"));
        jBdbTable1.requestFocus();
        return false;
      }
    }
    return true;
  }

  private void myToolbar1ToolbarSavePerformed(
      com.galdenix.lib.dbswing.JBToolbarEvent evt) {
    doSave();
  }

  private void myToolbar1ToolbarOpenPerformed(
      com.galdenix.lib.dbswing.JBToolbarEvent evt) {
    doOpen();
  }

  /**
   * Runs on every state change. ADD and EDIT enable the panels and allow printing, except that ADD
   * also turns print and void off. Any other state disables the panels and enables edit and print
   * only when a return number is shown. The draft box stays editable in ADD, or in EDIT of a
   * document still marked draft. The CRET state checker runs last, so its toolbar settings win.
   */
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {

    if ( (state.getState() == BdbState.STATE_ADD) ||
        (state.getState() == BdbState.STATE_EDIT)) {
      initPanel(true);
      myToolbar1.setEnablePrint(true);
      if (state.getState() == BdbState.STATE_ADD) {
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

    chkIsDraft.setEnabled(state.getState() == BdbState.STATE_ADD ||
                          (state.getState() == BdbState.STATE_EDIT &&
                           crettrans.getDataSetMaster().getBoolean("isdraft")));

    // Guarded because the drop-down button only exists after initExpandToolbar.
    if (myToolbar1.getExpandDropDownButton(0) != null) {
      myToolbar1.getExpandDropDownButton(0).
          setEnabled(state.getState() == BdbState.STATE_ADD ||
                     state.getState() == BdbState.STATE_EDIT);
    }

    ToolbarBTransStateChecker toolbarChecker = ToolbarBTransStateCheckerFactory.getInstance().getCheckerByCode("CRET");
    if (null != toolbarChecker) {
      toolbarChecker.checkTransState(myToolbar1, crettrans);
    }
  }

  /**
   * The recap is always rebuilt and the transaction prepared for print before either report, so
   * both reflect the current lines. sj prints the return document and rkp prints the PID recap. In
   * print mode 1 both flags lead to the same Jasper invoice, and doPrint hides the recap choice in
   * that mode. Only IllegalArgumentException is caught here.
   */
  private void siapkanReport(boolean prv, boolean sj, boolean rkp) {
    rekap.RekapDetail(crettrans.getDataSetDetail());
    crettrans.initPrint();
    try {

      if (sj) {
        // print mode 0 is text, 1 is Jasper
        if (myToolbar1.getPrintMode() == 0) {
          // The text report pairs a master report with the detail lines as subreport; each takes
          // its layout from the register key of the same name.
          BTextReport btrd = new BTextReport(BDM.getDefault(), "CRETD_RPT",
                                             Reg.getInstance().getValueString("CRETD_RPT"),
                                             crettrans.getDataSetDetail());
          BTextReport btrp = new BTextReport(BDM.getDefault(), "CRET_RPT",
                                             Reg.getInstance().getValueString("CRET_RPT"),
                                             crettrans.getDataSetMaster());
          btrp.addSubReport(btrd);
          btrp.process();
          if (prv) {
            btrp.Preview();
          } else {
            // With PRNTDLG_ENABLED off, the text goes straight to TextPrinting. The autoprint
            // config sets the printer from the "text1" tag and suppresses the dialog.
            if (!Reg.getInstance().
                getValueBoolean("PRNTDLG_ENABLED")) {
              TextPrinting p = new TextPrinting(btrp.getTextString());
              if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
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
      }
      if (rkp) {
        if (myToolbar1.getPrintMode() == 0) {
          // The recap service turns the rekap table into the data set that the recap detail report
          // reads.
          RekapReportService rptserviceRekap = RekapReportService.getDefault();
          rptserviceRekap.prepareDataSet(rekap);
          BTextReport btrd = new BTextReport(BDM.getDefault(), "RKP_CRETD_RPT",
                                             Reg.getInstance().getValueString("RKP_CRETD_RPT"),
                                             rptserviceRekap.getDataSet(rekap));
          BTextReport btrp = new BTextReport(BDM.getDefault(), "RKP_CRET_RPT",
                                             Reg.getInstance().getValueString("RKP_CRET_RPT"),
                                             crettrans.getDataSetMaster());
          btrp.addSubReport(btrd);
          btrp.process();

          if (prv) {
            btrp.Preview();
          } else {
            if (!Reg.getInstance().
                getValueBoolean("PRNTDLG_ENABLED")) {
              TextPrinting p = new TextPrinting(btrp.getTextString());
              if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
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
      }

    } catch (IllegalArgumentException ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, this, logger);
    }
  }

  /**
   * Opens a new return already tied to a CONS document: it enters ADD mode, sets the customer and
   * CONS number on the master, then imports the lines. On an import failure the new return keeps
   * the customer. Unlike pilihCons, it does not lock the branch, customer or currency widgets.
   */
  public void newKonsinyasi(String consno, String custid) {
    crettrans.New();
    state.setState(BdbState.STATE_ADD);
    jdbTextField1.requestFocus();
    crettrans.getDataSetMaster().setString("custid", custid);
    crettrans.getDataSetMaster().setString("consno", consno);
    try {
      crettrans.importFromCons(consno);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(getResourcesUI("ex.importcons"), ex, this, logger);
    }
  }

  private void emptyOtherDataSetRows() {
    rekap.getDataSet().emptyAllRows();
  }

  /**
   * Does nothing when SHOW_HISTORY is off or the current line's item is not valid. Otherwise the
   * panel gets the customer, warehouse and item and is refreshed before the window appears.
   */
  private void viewLastPrice() {
    if (!SHOW_HISTORY) {
      return;
    }
    String itemid = crettrans.getDataSetDetail().getString("itemid");

    if (ItemList.getInstance().isItemValid(itemid)) {
      panel.setCustID(crettrans.getDataSetMaster().getString("custid"));
      panel.setWHID(crettrans.getDataSetDetail().getString("whid"));
      panel.setItemID(itemid);
      panel.refresh();
      window.setVisible(true);
    }
  }

  private void hideLastPrice() {
    window.setVisible(false);
  }

  /**
   * JWindow is a top-level window, so these bounds are screen coordinates: a 680×200 popup at
   * (330, 550) whatever the frame's position.
   */
  private void initPopUpWindow() {
    window.setBounds(330, 550, 680, 200);
    window.getContentPane().add(panel);
  }

  /**
   * Hands the return date to the authorization manager so date-based rights are checked against
   * it.
   */
  public void checkDateAccess() {
    BAuthMgr.getDefault().setTransDate(crettrans.getDataSetMaster().
                                       getDate("cretdate"));
  }

  /**
   * Loads the report design and replaces its query with one built for the current return number,
   * quoted with BHelp.QuoteSingle. It compiles and fills the report on every call over the JDBC
   * connection. It reads stored rows, so unsaved edits do not appear. Customer and branch are
   * left-joined, but currency and detail lines are inner joins, so a return with no stored lines
   * yields no rows. Any failure goes to the report error dialog.
   */
  private void printJasperInvoice() {
    try {
      // Sets a JVM-wide system property, so every later SAXParserFactory lookup in the process is
      // affected too.
      System.setProperty("javax.xml.parsers.SAXParserFactory",
                         "org.apache.xerces.jaxp.SAXParserFactoryImpl");
      StringBuilder sql = new StringBuilder();

      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath(
          "Penjualan", "ReturPenjualan", "InvoiceReturPenjualan.jrxml"));
      JRDesignQuery sqlqueryku = new JRDesignQuery();

      sql.append("select qty,itemid,itemdesc,unit,fqtyztoqty1(itemid,qty,unit) as qty1,listprice,cretd.taxid,").
          append("cretd.discexp,cretd.taxid,cretd.subtotal as subtotald,s.cretno,cretdate,bpname,branchname,total,s.subtotal,freight,").
          append("others,s.discamt,s.taxamt,crcname,crcsymbol,crtby,billto ").
          append("from cret s ").
          append("left join bp on bp.bpid=s.custid ").
          append("left join branch on branch.branchid=s.branchid ").
          append("join crc on crc.crcid=s.crcid ").
          append("join cretd on cretd.cretno=s.cretno ").
          append("where s.cretno=").
          append(BHelp.QuoteSingle(crettrans.getDataSetMaster().getString(
              "cretno")));

      sqlqueryku.setText(sql.toString());
      jasperDesign.setQuery(sqlqueryku);
      JasperReport jasperReport = JasperCompileManager.compileReport(
          jasperDesign);
      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
      HashMap parameterMap = new HashMap();

      // The report receives the image file path as its "image" parameter.
      parameterMap.put(
          "image",
          imageMgr.getInstance().getFile().toString());
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
                                                 conn);

      BJasperViewer.viewReport(jasperPrint, false);

    } catch (Exception ex) {
      UIMgr.showReportErrorDialog(0, ex, logger);
    }
  }

  /**
   * Invoked when an action occurs.
   */
  public void actionPerformed(ActionEvent e) {
    if (whCellEditor == null) {
      whCellEditor = (JCboWh)e.getSource();
    }
    if (whCellEditor != null) {
      crettrans.setLastWHID(whCellEditor.getKeyValue());
    }
  }

  /**
   * Messages are looked up with this class as the key scope, so keys like "title.cons" belong to
   * this form.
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
   * Clears the lines and the recap before starting a new master, so nothing from the previous
   * document carries over. DlgCons gets the new master's customer, and switching to ADD runs
   * propertyChange to enable the panels.
   */
  @Override
  public void doNew() {

    crettrans.emptyAllRows();
    emptyOtherDataSetRows();
    crettrans.New();
    DlgCons dlgCons = DlgCons.getInstance();
    dlgCons.setCustID(crettrans.getDataSetMaster().getString(
        "custid"));
    state.setState(BdbState.STATE_ADD);
    jdbTextField1.requestFocus();
  }

  /**
   * Lock state is refreshed before the lock check. A failed validation or save shows an error and
   * leaves the form in its mode so the user can fix and retry. Only success switches to NOTEDIT.
   * If checkIsLocked returns false, nothing is validated or saved.
   */
  @Override
  public void doSave() {
    initLockTrans();
    String acstype = (state.getState() == BdbState.STATE_ADD) ? "NEW" : "UPD";
    if (crettrans.checkIsLocked()) {
      try {
        crettrans.validate_CRet ();
        crettrans.Save();
        UIMgr.showMessageDialog(l.getMessageUI(null,
            "ok.save"), this);
        state.setState(BdbState.STATE_NOTEDIT);

      } catch (Exception ex) {
        UIMgr.showErrorDialog(l.getMessageUI(null,
            "ex.save"), ex, this, logger);
      }
    } else {
      UIMgr.showErrorDialog(l.getMessageUI(null,
          "ex.translock"));
    }
  }

  /**
   * The DlgCRet list is filtered by the always-taxed flag and the transaction type. A separate
   * CRet table loads the chosen number first; if that throws, the transaction is not loaded and
   * the error is only logged. A current detail row with a CONS number locks branch, customer and
   * currency. Cancelling the dialog switches to NOTEDIT.
   */
  @Override
  public void doOpen() {
    CRet cons;

    DlgCRet dlgCRet = DlgCRet.getInstance();
    String retval;
    dlgCRet.setXT(alwaysTaxed);
    dlgCRet.setMode(transtype);
    dlgCRet.setVisible(true);
    retval = dlgCRet.getSelectedID();
    if (retval != null && retval.length() > 0) {
      try {
        cons = (CRet) BTableProvider.createTable(CRet.class);
        cons.LoadID(retval);
        crettrans.LoadID(retval);
        state.setState(BdbState.STATE_EDIT);
        if (crettrans.getDataSetDetail().getString("consno") != null &&
            crettrans.getDataSetDetail().getString("consno").length() > 0) {
          jNoteBranch1.setEnableBranch(false);
          pikCust1.setEnabled(false);
          jCurrency1.setEnabled(false);
        }
      } catch (Exception ex) {
        logger.error("",ex);
      }
    } else {
      state.setState(BdbState.STATE_NOTEDIT);
    }
  }

  /**
   * Reloads the number shown in the number field before editing, so the edit starts from stored
   * data. Load errors are only logged and the state stays as it was.
   */
  @Override
  public void doEdit() {
    try {
      crettrans.LoadID(jdbTextField1.getText());
      state.setState(BdbState.STATE_EDIT);
      if (crettrans.getDataSetDetail().getString("consno") != null &&
          crettrans.getDataSetDetail().getString("consno").length() > 0) {
        jNoteBranch1.setEnableBranch(false);
        pikCust1.setEnabled(false);
        jCurrency1.setEnabled(false);
      }
    } catch (Exception ex) {
      logger.error("",ex);
    }
  }

  /**
   * Unlike the Alt+C shortcut, this leaves the rows in the data sets.
   */
  @Override
  public void doCancel() {
    crettrans.Cancel();
    state.setState(BdbState.STATE_NOTEDIT);
  }

  @Override
  public void doDelete() {

  }

  /**
   * Same lock-check order as doSave. After a successful void the form goes to NOTEDIT and the rows
   * are emptied. Void errors are shown in a dialog by the inner catch.
   */
  @Override
  public void doVoid() {
    initLockTrans();
    String acstype = "VOI";
    if (crettrans.checkIsLocked()) {
      try {
        try {
          crettrans.Void();
          UIMgr.showMessageDialog(l.getMessageUI(null,
              "ok.void"), this);
          state.setState(BdbState.STATE_NOTEDIT);
          crettrans.emptyAllRows();

        } catch (Exception e) {
          UIMgr.showErrorDialog(l.getMessageUI(null,
              "ex.void"), e, this, logger);
        }
      } catch (HeadlessException ex) {
        logger.error(ex.getMessage(),ex);
      } catch (Exception ex) {
          logger.error(ex.getMessage(),ex);
      }
    } else {
      UIMgr.showErrorDialog(l.getMessageUI(null,
          "ex.translock"));
    }
  }

  /**
   * The recap option appears only in text print mode. The choices are read before reset, and
   * nothing prints unless the dialog reports that printing was chosen.
   */
  @Override
  public void doPrint() {
    DlgPrintSJRetur dlg = DlgPrintSJRetur.getInstance();
    if (myToolbar1.getPrintMode() == 0) {
      dlg.setVisibleRekap(true);
    } else {
      dlg.setVisibleRekap(false);
    }
    dlg.setVisible(true);
    boolean sj,rekap,prv,doPrint;

    sj = dlg.getSJ();
    rekap = dlg.getRekap();
    prv = dlg.getPrv();
    doPrint = dlg.getDoPrint();

    dlg.reset();
    if (doPrint) {
      siapkanReport(prv, sj, rekap);
    }
  }

  /**
   * Reloads the current return by its master number without changing the state; errors are only
   * logged.
   */
  @Override
  public void doRefresh() {
      try {
          crettrans.LoadID(crettrans.getDataSetMaster().getString("cretno"));
      } catch (Exception ex) {
          logger.error("",ex);
      }
  }

  /**
   * Lets outside code drive the form mode, and the change runs propertyChange like any other.
   */
  @Override
  public void setTransState(int state) {
    this.state.setState(state);
  }

  /**
   * Takes the same path as doOpen without the selection dialog. A null or empty number does
   * nothing, and the cursor returns to default in the finally block even if loading fails.
   */
  @Override
  public void doEdit(String transNo) {
    try {
      ScreenManager.setCursorThinking(this);
      CRet cons;
      if (transNo != null && transNo.length() > 0) {
        try {
          cons = (CRet) BTableProvider.createTable(CRet.class);
          cons.LoadID(transNo);
          crettrans.LoadID(transNo);
          state.setState(BdbState.STATE_EDIT);
          if (crettrans.getDataSetDetail().getString("consno") != null &&
              crettrans.getDataSetDetail().getString("consno").length() > 0) {
            jNoteBranch1.setEnableBranch(false);
            pikCust1.setEnabled(false);
            jCurrency1.setEnabled(false);
          }
        } catch (Exception ex) {
          logger.error("",ex);
        }
      }
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  @Override
  public BTrans getTrans() {
    return crettrans;
  }

  @Override
  public JInternalFrame getFormComponent() {
    return this;
  }
}
