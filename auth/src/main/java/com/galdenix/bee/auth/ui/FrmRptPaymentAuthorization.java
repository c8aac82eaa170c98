/*
 * Builds and fills a JasperReports report that lists authorized receipts or payments for a chosen
 * period and business partner. The type combo drives everything. switchType swaps the customer or
 * vendor picker into the filter layout. prepareReport uses the same selected index to pick the
 * matching base query, date column, picker and sort order. The query is assembled at run time and
 * set on the loaded template before compiling, so the template's own query text is always
 * replaced. The preview and print buttons hand off to the inherited viewReport and printReport.
 */
package com.galdenix.bee.auth.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.bee.ui.imageMgr;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikVendor;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

public class FrmRptPaymentAuthorization extends BReportFrame {

    /**
     * Layout of panelFilter, kept so switchType can swap pickers in place. It is read in the
     * constructor after initComponents has installed it.
     */
    private GroupLayout groupLayout;
    /**
     * Picker that currently sits in panelFilter's layout. It must always name the component
     * actually placed there, because GroupLayout.replace needs an existing managed component to
     * swap out.
     */
    private Component currentComponent;
    /**
     * Base query for the pay case. Both queries alias the table as p and return the same column
     * names (tdate, tno, crtby, aprby and so on), so one template and the same p.bpid filter work
     * for either type. The inner joins drop rows that have no bp row or no creator usr row. The
     * LEFT JOIN keeps rows whose approver has no usr row, and aprby is then null.
     */
    private static final String sqlPay = "SELECT p.paydate AS tdate, p.payno AS tno, p.bpid, bp.bpname, u1.usrname AS crtby, u.usrname AS aprby, p.aprdate, p.aprnote " +
            "FROM pay p " +
            "JOIN bp ON p.bpid=bp.bpid " +
            "JOIN usr u1 ON p.crtby=u1.usrid " +
            "LEFT JOIN usr u ON p.aprby=u.usrid ";
    /**
     * Receipt counterpart of sqlPay. prepareReport filters it on p.rcvdate instead of p.paydate.
     */
    private static final String sqlRcv = "SELECT p.rcvdate AS tdate, p.rcvno AS tno, p.bpid, bp.bpname, u1.usrname AS crtby, u.usrname AS aprby, p.aprdate, p.aprnote " +
            "FROM rcv p " +
            "JOIN bp ON p.bpid=bp.bpid " +
            "JOIN usr u1 ON p.crtby=u1.usrid " +
            "LEFT JOIN usr u ON p.aprby=u.usrid ";
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private BCboComboBox cboTipe;
    private JBOSPeriode jBOSPeriode1;
    private JFormBackgroundPanel jFormBackgroundPanel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel2;
    private JLabel labelBP;
    private JFormLabel labelForm;
    private JPanel panelFilter;
    private PikCust pikCust1;
    private PikVendor pikVendor1;

    public FrmRptPaymentAuthorization() {
        initComponents();
        super.setCheckUsePeriod(false);
        // The cast holds because initComponents installs a GroupLayout on panelFilter. Before
        // initComponents the panel would still be null.
        groupLayout = (GroupLayout) panelFilter.getLayout();
        // Matches the initial layout, where pikCust1 fills the picker slot and pikVendor1 is not
        // placed at all.
        currentComponent = pikCust1;
        UIMgr.setPeriode(jBOSPeriode1, 1);

    }

    /**
     * Keeps the label and the picker in line with the combo: index 0 shows the customer picker and
     * index 1 the vendor picker. The identity checks skip replace when the wanted picker is
     * already shown, so choosing the same type again only resets the label text. Any other index,
     * such as -1 with nothing selected, leaves the form unchanged.
     */
    private void switchType() {
        if (cboTipe.getSelectedIndex() == 0) {
            labelBP.setText("Customer:");
            if (currentComponent != pikCust1) {
                // Swaps the picker in place within panelFilter's groups, then records the new
                // occupant so the next switch replaces the right component.
                groupLayout.replace(currentComponent, pikCust1);
                currentComponent = pikCust1;
            }
        } else if (cboTipe.getSelectedIndex() == 1) {
            labelBP.setText("Supplier:");
            if (currentComponent != pikVendor1) {
                groupLayout.replace(currentComponent, pikVendor1);
                currentComponent = pikVendor1;
            }
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // pikVendor1 is created here but enters the layout only through switchType.
        pikVendor1 = new PikVendor();
        labelForm = new JFormLabel();
        jFormBackgroundPanel1 = new JFormBackgroundPanel();
        panelFilter = new JPanel();
        jLabel1 = new JLabel();
        cboTipe = new BCboComboBox();
        jLabel2 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        labelBP = new JLabel();
        pikCust1 =  new PikCust();
        jPanel2 = new JPanel();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();

        // Non-opaque like pikCust1, so the panel background shows through it when it is swapped
        // in.
        pikVendor1.setOpaque(false);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Kas | Laporan Otorisasi Pembayaran");

        labelForm.setText("LAPORAN OTORISASI PEMBAYARAN");

        panelFilter.setBackground(new Color(204, 204, 204));
        // Line border titled Filter, with a bold (style 1) 11-point Dialog font. The two zeros
        // select the default title justification and position.
        panelFilter.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jLabel1.setText("Tipe:");

        // Item order matters. Index 0 is the receipt case and index 1 the pay case in both
        // switchType and prepareReport.
        cboTipe.setModel(new DefaultComboBoxModel<>(new String[] { "Penerimaan Pembayaran Piutang", "Pembayaran Hutang" }));
        cboTipe.setEnableRightClickEvent(false);
        // Every selection change goes through cboTipeActionPerformed to switchType.
        cboTipe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cboTipeActionPerformed(evt);
            }
        });

        jLabel2.setText("Periode:");

        labelBP.setText("Customer:");

        pikCust1.setOpaque(false);

        // In these layouts -1 is GroupLayout.DEFAULT_SIZE and -2 is PREFERRED_SIZE. pikCust1 gets
        // min and max equal to its preferred size of 302, which fixes its width at 302; cboTipe is
        // fixed at 230 the same way.
        GroupLayout panelFilterLayout = new GroupLayout(panelFilter);
        panelFilter.setLayout(panelFilterLayout);
        panelFilterLayout.setHorizontalGroup(
                panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelFilterLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(labelBP)
                                        .addComponent(jLabel2)
                                        .addComponent(jLabel1))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(cboTipe, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, 302, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(28, Short.MAX_VALUE))
        );
        // Rows stack as type, then period, then partner. The last gap (min 0, preferred 17,
        // unbounded) absorbs extra height below the partner row.
        panelFilterLayout.setVerticalGroup(
                panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panelFilterLayout.createSequentialGroup()
                                .addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel1)
                                        .addComponent(cboTipe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel2)
                                        .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panelFilterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(labelBP)
                                        .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 17, Short.MAX_VALUE))
        );

        // panelFilter stretches to fill the background panel both ways, inset by the container
        // gaps.
        GroupLayout jFormBackgroundPanel1Layout = new GroupLayout(jFormBackgroundPanel1);
        jFormBackgroundPanel1.setLayout(jFormBackgroundPanel1Layout);
        jFormBackgroundPanel1Layout.setHorizontalGroup(
                jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(panelFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        jFormBackgroundPanel1Layout.setVerticalGroup(
                jFormBackgroundPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jFormBackgroundPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(panelFilter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // Right-aligned, with a 5-pixel horizontal gap and no vertical gap.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        // Preview and print both call inherited methods; of the report logic, this class supplies
        // only prepareReport.
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPreview1);

        btnPrint1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jFormBackgroundPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(labelForm, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Vertically only the background panel grows; the title label and the button row keep
        // their preferred heights.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(labelForm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jFormBackgroundPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        // pack sizes the frame to the preferred sizes computed from these layouts.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cboTipeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cboTipeActionPerformed
        switchType();
    }//GEN-LAST:event_cboTipeActionPerformed

    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        viewReport();
    }//GEN-LAST:event_btnPreview1ActionPerformed

    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        printReport();
    }//GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * Builds the query from the current filter state, compiles the template with it and fills the
     * result into jasperPrint. jasperDesign and jasperPrint are inherited fields. Example: with
     * the receipt type selected, the query becomes sqlRcv, then a WHERE clause with the period on
     * p.rcvdate, the customer on p.bpid and the approval condition, then ORDER BY p.rcvdate,
     * p.rcvno, bp.bpname. Any failure while loading, compiling or filling reaches the caller as
     * thrown.
     */
    protected void prepareReport() throws Exception {
        try {
            // filter collects the WHERE conditions and sql holds the statement text. Both are new
            // on each call, so earlier runs leave nothing behind.
            StringBuffer filter = new StringBuffer();
            StringBuffer sql = new StringBuffer();
            // The template is reloaded from the path FileInfo builds on every call, so the query
            // set below always starts from a fresh design.
            jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Kas", null, "DaftarOtorisasiPayment.jrxml"));
            JRDesignQuery sqlqueryku = new JRDesignQuery();

            // Index 0 is the receipt case. The base query, date column and picker must all come
            // from the same branch, because the two pickers are separate components.
            if (cboTipe.getSelectedIndex() == 0) {
                sql.append(sqlRcv);
                JBSQL.ANDFilterPeriode(filter, "p.rcvdate", jBOSPeriode1);
                JBSQL.ANDFilterPicker(filter, "p.bpid", pikCust1);
            } else if (cboTipe.getSelectedIndex() == 1) {
                sql.append(sqlPay);
                JBSQL.ANDFilterPeriode(filter, "p.paydate", jBOSPeriode1);
                JBSQL.ANDFilterPicker(filter, "p.bpid", pikVendor1);
            }
            // Added for both types: only rows that have an approver and are not drafts reach the
            // report.
            JBSQL.ANDFilter(filter, "p.aprby IS NOT NULL AND p.isdraft=FALSE");
            // In SQL the WHERE clause must come before ORDER BY, so the filter is set first.
            JBSQL.setWHERE(sql, filter);

            // Sorts by date, then document number, then partner name, using the same table's
            // columns as the matching branch above.
            if (cboTipe.getSelectedIndex() == 0) {
                JBSQL.setORDERBY(sql, "p.rcvdate, p.rcvno, bp.bpname");
            } else if (cboTipe.getSelectedIndex() == 1) {
                JBSQL.setORDERBY(sql, "p.paydate, p.payno, bp.bpname");
            }

            // The built statement replaces the template's own query, so one jrxml serves both
            // types.
            sqlqueryku.setText(sql.toString());
            jasperDesign.setQuery(sqlqueryku);
            JasperReport jasperReport;
            // Compiled on every run because the query text changes with the filters.
            jasperReport = JasperCompileManager.compileReport(jasperDesign);

            // The report is filled over the default BDM's JDBC connection.
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();

            HashMap parameterMap = new HashMap();
            // image is passed as a path string, not as an image object.
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            // These ternaries treat every index other than 0 as the pay case. TIPE passes RCV or
            // PAY to the template.
            parameterMap.put("TITLE", cboTipe.getSelectedIndex() == 0 ? "Otorisasi\nPenerimaan Pembayaran Piutang" : "Otorisasi\nPembayaran Hutang");
            parameterMap.put("TIPE", cboTipe.getSelectedIndex() == 0 ? "RCV":"PAY");

            // The filled result is stored in the inherited jasperPrint field.
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);
        } catch (Exception ex) {
            throw ex;
        }
    }
}
