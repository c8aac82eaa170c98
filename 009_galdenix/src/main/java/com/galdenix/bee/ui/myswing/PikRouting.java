/*
 * A picker field for routing ids. Its description is the routing name from the RoutingList
 * singleton, and its dialog is the shared DlgRouting instance. It registers itself as its own
 * BeforeShowHandler, whose beforeShow only calls DlgRouting.getInstance() and discards the result.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.RoutingList;
import com.galdenix.bee.ui.DlgRouting;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

public class PikRouting extends JBPicker implements BeforeShowHandler {
  private DlgRouting dialog;

  public PikRouting() {
    setPreferredSize(new java.awt.Dimension(180, 19));
    initListener();
  }

  public String getRouName(String routingid) {
    return getDescription(routingid);
  }

  protected String getDescription(String id) {
    return com.galdenix.bee.bl.RoutingList.getInstance().getRouName(id);
  }

  public void beforeShow() {
    DlgRouting.getInstance();
  }

  public JBDialog getDefaultDialog() {
    if (null == dialog) {
      dialog = DlgRouting.getInstance();
    }
    return dialog;
  }

  private void initListener() {
    setBeforeShowHandler(this);
  }
}
