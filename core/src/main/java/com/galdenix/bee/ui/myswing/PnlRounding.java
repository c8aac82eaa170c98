/*
 * A small panel that records a scale and a rounding mode in fields as the user works a spinner and
 * a two-item combo box. The spinner's change listener copies its value into scale, and the combo's
 * action listener maps the selected index through roundMode into roundingMode. The getters read
 * only those fields. The setters change only the fields and not the controls, so calling setScale
 * does not move the spinner.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dbswing.JBdbComboBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PnlRounding extends JPanel {

    /**
     * Last scale taken from the spinner, from -3 to 3 when set that way, while setScale accepts
     * any int. It starts at 0, matching the spinner's initial value.
     */
    private int scale;
    /**
     * Holds a value taken from roundMode. It starts at 0, which matches combo index 0 before any
     * selection event.
     */
    private int roundingMode;
    /**
     * Indexed by the combo box selection: index 0 ("ROUND_UP") maps to 0 and index 1
     * ("ROUND_DOWN") maps to 1, so this array must stay in the same order and length as the combo
     * model.
     */
    private int[] roundMode = new int[] {0, 1};
    
    /** Creates new form PnlRounding */
    public PnlRounding() {
        // The model is built here but installed only after initComponents, because jSpinner1 does
        // not exist until then. It allows -3 to 3 in steps of 1, starting at 0.
        SpinnerModel model = new SpinnerNumberModel(0, -3, 3, 1);
        initComponents();
        jSpinner1.setModel(model);
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getRoundingMode() {
        return roundingMode;
    }

    public void setRoundingMode(int roundingMode) {
        this.roundingMode = roundingMode;
    }                  

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jBdbComboBox1 = new JBdbComboBox();
        jSpinner1 = new JSpinner();
        jLabel1 = new JLabel();

        jBdbComboBox1.setBackground(new Color(255, 255, 255));
        jBdbComboBox1.setModel(new DefaultComboBoxModel<>(new String[] { "ROUND_UP" , "ROUND_DOWN" }));
        jBdbComboBox1.setEnableRightClickEvent(false);
        jBdbComboBox1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jBdbComboBox1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBdbComboBox1ActionPerformed(evt);
            }
        });

        jSpinner1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jSpinner1.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                jSpinner1StateChanged(evt);
            }
        });

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setText("desimal");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // One row: the spinner is fixed at 53 px, then a 3 px gap, then the label, which is the
        // only part that stretches, then a related gap, then the combo fixed at 112 px.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                    .addGap(3)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 49, Short.MAX_VALUE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jBdbComboBox1, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))
        );
        // All three components share the same vertical band, aligned to the top, each at its
        // preferred height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabel1)
                .addComponent(jSpinner1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(jBdbComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }

    private void jSpinner1StateChanged(ChangeEvent evt) {                                       
        // The spinner value's string form is parsed back to an int. With the integer number model,
        // choosing -2 gives "-2", so scale becomes -2.
        setScale(Integer.parseInt(jSpinner1.getValue().toString()));
    }                                      

    private void jBdbComboBox1ActionPerformed(ActionEvent evt) {                                              
        // The selected index is used as a position in roundMode. Picking "ROUND_DOWN" gives index
        // 1, and roundMode[1] is 1, which becomes roundingMode.
        setRoundingMode(roundMode[jBdbComboBox1.getSelectedIndex()]);
    }                                             

    private JBdbComboBox jBdbComboBox1;
    private JLabel jLabel1;
    private JSpinner jSpinner1;

}
