/*
 * Picker field for routing numbers: getDescription and its public alias getRouName look the name
 * up in RoutingList, and DlgRouting.getInstance() is the selection dialog, fetched on first use
 * and kept.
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
        setPreferredSize(new Dimension(180, 19));
        initListener();
    }

    public String getRouName(String routno) {
        return getDescription(routno);
    }

    protected String getDescription(String routno) {
        return RoutingList.getInstance().getRouName(routno);
    }

    /**
     * Registered as this picker's before-show handler by initListener; it only fetches
     * DlgRouting.getInstance() and keeps nothing.
     */
    public void beforeShow() {
        DlgRouting.getInstance();
    }

    @Override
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
