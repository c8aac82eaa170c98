/*
 * Shows a capital-change report window with filters for period, branch, department and project. It
 * can export the data to Excel, or preview and print it as a JasperReports document. Each action
 * first passes checking(), which only requires both period dates to be set. Export runs
 * runQuery(), which reloads the shared qds dataset and hands it to FrmExportExcel. Preview and
 * print call the inherited viewReport and printReport, and prepareReport overrides the base hook
 * to fill the inherited jasperDesign and jasperPrint fields. Both paths call the same database
 * function, fPerubahanModal, with the same five arguments in the same order.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

public class FrmRptPerubahanModal extends BReportFrame implements ResourceGetter{

    /**
     * Locale singleton shared by the error message in checking() and by the three getResources*
     * lookups at the end of the class.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * One dataset is reused for every export: runQuery() closes and re-opens it, so each export
     * replaces the rows of the previous one.
     */
    private QueryDataSet qds = new QueryDataSet();

    /**
     * Read once, when the window is built, and spliced into the export SQL as text. It must
     * therefore be an integer literal: a setting of 2 yields ROUND(jum,2), and later registry
     * changes are not seen until a new window is opened.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    /**
     * The order matters: initLang writes into labels that initComponents creates, and the period
     * picker handed to UIMgr.BegOfYearTillNow is null until initComponents has run.
     */
    public FrmRptPerubahanModal() {
        initComponents();
        initLang();
        UIMgr.BegOfYearTillNow(jBOSPeriode1);
    }

    private BtnHelp btnHelp1;
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JFormLabel labelForm;
    private PikDept pikDept1;
    private PikPrj pikPrj1;

    /**
     * Builds and lays out every widget. The title, heading, Periode and Cabang labels and the
     * Filter border title set here are replaced by initLang. The Dept and Project labels and the
     * button texts keep the values set here.
     */
    private void initComponents() {
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jCboBranch1 = new JCboBranch();
        jLabel2 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        jLabel4 = new JLabel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jLabel5 = new JLabel();
        btnHelp1 = new BtnHelp();
        labelForm = new JFormLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Laporan Perubahan Modal | Akuntansi");

        // Right-aligned row with a 5 px horizontal gap and no vertical gap, so the three action
        // buttons sit flush against the help button on the left.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // The listener only forwards to btnSaveActionPerformed, which runs the Excel export, not a
        // save to the database.
        btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif")));
        btnPreview1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png")));
        btnPrint1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, BUIResources.getDefaultFontBold()));

        jLabel2.setText("Cabang:");

        jBOSPeriode1.setBackground(new Color(204, 204, 204));

        jLabel1.setText("Periode:");

        jLabel4.setText("Dept:");

        pikDept1.setBackground(new Color(204, 204, 204));

        pikPrj1.setBackground(new Color(204, 204, 204));

        jLabel5.setText("Project:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Labels sit in a right-aligned column. The period, department and project pickers share a
        // non-resizable parallel group with unbounded maximums, so all three stretch to the widest
        // one's preferred width. The branch row is a separate sequence with the combo held at its
        // preferred size, so it does not line up with that column.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel1)
                        .addComponent(jLabel4)
                        .addComponent(jLabel5))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pikDept1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addComponent(jLabel2)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // One row per filter, top to bottom: period, department, project, branch. The trailing
        // container gap absorbs any extra height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        btnHelp1.setMargin(new Insets(2, 2, 2, 2));

        labelForm.setText("LAPORAN PERUBAHAN MODAL");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The help button is fixed at 64 px wide and joined to the button row with a zero gap. The
        // heading, filter panel and button row share the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(labelForm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Only the filter panel (jPanel3) can grow vertically; the heading and the bottom button
        // row stay at their preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelForm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        pack();

    }

    /**
     * Printing is skipped entirely when a period date is missing; checking() has already shown the
     * error and focused the picker.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if(checking())
        printReport();
    }

    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if(checking())
        viewReport();
    }

    /**
     * The query must run before the export, because doExport receives qds itself and reads
     * whatever rows it holds. The period picker and the localized xlstitle text are passed along
     * with it.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if(checking()){
            runQuery();
        FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
        }
    }

    /**
     * The five fPerubahanModal arguments are start date, end date, branch key, department key and
     * project key. This order must match prepareReport. Each date is cut to a java.sql.Date, whose
     * toString gives the yyyy-mm-dd form, so any time of day is dropped. Each argument passes
     * through BHelp.QuoteSingle before being appended. The columns are renamed no_akun, keterangan
     * and nominal, and these become the export's column names. The amount is rounded to the
     * configured places and then cast to NUMERIC(19,4).
     */
    private void runQuery() {
           StringBuffer sql = new StringBuffer();
           sql.append("SELECT accno AS no_akun, accname AS keterangan, CAST(ROUND(jum,").append(round).append(") AS NUMERIC(19,4)) AS nominal "
                   + " FROM fPerubahanModal(").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append(",")
                   .append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getEndDate().getTime()).toString())).append(",")
                   .append(BHelp.QuoteSingle(jCboBranch1.getKeyValue())).append(",")
                   .append(BHelp.QuoteSingle(pikDept1.getKeyValue())).append(",")
                   .append(BHelp.QuoteSingle(pikPrj1.getKeyValue()))
                   .append(")");
            // Closing first lets the new query descriptor take effect on open; open() then runs
            // the SQL against the default BDM database.
            if(qds.isOpen()){
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();
    }

    @Override
    protected void prepareReport() throws Exception {
        try {
            StringBuilder sql = new StringBuilder();

           jasperDesign = 
               JRXmlLoader.load(FileInfo.getInstance().createReportPath(
                "Akuntansi", null,
                "PerubahanModal.jrxml")); 

            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // Same function and argument order as runQuery(). Unlike the export, this query
            // selects every column unrounded, so the report template's own field names and
            // formatting apply.
            sql.append("SELECT * FROM fPerubahanModal(").append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getStartDate().getTime()).toString())).append(",")
                   .append(BHelp.QuoteSingle(new java.sql.Date(jBOSPeriode1.getEndDate().getTime()).toString())).append(",")
                   .append(BHelp.QuoteSingle(jCboBranch1.getKeyValue())).append(",")
                   .append(BHelp.QuoteSingle(pikDept1.getKeyValue())).append(",")
                   .append(BHelp.QuoteSingle(pikPrj1.getKeyValue()))
                   .append(")");

             sqlqueryku.setText(sql.toString());
             jasperDesign.setQuery(sqlqueryku);

            // Compilation must follow setQuery, since the compiled report carries whatever query
            // the design holds at that moment.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            // make sure we're using the database connection DX is using
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

            
            // Keys must match the parameter names declared in the template exactly, including
            // case: image and branchname are lowercase while the others are uppercase. Branch,
            // department and project names are looked up from the same keys passed to the
            // function.
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            parameterMap.put("branchname", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            // Runs after every entry is put, so any value it adds or replaces is the one the fill
            // sees.
            modifiedParameterMap(parameterMap);

            // The fill runs the query over the same JDBC connection as the DataExpress database
            // (conn), so it reads the same data the rest of the application uses.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
            
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Only checks that both period dates are present, not their order, and not the branch,
     * department or project keys. A missing start or end date shows the same ex.periode message,
     * moves focus to the picker and returns false; the end date is checked only when the start
     * date is set.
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

    /**
     * Runs after initComponents and overwrites its fixed texts with entries from this class's UI
     * resources. The jLabel20.text key feeds the heading label labelForm.
     */
    private void initLang(){
       setTitle(getResourcesUI("title"));
       labelForm.setText(getResourcesUI("jLabel20.text"));
       jLabel1.setText(getResourcesUI("jLabel1.text"));
       jLabel2.setText(getResourcesUI("jLabel2.text"));

       ((TitledBorder)jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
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
