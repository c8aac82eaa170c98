/*
 * Picker field for Top ids that describes an id with TopList.getTopDesc and opens
 * DlgTop.getInstance() as its selection dialog. Its tooltip comes from the UI messages for this
 * class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.TopList;
import com.galdenix.bee.ui.DlgTop;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikTop extends JBPicker implements ResourceGetter{

    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgTop dialog;

    public PikTop() {
        setPreferredSize(new Dimension(180, 19));
        initLang();
    }

    /**
     * Passes every id, null or empty included, straight to TopList.getTopDesc, so how those cases
     * come out is decided by TopList.
     */
    protected String getDescription(String id) {
        return TopList.getInstance().getTopDesc(id);
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    @Override
    public JBDialog getDefaultDialog() {
        // Fetched on the first call and reused afterwards.
        if (null == dialog){
            dialog = DlgTop.getInstance();
        }
        return dialog;
    }

    private void initLang(){
        setToolTipText(getResourcesUI("toolTipText"));
    }
}
