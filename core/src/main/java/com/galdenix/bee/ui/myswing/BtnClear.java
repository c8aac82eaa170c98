/*
 * A toggle that empties the dates of an attached JBPeriode on one click and restores them on the
 * next. pressed tracks which half of the cycle comes next, and lastStartDate and lastEndDate hold
 * the values to restore. Each click swaps the normal and pressed icons, so the button's face shows
 * the current state.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dbswing.JBPeriode;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class BtnClear extends JButton implements ActionListener, ResourceGetter {

  LocaleInstance l = LocaleInstance.getInstance();
  JBPeriode periode;
  boolean pressed = false;
  Date lastStartDate, lastEndDate;

  public BtnClear() {
    init();
  }

  public void setJBPeriode(JBPeriode periode) {
    // rememberLast runs at once, so periode must not be null here. The dates saved now are
    // restored on the next un-clear even if no clear has happened yet.
    this.periode = periode;
    rememberLast();
  }

  public JBPeriode getJBPeriode() {
    return periode;
  }

  private void rememberLast() {
    lastStartDate = periode.getStartDateKeyValue();
    lastEndDate = periode.getEndDateKeyValue();
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // pressed flips even when periode is null or hidden. Example: if periode is hidden on the
    // first click, nothing is cleared. A second click while it is visible then writes back the
    // dates saved by setJBPeriode or by the last clear.
    pressed = !pressed;
    if (pressed) {
      if (periode != null && periode.isVisible()) {
        rememberLast();
        periode.setStartDate(null);
        periode.setEndDate(null);
      }
    } else {
      if (periode != null && periode.isVisible()) {
        periode.setStartDate(lastStartDate);
        periode.setEndDate(lastEndDate);
      }
    }
    javax.swing.Icon tmp = this.getIcon();
    this.setIcon(this.getPressedIcon());
    this.setPressedIcon(tmp);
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
    setText(null);
    setToolTipText(getResourcesUI("toolTipText"));
    setPreferredSize(new Dimension(54, 26));
    Icon ico = new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/icon_clear.png"));
    setIcon(ico);
    Icon ico2 = new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/icon_clear2.png"));
    setPressedIcon(ico2);
    addActionListener(this);
  }
}
