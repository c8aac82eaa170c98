/*
 * Maps the sttrdtransitin detail lines, keyed by sttrno plus sttrdno, and registers itself on its
 * own dataset as the calc, column-change and data-change listener. itemdesc is a calculated column
 * filled from ItemList. A change to itemid posts the row at once. A posted row with no itemid is
 * blanked. A qtyx value is refused for items that do not use it when the QTYX_ENABLED setting is
 * on. Localized messages are read under the StTrD keys.
 */
package com.galdenix.bee.transit.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.StTrD;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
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

import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitIND extends BTable implements CalcFieldsListener,
        ColumnChangeListener, DataChangeListener, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(TransitIND.class);
    private BDBExceptionHandler handler;
    private final LocaleInstance l = LocaleInstance.getInstance();
    private final Item item = BTableProvider.createTable(Item.class);
    /**
     * Read once when the object is built, so a later change to QTYX_ENABLED is not seen by an
     * existing instance.
     */
    private final boolean useQtyX =
            Reg.getInstance().getValueBoolean("QTYX_ENABLED");

    public TransitIND() {
        // The composite key is sttrno, sttrdno, matching the header number plus a per-line number.
        super(BDM.getDefault(), "sttrdtransitin", "sttrno, sttrdno");
        initBTable();
    }

    public void initBTable() {
        Column[] cols = new Column[]{
            new Column("sttrno", "sttrno", Variant.STRING),
            new Column("sttrdno", "sttrdno", Variant.SHORT),
            new Column("itemid", "itemid", Variant.STRING),
            new Column("itemdesc", "itemdesc", Variant.STRING),
            new Column("pid", "pid", Variant.STRING),
            new Column("qty", "qty", Variant.BIGDECIMAL),
            new Column("unit", "unit", Variant.STRING),
            new Column("sttrdnote", "sttrdnote", Variant.STRING),
            new Column("qtyx", "qtyx", Variant.BIGDECIMAL),
            new Column("conv", "conv", Variant.BIGDECIMAL),
            new Column("deptid", "deptid", Variant.STRING),
            new Column("prjid", "prjid", Variant.STRING),
            new Column("cost", "cost", Variant.BIGDECIMAL),};

        cols = addAdditionalColumn(cols);
        // Extra columns from addAdditionalColumn are appended before ordinals are set, so they
        // take part in the preferred ordering.
        BLUtil.setDataPreferredOrdinal(cols);

        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // itemdesc is turned into a calculated column, so its value comes from calcFields, not
        // from the database row.
        JBSQL.setCalc((Column) hm.get("itemdesc"));

        // This order is set before createDataSet; the order set last, just before open, is
        // "StTrNo, StTrDNo".
        setOrderBy("sttrdno");
        createDataSet(cols);
        try {
            // Failures while registering listeners are only logged, so the dataset still opens,
            // but without calc or validation hooks.
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        setOrderBy("StTrNo, StTrDNo");
        dataset.open();
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        // Runs for each row that needs calculating and looks up the description through the shared
        // ItemList using the row's itemid.
        dataRow.setString("itemdesc", ItemList.getInstance().getItemDesc(readRow.getString("itemid")));
    }

    public void setBDBExceptionHandler(BDBExceptionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column,
            Variant variant) {
        // The inherited bypass flag lets bulk edits set itemid without triggering a post for every
        // change.
        if (bypass) {
            return;
        }
        // Posting right after an itemid change makes the row visible at once, for example so the
        // calculated itemdesc is refreshed.
        if (column.getColumnName().equalsIgnoreCase("itemid")) {
            dataSet.post();
        }
    }

    /**
     * Chooses the item's unit according to the STTR_UNIT setting, falling back to a lower unit
     * when a higher one is null. With "Unit3" and an item whose unit3 is null but unit2 is "BOX",
     * the result is "BOX". With "Unit2" the choice is unit2, else unit1. Any other setting gives
     * unit1.
     */
    public String itemgetsttrunit(String itemid) {
        if (Reg.getInstance().getValueString("STTR_UNIT").equalsIgnoreCase("Unit3")) {
            if (ItemList.getInstance().getUnit3(itemid) != null) {
                return ItemList.getInstance().getUnit3(itemid);
            }
            if (ItemList.getInstance().getUnit2(itemid) != null) {
                return ItemList.getInstance().getUnit2(itemid);
            }
            return ItemList.getInstance().getUnit1(itemid);
        } else if (Reg.getInstance().getValueString("STTR_UNIT").equalsIgnoreCase("Unit2")) {
            if (ItemList.getInstance().getUnit2(itemid) != null) {
                return ItemList.getInstance().getUnit2(itemid);
            }
            return ItemList.getInstance().getUnit1(itemid);
        } else {
            return ItemList.getInstance().getUnit1(itemid);
        }
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column,
            Variant variant) throws Exception, DataSetException {

        String columnName = column.getColumnName();
        if ("qtyx".equalsIgnoreCase(columnName)) {
            // Only applies when the QTYX_ENABLED setting is on and the item on this row is flagged
            // as not using qtyx.
            if (useQtyX && !ItemList.getInstance().useQtyX(dataSet.getString("itemid"))) {
                variant.setAssignedNull();
                if (handler != null) {
                    // The new value has already been nulled above; the error with the
                    // "ex.notuseqtyx" message is reported only when a handler has been set.
                    BDBExceptionHandler.handleException(dataSet, null, new Exception(getResourcesBL("ex.notuseqtyx")));
                }
            }
        }
    }

    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        // A row whose itemid is null or empty is emptied instead of being posted with data.
        if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {
    }

    @Override
    public String getResourcesUI(String key) {
        // All three resource lookups use StTrD as the key owner, so messages are shared with that
        // class.
        return l.getMessageUI(StTrD.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(StTrD.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(StTrD.class, key);
    }
}
