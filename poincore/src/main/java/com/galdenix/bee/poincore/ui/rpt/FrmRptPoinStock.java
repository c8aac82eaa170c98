/*
 * Shows a report form whose filters (a bp picker, a point item picker, a point module combo and an
 * active-only check box) drive a SQL query over the poinstock table joined to bp and poinrule. The
 * constructor builds the Swing widgets and then sets the default filter values. Preview and print
 * clicks hand off to viewReport and printReport, which are inherited from BReportFrame.
 * prepareReport reads the filter widgets at call time, builds the query and loads the
 * PoinStock.jrxml template from the plugins path. It puts the query into the template, compiles it
 * and fills it over the database's JDBC connection, storing the result in the inherited
 * jasperPrint field. A change in the module combo also sends the chosen key to the DlgPoinRule
 * singleton, so that dialog follows the form's module selection.
 */
package com.galdenix.bee.poincore.ui.rpt;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.poincore.dlg.DlgPoinRule;
import com.galdenix.bee.poincore.ui.myswing.JCboPoinModulBundle;
import com.galdenix.bee.poincore.ui.myswing.PikItemPoin;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikBP;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.NbBundle;

/**
 * Form Laporan Poin Stock (Saldo poin customer)
 */
public class FrmRptPoinStock extends BReportFrame {

    /**
     * initComponents must run first because initLang works on the combo and check box that it
     * creates; swapping the two calls would touch null fields.
     */
    public FrmRptPoinStock() {
        initComponents();
        initLang();
    }

    /**
     * Sets the starting filter state: the first module entry is selected and the active-only box
     * is ticked, so a report run without touching the form starts from these values.
     */
    private void initLang() {
        setTitle("Poin Core | Laporan Poin Stock");
        // The item listener is registered inside initComponents, so if this call changes the
        // selection, the new key is also sent to DlgPoinRule.
        jCboPoinModulBundle1.setSelectedIndex(0);
        cBoxActive.setSelected(true);
    }

    /**
     * Creates every widget and wires its listeners to the private handlers below. It nests three
     * GroupLayouts: the filter panel sits inside the background panel, which sits inside the
     * content pane, with the buttons below.
     */
    private void initComponents() {

        jFormLabel1 = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        jPanel1 = new JPanel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        pikBP1 = new PikBP();
        pikItemPoin1 = new PikItemPoin();
        jCboPoinModulBundle1 = new JCboPoinModulBundle();
        jLabel6 = new JLabel();
        cBoxActive = new JCheckBox();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();

        setClosable(true);
        setIconifiable(true);

        jFormLabel1.setText(NbBundle.getMessage(FrmRptPoinStock.class, "FrmRptPoinStock.jFormLabel1.text")); // NOI18N

        // Uses a white line border with a bold (style 1) 11-point Dialog title.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), NbBundle.getMessage(FrmRptPoinStock.class, "FrmRptPoinStock.jPanel1.border.title"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        // Non-opaque, so whatever the parent paints shows behind the panel; the pickers and the
        // check box are set the same way for the same reason.
        jPanel1.setOpaque(false);

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText(NbBundle.getMessage(FrmRptPoinStock.class, "FrmRptPoinStock.jLabel4.text")); // NOI18N

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText(NbBundle.getMessage(FrmRptPoinStock.class, "FrmRptPoinStock.jLabel5.text")); // NOI18N

        pikBP1.setOpaque(false);
        pikBP1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pikBP1ActionPerformed(evt);
            }
        });

        pikItemPoin1.setOpaque(false);

        jCboPoinModulBundle1.setEnableRightClickEvent(false);
        // The handler does not look at the event's state change, so any item event, selection or
        // deselection alike, sends the current key to DlgPoinRule.
        jCboPoinModulBundle1.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jCboPoinModulBundle1ItemStateChanged(evt);
            }
        });

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText(NbBundle.getMessage(FrmRptPoinStock.class, "FrmRptPoinStock.jLabel6.text")); // NOI18N

        cBoxActive.setFont(new Font("Dialog", 0, 11)); // NOI18N
        cBoxActive.setText(NbBundle.getMessage(FrmRptPoinStock.class, "FrmRptPoinStock.cBoxActive.text")); // NOI18N
        cBoxActive.setMargin(new Insets(0, 0, 0, 0));
        cBoxActive.setOpaque(false);
        cBoxActive.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cBoxActiveActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The three right-aligned labels sit in a non-resizable parallel group (the false flag)
        // and share one column width, with 67 as jLabel4's preferred width. The pickers stretch
        // beside them, with pikItemPoin1 preferring 304. The combo and check box keep their
        // preferred widths, and the trailing flexible gap takes up the extra space.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                    .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 67, Short.MAX_VALUE)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel6, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pikItemPoin1, GroupLayout.DEFAULT_SIZE, 304, Short.MAX_VALUE)
                    .addComponent(pikBP1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(cBoxActive)
                            .addComponent(jCboPoinModulBundle1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows run top to bottom: bp picker, item picker, then the combo above the check box.
        // jLabel6 is pushed down by a fixed 3-pixel gap so its text lines up with the combo.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(pikBP1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(jLabel5)
                .addComponent(pikItemPoin1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(ComponentPlacement.RELATED)
            .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addComponent(jCboPoinModulBundle1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(cBoxActive))
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addGap(3, 3, 3)
                    .addComponent(jLabel6)))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
            jFormBackgroundPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Preview and print react to the action event, which a mouse click and a keyboard
        // activation both produce.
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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
                    .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The buttons share a baseline row, placed an unrelated-size gap below the filter panel
        // that grows vertically.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Sizes the frame to the layouts' preferred sizes, for example the 427 preferred width of
        // jFormLabel1 plus the container gaps.
        pack();
    }

    private void btnPreview1ActionPerformed(ActionEvent evt) {
        viewReport();
    }

    private void btnPreview1MouseClicked(MouseEvent evt) {

    }

    private void btnPrint1ActionPerformed(ActionEvent evt) {
        printReport();
    }

    private void cBoxActiveActionPerformed(ActionEvent evt) {

    }

    private void pikBP1ActionPerformed(ActionEvent evt) {
    }

    /**
     * getKeyValue gives the key of the module currently shown in the combo, not the item carried
     * by evt.
     */
    private void jCboPoinModulBundle1ItemStateChanged(ItemEvent evt) {
        DlgPoinRule.getInstance().setModulName(jCboPoinModulBundle1.getKeyValue());
    }

    /**
     * Builds the report from the widgets' current state on each call. It leaves the loaded
     * template in the inherited jasperDesign field and the filled report in jasperPrint. Any
     * failure to load, compile or fill is thrown to the caller.
     */
    protected void prepareReport() throws Exception {
        new JRDesignQuery();
        StringBuffer queryBuff = new StringBuffer();
        StringBuffer filter = new StringBuffer();
        String PathReport = null;
        // The path is worked out again on every call; if the jrxml file is missing there,
        // JRXmlLoader.load throws.
        PathReport = FileInfo.getInstance().getPluginsPath() + "/ReportPoin/PoinStock.jrxml";

        // qty is selected twice, under its own name and as saldo, so the template gets the same
        // number under two field names. The trailing space keeps later appended text from running
        // into the last join condition.
        queryBuff.append("SELECT b.bpid, bpname, pr.poinruleno, poinruledesc, poinmodul, qty, qty as saldo FROM poinstock ps "
                + "JOIN bp b ON ps.bpid = b.bpid "
                + "JOIN poinrule pr ON pr.poinruleno = ps.poinruleno ");

        // With the box cleared no active condition is added, so inactive poinstock rows appear as
        // well.
        if (cBoxActive.isSelected()) {
            JBSQL.ANDFilter(filter, "ps.active = true");
        }

        // Always added, so rows whose bpid is 'CASH' never appear in this report.
        JBSQL.ANDFilter(filter, "b.bpid <> 'CASH'");

        // Each helper is handed the widget itself rather than a value, so the widget's state at
        // this moment decides whether, and with what value, a condition is added.
        JBSQL.ANDFilterPicker(filter, "b.bpid", pikBP1);
        JBSQL.ANDFilterPicker(filter, "pr.poinruleno", pikItemPoin1);
        JBSQL.ANDFilterCombo(filter, "poinmodul", jCboPoinModulBundle1);

        // setWHERE is only called when filter holds some text, so no WHERE clause is added when no
        // condition was collected.
        if (filter.toString().length() > 0) {
            JBSQL.setWHERE(queryBuff, filter);
        }
        // Sorting by b.bpid keeps all rows of one partner together; the query leaves the order
        // within a bpid unset.
        JBSQL.setORDERBY(queryBuff, "b.bpid");

        // The template is read from disk and compiled on every run, so edits to the jrxml take
        // effect on the next report, at the cost of one compile per run.
        jasperDesign = JRXmlLoader.load(PathReport);
        JRDesignQuery sqlqueryku = new JRDesignQuery();
        sqlqueryku.setText(queryBuff.toString());
        System.out.println("Query Laporan = " + queryBuff);
        // Replaces whatever query the template file carries with the one built above, so the
        // template's fields must match the selected column names.
        jasperDesign.setQuery(sqlqueryku);
        JasperReport jrReport = JasperCompileManager.compileReport(jasperDesign);
        // The connection comes from the BDM default database and is not closed in this method.
        Connection con = BDM.getDefault().getDatabase().getJdbcConnection();
        HashMap parameter = new HashMap();
        // The keys image and CMPNAME must match parameter names declared in the template for the
        // fill to use them.
        parameter.put("image", imageMgr.getInstance().getFile().toString());
        parameter.put("CMPNAME", Cmp.getInstance().getCmpName());

        // The fill runs the query over con and keeps the finished print in the inherited
        // jasperPrint field.
        jasperPrint = JasperFillManager.fillReport(jrReport, parameter, con);
    }

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    /**
     * The check box, combo and both pickers below are the filter widgets that prepareReport reads
     * each time it builds the query.
     */
    private JCheckBox cBoxActive;
    private JCboPoinModulBundle jCboPoinModulBundle1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JFormLabel jFormLabel1;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private PikBP pikBP1;
    private PikItemPoin pikItemPoin1;
}
