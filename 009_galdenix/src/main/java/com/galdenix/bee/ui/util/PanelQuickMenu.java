/*
 * A find bar: the user types a key into the text field and presses Enter, and the panel runs the
 * QuickMenu stored under that exact key in its map. Callers fill the map with addQuickMenu, empty
 * it with resetQuickMenu, and call askForFocus to clear and focus the field before use. After an
 * action runs, or when Escape is pressed, the panel asks its Uninstaller to remove it. With a null
 * Uninstaller neither removal happens and Escape is never bound.
 */
package com.galdenix.bee.ui.util;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

public class PanelQuickMenu extends javax.swing.JPanel
    implements ResourceGetter {
  /**
   * Escape on key press, not release; bound in initKeyStroke.
   */
  private KeyStroke kEsc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
  private Uninstaller uninstaller;
  /**
   * Keyed by the exact typed text, so lookups are case-sensitive; adding a key that is already
   * present replaces its QuickMenu.
   */
  private HashMap<String, QuickMenu> mapQuickMenu = new HashMap<String, QuickMenu>();
  private LocaleInstance locale = LocaleInstance.getInstance();

  public PanelQuickMenu(Uninstaller uninstaller) {

    initComponents();

    // Must follow initComponents, which creates labelFind; it replaces the label's built-in text
    // with the localized one.
    initLang();

    this.uninstaller = uninstaller;

    if (uninstaller != null) {
      initKeyStroke();
    }
  }

  private void initLang() {
    labelFind.setText(getResourcesUI("labelFind.text"));
  }

  private void initKeyStroke() {
    Action escapeAction = new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        uninstall();
      }
    };

    // WHEN_IN_FOCUSED_WINDOW lets Escape work whenever the window holding this panel has focus,
    // even when the focus is on another component.
    getInputMap(WHEN_IN_FOCUSED_WINDOW).put(kEsc, "FEsc");
    getActionMap().put("FEsc", escapeAction);
  }

  public void askForFocus() {
    jTextField1.setText("");
    jTextField1.requestFocus();
  }

  private void uninstall() {
    if (uninstaller != null) {
      uninstaller.uninstall(this);
    }
  }

  /**
   * Empty or null text is ignored without any message. A known key clears an earlier error, runs
   * the action and closes the panel. An unknown key leaves the panel open and shows the message in
   * the red error label.
   */
  private void performSelectedQuickMenu(String objid) {
    if (objid != null && objid.length() != 0) {

      if (mapQuickMenu.containsKey(objid)) {
        labelError.setText("");
        mapQuickMenu.get(objid).doAction();
        uninstall();
      }
      else {
        labelError.setText("Tidak ditemukan !");
      }
    }
  }

  public void resetQuickMenu() {
    mapQuickMenu.clear();
  }

  public void addQuickMenu(String objid, QuickMenu menu) {
    mapQuickMenu.put(objid, menu);
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">
  private void initComponents() {

    labelFind = new javax.swing.JLabel();
    jTextField1 = new javax.swing.JTextField();
    labelError = new javax.swing.JLabel();

    labelFind.setText("Find:");

    jTextField1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jTextField1ActionPerformed(evt);
      }
    });

    labelError.setForeground(new java.awt.Color(255, 0, 0));

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
             .addContainerGap()
             .addComponent(labelFind)
             .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
             .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, 67,
                  GroupLayout.PREFERRED_SIZE)
             .addGap(0, 0, 0)
             .addComponent(labelError,
                  GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE))
        );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
             .addComponent(labelFind)
             .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE,
                  GroupLayout.DEFAULT_SIZE,
                  GroupLayout.PREFERRED_SIZE)
             .addComponent(labelError, GroupLayout.PREFERRED_SIZE, 19,
                  GroupLayout.PREFERRED_SIZE))
        );
  }// </editor-fold>

  private void jTextField1ActionPerformed(ActionEvent evt) {
    performSelectedQuickMenu(jTextField1.getText());
  }

  // Variables declaration - do not modify
  private javax.swing.JTextField jTextField1;
  private javax.swing.JLabel labelError;
  private javax.swing.JLabel labelFind;

  // End of variables declaration

  public String getResourcesUI(java.lang.String key) {
    // Looks up the text in the UI bundle for this class; the BL and Lib variants below do the same
    // in their own bundles.
    return locale.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(java.lang.String key) {
    return locale.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(java.lang.String key) {
    return locale.getMessageLib(this.getClass(), key);
  }

  public interface Uninstaller {
    void uninstall(PanelQuickMenu panel);
  }
}
