/*
 * Makes the item form factory return an FrmItemMinMax, a new one on each call.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.factory;

import com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui.FrmItemMinMax;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.bee.ui.factory.form.ItemFormFactory;

public class DefaultItemFormFactoryMinMax extends ItemFormFactory{

    @Override
    public ItemForm createItemForm() {
        return new FrmItemMinMax();
    }
}
