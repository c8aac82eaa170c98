/*
 * Gets a BrowseBPForm from the default BrowseBPFormFactory each time the action fires and adds the
 * form's component to the main frame; the event argument is not read.
 */
package com.galdenix.bee.ui.action.master;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.browse.BrowseBPForm;
import com.galdenix.bee.ui.factory.form.browse.BrowseBPFormFactory;
import com.galdenix.core.bee.action.master.BrowseBPAction;

import java.awt.event.ActionEvent;

public class BrowseBPActionImpl extends BrowseBPAction{

    @Override
    public void actionPerformed(ActionEvent e){
        BrowseBPForm f = BrowseBPFormFactory.getDefault().createBrowseForm();
        ScreenManager.getMainFrame().addInternalFrame(f.getFormComponent());
    }
}
