package com.galdenix.bee.ui.myswing;

import com.borland.dbswing.JdbTextField;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

/**
 * Text field that swallows the release of the Enter key while it is still empty and no key
 * has been pressed in it since it last gained focus. The state is reset when focus is lost.
 */
public class JEnterBdbTextField extends JdbTextField {

    /**
     * True until a key is pressed or the first empty Enter release is swallowed. Losing focus sets
     * it back to true.
     */
    boolean first = true;

    public JEnterBdbTextField() {
        super();
        this.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {
            }

            @Override
            public void focusLost(FocusEvent e) {
                first = true;
            }
        });

    }

    @Override
    protected void processComponentKeyEvent(KeyEvent e) {
        // Only the release of Enter is swallowed. The KEY_PRESSED event for that Enter still
        // clears first and is passed on.
        if (e.getID() == KeyEvent.KEY_RELEASED && e.getKeyCode() == KeyEvent.VK_ENTER && getText().length() <= 0 && first) {
            first = false;
            e.consume();
        } else if (e.getID() == KeyEvent.KEY_PRESSED) {
            first = false;
            super.processComponentKeyEvent(e);
        } else {
            super.processComponentKeyEvent(e);
        }
    }
}
