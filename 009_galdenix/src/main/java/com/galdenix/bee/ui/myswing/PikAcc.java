/*
 * Account picker that turns an account id into its description through the Acc singleton. It opens
 * an account dialog obtained from DialogFactoryUtil for this object's runtime class, built on
 * first request and reused. While setFirePropertyChangeEvent(true) is in effect, each description
 * lookup also announces its result as an "accdesc" property change.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Acc;
import com.galdenix.bee.ui.abstraction.dlg.AbstractAccDialog;
import com.galdenix.bee.ui.factory.DialogFactoryUtil;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikAcc extends JBPicker implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(PikAcc.class);
    protected LocaleInstance l = LocaleInstance.getInstance();
    private boolean firePropertyChangeEvent = false;
    private AbstractAccDialog dialog;

    public PikAcc() {
        setPreferredSize(new Dimension(180, 19));
        initLang();
    }

    public void setFirePropertyChangeEvent(boolean b) {
        firePropertyChangeEvent = b;
    }

    public boolean getFirePropertyChangeEvent() {
        return firePropertyChangeEvent;
    }

    protected String getDescription(String id) {
        String retval = null;
        // A null or empty id skips the lookup and yields null, and that null is still announced
        // when events are on.
        if (id != null && id.length() > 0) {
            retval = Acc.getInstance().getDesc(id);
        }
        if (firePropertyChangeEvent) {
            firePropertyChange("accdesc", null, retval);
        }
        return retval;
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            // Keyed by getClass(), so a subclass that keeps this method receives a dialog for its
            // own class.
            dialog = DialogFactoryUtil.getAccDialog(this.getClass());
        }
        return dialog;
    }
    
    private void initLang(){
        setToolTipText(getResourcesUI("toolTipText"));
    }
}
