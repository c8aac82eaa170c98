/*
 * Constructing the object loads the ItemTemplate table and then passes the item view from the
 * shared ListDsvTemplate to the Item table's generator. Each step catches and prints its own
 * exception, so a failed template load does not stop the generator call.
 */
package com.galdenix.bee.bl.datagenerator;

import com.galdenix.bee.bl.datagenerator.bl.Item;
import com.galdenix.bee.bl.datagenerator.bl.ItemTemplate;
import com.galdenix.lib.dx.provider.BTableProvider;

import org.openide.util.Exceptions;

public class CopyItem {

    ItemTemplate itemTemplate =
            (ItemTemplate) BTableProvider.createTable(ItemTemplate.class);
    Item item =
            (Item) BTableProvider.createTable(Item.class);
    ListDsvTemplate cp = ListDsvTemplate.getInstance();

    public CopyItem() {
        try {
            itemTemplate.Load();
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }

        try {
            item.New_ValueGenerator(cp.getDsvItem());
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }


    }
}
