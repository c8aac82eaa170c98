/*
 * Drop-down whose rows come from the MemberTypeList singleton's data set, using column bpgrpid as
 * the key and bpgrpdesc as the shown text, with a tooltip read from this class's UI resources.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.MemberTypeList;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboMemberType extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboMemberType() {
    // No list data is attached unless the bcon.date system property is defined, with any value.
    // Without it, only the key and display column names are set.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      this.setListDataSet(MemberTypeList.getInstance().getDataSet());
    }
    this.setListKeyName("bpgrpid");
    this.setListDisplayName("bpgrpdesc");
    initLang();
  }

  //Language properties
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  private void initLang() {
    setToolTipText(getResourcesUI("toolTipText"));
  }
}
