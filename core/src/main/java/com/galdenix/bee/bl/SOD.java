/*
 * Defines the sales order detail table. The constructor builds the columns, fills a name-to-column
 * map, lets initTable set flags through that map, creates the dataset and registers the object as
 * calc-field, column-change and data-change listener. calcFields fills three quantity descriptions
 * from ItemList and two line totals from the row's quantity, prices, discount and tax. Column
 * changes go to the inherited handleColumnChanged with a watch list. Validation and the bypass
 * guard work as in the header table. postRow handles rows that have no item.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BArrayString;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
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

/**
 * Sales order detail lines keyed by sono and sodno. This class is the dataset's calc-field,
 * column-change and data-change listener.
 */
public class SOD extends BTSDetail implements CalcFieldsListener, ColumnChangeListener,
        DataChangeListener {

    /**
     * Also handed to the inherited code through setLogger at the end of the constructor.
     */
    private static Logger logger = LoggerFactory.getLogger(SOD.class);
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Protected, so a subclass that overrides initTable can reach the columns by name. It is null
     * until the constructor assigns it.
     */
    protected HashMap<String, Column> hm;
    
    public SOD() {
        // The two key columns are given as one comma-separated string.
        super(DM.getDM(), "sod", "sono, sodno");
        // qtyddesc, qtybodesc, qtydodesc, subtotaltax and subtotalbasic are marked calc in
        // initTable and get their values from calcFields.
        Column cols[] = {
            new Column("sono", getResourcesBL("col.sono"), Variant.STRING),
            new Column("sodno", getResourcesBL("col.sodno"), Variant.SHORT),
            new Column("srepid", getResourcesBL("col.srepid"), Variant.STRING),
            new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
            new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
            new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
            new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
            new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
            new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
            new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
            new Column("qtydelivered", getResourcesBL("col.qtydelivered"), Variant.BIGDECIMAL),
            new Column("qtyddesc", getResourcesBL("col.qtyddesc"), Variant.STRING),
            new Column("qtyxdelivered", getResourcesBL("col.qtyxdelivered"), Variant.BIGDECIMAL),
            new Column("qtybo", getResourcesBL("col.qtybo"), Variant.BIGDECIMAL),
            new Column("qtybodesc", getResourcesBL("col.qtybodesc"), Variant.STRING),
            new Column("qtyxbo", getResourcesBL("col.qtyxbo"), Variant.BIGDECIMAL),
            new Column("qtydo", getResourcesBL("col.qtydo"), Variant.BIGDECIMAL),
            new Column("qtydodesc", getResourcesBL("col.qtydodesc"), Variant.STRING),
            new Column("qtyxdo", getResourcesBL("col.qtyxdo"), Variant.BIGDECIMAL),
            new Column("cost", getResourcesBL("col.cost"), Variant.BIGDECIMAL),
            new Column("listprice", getResourcesBL("col.listprice"), Variant.BIGDECIMAL),
            new Column("baseprice", getResourcesBL("col.baseprice"), Variant.BIGDECIMAL),
            new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
            new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
            new Column("disc2amt", getResourcesBL("col.disc2amt"), Variant.BIGDECIMAL),
            new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
            new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
            new Column("isclosed", getResourcesBL("col.isclosed"), Variant.BOOLEAN),
            new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
            new Column("subtotaltax", getResourcesBL("col.subtotaltax"), Variant.BIGDECIMAL),
            new Column("deptid", getResourcesBL("col.deptid"), Variant.STRING),
            new Column("prjid", getResourcesBL("col.prjid"), Variant.STRING),
            new Column("sodnote", getResourcesBL("col.sodnote"), Variant.STRING),
            new Column("reqdate", getResourcesBL("col.reqdate"), Variant.DATE),
            new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"), Variant.BIGDECIMAL),
            new Column("taxableamt", "taxableamt", Variant.BIGDECIMAL),
            new Column("totaltaxamt", "totaltaxamt", Variant.BIGDECIMAL),
            new Column("totaldiscamt", "totaldiscamt", Variant.BIGDECIMAL),
            new Column("totaldisc2amt", "totaldisc2amt", Variant.BIGDECIMAL),
            new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
            new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
            new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL)
        };
        BLUtil.setBigDecimalScale(cols);
        BLUtil.setDataPreferredOrdinal(cols);
        // The map is kept as a field because initTable reads it. It must be assigned before
        // initTable runs.
        hm = JBSQL.ColumnsToHashMap(cols);
        // Runs before createDataSet so the editable, visible and calc flags are in place when the
        // dataset is built.
        initTable();
        createDataSet(cols);
        // Rows are ordered by sales order number, then by line number.
        setOrderBy("SONo, SODNo");
        try {
            // All three registrations share one try block. If an earlier one throws, the later
            // ones are skipped and the dataset opens with fewer listeners.
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
        setLogger(logger);
    }

    /**
     * An override runs from this constructor before createDataSet and before the subclass's own
     * field initialisers, so it may use hm but not fields declared in the subclass.
     */
    protected void initTable(){
        // taxid cannot be edited in the grid. subtotalbasic is hidden, and the five calc columns
        // are filled by calcFields.
        hm.get("taxid").setEditable(false);
        hm.get("subtotalbasic").setVisible(0);
        JBSQL.setCalc(hm.get("qtyddesc"));
        JBSQL.setCalc(hm.get("qtybodesc"));
        JBSQL.setCalc(hm.get("qtydodesc"));
        JBSQL.setCalc(hm.get("subtotaltax"));
        JBSQL.setCalc(hm.get("subtotalbasic"));
    }
    
    /**
     * Only changes to these columns are passed on to handleColumnChanged. Other columns reach it
     * without that list.
     */
    String[] _colwatch = {"itemid", "qty", "unit", "listprice", "discexp", "discamt",
        "disc2amt", "taxid", "taxamt"};
    /**
     * Instance initialisers run in text order, so _colwatch is already set when this is built,
     * before the constructor body registers any listener.
     */
    BArrayString colwatch = new BArrayString(_colwatch);

    @Override
    public void changed(DataSet dataset, com.borland.dx.dataset.Column column, Variant variant) {
        if (bypass) {
            return;
        }
        // Passes the watch list, so handleColumnChanged receives the nine column names it acts on.
        handleColumnChanged(colwatch, dataset, column, variant);
    }

    @Override
    public void validate(DataSet dataset, com.borland.dx.dataset.Column column, Variant variant)
            throws DataSetException, Exception {
        if (bypass) {
            return;
        }
        // There is no watch list here, so every column change goes through validation.
        handleValidate(dataset, column, variant);
    }

    /**
     * readRow is the source row and dataRow receives the calculated values; the load flag is not
     * read. disc2amt takes no part in either total, and subtotalbasic starts from listprice while
     * subtotaltax starts from baseprice.
     */
    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean load) {
        // Calculated fields are not refreshed while the table is saving.
        if (isSaving()) {
            return;
        }
        // Read once and reused for the three description lookups, each of which pairs the item
        // with a different quantity column.
        final String itemid = readRow.getString("itemid");
        dataRow.setString("qtyddesc", ItemList.getInstance().getQtyDesc(itemid,
                readRow.getBigDecimal("qtydelivered")));
        dataRow.setString("qtybodesc", ItemList.getInstance().getQtyDesc(itemid,
                readRow.getBigDecimal("qtybo")));
        dataRow.setString("qtydodesc", ItemList.getInstance().getQtyDesc(itemid,
                readRow.getBigDecimal("qtydo")));
        // For qty 2, listprice 100 and discamt 10, subtotalbasic is 2 × (100 − 10) = 180.
        dataRow.setBigDecimal("subtotalbasic", readRow.getBigDecimal("qty").multiply(
                readRow.getBigDecimal("listprice").subtract(readRow.getBigDecimal("discamt"))));
        // Tax is added per unit before multiplying. For qty 2, baseprice 90, discamt 10 and taxamt
        // 8, subtotaltax is 2 × (90 − 10 + 8) = 176.
        dataRow.setBigDecimal("subtotaltax",
                readRow.getBigDecimal("qty").multiply(
                readRow.getBigDecimal("baseprice").subtract(
                readRow.getBigDecimal("discamt")).add(
                readRow.getBigDecimal("taxamt"))));
    }

    /**
     * No action is taken on data changes. Only postRow does work.
     */
    @Override
    public void dataChanged(DataChangeEvent e) {
    }
    
    /**
     * Runs when the current row is posted. Only itemid is tested, so a row with an item but a zero
     * quantity is posted as it is.
     */
    @Override
    public void postRow(DataChangeEvent e) throws Exception {
        // A row posted with a null or empty itemid is emptied, so detail lines without an item are
        // not kept.
        if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() <= 0) {
            getDataSet().emptyRow();
        }
    }
    
    @Override
    public String getResourcesUI(String key) {
        // Lookups use the runtime class, as in the header table, so a subclass's messages are
        // looked up under its own class.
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
