/*
 * Fallback for CAdjFormFactory.getDefault; every createCAdjForm call builds a new FrmCADj, with
 * nothing cached.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmCADj;
import com.galdenix.bee.ui.abstraction.CAdjForm;

public class DefaultCAdjFormFactory extends CAdjFormFactory{
    
    public DefaultCAdjFormFactory() {
    }

    @Override
    public CAdjForm createCAdjForm() {
        CAdjForm form = new FrmCADj();
        return form;
    }
}
