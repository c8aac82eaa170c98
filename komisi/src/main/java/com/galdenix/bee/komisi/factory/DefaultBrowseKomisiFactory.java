/*
 * Fallback factory for when Lookup has none; each createForm call builds a new FrmBrowseKomisi.
 */
package com.galdenix.bee.komisi.factory;

import com.galdenix.bee.komisi.abtraction.BrowseKomisiForm;
import com.galdenix.bee.komisi.base.ui.FrmBrowseKomisi;

public class DefaultBrowseKomisiFactory extends BrowseKomisiFactory{

    @Override
    public BrowseKomisiForm createForm() {
        return new FrmBrowseKomisi();
    }
    
}
