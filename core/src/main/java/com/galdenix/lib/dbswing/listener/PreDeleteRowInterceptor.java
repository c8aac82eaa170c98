/*
 * Lets a component be asked whether a row may be deleted.
 */
package com.galdenix.lib.dbswing.listener;

public interface PreDeleteRowInterceptor {
    public boolean isDeleteAllowed();
}
