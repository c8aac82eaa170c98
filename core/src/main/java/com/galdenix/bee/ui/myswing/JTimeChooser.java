/*
 * Spinner for editing a time of day as HH:mm:ss, stepping by hour; getText and setText go straight
 * to the editor's text field.
 */
package com.galdenix.bee.ui.myswing;

import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;

public class JTimeChooser extends JSpinner {
    
    Date date = new Date();
    JTextField jftf = null;
    
    public JTimeChooser() {
        
        super(new SpinnerDateModel(new Date(), null, null, Calendar.HOUR_OF_DAY));
        JSpinner.DateEditor editor = new JSpinner.DateEditor(this, "HH:mm:ss");
        this.setEditor(editor);
        // jftf is captured from the editor installed just above; replacing the editor later leaves
        // it pointing at the old field.
        DefaultEditor def = (DefaultEditor) this.getEditor();
        jftf = def.getTextField();
    }
    
    public String getText() {
        return jftf.getText();
    }
    
    public void setText(String text) {
        jftf.setText(text);
    }
}
