package com.galdenix.presto.plugin.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;

/**
 * Ready notes that can be put on an ordered item (less sugar, no ice ...), per item.
 */
public class ItemNote extends BTable {

    private static ItemNote instance;

    public static synchronized ItemNote getInstance() {
        if (instance == null) {
            instance = new ItemNote();
            // loaded once, as the shared lists are: the note combo box binds its note column
            instance.Load();
        }
        return instance;
    }

    public ItemNote() {
        super(DM.getInstance(), "itemnote", "itemid, dno");
    }
}
