/*
 * Holds the stock adjustment types (code and description) from table stockatype as one shared,
 * lazily loaded instance. getInstance builds the table, loads it and registers it with
 * InstanceMgr. When notified, doUpdate drops the shared reference so the next getInstance call
 * reloads from the database.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StockAType extends BTable implements InstanceObserver, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(StockAType.class);
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Type codes that other code can compare against the stockatype column.
     */
    public static final String INVENTORY_ADJUST = "IADJ";
    public static final String INVENTORY_RECEIVE = "IRCV";
    public static final String INVENTORY_DELIVERY = "IDELI";
    private static StockAType stockatype = null;

    public StockAType() {
        super(DM.getDM(),"stockatype","stockatype");
        Column col[] = new Column[]{
            new Column("stockatype",getResourcesBL("col.stockatype"), Variant.STRING),
            new Column("stockatypedesc",getResourcesBL("col.stockatypedesc"), Variant.STRING)
        };
        setOrderBy("stockatype");
        createDataSet(col);
        dataset.open();
    }
    
    /**
     * Synchronized so that concurrent first calls create, load and register a single instance.
     */
    public static synchronized StockAType getInstance () {
        if (stockatype == null) {
            stockatype = new StockAType();
            stockatype.Load();
            InstanceMgr.getInstance().addObserver(stockatype);
        }
        return stockatype;
    }
    
    @Override
    public void Load() {
        // Loads every row, without a filter, in the configured order.
        super.Load(null, orderBy);
    }
    
    public void doUpdate() {
        // Callers that already hold the old instance keep using it; only later getInstance calls
        // see fresh data.
        stockatype = null;
    }

 @Override 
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
