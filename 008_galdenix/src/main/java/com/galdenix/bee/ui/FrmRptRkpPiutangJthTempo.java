/*
 * A Swing report frame that collects filters for unpaid credit sales and turns them into a
 * JasperReports printout. The constructor builds the widgets, swaps their texts for localized ones
 * and sets the date to today. The preview and print buttons delegate to the inherited viewReport
 * and printReport. prepareReport reads the current widget values, loads one of two JRXML templates
 * and builds a matching SQL query. It then compiles the template and fills it over the shared JDBC
 * connection, leaving the result in the inherited jasperPrint field.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrmRptRkpPiutangJthTempo extends BReportFrame implements ResourceGetter {
  /**
   * Shared locale lookup behind the three getResources methods, which initLang uses to replace the
   * hard-coded texts.
   */
  LocaleInstance l = LocaleInstance.getInstance();
  private BtnPreview btnPreview1;
  private BtnPrint btnPrint1;
  private JBDatePicker jBDatePicker1;
  private JCboBPGrp jCboBPGrp1;
  private JCboBranch jCboBranch1;
  private JCboCrc jCboCrc1;
  private JCheckBox jCheckBox1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel20;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JLabel jLabel6;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private PikCust pikCust1;
  private PikSrep pikSrep1;

  /**
   * initComponents must run first, because initLang rewrites texts on the components it creates
   * and casts jPanel1's border.
   */
  public FrmRptRkpPiutangJthTempo() {
    initComponents();
    initLang();
    // Today's date is the default cutoff; prepareReport measures remaining days against this
    // picker.
    jBDatePicker1.setDate(BHelp.getCurrentDate());
    btnPrint1.setVisible(true);
  }

  /**
   * Creates and lays out the widgets; the Indonesian texts set here are replaced by initLang right
   * after.
   */
  private void initComponents() {
    jPanel2 = new JPanel();
    btnPreview1 = new BtnPreview();
    btnPrint1 = new BtnPrint();
    jLabel20 = new JLabel();
    jPanel3 = new JPanel();
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    pikCust1 = new PikCust();
    jLabel2 = new JLabel();
    jBDatePicker1 = new JBDatePicker();
    jCheckBox1 = new JCheckBox();
    jLabel3 = new JLabel();
    jCboBranch1 = new JCboBranch();
    jLabel4 = new JLabel();
    jCboCrc1 = new JCboCrc();
    jLabel5 = new JLabel();
    jLabel6 = new JLabel();
    jCboBPGrp1 = new JCboBPGrp();
    pikSrep1 = new PikSrep();

    setClosable(true);
    setIconifiable(true);
    setTitle("Rekap Piutang Jatuh Tempo | Penjualan");

    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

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
    jLabel20.setText("REKAP PIUTANG JATUH TEMPO");

    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel1.setBackground(new Color(204, 204, 204));
    // This border must stay a TitledBorder, since initLang casts it to set the localized title.
    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Customer:");

    pikCust1.setBackground(new Color(204, 204, 204));
    pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    pikCust1.setOpaque(false);

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("Tanggal:");

    jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jBDatePicker1.setOpaque(false);

    jCheckBox1.setBackground(new Color(204, 204, 204));
    jCheckBox1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jCheckBox1.setText("Perincian Pembayaran");
    jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jCheckBox1.setMargin(new Insets(0, 0, 0, 0));

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Cabang:");

    jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jCboBranch1.setOpaque(false);

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Mata Uang:");

    jCboCrc1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jCboCrc1.setOpaque(false);

    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Group Customer:");

    jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel6.setText("Salesman:");

    jCboBPGrp1.setOpaque(false);

    pikSrep1.setOpaque(false);

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // Two columns: labels right-aligned on the left, inputs on the right with fixed preferred
    // widths (152 for the combos, 222 for the pickers, 108 for the date).
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(GroupLayout.TRAILING, jLabel3)
          .add(GroupLayout.TRAILING, jLabel4)
          .add(GroupLayout.TRAILING, jLabel6)
          .add(GroupLayout.TRAILING, jLabel5)
          .add(GroupLayout.TRAILING, jLabel1)
          .add(GroupLayout.TRAILING, jLabel2))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
          .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
          .add(pikSrep1, GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE)
          .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
          .add(jCheckBox1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(pikCust1, GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE)
          .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE))
        .add(12, 12, 12))
    );
    // Rows run date, customer, group, salesman, then a stretchable gap that takes any extra height
    // before currency, branch and the detail checkbox.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
      .add(jPanel1Layout.createSequentialGroup()
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel2)
          .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel1)
          .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel5)
          .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel6)
          .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(jLabel4))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
          .add(jLabel3)
          .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(jCheckBox1)
        .addContainerGap())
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

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(GroupLayout.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .add(layout.createParallelGroup(GroupLayout.TRAILING)
          .add(jLabel20)
          .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
        .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    // Sizes the frame to the preferred sizes computed by the layouts above.
    pack();
  }


  private void btnPrint1ActionPerformed(ActionEvent evt) {
    printReport();
  }

  private void btnPreview1ActionPerformed(ActionEvent evt) {
    viewReport();
  }

  /**
   * The checkbox picks the template and query shape. Checked gives the detailed template fed by a
   * database function that takes the filters as arguments. Unchecked gives the summary template
   * over the sale table, filtered by WHERE conditions. Currency filtering, ordering, compiling and
   * filling are shared by both paths. Exceptions propagate to the caller unchanged.
   */
  protected void prepareReport() throws Exception {
    try {
      StringBuffer filter = new StringBuffer();
      StringBuffer sql = new StringBuffer();
      // java.sql.Date.toString yields yyyy-mm-dd, the text form quoted into the SQL below. A null
      // date from the picker would throw a NullPointerException here.
      Date d = new Date(jBDatePicker1.getDate().getTime());
      String tgl = d.toString();
      JRDesignQuery sqlqueryku = new JRDesignQuery();
      if (jCheckBox1.isSelected()) {
        jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                                        createReportPath("Penjualan", "Piutang",
                                                         "PiutangJatuhTempoRinci.jrxml"));
        // The filters go to fPiutangJatuhTempo by position: date, customer, branch, group,
        // salesman, each passed through QuoteSingle. In this branch the filter buffer stays empty
        // until the currency condition is added.
        sql.append(
            "SELECT crcname, crcsymbol, fp.*, br.branchname, fp.crcid, crcsymbol ").
            append("FROM fPiutangJatuhTempo(").append(BHelp.QuoteSingle(tgl)).
            append(", ").append(BHelp.QuoteSingle(pikCust1.getKeyValue())).
            append(", ").append(BHelp.QuoteSingle(jCboBranch1.getKeyValue())).
            append(",").append(BHelp.QuoteSingle(jCboBPGrp1.getKeyValue())).
            append(",").append(BHelp.QuoteSingle(pikSrep1.getKeyValue())).
            append(") fp LEFT JOIN branch br ON fp.branchid=br.branchid ").
            append("JOIN crc ON crc.crcid=fp.crcid ");
      } else {
        jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                                        createReportPath("Penjualan", "Piutang",
                                                         "PiutangJatuhTempo.jrxml"));
        // The due date is saledate + duedays. When it lies after the cutoff, jtuhtempo is the day
        // difference with ' hari' appended. Otherwise, including a due date equal to the cutoff,
        // it is 'Habis Jatuh Tempo'. Example: a due date 10 days past the cutoff gives '10 hari'.
        // kurang is total minus paidamt.
        sql.append("SELECT crcname, crcsymbol, br.branchname, bp.bpname, s.saleno, s.saledate, s.duedays, (s.saledate+s.duedays) as duedate, ").
        append("CASE WHEN (s.saledate+s.duedays)>date(").append(BHelp.QuoteSingle(tgl)).
        append(") THEN cast((s.saledate+s.duedays)-").append(BHelp.QuoteDate(jBDatePicker1.getDate())).append(" as varchar)||' hari' ELSE 'Habis Jatuh Tempo' END as jtuhtempo, ").
        append("s.paidamt, s.total, (s.total-s.paidamt) as kurang, ").
        append("sr.srepname ").
        append("FROM sale s LEFT JOIN bp ON s.custid=bp.bpid LEFT JOIN branch br ON s.branchid=br.branchid JOIN crc ON crc.crcid=s.crcid LEFT JOIN srep sr ON s.srepid=sr.srepid ");
        // Draft sales never count as receivables.
        JBSQL.ANDFilter(filter, "s.isdraft=false");
        // Only term type 'R' sales with an outstanding balance above zero remain, so fully paid or
        // overpaid sales drop out.
        JBSQL.ANDFilter(filter, "s.termtype='R' AND (s.total-s.paidamt)>0");
        // Customer, group, salesman and branch conditions come from the widgets' current
        // selections through the JBSQL helpers.
        JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);
        JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);
        JBSQL.ANDFilterPicker(filter, "sr.srepid", pikSrep1);
        JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
      }
      // Applied on both paths; each query joins crc, so crc.crcid resolves either way.
      JBSQL.ANDFilterCombo(filter, "crc.crcid", jCboCrc1);
      // Attaches the accumulated conditions to the query built above.
      JBSQL.setWHERE(sql, filter);
      // These names must resolve in both queries. In the detailed one, srepname, bpname, saledate
      // and saleno can only come from fp.*.
      JBSQL.setORDERBY(sql, "crcname, br.branchname, srepname, bpname, saledate, saleno ");

      // The built SQL replaces whatever query the template carried, so the template's fields must
      // match these column names.
      sqlqueryku.setText(sql.toString());
      jasperDesign.setQuery(sqlqueryku);

      // The template is loaded and compiled again on every call, so template edits take effect
      // without restarting.
      JasperReport jasperReport =
          JasperCompileManager.compileReport(jasperDesign);
      // The fill runs the query over the application's default database connection.
      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
      // The template receives the logo image path, the raw cutoff date as Tgl and the company
      // name.
      Map<String, Object> parameterMap = new HashMap();
      parameterMap.put("image", imageMgr.getInstance().getFile().toString());
      parameterMap.put("Tgl", jBDatePicker1.getDate());
      parameterMap.put("cmpname", Cmp.getInstance().getCmpName());

      // Stores the filled report in the inherited field, where the preview and print paths pick it
      // up.
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
                                                 conn);
    } catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * Each text comes from a UI resource key; the border cast assumes the TitledBorder set in
   * initComponents.
   */
  private void initLang() {
    this.setTitle(getResourcesUI("title"));
    jLabel20.setText(getResourcesUI("jLabel20.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    jLabel6.setText(getResourcesUI("jLabel6.text"));
    jCheckBox1.setText(getResourcesUI("jCheckBox1.text"));
    ((javax.swing.border.TitledBorder)jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
  }

  /**
   * Lookups are keyed by this frame's runtime class, so a subclass would read its own resource
   * entries.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  /**
   * Same lookup as getResourcesUI, but against the business-layer message set.
   */
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  /**
   * Same lookup, against the library message set.
   */
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

}
