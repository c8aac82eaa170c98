/*
 * Provides a two-row lookup of stock types, S and C, whose descriptions come from the BL resource
 * keys row.s and row.c. Unlike StockAType, it never loads from the database; the rows are built in
 * the constructor. getInstance shares one copy and registers it with InstanceMgr, and doUpdate
 * clears it so the next call rebuilds with current resources.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StockType extends BTable implements InstanceObserver, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(StockType.class);
    LocaleInstance l = LocaleInstance.getInstance();
    private static StockType stockType = null;

    public StockType() {
        super(DM.getDM(),"stocktype","stid");
        Column col[] = new Column[]{
            new Column("stid",getResourcesBL("col.stid"), Variant.STRING),
            new Column("stdesc",getResourcesBL("col.stdesc"), Variant.STRING)
        };

        setOrderBy("stid");
        createDataSet(col);

        dataset.open();

        // A single DataRow is refilled for each entry, with column 0 as the code and column 1 as
        // the description.
        DataRow dr = new DataRow(dataset);

        dr.setString(0, "S");dr.setString(1, getResourcesBL("row.s"));
        dataset.addRow(dr);

        dr.setString(0, "C");dr.setString(1, getResourcesBL("row.c"));
        dataset.addRow(dr);

    }

    /**
     * Synchronized so that concurrent first calls build and register only one instance.
     */
    public static synchronized StockType getInstance() {
        if (stockType == null) {
            stockType = new StockType();
            InstanceMgr.getInstance().addObserver(stockType);
        }
        return stockType;
    }

    @Override
    public void doUpdate() {
        // Clearing the reference forces the next getInstance call to rebuild the table, so the
        // descriptions are looked up again.
        stockType = null;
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
