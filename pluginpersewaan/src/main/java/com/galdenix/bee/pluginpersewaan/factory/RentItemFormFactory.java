/*
 * Item form factory whose createItemForm returns a new FrmItemRent on every call, so callers never
 * share one rental item form.
 */
package com.galdenix.bee.pluginpersewaan.factory;

import com.galdenix.bee.pluginpersewaan.ui.FrmItemRent;
import com.galdenix.bee.ui.abstraction.ItemForm;
import com.galdenix.bee.ui.factory.form.ItemFormFactory;

public class RentItemFormFactory extends ItemFormFactory{
     @Override
    public ItemForm createItemForm() {
       return new FrmItemRent();
    }
    
}
