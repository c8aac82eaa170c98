/*
 * Keeps one shared, lazily built table named poinitype, with string columns poinitypeid (the key)
 * and poinidesc. getInstance builds it when none is cached and registers the cached table with
 * InstanceMgr as an observer. doUpdate drops the cached table, so the following call rebuilds it.
 */
package com.galdenix.bee.poinstandart.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

import org.openide.util.Exceptions;

public class PoinIType extends BTable implements InstanceObserver {

    private static PoinIType singleton = null;

    public PoinIType() {
        super(BDM.getDefault(), "poinitype", "poinitypeid");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[2];
        cols[0] = new Column("poinitypeid", "poinitypeid", Variant.STRING);
        cols[1] = new Column("poinidesc", "poinidesc", Variant.STRING);
        createDataSet(cols);
        // Opening right after createDataSet means the shared table is already open before any Load
        // call.
        this.dataset.open();
    }

    public static synchronized PoinIType getInstance() {
        try {
            if (null == singleton) {
                singleton = new PoinIType();
            }
            // The observer is added on every call, including calls that reuse the cached instance.
            InstanceMgr.getInstance().addObserver(singleton);
        } catch (Exception ex) {
            // Errors are only printed; if the constructor throws while nothing is cached, the
            // method returns null.
            Exceptions.printStackTrace(ex);
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        // Clearing the cached instance forces the next getInstance to rebuild it.
        singleton = null;
    }

}
