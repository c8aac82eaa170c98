/*
 * Shared file and folder name constants, including properties and XML names.
 */
package com.galdenix.bee.bl.constants;

public interface FileConstants {
    String DBPOS = "dbpos";
    String BEEPROPS = "bee.properties";
    String LOCALXML = "Local.xml";
    String IMAGESLIDER = "imageslider";
    String LOGOCMP = "logocmp";
}
