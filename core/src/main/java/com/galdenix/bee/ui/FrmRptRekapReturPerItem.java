/*
 * Builds a recap of sales returns grouped by item. The window collects filter choices and turns
 * them into one SQL statement. That statement is either run into a dataset for Excel export or set
 * as the query of a Jasper report design, which is then compiled and filled. Both paths first
 * write a fresh SELECT into the shared sql buffer and then call FilterSql, which appends WHERE,
 * GROUP BY and ORDER BY from the current widget values. Every button first checks that the period
 * has both dates. An Advance link swaps a panel of extra filters in and out of the filter frame.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Brand;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Dept;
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
import com.galdenix.bee.ui.myswing.JCboReturState;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItGrp;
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
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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

public class FrmRptRekapReturPerItem extends BReportFrame implements ResourceGetter {

    /**
     * Shared locale lookup used by checking for the period error text and by the three
     * getResources methods for every label and title.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Tracks whether the advanced panel is shown. It starts false to match currentPanel starting
     * on the empty placeholder, and it flips on every click, so the two stay in step.
     */
    boolean toggle = false;
    /**
     * The layout of the filter frame jPanel1, captured in initLayout, so doToggle can swap one
     * child for another without rebuilding the layout.
     */
    GroupLayout groupLayout;
    /**
     * Whichever of jPanel5 (empty placeholder) or jPanel4 (advanced filters) currently holds the
     * swap slot in jPanel1. doToggle reads it to decide which way to swap.
     */
    JPanel currentPanel;
    /**
     * Shared between runQuery/prepareReport and FilterSql. The caller writes the SELECT and FROM
     * part, and FilterSql then appends the WHERE, GROUP BY and ORDER BY clauses to this same
     * buffer.
     */
    private StringBuffer sql;
    /**
     * Rebuilt on each FilterSql call, so conditions from an earlier run never carry over into the
     * next query.
     */
    private StringBuffer filter;
    /**
     * Reused dataset for the export path. runQuery closes it before giving it a new query, and
     * btnSave hands the opened dataset to the exporter.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once when the frame is built, so a change to the ROUND_REPORT setting takes effect only
     * in frames opened afterwards. The text is spliced as the scale argument of ROUND in runQuery.
     * With a value of 2, a summed total of 12.345 rounds to 12.35 and the cast to NUMERIC(19,4)
     * then holds it as 12.3500.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboBrand jCboBrand1;
    private JCboCrc jCboCrc1;
    private JCboModel jCboModel1;
    private JCboReturState jCboReturState1;
    private JCheckBox jCheckBox1;
    private JLabel jLabel1;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    private PikCust pikCust1;
    private PikDept pikDept1;
    private PikItGrp pikItGrp1;
    private PikPrj pikPrj1;
    private JLabel txtAdvance;

    /**
     * The order matters here. initLang overwrites label texts that initComponents creates, and
     * initLayout reads the layout that initComponents installs on jPanel1, so both must run after
     * it.
     */
    public FrmRptRekapReturPerItem() {
        initComponents();
        initLang();
        UIMgr.setPeriode(jBOSPeriode1, 1);
        // The profit checkbox lives on the advanced panel but is hidden here, so the user cannot
        // tick it. doToggle still clears it when that panel is collapsed.
        jCheckBox1.setVisible(false);
        btnPrint1.setVisible(true);
        initLayout();
    }

    /**
     * Done after initComponents because jPanel1 has no GroupLayout before then. The cast relies on
     * initComponents setting an org.jdesktop GroupLayout on that panel.
     */
    private void initLayout() {
        groupLayout = (GroupLayout) jPanel1.getLayout();
        // The frame opens collapsed. The empty jPanel5 occupies the slot, and jPanel4 is built but
        // not yet placed in any container.
        currentPanel = jPanel5;
    }

    private void initComponents() {

        jPanel4 = new JPanel();
        jLabel3 = new JLabel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jCboBranch1 = new JCboBranch();
        jCheckBox1 = new JCheckBox();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        jLabel13 = new JLabel();
        jCboModel1 = new JCboModel();
        jCboReturState1 = new JCboReturState();
        jLabel14 = new JLabel();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel1 = new JdbLabel();
        pikCust1 = new PikCust();
        jdbLabel2 = new JdbLabel();
        jdbLabel3 = new JdbLabel();
        jLabel1 = new JLabel();
        jCboBrand1 = new JCboBrand();
        jBOSPeriode1 = new JBOSPeriode();
        pikItGrp1 = new PikItGrp();
        jLabel5 = new JLabel();
        jCboCrc1 = new JCboCrc();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        jLabel6 = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();

        jPanel4.setOpaque(false);
        jPanel4.setPreferredSize(new Dimension(374, 143));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Dept.:");
        jLabel3.setPreferredSize(new Dimension(64, 14));

        pikDept1.setOpaque(false);

        pikPrj1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikPrj1.setOpaque(false);

        jCheckBox1.setBackground(new Color(204, 204, 204));
        jCheckBox1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jCheckBox1.setText("Tampilkan Laba Rugi");
        jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new Insets(0, 0, 0, 0));
        jCheckBox1.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Cabang:");
        jLabel2.setPreferredSize(new Dimension(64, 14));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Project:");
        jLabel4.setPreferredSize(new Dimension(64, 14));

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Model:");
        jLabel13.setPreferredSize(new Dimension(92, 14));

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Tipe:");

        // jPanel4 holds the advanced filters: department, project, branch, return type, model and
        // the hidden profit checkbox. It is laid out here but only enters the window when doToggle
        // swaps it in for jPanel5.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(20, 20, 20)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel14)
                    .add(GroupLayout.TRAILING, jLabel13, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikDept1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .add(pikPrj1, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboReturState1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(26, Short.MAX_VALUE))
            .add(jPanel4Layout.createSequentialGroup()
                .add(88, 88, 88)
                .add(jCheckBox1)
                .addContainerGap(171, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel14)
                    .add(jCboReturState1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBox1))
        );

        // Window behaviour of the report frame: it can be closed, minimised, maximised and
        // resized. The hardcoded title is replaced by initLang right after construction.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Rekap Retur per Item | Penjualan"); // NOI18N

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11));
        // The icon is loaded from the classpath. getResource returns null if the image is missing,
        // and ImageIcon then fails while the frame is being built.
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Export, preview and print each run checking first, so none of them can start a query
        // without both period dates.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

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
        jLabel20.setText("REKAP RETUR PER ITEM"); // NOI18N

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // A TitledBorder is required here because initLang later casts jPanel1's border to
        // TitledBorder to translate its title.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N

        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("Periode:"); // NOI18N
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbLabel1.setPreferredSize(new Dimension(64, 14));

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("Customer:"); // NOI18N
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbLabel2.setPreferredSize(new Dimension(64, 14));

        jdbLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel3.setText("Item Grup:"); // NOI18N
        jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbLabel3.setPreferredSize(new Dimension(64, 14));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Merk:");
        jLabel1.setPreferredSize(new Dimension(64, 14));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikItGrp1.setBackground(new Color(204, 204, 204));
        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Mata Uang:");

        txtAdvance.setFont(new Font("Dialog", 0, 12));
        // This starts as the collapsed-state arrow. doToggle switches it to arrow_up while the
        // advanced panel is open and back to this icon when it closes.
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        txtAdvance.setText("<html><u>Advance</u></html>");
        // The Advance label acts as a link. A click anywhere on it flips the advanced filter panel
        // through txtAdvanceMouseClicked.
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        jPanel5.setOpaque(false);

        // jPanel5 is an empty placeholder with zero minimum and preferred size. It reserves the
        // slot beneath the Advance link that jPanel4 takes over, so collapsing adds no height.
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

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Grup Customer:");
        jLabel6.setPreferredSize(new Dimension(96, 14));

        // The swap slot (jPanel5, later jPanel4) spans the full width under the basic filters and
        // the Advance link, in both the horizontal and vertical groups. A replace therefore keeps
        // its place in both directions.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(10, 10, 10)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel6, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel5))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikItGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(24, Short.MAX_VALUE))
            .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel6, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                        .add(1, 1, 1)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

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

        // The content pane stacks the report heading, the bordered filter area and the
        // right-aligned button row from top to bottom. Only the filter area stretches vertically
        // when the window is resized.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                .add(7, 7, 7)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // pack sizes the frame to the collapsed layout. doToggle packs again after each swap so
        // the window grows or shrinks with the panel.
        pack();
    }

    /**
     * Flips the flag before doToggle runs, so doToggle sees the new state when it chooses the icon
     * and decides whether to clear filters.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {
        toggle = !toggle;
        doToggle();
    }

    /**
     * The panel swap is decided by currentPanel, while the icon and reset are decided by toggle.
     * Both begin collapsed and change together on each click.
     */
    private void doToggle() {
        if (currentPanel == jPanel5) {
            // replace puts jPanel4 into every group position jPanel5 held in jPanel1's layout.
            // That is why jPanel5 was added to both the horizontal and vertical groups.
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }

        pack();

        if (toggle) {
            txtAdvance.setIcon(new ImageIcon(
                    getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            txtAdvance.setIcon(new ImageIcon(
                    getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            // Collapsing clears department, project, branch, return type and model so that filters
            // the user can no longer see do not narrow the query.
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
            jCboReturState1.setKeyValue(null);
            jCboModel1.setKeyValue(null);
            jCheckBox1.setSelected(false);
        }
    }

    /**
     * Prints only after the period check passes. viewReport and printReport come from
     * BReportFrame.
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
     * The export runs the same filter-built query as the report, with rounded and renamed columns,
     * before passing the dataset to FrmExportExcel. The sheet title comes from the xlstitle
     * resource, and the period picker is passed along with the data.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if (checking()) {
            this.runQuery();
            FrmExportExcel.getInstance().doExport(this.getResourcesUI("xlstitle"),
                    this.jBOSPeriode1, qds);
        }
    }

    /**
     * Both period ends are required, and either missing one yields the same ex.periode error.
     * Focus returns to the picker so the user can fix it, and the caller gets false and does
     * nothing.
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

    /**
     * The two SELECT variants are identical except that the first adds an LR column summed from
     * fProfitSRetD. Both compute total as the sum of (baseprice - discamt + taxamt) * qty. For a
     * line with baseprice 100, discamt 10, taxamt 9 and qty 3, that gives (100 - 10 + 9) * 3 =
     * 297.
     */
    private void runQuery() {
        sql = new StringBuffer();

        if (jCheckBox1.isSelected()) {
            // satuan is text produced by fQty1Desc from the summed fQtyZToQty1 quantities of the
            // group, so lines entered in different units are combined before they are described.
            sql.append("SELECT crcname AS mata_uang, dd.itemid AS kode_item, dd.itemdesc AS nama_item, fQty1Desc(dd.itemid, SUM(fQtyZToQty1(dd.itemid, dd.qty, dd.unit))) AS satuan, CAST(ROUND(SUM((dd.baseprice-dd.discamt+dd.taxamt)*dd.qty),").
                    append(round).append(") AS NUMERIC(19,4)) AS total, ").
                    append("CAST(ROUND(SUM(fProfitSRetD(dd.sretno,dd.sretdno)),").append(round).append(") AS NUMERIC(19,4)) AS LR ").
                    append("FROM sretd dd JOIN sret d ON dd.sretno=d.sretno ").
                    append("JOIN item i ON dd.itemid=i.itemid ").
                    append("LEFT JOIN itgrp ig ON i.itgrpid=ig.itgrpid ").
                    append("LEFT JOIN branch br ON d.branchid=br.branchid ").
                    append("JOIN crc ON crc.crcid=d.crcid ").
                    append("LEFT JOIN bp ON bp.bpid=d.custid ");
        } else {
            sql.append("SELECT crcname AS mata_uang, dd.itemid AS kode_item, dd.itemdesc AS nama_item, fQty1Desc(dd.itemid, SUM(fQtyZToQty1(dd.itemid, dd.qty, dd.unit))) AS satuan, CAST(ROUND(SUM((dd.baseprice-dd.discamt+dd.taxamt)*dd.qty),").
                    append(round).append(") AS NUMERIC(19,4)) AS total ").
                    append("FROM sretd dd JOIN sret d ON dd.sretno=d.sretno ").
                    append("JOIN item i ON dd.itemid=i.itemid ").
                    append("LEFT JOIN itgrp ig ON i.itgrpid=ig.itgrpid ").
                    append("LEFT JOIN branch br ON d.branchid=br.branchid ").
                    append("JOIN crc ON crc.crcid=d.crcid ").
                    append("LEFT JOIN bp ON bp.bpid=d.custid ");
        }

        // Must come after the SELECT is written, because FilterSql appends to the sql field in
        // place. Calling it on an empty buffer would produce only the trailing clauses.
        FilterSql();

        // The dataset is reused across exports, so it is closed before a new query descriptor is
        // set and then reopened to run the new SQL.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }

    /**
     * Fills the filter buffer from every widget and then writes WHERE, GROUP BY and ORDER BY onto
     * sql. Both callers get the same filtering, so export and report rows match apart from their
     * selected columns.
     */
    private void FilterSql() {
        filter = new StringBuffer();

        //kondisi utama
        JBSQL.ANDFilter(filter, "d.isdraft=false");

        //kondisi tambahan
        JBSQL.ANDFilterPeriode(filter, "d.sretdate", jBOSPeriode1);
        // The customer, brand, branch, department, project, currency and model widgets each map to
        // one column. Department and project are read from the return detail (dd), while branch,
        // customer and currency are read from the return header (d).
        JBSQL.ANDFilterPicker(filter, "d.custid", pikCust1);
        JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);
        JBSQL.ANDFilterCombo(filter, "d.branchid", jCboBranch1);
        JBSQL.ANDFilterPicker(filter, "dd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "dd.prjid", pikPrj1);
        JBSQL.ANDFilterCombo(filter, "d.crcid", jCboCrc1);
        JBSQL.ANDFilterCombo(filter, "modelid", jCboModel1);
        
        // The IN clause is built only when an item group is picked. The chosen key is
        // single-quoted by BHelp.QuoteSingle and passed to fitgrplist, and items match any group
        // id that function returns.
        if (pikItGrp1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, String.format("i.itgrpid IN (select * from fitgrplist(%s) f)",
                BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
        }

        // The type combo splits returns by whether the detail line references a sale. "nota" keeps
        // lines with a saleno, "manual" keeps lines without one, and the match ignores case. Any
        // other non-null value adds no condition.
        if (jCboReturState1.getKeyValue() != null) {
            if (jCboReturState1.getKeyValue().equalsIgnoreCase("nota"))
            {
                JBSQL.ANDFilter(filter, "dd.saleno is not null");
            } else if (jCboReturState1.getKeyValue().equalsIgnoreCase("manual"))
            {
                JBSQL.ANDFilter(filter, "dd.saleno is null");
            }
        }
        
        // Customer group is checked through the LEFT JOINed bp row. A return whose customer has no
        // bp match has a null bpgrpid, so the condition, whenever it is added, cannot match that
        // return.
        JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);

        JBSQL.setWHERE(sql, filter);
        // The grouping goes finer than the export columns. One item returned in two branches or
        // under two item groups yields two export rows with the same kode_item, because branch and
        // item group are grouped on but not selected there.
        JBSQL.setGROUPBY(sql, "crcname,crcsymbol,br.branchname,i.itgrpid,ig.itgrpname, dd.itemid, dd.itemdesc");
        // Orders by currency, then branch name, then item group id, then item id. The report's
        // selected columns follow this same order.
        JBSQL.setORDERBY(sql, "crcname,br.branchname,i.itgrpid,dd.itemid");
    }

    /**
     * Loads the RekapReturPerItem.jrxml design and replaces its query with SQL built from the
     * current filters. The design is then compiled, and the resulting jasperPrint is filled
     * through the application's shared JDBC connection.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            sql = new StringBuffer();

            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan",
                    "ReturPenjualan", "RekapReturPerItem.jrxml"));

            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // This SELECT returns raw sums without ROUND or CAST. It also adds the currency
            // symbol, branch name, item group and a numeric qty1 column that the export omits. The
            // profit column pl is always selected, and the LR parameter below is what follows the
            // checkbox.
            sql.append("SELECT crcname, crcsymbol, br.branchname, i.itgrpid, ig.itgrpname, dd.itemid, dd.itemdesc, SUM(fQtyZToQty1(dd.itemid, dd.qty, dd.unit)) AS qty1, fQty1Desc(dd.itemid, SUM(fQtyZToQty1(dd.itemid, dd.qty, dd.unit))) AS unit, SUM((dd.baseprice-dd.discamt+dd.taxamt)*dd.qty) AS total, SUM(fProfitSRetD(dd.sretno,dd.sretdno)) AS pl ").
                    append("FROM sretd dd JOIN sret d ON dd.sretno=d.sretno ").
                    append("JOIN item i ON dd.itemid=i.itemid ").
                    append("LEFT JOIN itgrp ig ON i.itgrpid=ig.itgrpid ").
                    append("LEFT JOIN branch br ON d.branchid=br.branchid ").
                    append("JOIN crc ON crc.crcid=d.crcid ").
                    append("LEFT JOIN bp ON bp.bpid=d.custid ");


            // Appends the same WHERE, GROUP BY and ORDER BY as the export path, so the report's
            // rows use the same grouping keys.
            FilterSql();

            sqlqueryku.setText(sql.toString());
            // The query is set on the loaded design before compiling, so the compiled report
            // carries the filtered SQL rather than whatever query the jrxml file held.
            jasperDesign.setQuery(sqlqueryku);

            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            // The parameters carry human-readable names of the chosen filters and the period dates
            // so the report can print what was filtered. Lookups receive the widget key values
            // directly, even when nothing is chosen.
            HashMap parameterMap = new HashMap();

            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("ITGRPNAME", ItGrp.getInstance().getDesc(pikItGrp1.getKeyValue()));
            parameterMap.put("BRANDNAME", Brand.getInstance().getBrandName(jCboBrand1.getKeyValue()));
            // The customer name is looked up only when a customer is picked. Otherwise CUSTOMER is
            // put as null.
            String bpname = null;
            if (pikCust1.getKeyValue() != null) {
                bpname = BPList.getInstance().getBPName(pikCust1.getKeyValue());
            }
            parameterMap.put("CUSTOMER", bpname);
            parameterMap.put("BPGRPDESC", jCboBPGrp1.getSelectedItem());
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            parameterMap.put("modelid",jCboModel1.getKeyValue());
            // LR is set to the text L/R only when the profit box is ticked, and to null otherwise.
            if (jCheckBox1.isSelected()) {
                parameterMap.put("LR", "L/R");
            } else {
                parameterMap.put("LR", null);
            }

            // Called after every entry has been put, so it sees and can change the complete map
            // before the fill.
            modifiedParameterMap(parameterMap);

            // The fill runs the compiled query on the shared database connection with the
            // collected parameters. Its result is stored in jasperPrint.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Replaces the fixed texts set in initComponents with resources looked up under this class. A
     * key that resolves differently changes only the displayed text, not the filters.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
        jCheckBox1.setText(getResourcesUI("jCheckBox1.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Lookups pass this frame's class, so keys such as title and jLabel20.text resolve within this
     * class's own resource set.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
