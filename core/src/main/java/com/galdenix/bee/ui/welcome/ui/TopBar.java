/*
 * Builds a transparent header panel that holds one WebLink showing the logo image from the
 * classpath. The link sits alone in grid cell 0,0, centred and not stretched, with 5 pixels of
 * padding on the top and sides and none below.
 */
package com.galdenix.bee.ui.welcome.ui;

import com.galdenix.bee.ui.welcome.content.WebLink;
import com.galdenix.bee.ui.welcome.content.WelcomeConstants;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class TopBar extends JPanel implements WelcomeConstants {

    public TopBar() {
        super(new GridBagLayout());
        setOpaque(false);
        WebLink nbLogo =
                new WebLink(null, null, false);

        Icon icon = new ImageIcon(getClass().
                getResource("/com/galdenix/bee/ui/myswing/images/bee_logo.png"));
        nbLogo.setIcon(icon);
        // The pressed icon is the same image, so the logo looks unchanged while clicked.
        nbLogo.setPressedIcon(icon);
        add(nbLogo, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    }
}
