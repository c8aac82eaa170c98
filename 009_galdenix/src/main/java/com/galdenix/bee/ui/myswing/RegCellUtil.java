/*
 * Renders and edits the cells of a table of registry-style rows, where each row's valeditor column
 * names the Swing component class that edits its value. The renderer finds the row by its regid in
 * the supplied DataSet. When that row's editor class name contains BOnOffButton, it draws an on or
 * off image from regval; otherwise it hands the cell to the table's normal renderer. The editor
 * moves the DataSet cursor to the edited row, creates or reuses one component per editor class by
 * reflection, loads the cell value into it and reads it back when editing stops.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.dbswing.JBdbComboBox;
import com.borland.dbswing.TableMaskCellEditor;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.openide.util.Exceptions;

public class RegCellUtil {

    public static class RegCellRenderer extends DefaultTableCellRenderer {

        /**
         * Rows are looked up here by regid, so the table only has to show a regid column.
         */
        final private DataSet dataSet;
        /**
         * One label is shared by every switch cell; its icon is reset on each call before it is
         * returned.
         */
        final private BExpandableImageLabel label = new BExpandableImageLabel();
        final private ImageIcon onImage = new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/button_on.png"));
        final private ImageIcon offImage = new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/button_off.png"));
        /**
         * Taken from the table on the first render that has a DataSet, then used for every cell
         * that is not a switch.
         */
        private TableCellRenderer defaultRenderer;

        public RegCellRenderer(DataSet dataSet) {
            this.dataSet = dataSet;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            // valEditor stays null when there is no DataSet or no row matches the regid, which
            // sends the cell to the default renderer.
            String valEditor = null;
            DataRow resultRow = null;
            if (null != dataSet) {
                if (null == defaultRenderer) {
                    defaultRenderer = table.getCellRenderer(0, 0);
                }
                // The regid is read from the same view row, so the table's column model must
                // contain a column named regid.
                final String regId = (String) table.getValueAt(row, table.getColumnModel().getColumnIndex("regid"));
                final DataRow lookupRow = new DataRow(dataSet, "regid");
                resultRow = new DataRow(dataSet);
                lookupRow.setString("regid", regId);
                // lookup copies the matching row into resultRow and returns false when no row has
                // this regid.
                if (dataSet.lookup(lookupRow, resultRow, 32)) {
                    valEditor = resultRow.getString("valeditor");
                }
            }
            // Any class name containing BOnOffButton, including a fully qualified one, is drawn as
            // a switch; for example regval "1" shows the on image, while "0" or any other text
            // shows the off image.
            if (null != valEditor && valEditor.indexOf("BOnOffButton") >= 0 && null != resultRow) {
                label.setImageIcon(resultRow.getString("regval").equals("1") ? onImage : offImage);
                return label;
            }
            return defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }

    /**
     * Keeps one component instance per editor class name and ends editing when a picker or combo
     * fires an action or a switch loses focus.
     */
    public static class RegCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener, FocusListener {

        final private DataSet dataSet;
        /**
         * Cache keyed by the class name from valeditor; each class is instantiated once and reused
         * for every row that names it.
         */
        final private HashMap<String, JComponent> mapEditor = new HashMap<>();
        /**
         * Used for rows that name no editor class; its text is also what getCellValue returns for
         * any component that is not a switch, picker or combo.
         */
        final private TableMaskCellEditor defaultEditor = new TableMaskCellEditor();
        private JComponent editorComponent;

        public RegCellEditor(DataSet dataSet) {
            this.dataSet = dataSet;
            init();
        }

        private void init() {
            // An action from the text editor ends editing through actionPerformed.
            defaultEditor.addActionListener(this);
        }

        /**
         * Returns the cached component for the class name, creating it on first use. A null or
         * empty name yields the shared text editor; any other name is loaded with Class.forName
         * and built with its no-argument constructor. Pickers and combos get this editor as action
         * listener and switches as focus listener, so a commit ends editing. If the class cannot
         * be found or built, the stack trace is printed, null is returned and nothing is cached,
         * so the next call tries again.
         */
        private JComponent getCellEditor(String componentClass) {
            Object o = null;
            if (mapEditor.containsKey(componentClass)) {
                o = mapEditor.get(componentClass);
            } else {
                Class<? extends JComponent> clazz;
                try {
                    if (null == componentClass || componentClass.isEmpty()) {
                        o = defaultEditor;
                        mapEditor.put("", (JComponent) o);
                    } else {
                        clazz = (Class<? extends JComponent>) Class.forName(componentClass);
                        o = clazz.newInstance();
                        if (o instanceof JBPicker) {
                            final JBPicker pick = (JBPicker) o;
                            // The picker's default dialog is requested once, when the picker is
                            // created.
                            pick.getDefaultDialog();
                            pick.addActionListener(this);
                        } else if (o instanceof BOnOffButton) {
                            ((BOnOffButton) o).addFocusListener(this);
                        } else if (o instanceof JBdbComboBox) {
                            ((JBdbComboBox) o).addActionListener(this);
                        }
                        mapEditor.put(componentClass, (JComponent) o);
                    }

                } catch (ClassNotFoundException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (InstantiationException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (IllegalAccessException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
            return (JComponent) o;
        }

        /**
         * Turns the component's state into the cell value: a switch gives "1" or "0", a picker or
         * combo its key value, and anything else the text of the shared text editor. A null
         * component gives null.
         */
        private Object getCellValue(JComponent cellEditor) {
            Object retval = null;
            if (cellEditor != null) {
                if (cellEditor instanceof BOnOffButton) {
                    retval = ((BOnOffButton) cellEditor).isSelected() ? "1" : "0";
                } else if (cellEditor instanceof JBPicker) {
                    retval = ((JBPicker) cellEditor).getKeyValue();
                } else if (cellEditor instanceof JBdbComboBox) {
                    retval = ((JBdbComboBox) cellEditor).getKeyValue();
                } else {
                    retval = defaultEditor.getText();
                }

            }
            return retval;
        }

        /**
         * Fetches the editor for the class name and loads value into it; "1" selects a switch and
         * anything else, including null, clears it. The other editors cast value to String, so it
         * must be a String or null. Returns null when no editor could be built.
         */
        private Component setCellValue(String componentClass, Object value) {
            Component retval = getCellEditor(componentClass);
            if (null != retval) {
                if (retval instanceof BOnOffButton) {
                    ((BOnOffButton) retval).setSelected("1".equals(value));
                } else if (retval instanceof JBPicker) {
                    ((JBPicker) retval).setKeyValue((String) value);
                } else if (retval instanceof JBdbComboBox) {
                    ((JBdbComboBox) retval).setKeyValue((String) value);
                } else {
                    defaultEditor.setText((String) value);
                }
            }
            return retval;
        }

        @Override
        public boolean stopCellEditing() {
            return super.stopCellEditing();
        }

        @Override
        public Object getCellEditorValue() {
            // Reads valeditor from the DataSet's current row, which getTableCellEditorComponent
            // set; if the cursor moves during editing, the value is read through the editor class
            // of a different row.
            return getCellValue(getCellEditor(dataSet.getString("valeditor")));
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected, int row, int column) {
            Component retval;
            if (dataSet != null) {
                // The table row index is used directly as the DataSet row, so the table's rows
                // must be in the same order as the DataSet.
                dataSet.goToRow(row);
            }
            retval = setCellValue(dataSet.getString("valeditor"), value);
            return retval;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // AbstractCellEditor.stopCellEditing notifies the table, which then reads
            // getCellEditorValue and stores the result.
            stopCellEditing();
        }

        @Override
        public void focusGained(FocusEvent e) {
        }

        @Override
        public void focusLost(FocusEvent e) {
            // A switch commits its state as soon as it loses focus.
            stopCellEditing();
        }
    }
}
