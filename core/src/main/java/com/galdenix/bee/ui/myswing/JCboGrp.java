/*
 * Combo box of groups keyed by grpid and showing grpname, bound to the Grp dataset only when the
 * bcon.date system property is set. Captions come from LocaleInstance by this class and key.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Grp;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboGrp extends BCboComboBox  implements ResourceGetter {

  private LocaleInstance l;
  /**
   * Created through BTableProvider when the combo is constructed, separately from the
   * Grp.getInstance() dataset the list uses.
   */
  private Grp usr = BTableProvider.createTable(Grp.class);


  public JCboGrp() {
    l = LocaleInstance.getInstance();
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData){
      setListDataSet(Grp.getInstance().getDataSet());
    }
    setListDisplayName("grpname");
    setListKeyName("grpid");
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

  /**
   * Sets no tooltip, so the combo shows none.
   */
  private void initLang() {
  }


}
