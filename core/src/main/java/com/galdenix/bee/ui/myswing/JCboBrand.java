package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Brand;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboBrand extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboBrand() {
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      // The list is loaded only when the "bcon.date" system property is set; the key and display
      // names are set either way.
      setListDataSet(Brand.getInstance().getDataSet());
    }
    setListKeyName("brandid");
    setListDisplayName("brandname");
    // The tooltip comes from the "toolTipText" UI resource.
    initLang();
  }


  public String getResourcesUI(String s) {
    return l.getMessageUI(this.getClass(), s);
  }

  public String getResourcesBL(String s) {
    return l.getMessageBL(this.getClass(), s);
  }

  public String getResourcesLib(String s) {
    return l.getMessageLib(this.getClass(), s);
  }

  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }
}
