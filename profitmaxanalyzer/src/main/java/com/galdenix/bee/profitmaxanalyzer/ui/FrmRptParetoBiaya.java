/*
 * Produces a Pareto cost report for a chosen period and account type. Preview and Print first run
 * checking(), which requires both period dates, and then hand off to the inherited viewReport or
 * printReport. prepareReport loads the ParetoBiaya layout and replaces its query with a call to
 * the database function fparetobiaya. The start date, end date and account-type key are quoted
 * into that call. The layout is then compiled and filled over the default JDBC connection, with
 * the company name, logo file and period passed as parameters.
 */
package com.galdenix.bee.profitmaxanalyzer.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAccType;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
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
 * Report frame whose only inputs are the period picker and the account-type combo; it has no
 * branch filter.
 */
public class FrmRptParetoBiaya extends BReportFrame {
    private final LocaleInstance l = LocaleInstance.getInstance();
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode1;
    private JCboAccType jCboAccType1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;

    /**
     * Widgets must exist before the print button is shown and the period picker is preset through
     * UIMgr.
     */
    public FrmRptParetoBiaya() {
        initComponents();
        btnPrint1.setVisible(true);
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    /**
     * Creates the widgets first, then lays out the labels, the period and account-type controls,
     * and the filler panel inside the bordered filter box.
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
        this.jCboAccType1 = new JCboAccType();
        this.jLabel2 = new JLabel();
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Laporan Pareto Biaya ");
        setToolTipText(""); 
        // Alignment 2 is FlowLayout.RIGHT, so the buttons sit on the right with 5-pixel gaps.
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
        this.jLabel20.setText("LAPORAN PARETO BIAYA");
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
        // Hides the use-period checkbox, so the period is always sent to the database function.
        this.jBOSPeriode1.setShowUsePeriodCheck(false);
        // Transparent filler to the right of the controls; in the horizontal group it absorbs
        // extra width up to Short.MAX_VALUE.
        this.jPanel5.setOpaque(false);
        org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(this.jPanel5);
        this.jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 0, Short.MAX_VALUE));
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 0, Short.MAX_VALUE));
        this.jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        this.jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        this.jLabel2.setText("Jenis Akun:");
        this.jLabel2.setPreferredSize(new Dimension(64, 14));
        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(this.jPanel3);
        this.jPanel3.setLayout(jPanel3Layout);
        // TRAILING alignment on each label lines "Periode:" and "Jenis Akun:" up right
        // against the control column.
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, this.jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(org.jdesktop.layout.GroupLayout.TRAILING, this.jLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.jCboAccType1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(this.jBOSPeriode1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.jPanel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.jBOSPeriode1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(this.jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED).add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(this.jCboAccType1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(this.jLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.jPanel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap()));
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(this.jPanel4);
        this.jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().addContainerGap().add(this.jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().addContainerGap().add(this.jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(this.jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(this.jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(this.jLabel20, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(this.jLabel20).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.jPanel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(this.jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap()));

    
        // Sizes the frame to its computed preferred size.
        pack();
    }

    /**
     * Preview runs only when both dates are set, because they are quoted directly into the
     * function call.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
           viewReport();
        }
    }

    /**
     * Printing uses the same date check before the report is built.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
           printReport();
        }
    }
    
        /**
         * Fills the inherited jasperDesign and jasperPrint fields. Filtering and aggregation
         * happen inside fparetobiaya, not in SQL built here.
         */
        @Override
    protected void prepareReport() throws Exception {
        try {
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            final QueryDataSet qdsTemp = new QueryDataSet();
            // Path is resolved under the plugins directory; if the file is missing, the load
            // throws and the exception propagates.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().getPluginsPath()
                    + "/ProfitMaxAnalyzer/ParetoBiaya.jrxml");
                    
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // The combo's key value, not its display text, is what the database function receives
            // as the account type.
            String accType = jCboAccType1.getKeyValue();
            
            // Builds a single call in the form SELECT * FROM fparetobiaya(start, end, type).
            // BHelp.QuoteDate formats the two dates and BHelp.QuoteSingle wraps the account type
            // in single quotes, so the argument order must match the function's parameters.
            sql.append("SELECT * FROM fparetobiaya(" +
                BHelp.QuoteDate(jBOSPeriode1.getStartDate()) + ", " +
                BHelp.QuoteDate(jBOSPeriode1.getEndDate()) + ", " +
                BHelp.QuoteSingle(accType) + ")");
            
            
            // Replaces the layout's own query, so the layout's fields must match the columns that
            // fparetobiaya returns.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            //compile design
            JasperReport jasperReport =
                            JasperCompileManager.compileReport(jasperDesign);

            //database connection
            final Connection conn =
                            BDM.getDefault().getDatabase().getJdbcConnection();
            // The period is passed as parameters for display only, since it is already part of the
            // query text; no branch parameter is set for this report.
            final HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().
                    toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname",
                        Cmp.getInstance().getCmpName());
            // Gives the inherited hook a last chance to change the parameters before the fill runs
            // the query.
            modifiedParameterMap(parameterMap);
            //fillreport            
            jasperPrint =
                            JasperFillManager.fillReport(jasperReport,
                                                         parameterMap, conn);
        } catch (Exception ex) {
            // Rethrows the original exception so the caller sees the underlying failure.
            throw ex;
        }
    }
    
    /**
     * Returns false and refocuses the picker when either period date is null, showing the same
     * localized message in both cases; otherwise it returns true.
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
