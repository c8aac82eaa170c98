/*
 * Specializes DialogContext for AbstractItemDialog dialogs; subclasses implement the filter
 * method.
 */
package com.galdenix.bee.context;

import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;

public abstract class ItemDialogContext
        extends DialogContext<AbstractItemDialog> {

}
