/*
 * Builds the "sttrd" line table keyed by sttrno and sttrdno, ordered by line, and reacts to edits
 * on its rows. Typing an itemid triggers item resolution: an optional "qty*id" prefix is split
 * off, a barcode is mapped to an id when enabled, and then non-stock, unknown or inactive items
 * are rejected and cleared. Valid items get their default unit from the STTR_UNIT setting and
 * their quantity. After that the row is posted, and postRow empties any line left without an
 * itemid. itemdesc is calculated from the item list, and qtyx edits are refused for items that do
 * not use it.
 */
package com.galdenix.bee.aprpurcsalesttr.bl;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StTrDCustom extends BTable implements CalcFieldsListener,ColumnChangeListener,DataChangeListener, ResourceGetter {

    private static final Logger logger = LoggerFactory.getLogger(StTrD.class);
    /**
     * Set through setBDBExceptionHandler; only the non-stock branch of ItemID_Changed checks it,
     * while the inactive branch reports even when it is null.
     */
    private BDBExceptionHandler handler;
    private final LocaleInstance l = LocaleInstance.getInstance();
    private final Item item = BTableProvider.createTable(Item.class);
    /**
     * Read once when the table is created, so validate does not see later changes to QTYX_ENABLED.
     */
    private final boolean useQtyX = Reg.getInstance().getValueBoolean("QTYX_ENABLED");


    public StTrDCustom() {
        // Lines are identified by the pair sttrno plus sttrdno.
        super(BDM.getDefault(),"sttrd","sttrno,sttrdno");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[] {
            new Column ("sttrno", getResourcesBL("col.sttrno"), Variant.STRING),
            new Column ("sttrdno",getResourcesBL( "col.sttrdno"), Variant.SHORT),
            new Column ("itemid", getResourcesBL("col.itemid"), Variant.STRING),
            new Column ("itemdesc",getResourcesBL( "col.itemdesc"), Variant.STRING),
            new Column ("pid", getResourcesBL("col.pid"), Variant.STRING),
            new Column ("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
            new Column ("unit", getResourcesBL("col.unit"), Variant.STRING),
            new Column ("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
            new Column ("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
            new Column ("cost", getResourcesBL("col.cost"), Variant.BIGDECIMAL),
            new Column ("deptid", getResourcesBL("col.deptid"), Variant.STRING),
            new Column ("prjid", getResourcesBL("col.prjid"), Variant.STRING),
            new Column ("sttrdnote", getResourcesBL("col.sttrdnote"), Variant.STRING)
        };

        cols = this.addAdditionalColumn(cols);
        BLUtil.setDataPreferredOrdinal(cols);
        HashMap hm = JBSQL.ColumnsToHashMap(cols);

        // itemdesc is filled by calcFields from the item list, not stored with the line.
        JBSQL.setCalc((Column) hm.get("itemdesc"));        

        setOrderBy("sttrdno");
        
        createDataSet(cols);
        
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            // The data-change listener is what lets postRow discard lines without an item.
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception",ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException",ex);
        }

        // This order, sttrno then sttrdno, is the one in place when the dataset is opened.
        setOrderBy("StTrNo, StTrDNo");
        dataset.open();
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean isPosted) {
        // Looks the description up by the row's current itemid on every calculation.
        dataRow.setString("itemdesc", ItemList.getInstance().getItemDesc(readRow.getString("itemid")));        
    }

    public void setBDBExceptionHandler(BDBExceptionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // When the inherited bypass flag is set, neither item resolution nor change tracking runs.
        if (bypass) return;
            if (column.getColumnName().equalsIgnoreCase("itemid")) {
                ItemID_Changed();                
                // Posting right after resolution writes the new itemid, unit and qty, and passes
                // the row through postRow, which empties it if itemid was cleared.
                dataSet.post();
            }
        ChangeTracker.getInstance().track("STTR:" + dataSet.getString("sttrno"), true, column.getColumnName());
    }

    /**
     * Turns the raw text in itemid into a resolved id, default unit and quantity, or clears it
     * with an error message.
     */
    private void ItemID_Changed() {
        // Quantity stays one unless a numeric prefix supplies another.
        BigDecimal qty = BigDecimal.ONE;
        String itemid = this.getString("itemid");

        //Input in the form qty*itemid
        if (itemid.indexOf("*") > 0) {
            String[] itemSplit = itemid.split("\\*");
            try {
                String code = itemSplit[1];
                qty = new BigDecimal(itemSplit[0]);
                getDataSet().setBigDecimal("qty", qty);
                itemid = code;
            } catch (Exception ex) {
            }
        }

        //Cek BC
        if(Reg.getInstance().getValueBoolean("USE_BC")){
            // The mapped id replaces the typed code, and a null result falls to the null checks
            // below.
            itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
        }
        
        // For a non-stock item the message tells an unknown id apart from a known non-stock item,
        // and the id is cleared whether or not a handler was set.
        if (itemid != null && itemid.length() > 0 && !ItemList.getInstance().isStock(itemid)) {
            if (handler != null) {
                if (!ItemList.getInstance().isItemValid(itemid)) {
                    BDBExceptionHandler.handleException(dataset, null, new Exception(getResourcesBL("ex.itemnotfound")));
                } else {
                    BDBExceptionHandler.handleException(dataset, null, new Exception(getResourcesBL("ex.notforstock")));
                }
            }
            this.setString("itemid", null);
        } else if (itemid != null && itemid.length() > 0 && !ItemList.getInstance().isActive(itemid)) {
                BDBExceptionHandler.handleException(dataset, null, new Exception(getResourcesBL("ex.iteminactive")));
                this.setString("itemid", null);
            } else {
                // This branch is also reached with a null or empty id; only a valid item gets its
                // id, unit and qty written, which replaces raw text such as "5*BRG01" with
                // "BRG01".
                if (ItemList.getInstance().isItemValid(itemid)) {
                    this.setString("itemid", itemid);
                    
                    //set def unit
                    this.setString("unit", itemgetsttrunit(itemid));

                    this.setBigDecimal("qty", qty);


                }
                // Fired even when isItemValid fails, carrying the id as resolved so far.
                firePropertyChange("itemid", null, itemid);
            }
    }

    //method untuk mendapatkan unit pada item
    public String itemgetsttrunit(String itemid){
     // STTR_UNIT is compared case-insensitively. "Unit3" falls back from unit3 to unit2 to unit1,
     // "Unit2" from unit2 to unit1, and any other value gives unit1; e.g. "unit2" for an item with
     // no unit2 yields unit1.
     if (Reg.getInstance().getValueString("STTR_UNIT").equalsIgnoreCase("Unit3")) {
       if(ItemList.getInstance().getUnit3(itemid) != null){
           //jika punya unit 3 gunakan unit3
           return ItemList.getInstance().getUnit3(itemid);
       }else if(ItemList.getInstance().getUnit2(itemid) != null){
           //jika tidak punya, cek apakah punya unit 2
           return ItemList.getInstance().getUnit2(itemid);
       }else{
           //jika tidak punya, gunakan unit1 
           return ItemList.getInstance().getUnit1(itemid);
       }

    }
    
    if (Reg.getInstance().getValueString("STTR_UNIT").equalsIgnoreCase("Unit2")) {
       if(ItemList.getInstance().getUnit2(itemid) != null){
           //jika punya, gunakan unit2
           return ItemList.getInstance().getUnit2(itemid);
       }else{
           //jika tidak punya, gunakan unit1 
           return ItemList.getInstance().getUnit1(itemid);
       }

    }
        //jika dari parameter memilih unit1
        return ItemList.getInstance().getUnit1(itemid);
    }
    
    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {
       String columnName = column.getColumnName();
        // For an item that does not use qtyx, the value is rejected; the grid that sets it shows
        // the error.
        if ("qtyx".equalsIgnoreCase(columnName) && useQtyX) {
            // The check uses the itemid already on the row, so qtyx should be set after the item.
            if (!ItemList.getInstance().useQtyX(dataSet.getString("itemid"))) {
                throw new Exception(getResourcesBL("ex.notuseqtyx"));
            }
        }
    }

    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
          // A line with a null or empty itemid is emptied when it is posted, so blank lines from
          // ItemID_Changed or the grid are not kept.
          if (getDataSet().isNull("itemid")
                    || getDataSet().getString("itemid").length() <= 0) {
                getDataSet().emptyRow();
            }
    }

    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {
    }

    @Override
    public String getResourcesUI(String key) {
        // All three getters read StTrD's bundles, which is where the ex.* messages used above come
        // from.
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
