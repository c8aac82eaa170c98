/*
 * Shows a filter form for the bill-of-materials list report and turns the chosen filters into a
 * JasperReports print. The Preview and Print buttons call the inherited viewReport and
 * printReport. The prepareReport override reads the item, BoM group, price level and currency
 * widgets, builds the SQL and loads and compiles the main and sub templates. It then fills the
 * report over a fresh JDBC connection and stores the result in the inherited jasperPrint field.
 * The constructor builds the widgets first and only then applies localized text, because initLang
 * writes into those widgets.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Mfg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboPrcLvl;
import com.galdenix.bee.ui.myswing.PikBomGrp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Report frame for the BoM list; it also acts as its own ResourceGetter, so every localized string
 * is looked up under this class.
 */
public class FrmRptBOM extends BReportFrame implements ResourceGetter {

  private static Logger classLogger = LoggerFactory
      .getLogger(FrmRptDetailMfg.class);
  private Mfg mfg = (Mfg) BTableProvider.createTable(Mfg.class);
  /**
   * Shared locale lookup that backs initLang and the three getResources methods.
   */
  private LocaleInstance l = LocaleInstance.getInstance();
  private BtnPreview btnPreview1;
  private BtnPrint btnPrint1;
  private JCboCrc cboCrcID;
  private JCboPrcLvl jCboPrcLvl1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JLabel jLabel5;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private PikBomGrp pikBomGrp1;
  private PikItem pikItem1;

  /**
   * Creates a new instance of <code>FrmRptBOM</code>.
   */
  public FrmRptBOM() {
    // Order matters: initLang sets text on labels and casts jPanel3's border, so calling it before
    // initComponents would throw a NullPointerException.
    initComponents();
    initLang();
    // Forces the Print button visible whatever its default visibility is.
    btnPrint1.setVisible(true);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    jLabel1 = new JLabel();
    jPanel1 = new JPanel();
    jPanel3 = new JPanel();
    jLabel2 = new JLabel();
    jLabel4 = new JLabel();
    pikBomGrp1 = new PikBomGrp();
    pikItem1 = new PikItem();
    jLabel3 = new JLabel();
    jCboPrcLvl1 = new JCboPrcLvl();
    jLabel5 = new JLabel();
    cboCrcID = new JCboCrc();
    jPanel2 = new JPanel();
    btnPreview1 = new BtnPreview();
    btnPrint1 = new BtnPrint();

    setClosable(true);
    setIconifiable(true);
    setResizable(true);
    // Placeholder title; initLang replaces it with the localized "title" resource.
    setTitle("Laporan Daftar BoM | Produksi");

    jLabel1.setFont(new Font("DejaVu Sans", 1, 12));
    jLabel1.setForeground(new Color(102, 102, 102));
    jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel1.setText("LAPORAN DAFTAR BOM");

    jPanel1.setBackground(new Color(204, 204, 204));
    jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel3.setBackground(new Color(204, 204, 204));
    // The border must stay a TitledBorder, because initLang casts it to that type to set the
    // localized "Filter" caption.
    jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
    jPanel3.setOpaque(false);

    jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel2.setText("BoM Grup:");

    jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel4.setText("Item:");

    pikBomGrp1.setOpaque(false);

    pikItem1.setOpaque(false);

    jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel3.setText("Level Harga:");

    // Starts the price-level combo on its first entry, so a user who never touches it still gets
    // that entry's key in prepareReport.
    jCboPrcLvl1.setSelectedIndex(0);
    jCboPrcLvl1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel5.setText("Mata Uang:");

    cboCrcID.setFont(new Font("Bitstream Vera Sans", 0, 11));

    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    // Two columns: labels aligned on their trailing edge, then the widgets; the two pickers
    // stretch from a preferred 246 pixels, while the combos keep their preferred width.
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(jLabel3)
          .addComponent(jLabel2)
          .addComponent(jLabel4)
          .addComponent(jLabel5))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(cboCrcID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jCboPrcLvl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(pikBomGrp1, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
          .addComponent(pikItem1, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE))
        .addContainerGap())
    );
    // Rows run top to bottom as Item, BoM group, price level, currency, with the spare height left
    // below the last row.
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel4)
          .addComponent(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jLabel2)
          .addComponent(pikBomGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jCboPrcLvl1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel3))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(cboCrcID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel5))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Puts the Preview and Print buttons at the right edge, 5 pixels apart, with no vertical gap.
    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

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

    // The content pane stacks the heading, the filter panel and the button row, and all three
    // share the full width.
    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE)
          .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel1)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Sizes the frame to the preferred sizes set up above.
    pack();
  }// </editor-fold>//GEN-END:initComponents

  private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
    // Delegates to the inherited print flow.
    printReport();
  }//GEN-LAST:event_btnPrint1ActionPerformed

  private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
    // Delegates to the inherited preview flow.
    viewReport();
  }//GEN-LAST:event_btnPreview1ActionPerformed

  /**
   * Builds the report from the current filter values and leaves the filled result in jasperPrint;
   * any failure propagates to the caller.
   */
  @Override
  protected void prepareReport() throws Exception {
    Connection conn = null;
    try {
      StringBuffer filter = new StringBuffer();
      StringBuffer sql = new StringBuffer();
      // Defaults: price level '0' as a quoted literal, and the currency as the unquoted expression
      // fCrcDefault(), which the database evaluates itself.
      String prclvlid = BHelp.QuoteSingle("0");
      String crcid = "fCrcDefault()";
      // Loads the main template from the Produksi report folder; the query set below replaces
      // whatever query the file declares.
      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
          createReportPath("Produksi", null, "DaftarBOM.jrxml"));
      JRDesignQuery sqlqueryku = new JRDesignQuery();
      // A widget's value is used only when its key is neither null nor empty; otherwise the
      // default above stays.
      if (jCboPrcLvl1.getKeyValue() != null) {
        if (!"".equalsIgnoreCase(jCboPrcLvl1.getKeyValue())) {
          prclvlid = BHelp.QuoteSingle(jCboPrcLvl1.getKeyValue());
        }
      }
      if (cboCrcID.getKeyValue() != null) {
        if (!"".equalsIgnoreCase(cboCrcID.getKeyValue())) {
          // Quoted as a literal, unlike the fCrcDefault() default.
          crcid = BHelp.QuoteSingle(cboCrcID.getKeyValue());
        }
      }
      // The inner JOIN drops BoMs whose item row is missing, while the LEFT JOIN keeps BoMs with
      // no group and leaves bomgrpname null. For example, with level 2 and currency USD the column
      // becomes fPriceList(b.itemid,b.unit,'2','USD' ) as harga, and with no selection it is
      // fPriceList(b.itemid,b.unit,'0',fCrcDefault() ).
      sql.append(
          "SELECT b.bomid, b.bomname, i.itemdesc, bg.bomgrpname, b.qty, b.unit , b.totstdcost as cost, fPriceList(b.itemid,b.unit,").append(
          prclvlid).append(",").append(crcid).append(
          " ) as harga FROM bom b JOIN item i ON i.itemid=b.itemid LEFT JOIN bomgrp bg ON bg.bomgrpid=b.bomgrpid");
      // Both picker conditions collect in one filter buffer, and only then is it attached to the
      // query.
      JBSQL.ANDFilterPicker(filter, "b.bomgrpid", pikBomGrp1);
      JBSQL.ANDFilterPicker(filter, "b.itemid", pikItem1);
      // WHERE has to be added before ORDER BY, or the resulting SQL would put the clauses in an
      // invalid order.
      JBSQL.setWHERE(sql, filter);
      JBSQL.setORDERBY(sql, "b.bomid");
      sqlqueryku.setText(sql.toString());
      jasperDesign.setQuery(sqlqueryku);
      // The template is compiled on every run, so edits to the jrxml files take effect without a
      // restart, at the cost of compiling on each preview or print.
      JasperReport jasperReport = JasperCompileManager.compileReport(
          jasperDesign);
      String url = BDM.getDefault().getUrl();
      // Opens its own connection with the default BDM URL and credentials; the fill below runs the
      // query over it.
      conn = DriverManager.getConnection(url, BDM.getDefault().
          getUserName(), BDM.getDefault().getPassword());

      HashMap parameterMap = new HashMap();
      // Loads and compiles the subreport, then hands it to the main report as the "letak"
      // parameter, so the main template must declare a parameter of that name.
      JasperDesign DpathD = JRXmlLoader.load(FileInfo.getInstance().
          createReportPath("Produksi", null, "DaftarBOMSub.jrxml"));
      JasperReport pathD = JasperCompileManager.compileReport(DpathD);

      parameterMap.put("letak", pathD);
      // Company name and logo file path for the report header.
      parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
      parameterMap.put("image", imageMgr.getInstance().getFile().toString());

      java.util.Properties SystemPropertiesku = System.getProperties();

      // Runs the query and fills the report; the inherited view and print flows use the
      // jasperPrint stored here.
      jasperPrint = JasperFillManager.fillReport(jasperReport
          , parameterMap, conn);
      return;
    } catch (Exception e) {
      throw e;
    } finally {
      if (conn != null) {
        conn.close();
      }
    }
  }

  /**
   * Replaces the hard-coded title, labels and filter caption with text looked up by keys under
   * this class.
   */
  private void initLang() {

    setTitle(getResourcesUI("title"));
    jLabel1.setText(getResourcesUI("jLabel1.text"));
    jLabel2.setText(getResourcesUI("jLabel2.text"));
    jLabel3.setText(getResourcesUI("jLabel3.text"));
    jLabel4.setText(getResourcesUI("jLabel4.text"));
    jLabel5.setText(getResourcesUI("jLabel5.text"));
    ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI(
        "jPanel3.border.Title"));

  }

  public String getResourcesUI(String key) {
    // Because the lookup uses getClass(), a subclass would resolve these keys under its own class,
    // not under FrmRptBOM.
    return this.l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    // Same lookup as getResourcesUI, but in the business-layer message set.
    return this.l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    // Same lookup again, in the library message set.
    return this.l.getMessageLib(this.getClass(), key);
  }

}
