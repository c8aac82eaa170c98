/*
 * Runs an internal window for creating, opening, editing, saving, voiding and printing stock
 * transfers between two warehouses. Every bound widget reads and writes the master and detail
 * datasets of one StTrTrans. A BdbState holds the edit state: 0 while browsing, 1 for a new
 * record, 2 for an opened one. The doX methods and toolbar handlers change that state, and
 * propertyChange reacts by enabling or disabling panels and toolbar buttons. The mode string given
 * to the constructor (S, CL or CU) picks the titles, the toolbar object ID, which warehouse combo
 * is locked and how a chosen canvas fills the warehouses. Saving and voiding pass a lock check
 * first, and printing goes through a dialog to text reports or a Jasper report.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.StTr;
import com.galdenix.bee.bl.StTrD;
import com.galdenix.bee.bl.StTrTrans;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.factory.memorized.MemorizedAction;
import com.galdenix.bee.ui.factory.memorized.MemorizedEnum;
import com.galdenix.bee.ui.factory.memorized.MemorizedUtil;
import com.galdenix.bee.ui.factory.recurring.RecurringAction;
import com.galdenix.bee.ui.factory.recurring.RecurringInterceptor;
import com.galdenix.bee.ui.factory.recurring.RecurringUtil;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.PostRecurringEvent;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;

import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.util.HashMap;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmStTr extends javax.swing.JInternalFrame implements StTrForm,
                                                                  PropertyChangeListener, JBToolbarMediator,
                                                                  ResourceGetter, RecurringInterceptor {

  /**
   * Shared with the error dialogs and with the memorized and recurring actions built in
   * initExpandJBToolbar.
   */
  private static Logger logger = LoggerFactory.getLogger(FrmStTr.class);
  /**
   * Object ID used by the transaction lock check and the exit-time auth dialog; in CL and CU modes
   * the toolbar gets a different ID, but locking and auth still use this one.
   */
  private static final String OBJID = "517002";
  /**
   * Holds the master row and detail rows behind every bound field, both status bar bindings and
   * the item grid; the same instance is handed to the memorized and recurring actions.
   */
  private StTrTrans strans = new StTrTrans();
  /**
   * Edit state shared with the toolbar and the memorized and recurring actions; this form listens
   * to its "state" property, so each setState call reapplies the enabled controls.
   */
  private BdbState state = new BdbState();
  private Canvas canvas = (Canvas) BTableProvider.createTable(Canvas.class);
  /**
   * Compared case-insensitively against S, CL and CU; any mode other than S or CL takes the CU
   * title and toolbar ID, but the warehouse locking and the canvas handling test for CU
   * explicitly.
   */
  private String ModeFrm = "S";
  /**
   * Summary dataset shown on the PID Rekap tab; RekapDetail fills it from the detail rows, and new
   * and open empty it.
   */
  private Rekap rekap = (Rekap) BTableProvider.createTable(Rekap.class);
  /**
   * Filled report from the last Jasper print, kept after it is handed to the viewer.
   */
  private JasperPrint jasperPrint;
  /**
   * Design loaded again from the jrxml on each Jasper print, before its query is replaced.
   */
  private JasperDesign jasperDesign;
  private LocaleInstance l = LocaleInstance.getInstance();
  /**
   * One subscriber reused for every recurring post; it unsubscribes itself after a successful
   * event, so interceptRecurring can subscribe it again the next time.
   */
  private PostRecuringHandler handler = new PostRecuringHandler();

  /**
   * Defaults to mode S, which hides the canvas combo.
   */
  public FrmStTr() {
    InitMode("S");
  }

  /**
   * Mode must be S, CL or CU; it decides titles, toolbar object ID, warehouse locking and canvas
   * behaviour for the life of the form.
   */
  public FrmStTr(String mode) {
    InitMode(mode);
  }

  /**
   * Copies the object ID and the current edit state onto the transaction just before
   * checkIsLocked, so the lock check knows whether the record is new or being updated; doSave and
   * doVoid both call this first.
   */
  private void initLockTrans() {
    strans.setOBJID(OBJID);
    strans.setState(state.getState());
  }

  /**
   * Builds the widgets, then wires the toolbar, state listener, grids and handlers in a fixed
   * order: the components must exist before initLang and the toolbar setup touch them, and the
   * listener must be attached before the first state change.
   */
  private void InitMode(String mode) {
    // Must be set before initLang, which picks the window title from it.
    ModeFrm = mode;
    initComponents();
    initLang();
    initExpandJBToolbar();
    jCboWh1.setName("WHID 1");
    jCboWh2.setName("WHID 2");
    // Tab 1 (PID Rekap) is usable only when the PID_ENABLED registry flag is true; a missing flag
    // leaves it disabled.
    jTabbedPane1.setEnabledAt(1, Reg.getInstance().
        getValueBooleanDefaultFalse("PID_ENABLED"));
    jBToolbar1.setState(state);
    // Delete stays off in every state; records are voided instead, and doDelete does nothing.
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setObjid(OBJID);
    ModeFrm = mode;
    strans.setMode(mode);
    // Only S hides the canvas combo and its label; CL and CU show them, and CL gets its own
    // toolbar object ID while every other mode gets the second one.
    if (mode.equalsIgnoreCase("S")) {
      jCboCanvas1.setVisible(false);
      jLabel7.setVisible(false);

    } else {
      if (mode.equalsIgnoreCase("CL")) {
        jBToolbar1.setObjid("527001");
      } else {
        jBToolbar1.setObjid("527002");
      }
      jCboCanvas1.setVisible(true);
      jLabel7.setVisible(true);
    }
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    jBToolbar1.setMediator(this);
    // Attached before the state changes below, so those changes already reach propertyChange.
    state.addPropertyChangeListener("state", this);
    // Going to 1 and back to 0 forces a real change, so propertyChange runs and leaves the panels
    // and toolbar in their browse setup from the start.
    state.setState(1);
    state.setState(0);
    initPanel(false);
    initTable();
    initMnemonic();
    jBStatusbar1.setDataSet(strans.getDataSetMaster());
    ((StTrD) strans.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
    // Restricts what can be typed into the transfer number field.
    TextUtil.setIDDocumentFilter(jdbTextField1);
  }

  /**
   * Enables or disables the header panel, note/branch panel and tabs in one sweep, then applies
   * per-mode and per-state overrides; the overrides come after the sweep so they win.
   */
  private void initPanel(boolean enabled) {
    BUtil.setEnabledPanel(jPanel2, enabled);
    BUtil.setEnabledPanel(jNoteBranch1, enabled);
    BUtil.setEnabledJTabbedPane(jTabbedPane1, enabled);
    jBToolbar1.setEnableVoid(enabled);
    // While a record is new or being edited, CL locks the whid2 combo and CU locks the whid1
    // combo, because the canvas handler fills that side from the chosen canvas.
    if (state.getState() == 1
        || state.getState() == 2) {
      if (ModeFrm.equalsIgnoreCase("CL")) {
        jCboWh2.setEnabled(false);
      } else {
        if (ModeFrm.equalsIgnoreCase("CU")) {
          jCboWh1.setEnabled(false);
        }
      }
    }
    // On a new record the number field is editable unless the AUTONO_LOCK registry flag is set; in
    // any other state this method makes it read-only.
    if (state.getState() == 1) {
      jdbTextField1.setEditable(!Reg.getInstance().
                                getValueBoolean("AUTONO_LOCK"));
    } else {
      jdbTextField1.setEditable(false);
    }
    // The stock type combo is never user-editable; its value comes from the transaction.
    jCboStockType1.setEnabled(false);
  }

  /**
   * Adds the memorized and recurring buttons and the draft checkbox to the toolbar; both actions
   * receive this form, the shared state and the transaction so they can drive the form through
   * StTrForm.
   */
  private void initExpandJBToolbar() {
    MemorizedUtil.createToolbarButton(jBToolbar1, new MemorizedAction(this,
        logger, MemorizedEnum.MODE_STTR, state, strans, strans));
    RecurringUtil.createToolbarButton(jBToolbar1, new RecurringAction(
        FrmStTr.this, logger, state, strans,
        new PanelRecurring("Rekuring Mutasi Stock#" + strans.getDataSetMaster().
                           getString("sttrno")), FrmStTr.this));
    jBToolbar1.addExpandComponent(chkIsDraft);
  }

  private void initMnemonic() {
    chkIsDraft.setMnemonic(KeyEvent.VK_D);
    jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_I);
    jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_P);
  }

  /**
   * Applies the shared detail formatting to both grids and the item-lookup column setup for
   * StTrForm; it hides sttrno, conv and cost and shows sttrdno as a narrow column.
   */
  private void initTable() {
    DataSet ds = strans.getDataSetDetail();
    UIMgr.setDataSetDetailTrans(ds);
    UIMgr.setDataSetDetailTrans(rekap.getDataSet());
    DialogFactoryUtil.setColumnItemDialog(ds, StTrForm.class);
    ds.getColumn("sttrno").setVisible(0);
    ds.getColumn("sttrdno").setVisible(1);
    ds.getColumn("sttrdno").setWidth(3);
    ds.getColumn("conv").setVisible(0);
    ds.getColumn("cost").setVisible(0);
  }

  /**
   * Clears the PID summary so it never shows rows from a previous record; called on new and open.
   */
  private void cleanOtherDataSet() {
    rekap.getDataSet().emptyAllRows();
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    chkIsDraft = new com.borland.dbswing.JdbCheckBox();
    jPanel1 = new javax.swing.JPanel();
    jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
    jBStatusbar1 = new com.galdenix.lib.dbswing.JBStatusbar();
    jLabel20 = new javax.swing.JLabel();
    jPanel4 = new javax.swing.JPanel();
    jPanel2 = new javax.swing.JPanel();
    jLabel7 = new javax.swing.JLabel();
    jCboCanvas1 = new com.galdenix.bee.ui.myswing.JCboCanvas();
    jLabel4 = new javax.swing.JLabel();
    jCboWh1 = new com.galdenix.bee.ui.myswing.JCboWh();
    jLabel5 = new javax.swing.JLabel();
    jCboWh2 = new com.galdenix.bee.ui.myswing.JCboWh();
    jTabbedPane1 = new javax.swing.JTabbedPane();
    jPanel3 = new javax.swing.JPanel();
    jScrollPane1 = new javax.swing.JScrollPane();
    jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
    jPanel5 = new javax.swing.JPanel();
    jScrollPane3 = new javax.swing.JScrollPane();
    jBdbTable2 = new com.galdenix.lib.dbswing.JBdbTable();
    jPanel6 = new javax.swing.JPanel();
    btnRekapPID = new javax.swing.JButton();
    jNoteBranch1 = new com.galdenix.bee.ui.myswing.JNoteBranch();
    jPanel7 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    jdbTextField1 = new com.borland.dbswing.JdbTextField();
    jBDatePicker1 = new com.galdenix.lib.dbswing.JBDatePicker();
    jLabel2 = new javax.swing.JLabel();
    jLabel3 = new javax.swing.JLabel();
    jCboStockType1 = new com.galdenix.bee.ui.myswing.JCboStockType();

    chkIsDraft.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkIsDraft.setText("Draft");
    chkIsDraft.setColumnName("isdraft");
    // Bound to the master's isdraft column; propertyChange decides when it is enabled.
    chkIsDraft.setDataSet(strans.getDataSetMaster());
    chkIsDraft.setFont(new java.awt.Font("Dialog", 1, 11));
    chkIsDraft.setMargin(new java.awt.Insets(0, 0, 0, 0));
    chkIsDraft.setOpaque(false);

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Stok Transfer | Stok");
    // Only the closing event is handled; it lets ExitForm choose the close operation before the
    // frame acts on it.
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

    // Lets the user pick the print mode that siapkanReport and ShowPrint read back (0 text, 1
    // Jasper); refresh is off, and doRefresh does nothing.
    jBToolbar1.setEnableChoosePrintMode(true);
    jBToolbar1.setEnableRefresh(false);
    jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
      public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarNewPerformed(evt);
      }
      public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarEditPerformed(evt);
      }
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
      public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
      }
      public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarVoidPerformed(evt);
      }
      public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        jBToolbar1ToolbarPrintPerformed(evt);
      }
    });

    org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jBToolbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 667, Short.MAX_VALUE));
    jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jBToolbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE));

    jBStatusbar1.setDataSet(strans.getDataSetMaster());

    jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
    jLabel20.setForeground(new java.awt.Color(102, 102, 102));
    jLabel20.setText("MUTASI STOK");

    jPanel4.setBackground(new java.awt.Color(204, 204, 204));
    jPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

    jPanel2.setBackground(new java.awt.Color(204, 204, 204));

    jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel7.setText("Kanvas:");

    // Bound to the master's canvasid; choosing a canvas fills the warehouse columns through
    // jCboCanvas1ActionPerformed.
    jCboCanvas1.setColumnName("canvasid");
    jCboCanvas1.setDataSet(strans.getDataSetMaster());
    jCboCanvas1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jCboCanvas1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jCboCanvas1ActionPerformed(evt);
      }
    });

    jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Gudang Asal:");

    // Bound to whid1, which also filters the PID entry dialogs opened with F2 and F3.
    jCboWh1.setColumnName("whid1");
    jCboWh1.setDataSet(strans.getDataSetMaster());
    jCboWh1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Gudang Tujuan:");

    // Bound to whid2.
    jCboWh2.setColumnName("whid2");
    jCboWh2.setDataSet(strans.getDataSetMaster());
    jCboWh2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
          .add(jLabel7)
          .add(jLabel4)
          .add(jLabel5))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
          .add(jCboCanvas1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jCboWh1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE)
          .add(jCboWh2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
        .addContainerGap(15, Short.MAX_VALUE)
        .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jPanel2Layout.createSequentialGroup()
            .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(jCboCanvas1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
              .add(jLabel7))
            .add(50, 50, 50))
          .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(jCboWh1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
              .add(jLabel4))
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(jCboWh2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
              .add(jLabel5))))
        .addContainerGap())
    );

    // Gives the canvas and both warehouse combos the same height.
    jPanel2Layout.linkSize(new java.awt.Component[] {jCboCanvas1, jCboWh1, jCboWh2}, org.jdesktop.layout.GroupLayout.VERTICAL);

    jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
    jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
    jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11));

    jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));

    // Item grid on the detail dataset; its key listener handles F1, F2, F3, '+', '-' and Enter.
    jBdbTable1.setDataSet(strans.getDataSetDetail());
    jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyPressed(java.awt.event.KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
    );

    // Tab index 0; initMnemonic and initLang address this tab by that index.
    jTabbedPane1.addTab("Items", jPanel3);

    jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));

    // Summary grid on the rekap dataset, filled only by the Rekap button or by a summary print.
    jBdbTable2.setDataSet(rekap.getDataSet());
    jScrollPane3.setViewportView(jBdbTable2);

    btnRekapPID.setFont(new java.awt.Font("Dialog", 0, 11));
    btnRekapPID.setText("Rekap");
    btnRekapPID.setMargin(new java.awt.Insets(2, 2, 2, 2));
    btnRekapPID.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnRekapPIDActionPerformed(evt);
      }
    });

    org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
      jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel6Layout.createSequentialGroup()
        .addContainerGap()
        .add(btnRekapPID, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 68, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap(532, Short.MAX_VALUE))
    );
    jPanel6Layout.setVerticalGroup(
      jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(btnRekapPID)
    );

    org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel5Layout.createSequentialGroup()
        .add(jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jPanel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
    );

    // Tab index 1; InitMode enables it according to PID_ENABLED.
    jTabbedPane1.addTab("PID Rekap", jPanel5);

    // Binds both the branch and the note to the master row.
    jNoteBranch1.setColumnNameBranch("branchid");
    jNoteBranch1.setColumnNameNote("sttrnote");
    jNoteBranch1.setDataSet(strans.getDataSetMaster());

    jPanel7.setOpaque(false);

    jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("No. Transfer:");

    jdbTextField1.setColumns(10);
    // Transfer number field; its text also decides whether edit and print are enabled while
    // browsing.
    jdbTextField1.setColumnName("sttrno");
    jdbTextField1.setDataSet(strans.getDataSetMaster());
    jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jBDatePicker1.setColumnName("sttrdate");
    jBDatePicker1.setDataSet(strans.getDataSetMaster());
    jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Tanggal:");

    jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Type:");

    // Stock type combo bound to sttrtype; initPanel always leaves it disabled.
    jCboStockType1.setColumnName("sttrtype");
    jCboStockType1.setDataSet(strans.getDataSetMaster());
    jCboStockType1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

    org.jdesktop.layout.GroupLayout jPanel7Layout = new org.jdesktop.layout.GroupLayout(jPanel7);
    jPanel7.setLayout(jPanel7Layout);
    jPanel7Layout.setHorizontalGroup(
      jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel7Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
          .add(jLabel3)
          .add(jLabel2)
          .add(jLabel1))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
          .add(jCboStockType1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jBDatePicker1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jdbTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel7Layout.setVerticalGroup(
      jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel7Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jdbTextField1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(jLabel1))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jLabel2)
          .add(jBDatePicker1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jLabel3)
          .add(jCboStockType1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addContainerGap(16, Short.MAX_VALUE))
    );

    org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jPanel4Layout.createSequentialGroup()
            .add(jPanel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
            .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
          .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 617, Short.MAX_VALUE)
          .add(jNoteBranch1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
        .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
          .add(jPanel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jTabbedPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jNoteBranch1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
      .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(jBStatusbar1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 667, Short.MAX_VALUE)
      .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
        .addContainerGap(562, Short.MAX_VALUE)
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
        .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jLabel20)
        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
        .add(jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(15, 15, 15)
        .add(jBStatusbar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
      ExitForm();
    }//GEN-LAST:event_formInternalFrameClosing

  /**
   * Sets the close operation before the frame acts on it. If the grid has rows and the state is 1
   * or 2, the user is asked Yes/No/Cancel: Yes requires authorisation and then saves, No disposes
   * without saving, and Cancel keeps the frame open. With an empty grid or in browse state the
   * frame simply disposes.
   */
  private void ExitForm() {
    if (strans != null) {
      if (strans.getDataSetDetail().getRowCount() > 0 && (state.getState()
          == 1 || state.getState() == 2)) {
        int option = UIMgr.YesNoCancel(l.getMessageUI(null,
            "conf.exitform"));
        if (option == JOptionPane.YES_OPTION) {
          // NEW for a fresh record, UPD for an opened one, so authorisation is checked against the
          // matching access type and the record's date.
          String acstype = "";
          if (state.getState() == 1) {
            acstype = "NEW";
          } else {
            acstype = "UPD";
          }
          DlgAuth dlgAuth = DlgAuth.getInstance();
          dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID,
                           acstype,
                           strans.getDataSetMaster().getDate("sttrdate"));
          // No selected ID means authorisation was not given, so nothing is saved.
          if (dlgAuth.getSelectedID() == null) {
            setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
            return;
          }
          doSave();
          // A successful save returns the state to 0; otherwise the frame stays open.
          setDefaultCloseOperation(state.getState() == 0
              ? JInternalFrame.DISPOSE_ON_CLOSE
              : JInternalFrame.DO_NOTHING_ON_CLOSE);
        } else if (option == JOptionPane.NO_OPTION) {
          // Discards the unsaved rows and lets the frame close.
          setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        } else if (option == JOptionPane.CANCEL_OPTION) {
          // Keeps the frame open with its unsaved rows.
          setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
        }
      } else {
        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
      }
    }

  }

    private void jBToolbar1ToolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
      doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void btnRekapPIDActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRekapPIDActionPerformed
      // Rebuilds the summary from the current detail rows on demand.
      rekap.RekapDetail(strans.getDataSetDetail());
    }//GEN-LAST:event_btnRekapPIDActionPerformed

    private void jBToolbar1ToolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
      doPrint();
    }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

  /**
   * Prints or previews the transfer and/or its summary. inv prints the transfer in the toolbar's
   * print mode: 0 builds text reports with the detail as a subreport, 1 opens the Jasper report,
   * and any other mode prints nothing. rkp rebuilds the summary from the detail rows and prints it
   * as text. prv previews instead of printing. One catch covers both, so a failure in the transfer
   * report also skips the summary.
   */
  public void siapkanReport(boolean inv, boolean rkp, boolean prv) {
    try {
      // Prepares the transaction for printing before any report reads its datasets.
      strans.initPrint();
      if (inv) {
        if (jBToolbar1.getPrintMode() == 0) {
          // The report templates come from the STTR_RPT and STTRD_RPT registry values.
          BTextReport btrp = new BTextReport(BDM.getDefault(), "STTR_RPT",
              Reg.getInstance().getValueString("STTR_RPT"),
              strans.getDataSetMaster());
          BTextReport btrd = new BTextReport(BDM.getDefault(), "STTRD_RPT",
              Reg.getInstance().getValueString("STTRD_RPT"),
              strans.getDataSetDetail());
          btrp.addSubReport(btrd);
          btrp.process();
          if (prv) {
            btrp.Preview();
          } else {
            // With PRNTDLG_ENABLED off, the plain text goes through TextPrinting; if the autoprint
            // config tag reads "true", the target is taken from the text1 tag and no dialog
            // appears. A missing tag gives false, so the dialog is shown.
            if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
              TextPrinting p = new TextPrinting(btrp.getTextString());
              if (Boolean.valueOf(ConfMgr.getConfig().
                                  getValByTag("autoprint"))) {
                p.setPrint(ConfMgr.getConfig().
                           getValByTag("text1"));
                p.setshowPrintDialog(false);
              }
              p.print();
            } else {
              btrp.Print();
            }
          }
        } else if (jBToolbar1.getPrintMode() == 1) {
          // The Jasper path ignores prv and always opens the viewer.
          printJasperInvoice();
        }
      }

      if (rkp) {
        // Rebuilt here as well, so the printed summary matches the current rows even if the Rekap
        // button was never pressed.
        rekap.RekapDetail(strans.getDataSetDetail());
        BTextReport btrp = new BTextReport(BDM.getDefault(),
            "STTR_REKAP_RPT",
            Reg.getInstance().getValueString("STTR_REKAP_RPT"),
            strans.getDataSetMaster());
        // The summary subreport is fed from the rekap dataset rather than the detail rows.
        BTextReport btrd = new BTextReport(BDM.getDefault(), "STTRD_REKAP_RPT",
            Reg.getInstance().getValueString("STTRD_REKAP_RPT"),
            rekap.getDataSet());
        btrp.addSubReport(btrd);
        btrp.process();
        if (prv) {
          btrp.Preview();
        } else {
          if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
           
          TextPrinting p = new TextPrinting(btrp.getTextString());
          if (Boolean.valueOf(ConfMgr.getConfig().
                              getValByTag("autoprint"))) {
            p.setPrint(ConfMgr.getConfig().
                       getValByTag("text1"));
            p.setshowPrintDialog(false);
          }
          p.print();
          }else{
              btrp.Print();
          }
        }
      }

    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, this,
              logger);
    }

  }

    /**
     * Fills the warehouses from the chosen canvas; a null or empty canvasid does nothing. In CL
     * the canvas's warehouse goes to whid2, and whid1 becomes the WHSTOCK registry value only when
     * LocalSetting has no WhID; CU does the reverse. For example, in CL with no local WhID, whid1
     * = WHSTOCK and whid2 = the canvas warehouse. In S the combo is hidden.
     */
    private void jCboCanvas1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCboCanvas1ActionPerformed
      String canvasid = strans.getDataSetMaster().getString("canvasid");
      if (canvasid != null && canvasid.length() > 0) {
        String canvaswhid = Canvas.getInstance().getWhID(canvasid);
        if (ModeFrm.equalsIgnoreCase("CL")) {

          if (LocalSetting.getInstance().getString("WhID") == null) {
            strans.getDataSetMaster().setString("whid1",
                                                Reg.getInstance().getValueString(
                "WHSTOCK"));
          }

          strans.getDataSetMaster().setString("whid2", canvaswhid);
        } else if (ModeFrm.equalsIgnoreCase("CU")) {
          strans.getDataSetMaster().setString("whid1", canvaswhid);
          if (LocalSetting.getInstance().getString("WhID") == null) {
            strans.getDataSetMaster().setString("whid2",
                                                Reg.getInstance().getValueString(
                "WHSTOCK"));
          }

        }
      }

    }//GEN-LAST:event_jCboCanvas1ActionPerformed

    /**
     * Keyboard entry for the item grid: F1 picks an item into the current row, F3 and F2 add PID
     * lines through dialogs, '+' and '-' cycle the row's unit, and Enter moves to or appends the
     * next row.
     */
    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
      if (evt.getKeyCode() == KeyEvent.VK_F1) {
        AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(StTrForm.class);
        // No dialog is registered for StTrForm, so the key does nothing.
        if (dlg == null) {
          return;
        }
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        // Only a non-empty selection is written into the current row's itemid.
        if (retval != null && retval.length() > 0) {
          strans.getDataSetDetail().setString("itemid", retval);
        }
      } else if (evt.getKeyCode() == KeyEvent.VK_F3) {
        final DlgPIDBulkEntry dlgPIDBulkEntry = DlgPIDBulkEntry.getInstance();
        // The bulk dialog is reused across calls; its type and warehouse are set each time, and
        // Clean resets it after every use whether or not a PID was picked.
        dlgPIDBulkEntry.setType(DlgPIDBulkEntry.TYPE_NOWHPRICEDISC);
        dlgPIDBulkEntry.setWhID(strans.getDataSetMaster().getString("whid1"));
        dlgPIDBulkEntry.setVisible(true);
        // Null when the dialog closed without a selection.
        Pid pid = (Pid) dlgPIDBulkEntry.getSelectedObject();
        if (pid != null) {
          try {
            strans.addBulkPID(pid);
          } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex,
                                  this, logger);
          }
        }
        dlgPIDBulkEntry.Clean();
      } else if (evt.getKeyCode() == KeyEvent.VK_F2) {
        // F2 works only once whid1 is filled; otherwise the key is ignored.
        if ((strans.getDataSetMaster().getString("whid1") != null) && (
            strans.getDataSetMaster().getString("whid1").length() > 0)) {
          final DlgPidEntryItem dlgPidEntryItem = DlgPidEntryItem.
              getInstance();
          // The entry dialog gets the transaction itself, and is reset afterwards whether or not a
          // PID was picked.
          dlgPidEntryItem.setBTrans(strans);
          dlgPidEntryItem.setWhID(strans.getDataSetMaster().getString("whid1"));
          dlgPidEntryItem.setVisible(true);
          Pid pid = (Pid) dlgPidEntryItem.getSelectedObject();
          if (pid != null) {
            try {
              strans.addBulkPID(pid);
            } catch (Exception ex) {
              UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex,
                                    this, logger);
            }
          }
          dlgPidEntryItem.Reset();
        }
      } else {
        // '+' and '-' scroll through the item's units
        if (evt.getKeyChar() == '+' || evt.getKeyChar() == '-') {
          String itemid = strans.getDataSetDetail().getString("itemid");
          // Unit cycling applies only to a valid item, and a null result from UnitScroll leaves
          // the unit as it was.
          if (ItemList.getInstance().isItemValid(itemid)) {
            String newunit = ItemList.getInstance().UnitScroll(
                itemid,
                strans.getDataSetDetail().getString("unit"),
                evt.getKeyChar());
            if (newunit != null) {

              strans.getDataSetDetail().setString("unit", newunit);

            }
          }
        } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
          // Enter steps down or appends a row, then returns focus to the first column so the next
          // item can be typed at once.
          addNewRow();
          focusOnCol0();

        }
      }
    }//GEN-LAST:event_jBdbTable1KeyPressed

  /**
   * Moves the cursor one detail row down, or appends a blank row after the current one when it is
   * the last. Appending needs an editable grid and dataset that allow inserts, not already editing
   * a new row and not read-only. When those checks fail, it only steps down unless already at the
   * last row.
   */
  public void addNewRow() {

    if (jBdbTable1.isEditable() && jBdbTable1.getDataSet() != null
        && jBdbTable1.getDataSet().isEnableInsert()
        && !jBdbTable1.getDataSet().isEditingNewRow()
        && jBdbTable1.getDataSet().isEditable()) {
      boolean readOnly = false;
      // Only StorageDataSet exposes the read-only flag, so other dataset types count as writable.
      if (jBdbTable1.getDataSet() instanceof StorageDataSet) {
        readOnly = ( (StorageDataSet) jBdbTable1.getDataSet()).
            isReadOnly();
      }
      if (!readOnly) {
        try {
          if (!jBdbTable1.getDataSet().atLast()) {
            jBdbTable1.getDataSet().next();
          } else {
            jBdbTable1.getDataSet().insertRow(false);
          }
        } catch (DataSetException ex) {
          // Insert or navigation errors go to the shared handler, with the grid as the component
          // for its messages.
          BDBExceptionHandler.handleException(jBdbTable1.getDataSet(),
                                              jBdbTable1, ex);
        }
      }
    } else {
      if (!jBdbTable1.getDataSet().atLast()) {
        jBdbTable1.getDataSet().next();
      }
    }
  }

  /**
   * Keeps the current row but selects its first column, and gives focus back to the grid so typing
   * lands there.
   */
  private void focusOnCol0() {
    jBdbTable1.changeSelection(jBdbTable1.getSelectedRow(),
                               0, false, false);
    jBdbTable1.requestFocus();
  }

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
      doVoid();
    }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
      doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

  /**
   * Saves only when the lock check passes. In CL and CU the canvas rules are validated before the
   * general ones; then the transaction saves. Any exception shows an error and leaves the state as
   * it was, so the user can correct and retry. Only after success does the state return to 0 and
   * the print offer appear.
   */
  public void doSave() {
    boolean saved = false;
    initLockTrans();
    String acstype = "";
    if (state.getState() == 1) {
      acstype = "NEW";
    } else {
      acstype = "UPD";
    }
    // Depends on initLockTrans having just copied the current state and object ID onto the
    // transaction.
    if (strans.checkIsLocked()) {
      try {
        if (!ModeFrm.equalsIgnoreCase("S")) {
          strans.validateCanvas();
        }
        strans.strans_validate();
        strans.Save();
        UIMgr.showMessageDialog(l.getMessageUI(null,
            "ok.save"), this);
        // Going to state 0 fires propertyChange, which locks the panels and enables edit and print
        // for the saved number.
        state.setState(0);
        saved = true;
      } catch (Exception ex) {
        UIMgr.showErrorDialog(l.getMessageUI(null,
            "ex.save"), ex, this, logger);
      }
    } else {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
    }
    // The print prompt follows only a successful save.
    if (saved) {
      if (UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.YES_OPTION) {
        ShowPrint();
      }
    }
  }

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
      doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
      doOpen();
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
      doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

  /**
   * Reapplies control enabling on every state change. In states 1 and 2 the panels open, edit is
   * off and print is on; state 1 also turns off void and print, since nothing has been saved yet.
   * In state 0 the panels lock, and edit and print are turned on when a number is shown.
   */
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    if (state.getState() == 1
        || state.getState() == 2) {
      initPanel(true);
      jBToolbar1.setEnableEdit(false);
      jBToolbar1.setEnablePrint(true);
      if (state.getState() == 1) {
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.setEnablePrint(false);
      }
    } else {
      initPanel(false);
      if (jdbTextField1.getText().length() > 0) {
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnablePrint(true);
      }
    }
    // && binds tighter than ||, so the box is enabled for any new record, for an opened record
    // only while isdraft is true, and never in state 0.
    chkIsDraft.setEnabled(state.getState() == 1
        || state.getState() == 2
           && strans.getDataSetMaster().getBoolean("isdraft"));
    jdbTextField1.setEditable(state.getState() == 1
        && !Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
  }

  private void siapkanReport() {
    strans.initPrint();
    BTextReport btrd = new BTextReport(BDM.getDefault(),
                                       "STTRD_RPT",
                                       Reg.getInstance().getValueString(
                                           "STTRD_RPT"),
                                       strans.getDataSetDetail());
    BTextReport btrp = new BTextReport(BDM.getDefault(), "STTR_RPT",
                                       Reg.getInstance().getValueString(
                                           "STTR_RPT"),
                                       strans.getDataSetMaster());
    btrp.addSubReport(btrd);
    btrp.process();
    btrp.Preview();
  }

  /**
   * Uses the shared print dialog: it is reset to defaults, and in Jasper mode the summary option
   * is hidden. After the dialog closes, its choices go to siapkanReport only if the user
   * confirmed, and the dialog is reset for its next user.
   */
  private void ShowPrint() {
    DlgPrint dlgPrint = DlgPrint.getInstance();
    dlgPrint.setDefault();
    if (jBToolbar1.getPrintMode() == 1) {
      dlgPrint.setVisibleRekap(false);
    }
    dlgPrint.setTextInvoice(getResourcesUI("dlgprint1"));
    dlgPrint.setTextRekapInvoice(getResourcesUI("dlgprint2"));
    dlgPrint.setVisible(true);
    if (dlgPrint.getDoPrint()) {
      siapkanReport(dlgPrint.getInvoice(),
                    dlgPrint.getRekapInvoice(), dlgPrint.getPrv());
    }
    dlgPrint.reset();
  }

  /**
   * Pushes this record's date to the auth manager so date-based access checks use it.
   */
  public void checkDateAccess() {
    BAuthMgr.getDefault().setTransDate(strans.getDataSetMaster().
                                       getDate("sttrdate"));
  }

  /**
   * Loads the transfer design from the Stock report folder and replaces its query with one that
   * selects this transfer's lines, the names of both warehouses and the item descriptions. It then
   * compiles the design, fills it over the application's JDBC connection with an image path
   * parameter, and opens the viewer. Any failure goes to the report error dialog.
   */
  private void printJasperInvoice() {
    try {
      // Sets the JVM-wide SAX parser factory before JRXmlLoader parses the design, so the load
      // uses the Xerces implementation.
      System.setProperty("javax.xml.parsers.SAXParserFactory",
                         "org.apache.xerces.jaxp.SAXParserFactoryImpl");
      StringBuilder sql = new StringBuilder();

      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
          createReportPath("Stock", null, "InvoiceMutasiStock.jrxml"));
      JRDesignQuery sqlqueryku = new JRDesignQuery();

      // qty1 comes from the fqtyztoqty1 database function, and sttrtypedesc reads Mutasi Stock for
      // type S and Mutasi Kanvas for any other type.
      sql.append(
          "select sttr.sttrno,sttrdate,wh1.whname as whnameasal,wh2.whname as whnametujuan,sttrd.itemid,itemdesc,qty,unit,fqtyztoqty1(sttrd.itemid,qty,unit) as qty1,sttrnote, case when sttrtype='S' then 'Mutasi Stock' else 'Mutasi Kanvas' end as sttrtypedesc  from sttr join sttrd on sttr.sttrno=sttrd.sttrno join wh as wh1 on wh1.whid=sttr.whid1 join wh as wh2 on wh2.whid=sttr.whid2 join item on item.itemid=sttrd.itemid where sttr.sttrno=");
      // The current master's sttrno is appended as the literal produced by BHelp.QuoteSingle.
      sql.append(BHelp.QuoteSingle(strans.getDataSetMaster().getString(
          "sttrno")));

      sqlqueryku.setText(sql.toString());
      jasperDesign.setQuery(sqlqueryku);
      JasperReport jasperReport = JasperCompileManager.compileReport(
          jasperDesign);
      Connection conn;
      conn = BDM.getDefault().getDatabase().getJdbcConnection();
      HashMap parameterMap = new HashMap();
      // The report receives the image path as a string under the "image" parameter.
      parameterMap.put("image",
                       imageMgr.getInstance().getFile().toString());

      System.getProperties();

      JasperReport pathM = null;
      JasperDesign DpathM = null;
      jasperPrint = JasperFillManager.
          fillReport(jasperReport, parameterMap,
                     conn);
      BJasperViewer.viewReport(jasperPrint, false);
    } catch (Exception ex) {
      UIMgr.showReportErrorDialog(0, ex, logger);
    }

  }

  /**
   * Picks the title and header label by mode (sttr keys for S, mcanvas for CL, bcanvas for
   * everything else), then the shared labels and both tab titles. It runs after initComponents
   * because it addresses tabs 0 and 1 by index.
   */
  private void initLang() {
    if (ModeFrm.equalsIgnoreCase("S")) {
      setTitle(getResourcesUI("sttr.title"));
      jLabel20.setText(getResourcesUI("sttr.jLabel20.text"));
    } else if (ModeFrm.equalsIgnoreCase("CL")) {
      setTitle(getResourcesUI("mcanvas.title"));
      jLabel20.setText(getResourcesUI("mcanvas.jLabel20.text"));
    } else {
      setTitle(getResourcesUI("bcanvas.title"));
      jLabel20.setText(getResourcesUI("bcanvas.jLabel20.text"));
    }

    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel7.setText(getResourcesUI("jLabel7.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    btnRekapPID.setText(getResourcesUI("btnRekapPID.text"));
    jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel3.TabTitle"));
    jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel5.TabTitle"));
  }

  /**
   * Looks up UI text under this class, so every key above resolves in this form's own bundle.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);

  }

  /**
   * Business-layer message under this class.
   */
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);

  }

  /**
   * Library message under this class.
   */
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);

  }

  /**
   * Clears the transaction and summary before creating the new master row, so no old rows remain,
   * then applies defaults and enters state 1. An exception is logged and the state is left
   * unchanged. The cursor is restored in finally on every path.
   */
  public void doNew() {
    try {
      ScreenManager.setCursorThinking(FrmStTr.this);
      strans.emptyAllRows();
      cleanOtherDataSet();
      strans.New();
      strans.newDefaultValues();
      jdbTextField1.requestFocus();
      // Set last, so propertyChange sees the fully prepared new record.
      state.setState(1);
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
      return;
    } finally {
      ScreenManager.setCursorDefault(FrmStTr.this);
    }
  }

  public void doOpen() {
    DlgStockTransfer dlgStockTransfer = DlgStockTransfer.getInstance();
    // S lists plain transfers; CL and CU both list canvas transfers.
    if (ModeFrm.equalsIgnoreCase("S")) {
      dlgStockTransfer.setType(DlgStockTransfer.STTR);
    } else {
      dlgStockTransfer.setType(DlgStockTransfer.CANVAS);
    }
    dlgStockTransfer.setVisible(true);
    String retval = dlgStockTransfer.getSelectedID();
    // A null or empty selection leaves the form as it was.
    if (retval != null && retval.length() > 0) {
      try {
        ScreenManager.setCursorThinking(FrmStTr.this);
        StTr h = (StTr) BTableProvider.createTable(StTr.class);
        h.LoadID(retval);
        // Loads into the shared transaction and clears the old summary, then goes straight to
        // state 2, so an opened record is immediately editable.
        strans.LoadID(retval);
        cleanOtherDataSet();
        state.setState(2);
      } catch (Exception ex) {
        logger.error("", ex);
        return;
      } finally {
        ScreenManager.setCursorDefault(FrmStTr.this);
      }
    }
  }

  /**
   * Reloads the record whose number the form is showing and enters edit state.
   */
  public void doEdit() {
    doEdit(jdbTextField1.getText());

  }

  /**
   * Loads the given number and enters state 2; on failure the error is logged and the state is
   * unchanged.
   */
  @Override
  public void doEdit(String sttrNo) {
    try {
      ScreenManager.setCursorThinking(FrmStTr.this);
      strans.LoadID(sttrNo);
      state.setState(2);
    } catch (Exception ex) {
      logger.error("", ex);
      return;
    } finally {
      ScreenManager.setCursorDefault(FrmStTr.this);
    }

  }

  /**
   * Turns a stored transfer into a new copy for a recurring run. It reloads the transfer and sets
   * its number to AUTO and its date to the given one. It clears the recurring and memorized flags,
   * links the copy to recurNo and recurDNo and marks the transaction as new. State 1 then applies
   * the new-record controls.
   */
  @Override
  public void doEditAsNew(String sttrNo, Date sttrDate, String recurNo,
                          short recurDNo) {
    try {
      ScreenManager.setCursorThinking(FrmStTr.this);
      strans.LoadID(sttrNo);
      strans.getDataSetMaster().setString("sttrno", "AUTO");
      strans.getDataSetMaster().setDate("sttrdate", sttrDate);
      strans.getDataSetMaster().setBoolean("isrecurring", false);
      strans.getDataSetMaster().setBoolean("ismemorized", false);
      strans.getDataSetMaster().setString("recurno", recurNo);
      strans.getDataSetMaster().setShort("recurdno", recurDNo);
      strans.setIsNew(true);
      state.setState(1);
    } catch (Exception ex) {
      logger.error("", ex);
      return;
    } finally {
      ScreenManager.setCursorDefault(FrmStTr.this);
    }

  }

  /**
   * Discards changes and returns to browse state; if Cancel throws, the state is not reset.
   */
  public void doCancel() {
    try {
      ScreenManager.setCursorThinking(FrmStTr.this);
      strans.Cancel();
      state.setState(0);
    } catch (Exception ex) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.cancel"), ex, FrmStTr.this, logger);
      return;
    } finally {
      ScreenManager.setCursorDefault(FrmStTr.this);
    }
  }

  /**
   * Deletion is not offered; InitMode disables the toolbar's delete button.
   */
  public void doDelete() {
  }

  /**
   * Voids only when the lock check passes, then empties the form and returns to state 0. On
   * failure the error is shown and the rows stay loaded.
   */
  public void doVoid() {
    initLockTrans();
    String acstype = "VOI";
    if (strans.checkIsLocked()) {
      try {
        ScreenManager.setCursorThinking(FrmStTr.this);
        strans.Void();
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);

        strans.emptyAllRows();
        state.setState(0);
      } catch (Exception e) {
        UIMgr.showErrorDialog(l.getMessageUI(null,
            "ex.void"), e, this, logger);
        return;
      } finally {
        ScreenManager.setCursorDefault(FrmStTr.this);
      }
    } else {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
    }
  }

  public void doPrint() {
    ShowPrint();
  }

  /**
   * Refresh is disabled on the toolbar in initComponents.
   */
  public void doRefresh() {
  }

  /**
   * Waits for the outcome of a recurring post, so that a successful post can cancel this form's
   * edit.
   */
  @Override
  public void interceptRecurring() {
    EventBus.subscribe(PostRecurringEvent.class, handler);
  }

  /**
   * Handles PostRecurringEvent for interceptRecurring; a failed post leaves it subscribed and the
   * form untouched.
   */
  class PostRecuringHandler implements EventSubscriber<PostRecurringEvent> {

    @Override
    public void onEvent(PostRecurringEvent event) {
      if (event.isSuccess()) {
        try {
          doCancel();
        } finally {
          // Unsubscribes in finally so the handler is removed even if doCancel throws, and only
          // one subscription is live per recurring post.
          EventBus.unsubscribe(PostRecurringEvent.class, this);
        }
      }
    }
  }

  /**
   * Lets the memorized and recurring actions drive the edit state; each change runs
   * propertyChange.
   */
  @Override
  public void setTransState(int state) {
    this.state.setState(state);
  }

  /**
   * Gives callers of the form interface the Swing frame itself.
   */
  @Override
  public JInternalFrame getFormComponent() {
    return this;
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton btnRekapPID;
  private com.borland.dbswing.JdbCheckBox chkIsDraft;
  private com.galdenix.lib.dbswing.JBDatePicker jBDatePicker1;
  private com.galdenix.lib.dbswing.JBStatusbar jBStatusbar1;
  /**
   * Toolbar whose buttons route to the doX methods; its print mode selects text or Jasper output.
   */
  private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
  /**
   * Item grid on the transaction's detail rows.
   */
  private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
  /**
   * Summary grid on the rekap dataset.
   */
  private com.galdenix.lib.dbswing.JBdbTable jBdbTable2;
  private com.galdenix.bee.ui.myswing.JCboCanvas jCboCanvas1;
  private com.galdenix.bee.ui.myswing.JCboStockType jCboStockType1;
  /**
   * Bound to whid1; locked in CU mode while editing.
   */
  private com.galdenix.bee.ui.myswing.JCboWh jCboWh1;
  /**
   * Bound to whid2; locked in CL mode while editing.
   */
  private com.galdenix.bee.ui.myswing.JCboWh jCboWh2;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel20;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JLabel jLabel7;
  private com.galdenix.bee.ui.myswing.JNoteBranch jNoteBranch1;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JPanel jPanel5;
  private javax.swing.JPanel jPanel6;
  private javax.swing.JPanel jPanel7;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JScrollPane jScrollPane3;
  private javax.swing.JTabbedPane jTabbedPane1;
  /**
   * Transfer number field; while browsing, its text length decides whether edit and print are
   * enabled.
   */
  private com.borland.dbswing.JdbTextField jdbTextField1;
  // End of variables declaration//GEN-END:variables
}
