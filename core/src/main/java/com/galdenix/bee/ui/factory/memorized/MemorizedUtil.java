/*
 * Adds a MemorizedAction to a toolbar as a bold 11-point Dialog button whose label and enabled
 * flag follow the action.
 */
package com.galdenix.bee.ui.factory.memorized;

import com.galdenix.lib.dbswing.JBToolbar;

import java.awt.Font;

import javax.swing.JButton;

public class MemorizedUtil {
    
    public static void createToolbarButton(final JBToolbar toolbar, final MemorizedAction memorizedAction){
        JButton button = new JButton(memorizedAction);
        button.setFont(new Font("Dialog", Font.BOLD, 11));
        toolbar.addExpandComponent(button); 
    }
    
}
