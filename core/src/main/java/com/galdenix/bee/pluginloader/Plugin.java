package com.galdenix.bee.pluginloader;

/**
 * A plugin as described by its plugin.xml and by its entry in the installed-plugins list.
 */
public class Plugin {

    private String name;
    private String description;
    private String version;
    private boolean needReboot;
    private boolean deActivatable;
    private boolean active;
    private boolean registered;
    private String jarLocation;
    private String key;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isNeedReboot() {
        return needReboot;
    }

    public void setNeedReboot(boolean needReboot) {
        this.needReboot = needReboot;
    }

    public boolean isDeActivatable() {
        return deActivatable;
    }

    public void setDeActivatable(boolean deActivatable) {
        this.deActivatable = deActivatable;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    /**
     * File name of the plugin's jar inside the plugins folder.
     */
    public String getJarLocation() {
        return jarLocation;
    }

    public void setJarLocation(String jarLocation) {
        this.jarLocation = jarLocation;
    }

    /**
     * Registration key; null when the plugin needs no registration.
     */
    public String getKey() {
        return key;
    }

    /**
     * An empty key means no key, so it is kept as null.
     */
    public void setKey(String key) {
        this.key = (key == null || key.trim().isEmpty()) ? null : key;
    }

}
