/*
 * Fallback PO factory with no state; each createBrowseForm call returns a new FrmBrowsePO.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.FrmBrowsePO;
import com.galdenix.bee.ui.abstraction.browse.BrowsePOForm;

public class DefaultBrowsePOFormFactory extends BrowsePOFormFactory {

    @Override
    public BrowsePOForm createBrowseForm() {
        return new FrmBrowsePO();
    }
}
