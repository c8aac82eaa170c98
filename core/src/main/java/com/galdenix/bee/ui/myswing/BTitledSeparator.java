/*
 * Panel that shows a label followed by a horizontal separator stretching to fill the width. The
 * constructor builds the components and then sets the label from the localized "title" UI
 * resource. Later setTitled calls replace the label text and keep a copy in the titled field.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import javax.swing.JPanel;

public class BTitledSeparator extends JPanel implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Mirrors the label text; both are private and change together only through setTitled.
     */
    private String titled;

    public BTitledSeparator() {
        // initComponents must run before init, because init calls setTitled, which writes to
        // jLabel1 and would throw NullPointerException if the label did not exist yet.
        initComponents();
        init();
    }

    public String getTitled() {
        return titled;
    }

    public void setTitled(String titled) {
        this.titled = titled;
        jLabel1.setText(titled);
    }

    @Override
    public String getResourcesUI(String key) {
        // Resources are looked up by the runtime class, so a subclass resolves its own keys.
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JSeparator jSeparator2;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();

        // Font style 0 is plain. The "Titled" placeholder text is replaced by init straight after
        // construction.
        jLabel1.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel1.setForeground(new java.awt.Color(102, 102, 255));
        jLabel1.setText("Titled");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the separator follows the label after a related gap, with a preferred width
        // of 223, and grows up to Short.MAX_VALUE to take any spare width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, javax.swing.GroupLayout.DEFAULT_SIZE, 223, Short.MAX_VALUE)));
        // Vertically the label and separator share one parallel group, with the separator pushed
        // down a fixed 8 pixels at its preferred height.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1)
                .addGroup(layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)));
    }

    private void init() {
        setTitled(getResourcesUI("title"));
    }
}
