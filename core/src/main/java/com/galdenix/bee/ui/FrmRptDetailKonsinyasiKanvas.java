/*
 * Builds the canvas consignment detail report: consignment lines from consd joined to their cons
 * header, customer, currency and canvas, narrowed by the period, customer, currency, department,
 * project, branch and canvas chosen in the filter panel. Preview and print first run checking(),
 * then hand off to the inherited viewReport and printReport; prepareReport, overridden here, puts
 * the query into the .jrxml template, compiles it and fills jasperPrint. Export to Excel also runs
 * checking(), then runQuery, which wraps the same detail query in an outer query with per-invoice
 * totals and rounding, opens qds and passes it to FrmExportExcel. Both paths rebuild the shared
 * sql and filter fields through filterSql on every call.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrmRptDetailKonsinyasiKanvas extends BReportFrame implements ResourceGetter{

    /**
     * Holds the customer record that checking() loads from the picked customer id; prepareReport
     * reads bpname from it for the CustID parameter, so checking must run before the report is
     * built or this still holds an earlier record.
     */
    BP bp = new BP();
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Rebuilt from scratch by every filterSql call; runQuery applies the same instance to both the
     * detail and the per-invoice sum query, so both see identical conditions.
     */
    private StringBuffer filter;
    /**
     * Reassigned at the start of both prepareReport and runQuery, so no text carries over from an
     * earlier run.
     */
    private StringBuffer sql;
    /**
     * Reused across exports; runQuery closes it if open before giving it a new query, and the same
     * object is handed to the Excel exporter.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once, when the frame is created, from the ROUND_REPORT registry value and pasted as
     * text into every ROUND(x, round) in the export SQL. It must therefore be an integer literal,
     * and a later change in Reg is not seen by an open frame.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    public FrmRptDetailKonsinyasiKanvas() {
        initComponents();
        initLang();
        // Gives the period picker its starting dates before the user acts; checking() later
        // rejects a start or end date that is still null.
        UIMgr.setPeriode(jBOSPeriode1, 1);
        btnPrint1.setVisible(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel6 = new JLabel();
        pikCust1 = new PikCust();
        jLabel7 = new JLabel();
        jCboCrc1 = new JCboCrc();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jLabel8 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
        jLabel20 = new JLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Detail Konsinyasi Kanvas | Kanvas");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        // Style 1 is Font.BOLD; the preview and print buttons get the same bold font so the row
        // looks uniform.
        btnSave.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Export runs its own query (runQuery) instead of the Jasper fill, so the spreadsheet
        // columns come from sqlmain, not from the report template.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // A TitledBorder is required here because initLang casts jPanel1's border to TitledBorder
        // to translate its caption.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new Dimension(64, 14));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Cabang:");
        jLabel2.setPreferredSize(new Dimension(64, 14));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Dept.:");
        jLabel3.setPreferredSize(new Dimension(64, 14));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Project:");
        jLabel4.setPreferredSize(new Dimension(64, 14));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Cust.:");
        jLabel6.setPreferredSize(new Dimension(64, 14));

        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikCust1.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Mata Uang:");

        pikDept1.setOpaque(false);

        pikPrj1.setOpaque(false);

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setText("Kanvas:");

        // Two columns: right-aligned labels on the left, inputs on the right. The department and
        // project pickers can stretch with the frame, while the customer picker is fixed at 233
        // and the canvas combo at 140.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(12, 12, 12)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel8)
                    .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel7)
                    .add(GroupLayout.TRAILING, jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikPrj1, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                    .add(pikDept1, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, 233, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Rows run top to bottom as period, customer, currency, department, project, branch and
        // canvas, each label paired with its input in one parallel group.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN DETAIL KONSINYASI KANVAS");

        // Stacks the heading label, the grey filter panel and the button row. Only the filter
        // panel takes extra height when the frame is resized.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * Preview goes ahead only when checking() passes, which also refreshes bp for the customer
     * parameter.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if(checking()){viewReport();}
    }

    /**
     * Loads the picked customer into bp first, then requires both period ends. A failed customer
     * load is only logged and does not make the check fail.
     */
    private boolean checking(){
            if (pikCust1.getKeyValue() != null) {
                try {
                    bp.LoadID(pikCust1.getKeyValue());
                } catch (Exception ex) {
                    logger.error("", ex);
                }
            }
        // Both a missing start date and a missing end date show the same "ex.periode" message and
        // move focus back to the period picker.
        if(jBOSPeriode1.getStartDate() == null){
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        if(jBOSPeriode1.getEndDate()== null){
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void prepareReport() throws Exception {
        try {
            sql = new StringBuffer();
            // The template is loaded from Kanvas/Konsinyasi/DetailKonsinyasiKanvas.jrxml on every
            // call, and whatever query it holds is replaced by setQuery below.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kanvas", "Konsinyasi", "DetailKonsinyasiKanvas.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Inner joins only: a line whose header has no matching customer, currency or canvas
            // row is dropped. The selected columns are the fields the template is filled with.
            sql.append("SELECT crcname, crcsymbol, c.consdate, c.consno, bp.bpname, c.custid, d.itemid, d.itemdesc, "
                    + "d.qtysellin, d.qtysellout, d.qtycret, d.unit, d.listprice, d.discexp, d.taxid, d.subtotal, c.discamt, "
                    + "c.taxamt, c.freight, c.others, cv.canvasid, cv.canvasname FROM consd d JOIN cons c ON c.consno=d.consno "
                    + "JOIN bp ON bp.bpid=c.custid "
                    + "JOIN crc ON crc.crcid=c.crcid "
                    + "JOIN canvas cv ON cv.canvasid=c.canvasid ");
            // filterSql must run before setWHERE, because it refills the filter field from the
            // current widget values.
            filterSql();
            JBSQL.setWHERE(sql, filter);
            // Sorts by currency, then date, canvas and consignment number, so lines of one
            // consignment arrive together.
            JBSQL.setORDERBY(sql, "crcname, c.consdate, c.canvasid , c.consno ");

            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // Compiled on every preview or print, so the template on disk is read afresh each time
            // at the cost of a compile per run.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // With a customer picked, CustID carries its name from bp (loaded in checking);
            // otherwise it carries the localized "print.allcust" text.
            if (pikCust1.getKeyValue() != null) {
                parameterMap.put("CustID", bp.getString("bpname"));
            } else {
                parameterMap.put("CustID", l.getMessageUI(null, "print.allcust"));
            }
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());

            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());

            // The parameter map goes through modifiedParameterMap before filling, so anything that
            // hook adds or changes reaches the report.
            modifiedParameterMap(parameterMap);

            // Fills the report using the default database's JDBC connection, so it runs the query
            // set on jasperDesign above.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Print follows the same checking() gate as preview.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if(checking()){printReport();}
    }

    /**
     * Export only runs when checking() passes. runQuery must finish before doExport because the
     * exporter reads the freshly opened qds, labelled with the "xlstitle" resource and the chosen
     * period.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if(checking()){
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
        }
    }

    /**
     * Builds three queries: the detail query (sql), a per-consignment subtotal sum (sql2) and an
     * outer query (sqlmain) that joins them and shapes the spreadsheet columns.
     */
    private void runQuery() {
        sql = new StringBuffer();
        StringBuffer sql2 = new StringBuffer();
        StringBuffer sqlmain = new StringBuffer();
        sql.append("SELECT crcname, crcsymbol, c.consdate, c.consno, bp.bpname, c.custid, d.itemid, d.itemdesc, "
                    + "d.qtysellin, d.qtysellout, d.qtycret, d.unit, d.listprice, d.discexp, d.taxid, d.subtotal, c.discamt, "
                    + "c.taxamt, c.freight, c.others, cv.canvasid, cv.canvasname FROM consd d JOIN cons c ON c.consno=d.consno "
                    + "JOIN bp ON bp.bpid=c.custid "
                    + "JOIN crc ON crc.crcid=c.crcid "
                    + "JOIN canvas cv ON cv.canvasid=c.canvasid ");
        filterSql();
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "crcname, c.consdate, c.canvasid , c.consno ");

        // The shared filter names only c. and d. columns, so this sum query needs just the consd
        // and cons join to accept the same WHERE clause. The sum then covers exactly the lines the
        // detail query keeps.
        sql2.append("SELECT c.consno, SUM(d.subtotal) AS subtotal FROM consd d JOIN cons c ON c.consno=d.consno");
        JBSQL.setWHERE(sql2, filter);
        JBSQL.setGROUPBY(sql2, "c.consno");

        sqlmain.append(
                "SELECT t.crcname AS mata_uang, t.consno AS no_faktur, t.consdate AS tanggal, t.bpname AS customer, t.canvasname AS kanvas, "
                + "CAST(ROUND(tt.subtotal,"+round+") AS NUMERIC(19,4)) AS subtotal, "
                + "CAST(ROUND(t.discamt,"+round+") AS NUMERIC(19,4)) AS diskon, "
                + "CAST(ROUND(t.taxamt,"+round+") AS NUMERIC(19,4)) AS pajak, "
                + "CAST(ROUND(t.freight,"+round+") AS NUMERIC(19,4)) AS lain_lain, "
                + "CAST(ROUND(tt.subtotal-t.discamt+t.taxamt+t.freight,"+round+") AS NUMERIC(19,4)) AS total, "
                + "row_number() OVER (PARTITION BY t.consno) AS no_detail, "
                + "t.itemid AS kode_item, t.itemdesc AS nama_item, t.qtysellin AS qtyin, t.qtysellout AS qtyout, t.qtycret, "
                + "t.unit AS satuan, "
                + "t.discexp AS disc, t.taxid AS tax, "
                + "CAST(ROUND(t.listprice,"+round+") AS NUMERIC(19,4)) AS harga, "
                + "CAST(ROUND(t.subtotal,"+round+") AS NUMERIC(19,4)) AS subtotal_item "
                + "FROM ("+ sql +") t "
                + "LEFT JOIN ("+sql2+") tt ON tt.consno=t.consno");

        // Ordering by no_detail last keeps the lines of one consignment in their numbered order.
        // The other keys match the detail query's sort.
        JBSQL.setORDERBY(sqlmain, "crcname, consdate, canvasid , t.consno, no_detail ");

        // qds is reused, so it is closed before its query is replaced and then reopened with the
        // new SQL.
        if (qds.isOpen())
            qds.close();

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlmain.toString()));
        qds.open();
    }

    /**
     * Appends AND conditions in order: non-draft only, the period range on consdate, then the
     * customer, branch, department, project, currency and canvas selections. The last condition
     * always keeps only consignments that have a canvas, even when no canvas is chosen. Department
     * and project filter on line columns (d.), the rest on header columns (c.).
     */
    private void filterSql(){
        filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "c.isdraft=false");
        JBSQL.ANDFilterPeriode(filter, "c.consdate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "c.custid", pikCust1);
        JBSQL.ANDFilterCombo(filter, "c.branchid", jCboBranch1);
        JBSQL.ANDFilterPicker(filter, "d.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "d.prjid", pikPrj1);
        JBSQL.ANDFilterCombo(filter, "c.crcid", jCboCrc1);
        JBSQL.ANDFilterCombo(filter, "c.canvasid", jCboCanvas1);
        JBSQL.ANDFilter(filter, "(c.canvasid IS NOT NULL)");
    }

    /**
     * Replaces the hard-coded title, heading, labels and filter-border caption with localized
     * resource texts looked up through getResourcesUI.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));

        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        ((TitledBorder) jPanel1.getBorder())
                .setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboCanvas jCboCanvas1;
    private JCboCrc jCboCrc1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private PikCust pikCust1;
    private PikDept pikDept1;
    private PikPrj pikPrj1;

    /**
     * Resolves UI texts against this class through LocaleInstance; the "xlstitle" export title and
     * the initLang texts come from here.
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
}
