package com.galdenix.bee;

import com.galdenix.bee.dl.DMUI;
import com.galdenix.lib.dx.BDM;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Test helper: a new company database made from the template that db/load-template.sh loads, set
 * as the program's connection (the BDM that the program looks up).
 */
public final class CompanyDatabase {

    public static final String HOST = "localhost";
    public static final String USER = "dbuser";
    public static final String PASSWORD = "<password>";
    private static String name;

    private CompanyDatabase() {
    }

    public static synchronized String open() throws SQLException {
        if (name == null) {
            name = "test_" + System.currentTimeMillis();
            try (Connection c = DriverManager.getConnection("jdbc:postgresql://" + HOST + "/postgres", USER, PASSWORD);
                    Statement s = c.createStatement()) {
                s.execute("CREATE DATABASE " + name + " TEMPLATE beemfg_template");
            }
            DMUI dm = (DMUI) BDM.getDefault();
            dm.setGetFromConfig(false);
            DMUI.setVHostname(HOST);
            DMUI.setVDBName(name);
            DMUI.setVUsername(USER);
            DMUI.setVPassword(PASSWORD);
            // as AppLauncher does: the older DM hands on the same connection
            new com.galdenix.bee.dl.DM().setDM(dm);
        }
        return name;
    }
}
