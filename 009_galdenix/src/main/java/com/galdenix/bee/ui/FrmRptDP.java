/*
 * Shows a filter form for a down-payment balance report and turns the chosen filters into a Jasper
 * report. The constructor builds the Swing components, replaces their texts with localized
 * strings, and then sets a starting period. The preview and print buttons hand off to the
 * inherited viewReport and printReport. prepareReport loads a report template and swaps in a SQL
 * query over dp, crc and bp that is built from the period, type, business-partner and active
 * filters. It then compiles and fills the report through the shared JDBC connection and stores the
 * result in the inherited jasperPrint field.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboDPType;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

public class FrmRptDP extends BReportFrame implements ResourceGetter{

    /**
     * Shared locale lookup used by getResourcesUI to fetch texts keyed by this class.
     */
    private LocaleInstance locale = LocaleInstance.getInstance();

    /** Creates new form FrmRptDP */
    public FrmRptDP() {
        // Must run first, because initLang and setPeriode act on components that are still null
        // until initComponents assigns them.
        initComponents();
        // Replaces the hard-coded design-time texts set in initComponents with localized strings.
        initLang();
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    /**
     * Each key is the component's field name plus ".text", resolved against this class through
     * getResourcesUI.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));

        lblTitle.setText(getResourcesUI("lblTitle.text"));
        lblPeriode.setText(getResourcesUI("lblPeriode.text"));
        lblTipe.setText(getResourcesUI("lblTipe.text"));
        lblBP.setText(getResourcesUI("lblBP.text"));
        lblAktif.setText(getResourcesUI("lblAktif.text"));
        chkDetail.setText(getResourcesUI("chkDetail.text"));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Every component is created up front, because the layout code below refers to all of
        // them.
        lblTitle = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel2 = new JPanel();
        lblPeriode = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        lblTipe = new JLabel();
        lblBP = new JLabel();
        lblAktif = new JLabel();
        jCboDPType1 = new JCboDPType();
        jCboAktif1 = new JCboAktif();
        chkDetail = new JCheckBox();
        pikBP1 = new PikBP();
        jPanel1 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();

        setClosable(true);
        setIconifiable(true);
        setTitle("Daftar Uang Muka | Kas");

        lblTitle.setText("UANG MUKA");

        // Titled "Filter" border with a white line, and the panel is left transparent so the
        // background panel shows through.
        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N
        jPanel2.setOpaque(false);

        lblPeriode.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblPeriode.setText("Periode:");

        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        lblTipe.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblTipe.setText("Tipe:");

        lblBP.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblBP.setText("Mitra Bisnis:");

        lblAktif.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblAktif.setText("Aktif:");

        // Empty border and zero margin line the checkbox up with the other field components, and
        // it is transparent over the background.
        chkDetail.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        chkDetail.setText("Tampilkan rincian penggunaan Uang Muka");
        chkDetail.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkDetail.setMargin(new java.awt.Insets(0, 0, 0, 0));
        chkDetail.setOpaque(false);

        pikBP1.setOpaque(false);

        // Two columns: labels right-aligned in the first, inputs in the second. That second group
        // is not resizable, so chkDetail and pikBP1, whose maximum is Short.MAX_VALUE, stretch to
        // the width of the widest input.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblPeriode, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblTipe, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblBP, GroupLayout.Alignment.TRAILING)
                    .addComponent(lblAktif, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(chkDetail, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboDPType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikBP1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(28, Short.MAX_VALUE))
        );
        // lblPeriode shares a row with a nested stack that holds the period field and the type
        // row. The business-partner row, the active row and the checkbox then follow in order.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCboDPType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblTipe)))
                    .addComponent(lblPeriode))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblBP)
                    .addComponent(pikBP1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblAktif))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(chkDetail)
                .addContainerGap(14, Short.MAX_VALUE))
        );

        // The filter panel keeps its preferred width but stretches vertically to fill the
        // background panel.
        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Button bar aligned to the right, with a 5-pixel gap between buttons and no vertical gap.
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        // The listener only forwards to the handler method, so the behaviour can change there
        // without touching the generated wiring.
        btnPreview1.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnPreview1ActionPerformed(evt);
			}
		});
        jPanel1.add(btnPreview1);

        btnPrint1.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnPrint1ActionPerformed(evt);
			}
		});
        jPanel1.add(btnPrint1);

        // Title on top, filter area in the middle taking any extra height, and the button bar at
        // the bottom. All three span the full width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jFormBackgroundPanel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblTitle, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes computed by the layouts above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Print button handler. It delegates to the inherited printReport.
     */
    private void btnPrint1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        printReport();
    }//GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * Preview button handler. It delegates to the inherited viewReport.
     */
    private void btnPreview1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        viewReport();
    }//GEN-LAST:event_btnPreview1ActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JCheckBox chkDetail;
    private JBOSPeriode jBOSPeriode1;
    private JCboAktif jCboAktif1;
    private JCboDPType jCboDPType1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel lblAktif;
    private JLabel lblBP;
    private JLabel lblPeriode;
    private JLabel lblTipe;
    private JFormLabel lblTitle;
    private PikBP pikBP1;
    // End of variables declaration//GEN-END:variables

    @Override
    protected void prepareReport() throws Exception{
        // filter collects the WHERE conditions; sql holds the base SELECT that those conditions
        // are later attached to.
        StringBuffer filter = new StringBuffer();
        StringBuffer sql = new StringBuffer();
        // Loads the editable template design, so its query can be replaced before compiling.
        jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kas", "UangMuka", "SaldoUangMuka.jrxml"));
        JRDesignQuery sqlqueryku = new JRDesignQuery();
        // One row per dp record, joined to its currency name and business-partner name. The plain
        // column names are resolved across these three tables.
        sql.append("SELECT paidno, dpid, dpdate, bpname, refno, reftype, dp.crcid, dpamt, "
                    + "usedamt, dpbal, crcname, paidtype "
                    + "FROM dp "
                    + "JOIN crc ON dp.crcid=crc.crcid "
                    + "JOIN bp ON dp.bpid=bp.bpid");
        // Each helper appends an AND condition on the given column, taken from the matching filter
        // component.
        JBSQL.ANDFilterPeriode(filter, "dpdate", jBOSPeriode1);
        JBSQL.ANDFilterCombo(filter, "paidtype", jCboDPType1);
        JBSQL.ANDFilterPicker(filter, "dp.bpid", pikBP1);
        // Index 0 keeps only records with a remaining balance (dpbal>0), and index 1 keeps only
        // fully used ones (dpbal=0). Any other index adds no balance condition, so every record is
        // listed.
        if (jCboAktif1.getSelectedIndex() == 0){
            JBSQL.ANDFilter(filter, "dp.dpbal>0");
        }else if(jCboAktif1.getSelectedIndex() == 1){
            JBSQL.ANDFilter(filter, "dp.dpbal=0");
        }

        // Attaches the collected conditions to the base query before ORDER BY is added, so the
        // clauses come out in valid SQL order.
        JBSQL.setWHERE(sql,filter);
        // Rows come out grouped by paid type, then currency, then date, with dpid breaking ties
        // between records on the same date.
        JBSQL.setORDERBY(sql,"paidtype, dp.crcid, dpdate, dpid");
        // The built SQL replaces whatever query the template carried. This must happen before
        // compileReport, or the template's own query would be compiled.
        sqlqueryku.setText(sql.toString());
        jasperDesign.setQuery(sqlqueryku);
        JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
        // The report is filled through the application's shared database connection rather than a
        // new one.
        Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
        // These parameter names must match the parameters declared in the template.
        HashMap parameterMap = new HashMap();
        // Path of the image file supplied by imageMgr, passed as a string.
        parameterMap.put("image", imageMgr.getInstance().getFile().toString());
        // The period bounds are passed again as parameters, separately from the SQL filter that
        // already uses them.
        parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
        parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
        parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());

        // The detail subreport is loaded and compiled only when the checkbox is ticked. Otherwise
        // SUBREPORT is left out of the map entirely.
        if(chkDetail.isSelected()){
            JasperDesign jsper = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kas", "UangMuka", "SaldoUangMukaSub.jrxml"));
            JasperReport subreport = JasperCompileManager.compileReport(jsper);
            parameterMap.put("SUBREPORT", subreport);
        }
        // Runs the compiled query with these parameters. The filled result goes into the inherited
        // jasperPrint field, where viewReport and printReport can use it.
        jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
    }

    @Override
    public String getResourcesUI(String key) {
        // Looks up UI texts by this class and key. initLang uses it for the title and every label.
        return locale.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // No business-layer texts are provided, so callers get null.
        return null;
    }

    @Override
    public String getResourcesLib(String key) {
        // No library texts are provided, so callers get null.
        return null;
    }

    @Override
    public void setVisible(boolean st) {
        // The null check keeps this from failing if setVisible runs before initComponents has
        // created the period field.
        super.setVisible(st);
        if (null != jBOSPeriode1) {
            // Turns on the period field's "use period" check option each time visibility is set.
            jBOSPeriode1.setShowUsePeriodCheck(true);
        }
    }
}
