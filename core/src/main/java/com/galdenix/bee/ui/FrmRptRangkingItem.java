/*
 * Swing report frame that collects sales filters, builds a SQL query ranking items by quantity
 * sold, puts that query into a JasperReports design, and fills the report. The constructor builds
 * the components, applies localized texts and sets defaults for the period, rank and currency.
 * Clicking the "Advance" label swaps an empty placeholder panel for a panel of extra filters
 * inside the filter panel's GroupLayout, and swaps it back on the next click. Preview and Print
 * both pass through checking() and then call the inherited viewReport() or printReport(). The
 * overridden prepareReport() reads every filter widget, including the advanced ones, and stores
 * the filled result in the inherited jasperPrint field.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Brand;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.Model;
import com.galdenix.bee.bl.Prj;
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
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBHelp;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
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
 * A BReportFrame subclass that supplies the prepareReport hook. As a ResourceGetter it resolves
 * UI, BL and Lib messages against this class.
 */
public class FrmRptRangkingItem extends BReportFrame implements ResourceGetter {

    /**
     * Shared locale singleton used by the resource getters and by the period error message in
     * checking().
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * True while the advanced filter panel is shown. The click handler flips it before doToggle()
     * reads it, so doToggle() always sees the new state.
     */
    private boolean toggle = false;
    /**
     * The GroupLayout of the filter panel jPanel1, captured once in initLayout(). doToggle() calls
     * replace() on it.
     */
    private GroupLayout groupLayout;
    /**
     * The component that currently fills the advanced slot of jPanel1: jPanel5 when collapsed,
     * jPanel4 when expanded. It changes on the same click as toggle, so the two stay in step.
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
    private JLabel jLabel11;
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
     * Advanced filter panel (PPN status, department, project, branch, employee). initComponents
     * lays it out but adds it to no container; it only appears when doToggle() swaps it in.
     */
    private JPanel jPanel4;
    /**
     * Empty panel with a zero-size, growable group. It holds jPanel4's place in jPanel1's layout
     * while the advanced filters are hidden.
     */
    private JPanel jPanel5;
    private JLabel lblStatusPPN;
    private PikDept pikDept1;
    private PikEmp pikEmp1;
    private PikItGrp pikItGrp1;
    private PikPrj pikPrj1;
    private JLabel txtAdvance;
    /**
     * Declared as JTextField but built as a JFormattedTextField with a number format. It is
     * visible only while the rank combo's key is "Custom", and it then supplies the LIMIT value.
     */
    private JTextField txtCustom;
    /**
     * Creates new form FrmRptRangkingItem
     */
    public FrmRptRangkingItem() {
        // The components must exist before initLang() sets their texts and before initLayout()
        // reads jPanel1's layout, so this call comes first.
        initComponents();
        initLang();
        
        btnPrint1.setVisible(true);
        
        UIMgr.setPeriode(jBOSPeriode1, 1);
        
        // Must follow initComponents(), because it reads the GroupLayout that initComponents
        // installs on jPanel1.
        initLayout();        
        // Selects the default rank entry at index 9. This may fire jCboRank1ActionPerformed, which
        // is why txtCustom is hidden only afterwards.
        jCboRank1.setSelectedIndex(9);
        // Preselects the company currency, so the currency check in checking() passes unless the
        // user clears the combo.
        jCboCrc1.setKeyValue(Cmp.getInstance().getCrcID());
        // Runs after the rank selection, so the custom field starts hidden whatever the rank
        // listener did.
        txtCustom.setVisible(false);
    }

    private void initLayout() {
        // The cast holds because initComponents sets an org.jdesktop GroupLayout on jPanel1.
        // replace() on this layout keeps the constraints of the swapped-out component.
        groupLayout = (GroupLayout) jPanel1.getLayout();
        // jPanel5 is the component that initComponents placed in jPanel1's horizontal and vertical
        // groups, so it is the starting occupant of the slot.
        currentPanel = jPanel5;
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jPanel4 = new JPanel();
        jLabel7 = new JLabel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jCboBranch1 = new JCboBranch();
        jLabel2 = new JLabel();
        jLabel8 = new JLabel();
        lblStatusPPN = new JLabel();
        jCboUsePPn1 = new JCboUsePPN();
        pikEmp1 = new PikEmp();
        jLabel11 = new JLabel();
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
        // Takes the default locale's number format for the custom rank field.
        java.text.NumberFormat defaultFormat =
            java.text.NumberFormat.getNumberInstance(java.util.Locale.getDefault());

        // The cast assumes the locale's number instance is a DecimalFormat. Turning grouping off
        // makes 1500 display as "1500" rather than with a separator.
        DecimalFormat f = (DecimalFormat)defaultFormat;
        f.setGroupingUsed(false);
        txtCustom = new JFormattedTextField(f);

        jPanel4.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Dept.:");
        jLabel7.setPreferredSize(new Dimension(96, 14));

        pikDept1.setOpaque(false);

        pikPrj1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikPrj1.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Cabang:");
        jLabel2.setPreferredSize(new Dimension(96, 14));

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Project:");
        jLabel8.setPreferredSize(new Dimension(96, 14));

        lblStatusPPN.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblStatusPPN.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPN.setText("Status PPN:");
        lblStatusPPN.setPreferredSize(new Dimension(96, 14));

        pikEmp1.setOpaque(false);

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Pegawai:");
        jLabel11.setPreferredSize(new Dimension(96, 14));

        // Five right-aligned label rows paired with their widgets: PPN status, department,
        // project, branch and employee. The label column lines up on the trailing edge.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(GroupLayout.TRAILING, lblStatusPPN, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                        .add(GroupLayout.TRAILING, jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(GroupLayout.TRAILING, jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikPrj1, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                    .add(pikDept1, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
                    .add(jPanel4Layout.createSequentialGroup()
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(0, 0, Short.MAX_VALUE))
                    .add(pikEmp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows are stacked top to bottom in the same order, each label sharing a baseline with its
        // widget.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblStatusPPN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Internal-frame window options. The literal title here is replaced by initLang() with the
        // localized "title" resource.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Grafik Ranking Item | Penjualan");
        // Button bar aligned to the right with 5-pixel horizontal gaps. Preview is added before
        // Print, so Preview sits to the left.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("GRAFIK RANKING ITEM");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang() later casts this border to TitledBorder to localize "Filter", so the border
        // must remain a titled border.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new Dimension(64, 14));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Item Grup:");
        jLabel3.setPreferredSize(new Dimension(64, 14));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Merk:");
        jLabel4.setPreferredSize(new Dimension(64, 14));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Model:");
        jLabel5.setPreferredSize(new Dimension(64, 14));

        pikItGrp1.setBackground(new Color(204, 204, 204));
        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Mata Uang:");

        txtAdvance.setFont(new Font("Dialog", 0, 12));
        txtAdvance.setForeground(new Color(0, 0, 0));
        // The down arrow marks the collapsed state. doToggle() switches between this icon and
        // arrow_up.png.
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        txtAdvance.setText("<html><u>Advance</u></html>");
        // The label acts as a clickable link. Each click toggles the advanced filter panel.
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        jPanel5.setOpaque(false);

        // Zero minimum and preferred size with unlimited maximum, so the placeholder takes no
        // space yet still stretches across jPanel1's width.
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

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Top:");

        jCboRank1.setFont(new Font("Dialog", 0, 11));
        // Shows or hides the custom LIMIT field whenever the rank selection changes.
        jCboRank1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCboRank1ActionPerformed(evt);
            }
        });

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Grup Customer:");

        txtCustom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtCustomActionPerformed(evt);
            }
        });
        txtCustom.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCustomKeyPressed(evt);
            }
        });

        // Labels form a trailing-aligned column and widgets the column beside it. The rank combo
        // and the 35-pixel custom field share one row. jPanel5 spans the full width below the
        // filter rows; this is the slot doToggle() replaces.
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
                    .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                    .add(txtAdvance)
                    .add(pikItGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jCboModel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jCboBrand1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, jCboBPGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jCboRank1, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtCustom, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The widget rows and the label rows are separate sequential groups with fixed gaps (5,
        // 11, 12) so the labels line up with the combos. jPanel5 sits at preferred size under the
        // Advance link.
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
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER)
                            .add(jCboRank1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(txtCustom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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

        // jPanel3 is the grey bordered frame around jPanel1 and gives it container gaps on all
        // sides.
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
                .addContainerGap())
        );

        // The content pane stacks the heading label, the filter frame jPanel3 (which takes the
        // extra height) and the button bar, with 16 pixels below the buttons.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
                .add(16, 16, 16))
        );

        // Sizes the frame to its preferred layout. doToggle() calls pack() again after each swap.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtAdvanceMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvanceMouseClicked
        // Flipped before doToggle() so that its icon and clearing branch acts on the state just
        // entered.
        toggle = !toggle;
        doToggle();
    }//GEN-LAST:event_txtAdvanceMouseClicked

    private void doToggle() {
        // Opening moves jPanel5 out and jPanel4 into the same layout position. Closing does the
        // reverse, so exactly one of the two is in jPanel1 at a time.
        if (currentPanel == jPanel5) {
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }
        // Re-packs so the frame grows to fit jPanel4 or shrinks back when the empty placeholder
        // returns.
        pack();
        if (toggle) {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            // On collapse the advanced filters are cleared, because prepareReport() reads
            // department, project, branch, employee and PPN status whether or not their panel is
            // shown. Without this, hidden values would still restrict the report.
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
            pikEmp1.setKeyValue(null);
            jCboUsePPn1.setKeyValue(null);
        }
    }
    
    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        // Print goes through checking(), like preview, which requires each date on its own and a
        // currency.
        if (checking()) {
            printReport();
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * Same validation gate as printing. Preview is only attempted once the dates and currency are
     * present.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        if (checking()) {
            viewReport();
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    private void txtCustomActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtCustomActionPerformed
    }//GEN-LAST:event_txtCustomActionPerformed

    private void txtCustomKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCustomKeyPressed
    }//GEN-LAST:event_txtCustomKeyPressed

    private void jCboRank1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCboRank1ActionPerformed
        // Compares the rank key to "Custom" ignoring case. A null key makes equalsIgnoreCase
        // return false, so the field is hidden.
        if ("Custom".equalsIgnoreCase(jCboRank1.getKeyValue())) {
            txtCustom.setVisible(true);
        } else {
            txtCustom.setVisible(false);
        }
    }//GEN-LAST:event_jCboRank1ActionPerformed

    @Override
    protected void prepareReport() throws Exception {
        try {
            // filter collects the AND conditions that setWHERE later adds to sql. sql holds the
            // SELECT and JOIN text.
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            new QueryDataSet();
            FileInfo fileInfo = FileInfo.getInstance();

            // The design is reloaded on every call, so each query and title change starts from the
            // file.
            jasperDesign = JRXmlLoader.load(fileInfo.createReportPath("Penjualan", "Penjualan", "GrafikRangkingItem.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // The title elements staticText-2 and staticText-4 receive the start and end dates as
            // formatted by JBSQL.QuoteDate.
            JBHelp.setTitleElement(jasperDesign,"staticText-2",JBSQL.QuoteDate(jBOSPeriode1.getStartDate()));
            JBHelp.setTitleElement(jasperDesign,"staticText-4",JBSQL.QuoteDate(jBOSPeriode1.getEndDate()));
            // The period filter applies to the sale header's date column s.saledate.
            JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);

            // Quantity is summed through fQtyZtoQty1 over item, quantity and unit. Lines sold in
            // different units of one item add up in one common measure before ranking.
            sql.append("SELECT SUM(fQtyZtoQty1(sd.itemid,sd.qty,sd.unit)), sd.itemid, i.itemdesc ");
            sql.append("FROM saled sd ");
            sql.append("JOIN sale s ON sd.saleno=s.saleno ");
            sql.append("JOIN item i ON sd.itemid=i.itemid ");
            // The inner join keeps only sales whose customer exists in bp. The LEFT JOIN keeps
            // customers that have no group row.
            sql.append("JOIN bp ON s.custid=bp.bpid ");
            sql.append("LEFT JOIN bpgrp ON bp.bpgrpid=bpgrp.bpgrpid ");

            JBSQL.ANDFilter(filter, "s.isdraft=false");
            
            // Branch and customer-group conditions come from their combos. The column names must
            // match the aliases s and bp in the joins above.
            JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
            JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);
            JBSQL.ANDFilter(filter, "s.saletype='S'");
            JBSQL.ANDFilterPicker(filter, "sd.deptid", pikDept1);
            JBSQL.ANDFilterPicker(filter, "sd.prjid", pikPrj1);    
            // The PPN status combo is applied to the result of fIsUsePPN for each sale number.
            JBSQL.ANDFilterComboBoolean(filter, "fIsUsePPN(s.saleno)", jCboUsePPn1);

            // The item group condition is added only when a group is picked. It matches any item
            // whose group is in the set returned by fitgrplist for that group. The key is quoted
            // with BHelp.QuoteSingle before being formatted into the SQL.
            if(pikItGrp1.getKeyValue()!=null){
                String mysql = String.format("i.itgrpid IN (select * from fitgrplist(%s) f)", 
                                             BHelp.QuoteSingle(pikItGrp1.getKeyValue()));
                JBSQL.ANDFilter(filter, mysql);
            }

            // Brand and model filter on item columns. Currency and employee filter on the sale
            // header.
            JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);
            JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
            JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);
            JBSQL.ANDFilterPicker(filter, "s.empid", pikEmp1);

            // GROUP BY lists both itemid and itemdesc because both are selected without
            // aggregation. ORDER BY repeats the same sum descending, so the highest quantity ranks
            // first.
            JBSQL.setWHERE(sql, filter);
            JBSQL.setGROUPBY(sql, "sd.itemid,i.itemdesc ");
            JBSQL.setORDERBY(sql, "sum(fQtyZtoQty1(sd.itemid,sd.qty,sd.unit)) desc");            
            // Custom rank takes its limit from the text field; every other rank uses the combo's
            // own key value as the limit.
            if("Custom".equalsIgnoreCase(jCboRank1.getKeyValue()))
            {
                // only digits may reach the LIMIT clause
                JBSQL.setLIMIT(sql, txtCustom.getText().replaceAll("[^0-9]", ""));
            }else{
                // For a non-custom entry, the rank combo's key value is passed directly as the
                // LIMIT text.
                JBSQL.setLIMIT(sql, jCboRank1.getKeyValue());
            }
            
            // The generated SQL replaces whatever query the jrxml held. This must happen before
            // compilation, or the stored query would be used.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            
            // Compiled on every run because the design was just changed in memory.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            // Header parameters for the report. Lookups turn the selected keys into names or
            // descriptions for display, while Branch, BPGRPDESC, RANKVAL and USEPPNDESC pass the
            // combos' selected items as they are.
            HashMap parameterMap = new HashMap();
            parameterMap.put("Branch", jCboBranch1.getSelectedItem());
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("ITGRPNAME", ItGrp.getInstance().getDesc(pikItGrp1.getKeyValue()));
            parameterMap.put("BPGRPDESC", jCboBPGrp1.getSelectedItem());
            parameterMap.put("BRANDNAME", Brand.getInstance().getBrandName(jCboBrand1.getKeyValue()));
            parameterMap.put("MODELNAME", Model.getInstance().getModelName(jCboModel1.getKeyValue()));
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("RANKVAL", jCboRank1.getSelectedItem());            
            parameterMap.put("USEPPNDESC", jCboUsePPn1.getSelectedItem());
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            parameterMap.put("EMPNAME", EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));            
            
            // Fills the compiled report from the database using the parameters. The inherited
            // jasperPrint field carries the result to the view or print step.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }
    
    /**
     * Returns false and focuses the first offending field when the start date, end date or
     * currency is missing. Both the preview and print paths apply these checks.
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
            UIMgr.showErrorDialog(getResourcesUI("ex.crc"));
            jCboCrc1.requestFocus();
            return false;
        }
        return true;
    }
    
    /**
     * Replaces the generated literal texts with resources looked up by component name. The filter
     * panel title is set through its TitledBorder.
     */
    private void initLang(){
        setTitle(getResourcesUI("title"));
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
     * Resolves a UI message for this class's key through the shared locale instance. initLang()
     * and the currency error in checking() use it.
     */
    public String getResourcesUI(String key){
        return l.getMessageUI(this.getClass(), key);
    }
    
    /**
     * Business-layer message lookup for a key, scoped to this class.
     */
    public String getResourcesBL(String key){
        return l.getMessageBL(this.getClass(), key);
    }
    
    /**
     * Library message lookup for a key, scoped to this class.
     */
    public String getResourcesLib(String key){
        return l.getMessageLib(this.getClass(), key);
    }    
}
