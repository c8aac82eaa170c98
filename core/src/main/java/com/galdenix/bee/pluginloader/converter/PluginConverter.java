/*
 * Converts a Plugin to and from a flat XStream node tree with one child per property. marshal
 * writes the name, description and version, then the four booleans as text, then the jar location,
 * and the key only when it is set. unmarshal accepts the children in any order and ignores names
 * it does not know.
 */
package com.galdenix.bee.pluginloader.converter;

import com.galdenix.bee.pluginloader.Plugin;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class PluginConverter implements Converter {

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        Plugin plugin = (Plugin) source;
        writer.startNode("name");
        writer.setValue(plugin.getName());
        writer.endNode();
        writer.startNode("description");
        writer.setValue(plugin.getDescription());
        writer.endNode();
        writer.startNode("version");
        writer.setValue(plugin.getVersion());
        writer.endNode();
        writer.startNode("needReboot");
        // String.valueOf gives "true" or "false", which Boolean.valueOf reads back; any other text
        // reads as false.
        writer.setValue(String.valueOf(plugin.isNeedReboot()));
        writer.endNode();
        writer.startNode("deActivatable");
        writer.setValue(String.valueOf(plugin.isDeActivatable()));
        writer.endNode();
        writer.startNode("active");
        writer.setValue(String.valueOf(plugin.isActive()));
        writer.endNode();
        writer.startNode("registered");
        writer.setValue(String.valueOf(plugin.isRegistered()));
        writer.endNode();
        writer.startNode("jarLocation");
        writer.setValue(plugin.getJarLocation());
        writer.endNode();
        // A null key is left out entirely rather than written as an empty node.
        if (plugin.getKey() != null) {
            writer.startNode("key");
            writer.setValue(plugin.getKey());
            writer.endNode();
        }
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        // Fields with no matching child keep whatever the Plugin constructor gives them.
        Plugin plugin = new Plugin();
        while (reader.hasMoreChildren()) {
            reader.moveDown();
            String nodeName = reader.getNodeName();
            String value = reader.getValue();
            if ("name".equals(nodeName)) {
                plugin.setName(value);
            } else if ("description".equals(nodeName)) {
                plugin.setDescription(value);
            } else if ("version".equals(nodeName)) {
                plugin.setVersion(value);
            } else if ("needReboot".equals(nodeName)) {
                plugin.setNeedReboot(Boolean.valueOf(value));
            } else if ("deActivatable".equals(nodeName)) {
                plugin.setDeActivatable(Boolean.valueOf(value));
            } else if ("active".equals(nodeName)) {
                plugin.setActive(Boolean.valueOf(value));
            } else if ("registered".equals(nodeName)) {
                plugin.setRegistered(Boolean.valueOf(value));
            } else if ("jarLocation".equals(nodeName)) {
                plugin.setJarLocation(value);
            } else if ("key".equals(nodeName)) {
                plugin.setKey(value);
                // When the key reads back as null, registered is forced true. Because this runs as
                // the key node is met, it overrides any registered node read earlier; marshal
                // writes the key last.
                if (null == plugin.getKey()) {
                    plugin.setRegistered(true);
                }
            }
            // moveUp must pair with every moveDown, unknown nodes included, or the loop would go
            // on reading one level too deep.
            reader.moveUp();
        }
        return plugin;
    }
    
    @Override
    public boolean canConvert(Class type) {
        // Matches Plugin exactly, so a subclass of Plugin is not claimed by this converter.
        return Plugin.class.equals(type);
    }
    
}
