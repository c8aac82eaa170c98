/*
 * Holds the detail lines of a stock adjustment in table stockad, keyed by stockano plus stockadno,
 * with warehouse, item, quantity, unit, conversion, cost, department and project columns. The
 * instance listens to its own dataset in three ways. On each calc pass it derives the item
 * description from ItemList. When itemid changes, it resolves the item, fills the sale unit and a
 * default quantity, then posts the row. When a row is posted with no item, that row is emptied.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StockAD extends BTable implements CalcFieldsListener, ColumnChangeListener, DataChangeListener, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(StockAD.class);
    public static final String STOCKANO = "stockano";
    public static final String STOCKADNO = "stockadno";
    public static final String WHID = "whid";
    public static final String ITEMID = "itemid";
    public static final String ITEMDESC = "itemdesc";    
    public static final String QTY = "qty";
    public static final String UNIT = "unit";
    public static final String CONV = "conv";
    public static final String QTYX = "qtyx";
    
    public static final String XT_ = "_xt";
    public static final String PID = "pid";
     /**
      * Shared locale lookup used by the three resource getters, including the column captions
      * built in the constructor.
      */
     LocaleInstance l = LocaleInstance.getInstance();

    public StockAD() {
        super(DM.getDM(),"stockad","stockano,stockadno");
        Column col[] = new Column[]{
            new Column(STOCKANO, getResourcesBL("col.stockano"), Variant.STRING),
            new Column(STOCKADNO, getResourcesBL("col.stockadno"), Variant.SHORT),
            new Column(WHID, getResourcesBL("col.whid"), Variant.STRING),
            new Column(ITEMID, getResourcesBL("col.itemid"), Variant.STRING),
            new Column(ITEMDESC, getResourcesBL("col.itemdesc"), Variant.STRING),
            new Column(PID, getResourcesBL("col.pid"), Variant.STRING),
            new Column(QTY, getResourcesBL("col.qty"), Variant.BIGDECIMAL),
            new Column(UNIT, getResourcesBL("col.unit"), Variant.STRING),
            new Column(CONV, getResourcesBL("col.conv"), Variant.BIGDECIMAL),
            new Column(QTYX, getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
            new Column("cost", getResourcesBL("col.cost"), Variant.BIGDECIMAL),
            new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
            new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
            new Column(XT_, getResourcesBL("col._xt"), Variant.BOOLEAN)
        };
        // The column array is indexed by name so that itemdesc can be flagged as calculated; its
        // value then comes from calcFields rather than from a stored field.
        HashMap hCol = JBSQL.ColumnsToHashMap(col);
        JBSQL.setCalc((Column)hCol.get(ITEMDESC));
        setOrderBy(STOCKADNO);
        createDataSet(col);

        // Registration failures are only logged. Construction still reaches open(), and the row
        // logic below does not run for a listener that failed to attach.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception",ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException",ex);
        }
        this.setOrderBy("StockANo, StockADNo");

        dataset.open();
    }
    
    @Override
    public void calcFields(ReadRow row, DataRow dataRow, boolean b) {
        
        // The description is looked up by itemid every time the row is recalculated; the third
        // parameter is not used.
        dataRow.setString(ITEMDESC, ItemList.getInstance().getItemDesc(row.getString(ITEMID)));
        
    }
    
    /**
     * When the registry flag USE_BC is on, the typed value is treated as a barcode and replaced by
     * the item id that ItemList maps it to. For a valid item, unit becomes the sale unit and a
     * null or zero qty becomes 1. An existing qty of 5 stays 5.
     */
    private void ItemID_Changed() {
        String itemID = getString(ITEMID);
        
        if (Reg.getInstance().getValueBoolean("USE_BC")) {
            itemID = ItemList.getInstance().getItemIDByBarCode(itemID);
            setString(ITEMID,itemID);
        }
        
        if (ItemList.getInstance().isItemValid(itemID)) {
            // The comparison ignores case, so a value that differs only in letter case is left as
            // typed.
            if (!getString(ITEMID).equalsIgnoreCase(itemID))  {
                setString(ITEMID, itemID);
            }
            
            setString(UNIT, ItemList.getInstance().getSaleUnit(itemID));
            
            if (getBigDecimal(QTY) == null || getBigDecimal(QTY).compareTo(BigDecimal.ZERO) == 0)
                setBigDecimal(QTY, BigDecimal.valueOf(1.0));
        }
    }

    @Override
    public void changed(DataSet dt, com.borland.dx.dataset.Column column, Variant var) {
        
        // The setString calls inside ItemID_Changed fire changed again, and the bypass flag stops
        // that recursion.
        if (bypass) return;
        if (column.getColumnName().equalsIgnoreCase(ITEMID)) {
            try{
                // Bypass is raised before any write so nested column changes return at once;
                // finally clears it even if post throws.
                setBypass(true);
                ItemID_Changed();
                // The row is posted immediately after the item is resolved, which in turn runs
                // postRow below.
                dt.post();
            } finally {
                setBypass(false);
            }
        }
    }

    @Override
    public void validate(DataSet dt, com.borland.dx.dataset.Column column, Variant var) throws Exception, DataSetException {}

    @Override
    public void postRow(DataChangeEvent dce) throws Exception {
        
        // Null and zero-length item ids are both treated as "no item".
        if (getDataSet().isNull(ITEMID) || getDataSet().getString(ITEMID).length() <= 0) {
            getDataSet().emptyRow(); //jika valnya null atau 0 karakter delete row
        }
        
    }

    @Override
    public void dataChanged(DataChangeEvent dce) {}

    /**
     * All three getters resolve keys against this class through LocaleInstance, each in its own
     * message group (UI, BL, Lib).
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }
    
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }
    
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }


}
