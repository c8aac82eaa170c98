/*
 * A fixed-size button that, when clicked, finds the frame containing it and asks HelpMgr to show
 * the XLS window for that frame's simple class name. init sets its preferred size, localized text,
 * icon and font, and registers the button as its own action listener with the inner action on.
 * setUseInnerAction(false) leaves that listener registered but makes it do nothing, so a caller
 * can attach its own listener instead.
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

public class BtnDownloadXLS extends JButton implements ActionListener, ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();
  private boolean useInnerAction;

  public BtnDownloadXLS() {
    init();
    // Runs after init, so the default bold font replaces the Dialog font set there.
    setFont(BUIResources.getDefaultFontBold());
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (useInnerAction) {
      // A null result from BUtil leaves the click without effect.
      Component frame = BUtil.getComponentFrame((JButton) e.getSource());
      if (frame != null) {
        String className = frame.getClass().getSimpleName();
        HelpMgr.getInstance().showXLSWindow(className);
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

  private void init() {
    setPreferredSize(new Dimension(201, 24));
    // The label comes from the "text" key looked up for this class through LocaleInstance.
    setText(getResourcesUI("text"));
    setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/delivery_order.png")));
    setFont(new Font("Dialog", Font.BOLD, 11));

    addActionListener(this);
    setUseInnerAction(true);
  }
}
