/*
 * Shows a bold centred message with YA and TIDAK buttons. YA ends the dialog through doOK and
 * TIDAK through doCancel, and getReturnValue turns the cancelled flag into a JOptionPane constant.
 * Callers set the text with setMessage, then call open.
 */
package com.galdenix.bee.window.message;

import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.windows.dialog.TouchDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Asks a yes/no question; getReturnValue gives JOptionPane.YES_OPTION or NO_OPTION.
 */
public class YesNoMessageDialog extends TouchDialog<Object> {

    private final JLabel labelMessage = new JLabel();

    public YesNoMessageDialog(Frame parent, boolean modal) {
        super(parent, modal);
        labelMessage.setFont(labelMessage.getFont().deriveFont(Font.BOLD, 16f));
        labelMessage.setHorizontalAlignment(SwingConstants.CENTER);
        // The empty 16 pixel border keeps space around the text once the dialog is packed.
        labelMessage.setBorder(BorderFactory.createEmptyBorder(16, 16, 16, 16));
        TouchButton yes = new TouchButton("YA");
        yes.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        });
        TouchButton no = new TouchButton("TIDAK");
        no.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(yes);
        buttons.add(no);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(labelMessage, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    public void setMessage(String message) {
        labelMessage.setText(message);
    }

    @Override
    public void open() {
        // Packing here rather than in the constructor sizes the dialog to the latest message, so a
        // long question is not cut off.
        pack();
        super.open();
    }

    @Override
    public Object getReturnValue() {
        // Any ending that leaves the dialog cancelled, not only TIDAK, reads as NO_OPTION.
        return isCanceled() ? JOptionPane.NO_OPTION : JOptionPane.YES_OPTION;
    }
}
