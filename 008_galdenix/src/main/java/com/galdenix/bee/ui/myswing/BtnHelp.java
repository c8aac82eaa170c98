/*
 * Help button that opens the help page for whichever window contains it, using that window's
 * simple class name as the key. The constructor runs init, which sets a localized label and
 * tooltip, an icon and a bold font, registers the button as its own listener and turns the inner
 * action on. Calling setUseInnerAction(false) makes the handler do nothing while the listener
 * stays registered.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.BUtil;
import com.galdenix.lib.HelpMgr;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BtnHelp extends JButton implements ActionListener,ResourceGetter{
  LocaleInstance l = LocaleInstance.getInstance();
  private boolean useInnerAction;

  public BtnHelp() {
    init();
  }
  public void actionPerformed(ActionEvent e) {
    if (useInnerAction) {
      // Normally the source is this button, since init registers it as its own listener. A
      // containing frame of class a.b.FrmStock yields the help key "FrmStock", and no help opens
      // when no frame is found.
      Component frame = BUtil.getComponentFrame((JButton) e.getSource());
      if (frame != null) {
        String className = frame.getClass().getSimpleName();
        HelpMgr.getInstance().showHelpWindow(className);
      }
    }
  }

  public boolean isUseInnerAction() {
    return useInnerAction;
  }

  public void setUseInnerAction(boolean useInnerAction) {
    this.useInnerAction = useInnerAction;
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(),key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(),key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(),key);
  }

  private void init(){
    this.setPreferredSize(new Dimension(101, 24));
    this.setText(getResourcesUI("text"));
    this.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/help.png")));
    this.setFont(new Font("Dialog", 1, 11));
    this.setToolTipText(getResourcesUI("toolTipText"));
    this.addActionListener(this);
    setUseInnerAction(true);
  }

}
