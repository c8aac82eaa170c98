/*
 * Picker field for items: ItemList.getItemDesc supplies descriptions, and the dialog comes from
 * the ITEM_DIALOG factory keyed by this class rather than from a singleton. The constructor fixes
 * a 180 by 19 preferred size and sets a localized tooltip.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikItem
    extends JBPicker implements ResourceGetter {
  private static Logger logger = LoggerFactory.getLogger(PikItem.class);
  private LocaleInstance l = LocaleInstance.getInstance();;

  public PikItem() {
    this.setPreferredSize(new Dimension(180, 19));
    initLang();
  }

  /**
   * Public route to the protected getDescription, so callers outside the picker hierarchy can turn
   * an item id into its description.
   */
  public String getItemName(String id){
    return this.getDescription(id);
  }

  protected String getDescription(String id) {
    return ItemList.getInstance().getItemDesc(id);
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

  private AbstractItemDialog dialog;

  /**
   * The factory result is cast to AbstractItemDialog and cached once; a factory returning another
   * type would throw ClassCastException here.
   */
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = (AbstractItemDialog) AbstractDialogFactoryMgr
          .getFactory(DialogFactoryType.ITEM_DIALOG)
          .getDialog(this.getClass());
    }
    return dialog;
  }

}
