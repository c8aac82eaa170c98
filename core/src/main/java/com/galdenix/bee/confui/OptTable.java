/*
 * Holds rows in the OPT table with a KAGI value and a DETA value, looked up by KAGI. The PASSWORD
 * row stores a password hash that can be checked and replaced. The LOCK row stores a lock value
 * that can be switched and compared.
 */
package com.galdenix.bee.confui;

import com.galdenix.bee.dl.DMConfig;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;

public class OptTable extends BTable {

    private static OptTable singleton;

    public OptTable() {
        super(DMConfig.getDefault(), "OPT", "KAGI");
        initBTable();
    }
    
    private void initBTable(){
        Column[] cols = new Column[]{
            new Column("KAGI","KAGI",Variant.STRING),
            new Column("DETA","DETA",Variant.STRING),    
        };
        
        cols = addAdditionalColumn(cols);
        this.setOrderBy("KAGI");
        createDataSet(cols);
        dataset.open();
    }
    
    public static synchronized OptTable getInstance() {
        if (null == singleton) {
            // The singleton is stored only after Load succeeds. On failure the unloaded table is
            // returned without being cached, so the next call tries again.
            OptTable table = new OptTable();
            try {
                table.Load();
                singleton = table;
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
                return table;
            }
        }

        return singleton;
    }

    public boolean checkLogin(String hashedPassword) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"KAGI","DETA"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("KAGI", "PASSWORD");
        lookupRow.setString("DETA", hashedPassword);
        // Returns true only when a row has KAGI "PASSWORD" and a DETA equal to the given hash.
        // Since stored hashes are compared, the caller must hash the password the same way it was
        // stored.
        return (dataset.lookup(lookupRow, resultRow, Locate.FIRST));
    }

    public void changePassword(String hashedPassword) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"KAGI"});
        lookupRow.setString("KAGI", "PASSWORD");
        // Only an existing PASSWORD row is updated; when none exists, no row is inserted and the
        // call does nothing.
        if (dataset.locate(lookupRow, Locate.FIRST)) {
            dataset.setString("DETA", hashedPassword);
            dataset.saveChanges();
        }
    }

    public void switchLock(String lock) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"KAGI"});
        lookupRow.setString("KAGI", "LOCK");
        // The same rule holds for LOCK: the value is written and saved only when that row is
        // present.
        if (dataset.locate(lookupRow, Locate.FIRST)) {
            dataset.setString("DETA", lock);
            dataset.saveChanges();
        }
    }

    public boolean getLock(String lock) {
        DataRow lookupRow = new DataRow(dataset, new String[]{"KAGI","DETA"});
        DataRow resultRow = new DataRow(dataset);
        lookupRow.setString("KAGI", "LOCK");
        lookupRow.setString("DETA", lock);
        // Returns true when the LOCK row's DETA equals the argument exactly. For example,
        // getLock(x) is true after switchLock(x) has updated an existing LOCK row.
        return (dataset.lookup(lookupRow, resultRow, Locate.FIRST));
    }

}
