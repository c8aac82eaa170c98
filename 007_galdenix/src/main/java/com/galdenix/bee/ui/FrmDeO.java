/*
 * Swing internal frame for creating, opening, editing, voiding and printing a DeO transaction. The
 * master row (deono, deodate, custid, shipto, billto, note, branch) is bound to the header fields,
 * and a detail table holds the item lines; both belong to one DeOTrans. A single BdbState integer
 * drives the form: 0 is the idle view, 1 a new record and 2 a loaded record. Toolbar callbacks go
 * through doNew, doOpen, doEdit, doSave, doCancel and doVoid, which change that state, and
 * propertyChange reacts by enabling panels, toolbar buttons and pickers. Detail lines can also be
 * filled by importing SO rows, and printing uses either a text report pair or a compiled Jasper
 * report, chosen by the toolbar print mode.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.DeO;
import com.galdenix.bee.bl.DeOD;
import com.galdenix.bee.bl.DeOTrans;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Obj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.SODeO;
import com.galdenix.bee.bl.SOTrans;
import com.galdenix.bee.bl.WhList;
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
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextArea;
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
import java.sql.Connection;
import java.util.HashMap;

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
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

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
 * The frame is its own listener for the state and picker property changes and for actions, and
 * initDeO registers it as the toolbar's mediator. ResourceGetter supplies its localized texts
 * through this class's bundle.
 */
public class FrmDeO extends javax.swing.JInternalFrame
        implements DeOForm, PropertyChangeListener, ActionListener,
        JBToolbarMediator, ResourceGetter {

    /**
     * Shared logger, passed to UIMgr error dialogs and used alone where an exception is only
     * logged.
     */
    private static Logger logger =
            LoggerFactory.getLogger(FrmDeO.class);
    /**
     * Object id used for the PRC, SHIPTO_EDIT, BILLTO_EDIT and OPN rights checks, for the lock
     * stamp in initLockTrans and as the toolbar objid, except on forms built taxed.
     */
    private static final String OBJID = "815003";

    /**
     * Summary table behind the PID Rekap tab. It is filled only when the Rekap button passes the
     * current detail dataset to RekapDetail, so detail edits made afterwards are not reflected
     * until it is pressed again.
     */
    private Rekap rekap = (Rekap) BTableProvider.createTable(Rekap.class);

    /**
     * The one transaction that all bound components read from. It must be non-null before
     * initComponents runs, because every setDataSet call there reads its master or detail dataset.
     * initDeO creates it unless the DeOTrans constructor supplied one.
     */
    private DeOTrans deotrans = null;
    /**
     * Form mode: 0 idle, 1 new record, 2 loaded record. The toolbar and propertyChange both listen
     * to this object, so changing it is the single switch for what the user can touch.
     */
    private BdbState state = new BdbState();
    /**
     * Read once at construction. When false, no import popup is built, and every access to expand
     * drop-down button 0 is skipped, because that button would not exist.
     */
    private boolean ObjSO = Obj.getInstance().isEnabled("815002");

    /**
     * Set only by the boolean constructor. When true, the transaction is built from the
     * NCOUNT_DEOTAX register value, the toolbar gets a different objid, and the SO and DeO pick
     * dialogs receive setXT(true).
     */
    private boolean alwaysTaxed = false;
    /**
     * True only when a caller passed its own DeOTrans, so that initDeO keeps it instead of
     * creating a fresh one.
     */
    private boolean bypass = false;
    /**
     * Gates the +/- unit scrolling in the item table. It starts true and is reloaded from
     * SPLIT_UNIT_SALE by enabledUnit after an open, an edit or an SO import.
     */
    private boolean unit = true;

    /**
     * Both Jasper fields hold the most recent design and filled print; every printJasperInvoice
     * call replaces them.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;

    /**
     * Created only when ObjSO is true; it holds the single menu item that calls pilihSO().
     */
    private JPopupMenu popupImport;

    /**
     * Cached from the first JCboWh that fires an action. Once set it is not replaced, and its key
     * value is what setLastWHID receives.
     */
    private JCboWh whCellEditor;
    /**
     * Locale lookup: shared messages are fetched with a null class, and this form's own keys go
     * through getResourcesUI.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Plain mode: initDeO creates a fresh untaxed DeOTrans.
     */
    public FrmDeO() {
        initDeO();
    }

    /**
     * Uses the caller's transaction. bypass must be set before initDeO, otherwise a new DeOTrans
     * would replace the one passed in.
     */
    public FrmDeO(DeOTrans deotrans) {
        this.deotrans = deotrans;
        bypass = true;
        initDeO();
    }

    /**
     * With taxed false this behaves exactly like the no-argument constructor.
     */
    public FrmDeO(boolean taxed) {
        alwaysTaxed = taxed;
        initDeO();
    }

    /**
     * Stamps the transaction with this form's object id and current mode. doSave and doVoid call
     * it first so that checkIsLocked sees the mode the form is in at that moment, for example 2
     * for a loaded record being saved.
     */
    private void initLockTrans() {
        deotrans.setOBJID(OBJID);
        deotrans.setState(state.getState());
    }

    /**
     * Replaces only the field. Nothing here rebinds the components that were given the earlier
     * transaction's datasets in initComponents.
     */
    public void setDeOTrans(DeOTrans deotrans) {
        this.deotrans = deotrans;
    }

    /**
     * initPanel runs with the given flag while the state is still unchanged; moving to state 1
     * then lets the state listener apply its own enabling for a new record.
     */
    public void setEditStatus(boolean status) {
        initPanel(status);
        state.setState(1);
    }

    private void initDeO() {

        // A taxed form always gets a new transaction built from the NCOUNT_DEOTAX register string.
        // An untaxed form builds a plain one unless a caller supplied it, and the two constructors
        // never set both flags.
        if (alwaysTaxed) {
            deotrans = new DeOTrans(Reg.getInstance().getValueString("NCOUNT_DEOTAX"));
        } else {
            if (!bypass) {
                deotrans = new DeOTrans();
            }
        }
        // Order matters: the transaction must exist before initComponents binds to it, and the
        // components must exist before initLang and initTable touch them.
        initComponents();
        initLang();
        initTable();
        // The toolbar follows the same state object. Delete stays off here, and propertyChange
        // keeps it off in states 1 and 2.
        jBToolbar1.setState(state);
        jBToolbar1.setEnableDelete(false);
        // Taxed forms register the toolbar under a different object id, while the auth checks
        // elsewhere in this form still use OBJID.
        if (alwaysTaxed) {
            jBToolbar1.setObjid("8150010");
        } else {
            jBToolbar1.setObjid(OBJID);
        }
        // The expand toolbar must exist before initPanel runs, because initPanel disables expand
        // drop-down button 0 whenever ObjSO is true.
        initExpandToolbar();
        initExpandComponent();
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setMediator(this);

        // The idle layout is applied directly because the state listener is registered only on the
        // next lines.
        initPanel(false);
        initMnemonic();
        // Once registered, every later change of state reaches propertyChange, which does all of
        // the enabling from then on.
        state.addPropertyChangeListener("state", this);
        state.setState(0);
        // A customer pick arrives as a 'pickerkey' change and makes propertyChange point the
        // ship-to and bill-to pickers at that customer.
        pikCust1.addPropertyChangeListener("pickerkey", this);
        // The bill-to picker and its label start hidden, although propertyChange still toggles the
        // picker's enabled flag.
        pikBillto1.setVisible(false);
        jdbLabel7.setVisible(false);
        jTotal1.setVisible(BAuthMgr.getDefault().getAuth(OBJID, "PRC"));
        jTotal1.setVisible(false);
        
        jBStatusbar1.setDataSet(deotrans.getDataSetMaster());
        ((DeOD) deotrans.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.getInstance());

        // Applies the shared ID document filter to the deono field, which limits what can be typed
        // into the document number.
        TextUtil.setIDDocumentFilter(jdbTextField1);
    }

    /**
     * Puts the draft checkbox in the toolbar's expand area rather than in a form panel;
     * propertyChange sets whether it is enabled.
     */
    private void initExpandComponent() {
        jBToolbar1.addExpandComponent(chkIsDraft);
    }

    /**
     * Built only when ObjSO is true. The drop-down becomes expand button index 0, which initPanel
     * and propertyChange address by that index.
     */
    private void initExpandToolbar() {
        if (ObjSO) {
            popupImport = new JPopupMenu();
            JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem"));
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pilihSO();
                }
            });
            popupImport.add(menuItem);
            // The drop-down is labelled from the 'popup' resource key and carries the import icon
            // from the myswing image folder.
            jBToolbar1.addExpandDropDownButton(getResourcesUI("popup"),
                    new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/import.png")), popupImport);
        }
    }

    /**
     * Enables or disables all editable regions together. It is called with false at start and on
     * cancel, and by the state listener with true for states 1 and 2.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledJTabbedPane(jTabbedPane1, enabled);
        // Tab index 1 (PID Rekap) is set from PID_ENABLED, which defaults to false, after the
        // whole pane was set, so that tab ignores the enabled flag.
        jTabbedPane1.setEnabledAt(1, Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED"));

        BUtil.setEnabledPanel(jPanel7, enabled);

        BUtil.setEnabledJScrollPane(jScrollPane2, enabled);

        BUtil.setEnabledJTabbedPane(panMaster, enabled);

        // Void follows the flag here, but propertyChange turns it off again for state 1, leaving
        // it available only for a loaded record.
        jBToolbar1.setEnableVoid(enabled);

        BUtil.setEnabledPanel(jPanel4, enabled);
        
        // The Aktif checkbox is always read-only; it only displays the master 'active' column.
        chkAktif.setEnabled(false);

        // The number field is editable only for a new record, and only when AUTONO_LOCK is off; a
        // loaded record keeps its number. The state is read from the shared object, so it must
        // already be set before this call.
        if (state.getState() == 1) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }

        // The import button is always disabled here; propertyChange enables it again for states 1
        // and 2 right after calling initPanel.
        if (ObjSO) {
            jBToolbar1.getExpandDropDownButton(0).setEnabled(false);
        }
    }

    /**
     * Alt-key shortcuts for the draft box and the tabs. The tab indexes follow the addTab order in
     * initComponents: Master and Alamat, then Item and PID Rekap.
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
     * Configures the detail columns: first everything is hidden and its editability set, then
     * exceptions are granted. Later calls override earlier ones, so the unconditional hiding near
     * the end decides the final visibility of the price columns.
     */
    private void initTable() {
        // Focus goes to column index 2 when a row is appended.
        jBdbTable1.setAppendFocusColumn(2);
        // One date picker with right-click enabled is shared as the editor for the reqdate column
        // below.
        JBDatePicker jbdatepic = new JBDatePicker();
        jbdatepic.setEnableRightClick(true);

        DataSet ds = deotrans.getDataSetDetail();
        // Every column starts hidden and takes DEO_EDIT_ENB as its editability; the lines that
        // follow grant exceptions.
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
            ds.getColumn(i).setEditable(Reg.getInstance().getValueBoolean("DEO_EDIT_ENB"));
        }
        // Unit and qty remain editable even when DEO_EDIT_ENB is off.
        ds.getColumn("unit").setEditable(true);
        ds.getColumn("qty").setEditable(true);
        ds.getColumn("deodno").setVisible(1);
        ds.getColumn("deodno").setWidth(2);

        // Ties the itemid, deptid and prjid columns to jBdbTable1 for UIMgr's detail setup,
        // together with this form.
        HashMap<String, JComponent> map = new HashMap<String, JComponent>();
        map.put("itemid", jBdbTable1);
        map.put("deptid", jBdbTable1);
        map.put("prjid", jBdbTable1);
        
        UIMgr.setDataSetDetailTrans(ds, map, this);

        // Without the PRC right the price, discount, tax and subtotal columns are hidden;
        // subtotaltax is hidden only in this case.
        if (!BAuthMgr.getDefault().getAuth(OBJID, "PRC")) {
            ds.getColumn("listprice").setVisible(0);
            ds.getColumn("discexp").setVisible(0);
            ds.getColumn("discamt").setVisible(0);
            ds.getColumn("taxid").setVisible(0);
            ds.getColumn("subtotal").setVisible(0);
            ds.getColumn("subtotaltax").setVisible(0);
        }

        // Editability of listprice and discexp follows the DEO_PRICE_LOCK and DEO_DISC_LOCK flags,
        // independent of whether the columns are shown.
        ds.getColumn("listprice").setEditable(!Reg.getInstance().getValueBoolean("DEO_PRICE_LOCK"));
        ds.getColumn("discexp").setEditable(!Reg.getInstance().getValueBoolean("DEO_DISC_LOCK"));

        // The SO number is shown but read-only. The request date is shown and editable through the
        // shared date picker.
        ds.getColumn("sono").setVisible(1);
        ds.getColumn("reqdate").setVisible(1);
        ds.getColumn("reqdate").setItemEditor(new DateCellEditor(jbdatepic));
        ds.getColumn("reqdate").setEditable(true);
        ds.getColumn("sono").setWidth(10);
        ds.getColumn("sono").setEditable(false);
        // Item id and description are locked, so a line's item cannot be changed from this table.
        ds.getColumn("itemid").setEditable(false);
        ds.getColumn("itemdesc").setEditable(false);

        ds.getColumn("deodnote").setVisible(1);
        ds.getColumn("deodnote").setWidth(10);

        // The summary dataset gets the same detail setup and then has its price, discount, tax and
        // subtotal columns hidden.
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

        // The warehouse column is hidden only when DEO_ENB_WH is explicitly false; the register
        // default is true.
        if (!Reg.getInstance().getValueBooleanDefaultTrue("DEO_ENB_WH")) {
            ds.getColumn("whid").setVisible(0);
        }
    }

    /**
     * Builds and lays out every component. Each data-bound control is bound here to the datasets
     * of the current deotrans or rekap, so deotrans must already exist.
     */
    @SuppressWarnings("unchecked")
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

        // The draft box is bound to master 'isdraft' but is not placed in any layout below;
        // initExpandComponent puts it on the toolbar.
        chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        chkIsDraft.setColumnName("isdraft");
        chkIsDraft.setDataSet(deotrans.getDataSetMaster());
        chkIsDraft.setFont(new java.awt.Font("Dialog", 1, 11));
        chkIsDraft.setMargin(new Insets(0, 0, 0, 0));
        chkIsDraft.setOpaque(false);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // The title and most label texts set in this method are replaced by initLang with
        // localized strings.
        setTitle("Order Pengiriman | Penjualan");
        setPreferredSize(new java.awt.Dimension(875, 510));
        // Only closing is handled. ExitForm decides whether the frame disposes by setting the
        // default close operation before Swing applies it.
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

        // The user can choose a print mode; siapkanReport acts on mode 0 (text report) or mode 1
        // (Jasper).
        jBToolbar1.setEnableChoosePrintMode(true);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableVoid(false);
        // New, open, edit, save, cancel, void and print are routed to the do methods; delete and
        // refresh do nothing here.
        jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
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
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
        });

        jBStatusbar1.setDataSet(deotrans.getDataSetMaster());

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 865, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(105, 105, 105)));

        jTabbedPane1.setBackground(new java.awt.Color(255, 255, 255));
        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(new java.awt.Font("Dialog", 1, 11));

        // The item table shows detail dataset 0, and appending rows from the table itself is
        // turned off.
        jBdbTable1.setDataSet(deotrans.getDataSetDetail(0));
        jBdbTable1.setEnabledAppendRow(false);
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable1);

        jTabbedPane1.addTab("Item", jScrollPane2);

        // The summary table and the note area below both show the rekap dataset, which only the
        // Rekap button refills.
        jBdbTable4.setDataSet(rekap.getDataSet());
        jBdbTable4.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable4KeyPressed(evt);
            }
        });
        jScrollPane8.setViewportView(jBdbTable4);

        jButton5.setFont(new java.awt.Font("Dialog", 1, 11));
        jButton5.setText("Rekap");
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

        GroupLayout jPanel13Layout = new GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
                jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButton5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane9, GroupLayout.DEFAULT_SIZE, 724, Short.MAX_VALUE))
        );
        jPanel13Layout.setVerticalGroup(
                jPanel13Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane9, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
                .addGroup(jPanel13Layout.createSequentialGroup()
                .addComponent(jButton5, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout tabRekapPIDLayout = new GroupLayout(tabRekapPID);
        tabRekapPID.setLayout(tabRekapPIDLayout);
        tabRekapPIDLayout.setHorizontalGroup(
                tabRekapPIDLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane8, GroupLayout.DEFAULT_SIZE, 810, Short.MAX_VALUE)
                .addComponent(jPanel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        tabRekapPIDLayout.setVerticalGroup(
                tabRekapPIDLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, tabRekapPIDLayout.createSequentialGroup()
                .addComponent(jScrollPane8, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                .addGap(8, 8, 8)
                .addComponent(jPanel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // PID Rekap is tab index 1, the index that initPanel sets from PID_ENABLED.
        jTabbedPane1.addTab("PID Rekap", tabRekapPID);

        panMaster.setBackground(new java.awt.Color(255, 255, 255));
        panMaster.setFont(new java.awt.Font("Dialog", 1, 11));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("No. Order:");

        // The header controls are bound to master columns: deono, deodate, custid, active, shipto,
        // billto, branchid and deonote.
        jdbTextField1.setColumnName("deono");
        jdbTextField1.setDataSet(deotrans.getDataSetMaster());
        jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Tanggal:");

        jBDatePicker1.setColumnName("deodate");
        jBDatePicker1.setDataSet(deotrans.getDataSetMaster());
        jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jBDatePicker1.setPreferredSize(new java.awt.Dimension(8, 21));

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jLabel2)
                .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jBDatePicker1, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel2)
                .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(42, Short.MAX_VALUE))
        );

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Customer:");

        pikCust1.setColumnName("custid");
        pikCust1.setDataSet(deotrans.getDataSetMaster());
        pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup()
                .addComponent(jLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE))
        );
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel4)
                .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(68, Short.MAX_VALUE))
        );

        chkAktif.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAktif.setText("Aktif");
        chkAktif.setColumnName("active");
        chkAktif.setDataSet(deotrans.getDataSetMaster());
        chkAktif.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        chkAktif.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout tabMaster1Layout = new GroupLayout(tabMaster1);
        tabMaster1.setLayout(tabMaster1Layout);
        tabMaster1Layout.setHorizontalGroup(
                tabMaster1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(tabMaster1Layout.createSequentialGroup()
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(17, 17, 17)
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 209, Short.MAX_VALUE)
                .addComponent(chkAktif, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        tabMaster1Layout.setVerticalGroup(
                tabMaster1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(tabMaster1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chkAktif, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jdbLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(pikShipto1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jdbLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(pikBillto1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(286, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jdbLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jdbLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(1, 1, 1)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(pikBillto1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(pikShipto1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(14, 14, 14))
        );

        panMaster.addTab("Alamat", jPanel3);

        jPanel4.setOpaque(false);

        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("deonote");
        jNoteBranch1.setDataSet(deotrans.getDataSetMaster());

        // The totals panel reads its discount, freight, others, subtotal, tax and total values
        // from the master dataset columns named here.
        jTotal1.setColumnNameDiscAmt("discamt");
        jTotal1.setColumnNameDiscExp("discexp");
        jTotal1.setColumnNameFreight("freight");
        jTotal1.setColumnNameOthers("others");
        jTotal1.setColumnNameSubTotal("subtotal");
        jTotal1.setColumnNameTaxAmt("taxamt");
        jTotal1.setColumnNameTaxID("taxid");
        jTotal1.setColumnNameTotal("total");
        jTotal1.setDataSet(deotrans.getDataSetMaster());

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 236, Short.MAX_VALUE)
                .addComponent(jTotal1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jNoteBranch1, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                .addComponent(jTotal1, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(panMaster, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 815, Short.MAX_VALUE)
                .addComponent(jPanel4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 815, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panMaster, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 146, Short.MAX_VALUE)
                .addGap(12, 12, 12)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jLabel7.setFont(new java.awt.Font("DejaVu Sans", Font.BOLD, 12));
        jLabel7.setForeground(new Color(102, 102, 102));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("ORDER PENGIRIMAN");

        // From top to bottom: toolbar, right-aligned heading, main panel, the zero-height jPanel7,
        // and the status bar.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 865, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(717, Short.MAX_VALUE)
                .addComponent(jLabel7)
                .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
                .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, 865, Short.MAX_VALUE)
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
    }

    /**
     * Every close request goes through ExitForm, which may keep the frame open.
     */
    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
        ExitForm();
    }

    /**
     * Rebuilds the summary from the detail rows as they are now.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
        rekap.RekapDetail(deotrans.getDataSetDetail());
    }

    private void jBdbTable4KeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void jBToolbar1ToolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        doEdit();
    }

    /**
     * This is the same print path used by the prompt after a successful save.
     */
    private void jBToolbar1ToolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        siapkanReport();
    }

    /**
     * Runs on every close request. With detail rows in state 1 or 2 it asks Yes/No/Cancel: No
     * disposes, Cancel keeps the frame open, and Yes asks for authorisation against deodate and
     * saves if a user id comes back. With no rows, or in state 0, it disposes at once; a null
     * deotrans does nothing.
     */
    private void ExitForm() {
        if (deotrans != null) {
            if (deotrans.getDataSetDetail().getRowCount() > 0 &&
                    (state.getState() == 1 || state.getState() == 2)) {
                int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
                if (option == JOptionPane.YES_OPTION) {
                    this.setDefaultCloseOperation(javax.swing.JInternalFrame.DO_NOTHING_ON_CLOSE);
                    // State 1 is checked as 'NEW' and state 2 as 'UPD'. For example, Yes on a
                    // loaded record with three lines asks for UPD authorisation.
                    String acstype = (state.getState() == 1) ? "NEW" : "UPD";
                    DlgAuth dlgAuth = DlgAuth.getInstance();
                    dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID, acstype,
                            deotrans.getDataSetMaster().getDate("deodate"));
                    if (dlgAuth.getSelectedID() == null) {
                        return;
                    }
                    doSave();
                    if (state.getState() == 0) {
                        this.setDefaultCloseOperation(javax.swing.JInternalFrame.DISPOSE_ON_CLOSE);
                    }
                } else if (option == JOptionPane.NO_OPTION) {
                    this.setDefaultCloseOperation(javax.swing.JInternalFrame.DISPOSE_ON_CLOSE);
                } else if (option == JOptionPane.CANCEL_OPTION) {
                    this.setDefaultCloseOperation(javax.swing.JInternalFrame.DO_NOTHING_ON_CLOSE);
                }
            } else {
                this.setDefaultCloseOperation(javax.swing.JInternalFrame.DISPOSE_ON_CLOSE);
            }
        }
    }

    /**
     * Prints the current record once the toolbar's print access check passes; initPrint runs
     * before either mode. In mode 0, DeOReportService prepares the datasets, two text reports are
     * built from templates named by the DO_RPT and DOD_RPT register values, and a preview is
     * shown. Mode 1 goes to printJasperInvoice, and any other mode prints nothing.
     */
    public void siapkanReport() {
        if (!jBToolbar1.checkPrintAccess()) {
            return;
        }
        try {
            deotrans.initPrint();
            if (jBToolbar1.getPrintMode() == 0) {
                DeOReportService rptservice = DeOReportService.getDefault();
                rptservice.prepareDataSet(deotrans);
                // The detail report is built first so it can be attached to the master report as a
                // subreport before process and Preview run.
                BTextReport btrd = new BTextReport(BDM.getDefault(),
                        "DOD_RPT", Reg.getInstance().getValueString("DOD_RPT"),
                        rptservice.getDataSetDetail(0, deotrans));
                BTextReport btrp = new BTextReport(BDM.getDefault(),
                        "DO_RPT", Reg.getInstance().getValueString("DO_RPT"),
                        rptservice.getDataSetMaster(deotrans));
                btrp.addSubReport(btrd);
                btrp.process();
                btrp.Preview();
            } else if (jBToolbar1.getPrintMode() == 1) {
                printJasperInvoice();
            }
        } catch (Exception ex) {
            // Any failure in preparation or printing is shown with the ex.siapkanreport message.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, this, logger);
        }
    }

    public void batalSO() {
    }

    /**
     * A customer must be set first, because the SO dialog is filtered by it and by the taxed flag.
     * A chosen SO that already has SODeO rows needs confirmation before Import_SO; otherwise it is
     * imported directly. After a successful import the unit flag is refreshed, and the customer
     * picker is disabled once an SO has been chosen.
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
            // A null or empty id means the dialog closed without a selection, and nothing changes.
            if (retval != null && retval.length() > 0) {
                try {
                    // Busy cursor while SODeO is loaded; it is reset after each import attempt.
                    ScreenManager.setCursorThinking(this);
                    SODeO sodeo = (SODeO) BTableProvider.createTable(SODeO.class);
                    // A non-empty SODeO result for the chosen SO number is what triggers the
                    // confirmation prompt.
                    sodeo.Load("sono=" + BHelp.QuoteSingle(retval));
                    if (sodeo.getDataSet().getRowCount() > 0) {
                        if (UIMgr.YesNo(getResourcesUI("conftitle.pilihso"),
                                getResourcesUI("conf.pilihso")) == JOptionPane.YES_OPTION) {
                            try {
                                deotrans.Import_SO(retval);
                                enabledUnit();
                                // Branch is also locked only on the confirmed path; the direct
                                // path below leaves it as it was.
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
     * Reloads the unit flag from SPLIT_UNIT_SALE. When that register is false, +/- on the Satuan
     * column no longer changes the unit.
     */
    private void enabledUnit() {
        unit = Reg.getInstance().getValueBoolean("SPLIT_UNIT_SALE");
    }

    /**
     * Imports by SO id without the dialog or the SODeO confirmation. The SO is loaded only to copy
     * its custid onto the master before Import_SO, which keeps the rule that a customer is set
     * before importing. An import error shows a dialog; an error loading the SO is only logged.
     */
    public void pilihSO(String id) {
        try {
            SOTrans sotrans = new SOTrans();
            sotrans.LoadID(id);
            deotrans.getDataSetMaster().setString("custid",
                    sotrans.getDataSetMaster().getString("custid"));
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
     * Starts a new record and fills it from the given view; an empty view changes nothing. Unlike
     * doNew, it does not empty all rows first. The state becomes 1 before the import, so the state
     * listener sees the custid as it stands right after New.
     */
    public void importSOFromBrowseSO(DataSetView dsv) {
        if (dsv.getRowCount() > 0) {
            try {
                deotrans.New();
                state.setState(1);
                deotrans.ImportSOFromBrowseSO(dsv);
                jNoteBranch1.setEnableBranch(false);
                // Branch and customer are locked after this import, as after a confirmed pilihSO.
                pikCust1.setEnabled(false);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(getResourcesUI("ex.importso"), ex, logger);
            }
        }
    }

    /**
     * Same sequence as importSOFromBrowseSO, but through ImportSOFromDlgSODO, and the branch and
     * customer pickers are left as the state listener set them.
     */
    public void importSOFromDlgSODO(DataSetView dsv) {
        if (dsv.getRowCount() > 0) {
            try {
                deotrans.New();
                state.setState(1);
                deotrans.ImportSOFromDlgSODO(dsv);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(getResourcesUI("ex.importso"), ex, logger);
            }
        }
    }

    private void jBToolbar1ToolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        doVoid();
    }

    private void jBToolbar1ToolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        doOpen();
    }

    /**
     * The header is loaded into a separate DeO table only to get its deodate for the OPN
     * authorisation; the transaction itself is loaded only after authorisation succeeds. A null or
     * empty id returns the form to state 0, and load errors are only logged.
     */
    public void OpenDeO(String retval) {
        if (retval != null && retval.length() > 0) {
            try {
                DeO deo = (DeO) BTableProvider.createTable(DeO.class);
                deo.LoadID(retval);
                DlgAuth dlgAuth = DlgAuth.getInstance();
                dlgAuth.showAuth(getResourcesUI("open"), OBJID, "OPN",
                        deo.getDataSet().getDate("deodate"));
                if (dlgAuth.getSelectedID() != null) {
                    deotrans.LoadID(retval);
                    state.setState(2);
                    disabledTax();
                    enabledUnit();
                    // Only the current detail row is checked; a non-empty sono there locks branch
                    // and customer for the whole record.
                    if (deotrans.getDataSetDetail().getString("sono").length() > 0) {
                        jNoteBranch1.setEnableBranch(false);
                        pikCust1.setEnabled(false);
                    }
                }
            } catch (Exception ex) {
                logger.error("", ex);
            }
        } else {
            state.setState(0);
        }
    }

    /**
     * Handles + and - on three columns, matched by caption. On Satuan, when unit is on and the
     * item is valid, the unit cycles through ItemList.UnitScroll. On Gd, when WH_PLUSMINUS is on,
     * whid cycles through WhList.whScroll. On Pajak, with DEO_EDIT_ENB on, the column is simply
     * reselected. A null scroll result leaves the value unchanged.
     */
    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {
        if (unit) {
            if (evt.getKeyChar() == '+' || evt.getKeyChar() == '-') {
                if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
                    String itemid = deotrans.getDataSetDetail(0).getString("ItemID");
                    if (ItemList.getInstance().isItemValid(itemid)) {
                        // The last visited column and the selected column index are saved before
                        // the new unit is written and restored after it, so the selection stays on
                        // the column where the key was pressed.
                        String cols = deotrans.getDataSetDetail().getLastColumnVisited();
                        int kol = jBdbTable1.getSelectedColumn();
                        String newunit = ItemList.getInstance().UnitScroll(itemid,
                                deotrans.getDataSetDetail().getString("Unit"),
                                evt.getKeyChar());
                        if (newunit != null) {
                            deotrans.getDataSetDetail(0).setString("Unit", newunit);
                        }
                        deotrans.getDataSetDetail().setLastColumnVisited(cols);
                        jBdbTable1.setColumnSelectionInterval(kol, kol);
                    }
                }
            }
        }
        if (evt.getKeyChar() == '+' || evt.getKeyChar() == '-') {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Pajak") &&
                    Reg.getInstance().getValueBoolean("DEO_EDIT_ENB")) {
                int kol = jBdbTable1.getSelectedColumn();
                jBdbTable1.setColumnSelectionInterval(kol, kol);
            }
        }
        if (evt.getKeyChar() == '+' || evt.getKeyChar() == '-') {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Gd")
                    && Reg.getInstance().getValueBoolean("WH_PLUSMINUS")) {
                // Same save-and-restore of column and selection as for the unit scroll, here
                // around writing the new warehouse id.
                String cols = deotrans.getDataSetDetail().getLastColumnVisited();
                int kol = jBdbTable1.getSelectedColumn();
                String newwhid = WhList.getInstance().whScroll(deotrans.getDataSetDetail().getString("whid"),
                        evt.getKeyChar());
                if (newwhid != null) {
                    deotrans.getDataSetDetail().setString("whid", newwhid);
                }
                deotrans.getDataSetDetail().setLastColumnVisited(cols);
                jBdbTable1.setColumnSelectionInterval(kol, kol);
            }
        }
    }

    private void jBToolbar1ToolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        doCancel();
    }

    /**
     * The only check here is that custid is non-null and non-empty; otherwise the ex.vendor error
     * is shown and focus moves to the customer picker. Other checks run in validateData during
     * save.
     */
    private boolean DeO_Validate() {
        if (deotrans.getDataSetMaster().isNull("custid") ||
                deotrans.getDataSetMaster().getString("custid").length() == 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.vendor"));
            pikCust1.requestFocus();
            return false;
        }
        return true;
    }

    private void jBToolbar1ToolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        doSave();
    }

    /**
     * Stamps the lock info, then continues only when checkIsLocked returns true; otherwise
     * ex.locktrans is shown. Next a customer is required. A missing request date only triggers a
     * Yes/No prompt, so a record without reqdate is still saved if the user confirms.
     */
    public void doSave() {
        initLockTrans();
        if (deotrans.checkIsLocked()) {
            if (DeO_Validate()) {
                if (deotrans.isNullReqDate()) {
                    if (UIMgr.YesNo(getResourcesUI("conftitle.save"),
                            getResourcesUI("conf.reqdate")) == JOptionPane.YES_OPTION) {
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
     * validateData runs before Save, and an exception from either shows ex.save and leaves the
     * state unchanged, so the user can correct the record and retry. Only a successful save
     * returns to state 0 and offers printing. The print prompt sits outside the try, so a print
     * failure is reported by siapkanReport and not as a save error.
     */
    private void save() {
        boolean saved = false;
        try {
            deotrans.validateData();
            deotrans.Save();
            saved = true;
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            // Returning to idle disables the panels through the listener and enables edit and
            // print when a number is shown.
            state.setState(0);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
        }
        if (saved) {
            if (UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.YES_OPTION) {
                siapkanReport();
            }
        }
    }

    private void jBToolbar1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
        doNew();
    }

    /**
     * Reacts to two properties. For 'state', states 1 and 2 enable the panels with edit and delete
     * off: state 1 also disables void and print and aims the address pickers at the master custid,
     * while state 2 enables print and locks the customer. State 0 disables the panels and enables
     * edit and print only when a document number is shown.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            if (state.getState() == 2 || state.getState() == 1) {
                initPanel(true);
                if (state.getState() == 1) {
                    jBToolbar1.setEnableVoid(false);
                    jBToolbar1.setEnablePrint(false);
                } else {
                    jBToolbar1.setEnablePrint(true);
                    pikCust1.setEnabled(false);
                }
                jBToolbar1.setEnableDelete(false);
                jBToolbar1.setEnableEdit(false);
                if (state.getState() == 1) {
                    setBilltoShipto(deotrans.getDataSetMaster().getString("custid"));
                }
            } else {
                initPanel(false);
                if (jdbTextField1.getText().length() > 0) {
                    jBToolbar1.setEnableEdit(true);
                    jBToolbar1.setEnablePrint(true);
                }
            }

            // The draft box is editable for a new record, or for a loaded record still marked
            // draft. For example, state 2 with isdraft false leaves it disabled.
            chkIsDraft.setEnabled((state.getState() == 1) ||
                    (state.getState() == 2 && deotrans.getDataSetMaster().getBoolean("isdraft")));
            // Ship-to editing needs state 1 or 2 plus the SHIPTO_EDIT right, and bill-to the
            // BILLTO_EDIT right; in state 0 both are off.
            pikShipto1.setEnabled((state.getState() == 1 && BAuthMgr.getDefault().getAuth(
                    OBJID, "SHIPTO_EDIT")) || (state.getState() == 2 && BAuthMgr.getDefault().
                    getAuth(OBJID, "SHIPTO_EDIT")));

            pikBillto1.setEnabled((state.getState() == 1 && BAuthMgr.getDefault().getAuth(
                    OBJID, "BILLTO_EDIT")) || (state.getState() == 2 && BAuthMgr.getDefault().
                    getAuth(OBJID, "BILLTO_EDIT")));
            
            // Re-enables the import button for states 1 and 2 after initPanel has disabled it.
            if (ObjSO) {
                jBToolbar1.getExpandDropDownButton(0).setEnabled(
                        state.getState() == 1 || state.getState() == 2);
            }
        }
        // customer picked: refresh the ship-to and bill-to pickers
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("pickerkey")
                && propertyChangeEvent.getNewValue() != null) {
            setBilltoShipto(propertyChangeEvent.getNewValue().toString());
        }
    }

    /**
     * Points both address pickers at the given partner id. It is called with the master custid on
     * entering state 1 and with the picker key on each customer pick.
     */
    private void setBilltoShipto(String id) {
        pikShipto1.setBPID(id);
        pikBillto1.setBPID(id);
    }

    /**
     * JCboWh events pass the cached combo's key value to deotrans.setLastWHID. Any other action
     * opens a FrmRwtPembelianPerItem frame for the current detail row's item and previews it, but
     * only when that itemid is valid.
     */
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
                // The screen parent is cast to MyFrame, so this path works only when the parent is
                // one.
                MyFrame myframe = (MyFrame) ScreenManager.getParent();
                FrmRwtPembelianPerItem rwt = new FrmRwtPembelianPerItem();
                myframe.addInternalFrame(rwt);

                rwt.setItem(itemid);
                rwt.previewClicked();
            }
        }
    }

    /**
     * Passes the master deodate to BAuthMgr as the transaction date.
     */
    public void checkDateAccess() {
        BAuthMgr.getDefault().setTransDate(
                deotrans.getDataSetMaster().getDate("deodate"));
    }

    /**
     * Loads the InvoiceOrderPengiriman.jrxml design from the report path, replaces its query with
     * one built here for the current deono, compiles it, fills it over the database's JDBC
     * connection with an image parameter and shows the result. The design is recompiled on every
     * print, and any failure goes to the report error dialog.
     */
    private void printJasperInvoice() {
        try {
            // Makes JAXP use the Xerces SAX parser for JRXmlLoader. This is a JVM-wide system
            // property, so it also affects every later SAXParserFactory lookup in the process.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            JasperReport jasperReport;
            StringBuilder sql = new StringBuilder();

            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "OrderPengiriman",
                    "InvoiceOrderPengiriman.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Joins the header to bp for the partner name, to branch for the branch name and to
            // deod for the lines. Left joins keep the header even when lines or matches are
            // missing. qty1 comes from the database function fqtyztoqty1 applied to itemid, qty
            // and unit.
            sql.append("select itemid,itemdesc,pid,qty,fqtyztoqty1(itemid,qty,unit) as qty1,unit,");
            sql.append("d.deono,deodate,bpname,branchname,total,d.subtotal,freight,others,");
            sql.append("d.discamt,d.taxamt,crtby,billto,shipto,deonote ");
            sql.append("from deo d left join bp on bp.bpid=d.custid ");
            sql.append("left join branch on branch.branchid=d.branchid ");
            sql.append("left join deod on deod.deono=d.deono ");
            // The current deono is quoted with BHelp.QuoteSingle before it is appended, and the
            // lines are ordered by deodno.
            sql.append("where d.deono=");
            sql.append(BHelp.QuoteSingle(deotrans.getDataSetMaster().
                    getString("deono")));
            sql.append(" order by deod.deodno");
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            jasperReport = JasperCompileManager.compileReport(jasperDesign);

            // The shared database's JDBC connection is used as it is and is not closed here.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // The 'image' parameter is the path string of the file returned by imageMgr.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * Replaces the hard-coded texts from initComponents with localized strings from this class's
     * UI bundle. It must run after initComponents, and its tab indexes follow the addTab order.
     */
    private void initLang() {
        setTitle(getResourcesUI("title")); // NOI18N

        jLabel7.setText(getResourcesUI("jLabel7.text")); // NOI18N
        jLabel1.setText(getResourcesUI("jLabel1.text")); // NOI18N
        jLabel2.setText(getResourcesUI("jLabel2.text")); // NOI18N
        jLabel4.setText(getResourcesUI("jLabel4.text")); // NOI18N
        jdbLabel6.setText(getResourcesUI("jdbLabel6.text")); // NOI18N
        jdbLabel7.setText(getResourcesUI("jdbLabel7.text")); // NOI18N
        jButton5.setText(getResourcesUI("jButton5.text")); // NOI18N
        chkAktif.setText(getResourcesUI("chkAktif.text")); // NOI18N
        chkAktif.setToolTipText(getResourcesUI("chkAktif.toolTipText")); // NOI18N
        chkIsDraft.setText(getResourcesUI("chkIsDraft.text")); // NOI18N
        chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText")); // NOI18N
        jTabbedPane1.setTitleAt(0,
                getResourcesUI("jScrollPane2.TabTitle")); // NOI18N
        jTabbedPane1.setTitleAt(1,
                getResourcesUI("tabRekapPID.TabTitle")); // NOI18N
        panMaster.setTitleAt(0,
                getResourcesUI("tabMaster1.TabTitle")); // NOI18N
        panMaster.setTitleAt(1,
                getResourcesUI("jPanel3.TabTitle")); // NOI18N
    }

    /**
     * Keyed by this class, so keys resolve in FrmDeO's own UI messages; getResourcesBL and
     * getResourcesLib do the same for the other message groups.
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
     * All rows are emptied before New, so no lines from the previous record remain. State 1 then
     * enables the panels and aims the address pickers at the new master's custid, and focus goes
     * to the number field.
     */
    public void doNew() {
        deotrans.emptyAllRows();
        deotrans.New();
        state.setState(1);
        jdbTextField1.requestFocus();
        disabledTax();
    }

    /**
     * Shows the DeO pick dialog with the taxed flag passed through and hands the selection to
     * OpenDeO; a cancelled dialog ends in state 0.
     */
    public void doOpen() {
        DlgDeO dlg = DlgDeO.getInstance();
        dlg.setXT(alwaysTaxed);
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        OpenDeO(retval);
    }

    /**
     * Reloads the record whose number is shown in the deono field and enters state 2. Unlike
     * OpenDeO, it asks for no OPN authorisation and does not lock branch or customer for lines
     * that carry an SO. Errors are only logged.
     */
    public void doEdit() {
        try {
            deotrans.LoadID(jdbTextField1.getText());
            state.setState(2);
            enabledUnit();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Discards pending changes through Cancel, disables the panels directly and returns to idle.
     */
    public void doCancel() {
        deotrans.Cancel();
        initPanel(false);
        state.setState(0);
    }

    public void doDelete() {
    }

    /**
     * Uses the same lock gate as doSave. On success it shows ok.void, empties all rows and returns
     * to state 0, leaving the form blank. A failure leaves the record and the state as they were.
     */
    public void doVoid() {
        initLockTrans();
        String acstype = "VOI";
        if (deotrans.checkIsLocked()) {
            try {
                deotrans.Void();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
                deotrans.emptyAllRows();
                state.setState(0);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), ex, this, logger);
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }
    }

    public void doPrint() {
    }

    public void doRefresh() {
    }

    /**
     * Lets outside callers set the form mode; the change reaches the same listeners as internal
     * changes.
     */
    public void setTransState(int state) {
        this.state.setState(state);
    }

    /**
     * Membuka transaksi yang dipilih untuk diedit.
     *
     * @param retval ID transaksi.
     */
    public void doEdit(String retval) {
        // Same load path as OpenDeO: header date for the OPN authorisation, then load, state 2,
        // and branch and customer locked when the current detail row has an sono. The busy cursor
        // is restored in finally, including after a refused authorisation or an empty id.
        try {
            ScreenManager.setCursorThinking(this);

            if (retval != null && retval.length() > 0) {
                try {
                    DeO deo = (DeO) BTableProvider.createTable(DeO.class);
                    deo.LoadID(retval);
                    DlgAuth dlgAuth = DlgAuth.getInstance();
                    dlgAuth.showAuth(getResourcesUI("open"), OBJID, "OPN",
                            deo.getDataSet().getDate("deodate"));
                    if (dlgAuth.getSelectedID() != null) {
                        deotrans.LoadID(retval);
                        state.setState(2);
                        disabledTax();
                        enabledUnit();
                        if (deotrans.getDataSetDetail().getString("sono").length() > 0) {
                            jNoteBranch1.setEnableBranch(false);
                            pikCust1.setEnabled(false);
                        }
                    }
                } catch (Exception ex) {
                    logger.error("", ex);
                }
            } else {
                state.setState(0);
            }
        } finally {
            ScreenManager.setCursorDefault(this);
        }

    }

    /**
     * Returns the frame itself, so DeOForm callers can handle it as a JInternalFrame.
     */
    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }
    /**
     * The components created in initComponents; each data-bound one was tied there to a deotrans
     * or rekap dataset.
     */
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

}
