/*
 * Shows a filter form for a recap of sales by payment method over a date period, narrowed by
 * customer, EDC, cashier terminal and employee. Every action first passes checking(), which
 * requires both period dates. Export Excel runs runQuery(), which fills the shared qds with
 * rounded payment columns and hands it to FrmExportExcel. Preview and Print call the inherited
 * viewReport() and printReport(). This class overrides prepareReport() to build a JasperReports
 * print from a jrxml design. Both paths call the database function fRekapSaleCrcv_Pos with the
 * same six arguments in the same order.
 */
package com.galdenix.bee.pos.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.pos.constant.ConstantsPos;
import com.galdenix.bee.pos.lang.LocaleInstancePos;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboEdc;
import com.galdenix.bee.ui.myswing.JCboPOS;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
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
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrmRptRekapSaleCrcv extends BReportFrame  implements ResourceGetter {

  private static Logger classLogger = LoggerFactory.getLogger(FrmRptRekapSaleCrcv.class);
  /**
   * Supplies the error text shown by checking() when a period date is missing.
   */
  private final LocaleInstance l = LocaleInstance.getInstance();
  /**
   * Shared by every export. runQuery() closes and reopens it with a new query, so it always holds
   * the result of the latest export only.
   */
  private QueryDataSet qds = new QueryDataSet();
  /**
   * Read once when the frame is built and pasted into the export SQL as the second argument of
   * ROUND. For example, a value of "2" produces ROUND(tunai,2) for every payment column.
   */
  private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
  /**
   * Backs the three ResourceGetter methods at the end of the class.
   */
  private final LocaleInstancePos lp = LocaleInstancePos.getInstance();
  private BtnPreview btnPreview1;
  private BtnPrint btnPrint1;
  private JButton btnSave;
  private ButtonGroup buttonGroup1;
  private JBOSPeriode jBOSPeriode1;
  private JCboEdc jCboEdc1;
  private JCboPOS jCboPOS1;
  private JLabel jLabel20;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JdbLabel jdbLabel1;
  private JdbLabel jdbLabel2;
  private JdbLabel jdbLabel3;
  private JdbLabel jdbLabel4;
  private JdbLabel jdbLabel5;
  private PikCust pikCust1;
  private PikEmp pikEmp1;

  /**
   * The period must be set after initComponents(), because jBOSPeriode1 is still null before that
   * call.
   */
  public FrmRptRekapSaleCrcv() {
    initComponents();
    UIMgr.setPeriode(jBOSPeriode1, 1);
  }

  /**
   * Creates every widget, wires the three buttons to their handlers, and nests the filter panel
   * inside jPanel3, between the title label and the button bar.
   */
  private void initComponents() {

    buttonGroup1 = new ButtonGroup();
    jPanel2 = new JPanel();
    btnSave = new JButton();
    btnPreview1 = new BtnPreview();
    btnPrint1 = new BtnPrint();
    jLabel20 = new JLabel();
    jPanel3 = new JPanel();
    jPanel1 = new JPanel();
    jdbLabel1 = new JdbLabel();
    jBOSPeriode1 = new JBOSPeriode();
    jdbLabel3 = new JdbLabel();
    pikCust1 = new PikCust();
    jdbLabel4 = new JdbLabel();
    jdbLabel2 = new JdbLabel();
    jCboPOS1 = new JCboPOS();
    jCboEdc1 = new JCboEdc();
    jdbLabel5 = new JdbLabel();
    pikEmp1 = new PikEmp();

    setClosable(true);
    setIconifiable(true);
    setTitle("Laporan Rekap Cara Pembayaran | Kasir");

    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    btnSave.setFont(new Font("Dialog", 1, 11));
    btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
    btnSave.setMnemonic('t');
    btnSave.setText("Export Excel");
    btnSave.setToolTipText("Save your query data to xls format");
    btnSave.setMargin(new Insets(2, 5, 2, 5));
    btnSave.setPreferredSize(new Dimension(115, 24));
    // Each button delegates to a private handler, and every handler runs checking() before doing
    // any work.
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

    btnPrint1.setFont(new Font("Dialog", 1, 11));
    btnPrint1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPrint1ActionPerformed(evt);
      }
    });
    jPanel2.add(btnPrint1);

    jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); 
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel20.setText("LAPORAN REKAP CARA PEMBAYARAN"); 

    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

    jdbLabel1.setText("Periode:");
    jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jBOSPeriode1.setBackground(new Color(204, 204, 204));
    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jdbLabel3.setText("Customer:");
    jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));

    pikCust1.setBackground(new Color(204, 204, 204));
    pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jdbLabel4.setText("EDC:");
    jdbLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jdbLabel2.setText("Kasir:");
    jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jdbLabel5.setText("Pegawai:");
    jdbLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));

    pikEmp1.setOpaque(false);

    // Labels sit in one right-aligned column and their fields in a second column. Periode,
    // customer and employee stretch to the full width, while the POS and EDC combos keep their
    // preferred size. The 0..130..Short.MAX_VALUE gap after the combos takes up the extra width
    // instead.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
      .addGap(23, 23, 23)
      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
      .addComponent(jdbLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addGroup(jPanel1Layout.createSequentialGroup()
      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jCboPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(jCboEdc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addGap(0, 130, Short.MAX_VALUE))
      .addComponent(pikEmp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addContainerGap()));
    // Five rows, top to bottom: periode, customer, cashier, EDC, employee. Each row pairs a label
    // with its field at preferred height.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	  .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	  .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	  .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jCboPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	  .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jCboEdc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	  .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jdbLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addContainerGap()));

    // Pads the filter panel with container gaps. Vertically, the trailing gap takes any extra
    // height, so the filter panel keeps its preferred height.
    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
      .addContainerGap()
      .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addContainerGap()));
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
      .addContainerGap()
      .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    // Title label, filter frame and button bar stack vertically, all stretching to the window
    // width. The title and filter frame align to the trailing edge.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
      .addContainerGap()
      .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jPanel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      .addContainerGap()));
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
      .addContainerGap()
      .addComponent(jLabel20)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));


    // Sizes the window to the preferred sizes computed by the layouts above.
    pack();
  }

  /**
   * Printing is skipped when either period date is missing. checking() has already shown the error
   * and moved focus by then.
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
   * runQuery() has to come first, because qds is only filled there. Without it, the export would
   * receive the previous result or an unopened dataset. "RekapCaraPembayaran" and the period
   * component are passed to the exporter along with the data.
   */
  private void btnSaveActionPerformed(ActionEvent evt) {
    if (checking()) {
      runQuery();
      FrmExportExcel.getInstance().doExport("RekapCaraPembayaran", jBOSPeriode1, qds);
    }
  }

  /**
   * Returns false at the first missing date, after showing the shared "ex.periode" message and
   * focusing the period field. It does not compare the start and end dates, so a reversed period
   * still passes.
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
   * Builds the export query over fRekapSaleCrcv_Pos and opens it into qds. The column aliases
   * become the dataset's column names, and so the headers seen by the exporter. total passes
   * through unrounded. The six payment amounts are rounded to the configured digits and cast to
   * NUMERIC(19,4), so they keep four decimal places after rounding.
   */
  private void runQuery() {
    StringBuilder  sql = new StringBuilder();
    // The round value is joined into the pattern before formatting. The six %s slots then receive,
    // in order: start date, end date, customer key, EDC key, POS key and employee key, each quoted
    // by BHelp.
    sql.append(String.format("SELECT  saleno AS no_penjualan, edcname AS \"Nama EDC \", total AS total, "
          + "CAST(ROUND(tunai,"+round + ") AS NUMERIC(19,4)) AS tunai, "
          + "CAST(ROUND(kredit,"+round + ") AS NUMERIC(19,4)) AS kredit, "
          + "CAST(ROUND(debitcard,"+round + ") AS NUMERIC(19,4)) AS kartu_debit, "
          + "CAST(ROUND(creditcard,"+round + ") AS NUMERIC(19,4)) AS kartu_kredit, "
          + "CAST(ROUND(voucheramt,"+round + ") AS NUMERIC(19,4)) AS voucher, "
          + "CAST(ROUND(dpamt,"+round + ") AS NUMERIC(19,4)) AS uang_muka "
          + "FROM fRekapSaleCrcv_Pos(%s,%s,%s,%s,%s,%s);",
            BHelp.QuoteDate(jBOSPeriode1.getStartDate()),
            BHelp.QuoteDate(jBOSPeriode1.getEndDate()),
            BHelp.QuoteSingle(pikCust1.getKeyValue()),
            BHelp.QuoteSingle(jCboEdc1.getKeyValue()),
            BHelp.QuoteSingle(jCboPOS1.getKeyValue()),
            BHelp.QuoteSingle(pikEmp1.getKeyValue()
          )));
			
	// Closes the dataset left open by an earlier export so the new query can replace it. On the
	// first export it is still closed and this step is skipped.
	if (qds.isOpen()) {
        qds.close();
    }
    // Runs against the application's default BDM database, the same source prepareReport() uses.
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
  }

  /**
   * Loads the RptRekapCaraBayar design from ConstantsPos.LOCATION_REPORT. It replaces the design's
   * query with an unrounded SELECT * over the same function and arguments used by runQuery(). It
   * then compiles the design, fills it over the default database's JDBC connection, and stores the
   * result in the inherited jasperPrint. The design is reloaded and recompiled on every call, so
   * filter changes between previews always take effect.
   */
  @Override
  protected void prepareReport() throws Exception {
    try {

      StringBuilder rounds = new StringBuilder();
      StringBuilder sql = new StringBuilder();

      // Assigned to the inherited jasperDesign field, which the following steps modify before
      // compiling.
      jasperDesign = JRXmlLoader.load(ConstantsPos.LOCATION_REPORT + "RptRekapCaraBayar.jrxml");

      JRDesignQuery sqlqueryku = new JRDesignQuery();
          sql.append(String.format("SELECT * FROM fRekapSaleCrcv_Pos(%s,%s,%s,%s,%s,%s);",
                BHelp.QuoteDate(jBOSPeriode1.getStartDate()),
                BHelp.QuoteDate(jBOSPeriode1.getEndDate()),
                BHelp.QuoteSingle(pikCust1.getKeyValue()),
                BHelp.QuoteSingle(jCboEdc1.getKeyValue()),
                BHelp.QuoteSingle(jCboPOS1.getKeyValue()),
                BHelp.QuoteSingle(pikEmp1.getKeyValue()
            )));

        sqlqueryku.setText(sql.toString());

        // Overrides whatever query the jrxml carries, so the report's fields must match the
        // columns returned by fRekapSaleCrcv_Pos.
        jasperDesign.setQuery(sqlqueryku);
        JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
        Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
        // These keys must match parameter names declared in the jrxml. STARTDATE and ENDDATE go in
        // as the raw date values. BPNAME is resolved from the selected customer key.
        HashMap parameterMap = new HashMap();
        parameterMap.put("image", imageMgr.getInstance().getFile().toString());
        parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
        parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
        parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
        parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikCust1.getKeyValue()));

        jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
    } catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * All three ResourceGetter methods delegate to lp, passing this class as the lookup context for
   * the key.
   */
  public String getResourcesUI(String key) {
    return lp.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return lp.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return lp.getMessageLib(this.getClass(), key);
  }
}
