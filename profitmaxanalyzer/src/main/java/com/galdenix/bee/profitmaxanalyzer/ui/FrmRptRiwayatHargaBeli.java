/*
 * Lets the user pick a date period and one item, then prints or previews that item's purchase
 * lines from that period through a JasperReports template read from the plugins folder. The
 * constructor builds the widgets and then seeds the period chooser. The preview and print buttons
 * both call checking() first, and only if it passes do they call the inherited viewReport or
 * printReport. prepareReport builds the SQL from the filter widgets, puts it into the loaded
 * template, compiles and fills it, and stores the result in the inherited jasperDesign and
 * jasperPrint fields. The caller receives any failure unchanged.
 */
package com.galdenix.bee.profitmaxanalyzer.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.BHelp;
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

public class FrmRptRiwayatHargaBeli extends BReportFrame {

  /**
   * Gives the localized message text that checking() shows when a period date is missing.
   */
  private final LocaleInstance l = LocaleInstance.getInstance();
  private BtnPreview btnPreview1;
  private BtnPrint btnPrint1;
  private JBOSPeriode jBOSPeriode1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel20;
  private JPanel jPanel1;
  private JPanel jPanel3;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private PikItem pikItem1;

  /**
   * Creates new form FrmRptRiwayatHargaBeli
   */
  public FrmRptRiwayatHargaBeli() {
    initComponents();
    // The print button is set visible after the components exist, so both output paths stay
    // available and both go through the same validation.
    btnPrint1.setVisible(true);
    // Must run after initComponents, because jBOSPeriode1 is only created there and is null before
    // that call.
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
    jLabel2 = new JLabel();
    pikItem1 = new PikItem();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Laporan Riwayat Harga Beli");
    setToolTipText("");

    // FlowLayout alignment 2 is FlowLayout.RIGHT, so the buttons sit at the right edge with a 5 px
    // horizontal gap and no vertical gap.
    jPanel1.setLayout(new FlowLayout(2, 5, 0));

    // Font style 1 is Font.BOLD; style 0, used on the filter labels, is Font.PLAIN.
    btnPreview1.setFont(new Font("Dialog", 1, 11));
    // The anonymous listener only forwards to the handler method, so all button logic lives in
    // btnPreview1ActionPerformed.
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
    jLabel20.setText("LAPORAN RIWAYAT HARGA BELI");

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
    // The use-period check box is not offered, so there is no way here to switch the period off,
    // and checking() always asks for both dates.
    jBOSPeriode1.setShowUsePeriodCheck(false);

    // Empty transparent panel that fills the leftover space in the filter box; it carries no
    // input.
    jPanel5.setOpaque(false);

    GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
    jPanel5.setLayout(jPanel5Layout);
    jPanel5Layout.setHorizontalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
      .add(0, 8, Short.MAX_VALUE)
    );
    jPanel5Layout.setVerticalGroup(
      jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
      .add(0, 0, Short.MAX_VALUE)
    );

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText("Item:");
    jLabel2.setPreferredSize(new Dimension(64, 14));

    pikItem1.setBackground(new Color(204, 204, 204));

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    // Two columns: the labels share one width, and the fields sit next to them, with the item
    // picker fixed at 260 px and the period chooser free to stretch.
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING, false)
          .add(jLabel1, GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE)
          .add(jLabel2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING, false)
          .add(pikItem1, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
          .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    // Period row first, then the item row after an unrelated-size gap, then the filler panel.
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel3Layout.createSequentialGroup()
        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING, false)
          .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addPreferredGap(LayoutStyle.UNRELATED)
        .add(jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
        .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel4Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );

    // Top to bottom: title label, the filter box that takes any extra height, then the button row
    // at its preferred height.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.LEADING)
          .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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

    // Sizes the frame from the preferred sizes that the layouts above set.
    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
    // The report is only built once the period and the item pass validation; otherwise the error
    // dialog from checking() is the only result.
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
      // filter gathers the AND conditions one by one; setWHERE later merges them into sql as a
      // single WHERE clause.
      StringBuffer filter = new StringBuffer();
      StringBuffer sql = new StringBuffer();
      new QueryDataSet();
      // The template is loaded from disk again on every run, so each preview or print starts from
      // an unmodified design before its query is replaced.
      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsPath()
        + "/ProfitMaxAnalyzer/RiwayatHargaBeli.jrxml");
      JRDesignQuery sqlqueryku = new JRDesignQuery();

      // nett is the base price minus the line discount amount; for example baseprice 10000 and
      // discamt 1500 give nett 8500. The period bounds are quoted into the JOIN condition here and
      // are also added to filter below.
      sql.append(
        "SELECT purcdate, bp.bpname, purcd.qty, unit, baseprice, purcd.discexp, (baseprice - purcd.discamt)"
        + " as nett \n"
        + "FROM purcd \n"
        + "JOIN purc ON purcd.purcno = purc.purcno AND purcdate >= "
        + BHelp.QuoteDate(jBOSPeriode1.getStartDate())
        + " AND purcdate <= " + BHelp.QuoteDate(jBOSPeriode1.getEndDate())
        + " \n"
        + "JOIN bp ON purc.vendorid = bp.bpid ");

      JBSQL.ANDFilterPeriode(filter, "purc.purcdate", jBOSPeriode1);
      // Limits the rows to the picked item; checking() has already made sure a key is selected.
      JBSQL.ANDFilterPicker(filter, "purcd.itemid", pikItem1);
      // The WHERE clause has to be appended before ORDER BY so that the clauses come out in valid
      // SQL order.
      JBSQL.setWHERE(sql, filter);
      JBSQL.setORDERBY(sql, " purc.purcdate");

      // This query replaces whatever query the jrxml holds, and it must be set before
      // compileReport, because the compiled report keeps the query it was compiled with.
      sqlqueryku.setText(sql.toString());
      jasperDesign.setQuery(sqlqueryku);

      JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
      // The connection comes from the shared default BDM database and is not closed here.
      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
      // The keys must match the parameter names declared in RiwayatHargaBeli.jrxml, or the
      // template will not receive the values.
      HashMap parameterMap = new HashMap();
      parameterMap.put("image", imageMgr.getInstance().getFile().toString());
      parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
      parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
      parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
      // Turns the picked item key into its description for the report header.
      parameterMap.put("ITEMDESC", ItemList.getInstance().getItemDesc(pikItem1.getKeyValue()));
      // The inherited hook runs last, so it sees every parameter set above and may change them.
      modifiedParameterMap(parameterMap);
      // Filling runs the SQL on conn; the filled print is kept in jasperPrint for viewing or
      // printing.
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);

    } catch (Exception ex) {
      // The exception goes to the caller unchanged; nothing is cleaned up or logged here.
      throw ex;
    }
  }

  /**
   * Stops at the first missing value, checked in this order: start date, end date, item. It shows
   * an error, moves focus to the field at fault and returns false; it returns true only when all
   * three are set.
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
    if (pikItem1.getKeyValue() == null) {
      // This message is a literal string, unlike the period messages, which come from l.
      UIMgr.showErrorDialog("Item harus dipilih !");
      pikItem1.requestFocus();
      return false;
    }
    return true;
  }
}
