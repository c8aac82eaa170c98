/*
 * Creates sales-order browse forms; each createBrowseForm call constructs a new FrmBrowseSOCustom,
 * so callers never share a form instance.
 */
package com.galdenix.bee.aprpurcsalesttr.ui.impl;

import com.galdenix.bee.aprpurcsalesttr.ui.FrmBrowseSOCustom;
import com.galdenix.bee.ui.abstraction.browse.BrowseSOForm;
import com.galdenix.bee.ui.factory.form.browse.BrowseSOFormFactory;

public class DefaultBrowseSOFormFactoryCustom extends BrowseSOFormFactory {
    public BrowseSOForm createBrowseForm() {
        return new FrmBrowseSOCustom();
    }
}
