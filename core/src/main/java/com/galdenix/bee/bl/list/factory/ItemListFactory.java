/*
 * Supplies AbstractListFactory with a new ItemList for each key first requested.
 */
package com.galdenix.bee.bl.list.factory;

import com.galdenix.bee.bl.ItemList;

public class ItemListFactory extends AbstractListFactory<ItemList>{

    @Override
    protected ItemList createList() {
        return new ItemList();
    }
    
}
