/*
 * Lists the bills of type 'DL' that are dated on the active posses date, broadcasts the selected
 * bill over the EventBus, and opens DeliveryNewDialog to edit a bill on double-click. load builds
 * grouped SQL from five optional filters, runs it into qds and points the table's view dsv at
 * qds's storage. Cursor moves and a BillTypeEvent for 'DL' call doNavigate, which publishes the
 * current row. SearchBill replaces the filters and reloads, RefreshDeliveryEvent clears them and
 * reloads, and NewDeliveryEvent appends a bill to qds without running a query.
 */
package com.galdenix.bee.window.panel;

import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.window.FrameViewManager;
import com.galdenix.bee.window.dialog.DeliveryNewDialog;
import com.galdenix.bee.window.event.BillStatusEvent;
import com.galdenix.bee.window.event.BillTypeEvent;
import com.galdenix.bee.window.event.NewDeliveryEvent;
import com.galdenix.bee.window.event.RefreshDeliveryEvent;
import com.galdenix.hospitality.bl.data.BillInfo;
import com.galdenix.hospitality.bl.data.HostInfo;
import com.galdenix.hospitality.bl.data.SearchBill;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.JBSQL;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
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

public class PanelDelivery extends javax.swing.JPanel
        implements EventSubscriber<NewDeliveryEvent>,
        NavigationListener {

    private static Logger logger = LoggerFactory.getLogger(
            PanelDelivery.class);
    /**
     * Holds the query result; every load closes it and runs it again, and onEvent also appends
     * rows to it.
     */
    private QueryDataSet qds = new QueryDataSet();
    /**
     * Second cursor over qds's storage, read by the table, the double-click handler and
     * doNavigate.
     */
    private DataSetView dsv = new DataSetView();
    /**
     * Template row with qds's columns, rebuilt on each load; it stays null until a load gets past
     * opening qds, and onEvent checks for that.
     */
    private DataRow dataRow;
    /**
     * Kept in fields because EventBus.subscribe holds subscribers by weak reference; without these
     * references they could be garbage-collected.
     */
    private RefreshDeliverySubscriber refreshDeliverySubscriber;
    private BillTypeSubscriber billTypeSubscriber;
    private SearchBillSubscriber searchBillSubscriber;
    /**
     * Created once and reused for every double-click edit.
     */
    private DeliveryNewDialog deliveryNewDialog;
    /**
     * Optional filters for load, where null or empty means no condition.
     */
    private String bpname;
    private String bpphone;
    private String shipto;
    private String srepid;
    private String billstatus;
    /**
     * Read once at construction; when false, initTable hides the total column.
     */
    private boolean total_enb = Reg.getInstance().getValueBooleanDefaultTrue("TOTAL_ENB");

    /**
     * Creates new form PanelDelivery
     */
    public PanelDelivery() {
        // Builds the table first, so it is bound to dsv before load opens that view.
        initComponents();
        try {
            resetFilter();
            load();
        } catch (Exception ex) {
            // Only logged; if qds never opened, dataRow stays null and NewDeliveryEvent is
            // ignored.
            logger.error("Error Loading Data", ex);
        }
        // Listeners come after the first load, so that load does not reach doNavigate through
        // navigated.
        initListener();
        // Takes the main frame as the dialog's owner, so the main frame view must exist before
        // this panel is built.
        deliveryNewDialog = new DeliveryNewDialog(FrameViewManager.
                getDefault().getMainFrameView().getFrame(), true);

    }

    private void initListener() {
        refreshDeliverySubscriber = new RefreshDeliverySubscriber();
        billTypeSubscriber = new BillTypeSubscriber();
        searchBillSubscriber = new SearchBillSubscriber();
        // The panel itself handles NewDeliveryEvent, while the other events go to the inner
        // subscribers.
        EventBus.subscribe(NewDeliveryEvent.class, this);
        EventBus.subscribe(RefreshDeliveryEvent.class, refreshDeliverySubscriber);
        EventBus.subscribe(BillTypeEvent.class, billTypeSubscriber);
        EventBus.subscribe(SearchBill.class, searchBillSubscriber);
        dsv.addNavigationListener(this);
    }

    /**
     * Public so callers can apply filters stored through the setters below, which do not reload on
     * their own.
     */
    public void load() throws Exception {
        String possesno = ActivePossesMgr.getInstance().getCurrentActivePosses();
        Posses posses = Posses.getInstance();
        java.sql.Date possesdate = BHelp.getCurrentDate_SQL();
        posses.LoadID(possesno);
        possesdate = posses.getDataSet().getDate("possesdate");
        StringBuffer sql = new StringBuffer();
        // Column order: 0 billno, 1 bpname, 2 bpphone, 3 shipto, 4 srepname, 5 total, 6 status, 7
        // billstatus, 8 bpid. Because iscancel sits in the join condition, cancelled lines leave
        // the sum while their bill still appears. Lines of 10000+1000 plus a cancelled 5000+500
        // give 11000. A bill with no counted lines gets a NULL total.
        sql.append("SELECT b.billno, b.bpname, b.bpphone, b.shipto, s.srepname, SUM(sod.subtotal+sod.totaltaxamt) as total, "
                + "(CASE WHEN b.billstatus='CHECKIN' THEN 'BARU' "
                + "WHEN b.billstatus='ORDER' THEN 'ORDER' "
                + "WHEN b.billstatus='PRINTBILL' THEN 'DIKIRIM' "
                + "WHEN b.billstatus='CANCEL' THEN 'BATAL' "
                + "ELSE 'SUDAH DIBAYAR' END) as status, b.billstatus, b.bpid "
                + "FROM bill b "
                + "LEFT JOIN srep s ON b.srepid=s.srepid "
                + "LEFT JOIN billso bs ON b.billno=bs.billno "
                + "LEFT JOIN so ON so.sono=bs.sono "
                + "LEFT JOIN sod ON sod.sono=so.sono AND sod.iscancel=false ");


        StringBuffer filter = new StringBuffer();
        JBSQL.ANDFilter(filter, "b.billtype='DL' ");
        // java.sql.Date prints as yyyy-mm-dd, so only bills dated on the posses date match.
        JBSQL.ANDFilter(filter, "b.billdate='" + possesdate + "' ");
        if (bpname != null && bpname.length() > 0) {
            // Case-insensitive substring matches; single quotes are doubled, so ab'c becomes the
            // SQL literal text ab''c.
            JBSQL.ANDFilter(filter, "UPPER(b.bpname) LIKE UPPER('%" + bpname.replace("'", "''") + "%') ");
        }
        if (bpphone != null && bpphone.length() > 0) {
            JBSQL.ANDFilter(filter, "UPPER(b.bpphone) LIKE UPPER('%" + bpphone.replace("'", "''") + "%') ");
        }
        if (shipto != null && shipto.length() > 0) {
            JBSQL.ANDFilter(filter, "UPPER(b.shipto) LIKE UPPER('%" + shipto.replace("'", "''") + "%') ");
        }
        if (srepid != null && srepid.length() > 0) {
            // Exact match on the sales rep id; no setter exists for srepid, so only SearchBill
            // sets it.
            JBSQL.ANDFilter(filter, "s.srepid='" + srepid.replace("'", "''") + "' ");
        }
        if (billstatus != null && billstatus.length() > 0) {
            JBSQL.ANDFilter(filter, "b.billstatus='" + billstatus.replace("'", "''") + "' ");
        }
        JBSQL.setWHERE(sql, filter);
        // Groups by every non-aggregated column, plus billdate, which the ORDER BY uses.
        JBSQL.setGROUPBY(sql,  " b.billno, b.bpname, b.bpphone, b.shipto, s.srepname, b.billstatus, b.bpid, b.billdate ");
        JBSQL.setORDERBY(sql, " b.billdate desc, b.billno desc ");

        // Closes the previous result so the dataset can run the new query text.
        if (qds.isOpen()) {
            qds.close();
        }
        // NONE stops DataExpress from deriving column metadata such as row ids, so billno is
        // marked as the row id by hand next.
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                sql.toString()));
        qds.open();
        qds.setRowId("billno", true);

        // Rebuilt after every open so the template's columns match the current query, whose column
        // names onEvent relies on.
        dataRow = new DataRow(qds);

        initTable();

        if (dsv.isOpen()) {
            dsv.close();
        }
        // The view shares qds's storage, so rows added to qds by onEvent also appear in the table.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
    }

    /**
     * Column indices follow the SELECT order in load, so changes there must be mirrored here.
     */
    public void initTable() {
        qds.getColumn(0).setCaption("Bill No");
        qds.getColumn(0).setEditable(false);
        qds.getColumn(0).setWidth(8);

        qds.getColumn(1).setCaption("Nama");
        qds.getColumn(1).setEditable(false);
        qds.getColumn(1).setWidth(17);

        qds.getColumn(2).setCaption("Telp");
        qds.getColumn(2).setEditable(false);
        qds.getColumn(2).setWidth(10);
        
        qds.getColumn(3).setCaption("Alamat Pengiriman");
        qds.getColumn(3).setEditable(false);
        qds.getColumn(3).setWidth(19);
        
        qds.getColumn(4).setCaption("Pelayan");
        qds.getColumn(4).setEditable(false);        
        qds.getColumn(4).setWidth(10);
        
        qds.getColumn(5).setCaption("Total");
        qds.getColumn(5).setEditable(false);        
        qds.getColumn(5).setWidth(10);
        
        qds.getColumn(6).setCaption("Status");        
        qds.getColumn(6).setEditable(false);        
        qds.getColumn(6).setWidth(14);

        // Hides the raw billstatus code and bpid; doNavigate still reads both.
        qds.getColumn(7).setVisible(0);

        qds.getColumn(8).setVisible(0);
        
        if(!total_enb){
            qds.getColumn("total").setVisible(0);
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

        // Binds the table to dsv, so selection changes reach navigated through the view.
        jBdbTable1.setDataSet(dsv);
        jBdbTable1.setPopupMenuEnabled(false);
        jBdbTable1.setRowHeight(28);
        jBdbTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jBdbTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jBdbTable1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(13, 13, 13)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                .addGap(13, 13, 13))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jBdbTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jBdbTable1MouseClicked
        // Acts only on a double-click while the current row has a bill number; the number goes to
        // doEdit before open is called.
        if (evt.getClickCount() == 2 && dsv.getString("billno").length() > 0) {
            deliveryNewDialog.doEdit(dsv.getString("billno"));
            deliveryNewDialog.open();
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked

    @Override
    public void onEvent(NewDeliveryEvent event) {
        // Skipped until a load has got past opening qds, because the template needs qds's columns.
        if (null != dataRow) {
            // Copies fields from the event's master dataset. srepname is looked up from srepid,
            // and total comes from billtotal. The status label and bpid columns are not filled.
            DataSet ds = event.getTrans().getDataSetMaster();
            dataRow.setString("billno", ds.getString("billno"));
            dataRow.setString("bpname", ds.getString("bpname"));
            dataRow.setString("bpphone", ds.getString("bpphone"));
            dataRow.setString("shipto", ds.getString("shipto"));
            dataRow.setString("srepname", SRepList.getInstance()
                    .getSRepName(ds.getString("srepid")));
            dataRow.setBigDecimal("total", ds.getBigDecimal("billtotal"));
            dataRow.setString("billstatus", ds.getString("billstatus"));
            // Adds the bill to the result at once, without querying again; the template is
            // overwritten by the next event.
            qds.addRow(dataRow);
        }
    }

    /**
     * These setters only store a filter for the next load call.
     */
    public void setBpname(String bpname) {
        this.bpname = bpname;
    }

    public void setBpphone(String bpphone) {
        this.bpphone = bpphone;
    }

    public void setShipto(String shipto) {
        this.shipto = shipto;
    }

    public void setBillstatus(String billstatus) {
        this.billstatus = billstatus;
    }

    private class RefreshDeliverySubscriber implements EventSubscriber<RefreshDeliveryEvent> {

        /**
         * Clears every filter and reloads; it does not call doNavigate itself.
         */
        @Override
        public void onEvent(RefreshDeliveryEvent event) {
            try {
                resetFilter();
                load();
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

    public void doNavigate() {
        // Publishes the HostInfo first and then a BillStatusEvent. With a bill number, the
        // HostInfo carries that bill's number and bpid, and the status is its raw code. With an
        // empty number, there is no BillInfo and the status is 'N'.
        HostInfo info = new HostInfo("", "Delivery");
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

    private class BillTypeSubscriber implements EventSubscriber<BillTypeEvent> {

        @Override
        public void onEvent(BillTypeEvent t) {
            // When bill type 'DL' is announced, publishes the current selection again so listeners
            // follow the switch.
            if (t.getBillType().equals("DL")) {
                doNavigate();
            }
        }
    }

    private class SearchBillSubscriber implements EventSubscriber<SearchBill> {

        @Override
        public void onEvent(SearchBill e) {
            // Only 'DL' searches apply; with the constant first, a null bill type just fails to
            // match.
            if ("DL".equalsIgnoreCase(e.getBilltype())) {
                try {
                    // All five filters are overwritten, so a value missing from the search clears
                    // the earlier one.
                    bpname = e.getBpname();
                    bpphone = e.getBpphone();
                    shipto = e.getShipto();
                    srepid = e.getSrepid();
                    billstatus = e.getBillstatus();
                    load();
                } catch (Exception ex) {
                    logger.error("Error Loading Data", ex);
                }
            }
        }
    }

    /**
     * Private; only the constructor and RefreshDeliverySubscriber clear the filters.
     */
    private void resetFilter() {
        bpname = null;
        bpphone = null;
        shipto = null;
        srepid = null;
        billstatus = null;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private javax.swing.JScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables
}
