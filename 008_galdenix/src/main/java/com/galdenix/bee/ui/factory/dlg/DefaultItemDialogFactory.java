/*
 * Fallback for AbstractItemDialogFactory.getDefault; getDialog returns a new DlgItem on every
 * call, with nothing cached.
 */
package com.galdenix.bee.ui.factory.dlg;

import com.galdenix.bee.ui.DlgItem;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;

public class DefaultItemDialogFactory extends AbstractItemDialogFactory {

    @Override
    public AbstractItemDialog getDialog() {
        AbstractItemDialog dialog = new DlgItem();
        return dialog;
    }
}
