/*
 * Fallback BP factory with no state. Each call builds a new FrmBPExpress, passing tipe to its
 * constructor when one is given.
 */
package com.galdenix.bee.ui.factory.form.browse;

import com.galdenix.bee.ui.FrmBPExpress;
import com.galdenix.bee.ui.abstraction.browse.BrowseBPForm;

public class DefaultBrowseBPFormFactory extends BrowseBPFormFactory {

    @Override
    public BrowseBPForm createBrowseForm() {
        return new FrmBPExpress();
    }

    @Override
    public BrowseBPForm createBrowseForm(String tipe) {
        return new FrmBPExpress(tipe);
    }
}
