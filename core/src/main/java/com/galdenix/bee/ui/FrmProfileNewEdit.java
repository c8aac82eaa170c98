package com.galdenix.bee.ui;

import com.galdenix.bee.confui.ConfigParser;
import com.galdenix.bee.confui.ConfiguratorMgr;

/**
 * New connection profile made outside the start pane (used when the start pane is closed): the
 * profile dialog on the default configurator, then the start pane again.
 */
public class FrmProfileNewEdit {

    private final ConfigParser parser;

    public FrmProfileNewEdit(ConfigParser parser) {
        this.parser = parser;
    }

    public void setVisible(boolean visible) {
        if (!visible) {
            return;
        }
        DlgProfile dlg = new DlgProfile(DlgStartPane.getInstance());
        dlg.doNewProfile(ConfiguratorMgr.getDefaultConfigurator());
        dlg.setVisible(true);
        DlgStartPane.getInstance().setVisible(true);
    }
}
