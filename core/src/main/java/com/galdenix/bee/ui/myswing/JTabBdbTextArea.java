package com.galdenix.bee.ui.myswing;

import com.borland.dbswing.JdbTextArea;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;

import javax.swing.KeyStroke;

/**
 * Data-bound text area in which Tab and Shift+Tab move the focus like in the other form fields
 * instead of typing a tab.
 */
public class JTabBdbTextArea extends JdbTextArea {

    public JTabBdbTextArea() {
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                Collections.<AWTKeyStroke>singleton(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0)));
        setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
                Collections.<AWTKeyStroke>singleton(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK)));
    }
}
