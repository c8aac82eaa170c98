/*
 * Builds a filtered report over purc header rows, their purcd lines and the joined bp, branch and
 * crc tables, and sends it either to a Jasper preview or print or to an Excel export. Each of the
 * three buttons first passes checking, which requires a complete period and loads the picked
 * vendor into bp. Export runs runQuery into the reused qds dataset, while the report path goes
 * through prepareReport, which builds its own header-level SELECT. Both paths share FilterSql,
 * which turns the filter widgets and the mode field into a WHERE clause written into the shared
 * sql buffer. The Advance link swaps an extra filter panel in and out of the Filter panel's
 * layout, and collapsing it resets some of those filters.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.TermType;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboLunas;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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
 * Extends BReportFrame and fills its inherited jasperDesign and jasperPrint fields in
 * prepareReport; implements ResourceGetter so every label and message is looked up under this
 * class's own resource keys.
 */
public class FrmRptDetailPembelian extends BReportFrame implements
		ResourceGetter {
	/**
	 * Holds the vendor row loaded by checking; prepareReport reads its bpname for the VendorID
	 * parameter, so that value is only current after checking has run with a vendor picked.
	 */
	private final BP bp = (BP) BTableProvider.createTable(BP.class);
	/**
	 * Chooses the purctype condition in FilterSql: "OPRASIONAL" in any letter case limits rows to
	 * purctype 'C', and any other value, including this default, limits them to 'P'.
	 */
	private String mode = "PURC";
	private final LocaleInstance locale = LocaleInstance.getInstance();
	/**
	 * Tracks whether the advanced panel is expanded; it flips on every Advance click alongside
	 * currentPanel and only drives the arrow icon and the reset on collapse.
	 */
	private boolean toggle = false;
	/**
	 * The Filter panel's layout, captured in initLayout so doToggle can swap components inside it.
	 */
	private GroupLayout groupLayout;
	/**
	 * Whichever of the empty jPanel5 placeholder or the advanced jPanel4 currently fills the
	 * Filter panel's bottom slot.
	 */
	private JPanel currentPanel;
	/**
	 * Rebuilt by FilterSql on every call; holds the AND-joined conditions before they are written
	 * into sql.
	 */
	private StringBuffer filter;
	/**
	 * Shared by runQuery and prepareReport; each starts a new buffer with its own SELECT before
	 * FilterSql adds the WHERE clause, so one path never inherits the other's text.
	 */
	private StringBuffer sql;
	/**
	 * Reused for every export: runQuery closes it if open, gives it the new query and reopens it,
	 * and the export reads it straight after.
	 */
	private QueryDataSet qds = new QueryDataSet();
	/**
	 * Decimal places for every ROUND in runQuery, read once when the frame is built and pasted
	 * into the SQL text; with "2", ROUND(x,2) turns 1234.5678 into 1234.57, which the
	 * NUMERIC(19,4) cast then shows as 1234.5700.
	 */
	private final String round = Reg.getInstance().getValueString(
			"ROUND_REPORT");

    /**
     * Opens the frame in the default "PURC" mode, so every query filters on purctype 'P'.
     */
    public FrmRptDetailPembelian() {
        InitRptDetailPembelian("PURC");
    }

    public FrmRptDetailPembelian(String type) {
        InitRptDetailPembelian(type);
        // mode is first read in FilterSql, so assigning it after initialisation still takes effect
        // for every query.
        mode = type;
    }

	/**
	 * Must run after initComponents, since the GroupLayout it captures is created there; starting
	 * with jPanel5 as the current panel means the frame opens collapsed.
	 */
	private void initLayout() {
		groupLayout = (GroupLayout) jPanel1.getLayout();
		currentPanel = jPanel5;
	}

	/**
	 * Builds the widgets, then applies localized texts that overwrite most of the texts
	 * initComponents set; the -1 selection leaves the due-date combo empty, so FilterSql adds no
	 * due-date condition until a choice is made.
	 */
	private void InitRptDetailPembelian(String type) {
		initComponents();
		initLang();
		UIMgr.setPeriode(jBOSPeriode1, 1);
		btnPrint1.setVisible(true);
		jComboBox1.setSelectedIndex(-1);
		initLayout();
	}

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        // jPanel4 is built here but placed in no layout; it only appears when doToggle swaps it in
        // for jPanel5.
        jPanel4 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jComboBox1 = new JComboBox<>();
        jCboBranch1 = new JCboBranch();
        jcbPID = new JCheckBox();
        lblStatusPPn = new JLabel();
        jCboUsePPn1 = new JCboUsePPN();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel1 = new JdbLabel();
        pikVendor1 = new PikVendor();
        jdbLabel2 = new JdbLabel();
        jdbLabel3 = new JdbLabel();
        jCboTermType1 = new JCboTermType();
        jLabel1 = new JLabel();
        jCboLunas1 = new JCboLunas();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel7 = new JLabel();
        jCboCrc1 = new JCboCrc();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();

        // Transparent so the Filter panel's grey background shows through once the panel is
        // swapped in.
        jPanel4.setOpaque(false);

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Jatuh Tempo:");

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Cabang:");
        jLabel3.setPreferredSize(new java.awt.Dimension(75, 14));

        jComboBox1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        // Index 0 selects purcs whose due date is today or earlier, index 1 those due after today,
        // as FilterSql maps them; these item texts are not replaced by initLang.
        jComboBox1.setModel(new DefaultComboBoxModel<>(new String[] {"Jatuh Tempo", "Belum Jatuh Tempo"}));
        // A right-click on the combo clears its selection, which is how a user drops the due-date
        // filter once a choice has been made without collapsing the panel.
        jComboBox1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jComboBox1MouseClicked(evt);
            }
        });

        jcbPID.setBackground(new java.awt.Color(204, 204, 204));
        jcbPID.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jcbPID.setText("Tampilkan PID");
        jcbPID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbPID.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jcbPID.setOpaque(false);

        lblStatusPPn.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        lblStatusPPn.setHorizontalAlignment(SwingConstants.RIGHT);
        // lblStatusPPn has no initLang key, so it keeps this text in every locale.
        lblStatusPPn.setText("Status PPn:");
        lblStatusPPn.setPreferredSize(new java.awt.Dimension(96, 14));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // The other labels form a column next to the combo column, while lblStatusPPn sits alone
        // in the outer group at a fixed 75 px width; vertically it shares a baseline row with
        // jCboUsePPn1.
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel4Layout.createSequentialGroup()
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(GroupLayout.TRAILING, jLabel2)
                            .add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jComboBox1, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                            .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                            .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE)
                            .add(jcbPID)))
                    .add(lblStatusPPn, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jComboBox1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lblStatusPPn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(jcbPID)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Overwritten by initLang with the "title" resource.
        setTitle("Laporan Detail Pembelian | Pembelian");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btnSave.setFont(new java.awt.Font("Dialog", 1, 11));
        // If this icon is missing from the classpath, getResource yields null and constructing the
        // ImageIcon throws, so the frame cannot be built.
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new java.awt.Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new java.awt.Dimension(115, 24));
        // Export, preview and print all go through checking before any query is built.
        btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setFont(new java.awt.Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new java.awt.Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new java.awt.Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN DETAIL PEMBELIAN");

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel1.setBackground(new java.awt.Color(204, 204, 204));
        // initLang later casts this border to TitledBorder to localize its title, so it must stay
        // a TitledBorder.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 1, 11)));

        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("Periode:");
        jdbLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jdbLabel1.setPreferredSize(new java.awt.Dimension(75, 14));

        pikVendor1.setBackground(new java.awt.Color(204, 204, 204));
        pikVendor1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("Supplier:");
        jdbLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jdbLabel2.setPreferredSize(new java.awt.Dimension(75, 14));

        jdbLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel3.setText("Term:");
        jdbLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jdbLabel3.setPreferredSize(new java.awt.Dimension(75, 14));

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Lunas:");
        jLabel1.setPreferredSize(new java.awt.Dimension(75, 14));

        jBOSPeriode1.setBackground(new java.awt.Color(204, 204, 204));
        jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Mata Uang:");
        jLabel7.setPreferredSize(new java.awt.Dimension(75, 14));

        txtAdvance.setFont(new java.awt.Font("Dialog", 0, 12));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        // The HTML underline makes the label look like a link; a JLabel fires no action events, so
        // clicks are caught by the mouse listener below.
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        jPanel5.setOpaque(false);

        // An empty panel that may shrink to zero size, marking the collapsed state; doToggle swaps
        // it for jPanel4 and back.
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

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // jPanel5 is added outside the padded sequential group, so whichever panel fills that slot
        // spans the Filter panel's full width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                            .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jCboTermType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                            .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                            .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED)
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .add(jCboLunas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                .addContainerGap())
            .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The bottom slot holds jPanel5 at preferred size below the Advance link;
        // GroupLayout.replace keeps these constraints for the panel swapped in, so jPanel4 appears
        // there at its own preferred height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboLunas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(14, Short.MAX_VALUE))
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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .add(4, 4, 4)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(10, 10, 10))
        );

        // Sizes the frame to the collapsed layout; doToggle packs again after each swap.
        pack();
    }

	/**
	 * The flag flips before doToggle runs, so inside doToggle a true value means the panel is
	 * being expanded.
	 */
	private void txtAdvanceMouseClicked(MouseEvent evt) {

		toggle = !toggle;
		doToggle();

	}

	/**
	 * The swap direction follows currentPanel, not toggle; both flip on every Advance click, so
	 * they stay in step as long as this is the only caller.
	 */
	private void doToggle() {
		if (currentPanel == jPanel5) {
			groupLayout.replace(currentPanel, jPanel4);
			currentPanel = jPanel4;
		} else {
			groupLayout.replace(currentPanel, jPanel5);
			currentPanel = jPanel5;
		}
		// Resizes the frame to the new preferred size so the expanded Filter panel fits and the
		// collapsed one leaves no empty gap.
		pack();
		if (toggle) {
			txtAdvance.setIcon(new ImageIcon(getClass().getResource(
					"/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
		} else {
			// On collapse the advanced filters are reset: due date goes to -1 (no filter), branch
			// is cleared and PID is turned off. Due date, branch and PID hidden behind the
			// collapsed panel then stop narrowing the query.
			txtAdvance.setIcon(new ImageIcon(getClass().getResource(
					"/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
			jComboBox1.setSelectedIndex(-1);
			jCboBranch1.setKeyValue(null);
			jcbPID.setSelected(false);
		}
	}

	private void jComboBox1MouseClicked(MouseEvent evt) {

		// BUTTON3 is the right mouse button; other clicks keep the combo's normal behaviour.
		if (evt.getButton() == MouseEvent.BUTTON3) {
			jComboBox1.setSelectedIndex(-1);
		}

	}

	private void btnPrint1ActionPerformed(ActionEvent evt) {

		// checking shows its own error dialog, so a false result simply ends the action.
		if (checking()) {
			printReport();
		}

	}

	private void btnPreview1ActionPerformed(ActionEvent evt) {

		if (checking()) {
			viewReport();
		}

	}

	private void btnSaveActionPerformed(ActionEvent evt) {

		if (checking()) {
			// Export uses runQuery's line-level columns rather than prepareReport's header-only
			// SELECT, so the spreadsheet holds one row per line or per grouped item.
			runQuery();
			// qds is already open from runQuery; the period picker is passed along with it.
			FrmExportExcel.getInstance().doExport(
					getResourcesUI("xlstitle"), jBOSPeriode1, qds);
		}

	}

	/**
	 * Builds one of two SELECTs depending on the PID box, adds FilterSql's WHERE and a fixed ORDER
	 * BY, and reopens qds on the result. Headers are LEFT JOINed to their lines, so a purc with no
	 * purcd rows still appears once with empty item columns, while the inner join to crc drops any
	 * purc whose crcid has no crc row.
	 */
	private void runQuery() {
		sql = new StringBuffer();
		if (jcbPID.isSelected()) {
			sql.append("select crcname AS Mata_Uang, p.purcno AS No_Faktur, purcdate AS Tanggal, docno AS Faktur_Ref, branchname AS Cabang, bpname AS Vendor, "
					+ "CAST(ROUND(p.subtotal,"
					+ round
					+ ") AS NUMERIC(19,4)) AS subtotal, " // purc
					+ "CAST(ROUND(p.taxamt,"
					+ round
					+ ") AS NUMERIC(19,4)) AS Pajak, "
					+ "CAST(ROUND(p.discamt,"
					+ round
					+ ") AS NUMERIC(19,4)) AS Diskon, "
					+ "CAST(ROUND(freight,"
					+ round
					+ ") AS NUMERIC(19,4)) AS Lain_Lain, "
					+ "CAST(ROUND(total,"
					+ round
					+ ") AS NUMERIC(19,4)) AS total, "
					+ "row_number() OVER (PARTITION BY p.purcno) AS  no_detail, "
					+ "itemid AS Kode_Item, itemdesc AS Nama_Item, pid, (qty) as qty, unit AS Satuan, pd.discexp AS Disc, pd.taxid AS Tax, " // purcd
					+ "CAST(ROUND(listprice,"
					+ round
					+ ") AS NUMERIC(19,4)) AS Harga, "
					+ "CAST(ROUND((qty*(baseprice-pd.discamt)),"
					+ round
					+ ") AS NUMERIC(19,4)) as subtotal_item from purc p "
					+ "left join bp on bp.bpid=p.vendorid "
					+ "left join branch on branch.branchid=p.branchid "
					+ "LEFT JOIN purcd pd ON pd.purcno=p.purcno "
					+ "join crc on crc.crcid=p.crcid");
		} else {
			// Without PID: subquery t groups purcd by purcno, item, description, unit, discount
			// expression, tax id and list price, summing qty and line subtotals, so lines of 2 and
			// 3 units of the same item at the same price become one row of 5. pid is not selected,
			// and t's columns keep the same headings as the PID variant.
			sql.append("select crcname AS Mata_Uang, p.purcno AS No_Faktur, purcdate AS Tanggal, docno AS Faktur_Ref, branchname AS Cabang, bpname AS Vendor, "
					+ "CAST(ROUND(p.subtotal,"
					+ round
					+ ") AS NUMERIC(19,4)) AS subtotal, "
					+ "CAST(ROUND(p.taxamt,"
					+ round
					+ ") AS NUMERIC(19,4)) AS Pajak, "
					+ "CAST(ROUND(p.discamt,"
					+ round
					+ ") AS NUMERIC(19,4)) AS Diskon, "
					+ "CAST(ROUND(freight,"
					+ round
					+ ") AS NUMERIC(19,4)) AS Lain_Lain, "
					+ "CAST(ROUND(total,"
					+ round
					+ ") AS NUMERIC(19,4)) AS total, "
					+ "row_number() OVER (PARTITION BY p.purcno) AS  no_detail, "
					+ "t.Kode_Item, t.Nama_Item, t.qty, t.satuan, t.disc, t.tax, t.harga, t.subtotal_item " // purcd
					+ " from purc p "
					+ "LEFT JOIN (SELECT pd.purcno, itemid AS Kode_Item, itemdesc AS Nama_Item,  CAST(SUM(qty) AS NUMERIC(19,4)) AS qty, unit AS Satuan, pd.discexp AS Disc, pd.taxid AS Tax, "
					+ "CAST(ROUND(listprice,"
					+ round
					+ ") AS NUMERIC(19,4)) AS Harga, "
					+ "CAST(ROUND(SUM(qty*(baseprice-pd.discamt)),"
					+ round
					+ ") AS NUMERIC(19,4)) as subtotal_item "
					+ "from purcd pd join purc on purc.purcno=pd.purcno "
					+ "group by itemid,itemdesc,unit,pd.discexp,pd.taxid,listprice,pd.purcno) t ON t.purcno=p.purcno "
					+ "left join bp on bp.bpid=p.vendorid "
					+ "left join branch on branch.branchid=p.branchid "
					+ "join crc on crc.crcid=p.crcid");
		}
		// FilterSql writes its WHERE clause into this same sql buffer, so the SELECT must already
		// be in place; the ORDER BY is added after it.
		FilterSql();
		// Sorts by crcname, then branch, date and purcno, with no_detail keeping each purcno's
		// rows together in numbered order.
		JBSQL.setORDERBY(sql,
				"crcname,branchname,purcdate,p.purcno,  no_detail");
		// qds is reused between exports, so it is closed before its query is replaced and then
		// reopened.
		if (qds.isOpen()) {
			qds.close();
		}
		qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql
				.toString()));
		qds.open();
	}

	/**
	 * Conditions shared by export and report: period on purcdate, drafts excluded, purctype by
	 * mode, then vendor, term, crc, paid status, due date, branch and the PPn combo. The explicit
	 * checks below add nothing for paid status or due date when no choice is made.
	 */
	private void FilterSql() {
		filter = new StringBuffer();
		JBSQL.ANDFilterPeriode(filter, "p.purcdate", jBOSPeriode1);
		// Exactly one of this and the later purctype check applies, so every query is limited to
		// either 'C' or 'P' rows.
		if (mode.equalsIgnoreCase("OPRASIONAL")) {
			JBSQL.ANDFilter(filter, "p.purctype='C'");
		}
		JBSQL.ANDFilter(filter, "p.isdraft=false");
		JBSQL.ANDFilterPicker(filter, "p.vendorid", pikVendor1);
		JBSQL.ANDFilterCombo(filter, "p.termtype", jCboTermType1);
		JBSQL.ANDFilterCombo(filter, "p.crcid", jCboCrc1);
		// Index 0 keeps fully paid rows where paidamt equals total, index 1 rows with something
		// still owed; any other index adds no condition.
		if (jCboLunas1.getKeyValue() != null) {
			if (jCboLunas1.getSelectedIndex() == 0) {
				JBSQL.ANDFilter(filter, "p.paidamt=p.total");
			}
			if (jCboLunas1.getSelectedIndex() == 1) {
				JBSQL.ANDFilter(filter, "p.paidamt<p.total");
			}
		}
		// duedays plus purcdate gives the due date, compared with today's date quoted as a SQL
		// literal: a purc dated ten days ago with duedays 7 fell due three days ago, so it matches
		// index 0 and not index 1. A due date of exactly today counts as due.
		if (jComboBox1.getSelectedIndex() > -1) {
			if (jComboBox1.getSelectedIndex() == 0) {
				JBSQL.ANDFilter(filter, "(p.duedays+p.purcdate)<="
						+ BHelp.QuoteDate(BHelp.getCurrentDate_SQL()));
			}
			if (jComboBox1.getSelectedIndex() == 1) {
				JBSQL.ANDFilter(filter, "(p.duedays+p.purcdate)>"
						+ BHelp.QuoteDate(BHelp.getCurrentDate_SQL()));
			}
		}
		JBSQL.ANDFilterCombo(filter, "p.branchid", jCboBranch1);
		if (!mode.equalsIgnoreCase("OPRASIONAL")) {
			JBSQL.ANDFilter(filter, "p.purctype='P'");
		}
		// The PPn combo is matched against fIsUsePPnPurc, a SQL function evaluated in the database
		// for each purcno.
		JBSQL.ANDFilterComboBoolean(filter, "fIsUsePPnPurc(p.purcno)", jCboUsePPn1);
		// All conditions are ANDed, so leaving a filter widget empty can only widen the result.
		JBSQL.setWHERE(sql, filter);
	}

	/**
	 * Returns true only when both period dates are set; the vendor lookup runs first so bp holds
	 * the picked vendor for prepareReport. A failed vendor load is only logged and does not block
	 * the report.
	 */
	private boolean checking() {
		if (pikVendor1.getKeyValue() != null) {
			try {
				bp.LoadID(pikVendor1.getKeyValue());
			} catch (Exception ex) {
				logger.error("", ex);
			}
		}

		// Each missing end of the period shows the same message and returns focus to the period
		// picker.
		if (jBOSPeriode1.getStartDate() == null) {
			UIMgr.showErrorDialog(locale.getMessageUI(null, "ex.periode"));
			jBOSPeriode1.requestFocus();
			return false;
		}
		if (jBOSPeriode1.getEndDate() == null) {
			UIMgr.showErrorDialog(locale.getMessageUI(null, "ex.periode"));
			jBOSPeriode1.requestFocus();
			return false;
		}

		return true;
	}

	/**
	 * Loads DetailPembelian.jrxml, swaps its query for a header-level SELECT under the same
	 * FilterSql conditions, compiles the design on every call, fills it on the database's JDBC
	 * connection and stores the result in jasperPrint. The line-level part comes from a subreport
	 * handed over through the "letak" parameter.
	 */
	@Override
	protected void prepareReport() throws Exception {
		try {
			sql = new StringBuffer();

			jasperDesign = JRXmlLoader
					.load(FileInfo.getInstance().createReportPath(
							"Pembelian", "Pembelian",
							"DetailPembelian.jrxml"));

			JRDesignQuery sqlqueryku = new JRDesignQuery();
			// The purcd join repeats each header once per line, and DISTINCT folds those copies
			// back to one row per purc; this SELECT also includes the others column, which
			// runQuery does not.
			sql.append("select DISTINCT p.purcno,purcdate,bpname,branchname,docno,total,p.subtotal,"
					+ "freight,others,p.discamt,p.taxamt,crcname,crcsymbol from purc p "
					+ "left join bp on bp.bpid=p.vendorid "
					+ "left join branch on branch.branchid=p.branchid "
					+ "LEFT JOIN purcd pd ON pd.purcno=p.purcno "
					+ "join crc on crc.crcid=p.crcid ");
			FilterSql();
			JBSQL.setORDERBY(sql, "crcname,branchname,purcdate,p.purcno");

			// Replaces whatever query the jrxml carries, so the report always shows what FilterSql
			// selects.
			sqlqueryku.setText(sql.toString());
			jasperDesign.setQuery(sqlqueryku);

			JasperReport jasperReport = JasperCompileManager
					.compileReport(jasperDesign);

			Connection conn = BDM.getDefault().getDatabase()
					.getJdbcConnection();
			HashMap parameterMap = new HashMap();
			// bpname comes from the row checking loaded; with no vendor picked, the localized
			// all-vendors text is used instead.
			if (pikVendor1.getKeyValue() != null) {
				parameterMap.put("VendorID", bp.getString("bpname"));
			} else {
				parameterMap.put("VendorID", getResourcesUI("par.allvendor"));
			}

			parameterMap.put("image",
                    imageMgr.getInstance().getFile().toString());
			parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
			parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
			parameterMap.put("cmpname", Cmp.getInstance().getCmpName());

			// These parameters echo each filter choice to the report by turning the selected key
			// into its display text.
			parameterMap.put("BPNAME",
					BPList.getInstance().getBPName(pikVendor1.getKeyValue()));
			parameterMap
					.put("TERMTYPEDESC", TermType.getInstance().getTermTypeDesc(jCboTermType1.getKeyValue()));
			parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
			// getSelectedItem returns the item text, or null when the combo has no selection, as
			// with the due-date combo after startup or a right-click.
			parameterMap.put("KETERANGAN", jCboLunas1.getSelectedItem());
			parameterMap.put("JATUHTEMPO", jComboBox1.getSelectedItem());
			parameterMap.put("BRANCHNAME",
					Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
			modifiedParameterMap(parameterMap);

			System.getProperties();

			// Subreport: with or without PID column
			JasperDesign subDesign;
			JasperReport subReport;
			// The PID box only picks which subreport file is compiled; the main query here holds
			// no pid column either way.
			if (jcbPID.isSelected()) {
				subDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath(
						"Pembelian", "Pembelian", "DetailPembelianSubPID.jrxml"));
				subReport = JasperCompileManager.compileReport(subDesign);
			} else {
				subDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath(
						"Pembelian", "Pembelian", "DetailPembelianSub.jrxml"));
				subReport = JasperCompileManager.compileReport(subDesign);
			}

			// The main design reads the compiled subreport object from the letak parameter.
			parameterMap.put("letak", subReport);

			// Runs the main query on the JDBC connection and keeps the filled report in the
			// inherited jasperPrint.
			jasperPrint = JasperFillManager.fillReport(jasperReport,
					parameterMap, conn);
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Replaces design-time texts with resources keyed by widget name under this class;
	 * lblStatusPPn, btnSave and the due-date items are not covered.
	 */
	private void initLang() {

		this.setTitle(getResourcesUI("title"));
		jLabel20.setText(getResourcesUI("jLabel20.text"));
		jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
		jLabel3.setText(getResourcesUI("jLabel3.text"));
		jLabel7.setText(getResourcesUI("jLabel7.text"));
		jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
		jLabel1.setText(getResourcesUI("jLabel1.text"));
		jLabel2.setText(getResourcesUI("jLabel2.text"));
		jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
		jcbPID.setText(getResourcesUI("jcbPID.text"));

		((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
	}

	@Override
	public String getResourcesUI(String key) {
		// Looks the key up under this class, so resource keys are scoped to this frame.
		return locale.getMessageUI(this.getClass(), key);
	}

	@Override
	public String getResourcesBL(String key) {
		// The BL and Lib lookups follow the same per-class scheme against their own resource sets.
		return locale.getMessageBL(this.getClass(), key);
	}

	@Override
	public String getResourcesLib(String key) {
		return locale.getMessageLib(this.getClass(), key);
	}

    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JCboLunas jCboLunas1;
    private JCboTermType jCboTermType1;
    private JCboUsePPN jCboUsePPn1;
    /**
     * Raw JComboBox for the due-date choice; FilterSql reads its selected index and prepareReport
     * its item text.
     */
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * Advanced filter panel, present in the layout only while expanded.
     */
    private JPanel jPanel4;
    /**
     * Empty placeholder that fills the bottom slot in the collapsed state.
     */
    private JPanel jPanel5;
    /**
     * Chooses both the per-line PID SELECT in runQuery and the PID subreport in prepareReport.
     */
    private JCheckBox jcbPID;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    private JLabel lblStatusPPn;
    /**
     * Vendor picker; its key filters p.vendorid and drives the bp load in checking.
     */
    private PikVendor pikVendor1;
    private JLabel txtAdvance;
}
