/*
 * Button configured in its constructor with a localized caption, a 120 by 24 preferred size and
 * the Datasource image also used by BtnTutupPO and BtnTutupPReq. It sets no font or listener, so
 * the font comes from the look and feel and the listener from the caller.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BtnTutupSO extends JButton implements ResourceGetter
{
    private LocaleInstance l = LocaleInstance.getInstance();

    public BtnTutupSO()
    {
        init();
    }

    public String getResourcesUI(String key)
    {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key)
    {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key)
    {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Initialize the component
     *
     */
    private void init()
    {
        this.setText(getResourcesUI("text")); //NOI18N
        this.setPreferredSize(new java.awt.Dimension(120, 24));
        // The leading slash makes the resource path resolve from the classpath root.
        this.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/Datasource.gif")));
    }
}
