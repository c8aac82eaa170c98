/*
 * Provides the data-entry window for a receipt whose paid lines are ledger accounts. The user sets
 * customer, date and currency on the master record, adds account lines through the account picker,
 * and fills one payment row with method, cash account and amount. Every bound widget shares the
 * datasets of one RcvTrans: the master, detail 0 (paid lines, shown in the table) and detail 1
 * (the payment row). An integer BdbState ties it together: doNew sets 1, OpenRcv and doEdit set 2,
 * and save, cancel and void set 0, while propertyChange reacts to each change by enabling or
 * disabling the panel and toolbar buttons. Saving runs the form checks, then the RcvTrans checks,
 * then saves and offers to print as text or as a Jasper report.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.bl.Cash;
import com.galdenix.bee.bl.CashList;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Rcv;
import com.galdenix.bee.bl.RcvTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.procedure.SpUpdPrintCount;
import com.galdenix.bee.bl.rptsource.RcvSourceFactory;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JBdbCrcTextField;
import com.galdenix.bee.ui.myswing.JCboCash;
import com.galdenix.bee.ui.myswing.JCboCrByrCT;
import com.galdenix.bee.ui.myswing.JCurrency;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.PikAccPay;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.util.ChangeTracker;
import com.galdenix.lib.util.ToolbarBTransStateChecker;
import com.galdenix.lib.util.ToolbarBTransStateCheckerFactory;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataRow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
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

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmRcvAcc extends InternalFrameTrans
    implements PropertyChangeListener, ResourceGetter, JBToolbarMediator {
  protected static Logger logger = LoggerFactory.getLogger(FrmRcvAcc.class);
  /**
   * Object id handed to the toolbar and to DlgAuth, so permission checks for this form are keyed
   * on this value.
   */
  public static final String OBJID = "715007";
  /**
   * One transaction object shared by every bound widget. As a field initializer it exists before
   * the constructor calls initComponents, which binds the widgets to its master and detail
   * datasets.
   */
  protected RcvTrans rcvTrans = new RcvTrans();
  /**
   * Edit state of the form: 0 idle, 1 new record, 2 opened record being edited. The form listens
   * to its "state" property, so every setState call reconfigures the panel and toolbar through
   * propertyChange.
   */
  public BdbState state = new BdbState();
  protected String crcsymbol;
  protected JasperPrint jasperPrint;
  protected JasperDesign jasperDesign;
  /**
   * Read once when the form is built. When true, printJasperInvoice asks how many blank rows to
   * print; otherwise default_rowprint is used without asking.
   */
  protected boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
  protected int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");
  /**
   * Cash and bank accounts available to the current user. cashStateChanged reloads it filtered by
   * cash type and hands its dataset to the cash combo.
   */
  private CashList cash = new CashList();
  protected LocaleInstance l = LocaleInstance.getInstance();
  private JdbCheckBox chkIsDraft;
  private JdbLabel crc1;
  private JBDatePicker jBDatePicker1;
  private JBStatusbar jBStatusbar1;
  private JBdbCrcTextField jBdbCrcTextField2;
  private JBdbTable jBdbTable3;
  private JCboCash jCboCash2;
  private JCboCrByrCT jCboCrByrCT1;
  private JCurrency jCurrency1;
  private JLabel jLabel1;
  private JLabel jLabel12;
  private JLabel jLabel13;
  private JLabel jLabel15;
  private JLabel jLabel16;
  private JLabel jLabel2;
  private JLabel jLabel20;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JNoteBranch jNoteBranch1;
  private JPanel jPanel1;
  private JPanel jPanel10;
  private JPanel jPanel2;
  private JPanel jPanel8;
  private JScrollPane jScrollPane1;
  private JdbLabel jdbLabel1;
  private JdbLabel jdbLabel2;
  private JdbTextField jdbTextField1;
  private JBToolbar myToolbar1;
  private PikAccPay pikAccRcv1;
  private PikCust pikCust1;

  /**
   * The order matters: initComponents creates the widgets, initFrm uses them and subscribes
   * listeners, and initTable configures the columns of the table bound to detail 0.
   */
  public FrmRcvAcc() {
    initComponents();
    initFrm();
    initTable();
  }

  /**
   * Applies fonts, places the draft checkbox in the toolbar, gives the toolbar its state, object
   * id and auth manager, and subscribes this form to state and account-picker events. It ends by
   * putting the form in state 0.
   */
  private void initFrm() {
    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jNoteBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jBStatusbar1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    chkIsDraft.setMnemonic(KeyEvent.VK_D);
    myToolbar1.addExpandComponent(chkIsDraft);
    myToolbar1.setState(state);
    myToolbar1.setObjid(OBJID);
    myToolbar1.setAuthMgr(BAuthMgr.getDefault());
    // Must be registered before the setState(BdbState.stNONE) at the end of this method, otherwise that call
    // could not reach propertyChange.
    state.addPropertyChangeListener("state", this);
    // Choosing an account fires "accdesc", which propertyChange uses to fill the current paid
    // line; the picker must have event firing switched on for that.
    pikAccRcv1.addPropertyChangeListener("accdesc", this);
    pikAccRcv1.setFirePropertyChangeEvent(true);
    pikAccRcv1.getLabelDesc().setVisible(false);
    // First load without a cash type filter; the list is narrowed later when a payment method is
    // chosen.
    cash.Load(BAuthMgr.getDefault().getUserID());
    myToolbar1.setEnableSaveDraft(false);
    jLabel16.setVisible(false);
    crc1.setVisible(false);
    jdbLabel2.setVisible(false);
    jCboCrByrCT1.setEnableRightClickEvent(false);
    // Starts idle: propertyChange disables the panel and, since the receipt number is empty, hides
    // the cash combo.
    state.setState(BdbState.stNONE);
  }

  /**
   * Hides every column of detail 0 first, so only the columns switched on below are shown in the
   * table.
   */
  private void initTable() {
    for (int i = 0; i < rcvTrans.getDataSetDetail(0).getColumnCount(); i++) {
      rcvTrans.getDataSetDetail(0).getColumn(i).setVisible(0);
    }
    // Shared detail-column setup runs before the captions, widths and visibility set below, so the
    // settings in this method are the ones that remain.
    UIMgr.setDataSetDetailTrans(rcvTrans.getDataSetDetail(0));
    // The account number is not editable here because propertyChange writes it from the account
    // picker.
    rcvTrans.getDataSetDetail(0).getColumn("refno").setCaption(
        "No. Akun");
    rcvTrans.getDataSetDetail(0).getColumn("refno").setWidth(15);
    rcvTrans.getDataSetDetail(0).getColumn("refno").setVisible(1);
    rcvTrans.getDataSetDetail(0).getColumn("refno").setEditable(
        false);
    // Amount and note are the only visible columns the user can type into.
    rcvTrans.getDataSetDetail(0).getColumn("spaidamt").setVisible(
        1);
    rcvTrans.getDataSetDetail(0).getColumn("spaidamt").setWidth(25);
    rcvTrans.getDataSetDetail(0).getColumn("spaidnote").
                                                              setVisible(1);
    rcvTrans.getDataSetDetail(0).getColumn("spaidnote").setWidth(34);
    rcvTrans.getDataSetDetail(0).getColumn("spaidno").
                                                              setVisible(1);
    // Line number column, kept narrow and read-only.
    rcvTrans.getDataSetDetail(0).getColumn("spaidno").
                                                              setWidth(3);
    rcvTrans.getDataSetDetail(0).getColumn("spaidno").
                                                              setEditable(false);
    // Set hidden last, so the final visibility of these two does not depend on the shared setup
    // call above.
    rcvTrans.getDataSetDetail(0).getColumn("deptid").setVisible(0);
    rcvTrans.getDataSetDetail(0).getColumn("prjid").setVisible(0);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {

    // Builds the widgets, binds each to a column of the master or one of the two detail datasets,
    // hooks toolbar and combo events, and lays out the panels.
    chkIsDraft = new JdbCheckBox();
    jLabel16 = new JLabel();
    crc1 = new JdbLabel();
    jdbLabel2 = new JdbLabel();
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
    pikCust1 = new PikCust();
    jScrollPane1 = new JScrollPane();
    jBdbTable3 = new JBdbTable();
    jPanel1 = new JPanel();
    jLabel13 = new JLabel();
    pikAccRcv1 = new PikAccPay();
    jPanel10 = new JPanel();
    jLabel12 = new JLabel();
    jLabel15 = new JLabel();
    jdbLabel1 = new JdbLabel();
    jCboCrByrCT1 = new JCboCrByrCT();
    jCboCash2 = new JCboCash();
    jBdbCrcTextField2 = new JBdbCrcTextField();
    jNoteBranch1 = new JNoteBranch();
    jLabel20 = new JLabel();
    jBStatusbar1 = new JBStatusbar();

    chkIsDraft.setBackground(new Color(204, 204, 204));
    chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkIsDraft.setText("Draft");
    // Bound to the master "isdraft" column; initFrm moves the checkbox into the toolbar, and
    // propertyChange decides when it is enabled.
    chkIsDraft.setColumnName("isdraft");
    chkIsDraft.setDataSet(rcvTrans.getDataSetMaster());
    chkIsDraft.setFont(new Font("Dialog", 1, 11)); // NOI18N

    jLabel16.setText("Lebih Bayar:");

    crc1.setHorizontalAlignment(SwingConstants.RIGHT);
    crc1.setColumnName("");
    crc1.setHorizontalTextPosition(SwingConstants.RIGHT);

    jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jdbLabel2.setText("jdbLabel1");
    // Bound to the master "overrcvbc" column; initFrm hides this label.
    jdbLabel2.setColumnName("overrcvbc");
    jdbLabel2.setDataSet(rcvTrans.getDataSetMaster());
    jdbLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Penerimaan Pembayaran Biaya | Kas Bank");
    // Only the closing event does anything; ExitForm decides whether the frame is disposed or
    // stays open.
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

    // Delete and refresh are switched off in the toolbar, and the delete event is not handled.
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

    jLabel1.setText("No.Penerimaan:");

    jLabel2.setText("Customer:");

    jLabel3.setText("Tanggal:");

    // Receipt number bound to master "rcvno"; whether it is editable is set in initPanel from the
    // state.
    jdbTextField1.setColumnName("rcvno");
    jdbTextField1.setDataSet(rcvTrans.getDataSetMaster());
    jdbTextField1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    jBDatePicker1.setBackground(Color.white);
    jBDatePicker1.setColumnName("rcvdate");
    jBDatePicker1.setDataSet(rcvTrans.getDataSetMaster());
    jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    jLabel4.setText("Mata Uang:");

    jCurrency1.setBackground(new Color(204, 204, 204));
    jCurrency1.setDataSet(rcvTrans.getDataSetMaster());
    jCurrency1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    pikCust1.setBackground(new Color(204, 204, 204));
    // Customer picker bound to master "bpid".
    pikCust1.setColumnName("bpid");
    pikCust1.setDataSet(rcvTrans.getDataSetMaster());
    pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel2Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
          .add(GroupLayout.TRAILING, jLabel3)
          .add(GroupLayout.TRAILING, jLabel1))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false)
          .add(GroupLayout.LEADING, jdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(GroupLayout.LEADING, jBDatePicker1, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE))
        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
          .add(GroupLayout.TRAILING, jLabel4)
          .add(GroupLayout.TRAILING, jLabel2))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(pikCust1, GroupLayout.PREFERRED_SIZE, 358, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel2Layout.createSequentialGroup()
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel1)
          .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel2)
          .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel3)
          .add(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel4))
        .add(0, 0, 0))
    );

    jPanel2Layout.linkSize(new Component[] {jBDatePicker1, jdbTextField1}, GroupLayout.VERTICAL);

    // The table shows detail 0, the paid account lines.
    jBdbTable3.setDataSet(rcvTrans.getDataSetDetail(0));
    jScrollPane1.setViewportView(jBdbTable3);

    jPanel1.setOpaque(false);

    jLabel13.setText("No. Akun:");

    pikAccRcv1.setOpaque(false);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jLabel13)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(pikAccRcv1, GroupLayout.PREFERRED_SIZE, 438, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
        .add(5, 5, 5)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(pikAccRcv1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel13))
        .add(5, 5, 5))
    );

    jPanel10.setBorder(BorderFactory.createEtchedBorder());

    jLabel12.setText("Total Piutang yang dibayar:");

    jLabel15.setText("Total Bayar:");

    jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jdbLabel1.setText("jdbLabel1");
    // Shows the master "totspaid" total read-only.
    jdbLabel1.setColumnName("totspaid");
    jdbLabel1.setDataSet(rcvTrans.getDataSetMaster());
    jdbLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);

    // The payment method combo writes detail 1 "rcvdmtd"; changing it reloads the cash account
    // list in cashStateChanged.
    jCboCrByrCT1.setColumnName("rcvdmtd");
    jCboCrByrCT1.setDataSet(rcvTrans.getDataSetDetail(1));
    jCboCrByrCT1.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        jCboCrByrCT1ItemStateChanged(evt);
      }
    });

    // The cash account combo writes detail 1 "cashid"; its listener also sets currency and
    // exchange rate on that row.
    jCboCash2.setColumnName("cashid");
    jCboCash2.setDataSet(rcvTrans.getDataSetDetail(1));
    jCboCash2.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        jCboCash2ItemStateChanged(evt);
      }
    });

    // Payment amount field bound to detail 1 "rcvdamt"; Validate_Data requires it to be non-empty.
    jBdbCrcTextField2.setColumnName("rcvdamt");
    jBdbCrcTextField2.setDataSet(rcvTrans.getDataSetDetail(1));

    GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
    jPanel10.setLayout(jPanel10Layout);
    jPanel10Layout.setHorizontalGroup(
      jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel10Layout.createSequentialGroup()
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(jPanel10Layout.createParallelGroup(GroupLayout.TRAILING)
          .add(jLabel15)
          .add(jLabel12))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jCboCrByrCT1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jCboCash2, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
        .add(4, 4, 4)
        .add(jPanel10Layout.createParallelGroup(GroupLayout.TRAILING)
          .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
          .add(jBdbCrcTextField2, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
    jPanel10Layout.setVerticalGroup(
      jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel10Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel10Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(jLabel12)
          .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel10Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel10Layout.createParallelGroup(GroupLayout.BASELINE)
            .add(jLabel15)
            .add(jCboCrByrCT1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jCboCash2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .add(jBdbCrcTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(12, Short.MAX_VALUE))
    );

    // Branch and note editor bound to master "branchid" and "paynote".
    jNoteBranch1.setColumnNameBranch("branchid");
    jNoteBranch1.setColumnNameNote("paynote");
    jNoteBranch1.setDataSet(rcvTrans.getDataSetMaster());

    GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
    jPanel8.setLayout(jPanel8Layout);
    jPanel8Layout.setHorizontalGroup(
      jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel8Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jScrollPane1)
          .add(GroupLayout.TRAILING, jPanel8Layout.createSequentialGroup()
            .add(4, 4, 4)
            .add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel8Layout.setVerticalGroup(
      jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel8Layout.createSequentialGroup()
        .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.UNRELATED)
        .add(jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE))
        .add(0, 0, 0))
    );

    jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setText("PENERIMAAN PEMBAYARAN BIAYA");

    jBStatusbar1.setDataSet(rcvTrans.getDataSetMaster());

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(myToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(layout.createSequentialGroup()
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
              .add(layout.createSequentialGroup()
                .add(0, 0, Short.MAX_VALUE)
                .add(jLabel20))
              .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
          .add(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, layout.createSequentialGroup()
        .add(myToolbar1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jLabel20)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    getAccessibleContext().setAccessibleName("");

    // Sizes the frame to the preferred sizes of the layout just built.
    pack();
  }// </editor-fold>//GEN-END:initComponents

  /** Close the form */
  private void formInternalFrameClosing(InternalFrameEvent evt) {
    //GEN-FIRST:event_exitForm
    ExitForm();
  }//GEN-LAST:event_exitForm

  protected void ExitForm() {
    if (rcvTrans != null) {
      if (rcvTrans.getDataSetDetail().getRowCount() > 0 && !rcvTrans.getDataSetMaster().getBoolean(
          "isautogen") && (state.getState() == BdbState.stNEW || state.getState() ==
                           BdbState.stEDIT)) {
        int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
        if (option == JOptionPane.YES_OPTION) {
          // State 1 maps to "NEW" and any other state reaching here (only 2) to "UPD".
          String acstype = state.getState() == BdbState.stNEW ? "NEW" : "UPD";
          DlgAuth dlgAuth = DlgAuth.getInstance();
          dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), FrmRcvAcc.OBJID, acstype,
              rcvTrans.getDataSetMaster().getDate("rcvdate"));
          // A null selected id means the authorisation dialog was dismissed, so nothing is saved.
          if (dlgAuth.getSelectedID() == null) {
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            return;
          }
          doSave();
          setDefaultCloseOperation(state.getState() == BdbState.stNONE ? DISPOSE_ON_CLOSE : DO_NOTHING_ON_CLOSE);
        }
        else if (option == JOptionPane.NO_OPTION) {
          // Closing without saving lets the frame be disposed and the unsaved rows dropped.
          setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        }
        else if (option == JOptionPane.CANCEL_OPTION) {
          // Cancel keeps the frame open.
          setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        }
      }
      else {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      }
    }
  }

  /**
   * Each toolbar handler below only forwards to the matching public do method, which can also be
   * called directly.
   */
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
   * A new payment method changes which cash accounts are offered.
   */
  private void jCboCrByrCT1ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCboCrByrCT1ItemStateChanged
    cashStateChanged();
  }//GEN-LAST:event_jCboCrByrCT1ItemStateChanged

  /**
   * Copies the chosen cash account into detail 1, takes that account's currency as the row
   * currency, and updates the symbol on the amount field. The exchange rate follows the master
   * when the currencies match and otherwise comes from Crc for the cash account's currency. For
   * example, master currency A with rate 1 and a cash account in A gives rate 1; a cash account in
   * currency B gets Crc's current rate for B.
   */
  private void jCboCash2ItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_jCboCash2ItemStateChanged
    rcvTrans.getDataSetDetail(1).setString("cashid", jCboCash2.getKeyValue());
    rcvTrans.getDataSetDetail(1).setString("crcid",
        Cash.getInstance().getCrcID(rcvTrans.getDataSetDetail(1).
        getString("cashid")));
    jBdbCrcTextField2.updateCrc(Crc.getInstance().getCrcSymbol(rcvTrans.getDataSetDetail(
        1).getString("crcid")));
    // The comparison ignores case, so currency ids that differ only in case count as the same
    // currency.
    if (rcvTrans.getDataSetMaster().getString("crcid").equalsIgnoreCase(rcvTrans.getDataSetDetail(
        1).getString("crcid"))) {
      rcvTrans.getDataSetDetail(1).setBigDecimal("excrate",
          rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
    }
    else {
      rcvTrans.getDataSetDetail(1).setBigDecimal("excrate",
          Crc.getInstance().getExcRate(
          Cash.getInstance().getCrcID(rcvTrans.getDataSetDetail(1).
                                      getString("cashid"))));
    }
  }//GEN-LAST:event_jCboCash2ItemStateChanged

  /**
   * Prints the current receipt. Print access is checked first, and an opened record (state 2) with
   * changes tracked under "RCV:" plus rcvno must be saved before printing. Print mode 0 builds a
   * text report from registry templates: the master report plus subreports for detail 0 and detail
   * 1. Mode 1 runs the Jasper report. Either way the print count is incremented afterwards; any
   * exception is shown in an error dialog.
   */
  private void siapkanReport() {
    if (!myToolbar1.checkPrintAccess()) {
      return;
    }
    try {
      // initPrint runs before the unsaved-change check, so it runs even when printing is then
      // refused.
      rcvTrans.initPrint();
      if (state.getState() == BdbState.stEDIT &&
          ChangeTracker.getInstance().isChange("RCV:" +
                                               rcvTrans.getDataSetMaster().getString("rcvno"))) {
        UIMgr.showMessageDialog(getResourcesUI("ex.savefirst"), this);
        return;
      }
      if (myToolbar1.getPrintMode() == 0) {
        BTextReport btrp;
        // Only the current row of detail 0 is checked; a "DP" reference type selects the DP
        // templates for the master and both subreports.
        if ("DP".equals(rcvTrans.getDataSetDetail(0).getString("reftype"))) {
          btrp = new BTextReport(BDM.getDefault(), "DP_RCV_RPT",
                                 Reg.getInstance().getValueString("DP_RCV_RPT"), rcvTrans.
                                 getDataSetMaster());
          BTextReport btrd1 = new BTextReport(BDM.getDefault(), "DP_SPAID_RPT",
                                              Reg.getInstance().getValueString("DP_SPAID_RPT"),
                                              rcvTrans.getDataSetDetail(0));
          BTextReport btrd2 = new BTextReport(BDM.getDefault(), "DP_RCVD_RPT",
                                              Reg.getInstance().getValueString("DP_RCVD_RPT"),
                                              rcvTrans.getDataSetDetail(1));
          btrp.addSubReport(btrd1);
          btrp.addSubReport(btrd2);
        }
        else {
          btrp = new BTextReport(BDM.getDefault(), "RCV_RPT",
                                 Reg.getInstance().getValueString("RCV_RPT"),
                                 rcvTrans.getDataSetMaster());
          BTextReport btrd1 = new BTextReport(BDM.getDefault(), "SPAID_RPT",
                                              Reg.getInstance().getValueString("SPAID_RPT"),
                                              rcvTrans.getDataSetDetail(0));
          BTextReport btrd2 = new BTextReport(BDM.getDefault(), "RCVD_RPT",
                                              Reg.getInstance().getValueString("RCVD_RPT"),
                                              rcvTrans.getDataSetDetail(1));
          btrp.addSubReport(btrd1);
          btrp.addSubReport(btrd2);
        }
        btrp.process();
        // With the print dialog setting off, the text goes straight to TextPrinting; with it on,
        // the report opens in a preview.
        if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {

          TextPrinting p = new TextPrinting(btrp.getTextString());
          // The "autoprint" config value is parsed with Boolean.valueOf, so only the text "true"
          // in any case sends output to the printer named by "text1" without a dialog.
          if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint")).booleanValue()) {
            p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
            p.setshowPrintDialog(false);
          }
          p.print();
        }
        else {
          btrp.Preview();
        }
      }
      else if (myToolbar1.getPrintMode() == 1) {
        printJasperInvoice();
      }
      // Reached for every print mode, including after the Jasper path, always with key "INV".
      AddPrintCount("INV");
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, this,
                            logger);
    }
  }

  /**
   * Runs the print-count procedure with "RCV", the receipt number and the given key. Any failure
   * is shown, and a failed count never interrupts printing.
   */
  private void AddPrintCount(String key) {
    try {
      SpUpdPrintCount spUpdPrintCount = SpUpdPrintCount.getInstance();
      spUpdPrintCount.execute("RCV", rcvTrans.getDataSetMaster().getString("rcvno"), key);
    }
    catch (Exception e) {
      UIMgr.showErrorDialog("Error", e, this, logger);
    }
  }

  /**
   * Builds and shows the Jasper report for the receipt. The blank-row count comes from the
   * registry default or from a prompt. The template depends on whether the current paid line has
   * reference type "DP", and the report is filled from a bean data source built from the master
   * and both details. Errors, including a non-numeric blank-row entry, end in the report error
   * dialog.
   */
  protected void printJasperInvoice() {
    try {
      // Sets the JVM-wide SAX parser factory before loading the template; it stays set for the
      // rest of the process.
      System.setProperty("javax.xml.parsers.SAXParserFactory",
                         "org.apache.xerces.jaxp.SAXParserFactoryImpl");

      StringBuilder sql = new StringBuilder();
      int emptyrow;
      if (config_rowprint) {
        // Cancelling the prompt returns null and keeps the default; for example, a default of 5
        // with the dialog cancelled gives 5, and typing 8 gives 8.
        String rowPrint = JOptionPane.showInputDialog("Input baris kosong ", default_rowprint);
        if (rowPrint != null) {
          // Integer.parseInt throws NumberFormatException on non-numeric input, which the outer
          // catch reports.
          emptyrow = Integer.parseInt(rowPrint);
        }
        else {
          emptyrow = default_rowprint;
        }
      }
      else {
        emptyrow = default_rowprint;
      }

      if ("DP".equalsIgnoreCase(rcvTrans.getDataSetDetail(0).getString("reftype"))) {
        jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kas", null,
            "InvoicePenerimaanPembayaranDP.jrxml"));
      }
      else {
        jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kas", null,
            "InvoicePenerimaanPembayaran.jrxml"));
      }

      JRDesignQuery sqlqueryku = new JRDesignQuery();

      // The query selects the receipt, its paid lines, customer name and reference type
      // description for one rcvno, quoted with BHelp.QuoteSingle, and is stored in the design
      // before compiling.
      sql.append("select rcv.rcvno,rcvdate,bpname,totspaidbc,totrcvamtbc,overrcvbc,");
      sql.append(
          "reftypedesc,spaid.refno,spaid.reftype,spaiddiscexp,spaidamt from rcv join spaid ");

      sql.append("on rcv.rcvno=spaid.rcvno join bp on bp.bpid=rcv.bpid join reftype on ");
      sql.append("reftype.reftype=spaid.reftype");
      sql.append(
          " where rcv.rcvno=").append(BHelp.QuoteSingle(rcvTrans.getDataSetMaster().
          getString("rcvno")));

      sqlqueryku.setText(sql.toString());
      jasperDesign.setQuery(sqlqueryku);

      JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
      BDM.getDefault().getDatabase().getJdbcConnection();
      // Parameters give the report an image path and the decimal format used to print amounts.
      HashMap parameterMap = new HashMap();
      parameterMap.put("image", imageMgr.getInstance().getFile().toString());
      parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());
      System.getProperties();
      JasperReport pathM = null;
      JasperDesign DpathM = null;

      // The rows come from the in-memory master and detail datasets with the chosen number of
      // blank rows, not from the database query; when fillReport is given a data source, Jasper
      // does not run the report query.
      JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(RcvSourceFactory.
          createRcvSource(rcvTrans.getDataSetMaster(),
                          rcvTrans.getDataSetDetail(0),
                          rcvTrans.getDataSetDetail(1),
                          emptyrow));
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);

      BJasperViewer.viewReport(jasperPrint, false);
    }
    catch (Exception ex) {
      UIMgr.showReportErrorDialog(0, ex, logger);
    }
  }

  /**
   * Adds the single default payment row to detail 1. Method is CASH, the cash account comes from
   * the local setting "CashID", currency comes from that account, rcvno comes from the master, and
   * the amount is zero. The line number is the current row count plus one, so on a freshly emptied
   * detail it is 1. The exchange rate follows the same rule as the cash combo handler. doNew calls
   * this after New, so the master values read here are those of the new record.
   */
  private void setDefaultRcvD() {
    // The row uses the columns of detail 1 and is filled from its current row; each field below
    // then overwrites the copied value.
    DataRow dr = new DataRow(rcvTrans.getDataSetDetail(1));
    rcvTrans.getDataSetDetail(1).getDataRow(dr);
    dr.setString("rcvdmtd", "CASH");
    dr.setString("cashid",
                 LocalSetting.getInstance().getString("CashID"));
    dr.setString("crcid",
                 Cash.getInstance().getCrcID(LocalSetting.getInstance().getString("CashID")));
    dr.setString("rcvno", rcvTrans.getDataSetMaster().getString("rcvno"));
    dr.setShort("rcvdno", (short) (rcvTrans.getDataSetDetail(1).
                                   getRowCount() + 1));
    if (rcvTrans.getDataSetMaster().getString("crcid").equalsIgnoreCase(dr.getString("crcid"))) {
      dr.setBigDecimal("excrate", rcvTrans.getDataSetMaster().getBigDecimal("excrate"));
    }
    else {
      dr.setBigDecimal("excrate",
                       Crc.getInstance().getExcRate(Cash.getInstance().getCrcID(dr.getString(
          "cashid"))));
    }
    dr.setBigDecimal("rcvdamt", BigDecimal.ZERO);
    rcvTrans.getDataSetDetail(1).addRow(dr);
  }

  /**
   * Reloads the cash account list for the current user by payment method: "CASH" loads cashtype
   * 'C' and "BTRF" loads cashtype 'B', both compared ignoring case. Any other non-null method
   * leaves the previously loaded list in place; no method empties the list. The combo is always
   * re-pointed at the list dataset at the end.
   */
  private void cashStateChanged() {
    if (jCboCrByrCT1.getKeyValue() != null) {
      String usrid = BAuthMgr.getDefault().getUserID();
      if (jCboCrByrCT1.getKeyValue().
          equalsIgnoreCase("CASH")) {
        cash.Load(usrid, "cashtype='C'");
      }
      else if (jCboCrByrCT1.getKeyValue().
               equalsIgnoreCase("BTRF")) {
        cash.Load(usrid, "cashtype='B'");
      }
    }
    else {
      cash.getDataSet().emptyAllRows();
    }
    jCboCash2.setListDataSet(cash.getDataSet());
  }

  /**
   * Enables or disables the whole entry panel and the cancel, print, save and void buttons
   * together. The receipt number is editable only in state 1, and then only when the registry
   * "AUTONO_LOCK" setting is false. propertyChange calls this first and then overrides individual
   * button flags.
   */
  protected void initPanel(boolean enabled) {
    BUtil.setEnabledPanel(jPanel8, enabled);
    myToolbar1.setEnableCancel(enabled);
    myToolbar1.setEnablePrint(enabled);
    myToolbar1.setEnableSave(enabled);
    myToolbar1.setEnableVoid(enabled);
    if (state.getState() == BdbState.stNEW) {
      jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
    }
    else {
      jdbTextField1.setEditable(false);
    }
  }

  /** Handle state and property change */
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
      myToolbar1.setState(state);
      // Any state other than 1 or 2 counts as idle: editing is allowed only when a receipt number
      // is shown, and with no receipt the currency symbol is cleared and the cash combo hidden.
      if (state.getState() != BdbState.stEDIT && state.getState() !=
          BdbState.stNEW) {
        initPanel(false);
        if (jdbTextField1.getText().length() > 0) {
          myToolbar1.setEnableEdit(true);
        }
        else {
          jBdbCrcTextField2.updateCrc(null);
          jCboCash2.setVisible(false);
        }
        myToolbar1.setEnablePrint(true);
      }
      else {
        initPanel(true);
        if (state.getState() == BdbState.stNEW) {
          myToolbar1.setEnableSave(true);
          myToolbar1.setEnableVoid(false);
          myToolbar1.setEnablePrint(false);
        }
        else if (state.getState() == BdbState.stEDIT) {
          myToolbar1.setEnableSave(! (rcvTrans.getDataSetMaster().
                                      getBoolean("isautogen")));
          myToolbar1.setEnableVoid(! (rcvTrans.getDataSetMaster().
                                      getBoolean("isautogen")));
          myToolbar1.setEnablePrint(true);
        }
        myToolbar1.setEnableEdit(false);
        jCboCash2.setVisible(true);
      }
      // A state checker registered for code "RCV", when present, gets the last word over the
      // toolbar buttons set above.
      ToolbarBTransStateChecker toolbarChecker = ToolbarBTransStateCheckerFactory.getInstance().
          getCheckerByCode("RCV");
      if (null != toolbarChecker) {
        toolbarChecker.checkTransState(myToolbar1, rcvTrans);
      }
      // && binds tighter than ||, so the checkbox is enabled in state 1, or in state 2 only when
      // the record is a draft; for example state 2 with isDraft false leaves it disabled.
      chkIsDraft.setEnabled(state.getState() == BdbState.stNEW ||
                            state.getState() == BdbState.stEDIT && rcvTrans.
                            getDataSetMaster().getBoolean("isDraft"));
    }
    else if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("accdesc")) {
      // The picker's non-null description confirms that the account exists; a non-null key without
      // a description shows an error, and a null key does nothing.
      String retval = pikAccRcv1.getKeyValue();
      if (pikAccRcv1.getDesc(retval) != null) {
        // Writes into the current row of detail 0; no row is inserted here. The line takes the
        // master currency and rate, and its amount starts at zero.
        rcvTrans.getDataSetDetail(0).setString("reftype", "ACC");
        rcvTrans.getDataSetDetail(0).setString("refno", retval);
        rcvTrans.getDataSetDetail(0).setBigDecimal("spaidamt", BigDecimal.ZERO);
        rcvTrans.getDataSetDetail(0).setString("spaidnote", AccList.getInstance().getAccName(retval));
        rcvTrans.getDataSetDetail(0).setString("crcid", rcvTrans.getDataSetMaster().
                                               getString("crcid"));
        rcvTrans.getDataSetDetail(0).setBigDecimal("excrate", rcvTrans.getDataSetMaster().
                                                   getBigDecimal("excrate"));
      }
      else if (retval != null) {
        UIMgr.showErrorDialog("Akun tidak ditemukan!");
      }
      // Clearing the picker with event firing off keeps setKeyValue(null) from re-entering this
      // handler; firing is switched back on for the next pick.
      pikAccRcv1.setFirePropertyChangeEvent(false);
      pikAccRcv1.setKeyValue(null);
      pikAccRcv1.setFirePropertyChangeEvent(true);
    }
  }

  /**
   * Lets other code switch the form state, which goes through propertyChange like any internal
   * change.
   */
  public void setTransState(int state) {
    this.state.setState(state);
  }

  /**
   * Clears all rows, starts a new master, adds the default payment row, and only then sets state
   * 1. setDefaultRcvD reads master values that New must already have set.
   */
  public void doNew() {
    rcvTrans.emptyAllRows();
    rcvTrans.New();
    setDefaultRcvD();
    state.setState(BdbState.stNEW);
    jdbTextField1.requestFocus();
  }

  /**
   * Shows the receipt search dialog restricted to account receipts, resets the dialog's query
   * after it closes, and opens the selection. A cancelled dialog gives a null id, which OpenRcv
   * ignores apart from moving focus.
   */
  public void doOpen() {
    DlgBayarPiutang dlg = new DlgBayarPiutang();
    dlg.filterAcc();
    dlg.setVisible(true);
    String retval = dlg.getSelectedID();
    dlg.setDefaultSql();
    OpenRcv(retval);
  }

  /**
   * Loads the receipt with the given id into a separate Rcv table and into rcvTrans, updates the
   * amount field's currency symbol from the payment row, and sets state 2. It then starts change
   * tracking for the print check. Null or empty ids are ignored, and load failures are shown in
   * an error dialog.
   */
  public void OpenRcv(String retval) {
    if (retval != null && retval.length() > 0) {
      try {
        Rcv h = (Rcv) BTableProvider.createTable(
            com.galdenix.bee.bl.Rcv.class);
        h.LoadID(retval);
        rcvTrans.LoadID(retval);
        jBdbCrcTextField2.updateCrc(Crc.getInstance().getCrcSymbol(rcvTrans.getDataSetDetail(
            1).getString("crcid")));
        state.setState(BdbState.stEDIT);

        // Tracking starts after the load and the state change, so the loaded values become the
        // baseline for unsaved-change detection in siapkanReport.
        ChangeTracker.getInstance().init("RCV:" + rcvTrans.getDataSetMaster().getString("rcvno"));
      }
      catch (Exception ex) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, this,
                              logger);
      }
    }
    jdbTextField1.requestFocus();
  }

  /**
   * Same loading steps and error dialog as OpenRcv, but the cursor is reset in every case once an
   * id was given. Null or empty ids do nothing.
   */
  public void doEdit(String retval) {
    if (retval != null && retval.length() > 0) {
      try {
        Rcv h = (Rcv) BTableProvider.createTable(
            com.galdenix.bee.bl.Rcv.class);
        h.LoadID(retval);
        rcvTrans.LoadID(retval);
        jBdbCrcTextField2.updateCrc(Crc.getInstance().getCrcSymbol(rcvTrans.getDataSetDetail(
            1).getString("crcid")));
        state.setState(BdbState.stEDIT);

        ChangeTracker.getInstance().init("RCV:" + rcvTrans.getDataSetMaster().getString("rcvno"));

        jdbTextField1.requestFocus();
      }
      catch (Exception ex) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, this,
                              logger);
      }
      finally {
        ScreenManager.setCursorDefault(this);
      }
    }
  }

  /**
   * Reloads the receipt whose number is shown in the form and switches it to state 2.
   */
  public void doEdit() {
    doEdit(jdbTextField1.getText());
  }

  /**
   * When RcvTrans reports that draft authorisation is not satisfied, a "DRAFT" authorisation dated
   * on the receipt date is required first; dismissing that dialog aborts the save.
   */
  public void doSave() {
    if (rcvTrans.checkAuthDraft()) {
      doSaveData();
    }
    else {
      DlgAuth.getInstance().showAuth("Save Transaksi Draft", FrmRcvAcc.OBJID, "DRAFT",
                                     rcvTrans.getDataSetMaster().getDate("rcvdate"));
      if (DlgAuth.getInstance().getSelectedID() == null) {
        return;
      }
      doSaveData();
    }
  }

  /**
   * Runs the form checks, then validateData and Rcv_Validate(true) on the transaction, and saves
   * only if both checks pass. A successful save sets state 0 and afterwards offers printing. The
   * print question comes after the finally block, so the normal cursor is restored before the
   * dialog, and it is asked only when the save succeeded.
   */
  private void doSaveData() {
    boolean saved = false;
    try {
      if (!Validate_Data()) {
        return;
      }

      ScreenManager.setCursorThinking(this);
      rcvTrans.validateData();
      if (rcvTrans.Rcv_Validate(true)) {
        rcvTrans.Save();
        saved = true;
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
        state.setState(BdbState.stNONE);
      }
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
    }
    finally {
      ScreenManager.setCursorDefault(this);
    }

    if (saved) {
      if (UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.YES_OPTION) {
        siapkanReport();
      }
    }

  }

  /**
   * Needs a payment method, a cash account and non-empty amount text; if any is missing it shows
   * the payment-method error. It rejects a negative master "overrcv" (for example -10 fails, 0
   * passes) and a missing or empty master currency. It also rejects a single paid line whose
   * amount is zero; with two or more lines, zero amounts are not checked here.
   */
  protected boolean Validate_Data() {
    boolean retval = true;
    if (jCboCrByrCT1.getKeyValue() != null && jCboCash2.getKeyValue() != null && jBdbCrcTextField2.
        getText() != null && jBdbCrcTextField2.getText().length() > 0) {
      if (rcvTrans.getDataSetMaster().getBigDecimal("overrcv").compareTo(BigDecimal.ZERO) < 0) {
        UIMgr.showErrorDialog("Jumlah Penerimaan kurang dari Piutang yang dibayar !", this);
        return false;
      }
      if (rcvTrans.getDataSetMaster().isNull("crcid") ||
          rcvTrans.getDataSetMaster().getString("crcid").length() < 1) {
        UIMgr.showErrorDialog("Mata uang tidak boleh kosong !", this);
        return false;
      }
      if (rcvTrans.getDataSetDetail().getRowCount() == 1 && rcvTrans.getDataSetDetail().
          getBigDecimal("spaidamt").compareTo(BigDecimal.ZERO) == 0) {
        UIMgr.showErrorDialog("Jumlah yang dibayar tidak boleh kosong !");
        return false;
      }
    }
    else {
      UIMgr.showErrorDialog("Cara bayar tidak boleh kosong !");
      return false;
    }
    return retval;
  }

  /**
   * Print is disabled only in state 1, so the payment rows of an unsaved new receipt are emptied
   * before the transaction is cancelled; the form then returns to state 0.
   */
  public void doCancel() {
    try {
      if (!myToolbar1.isEnablePrint()) {
        rcvTrans.getDataSetDetail(1).emptyAllRows();
      }
      ScreenManager.setCursorThinking(this);
      rcvTrans.Cancel();
      state.setState(BdbState.stNONE);
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.cancel"), ex, this,
                            logger);
    }
    finally {
      ScreenManager.setCursorDefault(this);
    }

  }

  public void doDelete() {
  }

  /**
   * Voids only when Rcv_Validate(false) passes. After a successful void all rows are cleared and
   * the form returns to state 0; a failure leaves the data and state unchanged.
   */
  public void doVoid() {
    if (rcvTrans.Rcv_Validate(false)) {
      try {
        ScreenManager.setCursorThinking(this);
        rcvTrans.Void();
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
        rcvTrans.emptyAllRows();
        state.setState(BdbState.stNONE);
      }
      catch (Exception e) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, this, logger);
      }
      finally {
        ScreenManager.setCursorDefault(this);
      }
    }
  }

  public void doPrint() {
    siapkanReport();
  }

  /**
   * Reloads the transaction by its current receipt number without changing the state or restarting
   * change tracking.
   */
  public void doRefresh() {
    try {
      ScreenManager.setCursorThinking(this);
      rcvTrans.LoadID(rcvTrans.getDataSetMaster().getString("rcvno"));
    }
    catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, this,
                            logger);
    }
    finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Passes the receipt date to the auth manager as the transaction date for its date-based checks.
   */
  public void checkDateAccess() {
    BAuthMgr.getDefault().setTransDate(rcvTrans.getDataSetMaster().getDate("rcvdate"));
  }

  /**
   * Mengambil String resource sesuai dengan kunci tertentu untuk GUI.
   * @param key Kunci lokalisasi resource.
   * @return String representasi dari resource pada lokalisasi tertentu.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  /**
   * Mengambil String resource sesuai dengan kunci tertentu untuk Business
   * Logic.
   * @param key Kunci lokalisasi resource.
   * @return String representasi dari resource pada lokalisasi tertentu.
   */
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  /**
   * Mengambil String resource sesuai dengan kunci tertentu untuk Library.
   * @param key Kunci lokalisasi resource.
   * @return String representasi dari resource pada lokalisasi tertentu.
   */
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  /**
   * Returns this frame as the component for the toolbar mediator interface.
   */
  public JInternalFrame getFormComponent() {
    return this;
  }

}
