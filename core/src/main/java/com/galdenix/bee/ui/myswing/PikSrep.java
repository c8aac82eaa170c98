/*
 * A picker field for sales representative ids. It shows the name from the SRepList singleton and
 * opens the shared DlgSRepList instance, cached after the first request. The tooltip is set in the
 * constructor from this class's UI message resources.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.ui.DlgSRepList;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikSrep extends JBPicker implements ResourceGetter {
  private LocaleInstance l = LocaleInstance.getInstance();

  private DlgSRepList dialog;

  public PikSrep() {
    setPreferredSize(new java.awt.Dimension(180, 19));
    initLang();
  }

  private void initLang() {
    // This runs from the constructor, so the resource lookup uses the runtime class of the picker
    // being built.
    setToolTipText(getResourcesUI("toolTipText"));
  }

  @Override
  protected String getDescription(final String id) {
    // A null or empty id returns null without querying SRepList. Any other id, such as "S7", is
    // passed to getSRepName.
    if ((id == null) || (id.length() < 1)) {
      return null;
    }
    return SRepList.getInstance().getSRepName(id);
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
      dialog = DlgSRepList.getInstance();
    }
    return dialog;
  }
}
