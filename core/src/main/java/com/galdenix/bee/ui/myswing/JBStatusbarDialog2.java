/*
 * Builds a status bar with a progress bar followed by five hotkey slots, each a vertical separator
 * and a label. Each label reads "key: caption" and is rebuilt whenever either its key or its
 * caption setter runs. Each show setter hides or shows a slot's separator and label together.
 * After building the components, the constructor loads keys and captions for slots 1, 2 and 5 from
 * localized resources, shows those slots and hides 3 and 4.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

public class JBStatusbarDialog2 extends javax.swing.JPanel implements ResourceGetter{
    /**
     * Looks up localized text by this class; initForm uses it for the key and caption strings.
     */
    private LocaleInstance l = LocaleInstance.getInstance();
    
    /**
     * Each flag mirrors the visibility of its slot; change it only through its setter, which also
     * updates the separator and label.
     */
    private boolean showHotkey1;
    private boolean showHotkey2; 
    private boolean showHotkey3;
    private boolean showHotkey4;
    private boolean showHotkey5;        
    /**
     * Caption strings, the text after the colon in each label.
     */
    private String captHotkey1;
    private String captHotkey2;
    private String captHotkey3;
    private String captHotkey4;
    private String captHotkey5;
    /**
     * Key strings, the text before the colon in each label.
     */
    private String hotkey1;
    private String hotkey2;
    private String hotkey3;
    private String hotkey4;
    private String hotkey5;    
    
    /** Creates new form JBStatusbarDialog2 */
    public JBStatusbarDialog2() {
        // initComponents must come first, since every setter called by initForm writes to labels
        // and separators that it creates.
        initComponents();
        initForm();                
    }
    
    private void initForm(){
        // The key is set before the caption, so for a moment the label reads the key followed by
        // ": null", because String.format renders a null caption as "null"; the caption setter
        // below replaces it.
        setHotkey1(getResourcesUI("setHotkey1.text"));
        setHotkey2(getResourcesUI("setHotkey2.text"));
        setHotkey5(getResourcesUI("setHotkey5.text"));
        setCaptHotkey1(getResourcesUI("setCaptHotkey1.text"));
        setCaptHotkey2(getResourcesUI("setCaptHotkey2.text"));
        setCaptHotkey5(getResourcesUI("setCaptHotkey5.text"));
        // Slots 3 and 4 get no text here, keep the "F3:" and "F4:" placeholders from
        // initComponents, and are hidden.
        setShowHotkey1(true);
        setShowHotkey2(true);
        setShowHotkey3(false);
        setShowHotkey4(false);
        setShowHotkey5(true);               
    }

    public boolean isShowHotkey1() {
        return showHotkey1;
    }

    /**
     * separatorHotkey1 sits between the progress bar and label 1, so hiding slot 1 also removes
     * that divider; slots 2 to 5 follow the same pattern with their own separators.
     */
    public void setShowHotkey1(boolean showHotkey1) {
        this.showHotkey1 = showHotkey1;
        separatorHotkey1.setVisible(isShowHotkey1());
        lblHotkey1.setVisible(isShowHotkey1());
    }

    public boolean isShowHotkey2() {
        return showHotkey2;
    }

    public void setShowHotkey2(boolean showHotkey2) {
        this.showHotkey2 = showHotkey2;
        separatorHotkey2.setVisible(isShowHotkey2());
        lblHotkey2.setVisible(isShowHotkey2());
    }

    public boolean isShowHotkey3() {
        return showHotkey3;
    }

    public void setShowHotkey3(boolean showHotkey3) {
        this.showHotkey3 = showHotkey3;
        separatorHotkey3.setVisible(isShowHotkey3());
        lblHotkey3.setVisible(isShowHotkey3());
    }

    public boolean isShowHotkey4() {
        return showHotkey4;
    }

    public void setShowHotkey4(boolean showHotkey4) {
        this.showHotkey4 = showHotkey4;
        separatorHotkey4.setVisible(isShowHotkey4());
        lblHotkey4.setVisible(isShowHotkey4());        
    }

    public boolean isShowHotkey5() {
        return showHotkey5;
    }

    public void setShowHotkey5(boolean showHotkey5) {
        this.showHotkey5 = showHotkey5;
        separatorHotkey5.setVisible(isShowHotkey5());
        lblHotkey5.setVisible(isShowHotkey5());        
    }

    /**
     * Rebuilds the whole label from the new key and the stored caption; for example, key "F1" with
     * caption "Save" gives "F1: Save".
     */
    public void setHotkey1(String hotkey1) {
        this.hotkey1 = hotkey1;
        lblHotkey1.setText(String.format("%s: %s", getHotkey1(), getCaptHotkey1())); 
    }

    public void setHotkey2(String hotkey2) {
        this.hotkey2 = hotkey2;
        lblHotkey2.setText(String.format("%s: %s", getHotkey2(), getCaptHotkey2())); 
    }

    public void setHotkey3(String hotkey3) {
        this.hotkey3 = hotkey3;
        lblHotkey3.setText(String.format("%s: %s", getHotkey3(), getCaptHotkey3())); 
    }

    public void setHotkey4(String hotkey4) {
        this.hotkey4 = hotkey4;
        lblHotkey4.setText(String.format("%s: %s", getHotkey4(), getCaptHotkey4())); 
    }

    public void setHotkey5(String hotkey5) {
        this.hotkey5 = hotkey5;
        lblHotkey5.setText(String.format("%s: %s", getHotkey5(), getCaptHotkey5())); 
        
    }

    /**
     * Uses the same format as the key setter, so the final label text does not depend on which of
     * the two setters runs last.
     */
    public void setCaptHotkey1(String captHotkey1) {
        this.captHotkey1 = captHotkey1;
        lblHotkey1.setText(String.format("%s: %s", getHotkey1(), getCaptHotkey1())); 
    }

    public void setCaptHotkey2(String captHotkey2) {
        this.captHotkey2 = captHotkey2;
        lblHotkey2.setText(String.format("%s: %s", getHotkey2(), getCaptHotkey2())); 
    }

    public void setCaptHotkey3(String captHotkey3) {
        this.captHotkey3 = captHotkey3;
        lblHotkey3.setText(String.format("%s: %s", getHotkey3(), getCaptHotkey3())); 
    }

    public void setCaptHotkey4(String captHotkey4) {
        this.captHotkey4 = captHotkey4;
        lblHotkey4.setText(String.format("%s: %s", getHotkey4(), getCaptHotkey4())); 
    }

    public void setCaptHotkey5(String captHotkey5) {
        this.captHotkey5 = captHotkey5;
        lblHotkey5.setText(String.format("%s: %s", getHotkey5(), getCaptHotkey5())); 
    }

    /**
     * Returns the stored string, not the label text, so a null here means the key was never set
     * even if the label shows a placeholder.
     */
    public String getHotkey1() {
        return hotkey1;
    }

    public String getHotkey2() {
        return hotkey2;
    }

    public String getHotkey3() {
        return hotkey3;
    }

    public String getHotkey4() {
        return hotkey4;
    }

    public String getHotkey5() {
        return hotkey5;
    }

    public String getCaptHotkey1() {
        return captHotkey1;
    }

    public String getCaptHotkey2() {
        return captHotkey2;
    }

    public String getCaptHotkey3() {
        return captHotkey3;
    }

    public String getCaptHotkey4() {
        return captHotkey4;
    }

    public String getCaptHotkey5() {
        return captHotkey5;
    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // separatorHotkey1 is created last, but its position comes from the layout below, not from
        // creation order.
        lblHotkey1 = new javax.swing.JLabel();
        separatorHotkey2 = new javax.swing.JSeparator();
        lblHotkey2 = new javax.swing.JLabel();
        separatorHotkey3 = new javax.swing.JSeparator();
        lblHotkey3 = new javax.swing.JLabel();
        separatorHotkey4 = new javax.swing.JSeparator();
        lblHotkey4 = new javax.swing.JLabel();
        separatorHotkey5 = new javax.swing.JSeparator();
        lblHotkey5 = new javax.swing.JLabel();
        jProgressBar1 = new javax.swing.JProgressBar();
        separatorHotkey1 = new javax.swing.JSeparator();

        // A lowered bevel makes the whole panel look sunken, like a status bar.
        setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        // Style 0 is Font.PLAIN at size 10, in the font name supplied by BUIResources; slots 2 to
        // 5 use the same font.
        lblHotkey1.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), 0, 10));
        // Placeholder text; initForm overwrites it for slots 1, 2 and 5.
        lblHotkey1.setText("F1:");

        separatorHotkey2.setOrientation(javax.swing.SwingConstants.VERTICAL);

        lblHotkey2.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), 0, 10));
        lblHotkey2.setText("F2:");

        separatorHotkey3.setOrientation(javax.swing.SwingConstants.VERTICAL);

        lblHotkey3.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), 0, 10));
        lblHotkey3.setText("F3:");

        separatorHotkey4.setOrientation(javax.swing.SwingConstants.VERTICAL);

        lblHotkey4.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), 0, 10));
        lblHotkey4.setText("F4:");

        separatorHotkey5.setOrientation(javax.swing.SwingConstants.VERTICAL);

        lblHotkey5.setFont(new java.awt.Font(BUIResources.getDefaultFontName(), 0, 10));
        lblHotkey5.setText("F5:");

        // With JProgressBar's default range of 0 to 100, this shows a full bar.
        jProgressBar1.setValue(100);

        separatorHotkey1.setOrientation(javax.swing.SwingConstants.VERTICAL);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // One left-to-right row: the progress bar fixed at 86 pixels, a 2-pixel separator, then
        // separator and label pairs with small fixed gaps. Labels start at 66 pixels (67 for the
        // last) and share extra width. By default GroupLayout skips invisible components, so
        // hidden slots take no width, but the explicit gaps around them remain.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jProgressBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separatorHotkey1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(lblHotkey1, javax.swing.GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                .addGap(3, 3, 3)
                .addComponent(separatorHotkey2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(lblHotkey2, javax.swing.GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                .addGap(3, 3, 3)
                .addComponent(separatorHotkey3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(lblHotkey3, javax.swing.GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                .addGap(4, 4, 4)
                .addComponent(separatorHotkey4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(lblHotkey4, javax.swing.GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(separatorHotkey5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(lblHotkey5, javax.swing.GroupLayout.DEFAULT_SIZE, 67, Short.MAX_VALUE))
        );
        // A parallel group places every component on the same vertical span; labels and the
        // progress bar stretch to the panel's height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lblHotkey5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(separatorHotkey5)
            .addComponent(lblHotkey4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(separatorHotkey4)
            .addComponent(lblHotkey3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(separatorHotkey3)
            .addComponent(lblHotkey2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(separatorHotkey2)
            .addComponent(separatorHotkey1)
            .addComponent(jProgressBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(lblHotkey1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }
    /**
     * Each of these three lookups passes this class and the key to the matching LocaleInstance
     * method.
     */
    @Override
    public String getResourcesUI(String key) {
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
    /**
     * Created in initComponents; the setters above assume the constructor has already built them.
     */
    private javax.swing.JProgressBar jProgressBar1;
    private javax.swing.JLabel lblHotkey1;
    private javax.swing.JLabel lblHotkey2;
    private javax.swing.JLabel lblHotkey3;
    private javax.swing.JLabel lblHotkey4;
    private javax.swing.JLabel lblHotkey5;
    private javax.swing.JSeparator separatorHotkey1;
    private javax.swing.JSeparator separatorHotkey2;
    private javax.swing.JSeparator separatorHotkey3;
    private javax.swing.JSeparator separatorHotkey4;
    private javax.swing.JSeparator separatorHotkey5;

    

}
