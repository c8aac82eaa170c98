/*
 * Keeps one shared, database-loaded table of per-object access entries, ordered by objid then
 * acstype. getInstance creates the table through BTableProvider and loads it. Only after a
 * successful load does it cache the table and register it with InstanceMgr. If the load fails, the
 * error is logged and an uncached table is returned, so the next call tries again. doUpdate drops
 * the cached reference, so the next getInstance builds and loads a fresh table.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import java.util.HashMap;

import org.slf4j.LoggerFactory;

/**
 * Access settings per object, with the composite key objid plus acstype.
 */
public class ObjAcl extends BTable
    implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(ObjAcl.class);
    private static ObjAcl objacl = null;
    private LocaleInstance l = LocaleInstance.getInstance();

    public ObjAcl() {
        // The key is given as one comma-separated string of two columns, so a row is identified by
        // the pair of objid and acstype.
        super(BDM.getDefault(), "objacl", "objid,acstype");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("objid", getResourcesBL("col.objid"), Variant.STRING),
            new Column("acstype", getResourcesBL("col.acstype"), Variant.STRING),
            new Column("acsenable", getResourcesBL("col.acsenable"), Variant.BOOLEAN),
            new Column("acsval", getResourcesBL("col.acsval"), Variant.STRING)};
        cols = addAdditionalColumn(cols);
        // This order matches the composite key, and Load reads rows in this order.
        setOrderBy("objid,acstype");
        // The map points at the same Column objects as cols, so hiding objid here takes effect in
        // the dataset created next.
        HashMap hm = JBSQL.ColumnsToHashMap(cols);
        ((Column) hm.get("objid")).setVisible(0);
        createDataSet(cols);
        dataset.open();
    }

    public static synchronized ObjAcl getInstance() {
        if (objacl == null) {
            ObjAcl table = BTableProvider.createTable(ObjAcl.class);
            try {
                table.Load();
            } catch (Exception ex) {
                logger.error("", ex);
                // This table is neither cached nor registered as an observer, so a later call
                // creates and loads a new one.
                return table;
            }
            objacl = table;
            InstanceMgr.getInstance().addObserver(objacl);
        }
        return objacl;
    }

    public void Load() {
        super.Load(null, orderBy);
    }

    public void doUpdate() {
        // Registration with InstanceMgr is left as it is, and the next getInstance registers the
        // new table as well.
        objacl = null;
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
