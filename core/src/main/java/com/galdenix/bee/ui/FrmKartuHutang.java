/*
 * Builds a report window for a vendor's payable ledger card, where the user picks a period,
 * vendor, currency and branch. Every button first runs checking(), which loads the vendor into bp
 * and rejects a missing vendor or period date. The Excel path runs runQuery into qds and hands it
 * to FrmExportExcel. Print and preview call the inherited printReport and viewReport, while
 * prepareReport sets the jasperDesign and jasperPrint fields. Both query paths build a call to the
 * database function fBPACARD with the same five arguments and then share FilterSql, which appends
 * the currency filter and ordering to whatever the sql field holds at that moment.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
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

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
 * Implements ResourceGetter so that every localized string shown by this window is looked up with
 * this class as its scope.
 */
public class FrmKartuHutang extends BReportFrame implements ResourceGetter {

    /**
     * Empty until checking() calls LoadID with the picked vendor; prepareReport reads bpname from
     * it, so the report depends on checking() having run first.
     */
    private final BP bp = (BP) BTableProvider.createTable(BP.class);
    /**
     * Upper-cased to HUTANG when passed as the first fBPACARD argument, while the report's Type
     * parameter gets the mixed-case literal.
     */
    private final String hutang = "Hutang";
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Rebuilt on every FilterSql call; it only holds the currency condition before it is merged
     * into sql.
     */
    private StringBuffer filter;
    /**
     * Shared by runQuery, prepareReport and FilterSql; each caller assigns a fresh buffer and
     * writes its SELECT before FilterSql appends WHERE and ORDER BY to it.
     */
    private StringBuffer sql;
    /**
     * One dataset reused across every Excel export; runQuery closes it before giving it a new
     * query.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once when the frame is built and pasted as the digit count into each ROUND call in
     * runQuery, so a changed ROUND_REPORT setting only affects frames opened afterwards.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
      
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JdbLabel jdbLabel1;
    private PikVendor pikVendor1;
    
    /**
     * initComponents must come first because initLang writes into the labels and titled border it
     * creates; the period picker's initial range is then set through UIMgr.
     */
    public FrmKartuHutang() {
        initComponents();
        initLang();
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }
    
    /**
     * jPanel1 holds the filter rows and sits inside jPanel3, jPanel2 holds the right-aligned
     * buttons, and the Indonesian texts set here are defaults that initLang replaces.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jdbLabel1 = new JdbLabel();
        pikVendor1 = new PikVendor();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel2 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jLabel3 = new JLabel();
        jCboBranch1 = new JCboBranch();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Laporan Kartu Hutang | Pembelian");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Style value 1 is the same as Font.BOLD used for the other buttons.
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

        jLabel20.setFont(new Font("DejaVu Sans", Font.BOLD, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN KARTU HUTANG");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang casts this border back to TitledBorder to change its title, so replacing it
        // with another border type would make that cast fail.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Periode:");

        jdbLabel1.setText("Cabang:");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikVendor1.setBackground(new Color(204, 204, 204));
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Mata Uang:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Vendor:");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The period row is indented by 29 pixels, while the three labels share a trailing group
        // so their colons line up before the vendor picker (fixed at 221 wide), currency combo and
        // branch combo.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(29, 29, 29)
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                .add(jLabel2)
                .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(pikVendor1, GroupLayout.PREFERRED_SIZE, 221, GroupLayout.PREFERRED_SIZE)
                .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Stacks four rows top to bottom: period, vendor, currency, branch, each label aligned
        // with its input.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel1)
                .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jLabel3)
                .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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

        // The title label sits on top, the filter panel takes all spare height, and the button bar
        // keeps its preferred height with a 6 pixel gap below.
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
                .add(6, 6, 6))
        );

        pack();
    }

    /**
     * checking() both validates the inputs and loads bp, which prepareReport later reads for the
     * vendor name.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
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
     * The export title comes from the resource key xlstitle, and the period picker is passed along
     * with the freshly opened dataset.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if (checking()) {
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
        }
    }

    // Loads the selected vendor and validates the vendor and period inputs
    private boolean checking() {
        try {
            // LoadID is called before the key is checked for null or empty, so any exception it
            // throws is caught below and ends validation without an error dialog.
            bp.LoadID(pikVendor1.getKeyValue());
            if (pikVendor1.getKeyValue() == null
                    || pikVendor1.getKeyValue().length() == 0) {
                UIMgr.showErrorDialog(getResourcesUI("ex.vendor"));
                pikVendor1.requestFocus();
                return false;
            }
            // Start and end dates are checked separately but show the same message, and focus
            // returns to the picker either way.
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
        } catch (Exception ex) {
            // Any failure while validating is only logged, and the caller then skips the export or
            // report.
            logger.error("", ex);
            return false;
        }

    }
    /**
     * Column aliases become the Excel headers. Debit, credit and balance are rounded to the
     * ROUND_REPORT digit count and cast to NUMERIC(19,4). The five %s slots receive, in order, the
     * quoted HUTANG type, branch key, vendor key, start date and end date.
     */
    private void runQuery() {
        sql = new StringBuffer();
        sql.append(String.format(
                "SELECT crcname AS Mata_Uang, br.branchname AS Cabang, fbpa.bpadate AS Tanggal, "
                + "fbpa.bpanote AS Keterangan, fbpa.refno, CAST(ROUND(fbpa.debit," + round + ") AS NUMERIC(19,4)) AS Debet, "
                + "CAST(ROUND(fbpa.credit," + round + ") AS NUMERIC(19,4)) AS Kredit, "
                + "CAST(ROUND(fbpa.bpbal," + round + ") AS NUMERIC(19,4)) AS Saldo "
                + "FROM fBPACARD(%s, %s, %s, %s, %s) fbpa "
                + "LEFT JOIN branch br ON fbpa.branchid=br.branchid "
                + "JOIN crc ON crc.crcid=fbpa.crcid ",
                BHelp.QuoteSingle(hutang.toUpperCase()),
                BHelp.QuoteSingle(jCboBranch1.getKeyValue()),
                BHelp.QuoteSingle(pikVendor1.getKeyValue()),
                BHelp.QuoteDate(jBOSPeriode1.getStartDate()),
                BHelp.QuoteDate(jBOSPeriode1.getEndDate())));
        // Must run after the SELECT text is in sql because it appends the WHERE and ORDER BY
        // clauses onto that buffer.
        FilterSql();
        // The dataset is reused between exports, so it is closed before its query descriptor is
        // replaced and reopened.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }
    /**
     * Only the currency combo becomes a WHERE condition here; branch, vendor and dates are already
     * arguments of fBPACARD. Rows come out grouped by currency name, branch name and date, with
     * bpano ordering entries on the same date.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        JBSQL.ANDFilterCombo(filter, "fbpa.crcid ", jCboCrc1);
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "crcname, branchname, fbpa.bpadate, fbpa.bpano");
    }

    @Override
    protected void prepareReport() throws Exception {
         try {
            sql = new StringBuffer();
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian", "Hutang", "KartuHutang.jrxml"));
                JRDesignQuery sqlqueryku = new JRDesignQuery();
                sql.append(String.format("SELECT br.branchname, fbpa.*, crcname FROM fBPACARD(%s, %s, %s, %s, %s) fbpa "
                    + "LEFT JOIN branch br ON fbpa.branchid=br.branchid "
                    + "JOIN crc ON crc.crcid=fbpa.crcid ",
                    BHelp.QuoteSingle(hutang.toUpperCase()),
                    BHelp.QuoteSingle(jCboBranch1.getKeyValue()),
                    BHelp.QuoteSingle(pikVendor1.getKeyValue()),
                    BHelp.QuoteDate(jBOSPeriode1.getStartDate()),
                    BHelp.QuoteDate(jBOSPeriode1.getEndDate())));
                // Applying the same FilterSql keeps the printed report's currency filter and row
                // order identical to the Excel export.
                FilterSql();
                sqlqueryku.setText(sql.toString());
                jasperDesign.setQuery(sqlqueryku);
                JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
                Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
                HashMap parameterMap = new HashMap();
                // BPName comes from the record loaded in checking(), while BPNAME is looked up by
                // key through BPList; the keys differ only by case, so both are separate entries
                // in the map.
                parameterMap.put("image", imageMgr.getInstance().getFile().toString());
                parameterMap.put("Type", "Hutang");
                parameterMap.put("BPName", bp.getString("bpname"));
                parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
                parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
                parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
                parameterMap.put("BPNAME", BPList.getInstance().getBPName(pikVendor1.getKeyValue()));
                parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
                parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
                // Lets the base class add or change parameters just before the report is filled.
                modifiedParameterMap(parameterMap);
                jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            // Failures are passed unchanged to whoever called prepareReport.
            throw ex;
        }
    }

    /**
     * Each visible text is swapped for the resource value of its key, scoped to this class,
     * including the Filter title on jPanel1's border.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * All three getters delegate to the shared LocaleInstance with this class as scope, differing
     * only in which message set they read.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

}
