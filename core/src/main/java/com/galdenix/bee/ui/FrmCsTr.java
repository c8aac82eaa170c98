/*
 * Drives a Swing internal frame for entering, opening, editing, saving, voiding and printing one
 * cash transfer between a source and a destination cash account. Every bound control reads and
 * writes the master dataset of the single CsTrTrans held in ct. The toolbar routes user actions to
 * doNew, doOpen, doEdit, doSave, doCancel and doVoid. Those methods change the shared BdbState,
 * and each "state" change calls propertyChange, which sets editability and the toolbar's edit,
 * void and print buttons. Point-of-sale entry goes through setFromPOS and the newModalFromPOS or
 * newSetorFromPOS methods, and recurring posting reports back through an event bus subscription
 * that cancels the form.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cash;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.CsTr;
import com.galdenix.bee.bl.CsTrTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.procedure.spPoS_Collect;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.abstraction.CsTrForm;
import com.galdenix.bee.ui.factory.memorized.MemorizedAction;
import com.galdenix.bee.ui.factory.memorized.MemorizedEnum;
import com.galdenix.bee.ui.factory.memorized.MemorizedUtil;
import com.galdenix.bee.ui.factory.recurring.RecurringAction;
import com.galdenix.bee.ui.factory.recurring.RecurringInterceptor;
import com.galdenix.bee.ui.factory.recurring.RecurringUtil;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.PostRecurringEvent;
import com.galdenix.bee.ui.myswing.JBdbDualCrcTextField;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCash;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.bee.ui.util.TransactionValidator;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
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
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataRow;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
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
 * Acts as its own toolbar mediator, state listener, resource lookup and recurring interceptor, so
 * the toolbar, the BdbState and the recurring action all call back into this one instance.
 */
public class FrmCsTr extends javax.swing.JInternalFrame implements CsTrForm,
    PropertyChangeListener, JBToolbarMediator, ResourceGetter, RecurringInterceptor {

  private static final Logger logger = LoggerFactory.getLogger(FrmCsTr.class);
  /**
   * Object id given to the toolbar, to the lock check in initLockTrans and to the open
   * authorization in doOpen, so all three work on the same value.
   */
  private static final String OBJID = "716003";
  /**
   * Always zero, so the offsets multiplied in init always give a location of (0, 0).
   */
  private static final int openFrameCount = 0;
  //offset from previous frame position
  private static final int xOffset = 10, yOffset = 10;
  /**
   * The one transaction behind the form. Every data-aware control, the lock check and the print
   * paths read its master dataset, so the controls stay bound to this instance for the life of the
   * frame.
   */
  private final CsTrTrans ct = new CsTrTrans();
  /**
   * The form state read throughout: doNew and doEditAsNew set 1, doOpen and doEdit set 2, and
   * doSave, doCancel and doVoid set 0. Each change reaches propertyChange.
   */
  private final BdbState state = new BdbState();
  /**
   * Set by setFromPOS. When true, doSave attaches spc carrying possesNo to the transaction, and
   * clears both fields after a successful save.
   */
  private boolean posStatus = false;
  private String possesNo = null;
  /**
   * Stored procedure helper reused across saves; its parameter is overwritten with possesNo before
   * each POS save.
   */
  private final spPoS_Collect spc = new spPoS_Collect();
  /**
   * Created in init from ct and opened by the help button, so it exists only once init has run.
   */
  private DlgExcRate dlg;
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * A single subscriber instance, so interceptRecurring subscribes and the handler later
   * unsubscribes the same object.
   */
  private final PostRecuringHandler handler = new PostRecuringHandler();
  /**
   * Hold the most recent Jasper print and design; each call to printJasperInvoice overwrites them.
   */
  private JasperPrint jasperPrint;
  private JasperDesign jasperDesign;

  public FrmCsTr() {
    init();
  }

  /**
   * Must run before checkIsLocked in doSave and doVoid, because the lock check works on the object
   * id and on the state copied here at the moment of the call.
   */
  private void initLockTrans() {
    ct.setOBJID(OBJID);
    ct.setState(state.getState());
  }

  /**
   * Adds the memorized and recurring buttons to the toolbar. Both actions receive this form, the
   * shared state and ct, so they act on the same transaction the controls show.
   */
  private void initExpandComponent() {
    MemorizedUtil.createToolbarButton(myToolbar1, new MemorizedAction(this, logger, MemorizedEnum.MODE_CSTR, state, ct, ct));
    // The recurring panel's title appends the cstrno value read once, when init builds the button,
    // so later record changes do not update that title.
    RecurringUtil.createToolbarButton(myToolbar1,
        new RecurringAction(this, logger, state, ct, new PanelRecurring("Rekuring Mutasi Kas#"
        + ct.getDataSetMaster().getString("cstrno")), this));

    // The draft check box is placed in the toolbar here rather than in the form layout built by
    // initComponents.
    chkIsDraft.setMnemonic('D');
    myToolbar1.addExpandComponent(chkIsDraft);
  }

  /**
   * Enables or disables every control in jPanel2. The number field is then editable only in state
   * 1 and only when the AUTONO_LOCK registry flag is false; in every other state it is read-only.
   */
  public void setEdit(boolean b) {
    BUtil.setEnabledPanel(jPanel2, b);
    if (state.getState() == BdbState.stNEW) {
      jdbTextField1.setEditable(!(Reg.getInstance()).getValueBoolean("AUTONO_LOCK"));
    } else {
      jdbTextField1.setEditable(false);
    }
  }

  /**
   * Builds and binds all controls. Each data-aware control gets a column name on ct's master
   * dataset, so typing writes straight into the transaction row.
   */
  private void initComponents() {

    chkIsDraft = new JdbCheckBox();
    jdbTextField3 = new JdbTextField();
    jdbTextField4 = new JdbTextField();
    jLabel20 = new JLabel();
    myToolbar1 = new JBToolbar();
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jdbTextArea1 = new JdbTextArea();
    jLabel6 = new JLabel();
    jLabel9 = new JLabel();
    jLabel8 = new JLabel();
    jCboBranch1 = new JCboBranch();
    jLabel7 = new JLabel();
    jdbTextField5 = new JdbTextField();
    jLabel10 = new JLabel();
    jLabel14 = new JLabel();
    jdbTextField2 = new JdbTextField();
    jLabel4 = new JLabel();
    jCboCash2 = new JCboCash();
    jLabel5 = new JLabel();
    jCboCash1 = new JCboCash();
    jLabel3 = new JLabel();
    jBDatePicker1 = new JBDatePicker();
    jLabel2 = new JLabel();
    jdbTextField1 = new JdbTextField();
    jLabel1 = new JLabel();
    jPanel3 = new JPanel();
    btnHelp = new JButton();
    pikPrj1 = new PikPrj();
    pikDept1 = new PikDept();
    jBdbDualCrcTextField1 = new JBdbDualCrcTextField();
    jBdbDualCrcTextField2 = new JBdbDualCrcTextField();

    chkIsDraft.setBackground(new java.awt.Color(204, 204, 204));
    chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkIsDraft.setText("Draft");
    chkIsDraft.setColumnName("isdraft");
    // Bound to the isdraft column; propertyChange later decides whether it can be clicked.
    chkIsDraft.setDataSet(ct.getDataSetMaster());
    chkIsDraft.setFont(new java.awt.Font("Dialog", 1, 11));
    chkIsDraft.setMargin(new java.awt.Insets(0, 0, 0, 0));
    chkIsDraft.setOpaque(false);

    // jdbTextField3 and jdbTextField4 are bound to the two exchange rate columns but are not added
    // to any layout here; checkEditable only switches their editability.
    jdbTextField3.setColumnName("excrate1");
    jdbTextField3.setDataSet(ct.getDataSetMaster());
    jdbTextField3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    jdbTextField4.setColumnName("excrate2");
    jdbTextField4.setDataSet(ct.getDataSetMaster());
    jdbTextField4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

    setClosable(true);
    setIconifiable(true);
    // This title and the label texts below are replaced by resource strings when init calls
    // initLang.
    setTitle("Mutasi Kas | Kas Bank");
    addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
      public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
      }

      public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
        formInternalFrameClosed(evt);
      }

      public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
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

    jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new java.awt.Color(102, 102, 102));
    jLabel20.setText("MUTASI KAS");

    // Delete and refresh are switched off, and their listener methods below are empty, so those
    // buttons never reach doDelete or doRefresh.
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
      }
    });

    jPanel1.setBackground(new java.awt.Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    jPanel2.setBorder(BorderFactory.createEtchedBorder());

    jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));
    jScrollPane1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jdbTextArea1.setColumns(20);
    jdbTextArea1.setRows(5);
    jdbTextArea1.setColumnName("cstrnote");
    jdbTextArea1.setDataSet(ct.getDataSetMaster());
    jScrollPane1.setViewportView(jdbTextArea1);

    jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel6.setText("Catatan:");

    jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel9.setText("Project:");

    jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel8.setText("Departemen:");

    jCboBranch1.setColumnName("branchid");
    jCboBranch1.setDataSet(ct.getDataSetMaster());

    jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel7.setText("Cabang:");

    jdbTextField5.setColumnName("foreignamt");
    jdbTextField5.setDataSet(ct.getDataSetMaster());
    jdbTextField5.setFont(new java.awt.Font("Bitstream Vera Sans", Font.PLAIN, 11));

    jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel10.setText("Kurs:");

    jLabel14.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel14.setText("Jumlah:");

    jdbTextField2.setColumns(10);
    jdbTextField2.setColumnName("cstramt");
    jdbTextField2.setDataSet(ct.getDataSetMaster());
    jdbTextField2.setFont(new java.awt.Font("Bitstream Vera Sans", Font.PLAIN, 11));

    jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Jumlah:");

    // Both cash combos call checkEditable only after both cash ids are filled, because
    // checkEditable looks up the currency of each account.
    jCboCash2.setColumnName("cashid2");
    jCboCash2.setDataSet(ct.getDataSetMaster());
    jCboCash2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jCboCash2ActionPerformed(evt);
      }
    });

    jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Kas Tujuan:");

    jCboCash1.setColumnName("cashid1");
    jCboCash1.setDataSet(ct.getDataSetMaster());
    jCboCash1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jCboCash1ActionPerformed(evt);
      }
    });

    jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Kas Asal:");

    jBDatePicker1.setBackground(new java.awt.Color(255, 255, 255));
    jBDatePicker1.setColumnName("cstrdate");
    jBDatePicker1.setDataSet(ct.getDataSetMaster());
    jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", Font.PLAIN, 11));

    jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Tanggal:");

    jdbTextField1.setColumns(10);
    jdbTextField1.setColumnName("cstrno");
    jdbTextField1.setDataSet(ct.getDataSetMaster());
    jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("No. Mutasi:");

    // Hidden by init and made visible only by checkEditable, when neither cash account uses the
    // default currency.
    btnHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/help.png")));
    btnHelp.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnHelpActionPerformed(evt);
      }
    });

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
        jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(btnHelp));
    jPanel3Layout.setVerticalGroup(
        jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().add(
        btnHelp).addContainerGap(16, Short.MAX_VALUE)));

    pikPrj1.setColumnName("prjid");
    pikPrj1.setDataSet(ct.getDataSetMaster());
    pikPrj1.setFont(new java.awt.Font("Bitstream Vera Sans", Font.PLAIN, 11));

    pikDept1.setColumnName("deptid");
    pikDept1.setDataSet(ct.getDataSetMaster());

    // Dual currency fields for the two rates; init registers each cash combo as the currency
    // change source of one of them.
    jBdbDualCrcTextField1.setColumnName("excrate1");
    jBdbDualCrcTextField1.setDataSet(ct.getDataSetMaster());

    jBdbDualCrcTextField2.setColumnName("excrate2");
    jBdbDualCrcTextField2.setDataSet(ct.getDataSetMaster());

    // Labels form one trailing-aligned column, and the fields form a leading-aligned column to
    // their right. jPanel3, which holds the help button, sits beside the amount fields.
    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(
        jPanel2Layout.createParallelGroup(GroupLayout.TRAILING).add(
        jLabel6).add(
        jLabel9).add(
        jLabel8).add(
        jLabel7).add(
        jLabel10).add(
        jLabel4).add(
        jLabel5).add(
        jLabel3).add(
        jLabel2).add(
        jLabel1).add(
        jLabel14)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(
        jCboBranch1,
        GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE).add(
        jPanel2Layout.createSequentialGroup().add(jPanel2Layout.createParallelGroup(
        GroupLayout.LEADING,
        false).add(
        jdbTextField1,
        GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE).add(
        jBDatePicker1,
        GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE).add(
        jCboCash1,
        GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE).add(
        jCboCash2,
        GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE).add(jdbTextField2, GroupLayout.DEFAULT_SIZE, 162, Short.MAX_VALUE).add(
        jdbTextField5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(
        jBdbDualCrcTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(
        jBdbDualCrcTextField2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(39, 39, 39).add(
        jPanel3,
        GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE)).add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING,
        false).add(
        GroupLayout.LEADING,
        pikDept1,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE).add(
        GroupLayout.LEADING,
        pikPrj1,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE).add(
        GroupLayout.LEADING,
        jScrollPane1))).addContainerGap(48,
        Short.MAX_VALUE)));
    // Rows run top to bottom in the same order as the labels: number, date, both cash accounts,
    // amount, rates, foreign amount, branch, department, project and note.
    jPanel2Layout.setVerticalGroup(
        jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(
        jPanel2Layout.createParallelGroup(
        GroupLayout.LEADING).add(jdbTextField1, GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE).add(jLabel1)).addPreferredGap(
        LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(
        jLabel2).add(jBDatePicker1, GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE)).addPreferredGap(
        LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jCboCash1,
        GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE).add(jLabel3)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(
        jCboCash2,
        GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE).add(jLabel5)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel4).add(
        jdbTextField2,
        GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createParallelGroup(
        GroupLayout.LEADING,
        false).add(
        jLabel10).add(
        jPanel3,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE)).add(jPanel2Layout.createSequentialGroup().add(jBdbDualCrcTextField1,
            GroupLayout.PREFERRED_SIZE,
            GroupLayout.DEFAULT_SIZE,
            GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jBdbDualCrcTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(
        jdbTextField5,
        GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE).add(jLabel14)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel7).add(
        jCboBranch1,
        GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel8).add(
        pikDept1,
        GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel9).add(
        pikPrj1,
        GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel6).add(
        jScrollPane1,
        GroupLayout.PREFERRED_SIZE,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE)));

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(
        jPanel2,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE).addContainerGap()));
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(
        jPanel2,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE).addContainerGap()));

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.LEADING).add(
        myToolbar1,
        GroupLayout.DEFAULT_SIZE,
        451,
        Short.MAX_VALUE).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(
        GroupLayout.TRAILING).add(jLabel20).add(
        jPanel1,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE)).addContainerGap()));
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(myToolbar1,
        GroupLayout.PREFERRED_SIZE,
        29,
        GroupLayout.PREFERRED_SIZE).addPreferredGap(
        LayoutStyle.RELATED).add(jLabel20).addPreferredGap(
        LayoutStyle.RELATED).add(jPanel1,
        GroupLayout.DEFAULT_SIZE,
        GroupLayout.DEFAULT_SIZE,
        Short.MAX_VALUE).addContainerGap()));

    // Sizes the frame from the preferred sizes that these layouts compute.
    pack();
  }

  /**
   * Fills the exchange rate dialog with two direction texts and shows it. With crcid1 U, crcid2 E
   * and default currency D, the texts are "U to E" and "D to U".
   */
  private void btnHelpActionPerformed(ActionEvent evt) {
    new DataRow(ct.getDataSetMaster());
    String txt1 = ct.getDataSetMaster().getString("crcid1").concat(" to ").
        concat(ct.getDataSetMaster().getString("crcid2"));
    String txt2 = Crc.getInstance().getCrcID_Default().concat(" to ").
        concat(ct.getDataSetMaster().getString("crcid1"));
    dlg.setTxt1(txt1);
    dlg.setTxt2(txt2);
    dlg.setVisible(true);
  }

  /**
   * Acts only when both cash ids are set. With either one null it does nothing, and rate
   * editability stays as it was.
   */
  private void jCboCash2ActionPerformed(ActionEvent evt) {
    if (!ct.getDataSetMaster().isNull("cashid2") && !ct.getDataSetMaster().isNull(
        "cashid1")) {
      checkEditable();
    }
  }

  private void jCboCash1ActionPerformed(ActionEvent evt) {
    if (!ct.getDataSetMaster().isNull("cashid1") && !ct.getDataSetMaster().isNull(
        "cashid2")) {
      checkEditable();
    }
  }

  private void myToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
    doEdit();
  }

  private void formInternalFrameClosed(InternalFrameEvent evt) {
  }

  private void myToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
    doVoid();
  }

  private void myToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
    doSave();
  }

  private void myToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
    doCancel();
  }

  private void myToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
    doOpen();
  }

  private void myToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    doNew();
  }

  private void myToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
    siapkanReport();
  }

  /**
   * Goes through the toolbar's new handler, which calls doNew and empties the rows. Only after
   * that are the source and destination cash ids preset; setting them earlier would be wiped.
   */
  private void newFromPOS(String kasAsal, String kasTujuan) {
    myToolbar1ToolbarNewPerformed(null);
    ct.getDataSetMaster().setString("cashid1", kasAsal);
    ct.getDataSetMaster().setString("cashid2", kasTujuan);
  }

  /**
   * Starts a new transfer for a POS session's opening cash. The amount comes from the POS_MODAL
   * registry value and the note from the "modal" resource, then focus moves to the amount field.
   */
  public void newModalFromPOS(String kasAsal, String kasTujuan) {
    newFromPOS(kasAsal, kasTujuan);
    ct.getDataSetMaster().setBigDecimal("cstramt", Reg.getInstance().
        getValueBigDecimal("POS_MODAL"));
    ct.getDataSetMaster().setString("cstrnote", getResourcesUI("modal"));
    jdbTextField2.requestFocus();
  }

  /**
   * Like the modal variant, but the amount is the given deposit and the note is the "setor"
   * resource.
   */
  public void newSetorFromPOS(String kasAsal, String kasTujuan, BigDecimal setor, String posid) {
    newFromPOS(kasAsal, kasTujuan);
    ct.getDataSetMaster().setBigDecimal("cstramt", setor);
    ct.getDataSetMaster().setString("cstrnote", getResourcesUI("setor"));
    jdbTextField2.requestFocus();
  }

  /**
   * Must be called before doSave for the POS link to take effect. The values survive a failed save
   * and are cleared only after a successful one.
   */
  public void setFromPOS(boolean status, String no) {
    posStatus = status;
    possesNo = no;
  }
  /**
   * checkPrintOnStNONE makes printing in state 0 look for unsaved changes. isStNONEAfterSave and
   * isStEDIT record how state 0 was reached, and propertyChange reads and then clears them.
   */
  private boolean checkPrintOnStNONE = false;
  private boolean isStNONEAfterSave = false;
  private boolean isStEDIT = false;

  /**
   * Runs on every state change. Outside states 1 and 2 it locks the form and, when a number is
   * shown and the form came from an edit or a save, offers edit and print but not void. Example:
   * open sets 2 and isStEDIT, then cancel sets 0, so checkPrintOnStNONE becomes true. Save sets
   * isStNONEAfterSave first, so checkPrintOnStNONE stays false.
   */
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    if (state.getState() != BdbState.stEDIT && state.getState() != BdbState.stNEW) {
      checkPrintOnStNONE = false;
      setEdit(false);
      if (!(jdbTextField1.getText().length() == 0)) {
        if (isStEDIT || isStNONEAfterSave) {
          myToolbar1.setEnableEdit(true);
          myToolbar1.setEnableVoid(false);
          myToolbar1.setEnablePrint(true);
          if (!isStNONEAfterSave) {
            checkPrintOnStNONE = true;
          }
        }
      }
      isStEDIT = false;
      isStNONEAfterSave = false;
    } else {
      // In states 1 and 2 the form is editable and the edit button is off. Void and print are on
      // in state 2 and off in state 1.
      setEdit(true);
      myToolbar1.setEnableEdit(false);
      myToolbar1.setEnableVoid(true);
      myToolbar1.setEnablePrint(true);
      if (state.getState() == BdbState.stNEW) {
        myToolbar1.setEnableVoid(false);
        myToolbar1.setEnablePrint(false);
      }
      if (state.getState() == BdbState.stEDIT) {
        isStEDIT = true;
      } else {
        isStEDIT = false;
      }
    }
    // A checker registered under the code "CSTR" may adjust the toolbar further from the
    // transaction; when none is registered this step is skipped.
    ToolbarBTransStateChecker toolbarChecker = ToolbarBTransStateCheckerFactory.getInstance().getCheckerByCode("CSTR");
    if (null != toolbarChecker) {
      toolbarChecker.checkTransState(myToolbar1, ct);
    }
    // && binds tighter than ||, so the box is enabled in state 1, or in state 2 only when the
    // record is a draft.
    chkIsDraft.setEnabled(this.state.getState() == BdbState.stNEW
        || this.state.getState() == BdbState.stEDIT && ct.getDataSetMaster().
        getBoolean("isDraft"));
    // Runs after setEdit, so it sets the number field's final editability: read-only in state 2,
    // read-only in state 1 when AUTONO_LOCK is set, editable in every other state.
    jdbTextField1.setEditable(this.state.getState() != BdbState.stEDIT
        && !(this.state.getState() == BdbState.stNEW && Reg.getInstance().getValueBoolean("AUTONO_LOCK")));
  }

  /**
   * Passes the transfer date to the auth manager, so later access checks judge against that date.
   */
  public void checkDateAccess() {
    BAuthMgr.getDefault().setTransDate(ct.getDataSetMaster().getDate("cstrdate"));
  }

  /**
   * Decides which rate fields can be edited by comparing each cash account's currency with the
   * default currency. Example with default D: cash1 in D and cash2 in U locks field3 and opens
   * field4; both in D locks both; cash1 in U and cash2 in E locks both and shows the help button.
   */
  private void checkEditable() {
    String crcDefa = Crc.getInstance().getCrcID_Default();
    String cash1 = ct.getDataSetMaster().getString("cashid1");
    String cash2 = ct.getDataSetMaster().getString("cashid2");
    String crcCash1 = Cash.getInstance().getCrcID(cash1);
    String crcCash2 = Cash.getInstance().getCrcID(cash2);
    boolean equalDefa1 = crcCash1.equalsIgnoreCase(crcDefa);
    boolean equalDefa2 = crcCash2.equalsIgnoreCase(crcDefa);
    // The foreign amount field is always read-only after this method runs, and the help button
    // starts hidden on every call.
    jdbTextField5.setEditable(false);
    btnHelp.setVisible(false);
    if (equalDefa1) {
      jdbTextField3.setEditable(false);
    } else {
      jdbTextField3.setEditable(true);
    }
    if (equalDefa2) {
      jdbTextField4.setEditable(false);
    } else {
      jdbTextField4.setEditable(true);
    }
    // When neither account uses the default currency, both rate fields are locked and the help
    // dialog is offered instead.
    if (!(equalDefa1 || equalDefa2)) {
      jdbTextField3.setEditable(false);
      jdbTextField4.setEditable(false);
      btnHelp.setVisible(true);

    }
  }

  /**
   * Prints the current transfer after checking print access. Print mode 0 runs the CSTR_RPT text
   * report, and mode 1 goes through Jasper. Any exception is shown in an error dialog and goes no
   * further.
   */
  protected void siapkanReport() {
    if (!myToolbar1.checkPrintAccess()) {
      return;
    }
    try {
      // Refuses to print a record with unsaved changes. In state 2, or in state 0 after an edit
      // was cancelled, it checks the ChangeTracker key "CSTR:" plus the number, which doOpen and
      // doEdit set up.
      if (
          (state.getState() == BdbState.stEDIT || (state.getState() == BdbState.stNONE && checkPrintOnStNONE))
          && ChangeTracker.getInstance().isChange("CSTR:" + ct.getDataSetMaster().
                                                  getString("cstrno"))) {
        UIMgr.showMessageDialog(getResourcesUI("ex.savefirst"), this);
        return;
      }
      if (myToolbar1.getPrintMode() == 0) {  //Mode Text
        // Prepares the transaction for printing before the text report reads its master dataset.
        ct.initPrint();
        BTextReport btrp = new BTextReport(BDM.getDefault(), "CSTR_RPT", Reg.
                                           getInstance().getValueString("CSTR_RPT"),
                                           ct.getDataSetMaster());
        btrp.process();
        // With the print dialog flag off, the text goes straight to TextPrinting, and the
        // autoprint setting picks the printer named by the text1 tag and suppresses the dialog.
        // With the flag on, a preview is shown instead.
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
   * Loads the transfer invoice template and replaces its query. It then compiles the template on
   * every call, fills it over the application's JDBC connection and opens it in the viewer. Errors
   * go to the report error dialog and are not rethrown.
   */
  protected void printJasperInvoice() {
    try {
      // Sets a JVM-wide system property, so every later default SAXParserFactory lookup in the
      // process also gets the Xerces implementation.
      System.setProperty("javax.xml.parsers.SAXParserFactory",
                         "org.apache.xerces.jaxp.SAXParserFactoryImpl");
      StringBuilder sql = new StringBuilder();
      // The template path comes from FileInfo under the "Kas" report folder.
      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kas", null,
          "InvoiceMutasiKas.jrxml"));
      //set Query
      JRDesignQuery sqlqueryku = new JRDesignQuery();
      // quotes are doubled so the number stays inside the SQL literal
      String cstrNo = ct.getDataSetMaster().getString("cstrno");
      // Selects the single cstr row, plus the description of both cash accounts and the name and
      // symbol of both currencies, through scalar subqueries. For a number O'1 the literal becomes
      // 'O''1'.
      sql.append(String.format("select ct.*,"
          + "(select cashdesc from cash c where c.cashid=ct.cashid1) as cashdesc1, "
          + "(select cashdesc from cash c where c.cashid=ct.cashid2) as cashdesc2, "
          + "(select crcname from crc where crcid=ct.crcid1) as crcname1, "
          + "(select crcname from crc where crcid=ct.crcid2) as crcname2, "
          + "(select crcsymbol from crc where crcid=ct.crcid1) as crcsymbol1, "
          + "(select crcsymbol from crc where crcid=ct.crcid2) as crcsymbol2 "
          + "from cstr ct WHERE ct.cstrno='%s'", cstrNo == null ? null : cstrNo.replace("'", "''")));
      sqlqueryku.setText(sql.toString());
      jasperDesign.setQuery(sqlqueryku);
      //compile report
      JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
      //fill the report
      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
      // Logo path, company details and decimal format become report parameters that the template
      // reads by these key names.
      HashMap parameterMap = new HashMap();
      parameterMap.put("image", imageMgr.getInstance().getFile().toString()); //logo
      parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
      parameterMap.put("cmpaddr", Cmp.getInstance().getCmpAddr());
      parameterMap.put("cmpphone", Cmp.getInstance().getPhone());
      parameterMap.put("cmpfax", Cmp.getInstance().getFax());
      parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());

      // The connection is shared with the rest of the application and is not closed here.
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);

      BJasperViewer.viewReport(jasperPrint, false);
    } catch (Exception ex) {
      UIMgr.showReportErrorDialog(0, ex, logger);
    }
  }

  /**
   * Replaces the fixed texts from initComponents with resource strings looked up by key, so it
   * must run after initComponents.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel20.setText(getResourcesUI("jLabel20.text"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel10.setText(getResourcesUI("jLabel10.text"));
    jLabel14.setText(getResourcesUI("jLabel14.text"));
    jLabel7.setText(getResourcesUI("jLabel7.text"));
    jLabel8.setText(getResourcesUI("jLabel8.text"));
    jLabel9.setText(getResourcesUI("jLabel9.text"));
    jLabel6.setText(getResourcesUI("jLabel6.text"));
    chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
    chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));
  }

  /**
   * Looks the key up under this class in the UI bundle; the BL and Lib variants below do the same
   * in their own bundles.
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

  public void doNew() {
    try {
      ScreenManager.setCursorThinking(this);
      // Clears all rows before creating the new one, so nothing from the previous record carries
      // over; state 1 follows only if both calls succeed.
      ct.emptyAllRows();
      ct.New();
      state.setState(BdbState.stNEW);

    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.new"), e, this, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Shows the transfer picker; a null or empty selection leaves the form unchanged.
   */
  public void doOpen() {
    final DlgCashTransfer dlgCashTransfer = DlgCashTransfer.getInstance();
    dlgCashTransfer.setVisible(true);
    final String retval = dlgCashTransfer.getSelectedID();
    if (retval != null && retval.length() > 0) {
      try {
        ScreenManager.setCursorDefault(this);
        // The record is first loaded into a separate table only to read its date for
        // authorization. If the user is refused, the method returns before ct is touched, and the
        // form keeps its current record.
        CsTr h = (CsTr) BTableProvider.createTable(CsTr.class);
        h.LoadID(retval);
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(getResourcesUI("open"), OBJID, "OPN",
                         h.getDataSet().getDate(
            "cstrdate"));
        if (dlgAuth.getSelectedID() == null) {
          return;
        }
        // Loaded into ct only after authorization passes. Change tracking then starts under the
        // key that siapkanReport checks.
        ct.LoadID(retval);
        state.setState(BdbState.stEDIT);
        ChangeTracker.getInstance().init("CSTR:" +
                                         ct.getDataSetMaster().getString(
            "cstrno"));
      } catch (Exception ex) {
        logger.error("", ex);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    }
  }

  /**
   * Reloads whatever number is in the number field and enters state 2.
   */
  public void doEdit() {
    doEdit(jdbTextField1.getText());
  }

  /**
   * Unlike doOpen, this path loads straight into ct with no authorization prompt.
   */
  public void doEdit(String refno) {
    try {
      ScreenManager.setCursorThinking(this);
      ct.LoadID(refno);
      state.setState(BdbState.stEDIT);
      ChangeTracker.getInstance().init(
          "CSTR:" + ct.getDataSetMaster().getString("cstrno"));
    } catch (Exception ex) {
      logger.error("", ex);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Copies an existing transfer into a new one for a recurring run. The number becomes AUTO, the
   * date is replaced, the recurring and memorized flags are cleared and the recurrence numbers are
   * recorded. The transaction is then marked new and the form enters state 1.
   */
  public void doEditAsNew(String refno, java.sql.Date refdate, String recurno, short recurdno) {
    try {
      ScreenManager.setCursorThinking(this);
      ct.LoadID(refno);
      ct.getDataSetMaster().setString("cstrno", "AUTO");
      ct.getDataSetMaster().setDate("cstrdate", refdate);
      ct.getDataSetMaster().setBoolean("isrecurring", false);
      ct.getDataSetMaster().setBoolean("ismemorized", false);
      ct.getDataSetMaster().setString("recurno", recurno);
      ct.getDataSetMaster().setShort("recurdno", recurdno);
      ct.setIsNew(true);
      state.setState(BdbState.stNEW);
    } catch (Exception ex) {
      logger.error("", ex);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  public void doSave() {

    // Copies the current state into ct before the lock check reads it.
    this.initLockTrans();
    if (ct.checkIsLocked()) {
      try {
        ScreenManager.setCursorThinking(this);

        // A rejected date returns before validation and saving, and the finally block still
        // restores the cursor.
        if (!TransactionValidator.validateDate(ct.getDataSetMaster(), "cstrdate")) {
          return;
        }
        ct.validate();
        // The helper is attached after validate and before Save, so the POS session number goes in
        // with this save.
        if (posStatus) {
          spc.setParameter(possesNo);
          ct.setSPHelp(spc);
        }
        ct.Save();
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
        // Set before the state change, because propertyChange reads this flag when the state moves
        // to 0.
        isStNONEAfterSave = true;
        state.setState(BdbState.stNONE);
        // Skipped when Save throws, so the POS link stays in place for the next attempt.
        if (posStatus) {
          ct.setSPHelp(null);
          posStatus = false;
          possesNo = null;
        }
      } catch (Exception e) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, logger);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    } else {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
    }
  }

  /**
   * Discards edits and returns to state 0, after which propertyChange locks the form.
   */
  public void doCancel() {
    try {
      ScreenManager.setCursorThinking(this);
      ct.Cancel();
      state.setState(BdbState.stNONE);
    } catch (Exception e) {
      logger.error(l.getMessageUI(null, "ex.cancel"), e);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  public void doDelete() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * Uses the same lock check as doSave, then validateVoid before Void; only a successful void
   * moves the state to 0.
   */
  public void doVoid() {
    this.initLockTrans();
    String acstype = "VOI";
    if (ct.checkIsLocked()) {
      try {
        ScreenManager.setCursorThinking(this);
        ct.validateVoid();
        ct.Void();
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
        state.setState(BdbState.stNONE);
      } catch (Exception e) {
        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, this, logger);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    } else {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
    }
  }

  public void doPrint() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  public void doRefresh() {
    throw new UnsupportedOperationException("Not supported yet.");
  }


/**
   * Register callback to be called by our recurring trans.
   */
  public void interceptRecurring() {
    // The handler unsubscribes itself after a successful post, so each call covers one recurring
    // post.
    EventBus.subscribe(PostRecurringEvent.class, handler);
  }

  /**
   * Lets outside code drive the form state; any change still goes through propertyChange.
   */
  public void setTransState(int state) {
    this.state.setState(state);
  }

  public javax.swing.JInternalFrame getFormComponent() {
    return this;
  }
  private JButton btnHelp;
  private JdbCheckBox chkIsDraft;
  private JBDatePicker jBDatePicker1;
  private JBdbDualCrcTextField jBdbDualCrcTextField1;
  private JBdbDualCrcTextField jBdbDualCrcTextField2;
  private JCboBranch jCboBranch1;
  private JCboCash jCboCash1;
  private JCboCash jCboCash2;
  private JLabel jLabel1;
  private JLabel jLabel10;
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
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JScrollPane jScrollPane1;
  private JdbTextArea jdbTextArea1;
  private JdbTextField jdbTextField1;
  private JdbTextField jdbTextField2;
  private JdbTextField jdbTextField3;
  private JdbTextField jdbTextField4;
  private JdbTextField jdbTextField5;
  private JBToolbar myToolbar1;
  private PikDept pikDept1;
  private PikPrj pikPrj1;

  /**
   * Order matters here. Controls must exist before initLang and setEdit, the toolbar gets the
   * state and object id before use, and the state listener is added before setState(BdbState.stNONE), so
   * propertyChange sets up the initial toolbar.
   */
  private void init() {

    // Both factors multiply by zero, so the frame opens at (0, 0).
    this.setLocation(xOffset * openFrameCount, yOffset
                     * openFrameCount);
    initComponents();
    initLang();
    setEdit(false);
    myToolbar1.setState(state);
    myToolbar1.setObjid(OBJID);
    myToolbar1.setAuthMgr(BAuthMgr.getDefault());
    myToolbar1.setMediator(this);
    initExpandComponent();
    state.addPropertyChangeListener("state", this);
    state.setState(BdbState.stNONE);
    btnHelp.setVisible(false);
    // The dialog receives ct, so it works on the same transaction as the form.
    dlg = new DlgExcRate(ct);
    btnHelp.setVisible(false);
    // Limits what can be typed in the number field through TextUtil's ID document filter.
    TextUtil.setIDDocumentFilter(jdbTextField1);
    // Each cash combo notifies its rate field when the selected account's currency changes.
    jCboCash1.addCrcChangeObserver(jBdbDualCrcTextField1);
    jCboCash2.addCrcChangeObserver(jBdbDualCrcTextField2);
  }

  /**
   * Returns the same transaction the controls are bound to, not a copy.
   */
  @Override
  public BTrans getTrans() {
    return ct;
  }

  /**
   * Receives the result of a recurring post. On success it cancels the form and unsubscribes in a
   * finally block, so it unsubscribes even when doCancel throws. On failure it stays subscribed.
   */
  class PostRecuringHandler implements EventSubscriber<PostRecurringEvent> {

    @Override
    public void onEvent(PostRecurringEvent event) {
      if (event.isSuccess()) {
        try {
          FrmCsTr.this.doCancel();
        } finally {
          EventBus.unsubscribe(PostRecurringEvent.class, this);
        }
      }
    }

  }
}
