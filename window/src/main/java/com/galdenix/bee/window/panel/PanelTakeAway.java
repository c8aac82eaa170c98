/*
 * Shows the current take-away bills in a table and tells the rest of the window which bill is
 * selected. load() reads the date of the active posses and queries bills of type 'TA' on that
 * date, with their sale totals and a display status. It binds the result to the table through a
 * DataSetView. A row change, or a BillTypeEvent for 'TA', calls doNavigate(), which publishes a
 * HostInfo and a BillStatusEvent on the EventBus. SearchBill events set the filter fields and
 * reload, while NewTakeAwayEvent and RefreshTakeAwayEvent clear the filters first, so a search
 * lasts only until the next of those events.
 */
package com.galdenix.bee.window.panel;

import com.galdenix.bee.bl.ActivePossesMgr;
import com.galdenix.bee.bl.Posses;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.window.FrameViewManager;
import com.galdenix.bee.window.dialog.TakeAwayNewDialog;
import com.galdenix.bee.window.event.BillStatusEvent;
import com.galdenix.bee.window.event.BillTypeEvent;
import com.galdenix.bee.window.event.NewTakeAwayEvent;
import com.galdenix.bee.window.event.RefreshTakeAwayEvent;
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

import java.sql.Date;

import javax.swing.JPanel;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PanelTakeAway extends JPanel implements EventSubscriber<NewTakeAwayEvent>, NavigationListener{
    private static Logger logger = LoggerFactory.getLogger(PanelTakeAway.class);
    private QueryDataSet qds = new QueryDataSet();
    private DataSetView dsv = new DataSetView();
    /**
     * Kept in fields because EventBus.subscribe holds subscribers through weak references by
     * default, so without these the inner subscribers could be collected and stop receiving
     * events.
     */
    private RefreshTakeAwaySubscriber refreshTakeAwaySubcriber;
    private BillTypeSubscriber billTypeSubscriber;
    private SearchBillSubscriber searchBillSubscriber;              
    private TakeAwayNewDialog takeAwayNewDialog;
    /**
     * Optional search filters taken from the last SearchBill event; a null or empty value adds no
     * condition to the query, and resetFilter() sets all three back to null.
     */
    private String bpname, srepid, billstatus;
    /**
     * Read once when the panel is created, so a later change to the TOTAL_ENB setting shows only
     * in panels built afterwards; false hides the total column in initTable().
     */
    private boolean total_enb = Reg.getInstance().getValueBooleanDefaultTrue("TOTAL_ENB");    
    private com.galdenix.lib.dbswing.JBdbTable jBdbTable1;
    private javax.swing.JScrollPane jScrollPane1;

    public PanelTakeAway() {
        // The table is already bound to dsv, so it shows the rows once load() opens dsv; a failing
        // load is logged and the panel is still built, with an empty table.
        initComponents();
        try {
            load();
        } catch (Exception ex) {
            logger.error("Error Loading Data", ex);
        }
        // Listeners are attached only after the first load, so the initial opening of dsv does not
        // call doNavigate().
        initListener();
        takeAwayNewDialog = new TakeAwayNewDialog(FrameViewManager.getDefault().
                getMainFrameView().getFrame(), true);
    }

    private void initListener() {
        refreshTakeAwaySubcriber = new RefreshTakeAwaySubscriber();
        billTypeSubscriber = new BillTypeSubscriber();
        searchBillSubscriber = new SearchBillSubscriber();

        EventBus.subscribe(NewTakeAwayEvent.class, this);
        EventBus.subscribe(RefreshTakeAwayEvent.class, refreshTakeAwaySubcriber);
        EventBus.subscribe(BillTypeEvent.class, billTypeSubscriber);
        EventBus.subscribe(SearchBill.class, searchBillSubscriber);
        dsv.addNavigationListener(this);         
    }
    
    /**
     * Needs an active posses whose record has a possesdate column; each call rebuilds the whole
     * SQL from that date and the current filter fields, then replaces the data behind qds and dsv.
     */
    private void load() throws Exception{
        String possesno = ActivePossesMgr.getInstance().getCurrentActivePosses();
        Posses posses = Posses.getInstance();
        Date possesdate = BHelp.getCurrentDate_SQL();
        posses.LoadID(possesno);
        // The bill date condition below uses this value, so only bills dated exactly on the active
        // posses's day are listed.
        possesdate = posses.getDataSet().getDate("possesdate");   
        
        StringBuffer sql = new StringBuffer();
        // Bills with no linked sale still appear through the LEFT JOINs, with a null total; the
        // CASE maps four billstatus codes to display labels, and any other code gets the ELSE
        // label.
        sql.append(
                "SELECT b.billno, s.srepname, "+
                "SUM(sale.total) as total, "+
                "(CASE WHEN b.billstatus='CHECKIN' THEN 'BARU' " +
                "WHEN b.billstatus='PRINTBILL' THEN 'CETAK BILL' "+
                "WHEN b.billstatus='CANCEL' THEN 'BATAL' "+
                "WHEN b.billstatus='ORDER' THEN 'ORDER' ELSE 'SUDAH DIBAYAR' END) as status, "+
                "b.billstatus, b.bpid FROM bill b "+
                "LEFT JOIN srep s ON b.srepid=s.srepid " +
                "LEFT JOIN billsale bs ON bs.billno=b.billno " +
                "LEFT JOIN sale ON sale.saleno=bs.saleno ");

        StringBuffer filter = new StringBuffer();            
        JBSQL.ANDFilter(filter, "b.billtype='TA' ");     
        // possesdate is a java.sql.Date, whose toString gives yyyy-mm-dd, so the literal compares
        // as a plain date.
        JBSQL.ANDFilter(filter, "b.billdate='"+possesdate+"' ");
        
        // Single quotes in filter values are doubled so they stay inside the SQL literal
        if (bpname != null && bpname.length() > 0) {
            // Case-insensitive substring match: bpname "ani" becomes LIKE UPPER('%ani%') and
            // matches a bill for "Daniel".
            JBSQL.ANDFilter(filter, "UPPER(b.bpname) LIKE UPPER('%" + bpname.replace("'", "''") + "%') ");
        }      
        if (srepid != null && srepid.length() > 0) {
            JBSQL.ANDFilter(filter, "s.srepid='"+srepid.replace("'", "''")+"' ");
        }     
        if (billstatus != null && billstatus.length() > 0) {
            JBSQL.ANDFilter(filter, "b.billstatus='"+billstatus.replace("'", "''")+"' ");
        }              
        JBSQL.setWHERE(sql, filter);        
        // Every non-aggregate selected column must be listed here because of SUM(sale.total);
        // billdate is included so that the ORDER BY on it is valid.
        JBSQL.setGROUPBY(sql, " b.billno, s.srepname, b.billstatus, b.bpid, b.billdate ");
        JBSQL.setORDERBY(sql, " b.billdate desc, b.billno desc ");
         
        if (qds.isOpen()){
            qds.close();
        }
        // With metadata lookup turned off, the row id is not discovered from the database, so
        // billno is marked as the row id by hand after open().
        qds.setMetaDataUpdate(MetaDataUpdate.NONE);
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), sql.toString()));
        qds.open();        
        qds.setRowId("billno", true);
        // Runs after open() because the columns it configures exist only once the query has run.
        initTable();
        
        if (dsv.isOpen()){
            dsv.close();
        }
        // dsv is pointed at the new storage on each load; it was closed first so that the table
        // sees the fresh rows when it reopens.
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();        
    }
    
    /**
     * Column indexes follow the SELECT order: 0 billno, 1 srepname, 2 total, 3 status, 4
     * billstatus, 5 bpid. Reordering the SELECT means updating these indexes. The hidden
     * billstatus and bpid columns are still read by name in doNavigate().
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
        
        qds.getColumn(4).setVisible(0);
        qds.getColumn(5).setVisible(0);
        
        if(!total_enb){
            // Looked up by its alias rather than by index, so this hides the summed total column.
            qds.getColumn("total").setVisible(0);
        }  
    }    
              
    @Override
    public void onEvent(NewTakeAwayEvent event) {
        try {
            resetFilter();
            load();
        } catch (Exception ex) {
            logger.error("Error Loading Data", ex);
        }
    }   
    
    private class RefreshTakeAwaySubscriber implements EventSubscriber<RefreshTakeAwayEvent>{
        @Override
        public void onEvent(RefreshTakeAwayEvent event) {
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
        // dsv calls this on each row change, which keeps the published selection in step with the
        // table.
        doNavigate();
    }    
    
    /**
     * Publishes the HostInfo before the BillStatusEvent in both branches. If the current row has a
     * billno, its billno and bpid go into a BillInfo and its raw billstatus code is sent. If no
     * bill is selected, a bare HostInfo and the status "N" are sent.
     */
    public void doNavigate() {
        HostInfo info = new HostInfo("", "Take Away");
        
        if (dsv.getString("billno").length() > 0){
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
        @Override
        public void onEvent(BillTypeEvent t) {
            // Reacts only to 'TA', the same bill type the query filters on.
            if (t.getBillType().equals("TA")){    
                doNavigate();
            }
        }
    }    
    
    private class SearchBillSubscriber implements EventSubscriber<SearchBill>{
        @Override
        public void onEvent(SearchBill e) {
            // The literal comes first, so a SearchBill with a null bill type is simply ignored;
            // the filters set here stay until a New or Refresh event clears them.
            if ("TA".equalsIgnoreCase(e.getBilltype())){
                try {                
                    bpname = e.getBpname();                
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
     * Clears the filters only; a call to load() is still needed before the table changes.
     */
    public void resetFilter(){
        this.bpname = null;                 
        this.srepid = null;
        this.billstatus = null;
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jBdbTable1 = new com.galdenix.lib.dbswing.JBdbTable();

        // The table reads its rows through dsv, whose storage load() replaces; the layout below
        // lets the scroll pane grow from 375 by 275 with fixed margins.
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
}
