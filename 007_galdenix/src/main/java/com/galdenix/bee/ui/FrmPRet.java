/*
 * Builds an internal frame for entering, opening, saving, voiding and printing a return document
 * held by a PRetTrans, whose master dataset feeds the header controls and whose detail dataset
 * feeds the editable line table. A shared BdbState value drives the whole form: 0 is idle, 1 is a
 * new record and 2 is an opened record. The toolbar and the do* methods change that value, and
 * propertyChange reacts by enabling or disabling panels and buttons. Detail lines arrive through
 * import dialogs, which then lock vendor, currency, branch and tax fields. Saving and voiding
 * first pass a lock check. Printing builds text reports or a JasperReports invoice from the same
 * datasets.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Modul;
import com.galdenix.bee.bl.Obj;
import com.galdenix.bee.bl.PRet;
import com.galdenix.bee.bl.PRetD;
import com.galdenix.bee.bl.PRetDTableModel;
import com.galdenix.bee.bl.PRetTrans;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.reportservice.source.PRetReportService;
import com.galdenix.bee.reportservice.source.RekapReportService;
import com.galdenix.bee.ui.abstraction.PRetForm;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myswing.CrcChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JCurrency;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.JTerm;
import com.galdenix.bee.ui.myswing.JTotal;
import com.galdenix.bee.ui.myswing.PikAcc;
import com.galdenix.bee.ui.myswing.PikVendor;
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
import com.galdenix.lib.report.TextPrinting;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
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
import javax.swing.JWindow;
import javax.swing.KeyStroke;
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

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the toolbar's mediator through the do* methods and listens to the shared state's "state"
 * property. It also receives action events from the warehouse cell editor and looks up its own
 * localized strings through the ResourceGetter methods.
 */
public class FrmPRet extends JInternalFrame implements PRetForm,
        PropertyChangeListener, JBToolbarMediator, ActionListener,
        ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmPRet.class);
    /**
     * Object id passed to the transaction before every lock check, to the TAXINC authority check
     * in initPanel and to the toolbar in initPRet.
     */
    private static final String OBJID = "215107";
    /**
     * Multiplied by xOffset and yOffset in initPRet to set where the frame first appears. A count
     * of 2, for example, would place it at (20, 20).
     */
    private static int openFrameCount = 0;
    private static final int xOffset = 10, yOffset = 10;
    /**
     * Alt+C shortcut, bound in InitShortcut, that cancels the current transaction and empties its
     * detail rows.
     */
    private KeyStroke skAltC = KeyStroke.getKeyStroke(KeyEvent.VK_C,
            java.awt.event.KeyEvent.ALT_MASK);
    /**
     * Alt+0 shortcut, bound in InitShortcut, that moves keyboard focus into the detail table.
     */
    private KeyStroke skAlt0 = KeyStroke.getKeyStroke(KeyEvent.VK_0,
            java.awt.event.KeyEvent.ALT_MASK);
    /**
     * Created in initPRet before initComponents runs, because nearly every data-aware control
     * binds to its master or detail dataset there. It is null until then.
     */
    private PRetTrans cntrans = null;
    /**
     * Shared with the toolbar and the detail table model. It is 0 when idle, 1 for a new record
     * and 2 for an opened record, and each change reaches propertyChange through the listener
     * registered in initPRet.
     */
    private BdbState state = new BdbState();
    /**
     * Summary of the detail lines, shown in the second detail tab. It is recomputed only when
     * RekapDetail is called, either from the summary button or before every print in
     * siapkanReport.
     */
    private Rekap rekap = (Rekap) BTableProvider.createTable(Rekap.class);
    /**
     * Fixed by the constructor. It selects the numbering counter used for PRetTrans in initPRet
     * and is passed to every import and open dialog through setXT.
     */
    private boolean alwaysTaxed = false;
    /**
     * Holds the stored detail rows of the record that was opened. Separate views of it go to the
     * table model and to the detail table, and doNew clears those views.
     */
    private PRetD clone
            = (PRetD) BTableProvider.createTable(PRetD.class);
    /**
     * Borderless popup that shows PnlLastPrice. initPopUpWindow places and fills it, viewLastPrice
     * shows it and hideLastPrice hides it.
     */
    private JWindow window = new JWindow();
    private PnlLastPrice panel = new PnlLastPrice(1);
    /**
     * Keeps the report produced by the last printJasperInvoice run, together with the design it
     * was compiled from.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    /**
     * Read once at construction. These two flags decide which import menu items initExpandToolbar
     * creates and whether the import drop-down button exists at all.
     */
    private boolean ObjPRcv = Obj.getInstance().isEnabled("215004");
    private boolean ObjPurc = Obj.getInstance().isEnabled("215005");
    private JPopupMenu popupImport;
    /**
     * Taken from the source of the first action event and reused for every event after it; see
     * actionPerformed.
     */
    private JCboWh whCellEditor;
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Registry values are read once when the frame is built, so later registry changes affect only
     * frames created afterwards. SHOW_HISTORY gates the last-price popup.
     */
    private boolean SHOW_HISTORY = Reg.getInstance().getValueBooleanDefaultFalse("SHOW_HISTORY");
    private short defDueDays = Reg.getInstance().getValueShort("DUEDAYS");
    /**
     * The row-print switch and default are used by printJasperInvoice. The switch decides whether
     * the user is asked for the count, and the default is used when the user is not asked or
     * cancels the prompt.
     */
    private boolean config_rowprint=Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
    private int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");

    /**
     * Builds a form whose transaction uses the ordinary numbering and does not force tax.
     */
    public FrmPRet() {
        initPRet();
    }

    /**
     * alwaysTaxed must be assigned before initPRet runs, because initPRet reads it to choose the
     * numbering counter and to mark the transaction as always taxed.
     */
    public FrmPRet(boolean b) {
        this.alwaysTaxed = b;
        initPRet();
    }

    /**
     * Hands the transaction its object id and the current state just before each checkIsLocked
     * call. This lets the lock check tell a new record (1) from an opened one (2).
     */
    private void initLockTrans() {
        cntrans.setOBJID(OBJID);
        cntrans.setState(state.getState());
    }

    /**
     * Both bindings go on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so the keys work
     * from any focused control inside the frame, not only from the table.
     */
    private void InitShortcut() {
        Action skaltC = new AbstractAction() {

            // Discards edits and lines without confirmation. Setting the state to 0 last makes
            // propertyChange disable the panels after the data is already cleared.
            public void actionPerformed(ActionEvent e) {
                cntrans.Cancel();
                cntrans.emptyAllRows();
                myToolbar1.setState(state);
                state.setState(0);
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                skAltC, "ALT+C");
        getRootPane().getActionMap().put("ALT+C", skaltC);

        Action skalt0 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                jBdbTable1.requestFocus();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                skAlt0, "ALT+0");
        getRootPane().getActionMap().put("ALT+0", skalt0);
    }

    /**
     * Enables or disables the editable areas as a group, then adjusts three controls whose rules
     * differ from that group.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel1, enabled);
        BUtil.setEnabledJTabbedPane(tabMaster, enabled);
        BUtil.setEnabledPanel(jNoteBranch1, enabled);
        BUtil.setEnabledPanel(jTotal1, enabled);
        BUtil.setEnabledJTabbedPane(tabDetail, enabled);
        myToolbar1.setEnableVoid(enabled);
        // The document number can be typed only for a new record and only when AUTONO_LOCK is
        // false. For an opened record the number is always read-only, because it is the key that
        // doEdit and doRefresh reload by.
        if (state.getState() == 1) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean(
                    "AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }
        // pikAcc1 stays disabled in every state; initPRet also hides it together with its label.
        pikAcc1.setEnabled(false);
        // Tax-inclusive editing needs three things together: the panels enabled, PURC_TAXINC_RO
        // explicitly false, and the TAXINC authority for OBJID. With PURC_TAXINC_RO unset, the
        // default of true makes the checkbox read-only even when enabled is true.
        setEnableTaxInc(enabled && !Reg.getInstance().getValueBooleanDefaultTrue("PURC_TAXINC_RO") && 
                BAuthMgr.getDefault().getAuth(OBJID, "TAXINC"));
    }

    /**
     * The tab indexes here follow the order in which initComponents adds the tabs, and this runs
     * before initPRet removes the second master tab.
     */
    private void initMnemonic() {
        chkIsDraft.setMnemonic('D');
        tabMaster.setMnemonicAt(0, 'M');
        tabMaster.setMnemonicAt(1, 'K');
        tabDetail.setMnemonicAt(0, 'I');
        tabDetail.setMnemonicAt(1, 'P');
    }

    private void setVisibleTaxInc(boolean visible) {
        chkTaxInc.setVisible(visible);
    }

    private void setEnableTaxInc(boolean enable) {
        chkTaxInc.setEnabled(enable);
    }

    /**
     * Configures the detail dataset's columns. Every column is first hidden and locked, a few are
     * then shown, and the dataset is passed with a picker map to UIMgr.setDataSetDetailTrans. Only
     * after that call are the note, qty, qtyx and listprice columns reopened for editing, so edits
     * to editability belong after the UIMgr call.
     */
    private void initTable() {
        // When a row is appended, focus lands on column index 2.
        jBdbTable1.setAppendFocusColumn(2);
        DataSet ds = cntrans.getDataSetDetail();
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
            ds.getColumn(i).setEditable(false);

        }
        ds.getColumn("pretdno").setVisible(1);
        ds.getColumn("pretdno").setWidth(2);
        ds.getColumn("purcno").setVisible(1);
        ds.getColumn("purcno").setWidth(9);

        // The itemid, deptid and prjid columns are mapped to the detail table, which is passed to
        // UIMgr with the dataset and this frame.
        HashMap<String, JComponent> map = new HashMap<String, JComponent>();
        map.put("itemid", jBdbTable1);
        map.put("deptid", jBdbTable1);
        map.put("prjid", jBdbTable1);
        UIMgr.setDataSetDetailTrans(ds, map, this);

        UIMgr.setDataSetDetailTrans(rekap.getDataSet());

        ds.getColumn("pretdnote").setVisible(1);
        ds.getColumn("pretdnote").setWidth(10);
        ds.getColumn("pretdnote").setEditable(true);
        ds.getColumn("qty").setEditable(true);
        ds.getColumn("qtyx").setEditable(true);
        ds.getColumn("listprice").setEditable(true);
    }

    /**
     * Imports lines from a document picked in DlgPRcv. A vendor must already be set, because the
     * dialog is filtered by that vendor, by type 1 and by the form's tax mode. A null or empty
     * selection means the dialog was dismissed, and nothing changes.
     */
    private void pilihPRcv() {
        if (cntrans.getDataSetMaster().getString("vendorid") == null) {
            UIMgr.showErrorDialog(getResourcesUI("ex.vendor"));
        } else {
            DlgPRcv dlgPRcv = DlgPRcv.getInstance();
            dlgPRcv.setTotalVisible(true);
            dlgPRcv.setVendorId(cntrans.getDataSetMaster().getString("vendorid"));
            dlgPRcv.setPRcvIType(1);
            dlgPRcv.setXT(alwaysTaxed );
            dlgPRcv.setVisible(true);
            String retval = dlgPRcv.getSelectedID();
            if (retval != null) {
                if (retval.length() > 0) {
                    try {
                        // After a successful import the tax, branch, vendor and currency controls
                        // are locked so the header cannot drift from the imported lines. If the
                        // import throws, those controls stay editable and an error dialog is
                        // shown.
                        cntrans.Import_PRcv(retval);
                        chkIsTaxed.setEnabled(false);
                        chkTaxInc.setEnabled(false);
                        jNoteBranch1.setEnableBranch(false);
                        pikVendor1.setEnabled(false);
                        jCurrency1.setEnabled(false);
                    } catch (Exception ex) {
                        UIMgr.showErrorDialog(getResourcesUI("ex.importprcv"),
                                ex, this, logger);
                    }
                }
            }
        }
    }

    private void disabledTaxInc() {
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {
        // Generated layout code that creates the controls and binds each data-aware one to a
        // column of cntrans's master or detail dataset or of rekap's dataset, which is why cntrans
        // and rekap must exist before this runs.
        chkIsDraft = new JdbCheckBox();
        jPanel1 = new JPanel();
        myToolbar1 = new JBToolbar();
        jBStatusbar1 = new JBStatusbar();
        panBody = new JPanel();
        tabDetail = new JTabbedPane();
        jPanel6 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel7 = new JPanel();
        jPanel8 = new JPanel();
        jButton3 = new JButton();
        jScrollPane4 = new JScrollPane();
        jdbTextArea3 = new JdbTextArea();
        jScrollPane3 = new JScrollPane();
        jBdbTable2 = new JBdbTable();
        tabMaster = new JTabbedPane();
        panMaster = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jLabel2 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jTerm1 = new JTerm();
        jLabel3 = new JLabel();
        jPanel11 = new JPanel();
        jLabel7 = new JLabel();
        pikVendor1 = new PikVendor();
        jCurrency1 = new JCurrency();
        jLabel9 = new JLabel();
        chkIsTaxed = new JdbCheckBox();
        chkTaxInc = new JdbCheckBox();
        jdbTextField2 = new JdbTextField();
        jLabel8 = new JLabel();
        jPanel12 = new JPanel();
        jdbCheckBox3 = new JdbCheckBox();
        jPanel4 = new JPanel();
        jLabel4 = new JLabel();
        pikAcc1 = new PikAcc();
        jLabel5 = new JLabel();
        pikAcc2 = new PikAcc();
        jPanel9 = new JPanel();
        btnPilihPRcv = new JButton();
        panSummary = new JPanel();
        jNoteBranch1 = new JNoteBranch();
        jTotal1 = new JTotal();
        jLabel20 = new JLabel();

        // The draft checkbox is not placed in any layout here; initExpandComponent puts it into
        // the toolbar's expand area instead.
        chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        chkIsDraft.setColumnName("isdraft");
        chkIsDraft.setDataSet(cntrans.getDataSetMaster());
        chkIsDraft.setFont(new java.awt.Font("Dialog", 1, 11));
        chkIsDraft.setMargin(new Insets(0, 0, 0, 0));
        chkIsDraft.setOpaque(false);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Retur Pembelian | Pembelian");
        setPreferredSize(new Dimension(875, 560));
        // Only the closing event is handled. It runs before JInternalFrame applies its default
        // close operation, so ExitForm can still decide whether the frame is disposed.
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

        // Each toolbar button is routed to the matching do* method through the handlers below.
        // Delete is disabled and its handler does nothing.
        myToolbar1.setEnableChoosePrintMode(true);
        myToolbar1.setEnableDelete(false);
        myToolbar1.setEnableRefresh(false);
        myToolbar1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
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

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(myToolbar1, GroupLayout.DEFAULT_SIZE, 865, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(myToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // initPRet binds the status bar to the same master dataset again after initComponents.
        jBStatusbar1.setDataSet(cntrans.getDataSetMaster());

        panBody.setBackground(new java.awt.Color(204, 204, 204));
        panBody.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        tabDetail.setBackground(new java.awt.Color(255, 255, 255));
        tabDetail.setTabPlacement(JTabbedPane.BOTTOM);
        tabDetail.setFont(new java.awt.Font("Dialog", 1, 11));

        jScrollPane1.setBackground(new java.awt.Color(255, 255, 255));

        // The table cannot append rows by itself, so detail lines come from the import paths. Its
        // listeners drive the last-price popup and the +/- cycling of unit and warehouse.
        jBdbTable1.setModel(new PRetDTableModel());
        jBdbTable1.setDataSet(cntrans.getDataSetDetail());
        jBdbTable1.setEnabledAppendRow(false);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jBdbTable1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jBdbTable1FocusLost(evt);
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                jBdbTable1KeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 810, Short.MAX_VALUE)
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
        );

        tabDetail.addTab("Item", jPanel6);

        jButton3.setFont(new java.awt.Font("Dialog", 1, 11));
        jButton3.setText("Rekap PID");
        // Recomputes the summary from the current detail lines on demand.
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jdbTextArea3.setColumns(20);
        jdbTextArea3.setRows(2);
        jdbTextArea3.setColumnName("note");
        // The note area edits the rekap dataset's note column, not a column of the return's
        // master.
        jdbTextArea3.setDataSet(rekap.getDataSet());
        jScrollPane4.setViewportView(jdbTextArea3);

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(jButton3)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 712, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8Layout.createSequentialGroup()
                .add(jPanel8Layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(1, jScrollPane4, 0, 0, Short.MAX_VALUE)
                    .add(1, jButton3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(9, 9, 9))
        );

        jScrollPane3.setBackground(new java.awt.Color(255, 255, 255));

        jBdbTable2.setDataSet(rekap.getDataSet());
        jScrollPane3.setViewportView(jBdbTable2);

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 810, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
                .add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel8, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
        );

        tabDetail.addTab("PID Rekap", jPanel7);

        tabMaster.setBackground(new java.awt.Color(255, 255, 255));
        tabMaster.setFont(new java.awt.Font("Dialog", 1, 11));

        jPanel3.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("No. Retur:");

        // Document number column. initPanel sets whether it can be typed, and initPRet attaches an
        // id document filter to it.
        jdbTextField1.setColumns(10);
        jdbTextField1.setColumnName("pretno");
        jdbTextField1.setDataSet(cntrans.getDataSetMaster());
        jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Tanggal:");

        // Date column. detailCNChecking requires it, and the authorization dialogs in openPRet,
        // doEdit(String) and ExitForm check access against its value.
        jBDatePicker1.setColumnName("pretdate");
        jBDatePicker1.setDataSet(cntrans.getDataSetMaster());
        jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        // Every due-date, discount and late-charge column of the term control is left unbound and
        // disabled. detailCNChecking moves focus here when prettype is missing.
        jTerm1.setBackground(new Color(255, 255, 255));
        jTerm1.setColumnNameDiscDate(null);
        jTerm1.setColumnNameDiscDays(null);
        jTerm1.setColumnNameDueDate(null);
        jTerm1.setColumnNameDueDays(null);
        jTerm1.setColumnNameEarlyDisc(null);
        jTerm1.setColumnNameLateCharge(null);
        jTerm1.setdataset(cntrans.getDataSetMaster());
        jTerm1.setEnableDiscDate(false);
        jTerm1.setEnableDiscDays(false);
        jTerm1.setEnableDueDate(false);
        jTerm1.setEnableDueDays(false);
        jTerm1.setEnableEarlyDisc(false);
        jTerm1.setEnableLateCharge(false);
        jTerm1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jTerm1.setOpaque(false);

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Term:");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(2, jLabel3)
                    .add(2, jLabel2)
                    .add(2, jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jTerm1, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(1, jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(1, jdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(jTerm1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(40, Short.MAX_VALUE))
        );

        jPanel11.setOpaque(false);

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Vendor:");

        // Vendor column. The import dialogs filter by it and the last-price popup queries by it.
        // It is disabled after an import or an open so the vendor stays tied to the loaded lines.
        pikVendor1.setColumnName("vendorid");
        pikVendor1.setDataSet(cntrans.getDataSetMaster());
        pikVendor1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikVendor1.setOpaque(false);

        jCurrency1.setBackground(new java.awt.Color(255, 255, 255));
        jCurrency1.setDataSet(cntrans.getDataSetMaster());
        jCurrency1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jCurrency1.setOpaque(false);

        jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Mata Uang:");

        // Tax flag column. The +/- handling for the Pajak column in jBdbTable1KeyPressed runs only
        // while it is true.
        chkIsTaxed.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsTaxed.setMnemonic('j');
        chkIsTaxed.setText("Pajak");
        chkIsTaxed.setColumnName("istaxed");
        chkIsTaxed.setDataSet(cntrans.getDataSetMaster());
        chkIsTaxed.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        chkIsTaxed.setMargin(new Insets(0, 0, 0, 0));
        chkIsTaxed.setOpaque(false);

        // Shown only when TAXINC_ENB is set (see initPRet). initPanel decides whether it can be
        // changed.
        chkTaxInc.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkTaxInc.setMnemonic('H');
        chkTaxInc.setText("Harga termasuk Pajak");
        chkTaxInc.setColumnName("taxinc");
        chkTaxInc.setDataSet(cntrans.getDataSetMaster());
        chkTaxInc.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        chkTaxInc.setMargin(new Insets(0, 0, 0, 0));
        chkTaxInc.setOpaque(false);

        jdbTextField2.setColumns(10);
        jdbTextField2.setColumnName("docno");
        jdbTextField2.setDataSet(cntrans.getDataSetMaster());
        jdbTextField2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Referensi:");

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(2, jLabel9)
                    .add(2, jLabel7)
                    .add(jPanel11Layout.createSequentialGroup()
                        .add(6, 6, 6)
                        .add(jLabel8)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jdbTextField2, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel11Layout.createSequentialGroup()
                        .add(chkIsTaxed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(chkTaxInc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(54, Short.MAX_VALUE))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7)
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel11Layout.createSequentialGroup()
                        .add(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel11Layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(chkIsTaxed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(chkTaxInc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(jLabel9))
                .add(11, 11, 11)
                .add(jPanel11Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .add(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(14, Short.MAX_VALUE))
        );

        jPanel12.setOpaque(false);

        // Contra flag is display-only: it starts disabled and propertyChange disables it again in
        // the editing states.
        jdbCheckBox3.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox3.setText("Contra");
        jdbCheckBox3.setColumnName("iscontra");
        jdbCheckBox3.setDataSet(cntrans.getDataSetMaster());
        jdbCheckBox3.setEnabled(false);
        jdbCheckBox3.setFont(new java.awt.Font("Dialog", 1, 11));
        jdbCheckBox3.setMargin(new Insets(0, 0, 0, 0));
        jdbCheckBox3.setOpaque(false);

        GroupLayout jPanel12Layout = new GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel12Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jdbCheckBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(63, 63, 63))
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel12Layout.createSequentialGroup()
                .addContainerGap()
                .add(jdbCheckBox3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(94, Short.MAX_VALUE))
        );

        GroupLayout panMasterLayout = new GroupLayout(panMaster);
        panMaster.setLayout(panMasterLayout);
        panMasterLayout.setHorizontalGroup(
            panMasterLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panMasterLayout.createSequentialGroup()
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        panMasterLayout.setVerticalGroup(
            panMasterLayout.createParallelGroup(GroupLayout.LEADING)
            .add(2, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        tabMaster.addTab("Master", panMaster);

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Akun Freight :");

        // Freight account picker; initPRet hides it and its label after layout.
        pikAcc1.setColumnName("accfreight");
        pikAcc1.setDataSet(cntrans.getDataSetMaster());
        pikAcc1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikAcc1.setOpaque(false);

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Akun Disc :");

        pikAcc2.setColumnName("accpdisc");
        pikAcc2.setDataSet(cntrans.getDataSetMaster());
        pikAcc2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikAcc2.setOpaque(false);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel5)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikAcc1, GroupLayout.PREFERRED_SIZE, 274, GroupLayout.PREFERRED_SIZE)
                    .add(pikAcc2, GroupLayout.PREFERRED_SIZE, 274, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(434, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikAcc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(pikAcc2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(64, Short.MAX_VALUE))
        );

        tabMaster.addTab("Akuntansi", jPanel4);

        // Same import as the toolbar's PRcv menu item, offered on the Import Data tab.
        btnPilihPRcv.setFont(new java.awt.Font("Dialog", 1, 11));
        btnPilihPRcv.setText("Import Pengeluaran Barang Retur");
        btnPilihPRcv.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPilihPRcvActionPerformed(evt);
            }
        });

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .add(btnPilihPRcv)
                .addContainerGap(550, Short.MAX_VALUE))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .add(btnPilihPRcv)
                .addContainerGap(84, Short.MAX_VALUE))
        );

        tabMaster.addTab("Import Data", jPanel9);

        panSummary.setBackground(new java.awt.Color(204, 204, 204));

        // Branch and note columns. The branch part is disabled after imports and opens.
        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("pretnote");
        jNoteBranch1.setDataSet(cntrans.getDataSetMaster());

        // The total panel is wired to the master's amount columns; the figures themselves come
        // from the transaction, not from this form.
        jTotal1.setColumnNameDiscAmt("discamt");
        jTotal1.setColumnNameDiscExp("discexp");
        jTotal1.setColumnNameFreight("freight");
        jTotal1.setColumnNameOthers("others");
        jTotal1.setColumnNameSubTotal("subtotal");
        jTotal1.setColumnNameTaxAmt("taxamt");
        jTotal1.setColumnNameTaxID("taxid");
        jTotal1.setColumnNameTotal("total");
        jTotal1.setDataSet(cntrans.getDataSetMaster());

        GroupLayout panSummaryLayout = new GroupLayout(panSummary);
        panSummary.setLayout(panSummaryLayout);
        panSummaryLayout.setHorizontalGroup(
            panSummaryLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panSummaryLayout.createSequentialGroup()
                .add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED, 236, Short.MAX_VALUE)
                .add(jTotal1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        panSummaryLayout.setVerticalGroup(
            panSummaryLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jTotal1, 0, 0, Short.MAX_VALUE)
            .add(jNoteBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout panBodyLayout = new GroupLayout(panBody);
        panBody.setLayout(panBodyLayout);
        panBodyLayout.setHorizontalGroup(
            panBodyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(2, panBodyLayout.createSequentialGroup()
                .addContainerGap()
                .add(panBodyLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(1, tabDetail, 0, 0, Short.MAX_VALUE)
                    .add(1, tabMaster, GroupLayout.DEFAULT_SIZE, 815, Short.MAX_VALUE)
                    .add(1, panSummary, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        panBodyLayout.setVerticalGroup(
            panBodyLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panBodyLayout.createSequentialGroup()
                .addContainerGap()
                .add(tabMaster, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tabDetail)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panSummary, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        tabMaster.getAccessibleContext().setAccessibleName("Master");

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("RETUR PEMBELIAN");

        // Content pane stacks toolbar, caption, body and status bar. Only the body grows
        // vertically.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(2, jBStatusbar1, GroupLayout.DEFAULT_SIZE, 865, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(2, layout.createSequentialGroup()
                        .add(613, 613, 613)
                        .add(jLabel20, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .addContainerGap()
                        .add(panBody, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel20, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panBody, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }// </editor-fold>

    /**
     * After Up or Down moves the selection, the popup shows when the column now selected is the
     * one named harga (compared ignoring case) and hides otherwise.
     */
    private void jBdbTable1KeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_UP
                || evt.getKeyCode() == KeyEvent.VK_DOWN) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("harga")) {
                viewLastPrice();
            } else {
                hideLastPrice();
            }
        }
}

    /**
     * Hides the popup first so it does not outlive the frame. ExitForm then sets the close
     * operation that Swing applies once this event returns.
     */
    private void formInternalFrameClosing(InternalFrameEvent evt) {
        hideLastPrice();
        ExitForm();
    }

    /**
     * Leaving the table always hides the last-price popup.
     */
    private void jBdbTable1FocusLost(FocusEvent evt) {
        hideLastPrice();
    }

    /**
     * A left click on the harga column shows the popup; a left click elsewhere hides it. Other
     * mouse buttons change nothing.
     */
    private void jBdbTable1MouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("harga")) {
                viewLastPrice();
            } else {
                hideLastPrice();
            }
        }
}

    private void myToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
}

    private void btnPilihPRcvActionPerformed(ActionEvent evt) {
        pilihPRcv();
}

    /**
     * Rebuilds the summary dataset from the current detail lines.
     */
    private void jButton3ActionPerformed(ActionEvent evt) {
        rekap.RekapDetail(cntrans.getDataSetDetail());
}

    private void myToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
        doVoid();
}

    private void myToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
}

    private void myToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
}

    private void myToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
        doPrint();
}

    private void myToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
        doOpen();
}

    /**
     * Opens a stored record after an authorization check. The header is loaded into a throwaway
     * PRet first only to read its date for DlgAuth. If the user cancels (null id), the form keeps
     * its current content.
     */
    public void openPRet(String retval) {
        boolean loading = false;
        try {
            PRet h = (PRet) BTableProvider.createTable(PRet.class);

            h.LoadID(retval);
            DlgAuth dlgAuth = DlgAuth.getInstance();
            dlgAuth.showAuth(getResourcesUI("open"), "215107", "OPN", h.getDataSet().getDate("pretdate"));
            if (dlgAuth.getSelectedID() == null) {
                return;
            }
            loading = true;
            // Setting the state to 2 after loading makes propertyChange enable the panels for the
            // loaded data.
            cntrans.LoadID(retval);
            state.setState(2);
            if (jBdbTable1.getModel() instanceof PRetDTableModel) {
                // Loads the stored detail rows of this number, quoted by BHelp.QuoteSingle. Two
                // separate views are handed out so the table model and the detail table each get
                // their own cursor.
                clone.Load(String.format("pretno=%s", BHelp.QuoteSingle(retval)));
                ((PRetDTableModel) jBdbTable1.getModel()).setCloneDataSet(clone.getDataSet().cloneDataSetView());
                ((PRetD) cntrans.getBTableDetail(0)).setCloneDataSet(clone.getDataSet().cloneDataSetView());
            }
            // Vendor, currency and branch are locked for an opened record. Any exception is
            // shown, and a failure during loading returns the form to an empty idle state.
            jNoteBranch1.setEnableBranch(false);
            pikVendor1.setEnabled(false);
            jCurrency1.setEnabled(false);
            disabledTaxInc();
        } catch (Exception ex) {
            if (loading) {
                cntrans.Cancel();
                cntrans.emptyAllRows();
                state.setState(0);
            }
            UIMgr.showErrorDialog(getResourcesUI("open"), ex, this, logger);
        }
    }

    private void myToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
}

    private void myToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
}

    /**
     * Key listeners run before the table's own key bindings, so every column test here sees the
     * column selected when the key went down.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        // + or - on the Satuan column steps the line's unit through ItemList.UnitScroll for a
        // valid item. Dataset events are off while the unit is written. The row, last visited
        // column and selected column are then restored so the cursor stays on the same cell. A
        // null result leaves the unit unchanged.
        if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-') && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
            String itemid = cntrans.getDataSetDetail().getString("ItemID");
            if (ItemList.getInstance().isItemValid(itemid)) {
                cntrans.getDataSetDetail().enableDataSetEvents(false);
                int bookmark = cntrans.getDataSetDetail().getRow();
                String cols = cntrans.getDataSetDetail().getLastColumnVisited();
                int kol = jBdbTable1.getSelectedColumn();
                String newunit = ItemList.getInstance().UnitScroll(itemid,
                        cntrans.getDataSetDetail().getString("Unit"),
                        evt.getKeyChar());
                if (newunit != null) {
                    cntrans.getDataSetDetail().setString("Unit", newunit);
                }
                cntrans.getDataSetDetail().enableDataSetEvents(true);
                cntrans.getDataSetDetail().goToRow(bookmark);
                cntrans.getDataSetDetail().setLastColumnVisited(cols);
                jBdbTable1.setColumnSelectionInterval(kol, kol);
            }
        }
        // On the Pajak column of a taxed document, + or - only re-selects the current column so
        // the cursor does not move.
        if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-') && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Pajak")
                && cntrans.getDataSetMaster().getBoolean("istaxed")) {
            int kol = jBdbTable1.getSelectedColumn();
            jBdbTable1.setColumnSelectionInterval(kol, kol);
        }
        // With WH_PLUSMINUS set, + or - on the Gd column steps whid through WhList.whScroll.
        // Unlike the unit case, dataset events stay on here, and only the visited column and
        // selection are restored.
        if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-') && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Gd")
                && Reg.getInstance().getValueBoolean("WH_PLUSMINUS")) {
            String cols = cntrans.getDataSetDetail().getLastColumnVisited();
            int kol = jBdbTable1.getSelectedColumn();
            String newwhid = WhList.getInstance().whScroll(cntrans.getDataSetDetail().getString("whid"), evt.getKeyChar());
            if (newwhid != null) {
                cntrans.getDataSetDetail().setString("whid", newwhid);
            }
            cntrans.getDataSetDetail().setLastColumnVisited(cols);
            jBdbTable1.setColumnSelectionInterval(kol, kol);
        }
        // Enter and Right pressed on Satuan, or Left pressed on disc%, show the popup; any other
        // column hides it. Other keys leave the popup as it is.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
                viewLastPrice();
            } else {
                hideLastPrice();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_LEFT) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("disc%")) {
                viewLastPrice();
            } else {
                hideLastPrice();
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
                viewLastPrice();
            } else {
                hideLastPrice();
            }
        }
    }

    /**
     * Checks the header and then each line, stopping at the first problem. It shows an error
     * dialog, moves focus to the field involved and returns false. It returns true only when every
     * check passes.
     */
    private boolean detailCNChecking() {
        if (cntrans.getDataSetMaster().isNull("pretdate")) {
            UIMgr.showErrorDialog(getResourcesUI("ex.pretdate"));
            jBDatePicker1.requestFocus();
            return false;
        }
        if (cntrans.getDataSetMaster().isNull("prettype") || cntrans.getDataSetMaster().getString("prettype").length() == 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.prettype"));
            jTerm1.requestFocus();
            return false;
        }
        if (cntrans.getDataSetMaster().isNull("vendorid") || cntrans.getDataSetMaster().getString("vendorid").length() == 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.vendor"));
            pikVendor1.requestFocus();
            return false;
        }
        // A document with no lines is rejected. Lines whose itemid is null or empty are emptied
        // instead of rejected.
        if (cntrans.getDataSetDetail().getRowCount() > 0) {
            for (int i = 0; i < cntrans.getDataSetDetail().getRowCount(); i++) {
                cntrans.getDataSetDetail().goToRow(i);
                if (cntrans.getDataSetDetail().isNull("itemid") || cntrans.getDataSetDetail().getString("itemid").length() == 0) {
                    cntrans.getDataSetDetail().emptyRow();
                } else {
                    String itemid = cntrans.getDataSetDetail().getString("itemid");
                    boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
                    String pid = cntrans.getDataSetDetail().getString("pid");
                    String whid = cntrans.getDataSetDetail().getString("whid");
                    if (isUsePID && (pid == null || pid.length() < 1) && Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED")) {
                        UIMgr.showErrorDialog(cntrans.getDataSetDetail().getString("itemdesc")
                                + getResourcesUI("ex.pid1") + (i + 1));
                        jBdbTable1.requestFocus();
                        return false;
                    } else if (ItemList.getInstance().getBooleanField(itemid, "isstock")
                            && Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED")
                            && !Stock.getInstance().isPIDexist(itemid, pid)) {
                        UIMgr.showErrorDialog("Product ID " + cntrans.getDataSetDetail().getString("itemdesc")
                                + getResourcesUI("ex.pid2") + (i + 1));
                        jBdbTable1.requestFocus();
                        return false;
                    } else if ((!ItemList.getInstance().checkQtyX(itemid, cntrans.getDataSetDetail().getBigDecimal("qtyx")))
                            && Reg.getInstance().getValueBoolean("PID_QTYX")) {
                            UIMgr.showErrorDialog(cntrans.getDataSetDetail().getString("itemdesc")
                                    + getResourcesUI("ex.qtyx") + (i + 1));
                            jBdbTable1.requestFocus();
                            return false;
                    }
                }
            }
        } else {
            UIMgr.showErrorDialog(getResourcesUI("ex.pretdempty"));
            jBdbTable1.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Runs on every state change and is the single place that maps the state to what can be edited
     * and which toolbar actions are available.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // In states 1 and 2 the panels are enabled and Edit is off. A new record (1) also has Void
        // and Print off, because nothing is stored yet.
        if (state.getState() == 1 || state.getState() == 2) {
            initPanel(true);
            myToolbar1.setEnablePrint(true);
            if (state.getState() == 1) {
                myToolbar1.setEnableVoid(false);
                myToolbar1.setEnablePrint(false);
            }
            myToolbar1.setEnableEdit(false);
            jdbCheckBox3.setEnabled(false);
        } else {
            // In state 0 the panels are locked. Edit and Print become available only when the
            // number field shows a document, so an empty idle form offers neither.
            initPanel(false);
            if (jdbTextField1.getText().length() > 0) {
                myToolbar1.setEnableEdit(true);
                myToolbar1.setEnablePrint(true);
            }
        }
        hideLastPrice();
        //set status draft
        chkIsDraft.setEnabled(state.getState() == 1 || (state.getState() == 2 && cntrans.getDataSetMaster().getBoolean("isDraft")));
        // The import drop-down exists only when at least one import is allowed (see
        // initExpandToolbar). It is usable only in states 1 and 2.
        if ((ObjPRcv || ObjPurc) && myToolbar1.getExpandDropDownButton(0) != null) {
            myToolbar1.getExpandDropDownButton(0).setEnabled(state.getState() == 1
                 || state.getState() == 2);
        }
    }

    /**
     * The print access check runs before the dialog appears. In print mode 1 the summary option is
     * hidden.
     */
    private void showPrintDialog() {
        DlgPrintSJRetur dlgPrintSJRetur = DlgPrintSJRetur.getInstance();
            if (!myToolbar1.checkPrintAccess()) {
                return;
            }
        if (myToolbar1.getPrintMode() == 1) {
            dlgPrintSJRetur.setVisibleRekap(false);
        } else {
            dlgPrintSJRetur.setVisibleRekap(true);
        }
        dlgPrintSJRetur.setVisible(true);
        // The choices are read and then reset, because the dialog is a shared instance that would
        // otherwise start the next print with these answers. Nothing prints unless the user
        // confirmed.
        boolean sj = dlgPrintSJRetur.getSJ();
        boolean rkp = dlgPrintSJRetur.getRekap();
        boolean prv = dlgPrintSJRetur.getPrv();
        boolean doPrint = dlgPrintSJRetur.getDoPrint();
        dlgPrintSJRetur.reset();

        if (doPrint) {
            siapkanReport(prv, sj, rkp);
        }
    }

    /**
     * The summary is recomputed and the transaction prepared before either report service reads
     * them, so both reports reflect the current lines.
     */
    private void siapkanReport(boolean prv, boolean sj, boolean rkp) {
        rekap.RekapDetail(cntrans.getDataSetDetail());
        cntrans.initPrint();
        try {
            PRetReportService rptservice = PRetReportService.getDefault();
            rptservice.prepareDataSet(cntrans);
            RekapReportService rptserviceRekap = RekapReportService.getDefault();
            rptserviceRekap.prepareDataSet(rekap);
            if (sj) {
                // Mode 0 builds text reports from registry-held templates, with the detail as a
                // subreport of the master. Mode 1 produces the Jasper invoice instead.
                if (myToolbar1.getPrintMode() == 0) {
                    BTextReport btrd = new BTextReport(BDM.getDefault(),
                            "PRETD_RPT",
                            Reg.getInstance().getValueString("PRETD_RPT"),
                            rptservice.getDataSetDetail(0, cntrans));
                    BTextReport btrp = new BTextReport(BDM.getDefault(),
                            "PRET_RPT",
                            Reg.getInstance().getValueString("PRET_RPT"),
                            rptservice.getDataSetMaster(cntrans));
                    btrp.addSubReport(btrd);
                    btrp.process();
                    if (prv) {
                        btrp.Preview();
                    } else {
                        // Without PRNTDLG_ENABLED the text goes straight to TextPrinting. When the
                        // autoprint config tag is "true", it uses the printer named by the text1
                        // tag without a dialog. A missing tag gives false through Boolean.valueOf.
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
                } else if (myToolbar1.getPrintMode() == 1) {
                    printJasperInvoice();
                }
            }
            // The summary report is always text, whatever the print mode. Because both parts share
            // one try block, an error in the main document part also skips the summary.
            if (rkp) {
                BTextReport btrd = new BTextReport(BDM.getDefault(), "RKP_PRETD_RPT",
                        Reg.getInstance().getValueString("RKP_PRETD_RPT"), rptserviceRekap.getDataSet(rekap));
                BTextReport btrp = new BTextReport(BDM.getDefault(), "RKP_PRETD_RPT",
                        Reg.getInstance().getValueString("RKP_PRET_RPT"), rptservice.getDataSetMaster(cntrans));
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

        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, this, logger);
        }
    }

    /**
     * Same flow as pilihPRcv, but the dialog comes from the dialog factory. A null dialog ends the
     * call silently, and the same header controls are locked after a successful import.
     */
    private void pilihPurc() {
        if (cntrans.getDataSetMaster().getString("vendorid") == null) {
            UIMgr.showErrorDialog(getResourcesUI("ex.vendor"));
        } else {
                DlgPurc dlg = (DlgPurc) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.PURC_DIALOG).getDialog(PRetForm.class);
                if (dlg == null) {
                    return;
                }
                dlg.setVendorID(cntrans.getDataSetMaster().getString("vendorid"));
                dlg.setXT(alwaysTaxed);
                dlg.setVisible(true);
                String retval = dlg.getSelectedID();
                if (retval != null) {
                    if (retval.length() > 0) {
                        try {
                            cntrans.Import_Purc(retval);
                            chkIsTaxed.setEnabled(false);
                            chkTaxInc.setEnabled(false);
                            jNoteBranch1.setEnableBranch(false);
                            pikVendor1.setEnabled(false);
                            jCurrency1.setEnabled(false);
                        } catch (Exception ex) {
                            UIMgr.showErrorDialog(getResourcesUI("ex.importpurc"), ex, this, logger);
                        }
                    }
                }
        }
    }

    /**
     * Entry point for importing from an outside browse view. An empty dataset is ignored.
     * Otherwise a new transaction is started and the state set to 1 before the import, so a failed
     * import leaves a new, editable record.
     */
    public void Import_PurcFromBrowse(DataSet dsv) {
        if (dsv.getRowCount() > 0) {
            try {
                cntrans.New();
                state.setState(1);
                cntrans.Import_PurcFromBrowse(dsv);
                chkIsTaxed.setEnabled(false);
                chkTaxInc.setEnabled(false);
                jNoteBranch1.setEnableBranch(false);
                pikVendor1.setEnabled(false);
                jCurrency1.setEnabled(false);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(getResourcesUI("ex.importpurc"), ex, this,
                        logger);
            }
        }
    }

    /**
     * Builds the transaction and then the UI. The order matters: the datasets must exist before
     * initComponents binds controls, and the state listener must be registered before the first
     * state change.
     */
    private void initPRet() {
        // The always-taxed form numbers its documents from the NCOUNT_PRETTAX counter.
        if (alwaysTaxed) {
            cntrans = new PRetTrans(Reg.getInstance().getValueString("NCOUNT_PRETTAX"));
            cntrans.setAlwaysTaxed(true);
        } else {
            cntrans = new PRetTrans();
        }
        // The currency handler is given the detail table as the list it counts and resets when the
        // master's currency changes.
        CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
        crcHandler.setParent(this);
        crcHandler.setListTobeCounted(cntrans.getBTableDetail(0));
        crcHandler.setListTobeReseted(cntrans.getBTableDetail(0));
        ((PRet) cntrans.getBTableMaster()).setCrcHandler(crcHandler);
        setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
        initComponents();
        // initLang sets the master tab titles by index 0 to 2, so it must run before
        // removeTabAt(1) below, after which index 2 would not exist.
        initLang();
        if (jBdbTable1.getModel() instanceof PRetDTableModel) {
            ((PRetDTableModel) jBdbTable1.getModel()).setNextFocusComponent(jBdbTable1);
            ((PRetDTableModel) jBdbTable1.getModel()).setState(state);
        }
        ((PRetD) cntrans.getBTableDetail(0)).setNextFocusComponent(jBdbTable1);
        ((PRetD) cntrans.getBTableDetail(0)).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
        // The summary tab is usable only when PID_ENABLED is set.
        tabDetail.setEnabledAt(1, Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED"));
        myToolbar1.setState(state);
        myToolbar1.setObjid(OBJID);
        myToolbar1.setEnableDelete(false);
        myToolbar1.setObjid("215006");
        // The expand toolbar and expand component are added before the auth manager and mediator,
        // and before propertyChange first looks up drop-down button 0.
        initExpandToolbar();
        initExpandComponent();
        myToolbar1.setAuthMgr(BAuthMgr.getDefault());
        myToolbar1.setMediator(this);
        initPanel(false);
        initTable();
        initMnemonic();
        state.addPropertyChangeListener("state", this);
        // Moving through 1 before 0 gives the state a real change to 0, so propertyChange runs
        // once and leaves the fresh form in the locked idle layout.
        state.setState(1);
        state.setState(0);
        InitShortcut();
        initPopUpWindow();
        jBStatusbar1.setDataSet(cntrans.getDataSetMaster());
        // The second master tab is disabled when the ACC module is missing and then removed in
        // every case. Master and Import Data end up at indexes 0 and 1.
        if (!Modul.getInstance().isInstalled("ACC")) {
            tabMaster.setEnabledAt(1, false);
        }
        tabMaster.removeTabAt(1);
        TextUtil.setIDDocumentFilter(jdbTextField1);
        setVisibleTaxInc(Reg.getInstance().getValueBooleanDefaultFalse("TAXINC_ENB"));

        pikAcc1.setVisible(false);
        jLabel4.setVisible(false);
    }

    /**
     * Puts the draft checkbox into the toolbar's expand area, since initComponents never places
     * it.
     */
    private void initExpandComponent() {
        myToolbar1.addExpandComponent(chkIsDraft);
    }

    /**
     * Builds the import menu from the two enabled flags and adds the drop-down only if at least
     * one item exists. propertyChange guards on the same flags before enabling button 0.
     */
    private void initExpandToolbar() {
        popupImport = new JPopupMenu();
        if (ObjPurc) {
            JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem1"));
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pilihPurc();
                }

            });
            popupImport.add(menuItem);
        }
    
        if (ObjPRcv) {
            JMenuItem menuItem = new JMenuItem(getResourcesUI("menuItem2"));
            menuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pilihPRcv();
                }
            });
            popupImport.add(menuItem);
        }
       
        if (ObjPRcv || ObjPurc) {
            myToolbar1.addExpandDropDownButton(
                getResourcesUI("popupimport"),
                new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/import.png")),
                popupImport);
        }

    }

    /**
     * JWindow bounds are screen coordinates, so the popup appears at a fixed place on screen
     * however the frame is moved.
     */
    private void initPopUpWindow() {
        window.setBounds(330, 550, 680, 200);
        window.getContentPane().add(panel);
    }

    /**
     * Does nothing unless SHOW_HISTORY is set. Otherwise it refreshes the panel for the current
     * line's item and the header vendor and shows the popup. For an invalid item the popup keeps
     * its current visibility.
     */
    private void viewLastPrice() {
        if (!SHOW_HISTORY) {
            return;
        }
        String itemid = cntrans.getDataSetDetail().getString("itemid");
        if (ItemList.getInstance().isItemValid(itemid)) {
            panel.setCustID(cntrans.getDataSetMaster().getString("vendorid"));
            panel.setItemID(itemid);
            panel.refresh();
            window.setVisible(true);
        }
    }

    private void hideLastPrice() {
        window.setVisible(false);
    }

    /**
     * Passes the document date to the authorization manager for checks that depend on the
     * transaction date.
     */
    public void checkDateAccess() {
        BAuthMgr.getDefault().setTransDate(cntrans.getDataSetMaster().getDate("pretdate"));
    }
    /**
     * Builds and shows the Jasper invoice for the current document.
     */
    private void printJasperInvoice() {
        try {
            // The SAX parser factory is set as a JVM-wide system property, so it applies to every
            // later XML parse in the process.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            StringBuilder sql = new StringBuilder();
            int emptyrow;
            // When RPRINT_ENABLED is set the user is asked for the number of empty rows.
            // Cancelling uses RPRINT_DEFAULT, and non-numeric input throws NumberFormatException,
            // which ends in the report error dialog.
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
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian","ReturPembelian", "InvoiceReturPembelian.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // The query selects the current document's lines joined with vendor, branch and
            // currency, quoting the number with BHelp.QuoteSingle and ordering by pretdno.
            sql.append("SELECT itemdesc, itemid, qty, unit, fqtyztoqty1(itemid,qty,unit) AS qty1, p.pretno, pretdate, bpname, branchname, total, p.subtotal, freight, others, p.discamt, p.taxamt, crcname, crcsymbol, crtby, billfrom FROM pret p JOIN bp ON bp.bpid=p.vendorid LEFT JOIN branch ON branch.branchid=p.branchid JOIN crc ON crc.crcid=p.crcid JOIN pretd ON pretd.pretno=p.pretno WHERE p.pretno=").append(BHelp.QuoteSingle(cntrans.getDataSetMaster().getString("pretno"))).append(" ORDER BY pretdno");
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            // The rows filled into the report come from the in-memory master and detail datasets
            // through MapSourceFactory, with emptyrow passed along.
            JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(MapSourceFactory.createDataSource(cntrans.getDataSetMaster(), cntrans.getDataSetDetail(),1,emptyrow));
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }
    /**
     * Decides what closing does. With lines present in state 1 or 2 the user is asked
     * Yes/No/Cancel; otherwise the frame is disposed.
     */
    private void ExitForm() {
        if (cntrans != null) {
            if (cntrans.getDataSetDetail().getRowCount() > 0 && (state.getState() == 1 || state.getState() == 2)) {
                int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
                // Yes saves after an authorization check, using NEW for state 1 and UPD for state
                // 2. The frame stays open unless the save succeeds.
                if (option == 0) {
                    setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                    String acstype = state.getState() == 1 ? "NEW" : "UPD";
                    DlgAuth dlgAuth = DlgAuth.getInstance();
                    dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), "215107", acstype, cntrans.getDataSetMaster().getDate("pretdate"));
                    if (dlgAuth.getSelectedID() == null) {
                        return;
                    }
                    initLockTrans();
                    if (cntrans.checkIsLocked()) {
                        try {
                            cntrans.isPret_Validate();
                            cntrans.Save();
                            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                            state.setState(0);
                            setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                        } catch (Exception ex) {
                            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
                        }
                    } else {
                        UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));

                    }
                } else if (option == 1) {
                    setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                } else if (option == 2) {
                    setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                }
            } else {
                setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
            }
        }
    }

    /**
     * The first event source is cast to JCboWh and kept. Every event then stores that editor's key
     * value as the transaction's last warehouse.
     */
    public void actionPerformed(ActionEvent e) {
        if (whCellEditor == null) {
            whCellEditor = (JCboWh) e.getSource();
        }
        if (whCellEditor != null) {
            cntrans.setLastWHID(whCellEditor.getKeyValue());
        }
    }

    /**
     * Replaces the generated texts with localized ones, using tab indexes that exist only before
     * initPRet removes the second master tab.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        chkIsTaxed.setText(getResourcesUI("chkIsTaxed.text"));
        chkTaxInc.setText(getResourcesUI("chkTaxInc.text"));
        jdbCheckBox3.setText(getResourcesUI("jdbCheckBox3.text"));
        btnPilihPRcv.setText(getResourcesUI("btnPilihPRcv.text"));
        tabMaster.setTitleAt(0,
                getResourcesUI("panMaster.TabTitle"));
        tabMaster.setTitleAt(1,
                getResourcesUI("jPanel4.TabTitle"));
        tabMaster.setTitleAt(2,
                getResourcesUI("jPanel9.TabTitle"));
        tabDetail.setTitleAt(0,
                getResourcesUI("jPanel6.TabTitle"));
        tabDetail.setTitleAt(1,
                getResourcesUI("jPanel7.TabTitle"));
        chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
        chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));
    }

    /**
     * Looks up UI strings by this class and the key; the two methods below do the same for the BL
     * and Lib bundles.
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
         * Clears old lines before New so a new record starts empty. State 1 then enables the
         * panels, and dropping both clone views means no stored rows back the new lines.
         */
        public void doNew() {
        cntrans.emptyAllRows();
        cntrans.New();
        state.setState(1);
        jdbTextField1.requestFocus();
        disabledTaxInc();
        if (jBdbTable1.getModel() instanceof PRetDTableModel) {
            ((PRetDTableModel) jBdbTable1.getModel()).setCloneDataSet(null);
            ((PRetD) cntrans.getBTableDetail(0)).setCloneDataSet(null);
        }
        }

        /**
         * A null dialog from the factory ends the call. A null or empty selection means nothing
         * was chosen; otherwise openPRet performs the authorization and load.
         */
        public void doOpen() {
            DlgPRet dlg = (DlgPRet) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.PRET_DIALOG).getDialog(PRetForm.class);
        if (dlg == null) {
            return;
            }
               dlg.setXT(alwaysTaxed);
        dlg.setVisible(true);
        String retval = dlg.getSelectedID();
        if (retval != null) {
            if (retval.length() > 0) {
                openPRet(retval);
            }
        }
        }

        /**
         * Reloads the record whose number is in the field and switches to state 2. Unlike
         * doEdit(String) and openPRet, it asks for no authorization and does not reload the clone
         * rows. Errors are only logged.
         */
        public void doEdit() {
        try {
            cntrans.LoadID(jdbTextField1.getText());
            state.setState(2);
        } catch (Exception ex) {
            logger.error("", ex);
        }

        }

        /**
         * The lock check comes first. Validation and save share one try block, so a validation
         * error skips the save and keeps the current state for correction.
         */
        public void doSave() {
        boolean saved = false;
        initLockTrans();
        if (cntrans.checkIsLocked()) {
            try {
                cntrans.isPret_Validate();
                cntrans.Save();
                saved=true;
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                state.setState(0);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));

        }
        // Printing is offered only after a successful save, and showPrintDialog still applies its
        // own access check.
        if (saved && UIMgr.YesNo(getResourcesUI("conf.print")) == 0) {
            showPrintDialog();
        }

        }

        /**
         * Discards pending edits and returns to idle without emptying the detail rows, unlike the
         * Alt+C shortcut.
         */
        public void doCancel() {
        cntrans.Cancel();
        state.setState(0);
        }

        public void doDelete() {
        }

        /**
         * Voids only after the lock check succeeds. On success the lines are emptied and the form
         * goes idle; on failure the state is kept.
         */
        public void doVoid() {
        initLockTrans();
        String acstype = "VOI";

        if (cntrans.checkIsLocked()) {
            try {
                cntrans.Void();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
                cntrans.emptyAllRows();
                state.setState(0);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), ex, this, logger);
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }

        }

        public void doPrint() {
        this.showPrintDialog();
        }

        /**
         * Reloads the current number from storage without a state change, so unsaved edits are
         * replaced. Errors are only logged.
         */
        public void doRefresh() {
        try {
            cntrans.LoadID(cntrans.getDataSetMaster().getString("pretno"));
        } catch (Exception ex) {
            logger.error("", ex);
        }

        }

    /**
     * Lets outside callers drive the form state. Each change runs propertyChange like the internal
     * transitions do.
     */
    public void setTransState(int state) {
        this.state.setState(state);
    }

    /**
     * Same load as openPRet, but shows the busy cursor. The outer finally restores the default
     * cursor on every exit, including the early return after a cancelled authorization.
     */
    public void doEdit(String retval) {
        try {

            ScreenManager.setCursorThinking(this);
            try {
                PRet h = (PRet) BTableProvider.createTable(PRet.class);
                h.LoadID(retval);
                DlgAuth dlgAuth = DlgAuth.getInstance();
                dlgAuth.showAuth(getResourcesUI("open"), "215107", "OPN", h.getDataSet().getDate("pretdate"));
                if (dlgAuth.getSelectedID() == null) {
                    return;
                }
                cntrans.LoadID(retval);
                state.setState(2);
                if (jBdbTable1.getModel() instanceof PRetDTableModel) {
                    clone.Load(String.format("pretno=%s", BHelp.QuoteSingle(retval)));
                    ((PRetDTableModel) jBdbTable1.getModel()).setCloneDataSet(clone.getDataSet().cloneDataSetView());
                    ((PRetD) cntrans.getBTableDetail(0)).setCloneDataSet(clone.getDataSet().cloneDataSetView());
                }
                jNoteBranch1.setEnableBranch(false);
                pikVendor1.setEnabled(false);
                jCurrency1.setEnabled(false);
                disabledTaxInc();
            } catch (Exception ex) {
                logger.error("", ex);
            }

        } finally {
            ScreenManager.setCursorDefault(this);
        }

    }

    /**
     * Returns this frame as the component behind the PRetForm interface.
     */
    public JInternalFrame getFormComponent() {
        return this;
    }
    /**
     * Components created in initComponents. Their dataset bindings and listeners are set there,
     * and initPRet and initPanel adjust their visibility and enabled state.
     */
    private JButton btnPilihPRcv;
    private JdbCheckBox chkIsDraft;
    private JdbCheckBox chkIsTaxed;
    private JdbCheckBox chkTaxInc;
    private JBDatePicker jBDatePicker1;
    private JBStatusbar jBStatusbar1;
    private JBdbTable jBdbTable1;
    private JBdbTable jBdbTable2;
    private JButton jButton3;
    private JCurrency jCurrency1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JNoteBranch jNoteBranch1;
    private JPanel jPanel1;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JTerm jTerm1;
    private JTotal jTotal1;
    private JdbCheckBox jdbCheckBox3;
    private JdbTextArea jdbTextArea3;
    private JdbTextField jdbTextField1;
    private JdbTextField jdbTextField2;
    private JBToolbar myToolbar1;
    private JPanel panBody;
    private JPanel panMaster;
    private JPanel panSummary;
    private PikAcc pikAcc1;
    private PikAcc pikAcc2;
    private PikVendor pikVendor1;
    private JTabbedPane tabDetail;
    private JTabbedPane tabMaster;

}
