package com.galdenix.bee.itembpbranch.factory;

import com.galdenix.bee.itembpbranch.ui.DlgItemBranch;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.dlg.AbstractItemDialogFactory;

/**
 * The item dialog of the documents lists the items of the user's branches.
 */
public class ItemBranchDialogFactory extends AbstractItemDialogFactory {

    @Override
    public AbstractItemDialog getDialog() {
        return new DlgItemBranch();
    }
}
