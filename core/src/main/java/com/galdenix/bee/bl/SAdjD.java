/*
 * Defines the sadjd detail table keyed by sadjno and sadjdno and reacts to grid edits. When itemid
 * changes, it parses an optional qty*code entry, maps a barcode when USE_BC is on, and rejects
 * items not kept in stock. For a valid item it fills qty and unit and posts the row. itemdesc is a
 * calculated column looked up from ItemList except while saving, and a row posted without an item
 * is emptied.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.exception.BDBExceptionHandler;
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

public class SAdjD extends BTable implements CalcFieldsListener,
        ColumnChangeListener, DataChangeListener, ResourceGetter, SaveSetter {

    private static Logger logger = LoggerFactory.getLogger(StockAD.class);
    /**
     * Re-entry guard. ItemID_Changed writes itemid itself, and without this flag that write would
     * call changed again.
     */
    private boolean data_change;
    /**
     * Optional receiver for the non-stock rejection. When it is null, the only sign of the
     * rejection is the cleared itemid.
     */
    private BDBExceptionHandler handler;
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Set through SaveSetter; while it is true, calcFields skips the ItemList lookup.
     */
    private boolean saving = false;

    public SAdjD() {
        super(DM.getDM(), "sadjd", "sadjno,sadjdno");

        Column[] cols = new Column[]{
            new Column("sadjdno", getResourcesBL("col.sadjdno"), Variant.SHORT),
            new Column("sadjno", getResourcesBL("col.sadjno"), Variant.STRING),
            new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
            new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
            new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
            new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
            new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
            new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
            new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
            new Column("cost", getResourcesBL("col.cost"), Variant.BIGDECIMAL),
            new Column("oldcost", getResourcesBL("col.oldcost"), Variant.BIGDECIMAL),
            new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
            new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
            new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),};

        // Scale and preferred ordinal go onto the column array before the dataset is created from
        // it.
        BLUtil.setBigDecimalScale(cols);
        BLUtil.setDataPreferredOrdinal(cols);
        
        
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // Marks itemdesc as calculated, so calcFields fills it and it is never stored.
        JBSQL.setCalc((Column)hm.get("itemdesc"));
        

        // Ordering by line number is set before createDataSet, and is replaced by sadjno then
        // sadjdno before the dataset opens.
        this.setOrderBy("sadjdno");
        createDataSet(cols);

        // A failed registration is logged and the constructor goes on, leaving the table without
        // calculated descriptions or item lookups.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }

        this.setOrderBy("SadjNo, SadjDNo");

        dataset.open();
    }

    public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
        if (isSaving()) {
            return;
        }
        // Only the item description is calculated
        dataRow.setString("itemdesc", ItemList.getInstance().getItemDesc(readRow.getString("itemid")));
    }

    public void changed(DataSet dataSet,
            com.borland.dx.dataset.Column column, Variant variant) {
        // Skipped during bypass and while a change started here is still running.
        if (data_change || bypass) {
            return;
        }
        data_change = true;
        try {
        // Only a non-empty itemid starts the lookup; clearing the field does not.
        if (column.getColumnName().equalsIgnoreCase("itemid")
                && dataSet.getString("itemid").length() > 0) {
            ItemID_Changed();
        }
        } finally {
            // The guard is cleared in finally, so later edits are still handled after a failed
            // lookup.
            data_change = false;
        }
    }

    public void validate(DataSet dataSet,
            com.borland.dx.dataset.Column column, Variant variant)
            throws Exception, DataSetException {
    }

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        // A row posted with a null or empty itemid is emptied rather than kept.
        if (getDataSet().isNull("itemid")
                || getDataSet().getString("itemid").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {

    }

    public void setBDBExceptionHandler(BDBExceptionHandler handler) {
        this.handler = handler;
    }

    private void ItemID_Changed() {
        BigDecimal qty = BigDecimal.ONE;
        String itemid = getString("itemid");
        // An asterisk after the first character marks a qty*code entry: 3*ABC gives qty 3 and code
        // ABC. For 3* the missing part throws before qty is parsed, so qty stays 1. For x*ABC the
        // parse fails, leaving qty 1 and itemid as typed.
        if (itemid.indexOf("*") > 0) {
            String[] itemSplit = itemid.split("\\*");
            try {
                String code = itemSplit[1];
                qty = new BigDecimal(itemSplit[0]);
                // The parsed qty is written at once and again below once the item is accepted.
                getDataSet().setBigDecimal("qty", qty);
                itemid = code;
            } catch (Exception ex) {
            }
        }
        // When barcodes are on, the entered text is mapped to an item id before the stock checks.
        if (Reg.getInstance().getValueBoolean("USE_BC")) {
            itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
        }

        // A non-stock item is reported to the handler, if one is set, and itemid is cleared. That
        // clearing write re-enters changed, which data_change stops.
        if (!ItemList.getInstance().isStock(itemid)) {
            if (handler != null) {
                handler.handleException(dataset, null,
                        new Exception(getResourcesBL("ex.notforstock")));
            }
            this.setString("itemid", null);
        } else if (ItemList.getInstance().isItemValid(itemid)) {
            this.setString("itemid", itemid);
            this.setBigDecimal("qty", qty);
            this.setString("unit", ItemList.getInstance().getSaleUnit(itemid));
            dataset.post();
        }
    }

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

    @Override
    public void setSaving(boolean saving) {
        this.saving = saving;
    }

    @Override
    public boolean isSaving() {
        return saving;
    }
}
