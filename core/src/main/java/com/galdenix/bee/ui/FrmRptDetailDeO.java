/*
 * Builds a Swing report frame that lists delivery orders (deo headers with their deod lines),
 * filtered by period, customer, branch and item model. The three buttons split into two paths.
 * Export Excel calls runQuery, which builds a line-level SQL into qds and hands it to
 * FrmExportExcel. Preview and Print call the inherited viewReport and printReport; prepareReport
 * is the override that builds a header-level SQL, puts it into the DetailDeO.jrxml design,
 * compiles that design and a subreport, and fills the inherited jasperPrint. Both paths rebuild
 * the shared sql buffer and then call FilterSql, which applies the same WHERE conditions, so SQL
 * text must be complete before FilterSql runs.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboModel;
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
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

public class FrmRptDetailDeO extends BReportFrame implements ResourceGetter {

    /**
     * Customer table created through BTableProvider.
     */
    private final BP bp = (BP) BTableProvider.createTable(BP.class);
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Rebuilt from scratch by both runQuery and prepareReport; FilterSql writes its WHERE clause
     * into whatever query this buffer currently holds.
     */
    private StringBuffer sql;
    /**
     * AND-joined conditions, recreated on every FilterSql call so filters from an earlier run
     * never accumulate.
     */
    private StringBuffer filter;
    /**
     * Dataset reused across exports: runQuery closes it, sets a new descriptor and reopens it, and
     * the export reads it right after.
     */
    private QueryDataSet qds = new QueryDataSet();
    private final String round = Reg.getInstance().getValueString("ROUND_REPORT");

    /**
     * Creates new form FrmRptDetailDeO
     */
    public FrmRptDetailDeO() {
        // Components must exist before initLang, which sets their texts and casts jPanel1's border
        // to TitledBorder.
        initComponents();
        initLang();

        btnPrint1.setVisible(true);

        // Applies the shared default period to the period widget after its components are built.
        UIMgr.setPeriode(jBOSPeriode1, 1);
    }

    /**
     * Lays out a title label at the top, the filter panel jPanel1 inside the grey jPanel3 in the
     * middle, and the right-aligned button row jPanel2 at the bottom.
     */
    private void initComponents() {

        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jdbLabel2 = new JdbLabel();
        pikCust1 = new PikCust();
        jLabel1 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel27 = new JLabel();
        jCboModel1 = new JCboModel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // Placeholder only; initLang replaces it with the resource text under "title".
        setTitle("Laporan Detail Order Pengiriman | Penjualan");
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btnSave.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png"))); // NOI18N
        // Alt+T triggers the export button.
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif"))); // NOI18N
        btnPreview1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/printing.png"))); // NOI18N
        btnPrint1.setFont(new Font("Dialog", 1, 11)); // NOI18N
        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        // Overwritten in initLang by the resource "jLabel20.text".
        jLabel20.setText("LAPORAN DETAIL ORDER PENGIRIMAN");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // The border is created as a TitledBorder here, which the cast in initLang depends on;
        // using another border type would make that cast fail.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N

        jdbLabel1.setText("Periode:");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbLabel2.setText("Customer:");
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Cabang:");

        jLabel27.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel27.setHorizontalAlignment(SwingConstants.RIGHT);
        // Not touched by initLang, so this label keeps this literal text in every locale.
        jLabel27.setText("Model:");
        jLabel27.setPreferredSize(new Dimension(72, 14));
        // Two columns: labels right-aligned in the first, inputs in the second; only pikCust1
        // stretches with Short.MAX_VALUE, and a fixed 43 px gap closes the row.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel27, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, GroupLayout.Alignment.TRAILING)
                    .addComponent(jdbLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(43, 43, 43))
        );
        // Four rows top to bottom: period, customer, branch, model; the model row aligns on
        // BASELINE, and the trailing container gap absorbs extra height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jCboModel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Title and button row keep their preferred heights while jPanel3 takes any extra space,
        // with a 6 px gap under the buttons.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel20)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
        );

        // Sizes the frame to the preferred sizes computed by the layouts above.
        pack();
    }//GEN-END:initComponents

    private void btnPrint1ActionPerformed(ActionEvent evt) {
        printReport();
    }

    private void btnPreview1ActionPerformed(ActionEvent evt) {
        viewReport();
    }

    private void btnSaveActionPerformed(ActionEvent evt) {
        // Must run first so qds holds the result for the current filters; the export then receives
        // the localized "xlstitle" text and the period widget along with the dataset.
        runQuery();
        FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), 
            jBOSPeriode1, qds);
    }
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboModel jCboModel1;
    private JLabel jLabel1;
    private JLabel jLabel20;
    private JLabel jLabel27;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private PikCust pikCust1;
    // End of variables declaration//GEN-END:variables

    private void runQuery() {
        sql = new StringBuffer();
        // One row per merged item line: subquery t groups deod rows on deono, item, description,
        // unit, discexp, taxid, listprice, dept, project and note and sums qty, so two lines of
        // item A with qty 2 and 3 and otherwise equal values become one row with qty 5. The model
        // condition sits inside t, and because t is LEFT JOINed, a document with no matching lines
        // still appears once with empty item columns. row_number has no ORDER BY in its window, so
        // no_detail numbering within a deono follows database order. qty is cast to NUMERIC(19,4).
        sql.append(""
                + "select de.deono AS no_faktur,deodate AS tanggal, branchname AS cabang, "
                + "bpname AS customer,de.sono AS no_order_penjualan, "
                + "row_number() OVER (PARTITION BY de.deono) AS no_detail, "
                + "t.itemid AS kode_item, t.itemdesc AS nama_item, CAST(t.qty AS NUMERIC (19,4)) AS qty, "
                + "t.unit AS satuan, t.deptname AS dept, t.prjname AS prj, t.deodnote AS catatan "
                + "from deo de "
                + "left join branch on branch.branchid=de.branchid "
                + "left join bp on bp.bpid=de.custid "
                + "LEFT JOIN "
                + "(select dd.deono, dd.itemid,dd.itemdesc,sum(qty) as qty,dd.unit, "
                + "dp.deptname, p.prjname, dd.deodnote from deod dd "
                + "join deo d on d.deono=dd.deono "
                + "left join dept dp on dp.deptid=dd.deptid left join prj p on p.prjid=dd.prjid "
                + "join item i on dd.itemid=i.itemid where "+BHelp.QuoteSingle(jCboModel1.getKeyValue())+" IS NULL "
                + "OR "+BHelp.QuoteSingle(jCboModel1.getKeyValue())+" = i.modelid group by dd.deono, "
                + "dd.itemid,dd.itemdesc,dd.unit,dd.discexp,dd.taxid,listprice,dp.deptname, p.prjname, dd.deodnote) t "
                + "ON de.deono = t.deono");
        // Runs only after the SELECT text is complete because it passes the whole sql buffer to
        // JBSQL.setWHERE.
        FilterSql();
        // no_detail is a select alias, so it can be used here as the last sort key after branch,
        // date and document number.
        JBSQL.setORDERBY(sql, "branchname,deodate,de.deono,no_detail");

        // The dataset is closed before a new QueryDescriptor is set on it, so every export runs
        // the freshly built SQL.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

    }

    private void FilterSql() {
        filter = new StringBuffer();
        // Draft documents are always excluded, whatever the other widgets hold.
        JBSQL.ANDFilter(filter, "de.isdraft=false");
        // Period, customer and branch conditions all apply to the outer deo alias de; the model
        // filter lives only inside runQuery's subquery.
        JBSQL.ANDFilterPeriode(filter, "de.deodate", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "de.custid", pikCust1);
        JBSQL.ANDFilterCombo(filter, "de.branchid", jCboBranch1);

        JBSQL.setWHERE(sql, filter);
    }

    @Override
    protected void prepareReport() throws Exception {
        try {
            // Fresh buffer so SQL left over from an earlier runQuery is not reused.
            sql = new StringBuffer();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "OrderPengiriman", "DetailDeO.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            sql.append("select DISTINCT de.deono,deodate,branchname,bpname,de.sono,subtotal,total,subtotal,de.taxamt,freight as others,de.discamt from deo de "
                    + "left join branch on branch.branchid=de.branchid "
                    + "left join bp on bp.bpid=de.custid");

            // Same filter set as the export, so preview, print and export agree on drafts, period,
            // customer and branch; the item model is not part of this header query.
            FilterSql();

            // Ordered by branch, then date only; documents sharing both keep no defined order.
            JBSQL.setORDERBY(sql, "branchname,deodate");

            sqlqueryku.setText(sql.toString());

            // Replaces the query stored in the loaded design, so only the SQL built here feeds the
            // main report.
            jasperDesign.setQuery(sqlqueryku);

            JasperReport jasperReport
                    = JasperCompileManager.compileReport(jasperDesign);

            Connection conn = BDM.getDefault().getDatabase().
                    getJdbcConnection();

            HashMap parameterMap = new HashMap();

            // A picked customer puts its name from BPList under CustID; with no pick, the localized
            // "print.allcust" text is used instead.
            if (pikCust1.getKeyValue() != null) {
                parameterMap.put("CustID", BPList.getInstance().getBPName(pikCust1.getKeyValue()));
            } else {
                parameterMap.put("CustID", l.getMessageUI(null, "print.allcust"));
            }

            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // CUSTOMER and BRANCHNAME are looked up through BPList and Branch from the current
            // picker and combo keys.
            parameterMap.put("CUSTOMER", BPList.getInstance()
                    .getBPName(pikCust1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().
                    getBranchName(jCboBranch1.getKeyValue()));
            // The raw model key goes only to the report as a parameter; the main SQL above does
            // not filter on it.
            parameterMap.put("modelid", jCboModel1.getKeyValue());
            // Runs after the standard entries are set, so any entry it puts under one of these
            // keys replaces the value above; "letak" is added afterwards.
            modifiedParameterMap(parameterMap);

            System.getProperties();

            // The subreport design is loaded and compiled again on every call, so edits to the
            // file show on the next preview.
            JasperDesign DpathM = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "OrderPengiriman", "DetailDeOSub.jrxml"));

            JasperReport pathM = JasperCompileManager.compileReport(DpathM);

            // The compiled subreport is passed as a parameter under "letak" for the main design to
            // use.
            parameterMap.put("letak", pathM);

            // Stored in the inherited jasperPrint field; filling runs the main query over the
            // connection obtained above.
            jasperPrint
                    = JasperFillManager.fillReport(jasperReport, parameterMap,
                            conn);

        } catch (Exception ex) {

            throw ex;
        }
    }

    private void initLang() {
        // Reads each text from the resource bundle tied to this class; the buttons and the Model
        // label keep their hard-coded texts.
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    @Override
    public String getResourcesUI(String key) {
        // UI texts are looked up with this class as the context, covering initLang and the export
        // title key "xlstitle".
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Same lookup against the business-layer message set, with this class as context.
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        // Same lookup against the library message set, with this class as context.
        return l.getMessageLib(this.getClass(), key);
    }
}
