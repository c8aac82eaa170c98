/*
 * Fallback SO factory with no state; each createBrowseForm call returns a new FrmBrowseSO.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.FrmBrowseSO;
import com.galdenix.bee.ui.abstraction.browse.BrowseSOForm;

public class DefaultBrowseSOFormFactory extends BrowseSOFormFactory {

    @Override
    public BrowseSOForm createBrowseForm() {
        return new FrmBrowseSO();
    }
}
