/*
 * A picker field for ids looked up in the TopList singleton. It shows the entry's description and
 * opens the shared DlgTop instance, which is cached in a field after the first request. The
 * tooltip is set in the constructor from this class's UI message resources.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.TopList;
import com.galdenix.bee.ui.DlgTop;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikTop extends JBPicker implements ResourceGetter {
  private LocaleInstance l = LocaleInstance.getInstance();

  private DlgTop dialog;

  public PikTop() {
    setPreferredSize(new java.awt.Dimension(180, 19));
    initLang();
  }

  @Override
  protected String getDescription(final String id) {
    return TopList.getInstance().getTopDesc(id);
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
      dialog = DlgTop.getInstance();
    }
    return dialog;
  }

  private void initLang() {
    setToolTipText(getResourcesUI("toolTipText"));
  }
}
