/*
 * Builds a grouped SQL summary of consd lines joined to their cons header, item, item group, bp
 * customer, srep and currency, with each line's quantity reduced by matching saled rows on sales
 * dated up to a cut-off. The summary is shown either as a compiled JasperReports report
 * (prepareReport) or as an Excel export of the QueryDataSet that runQuery fills. Both paths
 * rebuild the shared sql buffer, then call filterSql to rebuild the shared filter buffer from the
 * on-screen pickers and combos, then append WHERE, GROUP BY and ORDER BY in that order. Clicking
 * the Advance label swaps a hidden panel of extra filters into jPanel1's layout, and hiding it
 * again clears those filters.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Brand;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Model;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.bee.ui.myswing.PnlDateFilter;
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
import java.sql.Date;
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

/**
 * A report frame whose prepareReport override sets the inherited jasperDesign and jasperPrint
 * fields; the ResourceGetter methods at the end look up localized text keyed by this class.
 */
public class FrmRptRkpKonsinyasi extends BReportFrame implements ResourceGetter {

    /**
     * Shared by the three getResources methods, which each pass this class so keys are looked up
     * per form.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Flipped by txtAdvanceMouseClicked just before each doToggle call, so it is true exactly
     * while jPanel4 is shown; doToggle uses it only to pick the arrow icon and to decide whether
     * to clear the advanced filters.
     */
    boolean toggle = false;
    /**
     * jPanel1's layout, kept so doToggle can replace one component with another in the same slot;
     * currentPanel records which of jPanel5 (empty placeholder) or jPanel4 (advanced filters)
     * holds that slot.
     */
    GroupLayout groupLayout;
    JPanel currentPanel;
    /**
     * Rebuilt from scratch by every filterSql call and then read by JBSQL.setWHERE in runQuery or
     * prepareReport.
     */
    private StringBuffer filter;
    /**
     * Shared by runQuery and prepareReport; each one replaces it with a new buffer before
     * appending, so one call's text never leaks into the next.
     */
    private StringBuffer sql;
    /**
     * One dataset reused for every export; runQuery closes it before giving it a new query.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once when the form is created, so later changes to ROUND_REPORT are not seen until the
     * form is reopened. runQuery pastes it verbatim as the second argument of SQL ROUND, so a
     * value that is not a valid numeric literal makes the export query fail. prepareReport does
     * not use it, so the report's harga column is left unrounded.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JCboBranch jCboBranch1;
    private JCboBrand jCboBrand1;
    private JCboCrc jCboCrc1;
    private JCboModel jCboModel1;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private PikCust pikCust1;
    private PikDept pikDept1;
    private PikItGrp pikItGrp1;
    private PikItem pikItem1;
    private PikPrj pikPrj1;
    private PikSrep pikSrep1;
    private PnlDateFilter pnlDateFilter1;
    private JLabel txtAdvance;

    /**
     * Creates new form FrmRptRkpKonsinyasi
     */
    public FrmRptRkpKonsinyasi() {
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
        // Must run after initComponents, because it casts jPanel1's layout and reads jPanel5, and
        // both are only set up there.
        initLayout();
    }

    /**
     * The cast succeeds because initComponents installs an org.jdesktop GroupLayout on jPanel1;
     * jPanel5 is the component initially placed in the swap slot.
     */
    private void initLayout() {
        groupLayout = (GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel5;
    }

    /**
     * Swaps jPanel5 and jPanel4 in the same layout slot and then calls pack so the frame resizes
     * to the new preferred height. The icon and clearing steps follow toggle rather than
     * currentPanel; the two stay in step because both start in the collapsed state and each click
     * flips them together.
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
            txtAdvance.setIcon(new ImageIcon(this.getClass().
                    getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            // Collapsing resets every advanced control because filterSql reads them whether or not
            // they are visible; without this, a hidden customer or branch choice would still
            // narrow the query and appear in the report parameters.
            txtAdvance.setIcon(new ImageIcon(this.getClass().
                    getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            pikCust1.setKeyValue(null);
            pikSrep1.setKeyValue(null);
            jCboCrc1.setKeyValue(null);
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // jPanel4 holds the advanced filters and is never added to jPanel1's layout groups below;
        // it only enters the frame when doToggle swaps it in for jPanel5.
        jPanel4 = new JPanel();
        jLabel5 = new JLabel();
        pikCust1 = new PikCust();
        pikSrep1 = new PikSrep();
        jLabel7 = new JLabel();
        jLabel13 = new JLabel();
        jCboCrc1 = new JCboCrc();
        pikDept1 = new PikDept();
        jLabel12 = new JLabel();
        jLabel11 = new JLabel();
        pikPrj1 = new PikPrj();
        jCboBranch1 = new JCboBranch();
        jLabel10 = new JLabel();
        jCheckBox1 = new JCheckBox();
        jCheckBox2 = new JCheckBox();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jCboBrand1 = new JCboBrand();
        jCboModel1 = new JCboModel();
        jLabel4 = new JLabel();
        pikItem1 = new PikItem();
        jLabel8 = new JLabel();
        jLabel14 = new JLabel();
        pikItGrp1 = new PikItGrp();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        pnlDateFilter1 = new PnlDateFilter();
        jLabel20 = new JLabel();

        jPanel4.setOpaque(false);

        // The texts set on labels in this method are placeholders that initLang later replaces
        // from resources; the checkbox, button and txtAdvance texts are not replaced and stay as
        // set here.
        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Customer :");
        jLabel5.setPreferredSize(new Dimension(68, 14));

        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikCust1.setOpaque(false);

        pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikSrep1.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Sales :");
        jLabel7.setPreferredSize(new Dimension(68, 14));

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Mata Uang :");

        pikDept1.setOpaque(false);

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Dept. :");
        jLabel12.setPreferredSize(new Dimension(68, 14));

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Project :");
        jLabel11.setPreferredSize(new Dimension(68, 14));

        pikPrj1.setOpaque(false);

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Cabang :");
        jLabel10.setPreferredSize(new Dimension(68, 14));

        // When checked, runQuery and prepareReport switch to the query variant that also selects
        // and groups by cd.pid, and prepareReport loads the PID jrxml instead of the plain one.
        jCheckBox1.setBackground(new java.awt.Color(204, 204, 204));
        jCheckBox1.setFont(new java.awt.Font("Dialog", 0, 12));
        jCheckBox1.setText("Tampilkan PID");

        // When checked, filterSql adds a condition that drops lines where qtysellin minus
        // (qtysellout plus qtycret) equals zero.
        jCheckBox2.setBackground(new java.awt.Color(204, 204, 204));
        jCheckBox2.setFont(new java.awt.Font("Dialog", 0, 12));
        jCheckBox2.setText("Tampilkan yang tidak nol");
        jCheckBox2.setOpaque(false);

        // Two columns: right-aligned labels on the left, controls on the right. The controls group
        // is not resizable, so pikSrep1 and pikCust1 with a preferred width of 240 set its width.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel13)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel12, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jCheckBox2)
                    .add(jCheckBox1)
                    .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                        .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(pikDept1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(pikSrep1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                        .add(pikCust1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // One row per label and control pair, with the two checkboxes below, separated by
        // unrelated-size gaps.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel13)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jCheckBox1)
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jCheckBox2)
                .addContainerGap())
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Replaced by the localized title that initLang sets right after construction.
        setTitle("Rekap Stock Konsinyasi | Konsinyasi");

        // Right-aligned buttons with a 5 px horizontal gap and no vertical gap.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // btnSave runs the export path; btnPreview1 and btnPrint1 below delegate to the inherited
        // viewReport and printReport.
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

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // initLang casts jPanel1.getBorder() to TitledBorder to set its title, so this border has
        // to stay a TitledBorder.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        jPanel1.setOpaque(false);

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Item Grup :");
        jLabel2.setPreferredSize(new Dimension(68, 14));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Merk :");
        jLabel3.setPreferredSize(new Dimension(68, 14));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Model :");
        jLabel4.setPreferredSize(new Dimension(68, 14));

        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikItem1.setOpaque(false);

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Item :");
        jLabel8.setPreferredSize(new Dimension(68, 14));

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Tanggal :");
        jLabel14.setPreferredSize(new Dimension(68, 14));

        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikItGrp1.setOpaque(false);

        txtAdvance.setFont(new java.awt.Font("Dialog", 0, 12));
        txtAdvance.setForeground(new java.awt.Color(0, 0, 0));
        // The down arrow matches the starting state where toggle is false and jPanel5 holds the
        // slot.
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // Empty placeholder occupying the slot that jPanel4 takes when the advanced filters are
        // shown.
        jPanel5.setOpaque(false);

        // Both of its groups are a single gap with minimum and preferred size 0, so the collapsed
        // slot takes no space.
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

        // Labels in the left column, controls in the right. The right group is not resizable, so
        // pikItGrp1's preferred width of 262 drives it; the swap slot (jPanel5, later jPanel4)
        // spans the full width beneath.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(12, 12, 12)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(txtAdvance, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(pikItGrp1, GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
                    .add(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pnlDateFilter1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, jCboModel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.LEADING, jCboBrand1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Rows go date, item, item group, brand, model, then the Advance label and then the swap
        // slot. jCboBrand1 is held at a fixed height of 20.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pnlDateFilter1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jCboBrand1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(15, Short.MAX_VALUE))
        );

        // jPanel3 is the grey bordered frame; it only wraps jPanel1 with standard container gaps
        // on every side.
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

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN REKAP STOCK KONSINYASI");

        // Title label on top, the filter frame taking all extra vertical space, and the button row
        // at its preferred height at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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

        // Sizes the frame for the collapsed state, since jPanel5 is empty at this point.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * toggle is flipped before doToggle so doToggle sees the new state: the first click gives
     * true, which shows jPanel4 with the up arrow.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvanceMouseClicked
        toggle = !toggle;
        doToggle();
    }//GEN-LAST:event_txtAdvanceMouseClicked

    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        printReport();
    }//GEN-LAST:event_btnPrint1ActionPerformed

    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        viewReport();
    }//GEN-LAST:event_btnPreview1ActionPerformed

    /**
     * Runs the query first so qds reflects the current filters. The file title is the xlstitle
     * resource plus a date: today's date from BHelp when the panel has no filter date, otherwise
     * the filter date converted to java.sql.Date, whose toString gives yyyy-mm-dd.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        runQuery();
        if (pnlDateFilter1.getFilterDate() == null) {
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle") + "-" + BHelp.getCurrentDate_SQL(), qds);
        } else {
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle") + "-" + new Date(pnlDateFilter1.getFilterDate().getTime()).toString(), qds);
        }
    }//GEN-LAST:event_btnSaveActionPerformed
    /**
     * Builds and opens the export query in qds. Unlike prepareReport, it uses spreadsheet-style
     * aliases, has no raw qty column, and rounds akumulasi_harga to the configured ROUND_REPORT
     * digits.
     */
    private void runQuery() {

        sql = new StringBuffer();
        String groupBy = "";
        String date = null;
        // filter type 0 means the current date
        if (pnlDateFilter1.getType() == 0) {
            date = "now()";
        } else {
            date = pnlDateFilter1.getStringDate();
        }
        // The PID variant adds pid to the inner sales subquery's select and grouping and adds
        // cd.pid to the outer grouping, so each pid gets its own row.
        if (jCheckBox1.isSelected()) {
            // stock and akumulasi_harga share one net amount per group: converted qtysellin minus
            // summed sales qty (COALESCE makes an unmatched line count as 0 sold) minus qtycret.
            // Example: converted qtysellin 10, sold 3, returned 2 gives 5; with listprice 100 and
            // discamt 10, akumulasi_harga is 90 * 5 = 450, rounded to ROUND_REPORT digits. Sales
            // join by LEFT JOIN so unsold lines still appear; item, bp and crc are inner joins, so
            // lines missing any of them are dropped.
            sql.
                    append("SELECT crcname AS mata_uang, bp.bpname AS customer, srep.srepname AS sales, ig.itgrpname As group_item, ").
                    append("cd.itemid AS kode_item, i.itemdesc AS nama_item, cd.pid, ").
                    append("(SELECT * FROM fqty1desc(i.itemid, SUM(fQtyZtoQty1(cd.itemid, cd.qtysellin, cd.unit)-COALESCE(sd.qty,0)-cd.qtycret))) AS stock, ").
                    append("CAST(ROUND(CAST((cd.listprice-cd.discamt)*SUM(fQtyZtoQty1(cd.itemid, cd.qtysellin, cd.unit)-COALESCE(sd.qty,0)-cd.qtycret) AS numeric(19,4)),").
                    append(round).
                    append(") AS NUMERIC(19,4)) AS akumulasi_harga ").
                    append("FROM consd cd JOIN cons c ON c.consno=cd.consno ").
                    append("JOIN item i ON cd.itemid=i.itemid ").
                    append("LEFT JOIN itgrp ig ON i.itgrpid=ig.itgrpid ").
                    append("JOIN bp ON c.custid=bp.bpid ").
                    append("LEFT JOIN srep ON c.srepid=srep.srepid ").
                    append("LEFT JOIN addr ad ON ad.bpid=bp.bpid AND ad.isbillto=TRUE ").
                    append("JOIN crc ON crc.crcid=c.crcid ").
                    append("LEFT JOIN ").
                    append("(SELECT itemid, pid, SUM(fQtyZtoQty1(itemid, qty, unit)) AS qty, consno, consdno ").
                    append("FROM saled sd ").
                    append("WHERE sd.saleno in (select saleno from sale where saledate <= ").
                    append(date).append(") ").
                    append("AND sd.consno is not null ").
                    append("GROUP BY itemid, pid, consno, consdno) sd ").
                    append("on sd.consno=cd.consno AND sd.consdno=cd.consdno");
            // cd.listprice and cd.discamt multiply the SUM outside the aggregate, so they must be
            // grouped on. As a result, two lines for the same item and customer at different
            // prices come out as separate rows.
            groupBy = "bp.bpname, srep.srepname, ig.itgrpname, i.itemdesc, cd.itemid, i.itemid, cd.itemid, cd.pid, cd.listprice, cd.discamt, crcname, crcsymbol";
        } else {
            sql.
                    append("SELECT crcname AS mata_uang, bp.bpname AS customer, srep.srepname AS sales, ig.itgrpname AS group_item, ").
                    append("cd.itemid AS kode_item, i.itemdesc AS nama_item, ").
                    append("(SELECT * FROM fqty1desc(i.itemid, SUM(fQtyZtoQty1(cd.itemid, cd.qtysellin, cd.unit)-COALESCE(sd.qty,0)-cd.qtycret))) AS stock, ").
                    append("CAST(ROUND(CAST((cd.listprice-cd.discamt)*SUM(fQtyZtoQty1(cd.itemid, cd.qtysellin, cd.unit)-COALESCE(sd.qty,0)-cd.qtycret) AS numeric(19,4)),").
                    append(round).
                    append(") AS NUMERIC(19,4)) AS akumulasi_harga ").
                    append("FROM consd cd JOIN cons c ON c.consno=cd.consno ").
                    append("JOIN item i ON cd.itemid=i.itemid ").
                    append("LEFT JOIN itgrp ig ON i.itgrpid=ig.itgrpid ").
                    append("JOIN bp ON c.custid=bp.bpid ").
                    append("LEFT JOIN srep ON c.srepid=srep.srepid ").
                    append("LEFT JOIN addr ad ON ad.bpid=bp.bpid AND ad.isbillto=TRUE ").
                    append("JOIN crc ON crc.crcid=c.crcid ").
                    append("LEFT JOIN ").
                    append("(SELECT itemid, SUM(fQtyZtoQty1(itemid, qty, unit)) AS qty, consno, consdno ").
                    append("FROM saled sd ").
                    append("WHERE sd.saleno in (select saleno from sale where saledate <= ").
                    append(date).append(") ").
                    append("AND sd.consno is not null ").
                    append("GROUP BY itemid, consno, consdno) sd ").
                    append("on sd.consno=cd.consno AND sd.consdno=cd.consdno");
            groupBy = "bp.bpname, srep.srepname, ig.itgrpname, i.itemdesc, cd.itemid, i.itemid, cd.itemid, cd.listprice, cd.discamt, crcname, crcsymbol";
        }

        // filterSql has to run here, after the base SELECT and before setWHERE reads filter. The
        // WHERE, GROUP BY and ORDER BY calls follow the order those clauses take in SQL.
        filterSql();
        JBSQL.setWHERE(sql, filter);
        JBSQL.setGROUPBY(sql, groupBy);
        JBSQL.setORDERBY(sql, "crcname, bp.bpname, ig.itgrpname");
        // On the first export the dataset is not open and this step is skipped; afterwards, the
        // earlier result is closed before the new query descriptor is set and opened.
        if (qds.isOpen()) {
            qds.close();
        }
        // The query runs against the default BDM database, the same source prepareReport takes its
        // JDBC connection from.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }

    /**
     * Works out the same cut-off date as its callers. It always adds active-customer, non-draft
     * and cons-date conditions, then one condition per picker or combo; the JBSQL helpers receive
     * the control itself rather than its value.
     */
    private void filterSql() {

        String date = null;
        if (pnlDateFilter1.getType() == 0) {
            date = "now()";
        } else {
            date = pnlDateFilter1.getStringDate();
        }
        filter = new StringBuffer();
        if (jCheckBox2.isSelected()) {
            // Only added when the non-zero checkbox is checked; this test uses the stored
            // qtysellout column, not the sales subquery used for stock.
            JBSQL.ANDFilter(filter, "cd.qtysellin-(cd.qtysellout+cd.qtycret) <> 0");
        }
        JBSQL.ANDFilter(filter, "bp.active=true");
        JBSQL.ANDFilter(filter, "c.isdraft=false");
        // The same cut-off as the sales subquery, so both the cons lines and the sales subtracted
        // from them stop at one date.
        JBSQL.ANDFilter(filter, "c.consdate<= " + date);
        JBSQL.ANDFilterPicker(filter, "i.itgrpid", pikItGrp1);
        JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);
        JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
        JBSQL.ANDFilterPicker(filter, "c.srepid", pikSrep1);
        JBSQL.ANDFilterPicker(filter, "i.itemid", pikItem1);
        JBSQL.ANDFilterPicker(filter, "c.custid", pikCust1);
        JBSQL.ANDFilterCombo(filter, "c.branchid", jCboBranch1);
        JBSQL.ANDFilterPicker(filter, "cd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "cd.prjid", pikPrj1);
        JBSQL.ANDFilterCombo(filter, "c.crcid", jCboCrc1);
    }

    /**
     * The report path mirrors runQuery's query shape but loads a jrxml, puts the built SQL into it
     * as the report query, compiles it, and fills jasperPrint through a JDBC connection. Columns
     * keep their raw names, and harga is not rounded.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            sql = new StringBuffer();
            String groupBy = "";
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            String date = null;
            if (pnlDateFilter1.getType() == 0) {
                date = "now()";
            } else {
                date = pnlDateFilter1.getStringDate();
            }
            if (jCheckBox1.isSelected()) {
                // Both variants load from the KonsinyasiKeluar report folder through FileInfo; the
                // PID file is picked when jCheckBox1 is checked.
                jasperDesign = JRXmlLoader.load(
                        FileInfo.getInstance().createReportPath(
                        "KonsinyasiKeluar", null, "RekapSaldoKonsinyasiPID.jrxml"));
                // JasperReports matches report fields to result columns by name, so renaming a
                // column here requires the matching field in the jrxml to change too. qty sums the
                // unconverted qtysellin, while stock and harga use the converted quantity.
                sql.
                        append("SELECT crcname, crcsymbol, bp.bpname, srep.srepname, ig.itgrpname, ").
                        append("cd.itemid, i.itemdesc, cd.pid, SUM(cd.qtysellin-(COALESCE(sd.qty,0)+cd.qtycret)) AS qty, ").
                        append("(SELECT * FROM fqty1desc(i.itemid, SUM(fQtyZtoQty1(cd.itemid, cd.qtysellin, cd.unit)-COALESCE(sd.qty,0)-cd.qtycret))) AS stock, ").
                        append("CAST((cd.listprice-cd.discamt)*SUM(fQtyZtoQty1(cd.itemid, cd.qtysellin, cd.unit)-COALESCE(sd.qty,0)-cd.qtycret) AS numeric(19,4)) AS harga ").
                        append("FROM consd cd JOIN cons c ON c.consno=cd.consno ").
                        append("JOIN item i ON cd.itemid=i.itemid ").
                        append("LEFT JOIN itgrp ig ON i.itgrpid=ig.itgrpid ").
                        append("JOIN bp ON c.custid=bp.bpid ").
                        append("LEFT JOIN srep ON c.srepid=srep.srepid ").
                        append("LEFT JOIN addr ad ON ad.bpid=bp.bpid AND ad.isbillto=TRUE ").
                        append("JOIN crc ON crc.crcid=c.crcid ").
                        append("LEFT JOIN ").
                        append("(SELECT itemid, pid, SUM(fQtyZtoQty1(itemid, qty, unit)) AS qty, consno, consdno ").
                        append("FROM saled sd ").
                        append("WHERE sd.saleno in (select saleno from sale where saledate <= ").
                        append(date).append(") ").
                        append("AND sd.consno is not null ").
                        append("GROUP BY itemid, pid, consno, consdno) sd ").
                        append("on sd.consno=cd.consno AND sd.consdno=cd.consdno");
                groupBy = "bp.bpname, srep.srepname, ig.itgrpname, i.itemdesc, cd.itemid, i.itemid, cd.itemid, cd.pid, cd.listprice, cd.discamt, crcname, crcsymbol";
            } else {
                jasperDesign = JRXmlLoader.load(
                        FileInfo.getInstance().createReportPath(
                        "KonsinyasiKeluar", null, "RekapSaldoKonsinyasi.jrxml"));
                sql.
                        append("SELECT crcname, crcsymbol, bp.bpname, srep.srepname, ig.itgrpname, ").
                        append("cd.itemid, i.itemdesc, SUM(cd.qtysellin-(COALESCE(sd.qty,0)+cd.qtycret)) AS qty, ").
                        append("(SELECT * FROM fqty1desc(i.itemid, SUM(fQtyZtoQty1(cd.itemid, cd.qtysellin, cd.unit)-COALESCE(sd.qty,0)-cd.qtycret))) AS stock, ").
                        append("CAST((cd.listprice-cd.discamt)*SUM(fQtyZtoQty1(cd.itemid, cd.qtysellin, cd.unit)-COALESCE(sd.qty,0)-cd.qtycret) AS numeric(19,4)) AS harga ").
                        append("FROM consd cd JOIN cons c ON c.consno=cd.consno ").
                        append("JOIN item i ON cd.itemid=i.itemid ").
                        append("LEFT JOIN itgrp ig ON i.itgrpid=ig.itgrpid ").
                        append("JOIN bp ON c.custid=bp.bpid ").
                        append("LEFT JOIN srep ON c.srepid=srep.srepid ").
                        append("LEFT JOIN addr ad ON ad.bpid=bp.bpid AND ad.isbillto=TRUE ").
                        append("JOIN crc ON crc.crcid=c.crcid ").
                        append("LEFT JOIN ").
                        append("(SELECT itemid, SUM(fQtyZtoQty1(itemid, qty, unit)) AS qty, consno, consdno ").
                        append("FROM saled sd ").
                        append("WHERE sd.saleno in (select saleno from sale where saledate <= ").
                        append(date).append(") ").
                        append("AND sd.consno is not null ").
                        append("GROUP BY itemid, consno, consdno) sd ").
                        append("on sd.consno=cd.consno AND sd.consdno=cd.consdno");
                // Mirrors the PID grouping minus cd.pid; listprice and discamt stay in it for the
                // same reason as in runQuery.
                groupBy = "bp.bpname, srep.srepname, ig.itgrpname, i.itemdesc, cd.itemid, "
                        + "i.itemid, cd.itemid, cd.listprice, cd.discamt, crcname, crcsymbol";
            }

            filterSql();
            JBSQL.setWHERE(sql, filter);
            JBSQL.setGROUPBY(sql, groupBy);
            JBSQL.setORDERBY(sql, "crcname, bp.bpname, ig.itgrpname");
            // The built SQL becomes the design's query, and the design is compiled on every
            // preview or print, so jrxml edits are picked up without a restart.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.
                    compileReport(jasperDesign);

            // fillReport runs the design's query over this connection.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            // The keys must match parameter names declared in the jrxml. Each value is a display
            // name looked up from the selected key, and that key is null whenever a filter is
            // empty, including advanced filters cleared by doToggle.
            HashMap parameterMap = new HashMap();

            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            parameterMap.put("ITEMDESC", ItemList.getInstance().getItemDesc(pikItem1.getKeyValue()));
            parameterMap.put("ITGRPNAME", ItGrp.getInstance().getDesc(pikItGrp1.getKeyValue()));
            parameterMap.put("BRANDNAME", Brand.getInstance().getBrandName(jCboBrand1.getKeyValue()));
            parameterMap.put("MODELNAME", Model.getInstance().getModelName(jCboModel1.getKeyValue()));
            parameterMap.put("SREPNAME", SRepList.getInstance().getSRepName(pikSrep1.getKeyValue()));
            parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            // The inherited hook receives the map before filling, so anything it adds or changes
            // reaches the report.
            modifiedParameterMap(parameterMap);
            jasperPrint = JasperFillManager.
                    fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            // Load, compile and fill failures propagate unchanged to the caller.
            throw ex;
        }

    }

    /**
     * Overwrites the title, the header label, the filter labels and the filter border title with
     * resource text keyed by field name plus .text; any new label needs a matching key here.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        jLabel14.setText(getResourcesUI("jLabel14.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Passes this.getClass(), so a subclass of this form would look up keys under its own class.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Same delegation as getResourcesUI, but to the BL message group.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Same delegation as getResourcesUI, but to the Lib message group.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
