/*
 * Backs an editable grid of item lines: item, warehouse, quantity, unit, list price, discount
 * expression and average cost, with consno and saleno kept hidden. Unlike the other tables here,
 * it has no shared instance and isn't registered with InstanceMgr. itemdesc is not stored;
 * calcFields fills it for each row from ItemList. Entering an itemid runs ItemID_Changed, which
 * may swap a barcode for the item id and then fills qty and unit.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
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

public class Pid extends BTable implements CalcFieldsListener,ColumnChangeListener,
        ResourceGetter{

    private static Logger logger = LoggerFactory.getLogger(Pid.class);

    private boolean SHOWCOST;
    private boolean PRICE_EDIT;
    
    LocaleInstance l = LocaleInstance.getInstance();

    public Pid() {
        super(DM.getDM(),"pid","pid");
        Column[] cols = {
            new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
            new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
            new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
            new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
            new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
            new Column("listprice", getResourcesBL("col.listprice"), Variant.BIGDECIMAL),
            new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
             new Column("avgcost", getResourcesBL("col.avgcost"), Variant.BIGDECIMAL),
            new Column("consno", getResourcesBL("col.consno"), Variant.STRING),
            new Column("saleno", getResourcesBL("col.saleno"), Variant.STRING)
        };
        
        // Name-to-column map, used here to reach a few columns by name before the dataset is
        // created.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);  
        ((Column) hm.get("consno")).setVisible(0);
        ((Column) hm.get("saleno")).setVisible(0);
        // Widths and visibility are set on the Column objects before createDataSet builds the
        // dataset from them. initTable reads SHOWCOST and PRICE_EDIT, which are still false while
        // the constructor runs, so listprice comes out read-only and avgcost hidden.
        initTable(cols);
        JBSQL.setCalc((Column) hm.get("itemdesc"));
        createDataSet(cols);
        // If adding a listener fails, the error is only logged and the dataset still opens,
        // without calculated descriptions or itemid handling.
        try{
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        }catch (DataSetException ex){
            logger.error("DataSet Exception",ex);
        }catch (TooManyListenersException ex){
            logger.error("TooManyListenerException",ex);
        }
        
        dataset.open();
    }
    
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
        dataRow.setString("itemdesc", 
                ItemList.getInstance().getItemDesc(readRow.getString("itemid")));
    }

    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // Column names are compared ignoring case, and only changes to itemid trigger item
        // handling.
        if (column.getColumnName().equalsIgnoreCase("itemid")) {
            ItemID_Changed();
        }
    }

    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant)
                    throws Exception, DataSetException {
    }
    
    private void ItemID_Changed(){
        String itemid = getString("itemid");
        // With the USE_BC setting on, the entered value is treated as a barcode and replaced,
        // before validation, by the item id ItemList returns for it.
        if (Reg.getInstance().getValueBoolean("USE_BC")) {
            itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
            setString("itemid",itemid);
        }
        if (ItemList.getInstance().isItemValid(itemid)) {
            // For a valid item, the quantity is reset to 1 and the unit set to the item's sale
            // unit, replacing anything already entered in those columns.
            setBigDecimal("qty",BigDecimal.ONE); 
            setString("unit",ItemList.getInstance().getSaleUnit(itemid));
        }
    }
    
    private void initTable(Column [] cols){
        // Indexes follow the column array: 0 itemid, 1 itemdesc, 2 whid, 3 pid, 4 qty, 5 unit, 6
        // listprice, 7 discexp, 8 avgcost; listprice and discexp are always hidden.
        cols[0].setWidth(8);
        cols[1].setWidth(12);
        cols[2].setWidth(3);
        cols[3].setWidth(8);
        cols[4].setWidth(4);
        cols[5].setWidth(6);
        cols[6].setWidth(8);
        cols[6].setEditable(isPRICE_EDIT());
        cols[6].setVisible(0);
        cols[7].setVisible(0);
        cols[7].setWidth(4);
        cols[8].setWidth(8);
        if (!isSHOWCOST()) {
            cols[8].setVisible(0);
        }
    }

    public boolean isSHOWCOST() {
        return SHOWCOST;
    }

    public void setSHOWCOST(boolean SHOWCOST) {
        this.SHOWCOST = SHOWCOST;
    }

    public boolean isPRICE_EDIT() {
        return PRICE_EDIT;
    }

    public void setPRICE_EDIT(boolean PRICE_EDIT) {
        this.PRICE_EDIT = PRICE_EDIT;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
    
}
