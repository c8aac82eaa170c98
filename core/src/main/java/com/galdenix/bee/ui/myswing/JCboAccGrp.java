/*
 * Combo box of account groups keyed by accgrpid and showing accgrpdesc, with a tooltip from the UI
 * resource key toolTipText. The AccGrp dataset is bound only when the bcon.date system property is
 * set; the key and display column names are set either way.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.AccGrp;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboAccGrp extends BCboComboBox  implements ResourceGetter {
  private LocaleInstance l;
  public JCboAccGrp() {
    l = LocaleInstance.getInstance();
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData){
      setListDataSet(AccGrp.getInstance().getDataSet());
    }
    setListKeyName("accgrpid");
    setListDisplayName("accgrpdesc");
    initLang();
  }

  private void initLang() {
    setToolTipText(getResourcesUI("toolTipText"));
  }

  /**
   * UI, BL and Lib captions are all looked up through LocaleInstance by this class and the given
   * key.
   */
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



}
