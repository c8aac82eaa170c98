/*
 * Fallback Sales factory with no state. Each call returns a new FrmBrowseSale, and the overload
 * forwards saleType to its constructor.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.FrmBrowseSale;
import com.galdenix.bee.ui.abstraction.browse.BrowseSalesForm;

public class DefaultBrowseSalesFormFactory extends BrowseSalesFormFactory {

    @Override
    public BrowseSalesForm createBrowseForm() {
        return new FrmBrowseSale();
    }    

    @Override
    public BrowseSalesForm createBrowseForm(String saleType) {
        return new FrmBrowseSale(saleType);
    }
    
    
}
