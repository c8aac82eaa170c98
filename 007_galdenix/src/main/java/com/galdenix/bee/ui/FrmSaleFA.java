/*
 * Internal frame for creating, opening, editing, saving, cancelling and voiding one SaleFATrans
 * sale. The sale has a master record, detail rows picked by faid, a read-only list of receipts and
 * a list of down payments. Every bound control is attached once to the datasets that saleFA owns,
 * so New and LoadID change what all of them show together. A BdbState value drives the form: 0 is
 * the idle state after construction, save, cancel or void, 1 is a new record and 2 a loaded one.
 * Each state change reaches propertyChange, which enables panels and controls to match. Toolbar
 * buttons reach the do* methods through the mediator and listener wiring, and receipt or
 * down-payment rows open a separate RcvForm frame on the main desktop.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPAccList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Sale;
import com.galdenix.bee.bl.SaleFATrans;
import com.galdenix.bee.ui.abstraction.RcvForm;
import com.galdenix.bee.ui.abstraction.SalesFAForm;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.factory.form.RcvFormFactory;
import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.bee.ui.myswing.CrcChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.JCurrency;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.JTerm;
import com.galdenix.bee.ui.myswing.JTotal;
import com.galdenix.bee.ui.myswing.PikAcc;
import com.galdenix.bee.ui.myswing.PikAccFALoss;
import com.galdenix.bee.ui.myswing.PikBillto;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikRefr;
import com.galdenix.bee.ui.myswing.PikShipto;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.bee.ui.myswing.SPikFA;
import com.galdenix.bee.ui.myswing.TermManager;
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
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements SalesFAForm, so a factory-built dialog can be requested for this form type and other
 * code can load a record or set the state. It also implements TermManager, so jTerm1 can ask it
 * for due days, and it listens to its own BdbState.
 */
public class FrmSaleFA extends javax.swing.JInternalFrame
  implements SalesFAForm, PropertyChangeListener, JBToolbarMediator,
  ResourceGetter, TermManager {

  private static Logger logger = LoggerFactory.getLogger(FrmSaleFA.class);
  /**
   * Edit state shared with jBToolbar1, which receives the same instance in initSaleFA. Only the
   * values 0, 1 and 2 are set in this class, and every change fires the state property that
   * propertyChange handles.
   */
  private BdbState state = new BdbState();
  /**
   * Object id passed to the toolbar for its permission handling, to the SHIPTO_EDIT and
   * BILLTO_EDIT checks in propertyChange, and to the authorization prompt shown on exit.
   */
  private final static String OBJID = "815305";

  /**
   * Owns the master, detail, SPaid and down-payment datasets. Controls are bound to these during
   * construction and never rebound, so replacing this field after construction would leave every
   * control showing the old object.
   */
  private SaleFATrans saleFA = new SaleFATrans();
  /**
   * Locale lookup used for titles, labels, confirmations and error messages throughout the form.
   */
  private LocaleInstance l = LocaleInstance.getInstance();

  /**
   * Registry DUEDAYS is read once, when the frame is built. getDueDays falls back to it, so a
   * registry change does not reach a frame that is already open.
   */
  private short defDueDays = Reg.getInstance().getValueShort("DUEDAYS");
  private BTextIDField bTextIDField1;
  private JButton btnDP;
  private JdbCheckBox chkIsDraft;
  private JBDatePicker jBDatePicker1;
  private JBStatusbar jBStatusbar1;
  private JBToolbar jBToolbar1;
  private JBdbTable jBdbTable2;
  private JBdbTable jBdbTable3;
  private JCurrency jCurrency1;
  private JFormLabel jFormLabel1;
  private JLabel jLabel1;
  private JLabel jLabel10;
  private JLabel jLabel2;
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
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private JScrollPane jScrollPane3;
  private JTabbedPane jTabbedPane1;
  private JTabbedPane jTabbedPane2;
  private JTerm jTerm1;
  private JTotal jTotal1;
  private JdbCheckBox jdbCheckBox1;
  private JdbLabel jdbLabel11;
  private JdbLabel jdbLabel12;
  private JdbLabel jdbLabel13;
  private JdbTextField jdbTextField1;
  private PikAcc pikAcc3;
  private PikAcc pikAcc4;
  private PikAccFALoss pikAccFALoss1;
  private PikBillto pikBillto1;
  private PikCust pikCust1;
  private PikRefr pikRefr1;
  private PikShipto pikShipto1;
  private PikSrep pikSrep1;
  private JPanel pnlAkuntansi;
  private JPanel pnlAlamat;
  private JFormBackgroundPanel pnlBody;
  private JPanel pnlMaster;
  private JPanel pnlRcv;
  private JPanel tabDP;
  private JBdbTable tblSaleD;

  /**
   * All setup lives in initSaleFA, which leaves the form in state 0 with no record loaded.
   */
  public FrmSaleFA() {
    initSaleFA();
  }

  /**
   * chkIsDraft is never added to any panel layout in this class. Handing it to the toolbar's
   * expand area is the only place it is given to a container.
   */
  private void initExpandComponent() {
    jBToolbar1.addExpandComponent(chkIsDraft);
  }

  /**
   * The order is required: initComponents creates the controls that initLang, initTable and
   * initMnemonic then modify. The toolbar gets its objid, auth manager, state and mediator before
   * the first state change. The state listener is registered before setState(0), so that change
   * already runs through propertyChange.
   */
  private void initSaleFA() {
    initComponents();
    initLang();
    initTable();
    initMnemonic();
    jBToolbar1.setObjid(OBJID);
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    jBToolbar1.setState(state);
    jBToolbar1.setMediator(this);
    state.addPropertyChangeListener("state", this);
    initExpandComponent();
    state.setState(0);
    // jTerm1 asks this frame for due days through TermManager and is bound to the master dataset
    // for its term values.
    jTerm1.setTermManager(this);
    jTerm1.setdataset(saleFA.getDataSetMaster());
    // The currency handler receives the first detail table as both the list it counts and the list
    // it resets. It is then attached to the master table, which is cast to Sale; a master of any
    // other type would throw ClassCastException here and stop construction.
    CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
    crcHandler.setParent(this);
    crcHandler.setListTobeCounted(saleFA.getBTableDetail(0));
    crcHandler.setListTobeReseted(saleFA.getBTableDetail(0));
    ((Sale)saleFA.getBTableMaster()).setCrcHandler(crcHandler);
  }

  /**
   * Enables or disables every control inside pnlBody in one pass, then adjusts the exceptions. The
   * down-payment tab (index 1) is usable only in state 2, because generateDownPayment passes the
   * master saleno to the new receipt. The number field is editable only in state 1 and only while
   * registry AUTONO_LOCK is false. For example, state 1 with AUTONO_LOCK true, or any state 2,
   * leaves it read-only.
   */
  private void initPanel(boolean enabled) {
    BUtil.setEnabledPanel(pnlBody, enabled);
    jTabbedPane2.setEnabledAt(1, state.getState() == 2);
    if (state.getState() == 1) {
      bTextIDField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
    }
    else {
      bTextIDField1.setEditable(false);
    }
  }

  /**
   * Column settings are made on the datasets rather than on the grids, so they apply to every
   * table bound to those datasets.
   */
  private void initTable() {
    tblSaleD.setAppendFocusColumn(1);
    //SaleD
    DataSet ds = saleFA.getDataSetDetail();
    // The shared UIMgr setup runs first. The widths, visibility and editability set after it
    // override that setup for this form, so they must stay below this call.
    UIMgr.setDataSetDetailTrans(ds);
    ds.getColumn("saleno").setVisible(0);
    ds.getColumn("saledfano").setWidth(4);
    ds.getColumn("faid").setWidth(7);
    // fabv and accumcost are shown in the grid but cannot be typed into.
    ds.getColumn("fabv").setEditable(false);
    ds.getColumn("fabv").setWidth(10);
    ds.getColumn("accumcost").setEditable(false);
    ds.getColumn("accumcost").setWidth(12);
    // faid cells are edited through an SPikFA picker with showNonSold turned on, and the picker is
    // told tblSaleD is the last focus owner. The F1 handler on the grid applies the same non-sold
    // setting.
    SPikFA pikFA = new SPikFA();
    pikFA.setShowNonSold(true);
    pikFA.setLastFocusOwner(tblSaleD);
    ds.getColumn("faid").setItemEditor(new BCellEditor(pikFA));
    ds.getColumn("itemdesc").setWidth(16);
    ds.getColumn("itemdesc").setEditable(false);

    // These detail columns exist in the dataset but are hidden on this form. qty stays visible but
    // read-only.
    ds.getColumn("pid").setVisible(0);
    ds.getColumn("expdate").setVisible(0);
    ds.getColumn("qty").setEditable(false);
    ds.getColumn("unit").setVisible(0);
    ds.getColumn("conv").setVisible(0);
    ds.getColumn("qtyx").setVisible(0);
    ds.getColumn("disc2amt").setVisible(0);
    ds.getColumn("taxamt").setVisible(0);
    ds.getColumn("baseprice").setVisible(0);

    ds.getColumn("saledfanote").setWidth(12);

    //SPaid
    DataSet dsSPaid = saleFA.getDataSetSPaid();
    // Every SPaid column is hidden and locked first, and rcvno is then shown again. The receipts
    // tab therefore lists receipt numbers only, and nothing in it can be edited.
    for (int i = 0; i < dsSPaid.getColumnCount(); i++) {
      dsSPaid.getColumn(i).setVisible(0);
      dsSPaid.getColumn(i).setEditable(false);
    }
    dsSPaid.getColumn("rcvno").setVisible(1);
  }

  /**
   * Starts a blank transaction the way doNew does, but without the busy cursor or an error dialog,
   * so an exception from New reaches the caller. It focuses the Ref# field rather than the number
   * field.
   */
  public void newTrans() {
    saleFA.New();
    state.setState(1);
    jdbTextField1.requestFocus();
  }

  /**
   * Loads the given sale number and switches to state 2. Null or empty input skips both steps and
   * only moves focus to the detail tabs. Load errors are written to the log only; no dialog is
   * shown.
   */
  public void OpenSaleFA(String retval) {
    if (retval != null && retval.length() > 0) {
      try {
        saleFA.LoadID(retval);
        state.setState(2);
      }
      catch (Exception ex) {
        logger.error("", ex);
      }
    }
    jTabbedPane2.requestFocus();
  }

  /**
   * Alt+D toggles draft. Alt+M, A, Y and K select the four header tabs in the order initComponents
   * adds them: Master, Alamat, Pembayaran, Akuntansi.
   */
  private void initMnemonic() {
    chkIsDraft.setMnemonic(KeyEvent.VK_D);
    jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_M);
    jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_A);
    jTabbedPane1.setMnemonicAt(2, KeyEvent.VK_Y);
    jTabbedPane1.setMnemonicAt(3, KeyEvent.VK_K);
  }

  /**
   * Opens the receipt on the current SPaid row in a new RcvForm on the main desktop, built from
   * that rcvno and put in state 2. With an empty receipts list it does nothing.
   */
  private void openRcv() {
    if (saleFA.getDataSetSPaid().getRowCount() > 0) {
      RcvForm form = RcvFormFactory.getDefault().createRcvForm();
      ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
      form.getTrans().MasterNewFromSale(saleFA.getDataSetSPaid().getString("rcvno"));
      form.setTransState(2);
    }
  }

  /**
   * Only a list holding exactly one down payment blocks a new one; that case shows msg.onedp
   * instead. Otherwise a new receipt form is opened, and a down payment is started with the
   * master's custid, crcid, excrate, fisrate, the source type SALE and the master saleno.
   */
  private void generateDownPayment() {
    if (saleFA.getDPList().getDataSet().getRowCount() == 1) {
      UIMgr.showMessageDialog(getResourcesUI("msg.onedp"), this);
    }
    else {
      RcvForm frmRcv =  RcvFormFactory.getDefault().createRcvForm();
      ScreenManager.getMainFrame().addInternalFrame(frmRcv.getFormComponent());
      frmRcv.doNewDP(saleFA.getDataSetMaster().getString("custid"),
                     saleFA.getDataSetMaster().getString("crcid"),
                     saleFA.getDataSetMaster().getBigDecimal("excrate"),
                     saleFA.getDataSetMaster().getBigDecimal("fisrate"),
                     "SALE", saleFA.getDataSetMaster().getString("saleno"));
    }
  }

  /**
   * Opens the down payment on the current row of the DP list for editing, found by its paidno, in
   * a new receipt form on the main desktop.
   */
  private void editDP() {
    RcvForm frmRcv =  RcvFormFactory.getDefault().createRcvForm();
    ScreenManager.getMainFrame().addInternalFrame(frmRcv.getFormComponent());
    frmRcv.doEdit(saleFA.getDPList().getDataSet().getString("paidno"));
  }

  /**
   * Creates, binds and lays out every control. Each setDataSet and setColumnName pair ties a field
   * to one column of saleFA's datasets. Most texts set here are replaced by initLang with
   * localized resources right after this method returns.
   */
  private void initComponents() {
    chkIsDraft = new JdbCheckBox();
    jBToolbar1 = new JBToolbar();
    jBStatusbar1 = new JBStatusbar();
    pnlBody = new JFormBackgroundPanel();
    jTabbedPane1 = new JTabbedPane();
    pnlMaster = new JPanel();
    jPanel2 = new JPanel();
    jLabel1 = new JLabel();
    bTextIDField1 = new BTextIDField();
    jLabel2 = new JLabel();
    jBDatePicker1 = new JBDatePicker();
    jLabel3 = new JLabel();
    jTerm1 = new JTerm();
    jPanel3 = new JPanel();
    jLabel4 = new JLabel();
    pikCust1 = new PikCust();
    jLabel5 = new JLabel();
    jCurrency1 = new JCurrency();
    jdbCheckBox1 = new JdbCheckBox();
    jPanel4 = new JPanel();
    jLabel6 = new JLabel();
    pikSrep1 = new PikSrep();
    jLabel7 = new JLabel();
    pikRefr1 = new PikRefr();
    jLabel8 = new JLabel();
    jdbTextField1 = new JdbTextField();
    pnlAlamat = new JPanel();
    jLabel9 = new JLabel();
    pikShipto1 = new PikShipto();
    jLabel10 = new JLabel();
    pikBillto1 = new PikBillto();
    pnlRcv = new JPanel();
    jScrollPane2 = new JScrollPane();
    jBdbTable2 = new JBdbTable();
    pnlAkuntansi = new JPanel();
    jdbLabel11 = new JdbLabel();
    pikAcc3 = new PikAcc();
    pikAcc4 = new PikAcc();
    jdbLabel12 = new JdbLabel();
    jdbLabel13 = new JdbLabel();
    pikAccFALoss1 = new PikAccFALoss();
    jPanel1 = new JPanel();
    jNoteBranch1 = new JNoteBranch();
    jTotal1 = new JTotal();
    jTabbedPane2 = new JTabbedPane();
    jScrollPane1 = new JScrollPane();
    tblSaleD = new JBdbTable();
    tabDP = new JPanel();
    jScrollPane3 = new JScrollPane();
    jBdbTable3 = new JBdbTable();
    jPanel11 = new JPanel();
    btnDP = new JButton();
    jFormLabel1 = new JFormLabel();

    chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkIsDraft.setText("Draft");
    // Bound to the master isdraft column. Whether it can be clicked is decided in propertyChange,
    // not in initPanel.
    chkIsDraft.setColumnName("isdraft");
    chkIsDraft.setDataSet(saleFA.getDataSetMaster());
    chkIsDraft.setMargin(new Insets(0, 0, 0, 0));

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Penjualan Harta Tetap | Penjualan");
    // Only the closing event does any work. ExitForm runs there and may change the default close
    // operation. JInternalFrame applies that operation after it has notified the closing
    // listeners, so the choice made in ExitForm decides whether the frame actually closes.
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

    // Delete, print and refresh stay disabled. Their listener methods below, and doDelete, doPrint
    // and doRefresh, have empty bodies.
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnablePrint(false);
    jBToolbar1.setEnableRefresh(false);
    jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
      public void toolbarNewPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }

      public void toolbarOpenPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarOpenPerformed(evt);
      }

      public void toolbarEditPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarEditPerformed(evt);
      }

      public void toolbarSavePerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarSavePerformed(evt);
      }

      public void toolbarCancelPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarCancelPerformed(evt);
      }

      public void toolbarDeletePerformed(JBToolbarEvent evt) {
      }

      public void toolbarVoidPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarVoidPerformed(evt);
      }

      public void toolbarPrintPerformed(JBToolbarEvent evt) {
      }

      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
      }
    });

    jTabbedPane1.setFont(BUIResources.getDefaultFontBold());

    jLabel1.setText("No. Transaksi:");

    // The transaction number field. initPanel sets whether it is editable, and doEdit reads its
    // text to reload the record.
    bTextIDField1.setColumnName("saleno");
    bTextIDField1.setDataSet(saleFA.getDataSetMaster());

    jLabel2.setText("Tanggal:");

    jBDatePicker1.setColumnName("saledate");
    jBDatePicker1.setDataSet(saleFA.getDataSetMaster());

    jLabel3.setText("Term:");

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap(-1, Short.MAX_VALUE)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel3)
          .addComponent(jLabel2)
          .addComponent(jLabel1))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(bTextIDField1, GroupLayout.PREFERRED_SIZE, 114, GroupLayout.PREFERRED_SIZE)
          .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
          .addComponent(jTerm1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
      );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(bTextIDField1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel1))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel2)
          .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel3)
          .addComponent(jTerm1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(13, Short.MAX_VALUE))
      );

    jLabel4.setText("Customer:");

    pikCust1.setColumnName("custid");
    pikCust1.setDataSet(saleFA.getDataSetMaster());

    jLabel5.setText("Mata Uang:");

    jCurrency1.setDataSet(saleFA.getDataSetMaster());

    jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jdbCheckBox1.setMnemonic('j');
    jdbCheckBox1.setText("Pajak");
    // Tax flag bound to the master istaxed column, with Alt+J as its mnemonic.
    jdbCheckBox1.setColumnName("istaxed");
    jdbCheckBox1.setDataSet(saleFA.getDataSetMaster());
    jdbCheckBox1.setMargin(new Insets(0, 0, 0, 0));
    jdbCheckBox1.setOpaque(false);

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel5)
          .addComponent(jLabel4))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
          .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(jCurrency1, -1, -1, Short.MAX_VALUE)
            .addComponent(pikCust1, -1, -1, Short.MAX_VALUE))))
      );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel4)
          .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel5)
          .addComponent(jCurrency1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(17, Short.MAX_VALUE))
      );

    jLabel6.setText("Sales Rep.:");

    pikSrep1.setColumnName("srepid");
    pikSrep1.setDataSet(saleFA.getDataSetMaster());

    jLabel7.setText("Referer:");

    pikRefr1.setColumnName("refrid");
    pikRefr1.setDataSet(saleFA.getDataSetMaster());

    jLabel8.setText("Ref#:");

    jdbTextField1.setColumnName("docno");
    jdbTextField1.setDataSet(saleFA.getDataSetMaster());

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel4Layout.createSequentialGroup()
        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel8)
          .addComponent(jLabel7)
          .addComponent(jLabel6))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
          .addComponent(pikRefr1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
          .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE)))
      );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel6))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel7)
          .addComponent(pikRefr1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel8)
          .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(13, Short.MAX_VALUE))
      );

    GroupLayout pnlMasterLayout = new GroupLayout(pnlMaster);
    pnlMaster.setLayout(pnlMasterLayout);
    pnlMasterLayout.setHorizontalGroup(
      pnlMasterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlMasterLayout.createSequentialGroup()
        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(89, Short.MAX_VALUE))
      );
    pnlMasterLayout.setVerticalGroup(
      pnlMasterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, pnlMasterLayout.createSequentialGroup()
        .addGroup(pnlMasterLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jPanel4, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE)
          .addComponent(jPanel3, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE)
          .addComponent(jPanel2, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE))
        .addContainerGap())
      );

    jTabbedPane1.addTab("Master", pnlMaster);

    jLabel9.setText("Alamat Pengiriman:");

    pikShipto1.setColumnName("shipto");
    pikShipto1.setDataSet(saleFA.getDataSetMaster());

    jLabel10.setText("Alamat Penagihan:");

    pikBillto1.setColumnName("billto");
    pikBillto1.setDataSet(saleFA.getDataSetMaster());

    GroupLayout pnlAlamatLayout = new GroupLayout(pnlAlamat);
    pnlAlamat.setLayout(pnlAlamatLayout);
    pnlAlamatLayout.setHorizontalGroup(
      pnlAlamatLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlAlamatLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(pnlAlamatLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel9)
          .addComponent(pikShipto1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        .addGap(21, 21, 21)
        .addGroup(pnlAlamatLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pikBillto1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel10))
        .addContainerGap(438, Short.MAX_VALUE))
      );
    pnlAlamatLayout.setVerticalGroup(
      pnlAlamatLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, pnlAlamatLayout.createSequentialGroup()
        .addGroup(pnlAlamatLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(jLabel9)
          .addComponent(jLabel10))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
        .addGroup(pnlAlamatLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pikShipto1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
          .addComponent(pikBillto1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
      );

    jTabbedPane1.addTab("Alamat", pnlAlamat);

    // The receipts table cannot be edited. A left double-click or Enter opens the selected receipt
    // through openRcv.
    jBdbTable2.setDataSet(saleFA.getDataSetSPaid());
    jBdbTable2.setEditable(false);
    jBdbTable2.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jBdbTable2MouseClicked(evt);
      }
    });
    jBdbTable2.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jBdbTable2KeyPressed(evt);
      }
    });
    jScrollPane2.setViewportView(jBdbTable2);

    GroupLayout pnlRcvLayout = new GroupLayout(pnlRcv);
    pnlRcv.setLayout(pnlRcvLayout);
    pnlRcvLayout.setHorizontalGroup(
      pnlRcvLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 971, Short.MAX_VALUE)
      );
    pnlRcvLayout.setVerticalGroup(
      pnlRcvLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
      );

    // Index 2 in jTabbedPane1; initMnemonic and initLang address this tab by that position.
    jTabbedPane1.addTab("Pembayaran", pnlRcv);

    jdbLabel11.setText("Akun Biaya Kirim:");

    // Account pickers for the master accfreight and accsdisc columns, drawn transparent over the
    // form background.
    pikAcc3.setColumnName("accfreight");
    pikAcc3.setDataSet(saleFA.getDataSetMaster());
    pikAcc3.setOpaque(false);

    pikAcc4.setColumnName("accsdisc");
    pikAcc4.setDataSet(saleFA.getDataSetMaster());
    pikAcc4.setOpaque(false);

    jdbLabel12.setText("Akun Diskon:");

    jdbLabel13.setText("Akun Laba/Rugi:");

    // Account picker for the master accloss column.
    pikAccFALoss1.setColumnName("accloss");
    pikAccFALoss1.setDataSet(saleFA.getDataSetMaster());
    pikAccFALoss1.setOpaque(false);

    GroupLayout pnlAkuntansiLayout = new GroupLayout(pnlAkuntansi);
    pnlAkuntansi.setLayout(pnlAkuntansiLayout);
    pnlAkuntansiLayout.setHorizontalGroup(
      pnlAkuntansiLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlAkuntansiLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(pnlAkuntansiLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jdbLabel13, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
          .addComponent(jdbLabel12, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
          .addComponent(jdbLabel11, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(pnlAkuntansiLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
          .addComponent(pikAcc4, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE)
          .addComponent(pikAccFALoss1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
          .addComponent(pikAcc3, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
        .addContainerGap(533, Short.MAX_VALUE))
      );
    pnlAkuntansiLayout.setVerticalGroup(
      pnlAkuntansiLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlAkuntansiLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(pnlAkuntansiLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jdbLabel11, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
          .addComponent(pikAcc3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(pnlAkuntansiLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jdbLabel12, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
          .addComponent(pikAcc4, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(pnlAkuntansiLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jdbLabel13, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
          .addComponent(pikAccFALoss1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(25, Short.MAX_VALUE))
      );

    jTabbedPane1.addTab("Akuntansi", pnlAkuntansi);

    jPanel1.setOpaque(false);

    jNoteBranch1.setColumnNameBranch("branchid");
    jNoteBranch1.setColumnNameNote("salenote");

    // Maps each part of the totals box to its master column. Renaming one of these master columns
    // requires the matching change here.
    jTotal1.setColumnNameDiscAmt("discamt");
    jTotal1.setColumnNameDiscExp("discexp");
    jTotal1.setColumnNameFreight("freight");
    jTotal1.setColumnNameOthers("others");
    jTotal1.setColumnNameSubTotal("subtotal");
    jTotal1.setColumnNameTaxAmt("taxamt");
    jTotal1.setColumnNameTaxID("taxid");
    jTotal1.setColumnNameTotal("total");
    jTotal1.setDataSet(saleFA.getDataSetMaster());

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
        .addComponent(jTotal1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
      );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap(-1, Short.MAX_VALUE)
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jTotal1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
          .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
      );

    jTabbedPane2.setTabPlacement(SwingConstants.BOTTOM);
    jTabbedPane2.setFont(BUIResources.getDefaultFontBold());

    // The detail grid. Besides the cell editor, F1 opens a picker dialog for faid.
    tblSaleD.setDataSet(saleFA.getDataSetDetail());
    tblSaleD.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        tblSaleDKeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(tblSaleD);

    // Tab 0 of jTabbedPane2. initPanel enables the down-payment tab by index 1, so inserting a tab
    // before it would change which tab is toggled.
    jTabbedPane2.addTab("Harta Tetap", jScrollPane1);

    // Lists saleFA's down payments. A left double-click or Enter opens the current row in a
    // receipt form for editing.
    jBdbTable3.setDataSet(saleFA.getDPList().getDataSet());
    jBdbTable3.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent evt) {
        jBdbTable3MouseClicked(evt);
      }
    });
    jBdbTable3.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jBdbTable3KeyPressed(evt);
      }
    });
    jScrollPane3.setViewportView(jBdbTable3);

    jPanel11.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 3));

    // btnDP also uses D as its mnemonic, the same key given to chkIsDraft in initMnemonic.
    btnDP.setMnemonic('D');
    btnDP.setText("Buat DP");
    btnDP.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnDPActionPerformed(evt);
      }
    });
    jPanel11.add(btnDP);

    GroupLayout tabDPLayout = new GroupLayout(tabDP);
    tabDP.setLayout(tabDPLayout);
    tabDPLayout.setHorizontalGroup(
      tabDPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jPanel11, GroupLayout.DEFAULT_SIZE, 955, Short.MAX_VALUE)
      .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 971, Short.MAX_VALUE)
      );
    tabDPLayout.setVerticalGroup(
      tabDPLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, tabDPLayout.createSequentialGroup()
        .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
      );

    // Index 1 in jTabbedPane2; initPanel, initLang and the DP handlers rely on this position.
    jTabbedPane2.addTab("Uang Muka", tabDP);

    GroupLayout pnlBodyLayout = new GroupLayout(pnlBody);
    pnlBody.setLayout(pnlBodyLayout);
    pnlBodyLayout.setHorizontalGroup(
      pnlBodyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlBodyLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(pnlBodyLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jPanel1, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE)
          .addComponent(jTabbedPane2, GroupLayout.Alignment.LEADING)
          .addComponent(jTabbedPane1, GroupLayout.Alignment.LEADING))
        .addContainerGap())
      );
    // The header tabs keep a fixed height of 132. The detail tabs start at 124 and take any extra
    // height when the frame grows, and the totals row keeps its preferred height.
    pnlBodyLayout.setVerticalGroup(
      pnlBodyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlBodyLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jTabbedPane2, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
      );

    jFormLabel1.setText("PENJUALAN HARTA TETAP");

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
      .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jFormLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
          .addComponent(pnlBody, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
        .addContainerGap())
      );
    // The toolbar is held at a height of 25 and the status bar at its preferred height; pnlBody
    // takes the rest.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(pnlBody, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
      );

    // pack sizes the frame from the preferred sizes set in the layouts above.
    pack();
  }

  /**
   * Only a left-button double-click opens the down payment; single clicks and other buttons are
   * ignored.
   */
  private void jBdbTable3MouseClicked(MouseEvent evt) {
    if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
      editDP();
    }
  }

  private void jBdbTable3KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
      editDP();
    }
  }

  private void btnDPActionPerformed(ActionEvent evt) {
    generateDownPayment();
  }

  /**
   * Enter on the receipts table opens the receipt on the current row.
   */
  private void jBdbTable2KeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
     openRcv();
   }
  }

  /**
   * Only a left-button double-click opens the receipt, the same as Enter.
   */
  private void jBdbTable2MouseClicked(MouseEvent evt) {
    if (evt.getButton() == MouseEvent.BUTTON1 && evt.getClickCount() == 2) {
     openRcv();
    }
  }

  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
    doEdit();
  }

  private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
    doVoid();
  }

  private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
    doCancel();
  }

  private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
    doSave();
  }

  private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
    doOpen();
  }

  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    doNew();
  }

  /**
   * F1 opens the shared DlgFA instance with non-sold items listed, and reads its selection as soon
   * as setVisible returns. A null or empty selection leaves the row untouched. Otherwise the id is
   * written into faid of the current detail row, replacing any earlier value.
   */
  private void tblSaleDKeyPressed(KeyEvent evt) {
    if (evt.getKeyCode() == KeyEvent.VK_F1) {
      DlgFA dlgFA = DlgFA.getInstance();
      dlgFA.setShowNonSold(true);
      dlgFA.setVisible(true);
      String faid = dlgFA.getSelectedID();
      if (faid != null && faid.length() > 0) {
        saleFA.getDataSetDetail().setString("faid", faid);
      }
    }
  }

  private void formInternalFrameClosing(InternalFrameEvent evt) {
    ExitForm();
  }

  /**
   * Decides whether the closing frame may close. A prompt appears only when there is at least one
   * detail row and the state is 1 or 2. For example, state 2 with three detail rows asks
   * Yes/No/Cancel, while state 0, or an empty detail list, simply disposes. The choice works
   * through setDefaultCloseOperation, which JInternalFrame reads after this closing handler
   * returns.
   */
  private void ExitForm() {
    if (saleFA != null) {
      if (saleFA.getDataSetDetail().getRowCount() > 0
              && (state.getState() == 1
              || state.getState() == 2)) {
        // Yes asks for authorization and saves; No discards and closes; Cancel keeps the frame
        // open.
        int option = UIMgr.YesNoCancel(l.getMessageUI(
                        null, "conf.exitform"));
        if (option == JOptionPane.YES_OPTION) {
          // The authorization access type follows the state: state 1 asks for NEW and state 2 for
          // UPD. The master saledate is passed along with it.
          String acstype = state.getState() == 1 ?
                  "NEW" : "UPD";
          DlgAuth dlgAuth = DlgAuth.getInstance();
          dlgAuth.showAuth(
                  l.getMessageUI(null, "obj.edit"), OBJID, acstype,
                  saleFA.getDataSetMaster().getDate("saledate"));
          // A refused or dismissed authorization returns at once, without saving, and keeps the
          // frame open. After a save the frame closes only if the save succeeded.
          if (dlgAuth.getSelectedID() ==
                  null) {
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            return;
          }
          doSave();
          setDefaultCloseOperation(state.getState() == 0 ?
                  DISPOSE_ON_CLOSE : DO_NOTHING_ON_CLOSE);
        }
        else if (option == JOptionPane.NO_OPTION) {
          // Discarding lets the frame dispose after this handler returns.
          setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        }
        else if (option == JOptionPane.CANCEL_OPTION) {
          // Cancel keeps the frame open. The setting stays on the frame until a later closing
          // changes it again.
          setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        }
      }
      else {
        // There is nothing unsaved to protect here: the detail list is empty or the state is 0.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      }
    }
  }

  /**
   * Reacts only to the state property. The blanket enable or disable from initPanel comes first,
   * and the individual rules below run after it, so they override it for the draft box and the
   * address pickers.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName().equalsIgnoreCase("state")) {
      if (state.getState() == 1 ||
              state.getState() == 2) {
        initPanel(true);
      }
      else {
        initPanel(false);
        // In state 0 the Edit button is turned on only when the number field holds text, so a
        // record left on screen after save, cancel or void can be reloaded.
        if (bTextIDField1.getText().length() > 0) {
          jBToolbar1.setEnableEdit(true);
        }
      }

      // The draft box is usable while creating (state 1). In state 2 it is usable only while the
      // loaded master is still a draft. For example, a loaded record with isDraft false keeps it
      // disabled, and state 0 always disables it.
      chkIsDraft.setEnabled(
        (state.getState() == 1) ||
        ((state.getState() == 2) && (saleFA.getDataSetMaster().
          getBoolean("isDraft"))));

      // The ship-to picker requires state 1 or 2 plus the SHIPTO_EDIT permission on this OBJID.
      // Without that permission it stays disabled even though initPanel just enabled the body.
      pikShipto1.setEnabled(
  (state.getState() == 1 &&
  BAuthMgr.getDefault().getAuth(OBJID, "SHIPTO_EDIT")) ||
  (state.getState() == 2 &&
  BAuthMgr.getDefault().getAuth(OBJID, "SHIPTO_EDIT")));

      // Same rule as ship-to, using the BILLTO_EDIT permission.
      pikBillto1.setEnabled(
  (state.getState() == 1 &&
  BAuthMgr.getDefault().getAuth(OBJID, "BILLTO_EDIT")) ||
  (state.getState() == 2 &&
  BAuthMgr.getDefault().getAuth(OBJID, "BILLTO_EDIT")));
    }
  }

  /**
   * Creates a blank transaction, moves to state 1 so the body becomes editable, and focuses the
   * number field. A failure shows the ex.new dialog and leaves the state unchanged. The finally
   * block restores the cursor on every path.
   */
  public void doNew() {
    try {
      ScreenManager.setCursorThinking(this);
      saleFA.New();
      state.setState(1);
      bTextIDField1.requestFocus();
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.new"), ex,
                            this, logger);
      return;
    }
    finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Gets the sale picker from the dialog factory for SalesFAForm and casts it to DlgSale. A chosen
   * number is loaded and the state becomes 2. Closing the picker with no choice changes nothing.
   */
  public void doOpen() {
    try {
      ScreenManager.setCursorThinking(this);
      DlgSale dlg = (DlgSale) AbstractDialogFactoryMgr
              .getFactory(DialogFactoryType.SALE_DIALOG)
              .getDialog(SalesFAForm.class);
      // With no dialog available it returns quietly, and the finally block still resets the
      // cursor.
      if (dlg == null) {
        return;
      }
      dlg.setVisible(true);
      String retval = dlg.getSelectedID();
      if (retval != null && retval.length() > 0) {
        // The busy cursor is set again after the picker closes, before the load starts.
        ScreenManager.setCursorThinking(this);
        saleFA.LoadID(retval);
        state.setState(2);
      }
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open"), ex,
                            this,logger);
      return;
    }
    finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Reloads the number shown in the field and moves to state 2. This is how the Edit button that
   * propertyChange enables in state 0 takes effect.
   */
  public void doEdit() {
    try {
      ScreenManager.setCursorThinking(this);
      String saleno = bTextIDField1.getText();
      // Empty text and the literal AUTO are both skipped, so nothing is loaded for them.
      if (saleno != null && saleno.length() > 0 && !saleno.equals("AUTO")) {
        saleFA.LoadID(saleno);
        state.setState(2);
      }
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex,logger);
      return;
    }
    finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Validation runs before Save, so an invalid record is never passed to Save. Any exception from
   * either step shows ex.save and skips the success message and the move to state 0, leaving the
   * form editable with its data intact.
   */
  public void doSave() {
    try {
      ScreenManager.setCursorThinking(this);
      saleFA.validate();
      saleFA.Save();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
      state.setState(0);
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex,
                            this, logger);
      return;
    }
    finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Discards the current edits in saleFA and returns to state 0. The number field keeps its text,
   * which is what enables Edit in propertyChange.
   */
  public void doCancel() {
    try {
      ScreenManager.setCursorThinking(this);
      saleFA.Cancel();
      state.setState(0);
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.cancel"), ex,
                            this, logger);
      return;
    }
    finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  public void doDelete() {
  }

  /**
   * Voids the transaction, confirms with ok.void, and returns to state 0. On failure the state
   * stays as it was.
   */
  public void doVoid() {
    try {
      ScreenManager.setCursorThinking(this);
      saleFA.Void();
      UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
      state.setState(0);
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), ex,
                            this, logger);
      return;
    }
    finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  public void doPrint() {
  }

  public void doRefresh() {
  }

  /**
   * Gives the shared auth manager the master saledate as the transaction date.
   */
  public void checkDateAccess() {
    BAuthMgr.getDefault().setTransDate(saleFA.getDataSetMaster().getDate("saledate"));
  }

  /**
   * Replaces the hard-coded texts from initComponents with resources looked up for this class. Tab
   * titles are set by index, so the indexes here must match the order of the addTab calls in
   * initComponents.
   */
  private void initLang() {
    this.setTitle(getResourcesUI("title"));
    jFormLabel1.setText(getResourcesUI("jFormLabel1.text"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    jLabel6.setText(getResourcesUI("jLabel6.text"));
    jLabel7.setText(getResourcesUI("jLabel7.text"));
    jLabel8.setText(getResourcesUI("jLabel8.text"));
    jLabel9.setText(getResourcesUI("jLabel9.text"));
    jLabel10.setText(getResourcesUI("jLabel10.text"));
    jdbLabel11.setText(getResourcesUI("jdbLabel11.text"));
    jdbLabel12.setText(getResourcesUI("jdbLabel12.text"));
    jdbLabel13.setText(getResourcesUI("jdbLabel13.text"));
    jdbCheckBox1.setText(getResourcesUI("jdbCheckBox1.text"));
    chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
    chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));
    jTabbedPane1.setTitleAt(0, getResourcesUI("pnlMaster.TabTitle"));
    jTabbedPane1.setTitleAt(1, getResourcesUI("pnlAlamat.TabTitle"));
    jTabbedPane1.setTitleAt(2, getResourcesUI("pnlRcv.TabTitle"));
    jTabbedPane1.setTitleAt(3, getResourcesUI("pnlAkuntansi.TabTitle"));
    jTabbedPane2.setTitleAt(0, getResourcesUI("jScrollPane1.TabTitle"));
    jTabbedPane2.setTitleAt(1, getResourcesUI("tabDP.TabTitle"));
    btnDP.setText(getResourcesUI("btnDP.text"));
    btnDP.setToolTipText(getResourcesUI("btnDP.tooltipText"));
  }

  /**
   * Lookups use getClass, so a subclass would read resources under its own class rather than
   * FrmSaleFA.
   */
  public String getResourcesUI(String key) {
   return l.getMessageUI(this.getClass(), key);
 }

  public String getResourcesBL(String key) {
   return l.getMessageBL(this.getClass(),key);
 }

  public String getResourcesLib(String key) {
   return l.getMessageLib(this.getClass(), key);
 }

  /**
   * Takes the AR due days for the master custid. Zero means the customer has none, so the registry
   * default is used instead. For example, a customer with 0 while DUEDAYS was 30 at construction
   * returns 30, and a customer with 14 returns 14.
   */
  public short getDueDays() {
   short dueDays = BPAccList.getInstance().getARDueDays(
      saleFA.getDataSetMaster().getString("custid"));
   if (dueDays == 0) {
     dueDays = defDueDays;
   }
   return dueDays;
 }

  /**
   * Setting the state fires the same propertyChange handling as the toolbar actions, so the panel
   * enablement follows the new value.
   */
  public void setTransState(int state) {
   this.state.setState(state);
 }

  /**
   * Same flow as OpenSaleFA: the load happens only for a non-empty number, load errors go only to
   * the log, and focus then moves to the detail tabs.
   */
  public void doEdit(String retval) {
   if (retval != null && retval.length() > 0) {
     try {
       saleFA.LoadID(retval);
       state.setState(2);
     }
     catch (Exception ex) {
       logger.error("", ex);
     }
   }
   jTabbedPane2.requestFocus();
 }

  /**
   * Returns the frame itself so callers can add it to the main desktop, the way this class does
   * with RcvForm.
   */
  public JInternalFrame getFormComponent() {
   return this;
 }

}
