/*
 * Picker for BP contacts: the key is a contact ID whose description is the contact name from
 * BPContact. The chooser is the shared DlgCont instance, fetched on first use. It uses the common
 * 180 by 19 preferred size and a tooltip from its own UI resources.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPContact;
import com.galdenix.bee.ui.DlgCont;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikCont extends JBPicker implements ResourceGetter
{
    private LocaleInstance l = LocaleInstance.getInstance();
    private DlgCont dialog;

    public PikCont()
    {
        super();
        setPreferredSize(new Dimension(180, 19));
        initLang();
    }

    @Override
    protected String getDescription(String string)
    {
        // No empty check; the ID goes to BPContact as it is.
        return BPContact.getInstance().getContName(string);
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
        // Fetched once, then returned on each later call.
        if (null == dialog)
        {
            dialog = DlgCont.getInstance();
        }
        return dialog;
    }
}
