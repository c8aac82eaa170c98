/*
 * Work to run while a busy cursor shows over getComponent.
 */
package com.galdenix.bee.ui.util;

import java.awt.Component;

public interface LongProcess {
    public void runProcess() throws Exception;

    public Component getComponent();
}
