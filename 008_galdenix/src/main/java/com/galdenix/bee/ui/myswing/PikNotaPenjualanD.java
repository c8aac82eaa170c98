/*
 * Picker for report designs: RptList.getDesc supplies descriptions and the DlgRptDsg singleton,
 * cached after the first call, is the dialog. The constructor sets a 180 by 19 size and a tooltip
 * looked up under this class name, so its key is separate from PikNotaPenjualan's.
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

public class PikNotaPenjualanD
  extends JBPicker implements ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(PikNotaPenjualanD.class);
  protected LocaleInstance l = LocaleInstance.getInstance();

  public PikNotaPenjualanD() {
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
   * Kept protected, so unlike PikNotaPenjualan it is reachable only from the picker hierarchy and
   * package; the report id goes to RptList unchecked.
   */
  @Override
  protected String getDescription(String reportId) {
    return RptList.getInstance().getDesc(reportId);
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

  private void initLang() {
      this.setToolTipText(this.getResourcesUI("toolTipText"));
  }
}
