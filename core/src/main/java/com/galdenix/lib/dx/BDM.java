/*
 * Abstract holder of the application's database connection and transaction state. getDefault looks
 * up the implementation once through the NetBeans Lookup and caches it. Subclasses supply
 * Database_Open and the connection details. getDatabase reopens the connection when it is closed,
 * or, when asked, when a "SELECT 1" probe fails. begin, commit, rollback and end switch the
 * Database between manual and automatic commit and track whether a transaction is open.
 */
package com.galdenix.lib.dx;

import com.galdenix.lib.dx.dummy.DummyDM;
import com.galdenix.lib.exception.UnexpectedConnectionClosed;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.sql.SQLException;

import org.bushe.swing.event.EventBus;
import org.openide.util.Lookup;

public abstract class BDM {
    private static BDM singleton;
    private static DummyDM dummyDM=new DummyDM();

    /**
     * Synchronized so that concurrent first calls share one lookup. If no implementation is
     * registered, singleton stays null and the DummyDM is returned uncached, so each later call
     * tries the lookup again.
     */
    public synchronized static BDM getDefault(){
        if(null==singleton){
            singleton=Lookup.getDefault().lookup(BDM.class);
        }
        return null!=singleton?singleton:dummyDM;
    }

    /**
     * creates a new instance from the default lookup
     * 
     * @return
     */
    public static BDM createInstance(){
        // Returns a separate lookup result that is not stored as the singleton; it can be null
        // when nothing is registered.
        return Lookup.getDefault().lookup(BDM.class);
    }
    
    /**
     * Closes only the cached singleton's connection and does not reopen it.
     */
    public static void resetConnection(){
        if(null!=singleton && null!=singleton.database){
            singleton.database.closeConnection();
        }
    }

    /*
     * harus diimplementasi untuk buka koneksi ke database
     */
    protected abstract void Database_Open();
    public abstract String getHostname();
    public abstract String getUserName();
    public abstract String getPassword();
    public abstract String getUrl();
    public abstract String getDbName();

    protected Database database = new Database();
    protected boolean _isTransactionStarted=false;
    public String ERR_MSG_CONN_FAIL="Connection refused";
    private QueryDataSet qds = new QueryDataSet();

    public Database getDatabase() {
        return getDatabase(false);
    } //check=false

    public Database getDatabase(boolean check) {
        if(database!=null){
            // With check true, every call costs a "SELECT 1" round trip. Database_Open runs only
            // when the connection is closed or the probe fails.
            if(!database.isOpen() || (check && !testConnection()) ){
                Database_Open();
            }
        }

        return database;
    }

    public void begin() {
        getDatabase().setUseTransactions(true);
        getDatabase().setAutoCommit(false);
        // The flag is set only here and cleared by commit, rollback and end.
        _isTransactionStarted=true;
    }

    public void commit(DataSet[] datasets) {
        getDatabase().commit();
        //reset pending status of the given datasets
        if(datasets!=null){
            // The given datasets have their pending status reset, with true after a commit here
            // and false after a rollback below.
            getDatabase().resetPendingStatus(datasets, true);
        }
        _isTransactionStarted=false;
    }

    public void commit() {
        commit(null);
    }

    public void rollback(DataSet[] datasets) {
        getDatabase(false).rollback();
        //reset pending status of the given datasets
        if(datasets!=null){
            getDatabase(false).resetPendingStatus(datasets, false);
        }
        _isTransactionStarted=false;
    }

    public void rollback() {
        rollback(null);
    }

    public void end() throws SQLException {
        getDatabase().setAutoCommit(true);
        // Auto commit is restored on both the Database wrapper and its underlying JDBC connection.
        getDatabase().getJdbcConnection().setAutoCommit(true);
        _isTransactionStarted=false;
    }
    


    /**
     * Marks the work done so far in the open transaction (SQL's SAVE TRANSACTION, a savepoint);
     * the commit or rollback that follows ends it with the transaction.
     */
    public void saveTransaction() throws SQLException {
        // The Savepoint returned by JDBC is not kept, so this class offers no way to roll back to
        // it.
        getDatabase().getJdbcConnection().setSavepoint();
    }

    public boolean isTransactionStarted() {
        return _isTransactionStarted;
    }

    public void saveChanges(DataSet[] datasets){
        getDatabase().saveChanges(datasets, false, true, false);
    }

    public void reconnect() throws Exception{
        database.closeConnection();
        Database_Open();
    }

    /**
     *
     * @return true jika koneksi ok
     */
    protected boolean testConnection(){
        boolean retval=false;
        try{
            // The probe runs only on an open database. When the database is null or closed, the
            // result is still true, so getDatabase relies on its own isOpen test to reopen in that
            // case.
            if(null!=database && database.isOpen()){
                if(qds.isOpen()){
                    // The shared query dataset is closed before a new query is set, so the probe
                    // can run again.
                    qds.close();
                }
                qds.setQuery(new QueryDescriptor(database, "SELECT 1"));
                qds.open();
            }
            retval=true;
        }catch(Exception ex){
            // A failed probe publishes an UnexpectedConnectionClosed event on the EventBus and
            // returns false, which makes getDatabase(true) call Database_Open.
            EventBus.publish(new UnexpectedConnectionClosed(
                    "<html>Koneksi Database Putus<br>Mode auto reconnect secara otomatis dijalankan !<br><br>Pesan ini akan tertutup secara otomatis dalam 5 detik</html>", 5000));
            retval=false;
        }
        return retval;
    }
}
