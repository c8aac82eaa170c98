/*
 * Keeps the line rows of a delivery document in the "delid" table, keyed by delino and delidno,
 * and reacts to edits through its own listener callbacks. Entering an item fills the description,
 * sale unit and default quantities from ItemList. calcFields renders the quantity text columns,
 * postRow clears rows without an item and defaults qtydret, and dataChanged stores qtydeli after
 * each posted row. The data_change flag is shared by changed and dataChanged so that writes they
 * make themselves do not start the same handling again. Errors found while editing are reported
 * only once setBDBExceptionHandler has been given a handler.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.util.ChangeTracker;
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

public class DeliD extends BTable implements CalcFieldsListener,
        ColumnChangeListener, DataChangeListener, ResourceGetter, SaveSetter {

    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(DeliD.class);

    private String custid;
    /**
     * Server column names that changed() checks before its item handling; every column change is
     * still recorded in ChangeTracker, whether or not it is listed here.
     */
    private final String[] _colwatch = {"itemid", "qty", "qtydret", "unit",
        "listprice", "discexp", "discamt", "disc2amt", "taxid", "taxamt"};
    private final BArrayString colwatch = new BArrayString(_colwatch);
    /**
     * Reentrancy guard: true while changed or dataChanged is writing to the row, so the events
     * raised by those writes are ignored.
     */
    private boolean data_change = false;
    private BDBExceptionHandler handler;
    private final LocaleInstance l = LocaleInstance.getInstance();
    private boolean saving = false;
    /**
     * Exchange and fiscal rates kept for callers, both starting at one; this class only stores and
     * returns them.
     */
    private BigDecimal excRate = BigDecimal.ONE;
    private BigDecimal fisRate = BigDecimal.ONE;
    /**
     * Read once from Reg when the table is built, so a later change to QTYX_ENABLED only affects
     * tables created after it.
     */
    private boolean useQtyX = Reg.getInstance().getValueBoolean("QTYX_ENABLED");
    /**
     * When true, validate skips the qtyx check even while bypass is off.
     */
    private boolean bypassValidate = false;

    public DeliD() {
        // Passes the table name and its two-column key, then builds and opens the dataset.
        super(BDM.getDefault(), "delid", "delino,delidno");
        initBTable();
    }

    private void initBTable() {
        {
            Column[] cols = new Column[]{
                new Column("delino", getResourcesBL("col.delino"), Variant.STRING),
                new Column("delidno", getResourcesBL("col.delidno"), Variant.SHORT),
                new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
                new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
                new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
                new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
                new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
                new Column("qtydesc", getResourcesBL("col.qtydesc"), Variant.STRING),
                new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
                new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
                new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
                new Column("qtyorder", getResourcesBL("col.qtyorder"), Variant.BIGDECIMAL),
                new Column("qtyorderdesc", getResourcesBL("col.qtyorderdesc"), Variant.STRING),
                new Column("qtyxorder", getResourcesBL("col.qtyxorder"), Variant.BIGDECIMAL),
                new Column("qtydret", getResourcesBL("col.qtydret"), Variant.BIGDECIMAL),
                new Column("qtydretdesc", getResourcesBL("col.qtydretdesc"), Variant.STRING),
                new Column("qtyxdret", getResourcesBL("col.qtyxdret"), Variant.BIGDECIMAL),
                new Column("qtydeli", getResourcesBL("col.qtydeli"), Variant.BIGDECIMAL),
                new Column("qtydelidesc", getResourcesBL("col.qtydelidesc"), Variant.STRING),
                new Column("qtyxdeli", getResourcesBL("col.qtyxdeli"), Variant.BIGDECIMAL),
                new Column("cost", getResourcesBL("col.cost"), Variant.BIGDECIMAL),
                new Column("listprice", getResourcesBL("col.listprice"), Variant.BIGDECIMAL),
                new Column("baseprice", getResourcesBL("col.baseprice"), Variant.BIGDECIMAL),
                new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
                new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
                new Column("disc2amt", getResourcesBL("col.disc2amt"), Variant.BIGDECIMAL),
                new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
                new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
                new Column("isconfirmed", getResourcesBL("col.isconfirmed"), Variant.BOOLEAN),
                new Column("isinvoiced", getResourcesBL("col.isinvoiced"), Variant.BOOLEAN),
                new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
                new Column("subtotaltax", getResourcesBL("col.subtotaltax"), Variant.BIGDECIMAL),
                new Column("sono", getResourcesBL("col.sono"), Variant.STRING),
                new Column("deono", getResourcesBL("col.deono"), Variant.STRING),
                new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
                new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
                new Column("delidnote", getResourcesBL("col.delidnote"), Variant.STRING),
                new Column("isclosed", getResourcesBL("col.isclosed"), Variant.BOOLEAN),
                new Column("sodno", getResourcesBL("col.sodno"), Variant.SHORT),
                new Column("deodno", getResourcesBL("col.deodno"), Variant.SHORT),
                new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"), Variant.BIGDECIMAL),
            new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL), 
            new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL), 
            new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL), 
            new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
            new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
            new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
            new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL)
            };
            // Hook for subclasses to append columns; here it returns the array unchanged, so every
            // step below sees whatever a subclass added.
            cols = addAdditionalColumn(cols);
            HashMap hm = JBSQL.ColumnsToHashMap(cols);

            // These four description columns are calculated rather than stored; calcFields fills
            // them for each row.
            JBSQL.setCalc((Column) hm.get("qtydesc"));
            JBSQL.setCalc((Column) hm.get("qtyorderdesc"));
            JBSQL.setCalc((Column) hm.get("qtydretdesc"));
            JBSQL.setCalc((Column) hm.get("qtydelidesc"));

            // Hides whichever column ends the array: basftotaltaxamt here, or the last column a
            // subclass added through addAdditionalColumn.
            cols[cols.length - 1].setVisible(0);

            createDataSet(cols);
            setOrderBy("DeliNo, DeliDNo");
            try {
                // Listeners are attached before the dataset opens; if attaching fails, the error
                // is only logged and the table opens without that callback.
                dataset.addCalcFieldsListener(this);
                dataset.addColumnChangeListener(this);
                dataset.addDataChangeListener(this);
            } catch (DataSetException ex) {
                logger.error("DataSet Exception", ex);
            } catch (TooManyListenersException ex) {
                logger.error("TooManyListenerException", ex);
            }

            dataset.open();
        }
    }

    @Override
    protected Column[] addAdditionalColumn(Column[] cols) {
        return cols;
    }

    public void setBDBExceptionHandler(BDBExceptionHandler handler) {
        this.handler = handler;
    }

    /**
     * Runs from changed while data_change is set, so the setString calls below do not re-enter
     * changed. With USE_BC on, the entered text is treated as a barcode and replaced by the item
     * id that ItemList maps it to. A null or empty id, or an item ItemList marks as for sale,
     * takes the first branch, and only a valid item fills the row there; any other item is
     * reported as not for sale and the item id is cleared.
     */
    private void ItemID_Changed() {
        String itemid = getString("itemid");
        if (Reg.getInstance().getValueBoolean("USE_BC")) {
            itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
        }
        if ((itemid == null || itemid.length() <= 0) || ItemList.getInstance().isSale(itemid)) {
            if (ItemList.getInstance().isItemValid(itemid)) {
                setString("itemid", itemid);
                setString("itemdesc", ItemList.getInstance().getItemDesc(itemid));
                setString("unit", ItemList.getInstance().getSaleUnit(itemid));
                setBigDecimal("qty", BigDecimal.valueOf(1.0));
                setBigDecimal("qtydret", BigDecimal.ZERO);
                // This post happens while data_change is still set, so dataChanged returns early
                // for the event it raises and qtydeli is not computed here.
                dataset.post();
            }
        } else {
            if (handler != null) {
                // The handler field only decides whether the static handleException is called; the
                // instance itself is never passed.
                BDBExceptionHandler.handleException(dataset, null, new Exception(getResourcesBL("ex.notforsale")));
            }
            setString("itemid", null);
        }
    }

    public void setCustId(String custid) {
        this.custid = custid;
    }

    /**
     * Fills the calculated text columns for one row. qtydelidesc describes the quantity converted
     * by getQtyZToQty1 using the row's unit, minus qtydret; when there is no unit, the converted
     * part is zero. For example, if the conversion turns qty 2 into 24 and qtydret is 4, the text
     * describes 20; with an empty unit and qtydret 3, it describes -3.
     */
    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        String itemid = readRow.getString("itemid");
        BigDecimal qty1qty = BigDecimal.ZERO;

        ItemList itemList = ItemList.getInstance();
        dataRow.setString("qtydesc", itemList.getQtyDesc(itemid, readRow.getBigDecimal("qty")));
        dataRow.setString("qtyorderdesc", itemList.getQtyDesc(itemid, readRow.getBigDecimal("qtyorder")));
        dataRow.setString("qtydretdesc", itemList.getQtyDesc(itemid, readRow.getBigDecimal("qtydret")));

        // Jika Unit tidak kosong.
        if (readRow.getString("unit") != null && readRow.getString("unit").length() > 0) {
            qty1qty = itemList.getQtyZToQty1(itemid, readRow.getBigDecimal("qty"), readRow.getString("unit"));
        }

        dataRow.setString("qtydelidesc", itemList.getQtyDesc(itemid, qty1qty.subtract(readRow.getBigDecimal("qtydret"))));
    }

    /**
     * Returns at once while data_change or bypass is set. Only the itemid column triggers item
     * handling: colwatch is matched by server column name, while the item test uses the column
     * name. Every change, itemid or not, is recorded under the key "DELI:" plus the row's delino.
     */
    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        if (data_change || bypass) {
            return;
        }
        data_change = true;
        try {
        if (colwatch.isExist(column.getServerColumnName())) {
            if (column.getColumnName().equalsIgnoreCase("itemid")) {
                ItemID_Changed();
            }
        }
        ChangeTracker.getInstance().track("DELI:" + dataSet.getString("delino"),
                true, column.getColumnName());
        } finally {
            data_change = false;
        }
    }

    public void setBypassValidate(boolean bypassValidate) {
        this.bypassValidate = bypassValidate;
    }

    /**
     * Clears a qtyx value when QTYX_ENABLED is on but ItemList says the row's item does not use
     * qtyx, and reports ex.notuseqtyx if a handler is set. It does not throw, so the edit goes
     * through with a null value.
     */
    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
        if (bypass || bypassValidate) {
            return;
        }

        String columnName = column.getColumnName();

        if ("qtyx".equalsIgnoreCase(columnName)
                && useQtyX
                && !ItemList.getInstance().useQtyX(dataSet.getString("itemid"))) {
            variant.setAssignedNull();

            if (handler != null) {
                BDBExceptionHandler.handleException(dataSet, null,
                        new Exception(getResourcesBL("ex.notuseqtyx")));
            }
        }
    }

    /**
     * Runs before a row is posted. A row with no item id is emptied, which also leaves qtydret
     * null, so the second check then sets it to zero; for example, a new row with only qtydret
     * entered is posted with every column empty except qtydret 0.
     */
    @Override
    public void postRow(DataChangeEvent event) throws Exception {
        if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() <= 0) {
            getDataSet().emptyRow();
        }
        if (getDataSet().isNull("qtydret")) {
            getDataSet().setBigDecimal("qtydret", BigDecimal.ZERO);
        }
    }

    @Override
    public void dataChanged(DataChangeEvent event) {
        if (data_change) {
            return;
        }
        // Runs only for ROW_CHANGE_POSTED events on rows that have an item. qtydeli is set to converted
        // qty minus qtydret and posted under the guard, so the event caused by that post returns
        // early.
        if (event.getID() == DataChangeEvent.ROW_CHANGE_POSTED && !dataset.isNull("itemid")) {
            data_change = true;
            dataset.setBigDecimal("qtydeli",
                    ItemList.getInstance().getQtyZToQty1(getString("itemid"), getBigDecimal("qty"), getString("unit"))
                    .subtract(getBigDecimal("qtydret")));
            // The finally block clears the guard even if post fails, so later posted rows still
            // update qtydeli.
            try {
                dataset.post();
            } finally {
                data_change = false;
            }
        }
    }

    @Override
    public String getResourcesUI(String key) {
        // Message keys are looked up under DeliD.class, so a subclass shares these same messages.
        return l.getMessageUI(DeliD.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(DeliD.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(DeliD.class, key);
    }

    @Override
    public void setSaving(boolean saving) {
        this.saving = saving;
    }

    @Override
    public boolean isSaving() {
        return saving;
    }

    public BigDecimal getExcRate() {
        return excRate;
    }

    public void setExcRate(BigDecimal excRate) {
        this.excRate = excRate;
    }

    public BigDecimal getFisRate() {
        return fisRate;
    }

    public void setFisRate(BigDecimal fisRate) {
        this.fisRate = fisRate;
    }
}
