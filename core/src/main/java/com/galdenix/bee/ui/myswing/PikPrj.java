/*
 * Picker for projects: Prj.getDesc supplies descriptions and the DlgPrj singleton, fetched once
 * and cached, is the dialog. The constructor sets a 180 by 19 preferred size, then a tooltip read
 * through getResourcesUI, which like the other two getters looks up a key under this class in the
 * shared LocaleInstance.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Prj;
import com.galdenix.bee.ui.DlgPrj;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikPrj
    extends JBPicker implements ResourceGetter{

  private static Logger logger = LoggerFactory.getLogger(PikPrj.class);
  private LocaleInstance l = LocaleInstance.getInstance();
  public PikPrj() {
    this.setPreferredSize(new Dimension(180, 19));
    initLang();
  }

  /**
   * No null or empty check here; any id, null included, goes straight to Prj.getDesc.
   */
  @Override
  protected String getDescription(String id) {
    return Prj.getInstance().getDesc(id);
  }

  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  private DlgPrj dialog;

  @Override
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = DlgPrj.getInstance();
    }
    return dialog;
  }

  private void initLang(){
      this.setToolTipText(this.getResourcesUI("toolTipText"));
  }
}
