/*
 * Picker for FA groups: the key is an ID shown as the name FAGrpList returns, chosen in the shared
 * DlgFAGrp instance that is fetched on the first getDefaultDialog call. It sets the usual 180 by
 * 19 size and its own tooltip, and has no before-show step.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.FAGrpList;
import com.galdenix.bee.ui.DlgFAGrp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikFAGrp extends JBPicker implements ResourceGetter
{

    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgFAGrp dialog;

    public PikFAGrp()
    {
        super();
        setPreferredSize(new Dimension(180, 19));
        initLang();
    }

    @Override
    protected String getDescription(String id)
    {
        // IDs go straight to FAGrpList with no empty check, unlike PikBomGrp.
        return FAGrpList.getInstance().getFAGrpName(id);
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

    private void initLang()
    {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    @Override
    public JBDialog getDefaultDialog()
    {
        // Fetched once and kept, so repeated opens reuse the same dialog.
        if (null == dialog)
        {
            dialog = DlgFAGrp.getInstance();
        }
        return dialog;
    }
}
