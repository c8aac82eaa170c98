/*
 * Specializes DialogContext for AbstractBPDialog dialogs; subclasses implement the filter method.
 */
package com.galdenix.bee.context;

import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;

public abstract class BPDialogContext
        extends DialogContext<AbstractBPDialog> {

}
