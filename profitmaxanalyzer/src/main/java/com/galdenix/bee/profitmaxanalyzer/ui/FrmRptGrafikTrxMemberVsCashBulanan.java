/*
 * Builds a monthly report that compares member sales with cash sales for a chosen period and
 * branch. The Preview and Print buttons first run checking(), which requires both period dates,
 * and then call the inherited viewReport or printReport. prepareReport loads the chart layout from
 * the plugins folder and replaces its query with a grouped SQL statement built from the filter
 * widgets. It then compiles the layout and fills the inherited jasperPrint field over the default
 * JDBC connection, passing header values as report parameters.
 */
package com.galdenix.bee.profitmaxanalyzer.ui;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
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

/**
 * Report frame whose only state is its widgets; the period picker and the branch combo are the
 * only inputs that prepareReport and checking read.
 */
public class FrmRptGrafikTrxMemberVsCashBulanan extends BReportFrame {
    /**
     * Locale helper used only to look up the error text shown by checking().
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch2;
    private JLabel jLabel1;
    private JLabel jLabel20;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JLabel labelBPGrp;

    /**
     * initComponents must run first because it creates every widget field that the next two lines
     * use; UIMgr then presets the period picker before the frame is shown.
     */
    public FrmRptGrafikTrxMemberVsCashBulanan() {
        initComponents();
        btnPrint1.setVisible(true);
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }
    
    /**
     * Creates all widgets before any GroupLayout refers to them, then nests the filter panel
     * jPanel3 inside the bordered jPanel4, below the title label and above the button row.
     */
    private void initComponents() {
        this.jPanel1 = new JPanel();
        this.btnPreview1 = new BtnPreview();
        this.btnPrint1 = new BtnPrint();
        this.jLabel20 = new JLabel();
        this.jPanel4 = new JPanel();
        this.jPanel3 = new JPanel();
        this.jLabel1 = new JLabel();
        this.jBOSPeriode1 = new JBOSPeriode();
        this.jPanel5 = new JPanel();
        this.labelBPGrp = new JLabel();
        this.jCboBranch2 = new JCboBranch();
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Laporan Transaksi Member vs Cash Bulanan");
        setToolTipText(""); 
        // FlowLayout alignment 2 is FlowLayout.RIGHT, so Preview and Print sit at the right edge
        // with a 5-pixel horizontal gap and no vertical gap.
        this.jPanel1.setLayout(new FlowLayout(2, 5, 0));
        this.btnPreview1.setFont(new Font("Dialog", 1, 11));
        this.btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        this.jPanel1.add(this.btnPreview1);
        this.btnPrint1.setFont(new Font("Dialog", 1, 11));
        this.btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        this.jPanel1.add(this.btnPrint1);
        this.jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        this.jLabel20.setForeground(new Color(102, 102, 102));
        this.jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        this.jLabel20.setText("LAPORAN TRANSAKSI MEMBER VS CASH BULANAN");
        this.jPanel4.setBackground(new Color(204, 204, 204));
        this.jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        this.jPanel3.setBackground(new Color(204, 204, 204));
        this.jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        this.jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        this.jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        this.jLabel1.setText("Periode:");
        this.jLabel1.setPreferredSize(new Dimension(64, 14));
        this.jBOSPeriode1.setBackground(new Color(204, 204, 204));
        this.jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        // Hides the picker's use-period checkbox, so the period is always part of the filter;
        // checking() rejects a missing start or end date.
        this.jBOSPeriode1.setShowUsePeriodCheck(false);
        this.jPanel5.setOpaque(false);
        // jPanel5 is an empty transparent filler whose size can grow to Short.MAX_VALUE,
        // so it takes up spare space in the filter panel.
        org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(this.jPanel5);
        this.jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 0, Short.MAX_VALUE));
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 0, Short.MAX_VALUE));
        this.labelBPGrp.setFont(new Font("Bitstream Vera Sans", 0, 11));
        this.labelBPGrp.setHorizontalAlignment(SwingConstants.RIGHT);
        this.labelBPGrp.setText("Cabang:");
        this.labelBPGrp.setPreferredSize(new Dimension(64, 14));
        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(this.jPanel3);
        this.jPanel3.setLayout(jPanel3Layout);
        // Both labels share one column and stretch to the same width; the period picker and the
        // branch combo share a second column, and the combo is fixed at 129 pixels wide.
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, this.jPanel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false).add(this.jLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(this.labelBPGrp, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.jBOSPeriode1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(this.jCboBranch2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 129, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.jBOSPeriode1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(this.jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(this.labelBPGrp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(this.jCboBranch2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.jPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap()));
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(this.jPanel4);
        this.jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().addContainerGap().add(this.jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().addContainerGap().add(this.jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(this.jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(this.jLabel20, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(this.jLabel20).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap()));
        getAccessibleContext().setAccessibleName("Laporan Transaksi Member vs Cash Bulanan");

    
        // Sizes the frame to the preferred sizes that the layouts above compute.
        pack();
    }

    /**
     * Preview path: builds and shows the report only after validation passes, so prepareReport
     * never sees a null period date.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
           viewReport();
        }
    }

    /**
     * Print path: uses the same validation gate as preview, then sends the report to print.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
           printReport();
        }
    }
    
        /**
         * Sets the inherited jasperDesign and jasperPrint fields; any failure while loading,
         * compiling or filling reaches the caller unchanged.
         */
        @Override
    protected void prepareReport() throws Exception {
        try {
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            final QueryDataSet qdsTemp = new QueryDataSet();
            // Layout file path is relative to the configured plugins path; if the file is missing,
            // the load throws and the report is not built.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsPath()
                    + "/ProfitMaxAnalyzer/GrafikTransaksiMemberBulanan.jrxml");
                    
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            
             // A sale counts as cash when custid equals 'CASH' and as member otherwise. For
             // example, one month with member sales of 100 and 50 and one cash sale of 30 gives
             // jmlmember 2, omzetmember 150, jmlcash 1, omzetcash 30, jumlahCustomer 3 and
             // jumlahomzet 180. A sale with a NULL custid matches neither CASE branch but is still
             // counted in jumlahCustomer.
             sql.append("SELECT EXTRACT(month FROM saledate) bulan, 'okt' as bulan2, "
                    + "COUNT(CASE WHEN custid <> 'CASH' THEN saleno ELSE NULL END) jmlmember, "
                    + "SUM(CASE WHEN custid <> 'CASH' THEN total ELSE 0 END) omzetmember, "
                    + "COUNT(CASE WHEN custid = 'CASH' THEN saleno ELSE NULL END) jmlcash, "
                    + "SUM(CASE WHEN custid = 'CASH' THEN total ELSE 0 END) omzetcash, "
                    + "COUNT(saleno) jumlahCustomer, "
                    + "SUM(CASE WHEN custid = 'CASH' THEN total ELSE 0 END) + SUM(CASE WHEN custid <> 'CASH' THEN total ELSE 0 END) as jumlahomzet\n"
                    + "FROM sale s ");
            // Each JBSQL.AND* call adds one condition to filter: the picker's date range on
            // s.saledate and the selected branch on s.branchid.
            JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
            JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch2);
            // Excludes draft sales and keeps only rows whose saletype is 'S', so only posted sales
            // of that type are counted.
            JBSQL.ANDFilter(filter, "isdraft = false ");
            JBSQL.ANDFilter(filter, "saletype = 'S'");
            // The conditions must go into the WHERE clause before GROUP BY and ORDER BY are
            // appended, because SQL requires that clause order.
            JBSQL.setWHERE(sql, filter);
            // Groups on the year and the month number, so the same month in two different years
            // inside the period gives separate rows, ordered by year and then month.
            JBSQL.setGROUPBY(sql, "EXTRACT(year FROM saledate), bulan ");
            JBSQL.setORDERBY(sql, "EXTRACT(year FROM saledate), bulan");

            // Overrides whatever query the layout file declares, so the report fields must match
            // the column aliases selected above.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);


            //compile design
            JasperReport jasperReport =
                            JasperCompileManager.compileReport(jasperDesign);

            //database connection
            final Connection conn =
                            BDM.getDefault().getDatabase().getJdbcConnection();
            // Parameter keys are matched by name against the parameters declared in the layout;
            // the period dates are passed again here for display alongside the SQL filter.
            final HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().
                    toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname",
                        Cmp.getInstance().getCmpName());
            // Looks up the branch's display name from the combo's selected key value.
            parameterMap.put("BRANCHNAME", Branch.getInstance().
                    getBranchName(jCboBranch2.getKeyValue()));
            // Lets the inherited hook adjust the parameter map before the fill, which is the last
            // point where it can change.
            modifiedParameterMap(parameterMap);
            //fillreport            
            jasperPrint =
                            JasperFillManager.fillReport(jasperReport,
                                                         parameterMap, conn);
        } catch (Exception ex) {
            // Rethrows unchanged, so the caller receives the original exception type.
            throw ex;
        }
    }
    
    /**
     * Returns true only when both period dates are set. Either missing date shows the same
     * localized message and moves focus back to the picker so the user can correct it.
     */
    private boolean checking() {
        if (jBOSPeriode1.getStartDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        } else if (jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        } else {
            return true;
        }
        
    }
    
}
