/*
 * Specializes DialogContext for AbstractAccDialog dialogs; subclasses implement the filter method.
 */
package com.galdenix.bee.context;

import com.galdenix.bee.ui.abstraction.dlg.AbstractAccDialog;

public abstract class AccDialogContext
        extends DialogContext<AbstractAccDialog> {

}
