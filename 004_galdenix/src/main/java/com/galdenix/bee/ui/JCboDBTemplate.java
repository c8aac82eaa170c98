/*
 * A combo box listing databases on the local PostgreSQL server whose names match a template
 * pattern, using datname as the key and its uppercase form as the display text. The constructor
 * opens the query at once, through a Database connection the combo creates for itself. Key name,
 * display name and first selection are always set, but the result set is bound to the combo only
 * under the condition noted there.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

public class JCboDBTemplate extends BCboComboBox {

    private final QueryDataSet qds = new QueryDataSet();
    private Database database;
    private BDM bdm;

    /** Creates a new instance of JCboDBTemplate */
    public JCboDBTemplate() {
        initDataSet();
        // The template list is only bound when the bcon.date system property is set
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(qds);
        }
        setListKeyName("datname");
        setListDisplayName("display");
        setSelectedIndex(0);
    }

    private void initDataSet() {
        // In LIKE the underscore matches any single character. So the pattern matches any name
        // with at least one character before TEMPLATE, for example ABTEMPLATE. The pg_user join
        // returns each database once if the appuser row exists, and no rows if it does not.
        StringBuilder query = new StringBuilder("SELECT Upper(pg_database.datname) as display, pg_database.datname,pg_user.usename FROM pg_database, pg_user WHERE UPPER(pg_database.datname) LIKE UPPER('%_template%') and pg_user.usename='appuser'");
        database = new Database();
        database.setConnection(new ConnectionDescriptor("jdbc:postgresql://localhost",
                "postgres", "DB_PASSWORD_PLACEHOLDER", false, "org.postgresql.Driver"));
        database.openConnection();

        // The dataset is closed before its query is replaced, so this method can run again on an
        // open dataset.
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(database, query.toString()));
        qds.open();
        database.closeConnection();
    }
}
