/*
 * Picker field for item IDs that shows the item description from ItemList and gets its browse
 * dialog from the ITEM_DIALOG factory. It registers itself as its own BeforeShowHandler. Before
 * the dialog opens, it passes any item group ID to the dialog and pushes itself onto the shared
 * ItemPostSaveHandlerStack, which can later hand an item ID back through setItemValue. On focus,
 * when cached lists are enabled, it attaches intellihints over ItemList's dataset, and these
 * report a chosen ID through accept. Dataset rows with itemid "0" or "-1" are filtered out.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.abstraction.dlg.AbstractItemDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.bee.ui.listener.ItemPostSaveHandler;
import com.galdenix.bee.ui.listener.ItemPostSaveHandlerStack;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ReadRow;

import java.awt.Dimension;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikItem extends JBPicker implements ResourceGetter,
    BeforeShowHandler, ItemPostSaveHandler, IntelliHintAccept {

  private static Logger logger = LoggerFactory.getLogger(PikItem.class);
  /**
   * Read from the CACHEDLIST registry value when the picker is created; when false, focusGained
   * never builds intellihints.
   */
  private boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue(
      "CACHEDLIST");
  /**
   * Built lazily on the first focus gain and never rebuilt after that.
   */
  private PickerIntelliHints hints; // intellihint
  private LocaleInstance l = LocaleInstance.getInstance();
  private AbstractItemDialog dialog;
  /**
   * Set by setItGrpID and passed to the dialog only when it is non-empty.
   */
  private String itgrpid;

  public PikItem() {
    super();
    setPreferredSize(new Dimension(180, 19));
    this.initLang();
    this.initListener();
  }

  private void initListener() {
    this.setBeforeShowHandler(this);
  }

  /**
   * Public access to the same ItemList lookup that getDescription uses.
   */
  public String getItemName(String id) {
    return getDescription(id);
  }

  @Override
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

  @Override
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      // The factory receives this class and the window that contains this picker; the result is
      // cast to AbstractItemDialog and cached, so the owner window is fixed by the first call.
      dialog = (AbstractItemDialog) AbstractDialogFactoryMgr.
          getFactory(DialogFactoryType.ITEM_DIALOG).getDialog(this.
          getClass(), SwingUtilities.windowForComponent(this));
    }
    return dialog;
  }

  public void setItGrpID(String itgrpid) {
    this.itgrpid = itgrpid;
  }

  @Override
  public void beforeShow() {
    // This uses the dialog field, so getDefaultDialog must already have filled it; a null or empty
    // group ID leaves the dialog's current group setting alone.
    if (itgrpid != null && itgrpid.length() > 0) {
      dialog.setItGrpID(itgrpid);
    }
    // Adds this picker to the shared post-save stack every time the dialog is about to show.
    ItemPostSaveHandlerStack.getInstance().add(this);
  }

  @Override
  public void setItemValue(String itemId) {
    this.setKeyValue(itemId);
  }

  @Override
  public boolean filter(ReadRow row) {
    // Only the IDs "0" and "-1" are rejected; every other value passes, including a null itemid,
    // because the equals calls are made on the literals.
    String id = row.getString("itemid");
    if ("0".equals(id) || "-1".equals(id)) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * fungsi ini dipakai oleh intellihint untuk set value
   *
   * @param value String
   */
  @Override
  public void accept(String value) {
    // Sets the chosen key and then moves focus to the next component.
    this.setKeyValue(value);
    this.transferFocus();
  }

  @Override
  public void focusGained(FocusEvent e) {
    super.focusGained(e);
    // The null check keeps this to one PickerIntelliHints per picker. It binds the text component
    // to ItemList's dataset using the itemid and itemdesc columns, with this picker receiving
    // accepted values.
    if (null == hints && isCached) {
      // intellihint
      hints = new PickerIntelliHints(this.getTextComponent(),
          ItemList.getInstance().getDataSet(), "itemid", "itemdesc", null, this);
    }
  }

}
