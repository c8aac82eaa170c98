/*
 * Builds a sales-history report for one item: the user picks a period and an item and may narrow
 * by customer, customer group, cashier, shift, currency and tax status, or, behind the Advance
 * link, by department, project, branch and employee. The report can then be exported to Excel,
 * previewed or printed. Every button first passes checking(). Export goes through runQuery into
 * the shared qds dataset, while prepareReport loads a JasperReports design, swaps in a query and
 * fills the inherited jasperPrint. Both builders start a fresh sql buffer with their own SELECT
 * and joins, then call FilterSql to append WHERE, optional GROUP BY and ORDER BY from the widgets'
 * current values.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pos;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboPOS;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBHelp;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.HashMap;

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

/**
 * Report frame for sales of one item. It implements ResourceGetter so that its UI, business and
 * library text lookups are all scoped to this class through the shared LocaleInstance. The frame
 * holds both the form state (pickers, combos, check boxes) and the query state (sql, filter, qds).
 * All query building reads the widgets directly at the moment a button is pressed rather than
 * copying them into fields.
 */
public class FrmRwtPenjualanPerItem extends BReportFrame
implements ResourceGetter
        {
    /**
     * Shared locale singleton. It backs the three getResources methods, and checking() also uses
     * it directly for the period message with no class scope.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Flips on every click of the Advance link, starting from false. True means the advanced panel
     * is showing and the arrow-up icon is used. It moves in step with currentPanel only because
     * both start in the collapsed state and change together on each click.
     */
    private boolean toggle = false;
    /**
     * jPanel1's layout, captured once in initLayout. doToggle needs it to swap the placeholder and
     * advanced panels in the same slot without rebuilding any constraints.
     */
    private GroupLayout groupLayout;
    /**
     * Whichever of jPanel5 (the empty placeholder) or jPanel4 (the advanced filters) currently
     * occupies the swap slot in jPanel1. doToggle compares against jPanel5 to decide which way to
     * swap.
     */
    private JPanel currentPanel;
    /**
     * Statement under construction. runQuery and prepareReport each replace it with a new buffer
     * holding their SELECT and FROM, then FilterSql appends the remaining clauses to this same
     * field. FilterSql therefore only works after one of them has set it.
     */
    private StringBuffer sql;
    /**
     * WHERE conditions collected by FilterSql. The buffer is recreated on each call, so conditions
     * from an earlier run never leak into the next one.
     */
    private StringBuffer filter;
    /**
     * Dataset reused by every Excel export. runQuery closes it, gives it a new query and reopens
     * it. FrmExportExcel then reads it directly.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Rounding argument read from the registry once, when the frame is built. It is pasted as text
     * into every ROUND(...) call in runQuery, so a registry change takes effect only in frames
     * opened after the change. prepareReport does not use it at all.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JCboPOS jCboPOS1;
    private JCboUsePPN jCboUsePPn1;
    /**
     * Adds the laba_rugi column to the Excel query and drives the SHOW_PL report parameter. It is
     * visible only to users holding the BIZRULE/LR right.
     */
    private JCheckBox jCheckBox1;
    /**
     * Its selection is written into the SQL as the literal true or false, which becomes the third
     * argument of fProfitSaleD in both the export and report queries.
     */
    private JCheckBox jCheckBoxlrjasa;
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
    /**
     * Titled "Filter" panel with the main filters. It contains the slot that alternates between
     * jPanel5 and jPanel4.
     */
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * Advanced filters: department, project, branch, employee and the PID and profit check boxes.
     * initComponents gives this panel a layout but never adds it to a parent. It only appears when
     * doToggle swaps it into jPanel1.
     */
    private JPanel jPanel4;
    /**
     * Empty placeholder whose layout groups are sized 0..MAX. It takes the swap slot when the
     * advanced filters are hidden.
     */
    private JPanel jPanel5;
    /**
     * Chooses between one row per sale line, with sd.pid and raw qty, and rows grouped with summed
     * qty. It also selects the matching jrxml design in prepareReport and decides whether
     * FilterSql adds a GROUP BY.
     */
    private JCheckBox jcbShowPID;
    /**
     * Free-text shift filter. FilterSql reads its text directly and adds a p.shift condition only
     * when the text is non-empty.
     */
    private JdbTextField jdbTextField1;
    private JLabel lblStatusPPn;
    private PikCust pikCust1;
    private PikDept pikDept1;
    private PikEmp pikEmp1;
    private PikItem pikItem1;
    private PikPrj pikPrj1;
    /**
     * Label styled as an underlined HTML link. It reacts to mouse clicks rather than actions, and
     * its icon shows whether the advanced panel is open.
     */
    private JLabel txtAdvance;

    /**
     * Creates new form FrmRwtPenjualanPerItem
     */
    public FrmRwtPenjualanPerItem() {
        // Order matters here: initComponents creates every widget, initLang then overwrites the
        // design-time texts, and initLayout must come after initComponents because it reads
        // jPanel1's installed layout and the LR check boxes.
        initComponents();
        initLang();
        UIMgr.setPeriode(jBOSPeriode1, 1);
        // Forces the print button visible whatever the inherited or widget default may be.
        btnPrint1.setVisible(true);

        initLayout();
    }

    /**
     * Captures the swap layout, sets the starting panel, and hides the profit check boxes from
     * users without the LR business-rule right.
     */
    private void initLayout() {
        // The cast holds only because initComponents installed an org.jdesktop GroupLayout on
        // jPanel1. Run before that, the panel would still have its default layout and the cast
        // would throw.
        groupLayout = (GroupLayout) jPanel1.getLayout();
        // The form opens collapsed, so the placeholder is the panel that starts in the slot. This
        // matches toggle starting false.
        currentPanel = jPanel5;

        // Both boxes use the same right. Hiding does not change the selection, and a new JCheckBox
        // starts unselected, so for users without the right the profit column and SHOW_PL=true are
        // never produced unless code elsewhere selects the box.
        jCheckBox1.setVisible(BAuthMgr.getDefault().getAuth("BIZRULE", "LR"));
        jCheckBoxlrjasa.setVisible(BAuthMgr.getDefault().getAuth("BIZRULE", "LR"));
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel4 = new JPanel();
        jLabel7 = new JLabel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jLabel8 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel4 = new JLabel();
        jcbShowPID = new JCheckBox();
        pikEmp1 = new PikEmp();
        jLabel10 = new JLabel();
        jCheckBox1 = new JCheckBox();
        jCheckBoxlrjasa = new JCheckBox();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikCust1 = new PikCust();
        pikItem1 = new PikItem();
        jCboPOS1 = new JCboPOS();
        jLabel9 = new JLabel();
        jCboCrc1 = new JCboCrc();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        lblStatusPPn = new JLabel();
        jCboUsePPn1 = new JCboUsePPN();
        jLabel5 = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();
        jdbTextField1 = new JdbTextField();
        jLabel11 = new JLabel();

        jPanel4.setOpaque(false);

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel7.setText("Dept.:");
        jLabel7.setMaximumSize(new java.awt.Dimension(92, 14));
        jLabel7.setMinimumSize(new java.awt.Dimension(92, 14));
        jLabel7.setPreferredSize(new java.awt.Dimension(92, 14));

        pikDept1.setOpaque(false);

        pikPrj1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikPrj1.setOpaque(false);

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel8.setText("Project:");
        jLabel8.setMaximumSize(new java.awt.Dimension(92, 14));
        jLabel8.setMinimumSize(new java.awt.Dimension(92, 14));
        jLabel8.setPreferredSize(new java.awt.Dimension(92, 14));

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel4.setText("Cabang:");
        jLabel4.setMaximumSize(new java.awt.Dimension(92, 14));
        jLabel4.setMinimumSize(new java.awt.Dimension(92, 14));
        jLabel4.setPreferredSize(new java.awt.Dimension(92, 14));

        // This grey matches the background given to jPanel1 and jPanel3 below. The check boxes
        // therefore blend into the panel once swapped in, since they are not transparent like the
        // pickers.
        jcbShowPID.setBackground(new java.awt.Color(204, 204, 204));
        jcbShowPID.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jcbShowPID.setText("Tampilkan PID");
        jcbShowPID.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbShowPID.setMargin(new java.awt.Insets(0, 0, 0, 0));

        pikEmp1.setOpaque(false);

        jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel10.setText("Pegawai:");
        jLabel10.setMaximumSize(new java.awt.Dimension(92, 14));
        jLabel10.setMinimumSize(new java.awt.Dimension(92, 14));
        jLabel10.setPreferredSize(new java.awt.Dimension(92, 14));

        jCheckBox1.setBackground(new java.awt.Color(204, 204, 204));
        jCheckBox1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jCheckBox1.setText("Tampilkan Laba-Rugi");
        jCheckBox1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));

        jCheckBoxlrjasa.setBackground(new java.awt.Color(204, 204, 204));
        jCheckBoxlrjasa.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jCheckBoxlrjasa.setText("Laba/Rugi Termasuk Item Jasa");
        jCheckBoxlrjasa.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxlrjasa.setMargin(new java.awt.Insets(0, 0, 0, 0));

        // Horizontal layout of the advanced panel. Branch, project and department labels share one
        // right-aligned column beside their widgets. The employee row has its own label, with the
        // three check boxes stacked in the same column as the employee picker.
        GroupLayout jPanel4Layout = new GroupLayout(
                jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout
        .setHorizontalGroup(jPanel4Layout
        .createParallelGroup(GroupLayout.LEADING)
        .add(
             jPanel4Layout
             .createSequentialGroup()
             .addContainerGap()
             .add(
                  jPanel4Layout
                  .createParallelGroup(
                                       GroupLayout.LEADING)
                                       .add(
                                            jPanel4Layout
                                            .createSequentialGroup()
                                            .add(
                                                 jPanel4Layout
                                                 .createParallelGroup(
                                                                      GroupLayout.LEADING)
                                                                      .add(
                                                                           GroupLayout.TRAILING,
                                                                           jLabel4,
                                                                           GroupLayout.PREFERRED_SIZE,
                                                                           GroupLayout.DEFAULT_SIZE,
                                                                           GroupLayout.PREFERRED_SIZE)
                                                                           .add(
                                                                                GroupLayout.TRAILING,
                                                                                jLabel8,
                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                .add(
                                                                                     GroupLayout.TRAILING,
                                                                                     jLabel7,
                                                                                     GroupLayout.PREFERRED_SIZE,
                                                                                     GroupLayout.DEFAULT_SIZE,
                                                                                     GroupLayout.PREFERRED_SIZE))
                                                                                     .addPreferredGap(LayoutStyle.RELATED)
                                                                                     .add(
                                                                                          jPanel4Layout
                                                                                          .createParallelGroup(
                                                                                                               GroupLayout.LEADING)
                                                                                                               .add(pikDept1,
                                                                                                                    GroupLayout.DEFAULT_SIZE,
                                                                                                                    218,
                                                                                                                    Short.MAX_VALUE)
                                                                                                                    .add(pikPrj1,
                                                                                                                         GroupLayout.DEFAULT_SIZE,
                                                                                                                         218,
                                                                                                                         Short.MAX_VALUE)
                                                                                                                         .add(jPanel4Layout
                                                                                                                              .createSequentialGroup()
                                                                                                                              .add(jCboBranch1,
                                                                                                                                   GroupLayout.PREFERRED_SIZE,
                                                                                                                                   GroupLayout.DEFAULT_SIZE,
                                                                                                                                   GroupLayout.PREFERRED_SIZE)
                                                                                                                                   .add(0,
                                                                                                                                        78,
                                                                                                                                        Short.MAX_VALUE))))
                                                                                                                                        .add(
                                                                                                                                             jPanel4Layout
                                                                                                                                             .createSequentialGroup()
                                                                                                                                             .add(jLabel10,
                                                                                                                                                  GroupLayout.PREFERRED_SIZE,
                                                                                                                                                  GroupLayout.DEFAULT_SIZE,
                                                                                                                                                  GroupLayout.PREFERRED_SIZE)
                                                                                                                                                  .addPreferredGap(LayoutStyle.RELATED)
                                                                                                                                                  .add(
                                                                                                                                                       jPanel4Layout
                                                                                                                                                       .createParallelGroup(GroupLayout.LEADING)
                                                                                                                                                       .add(pikEmp1,
                                                                                                                                                            GroupLayout.PREFERRED_SIZE,
                                                                                                                                                            GroupLayout.DEFAULT_SIZE,
                                                                                                                                                            GroupLayout.PREFERRED_SIZE)
                                                                                                                                                       .add(jcbShowPID)
                                                                                                                                                       .add(jCheckBox1)
                                                                                                                                                       .add(jCheckBoxlrjasa)
                                                                                                                                                       )
                                                                                                                                                       .add(0,0,Short.MAX_VALUE)))
                               .addContainerGap()));
        // Vertical order of the advanced panel: department, project, branch, the two profit boxes,
        // show-PID, then employee. Each label is placed in a parallel group with its widget so the
        // two stay on one row.
        jPanel4Layout
        .setVerticalGroup(jPanel4Layout
        .createParallelGroup(
                             GroupLayout.LEADING)
                             .add(jPanel4Layout
                                  .createSequentialGroup()
                                  .add(jPanel4Layout
                                       .createParallelGroup(
                                                            GroupLayout.LEADING)
                                                            .add(pikDept1,
                                                                 GroupLayout.PREFERRED_SIZE,
                                                                 GroupLayout.DEFAULT_SIZE,
                                                                 GroupLayout.PREFERRED_SIZE)
                                                                 .add(jLabel7,
                                                                      GroupLayout.PREFERRED_SIZE,
                                                                      GroupLayout.DEFAULT_SIZE,
                                                                      GroupLayout.PREFERRED_SIZE))
                                                                      .addPreferredGap(LayoutStyle.RELATED)
                                                                      .add(jPanel4Layout
                                                                           .createParallelGroup(
                                                                                                GroupLayout.LEADING)
                                                                                                .add(pikPrj1,
                                                                                                     GroupLayout.PREFERRED_SIZE,
                                                                                                     GroupLayout.DEFAULT_SIZE,
                                                                                                     GroupLayout.PREFERRED_SIZE)
                                                                                                     .add(jLabel8,
                                                                                                          GroupLayout.PREFERRED_SIZE,
                                                                                                          GroupLayout.DEFAULT_SIZE,
                                                                                                          GroupLayout.PREFERRED_SIZE))
                                                                                                          .addPreferredGap(LayoutStyle.RELATED)
                                                                                                          .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                                                                                               .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                                               .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,GroupLayout.PREFERRED_SIZE))
                                                                                                               .addPreferredGap(LayoutStyle.RELATED)
                                                                                                               .add(jCheckBox1)
                                                                                                               .addPreferredGap(
                                                                                                                                LayoutStyle.RELATED)
                                                                                                                                .add(jCheckBoxlrjasa)
                                                                                                                                .addPreferredGap(LayoutStyle.RELATED)
                                                                                                                                .add(jcbShowPID)
                                                                                                                                .addPreferredGap(LayoutStyle.RELATED)
                                                                                                                                .add(jPanel4Layout
                                                                                                                                     .createParallelGroup(
                                                                                                                                                          GroupLayout.CENTER)
                                                                                                                                                          .add(pikEmp1,
                                                                                                                                                               GroupLayout.PREFERRED_SIZE,
                                                                                                                                                               GroupLayout.DEFAULT_SIZE,
                                                                                                                                                               GroupLayout.PREFERRED_SIZE)
                                                                                                                                                               .add(jLabel10,
                                                                                                                                                                    GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                    GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                    GroupLayout.PREFERRED_SIZE))
                                                                                                                                                                    .addContainerGap()));

        // Internal-frame window flags. The title set here is replaced in initLang from the
        // resource key "title".
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Laporan Riwayat Penjualan Per Item | Penjualan");

        // Right-aligned flow layout with a 5-pixel gap, so the three buttons pack against the
        // right edge in the order they are added.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        // The icon is loaded from the classpath. If the resource is missing, getResource returns
        // null and the ImageIcon constructor throws, which stops the frame from being created.
        btnSave.setIcon(new ImageIcon(
                                      getClass().getResource(
                                                             "/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new java.awt.Dimension(115, 24));
        // Each button listener only forwards to a private handler. The handlers repeat the
        // validation themselves, so programmatic callers such as previewClicked get the same
        // checks.
        btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setIcon(new ImageIcon(
                                          getClass().getResource(
                                                                 "/com/galdenix/bee/ui/myswing/images/icon/preview.gif"))); // NOI18N
        btnPreview1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        btnPreview1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setIcon(new ImageIcon(
                                        getClass().getResource(
                                                               "/com/galdenix/bee/ui/myswing/images/icon/printing.png"))); // NOI18N
        btnPrint1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        btnPrint1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.TRAILING);
        // Upper-case heading, later replaced by the localized "jLabel20.text".
        jLabel20.setText("LAPORAN RIWAYAT PENJUALAN PER ITEM");

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(javax.swing.BorderFactory
                          .createLineBorder(new java.awt.Color(153, 153, 153)));

        // The border is built as a TitledBorder here. initLang relies on that when it casts
        // getBorder() to TitledBorder to localize the "Filter" caption.
        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        jPanel1.setBorder(javax.swing.BorderFactory
                          .createTitledBorder(javax.swing.BorderFactory
                                              .createLineBorder(new java.awt.Color(255, 255,
                                                                                   255)),
                                                                                   "Filter", TitledBorder.DEFAULT_JUSTIFICATION,
                                                                                   TitledBorder.DEFAULT_POSITION,
                                                                                   new java.awt.Font("Dialog", 1, 11)));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new java.awt.Dimension(64, 14));

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel2.setText("Item:");
        jLabel2.setPreferredSize(new java.awt.Dimension(64, 14));

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel3.setText("Customer:");
        jLabel3.setPreferredSize(new java.awt.Dimension(64, 14));

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel6.setText("Kasir:");
        jLabel6.setPreferredSize(new java.awt.Dimension(64, 14));

        jBOSPeriode1.setBackground(new java.awt.Color(204, 204, 204));
        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikCust1.setBackground(new java.awt.Color(204, 204, 204));
        pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikItem1.setBackground(new java.awt.Color(204, 204, 204));
        pikItem1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel9.setText("Mata Uang:");

        txtAdvance.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
        txtAdvance.setIcon(new ImageIcon(
                                         getClass().getResource(
                                                                "/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        // HTML underline makes the label look like a link. Clicks are caught with a MouseAdapter
        // because JLabel fires no action events.
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        jPanel5.setOpaque(false);

        // Both axes are sized 0 to MAX with no children. The placeholder therefore adds no height
        // while still holding jPanel5's position in jPanel1's layout for doToggle to replace.
        GroupLayout jPanel5Layout = new GroupLayout(
                jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(
                GroupLayout.LEADING).add(0, 0, Short.MAX_VALUE));
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(
                GroupLayout.LEADING).add(0, 0, Short.MAX_VALUE));

        lblStatusPPn.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblStatusPPn.setHorizontalAlignment(SwingConstants.TRAILING);
        lblStatusPPn.setText("Status PPn:");

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel5.setText("Grup Customer:");
        jLabel5.setPreferredSize(new java.awt.Dimension(64, 14));

        // Right-aligned text field for the shift. No dataset is bound to it here, so FilterSql
        // reads it only through getText().
        jdbTextField1.setHorizontalAlignment(SwingConstants.TRAILING);
        jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setText("Shift:");

        GroupLayout jPanel1Layout = new GroupLayout(
                jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontal layout of the filter panel. A fixed 14-pixel indent starts the label column
        // for period, item, customer and customer group. jPanel5 spans the full width. The
        // cashier, currency, shift and PPn rows sit in a separate sequence indented by 43, and the
        // Advance link by 119.
        jPanel1Layout
        .setHorizontalGroup(jPanel1Layout
        .createParallelGroup(GroupLayout.LEADING)
        .add(
             jPanel1Layout
             .createSequentialGroup()
             .add(14, 14, 14)
             .add(jPanel1Layout
                  .createParallelGroup(GroupLayout.LEADING)
                  .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE,
                       GroupLayout.DEFAULT_SIZE,
                       GroupLayout.PREFERRED_SIZE)
                       .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE,
                            GroupLayout.PREFERRED_SIZE)
                            .add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE,
                                 GroupLayout.DEFAULT_SIZE,
                                 GroupLayout.PREFERRED_SIZE)
                                 .add(GroupLayout.TRAILING, jLabel5, GroupLayout.PREFERRED_SIZE, 93,
                                      GroupLayout.PREFERRED_SIZE))
                                      .addPreferredGap(LayoutStyle.RELATED)
                                      .add(jPanel1Layout
                                           .createParallelGroup(GroupLayout.LEADING)
                                           .add(jBOSPeriode1,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                                .add(pikItem1,
                                                     GroupLayout.DEFAULT_SIZE,
                                                     GroupLayout.DEFAULT_SIZE,
                                                     Short.MAX_VALUE)
                                                     .add(pikCust1,
                                                          GroupLayout.DEFAULT_SIZE,
                                                          GroupLayout.DEFAULT_SIZE,
                                                          Short.MAX_VALUE)
                                                          .add(jCboBPGrp1,
                                                               GroupLayout.PREFERRED_SIZE,
                                                               GroupLayout.DEFAULT_SIZE,
                                                               GroupLayout.PREFERRED_SIZE))
                                                               .addContainerGap())
                                                               .add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE,
                                                                    GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                    .add(jPanel1Layout
                                                                         .createSequentialGroup()
                                                                         .add(jPanel1Layout
                                                                              .createParallelGroup(
                                                                                                   GroupLayout.LEADING)
                                                                                                   .add(jPanel1Layout
                                                                                                        .createSequentialGroup()
                                                                                                        .add(119,
                                                                                                             119,
                                                                                                             119)
                                                                                                             .add(txtAdvance,
                                                                                                                  GroupLayout.PREFERRED_SIZE,
                                                                                                                  GroupLayout.DEFAULT_SIZE,
                                                                                                                  GroupLayout.PREFERRED_SIZE))
                                                                                                                  .add(jPanel1Layout
                                                                                                                       .createSequentialGroup()
                                                                                                                       .add(43,
                                                                                                                            43,
                                                                                                                            43)
                                                                                                                            .add(jPanel1Layout
                                                                                                                                 .createParallelGroup(
                                                                                                                                                      GroupLayout.TRAILING)
                                                                                                                                                      .add(jPanel1Layout
                                                                                                                                                           .createSequentialGroup()
                                                                                                                                                           .add(jLabel11)
                                                                                                                                                           .addPreferredGap(
                                                                                                                                                                            LayoutStyle.RELATED)
                                                                                                                                                                            .add(jdbTextField1,
                                                                                                                                                                                 GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                 139,
                                                                                                                                                                                 GroupLayout.PREFERRED_SIZE))
                                                                                                                                                                                 .add(jPanel1Layout
                                                                                                                                                                                      .createSequentialGroup()
                                                                                                                                                                                      .add(jPanel1Layout
                                                                                                                                                                                           .createParallelGroup(
                                                                                                                                                                                                                GroupLayout.TRAILING)
                                                                                                                                                                                                                .add(jLabel6,
                                                                                                                                                                                                                     GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                                     GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                     GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                                     .add(jLabel9))
                                                                                                                                                                                                                     .addPreferredGap(
                                                                                                                                                                                                                                      LayoutStyle.RELATED)
                                                                                                                                                                                                                                      .add(jPanel1Layout
                                                                                                                                                                                                                                           .createParallelGroup(
                                                                                                                                                                                                                                                                GroupLayout.TRAILING,
                                                                                                                                                                                                                                                                false)
                                                                                                                                                                                                                                                                .add(GroupLayout.LEADING,
                                                                                                                                                                                                                                                                     jCboCrc1,
                                                                                                                                                                                                                                                                     GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                     GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                     Short.MAX_VALUE)
                                                                                                                                                                                                                                                                     .add(GroupLayout.LEADING,
                                                                                                                                                                                                                                                                          jCboPOS1,
                                                                                                                                                                                                                                                                          GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                                                                                          GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                          GroupLayout.PREFERRED_SIZE)))
                                                                                                                                                                                                                                                                          .add(jPanel1Layout
                                                                                                                                                                                                                                                                               .createSequentialGroup()
                                                                                                                                                                                                                                                                               .add(lblStatusPPn)
                                                                                                                                                                                                                                                                               .addPreferredGap(
                                                                                                                                                                                                                                                                                                LayoutStyle.RELATED)
                                                                                                                                                                                                                                                                                                .add(jCboUsePPn1,
                                                                                                                                                                                                                                                                                                     GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                                                                                                                     GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                                     GroupLayout.PREFERRED_SIZE)))))
                                                                                                                                                                                                                                                                                                     .addContainerGap(
                                                                                                                                                                                                                                                                                                                      GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                                                      Short.MAX_VALUE)));
        // Vertical order of the filter panel. The swap slot (jPanel5) comes last, under the
        // Advance link, so opening the advanced filters extends the panel downward.
        jPanel1Layout
        .setVerticalGroup(jPanel1Layout
        .createParallelGroup(
                             GroupLayout.LEADING)
                             .add(jPanel1Layout
                                  .createSequentialGroup()
                                  .add(jPanel1Layout
                                       .createParallelGroup(
                                                            GroupLayout.LEADING)
                                                            .add(jLabel1,
                                                                 GroupLayout.PREFERRED_SIZE,
                                                                 GroupLayout.DEFAULT_SIZE,
                                                                 GroupLayout.PREFERRED_SIZE)
                                                                 .add(jBOSPeriode1,
                                                                      GroupLayout.PREFERRED_SIZE,
                                                                      GroupLayout.DEFAULT_SIZE,
                                                                      GroupLayout.PREFERRED_SIZE))
                                                                      .addPreferredGap(LayoutStyle.RELATED)
                                                                      .add(jPanel1Layout
                                                                           .createParallelGroup(
                                                                                                GroupLayout.LEADING)
                                                                                                .add(jLabel2,
                                                                                                     GroupLayout.PREFERRED_SIZE,
                                                                                                     GroupLayout.DEFAULT_SIZE,
                                                                                                     GroupLayout.PREFERRED_SIZE)
                                                                                                     .add(pikItem1,
                                                                                                          GroupLayout.PREFERRED_SIZE,
                                                                                                          GroupLayout.DEFAULT_SIZE,
                                                                                                          GroupLayout.PREFERRED_SIZE))
                                                                                                          .addPreferredGap(LayoutStyle.RELATED)
                                                                                                          .add(jPanel1Layout
                                                                                                               .createParallelGroup(
                                                                                                                                    GroupLayout.LEADING)
                                                                                                                                    .add(pikCust1,
                                                                                                                                         GroupLayout.PREFERRED_SIZE,
                                                                                                                                         GroupLayout.DEFAULT_SIZE,
                                                                                                                                         GroupLayout.PREFERRED_SIZE)
                                                                                                                                         .add(jLabel3,
                                                                                                                                              GroupLayout.PREFERRED_SIZE,
                                                                                                                                              GroupLayout.DEFAULT_SIZE,
                                                                                                                                              GroupLayout.PREFERRED_SIZE))
                                                                                                                                              .addPreferredGap(LayoutStyle.RELATED)
                                                                                                                                              .add(jPanel1Layout
                                                                                                                                                   .createParallelGroup(
                                                                                                                                                                        GroupLayout.LEADING)
                                                                                                                                                                        .add(jCboBPGrp1,
                                                                                                                                                                             GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                             GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                             GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                             .add(jLabel5,
                                                                                                                                                                                  GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                  GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                  GroupLayout.PREFERRED_SIZE))
                                                                                                                                                                                  .addPreferredGap(LayoutStyle.RELATED)
                                                                                                                                                                                  .add(jPanel1Layout
                                                                                                                                                                                       .createParallelGroup(
                                                                                                                                                                                                            GroupLayout.LEADING)
                                                                                                                                                                                                            .add(jCboPOS1,
                                                                                                                                                                                                                 GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                                 GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                 GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                                 .add(jLabel6,
                                                                                                                                                                                                                      GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                                      GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                      GroupLayout.PREFERRED_SIZE))
                                                                                                                                                                                                                      .addPreferredGap(LayoutStyle.RELATED)
                                                                                                                                                                                                                      .add(jPanel1Layout
                                                                                                                                                                                                                           .createParallelGroup(
                                                                                                                                                                                                                                                GroupLayout.BASELINE)
                                                                                                                                                                                                                                                .add(jdbTextField1,
                                                                                                                                                                                                                                                     GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                                                                     GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                     GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                                                                     .add(jLabel11))
                                                                                                                                                                                                                                                     .addPreferredGap(
                                                                                                                                                                                                                                                                      LayoutStyle.RELATED)
                                                                                                                                                                                                                                                                      .add(jPanel1Layout
                                                                                                                                                                                                                                                                           .createParallelGroup(
                                                                                                                                                                                                                                                                                                GroupLayout.LEADING)
                                                                                                                                                                                                                                                                                                .add(jCboCrc1,
                                                                                                                                                                                                                                                                                                     GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                                                                                                                     GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                                     GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                                                                                                                     .add(jLabel9))
                                                                                                                                                                                                                                                                                                     .addPreferredGap(
                                                                                                                                                                                                                                                                                                                      LayoutStyle.RELATED)
                                                                                                                                                                                                                                                                                                                      .add(jPanel1Layout
                                                                                                                                                                                                                                                                                                                           .createParallelGroup(
                                                                                                                                                                                                                                                                                                                                                GroupLayout.LEADING)
                                                                                                                                                                                                                                                                                                                                                .add(jCboUsePPn1,
                                                                                                                                                                                                                                                                                                                                                     GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                                                                                                                                                                     GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                                                                                     GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                                                                                                                                                                     .add(lblStatusPPn))
                                                                                                                                                                                                                                                                                                                                                     .addPreferredGap(
                                                                                                                                                                                                                                                                                                                                                                      LayoutStyle.RELATED)
                                                                                                                                                                                                                                                                                                                                                                      .add(txtAdvance,
                                                                                                                                                                                                                                                                                                                                                                           GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                                                                                                                                                                                           GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                                                                                                           GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                                                                                                                                                                                           .addPreferredGap(LayoutStyle.RELATED)
                                                                                                                                                                                                                                                                                                                                                                           .add(jPanel5,
                                                                                                                                                                                                                                                                                                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                                                                                                                                                                                                                                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                                                                                                                                                                                                                                                                                                                GroupLayout.PREFERRED_SIZE)
                                                                                                                                                                                                                                                                                                                                                                                .addContainerGap()));

        // jPanel3 only frames jPanel1 with container gaps and lets it stretch in both directions.
        GroupLayout jPanel3Layout = new GroupLayout(
                jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(
                GroupLayout.LEADING).add(
                                         jPanel3Layout.createSequentialGroup().addContainerGap().add(
                                                                                                     jPanel1, GroupLayout.DEFAULT_SIZE,
                                                                                                     GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                     .addContainerGap()));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(
                GroupLayout.LEADING).add(
                                         jPanel3Layout.createSequentialGroup().addContainerGap().add(
                                                                                                     jPanel1, GroupLayout.DEFAULT_SIZE,
                                                                                                     GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                     .addContainerGap()));

        // Top-level layout. The heading and button bar keep their preferred height, and jPanel3
        // absorbs any extra space when the frame is resized.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(
                     layout.createSequentialGroup().addContainerGap().add(
                                                                          layout.createParallelGroup(GroupLayout.LEADING).add(
                                                                                                                              jPanel3, GroupLayout.DEFAULT_SIZE,
                                                                                                                              GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                                              .add(GroupLayout.TRAILING, jLabel20,
                                                                                                                                   GroupLayout.DEFAULT_SIZE,
                                                                                                                                   GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                                                                   .add(GroupLayout.TRAILING, jPanel2,
                                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                                        Short.MAX_VALUE)).addContainerGap()));
        layout
        .setVerticalGroup(layout
        .createParallelGroup(
                             GroupLayout.LEADING)
                             .add(layout
                                  .createSequentialGroup()
                                  .addContainerGap()
                                  .add(jLabel20)
                                  .addPreferredGap(LayoutStyle.RELATED)
                                  .add(jPanel3, GroupLayout.DEFAULT_SIZE,
                                       GroupLayout.DEFAULT_SIZE,
                                       Short.MAX_VALUE)
                                       .addPreferredGap(LayoutStyle.RELATED)
                                       .add(jPanel2,
                                            GroupLayout.PREFERRED_SIZE,
                                            GroupLayout.DEFAULT_SIZE,
                                            GroupLayout.PREFERRED_SIZE)
                                            .addContainerGap()));

        // Sizes the frame to the preferred sizes with the advanced panel collapsed. doToggle calls
        // pack again whenever the slot content changes.
        pack();
    }

    /**
     * The flag flips before doToggle runs, so doToggle sees the new state. On the first click it
     * is already true, which chooses the arrow-up icon.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {
        toggle = !toggle;
        doToggle();
    }

    /**
     * Swaps the placeholder and advanced panels in jPanel1, resizes the frame, then updates the
     * icon. When collapsing, it also clears the advanced filters so hidden widgets stop narrowing
     * the next query. Example: the first click puts jPanel4 in the slot with arrow_up, and the
     * second click restores jPanel5, shows arrow and clears the filters.
     */
    private void doToggle() {
        if (currentPanel == jPanel5) {
            // replace() gives the incoming panel exactly the constraints the outgoing one had.
            // currentPanel must then be updated, or the next click would ask the layout to replace
            // a panel it no longer contains.
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }

        // Without repacking, the frame would keep its old height and either clip the advanced
        // panel or leave empty space after it closes.
        this.pack();

        if (toggle == true) {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource(
                                                                    "/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));

        } else {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource(
                                                                    "/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            // Clears department, project, branch, employee, show-PID and both show-profit boxes.
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
            jcbShowPID.setSelected(false);
            jCheckBox1.setSelected(false);
            jCheckBoxlrjasa.setSelected(false);
            pikEmp1.setKeyValue(null);
        }
    }

    /**
     * Printing runs only after checking() succeeds. printReport is inherited and works on the
     * frame's current filter widgets.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }

    /**
     * Same validation gate as printing, for the inherited viewReport. The event argument is never
     * read, which is why previewClicked can pass null.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    /**
     * Export needs the live dataset, so runQuery must run first to rebuild and reopen qds. The
     * sheet title comes from the localized "xlstitle" key, and the period widget is passed along
     * with the data.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if (checking()) {
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"),
                                                  jBOSPeriode1, qds);
        }
    }

    /**
     * Lets another screen preselect the item. Together with previewClicked, this opens this report
     * already filtered to that item.
     */
    public void setItem(String itemid) {
        pikItem1.setKeyValue(itemid);
    }

    /**
     * Programmatic preview. It goes through the same handler, so an unset period or item still
     * produces the error dialog instead of a report.
     */
    public void previewClicked() {
        btnPreview1ActionPerformed(null);
    }

    /**
     * Returns false and moves focus to the first invalid field. Start date, end date and item are
     * all required, and the item is needed because prepareReport uses it for the report title and
     * ItemDesc. The period messages are looked up with no class scope, while the item message
     * comes from this class's resources.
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
        // Only an unset key fails here. The item key is not otherwise validated before being used
        // in filters and lookups.
        if (pikItem1.getKeyValue() == null) {
            UIMgr.showErrorDialog(getResourcesUI("ex.item"));
            pikItem1.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Builds and runs the Excel query into qds. The PID mode gives one row per sale line.
     * Otherwise quantities are summed, and FilterSql's GROUP BY merges lines that match in every
     * grouped column. Money columns are rounded with the registry value and cast to NUMERIC(19,4),
     * and an optional laba_rugi column is added when the profit box is ticked.
     */
    private void runQuery() {
        sql = new StringBuffer();
        // Per-line variant: includes sd.pid and the raw sd.qty, with no aggregate, matching the
        // fact that FilterSql adds no GROUP BY in this mode.
        if (jcbShowPID.isSelected()) {
            // The registry value is spliced in as text. For example, if ROUND_REPORT held 2, the
            // price column would read CAST(ROUND(sd.listprice,2) AS NUMERIC(19,4)) AS harga.
            sql.append(
                       "SELECT crcname AS mata_uang, s.saledate AS tanggal, sd.saleno AS no_transaksi, bp.bpname AS customer, sd.pid, sd.qty, sd.unit, CAST(ROUND(sd.listprice,")
                       .append(round).append(
                                             ") AS NUMERIC(19,4)) AS harga, sd.discexp AS disc, "
                                             + "CAST(ROUND(sd.taxamt,").append(round)
                                             .append(
                                                     ") AS NUMERIC(19,4)) AS tax, CAST(ROUND(sd.subtotal,")
                                                     .append(round)
                                                     .append(") AS NUMERIC(19,4)) as subtotal ");
            // The leading comma continues the SELECT list. The Java boolean concatenates as the
            // SQL literal true or false, so with service items included the call reads
            // fProfitSaleD(sd.saleno, sd.saledno, true).
            if (jCheckBox1.isSelected()) {
                sql.append(
                           ", CAST(ROUND(fProfitSaleD(sd.saleno, sd.saledno, "
                           + jCheckBoxlrjasa.isSelected() + "),").append(round)
                           .append(") AS NUMERIC(19,4)) as laba_rugi ");
            }
            // The inner joins to bp, item and crc keep only lines whose sale has a matching
            // customer, item and currency row. Branch, customer group and POS session are left
            // joins so lines without them survive with nulls. The posses join must stay because
            // FilterSql may filter on p.shift.
            sql.append(
                       "FROM saled sd JOIN sale s ON sd.saleno=s.saleno "
                       + "JOIN bp ON s.custid=bp.bpid JOIN item on item.itemid=sd.itemid "
                       + "LEFT JOIN branch br ON s.branchid=br.branchid "
                       + "join crc on crc.crcid=s.crcid "
                       + "LEFT JOIN bpgrp ON bp.bpgrpid=bpgrp.bpgrpid "
                       + "LEFT JOIN posses p ON s.possesno=p.possesno ");
        } else {
            // Grouped variant: qty and subtotal are summed. Every other non-aggregated column
            // here (crcname, saledate, saleno, bpname, unit, listprice, discexp, taxamt)
            // appears in FilterSql's GROUP BY list. Any column added here must be added there as
            // well, or the grouped query will fail.
            sql.append(
                       "SELECT crcname AS mata_uang, s.saledate AS tanggal, sd.saleno AS no_transaksi, bp.bpname AS customer, CAST(sum(sd.qty) AS NUMERIC(19,4)) as qty, sd.unit, CAST(ROUND(sd.listprice,")
                       .append(round).append(
                                             ") AS NUMERIC(19,4)) AS harga, sd.discexp AS disc, "
                                             + "CAST(ROUND(sd.taxamt,").append(round)
                                             .append(
                                                     ") AS NUMERIC(19,4)) AS tax, CAST(ROUND(sum(sd.subtotal),")
                                                     .append(round)
                                                     .append(") AS NUMERIC(19,4)) as subtotal ");
            if (jCheckBox1.isSelected()) {
                // Profit is summed across the grouped lines. For example, lines with profits 10
                // and 15 that merge into one row show 25, rounded with the registry value.
                sql.append(
                           ", CAST(ROUND(SUM(fProfitSaleD(sd.saleno, sd.saledno, "
                           + jCheckBoxlrjasa.isSelected()).append(")),")
                           .append(round).append(
                                                 ") AS NUMERIC(19,4)) as laba_rugi ");
            }
            sql.append(
                       "FROM saled sd JOIN sale s ON sd.saleno=s.saleno JOIN bp ON s.custid=bp.bpid "
                       + "JOIN item ON item.itemid=sd.itemid "
                       + "LEFT JOIN branch br ON s.branchid=br.branchid "
                       + "join crc on crc.crcid=s.crcid "
                       + "LEFT JOIN bpgrp ON bp.bpgrpid=bpgrp.bpgrpid "
                       + "LEFT JOIN posses p ON s.possesno=p.possesno ");
        }
        // Must run after the SELECT and FROM are in sql, because it appends the remaining clauses
        // to that same buffer.
        FilterSql();

        // The dataset is closed before its descriptor is replaced and reopened, so each export
        // runs the freshly built statement rather than showing rows from an earlier one.
        if (qds.isOpen()) {
            qds.close();
        }

        // Runs against the application's default BDM database. open() executes the query, and any
        // SQL error surfaces from here to the button handler.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                                         sql.toString()));
        qds.open();
    }

    /**
     * Appends WHERE, an optional GROUP BY and the ORDER BY to sql in SQL clause order. The JBSQL
     * helpers receive the widgets themselves and decide from their values what to add. Non-draft
     * sales of type 'S' are always required. The one GROUP BY list serves both runQuery's and
     * prepareReport's grouped SELECTs.
     */
    private void FilterSql() {
        filter = new StringBuffer();

        // Fixed condition: draft sales never appear, whatever the other filters say.
        JBSQL.ANDFilter(filter, "s.isdraft=false");
        JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);
        // Every SQL built here filters s.saledate by the period widget, which checking()
        // guarantees has both dates.
        JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "sd.itemid", pikItem1);
        JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
        JBSQL.ANDFilterPicker(filter, "sd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "sd.prjid", pikPrj1);
        // Fixed sale-type condition, added in every mode whatever the other filters say.
        JBSQL.ANDFilter(filter, "s.saletype='S'");
        JBSQL.ANDFilterCombo(filter, "s.posid", jCboPOS1);
        // The posses table is only left-joined, so once a shift is typed, sales with no POS
        // session have a null p.shift and drop out of the result.
        if (!jdbTextField1.getText().equalsIgnoreCase("")) {
            // quotes are doubled so the typed shift stays a literal
            JBSQL.ANDFilter(filter, "p.shift='" + jdbTextField1.getText().replace("'", "''") + "'");
        }
        JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);
        JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);

        // The tax filter is skipped when the combo key is null or empty. Key TRUE (any case) keeps
        // lines with a non-empty tax id, and any other key keeps lines whose tax id is NULL. For
        // example, a line with taxid '' matches neither, since COALESCE turns it into '' for the
        // first test and it is not NULL for the second.
        if (jCboUsePPn1.getKeyValue() != null
                && jCboUsePPn1.getKeyValue().length() > 0) {
            if (jCboUsePPn1.getKeyValue().equalsIgnoreCase("TRUE")) {
                JBSQL.ANDFilter(filter, "COALESCE(sd.taxid,'') <> ''");
            } else {
                JBSQL.ANDFilter(filter, "sd.taxid IS null");
            }
        }
        JBSQL.ANDFilterPicker(filter, "s.empid", pikEmp1);
        // Conditions are joined into the WHERE clause only after every filter has had its turn.
        // Adding a filter after this line would have no effect on the statement.
        JBSQL.setWHERE(sql, filter);

        // Grouping applies only in non-PID mode. The list is the union of the non-aggregated
        // columns from both grouped SELECTs, so rows merge only when all of them match. For
        // example, qty 3 and 2 on identical lines of one sale give a single row with qty 5, while
        // a line with a different subtotal stays separate.
        if (!jcbShowPID.isSelected()) {
            JBSQL
            .setGROUPBY(
                        sql,
                        "crcname, crcsymbol, br.branchname, bpgrpdesc, s.saledate, sd.saleno, "
                        + "bp.bpname, sd.itemid, "
                        + "sd.unit, sd.listprice, sd.subtotal, sd.discamt, sd.discexp, "
                        + "sd.taxamt,"
                        + " sd.baseprice, sd.cost,"
                        + " s.saleno, unit1 ");
        }
        // The same ordering is used in every mode. Rows of one currency stay together, then
        // branch, customer group, date and sale number. The sort columns are either in the GROUP
        // BY or, in PID mode, ungrouped, so both forms of the query accept them.
        JBSQL.setORDERBY(sql, "crcname, br.branchname, bpgrpdesc, s.saledate, s.saleno");
    }

    /**
     * Loads the design for the current mode, replaces its query with one built here plus
     * FilterSql's clauses, and sets the title to the item name. It then compiles the design and
     * fills the inherited jasperPrint with parameters describing the active filters. Unlike
     * runQuery, the profit column pl is always selected, and SHOW_PL tells the design whether to
     * show it.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            // A new buffer is needed because FilterSql appends to whatever sql holds. Reusing the
            // export statement would stack a second set of clauses onto it.
            sql = new StringBuffer();
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // PID mode uses its own design, whose field list must match the per-line SELECT below,
            // including pid and qty1.
            if (jcbShowPID.isSelected()) {
                jasperDesign = JRXmlLoader.load(
                                                FileInfo.getInstance().createReportPath("Penjualan", "Penjualan",
                                                                                        "RiwayatPenjualanPerItemPID.jrxml"));
                // Per-line report query. It adds branch and group names, a converted quantity qty1
                // from fQtyZToQty1, discamt, currency symbol and unit1, with no rounding. The
                // profit argument is the check box's true or false, and pl is selected whether or
                // not the profit box is ticked.
                sql.append(
                           "SELECT br.branchname, bpgrpdesc, "
                           + "s.saledate, sd.saleno, bp.bpname, sd.pid, sd.qty, "
                           + "fQtyZToQty1(sd.itemid, sd.qty, sd.unit)"
                           + " as qty1, sd.unit, "
                           + "sd.listprice, sd.discamt, sd.taxamt, sd.discexp, sd.subtotal"
                           + " as subtotal, "
                           + "fProfitSaleD(sd.saleno, sd.saledno, ").append(
                                                                            jCheckBoxlrjasa.isSelected()).append(") as pl, "
                                                                                                                 + "crcname, crcsymbol, unit1 FROM saled sd "
                                                                                                                 + "JOIN sale s ON sd.saleno=s.saleno "
                                                                                                                 + "JOIN bp ON s.custid=bp.bpid JOIN item on item.itemid=sd.itemid "
                                                                                                                 + "LEFT JOIN branch br ON s.branchid=br.branchid "
                                                                                                                 + "join crc on crc.crcid=s.crcid "
                                                                                                                 + "LEFT JOIN bpgrp ON bp.bpgrpid=bpgrp.bpgrpid "
                                                                                                                 + "LEFT JOIN posses p ON s.possesno=p.possesno ");

            } else {
                // Grouped mode loads the other design. Its fields must match the aggregated SELECT
                // below.
                jasperDesign = JRXmlLoader.load(
                                                FileInfo.getInstance().createReportPath("Penjualan", "Penjualan",
                                                                                        "RiwayatPenjualanPerItem.jrxml"));
                // Grouped report query. Quantity, subtotal and profit are summed, and fQtyZToQty1 receives
                // the summed quantity. The remaining columns must all appear in FilterSql's GROUP
                // BY, which is why that list includes branchname, bpgrpdesc, crcsymbol, discamt
                // and unit1.
                sql.append(
                           "SELECT br.branchname, bpgrpdesc, "
                           + "s.saledate, sd.saleno, bp.bpname, sum(sd.qty) as qty, "
                           + "sd.unit, fQtyZToQty1(sd.itemid,sum(sd.qty),sd.unit) "
                           + "as qty1,sd.unit, "
                           + "sd.listprice, sd.discamt, sd.taxamt, sd.discexp,"
                           + "sum(sd.subtotal) as subtotal, "
                           + "sum(fProfitSaleD(sd.saleno, sd.saledno, ").append(
                                                                                jCheckBoxlrjasa.isSelected()).append(")) as pl, "
                                                                                                                     + "crcname, crcsymbol, unit1 FROM saled sd "
                                                                                                                     + "JOIN sale s ON sd.saleno=s.saleno JOIN bp ON s.custid=bp.bpid "
                                                                                                                     + "JOIN item ON item.itemid=sd.itemid "
                                                                                                                     + "LEFT JOIN branch br ON s.branchid=br.branchid "
                                                                                                                     + "join crc on crc.crcid=s.crcid "
                                                                                                                     + "LEFT JOIN bpgrp ON bp.bpgrpid=bpgrp.bpgrpid "
                                                                                                                     + "LEFT JOIN posses p ON s.possesno=p.possesno ");
            }
            // Appends WHERE, GROUP BY (non-PID only) and ORDER BY, exactly as for the Excel query,
            // so both outputs apply the same filters.
            FilterSql();

            // The built text replaces whatever query the jrxml carried, so the design's own query
            // is never executed.
            sqlqueryku.setText(sql.toString());
            // Puts the selected item's name into the design element "staticText-3". This relies on
            // checking() having ensured an item key exists.
            JBHelp.setTitleElement(jasperDesign, "staticText-3",
                                   pikItem1.getItemName(pikItem1.getKeyValue()));
            jasperDesign.setQuery(sqlqueryku);
            // Compiled on every run because the query text changes with each set of filters.
            JasperReport jasperReport = JasperCompileManager
            .compileReport(jasperDesign);

            // The fill runs on the application's default database connection, the same database
            // runQuery uses.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            // Parameters carry display texts for the active filters. Each key from a picker or
            // combo is turned into a name through its list singleton, and the design reads these
            // by the exact names used here.
            HashMap parameterMap = new HashMap();
            // Path of the file returned by the inherited imageMgr, passed to the design as text.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("ItemDesc", ItemList.getInstance()
            .getItemDesc(pikItem1.getKeyValue()));
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("CUSTOMER", BPList.getInstance().getBPName(
                                                                        pikCust1.getKeyValue()));
            // These two pass the combo's selected item object itself rather than a looked-up
            // description.
            parameterMap.put("BPGRPDESC", jCboBPGrp1.getSelectedItem());
            parameterMap.put("POS", Pos.getInstance().getPosDesc(
                                                                 jCboPOS1.getKeyValue()));
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(
                                                                  jCboCrc1.getKeyValue()));
            parameterMap.put("USEPPNDESC", jCboUsePPn1.getSelectedItem());
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(
                                                                    pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(
                                                                  pikPrj1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(
                                                                              jCboBranch1.getKeyValue()));
            parameterMap.put("EMPNAME", EmpList.getInstance()
            .getEmpName(pikEmp1.getKeyValue()));
            // The inherited hook runs after the filter parameters are placed. SHOW_PL is put
            // afterwards, so the value chosen here overrides any SHOW_PL the hook might set.
            modifiedParameterMap(parameterMap);

            // The design receives a Boolean flag. pl is always in the data, and this decides
            // whether the design shows it.
            if (jCheckBox1.isSelected()) {
                parameterMap.put("SHOW_PL", true);
            } else {
                parameterMap.put("SHOW_PL", false);
            }

            // Fills from the compiled report, the parameters and the live connection. The result
            // goes into the inherited jasperPrint.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap,
                                                       conn);
        } catch (Exception ex) {
            // Rethrows unchanged, so callers see the original exception, whether it came from
            // loading, compiling or filling the report.
            throw ex;
        }
    }

    /**
     * Replaces design-time texts with values from this class's UI resources. jLabel10, jLabel11,
     * jCheckBoxlrjasa, btnSave and txtAdvance are not set here and keep the texts from
     * initComponents. It must run after initComponents because it casts jPanel1's border.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jcbShowPID.setText(getResourcesUI("jcbShowPID.text"));
        jCheckBox1.setText(getResourcesUI("jCheckBox1.text"));
        lblStatusPPn.setText(getResourcesUI("lblStatusPPn.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * UI text for the given key, scoped to this class. Used for titles, labels, the item error and
     * the export title.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Business-layer message lookup scoped to this class, completing the ResourceGetter contract
     * alongside the UI and library lookups.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Library message lookup scoped to this class, completing the ResourceGetter contract.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

        }
