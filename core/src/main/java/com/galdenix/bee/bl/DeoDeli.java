/*
 * Defines a table that links deono to delino. It builds and opens its dataset on construction and
 * looks up its column labels from locale resources.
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

/**
 * This is not a singleton, so each new instance builds and opens its own dataset.
 */
public class DeoDeli extends BTable implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DeoDeli.class);
    LocaleInstance l = LocaleInstance.getInstance();

    public DeoDeli() {
        // Link from deono to delino, keyed on both columns.
        super(DM.getDM(), "deodeli", "deono,delino");

        // The labels call getResourcesBL, which needs the field l; instance fields are initialised
        // after super returns, so l is set by this point.
        Column[] cols = {
            new Column("deono", getResourcesBL("col.deono"), Variant.STRING),
            new Column("delino", getResourcesBL("col.delino"), Variant.STRING)
        };

        // Hides delino, so only deono shows.
        cols[1].setVisible(0);
        createDataSet(cols);
        this.dataset.open();
    }
   

    
    //implement ResourceGetter 
    public String getResourcesUI(String key) {
        // Lookups use the runtime class, so a subclass reads its own resource keys.
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
