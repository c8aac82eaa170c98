/*
 * Holds the point item-type lookup table as a two-column string data set keyed by poinitypeid,
 * shared through a lazily created singleton. getInstance creates it on first use and registers it
 * with InstanceMgr, and doUpdate discards the cached instance so the next call builds a fresh,
 * unloaded table. Callers must run Load to fill it.
 */
package com.galdenix.bee.poinperitem.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;

public class PoinIType extends BTable implements InstanceObserver{

    private static PoinIType singleton = null;

    public PoinIType() {
        super(BDM.getDefault(), "poinitype", "poinitypeid");
        initBTable();
    }

    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("poinitypeid", "poinitypeid", Variant.STRING),
            new Column("poinidesc", "poinidesc", Variant.STRING)
        };
        this.createDataSet(cols);
        this.dataset.open();
    }

    /**
     * Registration with InstanceMgr runs on every call; exceptions are printed and the singleton
     * is returned anyway, and it can be null if the constructor failed.
     */
    public static synchronized PoinIType getInstance(){
        try {
            if (null == singleton) {
                singleton = new PoinIType();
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
        // This clears only the static field; instances already handed out stay alive with their
        // data.
        singleton = null;
    }
}
