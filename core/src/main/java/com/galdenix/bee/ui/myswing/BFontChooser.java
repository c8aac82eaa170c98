/*
 * A panel for picking a font: a read-only text field shows the current font as name, size and
 * style, and a "..." button opens a font dialog whose result becomes the selected font. The
 * selection is held in selectedFont, while the dialog always starts from initialFont. Through
 * PropertyPersist it saves the field's text into SystemProperties under propertyName, and
 * loadProperty clears the selection.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.res.SystemProperties;
import com.l2fprod.common.swing.JFontChooser;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class BFontChooser extends JPanel implements PropertyPersist{

    /**
     * Starts as the panel's own font at construction, so the dialog has a starting font even if
     * setInitialFont is never called.
     */
    private Font initialFont = this.getFont();
    private Font selectedFont;
    private String propertyName;
    private JButton btnShowFont;
    private JTextField txtFont;

    public BFontChooser() {
        initComponents();
    }

    /**
     * Only the field's text changes here; selectedFont stays as it was, so getSelectedFont can
     * still return null after this call.
     */
    public void setInitialFont(Font font){
        this.initialFont = font;
        updateTextFont(initialFont);
    }

    private void updateTextFont(Font font){
        if(null != font){
            // A 12-point bold font gives its face name followed by "12 Bold".
            txtFont.setText(String.format("%s %d %s", font.getFontName() , font.getSize(), getStyle(font)));
        }
    }

    /**
     * Exact styles match, and BOLD|ITALIC is shown as "Bold Italic".
     */
    private String getStyle(Font font){
        String retval = "Plain";
        int style = font.getStyle();
        if(style == Font.BOLD){
            retval = "Bold";
        }else if(style == Font.ITALIC){
            retval = "Italic";
        }else if(style == (Font.BOLD | Font.ITALIC)){
            retval = "Bold Italic";
        }
        return retval;
    }

    /**
     * Null until the dialog returns a font, and null again after loadProperty.
     */
    public Font getSelectedFont(){
        return this.selectedFont;
    }

    private void initComponents() {

        txtFont = new JTextField();
        btnShowFont = new JButton();

        txtFont.setEditable(false);

        btnShowFont.setText("...");
        // Zero margins keep the button about as narrow as its "..." label.
        btnShowFont.setMargin(new Insets(0, 0, 0, 0));
        btnShowFont.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                btnShowFontActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(txtFont, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(btnShowFont))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(txtFont, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnShowFont)
        );
    }

    private void btnShowFontActionPerformed(ActionEvent evt) {
        // The dialog opens with initialFont, not the last selected font, and a null result keeps
        // the previous selectedFont.
        Font font = JFontChooser.showDialog(this.getParent(), "Pilih Font Menu", initialFont);
        if(null != font){
            selectedFont = font;
        }
        // When selectedFont is still null, updateTextFont does nothing, so the field keeps
        // whatever text it had.
        updateTextFont(selectedFont);
    }

    @Override
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public String getPropertyName() {
        return this.propertyName;
    }

    @Override
    public void loadProperty() {
        this.selectedFont = null;
        // Passing null leaves the field's text unchanged, so it still shows the last font even
        // though the selection is cleared.
        updateTextFont(selectedFont);
    }

    @Override
    public void saveProperty() {
        // Stores the chosen font as the field shows it: name, size and style.
        SystemProperties.getDefault().putSystemProperty(propertyName, txtFont.getText());
    }
}
