/*
 * Wraps the "bpgrp" table, keyed by "bpgrpid", as a five-column dataset with localized captions
 * and ordered by id. getInstance builds one shared instance on first use, loads it and registers
 * it with InstanceMgr. doUpdate clears that shared reference, so the next getInstance builds and
 * loads a fresh object. The int constructor builds a separate, unregistered copy whose level,
 * index and parent-group columns are shown or hidden by its argument. dataChanged reloads the
 * shared instance, not necessarily the object that got the event.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class BPGrp extends BTable implements DataChangeListener, InstanceObserver, ResourceGetter {

    private static org.slf4j.Logger logger = LoggerFactory.getLogger(BPGrp.class);
    LocaleInstance l = LocaleInstance.getInstance();
    private static BPGrp bpgrp = null;

    public BPGrp() {
        super(DM.getDM(), "bpgrp", "bpgrpid");
        // Column order matters: the width and visibility calls below address these columns by
        // position, 0 to 4.
        Column[] cols = new Column[]{
            new Column("bpgrpid", getResourcesBL("col.bpgrpid"), Variant.STRING),
            new Column("bpgrpdesc", getResourcesBL("col.bpgrpdesc"), Variant.STRING),
            new Column("bpgrplvl", getResourcesBL("col.bpgrplvl"), Variant.SHORT),
            new Column("bpgrpidx", getResourcesBL("col.bpgrpidx"), Variant.SHORT),
            new Column("upbpgrpid", getResourcesBL("col.upbpgrpid"), Variant.STRING)
        };
        // Set before loading, since Load passes orderBy on to the base class.
        setOrderBy("bpgrpid");
        createDataSet(cols);
        dataset.getColumn(0).setWidth(7);
        dataset.getColumn(1).setWidth(13);
        dataset.open();
    }

    /**
     * Same layout as the no-arg constructor, but with a narrower id column (5 instead of 7), and
     * the value of active is passed straight to setVisible for columns 2, 3 and 4.
     */
    public BPGrp(int active) {
        super(DM.getDM(), "bpgrp", "bpgrpid");
        Column[] cols = new Column[]{
            new Column("bpgrpid", getResourcesBL("col.bpgrpid"), Variant.STRING),
            new Column("bpgrpdesc", getResourcesBL("col.bpgrpdesc"), Variant.STRING),
            new Column("bpgrplvl", getResourcesBL("col.bpgrplvl"), Variant.SHORT),
            new Column("bpgrpidx", getResourcesBL("col.bpgrpidx"), Variant.SHORT),
            new Column("upbpgrpid", getResourcesBL("col.upbpgrpid"), Variant.STRING)
        };
        setOrderBy("bpgrpid");
        createDataSet(cols);
        dataset.getColumn(0).setWidth(5);
        dataset.getColumn(1).setWidth(13);
        dataset.getColumn(2).setVisible(active);
        dataset.getColumn(3).setVisible(active);
        dataset.getColumn(4).setVisible(active);
        dataset.open();
    }

    /**
     * Synchronized so that concurrent first calls create, load and register only one instance.
     */
    public static synchronized BPGrp getInstance() {
        if (bpgrp == null) {
            bpgrp = new BPGrp();
            bpgrp.Load();
            InstanceMgr.getInstance().addObserver(bpgrp);
        }
        return bpgrp;
    }

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
        // Goes through getInstance, so if doUpdate has cleared the reference, this call builds and
        // loads a new instance.
        getInstance().Load();
    }

    @Override
    public void Load() {
        // Passes no filter argument and the current orderBy, "bpgrpid".
        super.Load(null, orderBy);
    }

    @Override
    public void doUpdate() {
        // Only drops the cached reference: holders of the old object can still use it, but
        // getInstance no longer returns it.
        bpgrp = null;
    }

    @Override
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
