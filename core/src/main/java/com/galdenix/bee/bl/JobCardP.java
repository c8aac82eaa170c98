/*
 * Holds the product lines of a job card in table jobcardp, keyed by job card number plus the short
 * line number jobcardpdno. It behaves like the material table: choosing an item fills its
 * description, a quantity of one and its stock unit, then posts the row. The qtydesc column is
 * recalculated from item, quantity and unit, and a line posted without an item is removed.
 * JobCardTrans uses an instance as its second detail and writes one line here per imported BOM.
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

public class JobCardP extends BTable implements ColumnChangeListener,
        CalcFieldsListener, DataChangeListener, ResourceGetter {

    private static org.slf4j.Logger logger
            = LoggerFactory.getLogger(JobCardP.class);
    LocaleInstance l = LocaleInstance.getInstance();

    public JobCardP() {
        // A product line is identified by jobcardno plus jobcardpdno together.
        super(DM.getInstance(), "jobcardp", "jobcardno, jobcardpdno");
        Column col[] = new Column[]{
            new Column("jobcardno", getResourcesBL("col.jobcardno"), Variant.STRING),
            new Column("jobcardpdno", getResourcesBL("col.jobcardpdno"), Variant.SHORT),
            new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
            new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
            new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
            new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
            new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
            new Column("qtydesc", getResourcesBL("col.qtydesc"), Variant.STRING)
        };
        // Ordinals, editability, width and the calculated flag are all set on the columns before
        // createDataSet builds the dataset from them.
        BLUtil.setDataPreferredOrdinal(col);
        // The map is keyed by column name. The casts below need each looked-up name to exist in
        // col, or they throw a NullPointerException.
        HashMap hm = JBSQL.ColumnsToHashMap(col);

        ((Column) hm.get("itemdesc")).setEditable(false);
        ((Column) hm.get("unit")).setEditable(false);
        ((Column) hm.get("qtydesc")).setEditable(false);
        ((Column) hm.get("qtydesc")).setWidth(10);
        // qtydesc is not typed by the user; calcFields, registered below, provides it.
        JBSQL.setCalc((Column) hm.get("qtydesc"));
        createDataSet(col);
        // A failed registration is only logged. The dataset still opens, but without automatic
        // item defaults or qtydesc.
        try {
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
        // An item that is not valid leaves the row untouched. A valid one overwrites qty with 1
        // and the unit with the stock unit, even if a quantity was already entered, and then posts
        // the row.
        if (ItemList.getInstance().isItemValid(itemID)) {
            setString("itemdesc", ItemList.getInstance().getItemDesc(itemID));
            setBigDecimal("qty", BigDecimal.ONE);
            setString("unit",
                    ItemList.getInstance().getStockUnit(itemID));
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
        // Under the inherited bypass flag, itemid edits do not trigger the defaults, so
        // bulk-written quantities survive.
        if (bypass) {
            return;
        }
        if (clmn.getColumnName().equalsIgnoreCase("itemid")) {
            itemIDChanged(ds.getString("itemid"));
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
    public void validate(DataSet ds, Column clmn, Variant variant) throws Exception, DataSetException {

    }

    /**
     * calcFields
     *
     * @param changedRow ReadRow
     * @param calcRow DataRow
     * @param isPosted boolean
     */
    public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
        // The row's item, quantity and unit go to getQtyZToQty1. When it returns null, qtydesc is
        // not set for this row.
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
     * postRow
     *
     * @param dce DataChangeEvent
     * @throws Exception
     */
    public void postRow(DataChangeEvent dce) throws Exception {
        // A null or zero-length itemid makes the row be removed via emptyRow rather than kept.
        if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    /**
     * dataChanged
     *
     * @param dce DataChangeEvent
     */
    public void dataChanged(DataChangeEvent dce) {
    }

    @Override
    public String getResourcesUI(String key) {
        // Lookups use the runtime class as the key. getResourcesBL also feeds the column captions
        // in the constructor.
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
