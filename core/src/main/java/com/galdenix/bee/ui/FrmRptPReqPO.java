/*
 * Builds a report that lists rows of preq with their preqd detail lines and any matching pod and
 * po rows, either as a compiled Jasper report or as a query result exported to Excel. Both outputs
 * share one filter: prepareReport and runQuery each start a fresh sql buffer with their own
 * SELECT, call Filter to append the WHERE clause built from the form widgets, then add ORDER BY,
 * so Filter must always run between those two steps. The Advance link swaps an empty placeholder
 * panel for a department, project and branch panel inside the filter panel's GroupLayout. When
 * that panel is collapsed, those three filters are cleared.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboAktif;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.PikDept;
import com.galdenix.bee.ui.myswing.PikEmp;
import com.galdenix.bee.ui.myswing.PikPrj;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.ItemBranchPrvChecker;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.DataSetView;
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
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.openide.util.Lookup;

/**
 * Report frame whose inherited report fields (jasperDesign, jasperPrint) are filled by
 * prepareReport, and which supplies localized texts to itself through the ResourceGetter methods
 * at the end.
 */
public class FrmRptPReqPO extends BReportFrame implements ResourceGetter {
    /**
     * Holds the rows of the last runQuery call; the Excel export reads it. It is closed and
     * reopened with a new query on every export.
     */
    QueryDataSet qds = new QueryDataSet();
    DataSetView dsv = new DataSetView();
    LocaleInstance localeInstance = LocaleInstance.getInstance();
    /**
     * True while the department, project and branch panel is expanded. It is flipped before
     * doToggle runs, and doToggle reads it to pick the arrow icon and to decide whether to clear
     * those filters.
     */
    boolean toggle = false;
    /**
     * GroupLayout of jPanel1, captured by initLayout so doToggle can swap components in place.
     */
    GroupLayout groupLayout;
    /**
     * Whichever of jPanel5 (empty placeholder) or jPanel4 (advanced filters) currently sits in
     * jPanel1's layout. It starts as jPanel5 because that is the one initComponents places there.
     */
    JPanel currentPanel;
    /**
     * Rebuilt from scratch on every Filter call, so conditions from an earlier run never carry
     * over.
     */
    private StringBuffer filter;
    /**
     * Shared between the two query builders and Filter. Filter writes its WHERE clause into
     * whatever this buffer holds at the time of the call.
     */
    private StringBuffer sql;
    /**
     * Taken from the global Lookup once per frame. Filter asks it whether to restrict rows by item
     * and which condition to use.
     */
    ItemBranchPrvChecker itemBPC = Lookup.getDefault().lookup(
            ItemBranchPrvChecker.class);
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JBPeriode jBPeriode1;
    private JCboAktif jCboAktif1;
    private JCboBranch jCboBranch1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JdbLabel jdbLabel1;
    private JLabel lblDept;
    private JLabel lblPrj;
    private PikDept pikDept1;
    private PikEmp pikEmp1;
    private PikPrj pikPrj1;

    /**
     * Order matters: the widgets must exist before initLang overwrites their design-time texts
     * with resource texts, and before initLayout reads jPanel1's layout. Both period pickers get
     * the same default through UIMgr.setPeriode.
     */
    public FrmRptPReqPO() {
        initComponents();

        initLang();
        UIMgr.setPeriode(jBOSPeriode1, 1);
        UIMgr.setPeriode(jBPeriode1, 1);

        initLayout();

    }

    /**
     * The cast holds because initComponents installs a GroupLayout on jPanel1. jPanel5 is recorded
     * as current because it is the component the initial layout actually contains.
     */
    private void initLayout() {
        groupLayout = (GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel5;
    }

    /**
     * Each time the frame is shown, the required-date picker shows its use-period checkbox and has
     * it unchecked. The required-date range therefore starts switched off on every opening, while
     * the request-date range keeps its values.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            jBPeriode1.setShowUsePeriodCheck(true);
            jBPeriode1.setPeriodCheck(false);
        }
    }

    /**
     * Loads the StatusPermintaan template, replaces its query with one built from the current
     * filters, compiles it, and fills jasperPrint over the default database connection. The
     * template is reloaded and recompiled on every call, so filter changes always reach the
     * report.
     */
    @Override
    public void prepareReport() throws Exception {
        try {

            // A fresh buffer is needed because Filter appends into sql; reusing the old one would
            // stack a second WHERE onto the previous statement.
            sql = new StringBuffer();

            //set reportpath
            jasperDesign = JRXmlLoader.
                    load(FileInfo.getInstance().
                            createReportPath("Pembelian", "PermintaanPembelian",
                            "StatusPermintaan.jrxml"));

            //get query
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // LEFT JOINs keep requests without detail lines, and details without order lines, with
            // nulls in the later columns. The detail's qty and reqdate are renamed pqty and
            // p_reqdate so they do not collide with pod's qty and reqdate in the same row. Because
            // pod is matched on both request number and item id, a detail line is repeated once
            // for each pod row with that pair.
            sql.append(
                    "SELECT pr.preqno, pr.preqdate, fempname(pr.empid) as emp, "
                    + "pd.itemid, pd.itemdesc, pd.qty as pqty, pd.reqdate as p_reqdate, po.pono, pod.qty, pod.reqdate "
                    + "FROM preq pr "
                    + "LEFT JOIN preqd pd ON pr.preqno=pd.preqno "
                    + "LEFT JOIN pod ON pod.preqno=pd.preqno and pd.itemid=pod.itemid "
                    + "LEFT JOIN po ON po.pono=pod.pono "
            );

            // Must come after the SELECT text and before ORDER BY, since it adds the WHERE clause
            // to the end of the buffer as it stands.
            Filter();

            // Rows are grouped by request: first by request date, then by request number within
            // the same date.
            JBSQL.setORDERBY(sql, "pr.preqdate,pr.preqno");

            // The query built here replaces whatever query the loaded template carries.
            sqlqueryku.setText(sql.toString());

            jasperDesign.setQuery(sqlqueryku);

            JasperReport jasperReport = JasperCompileManager.
                    compileReport(jasperDesign);

            //get connection 
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

            //create map parameter
            HashMap parameterMap = new HashMap();

            // Besides the SQL filters, the chosen values are passed as parameters for display.
            // Names are resolved from the picker and combo keys through the matching lookup
            // singletons.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("startdate", jBOSPeriode1.getStartDate());
            parameterMap.put("enddate", jBOSPeriode1.getEndDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            parameterMap.put("REQSTARTDATE", jBPeriode1.getStartDate());
            parameterMap.put("REQENDDATE", jBPeriode1.getEndDate());
            parameterMap.
                    put("EMPNAME", EmpList.getInstance().getEmpName(pikEmp1.getKeyValue()));
            // Passes the selected combo item itself, not a key, unlike the other filter
            // parameters.
            parameterMap.put("KETERANGAN", jCboAktif1.getSelectedItem());
            parameterMap.
                    put("DEPTNAME", Dept.getInstance().getDesc(pikDept1.getKeyValue()));
            parameterMap.
                    put("PRJNAME", Prj.getInstance().getDesc(pikPrj1.getKeyValue()));
            parameterMap.
                    put("BRANCHNAME", Branch.getInstance().getBranchName(jCboBranch1.getKeyValue()));

            // The map passes through the inherited modifiedParameterMap before the fill, so
            // anything that call adds or changes reaches the report.
            modifiedParameterMap(parameterMap);
            jasperPrint = JasperFillManager.fillReport(jasperReport,
                    parameterMap,
                    conn);
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Builds and lays out all widgets. Most label texts and the frame title set here are later
     * replaced by initLang. jPanel4 is created and laid out here but added to no container; it
     * enters the frame only when doToggle swaps it in.
     */
    private void initComponents() {

        jPanel4 = new JPanel();
        lblDept = new JLabel();
        lblPrj = new JLabel();
        jLabel1 = new JLabel();
        pikDept1 = new PikDept();
        pikPrj1 = new PikPrj();
        jCboBranch1 = new JCboBranch();
        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jBOSPeriode1 = new JBOSPeriode();
        pikEmp1 = new PikEmp();
        jLabel3 = new JLabel();
        jBPeriode1 = new JBPeriode();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jCboAktif1 = new JCboAktif();
        jLabel2 = new JLabel();
        jPanel5 = new JPanel();

        jPanel4.setOpaque(false);

        lblDept.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblDept.setHorizontalAlignment(SwingConstants.RIGHT);
        lblDept.setText("Dept.:");
        lblDept.setPreferredSize(new Dimension(59, 14));

        lblPrj.setFont(new Font("Bitstream Vera Sans", 0, 11));
        lblPrj.setHorizontalAlignment(SwingConstants.RIGHT);
        lblPrj.setText("Project:");
        lblPrj.setPreferredSize(new Dimension(59, 14));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Cabang:");
        jLabel1.setPreferredSize(new Dimension(59, 14));

        pikDept1.setOpaque(false);

        pikPrj1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        pikPrj1.setOpaque(false);

        // Two columns: right-aligned labels at their preferred size, and pickers that may stretch
        // beyond 228 pixels. The branch combo stays at its preferred size.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel4Layout.createSequentialGroup().
                addContainerGap().
                addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(lblDept, GroupLayout.Alignment.TRAILING, GroupLayout.
                PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).
                addComponent(lblPrj, GroupLayout.Alignment.TRAILING, GroupLayout.
                PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).
                addComponent(jLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.
                PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.
                LEADING).
                addComponent(pikDept1, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE).
                addComponent(pikPrj1, GroupLayout.DEFAULT_SIZE, 228, Short.MAX_VALUE).
                addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)).
                addContainerGap()));

        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel4Layout.createSequentialGroup().
                addContainerGap().
                addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(lblDept, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).
                addComponent(pikDept1, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.
                LEADING).
                addComponent(lblPrj, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).
                addComponent(pikPrj1, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.
                LEADING).
                addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).
                addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)).
                addContainerGap(18, Short.MAX_VALUE)));

        // Frame chrome for an internal window that can be closed, minimized, maximized and
        // resized.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Laporan Status Permintaan | Pembelian");

        // The button bar is right-aligned with a 5-pixel horizontal gap and no vertical gap.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/export.png")));
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // The button listeners only delegate to the handler methods below, which validate the
        // period before doing any work.
        btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        jPanel2.add(btnSave);

        btnPreview1.setFont(new Font("Dialog", 1, 11));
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

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN STATUS PERMINTAAN");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang casts this border to TitledBorder to localize "Filter", so the border must stay
        // a titled border.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.
                createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("Periode:");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbLabel1.setPreferredSize(new Dimension(59, 14));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikEmp1.setBackground(new Color(204, 204, 204));
        pikEmp1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Pegawai:");
        jLabel3.setPreferredSize(new Dimension(59, 14));

        jBPeriode1.setBackground(new Color(204, 204, 204));
        jBPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Req. Date:");

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Aktif:");
        jLabel5.setPreferredSize(new Dimension(59, 14));

        jLabel2.setFont(new Font("Dialog", 0, 12));
        jLabel2.setForeground(new Color(0, 0, 0));
        jLabel2.setIcon(new ImageIcon(getClass().getResource(
                "/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
        // The underlined HTML text makes the label look like a link; clicks go to
        // jLabel2MouseClicked.
        jLabel2.setText("<html><u>Advance</u></html>");
        jLabel2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel2MouseClicked(evt);
            }
        });

        // jPanel5 is an empty panel whose gaps are all zero-sized. It only reserves the slot in
        // jPanel1's layout that jPanel4 takes when expanded.
        jPanel5.setOpaque(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGap(0, 0, Short.MAX_VALUE));
        jPanel5Layout.setVerticalGroup(
                jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGap(0, 0, Short.MAX_VALUE));

        // jPanel5 appears in both the horizontal group (full width) and the vertical group (below
        // the Advance label). GroupLayout.replace therefore swaps it in both directions at once.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).
                addGroup(jPanel1Layout.createSequentialGroup().
                addContainerGap().
                addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(jdbLabel1, GroupLayout.Alignment.TRAILING, GroupLayout.
                PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).
                addComponent(jLabel4, GroupLayout.Alignment.TRAILING).
                addComponent(jLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.
                PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).
                addComponent(jLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.
                PREFERRED_SIZE,
                GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.
                DEFAULT_SIZE, Short.MAX_VALUE).
                addComponent(jBPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.
                DEFAULT_SIZE, Short.MAX_VALUE).
                addComponent(pikEmp1, GroupLayout.DEFAULT_SIZE, GroupLayout.
                DEFAULT_SIZE, Short.MAX_VALUE).
                addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)).
                addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).
                addGroup(jPanel1Layout.createSequentialGroup().
                addGap(83, 83, 83).
                addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).
                addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel1Layout.createSequentialGroup().
                addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).
                addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(jBPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).
                addComponent(jLabel4)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).
                addComponent(pikEmp1, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).
                addComponent(jCboAktif1, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).
                addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel3Layout.createSequentialGroup().
                addContainerGap().
                addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).
                addContainerGap()));
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel3Layout.createSequentialGroup().
                addContainerGap().
                addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).
                addContainerGap()));

        // Top to bottom: the heading label, the filter area that takes the spare height, and the
        // button bar at its preferred height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().
                addContainerGap().
                addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).
                addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).
                addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).
                addComponent(jLabel20, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE)).
                addContainerGap()));

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(layout.createSequentialGroup().
                addContainerGap().
                addComponent(jLabel20).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                Short.MAX_VALUE).
                addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).
                addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.
                DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE).addContainerGap()));

        pack();
    }

    /**
     * The flag is flipped before doToggle because doToggle reads the new value to choose the icon
     * and the reset.
     */
    private void jLabel2MouseClicked(MouseEvent evt) {
        toggle = !toggle;
        doToggle();
    }

    /**
     * The panel swap is driven by currentPanel and the icon and reset by toggle. Both change on
     * every click, so they stay in step. For example, the first click shows jPanel4 with the up
     * arrow, and the second restores jPanel5 with the down arrow.
     */
    private void doToggle() {

        if (currentPanel == jPanel5) {
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;

        } else {
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;

        }
        // pack resizes the frame so the added or removed panel height shows up immediately.
        pack();

        if (toggle) {
            final java.net.URL url = getClass().getResource(
                    "/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png");
            jLabel2.setIcon(new ImageIcon(url));
        } else {
            final java.net.URL url = getClass().getResource(
                    "/com/galdenix/bee/ui/myswing/images/icon/arrow.png");
            jLabel2.setIcon(new ImageIcon(url));
            // When collapsing, the department, project and branch values are cleared. Otherwise
            // filters the user can no longer see would still restrict the report.
            pikDept1.setKeyValue(null);
            pikPrj1.setKeyValue(null);
            jCboBranch1.setKeyValue(null);
        }
    }

    /**
     * The inherited printReport runs only after the request-date period has been validated.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            printReport();
        }
    }

    /**
     * The inherited viewReport runs only after the request-date period has been validated.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            viewReport();
        }
    }

    /**
     * Export uses runQuery's own column set, not the Jasper query. It passes the localized
     * xlstitle, the period widget and the freshly opened qds to the shared export frame.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if (checking()) {
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"),
                    jBOSPeriode1,
                    qds);
        }
    }

    /**
     * Only the request-date period is mandatory: a missing start or end date shows the same
     * ex.periode message, moves focus to the picker, and stops the action. The required-date range
     * and all other filters may be left empty.
     */
    private boolean checking() {
        if (jBOSPeriode1.getStartDate() == null) {
            UIMgr.
                    showErrorDialog(localeInstance.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }

        if (jBOSPeriode1.getEndDate() == null) {
            UIMgr.
                    showErrorDialog(localeInstance.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Uses the same joins and filter as prepareReport, with readable column aliases for the
     * spreadsheet. row_number() restarts at 1 for each preqno, so each request's lines are
     * numbered 1, 2, 3 and ordered by that number after date and request number.
     */
    private void runQuery() {
        sql = new StringBuffer();

        sql.append("SELECT pr.preqno AS No_Purc_Request, "
                + " pr.preqdate AS Tanggal, "
                + "fempname(pr.empid) AS Pegawai, "
                + " po.pono AS No_Order_Pembelian, "
                + "row_number() OVER (PARTITION BY pr.preqno) AS no_detail,"
                + "pd.itemid AS Kode_item, pd.itemdesc AS Nama_Item, pd.qty, "
                + "pd.reqdate AS Req_Date,"
                + " pod.qty AS Qty_PO, pod.reqdate AS Req_Date_PO "
                + "FROM preq pr "
                + "LEFT JOIN preqd pd ON pr.preqno=pd.preqno "
                + "LEFT JOIN pod ON pod.preqno=pd.preqno and pd.itemid=pod.itemid "
                + "LEFT JOIN po ON po.pono=pod.pono ");

        Filter();

        JBSQL.setORDERBY(sql, "pr.preqdate,pr.preqno, no_detail");

        // A previous result is closed before the new query is installed and opened.
        if (qds.isOpen()) {
            qds.close();
        }

        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
    }

    /**
     * Adds one AND condition for each filter: drafts are always excluded, then both date ranges,
     * employee, department, project, branch and active state are read from their widgets. The
     * department and project conditions are on detail columns, so they drop individual lines
     * rather than whole requests.
     */
    private void Filter() {
        filter = new StringBuffer();

        JBSQL.ANDFilter(filter, "pr.isdraft=false");
        JBSQL.ANDFilterPeriode(filter, "pr.preqdate", jBOSPeriode1);
        JBSQL.ANDFilterPeriode(filter, "pd.reqdate", jBPeriode1);
        JBSQL.ANDFilterPicker(filter, "pr.empid", pikEmp1);
        JBSQL.ANDFilterPicker(filter, "pd.deptid", pikDept1);
        JBSQL.ANDFilterPicker(filter, "pd.prjid", pikPrj1);
        JBSQL.ANDFilterCombo(filter, "pr.branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(filter, "pr.active", jCboAktif1);

        // When the item-branch checker reports a privilege, its condition on pd.itemid is added,
        // limiting rows to the items it allows.
        if (itemBPC.hasPrivillege()) {
            JBSQL.ANDFilter(filter, itemBPC.getFilter("pd.itemid"));
        }

        // WHERE is written only when at least one condition was collected, so an empty buffer
        // never produces an empty WHERE clause.
        if (filter.length() > 0) {
            JBSQL.setWHERE(sql, filter);
        }
    }

    /**
     * Replaces the design-time texts with resource texts looked up under this class. It must run
     * after initComponents, and it relies on jPanel1 having a TitledBorder.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        lblDept.setText(getResourcesUI("lblDept.text"));
        lblPrj.setText(getResourcesUI("lblPrj.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI(
                "jPanel1.border.Title"));
    }

    /**
     * All three lookups pass this frame's class to the shared LocaleInstance, so keys resolve
     * against this frame's own UI, business or library message bundles.
     */
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(this.getClass(), key);
    }
}
