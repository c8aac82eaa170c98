/*
 * Defines the "poprcv" table, keyed by pono and prcvno, with two string columns that pair a pono
 * with a prcvno. The constructor sorts by pono, creates the dataset and opens it. Column captions
 * and other messages are looked up for the runtime class through the shared LocaleInstance.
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

public class POPrcv extends BTable implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(POPrcv.class);

    LocaleInstance l = LocaleInstance.getInstance();

    public POPrcv() {
        super(DM.getDM(), "poprcv", "pono, prcvno");
        Column[] cols = {new Column("pono", getResourcesBL("col.pono"), Variant.STRING),
                         new Column("prcvno", getResourcesBL("col.prcvno"), Variant.STRING)
        };
        // The sort order is set before createDataSet builds the dataset.
        setOrderBy("pono");
        createDataSet(cols);
        dataset.open();
    }
    
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(),key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(),key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(),key);
    }
}
