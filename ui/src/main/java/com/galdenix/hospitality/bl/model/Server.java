/*
 * Cached query over the srep table loading srepid, srepname and usrid ordered by srepid, used to
 * find a server's name by id or a server row by user id. getInstance builds one shared instance
 * lazily; the constructor loads at once and only logs a failure, so an instance is still returned.
 */
package com.galdenix.hospitality.bl.model;

import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Servers (waiters): sales representatives that are also POS users.
 */
public class Server extends BQuerySimple {

    private static Logger logger = LoggerFactory.getLogger(Server.class);
    private static Server instance;

    public static synchronized Server getInstance() {
        if (instance == null) {
            instance = new Server();
        }
        return instance;
    }

    public Server() {
        super(DM.getInstance(), "srep", "srepid", "srepid, srepname, usrid", "srepid");
        try {
            Load();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    public String getServerName(String srepId) {
        return find("srepid", srepId, "srepname");
    }

    /** The server row of the given user, or null when the user is not a server. */
    public DataRow getDataRow(String usrId) {
        // A null user id or a dataset with no columns is answered as not found.
        if (usrId == null || dataset.getColumnCount() == 0) {
            return null;
        }
        DataRow search = new DataRow(dataset, "usrid");
        search.setString("usrid", usrId);
        DataRow result = new DataRow(dataset);
        // The first row whose usrid matches is copied into result; if several rows share a user,
        // only the first is returned.
        return dataset.lookup(search, result, Locate.FIRST) ? result : null;
    }
}
