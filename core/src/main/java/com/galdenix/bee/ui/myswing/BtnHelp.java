/*
 * A help button that, when clicked, finds the frame holding it and asks HelpMgr to show the help
 * window for that frame's simple class name. init sets a 101 by 24 preferred size, text and
 * tooltip from the "text" and "toolTipText" keys, the help icon and a font. It then registers the
 * button as its own listener with the inner action on. Turning the inner action off keeps the
 * listener registered but makes clicks do nothing here, leaving room for a caller's own listener.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.BUtil;
import com.galdenix.lib.HelpMgr;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BtnHelp extends JButton implements ActionListener, ResourceGetter {

    LocaleInstance l = LocaleInstance.getInstance();
    private boolean useInnerAction;

    public BtnHelp(){
        init();
        // Runs after init, so the default bold font replaces the Dialog font set there.
        setFont(BUIResources.getDefaultFontBold());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (useInnerAction) {
            // When BUtil yields no frame, the click does nothing.
            Component frame = BUtil.getComponentFrame((JButton) e.getSource());
            if (frame != null) {
                String className = frame.getClass().getSimpleName();
                HelpMgr.getInstance().showHelpWindow(className);
            }
        }
    }

    /**
     * @return the useInnerAction
     */
    public boolean isUseInnerAction() {
        return useInnerAction;
    }

    /**
     * @param useInnerAction the useInnerAction to set
     */
    public void setUseInnerAction(boolean useInnerAction) {
        this.useInnerAction = useInnerAction;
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

    private void init(){
        setPreferredSize(new Dimension(101, 24));
        setText(getResourcesUI("text"));
        setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/help.png")));
        setFont(new Font("Dialog", Font.BOLD, 11));
        setToolTipText(getResourcesUI("toolTipText"));

        addActionListener(this);
        setUseInnerAction(true);
    }
}
