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

/**
 * Picker field whose description comes from RptList and whose browse dialog is DlgRptDsg, fetched
 * on first request and cached. The constructor sets a 180x19 preferred size and then a localized
 * tooltip. The ResourceGetter methods look up messages keyed by this class in the shared
 * LocaleInstance.
 */
public class PikNotaPenjualanD extends JBPicker implements ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(PikNotaPenjualanD.class);
  protected LocaleInstance l = LocaleInstance.getInstance();
  private DlgRptDsg dlg;

  public PikNotaPenjualanD() {
    super();
    this.setPreferredSize(new Dimension(180, 19));
    this.initLang();
  }

  @Override
  public JBDialog getDefaultDialog() {
    if (null == dlg) {
      // The dialog is assigned only while the field is null, so later calls reuse it.
      dlg = DlgRptDsg.getInstance();
    }
    return dlg;
  }

  @Override
  protected String getDescription(String id) {
    // This stays protected, and the ID is passed to RptList without a null or empty check.
    return RptList.getInstance().getDesc(id);
  }

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(), key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(), key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  private void initLang() {
    // The tooltip is the "toolTipText" UI message of this class.
    this.setToolTipText(this.getResourcesUI("toolTipText"));
  }
}
