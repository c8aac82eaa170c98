/*
 * Fallback Rcv factory with no state; each createBrowseForm call returns a new FrmRcvBrowse.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.FrmRcvBrowse;
import com.galdenix.bee.ui.abstraction.browse.BrowseRcvForm;

public class DefaultBrowseRcvFormFactory extends BrowseRcvFormFactory {

    @Override
    public BrowseRcvForm createBrowseForm() {
        return new FrmRcvBrowse();
    }
}
