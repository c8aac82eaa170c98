/*
 * Clicks the font chooser's button to open its dialog, lets a Swing timer pick a font there and
 * press OK, then saves the chooser's property and checks the stored text. The pick and the save
 * run on the event thread inside invokeAndWait. The assertion therefore runs only after that block
 * has returned.
 */
package com.galdenix.bee.ui.myswing;

import static org.junit.Assert.assertEquals;

import com.galdenix.bee.ui.res.SystemProperties;
import com.l2fprod.common.swing.BaseDialog;
import com.l2fprod.common.swing.JFontChooser;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import org.junit.Test;

/**
 * The font field of Pengaturan Lokal: "..." opens the font dialog, the pick is saved as a property.
 */
public class BFontChooserTest {

    @Test
    public void savingThePropertyKeepsTheChosenFont() throws Exception {
        Font chosen = new Font("Serif", Font.PLAIN, 14);
        SwingUtilities.invokeAndWait(() -> {
            BFontChooser chooser = new BFontChooser();
            chooser.setPropertyName("test.fontchooser.font");
            // Picks the font in the dialog once it shows, then presses OK.
            Timer pick = new Timer(100, null);
            // Polls every 100 ms and stops itself at the first showing BaseDialog it finds, so the
            // pick and the OK happen once.
            pick.addActionListener(e -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof BaseDialog && w.isShowing()) {
                        pick.stop();
                        find((BaseDialog) w, JFontChooser.class).setSelectedFont(chosen);
                        ((BaseDialog) w).ok();
                    }
                }
            });
            // Started before the click, so it is already polling when the dialog shows.
            pick.start();
            find(chooser, JButton.class).doClick();
            chooser.saveProperty();
        });
        // The expected text is the font's name, then its size 14, then its style Plain.
        assertEquals(chosen.getFontName() + " 14 Plain",
                SystemProperties.getDefault().getSystemProperty("test.fontchooser.font"));
    }

    /**
     * Depth-first search in component order that returns the first match. It returns null when
     * none is found, which ends in a NullPointerException at the caller.
     */
    private static <T> T find(Container parent, Class<T> type) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
