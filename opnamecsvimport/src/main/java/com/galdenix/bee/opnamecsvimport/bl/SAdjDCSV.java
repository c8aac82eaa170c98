/*
 * Holds the detail lines of a CSV stock adjustment in table sadjdcsv, keyed by sadjno and
 * sadjdcsvno. The constructor builds the columns, registers the table as calc-field, column-change
 * and data-change listener on its own dataset, and then opens it. Editing itemid runs
 * ItemID_Changed. That method reads an optional "qty*code" prefix, can map a barcode to an item,
 * accepts only valid stock items, and fills quantity and unit before posting the row. Rejected ids
 * are reported through the attached handler and cleared. When a row is posted with no itemid, it
 * is emptied instead.
 */
package com.galdenix.bee.opnamecsvimport.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SAdjD;
import com.galdenix.bee.bl.SaveSetter;
import com.galdenix.lib.dx.BDM;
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

public class SAdjDCSV extends BTable implements CalcFieldsListener,
        ColumnChangeListener, DataChangeListener, SaveSetter, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(SAdjDCSV.class);
    private boolean data_change;
    private BDBExceptionHandler handler;
    private LocaleInstance l = LocaleInstance.getInstance();
    private boolean saving = false;
    private boolean useQtyX;

    public SAdjDCSV() {
        super(BDM.getDefault(), "sadjdcsv", "sadjno, sadjdcsvno");
        // Read once here, so a later change to QTYX_ENABLED does not affect an existing instance.
        useQtyX = Reg.getInstance().getValueBoolean("QTYX_ENABLED");

        Column[] cols = {new Column("sadjno", getResourcesBL("sadjno"), Variant.STRING),
            new Column("sadjdcsvno", getResourcesBL("sadjdcsvno"), Variant.SHORT),
            new Column("whid", getResourcesBL("whid"), Variant.STRING),
            new Column("itemid", getResourcesBL("itemid"), Variant.STRING),
            new Column("itemdesc", getResourcesBL("itemdesc"), Variant.STRING),
            new Column("pid", getResourcesBL("pid"), Variant.STRING),
            new Column("qtyin", getResourcesBL("qtyin"), Variant.BIGDECIMAL),
            new Column("qtystock", getResourcesBL("qtystock"),
            Variant.BIGDECIMAL),
            new Column("qtydiff", getResourcesBL("qtydiff"), Variant.BIGDECIMAL),
            new Column("unit", getResourcesBL("unit"), Variant.STRING),
            new Column("conv", getResourcesBL("conv"), Variant.BIGDECIMAL),
            new Column("qtyx", getResourcesBL("qtyx"), Variant.BIGDECIMAL),
            new Column("oldcost", getResourcesBL("oldcost"), Variant.BIGDECIMAL),
            new Column("cost", getResourcesBL("cost"), Variant.BIGDECIMAL),
            new Column("prjid", getResourcesBL("prjid"), Variant.STRING),
            new Column("deptid", getResourcesBL("deptid"), Variant.STRING)};

        // Extra columns are appended before scale and ordinal setup, so those settings apply to
        // them as well.
        cols = addAdditionalColumn(cols);
        BLUtil.setBigDecimalScale(cols);
        BLUtil.setDataPreferredOrdinal(cols);
        HashMap hm = JBSQL.ColumnsToHashMap(cols);

        // itemdesc is calculated rather than stored, and calcFields fills it from ItemList for
        // each row.
        JBSQL.setCalc((Column) hm.get("itemdesc"));

        this.setOrderBy("sadjdcsvno");

        createDataSet(cols);
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        // The sort order is set to sadjdcsvno before createDataSet and widened here before open,
        // so rows come sorted by header number and then by line number.
        this.setOrderBy("SadjNo, sadjdcsvno");
        dataset.open();
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        dataRow.setString("itemdesc",
                ItemList.getInstance().getItemDesc(readRow.getString("itemid")));
    }

    @Override
    public void changed(DataSet dataSet,
            com.borland.dx.dataset.Column column,
            Variant variant) {
        // ItemID_Changed itself writes itemid, which fires this listener again. The data_change
        // flag makes that nested call return at once. While bypass is set, the handling is skipped
        // entirely.
        if (data_change || bypass) {
            return;
        }
        data_change = true;
        try {
        if (column.getColumnName().equalsIgnoreCase("itemid")) {
            if (dataSet.getString("itemid").length() > 0) {
                ItemID_Changed();
            }
        }
        } finally {
            // The flag is reset in finally so that an exception does not leave every later edit
            // ignored.
            data_change = false;
        }
    }

    @Override
    public void validate(DataSet dataSet,
            com.borland.dx.dataset.Column column,
            Variant variant)
            throws Exception, DataSetException {
        String columnName = column.getColumnName();
        if (bypass) {
            return;
        }
        // This check runs only when QTYX_ENABLED is set. If the item does not use qtyx, the value
        // is nulled, and the error is reported only when a handler has been attached.
        if ("qtyx".equalsIgnoreCase(columnName) && useQtyX) {
            boolean isUseQtyX = ItemList.getInstance().useQtyX(dataSet.getString("itemid"));
            if (!isUseQtyX) {
                variant.setAssignedNull();
                if (handler != null) {
                    BDBExceptionHandler.handleException(dataSet, null, new Exception(getResourcesBL("ex.notuseqtyx")));
                }
            }
        }
    }

    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        // A row with a null or empty itemid is cleared here, so blank lines are not kept.
        if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {
    }

    public void setBDBExceptionHandler(BDBExceptionHandler handler) {
        this.handler = handler;
    }

    /**
     * Example: "5*ABC" has its star at index 1, so it splits into "5" and "ABC", and qtyin becomes
     * 5. "*ABC" has its star at index 0, so it is left whole. For "x*ABC" or "5*", the parse or
     * the index access throws and is ignored, so qty stays 1 and itemid keeps the full text.
     */
    private void ItemID_Changed() {
        BigDecimal qty = BigDecimal.ONE;
        String itemid = getString("itemid");
        // input of the form "qty*itemid"
        if (itemid.indexOf("*") > 0) {
            String[] itemSplit = itemid.split("\\*");
            try {
                String code = itemSplit[1];
                qty = new BigDecimal(itemSplit[0]);
                getDataSet().setBigDecimal("qtyin", qty);
                itemid = code;
            } catch (Exception e) {
            }
        }
        // With USE_BC on, the text is treated as a barcode and replaced by the item id it maps to.
        // A null or empty result falls into the first branch below.
        if (Reg.getInstance().getValueBoolean("USE_BC")) {
            itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
        }
        // Null, empty or stock ids go to the first branch, but only ids that ItemList accepts as
        // valid are written. A valid id that is not a stock item goes to the else branch and gets
        // the ex.notforstock message.
        if (itemid == null || itemid.length() <= 0 || ItemList.getInstance().isStock(itemid)) {
            if (ItemList.getInstance().isItemValid(itemid)) {
                setString("itemid", itemid);
                // qtyin is set again after itemid is rewritten. It is the prefix quantity, or 1
                // when the input had no prefix.
                setBigDecimal("qtyin", qty);
                setString("unit", ItemList.getInstance().getUnit1(itemid));
                dataset.post();
            }
        } else {
            if (handler != null) {
                if (!ItemList.getInstance().isItemValid(itemid)) {
                    BDBExceptionHandler.handleException(dataset, null,
                            new Exception(getResourcesBL("ex.itemnotfound")));
                } else {
                    BDBExceptionHandler.handleException(dataset, null,
                            new Exception(getResourcesBL("ex.notforstock")));
                }
            }
            // Clearing itemid here does not re-enter ItemID_Changed, because data_change is still
            // true.
            setString("itemid", null);
        }
    }

    @Override
    public String getResourcesUI(String key) {
        // Messages are looked up under SAdjD, so this table shares the standard detail table's
        // resource keys.
        return l.getMessageUI(SAdjD.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(SAdjD.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(SAdjD.class, key);
    }

    @Override
    public void setSaving(boolean saving) {
        this.saving = saving;
    }

    @Override
    public boolean isSaving() {
        return this.saving;
    }
}
