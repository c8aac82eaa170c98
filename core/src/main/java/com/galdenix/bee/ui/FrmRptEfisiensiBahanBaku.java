/*
 * Swing report window for the raw-material waste ("efisiensi bahan baku") production report, built
 * on BReportFrame. The user picks a date period, an optional production number and work order, and
 * a waste threshold. The Preview and Print buttons run checking() before calling the inherited
 * viewReport() or printReport(). prepareReport(), the base frame's hook, loads the main and
 * sub-report JRXML designs and builds the SQL from the filters. It compiles both reports and fills
 * the inherited jasperPrint over a fresh JDBC connection. Titles and labels are replaced with
 * localized text through the ResourceGetter methods.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Mfg;
import com.galdenix.bee.bl.Reg;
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
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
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
 * Fungsifungsi untuk laporan efisiensi bahan baku
 *
 */
public class FrmRptEfisiensiBahanBaku extends BReportFrame implements ResourceGetter {

    /**
     * One logger shared by all instances of this frame.
     */
    private static Logger classLogger = LoggerFactory.getLogger(FrmRptEfisiensiBahanBaku.class);
    private Mfg mfg = (Mfg) BTableProvider.createTable(Mfg.class);
    private Reg reg = Reg.getInstance();
    /**
     * Locale helper behind every message lookup here, including the error dialogs in checking()
     * and the three getResources methods.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private PikMfg pikMfg1;
    private PikWO pikWO1;
    /**
     * Free-text waste threshold. prepareReport() parses it as a BigDecimal, and an empty field
     * means zero.
     */
    private JTextField txtWaste;

    /**
     * initComponents() must run before initLang(), because initLang() writes into the labels and
     * titled border that initComponents() creates.
     */
    public FrmRptEfisiensiBahanBaku() {
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
        // The period picker is handed to UIMgr with argument 1. It is the picker that checking()
        // validates and prepareReport() reads.
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    /**
     * Builds the form from nested GroupLayouts: the filter panel jPanel3 sits inside jPanel1, and
     * the right-aligned button bar jPanel2 sits below it. The hard-coded Indonesian texts set here
     * are overwritten by initLang().
     */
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
        jLabel5 = new JLabel();
        txtWaste = new JTextField();
        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();

        setClosable(true);
        setIconifiable(true);
        setTitle("Laporan Waste Bahan Baku | Produksi");

        jLabel1.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel1.setForeground(new Color(102, 102, 102));
        jLabel1.setText("LAPORAN WASTE BAHAN BAKU");

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel3.setBackground(new Color(204, 204, 204));
        // This titled border is the one initLang() later casts to TitledBorder to set a localized
        // title, so replacing it with a border of another type would break that cast.
        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel3.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Periode :");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Work Order :");

        jBOSPeriode1.setOpaque(false);

        pikWO1.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("No.Produksi :");

        pikMfg1.setOpaque(false);

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Waste > :");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Two columns: labels aligned to their trailing edge in the first, inputs in the second.
        // The waste field is fixed at 87 pixels, while the three pickers start at 240 and stretch
        // with the window.
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel4, GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel3, GroupLayout.Alignment.TRAILING)
                                        .addComponent(jLabel2, GroupLayout.Alignment.TRAILING))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(txtWaste, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(pikWO1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                                        .addComponent(pikMfg1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                                        .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Each row pairs a label with its input, in the order Periode, No.Produksi, Work Order,
        // Waste; the trailing gap absorbs extra height.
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
                                        .addComponent(jLabel4)
                                        .addComponent(pikWO1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(txtWaste, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel5))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
        // The filter panel stretches vertically to fill jPanel1, keeping the standard gaps above
        // and below it.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // Right-aligned flow with 5-pixel horizontal and zero vertical gaps, so Preview and Print
        // sit together at the right edge.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnPreview1.setFont(new Font("Dialog", 1, 11)); // NOI18N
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
        // The title label is right-aligned above the panels. The button bar has a preferred width
        // of 388, which sets the frame's starting width after pack().
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
                                        .addComponent(jLabel1, GroupLayout.Alignment.TRAILING))
                                .addContainerGap())
        );
        // Vertical stack of title, filter panel, then button bar; only the filter panel grows when
        // the frame is resized.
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
     * The report is printed only when a complete period is set; otherwise checking() has already
     * shown the error.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }

    /**
     * Same guard as printing, then the report is shown on screen.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    /**
     * Only the period is required. Both dates must be non-null, and either missing date shows the
     * same "ex.periode" message and moves focus to the picker. The pickers and the waste field are
     * not checked here.
     */
    private boolean checking() {

        // OS Period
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
     * Any failure is rethrown unchanged to the caller, such as a bad waste number, a JRXML load or
     * compile error, or a database error. In that case jasperPrint is not assigned.
     */
    @Override
    protected void prepareReport() throws Exception {
        Connection conn = null;
        try {

            JasperReport jasperReport = null;
            JRDesignQuery sqlqueryku = null;
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            BigDecimal efiwaste = BigDecimal.ZERO;

            jasperDesign = JRXmlLoader.load(com.galdenix.bee.confui.FileInfo
                    .getInstance().createReportPath("Produksi", null, "EfisiensiBahanBaku.jrxml"));
            sqlqueryku = new JRDesignQuery();

            // Non-numeric text such as "abc" makes new BigDecimal throw NumberFormatException,
            // which ends the report preparation.
            if (txtWaste.getText() != null && txtWaste.getText().length() > 0) {
                efiwaste = new BigDecimal(txtWaste.getText());
            }

            // main query
            sql.append("SELECT m.mfgno,m.wono,m.rouid,m.procsid,m.custid,m.mfgdate,r.rouname,p.procsname,bp.bpname, fMatClass(m.bomid) as matClass,(SELECT max(efi) FROM fEfisiensiBahanBakuIndopack(m.mfgno,m.wono,'BB',0.25)) as efi FROM mfg m LEFT JOIN rou r ON m.rouid=r.rouid LEFT JOIN procs p ON m.procsid=p.procsid LEFT JOIN bp ON m.custid=bp.bpid ");

            // Filter -----------------------------------------------------------------------------
            JBSQL.ANDFilter(filter, String.format(Locale.ROOT, "(SELECT max(efi) FROM fEfisiensiBahanBakuIndopack(m.mfgno,m.wono,'BB',%f)) IS NOT NULL",efiwaste));
            // Limits the report to production records whose mfgstatus is 'F'.
            JBSQL.ANDFilter(filter, "m.mfgstatus='F'");
            // The date filter on m.mfgdate comes from the period picker; the next two lines take
            // conditions on m.wono and m.mfgno from the two pickers.
            JBSQL.ANDFilterPeriode(filter, "m.mfgdate", jBOSPeriode1);
            JBSQL.ANDFilterPicker(filter, "m.wono", pikWO1);
            JBSQL.ANDFilterPicker(filter, "m.mfgno", pikMfg1);
            // All conditions collected in filter are combined into the WHERE clause, and only then
            // is ORDER BY appended.
            JBSQL.setWHERE(sql, filter);
            // -------------------------------------------------------------------------------------

            JBSQL.setORDERBY(sql, "m.mfgno");
            sqlqueryku.setText(sql.toString());
            // The built SQL replaces the query stored in the loaded design, so the design must be
            // set before it is compiled on the next lines.
            jasperDesign.setQuery(sqlqueryku);

            System.out.println(sql.toString());

            jasperReport = JasperCompileManager.compileReport(jasperDesign);
            String url = BDM.getDefault().getUrl();
            // Opens a new JDBC connection with the URL, user and password of the default BDM. The
            // fill below runs its queries over it.
            conn = DriverManager.getConnection(url, BDM
                    .getDefault().getUserName(), BDM.getDefault()
                    .getPassword());

            HashMap parameterMap = new HashMap();

            // The report receives the image path, both period dates and the parsed threshold as
            // parameters; the JRXML refers to them by these exact key names.
            parameterMap.put("image", imageMgr.getInstance().getFile()
                    .toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("efiwaste", efiwaste);

            java.util.Properties props = System.getProperties();

            // The sub-report design is loaded and compiled separately, and the compiled
            // JasperReport is passed in as parameter "mfgm" for the main report to use.
            JasperDesign DpathMfgm = JRXmlLoader.load(com.galdenix.bee.confui.FileInfo
                    .getInstance().createReportPath("Produksi", null, "EfisiensiBahanBakuSub.jrxml"));
            JasperReport mfgm = JasperCompileManager.compileReport(DpathMfgm);

            parameterMap.put("mfgm", mfgm);
            // The filled result goes into the jasperPrint field inherited from BReportFrame.
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    parameterMap, conn);
        } catch (Exception e) {
            throw e;
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Overwrites the frame title, all five labels and the filter border title with localized text
     * for this class.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        // Keys are looked up against this class, so "title" or "jLabel1.text" resolve to this
        // frame's own UI entries; the BL and Lib variants below do the same for their own message
        // sets.
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
