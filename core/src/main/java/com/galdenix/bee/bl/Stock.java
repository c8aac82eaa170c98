/*
 * Wraps the stock table as a shared query object; its lookups reload the dataset with a filter on
 * item, warehouse and PID and then read the current row. The constructor declares the columns and
 * marks the warehouse name and four quantity-description columns as calculated. It then registers
 * the object as the dataset's CalcFieldsListener so that calcFields fills those columns from the
 * item services and WhList. LoadID builds the filter behind each lookup, so getQty, getCost,
 * getItemIDbyPID and isPIDexist all replace whatever rows the singleton held before. getInstance
 * registers the instance with InstanceMgr, and doUpdate drops it so the next call builds a new
 * one.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

/**
 * Stock menyimpan main stock.
 */
public class Stock extends BTable implements CalcFieldsListener, InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(Stock.class);
    LocaleInstance localeInstance = LocaleInstance.getInstance();
    private static Stock stock = null;
    /**
     * Source of the quantity descriptions in calcFields; it starts as ItemList's shared instance
     * and can be swapped with setItem, which affects only rows computed after the change.
     */
    ItemServices item = ItemList.getInstance();

    /**
     * Public constructor
     */
    public Stock() {
        super(DM.getDM(), "stock", "itemid, whid, pid");
        Column[] cols = new Column[]{
            new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
            new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
            new Column("whname", getResourcesBL("col.whname"), Variant.STRING),
            new Column("location", getResourcesBL("col.location"), Variant.STRING),
            new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
            new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
            new Column("avgcost", getResourcesBL("col.avgcost"), Variant.BIGDECIMAL),
            new Column("qtymin", getResourcesBL("col.qtymin"), Variant.BIGDECIMAL),
            new Column("qtymax", getResourcesBL("col.qtymax"), Variant.BIGDECIMAL),
            new Column("qtyreorder", getResourcesBL("col.qtyreorder"), Variant.BIGDECIMAL),
            new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
            new Column("qtypo", getResourcesBL("col.qtypo"), Variant.BIGDECIMAL),
            new Column("qtyxpo", getResourcesBL("col.qtyxpo"), Variant.BIGDECIMAL),
            new Column("qtyso", getResourcesBL("col.qtyso"), Variant.BIGDECIMAL),
            new Column("qtyxso", getResourcesBL("col.qtyxso"), Variant.BIGDECIMAL),
            new Column("qtydefect", getResourcesBL("col.qtydefect"), Variant.BIGDECIMAL),
            new Column("qtyxdefect", getResourcesBL("col.qtyxdefect"), Variant.BIGDECIMAL),
            new Column("expdate", getResourcesBL("col.expdate"), Variant.DATE),
            new Column("totcost", getResourcesBL("col.totcost"), Variant.BIGDECIMAL),
            new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN),
            new Column("lopdate", getResourcesBL("col.lopdate"), Variant.TIMESTAMP),
            new Column("lopusrid", getResourcesBL("col.lopusrid"), Variant.STRING),
            new Column("lopempid", getResourcesBL("col.lopempid"), Variant.STRING),
            new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
            new Column("qtydesc", getResourcesBL("col.qtydesc"), Variant.STRING),
            new Column("qtymindesc", getResourcesBL("col.qtymindesc"), Variant.STRING),
            new Column("qtymaxdesc", getResourcesBL("col.qtymaxdesc"), Variant.STRING),
            new Column("qtyreorderdesc", getResourcesBL("col.qtyreorderdesc"), Variant.STRING),
            new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL)
        };

        BLUtil.setDataPreferredOrdinal(cols);
        setOrderBy("itemid,whid");
        createDataSet(cols);
        HashMap hm = JBSQL.ColumnsToHashMap(cols);

        // The five columns marked here are exactly the ones calcFields writes, so adding a
        // calculated column needs both a setCalc call and a matching line there.
        JBSQL.setCalc((Column) hm.get("qtydesc"));
        JBSQL.setCalc((Column) hm.get("qtymindesc"));
        JBSQL.setCalc((Column) hm.get("qtymaxdesc"));
        JBSQL.setCalc((Column) hm.get("qtyreorderdesc"));
        JBSQL.setCalc((Column) hm.get("whname"));
        // If registering the listener fails, the error is only logged and the dataset still opens,
        // so this class does not fill the calculated columns.
        try {
            dataset.addCalcFieldsListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    public void setItem(ItemServices itemServices) {
        item = itemServices;
    }

    public static synchronized Stock getInstance() {
        if (stock == null) {
            stock = new Stock();
            InstanceMgr.getInstance().addObserver(stock);
        }
        return stock;
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean flag) {
        // Each description pairs the row's itemid with one quantity, so qty, qtymin, qtymax and
        // qtyreorder of a row are all formatted through the same item.
        dataRow.setString("qtydesc",
            item.getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qty")));
        dataRow.setString("qtymindesc",
            item.getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtymin")));
        dataRow.setString("qtymaxdesc",
            item.getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtymax")));
        dataRow.setString("qtyreorderdesc",
            item.getQtyDesc(readRow.getString("itemid"), readRow.getBigDecimal("qtyreorder")));
        // The warehouse name is looked up by whid in WhList's shared instance on every
        // recalculation.
        dataRow.setString("whname", WhList.getInstance().getWhName(readRow.getString("whid")));
    }

    public void LoadID(String itemid, String pid, String whid) {
        // Conditions are ANDed into one string that Load receives. The ItemID filter is always
        // added, even when itemid is null, as it is when getItemIDbyPID calls this method.
        StringBuffer sql = new StringBuffer();
        JBSQL.ANDFilter(sql, JBSQL.FilterID("ItemID", itemid));
        // A null pid adds no PID condition, but an empty one still does, giving PID=''; a value
        // such as A'1 becomes PID='A''1'.
        if (pid != null) {
            // quotes are doubled so the value stays inside the SQL literal
            JBSQL.ANDFilter(sql, "PID='" + pid.replace("'", "''") + "'");
        }
        // Unlike pid, a null or empty whid both mean any warehouse.
        if (whid != null && whid.length() > 0) {
            JBSQL.ANDFilter(sql, JBSQL.FilterID("WhID", whid));
        }
        Load(sql.toString());
    }

    public BigDecimal getQty(String ItemID, String PID, String WhID) {
        LoadID(ItemID, PID, WhID);
        // Returns null rather than zero when no row matches, and isPIDexist relies on this; when
        // rows are present, qty is read from the dataset's current row.
        if (dataset.getRowCount() < 1) {
            return null;
        }
        return dataset.getBigDecimal("qty");
    }

    public BigDecimal getCost(String ItemID, String WhID) {
        // PID is not filtered here, so several rows may match and avgcost comes from the current
        // one; when no row matches the result is ZERO, not null.
        LoadID(ItemID, null, WhID);
        if (dataset.getRowCount() < 1) {
            return BigDecimal.ZERO;
        }
        return dataset.getBigDecimal("avgcost");
    }

    public BigDecimal getQty(String ItemID, String PID) {
        // A null warehouse drops the WhID condition, so the quantity may come from any warehouse
        // holding the item and PID.
        return getQty(ItemID, PID, null);
    }

    /**
     * Item of the first stock row holding PID in warehouse WhID (any warehouse when null); null
     * when there is none.
     */
    public String getItemIDbyPID(String PID, String WhID) {
        LoadID(null, PID, WhID);
        if (dataset.getRowCount() < 1) {
            return null;
        }
        return dataset.getString("itemid");
    }

    public boolean isPIDexist(String ItemID, String PID, String WhID) {
        // True when a matching row exists with a non-null qty; a qty of zero still counts as
        // existing.
        return (getQty(ItemID, PID, WhID) != null);
    }

    public boolean isPIDexist(String ItemID, String PID) {
        return isPIDexist(ItemID, PID, null);
    }

    @Override
    public void doUpdate() {
        // Callers holding the old instance keep its loaded rows and listener; only later
        // getInstance calls get a new table.
        stock = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(this.getClass(), key);
    }
}
