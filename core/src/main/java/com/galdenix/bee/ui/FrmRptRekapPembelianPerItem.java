/*
 * Builds a report window that sums non-draft purchase lines per item, grouped by currency, branch
 * and item group, for a chosen period and set of filters. initComponents creates the filter
 * widgets, initLang relabels them from resource bundles, and the Advance link swaps an extra
 * filter panel in and out of jPanel7's layout. The Excel button builds one SELECT in runQuery and
 * loads it into the qds dataset for export. The overridden prepareReport hook builds a second
 * SELECT, compiles the report template and fills it. Both SELECTs go through the shared sql and
 * filter buffers and FilterSql, so their WHERE, GROUP BY and ORDER BY always match, and each
 * button first passes checking, which requires both period dates.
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
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikVendor;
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

/**
 * Report frame whose query text is assembled at run time from the filter widgets. prepareReport
 * writes the inherited jasperDesign and jasperPrint fields, and the three getResources methods
 * satisfy ResourceGetter by looking up messages keyed by this class.
 */
public class FrmRptRekapPembelianPerItem extends BReportFrame implements
        ResourceGetter {

    /**
     * Shared locale instance behind every message lookup here, both for the label texts and for
     * the period error dialog.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * false means the advanced panel is collapsed. It starts false to match currentPanel starting
     * as jPanel4, and txtAdvanceMouseClicked flips it before doToggle reads it.
     */
    boolean toggle = false;
    /**
     * Holds jPanel7's layout once initLayout runs. It stays null before that, so doToggle must not
     * be reached before the constructor finishes.
     */
    GroupLayout groupLayout;
    /**
     * Reference to whichever of jPanel4 or jPanel2 is in the swap slot now. doToggle compares it
     * by identity to choose the replacement.
     */
    JPanel currentPanel;
    /**
     * Rebuilt from scratch on every FilterSql call, so conditions from an earlier run never carry
     * over.
     */
    private StringBuffer filter;
    /**
     * Written by both runQuery and prepareReport, each of which first replaces it with a fresh
     * buffer and then has FilterSql append to it. A second caller starting in the middle of the
     * first would mix their text.
     */
    private StringBuffer sql;
    /**
     * One dataset reused across exports. After an export it stays open holding the last result
     * until the next runQuery closes it and sets a new query.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Resolved once through the default Lookup when the frame is built. FilterSql calls it without
     * a null check, so an implementation must be registered before the first query runs.
     */
    ItemBranchPrvChecker itemBPC =
            (ItemBranchPrvChecker) Lookup.getDefault().lookup(
            ItemBranchPrvChecker.class);
    /**
     * Read once in the constructor, so a later change to ROUND_REPORT only takes effect in frames
     * opened after it.
     */
    private final String round;

    /**
     * initLang overwrites the hard-coded label texts set in initComponents, so it must come after
     * it.
     */
    public FrmRptRekapPembelianPerItem() {
        // A final field, so it is assigned here before anything else in the constructor can use
        // it.
        round = Reg.getInstance().getValueString("ROUND_REPORT");
        initComponents();
        initLang();
        // Makes the print button visible in addition to the preview and export buttons.
        btnPrint1.setVisible(true);
        // Presets the period picker through UIMgr before the frame is shown. checking still
        // rejects the query if the user clears either end.
        UIMgr.setPeriode(jBOSPeriode1, 1);
        initLayout();
    }

    /**
     * This must run after initComponents, because it reads jPanel7's layout and starts with
     * jPanel4, the empty placeholder, as the shown panel.
     */
    private void initLayout() {
        groupLayout = (GroupLayout) jPanel7.getLayout();
        currentPanel = jPanel4;
    }

    /**
     * Creates every widget, then sets fonts, texts and listeners, then nests the layouts from the
     * inner panels out to the content pane and packs. Texts set here are defaults. initLang later
     * replaces the title, the title label, the nine field labels and the filter border title,
     * while lblStatusPPn, txtAdvance and the export button keep the texts set here.
     */
    private void initComponents() {

        // Every component is constructed before any layout, because the GroupLayout calls below
        // refer to them and would otherwise get null.
        jPanel2 = new JPanel();
        jLabel5 = new JLabel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jCboBranch1 = new JCboBranch();
        jLabel3 = new JLabel();
        jLabel6 = new JLabel();
        lblStatusPPn = new JLabel();
        jCboUsePPn1 = new JCboUsePPN();
        jPanel3 = new JPanel();
        jPanel7 = new JPanel();
        jLabel50 = new JLabel();
        jLabel51 = new JLabel();
        pikVendor2 = new PikVendor();
        jLabel1 = new JLabel();
        jCboBrand1 = new JCboBrand();
        jLabel2 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikItGrp1 = new PikItGrp();
        jLabel7 = new JLabel();
        jCboCrc1 = new JCboCrc();
        txtAdvance = new JLabel();
        jPanel4 = new JPanel();
        jPanel1 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();

        // jPanel2 holds the advanced filters (dept, project, branch, PPN status). It is laid out
        // here but added to no container, so it appears only when doToggle swaps it into jPanel4's
        // slot.
        jPanel2.setOpaque(false);

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Dept.:");
        jLabel5.setPreferredSize(new Dimension(64, 14));

        pikDept1.setOpaque(false);

        pikPrj1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikPrj1.setOpaque(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Cabang:");
        jLabel3.setPreferredSize(new Dimension(64, 14));

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Project:");
        jLabel6.setPreferredSize(new Dimension(64, 14));

        lblStatusPPn.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblStatusPPn.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPn.setText("Status PPn:");
        lblStatusPPn.setPreferredSize(new Dimension(96, 14));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The labels sit in a parallel group that does not resize (the false argument), so the
        // column is as wide as the widest label. The pickers get fixed widths of 246 pixels, and
        // the PPN combo gets 140.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING, false)
                .add(lblStatusPPn, GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)
                .add(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(pikPrj1, GroupLayout.PREFERRED_SIZE, 246, GroupLayout.PREFERRED_SIZE)
                .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(pikDept1, GroupLayout.PREFERRED_SIZE, 246, GroupLayout.PREFERRED_SIZE)
                .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(73, Short.MAX_VALUE))
        );
        // Labels and pickers are stacked in two separate columns. The labels are spaced by fixed
        // 11-pixel gaps while the pickers use preferred gaps, so labels line up with their pickers
        // only because of these spacings, and changing a picker height can shift the alignment.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel2Layout.createSequentialGroup()
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(jPanel2Layout.createSequentialGroup()
                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(11, 11, 11)
                    .add(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(11, 11, 11)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE)
                .add(lblStatusPPn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Placeholder title. initLang replaces it with the localized one right after
        // initComponents returns.
        setTitle("Rekap Pembelian Per Item | Pembelian");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel7.setBackground(new Color(204, 204, 204));
        // initLang later casts this border to TitledBorder to change its title, so it has to stay
        // a titled border.
        jPanel7.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel50.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel50.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel50.setText("Periode:");
        jLabel50.setPreferredSize(new Dimension(64, 14));

        jLabel51.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel51.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel51.setText("Vendor:");
        jLabel51.setPreferredSize(new Dimension(64, 14));

        pikVendor2.setBackground(new Color(204, 204, 204));
        pikVendor2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Grup Item:");
        jLabel1.setPreferredSize(new Dimension(64, 14));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Merk:");
        jLabel2.setPreferredSize(new Dimension(64, 14));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikItGrp1.setBackground(new Color(204, 204, 204));
        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Mata Uang:");

        txtAdvance.setFont(new Font("Dialog", 0, 12)); // NOI18N
        // The icon is loaded from the classpath. If the resource is missing, getResource returns
        // null and building the ImageIcon fails while the frame is being constructed.
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        txtAdvance.setText("<html><u>Advance</u></html>");
        // A plain label used as a link. A mouse click on it, not a button action, opens and closes
        // the advanced filters.
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        // jPanel4 is an empty placeholder with zero minimum and preferred size, so while it fills
        // the slot the collapsed filter area takes no height.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        // The last element spans the full width of jPanel7 and holds jPanel4. groupLayout.replace
        // swaps that slot, so jPanel2 inherits this horizontal spot and the vertical spot set
        // below.
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel7Layout.createParallelGroup(GroupLayout.TRAILING)
                        .add(jLabel50, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jLabel51, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(jLabel7))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(pikVendor2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(pikItGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
            .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Each label and its widget share one parallel row, and the rows run period, item group,
        // brand, vendor, currency, then the Advance link and finally the swap slot.
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
            .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel50, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jCboBrand1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel51, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(pikVendor2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel7Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel7))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // jPanel3 only frames jPanel7 with container gaps on each side, giving the grey bordered
        // backdrop around the titled filter box.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
        );

        // Right-aligned flow with 5-pixel horizontal and no vertical gaps, so the three buttons
        // stay together at the right edge in the order they are added.
        jPanel1.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Export takes its own path through runQuery and does not use the report template.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel1.add(btnSave);

        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel1.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("REKAP PEMBELIAN PER ITEM");

        // The content pane stacks the title label, the filter frame and the button row. Only the
        // filter frame is given room to grow vertically.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.TRAILING)
            .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
            .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
        );

        // Sizes the frame to its preferred size with the collapsed placeholder in the slot.
        // doToggle packs again after each swap.
        pack();
    }

    /**
     * toggle only chooses the arrow icon. The panel swap itself follows currentPanel, so the two
     * must stay in step.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {
        // Trace: starting with toggle false and jPanel4 showing, a first click sets toggle true
        // and doToggle shows jPanel2 with the up arrow, and a second click sets it false, restores
        // jPanel4, shows the down arrow and clears the four advanced pickers.
        toggle = !toggle;
        doToggle();
    }

    /**
     * The Advance link swaps the empty jPanel4 and the extra-filter panel jPanel2 in the same
     * layout slot. currentPanel tracks which one is showing, and pack() resizes the frame to fit.
     */
    private void doToggle() {
        // Identity comparison against the placeholder. Any other value, including jPanel2, takes
        // the else branch and puts the placeholder back.
        if (currentPanel == jPanel4) {
            groupLayout.replace(currentPanel, jPanel2);
            currentPanel = jPanel2;
        } else {
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        }
        pack();
        // Collapsing clears the dept, project, branch and PPN status pickers. Filters hidden from view would
        // otherwise still narrow the query.
        if (toggle) {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png"))); // NOI18N
        } else {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
            jCboUsePPn1.setKeyValue(null);
        }
    }

    private void btnPrint1ActionPerformed(ActionEvent evt) {
        // printReport and viewReport are not called when checking fails, so no report is built
        // with a missing period end.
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
     * The export runs the grid query into qds and hands that dataset to the exporter. runQuery
     * closes qds first if it is still open from a previous export.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        // Nothing is queried or exported if a period date is missing.
        if (checking()) {
            runQuery();
            // The exporter gets the localized title, the period picker and the opened dataset. The
            // columns it writes are the aliases in runQuery's SELECT, such as Mata_Uang and Total.
            FrmExportExcel.getInstance().doExport(
                    getResourcesUI("xlstitle"), jBOSPeriode1, qds);
        }
    }

    /**
     * Both ends of the period are required before any query runs. If either is missing, the user
     * gets the same error and focus moves to the period field.
     */
    private boolean checking() {
        // The start date is checked before the end date, so when both are missing the user sees
        // one dialog, not two.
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

    private void runQuery() {

        // A fresh buffer drops whatever the previous export or report left in the shared field.
        sql = new StringBuffer();

        // The rounding scale is spliced straight into the SQL text from the ROUND_REPORT registry
        // value read in the constructor, so it must be an integer literal the database accepts as
        // ROUND's second argument. The result is then cast to NUMERIC(19,4), so a scale above 4 is
        // cut back to 4 places.
        sql.append(new StringBuilder().append(
                "select crcname AS Mata_Uang, br.branchname AS Cabang, i.itgrpid AS Kode_Group, it."
                + "itgrpname AS Nama_Group, pd.itemid AS Kode_Item, i.itemdesc AS Nama_Item,  fQty1Desc("
                + "pd.itemid,sum(fQtyZToQty1(pd.itemid,pd.qty,pd.unit))) as Qty, "
                + " CAST(ROUND(sum((pd.baseprice-pd.discamt)*pd.qty),").append(
                round).append(
                ") AS NUMERIC(19,4)) as Total from purc p left join bp b on p.vendorid=b.bpid"
                + " left join purcd pd on pd.purcno=p.purcno left join item i on i.itemid=pd.itemid"
                + " left join itgrp it on it.itgrpid=i.itgrpid left join brand on brand.brandid=i.brandid "
                + " left join branch br on p.branchid=br.branchid join crc on crc.crcid=p.crcid ").toString());

        // FilterSql appends WHERE, GROUP BY and ORDER BY to the shared sql buffer. It must run
        // after the SELECT text is in place and before the buffer is read.
        FilterSql();

        // A dataset cannot take a new query while open, so a result left from an earlier export is
        // closed first.
        if (qds.isOpen()) {
            qds.close();
        }
        // The query is bound to the application's default database each time, so it always runs
        // against whatever BDM reports as the current database.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        // Opening executes the SQL. A database error surfaces here, before the exporter is
        // reached.
        qds.open();
    }

    /**
     * This builds the filter shared by the Excel export and the printed report, so a change here
     * affects both outputs. It writes into the sql field, which the caller must have filled with a
     * SELECT first.
     */
    private void FilterSql() {

        filter = new StringBuffer();
        // Drafts and any purctype other than 'P' are always excluded, whatever the user picks.
        JBSQL.ANDFilter(filter, "p.isdraft=false");
        // Restricts p.purcdate to the picker's start and end dates, which checking has already
        // ensured are both set.
        JBSQL.ANDFilterPeriode(filter, "p.purcdate", jBOSPeriode1);
        // The vendor, brand and currency widgets sit in the always-visible panel. Branch, dept and
        // project come from the advanced panel, which doToggle clears on collapse.
        JBSQL.ANDFilterPicker(filter, "p.vendorid", pikVendor2);
        JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);
        JBSQL.ANDFilterCombo(filter, "p.branchid", jCboBranch1);
        JBSQL.ANDFilterPicker(filter, "pd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "pd.prjid", pikPrj1);
        JBSQL.ANDFilter(filter, "p.purctype='P'");
        JBSQL.ANDFilterCombo(filter, "p.crcid", jCboCrc1);

        // The item group filter goes through fitgrplist, so picking a group also matches items in
        // whatever groups that function returns for it. The key is quoted with QuoteSingle because
        // it is formatted straight into the SQL.
        if (pikItGrp1.getKeyValue() != null) {
            JBSQL.ANDFilter(filter,
                    String.format("i.itgrpid IN (select * from fitgrplist(%s) f)",
                    BHelp.QuoteSingle(pikItGrp1.getKeyValue())));
        }
        // The item-branch restriction is added only when the checker reports a privilege.
        // Otherwise every item passes.
        if (itemBPC.hasPrivillege()) {
            // The checker builds its own condition text for the given column, pd.itemid, and that
            // text is ANDed in as is.
            JBSQL.ANDFilter(filter, itemBPC.getFilter("pd.itemid"));
        }
        // An empty key value means no PPN filter at all. "TRUE" in any letter case keeps only
        // lines with a non-empty taxid, and any other value keeps only lines whose taxid is null.
        // An empty-string taxid therefore matches neither branch.
        if (jCboUsePPn1.getKeyValue() != null && jCboUsePPn1.getKeyValue().length() > 0) {
            // Example: a key of "true" or "TRUE" keeps lines with any non-empty taxid, while a key
            // such as "FALSE" keeps only lines where taxid is null.
            if (jCboUsePPn1.getKeyValue().equalsIgnoreCase("TRUE")) {
                JBSQL.ANDFilter(filter, "COALESCE(pd.taxid,'') <> ''");
            } else {
                JBSQL.ANDFilter(filter, "pd.taxid IS null");
            }
        }

        // The filter is added to sql only after every condition is collected, so the order of the
        // ANDFilter calls above does not change which rows match.
        JBSQL.setWHERE(sql, filter);

        // The grouping must list every non-aggregated column of both SELECTs that share this
        // method. crcsymbol is grouped even though only the printed query selects it.
        JBSQL.setGROUPBY(sql,
                " br.branchname,i.itgrpid, it.itgrpname, pd.itemid,"
                + " i.itemdesc,crcname,crcsymbol");
        // The order runs currency first, then branch, group and item, so each currency's rows come
        // out together in both the export and the report.
        JBSQL.setORDERBY(sql, "crcname,br.branchname,i.itgrpid,pd.itemid");
    }

    /**
     * The preparation which doing to make data can print.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            // Starts a new buffer so the grid query from an earlier export is not prefixed to the
            // report query.
            sql = new StringBuffer();
            // The template path is built from two "Pembelian" segments and the jrxml name. Its
            // fields must match the column names of the SELECT below (branchname, itgrpid, qty1,
            // unit, Harga, Omzet and the rest).
            jasperDesign =
                    JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian", "Pembelian", "RekapPembelianPerItem.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // This SELECT differs from runQuery's: it has no column aliases, it adds crcsymbol,
            // the raw qty1 sum and a summed listprice as Harga, and it leaves Omzet unrounded, so
            // the report and the export can show different totals for the same filters.
            sql.append(
                    "select br.branchname,i.itgrpid, it.itgrpname, pd.itemid,"
                    + " i.itemdesc,crcname,crcsymbol, sum(fQtyZToQty1(pd.itemid,pd.qty,pd.unit)) as qty1, "
                    + "fQty1Desc(pd.itemid,sum(fQtyZToQty1(pd.itemid,pd.qty,pd.unit))) as unit, sum(pd.listprice)"
                    + " as Harga,  sum((pd.baseprice-pd.discamt)*pd.qty) as Omzet from purc p left join bp b on"
                    + " p.vendorid=b.bpid left join purcd pd on pd.purcno=p.purcno left join item i on i.itemid"
                    + "=pd.itemid left join itgrp it on it.itgrpid=i.itgrpid left join brand on brand.brandid="
                    + "i.brandid  left join branch br on p.branchid=br.branchid join crc on crc.crcid=p.crcid ");

            FilterSql();

            // The query from the template file is replaced with the one built here, so editing the
            // query inside the jrxml has no effect.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // The template is parsed and compiled again on every preview or print, so changes to
            // the jrxml file take effect without restarting.
            JasperReport jasperReport =
                    JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            // Keys must match the parameter names declared in the template. A key with no matching
            // parameter is simply not used.
            HashMap parameterMap = new HashMap();
            // The image is passed as a path string from imageMgr's file, not as image data.
            parameterMap.put("image",
                    imageMgr.getInstance().getFile().toString());
            // With no vendor picked, the header shows the localized "all vendors" text. The other
            // name parameters are passed whatever the lookup returns for a null key.
            if (pikVendor2.getKeyValue() != null) {
                parameterMap.put("VendorID",
                        BPList.getInstance().getBPName(pikVendor2.getKeyValue()));
            } else {
                parameterMap.put("VendorID", getResourcesUI("par.allvendor"));
            }
            // Both dates are passed as the picker returns them. checking has already rejected a
            // null on either end.
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // Item group, brand, branch, currency, dept and project names are resolved from the
            // current key values. A collapsed advanced panel leaves dept, project and branch null.
            parameterMap.put("ITGRPNAME", ItGrp.getInstance().getDesc(
                    pikItGrp1.getKeyValue()));
            parameterMap.put("BRANDNAME",
                    Brand.getInstance().getBrandName(jCboBrand1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(
                    jCboBranch1.getKeyValue()));
            parameterMap.put("CRCNAME",
                    Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("DEPTNAME",
                    Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.put("PRJNAME",
                    Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            // Subclass or base hooks may still change parameters here, before the fill.
            modifiedParameterMap(parameterMap);
            // The report is filled through the application's own JDBC connection, so it sees the
            // same database as the grid query.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            // The exception is rethrown unchanged, so the caller sees the same error as without
            // the try block.
            throw (ex);
        }

    }

    /**
     * Replaces the placeholder texts set in initComponents with the localized ones for the current
     * locale, taken from this class's UI bundle.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel50.setText(getResourcesUI("jLabel50.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel51.setText(getResourcesUI("jLabel51.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));

        ((TitledBorder) jPanel7.getBorder()).setTitle(getResourcesUI(
                "jPanel7.border.Title"));
    }

    /**
     * Message lookups are keyed by this class, so resource bundles must be named after it.
     */
    public String getResourcesUI(String key) {
        // Looks up a UI message for the given key through the shared locale instance, using the
        // runtime class as the bundle key.
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Same lookup in the business-layer message set, keyed by this class.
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
    /**
     * Widget fields created in initComponents. None of them is final, and the methods here read
     * them only after construction has assigned them.
     */
    private com.galdenix.bee.ui.myswing.BtnPreview btnPreview1;
    private com.galdenix.bee.ui.myswing.BtnPrint btnPrint1;
    private javax.swing.JButton btnSave;
    private com.galdenix.bee.ui.myswing.JBOSPeriode jBOSPeriode1;
    private com.galdenix.bee.ui.myswing.JCboBranch jCboBranch1;
    private com.galdenix.bee.ui.myswing.JCboBrand jCboBrand1;
    private com.galdenix.bee.ui.myswing.JCboCrc jCboCrc1;
    private com.galdenix.bee.ui.myswing.JCboUsePPN jCboUsePPn1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel50;
    private javax.swing.JLabel jLabel51;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JLabel lblStatusPPn;
    private com.galdenix.bee.ui.myswing.PikDept pikDept1;
    private com.galdenix.bee.ui.myswing.PikItGrp pikItGrp1;
    private com.galdenix.bee.ui.myswing.PikPrj pikPrj1;
    private com.galdenix.bee.ui.myswing.PikVendor pikVendor2;
    private javax.swing.JLabel txtAdvance;
}
