/*
 * Callback interface declaring a single no-argument notification, reportHasNoPage.
 */
package com.galdenix.bee.ui.jasper;

public interface NoPageListener {

    public void reportHasNoPage();

}
