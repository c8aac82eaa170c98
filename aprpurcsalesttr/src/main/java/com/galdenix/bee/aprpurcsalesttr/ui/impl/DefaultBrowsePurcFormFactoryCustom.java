/*
 * Builds purchase browse forms as new FrmBrowsePurcCustom instances. The no-argument method uses
 * the form's defaults, and the overload hands the given tipe string straight to the form's
 * constructor.
 */
package com.galdenix.bee.aprpurcsalesttr.ui.impl;

import com.galdenix.bee.aprpurcsalesttr.ui.FrmBrowsePurcCustom;
import com.galdenix.bee.ui.abstraction.browse.BrowsePurcForm;
import com.galdenix.bee.ui.factory.form.browse.BrowsePurcFormFactory;

public class DefaultBrowsePurcFormFactoryCustom extends BrowsePurcFormFactory {

    public BrowsePurcForm createBrowseForm() {
        return new FrmBrowsePurcCustom();
    }

    public BrowsePurcForm createBrowseForm(String tipe) {
        return new FrmBrowsePurcCustom(tipe);
    }
}
