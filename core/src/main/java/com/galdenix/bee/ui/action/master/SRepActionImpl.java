/*
 * Obtains the form through the default SRepFormFactory instead of naming a concrete class, then
 * adds the Swing component exposed by getFormComponent to the main frame.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.SRepForm;
import com.galdenix.bee.ui.factory.form.SRepFormFactory;
import com.galdenix.core.bee.action.master.SRepAction;

import java.awt.event.ActionEvent;

/**
 * Displays the form created by the default SRepFormFactory
 * @see SRepForm
 */
public class SRepActionImpl extends SRepAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new form is requested from the factory on each action, so no form state is carried
        // between invocations.
        SRepForm srepForm = SRepFormFactory.getDefault().createSRepForm();
        ScreenManager.getMainFrame().addInternalFrame(srepForm.getFormComponent());
    }

}
