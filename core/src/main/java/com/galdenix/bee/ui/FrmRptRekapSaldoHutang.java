/*
 * Builds a summary report of balances per supplier and currency and offers it as an Excel export,
 * a print or a preview. Every output starts from the database function fHutangDate, called with
 * the date filter type, the date string, the quoted currency key and the state of the checkbox,
 * and then left-joined to bp. runQuery fills the reusable dataset qds for the export, while
 * prepareReport swaps its own SQL into a loaded JRXML design and compiles and fills it. Both build
 * the FROM clause first and then call FilterSql, which adds WHERE and ORDER BY to the shared sql
 * buffer, so that order of steps must hold.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JCboBPGrp;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.PnlDateFilter;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BPBranchPrvChecker;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dimension;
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
import org.openide.util.Lookup;

/**
 * The frame implements ResourceGetter, and every visible caption is read from LocaleInstance with
 * this class as the lookup key.
 */
public class FrmRptRekapSaldoHutang extends BReportFrame implements ResourceGetter {

    /**
     * Shared locale instance that the three getResources methods read from.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Resolved once, when the frame is built, from the default Lookup. FilterSql asks it whether a
     * branch restriction on f.bpid applies.
     */
    BPBranchPrvChecker bpBPC = (BPBranchPrvChecker) Lookup.getDefault().lookup(BPBranchPrvChecker.class);
    /**
     * Rebuilt from scratch on every FilterSql call, so conditions never pile up from one run to
     * the next.
     */
    private StringBuffer filter;
    /**
     * Rebuilt by runQuery and prepareReport, then finished in place by FilterSql, which appends
     * the WHERE and ORDER BY parts.
     */
    private StringBuffer sql;
    /**
     * One dataset reused by every export; runQuery closes it before it gets a new query.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read once per frame from the ROUND_REPORT registry key and spliced as raw text into ROUND(x,
     * round). A value of 2 gives ROUND(f.balance,2), so the value must be a plain integer literal.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");


    /**
     * initComponents must run before initLang, because initLang writes text into the components it
     * creates.
     */
    public FrmRptRekapSaldoHutang() {
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
    }



    /**
     * Builds the filter panel, the button row and the heading. The Indonesian texts set here are
     * defaults that initLang then replaces with localized ones.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbCheckBox1 = new JdbCheckBox();
        jCboCrc1 = new JCboCrc();
        pnlDateFilter1 = new PnlDateFilter();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Overwritten by initLang with the "title" resource.
        setTitle("Rekap Saldo Hutang | Pembelian");

        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // The export button runs the query itself and does not go through the inherited report
        // flow.
        btnSave.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });

        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });

        // A flexible leading gap of at least 65 pushes the three buttons to the right edge of the
        // row.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap(65, Short.MAX_VALUE)
                .add(btnSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .add(0, 0, 0)
                .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(btnSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btnPrint1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("REKAP SALDO HUTANG");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang casts this border to TitledBorder to localize its caption, so it must stay a
        // titled border.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jdbCheckBox1.setBackground(new Color(204, 204, 204));
        jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Whether this box is selected is passed straight to fHutangDate as its fourth argument.
        jdbCheckBox1.setText("Hanya yang masih ada Hutang");
        jdbCheckBox1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbCheckBox1.setMargin(new Insets(0, 0, 0, 0));

        pnlDateFilter1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Mata Uang:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Tanggal:");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Grup Supplier:");
        jLabel3.setPreferredSize(new Dimension(96, 14));

        // Labels sit in a trailing-aligned column and the controls in a leading-aligned column
        // beside them. The trailing gap of 68 reserves space on the right.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jLabel2)
                    .add(jLabel1)
                    .add(jLabel3, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbCheckBox1, GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pnlDateFilter1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(68, 68, 68))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(pnlDateFilter1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel3, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                        .add(3, 3, 3)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame to the preferred sizes the layouts work out.
        pack();
    }

    /**
     * Hands off to the inherited printReport of BReportFrame.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        printReport();
    }

    /**
     * Hands off to the inherited viewReport of BReportFrame.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        viewReport();
    }

    /**
     * The query runs first, so qds always reflects the current filters before it is exported.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        runQuery();
        // With no filter date, the export name ends with the current date from BHelp. Otherwise it
        // ends with the chosen date, rendered by java.sql.Date.toString as yyyy-mm-dd, which gives
        // a name like "<xlstitle>-yyyy-mm-dd".
        if (pnlDateFilter1.getFilterDate() == null) {
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle") + "-"
                + BHelp.getCurrentDate_SQL(), qds);
        } else {
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle") + "-"
                + (new java.sql.Date(pnlDateFilter1.getFilterDate().getTime()).toString()), qds);
        }

    }

    private JButton btnSave;

    private PnlDateFilter pnlDateFilter1;
    private JLabel jLabel20;
    private JLabel jLabel1;
    private JCboBPGrp jCboBPGrp1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JCboCrc jCboCrc1;
    private JdbCheckBox jdbCheckBox1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;

    /**
     * Builds the export SQL. Balances are rounded to the registry precision and then cast to
     * NUMERIC(19,4), so a round of 2 still yields four decimal places, with the last two set to
     * zero. The readable aliases such as Saldo_Hutang become the column headers of the exported
     * dataset.
     */
    private void runQuery() {
        sql = new StringBuffer();
        sql.append("SELECT f.crcname AS Mata_Uang, f.bpid AS Kode_Vendor, f.bpname AS Vendor, "
                + "CAST(ROUND(f.balance,").append(round).append(") AS NUMERIC(19,4)) AS Saldo_Hutang_Valas, "
                + "CAST(ROUND(f.basebalance ,").append(round).append(") AS NUMERIC(19,4)) AS Saldo_Hutang ");

        sql.append("FROM fHutangDate(");
        // Both values are appended without quoting, so getStringDate must already return a literal
        // that the SQL can use as it stands.
        sql.append(pnlDateFilter1.getType()).append(", ");
        sql.append(pnlDateFilter1.getStringDate()).append(", ");
        // The currency key is wrapped in single quotes by QuoteSingle, because it is a string
        // argument.
        sql.append(BHelp.QuoteSingle(jCboCrc1.getKeyValue())).append(", ");
        // Appending a boolean writes the text true or false, which becomes the last argument of
        // the function.
        sql.append(jdbCheckBox1.isSelected()).append(") f "
                + "LEFT JOIN bp ON bp.bpid=f.bpid ");
        // Must come after the FROM clause, because FilterSql appends WHERE and ORDER BY to the end
        // of sql.
        FilterSql();

        // Closing an open dataset first lets the same qds take a new query on repeated exports.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
    }

    /**
     * Gathers the AND conditions into filter, writes them into sql as a WHERE clause and then
     * appends the ordering. Rows come grouped by currency name, and within each currency the
     * largest balance comes first.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        // The branch filter on f.bpid is added only when the privilege checker reports that a
        // restriction applies.
        if (bpBPC.hasPrivillege())
            JBSQL.ANDFilter(filter, bpBPC.getFilter("f.bpid"));
        // The supplier group condition uses bp.bpgrpid, which is why both queries left-join bp.
        JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);

        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "crcname, balance desc");
    }


    /**
     * Loads the RekapSaldoHutang.jrxml design from the Pembelian/Hutang report path and replaces
     * its query with SQL built from the current filters. It then compiles the design and fills it
     * over the application's JDBC connection. The result goes into the inherited jasperPrint.
     */
    @Override
    protected void prepareReport() throws java.lang.Exception {
        try {
            // A fresh buffer is needed, because runQuery may have left a finished statement in
            // sql.
            sql = new StringBuffer();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian", "Hutang", "RekapSaldoHutang.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // Unlike the export, these balances are not rounded here. The aliases apbalance,
            // apbasebalance, crcname and crcsymbol are the names the report design receives as
            // fields.
            sql.append("SELECT f.bpid, f.bpname, f.balance AS apbalance, f.basebalance AS apbasebalance, f.crcname, f.crcsymbol "
                + "FROM fHutangDate(");
            sql.append(pnlDateFilter1.getType()).append(", ");
            sql.append(pnlDateFilter1.getStringDate()).append(", ");
            sql.append(BHelp.QuoteSingle(jCboCrc1.getKeyValue())).append(", ");
            sql.append(jdbCheckBox1.isSelected()).append(") f "
                + "LEFT JOIN bp ON bp.bpid=f.bpid ");
            // Adds the same WHERE and ORDER BY as the export, so print, preview and export agree
            // on which rows appear and in what order.
            FilterSql();

            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);

            // The design is loaded and compiled again on every call, so each print or preview uses
            // the current file on disk.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();

            // DATE is null when the date filter holds no date, the same case
            // btnSaveActionPerformed handles.
            parameterMap.put("DATE", pnlDateFilter1.getFilterDate());
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // The company's own currency, found by its crcid, is passed as crcnamedefault, while
            // CRCNAME describes the currency chosen in the combo.
            parameterMap.put("crcnamedefault", CrcList.getInstance().getCrcName(Cmp.getInstance().getString("crcid")));
            parameterMap.put("CRCNAME", Crc.getInstance().getDesc(jCboCrc1.getKeyValue()));

            // Called after every entry has been added, so this inherited hook receives the
            // complete map before the fill.
            modifiedParameterMap(parameterMap);
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Replaces the default texts from initComponents with resources looked up by key for this
     * class.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jdbCheckBox1.setText(getResourcesUI("jdbCheckBox1.text"));
        ((TitledBorder) jPanel1.getBorder()).
            setTitle(getResourcesUI("jPanel1.border.Title"));
    }
    /**
     * Localized UI message for key, looked up with this class.
     */
    public String getResourcesUI(String key){
         return l.getMessageUI(this.getClass(), key);
    }
    /**
     * Business-layer message for key, looked up with this class.
     */
    public String getResourcesBL(String key){
         return l.getMessageBL(this.getClass(), key);
    }
    /**
     * Library message for key, looked up with this class.
     */
    public String getResourcesLib(String key){
         return l.getMessageLib(this.getClass(), key);
    }



}
