// Stand-in for outside code (IntelliJ platform UI), written from the project's callers.
package com.intellij.ui;

import java.awt.CardLayout;
import java.awt.Container;

/** Card layout whose cards can be changed with a swipe; here the card is shown at once. */
public class JBCardLayout extends CardLayout {

    /** Direction a swipe moves in. */
    public enum SwipeDirection {
        FORWARD, BACKWARD, AUTO
    }

    public void swipe(Container parent, String name, SwipeDirection direction) {
        show(parent, name);
    }

    /** Shows the card, then runs the callback (the swipe has ended). */
    public void swipe(Container parent, String name, SwipeDirection direction, Runnable onDone) {
        show(parent, name);
        if (onDone != null) {
            onDone.run();
        }
    }
}
