/*
 * File names of the config and update-history XML files. Both are relative paths.
 */
package com.galdenix.bee.updater.bl;

public class VarConst {
    public static final String CONFIG_NAME = "config.xml";
    public static final String HISTORY_PATH = "update-history.xml";
}
