// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.ReadWriteRow;

/** A query: database, SQL (with ":name" or "?" parameters) and parameter values. */
public class QueryDescriptor implements java.io.Serializable {
    private Database database;
    private String queryString;
    private ReadWriteRow parameterRow;
    private boolean executeOnOpen = true;
    private int loadOption;

    public QueryDescriptor(Database database, String queryString) {
        this(database, queryString, null, true, Load.ALL);
    }

    public QueryDescriptor(Database database, String queryString, ReadWriteRow parameterRow) {
        this(database, queryString, parameterRow, true, Load.ALL);
    }

    public QueryDescriptor(Database database, String queryString, ReadWriteRow parameterRow,
            boolean executeOnOpen) {
        this(database, queryString, parameterRow, executeOnOpen, Load.ALL);
    }

    public QueryDescriptor(Database database, String queryString, ReadWriteRow parameterRow,
            boolean executeOnOpen, int loadOption) {
        this.database = database;
        this.queryString = queryString;
        this.parameterRow = parameterRow;
        this.executeOnOpen = executeOnOpen;
        this.loadOption = loadOption;
    }

    public Database getDatabase() { return database; }
    public String getQueryString() { return queryString; }
    public ReadWriteRow getParameterRow() { return parameterRow; }
    public boolean isExecuteOnOpen() { return executeOnOpen; }
    public int getLoadOption() { return loadOption; }
}
