/*
 * Report window that lists rows of the redim table for a period, optionally narrowed by customer,
 * employee and branch. Clicking Preview or Print first runs checking(), which demands both period
 * dates, then calls the inherited viewReport or printReport. prepareReport turns the current
 * control values into an SQL query joined to branch, bp and emp names. It loads and compiles the
 * DetailRedim design and its DetailRedimSub subreport from the plugins folder, then fills the
 * report over the application's JDBC connection. The controls are built once in initComponents and
 * are read only when a report is prepared.
 */
package com.galdenix.bee.poincore.ui.rpt;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dbswing.JdbLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.NbBundle;

public class FrmRptDetailRedim extends BReportFrame {
    /**
     * Shared locale helper; checking() uses it to look up the ex.periode error text.
     */
    private final LocaleInstance l=LocaleInstance.getInstance();
    public FrmRptDetailRedim() {
        initComponents();
        // initLang must run after initComponents, because it configures jBOSPeriode1, which
        // initComponents creates.
        initLang();
    }
    
    private void initLang(){
        // The title is a fixed string, unlike the labels, which come from the resource bundle.
        setTitle("Poin Core | Laporan Detail Penggunaan Poin");
        UIMgr.setPeriode(jBOSPeriode1,1);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jFormLabel1 = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        jLabel7 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jdbLabel2 = new JdbLabel();
        jdbLabel3 = new JdbLabel();
        pikEmp1 = new PikEmp();
        pikCust1 = new PikCust();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();

        setClosable(true);
        setIconifiable(true);

        // The heading and the panel border read keys prefixed FrmRptPoinStock, not this class's
        // name, so those keys must exist under that prefix in this package's bundle.
        jFormLabel1.setText(NbBundle.getMessage(FrmRptDetailRedim.class, "FrmRptPoinStock.jFormLabel1.text")); // NOI18N

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), NbBundle.getMessage(FrmRptDetailRedim.class, "FrmRptPoinStock.jPanel1.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel1.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel7.setText(NbBundle.getMessage(FrmRptDetailRedim.class, "FrmRptDetailRedim.jLabel7.text")); // NOI18N

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText(NbBundle.getMessage(FrmRptDetailRedim.class, "FrmRptDetailRedim.jLabel1.text")); // NOI18N

        // The branch combo's listener goes to an empty handler. The selection has effect only when
        // prepareReport reads it.
        jCboBranch1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboBranch1ActionPerformed(evt);
            }
        });

        jdbLabel2.setText(NbBundle.getMessage(FrmRptDetailRedim.class, "FrmRptDetailRedim.jdbLabel2.text")); // NOI18N
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel3.setText(NbBundle.getMessage(FrmRptDetailRedim.class, "FrmRptDetailRedim.jdbLabel3.text")); // NOI18N
        jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikEmp1.setOpaque(false);

        pikCust1.setOpaque(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally the labels form one trailing-aligned column and the inputs a second column.
        // The false flag stops that input group from stretching to fill space, so pikEmp1 starts
        // at 258 pixels wide.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jdbLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                    .addComponent(jdbLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikEmp1, GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(33, Short.MAX_VALUE))
        );
        // Vertically there are four rows in order: period with jLabel7, customer with jdbLabel2,
        // employee with jdbLabel3, and branch with jLabel1.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addContainerGap())
        );

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Preview is triggered from its action handler, so keyboard and mouse activation both
        // produce the report; the mouseClicked handler is empty.
        btnPreview1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btnPreview1MouseClicked(evt);
            }
        });
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });

        // Print uses the same action route as Preview, guarded by checking().
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The zero-to-maximum gap pushes the Preview and Print buttons to the right edge, below
        // the full-width heading and filter panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The frame is sized to the preferred sizes of the layout above.
        pack();
    }

    /**
     * The report is shown only if both period dates are set.
     */
    private void btnPreview1MouseClicked(MouseEvent evt) {
}

    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    private void btnPrint1MouseClicked(MouseEvent evt) {
}

    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }

    private void pikBP1ActionPerformed(ActionEvent evt) {
    }

    private void jCboBranch1ActionPerformed(ActionEvent evt) {
    }
    
    /**
     * Returns false, after showing an error and moving focus back to the period field, when either
     * the start date or the end date is missing. Both cases use the same ex.periode message.
     * Customer, employee and branch are not checked here, so they may be left empty.
     */
    private boolean checking() {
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
    
    @Override
    protected void prepareReport() throws Exception {
        StringBuffer queryBuff = new StringBuffer();
        StringBuffer filter = new StringBuffer();
        String PathReport = null;
        // The design path is built from the plugins folder. If DetailRedim.jrxml is missing there,
        // JRXmlLoader.load throws and no report is produced.
        PathReport = FileInfo.getInstance().getPluginsPath()+ "/ReportPoin/DetailRedim.jrxml";
        
        // Left joins keep every redim row even when its branch, customer or employee has no match;
        // the missing name columns then come back as null. The customer name comes from bp,
        // matched on r.custid.
        queryBuff.append("Select r.*, "
                + "branchname, bpname, empname "
                + "from redim r "
                + "left join branch on branch.branchid=r.branchid "
                + "left join bp on bp.bpid=r.custid "
                + "left join emp on emp.empid=r.empid ");
        
        filter = new StringBuffer();
        // Each ANDFilter helper adds a condition on the given r. column, based on its control.
        // setWHERE then attaches the collected conditions to the base query.
        JBSQL.ANDFilterPeriode(filter, "r.redimdate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "r.custid", pikCust1);
        JBSQL.ANDFilterPicker(filter, "r.empid", pikEmp1);
        JBSQL.ANDFilterCombo(filter, "r.branchid", jCboBranch1);
        JBSQL.setWHERE(queryBuff, filter);
        // Rows are sorted by date, then by redim number, so rows that share a date keep a fixed
        // order.
        JBSQL.setORDERBY(queryBuff, "redimdate, r.redimno");
          
        // The design's own query is replaced by the built SQL, so only the query text assembled
        // here runs.
        jasperDesign = JRXmlLoader.load(PathReport);
//      setiap sql yang ingin dieksekusi dibuat melalui rumus di bawah ini
        JRDesignQuery sqlqueryku = new JRDesignQuery();
        sqlqueryku.setText(queryBuff.toString());
        jasperDesign.setQuery(sqlqueryku);
        // The design is recompiled on every preview or print, so edits to the jrxml file take
        // effect without restarting.
        JasperReport jrReport = JasperCompileManager.compileReport(jasperDesign);
        // Connection from the default BDM database; the fill below runs the SQL over it.
        Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
        HashMap parameterMap = new HashMap<>();
        // These keys must match the parameter names declared in the jrxml. STARTDATE and ENDDATE
        // carry the same dates that checking() confirmed are not null.
        parameterMap.put("image", imageMgr.getInstance().getFile().toString());
        parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
        parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
        parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
        // The inherited hook runs after the standard entries are in place and before the subreport
        // entry is added.
        modifiedParameterMap(parameterMap);

        // The subreport is compiled here and handed to the main report as the letak parameter, so
        // the main design must declare a parameter with that name.
        JasperDesign DpathM = JRXmlLoader.load(FileInfo.getInstance().getPluginsPath()+ "/ReportPoin/DetailRedimSub.jrxml");
        JasperReport pathM = JasperCompileManager.compileReport(DpathM);
        parameterMap.put("letak", pathM);

        // Runs the query through the compiled report and keeps the result in jasperPrint for the
        // inherited view and print paths.
        jasperPrint = JasperFillManager.fillReport(jrReport, parameterMap,conn);  
    }
    
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    /**
     * The customer and employee pickers feed the r.custid and r.empid filters in prepareReport.
     */
    private PikCust pikCust1;
    private PikEmp pikEmp1;

}
