/*
 * Stand-in for outside code (Borland dbSwing), written from the project's callers: a text field
 * that edits table cells. It shows the cell through the column's formatter and accepts the
 * text only when it fits the maximum length and parses to the column's type.
 */
package com.borland.dbswing;

import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;
import javax.swing.text.Document;

public class TableMaskCellEditor extends JTextField implements TableCellEditor {

    /** The model of the table being edited, when it is a DataSet table. */
    protected DBTableModel dbTableModel;
    private final EventListenerList editorListeners = new EventListenerList();
    private VariantFormatter formatter;
    private Object editMasker;
    private int variantType = Variant.STRING;
    private int maxLength;

    public TableMaskCellEditor() {
        super();
        setBorder(BorderFactory.createEmptyBorder());
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        });
    }

    protected Document createDefaultModel() {
        return new DBPlainDocument();
    }

    public void setDocument(Document doc) {
        super.setDocument(doc);
        if (doc instanceof DBPlainDocument) {
            ((DBPlainDocument) doc).setMaxLength(maxLength);
        }
    }

    public void setFormatter(VariantFormatter formatter) {
        this.formatter = formatter;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (getDocument() instanceof DBPlainDocument) {
            ((DBPlainDocument) getDocument()).setMaxLength(maxLength);
        }
    }

    /** Takes a SwingConstants alignment; other values keep the current alignment. */
    public void setDefaultAlignment(int alignment) {
        if (alignment == SwingConstants.LEFT || alignment == SwingConstants.CENTER || alignment == SwingConstants.RIGHT
                || alignment == SwingConstants.LEADING || alignment == SwingConstants.TRAILING) {
            setHorizontalAlignment(alignment);
        }
    }

    /** An edit formatter that checks the typed text in place of the display formatter. */
    public void setEditMasker(Object editMasker) {
        this.editMasker = editMasker;
    }

    public void setVariantType(int variantType) {
        this.variantType = variantType;
    }

    /** True when the text fits the maximum length and parses to the editor's type. */
    public boolean isValidValue() {
        String text = getText();
        if (maxLength > 0 && text.length() > maxLength) {
            return false;
        }
        if (text.length() == 0 || variantType == Variant.STRING) {
            return true;
        }
        try {
            Variant v = new Variant();
            VariantFormatter f = editMasker instanceof VariantFormatter ? (VariantFormatter) editMasker : formatter;
            if (f != null) {
                f.parse(text, v);
            } else {
                v.setFromString(variantType, text.trim());
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        dbTableModel = null;
        String text = value == null ? "" : value.toString();
        if (table != null && table.getModel() instanceof DBTableModel) {
            dbTableModel = (DBTableModel) table.getModel();
            int modelColumn = table.convertColumnIndexToModel(column);
            if (formatter == null) {
                variantType = dbTableModel.getColumn(modelColumn).getDataType();
            }
            text = dbTableModel.getTextAt(table.convertRowIndexToModel(row), modelColumn);
        }
        setText(text);
        if (table != null) {
            setFont(table.getFont());
        }
        return this;
    }

    public Object getCellEditorValue() {
        return getText();
    }

    public boolean isCellEditable(EventObject event) {
        return !(event instanceof MouseEvent) || ((MouseEvent) event).getClickCount() >= 2;
    }

    public boolean shouldSelectCell(EventObject event) {
        return true;
    }

    public boolean stopCellEditing() {
        if (!isValidValue()) {
            return false;
        }
        fireEditing(true);
        return true;
    }

    public void cancelCellEditing() {
        fireEditing(false);
    }

    private void fireEditing(boolean stopped) {
        ChangeEvent event = new ChangeEvent(this);
        for (CellEditorListener l : editorListeners.getListeners(CellEditorListener.class)) {
            if (stopped) {
                l.editingStopped(event);
            } else {
                l.editingCanceled(event);
            }
        }
    }

    public void addCellEditorListener(CellEditorListener l) {
        editorListeners.add(CellEditorListener.class, l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
        editorListeners.remove(CellEditorListener.class, l);
    }
}
