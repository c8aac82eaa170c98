/*
 * Shows a filter form for a per-invoice sales summary and, on demand, previews or prints it as a
 * JasperReports document or exports the raw query result to Excel. Widgets are built once in the
 * constructor; an "Advance" link swaps an empty placeholder panel for a panel of extra filters and
 * clears those filters again when collapsed. runQuery (export) and prepareReport (preview/print)
 * each write their own SELECT and FROM into the shared sql buffer and then call FilterSql, which
 * reads every filter widget and appends WHERE, GROUP BY and ORDER BY to that same buffer, so the
 * SELECT must always be built first. With the supplier checkbox on, the export nests the summary
 * in a per-supplier join and the report switches to a supplier layout with a compiled subreport.
 * All three buttons first pass checking, which requires a complete period.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.Pos;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.bl.TermType;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboLunas;
import com.galdenix.bee.ui.myswing.JCboPOS;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.bee.ui.myswing.jCboJatuhTempo;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBHelp;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbTextField;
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
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Implements ResourceGetter so every localized string on this form is looked up through the shared
 * LocaleInstance with this class as the key scope.
 */
public class FrmRptRekapPenjualanPerFaktur extends BReportFrame
        implements ResourceGetter {

    /**
     * Only "S" and "K" are recognised by initLang; btnSaveActionPerformed uses the "sale" export
     * title for "S" and the "cons" title for any other value.
     */
    private String Sale_Type = "S";
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * True while the advanced filter panel is shown; txtAdvanceMouseClicked flips it before
     * doToggle reads it, so it picks the arrow icon and decides whether the advanced filters are
     * cleared.
     */
    private boolean toggle = false;
    /**
     * jPanel1's layout, cached so doToggle can replace the component in its slot without
     * rebuilding the layout groups.
     */
    private GroupLayout groupLayout;
    /**
     * Whichever of jPanel5 (empty placeholder) or jPanel4 (advanced filters) currently occupies
     * the slot in jPanel1; doToggle swaps to the other one and records it here.
     */
    private JPanel currentPanel;
    /**
     * Shared query buffer: runQuery and prepareReport each replace it with a new buffer holding
     * SELECT ... FROM, then FilterSql appends the clauses to it in place.
     */
    private StringBuffer sql;
    /**
     * Rebuilt from empty on every FilterSql call, so conditions never carry over from an earlier
     * run.
     */
    private StringBuffer filter;
    /**
     * One dataset reused for every export; runQuery closes it before giving it a new query and
     * leaves it open for the export to read.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once when the form is created and pasted as the digit count into every ROUND(...) of
     * the export query; if it holds "2", a total of 100.456 becomes 100.46.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    public FrmRptRekapPenjualanPerFaktur() {
        // The no-argument form behaves as the sales variant, type "S".
        Init_Sale_Type("S");
    }

    public FrmRptRekapPenjualanPerFaktur(String saleType) {
        // saleType picks the title set and export title; see Sale_Type.
        Init_Sale_Type(saleType);
    }

    /**
     * Order matters: initComponents must run first because every later step touches its widgets,
     * Sale_Type is set before initLang because initLang reads it, and initLayout runs after
     * initComponents because jPanel1 only has its GroupLayout from then on.
     */
    private void Init_Sale_Type(String saleType) {
        initComponents();
        UIMgr.setPeriode(jBOSPeriode1, 1);
        btnPrint1.setVisible(true);
        // Both profit checkboxes are shown only when BAuthMgr grants BIZRULE/LR; a hidden checkbox
        // stays at its initial unselected state, so no profit column is requested.
        jCheckBox1.setVisible(BAuthMgr.getDefault().getAuth("BIZRULE", "LR"));
        jCheckBoxlrjasa.setVisible(BAuthMgr.getDefault().getAuth("BIZRULE", "LR"));
        Sale_Type = saleType;
        initLang();
        // Defaults the reference date used by the due-date filter to today, so choosing a Jatuh
        // Tempo option has a date to compare against.
        jBDatePicker1.setDate(BHelp.getCurrentDate_SQL());
        // The supplier picker stays hidden until chkSupplier is ticked; showSupplier also packs
        // the window to the smaller size.
        showSupplier(false);
        initLayout();
        // Packs again so the window fits the translated label widths set by initLang.
        pack();
    }

    /**
     * Must run after initComponents; jPanel5 starts in the slot, so the first doToggle call swaps
     * in jPanel4.
     */
    private void initLayout() {
        groupLayout = (GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel5;
    }

    /**
     * Builds all widgets and nested GroupLayouts: the content pane stacks the heading label, the
     * grey frame jPanel3 holding the titled filter panel jPanel1, and the button bar jPanel2.
     * jPanel4 gets its own layout here but is not placed in any container; it only appears when
     * doToggle swaps it into jPanel5's slot.
     */
    private void initComponents() {

        jPanel4 = new JPanel();
        jLabel9 = new JLabel();
        jCboJatuhTempo1 = new jCboJatuhTempo();
        jLabel10 = new JLabel();
        jCboLunas1 = new JCboLunas();
        jBDatePicker1 = new JBDatePicker();
        jLabel13 = new JLabel();
        jLabel11 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jCheckBox1 = new JCheckBox();
        chkSupplier = new JCheckBox();
        pikEmp1 = new PikEmp();
        jLabel14 = new JLabel();
        jCheckBoxlrjasa = new JCheckBox();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel4 = new JLabel();
        pikCust1 = new PikCust();
        jBOSPeriode1 = new JBOSPeriode();
        labelBPGrp = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();
        jLabel6 = new JLabel();
        pikSrep1 = new PikSrep();
        pikSupplier = new PikVendor();
        lblSupplier = new JLabel();
        jCboPOS1 = new JCboPOS();
        jLabel12 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
        jLabel7 = new JLabel();
        jCboTermType1 = new JCboTermType();
        jLabel8 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jLabel15 = new JLabel();
        jCboUsePPn1 = new JCboUsePPN();
        lblStatusPPn = new JLabel();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        jdbTextField1 = new JdbTextField();
        jLabel3 = new JLabel();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();

        // Left non-opaque so that, once swapped into jPanel1, it shows jPanel1's grey background.
        jPanel4.setOpaque(false);

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Jatuh Tempo:");
        jLabel9.setPreferredSize(new Dimension(96, 14));

        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Lunas:");
        jLabel10.setPreferredSize(new Dimension(96, 14));

        jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel13.setText("Tgl Jatuh Tempo:");

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Cabang:");
        jLabel11.setPreferredSize(new Dimension(96, 14));

        jCheckBox1.setBackground(new Color(204, 204, 204));
        jCheckBox1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jCheckBox1.setText("Tampilkan Laba Rugi");
        jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new Insets(0, 0, 0, 0));
        jCheckBox1.setOpaque(false);

        chkSupplier.setBackground(new Color(204, 204, 204));
        chkSupplier.setFont(new Font("Bitstream Vera Sans", 0, 11));
        chkSupplier.setText("Filter Supplier");
        chkSupplier.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkSupplier.setMargin(new Insets(0, 0, 0, 0));
        chkSupplier.setOpaque(false);
        // Ticking or unticking the box only shows or hides the supplier picker; the picker's value
        // is read later when a query is built.
        chkSupplier.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkSupplierActionPerformed(evt);
            }
        });

        pikEmp1.setOpaque(false);

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Pegawai:");
        jLabel14.setPreferredSize(new Dimension(96, 14));

        jCheckBoxlrjasa.setBackground(new Color(204, 204, 204));
        jCheckBoxlrjasa.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jCheckBoxlrjasa.setText("Laba/Rugi Termasuk Item Jasa");
        jCheckBoxlrjasa.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxlrjasa.setMargin(new Insets(0, 0, 0, 0));
        jCheckBoxlrjasa.setOpaque(false);

        // Two columns: right-aligned labels on the left, and on the right the date picker,
        // checkboxes and a group of combos that share one width.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(jLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jLabel13))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                    .add(chkSupplier)
                    .add(jCheckBox1)
                    .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboJatuhTempo1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboLunas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCheckBoxlrjasa))
                .addContainerGap(94, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboLunas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboJatuhTempo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel13))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBox1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxlrjasa)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(chkSupplier)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Internal-frame window controls; BReportFrame supplies the frame itself.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Rekap Penjualan per Faktur | Penjualan");

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("REKAP PENJUALAN PER FAKTUR");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new Dimension(96, 14));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Customer:");
        jLabel4.setPreferredSize(new Dimension(96, 14));

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        labelBPGrp.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        labelBPGrp.setHorizontalAlignment(SwingConstants.RIGHT);
        labelBPGrp.setText("Grup Customer:");
        labelBPGrp.setPreferredSize(new Dimension(96, 14));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Salesman:");
        jLabel6.setPreferredSize(new Dimension(96, 14));

        pikSrep1.setBackground(new Color(204, 204, 204));
        pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        pikSupplier.setBackground(new Color(204, 204, 204));
        pikSupplier.setFont(new Font("Bitstream Vera Sans", 0, 11));

        lblSupplier.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblSupplier.setHorizontalAlignment(SwingConstants.RIGHT);
        lblSupplier.setText("Supplier:");
        lblSupplier.setPreferredSize(new Dimension(96, 14));

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Kasir:");
        jLabel12.setPreferredSize(new Dimension(96, 14));

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Canvas:");
        jLabel7.setPreferredSize(new Dimension(96, 14));

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Term:");
        jLabel8.setPreferredSize(new Dimension(96, 14));

        jLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Mata Uang:");
        jLabel15.setPreferredSize(new Dimension(96, 14));

        lblStatusPPn.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblStatusPPn.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPn.setText("Status PPn:");
        lblStatusPPn.setPreferredSize(new Dimension(96, 14));

        txtAdvance.setFont(new java.awt.Font("Dialog", 0, 12));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
        txtAdvance.setText("<html><u>Advance</u></html>");
        // The plain label acts as a link: a mouse click toggles the advanced filter panel.
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // Empty placeholder whose layout has zero minimum and preferred size, so the slot takes no
        // space until jPanel4 replaces it.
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

        jdbTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbTextField1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Shift:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // jPanel5 is added to both the horizontal and the vertical group of this layout, which is
        // what lets a single replace() call in doToggle move jPanel4 into both axes at once.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, labelBPGrp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(pikCust1, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)
                            .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, lblSupplier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)
                                    .add(jCboPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(pikSupplier, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(org.jdesktop.layout.GroupLayout.TRAILING, lblStatusPPn, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                        .add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(GroupLayout.LEADING, jCboTermType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(GroupLayout.LEADING, jCboCanvas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                                .add(jLabel3)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                                .add(114, 114, 114)))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(labelBPGrp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblSupplier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikSupplier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(8, 8, 8)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboPOS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblStatusPPn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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

        // Right-aligned row with 5 px gaps holding Export, Preview and Print.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Export reads the query result directly instead of going through the report.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif")));
        btnPreview1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png")));
        btnPrint1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
     * The flag is flipped before doToggle so it sees the new state: true means the panel is being
     * opened.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {
        toggle = !toggle;
        doToggle();
    }

    /**
     * The component swap is driven by currentPanel, not by toggle; since this is the only path
     * that changes either, the two stay in step and each click alternates jPanel5 and jPanel4.
     */
    private void doToggle() {
        if (currentPanel == jPanel5) {
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }
        // Resizes the window to fit whichever panel is now in the slot.
        pack();

        // Opening only changes the icon; closing also resets every filter on jPanel4 so hidden
        // settings cannot quietly narrow later queries, e.g. a Lunas choice of index 1 becomes a
        // null key and FilterSql then skips the paid/unpaid condition.
        if (toggle) {
            txtAdvance.setIcon(
                    new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            txtAdvance.setIcon(
                    new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            jCboLunas1.setKeyValue(null);
            jCboJatuhTempo1.setKeyValue(null);
            jBDatePicker1.setDate(BHelp.getCurrentDate_SQL());
            jCboBranch1.setKeyValue(null);
            jCheckBox1.setSelected(false);
            chkSupplier.setSelected(false);
            pikEmp1.setKeyValue(null);
        }
    }

    /**
     * Shows the supplier row exactly when the box is ticked.
     */
    private void chkSupplierActionPerformed(ActionEvent evt) {
        showSupplier(chkSupplier.isSelected());
    }

    /**
     * Printing starts only when checking finds both period dates set.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }

    /**
     * Preview uses the same period check as print and export.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    /**
     * Runs the export query into qds, then exports it with the period widget and a title chosen by
     * Sale_Type: "sale.xlstitle" for "S", "cons.xlstitle" for anything else.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if (checking()) {
            runQuery();
            if ("S".equals(Sale_Type)) {
                FrmExportExcel.getInstance().doExport(getResourcesUI("sale.xlstitle"), jBOSPeriode1, qds);
            } else {
                FrmExportExcel.getInstance().doExport(getResourcesUI("cons.xlstitle"), jBOSPeriode1, qds);
            }
        }
    }

    /**
     * Returns false with an error dialog and focus on the period widget if either end of the
     * period is missing; both cases show the same message.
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
     * Builds the export query: one row per invoice with currency, date, number, reference,
     * customer, summed detail quantity, and total, paid and due amounts. The amounts are rounded
     * to round digits and cast to NUMERIC(19,4); with round "2", total 100.456 and paid 50 give
     * total 100.46, paid 50.00 and Due ROUND(50.456,2) = 50.46.
     */
    private void runQuery() {
        sql = new StringBuffer();
        StringBuffer sqlmain = new StringBuffer();
        sql.append("SELECT  crcname AS mata_uang, s.saledate AS tanggal, s.saleno AS no_faktur, s.docno AS ref, b.bpname AS customer, "
                + "CAST(SUM(fQtyZToQty1(pd.itemid, pd.qty, pd.unit)) AS NUMERIC(19,4)) as qty, "
                + "CAST(ROUND(s.total," + round + ") AS NUMERIC(19,4)) as total, "
                + "CAST(ROUND(s.paidamt," + round + ") AS NUMERIC(19,4)) as paid, "
                + "CAST(ROUND((s.total - s.paidamt)," + round + ") AS NUMERIC(19,4)) as Due "
        );
        // The profit column is added only when jCheckBox1 is ticked; jCheckBoxlrjasa's boolean is
        // written into the SQL as the literal true or false for fProfitSale's second argument.
        if (jCheckBox1.isSelected()) {
            sql.append(", CAST(ROUND(fProfitSale(s.saleno, " + jCheckBoxlrjasa.isSelected() + ")," + round + ") AS NUMERIC(19,4)) as laba_rugi ");
        }
        // Joining saled yields one row per detail line, which the GROUP BY from FilterSql folds
        // back into one row per invoice; the LEFT JOINs keep invoices with no bill-to address,
        // branch or POS session, and posses is needed by the shift filter.
        sql.append("FROM sale s JOIN saled pd ON pd.saleno=s.saleno "
                + "JOIN bp b ON s.custid=b.bpid "
                + "LEFT JOIN addr ad ON ad.bpid=b.bpid AND ad.isbillto=TRUE "
                + "LEFT JOIN branch br ON s.branchid=br.branchid "
                + "JOIN crc ON crc.crcid=s.crcid "
                + "LEFT JOIN posses p ON s.possesno=p.possesno "
        );
        // Has to come after SELECT and FROM are in sql, because FilterSql appends WHERE, GROUP BY
        // and ORDER BY to that buffer.
        FilterSql();
        // In supplier mode the grouped query becomes derived table t and is LEFT JOINed to one row
        // per distinct (invoice, vendor of its items), so an invoice with items from two vendors
        // appears twice; row_number numbers those rows within each invoice, and an invoice with no
        // matching vendor row keeps one row with null supplier columns.
        if (chkSupplier.isSelected()) {
            if (jCheckBox1.isSelected()) {
                // Profit variant: each supplier row also gets P_L from fProfitSale_Supplier,
                // passing the service-item flag as a true/false literal the same way as the
                // invoice-level profit.
                sqlmain.append("SELECT t.*, row_number() OVER (PARTITION BY t.no_faktur) AS no_detail, tt.kode_supplier, tt.nama_supplier, tt.total, tt.P_L FROM (")
                        .append(sql)
                        .append(") t LEFT JOIN ")
                        .append("(SELECT DISTINCT m.saleno, i.vendorid AS kode_supplier, fbpname(i.vendorid) AS nama_supplier, CAST(ROUND(fSale_Supplier(m.saleno, i.vendorid)," + round + ") AS NUMERIC(19,4)) AS total, ")
                        .append("CAST(ROUND(fProfitSale_Supplier(m.saleno, i.vendorid, " + jCheckBoxlrjasa.isSelected() + ")," + round + ") AS NUMERIC(19,4)) AS P_L ")
                        .append("FROM sale m JOIN saled d ON d.saleno=m.saleno JOIN item i ON d.itemid=i.itemid ")
                        .append("WHERE ( ")
                        .append(BHelp.QuoteSingle(pikSupplier.getKeyValue()))
                        .append(" IS null OR i.vendorid=").append(BHelp.QuoteSingle(pikSupplier.getKeyValue())).append(")) tt ")
                        .append("ON t.no_faktur = tt.saleno");
            } else {
                // Same nesting without the per-supplier profit column, used when profit is not
                // requested.
                sqlmain.append("SELECT t.*, row_number() OVER (PARTITION BY t.no_faktur) AS no_detail, tt.kode_supplier, tt.nama_supplier, tt.total FROM (")
                        .append(sql)
                        .append(") t LEFT JOIN ")
                        .append("(SELECT DISTINCT m.saleno, i.vendorid AS kode_supplier, fbpname(i.vendorid) AS nama_supplier, CAST(ROUND(fSale_Supplier(m.saleno, i.vendorid)," + round + ") AS NUMERIC(19,4)) AS total ")
                        .append("FROM sale m JOIN saled d ON d.saleno=m.saleno JOIN item i ON d.itemid=i.itemid ")
                        .append("WHERE ( ")
                        .append(BHelp.QuoteSingle(pikSupplier.getKeyValue()))
                        .append(" IS null OR i.vendorid=").append(BHelp.QuoteSingle(pikSupplier.getKeyValue())).append(")) tt ")
                        .append("ON t.no_faktur = tt.saleno");
            }

            // Sorting by currency, date, invoice and then no_detail keeps all supplier rows of one
            // invoice together and in numbered order.
            JBSQL.setORDERBY(sqlmain, "t.mata_uang, t.tanggal, t.no_faktur, no_detail");
        }

        // The dataset is reused between exports, so an open one is closed before its query is
        // replaced.
        if (qds.isOpen()) {
            qds.close();
        }
        // Uses the nested supplier query only when the box is ticked; otherwise the plain
        // per-invoice query in sql.
        if (chkSupplier.isSelected()) {
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sqlmain.toString()));
        } else {
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        }
        // Runs the query now; the open dataset is what FrmExportExcel receives.
        qds.open();
    }

    /**
     * Collects AND conditions from the widgets into filter, then writes WHERE, GROUP BY and ORDER
     * BY onto sql; it reads and changes the shared sql buffer, so callers must have written SELECT
     * and FROM into it first.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        // Draft invoices are always excluded, whatever else is selected.
        JBSQL.ANDFilter(filter, "s.isdraft=false");
        JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);

        // Applies only when a Lunas key is chosen: index 0 keeps fully paid invoices (paid equals
        // total) and index 1 keeps those still owing (paid below total), so total 100 with paid 60
        // passes only index 1.
        if (jCboLunas1.getKeyValue() != null) {
            if (jCboLunas1.getSelectedIndex() == 0) {
                JBSQL.ANDFilter(filter, "s.paidamt=s.total");
            }
            if (jCboLunas1.getSelectedIndex() == 1) {
                JBSQL.ANDFilter(filter, "s.paidamt<s.total");
            }
        }
        JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(filter, "s.posid", jCboPOS1);
        // The shift condition is added only when the shift field holds text; an empty field puts
        // no limit on shift.
        if (!jdbTextField1.getText().equalsIgnoreCase("")) {
            // escape single quotes so the typed shift stays a string literal
            JBSQL.ANDFilter(filter, "p.shift='" + jdbTextField1.getText().replace("'", "''") + "'");
        }
        JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep1);
        JBSQL.ANDFilterCombo(filter, "b.bpgrpid", jCboBPGrp1);
        JBSQL.ANDFilterCombo(filter, "s.termtype", jCboTermType1);
        JBSQL.ANDFilterCombo(filter, "s.canvasid", jCboCanvas1);
        JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);
        // Status PPn is tested through fIsUsePPn per invoice rather than a column of sale.
        JBSQL.ANDFilterComboBoolean(filter, "fIsUsePPn(s.saleno)", jCboUsePPn1);
        // Applies only when a Jatuh Tempo key is chosen: the due date is sale date plus duedays,
        // compared with the date picker's value; an invoice dated day 10 with 30 duedays is due
        // day 40, so a picker date of day 45 keeps it under index 0 (on or before) and drops it
        // under index 1 (after).
        if (jCboJatuhTempo1.getKeyValue() != null) {
            if (jCboJatuhTempo1.getSelectedIndex() == 0) {
                JBSQL.ANDFilter(filter, "(s.duedays+s.saledate)<=" + BHelp.QuoteDate(new Date(jBDatePicker1.getKeyValue().getTime())));
            }
            if (jCboJatuhTempo1.getSelectedIndex() == 1) {
                JBSQL.ANDFilter(filter, "(s.duedays+s.saledate)>" + BHelp.QuoteDate(new Date(jBDatePicker1.getKeyValue().getTime())));
            }
        }
        JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep1);

        // Invoice-level supplier filter: only invoices for which fsale_usesupplier reports the
        // chosen vendor are kept, and only when the box is ticked and a supplier is actually
        // picked.
        if (chkSupplier.isSelected() && pikSupplier.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, String.format("fsale_usesupplier(s.saleno, %s)=TRUE", BHelp.QuoteSingle(pikSupplier.getKeyValue())));
        }
        // The consignment variant (K) keeps the sales made from consignment, stored as type CONS.
        JBSQL.ANDFilter(filter, "s.saletype='" + ("K".equalsIgnoreCase(Sale_Type) ? "CONS" : "S") + "'");
        JBSQL.ANDFilterPicker(filter, "s.empid", pikEmp1);

        // The GROUP BY lists every non-aggregated column either caller selects, including
        // crcsymbol, which only prepareReport's query reads, so the same clause works for both
        // queries.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setGROUPBY(sql, "  s.saledate, s.saleno, s.docno, b.bpname, s.total, s.paidamt, crcname, crcsymbol ");
        // Rows come out ordered by currency, then date, then invoice number.
        JBSQL.setORDERBY(sql, "crcname, s.saledate, s.saleno");
    }

    /**
     * Shows or hides the supplier label and picker together and repacks so the window grows or
     * shrinks with the row.
     */
    private void showSupplier(boolean show) {
        lblSupplier.setVisible(show);
        pikSupplier.setVisible(show);
        pack();
    }

    /**
     * Report hook of BReportFrame: loads the plain or per-supplier report design, writes its own
     * SELECT and FROM, lets FilterSql add the shared filters, compiles the design with that query,
     * and fills it into jasperPrint over the default database's JDBC connection. Unlike the
     * export, amounts are not rounded here and the profit value pl is always selected; the LR
     * parameter carries whether it should be shown.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            // Starts a new buffer so no text from an earlier export or preview remains before
            // FilterSql appends to it.
            sql = new StringBuffer();
            // The supplier checkbox picks the report design:
            // RekapPenjualanPerFakturBySupplier.jrxml when ticked, RekapPenjualanPerFaktur.jrxml
            // otherwise.
            if (chkSupplier.isSelected() == false) {
                jasperDesign = JRXmlLoader.load(
                        FileInfo.getInstance().createReportPath(
                        "Penjualan", "Penjualan", "RekapPenjualanPerFaktur.jrxml"));
            } else {
                jasperDesign = JRXmlLoader.load(
                        FileInfo.getInstance().createReportPath(
                        "Penjualan", "Penjualan", "RekapPenjualanPerFakturBySupplier.jrxml"));
            }

            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // The column names here (saledate, DueAmt, pl, qty1, crcsymbol and so on) differ from
            // the export query and are what this report query delivers to the design.
            sql.append("SELECT  s.saledate, s.saleno, s.docno, b.bpname, s.total as total, "
                    + "s.paidamt as paidamt, (s.total - s.paidamt) as DueAmt, fProfitSale(s.saleno, ")
                    .append(jCheckBoxlrjasa.isSelected()).append(") as pl, SUM(fQtyZToQty1(pd.itemid, pd.qty, pd.unit)) as qty1, ")
                    .append("crcname, crcsymbol ")
                    .append("FROM sale s JOIN saled pd ON pd.saleno=s.saleno ")
                    .append("JOIN bp b ON s.custid=b.bpid ")
                    .append("LEFT JOIN addr ad ON ad.bpid=b.bpid AND ad.isbillto=TRUE ")
                    .append("LEFT JOIN branch br ON s.branchid=br.branchid JOIN crc ON crc.crcid=s.crcid ")
                    .append("LEFT JOIN posses p ON s.possesno=p.possesno ");

            FilterSql();

            // The query is embedded in the design before compiling, so the compiled report runs
            // exactly the SQL built above.
            sqlqueryku.setText(sql.toString());
            // Writes the chosen period's description into the design element named "staticText-3".
            JBHelp.setTitleElement(jasperDesign, "staticText-3", jBOSPeriode1.getPeriodeDesc());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap<String, Object> parameterMap = new HashMap<String, Object>();

            // LR is "L/R" when profit is requested and null otherwise, so the design receives an
            // explicit null rather than a missing key.
            if (jCheckBox1.isSelected()) {
                parameterMap.put("LR", "L/R");
            } else {
                parameterMap.put("LR", null);
            }

            // The remaining parameters turn the selected keys into display names and descriptions
            // for the report header, using the same widgets that FilterSql reads.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
            parameterMap.put("BPGRPDESC", jCboBPGrp1.getSelectedItem());
            parameterMap.put("SREPNAME", SRepList.getInstance().getSRepName(pikSrep1.getKeyValue()));
            parameterMap.put("POS", Pos.getInstance().getPosDesc(jCboPOS1.getKeyValue()));
            parameterMap.put("CANVAS", jCboCanvas1.getSelectedItem());
            parameterMap.put("TERMTYPEDESC", TermType.getInstance().getTermTypeDesc(jCboTermType1.getKeyValue()));
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("USEPPNDESC", jCboUsePPn1.getSelectedItem());
            parameterMap.put("KETERANGAN", jCboLunas1.getSelectedItem());
            parameterMap.put("JATUHTEMPO", jCboJatuhTempo1.getSelectedItem());
            parameterMap.put("TANGGAL", jBDatePicker1.getDate());
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            parameterMap.put("EMPNAME", EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));
            // Supplier-only parameters: SERVLR mirrors the service-item profit checkbox, and the
            // sub-design is loaded and compiled on every run and handed over as the SUBRPT report
            // object.
            if (chkSupplier.isSelected()) {
                if (jCheckBoxlrjasa.isSelected()) {
                    parameterMap.put("SERVLR", true);
                } else {
                    parameterMap.put("SERVLR", false);
                }

                System.getProperties();
                JasperDesign DpathM = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Penjualan", "RekapPenjualanPerFakturSub.jrxml"));
                JasperReport pathM = JasperCompileManager.compileReport(DpathM);
                parameterMap.put("SUBRPT", pathM);

                // supplier is put only when a vendor is picked, so with none picked the key is
                // absent from the map.
                if (pikSupplier.getKeyValue() != null) {
                    parameterMap.put("supplier", pikSupplier.getKeyValue());
                }
            }

            // The map passes through modifiedParameterMap before the fill, so anything that method
            // changes is what the fill receives.
            modifiedParameterMap(parameterMap);
            // Result is stored in the inherited jasperPrint for the base frame's preview or print.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Replaces the hard-coded texts from initComponents with localized ones; the title and heading
     * come from the "sale." keys for S and the "cons." keys for K, case-insensitively, and any
     * other type keeps the texts from initComponents. The cast works because initComponents gave
     * jPanel1 a TitledBorder.
     */
    private void initLang() {
        if (Sale_Type.equalsIgnoreCase("S")) {
            setTitle(getResourcesUI("sale.title"));
            jLabel20.setText(getResourcesUI("sale.jLabel20.text"));
        } else if (Sale_Type.equalsIgnoreCase("K")) {
            setTitle(getResourcesUI("cons.title"));
            jLabel20.setText(getResourcesUI("cons.jLabel20.text"));
        }
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel15.setText(getResourcesUI("jLabel15.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        labelBPGrp.setText(getResourcesUI("labelBPGrp.text"));
        lblSupplier.setText(getResourcesUI("lblSupplier.text"));
        lblStatusPPn.setText(getResourcesUI("lblStatusPPn.text"));
        jCheckBox1.setText(getResourcesUI("jCheckBox1.text"));
        chkSupplier.setText(getResourcesUI("chkSupplier.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        // Keys are resolved against this class, so the same key can mean different text on other
        // forms.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JCheckBox chkSupplier;
    private JBDatePicker jBDatePicker1;
    private JBOSPeriode jBOSPeriode1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboCanvas jCboCanvas1;
    private JCboCrc jCboCrc1;
    private jCboJatuhTempo jCboJatuhTempo1;
    private JCboLunas jCboLunas1;
    private JCboPOS jCboPOS1;
    private JCboTermType jCboTermType1;
    private JCboUsePPN jCboUsePPn1;
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBoxlrjasa;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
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
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JdbTextField jdbTextField1;
    private JLabel labelBPGrp;
    private JLabel lblStatusPPn;
    private JLabel lblSupplier;
    private PikCust pikCust1;
    private PikEmp pikEmp1;
    private PikSrep pikSrep1;
    private PikVendor pikSupplier;
    private JLabel txtAdvance;
}
