/*
 * Keeps an in-memory map of database connection profiles, keyed by profile name, that mirrors the
 * rows of the ConfigTable data set. The constructor loads every row. Edits, inserts and deletes
 * write to the data set first and then update the map so that lookups stay in step. editProfile
 * writes into whichever row the data set's cursor is on after findProfileById runs, and init and
 * getProfileList move that same cursor. The selected profile is only stored here for callers.
 */
package com.galdenix.bee.updater.conf;

import com.borland.dx.dataset.DataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbConfigurator implements Configurator {

    private Config selectedConfig;
    private final ConfigTable configTable;
    private Map<String, Config> configMap;

    public DbConfigurator() {
        this.configTable = ConfigTable.getInstance();
        init();
    }

    private void init() {
        // Rows are keyed by PROFILE, so a later row with the same name replaces an earlier one in
        // the map. The integer ID is kept as a string.
        configMap = new HashMap<>();
        DataSet ds = configTable.getDataSet();
        final int rowCount = ds.getRowCount();
        for (int i = 0; i < rowCount; i++) {
            ds.goToRow(i);
            final String profile = ds.getString("PROFILE");
            configMap.put(profile, new Config(profile,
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
        return selectedConfig;
    }

    /**
     * Slot 0 holds a fixed "DataBase Template" entry and the profiles follow in row order, so two
     * rows give three entries. This leaves the cursor on the last row.
     */
    @Override
    public String[] getProfileList() {
        DataSet ds = configTable.getDataSet();
        final int rowCount = ds.getRowCount();
        String[] retval = new String[rowCount + 1];
        retval[0] = "DataBase Template";
        for (int i = 0; i < rowCount; i++) {
            ds.goToRow(i);
            retval[i + 1] = ds.getString("PROFILE");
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
        String oldProfile = configTable.findProfileById(Integer.parseInt(checkID));
        if (isDefault) {
            configTable.setBooleanAllRows("ISDEFAULT", false);
        }
        DataSet ds = configTable.getDataSet();
        ds.setString("PROFILE", newProfile);
        ds.setString("DBNAME", newDbName);
        ds.setString("HOSTNAME", newHostName);
        ds.setString("USERNAME", newUserName);
        ds.setString("PASSWD", newPassword);
        ds.setBoolean("ISDEFAULT", isDefault);
        ds.saveChanges();
        configMap.remove(oldProfile);
        Config config = new Config(newProfile, checkID, newDbName, newHostName, newUserName, newPassword);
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
        configTable.Load();
        Integer id = configTable.findIdByProfile(profile);
        Config config = new Config(profile, String.valueOf(id), dbName, hostName, userName, password);
        configMap.put(profile, config);
    }

    @Override
    public String getIDOfProfile(String profile) {
        return configMap.get(profile).getId();
    }

    @Override
    public void deleteProfile(String checkID) throws Exception {
        String profile = configTable.deleteConfigById(Integer.valueOf(checkID));
        if (profile != null) {
            configMap.remove(profile);
        }
    }

    @Override
    public List<Config> getConfigList() {
        List<Config> retval = new ArrayList<>();
        Set<Map.Entry<String, Config>> entrySets = configMap.entrySet();
        for (Map.Entry<String, Config> entrySet : entrySets) {
            retval.add(entrySet.getValue());
        }
        return retval;
    }

}
