/*
 * Fallback Pay factory with no state; each createBrowseForm call returns a new FrmPaymentBrowse.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.FrmPaymentBrowse;
import com.galdenix.bee.ui.abstraction.browse.BrowsePayForm;

public class DefaultBrowsePayFormFactory extends BrowsePayFormFactory {

    @Override
    public BrowsePayForm createBrowseForm() {
        return new FrmPaymentBrowse();
    }
}
