/*
 * Stand-in for outside code (Borland dbSwing), written from the project's callers: a table that
 * shows the rows and visible columns of a DataSet. The selected row follows the DataSet's current
 * row and the other way round; edited cells are written to the DataSet, which posts the edited
 * row when the selection leaves it; a cell being edited is written when the focus leaves the table or
 * a shortcut of the window is pressed. Columns take their width (in characters), item editor and
 * item painter from the DataSet's columns. The popup menu sorts by a column.
 */
package com.borland.dbswing;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.Variant;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;
import java.util.TooManyListenersException;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class JdbTable extends JTable {

    private DataSet dataSet;
    private boolean editable = true;
    private boolean rowHeaderVisible = true;
    private boolean columnHeaderVisible = true;
    private boolean popupMenuEnabled = true;
    private TableRowHeader rowHeader;
    /** Set while the selection is moved to the DataSet's row, so it does not move the DataSet. */
    private boolean syncing;
    /** Set while a stopped cell editor's value is written, which may post the row. */
    private boolean writingEdit;
    private int lastRowCount = -1;
    private final Set<DataSet> listened = new HashSet<DataSet>();
    private final DataSetListener listener = new DataSetListener();
    private final TableMaskCellEditor maskEditor = new TableMaskCellEditor();
    private final TableCellRenderer textRenderer = new DefaultTableCellRenderer() {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            DBTableModel model = dbModel();
            int modelColumn = convertColumnIndexToModel(column);
            setText(model.getTextAt(convertRowIndexToModel(row), modelColumn));
            int type = model.getColumn(modelColumn).getDataType();
            setHorizontalAlignment(type == Variant.BIGDECIMAL || type == Variant.INT || type == Variant.SHORT
                    || type == Variant.LONG ? SwingConstants.RIGHT : SwingConstants.LEFT);
            return this;
        }
    };

    public JdbTable() {
        super();
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // columns keep their widths and scroll; the program asks for fitting where it wants it
        setAutoResizeMode(AUTO_RESIZE_OFF);
        // a tick cell starts editing on a double click, as the other cells do (TableMaskCellEditor):
        // the program's one-click tick handlers (DlgPurc, FrmTagihan, ...) turn the value themselves
        ((javax.swing.DefaultCellEditor) getDefaultEditor(Boolean.class)).setClickCountToStart(2);
        // a cell still being edited is written when the focus leaves the table (a Simpan click), so
        // the save sees the typed value
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    /**
     * A shortcut of the window (a Ctrl or Alt key that neither the open cell nor the table takes,
     * e.g. Ctrl-S) writes the cell being edited first, as leaving the cell does.
     */
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        if (super.processKeyBinding(ks, e, condition, pressed)) {
            return true;
        }
        int key = e.getKeyCode();
        if (condition == WHEN_ANCESTOR_OF_FOCUSED_COMPONENT && pressed && isEditing()
                && (e.isControlDown() || e.isAltDown()) && key != KeyEvent.VK_CONTROL && key != KeyEvent.VK_ALT
                && key != KeyEvent.VK_SHIFT && key != KeyEvent.VK_ALT_GRAPH) {
            getCellEditor().stopCellEditing();
        }
        return false;
    }

    protected TableModel createDefaultDataModel() {
        return new DBTableModel();
    }

    /** The model when it is a DataSet model with a DataSet, else null. */
    private DBTableModel dbModel() {
        TableModel m = getModel();
        return m instanceof DBTableModel && ((DBTableModel) m).getDataSet() != null ? (DBTableModel) m : null;
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
        listen(dataSet);
        if (getModel() instanceof DBTableModel) {
            ((DBTableModel) getModel()).setDataSet(dataSet);
        } else {
            DBTableModel model = new DBTableModel();
            model.setDataSet(dataSet);
            setModel(model);
        }
        lastRowCount = dbModel() == null ? -1 : getRowCount();
        buildPopupMenu();
        selectCurrentRow();
    }

    /** The DataSet of the model, or the one given to setDataSet while the model has none. */
    public DataSet getDataSet() {
        DBTableModel model = dbModel();
        return model != null ? model.getDataSet() : dataSet;
    }

    /**
     * Listeners are never taken off a DataSet (no caller removes any): each DataSet is listened to
     * once, and the events of one that is no longer shown only refresh the table once more.
     */
    private void listen(DataSet ds) {
        if (ds != null && listened.add(ds)) {
            ds.addNavigationListener(listener);
            ds.addDataChangeListener(listener);
            ds.addAccessListener(listener);
            try {
                ds.addColumnChangeListener(listener);
            } catch (TooManyListenersException ex) {
                // a DataSet that takes one column listener only: value changes then show on the next event
            }
        }
    }

    /** A DataSet model set without a DataSet gets the table's DataSet. */
    public void setModel(TableModel model) {
        super.setModel(model);
        if (model instanceof DBTableModel && listened != null) {
            DBTableModel m = (DBTableModel) model;
            if (m.getDataSet() == null && dataSet != null) {
                m.setDataSet(dataSet);
            }
            listen(m.getDataSet());
            buildPopupMenu();
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isCellEditable(int row, int column) {
        return editable && super.isCellEditable(row, column);
    }

    public void setRowHeaderVisible(boolean visible) {
        rowHeaderVisible = visible;
        configureEnclosingScrollPane();
    }

    public void setColumnHeaderVisible(boolean visible) {
        columnHeaderVisible = visible;
        configureEnclosingScrollPane();
    }

    public void setPopupMenuEnabled(boolean enabled) {
        popupMenuEnabled = enabled;
        buildPopupMenu();
    }

    protected void configureEnclosingScrollPane() {
        Container viewport = getParent();
        if (!(viewport instanceof JViewport) || !(viewport.getParent() instanceof JScrollPane)
                || ((JViewport) viewport).getView() != this) {
            return;
        }
        JScrollPane scrollPane = (JScrollPane) viewport.getParent();
        super.configureEnclosingScrollPane();
        if (!columnHeaderVisible) {
            scrollPane.setColumnHeader(null);
        }
        if (rowHeaderVisible) {
            if (rowHeader == null) {
                rowHeader = new TableRowHeader(this);
            }
            scrollPane.setRowHeaderView(rowHeader);
        } else if (scrollPane.getRowHeader() != null && scrollPane.getRowHeader().getView() == rowHeader) {
            scrollPane.setRowHeader(null);
        }
    }

    /**
     * Columns hidden or shown after the DataSet was bound (Column.setVisible) take effect when the
     * table is shown.
     */
    public void addNotify() {
        super.addNotify();
        DBTableModel model = dbModel();
        if (model != null) {
            model.mapColumns(false);
        }
    }

    /**
     * Column widths come from the DataSet's columns, in characters; a column is found by its column
     * name (getColumnModel().getColumnIndex("regid")), its header shows the caption.
     */
    public void createDefaultColumnsFromModel() {
        super.createDefaultColumnsFromModel();
        DBTableModel model = dbModel();
        if (model == null) {
            return;
        }
        int charWidth = getFontMetrics(getFont()).charWidth('0');
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableColumn tc = getColumnModel().getColumn(i);
            tc.setIdentifier(model.getColumn(tc.getModelIndex()).getColumnName());
            int width = model.getColumn(tc.getModelIndex()).getWidth();
            if (width > 0) {
                tc.setPreferredWidth(width * charWidth + 8);
            }
        }
    }

    /** A column's own editor first, then the DataSet column's item editor, then a mask editor. */
    public TableCellEditor getCellEditor(int row, int column) {
        DBTableModel model = dbModel();
        if (model == null || getColumnModel().getColumn(column).getCellEditor() != null) {
            return super.getCellEditor(row, column);
        }
        Column c = model.getColumn(convertColumnIndexToModel(column));
        if (c.getItemEditor() instanceof TableCellEditor) {
            return (TableCellEditor) c.getItemEditor();
        }
        if (c.getDataType() == Variant.BOOLEAN) {
            return super.getCellEditor(row, column);
        }
        maskEditor.setFormatter(c.getFormatter());
        maskEditor.setVariantType(c.getDataType());
        maskEditor.setMaxLength(c.getDataType() == Variant.STRING && c.getPrecision() > 0 ? c.getPrecision() : 0);
        return maskEditor;
    }

    /** A column's own renderer first, then the DataSet column's item painter, then its formatter. */
    public TableCellRenderer getCellRenderer(int row, int column) {
        DBTableModel model = dbModel();
        if (model == null || getColumnModel().getColumn(column).getCellRenderer() != null) {
            return super.getCellRenderer(row, column);
        }
        Column c = model.getColumn(convertColumnIndexToModel(column));
        if (c.getItemPainter() instanceof TableCellRenderer) {
            return (TableCellRenderer) c.getItemPainter();
        }
        return c.getDataType() == Variant.BOOLEAN ? super.getCellRenderer(row, column) : textRenderer;
    }

    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        if (rowHeader != null) {
            rowHeader.rowsChanged();
        }
    }

    /** A row picked in the table becomes the DataSet's current row; the DataSet posts the edited row first. */
    public void valueChanged(ListSelectionEvent e) {
        super.valueChanged(e);
        DataSet ds = getDataSet();
        if (syncing || e.getValueIsAdjusting() || dbModel() == null || !ds.isOpen()) {
            return;
        }
        int row = getSelectedRow();
        if (row < 0 || row == ds.getRow() || row >= ds.getRowCount()) {
            return;
        }
        try {
            ds.goToRow(row);
        } catch (Exception ex) {
            DBExceptionHandler.handleException(ds, this, ex);
            selectCurrentRow();
        }
    }

    /** Selects the DataSet's current row. */
    private void selectCurrentRow() {
        DataSet ds = getDataSet();
        if (dbModel() == null || !ds.isOpen()) {
            return;
        }
        int row = ds.getRow();
        if (row < 0 || row >= getRowCount() || getSelectedRow() == row) {
            repaint();
            return;
        }
        syncing = true;
        try {
            if (getColumnCount() > 0) {
                changeSelection(row, Math.max(getSelectedColumn(), 0), false, false);
            } else {
                setRowSelectionInterval(row, row);
            }
        } finally {
            syncing = false;
        }
    }

    /** A popup menu with a "Sort by" menu of the visible columns. */
    private void buildPopupMenu() {
        DBTableModel model = dbModel();
        if (!popupMenuEnabled || model == null) {
            if (getComponentPopupMenu() != null) {
                setComponentPopupMenu(null);
            }
            return;
        }
        JPopupMenu popup = new JPopupMenu();
        JMenu sortBy = new JMenu(Res._SortBy);
        ButtonGroup group = new ButtonGroup();
        addSortItem(sortBy, group, Res._Unsorted, new String[0]).setSelected(true);
        for (int i = 0; i < model.getColumnCount(); i++) {
            Column c = model.getColumn(i);
            addSortItem(sortBy, group, c.getCaption(), new String[] {c.getColumnName()});
        }
        popup.add(sortBy);
        setComponentPopupMenu(popup);
    }

    private JCheckBoxMenuItem addSortItem(JMenu menu, ButtonGroup group, String caption, final String[] keys) {
        JCheckBoxMenuItem item = new JCheckBoxMenuItem(caption);
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DataSet ds = getDataSet();
                try {
                    ds.setSort(new SortDescriptor("", keys, new boolean[keys.length], true, false, null));
                } catch (Exception ex) {
                    DBExceptionHandler.handleException(ds, JdbTable.this, ex);
                }
            }
        });
        group.add(item);
        menu.add(item);
        return item;
    }

    /** Follows the DataSet: its moves, its row and value changes and its opening or restructuring. */
    @Override
    public void editingStopped(javax.swing.event.ChangeEvent e) {
        writingEdit = true;
        try {
            super.editingStopped(e);
        } finally {
            writingEdit = false;
        }
    }

    private class DataSetListener implements NavigationListener, DataChangeListener, AccessListener,
            ColumnChangeListener {

        public void navigated(NavigationEvent event) {
            selectCurrentRow();
        }

        public void dataChanged(DataChangeEvent event) {
            DBTableModel model = dbModel();
            if (model == null) {
                return;
            }
            int rows = model.getRowCount();
            if (rows != lastRowCount) {
                lastRowCount = rows;
                syncing = true;
                try {
                    model.fireTableDataChanged();
                } finally {
                    syncing = false;
                }
                selectCurrentRow();
            } else {
                repaint();
            }
        }

        /** A value typed in a cell of the row being posted and not yet written is written first. */
        public void postRow(DataChangeEvent event) throws Exception {
            if (!writingEdit && isEditing() && getEditingRow() == getDataSet().getRow()) {
                getCellEditor().stopCellEditing();
            }
        }

        public void changed(DataSet ds, Column column, Variant value) {
            repaint();
        }

        public void validate(DataSet ds, Column column, Variant value) {
        }

        public void accessChange(AccessEvent event) {
            DBTableModel model = dbModel();
            if (model == null) {
                return;
            }
            syncing = true;
            try {
                model.mapColumns(false);
            } finally {
                syncing = false;
            }
            lastRowCount = model.getRowCount();
            buildPopupMenu();
            selectCurrentRow();
        }
    }
}
