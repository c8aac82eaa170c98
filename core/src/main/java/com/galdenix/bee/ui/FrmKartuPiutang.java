/*
 * Internal frame that produces a receivable ledger card for one customer over a date period, for
 * the chosen branch, limited to one currency. Every button first runs checking(), which validates
 * the filters and loads the customer record into bp. Export goes through runQuery, which fills qds
 * with rounded rows. prepareReport instead swaps the SQL into a Jasper template and fills
 * jasperPrint. Both query builders put a base SELECT over fBPACARD into the shared sql buffer and
 * then call FilterSql, which appends the currency WHERE clause and the ordering to that same
 * buffer.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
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
import com.galdenix.bee.ui.myswing.PikCust;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ResourceGetter so that titles, labels and error messages are looked up in locale
 * resources keyed by this class.
 */
public class FrmKartuPiutang extends BReportFrame implements ResourceGetter {

    private static final Logger classLogger = LoggerFactory.getLogger(FrmKartuPiutang.class);
    /**
     * Positioned on the selected customer by checking(); prepareReport reads bpname from it, so
     * the report's customer name is only current if checking() ran for the same selection.
     */
    BP bp = (BP) BTableProvider.createTable(BP.class);
    /**
     * Passed upper-cased as the first fBPACARD argument, and unchanged as the report's Type
     * parameter.
     */
    String piutang = "Piutang";
    LocaleInstance localeInstance = LocaleInstance.getInstance();
    /**
     * Recreated at the start of both runQuery and prepareReport, then extended in place by
     * FilterSql.
     */
    private StringBuffer sql;
    private StringBuffer filter;
    /**
     * One dataset reused for every export; runQuery closes it and gives it a new query each time.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once when the frame is built and spliced unquoted into ROUND(...), so it must be a
     * literal the database accepts as a rounding scale; later changes to the setting are not seen
     * by an open frame.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    /**
     * Creates new form FrmKartuPiutang
     */
    public FrmKartuPiutang() {
        // Components must exist before initLang sets their localized text, so this call comes
        // first.
        initComponents();
        initLang();
        // Preselects a currency so the currency check in checking() can pass without a manual
        // pick.
        jCboCrc1.UseDefaultCrc();
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        pikCust1 = new PikCust();
        jdbLabel1 = new JdbLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel2 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jLabel3 = new JLabel();
        jCboBranch1 = new JCboBranch();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Placeholder only; initLang replaces it with the localized title.
        setTitle("Kartu Piutang | Penjualan");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        // Style value 1 is Font.BOLD.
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

        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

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
        jLabel20.setText("KARTU PIUTANG");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang casts this border to TitledBorder to localize its title, so replacing it with
        // another border type would throw there.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Periode:");

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbLabel1.setText("Cabang:");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Mata Uang:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Customer:");

        // Labels sit in a right-aligned column and inputs in a second column; the non-resizable
        // inner groups give the period and customer pickers one shared width, and the branch and
        // currency combos another.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel2)
                    .add(jLabel1)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                        .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jCboBranch1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(14, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Title label, filter panel and button bar are stacked; only the filter panel takes extra
        // vertical space.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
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
                .add(6, 6, 6))
        );

        // Sizes the frame to the preferred sizes computed by the layouts above.
        pack();
    }

    /**
     * Printing goes ahead only when every filter passed validation.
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
     * Export refreshes qds with the current filters before handing it to the shared Excel
     * exporter, with the period passed along for the sheet.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if (checking()) {
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
        }
    }

    /**
     * Checks customer, currency, start date, then end date; the first one missing shows its
     * message, takes focus and returns false. The branch is not checked, so an empty branch key
     * reaches fBPACARD as a quoted empty string. An exception from loading bp or from a dialog is
     * logged and yields false with no message shown.
     */
    private boolean checking() {
        boolean ok;
        try {
            // Runs before the customer check, so bp is loaded even when the selection turns out to
            // be empty.
            bp.LoadID(pikCust1.getKeyValue());
            if ((pikCust1.getKeyValue() == null) || (pikCust1.getKeyValue().length() == 0)) {
                UIMgr.showErrorDialog(getResourcesUI("ex.cust"));
                pikCust1.requestFocus();
                ok = false;
            } else if ((jCboCrc1.getKeyValue() == null) || (jCboCrc1.getKeyValue().length() == 0)) {
                UIMgr.showErrorDialog(getResourcesUI("ex.crc"));
                jCboCrc1.requestFocus();
                ok = false;
            } else {
                if (jBOSPeriode1.getStartDate() != null) {
                    if (jBOSPeriode1.getEndDate() != null) {
                        ok = true;
                    } else {
                        // Looked up with a null class rather than this frame's class, unlike the
                        // customer and currency messages.
                        UIMgr.showErrorDialog(localeInstance.getMessageUI(null, "ex.periode"));
                        jBOSPeriode1.requestFocus();
                        ok = false;
                    }
                } else {
                    UIMgr.showErrorDialog(localeInstance.getMessageUI(null, "ex.periode"));
                    jBOSPeriode1.requestFocus();
                    ok = false;
                }
            }
        } catch (Exception ex) {
            classLogger.error("", ex);
            ok = false;
        }
        return ok;
    }

    /**
     * The text goes through String.format, so each %s is replaced in order by type, branch,
     * customer, start date and end date, which must match fBPACARD's parameter order. Any literal
     * percent sign added to this SQL would need doubling. With round set to "2", the debit column
     * becomes CAST(ROUND(fbpa.debit,2) AS NUMERIC(19,4)); credit and the running balance bpbal are
     * shaped the same way.
     */
    private void runQuery() {
        sql = new StringBuffer();
        sql.append(String.format(new StringBuilder()
                .append("SELECT crcname AS mata_uang, br.branchname AS cabang,  fbpa.bpadate AS tanggal, fbpa.bpanote AS keterangan, fbpa.refno AS Refno, CAST(ROUND(fbpa.debit,")
                .append(round).append(") AS NUMERIC(19,4)) AS debet, ")
                .append("CAST(ROUND(fbpa.credit,").append(round).append(") AS NUMERIC(19,4)) AS kredit, ")
                .append("CAST(ROUND(fbpa.bpbal,").append(round).append(") AS NUMERIC(19,4)) AS total ")
                .append("FROM fBPACARD(%s, %s, %s, %s, %s) fbpa ")
                .append("LEFT JOIN branch br ON fbpa.branchid=br.branchid ")
                .append("JOIN crc ON crc.crcid=fbpa.crcid ")
                .toString(),
                BHelp.QuoteSingle(piutang.toUpperCase()),
                BHelp.QuoteSingle(jCboBranch1.getKeyValue()),
                BHelp.QuoteSingle(pikCust1.getKeyValue()),
                BHelp.QuoteDate(jBOSPeriode1.getStartDate()),
                BHelp.QuoteDate(jBOSPeriode1.getEndDate())));

        // Must follow the base SELECT, because it appends the WHERE and ORDER BY to the buffer as
        // it now stands.
        FilterSql();

        // The dataset is closed before its query is replaced, so an earlier export's result does
        // not stay open under the new descriptor.
        if (qds.isOpen()) {
            qds.close();
        }

        // Runs against the default BDM database; open() executes the SQL right away, so errors in
        // it surface here.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }

    /**
     * Only the currency combo adds a WHERE condition here; customer, branch and period are already
     * fBPACARD arguments. Sorting by currency, branch, date and then bpano keeps each balance row
     * in posting order within its group.
     */
    private void FilterSql() {
        filter = new StringBuffer();

        JBSQL.ANDFilterCombo(filter, "fbpa.crcid ", jCboCrc1);

        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "crcname, br.branchname, fbpa.bpadate, fbpa.bpano");
    }

    /**
     * Loads KartuPiutang.jrxml from the Penjualan/Piutang report path and replaces its query with
     * one built from the current filters. Unlike runQuery, it selects all fBPACARD columns
     * unrounded, plus branch name, currency name and symbol. The template is compiled on every
     * call and then filled over the JDBC connection of the default database.
     */
    protected void prepareReport() throws Exception {
        try {
            sql = new StringBuffer();

            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Piutang", "KartuPiutang.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Uses the same argument order as runQuery, so both outputs cover the same rows before
            // the currency filter.
            sql.append(String.format("SELECT br.branchname, crcname, crcsymbol, fbpa.* FROM fBPACARD(%s, %s, %s, %s, %s) fbpa "
                    + "LEFT JOIN branch br ON fbpa.branchid=br.branchid JOIN crc ON crc.crcid=fbpa.crcid ",
                    BHelp.QuoteSingle(piutang.toUpperCase()),
                    BHelp.QuoteSingle(jCboBranch1.getKeyValue()),
                    BHelp.QuoteSingle(pikCust1.getKeyValue()),
                    BHelp.QuoteDate(jBOSPeriode1.getStartDate()),
                    BHelp.QuoteDate(jBOSPeriode1.getEndDate())));

            FilterSql();
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            // The keys must match parameter names declared in the template, including their case.
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("Type", piutang);
            parameterMap.put("BPName", bp.getString("bpname"));
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // CRCNAME and BRANCHNAME are resolved from the combo keys. The branch key can be
            // empty, since checking() never validates it.
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));
            // Called after every entry above is put, so any entry it puts under the same key
            // replaces the value set here.
            modifiedParameterMap(parameterMap);
            // The result is kept in jasperPrint.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Every key is read from this class's UI resources; each label here is assumed to have one,
     * since the text set in initComponents is overwritten.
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

    @Override
    public String getResourcesUI(String key) {
        // The UI, BL and Lib lookups all pass this frame's runtime class, so a subclass would read
        // its own resource keys.
        return localeInstance.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(this.getClass(), key);
    }

    /**
     * All of these are created in initComponents and are null until the constructor has run it.
     */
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
    private PikCust pikCust1;
}
