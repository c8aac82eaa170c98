/*
 * Swing internal frame for entering, opening, voiding and printing one FCN transaction, in a sales
 * (SALE) or purchase (PURC) variant, with every field bound to the master data set of a single
 * FcnTrans. Toolbar buttons route to the do* methods, which call FcnTrans and then move the shared
 * BdbState among 0 (idle), 1 (new) and 2 (edit). Every state change comes back through
 * propertyChange, which enables or disables the panel, the number field and the print, edit,
 * contra and draft controls. Printing reads the toolbar's print mode and builds either a text
 * report or a Jasper report filtered on the current number.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Defa;
import com.galdenix.bee.bl.FcnTrans;
import com.galdenix.bee.bl.Modul;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.abstraction.FCNForm;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.factory.memorized.MemorizedAction;
import com.galdenix.bee.ui.factory.memorized.MemorizedEnum;
import com.galdenix.bee.ui.factory.memorized.MemorizedUtil;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.HelpMgr;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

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
 * Registers itself as the toolbar's mediator and as the listener for its own state object in
 * initFCN; the ResourceGetter lookups are keyed by this class.
 */
public class FrmFCN extends javax.swing.JInternalFrame implements
    FCNForm, PropertyChangeListener, JBToolbarMediator, ResourceGetter{

  private static Logger logger = LoggerFactory.getLogger(FrmFCN.class);

  /**
   * Set only for SALE or PURC in initFCN and handed to the toolbar as its object id; it stays null
   * for any other type string.
   */
  private String OBJID;
  /**
   * Single transaction whose master data set backs every bound field, the status bar and the
   * Jasper query; all do* methods act on it.
   */
  private FcnTrans fcnTrans = new FcnTrans();
  /**
   * Shared form state (0 idle, 1 new, 2 edit) that the toolbar also holds; each setState call
   * reaches propertyChange through the listener added in initFCN.
   */
  private BdbState state = new BdbState();
  /**
   * Holds "SALE" or "PURC" exactly as passed in; later branches compare it ignoring case.
   */
  private String fcnType;
  /**
   * Layout of jPanel3, kept so the customer picker can be swapped for the vendor picker in the
   * same slot.
   */
  private GroupLayout gl;
  /**
   * Filled afresh on each Jasper print; only the latest result is kept.
   */
  private JasperPrint jasperPrint;
  private JasperDesign jasperDesign;
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Bound to the "isdraft" column but placed in the toolbar's expand area rather than in a panel.
   */
  private JdbCheckBox chkIsDraft;

  /** Creates new form FrmFCN */
  public FrmFCN() {
    // With no argument the form opens as the sales variant.
    initFCN("SALE");
  }

  public FrmFCN(String fcnType) {
    initFCN(fcnType);
  }

  /**
   * Order matters: components must exist before the layout is read, the type must be set before
   * initLang and the help and account handlers read it, and the state listener must be added
   * before setState(0) so that call reaches propertyChange.
   */
  private void initFCN(String fcnType) {
    initComponents();
    gl = (GroupLayout) jPanel3.getLayout();
    // With honorsVisibility false the layout keeps the customer picker's space whether it is shown
    // or not.
    gl.setHonorsVisibility(pikCust1, Boolean.FALSE);
    initPanel(false);
    // Only SALE and PURC, in any letter case, set fcnType, OBJID and the transaction type; SALE
    // keeps the customer picker in place.
    if (fcnType.equalsIgnoreCase("SALE")) {
      this.fcnType = fcnType;
      OBJID = "818700";
      fcnTrans.setType(fcnType);
    } else if (fcnType.equalsIgnoreCase("PURC")) {
      this.fcnType = fcnType;
      // The purchase variant puts the vendor picker into the customer picker's slot; both are
      // bound to the same "bpid" column, so only the widget changes.
      gl.replace(pikCust1, pikVendor1);
      OBJID = "218700";
      fcnTrans.setType(fcnType);
    }
    initLang();
    jBToolbar1.setObjid(OBJID);
    jBToolbar1.setState(state);
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    jBToolbar1.setMediator(this);
    state.addPropertyChangeListener("state", this);
    initExpandComponent();
    // Starts idle; through propertyChange this disables the panel and enables edit and print only
    // if a number is already shown.
    state.setState(0);
    jBStatusbar1.setDataSet(fcnTrans.getDataSetMaster());
    // Without the ACC module the account picker and its label are hidden, so the "accfcn" column
    // cannot be chosen here.
    if (!Modul.getInstance().isInstalled("ACC")) {
      pikAcc1.setVisible(false);
      jLabel5.setVisible(false);
    }
    TextUtil.setIDDocumentFilter(jdbTextField1);
  }

  /**
   * Enables or disables the whole master panel, then fixes the number field separately because its
   * rule depends on the current state, not on the enabled flag.
   */
  private void initPanel(boolean enabled) {
    BUtil.setEnabledPanel(jPanel1, enabled);

    // the number field is editable only for a new transaction
    if (state.getState() == 1) {
      // New transaction: the number is editable unless the AUTONO_LOCK registry flag is true; in
      // edit or idle it is always read-only, so a saved number cannot be changed here.
      jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
    } else {
      jdbTextField1.setEditable(false);
    }

  }

  private void initExpandComponent() {
    // Adds the memorized-transaction button to the toolbar, giving it this form, the logger, the
    // shared state and the transaction.
    MemorizedUtil.createToolbarButton(jBToolbar1, new MemorizedAction(this, logger,
        MemorizedEnum.MODE_FCN, state, fcnTrans, fcnTrans));
    // Alt+D toggles the draft box even though it sits on the toolbar.
    chkIsDraft.setMnemonic(KeyEvent.VK_D);
    jBToolbar1.addExpandComponent(chkIsDraft);
  }

  /**
   * Print entry point: mode 0 previews a text report laid out by the template named in the FCN_RPT
   * registry value over the master data set, mode 1 prints the Jasper invoice, and any other mode
   * does nothing; errors are shown in a dialog, not thrown.
   */
  public void siapkanReport() {
    // Report
    try {
      if (jBToolbar1.getPrintMode() == 0) {
        BTextReport btrp = new BTextReport(BDM.getDefault(), "FCN_RPT",
            Reg.getInstance().getValueString("FCN_RPT"), fcnTrans.
            getDataSetMaster());
        btrp.process();
        btrp.Preview();
      } else if (jBToolbar1.getPrintMode() == 1) {
        this.printJasperInvoice();
      }
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, this,
          logger);
    }
  }

  /**
   * Each call loads the report design file, replaces its query with one limited to the current
   * fcnno, compiles it, fills it over the application's JDBC connection and shows it in the
   * viewer; any failure goes to the report error dialog.
   */
  private void printJasperInvoice() {
    try {
      // Sets a JVM-wide system property, so it also changes which SAX parser factory the rest of
      // the program gets.
      System.setProperty("javax.xml.parsers.SAXParserFactory",
          "org.apache.xerces.jaxp.SAXParserFactoryImpl");
      StringBuilder sql = new StringBuilder();
      jasperDesign = JRXmlLoader.load(com.galdenix.bee.confui.FileInfo.getInstance().
          createReportPath("Penjualan", "NotaPotong", "InvoiceNotaPotong.jrxml"));
      JRDesignQuery sqlqueryku = new JRDesignQuery();
      sql.
          append(
          "SELECT fcnno, fcnnote, fcndate, bpname, branchname, fcnamt FROM fcn LEFT JOIN bp ON bp.bpid=fcn.bpid LEFT JOIN branch ON branch.branchid=fcn.branchid WHERE fcnno=").
          append(BHelp.QuoteSingle(fcnTrans.getDataSetMaster().getString("fcnno")));
      sqlqueryku.setText(sql.toString());
      jasperDesign.setQuery(sqlqueryku);
      JasperReport jasperReport = JasperCompileManager.compileReport(
          jasperDesign);
      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
      Map parameterMap = new HashMap();
      // The report receives one parameter, "image", holding the file path from imageMgr as a
      // string.
      parameterMap.put("image",
          imageMgr.getInstance().getFile().toString());
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
          conn);
      BJasperViewer.viewReport(jasperPrint, false);
    } catch (Exception ex) {
      UIMgr.showReportErrorDialog(0, ex, logger);
    }
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // Built here and bound to "bpid", but never added to a layout directly; it only appears when
    // initFCN swaps it in for the purchase variant.
    pikVendor1 = new com.galdenix.bee.ui.myswing.PikVendor();
    chkIsDraft = new JdbCheckBox();
    jBStatusbar1 = new com.galdenix.lib.dbswing.JBStatusbar();
    jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
    jPanel1 = new javax.swing.JPanel();
    jNoteBranch1 = new com.galdenix.bee.ui.myswing.JNoteBranch();
    jPanel3 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    jLabel2 = new javax.swing.JLabel();
    jBDatePicker1 = new com.galdenix.lib.dbswing.JBDatePicker();
    pikCust1 = new com.galdenix.bee.ui.myswing.PikCust();
    jLabel3 = new javax.swing.JLabel();
    jLabel7 = new javax.swing.JLabel();
    jCurrency1 = new com.galdenix.bee.ui.myswing.JCurrency();
    jLabel6 = new javax.swing.JLabel();
    jdbTextField3 = new com.borland.dbswing.JdbTextField();
    pikAcc1 = new com.galdenix.bee.ui.myswing.PikAcc();
    jLabel5 = new javax.swing.JLabel();
    jdbTextField1 = new com.borland.dbswing.JdbTextField();
    jdbCheckBox1 = new JdbCheckBox();
    jLabel20 = new javax.swing.JLabel();

    pikVendor1.setColumnName("bpid");
    pikVendor1.setDataSet(fcnTrans.getDataSetMaster());
    pikVendor1.setOpaque(false);

    chkIsDraft.setBackground(new java.awt.Color(204, 204, 204));
    chkIsDraft.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkIsDraft.setText("Draft"); // NOI18N
    chkIsDraft.setColumnName("isdraft");
    chkIsDraft.setDataSet(fcnTrans.getDataSetMaster());
    chkIsDraft.setFont(new java.awt.Font("Dialog", 1, 11));
    chkIsDraft.setMargin(new java.awt.Insets(0, 0, 0, 0));
    chkIsDraft.setOpaque(false);

    setClosable(true);
    setIconifiable(true);
    setTitle("Nota Potong");

    // Print-mode choice feeds getPrintMode in siapkanReport; delete and refresh are turned off,
    // matching their empty handlers below.
    jBToolbar1.setEnableChoosePrintMode(true);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableRefresh(false);
    jBToolbar1.setUseInnerHelpAction(false);
    jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
      public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }
      public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarEditPerformed(evt);
      }
      // Left empty because the refresh button is disabled.
      public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarOpenPerformed(evt);
      }
      public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarSavePerformed(evt);
      }
      public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarCancelPerformed(evt);
      }
      // Left empty because the delete button is disabled.
      public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarVoidPerformed(evt);
      }
      public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarPrintPerformed(evt);
      }
    });
    // Help goes through a separate listener because the toolbar's inner help action is switched
    // off.
    jBToolbar1.addJBToolbarHelpListener(new com.galdenix.lib.dbswing.JBToolbarHelpListener() {
      public void toolbarHelpPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarHelpPerformed(evt);
      }
    });

    jPanel1.setBackground(new java.awt.Color(204, 204, 204));
    jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    jNoteBranch1.setColumnNameBranch("branchid");
    jNoteBranch1.setColumnNameNote("fcnnote");
    jNoteBranch1.setDataSet(fcnTrans.getDataSetMaster());
    jNoteBranch1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Master", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));
    jPanel3.setOpaque(false);

    jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("No. FCN:");

    jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Tanggal:");

    jBDatePicker1.setColumnName("fcndate");
    jBDatePicker1.setDataSet(fcnTrans.getDataSetMaster());
    jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    pikCust1.setBackground(new java.awt.Color(204, 204, 204));
    pikCust1.setColumnName("bpid");
    pikCust1.setDataSet(fcnTrans.getDataSetMaster());
    pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    pikCust1.setOpaque(false);

    jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Customer:");

    jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel7.setText("Mata Uang:");

    jCurrency1.setDataSet(fcnTrans.getDataSetMaster());
    jCurrency1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jCurrency1.setOpaque(false);

    jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel6.setText("Jumlah:");

    jdbTextField3.setColumnName("fcnamt");
    jdbTextField3.setDataSet(fcnTrans.getDataSetMaster());
    jdbTextField3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    pikAcc1.setBackground(new java.awt.Color(204, 204, 204));
    // Bound to the "accfcn" column; a choice fires pikAcc1ActionPerformed, which may put the
    // default account back.
    pikAcc1.setColumnName("accfcn");
    pikAcc1.setDataSet(fcnTrans.getDataSetMaster());
    pikAcc1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    pikAcc1.setOpaque(false);
    pikAcc1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        pikAcc1ActionPerformed(evt);
      }
    });

    jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Akun:");

    // The transaction number field; doEdit reads its text to reload, and propertyChange reads its
    // length to decide whether edit and print are offered.
    jdbTextField1.setColumnName("fcnno");
    jdbTextField1.setDataSet(fcnTrans.getDataSetMaster());
    jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jdbCheckBox1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jdbCheckBox1.setText("Contra");
    // Bound to "iscontra"; propertyChange keeps it disabled while a transaction is new or being
    // edited.
    jdbCheckBox1.setColumnName("iscontra");
    jdbCheckBox1.setDataSet(fcnTrans.getDataSetMaster());
    jdbCheckBox1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jdbCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
    jdbCheckBox1.setOpaque(false);

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel1)
          .addComponent(jLabel2)
          .addComponent(jLabel7)
          .addComponent(jLabel6)
          .addComponent(jLabel5)
          .addComponent(jLabel3))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel3Layout.createSequentialGroup()
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)))
          .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
          .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jdbTextField3, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE)
            .addComponent(pikAcc1, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
            .addComponent(jCurrency1, GroupLayout.PREFERRED_SIZE, 105, GroupLayout.PREFERRED_SIZE)))
        .addGap(100, 100, 100)
        .addComponent(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGroup(jPanel3Layout.createSequentialGroup()
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(jLabel1)
              .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(jLabel2))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(jLabel3)
              .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(jLabel7)
              .addComponent(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(jdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(jLabel6))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(pikAcc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(jLabel5))))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addGap(12, 12, 12)
            .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new java.awt.Color(102, 102, 102));
    jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    jLabel20.setText("NOTA POTONG");

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, 657, Short.MAX_VALUE)
      .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 657, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap(116, Short.MAX_VALUE)
        .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 529, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jLabel20)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  /**
   * Guards against a non-default account: the default comes from Defa key FCNK for sales and FCND
   * otherwise. If the user picks, say, an account other than the FCNK default on a sale and
   * answers anything but Yes, the picker is reset to the default; a null choice or the default
   * itself asks nothing.
   */
  private void pikAcc1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_pikAcc1ActionPerformed
    String acc;
    if (fcnType.equalsIgnoreCase("SALE")) {
      acc = Defa.getInstance().getValue("FCNK");
    } else {
      acc = Defa.getInstance().getValue("FCND");
    }
    if (pikAcc1.getKeyValue() != null && !pikAcc1.getKeyValue().
        equalsIgnoreCase(acc)) {
      if (UIMgr.YesNo(l.getMessageUI(null,
          "war.acc")) != JOptionPane.YES_OPTION) {
        pikAcc1.setKeyValue(acc);
      }
    }
  }//GEN-LAST:event_pikAcc1ActionPerformed

  /**
   * Opens the help page for the variant; a type other than SALE or PURC shows nothing.
   */
  private void jBToolbar1ToolbarHelpPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarHelpPerformed
    if (fcnType.equalsIgnoreCase("SALE")) {
      HelpMgr.getInstance().showHelpWindow("FrmFCNSale");
    } else if (fcnType.equalsIgnoreCase("PURC")) {
      HelpMgr.getInstance().showHelpWindow("FrmFCNPurc");
    }
  }//GEN-LAST:event_jBToolbar1ToolbarHelpPerformed

  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
    doEdit();
  }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

  private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
    doPrint();
  }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

  private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
    doVoid();
  }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

  private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
    doCancel();
  }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

  private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
    doSave();
  }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

  private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
    doOpen();
  }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
    doNew();
  }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed


  /**
   * Single place where the UI follows the state. New (1): panel on, print off because nothing is
   * saved yet. Edit (2): panel on, print on. Idle (any other value): panel off, and edit and print
   * are switched on only when a number is displayed.
   */
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
      // 1 = new, 2 = edit
      if (state.getState() == 1
          || state.getState() == 2) {
        initPanel(true);
        if (state.getState() == 1) {
          jBToolbar1.setEnablePrint(false);
        } else {
          jBToolbar1.setEnablePrint(true);
        }
        // Set after initPanel(true) so the contra box stays off whatever the panel-wide enabling
        // did.
        jdbCheckBox1.setEnabled(false);
      } else {
        initPanel(false);
        if (jdbTextField1.getText().length() > 0) {
          jBToolbar1.setEnableEdit(true);
          jBToolbar1.setEnablePrint(true);
        }
      }
      // && binds tighter than ||, so draft is editable for any new transaction, or in edit only
      // while the loaded row has isDraft true; for example, editing a posted row (isDraft false)
      // gives false || (true && false), so the box is disabled.
      chkIsDraft.setEnabled(
          state.getState() == 1
          || state.getState() == 2
          && fcnTrans.getDataSetMaster().getBoolean("isDraft"));
    }
  }

  /**
   * Hands the transaction's "fcndate" to the auth manager as the transaction date for its access
   * checks.
   */
  public void checkDateAccess() {
    BAuthMgr.getDefault().setTransDate(fcnTrans.getDataSetMaster().
        getDate("fcndate"));
  }

  /**
   * Title, banner and the partner label differ per variant; the remaining labels and the draft box
   * text and tooltip are shared.
   */
  private void initLang() {
    if (fcnType.equalsIgnoreCase("SALE")) {
      this.setTitle(getResourcesUI("sale.title"));
      jLabel20.setText(getResourcesUI("sale.jLabel20.text"));
      jLabel3.setText(getResourcesUI("sale.jLabel3.text"));
    } else if (fcnType.equalsIgnoreCase("PURC")) {
      this.setTitle(getResourcesUI("purc.title"));
      jLabel20.setText(getResourcesUI("purc.jLabel20.text"));
      jLabel3.setText(getResourcesUI("purc.jLabel3.text"));
    }
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel7.setText(getResourcesUI("jLabel7.text"));
    jLabel6.setText(getResourcesUI("jLabel6.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    jdbCheckBox1.setText(getResourcesUI("jdbCheckBox1.text"));
    chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
    chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));
  }

  /**
   * All three lookups key the message bundle by this class, in the UI, business and library sets
   * respectively.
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
   * The thinking cursor is always restored in finally; the state moves to 1 only after New
   * returns.
   */
  public void doNew() {
    try {
      ScreenManager.setCursorThinking(this);
      fcnTrans.New();
      state.setState(1);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Discards the pending changes and returns to idle, which locks the panel again.
   */
  public void doCancel() {
    try {
      ScreenManager.setCursorThinking(this);
      fcnTrans.Cancel();
      state.setState(0);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * validateData runs before Save, so invalid data never reaches Save; on any failure the error
   * dialog shows and the state stays as it was, leaving the user in new or edit mode to correct
   * it.
   */
  public void doSave() {
    try {
      ScreenManager.setCursorThinking(this);
      fcnTrans.validateData(fcnType);
      fcnTrans.Save();
      UIMgr.showMessageDialog(l.getMessageUI(null,
          "ok.save"), this);
      state.setState(0);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null,
          "ex.save"), ex, this, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  public void doDelete() {
  }

  /**
   * After a successful void the rows are emptied, so the form shows no transaction and, with an
   * empty number, idle mode does not re-enable edit or print.
   */
  public void doVoid() {
    try {
      ScreenManager.setCursorThinking(this);
      fcnTrans.Void();
      UIMgr.showMessageDialog(l.getMessageUI(null,
          "ok.void"), this);
      fcnTrans.emptyAllRows();
      state.setState(0);
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null,
          "ex.void"), e, this, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  public void doRefresh() {
  }

  /**
   * siapkanReport already reports its own errors in a dialog.
   */
  public void doPrint() {
    try {
      siapkanReport();
    } catch (Exception ex) {
    }
  }

  /**
   * Lets outside callers drive the form; the change reaches propertyChange like any other.
   */
  public void setTransState(int state) {
    this.state.setState(state);
  }

  /**
   * Reloads the transaction by the number currently shown, so the edit starts from stored data,
   * then enters edit mode.
   */
  public void doEdit() {
    try {
      ScreenManager.setCursorThinking(this);
      fcnTrans.LoadID(jdbTextField1.getText());
      state.setState(2);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Gets the lookup dialog from the factory keyed by this class; a null dialog means nothing to
   * open. The dialog is filtered by fcnType and loaded before showing, and the selected ID is read
   * after setVisible returns; a null or empty ID leaves the form unchanged.
   */
  public void doOpen() {
    DlgFCN dlg = (DlgFCN) AbstractDialogFactoryMgr.
        getFactory(DialogFactoryType.FCN_DIALOG).getDialog(getClass());
    if (dlg == null) {
      return;
    }
    dlg.setType(fcnType);
    dlg.Load();
    dlg.setVisible(true);
    String retval = dlg.getSelectedID();
    if (retval != null && retval.length() > 0) {
      try {
        ScreenManager.setCursorThinking(this);
        fcnTrans.LoadID(retval);
        // Opening a transaction goes straight to edit mode rather than idle.
        state.setState(2);
      } catch (Exception ex) {
        UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    }
  }

  public void doEdit(String transNo) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * Returns this frame itself as the component the FCNForm caller places.
   */
  public JInternalFrame getFormComponent() {
    return this;
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JdbCheckBox jdbCheckBox1;
  private com.galdenix.lib.dbswing.JBDatePicker jBDatePicker1;
  private com.galdenix.lib.dbswing.JBStatusbar jBStatusbar1;
  private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
  private com.galdenix.bee.ui.myswing.JCurrency jCurrency1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel20;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JLabel jLabel7;
  private com.galdenix.bee.ui.myswing.JNoteBranch jNoteBranch1;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel3;
  private com.borland.dbswing.JdbTextField jdbTextField1;
  private com.borland.dbswing.JdbTextField jdbTextField3;
  private com.galdenix.bee.ui.myswing.PikAcc pikAcc1;
  private com.galdenix.bee.ui.myswing.PikCust pikCust1;
  private com.galdenix.bee.ui.myswing.PikVendor pikVendor1;
  // End of variables declaration//GEN-END:variables
}
