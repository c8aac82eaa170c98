/*
 * createJnlForm returns a new FrmJurnal on every call, typed as JnlForm, with nothing cached.
 */
package com.galdenix.bee.ui.factory.form;

import com.galdenix.bee.ui.FrmJurnal;
import com.galdenix.bee.ui.abstraction.JnlForm;

public class DefaultJnlFormFactory extends JnlFormFactory {

    public DefaultJnlFormFactory() {
    }

    @Override
    public JnlForm createJnlForm() {
        JnlForm form= new FrmJurnal();
        return form;
    }
}
