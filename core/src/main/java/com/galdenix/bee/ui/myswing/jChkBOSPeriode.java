/*
 * A period checkbox that watches date changes on its own period component. When BAuthMgr grants
 * BIZRULE/PERLM, it rejects any date in an earlier calendar year than the current one: it shows an
 * error and puts back the previous start or end date. The dontRecursive flag ignores the change
 * event that the restoring setter fires itself.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.dbswing.JChkBPeriode;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class jChkBOSPeriode extends JChkBPeriode
        implements PropertyChangeListener, ResourceGetter {

    LocaleInstance l = LocaleInstance.getInstance();
    GregorianCalendar cal = new GregorianCalendar();
    boolean dontRecursive = false;

    public jChkBOSPeriode() {
        initListener();
    }

    private void initListener() {
        this.getJBPeriode().addPropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // While a rejected value is being restored, the event fired by setStartDate or setEndDate
        // returns here at once, so the error dialog is not shown a second time.
        if (dontRecursive) {
            return;
        }
        if (propertyChangeEvent.getNewValue() != null &&
            propertyChangeEvent.getNewValue() instanceof Date) {
            cal.setTime((Date) propertyChangeEvent.getNewValue());
            // Only the year is compared: in current year Y, a date in Y-1 is rejected, while a
            // date in Y, or in an earlier month of Y, passes.
            if (cal.get(Calendar.YEAR) < Calendar.getInstance().get(Calendar.YEAR)) {
                if (BAuthMgr.getDefault().getAuth("BIZRULE", "PERLM")) {
                    dontRecursive = true;
                    try {
                        UIMgr.showErrorDialog(this.getResourcesUI("ex.err"));
                        // Property names are matched case-insensitively; for any other name, the
                        // error is shown but no date is restored.
                        if (propertyChangeEvent.getPropertyName().
                            equalsIgnoreCase("startdate")) {
                            this.getJBPeriode().
                                    setStartDate((Date) propertyChangeEvent.getOldValue());
                        } else if (propertyChangeEvent.getPropertyName().
                                   equalsIgnoreCase("enddate")) {
                            this.getJBPeriode().
                                    setEndDate((Date) propertyChangeEvent.getOldValue());
                        }
                    } finally {
                        // The flag is reset even if the dialog or setter throws, so later changes
                        // are checked again.
                        dontRecursive = false;
                    }
                }
            }
        }
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
