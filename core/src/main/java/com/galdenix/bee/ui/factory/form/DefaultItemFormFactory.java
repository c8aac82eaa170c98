/*
 * createItemForm returns a newly built FrmItem on every call; nothing is cached between calls.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmItem;
import com.galdenix.bee.ui.abstraction.ItemForm;

public class DefaultItemFormFactory extends ItemFormFactory{
    
    public DefaultItemFormFactory() {
    }

    @Override
    public ItemForm createItemForm() {
        ItemForm form = new FrmItem();
        return form;
    }
}
