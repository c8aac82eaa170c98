/*
 * Builds the customer sales analysis screen, where a user filters sales by period, currency,
 * customer group, branch, PPN status and employee, then exports the rows to Excel or previews or
 * prints a Jasper report. Each button first runs checking, which requires both period dates. The
 * export path and the report path each start a select clause in the shared sql buffer, then call
 * FilterSql to append WHERE, GROUP BY and ORDER BY from the current filter controls. Export runs
 * that statement into the reused qds dataset. The report path compiles it into a loaded jrxml
 * design and fills the inherited jasperPrint.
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
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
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
 * A report frame that also answers resource lookups. Its three getters resolve keys against this
 * class, so labels and titles come from this class's resource bundle.
 */
public class FrmRptAnalisaCustomer extends BReportFrame implements ResourceGetter {

  /**
   * Shared locale instance. All four text lookups in this class go through it.
   */
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Privilege checker found through the default Lookup when the frame is built. FilterSql asks it
   * whether to add a customer restriction.
   */
  BPBranchPrvChecker bpBPC
          = (BPBranchPrvChecker) Lookup.getDefault().lookup(BPBranchPrvChecker.class);
  /**
   * Holds the full SQL text. runQuery and prepareReport each replace it with a new buffer, add
   * their select clause, and then hand it to FilterSql, which appends the rest in place.
   */
  private StringBuffer sql;
  private StringBuffer filter;
  /**
   * One dataset kept for the frame's lifetime and reused by every export. runQuery closes it and
   * reopens it with a new query each time.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * Number of decimal places read once when the frame is built. It is passed as the second
   * argument to every ROUND in the export query, so registry changes made later are not seen by an
   * open frame.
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
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JdbLabel jdbLabel1;
  private JdbLabel jdbLabel3;
  private JLabel lblStatusPPN;
  private JLabel lblStatusPPN1;
  private PikEmp pikEmp1;

  /**
   * Components must exist before initLang sets their texts and before the period control is set
   * up. That is why initComponents runs first.
   */
  public FrmRptAnalisaCustomer() {

    initComponents();
    initLang();
    UIMgr.setPeriode(jBOSPeriode1, 1);
    btnPrint1.setVisible(true);
  }

  /**
   * Creates and lays out the controls. The Indonesian texts set here for the title, heading, most
   * labels and the panel border are replaced in initLang. lblStatusPPN1 is not relabeled there, so
   * it keeps the text given here.
   */
  private void initComponents() {

    jPanel2 = new JPanel();
    btnSave = new JButton();
    btnPreview1 = new BtnPreview();
    btnPrint1 = new BtnPrint();
    jLabel20 = new JLabel();
    jPanel3 = new JPanel();
    jPanel1 = new JPanel();
    jdbLabel1 = new JdbLabel();
    jBOSPeriode1 = new JBOSPeriode();
    jLabel1 = new JLabel();
    jCboBranch1 = new JCboBranch();
    jLabel3 = new JLabel();
    jCboCrc1 = new JCboCrc();
    jCboUsePPn1 = new JCboUsePPN();
    lblStatusPPN = new JLabel();
    jCboBPGrp1 = new JCboBPGrp();
    jdbLabel3 = new JdbLabel();
    pikEmp1 = new PikEmp();
    lblStatusPPN1 = new JLabel();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Laporan Analisa Customer | Penjualan");
    // A right-aligned flow with a 5-pixel horizontal gap, so the Export, Preview and Print buttons
    // sit at the right edge in the order they are added.
    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    btnSave.setFont(new Font("Dialog", 1, 11));
    btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
    btnSave.setMnemonic('t');
    btnSave.setText("Export Excel");
    btnSave.setToolTipText("Save your query data to xls format");
    btnSave.setMargin(new Insets(2, 5, 2, 5));
    btnSave.setPreferredSize(new Dimension(115, 24));
    btnSave.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnSaveActionPerformed(evt);
      }
    });
    jPanel2.add(btnSave);

    btnPreview1.setFont(new Font("Dialog", 1, 11));
    btnPreview1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPreview1ActionPerformed(evt);
      }
    });
    jPanel2.add(btnPreview1);

    btnPrint1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPrint1ActionPerformed(evt);
      }
    });
    jPanel2.add(btnPrint1);

    jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel20.setText("LAPORAN ANALISA CUSTOMER");

    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel1.setBackground(new Color(204, 204, 204));
    // This must stay a TitledBorder, because initLang casts the border to TitledBorder to change
    // its title.
    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

    jdbLabel1.setText("Periode:");
    jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jBOSPeriode1.setBackground(new Color(204, 204, 204));
    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Cabang:");

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Mata Uang:");

    lblStatusPPN.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblStatusPPN.setHorizontalAlignment(SwingConstants.RIGHT);
    lblStatusPPN.setText("Status PPN:");
    lblStatusPPN.setPreferredSize(new Dimension(96, 14));

    jdbLabel3.setText("Grup Customer:");
    jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));

    pikEmp1.setOpaque(false);

    lblStatusPPN1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    lblStatusPPN1.setHorizontalAlignment(SwingConstants.RIGHT);
    lblStatusPPN1.setText("Pegawai:");
    lblStatusPPN1.setPreferredSize(new Dimension(96, 14));

    // Two columns: labels right-aligned in a trailing group, and controls in a leading group to
    // their right. Rows are aligned on their baselines in the vertical group, in this order:
    // period, currency, group, branch, PPN, employee.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                            .addContainerGap()
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                    .add(jLabel3)
                                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(jLabel1)
                                    .add(lblStatusPPN, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                    .add(lblStatusPPN1, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jPanel1Layout.createSequentialGroup()
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                                    .add(GroupLayout.LEADING, jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .add(GroupLayout.LEADING, jCboBPGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                            .add(129, 129, 129))
                                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                                            .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                                                    .add(GroupLayout.LEADING, pikEmp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                    .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                                            .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                            .add(0, 0, Short.MAX_VALUE))
                                                    .add(GroupLayout.LEADING, jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                            .addContainerGap()))));
    jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(jLabel3)
                                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(jLabel1)
                                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(lblStatusPPN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                                    .add(lblStatusPPN1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addContainerGap()));

    // jPanel3 only frames jPanel1 with container gaps on every side and lets it stretch in both
    // directions.
    org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel3Layout.createSequentialGroup()
                            .addContainerGap()
                            .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addContainerGap()));
    jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel3Layout.createSequentialGroup()
                            .addContainerGap()
                            .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addContainerGap()));

    // The content pane stacks the heading label, the filter frame and the button row top to
    // bottom. Only the filter frame grows vertically; the button row keeps its preferred height.
    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                            .addContainerGap()
                            .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel20, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addContainerGap()));
    layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                            .addContainerGap()
                            .add(jLabel20)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .addContainerGap()));

    pack();
  }

  /**
   * Printing and previewing go through the inherited printReport and viewReport, and only after
   * checking passes.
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
   * Export needs the rows in qds, so runQuery must finish before the export dialog gets the
   * dataset.
   */
  private void btnSaveActionPerformed(ActionEvent evt) {

    if (checking()) {
      runQuery();
      // The sheet title comes from the xlstitle resource key, and the period control is passed
      // along with the rows.
      FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
    }
  }

  /**
   * Returns false and focuses the period control when either date is empty. Both cases show the
   * same ex.periode message. No other filter is required.
   */
  private boolean checking() {
    if (jBOSPeriode1.getStartDate() == null) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
      jBOSPeriode1.requestFocus();
      return false;
    }

    // The end date is not used in the select clause, but it is still required here.
    if (jBOSPeriode1.getEndDate() == null) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
      jBOSPeriode1.requestFocus();
      return false;
    }
    return true;
  }

  /**
   * Builds the export statement and runs it into qds. The columns are aliased with Indonesian
   * names and rounded to the registry's decimal places, then cast to NUMERIC(19,4).
   */
  private void runQuery() {
    sql = new StringBuffer();
    // Each bucket sums total by the difference between s.saledate and the quoted period start. The
    // ranges are: week1 up to 7, week2 from 8 to 15, week3 from 16 to 30, week4 from 31 to 45, and
    // week5 above 45. For example, a sale whose difference is 10 fails the first test and passes
    // 10<=15 AND 10>=8, so its total goes only to week2. The last column sums every row.
    sql.append("select crcname AS mata_uang,br.branchname AS cabang, bpgrpdesc AS grup_customer, b.bpname AS customer, ad.addr AS alamat, ad.phone AS telepon, ")
            .append("CAST(ROUND(SUM(case when s.saledate-").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append("<=7 THEN total ELSE 0 END),").append(round).append(") AS NUMERIC(19,4)) as week1, ")
            .append("CAST(ROUND(SUM(case when s.saledate-").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append("<=15 AND s.saledate-").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append(">=8 THEN total ELSE 0 END),").append(round).append(") AS NUMERIC(19,4)) as week2, ")
            .append("CAST(ROUND(SUM(case when s.saledate-").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append("<=30 AND s.saledate-").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append(">=16 THEN total ELSE 0 END),").append(round).append(") AS NUMERIC(19,4)) as week3, ")
            .append("CAST(ROUND(SUM(case when s.saledate-").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append("<=45 AND s.saledate-").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append(">=31 THEN total ELSE 0 END),").append(round).append(") AS NUMERIC(19,4)) as week4, ")
            .append("CAST(ROUND(SUM(case when s.saledate-").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append(">45 THEN total ELSE 0 END),").append(round).append(") AS NUMERIC(19,4)) as week5, CAST(ROUND(sum(total),").append(round).append(") AS NUMERIC(19,4)) as total ")
            .append("FROM sale s JOIN bp b ON s.custid=b.bpid LEFT JOIN addr ad ON ad.bpid=b.bpid AND ad.isbillto=TRUE LEFT JOIN bpgrp ON b.bpgrpid=bpgrp.bpgrpid LEFT JOIN branch br ON s.branchid=br.branchid ")
            .append("JOIN crc ON crc.crcid=s.crcid ");

    // Must come after the select and joins are in sql, because FilterSql appends WHERE, GROUP BY
    // and ORDER BY to the end of that buffer.
    FilterSql();
    // The dataset is closed before its query is replaced and then opened again. The next export
    // therefore reads rows from the new statement rather than the previous one.
    if (qds.isOpen()) {
      qds.close();
    }
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
  }

  /**
   * Shared by both query paths. It rebuilds the condition list from scratch, then writes the
   * clauses into the sql field, so sql must already hold the select part.
   */
  private void FilterSql() {
    filter = new StringBuffer();
    // Every run keeps three fixed conditions: non-draft sales, sales within the chosen period, and
    // sale type S. These are joined by AND with whatever the combos, the picker and the privilege
    // checker add.
    JBSQL.ANDFilter(filter, "s.isdraft=false");
    JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
    JBSQL.ANDFilter(filter, "s.saletype='S'");
    JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
    JBSQL.ANDFilterCombo(filter, "b.bpgrpid", jCboBPGrp1);
    JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);
    // The PPN choice is tested against the database function fIsUsePPN, called for each sale
    // number, and not against a column.
    JBSQL.ANDFilterComboBoolean(filter, "fIsUsePPN(s.saleno)", jCboUsePPn1);
    JBSQL.ANDFilterPicker(filter, "s.empid", pikEmp1);

    // The customer restriction from the privilege checker on b.bpid is added only when
    // hasPrivillege returns true.
    if (bpBPC.hasPrivillege()) {
      JBSQL.ANDFilter(filter, bpBPC.getFilter("b.bpid"));
    }

    JBSQL.setWHERE(sql, filter);
    // The grouping includes crcsymbol even though the export select does not list it. The report
    // select does list it. Both selects group rows per currency, branch, group, customer, address
    // and phone.
    JBSQL.setGROUPBY(sql, "crcname,crcsymbol,br.branchname,bpgrpdesc, b.bpname, ad.addr, ad.phone ");
    JBSQL.setORDERBY(sql, "crcname,br.branchname,bpgrpdesc");
  }

  /**
   * Loads the Penjualan jrxml design, swaps in a query built from the current filters, compiles
   * it, and fills the inherited jasperPrint using a JDBC connection and a parameter map.
   */
  @Override
  protected void prepareReport() throws Exception {
    try {
      sql = new StringBuffer();
      // The design is loaded again on every call, so changes to the jrxml file show up on the next
      // preview or print.
      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath(
              "Penjualan", "Penjualan", "AnalisisCustomerBulanan.jrxml"));
      JRDesignQuery sqlqueryku = new JRDesignQuery();

      // Same buckets and joins as runQuery, but the columns keep their plain names, are not
      // rounded or cast, and crcsymbol is added. For example, a difference of 31 fails 31<=30 for
      // week3, then passes 31<=45 AND 31>=31, so it counts in week4.
      sql.append("select crcname,crcsymbol,br.branchname,bpgrpdesc, b.bpname, ad.addr, ad.phone, ")
              .append("SUM(case when s.saledate-").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append("<=7 THEN total ELSE 0 END) as week1, ")
              .append("SUM(case when s.saledate-").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append("<=15 AND s.saledate-").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append(">=8 THEN total ELSE 0 END) as week2, ")
              .append("SUM(case when s.saledate-").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append("<=30 AND s.saledate-").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append(">=16 THEN total ELSE 0 END) as week3, ")
              .append("SUM(case when s.saledate-").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append("<=45 AND s.saledate-").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append(">=31 THEN total ELSE 0 END) as week4, ")
              .append("SUM(case when s.saledate-").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append(">45 THEN total ELSE 0 END) as week5, sum(total) as total ")
              .append("FROM sale s JOIN bp b ON s.custid=b.bpid LEFT JOIN addr ad ON ad.bpid=b.bpid AND ad.isbillto=TRUE LEFT JOIN bpgrp ON b.bpgrpid=bpgrp.bpgrpid LEFT JOIN branch br ON s.branchid=br.branchid ")
              .append("JOIN crc ON crc.crcid=s.crcid ");

      FilterSql();
      sqlqueryku.setText(sql.toString());
      // The query text replaces the one in the loaded design before compiling, so the compiled
      // report runs this statement instead of the design's own.
      jasperDesign.setQuery(sqlqueryku);
      JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

      // The report fills directly over the shared database's JDBC connection rather than through
      // qds.
      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
      HashMap parameterMap = new HashMap();

      // The parameter names must match those declared in the jrxml. The values are the chosen
      // period and company name, plus display texts for each filter.
      parameterMap.put("image", imageMgr.getInstance().getFile().toString());
      parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
      parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
      parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
      // Currency, branch and employee names are looked up from the selected key values. The group
      // and PPN values are the combos' selected items as they are.
      parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
      parameterMap.put("BPGRPDESC", jCboBPGrp1.getSelectedItem());
      parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
      parameterMap.put("USEPPN", jCboUsePPn1.getSelectedItem());
      parameterMap.put("EMPNAME", EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));
      // The report gets the ROUND registry value under FORMAT. The export path uses ROUND_REPORT
      // instead.
      parameterMap.put("FORMAT", Reg.getInstance().getValueString("ROUND"));

      // A hook inherited from the base frame. It runs after all parameters here are set and before
      // the fill, so it sees them and can change them.
      modifiedParameterMap(parameterMap);
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
    } catch (Exception ex) {
      // Any failure from loading, compiling or filling is passed unchanged to the caller.
      throw ex;
    }
  }

  /**
   * Runs after initComponents. It replaces the built-in texts with the class's resource values,
   * and the border title is reached through the TitledBorder cast.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel20.setText(getResourcesUI("jLabel20.text"));
    jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
    jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    lblStatusPPN.setText(getResourcesUI("lblStatusPPN.text"));
    ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
  }

  /**
   * Keys are resolved against this class, so the same key can give different text in other frames.
   */
  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  /**
   * Same class-scoped lookup, through the locale instance's BL message source.
   */
  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  /**
   * Same class-scoped lookup, through the locale instance's library message source.
   */
  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
