/*
 * Builds an internal report window that shows how an item's stock cost (HPP) changed over time in
 * one warehouse, read from stocklog joined with item, wh and reftype. The user picks a period, an
 * item and a warehouse, and an optional PID when the PID_ENABLED registry flag is on. Each of the
 * three buttons first runs checking(). Export then runs runQuery() into the shared qds and hands
 * it to FrmExportExcel. Preview and print go through BReportFrame, which calls prepareReport() to
 * load HistoryHPP.jrxml, swap in a generated query and fill it. Both query paths share the sql and
 * filter buffers through FilterSql(), so the SELECT text must be in sql before FilterSql() runs.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.WhList;
import com.galdenix.bee.confui.FileInfo;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.JBOSPeriode;
import com.galdenix.bee.ui.myswing.JCboWh;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.sql.Connection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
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
 * The report window also implements ResourceGetter, so its captions and error texts come from
 * locale lookups keyed by this class.
 */
public class FrmHistoryHPP extends BReportFrame implements ResourceGetter{

    private final Item current_item = (Item) BTableProvider.createTable(Item.class);
    private final LocaleInstance locale = LocaleInstance.getInstance();
    /**
     * Read once in the constructor, so a change to PID_ENABLED only takes effect in a newly opened
     * window.
     */
    private final boolean pidEnabled;
    /**
     * Rebuilt by every FilterSql() call and holding the period, item and warehouse conditions,
     * plus the PID match when Show PID is ticked. It is later passed to setWHERE together with sql.
     */
    private StringBuffer filter;
    /**
     * Shared query buffer. runQuery() and prepareReport() each start a new one with their own
     * SELECT, and FilterSql() then adds conditions, the WHERE clause and the ORDER BY to it.
     */
    private StringBuffer sql;
    /**
     * One dataset reused across exports. runQuery() closes it if it is open before setting the new
     * query, so each export reads fresh rows.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Registry text spliced straight into every ROUND call of the export SQL as the number of
     * decimals. For example, with "2" a cost of 12.3456 is rounded to 12.35 and then cast to
     * NUMERIC(19,4), giving 12.3500.
     */
    private final String round;


    /**
     * Creates new form FrmHistoryHPP
     */
    public FrmHistoryHPP() {
        // Both registry values are read before initComponents(), because checkPID() and the query
        // builders rely on them being set.
        pidEnabled = Reg.getInstance().getValueBoolean("PID_ENABLED");
        round = Reg.getInstance().getValueString("ROUND_REPORT");


        // The order matters here. Components must exist before initLang() replaces their
        // hard-coded texts and before setPeriode and checkPID() touch them.
        initComponents();
        initLang();
        // Presets the period picker through UIMgr, so the date check in checking() normally passes
        // right after the window opens.
        UIMgr.setPeriode(jBOSPeriode1, 1);
        // Hides or shows the PID controls at once, so the first layout already matches the
        // PID_ENABLED setting.
        checkPID();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        btnSave = new JButton();
        btnPreview1 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jLabel20 = new JLabel();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jCboWh1 = new JCboWh();
        jLabel3 = new JLabel();
        pikItem1 = new PikItem();
        jBOSPeriode1 = new JBOSPeriode();
        jLabel4 = new JLabel();
        txtPID = new JTextField();
        jcbShowPID = new JCheckBox();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        // This hard-coded title and the label texts below are overwritten by initLang() with
        // localized values.
        setTitle("Laporan History HPP Item | Stok");
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnSave.setFont(new Font("Dialog", 1, 11));
        btnSave.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/export.png")));
        btnSave.setMnemonic('t');
        btnSave.setText("Export Excel");
        btnSave.setToolTipText("Save your query data to xls format");
        btnSave.setMargin(new Insets(2, 5, 2, 5));
        btnSave.setPreferredSize(new Dimension(115, 24));
        // The export button's listener forwards to btnSaveActionPerformed, which validates the
        // input, runs the query and exports.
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

        jLabel20.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("LAPORAN HISTORY HPP ITEM");

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11))); // NOI18N
        // Listens for size changes of the filter panel, which happen when the PID row is shown or
        // hidden, so the window can be repacked.
        jPanel1.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                jPanel1ComponentResized(evt);
            }
        });

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("Periode:");

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Gudang:");

        jCboWh1.setEnableRightClickEvent(false);

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Item:");

        pikItem1.setBackground(new Color(204, 204, 204));
        pikItem1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("PID:");

        txtPID.setColumns(10);
        txtPID.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jcbShowPID.setBackground(new Color(204, 204, 204));
        jcbShowPID.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jcbShowPID.setText("Show PID");
        jcbShowPID.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jcbShowPID.setMargin(new Insets(0, 0, 0, 0));
        // Ticking or unticking Show PID calls checkPID() again, which shows or hides the PID label
        // and text field.
        jcbShowPID.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jcbShowPIDActionPerformed(evt);
            }
        });

        // The filter panel uses two columns: labels on the left and inputs on the right. The PID
        // field is fixed at 224 pixels wide, while the item and period pickers stretch.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jLabel1)
                    .add(GroupLayout.TRAILING, jLabel3)
                    .add(GroupLayout.TRAILING, jLabel4)
                    .add(GroupLayout.TRAILING, jLabel2))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(pikItem1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(txtPID, GroupLayout.PREFERRED_SIZE, 224, GroupLayout.PREFERRED_SIZE)
                    .add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jcbShowPID))
                .addContainerGap(49, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel3)
                    .add(pikItem1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel4)
                    .add(txtPID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jCboWh1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jcbShowPID)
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
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Calls pack() again so the window fits the filter panel's new preferred size, for example
     * after the PID row has been hidden.
     */
    private void jPanel1ComponentResized(ComponentEvent evt) {//GEN-FIRST:event_jPanel1ComponentResized
        pack();
    }//GEN-LAST:event_jPanel1ComponentResized

    private void btnPrint1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrint1ActionPerformed
        // Printing is skipped completely when validation fails. checking() has already shown the
        // error and moved the focus.
        if (checking()) {
            printReport();
        }
    }//GEN-LAST:event_btnPrint1ActionPerformed

    /**
     * The Show PID checkbox is visible only when PID is enabled. When it is visible, the PID label
     * and field follow its state. When PID is disabled, all three stay hidden, and the checkbox
     * keeps its default unticked state, so the queries use the non-PID branch.
     */
    private void checkPID() {
        // Jika pid disable. Tidak ditampilkan
        jcbShowPID.setVisible(pidEnabled);
        if(pidEnabled){
            // The checkbox is read at call time, so this method can serve both the initial setup
            // and the checkbox's own action event.
            boolean selected =  jcbShowPID.isSelected();
            jLabel4.setVisible(selected);
            txtPID.setVisible(selected);
        }else{
            jLabel4.setVisible(pidEnabled);
            txtPID.setVisible(pidEnabled);
        }
    }
    private void jcbShowPIDActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jcbShowPIDActionPerformed
        checkPID();
    }//GEN-LAST:event_jcbShowPIDActionPerformed

    private void btnPreview1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPreview1ActionPerformed
        // Preview follows the same validate-first rule as print and export before handing off to
        // viewReport().
        if (checking()) {
            viewReport();
        }
    }//GEN-LAST:event_btnPreview1ActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        if (checking()) {
            // runQuery() must finish before the export, because doExport reads the freshly opened
            // qds. The period picker is passed along, presumably for the export's header.
            runQuery();
            FrmExportExcel.getInstance().doExport(getResourcesUI("xlstitle"), jBOSPeriode1, qds);
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Runs the checks in a fixed order and stops at the first failure: item, then warehouse, then
     * start date, end date, and finally the PID text when Show PID is ticked. Each failure shows a
     * localized error, moves the focus and returns false, so callers never build a query from
     * incomplete input.
     */
    private boolean checking() {

        // An item is required. A null key or an empty key string both count as no item chosen.
        if (pikItem1.getKeyValue() == null || pikItem1.getKeyValue().length() == 0) {
            UIMgr.showErrorDialog(getResourcesUI("ex.item"));
            pikItem1.requestFocus();
            return false;
        }
        // An index of -1 means no warehouse is selected in the combo.
        if (jCboWh1.getSelectedIndex() == -1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.wh"));
            jCboWh1.requestFocus();
            return false;
        }
             if (jBOSPeriode1.getStartDate() == null) {
            UIMgr.showErrorDialog(locale.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        if (jBOSPeriode1.getEndDate() == null) {
            UIMgr.showErrorDialog(locale.getMessageUI(null, "ex.periode"));
            jBOSPeriode1.requestFocus();
            return false;
        }
        // A PID is required only while Show PID is ticked. An empty text is rejected here so that
        // FilterSql() never builds an empty PID match.
        if (jcbShowPID.isSelected() && txtPID.getText().isEmpty()) {
            UIMgr.showErrorDialog(locale.getMessageUI(null, "ex.pidempty"));
            txtPID.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Builds the export query into sql, with a pid column only when Show PID is ticked, then lets
     * FilterSql() add the conditions and the ordering before reopening qds. Both branches use
     * inner joins, so a stocklog row without a matching item, warehouse or reftype is left out of
     * the export.
     */
    private void runQuery() {
        sql = new StringBuffer();
        if(jcbShowPID.isSelected()){
            // Quantities go through fqty1desc with the row's item id, and each cost column is
            // rounded to the registry's decimals and cast to NUMERIC(19,4).
            sql.append(""
                + "SELECT stocklogdate AS tanggal, reftypedesc AS referensi, refno AS no_referensi, pid, fqty1desc(sl.itemid,sl.qtyold) as qty_lama, CAST(ROUND(costold,"+round+") AS NUMERIC(19,4)) AS HPP_Lama, "
                + "fqty1desc(sl.itemid,sl.updqty) as qty_update, "
                + "CAST(ROUND(updcost,"+round+") AS NUMERIC(19,4)) AS HPP_Update, "
                + "fqty1desc(sl.itemid,sl.qtynew) as qty_baru, "
                + "CAST(ROUND(costnew, "+round+") AS NUMERIC(19,4)) AS HPP_Baru "
                + "FROM stocklog sl JOIN item i ON sl.itemid=i.itemid "
                + "JOIN wh ON sl.whid=wh.whid "
                + "JOIN reftype rt ON sl.reftype=rt.reftype "
            );           
        }else{
            sql.append(""
                + "SELECT stocklogdate AS tanggal, reftypedesc AS referensi, refno AS no_referensi, fqty1desc(sl.itemid,sl.qtyold) as qty_lama, CAST(ROUND(costold,"+round+") AS NUMERIC(19,4)) AS HPP_Lama, "
                + "fqty1desc(sl.itemid,sl.updqty) as qty_update, "
                + "CAST(ROUND(updcost,"+round+") AS NUMERIC(19,4)) AS HPP_Update, "
                + "fqty1desc(sl.itemid,sl.qtynew) as qty_baru, "
                + "CAST(ROUND(costnew, "+round+") AS NUMERIC(19,4)) AS HPP_Baru "
                + "FROM stocklog sl JOIN item i ON sl.itemid=i.itemid "
                + "JOIN wh ON sl.whid=wh.whid "
                + "JOIN reftype rt ON sl.reftype=rt.reftype "
            );      
        }

       
        // Must run after the SELECT has been appended, because FilterSql() adds its PID condition,
        // WHERE and ORDER BY to the current contents of sql.
        FilterSql();
        if (qds.isOpen()) {
            qds.close();
        }
        // Reads the connection from the default BDM database at every run, wrapping the finished
        // SQL text in a new QueryDescriptor.
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();

    }

    /**
     * Adds the shared row restrictions to sql. The period, item and warehouse conditions are
     * collected in the new filter buffer, as is the PID match when Show PID is ticked; otherwise
     * the PID condition is passed to ANDFilter together with sql itself. setWHERE then joins
     * filter into sql, and the ORDER BY comes last. Rows are
     * ordered by stocklogid and then date.
     */
    private void FilterSql() {
        filter = new StringBuffer();
        String pid = "";
        // Treats a null field text as an empty PID, so the String.format calls below always have a
        // string to quote.
        if(null != txtPID.getText()){
           pid = txtPID.getText();
        }
        // The period is compared against the stocklog creation date cast to DATE. The time of day
        // is therefore dropped, so rows from any time on the end date still match.
        JBSQL.ANDFilterPeriode(filter, "CAST(sl.crtdate AS DATE)", jBOSPeriode1);
        JBSQL.ANDFilterPicker(filter, "sl.itemid", pikItem1);
        JBSQL.ANDFilterCombo(filter, "sl.whid", jCboWh1);
        // With Show PID ticked, only rows with exactly this PID match. Otherwise rows whose pid
        // equals the field text or is NULL match. In that case the field is hidden, so its text is
        // usually empty, which keeps rows with an empty or missing PID.
        if(jcbShowPID.isSelected()){
            JBSQL.ANDFilter(filter, String.format("sl.pid=%s",BHelp.QuoteSingle(pid, false)) );
        }else{
            JBSQL.ANDFilter(sql, String.format("(sl.pid=%s OR sl.pid IS NULL)",BHelp.QuoteSingle(pid, false)) );
        }      
        
        JBSQL.setWHERE(sql, filter);
        JBSQL.setORDERBY(sql, "sl.stocklogid,sl.stocklogdate");
    }

    /**
     * The BReportFrame hook that fills the inherited jasperPrint. It loads the
     * Stock/HistoryHPP.jrxml design, swaps its query for the generated SQL, compiles it and fills
     * it over the default database's JDBC connection, passing the filter choices in as report
     * parameters.
     */
    @Override
    protected void prepareReport() throws Exception {
        try {
            sql = new StringBuffer();
            JRDesignQuery sqlqueryku = new JRDesignQuery();
            this.jasperDesign = JRXmlLoader.load(FileInfo.getInstance().createReportPath("Stock", null, "HistoryHPP.jrxml"));
            // Unlike the export query, this one selects every stocklog column for the report
            // layout and left-joins reftype. Rows without a reference type therefore still appear,
            // with a null reftypedesc.
            sql.append("SELECT sl.*,i.itemdesc,wh.whname,rt.reftypedesc, fqty1desc(sl.itemid,sl.qtyold) as qtyolddesc, fqty1desc(sl.itemid,sl.updqty) as updqtydesc, fqty1desc(sl.itemid,sl.qtynew) as qtynewdesc "
                + "FROM stocklog sl JOIN item i ON sl.itemid=i.itemid "
                + "JOIN wh ON sl.whid=wh.whid "
                + "LEFT JOIN reftype rt ON sl.reftype=rt.reftype ");
            // Adds the same period, item, warehouse and PID conditions and the same ordering as
            // the export, so preview, print and export cover the same rows.
            this.FilterSql();
            sqlqueryku.setText(sql.toString());
            // Writes the final report SQL to standard output each time a report is prepared.
            System.out.println(sql);
            this.jasperDesign.setQuery(sqlqueryku);
            // The design is compiled again on every preview or print, because its query text
            // changes with the filters.
            JasperReport jasperReport = JasperCompileManager.compileReport(jasperDesign);
            Connection conn = BDM.getDefault().getDatabase().getJdbcConnection();
            HashMap parameterMap = new HashMap();
            parameterMap.put("image", imageMgr.getInstance().getFile().toString());
            // Item and warehouse names are looked up from the picked keys, so the report header
            // shows descriptions rather than codes.
            parameterMap.put("ITEMDESC", ItemList.getInstance().getItemDesc(pikItem1.getKeyValue()));
            parameterMap.put("STARTDATE", jBOSPeriode1.getStartDate());
            parameterMap.put("ENDDATE", jBOSPeriode1.getEndDate());
            parameterMap.put("CMPNAME", Cmp.getInstance().getCmpName());
            parameterMap.put("WHNAME", WhList.getInstance().getWhName(jCboWh1.getKeyValue()));
            // SHOWPID and PID pass the checkbox state and the raw field text on, so the report
            // design can decide whether to show the PID.
            parameterMap.put("SHOWPID", jcbShowPID.isSelected());
            parameterMap.put("PID", txtPID.getText());
            parameterMap.put("WHID", jCboWh1.getKeyValue());
            // The filled parameter map goes to modifiedParameterMap before the report is filled,
            // giving the base frame a chance to adjust it.
            this.modifiedParameterMap(parameterMap);
            jasperPrint = JasperFillManager.fillReport(jasperReport, parameterMap, conn);

        } catch (Exception ex) {
            // The exception is rethrown unchanged, so the caller in BReportFrame decides how a
            // report failure is reported.
            throw ex;
        }
    }

    // <editor-fold defaultstate="collapsed" desc="init LANGUAGE">
    private void initLang() {
        // Every visible caption is replaced with the localized text from this class's UI
        // resources, including the filter panel's titled border.
        setTitle(getResourcesUI("title"));
        jLabel20.setText(getResourcesUI("jLabel20.text"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jcbShowPID.setText(getResourcesUI("jcbShowPID.text"));

        ((TitledBorder) jPanel1.getBorder()).setTitle(getResourcesUI("jPanel1.border.Title"));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnPreview btnPreview1;
    private BtnPrint btnPrint1;
    private JButton btnSave;
    private JBOSPeriode jBOSPeriode1;
    private JCboWh jCboWh1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JCheckBox jcbShowPID;
    private PikItem pikItem1;
    private JTextField txtPID;
    // End of variables declaration//GEN-END:variables
    
    public String getResourcesUI(String key) {
        // UI texts are looked up by this class, so keys such as "title" or "ex.item" resolve in
        // this window's own resource set.
        return locale.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        // Same lookup as getResourcesUI, but against the business-layer message set.
        return locale.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        // Same lookup again, against the library message set.
        return locale.getMessageLib(this.getClass(), key);
    }
    // </editor-fold>
}
