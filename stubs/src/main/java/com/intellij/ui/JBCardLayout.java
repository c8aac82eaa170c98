/*
 * Stand-in for outside code: IntelliJ's card layout with a swipe (com.intellij.ui.JBCardLayout),
 * which no public registry serves. The card is switched at once, without the sliding animation.
 */
package com.intellij.ui;

import java.awt.CardLayout;
import java.awt.Container;

public class JBCardLayout extends CardLayout {

    /** The way the new card would slide in. */
    public enum SwipeDirection {
        FORWARD, BACKWARD
    }

    /** Shows the card added under name in parent. */
    public void swipe(Container parent, String name, SwipeDirection direction) {
        swipe(parent, name, direction, null);
    }

    /** Shows the card added under name in parent, then runs onDone (when not null). */
    public void swipe(Container parent, String name, SwipeDirection direction, Runnable onDone) {
        show(parent, name);
        parent.revalidate();
        parent.repaint();
        if (onDone != null) {
            onDone.run();
        }
    }
}
