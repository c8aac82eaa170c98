/*
 * A combo box listing PostgreSQL template databases from a local server, showing each uppercased
 * name and using the raw datname as the key. The constructor runs the query once. Only on success
 * does it set the key and display columns, and it binds the list only when the "bcon.date" system
 * property is set. Failures are recorded rather than thrown, so callers should check isLoadSuccess
 * and getLoadException after construction.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class JCboDBTemplate extends BCboComboBox implements ResourceGetter {

    private final QueryDataSet qds;
    private Database database;
    private BDM bdm;
    /**
     * initDataSet sets these two together: true with null on success, or false with a wrapped
     * cause on failure.
     */
    private boolean loadSuccess = false;
    private Exception loadException = null;
    private LocaleInstance l;

    public JCboDBTemplate() {
        qds = new QueryDataSet();
        // Assigned before initDataSet because its failure path builds the message through
        // getResourcesUI, which dereferences l.
        l = LocaleInstance.getInstance();
        initDataSet();
        if (loadSuccess) {
            boolean loadData = System.getProperty("bcon.date") != null;
            if (loadData) {
                setListDataSet(qds);
            }
            setListKeyName("datname");
            setListDisplayName("display");
            // The first row is selected only when the list is bound and the current row's datname
            // is non-empty.
            if (loadData && !qds.getString("datname").isEmpty()) {
                //set Index 0
                this.setSelectedIndex(0);
            }
        }
    }

    private void initDataSet() {
        String port = SystemProperties.getDefault().getCreateDbPostgresqlPort();
        try {
            // In LIKE the underscore matches any single character, so this keeps any name
            // containing "template" after at least one character, ignoring case, and drops
            // database_template. The join against pg_user yields one row per match only if that
            // user exists; otherwise it yields none.
            StringBuilder query = new StringBuilder("SELECT Upper(pg_database.datname) as display, "
                    + "pg_database.datname,"
                    + "pg_user.usename "
                    + "FROM pg_database, pg_user "
                    + "WHERE UPPER(pg_database.datname) LIKE UPPER('%_template%') "
                    + "and pg_user.usename='bits' "
                    + "and pg_database.datname<>'database_template'");
            database = new Database();
            database.setConnection(new ConnectionDescriptor(
                    "jdbc:postgresql://localhost:" + port + "/postgres",
                    "postgres",
                    "DB_PASSWORD",
                    false,
                    "org.postgresql.Driver"));
            database.openConnection();
            if (qds.isOpen()) {
                qds.close();
            }
            qds.setQuery(new QueryDescriptor(database, query.toString()));
            qds.open();
            database.closeConnection();
            //set loadSuccess to true if Success
            loadSuccess = true;
            loadException = null;
        } catch (Exception ex) {
            //set loadSuccess to false on exception
            loadSuccess = false;
            // database is still null if constructing it threw.
            if (database != null) {
                try {
                    database.closeConnection();
                } catch (Exception closeEx) {
                    // The close failure is attached as suppressed, so the original cause stays the
                    // primary error.
                    ex.addSuppressed(closeEx);
                }
            }
            //set loadException messages
            String msg = String.format(
                    getResourcesUI("ex.load"), port);
            loadException = new Exception(msg, ex);
        }
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    public Exception getLoadException() {
        return loadException;
    }

    /**
     * Each lookup is keyed by this class.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(JCboDBTemplate.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(JCboDBTemplate.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(JCboDBTemplate.class, key);
    }
}
