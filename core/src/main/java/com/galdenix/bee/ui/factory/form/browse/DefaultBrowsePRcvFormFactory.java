/*
 * Fallback PRcv factory with no state. Both methods return a new FrmBrowsePRcv, and the second
 * passes tipe to its constructor.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.FrmBrowsePRcv;
import com.galdenix.bee.ui.abstraction.browse.BrowsePRcvForm;

public class DefaultBrowsePRcvFormFactory extends BrowsePRcvFormFactory {

    @Override
    public BrowsePRcvForm createBrowseForm() {
        return new FrmBrowsePRcv();
    }

    @Override
    public BrowsePRcvForm createBrowseForm(String tipe) {
        return new FrmBrowsePRcv(tipe);
    }
}
