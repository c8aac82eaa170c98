/*
 * Produces the report of purchase debts due by a chosen date, as a preview or a print. The user
 * sets a due-date limit, a vendor, a currency, a branch and an optional detail checkbox. Both
 * buttons run checking() first and then the inherited viewReport or printReport. prepareReport
 * builds SQL from the filters, puts it into one of two jrxml designs, then compiles and fills it
 * into jasperPrint. checking() also loads the picked vendor into the shared bp table, and
 * prepareReport later reads its name as a report parameter, so checking has to run before each
 * report. Texts come from a resource bundle through initLang and the ResourceGetter methods.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JCboBranch;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class FrmPembelianRekapHutangJatuhTempo extends BReportFrame implements ResourceGetter {

    /**
     * Holds the vendor record loaded by checking(); prepareReport reads bpname from it, so it
     * reflects the last successful load.
     */
    private BP bp = (BP) BTableProvider.createTable(BP.class);
    private LocaleInstance l = LocaleInstance.getInstance();

    public FrmPembelianRekapHutangJatuhTempo() {
        // initComponents must run before initLang, because initLang sets texts on the created
        // components and casts jPanel1's border.
        initComponents();
        initLang();
        this.btnPrint1.setVisible(true);
        // Defaults the limit to today, so checking() passes even if the user never touches the
        // date.
        jBDatePicker1.setDate(BHelp.getCurrentDate_SQL());
    }

    private void initComponents() {
        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jCheckBox1 = new JCheckBox();
        pikVendor1 = new PikVendor();
        jLabel3 = new JLabel();
        jCboBranch1 = new JCboBranch();
        jLabel4 = new JLabel();
        jCboCrc1 = new JCboCrc();

        setClosable(true);
        setIconifiable(true);
        // A fallback title; initLang replaces it with the localized one.
        setTitle("Laporan Hutang Jatuh Tempo  | Pembelian");

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btnPreview1.setFont(new Font("Dialog", 1, 11));
        // Both buttons delegate to handlers that validate the filters before building any report.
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
        jLabel20.setText("LAPORAN HUTANG JATUH TEMPO");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        // initLang casts this border to TitledBorder to set its title, so replacing it with
        // another border type would throw ClassCastException.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Cabang:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Batas Jatuh Tempo:");

        jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Selecting this box switches prepareReport to the detailed design and the
        // database-function query.
        jCheckBox1.setBackground(new Color(204, 204, 204));
        jCheckBox1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jCheckBox1.setText("Perincian Pembayaran");
        jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new Insets(0, 0, 0, 0));

        pikVendor1.setBackground(new Color(204, 204, 204));
        pikVendor1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Vendor:");

        jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Mata Uang:");

        jCboCrc1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel1)
                    .add(GroupLayout.TRAILING, jLabel4)
                    .add(GroupLayout.TRAILING, jLabel3)
                    .add(GroupLayout.TRAILING, jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jCheckBox1)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(pikVendor1, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                    .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(18, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikVendor1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBox1)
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
                    .add(GroupLayout.LEADING, jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, 408, Short.MAX_VALUE)
                    .add(jLabel20))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel20)
                .add(4, 4, 4)
                .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    /**
     * Printing goes ahead only when checking() returns true, which means a date is set.
     */
    private void btnPrint1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            this.printReport();
        }
    }

    /**
     * Same guard as printing; a null date stops the preview and shows an error.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {
        if (checking()) {
            this.viewReport();
        }
    }

    @Override
    protected void prepareReport() throws Exception {
        try {
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            // The date picker is not null here because checking() rejected a null date.
            // java.sql.Date.toString gives the yyyy-mm-dd form used in the SQL literals.
            String tgl = new java.sql.Date(jBDatePicker1.getDate().getTime()).toString();
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            // Detailed mode passes the date, vendor key and branch key as quoted arguments to
            // fHutangJatuhTempo. Only the currency is filtered on the function result, and rows
            // are joined with branch and crc for the currency columns.
            if (jCheckBox1.isSelected()) {
                // detailed report reads from the fHutangJatuhTempo database function
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian", "Hutang", "HutangJatuhTempoPerincian.jrxml"));
                sql.append(String.format("select f.*,crcname,crcsymbol from fHutangJatuhTempo(%s, %s, %s) as f left join branch on branch.branchid=f.branchid left join crc on crc.crcid=f.crcid ", BHelp.QuoteSingle(tgl), BHelp.QuoteSingle(pikVendor1.getKeyValue()), BHelp.QuoteSingle(jCboBranch1.getKeyValue())));
                // Adds an f.crcid condition from the currency combo; setWHERE then writes the
                // collected conditions into the query.
                JBSQL.ANDFilterCombo(filter, "f.crcid", jCboCrc1);
                JBSQL.setWHERE(sql, filter);
                // Sorting by currency name first keeps amounts of different currencies in separate
                // groups.
                JBSQL.setORDERBY(sql, "crcname,f.branchid,f.purcdate,f.purcno");
            } else {
                jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Pembelian", "Hutang", "HutangJatuhTempo.jrxml"));
                // Summary mode computes duedate as purcdate + duedays, jtuhtempo as the days from
                // today to that date (negative once overdue), and kurang as total - paidamt. For
                // example, a total of 1000 with 400 paid gives kurang = 600. The bp and branch
                // left joins keep rows with no matching vendor or branch, but the inner join on
                // crc drops purchases with no matching currency.
                sql.append("select br.branchname, bp.bpname,p.purcno,p.purcdate,p.duedays,(p.purcdate+p.duedays) as duedate,((p.purcdate+p.duedays)-CURRENT_DATE) as jtuhtempo,p.paidamt,p.total,(p.total-p.paidamt) as kurang,crcname,crcsymbol from purc p left join bp on p.vendorid=bp.bpid left join branch br on p.branchid=br.branchid join crc on crc.crcid=p.crcid ");
                // Keeps only non-draft purchases with termtype 'R' that still have an unpaid
                // balance, so fully paid purchases (kurang = 0) are excluded.
                JBSQL.ANDFilter(filter, "p.isdraft=false AND p.termtype='R' AND (p.total-p.paidamt)>0");
                // Keeps only purchases whose due date falls on or before the chosen limit; the
                // limit is inclusive.
                JBSQL.ANDFilter(filter, "(p.purcdate+p.duedays)<=" + BHelp.QuoteSingle(new java.sql.Date(jBDatePicker1.getDate().getTime()).toString()));
                // The vendor, branch and currency helpers each add their condition from the
                // matching control.
                JBSQL.ANDFilterPicker(filter, "p.vendorid", pikVendor1);
                JBSQL.ANDFilterCombo(filter, "p.branchid", jCboBranch1);
                JBSQL.ANDFilterCombo(filter, "p.crcid", jCboCrc1);
                JBSQL.setWHERE(sql, filter);
                JBSQL.setORDERBY(sql, "crcname,p.branchid,p.purcdate,p.purcno");
            }
            // The generated SQL replaces whatever query the loaded jrxml carries before the design
            // is compiled.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            // The fill runs its query on the JDBC connection of the default BDM database.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            // VendorID holds the vendor name taken from bp as loaded by checking(); with no vendor
            // picked it holds the localized "all vendors" text instead.
            if (pikVendor1.getKeyValue() != null) {
                parameterMap.put("VendorID", bp.getString("bpname"));
            } else {
                parameterMap.put("VendorID", getResourcesUI("par.allvendor"));
            }
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("Tgl", jBDatePicker1.getDate());
            parameterMap.put("cmpname", Cmp.getInstance().getCmpName());
            // Stores the filled report in jasperPrint, where the inherited preview and print
            // actions find it.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            // Any loading, compile or fill error reaches the caller unchanged.
            throw (ex);
        }
    }

    /**
     * Returns false only when the date is missing; in that case it shows an error and moves focus
     * to the date picker. If loading the vendor fails, the error is logged and the check still
     * passes, so bp may keep an earlier vendor.
     */
    private boolean checking() {
        boolean hasil = true;
        if (pikVendor1.getKeyValue() != null) {
            try {
                bp.LoadID(pikVendor1.getKeyValue());
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        if (jBDatePicker1.getDate() == null) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.periode"));
            jBDatePicker1.requestFocus();
            return false;
        }
        return hasil;
    }

    /**
     * Replaces the hard-coded texts with values looked up under this class's resource keys,
     * including the title of the filter panel's border.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jCheckBox1.setText(getResourcesUI("jCheckBox1.text"));
        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    /**
     * Looks up keys scoped to this class, so each key is resolved per frame class.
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
    /**
     * All components are created in initComponents before initLang or any handler uses them.
     */
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JBDatePicker jBDatePicker1;
    private JCboBranch jCboBranch1;
    private JCboCrc jCboCrc1;
    private JCheckBox jCheckBox1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private PikVendor pikVendor1;
}
