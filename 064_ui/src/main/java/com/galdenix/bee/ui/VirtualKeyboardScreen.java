package com.galdenix.bee.ui;

/**
 * Callbacks through which a virtual keyboard reports typed text and button presses to the screen
 * using it.
 */
public interface VirtualKeyboardScreen {

    /**
     * Receives the whole current buffer, not just the last key.
     */
    void updateScreen(String buffer);
    void backspaceOnScreen();
    void enterOnScreen();
    void keyboardOK();
    void keyboardCancel();

}
