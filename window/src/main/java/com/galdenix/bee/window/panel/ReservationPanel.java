/*
 * Lists reservation bills dated on or after the active posses date and publishes the selected bill
 * and its host to the rest of the window. load() builds the query from the filter fields, rebinds
 * qds and dsv, and ends by calling doNavigate(), which sends a HostInfo and a BillStatusEvent on
 * the EventBus. Row changes and a BillTypeEvent for 'RS' also call doNavigate(). A double click
 * opens the selected bill in the reservation dialog. NewReservationEvent appends the new bill to
 * the loaded rows without querying again, while SearchBill, RefreshReservationEvent and the public
 * setters change the filters that the next load() uses.
 */
package com.galdenix.bee.window.panel;

import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.window.FrameViewManager;
import com.galdenix.bee.window.dialog.ReservationNewDialog;
import com.galdenix.bee.window.event.BillStatusEvent;
import com.galdenix.bee.window.event.BillTypeEvent;
import com.galdenix.bee.window.event.NewReservationEvent;
import com.galdenix.bee.window.event.RefreshReservationEvent;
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

import java.sql.Date;

import javax.swing.JPanel;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReservationPanel extends JPanel implements EventSubscriber<NewReservationEvent>, NavigationListener {
    private static Logger logger = LoggerFactory.getLogger(ReservationPanel.class);
    private QueryDataSet qds = new QueryDataSet();
    private DataSetView dsv = new DataSetView();
    /**
     * Row buffer with the column layout of the current qds; it is rebuilt on every load() and used
     * by the NewReservationEvent handler to append rows. It stays null until a load succeeds.
     */
    private DataRow dataRow;
    /**
     * These stay reachable through fields because EventBus.subscribe keeps only weak references by
     * default.
     */
    private RefreshReservationSubscriber refreshReservationSubscriber;
    private BillTypeSubscriber billTypeSubscriber;
    private SearchBillSubscriber searchBillSubscriber;       
    /**
     * Created once in the constructor and reused for every bill that a double click opens.
     */
    private ReservationNewDialog deliveryNewDialog;    
    /**
     * Search filters, where a null or empty value adds no condition. srepid can be set only
     * through a SearchBill event; bpname, bpphone, shipto and billstatus can also be set through
     * the public setters.
     */
    private String bpname, bpphone, shipto, srepid, billstatus;
    /**
     * Read once at construction from the TOTAL_ENB setting, which defaults to true; false hides
     * the total column.
     */
    private boolean total_enb = Reg.getInstance().getValueBooleanDefaultTrue("TOTAL_ENB");
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private javax.swing.JScrollPane jScrollPane1;

    public ReservationPanel() {
        initComponents();
        try {
            // Starting with cleared filters shows every reservation from the posses date on; a
            // failed load is logged and leaves dataRow null.
            resetFilter();
            load();
        } catch (Exception ex) {
            logger.error("Error Loading Data", ex);
        }
        // The first load() has already called doNavigate(), so the initial selection is published
        // before dsv gets its navigation listener.
        initListener();
        deliveryNewDialog = new ReservationNewDialog(FrameViewManager.getDefault().
                getMainFrameView().getFrame(), true);
    }

    private void initListener() {
        refreshReservationSubscriber = new RefreshReservationSubscriber();
        billTypeSubscriber = new BillTypeSubscriber();
        searchBillSubscriber = new SearchBillSubscriber();        

        EventBus.subscribe(NewReservationEvent.class, this);
        EventBus.subscribe(RefreshReservationEvent.class, refreshReservationSubscriber);
        EventBus.subscribe(BillTypeEvent.class, billTypeSubscriber);
        EventBus.subscribe(SearchBill.class, searchBillSubscriber); 
        dsv.addNavigationListener(this);
    }
    
    /**
     * Public, so other code can set filters through the setters and then call this to query again.
     * Needs an active posses; its possesdate is the earliest bill date shown.
     */
    public void load() throws Exception{
        String possesno = ActivePossesMgr.getInstance().getCurrentActivePosses();
        Posses posses = Posses.getInstance();
        Date possesdate = BHelp.getCurrentDate_SQL();
        posses.LoadID(possesno);
        possesdate = posses.getDataSet().getDate("possesdate");        
        
        StringBuffer sql = new StringBuffer();
        // The total adds subtotal and tax over order lines that are not cancelled. Putting
        // iscancel=false in the join instead of the WHERE keeps a bill whose lines are all
        // cancelled, with a null total. The host join supplies the columns that doNavigate()
        // publishes.
        sql.append(
                "SELECT b.billno, b.billdate, "+
                "CAST(b.arrivetime AS VARCHAR), "+
                "b.bpname, b.bpphone, "+
                "b.shipto, b.pax, s.srepname, "+
                "SUM(sod.subtotal+sod.totaltaxamt) as total, "+
                "b.dpamt, (CASE WHEN b.billstatus='CHECKIN' " +
                "THEN 'BARU' WHEN b.billstatus='ORDER' THEN 'ORDER' WHEN b.billstatus='CANCEL' THEN 'CANCEL' " +
                "WHEN b.billstatus='PRINTBILL' THEN 'CETAK BILL' ELSE 'SUDAH DIBAYAR' END) as status, "+
                "b.billstatus, b.bpid, h.hostid, h.hostdesc, h.hostcode FROM bill b "+
                "LEFT JOIN srep s ON b.srepid=s.srepid " +
                "LEFT JOIN billso bs ON b.billno=bs.billno " +
                "LEFT JOIN so ON so.sono=bs.sono " +
                "LEFT JOIN sod ON sod.sono=so.sono AND sod.iscancel=false "+
                "LEFT JOIN host h ON h.hostid=b.hostid ");
          
        StringBuffer filter = new StringBuffer();            
        JBSQL.ANDFilter(filter, "b.billtype='RS' ");     
        // Lists only 'RS' bills whose upbillno is null and whose billdate is on or after the
        // posses date, so later reservations stay listed, unlike the single-day take-away list.
        JBSQL.ANDFilter(filter, "b.upbillno IS NULL ");  
        JBSQL.ANDFilter(filter, "b.billdate>='"+possesdate+"' ");  
                
        // Single quotes in filter values are doubled so they stay inside the SQL literal
        if (bpname != null && bpname.length() > 0) {
            JBSQL.ANDFilter(filter, "UPPER(b.bpname) LIKE UPPER('%" + bpname.replace("'", "''") + "%') ");
        }        
        if (bpphone != null && bpphone.length() > 0) {
            // Same case-insensitive substring match as bpname: bpphone "812" matches any stored
            // number that contains 812.
            JBSQL.ANDFilter(filter, "UPPER(b.bpphone) LIKE UPPER('%" + bpphone.replace("'", "''") + "%') ");
        } 
        if (shipto != null && shipto.length() > 0) {
            JBSQL.ANDFilter(filter, "UPPER(b.shipto) LIKE UPPER('%" + shipto.replace("'", "''") + "%') ");
        } 
        if (srepid != null && srepid.length() > 0) {
            JBSQL.ANDFilter(filter, "s.srepid='"+srepid.replace("'", "''")+"' ");
        }     
        if (billstatus != null && billstatus.length() > 0) {
            JBSQL.ANDFilter(filter, "b.billstatus='"+billstatus.replace("'", "''")+"' ");
        }              
        JBSQL.setWHERE(sql, filter);        
        // Every non-aggregate column of the SELECT, including the host columns, is listed here
        // because of the SUM.
        JBSQL.setGROUPBY(sql, " b.billno, b.billdate, b.arrivetime, b.bpname, b.bpphone, b.shipto, "+
                "b.pax, s.srepname, b.billstatus, b.bpid, b.dpamt, h.hostid, h.hostdesc, h.hostcode ");
        JBSQL.setORDERBY(sql, " b.billdate desc, b.billno desc ");
         
        if (qds.isOpen()){
            qds.close();
        }
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));        
        qds.open();        
        // Metadata lookup is off, so billno is set as the row id by hand.
        qds.setRowId("billno", true);
        
        // Built from the freshly opened qds, so its columns match the current query, which the
        // append in onEvent relies on.
        dataRow = new DataRow(qds);
        
        initTable();
        
        if (dsv.isOpen()){
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
        // Publishes the row dsv is now on, so listeners see a selection that matches the reloaded
        // data, or status "N" when no bill is selected.
        doNavigate();
    }
    
    /**
     * Indexes follow the SELECT order: 0 to 10 are shown with captions, 11 billstatus, 12 bpid and
     * 13 hostid are hidden, 14 hostdesc is shown, and 15 hostcode is hidden. doNavigate() still
     * reads the hidden columns by name.
     */
    public void initTable() {
        qds.getColumn(0).setCaption("Bill No");
        qds.getColumn(0).setEditable(false);        
        qds.getColumn(0).setWidth(6);
        
        qds.getColumn(1).setCaption("Tanggal");
        qds.getColumn(1).setEditable(false);        
        qds.getColumn(1).setWidth(6);     
        
        qds.getColumn(2).setCaption("Jam");
        qds.getColumn(2).setEditable(false);        
        qds.getColumn(2).setWidth(6);        
        
        qds.getColumn(3).setCaption("Nama");
        qds.getColumn(3).setEditable(false);        
        qds.getColumn(3).setWidth(17);    
        
        qds.getColumn(4).setCaption("Telp");
        qds.getColumn(4).setEditable(false);        
        qds.getColumn(4).setWidth(8);
        
        qds.getColumn(5).setCaption("Alamat Pengiriman");
        qds.getColumn(5).setEditable(false);        
        qds.getColumn(5).setWidth(19);   
        
        qds.getColumn(6).setCaption("Tamu");
        qds.getColumn(6).setEditable(false);        
        qds.getColumn(6).setWidth(5);          
        
        qds.getColumn(7).setCaption("Pelayan");
        qds.getColumn(7).setEditable(false);        
        qds.getColumn(7).setWidth(8);         
        
        qds.getColumn(8).setCaption("Total");
        qds.getColumn(8).setEditable(false);        
        qds.getColumn(8).setWidth(8);
        
        qds.getColumn(9).setCaption("DP");
        qds.getColumn(9).setEditable(false);        
        qds.getColumn(9).setWidth(8);
        
        qds.getColumn(10).setCaption("Status");
        qds.getColumn(10).setEditable(false);        
        qds.getColumn(10).setWidth(14);  
        
        qds.getColumn(11).setVisible(0);
        qds.getColumn(12).setVisible(0);
        qds.getColumn(13).setVisible(0);
        
        qds.getColumn(14).setCaption("Meja");
        qds.getColumn(14).setEditable(false);        
        qds.getColumn(14).setWidth(6);         
        
        qds.getColumn(15).setVisible(0);
        
        if(!total_enb){
            // Found by its alias, so this hides the summed total column.
            qds.getColumn("total").setVisible(0);
        }        
    }
                 
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();

        // The table reads through dsv, and double clicks are routed to jBdbTable1MouseClicked.
        jBdbTable1.setDataSet(dsv);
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
        // Only a double click on a row with a billno opens the dialog; doEdit() runs before open()
        // so the dialog holds that bill when it appears.
        if (evt.getClickCount() == 2){
            if (dsv.getString("billno").length() > 0){
                deliveryNewDialog.doEdit(dsv.getString("billno"));
                deliveryNewDialog.open();
            }
        }
    }//GEN-LAST:event_jBdbTable1MouseClicked
          
    @Override
    public void onEvent(NewReservationEvent event) {
        // Appends the new bill to the loaded rows instead of querying again, so the current
        // filters and sort order are not applied to it, and only the columns set below are copied
        // from the transaction's master dataset. When no load has succeeded, dataRow is null and
        // the event is dropped.
        if (null != dataRow){
            DataSet ds = event.getTrans().getDataSetMaster();
            dataRow.setString("billno", ds.getString("billno"));
            dataRow.setString("bpname", ds.getString("bpname"));
            dataRow.setString("bpphone", ds.getString("bpphone"));
            dataRow.setString("shipto", ds.getString("shipto"));
            // The master holds a srepid but the row shows a name, so the name is looked up through
            // SRepList.
            dataRow.setString("srepname", SRepList.getInstance().getSRepName(ds.getString("srepid")));
            // The row's total column takes the master's billtotal.
            dataRow.setBigDecimal("total", ds.getBigDecimal("billtotal"));
            dataRow.setString("billstatus", ds.getString("billstatus"));
            qds.addRow(dataRow);
        }
    }    
    
    /**
     * The setters only store a filter, which takes effect on the next load().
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
    
    private class RefreshReservationSubscriber implements EventSubscriber<RefreshReservationEvent>{
        @Override
        public void onEvent(RefreshReservationEvent event) {
            try {
                // Clears all filters and reloads; load() itself republishes the selection.
                resetFilter();
                load();
            } catch (Exception ex) {
                logger.error("Error Loading Data", ex);
            }
        }
    }     
    
    @Override
    public void navigated(NavigationEvent ne) {
        doNavigate();
    }
    
    /**
     * Host fields are added only when hostid is positive, so a reservation without a host sends
     * only the "Reservation" label and the bill. When no bill is selected, status "N" is
     * published.
     */
    public void doNavigate() {
        HostInfo info = new HostInfo("", "Reservation");
        
        if (dsv.getString("billno").length() > 0){
            if (dsv.getLong("hostid")  > 0){
                info.setHostId(dsv.getLong("hostid"));
                info.setHostCode(dsv.getString("hostcode"));
                info.setHostDesc(dsv.getString("hostdesc"));
            }
            BillInfo billInfo = new BillInfo(dsv.getString("billno"), dsv.getString("bpid"));  
            info.setBillInfo(billInfo);
            EventBus.publish(info);                          
            EventBus.publish(new BillStatusEvent(dsv.getString("billstatus")));                                    
        }else{
            EventBus.publish(info);
            EventBus.publish(new BillStatusEvent("N"));            
        }
    } 
       
    private class BillTypeSubscriber implements EventSubscriber<BillTypeEvent>{              
        public int priority = 30;
        
        @Override
        public void onEvent(BillTypeEvent t) {
            // Reacts only to 'RS', the bill type this panel lists.
            if (t.getBillType().equals("RS")){    
                doNavigate();
            }
        }
    }
    
    private class SearchBillSubscriber implements EventSubscriber<SearchBill>{
        @Override
        public void onEvent(SearchBill e) {
            // All five filters are taken from the event, so a field the event leaves empty clears
            // that filter; events for other bill types, or with a null type, are ignored.
            if ("RS".equalsIgnoreCase(e.getBilltype())){
                try {                
                    bpname = e.getBpname();
                    bpphone = e.getBpphone();
                    shipto = e.getShipto();
                    srepid = e.getSrepid();
                    billstatus = e.getBillstatus();
                    load();
                }catch (Exception ex){
                    logger.error("Error Loading Data", ex);
                }
            }
        }
    }
    
    /**
     * Private here, so only the constructor and the refresh handler clear the filters, and neither
     * reloads until load() is called.
     */
    private void resetFilter(){
        this.bpname = null;
        this.bpphone = null;
        this.shipto = null;        
        this.srepid = null;
        this.billstatus = null;
    }
}
