/*
 * Edits four local terminal settings through parallel arrays: TAGS holds the configuration keys,
 * LABELS the captions and fields the text fields, all matched by index. open copies the current
 * values from ConfMgr into the fields before showing the dialog. doOK writes every field back
 * under the same tag and saves the configuration. The dialog returns nothing, so callers read the
 * settings from ConfMgr.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchLabel;
import com.galdenix.core.ui.touch.TouchTextField;
import com.galdenix.core.windows.dialog.TouchDialog;
import com.galdenix.lib.BHelp;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * Local settings of this terminal: cashier (POS) code, branch, cash account and warehouse.
 */
public class ConfigDialog extends TouchDialog<Object> {

    /**
     * This order sets the row order of the form and must stay aligned index by index with LABELS;
     * adding a setting means adding to both arrays.
     */
    private static final String[] TAGS = {ConfMgr.TAG_KASIR, ConfMgr.TAG_BRANCHID, ConfMgr.TAG_CASHID, ConfMgr.TAG_WHID};
    private static final String[] LABELS = {"Kode Kasir", "Cabang", "Kas", "Gudang"};
    private final TouchTextField[] fields = new TouchTextField[TAGS.length];

    public ConfigDialog(Frame parent, boolean modal) {
        super(parent, "Setting", modal);
        TitlePanel titlePanel = new TitlePanel();
        titlePanel.setTitle("SETTING LOKAL");
        // Rows come from TAGS.length, with two columns each: caption, then field.
        JPanel form = new JPanel(new GridLayout(TAGS.length, 2, 4, 4));
        for (int i = 0; i < TAGS.length; i++) {
            TouchLabel label = new TouchLabel();
            label.setText(LABELS[i]);
            fields[i] = new TouchTextField();
            fields[i].setColumns(16);
            form.add(label);
            form.add(fields[i]);
        }
        TouchButton ok = new TouchButton("OK");
        ok.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        });
        TouchButton cancel = new TouchButton("BATAL");
        cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(titlePanel, BorderLayout.NORTH);
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    @Override
    public void open() {
        ConfMgr conf = ConfMgr.getConfig();
        for (int i = 0; i < TAGS.length; i++) {
            // The fields are reloaded from the configuration on every open, so text typed in an
            // earlier cancelled session does not show again.
            fields[i].setText(conf.getValByTag(TAGS[i]));
        }
        super.open();
    }

    /** Saves the settings to the local configuration file. */
    @Override
    public void doOK() {
        ConfMgr conf = ConfMgr.getConfig();
        for (int i = 0; i < TAGS.length; i++) {
            conf.setString(TAGS[i], fields[i].getText());
        }
        // The values are already set in the in-memory configuration before Save; if Save throws,
        // the error is shown and super.doOK is skipped, so the dialog stays open for another try.
        try {
            conf.Save();
            super.doOK();
        } catch (Exception ex) {
            MessageManager.showErrorDialog("", BHelp.getExceptionDetail(ex), true);
        }
    }

    @Override
    public Object getReturnValue() {
        return null;
    }
}
