/*
 * Holds the lines of the salebns table in a dataset ordered by salebnsno, and getInstance hands
 * out a shared, already loaded instance of it. When itemid is edited on a row, changed routes to
 * ItemID_Changed. That method may first turn a barcode into an item id, and for a valid item it
 * fills the line number, a quantity of one, the sale unit and the manual flag. calcFields fills
 * itemdesc from ItemList for every row. doUpdate drops the shared instance, so the next
 * getInstance builds and loads a fresh one.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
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

public class SaleBns extends BTable
        implements CalcFieldsListener, ColumnChangeListener, InstanceObserver,
        ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(SaleBns.class);

    /**
     * Shared instance that getInstance builds on first use and doUpdate clears; null means the
     * next getInstance call creates, loads and registers a new one.
     */
    private static SaleBns salebns = null;

    private LocaleInstance l = LocaleInstance.getInstance();

    public SaleBns() {
        super(BDM.getDefault(), "salebns",
                "saleno,salebnsno,bnsno");
        Column[] cols = new Column[]{new Column("saleno", "saleno", 16),
            new Column("salebnsno", "salebnsno", 3),
            new Column("whid", "whid", 16),
            new Column("itemid", "itemid", 16),
            new Column("itemdesc", "itemdesc", 16),
            new Column("pid", "pid", 16),
            new Column("qty", "qty", 10),
            new Column("unit", "unit", 16),
            new Column("qtyx", "qty", 10),
            new Column("conv", "qty", 10),
            new Column("cost", "qty", 10),
            new Column("bnsno", "bnsno", 16),
            new Column("manual", "manual", 11)
        };

        // Extra columns from addAdditionalColumn are added before the name map is built, so they
        // can be found by name below.
        cols = addAdditionalColumn(cols);

        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // Hides the last column in the array; when addAdditionalColumn returns the list unchanged
        // that is manual, which the next steps also keep from being written back.
        cols[cols.length - 1].setVisible(0);
        // itemdesc is not read from the table; calcFields fills it on each row from the item list.
        JBSQL.setCalc((Column) hm.get("itemdesc"));
        ((Column) hm.get("manual")).setResolvable(false);
        setOrderBy("salebnsno");
        createDataSet(cols);
        // Listeners are attached before open, so the rows loaded by open already get itemdesc
        // calculated.
        initListener();
        dataset.open();
    }

    private void initListener() {
        try {
            dataset.addColumnChangeListener(this);
            dataset.addCalcFieldsListener(this);
        } catch (com.borland.dx.dataset.DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
    }

    /**
     * Synchronized so that concurrent first callers get a single instance. A failing Load is only
     * logged, so the instance is still stored and registered even if it holds no rows.
     */
    public static synchronized SaleBns getInstance() {
        if (salebns == null) {
            salebns = (SaleBns) BTableProvider.createTable(SaleBns.class);
            try {
                salebns.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(salebns);
        }
        return salebns;
    }

    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        dataRow.setString("itemdesc",
                ItemList.getInstance().getItemDesc(readRow.getString("itemid")));
    }

    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        if (column.getColumnName().equalsIgnoreCase("itemid")) {
            ItemID_Changed();
        }
    }

    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
    }

    /**
     * With the USE_BC setting on, the typed value is treated as a barcode and replaced by the
     * matching item id, and that id is the one checked for validity. For a valid item, salebnsno
     * becomes the current row index plus one, so row 0 gets 1 and row 4 gets 5. An invalid id
     * leaves the other columns untouched.
     */
    private void ItemID_Changed() {
        String itemid = getString("itemid");
        if (Reg.getInstance().getValueBoolean("USE_BC")) {
            itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
            setString("itemid", itemid);
        }
        if (ItemList.getInstance().isItemValid(itemid)) {
            setShort("salebnsno", (short) (getDataSet().getRow() + 1));
            setBigDecimal("qty", BigDecimal.ONE);
            setString("unit", ItemList.getInstance().getSaleUnit(itemid));
            dataset.setBoolean("manual", true);
        }
    }

    /**
     * Only clears the shared reference; the object already handed out keeps working until callers
     * ask getInstance again.
     */
    public void doUpdate() {
        salebns = null;
    }

    public String getResourcesUI(String key) {
        return (l.getMessageUI(this.getClass(), key));
    }

    public String getResourcesBL(String key) {
        return (l.getMessageBL(this.getClass(), key));
    }

    public String getResourcesLib(String key) {
        return (l.getMessageLib(this.getClass(), key));
    }
}
