/*
 * Fallback Purc factory with no state. Both methods return a new FrmBrowsePurc, and the second
 * passes tipe to its constructor.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.FrmBrowsePurc;
import com.galdenix.bee.ui.abstraction.browse.BrowsePurcForm;

public class DefaultBrowsePurcFormFactory extends BrowsePurcFormFactory {

    @Override
    public BrowsePurcForm createBrowseForm() {
        return new FrmBrowsePurc();
    }

    @Override
    public BrowsePurcForm createBrowseForm(String tipe) {
        return new FrmBrowsePurc(tipe);
    }
}
