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

    private static Logger logger = LoggerFactory.getLogger(SOD.class);
    LocaleInstance l = LocaleInstance.getInstance();
    protected HashMap<String, Column> hm;
    
    public SOD() {
        super(DM.getDM(), "sod", "sono, sodno");
        Column cols[] = {
            new Column("sono", getResourcesBL("col.sono"), 16),
            new Column("sodno", getResourcesBL("col.sodno"), 3),
            new Column("srepid", getResourcesBL("col.srepid"), 16),
            new Column("whid", getResourcesBL("col.whid"), 16),
            new Column("itemid", getResourcesBL("col.itemid"), 16),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), 16),
            new Column("pid", getResourcesBL("col.pid"), 16),
            new Column("qty", getResourcesBL("col.qty"), 10),
            new Column("unit", getResourcesBL("col.unit"), 16),
            new Column("conv", getResourcesBL("col.conv"), 10),
            new Column("qtyx", getResourcesBL("col.qtyx"), 10),
            new Column("qtydelivered", getResourcesBL("col.qtydelivered"), 10),
            new Column("qtyddesc", getResourcesBL("col.qtyddesc"), 16),
            new Column("qtyxdelivered", getResourcesBL("col.qtyxdelivered"), 10),
            new Column("qtybo", getResourcesBL("col.qtybo"), 10),
            new Column("qtybodesc", getResourcesBL("col.qtybodesc"), 16),
            new Column("qtyxbo", getResourcesBL("col.qtyxbo"), 10),
            new Column("qtydo", getResourcesBL("col.qtydo"), 10),
            new Column("qtydodesc", getResourcesBL("col.qtydodesc"), 16),
            new Column("qtyxdo", getResourcesBL("col.qtyxdo"), 10),
            new Column("cost", getResourcesBL("col.cost"), 10),
            new Column("listprice", getResourcesBL("col.listprice"), 10),
            new Column("baseprice", getResourcesBL("col.baseprice"), 10),
            new Column("discexp", getResourcesBL("col.discexp"), 16),
            new Column("discamt", getResourcesBL("col.discamt"), 10),
            new Column("disc2amt", getResourcesBL("col.disc2amt"), 10),
            new Column("taxid", getResourcesBL("col.taxid"), 16),
            new Column("taxamt", getResourcesBL("col.taxamt"), 10),
            new Column("isclosed", getResourcesBL("col.isclosed"), 11),
            new Column("subtotal", getResourcesBL("col.subtotal"), 10),
            new Column("subtotaltax", getResourcesBL("col.subtotaltax"), 10),
            new Column("deptid", getResourcesBL("col.deptid"), 16),
            new Column("prjid", getResourcesBL("col.prjid"), 16),
            new Column("sodnote", getResourcesBL("col.sodnote"), 16),
            new Column("reqdate", getResourcesBL("col.reqdate"), 13),
            new Column("subtotalbasic", getResourcesBL("col.subtotalbasic"), 10),
            new Column("taxableamt", "taxableamt", 10),
            new Column("totaltaxamt", "totaltaxamt", 10),
            new Column("totaldiscamt", "totaldiscamt", 10),
            new Column("totaldisc2amt", "totaldisc2amt", 10),
            new Column("basesubtotal", "basesubtotal", 10),
            new Column("basetotaltaxamt", "basetotaltaxamt", 10),
            new Column("basftotaltaxamt", "basftotaltaxamt", 10)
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
        setOrderBy("SONo, SODNo");
        try {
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
    BArrayString colwatch = new BArrayString(_colwatch);

    @Override
    public void changed(DataSet dataset, com.borland.dx.dataset.Column column, Variant variant) {
        if (bypass) {
            return;
        }
        handleColumnChanged(colwatch, dataset, column, variant);
    }

    @Override
    public void validate(DataSet dataset, com.borland.dx.dataset.Column column, Variant variant)
            throws DataSetException, Exception {
        if (bypass) {
            return;
        }
        handleValidate(dataset, column, variant);
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean load) {
        // Calculated fields are not refreshed while the table is saving.
        if (isSaving()) {
            return;
        }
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
