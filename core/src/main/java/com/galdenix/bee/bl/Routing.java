/*
 * Holds routing rows from the rou table, each tied to an item, and shows that item's description
 * through a calculated column filled from ItemList. Every getInstance call reloads the shared
 * instance: the plain form runs Load and the rouID form runs LoadID. Each call therefore replaces
 * the rows an earlier caller saw. Edits to itemid are announced to property-change listeners
 * unless bypass is set.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;
import java.util.TooManyListenersException;

public class Routing extends BTable implements ColumnChangeListener,
        CalcFieldsListener, ResourceGetter {

    /**
     * Columns by name, used to mark itemdesc as calculated before the dataset is created.
     */
    protected HashMap hm;

    private static Routing routing = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public Routing() {
        super(DM.getInstance(), "rou", "rouid");
        Column[] cols = new Column[]{
            new Column("rouid", getResourcesBL("col.rouid"), Variant.STRING),
            new Column("rouname", getResourcesBL("col.rouname"), Variant.STRING),
            new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
            new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
            new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN),
        };

        hm = JBSQL.ColumnsToHashMap(cols);
        JBSQL.setCalc((Column) hm.get("itemdesc"));

        createDataSet(cols);

        // A failure to add either listener is only printed. The dataset still opens, but without
        // item descriptions or itemid notices.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }
        dataset.open();
    }

    public static Routing getInstance() {
        if (routing == null) {
            routing = new Routing();
        }
        routing.Load();
        return routing;
    }

    public static Routing getInstance(String rouID) {
        if (routing == null) {
            routing = new Routing();
        }
        routing.LoadID(rouID);
        return routing;
    }

    /**
     * Looks up the description again from the row's ItemID each time the calculated fields are
     * computed.
     */
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
        dataRow.setString("ItemDesc",
                ItemList.getInstance().getItemDesc(readRow.getString("ItemID")));
    }

    /**
     * Fires itemid with a null old value and the row's new itemid. Changes to other columns fire
     * nothing.
     */
    public void changed(DataSet dataSet, Column column, Variant variant) {
        if (bypass) {
            return;
        }
        String columnName = column.getColumnName();
        if ("itemid".equalsIgnoreCase(columnName)) {
            firePropertyChange("itemid", null, dataSet.getString("itemid"));
        }
    }

    /**
     * Accepts every change; no column is checked.
     */
    public void validate(DataSet dataSet, Column column, Variant variant)
            throws Exception, DataSetException {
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
