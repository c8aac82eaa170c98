/*
 * LocaleInstance.notifyUpdater invokes this callback on each registered listener.
 */
package com.galdenix.lib.i18n;

public interface LocaleUpdater {

    public void updateLocale();
}
