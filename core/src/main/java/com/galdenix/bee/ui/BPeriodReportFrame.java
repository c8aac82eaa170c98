/*
 * Base of the plain period reports (FrmRptLabaRugi, FrmRptBukuBesar ...): a period and a branch
 * filter above preview and print buttons. The report template is read from the report folder
 * (FileInfo.createReportPath) and holds its own query, which takes the filter values as the
 * parameters STARTDATE, ENDDATE and BRANCHID. Subclasses add further filters with addFilter and
 * their values with putParameters.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

/**
 * prepareReport overrides the BReportFrame step and fills the inherited jasperDesign and
 * jasperPrint fields.
 */
public abstract class BPeriodReportFrame extends BReportFrame implements ResourceGetter {

    protected final LocaleInstance l = LocaleInstance.getInstance();
    protected final JBOSPeriode jBOSPeriode1 = new JBOSPeriode();
    protected final JCboBranch jCboBranch1 = new JCboBranch();
    /**
     * A two-column grid: labels on the left and filter components on the right, one row per
     * addFilter call.
     */
    private final JPanel pnlFilter = new JPanel(new GridBagLayout());
    private final String base;
    private final String reportFile;
    /**
     * The next free grid row; after the constructor it is 2, so subclass filters appear below
     * period and branch.
     */
    private int rows;

    /**
     * @param title      window title and heading, replaced by the "title" UI resource if present
     * @param base       report folder under FileInfo.getReportPath(), e.g. "Akuntansi"
     * @param reportFile template file name, e.g. "LabaRugi.jrxml"
     */
    protected BPeriodReportFrame(String title, String base, String reportFile) {
        super(title, true, true, true, true);
        this.base = base;
        this.reportFile = reportFile;
        setTitle(l.getMessageUI(getClass(), "title", title));

        JFormLabel labelForm = new JFormLabel();
        // The heading shows the resolved title, so a "title" resource also changes the heading
        // text.
        labelForm.setText(getTitle().toUpperCase());
        pnlFilter.setBorder(BorderFactory.createTitledBorder("Filter"));
        // These two calls take grid rows 0 and 1 in this order.
        addFilter(l.getMessageUI(null, "periode", "Periode:"), jBOSPeriode1);
        addFilter(l.getMessageUI(null, "branch", "Cabang:"), jCboBranch1);

        BtnPreview btnPreview = new BtnPreview();
        btnPreview.addActionListener(e -> {
            // Both buttons check the dates first, so prepareReport never calls getTime() on a null
            // date.
            if (checking()) {
                viewReport();
            }
        });
        BtnPrint btnPrint = new BtnPrint();
        btnPrint.addActionListener(e -> {
            if (checking()) {
                printReport();
            }
        });
        JPanel pnlButton = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        pnlButton.add(btnPreview);
        pnlButton.add(btnPrint);

        getContentPane().setLayout(new BorderLayout(5, 5));
        getContentPane().add(labelForm, BorderLayout.NORTH);
        getContentPane().add(pnlFilter, BorderLayout.CENTER);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        UIMgr.BegOfYearTillNow(jBOSPeriode1);
        pack();
    }

    /**
     * Adds one labelled row to the filter panel.
     */
    protected void addFilter(String label, JComponent comp) {
        // A fresh constraints object per call; the label stays in the first column, anchored
        // right, and the component in column 1 takes the spare width.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 5, 2, 5);
        // Post-increment: the third call uses row 2 and leaves rows at 3.
        c.gridy = rows++;
        c.anchor = GridBagConstraints.EAST;
        pnlFilter.add(new JLabel(label), c);
        c.gridx = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        pnlFilter.add(comp, c);
    }

    /**
     * Hook for the values of filters added by a subclass.
     */
    protected void putParameters(Map<String, Object> parameterMap) {
    }

    private boolean checking() {
        if (jBOSPeriode1.getStartDate() == null || jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            // Focus returns to the period field so the user can fill the missing date.
            jBOSPeriode1.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void prepareReport() throws Exception {
        // The template is read and compiled on every preview or print, so a changed jrxml in the
        // report folder takes effect on the next click.
        jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath(base, null, reportFile));
        JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
        Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

        // The keys must match the template's parameter names exactly, including case: STARTDATE,
        // ENDDATE, BRANCHID and CMPNAME are upper case, image and branchname lower case.
        Map<String, Object> parameterMap = new HashMap<String, Object>();
        parameterMap.put("image", imageMgr.getInstance().getFile().toString());
        parameterMap.put("STARTDATE", new java.sql.Date(jBOSPeriode1.getStartDate().getTime()));
        parameterMap.put("ENDDATE", new java.sql.Date(jBOSPeriode1.getEndDate().getTime()));
        parameterMap.put("BRANCHID", jCboBranch1.getKeyValue());
        parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
        // The branch name is looked up with the same key value that is passed as BRANCHID.
        parameterMap.put("branchname", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
        // Called after the standard values are put, so a subclass value under an existing key
        // replaces it.
        putParameters(parameterMap);
        // Filling runs the template's own query on this connection with the parameter map.
        jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
    }

    @Override
    public String getResourcesUI(String key) {
        // Lookups use the runtime class, so each report screen resolves texts from its own
        // resources.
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
