/*
 * Opens an item form built by the default item form factory and shows its component as an internal
 * window of the main frame.
 */
package com.galdenix.bee.qtypricing.ui.action;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.bee.ui.factory.form.ItemFormFactory;
import com.galdenix.core.bee.action.master.ItemAction;

import java.awt.event.ActionEvent;

public class CustomItemActionImpl extends ItemAction {

    public void actionPerformed(ActionEvent e) {
        // The form class depends on which factory getDefault returns, not on this action.
        ItemForm itemForm = ItemFormFactory.getDefault().createItemForm();
        ScreenManager.getMainFrame().addInternalFrame(itemForm.getFormComponent());
    }

}
