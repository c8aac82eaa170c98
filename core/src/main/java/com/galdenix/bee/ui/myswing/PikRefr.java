/*
 * Specialisation of PikBP that keeps the inherited description lookup but sets its own localized
 * tooltip, registers itself as its before-show handler, and supplies its default dialog from the
 * BP_DIALOG factory. Its resource getters use the field l, which is not declared here, with this
 * class as the key, so messages are looked up for PikRefr rather than for PikBP.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.abstraction.dlg.AbstractBPDialog;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.ResourceGetter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikRefr
    extends PikBP implements ResourceGetter, BeforeShowHandler{

  private static Logger logger = LoggerFactory.getLogger(PikRefr.class);

  public PikRefr() {
    initLang();
    initListener();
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

    /**
     * Registered as the handler in initListener, so the picker always has a handler to call even
     * though it does nothing.
     */
    public void beforeShow() {
      // nothing to prepare before the dialog is shown
    }

    private void initListener(){
      this.setBeforeShowHandler(this);
    }

  private void initLang(){
      this.setToolTipText(this.getResourcesUI("toolTipText"));
  }

  private AbstractBPDialog dialog;

  /**
   * The factory lookup is keyed by PikRefr's class; the result is cast to AbstractBPDialog and
   * cached on the first call.
   */
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = (AbstractBPDialog) AbstractDialogFactoryMgr
          .getFactory(DialogFactoryType.BP_DIALOG)
          .getDialog(this.getClass());
    }
    return dialog;
  }
}
