/*
 * Fallback DeO factory with no state; each createBrowseForm call returns a new FrmBrowseDeO.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.FrmBrowseDeO;
import com.galdenix.bee.ui.abstraction.browse.BrowseDeOForm;

public class DefaultBrowseDeOFormFactory extends BrowseDeOFormFactory {

    @Override
    public BrowseDeOForm createBrowseForm() {
        return new FrmBrowseDeO();
    }
}
