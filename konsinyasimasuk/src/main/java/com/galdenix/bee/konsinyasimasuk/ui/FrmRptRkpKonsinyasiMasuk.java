/*
 * Builds a report window that summarises incoming consignment stock from a period and item
 * filters, with a second set of filters (vendor, sales rep, currency, department, project, branch)
 * that the user can show or hide. Clicking the underlined Advance label flips the toggle flag and
 * swaps an empty placeholder panel for the filter panel in the Filter area's layout, or swaps it
 * back. Collapsing also clears those hidden filters. The preview and print buttons call the
 * inherited viewReport and printReport. prepareReport loads a JasperReports template, replaces its
 * query with SQL built from the current widget values, compiles it and fills jasperPrint.
 */
package com.galdenix.bee.konsinyasimasuk.ui;

import com.galdenix.bee.bl.Cmp;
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
 * Subclasses the application's report frame and answers resource lookups through ResourceGetter.
 * jasperDesign and jasperPrint are used in prepareReport but not declared here, so they come from
 * BReportFrame.
 */
public class FrmRptRkpKonsinyasiMasuk extends BReportFrame implements ResourceGetter {

    /**
     * Locale helper shared by the three getResources methods, which all look keys up against the
     * same borrowed class.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * True while the advanced panel is shown. It always changes together with currentPanel, one
     * click at a time, so the two stay in step.
     */
    boolean toggle = false;
    /**
     * Layout of jPanel1, kept so doToggle can swap one component for another in place without
     * rebuilding the layout groups.
     */
    GroupLayout groupLayout;
    /**
     * The panel now sitting in the swappable slot of jPanel1. replace needs the component that is
     * actually in the layout, so this must be updated after every swap.
     */
    JPanel currentPanel;

    /**
     * The steps run in a fixed order: widgets, labels, default period, then layout references.
     */
    public FrmRptRkpKonsinyasiMasuk() {
        // initLang runs after initComponents because it sets text on labels that initComponents
        // creates and reads the TitledBorder installed on jPanel1.
        initComponents();
        initLang();
        // Makes sure the print button is shown next to the preview button.
        btnPrint1.setVisible(true);
        // Sets the default period range on the period field before the first report is run.
        UIMgr.setPeriode(jBPeriode1, 1);
        initLayout();
    }

    private void initLayout() {
        // The cast relies on jPanel1 using the GroupLayout set in initComponents, so this has to
        // run after initComponents.
        groupLayout = (GroupLayout) this.jPanel1.getLayout();
        // jPanel5 is the empty panel placed in the layout at start, so the advanced filters begin
        // hidden.
        currentPanel = jPanel5;
    }

    // Swaps the empty placeholder panel with the advanced filter panel; collapsing clears the advanced filters
    private void doToggle() {
        // Compares by identity. The slot only ever holds jPanel5 or jPanel4, so anything other
        // than jPanel5 means the advanced panel is showing.
        if (currentPanel == jPanel5) {
            // replace puts jPanel4 in the same position and with the same sizing that jPanel5 had,
            // so the advanced panel spans the full filter width under the Advance link.
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }
        // pack() resizes the frame to fit the panel that was just swapped in, so the window grows
        // or shrinks with it.
        pack();
        // toggle has already been flipped by the click handler. Trace: start false with jPanel5;
        // first click makes it true and swaps in jPanel4 with the up arrow; second click makes it
        // false, swaps jPanel5 back, shows the down arrow and clears the keys.
        if (toggle) {
            // The up arrow marks the expanded state; the down arrow set at start and on collapse
            // marks the collapsed state.
            txtAdvance.setIcon(new ImageIcon(getClass().getResource(
                    "/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        } else {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource(
                    "/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            // Clearing these keys on collapse means filters hidden inside the advanced panel can
            // no longer narrow the next report without the user seeing them.
            this.pikVendor1.setKeyValue(null);
            this.pikSrep1.setKeyValue(null);
            this.jCboCrc1.setKeyValue(null);
            this.pikDept1.setKeyValue(null);
            this.pikPrj1.setKeyValue(null);
            this.jCboBranch1.setKeyValue(null);
        }
    }

    /**
     * Builds every widget and the nested GroupLayouts. jPanel4 gets a full layout here but is not
     * added to any container until doToggle swaps it into jPanel1.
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
        // Non-opaque panels and pickers let the grey background of jPanel3 show through.
        jPanel4.setOpaque(false);
        // Font style 0 is plain and 1 is bold in the Font constructor. Labels use size 11
        // throughout.
        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        // Most label texts set here are overwritten by initLang with resource strings; this
        // supplier label is set to the same fixed text again there.
        jLabel5.setText("Suplier :");
        // A fixed preferred width of 68 gives the right-aligned labels a common column edge, so
        // their fields line up.
        jLabel5.setPreferredSize(new Dimension(68, 14));
        pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikSrep1.setOpaque(false);
     
        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Sales :");
        jLabel7.setPreferredSize(new Dimension(68, 14));
        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel13.setText("Mata Uang :");
        pikDept1.setOpaque(false);
        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Dept. :");
        jLabel12.setPreferredSize(new Dimension(68, 14));
        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Project :");
        jLabel11.setPreferredSize(new Dimension(68, 14));
        pikPrj1.setOpaque(false);
       
        jLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Cabang :");
        jLabel10.setPreferredSize(new Dimension(68, 14));
        pikVendor1.setOpaque(false);
        // The field column is a non-resizable parallel group, so its width comes from the widest
        // preferred size. pikSrep1 asks for 240, and fields with a Short.MAX_VALUE maximum stretch
        // to that width.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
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
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikDept1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(pikPrj1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)                   
                   
                    .add(pikSrep1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
                    .add(pikVendor1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Rows run top to bottom as vendor, sales rep, currency, department, project, branch. The
        // order of labels in the horizontal group does not affect this.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                   
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    )                
                    
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                   
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel13)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel11, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
               
               
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // setClosable and setIconifiable are internal-frame calls, so this window lives inside a
        // desktop pane rather than as a top-level frame.
        setClosable(true);
        setIconifiable(true);
        setTitle("Rekap Stock Konsinyasi | Konsinyasi");
        // Right-aligned flow with a 5-pixel horizontal gap and no vertical gap keeps the two
        // buttons flush at the bottom right.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnPreview1.setFont(new Font("Dialog", 1, 11));
        // Each button handler only forwards to a private method, which in turn calls the inherited
        // view or print routine.
        btnPreview1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        // The grey, outlined jPanel3 is the visible box around the transparent filter panel.
        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        // initLang later casts this border to TitledBorder to retitle it, so it has to stay a
        // titled border.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));
        jPanel1.setOpaque(false);
        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Item Grup :");
        jLabel2.setPreferredSize(new Dimension(68, 14));
        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Merk :");
        jLabel3.setPreferredSize(new Dimension(68, 14));
       
        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Model :");
        jLabel4.setPreferredSize(new Dimension(68, 14));
        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikItem1.setOpaque(false);
        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Item :");
        jLabel8.setPreferredSize(new Dimension(68, 14));       
        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Periode :");
        jLabel14.setPreferredSize(new Dimension(68, 14));
        pikItGrp1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikItGrp1.setOpaque(false);
        txtAdvance.setFont(new Font("Dialog", 0, 12));
        txtAdvance.setForeground(new Color(0, 0, 0));
        // The down arrow matches the initial collapsed state, in which toggle is false and jPanel5
        // fills the slot.
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
        // HTML underline makes the label look like a link. A click anywhere on the label, icon
        // included, toggles the panel.
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });
       
        jPanel5.setOpaque(false);
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // Zero size in both directions, so the collapsed state takes up no space in the filter
        // panel.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        // Rows for period, item, item group, brand and model sit beside a right-aligned label
        // column. jPanel5 is added directly to the outer parallel group, so the panel that later
        // replaces it spans the whole width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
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
                .addContainerGap())
            .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Brand is pinned to 20 pixels high. The slot is added at its preferred size, so jPanel4
        // takes its own preferred height when swapped in, and the container gap below takes any
        // extra height.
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

        // Bold, size-12 grey header text. initLang sets the same text again.
        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("LAPORAN REKAP STOCK KONSINYASI MASUK");

        // The header label sits right-aligned in a trailing group, while the filter box and button
        // row stretch to the full width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel20)
                    .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Only jPanel3 grows vertically; the button row stays at its preferred height at the
        // bottom.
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

        // Sizes the frame to the collapsed layout. doToggle packs again after each swap.
        pack();
    }

    /**
     * Flips the flag before doToggle so that doToggle sees the new state when it picks the icon
     * and decides whether to clear filters.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {
        toggle = !toggle;
        doToggle();
    }

    /**
     * printReport and viewReport are inherited; this class only supplies the report content
     * through prepareReport.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        printReport();
    }

    private void btnPreview1ActionPerformed(ActionEvent evt) {
        viewReport();
    }

    @Override
    protected void prepareReport() throws Exception {
        try {

            // filter collects the AND conditions from the widgets; sql collects the full statement
            // that setWHERE later merges them into.
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            // The template is read from the plugins folder on every preview or print, so the jrxml
            // file must exist at this path when the report runs.
            String PathReport = FileInfo.getInstance().getPluginsPath() + "/ReportKonsinyasiMasuk/RekapSaldoKonsinyasiMasuk.jrxml";
            jasperDesign = JRXmlLoader.load(PathReport);
            // A new query object, so the query stored in the template file is never used.
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Selects the currency, vendor name, sales rep name, item group name, item id and
            // description that the grouping below keys on.
            sql.append("SELECT crcname, crcsymbol, bp.bpname, srep.srepname, ig.itgrpname, cd.itemid, i.itemdesc, ");
            // Only qtysellin passes through fQtyZtoQty1; qtysellout and qtycinret are subtracted
            // as stored. For example, if a line converts to 24 with 5 sold out and 1 returned, it
            // adds 18 to the group's sum.
            sql.append("SUM(fQtyZtoQty1(cd.itemid, cd.qtysellin, cd.unit)-cd.qtysellout-cd.qtycinret) AS qty, ");
            // The stock column passes the summed balance in the first unit to fqty1desc, and qty
            // on the line above sums the same balance converted to the first unit.
            sql.append("(SELECT * FROM fqty1desc(i.itemid, SUM(fQtyZtoQty1(cd.itemid, cd.qtysellin, cd.unit)-cd.qtysellout-cd.qtycinret))) AS stock, ");
            // Price is the net unit price (listprice minus discamt) times the converted remaining
            // balance, cast to numeric(19,4); for example a list price of 10000 with a discount of
            // 500 and a balance of 3 gives 28500.0000.
            sql.append("CAST((cd.listprice-cd.discamt)*SUM(fQtyZtoQty1(cd.itemid, cd.qtysellin, cd.unit)-cd.qtysellout-cd.qtycinret) AS numeric(19,4)) AS harga ");
            // Inner joins keep only detail lines whose header, item, vendor partner and currency
            // exist. Item group and sales rep are left joins, so a missing group or rep gives a
            // null name instead of dropping the row.
            sql.append("FROM consind cd JOIN consin c ON c.consinno=cd.consinno ");
            sql.append("JOIN item i ON cd.itemid=i.itemid ");
            sql.append("LEFT JOIN itgrp ig ON i.itgrpid=ig.itgrpid ");
            sql.append("JOIN bp ON c.vendorid=bp.bpid ");
            sql.append("LEFT JOIN srep ON c.srepid=srep.srepid ");
            // This join to addr selects no columns and yields at most one row per partner, so
            // several address rows do not repeat detail lines.
            sql.append("LEFT JOIN (SELECT DISTINCT bpid FROM addr) ad ON ad.bpid=bp.bpid ");
            sql.append("JOIN crc ON crc.crcid=c.crcid");

            // Each ANDFilter call appends its own condition with AND, so every filter must hold at
            // once; pickers and combos left empty are expected to add no condition, which leaves
            // that dimension unfiltered.
            JBSQL.ANDFilter(filter, "bp.active=true");
            // Draft consignment headers are left out, so only finalised ones count toward the
            // stock.
            JBSQL.ANDFilter(filter, "c.isdraft=false");
            // The period picked in jBPeriode1 limits rows by the header's consindate.
            JBSQL.ANDFilterPeriode(filter, "c.consindate", jBPeriode1);
            JBSQL.ANDFilterPicker(filter, "i.itgrpid", pikItGrp1);
            JBSQL.ANDFilterCombo(filter, "i.brandid", jCboBrand1);
            JBSQL.ANDFilterCombo(filter, "i.modelid", jCboModel1);
            // The sales rep, vendor, branch, department, project and currency filters come from
            // the advanced panel. While it is collapsed, their keys have been cleared by doToggle.
            JBSQL.ANDFilterPicker(filter, "c.srepid", pikSrep1);
            JBSQL.ANDFilterPicker(filter, "i.itemid", pikItem1);
            JBSQL.ANDFilterPicker(filter, "c.vendorid", pikVendor1);
            JBSQL.ANDFilterCombo(filter, "c.branchid", jCboBranch1);
            JBSQL.ANDFilterPicker(filter, "cd.deptid", pikDept1);
            JBSQL.ANDFilterPicker(filter, "cd.prjid", pikPrj1);
            JBSQL.ANDFilterCombo(filter, "c.crcid", jCboCrc1);

            // The WHERE clause has to be placed before GROUP BY and ORDER BY are added, so this
            // call order has to stay the same.
            JBSQL.setWHERE(sql, filter);
            // listprice and discamt are grouped on, so one item bought at two different net prices
            // appears as two rows rather than one summed row.
            JBSQL.setGROUPBY(sql, "bp.bpname, srep.srepname, ig.itgrpname, i.itemdesc, cd.itemid, i.itemid, cd.listprice, cd.discamt, crcname, crcsymbol");
            // Rows come out sorted by currency name, then vendor name, then item group name.
            JBSQL.setORDERBY(sql, "crcname, bp.bpname, ig.itgrpname");
            sqlqueryku.setText(sql.toString());
            // The query built here replaces the query stored in the template, so the template's
            // fields must match the columns selected above by name.
            jasperDesign.setQuery(sqlqueryku);
            // The report is compiled again on each run because its query text depends on the
            // current filters.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            // The connection comes from the application's default data module.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            // The keys image and CMPNAME have to match parameter names declared in the template
            // for the logo path and company name to appear.
            HashMap parameterMap = new HashMap();
            // The logo is passed as a file path string, not as an image object.
            String imagePath = imageMgr.getInstance().getFile().toString();
            parameterMap.put("image", imagePath);
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            // jasperPrint is filled here and then used by the base frame's view or print; the
            // connection is the shared application connection and is not closed here.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            // The exception is passed on unchanged, so the caller receives the same error the
            // loader, compiler or fill step raised.
            throw ex;
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Variabel Declaration ">
    private BtnPreview btnPreview1;
    /**
     * Preview and print share one prepareReport, so both output the same report for the same
     * filters.
     */
    private BtnPrint btnPrint1;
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
    /**
     * The Filter panel whose GroupLayout doToggle edits through groupLayout.
     */
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    /**
     * The advanced filter panel. It is built in initComponents but is outside any container until
     * the first expand.
     */
    private JPanel jPanel4;
    /**
     * The empty, zero-size placeholder that fills the slot while the advanced filters are hidden.
     */
    private JPanel jPanel5;
    private PikDept pikDept1;
    private PikItGrp pikItGrp1;
    private PikItem pikItem1;
    private PikPrj pikPrj1;
    private PikSrep pikSrep1;
    private PikVendor pikVendor1;
    /**
     * A label used as a clickable toggle; its icon shows whether the advanced panel is open.
     */
    private JLabel txtAdvance;
    // End of variables declaration
    // </editor-fold>

    private void initLang() {
        // The title and header are fixed text rather than resource lookups, so they are not
        // translated and override the title set in initComponents.
        this.setTitle("Rekap Stok Konsinyasi Masuk | Konsinyasi Masuk");
        jLabel20.setText("LAPORAN REKAP STOCK KONSINYASI MASUK");
        jLabel10.setText(getResourcesUI("jLabel10.text"));
        jLabel12.setText(getResourcesUI("jLabel12.text"));
        jLabel11.setText(getResourcesUI("jLabel11.text"));
        jLabel13.setText(getResourcesUI("jLabel13.text"));
        jLabel14.setText(getResourcesUI("jLabel14.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        // The supplier label also stays fixed text instead of coming from the resource bundle.
        jLabel5.setText("Suplier :");
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        // Labels come from the resource bundle of FrmRptRkpKonsinyasi, not this class, so keys
        // like jLabel10.text must exist there.
        return l.getMessageUI(com.galdenix.bee.ui.FrmRptRkpKonsinyasi.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Uses the same borrowed class as getResourcesUI, routed through getMessageBL.
        return l.getMessageBL(com.galdenix.bee.ui.FrmRptRkpKonsinyasi.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        // Uses the same borrowed class as getResourcesUI, routed through getMessageLib.
        return l.getMessageLib(com.galdenix.bee.ui.FrmRptRkpKonsinyasi.class, key);
    }
}
