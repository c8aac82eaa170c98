/*
 * Combo box of EDC entries from the shared Edc dataset, keyed by edcid, showing edcname, drawn in
 * a bold 20-point font.
 */
package com.galdenix.bee.window.uicomp;

import com.galdenix.bee.bl.Edc;
import com.galdenix.lib.dbswing.JBdbComboBox;

import java.awt.Font;

public class JCboEDC extends JBdbComboBox {

  public JCboEDC() {
    initFont();
    setListDataSet
      (Edc.getInstance().getDataSet());
    setListDisplayName("edcname");
    setListKeyName("edcid");
  }
  
  private void initFont(){
    Font curFont = this.getFont();
    // Keeps the current font family and changes only its style and size.
    Font newFont = curFont.deriveFont(Font.BOLD, 20f);
    this.setFont(newFont);
  }
}
