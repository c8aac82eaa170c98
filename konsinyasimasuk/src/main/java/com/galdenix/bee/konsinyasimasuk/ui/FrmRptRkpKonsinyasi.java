/*
 * Shows a report frame that filters rows of the consind table, joined to their consin headers, and
 * fills a JasperReports report of remaining quantities and values. initComponents builds the basic
 * filters (period, item, item group, brand, model) and an advanced panel (vendor, sales rep,
 * currency, department, project, branch) that enters jPanel1's layout only when the Advance link
 * is clicked. toggle and currentPanel record which panel fills that slot. The Preview and Print
 * buttons call inherited report actions, while prepareReport turns widget values into SQL
 * conditions and header parameters, compiles the jrxml and fills jasperPrint. getDecimalFormat
 * supplies the number pattern the report receives.
 */
package com.galdenix.bee.konsinyasimasuk.ui;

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
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboBrand;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboModel;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikItGrp;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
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
 * Laporan Rekap Konsinyasi
 *
 */
public class FrmRptRkpKonsinyasi extends BReportFrame
        implements ResourceGetter {
    /**
     * Shared locale helper that the three getResources methods query for translated text. It is
     * fetched once, when the frame is created.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * True while the advanced panel is showing. Only txtAdvanceMouseClicked flips it. doToggle
     * reads it after the flip to choose the arrow icon and to decide whether to clear the advanced
     * filters.
     */
    boolean toggle = false;
    /**
     * jPanel1's layout, kept so that doToggle can call replace on it without fetching and casting
     * it each time.
     */
    GroupLayout groupLayout;
    /**
     * Whichever of jPanel5 or jPanel4 now sits in jPanel1's layout. It starts as jPanel5, and
     * doToggle switches it after each replace.
     */
    JPanel currentPanel;

    /**
     * Leaves the form collapsed: the advanced panel is hidden with toggle false, the default
     * period is set and the labels are translated before the frame is shown.
     */
    public FrmRptRkpKonsinyasi() {
        initComponents();
        // Runs after initComponents so the localized text replaces the fixed label text set there.
        initLang();
        btnPrint1.setVisible(true);
        // Sets the default period before any report can be run; see UIMgr for the meaning of the
        // 1.
        UIMgr.setPeriode(jBPeriode1, 1);
        // Runs last, once jPanel1 has its GroupLayout. The starting values it sets match toggle
        // being false.
        initLayout();
    }

    /**
     * jPanel1's layout is the GroupLayout installed in initComponents. The cast depends on that,
     * so this must run after initComponents.
     */
    private void initLayout() {
        groupLayout = (GroupLayout) jPanel1.getLayout();
        // jPanel5 is the empty placeholder that sits in the layout at start; jPanel4 is built but
        // not added until the first toggle.
        currentPanel = jPanel5;
    }

    /**
     * Swaps the placeholder jPanel5 and the advanced filter panel jPanel4 inside jPanel1's
     * GroupLayout, then repacks so the frame grows or shrinks to fit. currentPanel must always
     * point at whichever panel is in the layout, or replace will not find it.
     */
    private void doToggle() {
        if (currentPanel == jPanel5) {
            // replace puts jPanel4 into the exact slot jPanel5 held, so it takes over those
            // constraints: the full panel width horizontally and its preferred height vertically,
            // just below the Advance link.
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            // Putting jPanel5 back collapses the slot to zero height, and the pack below then
            // shrinks the frame.
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }

        // The flag has already been flipped by the click handler before this runs, so true means
        // the advanced panel is now showing.
        this.pack();
        if (toggle) {
            // A new ImageIcon is read from the classpath on every toggle. arrow_up marks the open
            // state.
            txtAdvance.setIcon(new javax.swing.ImageIcon(getClass()
                    .getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            // This is the same icon initComponents sets, so the closed look matches the look at
            // start.
            txtAdvance.setIcon(new javax.swing.ImageIcon(getClass()
                    .getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));

            // When the advanced panel is hidden, its filters are reset so that values the user can
            // no longer see do not still narrow the report.
            pikVendor1.setKeyValue(null);
            pikSrep1.setKeyValue(null);
            jCboCrc1.setKeyValue(null);
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            // Only the six advanced widgets are cleared. Period, item, item group, brand and model
            // sit in the always visible part of jPanel1 and keep their values across toggles.
            jCboBranch1.setKeyValue(null);
        }
    }

    /**
     * Builds every widget and nests the layouts. The content pane holds the jLabel20 heading, the
     * grey jPanel3 box wrapping the titled Filter panel jPanel1, and the button row jPanel2. The
     * label texts set here are Indonesian defaults, and initLang later overwrites most of them.
     */
    private void initComponents() {

        jPanel4 = new JPanel();
        jLabel5 = new JLabel();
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
        pikVendor1 = new PikVendor();
        jPanel2 = new JPanel();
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
        jBPeriode1 = new JBPeriode();
        pikItGrp1 = new PikItGrp();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();
        jLabel20 = new JLabel();

        // Non-opaque, like jPanel1 and the pickers, so the grey jPanel3 background shows through
        // once this panel is swapped in.
        jPanel4.setOpaque(false);

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Supplier :");
        // Each filter label gets the same 68-pixel preferred width and right alignment. In the
        // trailing-aligned label column, every label text then ends at one x position next to its
        // field.
        jLabel5.setPreferredSize(new Dimension(68, 14));

        pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikSrep1.setOpaque(false);

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Sales :");
        jLabel7.setPreferredSize(new Dimension(68, 14));

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        // jLabel13 has no preferred size, so it takes the width of its text. The trailing
        // alignment of the column still lines up its right edge with the other labels.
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

        pikVendor1.setBackground(new Color(204, 204, 204));
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikVendor1.setOpaque(false);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // Two columns: labels aligned on their trailing edge, then fields. Only pikVendor1
        // stretches to the panel width. The other fields keep fixed widths of 236 or 240 pixels or
        // their preferred size, and the 0-to-Short.MAX_VALUE gap after them takes up the spare
        // width.
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel4Layout.createSequentialGroup()
                                .addContainerGap()
                                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(GroupLayout.TRAILING, jLabel13)
                                        .add(GroupLayout.TRAILING, jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(GroupLayout.TRAILING, jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(GroupLayout.TRAILING, jLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(GroupLayout.TRAILING, jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(GroupLayout.TRAILING, jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jPanel4Layout.createSequentialGroup()
                                                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                                        .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .add(pikSrep1, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)
                                                        .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .add(pikPrj1, GroupLayout.PREFERRED_SIZE, 236, GroupLayout.PREFERRED_SIZE)
                                                        .add(pikDept1, GroupLayout.PREFERRED_SIZE, 236, GroupLayout.PREFERRED_SIZE))
                                                .add(0, 1, Short.MAX_VALUE))
                                        .add(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Rows run top to bottom as Supplier, Sales, currency, department, project, branch. Two
        // rows use fixed gaps of 9 and 11 pixels instead of the preferred gap. The currency row
        // aligns on the text baseline. The trailing container gap can grow, so any extra height
        // falls below the last row.
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel4Layout.createSequentialGroup()
                                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
                                        .add(jLabel13)
                                        .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .add(9, 9, 9)
                                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .add(11, 11, 11)
                                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // The title and the jLabel20 heading are fixed text, and initLang does not translate them.
        setTitle("Laporan Sisa Saldo | Konsinyasi");

        // Right-aligned flow with a 5-pixel horizontal gap and no vertical gap. The two buttons
        // sit at the right edge of the row with no padding above or below.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnPreview1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        // The button listeners only forward to private handlers, and those call the inherited
        // report actions.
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

        // jPanel3 is the grey, bordered box behind the filters. Its colour shows through the
        // non-opaque panels inside it.
        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // A white line border titled Filter surrounds the filter grid. initLang does not translate
        // the title.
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
        jLabel14.setText("Periode :");
        jLabel14.setPreferredSize(new Dimension(68, 14));

        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        pikItGrp1.setOpaque(false);

        // txtAdvance is a plain JLabel made to look like a link, with an HTML underline and an
        // arrow icon. It reacts only to mouse clicks, through the listener below.
        txtAdvance.setFont(new Font("Dialog", 0, 12));
        txtAdvance.setForeground(new Color(0, 0, 0));
        // getResource returns null when the image is not on the classpath, and building an
        // ImageIcon from a null URL throws. The frame therefore cannot be created without this
        // image, and doToggle has the same need for both arrow images.
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        jPanel5.setOpaque(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // This empty panel has zero minimum and preferred size, so the collapsed form takes no
        // space below the Advance link.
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
        // Horizontally: a 12-pixel indent, the label column, then the fields. Period, item and
        // item group share one non-resizable group, and brand and model share another, so each set
        // takes a common width from its widest member. jPanel5 sits outside the sequential group
        // and spans the panel's full width, and whatever doToggle swaps in takes that span.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel1Layout.createSequentialGroup()
                                .add(12, 12, 12)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(GroupLayout.TRAILING, jLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(GroupLayout.TRAILING, jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                                .add(GroupLayout.LEADING, pikItGrp1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(GroupLayout.LEADING, pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(GroupLayout.LEADING, jBPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                                .add(GroupLayout.LEADING, jCboModel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .add(GroupLayout.LEADING, jCboBrand1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Vertically the rows are period, item, item group, brand, model, then the Advance link,
        // then the jPanel5 slot at its preferred size. The brand combo is fixed at 20 pixels high.
        // The final stretchable gap keeps any extra height below the slot.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(jPanel1Layout.createSequentialGroup()
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(pikItGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jCboBrand1, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                        .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .add(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // jPanel3 only pads jPanel1 with container gaps on every side and lets it grow in both
        // directions.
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

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN SISA SALDO");

        // The content pane stacks the heading, then the filter box, which takes any extra height,
        // then the button row at its preferred height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                        .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                        .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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

        // This first pack sizes the frame to the collapsed form, because only the zero-sized
        // jPanel5 is in the slot at this point.
        pack();
    }

    /**
     * Swing delivers mouseClicked once per click, so each click of a double click toggles. A
     * double click opens the panel and closes it again.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {
        // The flag is flipped before doToggle so that doToggle picks the icon for the new state.
        toggle = !toggle;
        doToggle();
    }

    /**
     * printReport is inherited from BReportFrame. This class supplies only prepareReport and the
     * filters it reads.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        printReport();
    }

    /**
     * viewReport is likewise inherited from BReportFrame.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        viewReport();
    }

    /**
     * Builds the SQL from the current widget values and sets it as the query of a freshly loaded
     * jrxml design. It then compiles the design and fills jasperPrint with a map of header
     * parameters. jasperDesign and jasperPrint are fields of BReportFrame, so their values stay
     * set after this method returns.
     */
    @Override
    protected void prepareReport() throws Exception {
        // Any failure in loading, compiling or filling is rethrown unchanged to the BReportFrame
        // caller.
        try {

            // filter collects the AND conditions and sql holds the statement text. Both are new on
            // each run, so no condition from an earlier run carries over.
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();

            // The report template is read from the plugins folder at run time, so it must exist at
            // that relative path.
            String PathReport = FileInfo.getInstance().getPluginsPath()
                    + "/ReportKonsinyasiMasuk/RekapSisaSaldoKonsinyasi.jrxml";
            // A new design is parsed on every run and assigned to the inherited field, replacing
            // the one from any previous run.
            jasperDesign = JRXmlLoader.load(PathReport);
            // The design's query object. It receives the finished SQL text only once the WHERE,
            // GROUP BY and ORDER BY clauses are in place.
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // Remaining quantity per detail row is qtysellin minus (qtysellout plus qtycinret),
            // summed over the group. For example, 10 in, 3 sold and 2 returned gives 5. The same
            // expression feeds the stock column and the harga column, so a change to it must be
            // made in all three places.
            sql.append("select crcname,crcsymbol,bp.bpname,c.consinno, c.consindate,"
                    + " srep.srepname,ig.itgrpname,cd.itemid,i.itemdesc, "
                    + "\tsum(cd.qtysellin-(cd.qtysellout+cd.qtycinret)) as qty, "
                    + "\t(SELECT * from fqty1desc(i.itemid,sum(cd.qtysellin-(cd.qtysellout+cd.qtycinret)))) as stock, "
                    + "\tcast(cd.listprice*sum(cd.qtysellin-(cd.qtysellout+cd.qtycinret))"
                    + " as numeric(19,0)) as harga "
                    + "from consind cd "
                    + "left join consin c on c.consinno=cd.consinno "
                    + "left join item i on cd.itemid=i.itemid "
                    + "left join itgrp ig on i.itgrpid=ig.itgrpid "
                    + "left join bp on c.vendorid=bp.bpid "
                    + "left join srep on c.srepid=srep.srepid "
                    + "join crc on crc.crcid=c.crcid ");

            // Each filter call adds a condition joined with AND. The picker and combo variants
            // take the value from the given widget, so a widget left empty in the advanced panel
            // must not narrow the result; doToggle clears those widgets for that reason.
            JBSQL.ANDFilter(filter, "bp.active=true");
            // Together with bp.active=true, this removes rows whose header or vendor found no
            // match in the left joins. A null column compared with true or false is not true in
            // SQL.
            JBSQL.ANDFilter(filter, "c.isdraft=false");
            // The period condition applies to the header date consindate, taken from jBPeriode1,
            // which UIMgr.setPeriode filled when the frame opened.
            JBSQL.ANDFilterPeriode(filter, "c.consindate", jBPeriode1);
            // Item group, brand and model are matched through the item row. Department and project
            // are matched through the detail row. Sales rep, vendor, branch and currency are
            // matched through the header.
            JBSQL.ANDFilterPicker(filter, "i.itgrpid", pikItGrp1);
            JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);
            JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
            JBSQL.ANDFilterPicker(filter, "c.srepid", pikSrep1);
            JBSQL.ANDFilterPicker(filter, "i.itemid", pikItem1);
            JBSQL.ANDFilterPicker(filter, "c.vendorid", pikVendor1);
            JBSQL.ANDFilterCombo(filter, "c.branchid", jCboBranch1);
            JBSQL.ANDFilterPicker(filter, "cd.deptid", pikDept1);
            JBSQL.ANDFilterPicker(filter, "cd.prjid", pikPrj1);
            JBSQL.ANDFilterCombo(filter, "c.crcid", jCboCrc1);
            // The canvasid condition keeps only headers whose canvasid is null or empty, so rows
            // carrying a canvas id are never included.
            JBSQL.ANDFilter(filter, "(c.canvasid IS NULL OR c.canvasid='')");

            // The WHERE, GROUP BY and ORDER BY helpers are called in SQL clause order, and the
            // text is read from sql only after all three.
            JBSQL.setWHERE(sql, filter);
            // Every non-aggregate column in the select list, including cd.listprice used in harga,
            // must appear here. cd.discamt is grouped on too, so detail rows that differ only in
            // discount come out as separate lines.
            JBSQL.setGROUPBY(sql, "bp.bpname, srep.srepname, c.consinno, "
                    + "c.consindate, ig.itgrpname, i.itemdesc, cd.itemid, "
                    + "i.itemid, cd.listprice, cd.discamt, crcname, crcsymbol");
            // The order puts currency first, so amounts in different currencies are never mixed
            // inside one sorted run.
            JBSQL.setORDERBY(sql, "crcname, bp.bpname, ig.itgrpname");
            sqlqueryku.setText(sql.toString());
            // setQuery puts this SQL in place of whatever query the jrxml declared, so the
            // template's own query text is not the one run.
            jasperDesign.setQuery(sqlqueryku);
            // The jrxml is loaded and compiled again on every run, because the query text is set
            // on the design before compiling.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            // The fill runs the query on the JDBC connection of the default database held by BDM.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            // Raw map from parameter name to value, passed to the fill together with the compiled
            // report.
            HashMap parameterMap = new HashMap();

            // The parameter names must match those declared in RekapSisaSaldoKonsinyasi.jrxml. The
            // name lookups receive the widget key even when it is null, when no filter was chosen.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            // STARTDATE and ENDDATE come from the same jBPeriode1 that set the WHERE condition, so
            // the printed range matches the rows selected.
            parameterMap.put("STARTDATE", jBPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBPeriode1.getEndDate());
            // Each name parameter looks up a display name for the chosen key, so the report header
            // can show which filter values were used.
            parameterMap.put("ITEMDESC", ItemList.getInstance().getItemDesc(pikItem1.getKeyValue()));
            parameterMap.put("ITGRPNAME", ItGrp.getInstance().
                    getDesc(pikItGrp1.getKeyValue()));
            parameterMap.put("BRANDNAME", Brand.getInstance().
                    getBrandName(jCboBrand1.getKeyValue()));
            parameterMap.put("MODELNAME", Model.getInstance().
                    getModelName(jCboModel1.getKeyValue()));
            parameterMap.put("SREPNAME", SRepList.getInstance().
                    getSRepName(pikSrep1.getKeyValue()));
            parameterMap.put("BPNAME", BPList.getInstance().
                    getBPName(pikVendor1.getKeyValue()));
            parameterMap.put("CRCNAME", Crc.getInstance().
                    getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("DEPTNAME", Dept.getInstance().
                    getDesc(pikDept1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().
                    getBranchName(jCboBranch1.getKeyValue()));
            parameterMap.put("PRJNAME", Prj.getInstance().
                    getDesc(pikPrj1.getKeyValue()));
            // FORMAT is built from the ROUND_REPORT registry value; see getDecimalFormat.
            parameterMap.put("FORMAT", getDecimalFormat());
            // fillReport runs the query with these parameters on conn and stores the printable
            // result in the inherited jasperPrint field.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Builds a DecimalFormat pattern with ROUND_REPORT decimal places and negatives shown in
     * parentheses. For example, 0 gives "#,##0;(#,##0)" and 2 gives "#,##0.00;(#,##0.00)". A
     * non-numeric registry value throws NumberFormatException, and a negative value means no
     * decimals at all.
     */
    public static String getDecimalFormat() {
        // Integer.valueOf parses the registry string into the count of decimal places. With 3, the
        // loop below yields "#,##0.000".
        int digit = Integer.valueOf(Reg.getInstance().getValueString("ROUND_REPORT"));
        StringBuilder format = new StringBuilder("#,##0");
        for (int i = 0; i < digit; i++) {
            // The first decimal place also brings the point, and each later one adds one more
            // zero.
            if (i == 0) {
                format.append(".0");
            } else {
                format.append("0");
            }
        }
        // The part after the semicolon is DecimalFormat's negative subpattern. With 2 digits,
        // -1234.5 prints as (1,234.50), with no minus sign.
        return format.toString() + ";(" + format.toString() + ")";
    }

    // Variables declaration - do not modify
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    /**
     * Period widget that prepareReport reads twice: once for the WHERE condition on consindate and
     * once for the STARTDATE and ENDDATE parameters.
     */
    private JBPeriode jBPeriode1;
    private JCboBranch jCboBranch1;
    private JCboBrand jCboBrand1;
    private JCboCrc jCboCrc1;
    private JCboModel jCboModel1;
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
    /**
     * Advanced filter panel. It is in jPanel1's layout only while toggle is true.
     */
    private JPanel jPanel4;
    /**
     * Zero-sized placeholder that holds the advanced panel's slot while that panel is hidden.
     */
    private JPanel jPanel5;
    private PikDept pikDept1;
    private PikItGrp pikItGrp1;
    private PikItem pikItem1;
    private PikPrj pikPrj1;
    private PikSrep pikSrep1;
    private PikVendor pikVendor1;
    /**
     * Clickable Advance label. Its icon shows whether the advanced panel is open or closed.
     */
    private JLabel txtAdvance;
    // End of variables declaration

    private void initLang() {
        // Keys are named after the label fields and resolved through getResourcesUI for this
        // class. Each result replaces the Indonesian default text set in initComponents.
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        jLabel14.setText(getResourcesUI("jLabel14.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        // Note jLabel5 (Supplier) is not relabelled here, so it keeps the fixed text set in
        // initComponents.
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
    }

    /**
     * Looks up a UI message for key, with this class as context. initLang uses it for every
     * translated label.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    /**
     * Same lookup against the business-layer message set, with this class as context.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    /**
     * Same lookup against the library message set, with this class as context.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
