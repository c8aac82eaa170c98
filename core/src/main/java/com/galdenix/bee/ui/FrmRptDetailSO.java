/*
 * Shows a report window where the user picks a period, customer, sales rep, currency and branch,
 * then builds and fills a JasperReports detail report of sales orders from those filters. The
 * preview and print buttons both run checking() first, which checks the period and loads the
 * chosen customer's record into the shared bp table. prepareReport() later reads bp for the
 * customer name, so checking() must run before it whenever a customer is picked. prepareReport()
 * loads the main and sub report designs, puts the filtered SQL into the main design, compiles
 * both, and fills the result into the inherited jasperPrint field.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrmRptDetailSO extends BReportFrame implements ResourceGetter{

    /**
     * Holds the selected customer's record. checking() loads it by key and prepareReport() reads
     * its bpname column, so it carries state between the two calls.
     */
    private BP bp = (BP) BTableProvider.createTable(BP.class);
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JLabel jLabel1;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JFormLabel labelForm;
    private PikCust pikCust1;
    private PikSrep pikSrep1;
    /**
     * Single locale lookup shared by the error messages, the "all customers" caption and the three
     * getResources methods.
     */
    private LocaleInstance locale = LocaleInstance.getInstance();

    /**
     * initComponents must run before initLang, because initLang sets text on the labels and border
     * that initComponents creates. Calling them the other way round would throw a
     * NullPointerException.
     */
    public FrmRptDetailSO() {
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
        // Sets the starting period range on the period picker through UIMgr before the window is
        // shown.
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jdbLabel2 = new JdbLabel();
        pikCust1 = new PikCust();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel5 = new JLabel();
        pikSrep1 = new PikSrep();
        jLabel6 = new JLabel();
        jCboCrc1 = new JCboCrc();
        labelForm = new JFormLabel();

        setClosable(true);
        setIconifiable(true);
        // Placeholder title. initLang replaces it with the localized title right after
        // construction.
        setTitle("Laporan Detail Order Penjualan (SO) | Penjualan");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnPreview1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif"))); // NOI18N
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png"))); // NOI18N
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // The border must stay a TitledBorder, because initLang casts jPanel1.getBorder() to
        // TitledBorder to localize the "Filter" caption. Any other border type would fail that
        // cast with ClassCastException.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, BUIResources.getDefaultFontBold()));

        jdbLabel1.setText("Periode:");

        jdbLabel2.setText("Customer:");

        pikCust1.setBackground(new Color(204, 204, 204));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));

        jLabel1.setText("Cabang:");

        jLabel5.setText("Sales:");

        pikSrep1.setBackground(new Color(204, 204, 204));

        jLabel6.setText("Mata Uang:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Two columns: labels aligned right on the left, and inputs on the right that start at 248
        // pixels wide and stretch with the window. The branch and currency combos share a nested
        // group so they take the same width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel5)
                    .add(GroupLayout.TRAILING, jLabel6)
                    .add(GroupLayout.TRAILING, jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, 248, Short.MAX_VALUE)
                    .add(pikCust1, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                    .add(pikSrep1, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows from top to bottom are period, customer, sales rep, currency and branch. Any spare
        // height collects below the last row because of the 22-to-unbounded container gap.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel6)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(22, Short.MAX_VALUE))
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

        labelForm.setText("LAPORAN DETAIL ORDER PENJUALAN");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(labelForm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(labelForm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // pack() sizes the frame to the preferred sizes of the layouts above, so it must come
        // after all groups are set.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        // Printing only goes ahead when checking() passes, so an empty period never reaches
        // prepareReport.
        if (checking()){printReport();}
    }//GEN-LAST:event_btnPrint1ActionPerformed

    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        // Same gate as printing: the preview is built only after the period check passes and the
        // customer is loaded.
        if(checking()) {viewReport();}
    }//GEN-LAST:event_btnPreview1ActionPerformed

    /**
     * Returns true only when both ends of the period are set. Before checking the dates it loads
     * the picked customer into bp. A load failure is only logged, so bp can stay empty or keep an
     * earlier customer while the method still returns true.
     */
    private boolean checking() {
        if (pikCust1.getKeyValue() != null) {
            try {
                // Loading here, not in prepareReport, is what gives the CustID report parameter
                // its customer name later.
                bp.LoadID(pikCust1.getKeyValue());
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        // A missing start date and a missing end date show the same "ex.periode" message. Focus
        // returns to the period picker so the user can correct it.
        if (jBOSPeriode1.getStartDate() == null) {
            UIMgr.showErrorDialog(locale.getMessageUI(null,"ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        if (jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(locale.getMessageUI(null,"ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the designs and recompiles on every call, so each preview or print reflects the
     * current filter values. Exceptions go to the caller; none are handled here.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            // The main design comes from the sales-order report folder, and the same folder
            // supplies the subreport loaded further down.
            jasperDesign
                    = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "OrderPenjualan", "DetailSO.jrxml"));
            JRDesignQuery query = new JRDesignQuery();
            // DISTINCT is needed because the join to sod (order lines) repeats each order header
            // once per line. The inner joins to bp, sod and crc drop orders with no customer, no
            // lines or no currency match. The left joins keep orders without a branch or sales
            // rep, whose names come back null.
            sql.append("select distinct s.sono,sodate,bpname,branchname,total,s.subtotal,freight,others,s.discamt,s.taxamt,srepname,crcname,crcsymbol FROM so s JOIN bp ON bp.bpid=s.custid LEFT JOIN branch ON branch.branchid=s.branchid LEFT JOIN srep ON srep.srepid=s.srepid JOIN sod pd ON pd.sono=s.sono JOIN crc ON crc.crcid=s.crcid ");

            // Draft orders are always left out. The other conditions are built into the same
            // filter buffer and then placed into the statement as one WHERE clause by setWHERE.
            JBSQL.ANDFilter(filter, "s.isdraft=false");
            JBSQL.ANDFilterPeriode(filter, "s.sodate", jBOSPeriode1);
            // The column names passed here use the s alias from the FROM clause, so renaming that
            // alias means changing every filter line too.
            JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);
            JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep1);
            JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
            JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);
            JBSQL.setWHERE(sql, filter);
            // Rows come grouped by currency, then branch, then order date.
            JBSQL.setORDERBY(sql, "crcname,branchname,sodate");

            // The query must be set on the design before compiling, so the compiled report carries
            // this SQL and not the one saved in the jrxml.
            query.setText(sql.toString());
            jasperDesign.setQuery(query);
            JasperReport jasperReport
                    = JasperCompileManager.compileReport(jasperDesign);
            Connection conn
                    = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();

            // Despite its name, CustID holds the customer's name taken from bp, or the localized
            // "all customers" text when no customer is picked.
            if (pikCust1.getKeyValue() != null) {
                parameterMap.put("CustID", bp.getString("bpname"));
            } else {
                parameterMap.put("CustID", locale.getMessageUI(null, "print.allcust"));
            }

            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            // STARTDATE and ENDDATE pass the same period used in the SQL filter, for display in
            // the report.
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            System.getProperties();

            // sub report is compiled here and passed to the main report as parameter "letak"
            JasperDesign jasperDesignSub
                    = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "OrderPenjualan", "DetailSOSub.jrxml"));
            JasperReport subReport = JasperCompileManager.compileReport(jasperDesignSub);
            parameterMap.put("letak", subReport);
            // Filling runs the SQL on the shared JDBC connection. The result is stored in the
            // inherited jasperPrint field.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
        
    }

    /**
     * Replaces every hard-coded text set in initComponents with the localized text for this class.
     * The labelForm text uses the key "jLabel20.text".
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        labelForm.setText(getResourcesUI("jLabel20.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));

    }

    /**
     * Each lookup passes this class as its scope, so the message keys are looked up under
     * FrmRptDetailSO.
     */
    @Override
    public String getResourcesUI(String key) {
        return locale.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return locale.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return locale.getMessageLib(this.getClass(), key);
    }
}
