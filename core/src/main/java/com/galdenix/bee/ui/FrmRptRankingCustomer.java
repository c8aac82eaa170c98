/*
 * Builds the customer ranking sales report window: a filter form for period, currency, customer
 * group, branch, tax status and employee, plus buttons to export, preview or print. Every button
 * first runs checking, which requires both period dates. Export goes through runQuery, which
 * writes a SELECT into the shared sql buffer, lets FilterSql append WHERE, GROUP BY and ORDER BY,
 * and opens the result in qds for the Excel exporter. Preview and print call the inherited
 * printReport and viewReport, while the overridden prepareReport hook builds its own SELECT into
 * the same buffer, reuses FilterSql, and fills a Jasper report from a loaded template with
 * parameters taken from the filters.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.galdenix.lib.security.BPBranchPrvChecker;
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
import javax.swing.JCheckBox;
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
import org.openide.util.Lookup;

/**
 * Report frame that is also its own ResourceGetter, so the labels and messages it shows are looked
 * up under this class's keys.
 */
public class FrmRptRankingCustomer extends BReportFrame implements ResourceGetter{

    /**
     * Locale source for every text on the form, used both through the getResources methods and
     * directly for error and report messages.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Branch privilege checker obtained through the global Lookup. FilterSql asks it whether a
     * restriction applies and, if so, adds its condition on the sale's customer id.
     */
    BPBranchPrvChecker bpBPC = (BPBranchPrvChecker) Lookup.getDefault().lookup(BPBranchPrvChecker.class);
    /**
     * Shared query buffer, created anew by runQuery and by prepareReport. FilterSql appends its
     * clauses to whichever buffer was just created, so it must run only after the SELECT ... FROM
     * text is already in place.
     */
    private StringBuffer sql;
    /**
     * Recreated on each FilterSql call, so conditions from an earlier run never carry over into
     * the next query.
     */
    private StringBuffer filter;
    /**
     * One dataset reused for every export; runQuery closes it before setting a new query and
     * reopening it.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Rounding setting read once when the frame is built and spliced as text into ROUND(sum(...),
     * round). With a value of 2, a sum of 1234.5678 becomes 1234.57 and is then cast to
     * NUMERIC(19,4) as 1234.5700.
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
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBoxlrjasa;
    private JLabel jLabel1;
    private JLabel jLabel20;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel3;
    private JLabel lblStatusPPn;
    private JLabel lblStatusPPn1;
    private PikEmp pikEmp1;

    /**
     * initComponents must run before initLang, because initLang sets texts on the widgets that
     * initComponents creates.
     */
    public FrmRptRankingCustomer() {
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
        UIMgr.setPeriode(jBOSPeriode1, 1);
        // Both profit checkboxes are shown only when the user holds the BIZRULE/LR authorization;
        // the same check is made for each of them.
        jCheckBox1.setVisible(BAuthMgr.getDefault().getAuth("BIZRULE", "LR"));
        jCheckBoxlrjasa.setVisible(BAuthMgr.getDefault().getAuth("BIZRULE", "LR"));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">    
    private void initComponents() {

        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jCboBPGrp1 = new JCboBPGrp();
        jdbLabel3 = new JdbLabel();
        jCheckBox1 = new JCheckBox();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel5 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jCboUsePPn1 = new JCboUsePPN();
        lblStatusPPn = new JLabel();
        pikEmp1 = new PikEmp();
        lblStatusPPn1 = new JLabel();
        jCheckBoxlrjasa = new JCheckBox();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Placeholder title; initLang replaces it with the localized one.
        setTitle("Laporan Ranking Customer | Penjualan");

        // Right-aligned button row with a 5 pixel horizontal gap and no vertical gap.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Delegates to btnSaveActionPerformed, which validates the period before exporting.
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
        jLabel20.setText("LAPORAN RANKING CUSTOMER");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang later casts this border to TitledBorder to swap its title, so replacing it with
        // a different border type would break that cast.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jdbLabel1.setText("Periode:");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel3.setText("Grup Customer:");
        jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jCheckBox1.setBackground(new Color(204, 204, 204));
        jCheckBox1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jCheckBox1.setText("Tampilkan Laba Rugi");
        jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new Insets(0, 0, 0, 0));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Cabang:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setText("Mata Uang:");

        lblStatusPPn.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblStatusPPn.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPn.setText("Status PPN:");
        lblStatusPPn.setPreferredSize(new Dimension(96, 14));

        pikEmp1.setOpaque(false);

        lblStatusPPn1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblStatusPPn1.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPn1.setText("Pegawai:");
        lblStatusPPn1.setPreferredSize(new Dimension(96, 14));

        jCheckBoxlrjasa.setBackground(new Color(204, 204, 204));
        jCheckBoxlrjasa.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Its state is passed as the literal true or false into fProfitSale in both queries.
        jCheckBoxlrjasa.setText("Laba/Rugi Termasuk Item Jasa");
        jCheckBoxlrjasa.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxlrjasa.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Labels form a trailing-aligned column and inputs a leading-aligned one; the nested group
        // created with resizable false holds the inputs to one shared width, while jCheckBoxlrjasa
        // sits outside it.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(lblStatusPPn, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5)
                    .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1)
                    .add(lblStatusPPn1, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCheckBoxlrjasa)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(jCheckBox1)
                        .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(pikEmp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jCboBPGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Rows run top to bottom: period, currency, customer group, branch, tax status, the two
        // profit checkboxes, then the employee picker.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblStatusPPn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBox1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxlrjasa)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(lblStatusPPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                )
        );

        // jPanel3 frames the filter panel with container gaps on every side and lets it grow in
        // both directions.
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

        // Content pane stacks the heading, the filter frame that grows with the window, and the
        // button row kept at its preferred height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, 419, Short.MAX_VALUE))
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
    }// </editor-fold>                        

/**
 * Printing happens only when checking passes.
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
 * runQuery must finish before the export, because the exporter reads rows from qds; the period
 * component is handed over along with the title looked up under the key xlstitle.
 */
private void btnSaveActionPerformed(ActionEvent evt) {                                        
    if (checking()) {
        runQuery();
        FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"),
                jBOSPeriode1, qds);
    }
}                                       

/**
 * Start date is checked before end date, so at most one dialog appears. Either missing date shows
 * the same message and returns focus to the period field; true is returned only when both dates
 * are set.
 */
private boolean checking() {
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
     
     /**
      * Exactly one of the two SELECT texts is appended, since their conditions are complementary:
      * with jCheckBox1 selected the query adds a rounded laba_rugi column, otherwise it stops at
      * total. FilterSql then completes the statement and qds is reopened on it.
      */
     private void runQuery() {
sql = new StringBuffer();
        if (jCheckBox1.isSelected()) {
            // fProfitSale receives the service-items checkbox state as a boolean literal, so the
            // statement reads like fProfitSale(s.saleno, true).
            sql.append("SELECT crcname AS mata_uang, branchname AS cabang, bpgrpdesc AS grup_customer, s.custid AS kode, b.bpname AS customer, fMainAddr(s.custid) as alamat, fMainAddrCity(s.custid) as kota, count(*) as freq, "
                + "CAST(ROUND(sum(s.total),").append(round).append(") AS NUMERIC(19,4))  as total, "
                + "CAST(ROUND(sum(fProfitSale(s.saleno, " + jCheckBoxlrjasa.isSelected() + ")),").append(round).append( ") AS NUMERIC(19,4))  as laba_rugi "
                + "FROM sale s JOIN bp b ON s.custid=b.bpid "
                + "JOIN crc on crc.crcid=s.crcid left join branch on branch.branchid=s.branchid "
                + "LEFT JOIN bpgrp ON b.bpgrpid=bpgrp.bpgrpid ");
        }
        if (!jCheckBox1.isSelected()) {
            sql.append("SELECT crcname AS mata_uang, branchname AS cabang, bpgrpdesc AS grup_customer, s.custid AS kode, b.bpname AS customer, fMainAddr(s.custid) as alamat, fMainAddrCity(s.custid) as kota, count(*) as freq, "
                + "CAST(ROUND(sum(s.total),").append(round).append( ") AS NUMERIC(19,4))  as total "
                + "FROM sale s JOIN bp b ON s.custid=b.bpid "
                + "JOIN crc on crc.crcid=s.crcid left join branch on branch.branchid=s.branchid "
                + "LEFT JOIN bpgrp ON b.bpgrpid=bpgrp.bpgrpid "
                );
        }
        // Must follow the SELECT text, because the WHERE, GROUP BY and ORDER BY clauses are added
        // to the end of sql.
        FilterSql();
        // Closing first lets the new query replace the previous result when the user exports more
        // than once.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
     }
     
     
     /**
      * Conditions are collected through JBSQL: non-draft sales of type S within the period, plus
      * customer group, branch, currency, tax status and employee taken from the widgets, and the
      * branch privilege filter when it applies. Clauses are then set on sql, and the order by
      * total desc comes last, so within each currency, branch and group, a customer totalling 800
      * is listed before one totalling 500.
      */
     private void FilterSql() {
 filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "s.isdraft=false");
        JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
        JBSQL.ANDFilterCombo(filter, "b.bpgrpid", jCboBPGrp1);
        JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
        JBSQL.ANDFilter(filter, "s.saletype='S'");
        JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);
        // Tax status is tested per sale through fIsUsePPn on the sale number, not through a
        // column.
        JBSQL.ANDFilterComboBoolean(filter, "fIsUsePPn(s.saleno)", jCboUsePPn1);
        JBSQL.ANDFilterPicker(filter, "s.empid", pikEmp1);
        // Only when hasPrivillege returns true is the checker's condition on s.custid added;
        // otherwise all customers passing the other filters remain.
        if (bpBPC.hasPrivillege()) {
            JBSQL.ANDFilter(filter,bpBPC.getFilter("s.custid"));
        }
        JBSQL.setWHERE(sql, filter);
        // Lists every non-aggregated column of both SELECTs, including crcsymbol, which only
        // prepareReport selects. The address functions are repeated as expressions because the
        // aliases differ between the two queries.
        JBSQL.setGROUPBY(sql, "branchname,bpgrpdesc,crcname,crcsymbol,s.custid, b.bpname, fMainAddr(s.custid), fMainAddrCity(s.custid) ");
        // total names the summed column in both queries, rounded in runQuery and unrounded in
        // prepareReport, so this ordering fits either one.
        JBSQL.setORDERBY(sql, "crcname,branchname,bpgrpdesc,total desc ");
     }
     
     /**
      * Loads RankingCustomer.jrxml from the Penjualan report path, replaces its query with one
      * built here, compiles it and fills it over the database connection. This query always
      * selects the pl profit column whatever jCheckBox1 says, and its aliases (branchname, addr,
      * cityname, pl) differ from runQuery's.
      */
     @Override
    protected void prepareReport() throws Exception {
         try{
  sql = new StringBuffer();
            jasperDesign = JRXmlLoader.load(
                    FileInfo.getInstance().createReportPath("Penjualan",
                    "Penjualan", "RankingCustomer.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            sql.append("SELECT branchname,bpgrpdesc,crcname,crcsymbol,s.custid, b.bpname, fMainAddr(s.custid) as addr, fMainAddrCity(s.custid) as cityname, count(*) as freq, sum(s.total) as total, sum(fProfitSale(s.saleno, ").append(jCheckBoxlrjasa.isSelected()).append(")) as pl ")
                    .append("FROM sale s JOIN bp b ON s.custid=b.bpid ")
                    .append("JOIN crc on crc.crcid=s.crcid left join branch on branch.branchid=s.branchid ")
                    .append("LEFT JOIN bpgrp ON b.bpgrpid=bpgrp.bpgrpid ");
            // Same clause builder as the export, so the report and the Excel file apply identical
            // filters and ordering.
            FilterSql();
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // The template is loaded and compiled on every call, so edits to the file take effect
            // on the next preview or print.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // BRANCH holds the selected branch's name, or the fixed text ALL *) when the key is
            // null or empty.
            if (jCboBranch1.getKeyValue() != null && jCboBranch1.getKeyValue().length() > 0) {
                parameterMap.put("BRANCH", Branch.getInstance().getBranchName(
                        jCboBranch1.getKeyValue()));
            } else {
                parameterMap.put("BRANCH", "ALL *)");
            }
            // The two checks cover both states: LR carries the localized print.lr label when
            // profit display is selected and null otherwise.
            if (jCheckBox1.isSelected()) {
                parameterMap.put("LR", l.getMessageUI(null, "print.lr"));
            }
            if (!jCheckBox1.isSelected()) {
                parameterMap.put("LR", null);
            }
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("BPGRPDESC", jCboBPGrp1.getSelectedItem());
            parameterMap.put("USEPPNDESC", jCboUsePPn1.getSelectedItem());
            parameterMap.put("EMPNAME", EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));
            // Runs after every parameter has been put, so the inherited hook sees the complete map
            // before the fill.
            modifiedParameterMap(parameterMap);
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            // Rethrows unchanged, so callers receive the original exception.
            throw ex;
        }
     }

    /**
     * Replaces the hard-coded texts from initComponents with values looked up under this class's
     * keys; the filter border's title is changed in place through a cast.
     */
    private void initLang(){
    setTitle(getResourcesUI("title"));
    jLabel20.setText(getResourcesUI("jLabel20.text"));
    jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
    jCheckBox1.setText(getResourcesUI("jCheckBox1.text"));
    lblStatusPPn.setText(getResourcesUI("lblStatusPPn.text"));
    ((javax.swing.border.TitledBorder)jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        // Looks up by the runtime class, so a subclass would read messages under its own name.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Business-layer messages, keyed by the runtime class in the same way.
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        // Library-level messages, keyed by the runtime class in the same way.
        return l.getMessageLib(this.getClass(),key);
    }

}
