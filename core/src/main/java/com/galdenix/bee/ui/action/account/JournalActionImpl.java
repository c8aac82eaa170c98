/*
 * Action that gets a journal form from JnlFormFactory's default instance and shows that form's
 * component inside the main frame.
 */
package com.galdenix.bee.ui.action.account;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.JnlForm;
import com.galdenix.bee.ui.factory.form.JnlFormFactory;
import com.galdenix.core.bee.action.account.JournalAction;

import java.awt.event.ActionEvent;

public class JournalActionImpl extends JournalAction {

    public JournalActionImpl() {
    }

    public void actionPerformed(ActionEvent e) {
        // The factory picks the concrete JnlForm type, so this class depends only on the JnlForm
        // abstraction.
        JnlForm f = JnlFormFactory.getDefault().createJnlForm();
        ScreenManager.getMainFrame().addInternalFrame(
                f.getFormComponent());
    }
}
