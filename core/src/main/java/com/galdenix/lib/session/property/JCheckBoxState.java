/*
 * Holds one check box's selected flag as a serializable bean; the no-argument constructor leaves
 * it false until setSelected or the other constructor sets it.
 */
package com.galdenix.lib.session.property;

import java.io.Serializable;

/**
 * The saved state of a check box.
 */
public class JCheckBoxState implements Serializable {

    private boolean selected;

    public JCheckBoxState() {
    }

    public JCheckBoxState(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
