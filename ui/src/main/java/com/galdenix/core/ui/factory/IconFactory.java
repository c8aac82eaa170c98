package com.galdenix.core.ui.factory;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Icons by file name, read from the classpath folder com/galdenix/core/ui/icon; a missing file
 * gives a blank placeholder.
 */
public class IconFactory {

    private static final String PATH = "/com/galdenix/core/ui/icon/";
    private static final Map<String, ImageIcon> cache = new HashMap<String, ImageIcon>();

    public static synchronized ImageIcon getIcon(String name) {
        ImageIcon icon = cache.get(name);
        if (icon == null) {
            URL url = IconFactory.class.getResource(PATH + name);
            icon = url != null ? new ImageIcon(url) : new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
            cache.put(name, icon);
        }
        return icon;
    }
}
