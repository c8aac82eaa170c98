/*
 * Lists the bills of type 'CC' that are dated on the active posses date, and broadcasts the
 * selected bill over the EventBus. load builds grouped SQL from the optional filters bpname,
 * srepid and billstatus and runs it into qds. It then points the DataSetView dsv, which the table
 * is bound to, at qds's storage. A cursor move in dsv, a BillTypeEvent for 'CC' or a refresh calls
 * doNavigate, which publishes a HostInfo and a BillStatusEvent for the current row. SearchBill
 * events replace the filters and reload, and RefreshCashNCarryEvent clears them and reloads.
 */
package com.galdenix.bee.window.panel;

import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.window.event.BillStatusEvent;
import com.galdenix.bee.window.event.BillTypeEvent;
import com.galdenix.bee.window.event.RefreshCashNCarryEvent;
import com.galdenix.hospitality.bl.data.BillInfo;
import com.galdenix.hospitality.bl.data.HostInfo;
import com.galdenix.hospitality.bl.data.SearchBill;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PanelCashNCarry extends javax.swing.JPanel implements NavigationListener {

    private static Logger logger = LoggerFactory.getLogger(PanelCashNCarry.class);
    /**
     * Holds the query result; every load closes it and runs it again with new SQL, which replaces
     * its rows.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Second cursor over qds's storage; the table and doNavigate both read the current row from
     * this view, not from qds.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Kept in fields because EventBus.subscribe holds subscribers by weak reference; without these
     * references they could be garbage-collected and stop receiving events.
     */
    private RefreshCashNCarrySubscriber refreshCashNCarrySubcriber;
    private BillTypeSubscriber billTypeSubscriber;
    private SearchBillSubscriber searchBillSubscriber;
    /**
     * Optional filters for load, where null or empty means no condition; SearchBillSubscriber sets
     * them and resetFilter clears them.
     */
    private String bpname;
    private String srepid;
    private String billstatus;
    /**
     * Read once at construction; when false, initTable hides the total column.
     */
    private boolean total_enb = Reg.getInstance().getValueBooleanDefaultTrue("TOTAL_ENB");

    /**
     * Creates new form PanelCashNCarry
     */
    public PanelCashNCarry() {
        // Builds the table first, so it is already bound to dsv when load opens that view.
        initComponents();
        try {
            load();
        } catch (Exception ex) {
            // A failed first load is only logged, so the panel can show no rows until a later
            // refresh or search succeeds.
            logger.error("Error Loading Data", ex);
        }
        // Listeners are attached after the first load, so that load does not reach doNavigate
        // through navigated.
        initListener();
    }

    private void initListener() {
        refreshCashNCarrySubcriber = new RefreshCashNCarrySubscriber();
        billTypeSubscriber = new BillTypeSubscriber();
        searchBillSubscriber = new SearchBillSubscriber();
        EventBus.subscribe(RefreshCashNCarryEvent.class, refreshCashNCarrySubcriber);
        EventBus.subscribe(BillTypeEvent.class, billTypeSubscriber);
        EventBus.subscribe(SearchBill.class, searchBillSubscriber);
        dsv.addNavigationListener(this);
    }

    private void load() throws Exception {
        // Each load reads the active posses again, so a change of posses takes effect on the next
        // load.
        String possesno = ActivePossesMgr.getInstance().getCurrentActivePosses();
        Posses posses = Posses.getInstance();
        java.sql.Date possesdate = BHelp.getCurrentDate_SQL();
        posses.LoadID(possesno);
        possesdate = posses.getDataSet().getDate("possesdate");
        StringBuffer sql = new StringBuffer();
        // SELECT order fixes the indices initTable uses: 0 billno, 1 srepname, 2 total, 3 status,
        // 4 billstatus, 5 bpid, 6 billnote. The CASE maps four billstatus codes to labels, and any
        // other value, NULL included, gets 'SUDAH DIBAYAR'. Left joins keep bills that have no
        // linked sale, and their total sums to NULL.
        sql.append(
                "SELECT b.billno, s.srepname, SUM(sale.total) as total, "
                + "(CASE WHEN b.billstatus='CHECKIN' THEN 'BARU' "
                + "WHEN b.billstatus='PRINTBILL' THEN 'CETAK BILL' "
                + "WHEN b.billstatus='CANCEL' THEN 'BATAL' "
                + "WHEN b.billstatus='ORDER' THEN 'ORDER' "
                + "ELSE 'SUDAH DIBAYAR' END) as status, b.billstatus, b.bpid, b.billnote "
                + "FROM bill b "
                + "LEFT JOIN srep s ON b.srepid=s.srepid "
                + "LEFT JOIN billsale bs ON bs.billno=b.billno "
                + "LEFT JOIN sale ON sale.saleno=bs.saleno ");

        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "b.billtype='CC' ");
        // java.sql.Date prints as yyyy-mm-dd, so only bills dated on the posses date match.
        JBSQL.ANDFilter(filter, "b.billdate='" + possesdate + "' ");
        if (bpname != null && bpname.length() > 0) {
            // Case-insensitive substring match; single quotes are doubled, so the input ab'c
            // becomes the SQL literal text ab''c.
            JBSQL.ANDFilter(filter, "UPPER(b.bpname) LIKE UPPER('%" + bpname.replace("'", "''") + "%') ");
        }
        if (srepid != null && srepid.length() > 0) {
            JBSQL.ANDFilter(filter, "s.srepid='" + srepid.replace("'", "''") + "' ");
        }
        if (billstatus != null && billstatus.length() > 0) {
            JBSQL.ANDFilter(filter, "b.billstatus='" + billstatus.replace("'", "''") + "' ");
        }
        JBSQL.setWHERE(sql, filter);
        // Groups by every non-aggregated column, plus billdate, which the ORDER BY uses.
        JBSQL.setGROUPBY(sql,  " b.billno, s.srepname, b.billstatus, b.bpid, b.billdate, b.billnote ");
        JBSQL.setORDERBY(sql, " b.billdate desc, b.billno desc ");
        
        // Closes the previous result so the same dataset can run the new query text.
        if (qds.isOpen()) {
            qds.close();
        }
        // NONE stops DataExpress from deriving column metadata such as row ids from the server, so
        // the row id is set by hand below.
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();
        qds.setRowId("billno", true);

        // Runs on every load so the newly opened columns get their captions, widths and
        // visibility.
        initTable();

        if (dsv.isOpen()) {
            dsv.close();
        }
        // The view shares qds's storage, so it sees the same rows but has its own cursor, and that
        // cursor drives the navigation events.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Column indices follow the SELECT order in load, so reordering that SELECT needs matching
     * changes here.
     */
    public void initTable() {
        qds.getColumn(0).setCaption("Bill No");
        qds.getColumn(0).setEditable(false);
        qds.getColumn(0).setWidth(8);

        qds.getColumn(1).setCaption("Pelayan");
        qds.getColumn(1).setEditable(false);
        qds.getColumn(1).setWidth(10);

        qds.getColumn(2).setCaption("Total");
        qds.getColumn(2).setEditable(false);
        qds.getColumn(2).setWidth(10);

        qds.getColumn(3).setCaption("Status");
        qds.getColumn(3).setEditable(false);        
        qds.getColumn(3).setWidth(14);        
        
        // Hides the raw billstatus code and bpid; doNavigate still reads both from the current
        // row.
        qds.getColumn(4).setVisible(0);
        qds.getColumn(5).setVisible(0);
        
        qds.getColumn(6).setCaption("Keterangan");        
        qds.getColumn(6).setEditable(false);        
        qds.getColumn(6).setWidth(14);      
        
        if (!total_enb) {
            // Looked up by name; this is the same column as index 2.
            qds.getColumn("total").setVisible(0);
        }
    }

    /**
     * When bill type 'CC' is announced, publishes this panel's current selection again so
     * listeners follow the switch.
     */
    private class BillTypeSubscriber implements EventSubscriber<BillTypeEvent> {

        @Override
        public void onEvent(BillTypeEvent t) {
            if (t.getBillType().equals("CC")) {
                doNavigate();
            }
        }
    }

    /**
     * Clears every filter, reloads, and then publishes the row that is current after the reload.
     */
    private class RefreshCashNCarrySubscriber implements EventSubscriber<RefreshCashNCarryEvent> {

        @Override
        public void onEvent(RefreshCashNCarryEvent event) {
            try {
                resetFilter();
                load();
                doNavigate();
            } catch (Exception ex) {
                logger.error("Error Loading Data", ex);
            }
        }
    }

    @Override
    public void navigated(NavigationEvent ne) {
        // dsv calls this on each cursor move.
        doNavigate();
    }

    private class SearchBillSubscriber implements EventSubscriber<SearchBill> {

        @Override
        public void onEvent(SearchBill e) {
            // Only 'CC' searches apply; with the constant first, a null bill type just fails to
            // match.
            if ("CC".equalsIgnoreCase(e.getBilltype())) {
                try {
                    // All three filters are overwritten, so a value missing from the search clears
                    // the earlier one.
                    bpname = e.getBpname();
                    srepid = e.getSrepid();
                    billstatus = e.getBillstatus();
                    load();
                } catch (Exception ex) {
                    logger.error("Error Loading Data", ex);
                }
            }
        }
    }

    public void resetFilter(){
        bpname = null;
        srepid = null;
        billstatus = null;
    }

    public void doNavigate() {
        // Publishes the HostInfo first and then a BillStatusEvent. With a bill number, the
        // HostInfo carries that bill's number and bpid, and the status is its raw billstatus code.
        // With an empty number, no BillInfo is attached and the status is 'N'.
        HostInfo info = new HostInfo("", "Cash n Carry");
        if (dsv.getString("billno").length() > 0) {
            BillInfo billInfo = new BillInfo(dsv.getString("billno"), dsv.getString("bpid"));
            info.setBillInfo(billInfo);
            EventBus.publish(info);
            EventBus.publish(new BillStatusEvent(dsv.getString("billstatus")));
        } else {
            EventBus.publish(info);
            EventBus.publish(new BillStatusEvent("N"));
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();

        // Binds the table to dsv rather than qds, so selection changes arrive as dsv navigation
        // events.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setPopupMenuEnabled(false);
        jBdbTable1.setRowHeight(28);
        jScrollPane1.setViewportView(jBdbTable1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
                .addGap(13, 13, 13))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                .addGap(13, 13, 13))
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables
}
