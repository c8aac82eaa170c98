/*
 * JBdbComboBox variant whose only change is a white background set at construction.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dbswing.JBdbComboBox;

import java.awt.Color;

public class BCboComboBox extends JBdbComboBox {

    public BCboComboBox() {
        setBackground(new Color(255, 255, 255));
    }
}
