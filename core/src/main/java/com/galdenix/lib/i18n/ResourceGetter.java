package com.galdenix.lib.i18n;

/**
 * An interface for resource getter. <br>
 */
public interface ResourceGetter {

    /*
     * Basic of getResources UI
     */
    public String getResourcesUI(String key);

    /*
     * Basic of getResources BL
     */
    public String getResourcesBL(String key);

    /*
     * Basic of getResources Lib
     */
    public String getResourcesLib(String key);
}
