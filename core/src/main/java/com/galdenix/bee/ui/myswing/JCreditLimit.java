/*
 * Panel that edits a credit limit column in one of three modes: a typed limit, unlimited stored as
 * -1, and not allowed stored as 0. The button steps through the modes, and User_Changed writes the
 * mode's value into the column. Access, navigation and data change events call DataSet_Changed,
 * which reads the column back and sets the mode, label text, editability and colour. The
 * userchanged and datasetchanged flags stop each direction from running while the other is under
 * way. The panel listens to the dataset only after both setDataSet and setColumnName have been
 * called.
 */
package com.galdenix.bee.ui.myswing;

import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.Variant;

import java.awt.Color;
import java.math.BigDecimal;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JCreditLimit extends JPanel implements AccessListener, NavigationListener, DataChangeListener {    
    protected DataSet dataset;    
    protected String columnName;    
    /**
     * Each flag is true only while its method runs, and finally blocks clear it even if an
     * exception is thrown.
     */
    boolean userchanged = false;    
    boolean datasetchanged = false;    
    /**
     * Holds the last value written to the column, or the value given to setKeyValue. It is reset
     * to "" when the column is null.
     */
    String keyvalue = null;
    private DataSet boundDataSet = null;
    /**
     * Indexed by state: black for a typed limit (0), green for unlimited (1), red for not allowed
     * (2).
     */
    private Color[] warna = {Color.BLACK, Color.GREEN, Color.RED};
    /**
     * Normally 0 to 2. After a button press it can briefly be 3, which User_Changed turns back
     * into 0.
     */
    private int state = 0;
    private JButton jButton1;
    private JLabel txtKet;
    private JdbTextField txtValue;

    public JCreditLimit() {
        initComponents();
    }

    private void initComponents() {
        txtValue 		= new JdbTextField();
        jButton1 		= new JButton();
        txtKet 		= new JLabel();

        txtValue.setHorizontalAlignment(SwingConstants.RIGHT);
        txtValue.setText("10000000");
        txtValue.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtValueActionPerformed(evt);
            }
        });

        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/link.gif"))); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        txtKet.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtKet.setText("jLabel1");
        txtKet.setEnabled(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(txtValue, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, 0)
                    .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addGap(0, 0, 0)
                    .addComponent(txtKet, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(txtKet, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addComponent(txtValue, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 19, Short.MAX_VALUE)
        );
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Each press moves one step: from 0 to unlimited (1), from 1 to not allowed (2), and from
        // 2 to 3. User_Changed treats 3 as a typed limit and writes 1.
        state++;
        User_Changed();
    }

    private void txtValueActionPerformed(java.awt.event.ActionEvent evt) {
    }

    public DataSet getDataSet() {
        return dataset;
    }

    /**
     * Listeners are added only once both the dataset and the column are set. Listeners on the
     * previously bound dataset are removed first, so the panel is registered once.
     */
    protected void BindListeners() {
        if (boundDataSet != null) {
            boundDataSet.removeAccessListener(this);
            boundDataSet.removeNavigationListener(this);
            boundDataSet.removeDataChangeListener(this);
            boundDataSet = null;
        }
        if (dataset != null && columnName != null) {
            dataset.addAccessListener(this);            
            dataset.addNavigationListener(this);            
            dataset.addDataChangeListener(this);
            boundDataSet = dataset;
            // When the dataset is already open, the display matches the current row right away
            // instead of waiting for the first event.
            if (dataset.isOpen()) {                
                DataSet_Changed();
            }
        }
    }

    public void setDataSet(DataSet dataset) {
        this.dataset = dataset;
        txtValue.setDataSet(dataset);            
        BindListeners();
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
        txtValue.setColumnName(columnName);    
        BindListeners();
    }

    /**
     * Derives the mode from the column value for BIGDECIMAL and SHORT columns, otherwise from the
     * text field's current text. Skipped while User_Changed is writing, to avoid feedback.
     */
    private void DataSet_Changed() {
        if (userchanged) {            
            return;
        }        
        datasetchanged = true;
        try {
            if (dataset != null && columnName != null) {
                // A null column clears the text and keyvalue and shows the typed limit mode.
                if (dataset.isNull(columnName)) {                    
                    txtValue.setText("");
                    keyvalue = "";
                    state = 0;
                    txtValue.setEditable(true);
                    txtKet.setText("Masukkan batasan");
                    txtValue.setForeground(warna[state]);
                } else {                    
                    // For column types other than BIGDECIMAL and SHORT, the mode comes from the
                    // text already in the field.
                    String val = txtValue.getText();
                    int type = dataset.getColumn(columnName).getDataType();
                    if (type == Variant.BIGDECIMAL) {
                        BigDecimal num = dataset.getBigDecimal(columnName);
                        // compareTo and signum ignore scale, so 0.00 becomes "0" and -1.0 becomes
                        // "-1". A value such as 2500.50 keeps its toString form and selects a
                        // typed limit.
                        val = num.signum() == 0 ? "0" : num.compareTo(BigDecimal.ONE.negate()) == 0 ? "-1" : num.toString();
                    } else if (type == Variant.SHORT) {
                        val = String.valueOf(dataset.getShort(columnName));
                    }
                    // A value of 0 or -1 selects a special mode. Any other value counts as a
                    // typed limit.
                    if (val.equalsIgnoreCase("0")) {
                        state = 2;
                        txtValue.setEditable(false);
                        txtKet.setText("Tidak diijinkan");
                    } else if (val.equalsIgnoreCase("-1")) {
                        state = 1;
                        txtValue.setEditable(false);
                        txtKet.setText("Tidak terbatas");
                    } else {
                        state = 0;
                        txtValue.setEditable(true);
                        txtKet.setText("Masukkan batasan");
                    }
                    txtValue.setForeground(warna[state]);
                }
            }
        } finally {            
            datasetchanged = false;
        }
    }

    /**
     * Writes the mode's value into the column: its sentinel, or the limit given to setKeyValue. The
     * userchanged flag makes the dataChanged event raised by that write return early in
     * DataSet_Changed.
     */
    private void User_Changed() {        
        if (datasetchanged) {            
            return;
        }
        if (dataset != null && columnName != null) {            
            userchanged = true;
            try {
                // State 3 from the button and state 0 both end as a typed limit.
                if (state > 2 || state == 0) {
                    // Switching back to a typed limit with the button, or setting no value,
                    // seeds the column with 1, replacing the previous amount; a limit given to
                    // setKeyValue is written as it is.
                    if (state > 2 || keyvalue == null || keyvalue.isEmpty()) {
                        keyvalue = "1";
                    }
                    state = 0;
                    txtValue.setEditable(true);
                    txtKet.setText("Masukkan batasan");
                } else if (state == 1) {
                    keyvalue = "-1";
                    txtKet.setText("Tidak terbatas");
                    txtValue.setEditable(false);
                } else if (state == 2) {
                    keyvalue = "0";
                    txtKet.setText("Tidak diijinkan");
                    txtValue.setEditable(false);
                }
                // The colour is set after the branches, so state 3 has already been turned into 0
                // and uses index 0.
                txtValue.setForeground(warna[state]);
                // For any other column type nothing is written. Only the label, editability and
                // colour change.
                if (dataset.getColumn(columnName).getDataType() == Variant.BIGDECIMAL) {                    
                    // A non-numeric keyvalue makes the BigDecimal or Short parse throw. The
                    // finally block still clears userchanged.
                    dataset.setBigDecimal(columnName, new BigDecimal(keyvalue)); 
                } else if (dataset.getColumn(columnName).getDataType() == Variant.SHORT) {                    
                    dataset.setShort(columnName, Short.valueOf(keyvalue));
                }
            } finally {                
                userchanged = false;
            }
        }
    }

    public String getKeyValue() {        
        return keyvalue;
    }

    /**
     * The given value selects the mode (0 not allowed, -1 unlimited, any other a typed limit) and
     * is written into the bound column.
     */
    public void setKeyValue(String keyvalue) {        
        this.keyvalue = keyvalue;
        // For example "0" gives state 2, "-1" gives state 1, and "500" or null gives state 0. With
        // null, User_Changed then writes "1".
        state = "0".equals(keyvalue) ? 2 : "-1".equals(keyvalue) ? 1 : 0;
        User_Changed();
    }

    public void accessChange(AccessEvent accessEvent) {
        // Only access events with ID 1 re-read the column. Other IDs are ignored.
        if (accessEvent.getID() == 1) {
            DataSet_Changed();
        }
    }

    public void navigated(NavigationEvent navigationEvent) {
        // Every move to another row re-reads the column, so mode, label and colour follow the
        // current row.
        DataSet_Changed();
    }

    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
        // Also fires for the panel's own writes, but DataSet_Changed returns early then because
        // userchanged is set.
        DataSet_Changed();
    } 
}
