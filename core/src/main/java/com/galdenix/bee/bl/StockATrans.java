/*
 * Runs a stock adjustment as a master-detail transaction: a StockA header with StockAD lines, plus
 * the new and void procedure objects wired in the constructor. New() fills the header defaults,
 * and addItem creates the header if none exists. Lines come from three routes: addItem splits a
 * quantity into up to three unit rows, addBulkPID copies rows from a Pid dataset, and the adapter
 * fills keys for rows added directly. Save checks that lines exist, stamps the update time and
 * renumbers the lines before the base save.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StockATrans extends BTrans {
    private static Logger logger = LoggerFactory.getLogger(StockATrans.class);
    LocaleInstance l = LocaleInstance.getInstance();
    StockA stocka;
    StockAD stockad;
    /**
     * Security object id checked for the UNLOCK right; it is set by the caller through setOBJID.
     */
    private String OBJID;
    /**
     * Edit state supplied by the caller through setState and read only by checkIsLocked.
     */
    private BdbState state = new BdbState();

    public StockATrans() {
        super(DM.getDM(),"STOCKA","stockano","StockOpname");
        stocka = new StockA();
        stockad = new StockAD();
        setMaster(stocka);
        addDetail(stockad);
        getDataSetDetail().addDataChangeListener(new StockAAdapter());
        setspNew(new spStocka_User_New());
        setspVoid(new spStocka_Void());
    }

    /**
     * Returns false only when the header has an isLocked column that is true, the state is edit,
     * and the user lacks UNLOCK on OBJID. Every other case, including a missing column, returns
     * true.
     */
    public boolean checkIsLocked() {
        boolean status = true;
        if (getDataSetMaster().getColumn("isLocked") == null) {
            status = true;
        } else
        if (getDataSetMaster().getBoolean("isLocked") &&
            state.getState() == BdbState.STATE_EDIT) {            
            status = (SecMgr.getSecMgr().getAuth(OBJID, "UNLOCK"))?true:false;
        } else
            status = true;

        return status;
    }

    public void setOBJID(String OBJID) {
        this.OBJID = OBJID;
    }

    public void setState(int StateType) {
        state.setState(StateType);
    }

    /**
     * Header defaults: stockatype and reftype SADJ, today's date, the active period, the current
     * user, and the same timestamp for crtdate and upddate.
     */
    public void NewDefaultValues() {
        getDataSetMaster().setString("stockano", "AUTO");
        getDataSetMaster().setString("stockatype", "SADJ");
        getDataSetMaster().setString("reftype", "SADJ");
        getDataSetMaster().setDate("stockadate", BHelp.getCurrentDate_SQL());
        getDataSetMaster().setString("stockanote", "Penyesuaian stock:%");
        getDataSetMaster().setString("perid", Per.getInstance().getPeriodeActive());
        getDataSetMaster().setString("crtby", SecMgr.getSecMgr().getUserID());
        getDataSetMaster().setTimestamp("crtdate", BHelp.getCurrentDateTime());
        getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
    }    
    
    /**
     * The overloads fill in zero quantity, the registry WHSTOCK warehouse and a null pid, in that
     * order.
     */
    public void addItem(String itemId) {
        addItem(itemId, BigDecimal.ZERO);
    }
    
    public void addItem(String itemId, BigDecimal qty) {
        addItem(itemId, qty, Reg.getInstance().getValueString("WHSTOCK"));
    }
    
    
    public void addItem(String itemId, BigDecimal qty, String whid) {
        addItem(itemId, qty, whid, null);        
    }
    
    /**
     * ItemList explodes qty into three unit quantities. Each nonzero part becomes one detail row
     * carrying the matching unit1, unit2 or unit3. For example, parts of 2, 0 and 5 on a detail
     * that already holds 3 rows add rows numbered 4 and 5, with unit1 and unit3.
     */
    public void addItem(String itemId, BigDecimal qty, String whid, String pId) {
        
        QtyExplode qe = null;
        
        // A header must exist before lines can take its stockano, so an empty master triggers
        // New() and its defaults.
        if (getDataSetMaster().getRowCount() == 0)
            New();
        
        qe = ItemList.getInstance().getQtyExplode(itemId, qty);
                
        // Exactly one of the three flags is set in each pass, so each row gets one quantity and
        // its matching unit.
        for (int i = 1; i <= 3; i++) {
            boolean isQty1 = false;
            boolean isQty2 = false;
            boolean isQty3 = false;
            
            if (i == 1) {
                if (qe.getQty1().compareTo(BigDecimal.ZERO) == 0) continue;
                isQty1 = true;
            }

            if (i == 2) {
                if (qe.getQty2().compareTo(BigDecimal.ZERO) == 0) continue;
                isQty2 = true;
            }

            if (i == 3) {
                if (qe.getQty3().compareTo(BigDecimal.ZERO) == 0) continue;
                isQty3 = true;
            }                        
            
            DataRow row = new DataRow(getDataSetDetail());
            row.setString(stockad.STOCKANO, getDataSetMaster().getString("stockano"));
            // The line number is based on the current row count; Save renumbers all lines anyway.
            row.setShort(stockad.STOCKADNO, (short)(getDataSetDetail().getRowCount() + 1));
            row.setString(stockad.WHID, whid);            
            row.setString(stockad.ITEMID, itemId);
            if (pId != null) row.setString(stockad.PID, pId);
            
            if (isQty1) {
                row.setBigDecimal(stockad.QTY, qe.getQty1());
                row.setString(stockad.UNIT, ItemList.getInstance().getUnit1(itemId));
            }
            
            if (isQty2) {
                row.setBigDecimal(stockad.QTY, qe.getQty2());
                row.setString(stockad.UNIT, ItemList.getInstance().getUnit2(itemId));
            }

            if (isQty3) {
                row.setBigDecimal(stockad.QTY, qe.getQty3());
                row.setString(stockad.UNIT, ItemList.getInstance().getUnit3(itemId));
            }
            
            getDataSetDetail().addRow(row);
        }   
        
        
    }
    
    @Override
    public void New() {
        // The base New runs first so the defaults land on the freshly created header row.
        super.New();
        NewDefaultValues();
    }
    
    /**
     * For each row of the Pid dataset, a detail row is opened and its item, pid, unit, qty and
     * warehouse are copied. The line number is the current detail position plus one. Bypass stays
     * on for the whole loop and is cleared in finally, even if a copy throws.
     */
    public void addBulkPID(Pid pidCls) {
        try {
            int count = pidCls.getDataSet().getRowCount();
            setBypass(true);
            for (int i = 0; i < count; i++) {
                pidCls.getDataSet().goToRow(i);
                getDetail().New();
                getDataSetDetail().setString(StockAD.STOCKANO, getDataSetMaster().getString("stockano"));
                getDataSetDetail().setShort(StockAD.STOCKADNO, (short) (getDataSetDetail(0).getRow() + 1));
                getDataSetDetail().setString(StockAD.ITEMID, pidCls.getString("itemid"));
                getDataSetDetail().setString(StockAD.PID, pidCls.getString("pid"));
                getDataSetDetail().setString(StockAD.UNIT, pidCls.getString("unit"));
                getDataSetDetail().setBigDecimal(StockAD.QTY, pidCls.getBigDecimal("qty"));
                getDataSetDetail().setString(StockAD.WHID, pidCls.getString("whid"));                
            }
            
        } finally {
            setBypass(false);
        }
    }
        

    
    /**
     * Fills the keys of a detail row added without a stockano. It copies the header stockano,
     * numbers the line from its position (a row inserted at position 2 gets 3), and sets the
     * WHSTOCK warehouse. Rows that already carry a stockano, as addItem builds them, are left
     * alone.
     */
    class StockAAdapter implements DataChangeListener {

        public void postRow(DataChangeEvent e) throws Exception {
        }

        public void dataChanged(DataChangeEvent e) {
            // a detail row was added
            if (e.getID() == DataChangeEvent.ROW_ADDED &&
                getDataSetDetail().isNull(stockad.STOCKANO)) {
                getDetail().setString(stockad.STOCKANO, getMaster().getString("stockano"));
                getDetail().setShort(stockad.STOCKADNO, (short)(getDataSetDetail(0).getRow() + 1));
                getDetail().setString(stockad.WHID, Reg.getInstance().getValueString("WHSTOCK"));
            }  
        }
    }
    
    /**
     * An adjustment with no detail rows is rejected with the ex.notransaction message.
     */
    private void validateData() throws Exception {
        if (getDataSetDetail().getRowCount() <=0 )
            throw new Exception(getResourcesBL("ex.notransaction"));
    }

    /**
     * Validation, the upddate stamp and renumbering of stockadno all happen before the base save.
     * Any failure, including the validation error, is rethrown through PKExceptionFactory with the
     * ex.pk message.
     */
    public void Save() throws Exception {
        try {
            validateData();
            getDataSetMaster().setTimestamp("upddate", BHelp.getCurrentDateTime());
            BLUtil.renumberDetail(this,StockAD.STOCKADNO);
            super.Save();
        } catch (Exception ex) {
            throw PKExceptionFactory.INSTANCE.createException(BHelp.getExceptionDetail(ex), ex, getResourcesBL("ex.pk"));
        }
    }
    

 /**
  * Messages are resolved against this class through the shared LocaleInstance.
  */
 public String getResourcesUI(String key) { 
  return l.getMessageUI(this.getClass(),key); 
 }
 @Override
 public String getResourcesBL(String key) { 
  return l.getMessageBL(this.getClass(),key); 
 }
 public String getResourcesLib(String key) { 
  return l.getMessageLib(this.getClass(),key); 
 }
}
