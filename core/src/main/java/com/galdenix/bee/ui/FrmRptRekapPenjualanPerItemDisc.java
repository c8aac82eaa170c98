/*
 * Builds a per-item summary of sales discounts and lets the user export it to Excel or print and
 * preview it through a Jasper template. The constructor builds and localizes the form, sets a
 * default period and ticks the discount-only box. Clicking the Advance label swaps a panel of
 * extra filters into the form. Every button first calls checking, which requires both period
 * dates. The export path then runs runQuery and opens the reused qds dataset, while printing and
 * previewing go through printReport and viewReport from the base frame, with prepareReport
 * compiling the template and filling jasperPrint. runQuery and prepareReport each write their own
 * SELECT into the shared sql field and then call FilterSql, which adds WHERE, GROUP BY and ORDER
 * BY from the current widget values and may wrap the whole query.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Brand;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

/**
 * Report frame for the per-item summary of sales discounts. It offers Excel export from a live
 * query and print or preview through a Jasper template, and both paths share the filter rules
 * built in FilterSql.
 */
public class FrmRptRekapPenjualanPerItemDisc extends BReportFrame implements ResourceGetter {

    /**
     * Shared locale singleton used by the three getResources methods and by the period error
     * message in checking.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * False while the advanced panel is collapsed. Only txtAdvanceMouseClicked flips it, just
     * before doToggle reads it.
     */
    private boolean toggle = false;
    /**
     * Layout of jPanel1, captured once in initLayout. doToggle needs it to call replace on the
     * placeholder slot.
     */
    private GroupLayout groupLayout;
    /**
     * Holds whichever of jPanel5 or jPanel4 occupies the slot right now. It must always be the
     * component that is really in the layout, because replace looks up this exact component to
     * swap it.
     */
    private JPanel currentPanel;
    /**
     * Written by both runQuery and prepareReport. Each starts a fresh buffer before appending, so
     * no text from an earlier run is carried over.
     */
    private StringBuffer sql;
    /**
     * Collects the WHERE conditions. FilterSql rebuilds it from scratch on every call, so a
     * condition left over from an earlier run never reaches a new query.
     */
    private StringBuffer filter;
    /**
     * A single dataset is reused across exports and is reopened on each run.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once when the frame is created, so a change to ROUND_REPORT applies only to frames
     * opened afterwards.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    /**
     * Order matters: widgets are created first, then relabelled, then given defaults, and the
     * layout references are captured last.
     */
    public FrmRptRekapPenjualanPerItemDisc() {
        // Must come first, because every later step in the constructor reads or changes the
        // widgets created here.
        initComponents();
        // Runs after initComponents so that the localized texts overwrite the hard-coded labels
        // and title.
        initLang();
        // Sets a default period range on the period field before the user touches it.
        UIMgr.setPeriode(jBOSPeriode1, 1);
        // The print button is shown next to Preview and Export, and each of them runs checking
        // before doing any work.
        btnPrint1.setVisible(true);
        // The report starts showing only discounted lines, even though the advanced panel that
        // holds this box is hidden at first.
        jCheckBox1.setSelected(true);
        // Must run after initComponents, because it captures jPanel1's layout and the placeholder
        // panel that doToggle swaps.
        initLayout();
    }

    /**
     * Stores the two references that doToggle depends on. Calling doToggle before this runs would
     * fail, because groupLayout would still be null.
     */
    private void initLayout() {
        // The cast holds because initComponents gives jPanel1 a GroupLayout. Switching that panel
        // to another layout manager would make this line throw ClassCastException.
        groupLayout = (GroupLayout) jPanel1.getLayout();
        // The frame starts with the advanced filters collapsed, showing the empty placeholder
        // panel.
        currentPanel = jPanel5;
    }

    /**
     * Form-editor code that creates, styles and lays out every widget. Changes here should keep
     * jPanel5 in jPanel1's layout and keep jPanel1's border a TitledBorder, because code outside
     * this method relies on both.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // jPanel4 and its widgets form the advanced filter block. They are built here but stay off
        // screen until doToggle swaps them in.
        jPanel4 = new JPanel();
        jLabel11 = new JLabel();
        jCboCrc1 = new JCboCrc();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jCboBranch1 = new JCboBranch();
        jLabel8 = new JLabel();
        jLabel10 = new JLabel();
        jLabel9 = new JLabel();
        jCheckBox1 = new JCheckBox();
        pikEmp1 = new PikEmp();
        jLabel13 = new JLabel();
        jCboModel1 = new JCboModel();
        jLabel14 = new JLabel();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel4 = new JLabel();
        pikCust1 = new PikCust();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        jCboBrand1 = new JCboBrand();
        jLabel6 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
        jLabel7 = new JLabel();
        pikSrep1 = new PikSrep();
        jBOSPeriode1 = new JBOSPeriode();
        pikItGrp1 = new PikItGrp();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        jCboUsePPn1 = new JCboUsePPN();
        lblStatusPPN = new JLabel();
        jLabel12 = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();

        // jPanel4 gets its own layout below but is never added to another container in this
        // method. It only appears on screen when doToggle replaces jPanel5 with it.
        jPanel4.setOpaque(false);

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Mata Uang:");
        jLabel11.setPreferredSize(new Dimension(92, 14));

        pikDept1.setOpaque(false);

        pikPrj1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikPrj1.setOpaque(false);

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Cabang:");
        jLabel8.setPreferredSize(new Dimension(92, 14));

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Project:");
        jLabel10.setPreferredSize(new Dimension(92, 14));

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Dept.:");
        jLabel9.setPreferredSize(new Dimension(92, 14));

        // Same grey as the filter panels behind it. Because setOpaque(false) follows, the panel
        // background shows through anyway.
        jCheckBox1.setBackground(new Color(204, 204, 204));
        jCheckBox1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jCheckBox1.setText("Hanya yang ada Diskon");
        jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new Insets(0, 0, 0, 0));
        jCheckBox1.setOpaque(false);

        pikEmp1.setOpaque(false);

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Model:");
        jLabel13.setPreferredSize(new Dimension(92, 14));

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Pegawai:");
        jLabel14.setPreferredSize(new Dimension(92, 14));

        // Two columns: right-aligned labels, then the matching fields. The currency label jLabel11
        // is not in the label column; it sits in its own trailing sequence with a fixed 285-pixel
        // gap after it, so changing widths in this panel can shift it away from its combo.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel14, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBox1)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pikDept1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikEmp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(285, 285, 285))
        );
        // Rows from top to bottom: currency, department, project, branch, the discount-only box,
        // model, employee. The label for each row shares a parallel group with its field.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBox1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The frame can be closed, iconified, maximized and resized by the user.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Placeholder title; initLang replaces it with the localized "title" resource.
        setTitle("Rekap Diskon Penjualan per Item | Penjualan");

        // Right-aligned flow with a 5-pixel horizontal gap and no vertical gap, holding Export,
        // Preview and Print in that order.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11)); // NOI18N
        // getResource returns null when the icon is not on the classpath, and ImageIcon then
        // throws NullPointerException while the frame is being built, so the frame would fail to
        // open.
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        // Alt+T triggers the export.
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Each button listener only forwards the event to a named handler, and every handler
        // checks the period before doing anything.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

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

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        // Header text that initLang replaces with the "jLabel20.text" resource.
        jLabel20.setText("REKAP DISKON PENJUALAN PER ITEM");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang later casts this border to TitledBorder to localize its title, so it has to
        // remain a TitledBorder.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new Dimension(64, 14));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Customer:");
        jLabel4.setPreferredSize(new Dimension(64, 14));

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Item Grup:");
        jLabel3.setPreferredSize(new Dimension(64, 14));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Merk:");
        jLabel2.setPreferredSize(new Dimension(64, 14));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Canvas:");
        jLabel6.setPreferredSize(new Dimension(64, 14));

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("SRep:");
        jLabel7.setPreferredSize(new Dimension(64, 14));

        pikSrep1.setBackground(new Color(204, 204, 204));
        pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikItGrp1.setBackground(new Color(204, 204, 204));
        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        txtAdvance.setFont(new Font("Dialog", 0, 12)); // NOI18N
        txtAdvance.setForeground(new Color(0, 0, 0));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        // The HTML underline makes the label look like a link. The mouse listener below is what
        // makes it respond to clicks.
        txtAdvance.setText("<html><u>Advance</u></html>");
        // A click anywhere on the label, icon included, toggles the advanced panel.
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // jPanel5 is an empty, transparent placeholder. Its only job is to reserve the slot that
        // doToggle fills with jPanel4.
        jPanel5.setOpaque(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // Zero minimum width with a preferred width of 403, so the placeholder leaves the form's
        // width unchanged.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 403, Short.MAX_VALUE)
        );
        // Zero height, so the collapsed form has no blank band where the advanced panel would go.
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        lblStatusPPN.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblStatusPPN.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPN.setText("Status PPN:");
        lblStatusPPN.setPreferredSize(new Dimension(96, 14));

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel12.setText("Grup Customer:");

        // Main filter grid: labels on the left, fields on the right, with jPanel5 spanning the
        // full width below them. That placeholder is the single slot doToggle swaps.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblStatusPPN, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
                .addGap(12, 12, 12)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikSrep1, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                    .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                    .addComponent(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikItGrp1, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                    .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                    .addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertical order: period, item group and brand, customer, customer group, then sales rep,
        // canvas, PPN status and the Advance link, and finally the placeholder slot.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel12)
                    .addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(11, 11, 11)
                        .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(12, 12, 12)
                        .addComponent(lblStatusPPN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // jPanel3 draws the grey outer frame around the filter panel, with container gaps on every
        // side.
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

        // Content pane stack: header label, filter frame, then the button bar. Only the filter
        // frame grows vertically.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 439, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 439, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel20)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to the collapsed form. doToggle packs again after every swap.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Reacts to clicks on the Advance label.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvanceMouseClicked
        // toggle keeps track of whether the advanced panel is open. doToggle uses it to pick the
        // arrow icon and to decide when to clear the hidden filters.
        toggle = !toggle;
        // toggle is flipped before this call, so doToggle already sees the new state when it picks
        // the icon and decides whether to clear filters.
        doToggle();
    }//GEN-LAST:event_txtAdvanceMouseClicked

    // Swaps the advanced filter panel in or out; collapsing it clears the advanced filters.
    private void doToggle() {
        // jPanel5 is an empty placeholder inside jPanel1's layout. Replacing it with jPanel4 shows
        // the advanced filters, and putting jPanel5 back hides them.
        if (currentPanel == jPanel5) {
            // After this swap, jPanel4 holds the slot that jPanel5 had in both the horizontal and
            // the vertical groups.
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            // Puts the empty placeholder back, so the next call goes the other way again.
            currentPanel = jPanel5;
        }
        // Repacking resizes the frame to fit the panel that was just swapped in.
        pack();
        // toggle and currentPanel change together, so an open panel always shows the up arrow and
        // a closed one the down arrow.
        if (toggle) {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            // Hiding the advanced panel resets its filters so hidden values cannot silently narrow
            // the report. This also unticks the discount-only box that the constructor ticks.
            jCboCrc1.setKeyValue(null);
            // Every widget inside jPanel4 is reset here. A new advanced filter needs a matching
            // reset, or it would keep narrowing the report while hidden.
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
            jCheckBox1.setSelected(false);
            pikEmp1.setKeyValue(null);
            jCboModel1.setKeyValue(null);
        }

    }

    /**
     * Print handler. Nothing is queried or compiled when a period date is missing.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        // Printing only starts when both period dates are set.
        if (checking()) {
            printReport();
        }
    }

    /**
     * Both ends of the period are required, since the period filter and the STARTDATE and ENDDATE
     * report parameters depend on them. On a missing date, the user sees an error and focus
     * returns to the period field.
     */
    private boolean checking() {
        // The start and end dates are checked one after the other, and both failures show the same
        // "ex.periode" message.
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
        // Reached only when both dates are set. The order of the two dates is not checked here.
        return true;
    }

    /**
     * Preview handler, guarded by the same period check as print and export.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        if (checking()) {
            viewReport();
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    /**
     * Export handler. The sheet title comes from the "xlstitle" resource, and the period field is
     * passed along with the opened dataset.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        if (checking()) {
            runQuery();
            // runQuery must finish first, because the export reads the rows already opened in qds.
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Builds the export query with rounded, display-ready columns, then reopens qds on it through
     * the application's default database.
     */
    private void runQuery() {
        sql = new StringBuffer();
        // qty converts each line's quantity in its own unit to the first unit with fQtyZToQty1,
        // sums it, and formats it with fQty1Desc. disc adds qty times the per-unit discount; total
        // adds qty times price after discount. Example: a line with qty 3, baseprice 10000 and
        // discamt 500 gives disc 1500 and total 28500. Both sums are rounded to the ROUND_REPORT
        // digits and cast to NUMERIC(19,4). The inner joins drop lines that have no customer, item
        // or currency row; the left joins keep lines that lack an item group, branch or customer
        // group, with null names.
        sql.append(""
                + "SELECT crcname AS mata_uang, br.branchname AS cabang, bpgrpdesc AS Grup_Customer, "
                + "i.itgrpid AS Kode_Group, it.itgrpname AS nama_group, "
                + "sd.itemid AS kode_item, i.itemdesc AS nama_item, "
                + "fQty1Desc(sd.itemid, SUM(fQtyZToQty1(sd.itemid,sd.qty,sd.unit))) AS qty, "
                + "CAST(ROUND(SUM(sd.qty*sd.discamt),").append(round).append(") AS NUMERIC(19,4)) AS disc, "
                + "CAST(ROUND(SUM(sd.qty*(sd.baseprice-sd.discamt)),").append(round).append(") AS NUMERIC(19,4)) AS total "
                + "FROM sale s "
                + "JOIN saled sd ON sd.saleno=s.saleno "
                + "JOIN bp ON s.custid=bp.bpid "
                + "JOIN item i ON i.itemid=sd.itemid "
                + "LEFT JOIN itgrp it ON it.itgrpid=i.itgrpid "
                + "LEFT JOIN branch br ON s.branchid=br.branchid join crc on crc.crcid=s.crcid "
                + "LEFT JOIN bpgrp ON bp.bpgrpid=bpgrp.bpgrpid ");
        // Builds the WHERE, GROUP BY and ORDER BY onto sql and may replace sql with a wrapped
        // query when the discount-only box is ticked, so sql has to be read after this call, not
        // before.
        FilterSql();

        // The shared dataset is closed before its query is replaced, so a new query is never set
        // on an open dataset and repeated exports reuse one object.
        if (qds.isOpen()) {
            // A closed dataset is left as it is, so the first export goes straight to setQuery.
            qds.close();
        }

        // The query text is read only now, after FilterSql may have replaced sql with its wrapper.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        // Opening the dataset runs the query. Any SQL error raised here reaches the export handler
        // before doExport is called.
        qds.open();
    }

    /**
     * Appends filters, grouping and ordering to whichever SELECT is currently in sql. Because it
     * reads every filter widget at call time, the export and the report always use the selections
     * of the moment the button is pressed.
     */
    private void FilterSql() {
        // Starts empty on every call, so widgets cleared since the last run add nothing.
        filter = new StringBuffer();
        // Only posted sales of type 'S' within the chosen period are counted. The draft and type
        // conditions are always applied, whatever the user picks.
        JBSQL.ANDFilter(filter, "s.isdraft=false");
        // The period filter applies to the sale header date, so all lines of a sale fall inside or
        // outside the range together.
        JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
        
        // An item group filter matches the chosen group through fitgrplist, not by plain equality.
        // The key is quoted with QuoteSingle because it is pasted into the SQL text.
        if (pikItGrp1.getKeyValue() != null) {
            // String.format puts the quoted key in place of %s. A null key never reaches this
            // line, because of the check above.
            JBSQL.ANDFilter(filter, String.format(""
                    + "i.itgrpid IN "
                    + "(select * from fitgrplist(%s) f)", BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
        }
        
        // Columns prefixed s. come from the sale header, sd. from its detail lines, i. from the
        // item and bp. from the customer.
        JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);
        // Department and project are read from detail lines, so one sale can contribute some of
        // its lines and not others.
        JBSQL.ANDFilterPicker(filter, "sd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "sd.prjid", pikPrj1);
        JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);
        JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);
        // Together with isdraft=false, this condition is fixed. Only the other conditions depend
        // on the widgets.
        JBSQL.ANDFilter(filter, "s.saletype='S'");
        JBSQL.ANDFilterCombo(filter, "s.canvasid", jCboCanvas1);
        JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);
        JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep1);
        // The PPN status is tested per sale through a database function, so this condition is
        // evaluated for each candidate row.
        JBSQL.ANDFilterComboBoolean(filter, "fIsUsePPN(s.saleno)", jCboUsePPn1);
        // Employee is taken from the sale header, like the sales rep above.
        JBSQL.ANDFilterPicker(filter, "s.empid", pikEmp1);
        // modelid is unqualified, so it must stay unambiguous across the joined tables.
        JBSQL.ANDFilterCombo(filter, "modelid", jCboModel1);
        // setWHERE only runs after every condition has been collected into filter, so any new
        // filter must be added above this line to reach the query.
        JBSQL.setWHERE(sql, filter);
        // The grouping keys must match the non-aggregated columns of both SELECTs; crcsymbol is
        // listed because the report query selects it, and the export query tolerates the extra
        // key.
        JBSQL.setGROUPBY(sql, "crcname,crcsymbol,br.branchname, bpgrpdesc, i.itgrpid, it.itgrpname, sd.itemid, i.itemdesc ");
        // Rows are sorted by currency, then branch, customer group, item group and item. The sort
        // uses codes rather than names for the last two keys.
        JBSQL.setORDERBY(sql, "crcname,br.branchname, bpgrpdesc, i.itgrpid, sd.itemid");

        // Keep only rows that actually have a discount
        if (jCheckBox1.isSelected()) {
            // Wrapping the finished query keeps the WHERE, GROUP BY and ORDER BY above intact and
            // filters on the summed disc column, which a plain WHERE could not see before
            // grouping. This must stay the last step, because setWHERE, setGROUPBY and setORDERBY
            // act on sql and would otherwise edit the wrapper.
            sql = new StringBuffer("select * from(" + sql + ") dis where dis.disc>0");
        }
    }

    /**
     * Builds the Jasper print: it loads the template, sets its query from the shared filter rules,
     * compiles it, and fills jasperPrint with parameters describing the chosen filters.
     */
    @Override
    protected void prepareReport() throws Exception {

        try {

            // A fresh buffer, so text from an earlier export or report run is never appended to.
            sql = new StringBuffer();
            // The layout is reloaded and recompiled on every print or preview, so edits to the
            // jrxml take effect without a restart.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Penjualan", "RekapDiskonPenjualanPerItem.jrxml"));
            // Carries the SQL into the design. It replaces whatever query the jrxml declares.
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // Unlike the export SELECT, sums are left unrounded, crcsymbol is added, the formatted
            // quantity is named unit, and the raw first-unit total appears as qty1. These column
            // names have to match the fields declared in the jrxml.
            sql.append(""
                    + "SELECT crcname, crcsymbol, br.branchname, bpgrpdesc, "
                    + "i.itgrpid, it.itgrpname, sd.itemid, i.itemdesc, "
                    + "fQty1Desc(sd.itemid, SUM(fQtyZToQty1(sd.itemid,sd.qty,sd.unit))) AS unit, "
                    + "SUM(sd.qty*sd.discamt) AS disc, SUM(fQtyZToQty1(sd.itemid,sd.qty,sd.unit)) AS qty1, "
                    + "SUM(sd.qty*(sd.baseprice-sd.discamt)) AS total "
                    + "FROM sale s "
                    + "JOIN saled sd ON sd.saleno=s.saleno "
                    + "JOIN bp ON s.custid=bp.bpid "
                    + "JOIN item i ON i.itemid=sd.itemid "
                    + "LEFT JOIN itgrp it ON it.itgrpid=i.itgrpid "
                    + "LEFT JOIN branch br ON s.branchid=br.branchid join crc on crc.crcid=s.crcid "
                    + "LEFT JOIN bpgrp ON bp.bpgrpid=bpgrp.bpgrpid ");
            // Shares the same filter rules as the export path, so a filter change affects both the
            // printed report and the Excel file. It also swaps in a new sql object when the
            // discount-only box is ticked.
            FilterSql();

            // Taken after FilterSql, so it includes the discount-only wrapper when the box is
            // ticked.
            sqlqueryku.setText(sql.toString());

            jasperDesign.setQuery(sqlqueryku);

            // Compilation fails with an exception if the query's columns do not fit the template
            // fields, and that exception reaches the caller of prepareReport.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            // The fill runs the query on the application's shared JDBC connection.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

            // Raw map of parameter names to values passed to the fill.
            HashMap parameterMap = new HashMap();

            // These names must match the parameters declared in the jrxml. The lookups turn the
            // selected keys into display names for the report header.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            // The same dates that checking required and that the period filter used.
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("ITGRPNAME", ItGrp.getInstance().getDesc(pikItGrp1.getKeyValue()));
            parameterMap.put("BRANDNAME", Brand.getInstance().getBrandName(jCboBrand1.getKeyValue()));
            parameterMap.put("CUSTOMER", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
            // Combo selections are passed as their displayed items, while pickers are resolved to
            // names through their lists.
            parameterMap.put("BPGRPDESC", jCboBPGrp1.getSelectedItem());
            parameterMap.put("SREPNAME", SRepList.getInstance().getSRepName(pikSrep1.getKeyValue()));
            parameterMap.put("CANVAS", jCboCanvas1.getSelectedItem());
            parameterMap.put("USEPPNDESC", jCboUsePPn1.getSelectedItem());
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            parameterMap.put("EMPNAME", EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));
            // Unlike the other filters, the model is passed as its raw key rather than as a
            // looked-up name.
            parameterMap.put("modelid", jCboModel1.getKeyValue());

            // Hook of the base frame that may add to or change the parameters just before filling,
            // so it must stay after every put.
            modifiedParameterMap(parameterMap);
            // Fills the compiled report by running its query on conn and stores the result in the
            // base frame's jasperPrint field.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);

        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Replaces the hard-coded texts from initComponents with resources looked up for this class.
     */
    private void initLang() {
        // Localized texts replace the hard-coded ones set in initComponents. The Model and Pegawai
        // labels keep their hard-coded text.
        setTitle(getResourcesUI("title"));

        // Each key is the widget's name followed by ".text", which ties the resource bundle to
        // these field names.
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        lblStatusPPN.setText(getResourcesUI("lblStatusPPN.text"));
        jCheckBox1.setText(getResourcesUI("jCheckBox1.text"));

        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));

    }

    @Override
    public String getResourcesUI(String key) {
        // Resources are resolved against this frame's class, so each key belongs to this frame's
        // own bundle.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Same lookup, in the business-layer message set.
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        // Same lookup, in the library message set.
        return l.getMessageLib(this.getClass(), key);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnPreview btnPreview1;
    /**
     * Stays visible because the constructor calls setVisible(true) on it.
     */
    private BtnPrint btnPrint1;
    private JButton btnSave;
    /**
     * Gives the required start and end dates to checking, the period filter and the STARTDATE and
     * ENDDATE parameters.
     */
    private JBOSPeriode jBOSPeriode1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboBrand jCboBrand1;
    private JCboCanvas jCboCanvas1;
    private JCboCrc jCboCrc1;
    private JCboModel jCboModel1;
    private JCboUsePPN jCboUsePPn1;
    /**
     * Ticked by the constructor and unticked when the advanced panel collapses. When ticked,
     * FilterSql wraps the query so that only rows with disc above zero remain.
     */
    private JCheckBox jCheckBox1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * The advanced filter block, on screen only while it holds the slot in jPanel1's layout.
     */
    private JPanel jPanel4;
    /**
     * Empty placeholder held in the slot while the advanced block is hidden.
     */
    private JPanel jPanel5;
    private JLabel lblStatusPPN;
    private PikCust pikCust1;
    private PikDept pikDept1;
    private PikEmp pikEmp1;
    private PikItGrp pikItGrp1;
    private PikPrj pikPrj1;
    private PikSrep pikSrep1;
    private JLabel txtAdvance;
    // End of variables declaration//GEN-END:variables
}
