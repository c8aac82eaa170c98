/*
 * Combo box bound to the shared Syarat data set, keeping the "syarat" column as its key and
 * showing "keterangan" as text. The constructor binds the data, preselects a row, then sets a
 * fixed tooltip. Resource lookups go through the shared LocaleInstance, scoped to this class.
 */
package com.galdenix.bee.poinloyalti.ui.myswing;

import com.galdenix.bee.poinloyalti.bl.Syarat;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboSyarat extends BCboComboBox implements ResourceGetter {

  private final LocaleInstance l = LocaleInstance.getInstance();

  public JCboSyarat() {
    super();
    setListDataSet(Syarat.getInstance().getDataSet());
    setListKeyName("syarat");
    setListDisplayName("keterangan");
    // Index 0 makes the box start on the first row rather than blank.
    setSelectedIndex(0);

    initLang();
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

  private void initLang() {
    this.setToolTipText("Pilih Syarat yang digunakan");
  }

  @Override
  public void setSelectedIndex(int selectedIndex) {
    super.setSelectedIndex(selectedIndex);
    // Repaints after every selection change, including the one the constructor makes.
    repaint();
  }
}
