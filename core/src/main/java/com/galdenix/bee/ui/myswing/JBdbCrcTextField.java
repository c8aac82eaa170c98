/*
 * Shows a data-bound text field with a bordered label on its left that holds a crc id. The column,
 * data set, alignment and text accessors all pass straight to the wrapped JdbTextField. updateCrc,
 * called through CrcChangeObserver, rewrites only the label. The panel takes the field's border,
 * so the field and the label look like one box.
 */
package com.galdenix.bee.ui.myswing;

import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class JBdbCrcTextField extends JPanel implements AccessListener, CrcChangeObserver {

    private JdbTextField txtField;
    private JLabel label;


    public JBdbCrcTextField() {
        createComponent();
    }

    private void createComponent() {
        txtField = new JdbTextField();
        txtField.setHorizontalAlignment(JTextField.RIGHT);

        label = new javax.swing.JLabel();
        label.setBorder(BorderFactory.createEtchedBorder(0));

        this.setLayout(new BorderLayout());
        // The default size is 150 by 19 pixels, and the field stretches to fill whatever width the
        // label leaves.
        this.setPreferredSize(new Dimension(150, 19));

        // With no constraint, BorderLayout places the field in CENTER, so it takes all width the
        // WEST label does not use.
        add(txtField);
        add(label, BorderLayout.WEST);

        // The panel takes over the text field's border so the label sits inside it
        Border b = txtField.getBorder();
        txtField.setBorder(null);
        this.setBorder(b);
        
        // The label starts with the field's background so the two read as one box. Later
        // setBackground calls reach only the field and the panel, not the label.
        label.setBackground(txtField.getBackground());
        label.setOpaque(true);

    }

    public void setColumnName(String colName) {
        txtField.setColumnName(colName);
    }

    public String getColumnName() {
        return txtField.getColumnName();
    }

    public void setDataSet(DataSet ds) {
        txtField.setDataSet(ds);
    }

    public DataSet getDataSet() {
        return txtField.getDataSet();
    }

    public void setHorizontalAlignment(int alignment) {
        txtField.setHorizontalAlignment(alignment);
    }

    public int getHorizontalAlignment() {
        return txtField.getHorizontalAlignment();
    }

    public void setText(String text) {
        txtField.setText(text);
    }

    public String getText() {
        return txtField.getText();
    }

    /**
     * The Swing superclass constructor can install look-and-feel colors and fonts through these
     * overrides before the fields are assigned, so each child is null-checked.
     */
    @Override
    public void setFont(Font font) {
        if (label != null) {
            label.setFont(font);
        }
        if (txtField != null) {
            txtField.setFont(font);
        }
        super.setFont(font);
    }

    @Override
    public void setBackground(Color bg) {
        if (txtField != null) {
            txtField.setBackground(bg);
        }
        super.setBackground(bg);
    }

    @Override
    public void setForeground(Color fg) {
        if (txtField != null) {
            txtField.setForeground(fg);
        }
        super.setForeground(fg);
    }

    public void accessChange(AccessEvent e) {
         if (e.getID() == 2) {
        }
    }

    /**
     * The id is padded with one space on each side: "ABC" becomes " ABC ", and null becomes two
     * spaces.
     */
    public void updateCrc(String crcid) {
        if (label != null) {
            label.setText(String.format(" %s ", crcid != null ? crcid : ""));
         }
    }
}
