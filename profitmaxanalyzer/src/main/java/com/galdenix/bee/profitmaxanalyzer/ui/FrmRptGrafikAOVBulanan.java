/*
 * Shows a report window where the user picks a date range, customer, sales rep and branch, then
 * previews or prints a chart of average order value per month. The preview and print buttons first
 * run checking(), which needs both period dates, and only then call the inherited viewReport() or
 * printReport(). prepareReport() does the report work. It loads the JRXML template and builds a
 * SQL query over the sale table from the current filter widgets. It then compiles the template
 * with that query and fills the inherited jasperPrint field using the default database connection
 * and a map of header parameters.
 */
package com.galdenix.bee.profitmaxanalyzer.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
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

/**
 * Report frame whose filter widgets are read both by checking() and by prepareReport(), so any new
 * filter must be wired into the SQL and, if it is shown in the header, into the parameter map.
 */
public class FrmRptGrafikAOVBulanan extends BReportFrame {

  
  /**
   * Gives checking() its localized error text for a missing period.
   */
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Business-partner table that checking() loads with the chosen customer's record before a report
   * runs.
   */
  private final BP bp = BTableProvider.createTable(BP.class);
  private BtnPreview btnPreview1;
  private BtnPrint btnPrint1;
  private JBOSPeriode jBOSPeriode1;
  private JCboBranch jCboBranch2;
  private JLabel jLabel1;
  private JLabel jLabel20;
  private JLabel jLabel3;
  private JLabel jLabel5;
  private JPanel jPanel1;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JLabel labelBPGrp;
  private PikCust pikCust1;
  private PikSrep pikSrep1;
  
  /**
   * Builds the widgets, then shows the print button and gives the period picker its starting range
   * through UIMgr.setPeriode.
   */
  public FrmRptGrafikAOVBulanan() {
   initComponents();
   btnPrint1.setVisible(true);
   UIMgr.setPeriode(jBOSPeriode1, 1);
  }

  /**
   * Creates and lays out the widgets: a title label on top, a filter panel in the middle and a
   * right-aligned button row at the bottom. The button listeners are attached here, so the
   * handlers only work after this has run.
   */
  private void initComponents() {

    jPanel1 = new JPanel();
    btnPreview1 = new BtnPreview();
    btnPrint1 = new BtnPrint();
    jLabel20 = new JLabel();
    jPanel4 = new JPanel();
    jPanel3 = new JPanel();
    jLabel1 = new JLabel();
    jLabel3 = new JLabel();
    jBOSPeriode1 = new JBOSPeriode();
    jLabel5 = new JLabel();
    jPanel5 = new JPanel();
    labelBPGrp = new JLabel();
    pikSrep1 = new PikSrep();
    pikCust1 = new PikCust();
    jCboBranch2 = new JCboBranch();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Laporan Grafik Average Order Value Bulanan");
    setToolTipText("");

    // Right-aligned flow with no vertical gap, so the preview and print buttons sit together at
    // the right edge.
    jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    btnPreview1.setFont(new Font("Dialog", 1, 11));
    btnPreview1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPreview1ActionPerformed(evt);
      }
    });
    jPanel1.add(btnPreview1);

    btnPrint1.setFont(new Font("Dialog", 1, 11));
    btnPrint1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPrint1ActionPerformed(evt);
      }
    });
    jPanel1.add(btnPrint1);

    jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel20.setText("LAPORAN GRAFIK AVERAGE ORDER VALUE BULANAN");

    jPanel4.setBackground(new Color(204, 204, 204));
    jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Periode:");
    jLabel1.setPreferredSize(new Dimension(64, 14));

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setText("Sales:");
    jLabel3.setPreferredSize(new Dimension(64, 14));

    jBOSPeriode1.setBackground(new Color(204, 204, 204));
    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    // Hides the period widget's use-period check, so the user only sees the date fields.
    jBOSPeriode1.setShowUsePeriodCheck(false);

    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setText("Customer:");
    jLabel5.setPreferredSize(new Dimension(64, 14));

    jPanel5.setOpaque(false);

    // jPanel5 has no children; with zero minimum and preferred size and an unbounded maximum, it
    // acts as a stretchable filler under the filter rows.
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

    labelBPGrp.setFont(new Font("Bitstream Vera Sans", 0, 11));
    labelBPGrp.setHorizontalAlignment(SwingConstants.RIGHT);
    labelBPGrp.setText("Cabang:");
    labelBPGrp.setPreferredSize(new Dimension(64, 14));

    pikSrep1.setBackground(new Color(204, 204, 204));

    pikCust1.setBackground(new Color(204, 204, 204));

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    // The four labels share a non-resizable parallel group, so they all take the width of the
    // widest one. The sales and customer pickers share a column that defaults to 236 pixels, while
    // the branch combo stays fixed at 129.
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .add(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING, false)
          .add(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(labelBPGrp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING, false)
            .add(GroupLayout.LEADING, pikSrep1, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
            .add(GroupLayout.LEADING, pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .add(jCboBranch2, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE))
        .addContainerGap())
    );
    // Rows run top to bottom as period, customer, sales, branch, then the filler panel, each
    // separated by the related gap.
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel3Layout.createSequentialGroup()
        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel3Layout.createParallelGroup(GroupLayout.TRAILING)
          .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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

    // Only the filter panel grows vertically; the title and the button row keep their preferred
    // heights.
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

    // Sizes the frame to the preferred sizes of the layout above.
    pack();
  }

  /**
   * Preview runs only when checking() passes, so the report is never built without a start and end
   * date.
   */
  private void btnPreview1ActionPerformed(ActionEvent evt) {
    if (checking()) {
      viewReport();
    }
  
  }

  /**
   * Same guard as preview: printing needs a valid period first.
   */
  private void btnPrint1ActionPerformed(ActionEvent evt) {
    if (checking()) {
      printReport();
    }
 
  }

  /**
   * Rebuilds everything on every call: it reloads the template, rebuilds the SQL from the widgets'
   * current values, recompiles and refills. A change in any filter therefore shows up in the next
   * preview or print without extra state.
   */
  protected void prepareReport() throws Exception {
    try {
        StringBuffer filter = new StringBuffer();
      StringBuffer sql = new StringBuffer();
      QueryDataSet qds = new QueryDataSet();

      
       // Stores the loaded design in the inherited jasperDesign field; the template is read from
       // the ProfitMaxAnalyzer folder under the plugins path.
       jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsPath() + "/ProfitMaxAnalyzer/GrafikAverageOrderValueBulanan.jrxml");
       
      JRDesignQuery sqlqueryku = new JRDesignQuery();

      // Each JBSQL helper appends an AND condition for its widget to filter. The sale table is
      // aliased s, so the columns named here must stay qualified with s.
      JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
      JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch2);
      JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep1);
      JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);
      // These two conditions are always added, so only non-draft rows of sale type S are counted,
      // and filter is never left without a condition.
      JBSQL.ANDFilter(filter, "isdraft = false");
      JBSQL.ANDFilter(filter, "saletype = 'S'");
      
      // The inner query gives one average of s.total per sale date, and the outer query averages
      // those daily values per year and month, so each day counts equally. Example: one day with
      // sales of 100 and 300 gives 200, and another day with one sale of 500 gives 500. The month
      // then shows 350, not the 300 an average over the three sales would give.
      sql.append("select year, month, avg(avg) from (\n" );
      sql.append("SELECT EXTRACT(YEAR FROM saledate) as year, EXTRACT(month FROM saledate) as month, avg(s.total) as avg FROM \n");
      sql.append("sale s  \n");
      // WHERE is followed directly by the filter text, which carries at least the draft and
      // sale-type conditions appended above.
      sql.append("WHERE  ").append(filter);
      // The inner rows are grouped by the full sale date; the outer query groups them again by the
      // extracted year and month columns.
      sql.append(" GROUP BY  s.saledate ORDER BY  s.saledate) s GROUP BY  s.year,month ORDER BY  s.year,month ");
      
     
      // This query replaces whatever query the template had, so the report's fields must match the
      // year, month and avg columns selected here.
      sqlqueryku.setText(sql.toString());

      jasperDesign.setQuery(sqlqueryku);

      // Compiling must come after setQuery; otherwise the compiled report would run the template's
      // own query instead of this one.
      JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
      // JasperFillManager runs the query on this connection when filling.
      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
      HashMap parameterMap = new HashMap();
      
 
      // Header values for the report: the logo path, the period bounds and the company name. The
      // customer, branch and sales-rep names below are looked up from the keys selected in the
      // widgets.
      parameterMap.put("image", imageMgr.getInstance().getFile().toString());
      parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
      parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
      parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
      parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
      parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch2.getKeyValue()));
      parameterMap.put("SREPNAME", SRepList.getInstance().getSRepName(pikSrep1.getKeyValue()));

      // The map goes through modifiedParameterMap before filling, so any entries added or changed
      // there reach the report.
      modifiedParameterMap(parameterMap);

      // The filled result goes into the inherited jasperPrint field, which is the output of this
      // method.
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
    } catch (Exception ex) {
       // The exception is rethrown unchanged, so the caller of prepareReport deals with load,
       // compile and fill failures.
       throw ex;
    }
  }
  
  /**
   * Returns false and puts focus on the period widget when the start or end date is missing,
   * showing the ex.periode message. A customer that fails to load does not block the report.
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
        // Loads the chosen customer into bp only when a customer is picked. A failure is written
        // to the inherited logger and the method still returns true.
        if(pikCust1.getKeyValue() != null) {
            try {
                bp.LoadID(pikCust1.getKeyValue());
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        return true;
    }
}
