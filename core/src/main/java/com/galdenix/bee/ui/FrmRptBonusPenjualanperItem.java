/*
 * Builds a Swing report frame that totals bonus item quantities from sales, grouped by branch,
 * item group and item, and filtered by period, customer, item group, branch and model. The export
 * button calls runQuery, which loads the filtered rows into qds and hands them to FrmExportExcel.
 * The preview and print buttons call the inherited viewReport and printReport. prepareReport loads
 * a JasperReports design, replaces its query with the same filtered SQL and fills it into
 * jasperPrint. Both paths share the sql and filter buffers and rebuild them on every call, and
 * FilterSql must always run after sql holds only the base select.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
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
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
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

/**
 * Report frame whose text comes from locale resources keyed by this class through the
 * ResourceGetter methods at the end.
 */
public class FrmRptBonusPenjualanperItem extends BReportFrame implements ResourceGetter {

  /**
   * Single locale instance that the three getResources methods use to look up their messages.
   */
  LocaleInstance l = LocaleInstance.getInstance();

  /**
   * initComponents must run before initLang, because initLang sets text on labels and borders that
   * initComponents creates; the period picker is then set up through UIMgr.setPeriode with mode 1.
   */
  public FrmRptBonusPenjualanperItem() {
    initComponents();
    initLang();
    this.btnPrint1.setVisible(true);
    UIMgr.setPeriode(jBOSPeriode1, 1);
  }

  /**
   * Built again by runQuery and by prepareReport before FilterSql appends WHERE, GROUP BY and
   * ORDER BY, so its content always belongs to the most recent of those two calls.
   */
  private StringBuffer sql;
  /**
   * Holds the AND-joined conditions of the current filter inputs and is rebuilt by each FilterSql
   * call.
   */
  private StringBuffer filter;
  /**
   * One dataset reused for every export; runQuery closes it before giving it a new query, so it
   * keeps only the latest result.
   */
  private QueryDataSet qds = new QueryDataSet();

  /**
   * Builds three stacked areas: a right-aligned title label, a grey filter panel and a
   * right-aligned row of export, preview and print buttons.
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
    jdbLabel2 = new JdbLabel();
    jdbLabel3 = new JdbLabel();
    pikItGrp1 = new PikItGrp();
    pikCust1 = new PikCust();
    jLabel1 = new JLabel();
    jCboBranch1 = new JCboBranch();
    jLabel13 = new JLabel();
    jCboModel1 = new JCboModel();

    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    // Placeholder title; initLang replaces it with the localized "title" resource.
    setTitle("Rekap Bonus per Item | Penjualan");

    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

    // Font style 1 is Font.BOLD.
    btnSave.setFont(new Font("Dialog", 1, 11));
    btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
    btnSave.setMnemonic('t');
    btnSave.setText("Export Excel");
    btnSave.setToolTipText("Save your query data to xls format");
    btnSave.setMargin(new Insets(2, 5, 2, 5));
    btnSave.setPreferredSize(new Dimension(115, 24));
    // Each button listener only forwards the event to a private handler, so behaviour changes
    // belong in the handlers.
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
    jLabel20.setText("REKAP BONUS PER ITEM");

    jPanel3.setBackground(new Color(204, 204, 204));
    jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jPanel1.setBackground(new Color(204, 204, 204));
    // initLang later casts this border to TitledBorder to localize its title, so changing the
    // border type here would make that cast fail.
    jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

    jdbLabel1.setText("Periode:");
    jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jBOSPeriode1.setBackground(new Color(204, 204, 204));
    jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jdbLabel2.setText("Item Grup:");
    jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jdbLabel3.setText("Customer:");
    jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));

    pikItGrp1.setBackground(new Color(204, 204, 204));
    pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    pikCust1.setBackground(new Color(204, 204, 204));
    pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setText("Cabang:");

    // initLang does not set this label, so the "Model:" text written here is the one shown.
    jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel13.setText("Model:");
    jLabel13.setPreferredSize(new Dimension(92, 14));

    // Two columns: the labels right-aligned in the first, the inputs in the second, with both
    // pickers held at a width of 233.
    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jLabel1, Alignment.TRAILING)
          .addComponent(jLabel13, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
          .addComponent(jdbLabel1, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jdbLabel2, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jdbLabel3, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, 233, GroupLayout.PREFERRED_SIZE)
          .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, 233, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    // Rows from top to bottom are period, item group, customer, branch and model; only the model
    // row aligns label and combo on their baseline.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jLabel1)
          .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
          .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // jPanel3 only wraps the filter panel with container gaps so that it stretches with the frame.
    GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
    jPanel3.setLayout(jPanel3Layout);
    jPanel3Layout.setHorizontalGroup(
      jPanel3Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
    jPanel3Layout.setVerticalGroup(
      jPanel3Layout.createParallelGroup(Alignment.LEADING)
      .addGroup(jPanel3Layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(Alignment.LEADING)
          .addComponent(jPanel3, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jPanel2, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jLabel20, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    // The title sits on top, the filter area takes any extra height, and the button row keeps its
    // preferred height above a fixed 6-pixel bottom gap.
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(jLabel20)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addGap(6, 6, 6))
    );

    // Sizes the frame to the preferred sizes of the layouts above.
    pack();
  }

  private void btnPrint1ActionPerformed(ActionEvent evt) {
    printReport();
  }

  private void btnPreview1ActionPerformed(ActionEvent evt) {
    viewReport();
  }

  /**
   * runQuery must run first so that qds holds rows for the current filter values; the sheet title
   * comes from the "xlstitle" resource.
   */
  private void btnSaveActionPerformed(ActionEvent evt) {
    runQuery();
    FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
  }

  private BtnPreview btnPreview1;
  private BtnPrint btnPrint1;
  private JButton btnSave;
  private JBOSPeriode jBOSPeriode1;
  private JCboBranch jCboBranch1;
  private JCboModel jCboModel1;
  private JLabel jLabel1;
  private JLabel jLabel13;
  private JLabel jLabel20;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JdbLabel jdbLabel1;
  private JdbLabel jdbLabel2;
  private JdbLabel jdbLabel3;
  private PikCust pikCust1;
  private PikItGrp pikItGrp1;

  /**
   * Each bonus row passes through fQtyzToQty1 with its qty and unit, the results are summed per
   * group, and the sum goes to fQty1Desc for the qty column. For example, two rows for one item in
   * one branch whose fQtyzToQty1 values are 2 and 3 become one row whose sum, 5, is passed to
   * fQty1Desc. The left joins keep bonus rows even when no matching item, group, sale or branch
   * exists; those columns are then null.
   */
  private void runQuery() {
    sql = new StringBuffer();
    sql.append("select i.itgrpid AS kode_group, it.itgrpname AS nama_group, br.branchname AS cabang,s.itemid AS kode_item, i.itemdesc AS nama_item, fQty1Desc(s.itemid,sum(fQtyzToQty1(s.itemid,s.qty, s.unit))) AS qty "
    		+ "from salebns s "
    		+ "left join item i on i.itemid=s.itemid "
    		+ "left join itgrp it on it.itgrpid=i.itgrpid "
    		+ "left join sale sl on sl.saleno=s.saleno "
    		+ "left join branch br on sl.branchid=br.branchid");
    FilterSql();
    // An open dataset is closed first so the new query descriptor replaces the previous one before
    // the dataset is reopened.
    if (qds.isOpen()) {
      qds.close();
    }
    // Runs against the default BDM database connection.
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
    qds.open();
  }


  /**
   * Adds a condition for each of the five filter inputs to filter, then appends the WHERE, GROUP
   * BY and ORDER BY clauses to whatever sql holds, so the base select passed in must not already
   * contain them.
   */
  private void FilterSql() {
    filter = new StringBuffer();
    // Sale date, customer and branch filters apply to the joined sale row, so bonus rows without a
    // matching sale have null values in those columns.
    JBSQL.ANDFilterPeriode(filter, "sl.saledate", jBOSPeriode1);
    JBSQL.ANDFilterPicker(filter, "sl.custid", pikCust1);
    JBSQL.ANDFilterPicker(filter, "i.itgrpid", pikItGrp1);
    JBSQL.ANDFilterCombo(filter, "sl.branchid", jCboBranch1);
    JBSQL.ANDFilterCombo(filter, "modelid", jCboModel1);
    JBSQL.setWHERE(sql, filter);
    // These columns are every non-aggregated column in both select lists; a column added to either
    // select must also be added here or the grouping no longer matches.
    JBSQL.setGROUPBY(sql, "br.branchname,i.itgrpid, it.itgrpname, s.itemid, i.itemdesc");

    // Rows are ordered only by branch name, so this clause leaves the order of items within one
    // branch unspecified.
    JBSQL.setORDERBY(sql, "br.branchname");
  }

  /**
   * Loads BonusPenjualanPerItem.jrxml from the Penjualan/Bonus report path, swaps in the filtered
   * query, compiles the design and fills it over a JDBC connection into the inherited jasperPrint.
   */
  protected void prepareReport() throws Exception {
    try {

      sql = new StringBuffer();
      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Bonus", "BonusPenjualanPerItem.jrxml"));
      JRDesignQuery sqlqueryku = new JRDesignQuery();
      // Unlike the export query, this also returns the raw sum as qty1 beside the formatted qty,
      // and it keeps plain column names instead of the export aliases.
      sql.append("select br.branchname,i.itgrpid, it.itgrpname, s.itemid, i.itemdesc, sum(fQtyzToQty1(s.itemid,s.qty, s.unit)) AS qty1, fQty1Desc(s.itemid,sum(fQtyzToQty1(s.itemid,s.qty, s.unit))) AS qty "
      		+ "from salebns s "
      		+ "left join item i on i.itemid=s.itemid "
      		+ "left join itgrp it on it.itgrpid=i.itgrpid "
      		+ "left join sale sl on sl.saleno=s.saleno "
      		+ "left join branch br on sl.branchid=br.branchid");
      FilterSql();
      sqlqueryku.setText(sql.toString());
      // Setting the query here replaces the design's own query, so the fill always uses the SQL
      // built from the current filters.
      jasperDesign.setQuery(sqlqueryku);

      // The design is compiled again on every call, so edits to the jrxml file take effect without
      // restarting.
      JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

      // Besides the dates, the parameters hold display names resolved from the selected keys
      // through ItGrp, BPList and Branch, while modelid passes the raw combo key.
      HashMap parameterMap = new HashMap();
      parameterMap.put("image", imageMgr.getInstance().getFile().toString());
      parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
      parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
      parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
      parameterMap.put("ITGRPNAME", ItGrp.getInstance().getDesc(pikItGrp1.getKeyValue()));
      parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
      parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
      parameterMap.put("modelid",jCboModel1.getKeyValue());
      // Called after every entry is put, so the hook receives the complete map before filling.
      modifiedParameterMap(parameterMap);

      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);

    } catch (Exception ex) {
      // Any failure is rethrown unchanged, leaving it to the caller to handle.
      throw ex;
    }
  }

  /**
   * Replaces the placeholder texts from initComponents with localized resources; it needs those
   * components to exist already.
   */
  private void initLang() {
    this.setTitle(getResourcesUI("title"));
    this.jLabel20.setText(getResourcesUI("jLabel20.text"));
    this.jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
    this.jLabel1.setText(getResourcesUI("jLabel1.text"));
    this.jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
    this.jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
    ((TitledBorder) this.jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
  }

  /**
   * Looks up UI messages keyed by this class through the shared locale instance; the BL and Lib
   * variants below do the same with their own message sets.
   */
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }
}
