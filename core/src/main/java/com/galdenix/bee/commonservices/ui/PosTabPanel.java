/*
 * A tab that a plug-in adds to the touch POS sale screen (registered in META-INF/services).
 */
package com.galdenix.bee.commonservices.ui;

public abstract class PosTabPanel extends SaleTabPanel {
}
