/*
 * Builds a per-customer summary of receivable balances by currency from a filter panel with a
 * date, a currency, a customer group and an "only with outstanding receivables" checkbox. There
 * are two output paths. Export Excel calls runQuery, which opens the shared QueryDataSet and hands
 * it to FrmExportExcel. prepareReport is the BReportFrame hook that loads and compiles a Jasper
 * design and fills jasperPrint. Both build their own SELECT over fPiutangDate into the shared sql
 * buffer and then call FilterSql, which appends WHERE and ORDER BY to that buffer. The base query
 * must therefore be complete before FilterSql runs.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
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
import java.sql.Date;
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

public class FrmRptRekapSaldoPiutang extends BReportFrame implements ResourceGetter{
  
    /**
     * Locale source for the three getResources methods, which look up messages keyed by this
     * class.
     */
    LocaleInstance l = LocaleInstance.getInstance();    
    /**
     * Fetched once per frame from the default Lookup. FilterSql asks it whether a branch
     * restriction applies and, if so, for the SQL condition on f.bpid.
     */
    BPBranchPrvChecker bpBPC = Lookup.getDefault().lookup(BPBranchPrvChecker.class);
    /**
     * Shared by runQuery, prepareReport and FilterSql. Each builder assigns a fresh buffer before
     * appending, so text from an earlier run never leaks into the next query.
     */
    private StringBuffer sql;
    /**
     * Holds only the WHERE conditions and is recreated on every FilterSql call.
     */
    private StringBuffer filter;
    /**
     * Result set used for Excel export only. It is kept for the frame's lifetime and requeried on
     * every export.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Read from the registry once, when the frame is created, and inserted as-is as the digit
     * count of ROUND in the export query. For example, a value of 2 yields ROUND(f.balance,2).
     * Later registry changes are not seen by an open frame.
     */
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JCboBPGrp jCboBPGrp1;
    private JCboCrc jCboCrc1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JdbCheckBox jdbCheckBox1;
    private PnlDateFilter pnlDateFilter1;
    

    /**
     * initComponents must run first, because initLang sets texts on the components it creates.
     */
    public FrmRptRekapSaldoPiutang() {
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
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
        jLabel1 = new JLabel();
        jCboCrc1 = new JCboCrc();
        jLabel2 = new JLabel();
        pnlDateFilter1 = new PnlDateFilter();
        jLabel3 = new JLabel();
        jCboBPGrp1 = new JCboBPGrp();

        // The report window can be closed, iconified, maximized and resized.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Placeholder title. initLang replaces it and the other hard-coded texts with localized
        // messages.
        setTitle("Rekap Saldo Piutang | Penjualan");

        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // Each button only delegates to its handler method, keeping the generated layout code
        // separate from the behaviour.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });

        btnPrint1.setFont(new Font("Dialog", 1, 11));
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });

        // The growable leading gap (at least 52 px) pushes the three buttons to the right edge of
        // the row.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap(52, Short.MAX_VALUE)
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
        jLabel20.setText("REKAP SALDO PIUTANG");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang casts this border to TitledBorder to retitle it, so the border must stay a
        // TitledBorder.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N

        jdbCheckBox1.setBackground(new Color(204, 204, 204));
        jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Its selected state is appended to the SQL as the fourth argument of fPiutangDate, as a
        // true or false literal.
        jdbCheckBox1.setText("Hanya yang masih ada Piutang");
        jdbCheckBox1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbCheckBox1.setMargin(new Insets(0, 0, 0, 0));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Mata Uang:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Tanggal:");

        pnlDateFilter1.setBackground(new Color(255, 255, 255));
        pnlDateFilter1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Grup Customer:");
        jLabel3.setPreferredSize(new Dimension(96, 14));

        // Labels sit in a right-aligned first column and the controls in a left-aligned second
        // column; the group combo is fixed at 140 px wide.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel2)
                    .add(GroupLayout.TRAILING, jLabel1)
                    .add(GroupLayout.TRAILING, jLabel3, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pnlDateFilter1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jCboBPGrp1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .add(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(pnlDateFilter1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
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

        // The content pane stacks the heading, the filter container (which absorbs extra height),
        // the button row and an 8 px bottom gap.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
                .add(8, 8, 8))
        );

        // Sizes the frame to the preferred sizes of the layout above.
        pack();
    }

    private void btnPrint1ActionPerformed(ActionEvent evt) {
        printReport();
   }

    private void btnPreview1ActionPerformed(ActionEvent evt) {
        viewReport();
   }

    /**
     * Runs the export query before exporting, so the spreadsheet always reflects the current
     * filter values. Any query failure propagates out of this handler.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        runQuery();
        // Without a filter date, the current date is used as the file-title suffix.
        if(pnlDateFilter1.getFilterDate() == null) {
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle") + "-" + BHelp.getCurrentDate_SQL(), qds);
        } else {
            // Converts the filter date's milliseconds to java.sql.Date, whose toString gives
            // yyyy-mm-dd text, e.g. "xlstitle text-yyyy-mm-dd".
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle") + "-" + new Date(pnlDateFilter1.getFilterDate().getTime()).toString(), qds);
        }
   }

    
    /**
     * Builds the export query. Both balances are rounded to the registry digit count and cast to
     * NUMERIC(19,4), giving a fixed column type whatever the rounding.
     */
    private void runQuery() {
        sql = new StringBuffer();
        sql.append("SELECT f.crcname AS mata_uang, f.crcsymbol, f.bpid AS kode_customer, f.bpname AS customer, "
                + "CAST(ROUND(f.balance,").append(round).append(") AS NUMERIC(19,4))  AS saldo_piutang_valas, ")
                .append("CAST(ROUND(f.basebalance,").append(round).append(") AS NUMERIC(19,4))  AS saldo_piutang FROM fPiutangDate(");
        // The date type and date text are appended without quoting here, so PnlDateFilter must
        // already supply them in a form the SQL function accepts.
        sql.append(pnlDateFilter1.getType()).append(", ");
        sql.append(pnlDateFilter1.getStringDate()).append(", ");
        // The currency key is single-quoted via BHelp.QuoteSingle before it goes into the SQL
        // text.
        sql.append(BHelp.QuoteSingle(jCboCrc1.getKeyValue())).append(", ");
        // StringBuffer.append(boolean) writes true or false. The LEFT JOIN to bp is what gives
        // FilterSql access to bp.bpgrpid.
        sql.append(jdbCheckBox1.isSelected()).append(") f LEFT JOIN bp ON bp.bpid=f.bpid ");
        // Must come after the FROM clause is complete, because it appends WHERE and ORDER BY to
        // the end of sql.
        FilterSql();
        // Closes the previous result so the new query descriptor takes effect when the dataset is
        // reopened.
        if(qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        // Executes the query. Errors are not caught here and reach the export handler.
        qds.open();
    }
    
    // Adds the branch privilege and customer group filters, then the ordering
    private void FilterSql() {
        // A new buffer on every call stops conditions from an earlier report or export from piling
        // up.
        filter = new StringBuffer();
        // The branch condition is added only when the checker reports a privilege restriction, and
        // it is applied to the function's bpid column.
        if(bpBPC.hasPrivillege()) {
            JBSQL.ANDFilter(filter, bpBPC.getFilter("f.bpid"));
        }
        // Adds a bp.bpgrpid condition based on the group combo's selection; JBSQL decides how an
        // empty selection is treated.
        JBSQL.ANDFilterCombo(filter, "bp.bpgrpid", jCboBPGrp1);
        JBSQL.setWHERE(sql, filter);
        // Orders by currency name and then by largest balance first, so the export lists each
        // currency's biggest debtors at the top.
        JBSQL.setORDERBY(sql, "crcname, balance desc");
    }

    @Override
    protected void prepareReport() throws Exception {
        try {
            // A fresh buffer, so the export query's rounded columns are not reused here.
            sql = new StringBuffer();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "Piutang", "RekapSaldoPiutang.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Jasper maps fields by column label, so the aliases arbalance, arbasebalance and the
            // raw column names must match the field names in the jrxml. No rounding is applied in
            // this query.
            sql.append("SELECT f.bpid, f.bpname, f.balance AS arbalance, f.basebalance AS arbasebalance, f.crcname, f.crcsymbol FROM fPiutangDate(");
            sql.append(pnlDateFilter1.getType()).append(", ");
            sql.append(pnlDateFilter1.getStringDate()).append(", ");
            sql.append(BHelp.QuoteSingle(jCboCrc1.getKeyValue())).append(", ");
            sql.append(jdbCheckBox1.isSelected()).append(") f LEFT JOIN bp ON bp.bpid=f.bpid ");
            FilterSql();
            // The query text is set on the design before compiling so that it is embedded in the
            // compiled report.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            // The JDBC connection comes from the application's shared BDM database and is not
            // closed here.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // DATE may be null when the date filter has no date. crcnamedefault is the name of the
            // company's own currency, looked up from the Cmp crcid.
            parameterMap.put("DATE", pnlDateFilter1.getFilterDate());
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("crcnamedefault", CrcList.getInstance().getCrcName(Cmp.getInstance().getString("crcid")));
            // The map is handed to the inherited modifiedParameterMap before filling, so whatever
            // that method puts in the map reaches the report.
            modifiedParameterMap(parameterMap);
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            // Rethrows unchanged, so a load, compile or fill failure reaches the caller of
            // prepareReport and jasperPrint keeps its previous value.
            throw ex;
        }
    }
    
    /**
     * Replaces the hard-coded Indonesian texts with messages for the current locale; the border
     * retitle depends on jPanel1's TitledBorder.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jdbCheckBox1.setText(getResourcesUI("jdbCheckBox1.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }
    
    /**
     * ResourceGetter lookup for UI messages, keyed by this class and the given key.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    /**
     * Same lookup, but against the business-layer message set.
     */
    public String getResourcesBL(String key){
        return l.getMessageBL(getClass(), key);
    }

    /**
     * Same lookup, but against the library message set.
     */
    public String getResourcesLib(String key){
        return l.getMessageLib(getClass(), key);
    }
}
