/*
 * Holds the host status table, keyed by hoststatuscode, with code, description and colour columns.
 * getInstance creates one shared instance and loads it on the first call. The public constructor
 * only builds and opens an empty dataset.
 */
package com.galdenix.hospitality.bl.model;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Host statuses (empty, ordered, billed, paid ...).
 */
public class HostStatus extends BTable {

    private static Logger logger = LoggerFactory.getLogger(HostStatus.class);
    private static HostStatus instance;

    /**
     * Synchronized, so concurrent first calls create one instance. A load failure is logged, and
     * the instance is still kept and returned, possibly empty; later calls do not retry the load.
     */
    public static synchronized HostStatus getInstance() {
        if (instance == null) {
            instance = new HostStatus();
            try {
                instance.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        return instance;
    }

    public HostStatus() {
        super(DM.getInstance(), "hoststatus", "hoststatuscode");
        Column[] cols = {
            new Column("hoststatuscode", "Kode", Variant.STRING),
            new Column("hoststatusdesc", "Status Meja", Variant.STRING),
            new Column("hoststatuscolor", "Warna", Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
    }
}
