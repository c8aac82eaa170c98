/*
 * One-method interface that returns a list of Swing components for a menu.
 */
package com.galdenix.lib.dbswing;

import java.util.ArrayList;

import javax.swing.JComponent;

public interface BTablePopupCreator {
    public ArrayList<JComponent> createAdditionMenu();
}
