/*
 * Defines the contract for a profile-based connection configuration store: listing and looking up
 * profiles, tracking a selected Config, creating, editing and deleting profiles, and checking
 * whether a profile name is already taken.
 */
package com.galdenix.bee.updater.conf;

import java.util.List;

public interface Configurator {

    void setSelectedConfig(Config selectedConfig);
    Config getSelectedConfig();
    String[] getProfileList();
    Config getConfigByProfile(String profile);
    boolean isProfileAlreadyExist(String profile);
    void editProfile(String profile, String id, String db, String host, String user,
            String password, boolean isSetDefault) throws Exception;    
    void createNewProfile(String strProfile, String strDb, String strHost, String strUser,
            String strPassword, boolean isSetDefault) throws Exception;
    String getIDOfProfile(String profile);
    void deleteProfile(String profile) throws Exception;
    List<Config> getConfigList();
}
