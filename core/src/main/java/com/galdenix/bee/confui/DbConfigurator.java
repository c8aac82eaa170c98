/*
 * Manages profiles over the shared ConfigTable, keeping an in-memory map from profile name to
 * Config that is filled from the table rows at construction. Each write saves the dataset first
 * and then updates the map. The map and the table therefore stay in step only while changes go
 * through this class. getProfileList reads the dataset directly, while the other lookups use the
 * map.
 */
package com.galdenix.bee.confui;

import com.borland.dx.dataset.DataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbConfigurator implements Configurator {

    private Config selectedConfig;
    private final ConfigTable configTable = ConfigTable.getInstance();
    private Map<String,Config> configMap;
    
    public DbConfigurator(){
        init();
    }
    
    private void init(){
        configMap = new HashMap<String, Config>();
        DataSet ds = configTable.getDataSet();
        String profile;
        int rowCount = ds.getRowCount();
        // When two rows share a profile name, the later row replaces the earlier one in the map.
        for (int i=0; i<rowCount; i++){
            ds.goToRow(i);
            profile = ds.getString("PROFILE");
            configMap.put(profile, 
                    new Config(profile, 
                    String.valueOf(ds.getInt("ID")),
                    ds.getString("DBNAME"),
                    ds.getString("HOSTNAME"),
                    ds.getString("USERNAME"),
                    ds.getString("PASSWD")));
        }
    }
    
    @Override
    public void setSelectedConfig(Config selectedConfig) {
        this.selectedConfig = selectedConfig;
    }

    @Override
    public Config getSelectedConfig() {
        return this.selectedConfig;
    }

    @Override
    public String[] getProfileList() {
        DataSet ds = configTable.getDataSet();
        int rowCount = ds.getRowCount();
        String[] retval = new String[rowCount];
        // Names come back in the table's order: default profiles first, then by ID.
        for (int i=0; i<rowCount; i++){
            ds.goToRow(i);
            retval[i] = ds.getString("PROFILE");
        }
        return retval;
    }

    @Override
    public Config getConfigByProfile(String profile) {
        return configMap.get(profile);
    }

    @Override
    public boolean isProfileAlreadyExist(String profile) {
        return configMap.containsKey(profile);
    }

    @Override
    public void editProfile(String checkID, String newProfile, String newDbName, String newHostName, String newUserName, String newPassword, boolean isDefault) throws Exception {
        // The old name is read before anything changes, so its map entry can be removed after the
        // row is rewritten.
        String oldProfile = configTable.findProfileById(Integer.parseInt(checkID));
        
        // ISDEFAULT is first cleared on every row, so the row set to true below ends up as the
        // only default.
        if (isDefault==true){
            configTable.setBooleanAllRows("ISDEFAULT", false);
        }
        
        DataSet ds = configTable.getDataSet();
        ds.setString("PROFILE", newProfile);
        ds.setString("DBNAME", newDbName);
        ds.setString("HOSTNAME", newHostName);
        ds.setString("USERNAME", newUserName);
        ds.setString("PASSWD", newPassword);
        ds.setBoolean("ISDEFAULT", isDefault);

        // The map is changed only after saveChanges returns; if saving throws, the map keeps the
        // old entry.
        ds.saveChanges();
        
        configMap.remove(oldProfile);
        Config config = new Config(newProfile, checkID, 
                newDbName, newHostName, newUserName, newPassword);
        configMap.put(newProfile, config);
    }

    @Override
    public void createNewProfile(String profile, String dbName, String hostName, String userName, String password, boolean isDefault) throws Exception {
        DataSet ds = configTable.getDataSet();

        ds.insertRow(false);

        ds.setString("PROFILE", profile);
        ds.setString("DBNAME", dbName);
        ds.setString("HOSTNAME", hostName);
        ds.setString("USERNAME", userName);
        ds.setString("PASSWD", password);
        ds.setBoolean("ISDEFAULT", isDefault);

        ds.saveChanges();
        
        // Reloading the table picks up the ID stored for the new row, which the map entry needs.
        // If the profile is not found again, the ID becomes the text "null".
        configTable.Load();
        
        Integer id = configTable.findIdByProfile(profile);
        Config config = new Config(profile, String.valueOf(id), 
                dbName, hostName, userName, password);
        configMap.put(profile, config);
    }

    @Override
    public String getIDOfProfile(String profile) {
        // The profile must be in the map; otherwise get returns null and getId throws.
        return configMap.get(profile).getId();
    }

    @Override
    public void deleteProfile(String checkID) throws Exception {
        // checkID must be numeric, or Integer.valueOf throws NumberFormatException before anything
        // is deleted.
        String profile = configTable.deleteConfigById(Integer.valueOf(checkID));
        if (profile!=null) {
            configMap.remove(profile);
        }
    }

    @Override
    public List<Config> getConfigList() {
        // The list follows HashMap iteration, so its order is unspecified.
        List<Config> retval = new ArrayList<Config>();
        Set<Map.Entry<String, Config>> entrySets = configMap.entrySet();
        for (Map.Entry<String, Config> entrySet : entrySets) {
            retval.add(entrySet.getValue());
        }
        return retval;
    }

}
