/*
 * Base for the dialog factories. It holds a per-instance cache of dialogs keyed by KeyTuple, which
 * subclasses fill, and clearCache empties it.
 */
package com.galdenix.bee.ui.factory;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Window;
import java.util.HashMap;

public abstract class AbstractDialogFactory {
    protected HashMap<KeyTuple, JBDialog> mapDialog = new HashMap<KeyTuple, JBDialog>();

    public AbstractDialogFactory() {
    }

    public abstract JBDialog getDialog(Class clazz);

    public JBDialog getDialog(Class clazz, Window windowParent) {
        // This default returns null; each factory here overrides it.
        return null;
    }

    public void clearCache() {
        mapDialog.clear();
    }
}
