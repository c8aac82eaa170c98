package com.galdenix.bee.ui;

import com.galdenix.lib.dbswing.JBDialog;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.WindowConstants;

/**
 * The modal start window that holds the start pane: profile choice, database configuration and
 * login. It hides itself after a successful login.
 */
public class DlgStartPane extends JBDialog {

    private static DlgStartPane instance;
    private final PnlStartPane pnlStartPane = new PnlStartPane();

    private DlgStartPane() {
        super((Frame) null, "Bee");
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pnlStartPane, BorderLayout.CENTER);
        pnlStartPane.setParentDialog(this);
        ScreenManager.setImage(this);
    }

    public static synchronized DlgStartPane getInstance() {
        if (instance == null) {
            instance = new DlgStartPane();
        }
        return instance;
    }

    /**
     * Reads the profiles again, shows them and returns to the profile page.
     */
    public void loadProfile() {
        pnlStartPane.fillProfile();
        pnlStartPane.showMainFrame();
        pack();
        ScreenManager.setCenter(this);
    }
}
