/*
 * Report window over chgitem records: the user picks a date period and, optionally, a customer
 * picker value and a branch, then clicks Preview or Print. Both clicks first run checking(), which
 * requires both period dates. prepareReport builds SQL joining chgitem headers to their chgitemd
 * lines and to the branch and bp names, filtered by the three controls. It loads and compiles
 * DetailChgItem.jrxml with that query, compiles the DetailChgItemSub subreport, and fills the
 * result into the inherited jasperPrint over the application's JDBC connection.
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
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.NbBundle;

public class FrmRptDetailChgItem extends BReportFrame {

    /**
     * Shared locale instance, used in this class only for the period error message in checking().
     */
    private final LocaleInstance l = LocaleInstance.getInstance();

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    /**
     * Period control: checking() requires both its start and end dates, which also feed the
     * chgitemdate filter and the STARTDATE/ENDDATE report parameters.
     */
    private JBOSPeriode jBOSPeriode1;
    /**
     * Branch combo whose selection is read only in prepareReport, as the c.branchid filter.
     */
    private JCboBranch jCboBranch1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel1;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JdbLabel jdbLabel2;
    /**
     * Picker whose selection filters c.bpid in prepareReport.
     */
    private PikCust pikCust1;

    public FrmRptDetailChgItem() {
        // initComponents must run before initLang, because initLang uses jBOSPeriode1, which is
        // still null until initComponents creates it.
        initComponents();
        initLang();
    }

    private void initLang() {
         this.setTitle("Laporan Detail Tukar Poin | Poin Core");
        // Passes the period picker and the value 1 to UIMgr.setPeriode after the picker exists.
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    

    /**
     * Creates every control, wires the listeners and builds three nested GroupLayouts; pack() at
     * the end sizes the frame to their preferred sizes.
     */
    private void initComponents() {

        jFormLabel1 = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        jLabel7 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jdbLabel2 = new JdbLabel();
        pikCust1 = new PikCust();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();

        setClosable(true);
        setIconifiable(true);

        jFormLabel1.setText("LAPORAN DETAIL TUKAR POIN");

        // The panel has a titled white line border in bold 11-point Dialog. Turning off opacity
        // lets the background panel behind it show through.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), NbBundle.getMessage(FrmRptDetailChgItem.class, "FrmRptPoinStock.jPanel1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel1.setOpaque(false);

        // Style 0 is plain, so these labels use an 11-point regular font.
        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText(NbBundle.getMessage(FrmRptDetailChgItem.class, "FrmRptDetailChgItem.jLabel7.text")); // NOI18N

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText(NbBundle.getMessage(FrmRptDetailChgItem.class, "FrmRptDetailChgItem.jLabel1.text")); // NOI18N

        // The branch handler has an empty body, so changing the branch has no immediate effect;
        // the selection matters only when the report is prepared.
        jCboBranch1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboBranch1ActionPerformed(evt);
            }
        });

        jdbLabel2.setText(NbBundle.getMessage(FrmRptDetailChgItem.class, "FrmRptDetailChgItem.jdbLabel2.text")); // NOI18N
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikCust1.setOpaque(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally there is a 17-pixel inset, then a column of right-aligned labels, then a
        // column of controls. The customer picker has a fixed preferred width of 258, and the
        // trailing gap is at least 33 and absorbs extra width.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                    .addComponent(jdbLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(33, Short.MAX_VALUE))
        );
        // Vertically there are three rows: jLabel7 beside the period, jdbLabel2 beside the
        // customer picker (trailing-aligned), and jLabel1 beside the branch combo on a shared
        // baseline. This is how each label pairs with its control.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addContainerGap())
        );

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        // The input panel fills the background panel in both directions, inside the default
        // container gaps.
        jFormBackgroundPanel1Layout.setHorizontalGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Report output is started from action listeners, each of which validates the period
        // before doing anything else.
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

        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });

        // The title label sits on top, the form panel takes any extra height, and the two buttons
        // share a bottom row. A gap that grows from 0 to the maximum pushes the buttons right, and
        // an UNRELATED gap separates them from the form.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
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

        pack();
    }

    /**
     * If checking() fails, no report is produced; the user has already been shown an error.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    private void btnPreview1MouseClicked(MouseEvent evt) {
    }

    /**
     * Printing uses the same period validation as preview before calling printReport.
     */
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
     * The start date is tested first, then the end date. The first null shows the ex.periode
     * message, looked up with no class, moves focus to the period picker and returns false. The
     * two dates are not compared with each other here.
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
        // The design file is read from the plugins directory on every call, so edits to it take
        // effect on the next preview or print.
        PathReport = FileInfo.getInstance().getPluginsPath() + "/PoinCore/Report/DetailChgItem.jrxml";

        // LEFT JOINs keep headers that have no detail lines or no matching branch or bp. Such a
        // header gives one row with null columns, while a header with 3 detail lines gives 3 rows.
        queryBuff.append("Select c.*, cd.*, "
                + " branchname, bpname "
                + "from chgitem c LEFT JOIN chgitemd cd ON c.chgitemno = cd.chgitemno left join "
                + "branch on branch.branchid=c.branchid left join bp on bp.bpid=c.bpid ");
        filter = new StringBuffer();
        // Filters are appended in the order period, customer, branch, then attached as the WHERE
        // clause. Columns are qualified with c. because the branch and bp tables also carry
        // branchid and bpid.
        JBSQL.ANDFilterPeriode(filter, "c.chgitemdate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "c.bpid", pikCust1);
        JBSQL.ANDFilterCombo(filter, "c.branchid", jCboBranch1);
        JBSQL.setWHERE(queryBuff, filter);
        // Sorting by date and then document number keeps the lines of one document together within
        // each day.
        JBSQL.setORDERBY(queryBuff, "chgitemdate, c.chgitemno");

        // The query is set on the design before compiling, so each compiled report carries SQL
        // built from the current filter values; compilation therefore repeats on every call.
        jasperDesign = JRXmlLoader.load(PathReport);
        JRDesignQuery sqlqueryku = new JRDesignQuery();
        sqlqueryku.setText(queryBuff.toString());
        jasperDesign.setQuery(sqlqueryku);
        JasperReport jrReport = JasperCompileManager.compileReport(jasperDesign);
        // This connection is handed to fillReport, which runs the embedded query against it.
        Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

        HashMap parameterMap = new HashMap();
        // The report receives the image file as a path string, not as an image object.
        parameterMap.put("image", imageMgr.getInstance().getFile().toString());

        parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
        parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());

        parameterMap.put("cmpname", Cmp.getInstance().getCmpName());

        // The hook runs after the standard parameters are in the map, so it can read or replace
        // them.
        modifiedParameterMap(parameterMap);

        // compiled subreport handed to the main report as parameter "letak"
        JasperDesign DpathM = JRXmlLoader.load(FileInfo.getInstance().getPluginsPath() + "/PoinCore/Report/DetailChgItemSub.jrxml");
        JasperReport pathM = JasperCompileManager.compileReport(DpathM);

        // This entry is put after the hook, so it overwrites any letak value the hook may have
        // set.
        parameterMap.put("letak", pathM);

        // The filled result goes into the inherited jasperPrint. Any load, compile or fill failure
        // propagates to the caller, since the method declares throws Exception.
        jasperPrint = JasperFillManager
                .fillReport(jrReport, parameterMap, conn);

    }
}
