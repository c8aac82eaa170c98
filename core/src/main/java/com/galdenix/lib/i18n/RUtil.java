/*
 * Returns currentResource, or defaultResource only when currentResource is null.
 */
package com.galdenix.lib.i18n;

public class RUtil {

    public static String defaultResource(String currentResource, String defaultResource) {
        if (null == currentResource) {
            return defaultResource;
        }
        return currentResource;
    }
}
