/*
 * Combo box of EDC entries keyed by edcid and showing edcname. The constructor binds the Edc
 * dataset only when the bcon.date system property is set, while the key and display names are set
 * either way; setFilterType switches the list to an EdcList loaded for one type.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Edc;
import com.galdenix.bee.bl.EdcList;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboEdc extends BCboComboBox  implements ResourceGetter {
  private LocaleInstance l;

  /**
   * Held once per combo and reloaded by each setFilterType call.
   */
  private EdcList edcList = EdcList.getInstance();

  public JCboEdc() {
    super();
    l = LocaleInstance.getInstance();
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(Edc.getInstance().getDataSet());
    }
    setListKeyName("edcid");
    setListDisplayName("edcname");
    initLang();
  }

    public void setFilterType(String type) {
      // Loaded before rebinding, so the combo is built from rows of the requested type.
      edcList.LoadByEdcType(type);
      setListDataSet(edcList.getDataSet());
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
