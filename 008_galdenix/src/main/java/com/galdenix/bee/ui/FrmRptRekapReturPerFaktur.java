/*
 * Builds a filtered summary of sret records and shows or prints it through JasperReports. The
 * constructor lays out a period picker and term type, currency and branch combos, then replaces
 * the hard-coded captions with localized text. Both buttons first run checking, which requires a
 * complete period, and then call viewReport or printReport, which this class does not define.
 * prepareReport overrides BReportFrame. It turns the current filter values into SQL, puts that
 * query into a freshly loaded template, compiles it and assigns jasperPrint. All text lookups go
 * through the shared LocaleInstance field l.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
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

public class FrmRptRekapReturPerFaktur extends BReportFrame implements ResourceGetter {

	/**
	 * Shared locale lookup. The three getResources methods resolve keys against this class, while
	 * checking passes no class for its error text.
	 */
	LocaleInstance l = LocaleInstance.getInstance();
  private BtnPreview btnPreview1;
  private BtnPrint btnPrint1;
  private JBOSPeriode jBOSPeriode1;
  private JCboBranch jCboBranch1;
  private JCboCrc jCboCrc1;
  private JCboTermType jCboTermType1;
  private JLabel jLabel1;
  private JLabel jLabel20;
  private JLabel jLabel4;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JdbLabel jdbLabel1;
  private JdbLabel jdbLabel2;

  /**
   * Order matters: initLang must run after initComponents, because it writes into the labels and
   * casts jPanel1's border, both of which exist only once initComponents has run.
   */
  public FrmRptRekapReturPerFaktur() {

    initComponents();
    this.initLang();
    UIMgr.setPeriode(jBOSPeriode1, 1);

    btnPrint1.setVisible(true);
  }

  private void initComponents() {
    jPanel2 = new JPanel();
    btnPreview1 = new BtnPreview();
    btnPrint1 = new BtnPrint();
    jLabel20 = new JLabel();
    jPanel3 = new JPanel();
    jPanel1 = new JPanel();
    jdbLabel1 = new JdbLabel();
    jdbLabel2 = new JdbLabel();
    jBOSPeriode1 = new JBOSPeriode();
    jLabel1 = new JLabel();
    jCboBranch1 = new JCboBranch();
    jCboTermType1 = new JCboTermType();
    jLabel4 = new JLabel();
    jCboCrc1 = new JCboCrc();

    // The title and captions set in this method are defaults; initLang overwrites them with
    // resource strings as soon as construction continues.
    setClosable(true);
    setIconifiable(true);
    setTitle("Rekap Retur Penjualan per Faktur | Penjualan");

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

    jLabel20.setFont(new Font("DejaVu Sans", Font.BOLD, 12));
    jLabel20.setForeground(new Color(102, 102, 102));
    jLabel20.setText("REKAP RETUR PENJUALAN PER FAKTUR");

    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel1.setBackground(new Color(204, 204, 204));
    // This border must stay a TitledBorder, because initLang casts it back to one to set the
    // localized title; any other border type would make that cast throw ClassCastException.
    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

    jdbLabel1.setText("Periode:");
    jdbLabel1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    jdbLabel2.setText("Term:");
    jdbLabel2.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    jBOSPeriode1.setBackground(new Color(204, 204, 204));
    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    jLabel1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel1.setText("Cabang:");

    jCboBranch1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    jCboTermType1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    jLabel4.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
    jLabel4.setText("Mata Uang:");

    jCboCrc1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // Two columns: labels are right-aligned in the first and inputs sit in the second. The three
    // combos share one non-resizable group, so they stretch to a single common width.
    jPanel1Layout.setHorizontalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel1Layout.createSequentialGroup()
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                    .add(12, 12, 12)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(GroupLayout.TRAILING, jLabel4)
                        .add(GroupLayout.TRAILING, jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(jPanel1Layout.createSequentialGroup()
                    .add(29, 29, 29)
                    .add(jLabel1)))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jCboTermType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .add(18, 18, 18))
    );
    // Four rows, top to bottom: period, term, currency, branch. The final container gap takes any
    // extra height, so the rows stay packed at the top.
    jPanel1Layout.setVerticalGroup(
        jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel1Layout.createSequentialGroup()
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jLabel4))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jLabel1)
            .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
        jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
        .add(jPanel3Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, 368, Short.MAX_VALUE)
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
    // Filter box and button bar span the full width, while the heading label aligns to the
    // trailing edge.
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.LEADING)
        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.TRAILING)
                .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jLabel20)
            .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, 394, Short.MAX_VALUE))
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

    // Sizes the frame from preferred sizes, for example 368 for the filter panel and 394 for the
    // button bar.
    pack();
  }

  /**
   * Print and preview share the same guard, so no report is built while the period is incomplete.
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
   * Returns true only when both ends of the period are set. At the first missing end it shows the
   * period error, moves focus to the picker and returns false. A null date therefore never reaches
   * the period filter or the STARTDATE and ENDDATE parameters.
   */
  private boolean checking() {
    if (jBOSPeriode1.getStartDate() == null) {
      UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
      jBOSPeriode1.requestFocus();
      return false;
    }

    if (jBOSPeriode1.getEndDate() == null) {
      UIMgr.showErrorDialog(l.getMessageUI(null,"ex.periode"));
      jBOSPeriode1.requestFocus();
      return false;
    }
    return true;
  }

  @Override
  protected void prepareReport() throws Exception {
    try {
      // WHERE conditions are gathered apart from the statement text so they can be inserted as one
      // clause later.
      StringBuffer filter = new StringBuffer();
      StringBuffer sql = new StringBuffer();
      // The template is loaded again on every call, so each run starts from its saved design
      // before the query is replaced below.
      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
              createReportPath("Penjualan", "ReturPenjualan",
              "RekapReturPerFaktur.jrxml"));

      JRDesignQuery sqlqueryku = new JRDesignQuery();

      // Only header columns are selected while sretd is joined, so a header with three detail
      // lines yields three identical rows. DISTINCT collapses them back into one, which keeps
      // d.total from being repeated per line.
      sql.append("SELECT DISTINCT crcname, crcsymbol, br.branchname, d.sretdate, d.sretno, b.bpname, d.termtype, d.srettype, "
              + "d.total, d.sretstatus, cashdesc ");
      // Inner joins drop any sret row without a matching bp, sretd or crc row. The left joins keep
      // rows lacking a cash or branch match, with cashdesc or branchname left null.
      sql.append("FROM sret d JOIN bp b ON d.custid=b.bpid LEFT JOIN cash c "
              + "ON c.cashid=d.cashid LEFT JOIN branch br ON d.branchid=br.branchid JOIN sretd sd ON "
              + "sd.sretno=d.sretno JOIN crc ON crc.crcid=d.crcid ");

      // Draft records are always excluded; the remaining conditions come from the period picker
      // and the three combos.
      JBSQL.ANDFilter(filter, "d.isdraft=false");
      JBSQL.ANDFilterPeriode(filter, "d.sretdate", jBOSPeriode1);
      JBSQL.ANDFilterCombo(filter, "d.termtype", jCboTermType1);
      JBSQL.ANDFilterCombo(filter, "d.branchid", jCboBranch1);
      JBSQL.ANDFilterCombo(filter, "d.crcid", jCboCrc1);

      // Called before the ORDER BY step so that the WHERE clause comes first in the built text.
      JBSQL.setWHERE(sql, filter);
      // Keeps rows of one currency together, then one branch within it, listed by date and then
      // number.
      JBSQL.setORDERBY(sql, "crcname,br.branchname,d.sretdate, d.sretno");

      // Replaces whatever query the template carried with the statement built above, so the
      // compile step must follow this.
      sqlqueryku.setText(sql.toString());
      jasperDesign.setQuery(sqlqueryku);

      // Compiling on each call is required, because the query inside the design changes with every
      // filter choice.
      JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
      HashMap parameterMap = new HashMap();

      // Keys must match the parameter names declared in the template for the values to reach it;
      // the dates are the same bounds used in the SQL filter.
      parameterMap.put("image", imageMgr.getInstance().getFile().toString());
      parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
      parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
      parameterMap.put("cmpname", Cmp.getInstance().getCmpName());

      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);


    } catch (Exception ex) {
      // Loading, compiling or filling failures propagate unchanged to the caller.
      throw ex;
    }

  }

  /**
   * Each key is looked up under this class, and the border title is set through the cast
   * TitledBorder created in initComponents.
   */
  private void initLang(){
    setTitle(getResourcesUI("title"));
    jLabel20.setText(getResourcesUI("jLabel20.text"));
    jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
    ((TitledBorder)jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
  }

	/**
	 * UI category lookup, used by initLang for every caption.
	 */
	@Override
	public String getResourcesUI(String key) {
		return l.getMessageUI(this.getClass(), key);
	}

	/**
	 * Same lookup in the business-logic message category, keyed by this class.
	 */
	@Override
	public String getResourcesBL(String key) {
		return l.getMessageBL(this.getClass(), key);
	}

	/**
	 * Same lookup in the library message category, keyed by this class.
	 */
	@Override
	public String getResourcesLib(String key) {
		return l.getMessageLib(this.getClass(), key);
	}
}
