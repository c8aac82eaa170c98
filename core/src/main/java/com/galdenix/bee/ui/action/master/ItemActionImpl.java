/*
 * Asks the default ItemFormFactory for an ItemForm on each action and adds that form's component,
 * rather than the ItemForm itself, to the main frame's internal frames.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.bee.ui.factory.form.ItemFormFactory;
import com.galdenix.core.bee.action.master.ItemAction;

import java.awt.event.ActionEvent;

public class ItemActionImpl extends ItemAction{

    @Override
    public void actionPerformed(ActionEvent e){
        ItemForm itemForm = ItemFormFactory.getDefault().createItemForm();
        ScreenManager.getMainFrame().addInternalFrame(itemForm.getFormComponent());
    }
}
