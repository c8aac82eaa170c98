/*
 * Opens an item form as an internal frame of the main window whenever the item action fires.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.factory;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.bee.ui.factory.form.ItemFormFactory;
import com.galdenix.core.bee.action.master.ItemAction;

import java.awt.event.ActionEvent;

public class ItemCustomActionImpl extends ItemAction {
    
    /**
     * Constructor for {@code ItemCustomActionImpl}
     */
    public ItemCustomActionImpl(){
        
    }

    public void actionPerformed(ActionEvent e) {
        // Asks ItemFormFactory.getDefault() instead of building a form, so whichever factory that
        // returns decides which form class opens.
        final ItemForm itemForm = ItemFormFactory.getDefault().createItemForm();
        ScreenManager.getMainFrame().addInternalFrame(itemForm.getFormComponent());
    }

}
