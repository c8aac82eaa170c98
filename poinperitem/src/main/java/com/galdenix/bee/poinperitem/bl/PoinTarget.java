/*
 * Holds the point target lookup table as a two-column string data set, shared through a lazily
 * created singleton. getInstance creates it on first use and registers it with InstanceMgr, and
 * doUpdate discards the cached instance so the next call builds a new, unloaded table. The table
 * is filled only when a caller runs Load.
 */
package com.galdenix.bee.poinperitem.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;

public class PoinTarget extends BTable implements InstanceObserver{

    private static PoinTarget singleton = null;

    public PoinTarget() {
        super(BDM.getDefault(), "poinTarget", "poinTargetId");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("pointargetid", "pointargetid", Variant.STRING),
            new Column("pointarget", "pointarget", Variant.STRING)
        };
        this.createDataSet(cols);
        this.dataset.open();
    }

    /**
     * The observer is added on every call; errors are printed and the singleton, which is null if
     * construction threw, is still returned.
     */
    public static synchronized PoinTarget getInstance(){
        try {
            if (null == singleton) {
                singleton = new PoinTarget();
            }
            // Register for instance changes; doUpdate drops the cached singleton
            InstanceMgr.getInstance().addObserver(singleton);
        } catch (Exception ex) {
           Exceptions.printStackTrace(ex);
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        // Only the static reference is cleared; existing holders of the old table keep it.
        singleton = null;
    }
}
