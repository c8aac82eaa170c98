/*
 * Provides an internal frame where a user enters, opens, edits, saves, voids and prints a payment
 * whose paid lines are ledger accounts rather than invoices, all held in one PayTrans. Detail 0
 * holds the paid lines shown in the table, and detail 1 holds the payment-method row edited
 * through the method combo, cash combo and amount field. Toolbar events go to the do* methods,
 * which work on payTrans and then set the BdbState. The state listener in propertyChange then
 * enables or disables the panel and the toolbar buttons. Two adapters keep the payment amount and
 * totals in step with the paid lines and the exchange rate.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.bl.CashList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Pay;
import com.galdenix.bee.bl.PayTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.rptsource.PaySourceFactory;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.abstraction.PayAccForm;
import com.galdenix.bee.ui.factory.recurring.RecurringAction;
import com.galdenix.bee.ui.factory.recurring.RecurringInterceptor;
import com.galdenix.bee.ui.factory.recurring.RecurringUtil;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.PostRecurringEvent;
import com.galdenix.bee.ui.myswing.CrcChangeHandlerImpl;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.bee.ui.util.TransactionValidator;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.util.ChangeTracker;
import com.galdenix.lib.util.ToolbarBTransStateChecker;
import com.galdenix.lib.util.ToolbarBTransStateCheckerFactory;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;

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

public class FrmPaymentAcc extends javax.swing.JInternalFrame implements
    PropertyChangeListener, ResourceGetter, JBToolbarMediator,
    RecurringInterceptor, PayAccForm {

  /**
   * Shared with RecurringAction and every error dialog, so all failures from this form are logged
   * under this class.
   */
  protected static Logger logger = LoggerFactory.getLogger(FrmPaymentAcc.class);
  public static final String OBJID = "715008";
  /**
   * The single transaction that every bound control, adapter and toolbar action reads and writes;
   * it is never replaced, so listeners attached in initFrm stay valid for the life of the frame.
   */
  protected PayTrans payTrans = new PayTrans();
  /**
   * Holds 0 when nothing is being edited, 1 for a new payment (doNew, doEditAsNew) and 2 for a
   * loaded payment (OpenPayment, doEdit); ExitForm maps 1 to "NEW" and 2 to "UPD" for its
   * authorisation check.
   */
  public BdbState state = new BdbState();
  protected String crcsymbol;
  protected JasperPrint jasperPrint;
  protected JasperDesign jasperDesign;
  /**
   * Read once when the frame is built; when true, printJasperInvoice asks how many empty rows to
   * add instead of using default_rowprint directly.
   */
  protected boolean config_rowprint = Reg.getInstance().getValueBoolean(
      "RPRINT_ENABLED");
  /**
   * Empty-row count used when the prompt is off or the user dismisses it.
   */
  protected int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");
  /**
   * Cash and bank accounts for the logged-in user; cashStateChanged reloads it filtered by account
   * type and hands it to jCboCash2 as its list.
   */
  private CashList cash = new CashList();
  protected LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Listens to "netto" on detail 0 and rewrites the payment amount on detail 1.
   */
  private PaidAdapter paidAdapter = new PaidAdapter();
  /**
   * Listens to "excrate" on detail 1 and recalculates the payment totals.
   */
  private PayDAdapter payDAdapter = new PayDAdapter();
  /**
   * Kept in a final field so the instance subscribed in interceptRecurring is the same one that
   * later unsubscribes itself.
   */
  private final PostRecuringHandler postRecurringHandler = new PostRecuringHandler();

  /**
   * initComponents must run first because initFrm and initTable configure and attach listeners to
   * the components it creates.
   */
  public FrmPaymentAcc() {
    initComponents();
    initFrm();
    initTable();
  }

  /**
   * Wires listeners, toolbar settings and the currency handler, then puts the form into state 0.
   * The listeners must be registered before setState(BdbState.stNONE) so that the initial call updates the
   * controls.
   */
  private void initFrm() {
    Font f = new Font("Bitstream Vera Sans", Font.PLAIN, 11);
    jLabel1.setFont(f);
    jLabel2.setFont(f);
    jLabel3.setFont(f);
    jLabel4.setFont(f);
    jLabel13.setFont(f);
    jNoteBranch1.setFont(f);
    jLabel12.setFont(f);
    jLabel15.setFont(f);
    jBStatusbar1.setFont(f);

    // The recurring panel title appends the payno held by the master at construction time; later
    // loads do not change that title.
    RecurringUtil.createToolbarButton(myToolbar1,
        new RecurringAction(this, logger, state, payTrans,
        new PanelRecurring("Rekuring Pembayaran Biaya#"
        + payTrans.getDataSetMaster().getString("payno")), this));

    // Alt+D toggles the draft checkbox, which sits in the toolbar's expand area rather than in the
    // form body.
    chkIsDraft.setMnemonic(KeyEvent.VK_D);
    myToolbar1.addExpandComponent(chkIsDraft);

    myToolbar1.setState(state);
    myToolbar1.setObjid(OBJID);
    myToolbar1.setAuthMgr(BAuthMgr.getDefault());

    // Every change to a paid line's net value triggers PaidAdapter, so the payment amount follows
    // the paid total without the user retyping it.
    payTrans.getDetail(0).addPropertyChangeListener("netto", paidAdapter);
    // A rate change on the payment row must refresh the totals, because the paid total and the
    // paid amount may be in different currencies.
    payTrans.getDetail(1).addPropertyChangeListener("excrate", payDAdapter);

    // Every later setState call routes through propertyChange, which is the only place that
    // enables or disables controls for a state.
    state.addPropertyChangeListener("state", this);
    // Choosing an account fires "accdesc", which propertyChange turns into values on the current
    // paid line.
    pikAccPay1.addPropertyChangeListener("accdesc", this);
    // Firing must stay on for the picker to notify this form; propertyChange briefly turns it off
    // while it clears the picker.
    pikAccPay1.setFirePropertyChangeEvent(true);
    pikAccPay1.getLabelDesc().setVisible(false);

    // The first load is not filtered by cash type; cashStateChanged narrows it once a payment
    // method is chosen.
    cash.Load(BAuthMgr.getDefault().getUserID());
    // The overpay label, its caption and the currency label are built but kept hidden on this
    // form.
    myToolbar1.setEnableSaveDraft(false);
    jLabel16.setVisible(false);
    crc1.setVisible(false);
    jdbLabel2.setVisible(false);
    jCboCrByrCT1.setEnableRightClickEvent(false);

    // Applies the idle layout at once: propertyChange calls initPanel(false), and because payno is
    // still empty it also hides the cash combo.
    state.setState(BdbState.stNONE);

    // handle ketika berubah mata uang, ubah kurs
    CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
    // When the master currency changes, the handler recounts and resets only the paid lines in
    // detail 0; the payment row in detail 1 gets its currency from the chosen cash account
    // instead.
    crcHandler.setParent(this);
    List<BTable> list = new ArrayList<BTable>();
    list.add(payTrans.getBTableDetail(0));
    crcHandler.setListTobeCounted(list);
    crcHandler.setListTobeReseted(list);
    ((Pay) payTrans.getBTableMaster()).setCrcHandler(crcHandler);
  }

  /**
   * Starts by hiding every detail-0 column, so only the columns made visible after the UIMgr call
   * appear in the table.
   */
  private void initTable() {
    for (int i = 0; i < payTrans.getDataSetDetail(0).getColumnCount(); i++) {
      payTrans.getDataSetDetail(0).getColumn(i).setVisible(0);
    }
    UIMgr.setDataSetDetailTrans(payTrans.getDataSetDetail(0));
    // refno is read-only because it is filled from the account picker in propertyChange, not
    // typed.
    payTrans.getDataSetDetail(0).getColumn("refno").setCaption("No. Akun");
    payTrans.getDataSetDetail(0).getColumn("refno").setWidth(15);
    payTrans.getDataSetDetail(0).getColumn("refno").setVisible(1);
    payTrans.getDataSetDetail(0).getColumn("refno").setEditable(false);
    payTrans.getDataSetDetail(0).getColumn("ppaidamt").setVisible(1);
    payTrans.getDataSetDetail(0).getColumn("ppaidamt").setWidth(25);
    payTrans.getDataSetDetail(0).getColumn("ppaidnote").setVisible(1);
    payTrans.getDataSetDetail(0).getColumn("ppaidnote").setWidth(32);
    // ppaidno is a line number, kept read-only so the user cannot renumber lines.
    payTrans.getDataSetDetail(0).getColumn("ppaidno").setVisible(1);
    payTrans.getDataSetDetail(0).getColumn("ppaidno").setWidth(3);
    payTrans.getDataSetDetail(0).getColumn("ppaidno").setEditable(false);
    // deptid and prjid are hidden after the UIMgr call, so their visibility is decided here
    // whatever that call set.
    payTrans.getDataSetDetail(0).getColumn("deptid").setVisible(0);
    payTrans.getDataSetDetail(0).getColumn("prjid").setVisible(0);
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {

    // Creates the components and binds each data-aware control to a column of the payTrans master
    // or one of its details; the layout code below only places them.
    chkIsDraft = new com.borland.dbswing.JdbCheckBox();
    jdbLabel2 = new com.borland.dbswing.JdbLabel();
    crc1 = new com.borland.dbswing.JdbLabel();
    jLabel16 = new javax.swing.JLabel();
    myToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
    jPanel8 = new javax.swing.JPanel();
    jPanel2 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    jLabel2 = new javax.swing.JLabel();
    jLabel3 = new javax.swing.JLabel();
    jdbTextField1 = new com.borland.dbswing.JdbTextField();
    jBDatePicker1 = new com.galdenix.lib.dbswing.JBDatePicker();
    pikVendor1 = new com.galdenix.bee.ui.myswing.PikVendor();
    jLabel4 = new javax.swing.JLabel();
    jCurrency1 = new com.galdenix.bee.ui.myswing.JCurrency();
    jScrollPane1 = new javax.swing.JScrollPane();
    jBdbTable3 = new com.galdenix.lib.dbswing.JBdbTable();
    jPanel1 = new javax.swing.JPanel();
    jLabel13 = new javax.swing.JLabel();
    pikAccPay1 = new com.galdenix.bee.ui.myswing.PikAccPay();
    jPanel10 = new javax.swing.JPanel();
    jLabel12 = new javax.swing.JLabel();
    jLabel15 = new javax.swing.JLabel();
    jdbLabel1 = new com.borland.dbswing.JdbLabel();
    jCboCrByrCT1 = new com.galdenix.bee.ui.myswing.JCboCrByrCT();
    jCboCash2 = new com.galdenix.bee.ui.myswing.JCboCash();
    jBdbCrcTextField2 = new com.galdenix.bee.ui.myswing.JBdbCrcTextField();
    jNoteBranch1 = new com.galdenix.bee.ui.myswing.JNoteBranch();
    jLabel20 = new javax.swing.JLabel();
    jBStatusbar1 = new com.galdenix.lib.dbswing.JBStatusbar();

    chkIsDraft.setBackground(new java.awt.Color(204, 204, 204));
    chkIsDraft.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkIsDraft.setText("Draft");
    // Bound to the master "isdraft" column; propertyChange decides when it may be ticked.
    chkIsDraft.setColumnName("isdraft");
    chkIsDraft.setDataSet(payTrans.getDataSetMaster());
    chkIsDraft.setFont(new java.awt.Font("Dialog", 1, 11));

    jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jdbLabel2.setText("jdbLabel1");
    // Shows "overpaybc" from the master, but initFrm hides it, so it is never visible on this
    // form.
    jdbLabel2.setColumnName("overpaybc");
    jdbLabel2.setDataSet(payTrans.getDataSetMaster());
    jdbLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);

    crc1.setHorizontalAlignment(SwingConstants.RIGHT);
    // Has no column name and no dataset, so it shows nothing unless something sets them.
    crc1.setColumnName("");
    crc1.setHorizontalTextPosition(SwingConstants.RIGHT);

    jLabel16.setText("Lebih Bayar:");

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Pembayaran Biaya | Kas Bank");
    // Only the closing event does work. JInternalFrame fires it before it acts on the default
    // close operation, so ExitForm can still choose between closing and staying open for this
    // close.
    addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
      public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
      }

      public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
        formInternalFrameClosing(evt);
      }

      public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
      }

      public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
      }

      public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
      }

      public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
      }

      public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
      }
    });

    // Delete and refresh are switched off at build time; their toolbar handlers remain wired but
    // the buttons cannot trigger them.
    myToolbar1.setEnableChoosePrintMode(true);
    myToolbar1.setEnableDelete(false);
    myToolbar1.setEnableRefresh(false);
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

    jPanel8.setBackground(new java.awt.Color(204, 204, 204));
    jPanel8.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    jPanel2.setBackground(new java.awt.Color(204, 204, 204));

    jLabel1.setText("No.Pembayaran:");

    jLabel2.setText("Supplier:");

    jLabel3.setText("Tanggal:");

    // Bound to payno; initPanel controls whether it can be edited, and its text tells
    // propertyChange whether a saved payment is on screen.
    jdbTextField1.setColumnName("payno");
    jdbTextField1.setDataSet(payTrans.getDataSetMaster());
    jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jBDatePicker1.setBackground(java.awt.Color.white);
    jBDatePicker1.setColumnName("paydate");
    jBDatePicker1.setDataSet(payTrans.getDataSetMaster());
    jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    pikVendor1.setBackground(new java.awt.Color(204, 204, 204));
    pikVendor1.setColumnName("bpid");
    pikVendor1.setDataSet(payTrans.getDataSetMaster());
    pikVendor1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jLabel4.setText("Mata Uang:");

    jCurrency1.setBackground(new java.awt.Color(204, 204, 204));
    jCurrency1.setDataSet(payTrans.getDataSetMaster());
    jCurrency1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel3).add(GroupLayout.TRAILING, jLabel1)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, jdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jBDatePicker1, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)).add(80, 80, 80).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel4).add(GroupLayout.TRAILING, jLabel2)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(pikVendor1, GroupLayout.PREFERRED_SIZE, 367, GroupLayout.PREFERRED_SIZE)))
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel1).add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel2).add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel3).add(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel4)).add(0, 0, 0))
    );

    jPanel2Layout.linkSize(new java.awt.Component[] {jBDatePicker1, jdbTextField1}, GroupLayout.VERTICAL);

    // The table shows detail 0, the paid lines; detail 1 is edited only through the controls in
    // jPanel10.
    jBdbTable3.setDataSet(payTrans.getDataSetDetail(0));
    jScrollPane1.setViewportView(jBdbTable3);

    jPanel1.setOpaque(false);

    jLabel13.setText("No. Akun:");

    pikAccPay1.setOpaque(false);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jLabel13).addPreferredGap(LayoutStyle.RELATED).add(pikAccPay1, GroupLayout.PREFERRED_SIZE, 438, GroupLayout.PREFERRED_SIZE).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().add(5, 5, 5).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(pikAccPay1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel13)).add(0, 0, 0))
    );

    jPanel10.setBorder(javax.swing.BorderFactory.createEtchedBorder());

    jLabel12.setText("Total Hutang yang Dibayar:");

    jLabel15.setText("Total Bayar:");

    jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jdbLabel1.setText("jdbLabel1");
    // Shows the master paid total "totppaid", which PaidAdapter and the paid lines keep current.
    jdbLabel1.setColumnName("totppaid");
    jdbLabel1.setDataSet(payTrans.getDataSetMaster());
    jdbLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);

    // Payment method of the detail-1 row; each selection change reloads the cash list to match the
    // method.
    jCboCrByrCT1.setColumnName("paydmtd");
    jCboCrByrCT1.setDataSet(payTrans.getDataSetDetail(1));
    jCboCrByrCT1.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        jCboCrByrCT1ItemStateChanged(evt);
      }
    });

    // Cash or bank account of the detail-1 row; its handler also copies the account's currency and
    // rate into the row.
    jCboCash2.setColumnName("cashid");
    jCboCash2.setDataSet(payTrans.getDataSetDetail(1));
    jCboCash2.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        jCboCash2ItemStateChanged(evt);
      }
    });

    // Payment amount of the detail-1 row; PaidAdapter overwrites it whenever a paid line's net
    // value changes.
    jBdbCrcTextField2.setColumnName("paydamt");
    jBdbCrcTextField2.setDataSet(payTrans.getDataSetDetail(1));

    GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
    jPanel10.setLayout(jPanel10Layout);
    jPanel10Layout.setHorizontalGroup(
      jPanel10Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel10Layout.createSequentialGroup().addContainerGap().add(jPanel10Layout.createParallelGroup(GroupLayout.TRAILING).add(jLabel15).add(jLabel12)).addPreferredGap(LayoutStyle.RELATED).add(jCboCrByrCT1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jCboCash2, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING, false).add(jPanel10Layout.createSequentialGroup().add(24, 24, 24).add(jdbLabel1, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)).add(jBdbCrcTextField2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)).addContainerGap())
    );
    jPanel10Layout.setVerticalGroup(
      jPanel10Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel10Layout.createSequentialGroup().addContainerGap().add(jPanel10Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel12).add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel10Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel15).add(jCboCrByrCT1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jCboCash2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(jBdbCrcTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(12, 12, 12))
    );

    // Edits the master branch and note columns together.
    jNoteBranch1.setColumnNameBranch("branchid");
    jNoteBranch1.setColumnNameNote("paynote");
    jNoteBranch1.setDataSet(payTrans.getDataSetMaster());

    GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
    jPanel8.setLayout(jPanel8Layout);
    jPanel8Layout.setHorizontalGroup(
      jPanel8Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel8Layout.createSequentialGroup().addContainerGap().add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jScrollPane1).add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel8Layout.createSequentialGroup().add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.UNRELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addContainerGap())
    );
    jPanel8Layout.setVerticalGroup(
      jPanel8Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel8Layout.createSequentialGroup().add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE).addPreferredGap(LayoutStyle.UNRELATED).add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING).add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE).add(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
    );

    jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new java.awt.Color(102, 102, 102));
    jLabel20.setText("PEMBAYARAN BIAYA");

    // The status bar follows the master row.
    jBStatusbar1.setDataSet(payTrans.getDataSetMaster());

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING).add(myToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(0, 0, Short.MAX_VALUE).add(jLabel20)).add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).add(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(myToolbar1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel20).addPreferredGap(LayoutStyle.RELATED).add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }

  /**
   * Delegates to ExitForm, which sets the default close operation before the frame acts on it.
   */
  private void formInternalFrameClosing(InternalFrameEvent evt) {
    ExitForm();
  }

  /**
   * Asks for confirmation only when there are detail rows, the payment was not generated
   * automatically, and the form is in state 1 or 2; in every other case the frame is allowed to
   * dispose. Choosing Yes requires authorisation and then saves; No disposes without saving;
   * Cancel keeps the frame open.
   */
  protected void ExitForm() {
    if (payTrans != null) {
      if (payTrans.getDataSetDetail().getRowCount() > 0
        && !payTrans.getDataSetMaster().getBoolean("isautogen")
        && (state.getState() == BdbState.stNEW
        || state.getState() == BdbState.stEDIT)) {
        int option = UIMgr.YesNoCancel(l.getMessageUI(null,
            "conf.exitform"));
        if (option == JOptionPane.YES_OPTION) {
          setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
          // For a payment created with doNew, state 1 gives "NEW"; for one opened from the list,
          // state 2 gives "UPD".
          String acstype = state.getState() == BdbState.stNEW
              ? "NEW" : "UPD";
          DlgAuth dlgAuth = DlgAuth.getInstance();
          dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID, acstype,
              payTrans.getDataSetMaster().getDate("paydate"));
          // A null ID means the authorisation dialog was dismissed; returning here keeps the
          // frame open and skips the save.
          if (dlgAuth.getSelectedID() == null) {
            return;
          }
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

  private void myToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
    doEdit();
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

  private void myToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    doNew();
  }

  /**
   * Fires on every item event from the method combo, including deselection, so the cash list may
   * be reloaded more than once per change.
   */
  private void jCboCrByrCT1ItemStateChanged(ItemEvent evt) {
    cashStateChanged();
  }

  /**
   * Copies the chosen account into the row, takes the row currency from that account and shows its
   * symbol on the amount field. The rate is then set by the rule below, and setting it triggers
   * PayDAdapter.
   */
  private void jCboCash2ItemStateChanged(ItemEvent evt) {
    payTrans.getDataSetDetail(1).setString("cashid", jCboCash2.getKeyValue());
    payTrans.getDataSetDetail(1).setString("crcid", com.galdenix.bee.bl.Cash.getInstance().getCrcID(payTrans.getDataSetDetail(1).getString("cashid")));
    jBdbCrcTextField2.updateCrc(com.galdenix.bee.bl.Crc.getInstance().getCrcSymbol(payTrans.getDataSetDetail(1).getString("crcid")));
    // When the account's currency matches the master's, the master rate is reused so both sides
    // stay identical; otherwise the account currency's own rate is used. For example, with an IDR
    // master and a USD account, the rate comes from Crc for USD.
    if (payTrans.getDataSetMaster().getString("crcid").equalsIgnoreCase(payTrans.getDataSetDetail(1).getString("crcid"))) {
      payTrans.getDataSetDetail(1).setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
    } else {
      payTrans.getDataSetDetail(1).setBigDecimal("excrate", com.galdenix.bee.bl.Crc.getInstance().getExcRate(com.galdenix.bee.bl.Cash.getInstance().getCrcID(payTrans.getDataSetDetail(1).getString("cashid"))));
    }

  }

  /**
   * Prints the open payment in the toolbar's chosen mode: 0 for a text report, 1 for a Jasper
   * report. A successful print is then counted under "INV". Any failure is shown in one error
   * dialog.
   */
  protected void siapkanReport() {
    if (!myToolbar1.checkPrintAccess()) {
      return;
    }
    try {
      payTrans.initPrint();

      // The ChangeTracker key "PAY:<payno>" matches the one set in OpenPayment and doEdit, so an
      // edited payment with unsaved changes must be saved before it is printed.
      if (state.getState() == BdbState.stEDIT
        && ChangeTracker.getInstance().isChange("PAY:"
          + payTrans.getDataSetMaster().getString("payno"))) {
        UIMgr.showMessageDialog(getResourcesUI("ex.savefirst"), this);
        return;
      }
      if (myToolbar1.getPrintMode() == 0) {

        new QueryDataSet();
        BTextReport btrp = null;
        // The reftype of the current paid line chooses between the "DP" report templates and the
        // plain ones; in both cases the master report gets the two details as sub-reports.
        if ("DP".equalsIgnoreCase(payTrans.getDataSetDetail(0).getString("reftype"))) {
          btrp = new BTextReport(BDM.getDefault(), "DP_PAY_RPT",
              Reg.getInstance().getValueString("DP_PAY_RPT"),
              payTrans.getDataSetMaster());

          BTextReport btrd1 = new BTextReport(BDM.getDefault(), "DP_PPAID_RPT",
              Reg.getInstance().getValueString("DP_PPAID_RPT"),
              payTrans.getDataSetDetail(0));

          BTextReport btrd2 = new BTextReport(BDM.getDefault(), "DP_PAYD_RPT",
              Reg.getInstance().getValueString("DP_PAYD_RPT"),
              payTrans.getDataSetDetail(1));
          btrp.addSubReport(btrd1);
          btrp.addSubReport(btrd2);
        } else {
          btrp = new BTextReport(BDM.getDefault(), "PAY_RPT",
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
        }
        btrp.process();
        // When the print dialog setting is off, the text goes straight to TextPrinting; with
        // "autoprint" on, it is sent to the printer named by "text1" without a dialog.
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
      // Runs after either print mode, but not when the method returned early for missing access or
      // unsaved changes.
      AddPrintCount("INV");
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, this,
          logger);
    }
  }

  /**
   * Calls the print-count procedure with the document type "PAY", the current payno and the given
   * key.
   */
  private void AddPrintCount(String key) {
    try {
      com.galdenix.bee.bl.procedure.SpUpdPrintCount spUpdPrintCount = com.galdenix.bee.bl.procedure.SpUpdPrintCount.getInstance();
      spUpdPrintCount.execute("PAY", payTrans.getDataSetMaster().getString("payno"), key);
    } catch (Exception e) {
      UIMgr.showErrorDialog("Error", e, this, logger);
    }
  }

  /**
   * Fills a Jasper report for the current payment and shows it in BJasperViewer. Any failure,
   * including a non-numeric empty-row entry, ends in the report error dialog.
   */
  protected void printJasperInvoice() {
    try {
      // Sets the JVM-wide SAX parser factory before JRXmlLoader reads the template; this property
      // affects every later XML parse in the application.
      System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
      StringBuilder sql = new StringBuilder();

      int emptyrow = 0;
      String rowPrint = null;
      // With the prompt enabled, an entry of "5" gives 5 empty rows, and cancelling gives
      // default_rowprint; Integer.parseInt throws on any other text.
      if (config_rowprint) {
        rowPrint = JOptionPane.showInputDialog("Input baris kosong ",
            default_rowprint);
        if (rowPrint != null) {
          emptyrow = Integer.parseInt(rowPrint);
        } else {
          emptyrow = default_rowprint;
        }
      } else {
        emptyrow = default_rowprint;
      }
      if ("DP".equalsIgnoreCase(payTrans.getDataSetDetail(0).getString("reftype"))) {
        jasperDesign = JRXmlLoader.load(com.galdenix.bee.confui.FileInfo.getInstance().createReportPath("Kas", null, "InvoicePembayaranDP.jrxml"));

      } else {
        jasperDesign = JRXmlLoader.load(com.galdenix.bee.confui.FileInfo.getInstance().createReportPath("Kas", null, "InvoicePembayaran.jrxml"));
      }
      JRDesignQuery sqlqueryku = new JRDesignQuery();

      // The payno is quoted with BHelp.QuoteSingle before it is appended, because it becomes part
      // of the query text.
      sql.append("select pay.payno,paydate,bpname,totppaidbc,totpayamtbc,overpaybc,reftypedesc,ppaid.refno,ppaid.reftype,ppaiddiscexp,ppaidamt from pay "
          + "join ppaid on pay.payno=ppaid.payno "
          + "join bp on bp.bpid=pay.bpid "
          + "join reftype on reftype.reftype=ppaid.reftype "
          + "where pay.payno=").append(BHelp.QuoteSingle(payTrans.getDataSetMaster().getString("payno")));

      sqlqueryku.setText(sql.toString());
      jasperDesign.setQuery(sqlqueryku);
      JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
      BDM.getDefault().getDatabase().getJdbcConnection();
      HashMap parameterMap = new HashMap();
      // The report gets the company image path and the application decimal format as parameters.
      parameterMap.put("image",
          com.galdenix.bee.ui.imageMgr.getInstance().getFile().toString());
      parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());
      System.getProperties();
      JasperReport pathM = null;
      JasperDesign DpathM = null;

      // The rows passed to fillReport come from beans built from the master and both in-memory
      // details plus emptyrow, so unsaved values appear in the printout.
      JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(PaySourceFactory.createPaySource(payTrans.getDataSetMaster(), payTrans.getDataSetDetail(0), payTrans.getDataSetDetail(1), emptyrow));

      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
          dataSource);
      BJasperViewer.viewReport(jasperPrint, false);

    } catch (Exception ex) {
      UIMgr.showReportErrorDialog(JOptionPane.ERROR_MESSAGE, ex, logger);
    }
  }

  /**
   * Adds the first payment row for a new payment: method CASH, the locally configured cash account
   * and its currency, and a zero amount. doNew calls it after New so that payno, crcid and excrate
   * are read from the new master.
   */
  private void setDefaultPayD() {
    DataRow dr = new DataRow(payTrans.getDataSetDetail(1));
    payTrans.getDataSetDetail(1).getDataRow(dr);
    dr.setString("paydmtd", "CASH");
    dr.setString("cashid", LocalSetting.getInstance().getString("CashID"));
    dr.setString("crcid", com.galdenix.bee.bl.Cash.getInstance().getCrcID(LocalSetting.getInstance().getString("CashID")));
    dr.setString("payno", payTrans.getDataSetMaster().getString("payno"));
    // Numbers the row one past the current count, so an empty detail 1 gives paydno 1.
    dr.setShort("paydno",
        (short) (payTrans.getDataSetDetail(1).getRowCount() + 1));

    // Uses the same rate rule as jCboCash2ItemStateChanged: the master rate when the currencies
    // match, otherwise the cash currency's rate.
    if (payTrans.getDataSetMaster().getString("crcid").equalsIgnoreCase(dr.getString("crcid"))) {
      dr.setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
    } else {
      dr.setBigDecimal("excrate", com.galdenix.bee.bl.Crc.getInstance().getExcRate(com.galdenix.bee.bl.Cash.getInstance().getCrcID(dr.getString("cashid"))));
    }
    dr.setBigDecimal("paydamt", java.math.BigDecimal.ZERO);

    payTrans.getDataSetDetail(1).addRow(dr);
  }

  /**
   * Method "CASH" loads accounts with cashtype 'C', and "BTRF" loads cashtype 'B'. Any other
   * method keeps the previous list, and no method empties it. The cash combo is then repointed at
   * the result.
   */
  private void cashStateChanged() {
    if (jCboCrByrCT1.getKeyValue() != null) {

      String usrid = BAuthMgr.getDefault().getUserID();
      if (jCboCrByrCT1.getKeyValue().equalsIgnoreCase("CASH")) {
        cash.Load(usrid, "cashtype='C'");
      } else if (jCboCrByrCT1.getKeyValue().equalsIgnoreCase("BTRF")) {
        cash.Load(usrid, "cashtype='B'");
      }
    } else {
      cash.getDataSet().emptyAllRows();
    }
    jCboCash2.setListDataSet(cash.getDataSet());
  }

  /**
   * Enables or disables the whole body panel and the cancel, print, save and void buttons
   * together; propertyChange adjusts some of these buttons again afterwards.
   */
  protected void initPanel(boolean enabled) {
    BUtil.setEnabledPanel(jPanel8, enabled);
    myToolbar1.setEnableCancel(enabled);
    myToolbar1.setEnablePrint(enabled);
    myToolbar1.setEnableSave(enabled);
    myToolbar1.setEnableVoid(enabled);
    // The payment number can be typed only for a new payment, and only when the AUTONO_LOCK
    // setting is off; loaded payments always keep their number.
    if (state.getState() == BdbState.stNEW) {
      jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean(
          "AUTONO_LOCK"));
    } else {
      jdbTextField1.setEditable(false);
    }
  }

  /**
   * Handles two events: a change of form state, which sets what is editable and which buttons are
   * on, and a choice in the account picker.
   */
  @Override
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
      myToolbar1.setState(state);
      if (state.getState() == BdbState.stEDIT
          || state.getState() == BdbState.stNEW) {
        initPanel(true);
        // A new payment can be saved but not yet voided or printed. A loaded one can be printed,
        // but it can be saved or voided only if it was not generated automatically.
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
        jCboCash2.setVisible(true);
      } else {
        initPanel(false);
        // In state 0, a non-empty payno means a saved payment is still displayed, so Edit is
        // offered. With no payno, the currency symbol is cleared and the cash combo is hidden.
        if (jdbTextField1.getText().length() > 0) {
          myToolbar1.setEnableEdit(true);
        } else {
          jBdbCrcTextField2.updateCrc(null);
          jCboCash2.setVisible(false);
        }
        myToolbar1.setEnablePrint(true);
      }
      // A checker registered for code "PAY" may change the toolbar further after the rules above;
      // without one, those rules stand.
      ToolbarBTransStateChecker toolbarChecker = ToolbarBTransStateCheckerFactory.getInstance().getCheckerByCode("PAY");
      if (null != toolbarChecker) {
        toolbarChecker.checkTransState(myToolbar1, payTrans);
      }
      // The draft box can be ticked for a new payment, or for a loaded one that is still a draft;
      // a posted payment cannot be turned back into a draft here.
      chkIsDraft.setEnabled(state.getState() == BdbState.stNEW
          || (state.getState() == BdbState.stEDIT
            && payTrans.getDataSetMaster().getBoolean("isDraft")));
    } else if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("accdesc")) {
      String retval = pikAccPay1.getKeyValue();
      // A known account fills the current paid line with reftype "ACC", the account number and
      // name, a zero amount, and the master currency and rate. An unknown non-null code only shows
      // an error.
      if (pikAccPay1.getDesc(retval) != null) {
        payTrans.getDataSetDetail(0).setString("reftype", "ACC");
        payTrans.getDataSetDetail(0).setString("refno", retval);
        payTrans.getDataSetDetail(0).setBigDecimal("ppaidamt", BigDecimal.ZERO);
        payTrans.getDataSetDetail(0).setString("ppaidnote", AccList.getInstance().getAccName(retval));
        payTrans.getDataSetDetail(0).setString("crcid", payTrans.getDataSetMaster().getString("crcid"));
        payTrans.getDataSetDetail(0).setBigDecimal("excrate", payTrans.getDataSetMaster().getBigDecimal("excrate"));
      } else if (retval != null) {
        UIMgr.showErrorDialog("Akun tidak ditemukan!");
      }
      // Clearing the picker with events off stops the null value from re-entering this handler,
      // and turning them back on readies the picker for the next account.
      pikAccPay1.setFirePropertyChangeEvent(false);
      pikAccPay1.setKeyValue(null);
      pikAccPay1.setFirePropertyChangeEvent(true);
    }
  }

  /**
   * Sets the payment amount to the paid total minus the payment discount, in base currency, using
   * the master values at the time the event arrives. For example, 1,000,000 minus 50,000 gives
   * 950,000.
   */
  class PaidAdapter implements PropertyChangeListener {

    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
      String propertyName = propertyChangeEvent.getPropertyName();
      if ("netto".equalsIgnoreCase(propertyName)) {
        payTrans.getDataSetDetail(1).setBigDecimal("paydamt",
            payTrans.getDataSetMaster().getBigDecimal("totppaidbc").subtract(payTrans.getDataSetMaster().getBigDecimal("totpaydiscbc")));
      }
    }
  }

  /**
   * Recomputes the transaction's payment totals whenever the rate on the payment row changes,
   * whether a user typed it or the cash combo set it.
   */
  class PayDAdapter implements PropertyChangeListener {

    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
      String propertyName = propertyChangeEvent.getPropertyName();
      if ("excrate".equalsIgnoreCase(propertyName)) {
        payTrans.CalcTotalPayd();
      }
    }
  }

  /**
   * Changing the state through this method fires propertyChange, just as the form's own actions
   * do.
   */
  public void setTransState(int state) {
    this.state.setState(state);
  }

  /**
   * Clears every dataset, starts a new master, then adds the default payment row; state 1 enables
   * the panel last, after the data is ready.
   */
  public void doNew() {
    payTrans.emptyAllRows();
    payTrans.New();
    setDefaultPayD();
    state.setState(BdbState.stNEW);
    jdbTextField1.requestFocus();
  }

  /**
   * The dialog is filtered to account payments. Its selected ID is read after it is shown, and its
   * default SQL is restored before the payment is opened.
   */
  public void doOpen() {
    DlgBayarHutang dlg = new DlgBayarHutang();
    dlg.filterAcc();
    dlg.setVisible(true);
    String retval = dlg.getSelectedID();
    dlg.setDefaultSql();
    OpenPayment(retval);
  }

  /**
   * A null or empty ID loads nothing and only returns focus to the payno field. On success the
   * form enters state 2 and starts change tracking under "PAY:<payno>". Failures are shown in an
   * error dialog.
   */
  public void OpenPayment(String retval) {
    if (retval != null && retval.length() > 0) {
      try {
        Pay h = (Pay) BTableProvider.createTable(Pay.class);
        h.LoadID(retval);
        payTrans.LoadID(retval);
        // The amount field shows the currency symbol of the loaded payment row, not of the master.
        jBdbCrcTextField2.updateCrc(com.galdenix.bee.bl.Crc.getInstance().getCrcSymbol(payTrans.getDataSetDetail(1).getString("crcid")));
        state.setState(BdbState.stEDIT);
        ChangeTracker.getInstance().init("PAY:" + payTrans.getDataSetMaster().getString("payno"));
      } catch (Exception ex) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, this, logger);
      }
    }
    jdbTextField1.requestFocus();
  }

  /**
   * Loads like OpenPayment, with the same error dialog, but the cursor is always reset
   * afterwards.
   */
  public void doEdit(String retval) {
    if (retval != null && retval.length() > 0) {
      try {
        Pay h = (Pay) BTableProvider.createTable(Pay.class);
        h.LoadID(retval);
        payTrans.LoadID(retval);
        jBdbCrcTextField2.updateCrc(com.galdenix.bee.bl.Crc.getInstance().getCrcSymbol(payTrans.getDataSetDetail(1).getString("crcid")));
        state.setState(BdbState.stEDIT);
        ChangeTracker.getInstance().init("PAY:" + payTrans.getDataSetMaster().getString("payno"));
        jdbTextField1.requestFocus();
      } catch (Exception ex) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, this,
            logger);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    }
  }

  /**
   * Edit reloads the payment whose number is in the payno field, so unsaved changes on screen are
   * replaced by the stored values.
   */
  public void doEdit() {
    doEdit(jdbTextField1.getText());
  }

  public void doSave() {
    // When checkAuthDraft passes, the save goes ahead directly. Otherwise a "DRAFT" authorisation
    // is required, and dismissing that dialog saves nothing.
    if (payTrans.checkAuthDraft()) {
      doSaveData();
    } else {
      DlgAuth.getInstance().showAuth("Save Transaksi Draft", "715008", "DRAFT", payTrans.getDataSetMaster().getDate("paydate"));
      if (DlgAuth.getInstance().getSelectedID() == null) {
        return;
      }
      doSaveData();
    }
  }

  /**
   * Checks run in order: the transaction date, then the form's own rules, then the transaction's
   * validateData and Pay_Validate(true). Only after all of them does it save and return to state
   * 0.
   */
  private void doSaveData() {
    boolean saved = false;
    try {
      if (!TransactionValidator.validateDate(payTrans.getDataSetMaster(),
          "paydate")) {
        return;
      }
      if (!Validate_Data()) {
        return;
      }
      ScreenManager.setCursorThinking(this);

      payTrans.validateData();

      if (payTrans.Pay_Validate(true)) {
        payTrans.Save();
        saved = true;
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
        state.setState(BdbState.stNONE);
      }
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
    //print
    if (saved) {
      if (UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.OK_OPTION) {
        siapkanReport();
      }
    }
  }

  /**
   * Rejects, with a message, a missing payment method, cash account or amount text, a negative
   * overpay (payment below the paid total), a missing currency, or a single detail line whose
   * amount is zero.
   */
  protected boolean Validate_Data() {
    boolean retval = true;
    if (jCboCrByrCT1.getKeyValue() == null
        || jCboCash2.getKeyValue() == null
        || jBdbCrcTextField2.getText() == null
        || jBdbCrcTextField2.getText().length() <= 0) {
      UIMgr.showErrorDialog("Cara bayar tidak boleh kosong !");
      return false;
    }

    if (payTrans.getDataSetMaster().getBigDecimal("overpay").compareTo(BigDecimal.ZERO) < 0) {
      UIMgr.showErrorDialog("Jumlah Pembayaran kurang dari Hutang yang dibayar !", this);
      return false;
    }

    if (payTrans.getDataSetMaster().isNull("crcid")
        || payTrans.getDataSetMaster().getString("crcid").length() < 1) {
      UIMgr.showErrorDialog("Mata uang tidak boleh kosong !", this);
      return false;
    }

    // The zero-amount check applies only when the detail has exactly one row; with two or more
    // rows, zero amounts are not checked here.
    if (payTrans.getDataSetDetail().getRowCount() == 1) {
      if (payTrans.getDataSetDetail().getBigDecimal("ppaidamt").compareTo(BigDecimal.ZERO) == 0) {
        UIMgr.showErrorDialog("Jumlah yang dibayar tidak boleh kosong !");
        return false;
      }
    }

    return retval;
  }

  public void doCancel() {
    try {
      // Print is disabled only for a new payment (state 1), so the payment rows created by
      // setDefaultPayD are cleared before Cancel.
      if (!myToolbar1.isEnablePrint()) {
        payTrans.getDataSetDetail(1).emptyAllRows();
      }
      ScreenManager.setCursorThinking(this);
      payTrans.Cancel();
      state.setState(BdbState.stNONE);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.cancel"), ex, this, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  public void doDelete() {
  }

  /**
   * Void runs only when Pay_Validate(false) passes. After a successful void the datasets are
   * emptied, so the form returns to state 0 with no payment shown.
   */
  public void doVoid() {
    if (payTrans.Pay_Validate(false)) {
      try {
        ScreenManager.setCursorThinking(this);
        payTrans.Void();
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
        payTrans.emptyAllRows();
        state.setState(BdbState.stNONE);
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
   * Reloads the payment whose number is in the master; the toolbar's refresh button is disabled,
   * so only direct callers reach this.
   */
  public void doRefresh() {
    try {
      ScreenManager.setCursorThinking(this);
      payTrans.LoadID(payTrans.getDataSetMaster().getString("payno"));
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, this,
          logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Gives the payment date to the authorisation manager, so later access checks use the
   * transaction date.
   */
  public void checkDateAccess() {
    BAuthMgr.getDefault().setTransDate(
        payTrans.getDataSetMaster().getDate("paydate"));
  }

  /**
   * The three lookups are keyed by the runtime class, so a subclass reads its own resource
   * entries.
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
  private com.borland.dbswing.JdbCheckBox chkIsDraft;
  private com.borland.dbswing.JdbLabel crc1;
  private com.galdenix.lib.dbswing.JBDatePicker jBDatePicker1;
  private com.galdenix.lib.dbswing.JBStatusbar jBStatusbar1;
  private com.galdenix.bee.ui.myswing.JBdbCrcTextField jBdbCrcTextField2;
  private com.galdenix.lib.dbswing.JBdbTable jBdbTable3;
  private com.galdenix.bee.ui.myswing.JCboCash jCboCash2;
  private com.galdenix.bee.ui.myswing.JCboCrByrCT jCboCrByrCT1;
  private com.galdenix.bee.ui.myswing.JCurrency jCurrency1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel12;
  private javax.swing.JLabel jLabel13;
  private javax.swing.JLabel jLabel15;
  private javax.swing.JLabel jLabel16;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel20;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private com.galdenix.bee.ui.myswing.JNoteBranch jNoteBranch1;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel10;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel8;
  private javax.swing.JScrollPane jScrollPane1;
  private com.borland.dbswing.JdbLabel jdbLabel1;
  private com.borland.dbswing.JdbLabel jdbLabel2;
  private com.borland.dbswing.JdbTextField jdbTextField1;
  private com.galdenix.lib.dbswing.JBToolbar myToolbar1;
  private com.galdenix.bee.ui.myswing.PikAccPay pikAccPay1;
  protected com.galdenix.bee.ui.myswing.PikVendor pikVendor1;

  /**
   * Returns this frame so that PayAccForm and recurring callers can show it.
   */
  public JInternalFrame getFormComponent() {
    return this;
  }

  /**
   * Exposes the live transaction rather than a copy, so changes made by callers appear in the
   * bound controls.
   */
  public PayTrans getTrans() {
    return payTrans;
  }

  /**
   * Loads an existing payment as a template and turns it into a new one. payno becomes "AUTO", the
   * date is replaced, and the recurring and memorised flags are cleared. The recurrence number and
   * line are recorded, and setIsNew plus state 1 make the next save insert a new payment. Failures
   * are only logged.
   */
  @Override
  public void doEditAsNew(String payNo, Date payDate, String recurNo,
      short recurDNo) {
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
      jBdbCrcTextField2.updateCrc(com.galdenix.bee.bl.Crc.getInstance().getCrcSymbol(payTrans.getDataSetDetail(1).getString("crcid")));
      state.setState(BdbState.stNEW);
      jdbTextField1.requestFocus();
    } catch (Exception ex) {
      logger.error("", ex);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Subscribes the handler to the next recurring post; the handler removes itself only after a
   * successful event, so failed posts leave it subscribed.
   */
  @Override
  public void interceptRecurring() {
    EventBus.subscribe(PostRecurringEvent.class, postRecurringHandler);
  }

  /**
   * After a successful recurring post it cancels the form's current entry, and in finally it
   * always unsubscribes, so each subscription serves one successful post.
   */
  private class PostRecuringHandler implements
      EventSubscriber<PostRecurringEvent> {

    public void onEvent(PostRecurringEvent event) {
      if (event.isSuccess()) {
        try {
          FrmPaymentAcc.this.doCancel();
        } finally {
          EventBus.unsubscribe(PostRecurringEvent.class, this);
        }
      }
    }
  }
}
