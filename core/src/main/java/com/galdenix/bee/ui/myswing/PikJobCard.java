/*
 * Picker for job cards that shows a card's note as its description and registers itself as its own
 * before-show handler. beforeShow pushes the work order number held in wono into the DlgJobCard
 * singleton, so setWono must be called before the dialog opens for that dialog to receive it.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.JobCardList;
import com.galdenix.bee.ui.DlgJobCard;
import com.galdenix.bee.ui.factory.AbstractDialogFactoryMgr;
import com.galdenix.bee.ui.factory.DialogFactoryType;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

public class PikJobCard
    extends JBPicker implements BeforeShowHandler {
  private String wono;

  public String getWono() {
    return wono;
  }

  public void setWono(String wono) {
    this.wono = wono;
  }

  public PikJobCard() {
    this.setPreferredSize(new Dimension(180, 19));
    initListener();
  }

  /**
   * Null or empty ids stay null; any other id is resolved to its note through JobCardList.
   */
  @Override
  protected String getDescription(String id) {
    String retval = null;
    if (null != id && id.length() > 0) {
      retval = JobCardList.getInstance().getNote(id);
    }
    return retval;
  }

  private DlgJobCard dialog;

  public void beforeShow() {
    DlgJobCard.getInstance().setWono(this.getWono());
  }

  /**
   * Obtained once from the factory registered under ACC_DIALOG for this class, cast to DlgJobCard,
   * then cached.
   */
  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = (DlgJobCard) AbstractDialogFactoryMgr.getFactory(
          DialogFactoryType.ACC_DIALOG).getDialog(this.getClass());
    }
    return dialog;
  }

  private void initListener() {
    this.setBeforeShowHandler(this);
  }
}
