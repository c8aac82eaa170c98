/*
 * Holds the material lines of a job card in table jobcardm, keyed by job card number plus a short
 * line number. Choosing an item in itemid fills in its description, a quantity of one and its
 * stock unit from ItemList, then posts the row. The qtydesc column is recalculated from item,
 * quantity and unit. A posted line with no item is removed. JobCardTrans uses an instance of this
 * class as its first detail.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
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

import org.slf4j.LoggerFactory;

public class JobCardM extends BTable implements CalcFieldsListener,
        ColumnChangeListener, DataChangeListener, ResourceGetter {

    private static org.slf4j.Logger logger
            = LoggerFactory.getLogger(JobCardM.class);
    LocaleInstance l = LocaleInstance.getInstance();

    public JobCardM() {
        // The key string names two columns, so a line is identified by jobcardno together with
        // jobcardmdno.
        super(DM.getInstance(), "jobcardm", "jobcardno, jobcardmdno");
        Column col[] = new Column[]{
            new Column("jobcardno", getResourcesBL("col.jobcardno"),
                    Variant.STRING),
            new Column("jobcardmdno", getResourcesBL("col.jobcardmdno"),
                    Variant.SHORT),
            new Column("whid", getResourcesBL("col.whid"),
                    Variant.STRING),
            new Column("itemid", getResourcesBL("col.itemid"),
                    Variant.STRING),
            new Column("itemdesc", getResourcesBL("col.itemdesc"),
                    Variant.STRING),
            new Column("qty", getResourcesBL("col.qty"),
                    Variant.BIGDECIMAL),
            new Column("pid", getResourcesBL("col.pid"),
                    Variant.STRING),
            new Column("unit", getResourcesBL("col.unit"),
                    Variant.STRING),
            new Column("qtydesc", getResourcesBL("col.qtydesc"),
                    Variant.STRING)
        };
        // Columns are configured before createDataSet, so editability, width and the calculated
        // flag are in place when the dataset is built.
        BLUtil.setDataPreferredOrdinal(col);
        // The map is keyed by column name, and the casts below rely on that. A name missing from
        // col would give a NullPointerException on the following lines.
        HashMap hm = JBSQL.ColumnsToHashMap(col);
        ((Column) hm.get("itemdesc")).setEditable(false);
        ((Column) hm.get("unit")).setEditable(false);
        ((Column) hm.get("qtydesc")).setEditable(false);
        ((Column) hm.get("qtydesc")).setWidth(10);
        // Marks qtydesc as calculated, so its value comes from calcFields, which is registered
        // below.
        JBSQL.setCalc((Column) hm.get("qtydesc"));
        createDataSet(col);
        try {
            // Both listeners are added after the dataset is created. A registration failure is
            // only logged, and the dataset then opens without item defaults or qtydesc.
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("", ex);
        } catch (TooManyListenersException ex) {
            logger.error("", ex);
        }
        dataset.open();
    }

    private void itemIDChanged(String itemID) {
        // An item that ItemList does not accept changes nothing, so description, quantity and unit
        // stay as they were. For a valid item, qty is reset to 1 on every itemid change, and the
        // row is posted at once so these defaults are committed.
        if (ItemList.getInstance().isItemValid(itemID)) {
            setString("itemdesc", ItemList.getInstance().getItemDesc(itemID));
            setBigDecimal("qty", BigDecimal.ONE);
            setString("unit", ItemList.getInstance().getStockUnit(itemID));
            dataset.post();
        }
    }

    /**
     * changed
     *
     * @param ds DataSet
     * @param clmn Column
     * @param variant Variant
     */
    public void changed(DataSet ds, Column clmn, Variant variant) {
        // While the inherited bypass flag is set, an itemid change fills nothing, so rows written
        // in bulk keep their own quantity and unit.
        if (bypass) {
            return;
        }
        if (clmn.getColumnName().equalsIgnoreCase("itemid")) {
            itemIDChanged(ds.getString("itemid"));
        }
    }

    /**
     * calcFields
     *
     * @param changedRow ReadRow
     * @param calcRow DataRow
     * @param isPosted boolean
     */
    public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
        // getQtyZToQty1 receives the item, quantity and unit of the changed row. A null result
        // leaves qtydesc unset; otherwise getQtyDesc formats that value for the item.
        BigDecimal bd = ItemList.getInstance().getQtyZToQty1(
                changedRow.getString("itemid"),
                changedRow.getBigDecimal("qty"),
                changedRow.getString("unit"));
        if (bd != null) {
            calcRow.setString("qtydesc",
                    ItemList.getInstance().getQtyDesc(changedRow.getString("itemid"),
                            bd));
        }
    }

    /**
     * validate
     *
     * @param ds DataSet
     * @param clmn Column
     * @param variant Variant
     * @throws Exception
     * @throws DataSetException
     */
    public void validate(DataSet ds, Column clmn, Variant variant) throws Exception, DataSetException {}

    /**
     * dataChanged
     *
     * @param dce DataChangeEvent
     */
    public void dataChanged(DataChangeEvent dce) {}

    /**
     * postRow
     *
     * @param dce DataChangeEvent
     * @throws Exception
     */
    public void postRow(DataChangeEvent dce) throws Exception {
        // A line with a null or zero-length itemid is removed with emptyRow instead of being kept
        // as a blank line.
        if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    @Override
    public String getResourcesUI(String key) {
        // Each resource lookup goes through LocaleInstance with the runtime class. The BL variant
        // supplies the column captions used in the constructor.
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
