/*
 * Holds one shared, lazily created table of two string columns, keyed by poinconditionid and built
 * over the default BDM. getInstance creates it on first use and registers it with InstanceMgr as
 * an observer. doUpdate discards it, so the next getInstance builds a fresh table.
 */
package com.galdenix.bee.poinstandart.bl;

import com.borland.dx.dataset.Variant;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;

import org.openide.util.Exceptions;

public class PoinCondition extends BTable implements InstanceObserver {

    private static PoinCondition singleton = null;

    public PoinCondition() {
        super(BDM.getDefault(), "PoinCondition", "poinconditionid");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[2];
        cols[0] = new Column("poinconditionid", "poinconditionid", Variant.STRING);
        cols[1] = new Column("poincondition", "poincondition", Variant.STRING);
        createDataSet(cols);
        // The data set is opened here, so callers get an open table before any Load.
        this.dataset.open();
    }

    public static synchronized PoinCondition getInstance() {
        try {
            if (null == singleton) {
                singleton = new PoinCondition();
            }
            // The observer is added on every call, not only at creation.
            InstanceMgr.getInstance().addObserver(singleton);
        } catch (Exception ex) {
            // A failure is only reported; if the first construction throws, singleton stays null
            // and null is returned.
            Exceptions.printStackTrace(ex);
        }
        return singleton;
    }

    @Override
    public void doUpdate() {
        // Dropping the singleton makes the next getInstance build a new table.
        singleton = null;
    }
}
