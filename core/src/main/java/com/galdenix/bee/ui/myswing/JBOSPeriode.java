/*
 * Period picker that watches its own property changes and keeps dates from earlier calendar years
 * out when BAuthMgr grants the "BIZRULE"/"PERLM" check. The first time such a date arrives, the
 * start date is replaced with DateDif.getFirstDate of today and the first-show flag is cleared.
 * After that, an error is shown and the changed start or end date is set back to its old value.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.DateDif;
import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Panel untuk menampilkan periode.
 */
public class JBOSPeriode extends JBPeriode implements PropertyChangeListener,ResourceGetter{

	private LocaleInstance l = LocaleInstance.getInstance();
        private GregorianCalendar cal = new GregorianCalendar();
        /**
         * Set while the old value is restored, so property changes raised during that restore
         * return at once instead of being checked again.
         */
        private boolean dontRecursive = false;

	private boolean isFirstShow = true;

	public JBOSPeriode() {
		super();
                initListener();
	}

        private void initListener(){
            this.addPropertyChangeListener(this);
        }

 public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
     if (dontRecursive){
         return;
     }

     // Only properties whose new value is a Date are checked; other property changes and null
     // values pass through.
     if ((propertyChangeEvent.getNewValue()!=null)&&(propertyChangeEvent.getNewValue() instanceof Date)){
        this.cal.setTime((Date)propertyChangeEvent.getNewValue());

        // dates from previous years are restricted for users with the PERLM rule
        if (cal.get(Calendar.YEAR)<Calendar.getInstance().get(Calendar.YEAR)){
            if (BAuthMgr.getDefault().getAuth("BIZRULE", "PERLM") == true) {

				// The first time, the date is corrected without an error message;
				// setFirstShow(false) makes every later earlier-year date an error.
				if (isFirstShow()) {
					this.setStartDate(DateDif.getFirstDate(Calendar
							.getInstance().getTime()));
					setFirstShow(false);
				} else {

					// The try/finally clears the guard even if the dialog or the reset throws, so
					// later changes are still checked.
					dontRecursive = true;
					try {
						UIMgr.showErrorDialog(getResourcesUI("ex.activeperiode"));
						// The property name is compared without regard to case; an earlier-year
						// value under any other name gets the error but is not reverted.
						if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("startdate")) {
							this.setStartDate((Date) propertyChangeEvent.getOldValue());                                        
						} else if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("enddate")) {
							this.setEndDate((Date) propertyChangeEvent.getOldValue());
						}
					} finally {
						dontRecursive = false;
					}
				}
			}
        }
     }
 }


	public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(),key);
    }


    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(),key);
    }
    
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(),key);
    }

	public boolean isFirstShow() {
		return isFirstShow;
	}

	public void setFirstShow(boolean isFirstShow) {
		this.isFirstShow = isFirstShow;
	}



}
