/*
 * Exposes the edc table, keyed by edcid, as five string columns, with one lazily built and loaded
 * shared instance registered with InstanceMgr. Lookups by edcid return the name, type or cash id
 * of a row, and isEDCValid reports whether an id is present. doUpdate clears the shared reference
 * so that the next getInstance call builds and loads a new instance.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Edc extends BTable implements InstanceObserver, ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(Edc.class);
    LocaleInstance localeInstance = LocaleInstance.getInstance();
    private static Edc edc;
    
    public Edc() {
        super(DM.getInstance(), "edc", "edcid");
        Column[] cols = new Column[]{
            new Column("edcid", getResourcesBL("col.edcid"), Variant.STRING),
            new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING),
            new Column("edcname", getResourcesBL("col.edcname"), Variant.STRING),
            new Column("edcnote", getResourcesBL("col.edcnote"), Variant.STRING),            
            new Column("edctype", getResourcesBL("col.edctype"), Variant.STRING),
        };
        // Widths are set on the first four columns before the dataset is created; edctype gets no
        // explicit width.
        cols[0].setWidth(8);
        cols[1].setWidth(10);
        cols[2].setWidth(12);
        cols[3].setWidth(12);
        createDataSet(cols);
        dataset.open();
    }
    
    /**
     * Synchronized so that concurrent first calls create, load and register only one instance.
     */
    public static synchronized Edc getInstance() {
        if (edc == null) {
            edc = new Edc();
            edc.Load();
            InstanceMgr.getInstance().addObserver(edc);
        }
        return edc;
    }
    
    public String getDesc(String id) {
        return this.find("edcid", id, "edcname");
    }
    
    public String getEDCType(String id) {
        return this.find("edcid", id, "edctype");
    }

    public String getCashID(String id) {
        return this.find("edcid", id, "cashid");
    }
    
    /**
     * True only when the lookup returns a non-empty edcid; a missing id returns false. The local
     * edc hides the static field of the same name.
     */
    public boolean isEDCValid(String edcid) {
        String edc = this.find("edcid", edcid, "edcid");
        if (edc != null && edc.length() > 0) {
            return true;
        }
        return false;
    }
    
    @Override
    public void doUpdate() {
        // Later getInstance calls build and load a new instance; holders of the old one keep using
        // it.
        edc = null;
    }
    
    @Override
    public String getResourcesUI(String key) {
        return localeInstance.getMessageUI(Edc.this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(Edc.this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(Edc.this.getClass(), key);
    }
}
