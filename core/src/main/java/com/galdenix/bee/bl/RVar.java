/*
 * Defines the "rvar" table with ten columns keyed by the pair rptid and rvarid, hides rptid and
 * rvardataset, sorts by rvarid and creates and opens its dataset in the constructor. Captions come
 * from getResourcesBL through the shared LocaleInstance, and the three resource getters differ
 * only in which message set they query for this class.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

/**
 * Table of the "rvar" rows, keyed by rptid and rvarid.
 */
public class RVar extends BTable implements ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(RVar.class);

    /**
     * Field initializers run after super(...) returns and before the column array is built, so l
     * is already set when getResourcesBL fetches the captions.
     */
    LocaleInstance l = LocaleInstance.getInstance();		// handle i18n

    public RVar() {
        // The key is the pair rptid,rvarid, so one rvarid may appear under several rptid values.
        super(DM.getDM(), "rvar", "rptid,rvarid");
        Column[] cols = {
            new Column("rptid", getResourcesBL("col.rptid"), Variant.STRING),
            new Column("rvarid", getResourcesBL("col.rvarid"), Variant.STRING),
            new Column("rvardesc", getResourcesBL("col.rvardesc"), Variant.STRING),
            new Column("rvardataset", getResourcesBL("col.rvardataset"), Variant.STRING),
            new Column("rvardstype", getResourcesBL("col.rvardstype"), Variant.STRING),
            new Column("rvardsname", getResourcesBL("col.rvardsname"), Variant.STRING),
            new Column("rvarfield", getResourcesBL("col.rvarfield"), Variant.STRING),
            new Column("rvarlen", getResourcesBL("col.rvarlen"), Variant.SHORT),
            new Column("rvaralign", getResourcesBL("col.rvaralign"), Variant.STRING),
            new Column("rvarformat", getResourcesBL("col.rvarformat"), Variant.STRING)};
        // Indexes 0 and 3 are rptid and rvardataset; reordering the array changes which columns
        // are hidden.
        cols[0].setVisible(0);
        cols[3].setVisible(0);
        
        // The order is set before createDataSet so that the dataset opens sorted by rvarid.
        setOrderBy("rvarid");
        createDataSet(cols);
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
