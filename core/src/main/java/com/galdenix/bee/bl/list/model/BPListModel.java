/*
 * Holds the DataRow it is given and exposes no other state or behaviour.
 */
package com.galdenix.bee.bl.list.model;

import com.borland.dx.dataset.DataRow;

public class BPListModel {

    private DataRow datarow;

    public BPListModel(final DataRow datarow) {
	this.datarow = datarow;
    }
}
