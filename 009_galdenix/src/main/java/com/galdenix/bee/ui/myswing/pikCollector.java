/*
 * A picker that shows each id's collector name from CollectorList and opens the shared
 * DlgCollector, fetched on first request and then cached.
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
        setPreferredSize(new Dimension(180, 19));
    }

    protected String getDescription(String id) {
        return CollectorList.getInstance().getCollectorName(id);
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = DlgCollector.getInstance();
        }
        return dialog;
    }
}
