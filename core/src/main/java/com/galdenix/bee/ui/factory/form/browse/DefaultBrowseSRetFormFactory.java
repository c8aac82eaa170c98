/*
 * Fallback SRet factory with no state; each createBrowseForm call returns a new FrmBrowseSRet.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.FrmBrowseSRet;
import com.galdenix.bee.ui.abstraction.browse.BrowseSRetForm;

public class DefaultBrowseSRetFormFactory extends BrowseSRetFormFactory {

    @Override
    public BrowseSRetForm createBrowseForm() {
        return new FrmBrowseSRet();
    }
}
