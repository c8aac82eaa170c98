/*
 * Holds one locale and three resource bundles (lib, BL, UI) loaded for it, and resolves message
 * keys against them. Each lookup composes a key from the caller's simple class name and the given
 * key, checks the matching override map, then the bundle, and falls back to a default string when
 * neither has an entry. A separate multi-file bundle answers getBundleMessage, and registered
 * updaters are called by notifyUpdater. The locale is fixed once in the constructor; no shown
 * method changes it.
 */
package com.galdenix.bee.canvas.lang;

import com.galdenix.lib.i18n.LocaleManager;
import com.galdenix.lib.i18n.LocaleUpdater;
import com.galdenix.lib.i18n.MultiplePropertiesResourceBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A singleton class. Mengambil resource file.
 */
public class LocaleInstanceCanvas implements LocaleManager {

    /**
     * Created lazily by getInstance; the public constructor still allows separate instances, each
     * with its own override maps and updater list.
     */
    private static LocaleInstanceCanvas singleton;
    private Locale currentLocale;
    private ResourceBundle messagesLib;
    private ResourceBundle messagesBL;
    private ResourceBundle messagesUI;
    private MultiplePropertiesResourceBundle multipleBundle;
    private final ArrayList<LocaleUpdater> updaterList = new ArrayList<LocaleUpdater>();
    /**
     * Overrides keyed by the full composed key (the bare key when no class is given), consulted
     * before messagesLib; putting a key again replaces the earlier value.
     */
    private final HashMap<String, String> libAdditionalMap = new HashMap<String, String>();
    private final HashMap<String, String> blAdditionalMap = new HashMap<String, String>();
    /**
     * UI overrides must use the same key form getMessageUI builds, including the "Global." prefix
     * for class-less lookups.
     */
    private final HashMap<String, String> uiAdditionalMap = new HashMap<String, String>();

    public LocaleInstanceCanvas() {
        // All bundles load here, so the getters return loaded bundles once construction succeeds;
        // a missing base bundle makes ResourceBundle.getBundle throw MissingResourceException.
        initResources("in","ID");
    }

    public static synchronized LocaleInstanceCanvas getInstance() {
        if (singleton == null) {
            singleton = new LocaleInstanceCanvas();
        }
        return singleton;
    }

    @Override
    public Locale getCurrentLocale() {
        return currentLocale;
    }

    @Override
    public ResourceBundle getMessagesLib() {
        return messagesLib;
    }

    @Override
    public ResourceBundle getMessagesBL() {
        return messagesBL;
    }

    @Override
    public ResourceBundle getMessagesUI() {
        return messagesUI;
    }

    private void initResources(String lang, String country) {
        currentLocale = new Locale(lang, country);
        messagesLib = ResourceBundle.getBundle(
                "com/galdenix/bee/canvas/lang/lib/MessageBundle", currentLocale);
        messagesBL = ResourceBundle.getBundle(
                "com/galdenix/bee/canvas/lang/bl/MessageBundle", currentLocale);
        messagesUI = ResourceBundle.getBundle(
                "com/galdenix/bee/canvas/lang/ui/MessageBundle", currentLocale);
        // The anonymous subclass reports currentLocale as read at call time.
        multipleBundle = new MultiplePropertiesResourceBundle("Bundle") {
            @Override
            public Locale getLocale() {
                return currentLocale;
            }

        };
    }

    /**
     * A null class gives "Global." + key, otherwise the simple class name is prefixed, e.g.
     * DlgConsDetail with "title" gives "DlgConsDetail.title". A key absent from both the map and
     * the bundle makes getString throw MissingResourceException, which returns the caller's value.
     */
    @Override
    public String getMessageUI(Class clazz, String key, String value) {
        try {
            String ckey;
            if (clazz == null) {
                ckey = String.format("Global.%s", key);
            } else {
                ckey = String.format("%s.%s", clazz.getSimpleName(), key);
            }
            String bundleValue = uiAdditionalMap.get(ckey);
            if(null != bundleValue){
                return bundleValue;
            }else{
                return messagesUI.getString(ckey);
            }            
        } catch (MissingResourceException ex) {
            return value;
        }
    }

    /**
     * The default fallback exposes the missing key, e.g. "title" yields "title = <null>".
     */
    @Override
    public String getMessageUI(Class clazz, String key) {
        return getMessageUI(clazz, key, key + " = <null>");
    }

    /**
     * Unlike the UI lookup, a null class uses the key unchanged, with no "Global." prefix.
     */
    @Override
    public String getMessageBL(Class clazz, String key, String value) {
        try {
            String ckey;
            if (clazz == null) {
                ckey = key;
            } else {
                ckey = String.format("%s.%s", clazz.getSimpleName(), key);
            }
             String bundleValue = blAdditionalMap.get(ckey);
            if(null != bundleValue){
                return bundleValue;
            }else{
                return messagesBL.getString(ckey);
            }
        } catch (MissingResourceException ex) {
            return value;
        }

    }

    @Override
    public String getMessageBL(Class clazz, String key) {
        return getMessageBL(clazz, key, key + " = <null>");
    }

    @Override
    public String getMessageLib(Class clazz, String key, String value) {
        try {
            String ckey;
            if (clazz == null) {
                ckey = key;
            } else {
                ckey = String.format("%s.%s", clazz.getSimpleName(), key);
            }
            String bundleValue = libAdditionalMap.get(ckey);
            if(null != bundleValue){
                return bundleValue;
            }else{
                return messagesLib.getString(ckey);
            }
        } catch (MissingResourceException ex) {
            return value;
        }
    }

    @Override
    public String getMessageLib(Class clazz, String key) {
        return getMessageLib(clazz, key, key + " = <null>");
    }

    /**
     * The cast assumes string values; any other value type raises ClassCastException.
     */
    @Override
    public String getBundleMessage(String key) {
        return (String) multipleBundle.handleGetObject(key);
    }

    @Override
    public void addLocaleUpdater(LocaleUpdater updater) {
        if (updater != null) {
            updaterList.add(updater);
        }
    }

    /**
     * Removes only the first entry equal to updater, so a listener added twice stays registered
     * once after one removal.
     */
    @Override
    public void removeLocaleUpdater(LocaleUpdater updater) {
        int index = updaterList.indexOf(updater);
        if (index >= 0) {
            updaterList.remove(index);
        }
    }

    /**
     * Iterates the live list in insertion order, so an updater must not add or remove updaters
     * from inside updateLocale.
     */
    @Override
    public void notifyUpdater() {
        for (LocaleUpdater updater : updaterList) {
            updater.updateLocale();
        }
    }

    @Override
    public void putAdditionalLibResource(String key, String value) {
        libAdditionalMap.put(key, value);
    }

    @Override
    public void putAdditionalBLResource(String key, String value) {
        blAdditionalMap.put(key, value);
    }

    @Override
    public void putAdditionalUIResource(String key, String value) {
        uiAdditionalMap.put(key, value);
    }
}
