package com.galdenix.hospitality.bl.model;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hosts (tables and counters) of the restaurant with their status and place on the layout; billno
 * is the bill open on the host (not stored).
 */
public class Host extends BTable {

    private static Logger logger = LoggerFactory.getLogger(Host.class);
    private static Host instance;

    public static synchronized Host getInstance() {
        if (instance == null) {
            instance = new Host();
            try {
                instance.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }
        return instance;
    }

    public Host() {
        super(DM.getInstance(), "host", "hostid", "host.*, (SELECT MAX(b.billno) FROM bill b "
                + "WHERE b.hostid=host.hostid AND b.leavetime IS NULL) AS billno");
        Column[] cols = {
            new Column("hostid", "ID", Variant.LONG),
            new Column("hostcode", "Kode", Variant.STRING),
            new Column("hostdesc", "Meja", Variant.STRING),
            new Column("hostlocationid", "Lokasi", Variant.LONG),
            new Column("hoststatuscode", "Status", Variant.STRING),
            // place on the layout: "x,y" and "width,height" in pixels
            new Column("hostcoordinate", "Posisi", Variant.STRING),
            new Column("hostbound", "Ukuran", Variant.STRING),
            new Column("active", "Aktif", Variant.BOOLEAN),
            new Column("billno", "No. Bill", Variant.STRING)
        };
        cols[8].setResolvable(false);
        setOrderBy("hostcode");
        createDataSet(cols);
        dataset.open();
    }

    /** Description of the host with the given id, or null. */
    public String getHostName(long hostId) {
        return find("hostid", String.valueOf(hostId), "hostdesc");
    }
}
