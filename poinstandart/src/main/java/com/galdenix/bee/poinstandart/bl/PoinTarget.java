/*
 * Shared table of point targets, bound to poinTarget with a two-column dataset of id and name.
 * getInstance creates the instance lazily and registers it with InstanceMgr as an observer on each
 * call. doUpdate drops the cached instance, so the next getInstance builds a new one.
 */
package com.galdenix.bee.poinstandart.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

import org.openide.util.Exceptions;

public class PoinTarget extends BTable implements InstanceObserver {

    private static PoinTarget singleton = null;

    public PoinTarget() {
        super(BDM.getDefault(), "poinTarget", "poinTargetId");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[2];
        cols[0] = new Column("pointargetid", "pointargetid", Variant.STRING);
        cols[1] = new Column("pointarget", "pointarget", Variant.STRING);
       
        createDataSet(cols);
        this.dataset.open();
    }

    public static synchronized PoinTarget getInstance() {
        try {
            if (null == singleton) {
                singleton = new PoinTarget();
            }
            // This registration runs on every call, not only when the instance is created.
            InstanceMgr.getInstance().addObserver(singleton);
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        // Holders of the old object keep it; only later getInstance calls get a new one.
        singleton = null;
    }
}
