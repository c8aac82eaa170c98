/*
 * Handles PluginMenuSeparator alone. Writing adds nothing inside the separator's node, and reading
 * ignores the node's content and returns a new separator each time.
 */
package com.galdenix.bee.pluginloader.menu.converter;

import com.galdenix.bee.pluginloader.menu.PluginMenuSeparator;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class PluginMenuSeparatorConverter implements Converter {

    @Override
    public void marshal(Object o, HierarchicalStreamWriter writer, MarshallingContext mc) {

    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext uc) {
        // Each call builds a distinct instance, so separators read from one document are never
        // shared between menus.
        return new PluginMenuSeparator();
    }

    @Override
    public boolean canConvert(Class type) {
        return PluginMenuSeparator.class.equals(type);
    }

}
