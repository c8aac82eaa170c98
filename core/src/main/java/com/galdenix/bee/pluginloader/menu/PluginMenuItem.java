/*
 * A PluginMenu that also holds a Class reference, stored and returned as given, with no checks.
 */
package com.galdenix.bee.pluginloader.menu;

public class PluginMenuItem extends PluginMenu {

    private Class actionClass;

    public Class getActionClass() {
        return actionClass;
    }

    public void setActionClass(Class actionClass) {
        this.actionClass = actionClass;
    }

}
