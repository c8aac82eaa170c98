/*
 * Collects a number from key taps into a read-only text field and, on OK, can write it straight
 * into a data set row. The caller sets the title, and optionally the data set and column, then
 * calls open, which clears the field. Digit keys append to the text, C clears it, and OK and BATAL
 * end the dialog. getReturnValue parses the text each time it is called, so the value stays
 * readable after the dialog closes until the next open.
 */
package com.galdenix.bee.window.dialog;

import com.borland.dx.dataset.DataSet;
import com.galdenix.core.ui.panel.TitlePanel;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchTextField;
import com.galdenix.core.windows.dialog.TouchDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Number pad for entering a number (guests, quantity, price, cash). On OK the number goes into the
 * column columnName of the current row of dataSet, when both are set.
 */
public class PaxDialog extends TouchDialog<BigDecimal> {

    private final TitlePanel titlePanel = new TitlePanel();
    private final TouchTextField txtValue = new TouchTextField();
    private DataSet dataSet;
    private String columnName;

    public PaxDialog(boolean modal) {
        super((Frame) null, modal);
        initComponents();
    }

    public PaxDialog(Dialog parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        // Not editable, so the text changes only through the keys below or open.
        txtValue.setEditable(false);
        txtValue.setHorizontalAlignment(SwingConstants.RIGHT);
        JPanel keys = new JPanel(new GridLayout(5, 3, 4, 4));
        ActionListener digit = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String key = e.getActionCommand();
                String text = txtValue.getText();
                // A decimal point is appended only when the text has none yet; every other key, 00
                // included, is appended as is. For example 12 then . gives 12., and a second . is
                // ignored.
                if (!".".equals(key) || !text.contains(".")) {
                    txtValue.setText(text + key);
                }
            }
        };
        for (String key : new String[]{"7", "8", "9", "4", "5", "6", "1", "2", "3", "0", "00", "."}) {
            keys.add(button(key, digit));
        }
        keys.add(button("C", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                txtValue.setText("");
            }
        }));
        keys.add(button("OK", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        }));
        keys.add(button("BATAL", new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        }));
        JPanel north = new JPanel(new BorderLayout());
        north.add(titlePanel, BorderLayout.NORTH);
        north.add(txtValue, BorderLayout.CENTER);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(north, BorderLayout.NORTH);
        getContentPane().add(keys, BorderLayout.CENTER);
        pack();
    }

    private TouchButton button(String text, ActionListener listener) {
        TouchButton button = new TouchButton(text);
        // The action command is the caption, which is how the shared digit listener knows which
        // key was pressed.
        button.setActionCommand(text);
        button.addActionListener(listener);
        return button;
    }

    public void setTitlePanelTitle(String title) {
        titlePanel.setTitle(title);
        setTitle(title);
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    @Override
    public void open() {
        txtValue.setText("");
        super.open();
    }

    @Override
    public void doOK() {
        if (dataSet != null && columnName != null) {
            // Written before super.doOK so the row holds the value by the time the dialog closes;
            // nothing is written unless both the data set and the column are set.
            dataSet.setBigDecimal(columnName, getReturnValue());
        }
        super.doOK();
    }

    /** The number entered, zero when nothing was entered. */
    @Override
    public BigDecimal getReturnValue() {
        String text = txtValue.getText();
        // Empty text or a lone point gives zero; otherwise BigDecimal parses the text, which the
        // keys limit to digits and at most one point, so 007 gives 7 and 5. gives 5.
        return text.length() == 0 || ".".equals(text) ? BigDecimal.ZERO : new BigDecimal(text);
    }
}
