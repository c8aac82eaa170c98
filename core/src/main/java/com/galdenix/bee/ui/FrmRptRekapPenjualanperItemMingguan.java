/*
 * Builds a weekly per-item sales recap. For each currency, branch, customer group and item, it
 * sums posted sales into thirteen seven-day columns counted from the period start, plus a total,
 * either as converted quantities or as line value. Filters come from pickers and combos. FilterSql
 * turns them into WHERE, GROUP BY and ORDER BY text and appends it to the shared sql buffer that
 * runQuery or prepareReport has just filled with a SELECT. runQuery feeds the reused QueryDataSet
 * that the Excel export reads, while prepareReport injects its own query into a loaded jrxml
 * design, then compiles and fills it. Every button first passes checking(), and the Advance link
 * swaps a panel of extra filters in and out.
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
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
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
import java.sql.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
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
 * Report frame for the weekly recap. As a ResourceGetter it exposes three message lookups bound to
 * this class. It relies on the inherited jasperDesign and jasperPrint fields and the inherited
 * printReport and viewReport actions, and it overrides prepareReport to supply the design and the
 * data.
 */
public class FrmRptRekapPenjualanperItemMingguan extends BReportFrame implements ResourceGetter {

    /**
     * Shared locale singleton. checking() uses it directly for the period error, and the three
     * getResources methods pass this class with each key.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Starts false, matching the collapsed state that initLayout sets up. It is flipped on each
     * Advance click before doToggle runs, but doToggle chooses which panel to swap by looking only
     * at currentPanel. The two stay in step only because every change goes through
     * txtAdvanceMouseClicked.
     */
    private boolean toggle = false;
    /**
     * The GroupLayout of jPanel1, cached by initLayout. doToggle calls replace on it, which works
     * only while the panel being replaced is one of its components.
     */
    private GroupLayout groupLayout;
    /**
     * Holds jPanel5 or jPanel4, whichever currently fills the slot at the bottom of the filter
     * box. It is the first argument doToggle passes to replace.
     */
    private JPanel currentPanel;
    /**
     * Query text buffer shared between methods. runQuery and prepareReport each replace it with a
     * fresh buffer holding a SELECT and its joins, then FilterSql appends to that same object.
     * Nothing else may touch it between those two steps.
     */
    private StringBuffer sql;
    /**
     * Condition list rebuilt from scratch on every FilterSql call. It only lives long enough to
     * become the WHERE clause.
     */
    private StringBuffer filter;
    /**
     * One dataset kept for the frame's lifetime. runQuery closes it, points it at new SQL and
     * reopens it, and the Excel export reads whatever rows it holds at that moment.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Number of decimal places used by ROUND in the Omzet export query. It is read once, when the
     * frame is created.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    /**
     * Sets up the widgets, the localised texts, the default period, Quantity as the default mode
     * and the collapsed Advance state, in that order.
     */
    public FrmRptRekapPenjualanperItemMingguan() {

        // Must come first, because initLang, the period setup and initLayout all use components
        // that exist only after this call.
        initComponents();

        // Runs after the hard-coded texts are set, so the locale texts overwrite them and not the
        // other way round.
        initLang();
        // Sets the initial period through UIMgr with mode 1.
        UIMgr.setPeriode(jBOSPeriode1, 1);

        // Keeps the two mode buttons mutually exclusive with Quantity chosen when the frame opens.
        // Both the export query and the report query branch on which of them is selected.
        buttonGroup1.add(jRadioButton1);
        buttonGroup1.add(jRadioButton2);
        jRadioButton1.setSelected(true);
        // The print button is shown next to the export and preview buttons in jPanel2.
        btnPrint1.setVisible(true);
        // Comes last, because the GroupLayout it reads is installed on jPanel1 near the end of
        // initComponents.
        initLayout();
    }

    /**
     * Must run after initComponents, because it reads the GroupLayout installed on jPanel1.
     * jPanel5 is the panel shown at first.
     */
    private void initLayout() {
        groupLayout = (GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel5;
    }

    /**
     * Creates every widget and wires the three buttons and the Advance link to their handlers. It
     * nests the panels as content pane, jPanel3 frame, jPanel1 filter box with its jPanel5 slot,
     * and the jPanel2 button bar, then packs the frame. jPanel4 is built here but put into no
     * layout. Texts set here are defaults that initLang replaces.
     */
    private void initComponents() {

        // Every control is created before any is configured, so the layout code further down can
        // refer to all of them.
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        jPanel4 = new JPanel();
        jLabel4 = new JLabel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jCboBranch1 = new JCboBranch();
        jRadioButton1 = new JRadioButton();
        jRadioButton2 = new JRadioButton();
        jLabel2 = new JLabel();
        jLabel5 = new JLabel();
        pikEmp1 = new PikEmp();
        jLabel3 = new JLabel();
        jCboModel1 = new JCboModel();
        jLabel7 = new JLabel();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jdbLabel2 = new JdbLabel();
        pikCust1 = new PikCust();
        jdbLabel3 = new JdbLabel();
        jLabel1 = new JLabel();
        jCboBrand1 = new JCboBrand();
        jBOSPeriode1 = new JBOSPeriode();
        pikItGrp1 = new PikItGrp();
        jLabel6 = new JLabel();
        jCboCrc1 = new JCboCrc();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        jCboUsePPn1 = new JCboUsePPN();
        lblStatusPPN = new JLabel();
        labelBPGrp = new JdbLabel();
        jCboBPGrp1 = new JCboBPGrp();
        labelForm = new JFormLabel();

        // The advanced panel does not paint its own background, so the gray of jPanel1 shows
        // through once the panel is swapped in.
        jPanel4.setOpaque(false);

        jLabel4.setFont(BUIResources.getDefaultFont());
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Dept.:");
        jLabel4.setPreferredSize(new Dimension(64, 14));

        pikDept1.setOpaque(false);

        pikPrj1.setOpaque(false);

        // Gray 204 matches the jPanel1 and jPanel3 backgrounds. The empty border and zero margin
        // keep the radio buttons as compact as the labels beside them.
        jRadioButton1.setBackground(new Color(204, 204, 204));
        // Group membership makes choosing Omzet clear Quantity, and the reverse.
        buttonGroup1.add(jRadioButton1);
        jRadioButton1.setFont(BUIResources.getDefaultFont());
        jRadioButton1.setSelected(true);
        jRadioButton1.setText("Quantity");
        jRadioButton1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButton1.setMargin(new Insets(0, 0, 0, 0));

        jRadioButton2.setBackground(new Color(204, 204, 204));
        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setFont(BUIResources.getDefaultFont());
        jRadioButton2.setText("Omzet");
        jRadioButton2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioButton2.setMargin(new Insets(0, 0, 0, 0));

        jLabel2.setFont(BUIResources.getDefaultFont());
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Cabang:");
        jLabel2.setPreferredSize(new Dimension(64, 14));

        jLabel5.setFont(BUIResources.getDefaultFont());
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Project:");
        jLabel5.setPreferredSize(new Dimension(64, 14));

        pikEmp1.setOpaque(false);

        jLabel3.setFont(BUIResources.getDefaultFont());
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Pegawai:");
        jLabel3.setPreferredSize(new Dimension(64, 14));

        jLabel7.setFont(BUIResources.getDefaultFont());
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Model:");
        jLabel7.setPreferredSize(new Dimension(64, 14));

        // Lays out two columns: right-aligned labels, then controls that may stretch. The two
        // radio buttons share one row with a fixed 23-pixel gap, and a zero-minimum gap after the
        // combos soaks up spare width.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(jLabel3, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel5, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel7, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(pikPrj1, GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                .add(pikDept1, GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE)
                .add(pikEmp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel4Layout.createSequentialGroup()
                .add(jRadioButton1)
                .add(23, 23, 23)
                .add(jRadioButton2))
                .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows from top to bottom are department, project, branch, the Quantity/Omzet pair, model
        // and employee. The stretchable gap above the model row takes any extra height.
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jRadioButton1)
                .add(jRadioButton2))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                .add(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Standard internal frame controls. The title set next is replaced by initLang.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Rekap Penjualan per Item Mingguan | Penjualan");

        // Buttons are right-aligned with 5-pixel gaps and no vertical padding.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        // Style 1 is Font.BOLD, so the export button text is bold Dialog at 11 points.
        btnSave.setFont(new Font("Dialog", 1, 11));
        // The icon is loaded from the classpath. If the resource were absent, getResource would
        // give null and the ImageIcon constructor would throw, which stops the frame from being
        // created.
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Export path: it checks the period, reruns the query and hands the dataset to the
        // exporter.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        // Preview path: the same period check, then the inherited viewReport.
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {

                btnPreview1ActionPerformed(evt);

            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {

                btnPrint1ActionPerformed(evt);

            }
        });
        jPanel2.add(btnPrint1);

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // The border is a TitledBorder on purpose. initLang casts it back to TitledBorder to set
        // the localised title, so any other border type would make that cast throw.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, BUIResources.getDefaultFontBold()));

        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("Periode:");
        jdbLabel1.setFont(BUIResources.getDefaultFont());
        jdbLabel1.setPreferredSize(new Dimension(64, 14));

        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("Customer:");
        jdbLabel2.setFont(BUIResources.getDefaultFont());
        jdbLabel2.setPreferredSize(new Dimension(64, 14));

        pikCust1.setBackground(new Color(204, 204, 204));

        jdbLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel3.setText("Item Grup:");
        jdbLabel3.setFont(BUIResources.getDefaultFont());
        jdbLabel3.setPreferredSize(new Dimension(64, 14));

        jLabel1.setFont(BUIResources.getDefaultFont());
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Merk:");
        jLabel1.setPreferredSize(new Dimension(64, 14));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));

        pikItGrp1.setBackground(new Color(204, 204, 204));

        jLabel6.setFont(BUIResources.getDefaultFont());
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Mata Uang:");

        // Styled to look like a link: black text, an arrow icon that doToggle swaps between down
        // and up, and HTML underline. Only clicks are handled, through the mouse listener below.
        txtAdvance.setForeground(new Color(0, 0, 0));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // jPanel5 is an empty, transparent placeholder whose groups have zero minimum and
        // preferred size. While the filters are collapsed it adds no visible space.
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

        // This label gets a 96-pixel preferred width, while the others get 64. The jPanel1 layout
        // then fixes it at 72 in the label column.
        lblStatusPPN.setFont(BUIResources.getDefaultFont());
        lblStatusPPN.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPN.setText("Status PPN:");
        lblStatusPPN.setPreferredSize(new Dimension(96, 14));

        labelBPGrp.setHorizontalAlignment(SwingConstants.RIGHT);
        labelBPGrp.setText("Grup Customer:");
        labelBPGrp.setFont(BUIResources.getDefaultFont());
        labelBPGrp.setPreferredSize(new Dimension(64, 14));

        // Labels and controls form two columns above the full-width jPanel5 slot. The slot is a
        // direct child of this layout, which is why doToggle can swap it by calling replace on
        // this same layout object.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(GroupLayout.TRAILING, jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(GroupLayout.TRAILING, jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(GroupLayout.TRAILING, jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(GroupLayout.TRAILING, labelBPGrp, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                .add(GroupLayout.TRAILING, jLabel6)
                .add(GroupLayout.TRAILING, lblStatusPPN, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(pikCust1, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
                .add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE)
                .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(14, Short.MAX_VALUE))
                .add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Rows from top to bottom are period, item group, brand, customer, customer group,
        // currency, PPN status and the Advance link, followed by the swappable slot.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(labelBPGrp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel6)
                .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(lblStatusPPN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(13, Short.MAX_VALUE))
        );

        // jPanel3 only frames jPanel1 with a gray line border and container gaps.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup()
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

        labelForm.setText("REKAP PENJUALAN PER ITEM MINGGUAN");

        // Top to bottom come the form heading, the framed filter area that takes any extra height,
        // and then the button bar at its preferred height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(labelForm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(labelForm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to the collapsed layout. doToggle calls pack again after each swap.
        pack();
    }

    /**
     * Flips the state first, so doToggle chooses the icon and decides whether to reset the filters
     * from the new value.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {

        toggle = !toggle;
        doToggle();

    }

    /**
     * Swaps the empty placeholder jPanel5 and the advanced filter panel jPanel4 inside jPanel1's
     * layout. currentPanel always names whichever of the two is shown. pack() resizes the frame to
     * fit.
     */
    private void doToggle() {
        // currentPanel being jPanel5 means the filters are collapsed, so the advanced panel goes
        // in. Otherwise the placeholder comes back.
        if (currentPanel == jPanel5) {
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }
        // Without this the frame keeps its old size, which clips the advanced panel after
        // expanding or leaves empty space after collapsing.
        pack();
        // toggle is true while the advanced panel is open.
        if (toggle) {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource(
                    "/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource(
                    "/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            // When the advanced panel collapses, its filters are reset so that hidden selections
            // stop narrowing the next query.
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
            jCboModel1.setKeyValue(null);
            // The mode radios sit on the advanced panel too, so collapsing also turns an Omzet
            // choice back to Quantity.
            jRadioButton1.setSelected(true);
            pikEmp1.setKeyValue(null);

        }

    }

    /**
     * Printing runs only once both period dates are set.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {

        if (checking()) {
            printReport();
        }

    }

    private void btnPreview1ActionPerformed(ActionEvent evt) {

        if (checking()) {
            viewReport();
        }

    }

    /**
     * Export path. Instead of prepareReport it uses runQuery's SQL, which has Indonesian column
     * aliases and rounded Omzet values.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {

        if (checking()) {
            runQuery();
            // The export reads the dataset that runQuery just filled. Running the query first
            // keeps the export in step with the current filters.
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
        }
    }

    /**
     * Both period ends are required. The start date feeds every week bucket, and the period filter
     * needs both ends. On failure the error is shown, focus returns to the period field, and
     * nothing runs.
     */
    private boolean checking() {
        if (jBOSPeriode1.getStartDate() == null) {
            // Both missing-date cases show the same message. It is looked up with a null class,
            // unlike the frame's own getResourcesUI lookups.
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
     * Builds the query for the screen and Excel export, applies the filters and reopens the shared
     * dataset. Requires a start date, which checking() ensures.
     */
    private void runQuery() {
        // A fresh buffer, so no text from an earlier run remains before FilterSql appends. Each
        // bucket gets the start date as a quoted literal from java.sql.Date.toString, which prints
        // only year, month and day, so any time of day is dropped. Inner joins require a sale
        // header, customer, item and currency for every detail line. Customer group, branch, item
        // group and billing address are left joins, so their columns may be null without the line
        // being dropped.
        sql = new StringBuffer();

        // weekN sums the sales whose date lies in the N-th block of 7 days from the start date
        if (jRadioButton1.isSelected()) {
            // Quantity mode. Each weekN column totals the quantities converted with fQtyZToQty1
            // for sale dates in day range 7*(N-1) to 7*N-1 from the start date. The total is then
            // formatted with fqty1desc. For example, a sale 9 days after the start gives 9/7 = 1,
            // so it lands in week2. Only 13 buckets exist, covering days 0 to 90. A sale on day 91
            // or later is counted in total but in no weekN column.
            sql.append("select DISTINCT crcname AS mata_uang, branchname AS cabang, bpg.bpgrpdesc AS grup_customer, i.itemdesc AS nama_item, "
                    + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=0 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week1, "
                    + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=1 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week2, "
                    + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=2 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week3, "
                    + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=3 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week4, "
                    + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=4 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week5, "
                    + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=5 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week6, "
                    + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=6 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week7, "
                    + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=7 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week8, "
                    + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=8 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week9, "
                    + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=9 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week10, "
                    + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=10 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week11, "
                    + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=11 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week12, "
                    + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=12 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week13, "
                    + "fQty1Desc(sd.itemid,sum(fQtyZToQty1(sd.itemid,sd.qty,sd.unit))) as total FROM saled sd "
                    + "JOIN sale s ON sd.saleno=s.saleno "
                    + "JOIN bp b ON s.custid=b.bpid "
                    + "JOIN item i ON sd.itemid=i.itemid "
                    + "LEFT JOIN bpgrp bpg ON b.bpgrpid=bpg.bpgrpid "
                    + "LEFT JOIN branch ON branch.branchid=s.branchid "
                    + "LEFT JOIN itgrp ig ON i.itgrpid=ig.itgrpid "
                    + "LEFT JOIN addr ON addr.bpid=b.bpid AND addr.isbillto=TRUE "
                    + "JOIN crc ON crc.crcid=s.crcid ");

        } else if (jRadioButton2.isSelected()) {

            // Omzet mode. Each line is valued as qty * (baseprice - discamt - disc2amt + taxamt).
            // For example, qty 2, baseprice 100, discounts 10 and 5, tax 8 gives 2 * 93 = 186.
            // Each bucket and the total are rounded to the ROUND_REPORT digits and then cast to
            // NUMERIC(19,4). The bucketing uses the same integer division by 7 as quantity mode.
            sql.append("SELECT crcname AS mata_uang, branchname AS cabang, bpg.bpgrpdesc AS grup_customer, i.itemdesc AS nama_item, "
                    + "CAST(ROUND(sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=0  THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END),").append(round)
                    .append(") AS NUMERIC(19,4)) as week1, "
                    + "CAST(ROUND(sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=1 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END),").append(round)
                    .append(") AS NUMERIC(19,4)) as week2, "
                    + "CAST(ROUND(sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=2 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END),").append(round)
                    .append(") AS NUMERIC(19,4)) as week3, "
                    + "CAST(ROUND(sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=3 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END),").append(round)
                    .append(") AS NUMERIC(19,4)) as week4, "
                    + "CAST(ROUND(sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=4 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END),").append(round)
                    .append(") AS NUMERIC(19,4)) as week5, "
                    + "CAST(ROUND(sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=5 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END),").append(round)
                    .append(") AS NUMERIC(19,4)) as week6, "
                    + "CAST(ROUND(sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=6 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END),").append(round)
                    .append(") AS NUMERIC(19,4)) as week7, "
                    + "CAST(ROUND(sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=7 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END),").append(round)
                    .append(") AS NUMERIC(19,4)) as week8, "
                    + "CAST(ROUND(sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=8 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END),").append(round)
                    .append(") AS NUMERIC(19,4)) as week9, "
                    + "CAST(ROUND(sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=9 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END),").append(round)
                    .append(") AS NUMERIC(19,4)) as week10, "
                    + "CAST(ROUND(sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=10 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END),").append(round)
                    .append(") AS NUMERIC(19,4)) as week11, "
                    + "CAST(ROUND(sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=11 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END),").append(round)
                    .append(") AS NUMERIC(19,4)) as week12, "
                    + "CAST(ROUND(sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                    .append(" as int))/7=12 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END),").append(round)
                    .append(") AS NUMERIC(19,4)) as week13, "
                    + "CAST(ROUND(sum(sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)),").append(round).append(") AS NUMERIC(19,4)) as total "
                    + "FROM saled sd "
                    + "JOIN sale s ON sd.saleno=s.saleno "
                    + "JOIN bp b ON s.custid=b.bpid "
                    + "JOIN item i ON sd.itemid=i.itemid "
                    + "LEFT JOIN bpgrp bpg ON b.bpgrpid=bpg.bpgrpid "
                    + "LEFT JOIN branch ON branch.branchid=s.branchid "
                    + "LEFT JOIN itgrp ig ON i.itgrpid=ig.itgrpid "
                    + "LEFT JOIN addr ON (addr.bpid=b.bpid AND addr.isbillto=TRUE) "
                    + "JOIN crc ON crc.crcid=s.crcid ");
        }

        // Must run after the SELECT text is complete, because it appends WHERE, GROUP BY and ORDER
        // BY to the end of sql.
        FilterSql();
        // The dataset is reused across runs, so it is closed before its query is replaced and then
        // reopened.
        if (qds.isOpen()) {
            qds.close();
        }

        // The query is bound to the default database from BDM on every run, together with the SQL
        // just built.
        qds.setQuery(new com.borland.dx.sql.dataset.QueryDescriptor(BDM.getDefault().
                getDatabase(), sql.toString()));
        // Executes the SQL. Nothing here catches an exception thrown while opening, so it rises
        // through btnSaveActionPerformed, and the export call after runQuery is then skipped.
        qds.open();
    }

    /**
     * Adds the WHERE, GROUP BY and ORDER BY clauses to whatever sql currently holds. Only posted
     * ('S' type, non-draft) sales are included. Combo and picker filters with no selection add
     * nothing. Both runQuery and prepareReport depend on this method.
     */
    private void FilterSql() {
        // Built fresh on every call. The fixed conditions and any chosen filters are joined with
        // AND.
        filter = new StringBuffer();
        // Drafts never count. This condition and the saletype one below apply whatever the user
        // picks.
        JBSQL.ANDFilter(filter, "s.isdraft=false");
        // The period condition is on the sale header date, the same field the week buckets measure
        // from the start date.
        JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
        // Customer picker. With no customer chosen, no condition is added and all customers
        // appear.
        JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);

        // The item group filter goes through fitgrplist, so a chosen group matches the rows
        // returned by that function rather than a single itgrpid.
        if (pikItGrp1.getKeyValue() != null) {
            // The key is quoted before it goes into the function call. When no group is picked,
            // the whole condition is skipped.
            JBSQL.ANDFilter(filter, String.format("i.itgrpid IN (select * from fitgrplist(%s) f)", BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
        }
        // Brand is read from the item record. As with the other combos, an empty choice adds
        // nothing.
        JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);
        // Customer group is taken from the customer record, the same join that supplies the
        // grup_customer column.
        JBSQL.ANDFilterCombo(filter, "b.bpgrpid", jCboBPGrp1);
        // Branch is filtered on the sale header, the same column the branch join uses, so it
        // matches the cabang/branchname column shown.
        JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
        // Department and project are read from the detail line rather than the header. One sale
        // can therefore contribute some lines and not others.
        JBSQL.ANDFilterPicker(filter, "sd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "sd.prjid", pikPrj1);
        // Only sales of type 'S' are summed. This fixed condition sits in the middle of the list,
        // but with AND its position makes no difference.
        JBSQL.ANDFilter(filter, "s.saletype='S'");
        // Currency is also a grouping column. Without this filter each currency gets its own rows
        // rather than being summed together.
        JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);
        // Model comes from the item. Its combo is on the advanced panel and is cleared when that
        // panel collapses.
        JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
        // The PPN filter is evaluated per sale through fIsUsePPN on the sale number.
        JBSQL.ANDFilterComboBoolean(filter, "fIsUsePPN(s.saleno)", jCboUsePPn1);
        // Employee on the sale header, also one of the advanced filters.
        JBSQL.ANDFilterPicker(filter, "s.empid", pikEmp1);

        // The collected conditions become the WHERE clause placed after the joins already in sql.
        JBSQL.setWHERE(sql, filter);
        // Every non-aggregated column of both SELECT variants must appear here. crcsymbol is
        // needed by the report query, and sd.itemid is needed by the fqty1desc/fQtyZToQty1 calls.
        // Grouping by itemid as well as itemdesc keeps items with the same description apart.
        JBSQL.setGROUPBY(sql, "crcname, crcsymbol, branchname, bpg.bpgrpdesc, i.itemdesc, sd.itemid ");
        // Output is sorted by currency, then branch, customer group and item name. sd.itemid is
        // not an ordering column, so two items with the same name can come out in either order.
        JBSQL.setORDERBY(sql, "crcname, branchname, bpg.bpgrpdesc, i.itemdesc");
    }

    /**
     * Picks the jrxml matching the selected mode and builds the matching query. That query
     * replaces the design's query before compiling. The report is then filled with filter
     * descriptions as parameters, over the default database connection.
     */
    @Override
    protected void prepareReport() throws Exception {
        // The catch only rethrows, so any failure while loading, compiling or filling reaches the
        // caller of prepareReport unchanged.
        try {
            // Fresh buffer. The mode branch writes the SELECT and joins, and FilterSql completes
            // it, exactly as in runQuery.
            sql = new StringBuffer();
            // Holds the built SQL so it can replace the query stored in the jrxml design.
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            if (jRadioButton1.isSelected()) {
                // The quantity layout is loaded from the Penjualan report folder on every run.
                // Changes to that file take effect at the next preview or print.
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath(
                        "Penjualan", "Penjualan", "RekapPenjualanPerItemMingguanQty.jrxml"));
                // Report query for quantity mode. The weekN and total columns are formatted text,
                // while w1..w13 and totalnum carry the same sums as plain numbers. The jrxml is
                // expected to use both forms, so renaming any alias breaks the report fields.
                sql.append("select DISTINCT branchname, bpg.bpgrpdesc, crcname, crcsymbol, i.itemdesc,"
                        + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=0 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week1, "
                        + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=1 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week2, "
                        + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=2 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week3, "
                        + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=3 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week4, "
                        + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=4 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week5, "
                        + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=5 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week6, "
                        + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=6 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week7, "
                        + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=7 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week8, "
                        + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=8 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week9, "
                        + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=9 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week10, "
                        + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=10 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week11, "
                        + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=11 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week12, "
                        + "fqty1desc(sd.itemid,sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=12 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END)) as week13, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=0 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END) as w1, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=1 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END) as w2, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=2 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END) as w3, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=3 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END) as w4, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=4 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END) as w5, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=5 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END) as w6, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=6 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END) as w7, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=7 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END) as w8, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=8 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END) as w9, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=9 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END) as w10, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=10 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END) as w11, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=11 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END) as w12, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=12 THEN fQtyZToQty1(sd.itemid,sd.qty,sd.unit) ELSE 0 END) as w13, "
                        + "fQty1Desc(sd.itemid,sum(fQtyZToQty1(sd.itemid,sd.qty,sd.unit))) as total, "
                        + "sum(fQtyZToQty1(sd.itemid,sd.qty,sd.unit)) as totalnum FROM saled sd "
                        + "JOIN sale s ON sd.saleno=s.saleno "
                        + "JOIN bp b ON s.custid=b.bpid "
                        + "JOIN item i ON sd.itemid=i.itemid "
                        + "LEFT JOIN bpgrp bpg ON b.bpgrpid=bpg.bpgrpid "
                        + "LEFT JOIN branch ON branch.branchid=s.branchid "
                        + "LEFT JOIN itgrp ig ON i.itgrpid=ig.itgrpid "
                        + "LEFT JOIN addr ON addr.bpid=b.bpid AND addr.isbillto=TRUE "
                        + "JOIN crc ON crc.crcid=s.crcid ");
            } else if (jRadioButton2.isSelected()) {
                // The Omzet layout comes from the same folder. Each mode has its own jrxml because
                // the column sets differ.
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath(
                        "Penjualan", "Penjualan", "RekapPenjualanPerItemMingguanTotal.jrxml"));
                // Report query for Omzet mode. The sums here are not rounded, unlike the export
                // query, so the report gets raw sums and formats them itself.
                sql.append("SELECT branchname, bpg.bpgrpdesc, crcname, crcsymbol, i.itemdesc, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=0  THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END) as week1, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=1 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END) as week2, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=2 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END) as week3, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=3 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END) as week4, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=4 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END) as week5, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=5 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END) as week6, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=6 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END) as week7, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=7 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END) as week8, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=8 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END) as week9, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=9 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END) as week10, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=10 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END) as week11, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=11 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END) as week12, "
                        + "sum(case when abs(cast(saledate-").append(BHelp.QuoteSingle(new Date(jBOSPeriode1.getStartDate().getTime()).toString()))
                        .append(" as int))/7=12 THEN (sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) ELSE 0 END) as week13, "
                        + "sum(sd.qty*(sd.baseprice-sd.discamt-sd.disc2amt+sd.taxamt)) as total "
                        + "FROM saled sd "
                        + "JOIN sale s ON sd.saleno=s.saleno "
                        + "JOIN bp b ON s.custid=b.bpid "
                        + "JOIN item i ON sd.itemid=i.itemid "
                        + "LEFT JOIN bpgrp bpg ON b.bpgrpid=bpg.bpgrpid "
                        + "LEFT JOIN branch ON branch.branchid=s.branchid "
                        + "LEFT JOIN itgrp ig ON i.itgrpid=ig.itgrpid "
                        + "LEFT JOIN addr ON (addr.bpid=b.bpid AND addr.isbillto=TRUE) "
                        + "JOIN crc ON crc.crcid=s.crcid ");
            }

            // Same filters, grouping and order as the export, so preview, print and Excel draw on
            // the same rows.
            FilterSql();
            sqlqueryku.setText(sql.toString());
            // Replaces whatever query the jrxml carried, so the design's own SQL is never run.
            jasperDesign.setQuery(sqlqueryku);

            // The design is compiled on every run, because its query text changes with the
            // filters.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            // The fill runs on the JDBC connection of the application's default database, the same
            // database the dataset in runQuery uses.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();

            // Passed as a path string, not as a file object.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            // The raw period dates, so the layout can show the range. The query text already
            // carries the same dates for filtering.
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            // Company name, read from the company singleton on every run.
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // A blank or null branch key is treated as no branch filter, and the report shows the
            // "ALL *)" label.
            if (jCboBranch1.getKeyValue() != null && jCboBranch1.getKeyValue().length() > 0) {
                // Filtering already happened by key in FilterSql. Here the key is only turned into
                // a branch name for display.
                parameterMap.put("BRANCH", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            } else {
                parameterMap.put("BRANCH", "ALL *)");
            }
            // Item group, brand, customer, currency, department, project and employee are each
            // passed as a description looked up from the control's key. When nothing is chosen,
            // that key is handed to the lookup as it stands, null included.
            parameterMap.put("ITGRPNAME", ItGrp.getInstance().getDesc(pikItGrp1.getKeyValue()));
            parameterMap.put("BRANDNAME", Brand.getInstance().getBrandName(jCboBrand1.getKeyValue()));
            parameterMap.put("CUSTOMER", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
            // Customer group and PPN status are passed as the combo's selected item object itself,
            // not as a name looked up from a key.
            parameterMap.put("BPGRPDESC", jCboBPGrp1.getSelectedItem());
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("USEPPNDESC", jCboUsePPn1.getSelectedItem());
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            parameterMap.put("EMPNAME", EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));
            // Model goes in as its raw key, unlike the other filters, which are sent as names.
            parameterMap.put("modelid", jCboModel1.getKeyValue());

            // Lets the base frame add to or change the parameters before the report is filled.
            modifiedParameterMap(parameterMap);

            // The filled result is kept in the inherited jasperPrint field rather than returned.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }

    }

    /**
     * Replaces the hard-coded texts from initComponents with texts looked up for this class in the
     * current locale.
     */
    private void initLang() {

        // Each key is read from this frame's own bundle through getResourcesUI.
        this.setTitle(getResourcesUI("title"));
        // The form heading uses the key jLabel20.text, not a key named after labelForm, so the
        // bundle must keep that name.
        labelForm.setText(getResourcesUI("jLabel20.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
        jRadioButton1.setText(getResourcesUI("jRadioButton1.text"));
        jRadioButton2.setText(getResourcesUI("jRadioButton2.text"));
        lblStatusPPN.setText(getResourcesUI("lblStatusPPN.text"));
        labelBPGrp.setText(getResourcesUI("labelBPGrp.text"));

        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Messages are looked up under this class, so the keys belong to this frame's resource bundle.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Same class-based lookup as getResourcesUI, but in the business-layer message set.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Library-layer variant of the same class-based lookup.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
    /**
     * Keeps Quantity and Omzet mutually exclusive. Together with the selection made at start-up,
     * one of them is selected whenever runQuery or prepareReport branches on them.
     */
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    /**
     * Period picker. checking() requires both of its dates, its start date anchors every week
     * bucket, and the export receives it along with the dataset.
     */
    private JBOSPeriode jBOSPeriode1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboBrand jCboBrand1;
    private JCboCrc jCboCrc1;
    private JCboModel jCboModel1;
    private JCboUsePPN jCboUsePPn1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * Advanced filter panel for department, project, branch, mode, model and employee. It stays
     * outside every layout until doToggle swaps it in.
     */
    private JPanel jPanel4;
    /**
     * Zero-size placeholder that fills the swap slot while the advanced filters are hidden.
     */
    private JPanel jPanel5;
    /**
     * When selected, the queries sum quantities converted by fQtyZToQty1 and formatted by
     * fqty1desc. jRadioButton2 selects the Omzet value sums instead. Both buttons live on the
     * advanced panel.
     */
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    private JdbLabel labelBPGrp;
    private JFormLabel labelForm;
    private JLabel lblStatusPPN;
    private PikCust pikCust1;
    private PikDept pikDept1;
    private PikEmp pikEmp1;
    /**
     * Item group picker. FilterSql matches its key through fitgrplist, and prepareReport turns it
     * into a name for the ITGRPNAME parameter.
     */
    private PikItGrp pikItGrp1;
    private PikPrj pikPrj1;
    /**
     * Clickable Advance label. Its icon shows whether the advanced panel is open.
     */
    private JLabel txtAdvance;
}
