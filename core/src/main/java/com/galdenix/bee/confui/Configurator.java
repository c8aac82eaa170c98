/*
 * Declares the operations for listing, selecting, creating, editing and deleting connection
 * profiles. getInstance returns whichever implementation ConfiguratorMgr picks, either
 * database-backed or XML-backed.
 */
package com.galdenix.bee.confui;

import java.util.List;

public interface Configurator {

    /**
     * The configurator in use (see ConfiguratorMgr.getDefaultConfigurator).
     */
    public static Configurator getInstance() {
        return ConfiguratorMgr.getDefaultConfigurator();
    }

    public void setSelectedConfig(Config config);
        
    public Config getSelectedConfig();
    
    public String[] getProfileList();
    
    public Config getConfigByProfile(String profile);
    
    public boolean isProfileAlreadyExist(String profile);

    public void editProfile(String checkID, String profileName, String databaseName,
            String hostName, String userName, String userPassword, boolean isDefault)
            throws Exception;
    
    public void createNewProfile(String profile, String dbName,
            String hostName, String userName, String password, boolean isDefault)
            throws Exception;
    
    public String getIDOfProfile(String profile);
    
    public void deleteProfile(String checkID) throws Exception;
    
    public List<Config> getConfigList();
    
}
