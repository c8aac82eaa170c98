/*
 * Swing internal frame for entering, opening, editing, voiding and printing a sales quote held in
 * an SQTrans master/detail transaction. A shared BdbState integer drives the screen: 0 is browse
 * with entry panels disabled, 1 is set for a fresh quote, 2 is set once a saved quote has been
 * loaded by number. Each state change reaches propertyChange, which enables panels, toolbar
 * buttons, the draft box and the bill-to picker. Toolbar events call the do* methods, which
 * delegate to SQTrans (New, LoadID, Save, Void, Cancel) and then move the state. Grid keys open
 * item and PID dialogs, step unit, tax or warehouse, and toggle a floating last-price window;
 * printing uses a text report or a JasperReports layout chosen by the toolbar print mode.
 */
package com.galdenix.bee.salesquote.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.salesquote.bl.SQ;
import com.galdenix.bee.salesquote.bl.SQD;
import com.galdenix.bee.salesquote.bl.SQTrans;
import com.galdenix.bee.salesquote.reportservice.SQReportService;
import com.galdenix.bee.ui.CurrencyGetter;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.DlgSearchItemPID;
import com.galdenix.bee.ui.FrmRwtPenjualanPerItem;
import com.galdenix.bee.ui.MyFrame;
import com.galdenix.bee.ui.PnlLastPrice;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.SOForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.POSNavigationEvent;
import com.galdenix.bee.ui.listener.PostDPEvent;
import com.galdenix.bee.ui.listener.SaleItemHintFilter;
import com.galdenix.bee.ui.myswing.BtnBukaSO;
import com.galdenix.bee.ui.myswing.BtnTutupSO;
import com.galdenix.bee.ui.myswing.CrcChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JCurrency;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.JTotal;
import com.galdenix.bee.ui.myswing.PikBillto;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
import javax.swing.event.InternalFrameEvent;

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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmSQ extends javax.swing.JInternalFrame implements PropertyChangeListener,
    ActionListener, JBToolbarMediator, ResourceGetter, EventSubscriber<PostDPEvent>, CurrencyGetter {
  private static Logger logger = LoggerFactory.getLogger(FrmSQ.class);

  /**
   * Authorization object id given to BAuthMgr, DlgAuth and the transaction lock. Every per-action
   * permission check on this form (OPN, NEW, UPD, PRICE_EDIT, TAXINC, BILLTO_EDIT) is keyed by it.
   */
  private static final String OBJID = "815052";

  /**
   * Multiplied by xOffset and yOffset in initSQ to cascade the frame's start position. Because it
   * is static, all instances of this form read the same counter.
   */
  private static int openFrameCount = 0;
  private static final int xOffset = 10;
  private static final int yOffset = 10;
  /**
   * Bound in InitShortcut to cancel the current transaction and empty its rows. The binding works
   * whenever focus is anywhere inside the frame.
   */
  private KeyStroke skAltC = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK);
  /**
   * Bound in InitShortcut to move keyboard focus back to the item grid.
   */
  private KeyStroke skAlt0 = KeyStroke.getKeyStroke(KeyEvent.VK_0, ActionEvent.ALT_MASK);
  /**
   * Owns the quote header dataset (master) and the item-line dataset (detail) that every bound
   * widget reads and writes. It is created in initSQ unless a constructor supplies one.
   */
  private SQTrans sqtrans = null;
  /**
   * Shared with the toolbar through setState. setState fires the "state" property change handled
   * in propertyChange. doNew and fromStock set 1, loading an existing quote sets 2, and cancel,
   * save and void return it to 0.
   */
  public BdbState state = new BdbState();
  public int lastrow;
  public int lastrowdetail;

  /**
   * When true, initSQ builds the transaction from the NCOUNT_SQTAX registry value and forces
   * taxing. The toolbar then uses its alternate permission id, and doOpen passes the flag to the
   * quote list dialog through setXT.
   */
  public boolean alwaysTaxed = false;
  private Stock stock = BTableProvider.createTable(Stock.class);
  /**
   * Last unit returned by ItemList.UnitScroll in the +/- handler. A null result leaves the line's
   * Unit untouched.
   */
  private String newunit = null;
  /**
   * Emptied together with rekap in emptyOtherDataSetRows when a new quote starts.
   */
  private Pid pid = BTableProvider.createTable(Pid.class);
  /**
   * PID summary table shown in the PID Rekap tab, in both the grid and the note area. The Rekap
   * PID button fills it from the detail lines, and doNew empties it.
   */
  private Rekap rekap = BTableProvider.createTable(Rekap.class);

  /**
   * Set only by fromStock.
   */
  private boolean isFromStock = false;

  private QueryDataSet dsTutupSO;
  private QueryDataSet dsBukaSQ;
  /**
   * Last-price panel hosted inside window. viewLastPrice feeds it customer, warehouse and item and
   * then refreshes it.
   */
  private PnlLastPrice panel;
  /**
   * Ownerless popup window with fixed screen bounds set in initPopUpWindow. It is shown by
   * viewLastPrice and hidden on focus loss, on state changes and on most grid navigation keys.
   */
  private JWindow window;
  /**
   * Holds the last filled Jasper report after printJasperInvoice passes it to the viewer.
   */
  private JasperPrint jasperPrint;
  private JasperDesign jasperDesign;

  /**
   * Nothing in this class creates this button. propertyChange checks it for null before enabling
   * it, and enables it only in state 2.
   */
  private JButton btnOpenClose;
  /**
   * Read once when the form is built: whether the user may edit the listprice column. initTable
   * applies it, so a permission change needs a new form to take effect.
   */
  private boolean PRICE_EDIT = BAuthMgr.getDefault().getAuth(OBJID, "PRICE_EDIT");

  /**
   * Holds the first warehouse combo seen in actionPerformed. Its key value becomes the
   * transaction's last warehouse id.
   */
  private JCboWh whCellEditor;
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Registry switch read once at construction. When it is false, viewLastPrice returns at once and
   * the last-price window is never shown.
   */
  private boolean SHOW_HISTORY = Reg.getInstance().getValueBooleanDefaultFalse("SHOW_HISTORY");
  /**
   * Registry settings for Jasper printing. The first decides whether to ask the user for a
   * blank-row count; default_rowprint is used when the user is not asked or cancels.
   */
  private boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
  private int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");

  /**
   * Builds a form with a new, untaxed transaction; alwaysTaxed keeps its false default, so initSQ
   * uses the plain SQTrans constructor.
   */
  public FrmSQ() {
    // These helpers must exist before initSQ, because initPopUpWindow adds panel to window during
    // it.
    dsTutupSO = new QueryDataSet();
    dsBukaSQ = new QueryDataSet();
    panel = new PnlLastPrice();
    window = new JWindow();

    initSQ();
  }

  /**
   * Wraps an existing transaction instead of creating a new one.
   */
  public FrmSQ(SQTrans sqtrans) {
    dsTutupSO = new QueryDataSet();
    dsBukaSQ = new QueryDataSet();
    panel = new PnlLastPrice();
    window = new JWindow();

    // Must be assigned before initSQ, which otherwise replaces a null sqtrans with a fresh
    // SQTrans.
    this.sqtrans = sqtrans;
    initSQ();
  }

  /**
   * A true istaxed value makes this form a taxed quote entry. It changes the transaction's
   * numbering value, the toolbar permission id and the open-dialog filter.
   */
  public FrmSQ(boolean istaxed) {
    dsTutupSO = new QueryDataSet();
    dsBukaSQ = new QueryDataSet();
    panel = new PnlLastPrice();
    window = new JWindow();

    // Set before initSQ, because initSQ reads it to pick the SQTrans constructor and the toolbar
    // object id.
    alwaysTaxed = istaxed;
    initSQ();
  }
  

  /**
   * Writes the customer id straight into the master row's custid column, which the customer picker
   * is bound to. The bill-to picker is refreshed only when the picker's "pickerkey" property fires
   * or the state changes to 1.
   */
  public void setCustID(String custid) {
    sqtrans.getDataSetMaster().setString("custid", custid);
  }

  /**
   * Gives the transaction this form's object id and current state before checkIsLocked is called.
   * doSave and doVoid rely on this, so their lock check sees whether the form is new or editing.
   */
  private void initLockTrans() {
    sqtrans.setOBJID(OBJID);
    sqtrans.setState(state.getState());
  }

  /**
   * Order matters throughout: sqtrans must exist before initComponents binds widgets to its
   * datasets, and widgets must exist before initTable, the toolbar setup and the state listener
   * use them.
   */
  private void initSQ() {
    if (sqtrans == null) {
      if (alwaysTaxed) {
        // Taxed quotes pass the NCOUNT_SQTAX registry value to the SQTrans constructor and are
        // then flagged always-taxed.
        sqtrans = new SQTrans(Reg.getInstance().getValueString("NCOUNT_SQTAX"));
        sqtrans.setAlwaysTaxed(true);
      }
      else {
        sqtrans = new SQTrans();
      }
    }

    // The currency change handler receives detail table 0 both as the list to recount and as the
    // list to reset, and is attached to the SQ master. It reaches this frame through setParent.
    CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
    crcHandler.setParent(this);
    crcHandler.setListTobeCounted(sqtrans.getBTableDetail(0));
    crcHandler.setListTobeReseted(sqtrans.getBTableDetail(0));
    ((SQ) sqtrans.getBTableMaster()).setCrcHandler(crcHandler);
    
    // With both offsets at 10, the frame starts at (10n, 10n) for openFrameCount n; for example, n
    // = 3 places it at (30, 30) inside the desktop.
    setLocation(xOffset * openFrameCount, yOffset * openFrameCount);

    // initComponents binds everything to sqtrans, so it must follow the creation step above.
    // initLang runs afterwards and overwrites the hard-coded texts and tab titles with localized
    // ones.
    initComponents();
    initLang();
    // Column 1 of the item grid is forced to upper case. The grid's own popup is switched off
    // because jBdbTable1MouseClicked shows this form's history menu instead.
    jBdbTable1.setUpperCaseColumn(new int[]{1});
    jBdbTable1.setPopupMenuEnabled(false);
    // Runs after initComponents, once the grid is bound to the detail dataset whose columns it
    // reconfigures.
    initTable();
    initMnemonic();

    // The toolbar shares the same BdbState object. Delete and refresh are disabled here and again
    // in propertyChange, so they stay off in every state.
    jBToolbar1.setState(state);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableRefresh(false);
    // Taxed and untaxed quote forms are checked against different toolbar permission ids, so
    // access to each can be granted separately.
    if (alwaysTaxed) {
      jBToolbar1.setObjid("815008");
    }
    else {
      jBToolbar1.setObjid("815002");
    }
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    // Registers this form as the toolbar mediator; the public do* methods below are the entry
    // points it exposes.
    jBToolbar1.setMediator(this);

    // The PID panel is usable only when the PID_ENABLED registry flag is set; initPanel applies
    // the same flag to the PID tab.
    panPID.setEnabled(Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED"));

    // The state listener is registered before the initial setState(0) below, so later state
    // changes drive propertyChange.
    state.addPropertyChangeListener("state", this);
    // Disables all entry areas until a quote is created or loaded.
    initPanel(false);
    InitShortcut();
    // Stamps the master row's reqdtime with the current date and time when the form is built.
    sqtrans.getDataSetMaster().setTimestamp("reqdtime", BHelp.getCurrentDateTime());

    // The tax checkbox stays read-only here; it only displays the master's istaxed flag.
    chkIsTaxed.setEnabled(false);

    initPopUpWindow();

    // Binds the status bar to the master dataset a second time; initComponents already did this.
    jBStatusbar1.setDataSet(sqtrans.getDataSetMaster());

    initExpandComponent();

    // The form starts in browse state 0.
    state.setState(BdbState.STATE_DEFAULT);

    // Customer picker key changes go to propertyChange, which points the bill-to picker at the
    // newly chosen customer.
    pikCust1.addPropertyChangeListener("pickerkey", this);

    ((SQD) sqtrans.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
    // Overrides the size from pack() in initComponents with a fixed 970x550.
    setSize(970, 550);

    // Applies the shared ID input filter to the quote number field.
    TextUtil.setIDDocumentFilter(jdbTextField1);

    // TAXINC_ENB decides only whether the tax-inclusive box is shown; initPanel separately decides
    // whether it is enabled.
    setVisibleTaxInc(Reg.getInstance().getValueBooleanDefaultFalse("TAXINC_ENB"));

    jBToolbar1.setEnableSaveDraft(false);
  }

  /**
   * Places the draft checkbox in the toolbar's expandable area rather than in the form body.
   */
  private void initExpandComponent() {
    jBToolbar1.addExpandComponent(chkIsDraft);
  }

  /**
   * The window has no owner, so these bounds are screen coordinates, for example 680x200 at (330,
   * 550). The window does not follow the frame when the frame moves.
   */
  private void initPopUpWindow() {
    window.setBounds(330, 550, 680, 200);
    window.getContentPane().add(panel);
  }

  /**
   * Both bindings use WHEN_ANCESTOR_OF_FOCUSED_COMPONENT on the root pane, so they fire whichever
   * child control has focus.
   */
  private void InitShortcut() {
    Action skaltC = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        // Cancel first discards pending edits, then emptyAllRows clears the grid. This leaves a
        // blank browse form, unlike doCancel, which keeps the rows.
        sqtrans.Cancel();
        sqtrans.emptyAllRows();
        jBToolbar1.setState(state);
        state.setState(BdbState.STATE_DEFAULT);
      }
    };
    getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAltC, "ALT+C");
    getRootPane().getActionMap().put("ALT+C", skaltC);

    Action skalt0 = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        jBdbTable1.requestFocus();
      }
    };
    getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAlt0, "ALT+0");
    getRootPane().getActionMap().put("ALT+0", skalt0);
  }

  /**
   * Switches every entry area between enabled and disabled together. propertyChange passes true
   * for states 1 and 2 and false for state 0.
   */
  private void initPanel(boolean enabled) {
    BUtil.setEnabledJTabbedPane(tabMaster, enabled);
    BUtil.setEnabledJTabbedPane(tabDetail, enabled);
    // Runs after the blanket tab call, so tab 1 (PID) follows PID_ENABLED whatever the enabled
    // argument is.
    tabDetail.setEnabledAt(1, Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED"));
    BUtil.setEnabledJScrollPane(jScrollPane1, enabled);
    jBToolbar1.setEnableVoid(enabled);
    BUtil.setEnabledPanel(jPanel2, enabled);

    // The quote number can be typed only for a new quote, and only when AUTONO_LOCK is false. A
    // loaded quote always keeps its number.
    if (state.getState() == BdbState.NEW) {
      jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
    }
    else {
      jdbTextField1.setEditable(false);
    }

    // All three conditions are needed. The default for SALE_TAXINC_RO is true, so with no registry
    // entry the box stays read-only even with the TAXINC permission.
    setEnableTaxInc(enabled
            && !Reg.getInstance().getValueBooleanDefaultTrue("SALE_TAXINC_RO")
            && BAuthMgr.getDefault().getAuth(OBJID, "TAXINC"));
  }

  /**
   * Hides every detail column first and then shows only what this form needs. The UIMgr and
   * DialogFactoryUtil calls in between add their own column setup.
   */
  private void initTable() {
    // When Enter appends a row, focus lands on column 1. openTrans later moves this to the Kode
    // column.
    jBdbTable1.setAppendFocusColumn(1);
    // DB Swing setup
    JBDatePicker jbdatepic = new JBDatePicker();
    jbdatepic.setEnableRightClick(true);

    DataSet ds = sqtrans.getDataSetDetail();
    // Hides every detail column, so any column not re-shown below or by the UIMgr call stays
    // invisible.
    for (int i = 0; i < ds.getColumnCount(); i++) {
      ds.getColumn(i).setVisible(0);
    }

    // listprice is editable only with the PRICE_EDIT permission, and the discount expression only
    // when SQ_DISC_LOCK is off.
    ds.getColumn("listprice").setEditable(PRICE_EDIT);
    ds.getColumn("discexp").setEditable(!Reg.getInstance().getValueBoolean("SQ_DISC_LOCK"));

    ds.getColumn("sqdno").setVisible(1);
    ds.getColumn("sqdno").setEditable(false);
    // The line number column is shown read-only and narrow.
    ds.getColumn("sqdno").setWidth(2);

    // itemid, deptid and prjid are each tied to the item grid in the map handed to
    // UIMgr.setDataSetDetailTrans, together with this form and a SaleItemHintFilter.
    HashMap<String, JComponent> map = new HashMap<String, JComponent>();
    map.put("itemid", jBdbTable1);
    map.put("deptid", jBdbTable1);
    map.put("prjid", jBdbTable1);

    UIMgr.setDataSetDetailTrans(ds, map, this, new SaleItemHintFilter());
    // The item column's dialog is keyed by SOForm.class, the same key the F1 handler uses to look
    // up its item dialog.
    DialogFactoryUtil.setColumnItemDialog(ds, SOForm.class);
    
    // These two settings come after the UIMgr call, so they take precedence over the visibility
    // that call applied to sqdnote and whid.
    ds.getColumn("sqdnote").setVisible(1);
    ds.getColumn("sqdnote").setWidth(10);

    ds.getColumn("whid").setVisible(0);
  }

  private void initMnemonic() {
    chkIsDraft.setMnemonic(KeyEvent.VK_D);
    tabMaster.setMnemonicAt(0, KeyEvent.VK_M);
    tabMaster.setMnemonicAt(1, KeyEvent.VK_A);
    tabDetail.setMnemonicAt(0, KeyEvent.VK_I);
    tabDetail.setMnemonicAt(1, KeyEvent.VK_P);
  }

  private void setVisibleTaxInc(boolean visible) {
    chkTaxInc.setVisible(visible);
  }

  private void setEnableTaxInc(boolean enable) {
    chkTaxInc.setEnabled(enable);
  }

  /**
   * Opens a quote by number from outside the form, behind an OPN authorization dated with the
   * quote's own sqdate. A null or empty number returns at once, and any failure is only logged.
   */
  public void openTrans(String sqno) {
    if (sqno == null || sqno.length() <= 0) {
      return;
    }

    try {

      // A separate SQ table is loaded just to read sqdate for the authorization prompt, before the
      // real transaction is touched.
      SQ sq = BTableProvider.createTable(SQ.class);
      sq.LoadID(sqno);

      DlgAuth dlgAuth = DlgAuth.getInstance();
      dlgAuth.showAuth(getResourcesUI("open"), OBJID, "OPN", sq.getDataSet().getDate("sqdate"));
      // A dismissed authorization dialog leaves no selected id, so the current transaction is not
      // replaced.
      if (dlgAuth.getSelectedID() == null) {
        return;
      }
      sqtrans.LoadID(sqno);
      state.setState(BdbState.EDIT);
      // After loading, appended rows put focus on the column titled Kode instead of column 1.
      jBdbTable1.setAppendFocusColumn(jBdbTable1.getColumnIndex("Kode"));

    }
    catch (Exception ex) {
      logger.error("", ex);
    }
  }

  /**
   * Builds the widgets, binds each data-aware control to a named column of the sqtrans master or
   * detail dataset, wires events to the handler methods, and lays out the panels. The texts set
   * here are replaced by initLang.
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
    panAddress = new JPanel();
    jPanel1 = new JPanel();
    jdbLabel15 = new JdbLabel();
    pikBillto1 = new PikBillto();
    jPanel2 = new JPanel();
    jNoteBranch1 = new JNoteBranch();
    jTotal1 = new JTotal();
    jBStatusbar1 = new JBStatusbar();

    btnBukaSO1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/bukaorder.png"))); // NOI18N
    btnBukaSO1.setText("Buka Order");
    btnBukaSO1.setFont(new java.awt.Font("Dialog", 1, 11));
    btnBukaSO1.setPreferredSize(new java.awt.Dimension(120, 20));
    btnBukaSO1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnBukaSO1ActionPerformed(evt);
      }
    });

    btnTutupSO1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/tutuporder.png"))); // NOI18N
    btnTutupSO1.setText("Tutup Order");
    btnTutupSO1.setFont(new java.awt.Font("Dialog", 1, 11));
    btnTutupSO1.setPreferredSize(new java.awt.Dimension(120, 20));
    btnTutupSO1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnTutupSO1ActionPerformed(evt);
      }
    });

    org.jdesktop.layout.GroupLayout jPanel9Layout = new org.jdesktop.layout.GroupLayout(jPanel9);
    jPanel9.setLayout(jPanel9Layout);
    jPanel9Layout.setHorizontalGroup(
      jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel9Layout.createSequentialGroup()
      .addContainerGap()
      .add(btnBukaSO1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 142, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(btnTutupSO1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 88, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addContainerGap(508, Short.MAX_VALUE))
    );

    jPanel9Layout.linkSize(new java.awt.Component[] {btnBukaSO1, btnTutupSO1}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

    jPanel9Layout.setVerticalGroup(
      jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel9Layout.createSequentialGroup()
      .add(27, 27, 27)
      .add(jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel9Layout.createSequentialGroup()
      .add(btnBukaSO1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addContainerGap())
      .add(jPanel9Layout.createSequentialGroup()
      .add(btnTutupSO1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 31, Short.MAX_VALUE)
      .addContainerGap(27, Short.MAX_VALUE))))
    );

    chkIsDraft.setBackground(new java.awt.Color(204, 204, 204));
    chkIsDraft.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkIsDraft.setText("Draft");
    chkIsDraft.setColumnName("isdraft");
    // The draft checkbox is bound to the master isdraft column; propertyChange decides when it is
    // editable.
    chkIsDraft.setDataSet(sqtrans.getDataSetMaster());
    chkIsDraft.setFont(new java.awt.Font("Dialog", 1, 11));
    chkIsDraft.setMargin(new java.awt.Insets(0, 0, 0, 0));
    chkIsDraft.setOpaque(false);

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Quote Penjualan | Penjualan");
    setPreferredSize(new java.awt.Dimension(875, 510));
    // Only the closing and closed events have handlers. Closing runs hideLastPrice and ExitForm,
    // which picks the default close operation.
    addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
      public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
      }
      public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
        formInternalFrameClosed(evt);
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

    // The user can choose the print mode; siapkanReport treats mode 0 as the text report and mode
    // 1 as the Jasper layout.
    jBToolbar1.setEnableChoosePrintMode(true);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableRefresh(false);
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
      }
    });

    jLabel8.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
    jLabel8.setForeground(new java.awt.Color(102, 102, 102));
    jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel8.setText("QUOTE PENJUALAN");

    jPanel4.setBackground(new java.awt.Color(204, 204, 204));
    jPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    tabDetail.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
    tabDetail.setFont(new java.awt.Font("Dialog", 1, 11));

    // The item grid edits the detail dataset directly. Clicks, focus loss and key presses go to
    // the jBdbTable1* handlers below.
    jBdbTable1.setDataSet(sqtrans.getDataSetDetail());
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

    tabDetail.addTab("Item", jScrollPane1);

    jScrollPane4.setBackground(new java.awt.Color(255, 255, 255));
    jScrollPane4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    // The PID summary grid and the note area below it both show the rekap dataset rather than the
    // quote itself.
    jBdbTable3.setDataSet(rekap.getDataSet());
    jScrollPane4.setViewportView(jBdbTable3);

    jPanel10.setBackground(new java.awt.Color(255, 255, 255));

    jButton3.setFont(new java.awt.Font("Dialog", 1, 11));
    jButton3.setText("Rekap PID");
    jButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton3ActionPerformed(evt);
      }
    });

    jdbTextArea4.setColumns(20);
    jdbTextArea4.setRows(5);
    jdbTextArea4.setColumnName("note");
    jdbTextArea4.setDataSet(rekap.getDataSet());
    jScrollPane8.setViewportView(jdbTextArea4);

    org.jdesktop.layout.GroupLayout jPanel10Layout = new org.jdesktop.layout.GroupLayout(jPanel10);
    jPanel10.setLayout(jPanel10Layout);
    jPanel10Layout.setHorizontalGroup(
      jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel10Layout.createSequentialGroup()
      .add(jButton3)
      .add(7, 7, 7)
      .add(jScrollPane8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 773, Short.MAX_VALUE))
    );
    jPanel10Layout.setVerticalGroup(
      jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
      .add(jPanel10Layout.createSequentialGroup()
      .add(jButton3)
      .addContainerGap())
    );

    org.jdesktop.layout.GroupLayout panPIDLayout = new org.jdesktop.layout.GroupLayout(panPID);
    panPID.setLayout(panPIDLayout);
    panPIDLayout.setHorizontalGroup(
      panPIDLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel10, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(jScrollPane4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE)
    );
    panPIDLayout.setVerticalGroup(
      panPIDLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, panPIDLayout.createSequentialGroup()
      .add(jScrollPane4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
    );

    tabDetail.addTab("PID Rekap", panPID);

    tabMaster.setBackground(new java.awt.Color(255, 255, 255));
    tabMaster.setFont(new java.awt.Font("Dialog", 1, 11));

    jPanel5.setBackground(new java.awt.Color(204, 204, 204));
    jPanel5.setOpaque(false);

    jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel3.setText("Nomor Order:");

    // The quote number field is bound to sqno. Its text is also read by doEdit and by the state-0
    // branch of propertyChange.
    jdbTextField1.setColumnName("sqno");
    jdbTextField1.setDataSet(sqtrans.getDataSetMaster());

    jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel4.setText("Tanggal:");

    // The date picker edits sqdate, which drives the open and exit authorization prompts and
    // checkDateAccess.
    jBDatePicker2.setColumnName("sqdate");
    jBDatePicker2.setDataSet(sqtrans.getDataSetMaster());

    org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel5Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
      .add(jLabel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(jLabel3))
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
      .add(jBDatePicker2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(jdbTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 118, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel5Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jLabel3)
      .add(jdbTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jLabel4)
      .add(jBDatePicker2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jPanel7.setBackground(new java.awt.Color(204, 204, 204));
    jPanel7.setOpaque(false);

    jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel11.setText("Customer:");

    // The customer picker writes custid. Its "pickerkey" property is observed in initSQ to refresh
    // the bill-to address.
    pikCust1.setColumnName("custid");
    pikCust1.setDataSet(sqtrans.getDataSetMaster());
    pikCust1.setOpaque(false);

    jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel9.setText("Mata Uang:");

    jCurrency1.setBackground(new java.awt.Color(255, 255, 255));
    // The currency widget is bound to the master row; getCrcId reads the column it names.
    jCurrency1.setDataSet(sqtrans.getDataSetMaster());
    jCurrency1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jCurrency1.setOpaque(false);

    chkIsTaxed.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkIsTaxed.setMnemonic('j');
    chkIsTaxed.setText("Pajak");
    // Shows istaxed and taxinc from the master row. The Pajak +/- key in the grid acts only when
    // istaxed is true.
    chkIsTaxed.setColumnName("istaxed");
    chkIsTaxed.setDataSet(sqtrans.getDataSetMaster());
    chkIsTaxed.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    chkIsTaxed.setMargin(new java.awt.Insets(0, 0, 0, 0));
    chkIsTaxed.setOpaque(false);

    chkTaxInc.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkTaxInc.setMnemonic('H');
    chkTaxInc.setText("Harga Termasuk Pajak");
    chkTaxInc.setColumnName("taxinc");
    chkTaxInc.setDataSet(sqtrans.getDataSetMaster());
    chkTaxInc.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    chkTaxInc.setMargin(new java.awt.Insets(0, 0, 0, 0));
    chkTaxInc.setOpaque(false);

    org.jdesktop.layout.GroupLayout jPanel7Layout = new org.jdesktop.layout.GroupLayout(jPanel7);
    jPanel7.setLayout(jPanel7Layout);
    jPanel7Layout.setHorizontalGroup(
      jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel7Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
      .add(jLabel11)
      .add(jLabel9))
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel7Layout.createSequentialGroup()
      .add(chkIsTaxed, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(chkTaxInc, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .add(pikCust1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
      .add(jCurrency1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addContainerGap())
    );
    jPanel7Layout.setVerticalGroup(
      jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jLabel11)
      .add(pikCust1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jLabel9)
      .add(jCurrency1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
      .add(chkIsTaxed, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .add(chkTaxInc, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addContainerGap())
    );

    jPanel8.setBackground(new java.awt.Color(204, 204, 204));
    jPanel8.setOpaque(false);

    jLabel22.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel22.setText("SalesRep:");

    pikSrep1.setColumnName("srepid");
    pikSrep1.setDataSet(sqtrans.getDataSetMaster());
    pikSrep1.setOpaque(false);

    // An empty label that propertyChange clears in state 0.
    jLabel1.setFont(new java.awt.Font("Dialog", 3, 11));
    jLabel1.setForeground(new java.awt.Color(0, 0, 0));
    jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

    org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
    jPanel8.setLayout(jPanel8Layout);
    jPanel8Layout.setHorizontalGroup(
      jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel8Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 249, Short.MAX_VALUE)
      .add(jPanel8Layout.createSequentialGroup()
      .add(jLabel22)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(pikSrep1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)))
      .addContainerGap())
    );
    jPanel8Layout.setVerticalGroup(
      jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel8Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jLabel22)
      .add(pikSrep1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 19, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    org.jdesktop.layout.GroupLayout panMasterLayout = new org.jdesktop.layout.GroupLayout(panMaster);
    panMaster.setLayout(panMasterLayout);
    panMasterLayout.setHorizontalGroup(
      panMasterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(panMasterLayout.createSequentialGroup()
      .add(jPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    panMasterLayout.setVerticalGroup(
      panMasterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, panMasterLayout.createSequentialGroup()
      .add(panMasterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
      .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addContainerGap())
    );

    tabMaster.addTab("Master", panMaster);

    jdbLabel15.setText("Alamat Penagihan:");
    jdbLabel15.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    // The bill-to picker is bound to the master billto column; setBilltoShipto changes which
    // partner it lists.
    pikBillto1.setColumnName("billto");
    pikBillto1.setDataSet(sqtrans.getDataSetMaster());

    org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jdbLabel15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .add(pikBillto1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addContainerGap(336, Short.MAX_VALUE))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
      .add(jdbLabel15, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(pikBillto1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    org.jdesktop.layout.GroupLayout panAddressLayout = new org.jdesktop.layout.GroupLayout(panAddress);
    panAddress.setLayout(panAddressLayout);
    panAddressLayout.setHorizontalGroup(
      panAddressLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, panAddressLayout.createSequentialGroup()
      .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(222, 222, 222))
    );
    panAddressLayout.setVerticalGroup(
      panAddressLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );

    tabMaster.addTab("Alamat", panAddress);

    jPanel2.setBackground(new java.awt.Color(204, 204, 204));

    jNoteBranch1.setColumnNameBranch("branchid");
    jNoteBranch1.setColumnNameNote("sqnote");
    jNoteBranch1.setDataSet(sqtrans.getDataSetMaster());

    // Maps each total field to its master column, so totals show what the transaction computes
    // into the header row.
    jTotal1.setColumnNameDiscAmt("discamt");
    jTotal1.setColumnNameDiscExp("discexp");
    jTotal1.setColumnNameFreight("freight");
    jTotal1.setColumnNameOthers("others");
    jTotal1.setColumnNameSubTotal("subtotal");
    jTotal1.setColumnNameTaxAmt("taxamt");
    jTotal1.setColumnNameTaxID("taxid");
    jTotal1.setColumnNameTotal("total");
    jTotal1.setDataSet(sqtrans.getDataSetMaster());

    org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
      .add(jNoteBranch1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 289, Short.MAX_VALUE)
      .add(jTotal1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
      .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
      .add(org.jdesktop.layout.GroupLayout.LEADING, jNoteBranch1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 89, Short.MAX_VALUE)
      .add(jTotal1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 89, Short.MAX_VALUE))
      .addContainerGap())
    );

    org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
      .add(org.jdesktop.layout.GroupLayout.LEADING, tabDetail, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 877, Short.MAX_VALUE)
      .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(org.jdesktop.layout.GroupLayout.LEADING, tabMaster, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 877, Short.MAX_VALUE))
      .addContainerGap())
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
      .addContainerGap()
      .add(tabMaster, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(tabDetail, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addContainerGap())
    );

    org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
      jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jBToolbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 927, Short.MAX_VALUE)
      .add(jPanel6Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel6Layout.createSequentialGroup()
      .add(0, 775, Short.MAX_VALUE)
      .add(jLabel8))
      .add(jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addContainerGap())
    );
    jPanel6Layout.setVerticalGroup(
      jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel6Layout.createSequentialGroup()
      .add(jBToolbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jLabel8)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addContainerGap())
    );

    jBStatusbar1.setDataSet(sqtrans.getDataSetMaster());

    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jBStatusbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 875, Short.MAX_VALUE)
      .add(jPanel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
      .add(jPanel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jBStatusbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
    );

    // The packed size is replaced later in initSQ by setSize(970, 550).
    pack();
  }

  /**
   * Rebuilds the PID summary from the current detail rows on each click.
   */
  private void jButton3ActionPerformed(ActionEvent evt) {
    rekap.RekapDetail(sqtrans.getDataSetDetail());
  }

  /**
   * Swing fires this event before it applies the default close operation. ExitForm can therefore
   * still decide here whether the frame closes or stays open.
   */
  private void formInternalFrameClosing(InternalFrameEvent evt) {
    hideLastPrice();
    ExitForm();
  }

  /**
   * The floating price window must not outlive focus on the grid, or it would remain on screen
   * over other frames.
   */
  private void jBdbTable1FocusLost(FocusEvent evt) {
    hideLastPrice();
  }

  /**
   * Up and Down show the price history only when the Harga column is selected, and hide it
   * otherwise.
   */
  private void jBdbTable1KeyReleased(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN) {
      if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("harga")) {
        viewLastPrice();
      }
      else {
        hideLastPrice();
      }
    }
  }

  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
    doEdit();
  }

  private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
    doPrint();
  }

  /**
   * Asks for confirmation only when there are detail rows and the form is new (1) or editing (2);
   * otherwise the frame just disposes. Yes means authorize and save, No disposes without saving,
   * and Cancel keeps the frame open.
   */
  private void ExitForm() {
    if (sqtrans != null) {
      if (sqtrans.getDataSetDetail().getRowCount() > 0
              && (state.getState() == BdbState.NEW || state.getState() == BdbState.EDIT)) {
        int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
        if (option == JOptionPane.YES_OPTION) {
          // The authorization action type follows the state: NEW for state 1, UPD for state 2. It
          // is checked against the quote's sqdate.
          String acstype = state.getState() == BdbState.NEW ? "NEW" : "UPD";
          DlgAuth dlgAuth = DlgAuth.getInstance();
          dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID, acstype, sqtrans.getDataSetMaster().getDate("sqdate"));
          // butuh kode
          if (dlgAuth.getSelectedID() == null) {
            // A dismissed authorization dialog skips saving and keeps the frame open.
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            return;
          }
          doSave();
          setDefaultCloseOperation(state.getState() == BdbState.STATE_DEFAULT ? DISPOSE_ON_CLOSE : DO_NOTHING_ON_CLOSE);
        }
        else if (option == JOptionPane.NO_OPTION) {
          setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        }
        else if (option == JOptionPane.CANCEL_OPTION) {
          setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        }
      }
      else {
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
      }
    }
  }

  /**
   * Prints the current quote after the toolbar's print permission check. Mode 0 builds a text
   * report, mode 1 prints through Jasper, and any other mode prints nothing. Failures are shown in
   * an error dialog, not thrown.
   */
  public void siapkanReport() {
    if (!jBToolbar1.checkPrintAccess()) {
      return;
    }
    try {
      // Prepares the transaction for printing before either report path reads its data.
      sqtrans.initPrint();
      if (jBToolbar1.getPrintMode() == 0) {
        SQReportService rptservice = SQReportService.getDefault();
        rptservice.prepareDataSet(sqtrans);

        // The registry values SQD_RPT and SQ_RPT supply the line and header report definitions.
        // The line report is attached as a subreport of the header report before processing and
        // preview.
        BTextReport btrd = new BTextReport(BDM.getDefault(), "SQD_RPT",
                Reg.getInstance().getValueString("SQD_RPT"),
                rptservice.getDataSetDetail(0, sqtrans));
        BTextReport btrp = new BTextReport(BDM.getDefault(), "SQ_RPT",
                Reg.getInstance().getValueString("SQ_RPT"),
                rptservice.getDataSetMaster(sqtrans));
        btrp.addSubReport(btrd);
        btrp.process();
        btrp.Preview();
      } else if (jBToolbar1.getPrintMode() == 1) {
        printJasperInvoice();
      }
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, logger);
    }
  }

  private void btnTutupSO1ActionPerformed(ActionEvent evt) {
  }

  private void btnBukaSO1ActionPerformed(ActionEvent evt) {
  }

  private void formInternalFrameClosed(InternalFrameEvent evt) {
    window.dispose();
  }

  /**
   * A right click opens the history menu only when a detail row is current and the grid is
   * enabled. Every click, of any button, publishes a POSNavigationEvent in NEW mode.
   */
  private void jBdbTable1MouseClicked(MouseEvent evt) {
    if (evt.getButton() == MouseEvent.BUTTON3
        && sqtrans.getDataSetDetail().getRow() >= 0
        && jBdbTable1.isEnabled()) {
      createPopupMenu().show(jBdbTable1, evt.getX(), evt.getY());
    }

    // The event carries a DataRow filled from the grid's current row, not the live dataset.
    DataRow dr = new DataRow(jBdbTable1.getDataSet());
    jBdbTable1.getDataSet().copyTo(dr);
    EventBus.publish(new POSNavigationEvent(dr, null, POSNavigationEvent.MODE.NEW));
  }

  /**
   * Builds a one-item menu. Its action listener is this form, whose actionPerformed opens sales
   * history for the current line's item.
   */
  protected JPopupMenu createPopupMenu() {
    String action;
    JMenuItem menuItem;
    JPopupMenu menu = new JPopupMenu();

    // This is a static Swing setting, so it switches every JPopupMenu created afterwards in the
    // application to heavyweight popups, not only this one.
    JPopupMenu.setDefaultLightWeightPopupEnabled(false);

    action = "riwayat";
    menuItem = new JMenuItem(getResourcesUI(action));
    menuItem.setEnabled(true);
    menuItem.addActionListener(this);
    menu.add(menuItem);

    return menu;
  }

  private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
    doCancel();
  }

  private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
    doVoid();
  }

  /**
   * Key dispatcher for the item grid. The F-keys open item or PID dialogs, '+' or '-' steps the
   * value in the Satuan, Pajak or Gd column, Enter moves to or appends the next row, and the arrow
   * keys toggle the last-price window.
   */
  private void jBdbTable1KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_F1) {
      // Returns silently when no item dialog is registered for SOForm.
      AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(SOForm.class);
      if(null == dlg) {
        return;
      } 
      dlg.setVisible(true);
      String retval = dlg.getSelectedID();
      if (retval != null) {
        // The chosen id goes into ItemID of the current line of detail table 0; a cancelled dialog
        // leaves the line as it was.
        sqtrans.getDataSetDetail(0).setString("ItemID", retval);
      }
    }
    else if (evt.getKeyCode() == KeyEvent.VK_F2) {
      // F2 opens the singleton PID entry dialog for this transaction and customer. It gets this
      // form as currency getter, and the default warehouse option is switched off.
      com.galdenix.bee.ui.DlgPidEntryItem dlgPid = com.galdenix.bee.ui.DlgPidEntryItem.getInstance();
      dlgPid.setBTrans(sqtrans);
      dlgPid.setCustid(sqtrans.getDataSetMaster().getString("custid"));
      dlgPid.setUseDefaWHID(false);
      
      dlgPid.setCurrencyGetter(this);

      dlgPid.setVisible(true);
      // The selection is read back from the same singleton. Reset afterwards clears it so the next
      // use of the dialog starts empty.
      Pid localPID = (com.galdenix.bee.bl.Pid) com.galdenix.bee.ui.DlgPidEntryItem.getInstance().getSelectedObject();
      if (localPID != null) {
        try {
          // Adds the selected PID to the transaction. A failure shows an error dialog and leaves
          // the existing lines in place.
          sqtrans.addBulkPID(localPID);
        }
        catch (Exception ex) {
          UIMgr.showErrorDialog(getResourcesUI("ex.importbulkpid"), ex, logger);
        }
      }

      dlgPid.Reset();
    }
    else if (evt.getKeyCode() == KeyEvent.VK_F3) {
      // F3 runs the singleton bulk PID dialog in sale mode over the current detail rows. Clean
      // then clears its state whether or not anything was picked.
      com.galdenix.bee.ui.DlgPIDBulkEntry dlgPIDBulkEntry = com.galdenix.bee.ui.DlgPIDBulkEntry.getInstance();
      dlgPIDBulkEntry.setType(com.galdenix.bee.ui.DlgPIDBulkEntry.TYPE_SALE);
      dlgPIDBulkEntry.setBTrans(sqtrans);
      dlgPIDBulkEntry.setDetails(sqtrans.getDataSetDetail());
      dlgPIDBulkEntry.setVisible(true);
      Pid localPID = (Pid) dlgPIDBulkEntry.getSelectedObject();
      if (localPID != null) {
        try {
          sqtrans.addBulkPID(localPID);
        }
        catch (Exception ex) {
          UIMgr.showErrorDialog(l.getMessageUI(null, "ex.importbulkpid"), ex, logger);
        }
      }
      com.galdenix.bee.ui.DlgPIDBulkEntry.getInstance().Clean();
    }
    else if (evt.getKeyCode() == KeyEvent.VK_F4) {

      // F4 opens PID editing for this transaction with reference type SALE. Nothing is read back
      // afterwards.
      com.galdenix.bee.ui.DlgPIDEdit dlgPidE = com.galdenix.bee.ui.DlgPIDEdit.getInstance();
      dlgPidE.setReftype("SALE");
      dlgPidE.setBTrans(sqtrans);
      dlgPidE.setVisible(true);
    }
    else if (evt.getKeyCode() == KeyEvent.VK_F8) {
      // F8 searches PIDs for the current line's itemid and adds the selected one like F2 and F3
      // do.
      DlgSearchItemPID dlgSearchItemPID = DlgSearchItemPID.getInstance();
      dlgSearchItemPID.setItemid(sqtrans.getDataSetDetail().getString("itemid"));
      dlgSearchItemPID.setBTrans(sqtrans);
      dlgSearchItemPID.setDetails(sqtrans.getDataSetDetail());
      dlgSearchItemPID.setVisible(true);
      com.galdenix.bee.bl.Pid localPID = (com.galdenix.bee.bl.Pid) dlgSearchItemPID.getSelectedObject();
      if (localPID != null) {
        try {
          sqtrans.addBulkPID(localPID);
        }
        catch (Exception ex) {
          UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
        }
      }
      dlgSearchItemPID.Reset();
    }
    else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
            && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
    	// The selected column is saved and restored so the cursor stays on Satuan after the
    	// dataset write moves selection.
    	int kol = jBdbTable1.getSelectedColumn();
	      String itemid = sqtrans.getDataSetDetail().getString("ItemID");
	      if (ItemList.getInstance().isItemValid(itemid)) {
	        // Steps through the item's units by the pressed '+' or '-' character, starting from
	        // the current Unit. Invalid items are skipped, and a null result changes nothing.
	        newunit = ItemList.getInstance().UnitScroll(itemid, 
	        		sqtrans.getDataSetDetail().getString("Unit"), evt.getKeyChar());
	        if (newunit != null) {
	          sqtrans.getDataSetDetail().setString("Unit", newunit);
	        }
	      }
      jBdbTable1.setColumnSelectionInterval(kol, kol);
    } else if ((evt.getKeyChar() == '+'
            || evt.getKeyChar() == '-') && jBdbTable1
            .getSelectedColumnName().equalsIgnoreCase("Pajak")) {
      // Tax stepping works only on taxed quotes. '+' passes true and '-' passes false to
      // SQD.setItemTaxID.
      if (sqtrans.getDataSetMaster().getBoolean("istaxed")) {
        int kol = jBdbTable1.getSelectedColumn();
        ( (SQD) sqtrans.getDetail()).setItemTaxID(
                evt.getKeyChar() == '+');
        jBdbTable1.setColumnSelectionInterval(kol, kol);
      }
    }
    else if ((evt.getKeyChar() == '+'
              || evt.getKeyChar() == '-')
              && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Gd")
              && (Reg.getInstance().getValueBoolean("WH_PLUSMINUS"))) {
    	// The dataset's last visited column is saved and restored around the whid write, so
    	// changing the warehouse does not alter it. The +/- keys work on Gd only when WH_PLUSMINUS
    	// is set.
    	String cols = sqtrans.getDataSetDetail().getLastColumnVisited();
    	int kol = jBdbTable1.getSelectedColumn();
	      String newwhid = WhList.getInstance().whScroll(sqtrans.getDataSetDetail()
	              .getString("whid"), evt.getKeyChar());
	      if (newwhid != null) {
	        sqtrans.getDataSetDetail().setString("whid", newwhid);
	      }
      sqtrans.getDataSetDetail().setLastColumnVisited(cols);
    	jBdbTable1.setColumnSelectionInterval(kol, kol);
    }
    else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      // Enter shows price history only from BackOrder, then moves to or appends the next row and
      // returns focus to column 0.
      if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("BackOrder")) {
        viewLastPrice();
      }
      else {
        hideLastPrice();
      }

      addNewRow();
      focusOnCol0();
    }
    else if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
      // Left shows history only when leaving from disc%, and Right only from BackOrder; any other
      // column hides it.
      if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("disc%")) {
        viewLastPrice();
      }
      else {
        hideLastPrice();
      }
    }
    else if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
      if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("BackOrder")) {
        viewLastPrice();
      }
      else {
        hideLastPrice();
      }
    }
  }


  /**
   * Advances the grid one row and appends a new one when the cursor is on the last row. Appending
   * needs an editable grid and dataset, inserts allowed, no new row already being edited, and a
   * dataset that is not read-only. If appending is not allowed, the cursor still moves down unless
   * already on the last row.
   */
  public void addNewRow() {
    if (jBdbTable1.isEditable() && jBdbTable1.getDataSet() != null
        && jBdbTable1.getDataSet().isEnableInsert() && !jBdbTable1.getDataSet().isEditingNewRow()
        && jBdbTable1.getDataSet().isEditable()) {
      boolean readOnly = false;
      if (jBdbTable1.getDataSet() instanceof StorageDataSet) {
        readOnly = ( ( StorageDataSet) jBdbTable1.getDataSet()).isReadOnly();
      }
      if (!readOnly) {
        try {
          if (jBdbTable1.getDataSet().atLast()) {
            // insertRow(false) adds the row after the current one; reached only at the last row,
            // so it appends.
            jBdbTable1.getDataSet().insertRow(false);
          }
          else {
            jBdbTable1.getDataSet().next();
          }
        }
        catch (DataSetException ex) {
          // Dataset errors, such as a failed row post, go to the shared handler with the grid as
          // context instead of propagating.
          BDBExceptionHandler.handleException(jBdbTable1.getDataSet(), jBdbTable1, ex);
        }
      }
    }
    else if (!jBdbTable1.getDataSet().atLast()) {
      jBdbTable1.getDataSet().next();
    }
  }


  /**
   * Keeps the current row but selects column 0 and gives the grid focus, ready for the next item
   * code.
   */
  private void focusOnCol0() {
    jBdbTable1.changeSelection(jBdbTable1.getSelectedRow(), 0, false, false);
    jBdbTable1.requestFocus();
  }

  private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
    doOpen();
  }

  /**
   * Loads a quote by number without any authorization prompt, unlike openTrans. A null or empty
   * number is ignored, and load errors are only logged, leaving the state unchanged.
   */
  public void OpenSQ(String retval) {
    if (retval != null && retval.length() > 0) {

      try {
        sqtrans.LoadID(retval);
        state.setState(BdbState.EDIT);

      }
      catch (Exception ex) {
        logger.error("", ex);
      }
    }
  }

  private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
    doSave();
  }

  /**
   * Saving proceeds only when checkIsLocked returns true after initLockTrans sets the object id
   * and state. Otherwise a lock error dialog is shown and nothing is written.
   */
  public void doSave() {
    initLockTrans();
    if (sqtrans.checkIsLocked()) {
      save();
    }
    else {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"), this);
    }
  }

  /**
   * The saved flag ensures the print prompt appears only after a successful Save. On failure the
   * error dialog is shown and the form keeps its state, so the user can correct the quote and
   * retry.
   */
  private void save() {

    boolean saved = false;

    try {
      sqtrans.Save();
      saved = true;

      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
      // Returns to browse state before the print question, so the form is read-only while the
      // report is prepared.
      state.setState(BdbState.STATE_DEFAULT);
      initPanel(false);

    }

    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, logger);
    }
    if (saved) {
      if (UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.YES_OPTION) {
        siapkanReport();
      }
    }
  }


  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    doNew();
  }

  /**
   * Clears the PID and rekap tables, which are not part of sqtrans, so a new quote does not show
   * the previous quote's PID summary.
   */
  private void emptyOtherDataSetRows() {
    pid.getDataSet().emptyAllRows();
    rekap.getDataSet().emptyAllRows();
  }

  /**
   * Starts a new quote without emptying existing rows or the PID tables, unlike doNew. It also
   * applies UIMgr.setPeriode to the date picker, which doNew does not.
   */
  public void newPerformed() {
    jdbTextField1.requestFocus();
    sqtrans.New();
    UIMgr.setPeriode(jBDatePicker2, 0);
    state.setState(BdbState.NEW);
    jdbTextField1.requestFocus();
  }

  public com.galdenix.bee.salesquote.bl.SQTrans getSQTrans() {
    return sqtrans;
  }


  private void tambahItem() {
    sqtrans.detailNew();
  }

  private void setUnvisibleCols() {
    sqtrans.getDetail().ColumnHide("srepid");
    sqtrans.getDetail().ColumnHide("taxid");
    sqtrans.getDetail().ColumnHide("pid");
    sqtrans.getDetail().ColumnHide("conv");
    sqtrans.getDetail().ColumnHide("cost");
    sqtrans.getDetail().ColumnHide("sqdnote");
  }

  /**
   * Handles two properties. "state" sets up controls for browse (0) or entry (1, 2); "pickerkey"
   * retargets the bill-to picker at the newly chosen customer.
   */
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {

      int value = state.getState();
      switch (value) {
        case BdbState.EDIT:
        case BdbState.NEW:

          // States 1 and 2 both enable panels and print. State 1 then turns void and print back
          // off, so only a loaded quote can be voided or printed.
          jBToolbar1.setEnablePrint(true);
          initPanel(true);
          jBToolbar1.setEnablePrint(true);
          if (state.getState() == BdbState.NEW) {
            jBToolbar1.setEnableVoid(false);
            jBToolbar1.setEnablePrint(false);
          }
          jBToolbar1.setEnableDelete(false);
          jBToolbar1.setEnableRefresh(false);
          // Edit stays off while entering, because the form is already editable.
          jBToolbar1.setEnableEdit(false);
          if (state.getState() == BdbState.NEW) {
            // A new quote points the bill-to picker at whatever customer the new master row
            // already holds.
            setBilltoShipto(sqtrans.getDataSetMaster().getString("custid"));
          }
          break;
        case BdbState.STATE_DEFAULT:
        default:

          initPanel(false);
          jLabel1.setText("");
          // In browse state, edit and print come back only when the quote number field has text,
          // which happens after a save or load. An empty form keeps them off.
          if (jdbTextField1.getText().length() > 0) {
            jBToolbar1.setEnableEdit(true);
            jBToolbar1.setEnablePrint(true);
          }
      }

      hideLastPrice();
      // The draft box is editable for a new quote, or for a loaded quote that is still a draft.
      // Once a quote has been saved as non-draft, it cannot be switched back here.
      chkIsDraft.setEnabled(state.getState() == BdbState.NEW
              || (
              state.getState() == BdbState.EDIT
              && sqtrans.getDataSetMaster().getBoolean("isdraft")));

      // Bill-to editing needs the BILLTO_EDIT permission in either entry state; state 0 always
      // disables it.
      pikBillto1.setEnabled((state.getState() == BdbState.NEW && BAuthMgr.getDefault().getAuth(OBJID, "BILLTO_EDIT"))
          || (state.getState() == BdbState.EDIT && BAuthMgr.getDefault().getAuth(OBJID, "BILLTO_EDIT")));
      if (btnOpenClose != null) {
        btnOpenClose.setEnabled(state.getState() == BdbState.EDIT);
      }
    }
    else if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("pickerkey")) {
      setBilltoShipto(propertyChangeEvent.getNewValue().toString());
    }
  }

  /**
   * Hands the partner id to the bill-to picker's setBPID, so the picker lists that partner's
   * addresses.
   */
  private void setBilltoShipto(String id) {

    pikBillto1.setBPID(id);
  }


  /**
   * Serves two event sources. A warehouse combo event records its key as the transaction's last
   * warehouse id and returns. Anything else, here the history menu item, opens a sales-per-item
   * report frame for the current line's item.
   */
  public void actionPerformed(ActionEvent actionEvent) {
    if (actionEvent.getSource() instanceof JCboWh) {
      // Only the first combo seen is cached, so later events read that same combo's key value.
      if (whCellEditor == null) {
        whCellEditor = ((JCboWh) actionEvent.getSource());
      }

      if (whCellEditor != null) {
        sqtrans.setLastWHID(whCellEditor.getKeyValue());
      }

      return;
    }

    String itemid = sqtrans.getDataSetDetail().getString("itemid");
    // Opens history only for a valid item id. An empty or unknown line does nothing.
    if (ItemList.getInstance().isItemValid(itemid)) {
      MyFrame myFrame = (MyFrame) ScreenManager.getParent();
      FrmRwtPenjualanPerItem rwt = new FrmRwtPenjualanPerItem();
      myFrame.addInternalFrame(rwt);
      rwt.setItem(itemid);
      rwt.previewClicked();
    }
  }

  /**
   * Puts the form into new-entry state without calling sqtrans.New. The caller is expected to have
   * filled the transaction already.
   */
  void fromStock(){
    isFromStock = true;
    state.setState(BdbState.NEW);
  }

  /**
   * Shows the price window only when SHOW_HISTORY is set and the current line has a valid item.
   * The panel is refreshed for the master customer, the line's warehouse and the item before the
   * window is shown.
   */
  private void viewLastPrice() {
    if (!SHOW_HISTORY) {
      return;
    }

    String itemid = sqtrans.getDataSetDetail().getString("itemid");
    if (ItemList.getInstance().isItemValid(itemid)) {
      panel.setCustID(
              sqtrans.getDataSetMaster().getString("custid"));
      panel.setWHID(
              sqtrans.getDataSetDetail().getString("whid"));
      panel.setItemID(itemid);
      panel.refresh();
      window.setVisible(true);
    }
  }

  private void hideLastPrice() {
    window.setVisible(false);
  }

  /**
   * Gives the authorization manager the quote's sqdate as the transaction date, so date-bound
   * permission checks use the quote's date rather than today.
   */
  public void checkDateAccess() {
    BAuthMgr.getDefault().setTransDate(sqtrans.getDataSetMaster().getDate("sqdate"));
  }

  /**
   * cetak invoice versi java
   */
  private void printJasperInvoice() {
    try {
      // A JVM-wide system property: from here on every SAX parser factory lookup in the
      // application uses the Xerces implementation, not only JRXmlLoader.
      System.setProperty("javax.xml.parsers.SAXParserFactory", 
              "org.apache.xerces.jaxp.SAXParserFactoryImpl");
      StringBuilder sql = new StringBuilder();

      int emptyrow;
      // Example: with RPRINT_ENABLED on and the user typing 3, emptyrow is 3; cancelling uses
      // default_rowprint. Text that is not a number throws NumberFormatException, which the catch
      // below reports.
      if (config_rowprint) {
        String rowPrint = JOptionPane.showInputDialog("Input baris kosong ", default_rowprint);
        if (rowPrint != null) {
          emptyrow = Integer.parseInt(rowPrint);
        }
        else {
          emptyrow = default_rowprint;
        }
      }
      else {
        emptyrow = default_rowprint;
      }

      // The layout is loaded from InvoiceQuotePenjualan.jrxml in the plugins report folder and
      // recompiled on every print.
      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsReportPath() + "/InvoiceQuotePenjualan.jrxml");

      // The design's query text is replaced with the builder's contents; the rows themselves come
      // from the map data source below.
      JRDesignQuery sqlqueryku = new JRDesignQuery();
      sqlqueryku.setText(sql.toString());
      jasperDesign.setQuery(sqlqueryku);
      JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
      BDM.getDefault().getDatabase().getJdbcConnection();

      Map parameterMap = new HashMap();
      // The report receives the path of the imageMgr file as its "image" parameter.
      parameterMap.put("image", imageMgr.getInstance().getFile().
                       toString());

      // Rows are built from the master and detail datasets by MapSourceFactory, together with the
      // constant 1 and the blank-row count chosen above.
      JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(
              MapSourceFactory.createDataSource(sqtrans.getDataSetMaster(),
                                    sqtrans.getDataSetDetail(),
                                    1,
                                    emptyrow));
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);

      // Opens the viewer with false as its second argument.
      BJasperViewer.viewReport(jasperPrint, false);
    }
    catch (Exception ex) {
      UIMgr.showReportErrorDialog(0, ex, logger);
    }
  }

  /**
   * Replaces builder texts with localized strings looked up for this class. Tab titles are set by
   * index, so the tab order in initComponents must not change.
   */
  private void initLang() {

    setTitle(getResourcesUI("title"));
    jLabel8.setText(getResourcesUI("jLabel8.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel11.setText(getResourcesUI("jLabel11.text"));
    jLabel9.setText(getResourcesUI("jLabel9.text"));
    jLabel22.setText(getResourcesUI("jLabel22.text"));
    jdbLabel15.setText(getResourcesUI("jdbLabel15.text"));
    chkIsTaxed.setText(getResourcesUI("chkIsTaxed.text"));
    chkTaxInc.setText(getResourcesUI("chkTaxInc.text"));
    jButton3.setText(getResourcesUI("jButton3.text"));
    chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
    chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));
    tabMaster.setTitleAt(0, getResourcesUI("panMaster.TabTitle"));
    tabMaster.setTitleAt(1, getResourcesUI("jPanel1.TabTitle"));
    tabDetail.setTitleAt(0, getResourcesUI("jScrollPane1.TabTitle"));
    tabDetail.setTitleAt(1, getResourcesUI("panPID.TabTitle"));
  }

  /**
   * Resolves UI strings keyed to this class, with the same lookup used for dialog titles and error
   * messages throughout the form.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(getClass(), key);
  }

  /**
   * Clears the transaction and the separate PID tables before sqtrans.New, so nothing from the
   * previous quote survives. State 1 then enables entry through propertyChange.
   */
  public void doNew() {
    sqtrans.emptyAllRows();
    jdbTextField1.requestFocus();
    emptyOtherDataSetRows();
    sqtrans.New();
    state.setState(BdbState.NEW);
    jdbTextField1.requestFocus();
    // The Tutup Order button is disabled for a new quote.
    btnTutupSO1.setEnabled(false);
  }

  /**
   * Shows the singleton quote list dialog with totals visible and the taxed filter taken from
   * alwaysTaxed. The selected number goes to OpenSQ; a cancelled dialog returns null, which OpenSQ
   * ignores.
   */
  public void doOpen() {
    sqtrans.getDataSetDetail();
    DlgSQ dlg = DlgSQ.getInstance();
    dlg.setTotalVisible(true);
    dlg.setXT(alwaysTaxed);
    dlg.setVisible(true);
    String retval = dlg.getSelectedID();
    OpenSQ(retval);

  }

  /**
   * Toolbar edit reloads the quote whose number is in the field and switches to state 2. A load
   * error is only logged, leaving the form in browse state.
   */
  public void doEdit() {
    try {
      sqtrans.LoadID(jdbTextField1.getText());
      state.setState(BdbState.EDIT);
    }
    catch (Exception ex) {
      logger.error("", ex);
    }
  }

  /**
   * Discards pending edits and returns to browse. The detail rows stay on screen, unlike the Alt+C
   * shortcut, which also empties them.
   */
  public void doCancel() {
    sqtrans.Cancel();
    jBToolbar1.setState(state);
    state.setState(BdbState.STATE_DEFAULT);
  }

  public void doDelete() {

  }

  /**
   * Voids the loaded quote after the same lock check doSave uses. On success the rows are emptied
   * and the form returns to browse; on failure the error is shown and the state is unchanged.
   */
  public void doVoid() {
    initLockTrans();
    String acstype = "VOI";
    if (sqtrans.checkIsLocked()) {
      try {
        sqtrans.Void();
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
        sqtrans.emptyAllRows();
        state.setState(BdbState.STATE_DEFAULT);
      }
      catch (Exception e) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, this, logger);
      }
    }
    else {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"), this);
    }
  }

  public void doPrint() {
    siapkanReport();
  }

  public void doRefresh() {

  }

  /**
   * Lets other screens drive the form state. Any value reaches propertyChange, where values other
   * than 1 and 2 are treated as browse.
   */
  public void setTransState(int state) {
    this.state.setState(state);
  }

  /**
   * Loads a quote by number with a busy cursor. The finally block restores the normal cursor on
   * every path, and load errors are only logged.
   */
  public void doEdit(String retval) {
    try {
      ScreenManager.setCursorThinking(this);
      if (retval != null && retval.length() > 0) {
        try {
          sqtrans.LoadID(retval);
          state.setState(BdbState.EDIT);
        }
        catch (Exception ex) {
          logger.error("", ex);
        }
      }
    }
    finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  public JInternalFrame getFormComponent() {
    return this;
  }

  private BtnBukaSO btnBukaSO1;
  private BtnTutupSO btnTutupSO1;
  private JdbCheckBox chkIsDraft;
  private JdbCheckBox chkIsTaxed;
  private JdbCheckBox chkTaxInc;
  private JBDatePicker jBDatePicker2;
  private JBStatusbar jBStatusbar1;
  private JBToolbar jBToolbar1;
  /**
   * Item grid on the detail dataset, the target of every key and mouse handler above.
   */
  private JBdbTable jBdbTable1;
  /**
   * PID summary grid, bound to rekap rather than to the transaction.
   */
  private JBdbTable jBdbTable3;
  private JButton jButton3;
  private JCurrency jCurrency1;
  private JLabel jLabel1;
  private JLabel jLabel11;
  private JLabel jLabel22;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JNoteBranch jNoteBranch1;
  private JPanel jPanel1;
  private JPanel jPanel10;
  private JPanel jPanel2;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JPanel jPanel6;
  private JPanel jPanel7;
  private JPanel jPanel8;
  private JPanel jPanel9;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane4;
  private JScrollPane jScrollPane8;
  private JTotal jTotal1;
  private JdbLabel jdbLabel15;
  private JdbTextArea jdbTextArea4;
  private JdbTextField jdbTextField1;
  private JPanel panAddress;
  private JPanel panMaster;
  private JPanel panPID;
  private PikBillto pikBillto1;
  private PikCust pikCust1;
  private PikSrep pikSrep1;
  private JTabbedPane tabDetail;
  private JTabbedPane tabMaster;

  /**
   * CurrencyGetter implementation: returns the master value in the column the currency widget is
   * bound to. It is passed to the F2 PID dialog through setCurrencyGetter(this).
   */
  public String getCrcId() {
    return sqtrans.getDataSetMaster().getString(jCurrency1.getCrcColumnName());
  }

  @Override
  public void onEvent(PostDPEvent t) {
    throw new UnsupportedOperationException("Not supported yet.");
  }
}
