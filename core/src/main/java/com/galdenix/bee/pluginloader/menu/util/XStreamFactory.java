/*
 * Builds the XStream instances that read and write the plugin XML formats: the menu file, a single
 * plugin descriptor and the plugin list. Each factory method registers converters for the classes
 * it handles and maps XML element names to those classes. Each method then calls permitTypes,
 * which limits the classes that deserialization may create. Every call returns a new instance, and
 * the config classes each create one in their constructors.
 */
package com.galdenix.bee.pluginloader.menu.util;

import com.galdenix.bee.pluginloader.Plugin;
import com.galdenix.bee.pluginloader.PluginList;
import com.galdenix.bee.pluginloader.converter.PluginConverter;
import com.galdenix.bee.pluginloader.converter.PluginListConverter;
import com.galdenix.bee.pluginloader.menu.PluginMenu;
import com.galdenix.bee.pluginloader.menu.PluginMenuItem;
import com.galdenix.bee.pluginloader.menu.PluginMenuList;
import com.galdenix.bee.pluginloader.menu.PluginMenuSeparator;
import com.galdenix.bee.pluginloader.menu.converter.PluginMenuConverter;
import com.galdenix.bee.pluginloader.menu.converter.PluginMenuItemConverter;
import com.galdenix.bee.pluginloader.menu.converter.PluginMenuListConverter;
import com.galdenix.bee.pluginloader.menu.converter.PluginMenuSeparatorConverter;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class XStreamFactory {

    /**
     * Used by PluginMenuConfig to read menu-action.xml, whose root element is <menus>.
     */
    public static XStream createPluginMenuStream() {
        XStream xstream = new XStream();
        xstream.registerConverter(new PluginMenuListConverter());
        xstream.registerConverter(new PluginMenuConverter());
        xstream.registerConverter(new PluginMenuItemConverter());
        xstream.registerConverter(new PluginMenuSeparatorConverter());

        // The aliases map element names to classes, so that <menu> becomes a PluginMenu; the
        // registered converters then read each element's content.
        xstream.alias("menus", PluginMenuList.class);
        xstream.alias("menu", PluginMenu.class);
        xstream.alias("menuItem", PluginMenuItem.class);
        xstream.alias("separator", PluginMenuSeparator.class);

        // Plugin is permitted here as well as the four menu types, although this stream gives it
        // no alias.
        permitTypes(xstream, PluginMenuList.class, PluginMenu.class,
                PluginMenuItem.class, PluginMenuSeparator.class, Plugin.class);

        return xstream;
    }

    public static XStream createPluginStream() {
        XStream xstream = new XStream();
        xstream.registerConverter(new PluginConverter());
        xstream.alias("plugin", Plugin.class);

        permitTypes(xstream, Plugin.class);

        return xstream;
    }

    /**
     * Both converters are registered because the <plugins> root holds <plugin> children.
     */
    public static XStream createPluginsStream() {
        XStream xstream = new XStream();
        xstream.registerConverter(new PluginListConverter());
        xstream.registerConverter(new PluginConverter());
        xstream.alias("plugins", PluginList.class);
        xstream.alias("plugin", Plugin.class);

        permitTypes(xstream, PluginList.class, Plugin.class);

        return xstream;
    }

    /**
     * Applied last by every factory method, so the permissions cover everything that was
     * registered before.
     */
    private static void permitTypes(XStream xstream, Class<?>... types) {
        // In XStream, adding NoTypePermission.NONE drops any earlier permissions. Only the
        // permissions added after this line apply.
        xstream.addPermission(NoTypePermission.NONE);
        xstream.addPermission(NullPermission.NULL);
        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xstream.allowTypes(new Class[]{String.class, Date.class});
        // A type hierarchy permission accepts any subtype, so any Collection or Map implementation
        // named in the XML is allowed.
        xstream.allowTypeHierarchy(Collection.class);
        xstream.allowTypeHierarchy(Map.class);
        xstream.allowTypes(types);
    }
}
