/*
 * A small borderless arrow button that can open a popup menu just below itself. The menu is set
 * with setPopupMenu. usePopupMenu turns the click handling on or off by adding or removing the
 * button as its own action listener.
 */
package com.galdenix.bee.ui.myswing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

public class BtnDashBoard extends JButton implements ActionListener {

  private JPopupMenu popupMenu;

  public BtnDashBoard() {
    this.setFont(new Font("Dialog", Font.BOLD, 9));
    Icon ico = new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/arrow.png"));
    this.setIcon(ico);
    this.setBorder(null);
    this.setPreferredSize(new Dimension(50, 16));
  }

  public void setPopupMenu(JPopupMenu popupMenu) {
    this.popupMenu = popupMenu;
  }

  public void usePopupMenu(boolean use) {
    if (use) {
      addActionListener(this);
    } else {
      removeActionListener((ActionListener) this);
    }
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Both setLocation and show aim at the point under the button's bottom-left corner, since show
    // places the menu relative to this button at its height.
    if (popupMenu != null && e.getSource().equals(this)) {
      Point pt = getLocationOnScreen();
      pt.translate(0, getHeight());
      popupMenu.setLocation(pt);
      popupMenu.show(this, 0, getHeight());
    }
  }
}
