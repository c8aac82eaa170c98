/*
 * Edits table cells with a component chosen per row from the "regid" column of the bound DataSet.
 * Rows whose regid is PID_ENABLED edit through a check box that stores "1" or "0", and all other
 * rows use a masked text editor. getTableCellEditorComponent moves the data set cursor to the
 * edited row and getCellEditorValue later reads regid at that cursor, so the two must run in that
 * order for the same row.
 */
package com.galdenix.bee.ui.myswing;

import com.borland.dbswing.TableMaskCellEditor;
import com.borland.dx.dataset.DataSet;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegCellEditor extends AbstractCellEditor implements TableCellEditor {
    private static Logger logger = LoggerFactory.getLogger(RegCellEditor.class);
    private DataSet dataSet;
    
    /**
     * Maps a regid to the component that edits it, and one component instance is reused for every
     * row with that regid.
     */
    private HashMap<String, JComponent> mapEditor = new HashMap<String, JComponent>();
    private TableMaskCellEditor defaultEditor = new TableMaskCellEditor();
    
    public RegCellEditor(DataSet ds) {
        initEditorComponent();
        this.dataSet = ds;
    }
    
    private void initEditorComponent() {
        JCheckBox chkBox = new JCheckBox();
        
        mapEditor.put("PID_ENABLED", chkBox);
    }

    @Override
    public Object getCellEditorValue() {
        JComponent comp = mapEditor.get(dataSet.getString("regid"));
        if (comp != null) {
            if (comp instanceof JCheckBox) {
                return ((JCheckBox) comp).isSelected() ? "1" : "0";
            }
        } else {
            return defaultEditor.getText();
        }
        return null;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, 
            boolean isSelected, int row, int column) {
        if (dataSet != null) {
            dataSet.goToRow(row);
        }
        JComponent comp = mapEditor.get(dataSet.getString("regid"));
        if (comp != null) {
            if (comp instanceof JCheckBox) {
                JCheckBox chkBox = (JCheckBox) comp;
                if (value != null) {
                    // Only the exact string "1" checks the box, while "0", any other text and null
                    // leave it unchecked; the cast requires the value to be a String or null.
                    chkBox.setSelected("1".equals((String) value));
                } else {
                    chkBox.setSelected(false);
                }
                
            }
        } else {
            defaultEditor.setText((String)value);
            return defaultEditor;
        }
        return comp;
    }
}
