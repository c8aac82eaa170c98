/*
 * In-memory list of point bundles with bundleid and bundlename columns, filled from every
 * BPoinBundle registered in the platform Lookup. Each bundle name becomes one row and is used as
 * both id and name. Names that differ only in case are added once. getInstance hands out one
 * shared instance. doUpdate drops it when InstanceMgr notifies this observer, so the next
 * getInstance rebuilds the list.
 */
package com.galdenix.bee.poincore.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.poincore.base.BPoinBundle;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

import java.util.ArrayList;
import java.util.Collection;

import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * PoinModulBundle is table
 *
 */
public class PoinModulBundle extends BSimpleData implements InstanceObserver {

    private static PoinModulBundle singleton = null;
    private ArrayList<BPoinBundle> queue;
    private Collection<? extends BPoinBundle> lookupAll;
    private int[] keyword = new int[] {0, 1};


    public PoinModulBundle() {
        super("poinmodulbundle", "poinmodulbundle");
        initBTable();

    }

    private void initBTable() {
        Column[] cols = {
            new Column("bundleid", "bundleid", Variant.STRING),
            new Column("bundlename", "bundlename", Variant.STRING)
        };
        cols = addAdditionalColumn(cols);
        createDataSet(cols);
        loadRow();
    }

    private void loadRow(){
        if (dataset.open()){
            dataset.close();
        }
        dataset.open();
        DataRow row = new DataRow(dataset);
        // Bundles are read fresh from the default Lookup, so the rows follow whatever
        // implementations are registered at the moment of the build.
        lookupAll = Lookup.getDefault().lookupAll(BPoinBundle.class);
        queue = new ArrayList<BPoinBundle>();
        for (BPoinBundle poinBundle : lookupAll) {
            boolean exist = false;
            // Scans the existing rows on column 0 without regard to case. A bundle named "SALE"
            // that comes after one named "sale" is skipped, so the Lookup order decides which
            // spelling is kept.
            for (int i=0;i<dataset.getRowCount();i++){
                dataset.goToRow(i);
                if (poinBundle.getBundleName().equalsIgnoreCase(dataset.getString(0))){
                    exist = true;
                    break;
                }
            }
            if (!exist){
                // Both columns take the bundle name, so bundleid equals bundlename in every row.
                row.setString(0, poinBundle.getBundleName());
                row.setString(1, poinBundle.getBundleName());
                dataset.addRow(row);
            }
        }
    }

    /**
     * Singleton.
     *
     * @return a PoinModulBundle instance..
     */
    public static synchronized PoinModulBundle getInstance() {
        // Any error from construction or registration is printed, and the current singleton is
        // returned, which may be null.
        try{
            if (null == singleton) {
                singleton = new PoinModulBundle();
            }
            // The instance is registered with InstanceMgr on every call, not only when it is
            // created.
            InstanceMgr.getInstance().addObserver(singleton);
        }catch (Exception ex){
            Exceptions.printStackTrace(ex);
        }
        return singleton;
    }

    /**
     * Clears only the static reference. The next getInstance builds a new table and reloads the
     * bundles from Lookup, while callers already holding the old instance keep using it.
     */
    public void doUpdate() {
        singleton = null;
    }
 
}
