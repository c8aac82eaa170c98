/*
 * Builds a Swing window that summarises purchase-order lines (table pod joined to its po header)
 * per currency, branch, item group and item, with ordered, delivered, outstanding and back-order
 * quantities and their net-price values. Filters are read from the widgets by FilterSql, which
 * adds WHERE and GROUP BY clauses to the shared sql buffer, so a caller must fill sql with its
 * SELECT/FROM text first. The Export Excel button runs runQuery into qds and hands that dataset to
 * FrmExportExcel. Preview and Print run checking and then the inherited viewReport/printReport;
 * prepareReport builds its own query, compiles the jrxml template and fills a JasperPrint. The
 * Advance link swaps a hidden panel with dept, project and branch filters in and out of the filter
 * panel's layout.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.ItemBranchPrvChecker;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.sql.Connection;
import java.util.HashMap;

import javax.swing.JPanel;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.openide.util.Lookup;

public class FrmRptRekapPOperItem extends BReportFrame implements
		ResourceGetter {
	/**
	 * Shared locale accessor used by checking and by the three getResources* methods.
	 */
	LocaleInstance l = LocaleInstance.getInstance();
	/**
	 * True while the advanced panel (jPanel4) is shown; doToggle flips currentPanel in step with
	 * it, so both start on the collapsed state (false, jPanel5).
	 */
	boolean toggle = false;
	/**
	 * Layout of jPanel1, captured in initLayout so doToggle can replace components inside it.
	 */
	GroupLayout groupLayout;
	JPanel currentPanel;
	/**
	 * Rebuilt by every FilterSql call; holds only the WHERE conditions before JBSQL.setWHERE
	 * merges them into sql.
	 */
	private StringBuffer filter;
    /**
     * Shared between runQuery and prepareReport: each assigns a fresh buffer with its SELECT
     * before FilterSql appends WHERE and GROUP BY to it.
     */
    private StringBuffer sql;
    /**
     * One dataset reused for every export; runQuery closes it before giving it a new query.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once when the form is built and spliced as text into the ROUND precision of the export
     * query, so a change to the ROUND_REPORT setting takes effect only in a newly created window.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
    /**
     * Item-branch privilege checker found through the NetBeans Lookup; FilterSql asks it for an
     * extra item condition.
     */
    ItemBranchPrvChecker itemBPC = (ItemBranchPrvChecker) Lookup.getDefault().lookup(ItemBranchPrvChecker.class);

	/**
	 * Creates new form FrmRptRekapPOperItem
	 */
	public FrmRptRekapPOperItem() {
		// Order matters: initLang and initLayout both read components that initComponents creates.
		initComponents();
		initLang();
		UIMgr.setPeriode(jBOSPeriode1, 1);
		initLayout();
	}

	private void initLayout() {
		// The cast works because initComponents gives jPanel1 an org.jdesktop GroupLayout; jPanel5
		// is the placeholder that is in that layout at start.
		groupLayout = (GroupLayout) jPanel1.getLayout();
		currentPanel = jPanel5;
	}

	@Override
	public void setVisible(boolean visible) {
		// Runs every time the window is shown, so the use-period check on the request-date picker
		// is switched on again on each showing, after the superclass has made the frame visible.
		super.setVisible(visible);
		if (visible) {
			jBOSPeriode2.setShowUsePeriodCheck(true);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jPanel4 = new javax.swing.JPanel();
		jLabel3 = new javax.swing.JLabel();
		pikDept1 = new com.galdenix.bee.ui.myswing.PikDept();
		pikPrj1 = new com.galdenix.bee.ui.myswing.PikPrj();
		jCboBranch1 = new com.galdenix.bee.ui.myswing.JCboBranch();
		jLabel2 = new javax.swing.JLabel();
		jLabel4 = new javax.swing.JLabel();
		jPanel2 = new javax.swing.JPanel();
		btnSave = new javax.swing.JButton();
		btnPreview1 = new com.galdenix.bee.ui.myswing.BtnPreview();
		btnPrint1 = new com.galdenix.bee.ui.myswing.BtnPrint();
		jLabel20 = new javax.swing.JLabel();
		jPanel3 = new javax.swing.JPanel();
		jPanel1 = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		jBOSPeriode1 = new com.galdenix.bee.ui.myswing.JBOSPeriode();
		jLabel6 = new javax.swing.JLabel();
		pikItGrp1 = new com.galdenix.bee.ui.myswing.PikItGrp();
		jLabel7 = new javax.swing.JLabel();
		pikVendor1 = new com.galdenix.bee.ui.myswing.PikVendor();
		jLabel10 = new javax.swing.JLabel();
		jBOSPeriode2 = new com.galdenix.bee.ui.myswing.JBOSPeriode();
		jLabel5 = new javax.swing.JLabel();
		jCboCrc1 = new com.galdenix.bee.ui.myswing.JCboCrc();
		jLabel8 = new javax.swing.JLabel();
		jPanel5 = new javax.swing.JPanel();

		jPanel4.setOpaque(false);

		jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
		jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel3.setText("Dept.:");
		jLabel3.setPreferredSize(new java.awt.Dimension(64, 14));

		pikDept1.setOpaque(false);

		pikPrj1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
		pikPrj1.setOpaque(false);

		jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
		jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel2.setText("Cabang:");
		jLabel2.setPreferredSize(new java.awt.Dimension(64, 14));

		jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
		jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel4.setText("Project:");
		jLabel4.setPreferredSize(new java.awt.Dimension(64, 14));

		// jPanel4 holds the advanced filters (dept, project, branch) but is never added to a
		// container here; it enters jPanel1 only when doToggle swaps it in for jPanel5.
		GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout
				.setHorizontalGroup(jPanel4Layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(jPanel4Layout
								.createSequentialGroup()
								.addContainerGap()
								.add(jPanel4Layout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(GroupLayout.TRAILING,
												jLabel3,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.TRAILING,
												jLabel2,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.TRAILING,
												jLabel4,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										LayoutStyle.RELATED)
								.add(jPanel4Layout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(pikDept1,
												GroupLayout.DEFAULT_SIZE,
												231, Short.MAX_VALUE)
										.add(pikPrj1,
												GroupLayout.DEFAULT_SIZE,
												231, Short.MAX_VALUE)
										.add(jCboBranch1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
		jPanel4Layout
				.setVerticalGroup(jPanel4Layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(jPanel4Layout
								.createSequentialGroup()
								.addContainerGap()
								.add(jPanel4Layout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(jLabel3,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(pikDept1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										LayoutStyle.RELATED)
								.add(jPanel4Layout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(jLabel4,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(pikPrj1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										LayoutStyle.RELATED)
								.add(jPanel4Layout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(jLabel2,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(jCboBranch1,
												GroupLayout.PREFERRED_SIZE,
												19,
												GroupLayout.PREFERRED_SIZE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		// Title text set here is overwritten by initLang with the localized resource.
		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("Rekap P.O. per Item | Pembelian");

		// Right-aligned flow with 5px horizontal and no vertical gap, so the three action buttons
		// sit together at the right edge in the order added.
		jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5,
				0));

		btnSave.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
		// The icon is loaded from the classpath; getResource gives null if the image is absent,
		// and ImageIcon then fails with an exception while the form is being built.
		btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
		btnSave.setMnemonic('t');
		btnSave.setText("Export Excel");
		btnSave.setToolTipText("Save your query data to xls format");
		btnSave.setMargin(new java.awt.Insets(2, 5, 2, 5));
		btnSave.setPreferredSize(new java.awt.Dimension(115, 24));
		btnSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnSaveActionPerformed(evt);
			}
		});
		jPanel2.add(btnSave);

		btnPreview1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
		btnPreview1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnPreview1ActionPerformed(evt);
			}
		});
		jPanel2.add(btnPreview1);

		btnPrint1.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
		btnPrint1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnPrint1ActionPerformed(evt);
			}
		});
		jPanel2.add(btnPrint1);

		jLabel20.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
		jLabel20.setForeground(new java.awt.Color(102, 102, 102));
		jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel20.setText("REKAP P.O. PER ITEM");

		jPanel3.setBackground(new java.awt.Color(204, 204, 204));
		jPanel3.setBorder(javax.swing.BorderFactory
				.createLineBorder(new java.awt.Color(153, 153, 153)));

		jPanel1.setBackground(new java.awt.Color(204, 204, 204));
		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(
				javax.swing.BorderFactory
						.createLineBorder(new java.awt.Color(255, 255, 255)),
				"Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Dialog", 1, 11))); // NOI18N

		jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
		jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel1.setText("Periode:");
		jLabel1.setPreferredSize(new java.awt.Dimension(64, 14));

		jBOSPeriode1.setBackground(new java.awt.Color(204, 204, 204));
		jBOSPeriode1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

		jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
		jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel6.setText("Vendor:");
		jLabel6.setPreferredSize(new java.awt.Dimension(64, 14));

		pikItGrp1.setBackground(new java.awt.Color(204, 204, 204));
		pikItGrp1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

		jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
		jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel7.setText("Grup Item:");
		jLabel7.setPreferredSize(new java.awt.Dimension(64, 14));

		pikVendor1.setBackground(new java.awt.Color(204, 204, 204));
		pikVendor1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

		jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
		jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel10.setText("Req. Date:");
		jLabel10.setPreferredSize(new java.awt.Dimension(64, 14));

		jBOSPeriode2.setBackground(new java.awt.Color(204, 204, 204));
		jBOSPeriode2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

		jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
		jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel5.setText("Mata Uang:");

		jLabel8.setFont(new java.awt.Font("Dialog", 0, 12)); // NOI18N
		jLabel8.setForeground(new java.awt.Color(0, 0, 0));
		jLabel8.setIcon(new javax.swing.ImageIcon(getClass().getResource(
				"/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
		// HTML text draws the underlined "Advance" link; clicks on the label toggle the advanced
		// filter panel.
		jLabel8.setText("<html><u>Advance</u></html>");
		jLabel8.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jLabel8MouseClicked(evt);
			}
		});

		// Empty placeholder for the advanced panel: 396px wide by 0 tall, so the collapsed filter
		// box reserves no vertical space for it.
		jPanel5.setOpaque(false);

		GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
		jPanel5.setLayout(jPanel5Layout);
		// Minimum 0, preferred 396 and unbounded maximum let the placeholder stretch across the
		// whole filter panel width.
		jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(
				GroupLayout.LEADING).add(0, 396, Short.MAX_VALUE));
		jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(
				GroupLayout.LEADING).add(0, 0, Short.MAX_VALUE));

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// The filter panel is a label column and a field column; jPanel5 spans the full width
		// beneath both so the swapped-in panel carries its own labels.
		jPanel1Layout
				.setHorizontalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(jPanel1Layout
								.createSequentialGroup()
								.add(15, 15, 15)
								.add(jPanel1Layout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(GroupLayout.TRAILING,
												jLabel1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.TRAILING,
												jLabel10,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.TRAILING,
												jLabel7,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.TRAILING,
												jLabel6,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(GroupLayout.TRAILING, jLabel5))
								.addPreferredGap(
										LayoutStyle.RELATED)
								.add(jPanel1Layout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(jPanel1Layout
												.createSequentialGroup()
												.add(jLabel8,
														GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE,
														GroupLayout.PREFERRED_SIZE)
												.addContainerGap())
										.add(jPanel1Layout
												.createSequentialGroup()
												.add(jPanel1Layout
														.createParallelGroup(
																GroupLayout.LEADING)
														.add(jBOSPeriode2,
																GroupLayout.DEFAULT_SIZE,
																256,
																Short.MAX_VALUE)
														.add(pikItGrp1,
																GroupLayout.DEFAULT_SIZE,
																256,
																Short.MAX_VALUE)
														.add(pikVendor1,
																GroupLayout.DEFAULT_SIZE,
																256,
																Short.MAX_VALUE)
														.add(jCboCrc1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
														.add(jBOSPeriode1,
																GroupLayout.DEFAULT_SIZE,
																256,
																Short.MAX_VALUE))
												.add(49, 49, 49))))
						.add(jPanel5, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// Rows stack period, request date, item group, vendor and currency, then the Advance link
		// and finally the swappable panel slot.
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.LEADING)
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
								.addPreferredGap(
										LayoutStyle.RELATED)
								.add(jPanel1Layout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(jLabel10,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(jBOSPeriode2,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										LayoutStyle.RELATED)
								.add(jPanel1Layout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(jLabel7,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(pikItGrp1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										LayoutStyle.RELATED)
								.add(jPanel1Layout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(jLabel6,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)
										.add(pikVendor1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										LayoutStyle.RELATED)
								.add(jPanel1Layout
										.createParallelGroup(
												GroupLayout.LEADING)
										.add(jLabel5)
										.add(jCboCrc1,
												GroupLayout.PREFERRED_SIZE,
												GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(
										LayoutStyle.RELATED)
								.add(jLabel8,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.RELATED)
								.add(jPanel5,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));

		GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
		jPanel3.setLayout(jPanel3Layout);
		jPanel3Layout
				.setHorizontalGroup(jPanel3Layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(jPanel3Layout
								.createSequentialGroup()
								.addContainerGap()
								.add(jPanel1, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE).addContainerGap()));
		jPanel3Layout
				.setVerticalGroup(jPanel3Layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(jPanel3Layout
								.createSequentialGroup()
								.addContainerGap()
								.add(jPanel1, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE).addContainerGap()));

		// Content pane stacks the heading label, the grey filter box (jPanel3 wrapping jPanel1)
		// and the button row; only the filter box grows vertically.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.addContainerGap()
						.add(layout
								.createParallelGroup(GroupLayout.LEADING)
								.add(jPanel3, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.add(GroupLayout.TRAILING, jPanel2, GroupLayout.DEFAULT_SIZE, 432,
										Short.MAX_VALUE)
								.add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)).addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup().addContainerGap()
						.add(jLabel20).addPreferredGap(LayoutStyle.RELATED)
						.add(jPanel3, GroupLayout.DEFAULT_SIZE,
								GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.RELATED)
						.add(jPanel2, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE).addContainerGap()));

		// Sizes the window to the collapsed layout; doToggle calls pack again after each swap.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void jLabel8MouseClicked(java.awt.event.MouseEvent evt) {
		// Flip the flag before doToggle, which reads it to choose the icon and whether to clear
		// the hidden filters.
		toggle = !toggle;
		doToggle();
	}

	private void doToggle() {
		// Chooses the swap by which panel is showing, not by toggle, so the layout stays
		// consistent even if the two were ever out of step.
		if (currentPanel == jPanel5) {
			// GroupLayout.replace puts the new panel into the old one's slot, keeping the
			// constraints set in initComponents.
			groupLayout.replace(currentPanel, jPanel4);
			currentPanel = jPanel4;
		} else {
			groupLayout.replace(currentPanel, jPanel5);
			currentPanel = jPanel5;
		}
		// Re-pack so the window grows to fit the advanced panel or shrinks back when the empty
		// placeholder returns.
		pack();
		if (toggle) {
			jLabel8.setIcon(new javax.swing.ImageIcon(getClass().getResource(
					"/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
		} else {
			jLabel8.setIcon(new javax.swing.ImageIcon(getClass().getResource(
					"/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
			// On collapse the hidden dept, project and branch selections are cleared; otherwise
			// FilterSql would still restrict the query by values the user can no longer see.
			pikDept1.setKeyValue(null);
			pikPrj1.setKeyValue(null);
			jCboBranch1.setKeyValue(null);
		}
	}

	private void btnPrint1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnPrint1ActionPerformed
		// Nothing is printed unless the period inputs pass checking.
		if (checking()) {
			printReport();
		}
	}// GEN-LAST:event_btnPrint1ActionPerformed

	private void btnPreview1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btnPreview1ActionPerformed
		if (checking()) {
			viewReport();
		}
	}// GEN-LAST:event_btnPreview1ActionPerformed

	private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {
		// Export reuses the same validation as preview and print before touching the database.
		if (checking()) {
            runQuery();
            // qds is passed after runQuery has opened it with the current filters; the sheet title
            // comes from the xlstitle resource and the PO-date picker is passed along with the
            // data.
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"),
                    jBOSPeriode1, qds);
		}
	}

	private void runQuery() {
        sql = new StringBuffer();
        // Export query, column aliases are the sheet headers. Quantities are converted with
        // fQtyZToQty1 per item and unit, summed, and formatted by fQty1Desc; outstanding is
        // converted qty minus qtydelivered. Values multiply by net price baseprice minus discamt,
        // e.g. qty 10, baseprice 5000, discamt 500 gives total 10 x 4500 = 45000; delivered and
        // back-order quantities go through fqty1toqtyz first. Each sum is rounded to the
        // ROUND_REPORT precision and cast to NUMERIC(19,4). The inner JOIN on crc keeps only lines
        // whose header has a matching currency row.
        sql.append("SELECT crcname AS Mata_Uang, "
                + "b.branchname AS Cabang, i.itgrpid AS Kode_Group, it.itgrpname AS Nama_Group, pd.itemid AS Kode_Item, pd.itemdesc AS Nama_Item, "
                + "fQty1Desc(pd.itemid, SUM(fQtyZToQty1(pd.itemid,pd.qty,pd.unit))) as qty, "
                + "fQty1Desc(pd.itemid, SUM(pd.qtydelivered)) as Terima, "
                + "fQty1Desc(pd.itemid, SUM(fQtyZToQty1(pd.itemid,pd.qty,pd.unit)-pd.qtydelivered)) as outstand, "
                + "fQty1Desc(pd.itemid, SUM(pd.qtybo)) as Kembali,"
                + "CAST(ROUND(SUM(pd.qty*(pd.baseprice-pd.discamt)),"+round+") AS NUMERIC(19,4)) as total, "
                + "CAST(ROUND(SUM(fqty1toqtyz(pd.itemid,pd.qtydelivered,pd.unit)*(pd.baseprice-pd.discamt)),"+round+") AS NUMERIC(19,4)) as terkirim,"
                + "CAST(ROUND(SUM(fqty1toqtyz(pd.itemid,pd.qtybo,pd.unit)*(pd.baseprice-pd.discamt)),"+round+") AS NUMERIC(19,4)) as Back_Order "
                + "FROM pod pd LEFT JOIN po p ON pd.pono=p.pono "
                + "LEFT JOIN item i ON i.itemid=pd.itemid "
                + "LEFT JOIN itgrp it ON it.itgrpid=i.itgrpid "
                + "JOIN crc on crc.crcid=p.crcid "
                + "LEFT JOIN branch b ON p.branchid=b.branchid ");

        // Must follow the SELECT above: FilterSql adds WHERE and GROUP BY to the same sql buffer.
        FilterSql();
        // Sorted currency first, then branch, item group and item, matching the grouping columns.
        JBSQL.setORDERBY(sql, " crcname,b.branchname, i.itgrpid, pd.itemid ");

        // Close any result from an earlier export so the new query replaces it.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql
                .toString()));
        // Runs the query synchronously on the calling thread, which for the export button is the
        // Swing event thread.
        qds.open();
	}
	
	private void FilterSql() {
        filter = new StringBuffer();
        // Draft POs are always excluded; every other condition is ANDed after this one.
        JBSQL.ANDFilter(filter, "p.isdraft=false");

        // PO date comes from the first period picker, which checking requires to have both dates;
        // the request-date period is applied to pod.reqdate.
        JBSQL.ANDFilterPeriode(filter, "p.podate", jBOSPeriode1);
        JBSQL.ANDFilterPeriode(filter, "pd.reqdate", jBOSPeriode2);

        // Dept, project and branch values come from the advanced panel, cleared by doToggle when
        // it collapses.
        JBSQL.ANDFilterPicker(filter, "pd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "pd.prjid", pikPrj1);
        JBSQL.ANDFilterPicker(filter, "p.vendorid", pikVendor1);
        JBSQL.ANDFilterCombo(filter, "p.branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(filter, "p.crcid", jCboCrc1);
        
        // The item-group filter matches any group id returned by the database function fitgrplist
        // for the chosen group, passing the key as a single-quoted literal built by
        // BHelp.QuoteSingle.
        if (pikItGrp1.getKeyValue()!=null){
			JBSQL.ANDFilter(filter, String.format(
					"i.itgrpid IN (select * from fitgrplist(%s) f)", 
					BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
		}
        
        // Adds the checker's own condition on pd.itemid only when hasPrivillege returns true.
        if (itemBPC.hasPrivillege()) {
            JBSQL.ANDFilter(filter, itemBPC.getFilter("pd.itemid"));
        }
        
        // Writes the collected conditions into sql, then the grouping that both queries need.
        JBSQL.setWHERE(sql, filter);
        // crcsymbol is grouped because the report query selects it as a plain column; the export
        // shares this grouping though it does not select crcsymbol.
        JBSQL.setGROUPBY(
                sql,
                "b.branchname, i.itgrpid, it.itgrpname, pd.itemid, pd.itemdesc,crcname,crcsymbol");
    }

	/**
	 * Returns false and focuses the offending picker after showing one error dialog; only period
	 * inputs are validated.
	 */
	private boolean checking() {
		// Both ends of the PO-date period are required.
		if (jBOSPeriode1.getStartDate() == null) {
			UIMgr.showErrorDialog(l.getMessageUI(null,
					"ex.periode"));
			jBOSPeriode1.requestFocus();
			return false;
		}

		if (jBOSPeriode1.getEndDate() == null) {
			UIMgr.showErrorDialog(l.getMessageUI(null,
					"ex.periode"));
			jBOSPeriode1.requestFocus();
			return false;
		}

		// The request-date period is optional but must be all or nothing: a start date with no end
		// date, or the reverse, is rejected; both empty passes.
		if(
				(jBOSPeriode2.getStartDate() == null && jBOSPeriode2.getEndDate() != null) ||
				(jBOSPeriode2.getStartDate() != null && jBOSPeriode2.getEndDate() == null)) {
			// Uses this form's own resource for the message, while the checks above look up the
			// same key with a null class.
			UIMgr.showErrorDialog(this.getResourcesUI("ex.periode"));
			jBOSPeriode2.requestFocus();
			return false;
		}
		return true;
	}

	@Override
	protected void prepareReport() throws Exception {
		try {
            // Fresh buffer so the export query left in sql by runQuery is not reused.
            sql = new StringBuffer();
            // Template path is built by FileInfo from the Pembelian / OrderPembelian folders and
            // the RekapPOPerItem.jrxml file name.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance()
					.createReportPath("Pembelian", "OrderPembelian",
							"RekapPOPerItem.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Report query differs from the export: it also selects crcsymbol, crcname and the
            // unformatted numeric sum qty1, names columns qtydelivered, qtybo, omzet and lostpurc,
            // and leaves the amounts unrounded. These aliases must match the field names in the
            // jrxml template.
            sql.append("SELECT b.branchname, i.itgrpid, it.itgrpname, pd.itemid, pd.itemdesc,crcsymbol,crcname, "
                    + "SUM(fQtyZToQty1(pd.itemid,pd.qty,pd.unit)) as qty1,"
                    + " fQty1Desc(pd.itemid, SUM(fQtyZToQty1(pd.itemid,pd.qty,pd.unit))) as qty, "
                    + "fQty1Desc(pd.itemid, SUM(pd.qtydelivered)) as qtydelivered, "
                    + "fQty1Desc(pd.itemid, SUM(fQtyZToQty1(pd.itemid,pd.qty,pd.unit)-pd.qtydelivered)) as outstand, "
                    + "fQty1Desc(pd.itemid, SUM(pd.qtybo)) as qtybo,"
                    + "SUM(pd.qty*(pd.baseprice-pd.discamt)) as total, "
                    + "SUM(fqty1toqtyz(pd.itemid,pd.qtydelivered,pd.unit)*(pd.baseprice-pd.discamt)) as omzet,"
                    + "SUM(fqty1toqtyz(pd.itemid,pd.qtybo,pd.unit)*(pd.baseprice-pd.discamt)) as lostpurc "
                    + "FROM pod pd LEFT JOIN po p ON pd.pono=p.pono "
                    + "LEFT JOIN item i ON i.itemid=pd.itemid "
                    + "LEFT JOIN itgrp it ON it.itgrpid=i.itgrpid "
                    + "JOIN crc on crc.crcid=p.crcid "
                    + "LEFT JOIN branch b ON p.branchid=b.branchid "
					);

            // Same filters and grouping as the export, applied to this SELECT.
            FilterSql();
            // Sorted only by currency and branch; the order within a branch is left to the
            // database.
            JBSQL.setORDERBY(sql, " crcname,b.branchname");

            // The SQL built here replaces whatever query the template carried before it is
            // compiled.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            // The template is compiled on every preview or print, since its query text changes
            // with the filters.
            JasperReport jasperReport = JasperCompileManager
					.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase()
					.getJdbcConnection();
            HashMap parameterMap = new HashMap();
			// VendorID receives the vendor's display name, or the localized "all vendors" text
			// when no vendor is picked.
			if (pikVendor1.getKeyValue() != null) {
				parameterMap.put("VendorID",
						BPList.getInstance().getBPName(
								pikVendor1.getKeyValue()));
			} else {
				parameterMap.put("VendorID",
						this.getResourcesUI("par.allvendor"));
			}
			// Path of the image file held by imageMgr, passed as a string.
			parameterMap.put("image", imageMgr
					.getInstance().getFile().toString());
			// Period dates are passed as the picker returns them; the request-date pair may both
			// be null when that filter is unused.
			parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
			parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
			parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
			parameterMap.put("REQSTARTDATE", jBOSPeriode2.getStartDate());
			parameterMap.put("REQENDDATE", jBOSPeriode2.getEndDate());

			// Display names for the selected currency, branch, dept and project; each key is
			// passed as the combo or picker returns it, including when nothing is chosen.
			parameterMap.put("CRCNAME",
					Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
			parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(
					jCboBranch1.getKeyValue()));
			parameterMap.put("DEPTNAME",
					Dept.getInstance().getDesc(pikDept1.getKeyValue()));
			parameterMap.put("PRJNAME",
					Prj.getInstance().getDesc(pikPrj1.getKeyValue()));

            // Called after every parameter is set and before filling, so any entries it adds or
            // changes reach the report.
            modifiedParameterMap(parameterMap);
            // Fills the compiled report over the shared JDBC connection; the result is stored in
            // the inherited jasperPrint field.
            jasperPrint = JasperFillManager.fillReport(jasperReport,
					parameterMap, conn);

        } catch (Exception ex) {
            // Rethrows unchanged, leaving error handling to the caller of prepareReport.
            throw ex;
        }
	}

	/* ini untuk penerjemahan */
	private void initLang() {
		// Replaces designer texts with resources keyed by this class; the Advance link and the
		// button texts keep the values set in initComponents.
		setTitle(getResourcesUI("title"));
		jLabel20.setText(getResourcesUI("jLabel20.text"));
		jLabel1.setText(getResourcesUI("jLabel1.text"));
		jLabel2.setText(getResourcesUI("jLabel2.text"));
		jLabel3.setText(getResourcesUI("jLabel3.text"));
		jLabel4.setText(getResourcesUI("jLabel4.text"));
		jLabel5.setText(getResourcesUI("jLabel5.text"));
		jLabel6.setText(getResourcesUI("jLabel6.text"));
		jLabel7.setText(getResourcesUI("jLabel7.text"));
		jLabel10.setText(getResourcesUI("jLabel10.text"));
		((javax.swing.border.TitledBorder) jPanel1.getBorder())
				.setTitle(getResourcesUI("jPanel1.border.Title"));

	}

	@Override
	public String getResourcesUI(String key) {
		// Looks up UI text through LocaleInstance using this class as the resource scope.
		return l.getMessageUI(this.getClass(), key);
	}

	@Override
	public String getResourcesBL(String key) {
		// Same lookup for business-layer messages.
		return l.getMessageBL(this.getClass(), key);
	}

	@Override
	public String getResourcesLib(String key) {
		// Same lookup for library messages.
		return l.getMessageLib(this.getClass(), key);
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private com.galdenix.bee.ui.myswing.BtnPreview btnPreview1;
	private com.galdenix.bee.ui.myswing.BtnPrint btnPrint1;
	private javax.swing.JButton btnSave;
	/**
	 * PO-date period, always applied and required by checking.
	 */
	private com.galdenix.bee.ui.myswing.JBOSPeriode jBOSPeriode1;
	/**
	 * Request-date period, optional but both-or-neither.
	 */
	private com.galdenix.bee.ui.myswing.JBOSPeriode jBOSPeriode2;
	private com.galdenix.bee.ui.myswing.JCboBranch jCboBranch1;
	private com.galdenix.bee.ui.myswing.JCboCrc jCboCrc1;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel10;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel20;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JLabel jLabel7;
	private javax.swing.JLabel jLabel8;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	/**
	 * Advanced filter panel, only inside jPanel1's layout while toggle is true.
	 */
	private javax.swing.JPanel jPanel4;
	/**
	 * Empty placeholder occupying the advanced panel's slot while it is collapsed.
	 */
	private javax.swing.JPanel jPanel5;
	private com.galdenix.bee.ui.myswing.PikDept pikDept1;
	private com.galdenix.bee.ui.myswing.PikItGrp pikItGrp1;
	private com.galdenix.bee.ui.myswing.PikPrj pikPrj1;
	private com.galdenix.bee.ui.myswing.PikVendor pikVendor1;
	// End of variables declaration//GEN-END:variables

}
