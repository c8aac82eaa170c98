/*
 * Picker for Cons entries described through ConsList. By default it uses the shared DlgCons
 * instance, fetched lazily in getDefaultDialog. setConsDlg lets a caller install a different
 * DlgCons through the base class's setDialog instead. It sets its tooltip from its own UI
 * resources and has no before-show step.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ConsList;
import com.galdenix.bee.ui.DlgCons;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikCons extends JBPicker implements ResourceGetter
{
    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgCons dialog;

    public PikCons()
    {
        super();
        setPreferredSize(new Dimension(180, 19));
        initLang();
    }

    /**
     * Lets a screen supply its own DlgCons instead of the shared one; the preferred size is
     * applied again at the same 180 by 19.
     */
    public void setConsDlg(DlgCons dlg)
    {
        setDialog(dlg);
        setPreferredSize(new Dimension(180, 19));
    }

    @Override
    protected String getDescription(String id)
    {
        // A null or empty ID skips the ConsList lookup and yields no description.
        if (id == null || id.length() < 1)
        {
            return null;
        }
        return ConsList.getInstance().getDesc(id);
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
        if (null == dialog)
        {
            dialog = DlgCons.getInstance();
        }
        return dialog;
    }

    private void initLang()
    {
        setToolTipText(getResourcesUI("toolTipText"));
    }
}
