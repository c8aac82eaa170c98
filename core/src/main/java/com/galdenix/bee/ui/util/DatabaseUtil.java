package com.galdenix.bee.ui.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Database settings applied after a database is created or restored with the PostgreSQL tools.
 */
public final class DatabaseUtil {

    private DatabaseUtil() {
    }

    /**
     * Makes the database hand out bytea values in the escape format the program reads (images,
     * files). host may carry a ":port".
     */
    public static void alterBytea(String dbname, String host, String user, String password) throws SQLException {
        if (!dbname.matches("[A-Za-z0-9_]+")) {
            throw new SQLException("Invalid database name: " + dbname);
        }
        try (Connection conn = DriverManager.getConnection("jdbc:postgresql://" + host + "/" + dbname, user, password);
                Statement st = conn.createStatement()) {
            st.execute("ALTER DATABASE " + dbname + " SET bytea_output = 'escape'");
        }
    }
}
