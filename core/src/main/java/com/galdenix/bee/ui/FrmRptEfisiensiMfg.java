/*
 * Builds the manufacturing efficiency report window. The user picks a period and optionally a
 * production number and a work order, then presses Preview or Print. Both buttons run checking()
 * first and then the inherited viewReport or printReport. prepareReport loads the main report
 * layout and swaps its query for SQL built from the filter widgets. It compiles that layout with
 * two subreport layouts passed in as parameters, then fills it over a new JDBC connection into
 * jasperPrint. Captions are set twice, first in initComponents and then by initLang from locale
 * resources, so the constructor must call them in that order.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Mfg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.PikMfg;
import com.galdenix.bee.ui.myswing.PikWO;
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
 * Report frame that gets its preview and print flow from BReportFrame and its localized strings
 * through ResourceGetter. The jasperDesign and jasperPrint fields that prepareReport assigns are
 * not declared in this class.
 */
public class FrmRptEfisiensiMfg extends BReportFrame implements ResourceGetter{
    private static Logger classLogger = LoggerFactory.getLogger(FrmRptEfisiensiMfg.class);
    private Mfg mfg = (Mfg) BTableProvider.createTable(Mfg.class);
    /**
     * Shared locale lookup used by checking() for error messages and by the three getResources
     * methods.
     */
    private LocaleInstance l = LocaleInstance.getInstance();
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private PikMfg pikMfg1;
    private PikWO pikWO1;
    /**
     * initLang reads the labels and jPanel3's border that initComponents creates, so swapping
     * these two calls would throw a NullPointerException.
     */
    public FrmRptEfisiensiMfg() {
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
        // Applies the program's default period setup to the period picker, so the filter opens
        // already filled in.
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikWO1 = new PikWO();
        jLabel3 = new JLabel();
        pikMfg1 = new PikMfg();
        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();

        setClosable(true);
        setIconifiable(true);
        // This literal title and the label texts below are only placeholders until initLang
        // replaces them from the resource bundle.
        setTitle("Laporan Efisiensi Produksi | Produksi");

        jLabel1.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel1.setForeground(new Color(102, 102, 102));
        jLabel1.setText("LAPORAN EFISIENSI PRODUKSI");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel3.setBackground(new Color(204, 204, 204));
        // initLang casts this border to TitledBorder to relocalize "Filter", so replacing it with
        // another border type would break that cast.
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel3.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Periode :");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Work Order :");

        jBOSPeriode1.setOpaque(false);

        pikWO1.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("No.Prod :");

        pikMfg1.setOpaque(false);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // The three labels form a right-aligned column, and the three input widgets share a second
        // column that starts at 242 pixels and stretches with the panel.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(14, 14, 14)
                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(pikWO1, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE)
                                .addComponent(pikMfg1, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE)
                                .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows run in the order period, production number, work order, with 21 pixels of padding
        // below the last row.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel2)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(pikMfg1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikWO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                    .addGap(21, 21, 21))
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );

        // Lays the buttons out right-aligned with a 5-pixel horizontal gap and no vertical gap.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnPreview1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        // Routes the click to btnPreview1ActionPerformed, which only opens the preview after
        // checking() passes.
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11)); // NOI18N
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
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel1)
                        .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        pack();
    }

    /**
     * Prints only when the period is complete; otherwise checking() has already shown the error
     * and nothing else happens.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }

    /**
     * Opens the preview only after the same validation that printing uses.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    /**
     * Needs both ends of the period, because prepareReport passes them as STARTDATE and ENDDATE
     * and filters on them. Either one being null gives the same "ex.periode" error, moves focus
     * back to the period picker, and returns false. The production and work order pickers may stay
     * empty.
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

    protected void prepareReport() throws Exception {
        Connection conn = null;
        try {
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();

            // Loads the main layout from the program's "Produksi" report folder each time, so
            // changes to the layout file take effect without a restart.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Produksi",null,"EfisiensiProduksi.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // LEFT JOINs keep every mfg row even when its route, process or customer row is
            // missing, in which case rouname, procsname or bpname come back null.
            sql.append("SELECT m.mfgno,m.wono,m.rouid,m.procsid,m.custid,"
                    + "m.mfgdate,r.rouname,p.procsname,bp.bpname "
                    + "FROM mfg m "
                    + "LEFT JOIN rou r ON m.rouid=r.rouid "
                    + "LEFT JOIN procs p ON m.procsid=p.procsid "
                    + "LEFT JOIN bp ON m.custid=bp.bpid ");
            // Conditions are gathered in filter and then put into sql as a WHERE clause. The ORDER
            // BY must be appended after that, or the SQL would be invalid.
            JBSQL.ANDFilter(filter, "m.mfgstatus='F'");
            JBSQL.ANDFilterPeriode(filter, "m.mfgdate", jBOSPeriode1);
            JBSQL.ANDFilterPicker(filter, "m.mfgno", pikMfg1);
            JBSQL.ANDFilterPicker(filter, "m.wono", pikWO1);
            JBSQL.setWHERE(sql, filter);
            JBSQL.setORDERBY(sql, "m.mfgno");


            // Every run overwrites the query stored in the layout file with this SQL, so the
            // select list must keep the field names the layout declares.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // Compiles the edited design into a runnable report. Any error in the layout or in the
            // expressions it uses is thrown from here.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            String url = BDM.getDefault().getUrl();
            // Opens a plain JDBC connection with the URL, user name and password from BDM's
            // default settings, instead of going through the program's table layer.
            conn = DriverManager.getConnection(url, BDM.getDefault().getUserName(), BDM.getDefault().getPassword());

            // The keys put into this map must match the parameter names declared in the layout
            // files, or the layout will not receive those values.
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            // The period is sent as parameters as well as used in the filter, so the layout can
            // show it or pass it on to its subreports.
            parameterMap.put("STARTDATE",jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE",jBOSPeriode1.getEndDate());
            System.getProperties();

            // The two subreport layouts come from the same folder and are compiled here on every
            // run.
            JasperDesign DpathMfgm = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Produksi",null,"EfisiensiProduksiSubBahan.jrxml"));
            JasperDesign DpathMfgp = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Produksi",null,"EfisiensiProduksiSubProduk.jrxml"));
            JasperReport mfgm = JasperCompileManager.compileReport(DpathMfgm);
            JasperReport mfgp = JasperCompileManager.compileReport(DpathMfgp);
            // The subreports are passed as compiled JasperReport objects under "mfgm" and "mfgp",
            // so the main layout must declare parameters with these names.
            parameterMap.put("mfgm", mfgm);
            parameterMap.put("mfgp", mfgp);
            // Runs the query on conn and stores the result in the inherited jasperPrint field,
            // which the preview and print paths then use.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception e) {
            throw e;
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Replaces the captions set in initComponents with text looked up under this class's keys,
     * including the "Filter" title of the filter panel.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        ((TitledBorder)jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
    }

    /**
     * Looks up UI text under keys scoped to this class, so subclasses would look under their own
     * class name.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Same lookup scoped to this class, but against the business-layer messages.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Same lookup scoped to this class, but against the library messages.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
