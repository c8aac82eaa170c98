/*
 * Shows the object that DlgKoreksiFiskal.getInstance() returns whenever the menu action fires.
 */
package com.galdenix.bee.ui.action.account;

import com.galdenix.bee.ui.DlgKoreksiFiskal;
import com.galdenix.core.bee.action.account.KoreksiFiskalAction;

import java.awt.event.ActionEvent;

/**
 * Menu action that shows the shared dialog DlgKoreksiFiskal.
 */
public class KoreksiFiskalActionImpl extends KoreksiFiskalAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        // Goes through neither ScreenManager nor addInternalFrame, unlike the other actions here
        // that open screens.
        DlgKoreksiFiskal.getInstance().setVisible(true);
    }
}
