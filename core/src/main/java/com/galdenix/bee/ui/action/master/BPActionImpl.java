/*
 * Asks the default BPFormFactory for a BPForm on each action and adds that form's component, not
 * the form object itself, to the main frame's internal frames.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.BPForm;
import com.galdenix.bee.ui.factory.form.BPFormFactory;
import com.galdenix.core.bee.action.master.BPAction;

import java.awt.event.ActionEvent;

public class BPActionImpl extends BPAction{
    @Override
    public void actionPerformed(ActionEvent e){
        BPForm formBP = BPFormFactory.getDefault().createBPForm();
        ScreenManager.getMainFrame().addInternalFrame(formBP.getFormComponent());
    }
}
