/*
 * Keeps one shared locale and its MessagesBundle resource bundle. It starts with Indonesian (in,
 * ID) and can be switched through initResources.
 */
package com.galdenix.bee.ui.res;

import java.util.Locale;
import java.util.ResourceBundle;

public class LocaleInstance {

    private static LocaleInstance singleton;

    Locale currentLocale;

    ResourceBundle messages;

    public LocaleInstance() {
        init();
    }

    public static synchronized LocaleInstance getInstance() {
        if (singleton == null) {
            singleton = new LocaleInstance();
        }
        return singleton;
    }

    /**
     * Replaces both the locale and the bundle. getBundle throws MissingResourceException when no
     * matching or fallback bundle exists.
     */
    public void initResources(String language, String country) {
        currentLocale = new Locale(language, country);
        messages = ResourceBundle.getBundle("com/galdenix/bee/ui/res/MessagesBundle",
                currentLocale);
    }

    /**
     * Throws MissingResourceException for an unknown key.
     */
    public String getResourcesMessage(String messageKey) {
        return messages.getString(messageKey);
    }

    private void init(){
        initResources("in", "ID");
    }

}
