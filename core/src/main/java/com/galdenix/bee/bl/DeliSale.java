/*
 * Binds the delisale table, which links a delivery number to a sale number through the composite
 * key delino and saleno. It has two string columns, hides saleno, and opens its dataset at
 * construction. Unlike the lookup classes nearby it has no shared instance, so each caller creates
 * its own.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A java class representation of DeliSale table for use with JavaBeans
 * API
 *
 */
public class DeliSale extends BTable implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(DeliSale.class);
    LocaleInstance l = LocaleInstance.getInstance();

    public DeliSale() {
        super(DM.getDM(), "delisale", "delino,saleno");

        Column[] cols = {
            new Column("delino", getResourcesBL("col.delino"), Variant.STRING),
            new Column("saleno", getResourcesBL("col.saleno"), Variant.STRING)
        };

        // The map gives access to the Column objects by name, so saleno is hidden before
        // createDataSet builds the dataset from them.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        ((Column) hm.get("saleno")).setVisible(0);

        createDataSet(cols);
        dataset.open();
    }

    //implement ResourceGetter
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }


    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }


}
