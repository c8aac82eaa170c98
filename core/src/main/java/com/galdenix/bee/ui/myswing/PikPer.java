/*
 * A picker field for ids resolved through the Per singleton. It shows the description for the
 * entered id and opens the shared DlgPer instance, cached on the first request. The tooltip is set
 * in the constructor from this class's UI message resources.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Per;
import com.galdenix.bee.ui.DlgPer;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikPer extends JBPicker implements ResourceGetter {
  private LocaleInstance l = LocaleInstance.getInstance();

  private DlgPer dialog;

  public PikPer() {
    setPreferredSize(new java.awt.Dimension(180, 19));
    initLang();
  }

  @Override
  protected String getDescription(final String id) {
    // A null or empty id returns null without touching Per. Any other id, for example "P1", is
    // passed to Per.getDesc.
    if ((id == null) || (id.length() < 1)) {
      return null;
    }
    return Per.getInstance().getDesc(id);
  }

  @Override
  public String getResourcesUI(final String key) {
    return l.getMessageUI(getClass(), key);
  }

  @Override
  public String getResourcesBL(final String key) {
    return l.getMessageBL(getClass(), key);
  }

  @Override
  public String getResourcesLib(final String key) {
    return l.getMessageLib(getClass(), key);
  }

  @Override
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = DlgPer.getInstance();
    }
    return dialog;
  }

  private void initLang() {
    setToolTipText(getResourcesUI("toolTipText"));
  }
}
