/*
 * A Swing panel for stock opname (physical stock count). The user picks a warehouse and optional
 * filters. Refresh pushes those filters into a StockOpnameView, loads it, and rebinds the
 * DataSetView that the table shows. Pressing '+' in the Qty Opname or QtyX Opname column opens
 * DlgQty and posts the counted figure into the current row. Process asks for an employee once,
 * keeps that choice until the next Refresh, builds an SAdjTrans from the view and opens it in an
 * adjustment form when it has detail rows. Two report buttons build SQL from most of the same
 * filters, fill a Jasper report, and then either preview it or print it.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SAdjTrans;
import com.galdenix.bee.bl.Stock;
import com.galdenix.bee.bl.StockOpnameView;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.abstraction.SAdjForm;
import com.galdenix.bee.ui.factory.form.SAdjFormFactory;
import com.galdenix.bee.ui.jasper.BJasperViewer;
import com.galdenix.bee.ui.myreport.ReportConstants;
import com.galdenix.bee.ui.myswing.BPanel;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSetView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends BPanel and implements ResourceGetter and ReportConstants. The ResourceGetter methods at
 * the end resolve every UI, business-logic and library string through the shared LocaleInstance,
 * keyed by this class.
 */
public class FrmStockOpname extends BPanel implements ResourceGetter, ReportConstants {

    /**
     * Used only by the two report button handlers, which hand it to UIMgr.showReportErrorDialog
     * when building, previewing or printing fails.
     */
    private static Logger logger = LoggerFactory.getLogger(FrmStockOpname.class);
    /**
     * Holds the filter state and the loaded stock rows for this panel. Refresh resets and
     * reapplies its filters on every call, and doProcessOpname turns its contents into a stock
     * adjustment transaction.
     */
    private StockOpnameView stock = new StockOpnameView();
    /**
     * Created as a field so it already exists when initComponents binds tblStock to it, before
     * Refresh gives it any storage. Refresh closes it, points it at stock's storage dataset and
     * reopens it.
     */
    private DataSetView dsv = new DataSetView();
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * A null value makes the next Process ask for an employee. Opname_Check_Emp fills it, and
     * every Refresh clears it, so reloading the rows forces a fresh employee choice.
     */
    private String lastOpnameEmpID = null;
    /**
     * Read once from the registry when the panel is built. A later registry change only takes
     * effect in a new panel. The value decides whether the pid column is hidden and how wide the
     * quantity columns are, and it is passed to the report.
     */
    private Boolean PID_ENABLED = Reg.getInstance().getValueBoolean("PID_ENABLED");
    /**
     * Read once at construction. It decides whether the QtyX columns are sized in initTable and is
     * passed to the report as a parameter of the same name.
     */
    private Boolean QTYX_ENABLED = Reg.getInstance().getValueBoolean("QTYX_ENABLED");
    /**
     * Filled by siapkanReport and read right afterwards by the preview and print handlers. It is
     * replaced on each report run.
     */
    private JasperPrint jasperPrint;
    /**
     * Reloaded from a .jrxml file on every report run. Its query is then replaced before
     * compiling.
     */
    private JasperDesign jasperDesign;
    /**
     * Set from the "title" resource in initLang and handed out through getTitle and setTitle.
     */
    String title;

    /**
     * The order matters. initComponents creates the widgets that initLang relabels and that
     * Refresh reads, so Refresh must run last to fill the table on first display.
     */
    public FrmStockOpname() {
        initComponents();
        initKeyStroke();
        initLang();
        Refresh();
    }

    /**
     * Binds F5 on the panel with WHEN_IN_FOCUSED_WINDOW, so F5 reloads from any focused child in
     * the window. tblStockKeyPressed also reacts to F5 when the table holds the focus.
     */
    private void initKeyStroke() {
        Action actF5 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Refresh();
            }
        };
        this.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
        this.getActionMap().put("F5", actF5);
    }

    /**
     * Rebuilds the view from the widgets. The warehouse filter is applied unconditionally, and
     * each other filter is applied only when its widget holds a value. The rows are then loaded,
     * the view is rebound, and the columns are reformatted.
     */
    private void Refresh() {
        // Clearing the remembered employee here means a Process after any reload prompts for an
        // employee again.
        lastOpnameEmpID = null;
        // Starts from a reset filter state, so only the values currently in the widgets shape this
        // load.
        stock.filterReset();
        stock.filterGudang(jCboWh1.getKeyValue());
        if (pikItGrp1.getKeyValue() != null) {
            stock.filterItGrp(pikItGrp1.getKeyValue());
        }
        if (pikVendor1.getKeyValue() != null) {
            stock.filterVendorID(pikVendor1.getKeyValue());
        }
        // An index of -1 means no brand is chosen, which is the state that the clear-all button
        // sets.
        if (jcboBrandID.getSelectedIndex() != -1) {
            stock.filterBrandID(jcboBrandID.getKeyValue());
        }
        if (jcboModelID.getSelectedIndex() != -1) {
            stock.filterModelID(jcboModelID.getKeyValue());
        }
        // Both the null check and the empty check matter. After the clear-all button calls
        // setText(null), getText returns an empty string, and that must not add a LIKE filter.
        if (txtItemID1.getText() != null && !txtItemID1.getText().isEmpty()) {
            stock.filterItemIDLike(txtItemID1.getText());
        }
        if (txtItemDesc1.getText() != null && !txtItemDesc1.getText().isEmpty()) {
            stock.filterItemDescLike(txtItemDesc1.getText());
        }
        if (txtLocation1.getText() != null && !txtLocation1.getText().isEmpty()) {
            stock.filterLocationLike(txtLocation1.getText());
        }
        if (txtPID1.getText() != null && !txtPID1.getText().isEmpty()) {
            stock.filterPIDLike(txtPID1.getText());
        }
        // The not-zero checkbox is applied through the view's own filter. Note that the report
        // expresses the same option as s.qty>0.
        if (jchkNotZero.isSelected()) {
            stock.FilterNotZero();
        }
        // The view is closed before its storage dataset is swapped and reopened afterwards, so
        // tblStock picks up the freshly loaded rows.
        stock.Load();
        dsv.close();
        dsv.setStorageDataSet(stock.getStorageDataSet());
        dsv.open();

        // Runs after the view is open, because the column lookups by name in initTable need the
        // view's columns to exist.
        initTable();
    }

    /**
     * Applies the column layout. Every column is first made visible and read-only. The raw numeric
     * columns are then hidden in favour of their *desc display columns, and widths are set. Any
     * exception, such as a column name missing from the view, stops the setup at that point with
     * no message, and later columns keep the state set by the loop.
     */
    private void initTable() {
        for (int i = 0; i < dsv.getColumnCount(); i++) {
            // Takes an int flag: 1 shows the column and 0 hides it, as the later calls use.
            dsv.getColumn(i).setVisible(1);
            // The table cannot be edited directly. Counted quantities change only through the '+'
            // dialogs, which write with dsv.setBigDecimal and post.
            dsv.getColumn(i).setEditable(false);
        }
        try {
            // The pid column is hidden on the StockOpnameView rather than on dsv. Its caption and
            // width are still set below either way.
            if (!PID_ENABLED) {
                stock.setVisibleColumn("pid", false);
            }
            dsv.getColumn("itemid").setCaption(l.getMessageBL(Item.class, "col.itemid"));
            dsv.getColumn("itemid").setWidth(8);
            dsv.getColumn("whid").setVisible(0);
            dsv.getColumn("itemdesc").setCaption(l.getMessageBL(Item.class, "col.itemdesc"));
            dsv.getColumn("itemdesc").setWidth(15);
            dsv.getColumn("pid").setCaption(l.getMessageBL(Stock.class, "col.pid"));
            dsv.getColumn("pid").setWidth(8);
            // The raw qtyopname, qty and qtyselisih columns stay readable by the edit methods
            // while hidden. The user sees the matching *desc columns instead.
            dsv.getColumn("qtyopname").setVisible(0);
            dsv.getColumn("qty").setVisible(0);
            dsv.getColumn("qtyselisih").setVisible(0);
            // Uses narrower columns (8) when PID or QtyX columns also need room on screen, and 11
            // when only the plain quantity columns are shown.
            if (QTYX_ENABLED || PID_ENABLED) {
                dsv.getColumn("qtyopnamedesc").setWidth(8);
                dsv.getColumn("qtydesc").setWidth(8);
                dsv.getColumn("qtyselisihdesc").setWidth(8);
            } else {
                dsv.getColumn("qtyopnamedesc").setWidth(11);
                dsv.getColumn("qtydesc").setWidth(11);
                dsv.getColumn("qtyselisihdesc").setWidth(11);
            }
            dsv.getColumn("qtyxopname").setVisible(0);
            dsv.getColumn("qtyx").setVisible(0);
            // The visible QtyX display columns are sized only when QtyX is enabled. The raw
            // qtyxopname and qtyx columns were hidden unconditionally above.
            if (QTYX_ENABLED) {
                dsv.getColumn("qtyxopnamedesc").setWidth(8);
                dsv.getColumn("qtyxdesc").setWidth(8);
                dsv.getColumn("qtyxselisih").setVisible(0);
                dsv.getColumn("qtyxselisihdesc").setWidth(8);
            }
            // Reapplies the changed column settings to the bound table.
            dsv.refresh();
        } catch (Exception e) {
        }

    }

    /**
     * Offers the counted quantity for editing, or the system quantity when nothing has been
     * counted yet. For example, qty 12 with qtyopname 0 opens the dialog with 12, and qtyopname 10
     * opens it with 10. Because the test is compareTo(ZERO) == 0, a stored 0.00 also counts as not
     * counted. A null result from the dialog leaves the row unchanged. Otherwise the value is
     * posted into the view.
     */
    private void QtyOpnameEdit() {
        BigDecimal qtyOpname = dsv.getBigDecimal("qtyopname").compareTo(BigDecimal.ZERO) == 0
                ? dsv.getBigDecimal("qty") : dsv.getBigDecimal("qtyopname");
        // DlgQty is a shared instance. The result is read right after setVisible(true) returns.
        DlgQty dlgQty = DlgQty.getInstance();
        dlgQty.setQty(dsv.getString("itemid"), qtyOpname);
        dlgQty.setVisible(true);
        BigDecimal newqty = (BigDecimal) dlgQty.getSelectedObject();
        if (newqty != null) {
            dsv.setBigDecimal("qtyopname", newqty);
            dsv.post();
        }
    }

    /**
     * The QtyX counterpart of QtyOpnameEdit, using the same default rule on qtyxopname and qtyx.
     * The default is computed before the item check. Items for which ItemList says QtyX is not
     * used get an error dialog instead of the quantity dialog.
     */
    private void QtyXOpnameEdit() {
        BigDecimal qtyOpname = BigDecimal.ZERO;
        qtyOpname = dsv.getBigDecimal("qtyxopname").compareTo(BigDecimal.ZERO) == 0
                ? dsv.getBigDecimal("qtyx") : dsv.getBigDecimal("qtyxopname");
        DlgQty dlgQty = DlgQty.getInstance();
        if (ItemList.getInstance().useQtyX(dsv.getString("itemid"))) {
            dlgQty.setQtyX(dsv.getString("itemid"), qtyOpname);
            dlgQty.setVisible(true);
            BigDecimal newqty = (BigDecimal) dlgQty.getSelectedObject();
            if (newqty != null) {
                dsv.setBigDecimal("qtyxopname", newqty);
                dsv.post();
            }
        } else {
            UIMgr.showErrorDialog(this.getResourcesUI("ex.notuseqtyx"));
        }
    }

    /**
     * Returns true at once when an employee is already remembered, without showing the list.
     * Otherwise it shows DlgEmpList and accepts any non-null, non-empty id, storing it for later
     * Process calls until the next Refresh. A cancelled or blank choice shows an error and returns
     * false, leaving lastOpnameEmpID null.
     */
    private boolean Opname_Check_Emp() {
        boolean return_value = lastOpnameEmpID != null;
        // The thinking cursor set here is reset in the finally block of doProcessOpname when this
        // method returns true, and just before returning otherwise.
        ScreenManager.setCursorThinking(this);
        DlgEmpList dlgEmpList = DlgEmpList.getInstance();
        if (lastOpnameEmpID == null) {
            dlgEmpList.setVisible(true);
            // An empty id is treated the same as no selection.
            if (dlgEmpList.getSelectedID() != null && !"".equalsIgnoreCase(dlgEmpList.getSelectedID())) {
                lastOpnameEmpID = dlgEmpList.getSelectedID();
                return_value = true;
            } else {
                UIMgr.showErrorDialog(this.getResourcesUI("ex.empnull"));
                return_value = false;
            }
        }
        if (!return_value) {
            ScreenManager.setCursorDefault(this);
        }
        return return_value;
    }

    /**
     * Builds and opens a stock adjustment from the current opname data. It proceeds only after an
     * employee is known. The header is stamped with employee, creator, creation time, a formatted
     * note and type. The form opens only when the transaction has detail rows. The finally block
     * resets the cursor even when doOpname or a setter throws, and such an exception is not caught
     * here.
     */
    private void doProcessOpname() {
        if (Opname_Check_Emp()) {

            try {

                // Siapkan SADJ
                SAdjTrans st = stock.doOpname(jCboWh1.getKeyValue());
                // These header fields are set on the current master row of the transaction that
                // doOpname returned.
                st.getDataSetMaster().setString("empid", lastOpnameEmpID);
                st.getDataSetMaster().setString("crtby", BAuthMgr.getDefault().getUserID());
                st.getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
                // The "opname.sadjnote" resource must consume its arguments in this order:
                // employee name, employee id, current user id, current SQL date.
                st.getDataSetMaster().setString("sadjnote", String.format(this.getResourcesUI("opname.sadjnote"),
                        EmpList.getInstance().getEmpName(lastOpnameEmpID), lastOpnameEmpID, BAuthMgr.getDefault().getUserID(), BHelp.getCurrentDate_SQL()));
                st.getDataSetMaster().setString("sadjtype", "SADJ");

                // With no detail rows, a warning is shown and no form opens.
                if (st.getDataSetDetail().getRowCount() > 0) {
                    // The factory builds the adjustment form for this transaction, and it is added
                    // to the main frame as an internal frame. This panel keeps no reference to it.
                    SAdjForm f = SAdjFormFactory.getDefault().createSAdjForm(st);
                    ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
                } else {
                    UIMgr.showWarningDialog(this.getResourcesUI("warning.stockopnamenull"));
                }
            } finally {
                ScreenManager.setCursorDefault(this);
            }
        }
    }

    /**
     * Builds jasperPrint from a template and a SQL query assembled from the current widgets. The
     * chkStockShow checkbox picks between StockOpnameQty.jrxml and StockOpname.jrxml, while the
     * SQL text is the same in both branches. Item group, vendor, brand, model, warehouse and the
     * not-zero option become WHERE conditions. The item id, description, location and PID text
     * fields are not part of this query. Any exception is rethrown to the caller.
     */
    private void siapkanReport() throws Exception {

        try {
            // Setting the SAX parser factory is a JVM-wide system property. It affects every later
            // JAXP SAXParserFactory lookup in the process, not only this report load.
            System.setProperty
                    ("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
            StringBuffer sql = null;
            StringBuffer filter = new StringBuffer();
            if (chkStockShow.isSelected()) {
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Stock", null, "StockOpnameQty.jrxml"));
                sql = new StringBuffer("SELECT s.itemid, i.barcode, i.itemdesc, s.pid, "
                        + "b.brandname, m.modelname, itgrp.itgrpname, i.unitdesc, s.qty, "
                        + "s.qtyx FROM stock s JOIN item i ON i.itemid=s.itemid LEFT JOIN brand b "
                        + "ON b.brandid=i.brandid LEFT JOIN model m ON m.modelid=i.modelid LEFT JOIN itgrp ON itgrp.itgrpid=i.itgrpid ");

            } else {
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Stock", null, "StockOpname.jrxml"));
                sql = new StringBuffer("SELECT s.itemid, i.barcode, i.itemdesc, s.pid, "
                        + "b.brandname, m.modelname, itgrp.itgrpname, i.unitdesc, s.qty, "
                        + "s.qtyx FROM stock s JOIN item i ON i.itemid=s.itemid LEFT JOIN brand b "
                        + "ON b.brandid=i.brandid LEFT JOIN model m ON m.modelid=i.modelid LEFT JOIN itgrp ON itgrp.itgrpid=i.itgrpid ");
            }

            // Each helper receives the shared filter buffer, a qualified column name and its
            // widget. The collected conditions are turned into a WHERE clause by setWHERE below,
            // so every filter must be added before that call.
            JBSQL.ANDFilterPicker(filter, "i.itgrpid", pikItGrp1);
            JBSQL.ANDFilterPicker(filter, "i.vendorid", pikVendor1);
            JBSQL.ANDFilterCombo(filter, "i.brandid", jcboBrandID);
            JBSQL.ANDFilterCombo(filter, "i.modelid", jcboModelID);
            JBSQL.ANDFilterCombo(filter, "s.whid", jCboWh1);

            // Written as s.qty>0, so rows with negative stock are excluded as well as zero rows. A
            // row with qty -3, for example, is left out.
            if (jchkNotZero.isSelected()) {
                JBSQL.ANDFilter(filter, "s.qty>0");
            }

            // Applied once, after every condition has been appended to the filter buffer.
            JBSQL.setWHERE(sql, filter);

            // Sorts by item description when the checkbox is ticked, and by item id otherwise.
            if (this.chkOrderName.isSelected()) {
                JBSQL.setORDERBY(sql, "i.itemdesc");
            } else {
                JBSQL.setORDERBY(sql, "s.itemid");
            }

            // The assembled SQL replaces whatever query the loaded design carried, so the
            // template's own query is never used.
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            sqlqueryku.setText(sql.toString());

            jasperDesign.setQuery(sqlqueryku);
            // The design is compiled again on every preview or print.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            // Uses the application's JDBC connection for the fill. The connection is not closed
            // here.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

            HashMap parameterMap = new HashMap();

            // These keys must match the parameter names declared in the .jrxml templates, or the
            // values are not seen by the report.
            parameterMap.put("tanggal", BHelp.getCurrentDate());
            parameterMap.put("PID_ENABLED", PID_ENABLED);
            parameterMap.put("QTYX_ENABLED", QTYX_ENABLED);
            parameterMap.put("USE_BC", Reg.getInstance().getValueBooleanDefaultFalse("USE_BC"));
            // The report shows the warehouse name, looked up from the key selected in jCboWh1.
            parameterMap.put("WH", WhList.getInstance().getWhName(jCboWh1.getKeyValue()));
            // Passes the path of the file held by imageMgr, as a string, for the report to load.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());

            // Runs the query on the connection and keeps the result for the caller to view or
            // print.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jBToolbar1 = new JBToolbar();
        jLabel20 = new JLabel();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jCboWh1 = new JCboWh();
        jTabbedPane2 = new JTabbedPane();
        panFilterStandard = new JPanel();
        jLabel6 = new JLabel();
        pikItGrp1 = new PikItGrp();
        jLabel7 = new JLabel();
        pikVendor1 = new PikVendor();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jcboBrandID = new JCboBrand();
        jcboModelID = new JCboModel();
        btnExtClearAll1 = new JButton();
        jLabel5 = new JLabel();
        jLabel10 = new JLabel();
        txtItemDesc1 = new JTextField();
        txtItemID1 = new JTextField();
        jLabel11 = new JLabel();
        lblPID1 = new JLabel();
        txtPID1 = new JTextField();
        txtLocation1 = new JTextField();
        jchkNotZero = new JCheckBox();
        panOpname = new JPanel();
        chkStockShow = new JCheckBox();
        jButton2 = new JButton();
        chkOrderName = new JCheckBox();
        jButton3 = new JButton();
        jScrollPane1 = new JScrollPane();
        tblStock = new JBdbTable();
        jPanel4 = new JPanel();
        btnProcess = new JButton();
        jLabel12 = new JLabel();

        // Only the toolbar's refresh action has a handler that does anything. All the other
        // toolbar callbacks are empty, and these buttons are switched off.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            // The toolbar refresh reloads through the same Refresh path as F5.
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        // Texts set from NbBundle here are overwritten by initLang for the labels and buttons
        // listed there. jLabel1, the checkboxes, jButton2 and the tab titles keep the bundle text.
        jLabel20.setText(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.jLabel20.text")); // NOI18N

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel2.setBackground(new Color(204, 204, 204));

        jLabel1.setDisplayedMnemonic('G');
        jLabel1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jLabel1.setText(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.jLabel1.text")); // NOI18N

        jCboWh1.setEnableRightClickEvent(false);
        // The handler is empty, so changing the warehouse does not reload. The new warehouse takes
        // effect on the next Refresh, Process or report.
        jCboWh1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboWh1ActionPerformed(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jCboWh1, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(jLabel1)
                        .addComponent(jCboWh1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGap(6, 6, 6))
        );

        jTabbedPane2.setBackground(new Color(255, 255, 255));
        jTabbedPane2.setFont(new Font("Dialog", 1, 11)); // NOI18N

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setText(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.jLabel6.text")); // NOI18N

        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setText(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.jLabel7.text")); // NOI18N

        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setText(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.jLabel8.text")); // NOI18N

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setText(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.jLabel9.text")); // NOI18N

        jcboBrandID.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jcboModelID.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        btnExtClearAll1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnExtClearAll1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/clean.gif"))); // NOI18N
        btnExtClearAll1.setText(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.btnExtClearAll1.text")); // NOI18N
        btnExtClearAll1.setMargin(new Insets(2, 2, 2, 2));
        btnExtClearAll1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExtClearAll1ActionPerformed(evt);
            }
        });

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.jLabel5.text")); // NOI18N

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setText(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.jLabel10.text")); // NOI18N

        txtItemDesc1.setColumns(12);
        txtItemDesc1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtItemDesc1ActionPerformed(evt);
            }
        });

        txtItemID1.setColumns(12);
        txtItemID1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtItemID1ActionPerformed(evt);
            }
        });

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setText(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.jLabel11.text")); // NOI18N

        lblPID1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblPID1.setText(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.lblPID1.text")); // NOI18N

        txtPID1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtPID1ActionPerformed(evt);
            }
        });

        txtLocation1.setColumns(12);
        txtLocation1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtLocation1ActionPerformed(evt);
            }
        });

        jchkNotZero.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jchkNotZero.setMnemonic('H');
        jchkNotZero.setText(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.jchkNotZero.text")); // NOI18N
        jchkNotZero.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jchkNotZero.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout panFilterStandardLayout = new GroupLayout(panFilterStandard);
        panFilterStandard.setLayout(panFilterStandardLayout);
        panFilterStandardLayout.setHorizontalGroup(
            panFilterStandardLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(panFilterStandardLayout.createSequentialGroup()
                    .addGap(12, 12, 12)
                    .addGroup(panFilterStandardLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel9, Alignment.TRAILING)
                        .addComponent(jLabel8, Alignment.TRAILING)
                        .addComponent(jLabel7, Alignment.TRAILING)
                        .addComponent(jLabel6, Alignment.TRAILING))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(panFilterStandardLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
                        .addComponent(pikVendor1, GroupLayout.DEFAULT_SIZE, 214, Short.MAX_VALUE)
                        .addGroup(panFilterStandardLayout.createParallelGroup(Alignment.TRAILING, false)
                            .addComponent(jcboBrandID, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jcboModelID, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(panFilterStandardLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(lblPID1, Alignment.TRAILING)
                        .addComponent(jLabel11, Alignment.TRAILING)
                        .addComponent(jLabel10, Alignment.TRAILING)
                        .addComponent(jLabel5, Alignment.TRAILING))
                    .addGap(9, 9, 9)
                    .addGroup(panFilterStandardLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(txtPID1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtLocation1, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                        .addGroup(panFilterStandardLayout.createSequentialGroup()
                            .addGroup(panFilterStandardLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(txtItemDesc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(txtItemID1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jchkNotZero)
                            .addGap(122, 122, 122)
                            .addComponent(btnExtClearAll1)))
                    .addContainerGap())
        );

        // Gives the four text filter fields the same width.
        panFilterStandardLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {txtItemDesc1, txtItemID1, txtLocation1, txtPID1});

        panFilterStandardLayout.setVerticalGroup(
            panFilterStandardLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(panFilterStandardLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(panFilterStandardLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jchkNotZero)
                        .addGroup(panFilterStandardLayout.createParallelGroup(Alignment.TRAILING)
                            .addGroup(Alignment.LEADING, panFilterStandardLayout.createSequentialGroup()
                                .addGroup(panFilterStandardLayout.createParallelGroup(Alignment.BASELINE)
                                    .addComponent(jLabel5)
                                    .addComponent(txtItemID1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panFilterStandardLayout.createParallelGroup(Alignment.BASELINE)
                                    .addComponent(jLabel10)
                                    .addComponent(txtItemDesc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panFilterStandardLayout.createParallelGroup(Alignment.BASELINE)
                                    .addComponent(jLabel11)
                                    .addComponent(txtLocation1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panFilterStandardLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(lblPID1)
                                    .addComponent(txtPID1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(panFilterStandardLayout.createSequentialGroup()
                                .addGroup(panFilterStandardLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(jLabel6)
                                    .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panFilterStandardLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel7))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panFilterStandardLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(jLabel8)
                                    .addComponent(jcboBrandID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(panFilterStandardLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(jcboModelID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel9))))
                        .addComponent(btnExtClearAll1))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jTabbedPane2.addTab(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.panFilterStandard.TabConstraints.tabTitle"), panFilterStandard); // NOI18N

        chkStockShow.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        chkStockShow.setText(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.chkStockShow.text_1")); // NOI18N
        chkStockShow.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkStockShow.setMargin(new Insets(0, 0, 0, 0));

        jButton2.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/new.png"))); // NOI18N
        jButton2.setText(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.jButton2.text")); // NOI18N
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        chkOrderName.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        chkOrderName.setText(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.chkOrderName.text_1")); // NOI18N
        chkOrderName.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkOrderName.setMargin(new Insets(0, 0, 0, 0));

        jButton3.setFont(new Font("Dialog", 1, 11)); // NOI18N
        jButton3.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/cetak_do.png"))); // NOI18N
        // A literal caption that neither the bundle nor initLang sets.
        jButton3.setText("Print");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        GroupLayout panOpnameLayout = new GroupLayout(panOpname);
        panOpname.setLayout(panOpnameLayout);
        panOpnameLayout.setHorizontalGroup(
            panOpnameLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(panOpnameLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(panOpnameLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(chkStockShow)
                        .addComponent(chkOrderName))
                    .addPreferredGap(ComponentPlacement.RELATED, 390, Short.MAX_VALUE)
                    .addComponent(jButton2)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jButton3)
                    .addContainerGap())
        );

        // Gives the preview and print buttons the same width.
        panOpnameLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButton2, jButton3});

        panOpnameLayout.setVerticalGroup(
            panOpnameLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(panOpnameLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(panOpnameLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(panOpnameLayout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(jButton3)
                            .addComponent(jButton2))
                        .addGroup(panOpnameLayout.createSequentialGroup()
                            .addComponent(chkStockShow)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(chkOrderName)))
                    .addContainerGap(74, Short.MAX_VALUE))
        );

        jTabbedPane2.addTab(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.panOpname.TabConstraints.tabTitle_1"), panOpname); // NOI18N

        // Binds the table to dsv before Refresh has given dsv any storage. The later close, rebind
        // and reopen cycle keeps this binding.
        tblStock.setDataSet(dsv);
        // The table's key listener drives the '+' quantity entry and F5.
        tblStock.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                tblStockKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tblStock);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGap(12, 12, 12)
                    .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jScrollPane1, Alignment.TRAILING)
                        .addComponent(jTabbedPane2, Alignment.TRAILING))
                    .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jTabbedPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
                    .addContainerGap())
        );

        btnProcess.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnProcess.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/leftarror.png"))); // NOI18N
        btnProcess.setText(NbBundle.getMessage(FrmStockOpname.class, "FrmStockOpname.btnProcess.text")); // NOI18N
        btnProcess.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnProcessActionPerformed(evt);
            }
        });

        jLabel12.setFont(new Font("Bitstream Vera Sans", 1, 11)); // NOI18N
        // A literal instruction that initLang does not replace. It refers to the '+' key that
        // tblStockKeyPressed handles on the opname columns.
        jLabel12.setText("Tekan '+' pada kolom Opname untuk melakukan menginput Qty Riil");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel12)
                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnProcess))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(btnProcess)
                    .addComponent(jLabel12))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jBToolbar1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(jPanel4, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel20)
                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel20)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        
    }// </editor-fold>//GEN-END:initComponents

/**
 * Preview button. It builds the report and shows it in BJasperViewer, shows a report error dialog
 * on any failure, and always restores the default cursor.
 */
private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
    try {
        ScreenManager.setCursorThinking(this);
        siapkanReport();
        BJasperViewer.viewReport(jasperPrint, false);
    } catch (Exception ex) {
        UIMgr.showReportErrorDialog(0, ex, logger);
    } finally {
        ScreenManager.setCursorDefault(this);
    }
}//GEN-LAST:event_jButton2ActionPerformed

/**
 * Pressing Enter in any of the four text filter fields reloads the table with the new text.
 */
private void txtItemID1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtItemID1ActionPerformed
    Refresh();
}//GEN-LAST:event_txtItemID1ActionPerformed

private void txtItemDesc1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtItemDesc1ActionPerformed
    Refresh();
}//GEN-LAST:event_txtItemDesc1ActionPerformed

private void txtPID1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtPID1ActionPerformed
    Refresh();
}//GEN-LAST:event_txtPID1ActionPerformed

private void txtLocation1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtLocation1ActionPerformed
    Refresh();
}//GEN-LAST:event_txtLocation1ActionPerformed

/**
 * Clears the group, vendor, brand, model and text filters and reloads. The warehouse choice and
 * the not-zero checkbox are kept.
 */
private void btnExtClearAll1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnExtClearAll1ActionPerformed
    stock.filterReset();
    pikItGrp1.setKeyValue(null);
    pikVendor1.setKeyValue(null);
    jcboBrandID.setSelectedIndex(-1);
    jcboModelID.setSelectedIndex(-1);
    // setText(null) leaves the field empty, which Refresh then skips.
    txtItemID1.setText(null);
    txtItemDesc1.setText(null);
    txtLocation1.setText(null);
    txtPID1.setText(null);
    Refresh();
}//GEN-LAST:event_btnExtClearAll1ActionPerformed

/**
 * Starts the adjustment flow. It works on the rows and counts currently in the view.
 */
private void btnProcessActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnProcessActionPerformed
    doProcessOpname();
}//GEN-LAST:event_btnProcessActionPerformed

/**
 * Matches on the displayed column name, not on the field name. If the captions of the opname
 * columns no longer read "Qty Opname" or "QtyX Opname" (compared ignoring case), the '+' shortcut
 * stops working. The two checks are independent, and F5 is handled here as well as by the
 * panel-wide binding.
 */
private void tblStockKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tblStockKeyPressed
    if (evt.getKeyChar() == '+' && tblStock.getColumnName(tblStock.getSelectedColumn()).equalsIgnoreCase("Qty Opname")) {
        QtyOpnameEdit();
    }
    if (evt.getKeyChar() == '+' && tblStock.getColumnName(tblStock.getSelectedColumn()).equalsIgnoreCase("QtyX Opname")) {
        QtyXOpnameEdit();
    }
    if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_F5) {
        Refresh();
    }
}//GEN-LAST:event_tblStockKeyPressed

/**
 * Intentionally does nothing; see the listener registration in initComponents.
 */
private void jCboWh1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCboWh1ActionPerformed
}//GEN-LAST:event_jCboWh1ActionPerformed

private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarRefreshPerformed
    Refresh();
}//GEN-LAST:event_jBToolbar1ToolbarRefreshPerformed

/**
 * Print button. It builds the report the same way as the preview, then sends it to the printer,
 * with the JasperReports print dialog shown first.
 */
private void jButton3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
    try {
        ScreenManager.setCursorThinking(this);
        siapkanReport();
        JasperPrintManager.printReport(jasperPrint, true);

    } catch (Exception ex) {
        UIMgr.showReportErrorDialog(0, ex, logger);
    } finally {
        ScreenManager.setCursorDefault(this);
    }


}//GEN-LAST:event_jButton3ActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnExtClearAll1;
    /**
     * Runs doProcessOpname through its action listener.
     */
    private JButton btnProcess;
    /**
     * Chooses the report sort order: item description when ticked, item id otherwise.
     */
    private JCheckBox chkOrderName;
    /**
     * Chooses the report template in siapkanReport. It has no effect on the table.
     */
    private JCheckBox chkStockShow;
    private JBToolbar jBToolbar1;
    private JButton jButton2;
    private JButton jButton3;
    /**
     * The selected warehouse key is used by Refresh, by doOpname, and by the report's s.whid
     * filter and WH parameter.
     */
    private JCboWh jCboWh1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel20;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane2;
    private JCboBrand jcboBrandID;
    private JCboModel jcboModelID;
    /**
     * Read by both Refresh and siapkanReport. The clear-all button does not reset it.
     */
    private JCheckBox jchkNotZero;
    private JLabel lblPID1;
    private JPanel panFilterStandard;
    private JPanel panOpname;
    private PikItGrp pikItGrp1;
    private PikVendor pikVendor1;
    /**
     * Bound to dsv. Its key listener handles '+' and F5.
     */
    private JBdbTable tblStock;
    private JTextField txtItemDesc1;
    private JTextField txtItemID1;
    private JTextField txtLocation1;
    private JTextField txtPID1;
    // End of variables declaration//GEN-END:variables

    private void initLang() {
        // Runs after initComponents and replaces the bundle texts of the listed components with
        // the LocaleInstance texts for this class. It also sets the title returned by getTitle.
        title = getResourcesUI("title");
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        lblPID1.setText(getResourcesUI("lblPID1.text"));
        btnExtClearAll1.setText(getResourcesUI("btnExtClearAll1.text"));
        btnProcess.setText(getResourcesUI("btnProcess.text"));
    }

    /**
     * Returns the localized title set in initLang, or the last value passed to setTitle.
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Looks keys up with getClass(), so a subclass resolves them against its own class rather than
     * FrmStockOpname.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Does nothing when the hosting internal frame closes, so no view, dialog or report state is
     * released here.
     */
    @Override
    public void panelClosing(JInternalFrame iFrame) {
    }
}
