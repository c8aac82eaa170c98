/*
 * Supplies a cell editor and a cell renderer for a JTable in which each row picks its own editing
 * widget. Both read the "valeditor" column of the backing DataSet. The editor moves the DataSet to
 * the edited row, builds or reuses the component that this value names, loads the cell value into
 * it and reads the value back when editing stops. The renderer finds the DataSet row by the
 * table's "regid" value and draws an on/off image for switch rows, passing every other cell to the
 * table's usual renderer.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dbswing.BTableMaskCellEditor;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.dbswing.JBdbComboBox;
import com.borland.dbswing.TableMaskCellEditor;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;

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
import javax.swing.text.AbstractDocument;

import org.openide.util.Exceptions;

public class RegCellUtil {

    public RegCellUtil() {
    }

    /**
     * One editor instance serves every row, and the DataSet's current row decides which component
     * is used, so getTableCellEditorComponent must run before getCellEditorValue for the same row.
     */
    public static class RegCellEditor
            extends AbstractCellEditor
            implements TableCellEditor,
            ActionListener,
            FocusListener {

        private final DataSet dataSet;
        /**
         * Caches editor components by the exact "valeditor" string, so each distinct spec builds
         * its component once and later rows with that spec share it.
         */
        private final HashMap<String, JComponent> mapEditor = new HashMap<>();
        /**
         * Fallback text editor used when "valeditor" is null or empty; getCellValue and
         * setCellValue also read and write it for any component type they do not recognise.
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
         * Turns a "valeditor" spec into a component. A spec containing BTableMaskCellEditor is a
         * comma list of name, maxLength and an optional case mode:
         * "BTableMaskCellEditor,20,UPPERCASE" gives a 20-character editor whose filter upper-cases
         * input, and a maxLength of -1 skips both the length and the case setting. Any other
         * non-empty spec is loaded as a class name and built with its no-arg constructor. Returns
         * null when loading or instantiation fails, and nothing is cached in that case.
         */
        private JComponent getCellEditor(String componentClass) {
            Object editor = null;
            if (mapEditor.containsKey(componentClass)) {
                editor = mapEditor.get(componentClass);
            } else {
                try {
                    if (null != componentClass && !componentClass.isEmpty()) {
                        if (componentClass.contains("BTableMaskCellEditor")) {
                            BTableMaskCellEditor tableMaskCellEditor = new BTableMaskCellEditor();
                            String[] componentClassArr = componentClass.split(",");
                            if (componentClassArr.length > 1) {
                                // A non-numeric second field makes Integer.valueOf throw
                                // NumberFormatException, which none of the catch blocks below
                                // handle.
                                int maxLength = Integer.valueOf(componentClassArr[1]);
                                if (maxLength != -1) {
                                    tableMaskCellEditor.setMaxLength(maxLength);
                                    if (componentClassArr.length > 2) {
                                        String typeText = componentClassArr[2];
                                        TextIDDocumentFilter tdf = null;
                                        if (typeText != null && typeText.equals("UPPERCASE")) {
                                            tdf = new TextIDDocumentFilter(TextIDDocumentFilter.CASE_TYPE.CASE_UPPER, maxLength);
                                        } else if (typeText != null && typeText.equals("LOWERCASE")) {
                                            tdf = new TextIDDocumentFilter(TextIDDocumentFilter.CASE_TYPE.CASE_LOWER, maxLength);
                                        }
                                        if (tdf != null) {
                                            ((AbstractDocument) tableMaskCellEditor.getDocument()).setDocumentFilter(tdf);
                                        }
                                    }
                                }
                            }
                            // Both focus loss and an action event end editing, through focusLost
                            // and actionPerformed.
                            tableMaskCellEditor.addFocusListener(this);
                            tableMaskCellEditor.addActionListener(this);
                            editor = tableMaskCellEditor;
                            mapEditor.put(componentClass, tableMaskCellEditor);
                        } else {
                            @SuppressWarnings("unchecked")
                            Class<? extends JComponent> clazz = (Class<? extends JComponent>) Class.forName(componentClass);
                            editor = (JComponent) clazz.newInstance();
                            // Each known widget type gets the listener that commits its edit:
                            // pickers and combo boxes on an action, the on/off button on focus
                            // loss; any other class gets none.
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
                    } else {
                        editor = defaultEditor;
                        // Stored under "" so an empty spec hits the cache next time; a null spec
                        // never matches that key and takes this branch again, getting the same
                        // default editor.
                        mapEditor.put("", (JComponent) editor);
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
         * Returns the value in the form the DataSet stores: the on/off button as "1" or "0",
         * pickers and combo boxes as their key value, mask editors as their text, and null for a
         * null component.
         */
        private Object getCellValue(JComponent componentEditor) {
            Object retval = null;
            if (null != componentEditor) {
                if (componentEditor instanceof BOnOffButton) {
                    retval = ((BOnOffButton) componentEditor).isSelected() ? "1" : "0";
                } else if (componentEditor instanceof JBPicker) {
                    retval = ((JBPicker) componentEditor).getKeyValue();
                } else if (componentEditor instanceof JBdbComboBox) {
                    retval = ((JBdbComboBox) componentEditor).getKeyValue();
                } else if (componentEditor instanceof BTableMaskCellEditor) {
                    retval = ((BTableMaskCellEditor) componentEditor).getText();
                } else {
                    retval = defaultEditor.getText();
                }
            }
            return retval;
        }

        /**
         * Fetches the component for the spec and loads the value into it. The value must be a
         * String or null for every branch except the on/off button, which is selected only when
         * the value equals "1".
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
            // Depends on the DataSet still being on the row set in getTableCellEditorComponent, so
            // the same spec, and therefore the same cached component, is read back.
            return getCellValue(getCellEditor(dataSet.getString("valeditor")));
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            if (dataSet != null) {
                // The table row index goes straight to the DataSet, so "valeditor" below is read
                // from the DataSet row with that index.
                dataSet.goToRow(row);
            }
            return setCellValue(dataSet.getString("valeditor"), value);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Any action from an editor component commits the edit at once.
            stopCellEditing();
        }

        @Override
        public void focusGained(FocusEvent e) {

        }

        @Override
        public void focusLost(FocusEvent e) {
            stopCellEditing();
        }

    }

    /**
     * Draws switch-type rows as an on/off image and leaves every other cell to the table's usual
     * renderer.
     */
    public static class RegCellRenderer
            extends DefaultTableCellRenderer {

        private final DataSet dataSet;
        private final BExpandableImageLabel label = new BExpandableImageLabel();
        private final ImageIcon onImage = new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/button_on.png"));
        private final ImageIcon offImage = new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/button_off.png"));
        /**
         * Taken from the table's first cell on the first render and reused for all later cells
         * that are not switches.
         */
        private TableCellRenderer defaultRenderer;

        public RegCellRenderer(DataSet dataSet) {
            this.dataSet = dataSet;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            String valEditor = null;
            DataRow resultRow = null;
            if (null != dataSet) {
                if (null == defaultRenderer) {
                    defaultRenderer = table.getCellRenderer(0, 0);
                }
                // Unlike the editor, the renderer finds the DataSet row by a lookup on the "regid"
                // value, not by row index.
                String regId = (String) table.getValueAt(row, table.getColumnModel().getColumnIndex("regid"));
                DataRow lookupRow = new DataRow(dataSet, "regid");
                resultRow = new DataRow(dataSet);
                lookupRow.setString("regid", regId);
                if (dataSet.lookup(lookupRow, resultRow, Locate.FIRST)) {
                    valEditor = resultRow.getString("valeditor");
                }
            }
            if (null != valEditor && valEditor.indexOf("BOnOffButton") >= 0 && null != resultRow) {
                // The image follows the row's "regval", not the value passed in: "1" shows the on
                // image, and anything else shows the off image.
                label.setImageIcon(resultRow.getString("regval").equals("1") ? onImage : offImage);
                return label;
            } else {
                return defaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        }

    }

}
