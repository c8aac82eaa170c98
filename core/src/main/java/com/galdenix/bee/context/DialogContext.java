/*
 * Generic base whose subclasses filter a dialog, given its class and instance.
 */
package com.galdenix.bee.context;

import com.galdenix.lib.dbswing.JBDialog;

public abstract class DialogContext<T extends JBDialog> {

    public abstract void filter(Class dialogClass, T dialog);
}
