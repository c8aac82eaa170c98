/*
 * Shows a report window where the user chooses a period and optional supplier, currency,
 * department, project and branch filters, then previews or prints a detail report of inbound
 * consignment lines. Both buttons first run checking(), which requires both period dates, and only
 * then call the inherited viewReport() or printReport(). prepareReport() loads the report design,
 * replaces its query with SQL built from the current filters, compiles and fills it over a JDBC
 * connection, and leaves the result in the inherited jasperPrint field. The constructor must build
 * the widgets before relabelling them and setting the period.
 */
package com.galdenix.bee.konsinyasimasuk.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.FrmRptDetailKonsinyasi;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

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

public class FrmRptDetailKonsinyasiMasuk extends BReportFrame implements ResourceGetter {

  /**
   * Locale lookup shared by the period error message in checking() and the three getResources
   * methods below.
   */
  private LocaleInstance l = LocaleInstance.getInstance();

  /**
   * initComponents() must run first, because initLang() and UIMgr.setPeriode() work on the labels
   * and period control it creates.
   */
  public FrmRptDetailKonsinyasiMasuk() {
    super();
    initComponents();
    initLang();
    UIMgr.setPeriode(jBOSPeriode1, 1);
    btnPrint1.setVisible(true);
  }

  /**
   * Builds and lays out every widget; the title and label texts set here are placeholders, since
   * initLang() overwrites the title and all six filter labels afterwards.
   */
  private void initComponents() {
    jPanel2 = new JPanel();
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
    jLabel7 = new JLabel();
    jCboCrc1 = new JCboCrc();
    pikDept1 = new PikDept();
    pikPrj1 = new PikPrj();
    pikVendor1 = new PikVendor();
    jLabel20 = new JLabel();

    setClosable(true);
    setIconifiable(true);
    setTitle("Detail Konsinyasi | Konsinyasi");

    // Right-aligned row with no vertical gap that holds the Preview and Print buttons at the
    // bottom of the frame.
    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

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
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(
            153, 153, 153)));

    // This must stay a TitledBorder, because initLang() casts jPanel1's border to TitledBorder to
    // change its title and any other border type would fail there.
    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.
            createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
    jPanel1.setOpaque(false);

    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Periode:");
    jLabel1.setPreferredSize(new Dimension(64, 14));

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText("Cabang:");
    jLabel2.setPreferredSize(new Dimension(64, 14));

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setText("Dept.:");
    jLabel3.setPreferredSize(new Dimension(64, 14));

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel4.setText("Project:");
    jLabel4.setPreferredSize(new Dimension(64, 14));

    jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel6.setText("Suplier:");
    jLabel6.setPreferredSize(new Dimension(64, 14));

    jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
    jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel7.setText("Mata Uang:");

    pikDept1.setOpaque(false);

    pikPrj1.setOpaque(false);

    pikVendor1.setOpaque(false);

    // Two columns: the labels sit right-aligned in the first column and the controls fill the
    // second, with period, department and project allowed to stretch from 270 pixels. The vertical
    // group stacks the rows as Periode, Suplier, Mata Uang, Dept., Project, Cabang.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(12, 12, 12).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, jLabel7).add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE).add(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(pikDept1, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE).add(pikPrj1, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE).add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(13, Short.MAX_VALUE)));

    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel7).add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

    jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setText("LAPORAN DETAIL KONSINYASI MASUK");

    // The heading sits on top, the filter panel takes the spare height, and the button row keeps
    // its preferred height at the bottom.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel20).add(GroupLayout.TRAILING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLabel20).addPreferredGap(LayoutStyle.RELATED).add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
    pack();
  }

    /**
     * Runs the period check first, so no report is built while either date is missing.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    /**
     * Returns true only when both the start and the end date are set; if either is null it shows
     * the "ex.periode" message, puts focus on the period control and returns false. The supplier
     * is optional. When one is picked, it is loaded into bp before the dates are checked, and a
     * failed load is only logged, so it never blocks the report.
     */
    private boolean checking() {

        if (pikVendor1.getKeyValue() != null) {
            try {
                bp.LoadID(pikVendor1.getKeyValue());
            } catch (Exception ex) {
                logger.error("", ex);
            }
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

  /**
   * Rebuilds the whole report on every call, so each preview or print uses the filter values that
   * are on screen at that moment.
   */
  protected void prepareReport() throws Exception {
        try {
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            // The design is read from the ReportKonsinyasiMasuk folder under the plugins path, and
            // a missing or bad file makes JRXmlLoader.load throw out of this method.
            String PathReport = FileInfo.getInstance().getPluginsPath() + "/ReportKonsinyasiMasuk/DetailKonsinyasiMasuk.jrxml"; //lokasi file jasper
            jasperDesign = JRXmlLoader.load(PathReport);
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // Each consignment detail row in consind is joined to its header in consin, the
            // supplier in bp and the currency in crc. The joins are inner, so a line without a
            // matching header, supplier or currency is left out. Header totals such as discamt,
            // taxamt, freight and others repeat on every line of the same document.
            sql.append("SELECT crcname, crcsymbol, c.consindate, c.consinno, bp.bpname, c.vendorid, d.itemid, d.itemdesc, d.qtysellin, d.qtysellout, d.qtycinret, d.unit, d.conv, d.listprice, d.discexp, d.taxid, d.subtotal, c.discamt, c.taxamt, c.freight, c.others FROM consind d "
                + "JOIN consin c ON c.consinno=d.consinno "
                + "JOIN bp ON bp.bpid=c.vendorid "
                + "JOIN crc ON crc.crcid=c.crcid ");

            // Draft documents are always excluded. The other conditions come from the period, the
            // pickers and the combos, and setWHERE joins them with AND into one WHERE clause.
            JBSQL.ANDFilter(filter, "c.isdraft=false");
            JBSQL.ANDFilterPeriode(filter, "c.consindate", jBOSPeriode1);
            JBSQL.ANDFilterPicker(filter, "c.vendorid", pikVendor1);
            JBSQL.ANDFilterCombo(filter, "c.branchid", jCboBranch1);
            JBSQL.ANDFilterPicker(filter, "d.deptid", pikDept1);
            JBSQL.ANDFilterPicker(filter, "d.prjid", pikPrj1);
            JBSQL.ANDFilterCombo(filter, "c.crcid", jCboCrc1);
            JBSQL.setWHERE(sql, filter);
            // Rows come out grouped by currency name, then by document date and document number,
            // so one document's lines stay together inside its currency.
            JBSQL.setORDERBY(sql, "crcname, c.consindate, c.consinno ");

            // The query stored in the design file is replaced completely, so its field names must
            // match the column names selected above.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            // The design is compiled again on every run, not cached.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

            // The keys must match the parameter names in the design. VendorID holds the supplier's
            // name rather than its ID and falls back to "Semua Suplier" when no supplier is
            // picked.
            HashMap parameterMap = new HashMap();
            if (pikVendor1.getKeyValue() != null) {
                parameterMap.put("VendorID", BPList.getInstance().getBPName(pikVendor1.getKeyValue()));
            } else {
                parameterMap.put("VendorID", "Semua Suplier");
            }
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());

            // The filled report goes into the inherited jasperPrint field, which is where the
            // frame's view and print steps read it from.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Uses the same date check as preview before printing.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }

    /**
     * The title, the heading and the supplier label are fixed strings. Labels 1, 2, 3, 4 and 7 and
     * the filter panel's border title are read from resources.
     */
    private void initLang() {
        setTitle("Detail Konsinyasi Masuk | Konsinyasi Masuk");
        jLabel20.setText("LAPORAN DETAIL KONSINYASI MASUK");
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel6.setText("Suplier:");
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Every lookup is keyed on FrmRptDetailKonsinyasi.class, so this frame reads that class's
     * resource entries rather than entries of its own.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(FrmRptDetailKonsinyasi.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(FrmRptDetailKonsinyasi.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(FrmRptDetailKonsinyasi.class, key);
    }

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private PikDept pikDept1;
    private PikPrj pikPrj1;
    /**
     * The picked key is used three times: checking() loads it into bp, prepareReport() filters
     * c.vendorid by it, and its name fills the VendorID parameter.
     */
    private PikVendor pikVendor1;
    /**
     * Supplier record created when the frame is built and reloaded by checking() each time a
     * supplier is picked.
     */
    private BP bp = BTableProvider.createTable(BP.class);
}
