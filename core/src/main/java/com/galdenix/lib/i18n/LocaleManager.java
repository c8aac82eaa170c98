package com.galdenix.lib.i18n;

import java.util.Locale;

/**
 * Observer contract for telling registered components that the locale has changed.
 */
public interface LocaleManager {

    /**
     * Registers an updater to be notified when the locale changes.
     *
     * @param updater
     */
    public void addLocaleUpdater(LocaleUpdater updater);

    /**
     * Unregisters an updater.
     *
     * @param updater
     */
    public void removeLocaleUpdater(LocaleUpdater updater);

    /**
     * Notify updater that locale is changing
     */
    public void notifyUpdater();

    public Locale getCurrentLocale();

    public String getMessageUI(Class clazz, String messageKey, String defaultValue);

    public String getBundleMessage(String key);
}
