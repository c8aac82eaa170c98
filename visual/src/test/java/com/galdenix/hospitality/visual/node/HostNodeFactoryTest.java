/*
 * Integration test that creates a fresh PostgreSQL database from a template, points the data
 * module at it, and checks that HostNodeFactory gives null for a location with no hosts while
 * leaving the host dataset's events enabled.
 */
package com.galdenix.hospitality.visual.node;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galdenix.bee.dl.DM;
import com.galdenix.bee.dl.DMUI;
import com.galdenix.hospitality.bl.model.Host;
import com.galdenix.lib.dx.BDM;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.junit.Test;

/** The host screen's nodes of a location, read from the hosts of the restaurant. */
public class HostNodeFactoryTest {

    @Test
    public void noHostsYetLeavesTheHostEventsOn() throws Exception {
        // a new company database: a restaurant with no tables entered yet
        String name = "test_hostnode_" + System.currentTimeMillis();
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://localhost/postgres", "dbuser", "<password>");
                Statement s = c.createStatement()) {
            s.execute("CREATE DATABASE " + name + " TEMPLATE beemfg_template");
        }
        DMUI dm = (DMUI) BDM.getDefault();
        dm.setGetFromConfig(false);
        DMUI.setVHostname("localhost");
        DMUI.setVDBName(name);
        DMUI.setVUsername("dbuser");
        DMUI.setVPassword("<password>");
        new DM().setDM(BDM.getDefault());

        Host host = new Host();
        host.Load();
        assertNull(HostNodeFactory.createHostNodeList(host, 1L));
        // The factory must leave dataset events on even when it returns early because there are no
        // hosts.
        assertTrue(host.getDataSet().isEnableDataSetEvents());
    }
}
