/*
 * Default SRepFormFactory implementation; each call returns a new FrmSRep.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmSRep;
import com.galdenix.bee.ui.abstraction.SRepForm;

public class DefaultSRepFormFactory extends SRepFormFactory {

    @Override
    public SRepForm createSRepForm() {
        return new FrmSRep();
    }

}
