/*
 * Shows the logo_bee.png icon centred in a rounded panel, using a single MigLayout column that is
 * both centred and filled.
 */
package com.galdenix.bee.window.migpanel;

import com.galdenix.core.ui.factory.IconFactory;
import com.galdenix.core.ui.panel.RoundedPanel;

import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

public class BeePRestoPanel extends RoundedPanel {

  public BeePRestoPanel() {
    this.initForm();
  }

  private void initForm() {
    setLayout(new MigLayout("center", "[center, fill]", ""));
    JLabel icon = new JLabel(IconFactory.getIcon("logo_bee.png"));
    add(icon, "align center");
  }

}
