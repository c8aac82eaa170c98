package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Account picker for cash and bank accounts; DlgAccFactory limits its dialog to account types 110, 111.
 */
public class PikAccCashBank
    extends PikAcc
    implements BeforeShowHandler {
  private static Logger logger = LoggerFactory.getLogger(PikAccCashBank.class);
  private JBDialog dialog;

  private void initListener() {
    this.setBeforeShowHandler(this);
  }

  public PikAccCashBank() {
    this.setToolTipText(getResourcesUI("toolTipText"));
    initListener();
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
  public void beforeShow() {
  }

  @Override
  public JBDialog getDefaultDialog() {
    // The dialog is created on first use and then reused for the life of this picker.
    if (null == dialog) {
      dialog = AbstractDialogFactoryMgr.getFactory(DialogFactoryType.ACC_DIALOG).
          getDialog(this.getClass());
    }
    return dialog;
  }
}
