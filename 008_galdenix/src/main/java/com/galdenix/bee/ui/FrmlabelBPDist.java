/*
 * Builds a form for printing delivery-order labels and fills the report behind its preview and
 * print buttons. The constructor lays out filter widgets for period, BP type, active flag, city
 * and branch, then sets their defaults. The buttons call the inherited viewReport and printReport.
 * prepareReport overrides the base frame's hook. It reads the current widget values into a SQL
 * query and puts that query into the label layout. It compiles the layout along with a separate
 * sub-layout and fills the inherited jasperPrint field from the default database connection.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBPType;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCity;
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
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

public class FrmlabelBPDist extends BReportFrame implements ResourceGetter {

  /**
   * Shared locale lookup that the three getResources methods delegate to; initLang reads every
   * translated caption through it.
   */
  LocaleInstance l = LocaleInstance.getInstance();

  private BtnPreview btnPreview1;
  private BtnPrint btnPrint1;
  private JBOSPeriode jBOSPeriode1;
  private JCboAktif jCboAktif1;
  private JCboBPType jCboBPType1;
  private JCboBranch jCboBranch1;
  private JCboCity jCboCity1;
  private JLabel jLabel1;
  private JLabel jLabel20;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JdbLabel jdbLabel1;
  private JdbLabel jdbLabel2;
  private JdbLabel jdbLabel7;
  private JdbLabel jdbLabel8;

  /**
   * initComponents must run first, because initLang writes into the labels and border it creates.
   * The defaults are applied last so they override whatever the combo widgets start with: the
   * period through UIMgr.setPeriode with argument 1, BP type "CUST", and active "TRUE".
   */
  public FrmlabelBPDist() {
    initComponents();
    initLang();
    btnPrint1.setVisible(true);
    UIMgr.setPeriode(jBOSPeriode1, 1);
    jCboBPType1.setKeyValue("CUST");
    jCboAktif1.setKeyValue("TRUE");
  }

  /**
   * Creates and lays out the widgets with fixed Indonesian captions; initLang then replaces those
   * captions with localized text.
   */
  private void initComponents() {//GEN-BEGIN:initComponents
    this.jPanel2 = new JPanel();
    this.btnPreview1 = new BtnPreview();
    this.btnPrint1 = new BtnPrint();
    this.jLabel20 = new JLabel();
    this.jPanel3 = new JPanel();
    this.jPanel1 = new JPanel();
    this.jdbLabel1 = new JdbLabel();
    this.jCboBPType1 = new JCboBPType();
    this.jdbLabel2 = new JdbLabel();
    this.jCboCity1 = new JCboCity();
    this.jdbLabel7 = new JdbLabel();
    this.jCboAktif1 = new JCboAktif();
    this.jdbLabel8 = new JdbLabel();
    this.jBOSPeriode1 = new JBOSPeriode();
    this.jLabel1 = new JLabel();
    this.jCboBranch1 = new JCboBranch();

    setClosable(true);
    setIconifiable(true);
    setTitle("Cetak Label Order Pengiriman | Penjualan");
    // Alignment value 2 is FlowLayout.RIGHT, so the preview and print buttons sit at the right
    // edge of the bottom strip.
    this.jPanel2.setLayout(new FlowLayout(2));

    this.btnPreview1.setIcon(new ImageIcon(
            getClass()
            .getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif"))); // NOI18N
    // Font style 1 is Font.BOLD; the filter labels further down use 0, which is Font.PLAIN.
    this.btnPreview1.setFont(new Font("Dialog", 1, 11));
    this.btnPreview1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPreview1ActionPerformed(evt);
      }
    });
    this.jPanel2.add(this.btnPreview1);

    this.btnPrint1.setIcon(new ImageIcon(
            getClass()
            .getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png"))); // NOI18N
    this.btnPrint1.setFont(new Font("Dialog", 1, 11));
    this.btnPrint1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPrint1ActionPerformed(evt);
      }
    });
    this.jPanel2.add(this.btnPrint1);

    this.jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
    this.jLabel20.setForeground(new Color(102, 102, 102));
    this.jLabel20.setText("CETAK LABEL ORDER PENGIRIMAN");
    this.jPanel3.setBackground(new Color(204, 204, 204));
    this.jPanel3.setBorder(BorderFactory.createLineBorder(
            new Color(153, 153, 153)));
    this.jPanel1.setBackground(new Color(204, 204, 204));
    // This border must remain a TitledBorder, because initLang casts jPanel1's border to that type
    // to set its title; any other border would throw ClassCastException there.
    this.jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory
            .createLineBorder(new Color(255, 255, 255)), "Filter", 0, 0,
            new Font("Dialog", 1, 11)));
    this.jdbLabel1.setText("Tipe BP:");
    this.jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jCboBPType1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jdbLabel2.setText("Kota:");
    this.jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jCboCity1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jdbLabel7.setText("Aktif:");
    this.jdbLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jCboAktif1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jdbLabel8.setText("Periode:");
    this.jdbLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jBOSPeriode1.setBackground(new Color(204, 204, 204));
    this.jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    this.jLabel1.setText("Cabang:");
    this.jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
    this.jPanel1.setLayout(jPanel1Layout);
    // In these addComponent calls, -2 means PREFERRED_SIZE, -1 means DEFAULT_SIZE and 32767 means
    // Short.MAX_VALUE. The labels form a right-aligned column. The branch, active and BP type
    // combos share a non-resizable group, so they stretch to one common width, while the city
    // combo keeps its preferred width.
    jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
            GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout
            .createSequentialGroup()
            .addContainerGap()
            .addGroup(jPanel1Layout.createParallelGroup(
            GroupLayout.Alignment.LEADING).addGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(this.jdbLabel2, -2, -1, -2).addComponent(
            this.jdbLabel7, -2, -1, -2).addComponent(this.jdbLabel1, -2, -1, -2)
            .addComponent(this.jdbLabel8, -2, -1, -2)).addComponent(
            this.jLabel1)).addPreferredGap(
            LayoutStyle.ComponentPlacement.RELATED).addGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.jBOSPeriode1, -2, -1, -2).addGroup(
            jPanel1Layout.createParallelGroup(
            GroupLayout.Alignment.TRAILING, false).addComponent(
            this.jCboBranch1, GroupLayout.Alignment.LEADING, -1, -1, 32767)
            .addComponent(this.jCboAktif1, GroupLayout.Alignment.LEADING, -1,
            -1, 32767).addComponent(this.jCboBPType1,
            GroupLayout.Alignment.LEADING, -1, -1, 32767).addComponent(
            this.jCboCity1, GroupLayout.Alignment.LEADING, -2, -1, -2)))
            .addContainerGap(43, 32767)));

    // Stacks the label and widget pairs as rows in this order: period, BP type, active, city,
    // branch.
    jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
            GroupLayout.Alignment.LEADING).addGroup(jPanel1Layout
            .createSequentialGroup().addGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.jBOSPeriode1, -2, -1, -2).addComponent(
            this.jdbLabel8, -2, -1, -2)).addPreferredGap(
            LayoutStyle.ComponentPlacement.RELATED).addGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.jdbLabel1, -2, -1, -2).addComponent(
            this.jCboBPType1, -2, -1, -2)).addPreferredGap(
            LayoutStyle.ComponentPlacement.RELATED).addGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.jdbLabel7, -2, -1, -2).addComponent(
            this.jCboAktif1, -2, -1, -2)).addPreferredGap(
            LayoutStyle.ComponentPlacement.RELATED).addGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.jdbLabel2, -2, -1, -2).addComponent(
            this.jCboCity1, -2, -1, -2)).addPreferredGap(
            LayoutStyle.ComponentPlacement.RELATED).addGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.jLabel1).addComponent(this.jCboBranch1, -2, -1,
            -2)).addContainerGap(-1, 32767)));

    // jPanel3 only frames jPanel1 with container gaps on every side, so the filter panel grows
    // with the frame.
    GroupLayout jPanel3Layout = new GroupLayout(this.jPanel3);
    this.jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(
            GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout
            .createSequentialGroup().addContainerGap().addComponent(
            this.jPanel1, -1, -1, 32767).addContainerGap()));

    jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(
            GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout
            .createSequentialGroup().addContainerGap().addComponent(
            this.jPanel1, -1, -1, 32767).addContainerGap()));

    // Stacks the heading, the filter area and the button strip. The strip's size arguments are
    // (-1, 390, 32767): default minimum, preferred width 390 and no maximum, which gives the frame
    // its packed width.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(
            GroupLayout.Alignment.LEADING).addGroup(layout
            .createSequentialGroup().addContainerGap().addGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
            this.jPanel2, -1, 390, 32767).addComponent(this.jPanel3,
            GroupLayout.Alignment.TRAILING, -1, -1, 32767).addComponent(
            this.jLabel20, GroupLayout.Alignment.TRAILING)).addContainerGap()));

    layout.setVerticalGroup(layout.createParallelGroup(
            GroupLayout.Alignment.LEADING).addGroup(layout
            .createSequentialGroup().addContainerGap().addComponent(
            this.jLabel20).addPreferredGap(
            LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jPanel3,
            -1, -1, 32767).addPreferredGap(
            LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jPanel2,
            -2, -1, -2)));

    // Sizes the frame to the preferred sizes computed by the layouts above.
    pack();
  }//GEN-END:initComponents

  /**
   * Delegates to the inherited print path.
   */
  private void btnPrint1ActionPerformed(ActionEvent evt) {
    printReport();
  }

  /**
   * Delegates to the inherited preview path.
   */
  private void btnPreview1ActionPerformed(ActionEvent evt) {
    viewReport();
  }

  @Override
  protected void prepareReport() throws Exception {
    try {
      StringBuffer filter = new StringBuffer();
      StringBuffer sql = new StringBuffer();
      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath(
              "Penjualan", "OrderPengiriman", "LabelPengirimanDeO.jrxml"));
      JRDesignQuery sqlqueryku = new JRDesignQuery();
      // Produces one row per delivery-order detail, joined to its header, the customer, the
      // customer's addresses, the customer's BP types and the branch. Because the joins are left
      // joins, a missing match gives nulls, and a customer with two addresses or two BP types
      // repeats each detail row once per match.
      sql.append(
              "select br.branchname,d.deono,b.bpname,a.addr,d.qty,d.itemdesc");
      sql.append(" from deod d");
      sql.append(" left join deo e on e.deono=d.deono");
      sql.append(" left join bp b on b.bpid=e.custid");
      sql.append(" left join addr a on a.bpid=e.custid");
      sql.append(" left join bpbptype bp on bp.bpid=b.bpid");
      sql.append(" left join branch br on e.branchid=br.branchid");
      // The non-draft condition is always added; the period and combo conditions that follow come
      // from the widgets' current values through JBSQL.
      JBSQL.ANDFilter(filter, "e.isdraft=false");
      JBSQL.ANDFilterPeriode(filter, "e.deodate", jBOSPeriode1);
      JBSQL.ANDFilterCombo(filter, "bp.bptype", jCboBPType1);
      JBSQL.ANDFilterCombo(filter, "e.branchid", jCboBranch1);
      JBSQL.ANDFilterCombo(filter, "a.cityid", jCboCity1);
      JBSQL.ANDFilterCombo(filter, "b.active", jCboAktif1);
      // The WHERE clause is attached before the ORDER BY, matching the order of clauses in SQL.
      // Ordering by branch name keeps each branch's labels together.
      JBSQL.setWHERE(sql, filter);
      JBSQL.setORDERBY(sql, "br.branchname");

      sqlqueryku.setText(sql.toString());

      // The query must be set on the design before compileReport, because the compiled report
      // takes its query from the design; the query stored in the jrxml is discarded.
      jasperDesign.setQuery(sqlqueryku);
      JasperReport jasperReport = JasperCompileManager.compileReport(
              jasperDesign);
      // Taken from the application's default database, and left open here.
      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

      HashMap parameterMap = new HashMap();
      // The image parameter receives the path string of the file that imageMgr returns.
      parameterMap.put("image", imageMgr.getInstance().getFile().toString());
      System.getProperties();

      // The sub-layout is compiled separately and passed as the LetakSub parameter, so the main
      // layout gets a ready JasperReport object; this key must match the parameter name the main
      // jrxml uses.
      JasperDesign SubCmp = JRXmlLoader.load(FileInfo.getInstance().
              createReportPath("Penjualan", "OrderPengiriman",
              "LabelPengirimanDeOSub.jrxml"));
      JasperReport pathSub = JasperCompileManager.compileReport(SubCmp);
      parameterMap.put("LetakSub", pathSub);

      // The filled result goes into the inherited jasperPrint field, which the preview and print
      // paths read after this method returns.
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
              conn);

    } catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * Each caption is looked up by a key built from its field name; the key jPanel1.border.Title
   * depends on the TitledBorder set in initComponents.
   */
  private void initLang() {
    setTitle(getResourcesUI("title"));
    jLabel20.setText(getResourcesUI("jLabel20.text"));
    jdbLabel8.setText(getResourcesUI("jdbLabel8.text"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
    jdbLabel7.setText(getResourcesUI("jdbLabel7.text"));
    jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
    ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI(
            "jPanel1.border.Title"));
  }

  @Override
  public String getResourcesUI(String key) {
    // Messages are resolved from this class plus the key; the BL and Lib variants below differ
    // only in which LocaleInstance catalogue they ask.
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

}
