package com.galdenix.bee.ui.action.sale;

import com.galdenix.bee.ui.DlgBns;
import com.galdenix.core.bee.action.sale.BonusAction;

import java.awt.event.ActionEvent;

/**
 * Shows the list of sales bonuses (DlgBns), whose New opens the bonus master form.
 */
public class BonusActionImpl extends BonusAction {

    @Override
    public void actionPerformed(ActionEvent e) {
        DlgBns.getInstance().setVisible(true);
    }
}
