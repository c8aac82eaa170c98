/*
 * Borderless button: the constructor removes the border and turns off border painting.
 */
package com.galdenix.bee.ui.myswing;

import javax.swing.JButton;

public class JBTableButton extends JButton{

    public JBTableButton(){
        super();
        this.setBorder(null);
        this.setBorderPainted(false);
    }

}
