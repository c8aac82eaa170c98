/*
 * Declares one hook, doFilter, which receives a price list and a StringBuffer to work on.
 */
package com.galdenix.bee.plugin.plugin.hargaminimal.maximal.bl;

import com.galdenix.bee.plugin.plugin.hargaminimal.maximal.ui.abstraction.PriceListAbstractCustom;

public interface PriceListFilterCustom {

    public void doFilter(PriceListAbstractCustom priceList, StringBuffer additionalString);

}
