/*
 * Wraps a JButton in a JIDE DefaultOverlayable so that a second component, the overlay, is drawn
 * on top of the button at a SwingConstants position. Every constructor builds the inner
 * BOverlayButton with the matching JButton constructor and then calls init, which sets it as the
 * actual component and adds the overlay. The overlay position defaults to CENTER. Action listeners
 * go straight to the inner button. The inner button's repaint override keeps the overlay painted
 * whenever the button redraws.
 */
package com.galdenix.lib.swing;

import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.OverlayableUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * Button dengan support Overlay dari Jide
 */
public class BOverlayPanelButton extends DefaultOverlayable {

  /**
   * Assigned once in each constructor before init runs, because init hands this instance to
   * setActualComponent.
   */
  private final BOverlayButton button;

  public BOverlayPanelButton(JComponent overlayComponent) {
    this(overlayComponent, SwingConstants.CENTER);
  }

  public BOverlayPanelButton(JComponent overlayComponent, int overlayLocation) {
    button = new BOverlayButton();
    init(overlayComponent, overlayLocation);
  }

  public BOverlayPanelButton(Icon icon, JComponent overlayComponent) {
    this(icon, overlayComponent, SwingConstants.CENTER);
  }

  public BOverlayPanelButton(Icon icon, JComponent overlayComponent, int overlayLocation) {
    button = new BOverlayButton(icon);
    init(overlayComponent, overlayLocation);
  }

  public BOverlayPanelButton(String text, JComponent overlayComponent) {
    this(text, overlayComponent, SwingConstants.CENTER);
  }

  public BOverlayPanelButton(String text, JComponent overlayComponent, int overlayLocation) {
    button = new BOverlayButton(text);
    init(overlayComponent, overlayLocation);
  }

  public BOverlayPanelButton(Action action, JComponent overlayComponent) {
    this(action, overlayComponent, SwingConstants.CENTER);
  }

  public BOverlayPanelButton(Action action, JComponent overlayComponent, int overlayLocation) {
    button = new BOverlayButton(action);
    init(overlayComponent, overlayLocation);
  }

  public BOverlayPanelButton(String text, Icon icon, JComponent overlayComponent) {
    this(text, icon, overlayComponent, SwingConstants.CENTER);
  }

  public BOverlayPanelButton(String text, Icon icon, JComponent overlayComponent, int overlayLocation) {
    button = new BOverlayButton(text, icon);
    init(overlayComponent, overlayLocation);
  }

  private void init(JComponent overlayComponent, int overlayLocation) {
    setActualComponent(button);
    addOverlayComponent(overlayComponent, overlayLocation);
  }

  /**
   * The listener is registered on the inner button, so the ActionEvent source is that JButton, not
   * this panel.
   */
  public void addActionListener(ActionListener actionListener) {
    if (null != button) {
      button.addActionListener(actionListener);
    }
  }

  public void removeActionListener(ActionListener actionListener) {
    if (null != button) {
      button.removeActionListener(actionListener);
    }
  }

  class BOverlayButton extends JButton {

    public BOverlayButton() {
    }

    public BOverlayButton(Icon icon) {
      super(icon);
    }

    public BOverlayButton(String text) {
      super(text);
    }

    public BOverlayButton(Action a) {
      super(a);
    }

    public BOverlayButton(String text, Icon icon) {
      super(text, icon);
    }

    /**
     * Any repaint of the button area, such as a rollover or press, also repaints the enclosing
     * overlayable, so the overlay drawn above the button is redrawn with it.
     */
    @Override
    public void repaint(long tm, int x, int y, int width, int height) {
      super.repaint(tm, x, y, width, height);
      OverlayableUtils.repaintOverlayable(this);
    }
  }

  /**
   * Demo: the button fills the CENTER of a BorderLayout, a pink "Ctrl+1" label is pinned at its
   * NORTH_WEST corner, and a click shows a dialog.
   */
  public static void main(String[] args) {
    final JFrame frame = new JFrame("Coba BOverlayPanelButton");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setSize(500, 500);
    Container contentPane = frame.getContentPane();
    contentPane.setLayout(new BorderLayout());

    JLabel overlayLabel = new JLabel("Ctrl+1");
    overlayLabel.setOpaque(true);
    overlayLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
    overlayLabel.setBackground(Color.pink);

    BOverlayPanelButton overlayButton = new BOverlayPanelButton("Button", overlayLabel, SwingConstants.NORTH_WEST);
    overlayButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        JOptionPane.showMessageDialog(frame, "OK !");
      }
    });

    contentPane.add(new JButton("NORTH"), BorderLayout.NORTH);
    contentPane.add(new JButton("SOUTH"), BorderLayout.SOUTH);
    contentPane.add(new JButton("WEST"), BorderLayout.WEST);
    contentPane.add(new JButton("EAST"), BorderLayout.EAST);
    contentPane.add(overlayButton, BorderLayout.CENTER);
    frame.setVisible(true);
  }
}
