/*
 * Describes the itemexplode table as a BTable with an item id, a quantity, a unit and a price,
 * sorted by itemid. It has no shared instance and no observer hook, so each caller builds its own
 * independent copy with new.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemExplode extends BTable implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(ItemExplode.class);
    LocaleInstance l = LocaleInstance.getInstance();

    public ItemExplode() {
        super(DM.getDM(), "itemexplode", "itemid");
        Column[] cols = new Column[]{
            new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
            new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
            new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
            new Column("price", getResourcesBL("col.price"), Variant.BIGDECIMAL),
        };
        // The order column is stored before the dataset is created; no Load override exists here,
        // so filling it is left to the base class.
        setOrderBy("itemid");
        createDataSet(cols);
        // The dataset is open but empty after construction; nothing in this class loads rows.
        dataset.open();
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

}
