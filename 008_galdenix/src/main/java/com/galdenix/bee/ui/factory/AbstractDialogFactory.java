/*
 * Base for dialog factories that keep one dialog per requesting class in a shared map, which
 * clearCache empties.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.lib.dbswing.JBDialog;

import java.util.HashMap;

public abstract class AbstractDialogFactory {
    protected HashMap<Class, JBDialog> mapDialog;

    public AbstractDialogFactory() {
        mapDialog = new HashMap<Class, JBDialog>();
    }

    public abstract JBDialog getDialog(Class clazz);

    public void clearCache() {
        mapDialog.clear();
    }
}
