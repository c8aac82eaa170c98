/*
 * Reads the os.name system property, lower-cases it and matches it by prefix or substring.
 */
package com.galdenix.lib;

/**
 * The operating system this program runs on.
 */
public class OSInfo {

    public static String getOSName() {
        // Empty when the property is unset, so every check below then returns false.
        return System.getProperty("os.name", "");
    }

    public static boolean isWindows() {
        return getOSName().toLowerCase().startsWith("windows");
    }

    public static boolean isLinux() {
        return getOSName().toLowerCase().contains("linux");
    }

    public static boolean isMac() {
        return getOSName().toLowerCase().startsWith("mac");
    }
}
