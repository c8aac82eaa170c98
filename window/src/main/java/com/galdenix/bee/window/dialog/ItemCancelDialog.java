/*
 * Builds a touch dialog with one numbered button for each whole unit of a quantity, followed by a
 * CANCEL button. Each constructor installs mainPanel through the private initForm. The caller then
 * passes the quantity to initForm(dataSet, qty) to add the buttons, and open packs the window to
 * fit them before showing it. Only CANCEL has an action, which calls doCancel, and the dialog
 * always returns null.
 */
package com.galdenix.bee.window.dialog;

import com.galdenix.core.ui.panel.RoundedPanel;
import com.galdenix.core.ui.touch.TouchLittleButton;
import com.galdenix.core.windows.dialog.TouchDialog;
import com.borland.dx.dataset.DataSet;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class ItemCancelDialog extends TouchDialog<String> {

    /**
     * Shared by the CANCEL button; setAction replaces the button's text, so the label is set again
     * after it.
     */
    private Action cancelAction = new AbstractAction() {

        @Override
        public void actionPerformed(ActionEvent e) {
            doCancel();
        }
    };
    private RoundedPanel mainPanel = new RoundedPanel();

    /**
     * Delegates with no title; the same applies to the Frame variant below.
     */
    public ItemCancelDialog(Dialog owner, boolean modal) throws HeadlessException {
        this(owner, null, modal);
    }

    public ItemCancelDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
        initForm();

    }

    public ItemCancelDialog(Frame owner, boolean modal) {
        this(owner, null, modal);
    }

    public ItemCancelDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        initForm();
    }

    private void initForm() {
        setLayout(new BorderLayout());
        mainPanel.setLayout(new BorderLayout());
        add(mainPanel, BorderLayout.CENTER);
    }

    /**
     * Must be called before open so that pack sizes the window to the buttons.
     */
    public void initForm(DataSet dataSet, BigDecimal qty) {
        add(mainPanel, BorderLayout.CENTER);
        mainPanel.add(createPanel(dataSet, qty), BorderLayout.CENTER);
    }

    private JPanel createPanel(DataSet dataSet, BigDecimal qty) {
        JPanel panel = new RoundedPanel();
        // One column: every button sits on its own row, with insets of 10 top, 15 left, 20 bottom
        // and 20 right.
        panel.setLayout(new MigLayout("insets 10 15 20 20, wrap 1"));

        // The fraction is dropped, so qty 2.7 gives buttons "1" and "2", and a qty of 0 or below
        // gives only CANCEL.
        int qtyInt = qty.intValue();
        // create button
        for (int i = 1; i <= qtyInt; i++) {
            TouchLittleButton button = new TouchLittleButton("" + i);
            panel.add(button, "width 200, wrap");
        }

        // add cancel button
        TouchLittleButton button = new TouchLittleButton();
        button.setAction(cancelAction);
        button.setText("CANCEL");
        panel.add(button, "width 200, wrap");
        return panel;
    }

    @Override
    public void open() {
        // Packs on every open so the window matches the panel added by initForm.
        pack();
        super.open();
    }

    @Override
    public String getReturnValue() {
        return null;
    }
}
