/*
 * Image panel for the welcome screen. It loads an image from the classpath into a transparent,
 * borderless label, centres it, shows a hand cursor and keeps a URL. The panel registers itself as
 * the label's mouse listener, but every handler is empty.
 */
package com.galdenix.bee.ui.welcome.content;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Logo extends JPanel implements WelcomeConstants,
        MouseListener {

    public static Logo createBITSLogo() {
        return new Logo("/com/galdenix/bee/ui/myswing/images/bits_logo.png",
                "http://www.oracle.com");
    }

    public static Logo createJavaLogo() {
        return new Logo("/com/galdenix/bee/ui/myswing/images/welcome/java_logo.png",
                "http://java.oracle.com");
    }
    private String url;

    public Logo(String img, String url) {
        super(new BorderLayout());

        // The path starts with a slash, so getResource resolves it from the classpath root.
        Icon image = new ImageIcon(this.getClass().getResource(img));
        JLabel label = new JLabel(image);
        label.setBorder(BorderFactory.createEmptyBorder());
        label.setOpaque(false);
        initListener(label);

        setOpaque(false);
        add(label, BorderLayout.CENTER);
        // The cursor is set on the panel, so the hand cursor shows over the whole logo, label
        // included.
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        this.url = url;
    }

    private void initListener(JLabel label) {
        label.addMouseListener(this);
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
