/*
 * Pairs a read-only, disabled data-bound text field with buttons that step the bound unit column
 * through the current row's unit1, unit2 and unit3 values. setDataSet and setColumnName give both
 * the text field and the button handlers their target. Each press reads the column, asks
 * getNextUnit for the next value and writes it back. The minus button is hidden at construction,
 * so only the plus step can be run from the UI.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.Item;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class JBtnPlusMinus extends javax.swing.JPanel implements ResourceGetter {

    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Both fields start null and must be set through setDataSet and setColumnName before any
     * button is pressed, because the handlers dereference them.
     */
    DataSet ds = null;
    String kolom = null;

    Item item = (Item) BTableProvider.createTable(Item.class);

    public JBtnPlusMinus() {
        this.initComponents();

        initLang();
        // GroupLayout by default leaves out invisible components, so the hidden button takes no
        // space.
        btnMinus.setVisible(false);
    }

    private void initLang() {
        btnPlus.setText(getResourcesUI("btnPlus.toolTipText"));
        btnMinus.setText(getResourcesUI("btnPlus.toolTipText"));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btnPlus = new javax.swing.JButton();
        btnMinus = new javax.swing.JButton();
        jdbTextField1 = new com.borland.dbswing.JdbTextField();

        // The icon must be on the classpath; a missing resource gives a null URL, which ImageIcon
        // cannot accept.
        btnPlus.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/global_refresh.png"))); // NOI18N
        btnPlus.setBorder(new javax.swing.border.SoftBevelBorder(0));
        btnPlus.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnPlus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPlusActionPerformed(evt);
            }
        });

        btnMinus.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/delitem.png"))); // NOI18N
        btnMinus.setBorder(new javax.swing.border.SoftBevelBorder(0));
        btnMinus.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnMinus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMinusActionPerformed(evt);
            }
        });

        jdbTextField1.setEditable(false);
        jdbTextField1.setEnabled(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally: the text field at a fixed 108 pixels, then plus, then minus, with
        // related-size gaps between them.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(
                jdbTextField1, GroupLayout.PREFERRED_SIZE, 108,
                GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnPlus).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(btnMinus)));
        // Vertically, all three sit in parallel groups aligned to the top, so they share one row;
        // both buttons are fixed at 18 pixels high.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                btnPlus, GroupLayout.PREFERRED_SIZE, 18,
                GroupLayout.PREFERRED_SIZE).addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                GroupLayout.PREFERRED_SIZE)).addComponent(btnMinus, GroupLayout.PREFERRED_SIZE, 18,
                GroupLayout.PREFERRED_SIZE));

        // Axis 1 is SwingConstants.VERTICAL, which ties the two buttons to the same height.
        layout.linkSize(1, new Component[]{btnMinus, btnPlus});

    }// </editor-fold>//GEN-END:initComponents

    private void btnMinusActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnMinusActionPerformed
        // Writes to the data set's current row. If the stored unit matches none of unit1 to unit3,
        // getNextUnit returns null and that null is passed to setString.
        ds.setString(kolom, getNextUnit(ds.getString(kolom), '-'));
    }//GEN-LAST:event_btnMinusActionPerformed

    private void btnPlusActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPlusActionPerformed
        ds.setString(kolom, getNextUnit(ds.getString(kolom), '+'));
    }//GEN-LAST:event_btnPlusActionPerformed

    public void setDataSet(DataSet ds) {
        this.jdbTextField1.setDataSet(ds);
        this.ds = ds;
    }

    public DataSet getDataSet() {
        return ds;
    }

    public void setColumnName(String kolom) {
        this.jdbTextField1.setColumnName(kolom);
        this.kolom = kolom;
    }

    public String getColumnName() {
        return kolom;
    }

    /**
     * Compares case-insensitively against the current row's unit1, unit2 and unit3, checked in
     * that order, so when two units share the same text the first match decides. unit must not be
     * null. Any key other than '+' or '-' returns null.
     */
    public String getNextUnit(String unit, char key) {
        String newunit = null;
        String unit1 = ds.getString("unit1");
        String unit2 = ds.getString("unit2");
        String unit3 = ds.getString("unit3");

        // Plus moves forward and falls back to unit1 when the next unit is empty or null. With
        // PCS, BOX and CTN it goes PCS to BOX to CTN to PCS; with unit3 empty, BOX goes back to
        // PCS.
        if (key == '+') {
            if (unit.equalsIgnoreCase(unit1)) {
                if (unit2 != null && unit2.length() > 0) {
                    newunit = unit2;
                } else {
                    newunit = unit1;
                }
            } else if (unit2 != null && unit.equalsIgnoreCase(unit2)) {
                if (unit3 != null && unit3.length() > 0) {
                    newunit = unit3;
                } else {
                    newunit = unit1;
                }
            } else if (unit3 != null && unit.equalsIgnoreCase(unit3)) {
                // From unit3 it prefers a non-empty unit1, then unit2 even if it is empty, then
                // unit3.
                if (unit1 != null && unit1.length() > 0) {
                    newunit = unit1;
                } else if (unit2 != null) {
                    newunit = unit2;
                } else if (unit3 != null) {
                    newunit = unit3;
                }
            }

        } else if (key == '-') {
            // Minus moves backward: with PCS, BOX and CTN it goes PCS to CTN to BOX to PCS. From
            // unit1 it skips empty units down to unit2, or stays on unit1.
            if (unit.equalsIgnoreCase(unit1)) {
                if (unit3 != null && unit3.length() > 0) {
                    newunit = unit3;
                } else if (unit2 != null && unit2.length() > 0) {
                    newunit = unit2;
                } else {
                    newunit = unit1;
                }
            } else if (unit2 != null && unit.equalsIgnoreCase(unit2)) {
                if (unit1 != null && unit1.length() > 0) {
                    newunit = unit1;
                } else {
                    newunit = unit2;
                }
            } else if (unit3 != null && unit.equalsIgnoreCase(unit3)) {
                if (unit2 != null && unit2.length() > 0) {
                    newunit = unit2;
                } else {
                    newunit = unit1;
                }
            }
        }
        return newunit;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnMinus;
    private javax.swing.JButton btnPlus;
    private com.borland.dbswing.JdbTextField jdbTextField1;
    // End of variables declaration//GEN-END:variables

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
