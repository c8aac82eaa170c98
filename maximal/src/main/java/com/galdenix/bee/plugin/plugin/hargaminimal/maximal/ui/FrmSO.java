/*
 * Runs the sales order screen, an internal frame whose master fields, item grid, PID recap and
 * down-payment tab are all bound to the datasets of one SOTrans. Toolbar events go to doNew,
 * doOpen, doEdit, doSave, doVoid and doPrint, and each of these moves the shared BdbState. Every
 * state change reaches propertyChange, which enables or disables panels, pickers and toolbar
 * buttons. Saving goes through doSave, save, initializeDP, validateApproval and cekPrice before
 * SOTrans.Save runs. The frame also reopens and closes orders, starts delivery orders and
 * down-payment receipts, and prints through a text report or a Jasper invoice.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.DPTransBL;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Prc;
import com.galdenix.bee.bl.RcvTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.SO;
import com.galdenix.bee.bl.SOD;
import com.galdenix.bee.bl.SODeO;
import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.reportservice.source.SOReportService;
import com.galdenix.bee.ui.CurrencyGetter;
import com.galdenix.bee.ui.DlgAddMultiItemPID;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.DlgPIDBulkEntry;
import com.galdenix.bee.ui.DlgPIDEdit;
import com.galdenix.bee.ui.DlgPidEntryItem;
import com.galdenix.bee.ui.DlgSO;
import com.galdenix.bee.ui.DlgSearchItemPID;
import com.galdenix.bee.ui.FrmGenDeO;
import com.galdenix.bee.ui.FrmRcv;
import com.galdenix.bee.ui.FrmRwtPenjualanPerItem;
import com.galdenix.bee.ui.MyFrame;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.DeOForm;
import com.galdenix.bee.ui.abstraction.LastPricePanel;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.abstraction.SOForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.factory.LastPricePanelFactory;
import com.galdenix.bee.ui.factory.form.DeOFormFactory;
import com.galdenix.bee.ui.factory.form.RcvFormFactory;
import com.galdenix.bee.ui.factory.memorized.MemorizedAction;
import com.galdenix.bee.ui.factory.memorized.MemorizedEnum;
import com.galdenix.bee.ui.factory.memorized.MemorizedUtil;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.POSNavigationEvent;
import com.galdenix.bee.ui.listener.PostDPEvent;
import com.galdenix.bee.ui.listener.SaleItemHintFilter;
import com.galdenix.bee.ui.myswing.CrcChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.bee.ui.util.DPUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.util.ToolbarBTransStateChecker;
import com.galdenix.lib.util.ToolbarBTransStateCheckerFactory;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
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
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The frame acts as its own toolbar mediator and its own PropertyChangeListener for the "state"
 * and "pickerkey" events. It is also the ActionListener for the history popup and for warehouse
 * combo editors, and the PostDPEvent subscriber that refreshes down-payment rows. As
 * CurrencyGetter it reports the currency to the PID entry dialog.
 */
public class FrmSO extends javax.swing.JInternalFrame implements SOForm,
  PropertyChangeListener, ActionListener, JBToolbarMediator, ResourceGetter,
  EventSubscriber<PostDPEvent>, CurrencyGetter {

  /**
   * The logger is created for com.galdenix.bee.ui.FrmSO, not for this plugin class, so log
   * configuration and filtering must use that name to reach these entries.
   */
  private static Logger logger = LoggerFactory.
    getLogger(com.galdenix.bee.ui.FrmSO.class);
  /**
   * This permission object key is passed to almost every DlgAuth and BAuthMgr check in the frame.
   * The toolbar uses it too, except when alwaysTaxed is set, in which case initSO gives the
   * toolbar 815008.
   */
  private static final String OBJID = "815002";
  /**
   * Used only to authorise the NEW action in btnRefresh1ActionPerformed, when a delivery order is
   * started from this sales order.
   */
  private static final String OBJID_DEO = "815003";
  /**
   * initSO multiplies the 10-pixel offsets by this count to place the frame. With a count of 2 the
   * frame would open at (20, 20).
   */
  private static int openFrameCount = 0;
  private static final int xOffset = 10, yOffset = 10;
  /**
   * Bound by InitShortcut to an action that cancels the order and empties its rows. Alt+0 below
   * moves focus back to the item grid.
   */
  private final KeyStroke skAltC = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK);
  private final KeyStroke skAlt0 = KeyStroke.getKeyStroke(KeyEvent.VK_0, KeyEvent.ALT_MASK);
  /**
   * The transaction whose master, detail and down-payment datasets every bound component reads and
   * writes. initSO must create it before initComponents runs, because initComponents calls
   * setDataSet on these datasets.
   */
  private SOTrans sotrans = null;
  /**
   * The single state holder shared with the toolbar. Every setState reaches propertyChange through
   * the listener that initSO registers, and that is how panel enabling follows the add, edit and
   * default modes.
   */
  public BdbState state = new BdbState();
  public int lastrow = 0, lastrowdetail = 0;
  /**
   * Chosen by the boolean constructor. It makes initSO number the order with the NCOUNT_SOTAX
   * counter and give the toolbar its other objid. It is also passed to DlgSO and to the delivery
   * order form factory.
   */
  public boolean alwaysTaxed = false;
  private final Stock stock = BTableProvider.createTable(Stock.class);
  /**
   * Holds the unit that ItemList.UnitScroll returned for the last +/- key on the unit column. It
   * is null when scrolling produced no unit.
   */
  private String newunit = null;
  private final Pid pid = BTableProvider.createTable(Pid.class);
  /**
   * Backs both the PID recap grid and the note text area in the PID tab. The "Rekap PID" button
   * fills it from the detail rows, and emptyOtherDataSetRows clears it.
   */
  private final Rekap rekap = BTableProvider.createTable(Rekap.class);
  private boolean isFromStock = false;
  private final QueryDataSet dsBukaSO = new QueryDataSet();
  /**
   * Lives inside the borderless window below. viewLastPrice loads it with customer, warehouse and
   * item before the window is shown.
   */
  private final LastPricePanel panel = LastPricePanelFactory.
    createLastPricePanel();
  /**
   * A top-level window, so it is not clipped by the internal frame. formInternalFrameClosed
   * disposes it, and focus loss or closing the frame hides it.
   */
  private final JWindow window = new JWindow();
  private JasperPrint jasperPrint;
  private JasperDesign jasperDesign;
  private JButton btnOpenClose;
  /**
   * Read once when the frame is built. initTable uses it to make the listprice column editable, so
   * a permission change takes effect only in a new frame.
   */
  private final boolean PRICE_EDIT = BAuthMgr.getDefault().getAuth(OBJID,
    "PRICE_EDIT");
  /**
   * Keeps the first JCboWh that raised an action. Later warehouse events read their key value from
   * this cached editor, not from the event source.
   */
  private JCboWh whCellEditor;
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * These registry flags are read once per frame. SHOW_HISTORY gates viewLastPrice, RPRINT_ENABLED
   * decides whether the Jasper print asks for the blank-row count, and RPRINT_DEFAULT is the count
   * used otherwise.
   */
  private final boolean SHOW_HISTORY = Reg.getInstance().
    getValueBooleanDefaultFalse("SHOW_HISTORY");
  private final boolean config_rowprint = Reg.getInstance().
    getValueBoolean("RPRINT_ENABLED");
  private final int default_rowprint = Reg.getInstance().
    getValueInt("RPRINT_DEFAULT");

  /**
   * Rows shown in the down-payment tab. They are rebuilt from the order's DP list after every
   * load, and save turns them into a receipt transaction through initializeDP.
   */
  private final DPTransBL dp = new DPTransBL();
  /**
   * Holds the receipt child that initializeDP attaches to sotrans, or null when there are no DP
   * rows or the DP authorisation was refused.
   */
  private RcvTrans rcvDPTrans;
  /**
   * Reset at the start of every cekPrice run. It becomes true only when at least one out-of-range
   * price was allowed through a permission dialog.
   */
  protected boolean isAuthenticated = false;

  /**
   * Both tables are reused by cekPrice: bp looks up the customer's price level and p loads that
   * item's price row. Each detail row reloads them.
   */
  private final Prc p = new Prc();
  private final BP bp = new BP();

  public FrmSO() {
    this.initSO();
  }

  /**
   * Starts the frame on an existing transaction, so initSO skips building one and alwaysTaxed
   * stays false.
   */
  public FrmSO(SOTrans sotrans) {
    this.sotrans = sotrans;
    this.initSO();
  }

  /**
   * The flag must be set before initSO, because initSO reads it to choose the numbering counter
   * and the toolbar objid.
   */
  public FrmSO(boolean istaxed) {
    this.alwaysTaxed = istaxed;
    this.initSO();
  }

  /**
   * Writes straight into the master row. Because pikCust1 is bound to this same column, the picker
   * shows the new customer.
   */
  public void setCustID(String custid) {
    sotrans.getDataSetMaster().setString("custid", custid);
  }

  /**
   * Must run right before checkIsLocked in doSave and doVoid, so the lock check sees this frame's
   * permission object and its current state.
   */
  private void initLockTrans() {
    sotrans.setOBJID(OBJID);
    sotrans.setState(state.getState());
  }

  /**
   * Order matters here. The transaction is created first, then components are built and bound to
   * it, then table columns, toolbar and listeners are set up. The last step sets the state to
   * default, which runs propertyChange on a fully built form.
   */
  private void initSO() {
    // A transaction handed to the SOTrans constructor is kept as is, so the taxed branch below
    // does not apply to it.
    if (sotrans == null) {

      if (alwaysTaxed) {

        // The registry value names the number counter for taxed orders. setAlwaysTaxed marks the
        // transaction itself, apart from the frame flag.
        sotrans = new SOTrans(Reg.getInstance().getValueString("NCOUNT_SOTAX"));
        sotrans.setAlwaysTaxed(true);
      } else {

        sotrans = new SOTrans();
      }
    }

    // The currency handler gets detail table 0 both as the list it counts and as the list it
    // resets. It is attached to the master SO table, so changing the currency acts on the order's
    // item rows.
    CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
    crcHandler.setParent(this);
    crcHandler.setListTobeCounted(sotrans.getBTableDetail(0));
    crcHandler.setListTobeReseted(sotrans.getBTableDetail(0));
    ((SO) sotrans.getBTableMaster()).setCrcHandler(crcHandler);

    setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
    // Every component created here is bound to sotrans datasets, so this call cannot move above
    // the transaction creation.
    initComponents();
    initLang();
    // Column index 1 of the item grid is forced to upper case.
    jBdbTable1.setUpperCaseColumn(new int[]{
      1
    });
    jBdbTable1.setPopupMenuEnabled(false);
    // Runs after initComponents, because it configures the dataset that jBdbTable1 is already
    // bound to.
    initTable();
    initMnemonic();
    jBToolbar1.setState(state);

    // Delete and refresh stay off for this form. propertyChange switches them off again on every
    // state change.
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableRefresh(false);

    if (alwaysTaxed) {

      // In taxed mode the toolbar checks permissions against this object key instead of OBJID. The
      // permission checks inside the frame still use OBJID.
      jBToolbar1.setObjid("815008");
    } else {

      jBToolbar1.setObjid(OBJID);
    }
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    jBToolbar1.setMediator(this);
    panPID.setEnabled(Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED"));
    // Registered before the state is set at the end of initSO, so that transition and all later
    // ones reach propertyChange.
    state.addPropertyChangeListener("state", this);
    // Starts with the tabs, grid and totals panel disabled until New, Open or Edit moves the state
    // on.
    initPanel(false);
    InitShortcut();

    // New orders default their requested time to the current date and time.
    sotrans.getDataSetMaster().setTimestamp("reqdtime", BHelp.getCurrentDateTime());
    // The taxed flag can only be changed through the dataset, never by the user on this form.
    chkIsTaxed.setEnabled(false);
    setEnabledDeO(false);

    initPopUpWindow();

    jBStatusbar1.setDataSet(sotrans.getDataSetMaster());
    initExpandToolbar();
    initExpandComponent();

    state.setState(BdbState.STATE_DEFAULT);

    // The check and approve component is shown only when the APR_ENABLED registry flag is on.
    if (Reg.getInstance().getValueBoolean("APR_ENABLED")) {
      jBCheckApprove1.setVisible(true);
    } else {
      jBCheckApprove1.setVisible(false);
    }

    // Picking a customer raises "pickerkey", and propertyChange then points the bill-to and
    // ship-to pickers at that customer id.
    pikCust1.addPropertyChangeListener("pickerkey", this);
    ((SOD) sotrans.getDetail()).setBDBExceptionHandler(
      BDBExceptionHandler.getInstance());
    this.setSize(970, 550);

    TextUtil.setIDDocumentFilter(jdbTextField1);

    // Whether the tax-inclusive checkbox is shown comes from TAXINC_ENB. Whether it is enabled is
    // decided separately in initPanel.
    setVisibleTaxInc(Reg.getInstance().getValueBooleanDefaultFalse("TAXINC_ENB"));
  }

  /**
   * Adds a toolbar button backed by MemorizedAction for SO mode, which is given the frame, the
   * state and the transaction. It also moves the draft checkbox into the toolbar's expand area.
   */
  private void initExpandComponent() {
    MemorizedUtil.createToolbarButton(jBToolbar1, new MemorizedAction(this,
      logger, MemorizedEnum.MODE_SO, state, sotrans, sotrans));
    jBToolbar1.addExpandComponent(chkIsDraft);
  }

  /**
   * The toggle decides what to do by comparing its current label with the localized texts.
   * refreshLabel sets the same localized texts, so the comparison matches in every locale.
   */
  private void initExpandToolbar() {
    // The button starts with the open label and the icon of btnBukaSO1. refreshLabel later swaps
    // both label and icon between the open and close variants.
    btnOpenClose = new JButton(getResourcesUI("btn.bukaorder"), btnBukaSO1.
      getIcon());
    btnOpenClose.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (btnOpenClose.getText().equals(getResourcesUI("btn.bukaorder"))) {
          openSO();
        } else if (btnOpenClose.getText().equals(getResourcesUI(
          "btn.tutuporder"))) {
          closeSO();
        }
      }
    });
    jBToolbar1.addExpandButton(btnOpenClose);
  }

  private void initPopUpWindow() {
    // JWindow bounds are screen coordinates, so the popup always appears at x 330, y 550 with a
    // size of 680 by 200, wherever the frame is.
    window.setBounds(330, 550, 680, 200);
    window.getContentPane().add(panel);
  }

  /**
   * The generation type combo and the delivery order button are always switched together.
   * refreshLabel can change the button again on its own.
   */
  private void setEnabledDeO(boolean status) {
    cboGenType.setEnabled(status);
    btnRefresh1.setEnabled(status);
  }

  /**
   * Both bindings use WHEN_ANCESTOR_OF_FOCUSED_COMPONENT on the root pane, so they fire while any
   * child of the frame, including the grid editor, has focus.
   */
  private void InitShortcut() {

    // Alt+C asks for no confirmation. It cancels the transaction, empties all of its rows and puts
    // the form back in default state, so unsaved edits are lost.
    Action skaltC = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        sotrans.Cancel();
        sotrans.emptyAllRows();
        jBToolbar1.setState(state);
        state.setState(BdbState.STATE_DEFAULT);
      }
    };
    getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAltC,
      "ALT+C");
    getRootPane().getActionMap().put("ALT+C", skaltC);
    Action skalt0 = new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        jBdbTable1.requestFocus();
      }
    };
    getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(skAlt0,
      "ALT+0");
    getRootPane().getActionMap().put("ALT+0", skalt0);
  }

  /**
   * Sets the enabled state of the master and detail tabs, the grid, the totals panel and the void
   * button as a group. The lines after that apply registry and state rules that override this
   * group setting.
   */
  private void initPanel(boolean enabled) {
    BUtil.setEnabledJTabbedPane(tabMaster, enabled);
    BUtil.setEnabledJTabbedPane(tabDetail, enabled);
    // The PID tab, at index 1, follows PID_ENABLED only, whatever value is passed in.
    tabDetail.setEnabledAt(1, Reg.getInstance().getValueBooleanDefaultFalse(
      "PID_ENABLED"));
    BUtil.setEnabledJScrollPane(jScrollPane1, enabled);
    jBToolbar1.setEnableVoid(enabled);
    BUtil.setEnabledPanel(jPanel2, enabled);
    // The order number can be typed only while adding, and only when AUTONO_LOCK is off. In every
    // other state it is read-only.
    if (state.getState() == BdbState.STATE_ADDRECORD) {
      jdbTextField1.
        setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
    } else {
      jdbTextField1.setEditable(false);
    }

    // The tax-inclusive checkbox needs three things: the panel must be enabled, SALE_TAXINC_RO
    // must be false, and the user must hold TAXINC. The registry key defaults to true, so when it
    // is missing the checkbox stays locked.
    setEnableTaxInc(enabled && !Reg.getInstance().getValueBooleanDefaultTrue(
      "SALE_TAXINC_RO") && BAuthMgr.getDefault().getAuth(OBJID, "TAXINC"));

  }

  /**
   * Hides every detail column first, then shows or configures the ones this form uses. That way,
   * columns added to the dataset later stay hidden unless they are listed here.
   */
  private void initTable() {
    jBdbTable1.setAppendFocusColumn(1);
    JBDatePicker jbdatepic = new JBDatePicker();
    jbdatepic.setEnableRightClick(true);
    DataSet ds = sotrans.getDataSetDetail();
    for (int i = 0; i < ds.getColumnCount(); i++) {

      ds.getColumn(i).setVisible(0);
    }

    // List price is editable only with the PRICE_EDIT permission, and the discount expression only
    // while SO_DISC_LOCK is off.
    ds.getColumn("listprice").setEditable(PRICE_EDIT);
    ds.getColumn("discexp").setEditable(!Reg.getInstance().getValueBoolean(
      "SO_DISC_LOCK"));
    ds.getColumn("sodno").
      setVisible(1);
    ds.getColumn("sodno").setEditable(false);
    ds.getColumn("sodno").setWidth(2);
    ds.getColumn("reqdate").
      setVisible(1);
    // The requested-date column gets a date picker editor with right-click enabled and a date
    // formatter.
    ds.getColumn("reqdate").
      setItemEditor(new com.galdenix.bee.ui.myswing.DateCellEditor(jbdatepic));
    ds.getColumn("reqdate").
      setFormatter(new com.borland.dx.text.DateFormatter());
    // Maps the item, department and project columns to the grid, so UIMgr can attach its lookups
    // and the sale item hint filter to those columns.
    HashMap<String, JComponent> map = new HashMap<String, JComponent>();
    map.put("itemid", jBdbTable1);
    map.put("deptid", jBdbTable1);
    map.put("prjid", jBdbTable1);
    UIMgr.setDataSetDetailTrans(ds, map, this, new SaleItemHintFilter());
    DialogFactoryUtil.setColumnItemDialog(ds, SOForm.class);

    ds.getColumn("qtydodesc").
      setVisible(1);
    ds.getColumn("qtydodesc").setWidth(8);
    ds.getColumn("qtydodesc").setEditable(false);

    ds.getColumn("sodnote").
      setVisible(1);
    ds.getColumn("sodnote").setWidth(10);

    // The warehouse column is hidden last, after the UIMgr and DialogFactoryUtil calls, so any
    // visibility those helpers set for it is overridden.
    ds.getColumn("whid").setVisible(0);
  }

  /**
   * The tab indexes here must match the addTab order in initComponents. For the master tabs that
   * is master 0, address 1 and generate 2; for the detail tabs it is items 0, PID 1 and down
   * payment 2.
   */
  private void initMnemonic() {
    chkIsDraft.setMnemonic(KeyEvent.VK_D);
    tabMaster.setMnemonicAt(0, KeyEvent.VK_M);
    tabMaster.setMnemonicAt(1, KeyEvent.VK_A);
    tabMaster.setMnemonicAt(2, KeyEvent.VK_O);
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
   * Loads the order into a separate SO table first, only to read its sodate for the date-aware OPN
   * authorisation. If the dialog returns no id, sotrans is left untouched. A null or empty number
   * does nothing, and load errors are only logged.
   */
  public void openTrans(String sono) {
    if (sono != null && sono.length() > 0) {
      try {
        SO h = BTableProvider.createTable(SO.class);
        h.LoadID(sono);

        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(getResourcesUI("open"), OBJID, "OPN",
          h.getDataSet().getDate("sodate"));
        if (dlgAuth.getSelectedID() == null) {
          return;
        }

        sotrans.LoadID(sono);
        // The down-payment tab is rebuilt from the freshly loaded DP list, so rows from a
        // previously shown order do not remain.
        DPUtil.create().generateDPRow(sotrans.getDPTransList().getDataSet(),
          dp.getDataSet());
        state.setState(BdbState.STATE_EDIT);
        refreshLabel();
        setEnabledDeO(true);
        // After opening, appending a row starts focus in the "Kode" column rather than column 1.
        jBdbTable1.setAppendFocusColumn(jBdbTable1.getColumnIndex("Kode"));
      } catch (Exception ex) {
        logger.error("", ex);
      }
    }
  }

  /**
   * Needs the REOPN permission and a yes answer before it runs. It reopens the order, reloads it
   * by its own number and rebuilds the DP rows and labels. The state is not changed, and the PID
   * and recap datasets are emptied even when reopening failed.
   */
  private void openSO() {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    dlgAuth.showAuth(OBJID, "REOPN");
    if (dlgAuth.getSelectedID() == null) {
      return;
    }

    if (UIMgr.YesNo(getResourcesUI("conf.bukaso")) != JOptionPane.YES_OPTION) {
      return;
    }

    try {
      ScreenManager.setCursorThinking(this);
      sotrans.ReOpen_SO();
      UIMgr.showMessageDialog(getResourcesUI("ok.bukaso"), this);
      sotrans.LoadID(sotrans.getDataSetMaster().getString("SONo"));
      DPUtil.create().generateDPRow(sotrans.getDPTransList().getDataSet(),
        dp.getDataSet());
      refreshLabel();
    } catch (Exception e) {
      UIMgr.showErrorDialog(getResourcesUI("ex.bukaso"), e, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
    emptyOtherDataSetRows();
  }

  /**
   * Needs the CLOSE permission and a yes answer before it runs. The state is set to default before
   * reloading, so refreshLabel then disables the delivery order button. The DP rows are not
   * rebuilt here.
   */
  private void closeSO() {
    DlgAuth dlgAuth = DlgAuth.getInstance();
    dlgAuth.showAuth(OBJID, "CLOSE");
    if (dlgAuth.getSelectedID() == null) {
      return;
    }

    if (UIMgr.YesNo(getResourcesUI("conf.tutupso")) != JOptionPane.YES_OPTION) {
      return;
    }
    try {
      ScreenManager.setCursorThinking(this);
      sotrans.Close_SO();
      UIMgr.showMessageDialog(getResourcesUI("ok.tutupso"), this);
      state.setState(BdbState.STATE_DEFAULT);
      sotrans.LoadID(sotrans.getDataSetMaster().getString("SONo"));
      refreshLabel();
    } catch (Exception e) {
      UIMgr.showErrorDialog(getResourcesUI("ex.tutupso"), e, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Allows only one down payment per order. It refuses when the table has exactly one row with a
   * non-empty first cell, and it refuses cash orders with termtype "C". Each refusal shows a
   * message and returns false.
   */
  private boolean validateAddDP() {
    if (tableDP.getRowCount() == 1 && tableDP.getValueAt(0, 0) != null
      && tableDP.getValueAt(0, 0).toString().length() > 0) {
      UIMgr.showMessageDialog(getResourcesUI(("msg.onedp")), this);
      return false;
    }
    if (sotrans.getDataSetMaster().getString("termtype").equalsIgnoreCase("C")) {
      UIMgr.showMessageDialog("Termin cash tidak perlu buat DP !", this);
      return false;
    }
    return true;
  }

  /**
   * Throws when the order already has a checker or an approver and the user lacks CHK or APR
   * respectively. save calls it before cekPrice, so the message appears in the save error dialog
   * and nothing is saved.
   */
  private void validateApproval() throws Exception {
    if (!BAuthMgr.getDefault().
      getAuth(OBJID, "CHK") && !sotrans.getDataSetMaster().
      isNull("chkby")) {
      throw new Exception(
        "Order Penjualan sudah dicheck dan Anda tidak punya hak akses !");
    }
    if (!BAuthMgr.getDefault().
      getAuth(OBJID, "APR") && !sotrans.getDataSetMaster().
      isNull("aprby")) {
      throw new Exception(
        "Order Penjualan sudah diapproval dan Anda tidak punya hak akses !");
    }
  }

  /**
   * validateAddDP runs first, and may show its message, before DPUtil.generateDP receives its
   * result together with the DP dataset, the transaction and the customer id.
   */
  private void generateDownPayment() {
    DPUtil.create().generateDP(validateAddDP(), dp.getDataSet(), sotrans,
      sotrans.getDataSetMaster().getString("custid"), 3);
  }

  /**
   * Only a DP that already has a paid receipt number can be opened. The frame subscribes to
   * PostDPEvent before the receipt form opens, so posting the receipt leads to onEvent, which
   * rebuilds the DP rows.
   */
  private void editDP() {
    if (!sotrans.getDPList().getDataSet().isNull("paidno")) {
      EventBus.subscribe(PostDPEvent.class, this);
      RcvForm frmRcv = RcvFormFactory.getDefault().createRcvForm(FrmRcv.RCV_MODE.RCV_DP);
      ScreenManager.getMainFrame().addInternalFrame(frmRcv.getFormComponent());
      frmRcv.doEdit(sotrans.getDPList().getDataSet().
        getString("paidno"));
    }
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  private void initComponents() {

    jPanel9 = new javax.swing.JPanel();
    btnBukaSO1 = new com.galdenix.bee.ui.myswing.BtnBukaSO();
    btnTutupSO1 = new com.galdenix.bee.ui.myswing.BtnTutupSO();
    chkIsDraft = new com.borland.dbswing.JdbCheckBox();
    jPanel6 = new javax.swing.JPanel();
    jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
    jLabel8 = new javax.swing.JLabel();
    jPanel4 = new javax.swing.JPanel();
    tabDetail = new javax.swing.JTabbedPane();
    jScrollPane1 = new javax.swing.JScrollPane();
    jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
    panPID = new javax.swing.JPanel();
    jScrollPane4 = new javax.swing.JScrollPane();
    jBdbTable3 = new com.galdenix.lib.dbswing.JBdbTable();
    jPanel10 = new javax.swing.JPanel();
    jButton3 = new javax.swing.JButton();
    jScrollPane8 = new javax.swing.JScrollPane();
    jdbTextArea4 = new com.borland.dbswing.JdbTextArea();
    tabDP = new javax.swing.JPanel();
    jScrollPane2 = new javax.swing.JScrollPane();
    tableDP = new com.galdenix.lib.dbswing.JBdbTable();
    jPanel11 = new javax.swing.JPanel();
    btnDP = new javax.swing.JButton();
    btnHapusDP = new javax.swing.JButton();
    tabMaster = new javax.swing.JTabbedPane();
    panMaster = new javax.swing.JPanel();
    jPanel5 = new javax.swing.JPanel();
    jLabel3 = new javax.swing.JLabel();
    jdbTextField1 = new com.borland.dbswing.JdbTextField();
    jLabel4 = new javax.swing.JLabel();
    jBDatePicker2 = new com.galdenix.lib.dbswing.JBDatePicker();
    jPanel7 = new javax.swing.JPanel();
    jLabel11 = new javax.swing.JLabel();
    pikCust1 = new com.galdenix.bee.ui.myswing.PikCust();
    jLabel9 = new javax.swing.JLabel();
    jCurrency1 = new com.galdenix.bee.ui.myswing.JCurrency();
    chkIsTaxed = new com.borland.dbswing.JdbCheckBox();
    chkTaxInc = new com.borland.dbswing.JdbCheckBox();
    jPanel8 = new javax.swing.JPanel();
    jLabel22 = new javax.swing.JLabel();
    pikSrep1 = new com.galdenix.bee.ui.myswing.PikSrep();
    jLabel1 = new javax.swing.JLabel();
    panAddress = new javax.swing.JPanel();
    jPanel1 = new javax.swing.JPanel();
    jdbLabel16 = new com.borland.dbswing.JdbLabel();
    jdbLabel15 = new com.borland.dbswing.JdbLabel();
    pikShipto1 = new com.galdenix.bee.ui.myswing.PikShipto();
    pikBillto1 = new com.galdenix.bee.ui.myswing.PikBillto();
    panGenerate = new javax.swing.JPanel();
    cboGenType = new javax.swing.JComboBox<>();
    jLabel6 = new javax.swing.JLabel();
    btnRefresh1 = new com.galdenix.bee.ui.myswing.BtnRefresh();
    jPanel2 = new javax.swing.JPanel();
    jNoteBranch1 = new com.galdenix.bee.ui.myswing.JNoteBranch();
    jTotal1 = new com.galdenix.bee.ui.myswing.JTotal();
    jBCheckApprove1 = new com.galdenix.bee.ui.myswing.JBCheckApprove();
    jBStatusbar1 = new com.galdenix.lib.dbswing.JBStatusbar();

    btnBukaSO1.setIcon(new javax.swing.ImageIcon(getClass().getResource(
      "/com/galdenix/bee/ui/myswing/images/icon/bukaorder.png"))); // NOI18N
    btnBukaSO1.setText("Buka Order");
    btnBukaSO1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
    btnBukaSO1.setPreferredSize(new java.awt.Dimension(120, 20));
    btnBukaSO1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnBukaSO1ActionPerformed(evt);
      }
    });

    btnTutupSO1.setIcon(new javax.swing.ImageIcon(getClass().getResource(
      "/com/galdenix/bee/ui/myswing/images/icon/tutuporder.png"))); // NOI18N
    btnTutupSO1.setText("Tutup Order");
    btnTutupSO1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
    btnTutupSO1.setPreferredSize(new java.awt.Dimension(120, 20));
    btnTutupSO1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnTutupSO1ActionPerformed(evt);
      }
    });

    org.jdesktop.layout.GroupLayout jPanel9Layout = new org.jdesktop.layout.GroupLayout(
      jPanel9);
    jPanel9.setLayout(jPanel9Layout);
    jPanel9Layout.setHorizontalGroup(
      jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel9Layout.createSequentialGroup()
      .addContainerGap()
      .add(btnBukaSO1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 142,
        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(btnTutupSO1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 88,
        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addContainerGap(508, Short.MAX_VALUE))
    );

    jPanel9Layout.linkSize(new java.awt.Component[]{
      btnBukaSO1, btnTutupSO1
    }, org.jdesktop.layout.GroupLayout.HORIZONTAL);

    jPanel9Layout.setVerticalGroup(
      jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel9Layout.createSequentialGroup()
      .add(27, 27, 27)
      .add(jPanel9Layout.createParallelGroup(
        org.jdesktop.layout.GroupLayout.LEADING)
        .add(jPanel9Layout.createSequentialGroup()
        .add(btnBukaSO1,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 30,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
        .add(jPanel9Layout.createSequentialGroup()
        .add(btnTutupSO1,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 31,
          Short.MAX_VALUE)
        .addContainerGap(27, Short.MAX_VALUE))))
    );

    chkIsDraft.setBackground(new java.awt.Color(204, 204, 204));
    chkIsDraft.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkIsDraft.setText("Draft");
    chkIsDraft.setColumnName("isdraft");
    // Binding here reads sotrans, which is why initSO creates the transaction before calling
    // initComponents.
    chkIsDraft.setDataSet(sotrans.getDataSetMaster());
    chkIsDraft.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
    chkIsDraft.setMargin(new java.awt.Insets(0, 0, 0, 0));
    chkIsDraft.setOpaque(false);

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    // Designer text only. initLang replaces the title and most labels with localized texts right
    // after initComponents.
    setTitle("Order Penjualan | Penjualan");
    setPreferredSize(new java.awt.Dimension(875, 510));
    // Only closing and closed are handled. Closing decides the close operation through ExitForm,
    // and closed disposes the last-price window.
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

    jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
      public void toolbarCancelPerformed(
        com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarCancelPerformed(evt);
      }

      public void toolbarDeletePerformed(
        com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }

      public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarEditPerformed(evt);
      }

      public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }

      public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarOpenPerformed(evt);
      }

      public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarPrintPerformed(evt);
      }

      public void toolbarRefreshPerformed(
        com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }

      public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarSavePerformed(evt);
      }

      public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarVoidPerformed(evt);
      }
    });

    jLabel8.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel8.setForeground(new java.awt.Color(102, 102, 102));
    jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel8.setText("ORDER PENJUALAN");

    jPanel4.setBackground(new java.awt.Color(204, 204, 204));
    jPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(
      153, 153, 153)));

    tabDetail.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
    tabDetail.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N

    // The item grid shows the transaction's detail dataset. Its mouse, focus and key handlers
    // below provide the popup, the price history and the F-key dialogs.
    jBdbTable1.setDataSet(sotrans.getDataSetDetail());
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
    jScrollPane4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    jBdbTable3.setDataSet(rekap.getDataSet());
    jScrollPane4.setViewportView(jBdbTable3);

    jPanel10.setBackground(new java.awt.Color(255, 255, 255));

    jButton3.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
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

    org.jdesktop.layout.GroupLayout jPanel10Layout = new org.jdesktop.layout.GroupLayout(
      jPanel10);
    jPanel10.setLayout(jPanel10Layout);
    jPanel10Layout.setHorizontalGroup(
      jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel10Layout.
        createSequentialGroup()
        .add(jButton3)
        .add(7, 7, 7)
        .add(jScrollPane8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          773, Short.MAX_VALUE))
    );
    jPanel10Layout.setVerticalGroup(
      jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane8,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 37,
        Short.MAX_VALUE)
      .add(jPanel10Layout.createSequentialGroup()
      .add(jButton3)
      .addContainerGap())
    );

    org.jdesktop.layout.GroupLayout panPIDLayout = new org.jdesktop.layout.GroupLayout(
      panPID);
    panPID.setLayout(panPIDLayout);
    panPIDLayout.setHorizontalGroup(
      panPIDLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel10, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(jScrollPane4,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE)
    );
    panPIDLayout.setVerticalGroup(
      panPIDLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, panPIDLayout.
        createSequentialGroup()
        .add(jScrollPane4,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 55,
          Short.MAX_VALUE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jPanel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
    );

    tabDetail.addTab("PID Rekap", panPID);

    // The down-payment grid shows the frame's own dp dataset, not the transaction's DP list. Enter
    // or a double click opens the receipt through editDP.
    tableDP.setDataSet(dp.getDataSet());
    tableDP.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        tableDPMouseClicked(evt);
      }
    });
    tableDP.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        tableDPKeyPressed(evt);
      }
    });
    jScrollPane2.setViewportView(tableDP);

    jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 3));

    btnDP.setMnemonic('D');
    btnDP.setText("Buat DP");
    btnDP.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnDPActionPerformed(evt);
      }
    });
    jPanel11.add(btnDP);

    btnHapusDP.setMnemonic('H');
    btnHapusDP.setText("Hapus DP");
    btnHapusDP.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnHapusDPActionPerformed(evt);
      }
    });
    jPanel11.add(btnHapusDP);

    org.jdesktop.layout.GroupLayout tabDPLayout = new org.jdesktop.layout.GroupLayout(
      tabDP);
    tabDP.setLayout(tabDPLayout);
    tabDPLayout.setHorizontalGroup(
      tabDPLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel11, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        872, Short.MAX_VALUE)
      .add(jScrollPane2,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE)
    );
    tabDPLayout.setVerticalGroup(
      tabDPLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, tabDPLayout.
        createSequentialGroup()
        .add(jScrollPane2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          61, Short.MAX_VALUE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jPanel11,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
    );

    tabDetail.addTab("Uang Muka", tabDP);

    tabMaster.setBackground(new java.awt.Color(255, 255, 255));
    tabMaster.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N

    jPanel5.setBackground(new java.awt.Color(204, 204, 204));
    jPanel5.setOpaque(false);

    jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel3.setText("Nomor Order:");

    jdbTextField1.setColumnName("sono");
    jdbTextField1.setDataSet(sotrans.getDataSetMaster());

    jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel4.setText("Tanggal:");

    jBDatePicker2.setColumnName("sodate");
    jBDatePicker2.setDataSet(sotrans.getDataSetMaster());

    org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(
      jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel5Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING,
        false)
        .add(jLabel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          Short.MAX_VALUE)
        .add(jLabel3))
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel5Layout.createParallelGroup(
        org.jdesktop.layout.GroupLayout.LEADING,
        false)
        .add(jBDatePicker2,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          Short.MAX_VALUE)
        .add(jdbTextField1,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 118,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE))
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel5Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(jLabel3)
        .add(jdbTextField1,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(jLabel4)
        .add(jBDatePicker2,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE))
    );

    jPanel7.setBackground(new java.awt.Color(204, 204, 204));
    jPanel7.setOpaque(false);

    jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel11.setText("Customer:");

    pikCust1.setColumnName("custid");
    pikCust1.setDataSet(sotrans.getDataSetMaster());
    pikCust1.setOpaque(false);

    jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel9.setText("Mata Uang:");

    jCurrency1.setBackground(new java.awt.Color(255, 255, 255));
    jCurrency1.setDataSet(sotrans.getDataSetMaster());
    jCurrency1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jCurrency1.setOpaque(false);

    chkIsTaxed.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkIsTaxed.setMnemonic('j');
    chkIsTaxed.setText("Pajak");
    chkIsTaxed.setColumnName("istaxed");
    chkIsTaxed.setDataSet(sotrans.getDataSetMaster());
    chkIsTaxed.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    chkIsTaxed.setMargin(new java.awt.Insets(0, 0, 0, 0));
    chkIsTaxed.setOpaque(false);

    chkTaxInc.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkTaxInc.setMnemonic('H');
    chkTaxInc.setText("Harga Termasuk Pajak");
    chkTaxInc.setColumnName("taxinc");
    chkTaxInc.setDataSet(sotrans.getDataSetMaster());
    chkTaxInc.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    chkTaxInc.setMargin(new java.awt.Insets(0, 0, 0, 0));
    chkTaxInc.setOpaque(false);

    org.jdesktop.layout.GroupLayout jPanel7Layout = new org.jdesktop.layout.GroupLayout(
      jPanel7);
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
        .add(chkIsTaxed,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(chkTaxInc,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .add(pikCust1,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          254,
          Short.MAX_VALUE)
        .add(jCurrency1,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addContainerGap())
    );
    jPanel7Layout.setVerticalGroup(
      jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(jLabel11)
        .add(pikCust1,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(jLabel9)
        .add(jCurrency1,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
        .add(chkIsTaxed,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(chkTaxInc,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addContainerGap())
    );

    jPanel8.setBackground(new java.awt.Color(204, 204, 204));
    jPanel8.setOpaque(false);

    jLabel22.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel22.setText("SalesRep:");

    pikSrep1.setColumnName("srepid");
    pikSrep1.setDataSet(sotrans.getDataSetMaster());
    pikSrep1.setOpaque(false);

    jLabel1.setFont(new java.awt.Font("Dialog", 3, 11)); // NOI18N
    jLabel1.setForeground(new java.awt.Color(0, 0, 0));
    jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

    org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(
      jPanel8);
    jPanel8.setLayout(jPanel8Layout);
    jPanel8Layout.setHorizontalGroup(
      jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel8Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(jLabel1,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 249,
          Short.MAX_VALUE)
        .add(jPanel8Layout.createSequentialGroup()
        .add(jLabel22)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(pikSrep1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          128, Short.MAX_VALUE)))
      .addContainerGap())
    );
    jPanel8Layout.setVerticalGroup(
      jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel8Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(jLabel22)
        .add(pikSrep1,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 19,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jLabel1,
        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 15,
        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE))
    );

    org.jdesktop.layout.GroupLayout panMasterLayout = new org.jdesktop.layout.GroupLayout(
      panMaster);
    panMaster.setLayout(panMasterLayout);
    panMasterLayout.setHorizontalGroup(
      panMasterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(panMasterLayout.createSequentialGroup()
      .add(jPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    panMasterLayout.setVerticalGroup(
      panMasterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, panMasterLayout.
        createSequentialGroup()
        .add(panMasterLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
          .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel8,
            org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
            org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
            Short.MAX_VALUE)
          .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel7,
            org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
            org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
            Short.MAX_VALUE)
          .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel5,
            org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
            org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
            Short.MAX_VALUE))
        .addContainerGap())
    );

    tabMaster.addTab("Master", panMaster);

    jdbLabel16.setText("Alamat Pengiriman:");
    jdbLabel16.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    jdbLabel15.setText("Alamat Penagihan:");
    jdbLabel15.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    pikShipto1.setColumnName("shipto");
    pikShipto1.setDataSet(sotrans.getDataSetMaster());

    pikBillto1.setColumnName("billto");
    pikBillto1.setDataSet(sotrans.getDataSetMaster());

    org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(
      jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(jdbLabel16,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(pikShipto1,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(jdbLabel15,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(pikBillto1,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addContainerGap(74, Short.MAX_VALUE))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
      .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
        .add(jdbLabel16,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(jdbLabel15,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING,
        false)
        .add(pikBillto1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          Short.MAX_VALUE)
        .add(pikShipto1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          Short.MAX_VALUE))
      .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE))
    );

    org.jdesktop.layout.GroupLayout panAddressLayout = new org.jdesktop.layout.GroupLayout(
      panAddress);
    panAddress.setLayout(panAddressLayout);
    panAddressLayout.setHorizontalGroup(
      panAddressLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, panAddressLayout.
        createSequentialGroup()
        .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(222, 222, 222))
    );
    panAddressLayout.setVerticalGroup(
      panAddressLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );

    tabMaster.addTab("Alamat", panAddress);

    cboGenType.setBackground(new java.awt.Color(255, 255, 255));
    cboGenType.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    // btnRefresh1ActionPerformed uses the selected index: index 0 opens the delivery order form
    // for this order and index 1 opens FrmGenDeO.
    cboGenType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{
      "Simple", "Advance"}));

    jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel6.setText("Tipe:");

    btnRefresh1.setIcon(new javax.swing.ImageIcon(getClass().getResource(
      "/com/galdenix/bee/ui/myswing/images/icon/buatpo.png"))); // NOI18N
    btnRefresh1.setText("Buat Order Pengiriman");
    btnRefresh1.setMargin(new java.awt.Insets(2, 2, 2, 2));
    btnRefresh1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnRefresh1ActionPerformed(evt);
      }
    });

    org.jdesktop.layout.GroupLayout panGenerateLayout = new org.jdesktop.layout.GroupLayout(
      panGenerate);
    panGenerate.setLayout(panGenerateLayout);
    panGenerateLayout.setHorizontalGroup(
      panGenerateLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(panGenerateLayout.createSequentialGroup()
      .addContainerGap()
      .add(jLabel6)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(cboGenType, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120,
        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(btnRefresh1,
        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 161,
        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addContainerGap(481, Short.MAX_VALUE))
    );
    panGenerateLayout.setVerticalGroup(
      panGenerateLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(panGenerateLayout.createSequentialGroup()
      .addContainerGap()
      .add(panGenerateLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(btnRefresh1,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(cboGenType,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(jLabel6))
      .addContainerGap(66, Short.MAX_VALUE))
    );

    tabMaster.addTab("Buat Order Pengiriman", panGenerate);

    jPanel2.setBackground(new java.awt.Color(204, 204, 204));

    jNoteBranch1.setColumnNameBranch("branchid");
    jNoteBranch1.setColumnNameNote("sonote");
    jNoteBranch1.setDataSet(sotrans.getDataSetMaster());

    jTotal1.setColumnNameDiscAmt("discamt");
    jTotal1.setColumnNameDiscExp("discexp");
    jTotal1.setColumnNameFreight("freight");
    jTotal1.setColumnNameOthers("others");
    jTotal1.setColumnNameSubTotal("subtotal");
    jTotal1.setColumnNameTaxAmt("taxamt");
    jTotal1.setColumnNameTaxID("taxid");
    jTotal1.setColumnNameTotal("total");
    jTotal1.setDataSet(sotrans.getDataSetMaster());

    jBCheckApprove1.setDataSet(sotrans.getDataSetMaster());
    jBCheckApprove1.setOpaque(false);

    org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(
      jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2Layout.
        createSequentialGroup()
        .add(jNoteBranch1,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          Short.MAX_VALUE)
        .add(jBCheckApprove1,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .add(69, 69, 69)
        .add(jTotal1,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2Layout.
        createSequentialGroup()
        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
          .add(org.jdesktop.layout.GroupLayout.LEADING, jNoteBranch1,
            org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 89,
            Short.MAX_VALUE)
          .add(jTotal1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
            89, Short.MAX_VALUE)
          .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel2Layout.createSequentialGroup()
          .add(jBCheckApprove1,
            org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
            org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
            org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(0, 0, Short.MAX_VALUE)))
        .addContainerGap())
    );

    org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(
      jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.
        createSequentialGroup()
        .addContainerGap()
        .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
          .add(org.jdesktop.layout.GroupLayout.LEADING, tabDetail,
            org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
            877, Short.MAX_VALUE)
          .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
            org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
            Short.MAX_VALUE)
          .add(org.jdesktop.layout.GroupLayout.LEADING, tabMaster,
            org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
            877, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
      .addContainerGap()
      .add(tabMaster,
        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(tabDetail,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 124,
        Short.MAX_VALUE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addContainerGap())
    );

    org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(
      jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
      jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jBToolbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        927, Short.MAX_VALUE)
      .add(jPanel6Layout.createSequentialGroup()
      .addContainerGap()
      .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
        .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel6Layout.
          createSequentialGroup()
          .add(0, 775, Short.MAX_VALUE)
          .add(jLabel8))
        .add(jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          Short.MAX_VALUE))
      .addContainerGap())
    );
    jPanel6Layout.setVerticalGroup(
      jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel6Layout.createSequentialGroup()
      .add(jBToolbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 24,
        org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jLabel8)
      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
      .add(jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE)
      .addContainerGap())
    );

    jBStatusbar1.setDataSet(sotrans.getDataSetMaster());

    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(
      getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jBStatusbar1,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 865,
        Short.MAX_VALUE)
      .add(jPanel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
        org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.
        createSequentialGroup()
        .add(jPanel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jBStatusbar1,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
          org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
          org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Enter on the DP grid opens the posted receipt, the same action as a left double click.
   */
  private void tableDPKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_tableDPKeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      editDP();
    }
  }//GEN-LAST:event_tableDPKeyPressed

  private void tableDPMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tableDPMouseClicked
    if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
      editDP();
    }
  }//GEN-LAST:event_tableDPMouseClicked

  private void btnDPActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDPActionPerformed
    generateDownPayment();
  }//GEN-LAST:event_btnDPActionPerformed

  /**
   * Builds the PID recap from all detail rows of the current order into the rekap dataset.
   */
  private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
    rekap.RekapDetail(sotrans.getDataSetDetail());
  }//GEN-LAST:event_jButton3ActionPerformed

  /**
   * The popup is hidden before ExitForm, because ExitForm may show dialogs and may keep the frame
   * open.
   */
  private void formInternalFrameClosing(
    javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
    hideLastPrice();
    ExitForm();
  }//GEN-LAST:event_formInternalFrameClosing

  private void jBdbTable1FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jBdbTable1FocusLost
    hideLastPrice();
  }//GEN-LAST:event_jBdbTable1FocusLost

  /**
   * Up and down arrows show the last-price popup while the "harga" column is selected and hide it
   * on any other column.
   */
  private void jBdbTable1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyReleased
    if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.
      VK_DOWN) {
      if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("harga")) {
        viewLastPrice();
      } else {
        hideLastPrice();
      }
    }
  }//GEN-LAST:event_jBdbTable1KeyReleased

  private void jBToolbar1ToolbarEditPerformed(
    com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
    doEdit();
  }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

  private void jBToolbar1ToolbarPrintPerformed(
    com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
    doPrint();
  }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

  /**
   * JInternalFrame fires the closing event before it applies its default close operation, so the
   * operation set here decides whether the frame closes. A prompt appears only when there are
   * detail rows and the form is adding or editing. No closes without saving and Cancel keeps the
   * frame open.
   */
  private void ExitForm() {
    if (sotrans != null) {
      if (sotrans.getDataSetDetail().getRowCount() > 0 && (state.getState()
        == BdbState.STATE_ADDRECORD || state.getState()
        == BdbState.STATE_EDIT)) {
        int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
        if (option == JOptionPane.YES_OPTION) {
          this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
          // The authorisation action follows the state: NEW while adding and UPD while editing. It
          // is checked against the order date.
          String acstype = state.getState() == BdbState.STATE_ADDRECORD
            ? "NEW"
            : "UPD";
          DlgAuth dlgAuth = DlgAuth.getInstance();
          dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID, acstype,
            sotrans.getDataSetMaster().getDate("sodate"));
          // A failed save authorisation returns with the frame kept open; it closes only when
          // the save returns the form to idle.
          if (dlgAuth.getSelectedID() == null) {
            return;
          }
          doSave();
          if (state.getState() == BdbState.STATE_DEFAULT) {
            this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
          }
        } else if (option == JOptionPane.NO_OPTION) {
          this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        } else if (option == JOptionPane.CANCEL_OPTION) {
          this.setDefaultCloseOperation(javax.swing.
            WindowConstants.DO_NOTHING_ON_CLOSE);
        }
      } else {
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      }
    }
  }

  /**
   * Returns without printing when the toolbar denies print access. Print mode 0 builds a text
   * report from the SO_RPT and SOD_RPT templates with the detail as a subreport. Mode 1 prints the
   * Jasper invoice. Only IllegalArgumentException is reported here.
   */
  public void siapkanReport() {
    if (!jBToolbar1.checkPrintAccess()) {
      return;
    }
    try {
      sotrans.initPrint();
      if (jBToolbar1.getPrintMode() == 0) {
        SOReportService rptservice = SOReportService.
          getDefault();
        rptservice.prepareDataSet(sotrans);

        BTextReport btrd = new BTextReport(BDM.getDefault(), "SOD_RPT",
          Reg.getInstance().getValueString("SOD_RPT"), rptservice.
          getDataSetDetail(
            0, sotrans));
        BTextReport btrp = new BTextReport(BDM.getDefault(), "SO_RPT", Reg.
          getInstance().getValueString("SO_RPT"), rptservice.
          getDataSetMaster(sotrans));
        // The detail report is attached as a subreport of the master report before processing, so
        // one preview shows the header and its lines.
        btrp.addSubReport(btrd);
        btrp.process();
        btrp.Preview();
      } else if (jBToolbar1.getPrintMode() == 1) {
        printJasperInvoice();
      }
    } catch (IllegalArgumentException ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex,
        logger);
    }
  }

  /**
   * Needs the NEW permission on the delivery order object, and draft orders are refused. Existing
   * delivery orders for this number are loaded first. When there are any, the user must confirm
   * before another is created; when there are none, the form opens directly.
   */
  private void btnRefresh1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefresh1ActionPerformed
    DlgAuth dlgAuth = DlgAuth.getInstance();
    dlgAuth.showAuth(OBJID_DEO, "NEW");
    if (dlgAuth.getSelectedID() == null) {
      return;
    }
    if (sotrans.getDataSetMaster().getBoolean("isdraft")) {
      UIMgr.showMessageDialog(getResourcesUI("ex.draft"), this);
    } else {
      SODeO sodeo = BTableProvider.createTable(SODeO.class);
      try {
        // The order number is wrapped with BHelp.QuoteSingle before it goes into the filter text.
        sodeo.Load("sono=" + BHelp.QuoteSingle(sotrans.getDataSetMaster().
            getString("sono")));
      } catch (Exception ex) {
        logger.error("", ex);
      }
      DeOForm frmDeO = DeOFormFactory.getDefault().createDeOForm(alwaysTaxed);
      if (sodeo.getDataSet().getRowCount() > 0) {
        if (UIMgr.YesNo(getResourcesUI("conftitle.proses"),
          getResourcesUI("conf.proses")) == JOptionPane.YES_OPTION) {
          if (cboGenType.getSelectedIndex() == 1) {
            ScreenManager.getMainFrame().addInternalFrame(new FrmGenDeO(
              sotrans));
          } else if (cboGenType.getSelectedIndex() == 0) {
            ScreenManager.getMainFrame().addInternalFrame(frmDeO.
              getFormComponent());
            // doNew must come before pilihSO, so the selected order fills a freshly started
            // delivery order.
            frmDeO.doNew();
            frmDeO.pilihSO(sotrans.getDataSetMaster().getString("sono"));
          }
        }
      } else {
        if (cboGenType.getSelectedIndex() == 1) {
          ScreenManager.getMainFrame().addInternalFrame(new FrmGenDeO(sotrans));
        } else if (cboGenType.getSelectedIndex() == 0) {
          ScreenManager.getMainFrame().addInternalFrame(frmDeO.
            getFormComponent());
          frmDeO.doNew();
          frmDeO.pilihSO(sotrans.getDataSetMaster().getString("sono"));
        }
      }
    }
  }//GEN-LAST:event_btnRefresh1ActionPerformed

  private void btnTutupSO1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTutupSO1ActionPerformed
    closeSO();
  }//GEN-LAST:event_btnTutupSO1ActionPerformed

  private void btnBukaSO1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBukaSO1ActionPerformed
    openSO();
  }//GEN-LAST:event_btnBukaSO1ActionPerformed

  private void formInternalFrameClosed(
    javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosed
    // Frees the native resources of the last-price window, which outlives the frame unless it is
    // disposed here.
    window.dispose();
  }//GEN-LAST:event_formInternalFrameClosed

  /**
   * A right click opens the history popup only when the detail has a current row and the grid is
   * enabled. Every click, left or right, publishes a POSNavigationEvent with the current row
   * copied into a separate DataRow.
   */
  private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
    if (evt.getButton() == MouseEvent.BUTTON3 && sotrans.getDataSetDetail().
      getRow() >= 0 && jBdbTable1.isEnabled()) {
      createPopupMenu().show(jBdbTable1, evt.getX(), evt.getY());
    }
    DataRow dr = new DataRow(jBdbTable1.getDataSet());
    jBdbTable1.getDataSet().copyTo(dr);
    EventBus.publish(new POSNavigationEvent(dr, null, POSNavigationEvent.MODE.NEW));
  }//GEN-LAST:event_jBdbTable1MouseClicked

  /**
   * The menu's single item has this frame as its listener, so choosing it reaches the non-JCboWh
   * branch of actionPerformed, which opens the item's sales history. Lightweight popups are
   * switched off, which makes the menu heavyweight.
   */
  protected JPopupMenu createPopupMenu() {
    JPopupMenu menu = new JPopupMenu();
    menu.setDefaultLightWeightPopupEnabled(false);
    JMenuItem menuItem = new JMenuItem(this.getResourcesUI("riwayat"));
    menuItem.setEnabled(true);
    menuItem.addActionListener(this);
    menu.add(menuItem);
    return menu;
  }

  private void jBToolbar1ToolbarCancelPerformed(
    com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
    doCancel();
  }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

  private void jBToolbar1ToolbarVoidPerformed(
    com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
    doVoid();
  }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

  /**
   * F1 picks an item for the current row. F2, F3, F8 and F9 open PID dialogs whose selected Pid
   * goes to addBulkPID, with true only for the F3 bulk entry. F4 opens PID editing. The +/- keys
   * scroll unit, tax or warehouse by column. Enter appends or advances a row, and the arrow keys
   * show or hide the last-price popup.
   */
  private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    if (evt.getKeyCode() == KeyEvent.VK_F1) {
      AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(SOForm.class);
      // No dialog is registered for SOForm in this case, so F1 does nothing.
      if (dlg == null) {
        return;
      }
      dlg.setVisible(true);
      String retval = dlg.getSelectedID();
      if (retval != null) {
        sotrans.getDataSetDetail(0).setString("ItemID", retval);
      }
    } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
      DlgPidEntryItem dlgPid = DlgPidEntryItem.getInstance();
      dlgPid.setBTrans(sotrans);
      dlgPid.setCustid(sotrans.getDataSetMaster().getString("custid"));
      dlgPid.setUseDefaWHID(false);
      dlgPid.setCurrencyGetter(this);
      dlgPid.setVisible(true);
      Pid pid = (Pid) DlgPidEntryItem.getInstance().getSelectedObject();
      if (pid != null) {
        try {
          sotrans.addBulkPID(pid, false);
        } catch (Exception ex) {
          UIMgr.showErrorDialog(getResourcesUI("ex.importbulkpid"), ex, logger);
        }
      }
      // Each singleton dialog is reset after use so its selection does not carry over to the next
      // key press. This happens whether or not a Pid was chosen.
      dlgPid.Reset();
    } else if (evt.getKeyCode() == KeyEvent.VK_F3) {
      DlgPIDBulkEntry dlgPIDBulkEntry = DlgPIDBulkEntry.getInstance();
      dlgPIDBulkEntry.setType(DlgPIDBulkEntry.TYPE_SALE);
      dlgPIDBulkEntry.setBTrans(sotrans);
      dlgPIDBulkEntry.setDetails(sotrans.getDataSetDetail());
      dlgPIDBulkEntry.setVisible(true);
      Pid pid = (Pid) dlgPIDBulkEntry.getSelectedObject();
      if (pid != null) {
        try {
          sotrans.addBulkPID(pid, true);
        } catch (Exception ex) {
          UIMgr.showErrorDialog(l.getMessageUI(null, "ex.importbulkpid"), ex,
            logger);
        }
      }
      DlgPIDBulkEntry.getInstance().Clean();
    } else if (evt.getKeyCode() == KeyEvent.VK_F4) {
      /* DlgPIDEdit */
      DlgPIDEdit dlgPidE = DlgPIDEdit.getInstance();
      dlgPidE.setReftype("SALE");
      dlgPidE.setBTrans(sotrans);
      dlgPidE.setVisible(true);
    } else if (evt.getKeyCode() == KeyEvent.VK_F8) {
      DlgSearchItemPID dlgSearchItemPID = DlgSearchItemPID.getInstance();
      dlgSearchItemPID.setItemid(sotrans.getDataSetDetail().getString("itemid"));
      dlgSearchItemPID.setBTrans(sotrans);
      dlgSearchItemPID.setDetails(sotrans.getDataSetDetail());
      dlgSearchItemPID.setVisible(true);
      Pid pid = (Pid) dlgSearchItemPID.getSelectedObject();
      if (pid != null) {
        try {
          sotrans.addBulkPID(pid, false);
        } catch (Exception ex) {
          UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
        }
      }
      dlgSearchItemPID.Reset();
    } else if (evt.getKeyCode() == KeyEvent.VK_F9) {
      DlgAddMultiItemPID dlgAddMultiPID = DlgAddMultiItemPID.getInstance();
      dlgAddMultiPID.setItemid(sotrans.getDataSetDetail().getString("itemid"));
      dlgAddMultiPID.setBTrans(sotrans);
      dlgAddMultiPID.setDetails(sotrans.getDataSetDetail());
      dlgAddMultiPID.setVisible(true);
      Pid pid = (Pid) dlgAddMultiPID.getSelectedObject();
      if (pid != null) {
        try {
          sotrans.addBulkPID(pid, false);
        } catch (Exception ex) {
          UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
        }
      }
      dlgAddMultiPID.Reset();
    } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
      && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
      int kol = jBdbTable1.getSelectedColumn();
      String itemid = sotrans.getDataSetDetail().getString("ItemID");
      // Unit scrolling needs a valid item. ItemList.UnitScroll gets the current unit and the
      // pressed key, '+' or '-'. A null result leaves the unit unchanged.
      if (ItemList.getInstance().isItemValid(itemid)) {
        newunit = ItemList.getInstance().UnitScroll(itemid, sotrans.
          getDataSetDetail().getString("Unit"),
          evt.getKeyChar());
        if (newunit != null) {
          sotrans.getDataSetDetail().setString("Unit", newunit);
        }
      }
      // Selects the same column again after the value change, so repeated +/- presses keep acting
      // on the unit column.
      jBdbTable1.setColumnSelectionInterval(kol, kol);
    } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
      && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Pajak")) {
      // Tax scrolling works only when the order is taxed. '+' passes true to setItemTaxID and '-'
      // passes false.
      if (sotrans.getDataSetMaster().getBoolean("istaxed")) {
        int kol = jBdbTable1.getSelectedColumn();
        ((SOD) sotrans.getDetail()).setItemTaxID(evt.getKeyChar() == '+');
        jBdbTable1.setColumnSelectionInterval(kol, kol);
      }
    } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
      && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Gd")
      && Reg.getInstance().getValueBoolean("WH_PLUSMINUS")) {
      // The last visited column is saved before the warehouse is changed and restored after, so
      // scrolling with +/- does not change which column the dataset records as last visited.
      String cols = sotrans.getDataSetDetail().getLastColumnVisited();
      int kol = jBdbTable1.getSelectedColumn();
      String newwhid = null;
      newwhid = WhList.getInstance().whScroll(sotrans.getDataSetDetail().
        getString("whid"),
        evt.
          getKeyChar());
      if (newwhid != null) {
        sotrans.getDataSetDetail().setString("whid", newwhid);
      }
      sotrans.getDataSetDetail().setLastColumnVisited(cols);
      jBdbTable1.setColumnSelectionInterval(kol, kol);
    } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      // Enter on the "BackOrder" column shows the last price, and on any other column hides it.
      // The grid then appends or moves to the next row and returns focus to column 0.
      if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("BackOrder")) {
        viewLastPrice();
      } else {
        hideLastPrice();
      }
      addNewRow();
      focusOnCol0();
    } else if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
      if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("disc%")) {
        viewLastPrice();
      } else {
        hideLastPrice();
      }

    } else if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
      if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("BackOrder")) {
        viewLastPrice();
      } else {
        hideLastPrice();
      }
    }
  }//GEN-LAST:event_jBdbTable1KeyPressed

  /**
   * When the grid or dataset cannot take inserts, or a new row is already being edited, it only
   * moves down one row and stops at the last row. Otherwise it inserts a blank row only when the
   * cursor is on the last row and moves down when it is not. A read-only storage dataset gets
   * neither.
   */
  public void addNewRow() {
    boolean bool = jBdbTable1.isEditable();
    if (!bool || jBdbTable1.getDataSet() == null || !jBdbTable1.getDataSet().
      isEnableInsert()
      || jBdbTable1.getDataSet().isEditingNewRow() || !jBdbTable1.getDataSet().
      isEditable()) {
      if (!jBdbTable1.getDataSet().atLast()) {
        jBdbTable1.getDataSet().next();
      }
    } else {
      boolean rdo = false;
      if (jBdbTable1.getDataSet() instanceof com.borland.dx.dataset.StorageDataSet) {
        rdo = ((com.borland.dx.dataset.StorageDataSet) jBdbTable1.getDataSet()).
          isReadOnly();
      }

      if (!rdo) {
        try {

          if (jBdbTable1.getDataSet().atLast()) {
            // insertRow(false) inserts the new row after the current one, which is the last row
            // here, so the new row goes at the end.
            jBdbTable1.getDataSet().insertRow(false);
          } else {
            jBdbTable1.getDataSet().next();
          }
        } catch (DataSetException ex) {
          BDBExceptionHandler.handleException(jBdbTable1.getDataSet(),
            jBdbTable1, ex);
        }
      }
    }

  }

  private void focusOnCol0() {
    // Moves the selection to column 0 of the current row and takes focus, so typing after Enter
    // starts a new item code.
    jBdbTable1.changeSelection(jBdbTable1.getSelectedRow(), 0, false, false);
    jBdbTable1.requestFocus();
  }

  private void jBToolbar1ToolbarOpenPerformed(
    com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
    doOpen();
  }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

  /**
   * Does the same as openTrans without the authorisation dialog or the focus column change. A null
   * or empty number does nothing, and errors are only logged.
   */
  public void OpenSO(String retval) {
    if (retval != null && retval.length() > 0) {
      try {
        sotrans.LoadID(retval);
        DPUtil.create().generateDPRow(sotrans.getDPTransList().getDataSet(),
          dp.getDataSet());
        state.setState(BdbState.STATE_EDIT);
        refreshLabel();
        setEnabledDeO(true);
      } catch (Exception ex) {
        logger.error("", ex);
      }
    }
  }

  private void jBToolbar1ToolbarSavePerformed(
    com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
    doSave();
  }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

  /**
   * Saves only when checkIsLocked returns true, after initLockTrans has set the object and state.
   * When the request date is null the user must confirm first; answering no leaves the order
   * unsaved without a message.
   */
  public void doSave() {
    initLockTrans();
    if (sotrans.checkIsLocked()) {
      if (sotrans.isNullReqDate()) {
        if (UIMgr.YesNo(getResourcesUI("conftitle.save"),
          getResourcesUI("conf.reqdate")) == JOptionPane.YES_OPTION) {
          save();
        }
      } else {
        save();
      }
    } else {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"), this);
    }
  }

  public RcvTrans getRcvDPTrans() {
    return rcvDPTrans;
  }

  public void setRcvDPTrans(RcvTrans rcvDPTrans) {
    this.rcvDPTrans = rcvDPTrans;
  }

  /**
   * emptyChild drops any receipt child left by an earlier attempt, so a repeated save never
   * carries two. A new child is attached only when DP rows exist and the DP save authorisation is
   * granted. If that dialog is cancelled, the order still saves without a receipt.
   */
  public void initializeDP() {
    sotrans.emptyChild();
    setRcvDPTrans(null);

    if (dp.getDataSet().getRowCount() > 0) {
      String acstype = state.getState() == BdbState.STATE_ADDRECORD
        ? "NEW"
        : "UPD";
      DlgAuth.getInstance().showAuth("Save Transaksi DP",
        "715312", acstype, sotrans.getDataSetMaster().getDate("sodate"));
      if (DlgAuth.getInstance().getSelectedID() == null) {
        return;
      }

      // The hook copies customer, branch and rates from the master into the DP row, then generates
      // the receipt from the dp rows. It reads the order number from the parent transaction when
      // the hook runs, so it gets the number as the order has it at that time.
      RcvTrans rcvTrans = new RcvTrans() {
        @Override
        public void processAfterParent() {
          setDPValuesBeforeSave();
          getRcvDPTrans().generateDP(dp.getDataSet(), getRcvDPTrans().
            getTransParent().getDataSetMaster().
            getString("sono"),
            "SO", "dpamt");
        }
      };
      setRcvDPTrans(rcvTrans);
      sotrans.addChild(rcvTrans);
    }
  }

  /**
   * DataSet setters write to the current row only, so just the DP row under the cursor gets the
   * customer, branch, exchange rate and fiscal rate.
   */
  private void setDPValuesBeforeSave() {
    DataSet ds = dp.getDataSet();
    DataSet master = sotrans.getDataSetMaster();
    ds.setString("bpid", master.getString("custid"));
    ds.setString("branchid", master.getString("branchid"));
    ds.setBigDecimal("excrate", master.getBigDecimal("excrate"));
    ds.setBigDecimal("fisrate", master.getBigDecimal("fisrate"));
  }

  /**
   * The steps are DP child, approval check, price check, then Save. An exception at any step shows
   * the save error and leaves state and panels as they were. setEnabledDeO runs after
   * refreshLabel, so it enables the delivery order controls that refreshLabel had just disabled in
   * default state.
   */
  private void save() {
    boolean saved = false;
    try {
      initializeDP();
      validateApproval();
      cekPrice();
      sotrans.Save();
      saved = true;
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
      state.setState(BdbState.STATE_DEFAULT);
      refreshLabel();
      initPanel(false);
      tabMaster.setEnabledAt(2, true);
      tabMaster.setSelectedIndex(2);
      setEnabledDeO(true);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, logger);
    }
    // The print question comes after the try block, so a print problem is never reported as a
    // failed save.
    if (saved) {
      if (UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.YES_OPTION) {
        siapkanReport();
      }
    }
  }

  /**
   * Checks each detail row's list price against the minprice/maxprice of the customer's price
   * level. Every row is checked, and each out-of-range price needs its own authorisation. The
   * first unauthorised out-of-range row throws, and the
   * exception message carries that row's item id. It returns false when every row is in range or
   * when there are no detail rows.
   */
  public boolean cekPrice() throws Exception {
    isAuthenticated = false;
    for (int i = 0; i < sotrans.getDataSetDetail().getRowCount(); i++) {
      // goToRow moves the detail cursor, so after the loop the grid points at the last row
      // checked. That is the offending row when an exception is thrown.
      sotrans.getDataSetDetail().goToRow(i);
      // The BP table is reloaded for every detail row before the customer's price level is looked
      // up with find.
      bp.Load();
      String prclvl = bp.find("bpid", sotrans.getDataSetMaster().getString(
        "custid"), "prclvlid");

      String itemid = sotrans.getDataSetDetail().getString("itemid");
      p.Load("itemid=" + BHelp.QuoteSingle(itemid) + " and prclvlid = "
        + BHelp.QuoteSingle(prclvl));
      BigDecimal minprice = p.getBigDecimal("minprice");
      BigDecimal maxprice = p.getBigDecimal("maxprice");
      // For example, with a minimum of 100 a list price of 90 asks for ALLOW_PRICEMIN. With a
      // maximum of 120, a list price of 150 asks for ALLOW_PRICEMAX.
      if (sotrans.getDataSetDetail().getBigDecimal("listprice").compareTo(
        minprice) < 0) {
        // Below-minimum prices go to the ALLOW_PRICEMIN permission dialog. If the user is granted
        // it, checking goes on with the next row.
        if (BAuthMgr.getDefault().getAuthDlg(OBJID, "ALLOW_PRICEMIN")) {
          isAuthenticated = true;
          continue;
        }
        throw new Exception(
          "Ada item diorder di bawah harga minimal (kode item:" + itemid + ")");
      } else if (maxprice.intValue() != 0) {
        if (sotrans.getDataSetDetail().getBigDecimal("listprice").compareTo(
          maxprice) > 0) {
          // Above-maximum prices need ALLOW_PRICEMAX. As with the minimum, a grant moves on to the
          // next row.
          if (BAuthMgr.getDefault().getAuthDlg(OBJID, "ALLOW_PRICEMAX")) {
            isAuthenticated = true;
            continue;
          }
          throw new Exception(
            "Ada item diorder di atas harga maksimal (kode item:" + itemid
            + ")");
        }
      }
    }
    return isAuthenticated;
  }

  private void jBToolbar1ToolbarNewPerformed(
    com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
    doNew();
  }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

  private void btnHapusDPActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHapusDPActionPerformed
    DataSet dsDP = dp.getDataSet();
    if (dsDP.getBoolean("isautogendp")) {
      dsDP.emptyAllRows();
    } else {
      if (dsDP.getRowCount() > 0) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.dpnotauto"));
      }
    }
  }//GEN-LAST:event_btnHapusDPActionPerformed

  /**
   * Clears the PID and recap datasets, which are not part of sotrans and would otherwise still
   * show the previous order.
   */
  private void emptyOtherDataSetRows() {
    pid.getDataSet().emptyAllRows();
    rekap.getDataSet().emptyAllRows();
  }

  /**
   * A lighter start than doNew. It calls New and sets the period and add state, but does not empty
   * rows, rebuild DP rows or refresh labels.
   */
  public void newPerformed() {
    jdbTextField1.requestFocus();
    sotrans.New();
    UIMgr.setPeriode(jBDatePicker2, 0);
    state.setState(BdbState.STATE_ADDRECORD);
    jdbTextField1.requestFocus();
  }

  public SOTrans getSOTrans() {
    return sotrans;
  }

  private void tambahItem() {
    sotrans.detailNew();
  }

  private void setUnvisibleCols() {
    sotrans.getDetail().ColumnHide("srepid");
    sotrans.getDetail().ColumnHide("taxid");
    sotrans.getDetail().ColumnHide("pid");
    sotrans.getDetail().ColumnHide("conv");
    sotrans.getDetail().ColumnHide("cost");
    sotrans.getDetail().ColumnHide("sodnote");
  }

  @Override
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
      // Adding or editing enables the panels. Edit, delete and refresh are turned off. Void and
      // print are also turned off while adding, and while adding the bill-to and ship-to pickers
      // are pointed at the current customer.
      if (state.getState() == BdbState.STATE_EDIT || state.getState()
        == BdbState.STATE_ADDRECORD) {
        jBToolbar1.setEnablePrint(true);
        initPanel(true);
        jBToolbar1.setEnablePrint(true);
        if (state.getState() == BdbState.STATE_ADDRECORD) {
          jBToolbar1.setEnableVoid(false);
          jBToolbar1.setEnablePrint(false);
        }
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableEdit(false);
        if (state.getState() == BdbState.STATE_ADDRECORD) {
          setBilltoShipto(sotrans.getDataSetMaster().getString("custid"));
        }
      } else {
        // In default state the panels are locked and the status label is cleared. Edit and print
        // become available only when an order number is shown.
        initPanel(false);
        jLabel1.setText("");
        if (jdbTextField1.getText().length() > 0) {
          jBToolbar1.setEnableEdit(true);
          jBToolbar1.setEnablePrint(true);
        }
      }

      // A state checker registered for code "SO" may override the toolbar buttons set above. When
      // no checker is registered, the settings above stand.
      ToolbarBTransStateChecker toolbarChecker
        = ToolbarBTransStateCheckerFactory.getInstance().getCheckerByCode("SO");
      if (null != toolbarChecker) {
        toolbarChecker.checkTransState(jBToolbar1, sotrans);
      }

      hideLastPrice();
      // The draft checkbox is editable while adding, or while editing an order that is still a
      // draft.
      chkIsDraft.setEnabled((state.getState() == BdbState.STATE_ADDRECORD
        || (state.getState() == BdbState.STATE_EDIT && sotrans.getDataSetMaster().
        getBoolean("isdraft"))));

      // Ship-to and bill-to are editable only while adding or editing, and each needs its own
      // permission, SHIPTO_EDIT or BILLTO_EDIT.
      pikShipto1.setEnabled((state.getState() == BdbState.STATE_ADDRECORD && BAuthMgr.
        getDefault().
        getAuth(OBJID, "SHIPTO_EDIT")) || (state.getState()
        == BdbState.STATE_EDIT && BAuthMgr.getDefault().
        getAuth(OBJID, "SHIPTO_EDIT")));
      pikBillto1.setEnabled((state.getState() == BdbState.STATE_ADDRECORD && BAuthMgr.
        getDefault().getAuth(OBJID, "BILLTO_EDIT")) || (state.getState()
        == BdbState.STATE_EDIT && BAuthMgr.getDefault().
        getAuth(OBJID, "BILLTO_EDIT")));
      // The null check covers state events fired during construction, because the listener is
      // registered before initExpandToolbar creates the button.
      if (btnOpenClose != null) {
        btnOpenClose.setEnabled(state.getState() == BdbState.STATE_EDIT);
      }
    } else if (propertyChangeEvent.getPropertyName().equalsIgnoreCase(
      "pickerkey")) {
      setBilltoShipto(propertyChangeEvent.getNewValue().toString());
    }
  }

  private void setBilltoShipto(String id) {
    pikBillto1.setBPID(id);
    pikShipto1.setBPID(id);
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    // Warehouse combo actions store the selected warehouse as the transaction's last warehouse.
    // Only the first combo seen is cached and read from afterwards.
    if (actionEvent.getSource() instanceof JCboWh) {
      if (whCellEditor == null) {
        whCellEditor = (JCboWh) actionEvent.getSource();
      }
      if (whCellEditor != null) {
        sotrans.setLastWHID(whCellEditor.getKeyValue());
      }
    } else {
      // The history popup opens the sales-per-item report frame for the current row's item and
      // previews it at once. Invalid item ids are ignored.
      String itemid = sotrans.getDataSetDetail().getString("itemid");
      if (ItemList.getInstance().isItemValid(itemid)) {
        MyFrame myFrame = (MyFrame) ScreenManager.getParent();
        FrmRwtPenjualanPerItem rwt = new com.galdenix.bee.ui.FrmRwtPenjualanPerItem();
        myFrame.addInternalFrame(rwt);
        rwt.setItem(itemid);
        rwt.previewClicked();
      }
    }
  }

  /**
   * Switches to add state without calling New on the transaction. The flag is set before the state
   * change, so propertyChange already sees it.
   */
  void fromStock() {
    this.isFromStock = true;
    state.setState(BdbState.STATE_ADDRECORD);
  }

  /**
   * The status label comes from the active flag combined with sostatus F, P or other. The delivery
   * order button is enabled only in edit mode when sostatus is not F. The open/close toggle shows
   * the localized close label for active orders and the localized open label otherwise.
   */
  private void refreshLabel() {
    if (sotrans.getDataSetMaster().getBoolean("active")) {
      if (sotrans.getDataSetMaster().getString("sostatus").equalsIgnoreCase("F")) {
        jLabel1.setText(l.getMessageUI(null, "status.active.F"));
      } else if (sotrans.getDataSetMaster().getString("sostatus").equalsIgnoreCase(
        "P")) {
        jLabel1.setText(l.getMessageUI(null, "status.active.P"));
      } else {
        jLabel1.setText(l.getMessageUI(null, "status.active.N"));
      }
      if (state.getState() == BdbState.STATE_EDIT
        && !sotrans.getDataSetMaster().getString("sostatus").
          equalsIgnoreCase("F")) {
        btnRefresh1.setEnabled(true);
      } else {
        btnRefresh1.setEnabled(false);
      }
      btnOpenClose.setText(getResourcesUI("btn.tutuporder"));
      btnOpenClose.setIcon(btnTutupSO1.getIcon());
    } else if (!sotrans.getDataSetMaster().getBoolean("active")) {
      if (sotrans.getDataSetMaster().getString("sostatus").equalsIgnoreCase("F")) {
        jLabel1.setText(l.getMessageUI(null, "status.notactive.F"));
      } else if (sotrans.getDataSetMaster().getString("sostatus").equalsIgnoreCase(
        "P")) {
        jLabel1.setText(l.getMessageUI(null, "status.notactive.P"));
      } else {
        jLabel1.setText(l.getMessageUI(null, "status.notactive.N"));
      }
      if (state.getState() == BdbState.STATE_EDIT
        && !sotrans.getDataSetMaster().getString("sostatus").
          equalsIgnoreCase("F")) {
        btnRefresh1.setEnabled(true);
      } else {
        btnRefresh1.setEnabled(false);
      }
      btnOpenClose.setText(getResourcesUI("btn.bukaorder"));
      btnOpenClose.setIcon(btnBukaSO1.getIcon());
    }
  }

  /**
   * Shows nothing when SHOW_HISTORY is off or the current item is invalid. Otherwise the panel is
   * filtered by customer, the row's warehouse and the item before the window appears.
   */
  private void viewLastPrice() {
    if (SHOW_HISTORY == false) {
      return;
    }
    String itemid = sotrans.getDataSetDetail().getString("itemid");
    if (ItemList.getInstance().isItemValid(itemid)) {
      panel.setCustID(sotrans.getDataSetMaster().getString("custid"));
      panel.setWHID(sotrans.getDataSetDetail().getString("whid"));
      panel.setItemID(itemid);
      panel.refresh();
      window.setVisible(true);
    }
  }

  private void hideLastPrice() {
    window.setVisible(false);
  }

  /**
   * Gives the order date to the authorisation manager, so later date-aware permission checks use
   * this order's date.
   */
  public void checkDateAccess() {
    BAuthMgr.getDefault().setTransDate(
      sotrans.getDataSetMaster().getDate("sodate"));
  }

  private void printJasperInvoice() {
    try {
      // This sets a JVM-wide system property, so the Xerces parser factory also applies to any
      // other XML parsing in the application after the first Jasper print.
      System.setProperty("javax.xml.parsers.SAXParserFactory",
        "org.apache.xerces.jaxp.SAXParserFactoryImpl");

      StringBuilder sql = new StringBuilder();

      int emptyrow;

      // With row prompting on, the user's entry sets the number of blank rows, and Cancel falls
      // back to RPRINT_DEFAULT. Text that is not an integer throws NumberFormatException, which
      // the catch shows as a report error.
      if (config_rowprint) {
        String rowPrint = JOptionPane.showInputDialog("Input baris kosong ",
          default_rowprint);
        if (rowPrint != null) {
          emptyrow = Integer.parseInt(rowPrint);
        } else {
          emptyrow = default_rowprint;
        }
      } else {
        emptyrow = default_rowprint;
      }

      // The template is loaded and compiled again on every print, so changes to the jrxml file
      // show up without restarting.
      jasperDesign = JRXmlLoader.
        load(FileInfo.getInstance().createReportPath("Penjualan",
          "OrderPenjualan",
          "InvoiceOrderPenjualan.jrxml"));

      JRDesignQuery sqlqueryku = new JRDesignQuery();
      // The order number is quoted with BHelp.QuoteSingle, and the lines are sorted by detail line
      // number.
      sql.append("SELECT itemid, itemdesc, qty, unit, listprice, "
        + "sod.discexp, sod.taxid, sod.subtotal AS subtotald, "
        + "fqtyztoqty1(itemid,qty,unit) AS qty1,"
        + " sonote, s.sono, sodate, bpname, "
        + "branchname, total, s.subtotal, freight, others, "
        + "s.discamt, s.taxamt, crcname, crcsymbol,"
        + " crtby, billto FROM so s "
        + "JOIN bp ON bp.bpid=s.custid "
        + "LEFT JOIN branch ON branch.branchid=s.branchid "
        + "JOIN crc ON crc.crcid=s.crcid "
        + "JOIN sod ON sod.sono=s.sono "
        + "WHERE s.sono=").
        append(BHelp.QuoteSingle(sotrans.getDataSetMaster().getString("sono"))).
        append(" order by sodno");

      sqlqueryku.setText(sql.toString());
      jasperDesign.setQuery(sqlqueryku);

      JasperReport jasperReport = JasperCompileManager.
        compileReport(jasperDesign);
      BDM.getDefault().getDatabase().getJdbcConnection();

      HashMap parameterMap = new HashMap();

      parameterMap.put("image", imageMgr.getInstance().getFile().toString());
      parameterMap.put("FORMAT", getDecimalFormat());
      // The fill data comes from the master and detail datasets through MapSourceFactory, given 1
      // and the blank row count chosen above.
      JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(
        MapSourceFactory.createDataSource(sotrans.getDataSetMaster(),
          sotrans.getDataSetDetail(), 1, emptyrow));
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
        dataSource);

      BJasperViewer.viewReport(jasperPrint, false);
    } catch (Exception ex) {
      UIMgr.showReportErrorDialog(0, ex, logger);
    }
  }

  /**
   * Builds a DecimalFormat pattern with ROUND decimal places and negatives in parentheses. With
   * ROUND 2 it returns "#,##0.00;(#,##0.00)", and with ROUND 0 "#,##0;(#,##0)". A non-numeric
   * ROUND value throws NumberFormatException.
   */
  private String getDecimalFormat() {
    int digit = Integer.valueOf(Reg.getInstance().getValueString("ROUND"));
    StringBuilder format = new StringBuilder("#,##0");
    for (int i = 0; i < digit; i++) {
      if (i == 0) {
        format.append(".0");
      } else {
        format.append("0");
      }
    }
    return format.toString() + ";(" + format.toString() + ")";
  }

  /**
   * Variables declaration - do not modify//GEN-BEGIN:variables
   */
  private com.galdenix.bee.ui.myswing.BtnBukaSO btnBukaSO1;
  private javax.swing.JButton btnDP;
  private javax.swing.JButton btnHapusDP;
  private com.galdenix.bee.ui.myswing.BtnRefresh btnRefresh1;
  private com.galdenix.bee.ui.myswing.BtnTutupSO btnTutupSO1;
  private javax.swing.JComboBox cboGenType;
  private com.borland.dbswing.JdbCheckBox chkIsDraft;
  private com.borland.dbswing.JdbCheckBox chkIsTaxed;
  private com.borland.dbswing.JdbCheckBox chkTaxInc;
  private com.galdenix.bee.ui.myswing.JBCheckApprove jBCheckApprove1;
  private com.galdenix.lib.dbswing.JBDatePicker jBDatePicker2;
  private com.galdenix.lib.dbswing.JBStatusbar jBStatusbar1;
  private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
  private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
  private com.galdenix.lib.dbswing.JBdbTable jBdbTable3;
  private javax.swing.JButton jButton3;
  private com.galdenix.bee.ui.myswing.JCurrency jCurrency1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel11;
  private javax.swing.JLabel jLabel22;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JLabel jLabel8;
  private javax.swing.JLabel jLabel9;
  private com.galdenix.bee.ui.myswing.JNoteBranch jNoteBranch1;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel10;
  private javax.swing.JPanel jPanel11;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JPanel jPanel5;
  private javax.swing.JPanel jPanel6;
  private javax.swing.JPanel jPanel7;
  private javax.swing.JPanel jPanel8;
  private javax.swing.JPanel jPanel9;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JScrollPane jScrollPane2;
  private javax.swing.JScrollPane jScrollPane4;
  private javax.swing.JScrollPane jScrollPane8;
  private com.galdenix.bee.ui.myswing.JTotal jTotal1;
  private com.borland.dbswing.JdbLabel jdbLabel15;
  private com.borland.dbswing.JdbLabel jdbLabel16;
  private com.borland.dbswing.JdbTextArea jdbTextArea4;
  private com.borland.dbswing.JdbTextField jdbTextField1;
  private javax.swing.JPanel panAddress;
  private javax.swing.JPanel panGenerate;
  private javax.swing.JPanel panMaster;
  private javax.swing.JPanel panPID;
  private com.galdenix.bee.ui.myswing.PikBillto pikBillto1;
  private com.galdenix.bee.ui.myswing.PikCust pikCust1;
  private com.galdenix.bee.ui.myswing.PikShipto pikShipto1;
  private com.galdenix.bee.ui.myswing.PikSrep pikSrep1;
  private javax.swing.JPanel tabDP;
  private javax.swing.JTabbedPane tabDetail;
  private javax.swing.JTabbedPane tabMaster;
  private com.galdenix.lib.dbswing.JBdbTable tableDP;
  // End of variables declaration//GEN-END:variables

  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel8.setText(getResourcesUI("jLabel8.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel11.setText(getResourcesUI("jLabel11.text"));
    jLabel9.setText(getResourcesUI("jLabel9.text"));
    jLabel22.setText(getResourcesUI("jLabel22.text"));
    jdbLabel16.setText(getResourcesUI("jdbLabel16.text"));
    jdbLabel15.setText(getResourcesUI("jdbLabel15.text"));
    jLabel6.setText(getResourcesUI("jLabel6.text"));
    chkIsTaxed.setText(getResourcesUI("chkIsTaxed.text"));
    chkTaxInc.setText(getResourcesUI("chkTaxInc.text"));
    btnRefresh1.setText(getResourcesUI("btnRefresh1.text"));
    jButton3.setText(getResourcesUI("jButton3.text"));
    chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
    chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));
    tabMaster.setTitleAt(0, getResourcesUI("panMaster.TabTitle"));
    tabMaster.setTitleAt(1, getResourcesUI("jPanel1.TabTitle"));
    tabMaster.setTitleAt(2, getResourcesUI("panGenerate.TabTitle"));
    tabDetail.setTitleAt(0, getResourcesUI("jScrollPane1.TabTitle"));
    tabDetail.setTitleAt(1, getResourcesUI("panPID.TabTitle"));
    tabDetail.setTitleAt(2, getResourcesUI("tabDP.TabTitle"));
  }

  /**
   * Keys are looked up by the runtime class, so a subclass of this frame resolves them under its
   * own class name.
   */
  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  /**
   * Empties every dataset and starts a new order. It loads the DP list for the new number,
   * rebuilds the DP rows, enters add state and locks the close button and delivery order controls.
   * Any failure shows one error dialog.
   */
  @Override
  public void doNew() {
    try {
      sotrans.emptyAllRows();
      jdbTextField1.requestFocus();
      emptyOtherDataSetRows();
      sotrans.New();
      sotrans.getDPTransList().loadID(sotrans.getDataSetMaster().getString(
        "sono"), "SO");
      DPUtil.create().generateDPRow(sotrans.getDPTransList().getDataSet(), dp.
        getDataSet());
      state.setState(BdbState.STATE_ADDRECORD);
      jdbTextField1.requestFocus();
      refreshLabel();
      btnTutupSO1.setEnabled(false);
      setEnabledDeO(false);
    } catch (Exception ex) {
      UIMgr.showErrorDialog("Gagal Buat Order Penjualan", ex, this, logger);
    }
  }

  /**
   * DlgSO is filtered by alwaysTaxed. A cancelled dialog gives a null id, which OpenSO ignores.
   */
  @Override
  public void doOpen() {
    DataSet ds = sotrans.getDataSetDetail();
    DlgSO dlg = DlgSO.getInstance();
    dlg.setTotalVisible(true);
    dlg.setXT(alwaysTaxed);
    dlg.setVisible(true);
    String retval = dlg.getSelectedID();
    this.OpenSO(retval);
  }

  /**
   * Reloads the order from storage using the number in the text field, so editing starts from
   * saved data rather than the screen contents. Unlike OpenSO, it leaves the delivery order
   * controls as they are.
   */
  @Override
  public void doEdit() {
    try {
      sotrans.LoadID(jdbTextField1.getText());
      DPUtil.create().generateDPRow(sotrans.getDPTransList().getDataSet(),
        dp.getDataSet());
      state.setState(BdbState.STATE_EDIT);
      refreshLabel();
    } catch (Exception ex) {
      logger.error("", ex);
    }
  }

  /**
   * Giving the toolbar the state before setState lets the toolbar react to the move back to
   * default. Rows stay loaded because only Cancel is called.
   */
  @Override
  public void doCancel() {
    sotrans.Cancel();
    jBToolbar1.setState(state);
    state.setState(BdbState.STATE_DEFAULT);
    setEnabledDeO(false);
  }

  @Override
  public void doDelete() {
    // tidak digunakan
  }

  /**
   * Voids only when checkIsLocked returns true. After a successful void the rows are emptied and
   * the form goes back to default. Errors from Void are shown in a dialog.
   */
  @Override
  public void doVoid() {
    initLockTrans();
    String acstype = "VOI";
    if (sotrans.checkIsLocked()) {
      try {
        sotrans.Void();
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
        sotrans.emptyAllRows();
        state.setState(BdbState.STATE_DEFAULT);
        setEnabledDeO(false);
      } catch (Exception e) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, this, logger);
      }
    } else {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"), this);
    }
  }

  @Override
  public void doPrint() {
    siapkanReport();
  }

  @Override
  public void doRefresh() {
    // tidak digunakan
  }

  /**
   * Only a successful posting rebuilds the DP rows from the transaction's DP list. A failed
   * posting leaves the tab as it was.
   */
  @Override
  public void onEvent(PostDPEvent t) {
    if (t.isSuccess()) {
      try {
        DPUtil.create().
          generateDPRow(sotrans.getDPTransList().getDataSet(), dp.getDataSet());
      } catch (Exception ex) {
        logger.error("", ex);
      }
    }
    System.out.println("so");
  }

  /**
   * Lets outside code drive the form's mode. The change goes through the shared state, so
   * propertyChange applies the usual enabling.
   */
  @Override
  public void setTransState(int state) {
    this.state.setState(state);
  }

  /**
   * Behaves like OpenSO but shows the busy cursor. The finally block restores the cursor even when
   * loading fails, and null or empty numbers are skipped.
   */
  @Override
  public void doEdit(String retval) {
    try {
      ScreenManager.setCursorThinking(this);
      if (retval != null && retval.length() > 0) {
        try {
          sotrans.LoadID(retval);
          DPUtil.create().generateDPRow(sotrans.getDPTransList().getDataSet(),
            dp.getDataSet());
          state.setState(BdbState.STATE_EDIT);
          refreshLabel();
          setEnabledDeO(true);
        } catch (Exception ex) {
          logger.error("", ex);
        }
      }
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  @Override
  public JInternalFrame getFormComponent() {
    return this;
  }

  @Override
  public String getCrcId() {
    // Reads the currency from whichever master column the currency component is bound to, not from
    // a fixed column name.
    return sotrans.getDataSetMaster().getString(jCurrency1.getCrcColumnName());
  }

  @Override
  public BTrans getTrans() {
    return sotrans;
  }

}
