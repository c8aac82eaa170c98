/*
 * Provides the lookup table of cbg types, keyed and sorted by cbgtype, as one shared instance that
 * is created lazily. getInstance builds it, loads its rows and registers it with InstanceMgr.
 * doUpdate clears the static reference so the next call rebuilds and reloads the table.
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

public class CbgType extends BTable implements InstanceObserver,
    ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(CbgType.class);
    private static CbgType cbgtype = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public CbgType() {
        super(DM.getDM(), "cbgtype", "cbgtype");
        Column[] cols = {
            new Column("cbgtype", getResourcesBL("col.cbgtype"), Variant.STRING),
            new Column("cbgtypedesc", getResourcesBL("col.cbgtypedesc"), Variant.STRING)};
        setOrderBy("cbgtype");
        super.createDataSet(cols);
        // Widths are set on the column definitions after createDataSet, giving 7 for the code and
        // 18 for the description.
        cols[0].setWidth(7);
        cols[1].setWidth(18);
        super.dataset.open();
    }

    /**
     * Synchronized, so concurrent first calls cannot each build and register an instance.
     */
    public synchronized static CbgType getInstance() {
        if (cbgtype == null) {
            cbgtype = new CbgType();
            cbgtype.Load();
            InstanceMgr.getInstance().addObserver(cbgtype);
        }
        return cbgtype;
    }

    public void Load() {
        super.Load(null, orderBy);
    }

    /**
     * Only the static reference is cleared; objects already handed out stay loaded.
     */
    public void doUpdate() {
        cbgtype = null;
    }

    public String getResourcesUI(String propertyName) {
        return l.getMessageUI(this.getClass(), propertyName);
    }

    public String getResourcesBL(String propertyName) {
        return l.getMessageBL(this.getClass(), propertyName);
    }

    public String getResourcesLib(String propertyName) {
        return l.getMessageLib(this.getClass(), propertyName);
    }

}
