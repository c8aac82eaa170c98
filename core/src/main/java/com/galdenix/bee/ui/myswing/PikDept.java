/*
 * Picker field for department IDs that shows the description from Dept and opens DlgDept to choose
 * one. The constructor sets a 180x19 preferred size and then a localized tooltip. The
 * ResourceGetter methods read messages keyed by this class from the shared LocaleInstance.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Dept;
import com.galdenix.bee.ui.DlgDept;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikDept extends JBPicker implements ResourceGetter{
  private static Logger logger = LoggerFactory.getLogger(PikDept.class);
  private LocaleInstance l = LocaleInstance.getInstance();
  private DlgDept dialog;
  
  public PikDept() {
    super();
    setPreferredSize(new Dimension(180,19));
    this.initLang();
  }
  
  private void initLang(){
    // The tooltip comes from the "toolTipText" UI message of this class.
    this.setToolTipText(this.getResourcesUI("toolTipText"));
  }

  @Override
  protected String getDescription(String id) {
    // The ID is passed to Dept unchecked, so Dept decides what a null or unknown ID returns.
    return Dept.getInstance().getDesc(id);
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

  @Override
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      // The dialog is fetched on the first call and kept in the field, so later calls return the
      // same object.
      dialog = DlgDept.getInstance();
    }
    return dialog;
  }
}
