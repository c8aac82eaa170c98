/*
 * Default StTrFormFactory implementation, used when no other is registered; each call builds a new
 * FrmStTr, passing the mode when one is given.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmStTr;
import com.galdenix.bee.ui.abstraction.StTrForm;

public class DefaultStTrFormFactory extends StTrFormFactory {

    @Override
    public StTrForm createStTrForm() {
        return new FrmStTr();
    }

    @Override
    public StTrForm createStTrForm(final String mode) {
        return new FrmStTr(mode);
    }

}
