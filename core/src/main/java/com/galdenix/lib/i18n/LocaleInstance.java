/*
 * Loads localized message bundles and answers message lookups for the UI, business-logic and
 * library layers, plus a combined properties bundle. The constructor calls initResources with in
 * and ID, so every instance, whether built directly or through getInstance, is fixed to that
 * locale. Lookup methods build a key from the class simple name and the message key, and return a
 * caller default when the key is missing. It also keeps a list of LocaleUpdater listeners, which
 * notifyUpdater calls in registration order.
 */
package com.galdenix.lib.i18n;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocaleInstance implements LocaleManager {

    private static LocaleInstance singleton;
    private Locale currentLocale;
    private ResourceBundle messagesLib; // Messages for lib package
    private ResourceBundle messagesBL; // Messages for bl package
    private ResourceBundle messagesUI; // Messages for ui package

    private MultiplePropertiesResourceBundle multipleBundle;
    private ArrayList<LocaleUpdater> updaterList = new ArrayList<LocaleUpdater>();

    public LocaleInstance() {
        initResources("in", "ID");
    }

    /**
     * Lazily creates one shared instance, and synchronization stops concurrent first calls from
     * building two. The constructor is public, so other instances can still exist apart from this
     * one.
     */
    public static synchronized LocaleInstance getInstance() {
        if (singleton == null) {
            singleton = new LocaleInstance();
        }

        return singleton;
    }

    public Locale getCurrentLocale() {
        return currentLocale;
    }

    private void initResources(String language, String country) {
        currentLocale = new Locale(language, country);
        messagesLib = ResourceBundle.getBundle("com/galdenix/lang/lib/MessageBundle", currentLocale);
        messagesBL = ResourceBundle.getBundle("com/galdenix/lang/bl/MessageBundle", currentLocale);
        messagesUI = ResourceBundle.getBundle("com/galdenix/lang/ui/MessageBundle", currentLocale);

        // The anonymous subclass reads the currentLocale field at each getLocale call rather than
        // copying it at construction.
        multipleBundle = new MultiplePropertiesResourceBundle("Bundle") {
            @Override
            public Locale getLocale() {
                return currentLocale;
            }
        };
    }

    public String getMessageUI(Class clazz, String messageKey, String defaultWhenNull) {
        try {
            // A null class selects shared keys with a Global. prefix, so key Save looks up
            // Global.Save. Otherwise, for a class named OrderPanel, the lookup is OrderPanel.Save.
            if (clazz == null) {
                return messagesUI.getString("Global." + messageKey);
            } else {
                return messagesUI.getString(String.format("%s.%s", clazz.getSimpleName(), messageKey));
            }
        } catch (MissingResourceException mre) {
            return defaultWhenNull;
        }

    }

    public String getMessageUI(Class clazz, String messageKey) {
        // The default makes a missing entry visible: for key Title, a lookup with no entry returns
        // Title = <null>.
        return getMessageUI(clazz, messageKey, messageKey + " = <null>");
    }

    public String getMessageBL(Class clazz, String messageKey, String defaultWhenNull) {
        try {
            // Unlike getMessageUI, a null class looks up the bare key with no Global. prefix.
            if (clazz == null) {
                return messagesBL.getString(messageKey);
            } else {
                return messagesBL.getString(String.format("%s.%s", clazz.getSimpleName(), messageKey));
            }
        } catch (MissingResourceException mre) {
            return defaultWhenNull;
        }
    }

    public String getMessageBL(Class clazz, String messageKey) {
        return getMessageBL(clazz, messageKey, messageKey + " = <null>");
    }

    public String getMessageLib(Class clazz, String messageKey, String defaultWhenNull) {
        try {

            if (clazz == null) {
                return messagesLib.getString(messageKey);
            } else {
                return messagesLib.getString(String.format("%s.%s", clazz.getSimpleName(), messageKey));
            }
        } catch (MissingResourceException mre) {
            return defaultWhenNull;
        }
    }

    public String getMessageLib(Class clazz, String messageKey) {
        return getMessageLib(clazz, messageKey, messageKey + " = <null>");
    }

    public String getBundleMessage(String key) {
        // The cast to String throws ClassCastException if the stored value is another type.
        return (String) multipleBundle.handleGetObject(key);
    }

    public void addLocaleUpdater(LocaleUpdater updater) {
        // Null updaters are ignored, but duplicates are kept, so an updater added twice is
        // notified twice.
        if (updater != null) {
            updaterList.add(updater);
        }
    }

    public void removeLocaleUpdater(LocaleUpdater updater) {
        // Removes only the first entry that matches by equals. An unregistered updater leaves the
        // list unchanged.
        int index = updaterList.indexOf(updater);
        if (index >= 0) {
            updaterList.remove(index);
        }
    }

    public void notifyUpdater() {
        Iterator<LocaleUpdater> iterator = updaterList.iterator();
        LocaleUpdater updater;
        while (iterator.hasNext()) {
            updater = iterator.next();
            updater.updateLocale();
        }
    }
}
