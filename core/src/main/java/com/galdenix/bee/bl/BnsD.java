/*
 * Edits the item lines of a bonus in "bnsd", keyed by bnsno plus the short line number bnsdno, and
 * serves as the first detail of BnsTrans. The instance listens to its own dataset. An edit to
 * itemid is first resolved as a barcode when the USE_BC setting is on. For a valid item it then
 * fills the sale unit and a quantity of one and posts the row. calcFields fills the computed
 * itemdesc from ItemList for each row.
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

import org.slf4j.LoggerFactory;

public class BnsD extends BTable implements CalcFieldsListener,
        ColumnChangeListener, ResourceGetter{

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(
            BnsD.class);
    LocaleInstance l = LocaleInstance.getInstance();

    public BnsD() {
        super(DM.getDM(), "bnsd", "bnsno,bnsdno");
        Column cols[] = new Column[]{
            new Column("bnsno", getResourcesBL("col.bnsno"),
                    Variant.STRING),
            new Column("bnsdno", getResourcesBL("col.bnsdno"),
                    Variant.SHORT),
            new Column("itemid", getResourcesBL("col.itemid"),
                    Variant.STRING),
            new Column("itemdesc", getResourcesBL("col.itemdesc"),
                    Variant.STRING),
        new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
        new Column("unit", getResourcesBL("col.unit"), Variant.STRING)
        };
        BLUtil.setBigDecimalScale(cols);
        // The name map lets single columns be adjusted before the dataset is created; bnsno is
        // hidden because BnsTrans copies it from the master row.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        ((Column) hm.get("bnsno")).setVisible(0);
        // itemdesc becomes a calculated column whose value comes from calcFields rather than from
        // editing.
        JBSQL.setCalc((Column) hm.get("itemdesc"));
        createDataSet(cols);
        // A failed registration is only logged: the dataset still opens, but itemid edits and
        // descriptions are then not handled.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            logger.error("DataSet Exception", ex);
        } catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException", ex);
        }
        dataset.open();
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
        // Only itemid edits trigger work; changes to other columns are ignored.
        if (column.getColumnName().equalsIgnoreCase("itemid")) {
            ItemID_Changed();
        }
    }

    @Override
    public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws
            Exception, DataSetException {
    }

    private void ItemID_Changed() {
        String itemid = getString("itemid");
        // With barcodes enabled, the typed value is replaced by the item id that ItemList finds
        // for that barcode and is written back into the row.
        if (Reg.getInstance().getValueBoolean("USE_BC")) {
            itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
            setString("itemid", itemid);
        }
        // For an item that ItemList does not accept, unit and qty are left as they are and the row
        // is not posted.
        if (ItemList.getInstance().isItemValid(itemid)) {
            setString("unit", ItemList.getInstance().getSaleUnit(itemid));
            setBigDecimal("qty", BigDecimal.ONE);
            // Posting commits the unit and the quantity of one straight away.
            dataset.post();
        }
    }

    @Override
    public void calcFields(ReadRow readRow,
            DataRow dataRow, boolean isLoad) {
        // Runs per row, so the description always follows the row's current itemid.
        dataRow.setString("itemdesc",
                ItemList.getInstance().getItemDesc(readRow.getString("itemid")));
    }

    @Override
    public String getResourcesUI(String resname) {
        return l.getMessageUI(this.getClass(), resname);
    }

    @Override
    public String getResourcesBL(String resname) {
        return l.getMessageBL(this.getClass(), resname);
    }

    @Override
    public String getResourcesLib(String resname) {
        return l.getMessageLib(this.getClass(), resname);
    }
}
