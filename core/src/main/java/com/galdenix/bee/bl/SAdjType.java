/*
 * Builds one shared table object over the sadjtype table, with two string columns whose captions
 * come from business-layer messages. getInstance creates it, loads it and registers it with
 * InstanceMgr on first use. When doUpdate runs, the cached instance is dropped, so the next
 * getInstance call builds, loads and registers a fresh one.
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

public class SAdjType extends BTable implements InstanceObserver,
        ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(SAdjType.class);
    private static SAdjType sadjtype = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public SAdjType() {
        super(DM.getDM(), "sadjtype", "sadjtype");
        // Field l is already set at this point, because field initializers run right after the
        // super call, so caption lookups work inside the constructor.
        Column cols[] = { new Column("sadjtype", getResourcesBL("col.sadjtype"), Variant.STRING),
            new Column("sadjtypedesc", getResourcesBL("col.sadjtypedesc"), Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
    }

    public static synchronized SAdjType getInstance() {
        if (sadjtype == null) {
            sadjtype = new SAdjType();
            sadjtype.Load();
            InstanceMgr.getInstance().addObserver(sadjtype);
        }
        return sadjtype;
    }

    @Override
    public void doUpdate() {
        // Only the static reference is cleared; callers that kept the old object still hold its
        // loaded rows.
        sadjtype = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
