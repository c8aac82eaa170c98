/*
 * Table model of host locations with id, description, saved layout size and an image stream,
 * ordered by id. getInstance creates one shared instance and loads it once; a load failure is only
 * logged, and the unloaded instance is still cached and returned, so later calls do not retry.
 */
package com.galdenix.presto.plugin.bl;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Locations (rooms, floors) the hosts stand in.
 */
public class HostLocation extends BTable {

    private static Logger logger = LoggerFactory.getLogger(HostLocation.class);
    private static HostLocation instance;

    /**
     * Synchronized so two threads cannot both build and load an instance.
     */
    public static synchronized HostLocation getInstance() {
        if (instance == null) {
            instance = new HostLocation();
            try {
                instance.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        return instance;
    }

    public HostLocation() {
        super(DM.getInstance(), "hostlocation", "hostlocationid");
        Column[] cols = {
            new Column("hostlocationid", "ID", Variant.LONG),
            new Column("hostlocationdesc", "Lokasi", Variant.STRING),
            // saved layout size "width,height" that the host coordinates are scaled from
            new Column("dimension", "Ukuran", Variant.STRING),
            new Column("hostlocationimage", "Gambar", Variant.INPUTSTREAM)
        };
        setOrderBy("hostlocationid");
        createDataSet(cols);
        dataset.open();
    }
}
