/*
 * Drives the stock-transfer entry screen: a header of number, date, type and two warehouses over a
 * grid of item lines, with a second grid summarising those lines. The toolbar's new, open, edit,
 * save, cancel, void and print actions call the matching do methods, which work on the shared
 * StTrTransCustom and then set the shared BdbState. Every state change runs propertyChange, which
 * enables or disables panels, toolbar buttons and the approve and draft boxes. The mode string
 * given at construction decides the title, the toolbar object id, whether the canvas picker shows,
 * and which warehouse the canvas fills.
 */
package com.galdenix.bee.aprpurcsalesttr.ui;

import com.galdenix.bee.aprpurcsalesttr.bl.StTrDCustom;
import com.galdenix.bee.aprpurcsalesttr.bl.StTrTransCustom;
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
import java.util.Map;
import java.util.Properties;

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
 * Internal frame that is also the StTrForm the form factory returns, the toolbar mediator, the
 * resource lookup and the recurring interceptor, so outside code can drive it through doEditAsNew,
 * setTransState and interceptRecurring as well as through its own buttons.
 */
public class FrmStTrCustom extends JInternalFrame implements StTrForm,
        PropertyChangeListener, JBToolbarMediator, ResourceGetter, RecurringInterceptor {

    /**
     * Shared by every instance; passed to the memorized and recurring actions and to the error
     * dialogs so their failures are logged under this class.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmStTrCustom.class);
    /**
     * Object id that initLockTrans copies into the transaction before each lock check, so save and
     * void are always checked under this id whatever id the toolbar was given for the mode.
     */
    private static final String OBJID = "517002";
    /**
     * Master and detail data behind every bound control; the constructor that takes a transaction
     * replaces it before initComponents binds the widgets, so that transaction is the one shown.
     */
    private StTrTransCustom strans = new StTrTransCustom();
    // 0 = idle, 1 = new entry, 2 = editing an existing transfer
    private final BdbState state = new BdbState();
    private final Canvas canvas = BTableProvider.createTable(Canvas.class);
    /**
     * Mode string, "S" by default; compared case-insensitively with "S", "CL" and "CU" in
     * InitMode, initPanel, initLang, doSave, doOpen, doImport and the canvas handler, and passed
     * on to clones.
     */
    private String ModeFrm = "S";
    /**
     * Summary table for the second tab; filled by RekapDetail from the detail rows and emptied by
     * cleanOtherDataSet on new, open and import.
     */
    private final Rekap rekap = BTableProvider.createTable(Rekap.class);
    /**
     * Holds the last filled Jasper report after printJasperInvoice.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Single subscriber that interceptRecurring registers on the event bus; reusing one instance
     * lets the handler unsubscribe itself.
     */
    private final PostRecuringHandler handler = new PostRecuringHandler();
    /**
     * Drop-down holding the import entry; enabled and disabled by propertyChange together with the
     * expand drop-down button.
     */
    private JPopupMenu popupImport;

    /**
     * Opens in mode "S".
     */
    public FrmStTrCustom() {
        InitMode("S");
    }

    /**
     * Opens in the given mode with a fresh transaction.
     */
    public FrmStTrCustom(String mode) {
        InitMode(mode);
    }

    /**
     * Used by doClone through the form factory to show a transaction built elsewhere.
     */
    public FrmStTrCustom(StTrTransCustom strans, String mode) {
        this.strans = strans;
        InitMode(mode);
    }

    /**
     * Must run before checkIsLocked so the lock check sees this form's object id and whether the
     * record is new or being edited.
     */
    private void initLockTrans() {
        strans.setOBJID(OBJID);
        strans.setState(state.getState());
    }

    /**
     * Builds and wires the whole form; the order matters because the later steps use components
     * created by initComponents and the mode set on the transaction.
     */
    private void InitMode(String mode) {
        ModeFrm = mode;

        // Controls are created and bound to the datasets here, so every later call in this method
        // depends on it having run first.
        initComponents();
        initLang();
        initExpandMenuToolbar();
        initExpandJBToolbar();

        // Names let the two warehouse combos, which share one dataset, be told apart.
        jCboWh1.setName("WHID 1");
        jCboWh2.setName("WHID 2");

        // The PID summary tab is usable only when the PID_ENABLED setting is true; the value is
        // read once when the form is built.
        jTabbedPane1.setEnabledAt(1, Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED"));
        jCboWh1.setDataSet(strans.getDataSetMaster());
        jCboWh2.setDataSet(strans.getDataSetMaster());
        // The toolbar reads the shared state object to decide which buttons it offers.
        jBToolbar1.setState(state);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setObjid(OBJID);

        // The mode is stored again and given to the transaction so business-side checks such as
        // validateCanvas follow the same mode as the form.
        ModeFrm = mode;
        strans.setMode(mode);
        // Only mode "S" hides the canvas picker; "CL" and any other mode show it and give the
        // toolbar a mode-specific object id for authorisation.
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
        // The mediator has to be set before the state toggles below, since those make the toolbar
        // and propertyChange act.
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setMediator(this);
        // From here on every state change reaches propertyChange, which is the only place panel
        // and button enabling is decided.
        state.addPropertyChangeListener("state", this);
        // Switching to 1 and back to 0 right after the listener is added drives propertyChange
        // through the editing branch and then the idle branch, so the form starts with idle
        // controls.
        state.setState(BdbState.stNEW);
        state.setState(BdbState.stNONE);

        // Called again after the toggle so the header, note and tabs are locked for the idle
        // state.
        initPanel(false);
        initTable();
        initMnemonic();

        // The status bar follows the master dataset, the same one the header fields edit.
        jBStatusbar1.setDataSet(strans.getDataSetMaster());
        ((StTrDCustom) strans.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
        // Applies the ID document filter to the transfer number field.
        TextUtil.setIDDocumentFilter(jdbTextField1);
    }

    /**
     * Locks or unlocks the editable parts of the form; the warehouse and number rules below depend
     * on the current state, so callers set the state before calling this.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel2, enabled);
        BUtil.setEnabledPanel(jNoteBranch1, enabled);
        BUtil.setEnabledJTabbedPane(jTabbedPane1, enabled);
        jBToolbar1.setEnableVoid(enabled);
        // In canvas modes one warehouse comes from the chosen canvas: "CL" locks the destination
        // combo and "CU" the origin combo, matching the columns jCboCanvas1ActionPerformed writes.
        if (state.getState() == BdbState.stNEW || state.getState() == BdbState.stEDIT) {
            if (ModeFrm.equalsIgnoreCase("CL")) {
                jCboWh2.setEnabled(false);
            } else if (ModeFrm.equalsIgnoreCase("CU")) {
                jCboWh1.setEnabled(false);
            }
        }

        // A new transfer's number can be typed only when AUTONO_LOCK is false; an opened
        // transfer's number is never editable, since doEdit reloads by the text in this field.
        if (state.getState() == BdbState.stNEW) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }
        // The date follows the panel flag, but the stock type combo is always disabled so the type
        // is never changed here.
        jBDatePicker1.setEnabled(enabled);
        jCboStockType1.setEnabled(false);

    }

    /**
     * Adds the clone button and the memorized and recurring buttons to the toolbar's expand area;
     * all of them act on the shared state and transaction.
     */
    private void initExpandJBToolbar() {
        BtnClone.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/copy.png")));
        jBToolbar1.addExpandButton(BtnClone);

        // The transaction is passed twice, in the two roles MemorizedAction takes for it.
        MemorizedUtil.createToolbarButton(jBToolbar1, new MemorizedAction(this, logger, MemorizedEnum.MODE_STTR, state, strans, strans));
        // The recurring panel's title includes the transfer number read once here, while the form
        // is being built.
        RecurringUtil.createToolbarButton(jBToolbar1, new RecurringAction(this, logger, state, strans, new PanelRecurring("Rekuring Mutasi Stock#" + strans.getDataSetMaster().getString("sttrno")), this));

    }

    /**
     * Builds the import drop-down whose only entry calls doImport; propertyChange enables it just
     * while a transfer is being entered or edited.
     */
    private void initExpandMenuToolbar() {
        popupImport = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem("Impor Mutasi Stok");
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doImport();
            }
        });
        popupImport.add(menuItem);
        // Added as expand drop-down 0, the index propertyChange uses to enable it.
        jBToolbar1.addExpandDropDownButton("Impor",
                new ImageIcon(getClass().getResource(
                                "/com/galdenix/bee/ui/myswing/images/icon/import.png")),
                popupImport);
    }

    private void initMnemonic() {
        jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_I);
        jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_P);
    }

    /**
     * Sets up the detail grid: hint filter, the item-lookup column used with StTrForm, and which
     * columns are shown.
     */
    private void initTable() {
        DataSet ds = strans.getDataSetDetail();
        // The same setup is applied to the summary dataset so both grids behave alike.
        UIMgr.setDataSetDetailTrans(ds, null, null, new StockItemHintFilter());
        UIMgr.setDataSetDetailTrans(rekap.getDataSet());
        DialogFactoryUtil.setColumnItemDialog(ds, StTrForm.class);

        // The header number and the cost and conversion columns are hidden from the grid; the line
        // number stays visible at width 3.
        ds.getColumn("sttrno").setVisible(0);
        ds.getColumn("sttrdno").setVisible(1);
        ds.getColumn("sttrdno").setWidth(3);
        ds.getColumn("conv").setVisible(0);
        ds.getColumn("cost").setVisible(0);
    }

    /**
     * Only the summary table is cleared here; the transaction's own rows are emptied or reloaded
     * by the caller.
     */
    private void cleanOtherDataSet() {
        rekap.getDataSet().emptyAllRows();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // The draft box and clone button are created here but placed elsewhere: the clone button
        // goes into the toolbar expand area, and the draft box's enabling is set in
        // propertyChange.
        chkIsDraft = new JdbCheckBox();
        BtnClone = new JButton();
        jPanel1 = new JPanel();
        jBToolbar1 = new JBToolbar();
        jBStatusbar1 = new JBStatusbar();
        jLabel20 = new JLabel();
        jPanel4 = new JPanel();
        jPanel2 = new JPanel();
        jLabel7 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jCboWh2 = new JCboWh();
        jCboWh1 = new JCboWh();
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

        // Bound to the isdraft column, which doSave overwrites from aprby on every save.
        chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        chkIsDraft.setColumnName("isdraft");
        chkIsDraft.setDataSet(strans.getDataSetMaster());
        chkIsDraft.setFont(new Font("Dialog", Font.BOLD, 11));

        // Clicking it calls doClone.
        BtnClone.setFont(new Font("Dialog", Font.BOLD, 11));
        BtnClone.setText("Clone");
        BtnClone.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                BtnCloneActionPerformed(evt);
            }
        });

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Stok Transfer | Stok");
        // Only closing is handled; it runs ExitForm, which sets the close operation before the
        // frame acts on it.
        addInternalFrameListener(new InternalFrameListener() {
            @Override
            public void internalFrameOpened(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameClosing(InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }

            @Override
            public void internalFrameClosed(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameIconified(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameActivated(InternalFrameEvent evt) {
            }

            @Override
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }
        });

        // Print mode choice is offered because siapkanReport branches on mode 0 for text and 1 for
        // Jasper; refresh is disabled as doRefresh does nothing.
        jBToolbar1.setEnableChoosePrintMode(true);
        jBToolbar1.setEnableRefresh(false);
        // Each toolbar event is forwarded to one of the do methods; delete and refresh have no
        // handlers.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            @Override
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }

            @Override
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }

            @Override
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }

            @Override
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }

            @Override
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }

            // Delete is never wired; InitMode also disables the delete button.
            @Override
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            @Override
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }

            @Override
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarPrintPerformed(evt);
            }

            @Override
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
                jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
                jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE));

        jBStatusbar1.setDataSet(strans.getDataSetMaster());

        jLabel20.setFont(new Font("DejaVu Sans", Font.BOLD, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("MUTASI STOK");

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel2.setBackground(new Color(204, 204, 204));

        jLabel7.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel7.setText("Kanvas:");

        // Picking a canvas runs jCboCanvas1ActionPerformed, which copies that canvas's warehouse
        // into whid1 or whid2 depending on mode.
        jCboCanvas1.setColumnName("canvasid");
        jCboCanvas1.setDataSet(strans.getDataSetMaster());
        jCboCanvas1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jCboCanvas1ActionPerformed(evt);
            }
        });

        jLabel4.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel4.setText("Gudang Asal:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel5.setText("Gudang Tujuan:");

        // Destination and origin warehouses; their dataset is set later in InitMode, not here.
        jCboWh2.setColumnName("whid2");

        jCboWh1.setColumnName("whid1");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(jLabel7)
                .add(jLabel4)
                .add(jLabel5)).addPreferredGap(LayoutStyle.RELATED).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false).add(jCboCanvas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jCboWh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup().addContainerGap(15, Short.MAX_VALUE).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel7)).add(50, 50, 50)).add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup().addPreferredGap(LayoutStyle.RELATED, 25, GroupLayout.PREFERRED_SIZE).add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel4).add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(9, 9, 9).add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jCboWh2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel5)))).addContainerGap()));

        // Keeps the canvas combo and destination combo the same height.
        jPanel2Layout.linkSize(new Component[]{jCboCanvas1, jCboWh2}, GroupLayout.VERTICAL);

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(new Font("Dialog", Font.BOLD, 11));

        jScrollPane1.setBackground(new Color(255, 255, 255));

        // The detail grid; its key handler supplies the F1 to F9, plus and minus, and Enter
        // shortcuts.
        jBdbTable1.setDataSet(strans.getDataSetDetail());
        jBdbTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE));
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 137, Short.MAX_VALUE));

        jTabbedPane1.addTab("Items", jPanel3);

        jScrollPane3.setBackground(new Color(255, 255, 255));
        // Summary grid, read-only in effect since it is only filled by RekapDetail.
        jBdbTable2.setDataSet(rekap.getDataSet());
        jScrollPane3.setViewportView(jBdbTable2);

        btnRekapPID.setFont(new Font("Dialog", Font.PLAIN, 11));
        btnRekapPID.setText("Rekap");
        btnRekapPID.setMargin(new Insets(2, 2, 2, 2));
        btnRekapPID.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnRekapPIDActionPerformed(evt);
            }
        });

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel6Layout.createSequentialGroup().addContainerGap().add(btnRekapPID, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE).addContainerGap(532, Short.MAX_VALUE)));
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.LEADING).add(btnRekapPID));

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE));
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel5Layout.createSequentialGroup().add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        jTabbedPane1.addTab("PID Rekap", jPanel5);

        // Branch and note columns of the master are edited through one component.
        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("sttrnote");
        jNoteBranch1.setDataSet(strans.getDataSetMaster());

        jPanel7.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel1.setText("No. Transfer:");

        // Edits the transfer number; its text is also what doEdit reloads and what propertyChange
        // checks to allow edit and print while idle.
        jdbTextField1.setColumns(10);
        jdbTextField1.setColumnName("sttrno");
        jdbTextField1.setDataSet(strans.getDataSetMaster());
        jdbTextField1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

        jBDatePicker1.setColumnName("sttrdate");
        jBDatePicker1.setDataSet(strans.getDataSetMaster());
        jBDatePicker1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

        jLabel2.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel2.setText("Tanggal:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel3.setText("Type:");

        // Shows the transfer type; initPanel keeps it disabled.
        jCboStockType1.setColumnName("sttrtype");
        jCboStockType1.setDataSet(strans.getDataSetMaster());

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel7Layout.createSequentialGroup().addContainerGap().add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING).add(jLabel3).add(jLabel2).add(jLabel1)).addPreferredGap(LayoutStyle.RELATED).add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING, false).add(jCboStockType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel7Layout.setVerticalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel7Layout.createSequentialGroup().addContainerGap().add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING).add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel1)).addPreferredGap(LayoutStyle.RELATED).add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel2).add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel3).add(jCboStockType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(16, Short.MAX_VALUE)));

        // Approve control bound to the master; propertyChange decides when it may be used.
        jBCheckApprove1.setDataSet(strans.getDataSetMaster());
        jBCheckApprove1.setEnable(true);
        jBCheckApprove1.setOpaque(false);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().addContainerGap().add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jTabbedPane1).add(jPanel4Layout.createSequentialGroup().add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(jPanel4Layout.createSequentialGroup().add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(102, 102, 102).add(jBCheckApprove1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).add(0, 0, Short.MAX_VALUE))).addContainerGap()));
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jTabbedPane1).addPreferredGap(LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jBCheckApprove1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        // Toolbar on top, title label and main panel in the middle, status bar at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(0, 0, Short.MAX_VALUE).add(jLabel20)).add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel20).addPreferredGap(LayoutStyle.RELATED).add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(15, 15, 15).add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        pack();
    }// </editor-fold>

    /**
     * Runs the unsaved-work check before the frame closes.
     */
    private void formInternalFrameClosing(InternalFrameEvent evt) {
        ExitForm();
    }

    /**
     * Decides how the frame closes by setting its default close operation, which the frame applies
     * after the closing event.
     */
    private void ExitForm() {
        if (strans != null) {
            // Asks only when there are detail lines and the form is in new or edit state; an idle
            // form or one without lines closes at once.
            if (strans.getDataSetDetail().getRowCount() > 0
                    && (state.getState() == BdbState.stNEW
                    || state.getState() == BdbState.stEDIT)) {
                // The answer is compared with OK_OPTION, which has the same value as YES_OPTION,
                // so "yes" takes the save path.
                int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
                if (option == JOptionPane.OK_OPTION) {
                    this.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                    // Saving a new transfer is authorised as "NEW" and an edited one as "UPD",
                    // checked against the transfer date.
                    String acstype = (state.getState() == BdbState.stNEW) ? "NEW" : "UPD";
                    final DlgAuth dlgAuth = DlgAuth.getInstance();
                    dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID, acstype,
                            strans.getDataSetMaster().getDate("sttrdate"));
                    // If authorisation is dismissed without a user id, nothing is saved and the
                    // frame stays open; it closes only when the save returns the form to idle.
                    if (dlgAuth.getSelectedID() == null) {
                        return;
                    }
                    doSave();
                    if (state.getState() == BdbState.stNONE) {
                        this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                    }
                } else if (option == JOptionPane.NO_OPTION) {
                    this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                } else if (option == JOptionPane.CANCEL_OPTION) {
                    this.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                }
            } else {
                // Nothing to lose, so the frame disposes on close.
                this.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
            }
        }
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    /**
     * Rebuilds the summary grid from the current detail rows on request, without saving anything.
     */
    private void btnRekapPIDActionPerformed(ActionEvent evt) {

        rekap.RekapDetail(strans.getDataSetDetail());
    }

    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
        doPrint();
    }

    /**
     * Prints or previews the transfer document when inv is true and the summary report when rkp is
     * true; prv chooses preview over printing for both.
     */
    public void siapkanReport(boolean inv, boolean rkp, boolean prv) {
        try {
            // Gets the transaction ready for printing before either report reads its datasets.
            strans.initPrint();
            if (inv) {
                // Print mode 0 builds a text report from the STTR_RPT layout with the STTRD_RPT
                // lines as its sub-report; mode 1 goes to Jasper.
                if (jBToolbar1.getPrintMode() == 0) {
                    /* Dot Matrix */
                    BTextReport btrp = new BTextReport(BDM.getDefault(), "STTR_RPT",
                            Reg.getInstance().getValueString("STTR_RPT"), strans.getDataSetMaster());
                    BTextReport btrd = new BTextReport(BDM.getDefault(), "STTRD_RPT",
                            Reg.getInstance().getValueString("STTRD_RPT"), strans.getDataSetDetail());
                    btrp.addSubReport(btrd);
                    btrp.process();
                    // Preview wins; otherwise, with PRNTDLG_ENABLED false the text goes through
                    // TextPrinting, and with it true the report shows its own print dialog.
                    if (prv) {
                        btrp.Preview();
                    } else if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
                        TextPrinting p = new TextPrinting(btrp.getTextString());
                        if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
                            p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                            p.setshowPrintDialog(false);
                        }
                        p.print();
                    } else {
                        btrp.Print();
                    }
                } else if (jBToolbar1.getPrintMode() == 1) {// Jasper
                    printJasperInvoice();
                }
            }

            // The summary report is always a text report, whatever print mode is set.
            if (rkp) {
                // Rebuilt from the detail rows first so the report never shows an old summary.
                rekap.RekapDetail(strans.getDataSetDetail());
                BTextReport btrp = new BTextReport(BDM.getDefault(), "STTR_REKAP_RPT",
                        Reg.getInstance().getValueString("STTR_REKAP_RPT"), strans.getDataSetMaster());
                BTextReport btrd = new BTextReport(BDM.getDefault(), "STTRD_REKAP_RPT",
                        Reg.getInstance().getValueString("STTRD_REKAP_RPT"), rekap.getDataSet());
                btrp.addSubReport(btrd);
                btrp.process();
                
                if (prv) {
                    btrp.Preview();
                } else if (!Reg.getInstance().getValueBoolean("PRNTDLG_ENABLED")) {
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
        } catch (IllegalArgumentException ex) {
            // Only IllegalArgumentException is caught here; other failures in report building pass
            // to the caller.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"), ex, this, logger);
        }
    }

    /**
     * Fills one warehouse from the chosen canvas: in "CL" the canvas warehouse becomes the
     * destination whid2, in "CU" the origin whid1; in "S", or with no canvas chosen, nothing
     * changes.
     */
    private void jCboCanvas1ActionPerformed(ActionEvent evt) {
        String canvasid = strans.getDataSetMaster().getString("canvasid");
        // A cleared or empty canvas leaves the warehouses as they are.
        if (canvasid != null && canvasid.length() > 0) {

            String canvaswhid = Canvas.getInstance().getWhID(canvasid);
            if (ModeFrm.equalsIgnoreCase("CL")) {
                strans.getDataSetMaster().setString("whid2", canvaswhid);
            } else if (ModeFrm.equalsIgnoreCase("CU")) {
                strans.getDataSetMaster().setString("whid1", canvaswhid);
            }
        }
    }

    /**
     * Keyboard shortcuts for the detail grid; each dialog's result goes into the current detail
     * row or is added through addBulkPID.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {

            // F1 asks the item dialog registered for StTrForm; if none is registered the key does
            // nothing.
            AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(StTrForm.class);
            if (dlg == null) {
                return;
            }
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();

            // A cancelled or empty choice leaves the row's item as it was.
            if (retval != null && retval.length() > 0) {
                strans.getDataSetDetail().setString("itemid", retval);
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F3) {
            // F3 opens bulk PID entry for the origin warehouse with prices off; a returned PID is
            // added through addBulkPID and the shared dialog is cleaned afterwards so old input
            // does not carry over.
            DlgPIDBulkEntry dlgPIDBulkEntry = DlgPIDBulkEntry.getInstance();
            dlgPIDBulkEntry.setType(DlgPIDBulkEntry.TYPE_NOWHPRICEDISC);
            dlgPIDBulkEntry.setBTrans(strans);
            dlgPIDBulkEntry.setPrice(false);
            dlgPIDBulkEntry.setDetails(strans.getDataSetDetail());
            // The origin warehouse whid1 is the one used, since stock leaves from there.
            dlgPIDBulkEntry.setWhID(strans.getDataSetMaster().getString("whid1"));
            dlgPIDBulkEntry.setVisible(true);
            Pid pid = (Pid) dlgPIDBulkEntry.getSelectedObject();
            // A failed add is shown as an import error; the dialog is still cleaned afterwards.
            if (pid != null) {
                try {
                    strans.addBulkPID(pid);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.import"), ex, this, logger);
                }
            }
            dlgPIDBulkEntry.Clean();
        } else if (evt.getKeyCode() == KeyEvent.VK_F2
                && strans.getDataSetMaster().getString("whid1") != null
                && strans.getDataSetMaster().getString("whid1").length() > 0) {
            // F2 is handled only once an origin warehouse is set; with whid1 empty the key does
            // nothing.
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
            // F8 searches PIDs of the current row's item in the warehouse picked in the origin
            // combo, without prices, and adds the chosen PID.
            DlgSearchItemPID dlgSearchItemPID = new DlgSearchItemPID();
            dlgSearchItemPID.setItemid(strans.getDataSetDetail().getString("itemid"));
            dlgSearchItemPID.setBTrans(strans);
            dlgSearchItemPID.setUsePrice(false);
            // The warehouse comes from the combo's key value rather than from the dataset column
            // the F2 and F3 branches use.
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
        } else if (evt.getKeyCode() == KeyEvent.VK_F9) {
            // F9 works like F8 but through the multi-item dialog.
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
        } else if ((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-')) {
            // Plus and minus step the current row's unit through the item's units, only for a
            // valid item; a null result leaves the unit unchanged.
            String itemid = strans.getDataSetDetail().getString("itemid");
            if (ItemList.getInstance().isItemValid(itemid)) {
                String unitid = strans.getDataSetDetail().getString("unit");
                // The typed character itself, '+' or '-', tells UnitScroll the direction.
                String newunit = ItemList.getInstance().UnitScroll(itemid, unitid,
                        evt.getKeyChar());
                if (newunit != null) {
                    strans.getDataSetDetail().setString("unit", newunit);
                }
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter moves to or creates the next line, then puts the cursor in the first column
            // ready for the next item.
            addNewRow();
            focusOnCol0();
        }
    }

    /**
     * Moves the grid to the next line, appending a blank line only when the cursor is on the last
     * row and the dataset allows editing and inserting and is not read-only.
     */
    public void addNewRow() {
        // Not while a new row is still being edited, so repeated Enter never stacks empty rows;
        // for example, with three rows and the cursor on row 3, Enter inserts row 4, and on row 2
        // it only moves to row 3.
        if (jBdbTable1.isEditable() && jBdbTable1.getDataSet() != null
                && jBdbTable1.getDataSet().isEnableInsert()
                && !jBdbTable1.getDataSet().isEditingNewRow()
                && jBdbTable1.getDataSet().isEditable()) {
            boolean readOnly = false;
            // Read-only is a StorageDataSet property; for other dataset types it is taken as
            // writable.
            if (jBdbTable1.getDataSet() instanceof StorageDataSet) {
                readOnly = ((StorageDataSet) jBdbTable1.getDataSet()).isReadOnly();
            }
            if (!readOnly) {
                try {
                    // insertRow(false) adds the new row after the current last row.
                    if (jBdbTable1.getDataSet().atLast()) {
                        jBdbTable1.getDataSet().insertRow(false);
                    } else {
                        jBdbTable1.getDataSet().next();
                    }
                } catch (DataSetException ex) {
                    BDBExceptionHandler.handleException(jBdbTable1.getDataSet(), jBdbTable1, ex);
                }
            }
        } else if (!jBdbTable1.getDataSet().atLast()) {
            // When rows may not be added, Enter still moves down, and stops on the last row.
            jBdbTable1.getDataSet().next();
        }

    }

    /**
     * Column 0 of the selected row gets focus so typing starts in the first column of the line
     * just reached.
     */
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
     * Saves the shown transfer after the lock check and validation, resets to idle on success,
     * then offers to print; any failure leaves the state as it was so the user can correct and
     * retry.
     */
    public void doSave() {
        boolean saved = false;
        // The lock check below reads the object id and state that this copies into the
        // transaction.
        initLockTrans();
        String acstype = (state.getState() == BdbState.stNEW) ? "NEW" : "UPD";
        // When the lock check fails nothing is validated or saved and only an error is shown.
        if (strans.checkIsLocked()) {
            try {
                // The canvas check runs only in canvas modes, before the general transfer
                // validation.
                if (!ModeFrm.equalsIgnoreCase("S")) {
                    strans.validateCanvas();
                }
                strans.strans_validate();
                // The draft flag is derived, not taken from the checkbox: an aprby equal to the
                // empty string saves as draft, any other value as not draft.
                if ("".equals(strans.getDataSetMaster().getString("aprby"))) {
                    strans.getDataSetMaster().setBoolean("isdraft", true);
                } else {
                    strans.getDataSetMaster().setBoolean("isdraft", false);
                }
                // Any exception from validation or saving skips the remaining steps and is shown
                // as a save error.
                strans.Save();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
                // Going idle here runs propertyChange, which locks the panels before the print
                // prompt.
                state.setState(BdbState.stNONE);
                saved = true;
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, this, logger);
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }
        // The print prompt appears only after a successful save.
        if (saved) {
            if (UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.OK_OPTION) {
                ShowPrint();
            }
        }
    }

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
    }

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
        doOpen();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    private void BtnCloneActionPerformed(ActionEvent evt) {
        doClone();
    }

    /**
     * Sets every control's enabled state from the shared state; it runs on each state change, so a
     * new condition on a control has to go here.
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // States 1 and 2 unlock the panels and offer print; state 1 then takes back void, print,
        // clone and import, since a transfer not yet saved cannot be voided or printed.
        if (state.getState() == BdbState.stEDIT || state.getState() == BdbState.stNEW) {
            initPanel(true);
            jBToolbar1.setEnableEdit(false);
            jBToolbar1.setEnablePrint(true);
            BtnClone.setVisible(true);
            popupImport.setEnabled(true);

            // For a new entry the expand drop-down is still enabled by the line further down, even
            // though the popup itself is disabled here.
            if (state.getState() == BdbState.stNEW) {
                jBToolbar1.setEnableVoid(false);
                jBToolbar1.setEnablePrint(false);
                BtnClone.setVisible(false);
                popupImport.setEnabled(false);

            } else if (state.getState() == BdbState.stEDIT) {
                // When editing a saved non-draft transfer, approval is allowed only while aprby is
                // the empty string; once approved it is locked; for a draft the approve control
                // keeps its current setting.
                if (!strans.getDataSetMaster().getBoolean("isdraft") && "".equals(strans.getDataSetMaster().getString("aprby"))) {
                    jBCheckApprove1.setEnable(true);
                } else if (!strans.getDataSetMaster().getBoolean("isdraft")) {
                    jBCheckApprove1.setEnable(false);
                }
            }
        } else {
            // Idle state locks everything, and edit and print are offered only when a transfer
            // number is showing, meaning one was opened or saved.
            jBCheckApprove1.setEnable(false);
            initPanel(false);
            BtnClone.setVisible(false);
            popupImport.setEnabled(false);

            if (jdbTextField1.getText().length() > 0) {
                jBToolbar1.setEnableEdit(true);
                jBToolbar1.setEnablePrint(true);
            }
        }
        // The draft box can be changed for a new entry, or when editing a transfer that is still a
        // draft.
        chkIsDraft.setEnabled(state.getState() == BdbState.stNEW || (state.getState() == BdbState.stEDIT && strans.getDataSetMaster().getBoolean("isdraft")));

        BtnClone.setVisible(false);

        // Import drop-down 0 is usable only while entering or editing.
        jBToolbar1.getExpandDropDownButton(0).setEnabled(state.getState() == BdbState.stNEW || state.getState() == BdbState.stEDIT);

        // A registered checker for the "STTR" code may further adjust the toolbar from the
        // transaction's state; with none registered nothing more is changed.
        ToolbarBTransStateChecker toolbarChecker = ToolbarBTransStateCheckerFactory
                .getInstance().getCheckerByCode("STTR");
        if (null != toolbarChecker) {
            toolbarChecker.checkTransState(jBToolbar1, strans);
        }
    }

    /**
     * Builds the STTR_RPT and STTRD_RPT text reports as in siapkanReport and always previews them.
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
     * Shows the print dialog and passes its choices to siapkanReport; printing is refused while an
     * edited transfer has unsaved changes.
     */
    private void ShowPrint() {
        final DlgPrint dlgPrint = DlgPrint.getInstance();
        dlgPrint.setDefault();
        // The change check uses the same "STTR:" plus number key that doOpen and doEdit start
        // tracking, so it applies only to transfers opened for editing.
        if (state.getState() == BdbState.stEDIT) {
            if (ChangeTracker.getInstance().isChange("STTR:"
                    + strans.getDataSetMaster().getString("sttrno"))) {
                UIMgr.showMessageDialog(getResourcesUI("ex.savefirst"), this);
                return;
            }
        }

        // print mode 1 is Jasper
        if (jBToolbar1.getPrintMode() == 1) {
            // The summary choice is hidden in Jasper mode even though siapkanReport would still
            // print the summary as text.
            dlgPrint.setVisibleRekap(false);
        }
        dlgPrint.setTextInvoice(getResourcesUI("dlgprint1"));
        dlgPrint.setTextRekapInvoice(getResourcesUI("dlgprint2"));
        dlgPrint.setVisible(true);
        // Nothing is printed if the dialog was closed without choosing to print.
        if (dlgPrint.getDoPrint()) {
            siapkanReport(dlgPrint.getInvoice(), dlgPrint.getRekapInvoice(), dlgPrint.getPrv());
        }
        // Reset after use because the print dialog is a shared instance.
        dlgPrint.reset();
    }

    /**
     * Gives the authorisation manager the transfer date so date-based access rules check against
     * it.
     */
    public void checkDateAccess() {
        BAuthMgr.getDefault().setTransDate(strans.getDataSetMaster().getDate("sttrdate"));
    }

    /**
     * Loads the stock invoice Jasper design, swaps in a query for the shown transfer, compiles and
     * fills it over the application's JDBC connection, and opens the viewer.
     */
    private void printJasperInvoice() {
        try {
            // Sets the JVM-wide SAX parser factory to the Xerces implementation before the design
            // file is parsed; the setting stays in force after this method.
            System.setProperty("javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            // compile report
            StringBuilder sql = new StringBuilder();
            // The report file is resolved under the "Stock" report folder.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath(
                    "Stock", null, "InvoiceMutasiStock.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // One result row per detail line, with origin and destination warehouse names from two
            // joins on wh, the quantity in its entered unit and as qty1 through fqtyztoqty1, and a
            // type label that is 'Mutasi Stock' for type S and 'Mutasi Kanvas' otherwise.
            sql.append("select sttr.sttrno,sttrdate,wh1.whname as whnameasal,wh2.whname as whnametujuan,sttrd.itemid,itemdesc,qty,unit,fqtyztoqty1(sttrd.itemid,qty,unit) as qty1,sttrnote, ");
            sql.append("case when sttrtype='S' then 'Mutasi Stock' else 'Mutasi Kanvas' end as sttrtypedesc  ");

            sql.append("from sttr join sttrd on sttr.sttrno=sttrd.sttrno join wh as wh1 on wh1.whid=sttr.whid1 join wh as wh2 on wh2.whid=sttr.whid2 join item on item.itemid=sttrd.itemid ");
            // Limits the rows to the transfer number now in the master dataset.
            sql.append("where sttr.sttrno=").append(BHelp.QuoteSingle(strans.getDataSetMaster().getString("sttrno")));
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            // The design is compiled on each print, so changes to the file show without
            // restarting.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

            //Create parameter
            Map parameterMap = new HashMap<String, Object>();
            // The report receives the path of the image file from imageMgr and the decimal format
            // from FormatUtil.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());
            Properties p = System.getProperties();
            JasperReport pathM = null;
            JasperDesign DpathM = null;
            // Filled straight from the database, so lines not yet saved do not appear.
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    parameterMap, conn);

            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            // Any failure while loading, compiling, filling or viewing goes to the report error
            // dialog.
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * Sets the title and the header label by mode: "S" and "CL" have their own keys and every
     * other mode uses the "bcanvas" keys.
     */
    private void initLang() {
        if (ModeFrm.equalsIgnoreCase("S")) {
            setTitle(getResourcesUI("sttr.title"));
            jLabel20.setText(getResourcesUI("sttr.jLabel20.text"));
        } else if (ModeFrm.equalsIgnoreCase("CL")) {
            setTitle(getResourcesUI("mcanvas.title"));
            jLabel20.setText(getResourcesUI("mcanvas.jLabel20.text"));
        } else {//CU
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
     * Messages are looked up under FrmStTr, so this form shares its UI, BL and library texts with
     * that class.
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
     * Starts a new transfer: clears the transaction and the summary, creates the new master with
     * default values, focuses the number field and moves to state 1.
     */
    public void doNew() {
        try {
            ScreenManager.setCursorThinking(this);
            // Rows from any earlier transfer are dropped before New so they never mix with the new
            // one.
            strans.emptyAllRows();
            cleanOtherDataSet();
            // Default values are applied after New creates the master row they are written into.
            strans.New();
            strans.newDefaultValues();
            jdbTextField1.requestFocus();
            // Set last so propertyChange unlocks the panels only once the record exists; on an
            // exception the state is left unchanged and the error is only logged.
            state.setState(BdbState.stNEW);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }

    }

    /**
     * Lets the user pick a saved transfer of this form's kind, loads it for editing and starts
     * change tracking for it.
     */
    public void doOpen() {
        DlgStockTransferCustom dlgStockTransfer = DlgStockTransferCustom.getInstance();
        // Mode "S" lists stock transfers and every other mode lists canvas transfers.
        if (ModeFrm.equalsIgnoreCase("S")) {
            dlgStockTransfer.setType(DlgStockTransferCustom.STTR);
        } else {
            dlgStockTransfer.setType(DlgStockTransferCustom.CANVAS);
        }
        dlgStockTransfer.setVisible(true);
        String retval = dlgStockTransfer.getSelectedID();
        // A cancelled or empty choice loads nothing and keeps the current state.
        if (retval != null && retval.length() > 0) {
            try {
                ScreenManager.setCursorThinking(this);
                StTr h = BTableProvider.createTable(StTr.class);
                h.LoadID(retval);
                // The transaction loads the chosen number; the summary is cleared because it still
                // describes the previous lines.
                strans.LoadID(retval);
                cleanOtherDataSet();

                // Moving to state 2 before tracking begins means the tracker starts from the
                // loaded data.
                state.setState(BdbState.stEDIT);
                // The key "STTR:" plus the number must match the one ShowPrint checks.
                ChangeTracker.getInstance().init("STTR:"
                        + strans.getDataSetMaster().getString("sttrno"));
            } catch (Exception ex) {
                logger.error("", ex);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    /**
     * Reloads the transfer whose number is in the number field.
     */
    public void doEdit() {
        doEdit(jdbTextField1.getText());
    }

    /**
     * Loads the given transfer in edit state and starts change tracking under the same key as
     * doOpen; a failed load is logged and the state is left alone.
     */
    public void doEdit(String sttrNo) {
        try {
            ScreenManager.setCursorThinking(this);
            strans.LoadID(sttrNo);
            state.setState(BdbState.stEDIT);
            // Tracking starts after the state change, so the enabling done in propertyChange is
            // not counted as a change.
            ChangeTracker.getInstance().init("STTR:" + strans.getDataSetMaster().getString("sttrno"));
        } catch (Exception ex) {
            logger.error("", ex);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Loads a saved transfer as the template for a new one from a recurring run: it gets number
     * "AUTO", the given date, its memorized and recurring flags cleared, and is linked to the
     * given recurring number and line.
     */
    public void doEditAsNew(String sttrNo, Date sttrDate, String recurNo, short recurDNo) {
        try {
            ScreenManager.setCursorThinking(this);
            strans.LoadID(sttrNo);
            // The warehouses are kept here, unlike in the two-argument version.
            strans.getDataSetMaster().setString("sttrno", "AUTO");
            strans.getDataSetMaster().setDate("sttrdate", sttrDate);
            strans.getDataSetMaster().setBoolean("isrecurring", false);
            strans.getDataSetMaster().setBoolean("ismemorized", false);
            strans.getDataSetMaster().setString("recurno", recurNo);
            strans.getDataSetMaster().setShort("recurdno", recurDNo);

            // Marked new so the next save inserts a record rather than updating the template.
            strans.setIsNew(true);
            state.setState(BdbState.stNEW);
        } catch (Exception ex) {
            logger.error("", ex);
        } finally {
            ScreenManager.setCursorDefault(this);
        }

    }

    /**
     * Copies a saved transfer into a new one with number "AUTO" and the given date; used by
     * doImport and for clones.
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
            // Both warehouses are cleared so the user picks them again for the copy.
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
     * Drops unsaved changes and returns to idle; if Cancel throws, the method returns with the
     * state unchanged and nothing logged.
     */
    public void doCancel() {
        try {
            ScreenManager.setCursorThinking(this);
            strans.Cancel();
            state.setState(BdbState.stNONE);
        } catch (Exception ex) {
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Left empty; the toolbar never offers delete.
     */
    public void doDelete() {
    }

    /**
     * Voids the shown transfer after the same lock check as doSave, then empties the form and goes
     * idle.
     */
    public void doVoid() {
        // The state copied here is the one in force while the transfer is open.
        initLockTrans();
        String acstype = "VOI";
        if (strans.checkIsLocked()) {
            try {
                ScreenManager.setCursorThinking(this);
                strans.Void();
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
                // Emptied only after a successful void so a failed void leaves the transfer on
                // screen.
                strans.emptyAllRows();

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

    /**
     * Printing from the toolbar goes through the same dialog and unsaved-change check as printing
     * after save.
     */
    public void doPrint() {
        ShowPrint();
    }

    /**
     * Left empty; the refresh button is disabled in initComponents.
     */
    public void doRefresh() {
    }

    /**
     * Lets the user pick a saved transfer and copies it into a new entry dated today, with its
     * warehouses cleared by the two-argument doEditAsNew.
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
        if (retval != null && retval.length() > 0) {
            try {
                ScreenManager.setCursorThinking(this);
                StTr h = BTableProvider.createTable(StTr.class);
                h.LoadID(retval);
                cleanOtherDataSet();
                // Today's date from BHelp replaces the source transfer's date.
                doEditAsNew(retval, BHelp.getCurrentDate_SQL());
            } catch (Exception ex) {
                logger.error("", ex);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    /**
     * Copies the shown transfer's header and lines into a new transaction and opens it in a new
     * form as a new entry dated today.
     */
    public void doClone() {
        StTrTrans stransclone = new StTrTrans();
        // The header is copied first; each CopyData call starts a new row in the target.
        CopyData(strans.getMaster(), stransclone.getMaster());
        // Each pass puts the source detail cursor on row i and copies it into a new target row, so
        // three lines give three new rows in the same order.
        for (int i = 0; i < strans.getDataSetDetail().getRowCount(); i++) {
            strans.getDataSetDetail(0).goToRow(i);
            CopyData(strans.getDetail(), stransclone.getDetail());

        }
        // The new form gets the same mode as this one so canvas rules carry over.
        StTrForm frm = StTrFormFactory.getDefault().createStTrForm(stransclone, ModeFrm);

        ScreenManager.getMainFrame().addInternalFrame(frm.getFormComponent());
        // The new frame is added to the main window before it loads the clone as a new entry.
        frm.doEditAsNew(stransclone.getDataSetMaster().getString("sttrno"), BHelp.getCurrentDate_SQL());
        
    }

    /**
     * Adds a row to the target and copies the current source row into it column by column,
     * matching columns by name.
     */
    private void CopyData(BTable asal,BTable tujuan) {
        // New is called before copying, so the values land in a fresh row and never overwrite an
        // existing one.
        tujuan.New();
        int a;
        String col;
        for (int i = 0; i < asal.getDataSet().getColumnCount(); i++) {
            a = asal.getDataSet().getColumn(i).getDataType();
            col = asal.getDataSet().getColumn(i).getColumnName();
            System.out.println(col);
            // Columns with calc type 1 are skipped, as are null values, which leaves the new row's
            // own value in place.
            if (asal.getDataSet().getColumn(i).getCalcType() != 1) {
                if (!asal.getDataSet().isNull(i)) {

                    // Only date, short, boolean, BigDecimal and string columns are copied; columns
                    // of any other data type keep the new row's value.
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
    }

    /**
     * Called from outside before posting recurring entries; the handler stays subscribed until a
     * successful post arrives.
     */
    public void interceptRecurring() {
        EventBus.subscribe(PostRecurringEvent.class, handler);
    }

    /**
     * Lets outside code drive the form's state, which runs propertyChange as a toolbar action
     * would.
     */
    public void setTransState(int state) {
        this.state.setState(state);
    }

    // <editor-fold defaultstate="collapsed" desc="declare">
    private JButton BtnClone;
    /**
     * The widget fields are created in initComponents; every field bound to a dataset follows the
     * transaction held in strans.
     */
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

    // End of variables declaration
    // </editor-fold>
    class PostRecuringHandler implements EventSubscriber<PostRecurringEvent> {

        /**
         * Reacts only to a successful post; failed events are ignored and the subscription stays
         * in place for a later one.
         */
        @Override
        public void onEvent(PostRecurringEvent event) {
            if (event.isSuccess()) {
                // once posting succeeded, cancel the transaction shown in this form
                try {
                    doCancel();
                } finally {
                    // Unsubscribing in finally removes the handler even if cancelling throws, so
                    // one interceptRecurring call handles at most one successful post.
                    EventBus.unsubscribe(PostRecurringEvent.class, this);
                }
            }
        }
    }

    /**
     * The form factory and doClone use this to add the form to the main frame.
     */
    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    /**
     * Gives callers the transaction bound to this form, the same object every do method works on.
     */
    public BTrans getTrans() {
        return strans;
    }
}
