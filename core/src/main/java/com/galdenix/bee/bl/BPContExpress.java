/*
 * Builds a table wrapper over "cont" on the DM data module, keyed by contid, with seventeen string
 * columns whose captions come from this class's BL messages. The constructor sets up the locale,
 * defines the columns, creates the dataset and opens it, but sets no sort order and loads no rows
 * itself. There is no shared instance and no observer registration: each caller builds and owns
 * its own copy. The three resource getters pass the runtime class to LocaleInstance, so a subclass
 * would read messages under its own class.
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
 * Editable contact table keyed by contid, with no calculated columns and no listeners.
 */
public class BPContExpress extends BTable implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(BPContExpress.class);
    LocaleInstance l;

    public BPContExpress() {
        super(DM.getDM(), "cont", "contid");
        // This must run before the column array is built, because each caption calls
        // getResourcesBL, which reads l.
        l = LocaleInstance.getInstance();
        Column[] cols = new Column[]{
            new Column("contid", getResourcesBL("col.contid"), Variant.STRING),
            new Column("salid", getResourcesBL("col.salid"), Variant.STRING),
            new Column("contname", getResourcesBL("col.contname"), Variant.STRING),
            new Column("address", getResourcesBL("col.address"), Variant.STRING),
            new Column("phone", getResourcesBL("col.phone"), Variant.STRING),
            new Column("fax", getResourcesBL("col.fax"), Variant.STRING),
            new Column("areaid", getResourcesBL("col.areaid"), Variant.STRING),
            new Column("cityid", getResourcesBL("col.cityid"), Variant.STRING),
            new Column("zipcode", getResourcesBL("col.zipcode"), Variant.STRING),
            new Column("stateid", getResourcesBL("col.stateid"), Variant.STRING),
            new Column("countryid", getResourcesBL("col.countryid"), Variant.STRING),
            new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING),
            new Column("title", getResourcesBL("col.title"), Variant.STRING),
            new Column("mobile", getResourcesBL("col.mobile"), Variant.STRING),
            new Column("private", getResourcesBL("col.private"), Variant.STRING),
            new Column("email", getResourcesBL("col.email"), Variant.STRING),
            new Column("im", getResourcesBL("col.im"), Variant.STRING)
        };
        // The dataset is built from the cols array, so the array order becomes the column order.
        createDataSet(cols);
        // Opening here leaves the dataset empty until a caller loads it.
        dataset.open();
    }

     @Override
    public String getResourcesUI(String key) {
        // this.getClass() keys lookups by the runtime class, not always BPContExpress.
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
