/*
 * Builds a sales distribution report window whose filter panel is item, period, customer group,
 * currency, department, project, branch, PPN status and employee. Only an item and both period
 * dates are required, and checking enforces that before any button acts. Export Excel runs
 * runQuery into qds and hands it to FrmExportExcel. Preview and Print go to the inherited
 * viewReport and printReport, while the prepareReport override builds, compiles and fills the
 * Jasper report. Both paths call FilterSql, which appends the same WHERE, GROUP BY and ORDER BY to
 * the shared sql buffer, so each caller first resets sql and writes its SELECT and FROM.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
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

/**
 * Extends the base report frame, whose inherited jasperDesign and jasperPrint fields prepareReport
 * fills. Implements ResourceGetter so labels and messages are looked up with this class as the
 * bundle scope.
 */
public class FrmRptAnalisaDistribusi extends BReportFrame implements ResourceGetter {

    /**
     * Locale singleton used by initLang, by checking's period messages and by the three
     * getResources methods.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Query text shared by runQuery, prepareReport and FilterSql; each entry point replaces it
     * with a new buffer before FilterSql appends to it, so it only ever holds the last statement
     * built.
     */
    private StringBuffer sql;
    /**
     * WHERE conditions, rebuilt from scratch on every FilterSql call and read only inside that
     * method.
     */
    private StringBuffer filter;
    /**
     * Export dataset reused across clicks; runQuery closes it before binding the new query, and
     * FrmExportExcel reads it only after runQuery has reopened it.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once, when the frame is constructed, from the registry key ROUND_REPORT and spliced as
     * text into the export's ROUND call, so a changed registry value only affects frames opened
     * afterwards.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JCboUsePPN jCboUsePPn1;
    private JLabel jLabel1;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JdbLabel labelBPGrp;
    private JLabel lblStatusPPn;
    private JLabel lblStatusPPn1;
    private PikDept pikDept1;
    private PikEmp pikEmp1;
    private PikItem pikItem1;
    private PikPrj pikPrj1;

    /**
     * Order matters: initLang writes into components that exist only after initComponents, and the
     * period default is applied to the period control once it has been built.
     */
    public FrmRptAnalisaDistribusi() {
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    private void initComponents() {
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jdbLabel2 = new JdbLabel();
        pikItem1 = new PikItem();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jCboCrc1 = new JCboCrc();
        pikPrj1 = new PikPrj();
        pikDept1 = new PikDept();
        jCboUsePPn1 = new JCboUsePPN();
        lblStatusPPn = new JLabel();
        labelBPGrp = new JdbLabel();
        jCboBPGrp1 = new JCboBPGrp();
        pikEmp1 = new PikEmp();
        lblStatusPPn1 = new JLabel();

        this.setClosable(true);
        this.setIconifiable(true);
        this.setMaximizable(true);
        this.setResizable(true);
        // initLang later replaces this title and most label texts below with bundle values;
        // lblStatusPPn1 and the buttons are not among them, so they keep the text set here.
        this.setTitle("Laporan Analisa Distribusi | Penjualan");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11));
        // getResource returns null if this image is not on the classpath, and the ImageIcon URL
        // constructor then throws, so the frame cannot be constructed without it.
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN ANALISA DISTRIBUSI");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang casts this border back to TitledBorder to retitle it, so replacing it with
        // another border type makes initLang throw ClassCastException.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jdbLabel1.setText("Item:");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel2.setText("Periode:");
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikItem1.setBackground(new Color(204, 204, 204));
        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Cabang:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Dept.:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Project:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Mata Uang:");

        pikPrj1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikPrj1.setOpaque(false);

        pikDept1.setOpaque(false);

        lblStatusPPn.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblStatusPPn.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPn.setText("Status PPN:");
        lblStatusPPn.setPreferredSize(new Dimension(96, 14));

        labelBPGrp.setText("Grup Customer:");
        labelBPGrp.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikEmp1.setOpaque(false);

        lblStatusPPn1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblStatusPPn1.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPn1.setText("Pegawai:");
        lblStatusPPn1.setPreferredSize(new Dimension(96, 14));

        // Two columns: labels sit in a right-aligned trailing group and inputs in a leading group
        // whose pickers stretch to the widest control. The vertical group below, not this one,
        // sets the row order the user sees: period, item, customer group, currency, department,
        // project, branch, PPN status, employee.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(labelBPGrp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5)
                    .add(jLabel3)
                    .add(jLabel4)
                    .add(jLabel1)
                    .add(lblStatusPPn, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                    .add(lblStatusPPn1, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(pikEmp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikDept1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(labelBPGrp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel5)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel3)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel4)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel1)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(lblStatusPPn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(lblStatusPPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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

        // Stacks the heading jLabel20 on top, the filter panel jPanel3 (which takes any spare
        // height) in the middle and the button strip jPanel2 at its preferred height at the
        // bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes computed by the three layouts above.
        pack();
    }

    /**
     * Print and preview both wait for checking before handing off to the inherited printReport or
     * viewReport; the report content they show comes from the prepareReport override below.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }

    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    /**
     * Export bypasses the Jasper path: it runs its own wrapped, per-customer query into qds and
     * passes that with the period control and the localized xlstitle text to the shared export
     * frame.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if (checking()) {
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
        }
    }

    /**
     * Stops at the first failure, showing one error and moving focus to that control. The item
     * check uses this class's ex.item message, while both date checks share the generic ex.periode
     * message looked up with a null class scope. Every other filter may be left empty here.
     */
    private boolean checking() {
        if (pikItem1.getKeyValue() == null) {
            UIMgr.showErrorDialog(getResourcesUI("ex.item"));
            pikItem1.requestFocus();
            return false;
        }
        if (jBOSPeriode1.getStartDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        if (jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        return true;
    }

    private void runQuery() {
        sql = new StringBuffer();
        // Each detail line adds qty × (baseprice − discamt − disc2amt + taxamt) to omzet; for
        // example, qty 3, baseprice 100, discamt 10, disc2amt 5 and taxamt 8.5 give 3 × 93.5 =
        // 280.5. The address join is limited to rows flagged isbillto, and the area comes from
        // that address.
        sql.append("SELECT crcname AS mata_uang, br.branchname AS cabang, bpg.bpgrpdesc AS grup_customer, b.bpname AS customer, sum(fQtyZToQty1(sd.itemid,sd.qty,sd.unit)) as quantity_total, "
                + "sum(sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) as omzet_total "
                        + "FROM saled sd "
                        + "JOIN sale s ON sd.saleno=s.saleno "
                        + "JOIN bp b ON s.custid=b.bpid "
                        + "JOIN crc ON crc.crcid=s.crcid "
                        + "LEFT JOIN bpgrp bpg ON b.bpgrpid=bpg.bpgrpid "
                        + "LEFT JOIN addr ad ON ad.bpid=b.bpid AND ad.isbillto=TRUE "
                        + "LEFT JOIN area a ON a.areaid=ad.areaid "
                        + "LEFT JOIN branch br ON s.branchid=br.branchid ");
        // FilterSql adds to this.sql rather than returning text, so the SELECT above must be fully
        // appended first. The grouping it applies also includes a.areaname, sd.itemid and
        // sd.listprice, which this export does not select, so the result is wrapped and grouped
        // again by the exported columns to give one row per customer.
        FilterSql();
        // Inserted at position 0 so it lands in front of the inner statement, which becomes
        // subquery x. If customer A has two inner rows, say at list prices 100 and 120 with
        // quantity_total 2 and 3, the outer row shows 5. Omzet is summed first, then rounded to
        // round decimals, then cast to NUMERIC(19,4).
        sql.insert(0, "SELECT mata_uang, cabang, grup_customer, customer, CAST(sum(quantity_total) AS NUMERIC(19,4)) as quantity_total, "
                + "CAST(ROUND(sum(omzet_total)," + round + ") AS NUMERIC(19,4)) as omzet_total FROM (");
        // This outer ORDER BY sets the final row order of the export; the ORDER BY that FilterSql
        // placed inside the subquery does not.
        sql.append(") x GROUP BY mata_uang, cabang, grup_customer, customer ORDER BY mata_uang, cabang, grup_customer");

        // The dataset must be closed before it can be given a new query on repeated exports; on
        // the first export it is not yet open, so this is skipped.
        if (qds.isOpen()) {
            qds.close();
        }
        // Runs against the default database from BDM, the same one whose JDBC connection
        // prepareReport uses to fill the report.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }

    /**
     * Appends to the shared sql buffer instead of returning text, so the caller's SELECT and FROM
     * must already be in place. Non-draft sales and saletype 'S' are always required. The other
     * conditions come from the filter controls, in the order listed.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "s.isdraft=false");
        JBSQL.ANDFilterPicker(filter, "sd.itemid", pikItem1);
        JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
        JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(filter, "b.bpgrpid", jCboBPGrp1);
        JBSQL.ANDFilterPicker(filter, "sd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "sd.prjid", pikPrj1);
        JBSQL.ANDFilter(filter, "s.saletype='S'");
        JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);
        // PPN status is tested by calling fIsUsePPn on each sale number, driven by the boolean
        // choice in jCboUsePPn1.
        JBSQL.ANDFilterComboBoolean(filter, "fIsUsePPn(s.saleno)", jCboUsePPn1);
        JBSQL.ANDFilterPicker(filter, "s.empid", pikEmp1);
        // The WHERE clause is attached before GROUP BY and ORDER BY so the clauses come out in
        // valid SQL order.
        JBSQL.setWHERE(sql, filter);
        // The keys cover every non-aggregated column selected by runQuery and prepareReport.
        // sd.itemid must also be a key because prepareReport passes it to fQty1Desc outside the
        // aggregate. Grouping by a.areaname and sd.listprice splits a customer into several rows
        // whenever those values differ.
        JBSQL.setGROUPBY(sql, "br.branchname, bpg.bpgrpdesc, crcname, crcsymbol, a.areaname, b.bpname, sd.itemid, sd.listprice ");
        JBSQL.setORDERBY(sql, "crcname, br.branchname, bpg.bpgrpdesc");
    }

    /**
     * Loads AnalisisDistribusi.jrxml, replaces its query with one built from the current filters,
     * compiles the design on every call, then fills it over a live JDBC connection into the
     * inherited jasperPrint.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            // Reset so FilterSql appends to this report's SELECT and not to text left over from an
            // earlier export or preview.
            sql = new StringBuffer();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Penjualan", "AnalisisDistribusi.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            
            // Unlike the export, this result is not wrapped. The report gets one row per group key
            // with three amounts: qty as text from fQty1Desc, qty1 as the numeric total and omzet
            // without rounding.
            sql.append("SELECT br.branchname, bpg.bpgrpdesc, crcname, crcsymbol, a.areaname, b.bpname, fQty1Desc(sd.itemid,sum(fQtyZToQty1(sd.itemid,sd.qty,sd.unit))) as qty,"
                    + " sum(sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) as omzet, "
                    + " sum(fQtyZToQty1(sd.itemid,sd.qty,sd.unit)) as qty1 "
                    + "FROM saled sd "
                    + "JOIN sale s ON sd.saleno=s.saleno "
                    + "JOIN bp b ON s.custid=b.bpid "
                    + "JOIN crc ON crc.crcid=s.crcid "
                    + "LEFT JOIN bpgrp bpg ON b.bpgrpid=bpg.bpgrpid "
                    + "LEFT JOIN addr ad ON ad.bpid=b.bpid AND ad.isbillto=TRUE "
                    + "LEFT JOIN area a ON a.areaid=ad.areaid "
                    + "LEFT JOIN branch br ON s.branchid=br.branchid ");
            FilterSql();
            // The loaded design's own query is discarded; only this generated text reaches the
            // compiled report.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // Compiled at run time because the query text changes with the filters each time.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

            // Gives the report header readable filter values. Currency, department, project,
            // branch, employee and item names are looked up from each control's key, while
            // BPGRPDESC and USEPPNDESC pass the combo's selected item directly. checking
            // guarantees the item key is not null.
            HashMap parameterMap = new HashMap();
            parameterMap.put("ItemDesc", ItemList.getInstance().getItemDesc(pikItem1.getKeyValue()));
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("BPGRPDESC", jCboBPGrp1.getSelectedItem());
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            parameterMap.put("USEPPNDESC", jCboUsePPn1.getSelectedItem());
            parameterMap.put("EMPNAME", EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));
            // Called after every local entry is added, so the base frame's hook receives the
            // finished map just before filling.
            modifiedParameterMap(parameterMap);
            // Fills using the parameters above and the SQL set into the design; the result is
            // stored in the inherited jasperPrint field.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            // The exception is passed to the caller unchanged.
            throw ex;
        }
    }

    /**
     * Must run after initComponents, because every control it writes to is created there.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        labelBPGrp.setText(getResourcesUI("labelBPGrp.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        lblStatusPPn.setText(getResourcesUI("lblStatusPPn.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        // Looks up UI text with this class as the bundle scope, so keys such as title, ex.item and
        // xlstitle resolve per report.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Same scoping as getResourcesUI, but for the business-layer message set.
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        // Same scoping again, for the library message set.
        return l.getMessageLib(this.getClass(), key);
    }
}
