/*
 * Shows a sales item-ranking chart report. It collects filter values in a Swing frame, turns them
 * into one SQL query, injects that query into a JasperReports design loaded from a JRXML file,
 * then compiles and fills it. The constructor builds the widgets, localizes their texts, captures
 * the filter panel's layout and sets defaults. Preview runs checking() before viewReport(), while
 * Print rejects a missing date and then runs checking() before printReport(). prepareReport reads every
 * filter widget, including the advanced ones that the Advance link swaps in and out of jPanel1
 * through the shared toggle and currentPanel state.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.JCboRank;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBHelp;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Report frame for the ranking chart; as a ResourceGetter it resolves UI, BL and Lib message keys
 * under this class.
 */
public class FrmRptRangkingItem extends BReportFrame implements ResourceGetter {

    /**
     * Shared locale lookup used for the localized labels and for the error messages shown by the
     * validation paths.
     */
    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * True while the advanced filter panel (jPanel4) is shown; txtAdvanceMouseClicked flips it
     * before doToggle reads it to choose the icon and whether to clear the advanced filters.
     */
    private boolean toggle = false;
    /**
     * GroupLayout of jPanel1, captured once in initLayout; doToggle swaps panels through it, so it
     * is null until the constructor has run initLayout.
     */
    private GroupLayout groupLayout;
    /**
     * Whichever of jPanel5 (empty placeholder) or jPanel4 (advanced filters) currently occupies
     * the bottom slot of jPanel1; doToggle compares against it to know which way to swap.
     */
    private JPanel currentPanel;

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboBrand jCboBrand1;
    private JCboCrc jCboCrc1;
    private JCboModel jCboModel1;
    private JCboRank jCboRank1;
    private JCboUsePPN jCboUsePPn1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * Advanced filter panel for status PPN, department, project and branch; initComponents never
     * adds it to a container, so it only appears when doToggle puts it in jPanel5's slot.
     */
    private JPanel jPanel4;
    /**
     * Empty zero-height placeholder holding the slot in jPanel1 where jPanel4 is swapped in.
     */
    private JPanel jPanel5;
    private JLabel lblStatusPPN;
    /**
     * Department, project and branch filters sit only in jPanel4, yet prepareReport reads them
     * whether or not that panel is visible.
     */
    private PikDept pikDept1;
    private PikItGrp pikItGrp1;
    private PikPrj pikPrj1;
    private JLabel txtAdvance;
    // End of variables declaration//GEN-END:variables

    /** Creates new form FrmRptRangkingItem */
    public FrmRptRangkingItem() {
        // initComponents must run first: initLang sets texts on the labels it creates, replacing
        // the hard-coded designer texts.
        initComponents();
        initLang();

        btnPrint1.setVisible(true);
        // Gives the period picker its starting range before the user touches it.
        UIMgr.setPeriode(jBOSPeriode1, 1);
        // Must follow initComponents, since it reads the layout that initComponents installs on
        // jPanel1.
        initLayout();
        // Selects the tenth entry of the rank combo; that entry's key value later becomes the
        // LIMIT of the ranking query.
        jCboRank1.setSelectedIndex(9);
        // Defaults to the company currency, so checking() passes its currency test without any
        // user input.
        jCboCrc1.setKeyValue(Cmp.getInstance().getCrcID());
    }

    /**
     * Records the layout and starting panel that doToggle needs; the starting panel matches what
     * initComponents placed in jPanel1.
     */
    private void initLayout() {
        // The cast holds because initComponents sets an org.jdesktop GroupLayout on jPanel1.
        groupLayout = (GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel5;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // jPanel4 gets its own layout below but is never added to a parent here.
        jPanel4 = new JPanel();
        jLabel7 = new JLabel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jCboBranch1 = new JCboBranch();
        jLabel2 = new JLabel();
        jLabel8 = new JLabel();
        lblStatusPPN = new JLabel();
        jCboUsePPn1 = new JCboUsePPN();
        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jCboBrand1 = new JCboBrand();
        jCboModel1 = new JCboModel();
        pikItGrp1 = new PikItGrp();
        jLabel9 = new JLabel();
        jCboCrc1 = new JCboCrc();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        jLabel10 = new JLabel();
        jCboRank1 = new JCboRank();
        jLabel6 = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();

        jPanel4.setOpaque(false);

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Dept.:");
        jLabel7.setPreferredSize(new java.awt.Dimension(96, 14));

        pikDept1.setOpaque(false);

        pikPrj1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 
        pikPrj1.setOpaque(false);

        jCboBranch1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Cabang:");
        jLabel2.setPreferredSize(new java.awt.Dimension(96, 14));

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Project:");
        jLabel8.setPreferredSize(new java.awt.Dimension(96, 14));

        lblStatusPPN.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 
        lblStatusPPN.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPN.setText("Status PPN:");
        lblStatusPPN.setPreferredSize(new java.awt.Dimension(96, 14));

        // Two columns in jPanel4: right-aligned labels, then fields; the project and department
        // pickers start at 225 px and may stretch, while the branch and PPN combos stay at
        // preferred size.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, lblStatusPPN, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikPrj1, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                    .add(pikDept1, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Each label is paired with its field row by row, with PPN status first and branch last.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblStatusPPN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The frame can be closed and iconified; its title is replaced by initLang.
        setClosable(true);
        setIconifiable(true);
        setTitle("Grafik Ranking Item | Penjualan");

        // Right-aligned flow with 5 px horizontal and 0 px vertical gaps keeps the Preview and
        // Print buttons at the right edge.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnPreview1.setFont(new java.awt.Font("Dialog", 1, 11)); 
        // Button clicks are forwarded to the private handlers, which hold the validation logic.
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new java.awt.Font("Dialog", 1, 11)); 
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); 
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("GRAFIK RANKING ITEM");

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); 

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new java.awt.Dimension(64, 14));

        jBOSPeriode1.setBackground(new java.awt.Color(204, 204, 204));
        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Item Grup:");
        jLabel3.setPreferredSize(new java.awt.Dimension(64, 14));

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Merk:");
        jLabel4.setPreferredSize(new java.awt.Dimension(64, 14));

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Model:");
        jLabel5.setPreferredSize(new java.awt.Dimension(64, 14));

        jCboBrand1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 

        jCboModel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 

        pikItGrp1.setBackground(new java.awt.Color(204, 204, 204));
        pikItGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 

        jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Mata Uang:");

        jCboCrc1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 

        txtAdvance.setFont(new java.awt.Font("Dialog", 0, 12)); 
        txtAdvance.setForeground(new java.awt.Color(0, 0, 0));
        // The arrow icon is loaded from the classpath and must be present there; doToggle later
        // switches it between arrow and arrow_up.
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); 
        // HTML underline makes the label look like a link; a JLabel fires no actions, so a mouse
        // listener handles the click.
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // Transparent, so the empty slot shows the filter panel's background.
        jPanel5.setOpaque(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // Minimum width 0, preferred 390 and unbounded maximum, so the placeholder stretches
        // across the filter panel.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 390, Short.MAX_VALUE)
        );
        // Zero height in every case, so the collapsed filter panel reserves no vertical space for
        // the slot.
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Top:");

        jCboRank1.setFont(new java.awt.Font("Dialog", 0, 11)); 

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 
        jLabel6.setText("Grup Customer:");

        jCboBPGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); 

        // Labels in one trailing-aligned column, fields in another, then a 20 px right margin;
        // jPanel5 spans the full width below both columns, and that is the slot doToggle replaces.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel6)
                    .add(GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel9)
                    .add(GroupLayout.TRAILING, jLabel10))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboRank1, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                    .add(txtAdvance, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                    .add(pikItGrp1, GroupLayout.DEFAULT_SIZE, 254, Short.MAX_VALUE)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboModel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboBrand1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboBPGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .add(20, 20, 20))
            .add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Rows from brand down are stacked as two independent sequences, fields on one side and
        // labels on the other, so the fixed 5, 10, 11 and 12 px gaps are what keep each label
        // level with its field.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(5, 5, 5)
                        .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jCboRank1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(10, 10, 10)
                        .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(11, 11, 11)
                        .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(12, 12, 12)
                        .add(jLabel9)
                        .add(12, 12, 12)
                        .add(jLabel10)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // jPanel3 frames jPanel1 with container gaps at its preferred height, leaving spare
        // vertical space at the bottom.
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
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Content pane: title label, a 5 px gap, the filter box, then the button row, with at
        // least 16 px below.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .add(5, 5, 5)
                .add(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(16, Short.MAX_VALUE))
        );

        // Sizes the frame to its preferred layout; doToggle packs again after each swap because
        // the two panels differ in height.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Flips toggle first, so doToggle sees the new state: true after the first click, false after
     * the second.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvanceMouseClicked
        toggle = !toggle;
        doToggle();
}//GEN-LAST:event_txtAdvanceMouseClicked

    /**
     * Swaps the bottom slot of jPanel1. First click: currentPanel is jPanel5, so jPanel4 replaces
     * it; toggle is true, so the icon turns to arrow_up. Second click: jPanel5 returns, toggle is
     * false, the arrow icon is restored and the advanced filters are cleared.
     */
    private void doToggle() {
        if (currentPanel == jPanel5) {
            // replace keeps the slot's layout constraints, so whichever panel arrives spans the
            // full width at its preferred height.
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }
        // Re-packs so the frame grows or shrinks to the panel now in the slot.
        this.pack();
        if (toggle) {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            // Hidden filters are cleared on collapse because prepareReport still reads them and
            // would otherwise keep narrowing the query invisibly.
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
            jCboUsePPn1.setKeyValue(null);
        }
    }


    /**
     * Prints after the preview's checks: it shows the period message relative to this frame when
     * either date is null, then runs checking(), which also tests the currency.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        if (jBOSPeriode1.getStartDate() == null || jBOSPeriode1.getEndDate() == null) {
            UIMgr.showMessageDialog(l.getMessageUI(null, "ex.periode"), this);
        } else if (checking()) {
            printReport();
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * Preview proceeds only when checking() accepts the period and currency.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        if (checking()) {
            viewReport();
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    /**
     * Builds the query from the filters, loads and compiles the design, and fills the inherited
     * jasperPrint from the database.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            new QueryDataSet();

            // The JRXML design is loaded on every call from the report path that FileInfo builds,
            // so changes to the file apply on the next run.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Penjualan", "GrafikRangkingItem.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // Writes the quoted start and end dates into the design's title text elements by name;
            // those element names must exist in the JRXML.
            JBHelp.setTitleElement(jasperDesign, "staticText-2", JBSQL.QuoteDate(jBOSPeriode1.getStartDate()));
            JBHelp.setTitleElement(jasperDesign, "staticText-4", JBSQL.QuoteDate(jBOSPeriode1.getEndDate()));

            // filter collects AND-joined conditions; the first one bounds s.saledate by the chosen
            // period.
            JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
            // One row per item: the sum of fQtyZtoQty1 over each sale detail's item, qty and unit,
            // with the item id and description; the LEFT JOIN on bpgrp keeps customers who have no
            // group.
            sql.append("SELECT SUM(fQtyZtoQty1(sd.itemid,sd.qty,sd.unit)), sd.itemid, i.itemdesc FROM saled sd JOIN sale s ON sd.saleno=s.saleno JOIN item i ON sd.itemid=i.itemid JOIN bp ON s.custid=bp.bpid LEFT JOIN bpgrp ON bp.bpgrpid=bpgrp.bpgrpid ");
            // Draft sales are excluded.
            JBSQL.ANDFilter(filter, "s.isdraft=false");
            // Branch comes from the advanced panel's combo, which doToggle clears on collapse.
            JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);


            // Customer group filter applies to bp.bpgrpid.
            JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);

            // Only sales whose saletype is 'S' are counted.
            JBSQL.ANDFilter(filter, "s.saletype='S'");
            JBSQL.ANDFilterPicker(filter, "sd.deptid", pikDept1);
            JBSQL.ANDFilterPicker(filter, "sd.prjid", pikPrj1);
            // The PPN status combo is compared against the boolean that fIsUsePPN returns for each
            // sale.
            JBSQL.ANDFilterComboBoolean(filter, "fIsUsePPN(s.saleno)", jCboUsePPn1);

            // Item group is applied only when picked; its single-quoted key is passed to
            // fitgrplist, and the rows that function returns form the IN set for i.itgrpid.
            if (pikItGrp1.getKeyValue() != null) {
                JBSQL.ANDFilter(filter, String.format("i.itgrpid IN (select * from fitgrplist(%s) f)", BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
            }
            JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);
            JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
            JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);
            // All conditions are gathered before setWHERE; the clause helpers then run in SQL's
            // own clause order: WHERE, GROUP BY, ORDER BY, LIMIT.
            JBSQL.setWHERE(sql, filter);

            // itemdesc is grouped together with itemid because the SELECT returns it without an
            // aggregate.
            JBSQL.setGROUPBY(sql, "sd.itemid,i.itemdesc");
            // Sorting by the same sum, largest first, so that together with the LIMIT the rows
            // become the top N; with a rank key of 10, only the ten items with the highest totals
            // remain.
            JBSQL.setORDERBY(sql, "sum(fQtyZtoQty1(sd.itemid,sd.qty,sd.unit)) desc");
            // The rank combo's key value is the row limit.
            JBSQL.setLIMIT(sql, jCboRank1.getKeyValue());


            // The built SQL replaces the design's own query, so the JRXML's query text is never
            // used.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            // Compiled on every call because the design was just changed by the title elements and
            // the query.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            // The fill runs over the JDBC connection of the default BDM database.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

            // Keys must match the parameter names declared in the JRXML; Branch passes the
            // selected combo item itself, not its key.
            HashMap parameterMap = new HashMap();
            parameterMap.put("Branch", jCboBranch1.getSelectedItem());
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // Runs the query and stores the result in the inherited jasperPrint, which the preview
            // and print paths then show or print.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);


        } catch (Exception ex) {
            throw ex;
        }

    }

    /**
     * Stops at the first failure: it shows an error, moves focus to the offending field and
     * returns false. The start date is checked, then the end date, then the currency.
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
        if (jCboCrc1.getKeyValue() == null) {
            // The currency message comes from this class's resources, while the period message
            // uses the shared null-class lookup.
            UIMgr.showErrorDialog(getResourcesUI("ex.crc"));
            jCboCrc1.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Replaces the designer's hard-coded texts with localized ones keyed by component name,
     * including the filter border title; jLabel20's key sets the heading above the filter box.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        lblStatusPPN.setText(getResourcesUI("lblStatusPPN.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * UI messages are looked up under this class, so the keys used in initLang and checking must
     * exist for it.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Business-layer messages are looked up under the same class.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Library messages are looked up under the same class.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
