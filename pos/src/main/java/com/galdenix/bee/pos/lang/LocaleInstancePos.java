package com.galdenix.bee.pos.lang;

import com.galdenix.lib.i18n.LocaleManager;
import com.galdenix.lib.i18n.LocaleUpdater;
import com.galdenix.lib.i18n.MultiplePropertiesResourceBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocaleInstancePos implements LocaleManager {

    /**
     * The instance is created lazily in getInstance, under the class lock.
     */
    private static LocaleInstancePos singleton;

    /**
     * Locale yang sedang aktif.
     */
    private Locale currentLocale;

    /**
     * Resource untuk bahasa dari util modul.
     */
    private ResourceBundle messagesLib;

    /**
     * Resource untuk bahasa dari business logic modul.
     */
    private ResourceBundle messagesBL;

    /**
     * Resource untuk bahasa dari antarmuka modul.
     */
    private ResourceBundle messagesUI;

    /**
     * Resource untuk bahasa umum.
     */
    private MultiplePropertiesResourceBundle multipleBundle;

    /**
     * Daftar objek yang di-register untuk dilakukan update terhadap
     * locale.
     */
    private final ArrayList<LocaleUpdater> updaterList = new ArrayList<>();

    /**
     * These overrides win over the lib bundle in getMessageLib.
     */
    private final HashMap<String, String> libAdditionalMap = new HashMap<>();

    private final HashMap<String, String> blAdditionalMap = new HashMap<>();

    private final HashMap<String, String> uiAdditionalMap = new HashMap<>();

    /**
     * Constructor, memakai locale bahasa Indonesia.
     */
    public LocaleInstancePos() {
        // Resources are fixed to Indonesian at construction. Nothing shown here switches the
        // locale afterwards.
        initResources("in", "ID");
    }

    /**
     * Mendapatkan singleton instance.
     *
     * @return instance dari class ini
     */
    public static synchronized LocaleInstancePos getInstance() {
        if (singleton == null) {
            singleton = new LocaleInstancePos();
        }
        return singleton;
    }

    /**
     * Mendapatkan {@link Locale} yang sedang aktif.
     *
     * @return Locale yang sedang aktif
     */
    @Override
    public Locale getCurrentLocale() {
        return currentLocale;
    }

    /**
     * Mendapatkan {@link ResourceBundle} untuk bahasa aktif untuk modul
     * util.
     *
     * @return ResourceBundle yang sesuai dengan bahasa aktif
     */
    public ResourceBundle getMessagesLib() {
        return messagesLib;
    }

    /**
     * Mendapatkan {@link ResourceBundle} untuk bahasa aktif untuk modul
     * business logic.
     *
     * @return ResourceBundle yang sesuai dengan bahasa aktif
     */
    public ResourceBundle getMessagesBL() {
        return messagesBL;
    }

    /**
     * Mendapatkan {@link ResourceBundle} untuk bahasa aktif untuk modul
     * antarmuka.
     *
     * @return ResourceBundle yang sesuai dengan bahasa aktif
     */
    public ResourceBundle getMessagesUI() {
        return messagesUI;
    }

    /**
     * Menginisialisasi resource untuk menunjuk ke bahasa dan negara
     * (locale) tertentu.
     *
     * @param language kode bahasa (ISO 639)
     * @param country kode negara (ISO 3166)
     */
    private void initResources(String language, String country) {
        currentLocale = new Locale(language, country);

        messagesLib = ResourceBundle.getBundle("com/galdenix/bee/pos/lang/lib/MessageBundle", currentLocale);
        messagesBL = ResourceBundle.getBundle("com/galdenix/bee/pos/lang/bl/MessageBundle", currentLocale);
        messagesUI = ResourceBundle.getBundle("com/galdenix/bee/pos/lang/ui/MessageBundle", currentLocale);
        // The anonymous subclass reports currentLocale as its locale, so it follows whatever
        // locale initResources set.
        multipleBundle = new MultiplePropertiesResourceBundle("Bundle") {

            @Override
            public Locale getLocale() {
                return currentLocale;
            }
        };

    }

    @Override
    public String getMessageUI(Class clazz, String messageKey, String defaultValue) {
        try {
            // UI keys always carry a prefix: "Global." when clazz is null, otherwise the simple
            // class name. For example, FrmExportExcel with "ok.savexls" becomes
            // "FrmExportExcel.ok.savexls".
            String key = (clazz == null) ? String.format("Global.%s", messageKey)
                    : String.format("%s.%s", clazz.getSimpleName(), messageKey);
            // A runtime override for the full key is returned before the bundle is consulted.
            String bundleValue = uiAdditionalMap.get(key);
            if (null != bundleValue) {
                return bundleValue;
            }
            return messagesUI.getString(key);
        } catch (MissingResourceException ex) {
            // A key missing from the bundle falls back to defaultValue, and no exception reaches
            // the caller.
            return defaultValue;
        }
    }

    public String getMessageUI(Class clazz, String messageKey) {
        // The default makes a missing key visible in the UI as "key = <null>".
        return getMessageUI(clazz, messageKey, messageKey + " = <null>");
    }

    public String getMessageBL(Class clazz, String messageKey, String defaultValue) {
        try {
            // Unlike the UI lookup, a null clazz uses the bare messageKey with no "Global."
            // prefix.
            String key = (clazz == null) ? messageKey
                    : String.format("%s.%s", clazz.getSimpleName(), messageKey);
            String bundleValue = blAdditionalMap.get(key);
            if (null != bundleValue) {
                return bundleValue;
            }
            return messagesBL.getString(key);
        } catch (MissingResourceException ex) {
            return defaultValue;
        }
    }

    public String getMessageBL(Class clazz, String messageKey) {
        return getMessageBL(clazz, messageKey, messageKey + " = <null>");
    }

    public String getMessageLib(Class clazz, String messageKey, String defaultValue) {
        try {
            // With a null clazz the bare key is used, the same as in getMessageBL.
            String key = (clazz == null) ? messageKey
                    : String.format("%s.%s", clazz.getSimpleName(), messageKey);
            String bundleValue = libAdditionalMap.get(key);
            if (null != bundleValue) {
                return bundleValue;
            }
            return messagesLib.getString(key);
        } catch (MissingResourceException ex) {
            return defaultValue;
        }
    }

    public String getMessageLib(Class clazz, String messageKey) {
        return getMessageLib(clazz, messageKey, messageKey + " = <null>");
    }

    @Override
    public String getBundleMessage(String key) {
        return (String) multipleBundle.handleGetObject(key);
    }

    /**
     * Method untuk register object yang ingin di-update terhadap
     * locale.
     *
     * @param updater Objek yang akan di-register untuk di-update
     * (notifikasi) terhadap locale
     */
    public void addLocaleUpdater(LocaleUpdater updater) {
        // Null updaters are ignored, so notifyUpdater never calls a method on null.
        if (updater != null) {
            updaterList.add(updater);
        }
    }

    /**
     * Method untuk unregister object yang aktif tapi tidak ingin
     * di-update terhadap locale.
     *
     * @param updater Objek yang akan di-unregister
     */
    public void removeLocaleUpdater(LocaleUpdater updater) {
        // Only the first matching entry is removed, so an updater that was added twice stays
        // registered once.
        int index = updaterList.indexOf(updater);
        if (index >= 0) {
            updaterList.remove(index);
        }
    }

    /**
     * Method untuk update ke class yang ter-register.
     */
    public void notifyUpdater() {
        // Updaters are notified in the order they were registered. Adding or removing an updater
        // from inside updateLocale throws ConcurrentModificationException.
        for (LocaleUpdater updater : updaterList) {
            updater.updateLocale();
        }
    }

    public void putAdditionalLibResource(String key, String value) {
        // A later put for the same key replaces the earlier override.
        libAdditionalMap.put(key, value);
    }

    public void putAdditionalBLResource(String key, String value) {
        blAdditionalMap.put(key, value);
    }

    public void putAdditionalUIResource(String key, String value) {
        uiAdditionalMap.put(key, value);
    }
}
