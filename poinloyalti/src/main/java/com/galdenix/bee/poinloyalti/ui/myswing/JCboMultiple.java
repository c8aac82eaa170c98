/*
 * Combo box bound to the shared Multiple data set, keeping the "multiple" column as its key and
 * showing "keterangan" as text. The constructor binds the data, preselects a row, then sets a
 * fixed tooltip. Resource lookups go through the shared LocaleInstance, scoped to this class.
 */
package com.galdenix.bee.poinloyalti.ui.myswing;

import com.galdenix.bee.poinloyalti.bl.Multiple;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboMultiple extends BCboComboBox implements ResourceGetter {

  private final LocaleInstance l = LocaleInstance.getInstance();

  public JCboMultiple() {
    super();
    setListDataSet(Multiple.getInstance().getDataSet());
    setListKeyName("multiple");
    setListDisplayName("keterangan");
    // The index is zero-based, so this preselects the second row, and it must come after the
    // binding above so that the row exists.
    setSelectedIndex(1);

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
    this.setToolTipText("Pilih kelipatan yang digunakan");
  }

  @Override
  public void setSelectedIndex(int selectedIndex) {
    super.setSelectedIndex(selectedIndex);
    // Repaints after every selection change, including the one the constructor makes.
    repaint();
  }
}
