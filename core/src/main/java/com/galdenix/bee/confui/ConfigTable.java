/*
 * Exposes the CONFIG table of connection profiles as one shared dataset. It offers lookups between
 * a profile name and its numeric ID, plus deletion by ID. Each locate moves the dataset cursor to
 * the found row, and the get or delete that follows then reads or removes that row.
 */
package com.galdenix.bee.confui;

import com.galdenix.bee.dl.DMConfig;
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
    
    private void initBTable(){
        Column[] cols = new Column[]{
            new Column("PROFILE","PROFILE",Variant.STRING),
            new Column("ID","ID",Variant.INT),
            new Column("DBNAME","DBNAME",Variant.STRING),
            new Column("HOSTNAME","HOSTNAME",Variant.STRING),
            new Column("USERNAME","USERNAME",Variant.STRING),
            new Column("PASSWD","PASSWD",Variant.STRING),
            new Column("ISDEFAULT","ISDEFAULT",Variant.BOOLEAN),
        };
        
        cols = addAdditionalColumn(cols);
        // This ordering puts default profiles first and then the rest by ascending ID.
        this.setOrderBy("ISDEFAULT DESC, ID ASC");
        createDataSet(cols);
        dataset.open();
    }
    
    public static synchronized ConfigTable getInstance() {
        if (null == singleton) {
            singleton = new ConfigTable();
            // The instance is stored before Load runs. A failed load is only printed, and later
            // calls return the same unloaded table without trying again.
            try {
                singleton.Load();
            } catch (Exception ex) {
                Exceptions.printStackTrace(ex);
            }
        }
        
        return singleton;
    }

    /**
     * Menterjemahkan PROFILE ke ID berdasar parameter profile.
     * @param profile profile
     * @return ID
     */
    public Integer findIdByProfile(String profile) {
        DataRow locateRow = new DataRow(dataset, "PROFILE");

        locateRow.setString("PROFILE", profile);
        // Only the first row with a matching profile is used; null means no row matched.
        if (dataset.locate(locateRow, Locate.FIRST)) {
            return dataset.getInt("ID");
        }

        return null;
    }

    /**
     * Menterjemahkan ID ke PROFILE berdasar parameter id.
     * @param id
     * @return PROFILE
     */
    public String findProfileById(int id) {
        DataRow locateRow = new DataRow(dataset, "ID");
        
        locateRow.setInt("ID", id);
        
        if (dataset.locate(locateRow, Locate.FIRST))
           return dataset.getString("PROFILE");
        
        return null;
    }
    
    
    public void createNewConfig(String profile, String dbName, 
            String hostName,String userName, String password, boolean isdefault){
        
    }
    
    /**
     * Menghapus config dari dataset berdasar parameter id.
     * @param id
     * @return PROFILE
     */
    public String deleteConfigById(int id){
        String retval = null;
        DataRow locateRow = new DataRow(dataset, "ID");
        
        locateRow.setInt("ID", id);
        
        if (dataset.locate(locateRow, Locate.FIRST)){
           retval = dataset.getString("PROFILE");
           // The deletion is saved at once. When no row has the ID, nothing is removed and null is
           // returned.
           dataset.deleteRow();
           dataset.saveChanges();
        }
        return retval;
    }
    
}
