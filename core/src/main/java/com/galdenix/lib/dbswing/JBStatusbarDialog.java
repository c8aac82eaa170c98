/*
 * Draws a bevelled status strip: a fixed-width progress bar, then five caption labels for the F1
 * to F5 keys, each preceded by a vertical separator. The constructor first builds and lays out the
 * widgets in initComponents. It then calls initForm, which loads default captions from the library
 * resources and chooses which slots show. Each setShow method stores a flag and shows or hides a
 * label together with its separator. Each setCapt method stores the raw caption and writes it to
 * its label behind a key prefix. All resource lookups go through one shared LocaleInstance.
 */
package com.galdenix.lib.dbswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class JBStatusbarDialog extends JPanel implements ResourceGetter {

    /**
     * Resource strings come from this shared locale holder; the three lookup methods at the end of
     * the class all pass through it.
     */
    private LocaleInstance l = LocaleInstance.getInstance();
    private boolean showF1;
    private boolean showF2;
    private boolean showF3;
    private boolean showF4;
    private boolean showF5;
    private String captF1;
    private String captF2;
    private String captF3;
    private String captF4;
    private String captF5;

    /** Creates new form JBStatusbarDialog */
    public JBStatusbarDialog() {
        // Must run first: initForm and every setter it calls write to the labels and separators,
        // which stay null until initComponents creates them.
        initComponents();
        initForm();
    }

    /**
     * Default state: F1, F2 and F5 are visible with captions read from the library resources. F3
     * and F4 keep the bare "F3:" and "F4:" text from initComponents and are hidden.
     */
    private void initForm() {
        setCaptF1(getResourcesLib("setCaptF1.text"));
        setCaptF2(getResourcesLib("setCaptF2.text"));
        setCaptF5(getResourcesLib("setCaptF3.text"));
        setShowF1(true);
        setShowF2(true);
        setShowF3(false);
        setShowF4(false);
        setShowF5(true);
    }

    public boolean isShowF1() {
        return showF1;
    }

    /**
     * The separator and the label are switched together, so a hidden slot leaves no divider
     * standing on its own.
     */
    public void setShowF1(boolean showF1) {
        this.showF1 = showF1;
        this.separatorF1.setVisible(isShowF1());
        this.lblF1.setVisible(isShowF1());
    }

    public boolean isShowF2() {
        return showF2;
    }

    public void setShowF2(boolean showF2) {
        this.showF2 = showF2;
        this.separatorF2.setVisible(isShowF2());
        this.lblF2.setVisible(isShowF2());
        // Hiding F2 also rewrites the F1 label with the text stored under the F2 caption key.
        // Showing F2 again leaves that F1 text in place.
        if (!isShowF2()) {
            setCaptF1(getResourcesLib("setCaptF2.text"));
        }
    }

    public boolean isShowF3() {
        return showF3;
    }

    public void setShowF3(boolean showF3) {
        this.showF3 = showF3;
        this.separatorF3.setVisible(isShowF3());
        this.lblF3.setVisible(isShowF3());
    }

    public boolean isShowF4() {
        return showF4;
    }

    public void setShowF4(boolean showF4) {
        this.showF4 = showF4;
        this.separatorF4.setVisible(isShowF4());
        this.lblF4.setVisible(isShowF4());
    }

    public boolean isShowF5() {
        return showF5;
    }

    public void setShowF5(boolean showF5) {
        this.showF5 = showF5;
        this.separatorF5.setVisible(isShowF5());
        this.lblF5.setVisible(isShowF5());
    }

    /**
     * The getter returns the caption without the prefix; only the label text carries "F1: ". A
     * null caption shows as "F1: null" through string concatenation.
     */
    public void setCaptF1(String captF1) {
        this.captF1 = captF1;
        lblF1.setText("F1: " + getCaptF1());
    }

    public void setCaptF2(String captF2) {
        this.captF2 = captF2;
        lblF2.setText("F2: " + getCaptF2());
    }

    public void setCaptF3(String captF3) {
        this.captF3 = captF3;
        lblF3.setText("F3: " + getCaptF3());
    }

    public void setCaptF4(String captF4) {
        this.captF4 = captF4;
        lblF4.setText("F4: " + getCaptF4());
    }

    public void setCaptF5(String captF5) {
        this.captF5 = captF5;
        lblF5.setText("F5: " + getCaptF5());
    }

    public String getCaptF1() {
        return captF1;
    }

    public String getCaptF2() {
        return captF2;
    }

    public String getCaptF3() {
        return captF3;
    }

    public String getCaptF4() {
        return captF4;
    }

    public String getCaptF5() {
        return captF5;
    }

    /**
     * Creates the labels, separators and progress bar and lays them out.
     */
    private void initComponents() {

        lblF1 = new JLabel();
        separatorF2 = new JSeparator();
        lblF2 = new JLabel();
        separatorF3 = new JSeparator();
        lblF3 = new JLabel();
        separatorF4 = new JSeparator();
        lblF4 = new JLabel();
        separatorF5 = new JSeparator();
        lblF5 = new JLabel();
        jProgressBar1 = new JProgressBar();
        separatorF1 = new JSeparator();

        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        // Style 0 is Font.PLAIN, so every key label uses the same plain 10-point Dialog font. The
        // fixed "F1:" text is replaced once initForm sets a caption.
        lblF1.setFont(new Font("Dialog", 0, 10));
        lblF1.setText("F1:");

        // Each separator draws as a thin upright divider between labels.
        separatorF2.setOrientation(SwingConstants.VERTICAL);

        lblF2.setFont(new Font("Dialog", 0, 10));
        lblF2.setText("F2:");

        separatorF3.setOrientation(SwingConstants.VERTICAL);

        lblF3.setFont(new Font("Dialog", 0, 10));
        lblF3.setText("F3:");

        separatorF4.setOrientation(SwingConstants.VERTICAL);

        lblF4.setFont(new Font("Dialog", 0, 10));
        lblF4.setText("F4:");

        separatorF5.setOrientation(SwingConstants.VERTICAL);

        lblF5.setFont(new Font("Dialog", 0, 10));
        lblF5.setText("F5:");

        // The default JProgressBar range is 0 to 100, so this value draws a full bar.
        jProgressBar1.setValue(100);

        separatorF1.setOrientation(SwingConstants.VERTICAL);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Lays out one row from left to right: the progress bar fixed at 86 px, a 2 px separator,
        // then each label after its separator with gaps of 2 to 4 px. Labels prefer 66 px (67 for
        // F5) and may grow to Short.MAX_VALUE, so extra width is shared among the labels while the
        // bar keeps its width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separatorF1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(lblF1, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                .addGap(3, 3, 3)
                .addComponent(separatorF2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addComponent(lblF2, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                .addGap(3, 3, 3)
                .addComponent(separatorF3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(lblF3, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                .addGap(4, 4, 4)
                .addComponent(separatorF4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(lblF4, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(separatorF5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(lblF5, GroupLayout.DEFAULT_SIZE, 67, Short.MAX_VALUE))
        );
        // All widgets share the full height. Labels and separators prefer 14 px, the progress bar
        // uses its own preferred height, and each may stretch to fill the panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lblF5, GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE)
            .addComponent(separatorF5, GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE)
            .addComponent(lblF4, GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE)
            .addComponent(separatorF4, GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE)
            .addComponent(lblF3, GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE)
            .addComponent(separatorF3, GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE)
            .addComponent(lblF2, GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE)
            .addComponent(separatorF2, GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE)
            .addComponent(separatorF1, GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE)
            .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(lblF1, GroupLayout.DEFAULT_SIZE, 14, Short.MAX_VALUE)
        );
    }

    /**
     * Looks up a UI resource string for this class.
     */
    public String getResourcesUI(String key) {
        // getClass() returns the runtime class, so a subclass resolves keys under its own class
        // rather than this one.
        return l.getMessageUI(getClass(), key);
    }

    /**
     * Looks up a BL resource string for this class.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    /**
     * Looks up a library resource string for this class.
     */
    public String getResourcesLib(String key) {
        // initForm and setShowF2 use this lookup for the F-key captions.
        return l.getMessageLib(getClass(), key);
    }

    private JLabel lblF1;
    private JLabel lblF2;
    private JLabel lblF3;
    private JLabel lblF4;
    private JLabel lblF5;
    private JProgressBar jProgressBar1;
    private JSeparator separatorF1;
    private JSeparator separatorF2;
    private JSeparator separatorF3;
    private JSeparator separatorF4;
    private JSeparator separatorF5;
}
