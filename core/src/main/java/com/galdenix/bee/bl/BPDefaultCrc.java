/*
 * Holds the bpacc table, keyed by the pair bpid and crcid, with an isdefault flag for each pair.
 * getInstance creates it through BTableProvider, loads it, and registers it with InstanceMgr.
 * doUpdate drops the cache, so the next getInstance builds and loads a fresh copy. A load failure
 * is only logged, and the instance stays cached with whatever its dataset holds.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * configurasi untuk bpacc
 */
public class BPDefaultCrc extends BTable implements InstanceObserver,
        ResourceGetter, Locatable {

    private static final Logger LOGGER = LoggerFactory.getLogger(BPDefaultCrc.class);

    private static BPDefaultCrc singleton = null;
    private DataRow resultrow;
    private final LocaleInstance l;

    /**
     * Constructor
     */
    public BPDefaultCrc() {
        // The key names both columns, so a row is identified only by the bpid and crcid pair.
        super(BDM.getDefault(), "bpacc", "bpid, crcid", "");
        l = LocaleInstance.getInstance();
        initBTable();
    }

    private void initBTable() {
        Column[] cols = {
            new Column("bpid", getResourcesBL("col.bpid"), Variant.STRING),
            new Column("crcid", getResourcesBL("col.crcid"), Variant.STRING),
            new Column("isdefault", getResourcesBL("col.isdefault"), Variant.BOOLEAN)
        };
        cols = addAdditionalColumn(cols);
        setOrderBy("bpid,crcid");
        JBSQL.ColumnsToHashMap(cols);
        createDataSet(cols);
        dataset.open();
    }

    @Override
    public void Load() {
        // Loads with a null first argument and the bpid,crcid order set in initBTable.
        super.Load(null, orderBy);
    }

    /**
     * Fungsi untuk melakukan save data dari instance table ke database
     *
     * @throws Exception
     */
    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // Same rule as the parent save error mapping: "pk_" after the first character yields
            // ex.pk, anything else yields the detail text.
            if (BHelp.getExceptionDetail(ex).indexOf("pk_") > 0) {
                throw new Exception(getResourcesBL("ex.pk"));
            }
            throw new Exception(BHelp.getExceptionDetail(ex));
        }
    }

    public static synchronized BPDefaultCrc getInstance() {
        if (singleton == null) {
            singleton = BTableProvider.createTable(BPDefaultCrc.class);
            try {
                singleton.Load();
            } catch (Exception ex) {
                LOGGER.error("", ex);
            }
            // Registration happens even when Load failed, so a later update notice still clears
            // this cache.
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        // Clears only the static reference; the old instance stays usable by holders until they
        // call getInstance again.
        singleton = null;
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
