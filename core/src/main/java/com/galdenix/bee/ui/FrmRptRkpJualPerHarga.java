/*
 * Builds an internal frame that reports sales per item with an average unit price, grouped by
 * currency, branch and customer group, for either ordinary sales or canvas sales depending on the
 * type string given to the constructor. The filter controls feed FilterSql, which appends WHERE,
 * GROUP BY and ORDER BY clauses to whatever SELECT currently sits in the shared sql buffer.
 * Preview and print go through prepareReport, which loads a JasperReports design, replaces its
 * query with that SQL, then compiles and fills it. The Excel export instead runs a similar SELECT
 * through runQuery into qds. An "Advance" link swaps a panel of extra filters into the form and
 * clears most of them again when it is hidden.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.TermType;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.JCboSrep;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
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
import java.sql.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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
 * Extends BReportFrame, whose inherited viewReport and printReport are called by the buttons;
 * prepareReport overrides the parent hook and assigns the inherited jasperDesign and jasperPrint
 * fields. Implements ResourceGetter so every label comes from locale bundles keyed by this class.
 */
public class FrmRptRkpJualPerHarga extends BReportFrame implements ResourceGetter {

    /**
     * Report mode. "C" (compared case-insensitively) selects canvas sales, which adds canvasid
     * conditions, canvas titles and the visible canvas combo. Any other value, including the
     * default "S", behaves as ordinary sales.
     */
    private String Type_Sale = "S";

    /**
     * Locale lookup used by the three getResources methods.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Whether the advanced filter panel is shown. It is flipped on each Advance click before
     * doToggle runs, and is only used there to pick the arrow icon and to decide whether to clear
     * the advanced filters.
     */
    private boolean toggle = false;
    /**
     * The GroupLayout of jPanel1, captured once in initLayout so doToggle can exchange one child
     * component for another in place.
     */
    private GroupLayout groupLayout;
    /**
     * The component currently sitting in the advanced slot of jPanel1: jPanel5, the empty
     * placeholder, when collapsed, or jPanel4, the advanced filters, when expanded. doToggle
     * branches on this, so it must always name the component actually present in the layout, or
     * replace would find nothing to swap.
     */
    private JPanel currentPanel;
    /**
     * SQL under construction. Each entry point writes a fresh SELECT into a new buffer, and
     * FilterSql then appends clauses to it, so the SELECT must always be in place before FilterSql
     * runs.
     */
    private StringBuffer sql;
    /**
     * WHERE conditions gathered by FilterSql. The buffer is recreated on every call, so conditions
     * never carry over from one run to the next.
     */
    private StringBuffer filter;
    /**
     * Data set behind the Excel export. It is reused across exports by closing it and giving it a
     * new query each time.
     */
    private QueryDataSet qds = new QueryDataSet();

    /**
     * Decimal places for the unit price in the export query. It is read once from the ROUND_REPORT
     * registry entry when the frame is built, and pasted into the SQL text exactly as stored.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
   
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboCanvas jCboCanvas1;
    private JCboCrc jCboCrc1;
    private JCboModel jCboModel1;
    private JCboSrep jCboSrep1;
    private JCboTermType jCboTermType1;
    private JCboUsePPN jCboUsePPn1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel27;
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
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JdbLabel jdbLabel1;
    private JLabel labelBPGrp;
    private JLabel lblStatusPPn;
    private PikCust pikCust1;
    private PikDept pikDept1;
    private PikEmp pikEmp1;
    private PikItGrp pikItGrp1;
    private PikItem pikItem1;
    private PikPrj pikPrj1;
    private JLabel txtAdvance;

    /**
     * Builds the ordinary sales variant.
     */
    public FrmRptRkpJualPerHarga() {
        Init_Type_Sale("S");
    }

    /**
     * Passing "C" builds the canvas variant; any other value builds ordinary sales.
     */
    public FrmRptRkpJualPerHarga(String type) {
        Init_Type_Sale(type);
    }

    /**
     * The order of steps matters. initComponents creates every control, so the period setup and
     * the button visibility must come after it. Type_Sale is assigned before initLang because
     * initLang reads it to choose the titles and to show or hide the canvas filter. initLayout
     * needs the layout that initComponents installed on jPanel1.
     */
    private void Init_Type_Sale(String type) {

        initComponents();

        UIMgr.setPeriode(jBOSPeriode1, 1);
        btnPrint1.setVisible(true);
        //==========Sale Variabel============
        Type_Sale = type;
        initLang();
        initLayout();

    }


    /**
     * Starts in the collapsed state. jPanel5 is the placeholder that initComponents put into
     * jPanel1, while jPanel4 is built but not added to any container until doToggle swaps it in.
     */
    private void initLayout() {
        groupLayout = (GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel5;
    }

    /**
     * Packs before showing so the frame opens at its preferred size, including text changes made
     * by initLang after the first pack.
     */
    @Override
    public void setVisible(boolean visible) {

        if (visible) {
            pack();
        }
        super.setVisible(visible);

    }

    /**
     * Creates every control and lays out three stacked areas: the header label, the grey filter
     * box (jPanel3 wrapping jPanel1) and the button row jPanel2. jPanel4 holds the advanced
     * filters and gets its own layout here, but nothing in this method adds it to a container.
     */
    private void initComponents() {

        jPanel4 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jCboTermType1 = new JCboTermType();
        jCboCrc1 = new JCboCrc();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jCboBranch1 = new JCboBranch();
        jLabel6 = new JLabel();
        jLabel9 = new JLabel();
        jLabel8 = new JLabel();
        jLabel10 = new JLabel();
        pikEmp1 = new PikEmp();
        jLabel7 = new JLabel();
        jLabel27 = new JLabel();
        jCboModel1 = new JCboModel();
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
        pikItem1 = new PikItem();
        jLabel2 = new JLabel();
        jCboSrep1 = new JCboSrep();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikItGrp1 = new PikItGrp();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        lblStatusPPn = new JLabel();
        jCboUsePPn1 = new JCboUsePPN();
        labelBPGrp = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();
        jLabel11 = new JLabel();
        jCboCanvas1 = new JCboCanvas();

        jPanel4.setOpaque(false);

        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("Term:");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jdbLabel1.setPreferredSize(new Dimension(64, 14));

        pikDept1.setOpaque(false);

        pikPrj1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikPrj1.setOpaque(false);

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Cabang:");
        jLabel6.setPreferredSize(new Dimension(64, 14));

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Project:");
        jLabel9.setPreferredSize(new Dimension(64, 14));

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Dept.:");
        jLabel8.setPreferredSize(new Dimension(64, 14));

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Mata Uang:");

        pikEmp1.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Pegawai:");
        jLabel7.setPreferredSize(new Dimension(64, 14));

        jLabel27.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel27.setText("Model:");
        jLabel27.setPreferredSize(new Dimension(72, 14));

        // Labels sit in a right-aligned column with the pickers and combos beside them. The inner
        // combo group is created non-resizable, and each combo may stretch to any width, so the
        // term, model, branch and currency combos all take the width of the widest one's preferred
        // size.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel4Layout.createSequentialGroup()
                                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(GroupLayout.TRAILING, jdbLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(GroupLayout.TRAILING, jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(GroupLayout.TRAILING, jLabel8, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                                    .add(GroupLayout.TRAILING, jLabel9, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                                    .add(GroupLayout.TRAILING, jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.RELATED))
                            .add(jPanel4Layout.createSequentialGroup()
                                .add(12, 12, 12)
                                .add(jLabel27, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                    .add(jPanel4Layout.createSequentialGroup()
                        .add(jLabel7, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikEmp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikPrj1, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)
                    .add(pikDept1, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)
                    .add(jPanel4Layout.createSequentialGroup()
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(GroupLayout.LEADING, jCboTermType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, jCboModel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // One baseline-aligned row per label and control pair, in the order term, currency, dept,
        // project, branch, model and employee. The model row is centre-aligned, and the employee
        // row lets the label and picker share the same height.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel10)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel27, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(pikEmp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // These are the frame's behaviour flags and a default title. initLang replaces the title
        // with the localized one for the chosen mode.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Rekap Penjualan Per Harga | Penjualan");

        // Buttons are right-aligned with 5 px between them and no vertical gap.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", Font.BOLD, 11)); // NOI18N
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Export goes through btnSaveActionPerformed, which runs its own query into qds rather
        // than reusing the compiled report.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setFont(new Font("Dialog", Font.BOLD, 11)); // NOI18N
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", Font.BOLD, 11)); // NOI18N
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", Font.BOLD, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        // Default header text; initLang overwrites it with the mode-specific resource.
        jLabel20.setText("REKAP PENJUALAN PER HARGA");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // Titled "Filter" until initLang sets the localized title. initLang casts this border back
        // to TitledBorder, so it must stay a titled border.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));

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

        pikItem1.setBackground(new Color(204, 204, 204));
        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Item:");
        jLabel2.setPreferredSize(new Dimension(64, 14));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Item Grup:");
        jLabel3.setPreferredSize(new Dimension(64, 14));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Sales:");
        jLabel5.setPreferredSize(new Dimension(64, 14));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikItGrp1.setBackground(new Color(204, 204, 204));
        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        txtAdvance.setFont(new Font("Dialog", 0, 12)); // NOI18N
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        // The HTML underline makes the label look like a link, and the mouse listener below makes
        // it clickable.
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // jPanel5 is an empty, zero-size placeholder that holds the slot where jPanel4 appears
        // when the advanced filters are expanded.
        jPanel5.setOpaque(false);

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

        lblStatusPPn.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblStatusPPn.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPn.setText("Status PPN:");
        lblStatusPPn.setPreferredSize(new Dimension(96, 14));

        labelBPGrp.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        labelBPGrp.setHorizontalAlignment(SwingConstants.RIGHT);
        labelBPGrp.setText("Grup Customer:");
        labelBPGrp.setPreferredSize(new Dimension(64, 14));

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Canvas:");
        jLabel11.setPreferredSize(new Dimension(96, 14));

        // jPanel5 is placed in both the horizontal and the vertical group. GroupLayout.replace can
        // then exchange it for jPanel4 in both axes at once.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, the placeholder spans the full width. The labels form a trailing-aligned
        // column, followed by an unrelated gap and a column of controls. The Advance link sits on
        // its own row, indented 120 px.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.TRAILING, labelBPGrp, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.TRAILING, jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.TRAILING, jLabel11, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.TRAILING, lblStatusPPn, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(pikItem1, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
                            .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
                            .add(pikCust1, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
                            .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jCboSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(120, 120, 120)
                        .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical order: period, item, item group, customer, customer group, sales, canvas, PPN
        // status, the Advance link, and finally the placeholder or advanced panel with a bottom
        // gap of at least 15 px.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(labelBPGrp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jCboCanvas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblStatusPPn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(15, Short.MAX_VALUE))
        );

        // jPanel3 only wraps jPanel1 with container gaps, giving the bordered grey box.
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

        // The content pane stacks the header, the filter box and the button row. Only the filter
        // box stretches vertically; the button row stays at its preferred height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        pack();
    }

    /**
     * toggle is flipped first because doToggle reads it to choose the icon and to decide whether
     * to clear filters.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {
        toggle = !toggle;
        doToggle();
    }

    /**
     * Decides the swap from currentPanel. On the first click, currentPanel is jPanel5 and toggle
     * is now true, so jPanel4 takes its place and the up arrow is shown. On the second click
     * toggle is false, so jPanel5 returns, the down arrow is restored, and the term, currency,
     * dept, project, branch, model and employee values are set to null so those hidden filters no longer
     * narrow the next query.
     */
    private void doToggle() {
        if (currentPanel == jPanel5) {
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }
        // Repacking resizes the frame to the new preferred height after the swap.
        pack();
        if (toggle) {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            jCboTermType1.setKeyValue(null);
            jCboCrc1.setKeyValue(null);
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
            jCboModel1.setKeyValue(null);
            pikEmp1.setKeyValue(null);
        }
    }

    /**
     * Preview delegates to the inherited viewReport.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        viewReport();//bikin preview
    }

    /**
     * Builds the export query, which gives one row per currency, branch, customer group and item.
     * It then opens qds with the current filters.
     */
    private void runQuery() {
        sql = new StringBuffer();

         // harga_satuan is the sum of listprice times qty over the matching lines, divided by the
         // sum of the quantities returned by fqtyztoqty1. The result is rounded to round places
         // and cast to NUMERIC(19,4). For example, lines priced 10000 x 2 and 9000 x 1 with
         // converted quantities 2 and 1 give 29000 / 3 = 9666.666..., which becomes 9666.67 when
         // ROUND_REPORT is 2. Inner joins drop sales without a matching customer, currency or
         // item; left joins keep sales that have no group, branch or sales rep.
         sql.append("SELECT DISTINCT crcname AS mata_uang, branchname AS cabang, bpg.bpgrpdesc AS Grup_customer, "
                  + "i.itemdesc AS nama_item, "
                  + "fqty1desc(i.itemid,sum(fqtyztoqty1(i.itemid,sd.qty,sd.unit))) as qty, "
                  + "CAST(ROUND(sum(sd.listprice*sd.qty)/sum(fqtyztoqty1(i.itemid,sd.qty,sd.unit)),"+round+") AS NUMERIC(19,4)) as harga_satuan "
                  + "FROM sale s "
                  + "JOIN saled sd ON s.saleno=sd.saleno "
                  + "JOIN item i ON sd.itemid=i.itemid "
                  + "JOIN bp ON s.custid=bp.bpid "
                  + "JOIN crc ON crc.crcid=s.crcid "
                  + "LEFT JOIN bpgrp bpg ON bp.bpgrpid=bpg.bpgrpid "
                  + "LEFT JOIN branch ON branch.branchid=s.branchid "
                  + "LEFT JOIN srep ON s.srepid=srep.srepid ");
        // FilterSql must run after the SELECT is in sql, because it appends its clauses to that
        // buffer.
        FilterSql();
        // The data set is closed first so it can take a new query. Each export therefore reflects
        // the filter values at the moment of the click.
        if (qds.isOpen()) {
            qds.close();
        }
        // The query runs against the default BDM database.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }

    /**
     * Collects every filter condition into filter, joined with AND, then appends WHERE, GROUP BY
     * and ORDER BY to sql. Both the export and the printed report call it, so they apply the same
     * filters to the same joins.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        
        // In canvas mode, only sales that carry a canvas id are counted.
        if (Type_Sale.equalsIgnoreCase("C")) {
            JBSQL.ANDFilter(filter, "s.canvasid is not null");
        }
        // Draft sales are always excluded.
        JBSQL.ANDFilter(filter, "s.isdraft=false");
        JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);
        JBSQL.ANDFilterPicker(filter, "sd.itemid", pikItem1);
        // The item group filter is added only when a group is picked. It matches item groups
        // returned by the database function fitgrplist for the quoted key.
        if (pikItGrp1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, String.format("i.itgrpid IN (select * from fitgrplist(%s) f)",
                    BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
        }
        JBSQL.ANDFilterCombo(filter, "s.srepid", jCboSrep1);
        // The customer group is tested on the bp row reached through the customer join.
        JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);
        JBSQL.ANDFilterCombo(filter, "s.termtype", jCboTermType1);
        JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
        JBSQL.ANDFilterPicker(filter, "sd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "sd.prjid", pikPrj1);
        // saletype 'S' is required in both modes. Canvas mode narrows the rows further with its
        // canvasid conditions.
        JBSQL.ANDFilter(filter, "s.saletype='S'");
        JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);
        JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
        // PPN status is evaluated per sale through fIsUsePPn and compared with the boolean choice
        // in the combo.
        JBSQL.ANDFilterComboBoolean(filter, "fIsUsePPn(s.saleno)", jCboUsePPn1);
        JBSQL.ANDFilterPicker(filter, "s.empid", pikEmp1);
        // The canvas combo is consulted only in canvas mode, where initLang makes it visible. In
        // sale mode it is hidden and ignored.
        if (Type_Sale.equalsIgnoreCase("C")) {
            JBSQL.ANDFilterCombo(filter, "s.canvasid", jCboCanvas1);
        }

        JBSQL.setWHERE(sql, filter);
        // The grouping also includes crcsymbol and i.itemid. i.itemid is needed because fqty1desc
        // and fqtyztoqty1 use it outside an aggregate, and it keeps two items with the same
        // description in separate rows. crcsymbol is needed because the report query selects it.
        JBSQL.setGROUPBY(sql, "crcname, crcsymbol, branchname, bpg.bpgrpdesc, i.itemdesc, i.itemid ");
        JBSQL.setORDERBY(sql, "crcname, branchname, bpg.bpgrpdesc, i.itemdesc");

    }

    /**
     * Loads the RekapPenjualanPerHarga.jrxml design on every call and replaces its query with a
     * freshly filtered SELECT. It then compiles the design and fills jasperPrint through the live
     * JDBC connection, passing a parameter map that describes the chosen filters.
     */
    @Override
    protected void prepareReport() throws Exception { //bikin laporan
        try {
            sql = new StringBuffer();
                           
            // The design is reloaded from the report path each time, so the replaced query never
            // lingers in a cached design.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Penjualan",
                    "RekapPenjualanPerHarga.jrxml"));
            //membuat query
        
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Uses the same joins and filters as the export but different columns. listprice is
            // the unrounded average price, qty1 is the raw summed converted quantity, and crcname
            // and crcsymbol are added. Branch, group and item keep their own column names instead
            // of aliases.
            sql.append("SELECT DISTINCT branchname, bpg.bpgrpdesc, i.itemdesc, "
            + "fqty1desc(i.itemid,sum(fqtyztoqty1(i.itemid,sd.qty,sd.unit))) as qty, "
            + "sum(sd.listprice*sd.qty)/sum(fqtyztoqty1(i.itemid,sd.qty,sd.unit)) as listprice, "
            + "sum(fqtyztoqty1(i.itemid,sd.qty,sd.unit)) as qty1,"
            + "crcname,crcsymbol "
            + "FROM sale s "
            + "JOIN saled sd ON s.saleno=sd.saleno "
            + "JOIN item i ON sd.itemid=i.itemid "
            + "JOIN bp ON s.custid=bp.bpid "
            + "JOIN crc ON crc.crcid=s.crcid "
                + "LEFT JOIN bpgrp bpg ON bp.bpgrpid=bpg.bpgrpid "
                + "LEFT JOIN branch ON branch.branchid=s.branchid "
                + "LEFT JOIN srep ON s.srepid=srep.srepid ");
            FilterSql();
            // The filtered SQL becomes the design's query text, so the report runs with the
            // frame's filters.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            //end query        
            
            JasperReport jasperReport=JasperCompileManager.compileReport(jasperDesign);
            // The fill executes the query through this connection from the default BDM database.
            Connection conn=BDM.getDefault().getDatabase().getJdbcConnection();
	    HashMap parameterMap=new HashMap();
            
            // Header image path supplied by imageMgr.
            parameterMap.put("image",imageMgr.getInstance().getFile().toString());
            // Period bounds are converted to java.sql.Date from the period control's start and end
            // dates.
            parameterMap.put("startdate", new Date(jBOSPeriode1.getStartDate().getTime()));
            parameterMap.put("enddate",  new Date(jBOSPeriode1.getEndDate().getTime()));
            parameterMap.put("customer", pikCust1.getDescription());
            // The report heading is chosen by mode: canvas.rtitle for "C", otherwise sale.rtitle.
            if (Type_Sale.equalsIgnoreCase("C")) {
            parameterMap.put("judul" ,getResourcesUI("canvas.rtitle"));
            }else
            {
                parameterMap.put("judul", getResourcesUI("sale.rtitle"));
            }
            // BRANCH holds the selected branch's name when a non-empty key is chosen. Otherwise it
            // holds the literal text "ALL *)".
            if (jCboBranch1.getKeyValue() != null && jCboBranch1.getKeyValue().length() > 0) {
                    parameterMap.put("BRANCH", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
                } else {
                   parameterMap.put("BRANCH", "ALL *)");
                }

                // sales is only put in the map when a sales rep is selected. Otherwise the
                // parameter is left out of the map entirely.
                if (jCboSrep1.getSelectedIndex() != -1) {
                    parameterMap.put( "sales", jCboSrep1.getSelectedItem().toString());
                }
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // These descriptions are looked up from each control's key, which doToggle may have
            // set to null for the advanced filters.
            parameterMap.put("ITEMDESC",ItemList.getInstance().getItemDesc(pikItem1.getKeyValue()));
            parameterMap.put("ITGRPNAME",ItGrp.getInstance().getDesc(pikItGrp1.getKeyValue()));
            // Customer group and PPN status pass the combo's selected item object itself rather
            // than a looked-up description.
            parameterMap.put("CUSTOMERGRPDESC",jCboBPGrp1.getSelectedItem());
            parameterMap.put("USEPPNDESC",jCboUsePPn1.getSelectedItem());
            parameterMap.put("TERMTYPEDESC",TermType.getInstance().getTermTypeDesc(jCboTermType1.getKeyValue()));
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            parameterMap.put("EMPNAME",EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));
            // modelid is passed as the raw key, not a description.
            parameterMap.put("modelid", jCboModel1.getKeyValue());
                       
            // modifiedParameterMap is called after every entry is in place and before the fill.
            modifiedParameterMap(parameterMap);
            jasperPrint=JasperFillManager.fillReport(jasperReport,parameterMap,conn);
            
        } catch (Exception ex) {
            // Any failure is rethrown unchanged to the caller of prepareReport.
            throw ex;
        }
    }

    /**
     * Print delegates to the inherited printReport.
     */
    private void btnPrint1ActionPerformed(java.awt.event.ActionEvent evt) {
            printReport();
   }

    /**
     * Runs the export query, then hands qds and the period control to the shared FrmExportExcel
     * instance. The sheet title key depends on the mode.
     */
    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {
        runQuery();
        if (Type_Sale.equalsIgnoreCase("C")) {
            FrmExportExcel.getInstance().doExport(getResourcesUI("canvas.xlstitle"), jBOSPeriode1, qds);
        }else
        {
           FrmExportExcel.getInstance().doExport(getResourcesUI("sale.xlstitle"), jBOSPeriode1, qds); 
        }
    }

    /**
     * Applies localized text. The mode picks the frame title, the header text and whether the
     * canvas row is visible. This must run after initComponents, since it touches every label.
     */
    private void initLang() {
        if (Type_Sale.equalsIgnoreCase("C")) {
            setTitle(getResourcesUI("canvas.title"));
            jLabel20.setText(getResourcesUI("canvas.jLabel20.text"));
            jLabel11.setVisible(true);
            jCboCanvas1.setVisible(true);
        } else {
            setTitle(getResourcesUI("sale.title"));
            jLabel20.setText(getResourcesUI("sale.jLabel20.text"));
            jLabel11.setVisible(false);
            jCboCanvas1.setVisible(false);
        }
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        labelBPGrp.setText(getResourcesUI("labelBPGrp.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        lblStatusPPn.setText(getResourcesUI("lblStatusPPn.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        // The cast relies on the titled border that initComponents gave jPanel1.
        TitledBorder tb = (TitledBorder) jPanel1.getBorder();
        tb.setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Messages are keyed by this.getClass(), which is the runtime class, so a subclass would look
     * up its own keys.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Same lookup against the business-layer bundle.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Same lookup against the library bundle.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

}
