/*
 * Writes a PluginList as a run of "plugin" nodes, each filled in by the converter XStream picks
 * for Plugin, and reads them back in the same order into a new list.
 */
package com.galdenix.bee.pluginloader.converter;

import com.galdenix.bee.pluginloader.Plugin;
import com.galdenix.bee.pluginloader.PluginList;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class PluginListConverter implements Converter {

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        PluginList pluginList = (PluginList) source;
        for (Plugin plugin : pluginList.getPluginList()) {
            writer.startNode("plugin");
            // Hands the plugin's own properties to whichever converter is registered for its
            // class.
            context.convertAnother(plugin);
            writer.endNode();
        }
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        PluginList pluginList = new PluginList();
        while (reader.hasMoreChildren()) {
            reader.moveDown();
            // Children with any other name are skipped, but moveUp still steps back out of them.
            if ("plugin".equals(reader.getNodeName())) {
                // The Plugin.class argument makes XStream convert the node as a Plugin; the list
                // is only passed as parent.
                Plugin plugin = (Plugin) context.convertAnother(pluginList, Plugin.class);
                pluginList.addPlugin(plugin);
            }
            reader.moveUp();
        }
        return pluginList;
    }

    @Override
    public boolean canConvert(Class type) {
        return PluginList.class.equals(type);
    }

}
