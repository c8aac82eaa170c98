/*
 * Shows a data-bound text field with two crc ids on its left: a label for a new id, a ">" arrow,
 * and a label for the default id read from Cmp.getInstance().getCrcID(). All data calls go to the
 * wrapped JdbTextField. updateCrc sets the new id and re-reads the default one, so a change in Cmp
 * appears only when updateCrc runs.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Cmp;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class JBdbDualCrcTextField extends JPanel implements AccessListener, CrcChangeObserver {

    private JdbTextField txtField;
    private JLabel labelDefault;
    private JLabel labelArrow;
    private JLabel labelNew;
    private JPanel panelCrc;
    
    public JBdbDualCrcTextField() {
        createComponent();
    }

    private void createComponent() {
        txtField = new JdbTextField();
        txtField.setHorizontalAlignment(JTextField.RIGHT);

        labelDefault = new javax.swing.JLabel(String.format(" %s ", Cmp.getInstance().getCrcID()));
        labelDefault.setBorder(BorderFactory.createEtchedBorder(0));
        labelArrow = new JLabel(">");
        // The two spaces give the label some width before updateCrc first sets it.
        labelNew = new JLabel("  ");
        labelNew.setBorder(BorderFactory.createEtchedBorder(0));
        panelCrc = new JPanel();
        panelCrc.setBorder(null);
        // Left alignment with zero gaps packs the labels edge to edge, in the order new, arrow,
        // default.
        panelCrc.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panelCrc.add(labelNew);
        panelCrc.add(labelArrow);
        panelCrc.add(labelDefault);
        
        this.setLayout(new BorderLayout());
        this.setPreferredSize(new Dimension(150, 19));

        add(txtField);
        // The field goes to CENTER by default and takes the width the crc panel leaves.
        add(panelCrc, BorderLayout.WEST);

        // The panel takes over the text field's border so the labels sit inside it
        Border b = txtField.getBorder();
        txtField.setBorder(null);
        this.setBorder(b);
        
        // Only labelDefault is made opaque with the field's background. labelNew and the arrow
        // stay see-through and show the panelCrc background.
        labelDefault.setBackground(txtField.getBackground());
        labelDefault.setOpaque(true);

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
     * The null checks guard calls the Swing superclass constructor makes through these overrides
     * before the fields are set. The font reaches all three labels, but background and foreground
     * reach only the field and the panel.
     */
    @Override
    public void setFont(Font font) {
        if (labelDefault != null) {
            labelDefault.setFont(font);
        }
        if (labelArrow != null) {
            labelArrow.setFont(font);
        }
        if (labelNew != null) {
            labelNew.setFont(font);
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
     * For example, with "ABC" passed in and Cmp returning "XYZ", the labels read " ABC ", ">" and
     * " XYZ ". A null argument blanks the new label to two spaces.
     */
    public void updateCrc(String crcid) {
        if (labelNew != null) {
            labelNew.setText(String.format(" %s ", crcid != null ? crcid : ""));
         }
        if (labelDefault != null) {
            labelDefault.setText(String.format(" %s ", Cmp.getInstance().getCrcID()));
        }
    }
}
