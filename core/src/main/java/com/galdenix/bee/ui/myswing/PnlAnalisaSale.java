/*
 * A dashboard panel listing the ten sale days with the highest converted sales total, optionally
 * limited by date range and branch. On construction it builds the form, creates a DlgFilterPeriode
 * whose parent is this panel, and runs that dialog's filter once. setFilter stores the period,
 * dates and branch from a comma-separated string. doFiltering and the Refresh button both call
 * Load, which rebuilds the query in qds and rebinds the view dsv shown in the table. The More
 * Detail button opens the daily sales recap frame for the same range, or from the earliest sale to
 * today when no dates are stored.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.ui.FrmRptRekapPenjualanHarian;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PnlAnalisaSale extends javax.swing.JPanel implements PnlDashboardMediator, ResourceGetter {

    /**
     * Locale lookup behind the ResourceGetter methods.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    private final static Logger logger = LoggerFactory.getLogger(PnlAnalisaSale.class);
    /**
     * Holds the query result. The same instance is closed, given a new query and reopened on every
     * Refresh.
     */
    QueryDataSet qds = new QueryDataSet();
    /**
     * View over qds's storage. The table is bound to this view, so rebinding it in Refresh updates
     * the grid without touching the table.
     */
    DataSetView dsv = new DataSetView();
    /**
     * startDate and endDate are SQL expressions pasted into the query text as they are. Null in
     * either one means no date condition is added.
     */
    private String startDate;
    private String endDate;
    private String periode;
    /**
     * Null means all branches. Otherwise the value is single-quoted into the branch condition.
     */
    private String branchid;
    private DlgFilterPeriode dlgFilter;
    private BtnDashBoard btnDashBoard1;
    private BtnDashBoard btnDashBoard2;
    private BtnOK btnOK1;
    private JBOSPeriode jBOSPeriode1;
    private JBdbTable jBdbTable1;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    private JLabel lblPeriode;

    /** Creates new form PnlAnalisaSale */
    public PnlAnalisaSale() {
        initComponents();
        // Created after initComponents because initPeriode and the Filter button both use it.
        dlgFilter = new DlgFilterPeriode();
        // Clears the placeholder text that initComponents puts on the label.
        lblPeriode.setText(null);
        initPeriode();

        jBdbTable1.requestFocus();
        jBdbTable1.setPopupMenuEnabled(false);


    }

    /**
     * Titles the dialog and links it back to this panel before running its filter. Any exception
     * is shown in an error dialog and does not stop construction.
     */
    private void initPeriode() {
        dlgFilter.setTitle("Analisa Penjualan Harian");
        dlgFilter.setPnlParent(this);
        try {
            dlgFilter.filter();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(ex.getMessage());
        }
    }

    /**
     * Conditions are joined with AND: the date range (start cut to midnight, end at 23:59) and the
     * branch. The inner query totals qty*conv per non-draft sale of type 'S'. The outer query
     * joins sale again to read total and excrate. Per sale date it counts sales, sums
     * total*excrate and quantity, and divides sum by count for the average. Example: one day with
     * two sales of 100 and 300 at rate 1 gives totalnota 2, total 400, avg 200.
     */
    public void Refresh() throws Exception {
        StringBuffer sql = new StringBuffer();
        StringBuffer filter = new StringBuffer();

        if (startDate != null && endDate != null) {
            JBSQL.ANDFilter(filter, "saledate>=fNoTime(cast(" + startDate + " as date)) "
                    + "AND saledate<=fDate2359(" + endDate + ") ");
        }
        if (branchid != null) {
            JBSQL.ANDFilter(filter, "branchid = " + BHelp.QuoteSingle(branchid));
        }
        sql.append("SELECT t1.saledate, count(t1.saleno) as totalnota, "
                + "CAST(sum(total*excrate) AS NUMERIC(25,4)) as total, "
                + "CAST(sum(t1.totqty) AS  NUMERIC(25,4)) AS totqty, "
                + "CAST(sum(total*excrate)/count(t1.saleno) AS NUMERIC(25,4)) AS avg "
                + "from (select s.saleno, branchid, saledate , CAST(sum(qty*conv) AS NUMERIC(25,4)) as totqty "
                + "from sale s "
                + "left join saled sd on  sd.saleno=s.saleno where isdraft=false AND saletype = 'S' " + (filter.length() > 0 ? "AND " + filter : "") + " "
                + "group by s.saleno "
                + "order by saledate DESC) t1 "
                + "join sale on t1.saleno = sale.saleno ");
        // The outer query is grouped by sale date, ordered by the converted total descending and
        // capped at ten rows.
        JBSQL.setGROUPBY(sql, "t1.saledate");
        JBSQL.setORDERBY(sql, "total DESC");
        JBSQL.setLIMIT(sql, "10");


        // Closing first lets the same dataset be reused with a fresh query on each refresh.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        // Column setup runs after open so the named result columns exist.
        initTable();

        // Reset and rebound to qds's storage so the table shows the new rows.
        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();

    }

    /**
     * Hides every result column and then shows only date, count, total and average, so totqty
     * stays hidden. Both money captions end with the default currency's symbol in parentheses.
     */
    private void initTable() {
        for (int i = 0; i < qds.getColumnCount(); i++) {
            qds.getColumn(i).setVisible(0);
        }

        qds.getColumn("saledate").setVisible(1);
        qds.getColumn("saledate").setCaption("Tanggal");
        qds.getColumn("saledate").setWidth(10);
        qds.getColumn("saledate").setEditable(false);
        qds.getColumn("totalnota").setVisible(1);
        qds.getColumn("totalnota").setCaption("Jumlah Penjualan");
        qds.getColumn("totalnota").setWidth(10);
        qds.getColumn("total").setVisible(1);
        qds.getColumn("total").setCaption("Penjualan Total (" + Crc.getInstance().getCrcSymbol(Crc.getInstance().getCrcID_Default()) + ")");
        qds.getColumn("total").setWidth(22);
        qds.getColumn("avg").setVisible(1);
        qds.getColumn("avg").setCaption("Rata-Rata Penjualan (" + Crc.getInstance().getCrcSymbol(Crc.getInstance().getCrcID_Default()) + ")");
        qds.getColumn("avg").setWidth(20);

    }

    /**
     * Shows the busy cursor while Refresh runs. The finally block restores the default cursor even
     * when the query fails. Failures show the "ex.load" message along with the exception and pass
     * it to the logger.
     */
    private void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            Refresh();
            jBdbTable1.requestFocus();
        } catch (Exception e) {
            UIMgr.showErrorDialog(getResourcesUI("ex.load"), e, this, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    // Codes for implements ResourceGetter
    //
    /**
     * Getting related UI resource from properties file localized based on
     * client Locale
     *
     * @param key Resource Name
     *
     * @return Resource Value
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Getting related BL resource from properties file localized based on
     * client Locale
     *
     * @param key Resource Name
     *
     * @return Resource Value
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Getting related general lib resource from properties file localized based
     * on client Locale
     *
     * @param key Resource Name
     *
     * @return Resource Value
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel4 = new JPanel();
        jPanel1 = new JPanel();
        jLabel8 = new JLabel();
        jBOSPeriode1 = new JBOSPeriode();
        jPanel2 = new JPanel();
        lblPeriode = new JLabel();
        btnDashBoard2 = new BtnDashBoard();
        btnDashBoard1 = new BtnDashBoard();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        btnOK1 = new BtnOK();

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Filter", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 11)));

        jPanel1.setOpaque(false);

        jLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Periode :");

        jBOSPeriode1.setBackground(new Color(204, 204, 204));
        jBOSPeriode1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(31, 31, 31)
                .addComponent(jLabel8)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBOSPeriode1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(272, 272, 272))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8)
                    .addComponent(jBOSPeriode1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jBOSPeriode1, jLabel8});

        GroupLayout jPanel4Layout = new GroupLayout(this.jPanel4);
        this.jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jPanel2.setBackground(new Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
        this.jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 654, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 370, Short.MAX_VALUE)
        );

        // Preferred size of the whole panel. The table's scroll pane asks for its own size below.
        this.setPreferredSize(new Dimension(300, 330));

        lblPeriode.setFont(new Font("Dialog", 1, 11));
        lblPeriode.setText("label");

        btnDashBoard2.setText("Filter");
        btnDashBoard2.setFont(new Font("Dialog", 1, 11));
        btnDashBoard2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnDashBoard2ActionPerformed(evt);
            }
        });

        btnDashBoard1.setText("Refresh");
        btnDashBoard1.setFont(new Font("Dialog", 1, 11));
        btnDashBoard1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnDashBoard1ActionPerformed(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setPreferredSize(new Dimension(300, 400));

        // Bound to the view rather than to qds directly, which is why Refresh rebinds dsv after
        // reopening qds.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setEditable(false);
        jScrollPane1.setViewportView(jBdbTable1);

        // Icon loaded from the classpath resource next to this package.
        btnOK1.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/rekap_harian.png"))); // NOI18N
        btnOK1.setMnemonic('M');
        btnOK1.setText("More Detail");
        btnOK1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblPeriode, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(24, 24, 24)
                .addComponent(btnDashBoard2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDashBoard1, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE))
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Gives the Filter and Refresh buttons equal width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {btnDashBoard1, btnDashBoard2});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnDashBoard1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnDashBoard2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblPeriode, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 263, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Gives the two buttons and the period label equal height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {btnDashBoard1, btnDashBoard2, lblPeriode});

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the period dialog, whose parent is this panel.
     */
    private void btnDashBoard2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDashBoard2ActionPerformed

        dlgFilter.setVisible(true);
}//GEN-LAST:event_btnDashBoard2ActionPerformed

    /**
     * Reruns the query with the filter values already stored.
     */
    private void btnDashBoard1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDashBoard1ActionPerformed
        Load();
}//GEN-LAST:event_btnDashBoard1ActionPerformed

    /**
     * When both stored dates are set, the recap frame gets the dialog's own start and end dates
     * with the branch. Otherwise the range runs from the earliest non-draft sale date of type 'S'
     * to the current date. In both cases the frame is opened in the main frame.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOK1ActionPerformed
        FrmRptRekapPenjualanHarian frm = new FrmRptRekapPenjualanHarian();
        if (startDate != null && endDate != null) {
            frm.initFilter(dlgFilter.getStartDate(), dlgFilter.getEndDate(), branchid);
        } else {
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT MIN(saledate) AS startDate FROM sale where isdraft=false AND saletype = 'S' ");
            // A local dataset separate from the field qds, so the table's data is left alone.
            QueryDataSet qds = new QueryDataSet();
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
            qds.open();
            frm.initFilter(qds.getDate("startDate"), BHelp.getCurrentDate(), branchid);
        }

        ScreenManager.getMainFrame().addInternalFrame(frm);
}//GEN-LAST:event_btnOK1ActionPerformed

    @Override
    public void doFiltering() {
        Load();
    }

    @Override
    public void setFilter(String filter) {

        String[] filters = filter.split(",");
        startDate = checkNullity(filters[1]);
        endDate = checkNullity(filters[2]);
        periode = checkNullity(filters[0]);
        branchid = checkNullity(filters[3]);
    }

    /**
     * Turns only the exact lowercase text "null" into a real null, so "NULL" is kept as text.
     * Every other string is returned unchanged.
     */
    private String checkNullity(String string) {
        if (string.equals("null")) {
            return null;
        } else {
            return string;
        }
    }
}
