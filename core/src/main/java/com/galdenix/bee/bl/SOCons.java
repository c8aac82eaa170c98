/*
 * Opens a table object over socons that pairs each sono with a consno as two string columns.
 * Column captions come from the business-layer messages looked up through LocaleInstance under
 * this class.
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

public class SOCons extends BTable implements ResourceGetter{

    private static Logger logger =
            LoggerFactory.getLogger(SOCons.class);
    LocaleInstance l = LocaleInstance.getInstance();

    public SOCons() {
        // The third argument lists both sono and consno, the same pair the dataset columns below
        // define.
        super(DM.getDM(), "socons", "sono,consno");
        Column[] cols = {
            new Column("sono", getResourcesBL("col.sono"), Variant.STRING),
            new Column("consno", getResourcesBL("col.consno"), Variant.STRING)
        };
        // Ordering uses sono alone, so rows that share a sono have no order set here among
        // themselves.
        setOrderBy("sono");
        createDataSet(cols);
        // The dataset must exist before it can be opened, hence createDataSet first.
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
