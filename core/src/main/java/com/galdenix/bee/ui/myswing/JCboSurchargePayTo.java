/*
 * Combo box keyed by id and showing surchargetopaynote, with a tooltip from the UI resource key
 * toolTipText. The constructor binds the SurchargePayTo dataset on every call, with no bcon.date
 * check.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.SurchargePayTo;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboSurchargePayTo extends BCboComboBox  implements ResourceGetter {
  private LocaleInstance l;


  public JCboSurchargePayTo() {
    l = LocaleInstance.getInstance();
    // The dataset is bound before the key and display names are set.
    setListDataSet(SurchargePayTo.getInstance().getDataSet());
    setListKeyName("id");
    setListDisplayName("surchargetopaynote");
    initLang();
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  /**
   * return Caption BL
   * @param key String
   * @return String
   */
  public String getResourcesBL(String key){
    return l.getMessageBL(this.getClass(), key);
  }

 /**
  * return Caption Lib
  * @param key String
  * @return String
  */
 public String getResourcesLib(String key) {
   return l.getMessageLib(this.getClass(), key);
 }

  private void initLang() {
    setToolTipText(getResourcesUI("toolTipText"));
  }

}
