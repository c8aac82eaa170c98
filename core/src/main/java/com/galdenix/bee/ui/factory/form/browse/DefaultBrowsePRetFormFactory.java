/*
 * Fallback PRet factory with no state; each createBrowseForm call returns a new FrmBrowsePRet.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.FrmBrowsePRet;
import com.galdenix.bee.ui.abstraction.browse.BrowsePRetForm;

public class DefaultBrowsePRetFormFactory extends BrowsePRetFormFactory {

    @Override
    public BrowsePRetForm createBrowseForm() {
        return new FrmBrowsePRet();
    }
}
