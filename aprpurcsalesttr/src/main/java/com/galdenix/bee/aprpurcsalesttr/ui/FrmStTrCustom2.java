/*
 * Internal frame for creating, opening, editing, voiding, printing, cloning and importing stock
 * transfer documents held in a StTrTransCustom2 master/detail transaction, working in one of three
 * modes set by a mode string. Toolbar events and detail-grid keys call the do* methods. Those
 * methods load or change strans and then set the shared BdbState, and every state change comes
 * back through propertyChange, which locks or unlocks the panels and toolbar for state 0
 * (read-only), 1 (new) or 2 (update). Saving runs a lock check, canvas and transaction validation,
 * and the approval rules before writing. Printing goes through DlgPrint to text reports or a
 * Jasper report, and the memorized, recurring, clone and import paths reuse doEditAsNew to start a
 * new document from an existing one.
 */
package com.galdenix.bee.aprpurcsalesttr.ui;

import com.galdenix.bee.aprpurcsalesttr.bl.StTrDCustom;
import com.galdenix.bee.aprpurcsalesttr.bl.StTrTransCustom2;
import com.galdenix.bee.aprpurcsalesttr.ui.dlg.DlgStockTransferCustom;
import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.StTr;
import com.galdenix.bee.bl.StTrTrans;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.DlgAddMultiItemPID;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.DlgPIDBulkEntry;
import com.galdenix.bee.ui.DlgPidEntryItem;
import com.galdenix.bee.ui.DlgPrint;
import com.galdenix.bee.ui.DlgSearchItemPID;
import com.galdenix.bee.ui.FrmStTr;
import com.galdenix.bee.ui.PanelRecurring;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.StTrForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.factory.form.StTrFormFactory;
import com.galdenix.bee.ui.factory.memorized.MemorizedAction;
import com.galdenix.bee.ui.factory.memorized.MemorizedEnum;
import com.galdenix.bee.ui.factory.memorized.MemorizedUtil;
import com.galdenix.bee.ui.factory.recurring.RecurringAction;
import com.galdenix.bee.ui.factory.recurring.RecurringInterceptor;
import com.galdenix.bee.ui.factory.recurring.RecurringUtil;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.PostRecurringEvent;
import com.galdenix.bee.ui.listener.StockItemHintFilter;
import com.galdenix.bee.ui.myswing.JBCheckApprove;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboStockType;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.TextUtil;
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
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.util.ChangeTracker;
import com.galdenix.lib.util.ToolbarBTransStateChecker;
import com.galdenix.lib.util.ToolbarBTransStateCheckerFactory;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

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
 * Implements StTrForm so code that works with that type, such as doClone, can drive it;
 * JBToolbarMediator so the toolbar calls the do* methods; PropertyChangeListener to react to the
 * state object; ResourceGetter for texts; and RecurringInterceptor for the recurring hook.
 */
public class FrmStTrCustom2 extends JInternalFrame implements
    StTrForm,PropertyChangeListener, JBToolbarMediator,ResourceGetter, RecurringInterceptor {
  /**
   * Shared by the error dialogs and handed to the memorized and recurring toolbar actions.
   */
  private static Logger logger = LoggerFactory.getLogger(FrmStTrCustom2.class);
  /**
   * Object id used by the lock check, by the access rights in validateApproval and by the toolbar.
   * It stays the same in every mode, while InitMode gives the toolbar a different object id
   * outside mode S.
   */
  private static final String OBJID = "517002";
  /**
   * Akses ke sttr
   */
  private StTrTransCustom2 strans = new StTrTransCustom2();
  /**
   * Form state shared with the toolbar and with the memorized and recurring actions. State 1 is
   * saved with access type NEW and 2 with UPD, and 0 is the read-only state reached after save,
   * cancel or void. Every change is routed to propertyChange.
   */
  private final BdbState state = new BdbState();
  private final Canvas canvas = BTableProvider.createTable(Canvas.class);
  /**
   * Mode string S, CL or another value. It decides the canvas controls, which warehouse a canvas
   * fills in, the toolbar object id, the titles and the open/import dialog type.
   */
  private String ModeFrm = "S";
  /**
   * Recap of the detail rows, filled on demand by RekapDetail and shown in the second tab; it is
   * emptied whenever another document is started, opened or imported.
   */
  private final Rekap rekap = BTableProvider.createTable(Rekap.class);
  /**
   * Last Jasper print and design, kept between calls to printJasperInvoice.
   */
  private JasperPrint jasperPrint;
  private JasperDesign jasperDesign;
  /**
   * Locale lookup for messages; form texts go through getResourcesUI instead.
   */
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * A single subscriber instance, so PostRecuringHandler can unsubscribe itself from the EventBus
   * as the same object that interceptRecurring subscribed.
   */
  private final PostRecuringHandler handler = new PostRecuringHandler();
  /**
   * Creates new form FrmStTrCustom2
   */
  public FrmStTrCustom2() {
    // Plain stock transfer mode with the transaction created at field initialisation.
    InitMode("S");
  }

  public FrmStTrCustom2(String mode) {
    InitMode(mode);
  }

  public FrmStTrCustom2(StTrTransCustom2 strans, String mode) {
    // strans has to be replaced before InitMode, because initComponents binds every data-aware
    // control to the master and detail datasets of whatever strans holds at that moment.
    this.strans = strans;
    InitMode(mode);
  }

  /**
   * Gives the transaction its object id and the current state right before checkIsLocked, so the
   * lock check sees whether a new or an existing document is being written.
   */
  private void initLockTrans() {
    strans.setOBJID(OBJID);
    strans.setState(state.getState());
  }

  /**
   * Builds the form in a fixed order: controls, texts, toolbar extras, mode settings, the first
   * state cycle and the table setup. Later steps use fields that earlier ones create, so the order
   * cannot be shuffled.
   */
  private void InitMode(String mode) {
    ModeFrm = mode; // catatan : jangan hapus 
    // Must run first, because every control field is null until it has run.
    initComponents();
    initLang();
    // Both toolbar extras must exist before the first setState below, since propertyChange touches
    // popupImport, BtnClone and expand dropdown button 0.
    initExpandMenuToolbar();
    initExpandJBToolbar();
    jCboWh1.setName("WHID 1");
    jCboWh2.setName("WHID 2");
    // Tab 1 (the PID recap) is selectable only when the registry flag PID_ENABLED is set.
    jTabbedPane1.setEnabledAt(1, Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED"));
    jBToolbar1.setState(state);
        // Delete stays off in every state; doDelete and the toolbar delete handler do nothing.
        jBToolbar1.setEnableDelete(false);
    jBToolbar1.setObjid(OBJID);
    ModeFrm = mode; // catatan : jangan hapus 
    strans.setMode(mode);

    // Mode S hides the canvas selector. Every other mode shows it and gets its own toolbar object
    // id, 527001 for CL and 527002 for any other mode, so toolbar rights differ by mode.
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

    // Passing through 1 and back to 0 makes propertyChange run during construction and leaves the
    // form in its read-only layout. The listener has to be registered before these two calls.
    state.addPropertyChangeListener("state", this);
    state.setState(BdbState.stNEW);
    state.setState(BdbState.stNONE);

    initPanel(false);
    initTable();
    initMnemonic();
    jBStatusbar1.setDataSet(strans.getDataSetMaster());
    // When APR_ENB_STTR enables approval, the approval control is shown; otherwise it is hidden
    // and the draft checkbox goes onto the toolbar, so only one of the two is offered.
    if (Reg.getInstance().getValueBoolean("APR_ENB_STTR")) {
            jBCheckApprove1.setVisible(true);
        } else {
            jBCheckApprove1.setVisible(false);
            jBToolbar1.addExpandComponent(chkIsDraft);
        }	
    ((StTrDCustom) strans.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
    TextUtil.setIDDocumentFilter(jdbTextField1);
  }

  /**
   * Enables or locks the header panel, notes, approval control, tabs and date together.
   * propertyChange calls it with true for states 1 and 2 and with false for state 0.
   */
  private void initPanel(boolean enabled) {
    BUtil.setEnabledPanel(jPanel2, enabled);
    BUtil.setEnabledPanel(jNoteBranch1, enabled);
    BUtil.setEnabledPanel(jBCheckApprove1, enabled);
    BUtil.setEnabledJTabbedPane(jTabbedPane1, enabled);
    jBToolbar1.setEnableVoid(enabled);
        
    // While editing, the warehouse that jCboCanvas1ActionPerformed fills in from the canvas is
    // locked: whid2 in CL mode, whid1 in CU mode. Mode S leaves both open.
    if (state.getState() == BdbState.stNEW || state.getState() == BdbState.stEDIT) {
      if (ModeFrm.equalsIgnoreCase("CL")) { // dari canvas lain
        jCboWh2.setEnabled(false); // kebalikan, dia bisa untuk kliring kanvas lain 
      } else if (ModeFrm.equalsIgnoreCase("CU")) {
        jCboWh1.setEnabled(false);
      }
    }
    // The number can be typed only for a new document and only when AUTONO_LOCK is off; the number
    // of an existing document is never editable.
    if (state.getState() == BdbState.stNEW) {
      jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
    } else {
      jdbTextField1.setEditable(false);
    }
    jBDatePicker1.setEnabled(enabled);
    // The stock type combo is disabled in every state.
    jCboStockType1.setEnabled(false);
  }

    /**
     * Adds the Clone, memorized and recurring buttons. The memorized and recurring actions receive
     * the shared state and strans so they can load documents into this form.
     */
    private void initExpandJBToolbar() {
        BtnClone.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png")));
        jBToolbar1.addExpandButton(BtnClone);
        
                                    
        MemorizedUtil.createToolbarButton(jBToolbar1, new MemorizedAction(this, logger,
            MemorizedEnum.MODE_STTR, state,
            strans, strans));	

        // The panel title is built once from the sttrno held at construction, so it does not
        // follow documents loaded later.
        RecurringUtil.createToolbarButton(jBToolbar1, new RecurringAction(this, logger, state, strans,
			new PanelRecurring("Rekuring Mutasi Stock#" + strans.getDataSetMaster().getString("sttrno")), this));        
    }
  /**
   * Creates the Import dropdown, whose only entry runs doImport. propertyChange enables it as
   * expand dropdown button 0, which relies on this being the first dropdown added.
   */
  private void initExpandMenuToolbar() {
    popupImport = new JPopupMenu();

    JMenuItem menuImportItem = new JMenuItem("Impor Mutasi Stok");
    menuImportItem.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        doImport();
      }
    });
    popupImport.add(menuImportItem);
    jBToolbar1.addExpandDropDownButton("Impor", new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/import.png")), popupImport);

  }

  /**
   * Tab indices 0 and 1 are the Items and PID recap tabs added in initComponents.
   */
  private void initMnemonic() {
    chkIsDraft.setMnemonic(KeyEvent.VK_D);
    jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_I);
    jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_P);
  }

  /**
   * Sets up the detail and recap grids. Registering the detail with DialogFactoryUtil under
   * StTrForm is what lets the F1 handler in jBdbTable1KeyPressed find an item dialog.
   */
  private void initTable() {

    DataSet ds = strans.getDataSetDetail();

    // The detail grid gets StockItemHintFilter for its item hints; the recap grid uses the plain
    // setup.
    UIMgr.setDataSetDetailTrans(ds, null, null, new StockItemHintFilter());

    UIMgr.setDataSetDetailTrans(rekap.getDataSet());

    DialogFactoryUtil.setColumnItemDialog(ds, StTrForm.class);
        
    // Adjusts the visibility flags of sttrno, sttrdno, conv and cost, and narrows sttrdno to width
    // 3.
    ds.getColumn("sttrno").setVisible(0);
    ds.getColumn("sttrdno").setVisible(1);
    ds.getColumn("sttrdno").setWidth(3);
    ds.getColumn("conv").setVisible(0);
    ds.getColumn("cost").setVisible(0);
  }

  /**
   * Clears the recap so rows from the previous document do not show with a new or loaded one;
   * strans clears its own rows separately.
   */
  private void cleanOtherDataSet(){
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

    chkIsDraft = new JdbCheckBox();
        BtnClone= new JButton();
        jPanel1 = new JPanel();
        jBToolbar1 = new JBToolbar();
        jBStatusbar1 = new JBStatusbar();
        jLabel20 = new JLabel();
        jPanel4 = new JPanel();
        jPanel2 = new JPanel();
        jLabel7 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
        jLabel4 = new JLabel();
        jCboWh1 = new JCboWh();
        jLabel5 = new JLabel();
        jCboWh2 = new JCboWh();
        jTabbedPane1 = new JTabbedPane();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel5 = new JPanel();
        jScrollPane3 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        jPanel6 = new JPanel();
        btnRekapPID = new JButton();
        jNoteBranch1 = new JNoteBranch();
        jPanel7 = new JPanel();
        jLabel1 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jBDatePicker1 = new JBDatePicker();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jCboStockType1 = new JCboStockType();
        jBCheckApprove1 = new JBCheckApprove();
   

        chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        // Bound to isdraft on the master. validateApproval overwrites this column on save, and
        // propertyChange decides when it is editable.
        chkIsDraft.setColumnName("isdraft");
        chkIsDraft.setDataSet(strans.getDataSetMaster());
        chkIsDraft.setFont(new Font("Dialog", 1, 11));

        BtnClone.setFont(new Font("Dialog", 1, 11)); // NOI18N
        BtnClone.setText("Clone");
        BtnClone.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BtnCloneActionPerformed(evt);
            }
        });
    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Stok Transfer | Stok");
    // Only closing is handled. ExitForm runs before the frame applies its default close operation,
    // so the operation it sets decides whether this close goes ahead.
    addInternalFrameListener(new InternalFrameListener() {
      public void internalFrameOpened(InternalFrameEvent evt) {
      }
      public void internalFrameClosing(InternalFrameEvent evt) {
        formInternalFrameClosing(evt);
      }
      public void internalFrameClosed(InternalFrameEvent evt) {
      }
      public void internalFrameIconified(InternalFrameEvent evt) {
      }
      public void internalFrameDeiconified(InternalFrameEvent evt) {
      }
      public void internalFrameActivated(InternalFrameEvent evt) {
      }
      public void internalFrameDeactivated(InternalFrameEvent evt) {
      }
    });

    jBToolbar1.setEnableChoosePrintMode(true);
    jBToolbar1.setEnableRefresh(false);
    // Toolbar buttons reach the do* methods through these handlers; delete and refresh events are
    // ignored.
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
        jBToolbar1ToolbarPrintPerformed(evt);
      }
      public void toolbarRefreshPerformed(JBToolbarEvent evt) {
      }
    });

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
    );

    jBStatusbar1.setDataSet(strans.getDataSetMaster());

    jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setText("MUTASI STOK");

    jPanel4.setBackground(new Color(204, 204, 204));
    jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel2.setBackground(new Color(204, 204, 204));

    jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel7.setText("Kanvas:");

    // The canvas combo writes canvasid on the master, and its action handler copies that canvas's
    // warehouse into whid1 or whid2.
    jCboCanvas1.setColumnName("canvasid");
    jCboCanvas1.setDataSet(strans.getDataSetMaster());
    jCboCanvas1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jCboCanvas1ActionPerformed(evt);
      }
    });

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Gudang Asal:");

    // Source and target warehouses are bound to whid1 and whid2; the F2 and F3 PID dialogs read
    // whid1 as the warehouse to pick from.
    jCboWh1.setColumnName("whid1");
    jCboWh1.setDataSet(strans.getDataSetMaster());

    jCboWh2.setDataSet(strans.getDataSetMaster());

    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Gudang Tujuan:");

    jCboWh2.setColumnName("whid2");

    GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
    jPanel2.setLayout(jPanel2Layout);
    jPanel2Layout.setHorizontalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
          .add(jLabel7)
          .add(jLabel4)
          .add(jLabel5))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false)
          .add(jCboCanvas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jCboWh1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jCboWh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
    jPanel2Layout.setVerticalGroup(
      jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
        .addContainerGap(15, Short.MAX_VALUE)
        .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel2Layout.createSequentialGroup()
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(jLabel7))
            .add(50, 50, 50))
          .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
            .addPreferredGap(LayoutStyle.RELATED, 25, GroupLayout.PREFERRED_SIZE)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(jLabel4))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jCboWh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .add(jLabel5))))
        .addContainerGap())
    );

    jPanel2Layout.linkSize(new Component[] {jCboCanvas1, jCboWh1, jCboWh2}, GroupLayout.VERTICAL);

    jTabbedPane1.setBackground(new Color(255, 255, 255));
    jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
    jTabbedPane1.setFont(new Font("Dialog", 1, 11));

    jScrollPane1.setBackground(new Color(255, 255, 255));

    // Key presses on the detail grid drive item lookup, PID entry, unit scrolling and row
    // insertion.
    jBdbTable1.setDataSet(strans.getDataSetDetail());
    jBdbTable1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE)
    );

    // Tab 0 holds the item detail; tab 1, added below, holds the PID recap.
    jTabbedPane1.addTab("Items", jPanel3);

    jScrollPane3.setBackground(new Color(255, 255, 255));

    // Shows the recap dataset, which stays empty until the Rekap button or a recap print fills it.
    jBdbTable2.setDataSet(rekap.getDataSet());
    jScrollPane3.setViewportView(jBdbTable2);

    btnRekapPID.setFont(new Font("Dialog", 0, 11));
    btnRekapPID.setText("Rekap");
    btnRekapPID.setMargin(new Insets(2, 2, 2, 2));
    btnRekapPID.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnRekapPIDActionPerformed(evt);
      }
    });

    GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
    jPanel6.setLayout(jPanel6Layout);
    jPanel6Layout.setHorizontalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel6Layout.createSequentialGroup()
        .addContainerGap()
        .add(btnRekapPID, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(532, Short.MAX_VALUE))
    );
    jPanel6Layout.setVerticalGroup(
      jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
      .add(btnRekapPID)
    );

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE)
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel5Layout.createSequentialGroup()
        .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    jTabbedPane1.addTab("PID Rekap", jPanel5);

    jNoteBranch1.setColumnNameBranch("branchid");
    jNoteBranch1.setColumnNameNote("sttrnote");
    jNoteBranch1.setDataSet(strans.getDataSetMaster());

    jPanel7.setOpaque(false);

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("No. Transfer:");

    jdbTextField1.setColumns(10);
    jdbTextField1.setColumnName("sttrno");
    jdbTextField1.setDataSet(strans.getDataSetMaster());
    jdbTextField1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jBDatePicker1.setColumnName("sttrdate");
    jBDatePicker1.setDataSet(strans.getDataSetMaster());
    jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Tanggal:");

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Type:");

    jCboStockType1.setColumnName("sttrtype");
    jCboStockType1.setDataSet(strans.getDataSetMaster());

    GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
    jPanel7.setLayout(jPanel7Layout);
    jPanel7Layout.setHorizontalGroup(
      jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel7Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING)
          .add(jLabel3)
          .add(jLabel2)
          .add(jLabel1))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING, false)
          .add(jCboStockType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel7Layout.setVerticalGroup(
      jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel7Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel1))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel2)
          .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel3)
          .add(jCboStockType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(16, Short.MAX_VALUE))
    );

    jBCheckApprove1.setDataSet(strans.getDataSetMaster());
    jBCheckApprove1.setEnable(true);
    jBCheckApprove1.setOpaque(false);

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jTabbedPane1)
          .add(jPanel4Layout.createSequentialGroup()
            .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
              .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .add(jPanel4Layout.createSequentialGroup()
                .add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(70, 70, 70)
                .add(jBCheckApprove1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .add(0, 0, Short.MAX_VALUE)))
        .addContainerGap())
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jTabbedPane1)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jBCheckApprove1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .add(0, 0, Short.MAX_VALUE)
            .add(jLabel20))
          .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jLabel20)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(15, 15, 15)
        .add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

    private void formInternalFrameClosing(InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
      ExitForm();
    }//GEN-LAST:event_formInternalFrameClosing
    /**
     * Decides what happens to unsaved work when the frame is closing and sets the close operation
     * to match. Nothing is asked when the detail has no rows or the state is 0.
     */
    private void ExitForm() {
      if (strans != null) {
        if (strans.getDataSetDetail().getRowCount() > 0
            && (state.getState() == BdbState.stNEW
            || state.getState() == BdbState.stEDIT)) {
          // Yes saves, No discards and closes, and Cancel keeps the frame open.
          int option = UIMgr.YesNoCancel(l.getMessageUI(null,"conf.exitform"));
          if (option == JOptionPane.YES_OPTION) {
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            // Access type follows the state, NEW for 1 and UPD for 2, the same mapping doSave
            // uses.
            String acstype = (state.getState() == BdbState.stNEW ? "NEW"
                : "UPD");
            DlgAuth dlgAuth = DlgAuth.getInstance();
            dlgAuth.showAuth(l.getMessageUI(null,"obj.edit"), OBJID, acstype,
                                                    strans.getDataSetMaster().getDate("sttrdate"));
            // No user was confirmed, so nothing is saved and the frame stays open.
            if (dlgAuth.getSelectedID() == null) {
              return;
            }
            // The frame closes only when the save returned the form to idle.
            doSave();
            if (state.getState() == BdbState.stNONE) {
              setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            }
          } else if (option == JOptionPane.NO_OPTION) {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
          } else if (option == JOptionPane.CANCEL_OPTION) {
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
          }
        } else {
          // Empty detail or state 0: the frame closes without asking.
          setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        }
      }

    }
    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
      doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    /**
     * Recomputes the recap in the second tab from the current detail rows.
     */
    private void btnRekapPIDActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRekapPIDActionPerformed
      rekap.RekapDetail(strans.getDataSetDetail());
    }//GEN-LAST:event_btnRekapPIDActionPerformed

    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
      doPrint();
    }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed
  
  /**
   * Prints or previews the document (inv) and/or its recap (rkp) using the choices made in
   * ShowPrint; prv true previews instead of printing. initPrint runs once first and serves both
   * outputs.
   */
  public void siapkanReport(boolean inv, boolean rkp, boolean prv) {
    try {
      strans.initPrint();
      if (inv) {
        // Print mode 0 uses the text templates named by STTR_RPT and STTRD_RPT in the registry,
        // with the detail as a sub-report of the master. Print mode 1 uses the Jasper invoice, and
        // any other mode prints no document.
        if (jBToolbar1.getPrintMode()==0) {
          // Stok Transfer
          BTextReport btrp = new BTextReport(BDM.getDefault(), "STTR_RPT",
          Reg.getInstance().getValueString("STTR_RPT"), strans.getDataSetMaster());
          BTextReport btrd = new BTextReport(BDM.getDefault(), "STTRD_RPT",
              Reg.getInstance().getValueString("STTRD_RPT"), strans.getDataSetDetail());
          btrp.addSubReport(btrd);
          btrp.process();

          if (prv) {
            btrp.Preview();
          } else {
            // With PRNTDLG_ENABLED off, the report text goes to TextPrinting. If the config tag
            // autoprint is true it is sent to the printer named in tag text1 without a dialog,
            // otherwise a print dialog appears. With the flag on, the report prints through its
            // own Print.
            if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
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
        } else if (jBToolbar1.getPrintMode()==1) {
          printJasperInvoice();

        }
      }
      // The recap is rebuilt from the detail right before printing, so it reflects the current
      // rows even if Rekap was never pressed. It follows the same preview and printer rules as the
      // document.
      if (rkp) {
        rekap.RekapDetail(strans.getDataSetDetail());
        
        BTextReport btrp = new BTextReport(BDM.getDefault(), "STTR_REKAP_RPT",
            Reg.getInstance().getValueString("STTR_REKAP_RPT"), strans.getDataSetMaster());
        BTextReport btrd = new BTextReport(BDM.getDefault(), "STTRD_REKAP_RPT",
            Reg.getInstance().getValueString("STTRD_REKAP_RPT"), rekap.getDataSet());
        btrp.addSubReport(btrd);
        btrp.process();

        if (prv) {
          btrp.Preview();
        } else {
          if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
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

      }
    } catch (IllegalArgumentException ex) {
      // Only IllegalArgumentException is reported here; other runtime exceptions from report
      // building reach the caller.
      UIMgr.showErrorDialog(l.getMessageUI(null,"ex.siapkanreport"), ex, this, logger);
    }
  }


  /**
   * Reads canvasid from the master row, where the combo has just written it. A null or empty id
   * changes nothing, and mode S touches neither warehouse.
   */
  private void jCboCanvas1ActionPerformed(ActionEvent evt) {
    String canvasid = strans.getDataSetMaster().getString("canvasid");
    if (canvasid != null && canvasid.length() > 0) {
      String canvaswhid = Canvas.getInstance().getWhID(canvasid);
      // CL puts the canvas warehouse into whid2 and CU puts it into whid1, the same fields
      // initPanel locks in those modes; any other mode leaves both unchanged.
      if (ModeFrm.equalsIgnoreCase("CL")) // dari canvas lain
      {
        strans.getDataSetMaster().setString("whid2", canvaswhid);
      } else if (ModeFrm.equalsIgnoreCase("CU")) {
        strans.getDataSetMaster().setString("whid1", canvaswhid);
      }
    }
  }

  /**
   * Keyboard commands for the detail grid: F1 item lookup, F2/F3/F8/F9 PID entry, + or - to scroll
   * the unit, and Enter to add or move to the next row. Every PID path ends in strans.addBulkPID,
   * and an error dialog appears if that throws.
   */
  private void jBdbTable1KeyPressed(KeyEvent evt) {
    // F1 asks the factory for the item dialog registered under StTrForm in initTable. If there is
    // no dialog nothing happens, and an empty selection leaves the row unchanged.
    if (evt.getKeyCode() == KeyEvent.VK_F1) {
            AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog( StTrForm.class );
            if (dlg == null) {
                return;
            }            
            dlg.setVisible(true);
      String retval = dlg.getSelectedID();
      if ((retval != null) && (retval.length() > 0)) {
          strans.getDataSetDetail().setString("itemid", retval);
      }
    } else if(evt.getKeyCode()==KeyEvent.VK_F3){
     // F3 opens the shared bulk PID entry dialog for the source warehouse whid1, without prices.
     // Unlike F2, it is not blocked when whid1 is empty.
     DlgPIDBulkEntry dlgPIDBulkEntry = DlgPIDBulkEntry.getInstance();
     dlgPIDBulkEntry.setType(DlgPIDBulkEntry.TYPE_NOWHPRICEDISC);
                dlgPIDBulkEntry.setBTrans(strans);
                dlgPIDBulkEntry.setPrice(false);
     dlgPIDBulkEntry.setDetails(strans.getDataSetDetail());
     dlgPIDBulkEntry.setWhID(strans.getDataSetMaster().getString("whid1"));
                dlgPIDBulkEntry.setVisible(true);                                        
                Pid pid = (Pid) dlgPIDBulkEntry.getSelectedObject();
                if (pid != null) {
                    try {
                        strans.addBulkPID(pid);
                    } catch (Exception ex) {
                      UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex, this, logger);
                    }
                }
                // Clean runs whether or not a PID was chosen, so the shared dialog does not carry
                // this form's data to its next user.
                dlgPIDBulkEntry.Clean();
  
    } else if(evt.getKeyCode()==KeyEvent.VK_F2
        && strans.getDataSetMaster().getString("whid1")!=null
        && strans.getDataSetMaster().getString("whid1").length()>0){
    
    // F2 is handled only once a source warehouse is chosen; the shared single-PID dialog is reset
    // afterwards.
    DlgPidEntryItem dlgPidEntryItem = DlgPidEntryItem.getInstance();
    dlgPidEntryItem.setBTrans(strans);
    dlgPidEntryItem.setWhID(strans.getDataSetMaster().getString("whid1"));
    dlgPidEntryItem.setVisible(true);
    Pid pid = (Pid) dlgPidEntryItem.getSelectedObject();
    if (pid != null) {
                      try {
                    strans.addBulkPID(pid);
                    
                } catch (Exception ex) {
                UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex, this, logger);
                }
            }  
    dlgPidEntryItem.Reset();
    } else if (evt.getKeyCode() == KeyEvent.VK_F8) {
    // F8 and F9 build new dialogs on each press, seeded with the current row's itemid and the
    // warehouse key from jCboWh1, with prices turned off.
    DlgSearchItemPID dlgSearchItemPID = new DlgSearchItemPID();
     dlgSearchItemPID.setItemid(strans.getDataSetDetail().getString("itemid"));
        dlgSearchItemPID.setBTrans(strans);
        dlgSearchItemPID.setUsePrice(false);
        dlgSearchItemPID.setDetails(strans.getDataSetDetail(), true, jCboWh1.getKeyValue());
        dlgSearchItemPID.setVisible(true);
        Pid localPID = (Pid) dlgSearchItemPID.getSelectedObject();
        if (localPID != null) {
            try {
                strans.addBulkPID(localPID);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
            }
        }
      dlgSearchItemPID.Reset();
        
    }else if (evt.getKeyCode() == KeyEvent.VK_F9) {
        DlgAddMultiItemPID dlgAddMultiPID = new DlgAddMultiItemPID();
        dlgAddMultiPID.setItemid(strans.getDataSetDetail().getString("itemid"));
        dlgAddMultiPID.setBTrans(strans);
        dlgAddMultiPID.setUsePrice(false);
        dlgAddMultiPID.setDetails(strans.getDataSetDetail(), true, jCboWh1.getKeyValue());
        dlgAddMultiPID.setVisible(true);
        Pid localPID = (Pid) dlgAddMultiPID.getSelectedObject();
        if (localPID != null) {
            try {
                strans.addBulkPID(localPID);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
            }
        }
        dlgAddMultiPID.Reset();
    }  else if (evt.getKeyChar() == '+' || evt.getKeyChar() == '-') {
      // + and - pass the item, the current unit and the key character to UnitScroll for a valid
      // item. A null result or an invalid item leaves the unit as it is.
      String itemid = strans.getDataSetDetail().getString("itemid");
      if (ItemList.getInstance().isItemValid(itemid)) {
        String newunit = ItemList.getInstance().UnitScroll(itemid,
            strans.getDataSetDetail().getString("unit"), evt.getKeyChar());
        if (newunit != null) {
          strans.getDataSetDetail().setString("unit", newunit);
              }
          }
        }else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
          // Enter adds a row or moves to the next one, then puts the selection on column 0 of the
          // selected row.
          addNewRow();
          focusOnCol0();
        }
  }

    /**
     * Moves the grid forward one row and inserts a new row only at the end. Example: with three
     * rows and the cursor on row 3 of an editable, insertable dataset, a row is inserted; on row 1
     * the cursor just moves to row 2. No insert happens while a new row is already being edited or
     * the dataset is read-only.
     */
    public void addNewRow() {
        if (jBdbTable1.isEditable() && jBdbTable1.getDataSet() != null
                && jBdbTable1.getDataSet().isEnableInsert()
                && !jBdbTable1.getDataSet().isEditingNewRow()
                && jBdbTable1.getDataSet().isEditable()) {

            boolean readOnly = false;
            // Read-only is checked separately because only StorageDataSet exposes it.
            if (jBdbTable1.getDataSet() instanceof StorageDataSet) {
                readOnly = ((StorageDataSet) jBdbTable1.getDataSet()).isReadOnly();
            }

            if (!readOnly) {
                try {
                    if (jBdbTable1.getDataSet().atLast()) {
                        jBdbTable1.getDataSet().insertRow(false);
                    } else {
                        jBdbTable1.getDataSet().next();
                    }
                } catch (DataSetException ex) {
                    // Insert failures go to the dataset exception handler instead of propagating
                    // out of the key handler.
                    BDBExceptionHandler.handleException(jBdbTable1.getDataSet(), jBdbTable1, ex);
                }
            }
        } else if (!jBdbTable1.getDataSet().atLast()) {
            // When insertion is not allowed the cursor still advances, stopping at the last row.
            jBdbTable1.getDataSet().next();
        }
    }

    private void focusOnCol0() {
    jBdbTable1.changeSelection(jBdbTable1.getSelectedRow(), 0, false, false);
    jBdbTable1.requestFocus();
  }

  private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
      doVoid();
    
  }

  private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
      doSave();
  }

    /**
     * Saves the document. The lock check must pass, then the canvas check (outside mode S),
     * transaction validation and the approval rules run in that order. Any exception stops the
     * save with an error dialog and leaves the form in its editing state.
     */
    public void doSave() {
        boolean saved = false;
        // Must come before checkIsLocked so the lock check uses this form's object id and current
        // state.
        initLockTrans();
        String acstype = (state.getState() == BdbState.stNEW ? "NEW"
            : "UPD");
        if (strans.checkIsLocked()) {
            try {
                if (!ModeFrm.equalsIgnoreCase("S")) {
                    strans.validateCanvas();
                }
                strans.strans_validate();
                //Approval
                validateApproval();

                // The transaction is written only after every check succeeds; returning to state 0
                // then locks the panels through propertyChange.
                strans.Save();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                state.setState(BdbState.stNONE);
                saved = true;
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
            }
        } else {
            // When locked, nothing is validated or written and only the lock message appears.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }
    
    // The print prompt appears only after a successful save. With approval required and aprby
    // empty, checkApproval shows its message instead and no prompt follows.
    if (saved && checkApproval() && UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.YES_OPTION) {
                ShowPrint();
            }   
  }

  private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
    doCancel(); // Cancel
    
  }

  private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
    doOpen();
    
  }

  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
    doNew();
    
  }

    private void BtnCloneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_BtnCloneActionPerformed
        doClone();
    }//GEN-LAST:event_BtnCloneActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton BtnClone;
    private JButton btnRekapPID;
    private JdbCheckBox chkIsDraft;
    private JBCheckApprove jBCheckApprove1;
    private JBDatePicker jBDatePicker1;
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JCboCanvas jCboCanvas1;
    private JCboStockType jCboStockType1;
    private JCboWh jCboWh1;
    private JCboWh jCboWh2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JNoteBranch jNoteBranch1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JTabbedPane jTabbedPane1;
    private JdbTextField jdbTextField1;
    // End of variables declaration//GEN-END:variables
     private JPopupMenu popupImport;

    /**
     * The one place where the state becomes enabled controls, called for every change, including
     * those made from outside through setTransState. States 1 and 2 unlock the panels and disable
     * the edit button; state 0 locks the panels.
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
      if (state.getState() == BdbState.stNEW || state.getState() == BdbState.stEDIT) {
        initPanel(true);
        jBToolbar1.setEnableEdit(false);
        jBToolbar1.setEnablePrint(true);
        BtnClone.setVisible(true);
        popupImport.setEnabled(true);
        // A new document cannot be voided or printed, and the clone button and import popup are
        // unavailable.
        if(state.getState() == BdbState.stNEW){
            jBToolbar1.setEnableVoid(false);
            jBToolbar1.setEnablePrint(false);  
            BtnClone.setVisible(false);
            popupImport.setEnabled(false);
        } else if(state.getState() == BdbState.stEDIT){
        // For an existing non-draft document, the approval control is enabled only while aprby is
        // empty and disabled once it is filled. A draft leaves the control as it was.
        if(!strans.getDataSetMaster().getBoolean("isdraft") && "".equals(strans.getDataSetMaster().getString("aprby"))) {
                    jBCheckApprove1.setEnable(true);
                }else if(!strans.getDataSetMaster().getBoolean("isdraft")){
                    jBCheckApprove1.setEnable(false);
                }                           
            }                
        } 
      else {
        initPanel(false);
        BtnClone.setVisible(false);
        popupImport.setEnabled(false);
        // In state 0, edit and print are offered only while a number is shown, that is, while a
        // document is loaded.
        if (jdbTextField1.getText().length() > 0) {
          jBToolbar1.setEnableEdit(true);
          jBToolbar1.setEnablePrint(true);
        }
      }

        // Draft can be toggled on a new document, or on an existing one that is still a draft; an
        // existing non-draft cannot be switched back here.
        chkIsDraft.setEnabled(state.getState() == BdbState.stNEW ||
		(state.getState() == BdbState.stEDIT && strans.getDataSetMaster().getBoolean("isdraft")));
        BtnClone.setVisible(false);
        // Dropdown 0 is the Import menu created in initExpandMenuToolbar, usable only while
        // editing.
        jBToolbar1.getExpandDropDownButton(0).setEnabled(state.getState() == BdbState.stNEW
            || state.getState() == BdbState.stEDIT);

        // A checker registered under STTR, if any, gets the last word on the toolbar buttons for
        // this transaction; with none registered, the settings above stand.
        ToolbarBTransStateChecker toolbarChecker =
                ToolbarBTransStateCheckerFactory.getInstance().getCheckerByCode("STTR"); 
        if (null != toolbarChecker) toolbarChecker.checkTransState(jBToolbar1, strans);  
    }
  /**
   * Preview-only report of the document. It builds the same STTR_RPT/STTRD_RPT pair as the
   * three-argument siapkanReport but ignores print mode, printer settings and the recap.
   */
  private void siapkanReport() {
    strans.initPrint();

    BTextReport btrd = new BTextReport(BDM.getDefault(), "STTRD_RPT",
            Reg.getInstance().getValueString("STTRD_RPT"), strans.getDataSetDetail());
    BTextReport btrp = new BTextReport(BDM.getDefault(), "STTR_RPT",
            Reg.getInstance().getValueString("STTR_RPT"), strans.getDataSetMaster());
    btrp.addSubReport(btrd);
    btrp.process();

    btrp.Preview();
  }

  /**
   * Shows the print dialog and passes its choices to siapkanReport. In state 2, printing is
   * refused while the ChangeTracker records a change under STTR:<sttrno>, the key set up in doOpen
   * and doEdit.
   */
  private void ShowPrint() {
    DlgPrint dlgPrint = DlgPrint.getInstance();
                    dlgPrint.setDefault();
                    if (state.getState() == BdbState.stEDIT &&
						ChangeTracker.getInstance().isChange("STTR:" + strans.getDataSetMaster().getString("sttrno"))) {
				UIMgr.showMessageDialog(getResourcesUI("ex.savefirst"), this);
				return;
			}
				// Print mode 1 hides the recap option in the dialog.
				if (jBToolbar1.getPrintMode() == 1) {
                                    dlgPrint.setVisibleRekap(false);
                                }
                                dlgPrint.setTextInvoice(getResourcesUI("dlgprint1"));
                                dlgPrint.setTextRekapInvoice(getResourcesUI("dlgprint2"));
        dlgPrint.setVisible(true);
        // Nothing is printed when the dialog ends without a print request; reset then clears the
        // shared dialog.
        if (dlgPrint.getDoPrint()) {
            siapkanReport(dlgPrint.getInvoice(),
                    dlgPrint.getRekapInvoice(),
                    dlgPrint.getPrv());
        }
        dlgPrint.reset();
  }

  /**
   * Hands the document date to the access manager so date-based access rules apply to it.
   */
  public void checkDateAccess() {

    // Compare access list
    BAuthMgr.getDefault().setTransDate(strans.getDataSetMaster().getDate("sttrdate"));
  }

  /**
   * Builds and views the Jasper invoice for the current sttrno. The design is loaded from
   * InvoiceMutasiStock.jrxml under the Stock report path, its query is replaced, and it is
   * compiled on every call and filled over the application's JDBC connection. Any failure is shown
   * as a report error.
   */
  private void printJasperInvoice() {
    try {
      // Sets the JVM-wide SAX parser factory property to the Xerces implementation before the
      // JRXML is parsed, which affects every later XML parse in the process.
      System.setProperty("javax.xml.parsers.SAXParserFactory",
          "org.apache.xerces.jaxp.SAXParserFactoryImpl");
      StringBuilder sql = new StringBuilder();
      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Stock",null,"InvoiceMutasiStock.jrxml"));
      JRDesignQuery sqlqueryku = new JRDesignQuery();
      // The query joins master, detail, both warehouses and items for one sttrno, quoted with
      // BHelp.QuoteSingle, and converts each line to qty1 with fqtyztoqty1. It replaces the query
      // stored in the design.
      sql.append(
          "select sttr.sttrno,sttrdate,wh1.whname as whnameasal,wh2.whname as whnametujuan,sttrd.itemid,item.itemdesc,qty,unit,fqtyztoqty1(sttrd.itemid,qty,unit) as qty1,sttrnote, case when sttrtype='S' then 'Mutasi Stock' else 'Mutasi Kanvas' end as sttrtypedesc  from sttr join sttrd on sttr.sttrno=sttrd.sttrno join wh as wh1 on wh1.whid=sttr.whid1 join wh as wh2 on wh2.whid=sttr.whid2 join item on item.itemid=sttrd.itemid where sttr.sttrno=").append(BHelp.QuoteSingle(strans.getDataSetMaster().getString("sttrno")));
      sqlqueryku.setText(sql.toString());
      jasperDesign.setQuery(sqlqueryku);
      JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
      HashMap parameterMap = new HashMap();
      // The image file path from imageMgr and the decimal format from FormatUtil are passed as
      // report parameters image and FORMAT.
      parameterMap.put("image", imageMgr.getInstance().getFile().toString());
      parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());
      System.getProperties();
      JasperReport pathM = null;
      JasperDesign DpathM = null;
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
      BJasperViewer.viewReport(jasperPrint, false);
    } catch (Exception ex) {
      UIMgr.showReportErrorDialog(0, ex, logger);
    }

  }


  /**
   * Title and heading depend on the mode: S and CL have their own texts, and every other mode uses
   * the third set.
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
    jTabbedPane1.setTitleAt(0,getResourcesUI("jPanel3.TabTitle"));
    jTabbedPane1.setTitleAt(1,getResourcesUI("jPanel5.TabTitle"));
    }

    /**
     * All three lookups use FrmStTr's resources, so this form shares its keys and texts with
     * FrmStTr.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(FrmStTr.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmStTr.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmStTr.class, key);
    }

  /**
   * Starts a blank document: clears strans and the recap, creates the master row, fills in
   * defaults and moves to state 1. An exception is only logged, and the state stays unchanged.
   */
  public void doNew() {
    try {
      ScreenManager.setCursorThinking(this);
      strans.emptyAllRows();
      cleanOtherDataSet();
      strans.New();
      strans.newDefaultValues();
      jdbTextField1.requestFocus();
      state.setState(BdbState.stNEW);
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
      return;
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }


  /**
   * Lets the user pick a document and loads it in state 2. Mode S lists plain transfers (STTR);
   * every other mode lists canvas ones.
   */
  public void doOpen() {
    DlgStockTransferCustom dlgStockTransfer = DlgStockTransferCustom.getInstance();
    if (ModeFrm.equalsIgnoreCase("S")) {
      dlgStockTransfer.setType(DlgStockTransferCustom.STTR);
    } else {
      dlgStockTransfer.setType(DlgStockTransferCustom.CANVAS);
    }

    dlgStockTransfer.setVisible(true);
    String retval = dlgStockTransfer.getSelectedID();
    if ((retval != null) && (retval.length() > 0)) {
      try {
        ScreenManager.setCursorThinking(this);
        StTr h = BTableProvider.createTable(StTr.class);
        h.LoadID(retval);
                
        strans.LoadID(retval);
        cleanOtherDataSet();
        
        state.setState(BdbState.stEDIT);
        // Starts change tracking under STTR:<sttrno>; ShowPrint uses this key to refuse printing
        // unsaved edits.
        ChangeTracker.getInstance().init("STTR:" + strans.getDataSetMaster().getString("sttrno"));
      } catch (Exception ex) {
        logger.error("", ex);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    }
  }

  /**
   * Reloads the document whose number is shown in the number field.
   */
  public void doEdit() {
    doEdit(jdbTextField1.getText());
  }

  /**
   * Reloads by number and enters state 2 with fresh change tracking; unlike doOpen, it keeps the
   * recap rows.
   */
  public void doEdit(String sttrNo) {
    try {
      ScreenManager.setCursorThinking(this);
      strans.LoadID(sttrNo);
      state.setState(BdbState.stEDIT);
      ChangeTracker.getInstance().init("STTR:" + strans.getDataSetMaster().getString("sttrno"));
    } catch (Exception ex) {
      logger.error("", ex);
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Starts a new document from an existing one for the recurring process. The source is loaded,
   * its number, date and recurring/memorized flags are replaced, and the recurring number and line
   * are recorded. The transaction is then marked new and the form moves to state 1, so a save uses
   * access type NEW.
   */
  public void doEditAsNew(String sttrNo, Date sttrDate, String recurNo, short recurDNo) {
        try {
            ScreenManager.setCursorThinking(this);
            strans.LoadID(sttrNo);
            strans.getDataSetMaster().setString("sttrno", "AUTO");
            strans.getDataSetMaster().setDate("sttrdate", sttrDate);
            strans.getDataSetMaster().setBoolean("isrecurring", false);
            strans.getDataSetMaster().setBoolean("ismemorized", false);
            strans.getDataSetMaster().setString("recurno", recurNo);
            strans.getDataSetMaster().setShort("recurdno", recurDNo);
            strans.setIsNew(true);        
            state.setState(BdbState.stNEW);
        } catch (Exception ex) {
            logger.error("", ex);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

  /**
   * Used by import, clone and the StTrForm interface. It works like the recurring version but
   * records no recurring reference and clears both warehouses, so the user must choose them again.
   */
  @Override
  public void doEditAsNew(String sttrNo, Date sttrDate) {
        try {
            ScreenManager.setCursorThinking(this);
            strans.LoadID(sttrNo);
            strans.getDataSetMaster().setString("sttrno", "AUTO");
            strans.getDataSetMaster().setDate("sttrdate", sttrDate);
            strans.getDataSetMaster().setBoolean("isrecurring", false);
            strans.getDataSetMaster().setBoolean("ismemorized", false);
            
            strans.getDataSetMaster().setString("whid1", null);
            strans.getDataSetMaster().setString("whid2", null);
            strans.setIsNew(true);        
            state.setState(BdbState.stNEW);
        } catch (Exception ex) {
            logger.error("", ex);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

  /**
   * Discards edits and returns to state 0. An exception from Cancel is dropped without a message,
   * leaving the state as it was.
   */
  public void doCancel() {
    try {
      ScreenManager.setCursorThinking(this);
      strans.Cancel();
      state.setState(BdbState.stNONE);
    } catch (Exception ex) {
    } finally {
      ScreenManager.setCursorDefault(this);
    }
  }

  /**
   * Delete is disabled for this form, so this does nothing.
   */
  public void doDelete() {
  }

  /**
   * Voids the loaded document after the same lock check as doSave, then empties the rows and
   * returns to state 0, so the voided document no longer shows.
   */
  public void doVoid() {
    initLockTrans();
    String acstype = "VOI";
    if (strans.checkIsLocked()) {
      try {
        ScreenManager.setCursorThinking(this);
        strans.Void();
        UIMgr.showMessageDialog(l.getMessageUI(null,"ok.void"), this);
        strans.emptyAllRows();
        state.setState(BdbState.stNONE);
      } catch (Exception e) {
        UIMgr.showErrorDialog(l.getMessageUI(null,"ex.void"), e, this, logger);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    } else {
      UIMgr.showErrorDialog(l.getMessageUI(null,"ex.locktrans"));
    }

  }

  /**
   * Printing requires approval when APR_ENB_STTR is set.
   */
  public void doPrint() {
		if (checkApproval()) {
                    ShowPrint();
                }
  }

  public void doRefresh() {
  }

  /**
   * Copies an existing document into a new one. The user picks from the same list as doOpen, and
   * doEditAsNew loads the choice with today's date and no warehouses.
   */
  public void doImport() {
    DlgStockTransferCustom dlgStockTransfer = DlgStockTransferCustom.getInstance();
    if (ModeFrm.equalsIgnoreCase("S")) {
      dlgStockTransfer.setType(DlgStockTransferCustom.STTR);
    } else {
      dlgStockTransfer.setType(DlgStockTransferCustom.CANVAS);
    }

    dlgStockTransfer.setVisible(true);

    String retval = dlgStockTransfer.getSelectedID();
    if ((retval != null) && (retval.length() > 0)) {
      try {
        ScreenManager.setCursorThinking(this);
        StTr h = BTableProvider.createTable(StTr.class);
        h.LoadID(retval);

        cleanOtherDataSet();
        doEditAsNew(retval, BHelp.getCurrentDate_SQL());
      } catch (Exception ex) {
        logger.error("", ex);
      } finally {
        ScreenManager.setCursorDefault(this);
      }
    }
  }

    /**
     * Copies the master row and every detail row into a new StTrTrans and opens a form for it in
     * the same mode through StTrFormFactory. That form is then asked to start a new document from
     * the copied number, dated today.
     */
    public void doClone() {
        StTrTrans stransclone = new StTrTrans();
        CopyData(strans.getMaster(), stransclone.getMaster());
        // Each detail row is visited by index in the first detail dataset of strans; each visit
        // makes CopyData add one matching new row to the clone.
        for (int i = 0; i < strans.getDataSetDetail().getRowCount(); i++) {
            strans.getDataSetDetail(0).goToRow(i);
            CopyData(strans.getDetail(), stransclone.getDetail());
        }
        StTrForm frm = StTrFormFactory.getDefault().createStTrForm(stransclone,ModeFrm);
        ScreenManager.getMainFrame().addInternalFrame(frm.getFormComponent());
        frm.doEditAsNew(stransclone.getDataSetMaster().getString("sttrno"), BHelp.getCurrentDate_SQL());
    }
  
    /**
     * Adds a new row to tujuan and copies each non-null column of asal's current row whose calc
     * type is not 0x01, choosing accessors by data type. Date, short, boolean, BigDecimal and
     * string columns are copied with their own accessors. A column of any other type is left as
     * New set it.
     */
    private void CopyData(BTable asal, BTable tujuan) {
        tujuan.New();
        for (int i = 0; i < asal.getDataSet().getColumnCount(); i++) {
                int a = asal.getDataSet().getColumn(i).getDataType();
                String col = asal.getDataSet().getColumn(i).getColumnName();
                // Every column name is written to standard output.
                System.out.println(col);                
                // skip calculated columns and null values; copy by data type
                if (asal.getDataSet().getColumn(i).getCalcType() != 0x01
                        && !asal.getDataSet().isNull(i)) {
                    if (a == Variant.DATE) {
                        tujuan.getDataSet().setDate(col, asal.getDataSet().getDate(col));
                    } else if (a == Variant.SHORT) {
                        tujuan.getDataSet().setShort(col, asal.getDataSet().getShort(col));
                    } else if (a == Variant.BOOLEAN) {
                        tujuan.getDataSet().setBoolean(col, asal.getDataSet().getBoolean(col));
                    } else if (a == Variant.BIGDECIMAL) {
                        tujuan.getDataSet().setBigDecimal(col, asal.getDataSet().getBigDecimal(col));
                    } else if (a == Variant.STRING) {
                        tujuan.getDataSet().setString(col, asal.getDataSet().getString(col));
                    }
                }
            }
    }


  /**
   * Subscribes the handler for a recurring post; PostRecuringHandler removes itself after a
   * successful one.
   */
  public void interceptRecurring() {
    EventBus.subscribe(PostRecurringEvent.class, handler);
    }

    /**
     * On a successful post, the form's edits are cancelled and the handler unsubscribes, with
     * finally ensuring the unsubscribe even if doCancel throws. After a failed post it stays
     * subscribed.
     */
    class PostRecuringHandler implements EventSubscriber<PostRecurringEvent> {

		@Override
		public void onEvent(PostRecurringEvent event) {
			if (event.isSuccess()) {
				try {
					doCancel();
				} finally {
					EventBus.unsubscribe(PostRecurringEvent.class, this);
                                    }
            }
        }
    }
    /*
     * Utils untuk merubah status toolbar dari luar (tdk lewat toolbar tp
     * assist frame).
     */

  public void setTransState(int state) {
    // The value follows the 0/1/2 meaning of the state field, and propertyChange updates the
    // controls just as for toolbar actions.
    this.state.setState(state);
  }
  
  /**
   * Returns this frame so callers such as doClone can add it to the main frame.
   */
  @Override
	public JInternalFrame getFormComponent() {
		return this;
	}

	public BTrans getTrans() {
		return strans;
	}
    /**
     * Runs during doSave before the write. A user without the CHK right cannot save a document
     * whose chkby is set, and one without the APR right cannot save one whose aprby is set.
     * Otherwise isdraft is derived from aprby, replacing the draft checkbox value: aprby empty
     * gives isdraft true, and aprby filled gives false.
     */
    private void validateApproval() throws Exception {
        if (!BAuthMgr.getDefault().getAuth(OBJID, "CHK")
                && !(strans.getDataSetMaster().isNull("chkby"))) {
            throw new Exception("Mutasi Gudang sudah dicheck dan Anda tidak punya hak akses !");
        } else if (!BAuthMgr.getDefault().getAuth(OBJID, "APR")
                && !(strans.getDataSetMaster().isNull("aprby"))) {
            throw new Exception("Mutasi Gudang sudah diapprove dan Anda tidak punya hak akses !");
        } else if (!"".equals(strans.getDataSetMaster().getString("aprby"))) {
            strans.getDataSetMaster().setBoolean("isdraft", false);
        } else {
            strans.getDataSetMaster().setBoolean("isdraft", true);
        }
    }

    /**
     * Returns true when approval is off (APR_ENB_STTR false) or aprby is filled. With approval on
     * and aprby empty, it shows a message and returns false, which blocks doPrint and the print
     * prompt after a save.
     */
    private boolean checkApproval() {
        boolean status = false;
        if (Reg.getInstance().getValueBoolean("APR_ENB_STTR")) {
            if (strans.getDataSetMaster().getString("aprby").length() <= 0
                    && "".equals(strans.getDataSetMaster().getString("aprby"))) {
                UIMgr.showMessageDialog("Print hanya bisa dilakukan setelah Approve");
            } else {
                status = true;
            }
        } else {
            status = true;
        }
        return status;
    }
}
