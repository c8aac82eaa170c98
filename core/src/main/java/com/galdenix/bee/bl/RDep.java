/*
 * Backs the rdep table keyed by rcvno and rdepno, holding an account, sono, amount and note for
 * each row, ordered by rdepno. getInstance lazily builds one shared instance and registers it with
 * InstanceMgr as an observer. doUpdate drops that reference, so the next getInstance call builds
 * and registers a fresh table.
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

public class RDep extends BTable implements InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(RDep.class);
    LocaleInstance l = LocaleInstance.getInstance();		// handle i18n
    private static RDep tabel = null;

    public RDep() {
        super(DM.getDM(), "rdep", "rcvno,rdepno");
        Column[] cols = {
            new Column("rcvno", getResourcesBL("col.rcvno"), Variant.STRING),
            new Column("rdepno", getResourcesBL("col.rdepno"), Variant.SHORT),
            new Column("accno", getResourcesBL("col.accno"), Variant.STRING),
            new Column("sono", getResourcesBL("col.sono"), Variant.STRING),
            new Column("rdepamt", getResourcesBL("col.rdepamt"), Variant.BIGDECIMAL),
            new Column("rdepnote", getResourcesBL("col.rdepnote"), Variant.STRING)};

        setOrderBy("rdepno");
        createDataSet(cols);
        dataset.open();
    }

    /**
     * Synchronized so concurrent first calls cannot both create and register an instance; the
     * public constructor still allows separate, unshared instances.
     */
    public static synchronized RDep getInstance() {
        if (tabel == null) {
            tabel = new RDep();
            InstanceMgr.getInstance().addObserver(tabel);
        }
        return tabel;
    }

    @Override
    public void Load() {
        // Passes null and the order set to rdepno in the constructor to the inherited BTable Load.
        super.Load(null, orderBy);
    }

    @Override
    public void doUpdate() {
        tabel = null;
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
