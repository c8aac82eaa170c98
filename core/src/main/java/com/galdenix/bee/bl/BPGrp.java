/*
 * Keeps one shared, loaded table of partner groups from bpgrp, keyed and ordered by bpgrpid, with
 * a numeric id column used to map ids back to group codes. getInstance creates the table through
 * BTableProvider, loads it, and registers it with InstanceMgr. doUpdate drops the shared reference
 * so the next getInstance rebuilds it. setSingleton can install an outside instance only while
 * none exists. Any data change event reloads whatever instance getInstance returns.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.bl.abstraction.Locatable;
import com.galdenix.bee.bl.function.DataSetFinder;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tabel group bp
 */
public class BPGrp extends BTable implements DataChangeListener, InstanceObserver,
        ResourceGetter, Locatable {

    private static Logger logger = LoggerFactory.getLogger(BPGrp.class);
    private final LocaleInstance l;
    private static BPGrp bpgrp = null;

    /**
     * Constructor
     */
    public BPGrp() {
        // The value 1 makes level, index and parent group columns visible.
        this(1);
    }

    /**
     * Constructor
     *
     * @param active
     */
    public BPGrp(int active) {
        super(BDM.getDefault(), "bpgrp", "bpgrpid", "");
        // l has to be set before initBTable, because the column captions are read through
        // getResourcesBL.
        this.l = LocaleInstance.getInstance();
        initBTable(active);
    }

    /**
     * Initial untuk instance Table
     *
     * @param active
     * @throws DataSetException
     */
    private void initBTable(int active) throws DataSetException {
        Column[] cols = {
            new Column("bpgrpid", getResourcesBL("col.bpgrpid"),
            Variant.STRING),
            new Column("bpgrpdesc", getResourcesBL("col.bpgrpdesc"),
            Variant.STRING),
            new Column("bpgrplvl", getResourcesBL("col.bpgrplvl"),
            Variant.SHORT),
            new Column("bpgrpidx", getResourcesBL("col.bpgrpidx"),
            Variant.SHORT),
            new Column("upbpgrpid", getResourcesBL("col.upbpgrpid"),
            Variant.STRING),
            new Column("id", "id",
            Variant.LONG)};
        // This runs before createDataSet, so any columns it returns become part of the dataset.
        cols = addAdditionalColumn(cols);
        setOrderBy("bpgrpid");
        createDataSet(cols);
        // Columns are set by position, so this depends on the order of the cols array above.
        dataset.getColumn(0).setWidth(5);
        dataset.getColumn(1).setWidth(13);
        // active is passed as the visibility flag for level, index and parent group, so the
        // default constructor's 1 shows them.
        dataset.getColumn(2).setVisible(active);
        dataset.getColumn(3).setVisible(active);
        dataset.getColumn(4).setVisible(active);
        dataset.open();
    }

    public static synchronized BPGrp getInstance() {
        if (bpgrp == null) {
            bpgrp = BTableProvider.createTable(BPGrp.class);
            // A failed Load is only logged: the instance is still kept and registered, and later
            // calls do not retry until doUpdate clears it.
            try {
                bpgrp.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            com.galdenix.bee.conf.InstanceMgr.getInstance().addObserver(bpgrp);
        }
        return bpgrp;
    }

    /**
     * If an instance already exists the argument is ignored. The given table is neither loaded nor
     * registered as an observer here.
     */
    public static void setSingleton(BPGrp bpGrp) {
        if (bpgrp == null) {
            bpgrp = bpGrp;
        }
    }

    /**
     * No per-row checks are done before posting.
     */
    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    /**
     * Memuat ulang instance saat data berubah.
     *
     * @param dataChangeEvent
     */
    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {
        try {
            // Any data change reloads the shared instance, not necessarily this object.
            getInstance().Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    @Override
    public void Load() {
        super.Load(null, orderBy);
    }

    @Override
    public void doUpdate() {
        // Only the static reference is cleared; objects already handed out keep their loaded data.
        bpgrp = null;
    }

    @Override
    public String getResourcesUI(String key) {
        // BPGrp.class is fixed, so a subclass still reads BPGrp's messages.
        return l.getMessageUI(BPGrp.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(BPGrp.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(BPGrp.class, key);
    }

    /**
     * Ambil bpgrpid by id
     *
     * @param id
     * @return bpgrpid
     */
    public String getBPGrpId(Long id) {
        // setLong unboxes id, so a null id throws a NullPointerException before any search.
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        return find("id", longVar, "bpgrpid");
    }

    public String getBPGrpId(Long id, DataSetFinder finder) {
        Variant longVar = new Variant(Variant.LONG);
        longVar.setLong(id);
        String retval = find("id", longVar, "bpgrpid");
        // The finder is asked only when the local table has no row with that id, using the same
        // column, value and result column.
        if (retval == null && finder != null) {
            retval = finder.find("id", longVar, "bpgrpid");
        }
        return retval;
    }
}
