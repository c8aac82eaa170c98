package com.galdenix.core.windows.screen;

import java.util.Properties;

import javax.swing.JPanel;

/**
 * A full-window view of the main container, shown by its screen name.
 */
public abstract class Screen extends JPanel {

    /** Name of the screen to go back to, set by the container when the screen is shown. */
    protected String previousScreen;

    public abstract String getScreenName();

    /** Called after the screen has been shown. */
    public abstract void postView();

    /** Called after the screen has been shown with arguments. */
    public abstract void postView(Properties prop);

    /** Reloads the screen's data. */
    public abstract void reloadScreen();

    public String getPreviousScreen() {
        return previousScreen;
    }

    public void setPreviousScreen(String previousScreen) {
        this.previousScreen = previousScreen;
    }
}
