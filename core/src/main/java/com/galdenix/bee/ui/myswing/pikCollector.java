/*
 * A picker for collectors: it shows the collector name from CollectorList for a given id and opens
 * the shared DlgCollector for choosing one.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.CollectorList;
import com.galdenix.bee.ui.DlgCollector;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import java.awt.Dimension;

public class pikCollector extends JBPicker{
    private DlgCollector dialog;
    public pikCollector() {
        setPreferredSize(new Dimension(180,19));
    }

    @Override
    protected String getDescription(String id) {
      return CollectorList.getInstance().getCollectorName(id);
    }

    @Override
    public JBDialog getDefaultDialog() {
      // The dialog instance is fetched on the first request and cached for later calls.
      if (null == dialog) {
        dialog = DlgCollector.getInstance();
      }
      return dialog;
    }
}
