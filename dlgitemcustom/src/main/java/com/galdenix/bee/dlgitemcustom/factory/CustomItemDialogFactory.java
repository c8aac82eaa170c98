/*
 * Overrides the item-dialog factory hook so this module supplies a DlgItemCustom as its item
 * dialog.
 */
package com.galdenix.bee.dlgitemcustom.factory;

import com.galdenix.bee.dlgitemcustom.DlgItemCustom;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.dlg.AbstractItemDialogFactory;

public class CustomItemDialogFactory extends AbstractItemDialogFactory {

    @Override
    public AbstractItemDialog getDialog() {
        // Each call constructs a new dialog, so separate calls never share an instance.
        return new DlgItemCustom();
    }
}
