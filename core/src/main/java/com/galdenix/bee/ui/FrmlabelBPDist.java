/*
 * Builds a filter form for printing delivery-order labels and turns the chosen filters into a
 * JasperReports print. The constructor lays out the widgets, replaces their texts with localized
 * ones and presets the period, BP type and active state. The preview and print buttons call the
 * inherited viewReport and printReport. prepareReport loads the label design and writes a SQL
 * query whose WHERE clause comes from the same combos. It then compiles the main report and the
 * subreport and fills the result into the inherited jasperPrint, with parameters that echo the
 * filters. The combos are therefore shared state, read both by the query and by the report's
 * header parameters.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BPType;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.City;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBPType;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCity;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.ItemBranchPrvChecker;
import com.borland.dbswing.JdbLabel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.Lookup;

/**
 * Report frame that supplies the report-specific prepareReport and the ResourceGetter lookups used
 * by initLang.
 */
public class FrmlabelBPDist extends BReportFrame implements ResourceGetter {

    /**
     * Locale helper shared by the three getResources methods, which pass it this class as the
     * lookup scope.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Taken from the global Lookup when the frame is constructed. prepareReport asks it whether to
     * add its filter on d.itemid.
     */
    ItemBranchPrvChecker itemBPC = Lookup.getDefault().lookup(ItemBranchPrvChecker.class);

    /**
     * Order matters here. initComponents must create the widgets before initLang overwrites the
     * hard-coded texts it sets and before the defaults below are applied.
     */
    public FrmlabelBPDist() {
        initComponents();


        initLang();
        // Forced visible so that both preview and print are offered.
        btnPrint1.setVisible(true);
        // Presets the period picker through UIMgr. The same picker feeds the e.deodate filter and
        // the STARTDATE and ENDDATE parameters.
        UIMgr.setPeriode(jBOSPeriode1, 1);
        // Default filters are customers only and active BPs only. These key values reach the
        // bp.bptype and b.active conditions unless the user changes them.
        jCboBPType1.setKeyValue("CUST");
        jCboAktif1.setKeyValue("TRUE");
    }
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode1;
    private JCboAktif jCboAktif1;
    private JCboBPType jCboBPType1;
    private JCboBranch jCboBranch1;
    private JCboCity jCboCity1;
    private JLabel jLabel1;
    private JLabel jLabel20;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel7;
    private JdbLabel jdbLabel8;


    /**
     * Creates every widget, wires the two buttons and lays out the frame: a right-aligned heading,
     * a grey bordered panel holding the titled filter panel, and a right-flowing button bar at the
     * bottom. The texts set here are replaced later by initLang.
     */
    private void initComponents() {
        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jCboBPType1 = new JCboBPType();
        jdbLabel2 = new JdbLabel();
        jCboCity1 = new JCboCity();
        jdbLabel7 = new JdbLabel();
        jCboAktif1 = new JCboAktif();
        jdbLabel8 = new JdbLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel1 = new JLabel();
        jCboBranch1 = new JCboBranch();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Cetak Label Order Pengiriman | Penjualan");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btnPreview1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/preview.gif"))); // NOI18N
        btnPreview1.setFont(new Font("Dialog", 1, 11));
        // The anonymous listeners only forward to the named handler methods.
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
        jLabel20.setText("CETAK LABEL ORDER PENGIRIMAN");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // The border is built as a TitledBorder so that initLang can cast it back and retitle it.
        // Swapping in a different border type would break that cast.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)),
                "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jdbLabel1.setText("Tipe BP:");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel2.setText("Kota:");
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel7.setText("Aktif:");
        jdbLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel8.setText("Periode:");
        jdbLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Cabang:");

        // Two columns: captions on the left and inputs on the right, one row per filter in the
        // order period, BP type, active, city, branch. The branch, active and BP type combos
        // stretch to a shared width, while city and period keep their preferred size.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jdbLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jdbLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jCboBranch1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jCboAktif1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jCboBPType1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jCboCity1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(43, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboBPType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboCity1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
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

        // The content pane stacks the heading, the filter frame and the button bar. Only the
        // filter frame grows vertically, and the button bar's preferred width of 390 drives the
        // packed width.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel20)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Must run after every layout above is set, because it sizes the frame from the preferred
        // sizes they compute.
        pack();
    }

    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        printReport();
    }//GEN-LAST:event_btnPrint1ActionPerformed

    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        viewReport();
    }//GEN-LAST:event_btnPreview1ActionPerformed

    /**
     * Rebuilds the report on every call. It loads the jrxml, replaces its query with one built
     * from the current filters, compiles it and fills it through the default database connection,
     * leaving the result in jasperPrint. Any exception is rethrown unchanged to the caller.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            // filter collects the AND-joined conditions. sql holds the fixed select and joins, to
            // which the WHERE clause is attached later.
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "OrderPengiriman", "LabelPengirimanDeO.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Produces one row per deod line, joined to its deo header, the customer, the bill-to
            // address, the BP type rows and the branch. Left joins keep a line even when a lookup
            // row is missing. A customer with several matching bpbptype or bill-to rows yields
            // that line once per match.
            sql.append("select br.branchname,d.deono,b.bpname,a.addr,d.qty,d.itemdesc")
                    .append(" from deod d")
                    .append(" left join deo e on e.deono=d.deono")
                    .append(" left join bp b on b.bpid=e.custid")
                    .append(" left join addr a on a.bpid=e.custid AND a.isbillto=TRUE")
                    .append(" left join bpbptype bp on bp.bpid=b.bpid")
                    .append(" left join branch br on e.branchid=br.branchid");
            // Draft orders are always excluded. Each helper that follows derives its condition
            // from the state of the widget it is given, with e.deodate tested against the chosen
            // period.
            JBSQL.ANDFilter(filter, "e.isdraft=false");
            JBSQL.ANDFilterPeriode(filter, "e.deodate", jBOSPeriode1);
            JBSQL.ANDFilterCombo(filter, "bp.bptype", jCboBPType1);
            JBSQL.ANDFilterCombo(filter, "e.branchid", jCboBranch1);
            JBSQL.ANDFilterCombo(filter, "a.cityid", jCboCity1);
            JBSQL.ANDFilterCombo(filter, "b.active", jCboAktif1);

            // The checker's item filter on d.itemid is ANDed in only when hasPrivillege returns
            // true. Otherwise no item condition is added.
            if (itemBPC.hasPrivillege()) {
                JBSQL.ANDFilter(filter, itemBPC.getFilter("d.itemid"));
            }
            // WHERE and ORDER BY are attached only after every condition has been collected.
            // Sorting by branch name keeps labels of the same branch together.
            JBSQL.setWHERE(sql, filter);
            JBSQL.setORDERBY(sql, "br.branchname");
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            // Compiled after setQuery so that the compiled report carries the SQL built above.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);

            // Connection from the shared BDM database, handed to fillReport, which runs the query.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // The image parameter is the path string of the file returned by imageMgr.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            System.getProperties();
            // The subreport design is loaded and compiled on every call too. It is passed under
            // LetakSub as a compiled JasperReport object, not as a path.
            JasperDesign SubCmp = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "OrderPengiriman", "LabelPengirimanDeOSub.jrxml"));
            JasperReport pathSub = JasperCompileManager.compileReport(SubCmp);
            parameterMap.put("LetakSub", pathSub);
            // The remaining parameters echo the filters for display: the start and end dates as
            // picked, the descriptions looked up from the key values of the BP type, city and
            // branch combos, and the selected item of the active combo.
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("BPTYPEDESC", BPType.getInstance().getDesc(jCboBPType1.getKeyValue()));
            parameterMap.put("KETERANGAN", jCboAktif1.getSelectedItem());
            parameterMap.put("CITYNAME", City.getInstance().getCityName(jCboCity1.getKeyValue()));
            parameterMap.put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));

            // Called last, so it sees every parameter put above and can change any of them before
            // the fill.
            modifiedParameterMap(parameterMap);
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Replaces the title, each caption and the filter border title with the text found under keys
     * named after the widgets.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jdbLabel8.setText(getResourcesUI("jdbLabel8.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jdbLabel7.setText(getResourcesUI("jdbLabel7.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * UI message lookup scoped to this class. The BL and Lib variants below differ only in which
     * LocaleInstance method they call.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
