/*
 * Runs an internal frame for entering incoming consignment transactions: a master record (number,
 * date, vendor, currency, sales rep, tax flags) with an item detail grid and a PID recap tab, all
 * bound to the datasets of one ConsInTrans. Toolbar buttons route to doNew, doOpen, doEdit,
 * doSave, doVoid, doCancel and doPrint, which move a shared BdbState between 0, 1 (set by doNew)
 * and 2 (set after a record is loaded). Each state change reaches propertyChange, which enables or
 * disables panels, toolbar buttons and the close button to match. Printing asks DlgPrintConsIn
 * which documents to produce, then builds text reports or Jasper reports depending on the toolbar
 * print mode.
 */
package com.galdenix.bee.konsinyasimasuk.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.konsinyasimasuk.bl.ConsIn;
import com.galdenix.bee.konsinyasimasuk.bl.ConsInD;
import com.galdenix.bee.konsinyasimasuk.bl.ConsInTrans;
import com.galdenix.bee.konsinyasimasuk.listener.ConsInItemHintFilter;
import com.galdenix.bee.konsinyasimasuk.mgr.UIMgrKonsinyasi;
import com.galdenix.bee.ui.DlgAuth;
import com.galdenix.bee.ui.DlgItem;
import com.galdenix.bee.ui.DlgPIDBulkEntry;
import com.galdenix.bee.ui.DlgPIDEdit;
import com.galdenix.bee.ui.DlgSearchItemPID;
import com.galdenix.bee.ui.FrmCons;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myswing.BtnTutupPO;
import com.galdenix.bee.ui.myswing.CrcChangeHandlerImpl;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JCboSaleType;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.JCurrency;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.JTotal;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.bee.ui.myswing.SPikItem;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BCellEditor;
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
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;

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
 * Serves as its own toolbar mediator, listener for the shared state, action listener for warehouse
 * cell editors and resource source, so the other helpers it is handed to call back into this one
 * object.
 */
public class FrmConsIn extends InternalFrameTrans implements
        PropertyChangeListener, JBToolbarMediator, ActionListener,
        ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmCons.class);
    /**
     * Object id used for the transaction lock check in initLockTrans; the toolbar setup and the
     * TAXINC rights check repeat the same literal, so a change here must be mirrored there.
     */
    private static final String OBJID = "891100";
    /**
     * Multiplied by xOffset and yOffset in InitCons to place the frame when it is built.
     */
    private static int openFrameCount = 0;
    private static final int xOffset = 10, yOffset = 10;
    /**
     * Owns the master and detail datasets that every data-aware control binds to; it is created at
     * field initialisation so initComponents can bind to it before the constructor body runs
     * further.
     */
    private ConsInTrans consintrans = new ConsInTrans();
    /**
     * Shared edit state read by initPanel, propertyChange, ExitForm and initLockTrans: doNew sets
     * 1, loading a record sets 2, and save, cancel, void and close set 0.
     */
    private BdbState state = new BdbState();
    /**
     * Replaced by the constructor argument before initTable runs; initTable compares it to K_CONS
     * to decide whether the whid column is hidden.
     */
    private String Type_Cons = "CONS";
    /**
     * Recap table behind the PID Rekap tab; btnRekap fills it from the detail rows and doNew and
     * doOpen empty it so a previous document's recap is not shown.
     */
    private Rekap rekap = BTableProvider.createTable(Rekap.class);
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    private JPopupMenu popupImport;
    private JButton btnOpenClose;
    /**
     * Remembered from the first ActionEvent source seen in actionPerformed and reused on later
     * events.
     */
    private JCboWh whCellEditor;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * One item picker serves both as the itemid cell editor and as the picker handed to the
     * konsinyasi hint setup in initTable.
     */
    private SPikItem spk = new SPikItem();
    /**
     * Read once when the frame is created, so registry changes made later do not reach an open
     * frame; it decides whether the Jasper print paths prompt for the empty row count.
     */
    private final boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
    /**
     * Empty row count used by the Jasper print paths when prompting is off or the prompt is
     * cancelled.
     */
    private final int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");
    private JButton btnRekap;
    private BtnTutupPO btnTutup;
    private JdbCheckBox chkAktif;
    private JdbCheckBox chkIsDraft;
    private JdbCheckBox chkTax;
    private JdbCheckBox chkTaxInc;
    private JBDatePicker jBDatePicker1;
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable3;
    private JCboSaleType jCboSaleType1;
    private JCurrency jCurrency1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JNoteBranch jNoteBranch1;
    private JPanel jPanel1;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane4;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    private JTotal jTotal1;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel10;
    private JdbLabel jdbLabel11;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel4;
    private JdbTextField jdbTextField1;
    private PikSrep pikSrep1;
    private PikVendor pikVendor1;
    private JBdbTable tblRekap;

    /**
     * doSave and doVoid call this right before checkIsLocked, so the lock check receives the
     * object id and the state as they are at that moment.
     */
    private void initLockTrans() {
        consintrans.setOBJID(OBJID);
        consintrans.setState(state.getState());
    }

    public FrmConsIn() {
        InitCons("CONS");
    }

    public FrmConsIn(String tipe) {
        InitCons(tipe);
    }

    /**
     * The order matters: components are created before initLang relabels them and before the
     * toolbar is wired, the type is set before initTable reads it, and the close button exists
     * before any state change reaches propertyChange.
     */
    private void InitCons(String tipe) {
        // With openFrameCount at 0 this gives location 0,0; at 2 it would give 20,20.
        setLocation(xOffset * openFrameCount, yOffset * openFrameCount);
        initComponents();
        initLang();
        // The toolbar follows the same BdbState object that propertyChange listens to.
        jBToolbar1.setState(state);
        jBToolbar1.setObjid("891100");
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setMediator(this);
        jBToolbar1.setEnableDelete(false);
        // Starts with all edit areas and the cancel, print, save and void buttons disabled.
        initPanel(false);
        initMnemonic();
        // initTable checks the type, so it is set first
        Type_Cons = tipe;
        // Reads Type_Cons, which is why the assignment above has to come first.
        initTable();
        // Registered only after initTable and before the setState(0) below, so later state changes
        // run propertyChange on a fully built table.
        state.addPropertyChangeListener("state", this);

        // Creates btnOpenClose, which propertyChange dereferences; it has to run before any state
        // change is delivered to this frame.
        initExpandToolbar();
        initExpandComponent();
        state.setState(BdbState.stNONE);
        ((ConsInD) (consintrans.getDetail())).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
        // The tax-inclusive checkbox is shown only when TAXINC_ENB is set; a missing key counts as
        // false.
        setVisibleTaxInc(Reg.getInstance().getValueBooleanDefaultFalse("TAXINC_ENB"));
        // The sale-type combo, its label and the active checkbox stay bound but hidden; the status
        // label conveys the active flag instead.
        jCboSaleType1.setVisible(false);
        jLabel2.setVisible(false);
        chkAktif.setVisible(false);
        jBStatusbar1.setDataSet(consintrans.getDataSetMaster());
        setSize(920, 550);
        TextUtil.setIDDocumentFilter(jdbTextField1);
        // Currency change handler: detail table 0 is given both as the list to recount and the
        // list to reset, and the master table holds the handler so currency changes on the master
        // reach those rows.
        CrcChangeHandlerImpl crcHandler = new CrcChangeHandlerImpl();
        crcHandler.setParent(this);
        crcHandler.setListTobeCounted(consintrans.getBTableDetail(0));
        crcHandler.setListTobeReseted(consintrans.getBTableDetail(0));
        ((ConsIn) consintrans.getBTableMaster()).setCrcHandler(crcHandler);
        initForm();
    }

    /**
     * Sets the totals panel's expression discount to read-only.
     */
    private void initForm() {
        jTotal1.setRODiscExp(true);
    }

    /**
     * Only shows or hides; enabling is handled separately by setEnableTaxInc.
     */
    private void setVisibleTaxInc(boolean visible) {
        chkTaxInc.setVisible(visible);
    }

    private void setEnableTaxInc(boolean enable) {
        chkTaxInc.setEnabled(enable);
    }

    /**
     * Places the draft checkbox in the toolbar's expanded area next to the toolbar buttons.
     */
    private void initExpandComponent() {
        jBToolbar1.addExpandComponent(chkIsDraft);
    }

    /**
     * Builds the import drop-down, whose only added entry runs pilihPurcIn, and the close button
     * that opens a return frame.
     */
    private void initExpandToolbar() {
        popupImport = new JPopupMenu();
        JMenuItem menuItem = new JMenuItem("Pilih PO");
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });
        JMenuItem MenuPurcOut = new JMenuItem("Pilih Purc In");
        MenuPurcOut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pilihPurcIn();
            }
        });
        popupImport.add(MenuPurcOut);
        // Added as expand drop-down 0, which is the index propertyChange enables and disables.
        jBToolbar1.addExpandDropDownButton(
                getResourcesUI("popup"),
                UIMgr.createImportIcon(), popupImport);
        btnOpenClose = new JButton();
        btnOpenClose.setText(getResourcesUI("btn.close.text"));
        btnOpenClose.setToolTipText(getResourcesUI(
                "btn.close.toolTipText"));
        // Borrows btnTutup's icon, so btnTutup must already be created by initComponents.
        btnOpenClose.setIcon(btnTutup.getIcon());
        btnOpenClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(
                    ActionEvent e) {
                closeCons();
            }
        });
        // Disabled until propertyChange sees state 2.
        btnOpenClose.setEnabled(false);
        jBToolbar1.addExpandButton(btnOpenClose);
    }

    /**
     * Opens a return frame pre-filled with this document's consinno and vendorid, then drops this
     * frame back to state 0 and refreshes the status label. Both values are read before
     * setState(0), while they still belong to the loaded record.
     */
    private void closeCons() {
        FrmCInRet retur = new FrmCInRet();
        ScreenManager.getMainFrame().addInternalFrame(retur);
        retur.newKonsinyasi(
                consintrans.getDataSetMaster().getString("consinno"),
                consintrans.getDataSetMaster().getString("vendorid"));
        state.setState(BdbState.stNONE);
        refreshLabel();
    }

    /**
     * Configures which detail columns the grid shows and how the itemid, deptid and prjid columns
     * pick values.
     */
    public void initTable() {
        // Column index 2 receives focus when a new row is appended.
        jBdbTable3.setAppendFocusColumn(2);
        boolean qtyx = Reg.getInstance().getValueBoolean("QTYX_ENABLED");
        DataSet ds = consintrans.getDataSetDetail(0);

        // Hides every column first, so only those re-enabled below appear; a column added to the
        // detail table stays hidden unless it is listed here.
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
        }
        ds.getColumn("consindno").setCaption("No");
        ds.getColumn("consindno").setVisible(1);
        ds.getColumn("consindno").setWidth(2);

        // qtysellin is shown raw while the out and return quantities below use their Desc
        // variants.
        ds.getColumn("qtysellin").setCaption("Purc-In");
        ds.getColumn("qtysellin").setVisible(1);
        ds.getColumn("qtysellin").setWidth(5);

        // QtyX columns appear only when QTYX_ENABLED is set; validate_cons2 reads the same key for
        // its QtyX check, so the grid and the check stay in step.
        if (qtyx) {
            ds.getColumn("qtyxsellin").setCaption("QtyX Purc-In");
            ds.getColumn("qtyxsellin").setVisible(1);
            ds.getColumn("qtyxsellin").setWidth(4);
            ds.getColumn("qtyxsellout").setCaption("QtyX Purc-Out");
            ds.getColumn("qtyxsellout").setVisible(1);
            ds.getColumn("qtyxsellout").setWidth(4);
            ds.getColumn("qtyxcinret").setCaption("QtyX Return");
            ds.getColumn("qtyxcinret").setVisible(1);
            ds.getColumn("qtyxcinret").setWidth(4);
        } else {
            ds.getColumn("qtyxsellin").setVisible(0);
            ds.getColumn("qtyxsellout").setVisible(0);
            ds.getColumn("qtyxcinret").setVisible(0);
        }
        ds.getColumn("qtyselloutDesc").setCaption("Purc-Out");
        ds.getColumn("qtyselloutDesc").setVisible(1);
        ds.getColumn("qtyselloutDesc").setWidth(5);
        ds.getColumn("qtycinretDesc").setCaption("Return");
        ds.getColumn("qtycinretDesc").setVisible(1);
        ds.getColumn("qtycinretDesc").setWidth(5);
        ds.getColumn("pono").setVisible(1);
        ds.getColumn("pono").setCaption("No. PO");
        ds.getColumn("pono").setWidth(6);

        // podno stays hidden even though pono is shown.
        ds.getColumn("podno").setVisible(0);
        ds.getColumn("consindnote").setVisible(1);
        ds.getColumn("consindnote").setWidth(10);
        ds.getColumn("consindnote").setCaption(
                "Keterangan");

        // The same map is passed to both the UIMgr and the UIMgrKonsinyasi setup calls, pointing
        // the itemid, deptid and prjid columns at the detail grid.
        HashMap<String, JComponent> map = new HashMap<String, JComponent>();
        map.put("itemid", jBdbTable3);
        map.put("deptid", jBdbTable3);
        map.put("prjid", jBdbTable3);

        UIMgr.setDataSetDetailTrans(ds, map, this);
        // The item dialog defaults to item type CONS whatever Type_Cons holds.
        DlgItem dlg = new DlgItem();
        dlg.setDefaultItemType("CONS");
        spk.setDialog(dlg);
        ds.getColumn("itemid").setItemEditor(new BCellEditor(spk));
        // Runs after the plain cell editor is set, with ConsInItemHintFilter and the same picker
        // spk.
        UIMgrKonsinyasi.setDataSetDetailTransKonsinyasi(ds, "itemid", map, this, new ConsInItemHintFilter(), spk);

        // Only K_CONS hides the warehouse column; for any other type, including the default CONS,
        // it is left as the setup calls above left it.
        if (Type_Cons.equalsIgnoreCase("K_CONS")) {
            ds.getColumn("whid").setVisible(0);
        }
        // Applies the standard detail formatting to the recap table as well.
        UIMgr.setDataSetDetailTrans(rekap.getDataSet());
    }

    /**
     * Enables or disables all edit areas and the cancel, print, save and void buttons together;
     * the active column is made read-only on every call.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel1, enabled);
        BUtil.setEnabledPanel(jPanel2, enabled);
        BUtil.setEnabledJTabbedPane(jTabbedPane1, enabled);
        BUtil.setEnabledPanel(jPanel9, enabled);
        BUtil.setEnabledPanel(jTotal1, enabled);
        jBToolbar1.setEnableCancel(enabled);

        jBToolbar1.setEnablePrint(enabled);
        jBToolbar1.setEnableSave(enabled);
        jBToolbar1.setEnableVoid(enabled);
        consintrans.getDataSetMaster().getColumn("active").setEditable(false);
        // The document number is editable only in state 1 and then only when AUTONO_LOCK is off: a
        // new document with AUTONO_LOCK false gives an editable field, a loaded document gives a
        // read-only one.
        if (state.getState() == BdbState.stNEW) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean(
                    "AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }
        // The tax-inclusive box needs both the enabled flag and the TAXINC right for this object
        // id; either one false disables it.
        setEnableTaxInc(enabled && BAuthMgr.getDefault().getAuth("891100", "TAXINC"));

    }

    private void initMnemonic() {
        chkIsDraft.setMnemonic(KeyEvent.VK_D);
        jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_I);
        jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_P);
    }

    /**
     * Runs on every state change. States 1 and 2 enable the panels through initPanel(true) and
     * then narrow them: edit is off while editing, void and print are off for a new document, and
     * both tax checkboxes are locked. Any other state disables the panels but turns edit and print
     * back on when a document number is shown, e.g. after doSave returns to 0 with the consinno
     * still in the field.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (state.getState() == BdbState.stNEW
                || state.getState() == BdbState.stEDIT) {
            initPanel(true);
            jBToolbar1.setEnablePrint(true);
            if (state.getState() == BdbState.stNEW) {
                jBToolbar1.setEnableVoid(false);
                jBToolbar1.setEnablePrint(false);
            }
            jBToolbar1.setEnableEdit(false);

            // Overrides what initPanel(true) just enabled, so the tax flags cannot be changed
            // while a document is being edited.
            setEnableTaxInc(false);
            chkTax.setEnabled(false);
        } else {
            initPanel(false);
            if (jdbTextField1.getText().length() > 0) {
                jBToolbar1.setEnableEdit(true);
                jBToolbar1.setEnablePrint(true);
            }
        }
        // Draft can be changed for a new document, or for a loaded one that is still flagged
        // isdraft; a loaded document with isdraft false keeps it locked.
        chkIsDraft.setEnabled(state.getState() == BdbState.stNEW || (state.getState() == BdbState.stEDIT && consintrans.getDataSetMaster().getBoolean("isdraft")));
        // The close button works only for a loaded document.
        btnOpenClose.setEnabled(state.getState() == BdbState.stEDIT);
        // The drop-down is looked up by index 0, and the null check covers a toolbar that has none
        // at that index.
        if (jBToolbar1.getExpandDropDownButton(
                0) != null) {
            jBToolbar1.getExpandDropDownButton(0).setEnabled(
                    state.getState() == BdbState.stEDIT
                    || state.getState() == BdbState.stNEW);
        }
    }

    /**
     * Creates and lays out every widget and binds the data-aware controls to the master and detail
     * datasets of consintrans. Many captions set here are replaced by initLang, and the size set
     * by pack is later replaced by setSize in InitCons.
     */
    private void initComponents() {
        btnTutup = new BtnTutupPO();
        chkIsDraft = new JdbCheckBox();
        jBStatusbar1 = new JBStatusbar();
        jBToolbar1 = new JBToolbar();
        jLabel20 = new JLabel();
        jPanel4 = new JPanel();
        jPanel9 = new JPanel();
        jTotal1 = new JTotal();
        jNoteBranch1 = new JNoteBranch();
        jTabbedPane1 = new JTabbedPane();
        jPanel8 = new JPanel();
        jScrollPane4 = new JScrollPane();
        jBdbTable3 = new JBdbTable();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblRekap = new JBdbTable();
        jPanel7 = new JPanel();
        btnRekap = new JButton();
        jTabbedPane2 = new JTabbedPane();
        jPanel2 = new JPanel();
        jPanel11 = new JPanel();
        chkAktif = new JdbCheckBox();
        jLabel5 = new JLabel();
        jLabel3 = new JLabel();
        jPanel5 = new JPanel();
        jdbLabel10 = new JdbLabel();
        jdbLabel4 = new JdbLabel();
        jCurrency1 = new JCurrency();
        jdbLabel11 = new JdbLabel();
        pikSrep1 = new PikSrep();
        chkTax = new JdbCheckBox();
        chkTaxInc = new JdbCheckBox();
        pikVendor1 = new PikVendor();
        jPanel1 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jdbTextField1 = new JdbTextField();
        jdbLabel2 = new JdbLabel();
        jBDatePicker1 = new JBDatePicker();
        jCboSaleType1 = new JCboSaleType();
        jLabel2 = new JLabel();

        // The icon is loaded from the classpath; getResource returns null if the image is missing.
        btnTutup.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/tutuporder.png")));
        btnTutup.setFont(new Font("Dialog", 1, 11));
        btnTutup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnTutupActionPerformed(evt);
            }
        });

        chkIsDraft.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        // Bound to the isdraft column, the same column propertyChange reads to decide whether the
        // box is editable.
        chkIsDraft.setColumnName("isdraft");
        chkIsDraft.setDataSet(consintrans.getDataSetMaster());
        chkIsDraft.setFont(new Font("Bitstream Vera Sans", 1, 11));
        chkIsDraft.setMargin(new Insets(0, 0, 0, 0));

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Sell In | Konsinyasi");
        setPreferredSize(new Dimension(875, 510));
        // Only closing is handled; ExitForm decides whether the frame is disposed or kept.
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

        jBStatusbar1.setDataSet(consintrans.getDataSetMaster());

        jBToolbar1.setEnableChoosePrintMode(true);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        // Each toolbar event goes to a matching handler; delete does nothing, and the delete
        // button is also disabled here and in InitCons.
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

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("PURC IN");

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel9.setOpaque(false);

        // The totals panel reads and writes these master columns by name, so renaming one in the
        // master table needs the same change here.
        jTotal1.setColumnNameDiscAmt("discamt");
        jTotal1.setColumnNameDiscExp("discexp");
        jTotal1.setColumnNameFreight("freight");
        jTotal1.setColumnNameOthers("others");
        jTotal1.setColumnNameSubTotal("subtotal");
        jTotal1.setColumnNameTaxAmt("taxamt");
        jTotal1.setColumnNameTaxID("taxid");
        jTotal1.setColumnNameTotal("total");
        jTotal1.setDataSet(consintrans.getDataSetMaster());

        // Branch and note fields are bound to the master's branchid and consinnote columns.
        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("consinnote");
        jNoteBranch1.setDataSet(consintrans.getDataSetMaster());

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
                jPanel9Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel9Layout.createSequentialGroup().add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jTotal1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        jPanel9Layout.setVerticalGroup(
                jPanel9Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel9Layout.createSequentialGroup().add(jPanel9Layout.createParallelGroup(GroupLayout.LEADING).add(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jTotal1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(new Font("Dialog", 1, 11));

        // The detail grid shows detail table 0, the table initTable configures; the key listener
        // adds the F-key and plus/minus shortcuts.
        jBdbTable3.setDataSet(consintrans.getDataSetDetail(0));
        jBdbTable3.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable3KeyPressed(evt);
            }
        });
        jScrollPane4.setViewportView(jBdbTable3);

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 810, Short.MAX_VALUE));
        jPanel8Layout.setVerticalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane4, GroupLayout.DEFAULT_SIZE, 94, Short.MAX_VALUE));

        jTabbedPane1.addTab("Item", jPanel8);

        // Bound to the recap dataset, which stays separate from the transaction's own tables.
        tblRekap.setDataSet(rekap.getDataSet());
        jScrollPane1.setViewportView(tblRekap);

        btnRekap.setFont(new Font("Bitstream Vera Sans", 0, 11));
        btnRekap.setText("Rekap");
        btnRekap.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRekapActionPerformed(evt);
            }
        });

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel7Layout.createSequentialGroup().add(btnRekap).addContainerGap(798, Short.MAX_VALUE)));
        jPanel7Layout.setVerticalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.LEADING).add(btnRekap));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 810, Short.MAX_VALUE));
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup().add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        jTabbedPane1.addTab("PID Rekap", jPanel3);

        jTabbedPane2.setFont(new Font("Dialog", 1, 11));

        jPanel2.setBorder(BorderFactory.createEtchedBorder());

        chkAktif.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAktif.setText("Active");
        chkAktif.setColumnName("active");
        chkAktif.setDataSet(consintrans.getDataSetMaster());
        chkAktif.setEnabled(false);
        chkAktif.setFont(new Font("Dialog", 3, 11));
        chkAktif.setMargin(new Insets(0, 0, 0, 0));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Status:");

        jLabel3.setFont(new Font("Dialog", 3, 11));
        jLabel3.setForeground(new Color(0, 0, 0));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
                jPanel11Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel11Layout.createSequentialGroup().addContainerGap().add(jLabel5, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel11Layout.createParallelGroup(GroupLayout.TRAILING).add(chkAktif, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel3, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)).addContainerGap()));
        jPanel11Layout.setVerticalGroup(
                jPanel11Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel11Layout.createSequentialGroup().add(jPanel11Layout.createParallelGroup(GroupLayout.TRAILING, false).add(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.RELATED).add(chkAktif, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(68, 68, 68)));

        jdbLabel10.setText("Suplier :");
        jdbLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel4.setText("Mata Uang :");
        jdbLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jCurrency1.setDataSet(consintrans.getDataSetMaster());

        jdbLabel11.setText("Sales Rep :");
        jdbLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikSrep1.setColumnName("srepid");
        pikSrep1.setDataSet(consintrans.getDataSetMaster());

        chkTax.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkTax.setText("Pajak");
        chkTax.setColumnName("istaxed");
        chkTax.setDataSet(consintrans.getDataSetMaster());
        chkTax.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkTax.setMargin(new Insets(0, 0, 0, 0));

        chkTaxInc.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkTaxInc.setText("Harga Termasuk Pajak");
        chkTaxInc.setColumnName("taxinc");
        chkTaxInc.setDataSet(consintrans.getDataSetMaster());
        chkTaxInc.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkTaxInc.setMargin(new Insets(0, 0, 0, 0));

        // Vendor picker bound to vendorid, which validate_cons2 requires before saving.
        pikVendor1.setColumnName("vendorid");
        pikVendor1.setDataSet(consintrans.getDataSetMaster());

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel5Layout.createSequentialGroup().addContainerGap().add(jPanel5Layout.createParallelGroup(GroupLayout.TRAILING).add(jdbLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jdbLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(pikSrep1, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE).add(jCurrency1, GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE).add(jPanel5Layout.createSequentialGroup().add(chkTax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(chkTaxInc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(0, 0, Short.MAX_VALUE))).addContainerGap()).add(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jdbLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jCurrency1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel5Layout.createSequentialGroup().add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel5Layout.createParallelGroup(GroupLayout.BASELINE).add(chkTax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(chkTaxInc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).add(jdbLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(17, Short.MAX_VALUE)));

        jdbLabel1.setText("No. Konsinyasi :");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Bound to consinno; doEdit reloads the document using the text shown in this field.
        jdbTextField1.setColumnName("consinno");
        jdbTextField1.setDataSet(consintrans.getDataSetMaster());
        jdbTextField1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel2.setText("Tanggal :");
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Bound to consindate, the date checkDateAccess hands to the auth manager.
        jBDatePicker1.setColumnName("consindate");
        jBDatePicker1.setDataSet(consintrans.getDataSetMaster());
        jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jCboSaleType1.setColumnName("purctype");
        jCboSaleType1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboSaleType1ActionPerformed(evt);
            }
        });

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Tipe :");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel2).add(GroupLayout.TRAILING, jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jCboSaleType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(jCboSaleType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel2)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING, false).add(GroupLayout.LEADING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jTabbedPane2.addTab("Master", jPanel2);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup().addContainerGap().add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jPanel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(GroupLayout.LEADING, jTabbedPane1, 0, 0, Short.MAX_VALUE).add(GroupLayout.LEADING, jTabbedPane2)).addContainerGap()));
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup().addContainerGap().add(jTabbedPane2, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jTabbedPane1).addPreferredGap(LayoutStyle.RELATED).add(jPanel9, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(0, 0, Short.MAX_VALUE).add(jLabel20)).add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().add(jBToolbar1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel20).addPreferredGap(LayoutStyle.RELATED).add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        pack();
    }

    /**
     * Called while the frame is closing, so setting the default close operation in ExitForm
     * decides whether this close goes ahead.
     */
    private void formInternalFrameClosing(InternalFrameEvent evt) {
        ExitForm();
    }

    /**
     * Asks for confirmation only when there are detail rows and the state is 1 or 2; otherwise the
     * frame is disposed. Yes needs an authorisation through DlgAuth, with access type NEW for
     * state 1 and UPD for state 2, and returns early, keeping the frame open, when no id is
     * chosen; after that it calls doSave, and the frame closes only when the save returns the form
     * to state 0. No disposes the frame and Cancel keeps it open.
     */
    private void ExitForm() {
        if (consintrans != null) {

            if ((consintrans.getDataSetDetail().getRowCount() > 0)
                    && (state.getState() == BdbState.stNEW
                    || state.getState() == BdbState.stEDIT)) {
                int option = UIMgr.YesNoCancel(l.getMessageUI(
                        null,
                        "conf.exitform"));
                if (option == JOptionPane.YES_OPTION) {
                    setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                    DlgAuth dlgAuth = DlgAuth.getInstance();
                    String acstype = (state.getState()
                            == BdbState.stNEW) ? "NEW" : "UPD";
                    dlgAuth.showAuth(
                            l.getMessageUI(
                                    null,
                                    "obj.edit"),
                            OBJID, acstype, consintrans.getDataSetMaster().getDate("consindate"));
                    if (dlgAuth.getSelectedID() == null) {
                        return;
                    }
                    doSave();
                    if (state.getState() == BdbState.stNONE) {
                        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                    }

                } else if (option == JOptionPane.NO_OPTION) {
                    setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                } else if (option == JOptionPane.CANCEL_OPTION) {
                    setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                }
            } else {
                setDefaultCloseOperation(
                        JInternalFrame.DISPOSE_ON_CLOSE);
            }
        }
    }

    private void btnTutupActionPerformed(ActionEvent evt) {
        closeCons();
    }

    private void jCboSaleType1ActionPerformed(ActionEvent evt) {
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    /**
     * Fills the recap from the detail rows, using qtysellin and qtyxsellin as the quantity
     * columns.
     */
    private void btnRekapActionPerformed(ActionEvent evt) {
        rekap.RekapDetail(consintrans.getDataSetDetail(), "qtysellin", "qtyxsellin");
    }

    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
        doPrint();
    }

    /**
     * Keyboard shortcuts for the detail grid: F1 picks an item, F3 adds PIDs in bulk, F4 edits
     * PIDs, F8 searches a PID for the current item, and plus or minus step the unit, tax or
     * warehouse of the current row depending on the selected column.
     */
    private void jBdbTable3KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            // F1 works only when the master has a row to attach the item to.
            if (consintrans.getDataSetMaster().getRowCount() > 0) {

                AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(
                        getClass());
                // No item dialog for this class means the key is ignored.
                if (dlg == null) {
                    return;
                }
                dlg.setVisible(true);
                String retval = dlg.getSelectedID();
                if (retval != null) {
                    consintrans.getDataSetDetail().setString("itemid", retval);
                }
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_F3) {
            // The bulk entry dialog is a shared instance, so Clean is called afterwards whether or
            // not a PID was picked.
            DlgPIDBulkEntry dlgPIDBulkEntry = DlgPIDBulkEntry.getInstance();
            dlgPIDBulkEntry.setType(DlgPIDBulkEntry.TYPE_SALE);
            dlgPIDBulkEntry.setBTrans(consintrans);
            dlgPIDBulkEntry.setDetails(consintrans.getDataSetDetail());
            dlgPIDBulkEntry.setVisible(true);
            Pid pid = (Pid) dlgPIDBulkEntry.getSelectedObject();
            if (pid != null) {
                consintrans.addBulkPID(pid);
            }
            dlgPIDBulkEntry.Clean();
        } else if (evt.getKeyCode() == KeyEvent.VK_F4) {
            // Reference type PURC is passed to the PID edit dialog.
            DlgPIDEdit dlgPIDEdit = DlgPIDEdit.getInstance();
            dlgPIDEdit.setReftype("PURC");
            dlgPIDEdit.setBTrans(consintrans);
            dlgPIDEdit.setVisible(true);
        } else if (evt.getKeyCode() == KeyEvent.VK_F8) {
            DlgSearchItemPID dlgSearchItemPID = DlgSearchItemPID.getInstance();
            // The search is narrowed to the itemid of the current detail row.
            dlgSearchItemPID.setItemid(consintrans.getDataSetDetail().getString("itemid"));
            dlgSearchItemPID.setBTrans(consintrans);
            dlgSearchItemPID.setDetails(consintrans.getDataSetDetail());
            dlgSearchItemPID.setVisible(true);
            // Same shared instance as dlgSearchItemPID, read after the dialog closes.
            Pid localPID = (Pid) DlgSearchItemPID.getInstance().getSelectedObject();
            if (localPID != null) {
                try {
                    consintrans.addBulkPID(localPID);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
                }
            }
            DlgSearchItemPID.getInstance().Reset();
        } else if (((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-'))
                && jBdbTable3.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
            String itemid = consintrans.getDataSetDetail(0).getString(
                    "ItemID");
            if (ItemList.getInstance().isItemValid(itemid)) {
                // Setting Unit can move the grid's last visited column, so it and the selected
                // column index are saved here and restored below to keep the cursor on Satuan for
                // repeated presses.
                String cols = consintrans.getDataSetDetail().getLastColumnVisited();
                int kol = jBdbTable3.getSelectedColumn();

                String newunit = ItemList.getInstance().UnitScroll(itemid,
                        consintrans.getDataSetDetail().getString("Unit"),
                        evt.getKeyChar());
                // A null from UnitScroll leaves the unit unchanged.
                if (newunit != null) {
                    consintrans.getDataSetDetail().setString("Unit", newunit);
                }
                consintrans.getDataSetDetail().setLastColumnVisited(cols);
                jBdbTable3.setColumnSelectionInterval(kol, kol);
            }
        }

        // Separate from the chain above, so it runs even after an F-key branch; plus sets the item
        // tax id with true, minus with false.
        if (((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-'))
                && jBdbTable3.getSelectedColumnName().equalsIgnoreCase("Pajak")) {
            int kol = jBdbTable3.getSelectedColumn();
            ((ConsInD) (consintrans.getDetail())).setItemTaxID(evt.getKeyChar() == '+');
            jBdbTable3.setColumnSelectionInterval(kol, kol);
        }

        // Warehouse stepping with plus or minus on the Gd column works only when WH_PLUSMINUS is
        // set; column focus is saved and restored as for the unit.
        if (((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-'))
                && jBdbTable3.getSelectedColumnName().equalsIgnoreCase("Gd")
                && Reg.getInstance().getValueBoolean("WH_PLUSMINUS")) {
            String cols = consintrans.getDataSetDetail().getLastColumnVisited();
            int kol = jBdbTable3.getSelectedColumn();

            String newwhid = WhList.getInstance().whScroll(consintrans.getDataSetDetail().getString(
                    "whid"),
                    evt.getKeyChar());
            if (newwhid != null) {
                consintrans.getDataSetDetail().setString("whid", newwhid);
            }
            consintrans.getDataSetDetail().setLastColumnVisited(cols);
            jBdbTable3.setColumnSelectionInterval(kol, kol);
        }
    }

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
        doVoid();
    }

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
    }

    /**
     * Checks the lock first, then validates; only a successful Save shows the confirmation and
     * returns to state 0, which makes propertyChange disable editing. On any failure the state
     * stays, so the user can correct and retry.
     */
    public void doSave() {
        initLockTrans();
        if (consintrans.checkIsLocked()) {
            if (validate_cons2()) {
                try {
                    consintrans.Save();
                    UIMgr.showMessageDialog(l.getMessageUI(null,
                            "ok.save"), this);
                    state.setState(BdbState.stNONE);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(l.getMessageUI(null,
                            "ex.save"), ex, this, logger);
                }
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null,
                    "ex.locktrans"));
        }
    }

    private boolean validate_cons() {
        return true;
    }

    /**
     * Returns false and focuses the offending control on the first rule broken: missing vendor, no
     * detail rows, or, when BL_ITEMCHECK is set, a detail row that fails the PID or QtyX rules.
     */
    private boolean validate_cons2() {
        // A null vendor and an empty one are both rejected.
        if (consintrans.getDataSetMaster().isNull("VendorID")
                || consintrans.getDataSetMaster().getString("VendorID").length()
                == 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.vend"));
            pikVendor1.requestFocus();
            return false;
        }
        if (consintrans.getDataSetDetail().getRowCount() <= 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.itemempty"));
            jBdbTable3.requestFocus();
            return false;
        }
        if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
            // The row position is saved and dataset events are suspended during the row loop; the
            // finally block restores both, also when a check returns early.
            int bookmark = consintrans.getDataSetDetail().getRow();
            consintrans.getDataSetDetail().enableDataSetEvents(false);
            try {
                boolean qtyxbool = Reg.getInstance().getValueBoolean("QTYX_ENABLED");
                boolean pidEnabled;
                pidEnabled = Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED");
                // Each pass goes to row i before reading; rows with an empty itemid are
                // deleted and skipped, and the kept rows are checked.
                for (int i = 0; i < consintrans.getDataSetDetail().getRowCount(); i++) {
                    consintrans.getDataSetDetail().goToRow(i);
                    if (consintrans.getDataSetDetail().isNull("itemid")
                            || consintrans.getDataSetDetail().getString("itemid").length()
                            == 0) {
                        consintrans.getDataSetDetail().deleteRow();
                        i--;
                        continue;
                    }
                    String itemid = consintrans.getDataSetDetail().getString(
                            "itemid");
                    ItemList.getInstance().getUsePID(itemid);
                    String pid = consintrans.getDataSetDetail().getString("pid");
                    String whid = consintrans.getDataSetDetail().getString("whid");

                    // The PID must match the item's usePID flag: an item that needs PIDs with an
                    // empty pid is rejected, and so is an item without PIDs that carries one.
                    if ((ItemList.getInstance().getUsePID(itemid)) && (pid.length() <= 0)) {
                        UIMgr.showErrorDialog("Product ID "
                                + consintrans.getDataSetDetail().getString("itemdesc") + " tidak boleh kosong !");
                        jBdbTable3.requestFocus();
                        return false;
                    } else if ((!ItemList.getInstance().getUsePID(itemid)) && (pid.length() > 0)) {
                        UIMgr.showErrorDialog("Item "
                                + consintrans.getDataSetDetail().getString("itemdesc") + " tidak memerlukan PID !");
                        jBdbTable3.requestFocus();
                        return false;
                    } else if (!ItemList.getInstance().checkQtyX(itemid, consintrans.getDataSetDetail().getBigDecimal("qtyxsellin")) && qtyxbool) {
                        UIMgr.showErrorDialog(consintrans.getDataSetDetail().getString("itemdesc")
                                + " membutuhkan QtyX pada item ke : " + (i + 1));
                        jBdbTable3.requestFocus();
                        return false;
                    }
                }

            } finally {
                consintrans.getDataSetDetail().enableDataSetEvents(true);
                consintrans.getDataSetDetail().goToRow(bookmark);
            }
        }

        // Checked again because the loop above can delete every row.
        if (consintrans.getDataSetDetail().getRowCount() <= 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.itemempty"));
            jBdbTable3.requestFocus();
            return false;
        }
        return true;
    }

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
    }

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
        doOpen();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    /**
     * Picks the status text from the active flag and consinstatus: F and P have their own keys and
     * any other value falls to the N key. The close button is shown only for an active document.
     */
    private void refreshLabel() {
        if (consintrans.getDataSetMaster().getBoolean("active")) {
            if (consintrans.getDataSetMaster().getString("consinstatus").equalsIgnoreCase("F")) {
                jLabel3.setText(getResourcesUI("status.active.F"));
            } else if (consintrans.getDataSetMaster().getString("consinstatus").equalsIgnoreCase("P")) {
                jLabel3.setText(getResourcesUI("status.active.P"));
            } else {
                jLabel3.setText(getResourcesUI("status.active.N"));
            }
            btnOpenClose.setVisible(true);
        } else if (!consintrans.getDataSetMaster().getBoolean("active")) {
            if (consintrans.getDataSetMaster().getString("consinstatus").equalsIgnoreCase("F")) {
                jLabel3.setText(getResourcesUI("status.notactive.F"));
            } else if (consintrans.getDataSetMaster().getString("consinstatus").equalsIgnoreCase("P")) {
                jLabel3.setText(getResourcesUI("status.notactive.P"));
            } else {
                jLabel3.setText(getResourcesUI("status.notactive.N"));
            }
            btnOpenClose.setVisible(false);
        }
    }

    /**
     * Gives the auth manager this document's consindate as the transaction date.
     */
    public void checkDateAccess() {
        BAuthMgr.getDefault().setTransDate(
                consintrans.getDataSetMaster().getDate("consindate"));
    }

    /**
     * Loads a report design, sets its query to select the current consinno's header and detail
     * rows, compiles it and fills it over the database's JDBC connection before showing the
     * viewer.
     */
    private void printJasperInvoice() {

        try {
            // The SAX parser property is set for the whole JVM before the report XML is loaded, so
            // it also applies to later XML parsing elsewhere in the process.
            System.setProperty(
                    "javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            StringBuilder sql = new StringBuilder();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath(
                    "KonsinyasiKeluar", null, "InvoiceKonsinyasi.jrxml"));

            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // The consinno is passed through BHelp.QuoteSingle before it is appended to the query
            // text.
            sql.append("select qtysellin,itemid,itemdesc,unit,fqtyztoqty1(itemid,qtysellin,unit) as qty1,listprice,consind.taxid,consind.discexp,consind.taxid,qtysellin*(baseprice-consind.discamt) as subtotald,duedays,s.consinno,consindate,bpname,branchname,total,s.subtotal,freight,others,s.discamt,s.taxamt,crcname,crcsymbol,crtby,billto from consin s left join bp on bp.bpid=s.custid left join branch on branch.branchid=s.branchid join crc on crc.crcid=s.crcid join consind on consind.consinno=s.consinno where s.consinno=").append(BHelp.QuoteSingle(consintrans.getDataSetMaster().getString("consinno")));

            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // compile the report design
            JasperReport jasperReport = JasperCompileManager.compileReport(
                    jasperDesign);
            // fill the report using the compiled object
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            System.getProperties();
            JasperReport pathM = null;
            JasperDesign DpathM = null;
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
                    conn);
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            // Any failure while loading, compiling or filling ends in the report error dialog.
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * Builds the graphic consignment invoice from the in-memory master and detail rows instead of
     * a database query, so unsaved edits appear in the printout.
     */
    private void printJasperInvoiceCons() {

        try {
            System.setProperty(
                    "javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            StringBuilder sql = new StringBuilder();
            int emptyrow;
            // With row prompting on, the user's entry decides the empty row count, and a cancelled
            // prompt falls back to the default: typing 5 passes 5, and cancelling passes
            // RPRINT_DEFAULT. Input that is not a number throws from parseInt and ends in the
            // report error dialog.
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

            // The design is read from the plugins folder, so the file must exist there at print
            // time.
            String PathReport = FileInfo.getInstance().getPluginsPath() + "/ReportKonsinyasiMasuk/InvoiceKonsinyasiMasuk.jrxml";

            jasperDesign = JRXmlLoader.load(PathReport);

            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // compile the report design
            JasperReport jasperReport = JasperCompileManager.compileReport(
                    jasperDesign);
            // fill the report using the compiled object
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            // The data source is built from the master and detail datasets, with the empty row
            // count as the last argument.
            JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(
                    MapSourceFactory.createDataSource(
                            consintrans.getDataSetMaster(),
                            consintrans.getDataSetDetail(),
                            1, emptyrow));

            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
                    dataSource);
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * Prints the delivery note like printJasperInvoiceCons, using the SuratJalan design, and also
     * passes the company name, address, city and tax registration number from the master as report
     * parameters.
     */
    private void printJasperSuratJalan() {

        try {
            System.setProperty(
                    "javax.xml.parsers.SAXParserFactory",
                    "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            StringBuilder sql = new StringBuilder();
            int emptyrow;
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

            String PathReport = FileInfo.getInstance().getPluginsPath() + "/ReportKonsinyasiMasuk/SuratJalan.jrxml";
            jasperDesign = JRXmlLoader.load(PathReport);

            JasperReport jasperReport = JasperCompileManager.compileReport(
                    jasperDesign);
            // fill the report using the compiled object
            HashMap parameterMap = new HashMap();

            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            // These master columns are read by name; a null value is passed on as it is.
            parameterMap.put("cmpname", consintrans.getDataSetMaster().getString("cmpname"));
            parameterMap.put("cmpaddr", consintrans.getDataSetMaster().getString("cmpaddr"));
            parameterMap.put("cmpcity", consintrans.getDataSetMaster().getString("cmpcity"));
            parameterMap.put("cmptaxregno", consintrans.getDataSetMaster().getString("cmptaxregno"));
            JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(
                    MapSourceFactory.createDataSource(
                            consintrans.getDataSetMaster(),
                            consintrans.getDataSetDetail(), 1, emptyrow));

            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
                    dataSource);
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * The first event source is cast to JCboWh and kept; after that each action records that
     * editor's key value as the transaction's last warehouse id.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (whCellEditor == null) {
            whCellEditor = (JCboWh) e.getSource();
        }
        if (whCellEditor != null) {
            consintrans.setLastWHID(whCellEditor.getKeyValue());
        }
    }

    /**
     * Replaces the captions from initComponents with resource texts; the title, the PURC IN label
     * and the supplier label stay fixed strings.
     */
    private void initLang() {
        setTitle("Purc In | Konsinyasi Masuk ");
        jLabel20.setText("PURC IN");
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jdbLabel10.setText("Suplier :");
        jdbLabel4.setText(getResourcesUI("jdbLabel4.text"));
        jdbLabel11.setText(getResourcesUI("jdbLabel11.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        chkTax.setText(getResourcesUI("chkTax.text"));
        chkTaxInc.setText(getResourcesUI("chkTaxInc.text"));
        chkAktif.setText(getResourcesUI("chkAktif.text"));
        btnRekap.setText(getResourcesUI("btnRekap.text"));
        chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
        chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));

        // Tab indexes follow the order in which initComponents added the tabs: Master on the upper
        // pane, then Item and PID Rekap on the lower one.
        jTabbedPane2.setTitleAt(0, getResourcesUI("jPanel2.TabTitle"));

        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel8.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel3.TabTitle"));

    }

    /**
     * All three lookups use FrmCons as the resource owner, so this frame shares its keys with that
     * class.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(FrmCons.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmCons.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmCons.class, key);
    }

    /**
     * Empties and starts a new transaction, clears the recap, then sets state 1 so propertyChange
     * enables editing; refreshLabel runs last so it reads the fresh master row.
     */
    public void doNew() {
        consintrans.emptyAllRows();
        consintrans.New();
        rekap.getDataSet().emptyAllRows();
        state.setState(BdbState.stNEW);
        jdbTextField1.requestFocus();
        refreshLabel();
    }

    /**
     * Loads the document chosen in DlgConsIn; an empty or cancelled choice does nothing. Load
     * failures are only logged, so the form keeps whatever it showed before.
     */
    public void doOpen() {
        DlgConsIn dlgConsIn = DlgConsIn.getInstance();
        dlgConsIn.setVisible(true);
        String retval = dlgConsIn.getSelectedID();
        if ((retval != null) && (retval.length() > 0)) {
            try {
                ConsIn h = BTableProvider.createTable(ConsIn.class);
                h.LoadID(retval);
                rekap.getDataSet().emptyAllRows();
                consintrans.LoadID(retval);

                // Set before the PO check below, because propertyChange re-enables the panels and
                // the disabling that follows has to come after it.
                state.setState(BdbState.stEDIT);
                // When the current detail row carries a PO number, vendor, currency and branch are
                // locked, since those values then come with the PO.
                if ((consintrans.getDataSetDetail().getString("pono") != null)
                        && (consintrans.getDataSetDetail().getString("pono").length() > 0)) {
                    pikVendor1.setEnabled(false);
                    jCurrency1.setEnabled(false);
                    jNoteBranch1.setEnableBranch(false);
                }
                refreshLabel();
                rekap.getDataSet().emptyAllRows();

            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }

    /**
     * Reloads the document named in the number field so editing starts from stored data, then
     * enters state 2; a failed load is only logged and leaves the state unchanged.
     */
    public void doEdit() {
        try {
            consintrans.LoadID(jdbTextField1.getText());
            refreshLabel();
            state.setState(BdbState.stEDIT);
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Cancels the transaction's pending changes and returns to state 0, which disables editing
     * through propertyChange.
     */
    public void doCancel() {
        consintrans.Cancel();
        state.setState(BdbState.stNONE);
    }

    public void doDelete() {
    }

    /**
     * Uses the same lock pattern as doSave: voids only when checkIsLocked passes, then returns to
     * state 0; on failure the state stays.
     */
    public void doVoid() {
        initLockTrans();
        String acstype = "VOI";
        if (consintrans.checkIsLocked()) {
            try {
                consintrans.Void();
                UIMgr.showMessageDialog(
                        l.getMessageUI(
                                null, "ok.void"),
                        this);
                state.setState(BdbState.stNONE);
            } catch (Exception e) {
                UIMgr.showErrorDialog(
                        l.getMessageUI(null,
                                "ex.void"),
                        e, this, logger);
            }
        } else {
            UIMgr.showErrorDialog(
                    l.getMessageUI(null,
                            "ex.locktrans"));
        }
    }

    /**
     * Mode 0 prepares the dialog for text reports and mode 1 for graphic reports. All the choices
     * are read before reset clears the dialog, and nothing is printed unless the dialog reports
     * that printing was confirmed.
     */
    public void doPrint() {
        DlgPrintConsIn dlg = DlgPrintConsIn.getInstance();
        dlg.setDefault();
        if (jBToolbar1.getPrintMode() == 0) {
            dlg.setTextReport();
        } else if (jBToolbar1.getPrintMode() == 1) {
            dlg.setGraphicReport();
        }
        dlg.setVisible(true);
        boolean fc = dlg.getFakturCons();
        boolean sj = dlg.getSJ();
        boolean prv = dlg.getPrv();
        boolean localRekap = dlg.getRet();
        boolean doPrint = dlg.getDoPrint();
        dlg.reset();
        if (doPrint) {
            siapkanReport(fc, sj, prv, localRekap);
        }
    }

    /**
     * Reloads the current consinno without changing the state; errors are only logged.
     */
    public void doRefresh() {
        try {
            consintrans.LoadID(
                    consintrans.getDataSetMaster().getString("consinno"));
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Uses the same selection dialog as doOpen, but imports the chosen document's items into the
     * current transaction instead of loading it; import errors are shown to the user.
     */
    private void pilihPurcIn() {
        DlgConsIn dlgConsIn = DlgConsIn.getInstance();
        dlgConsIn.setVisible(true);
        String retval = dlgConsIn.getSelectedID();
        if ((retval != null) && (retval.length() > 0)) {
            try {
                consintrans.Import_ItemPurcIn(retval);
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null,
                        "ex.import"), ex, this, logger);
            }
        }
    }

    /**
     * Produces each selected document in turn: invoice, delivery note, then recap. In text mode
     * each builds a master report with a detail subreport from registry-named templates; mode 1
     * sends the invoice and delivery note to Jasper, while the recap is printed as text in every
     * mode. Inside this method rekap names the boolean parameter, not the recap table field. An
     * exception stops the remaining documents.
     */
    private void siapkanReport(boolean fc, boolean sj, boolean prv, boolean rekap) {
        try {
            if (fc) {
                if (jBToolbar1.getPrintMode() == 0) {
                    BTextReport btrd = new BTextReport(BDM.getDefault(),
                            "CONSIND_RPT", Reg.getInstance().getValueString(
                                    "CONSIND_RPT"),
                            consintrans.getDataSetDetail());
                    BTextReport btrp = new BTextReport(BDM.getDefault(),
                            "CONSIN_RPT", Reg.getInstance().getValueString(
                                    "CONSIN_RPT"),
                            consintrans.getDataSetMaster());
                    btrp.addSubReport(btrd);
                    btrp.process();
                    // Preview wins over printing; otherwise PRNTDLG_ENABLED chooses between the
                    // report's own Print and direct text printing.
                    if (prv) {
                        btrp.Preview();
                    } else {
                        if (!Reg.getInstance().getValueBoolean(
                                "PRNTDLG_ENABLED")) {
                            TextPrinting p;
                            p = new TextPrinting(btrp.getTextString());
                            // With autoprint on, the text goes to the printer named by the text1
                            // config tag without a print dialog.
                            if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
                                p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                                p.setshowPrintDialog(false);
                            }
                            p.print();
                        } else {
                            btrp.Print();
                        }
                    }
                } else if (jBToolbar1.getPrintMode()
                        == 1) {
                    printJasperInvoiceCons();
                }
            }
            if (sj) {
                if (jBToolbar1.getPrintMode() == 0) {
                    BTextReport btrd = new BTextReport(BDM.getDefault(),
                            "SJCONSIND_RPT",
                            Reg.getInstance().getValueString("SJCONSIND_RPT"),
                            consintrans.getDataSetDetail());
                    BTextReport btrp = new BTextReport(BDM.getDefault(),
                            "SJCONSIN_RPT",
                            Reg.getInstance().getValueString("SJCONSIN_RPT"),
                            consintrans.getDataSetMaster());
                    btrp.addSubReport(btrd);
                    btrp.process();
                    if (prv) {
                        btrp.Preview();
                    } else {
                        if (!Reg.getInstance().getValueBoolean(
                                "PRNTDLG_ENABLED")) {
                            TextPrinting p;
                            p = new TextPrinting(btrp.getTextString());
                            if (Boolean.valueOf(ConfMgr.getConfig().getValByTag("autoprint"))) {
                                p.setPrint(ConfMgr.getConfig().getValByTag("text1"));
                                p.setshowPrintDialog(false);
                            }
                            p.print();
                        } else {
                            btrp.Print();
                        }
                    }
                } else if (jBToolbar1.getPrintMode()
                        == 1) {

                    printJasperSuratJalan();
                }
            }
            // Only the text path exists for the recap, so the print mode is not checked here.
            if (rekap) {
                BTextReport btrd = new BTextReport(BDM.getDefault(),
                        "CONSIND_REKAP_RPT",
                        Reg.getInstance().getValueString("CONSIND_REKAP_RPT"),
                        consintrans.getDataSetDetail());
                BTextReport btrp = new BTextReport(BDM.getDefault(),
                        "CONSIN_REKAP_RPT",
                        Reg.getInstance().getValueString("CONSIN_REKAP_RPT"),
                        consintrans.getDataSetMaster());
                btrp.addSubReport(btrd);
                btrp.process();
                if (prv) {
                    btrp.Preview();
                } else {
                    if (!Reg.getInstance().getValueBoolean(
                            "PRNTDLG_ENABLED")) {
                        TextPrinting p;
                        p = new TextPrinting(btrp.getTextString());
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
            UIMgr.showErrorDialog(l.getMessageUI(
                    null, "ex.siapkanreport"), ex, this, logger);
        }
    }

    /**
     * Lets callers outside the frame change the state; the change goes through the same listener,
     * so the controls follow it.
     */
    public void setTransState(int state) {
        this.state.setState(state);
    }

    public void doEdit(String transNo) {
    }

}
