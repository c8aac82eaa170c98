package com.galdenix.hospitality.bl.model;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bills still open (guest not left) on the hosts, with the bill each is joined to.
 */
public class OpenBillList extends BQuerySimple {

    private static Logger logger = LoggerFactory.getLogger(OpenBillList.class);
    private static OpenBillList instance;

    public static synchronized OpenBillList getInstance() {
        if (instance == null) {
            instance = new OpenBillList();
        }
        return instance;
    }

    public OpenBillList() {
        super(DM.getInstance(), "bill", "billno", "billno, hostid, upbillno", "billno");
        reload();
    }

    private void reload() {
        try {
            Load("leavetime IS NULL AND hostid IS NOT NULL");
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    private String find(long hostId, String column, boolean reload) {
        if (reload) {
            reload();
        }
        if (dataset.getColumnCount() == 0) {
            return null;
        }
        DataRow search = new DataRow(dataset, "hostid");
        search.setLong("hostid", hostId);
        DataRow result = new DataRow(dataset);
        return dataset.lookup(search, result, Locate.FIRST) ? result.getString(column) : null;
    }

    /** Number of the bill open on the host, or null. */
    public String getBillNumber(long hostId) {
        return getBillNumber(hostId, false);
    }

    /** Number of the bill open on the host, read again from the database when reload is set. */
    public String getBillNumber(long hostId, boolean reload) {
        return find(hostId, "billno", reload);
    }

    /** Number of the bill the host's bill is joined to, or null. */
    public String getUpBillNumber(long hostId, boolean reload) {
        return find(hostId, "upbillno", reload);
    }
}
