/*
 * Edits and draws table cells whose widget is picked per row from the "valeditor" column of a
 * shared DataSet. The editor moves the DataSet to the edited row, turns that row's valeditor
 * string into a cached component, loads the cell value into it, and reads the value back in the
 * same form when editing ends. getCellEditorValue therefore relies on the DataSet still sitting on
 * the row chosen by getTableCellEditorComponent. The renderer finds the row by its "regid" and
 * draws an on/off image for BOnOffButton rows, handing every other cell to the table's own
 * renderer.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dbswing.BTableMaskCellEditor;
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

    public static class RegCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener, FocusListener {

        private final DataSet dataSet;
        /**
         * Caches one component per valeditor string, so all rows with the same string share one
         * widget; the key is the whole string, including any ",length" suffix.
         */
        private final HashMap<String, JComponent> mapEditor = new HashMap<String, JComponent>();
        /**
         * Used for an empty or null valeditor, and its text is what getCellValue returns for any
         * component type it does not recognise.
         */
        private final TableMaskCellEditor defaultEditor = new TableMaskCellEditor();
        private JComponent editorComponent;

        public RegCellEditor(DataSet dataSet) {
            this.dataSet = dataSet;

            init();
        }

        private void init() {
            defaultEditor.addActionListener(this);
        }

        /**
         * A null string misses the cache on every call (only "" is stored) but still returns
         * defaultEditor; when reflection fails, null is returned and nothing is cached, so the
         * next call tries again.
         */
        private JComponent getCellEditor(String componentClass) {
            Object editor = null;
            if (mapEditor.containsKey(componentClass)) {
                editor = mapEditor.get(componentClass);
            } else {
                try {
                    if (null == componentClass || componentClass.isEmpty()) {
                        editor = defaultEditor;
                        mapEditor.put("", defaultEditor);
                    } else {
                        // The form is "...BTableMaskCellEditor,N": for "BTableMaskCellEditor,20"
                        // the part after the first comma parses to 20 and becomes the max length,
                        // while -1 keeps the editor's own default.
                        if (componentClass.contains("BTableMaskCellEditor")) {
                            //Asumsi koma hanya ada satu hanya untuk parameter length
                            int maxLength = Integer.valueOf(componentClass.split(",")[1]);

                            BTableMaskCellEditor tableMaskCellEditor = new BTableMaskCellEditor();
                            if (maxLength != -1) {
                                tableMaskCellEditor.setMaxLength(maxLength);
                            }
                            tableMaskCellEditor.addFocusListener(this);
                            tableMaskCellEditor.addActionListener(this);

                            editor = tableMaskCellEditor;
                            mapEditor.put(componentClass, (JComponent) editor);
                        } else {
                            // Any other string is taken as a fully qualified class name and built
                            // with its no-argument constructor.
                            Class<? extends JComponent> clazz = (Class<? extends JComponent>) Class.forName(componentClass);
                            editor = clazz.newInstance();

                            if (editor instanceof JBPicker) {
                                JBPicker pick = (JBPicker) editor;
                                pick.getDefaultDialog();
                                pick.addActionListener(this);
                            } else if (editor instanceof BOnOffButton) {
                                ((BOnOffButton) editor).addFocusListener(this);
                            } else if (editor instanceof JBdbComboBox) {
                                ((JBdbComboBox) editor).addActionListener(this);
                            }

                            mapEditor.put(componentClass, (JComponent) editor);
                        }
                    }
                } catch (ClassNotFoundException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (InstantiationException ex) {
                    Exceptions.printStackTrace(ex);
                } catch (IllegalAccessException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }

            return (JComponent) editor;
        }

        /**
         * BOnOffButton yields "1" or "0", pickers and combo boxes their key value, and the mask
         * editor its text; null input gives null.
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
                } else if (cellEditor instanceof BTableMaskCellEditor) {
                    retval = ((BTableMaskCellEditor) cellEditor).getText();
                } else {
                    retval = defaultEditor.getText();
                }
            }
            return retval;
        }

        /**
         * Except for BOnOffButton, which is selected only when value equals "1", each branch casts
         * value to String, so a cell holding another type throws ClassCastException here.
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
                } else if (retval instanceof BTableMaskCellEditor) {
                    ((BTableMaskCellEditor) retval).setText((String) value);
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
            // Reads valeditor from whatever row the DataSet cursor is on, so it must run while the
            // cursor is still on the row being edited.
            return getCellValue(getCellEditor(dataSet.getString("valeditor")));
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            if (dataSet != null) {
                // The table's row index is used directly as the DataSet row, so table rows must
                // match DataSet rows one to one.
                dataSet.goToRow(row);
            }

            return setCellValue(dataSet.getString("valeditor"), value);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // An action from any registered component commits the edit at once.
            stopCellEditing();
        }

        @Override
        public void focusGained(FocusEvent e) {
        }

        @Override
        public void focusLost(FocusEvent e) {
            // Losing focus commits too; only the mask editor and BOnOffButton are registered for
            // focus events.
            stopCellEditing();
        }
    }

    /**
     * Looks each row up by "regid" instead of by position, then uses the found row's valeditor and
     * regval.
     */
    public static class RegCellRenderer extends DefaultTableCellRenderer {

        private final DataSet dataSet;
        private final BExpandableImageLabel label = new BExpandableImageLabel();
        private final ImageIcon onImage = new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/button_on.png"));
        private final ImageIcon offImage = new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/button_off.png"));
        private TableCellRenderer defaultRenderer;

        public RegCellRenderer(DataSet dataSet) {
            this.dataSet = dataSet;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            String valEditor = null;
            DataRow resultRow = null;

            if (null != dataSet) {
                if (null == defaultRenderer) {
                    // Taken once, on the first call with a DataSet, and reused for every cell not
                    // drawn as an on/off image.
                    defaultRenderer = table.getCellRenderer(0, 0);
                }

                // getColumnIndex throws IllegalArgumentException when the table has no "regid"
                // column.
                String regId = (String) table.getValueAt(row, table.getColumnModel().getColumnIndex("regid"));

                DataRow lookupRow = new DataRow(dataSet, "regid");
                resultRow = new DataRow(dataSet);
                lookupRow.setString("regid", regId);

                if (dataSet.lookup(lookupRow, resultRow, 32)) {
                    // valEditor stays null when no row matches, which sends the cell to the
                    // default renderer.
                    valEditor = resultRow.getString("valeditor");
                }
            }

            if (null != valEditor && valEditor.indexOf("BOnOffButton") >= 0 && null != resultRow) {
                // The image follows regval of the matched row rather than the value passed in: "1"
                // shows on, anything else shows off.
                label.setImageIcon(resultRow.getString("regval").equals("1") ? onImage : offImage);
                return label;
            } else {
                return defaultRenderer.getTableCellRendererComponent(table, value,
                        isSelected, hasFocus, row, column);
            }
        }
    }
}
