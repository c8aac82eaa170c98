/*
 * Keeps the reftype table of reference-type codes and descriptions in one shared instance, ordered
 * by code. It is built and loaded on the first getInstance call and registered with InstanceMgr,
 * and doUpdate drops the reference so the next call reloads. getDesc maps a code to its
 * description.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class RefType extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(RefType.class);
    private static RefType reftype = null;
    LocaleInstance l = LocaleInstance.getInstance();

    public RefType() {
        super(DM.getDM(), "reftype", "reftype");
        Column[] cols = {
            new Column("reftype",
            getResourcesBL("col.reftype"),
            Variant.STRING), new Column("reftypedesc",
            getResourcesBL("col.reftypedesc"),
            Variant.STRING)
        };
        setOrderBy("reftype");
        createDataSet(cols);
        dataset.open();
    }

    public static synchronized RefType getInstance() {
        if (reftype == null) {
            reftype = new RefType();
            reftype.Load();
            InstanceMgr.getInstance().addObserver(reftype);
        }
        return reftype;
    }

    public String getDesc(String id) {
        // Delegates to BTable.find to return the reftypedesc of the row whose reftype equals id.
        return find("reftype", id, "reftypedesc");
    }

    public void Load() {
        // Loads every row, with no filter, in the order set in the constructor.
        super.Load(null, orderBy);
    }

    public void doUpdate() {
        reftype = null;
    }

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
