/*
 * Point-of-sale picker for departments. The typed id is described through the Dept singleton, and
 * the shared DlgDeptPOS instance serves as the picker dialog. Tooltip text and other resources are
 * looked up under the PikDept keys rather than this class's own.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.ui.DlgDeptPOS;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPickerPOS;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikDeptPOS extends JBPickerPOS implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(PikDept.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgDeptPOS dialog;

    public PikDeptPOS() {
        super();
        // Fixed preferred size of 180 by 19, the same as the other single-line pickers here.
        setPreferredSize(new Dimension(180, 19));
        initLang();
    }

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    @Override
    protected String getDescription(String id) {
        return Dept.getInstance().getDesc(id);
    }

    public String getResourcesUI(String key) {
        return l.getMessageUI(PikDept.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(PikDept.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(PikDept.class, key);
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            // Taken once from the dialog's singleton and reused afterwards.
            dialog = DlgDeptPOS.getInstance();
        }
        return dialog;
    }
}
