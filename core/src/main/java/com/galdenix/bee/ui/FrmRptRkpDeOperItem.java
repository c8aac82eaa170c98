/*
 * Builds and fills a summary report of delivery-order quantities per item, grouped by branch and
 * item group, from the filters the user sets on this frame. The constructor lays out the filter
 * panel and the two buttons. Preview and Print call the inherited viewReport and printReport.
 * prepareReport loads the report design, replaces its query with SQL built from the current
 * filters, compiles it and fills jasperPrint over the default JDBC connection. beforePreparing
 * loads the picked customer's record into bp, and prepareReport later reads that record's bpname
 * for the report header parameter.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboDeoType;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dbswing.JdbLabel;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

public class FrmRptRkpDeOperItem extends BReportFrame {

  /**
   * Created once per frame and reused across report runs; it is reloaded only when a customer is
   * picked, and read for bpname only in that same case.
   */
  private BP bp =
      (BP) BTableProvider.createTable(BP.class);

  public FrmRptRkpDeOperItem(){
    initComponents();
    UIMgr.setPeriode(jBOSPeriode1, 1);
    // The print button is made visible here explicitly, after the generated layout has been built.
    btnPrint1.setVisible(true);
  }

    /**
     * When a customer key is present, it is loaded into bp so prepareReport can read its name.
     * With no customer, bp is left untouched. A load failure is only logged, so report preparation
     * still goes ahead.
     */
    @Override
    protected void beforePreparing(){
      if (pikCust1.getKeyValue() != null) {
        try {
          bp.LoadID(pikCust1.getKeyValue());
        }
        catch (Exception ex) {
          logger.error("", ex);
        }
      }
    }

  /**
   * Builds the filter panel (period, branch, type, item group, customer) above a right-aligned
   * button row, then packs the frame.
   */
  private void initComponents() {
    jPanel1 = new JPanel();
    jdbLabel1 = new JdbLabel();
    jBOSPeriode1 = new JBOSPeriode();
    jdbLabel2 = new JdbLabel();
    jdbLabel3 = new JdbLabel();
    pikItGrp1 = new PikItGrp();
    pikCust1 = new PikCust();
    jLabel1 = new JLabel();
    jCboBranch1 = new JCboBranch();
    jLabel2 = new JLabel();
    jCboDeoType1 = new JCboDeoType();
    jPanel2 = new JPanel();
    btnPreview1 = new BtnPreview();
    btnPrint1 = new BtnPrint();

    setClosable(true);
    setIconifiable(true);
    setTitle("Rekap Order Pengiriman per Item");
    jPanel1.setBorder(BorderFactory.createTitledBorder("Filter"));

    jdbLabel1.setText("Periode :");

    jdbLabel2.setText("Item Group :");

    jdbLabel3.setText("Customer :");

    jLabel1.setText("Cabang :");

    jLabel2.setText("Tipe :");

    GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
    jPanel1.setLayout(jPanel1Layout);
    // The first column holds the labels, aligned to the right. The second column holds the inputs.
    // The branch and type combos sit in a non-resizable nested group so they keep a common width
    // instead of stretching like the pickers.
    jPanel1Layout.setHorizontalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
      .addContainerGap()
      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jdbLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
      .addComponent(jLabel2, GroupLayout.Alignment.TRAILING)
      .addComponent(jdbLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(jdbLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(pikItGrp1, GroupLayout.DEFAULT_SIZE, 239, Short.MAX_VALUE)
      .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, 239, Short.MAX_VALUE)
      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
      .addComponent(jCboDeoType1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      .addComponent(jCboBranch1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 208, Short.MAX_VALUE)))
      .addContainerGap())
    );

    // Stacks one row per filter in the order period, branch, type, item group, customer; the
    // trailing gap absorbs any extra height.
    jPanel1Layout.setVerticalGroup(
      jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(jPanel1Layout.createSequentialGroup()
      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jLabel1)
      .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jLabel2)
      .addComponent(jCboDeoType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
      .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
      .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

    // Both buttons delegate to inherited report actions, so what they show or print comes from
    // prepareReport.
    btnPreview1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPreview1ActionPerformed(evt);
      }
    });
    jPanel2.add(btnPreview1);

    btnPrint1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnPrint1ActionPerformed(evt);
      }
    });
    jPanel2.add(btnPrint1);

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(jPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 362, Short.MAX_VALUE)
      .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    // The flexible gap between the two panels keeps the buttons pinned to the bottom when the
    // frame grows.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
      .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
      .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 7, Short.MAX_VALUE)
      .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
    );

    pack();
  }

  private void btnPrint1ActionPerformed(ActionEvent evt) {
     printReport();
  }

  private void btnPreview1ActionPerformed(ActionEvent evt) {
     viewReport();
  }

  /**
   * Runs the whole pipeline on every call. It loads the design, appends the filters, sets the
   * query, compiles, and fills using the current control values.
   */
  protected void prepareReport() throws Exception {
    try {
      StringBuffer filter = new StringBuffer();
      StringBuffer sql = new StringBuffer();
      // Design file is resolved under the "Penjualan"/"OrderPengiriman" report folder; its own
      // query is discarded below.
      jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "OrderPengiriman", "RekapDeOPerItem.jrxml"));
      JRDesignQuery sqlqueryku = new JRDesignQuery();
      // Each detail quantity is converted with fQtyZToQty1 using its unit before summing, so mixed
      // units add up; fQty1Desc then formats the total. The left joins keep detail rows even
      // without a matching header, item, group or branch, leaving those columns null.
      sql.append("select br.branchname,i.itgrpid, it.itgrpname, dd.itemid, dd.itemdesc, fQty1Desc(dd.itemid, sum(fQtyZToQty1(dd.itemid,dd.qty,unit))) as qty from deod dd "+
                  "left join deo d on d.deono=dd.deono "+
                  "left join item i on i.itemid=dd.itemid "+
                  "left join itgrp it on it.itgrpid=i.itgrpid "+
                  "left join branch br on d.branchid=br.branchid");
      // Each call appends a condition on the named column taken from its control into filter;
      // setWHERE then attaches the collected conditions to sql.
      JBSQL.ANDFilterPeriode(filter, "d.deodate", jBOSPeriode1);
      JBSQL.ANDFilterPicker(filter, "i.itgrpid", pikItGrp1);
      JBSQL.ANDFilterCombo(filter, "d.branchid", jCboBranch1);
      JBSQL.ANDFilterPicker(filter, "d.custid", pikCust1);
      JBSQL.ANDFilterCombo(filter, "d.deotype", jCboDeoType1);
      JBSQL.setWHERE(sql, filter);
      // Lists every non-aggregated select column; a column added to the select must be added here
      // too, or the grouping no longer matches.
      JBSQL.setGROUPBY(sql, "br.branchname,i.itgrpid, it.itgrpname, dd.itemid, dd.itemdesc");
      // Rows are ordered only by branch name, so the order within a branch is left to the
      // database.
      JBSQL.setORDERBY(sql, "br.branchname");
      sqlqueryku.setText(sql.toString());
      // The built query overrides the one in the loaded design, so it must be set before
      // compiling.
      jasperDesign.setQuery(sqlqueryku);
      JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
      // The fill below runs the query over this connection.
      Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
      HashMap parameterMap = new HashMap();
      parameterMap.put("image", imageMgr.getInstance().getFile().toString());
      // The period bounds are also passed as parameters so the report can print the range it was
      // filtered on.
      parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
      parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
      // CustID carries the picked customer's bpname, read from the record loaded in
      // beforePreparing. With no customer it carries the literal "Seluruh Customer", matching the
      // absence of a customer filter.
      if (pikCust1.getKeyValue() != null){
      parameterMap.put("CustID", bp.getString("bpname"));
      } else {
        parameterMap.put("CustID", "Seluruh Customer");
        }

      // The filled result is stored in the inherited jasperPrint field, which the preview and
      // print actions then use.
      jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
    } catch (Exception ex) {
      // Rethrows the exception unchanged, so callers see the original failure from loading,
      // compiling or filling.
      throw ex;
    }
  }


  private BtnPreview btnPreview1;
  private BtnPrint btnPrint1;
  private JBOSPeriode jBOSPeriode1;
  private JCboBranch jCboBranch1;
  private JCboDeoType jCboDeoType1;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JdbLabel jdbLabel1;
  private JdbLabel jdbLabel2;
  private JdbLabel jdbLabel3;
  private PikCust pikCust1;
  private PikItGrp pikItGrp1;
}
