// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.StorageDataSet;

/** A StorageDataSet loaded from a JDBC query. */
public class QueryDataSet extends StorageDataSet {
    public QueryDataSet() {
    }

    /** Sets the query; an open data set closes, so that the next open runs it. */
    public void setQuery(QueryDescriptor query) {
        if (isOpen()) {
            close();
        }
        QueryProvider p = getProvider() instanceof QueryProvider ? (QueryProvider) getProvider() : new QueryProvider();
        p.setQuery(query);
        setProvider(p);
    }

    public QueryDescriptor getQuery() {
        return getProvider() instanceof QueryProvider ? ((QueryProvider) getProvider()).getQuery() : null;
    }

    public Database getDatabase() {
        QueryDescriptor q = getQuery();
        return q == null ? null : q.getDatabase();
    }

    /** SQL of the query of the given data set (null when it has none). */
    public String getQueryString(StorageDataSet ds) {
        QueryDescriptor q = ds instanceof QueryDataSet ? ((QueryDataSet) ds).getQuery() : null;
        return q == null ? null : q.getQueryString();
    }

    /** Runs the query again (opening the data set when closed). */
    public void executeQuery() {
        refresh();
    }
}
