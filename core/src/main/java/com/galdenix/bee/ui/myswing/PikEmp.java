/*
 * Picker for Emp entries: the key is an ID shown as the name EmpList returns. Choosing happens in
 * the shared DlgEmpList instance, fetched on the first getDefaultDialog call and then reused. The
 * constructor fixes the preferred size at 180 by 19 and loads the tooltip from this class's UI
 * resources.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.EmpList;
import com.galdenix.bee.ui.DlgEmpList;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikEmp extends JBPicker implements ResourceGetter
{
    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgEmpList dialog;

    public PikEmp()
    {
        super();
        setPreferredSize(new Dimension(180, 19));
        initLang();
    }

    private void initLang()
    {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    @Override
    protected String getDescription(String id)
    {
        // No null or empty guard; EmpList receives the ID as it is.
        return EmpList.getInstance().getEmpName(id);
    }

    @Override
    public String getResourcesUI(String key)
    {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key)
    {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key)
    {
        return l.getMessageLib(this.getClass(), key);
    }

    @Override
    public JBDialog getDefaultDialog()
    {
        // Cached after the first fetch, so every later call returns the same dialog.
        if (null == dialog)
        {
            dialog = DlgEmpList.getInstance();
        }
        return dialog;
    }
}
