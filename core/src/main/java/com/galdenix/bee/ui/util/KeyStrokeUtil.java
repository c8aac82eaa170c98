/*
 * Binds a keystroke to an action that fires while the component's window is focused, linking the
 * input and action maps through the shared key.
 */
package com.galdenix.bee.ui.util;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class KeyStrokeUtil {

    public static void addKeyStrokeAction(JComponent comp, KeyStroke stroke, String key, Action action) {
        comp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, key);
        comp.getActionMap().put(key, action);
    }
}
