/*
 * A picker field for business partner ids. It shows a name for the id and opens a dialog from the
 * BP_DIALOG factory. When the CACHEDLIST setting is on, it attaches type-ahead hints over the
 * BPList data set the first time it gains focus. Its beforeShow adds it to
 * VendPostSaveHandlerStack. Its filter accepts only rows whose bptype contains VEND. Accepting a
 * hint sets the key value and then moves focus on.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.bee.ui.listener.VendPostSaveHandler;
import com.galdenix.bee.ui.listener.VendPostSaveHandlerStack;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.ReadRow;

import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikVendor extends JBPicker implements ResourceGetter,
    BeforeShowHandler, VendPostSaveHandler, IntelliHintAccept {
  private static Logger logger = LoggerFactory.getLogger(PikVendor.class);

  /**
   * This is read once per picker at construction. It chooses between the BPList lookup and the
   * dialog lookup in getDescription, and it decides whether focusGained builds hints.
   */
  private final boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");

  private PickerIntelliHints hints;

  private AbstractBPDialog dialog;

  private final LocaleInstance l = LocaleInstance.getInstance();

  public PikVendor() {
    initLang();
    initListener();
  }

  @Override
  protected String getDescription(final String id) {
    if ((id == null) || (id.length() < 1)) {
      return null;
    }
    if (!isCached) {
      // This goes through getDefaultDialog so the dialog exists before it is queried.
      dialog = (AbstractBPDialog) getDefaultDialog();
      final String dlgReturn = (String) dialog.getSelectedObject(id);

      // The dialog is asked first. A null or empty answer falls back to the BPList name; otherwise
      // the dialog is queried a second time for the returned text.
      if ((dlgReturn == null) || (dlgReturn.length() <= 0)) {
        return BPList.getInstance().getBPName(id);
      }
      return (String) dialog.getSelectedObject(id);
    }
    return BPList.getInstance().getBPName(id);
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
  public void beforeShow() {
    VendPostSaveHandlerStack.getInstance().add(this);
  }

  private void initLang() {
    setToolTipText(getResourcesUI("toolTipText"));
  }

  private void initListener() {
    setBeforeShowHandler(this);
  }

  @Override
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = (AbstractBPDialog) AbstractDialogFactoryMgr
          .getFactory(DialogFactoryType.BP_DIALOG)
          .getDialog(this.getClass(),
          SwingUtilities.windowForComponent(this));
    }
    return dialog;
  }

  @Override
  public void setItemValue(String value) {
    setKeyValue(value);
  }

  @Override
  public boolean filter(ReadRow row) {
    boolean status = false;
    // Matching is by substring, so a bptype such as "CUST,VEND" passes as well as "VEND". A row
    // without VEND gives false.
    if (row.getString("bptype").indexOf("VEND") >= 0) {
      status = true;
    }
    return status;
  }

  @Override
  public void accept(String value) {
    // The key is set before focus moves, so the accepted value is in place when the next component
    // gets focus.
    this.setKeyValue(value);
    transferFocus();
  }

  @Override
  public void focusGained(FocusEvent e) {
    super.focusGained(e);
    // Hints are built at most once per picker, and only when cached. They read the BPList data set
    // directly using the bpid and bpname columns.
    if (null == hints && isCached) {
      hints = new PickerIntelliHints(
          getTextComponent(),
          BPList.getInstance().getDataSet(),
          "bpid", "bpname", null, this);
    }
  }

}
