/*
 * A plain text document that also carries a component, given when constructed and returned by
 * getJComponent.
 */
package com.galdenix.bee.ui.myswing;

import javax.swing.JComponent;
import javax.swing.text.PlainDocument;

public class ProfileDocument extends PlainDocument {
    private JComponent comp;
    
    public ProfileDocument(JComponent comp){
       this.comp = comp;
    }
    
    public JComponent getJComponent(){
        return comp;
    }
}
