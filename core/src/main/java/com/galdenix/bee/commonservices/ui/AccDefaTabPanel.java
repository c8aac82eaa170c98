/*
 * A tab that a plug-in adds to the account defaults settings (registered in META-INF/services):
 * it loads, checks and saves its own defaults.
 */
package com.galdenix.bee.commonservices.ui;

import com.galdenix.bee.ui.myswing.BTabPanel;

public abstract class AccDefaTabPanel extends BTabPanel {
}
