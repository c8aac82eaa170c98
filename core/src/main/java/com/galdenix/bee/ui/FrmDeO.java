/*
 * Runs a Swing internal frame that creates, opens, edits, voids and prints DeO orders, binding the
 * master and detail datasets of one shared DeOTrans to its data-aware fields and tables. Toolbar
 * buttons call the do* methods, which load, reset or save the transaction and then set the
 * BdbState. Every state change comes back through propertyChange, which enables panels, toolbar
 * buttons and pickers for state 0 (idle), 1 (new entry) or 2 (editing a loaded record). Lines can
 * be imported from sales orders through the import drop-down, the customer picker or the DeOForm
 * import methods. Saving goes through draft authorisation, a lock check, a customer check and a
 * date check, and then offers to print as a text report or a Jasper report.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.DeO;
import com.galdenix.bee.bl.DeOD;
import com.galdenix.bee.bl.DeOTrans;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Obj;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.SODeO;
import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.procedure.SpUpdPrintCount;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.reportservice.source.DeOReportService;
import com.galdenix.bee.ui.abstraction.DeOForm;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myswing.DateCellEditor;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.JTotal;
import com.galdenix.bee.ui.myswing.PikBillto;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikShipto;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.bee.ui.util.TransactionValidator;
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
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.util.ChangeTracker;
import com.galdenix.lib.util.ToolbarBTransStateChecker;
import com.galdenix.lib.util.ToolbarBTransStateCheckerFactory;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.GroupLayout;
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
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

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
 * Implements DeOForm so other screens can push SO imports, open records or set the state, and
 * serves as toolbar mediator, listener for state and picker changes, and ActionListener for
 * detail-grid editors. The form holds exactly one DeOTrans, and all bound widgets keep pointing at
 * that transaction's datasets.
 */
public class FrmDeO extends javax.swing.JInternalFrame
        implements DeOForm, PropertyChangeListener,
        ActionListener, JBToolbarMediator, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmDeO.class);
    /**
     * Object id used for the DlgAuth prompts, the rights lookups, the lock check and the toolbar.
     * A taxed form gives only the toolbar a different id; every other check in this class still
     * uses OBJID.
     */
    private final static String OBJID = "815003";
    /**
     * Summary table behind the PID Rekap tab. In this class only the Rekap button fills it, from
     * the current detail rows, and its note column is bound to the text area beside that button.
     */
    private final Rekap rekap = BTableProvider.createTable(Rekap.class);
    /**
     * Must be non-null before initComponents runs, because every binding there reads its datasets.
     * initDeO therefore creates it first unless a constructor has already supplied one.
     */
    private DeOTrans deotrans = null;
    /**
     * Holds form state 0, 1 or 2. Changing it fires propertyChange, where all enable and disable
     * rules live, so a new mode should be reached by setting the state rather than by toggling
     * widgets directly.
     */
    private final BdbState state = new BdbState();
    /**
     * Read once at construction. When it is true, the toolbar gets the import drop-down, and
     * initPanel and propertyChange toggle expand drop-down 0, which exists only in that case.
     */
    private final boolean ObjSO = Obj.getInstance().isEnabled("815002");
    /**
     * Set only by the boolean constructor. It selects the NCOUNT_DEOTAX numbering value and the
     * alternate toolbar id, and it is passed through setXT to DlgSO and DlgDeO so those dialogs
     * filter the same way.
     */
    private boolean alwaysTaxed = false;
    /**
     * True when the constructor received a ready DeOTrans, which tells initDeO to keep that
     * transaction instead of building a new one.
     */
    private boolean bypass = false;
    /**
     * Gates the +/- unit scrolling in the item grid. It starts true and is reloaded from
     * SPLIT_UNIT_SALE whenever an order is opened, edited through doEdit, or imported through
     * pilihSO().
     */
    private boolean unit = true;
    /**
     * Overwritten on every printJasperInvoice call, and never read anywhere else in this class.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    private JPopupMenu popupImport;
    /**
     * Warehouse combo captured from the first JCboWh action event. Each later JCboWh event reads
     * its key value to pass to deotrans.setLastWHID.
     */
    private JCboWh whCellEditor;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Set by propertyChange when the form drops to state 0 after an edit without a save. While it
     * is set, siapkanReport still checks ChangeTracker before printing from the idle form.
     */
    private boolean checkPrintOnStNONE = false;
    /**
     * Set by save() just before it switches to state 0. This lets propertyChange keep Edit and
     * Print enabled for the saved order without arming checkPrintOnStNONE, and the same handler
     * clears it again.
     */
    private boolean isStNONEAfterSave = false;
    /**
     * Remembers that the previous state was 2, so that dropping to state 0 can keep Edit and Print
     * available for the order still on screen.
     */
    private boolean isStEDIT = false;

    /**
     * Creates new form FrmDeO
     */
    public FrmDeO() {
        // Builds its own untaxed transaction inside initDeO.
        initDeO();
    }

    /**
     * Adopts the caller's transaction. Setting bypass stops initDeO from replacing it, so the
     * caller's datasets become the ones every widget is bound to.
     */
    public FrmDeO(DeOTrans deotrans) {
        this.deotrans = deotrans;
        bypass = true;
        initDeO();
    }

    /**
     * With taxed true, initDeO creates the transaction with the NCOUNT_DEOTAX value, and the
     * toolbar uses the alternate id. With false, it behaves like the no-argument constructor.
     */
    public FrmDeO(boolean taxed) {
        this.alwaysTaxed = taxed;
        initDeO();
    }

    /**
     * Copies the object id and the current state into the transaction so that checkIsLocked can
     * tell a new entry from an update. doSaveData and doVoid both call it immediately before that
     * check.
     */
    private void initLockTrans() {
        deotrans.setOBJID(OBJID);
        deotrans.setState(state.getState());
    }

    /**
     * Only the field changes here; no widget is rebound, and no state is set.
     */
    public void setDeOTrans(DeOTrans deotrans) {
        this.deotrans = deotrans;
    }

    /**
     * initPanel runs with the current state first, so the order-number rule in initPanel sees the
     * old state. Setting state 1 then lets propertyChange apply the new-entry toolbar and picker
     * rules.
     */
    public void setEditStatus(boolean status) {
        initPanel(status);
        state.setState(BdbState.stNEW);
    }

    /**
     * The order of steps matters. The transaction must exist before initComponents binds to it,
     * the components must exist before initLang and initTable touch them, and the state listener
     * is registered before setState(BdbState.stNONE) so the idle layout is applied through propertyChange.
     */
    private void initDeO() {
        // A taxed form numbers through NCOUNT_DEOTAX. Otherwise a default transaction is created,
        // unless the transaction-taking constructor already supplied one.
        if (alwaysTaxed) {
            deotrans = new DeOTrans(Reg.getInstance().getValueString("NCOUNT_DEOTAX"));
        } else if (!bypass) {
            deotrans = new DeOTrans();
        }
        initComponents();
        initLang();
        initTable();
        jBToolbar1.setState(state);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableSaveDraft(false);
        // The alternate id changes which rights the toolbar's own buttons check. The rest of this
        // class keeps checking OBJID.
        if (alwaysTaxed) {
            jBToolbar1.setObjid("8150010");
        } else {
            jBToolbar1.setObjid(OBJID);
        }
        // Must run before initPanel, because with ObjSO set initPanel reads expand drop-down 0,
        // which this call creates.
        initExpandToolbar();
        initExpandComponent();
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setMediator(this);
        // Starts with every input area disabled, before the listener below exists, so this call
        // does not depend on propertyChange.
        initPanel(false);
        initMnemonic();
        // The listener is registered before setState(BdbState.stNONE) so that the idle rules in propertyChange
        // also run once at startup.
        state.addPropertyChangeListener("state", this);
        state.setState(BdbState.stNONE);
        // Picking a customer fires pickerkey, and propertyChange answers by offering to import an
        // SO.
        pikCust1.addPropertyChangeListener("pickerkey", this);
        // The bill-to picker and its label stay hidden, although propertyChange still sets their
        // BPID and enabled flag.
        pikBillto1.setVisible(false);
        jdbLabel7.setVisible(false);
        jTotal1.setVisible(BAuthMgr.getDefault().getAuth(OBJID, "PRC"));
        jTotal1.setVisible(false);
        jBStatusbar1.setDataSet(deotrans.getDataSetMaster());
        ((DeOD) deotrans.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.getInstance());

        // Restricts the characters that can be typed into the order-number field.
        TextUtil.setIDDocumentFilter(jdbTextField1);

        jBToolbar1.setEnableSaveDraft(false);
    }

    /**
     * Places the draft checkbox on the toolbar. Its binding to the isdraft column is set in
     * initComponents.
     */
    private void initExpandComponent() {
        jBToolbar1.addExpandComponent(chkIsDraft);
    }

    /**
     * Adds the import drop-down only when ObjSO is on. Its single menu item runs pilihSO(), which
     * refuses to continue until the master has a customer.
     */
    private void initExpandToolbar() {
        if (ObjSO) {
            popupImport = new JPopupMenu();
            JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem"));
            menuItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    pilihSO();
                }
            });
            popupImport.add(menuItem);
            // Becomes expand drop-down index 0, which is the index initPanel and propertyChange
            // enable and disable.
            jBToolbar1.addExpandDropDownButton(getResourcesUI("popup"),
                    new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/import.png")), popupImport);
        }
    }

    /**
     * Enables or disables all input areas together. It is called with false for idle and cancel,
     * and with true when propertyChange enters state 1 or 2.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledJTabbedPane(jTabbedPane1, enabled);
        // Must follow the tab-pane call above, which would otherwise reset it. The PID Rekap tab
        // follows PID_ENABLED whatever the enabled argument is.
        jTabbedPane1.setEnabledAt(1, Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED"));
        BUtil.setEnabledPanel(jPanel7, enabled);
        BUtil.setEnabledJScrollPane(jScrollPane2, enabled);
        BUtil.setEnabledJTabbedPane(panMaster, enabled);
        jBToolbar1.setEnableVoid(enabled);
        BUtil.setEnabledPanel(jPanel4, enabled);
        // The active flag is never editable from this form.
        chkAktif.setEnabled(false);
        // The order number is editable only in state 1, and then only when AUTONO_LOCK is off. In
        // states 0 and 2 it is read-only.
        if (state.getState() == BdbState.stNEW) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }
        // The import drop-down starts disabled here. propertyChange re-enables it for states 1 and
        // 2 after calling initPanel(true), so that order keeps it usable while editing.
        if (ObjSO) {
            jBToolbar1.getExpandDropDownButton(0).setEnabled(false);
        }
    }

    /**
     * The mnemonic indexes assume the two tabs in each pane that initComponents adds.
     */
    private void initMnemonic() {
        chkIsDraft.setMnemonic(KeyEvent.VK_D);
        panMaster.setMnemonicAt(0, KeyEvent.VK_M);
        panMaster.setMnemonicAt(1, KeyEvent.VK_A);

        jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_I);
        jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_P);
    }

    private void disabledTax() {
    }

    /**
     * Sets up the detail grid column by column. Every column is first hidden and made editable
     * according to DEO_EDIT_ENB, and chosen columns are then reshown or relocked. Each later
     * setting overrides an earlier one, so a column ends with the last value set for it here.
     */
    private void initTable() {
        jBdbTable1.setAppendFocusColumn(2);
        // This picker becomes the cell editor for reqdate, with right-click enabled.
        JBDatePicker jbdatepic = new JBDatePicker();
        jbdatepic.setEnableRightClick(true);
        DataSet ds = deotrans.getDataSetDetail();
        // Resets every column to hidden, and editable only when DEO_EDIT_ENB is on. The lines
        // below selectively override this.
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
            ds.getColumn(i).setEditable(Reg.getInstance().getValueBoolean("DEO_EDIT_ENB"));
        }
        // unit and qty stay editable even when DEO_EDIT_ENB is off.
        ds.getColumn("unit").setEditable(true);
        ds.getColumn("qty").setEditable(true);

        // A visible value of 1 shows a column and 0 hides it, as used throughout this method.
        ds.getColumn("deodno").setVisible(1);
        ds.getColumn("deodno").setWidth(2);


        // The listed columns are mapped to jBdbTable1 for UIMgr's detail setup, and this form is
        // passed as the listener argument.
        HashMap<String, JComponent> map = new HashMap<String, JComponent>();
        map.put("itemid", jBdbTable1);
        map.put("deptid", jBdbTable1);
        map.put("prjid", jBdbTable1);
        UIMgr.setDataSetDetailTrans(ds, map, this);

        if (!BAuthMgr.getDefault().getAuth(OBJID, "PRC")) {
            ds.getColumn("listprice").setVisible(0);
            ds.getColumn("discexp").setVisible(0);
            ds.getColumn("discamt").setVisible(0);
            ds.getColumn("taxid").setVisible(0);
            ds.getColumn("subtotal").setVisible(0);
            ds.getColumn("subtotaltax").setVisible(0);
        }
        // Price and discount editability follow DEO_PRICE_LOCK and DEO_DISC_LOCK, overriding
        // whatever the DEO_EDIT_ENB loop set.
        ds.getColumn("listprice").setEditable(!Reg.getInstance().getValueBoolean("DEO_PRICE_LOCK"));
        ds.getColumn("discexp").setEditable(!Reg.getInstance().getValueBoolean("DEO_DISC_LOCK"));

        // sono is shown read-only. OpenDeO and doEdit(String) read it on the current row to decide
        // whether to lock branch and customer.
        ds.getColumn("sono").setVisible(1);
        ds.getColumn("reqdate").setVisible(1);
        // reqdate is always editable through the date picker. doSaveData asks for confirmation
        // when isNullReqDate reports a missing date.
        ds.getColumn("reqdate").setItemEditor(new DateCellEditor(jbdatepic));
        ds.getColumn("reqdate").setEditable(true);
        ds.getColumn("sono").setWidth(10);
        ds.getColumn("sono").setEditable(false);
        // Item id and description cannot be edited in the grid, whatever DEO_EDIT_ENB says.
        ds.getColumn("itemid").setEditable(false);
        ds.getColumn("itemdesc").setEditable(false);

        ds.getColumn("deodnote").setVisible(1);
        ds.getColumn("deodnote").setWidth(10);

        // The rekap dataset receives the standard detail setup, and then its price columns are
        // hidden without any rights check.
        UIMgr.setDataSetDetailTrans(rekap.getDataSet());
        rekap.getDataSet().getColumn("listprice").setVisible(0);
        rekap.getDataSet().getColumn("discexp").setVisible(0);
        rekap.getDataSet().getColumn("discamt").setVisible(0);
        rekap.getDataSet().getColumn("taxid").setVisible(0);
        rekap.getDataSet().getColumn("subtotal").setVisible(0);

        ds.getColumn("listprice").setVisible(0);
        ds.getColumn("discexp").setVisible(0);
        ds.getColumn("discamt").setVisible(0);
        ds.getColumn("taxid").setVisible(0);
        ds.getColumn("subtotal").setVisible(0);

        // The warehouse column is hidden only when DEO_ENB_WH is explicitly false; a missing value
        // leaves it shown.
        if (!Reg.getInstance().getValueBooleanDefaultTrue("DEO_ENB_WH")) {
            ds.getColumn("whid").setVisible(0);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        chkIsDraft = new JdbCheckBox();
        jBToolbar1 = new JBToolbar();
        jBStatusbar1 = new JBStatusbar();
        jPanel7 = new JPanel();
        jPanel2 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jScrollPane2 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        tabRekapPID = new JPanel();
        jScrollPane8 = new JScrollPane();
        jBdbTable4 = new JBdbTable();
        jPanel13 = new JPanel();
        jButton5 = new JButton();
        jScrollPane9 = new JScrollPane();
        jdbTextArea5 = new JdbTextArea();
        panMaster = new JTabbedPane();
        tabMaster1 = new JPanel();
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jLabel2 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jPanel6 = new JPanel();
        jLabel4 = new JLabel();
        pikCust1 = new PikCust();
        jLabel8 = new JLabel();
        txtVDocNo = new JdbTextField();
        chkAktif = new JdbCheckBox();
        jPanel3 = new JPanel();
        jdbLabel6 = new JdbLabel();
        jdbLabel7 = new JdbLabel();
        pikShipto1 = new PikShipto();
        pikBillto1 = new PikBillto();
        jPanel4 = new JPanel();
        jNoteBranch1 = new JNoteBranch();
        jTotal1 = new JTotal();
        jLabel7 = new JLabel();

        chkIsDraft.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        chkIsDraft.setColumnName("isdraft");
        // Like every binding below, this reads deotrans, which is why the transaction has to exist
        // before initComponents runs.
        chkIsDraft.setDataSet(deotrans.getDataSetMaster());
        chkIsDraft.setFont(new java.awt.Font("Dialog", 1, 11));
        chkIsDraft.setMargin(new java.awt.Insets(0, 0, 0, 0));
        chkIsDraft.setOpaque(false);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Order Pengiriman | Penjualan");
        setPreferredSize(new java.awt.Dimension(875, 510));
        // Only the closing event does any work; ExitForm decides whether the frame is disposed or
        // stays open.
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

        jBToolbar1.setEnableChoosePrintMode(true);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableVoid(false);
        // Each toolbar event forwards to a handler that calls the matching do* method. Delete and
        // refresh do nothing here.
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

        jBStatusbar1.setDataSet(deotrans.getDataSetMaster());

        javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(105, 105, 105)));

        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11));

        // The item grid shows detail dataset 0. Row appending from the grid is switched off on the
        // next line.
        jBdbTable1.setDataSet(deotrans.getDataSetDetail(0));
        jBdbTable1.setEnabledAppendRow(false);
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable1);

        jTabbedPane1.addTab("Item", jScrollPane2);

        jBdbTable4.setDataSet(rekap.getDataSet());
        jBdbTable4.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable4KeyPressed(evt);
            }
        });
        jScrollPane8.setViewportView(jBdbTable4);

        jButton5.setFont(new java.awt.Font("Dialog", 1, 11));
        jButton5.setText("Rekap");
        // The Rekap button is the only thing in this class that fills the rekap table.
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jdbTextArea5.setColumns(20);
        jdbTextArea5.setRows(5);
        jdbTextArea5.setColumnName("note");
        jdbTextArea5.setDataSet(rekap.getDataSet());
        jScrollPane9.setViewportView(jdbTextArea5);

        javax.swing.GroupLayout jPanel13Layout = new javax.swing.GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButton5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane9, javax.swing.GroupLayout.DEFAULT_SIZE, 724, Short.MAX_VALUE))
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane9, javax.swing.GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addComponent(jButton5, javax.swing.GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout tabRekapPIDLayout = new javax.swing.GroupLayout(tabRekapPID);
        tabRekapPID.setLayout(tabRekapPIDLayout);
        tabRekapPIDLayout.setHorizontalGroup(
            tabRekapPIDLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane8, javax.swing.GroupLayout.DEFAULT_SIZE, 810, Short.MAX_VALUE)
            .addComponent(jPanel13, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tabRekapPIDLayout.setVerticalGroup(
            tabRekapPIDLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tabRekapPIDLayout.createSequentialGroup()
                .addComponent(jScrollPane8, javax.swing.GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                .addGap(8, 8, 8)
                .addComponent(jPanel13, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jTabbedPane1.addTab("PID Rekap", tabRekapPID);

        panMaster.setBackground(new java.awt.Color(255, 255, 255));
        panMaster.setFont(new java.awt.Font("Dialog", 1, 11));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("No. Order:");

        // Bound to deono, which is the key that doEdit() reloads from and the value propertyChange
        // tests for emptiness.
        jdbTextField1.setColumnName("deono");
        jdbTextField1.setDataSet(deotrans.getDataSetMaster());
        jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Tanggal:");

        jBDatePicker1.setColumnName("deodate");
        jBDatePicker1.setDataSet(deotrans.getDataSetMaster());
        jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jBDatePicker1.setPreferredSize(new java.awt.Dimension(8, 21));

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jdbTextField1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jBDatePicker1, javax.swing.GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jdbTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jBDatePicker1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(42, Short.MAX_VALUE))
        );

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Customer:");

        // Bound to custid. This picker's pickerkey events drive the SO import prompt.
        pikCust1.setColumnName("custid");
        pikCust1.setDataSet(deotrans.getDataSetMaster());
        pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Referensi:");

        txtVDocNo.setColumns(7);
        txtVDocNo.setColumnName("docno");
        txtVDocNo.setDataSet(deotrans.getDataSetMaster());

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, javax.swing.GroupLayout.Alignment.TRAILING))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pikCust1, javax.swing.GroupLayout.PREFERRED_SIZE, 239, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtVDocNo, javax.swing.GroupLayout.PREFERRED_SIZE, 127, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(pikCust1, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(txtVDocNo, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        chkAktif.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAktif.setText("Aktif");
        chkAktif.setColumnName("active");
        chkAktif.setDataSet(deotrans.getDataSetMaster());
        chkAktif.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        chkAktif.setMargin(new java.awt.Insets(0, 0, 0, 0));

        javax.swing.GroupLayout tabMaster1Layout = new javax.swing.GroupLayout(tabMaster1);
        tabMaster1.setLayout(tabMaster1Layout);
        tabMaster1Layout.setHorizontalGroup(
            tabMaster1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(tabMaster1Layout.createSequentialGroup()
                .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(17, 17, 17)
                .addComponent(jPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 209, Short.MAX_VALUE)
                .addComponent(chkAktif, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        tabMaster1Layout.setVerticalGroup(
            tabMaster1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(tabMaster1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chkAktif, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(54, Short.MAX_VALUE))
        );

        panMaster.addTab("Master", tabMaster1);

        jdbLabel6.setText("Alamat Pengiriman:");
        jdbLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel7.setText("Alamat Penagihan:");
        jdbLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        pikShipto1.setColumnName("shipto");
        pikShipto1.setDataSet(deotrans.getDataSetMaster());

        pikBillto1.setColumnName("billto");
        pikBillto1.setDataSet(deotrans.getDataSetMaster());

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikShipto1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikBillto1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(286, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jdbLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(1, 1, 1)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(pikBillto1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikShipto1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(14, 14, 14))
        );

        panMaster.addTab("Alamat", jPanel3);

        jPanel4.setOpaque(false);

        // Edits the master's branch and note columns. Branch entry is disabled after SO imports
        // and on edits.
        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("deonote");
        jNoteBranch1.setDataSet(deotrans.getDataSetMaster());

        // Maps the master's total, tax and discount columns into the totals panel.
        jTotal1.setColumnNameDiscAmt("discamt");
        jTotal1.setColumnNameDiscExp("discexp");
        jTotal1.setColumnNameFreight("freight");
        jTotal1.setColumnNameOthers("others");
        jTotal1.setColumnNameSubTotal("subtotal");
        jTotal1.setColumnNameTaxAmt("taxamt");
        jTotal1.setColumnNameTaxID("taxid");
        jTotal1.setColumnNameTotal("total");
        jTotal1.setDataSet(deotrans.getDataSetMaster());

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jNoteBranch1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jTotal1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jNoteBranch1, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
            .addComponent(jTotal1, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(panMaster, javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel4, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panMaster, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                .addGap(12, 12, 12)
                .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jLabel7.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel7.setForeground(new java.awt.Color(102, 102, 102));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("ORDER PENGIRIMAN");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jLabel7))
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closing always goes through ExitForm, which sets the close operation that applies.
     */
    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
        ExitForm();
    }//GEN-LAST:event_formInternalFrameClosing

    /**
     * Aggregates the current detail rows into the rekap table; nothing here refreshes it
     * automatically when lines change.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        rekap.RekapDetail(deotrans.getDataSetDetail());
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jBdbTable4KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable4KeyPressed
    }//GEN-LAST:event_jBdbTable4KeyPressed

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    /**
     * Reprint rights for INV are checked before any report is prepared.
     */
    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
        if (deotrans.checkAuthRePRN("INV", OBJID)) {
            siapkanReport();
        }
    }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

    /**
     * Asks about unsaved work only when there are detail rows and the form is in state 1 or 2; in
     * every other case the frame is disposed. Yes requires DlgAuth with NEW for state 1 or UPD for
     * state 2, and then saves; if authorisation is cancelled or the save fails, the frame stays
     * open. No disposes the frame, and Cancel keeps it open.
     */
    private void ExitForm() {
        if (deotrans != null) {
            // For example, an idle form, or a new order with zero detail rows, closes without a
            // prompt even if master fields were typed.
            if (deotrans.getDataSetDetail().getRowCount() > 0 && (state.getState() == BdbState.stNEW || state.getState() == BdbState.stEDIT)) {
                int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
                if (option == JOptionPane.YES_OPTION) {
                    // The access type mirrors the state: 1 maps to NEW, and anything else reaching
                    // this line (state 2) maps to UPD.
                    String acstype = state.getState() == BdbState.stNEW ? "NEW" : "UPD";
                    DlgAuth dlgAuth = DlgAuth.getInstance();
                    dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID, acstype, deotrans.getDataSetMaster().getDate("deodate"));
                    if (dlgAuth.getSelectedID() == null) {
                        setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                        return;
                    }
                    doSave();
                    // A save that did not go through keeps the frame open with its edits.
                    setDefaultCloseOperation(state.getState() == BdbState.stNONE ? JInternalFrame.DISPOSE_ON_CLOSE : JInternalFrame.DO_NOTHING_ON_CLOSE);
                } else if (option == JOptionPane.NO_OPTION) {
                    setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                } else if (option == JOptionPane.CANCEL_OPTION) {
                    // Switching to DO_NOTHING_ON_CLOSE during the closing event keeps the frame
                    // open.
                    setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                }
            } else {
                setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
            }
        }
    }

    /**
     * Prints the order on screen. The steps are: check toolbar print access, initialise printing
     * in the transaction, refuse to print unsaved changes, render in the toolbar's print mode,
     * then bump the print count. Only an IllegalArgumentException is caught here and reported; any
     * other exception leaves the method before the count is updated.
     */
    public void siapkanReport() {
        if (!jBToolbar1.checkPrintAccess()) {
            return;
        }
        try {
            deotrans.initPrint();
            // The unsaved-change check applies in state 2, or in state 0 just after leaving an
            // edit without saving, which is when checkPrintOnStNONE is set. It is skipped in state
            // 1 and right after a save. The ChangeTracker key is "DO:" plus deono, the same key
            // OpenDeO and the edit methods initialise.
            if ((state.getState() == BdbState.stEDIT || state.getState() == BdbState.stNONE && checkPrintOnStNONE)
                    && ChangeTracker.getInstance().isChange("DO:" + deotrans.getDataSetMaster().getString("deono"))) {
                UIMgr.showMessageDialog(getResourcesUI("ex.savefirst"), this);
                return;
            }
            // Mode 0 builds a text report: DO_RPT for the master with DOD_RPT attached as its
            // detail subreport, both template names read from Reg and both datasets prepared by
            // DeOReportService. Mode 1 prints through Jasper. Any other mode prints nothing, but
            // the count below still increments.
            if (jBToolbar1.getPrintMode() == 0) {
                DeOReportService rptservice = DeOReportService.getDefault();
                rptservice.prepareDataSet(deotrans);
                BTextReport btrd = new BTextReport(BDM.getDefault(), "DOD_RPT", Reg.getInstance().getValueString("DOD_RPT"), rptservice.getDataSetDetail(0, deotrans));
                BTextReport btrp = new BTextReport(BDM.getDefault(), "DO_RPT", Reg.getInstance().getValueString("DO_RPT"), rptservice.getDataSetMaster(deotrans));
                btrp.addSubReport(btrd);
                btrp.process();
                btrp.Preview();
            } else if (jBToolbar1.getPrintMode() == 1) {
                printJasperInvoice();
            }
            AddPrintCount();
        } catch (IllegalArgumentException ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, this, logger);
        }
    }

    /**
     * Increments the stored print count for this deono through SpUpdPrintCount, with document type
     * DO and print kind INV. Any exception from that call is shown to the user.
     */
    private void AddPrintCount() {
        try {
            SpUpdPrintCount spUpdPrintCount = SpUpdPrintCount.getInstance();
            spUpdPrintCount.execute("DO", deotrans.getDataSetMaster().getString("deono"), "INV");
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Error", ex, this, logger);
        }
    }

    public void batalSO() {
    }

    /**
     * Imports SO lines into the current order. A customer must already be set; DlgSO then lists
     * that customer's SOs, filtered by alwaysTaxed. Any cancel or empty selection does nothing.
     * The customer picker ends disabled whether the import succeeded, failed or was declined.
     */
    public void pilihSO() {
        if (deotrans.getDataSetMaster().getString("custid") == null) {
            UIMgr.showMessageDialog(getResourcesUI("ex.cust"), this);
        } else {
            DlgSO dlgSO = DlgSO.getInstance();
            dlgSO.setTotalVisible(false);
            dlgSO.setCustID(deotrans.getDataSetMaster().getString("custid"));
            dlgSO.setXT(alwaysTaxed);
            dlgSO.setVisible(true);
            String retval = dlgSO.getSelectedID();
            if (retval != null && retval.length() > 0) {
                try {
                    ScreenManager.setCursorThinking(this);
                    SODeO sodeo = BTableProvider.createTable(SODeO.class);
                    // Looks up SODeO rows for the chosen sono. If any rows are found, the user
                    // must confirm before Import_SO runs; if none are found, the import runs
                    // directly.
                    sodeo.Load("sono=" + BHelp.QuoteSingle(retval));
                    if (sodeo.getDataSet().getRowCount() > 0) {
                        if (UIMgr.YesNo(getResourcesUI("conftitle.pilihso"), getResourcesUI("conf.pilihso"))
                                == JOptionPane.YES_OPTION) {
                            try {
                                // A successful import reloads unit scrolling and locks branch and
                                // customer. If Import_SO throws, the error dialog is shown and
                                // these locks are skipped.
                                deotrans.Import_SO(retval);
                                enabledUnit();
                                jNoteBranch1.setEnableBranch(false);
                                pikCust1.setEnabled(false);
                            } catch (Exception ex) {
                                UIMgr.showErrorDialog(getResourcesUI("ex.importso"), ex, this, logger);
                            }
                            ScreenManager.setCursorDefault(this);
                        }
                    } else {
                        try {
                            deotrans.Import_SO(retval);
                            // This path reloads unit scrolling but leaves branch entry enabled,
                            // unlike the confirmed path above.
                            enabledUnit();
                        } catch (Exception ex) {
                            UIMgr.showErrorDialog(getResourcesUI("ex.importso"), ex, this, logger);
                        }
                        ScreenManager.setCursorDefault(this);
                    }
                    pikCust1.setEnabled(false);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importso"), ex, this, logger);
                } finally {
                    ScreenManager.setCursorDefault(this);
                }
            }
        }
    }

    /**
     * Reloads the unit-scrolling gate from SPLIT_UNIT_SALE, so the setting read at open or import
     * time is the one that applies.
     */
    private void enabledUnit() {
        unit = Reg.getInstance().getValueBoolean("SPLIT_UNIT_SALE");
    }

    /**
     * Entry point for other screens. It loads the SO to copy its custid into the master, then
     * imports that SO's lines with no confirmation and no change of state. unit is not reloaded
     * here. Errors from the load are only logged, while import errors are shown to the user.
     */
    @Override
    public void pilihSO(String id) {
        try {
            SOTrans sotrans = new SOTrans();
            sotrans.LoadID(id);
            deotrans.getDataSetMaster().setString("custid", sotrans.getDataSetMaster().getString("custid"));
            try {
                deotrans.Import_SO(id);
                jNoteBranch1.setEnableBranch(false);
                pikCust1.setEnabled(false);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(getResourcesUI("ex.importso"), ex, this, logger);
            }
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * An empty view is ignored. Otherwise a fresh order is started and state 1 is set before
     * importing, so the new-entry layout is already applied when the rows arrive. Branch and
     * customer are then locked.
     */
    @Override
    public void importSOFromBrowseSO(DataSetView dsv) {
        if (dsv.getRowCount() > 0) {
            try {
                deotrans.New();
                state.setState(BdbState.stNEW);
                deotrans.ImportSOFromBrowseSO(dsv);
                jNoteBranch1.setEnableBranch(false);
                pikCust1.setEnabled(false);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(getResourcesUI("ex.importso"), ex, logger);
            }
        }
    }

    /**
     * Same flow as importSOFromBrowseSO, except that branch and customer stay editable after the
     * import.
     */
    @Override
    public void importSOFromDlgSODO(DataSetView dsv) {
        if (dsv.getRowCount() > 0) {
            try {
                deotrans.New();
                state.setState(BdbState.stNEW);
                deotrans.ImportSOFromDlgSODO(dsv);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(getResourcesUI("ex.importso"), ex, logger);
            }
        }
    }

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
        doVoid();
    }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        doOpen();
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    /**
     * Loads the selected order for editing. The header is first read into a separate DeO table
     * only to get its date for the OPN authorisation, and the transaction loads only if that
     * authorisation succeeds. A null or empty id returns the form to state 0. Exceptions are
     * logged without a dialog.
     */
    public void OpenDeO(String retval) {
        if (retval != null && retval.length() > 0) {
            try {
                DeO h = BTableProvider.createTable(DeO.class);
                h.LoadID(retval);
                DlgAuth dlgAuth = DlgAuth.getInstance();
                dlgAuth.showAuth(getResourcesUI("open"), OBJID, "OPN", h.getDataSet().getDate("deodate"));
                if (dlgAuth.getSelectedID() != null) {
                    deotrans.LoadID(retval);
                    state.setState(BdbState.stEDIT);
                    // Change tracking starts after the load, so values present at load time are
                    // the baseline that siapkanReport compares against.
                    ChangeTracker.getInstance().init("DO:" + deotrans.getDataSetMaster().getString("deono"));
                    disabledTax();
                    enabledUnit();
                    // Only the current detail row's sono is checked; a non-empty value locks
                    // branch and customer.
                    if (deotrans.getDataSetDetail().getString("sono").length()
                            > 0) {
                        jNoteBranch1.setEnableBranch(false);
                        pikCust1.setEnabled(false);
                    }
                }
            } catch (Exception ex) {
                logger.error("", ex);
            }
        } else {
            state.setState(BdbState.stNONE);
        }
    }

    /**
     * Three independent handlers share this grid's key events: F3 opens bulk PID entry, and +/-
     * scrolls either the unit or the warehouse of the selected cell.
     */
    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_F3) {
            // F3 opens the sale-type bulk PID dialog on this transaction with item picking
            // disabled. A returned Pid with at least one row is added through addBulkPID, and the
            // dialog is cleaned afterwards even when nothing was chosen.
            DlgPIDBulkEntry dlgPIDBulkEntry = DlgPIDBulkEntry.getInstance();
            dlgPIDBulkEntry.setType(DlgPIDBulkEntry.TYPE_SALE);
            dlgPIDBulkEntry.setBTrans(deotrans);
            dlgPIDBulkEntry.setDetails(deotrans.getDataSetDetail());
            dlgPIDBulkEntry.setEnabledPikItem(false);
            dlgPIDBulkEntry.setVisible(true);
            Pid pid = (Pid) dlgPIDBulkEntry.getSelectedObject();
            if (pid != null && pid.getDataSet().getRowCount() > 0) {
                try {
                    deotrans.addBulkPID(pid, true);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.importbulkpid"), ex, this, logger);
                }
            }
            dlgPIDBulkEntry.Clean();
        }

        // Unit scrolling needs unit to be true, the "Satuan" column to be selected and a valid
        // item. UnitScroll returns the neighbouring unit for '+' or '-', and a null result leaves
        // the unit unchanged. The last visited column and the column selection are restored
        // afterwards so the cursor stays on this cell.
        if (unit) {
            if ((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-')) {
                if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
                    String itemid = deotrans.getDataSetDetail(0).getString("ItemID");
                    if (ItemList.getInstance().isItemValid(itemid)) {
                        String cols = deotrans.getDataSetDetail().getLastColumnVisited();
                        int kol = jBdbTable1.getSelectedColumn();
                        String newunit = ItemList.getInstance().UnitScroll(itemid, deotrans.getDataSetDetail().getString("Unit"), evt.getKeyChar());
                        if (newunit != null) {
                            deotrans.getDataSetDetail(0).setString("Unit", newunit);
                        }
                        deotrans.getDataSetDetail().setLastColumnVisited(cols);
                        jBdbTable1.setColumnSelectionInterval(kol, kol);
                    }
                }
            }
        }

        // On the "Pajak" column with DEO_EDIT_ENB on, +/- only reselects the current column.
        if ((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-')) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Pajak")) {
                if (Reg.getInstance().getValueBoolean("DEO_EDIT_ENB")) {
                    int kol = jBdbTable1.getSelectedColumn();
                    jBdbTable1.setColumnSelectionInterval(kol, kol);
                }
            }
        }

        // On the "Gd" column with WH_PLUSMINUS on, whScroll moves to the neighbouring warehouse,
        // and a null result keeps the current one. Column position is restored the same way as for
        // units.
        if ((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-')) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Gd")) {
                if (Reg.getInstance().getValueBoolean("WH_PLUSMINUS")) {
                    String cols = deotrans.getDataSetDetail().getLastColumnVisited();
                    int kol = jBdbTable1.getSelectedColumn();
                    String newwhid = WhList.getInstance().whScroll(deotrans.getDataSetDetail().getString("whid"), evt.getKeyChar());
                    if (newwhid != null) {
                        deotrans.getDataSetDetail().setString("whid", newwhid);
                    }
                    deotrans.getDataSetDetail().setLastColumnVisited(cols);
                    jBdbTable1.setColumnSelectionInterval(kol, kol);
                }
            }
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    /**
     * Rejects a master whose custid is null or empty, shows the error and focuses the customer
     * picker. This is the only field check in this method.
     */
    private boolean DeO_Validate() {
        if (deotrans.getDataSetMaster().isNull("custid") || deotrans.getDataSetMaster().getString("custid").length()
                == 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.vendor"));
            pikCust1.requestFocus();
            return false;
        }
        return true;
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    /**
     * When checkAuthDraft passes, the order saves directly. Otherwise a DRAFT authorisation prompt
     * is shown with the order date, and cancelling that prompt aborts the save.
     */
    @Override
    public void doSave() {
        if (deotrans.checkAuthDraft()) {
            doSaveData();
        } else {
            DlgAuth.getInstance().showAuth("Save Transaksi Draft", OBJID, "DRAFT", deotrans.getDataSetMaster().getDate("deodate"));
            if (DlgAuth.getInstance().getSelectedID()
                    == null) {
                return;
            }
            doSaveData();
        }
    }

    /**
     * The order of checks is: lock check (prepared by initLockTrans), then customer validation,
     * then a confirmation only if some required date is empty, and only then save. A locked order
     * shows ex.locktrans and nothing is saved.
     */
    private void doSaveData() {
        initLockTrans();
        if (deotrans.checkIsLocked()) {
            if (DeO_Validate()) {
                if (deotrans.isNullReqDate()) {
                    if (UIMgr.YesNo(getResourcesUI("conftitle.save"), getResourcesUI("conf.reqdate"))
                            == JOptionPane.YES_OPTION) {
                        save();
                    }
                } else {
                    save();
                }
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }
    }

    /**
     * If the date check fails, this method returns without a message of its own. validateData and
     * Save report problems by throwing, which leaves saved false and shows ex.save. On success,
     * isStNONEAfterSave is set before state 0 so that propertyChange keeps Edit and Print enabled;
     * the user is then offered printing, which is gated by reprint rights.
     */
    private void save() {
        boolean saved = false;
        try {
            if (!TransactionValidator.validateDate(deotrans.getDataSetMaster(), "deodate")) {
                return;
            }
            deotrans.validateData();
            deotrans.Save();
            saved = true;
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            isStNONEAfterSave = true;
            state.setState(BdbState.stNONE);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
        }
        if (saved) {
            if (UIMgr.YesNo(getResourcesUI("conf.print"))
                    == JOptionPane.YES_OPTION) {
                if (deotrans.checkAuthRePRN("INV", OBJID)) {
                    siapkanReport();
                }
            }
        }
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    /**
     * Handles two events. For state changes, states 1 and 2 enable the panels. State 1 disables
     * Void and Print and points ship-to and bill-to at the master's customer. State 2 enables
     * Print, locks the customer and sets isStEDIT. State 0 disables the panels and may keep Edit
     * and Print on, as described below. A pickerkey event offers an SO import.
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            if ((state.getState() == BdbState.stEDIT) || (state.getState() == BdbState.stNEW)) {
                initPanel(true);
                if (state.getState() == BdbState.stNEW) {
                    jBToolbar1.setEnableVoid(false);
                    jBToolbar1.setEnablePrint(false);
                } else {
                    jBToolbar1.setEnablePrint(true);
                    pikCust1.setEnabled(false);
                }
                jBToolbar1.setEnableDelete(false);
                jBToolbar1.setEnableEdit(false);
                if (state.getState() == BdbState.stNEW) {
                    setBilltoShipto(deotrans.getDataSetMaster().getString("custid"));
                }
                if (state.getState() == BdbState.stEDIT) {
                    isStEDIT = true;
                } else {
                    isStEDIT = false;
                }
            } else {
                checkPrintOnStNONE = false;
                initPanel(false);
                // Example: an order is opened (state 2, so isStEDIT is true), then Cancel moves to
                // state 0 with the number still shown; Edit and Print stay on and
                // checkPrintOnStNONE becomes true, so printing still checks for changes. After a
                // save, Edit and Print stay on but checkPrintOnStNONE stays false.
                if (jdbTextField1.getText().length() > 0 && (isStEDIT || isStNONEAfterSave)) {
                    jBToolbar1.setEnableEdit(true);
                    jBToolbar1.setEnablePrint(true);
                    if (!isStNONEAfterSave) {
                        checkPrintOnStNONE = true;
                    }
                }
                isStEDIT = false;
                isStNONEAfterSave = false;
            }
            // Runs after the buttons above are set, so whatever the DEO checker changes on the
            // toolbar takes effect last. A null checker is skipped.
            ToolbarBTransStateChecker toolbarChecker =
                    ToolbarBTransStateCheckerFactory.getInstance().getCheckerByCode("DEO");
            if (null != toolbarChecker) {
                toolbarChecker.checkTransState(jBToolbar1, deotrans);
            }
            if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("pickerkey")) {
                setBilltoShipto(propertyChangeEvent.getNewValue().toString());
            }

            // The draft checkbox is editable for new orders, and for loaded orders that are still
            // flagged isdraft.
            chkIsDraft.setEnabled(state.getState() == BdbState.stNEW
                    || (state.getState() == BdbState.stEDIT && deotrans.getDataSetMaster().getBoolean("isdraft")));

            // Ship-to editing needs state 1 or 2 together with the SHIPTO_EDIT right. Bill-to
            // below follows the same rule with BILLTO_EDIT.
            pikShipto1.setEnabled(state.getState() == BdbState.stNEW && BAuthMgr.getDefault().getAuth(OBJID, "SHIPTO_EDIT")
                    || (state.getState() == BdbState.stEDIT && BAuthMgr.getDefault().getAuth(OBJID, "SHIPTO_EDIT")));

            pikBillto1.setEnabled(state.getState() == BdbState.stNEW && BAuthMgr.getDefault().getAuth(OBJID, "BILLTO_EDIT")
                    || (state.getState() == BdbState.stEDIT && BAuthMgr.getDefault().getAuth(OBJID, "BILLTO_EDIT")));
            
            if (ObjSO) {
                jBToolbar1.getExpandDropDownButton(0).setEnabled(state.getState() == BdbState.stNEW
                        || (state.getState() == BdbState.stEDIT));
            }

        }

        // Every customer pick asks whether to import. Yes runs pilihSO(), which still checks that
        // the master holds a custid.
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("pickerkey")) {
            setBilltoShipto((String) propertyChangeEvent.getNewValue());
            if (UIMgr.YesNo(getResourcesUI("msg.toimportdata")) == JOptionPane.YES_OPTION) {
                pilihSO();
            }
        }
    }

    /**
     * Points both address pickers at the same business partner id.
     */
    private void setBilltoShipto(String id) {
        pikShipto1.setBPID(id);
        pikBillto1.setBPID(id);
    }

    /**
     * Handles two kinds of source. A JCboWh event passes the warehouse combo's key to the
     * transaction as its last warehouse id. Any other source, when the current detail row has a
     * valid item, opens a FrmRwtPembelianPerItem frame inside the main MyFrame, sets that item on
     * it and previews it.
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getSource() instanceof JCboWh) {
            if (whCellEditor == null) {
                whCellEditor = (JCboWh) actionEvent.getSource();
            }
            if (whCellEditor != null) {
                deotrans.setLastWHID(whCellEditor.getKeyValue());
            }
        } else {
            String itemid = deotrans.getDataSetDetail().getString("itemid");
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
     * Pushes the master's deodate into BAuthMgr as the transaction date.
     */
    public void checkDateAccess() {
        BAuthMgr.getDefault().setTransDate(deotrans.getDataSetMaster().getDate("deodate"));
    }

    /**
     * Loads the InvoiceOrderPengiriman.jrxml design, replaces its query with one built here for
     * the current deono, compiles it, fills it on the shared JDBC connection and shows the viewer.
     * The query left-joins deo to bp, branch and deod and orders lines by deodno, so it returns
     * one row per detail line with master values repeated. Any failure goes to the report error
     * dialog.
     */
    private void printJasperInvoice() {
        try {
            // Sets a JVM-wide system property that selects the Xerces SAX parser factory before
            // the design is parsed. The property stays set after this method ends.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            StringBuilder sql = new StringBuilder();
            FileInfo file = FileInfo.getInstance();
            jasperDesign = JRXmlLoader.load(file.createReportPath("Penjualan", "OrderPengiriman", "InvoiceOrderPengiriman.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            sql.append("select itemid,itemdesc,pid,qty,fqtyztoqty1(itemid,qty,unit) as qty1,");
            sql.append("unit,d.deono,deodate,bpname,branchname,total,d.subtotal,freight,others,d.discamt,d.taxamt,");
            sql.append("crtby,billto,shipto,deonote ");
            sql.append("from deo d ");
            sql.append("left join bp on bp.bpid=d.custid ");
            sql.append("left join branch on branch.branchid=d.branchid ");
            sql.append("left join deod on deod.deono=d.deono ");
            // The order number is wrapped by BHelp.QuoteSingle before being appended to the query
            // text.
            sql.append("where d.deono=").append(BHelp.QuoteSingle(deotrans.getDataSetMaster().getString("deono")));
            sql.append(" order by deod.deodno");

            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // The design is compiled again on every print.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // The report receives two parameters: the image file path as "image" and the decimal
            // format as "FORMAT".
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * Replaces the fixed texts set in initComponents with localised resources. The tab indexes
     * follow the order in which the tabs were added.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jdbLabel6.setText(getResourcesUI("jdbLabel6.text"));
        jdbLabel7.setText(getResourcesUI("jdbLabel7.text"));
        jButton5.setText(getResourcesUI("jButton5.text"));
        chkAktif.setText(getResourcesUI("chkAktif.text"));
        chkAktif.setToolTipText(getResourcesUI("chkAktif.toolTipText"));
        chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
        chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));
        jTabbedPane1.setTitleAt(0, getResourcesUI("jScrollPane2.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("tabRekapPID.TabTitle"));
        panMaster.setTitleAt(0, getResourcesUI("tabMaster1.TabTitle"));
        panMaster.setTitleAt(1, getResourcesUI("jPanel3.TabTitle"));
    }

    /**
     * Looks up UI keys scoped to this class through the LocaleInstance field.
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
     * Empties all rows before New() so no lines from the previous order remain. State 1 then
     * applies the new-entry layout and resets the address pickers to the new master's custid.
     */
    @Override
    public void doNew() {
        deotrans.emptyAllRows();
        deotrans.New();
        state.setState(BdbState.stNEW);
        jdbTextField1.requestFocus();
        disabledTax();
    }

    /**
     * DlgDeO is filtered by alwaysTaxed. Its selection goes to OpenDeO, which treats null or empty
     * as a cancel and returns to state 0.
     */
    @Override
    public void doOpen() {
        DlgDeO dlg = DlgDeO.getInstance();
        dlg.setXT(alwaysTaxed);
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        OpenDeO(retval);
    }

    /**
     * Reloads the order whose number is in the order-number field and enters state 2. Unlike
     * doEdit(String) and OpenDeO, there is no DlgAuth prompt here. Failures are only logged.
     */
    @Override
    public void doEdit() {
        try {
            deotrans.LoadID(jdbTextField1.getText());
            state.setState(BdbState.stEDIT);
            jNoteBranch1.setEnableBranch(false);
            enabledUnit();
            ChangeTracker.getInstance().init("DO:" + deotrans.getDataSetMaster().getString("deono"));
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Discards the transaction's changes. initPanel(false) runs before state 0, and propertyChange
     * then applies the idle rules.
     */
    @Override
    public void doCancel() {
        deotrans.Cancel();
        initPanel(false);
        state.setState(BdbState.stNONE);
    }

    @Override
    public void doDelete() {
    }

    /**
     * Voids only after the lock check passes. On success the rows are emptied and the form returns
     * to state 0; on failure it stays in its current state and shows ex.void.
     */
    @Override
    public void doVoid() {
        initLockTrans();
        String acstype = "VOI";
        if (deotrans.checkIsLocked()) {
            try {
                deotrans.Void();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
                deotrans.emptyAllRows();
                state.setState(BdbState.stNONE);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), ex, this, logger);
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }
    }

    @Override
    public void doPrint() {
    }

    @Override
    public void doRefresh() {
    }

    /**
     * Lets callers drive the same state path, including all of propertyChange's rules.
     */
    @Override
    public void setTransState(int state) {
        this.state.setState(state);
    }

    /**
     * Same flow as OpenDeO, except that the thinking cursor is shown throughout and the finally
     * block always restores it, even on early return or error.
     */
    @Override
    public void doEdit(String retval) {
        try {
            ScreenManager.setCursorThinking(this);
            if (retval != null && retval.length() > 0) {
                try {
                    DeO h = BTableProvider.createTable(DeO.class);
                    h.LoadID(retval);
                    DlgAuth dlgAuth = DlgAuth.getInstance();
                    dlgAuth.showAuth(getResourcesUI("open"), OBJID, "OPN", h.getDataSet().getDate("deodate"));
                    if (dlgAuth.getSelectedID() != null) {
                        deotrans.LoadID(retval);
                        state.setState(BdbState.stEDIT);
                        disabledTax();
                        enabledUnit();
                        if (deotrans.getDataSetDetail().getString("sono").length()
                                > 0) {
                            jNoteBranch1.setEnableBranch(false);
                            pikCust1.setEnabled(false);
                        }
                        ChangeTracker.getInstance().init("DO:" + deotrans.getDataSetMaster().getString("deono"));
                    }
                } catch (Exception ex) {
                    logger.error("", ex);
                }
            } else {
                state.setState(BdbState.stNONE);
            }
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    /**
     * Gives DeOForm callers the shared transaction that every widget on this form is bound to.
     */
    @Override
    public BTrans getTrans() {
        return deotrans;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JdbCheckBox chkAktif;
    private JdbCheckBox chkIsDraft;
    private JBDatePicker jBDatePicker1;
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable4;
    private JButton jButton5;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JNoteBranch jNoteBranch1;
    private JPanel jPanel13;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane8;
    private JScrollPane jScrollPane9;
    private JTabbedPane jTabbedPane1;
    private JTotal jTotal1;
    private JdbLabel jdbLabel6;
    private JdbLabel jdbLabel7;
    private JdbTextArea jdbTextArea5;
    private JdbTextField jdbTextField1;
    private JTabbedPane panMaster;
    private PikBillto pikBillto1;
    private PikCust pikCust1;
    private PikShipto pikShipto1;
    private JPanel tabMaster1;
    private JPanel tabRekapPID;
    private JdbTextField txtVDocNo;
    // End of variables declaration//GEN-END:variables
}
