/*
 * Builds a report window for the rental history of one item, with filters for period, customer,
 * customer group, currency, tax status and branch, and an option to show PID. Print and Preview
 * first run checking(). A report is then built in prepareReport, which picks one of two JRXML
 * layouts by the PID option and starts an SQL query in the shared sql buffer. FilterSql then adds
 * the WHERE, GROUP BY and ORDER BY clauses from the filter controls. The query is compiled into
 * the layout and filled over the application's JDBC connection, and the result goes into the
 * inherited jasperPrint field.
 */
package com.galdenix.bee.pluginpersewaan.ui.rpt;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.pluginpersewaan.ui.swing.PikItemRent;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboUsePPN;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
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
 * Report frame for rental history per item; it also implements ResourceGetter so localized text
 * lookups resolve against this class.
 */
public class FrmRwtRentPerItem extends BReportFrame implements ResourceGetter {
    /**
     * Shared locale source, used by the validation messages in checking() and the three
     * ResourceGetter methods.
     */
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Holds the query text for one report run; prepareReport creates it fresh, and FilterSql
     * appends the clauses after the SELECT and FROM text.
     */
    private StringBuffer sql;
    /**
     * WHERE conditions collected by FilterSql; it is rebuilt on every call, so filters from an
     * earlier run never carry over.
     */
    private StringBuffer filter;

    /**
     * initComponents must run first, because initLang and the period setup work on components it
     * creates.
     */
    public FrmRwtRentPerItem() {
        initComponents();
        // Runs after initComponents, so its title ("... | Persewaan") replaces the one set in
        // initComponents.
        initLang();
        // Presets the period picker through UIMgr once the picker exists.
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    /**
     * Creates every control and lays them out with GroupLayout: report heading on top, the gray
     * filter panel in the middle, and the right-aligned Preview and Print buttons at the bottom.
     */
    private void initComponents() {

        jPanel4 = new JPanel();
        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikCust1 = new PikCust();
        jLabel9 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jPanel5 = new JPanel();
        lblStatusPPn = new JLabel();
        jCboUsePPn1 = new JCboUsePPN();
        jLabel5 = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();
        jcbShowPID = new JCheckBox();
        jLabel4 = new JLabel();
        jCboBranch1 = new JCboBranch();
        pikItemRent1 = new PikItemRent();

        jPanel4.setOpaque(false);

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 334, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 127, Short.MAX_VALUE)
        );

        // The frame can be closed, iconified, maximized and resized; the filter panel and field
        // column take up any extra space.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Laporan Riwayat Rental Per Item | Penjualan");
        // Right-aligned flow with a 5-pixel horizontal gap keeps Preview and Print together at the
        // right edge.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        // ImageIcon is built from the URL that getResource returns, so the icon file must be on
        // the classpath for the frame to build.
        btnPreview1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif"))); // NOI18N
        btnPreview1.setFont(new Font("Dialog", 1, 11));
        // Preview only forwards the event; validation and report building start in
        // btnPreview1ActionPerformed.
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png"))); // NOI18N
        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN RIWAYAT RENTAL PER ITEM");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // The filter border must stay a TitledBorder, because initLang casts it back to set the
        // title.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Periode:");
        jLabel1.setPreferredSize(new Dimension(64, 14));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Item:");
        jLabel2.setPreferredSize(new Dimension(64, 14));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Customer:");
        jLabel3.setPreferredSize(new Dimension(64, 14));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Mata Uang:");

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

        lblStatusPPn.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblStatusPPn.setHorizontalAlignment(SwingConstants.RIGHT);
        lblStatusPPn.setText("Status PPn:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Grup Customer:");
        jLabel5.setPreferredSize(new Dimension(64, 14));

        // This checkbox chooses the JRXML file and the SELECT list in prepareReport, and also the
        // GROUP BY list in FilterSql.
        jcbShowPID.setBackground(new Color(204, 204, 204));
        jcbShowPID.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jcbShowPID.setText("Tampilkan PID");
        jcbShowPID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbShowPID.setMargin(new Insets(0, 0, 0, 0));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Cabang:");
        jLabel4.setMaximumSize(new Dimension(92, 14));
        jLabel4.setMinimumSize(new Dimension(92, 14));
        jLabel4.setPreferredSize(new Dimension(92, 14));

        pikItemRent1.setOpaque(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Two columns: labels aligned trailing, so their text ends at the same edge, and input
        // controls after a related gap. The customer picker and item picker grow with the frame,
        // and jPanel5 spans the full width below the rows.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel5, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                    .add(GroupLayout.TRAILING, jLabel9)
                    .add(GroupLayout.TRAILING, lblStatusPPn)
                    .add(GroupLayout.TRAILING, jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jcbShowPID)
                    .add(pikItemRent1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(10, 10, 10))
        );
        // Rows run period, item, customer, customer group, currency, tax status. Branch and PID
        // follow in a group placed in parallel with the empty jPanel5, so that spacer does not
        // push them down.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikItemRent1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel9))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboUsePPn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lblStatusPPn))
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(28, 28, 28)
                        .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jcbShowPID)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // jPanel3 frames the filter panel with container gaps on every side and lets it stretch
        // both ways.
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

        // The content pane stacks heading, filter area and button bar; only the filter area takes
        // extra height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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

        // Sizes the frame to the preferred sizes computed by the layouts above.
        pack();
    }

    /**
     * Printing happens only after checking() passes, so printReport never sees a missing period or
     * item.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }

    /**
     * Same gate as printing: an invalid filter shows an error and no preview is built.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    /**
     * Returns false at the first missing input, shows an error and moves focus to the control at
     * fault. The item is mandatory because prepareReport looks up its description and FilterSql
     * narrows the rows to it.
     */
    private boolean checking() {

        // A missing start date and a missing end date both show the same "ex.periode" message.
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

        // A plain literal message, not a localized key, is shown when no item is picked.
        if (pikItemRent1.getKeyValue() == null) {
            UIMgr.showErrorDialog("Pilih Item !");
            pikItemRent1.requestFocus();
            return false;
        }
        return true;
    }
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode1;
    private JCboBPGrp jCboBPGrp1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JCboUsePPN jCboUsePPn1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JCheckBox jcbShowPID;
    private JLabel lblStatusPPn;
    private PikCust pikCust1;
    private PikItemRent pikItemRent1;

    /**
     * Requires sql to already hold the SELECT ... FROM text from prepareReport. It then adds
     * WHERE, GROUP BY and ORDER BY in clause order. Each picker or combo is passed to JBSQL
     * together with the column it filters.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        // Draft rentals are always excluded, whatever the other filters say.
        JBSQL.ANDFilter(filter, "r.isdraft=false");
        JBSQL.ANDFilterPicker(filter, "r.custid", pikCust1);
        JBSQL.ANDFilterPeriode(filter, "r.rentdate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "rd.itemid", pikItemRent1);
        JBSQL.ANDFilterCombo(filter, "r.branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(filter, "r.crcid", jCboCrc1);
        JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);
        // Tax status filter: a key equal to "TRUE" (any case) keeps lines whose taxid is neither
        // null nor ''. Any other non-empty key keeps only lines with a null taxid. A null or empty
        // key adds no tax condition. So a line with taxid '' appears only when no tax status is
        // chosen.
        if (jCboUsePPn1.getKeyValue() != null && jCboUsePPn1.getKeyValue().length() > 0) {
            if (jCboUsePPn1.getKeyValue().equalsIgnoreCase("TRUE"))
                JBSQL.ANDFilter(filter, "COALESCE(rd.taxid,'') <> ''");
            else
                JBSQL.ANDFilter(filter, "rd.taxid IS null");
        }

        // The WHERE text is built from filter here, so every filter condition must be added before
        // this call.
        JBSQL.setWHERE(sql, filter);
        // The GROUP BY list must match the non-aggregated columns of the SELECT that prepareReport
        // chose. Adding a column there means adding it here too, and the PID variant adds rd.pid.
        // Example: two lines of one rental for the same item and unit with qty 2 and 3 give one
        // row with qty 5. With PID shown and different pids, they give two rows of 2 and 3.
        if (!jcbShowPID.isSelected()) {
            JBSQL.setGROUPBY(sql, "rd.rentno, r.rentdate, r.startrentdate, r.endrentdate, r.custid, bp.bpname, bp.bpgrpid, bpgrpdesc, r.branchid, br.branchname, rd.itemid, rd.unit");
        } else {
            JBSQL.setGROUPBY(sql, "rd.rentno, r.rentdate, r.startrentdate, r.endrentdate, r.custid, bp.bpname, bp.bpgrpid, bpgrpdesc, r.branchid, br.branchname, rd.itemid, rd.pid, rd.unit");
        }
        // Rows are sorted by branch, then rental date, then rental number, so the layout can group
        // by branch in date order.
        JBSQL.setORDERBY(sql, "r.branchid, r.rentdate, rd.rentno");
    }

    /**
     * Builds and fills the report each time it is called. The layout is loaded and compiled again,
     * the query is rebuilt from the current filters, and the filled result is stored in the
     * inherited jasperPrint field.
     */
    @Override
    protected void prepareReport() throws Exception {

        try {

            // A new buffer per run; reusing the old one would append a second SELECT to the
            // previous query.
            sql = new StringBuffer();
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // The two layouts differ only in the pid field, so the chosen JRXML must match the
            // SELECT below; both files are read from the plugin report folder.
            if (jcbShowPID.isSelected()) {
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                        getPluginsReportPath() + File.separator + "RiwayatRentalPerItemPID.jrxml");
                // Quantities are summed per group, and fQtyZToQty1 receives the item, that sum and
                // the unit to produce qty1. Customer and item use inner joins, so lines without a
                // matching bp or item row are dropped. Branch and customer group use LEFT JOIN, so
                // rentals without them still appear with null names. bpgrpdesc is unqualified and
                // comes from the bpgrp join.
                sql.append("SELECT rd.rentno, r.rentdate, r.startrentdate, r.endrentdate, r.custid, bp.bpname, bp.bpgrpid, bpgrpdesc, r.branchid, "
                        + "br.branchname, rd.itemid, rd.pid, sum(rd.qty) as qty, rd.unit, fQtyZToQty1(rd.itemid, sum(rd.qty), rd.unit) as qty1 "
                        + "FROM rentd rd "
                        + "JOIN rent r ON rd.rentno=r.rentno "
                        + "JOIN bp ON r.custid=bp.bpid "
                        + "JOIN item ON item.itemid=rd.itemid "
                        + "LEFT JOIN branch br ON r.branchid=br.branchid "
                        + "LEFT JOIN bpgrp ON bp.bpgrpid=bpgrp.bpgrpid");
            } else {
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().
                        getPluginsReportPath() + File.separator + "RiwayatRentalPerItem.jrxml");
                sql.append("SELECT rd.rentno, r.rentdate, r.startrentdate, r.endrentdate, r.custid, bp.bpname, bp.bpgrpid, bpgrpdesc, r.branchid, "
                        + "br.branchname, rd.itemid, sum(rd.qty) as qty, rd.unit, fQtyZToQty1(rd.itemid, sum(rd.qty), rd.unit) as qty1 "
                        + "FROM rentd rd "
                        + "JOIN rent r ON rd.rentno=r.rentno "
                        + "JOIN bp ON r.custid=bp.bpid "
                        + "JOIN item ON item.itemid=rd.itemid "
                        + "LEFT JOIN branch br ON r.branchid=br.branchid "
                        + "LEFT JOIN bpgrp ON bp.bpgrpid=bpgrp.bpgrpid");
            }

            // Must come after the SELECT is appended and before the text is read, since it
            // completes the same sql buffer.
            FilterSql();

            // The built SQL replaces whatever query the JRXML file defined, so the layout's fields
            // must match these column names.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // Compiles on every run, so edits to the JRXML file take effect without restarting the
            // frame.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            // The report is filled over the application's shared JDBC connection from BDM.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // The key names image, ItemDesc, STARTDATE, ENDDATE and cmpname must match the
            // parameter names declared in both JRXML files.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            // The item key is non-null here, because checking() rejects a missing item before any
            // report is built.
            parameterMap.put("ItemDesc", ItemList.getInstance().getItemDesc(pikItemRent1.getKeyValue()));
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());

            // The map passes through the inherited modifiedParameterMap hook after the local
            // parameters are set and before filling.
            modifiedParameterMap(parameterMap);
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);

        } catch (Exception ex) {
            // Any failure from loading, compiling or filling propagates unchanged to the caller of
            // prepareReport.
            throw ex;
        }

    }

    /**
     * Resets the visible texts after initComponents; it replaces the frame title, labels the tax
     * status "PPN", and retitles the filter border through a TitledBorder cast.
     */
    private void initLang() {
        this.setTitle("Laporan Riwayat Rental Per Item | Persewaan");
        jLabel20.setText("LAPORAN RIWAYAT RENTAL PER ITEM");
        jLabel1.setText("Periode:");
        jLabel4.setText("Cabang:");
        jLabel9.setText("Mata Uang:");
        jLabel3.setText("Customer:");
        jLabel2.setText("Item:");
        jLabel5.setText("Grup Customer:");
        jcbShowPID.setText("Tampilkan PID");
        lblStatusPPn.setText("Status PPN:");
        ((TitledBorder) jPanel1.getBorder()).setTitle("Filter");
    }

    /**
     * Looks up UI text through LocaleInstance with this class as the lookup context.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Same delegation as getResourcesUI, but for business-layer messages.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Same delegation again, for library-level messages.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
