/*
 * Accepts an item-hint row only when it is purchasable and its itemtype equals CONS, ignoring
 * case.
 */
package com.galdenix.bee.konsinyasimasuk.listener;

import com.galdenix.bee.ui.listener.ItemHintFilter;
import com.borland.dx.dataset.ReadRow;

public class ConsInItemHintFilter implements ItemHintFilter {

	@Override
	public boolean accept(ReadRow rr) {
		return rr.getBoolean("ispurc") && "CONS".equalsIgnoreCase(rr.getString("itemtype"));
	}
}
