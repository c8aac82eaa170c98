/*
 * Picker for report designs: RptList.getDesc supplies descriptions and the DlgRptDsg singleton,
 * cached on first request, is the dialog. The constructor sets a 180 by 19 preferred size and a
 * localized tooltip read under this class through the shared LocaleInstance.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.RptList;
import com.galdenix.bee.ui.DlgRptDsg;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikNotaPenjualan
    extends JBPicker implements ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(PikNotaPenjualan.class);
  protected LocaleInstance l = LocaleInstance.getInstance();

  public PikNotaPenjualan() {
    this.setPreferredSize(new Dimension(180, 19));
    initLang();
  }

  private DlgRptDsg dlg;

  public JBDialog getDefaultDialog() {
    if (null == dlg) {
      dlg = DlgRptDsg.getInstance();
    }
    return dlg;
  }

  /**
   * Declared public, widening the protected access of the overridden method, so outside callers
   * can resolve a report id directly; the id reaches RptList without a null check.
   */
  public String getDescription(String reportId) {
    return RptList.getInstance().getDesc(reportId);
  }

  private void initLang() {
      this.setToolTipText(this.getResourcesUI("toolTipText"));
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
}
