/*
 * Holds the list of adjustment methods, each a code and a description, as one shared instance
 * loaded on demand. getInstance builds and loads it on the first call and registers it with
 * InstanceMgr. doUpdate drops the cached reference so the next getInstance builds and loads a
 * fresh copy.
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

public class SAdjMtd extends BTable implements InstanceObserver, ResourceGetter{

    private static Logger logger = LoggerFactory.getLogger(SAdjMtd.class);


    LocaleInstance l = com.galdenix.lib.i18n.LocaleInstance.getInstance();
    private static SAdjMtd sadjmtd = null;


    public SAdjMtd() {
        super(DM.getDM(),"sadjmtd","sadjmtd");
        Column[] cols = new Column[] {
                new Column("sadjmtd",getResourcesBL("col.sadjmtd"),Variant.STRING),
                new Column("sadjmtddesc",getResourcesBL("col.sadjmtddesc"),Variant.STRING)
        };

        createDataSet(cols);
        dataset.open();
    }

    /**
     * synchronized so concurrent first calls create, load and register a single instance.
     */
    public static synchronized SAdjMtd getInstance(){
        if (sadjmtd==null){
            sadjmtd = new SAdjMtd();
            sadjmtd.Load();
            InstanceMgr.getInstance().addObserver(sadjmtd);
        }
        return sadjmtd;
    }

    public void doUpdate(){
        // Clearing the static reference makes the next getInstance call build and load the table
        // again.
        sadjmtd = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(),key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(),key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(),key);
    }

}
