/*
 * Builds a sales discount recap per invoice from the filter controls on this internal frame, and
 * either previews or prints it through JasperReports or exports it to Excel. runQuery and
 * prepareReport each start a fresh SELECT in the shared sql buffer, and FilterSql then appends
 * WHERE, GROUP BY and ORDER BY to it, so FilterSql must always run after the SELECT/FROM text is
 * written. Export fills the reusable qds dataset, while prepareReport compiles the jrxml with its
 * own query and fills the inherited jasperPrint. Clicking the Advance label swaps an empty
 * placeholder panel for the panel of extra filters inside the filter panel's GroupLayout, and
 * clears those filters when it is hidden again.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.EmpList;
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
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.bee.ui.myswing.jCboJatuhTempo;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDatePicker;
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
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

public class FrmRptRekapPenjualanPerFakturDisc extends BReportFrame implements ResourceGetter {

    /**
     * Shared locale lookup used by checking and the getResources* methods to fetch UI and error
     * texts for this class.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * True while the advanced filter panel is shown; it changes together with currentPanel, so
     * true always pairs with jPanel4 and false with jPanel5.
     */
    private boolean toggle = false;
    /**
     * The GroupLayout of jPanel1, kept so doToggle can swap a panel in place without rebuilding
     * the generated layout.
     */
    private GroupLayout groupLayout;
    /**
     * Whichever panel now fills the bottom slot of jPanel1: jPanel5 (empty) at start, jPanel4
     * after the first Advance click.
     */
    private JPanel currentPanel;
    /**
     * Query text under construction; runQuery and prepareReport each replace it with a new buffer
     * before FilterSql appends clauses to it.
     */
    private StringBuffer sql;
    /**
     * Conditions collected by FilterSql, rebuilt on every call so filters from an earlier run
     * never carry over.
     */
    private StringBuffer filter;
    /**
     * Dataset reused by every export; runQuery closes it before giving it a new query.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Decimal places for ROUND in the export query, read once when the frame is built and
     * concatenated straight into the SQL, so a value of 2 gives ROUND(s.subtotal,2); later changes
     * to the setting take effect only in a newly opened frame.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    /**
     * Components must exist before initLang overwrites their texts and before initLayout reads
     * jPanel1's layout, so initComponents runs first.
     */
    public FrmRptRekapPenjualanPerFakturDisc() {
        initComponents();
        initLang();
        // Sets the default period on the period picker before the user sees the form.
        UIMgr.setPeriode(jBOSPeriode1, 1);

        btnPrint1.setVisible(true);
        // The discount-only check box starts selected even though it sits in the hidden advanced
        // panel, so by default only invoices with a discount are reported.
        jCheckBox1.setSelected(true);
        
        // Runs last because it needs jPanel1's GroupLayout, which initComponents creates.
        initLayout();
    }
    
    /**
     * Captures the references doToggle needs to swap the advanced panel in and out.
     */
    private void initLayout(){
        // The cast holds because initComponents gives jPanel1 a GroupLayout.
        groupLayout = (GroupLayout) jPanel1.getLayout();
        // jPanel5 is the panel placed in jPanel1 by the generated layout, so it is the one shown
        // first.
        currentPanel = jPanel5;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // jPanel4 holds the advanced filters; it is laid out here but never added to a container
        // until doToggle swaps it in for jPanel5.
        jPanel4 = new JPanel();
        jLabel11 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel10 = new JLabel();
        jCboLunas1 = new JCboLunas();
        jCboJatuhTempo1 = new jCboJatuhTempo();
        jLabel9 = new JLabel();
        jLabel12 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jCheckBox1 = new JCheckBox();
        pikEmp1 = new PikEmp();
        jLabel13 = new JLabel();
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
        jLabel6 = new JLabel();
        pikSrep1 = new PikSrep();
        jLabel7 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
        jLabel8 = new JLabel();
        jCboTermType1 = new JCboTermType();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel14 = new JLabel();
        jCboCrc1 = new JCboCrc();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        jCboUsePPn1 = new JCboUsePPN();
        lblStatusPPN = new JLabel();
        labelBPGrp = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();

        jPanel4.setOpaque(false);

        jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Cabang:");
        jLabel11.setPreferredSize(new Dimension(96, 14));

        jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Lunas:");
        jLabel10.setPreferredSize(new Dimension(96, 14));

        jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Jatuh Tempo:");
        jLabel9.setPreferredSize(new Dimension(96, 14));

        jLabel12.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Tgl Jatuh Tempo:");

        jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        // Grey background matches jPanel1 so the check box blends in once the advanced panel is
        // shown.
        jCheckBox1.setBackground(new Color(204, 204, 204));
        jCheckBox1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jCheckBox1.setText("Hanya yang ada diskon");
        jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new Insets(0, 0, 0, 0));

        pikEmp1.setOpaque(false);

        jLabel13.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Pegawai:");
        jLabel13.setPreferredSize(new Dimension(96, 14));

        // This layout lines up the advanced labels in one column and their controls in a second,
        // with the employee picker allowed to stretch.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel11, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel10, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikEmp1, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jCheckBox1)
                            .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(jCboLunas1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jCboJatuhTempo1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jCboBranch1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboLunas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboJatuhTempo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jCheckBox1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel13, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Title set here is later replaced by the localized one from initLang.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Rekap Diskon Penjualan per Faktur | Penjualan");

        // Buttons flow from the right edge with 5 pixels between them and no vertical gap.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Export button goes through btnSaveActionPerformed, which checks the period before
        // querying.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("REKAP DISKON PENJUALAN PER FAKTUR");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // The titled border created here is the one initLang later casts back to TitledBorder to
        // localize its title.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11))); // NOI18N

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new Dimension(96, 14));

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Customer:");
        jLabel4.setPreferredSize(new Dimension(96, 14));

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("SRep:");
        jLabel6.setPreferredSize(new Dimension(96, 14));

        pikSrep1.setBackground(new Color(204, 204, 204));
        pikSrep1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Canvas:");
        jLabel7.setPreferredSize(new Dimension(96, 14));

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Term:");
        jLabel8.setPreferredSize(new Dimension(96, 14));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel14.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Mata Uang:");
        jLabel14.setPreferredSize(new Dimension(96, 14));

        txtAdvance.setFont(new java.awt.Font("Dialog", 0, 12));
        txtAdvance.setForeground(new Color(0, 0, 0));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        // HTML text underlines the label so it reads as a clickable link; it has no action of its
        // own beyond the mouse listener below.
        txtAdvance.setText("<html><u>Advance</u></html>");
        // Clicks anywhere on the label toggle the advanced filter panel.
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // jPanel5 is transparent and its layout is a single zero-size gap, so it takes no space
        // until it is replaced.
        jPanel5.setOpaque(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        lblStatusPPN.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        lblStatusPPN.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPN.setText("Status PPN:");
        lblStatusPPN.setPreferredSize(new Dimension(96, 14));

        labelBPGrp.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        labelBPGrp.setHorizontalAlignment(SwingConstants.RIGHT);
        labelBPGrp.setText("Grup Customer:");
        labelBPGrp.setPreferredSize(new Dimension(96, 14));

        // jPanel5 is added both across the full width and at the bottom of the vertical sequence,
        // which is the slot jPanel4 takes over when swapped in.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblStatusPPN, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(labelBPGrp, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboTermType1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(31, Short.MAX_VALUE))
            .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(labelBPGrp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(7, 7, 7)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblStatusPPN, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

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

        // The frame stacks the heading, the bordered filter area and the button row, with only the
        // filter area allowed to grow vertically.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                    .addComponent(jLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel20)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred size of the collapsed form; doToggle calls pack again
        // after each swap.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The flag is flipped first so doToggle reads the new state when choosing icon and whether to
     * clear filters.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvanceMouseClicked
        toggle = !toggle;
        doToggle();
    }//GEN-LAST:event_txtAdvanceMouseClicked

    /**
     * Decides which panel to show from currentPanel, not from toggle, so the layout always
     * alternates between the two panels on each call.
     */
    private void doToggle() {
        if (currentPanel == jPanel5) {
            // GroupLayout.replace puts jPanel4 into exactly the constraints jPanel5 held, so the
            // advanced filters appear under the Advance label.
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }
        // Repacks so the frame grows or shrinks to fit the panel now shown.
        pack();

        if (toggle) {
            // Up arrow marks the advanced panel as open.
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png"))); // NOI18N
        } else {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
            // Hiding the panel resets every advanced filter, including unchecking the
            // discount-only box, so controls the user cannot see no longer restrict the query.
            jCboLunas1.setKeyValue(null);
            jCboJatuhTempo1.setKeyValue(null);
            jBDatePicker1.setDate(null);
            jCboBranch1.setKeyValue(null);
            jCheckBox1.setSelected(false);
            pikEmp1.setKeyValue(null);
        }
    }

    /**
     * Print runs only when the period is complete; printReport comes from the parent frame.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        if(checking()){
            printReport();
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * Validates the only required input: both ends of the period must be set; on the first missing
     * end it shows an error, focuses the picker and returns false.
     */
    private boolean checking() {
        if(jBOSPeriode1.getStartDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        } 
        
        // Checked separately so a period with a start but no end is also rejected, with the same
        // message.
        if(jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        } 
        
        return true;
    }

    /**
     * Preview follows the same validation as print and export before calling the parent's
     * viewReport.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        if(checking()){
            viewReport();
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    /**
     * Export builds and opens qds itself through runQuery, then hands the dataset, the period
     * picker and a localized sheet title to the shared Excel exporter.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        if(checking()){
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"),jBOSPeriode1,qds);
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Builds the export query with column aliases used as spreadsheet headings, runs it and leaves
     * the result open in qds for the exporter.
     */
    private void runQuery(){
        sql = new StringBuffer();
        // One row per invoice: header fields come from sale, qty sums every detail line after
        // fQtyzToQty1 converts it, and money columns are rounded to the configured places then
        // cast to NUMERIC(19,4); an invoice with three detail lines still yields a single row.
        sql.append(
            "SELECT " +
                "crcname AS mata_uang, " +
                "br.branchname AS cabang, " +
                "bpg.bpgrpdesc AS grup_customer, " +
                "s.saledate AS tanggal, " +
                "s.saleno AS no_faktur, " +
                "b.bpname AS customer, " +
                "CAST(sum(fQtyzToQty1(sd.itemid, sd.qty, sd.unit)) AS NUMERIC(19,4)) as qty, " +
                "CAST(ROUND(s.subtotal," + round + ") AS NUMERIC(19,4)) AS subtotal, " +
                "CAST(ROUND(s.discamt," + round + ") AS NUMERIC(19,4)) AS diskon, " +
                "CAST(ROUND(s.total," + round + ") AS NUMERIC(19,4))  as total " +
            "FROM sale s " +
                "JOIN saled sd ON sd.saleno=s.saleno " +
                "JOIN bp b ON s.custid=b.bpid " +
                "LEFT JOIN bpgrp bpg ON b.bpgrpid=bpg.bpgrpid " +
                "LEFT JOIN branch br ON s.branchid=br.branchid " +
                "JOIN crc ON crc.crcid=s.crcid " );
        // Appends filters, grouping and ordering to the SELECT just written; the GROUP BY is what
        // lets the summed qty sit beside per-invoice columns.
        FilterSql();
        
        // The diskon alias only exists in the output, so the query is wrapped as a subquery to
        // filter on it; this test uses the rounded amount, so with 2 places a discamt of 0.004
        // rounds to 0 and the invoice is dropped.
        if (jCheckBox1.isSelected()) {
            sql = new StringBuffer("select * from(" + sql + ") dis where diskon>0");
        }
        
        // Any earlier export result is closed first so the dataset can take the new query and open
        // afresh.
        if(qds.isOpen()){
            qds.close();
        }
        // The query runs on the application's default database connection.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),sql.toString()));
        qds.open();
    }
    
    /**
     * Translates every filter control into SQL conditions on filter, then writes WHERE, GROUP BY
     * and ORDER BY into sql; callers must already have put the SELECT/FROM text into sql.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        // Period and customer go through JBSQL helpers, which are handed the column and the
        // control the condition is built from.
        JBSQL.ANDFilterPeriode(filter, "s.saledate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1); //Filter Customer
        // Paid status applies only when a value is chosen; index 0 keeps invoices whose paid
        // amount equals the total, index 1 those paid for less than the total.
        if (jCboLunas1.getKeyValue() != null) { //Filter Lunas
            if (jCboLunas1.getSelectedIndex() == 0) {
                JBSQL.ANDFilter(filter, "s.paidamt=s.total");
            }
            if (jCboLunas1.getSelectedIndex() == 1) {
                JBSQL.ANDFilter(filter, "s.paidamt<s.total");
            }
        }
        // Drafts are always excluded and only rows with saletype 'S' are kept, whatever the user
        // selects.
        JBSQL.ANDFilter(filter, "s.isdraft=false");
        JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);
        JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep1);
        JBSQL.ANDFilter(filter, "s.saletype='S'");
        JBSQL.ANDFilterCombo(filter, "b.bpgrpid", jCboBPGrp1);
        JBSQL.ANDFilterCombo(filter, "s.termtype", jCboTermType1);
        JBSQL.ANDFilterCombo(filter, "s.canvasid", jCboCanvas1);
        JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);
        // The tax-status combo is compared against the database function result for each invoice
        // rather than a stored column.
        JBSQL.ANDFilterComboBoolean(filter, "fIsUsePPN(s.saleno)", jCboUsePPn1);
        JBSQL.ANDFilterPicker(filter, "s.empid", pikEmp1);
        // Due-date filter runs only when a choice and a reference date are both set; the due date is sale date plus duedays,
        // so a sale on day 10 with 30 days falls due on day 40, matching index 0 against a picked
        // day of 45 and index 1 against day 35.
        if (jCboJatuhTempo1.getKeyValue() != null && jBDatePicker1.getDate() != null) {    //Filter Jatuh Tempo
            if (jCboJatuhTempo1.getSelectedIndex() == 0) { //Jatuh Tempo
                JBSQL.ANDFilter(filter, " (s.duedays+s.saledate)<=" + BHelp.QuoteDate(jBDatePicker1.getDate()));
            }
            if (jCboJatuhTempo1.getSelectedIndex() == 1) { //Belum Jatuh Tempo
                JBSQL.ANDFilter(filter, " (s.duedays+s.saledate)>" + BHelp.QuoteDate(jBDatePicker1.getDate()));
            }
        }
        
        // GROUP BY lists every non-aggregated column of both queries, including crcsymbol which
        // only prepareReport selects, plus paidamt and costtot.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setGROUPBY(sql,
                "crcname, crcsymbol,br.branchname, bpg.bpgrpdesc, s.saledate, s.saleno, b.bpname, s.subtotal, s.discamt, s.total, s.paidamt, s.costtot ");
        // Rows come out by currency, branch, customer group, date and invoice number.
        JBSQL.setORDERBY(sql,"crcname, br.branchname, bpg.bpgrpdesc, s.saledate, s.saleno");
    }

    /**
     * Builds the report query on the raw column names the jrxml reads, compiles the template,
     * gathers the filter descriptions as parameters and fills the inherited jasperPrint from a
     * JDBC connection.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            sql = new StringBuffer();
            // The template is loaded and compiled again on every run, so edits to the jrxml file
            // show up without restarting.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Penjualan", "RekapDiskonPenjualanPerFaktur.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Unlike the export query these columns keep their table names and are not rounded,
            // and the quantity is named qty1.
            sql.append("SELECT crcname, crcsymbol, br.branchname, bpg.bpgrpdesc, "
                    + "s.saledate, s.saleno, b.bpname, s.subtotal, s.discamt, "
                    + "s.total as total, sum(fQtyzToQty1(sd.itemid, sd.qty, sd.unit)) as qty1 "
                    + "FROM sale s JOIN saled sd ON sd.saleno=s.saleno "
                    + "JOIN bp b ON s.custid=b.bpid "
                    + "LEFT JOIN bpgrp bpg ON b.bpgrpid=bpg.bpgrpid "
                    + "LEFT JOIN branch br ON s.branchid=br.branchid "
                    + "JOIN crc ON crc.crcid=s.crcid ");

            FilterSql();

            // Here the discount-only test runs on the unrounded discamt column inside the wrapping
            // subquery.
            if (jCheckBox1.isSelected()) {
                sql = new StringBuffer("select * from(" + sql + ") dis where discamt>0");
            }
            // The built SQL replaces whatever query the jrxml carried, so the template's own query
            // text is never run.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            // Parameters carry display values for the report header: names are looked up from the
            // selected keys, and combos pass their selected item as shown.
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
            parameterMap.put("BPGRPDESC", jCboBPGrp1.getSelectedItem());
            parameterMap.put("SREPNAME", SRepList.getInstance().getSRepName(pikSrep1.getKeyValue()));
            parameterMap.put("CANVAS", jCboCanvas1.getSelectedItem());
            parameterMap.put("TERMTYPEDESC", TermType.getInstance().getTermTypeDesc(jCboTermType1.getKeyValue()));
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("USEPPNDESC", jCboUsePPn1.getSelectedItem());
            parameterMap.put("KETERANGAN", jCboLunas1.getSelectedItem());
            parameterMap.put("JATUHTEMPO", jCboJatuhTempo1.getSelectedItem());
            parameterMap.put("TANGGAL", jBDatePicker1.getDate());
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            parameterMap.put("EMPNAME", EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));

            // The map goes through modifiedParameterMap before filling, so anything that method
            // adds or changes reaches the report.
            modifiedParameterMap(parameterMap);

            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        }catch (Exception ex) {
            // Any failure while loading, compiling or filling is rethrown unchanged to the caller.
            throw ex;
        }
    }

    /**
     * Replaces the fixed texts set in initComponents with localized strings looked up by key for
     * this class.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel14.setText(getResourcesUI("jLabel14.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        lblStatusPPN.setText(getResourcesUI("lblStatusPPN.text"));
        labelBPGrp.setText(getResourcesUI("labelBPGrp.text"));
        jCheckBox1.setText(getResourcesUI("jCheckBox1.text"));
        ((TitledBorder)jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }
    
    /**
     * Resource lookups pass this class to LocaleInstance so keys resolve against this frame's own
     * bundle; the BL and Lib variants do the same for their bundles.
     */
    public String getResourcesUI(String key){
        return l.getMessageUI(this.getClass(),key);
    }
    
    public String getResourcesBL(String key){
        return l.getMessageBL(this.getClass(),key);
    }
    
    public String getResourcesLib(String key){
        return l.getMessageLib(this.getClass(),key);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    /**
     * Reference date for the due-date filter; it is read only when a due-date choice is made.
     */
    private JBDatePicker jBDatePicker1;
    private JBOSPeriode jBOSPeriode1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboCanvas jCboCanvas1;
    private JCboCrc jCboCrc1;
    private jCboJatuhTempo jCboJatuhTempo1;
    private JCboLunas jCboLunas1;
    private JCboTermType jCboTermType1;
    private JCboUsePPN jCboUsePPn1;
    /**
     * When selected, keeps only invoices whose discount is above zero, in both the export and the
     * report.
     */
    private JCheckBox jCheckBox1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel20;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * The advanced filter panel, shown only while toggle is true.
     */
    private JPanel jPanel4;
    /**
     * Empty placeholder occupying the advanced panel's slot while it is hidden.
     */
    private JPanel jPanel5;
    private JLabel labelBPGrp;
    private JLabel lblStatusPPN;
    private PikCust pikCust1;
    private PikEmp pikEmp1;
    private PikSrep pikSrep1;
    private JLabel txtAdvance;
    // End of variables declaration//GEN-END:variables
}
