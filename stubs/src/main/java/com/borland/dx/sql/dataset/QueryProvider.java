// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Provider;
import com.borland.dx.dataset.Resolver;
import com.borland.dx.dataset.StorageDataSet;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/** Loads a StorageDataSet from a JDBC query. */
public class QueryProvider extends Provider {
    private QueryDescriptor query;
    private boolean loadAsInserted;

    public QueryProvider() {
    }

    public QueryProvider(QueryDescriptor query) {
        this.query = query;
    }

    public QueryDescriptor getQuery() { return query; }
    public void setQuery(QueryDescriptor query) { this.query = query; }
    public boolean isLoadAsInserted() { return loadAsInserted; }
    public void setLoadAsInserted(boolean b) { this.loadAsInserted = b; }

    @Override
    public void provideData(StorageDataSet ds, boolean toOpen) {
        if (query == null || query.getQueryString() == null || (toOpen && !query.isExecuteOnOpen())) {
            return;
        }
        if (ds.getTableName() == null) {
            ds.setTableName(Jdbc.tableFromQuery(query.getQueryString()));
        }
        // This stub never reads the descriptor's load option, so every query loads all its rows at
        // once, whereas DataExpress can also load rows asynchronously or as needed.
        List<String> names = Jdbc.newNames();
        String sql = Jdbc.parse(query.getQueryString(), names);
        boolean was = ds.isLoadAsInserted();
        ds.setLoadAsInserted(loadAsInserted || was);
        try (PreparedStatement ps = query.getDatabase().getJdbcConnection().prepareStatement(sql)) {
            Jdbc.bind(ps, names, query.getParameterRow());
            try (ResultSet rs = ps.executeQuery()) {
                Jdbc.load(rs, ds);
            }
        } catch (SQLException e) {
            throw new DataSetException(e.getMessage() + "\n" + query.getQueryString(), e);
        } finally {
            ds.setLoadAsInserted(was);
        }
    }

    @Override
    public Resolver createDefaultResolver() {
        return query == null ? null : new QueryResolver(query.getDatabase());
    }
}
