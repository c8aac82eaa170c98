package com.galdenix.lib.dbswing;

import com.borland.dbswing.JdbTable;
import com.borland.dx.dataset.DataSet;
import com.galdenix.lib.dbswing.listener.PreDeleteRowInterceptor;
import com.galdenix.lib.exception.BDBExceptionHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * The grid of the program's forms: a data-bound table that adds a row when Enter or Down is
 * pressed on the last row (and then goes to the append focus column), deletes the current row
 * with Ctrl+Delete, makes chosen columns upper case, moves Enter through chosen columns, paints
 * every other row in a second colour and finds columns by their header.
 */
public class JBdbTable extends JdbTable {

    private static final Color TWIST_COLOR = new Color(0xEE, 0xF3, 0xFA);

    private boolean enabledAppendRow = true;
    private boolean enableDeleteAction = true;
    private boolean enabledTwistedColor = true;
    private boolean searchable;
    private boolean columnSortEnabled = true;
    private int appendFocusColumn = 0;
    private int[] upperCaseColumn = new int[0];
    private int[] columnFocus;
    private String[] freezeColumnName;
    private JViewport frozenViewport;
    private PreDeleteRowInterceptor preDeleteRowInterceptor;

    public JBdbTable() {
        super();
        initKeys();
    }

    /**
     * A plain (not data-bound) table over the given model.
     */
    public JBdbTable(TableModel model) {
        super();
        setModel(model);
        initKeys();
    }

    private void initKeys() {
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "jbEnter");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "jbDown");
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK), "jbDelete");
        final javax.swing.Action down = getActionMap().get("selectNextRow");
        final javax.swing.Action enter = getActionMap().get("selectNextRowCell");
        getActionMap().put("jbEnter", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!moveToNextFocusColumn() && !appendIfLast() && enter != null) {
                    enter.actionPerformed(e);
                }
            }
        });
        getActionMap().put("jbDown", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!appendIfLast() && down != null) {
                    down.actionPerformed(e);
                }
            }
        });
        getActionMap().put("jbDelete", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                deleteCurrentRow();
            }
        });
    }

    /**
     * With focus columns set, Enter goes to the next of them in the row, and from the last one to
     * the first of them in the next row.
     */
    private boolean moveToNextFocusColumn() {
        if (columnFocus == null || columnFocus.length == 0 || getSelectedRow() < 0) {
            return false;
        }
        if (isEditing() && !getCellEditor().stopCellEditing()) {
            return true;
        }
        int col = getSelectedColumn();
        for (int c : columnFocus) {
            if (c > col && c < getColumnCount()) {
                changeSelection(getSelectedRow(), c, false, false);
                return true;
            }
        }
        if (getSelectedRow() + 1 < getRowCount()) {
            changeSelection(getSelectedRow() + 1, columnFocus[0], false, false);
            return true;
        }
        return appendIfLast();
    }

    /**
     * On the last row of an editable data set (or in an empty one), posts the row, adds a new one
     * and selects the append focus column.
     */
    private boolean appendIfLast() {
        DataSet ds = getDataSet();
        if (!enabledAppendRow || ds == null || !isEditable() || !ds.isOpen() || !ds.isEditable()
                || (getRowCount() > 0 && getSelectedRow() != getRowCount() - 1)) {
            return false;
        }
        if (isEditing() && !getCellEditor().stopCellEditing()) {
            return true;
        }
        try {
            ds.insertRow(false);
            int col = appendFocusColumn < getColumnCount() ? appendFocusColumn : 0;
            changeSelection(getRowCount() - 1, col, false, false);
        } catch (Exception ex) {
            BDBExceptionHandler.handleException(ds, this, ex);
        }
        return true;
    }

    private void deleteCurrentRow() {
        DataSet ds = getDataSet();
        if (!enableDeleteAction || ds == null || !isEditable() || ds.isEmpty()) {
            return;
        }
        if (preDeleteRowInterceptor != null && !preDeleteRowInterceptor.isDeleteAllowed()) {
            return;
        }
        try {
            if (isEditing()) {
                getCellEditor().cancelCellEditing();
            }
            ds.deleteRow();
        } catch (Exception ex) {
            BDBExceptionHandler.handleException(ds, this, ex);
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (value instanceof String && isUpperCaseColumn(convertColumnIndexToModel(column))) {
            value = ((String) value).toUpperCase();
        }
        super.setValueAt(value, row, column);
    }

    private boolean isUpperCaseColumn(int column) {
        for (int c : upperCaseColumn) {
            if (c == column) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        if (!isRowSelected(row)) {
            c.setBackground(enabledTwistedColor && row % 2 == 1 ? TWIST_COLOR : getBackground());
        }
        return c;
    }

    /**
     * The header of the selected column, or "" when none is selected.
     */
    public String getSelectedColumnName() {
        int col = getSelectedColumn();
        return col < 0 ? "" : getColumnName(col);
    }

    /**
     * The view index of the column with this header (any case), or -1.
     */
    public int getColumnIndex(String columnName) {
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnName(i).equalsIgnoreCase(columnName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rebuilds the columns after the data set's columns changed.
     */
    public void updateModel() {
        TableModel model = getModel();
        if (model instanceof AbstractTableModel) {
            ((AbstractTableModel) model).fireTableStructureChanged();
        } else {
            createDefaultColumnsFromModel();
        }
    }

    public void setEnabledAppendRow(boolean enabledAppendRow) {
        this.enabledAppendRow = enabledAppendRow;
    }

    public void setEnableDeleteAction(boolean enableDeleteAction) {
        this.enableDeleteAction = enableDeleteAction;
    }

    public void setEnabledTwistedColor(boolean enabledTwistedColor) {
        this.enabledTwistedColor = enabledTwistedColor;
        repaint();
    }

    public void setAppendFocusColumn(int appendFocusColumn) {
        this.appendFocusColumn = appendFocusColumn;
    }

    public void setUpperCaseColumn(int[] upperCaseColumn) {
        this.upperCaseColumn = upperCaseColumn != null ? upperCaseColumn : new int[0];
    }

    public void setColumnFocus(int[] columnFocus) {
        this.columnFocus = columnFocus;
    }

    /**
     * Typing on the table while it is not editing starts a search in the selected column (JTable's
     * own typing support); off by default.
     */
    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
        putClientProperty("JTable.autoStartsEdit", !searchable);
    }

    public boolean isSearchable() {
        return searchable;
    }

    /**
     * Whether the columns can be reordered by dragging their headers.
     */
    public void setColumnSortEnabled(boolean columnSortEnabled) {
        this.columnSortEnabled = columnSortEnabled;
        if (getTableHeader() != null) {
            getTableHeader().setReorderingAllowed(columnSortEnabled);
        }
    }

    public String[] getFreezeColumnName() {
        return freezeColumnName;
    }

    public void setFreezeColumnName(String[] freezeColumnName) {
        this.freezeColumnName = freezeColumnName;
        if (freezeColumnName == null) {
            frozenViewport = null;
        }
    }

    public JViewport getFrozenViewport() {
        return frozenViewport;
    }

    /**
     * Shows the frozen columns' table on the row header of the enclosing scroll pane.
     */
    public void setFrozenViewport(JViewport frozenViewport) {
        this.frozenViewport = frozenViewport;
        javax.swing.JScrollPane sp = (javax.swing.JScrollPane) javax.swing.SwingUtilities.getAncestorOfClass(javax.swing.JScrollPane.class, this);
        if (sp != null) {
            sp.setRowHeader(frozenViewport);
        }
    }

    public void setPreDeleteRowInterceptor(PreDeleteRowInterceptor preDeleteRowInterceptor) {
        this.preDeleteRowInterceptor = preDeleteRowInterceptor;
    }
}
