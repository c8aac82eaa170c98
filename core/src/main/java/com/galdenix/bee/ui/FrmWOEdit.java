/*
 * Runs an internal form for creating, opening, editing, saving, voiding and printing a WO record
 * held in one WOTrans, with its master fields, detail rows and a read-only job card list. Toolbar
 * events go to the doNew, doOpen, doEdit, doSave, doCancel, doVoid and doPrint methods. Each calls
 * into wotrans and then moves the shared BdbState between 0, 1 and 2. propertyChange reacts to
 * each state change by enabling or disabling the panels and the extra close and open buttons. A
 * change of sono on the master triggers importSO. Printing compiles and fills a Jasper report from
 * a jrxml whose query calls fRptWO with the current wono and upwono.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.JobCardTrans;
import com.galdenix.bee.bl.Product;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.WO;
import com.galdenix.bee.bl.WOD;
import com.galdenix.bee.bl.WOList;
import com.galdenix.bee.bl.WOTrans;
import com.galdenix.bee.bl.procedure.spWO_Close;
import com.galdenix.bee.bl.procedure.spWO_New;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myswing.DateCellEditor;
import com.galdenix.bee.ui.myswing.InternalFrameTrans;
import com.galdenix.bee.ui.myswing.JBCheckApprove;
import com.galdenix.bee.ui.myswing.JCboWorkType;
import com.galdenix.bee.ui.myswing.JNoteBranch;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikRouting;
import com.galdenix.bee.ui.myswing.PikSO;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBTimePicker;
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
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.text.DateFormatter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmWOEdit extends InternalFrameTrans implements PropertyChangeListener, ActionListener, JBToolbarMediator, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(FrmWOEdit.class);
    /**
     * Object id passed to every BAuthMgr rights lookup in this form and to the toolbar through
     * setObjid, so the APR and CHK rights and the toolbar's own checks all use this one key.
     */
    private static final String OBJID = "620102";
    /**
     * Both rights flags are read once, when the frame is built, and initPanel uses them to decide
     * whether the check/approve panel may be enabled. validateApproval asks BAuthMgr again at call
     * time instead of using these cached values.
     */
    private boolean enabledApprove = BAuthMgr.getDefault().getAuth(OBJID, "APR");
    private boolean enabledCheck = BAuthMgr.getDefault().getAuth(OBJID, "CHK");
    private static final int xOffset = 10, yOffset = 10;
    /**
     * Default transaction used by the no-argument and ID constructors. The FrmWOEdit(WOTrans)
     * constructor replaces it before any control is bound to it.
     */
    private WOTrans wotrans = new WOTrans(Product.SAFEWAY);
    /**
     * Shared form state. Only the values 0, 1 and 2 are set in this class: doNew sets 1, a
     * successful load sets 2, and save, cancel, void and the close/open buttons set 0. initForm
     * registers this frame as its listener.
     */
    private BdbState state = new BdbState();
    private WO wo = (WO) BTableProvider.createTable(WO.class);
    private WOD wod = (WOD) BTableProvider.createTable(WOD.class);
    private spWO_Close spClose = new spWO_Close();
    private spWO_New spNew = new spWO_New();
    /**
     * Holds the WO number last given to the ID constructor or chosen in doOpen. It is not read
     * again within this class.
     */
    private String wono;
    private Rekap rekap = (Rekap) BTableProvider.createTable(Rekap.class);
    private JasperDesign jasperDesign;
    private JasperPrint jasperPrint;
    private JRDesignQuery jrquery;
    private JasperReport jasperReport;
    private JPopupMenu popupImport;
    private JButton btnCloseWO;
    private JButton btnOpenWO;
    private DataSetView list = new DataSetView();
    /**
     * doSave refuses to save while both this flag and isChild are true. setIsFromPPIC also
     * switches woMode to MODE_PPIC.
     */
    private boolean isFromPPIC = false;
    private boolean isChild = false;
    /**
     * Set to MODE_NORMAL at the end of every constructor, after initForm. Only setIsFromPPIC(true)
     * or setWOMode change it afterwards.
     */
    private WO_MODE woMode;

    /**
     * Always throws, so callers must drive the form state through the do* methods, which set the
     * private state field.
     */
    public void setTransState(int state) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Mode flag exposed through getWOMode and setWOMode. Nothing in this class branches on it; it
     * is only stored.
     */
    public enum WO_MODE {

        MODE_NORMAL,
        MODE_PPIC
    }
    /**
     * Instance field initializers all run before any constructor body, so initLang, which is
     * called from initForm, can already use this LocaleInstance even though it is declared below
     * most other fields.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Builds the form around the default wotrans. initForm leaves the state at 0, so every panel
     * starts read-only.
     */
    public FrmWOEdit() {
        initComponents();
        initForm();
        woMode = WO_MODE.MODE_NORMAL;
    }

    /**
     * Loads the ID into the separate wo table and only logs a load failure. Either way it records
     * the ID in wono and sets the state to 2, which enables the input panels through
     * propertyChange.
     */
    public FrmWOEdit(String ID) {
        initComponents();
        initForm();
        try {
            wo.LoadID(ID);
        } catch (Exception ex) {
            logger.error("", ex);
        }
        wono = ID;
        state.setState(2);
        woMode = WO_MODE.MODE_NORMAL;
    }

    /**
     * Same as the two-argument constructor with setUnit true, so the current detail row's unit is
     * set to PCS.
     */
    public FrmWOEdit(WOTrans wotrans) {
        this(wotrans, true);
    }

    /**
     * The passed transaction must be stored before initComponents runs, because every bound
     * control, both tables and the sono listener added in initForm take their DataSets from
     * wotrans. With setUnit true, the current detail row's unit is set to PCS. The state is set to
     * 2 after initForm has set it to 0, so the form opens editable.
     */
    public FrmWOEdit(WOTrans wotrans, boolean setUnit) {
        this.wotrans = wotrans;
        initComponents();
        initForm();
        ScreenManager.setCenter(this);
        state.setState(2);
        if (setUnit) {
            wotrans.getDataSetDetail().setString("unit", "PCS");
        }
        woMode = WO_MODE.MODE_NORMAL;
    }

    /**
     * Order matters here. initLang retitles controls that already exist, and the state listener is
     * attached before setState(0), so a change to 0 runs propertyChange and applies the read-only
     * layout. setState(0) may run before the close/open buttons exist, because the state-0 branch
     * of propertyChange never touches them.
     */
    private void initForm() {
        initLang();
        jBToolbar1.setState(state);
        jBToolbar1.setEnablePrint(true);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableEdit(false);
        jBToolbar1.setObjid(OBJID);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        state.addPropertyChangeListener("state", this);
        state.setState(0);
        // Must run before the buttons are hidden below. It creates btnCloseWO and btnOpenWO, which
        // stay null until then.
        initExpandToolbar();
        initTable();
        btnCloseWO.setVisible(false);
        btnOpenWO.setVisible(false);
        // The check/approve panel starts disabled whatever the user's rights are. initPanel turns
        // it on later only when the state is 1 or 2.
        BUtil.setEnabledPanel(jBCheckApprove1, false);
        // Selecting a sales order in pikSO1 writes sono to the master, and propertyChange then
        // imports that order into the transaction.
        wotrans.getBTableMaster().addPropertyChangeListener("sono", this);
        ((WOD) wotrans.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
    }

    /**
     * Enables or disables the master panel and the detail grid together. The check/approve panel
     * follows the same flag only if the user holds APR or CHK; for example, a user with CHK but
     * not APR gets it enabled when enabled is true, while a user with neither right never does.
     * Whether the WO number field is editable depends only on the AUTONO_LOCK registry value, not
     * on enabled.
     */
    private void initPanel(boolean enabled) {
        BUtil.setEnabledPanel(jPanel1, enabled);
        BUtil.setEnabledJScrollPane(jScrollPane2, enabled);
        if (!enabledApprove && !enabledCheck) {
            BUtil.setEnabledPanel(jBCheckApprove1, false);
        } else {
            BUtil.setEnabledPanel(jBCheckApprove1, enabled);
        }
        jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
    }

    /**
     * Creates the two extra toolbar buttons. Close acts only when wostatus is D and open only when
     * it is F. After a successful call each button swaps which of the two is visible and returns
     * the state to 0. If WOClose or WOOpen throws, neither the visibility nor the state changes.
     */
    private void initExpandToolbar() {
        btnCloseWO = new JButton();
        btnCloseWO.setText(getResourcesUI("tutupwo"));
        btnCloseWO.setToolTipText(getResourcesUI("tutupwo"));
        btnCloseWO.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // The comparison ignores case, so a stored d is treated the same as D. Any
                    // other status shows the wostatus.d message instead of closing.
                    if (wotrans.getDataSetMaster().getString("wostatus").equalsIgnoreCase("D")) {
                        wotrans.WOClose();
                        btnCloseWO.setVisible(false);
                        btnOpenWO.setVisible(true);
                        // Returning to state 0 makes the form read-only after the status change.
                        // propertyChange then offers Edit if a WO number is shown.
                        state.setState(0);
                    } else {
                        UIMgr.showErrorDialog(getResourcesUI("wostatus.d"));
                    }
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("tutupwo"), ex, FrmWOEdit.this, logger);
                }
            }
        });
        jBToolbar1.addExpandButton(btnCloseWO);
        btnOpenWO = new JButton();
        btnOpenWO.setText(getResourcesUI("bukawo"));
        btnOpenWO.setToolTipText(getResourcesUI("bukawo"));
        btnOpenWO.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    // The reverse of the close action: only a status of F (in either case) can be
                    // reopened, and any other status shows the wostatus.f message.
                    if (wotrans.getDataSetMaster().getString("wostatus").equalsIgnoreCase("F")) {
                        wotrans.WOOpen();
                        btnCloseWO.setVisible(true);
                        btnOpenWO.setVisible(false);
                        state.setState(0);
                    } else {
                        UIMgr.showErrorDialog(getResourcesUI("wostatus.f"));
                    }
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("bukawo"), ex, FrmWOEdit.this, logger);
                }
            }
        });
        jBToolbar1.addExpandButton(btnOpenWO);
    }

    /**
     * First hides every column of the detail DataSet, then applies UIMgr.setDataSetDetailTrans,
     * then re-shows only the columns listed below. Any column not set visible here stays hidden
     * unless that UIMgr call changes it. Captions come from the WOD message bundle.
     */
    private void initTable() {
        DataSet ds = wotrans.getDataSetDetail();
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
        }
        UIMgr.setDataSetDetailTrans(ds);

        ds.getColumn("wodno").setCaption(l.getMessageBL(WOD.class, "col.wodno"));
        ds.getColumn("wodno").setWidth(4);
        ds.getColumn("wodno").setVisible(1);
        ds.getColumn("itemdesc").setCaption(l.getMessageBL(WOD.class, "col.itemdesc"));
        ds.getColumn("itemdesc").setWidth(30);
        ds.getColumn("itemdesc").setVisible(1);
        ds.getColumn("itemid").setCaption(l.getMessageBL(WOD.class, "col.itemid"));
        ds.getColumn("itemid").setWidth(10);
        ds.getColumn("itemid").setVisible(1);
        ds.getColumn("pid").setCaption(l.getMessageBL(WOD.class, "col.pid"));
        ds.getColumn("pid").setWidth(12);
        ds.getColumn("pid").setVisible(1);
        ds.getColumn("qty").setCaption(l.getMessageBL(WOD.class, "col.qty"));
        ds.getColumn("qty").setWidth(5);
        ds.getColumn("qty").setVisible(1);
        ds.getColumn("unit").setCaption(l.getMessageBL(WOD.class, "col.unit"));
        ds.getColumn("unit").setWidth(5);
        ds.getColumn("unit").setVisible(1);
        ds.getColumn("reqdate").setCaption(l.getMessageBL(WOD.class, "col.reqdate"));
        // reqdate gets a date-picker cell editor and a date formatter, so the grid edits it as a
        // date rather than as free text.
        ds.getColumn("reqdate").setItemEditor(new DateCellEditor(new JBDatePicker()));
        ds.getColumn("reqdate").setFormatter(new DateFormatter());
        ds.getColumn("reqdate").setVisible(1);
        ds.getColumn("scheddate").setCaption(l.getMessageBL(WOD.class, "col.scheddate"));
        ds.getColumn("scheddate").setItemEditor(new DateCellEditor(new JBDatePicker()));
        ds.getColumn("scheddate").setFormatter(new DateFormatter());
        // scheddate and schedtime get editors and formatters but are left hidden. They stay
        // configured if a later change makes them visible.
        ds.getColumn("scheddate").setVisible(0);
        ds.getColumn("schedtime").setCaption(l.getMessageBL(WOD.class, "col.schedtime"));
        ds.getColumn("schedtime").setFormatter(new DateFormatter());
        ds.getColumn("schedtime").setVisible(0);
        // Only the width is set here, so wodnote keeps whatever visibility it had after the
        // hide-all loop and the UIMgr call above.
        ds.getColumn("wodnote").setWidth(14);
    }

    /**
     * Rejects a record that already has chkby filled when the current user lacks CHK, and likewise
     * aprby without APR. CHK is checked first, so a record with both fields set, opened by a user
     * with neither right, fails with the ex.chk message. Rights are asked of BAuthMgr at call
     * time, not taken from the cached fields.
     */
    private void validateApproval() throws Exception {
        //Jika user tidak ada akses ke CHK dan chkby tidak null ==> throw exception
        if (!BAuthMgr.getDefault().getAuth(OBJID, "CHK") && !wotrans.getDataSetMaster().isNull("chkby")) {
            throw new Exception(getResourcesUI("ex.chk"));
        }
        if (!BAuthMgr.getDefault().getAuth(OBJID, "APR") && !wotrans.getDataSetMaster().isNull("aprby")) {
            throw new Exception(getResourcesUI("ex.apr"));
        }
    }

    /**
     * Loads the given ID into wotrans, sorts out the close/open buttons from wostatus, then sets
     * state 2. Because setState(2) runs after cekBtnOpenClose here, the listener then enables both
     * buttons, while their visibility still follows wostatus. A load failure is only logged and
     * leaves the state unchanged.
     */
    public void doEdit(String ID) {
        try {
            wotrans.LoadID(ID);
            cekBtnOpenClose();
            state.setState(2);
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Shows the busy cursor, builds jasperPrint through prepareReport and opens it in the viewer.
     * Errors are reported with code 0 (printReport uses 1), and the finally block restores the
     * cursor even on the early return.
     */
    private void viewReport() {
        try {
            ScreenManager.setCursorThinking(this);
            prepareReport();
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(0, ex, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Same preparation as viewReport, but sends the filled report straight to JasperPrintManager.
     * The true argument asks for the print dialog first.
     */
    private void printReport() {
        try {
            ScreenManager.setCursorThinking(this);
            prepareReport();

            JasperPrintManager.printReport(jasperPrint, true);
        } catch (Exception ex) {
            UIMgr.showReportErrorDialog(1, ex, logger);
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Rebuilds the whole report on every call. It loads WOInvoice.jrxml from the Produksi report
     * path, replaces its query, compiles it, opens a JDBC connection with the BDM URL and
     * credentials, and fills it. The results are stored in the jasperDesign, jasperReport and
     * jasperPrint fields that viewReport and printReport read afterwards.
     */
    private void prepareReport() throws Exception {
        Connection conn = null;
        try {
            // Setting a system property applies to the whole JVM, not just this report. Every
            // later SAXParserFactory lookup in the process will use the Xerces implementation.
            System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            StringBuilder sql = new StringBuilder();
            StringBuilder sqlWhere = new StringBuilder();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Produksi", null, "WOInvoice.jrxml"));
            jrquery = new JRDesignQuery();
            // order by io desc
            sql.append("SELECT * FROM fRptWO(");
            // The report function takes the master's wono and upwono as its two arguments. Each
            // value is passed through BHelp.QuoteSingle before being placed in the SQL text,
            // giving fRptWO(<quoted wono>,<quoted upwono>).
            sql.append(BHelp.QuoteSingle(wotrans.getDataSetMaster().getString("wono"))).append(",").append(BHelp.QuoteSingle(wotrans.getDataSetMaster().getString("upwono"))).append(")");
            sql.append(" order by io desc,wolevel");

            jrquery.setText(sql.toString());
            jasperDesign.setQuery(jrquery);
            jasperReport = JasperCompileManager.compileReport(jasperDesign);
            String url = BDM.getDefault().getUrl();
            conn = DriverManager.getConnection(url, BDM.getDefault().getUserName(), BDM.getDefault().getPassword());

            // Report parameters: image is the path text from imageMgr, and startdate is the
            // master's wodate.
            HashMap param = new HashMap();
            param.put("image", imageMgr.getInstance().getFile().toString());
            param.put("startdate", wotrans.getDataSetMaster().getDate("wodate"));
            jasperPrint = JasperFillManager.fillReport(jasperReport, param, conn);
        } catch (Exception e) {
            throw e;
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Opens the job card form for the given job card number
     *
     * @param jobcardNo
     */
    private void viewJobCard(String jobcardNo) {
        // Null or empty numbers are ignored. Otherwise a new JobCardTrans is loaded and shown in
        // its own FrmJobCard inside the main frame, and a load failure is only logged.
        if (jobcardNo != null && jobcardNo.length() > 0) {
            try {
                JobCardTrans jcTrans = new JobCardTrans();
                jcTrans.LoadID(jobcardNo);
                FrmJobCard frm = new FrmJobCard(jcTrans);
                ScreenManager.getMainFrame().addInternalFrame(frm);
                frm.setVisible(true);
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
    }

    /**
     * Creates every control, binds the master controls to columns of wotrans's master DataSet,
     * binds the detail grid to its detail DataSet and the job card grid to getWoJobCard, then lays
     * everything out. All bindings read wotrans, so it must already be final before this runs.
     */
    private void initComponents() {
        jLabel7 = new JLabel();
        pikRouting1 = new PikRouting();
        jPanel8 = new JPanel();
        jLabel15 = new JLabel();
        jBDatePicker2 = new JBDatePicker();
        jLabel16 = new JLabel();
        jBDatePicker3 = new JBDatePicker();
        jLabel17 = new JLabel();
        jBTimePicker1 = new JBTimePicker();
        jBToolbar1 = new JBToolbar();
        jPanel6 = new JPanel();
        jPanel7 = new JPanel();
        jNoteBranch1 = new JNoteBranch();
        jBCheckApprove1 = new JBCheckApprove();
        jTabbedPane2 = new JTabbedPane();
        jScrollPane2 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jScrollPane1 = new JScrollPane();
        tblJobCard = new JBdbTable();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jLabel9 = new JLabel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jLabel2 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        pnlSO = new JPanel();
        jLabel5 = new JLabel();
        pikSO1 = new PikSO();
        pikCust1 = new PikCust();
        jLabel4 = new JLabel();
        jPanel5 = new JPanel();
        jLabel14 = new JLabel();
        jdbTextField2 = new JdbTextField();
        jCboWorkType1 = new JCboWorkType();
        jLabel18 = new JLabel();
        jLabel3 = new JLabel();

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setText("Routing:");

        // Bound to rouid on the master. doSave switches off this picker's doChanged flag while
        // saving and switches it back on in its finally block.
        pikRouting1.setColumnName("rouid");
        pikRouting1.setDataSet(wotrans.getDataSetMaster());

        jLabel15.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel15.setText("Tgl. Req.:");

        jBDatePicker2.setColumnName("reqdate");
        jBDatePicker2.setDataSet(wotrans.getDataSetMaster());

        jLabel16.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel16.setText("Tgl. Plan.:");

        jBDatePicker3.setColumnName("scheddate");
        jBDatePicker3.setDataSet(wotrans.getDataSetMaster());

        jLabel17.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel17.setText("Waktu Plan.:");

        jBTimePicker1.setColumnName("schedtime");
        jBTimePicker1.setDataSet(wotrans.getDataSetMaster());

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel17)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addComponent(jLabel15)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBDatePicker2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(118, 118, 118)
                        .addComponent(jLabel16)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jBTimePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jBDatePicker3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(334, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBDatePicker3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel16)
                    .addComponent(jBDatePicker2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBTimePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17))
                .addContainerGap(17, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Perintah Kerja | Produksi");

        // Delete and Refresh are disabled, and their listener methods below are empty, so neither
        // button has an effect here.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableRefresh(false);
        // Each toolbar action is forwarded to a small handler that calls the matching do* method,
        // so the same operations can also be started directly from outside.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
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
        });

        jPanel6.setBackground(new java.awt.Color(204, 204, 204));
        jPanel6.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel7.setOpaque(false);

        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("wonote");
        jNoteBranch1.setDataSet(wotrans.getDataSetMaster());

        jBCheckApprove1.setDataSet(wotrans.getDataSetMaster());
        jBCheckApprove1.setOpaque(false);

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 85, Short.MAX_VALUE)
                .addComponent(jBCheckApprove1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(344, 344, 344))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jNoteBranch1, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBCheckApprove1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The Detail and job card tabs sit below their content.
        jTabbedPane2.setTabPlacement(JTabbedPane.BOTTOM);

        // The detail grid edits wotrans's detail rows directly. Key presses go to
        // jBdbTable1KeyPressed for the F1 item lookup and the +/- unit scroll.
        jBdbTable1.setDataSet(wotrans.getDataSetDetail());
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
            public void keyReleased(KeyEvent evt) {
                jBdbTable1KeyReleased(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable1);

        jTabbedPane2.addTab("Detail", jScrollPane2);

        // The job card grid is view-only: deleting, appending rows and the popup menu are all
        // turned off. Rows can only be opened through a double-click or Enter.
        tblJobCard.setDataSet(wotrans.getWoJobCard().getDataSet());
        tblJobCard.setEnableDeleteAction(false);
        tblJobCard.setEnabledAppendRow(false);
        tblJobCard.setPopupMenuEnabled(false);
        tblJobCard.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblJobCardMouseClicked(evt);
            }
        });
        tblJobCard.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tblJobCardKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tblJobCard);

        jTabbedPane2.addTab("Daftar Job Card", jScrollPane1);

        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));

        jLabel9.setForeground(new java.awt.Color(255, 51, 51));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("No. Order:");

        // Shows the master wono. propertyChange reads this field's text to decide whether Edit is
        // offered, and doEdit reloads the record from it.
        jdbTextField1.setColumnName("wono");
        jdbTextField1.setDataSet(wotrans.getDataSetMaster());

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Tanggal:");

        jBDatePicker1.setColumnName("wodate");
        jBDatePicker1.setDataSet(wotrans.getDataSetMaster());

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jBDatePicker1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(31, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("No.  SO:");

        // Writing a value here changes sono on the master, which fires the sono listener
        // registered in initForm and starts importSO.
        pikSO1.setColumnName("sono");
        pikSO1.setDataSet(wotrans.getDataSetMaster());

        pikCust1.setColumnName("custid");
        pikCust1.setDataSet(wotrans.getDataSetMaster());

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Customer:");

        GroupLayout pnlSOLayout = new GroupLayout(pnlSO);
        pnlSO.setLayout(pnlSOLayout);
        pnlSOLayout.setHorizontalGroup(
            pnlSOLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlSOLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSOLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlSOLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikSO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlSOLayout.setVerticalGroup(
            pnlSOLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlSOLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSOLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikSO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlSOLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel14.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel14.setText("Level:");

        jdbTextField2.setColumnName("wolevel");
        jdbTextField2.setDataSet(wotrans.getDataSetMaster());

        jCboWorkType1.setBackground(new java.awt.Color(255, 255, 255));
        jCboWorkType1.setColumnName("wotype");
        jCboWorkType1.setDataSet(wotrans.getDataSetMaster());

        jLabel18.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel18.setText("Tipe:");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel14)
                    .addComponent(jLabel18)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboWorkType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikRouting1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(60, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14))
                .addGap(5, 5, 5)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel18)
                    .addComponent(jCboWorkType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addComponent(pikRouting1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlSO, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel9)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(37, 37, 37)
                .addComponent(jLabel9)
                .addGap(41, 41, 41))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(pnlSO, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Tab titles and the label texts set here are overwritten by initLang, which initForm
        // calls right after initComponents.
        jTabbedPane1.addTab("Master", jPanel1);

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel7, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 814, Short.MAX_VALUE)
                    .addComponent(jTabbedPane2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 814, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane2, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jLabel3.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel3.setForeground(new java.awt.Color(102, 102, 102));
        jLabel3.setText("PERINTAH KERJA");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3))
                .addContainerGap())
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 864, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes from the layouts above.
        pack();
    }

    /**
     * Enter opens the job card whose number is in the current row of the job card DataSet.
     */
    private void tblJobCardKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            viewJobCard(wotrans.getWoJobCard().getDataSet().getString("jobcardno"));
        }
    }

    /**
     * Only a left-button double-click opens a job card. Single clicks and other buttons just move
     * the selection.
     */
    private void tblJobCardMouseClicked(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON1) {
            if (evt.getClickCount() == 2) {
                viewJobCard(wotrans.getWoJobCard().getDataSet().getString("jobcardno"));
            }
        }
    }

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {
        doEdit();
    }

    private void jBToolbar1ToolbarPrintPerformed(JBToolbarEvent evt) {
        doPrint();
    }

    private void jBdbTable1KeyReleased(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_DOWN) {
        }
    }

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {
        doCancel();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {
        doSave();
    }

    private void jBToolbar1ToolbarOpenPerformed(JBToolbarEvent evt) {
        doOpen();
    }

    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {
        doVoid();
    }

    /**
     * F1 opens the item dialog that DialogFactoryUtil provides for this class. If none is
     * provided, nothing happens; otherwise a chosen ID is written to itemid of the current detail
     * row, and focus returns to the grid. Plus or minus in the column named Satuan steps the unit
     * through ItemList.UnitScroll, but only for a valid item. The same column is then reselected,
     * so repeated key presses keep acting on the unit.
     */
    private void jBdbTable1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(this.getClass());
            if (dlg == null) {
                return;
            }
            dlg.setVisible(true);
            String retval = dlg.getSelectedID();
            if (retval != null) {
                wotrans.getDataSetDetail().setString("itemid", retval);
            }
            jBdbTable1.requestFocus();
        } else if ((evt.getKeyChar() == '+') || (evt.getKeyChar() == '-')) {
            if (jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
                String itemid = wotrans.getDataSetDetail().getString("ItemID");
                // Invalid or empty item IDs are skipped, so a row with no item keeps its unit
                // unchanged.
                if (ItemList.getInstance().isItemValid(itemid)) {
                    int kol = jBdbTable1.getSelectedColumn();
                    String newunit = ItemList.getInstance().UnitScroll(itemid, wotrans.getDataSetDetail().getString("Unit"), evt.getKeyChar());
                    // A null from UnitScroll leaves the current unit in place.
                    if (newunit != null) {
                        wotrans.getDataSetDetail().setString("Unit", newunit);
                    }
                    jBdbTable1.setColumnSelectionInterval(kol, kol);
                }
            }
        }
    }

    /**
     * For state 1 or 2, it enables the panels and disables Edit. State 1 (new record) disables
     * both close/open buttons, and state 2 (loaded record) enables both. Any other state makes the
     * form read-only and offers Edit only when the WO number field has text: after a save that
     * field still shows the number, so Edit is enabled. For sono, a non-null new value is imported
     * with the busy cursor shown; clearing sono imports nothing.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            if (state.getState() == 1 || state.getState() == 2) {
                initPanel(true);
                if (state.getState() == 1) {
                    btnCloseWO.setEnabled(false);
                    btnOpenWO.setEnabled(false);
                }
                if (state.getState() == 2) {
                    btnCloseWO.setEnabled(true);
                    btnOpenWO.setEnabled(true);
                }
                jBToolbar1.setEnableEdit(false);
            } else {
                initPanel(false);
                if (jdbTextField1.getText().length() > 0) {
                    jBToolbar1.setEnableEdit(true);
                } else {
                    jBToolbar1.setEnableEdit(false);
                }

            }
        } else if (propertyChangeEvent.getPropertyName().equals("sono")) {
            if (propertyChangeEvent.getNewValue() != null) {
                try {
                    ScreenManager.setCursorThinking(this);
                    wotrans.importSO(propertyChangeEvent.getNewValue().toString());
                } catch (Exception ex) {
                    // Import errors are shown to the user and not rethrown. The sono value stays
                    // as picked even if the import failed.
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.import"), ex, this, logger);
                } finally {
                    ScreenManager.setCursorDefault(this);
                }

            }
        }
    }

    public void actionPerformed(ActionEvent actionEvent) {
    }

    /**
     * Passes the master's wodate to BAuthMgr as the transaction date, so later date-based rights
     * checks use this record's date.
     */
    public void checkDateAccess() {
        BAuthMgr.getDefault().setTransDate(wotrans.getDataSetMaster().getDate("wodate"));
    }

    /**
     * Shows and enables only the button that matches wostatus: close for D, open for F. Any other
     * status leaves both buttons exactly as they were.
     */
    private void cekBtnOpenClose() {
        if (wotrans.getDataSetMaster().getString("wostatus").equalsIgnoreCase("D")) {
            btnCloseWO.setVisible(true);
            btnCloseWO.setEnabled(true);
            btnOpenWO.setVisible(false);
            btnOpenWO.setEnabled(false);
        } else if (wotrans.getDataSetMaster().getString("wostatus").equalsIgnoreCase("F")) {
            btnCloseWO.setVisible(false);
            btnCloseWO.setEnabled(false);
            btnOpenWO.setVisible(true);
            btnOpenWO.setEnabled(true);
        }
    }

    private void refresh() {
    }

    /**
     * Starts a blank transaction and hides both status buttons, since a new record has no status
     * to close or open. State 1 makes the inputs editable.
     */
    public void doNew() {
        wotrans.New();
        btnCloseWO.setVisible(false);
        btnOpenWO.setVisible(false);
        state.setState(1);
    }

    /**
     * Reloads the record whose number is in the WO number field. setState(2) first enables both
     * status buttons, and cekBtnOpenClose then shows only the one that matches wostatus. On
     * failure the error dialog appears and the state stays as it was.
     */
    public void doEdit() {
        try {
            ScreenManager.setCursorThinking(this);
            wotrans.LoadID(jdbTextField1.getText());
            state.setState(2);
            cekBtnOpenClose();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Prepares the shared DlgWO instance with reserInitType and doLoad before showing it, then
     * reads its selection once setVisible returns. wono takes that value even when it is null or
     * empty, but a record is loaded only for a non-empty ID. After loading, the state and the
     * status buttons are updated in the same order as in doEdit.
     */
    public void doOpen() {
        DlgWO dlgWO = DlgWO.getInstance();
        dlgWO.reserInitType();
        dlgWO.doLoad();
        dlgWO.setVisible(true);

        String retval = dlgWO.getSelectedID();
        wono = retval;
        if (retval != null && retval.length() > 0) {
            try {
                ScreenManager.setCursorThinking(this);
                wotrans.LoadID(retval);
                state.setState(2);
                cekBtnOpenClose();
            } catch (Exception ex) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.load"), ex, this, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }

        }
    }

    /**
     * Saving is refused outright while the form is both from PPIC and a child. If sono is empty,
     * the user is asked whether to continue, and a YesNo result of 0 switches validateData to its
     * partial mode. For example, a WO without a sales order, answered with 0, is validated with
     * false. pikRouting1's doChanged flag is off only for the validate-and-save step and is
     * restored in finally even if saving fails. On failure the state is unchanged, so the user can
     * correct the record and save again.
     */
    public void doSave() {
        if (isFromPPIC() && isChild()) {
            UIMgr.showMessageDialog(getResourcesUI("ex.ppic"), this);
            return;
        }
        try {
            ScreenManager.setCursorThinking(this);
            boolean fullyValidate = true;
            if (wotrans.getDataSetMaster().isNull("sono")) {
                int retval = UIMgr.YesNo(getResourcesUI("conftitle.save"), getResourcesUI("conf.save"));
                if (retval == 0) {
                    fullyValidate = false;
                }
            }
            wotrans.validateData(fullyValidate);
            pikRouting1.setDoChanged(false);
            wotrans.Save();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            // After a successful save, the new number and its customer are added to the shared
            // WOList, so other lists see it without reloading.
            WOList.getInstance().addRow(wotrans.getDataSetMaster().getString("wono"), wotrans.getDataSetMaster().getString("custid"));
            btnCloseWO.setVisible(false);
            btnOpenWO.setVisible(false);
            state.setState(0);

        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), e, this, logger);
        } finally {
            pikRouting1.setDoChanged(true);
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Discards the pending changes in wotrans and returns to read-only state 0 with both status
     * buttons hidden. If Cancel throws, the buttons and state stay as they were.
     */
    public void doCancel() {
        try {
            ScreenManager.setCursorThinking(this);
            wotrans.Cancel();
            btnCloseWO.setVisible(false);
            btnOpenWO.setVisible(false);
            state.setState(0);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.cancel"), ex, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public void doDelete() {
    }

    /**
     * Voids the record, confirms it to the user, then clears all rows, so the form is empty when
     * state 0 is applied. With an empty number field, propertyChange then leaves Edit disabled. If
     * Void throws, the rows and state stay as they were.
     */
    public void doVoid() {
        try {
            ScreenManager.setCursorThinking(this);
            wotrans.Void();
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
            wotrans.emptyAllRows();
            btnCloseWO.setVisible(false);
            btnOpenWO.setVisible(false);
            state.setState(0);
        } catch (Exception e) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * The toolbar's print action opens the on-screen preview through viewReport rather than
     * printing directly.
     */
    public void doPrint() {
        viewReport();
    }

    public void doRefresh() {
    }

    public boolean isFromPPIC() {
        return isFromPPIC;
    }

    /**
     * Passing true also switches woMode to MODE_PPIC. Passing false changes only the flag, so a
     * form already in MODE_PPIC stays in that mode.
     */
    public void setIsFromPPIC(boolean isFromPPIC) {
        this.isFromPPIC = isFromPPIC;
        if (isFromPPIC()) {
            setWOMode(WO_MODE.MODE_PPIC);
        }
    }

    public boolean isChild() {
        return isChild;
    }

    /**
     * Together with isFromPPIC, this flag makes doSave refuse to save.
     */
    public void setIsChild(boolean isChild) {
        this.isChild = isChild;
    }

    public WO_MODE getWOMode() {
        return woMode;
    }

    /**
     * Sets the mode directly, without touching isFromPPIC.
     */
    public void setWOMode(WO_MODE woMode) {
        this.woMode = woMode;
    }

    private JLabel jLabel1;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JBCheckApprove jBCheckApprove1;
    private JBTimePicker jBTimePicker1;
    private JBDatePicker jBDatePicker1;
    private JBDatePicker jBDatePicker2;
    private JBDatePicker jBDatePicker3;
    private JBToolbar jBToolbar1;
    private JBdbTable jBdbTable1;
    private JCboWorkType jCboWorkType1;
    private JNoteBranch jNoteBranch1;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    private JTabbedPane jTabbedPane2;
    private JdbTextField jdbTextField1;
    private JdbTextField jdbTextField2;
    private PikCust pikCust1;
    private PikRouting pikRouting1;
    private PikSO pikSO1;
    private JPanel pnlSO;
    private JBdbTable tblJobCard;

    /**
     * Replaces the literal texts set in initComponents with localized resources, so it must run
     * after initComponents. The tab indexes follow the addTab order: jTabbedPane2 has the detail
     * grid at 0 and the job card list at 1. Adding or reordering tabs means updating these
     * indexes.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));

        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel14.setText(getResourcesUI("jLabel14.text"));
        jLabel18.setText(getResourcesUI("jLabel18.text"));


        //jTabbedPane1
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel1.TabDetail"));

        //jScrollPane2
        jTabbedPane2.setTitleAt(0, getResourcesUI("jScrollPane2.TabDetail"));

        //jScrollPane1
        jTabbedPane2.setTitleAt(1, getResourcesUI("jScrollPane1.TabDetail"));
    }

    /**
     * Gets the UI Resources based on the specified key
     *
     * @param key i.e "form.title"
     */
    public String getResourcesUI(String key) {
        // All UI message lookups in this form go through here and are resolved against this
        // class's own resource entries.
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Gets the BL Resources based on the specified key
     *
     * @param key i.e "form.title"
     */
    public String getResourcesBL(String key) {
        // Looks up business-layer messages under this class, unlike initTable, which looks up
        // captions under WOD.
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Gets the Lib Resources based on the specified key
     *
     * @param key i.e "form.title"
     */
    public String getResourcesLib(String key) {
        // Looks up library-level messages, also resolved against this class.
        return l.getMessageLib(this.getClass(), key);
    }
}
