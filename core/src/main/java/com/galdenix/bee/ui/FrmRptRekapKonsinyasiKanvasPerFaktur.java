/*
 * Builds a Swing report frame that summarises non-draft rows of the cons table that carry a canvas
 * id, one line per document number, date, customer and currency, with summed total, paid and
 * outstanding amounts. After checking confirms a start and end date, Preview and Print call the
 * inherited viewReport and printReport, and Export runs runQuery into qds and hands qds to
 * FrmExportExcel. The export query is built in runQuery and the report query in prepareReport, and
 * both append the same conditions through filterSql. filterSql writes into the shared sql field,
 * so each caller must put its base SELECT into sql first. Clicking the Advance label swaps an
 * empty placeholder panel for the panel holding the Top, Lunas and Branch filters, and swaps it
 * back on the next click.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Canvas;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCanvas;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboLunas;
import com.galdenix.bee.ui.myswing.JCboTop;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikRefr;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBHelp;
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

/**
 * The three getResources methods at the bottom implement ResourceGetter, and each looks up a
 * message keyed by this class.
 */
public class FrmRptRekapKonsinyasiKanvasPerFaktur extends BReportFrame implements ResourceGetter{
    /**
     * Shared locale singleton that initLang, checking and getResourcesUI read their texts from.
     */
    LocaleInstance localeInstance = LocaleInstance.getInstance();
    /**
     * Starts false and flips on every Advance click, so true means the advanced filter panel is
     * showing.
     */
    boolean toggle=false;
    /**
     * jPanel1's GroupLayout, cached by initLayout so doToggle can replace one child panel with
     * another in place.
     */
    GroupLayout groupLayout;
    /**
     * The panel now in the advanced slot of jPanel1, either jPanel5 (the placeholder, at start) or
     * jPanel4.
     */
    JPanel currentPanel;
    /**
     * WHERE conditions rebuilt from scratch on each filterSql call.
     */
    private StringBuffer filter;
    /**
     * Query text shared by runQuery or prepareReport and filterSql: the caller writes the base
     * SELECT and filterSql appends the clauses.
     */
    private StringBuffer sql;
    /**
     * One dataset reused for every export run. runQuery closes it before giving it a new query.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Rounding digits from the ROUND_REPORT registry entry, spliced as text into the ROUND calls
     * of runQuery; for example a value of "2" gives ROUND(SUM(c.total),2) before the cast to
     * NUMERIC(19,4).
     */
    private final String round =
            Reg.getInstance().getValueString("ROUND_REPORT");
    /**
     * The call order matters: initLang overwrites label texts and casts jPanel1's border, and
     * initLayout reads jPanel1's layout, so both need the components built by initComponents.
     */
    public FrmRptRekapKonsinyasiKanvasPerFaktur() {
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
        UIMgr.setPeriode(jBOSPeriode1, 1);
        initLayout();
    }

    /**
     * jPanel1's layout only exists once initComponents has run, and currentPanel starts as the
     * placeholder because jPanel4 is not placed in that layout at first.
     */
    private void initLayout(){
        groupLayout=(GroupLayout)jPanel1.getLayout();
        currentPanel=jPanel5;
    }

    /**
     * Creates every control and lays out three nested GroupLayouts: the content pane stacks the
     * title label, the gray jPanel3 (which wraps the Filter panel jPanel1) and the button row
     * jPanel2. jPanel4 gets its own layout here but is not added to any container until doToggle
     * swaps it in.
     */
    private void initComponents() {
        jPanel4 = new javax.swing.JPanel();
        jCboTop1 = new com.galdenix.bee.ui.myswing.JCboTop();
        jCboLunas1 = new com.galdenix.bee.ui.myswing.JCboLunas();
        jCboBranch1 = new com.galdenix.bee.ui.myswing.JCboBranch();
        jLabel2 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        btnSave = new javax.swing.JButton();
        btnPreview1 = new com.galdenix.bee.ui.myswing.BtnPreview();
        btnPrint1 = new com.galdenix.bee.ui.myswing.BtnPrint();
        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jBOSPeriode1 = new com.galdenix.bee.ui.myswing.JBOSPeriode();
        jLabel8 = new javax.swing.JLabel();
        pikCust1 = new com.galdenix.bee.ui.myswing.PikCust();
        jLabel9 = new javax.swing.JLabel();
        pikSrep1 = new com.galdenix.bee.ui.myswing.PikSrep();
        jLabel10 = new javax.swing.JLabel();
        pikRefr1 = new com.galdenix.bee.ui.myswing.PikRefr();
        jLabel11 = new javax.swing.JLabel();
        jCboCrc1 = new com.galdenix.bee.ui.myswing.JCboCrc();
        txtAdvance = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        jCboCanvas1 = new com.galdenix.bee.ui.myswing.JCboCanvas();
        jLabel20 = new javax.swing.JLabel();


        // jPanel4 is not opaque, so when it is swapped in it shows the background of the panel
        // behind it.
        jPanel4.setOpaque(false);

        // These hard-coded texts are replaced by initLang at construction time.
        jLabel2.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Cabang :");
        jLabel2.setPreferredSize(new Dimension(68, 14));

        jLabel7.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Lunas :");
        jLabel7.setPreferredSize(new Dimension(68, 14));

        jLabel6.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Top :");
        jLabel6.setPreferredSize(new Dimension(68, 14));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // The labels share one column, aligned right. The Top, Lunas and Branch combos sit in a
        // second column, and a trailing gap of at least 120 pixels keeps the panel wide.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(GroupLayout.LEADING, jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jCboTop1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jCboLunas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(120, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboTop1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboLunas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The title set below is replaced by the localized title in initLang.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Rekap Konsinyasi Kanvas Per Faktur | Kanvas");
        // The buttons are right-aligned with a 5-pixel horizontal gap and no vertical gap.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", Font.BOLD, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Each button only forwards to its handler method, and each handler runs checking before
        // any query.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setFont(new Font("Dialog", Font.BOLD, 11));
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setFont(new Font("Dialog", Font.BOLD, 11));
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jPanel3.setBackground(new java.awt.Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        // initLang later casts this border to TitledBorder to retitle it, so it must stay a
        // TitledBorder.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 11)));
        jPanel1.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode :");
        jLabel1.setPreferredSize(new Dimension(68, 14));

        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

        jLabel8.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Customer :");
        jLabel8.setPreferredSize(new Dimension(68, 14));

        pikCust1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        pikCust1.setOpaque(false);

        jLabel9.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Salesman :");
        jLabel9.setPreferredSize(new Dimension(68, 14));

        pikSrep1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        pikSrep1.setOpaque(false);

        jLabel10.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Referer :");
        jLabel10.setPreferredSize(new Dimension(68, 14));

        pikRefr1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        pikRefr1.setOpaque(false);

        jLabel11.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        // jLabel11 gets no preferred size, unlike the other 68x14 labels, so its width follows its
        // text.
        jLabel11.setText("Mata Uang :");

        txtAdvance.setFont(new Font("Dialog", Font.PLAIN, 12));
        txtAdvance.setForeground(new Color(0, 0, 0));
        txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
        txtAdvance.setText("<html><u>Advance</u></html>");
        // The label works as a clickable link. Clicking it anywhere toggles the advanced filters.
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        jPanel5.setOpaque(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // Minimum, preferred and maximum sizes start at 0 in both directions, so the placeholder
        // takes no space while the advanced filters are collapsed.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        jLabel12.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        // initLang never sets jLabel12, so this text stays as shown in every locale.
        jLabel12.setText("Kanvas:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // jPanel5 is added across the full width of jPanel1, under txtAdvance in the vertical
        // group, and that slot is what doToggle hands to jPanel4.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel12)
                    .add(GroupLayout.TRAILING, jLabel11)
                    .add(GroupLayout.TRAILING, jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikRefr1, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(20, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The rows run top to bottom: period, customer, salesman, referer, currency, canvas, the
        // Advance link, then the swappable panel, with 6 pixels below it.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikRefr1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel11)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel12)
                    .add(jCboCanvas1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtAdvance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(6, 6, 6))
        );

        // jPanel3 draws the gray framed box that holds jPanel1 and lets it stretch both ways.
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

        jLabel20.setFont(new Font("DejaVu Sans", Font.BOLD, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN REKAP KONSINYASI KANVAS PER FAKTUR");

        // Only jPanel3 stretches vertically. The title label and the button row keep their
        // preferred heights.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
        // pack sizes the frame to fit the collapsed layout, since jPanel5 is zero-sized.
        pack();
    }

    /**
     * toggle and currentPanel change together on each click, so with both starting at false and
     * jPanel5 they stay in step.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {
        toggle=!toggle;
        doToggle();
    }

    // Swaps the empty placeholder panel with the advanced filter panel and back
    private void doToggle(){
        // The comparison is by identity: if the placeholder is showing, the advanced panel takes
        // its place in the same layout slot, otherwise the placeholder comes back.
        if(currentPanel==jPanel5){
           groupLayout.replace(currentPanel,jPanel4);
           currentPanel=jPanel4;
        } else {
           groupLayout.replace(currentPanel,jPanel5);
           currentPanel=jPanel5;
        }
        // Repacking grows or shrinks the frame to the new preferred size of the filter area.
        this.pack();
        // The arrow icon follows toggle: it points up while expanded.
        if(toggle){
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png") ) );
        } else {
            txtAdvance.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png") ) );
            // filterSql reads these three combos whether or not they are visible, so clearing them
            // on collapse stops hidden choices from narrowing the query.
            jCboTop1.setKeyValue(null);
            jCboLunas1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
        }
    }

    /**
     * printReport is inherited and only runs once both period dates are set.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if(checking()){
            printReport();
        }
    }

    /**
     * viewReport is inherited and only runs once both period dates are set.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if(checking()){
            viewReport();
        }
    }

    /**
     * The dataset is re-queried right before export, so the file reflects the current filter
     * values, and the xlstitle resource and period control go along with it.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if (checking()) {
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
        }
    }

    /**
     * Returns false, after showing the same period error and focusing the period control, if
     * either the start or the end date is null. Returns true only when both are set. Nothing else
     * is validated.
     */
    private boolean checking(){
        if (jBOSPeriode1.getStartDate() == null) {
            UIMgr.showErrorDialog(localeInstance.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        if (jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(localeInstance.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Builds the export query, with alias names as the export column headers and each sum rounded
     * by round and cast to NUMERIC(19,4), then reopens qds on the default database.
     */
    private void runQuery() {
        sql = new StringBuffer();
        sql.append(new StringBuilder().
          append("SELECT crcname AS mata_uang, c.consdate AS tanggal, ").
          append("c.consno AS no_faktur, b.bpname AS mitra_bisnis, ").
          append("CAST(ROUND(SUM(c.total)," + round + ") AS NUMERIC(19,4)) AS total, ").
          append("CAST(ROUND(SUM(c.paidamt)," + round + ") AS NUMERIC(19,4)) AS paid, ").
          append("CAST(ROUND(SUM((c.total - c.paidamt))," + round + ") AS NUMERIC(19,4)) AS Due ").
          append("FROM cons c ").
          append("JOIN bp b ON c.custid=b.bpid ").
          append("LEFT JOIN addr ad ON ad.bpid=b.bpid AND ad.isbillto=TRUE ").
          append("JOIN crc ON crc.crcid=c.crcid").toString());
    // filterSql must come after the SELECT above because it appends WHERE, GROUP BY and ORDER BY
    // to sql.
    filterSql();

    // The dataset is closed first so the new query descriptor can be set on it.
    if (qds.isOpen()) {
      qds.close();
    }
    // The descriptor binds the finished SQL text to the default BDM database.
    qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));

    // Opening the dataset runs the query, so qds holds the rows that are exported.
    qds.open();
    }

    /**
     * Every call adds two fixed conditions, c.isdraft=false and c.canvasid IS NOT NULL. It also
     * passes each filter control to a JBSQL helper, along with the column it filters.
     */
    private void filterSql() {
        filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "c.isdraft=false");
        JBSQL.ANDFilterPeriode(filter, "c.consdate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "c.custid", pikCust1);
        JBSQL.ANDFilterCombo(filter, "c.paystatus", jCboLunas1);
        JBSQL.ANDFilterCombo(filter, "c.topid", jCboTop1);
        JBSQL.ANDFilterPicker(filter, "c.srepid", pikSrep1);
        JBSQL.ANDFilterPicker(filter, "c.refrid", pikRefr1);
        JBSQL.ANDFilterCombo(filter, "c.crcid", jCboCrc1);
        JBSQL.ANDFilterCombo(filter, "c.canvasid", jCboCanvas1);
        JBSQL.ANDFilterCombo(filter, "c.branchid", jCboBranch1);
        JBSQL.ANDFilter(filter, "(c.canvasid IS NOT NULL)");
        // The WHERE clause goes in before the grouping: rows are grouped by date, number,
        // customer, name and currency, so a document stored as two cons rows with totals 100 and
        // 50 and paid amounts 100 and 0 comes out as one line with total 150, paid 100 and due 50.
        JBSQL.setWHERE(sql, filter);
        JBSQL.setGROUPBY(sql, "c.consdate,c.consno, c.custid, b.bpname, crcname, crcsymbol");
        // Rows are sorted by currency name, then by newest date, then by highest document number
        // within a date.
        JBSQL.setORDERBY(sql, "crcname, c.consdate desc, c.consno desc");
    }

    /**
     * Loads the jrxml design and swaps its query for one built here, then sets the period title
     * and parameters and compiles the design. The report is then filled over a JDBC connection
     * from the default database, and the result is stored in the inherited jasperDesign and
     * jasperPrint fields.
     */
    protected void prepareReport() throws Exception {
        try {
            // The shared sql buffer is reset here because filterSql appends to whatever sql
            // already holds.
            sql = new StringBuffer();
            // The design is loaded from a path built by FileInfo from the Kanvas and Konsinyasi
            // folder names and the jrxml file name, and it is reloaded and recompiled on every
            // call.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kanvas",  "Konsinyasi", "RekapKonsinyasiKanvasPerFaktur.jrxml"));

        JRDesignQuery sqlqueryku = new JRDesignQuery();
        // This query returns raw, unrounded sums under the labels total, paidamt and DueAmt, plus
        // crcsymbol and custid, and JasperReports matches the design's fields to these column
        // labels by name.
        sql.append("SELECT crcname, crcsymbol, c.consdate, c.consno, c.custid, b.bpname, SUM(c.total) AS total, SUM(c.paidamt) AS paidamt, SUM((c.total - c.paidamt)) AS DueAmt FROM cons c JOIN bp b ON c.custid=b.bpid LEFT JOIN addr ad ON ad.bpid=b.bpid AND ad.isbillto=TRUE JOIN crc ON crc.crcid=c.crcid");
        // The same filters, grouping and ordering as the export are applied, so preview and export
        // cover the same rows.
        filterSql();
        sqlqueryku.setText(sql.toString());

        // The period description goes into the design element keyed staticText-3 before
        // compilation.
        JBHelp.setTitleElement(jasperDesign, "staticText-3", jBOSPeriode1.getPeriodeDesc());
        // Setting the query on the design replaces any query stored in the jrxml.
        jasperDesign.setQuery(sqlqueryku);

        JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
        Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
        HashMap parameterMap = new HashMap<>();
        // A selected index other than -1 means some canvas is chosen in the combo. Otherwise the
        // report is labelled with the fixed text Semua Canvas.
        if (jCboCanvas1.getSelectedIndex() != -1) {
            parameterMap.put("CanvasName", Canvas.getInstance().getString("canvasname"));
        } else {
            parameterMap.put("CanvasName", "Semua Canvas");
        }
        // Besides CanvasName, the report gets the image file path, both period dates and the
        // company name.
        parameterMap.put("image", imageMgr.getInstance().getFile().toString());
        parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
        parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
        parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
        // The inherited hook receives the map after every key above is set.
        modifiedParameterMap(parameterMap);
        // Filling runs the query over the connection and stores the result in jasperPrint.
        jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        
        } catch (Exception ex) {
            throw ex;
        }
    }

    // Variables declaration - do not modify                     
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private javax.swing.JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboCanvas jCboCanvas1;
    private JCboCrc jCboCrc1;
    private JCboLunas jCboLunas1;
    private JCboTop jCboTop1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private PikCust pikCust1;
    private PikRefr pikRefr1;
    private PikSrep pikSrep1;
    private JLabel txtAdvance;
    // End of variables declaration                   

    private void initLang() {
        // Replaces the hard-coded texts with localized ones, including the Filter panel's title
        // through a TitledBorder cast.
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text")); // NOI18N
        jLabel1.setText(getResourcesUI("jLabel1.text")); // NOI18N
        jLabel2.setText(getResourcesUI("jLabel2.text")); // NOI18N
        jLabel11.setText(getResourcesUI("jLabel11.text")); // NOI18N
        jLabel6.setText(getResourcesUI("jLabel6.text")); // NOI18N
        jLabel7.setText(getResourcesUI("jLabel7.text")); // NOI18N
        jLabel8.setText(getResourcesUI("jLabel8.text")); // NOI18N
        jLabel9.setText(getResourcesUI("jLabel9.text")); // NOI18N
        jLabel10.setText(getResourcesUI("jLabel10.text")); // NOI18N
        ((TitledBorder)jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title")); // NOI18N
    }
    
    /**
     * Looks up a UI message for this class through the shared LocaleInstance.
     */
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(getClass(), key);
    }

    /**
     * Looks up a BL message for this class through the shared LocaleInstance.
     */
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(getClass(), key);
    }

    /**
     * Looks up a library message for this class through the shared LocaleInstance.
     */
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(getClass(), key);
    }
}
