/*
 * Builds a report window of sale lines grouped by item group, filtered by period, customer, item
 * group, salesperson and more, and outputs it either as an Excel export or as a JasperReports
 * print. The Excel path (runQuery) and the report path (prepareReport) each write their own SELECT
 * and FROM into the shared sql buffer. Both then call FilterSql, which appends the WHERE, GROUP BY
 * and ORDER BY built from the widgets. The "Tampilkan PID" checkbox picks between one row per sale
 * line (with the PID column) and rows summed by GROUP BY. A clickable "Advance" label swaps an
 * extra filter panel in and out of the filter box, and clears those extra filters when the panel
 * is hidden.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.bl.TermType;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboIsDraft;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikRefr;
import com.galdenix.bee.ui.myswing.PikSrep;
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

/**
 * Report frame for sale detail by item group; also acts as the ResourceGetter that looks up its
 * own localized texts by class and key.
 */
public class FrmRptDetilJualGroupItem extends BReportFrame implements ResourceGetter {
    /**
     * Locale lookup behind the three getResources methods; every label text and the Excel title
     * come through it.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * True while the advanced panel jPanel4 is shown; flipped before each doToggle call and, with
     * currentPanel, decides the arrow icon and whether the advanced filters are reset.
     */
    private boolean toggle = false;
    /**
     * Layout of the filter box jPanel1, captured in initLayout; doToggle calls replace on it to
     * swap the bottom slot.
     */
    private GroupLayout groupLayout;
    /**
     * Whichever panel now fills jPanel1's bottom slot: jPanel5 (empty) when collapsed, jPanel4
     * when expanded.
     */
    private JPanel currentPanel;

    /**
     * Query text shared by runQuery and prepareReport; each starts a new buffer, writes SELECT and
     * FROM, then lets FilterSql append the rest, so the two must not run interleaved.
     */
    private StringBuffer sql;
    /**
     * Conditions collected by FilterSql and handed to JBSQL.setWHERE; rebuilt on every call so
     * earlier filters do not carry over.
     */
    private StringBuffer filter;
    /**
     * Dataset reused for every Excel export; runQuery closes it before setting a new query.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Number of decimals read once, at construction, from the ROUND_REPORT setting and spliced as
     * text into every ROUND(...) of the Excel query; a later change to the setting needs a new
     * frame.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    /**
     * Order matters: initComponents creates all widgets, initLang then overwrites their designer
     * texts, and initLayout must come after initComponents because it reads jPanel1's layout and
     * jPanel5.
     */
    public FrmRptDetilJualGroupItem() {
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
        // Sets up the period picker through UIMgr before any query can read its dates.
        UIMgr.setPeriode(jBOSPeriode1, 1);
        initLayout();
        // The draft combo starts at its second entry, so the draft filter in FilterSql is active
        // from the first run unless the user changes it.
        jCboIsDraft1.setSelectedIndex(1);
    }

    /**
     * Starts in the collapsed state: initComponents put the empty jPanel5 into jPanel1's bottom
     * slot, and jPanel4 is not yet in any container.
     */
    private void initLayout() {
        groupLayout = (GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel5;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel4 = new JPanel();
        jLabel3 = new JLabel();
        jLabel8 = new JLabel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jLabel9 = new JLabel();
        jcbShowPID = new JCheckBox();
        jCboBranch1 = new JCboBranch();
        jCboCrc1 = new JCboCrc();
        jLabel10 = new JLabel();
        jCboTermType1 = new JCboTermType();
        jdbLabel1 = new JdbLabel();
        pikEmp1 = new PikEmp();
        jLabel6 = new JLabel();
        jLabel27 = new JLabel();
        jCboModel1 = new JCboModel();
        labelDraft = new JLabel();
        jCboIsDraft1 = new JCboIsDraft();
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
        jLabel2 = new JLabel();
        jLabel7 = new JLabel();
        pikRefr1 = new PikRefr();
        jLabel5 = new JLabel();
        pikSrep1 = new PikSrep();
        jBOSPeriode1 = new JBOSPeriode();
        pikItGrp1 = new PikItGrp();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        jCboUsePPn1 = new JCboUsePPN();
        lblStatusPPN = new JLabel();
        labelBPGrp = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();

        // Transparent so it takes the grey background of jPanel1 when swapped into it.
        jPanel4.setOpaque(false);

        // The label texts set below in Indonesian are placeholders for initLang, which replaces
        // most of them with localized resources.
        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Cabang:");
        jLabel3.setPreferredSize(new java.awt.Dimension(64, 14));

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Dept.:");
        jLabel8.setPreferredSize(new java.awt.Dimension(64, 14));

        pikDept1.setOpaque(false);

        pikPrj1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        pikPrj1.setOpaque(false);

        jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Grup Customer:");
        jLabel9.setPreferredSize(new java.awt.Dimension(64, 14));

        // Same grey as jPanel1 and set non-opaque, with an empty border and zero margin so the
        // checkbox lines up with the combos beside it.
        jcbShowPID.setBackground(new java.awt.Color(204, 204, 204));
        jcbShowPID.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jcbShowPID.setText("Tampilkan PID");
        jcbShowPID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbShowPID.setMargin(new Insets(0, 0, 0, 0));
        jcbShowPID.setOpaque(false);

        jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Mata Uang:");

        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("Term:");
        jdbLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jdbLabel1.setPreferredSize(new java.awt.Dimension(64, 14));

        pikEmp1.setOpaque(false);

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Pegawai:");
        jLabel6.setPreferredSize(new java.awt.Dimension(64, 14));

        jLabel27.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel27.setText("Model:");
        jLabel27.setPreferredSize(new java.awt.Dimension(72, 14));

        labelDraft.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        labelDraft.setText("Draft:");

        // Two columns: labels right-aligned in the first, fields in the second. Combo boxes sit in
        // a non-resizable parallel group so they share one width, with a stretchable zero gap
        // after them so they do not fill the row.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel10)
                    .add(GroupLayout.TRAILING, jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel9, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel27, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, labelDraft))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikEmp1, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE)
                    .add(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikDept1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel4Layout.createSequentialGroup()
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING, false)
                                .add(jCboModel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jcbShowPID)
                                .add(jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jCboTermType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // One row per label and field pair, centred vertically on each other, ending in a
        // stretchable gap so extra height goes below the last row.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel10)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jcbShowPID)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel27, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.CENTER)
                    .add(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboIsDraft1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(labelDraft))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Placeholder title; initLang sets the localized one from the "title" key.
        setTitle("Laporan Detail Jual per Group Item | Penjualan");

        // Right-aligned flow with 5 px horizontal and no vertical gap, so the three buttons sit at
        // the right edge in the order added.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new java.awt.Font("Dialog", 1, 11));
        // Icon loaded from the classpath; the export button's text and tooltip stay as written
        // here because initLang does not touch them.
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new java.awt.Dimension(115, 24));
        // Export runs the Excel query and hands the dataset to the export dialog.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setFont(new java.awt.Font("Dialog", 1, 11));
        // Preview and print, wired below, both call the same viewReport path.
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

        // Heading shown above the filter box; its text is also replaced by initLang.
        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN DETAIL JUAL PER GROUP ITEM");

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        // initLang casts this border to TitledBorder to change its title, so it must stay a titled
        // border.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new java.awt.Dimension(64, 14));

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Customer:");
        jLabel4.setPreferredSize(new java.awt.Dimension(64, 14));

        pikCust1.setBackground(new java.awt.Color(204, 204, 204));
        pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Item Grup:");
        jLabel2.setPreferredSize(new java.awt.Dimension(64, 14));

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Referer:");
        jLabel7.setPreferredSize(new java.awt.Dimension(64, 14));

        pikRefr1.setBackground(new java.awt.Color(204, 204, 204));
        pikRefr1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Srep:");
        jLabel5.setPreferredSize(new java.awt.Dimension(64, 14));

        pikSrep1.setBackground(new java.awt.Color(204, 204, 204));
        pikSrep1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jBOSPeriode1.setBackground(new java.awt.Color(204, 204, 204));
        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        pikItGrp1.setBackground(new java.awt.Color(204, 204, 204));
        pikItGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        txtAdvance.setFont(new java.awt.Font("Dialog", 0, 12));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
        // HTML underline makes the label look like a link; the mouse listener below turns clicks
        // into panel toggles.
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // Empty placeholder with zero minimum and preferred size, holding jPanel1's bottom slot
        // while the advanced filters are hidden.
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

        lblStatusPPN.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblStatusPPN.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPN.setText("Status PPN:");
        lblStatusPPN.setPreferredSize(new java.awt.Dimension(96, 14));

        labelBPGrp.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        labelBPGrp.setHorizontalAlignment(SwingConstants.RIGHT);
        labelBPGrp.setText("Grup Customer:");
        labelBPGrp.setPreferredSize(new java.awt.Dimension(64, 14));

        // Main filters in two columns (labels, then fields), with the swap slot (jPanel5 or
        // jPanel4) spanning the whole width below; that slot is the component doToggle replaces.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, labelBPGrp, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, lblStatusPPN, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikRefr1, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)
                    .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Period, item group and customer are stacked as label and field sequences with 11 px
        // between labels to match the field heights, followed by customer group, salesperson and
        // referer, PPN status, the Advance link, and last the swap slot.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(11, 11, 11)
                        .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(11, 11, 11)
                        .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(labelBPGrp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(11, 11, 11)
                        .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pikRefr1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(lblStatusPPN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Grey bordered frame around the filter box, with standard container gaps on every side.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, 
            jPanel3Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, 
            jPanel3Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
        );

        // Content pane stacks heading, filter frame and button row; the filter frame takes all
        // extra height and the button row keeps a fixed 15 px right margin.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
                .add(layout.createSequentialGroup()
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(15, 15, 15))
                .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())))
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

        // Sizes the frame to the preferred size of the collapsed layout; doToggle packs again
        // after each swap.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Flips the flag first so doToggle reads the new state; toggle and currentPanel change
     * together on every click and so stay in step.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvanceMouseClicked
        toggle = !toggle;
        doToggle();
    }

    /**
     * Swaps the bottom slot of jPanel1 between the empty jPanel5 and the advanced jPanel4, then
     * repacks so the frame grows or shrinks to fit. When collapsing it resets the advanced filters
     * so hidden values no longer narrow the query; the draft combo is not reset, so its choice
     * still applies while hidden.
     */
    private void doToggle() {
        if (currentPanel == jPanel5) {
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }
        // Without pack the frame would keep its old size and clip or pad the swapped panel.
        pack();
        if (toggle) {
            txtAdvance.setIcon(new ImageIcon(getClass().
                    getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            txtAdvance.setIcon(new ImageIcon(getClass().
                    getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            // Clearing each key to null removes its condition from the filter built by FilterSql.
            jCboTermType1.setKeyValue(null);
            jCboCrc1.setKeyValue(null);
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
            jCboModel1.setKeyValue(null);
            
            jcbShowPID.setSelected(false);
            pikEmp1.setKeyValue(null);
        }
    }

    /**
     * Print and preview share viewReport; this class's part is filling the report in
     * prepareReport.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        viewReport();
    }//GEN-LAST:event_btnPrint1ActionPerformed

    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        viewReport();
    }//GEN-LAST:event_btnPreview1ActionPerformed

    /**
     * The export needs a fresh query first, since the dataset may still hold rows from earlier
     * filter values.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        runQuery();
        // Export title comes from the "xlstitle" resource; the period picker is passed along with
        // the rows.
        FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Builds the Excel query and opens it into qds. With PID shown, each sale line is one row with
     * its own qty and PID. Otherwise qty and subtotal are summed, and FilterSql adds a GROUP BY
     * that merges lines of the same sale and item only when unit, list price, discount and tax
     * match. Example: lines of qty 2 and 3 at equal prices give one row with qty 5.
     */
    private void runQuery() {
        sql = new StringBuffer();
        if (jcbShowPID.isSelected()) {
            // Subtotal is qty times (baseprice - discamt - disc2amt + taxamt), rounded to
            // ROUND_REPORT decimals and cast to NUMERIC(19,4). Example: qty 3, baseprice 100,
            // discamt 10, disc2amt 5, taxamt 9 gives 3 × 94 = 282. LEFT JOINs keep sales whose
            // customer group, item group or branch is missing, while crc, bp and item use inner
            // joins.
            sql.append(
                    "SELECT crcname AS mata_uang, branchname AS cabang, bpg.bpgrpdesc AS grup_customer, itgrp.itgrpname AS Item_group, bp.bpname AS customer, saledate AS tanggal, sale.saleno AS faktur, ")
                    .append(" saled.itemid AS kode_item, item.itemdesc AS nama_item, saled.pid, qty, unit AS satuan, CAST(ROUND(saled.discamt,").append(round).append(") AS NUMERIC(19,4)) AS disc, ")
                    .append("CAST(ROUND(saled.taxamt,").append(round).append(") AS NUMERIC(19,4)) AS PPN, ")
                    .append("CAST(ROUND(listprice,").append(round).append(") AS NUMERIC(19,4)) AS harga, ").append("CAST(ROUND(saled.qty*(saled.baseprice-saled.discamt-saled.disc2amt+saled.taxamt),").append(round).append(") AS NUMERIC(19,4)) as subtotal ")
                    .append("FROM sale ").append("JOIN saled ON sale.saleno=saled.saleno ")
                    .append("JOIN bp ON sale.custid=bp.bpid ").append("JOIN item ON saled.itemid=item.itemid ")
                    .append("LEFT JOIN bpgrp bpg ON bp.bpgrpid=bpg.bpgrpid ")
                    .append("LEFT JOIN itgrp ON itgrp.itgrpid=item.itgrpid ")
                    .append("LEFT JOIN branch on branch.branchid=sale.branchid ")
                    .append("JOIN crc ON crc.crcid=sale.crcid "
            );
        } else {
            // Same columns without PID; qty and subtotal are wrapped in sum, and every other
            // column must appear in the GROUP BY added by FilterSql or the query fails.
            sql.append(
                    "SELECT crcname AS mata_uang, branchname AS cabang, bpg.bpgrpdesc AS grup_customer, itgrp.itgrpname AS Item_group, bp.bpname AS customer, saledate AS tanggal, sale.saleno AS faktur, ")
                    .append(" saled.itemid AS kode_item, item.itemdesc AS nama_item, CAST(sum(saled.qty) AS NUMERIC(19,4)) as qty, unit AS satuan, CAST(ROUND(saled.discamt,").append(round).append(") AS NUMERIC(19,4)) AS disc, ")
                    .append("CAST(ROUND(saled.taxamt,").append(round).append(") AS NUMERIC(19,4)) AS PPN, ")
                    .append("CAST(ROUND(listprice,").append(round).append(") AS NUMERIC(19,4)) AS harga, ").append("CAST(ROUND(sum(saled.qty*(saled.baseprice-saled.discamt-saled.disc2amt+saled.taxamt)),").append(round).append(") AS NUMERIC(19,4)) as subtotal ")
                    .append("FROM sale ").append("JOIN saled ON sale.saleno=saled.saleno ")
                    .append("JOIN bp ON sale.custid=bp.bpid ").append("JOIN item ON saled.itemid=item.itemid ")
                    .append("LEFT JOIN bpgrp bpg ON bp.bpgrpid=bpg.bpgrpid ")
                    .append("LEFT JOIN itgrp ON itgrp.itgrpid=item.itgrpid ")
                    .append("LEFT JOIN branch ON branch.branchid=sale.branchid ")
                    .append("JOIN crc ON crc.crcid=sale.crcid "
            );
        }
        // Must follow the SELECT and FROM text, because it appends WHERE, GROUP BY and ORDER BY to
        // the end of sql.
        FilterSql();

        // The dataset is reused, so it is closed before it gets a new query.
        if (qds.isOpen()) {
            qds.close();
        }
        // Runs against the application's default database, the same one prepareReport takes its
        // JDBC connection from.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }



    /**
     * Turns the widget values into the WHERE, GROUP BY and ORDER BY of whatever query is in sql.
     * runQuery and prepareReport both use it, so any change here affects the export and the
     * printed report alike.
     */
    private void FilterSql() {

        filter = new StringBuffer();

        // The period bounds the sale date; the other filters, added one after another, are all
        // joined with AND.
        JBSQL.ANDFilterPeriode(filter, "sale.saledate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "sale.custid", pikCust1);
        JBSQL.ANDFilterPicker(filter, "sale.refrid", pikRefr1);
        JBSQL.ANDFilterCombo(filter, "sale.termtype", jCboTermType1);
        JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);

        // The item group filter is built by hand: it keeps items whose group id is among the rows
        // returned by fitgrplist for the chosen key, which is passed through BHelp.QuoteSingle.
        // With no group chosen no condition is added.
        if (pikItGrp1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter, String.format("item.itgrpid IN (select * from fitgrplist(%s) f)",
                    BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
        }

        JBSQL.ANDFilterCombo(filter, "sale.branchid", jCboBranch1);
        JBSQL.ANDFilterPicker(filter, "saled.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "saled.prjid", pikPrj1);
        // Always added, whatever the widgets hold: only sales of type 'S' are reported.
        JBSQL.ANDFilter(filter, "sale.saletype='S'");
        JBSQL.ANDFilterCombo(filter, "sale.crcid", jCboCrc1);
        JBSQL.ANDFilterCombo(filter, "item.modelid", jCboModel1);
        JBSQL.ANDFilterPicker(filter, "sale.srepid", pikSrep1);
        // PPN status is tested through the database function fIsUsePPN on each sale number,
        // compared with the boolean chosen in the combo.
        JBSQL.ANDFilterComboBoolean(filter, "fIsUsePPN(sale.saleno)", jCboUsePPn1);
        JBSQL.ANDFilterPicker(filter, "sale.empid", pikEmp1);
        // Explicit null check, so the draft condition is skipped when no draft value is selected.
        if (jCboIsDraft1.getKeyValue() != null) {
            JBSQL.ANDFilterCombo(filter, "sale.isdraft", jCboIsDraft1);
        }
        // Called only after every condition has been added to filter, so all of them end up in one
        // WHERE clause.
        JBSQL.setWHERE(sql, filter);

        // Grouping applies only to the summed form. The list covers every non-summed column of
        // both SELECTs, including crcsymbol and saled.cost, which only prepareReport uses; a new
        // plain column in either query must be added here.
        if (!jcbShowPID.isSelected()) {
            JBSQL.setGROUPBY(sql, "branchname, bpg.bpgrpdesc, crcname,crcsymbol,saledate, sale.saleno, bp.bpname, item.itgrpid, itgrp.itgrpname, saled.itemid,item.itemdesc, unit, listprice, saled.discamt, saled.taxamt, saled.cost ");
        }

        // One ordering for both outputs, from the outermost grouping level (currency, branch,
        // customer group, item group) down to date, customer, invoice and item, which keeps each
        // group's rows together for the report.
        JBSQL.setORDERBY(sql, "crcname, branchname, bpg.bpgrpdesc, item.itgrpid, itgrp.itgrpname, saledate, bp.bpname, sale.saleno, saled.itemid, item.itemdesc");

    }

    /**
     * Loads the jrxml design matching the PID choice, replaces its query with one built here plus
     * FilterSql, compiles it and fills the inherited jasperPrint with the filter descriptions as
     * parameters. The report query adds crcsymbol, qty1 (from fQtyZtoQty1) and profit, and leaves
     * the amounts unrounded.
     */
    protected void prepareReport() throws Exception {
        try {

            // Resets the shared buffer, so a previous export's query text is discarded.
            sql = new StringBuffer();
            JRDesignQuery sqlqueryku = new JRDesignQuery();


            if (jcbShowPID.isSelected()) {
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance()
                        .createReportPath("Penjualan", "Penjualan", "DetailPenjualanPerGroupItemPID.jrxml"));
                // Per-line form: profit is ((listprice - discamt + taxamt) - cost) × qty. Example:
                // listprice 100, discamt 10, taxamt 9, cost 70 and qty 2 give (99 - 70) × 2 = 58.
                // Subtotal here uses baseprice and disc2amt, unlike profit.
                sql.append("SELECT branchname, bpg.bpgrpdesc, crcname, crcsymbol, saledate, sale.saleno, bp.bpname, item.itgrpid, ")
                        .append("itgrp.itgrpname, saled.itemid, item.itemdesc, saled.pid, qty, fQtyZtoQty1(saled.itemid, saled.qty, saled.unit) as qty1, unit, listprice, saled.discamt, saled.taxamt, ")
                        .append("saled.qty*(saled.baseprice-saled.discamt-saled.disc2amt+saled.taxamt) as subtotal, ")
                        .append("((listprice-saled.discamt+saled.taxamt)-cost)*qty as profit ")
                        .append("FROM sale ")
                        .append("JOIN saled ON sale.saleno=saled.saleno ")
                        .append("JOIN bp ON sale.custid=bp.bpid ")
                        .append("JOIN item ON saled.itemid=item.itemid ")
                        .append("LEFT JOIN bpgrp bpg ON bp.bpgrpid=bpg.bpgrpid ")
                        .append("LEFT JOIN itgrp ON itgrp.itgrpid=item.itgrpid ")
                        .append("LEFT JOIN branch on branch.branchid=sale.branchid ")
                        .append("JOIN crc ON crc.crcid=sale.crcid ");
            } else {
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance()
                        .createReportPath("Penjualan", "Penjualan", "DetailPenjualanPerGroupItem.jrxml"));
                // Summed form: qty, qty1 and subtotal are summed, and profit multiplies the
                // per-unit margin by sum(saled.qty); cost is kept row-level through the GROUP BY
                // in FilterSql.
                sql.append("SELECT branchname, bpg.bpgrpdesc, crcname, crcsymbol, saledate, sale.saleno, bp.bpname, item.itgrpid, ")
                        .append("itgrp.itgrpname, saled.itemid, item.itemdesc, sum(saled.qty) as qty, sum(fQtyZToQty1(saled.itemid, saled.qty, saled.unit)) as qty1, unit, listprice, saled.discamt, saled.taxamt, ")
                        .append("sum(saled.qty*(saled.baseprice-saled.discamt-saled.disc2amt+saled.taxamt)) as subtotal, ")
                        .append("((listprice-saled.discamt+saled.taxamt)-cost)*sum(saled.qty) as profit ")
                        .append("FROM sale ")
                        .append("JOIN saled ON sale.saleno=saled.saleno ")
                        .append("JOIN bp ON sale.custid=bp.bpid ")
                        .append("JOIN item ON saled.itemid=item.itemid ")
                        .append("LEFT JOIN bpgrp bpg ON bp.bpgrpid=bpg.bpgrpid ")
                        .append("LEFT JOIN itgrp ON itgrp.itgrpid=item.itgrpid ")
                        .append("LEFT JOIN branch ON branch.branchid=sale.branchid ")
                        .append("JOIN crc ON crc.crcid=sale.crcid ");

            }


            // Appends the same WHERE, GROUP BY and ORDER BY as the export, so preview, print and
            // Excel show the same set of sale lines.
            FilterSql();

            sqlqueryku.setText(sql.toString());
            // The built SQL replaces the query stored in the jrxml, so the design's own query text
            // is not used.
            jasperDesign.setQuery(sqlqueryku);

            // The design is compiled on every run, so edits to the jrxml take effect without
            // restarting.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());

            // BRANCH holds the branch name when one is selected; a null or empty key falls back to
            // the literal "ALL *)".
            if (jCboBranch1.getKeyValue() != null && jCboBranch1.getKeyValue().length() > 0) {
                parameterMap.put("BRANCH", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            } else {
                parameterMap.put("BRANCH", "ALL *)");
            }

            // LR is always passed as null.
            parameterMap.put("LR", null);
            parameterMap.put("ITGRPNAME", ItGrp.getInstance().getDesc(pikItGrp1.getKeyValue()));
            parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
            // Customer group and PPN status pass the combos' selected item objects, not a name
            // looked up by key as the other descriptions are.
            parameterMap.put("BPGRPDESC", jCboBPGrp1.getSelectedItem());
            parameterMap.put("SREPNAME", SRepList.getInstance().getSRepName(pikSrep1.getKeyValue()));
            parameterMap.put("REFRID", pikRefr1.getKeyValue());
            parameterMap.put("USEPPNDESC", jCboUsePPn1.getSelectedItem());
            parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            parameterMap.put("TERMTYPEDESC", TermType.getInstance().getTermTypeDesc(jCboTermType1.getKeyValue()));
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("EMPNAME", EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));
            parameterMap.put("modelid", jCboModel1.getKeyValue());

            // Runs after every entry has been put, so anything it changes in the map is what the
            // fill sees.
            modifiedParameterMap(parameterMap);
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);

        } catch (Exception ex) {
            // Rethrows unchanged, so callers of prepareReport see the original exception.
            throw ex;
        }
    }

    /**
     * Replaces the designer texts with localized resources keyed by component name; jLabel6,
     * jLabel27 and the export button keep their designer texts.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jcbShowPID.setText(getResourcesUI("jcbShowPID.text"));
        lblStatusPPN.setText(getResourcesUI("lblStatusPPN.text"));
        labelBPGrp.setText(getResourcesUI("labelBPGrp.text"));
        labelDraft.setText(getResourcesUI("labelDraft.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));

    }

    /**
     * Resolves UI texts by this class and key; initLang and the Excel title use this.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Same lookup in the business-logic message set, keyed by this class.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Same lookup in the library message set, keyed by this class.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JCboIsDraft jCboIsDraft1;
    private JCboModel jCboModel1;
    private JCboTermType jCboTermType1;
    private JCboUsePPN jCboUsePPn1;
    private JLabel jLabel1;
    private JLabel jLabel10;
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
    /**
     * Advanced filter panel; not in any container until doToggle swaps it into jPanel1.
     */
    private JPanel jPanel4;
    /**
     * Empty placeholder held in jPanel1 while the advanced filters are hidden.
     */
    private JPanel jPanel5;
    /**
     * Chooses the per-line query and the PID report design when checked, and the summed query with
     * its GROUP BY when not; reset to unchecked on collapse.
     */
    private JCheckBox jcbShowPID;
    private JdbLabel jdbLabel1;
    private JLabel labelBPGrp;
    private JLabel labelDraft;
    private JLabel lblStatusPPN;
    private PikCust pikCust1;
    private PikDept pikDept1;
    private PikEmp pikEmp1;
    private PikItGrp pikItGrp1;
    private PikPrj pikPrj1;
    private PikRefr pikRefr1;
    private PikSrep pikSrep1;
    private JLabel txtAdvance;
    // End of variables declaration//GEN-END:variables


}
