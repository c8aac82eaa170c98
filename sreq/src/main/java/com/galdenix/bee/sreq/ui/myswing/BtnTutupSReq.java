/*
 * A Swing button with a fixed preferred size of 120 by 24 pixels, whose caption comes from the
 * module's UI messages under the key "text" and whose icon is loaded from the classpath.
 */
package com.galdenix.bee.sreq.ui.myswing;

import com.galdenix.bee.sreq.lang.LocaleInstanceSreq;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BtnTutupSReq extends JButton implements ResourceGetter{

    private LocaleInstance l = LocaleInstance.getInstance();
    private LocaleInstanceSreq ls = LocaleInstanceSreq.getInstance();

    public BtnTutupSReq() {
        init();
    }

    @Override
    public String getResourcesUI(String key) {
        // Lookups use the runtime class, so a subclass resolves keys under its own class rather
        // than this one.
        return ls.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return ls.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return ls.getMessageLib(this.getClass(), key);
    }

    private void init() {
        // Called from the constructor, so the caption, size and icon are in place before the
        // button is shown.
        setText(getResourcesUI("text"));
        setPreferredSize(new Dimension(120, 24));
        // getResource yields null for a missing image, and ImageIcon then fails while the button
        // is being constructed.
        setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/Datasource.gif")));
    }
    
}
