/*
 * Enters, opens, edits, voids and prints purchase receipt records held in one PRcvTrans, whose
 * master and detail datasets are bound to every field and grid on the form. A BdbState value
 * drives the screen: doNew sets it to 1, opening or editing a saved record sets it to 2, and save,
 * cancel and void return it to 0. Each change reaches propertyChange, which enables panels and
 * toolbar buttons to match. Toolbar events and key presses lead into the do* methods, which check
 * locks, authorization and validation before calling the transaction. Detail lines can be imported
 * from purchase orders or, for PRET forms, from earlier receipts. Printing uses a text report or a
 * Jasper report, depending on the toolbar's print mode.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Obj;
import com.galdenix.bee.bl.PRcv;
import com.galdenix.bee.bl.PRcvD;
import com.galdenix.bee.bl.PRcvTrans;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.procedure.SpUpdPrintCount;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.reportservice.source.PRcvReportService;
import com.galdenix.bee.ui.abstraction.PRcvForm;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.JTotal;
import com.galdenix.bee.ui.myswing.PikBillto;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikShipto;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.bee.ui.util.TransactionValidator;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.HelpMgr;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarHelpListener;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBToolbarMediator;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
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
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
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
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Through PRcvForm, a caller can push a purchase-order view into a new record, open a record by
 * number, set the state, and reach the frame and its transaction. As the toolbar mediator, the
 * form receives toolbar commands in the do* methods. It listens both to state changes and to the
 * vendor picker's property events. Its ActionListener side handles warehouse cell editor actions
 * and other detail actions.
 */
public class FrmPRcv extends javax.swing.JInternalFrame implements PRcvForm,
        PropertyChangeListener, ActionListener, JBToolbarMediator, ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(FrmPRcv.class);

  /**
   * Object id passed to the open, exit, lock and reprint checks and used as the default toolbar
   * object id; the taxed variant changes only the toolbar id, and these other calls keep this
   * value.
   */
  private static final String OBJID = "215004";
  // <editor-fold defaultstate="collapsed" desc="status variables">
  private PRcvTrans prcvtrans = null;
  /**
   * Screen state shared by all handlers: 0 is idle, 1 is a new record and 2 is an opened saved
   * record; ExitForm maps 1 to access type NEW and 2 to UPD.
   */
  private final BdbState state = new BdbState();
  /**
   * Summary table filled from the detail lines by the Rekap button and emptied whenever a record
   * is created or opened.
   */
  private final Rekap rekap = BTableProvider.createTable(Rekap.class);
  private final KeyStroke skAltC = KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK);
  private final KeyStroke skAlt0 = KeyStroke.getKeyStroke(KeyEvent.VK_0, KeyEvent.ALT_MASK);
  private boolean addedrow = true;
  private boolean alwaysTaxed = false; //selalu diisi XT
  /**
   * Read once at construction; after any import it decides whether the detail unit column stays
   * editable.
   */
  private final boolean regSplitPurc = Reg.getInstance().getValueBoolean("SPLIT_UNIT_PURC");
  private JasperPrint jasperPrint;
  private JasperDesign jasperDesign;
  private String type;
  /**
   * These two flags decide which import menu items initExpandToolbar creates and whether
   * propertyChange updates the import drop-down.
   */
  private final boolean ObjPO = Obj.getInstance().isEnabled("215002");
  private final boolean ObjPrcv = Obj.getInstance().isEnabled("215004");
  /**
   * When RPRINT_ENABLED is on, printJasperInvoice asks for the number of blank rows and prefills
   * RPRINT_DEFAULT; otherwise it uses the default without asking.
   */
  private final boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
  private final int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");
  private JPopupMenu popupImport;
  /**
   * The first JCboWh that fires an action is cached here and used for every later warehouse
   * choice.
   */
  private JCboWh whCellEditor;
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * True only after the form drops to state 0 from an edit without saving; siapkanReport then
   * blocks printing while ChangeTracker reports changes.
   */
  private boolean checkPrintOnStNONE = false;
  /**
   * Set by a successful save just before the state goes to 0, so propertyChange re-enables Edit
   * and Print without demanding another save; that same call clears it.
   */
  private boolean isStNONEAfterSave = false;
  /**
   * Records that the last active state was 2; propertyChange reads it and clears it when the state
   * drops to 0.
   */
  private boolean isStEDIT = false;
  /**
   * Bound to the master's isdraft column and shown in the toolbar's expand area, not in the body
   * layout.
   */
  private JdbCheckBox chkIsDraft;
  // </editor-fold>

  /**
   * Creates new form FrmPRcv
   *
   * @param type
   */
  public FrmPRcv(String type) {
    // The type is written into prcvitype on new records, and "PRET" switches report keys, help
    // page, titles and import menu.
    this.type = type;
    initPrcv();
  }

  /**
   * Taxed variant: initPrcv builds the transaction with the NCOUNT_PRCVTAX counter and gives the
   * toolbar a separate object id.
   */
  public FrmPRcv(boolean taxed) {
    alwaysTaxed = taxed;
    initPrcv();
  }

  /**
   * Hands the transaction its object id and the current state just before checkIsLocked is asked
   * in the save, void and exit paths, so the lock check sees the state at that moment.
   */
  private void initLockTrans() {
    prcvtrans.setOBJID(OBJID);
    prcvtrans.setState(state.getState());
  }

  /**
   * Only the rekap grid is emptied here; the transaction's own datasets are emptied by
   * prcvtrans.emptyAllRows.
   */
  private void emptyOtherDataSetRows() {
    rekap.getDataSet().emptyAllRows();
  }

  /**
   * Runs after initComponents has bound the grids. It first hides every detail column and sets
   * edit rights from PRCV_EDIT_ENB, so only the columns named below reappear.
   */
  private void initTable() {

    // Focus lands on column index 2 of a newly appended row.
    jBdbTable1.setAppendFocusColumn(2);

    DataSet ds = prcvtrans.getDataSetDetail();
    for (int i = 0; i < ds.getColumnCount(); i++) {
      ds.getColumn(i).setVisible(0);
      ds.getColumn(i).setEditable(Reg.getInstance().getValueBoolean("PRCV_EDIT_ENB"));

    }
    ds.getColumn("prcvdno").setWidth(2);
    ds.getColumn("prcvdno").setVisible(1);

    // For the itemid, deptid and prjid lookups, UIMgr attaches the lookup to the detail grid
    // itself when it wires the detail dataset with this form as listener.
    HashMap<String, JComponent> map = new HashMap<>();
    map.put("itemid", jBdbTable1);
    map.put("deptid", jBdbTable1);
    map.put("prjid", jBdbTable1);
    UIMgr.setDataSetDetailTrans(ds, map, this);

    // A user without the PRC right on this object never sees the price, discount, tax and subtotal
    // columns in the detail grid.
    if (!BAuthMgr.getDefault().getAuth(OBJID, "PRC")) {
      ds.getColumn("listprice").setVisible(0);
      ds.getColumn("discexp").setVisible(0);
      ds.getColumn("discamt").setVisible(0);
      ds.getColumn("taxid").setVisible(0);
      ds.getColumn("subtotal").setVisible(0);
      ds.getColumn("subtotaltax").setVisible(0);
    }

    // The warehouse column is shown, and list price and quantity are made editable after the loop,
    // overriding PRCV_EDIT_ENB for those two columns.
    ds.getColumn("whid").setVisible(1);
    ds.getColumn("listprice").setEditable(true);
    ds.getColumn("qty").setEditable(true);

    ds.getColumn("pono").setWidth(10);
    ds.getColumn("pono").setVisible(1);
    // PO number, item, department and project stay read-only in the grid whatever PRCV_EDIT_ENB
    // says.
    ds.getColumn("pono").setEditable(false);
    ds.getColumn("itemid").setEditable(false);
    ds.getColumn("deptid").setEditable(false);
    ds.getColumn("prjid").setEditable(false);

    ds.getColumn("prcvdnote").setWidth(10);
    ds.getColumn("prcvdnote").setVisible(1);

    // The second detail dataset shows only its pono column.
    DataSet dspo = prcvtrans.getDataSetDetail(1);
    for (int i = 0; i < dspo.getColumnCount(); i++) {
      dspo.getColumn(i).setVisible(0);
    }

    dspo.getColumn("pono").setVisible(1);

    // The rekap table gets the same detail column setup, then has its price, discount, tax and
    // subtotal columns hidden.
    UIMgr.setDataSetDetailTrans(rekap.getDataSet());

    rekap.getDataSet().getColumn("listprice").setVisible(0);
    rekap.getDataSet().getColumn("discexp").setVisible(0);
    rekap.getDataSet().getColumn("discamt").setVisible(0);
    rekap.getDataSet().getColumn("taxid").setVisible(0);
    rekap.getDataSet().getColumn("subtotal").setVisible(0);
    ds.getColumn("discexp").setVisible(0);
    ds.getColumn("discamt").setVisible(0);
    ds.getColumn("taxid").setVisible(0);
    ds.getColumn("subtotal").setVisible(0);
  }

  /**
   * Only the inv=true path prints. The prv flag chooses preview over printing in text mode only;
   * Jasper mode always opens the viewer. The method returns at once when the toolbar denies print
   * access.
   */
  public void siapkanReport(boolean inv, boolean prv) {
    if (!jBToolbar1.checkPrintAccess()) {
      return;
    }
    // Registry keys for the text layouts. For example, a "PRET" form reads its layouts from
    // PRCVPRET_RPT and PRCVPRET_RPTD instead.
    String PRCV_RPT = "PRCV_RPT";
    String PRCV_RPTD = "PRCV_RPTD";
    if ("PRET".equalsIgnoreCase(type)) {
      PRCV_RPT = "PRCVPRET_RPT";
      PRCV_RPTD = "PRCVPRET_RPTD";
    }
    try {
      prcvtrans.initPrint();
      if (inv) {
        // Guard that requires saving first. In state 2, or in state 0 after leaving an edit
        // without saving, printing stops with "save first" when ChangeTracker reports a change
        // under "PRCV:" plus the receipt number. After a fresh save, checkPrintOnStNONE is false,
        // so the guard does not apply.
        if (((state.getState() == BdbState.stEDIT)
                || ((state.getState() == BdbState.stNONE) && checkPrintOnStNONE))
                && (ChangeTracker.getInstance().isChange("PRCV:" + prcvtrans.getDataSetMaster().getString("prcvno")))) {
          UIMgr.showMessageDialog(getResourcesUI("ex.savefirst"), this);
          return;
        }
        // Print mode 0 builds a text report. The master report takes the detail report as its
        // subreport and is processed once before either preview or print.
        if (jBToolbar1.getPrintMode() == 0) {
          PRcvReportService rptservice = PRcvReportService.getDefault();
          rptservice.prepareDataSet(prcvtrans);
          BTextReport btrd = new BTextReport(BDM.getDefault(), PRCV_RPTD,
                  Reg.getInstance().getValueString(PRCV_RPTD), rptservice.getDataSetDetail(0, prcvtrans));
          BTextReport btrp = new BTextReport(BDM.getDefault(), PRCV_RPT,
                  Reg.getInstance().getValueString(PRCV_RPT), rptservice.getDataSetMaster(prcvtrans));
          btrp.addSubReport(btrd);
          btrp.process();
          if (prv) {
            btrp.Preview();
          } else {
            // With PRNTDLG_ENABLED off, the processed text goes to TextPrinting. If the autoprint
            // config tag is true, the text goes straight to the printer named by config tag text1,
            // with no dialog.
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
        } else if (jBToolbar1.getPrintMode() == 1) {
          printJasperInvoice();
        }
        // The print count is increased after either print mode, including a text preview. The
        // save-first guard returns before reaching this line.
        AddPrintCount();
      }

    } catch (IllegalArgumentException ex) {
      // Only IllegalArgumentException is handled here. Other exceptions go back to the caller, and
      // doPrint shows them.
      logger.error("Nota Error", ex);
    }
  }

  /**
   * Records an INV print for this receipt number under PRCV through the stored procedure. Any
   * exception is caught and shown, so a failure here does not interrupt printing.
   */
  private void AddPrintCount() {
    try {
      SpUpdPrintCount spUpdPrintCount = SpUpdPrintCount.getInstance();
      spUpdPrintCount.execute("PRCV", prcvtrans.getDataSetMaster().getString("prcvno"), "INV");
    } catch (Exception e) {
      UIMgr.showErrorDialog("Error", e, this, logger);
    }
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // The draft checkbox is created with the other components. It is bound to the master dataset
    // below but laid out in the toolbar's expand area by initExpandComponent.
    chkIsDraft = new JdbCheckBox();
    jBToolbar1 = new JBToolbar();
    jBStatusbar1 = new JBStatusbar();
    panBody = new JPanel();
    jTabbedPane1 = new JTabbedPane();
    panItem = new JPanel();
    jScrollPane1 = new JScrollPane();
    jBdbTable1 = new JBdbTable();
    panPIDRekap = new JPanel();
    jButton3 = new JButton();
    jScrollPane4 = new JScrollPane();
    jBdbTable3 = new JBdbTable();
    panSummary = new JPanel();
    jNoteBranch1 = new JNoteBranch();
    jTotal1 = new JTotal();
    tabMaster = new JTabbedPane();
    panMaster = new JPanel();
    jPanel10 = new JPanel();
    jLabel1 = new JLabel();
    jdbTextField1 = new JdbTextField();
    jLabel2 = new JLabel();
    jBDatePicker1 = new JBDatePicker();
    jPanel11 = new JPanel();
    jLabel4 = new JLabel();
    pikVendor1 = new PikVendor();
    jdbLabel1 = new JdbLabel();
    pikEmp1 = new PikEmp();
    jPanel7 = new JPanel();
    jdbCheckBox1 = new JdbCheckBox();
    txtVDocNo = new JdbTextField();
    jLabel6 = new JLabel();
    panImport = new JPanel();
    jButton1 = new JButton();
    jPanel1 = new JPanel();
    jLabel15 = new JLabel();
    pikShipto1 = new PikShipto();
    jLabel16 = new JLabel();
    pikBillto1 = new PikBillto();
    jLabel7 = new JLabel();

    chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    chkIsDraft.setText("Draft");
    chkIsDraft.setColumnName("isdraft");
    chkIsDraft.setDataSet(prcvtrans.getDataSetMaster());
    chkIsDraft.setFont(new Font("Dialog", 1, 11));
    chkIsDraft.setMargin(new Insets(0, 0, 0, 0));

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Penerimaan Pembelian | Pembelian");
    setPreferredSize(new Dimension(895, 510));
    // Only the closing event is handled, and it goes to ExitForm. ExitForm decides through
    // setDefaultCloseOperation whether the frame really closes.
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

    // Users may choose the print mode, which siapkanReport reads. Delete and refresh are off. Help
    // goes to this form's doHelp instead of the toolbar's built-in action.
    jBToolbar1.setEnableChoosePrintMode(true);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableRefresh(false);
    jBToolbar1.setUseInnerHelpAction(false);
    jBToolbar1.addJBToolbarHelpListener(new JBToolbarHelpListener() {
      public void toolbarHelpPerformed(JBToolbarEvent evt) {
        jBToolbar1ToolbarHelpPerformed(evt);
      }
    });
    // Each toolbar event goes to a do* method; the delete event does nothing.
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
        jBToolbar1ToolbarRefreshPerformed(evt);
      }
    });

    jBStatusbar1.setDataSet(prcvtrans.getDataSetMaster());

    panBody.setBackground(new Color(204, 204, 204));
    panBody.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jTabbedPane1.setBackground(new Color(255, 255, 255));
    jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
    jTabbedPane1.setFont(new Font("Dialog", 1, 11));

    // Rows cannot be appended from the keyboard at the end of the grid; detail lines come from the
    // import paths and the F3 bulk PID entry in this form.
    jBdbTable1.setDataSet(prcvtrans.getDataSetDetail());
    jBdbTable1.setEnabledAppendRow(false);
    jBdbTable1.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jBdbTable1KeyPressed(evt);
      }
    });
    jScrollPane1.setViewportView(jBdbTable1);

    GroupLayout panItemLayout = new GroupLayout(panItem);
    panItem.setLayout(panItemLayout);
    panItemLayout.setHorizontalGroup(
      panItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE)
    );
    panItemLayout.setVerticalGroup(
      panItemLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
    );

    jTabbedPane1.addTab("Item", panItem);

    jButton3.setText("Rekap");
    jButton3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton3ActionPerformed(evt);
      }
    });

    // Shows the Rekap table, which only the Rekap button fills.
    jBdbTable3.setDataSet(rekap.getDataSet());
    jBdbTable3.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent evt) {
        jBdbTable3KeyPressed(evt);
      }
    });
    jScrollPane4.setViewportView(jBdbTable3);

    GroupLayout panPIDRekapLayout = new GroupLayout(panPIDRekap);
    panPIDRekap.setLayout(panPIDRekapLayout);
    panPIDRekapLayout.setHorizontalGroup(
      panPIDRekapLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(panPIDRekapLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jButton3)
        .addContainerGap(740, Short.MAX_VALUE))
      .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE)
    );
    panPIDRekapLayout.setVerticalGroup(
      panPIDRekapLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, panPIDRekapLayout.createSequentialGroup()
        .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jButton3, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
    );

    jTabbedPane1.addTab("PID Rekap", panPIDRekap);

    panSummary.setBackground(new Color(204, 204, 204));

    jNoteBranch1.setColumnNameBranch("branchid");
    jNoteBranch1.setColumnNameNote("prcvnote");
    jNoteBranch1.setDataSet(prcvtrans.getDataSetMaster());

    // JTotal reads its subtotal, discount, freight, others, tax and total figures from these
    // master columns.
    jTotal1.setColumnNameDiscAmt("discamt");
    jTotal1.setColumnNameDiscExp("discexp");
    jTotal1.setColumnNameFreight("freight");
    jTotal1.setColumnNameOthers("others");
    jTotal1.setColumnNameSubTotal("subtotal");
    jTotal1.setColumnNameTaxAmt("taxamt");
    jTotal1.setColumnNameTaxID("taxid");
    jTotal1.setColumnNameTotal("total");
    jTotal1.setDataSet(prcvtrans.getDataSetMaster());

    GroupLayout panSummaryLayout = new GroupLayout(panSummary);
    panSummary.setLayout(panSummaryLayout);
    panSummaryLayout.setHorizontalGroup(
      panSummaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(panSummaryLayout.createSequentialGroup()
        .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(jTotal1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );
    panSummaryLayout.setVerticalGroup(
      panSummaryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jTotal1, 0, 0, Short.MAX_VALUE)
      .addComponent(jNoteBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );

    tabMaster.setBackground(new Color(255, 255, 255));
    tabMaster.setFont(new Font("Dialog", 1, 11));

    jPanel10.setOpaque(false);

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("No. Penerimaan:");

    // Receipt number field. initPanel makes it editable only for new records when AUTONO_LOCK is
    // off, and initPrcv installs an ID document filter on it.
    jdbTextField1.setColumnName("prcvno");
    jdbTextField1.setDataSet(prcvtrans.getDataSetMaster());

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Tanggal:");

    jBDatePicker1.setColumnName("prcvdate");
    jBDatePicker1.setDataSet(prcvtrans.getDataSetMaster());

    GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
    jPanel10.setLayout(jPanel10Layout);
    jPanel10Layout.setHorizontalGroup(
      jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel10Layout.createSequentialGroup()
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel2)
          .addComponent(jLabel1))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
          .addComponent(jdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
    );
    jPanel10Layout.setVerticalGroup(
      jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel10Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel1)
          .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel2)
          .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jPanel11.setOpaque(false);

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel4.setText("Vendor:");

    // Property events from the vendor picker, including "pickerkey", go to propertyChange, which
    // then offers a PO import.
    pikVendor1.setColumnName("vendorid");
    pikVendor1.setDataSet(prcvtrans.getDataSetMaster());

    jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jdbLabel1.setText("Penerima:");
    jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    pikEmp1.setColumnName("empid");
    pikEmp1.setDataSet(prcvtrans.getDataSetMaster());

    GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
    jPanel11.setLayout(jPanel11Layout);
    jPanel11Layout.setHorizontalGroup(
      jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel11Layout.createSequentialGroup()
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
          .addComponent(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(pikEmp1, GroupLayout.DEFAULT_SIZE, 206, Short.MAX_VALUE)))
    );
    jPanel11Layout.setVerticalGroup(
      jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel11Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel4)
          .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(18, Short.MAX_VALUE))
    );

    jPanel7.setOpaque(false);

    jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jdbCheckBox1.setText("Invoiced");
    // After every state change, propertyChange leaves the Invoiced box disabled, whatever
    // initPanel set.
    jdbCheckBox1.setColumnName("isinvoiced");
    jdbCheckBox1.setDataSet(prcvtrans.getDataSetMaster());
    jdbCheckBox1.setFont(new Font("Dialog", 1, 11));
    jdbCheckBox1.setMargin(new Insets(0, 0, 0, 0));

    txtVDocNo.setColumns(7);
    txtVDocNo.setColumnName("docno");
    txtVDocNo.setDataSet(prcvtrans.getDataSetMaster());

    jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel6.setText("Referensi:");

    GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
    jPanel7.setLayout(jPanel7Layout);
    jPanel7Layout.setHorizontalGroup(
      jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel7Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(jPanel7Layout.createSequentialGroup()
            .addComponent(jLabel6)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(txtVDocNo, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE))
          .addGroup(jPanel7Layout.createSequentialGroup()
            .addComponent(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, Short.MAX_VALUE)))
        .addContainerGap())
    );
    jPanel7Layout.setVerticalGroup(
      jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(jLabel6)
          .addComponent(txtVDocNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    GroupLayout panMasterLayout = new GroupLayout(panMaster);
    panMaster.setLayout(panMasterLayout);
    panMasterLayout.setHorizontalGroup(
      panMasterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(panMasterLayout.createSequentialGroup()
        .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );
    panMasterLayout.setVerticalGroup(
      panMasterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(panMasterLayout.createSequentialGroup()
        .addComponent(jPanel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(1, 1, 1))
      .addComponent(jPanel11, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jPanel7, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );

    tabMaster.addTab("Master", panMaster);

    jButton1.setFont(new Font("Dialog", 1, 11));
    // This button sits on the Import Data tab. initPrcv removes that tab after initLang has titled
    // it, so PO import is reached from the toolbar menu and the vendor picker prompt.
    jButton1.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/import.png"))); // NOI18N
    jButton1.setText("Import Order Pembelian");
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButton1ActionPerformed(evt);
      }
    });

    GroupLayout panImportLayout = new GroupLayout(panImport);
    panImport.setLayout(panImportLayout);
    panImportLayout.setHorizontalGroup(
      panImportLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(panImportLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jButton1)
        .addContainerGap(612, Short.MAX_VALUE))
      );
    panImportLayout.setVerticalGroup(
      panImportLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(panImportLayout.createSequentialGroup()
        .addGap(25, 25, 25)
        .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(24, Short.MAX_VALUE))
      );

    tabMaster.addTab("Import Data", panImport);

    jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel15.setText("Supplier:");

    // By column binding, pikShipto1 edits billfrom and pikBillto1 edits shipfrom.
    pikShipto1.setColumnName("billfrom");
    pikShipto1.setDataSet(prcvtrans.getDataSetMaster());

    jLabel16.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel16.setText("Kirim ke:");

    pikBillto1.setColumnName("shipfrom");
    pikBillto1.setDataSet(prcvtrans.getDataSetMaster());

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel15)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(pikShipto1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(39, 39, 39)
        .addComponent(jLabel16)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(pikBillto1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(154, Short.MAX_VALUE))
      );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pikBillto1, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
          .addComponent(pikShipto1, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
          .addGroup(jPanel1Layout.createSequentialGroup()
            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(jLabel16)
              .addComponent(jLabel15))
            .addGap(0, 36, Short.MAX_VALUE)))
        .addContainerGap())
      );

    tabMaster.addTab("Alamat", jPanel1);

    GroupLayout panBodyLayout = new GroupLayout(panBody);
    panBody.setLayout(panBodyLayout);
    panBodyLayout.setHorizontalGroup(
      panBodyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, panBodyLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(panBodyLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(panSummary, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jTabbedPane1, GroupLayout.Alignment.LEADING)
          .addComponent(tabMaster, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
        .addContainerGap())
    );
    // The master tab strip has a fixed height of 100 pixels; the item tabs take the remaining
    // height above the summary panel.
    panBodyLayout.setVerticalGroup(
      panBodyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, panBodyLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(tabMaster, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
        .addGap(8, 8, 8)
        .addComponent(jTabbedPane1)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(panSummary, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    jLabel7.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel7.setForeground(new Color(102, 102, 102));
    jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel7.setText("PENERIMAAN PEMBELIAN");

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addGap(0, 0, Short.MAX_VALUE)
            .addComponent(jLabel7))
          .addComponent(panBody, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(panBody, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void formInternalFrameClosing(InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
    ExitForm();
  }//GEN-LAST:event_formInternalFrameClosing

  private void jBToolbar1ToolbarHelpPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarHelpPerformed
    doHelp();
  }//GEN-LAST:event_jBToolbar1ToolbarHelpPerformed

  private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
    doEdit();
  }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

  private void jBdbTable3KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable3KeyPressed
  }//GEN-LAST:event_jBdbTable3KeyPressed

  /**
   * Rebuilds the rekap summary from the current detail lines each time the button is pressed.
   */
  private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
    rekap.RekapDetail(prcvtrans.getDataSetDetail());
  }//GEN-LAST:event_jButton3ActionPerformed

  private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
    doPrint();
  }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

  private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
    pilihPO();
  }//GEN-LAST:event_jButton1ActionPerformed

  private void jBdbTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
    if (addedrow) {
    }
    // F3 opens the shared bulk PID dialog, set to purchase type for this transaction with item
    // picking turned off. A returned Pid is added with addBulkPID, and the dialog is cleaned
    // whether or not anything was chosen.
    if (evt.getKeyCode() == KeyEvent.VK_F3) {
      DlgPIDBulkEntry dlgPIDBulkEntry = DlgPIDBulkEntry.getInstance();
      dlgPIDBulkEntry.setType(DlgPIDBulkEntry.TYPE_PURC);
      dlgPIDBulkEntry.setBTrans(prcvtrans);
      dlgPIDBulkEntry.setDetails(prcvtrans.getDataSetDetail(0));
      dlgPIDBulkEntry.setEnabledPikItem(false); //@todo di forminternal yg dipilih itemnya
      dlgPIDBulkEntry.setVisible(true);
      Pid pid = (Pid) dlgPIDBulkEntry.getSelectedObject();
      if (pid != null) {
        try {
          prcvtrans.addBulkPID(pid, true);
        } catch (Exception ex) {
          UIMgr.showErrorDialog(l.getMessageUI(null, "ex.importbulkpid"), ex, this, logger);
        }
      }
      dlgPIDBulkEntry.Clean();
    }
    // F4 opens the PID edit dialog for reference type PURC over this transaction.
    if (evt.getKeyCode() == KeyEvent.VK_F4) {
      DlgPIDEdit dlgPIDEdit = DlgPIDEdit.getInstance();
      dlgPIDEdit.setReftype("PURC");
      dlgPIDEdit.setBTrans(prcvtrans);
      dlgPIDEdit.setVisible(true);
    }
    // Pressing '+' or '-' in the Satuan column steps the unit through ItemList, only for a valid
    // item. The selection is then set back to the same column, so the cursor stays where the key
    // was pressed.
    if (((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-'))
            && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
      int kol = jBdbTable1.getSelectedColumn();
      String itemid = prcvtrans.getDataSetDetail(0).getString("itemid");
      if (ItemList.getInstance().isItemValid(itemid)) {
        prcvtrans.getDataSetDetail(0).setString("unit", ItemList.getInstance().
                UnitScroll(itemid, prcvtrans.getDataSetDetail().getString("unit"), evt.getKeyChar()));
      }
      jBdbTable1.setColumnSelectionInterval(kol, kol);
    }
    if (((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-')) && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Pajak")) {
      int kol = jBdbTable1.getSelectedColumn();
      jBdbTable1.setColumnSelectionInterval(kol, kol);
    }
    // In the Gd column with WH_PLUSMINUS on, '+' or '-' moves to the next or previous warehouse. A
    // null from whScroll leaves the value unchanged. The last visited column is saved and restored
    // around the change.
    if (((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-')) && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Gd")
            && Reg.getInstance().getValueBoolean("WH_PLUSMINUS")) {
      String cols = prcvtrans.getDataSetDetail().getLastColumnVisited();
      int kol = jBdbTable1.getSelectedColumn();
      String newwhid = WhList.getInstance().whScroll(prcvtrans.getDataSetDetail().getString("whid"), evt.getKeyChar());
      if (newwhid != null) {
        prcvtrans.getDataSetDetail().setString("whid", newwhid);
      }
      prcvtrans.getDataSetDetail().setLastColumnVisited(cols);
      jBdbTable1.setColumnSelectionInterval(kol, kol);
    }
  }//GEN-LAST:event_jBdbTable1KeyPressed

  private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
    doVoid();
  }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

  /**
   * Form-level checks run before the transaction's own isPrcv_Validate. A null or empty vendorid,
   * or zero detail rows, shows an error, moves focus to the field at fault and returns false.
   */
  private boolean PRcv_Validate() {
    if (prcvtrans.getDataSetMaster().isNull("vendorid") || prcvtrans.getDataSetMaster().getString("vendorid").length() == 0) {
      UIMgr.showErrorDialog(getResourcesUI("ex.vendor")); //"Supplier masih Kosong!"
      pikVendor1.requestFocus();
      return false;
    }
    if (prcvtrans.getDataSetDetail().getRowCount() <= 0) {
      UIMgr.showErrorDialog(getResourcesUI("ex.itemrcv")); //"Item masih kosong!"
      jBdbTable1.requestFocus();
      return false;
    }
    return true;
  }

  private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
    doSave();
  }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

  private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
  }//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

  private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
    doOpen();
  }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed
  /**
   * Loads only the header, into a separate PRcv table, so that the OPN authorization can be
   * checked against the receipt date before the full transaction loads. Cancelling the
   * authorization returns with nothing loaded. On success the state becomes 2 and ChangeTracker
   * starts tracking under "PRCV:" plus the receipt number. Load errors are only logged.
   */
  public void OpenPRcv(String retval) {
    //<editor-fold defaultstate="collapsed" desc="Open Method">
    if (retval != null && retval.length() > 0) {
      try {
        PRcv h = BTableProvider.createTable(PRcv.class);
        h.LoadID(retval);
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(getResourcesUI("openprcv"), OBJID, "OPN", h.getDataSet().getDate("prcvdate"));
        if (dlgAuth.getSelectedID() == null) {
          return;
        }

        prcvtrans.LoadID(retval);
        state.setState(BdbState.stEDIT);
        ChangeTracker.getInstance().init("PRCV:" + prcvtrans.getDataSetMaster().getString("prcvno"));
      } catch (Exception ex) {
        logger.error("", ex);
      }
    }
    // Reached when a record loads, when the load fails, or when retval is null or empty. It is not
    // reached when the authorization is cancelled, because that path returns first.
    emptyOtherDataSetRows();
    jBdbTable1.requestFocus();
//</editor-fold>
  }

  private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
    doNew();
  }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

  private void InitShortcut() {
    Action skaltC = new AbstractAction() {

      public void actionPerformed(ActionEvent e) {
        prcvtrans.Cancel();
        prcvtrans.emptyAllRows();
        jBToolbar1.setState(state);
        state.setState(BdbState.stNONE);
      }
    };

    getRootPane().getInputMap(1).put(skAltC, "ALT+C");
    getRootPane().getActionMap().put("ALT+C", skaltC);

    Action skalt0 = new AbstractAction() {

      public void actionPerformed(ActionEvent e) {
        BUtil.setEnabledJScrollPane(jScrollPane1, true);
        jBdbTable1.requestFocus();
      }
    };

    getRootPane().getInputMap(1).put(skAlt0, "ALT+0");
    getRootPane().getActionMap().put("ALT+0", skalt0);

  }

  private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
    doCancel();
  }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

  /**
   * Enables or disables the body, detail scroll pane, void button, item tabs and Invoiced box
   * together, and always turns save-draft off. The receipt number is editable only in state 1 with
   * AUTONO_LOCK off; for example, in state 2 it is always locked.
   */
  private void initPanel(boolean enabled) {
    BUtil.setEnabledPanel(panBody, enabled);
    BUtil.setEnabledJScrollPane(jScrollPane1, enabled);
    jBToolbar1.setEnableVoid(enabled);
    jBToolbar1.setEnableSaveDraft(false);
    jTabbedPane1.setEnabled(enabled);
    jdbCheckBox1.setEnabled(enabled);
    if (state.getState() == BdbState.stNEW) {
      jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
    } else {
      jdbTextField1.setEditable(false);
    }
  }

  private void initMnemonic() {
    chkIsDraft.setMnemonic(KeyEvent.VK_D);
    jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_I);
    jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_P);
  }

  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    // In states 1 and 2 the panel is enabled, while print, delete, edit and the Invoiced box are
    // off. State 2 then re-enables print and locks the vendor. It also sets isStEDIT, so a later
    // drop to 0 is known to follow an edit.
    if ((state.getState() == BdbState.stNEW)
            || (state.getState() == BdbState.stEDIT)) {
      initPanel(true);
      jBToolbar1.setEnablePrint(false);
      jBToolbar1.setEnableDelete(false);
      jdbCheckBox1.setEnabled(false);
      jBToolbar1.setEnableEdit(false);
      if (state.getState() == BdbState.stEDIT) {
        jBToolbar1.setEnablePrint(true);
        pikVendor1.setEnabled(false);
      }
      if (state.getState() == BdbState.stEDIT) {
        isStEDIT = true;
      } else {
        isStEDIT = false;
      }
    } else {
      // In state 0 the panel is disabled. Edit and Print come back only when a receipt number is
      // shown and the form just left an edit or a save. Example: open then cancel gives isStEDIT
      // true and isStNONEAfterSave false, so checkPrintOnStNONE becomes true. After a save,
      // isStNONEAfterSave is true and checkPrintOnStNONE stays false. Both flags are then reset
      // for the next change.
      checkPrintOnStNONE = false;
      initPanel(false);
      if ((jdbTextField1.getText().length() > 0) && (isStEDIT || isStNONEAfterSave)) {
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnablePrint(true);
        if (!isStNONEAfterSave) {
          checkPrintOnStNONE = true;
        }
      }
      isStEDIT = false;
      isStNONEAfterSave = false;
    }
    // In any state, the vendor picker's "pickerkey" event arrives here and offers a PO import.
    if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("pickerkey")) {
      if (UIMgr.YesNo(getResourcesUI("msg.toimportdata")) == JOptionPane.YES_OPTION) {
        pilihPO();
      }
    }
    jBToolbar1.setEnableVoid(state.getState() == BdbState.stEDIT);
    // The draft box is editable for a new record, and for an opened record only while its isDraft
    // column is true.
    chkIsDraft.setEnabled(state.getState() == BdbState.stNEW
            || (state.getState() == BdbState.stEDIT
            && prcvtrans.getDataSetMaster().getBoolean("isDraft")));
    // The import drop-down exists only when initExpandToolbar added menu items, hence the null
    // check. It is usable only in states 1 and 2.
    if ((ObjPO || ObjPrcv) && jBToolbar1.getExpandDropDownButton(0) != null) {
      jBToolbar1.getExpandDropDownButton(0)
              .setEnabled(state.getState() == BdbState.stNEW || state.getState() == BdbState.stEDIT);
    }

    jBToolbar1.setEnableVoid(state.getState() == BdbState.stEDIT);
    // When a state checker is registered for code PRCV, it has the last say on the toolbar
    // buttons, given the current transaction.
    ToolbarBTransStateChecker toolbarChecker
            = ToolbarBTransStateCheckerFactory.getInstance().getCheckerByCode("PRCV");
    if (null != toolbarChecker) {
      toolbarChecker.checkTransState(jBToolbar1, prcvtrans);
    }
  }

  /**
   * From a JCboWh warehouse editor, stores the chosen key as the transaction's last warehouse id.
   * From any other source, if the current detail row's itemid is valid, opens a per-item purchase
   * history frame in the main window and previews it for that item.
   */
  public void actionPerformed(ActionEvent actionEvent) {
    if (actionEvent.getSource() instanceof JCboWh) {
      if (whCellEditor == null) {
        whCellEditor = (JCboWh) actionEvent.getSource();
      }
      if (whCellEditor != null) {
        prcvtrans.setLastWHID(whCellEditor.getKeyValue());
      }
    } else {
      String itemid = prcvtrans.getDataSetDetail().getString("itemid");
      if (ItemList.getInstance().isItemValid(itemid)) {
        MyFrame myFrame = (MyFrame) ScreenManager.getParent();
        FrmRwtPembelianPerItem rwt = new FrmRwtPembelianPerItem();
        myFrame.addInternalFrame(rwt);
        rwt.setItem(itemid);
        rwt.previewClicked();
      }
    }
  }

  /**
   * A vendor must be set first, because the PO dialog is filtered by it. With an empty vendorid it
   * shows an error and moves focus past the picker. After a successful import, the vendor picker
   * and branch are disabled, unit editing follows SPLIT_UNIT_PURC and the grid model is refreshed.
   * Import errors show ex.importpo. When no PO is selected the data is left unchanged.
   */
  private void pilihPO() {
    String vendorid = prcvtrans.getDataSetMaster().getString("vendorid");
    if (vendorid.length() == 0) {
      UIMgr.showErrorDialog(getResourcesUI("ex.vendor")); // "Supplier masih Kosong!"
      pikVendor1.transferFocus();
    } else {
      // The dialog comes from the PO dialog factory, keyed by PRcvForm, and its tax flag follows
      // alwaysTaxed.
      DlgPO dlg = (DlgPO) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.PO_DIALOG).
              getDialog(PRcvForm.class);
      //ini id vendornya
      dlg.setVendorId(vendorid);
      dlg.setXT(alwaysTaxed);
      dlg.setVisible(true);
      String retval = dlg.getSelectedID();
      if (retval != null && retval.length() > 0) {
        try {
          prcvtrans.Import_PO(retval);
          pikVendor1.setEnabled(false);
          jNoteBranch1.setEnableBranch(false);
          //bila split unit, unit diisa bisa dirubah
          prcvtrans.getDataSetDetail().getColumn("unit").setEditable(regSplitPurc);
          jBdbTable1.updateModel();
        } catch (Exception ex) {
          UIMgr.showErrorDialog(getResourcesUI("ex.importpo"), ex, this, logger);
        }
      }
    }
    addedrow = false;
  }

  /**
   * Follows pilihPO, but picks an earlier receipt of type PRCV from the same vendor and imports it
   * with Import_PRcv; the menu item that calls it exists only on PRET forms.
   */
  private void pilihPRcv() {
    String vendorid = prcvtrans.getDataSetMaster().getString("vendorid");
    if (vendorid.length() == 0) {
      UIMgr.showErrorDialog(getResourcesUI("ex.vendor")); // "Supplier masih Kosong!"
      pikVendor1.transferFocus();
    } else {
      DlgPRcv dlg = DlgPRcv.getInstance();
      dlg.setPRcvIType("PRCV");
      //vendor yg sama
      dlg.setVendorId(vendorid);
      dlg.setXT(alwaysTaxed);
      dlg.setVisible(true);
      String retval = dlg.getSelectedID();
      if (retval != null && retval.length() > 0) {
        try {
          prcvtrans.Import_PRcv(retval);
          pikVendor1.setEnabled(false);
          jNoteBranch1.setEnableBranch(false);
          //bila split unit, unit diisa bisa dirubah
          prcvtrans.getDataSetDetail().getColumn("unit").setEditable(regSplitPurc);
          jBdbTable1.updateModel();
        } catch (Exception ex) {
          UIMgr.showErrorDialog(getResourcesUI("ex.importpo"), ex, this, logger);
        }
      }
    }
    addedrow = false;
  }

  @Override
  public void importPOFromBrowsePO(DataSetView dsv) {
    // An empty view does nothing. Otherwise a new record is started and set to state 1 before
    // importing, so propertyChange has already enabled the panel. Vendor, branch and unit column
    // are then handled as in pilihPO.
    if (dsv.getRowCount() > 0) {
      try {
        prcvtrans.New();
        state.setState(BdbState.stNEW);
        prcvtrans.ImportPOFromBrowsePO(dsv);
        pikVendor1.setEnabled(false);
        jNoteBranch1.setEnableBranch(false);
        //bila split unit, unit diisa bisa dirubah
        prcvtrans.getDataSetDetail().getColumn("unit").setEditable(regSplitPurc);
        jBdbTable1.updateModel();
      } catch (Exception ex) {
        UIMgr.showErrorDialog(getResourcesUI("ex.importpo"), ex, this, logger);
      }
    }
  }

  /**
   * Order matters here. The transaction comes first, because initComponents binds every field to
   * its datasets. initLang runs before tabMaster.remove(1), because it titles tab index 1, still
   * the import tab at that point. Both listeners are registered before the state toggle, so
   * propertyChange sets up the idle screen.
   */
  private void initPrcv() {

    if (alwaysTaxed) {
      prcvtrans = new PRcvTrans(Reg.getInstance().getValueString("NCOUNT_PRCVTAX"));
    } else {
      prcvtrans = new PRcvTrans();
    }
    initComponents();
    initLang();
    // With PID_ENABLED off, the PID Rekap tab at index 1 is disabled.
    if (!Reg.getInstance().getValueBoolean("PID_ENABLED")) {
      jTabbedPane1.setEnabledAt(1, false);
    }
    jBToolbar1.setState(state);
    jBToolbar1.setEnableDelete(false);
    jBToolbar1.setEnableSaveDraft(false);
    if (alwaysTaxed) {
      jBToolbar1.setObjid("215106");
    } else {
      jBToolbar1.setObjid(OBJID);
    }
    initExpandToolbar();
    initExpandComponent();
    jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
    jBToolbar1.setMediator(this);
    initTable();
    initPanel(false);
    initMnemonic();
    pikVendor1.addPropertyChangeListener(this);
    state.addPropertyChangeListener("state", this);
    // Passing through state 1 makes the later move to 0 a real change. propertyChange then runs
    // for the idle state and disables the panel.
    state.setState(BdbState.stNEW);
    state.setState(BdbState.stNONE);

    jdbCheckBox1.setEnabled(false);

    jTotal1.setVisible(BAuthMgr.getDefault().getAuth(OBJID, "PRC"));
    jTotal1.setVisible(false);
    tabMaster.remove(1);
    jBStatusbar1.setDataSet(prcvtrans.getDataSetMaster());

    setSize(new Dimension(905, 510));
    ((PRcvD) prcvtrans.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
    TextUtil.setIDDocumentFilter(jdbTextField1);
  }

  private void initExpandComponent() {
    jBToolbar1.addExpandComponent(chkIsDraft);
  }

  /**
   * Builds the import menu. A PO import item is added for PRCV forms when the PO object is
   * enabled, and a receipt import item for PRET forms when the receipt object is enabled. The
   * drop-down is added only when at least one item exists.
   */
  private void initExpandToolbar() {
    popupImport = new JPopupMenu();
    if (ObjPO && "PRCV".equalsIgnoreCase(type)) {
      JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem"));
      menuItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          pilihPO();
        }
      });
      popupImport.add(menuItem);
    }
    if (ObjPrcv && "PRET".equalsIgnoreCase(type)) {
      JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem1"));
      menuItem.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent e) {
          pilihPRcv();
        }
      });
      popupImport.add(menuItem);
    }
    if(popupImport.getSubElements().length > 0){
      jBToolbar1.addExpandDropDownButton(getResourcesUI("popupimport"),
              new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/import.png")), popupImport);
    }
  }

  /**
   * Gives BAuthMgr the receipt date as the transaction date for date-based authorization.
   */
  public void checkDateAccess() {
    BAuthMgr.getDefault().setTransDate(prcvtrans.getDataSetMaster().getDate("prcvdate"));
  }

  private void printJasperInvoice() {
    try {
      // Sets the SAX parser factory system property before the JRXML layout is loaded.
      System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
      StringBuilder sql = new StringBuilder();
      int emptyrow = 0;
      // Sets the blank-row count. The prompt is prefilled. Cancel returns null and falls back to
      // the default. Text that is not a number throws NumberFormatException, which the catch below
      // shows as a report error. Typing "3" gives emptyrow 3.
      if (config_rowprint) {
        String rowPrint = JOptionPane.showInputDialog("Input baris kosong ", default_rowprint);
        if (rowPrint != null) {
          emptyrow = Integer.parseInt(rowPrint);
        } else {
          emptyrow = default_rowprint;
        }
      } else {
        emptyrow = default_rowprint;
      }
      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
              createReportPath("Pembelian", "PenerimaanPembelian", "InvoicePenerimaanPembelian.jrxml"));
      JRDesignQuery sqlqueryku = new JRDesignQuery();
      // The receipt number is quoted with BHelp.QuoteSingle, and rows are ordered by prcvdno. The
      // query is set on the design before it is compiled.
      sql.append("SELECT itemid, itemdesc, qty, fqtyztoqty1(itemid,qty,unit) AS qty1, unit, p.prcvno, prcvdate, prcvitype, bpname, branchname, total, p.subtotal, freight, others, p.discamt, p.taxamt, crcname, crcsymbol, duedays, crtby, billfrom FROM prcv p JOIN bp ON bp.bpid=p.vendorid LEFT JOIN branch on branch.branchid=p.branchid LEFT JOIN crc ON crc.crcid=p.crcid JOIN prcvd ON prcvd.prcvno=p.prcvno WHERE p.prcvno=").append(BHelp.QuoteSingle(prcvtrans.getDataSetMaster().
              getString("prcvno"))).append(" ORDER BY prcvdno");
      sqlqueryku.setText(sql.toString());

      jasperDesign.setQuery(sqlqueryku);
      JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
      BDM.getDefault().getDatabase().getJdbcConnection();
      HashMap parameterMap = new HashMap();
      parameterMap.put("image", imageMgr.getInstance().getFile().toString());
      parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());
      // The rows used to fill the report come from the master and detail datasets through
      // MapSourceFactory, together with the blank-row count.
      JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(MapSourceFactory.createDataSource(prcvtrans.getDataSetMaster(), prcvtrans.
              getDataSetDetail(), 1, emptyrow));
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);
      BJasperViewer.viewReport(jasperPrint, false);
    } catch (Exception ex) {
      UIMgr.showReportErrorDialog(0, ex, logger);
    }
  }

  /**
   * Runs from the internal-frame closing event. It asks Yes/No/Cancel only when detail rows exist
   * in state 1 or 2. Yes repeats the doSaveData checks (authorization as NEW or UPD, lock, date,
   * validation, save) but asks no print question and lets the frame close only when the save
   * succeeds. No
   * disposes the frame, and Cancel keeps it open. With nothing to save, the frame is disposed.
   */
  private void ExitForm() {

    if (prcvtrans != null) {
      if ((prcvtrans.getDataSetDetail().getRowCount() > 0) && ((state.getState() == BdbState.stNEW)
              || (state.getState() == BdbState.stEDIT))) {
        int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
        if (option == JOptionPane.YES_OPTION) {
          setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
          String acstype = ((state.getState() == BdbState.stNEW) ? "NEW" : "UPD");
          DlgAuth dlgAuth = DlgAuth.getInstance();
          dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID, acstype,
                  prcvtrans.getDataSetMaster().getDate("prcvdate"));

          if (dlgAuth.getSelectedID() == null) {
            return;
          }
          initLockTrans();
          if (prcvtrans.checkIsLocked()) {
            if (!TransactionValidator.validateDate(prcvtrans.getDataSetMaster(), "prcvdate")) {
              return;
            }
            if (PRcv_Validate()) {
              try {
                prcvtrans.isPrcv_Validate();
                prcvtrans.Save();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                isStNONEAfterSave = true;
                state.setState(BdbState.stNONE);
                setDefaultCloseOperation(DISPOSE_ON_CLOSE);
              } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
              }
            }
          } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
          }
        } else if (option == JOptionPane.NO_OPTION) { //gk save
          setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        } else if (option == JOptionPane.CANCEL_OPTION) { //cancel exit
          setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        }
      } else {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      }
    }
  }

  private void initLang() {
    // PRET forms take their own title and heading keys; every other type, including the taxed
    // variant, uses the prcv keys.
    if ("PRET".equals(this.type)) {
      this.setTitle(this.getResourcesUI("pret.title"));
      jLabel7.setText(this.getResourcesUI("pret.jLabel7.text"));
    } else {
      this.setTitle(this.getResourcesUI("prcv.title"));
      jLabel7.setText(this.getResourcesUI("prcv.jLabel7.text"));
    }
    jLabel1.setText(this.getResourcesUI("jLabel1.text"));
    jLabel2.setText(this.getResourcesUI("jLabel2.text"));
    jLabel4.setText(this.getResourcesUI("jLabel4.text"));
    jdbLabel1.setText(this.getResourcesUI("jdbLabel1.text"));
    jButton1.setText(this.getResourcesUI("jButton1.text"));
    jButton3.setText(this.getResourcesUI("jButton3.text"));
    tabMaster.setTitleAt(0, getResourcesUI("panMaster.TabTitle"));
    tabMaster.setTitleAt(1, getResourcesUI("panImport.TabTitle"));
    jTabbedPane1.setTitleAt(0, getResourcesUI("panItem.TabTitle"));
    jTabbedPane1.setTitleAt(1, getResourcesUI("panPIDRekap.TabTitle"));
    chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
  }

  /**
   * Lookups are keyed by this class, so a key such as "ex.vendor" resolves in this form's UI
   * bundle.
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
   * Empties the transaction and rekap rows before New, so no earlier lines carry over. State 1
   * enables the panel. prcvitype is written after New, onto the fresh master row.
   */
  public void doNew() {
    prcvtrans.emptyAllRows();
    emptyOtherDataSetRows();
    prcvtrans.New();
    state.setState(BdbState.stNEW);
    jdbTextField1.requestFocus();
    prcvtrans.getDataSetMaster().setString("prcvitype", type);
  }

  /**
   * The open dialog is filtered by this form's type and tax flag. The vendor picker and branch are
   * disabled afterward, even when nothing was chosen.
   */
  public void doOpen() {
    DlgPRcv dlg = DlgPRcv.getInstance();
    dlg.setPRcvIType(type);
    dlg.setXT(alwaysTaxed);
    dlg.setVisible(true);
    String retval = dlg.getSelectedID();
    OpenPRcv(retval);
    pikVendor1.setEnabled(false);
    jNoteBranch1.setEnableBranch(false);
  }

  /**
   * Reloads by the number shown in the receipt field, which is the record left on screen after a
   * save or cancel. It goes to state 2 without the OPN authorization used by OpenPRcv and restarts
   * change tracking. Errors are shown to the user.
   */
  public void doEdit() {
    try {
      prcvtrans.LoadID(this.jdbTextField1.getText());
      state.setState(BdbState.stEDIT);
      pikVendor1.setEnabled(false);
      jNoteBranch1.setEnableBranch(false);
      ChangeTracker.getInstance().init("PRCV:" + prcvtrans.getDataSetMaster().getString("prcvno"));
    } catch (Exception ex) {
      UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
    }
  }

  /**
   * When checkAuthDraft passes, the form saves directly. Otherwise the DRAFT authorization must
   * return a selection, using object id "215004" for PRCV forms and "215010" for all others; a
   * cancelled dialog saves nothing.
   */
  public void doSave() {
    if (prcvtrans.checkAuthDraft()) {
      doSaveData();
    } else {
      DlgAuth.getInstance().showAuth("Save Transaksi Draft", "PRCV".equalsIgnoreCase(type) ? "215004" : "215010",
              "DRAFT", prcvtrans.getDataSetMaster().getDate("prcvdate"));
      if (DlgAuth.getInstance().getSelectedID() == null) {
        return;
      }
      doSaveData();
    }
  }

  /**
   * Steps run in order: lock check, date check, form validation, transaction validation, then
   * Save. isStNONEAfterSave is set before the state moves to 0, so propertyChange treats this as a
   * fresh save. Only after a successful save is the user asked to print; that passes the reprint
   * check and then previews.
   */
  private void doSaveData() {
    boolean saved = false;
    initLockTrans();
    if (prcvtrans.checkIsLocked()) {
      if (!TransactionValidator.validateDate(prcvtrans.getDataSetMaster(), "prcvdate")) {
        return;
      }
      if (PRcv_Validate()) {
        try {
          prcvtrans.isPrcv_Validate();
          prcvtrans.Save();
          saved = true;
          UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
          isStNONEAfterSave = true;
          state.setState(BdbState.stNONE);

        } catch (Exception ex) {
          UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
        }
      }
    } else {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
    }

    if (saved) {
      if (UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.YES_OPTION) {
        try {
          if (prcvtrans.checkAuthRePRN("INV", OBJID)) {
            siapkanReport(true, true);
          }
        } catch (Exception ex) {
          Exceptions.printStackTrace(ex);
        }
      }
    }
  }

  /**
   * Cancels the pending changes and goes idle. After an edit, the move to 0 sets
   * checkPrintOnStNONE through propertyChange.
   */
  public void doCancel() {
    prcvtrans.Cancel();
    state.setState(BdbState.stNONE);
  }

  public void doDelete() {
  }

  /**
   * There is no form-level validation or authorization dialog here. After the lock check it voids,
   * then empties the rows, so state 0 shows an empty form. Errors show the exception's own
   * message.
   */
  public void doVoid() {
    String acstype;
    initLockTrans();
    acstype = "VOI";
    if (prcvtrans.checkIsLocked()) {
      try {
        prcvtrans.Void();
        UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
        prcvtrans.emptyAllRows();
        state.setState(BdbState.stNONE);
      } catch (Exception e) {
        UIMgr.showErrorDialog(e.getMessage(), e, this, logger);
      }
    } else {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
    }
  }

  /**
   * Reprint authorization for INV is checked first; a passing check always previews the invoice
   * report, and any exception is shown as a report-preparation error.
   */
  public void doPrint() {
    try {
      if (prcvtrans.checkAuthRePRN("INV", OBJID)) {
        siapkanReport(true, true);
      }
    } catch (Exception e) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), e, logger);
    }
  }

  public void doRefresh() {
  }

  private void doHelp() {
    // A null type falls through to the FrmPRcv help page.
    if (type != null && type.equalsIgnoreCase("PRET")) {
      HelpMgr.getInstance().showHelpWindow("FrmPRcvRet");
    } else {
      HelpMgr.getInstance().showHelpWindow("FrmPRcv");
    }
  }

  @Override
  public void setTransState(int state) {
    // Changing the state here triggers propertyChange, as any state change does.
    this.state.setState(state);
  }

  @Override
  public void doEdit(String retval) {
    if (retval != null && retval.length() > 0) {
      try {
        PRcv h = BTableProvider.createTable(PRcv.class);
        h.LoadID(retval);
        DlgAuth dlgAuth = DlgAuth.getInstance();
        dlgAuth.showAuth(getResourcesUI("openprcv"), OBJID, "OPN", h.getDataSet().getDate("prcvdate"));
        if (dlgAuth.getSelectedID() == null) {
          return;
        }
        prcvtrans.LoadID(retval);
        state.setState(BdbState.stEDIT);
        jNoteBranch1.setEnableBranch(false);
        pikVendor1.setEnabled(false);
        ChangeTracker.getInstance().init("PRCV:" + prcvtrans.getDataSetMaster().getString("prcvno"));
      } catch (Exception ex) {
        logger.error("", ex);
      }
    }
    emptyOtherDataSetRows();
    jBdbTable1.requestFocus();
  }

  @Override
  public JInternalFrame getFormComponent() {
    return this;
  }

  @Override
  public BTrans getTrans() {
    return prcvtrans;
  }
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JLabel jLabel6;
  private JPanel jPanel7;
  private JTabbedPane tabMaster;
  private JNoteBranch jNoteBranch1;
  private JLabel jLabel15;
  private PikShipto pikShipto1;
  private JLabel jLabel16;
  private PikBillto pikBillto1;
  private JTabbedPane jTabbedPane1;
  private JPanel panMaster;
  private JPanel jPanel1;
  private JLabel jLabel1;
  private JdbTextField jdbTextField1;
  private JPanel panPIDRekap;
  private PikEmp pikEmp1;
  private JPanel panBody;
  private JButton jButton3;
  private JBDatePicker jBDatePicker1;
  private JPanel panItem;
  private JBdbTable jBdbTable1;
  private JLabel jLabel7;
  private JBdbTable jBdbTable3;
  private JPanel panSummary;
  private JPanel jPanel11;
  private JdbLabel jdbLabel1;
  private JdbTextField txtVDocNo;
  private JLabel jLabel2;
  private JPanel jPanel10;
  private JdbCheckBox jdbCheckBox1;
  private JButton jButton1;
  private JPanel panImport;
  private JScrollPane jScrollPane4;
  private JScrollPane jScrollPane1;
  private JLabel jLabel4;
  private PikVendor pikVendor1;
  private JBToolbar jBToolbar1;
  private JBStatusbar jBStatusbar1;
  private JTotal jTotal1;
  // End of variables declaration//GEN-END:variables
}
