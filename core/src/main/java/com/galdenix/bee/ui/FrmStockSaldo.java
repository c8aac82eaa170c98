/*
 * Builds a stock-balance report window. Its filter controls feed one of two database functions,
 * fStockDate or fStockDatePID. The result is either exported to a spreadsheet or filled into a
 * JasperReports template for preview and print. The constructor argument picks the mode: stock
 * mode filters by a warehouse chosen directly, and canvas mode looks the warehouse up from the
 * chosen canvas. An Advance link swaps a panel of extra filters in place of an empty placeholder.
 * runQuery and prepareReport each rebuild the shared sql buffer and then call FilterSql, which
 * appends the privilege WHERE clause and the chosen ORDER BY.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Brand;
import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.ItGrp;
import com.galdenix.bee.bl.Model;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.bee.ui.myswing.PnlDateFilter;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.ItemBranchPrvChecker;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.text.SimpleDateFormat;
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
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.openide.util.Lookup;

/**
 * jasperDesign and jasperPrint are assigned in prepareReport without being declared in this class,
 * so they come from BReportFrame or its ancestors; ResourceGetter supplies the localized text
 * lookups at the bottom.
 */
public class FrmStockSaldo extends BReportFrame implements ResourceGetter {

    /**
     * Mode code compared case-insensitively everywhere; the branches in this class handle only "S"
     * for stock and "C" for canvas.
     */
    private String Type_Stock = "S";
    /**
     * Used only to write the filter date into the RPTTYPE report parameter when the date filter
     * type is 1; five or more M letters give the full month name.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("dd MMMMM yyyy");
    int i = 0;
    /**
     * Shared locale instance behind the three getResources methods.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * The no-argument form opens the window in stock mode.
     */
    public FrmStockSaldo() {
        Init_Type_Stock("S");
    }

    /**
     * The type must be non-null, because Init_Type_Stock calls equalsIgnoreCase on it.
     */
    public FrmStockSaldo(String type) {
    	Init_Type_Stock(type);
    }

    private void Init_Type_Stock(String type) {
        // Components must exist before initLang sets their texts and before the visibility
        // switches below touch them.
        initComponents();
        // initLang runs before Type_Stock is assigned, so it still sees the initial "S" and sets
        // the stock title; the canvas branch below then replaces that title with a fixed string.
        initLang();
        Type_Stock = type;
        // Stock mode shows the warehouse combo and its label and hides the canvas pair. Both
        // combos share one column in jPanel1, so only one of them is visible at a time.
        if (Type_Stock.equalsIgnoreCase("S")) {            
        	jCboCanvas1.setVisible(false);
            jLabel5.setVisible(false);
            jCboWh1.setVisible(true);
            jLabel1.setVisible(true);
        } else if (Type_Stock.equalsIgnoreCase("C")) {
            jCboCanvas1.setVisible(true);
            jLabel5.setVisible(true);
            jCboWh1.setVisible(false);
            jLabel1.setVisible(false);
            this.setTitle("Laporan Stok Saldo | Kanvas");
        }
        // The "<>0" box starts ticked when the window opens, but collapsing the advanced panel in
        // doToggle clears it again.
        cto.setSelected(true);
        // Must come after initComponents, because it reads the GroupLayout that initComponents
        // installs on jPanel1.
        initLayout();
    }
    
    /**
     * Captures jPanel1's layout for doToggle and records the empty placeholder jPanel5 as the
     * panel now occupying the advanced slot.
     */
    private void initLayout() {
    	groupLayout = (GroupLayout) jPanel1.getLayout();
    	currentPanel = jPanel5;
    }
    /**
     * Expanded state of the advanced panel. It starts false, matching currentPanel == jPanel5, and
     * each click flips both, so they stay in step.
     */
    boolean toggle = false;
    GroupLayout groupLayout;
    /**
     * Whichever of jPanel5 or jPanel4 is currently placed under the Advance link inside jPanel1.
     */
    JPanel currentPanel;
    /**
     * Creates every control, sets fonts and texts, wires listeners and lays out the frame. jPanel4
     * gets its own layout here but is never added to a container here.
     */
    private void initComponents() {

        jPanel4 = new JPanel();
        pikVendor1 = new PikVendor();
        jCboSort = new JComboBox();
        jLabel8 = new JLabel();
        jLabel6 = new JLabel();
        jcbActive = new JCheckBox();
        jCboAsc = new JComboBox();
        jcbShowPID = new JCheckBox();
        cto = new JCheckBox();
        clo = new JCheckBox();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jCboModel1 = new JCboModel();
        pnlDateFilter1 = new PnlDateFilter();
        jCboWh1 = new JCboWh();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jCboBrand1 = new JCboBrand();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jCboCanvas1 = new JCboCanvas();
        pikItGrp1 = new PikItGrp();
        jLabel7 = new JLabel();
        txtAdvance = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jLabel20 = new javax.swing.JLabel();

        // jPanel4 holds the advanced filters; it only enters the window when doToggle swaps it in
        // for jPanel5.
        jPanel4.setOpaque(false);

        pikVendor1.setBackground(new Color(204, 204, 204));
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jCboSort.setBackground(new Color(255, 255, 255));
        jCboSort.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // Index 0 is blank, meaning no ORDER BY; indexes 1 to 3 map to fixed branches in
        // FilterSql, so reordering these entries changes which column is sorted.
        jCboSort.setModel(new DefaultComboBoxModel(new String[] { "", "Kode Item", "Nama Item", "Qty" }));
        jCboSort.setPreferredSize(new Dimension(90, 20));

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Sort By:");
        jLabel8.setPreferredSize(new Dimension(61, 14));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Supplier:");
        jLabel6.setPreferredSize(new Dimension(61, 14));

        jcbActive.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jcbActive.setMnemonic('I');
        // Ticked by default, and doToggle restores this when collapsing, so a plain report passes
        // TRUE as the function's last argument.
        jcbActive.setSelected(true);
        jcbActive.setText("Aktif");
        jcbActive.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbActive.setMargin(new Insets(0, 0, 0, 0));
        jcbActive.setOpaque(false);

        jCboAsc.setBackground(new Color(255, 255, 255));
        jCboAsc.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // The selected text is appended verbatim after the sort columns in FilterSql, so these
        // entries must stay valid SQL direction keywords.
        jCboAsc.setModel(new DefaultComboBoxModel(new String[] { "ASC", "DESC" }));
        jCboAsc.setPreferredSize(new Dimension(59, 20));

        jcbShowPID.setBackground(new Color(204, 204, 204));
        jcbShowPID.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jcbShowPID.setText("Show PID");
        jcbShowPID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbShowPID.setMargin(new Insets(0, 0, 0, 0));

        cto.setBackground(new Color(204, 204, 204));
        cto.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // These designer labels, like the other texts here, are replaced by initLang's localized
        // strings.
        cto.setText("<>0");
        cto.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cto.setMargin(new Insets(0, 0, 0, 0));

        clo.setBackground(new Color(204, 204, 204));
        clo.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        clo.setText(">0");
        clo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        clo.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // Labels sit in a right-aligned column; the sort combos and four checkboxes form two
        // columns beside them; the vendor picker stretches to fill the width.
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().addContainerGap().add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(GroupLayout.TRAILING, jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jCboSort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jcbShowPID).add(cto)).addPreferredGap(LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(clo).add(jcbActive).add(jCboAsc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).add(pikVendor1, GroupLayout.DEFAULT_SIZE, 237, Short.MAX_VALUE)).addContainerGap()));
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().addContainerGap().add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE).add(jCboSort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jCboAsc, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))).addPreferredGap(LayoutStyle.RELATED).add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel4Layout.createSequentialGroup().add(jcbShowPID).addPreferredGap(LayoutStyle.RELATED).add(cto)).add(jPanel4Layout.createSequentialGroup().add(jcbActive).addPreferredGap(LayoutStyle.RELATED).add(clo))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Replaced by initLang, and again in canvas mode by Init_Type_Stock.
        setTitle("Laporan Stok Saldo | Stok");

        // Right-aligned row holding the export, preview and print buttons in that order.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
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

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        // Repacks the frame whenever the filter box changes size, so the window follows the box's
        // preferred size.
        jPanel1.addComponentListener(new ComponentAdapter() {

            public void componentResized(ComponentEvent evt) {
                jPanel1ComponentResized(evt);
            }
        });

        pnlDateFilter1.setBackground(new Color(204, 204, 204));
        pnlDateFilter1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("Gudang:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Item Grup:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Merk:");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("Model:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Canvas:");

        pikItGrp1.setBackground(new Color(204, 204, 204));
        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setText("Tanggal:");
        
        txtAdvance.setFont(new Font("Dialog", 0, 12)); // NOI18N
        txtAdvance.setForeground(new Color(0, 0, 0));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        // The HTML underline makes the label look like a link; clicks reach txtAdvanceMouseClicked
        // through the listener below.
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        jPanel5.setOpaque(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // The placeholder prefers 334 px of width so the collapsed form keeps its width.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 334, Short.MAX_VALUE)
        );
        // Zero preferred height means the collapsed placeholder adds no height to the filter box.
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // jPanel5 spans the full width on its own row; doToggle swaps that slot for jPanel4. The
        // canvas and warehouse combos share a non-resizable parallel group, so they take the same
        // column and width.
        jPanel1Layout.setHorizontalGroup(
        	jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        		.add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        		.add(jPanel1Layout.createSequentialGroup()
        			.add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
        				.add(jPanel1Layout.createSequentialGroup()
	                        .addContainerGap()
	                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
	                        	.add(GroupLayout.TRAILING, jLabel7)
	                        	.add(GroupLayout.TRAILING, jLabel1)
	                        	.add(GroupLayout.TRAILING, jLabel5)
	                        	.add(GroupLayout.TRAILING, jLabel2)
	                        	.add(GroupLayout.TRAILING, jLabel3)
	                        	.add(GroupLayout.TRAILING, jLabel4))
	                        .addPreferredGap(LayoutStyle.RELATED)
	                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
	                            .add(pnlDateFilter1, GroupLayout.PREFERRED_SIZE, 237, GroupLayout.PREFERRED_SIZE)
	                            .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
	                            .add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	                            .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	                            .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
	                                .add(GroupLayout.LEADING, jCboCanvas1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
	                                .add(GroupLayout.LEADING, jCboWh1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
	                .add(jPanel1Layout.createSequentialGroup()
	                	.add(85, 85, 85)
	                	.add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
	                	)
	                )
                .addContainerGap(16, Short.MAX_VALUE))
        );
        // Rows run top to bottom: date, warehouse, canvas, item group, brand, model, the Advance
        // link, then the swappable slot.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel7).add(pnlDateFilter1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel1).add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel5).add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jLabel3).add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(jLabel4))).add(jLabel2)).addPreferredGap(LayoutStyle.RELATED).add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        			    .addPreferredGap(LayoutStyle.RELATED).add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel3Layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN STOK SALDO");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jPanel2, GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE).add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
        // Fixed 7 px gap between the bordered filter area and the button row.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLabel20).addPreferredGap(LayoutStyle.RELATED).add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(7, 7, 7).add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // Sizes the frame to the preferred sizes computed from the layouts above.
        pack();
    }

    private void txtAdvanceMouseClicked(MouseEvent evt) {
    	// Flips the state before doToggle runs, so doToggle's icon branch sees the new state.
    	toggle = !toggle;
    	doToggle();
    }
    
    // Swaps the advanced filter panel in or out; collapsing resets the advanced filters.
    private void doToggle() {
        // GroupLayout.replace keeps the existing constraints, so jPanel4 takes exactly the
        // position and sizing rules jPanel5 had.
        if (currentPanel == jPanel5) {
        	groupLayout.replace(currentPanel, jPanel4);
        	currentPanel = jPanel4;
        } else {
        	groupLayout.replace(currentPanel, jPanel5);
        	currentPanel = jPanel5;
	
        }
        // Repack after the swap so the window grows to show jPanel4 or shrinks back to the
        // placeholder.
        pack();
        if (toggle) {
        	txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
        	txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
        	// Restores every advanced control to its default so hidden filters cannot carry into a
        	// report; unlike the constructor, this leaves the "<>0" box cleared.
        	pikVendor1.setKeyValue(null);
        	jCboSort.setSelectedIndex(0);
        	jCboAsc.setSelectedIndex(0);
        	jcbShowPID.setSelected(false);
        	jcbActive.setSelected(true);
        	cto.setSelected(false);
        	clo.setSelected(false);
        }
    }
    
    private void jPanel1ComponentResized(ComponentEvent evt) {//GEN-FIRST:event_jPanel1ComponentResized
        // Keeps the frame sized to its content after the filter box changes size.
        pack();
    }//GEN-LAST:event_jPanel1ComponentResized

    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        // Delegates to the inherited print action.
        printReport();
    }//GEN-LAST:event_btnPrint1ActionPerformed

    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        // Delegates to the inherited preview action.
        viewReport();
    }//GEN-LAST:event_btnPreview1ActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
    	String title;
      	// The query runs first so qds holds fresh rows before export; if runQuery throws, nothing
      	// is exported.
      	runQuery();
    	// The export name is the localized title for the current mode, a dash, then a date.
    	if (Type_Stock.equalsIgnoreCase("S")) {      
            title = getResourcesUI("stock.xlstitle");
        } else {
        	title = getResourcesUI("canvas.xlstitle");
        }
        // With no filter date, the current date is used instead; otherwise java.sql.Date.toString
        // gives the filter date in yyyy-mm-dd form.
        if (pnlDateFilter1.getFilterDate() == null) {
    		FrmExportExcel.getInstance().doExport(title + "-" + BHelp.getCurrentDate_SQL(), qds);
    	} else {
    		FrmExportExcel.getInstance().doExport(title + "-" + new java.sql.Date(pnlDateFilter1.getFilterDate().getTime()).toString(), qds);
    	}
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Builds a SELECT over a set-returning function and opens it into qds. The column aliases
     * become the export headers. Arguments go in this order: date type, date string, warehouse id,
     * item group, brand, vendor, model, the two checkbox flags, active flag. prepareReport repeats
     * the same order, so both must change together.
     */
    private void runQuery() {
        sql = new StringBuffer();
        if (jcbShowPID.isSelected()) {
            sql.append("SELECT itgrpname AS Nama_Group, itemid AS Kode_Item, itemdesc AS Nama_Item, pid, modelname AS Model, brandname AS Brand, "
                    + "unitdesc AS Satuan, Stock FROM fStockDatePID(");
        } else {
            sql.append("SELECT itgrpname AS Nama_Group, itemid AS Kode_Item, itemdesc AS Nama_Item, modelname AS Model, brandname AS Brand, "
                    + "unitdesc AS Satuan, Stock "
                    + " FROM fStockDate(");
        }
        // The date type and date string are appended without QuoteSingle, unlike the key values
        // below.
        sql.append(pnlDateFilter1.getType()).append(", ");
        sql.append(pnlDateFilter1.getStringDate()).append(", ");
        if (Type_Stock.equalsIgnoreCase("S")) {
            sql.append(BHelp.QuoteSingle(jCboWh1.getKeyValue())).append(", ");
        } else if (Type_Stock.equalsIgnoreCase("C")) {
            // Canvas mode needs a warehouse id, so a separate query fetches the whid of the
            // selected canvas; opening the dataset positions it on the first row, which getString
            // then reads.
            QueryDataSet getWh = new QueryDataSet();
            getWh.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT whid FROM canvas WHERE canvasid=" + BHelp.QuoteSingle(jCboCanvas1.getKeyValue())));
            getWh.open();
            String whid = getWh.getString("whid");
            getWh.close();
            sql.append(BHelp.QuoteSingle(whid)).append(", ");
        }
        sql.append(BHelp.QuoteSingle(pikItGrp1.getKeyValue())).append(", ");
        sql.append(BHelp.QuoteSingle(jCboBrand1.getKeyValue())).append(", ");
        sql.append(BHelp.QuoteSingle(pikVendor1.getKeyValue())).append(", ");
        sql.append(BHelp.QuoteSingle(jCboModel1.getKeyValue())).append(", ");
        // Java booleans append as the text true or false, which the function receives as boolean
        // literals.
        sql.append(cto.isSelected()).append(", ");
        sql.append(clo.isSelected()).append(", ");
        if (!jcbActive.isSelected()) {
            // The trailing alias f closes the function call so FilterSql can add WHERE and ORDER
            // BY after it.
            sql.append("FALSE) f ");
        } else {
            sql.append("TRUE) f ");
        }
        // Must follow the complete FROM clause, because FilterSql edits the text already in sql.
        FilterSql();
        // qds is reused across runs, so an open result is closed before its query is replaced.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }
    
    /**
     * Adds clauses to the current sql: a WHERE from the item privilege filter, then an ORDER BY
     * chosen by the sort combo. Index 0 adds no ordering.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        // When the checker reports a privilege restriction, its itemid condition is ANDed into a
        // fresh filter buffer.
        if (itemBPC.hasPrivillege()) {
            JBSQL.ANDFilter(filter, itemBPC.getFilter("itemid"));
        }
        // A WHERE is set only when some condition was collected.
        if (filter != null && filter.length() > 0) {
            JBSQL.setWHERE(sql, filter);
        }
        if (jCboSort.getSelectedIndex() == 1) {
            // Example: index 2 with DESC gives "itgrpname, itemdesc DESC"; the direction applies
            // only to the last column, so item groups stay in ascending order.
            JBSQL.setORDERBY(sql, "itgrpname, itemid " + jCboAsc.getSelectedItem().toString());
        } else if (jCboSort.getSelectedIndex() == 2) {
            JBSQL.setORDERBY(sql, "itgrpname, itemdesc " + jCboAsc.getSelectedItem().toString());
        } else if (jCboSort.getSelectedIndex() == 3) {
            JBSQL.setORDERBY(sql, "itgrpname, qty " + jCboAsc.getSelectedItem().toString());
        }
    }
    /**
     * Rebuilt on each FilterSql call.
     */
    private StringBuffer filter;
    /**
     * Shared by runQuery, prepareReport and FilterSql; each caller starts a new buffer before
     * FilterSql appends to it.
     */
    private StringBuffer sql;
    /**
     * One dataset reused for every export run.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Resolved once per window through the NetBeans Lookup when the frame is built.
     */
    ItemBranchPrvChecker itemBPC
            = Lookup.getDefault().lookup(ItemBranchPrvChecker.class);

    @Override
    protected void prepareReport() throws Exception {
        try {
            sql = new StringBuffer();
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            if (jcbShowPID.isSelected()) {
                // The template is resolved under the Stock report folder; the PID checkbox picks
                // the template that matches the PID function's extra column.
                jasperDesign = JRXmlLoader.load(com.galdenix.bee.confui.FileInfo.getInstance().createReportPath("Stock", null, "SaldoStockPID.jrxml"));
                sql.append("SELECT * FROM fStockDatePID(");
            } else {
            	jasperDesign = JRXmlLoader.load(com.galdenix.bee.confui.FileInfo.getInstance().createReportPath("Stock", null, "SaldoStock.jrxml"));
                sql.append("SELECT * FROM fStockDate(");
            }
            sql.append(pnlDateFilter1.getType()).append(", ");
            sql.append(pnlDateFilter1.getStringDate()).append(", ");
            if (Type_Stock.equalsIgnoreCase("S")) {
                sql.append(BHelp.QuoteSingle(jCboWh1.getKeyValue())).append(", ");
            } else if (Type_Stock.equalsIgnoreCase("C")) {
                QueryDataSet getWh = new QueryDataSet();
                getWh.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT whid FROM canvas WHERE canvasid=" + BHelp.QuoteSingle(jCboCanvas1.getKeyValue())));
                getWh.open();
                String whid = getWh.getString("whid");
                getWh.close();
                sql.append(BHelp.QuoteSingle(whid)).append(", ");
            }
            sql.append(BHelp.QuoteSingle(pikItGrp1.getKeyValue())).append(", ");
            sql.append(BHelp.QuoteSingle(jCboBrand1.getKeyValue())).append(", ");
            sql.append(BHelp.QuoteSingle(pikVendor1.getKeyValue())).append(", ");
            sql.append(BHelp.QuoteSingle(jCboModel1.getKeyValue())).append(", ");
            sql.append(cto.isSelected()).append(", ");
            sql.append(clo.isSelected()).append(", ");
            if (!jcbActive.isSelected()) {
                sql.append("FALSE) f ");
            } else {
                sql.append("TRUE) f ");
            }
            FilterSql();
            // The built SQL replaces whatever query the template file carried.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // The template is recompiled on every call, since its query text changes with the
            // filters.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            // RPTTYPE is set only for date types 0 and 1; any other type leaves it out of the map.
            if (pnlDateFilter1.getType() == 0) {
                parameterMap.put("RPTTYPE", getResourcesUI("par.rpttype"));
            } else if (pnlDateFilter1.getType() == 1) {
                // The par.saldo resource is a format string into which the formatted filter date
                // is inserted.
                parameterMap.put("RPTTYPE", String.format(getResourcesUI("par.saldo"), formatter.format(pnlDateFilter1.getFilterDate())));
            }            
            // Stock mode with a warehouse chosen names that warehouse. Canvas mode with a canvas
            // chosen names the canvas's warehouse. Stock mode with no warehouse fails both tests
            // and matches the third, since the canvas combo is hidden, giving the stock
            // all-warehouse text. Canvas mode with no canvas matches nothing and falls to the
            // canvas all-warehouse text.
            if (jCboWh1.getKeyValue() != null && jCboWh1.getKeyValue().length()>0 && !jCboCanvas1.isVisible()) {
                parameterMap.put("WHNAME", WhList.getInstance().getWhName(jCboWh1.getKeyValue()));
            } else if(jCboCanvas1.getKeyValue() != null 
            		&& jCboCanvas1.getKeyValue().length() > 0 
            		&& jCboCanvas1.isVisible()){
            	parameterMap.put("WHNAME", WhList.getInstance().getWhName(Canvas.getInstance().getWhID(jCboCanvas1.getKeyValue())));
            	
            } else if(jCboCanvas1.getKeyValue() != null 
            		&& jCboCanvas1.getKeyValue().length() > 0 
            		|| jCboCanvas1.isVisible() == false){
            	parameterMap.put("WHNAME", getResourcesUI("par.stock.allwh"));
            	
            } else {
            	parameterMap.put("WHNAME", getResourcesUI("par.canvas.allwh"));
            }
            // The remaining header names are looked up from the selected key values; SORT and ASC
            // pass the combo items as shown.
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            parameterMap.put("ITGRPNAME", ItGrp.getInstance().getDesc(pikItGrp1.getKeyValue()));
            parameterMap.put("BRANDNAME", Brand.getInstance().getBrandName(jCboBrand1.getKeyValue()));
            parameterMap.put("MODELNAME", Model.getInstance().getModelName(jCboModel1.getKeyValue()));
            parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikVendor1.getKeyValue()));
            parameterMap.put("SORT", jCboSort.getSelectedItem());
            parameterMap.put("ASC", jCboAsc.getSelectedItem());
            // Lets the superclass hook adjust the parameters before the report is filled.
            modifiedParameterMap(parameterMap);
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            // Exceptions propagate unchanged to the caller.
            throw ex;
        }
    }
    /**
     * Empty placeholder in the advanced slot while the panel is collapsed.
     */
    private javax.swing.JPanel jPanel5;
    /**
     * Advanced filter panel, shown only while expanded.
     */
    private JPanel jPanel4;
    private javax.swing.JLabel txtAdvance;
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JCheckBox clo;
    private JCheckBox cto;
    private JComboBox jCboAsc;
    private JCboBrand jCboBrand1;
    private JCboCanvas jCboCanvas1;
    private JCboModel jCboModel1;
    private JComboBox jCboSort;
    private JCboWh jCboWh1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JCheckBox jcbActive;
    private JCheckBox jcbShowPID;
    private PikItGrp pikItGrp1;
    private PikVendor pikVendor1;
    private PnlDateFilter pnlDateFilter1;

    /**
     * Replaces the designer texts with localized strings, choosing the title key by Type_Stock.
     * The cast needs the titled border set in initComponents, so this must run after it.
     */
    private void initLang() {
        if (Type_Stock.equalsIgnoreCase("S")) {
            this.setTitle(getResourcesUI("stock.title"));
        } else if (Type_Stock.equalsIgnoreCase("C")) {
            this.setTitle(getResourcesUI("canvas.title"));
        }
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jcbShowPID.setText(getResourcesUI("jcbShowPID.text"));
        cto.setText(getResourcesUI("cto.text"));
        clo.setText(getResourcesUI("clo.text"));
        jcbActive.setText(getResourcesUI("jcbActive.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    public String getResourcesUI(String key) {
        // Messages are looked up under this class, so each form resolves its own resource keys.
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
