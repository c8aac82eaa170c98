/*
 * Looks up configuration strings by key, optionally with a fallback value.
 */
package com.galdenix.lib.abstraction;

public interface SystemConfig {
    String getConfigValue(String key);
    String getConfigValue(String key, String defaultReturn);
}
