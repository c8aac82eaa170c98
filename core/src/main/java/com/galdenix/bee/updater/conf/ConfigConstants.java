/*
 * Declares a single string constant, KEY, for the configuration package.
 */
package com.galdenix.bee.updater.conf;

public interface ConfigConstants {
   public static final String KEY = "CHANGE_ME_KEY";
}
