/*
 * Serves this module's localized text from three resource bundles (lib, BL, UI), which the
 * constructor loads for the "in"/"ID" locale. Each lookup first checks an in-memory override map
 * filled by the matching putAdditional method, then the bundle, and returns a default string when
 * the key is missing. getInstance lazily creates one shared instance, though the public
 * constructor also allows separate ones. Registered LocaleUpdater callbacks run only when
 * notifyUpdater is called; no method here changes the locale after construction.
 */
package com.galdenix.bee.sreq.lang;

import com.galdenix.lib.i18n.LocaleManager;
import com.galdenix.lib.i18n.LocaleUpdater;
import com.galdenix.lib.i18n.MultiplePropertiesResourceBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocaleInstanceSreq implements LocaleManager {

	// PROPERTY
	private Locale currentLocale;

	private ResourceBundle messagesLib;
	private ResourceBundle messagesBL;
	private ResourceBundle messagesUI;
        private MultiplePropertiesResourceBundle multipleBundle;

	private final ArrayList<LocaleUpdater> updaterList = new ArrayList<LocaleUpdater>();

	private final HashMap<String,String> libAdditionalMap = new HashMap<String,String>();
	private final HashMap<String,String> blAdditionalMap = new HashMap<String,String>();
	private final HashMap<String,String> uiAdditionalMap = new HashMap<String,String>();

	private static LocaleInstanceSreq singleton;

	public LocaleInstanceSreq() {
		initResources("in", "ID");
	}

	public static synchronized LocaleInstanceSreq getInstance() {
		if (singleton == null) {
			singleton = new LocaleInstanceSreq();
		}
		return singleton;
	}

	public Locale getCurrentLocale() {
		return currentLocale;
	}

	public ResourceBundle getMessagesLib() {
		return messagesLib;
	}

	public ResourceBundle getMessagesBL() {
		return messagesBL;
	}

	public ResourceBundle getMessagesUI() {
		return messagesUI;
	}

	private void initResources(String language, String country) {
		currentLocale = new Locale(language, country);

		messagesLib = ResourceBundle.getBundle("com/galdenix/bee/sreq/lang/lib/MessageBundle", currentLocale);
		messagesBL = ResourceBundle.getBundle("com/galdenix/bee/sreq/lang/bl/MessageBundle", currentLocale);
		messagesUI = ResourceBundle.getBundle("com/galdenix/bee/sreq/lang/ui/MessageBundle", currentLocale);
                
                // Overriding getLocale ties the combined "Bundle" lookup to currentLocale, read at
                // the time of each call.
                multipleBundle = new MultiplePropertiesResourceBundle("Bundle") {
            @Override
            public Locale getLocale() {
                return LocaleInstanceSreq.this.currentLocale;
            }
        };
	}

	/**
	 * UI keys are prefixed with the class's simple name, or with "Global" when clazz is null; e.g.
	 * FrmPOCustom with "popupimport" looks up "FrmPOCustom.popupimport". An entry in
	 * uiAdditionalMap wins over the bundle, and a key missing from both returns defaultValue.
	 */
	public String getMessageUI(Class clazz, String messageKey, String defaultValue) {
		try {
			String key;
			if (clazz == null) {
				key = String.format("Global.%s", messageKey);
			} else {
				key = String.format("%s.%s", clazz.getSimpleName(), messageKey);
			}

			String bundleValue = uiAdditionalMap.get(key);
			if (null != bundleValue) {
				return bundleValue;
			}
			else {
				return messagesUI.getString(key);
			}
		} catch (MissingResourceException ex) {
			return defaultValue;
		}
	}

	/**
	 * The default text is the key followed by " = <null>", so a missing "title" shows as "title =
	 * <null>".
	 */
	public String getMessageUI(Class clazz, String messageKey) {
		return getMessageUI(clazz, messageKey, messageKey + " = <null>");
	}

	/**
	 * Unlike the UI lookup, a null clazz uses messageKey with no prefix rather than "Global.",
	 * then checks blAdditionalMap before messagesBL.
	 */
	public String getMessageBL(Class clazz, String messageKey, String defaultValue) {
		try {
			String key;
			if (clazz == null) {
				key = messageKey;
			} else {
				key = String.format("%s.%s", clazz.getSimpleName(), messageKey);
			}

			String bundleValue = blAdditionalMap.get(key);
			if (null != bundleValue) {
				return bundleValue;
			}
			else {
				return messagesBL.getString(key);
			}
		} catch (MissingResourceException ex) {
			return defaultValue;
		}
	}

	public String getMessageBL(Class clazz, String messageKey) {
		return getMessageBL(clazz, messageKey, messageKey + " = <null>");
	}

	/**
	 * Follows the same prefix rule as getMessageBL, reading libAdditionalMap first and then
	 * messagesLib.
	 */
	public String getMessageLib(Class clazz, String messageKey, String defaultValue) {
		try {
			String key;
			if (clazz == null) {
				key = messageKey;
			} else {
				key = String.format("%s.%s", clazz.getSimpleName(), messageKey);
			}

			String bundleValue = libAdditionalMap.get(key);
			if (null != bundleValue) {
				return bundleValue;
			}
			else {
				return messagesLib.getString(key);
			}
		} catch (MissingResourceException ex) {
			return defaultValue;
		}
	}

	public String getMessageLib(Class clazz, String messageKey) {
		return getMessageLib(clazz, messageKey, messageKey + " = <null>");
	}
	
	/**
	 * Reads the combined "Bundle" resources directly, with no override map or default, and casts
	 * the stored object to String.
	 */
	public String getBundleMessage(String key){
		return (String) multipleBundle.handleGetObject(key);
	}

	/**
	 * Null updaters are ignored, and an updater added twice is notified twice.
	 */
	public void addLocaleUpdater(LocaleUpdater updater) {
		if (updater != null) {
			updaterList.add(updater);
		}
	}

	/**
	 * Removes only the first entry equal to updater; an updater that was never registered is
	 * ignored.
	 */
	public void removeLocaleUpdater(LocaleUpdater updater) {
		int index = updaterList.indexOf(updater);
		if (index >= 0) {
			updaterList.remove(index);
		}
	}

	/**
	 * Runs updaters in registration order; adding or removing updaters from inside updateLocale
	 * during this loop makes the iterator throw ConcurrentModificationException.
	 */
	public void notifyUpdater() {
		for (LocaleUpdater updater : updaterList) {
			updater.updateLocale();
		}
	}

	/**
	 * Overrides take effect on the next lookup and must use the full key, including any class
	 * prefix, e.g. "FrmPOCustom.menuItemSreq".
	 */
	public void putAdditionalLibResource(String key, String value) {
		libAdditionalMap.put(key, value);
	}

	public void putAdditionalBLResource(String key, String value) {
		blAdditionalMap.put(key, value);
	}

	public void putAdditionalUIResource(String key, String value) {
		uiAdditionalMap.put(key, value);
	}
}
