/*
 * Shows a report frame for a recap of sales order lines grouped per item, and produces it as an
 * Excel export, a preview or a print. The filter panel holds a period, an item group, a customer,
 * a salesman and a currency. An "Advance" link swaps an empty placeholder panel for a second panel
 * with department, project, branch and model. Every button first runs checking(), which loads the
 * chosen customer into bp and requires both period dates. Export then runs runQuery into qds,
 * while preview and print go to the inherited viewReport and printReport; prepareReport builds the
 * Jasper version. Both query builders write a SELECT into the shared sql buffer and then call
 * FilterSql, which appends WHERE, GROUP BY and ORDER BY, so the select text must be in place
 * first.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.ItemBranchPrvChecker;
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
import org.openide.util.Lookup;

public class FrmRptRekapSOperItem extends BReportFrame implements
ResourceGetter {

	/**
	 * Customer record loaded by checking() and read by prepareReport for the "bpname" header. It
	 * is not reloaded in prepareReport, so the report header shows whatever checking() last
	 * loaded.
	 */
	private final BP bp = (BP) BTableProvider.createTable(BP.class);
	/**
	 * Salesman list used only to turn the picked salesman key into a display name for the report's
	 * "sales" parameter.
	 */
	private final SRepList sales = SRepList.getInstance();
	private final LocaleInstance l = LocaleInstance.getInstance();
	/**
	 * True while the advanced panel is shown. Each click on the Advance link flips it, and
	 * doToggle reads it to choose the arrow icon and to decide whether to clear the advanced
	 * filters.
	 */
	private boolean toggle = false;
	/**
	 * Layout of the filter panel jPanel1, captured by initLayout; doToggle calls replace on it to
	 * swap the placeholder and the advanced panel in the same slot.
	 */
	private GroupLayout groupLayout;
	/**
	 * Whichever of jPanel5 (empty placeholder) or jPanel4 (advanced filters) currently sits in
	 * jPanel1's layout; doToggle swaps by this field, not by toggle.
	 */
	private JPanel currentPanel;
	/**
	 * Item branch privilege checker from the global Lookup. When it reports a privilege, FilterSql
	 * adds its condition on sd.itemid, so users only see the items it allows.
	 */
	ItemBranchPrvChecker itemBPC = Lookup.getDefault().lookup(ItemBranchPrvChecker.class);
	/**
	 * Query text shared between the SELECT builders (runQuery, prepareReport) and FilterSql, which
	 * appends clauses to it. Each builder replaces it with a new buffer, so clauses never pile up
	 * across runs.
	 */
	private StringBuffer sql;
	/**
	 * WHERE conditions gathered by FilterSql. It is recreated on each call and then merged into
	 * sql by JBSQL.setWHERE.
	 */
	private StringBuffer filter;
	/**
	 * Dataset reused by every export; runQuery closes it before giving it a new query.
	 */
	private QueryDataSet qds = new QueryDataSet();
	/**
	 * Read once at construction from the ROUND_REPORT registry key and spliced verbatim as the
	 * digits argument of each ROUND in the export SQL. A change to the setting only shows in
	 * frames opened afterwards.
	 */
	private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

	public FrmRptRekapSOperItem() {
		// initComponents must run first: initLang, setPeriode and initLayout all touch widgets it
		// creates, and initLayout needs the layout it installs on jPanel1.
		initComponents();
		initLang();

		UIMgr.setPeriode(jBOSPeriode1, 1);
		btnPrint1.setVisible(true);

		initLayout();
	}

	/**
	 * Called after initComponents, so jPanel1 already carries the GroupLayout set there and
	 * jPanel5 is the panel placed in the swappable slot.
	 */
	private void initLayout() {
		groupLayout = (GroupLayout) jPanel1.getLayout();
		currentPanel = jPanel5;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

        // jPanel4 (advanced filters) is given a layout below but is never added to a container
        // here. It only enters the window when doToggle replaces jPanel5 with it.
        jPanel4 = new JPanel();
        jLabel3 = new JLabel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jLabel1 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel4 = new JLabel();
        jLabel2 = new JLabel();
        jCboModel1 = new JCboModel();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jdbLabel2 = new JdbLabel();
        jdbLabel3 = new JdbLabel();
        pikCust1 = new PikCust();
        jBOSPeriode1 = new JBOSPeriode();
        pikItGrp1 = new PikItGrp();
        jLabel5 = new JLabel();
        jCboCrc1 = new JCboCrc();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        jLabel6 = new JLabel();
        pikSrep1 = new PikSrep();
        labelForm = new com.galdenix.bee.ui.myswing.JFormLabel();

        jPanel4.setOpaque(false);

        jLabel3.setFont(BUIResources.getDefaultFont());
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Dept:");
        jLabel3.setPreferredSize(new Dimension(64, 14));

        pikDept1.setOpaque(false);

        pikPrj1.setOpaque(false);

        jLabel1.setFont(BUIResources.getDefaultFont());
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Cabang:");
        jLabel1.setPreferredSize(new Dimension(64, 14));

        jLabel4.setFont(BUIResources.getDefaultFont());
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Project:");
        jLabel4.setPreferredSize(new Dimension(64, 14));

        jLabel2.setText("Model:");

        // Labels sit in a right-aligned column. The department and project pickers are offset 88
        // pixels so they line up with the branch and model combos after that label column.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(162, 162, 162))
            .add(jPanel4Layout.createSequentialGroup()
                .add(88, 88, 88)
                .add(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .add(jPanel4Layout.createSequentialGroup()
                .add(88, 88, 88)
                .add(pikDept1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Rekap S.O. per Item | Penjualan");

        // Button row aligned right, with 5-pixel gaps between buttons and no vertical gap.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Export Excel button; its handler validates, runs the export query and hands the dataset
        // to FrmExportExcel.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif")));
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png")));
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // A TitledBorder is created here because initLang later casts jPanel1's border to
        // TitledBorder to retitle it.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, BUIResources.getDefaultFontBold()));

        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("Periode:");
        jdbLabel1.setFont(BUIResources.getDefaultFont());

        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("Item Grup:");
        jdbLabel2.setFont(BUIResources.getDefaultFont());

        jdbLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel3.setText("Customer:");
        jdbLabel3.setFont(BUIResources.getDefaultFont());

        pikCust1.setBackground(new Color(204, 204, 204));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));

        pikItGrp1.setBackground(new Color(204, 204, 204));

        jLabel5.setFont(BUIResources.getDefaultFont());
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Mata Uang:");

        txtAdvance.setFont(BUIResources.getDefaultFont());
        txtAdvance.setForeground(new Color(0, 0, 0));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
        txtAdvance.setText("<html><u>Advance</u></html>");
        // The underlined label works as a link: any mouse click toggles the advanced filter panel.
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // jPanel5 is an empty placeholder with zero minimum and preferred size, so the filter
        // panel takes no space for it until doToggle puts jPanel4 in its slot.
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

        jLabel6.setFont(BUIResources.getDefaultFont());
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Salesman:");

        pikSrep1.setBackground(new Color(204, 204, 204));

        // jPanel5 spans the full width below the filter rows; doToggle keeps this slot and its
        // constraints when it swaps in jPanel4.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel5)
                    .add(GroupLayout.TRAILING, jLabel6)
                    .add(GroupLayout.TRAILING, jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikItGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikSrep1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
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
                    .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(6, 6, 6)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5))
                .add(11, 11, 11)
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

        labelForm.setText("REKAP S.O. PER ITEM");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(labelForm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(labelForm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the window to the collapsed form, since jPanel5 has no height.
        pack();
    }//GEN-END:initComponents

	/**
	 * toggle is flipped before doToggle so the icon choice and the clearing of advanced filters
	 * see the new state.
	 */
	private void txtAdvanceMouseClicked(MouseEvent evt) {//GEN-FIRST:event_txtAdvanceMouseClicked
		toggle = !toggle;
		doToggle();
	}//GEN-LAST:event_txtAdvanceMouseClicked

	/**
	 * Swaps the slot content, then packs so the window grows or shrinks to fit. Trace: first click
	 * sets toggle true, currentPanel goes jPanel5 → jPanel4 and the up arrow shows; second click
	 * sets toggle false, jPanel4 → jPanel5, the down arrow shows and the four advanced filters are
	 * reset. The panel swap and the icon stay in step only because each click flips both.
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
			txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
		} else {
			txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
			// Collapsing clears department, project, branch and model. Otherwise those hidden pickers
			// would still narrow the query through FilterSql.
			pikDept1.setKeyValue(null);
			pikPrj1.setKeyValue(null);
			jCboBranch1.setKeyValue(null);
			jCboModel1.setKeyValue(null);
		}
	}

	/**
	 * Prints only when checking() passes; the printing itself is done by the inherited
	 * printReport.
	 */
	private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
		if (checking()) {
			printReport();
		}
	}//GEN-LAST:event_btnPrint1ActionPerformed

	/**
	 * Previews only when checking() passes, through the inherited viewReport.
	 */
	private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
		if (checking()) {
			viewReport();
		}
	}//GEN-LAST:event_btnPreview1ActionPerformed

	/**
	 * Export path: validate, fill qds through runQuery, then pass the localized "xlstitle", the
	 * period picker and the dataset to the export window.
	 */
	private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
		if (checking()) {
			runQuery();
			FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
		}
	}//GEN-LAST:event_btnSaveActionPerformed

	/**
	 * Loads the customer first so bp holds the name that prepareReport will print. A load failure
	 * is only logged, and validation goes on. Then both period dates must be set; either missing
	 * shows the same "ex.periode" error, focuses the period picker and returns false. The order of
	 * the two dates is not checked.
	 */
	private boolean checking() {
		//load customer
		if (pikCust1.getKeyValue() != null) {
			try {
				// Only runs when a customer is picked; with no customer, bp keeps its previous
				// contents, and prepareReport then uses the "all customers" text instead.
				bp.LoadID(pikCust1.getKeyValue());
			} catch (Exception ex) {
				logger.error("", ex);
			}
		}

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
	 * Builds the export query with spreadsheet-friendly aliases. Each line's quantities go through
	 * fQtyZToQty1, are summed per group and passed to fQty1Desc. Money columns sum (baseprice −
	 * discamt) × quantity, rounded to round digits and cast to NUMERIC(19,4). Example: baseprice
	 * 10000, discamt 500, qty 3 gives 28500 for the line in total. omzet uses qtydelivered and
	 * lostsale uses qtybo, each through fQty1ToQtyZ with the line unit. Currency is an inner join,
	 * so lines whose order has no matching crc row drop out; all other tables are left joins.
	 */
	private void runQuery() {
		sql = new StringBuffer();
		sql.append(new StringBuilder().
				append("select crcname AS mata_uang, br.branchname AS cabang, i.itgrpid AS Kode_group, it.itgrpname AS nama_group, sd.itemid AS kode_item, sd.itemdesc AS nama_item, fQty1Desc(sd.itemid, sum(fQtyZToQty1(sd.itemid,sd.qty,sd.unit))) as qty, fQty1Desc(sd.itemid, sum(fQtyZToQty1(sd.itemid,sd.qtydelivered,i.unit1))) as terima, fQty1Desc(sd.itemid, sum(fQtyZToQty1(sd.itemid,(fQtyZToQty1(sd.itemid,sd.qty,sd.unit)-sd.qtydelivered),i.unit1))) as outstand, fQty1Desc(sd.itemid, sum(fQtyZToQty1(sd.itemid,sd.qtybo,i.unit1))) as kembali, CAST(ROUND((sum(((sd.baseprice-sd.discamt)*sd.qty))),").append(round).append(") AS NUMERIC(19,4)) as total, ").
				append("CAST(ROUND((sum(((sd.baseprice-sd.discamt)*fQty1ToQtyZ(sd.itemid,sd.qtydelivered,sd.unit)))),").append(round).append(") AS NUMERIC(19,4)) as omzet, ").
				append("CAST(ROUND((sum(((sd.baseprice-sd.discamt)*fQty1ToQtyZ(sd.itemid,sd.qtybo,sd.unit)))),").append(round).append(") AS NUMERIC(19,4)) as lostsale ").
				append("from sod sd ").
				append("left join so s on sd.sono=s.sono ").
				append("left join item i on i.itemid=sd.itemid ").
				append("left join itgrp it on it.itgrpid=i.itgrpid ").
				append("join crc on crc.crcid=s.crcid ").
				append("left join branch br on s.branchid=br.branchid").toString());

		// Appends WHERE, GROUP BY and ORDER BY to the SELECT just built; it must follow the select
		// text.
		FilterSql();

		// The dataset is reused across exports, so it is closed before it gets a new query and
		// reopened to fetch rows.
		if (qds.isOpen()) {
			qds.close();
		}
		qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
		qds.open();
	}

	/**
	 * Builds the shared filter for both query paths and then finalizes sql. Non-draft orders are
	 * always required. Period, branch, department, project, customer, salesman, currency and model
	 * are each passed to JBSQL with their column. The result is one row per branch, item group,
	 * item and currency, ordered by currency name, then branch.
	 */
	private void FilterSql() {
		filter = new StringBuffer();

		// Draft orders never count, whatever else is picked.
		JBSQL.ANDFilter(filter, "s.isdraft=false");

		JBSQL.ANDFilterPeriode(filter, "s.sodate", jBOSPeriode1);

		JBSQL.ANDFilterCombo(filter, "s.branchid", jCboBranch1);

		JBSQL.ANDFilterPicker(filter, "sd.deptid", pikDept1);

		JBSQL.ANDFilterPicker(filter, "sd.prjid", pikPrj1);

		JBSQL.ANDFilterPicker(filter, "s.custid", pikCust1);

		JBSQL.ANDFilterPicker(filter, "s.srepid", pikSrep1);

		JBSQL.ANDFilterCombo(filter, "s.crcid", jCboCrc1);

		JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);

		//item grp
		if (pikItGrp1.getKeyValue() != null) {
			JBSQL.ANDFilter(filter, String.format("i.itgrpid IN "
					+ "(select * from fitgrplist(%s) f)",
					BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
		}

		//item branch privilege
		if (itemBPC.hasPrivillege()) {
			JBSQL.ANDFilter(filter, itemBPC.getFilter("sd.itemid"));
		}



		// The WHERE clause must come before GROUP BY and ORDER BY in the final text, hence this
		// order of calls.
		JBSQL.setWHERE(sql, filter);
		//groupBy
		JBSQL.setGROUPBY(sql, "br.branchname,i.itgrpid, it.itgrpname, sd.itemid, sd.itemdesc,crcname,crcsymbol");
		//order by
		JBSQL.setORDERBY(sql, "crcname,br.branchname");
	}

	/**
	 * Builds the Jasper print. It loads RekapSOPerItem.jrxml from the report path, writes its own
	 * SELECT (unrounded totals, the raw qty1 sum, crcsymbol, and columns named qtydelivered and
	 * qtybo), applies FilterSql, and sets the result as the design's query. It then compiles the
	 * design and fills it over the application's JDBC connection. The column labels must match the
	 * field names in the jrxml.
	 */
	@Override
	protected void prepareReport() throws Exception {
		try {
			// Fresh buffer so no clauses are left over from an earlier export or report run.
			sql = new StringBuffer();
			//load report design
			jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath(
					"Penjualan", "OrderPenjualan", "RekapSOPerItem.jrxml"));
			JRDesignQuery sqlqueryku = new JRDesignQuery();

			sql.append("select br.branchname,i.itgrpid, it.itgrpname, sd.itemid, sd.itemdesc,crcname,crcsymbol, sum(fQtyZToQty1(sd.itemid,sd.qty,sd.unit)) as qty1, fQty1Desc(sd.itemid, sum(fQtyZToQty1(sd.itemid,sd.qty,sd.unit))) as qty, fQty1Desc(sd.itemid, sum(fQtyZToQty1(sd.itemid,sd.qtydelivered,i.unit1))) as qtydelivered, fQty1Desc(sd.itemid, sum(fQtyZToQty1(sd.itemid,(fQtyZToQty1(sd.itemid,sd.qty,sd.unit)-sd.qtydelivered),i.unit1))) as outstand, fQty1Desc(sd.itemid, sum(fQtyZToQty1(sd.itemid,sd.qtybo,i.unit1))) as qtybo, (sum(((sd.baseprice-sd.discamt)*sd.qty))) as total, (sum(((sd.baseprice-sd.discamt)*fQty1ToQtyZ(sd.itemid,sd.qtydelivered,sd.unit)))) as omzet, (sum(((sd.baseprice-sd.discamt)*fQty1ToQtyZ(sd.itemid,sd.qtybo,sd.unit)))) as lostsale from sod sd left join so s on sd.sono=s.sono left join item i on i.itemid=sd.itemid left join itgrp it on it.itgrpid=i.itgrpid join crc on crc.crcid=s.crcid left join branch br on s.branchid=br.branchid");

			// Filtering
			FilterSql();
			// Set after FilterSql so the design's query includes the WHERE, GROUP BY and ORDER BY
			// clauses.
			sqlqueryku.setText(sql.toString());
			jasperDesign.setQuery(sqlqueryku);
			//create jasperreport
			JasperReport jasperReport = JasperCompileManager.
					compileReport(jasperDesign);
			// Taken from the shared application database; the fill uses it directly and it is not
			// closed here.
			Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
			//create parameter map
			HashMap parameterMap = new HashMap();
			//logo
			parameterMap.put("image", imageMgr.getInstance().getFile().toString());
			//parameter date
			parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
			parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
			parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
			// The raw model key goes to the report as is; a null key is passed when no model is
			// chosen.
			parameterMap.put("modelid", jCboModel1.getKeyValue());

			// Relies on checking() having loaded bp for the picked customer just before; otherwise
			// the localized "all customers" text is shown.
			if (pikCust1.getKeyValue() != null) {
				parameterMap.put("CustID", bp.getString("bpname"));
			} else {
				parameterMap.put("CustID", l.getMessageUI(null, "print.allcust"));
			}
			// With a salesman picked, the header reads "Sales : " plus the name from the salesman
			// list; otherwise the localized "all sales" text.
			if (pikSrep1.getKeyValue() != null) {
				parameterMap.put("sales",
						String.format("Sales : %s",
						this.sales.getSRepName(pikSrep1.getKeyValue())));
			} else {
				parameterMap.put("sales", l.getMessageUI(null, "print.allsales"));
			}
			// The item group, currency, department, project and branch keys are turned into
			// display names through their lookup singletons.
			parameterMap.put("ITGRPNAME", ItGrp.getInstance().getDesc(pikItGrp1.getKeyValue()));

			//currency
			parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));

			//dept & project
			parameterMap.put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
			parameterMap.put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));

			//branch
			parameterMap.put("BRANCHNAME", Branch.getInstance().
					getBranchName(jCboBranch1.getKeyValue()));

			// The inherited modifiedParameterMap receives the finished map before the fill, so
			// entries set above may be changed there.
			modifiedParameterMap(parameterMap);

			// The filled result is stored in the inherited jasperPrint field.
			jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
		} catch (Exception ex) {
			// Exceptions are rethrown unchanged to the caller of prepareReport.
			throw ex;
		}
	}

	/**
	 * Replaces the hard-coded texts set in initComponents with localized strings looked up by this
	 * class and the given keys; it must run after initComponents.
	 */
	private void initLang() {
		this.setTitle(getResourcesUI("title"));
		labelForm.setText(getResourcesUI("jLabel20.text"));
		jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
		jLabel1.setText(getResourcesUI("jLabel1.text"));
		jLabel3.setText(getResourcesUI("jLabel3.text"));
		jLabel4.setText(getResourcesUI("jLabel4.text"));
		jLabel5.setText(getResourcesUI("jLabel5.text"));
		jLabel6.setText(getResourcesUI("jLabel6.text"));
		jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
		jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));

		// Relies on the border made in initComponents being a TitledBorder; only its title text
		// changes.
		TitledBorder tb1 = (TitledBorder) jPanel1.getBorder();
		tb1.setTitle(getResourcesUI("jPanel1.border.Title"));
	}

	@Override
	public String getResourcesUI(String key) {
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
	//GEN-BEGIN:variables
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JCboModel jCboModel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * jPanel4 holds the advanced filters and jPanel5 the empty placeholder; only one of them is in
     * jPanel1 at a time.
     */
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    private JFormLabel labelForm;
    private PikCust pikCust1;
    private PikDept pikDept1;
    private PikItGrp pikItGrp1;
    private PikPrj pikPrj1;
    private PikSrep pikSrep1;
    private JLabel txtAdvance;
    //GEN-END:variables
}
