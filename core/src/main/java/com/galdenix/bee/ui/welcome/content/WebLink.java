package com.galdenix.bee.ui.welcome.content;

import java.awt.Cursor;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * A flat, link-styled button of the welcome page that opens its URL in the browser; with a null
 * URL it only shows its text or icon.
 */
public class WebLink extends JButton implements WelcomeConstants {

    public WebLink(String label, final String url, boolean showBullet) {
        super(label == null ? null : (showBullet ? "\u2022 " : "") + label);
        setFont(BUTTON_FONT);
        setBorder(BorderFactory.createEmptyBorder());
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
        setOpaque(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        if (url != null) {
            setToolTipText(url);
            addActionListener(e -> {
                try {
                    if (Desktop.isDesktopSupported()) {
                        Desktop.getDesktop().browse(new URI(url));
                    }
                } catch (IOException | URISyntaxException ex) {
                    getToolkit().beep();
                }
            });
        }
    }
}
