/*
 * Holds allocation type codes and their descriptions in a two-column dataset, which Load fills the
 * first time getInstance succeeds. getDesc turns a code into its description through find.
 * doUpdate clears the shared table, so the next getInstance call builds and loads it again.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class AllocatedType extends BTable implements InstanceObserver {

    private static AllocatedType singleton = null;
    private static final org.slf4j.Logger logger = LoggerFactory.getLogger(AllocatedType.class);

    public AllocatedType() {
        super(BDM.getDefault(), "allocatedtype", "allocatedtype");
        // Both columns use their own names as captions.
        Column cols[] = {new Column("allocatedtype", "allocatedtype", Variant.STRING),
            new Column("allocatedtypedesc", "allocatedtypedesc", Variant.STRING)};
        createDataSet(cols);
        dataset.open();
    }

    public static synchronized AllocatedType getInstance() {
        if (singleton == null) {
            singleton = (AllocatedType) BTableProvider.createTable(AllocatedType.class);
            // A failed load is logged; the table is then returned but not kept or registered,
            // so the next call tries the load again.
            try{
                singleton.Load();
            }catch(Exception e) {
                logger.error("", e);
                AllocatedType unloaded = singleton;
                singleton = null;
                return unloaded;
            }
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public String getDesc(String val) {
        // Searches the allocatedtype column for val and returns allocatedtypedesc from that row.
        return find("allocatedtype", val, "allocatedtypedesc");
    }

    @Override
    public void doUpdate() {
        // Clearing the reference makes the next getInstance create, load and register a new table.
        singleton = null;
    }
}
