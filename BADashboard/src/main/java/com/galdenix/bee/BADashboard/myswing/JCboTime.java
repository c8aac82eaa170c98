/*
 * A panel that edits a time of day as an "hour:minute" string, using an hour combo, a minute combo
 * and a checkbox that switches them on and off. setKeyValue splits a string and selects both
 * parts. The item listeners on either combo rebuild the string from both current selections, so
 * keyvalue always reflects the last change made through either path. Ticking the box enables both
 * combos and sets "01:00"; unticking disables them and clears their selections.
 */
package com.galdenix.bee.BADashboard.myswing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class JCboTime extends JPanel {

    /**
     * Null until setKeyValue runs or a combo selection changes. Afterwards it always has the form
     * hour, colon, minute, built from whatever the two models currently hold.
     */
    private String keyvalue = null;
    private JCboHour cboJam;
    private JCboMinute cboMenit;
    private JCheckBox chkUsePeriod;
    private JLabel jLabel1;

    /**
     * Both combos start with no selection, so nothing is shown until the checkbox is ticked or
     * setKeyValue is called.
     */
    public JCboTime() {
        initComponents();
        cboJam.setSelectedIndex(-1);
        cboMenit.setSelectedIndex(-1);
    }

    public JComboBox getCboJam() {
        return cboJam;
    }

    public JComboBox getCboMenit() {
        return cboMenit;
    }

    public String getKeyValue() {
        return keyvalue;
    }

    /**
     * The value must contain a colon: null throws a NullPointerException inside setTime, and a
     * value such as "01" with no colon throws an ArrayIndexOutOfBoundsException. Selecting the
     * items may fire the combos' item listeners, which rebuild keyvalue from the selections.
     */
    public void setKeyValue(String keyvalue) {
        this.keyvalue = keyvalue;
        setTime();
    }

    public JCheckBox getChkUsePeriod() {
        return chkUsePeriod;
    }

    /**
     * Splits on every colon and uses only the first two parts. For example, "08:30" selects "08"
     * as the hour and "30" as the minute.
     */
    private void setTime() {
        String[] Time = keyvalue.split(":");
        cboJam.getModel().setSelectedItem(Time[0]);
        cboMenit.getModel().setSelectedItem(Time[1]);
    }

    /**
     * The checkbox is left enabled on purpose of this override's scope, so it can still switch the
     * combos back on after they are disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        cboJam.setEnabled(enabled);
        cboMenit.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    /**
     * Hiding the minute combo doesn't remove it from keyvalue; its selection is still joined after
     * the colon.
     */
    public void setVisibleMinute(boolean visible) {
        cboMenit.setVisible(visible);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new JLabel();
        chkUsePeriod = new JCheckBox();
        cboJam = new JCboHour();
        cboMenit = new JCboMinute();

        jLabel1.setText(":");

        setOpaque(false);

        chkUsePeriod.setToolTipText("Filter Time");
        chkUsePeriod.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkUsePeriod.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chkUsePeriodItemStateChanged(evt);
            }
        });
        chkUsePeriod.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkUsePeriodActionPerformed(evt);
            }
        });

        cboJam.setPreferredSize(new Dimension(50, 19));
        cboJam.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cboJamItemStateChanged(evt);
            }
        });

        cboMenit.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cboMenitItemStateChanged(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(cboJam, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addComponent(cboMenit, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkUsePeriod)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Ties the two combos to the same width, and the later call to the same height, whatever
        // sizes the groups above request.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cboJam, cboMenit});

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(cboJam, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(cboMenit, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0))
                .addGroup(layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(chkUsePeriod)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        layout.linkSize(SwingConstants.VERTICAL, new Component[]{cboJam, cboMenit});

    }

    /**
     * Ticking enables both combos and starts from "01:00". Unticking disables them and clears both
     * selections; keyvalue is not reset here, only rebuilt by any item events that clearing fires.
     */
    private void chkUsePeriodItemStateChanged(ItemEvent evt) {
        if (chkUsePeriod.isSelected()) {
            this.setEnabled(true);
            this.setKeyValue("01:00");
        } else {
            this.setEnabled(false);
            this.clear();
        }
    }

    private void chkUsePeriodActionPerformed(ActionEvent evt) {
    }

    /**
     * String.valueOf turns an empty selection into the text "null". So hour "01" with no minute
     * chosen gives "01:null".
     */
    private void cboJamItemStateChanged(ItemEvent evt) {
        String jam = String.valueOf(cboJam.getModel().getSelectedItem());
        String menit = String.valueOf(cboMenit.getModel().getSelectedItem());
        keyvalue = jam + ":" + menit;
    }

    /**
     * Mirrors the hour listener, so a change in either combo rebuilds the whole string from both
     * selections.
     */
    private void cboMenitItemStateChanged(ItemEvent evt) {
        String jam = String.valueOf(cboJam.getModel().getSelectedItem());
        String menit = String.valueOf(cboMenit.getModel().getSelectedItem());
        keyvalue = jam + ":" + menit;
    }

    /**
     * Removes the visible selections only; keyvalue keeps its last value unless item events
     * rebuild it.
     */
    public void clear() {
        cboJam.setSelectedIndex(-1);
        cboMenit.setSelectedIndex(-1);
    }
}
