/*
 * Picker for Dept entries: the key is an ID described through Dept.getDesc, and the chooser is the
 * shared DlgDept instance, fetched on the first getDefaultDialog call. It has no before-show step,
 * so it passes no context to the dialog before it opens.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.ui.DlgDept;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikDept extends JBPicker implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(PikDept.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgDept dialog;

    public PikDept() {
        super();
        setPreferredSize(new Dimension(180, 19));
        initLang();
    }

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    @Override
    protected String getDescription(String id) {
        // No null or empty guard; the ID goes straight to Dept, so Dept's handling of those cases
        // decides the result.
        return Dept.getInstance().getDesc(id);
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

    @Override
    public JBDialog getDefaultDialog() {
        // Cached after the first call, so later calls return the same dialog.
        if (null == dialog) {
            dialog = DlgDept.getInstance();
        }
        return dialog;
    }
}
