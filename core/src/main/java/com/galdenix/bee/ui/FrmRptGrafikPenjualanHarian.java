/*
 * Shows a report frame where the user sets a period and sales filters, then fills a JasperReports
 * daily sales chart from a database function. The constructor builds the widgets, swaps in
 * localized texts, shows the profit/loss checkboxes only to authorized users, caches the filter
 * panel's GroupLayout and sets the default currency. The Advance link swaps an empty placeholder
 * panel for the extra-filter panel in the same layout slot, and back again. Preview checks the
 * period and currency before calling viewReport, and print checks only the period before calling
 * printReport. prepareReport, which overrides the base frame's hook, loads the template, injects
 * both SQL queries, compiles it and fills jasperPrint.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignDataset;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrmRptGrafikPenjualanHarian extends BReportFrame implements
        ResourceGetter {
    /**
     * Locale lookup used by every getResources* method and by the period error messages.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * True while the advanced filter panel is shown; it is flipped before doToggle reads it, so it
     * always agrees with currentPanel being jPanel4.
     */
    private boolean toggle = false;

    /**
     * The GroupLayout of the filter box jPanel1, cached by initLayout so doToggle can replace the
     * component in the advanced slot.
     */
    private GroupLayout groupLayout;

    /**
     * Whichever of jPanel5 (empty placeholder) or jPanel4 (advanced filters) is in jPanel1's
     * layout right now; it starts as jPanel5.
     */
    private JPanel currentPanel;

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JCboUsePPN jCboUsePPn1;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBoxlrjasa;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JLabel lblStatusPPN;
    private PikCust pikCust1;
    private PikDept pikDept1;
    private PikEmp pikEmp1;
    private PikItem pikItem1;
    private PikPrj pikPrj1;
    private JLabel txtAdvance;

    /**
     * Creates new form FrmRptGrafikPenjualanHarian
     */
    public FrmRptGrafikPenjualanHarian() {
        // Must run first: every later step reads widgets that are null until initComponents
        // creates them.
        initComponents();
        // Replaces the designer texts set in initComponents with localized ones, so it has to run
        // after that method.
        initLang();

        btnPrint1.setVisible(true);
        // Sets up the period picker through UIMgr before the user sees the frame.
        UIMgr.setPeriode(jBOSPeriode1, 1);
        // ini hide tampil laba rugi hanya muncul bagi user yg
        // punya otorisasi saja
        jCheckBox1.setVisible(BAuthMgr.getDefault().getAuth("BIZRULE", "LR"));
        // ini hide tampil laba rugi hanya muncul bagi user yg
        // punya otorisasi saja
        jCheckBoxlrjasa.setVisible(BAuthMgr.getDefault()
                .getAuth("BIZRULE", "LR"));
        // Needs jPanel1 to already hold the GroupLayout installed in initComponents, because
        // initLayout casts that layout; run earlier, jPanel1 would still be null.
        initLayout();
        // Preselects the company currency, so the currency check in checking passes unless the
        // user clears the combo.
        jCboCrc1.setKeyValue(Cmp.getInstance().getCrcID());
    }

    /**
     * Keeps the layout and starting panel that doToggle swaps between; jPanel5 is the panel placed
     * in the slot by initComponents.
     */
    private void initLayout() {
        groupLayout = (GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel5;
    }

    /**
     * Builds every widget and layout. jPanel4, holding department, project, branch, the two
     * profit/loss checkboxes and employee, gets its own layout here but is never added to a
     * parent. Only the empty jPanel5 sits in jPanel1, so these filters stay hidden until doToggle
     * swaps them in.
     */
    private void initComponents() {

        jPanel4 = new JPanel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jCboBranch1 = new JCboBranch();
        jCheckBox1 = new JCheckBox();
        jLabel6 = new JLabel();
        jLabel9 = new JLabel();
        jLabel8 = new JLabel();
        jLabel7 = new JLabel();
        pikEmp1 = new PikEmp();
        jCheckBoxlrjasa = new JCheckBox();
        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        pikCust1 = new PikCust();
        jLabel5 = new JLabel();
        pikItem1 = new PikItem();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel10 = new JLabel();
        jCboCrc1 = new JCboCrc();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        jCboUsePPn1 = new JCboUsePPN();
        lblStatusPPN = new JLabel();
        jLabel2 = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();

        jPanel4.setOpaque(false);

        pikDept1.setOpaque(false);

        pikPrj1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikPrj1.setOpaque(false);

        jCheckBox1
                .setBackground(new Color(204, 204, 204));
        jCheckBox1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jCheckBox1.setText("Tampilkan Laba Rugi");
        jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new Insets(0, 0, 0, 0));
        jCheckBox1.setOpaque(false);

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Cabang:");
        jLabel6.setPreferredSize(new Dimension(92, 14));

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Project:");
        jLabel9.setPreferredSize(new Dimension(92, 14));

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Dept.:");
        jLabel8.setPreferredSize(new Dimension(92, 14));

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Pegawai:");
        jLabel7.setPreferredSize(new Dimension(92, 14));

        pikEmp1.setOpaque(false);

        jCheckBoxlrjasa.setBackground(new Color(204, 204,
                204));
        jCheckBoxlrjasa.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jCheckBoxlrjasa.setText("Laba/Rugi Termasuk Item Jasa");
        jCheckBoxlrjasa.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxlrjasa.setMargin(new Insets(0, 0, 0, 0));
        jCheckBoxlrjasa.setOpaque(false);

        // Two columns for the advanced panel: right-aligned labels, then the fields. The
        // checkboxes sit in the field column with no label, and the employee picker prefers 232
        // pixels but can grow.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout
                .setHorizontalGroup(jPanel4Layout
                .createParallelGroup(GroupLayout.LEADING)
                .add(jPanel4Layout
                .createSequentialGroup()
                .add(0, 0, 0)
                .add(jPanel4Layout
                .createParallelGroup(
                GroupLayout.LEADING)
                .add(jPanel4Layout
                .createParallelGroup(
                GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jLabel8,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)
                .add(GroupLayout.TRAILING, jLabel9,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)
                .add(GroupLayout.TRAILING, jLabel6,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE))
                .add(jLabel7,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(
                LayoutStyle.RELATED)
                .add(jPanel4Layout
                .createParallelGroup(
                GroupLayout.LEADING)
                .add(pikDept1,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE)
                .add(pikPrj1,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE)
                .add(jCheckBoxlrjasa)
                .add(jCheckBox1)
                .add(jCboBranch1,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)
                .add(pikEmp1,
                GroupLayout.DEFAULT_SIZE,
                232, Short.MAX_VALUE))
                .addContainerGap(
                GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE)));
        // Stacks the rows top to bottom in this order: department, project, branch, profit/loss
        // checkbox, services checkbox, employee.
        jPanel4Layout
                .setVerticalGroup(jPanel4Layout
                .createParallelGroup(GroupLayout.LEADING)
                .add(jPanel4Layout
                .createSequentialGroup()
                .add(jPanel4Layout
                .createParallelGroup(
                GroupLayout.LEADING)
                .add(pikDept1,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)
                .add(jLabel8,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(
                LayoutStyle.RELATED)
                .add(jPanel4Layout
                .createParallelGroup(
                GroupLayout.LEADING)
                .add(pikPrj1,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)
                .add(jLabel9,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(
                LayoutStyle.RELATED)
                .add(jPanel4Layout
                .createParallelGroup(
                GroupLayout.LEADING)
                .add(jCboBranch1,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)
                .add(jLabel6,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(
                LayoutStyle.RELATED)
                .add(jCheckBox1)
                .addPreferredGap(
                LayoutStyle.RELATED)
                .add(jCheckBoxlrjasa)
                .addPreferredGap(
                LayoutStyle.RELATED)
                .add(jPanel4Layout
                .createParallelGroup(
                GroupLayout.LEADING)
                .add(jLabel7,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)
                .add(pikEmp1,
                GroupLayout.PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE))
                .addContainerGap()));

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Grafik Penjualan Harian | Penjualan");

        // Right-aligned button row with 5-pixel horizontal gaps and no vertical gap.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        // The anonymous listeners only forward to the private handlers below, so any behaviour
        // changes belong in those handlers.
        btnPreview1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("GRAFIK PENJUALAN HARIAN");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new Dimension(64, 14));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Customer:");
        jLabel3.setPreferredSize(new Dimension(64, 14));

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Item:");
        jLabel5.setPreferredSize(new Dimension(64, 14));

        pikItem1.setBackground(new Color(204, 204, 204));
        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Mata Uang:");

        txtAdvance.setFont(new Font("Dialog", 0, 12));
        // The down arrow matches the collapsed starting state (toggle false); doToggle switches it
        // to the up arrow while expanded.
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        txtAdvance.setText("<html><u>Advance</u></html>");
        // Clicking the Advance label is the only way to show or hide the advanced filters.
        txtAdvance.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        jPanel5.setOpaque(false);

        // Zero size on both axes, so the placeholder takes no room while the form is collapsed.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        lblStatusPPN.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblStatusPPN.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPN.setText("Status PPN:");
        lblStatusPPN.setPreferredSize(new Dimension(96, 14));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Grup Customer:");

        // Labels are right-aligned in the first column and fields in the second. jPanel5 is added
        // full-width in its own parallel branch, below txtAdvance in the vertical group; that
        // entry is the slot doToggle replaces.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, lblStatusPPN, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel10)
                    .add(GroupLayout.TRAILING, jLabel2)
                    .add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE))
                .addContainerGap(24, Short.MAX_VALUE))
            .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblStatusPPN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(13, 13, 13))
        );

        // Wraps the filter box in a bordered panel with the default container gaps and a fixed
        // 15-pixel bottom gap.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(15, 15, 15))
        );

        // Stacks the title label, the growing filter area and the button row; only the filter area
        // takes extra height when the frame is resized.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel2, GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .add(5, 5, 5)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred size of the collapsed layout.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Flips the flag first because doToggle picks the icon and the clearing step from its new
     * value.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvanceMouseClicked
        toggle = !toggle;
        doToggle();
    }//GEN-LAST:event_txtAdvanceMouseClicked

    /**
     * GroupLayout.replace keeps the slot's constraints and puts the other panel in it; pack then
     * grows or shrinks the frame to fit. On collapse, the hidden filters for department, project,
     * branch, both profit/loss checkboxes and employee are reset, so values the user can no longer
     * see are not sent to the next report.
     */
    private void doToggle() {
        if (currentPanel == jPanel5) {
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }
        pack();
        if (toggle) {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource(
                    "/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource(
                    "/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
            jCheckBox1.setSelected(false);
            jCheckBoxlrjasa.setSelected(false);
            pikEmp1.setKeyValue(null);
        }
    }

    /**
     * The message appears when either date is empty; only if both dates are set, printReport runs.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (jBOSPeriode1.getStartDate() == null
                || jBOSPeriode1.getEndDate() == null) {
            UIMgr.showMessageDialog(
                    l.getMessageUI(null, "ex.periode"),
                    this);
        } else {
            printReport();
        }
    }

    /**
     * Preview runs only when checking has passed all three of its checks.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    /**
     * Loads the chart template and sets its main query to a call to fGrafikPenjualan built from
     * the filters. It sets the first dataset's query to a fixed monthly-balance query, compiles,
     * builds the parameter map and fills jasperPrint over the default JDBC connection.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            StringBuilder sqlpoka = new StringBuilder();
            StringBuilder sql = new StringBuilder();
            QueryDataSet qdsku = new QueryDataSet();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance()
                    .createReportPath("Penjualan", "Penjualan",
                    "GrafikTotalPenjualanHarian.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            String usePPN = jCboUsePPn1.getKeyValue();
            // usePPN is appended unquoted below. A null appends the text null, which SQL reads as
            // NULL, but an empty string would append nothing and leave ",," in the call. So an
            // empty key is turned into null here.
            if (usePPN != null && usePPN.length() == 0) {
                usePPN = null;
            }

            // The function call is positional, with 15 arguments in this order: start, end,
            // branch, customer, customer group, a literal null, item, the fixed literal 'S', the
            // profit/loss flag, currency, department, project, PPN status, employee and the
            // services flag. The checkboxes append true or false; with both unticked, the 9th and
            // 15th arguments are false. Reordering any append changes which parameter the function
            // receives.
            sql.append("select * from fGrafikPenjualan(")
                    .append(BHelp.QuoteDate(jBOSPeriode1.getStartDate()))
                    .append(",")
                    .append(BHelp.QuoteDate(jBOSPeriode1.getEndDate()))
                    .append(",")
                    .append(BHelp.QuoteSingle(jCboBranch1.getKeyValue()))
                    .append(",")
                    .append(BHelp.QuoteSingle(pikCust1.getKeyValue()))
                    .append(",")
                    .append(BHelp.QuoteSingle(jCboBPGrp1.getKeyValue()))
                    .append(",")
                    .append("null")
                    .append(",").append(BHelp.QuoteSingle(pikItem1.getKeyValue()))
                    .append(", 'S'")
                    .append(",").append(jCheckBox1.isSelected())
                    .append(",").append(BHelp.QuoteSingle(jCboCrc1.getKeyValue()))
                    .append(",").append(BHelp.QuoteSingle(pikDept1.getKeyValue()))
                    .append(",").append(BHelp.QuoteSingle(pikPrj1.getKeyValue()))
                    .append(",").append(usePPN)
                    .append(",").append(BHelp.QuoteSingle(pikEmp1.getKeyValue()))
                    .append(",").append(jCheckBoxlrjasa.isSelected())
                    .append(")");
            sqlqueryku.setText(sql.toString());
            // Writes the full SQL text to standard output on every report run.
            System.out.println("sql=" + sql.toString());
            // Replaces the template's own main query with the one just built.
            jasperDesign.setQuery(sqlqueryku);

            // Unnests the twelve monthly balance columns, so each accbal row becomes twelve rows.
            // For example, accbal03/1000 is paired with month_index 3 and the name 'maret'. The
            // year range, branch and account list are fixed in this string and do not follow the
            // form's fields. The ORDER BY keeps the months in index order within each account and
            // year.
            String subQuery = "Select a.accno, accname||'_'|| pyear as keterangan, "
                    + "unnest(array[1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12]) as month_index, "
                    + "unnest(array['januari', 'februari', 'maret', 'april', 'mei', 'juni', 'juli', 'agustus', "
                    + "'september', 'oktober', 'november', 'desember']) as month, "
                    + "unnest(array[accbal01/1000, accbal02/1000, accbal03/1000, accbal04/1000, accbal05/1000, "
                    + "accbal06/1000, accbal07/1000, accbal08/1000, accbal09/1000, accbal10/1000, "
                    + "accbal11/1000, accbal12/1000]) as bal "
                    + "from accbal ab "
                    + "join acc a on ab.accno=a.accno "
                    + "WHERE pyear>= E'2015' AND pyear<= E'2016'"
                    + " AND ( branchid=E'123' OR branchid IS NULL OR branchid='' ) "
                    + " AND a.accno IN ('130001', '110002', '220001', '410001', '310001')"
                    + " ORDER BY accno, pyear, accname, month_index";

            // Takes the template's first dataset, so the template must define at least one; an
            // empty array would throw here.
            JRDesignDataset data = (JRDesignDataset) jasperDesign.getDatasets()[0];
            JRDesignQuery subDesignQuery = new JRDesignQuery();
            subDesignQuery.setText(subQuery);
            data.setQuery(subDesignQuery);

            // Compile the master report
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            //create koneksi                
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            //create parameter
            HashMap parameterMap = new HashMap();
            parameterMap.put("Branch", jCboBranch1.getSelectedItem());
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("ITEMDESC", ItemList.getInstance().getItemDesc(pikItem1.getKeyValue()));
            parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
            parameterMap.put("BPGRPDESC", jCboBPGrp1.getSelectedItem());
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("USEPPNDESC", jCboUsePPn1.getSelectedItem());
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            parameterMap.put("EMPNAME", EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));
            //create print
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            // Any loading, compile or fill failure reaches the caller unchanged.
            throw ex;
        }
    }

    /**
     * The checks run in order: start date, end date, then currency. The first failure shows an
     * error, moves focus to the control at fault and returns false, so only one problem is
     * reported per click. The currency message comes from this class's own bundle, the period
     * message from the shared bundle.
     */
    private boolean checking() {
        if (jBOSPeriode1.getStartDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null,
                    "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        if (jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null,
                    "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        if (jCboCrc1.getKeyValue() == null) {
            UIMgr.showErrorDialog(getResourcesUI("ex.crc"));
            jCboCrc1.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Only these labels, the title, the first checkbox and the filter border are localized.
     * jLabel7, lblStatusPPN, jCheckBoxlrjasa and txtAdvance keep their designer texts. The border
     * cast is valid because initComponents gave jPanel1 a TitledBorder.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jCheckBox1.setText(getResourcesUI("jCheckBox1.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        // Passes this class so LocaleInstance resolves the key against this form's UI resources.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Same lookup as getResourcesUI, against the business-layer messages.
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        // Same lookup again, against the library messages.
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Builds a query string much like the one in prepareReport and prints it; it opens no frame
     * and touches no database.
     */
    public static void main(String[] args) {
        String subQuery = "Select a.accno, accname||'_'|| pyear as keterangan, "
                + "unnest(array[1, 2, 3, 4, 5, 6, 7, 8, "
                + "9, 10, 11, 12]) as month_index, "
                + "unnest(array['januari', 'februari', 'maret', 'april', 'mei', 'juni', 'juli', 'agustus', "
                + "'september', 'oktober', 'november', 'desember']) as month, "
                + "unnest(array[accbal01/1000, accbal02/1000, accbal03/1000, accbal04/1000, accbal05/1000, "
                + "accbal06/1000, accbal07/1000, accbal08/1000, accbal09/1000, accbal10/1000, "
                + "accbal11/1000, accbal12/1000]) as bal"
                + "from accbal ab "
                + "join acc a on ab.accno=a.accno "
                + "WHERE " + "pyear>= E'2015' AND pyear<= E'2016' AND ( branchid=E'S' OR branchid IS NULL OR branchid='' )"
                + "  AND a.accno IN ('130001', '110002', '220001', '410001', '310001')"
                + " ORDER BY accno, pyear, accname, month_index";

        System.out.println(subQuery);
    }
}
