/*
 * Builds a Swing report frame for detailed sales returns. It collects a period, customer,
 * salesman, term and currency, plus a branch filter and a "show PID" option hidden behind an
 * Advance link, and turns them into a JasperReports print. Preview and Print both call checking()
 * first, which loads the picked customer into bp and rejects an incomplete period. prepareReport
 * overrides the base frame's hook: it loads a jrxml design, replaces its query with SQL built from
 * the filters, compiles it and fills it with parameters and a compiled subreport. The Advance link
 * swaps two panels in the filter panel's GroupLayout, tracked by groupLayout, currentPanel and
 * toggle.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboTermType;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikSrep;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;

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
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrmRptDetailReturPenjualan extends BReportFrame implements ResourceGetter{
    /**
     * Holds the business-partner row of the picked customer; checking() loads it and prepareReport
     * later reads its bpname, so a preview relies on checking() having run first in the same
     * click.
     */
    private BP bp = (BP) BTableProvider.createTable(BP.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * True while the advanced options (branch and PID) are shown; txtAdvanceMouseClicked flips it
     * before doToggle reads it, so it always matches currentPanel after a toggle.
     */
    private boolean toggle = false;
    /**
     * jPanel1's layout, captured once in initLayout so doToggle can swap panels without re-reading
     * it.
     */
    private GroupLayout groupLayout;
    /**
     * Whichever of jPanel5 (the empty placeholder) or jPanel4 (branch combo and PID checkbox)
     * currently occupies the slot under the Advance link.
     */
    private JPanel currentPanel;
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBOSPeriode jBOSPeriode1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JCboTermType jCboTermType1;
    private JLabel jLabel1;
    private JLabel jLabel20;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JCheckBox jcbPID;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel3;
    private PikCust pikCust1;
    private PikSrep pikSrep1;
    private JLabel txtAdvance;

    /** Creates new form FrmRptDetailReturPenjualan */
    public FrmRptDetailReturPenjualan() {
        // Order matters: initLang sets text on the components created by initComponents, and
        // initLayout must come after both because it reads jPanel1's layout, which initComponents
        // installs.
        initComponents();
        initLang();
        btnPrint1.setVisible(true);
        // Presets the period picker through UIMgr, so the preview check below normally finds both
        // dates filled.
        UIMgr.setPeriode(jBOSPeriode1, 1);
        initLayout();
    }

    private void initLayout(){
        // The cast holds because initComponents gave jPanel1 an org.jdesktop GroupLayout. jPanel5
        // is the component initially placed in the swap slot, so currentPanel starts there.
        groupLayout = (GroupLayout) jPanel1.getLayout();
        currentPanel = jPanel5;
    }

    /**
     * Creates and lays out every widget. jPanel4 is built and laid out here but never added to a
     * container; it only enters the frame when doToggle swaps it into jPanel1.
     */
    private void initComponents() {
        jPanel4 = new JPanel();
        jLabel1 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jcbPID = new JCheckBox();
        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jdbLabel2 = new JdbLabel();
        pikCust1 = new PikCust();
        jdbLabel3 = new JdbLabel();
        jCboTermType1 = new JCboTermType();
        jBOSPeriode1 = new JBOSPeriode();
        pikSrep1 = new PikSrep();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jCboCrc1 = new JCboCrc();
        txtAdvance = new JLabel();
        jPanel5 = new JPanel();

        // Transparent so that, once swapped into jPanel1, it shows the grey filter background
        // instead of its own.
        jPanel4.setOpaque(false);

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Cabang:");
        jLabel1.setPreferredSize(new Dimension(64, 14));

        jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jcbPID.setBackground(new Color(204, 204, 204));
        jcbPID.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jcbPID.setText("Tampilkan PID");
        jcbPID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbPID.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // Branch label on the left, with the branch combo stacked above the PID checkbox in one
        // column.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jcbPID)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(123, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
                .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jcbPID)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        setClosable(true);
        setIconifiable(true);
        setTitle("Laporan Detail Retur Penjualan | Penjualan");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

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
        jLabel20.setText("LAPORAN DETAIL RETUR PENJUALAN");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("Periode:");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbLabel1.setPreferredSize(new Dimension(64, 14));

        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("Customer:");
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbLabel2.setPreferredSize(new Dimension(64, 14));

        pikCust1.setBackground(new Color(204, 204, 204));
        pikCust1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel3.setText("Term:");
        jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jdbLabel3.setPreferredSize(new Dimension(64, 14));

        jCboTermType1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        pikSrep1.setBackground(new Color(204, 204, 204));
        pikSrep1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("Salesman:");
        jLabel4.setPreferredSize(new Dimension(64, 14));

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Mata Uang:");

        jCboCrc1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        txtAdvance.setFont(new Font("Dialog", 0, 12));
        txtAdvance.setForeground(new Color(0, 0, 0));
        txtAdvance.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"))); // NOI18N
        txtAdvance.setText("<html><u>Advance</u></html>");
        txtAdvance.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                txtAdvanceMouseClicked(evt);
            }
        });

        jPanel5.setOpaque(false);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // jPanel5 has no children. It has a preferred width of 351 and zero height, so it adds no
        // visible rows while still giving the placeholder slot a width.
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 351, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 0, Short.MAX_VALUE)
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Labels form one right-aligned column and fields form a second column. jPanel5 is added
        // as its own full-width element, so whichever panel replaces it spans the whole filter
        // box.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtAdvance)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                        .add(GroupLayout.LEADING, jCboTermType1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(GroupLayout.LEADING, jCboCrc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(25, Short.MAX_VALUE))
            .add(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Rows run period, customer, salesman, term, currency, then the Advance link, and finally
        // the swap slot at its preferred height, which is 0 while the placeholder is shown.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikCust1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikSrep1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCboTermType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(txtAdvance)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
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
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, layout.createSequentialGroup()
                        .add(15, 15, 15)
                        .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(layout.createSequentialGroup()
                        .addContainerGap(157, Short.MAX_VALUE)
                        .add(jLabel20))
                    .add(GroupLayout.LEADING, layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel2, GroupLayout.DEFAULT_SIZE, 390, Short.MAX_VALUE)))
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
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to the preferred sizes with the empty placeholder in the slot, which
        // gives the collapsed layout.
        pack();
    }

    /**
     * Flips the state first, so doToggle picks the icon for the new state rather than the old one.
     */
    private void txtAdvanceMouseClicked(MouseEvent evt) {
        toggle = !toggle;
        doToggle();
    }

    private void doToggle(){
        // Compares references: the slot only ever holds jPanel5 or jPanel4. GroupLayout.replace
        // keeps the slot's constraints, so the incoming panel takes the same full-width row below
        // the Advance link.
        if(currentPanel==jPanel5){
            groupLayout.replace(currentPanel, jPanel4);
            currentPanel = jPanel4;
        }else{
            groupLayout.replace(currentPanel, jPanel5);
            currentPanel = jPanel5;
        }

        // Re-packs so the frame grows to fit jPanel4's two rows or shrinks back when the
        // zero-height placeholder returns.
        pack();

        // An up arrow marks the expanded state and a down arrow marks the collapsed state,
        // matching the icon set in initComponents.
        if(toggle){
            txtAdvance.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow_up.png")));
        }else{
            txtAdvance.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png")));
            // Collapsing resets both advanced options. A hidden checkbox can never select the PID
            // subreport, and the branch combo returns to a null key.
            jcbPID.setSelected(false);
            jCboBranch1.setKeyValue(null);
        }
    }

    /**
     * Print and Preview share the same validation; neither builds the report unless checking()
     * returns true.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {                                          
        if(checking()){
             printReport();
        }
    }

    private void btnPreview1ActionPerformed(ActionEvent evt) {                                            
        if(checking()){
             viewReport();
        }
    }
    /**
     * Returns true only when both period dates are set. A failed customer load is only logged and
     * validation continues, so bp may then hold no row or an earlier one.
     */
    private boolean checking(){
        // A null key means no customer was picked. In that case bp is not reloaded, and
        // prepareReport uses the all-customers message instead of bp.
        if(pikCust1.getKeyValue()!=null){
        try {
              bp.LoadID(pikCust1.getKeyValue());
          } catch (Exception ex) {
              logger.error("", ex);
          }
        }
        // Both missing-date cases show the same message and return focus to the period picker, so
        // the user lands on the field to fix.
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
        }
    @Override
    protected void prepareReport() throws Exception {
        try {
        // filter gathers conditions that are joined with AND and then added to sql as its WHERE
        // clause by setWHERE.
        StringBuffer filter = new StringBuffer();
        StringBuffer sql = new StringBuffer();
        // jasperDesign is a field inherited from the base frame. Whatever query the file carries
        // is replaced below with one built from the current filters.
        jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "ReturPenjualan","DetailDN.jrxml"));
        JRDesignQuery sqlqueryku = new JRDesignQuery();
        // The left join to sretd yields one row per return line, but no sretd column is selected,
        // so DISTINCT folds those rows back into one per return header. The inner join on crc
        // keeps only returns whose crcid matches a currency row.
        sql.append("select DISTINCT crcname,crcsymbol,d.sretno,d.sretdate,branchname,srettype,bpname,srepname,d.subtotal,total,d.taxamt,d.discamt,freight from sret d left join branch on branch.branchid=d.branchid left join bp on bp.bpid=d.custid left join srep on srep.srepid=d.srepid LEFT JOIN sretd sd ON sd.sretno=d.sretno join crc on crc.crcid=d.crcid ");

        // Draft returns are always excluded, whatever else the user picks.
        JBSQL.ANDFilter(filter, "d.isdraft=false");
        // checking() has already guaranteed both period dates are non-null when this runs from
        // Preview or Print.
        JBSQL.ANDFilterPeriode(filter,"d.sretdate",jBOSPeriode1);
        // Each picker and combo helper receives the sret column and the widget whose current key
        // it reads.
        JBSQL.ANDFilterPicker(filter, "d.custid", pikCust1);
        JBSQL.ANDFilterPicker(filter, "d.srepid", pikSrep1);
        JBSQL.ANDFilterCombo(filter, "d.termtype", jCboTermType1);
        JBSQL.ANDFilterCombo(filter, "d.branchid", jCboBranch1);
        JBSQL.ANDFilterCombo(filter, "d.crcid", jCboCrc1);

        JBSQL.setWHERE(sql, filter);
        // Rows come out sorted by currency name, then branch, then return date.
        JBSQL.setORDERBY(sql,"crcname,branchname,d.sretdate") ;
        sqlqueryku.setText(sql.toString());
        jasperDesign.setQuery(sqlqueryku);

        // Compiled on every call because the query text changes with each filter set.
        JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
        // The connection comes from the default BDM database and is handed to the fill below.
        Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
        HashMap parameterMap = new HashMap();
         // CustID carries a display name, not an id: the loaded customer's bpname, or the
         // localized all-customers text when no customer is picked.
         if (pikCust1.getKeyValue() != null) {
            parameterMap.put("CustID", bp.getString("bpname"));
        } else {
            parameterMap.put("CustID", l.getMessageUI(null, "print.allcust"));
        }
         // Passes the image file path from imageMgr as a string parameter.
         parameterMap.put("image", imageMgr.getInstance().getFile().toString());
        parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
        parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
        parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
        System.getProperties();
        JasperReport pathM;
        // The PID checkbox chooses between two subreport designs. The chosen design is compiled
        // here and passed as the JasperReport object "letak", so the main report receives a ready
        // subreport rather than a path.
        if(jcbPID.isSelected()==true){
          JasperDesign DpathM = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "ReturPenjualan","DetailDNSubPID.jrxml"));
          pathM = JasperCompileManager.compileReport(DpathM);
        }else{
          JasperDesign DpathM = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Penjualan", "ReturPenjualan","DetailDNSub.jrxml"));
          pathM = JasperCompileManager.compileReport(DpathM);
        }
        parameterMap.put("letak", pathM);

        // The filled result goes into the inherited jasperPrint field, where the base frame's
        // preview and print paths can use it.
        jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
              }catch ( Exception ex) {
                  throw ex;

              }

    }
    /**
     * Replaces the hard-coded texts from initComponents with resource lookups keyed per component;
     * the Advance link and the buttons are not included. The cast relies on initComponents having
     * given jPanel1 a TitledBorder.
     */
    private void initLang(){
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jcbPID.setText(getResourcesUI("jcbPID.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }
    @Override
    public String getResourcesUI(String key) {
        return (l.getMessageUI(this.getClass(), key));
    }

    @Override
    public String getResourcesBL(String key) {
        return (l.getMessageBL(this.getClass(), key));
    }

    @Override
    public String getResourcesLib(String key) {
        return (l.getMessageLib(this.getClass(), key));
    }
}
