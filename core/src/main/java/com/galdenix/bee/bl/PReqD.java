/*
 * Defines the line-item dataset for the preqd table, keyed by preqno and preqdno, with two
 * calculated text columns describing the ordered and rejected quantities. When itemid changes, the
 * entry is parsed for an optional quantity prefix and an optional barcode lookup. It is then
 * checked against ItemList and either filled in with description, purchase unit and quantity, or
 * cleared; after that the row is posted. postRow empties rows left without an item. The saving
 * flag, set from outside through setSaving, makes calcFields skip its ItemList lookups.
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

import org.slf4j.LoggerFactory;

public class PReqD extends BTable implements CalcFieldsListener,
    ColumnChangeListener,
    DataChangeListener, ResourceGetter, SaveSetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(PReqD.class);
    /**
     * Only ever checked for null. When set, a refused item is reported through the static
     * BDBExceptionHandler.handleException; when null, the item is cleared without a report.
     */
    private BDBExceptionHandler handler;

    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * While true, calcFields returns without writing anything.
     */
    private boolean saving = false;

    public PReqD() {
        super(DM.getDM(), "preqd", "preqno,preqdno");

        Column[] cols = new Column[]{
            new Column("preqno", getResourcesBL("col.preqno"), com.borland.dx.dataset.Variant.STRING),
            new Column("preqdno", getResourcesBL("col.preqdno"), com.borland.dx.dataset.Variant.SHORT),
            new Column("whid", getResourcesBL("col.whid"), com.borland.dx.dataset.Variant.STRING),
            new Column("itemid", getResourcesBL("col.itemid"), com.borland.dx.dataset.Variant.STRING),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), com.borland.dx.dataset.Variant.STRING),
            new Column("pid", getResourcesBL("col.pid"), com.borland.dx.dataset.Variant.STRING),
            new Column("qty", getResourcesBL("col.qty"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("unit", getResourcesBL("col.unit"), com.borland.dx.dataset.Variant.STRING),
            new Column("conv", getResourcesBL("col.conv"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("qtyx", getResourcesBL("col.qtyx"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("qtyordered", getResourcesBL("col.qtyordered"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("qtyodesc", getResourcesBL("col.qtyodesc"), com.borland.dx.dataset.Variant.STRING),
            new Column("qtyreject", getResourcesBL("col.qtyreject"), com.borland.dx.dataset.Variant.BIGDECIMAL),
            new Column("qtyrejectdesc", getResourcesBL("col.qtyrejectdesc"), com.borland.dx.dataset.Variant.STRING),
            new Column("reqdate", getResourcesBL("col.reqdate"), com.borland.dx.dataset.Variant.DATE),
            new Column("deptid", getResourcesBL("col.deptid"), com.borland.dx.dataset.Variant.STRING),
            new Column("prjid", getResourcesBL("col.prjid"), com.borland.dx.dataset.Variant.STRING),
                new Column("preqdnote", getResourcesBL("col.preqdnote"),
                       com.borland.dx.dataset.Variant.STRING)
        };
        // Both utilities work on the definitions before createDataSet builds the dataset from
        // them.
        BLUtil.setDataPreferredOrdinal(cols);
        BLUtil.setBigDecimalScale(cols);
        createDataSet(cols);

        // Set after createDataSet here, unlike in PRcvD.
        this.setOrderBy("preqno, preqdno");


        HashMap hm;
        // Finds the two description columns by name, so the columns calcFields writes are marked
        // calculated regardless of their position.
        hm = JBSQL.ColumnsToHashMap(cols);
        JBSQL.setCalc((Column) hm.get("qtyodesc"));
        JBSQL.setCalc((Column) hm.get("qtyrejectdesc"));

        // All three listeners are registered in one try block. An exception from one skips the
        // ones after it and is only logged.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception",ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException",ex);
        }

        dataset.open();
    }

    /**
     * Resolves the entered itemid in place. Typing 3*ABC sets qty to 3 and continues with ABC. For
     * 3*, the split yields a single part, so itemSplit[1] throws before anything is set. For
     * x*ABC, the number parse fails, so qty stays 1 and the whole text stays as itemid. A leading
     * * is at index 0, so the split is skipped.
     */
    private void ItemID_Changed() {
        BigDecimal qty = BigDecimal.ONE;
        String itemid = this.getString("itemid");

        // input of the form "<qty>*<itemid>" also sets the quantity
        if (itemid.indexOf("*") > 0) {
            String[] itemSplit = itemid.split("\\*");
            try {
                String code = itemSplit[1];
                qty = new BigDecimal(itemSplit[0]);
                this.getDataSet().setBigDecimal("qty", qty);
                itemid = code;
            } catch (Exception ex) {
            }
        }

        // With the USE_BC registry flag on, the entry is treated as a barcode and replaced by the
        // item id that ItemList returns for it.
        if (Reg.getInstance().getValueBoolean("USE_BC")) {
            itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
        }

        // A non-empty id that is not for purchase is refused and cleared. Otherwise, only an id
        // that ItemList accepts as valid fills description, unit and quantity. A null, empty or
        // invalid id leaves the row as typed, apart from any qty already set from a prefix.
        if (itemid != null && itemid.length() > 0 && !ItemList.getInstance().
            isPurc(itemid)) {
            if (handler != null) {
                BDBExceptionHandler.handleException(this.dataset, null,
                                        new Exception(getResourcesBL("ex.notforpurc")));
            }
            this.setString("itemid", null);
        } else if (ItemList.getInstance().isItemValid(itemid)) {
            // Writes back the resolved id, which differs from the typed text after a quantity
            // prefix or barcode lookup.
            this.setString("itemid", itemid);
            this.setString("itemdesc", ItemList.getInstance().getItemDesc(itemid));
            this.setString("unit", ItemList.getInstance().getPurcUnit(itemid));
            // qty is 1 unless a prefix supplied another value.
            this.setBigDecimal("qty", qty);
        }
    }

    public void setBDBExceptionHandler(BDBExceptionHandler handler) {
        this.handler = handler;
    }

    /**
     * Only itemid edits do anything, and not while bypass is set. After the item is resolved, the
     * row is posted right away.
     */
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        if (bypass)
            return;
        if (column.getColumnName().equalsIgnoreCase("itemid")) {
            ItemID_Changed();
            super.dataset.post();
        }
    }

    /**
     * No column-level validation is done for this table.
     */
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception,
        DataSetException {

    }

    /**
     * A row whose itemid is null or empty, including one cleared by ItemID_Changed, is emptied
     * rather than kept without an item.
     */
    public void postRow(DataChangeEvent e) throws Exception {
        if (this.getDataSet().isNull("itemid") ||
            this.getDataSet().getString("itemid").length() <= 0) {
            this.getDataSet().emptyRow();
        }
    }

    public void dataChanged(DataChangeEvent e) {

    }

    /**
     * Both descriptions come from ItemList.getQtyDesc for the row's item and, respectively,
     * qtyordered and qtyreject.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean calcOnServer) {
        if (isSaving())
            return;

        final String itemid = readRow.getString("itemid");
        dataRow.setString("qtyodesc",
                          ItemList.getInstance().getQtyDesc(itemid,
            readRow.getBigDecimal("qtyordered")));
        dataRow.setString("qtyrejectdesc",
                  ItemList.getInstance().getQtyDesc(itemid,
                                                 readRow.getBigDecimal("qtyreject")));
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

    /**
     * While true, calcFields leaves qtyodesc and qtyrejectdesc unwritten; the flag stays set until
     * it is called again with false.
     */
    public void setSaving(boolean saving) {
        this.saving = saving;
    }

    public boolean isSaving() {
        return saving;
    }
}
