/*
 * Supplies the custom item dialog: each getDialog call builds and returns a new DlgItemCustom.
 */
package com.galdenix.bee.ui.factory.dlg;

import com.galdenix.bee.ui.DlgItemCustom;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;

public class CustomItemDialogFactory extends AbstractItemDialogFactory {

    public CustomItemDialogFactory() {
    }

    @Override
    public AbstractItemDialog getDialog() {
        return new DlgItemCustom();
    }
}
