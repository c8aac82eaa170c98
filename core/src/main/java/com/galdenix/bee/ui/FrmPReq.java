/*
 * Drives an internal frame for creating, editing, closing, reopening, voiding and printing
 * purchase requests. Every data-aware widget is bound to the master or detail dataset of one
 * PReqTrans, which is reloaded in place by New, LoadID and emptyAllRows. One BdbState is shared
 * with the toolbar, and each setState fires propertyChange, which enables panels and toolbar
 * buttons; three boolean flags carry what happened before a return to NONE. Saving runs doSave,
 * then draft authorisation, then doSaveData, which checks the lock and validates, then save, and
 * finally an optional print through siapkanReport. init must run initComponents first, because
 * every other step uses the widgets it creates.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.PReqD;
import com.galdenix.bee.bl.PReqTrans;
import com.galdenix.bee.bl.Pid;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.bl.procedure.SpUpdPrintCount;
import com.galdenix.bee.bl.rptsource.MapSourceFactory;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.reportservice.source.PReqReportService;
import com.galdenix.bee.ui.abstraction.PReqForm;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.listener.PurcItemHintFilter;
import com.galdenix.bee.ui.myswing.DateCellEditor;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.TextUtil;
import com.galdenix.bee.ui.util.FormatUtil;
import com.galdenix.bee.ui.util.TransactionValidator;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBToolbarMediator;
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
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.text.DateFormatter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Purchase-request form. The toolbar calls back through JBToolbarMediator (doNew, doSave and the
 * rest). It listens for changes to the state property, and as an ActionListener it receives events
 * from the warehouse combo cell editor.
 */
public class FrmPReq extends javax.swing.JInternalFrame implements PReqForm, java.beans.PropertyChangeListener, JBToolbarMediator, java.awt.event.ActionListener, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(FrmPReq.class);
    /**
     * Object id passed to the transaction lock, the draft and exit authorisation dialogs, and the
     * reprint check. init gives the toolbar the same value as a literal, so both places must
     * change together.
     */
    private static final String OBJID = "215001";
    /**
     * The one transaction object for the form's lifetime. All bindings in initComponents point at
     * its datasets, so records are swapped by reloading it, never by replacing it.
     */
    private final PReqTrans preqtrans = new PReqTrans();
    /**
     * Shared with jBToolbar1 through setState in init. Every transition fires propertyChange,
     * which reconfigures the panels, the toolbar, the draft box and btnOpenClose.
     */
    private final BdbState state = new BdbState();
    /**
     * Single toggle button added to the toolbar. Its current text decides whether a click opens or
     * closes the request, and refreshLabel rewrites the text, tooltip and icon from the master's
     * active flag.
     */
    private JButton btnOpenClose;
    /**
     * Recap table shown on the second tab. It is filled only when the Rekap button is pressed and
     * is cleared by emptyOtherDataSetRows on new, reopen and reopen attempts.
     */
    private final Rekap rekap = (Rekap) BTableProvider.createTable(Rekap.class);
    private final boolean isSave = false;
    /**
     * Captured lazily from the source of the first action event, then reused for every later
     * event.
     */
    private JCboWh whCellEditor;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Last Jasper print and design, overwritten on each Jasper print.
     */
    private JasperPrint jasperPrint;
    private JasperDesign jasperDesign;
    /**
     * Read once when the form is built, so registry changes made while the form is open are not
     * seen. When true, the user is asked how many blank rows to print.
     */
    private final boolean config_rowprint = Reg.getInstance().getValueBoolean("RPRINT_ENABLED");
    private final int default_rowprint = Reg.getInstance().getValueInt("RPRINT_DEFAULT");
    /**
     * True only after leaving EDITING for NONE without a save while a request number is shown.
     * siapkanReport then also refuses to print while the ChangeTracker reports changes.
     */
    private boolean checkPrintOnStNONE = false;
    /**
     * Set by save just before it switches to NONE, so propertyChange enables Edit and Print
     * without arming checkPrintOnStNONE. propertyChange clears it at the end of that same
     * transition.
     */
    private boolean isStNONEAfterSave = false;
    /**
     * Records whether the most recent editing-type state was EDITING rather than INSERT. Read when
     * the state returns to NONE.
     */
    private boolean isStEDIT = false;

    public FrmPReq() {
        init();
    }

    /**
     * Inisialisasi Lock pada class transaksi
     */
    private void initLockTrans() {
        // Copies the current state into the transaction before each lock-sensitive action. The
        // lock check therefore sees the state at the moment of the action, not the state at
        // construction.
        preqtrans.setOBJID(OBJID);
        preqtrans.setState(state.getState());
    }

    /**
     * Inisialisasi komponen tambahan di toolbar
     *
     */
    private void initExpandComponent() {
        // Puts the draft checkbox, which is bound to the isdraft column, on the toolbar's extra
        // component area.
        jBToolbar1.addExpandComponent(chkIsDraft);
    }

    /**
     * Inisialisasi button tambahan di toolbar
     */
    private void initExpandToolbar() {
        // Starts with the open label and icon. refreshLabel swaps these after any record is
        // loaded.
        btnOpenClose = new JButton(getResourcesUI("btnBukaPReq1.text"));
        btnOpenClose.setIcon(btnBukaPReq1.getIcon());
        btnOpenClose.setToolTipText(getResourcesUI("btnBukaPReq1.toolTipText"));
        btnOpenClose.addActionListener(new ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                // The action is chosen by comparing the button's text with the localized
                // resources. If the text matches neither resource, a click does nothing, so the
                // text must only ever be set from these keys.
                if (btnOpenClose.getText().equals(getResourcesUI("btnBukaPReq1.text"))) {
                    openPReq();
                } else if (btnOpenClose.getText().equals(getResourcesUI("btnTutupPReq1.text"))) {
                    closePReq();
                }
            }
        });

        jBToolbar1.addExpandButton(btnOpenClose);
    }

    /**
     * Mebuka kembali transaksi
     *
     */
    private void openPReq() {
        // Reopens a closed request. It checks the lock first and acts only when the user answers
        // Yes (option 0).
        initLockTrans();
        if (preqtrans.checkIsLocked()) {
            if (UIMgr.YesNo(getResourcesUI("conftitle.openpreq"), getResourcesUI("conf.openpreq")) == JOptionPane.YES_OPTION) {
                try {
                    ScreenManager.setCursorThinking(this);
                    // The request is reloaded by its number, still held in the master row, so
                    // refreshLabel reads the stored active flag rather than the pre-reopen value.
                    preqtrans.ReOpen_PReq();
                    preqtrans.LoadID(preqtrans.getDataSetMaster().getString("preqno"));

                    UIMgr.showMessageDialog(l.getMessageUI(null, "ok.open"), this);
                    // Leaving editing disables the panels. refreshLabel runs after setState
                    // because propertyChange blanks the status label on the way to NONE.
                    state.setState(BdbState.NONE);
                    refreshLabel();
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open"),ex, this, logger);
                } finally {
                    ScreenManager.setCursorDefault(this);
                }
            }
        }

        // Runs whether or not the lock check passed and whether or not the reopen was confirmed,
        // so the recap table is always cleared.
        emptyOtherDataSetRows();
    }
    
    /**
     * Menutup transaksi
     *
     */
    private void closePReq() {
        // Mirror of openPReq that closes the request. Unlike openPReq, a failed lock check shows
        // the lock error message.
        initLockTrans();
        if (preqtrans.checkIsLocked()) {
            if (UIMgr.YesNo(getResourcesUI("conftitle.closepreq"), getResourcesUI("conf.closepreq")) == JOptionPane.YES_OPTION) {
                try {
                    ScreenManager.setCursorThinking(this);
                    // After Close_PReq the master still holds preqno, which is used to reload the
                    // record before the state change and the label refresh.
                    preqtrans.Close_PReq();
                    UIMgr.showMessageDialog(l.getMessageUI(null, "ok.close"), this);
                    preqtrans.LoadID(preqtrans.getDataSetMaster().getString("preqno"));
                    state.setState(BdbState.NONE);
                    refreshLabel();
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.close"),ex, logger);
                } finally {
                    ScreenManager.setCursorDefault(this);
                }
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }
    }

    /**
     * Configures the detail grid. It hides every column, then re-shows and sizes the ones the form
     * needs. The order matters, because anything not explicitly made visible after the loop stays
     * hidden.
     */
    private void initTable() {
        jBdbTable1.setAppendFocusColumn(1);
        // One date picker instance is shared by the reqdate cell editor for every row.
        final JBDatePicker jbdatepic = new JBDatePicker();
        jbdatepic.setEnableRightClick(true);

        final DataSet ds = preqtrans.getDataSetDetail();
        // Visibility 0 hides a column and 1 shows it, the same convention used throughout this
        // method.
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setVisible(0);
        }

        ds.getColumn("WhID").setVisible(0);

        ds.getColumn("preqdno").setWidth(3);
        ds.getColumn("preqdno").setVisible(1);

        ds.getColumn("reqdate").setWidth(8);
        ds.getColumn("reqdate").setVisible(1);
        ds.getColumn("reqdate").setItemEditor(new DateCellEditor(jbdatepic));
        ds.getColumn("reqdate").setFormatter(new DateFormatter());

        // Maps the item, department and project columns to the detail table as their owning
        // component, for the detail setup helper below.
        HashMap<String, JComponent> map = new HashMap<String, JComponent>();
        map.put("itemid", jBdbTable1);
        map.put("deptid", jBdbTable1);
        map.put("prjid", jBdbTable1);

        UIMgr.setDataSetDetailTrans(ds, map, this, new PurcItemHintFilter());

        // Attaches the item lookup dialog used by this form type to the item column.
        DialogFactoryUtil.setColumnItemDialog(ds, PReqForm.class);

        ds.getColumn("preqdnote").setWidth(10);
        ds.getColumn("preqdnote").setVisible(1);

        // qtyodesc and qtyrejectdesc are display-only: visible but not editable.
        ds.getColumn("qtyodesc").setVisible(1);
        ds.getColumn("qtyodesc").setWidth(8);
        ds.getColumn("qtyodesc").setEditable(false);
        ds.getColumn("qtyrejectdesc").setVisible(1);
        ds.getColumn("qtyrejectdesc").setWidth(8);
        ds.getColumn("qtyrejectdesc").setEditable(false);

        // Hidden last, so whid ends hidden whatever the preceding helper calls set.
        ds.getColumn("whid").setVisible(0);
    }

    /**
     * Inisialisasi state panel
     *
     * @param enabled : true(aktif), false(tidak aktif)
     */
    private void initPanel(boolean enabled) {
        // Enables or disables the header, detail and note areas together. Save Draft is switched
        // off in both cases.
        BUtil.setEnabledPanel(jPanel1, enabled);

        BUtil.setEnabledPanel(jPanel3, enabled);
        BUtil.setEnabledPanel(jPanel2, enabled);

        jBdbTable1.setEnabled(enabled);
        jBToolbar1.setEnableVoid(enabled);
        jBToolbar1.setEnableSaveDraft(false);
        BUtil.setEnabledPanel(jPanel5, enabled);

        // The request number is typable only while inserting, and only when AUTONO_LOCK is false.
        // For example, INSERT with AUTONO_LOCK true gives a read-only field, and EDITING always
        // gives a read-only field.
        if (state.getState() == BdbState.INSERT) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }
    }

    /**
     * Inisialisasi Mnemomic /huruf bergaris bawah
     */
    private void initMnemonic() {
        chkIsDraft.setMnemonic(KeyEvent.VK_D);
        // Tab indexes 0 and 1 are Item and PID Rekap, in the order initComponents adds the tabs.
        jTabbedPane1.setMnemonicAt(0, KeyEvent.VK_I);
        jTabbedPane1.setMnemonicAt(1, KeyEvent.VK_P);

    }

    /**
     * Returns false and refocuses the grid when there are no detail rows. It then walks the rows
     * with the detail cursor.
     */
    private boolean PReq_Validate() {
        if (preqtrans.getDataSetDetail().getRowCount() == 0) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.emptydetailtrans"));
            jBdbTable1.requestFocus();
            return false;
        }

        // The row count is re-read on every pass. The cursor starts at the first row and is then
        // moved by the next() at the bottom of the loop, or by emptyRow, which brings the next row
        // up in place of the emptied one.
        preqtrans.getDataSetDetail(0).first();
        for (int i = 0; i < preqtrans.getDataSetDetail(0).getRowCount(); i++) {
            if (preqtrans.getDataSetDetail(0).isNull("itemid")
                    || preqtrans.getDataSetDetail(0).getString("itemid").length() == 0) {
                // A row without an item id is cleared with emptyRow instead of being rejected.
                preqtrans.getDataSetDetail(0).emptyRow();
                i--;
                continue;
            } else 
            {
                String itemid = preqtrans.getDataSetDetail(0).getString("itemid");
                // A failed checkQtyX blocks the save only when QTYX_ENABLED is on. The message
                // names the item and a 1-based position, so the third row reports 3.
                if (!ItemList.getInstance().checkQtyX(itemid,
                        preqtrans.getDataSetDetail(0).getBigDecimal("qtyx"))) {
                    if(Reg.getInstance().getValueBoolean("QTYX_ENABLED"))
                    {
                    UIMgr.showErrorDialog(preqtrans.getDataSetDetail(0).getString("itemdesc")+getResourcesUI("ex.qtyx")+(i+1));
                    jBdbTable1.requestFocus();
                    return false;
                    }
                }
            }
            preqtrans.getDataSetDetail(0).next();
        }
        return true;
    }

    /**
     * Sets the status label and the btnOpenClose toggle from the master's active flag. An active
     * request shows the close action; an inactive one shows the open action. Icons are borrowed
     * from btnBukaPReq1 and btnTutupPReq1.
     */
    private void refreshLabel() {
        if (preqtrans.getDataSetMaster().getBoolean("active")) {
            jdbLabel1.setText(getResourcesUI("active.jdbLabel1.text"));
            btnOpenClose.setText(getResourcesUI("btnTutupPReq1.text"));
            btnOpenClose.setToolTipText(getResourcesUI("btnTutupPReq1.toolTipText"));
            btnOpenClose.setIcon(btnTutupPReq1.getIcon());
        } else if (!preqtrans.getDataSetMaster().getBoolean("active")) {
            jdbLabel1.setText(getResourcesUI("notactive.jdbLabel1.text"));
            btnOpenClose.setText(getResourcesUI("btnBukaPReq1.text"));
            btnOpenClose.setToolTipText(getResourcesUI("btnBukaPReq1.toolTipText"));
            btnOpenClose.setIcon(btnBukaPReq1.getIcon());
        }
    }

    /**
     * Persiapan report / penentuan report yang akan ditampilkan
     *
     * @throws Exception
     */
    private void siapkanReport() throws Exception {
        // Builds and shows the report for the loaded request. It stops silently without print
        // access.
        if (jBToolbar1.checkPrintAccess() == false) {
            return;
        }

        try {
            preqtrans.initPrint();

            // Printing is refused while editing, or in NONE after an unsaved edit, when the
            // ChangeTracker entry keyed "PREQ:" plus the preqno shows changes. This key must match
            // the one initialised in OpenPReq and both doEdit methods.
            if ((state.getState() == BdbState.EDITING || (state.getState() == BdbState.NONE && checkPrintOnStNONE))
                    && ChangeTracker.getInstance().isChange("PREQ:" + preqtrans.getDataSetMaster().getString("preqno"))) {
                UIMgr.showMessageDialog(getResourcesUI("ex.savefirst"), this);
                return;
            }

            // Print mode 0 builds a plain-text report from the report service's master and detail
            // datasets, with the detail attached as a subreport. Mode 1 uses Jasper. Any other
            // mode prints nothing and records no count.
            if (jBToolbar1.getPrintMode() == 0) {
                final PReqReportService rptservice = PReqReportService.getDefault();
                rptservice.prepareDataSet(preqtrans);

                BTextReport btrd = new BTextReport(BDM.getDefault(), "PREQD_RPT",
                        Reg.getInstance().getValueString("PREQD_RPT"),
                        rptservice.getDataSetDetail(0, preqtrans));
                BTextReport btrp = new BTextReport(BDM.getDefault(), "PREQ_RPT",
                        Reg.getInstance().getValueString("PREQ_RPT"),
                        rptservice.getDataSetMaster(preqtrans));

                btrp.addSubReport(btrd);
                btrp.process();                
                btrp.Preview();
                
                // The print count is recorded right after Preview returns.
                AddPrintCount();

            } else if (jBToolbar1.getPrintMode() == 1) {
                printJasperInvoice();
                AddPrintCount();
            }
        } catch (IllegalArgumentException ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"),ex, logger);
        }
    }

    private void AddPrintCount() throws Exception {
        SpUpdPrintCount spUpdPrintCount = SpUpdPrintCount.getInstance();
        // Records one print of this request through the stored procedure, using the document type
        // "PREQ" and print kind "INV", the same kind checked by checkAuthRePRN.
        spUpdPrintCount.execute("PREQ", preqtrans.getDataSetMaster().getString("preqno"), "INV");
    }

    private void printJasperInvoice() {
        try {
            
            // Sets the JVM-wide SAX parser factory property before the jrxml is loaded. Every
            // later JAXP SAX lookup in the process uses it too.
            System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            StringBuilder sql = new StringBuilder();
            int emptyrow;

            // Blank rows to append. With RPRINT_ENABLED the user is asked, and Cancel falls back
            // to RPRINT_DEFAULT. Entering "5" gives 5. Non-numeric input throws
            // NumberFormatException, which the outer catch shows as a report error.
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
            // Template is loaded from the report folder for purchase requests by file name.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian", "PermintaanPembelian", "InvoicePermintaanPembelian"+".jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            
            // The query text is joined to the request number, which is quoted through
            // BHelp.QuoteSingle, and then set on the design before compiling.
            sql.append(
                "SELECT itemid, itemdesc, qty, unit, fqtyztoqty1(itemid,qty,unit) AS qty1, listprice, pod.discexp, pod.taxid, pod.subtotal AS subtotald, ponote, p.pono, podate, bpname, branchname, total, p.subtotal, freight, others, p.discamt, p.taxamt, crcname, crcsymbol, duedays, crtby, billfrom "
                + "FROM po p "
                + "JOIN bp ON bp.bpid=p.vendorid "
                + "LEFT JOIN branch ON branch.branchid=p.branchid "
                + "JOIN crc ON crc.crcid=p.crcid "
                + "JOIN pod ON pod.preqno=p.preqno "
                + "WHERE p.preqno="
                ).append(BHelp.QuoteSingle(preqtrans.getDataSetMaster().getString("preqno")))
                .append(" ORDER BY preqdno");
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            //compile the jrxml       
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            //connect to jasper database
            BDM.getDefault().getDatabase().getJdbcConnection();
            //initialize the parameter
            java.util.HashMap parameterMap = new java.util.HashMap();
            // Report parameters: the path of the image file and the decimal format.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("FORMAT", FormatUtil.getDecimalFormat());
            //fill in the final report
            JRMapCollectionDataSource dataSource = new JRMapCollectionDataSource(
                    MapSourceFactory.createDataSource(preqtrans.getDataSetMaster(),
                    preqtrans.getDataSetDetail(), 1, emptyrow));

            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, dataSource);

            //print the final report into jasper viewer
            BJasperViewer.viewReport(jasperPrint, false);
        } catch (Exception ex) {
            // Every failure in loading, compiling, filling or viewing ends up in the report error
            // dialog.
            UIMgr.showReportErrorDialog(0, ex, logger);
        }
    }

    /**
     * Builds and lays out the widgets and binds them to preqtrans. The field initialisers have
     * already created preqtrans by the time the constructor calls this.
     */
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        btnBukaPReq1 = new com.galdenix.bee.ui.myswing.BtnBukaPReq();
        btnTutupPReq1 = new com.galdenix.bee.ui.myswing.BtnTutupPReq();
        // chkIsDraft is placed on the toolbar by initExpandComponent, not in any panel built here.
        chkIsDraft = new com.borland.dbswing.JdbCheckBox();
        jBStatusbar1 = new com.galdenix.lib.dbswing.JBStatusbar();
        jPanel2 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jdbTextField1 = new com.borland.dbswing.JdbTextField();
        jLabel3 = new javax.swing.JLabel();
        pikEmp1 = new com.galdenix.bee.ui.myswing.PikEmp();
        jLabel2 = new javax.swing.JLabel();
        jdbLabel1 = new com.borland.dbswing.JdbLabel();
        jLabel4 = new javax.swing.JLabel();
        jBDatePicker1 = new JBDatePicker();
        jPanel5 = new javax.swing.JPanel();
        jNoteBranch1 = new com.galdenix.bee.ui.myswing.JNoteBranch();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jScrollPane2 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();
        tabRekap = new javax.swing.JPanel();
        jScrollPane7 = new javax.swing.JScrollPane();
        jBdbTable4 = new com.galdenix.lib.dbswing.JBdbTable();
        jPanel17 = new javax.swing.JPanel();
        jButton3 = new javax.swing.JButton();
        jBToolbar1 = new com.galdenix.lib.dbswing.JBToolbar();
        labelForm = new com.galdenix.bee.ui.myswing.JFormLabel();

        btnBukaPReq1.setText("Buka");
        btnBukaPReq1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBukaPReq1ActionPerformed(evt);
            }
        });

        btnTutupPReq1.setText("Tutup");
        btnTutupPReq1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTutupPReq1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnBukaPReq1, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnTutupPReq1, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(btnBukaPReq1,javax.swing.GroupLayout.PREFERRED_SIZE,javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(btnTutupPReq1,javax.swing.GroupLayout.PREFERRED_SIZE,24, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Bound to the isdraft column of the master. propertyChange enables it only on insert or
        // while editing a draft.
        chkIsDraft.setBackground(new java.awt.Color(204, 204, 204));
        chkIsDraft.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkIsDraft.setText("Draft");
        chkIsDraft.setColumnName("isdraft");
        chkIsDraft.setDataSet(preqtrans.getDataSetMaster());
        chkIsDraft.setFont(BUIResources.getDefaultFontBold());
        chkIsDraft.setMargin(new java.awt.Insets(0, 0, 0, 0));
        chkIsDraft.setOpaque(false);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Permintaan Pembelian | Pembelian");
        setPreferredSize(new java.awt.Dimension(860, 520));
        // Only the closing and closed events are handled. Because Swing fires internalFrameClosing
        // before applying the default close operation, the operation ExitForm sets decides this
        // very close.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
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

        // The status bar follows the master row. init binds it again after setup.
        jBStatusbar1.setDataSet(preqtrans.getDataSetMaster());

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 135, Short.MAX_VALUE)
        );

        jPanel4.setBackground(new java.awt.Color(204, 204, 204));
        jPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));

        jLabel1.setFont(BUIResources.getDefaultFont());
        jLabel1.setText("No. Permintaan:");

        // Request number field bound to preqno. doEdit reloads from its text, and propertyChange
        // tests whether it is empty.
        jdbTextField1.setColumnName("preqno");
        jdbTextField1.setDataSet(preqtrans.getDataSetMaster());
        jdbTextField1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jdbTextField1ActionPerformed(evt);
            }
        });

        jLabel3.setFont(BUIResources.getDefaultFont());
        jLabel3.setText("Pegawai:");

        pikEmp1.setBackground(new java.awt.Color(204, 204, 204));
        // Employee picker bound to empid on the master.
        pikEmp1.setColumnName("empid");
        pikEmp1.setDataSet(preqtrans.getDataSetMaster());

        jLabel2.setFont(BUIResources.getDefaultFont());
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Tanggal:");

        jdbLabel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jdbLabel1.setForeground(new java.awt.Color(255, 0, 51));
        jdbLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jdbLabel1.setFont(BUIResources.getDefaultFontBold());
        jdbLabel1.setOpaque(true);

        jLabel4.setFont(BUIResources.getDefaultFont());
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Status:");

        // Request date bound to preqdate. It is read for date validation, authorisation and
        // checkDateAccess.
        jBDatePicker1.setColumnName("preqdate");
        jBDatePicker1.setDataSet(preqtrans.getDataSetMaster());

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 63, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jBDatePicker1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jdbTextField1, javax.swing.GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE))
                .addGap(33, 33, 33)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pikEmp1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 49, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 142, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(jdbLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikEmp1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(jdbTextField1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jBDatePicker1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addContainerGap())
        );

        jPanel5.setOpaque(false);

        // Branch and note editor bound to the branchid and preqnote master columns.
        jNoteBranch1.setColumnNameBranch("branchid");
        jNoteBranch1.setColumnNameNote("preqnote");
        jNoteBranch1.setDataSet(preqtrans.getDataSetMaster());

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(jNoteBranch1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jNoteBranch1, javax.swing.GroupLayout.DEFAULT_SIZE, 97, Short.MAX_VALUE)
        );

        jTabbedPane1.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        jTabbedPane1.setFont(BUIResources.getDefaultFontBold());

        jScrollPane2.setBackground(new java.awt.Color(255, 255, 255));

        // Detail grid. Its key handler supplies the function-key dialogs, the unit and warehouse
        // +/- scrolling, and Enter-to-advance.
        jBdbTable1.setDataSet(preqtrans.getDataSetDetail());
        jBdbTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable1KeyPressed(evt);
            }
        });
        jScrollPane2.setViewportView(jBdbTable1);

        jTabbedPane1.addTab("Item", jScrollPane2);

        jScrollPane7.setBackground(new java.awt.Color(255, 255, 255));

        // Recap grid bound to the Rekap dataset. Its key handler does nothing.
        jBdbTable4.setDataSet(rekap.getDataSet());
        jBdbTable4.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jBdbTable4KeyPressed(evt);
            }
        });
        jScrollPane7.setViewportView(jBdbTable4);

        // Fills the recap table from the current detail rows on demand.
        jButton3.setText("Rekap");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel17Layout = new javax.swing.GroupLayout(jPanel17);
        jPanel17.setLayout(jPanel17Layout);
        jPanel17Layout.setHorizontalGroup(
            jPanel17Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel17Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jButton3)
                .addContainerGap(644, Short.MAX_VALUE))
        );
        jPanel17Layout.setVerticalGroup(
            jPanel17Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jButton3)
        );

        javax.swing.GroupLayout tabRekapLayout = new javax.swing.GroupLayout(tabRekap);
        tabRekap.setLayout(tabRekapLayout);
        tabRekapLayout.setHorizontalGroup(
            tabRekapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel17, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane7, javax.swing.GroupLayout.DEFAULT_SIZE, 789, Short.MAX_VALUE)
        );
        tabRekapLayout.setVerticalGroup(
            tabRekapLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, tabRekapLayout.createSequentialGroup()
                .addComponent(jScrollPane7, javax.swing.GroupLayout.DEFAULT_SIZE, 159, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel17, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The second tab. init enables it only when PID_ENABLED is set.
        jTabbedPane1.addTab("PID Rekap", tabRekap);

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jTabbedPane1)
                            .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12))
        );

        jTabbedPane1.getAccessibleContext().setAccessibleName("Item");

        // Lets the user choose the print mode that siapkanReport reads through getPrintMode (0
        // text, 1 Jasper).
        jBToolbar1.setEnableChoosePrintMode(true);
        // Forwards toolbar events to the mediator methods. Delete and refresh do nothing here.
        jBToolbar1.addJBToolbarListener(new com.galdenix.lib.dbswing.JBToolbarListener() {
            public void toolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarOpenPerformed(evt);
            }
            public void toolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarDeletePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
            public void toolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
                jBToolbar1ToolbarPrintPerformed(evt);
            }
            public void toolbarRefreshPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {
            }
        });

        labelForm.setText("PERMINTAAN PEMBELIAN");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBStatusbar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(labelForm, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelForm, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbar1, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to the layout's preferred size.
        pack();
    }//GEN-END:initComponents

    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
        // Decides whether the frame actually closes by setting its default close operation.
        ExitForm();
    }//GEN-LAST:event_formInternalFrameClosing

    private void formInternalFrameClosed(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosed
    }//GEN-LAST:event_formInternalFrameClosed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        // The recap reflects the detail rows only as of this click. Later edits need another
        // click.
        rekap.RekapDetail(preqtrans.getDataSetDetail());
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jBdbTable4KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable4KeyPressed
    }//GEN-LAST:event_jBdbTable4KeyPressed


    private void jBToolbar1ToolbarEditPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit();
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    private void jBToolbar1ToolbarNewPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        doNew();
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jBToolbar1ToolbarOpenPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarOpenPerformed
        doOpen();
    }//GEN-LAST:event_jBToolbar1ToolbarOpenPerformed

    /**
     * Loads a request chosen elsewhere and enters EDITING. A null or empty id is ignored without a
     * message.
     */
    public void OpenPReq(String retval) {
        if (retval != null) {
            if (retval.length() > 0) {
                try {
                    ScreenManager.setCursorThinking(this);
                    preqtrans.LoadID(retval);
                    jBdbTable1.requestFocus();
                    refreshLabel();
                    // The ChangeTracker baseline is taken after loading, so later comparisons are
                    // against the stored record.
                    state.setState(BdbState.EDITING);
                    ChangeTracker.getInstance().init("PREQ:" + preqtrans.getDataSetMaster().getString("preqno"));
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open"),ex, logger);
                } finally {
                    ScreenManager.setCursorDefault(this);
                }
            }
        }
    }

    private void jBToolbar1ToolbarSavePerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarCancelPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    private void jBToolbar1ToolbarVoidPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
        doVoid();
    }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    private void jdbTextField1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jdbTextField1ActionPerformed
    }//GEN-LAST:event_jdbTextField1ActionPerformed

    private void btnTutupPReq1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTutupPReq1ActionPerformed
        closePReq();
    }//GEN-LAST:event_btnTutupPReq1ActionPerformed

    private void btnBukaPReq1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBukaPReq1ActionPerformed
        openPReq();
    }//GEN-LAST:event_btnBukaPReq1ActionPerformed

    /**
     * Key handling for the detail grid: F1 item lookup, F3 bulk PID entry, F4 PID edit, F8 and F9
     * PID item search, plus and minus on the unit or warehouse column, and Enter to move down.
     */
    private void jBdbTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jBdbTable1KeyPressed

        if (evt.getKeyCode() == KeyEvent.VK_F1) {
            final AbstractItemDialog dlg = DialogFactoryUtil.getItemDialog(PReqForm.class);
            if (null == dlg) {
                return;
            }
            dlg.setVisible(true);
            // A null result means the dialog closed without a choice, and the row is left as it
            // was.
            final String retval = dlg.getSelectedID();
            if (retval != null) {
                preqtrans.getDataSetDetail(0).setString("ItemID", retval);
            }
            jBdbTable1.requestFocus();

        } else if (evt.getKeyCode() == KeyEvent.VK_F3) {
            DlgPIDBulkEntry dlgPIDBulkEntry = DlgPIDBulkEntry.getInstance();
            // Opens bulk entry without warehouse, price and discount columns. Any Pid returned is
            // added to the transaction as detail rows.
            dlgPIDBulkEntry.setType(DlgPIDBulkEntry.TYPE_NOWHPRICEDISC);
            dlgPIDBulkEntry.setBTrans(preqtrans);
            dlgPIDBulkEntry.setPrice(false);
            dlgPIDBulkEntry.setDetails(preqtrans.getDataSetDetail());
            dlgPIDBulkEntry.setVisible(true);
            Pid pid = (Pid) dlgPIDBulkEntry.getSelectedObject();
            if (pid != null) {
                try {
                    preqtrans.addBulkPID(pid);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.importbulkpid"),ex, this, logger);
                }
            }
            dlgPIDBulkEntry.Clean();
            // Cleans the instance and puts price mode back on after use, so the next user of that
            // instance starts with prices.
            dlgPIDBulkEntry.setPrice(true);

        } else if (evt.getKeyCode() == KeyEvent.VK_F4) {
            final DlgPIDEdit dlgPIDEdit = DlgPIDEdit.getInstance();
            // The PID editor works on this transaction with reference type PURC.
            dlgPIDEdit.setReftype("PURC");
            dlgPIDEdit.setBTrans(preqtrans);
            dlgPIDEdit.setVisible(true);
        } else if (evt.getKeyCode() == KeyEvent.VK_F8) {
            final DlgSearchItemPID dlgSearchItemPID = DlgSearchItemPID.getInstance();
            // Both PID search dialogs start from the item on the current detail row, with prices
            // off.
            dlgSearchItemPID.setItemid(preqtrans.getDataSetDetail().getString("itemid"));
            dlgSearchItemPID.setBTrans(preqtrans);
            dlgSearchItemPID.setUsePrice(false);
            dlgSearchItemPID.setDetails(preqtrans.getDataSetDetail());
            dlgSearchItemPID.setVisible(true);
            Pid localPID = (Pid) dlgSearchItemPID.getSelectedObject();
            if (localPID != null) {
                try {
                    preqtrans.addBulkPID(localPID);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
                }
            }
            dlgSearchItemPID.Reset();
        } else if (evt.getKeyCode() == KeyEvent.VK_F9) {
            DlgAddMultiItemPID dlgAddMultiPID = DlgAddMultiItemPID.getInstance();
            dlgAddMultiPID.setItemid(preqtrans.getDataSetDetail().getString("itemid"));
            dlgAddMultiPID.setBTrans(preqtrans);
            dlgAddMultiPID.setUsePrice(false);
            dlgAddMultiPID.setDetails(preqtrans.getDataSetDetail());
            dlgAddMultiPID.setVisible(true);
            Pid localPID = (Pid) dlgAddMultiPID.getSelectedObject();
            if (localPID != null) {
                try {
                    preqtrans.addBulkPID(localPID);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(getResourcesUI("ex.importitem"), ex, logger);
                }
            }
            dlgAddMultiPID.Reset();
        } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
                && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Satuan")) {
            // Dataset events are switched off while the unit changes. The row, the last visited
            // column and the selected grid column are saved and then restored, so the cursor stays
            // on the same cell.
            preqtrans.getDataSetDetail().enableDataSetEvents(false);
            
                int bookmark = preqtrans.getDataSetDetail(0).getRow();
                String cols = preqtrans.getDataSetDetail(0).getLastColumnVisited();
                int kol = jBdbTable1.getSelectedColumn();

                String itemid = preqtrans.getDataSetDetail(0).getString("ItemID");
                if (ItemList.getInstance().isItemValid(itemid)) {
                    // UnitScroll steps the unit in the direction of the key. A null result, or an
                    // invalid item, leaves the unit unchanged.
                    String newunit = ItemList.getInstance().UnitScroll(itemid,
                            preqtrans.getDataSetDetail().getString("Unit"),
                            evt.getKeyChar());
                    if (newunit != null) {
                        preqtrans.getDataSetDetail(0).setString("Unit", newunit);
                    }
                }
                preqtrans.getDataSetDetail().enableDataSetEvents(true);
                // Returns to the saved row once events are back on.
                preqtrans.getDataSetDetail().goToRow(bookmark);
                preqtrans.getDataSetDetail().setLastColumnVisited(cols);
                jBdbTable1.setColumnSelectionInterval(kol, kol);
           
        } else if ((evt.getKeyChar() == '+' || evt.getKeyChar() == '-')
                && jBdbTable1.getSelectedColumnName().equalsIgnoreCase("Gd") && Reg.getInstance().getValueBoolean("WH_PLUSMINUS")) {
            String cols = preqtrans.getDataSetDetail().getLastColumnVisited();
            int kol = jBdbTable1.getSelectedColumn();

            String newwhid = WhList.getInstance().whScroll(preqtrans.getDataSetDetail().getString("whid"), evt.getKeyChar());
            if (newwhid != null) {
                preqtrans.getDataSetDetail().setString("whid", newwhid);
            }

            preqtrans.getDataSetDetail().setLastColumnVisited(cols);
            jBdbTable1.setColumnSelectionInterval(kol, kol);

        }else
        {
            // Enter moves to the next row, or appends one at the end, then puts the selection in
            // the first column.
            if(evt.getKeyCode() == KeyEvent.VK_ENTER)
            {
                addNewRow();
                focusOnCol0();
            }
            
        }
    }//GEN-LAST:event_jBdbTable1KeyPressed

    private void jBToolbar1ToolbarPrintPerformed(com.galdenix.lib.dbswing.JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarPrintPerformed
        doPrint();
    }//GEN-LAST:event_jBToolbar1ToolbarPrintPerformed

    /**
     * Moves down one row, appending a new row at the end when the grid and dataset allow inserts.
     * With 3 rows and the cursor on row 3, a row is inserted after it; with the cursor on row 1,
     * it simply moves to row 2.
     */
    public void addNewRow() {

        // Insertion needs an editable grid, a dataset that allows inserts and editing, and no new
        // row already being edited. A StorageDataSet must also not be read-only.
        if (jBdbTable1.isEditable() && jBdbTable1.getDataSet() != null
                && jBdbTable1.getDataSet().isEnableInsert()
                && !jBdbTable1.getDataSet().isEditingNewRow()
                && jBdbTable1.getDataSet().isEditable()) {
            boolean readOnly = false;
            if (jBdbTable1.getDataSet() instanceof StorageDataSet) {
                readOnly = ((StorageDataSet) jBdbTable1.getDataSet()).isReadOnly();
            }
            if (!readOnly) {
                try {
                    if (jBdbTable1.getDataSet().atLast()) {
                        // insertRow(false) inserts after the current row, which here is the last
                        // row.
                        jBdbTable1.getDataSet().insertRow(false);
                    } else {
                        jBdbTable1.getDataSet().next();
                    }
                } catch (DataSetException ex) {
                    // Insert or navigation failures go to the shared dataset exception handler
                    // instead of propagating.
                    BDBExceptionHandler.handleException(jBdbTable1.getDataSet(), jBdbTable1, ex);
                }
            }
        } else if (!jBdbTable1.getDataSet().atLast()) {
            jBdbTable1.getDataSet().next();
        }
    }
    
    private void focusOnCol0()
    {
        // Keeps the current row and selects column 0 without toggling or extending the selection.
        jBdbTable1.changeSelection(jBdbTable1.getSelectedRow(), 0, false, false);
        jBdbTable1.requestFocus();
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // Reacts only to the state property. EDITING and INSERT unlock the panels; any other state
        // locks them and decides whether Edit and Print stay available.
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            if (state.getState() == BdbState.EDITING
                    || state.getState() == BdbState.INSERT) {
                initPanel(true);
                if (state.getState() == BdbState.INSERT) {
                    // A new, unsaved request can be neither voided nor printed. An edited one can
                    // be printed.
                    jBToolbar1.setEnableVoid(false);
                    jBToolbar1.setEnablePrint(false);
                } else {
                    jBToolbar1.setEnablePrint(true);
                }

                jBToolbar1.setEnableRefresh(false);
                jBToolbar1.setEnableDelete(false);
                jBToolbar1.setEnableEdit(false);
                if (state.getState() == BdbState.EDITING) {
                    isStEDIT = true;
                } else {
                    isStEDIT = false;
                }
            } else {
                // checkPrintOnStNONE is reset on every arrival at NONE and re-armed below only
                // when needed.
                checkPrintOnStNONE = false;

                initPanel(false);
                // The status label is blanked here. Callers that want it shown call refreshLabel
                // after setState(NONE), as save, openPReq and closePReq do.
                jdbLabel1.setText("");
                if (jdbTextField1.getText().length() > 0) {
                    // With a number shown, Edit and Print are offered after leaving EDITING or
                    // after a save. For example, open, then Cancel, enables both and arms the
                    // unsaved-change check; a save from INSERT enables both without arming it.
                    if (isStEDIT || isStNONEAfterSave) {
                        jBToolbar1.setEnableEdit(true);
                        jBToolbar1.setEnablePrint(true);
                        if (!isStNONEAfterSave) {
                            checkPrintOnStNONE = true;
                        }
                    }
                }

                // Both flags are consumed by this transition.
                isStEDIT = false;
                isStNONEAfterSave = false;
            }
            
            // A state checker registered for "PREQ", if one exists, may further adjust the toolbar
            // for the loaded transaction.
            ToolbarBTransStateChecker toolbarChecker = ToolbarBTransStateCheckerFactory.getInstance().getCheckerByCode("PREQ");
            if(null != toolbarChecker) toolbarChecker.checkTransState(jBToolbar1, preqtrans);
                       
            // The draft box can change only on insert, or while editing a request still marked as
            // draft. btnOpenClose is usable only in EDITING.
            chkIsDraft.setEnabled(state.getState() == BdbState.INSERT
                    || (state.getState() == BdbState.EDITING
                    && preqtrans.getDataSetMaster().getBoolean("isDraft")));        
            btnOpenClose.setEnabled(state.getState() == BdbState.EDITING);
        }
    }

    public void checkDateAccess() {
        // Passes the request date to the authorisation manager so that later permission checks use
        // that date.
        BAuthMgr.getDefault().setTransDate(preqtrans.getDataSetMaster().getDate("preqdate"));
    }

    private void emptyOtherDataSetRows() {
        rekap.getDataSet().emptyAllRows();
    }

    /**
     * Membuat Transaksi baru
     *
     */
    @Override
    public void doNew() {
        // Clears the transaction and the recap, creates a fresh master row and focuses the number
        // field. INSERT is set last, so propertyChange sees the new row.
        try {
            ScreenManager.setCursorThinking(this);
            preqtrans.emptyAllRows();
            emptyOtherDataSetRows();
            preqtrans.New();
            jdbTextField1.requestFocus();
            
            // refreshLabel reads the active flag of the new row.
            refreshLabel();
            // These two buttons are disabled only here. The visible toggle is governed by
            // propertyChange.
            btnBukaPReq1.setEnabled(false);
            btnTutupPReq1.setEnabled(false);
            state.setState(BdbState.INSERT);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.new"),ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Membuka Transaksi
     *
     */
    @Override
    public void doOpen() {
        
        // The factory's dialog for this form type is cast to DlgPReq. getSelectedID returns null
        // when nothing was chosen, and OpenPReq then does nothing.
        DlgPReq dlg = (DlgPReq) AbstractDialogFactoryMgr.getFactory(DialogFactoryType.PREQ_DIALOG).getDialog(PReqForm.class);
        dlg.setVisible(true);

        String retval = dlg.getSelectedID();
        try {
            ScreenManager.setCursorThinking(this);
            OpenPReq(retval);
        } catch (Exception ex) {
            // Sudah ditangani oleh class OpenPreq(String)
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    public void doEdit() {
        // Reloads the record whose number is in the field, so edits always start from stored data.
        // Then it enters EDITING and resets the ChangeTracker baseline.
        try {
            ScreenManager.setCursorThinking(this);
            preqtrans.LoadID(jdbTextField1.getText());
            state.setState(BdbState.EDITING);
            refreshLabel();
            ChangeTracker.getInstance().init("PREQ:" + preqtrans.getDataSetMaster().getString("preqno"));
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.edit"),ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Menyimpan Transaksi
     */
    @Override
    public void doSave() {
        // Refreshes the lock state, then saves straight away when draft authorisation already
        // passes. Otherwise it shows the authorisation dialog with access type DRAFT for the
        // request date.
        initLockTrans();

        if (preqtrans.checkAuthDraft()) {
            doSaveData();
        } else {
            DlgAuth.getInstance().showAuth("Save Transaksi Draft", OBJID, "DRAFT",
                    preqtrans.getDataSetMaster().getDate("preqdate"));
            // A null selection means authorisation was not given, and the save is abandoned.
            if (DlgAuth.getInstance().getSelectedID() == null) {
                return;
            }
            doSaveData();
        }
    }

    private void doSaveData() {
        // The save needs the lock and a valid detail list. When some request date is empty, the
        // user must confirm with Yes (option 0).
        if (preqtrans.checkIsLocked()) {
            if (PReq_Validate()) {
                if (preqtrans.isNullReqDate()) {
                    if (UIMgr.YesNo("Save Information", l.getMessageUI(null, "conf.emptyreqdate")) == JOptionPane.YES_OPTION) {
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
     * Persists the request. The print prompt is offered only when every step succeeds.
     */
    private void save() {
        boolean saved = false;
        try {
            ScreenManager.setCursorThinking(this);
            // Returning here still runs the finally block. saved stays false, so no print prompt
            // follows.
            if(!TransactionValidator.validateDate(preqtrans.getDataSetMaster(), "preqdate")) return;
            
            preqtrans.validateData();
            preqtrans.Save();
            saved = true;

            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            // Must be set before setState, because propertyChange reads it during that call.
            isStNONEAfterSave = true;
            state.setState(BdbState.NONE);
            refreshLabel();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"),ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }

        // Printing after a save repeats the access check that siapkanReport also makes, plus the
        // INV reprint authorisation. Failures here are only logged.
        if (saved) {
            if (UIMgr.YesNo(getResourcesUI("conf.print")) == JOptionPane.YES_OPTION) {
                if (jBToolbar1.checkPrintAccess()) {
                    try {
                        if (preqtrans.checkAuthRePRN("INV", OBJID)) {
                            siapkanReport();
                        }
                    } catch (Exception ex) {
                        logger.error("", ex);
                    }
                }
            }
        }
    }

    /**
     * membatalkan transaksi
     *
     */
    @Override
    public void doCancel() {
       try {
            ScreenManager.setCursorThinking(this);
            // The state changes to NONE only when Cancel returns normally. Nothing is shown if it
            // throws.
            preqtrans.Cancel();
            state.setState(BdbState.NONE);
        } catch (Exception ex) {
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Tidak digunakan
     */
    @Override
    public void doDelete() {
        //Tidak digunakan
    }

    /**
     * Void / membatalkan transaksi secara permanen
     */
    @Override
    public void doVoid() {
        // Voids permanently, with no confirmation prompt in this method, then clears the datasets
        // and returns to NONE. A failed lock check shows the lock error.
        initLockTrans();
        if (preqtrans.checkIsLocked()) {
            try {
                ScreenManager.setCursorThinking(this);
                preqtrans.Void();

                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.void"), this);
                preqtrans.emptyAllRows();
                state.setState(BdbState.NONE);
            } catch (Exception e) {
                UIMgr.showErrorDialog(l.getMessageUI(null, "ex.void"),e, logger);
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        } else {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.locktrans"));
        }
    }

    @Override
    public void doPrint() {

        try {

            // Printing from the toolbar needs INV reprint authorisation first. Errors, including
            // those from siapkanReport, are shown in a dialog.
            if (preqtrans.checkAuthRePRN("INV", OBJID)) {
                siapkanReport();
            }
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.siapkanreport"),ex, logger);
        }
    }

    @Override
    public void doRefresh() {
        //tidak digunakan
    }

    /**
     * Keluar dari Form
     */
    private void ExitForm() {
        // Asks only when there are detail rows and the form is inserting or editing. Otherwise the
        // frame is set to dispose.
        if (preqtrans != null) {
            if (preqtrans.getDataSetDetail().getRowCount() > 0
                    && (state.getState() == BdbState.INSERT
                    || state.getState() == BdbState.EDITING)) {
                // The answers map to 0 Yes, 1 No and 2 Cancel. Yes first requires authorisation
                // with access type NEW or UPD, according to the state, and then saves.
                int option = UIMgr.YesNoCancel(l.getMessageUI(null, "conf.exitform"));
                if (option == JOptionPane.YES_OPTION) {
                    setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                    String acstype = (state.getState() == BdbState.INSERT) ? "NEW" : "UPD";
                    DlgAuth dlgAuth = DlgAuth.getInstance();
                    dlgAuth.showAuth(l.getMessageUI(null, "obj.edit"), OBJID, acstype, preqtrans.getDataSetMaster().getDate("preqdate"));
                    // Without authorisation the method returns and the frame stays open. The
                    // frame closes only when the save succeeds.
                    if (dlgAuth.getSelectedID() == null) {
                        return;
                    }
                    doSave();
                    if (state.getState() == BdbState.NONE) {
                        setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                    }
                } else if (option == JOptionPane.NO_OPTION) {
                    // No discards the changes and lets the frame close. Cancel keeps the frame
                    // open for this close attempt.
                    setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
                } else if (option == JOptionPane.CANCEL_OPTION) {
                    setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
                }
            } else {
                setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The first event source is taken as the warehouse combo. Every event then passes that
        // combo's key value to the transaction as the last warehouse id.
        if (whCellEditor == null) {
            whCellEditor = (JCboWh) e.getSource();
        }
        if (whCellEditor != null) {
            preqtrans.setLastWHID(whCellEditor.getKeyValue());
        }
    }

    /**
     * Replaces the design-time texts with localized ones. Tab titles are set by index 0 and 1 in
     * the order the tabs were added.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        labelForm.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jTabbedPane1.setTitleAt(0, getResourcesUI("jScrollPane2.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("tabRekap.TabTitle"));
        jButton3.setText(getResourcesUI("jButton3.text"));
        btnBukaPReq1.setText(getResourcesUI("btnBukaPReq1.text"));
        btnBukaPReq1.setToolTipText(getResourcesUI("btnBukaPReq1.toolTipText"));
        btnTutupPReq1.setText(getResourcesUI("btnTutupPReq1.text"));
        btnTutupPReq1.setToolTipText(getResourcesUI("btnTutupPReq1.toolTipText"));
        chkIsDraft.setText(getResourcesUI("chkIsDraft.text"));
        chkIsDraft.setToolTipText(getResourcesUI("chkIsDraft.toolTipText"));
    }

    public String getResourcesUI(String key) {
        // Resources are looked up with this class as the bundle owner. The BL and Lib variants
        // below use the other message families.
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    private void initListener() {
        // Registers only for state changes. It must run before the first setState in init so the
        // initial NONE configures the toolbar.
        state.addPropertyChangeListener("state", this);
    }

    @Override
    public void setTransState(int state) {
        // Lets outside code drive the form's state. Each call fires propertyChange like internal
        // transitions do.
        this.state.setState(state);
    }

    @Override
    public void doEdit(String retval) {
        // Loads a request by id and enters EDITING. Here the ChangeTracker baseline is set before
        // the state change, and an empty or null id is ignored.
        if (retval != null) {
            if (retval.length() > 0) {
                try {
                    ScreenManager.setCursorThinking(this);
                    preqtrans.LoadID(retval);
                    jBdbTable1.requestFocus();
                    refreshLabel();
                    ChangeTracker.getInstance().init("PREQ:" + preqtrans.getDataSetMaster().getString("preqno"));
                    state.setState(BdbState.EDITING);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(l.getMessageUI(null, "ex.open"),ex, logger);
                } finally {
                    ScreenManager.setCursorDefault(this);
                }
            }
        }
    }

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    /**
     * Order matters. Widgets are created and localized first; then the toolbar is bound to the
     * shared state, and Print stays off until a record is loaded; then the grid, panels, listener
     * and toolbar extras are set up; finally NONE is set so propertyChange runs with btnOpenClose
     * already created.
     */
    private void init() {
        initComponents();
        initLang();

        jBToolbar1.setState(state);
        jBToolbar1.setObjid("215001");
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        jBToolbar1.setMediator(this);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnablePrint(false);
        // The PID recap tab stays disabled unless PID_ENABLED is set, which defaults to false.
        jTabbedPane1.setEnabledAt(1, Reg.getInstance().getValueBooleanDefaultFalse("PID_ENABLED"));

        initTable();
        initPanel(false);
        initMnemonic();
        initListener();
        initExpandToolbar();
        initExpandComponent();

        jBStatusbar1.setDataSet(preqtrans.getDataSetMaster());
        state.setState(BdbState.NONE);

        ((PReqD) preqtrans.getDetail()).setBDBExceptionHandler(BDBExceptionHandler.getInstance());
        // Restricts what can be typed into the request number field.
        TextUtil.setIDDocumentFilter(jdbTextField1);
    }

    @Override
    public BTrans getTrans() {
        return preqtrans;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.bee.ui.myswing.BtnBukaPReq btnBukaPReq1;
    /**
     * btnBukaPReq1 and btnTutupPReq1 live in jPanel3, which no layout here places in the frame.
     * They supply icons to btnOpenClose and are disabled by doNew.
     */
    private com.galdenix.bee.ui.myswing.BtnTutupPReq btnTutupPReq1;
    /**
     * Placed on the toolbar, bound to isdraft, and enabled by propertyChange.
     */
    private com.borland.dbswing.JdbCheckBox chkIsDraft;
    private com.galdenix.lib.dbswing.JBDatePicker jBDatePicker1;
    private com.galdenix.lib.dbswing.JBStatusbar jBStatusbar1;
    private com.galdenix.lib.dbswing.JBToolbar jBToolbar1;
    /**
     * Detail grid for the request lines. Its cursor is the same cursor the validation and
     * key-handling code move.
     */
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable4;
    private javax.swing.JButton jButton3;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private com.galdenix.bee.ui.myswing.JNoteBranch jNoteBranch1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane7;
    private javax.swing.JTabbedPane jTabbedPane1;
    private com.borland.dbswing.JdbLabel jdbLabel1;
    /**
     * Request number field. Its text is both the reload key for doEdit and the test for whether a
     * record is shown.
     */
    private com.borland.dbswing.JdbTextField jdbTextField1;
    private com.galdenix.bee.ui.myswing.JFormLabel labelForm;
    private com.galdenix.bee.ui.myswing.PikEmp pikEmp1;
    private javax.swing.JPanel tabRekap;
    // End of variables declaration//GEN-END:variables
}
