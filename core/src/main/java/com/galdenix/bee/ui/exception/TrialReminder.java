/*
 * Shows a localized reminder dialog when ten or fewer days remain, switching to a final-warning
 * text at three or fewer days.
 */
package com.galdenix.bee.ui.exception;

import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.object.TrialMessenger;

public class TrialReminder implements TrialMessenger {
    public TrialReminder() {
    }

    @Override
    public void handleTrialMessage(int remainDays) {
        // For example, 5 passes this test but not the next one, so the ex.trialreminder text is
        // formatted with 5. A value of 11 or more shows nothing, and zero or negative values get
        // the final message.
        if (remainDays <= 10) {
            if (remainDays <= 3) {
                UIMgr.showMessageDialog(String.format(LocaleInstance.getInstance().getMessageUI(this.getClass(), "ex.trialreminderfinal"), remainDays));
            }
            else {
                UIMgr.showMessageDialog(String.format(LocaleInstance.getInstance().getMessageUI(this.getClass(), "ex.trialreminder"), remainDays));
            }
        }
    }
}
