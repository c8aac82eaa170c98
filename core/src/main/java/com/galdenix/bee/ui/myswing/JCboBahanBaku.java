/*
 * Combo over the BahanBaku data set, keyed by baku; unlike the others, it loads unconditionally.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BahanBaku;
import com.galdenix.lib.dbswing.JBdbComboBox;

public class JCboBahanBaku extends JBdbComboBox {

  public JCboBahanBaku() {
    setListDataSet(BahanBaku.getInstance().getDataSet());
    setListKeyName("baku");
    setListDisplayName("bakudesc");
  }

}
