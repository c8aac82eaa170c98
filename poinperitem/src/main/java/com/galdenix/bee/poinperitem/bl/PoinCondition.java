/*
 * Holds the point condition lookup table as a two-column string data set keyed by poinconditionid,
 * shared through a lazily created singleton. getInstance builds the table on first use and
 * registers it with InstanceMgr, and doUpdate drops the cached instance so that the next
 * getInstance builds a new, empty table. Rows are present only after a caller runs Load, as the
 * combo boxes do.
 */
package com.galdenix.bee.poinperitem.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;

public class PoinCondition extends BTable implements InstanceObserver{

    private static PoinCondition singleton = null;

    public PoinCondition() {
        super(BDM.getDefault(), "PoinCondition", "poinconditionid");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("poinconditionid", "poinconditionid", Variant.STRING),
            new Column("poincondition", "poincondition", Variant.STRING)
        };
        this.createDataSet(cols);
        this.dataset.open();
    }

    /**
     * The observer is registered on every call, not only when the instance is created; any failure
     * is printed and the current singleton, which can be null if construction threw, is returned.
     */
    public static synchronized PoinCondition getInstance(){
        try {
            if (null == singleton) {
                singleton = new PoinCondition();
            }
            // Register for instance changes; doUpdate drops the cached singleton
            InstanceMgr.getInstance().addObserver(singleton);
        } catch (Exception ex) {
           Exceptions.printStackTrace(ex);
        }
        return singleton;
    }

    @Override
    public void doUpdate(){
        // This only clears the static reference, so callers that still hold the old instance keep
        // using it and its loaded rows.
        singleton = null;
    }
}
