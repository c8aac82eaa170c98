/*
 * Combo box over the Canvas data set, keyed by canvasid and showing canvasname. Its tooltip and
 * messages come from LocaleInstance, looked up by this class.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Canvas;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JCboCanvas extends BCboComboBox implements ResourceGetter {

  private LocaleInstance l = LocaleInstance.getInstance();

  public JCboCanvas() {
    // Canvas data is attached only when the bcon.date system property is set; the combo is
    // otherwise empty.
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(Canvas.getInstance().getDataSet());
    }
    setListKeyName("canvasid");
    setListDisplayName("canvasname");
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
