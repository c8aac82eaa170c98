package com.galdenix.bee.ui;

/**
 * Callbacks through which a virtual keyboard reports typed text and button presses to the screen
 * using it.
 */
public interface VirtualKeyboardScreen {

    /**
     * Receives the text of the key pressed (one character, or a space).
     */
    void updateScreen(String buffer);
    void backspaceOnScreen();
    void enterOnScreen();
    void keyboardOK();
    void keyboardCancel();

}
