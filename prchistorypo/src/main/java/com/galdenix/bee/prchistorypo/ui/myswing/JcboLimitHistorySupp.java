/*
 * Combo box of per-supplier history limit choices, filled from the LimitHistorySupp data set,
 * keyed by the code column and showing the name column. Resource lookups go through the shared
 * LocaleInstance for this class.
 */
package com.galdenix.bee.prchistorypo.ui.myswing;

import com.galdenix.bee.prchistorypo.bl.LimitHistorySupp;
import com.galdenix.bee.ui.myswing.BCboComboBox;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JcboLimitHistorySupp extends BCboComboBox implements ResourceGetter {

  private LocaleInstance localeInstance = LocaleInstance.getInstance();

  public JcboLimitHistorySupp() {
    // Without the bcon.date system property no data set is attached, but key and display names are
    // still set.
    boolean loadData = System.getProperty("bcon.date") != null;// Prevents loading data in design mode

    if (loadData) {
      setListDataSet(LimitHistorySupp.getInstance().getDataSet());
    }

    setListKeyName("code");
    setListDisplayName("name");
    initLang();
  }

  @Override
  public String getResourcesUI(String key) {
    return localeInstance.getMessageUI(getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return localeInstance.getMessageBL(getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return localeInstance.getMessageLib(getClass(), key);
  }

  private void initLang() {
    // Tooltip text is fixed here rather than fetched through the resource getters above.
    setToolTipText("Pilih limit per supplier");
  }
}
