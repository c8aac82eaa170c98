/*
 * Contact picker that describes IDs through BPContact like PikCont, but takes its dialog from
 * FrmBPLog.getDlgCont instead of the shared DlgCont instance. It sets no preferred size, so
 * JBPicker's own size applies, and it has no before-show step.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPContact;
import com.galdenix.bee.ui.DlgCont;
import com.galdenix.bee.ui.FrmBPLog;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class PikContBPLog extends JBPicker implements ResourceGetter
{
    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgCont dialog;

    public PikContBPLog()
    {
        super();
        initLang();
    }

    @Override
    protected String getDescription(String id)
    {
        return BPContact.getInstance().getContName(id);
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
        // Asked of FrmBPLog on the first call; if that returns null, the next call asks again.
        if (null == dialog)
        {
            dialog = FrmBPLog.getDlgCont();
        }
        return dialog;
    }

    private void initLang()
    {
        setToolTipText(getResourcesUI("toolTipText"));
    }

}
