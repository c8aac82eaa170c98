/*
 * A picker field for sales order ids. It shows the order's customer name from the SOList singleton
 * and opens the shared DlgSO instance, cached on the first request. The tooltip comes from this
 * class's UI message resources.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.SOList;
import com.galdenix.bee.ui.DlgSO;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikSO extends JBPicker implements ResourceGetter {
  private LocaleInstance l = LocaleInstance.getInstance();

  private DlgSO dialog;

  public PikSO() {
    setPreferredSize(new java.awt.Dimension(180, 19));
    initLang();
  }

  @Override
  protected String getDescription(final String id) {
    // A name is returned only for a non-empty id that SOList reports as valid. Null, empty and
    // invalid ids all give null, so an unknown order never reaches the getCustName lookup.
    if ((id == null) || (id.length() <= 0)) {
      return null;
    }
    if (SOList.getInstance().isSOValid(id)) {
      return SOList.getInstance().getCustName(id);
    }
    return null;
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
      dialog = DlgSO.getInstance();
    }
    return dialog;
  }

  private void initLang() {
    this.setToolTipText(getResourcesUI("toolTipText"));
  }
}
