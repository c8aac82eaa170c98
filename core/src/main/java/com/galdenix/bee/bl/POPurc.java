/*
 * Defines the "popurc" table, keyed by pono and purcno, with two string columns that pair a pono
 * with a purcno. The constructor sorts by pono, creates the dataset and opens it. Captions and
 * other messages come from the shared LocaleInstance, looked up for the runtime class.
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

public class POPurc extends BTable implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(POPurc.class);
    
    LocaleInstance l = LocaleInstance.getInstance();

    public POPurc() {
        super(DM.getDM(), "popurc", "pono, purcno");
        Column [] cols = {new Column("pono", getResourcesBL("col.pono"), Variant.STRING),
                new Column("purcno", getResourcesBL("col.purcno"), Variant.STRING)                        
        };
        // The sort order is set before createDataSet, as in the other small link tables.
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
