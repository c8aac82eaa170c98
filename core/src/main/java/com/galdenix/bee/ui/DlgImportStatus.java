/*
 * Non-modal window that shows the progress log of an import run in a read-only text area.
 */
package com.galdenix.bee.ui;

import com.galdenix.lib.i18n.LocaleInstance;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DlgImportStatus extends JDialog {

    private final JTextArea txtStatus = new JTextArea();

    public DlgImportStatus() {
        super(ScreenManager.getParent(), false);
        setTitle(LocaleInstance.getInstance().getMessageUI(getClass(), "title", "Import Status"));
        txtStatus.setEditable(false);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(txtStatus), BorderLayout.CENTER);
        setPreferredSize(new Dimension(500, 300));
        pack();
    }
}
