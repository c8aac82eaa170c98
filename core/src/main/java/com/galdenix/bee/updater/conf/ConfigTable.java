/*
 * Defines a DataExpress-backed table of connection profiles, with profile, id, database, host,
 * user, password and default-flag columns, kept as a lazily loaded singleton. The dataset is
 * opened in the constructor. Lookups move the dataset cursor with locate, and deleting a row saves
 * the change straight away.
 */
package com.galdenix.bee.updater.conf;

import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;

public class ConfigTable extends BTable {
    private static ConfigTable singleton;

    
    public ConfigTable() {
        super(DMConfig.getDefault(), "CONFIG", "PROFILE");
        
        initBTable();
    }
    
    private void initBTable() {
        // column types are DataExpress variant codes: 16 string, 4 int, 11 boolean
        Column cols[] = new Column[]{
            new Column("PROFILE", "PROFILE", Variant.STRING),
            new Column("ID", "ID", Variant.INT),
            new Column("DBNAME", "DBNAME", Variant.STRING),
            new Column("HOSTNAME", "HOSTNAME", Variant.STRING),
            new Column("USERNAME", "USERNAME", Variant.STRING),
            new Column("PASSWD", "PASSWD", Variant.STRING),
            new Column("ISDEFAULT", "ISDEFAULT", Variant.BOOLEAN)
        };
        
        cols = this.addAdditionalColumn(cols);

        // The default row comes first, then the rest in ascending id order.
        this.setOrderBy("ISDEFAULT DESC, ID ASC");

        createDataSet(cols);

        this.dataset.open();
    }
    
    /**
     * A failed Load is only printed; the instance is still kept, so later calls return it without
     * loading again.
     */
    public static synchronized ConfigTable getInstance() {
        if (null == singleton) {
            singleton = new ConfigTable();
            try {
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        return singleton;
    }
    
    /**
     * Returns the id of the first row with this profile, or null when none matches; a match leaves
     * the cursor on that row.
     */
    public Integer findIdByProfile(String profile) {
        DataRow locateRow = new DataRow(dataset, "PROFILE");
        locateRow.setString("PROFILE", profile);
        if (dataset.locate(locateRow, Locate.FIRST)) {
            return dataset.getInt("ID");
        }
        return null;
    }
    
    /**
     * Looks up the first row with this id, leaving the cursor there, and returns null when no row
     * has the id.
     */
    public String findProfileById(int id) {
        DataRow locateRow = new DataRow(dataset, "ID");
        locateRow.setInt("ID", id);
        if (dataset.locate(locateRow, Locate.FIRST)) {
            return dataset.getString("PROFILE");
        }
        return null;
    }
    
    public void createNewConfig(String profile, String dbName, String hostName, String userName, String password, boolean isdefault) {
        
    }
    
    /**
     * Removes the first row with this id and saves at once; returns that row's profile name, or
     * null when no row has the id.
     */
    public String deleteConfigById(int id) {
        String retval = null;
        DataRow locateRow = new DataRow(dataset, "ID");
        locateRow.setInt("ID", id);
        if (dataset.locate(locateRow, Locate.FIRST)) {
            retval = dataset.getString("PROFILE");
            dataset.deleteRow();
            dataset.saveChanges();
        }
        return retval;
    }
}
