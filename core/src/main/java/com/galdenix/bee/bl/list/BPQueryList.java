/*
 * Turns each DataRow read by the inherited BQueryList into a BPListModel, so the list hands out
 * models rather than raw rows.
 */
package com.galdenix.bee.bl.list;

import com.galdenix.bee.bl.list.model.BPListModel;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQueryList;
import com.borland.dx.dataset.DataRow;

public class BPQueryList extends BQueryList<BPListModel> {

    public BPQueryList(final BDM bdM, final String column) {
	super(bdM, column);
    }

    @Override
    public BPListModel convertRow(DataRow row) {
       return new BPListModel(row);
    }
    
}
