/*
 * Fallback Deli factory with no state; each createBrowseForm call returns a new FrmBrowseDeli.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.FrmBrowseDeli;
import com.galdenix.bee.ui.abstraction.browse.BrowseDeliForm;

public class DefaultBrowseDeliFormFactory extends BrowseDeliFormFactory {

    @Override
    public BrowseDeliForm createBrowseForm() {
        return new FrmBrowseDeli();
    }
}
