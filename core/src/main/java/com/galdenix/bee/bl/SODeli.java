/*
 * Opens a table object over sodeli that links each sono to a delino as two string columns, ordered
 * by sono. Captions come from the business-layer messages for this class. The delino column gets
 * setVisible(0) while sono keeps its default setting.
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

public class SODeli extends BTable implements ResourceGetter {

    private static Logger logger =
            LoggerFactory.getLogger(SODeli.class);
    LocaleInstance l = LocaleInstance.getInstance();

    public SODeli() {
        // The third argument names both columns, the same pair built below.
        super(DM.getDM(), "sodeli", "sono,delino");
        Column cols[] = {
            new Column("sono", getResourcesBL("col.sono"), Variant.STRING),
            new Column("delino", getResourcesBL("col.delino"), Variant.STRING)
        };
        // Index 1 is delino, the second entry of cols; sono at index 0 is left unchanged.
        cols[1].setVisible(0);
        setOrderBy("sono");
        createDataSet(cols);
        // Opened only after createDataSet has built the dataset from cols.
        dataset.open();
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
