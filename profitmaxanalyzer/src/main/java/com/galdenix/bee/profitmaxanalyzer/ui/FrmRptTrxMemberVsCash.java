/*
 * Shows daily sales for a chosen period, and optionally a branch, as counts and totals split
 * between sales to CASH and sales to any other customer, through a JasperReports template in the
 * plugins folder. Both buttons run checking(), which needs only the two period dates, and then
 * call the inherited viewReport or printReport. prepareReport writes one aggregated SQL query,
 * puts it into the freshly loaded template, compiles and fills it, and stores the result in the
 * inherited jasperPrint field. The branch name and the period go into the report as parameters for
 * its header.
 */
package com.galdenix.bee.profitmaxanalyzer.ui;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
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

public class FrmRptTrxMemberVsCash extends BReportFrame {

  /**
   * Gives the localized text for the missing-period error in checking().
   */
  private final LocaleInstance l = LocaleInstance.getInstance();
  private BtnPreview btnPreview1;
  private BtnPrint btnPrint1;
  private JBOSPeriode jBOSPeriode1;
  private JCboBranch jCboBranch2;
  private JLabel jLabel1;
  private JLabel jLabel20;
  private JPanel jPanel1;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JLabel labelBPGrp;

  /**
   * Creates new form FrmRptTrxMemberVsCash
   */
  public FrmRptTrxMemberVsCash() {
    initComponents();
    btnPrint1.setVisible(true);
    // Has to follow initComponents, because jBOSPeriode1 does not exist before that call.
    UIMgr.setPeriode(jBOSPeriode1, 1);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
  private void initComponents() {

    jPanel1 = new JPanel();
    btnPreview1 = new BtnPreview();
    btnPrint1 = new BtnPrint();
    jLabel20 = new JLabel();
    jPanel4 = new JPanel();
    jPanel3 = new JPanel();
    jLabel1 = new JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    jPanel5 = new JPanel();
    labelBPGrp = new JLabel();
    jCboBranch2 = new JCboBranch();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Laporan Transaksi Member vs Cash Harian");
    setToolTipText("");

    // FlowLayout alignment 2 is RIGHT: the buttons line up at the right with a 5 px horizontal gap
    // and no vertical gap.
    jPanel1.setLayout(new FlowLayout(2, 5, 0));

    btnPreview1.setFont(new Font("Dialog", 1, 11));
    // Forwards to the handler, so that validation and report calls stay in one place.
    btnPreview1.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent evt) {
        btnPreview1ActionPerformed(evt);
      }
    });
    jPanel1.add(btnPreview1);

    btnPrint1.setFont(new Font("Dialog", 1, 11));
    btnPrint1.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent evt) {
        btnPrint1ActionPerformed(evt);
      }
    });
    jPanel1.add(btnPrint1);

    jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel20.setText("LAPORAN TRANSAKSI MEMBER VS CASH HARIAN");

    jPanel4.setBackground(new Color(204, 204, 204));
    jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Periode:");
    jLabel1.setPreferredSize(new Dimension(64, 14));

    jBOSPeriode1.setBackground(new Color(204, 204, 204));
    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    // The use-period check box is hidden, so the period takes part in every query, and checking()
    // requires both of its dates.
    jBOSPeriode1.setShowUsePeriodCheck(false);

    jPanel5.setOpaque(false);

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
      .add(0, 0, Short.MAX_VALUE)
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
      .add(0, 0, Short.MAX_VALUE)
    );

    // The label names a branch even though the field is called labelBPGrp; it labels jCboBranch2.
    labelBPGrp.setFont(new Font("Bitstream Vera Sans", 0, 11));
    labelBPGrp.setHorizontalAlignment(SwingConstants.RIGHT);
    labelBPGrp.setText("Cabang:");
    labelBPGrp.setPreferredSize(new Dimension(64, 14));

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    // The filler panel spans the full width at the bottom. Above it, the labels share one column
    // and the period chooser and the 129 px branch combo share the next.
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING, false)
          .add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(labelBPGrp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jCboBranch2, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel3Layout.createSequentialGroup()
        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel3Layout.createParallelGroup(GroupLayout.BASELINE)
          .add(labelBPGrp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jCboBranch2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    // The title is at the top, the filter box takes any extra height, and the buttons stay at
    // their preferred height at the bottom.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(jLabel20)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
    // No report is built unless both period dates are set.
    if (checking()) {
      viewReport();
    }
  }//GEN-LAST:event_btnPreview1ActionPerformed

  private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
    if (checking()) {
      printReport();
    }
  }//GEN-LAST:event_btnPrint1ActionPerformed

  @Override
  protected void prepareReport() throws Exception {
    try {
      // The conditions collect in filter and are merged into sql as one WHERE clause by setWHERE.
      StringBuffer filter = new StringBuffer();
      StringBuffer sql = new StringBuffer();
      new QueryDataSet();
      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsPath()
        + "/ProfitMaxAnalyzer/TransaksiMemberVSCashHarian.jrxml");
      JRDesignQuery sqlqueryku = new JRDesignQuery();

      // One row per sale date. COUNT ignores the NULL from a non-matching CASE, so each count only
      // covers its own customer kind, and SUM with ELSE 0 gives 0 rather than NULL on a day with
      // none of that kind. Example: CASH sales of 50000 and 30000 plus one member sale of 20000
      // give jmlcash 2, omzetcash 80000, jmlmember 1, omzetmember 20000 and jumlah 3. A NULL
      // custid fails both comparisons, so that sale counts only in jumlah.
      sql.append(
        "SELECT EXTRACT(dow FROM saledate) hari, saledate, COUNT(CASE WHEN custid <> 'CASH' THEN saleno"
        + " ELSE NULL END) jmlmember, SUM(CASE WHEN custid <> 'CASH' THEN total ELSE 0 END) omzetmember,"
        + " COUNT(CASE WHEN custid = 'CASH' THEN saleno ELSE NULL END) jmlcash,"
        + " SUM(CASE WHEN custid = 'CASH' THEN total ELSE 0 END) omzetcash, COUNT(saleno) jumlah \n"
        + " FROM sale s ");

      JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
      // The branch condition comes from the combo; checking() does not require a branch.
      JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch2);
      // Only non-draft rows with saletype 'S' are counted.
      JBSQL.ANDFilter(filter, "isdraft = false ");
      JBSQL.ANDFilter(filter, "saletype = 'S'");
      // WHERE, then GROUP BY, then ORDER BY have to be appended in this order to give valid SQL.
      JBSQL.setWHERE(sql, filter);
      // Grouping only on saledate is enough, because hari is taken from saledate and so has one
      // value per group.
      JBSQL.setGROUPBY(sql, " s.saledate ");
      JBSQL.setORDERBY(sql, " s.saledate");

      // The query in the jrxml is replaced before compiling, since the compiled report keeps the
      // query it had when it was compiled.
      sqlqueryku.setText(sql.toString());
      jasperDesign.setQuery(sqlqueryku);

      JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
      // The connection is taken from the shared BDM database and is not closed here.
      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
      HashMap parameterMap = new HashMap();
      // The keys must match the parameter names in TransaksiMemberVSCashHarian.jrxml.
      parameterMap.put("image", imageMgr.getInstance().getFile().toString());
      parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
      parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
      parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
      // Looks up the display name of the branch key chosen in the combo for the report header.
      parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch2.getKeyValue()));
      // Called after every put, so the inherited hook can see and override all the parameters.
      modifiedParameterMap(parameterMap);
      // Runs the query and keeps the filled result in jasperPrint for the inherited view and print
      // paths.
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);

    } catch (Exception ex) {
      // The exception passes to the caller as it is.
      throw ex;
    }
  }

  /**
   * Shows the localized period error and focuses the period chooser if the start or end date is
   * missing; otherwise returns true without checking the branch.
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
}
