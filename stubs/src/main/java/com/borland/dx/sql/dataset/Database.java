// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A JDBC connection and its transaction state. Data sets saved inside a transaction the caller
 * opened stay pending until commit.
 */
public class Database implements java.io.Serializable {
    private ConnectionDescriptor descriptor;
    private transient Connection connection;
    private boolean autoCommit = true;
    private boolean useTransactions = true;
    private boolean caseSensitiveId;
    private boolean caseSensitiveQuotedId;
    private final transient List<StorageDataSet> pending = new ArrayList<>();

    public Database() {
    }

    public Database(ConnectionDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setConnection(ConnectionDescriptor descriptor) {
        if (connection != null) {
            closeConnection();
        }
        this.descriptor = descriptor;
    }

    public void openConnection() {
        getJdbcConnection();
    }

    /** The open JDBC connection, opened from the descriptor when needed. */
    public Connection getJdbcConnection() {
        try {
            if (connection == null || connection.isClosed()) {
                if (descriptor == null) {
                    throw new DataSetException("Database has no connection descriptor");
                }
                if (descriptor.getDriver() != null && !descriptor.getDriver().isEmpty()) {
                    Class.forName(descriptor.getDriver());
                }
                java.util.Properties p = new java.util.Properties();
                if (descriptor.getProperties() != null) {
                    p.putAll(descriptor.getProperties());
                }
                if (descriptor.getUserName() != null) {
                    p.setProperty("user", descriptor.getUserName());
                }
                if (descriptor.getPassword() != null) {
                    p.setProperty("password", descriptor.getPassword());
                }
                connection = DriverManager.getConnection(descriptor.getConnectionURL(), p);
                connection.setAutoCommit(autoCommit);
            }
            return connection;
        } catch (SQLException | ClassNotFoundException e) {
            throw DataSetException.wrap(e);
        }
    }

    public boolean isOpen() {
        try {
            return connection != null && !connection.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    public void closeConnection() {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException ignore) {
                // closing a broken connection
            }
            connection = null;
        }
    }

    /** Identifier case handling is left to the driver; kept for the callers that set it. */
    public void setUseCaseSensitiveId(boolean b) { this.caseSensitiveId = b; }
    public boolean isUseCaseSensitiveId() { return caseSensitiveId; }
    public void setUseCaseSensitiveQuotedId(boolean b) { this.caseSensitiveQuotedId = b; }
    public boolean isUseCaseSensitiveQuotedId() { return caseSensitiveQuotedId; }

    public boolean isUseTransactions() { return useTransactions; }
    public void setUseTransactions(boolean b) { this.useTransactions = b; }
    public boolean isAutoCommit() { return autoCommit; }

    public void setAutoCommit(boolean b) {
        autoCommit = b;
        if (isOpen()) {
            try {
                connection.setAutoCommit(b);
            } catch (SQLException e) {
                throw DataSetException.wrap(e);
            }
        }
    }

    /** True when statements commit by themselves (no transaction opened by the caller). */
    boolean inCallerTransaction() {
        try {
            return !getJdbcConnection().getAutoCommit();
        } catch (SQLException e) {
            throw DataSetException.wrap(e);
        }
    }

    /** Remembers a data set resolved inside the caller's transaction (reset on commit). */
    void resolved(StorageDataSet ds) {
        if (inCallerTransaction()) {
            if (!pending.contains(ds)) {
                pending.add(ds);
            }
        } else {
            ds.resetPendingStatus(true);
        }
    }

    public void commit() {
        try {
            if (isOpen() && !connection.getAutoCommit()) {
                connection.commit();
            }
        } catch (SQLException e) {
            throw DataSetException.wrap(e);
        }
        for (StorageDataSet ds : pending) {
            ds.resetPendingStatus(true);
        }
        pending.clear();
    }

    public void rollback() {
        try {
            if (isOpen() && !connection.getAutoCommit()) {
                connection.rollback();
            }
        } catch (SQLException e) {
            throw DataSetException.wrap(e);
        }
        pending.clear();
    }

    public void resetPendingStatus(DataSet[] dataSets, boolean resolved) {
        for (DataSet ds : dataSets) {
            StorageDataSet s = ds.getStorageDataSet();
            s.resetPendingStatus(resolved);
            pending.remove(s);
        }
    }

    public void saveChanges(DataSet ds) {
        saveChanges(new DataSet[]{ds}, true, true, true);
    }

    public void saveChanges(DataSet[] dataSets) {
        saveChanges(dataSets, true, true, true);
    }

    public void saveChanges(DataSet[] dataSets, boolean doTransactions) {
        saveChanges(dataSets, doTransactions, true, true);
    }

    /**
     * Saves several data sets, in one transaction when doTransactions and the caller has none
     * open; with resetPendingStatus false a caller's transaction keeps them pending until commit.
     */
    public void saveChanges(DataSet[] dataSets, boolean doTransactions, boolean postEdits,
            boolean resetPendingStatus) {
        Connection c = getJdbcConnection();
        boolean own = doTransactions && !inCallerTransaction();
        try {
            if (own) {
                c.setAutoCommit(false);
            }
            for (DataSet ds : dataSets) {
                if (postEdits) {
                    ds.post();
                }
                ds.saveChanges();
            }
            if (own) {
                c.commit();
                c.setAutoCommit(true);
                for (DataSet ds : dataSets) {
                    ds.getStorageDataSet().resetPendingStatus(true);
                    pending.remove(ds.getStorageDataSet());
                }
            } else if (resetPendingStatus) {
                resetPendingStatus(dataSets, true);
            }
        } catch (SQLException e) {
            throw DataSetException.wrap(e);
        } catch (RuntimeException e) {
            if (own) {
                try {
                    c.rollback();
                    c.setAutoCommit(true);
                } catch (SQLException ignore) {
                    // the original failure is reported
                }
                for (DataSet ds : dataSets) {
                    pending.remove(ds.getStorageDataSet());
                }
            }
            throw e;
        }
    }
}
