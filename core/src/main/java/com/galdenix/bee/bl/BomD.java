/*
 * Holds the detail lines of one bill of material (table bomd, keyed by bomid and bomdno) in a
 * dataset that listens to its own edits. A change to itemid rejects certain item groups, resolves
 * a barcode when enabled, sets the sale unit, resets qty to 1, then computes the row cost from
 * stock cost and recomputes every row's cost share. Edits to qty and whid recompute as well, and
 * edits to stdcost and qty are fired as property changes to outside listeners. validate checks new
 * stdcost and pid values before they are stored, calcFields fills the item description, and
 * postRow blanks rows that have no item.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.exception.BDBExceptionHandler;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class BomD extends BTable
        implements ColumnChangeListener, CalcFieldsListener, DataChangeListener, ResourceGetter {

    private static org.slf4j.Logger logger
            = LoggerFactory.getLogger(BomD.class);

    Column[] cols;
    /**
     * Maps each column name to its Column object, built from cols, so columns can be fetched by
     * name.
     */
    protected HashMap hm;
    /**
     * Kept because ItemDChanged and changed report rule breaks through it directly; it must be set
     * before such edits, as it is dereferenced.
     */
    private BDBExceptionHandler handler;
    /**
     * Precision of 100 digits for the divisions in calcCost and calcBomDPercent.
     */
    MathContext mc = new MathContext(100);
    /**
     * Re-entry guard: the setString calls made while handling a change fire changed again, and
     * this flag makes those nested calls return at once.
     */
    private boolean data_change;
    /**
     * Read once at construction; decides whether stdcost is shown in initColumns.
     */
    boolean enabledPrice = SecMgr.getInstance().getAuth("610001", "PRICE");
    LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Makes every column visible, then hides the internal ones; stdcost stays visible with width
     * 10 only when the price permission was granted.
     */
    protected void initColumns() {
        for (int i = 0; i < cols.length; i++) {
            cols[i].setVisible(1);
        }
        ((Column) hm.get("bomid")).setVisible(0);
        ((Column) hm.get("whid")).setVisible(0);
        ((Column) hm.get("bomdpercent")).setVisible(0);
        ((Column) hm.get("conv")).setVisible(0);
        ((Column) hm.get("cost")).setVisible(0);
        ((Column) hm.get("bomdno")).setWidth(3);
        if (enabledPrice) {
            ((Column) hm.get("stdcost")).setWidth(10);
        } else {
            ((Column) hm.get("stdcost")).setVisible(0);
        }
    }

    @Override
    public void setBDBExceptionHandler(BDBExceptionHandler handler) {
        super.setBDBExceptionHandler(handler);
        this.handler = handler;
    }

    public BomD() {
        super(DM.getDM(), "bomd", "bomid,bomdno");
        cols = new Column[]{
            new Column("bomid", getResourcesBL("col.bomid"), Variant.STRING),
            new Column("bomdno", getResourcesBL("col.bomdno"), Variant.SHORT),
            new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
            new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
            new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
            new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
            new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
            new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
            new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
            new Column("bomdpercent", getResourcesBL("col.persentase"), Variant.BIGDECIMAL),
            new Column("cost", getResourcesBL("col.cost"), Variant.BIGDECIMAL),
            new Column("stdcost", getResourcesBL("col.stdcost"), Variant.BIGDECIMAL),
            new Column("matclass", getResourcesBL("col.matclass"), Variant.STRING)};

        hm = JBSQL.ColumnsToHashMap(cols);
        Column col = (Column) hm.get("itemdesc");
        // Marks itemdesc as a calculated column, so its value comes from calcFields and is never
        // edited.
        JBSQL.setCalc(col);
        createDataSet(cols);

        // A failure to register a listener is only logged, and the dataset is still opened and set
        // up below.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (java.util.TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
        initColumns();
    }

    /**
     * Item groups WOODPURC and DESC are refused: the error goes to the handler and itemid is
     * cleared. Otherwise, when the USE_BC registry flag is on, the entered value is looked up as a
     * barcode and replaced by the item id found, and the unit becomes the item's sale unit when
     * the item is valid.
     */
    private void ItemDChanged() {
        String itemid = this.getString("itemid");
        Item item = new Item();
        item.LoadID(itemid);
        if (itemid.length() > 0 && itemid != null && item.getDataSet().getString("itgrpid").equalsIgnoreCase("WOODPURC")) {
            handler.handleException(dataset, null, new Exception(getResourcesBL("ex.itgrpid1")));
            setString("itemid", null);
        } else if (itemid.length() > 0 && itemid != null && item.getDataSet().getString("itgrpid").equalsIgnoreCase("DESC")) {
            handler.handleException(dataset, null, new Exception(getResourcesBL("ex.itgrpid2")));
            setString("itemid", null);
        } else {
            if (Reg.getInstance().getValueBoolean("USE_BC")) {
                itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
                setString("itemid", itemid);
            }
            if (ItemList.getInstance().isItemValid(itemid)) {
                setString("unit", ItemList.getInstance().getSaleUnit(itemid));
            }
        }
        // Runs in every branch, so qty is reset to 1 and the row posted even after a rejected
        // item.
        this.setBigDecimal("qty", BigDecimal.valueOf(1.0));
        dataset.post();
    }

    private void calcCost() {
        if (!this.dataset.isNull("ItemID") && !this.dataset.isNull("Qty")) {
            // Conversion factor per unit: the converted quantity divided by qty, e.g. 24 for a qty
            // of 2 gives 12. A qty of zero makes divide throw ArithmeticException.
            BigDecimal qty1 = ItemList.getInstance().getQtyZToQty1(this.getString("itemid"), this.getBigDecimal("qty"),
                    this.getString("unit")).divide(this.getBigDecimal("qty"), mc);
            // Row cost is the stock cost of the item in this warehouse times the factor, e.g. 3
            // times 12 gives 36.
            BigDecimal cost = Stock.getInstance().getCost(this.getString("itemid"),
                    this.getString("whid")).multiply(qty1);
            this.setBigDecimal("cost", cost);
            calcBomDPercent();
        }
    }

    /**
     * Gives each row its share of the total cost*qty over all rows, as a percentage. Example: rows
     * with cost 10, qty 1 and cost 20, qty 1 total 30, so they get 33.33 and 66.67. The cursor is
     * moved across every row.
     */
    protected void calcBomDPercent() {
        BigDecimal sumCost = BigDecimal.ZERO;
        for (int i = 0; i < this.getDataSet().getRowCount(); i++) {
            this.getDataSet().goToRow(i);
            sumCost = sumCost.add(this.getBigDecimal("cost").multiply(this.getBigDecimal("qty")));
        }

        // A total of zero or less would divide by zero, so every row is set to 0.
        if (sumCost.compareTo(BigDecimal.ZERO) > 0) {
            // Multiplier turning the ratio into a percentage.
            BigDecimal seratus = new BigDecimal(100);
            for (int i = 0; i < this.getDataSet().getRowCount(); i++) {
                this.getDataSet().goToRow(i);
                BigDecimal bomdpercent = (this.getBigDecimal("cost").multiply(this.getBigDecimal("qty")).divide(sumCost, mc)).multiply(seratus);
                // Rounded half up, so the shares may not add up to exactly 100.
                this.setBigDecimal("bomdpercent", (bomdpercent.setScale(2, BigDecimal.ROUND_HALF_UP)));
            }
        } else {
            for (int i = 0; i < this.getDataSet().getRowCount(); i++) {
                this.getDataSet().goToRow(i);
                this.setBigDecimal("bomdpercent", BigDecimal.ZERO);
            }
        }
    }

    /**
     * Looks up by bomid alone, so with several lines for one bomid the value comes from whichever
     * row find matches.
     */
    public String getWHID(String id) {
        return this.find("bomid", id, "whid");
    }

    public String getPID(String id) {
        return this.find("bomid", id, "pid");
    }

    /**
     * Column names are compared case-insensitively, so "ItemID" and "WhID" match the lower-case
     * column names. The bypass flag from the base class suppresses all of this handling.
     */
    public void changed(com.borland.dx.dataset.DataSet dataSet, com.borland.dx.dataset.Column column, com.borland.dx.dataset.Variant variant) {
        if (data_change || bypass) {
            return;
        }

        data_change = true;
        try {
            // Loaded for the pid rule at the end of this method.
            Item item = new Item();
            item.LoadID(dataSet.getString("itemid"));

            if (column.getColumnName().equalsIgnoreCase("stdcost")) {
                firePropertyChange("stdcost", null, this.getBigDecimal("stdcost"));
            }
            if (column.getColumnName().equalsIgnoreCase("ItemID")) {
                // ItemDChanged runs first because calcCost reads the itemid and unit it has just
                // set.
                ItemDChanged();
                calcCost();
            }
            if (column.getColumnName().equalsIgnoreCase("qty")) {
                firePropertyChange("qty", null, this.getBigDecimal("Qty"));
                calcBomDPercent();
            }
            if (column.getColumnName().equalsIgnoreCase("WhID")) {
                calcCost();
            }

            // For items in the WOODRMAT or WOODMATSTK groups, a stored pid that fails the PIDWood
            // format check is reported and cleared.
            if (column.getColumnName().equalsIgnoreCase("pid") && !PIDWood.isMatchWoodPID(this.getDataSet().getString("pid"))
                    && (item.getDataSet().getString("itgrpid").equalsIgnoreCase("WOODRMAT")
                    || item.getDataSet().getString("itgrpid").equalsIgnoreCase("WOODMATSTK"))) {
                handler.handleException(dataset, null, new Exception(getResourcesBL("ex.pid")));
                setString("pid", null);
            }
        } finally {
            // Reset in a finally block, so an exception above cannot leave the guard on.
            data_change = false;
        }
    }

    /**
     * Runs before the new value is stored, so the checks read the incoming value from variant.
     * Throwing rejects the edit, unlike changed, which clears the value after it was stored.
     */
    @Override
    public void validate(com.borland.dx.dataset.DataSet dataSet, com.borland.dx.dataset.Column column,
            com.borland.dx.dataset.Variant variant) throws Exception, com.borland.dx.dataset.DataSetException {
        if (bypass) {
            return;
        }
        Item item = new Item();
        item.LoadID(dataSet.getString("itemid"));
        // A null stdcost passes; only values below zero are refused.
        if (column.getColumnName().equalsIgnoreCase("stdcost") && !variant.isNull() && variant.getBigDecimal().compareTo(BigDecimal.ZERO) < 0) {
            throw new DataSetException(getResourcesBL("stdcost"));
        }
        // A pid can be set only for an item that uses PIDs, and for wood raw-material groups it
        // must also pass the PIDWood format check.
        if (column.getColumnName().equalsIgnoreCase("PID") && !dataSet.isNull("ItemID") && dataSet.getString("ItemID").length() > 0) {
            if (!ItemList.getInstance().usePID(dataSet.getString("ItemID"))) {
                throw new DataSetException(String.format(getResourcesBL("ex.notpid"), dataSet.getString("ItemID")));
            } else if (!PIDWood.isMatchWoodPID(variant.getString()) && (item.getDataSet().getString("itgrpid").equalsIgnoreCase("WOODRMAT")
                    || item.getDataSet().getString("itgrpid").equalsIgnoreCase("WOODMATSTK"))) {
                throw new DataSetException(getResourcesBL("ex.itgrpid3"));
            }
        }
    }

    @Override
    public void calcFields(com.borland.dx.dataset.ReadRow readRow, com.borland.dx.dataset.DataRow dataRow, boolean flag) {
        // Looks up the description for the row's itemid on each recalculation.
        dataRow.setString("itemdesc", ItemList.getInstance().getItemDesc(readRow.getString("itemid")));
    }

    @Override
    public void postRow(com.borland.dx.dataset.DataChangeEvent dataChangeEvent) throws Exception {
        // A row with a null or empty itemid is emptied instead of being posted with data.
        if (dataset.isNull("itemid") || dataset.getString("itemid").length() < 1) {
            dataset.emptyRow();
        }
    }

    /**
     * Required by DataChangeListener; nothing is done on data changes here.
     */
    public void dataChanged(com.borland.dx.dataset.DataChangeEvent dataChangeEvent) {
    }

    /**
     * The three resource getters look up messages for this class through the shared
     * LocaleInstance.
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
