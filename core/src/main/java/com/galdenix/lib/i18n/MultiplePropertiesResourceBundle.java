package com.galdenix.lib.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * One bundle made of every properties file of the same base name on the class path (root level,
 * in each jar or folder): baseName.properties, then baseName_language.properties and
 * baseName_language_COUNTRY.properties of getLocale(), later ones overriding earlier ones. The
 * files are read on first use.
 */
public abstract class MultiplePropertiesResourceBundle extends ResourceBundle {

    private final String baseName;
    private Properties combined;

    protected MultiplePropertiesResourceBundle(String baseName) {
        this.baseName = baseName;
    }

    private synchronized Properties load() {
        if (combined == null) {
            combined = new Properties();
            Locale locale = getLocale();
            String[] names = locale == null ? new String[]{baseName}
                    : new String[]{baseName, baseName + "_" + locale.getLanguage(),
                        baseName + "_" + locale.getLanguage() + "_" + locale.getCountry()};
            ClassLoader cl = MultiplePropertiesResourceBundle.class.getClassLoader();
            for (String name : names) {
                try {
                    for (URL url : Collections.list(cl.getResources(name + ".properties"))) {
                        try (InputStream in = url.openStream()) {
                            combined.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                        }
                    }
                } catch (IOException ex) {
                    // an unreadable file adds no keys
                }
            }
        }
        return combined;
    }

    @Override
    public Object handleGetObject(String key) {
        return load().getProperty(key);
    }

    @Override
    public Enumeration<String> getKeys() {
        return Collections.enumeration(load().stringPropertyNames());
    }
}
