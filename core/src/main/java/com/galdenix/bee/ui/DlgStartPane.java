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
     * Reads the profiles again, shows them (with their edit and delete buttons and the profile
     * lock) and returns to the profile page; with a template installed (hastemplate) the sample
     * databases are listed too.
     */
    public void loadProfile() {
        pnlStartPane.fillTableProfile();
        if (Boolean.valueOf(System.getProperty("hastemplate"))) {
            pnlStartPane.fillTableDataGenerator();
        }
        pnlStartPane.showMainFrame();
        pack();
        ScreenManager.setCenter(this);
    }
}
