/*
 * Fetches an item's unit cost for a warehouse, and optionally a pid, by selecting the database
 * function funitcost cast to NUMERIC(19,4). Both getters run refresh on one shared QueryDataSet
 * and read its first column, so each call replaces the previous result, and InstanceMgr's doUpdate
 * clears the cached instance.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;

public class fUnitCost implements InstanceObserver{
    private static fUnitCost me = null;
    QueryDataSet qds = new QueryDataSet();
    
    public static synchronized fUnitCost getInstance() {
        if (me == null) {
            me = new fUnitCost();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }
    
    private void refresh(String itemid, String whid, String  pid, String unit) {
        StringBuffer sql = new StringBuffer(
            "select CAST(funitcost(" +
            BHelp.QuoteSingle(itemid) + "," +
            BHelp.QuoteSingle(whid) + "," +
            BHelp.QuoteSingle(pid) + "," +
            BHelp.QuoteSingle(unit) + ") AS NUMERIC(19,4))"
        );
        // Closing it first lets the same dataset take a new query on each call.
        if (qds.isOpen()) qds.close();
        qds.setQuery(new QueryDescriptor(DM.getDM().getDatabase(), sql.toString()));
        qds.open();
    }
    
    public BigDecimal getUnitCost(String itemid, String whid, String  unit){
        // Null is passed for pid, so this asks for the cost with no pid.
        refresh(itemid, whid, null, unit);
        return qds.getBigDecimal(0);
    }
    
    public BigDecimal getUnitCostPID(String itemid, String whid, String pid, String  unit){
        refresh(itemid, whid, pid, unit);
        return qds.getBigDecimal(0);
    }

    @Override
    public void doUpdate() {
        me = null;
    }
}
