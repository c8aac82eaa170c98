/*
 * A button that, when clicked, finds the frame holding it through BUtil.getComponentFrame. It then
 * asks HelpMgr to show the XLS window named by that frame's simple class name. init registers the
 * button as its own listener and turns useInnerAction on, so this works from construction. Turning
 * the flag off leaves only the listeners that others add.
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

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BtnDownloadXLS extends JButton implements ActionListener, ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();
  private boolean useInnerAction;

  public BtnDownloadXLS() {
    init();
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (useInnerAction) {
      // The source is cast to JButton. If the button sits in no frame, the click does nothing.
      Component frame = BUtil.getComponentFrame((JButton) e.getSource());
      if (frame != null) {
        String className = frame.getClass().getSimpleName();
        HelpMgr.getInstance().showXLSWindow(className);
      }
    }
  }

  public boolean isUseInnerAction() {
    return useInnerAction;
  }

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

  private void init() {
    setPreferredSize(new Dimension(201, 24));
    setText(getResourcesUI("text"));
    Icon ico = new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/delivery_order.png"));
    setIcon(ico);
    setFont(new Font("Dialog", Font.BOLD, 11));
    addActionListener(this);
    setUseInnerAction(true);
  }
}
