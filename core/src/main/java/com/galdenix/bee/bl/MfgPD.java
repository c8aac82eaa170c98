/*
 * Defines the mfgpd detail table keyed by mfgpno and mfgpdno and reacts to edits made to it.
 * itemdesc is a calculated column filled from ItemList, and picking an item resets qty to one and
 * unit to the item's first unit unless bypass is set. Validation accepts only items that ItemList
 * reports as manufactured, and posting a row with no itemid empties it. getInstance creates one
 * shared instance on first call and loads it.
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

public class MfgPD extends BTable implements CalcFieldsListener,
        ColumnChangeListener, DataChangeListener, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.
            getLogger(MfgPD.class);

    private static MfgPD mfgpd = null;
    /**
     * Set as a field before the constructor body runs, so column captions can be read while
     * building the columns.
     */
    LocaleInstance l = LocaleInstance.getInstance();

    public MfgPD() {
        super(DM.getInstance(), "mfgpd", "mfgpno, mfgpdno");
        Column[] cols = {
            new Column("mfgpno", getResourcesBL("col.mfgpno"), Variant.STRING),
            new Column("mfgpdno", getResourcesBL("col.mfgpdno"), Variant.SHORT),
            new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
            new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
            new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
            new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
            new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
            new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
            new Column("stdunit", getResourcesBL("col.stdunit"), Variant.STRING),
            new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
            new Column("stdqty", getResourcesBL("col.stdqty"), Variant.BIGDECIMAL),
            new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
            new Column("cost", getResourcesBL("col.cost"), Variant.BIGDECIMAL),
            new Column("mfgpdnote", getResourcesBL("col.mfgpdnote"), Variant.STRING),
            new Column("stdcost", getResourcesBL("col.stdcost"), Variant.BIGDECIMAL),
            new Column("ismainprd", getResourcesBL("col.ismainprd"), Variant.BOOLEAN),
            new Column("mfgpdpercent", getResourcesBL("col.mfgpdpercent"), Variant.BIGDECIMAL)
        };

        BLUtil.setDataPreferredOrdinal(cols);
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        // itemdesc is the column that calcFields fills from ItemList.
        JBSQL.setCalc((Column) hm.get("itemdesc"));

        createDataSet(cols);

        // A failed listener registration is only printed; the table is still built and opened,
        // without that listener.
        try {
            dataset.addCalcFieldsListener(this);
            dataset.addColumnChangeListener(this);
            dataset.addDataChangeListener(this);
        } catch (DataSetException ex) {
            ex.printStackTrace();
        } catch (TooManyListenersException ex) {
            ex.printStackTrace();
        }

        dataset.getColumn("mfgpdno").setWidth(3);
        dataset.getColumn("mfgpno").setVisible(0);
        dataset.getColumn("stdqty").setVisible(0);
        dataset.getColumn("cost").setVisible(0);
        dataset.getColumn("stdunit").setVisible(0);
        dataset.getColumn("stdcost").setVisible(0);
        dataset.getColumn("qtyx").setVisible(0);
        dataset.getColumn("conv").setVisible(0);

        dataset.open();
    }

    /**
     * Creates and loads the shared instance on first call and returns the same object afterwards,
     * without loading again.
     */
    public static MfgPD getInstance() {
        if (mfgpd == null) {
            mfgpd = new MfgPD();
            mfgpd.Load();
        }
        return mfgpd;
    }

    @Override
    public void calcFields(ReadRow readRow, DataRow dataRow, boolean b) {
        // Derives itemdesc from the row's itemid through ItemList each time the calculated fields
        // are evaluated.
        dataRow.setString("itemdesc", ItemList.getInstance().getItemDesc(readRow.getString("itemid")));
    }

    @Override
    public void changed(DataSet dataSet, Column column, Variant variant) {
        // With bypass set, code that fills rows can set itemid without qty and unit being reset.
        if (bypass) {
            return;
        }

        if (column.getColumnName().equalsIgnoreCase("itemid")) {
            String itemid = dataSet.getString("itemid");
            // Picking an item overwrites any entered qty with 1 and unit with the item's unit1; a
            // row with qty 5 switched to another item ends with qty 1.
            dataSet.setBigDecimal("qty", BigDecimal.ONE);
            dataSet.setString("unit", ItemList.getInstance().getUnit1(itemid));
            // Posting here runs postRow below, which empties the row if its itemid is blank.
            dataSet.post();
        }
    }

    @Override
    public void validate(DataSet dataSet, Column column, Variant variant) throws Exception, DataSetException {
        if (column.getColumnName().equalsIgnoreCase("itemid")) {
            String itemid = variant.getString();
            // A null or empty itemid passes, so a row can be cleared; postRow then empties it.
            if (itemid != null && itemid.length() > 0) {
                if (!ItemList.getInstance().isMfg(itemid)) {
                    // The message comes from resource key ex.itemid formatted with the rejected
                    // itemid, and throwing it rejects the change.
                    throw new DataSetException(String.format(getResourcesBL("ex.itemid"), itemid));
                }
            }
        }
    }

    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        // A row posted with a null or empty itemid is emptied at post time.
        if (getDataSet().isNull("itemid") || getDataSet().getString("itemid").length() <= 0) {
            getDataSet().emptyRow();
        }
    }

    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {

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
