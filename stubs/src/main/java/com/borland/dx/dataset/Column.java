// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import com.borland.dx.text.VariantFormatter;

/** Describes one column of a DataSet: name, caption, type and display/edit properties. */
public class Column implements java.io.Serializable {
    private String columnName;
    private String caption;
    private int dataType = Variant.STRING;
    private int width;
    private int visible = 2;
    private boolean editable = true;
    private boolean readOnly;
    private boolean resolvable = true;
    private boolean rowId;
    private boolean persist;
    private int calcType;
    private int precision = -1;
    private int scale = -1;
    private int alignment;
    private int preferredOrdinal = -1;
    private int sqlType;
    private String tableName;
    private String serverColumnName;
    private String displayMask;
    private String editMask;
    private String defaultValueText;
    private Object defaultValue;
    private VariantFormatter formatter;
    private java.util.Locale locale;
    private Object itemEditor;
    private Object itemPainter;
    private String pickListColumn;
    private transient java.util.List<ColumnChangeListener> changeListeners = new java.util.ArrayList<>();
    private transient StorageDataSet dataSet;

    public Column() {
    }

    public Column(String columnName, String caption, int dataType) {
        this.columnName = columnName;
        this.caption = caption;
        this.dataType = dataType;
    }

    public String getColumnName() { return columnName; }
    public void setColumnName(String columnName) { this.columnName = columnName; }
    public String getCaption() { return caption != null ? caption : columnName; }
    public void setCaption(String caption) { this.caption = caption; }
    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public void setVisible(int visible) {
        boolean changed = isVisible() != (visible != 0);
        this.visible = visible;
        if (changed && dataSet != null) {
            dataSet.columnPropertyChanged();
        }
    }
    public boolean isVisible() { return visible != 0; }
    public boolean isEditable() { return editable && !readOnly; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public boolean isReadOnly() { return readOnly; }
    public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }
    public boolean isResolvable() { return resolvable; }
    public void setResolvable(boolean resolvable) { this.resolvable = resolvable; }
    public boolean isRowId() { return rowId; }
    public void setRowId(boolean rowId) { this.rowId = rowId; }
    public void setPersist(boolean persist) { this.persist = persist; }
    public int getCalcType() { return calcType; }
    public void setCalcType(int calcType) { this.calcType = calcType; }
    public boolean isCalculated() { return calcType != 0; }
    public int getPrecision() { return precision; }
    public void setPrecision(int precision) { this.precision = precision; }
    public int getScale() { return scale; }
    public void setScale(int scale) { this.scale = scale; }
    public int getAlignment() { return alignment; }
    public void setAlignment(int alignment) { this.alignment = alignment; }
    /** Position the column takes when added to a data set without rows. */
    public void setPreferredOrdinal(int preferredOrdinal) { this.preferredOrdinal = preferredOrdinal; }
    int getPreferredOrdinal() { return preferredOrdinal; }
    public int getSqlType() { return sqlType; }
    public void setSqlType(int sqlType) { this.sqlType = sqlType; }
    public String getTableName() { return tableName; }
    public void setTableName(String tableName) { this.tableName = tableName; }
    public String getServerColumnName() { return serverColumnName != null ? serverColumnName : columnName; }
    public void setServerColumnName(String serverColumnName) { this.serverColumnName = serverColumnName; }
    public void setDisplayMask(String displayMask) { this.displayMask = displayMask; formatter = null; }
    public String getEditMask() { return editMask; }
    public void setEditMask(String editMask) { this.editMask = editMask; }
    public java.util.Locale getLocale() { return locale; }
    public void setLocale(java.util.Locale locale) { this.locale = locale; }
    public Object getItemEditor() { return itemEditor; }
    public void setItemEditor(Object itemEditor) { this.itemEditor = itemEditor; }
    public Object getItemPainter() { return itemPainter; }
    public void setItemPainter(Object itemPainter) { this.itemPainter = itemPainter; }
    public StorageDataSet getDataSet() { return dataSet; }
    void setDataSet(StorageDataSet ds) { this.dataSet = ds; }

    /** Default value as text; parsed to the column's type when a row is inserted. */
    public String getDefault() { return defaultValueText; }
    public void setDefault(String text) { this.defaultValueText = text; this.defaultValue = null; }
    public Object getDefaultValue() {
        if (defaultValue != null) return defaultValue;
        if (defaultValueText == null) return null;
        Variant v = new Variant();
        v.setFromString(dataType, defaultValueText);
        return v.getAsObject();
    }
    public void setDefaultValue(Object value) { this.defaultValue = value; }

    /** Formatter for display, from the display mask when set. */
    public VariantFormatter getFormatter() {
        if (formatter == null) {
            formatter = VariantFormatter.forType(dataType, displayMask, locale);
        }
        return formatter;
    }
    public void setFormatter(VariantFormatter f) { this.formatter = f; }
    /** Formatter for editing, from the edit mask when set. */
    public VariantFormatter getEditMasker() {
        return editMask == null ? getFormatter() : VariantFormatter.forType(dataType, editMask, locale);
    }

    /** Text shown for a value of this column. */
    public String format(Variant v) {
        return getFormatter().format(v);
    }

    /**
     * In DataExpress the TooManyListenersException on this method marks a column that takes a
     * single ColumnChangeListener, following the JavaBeans sign of a one-listener source. This
     * stub never throws and keeps every listener added, duplicates included, and DataSet.putValue
     * calls all of them through listenersFor.
     */
    public void addColumnChangeListener(ColumnChangeListener l) throws java.util.TooManyListenersException {
        changeListeners.add(l);
    }
    public void removeColumnChangeListener(ColumnChangeListener l) { changeListeners.remove(l); }
    java.util.List<ColumnChangeListener> getColumnChangeListeners() { return changeListeners; }

    @Override
    public String toString() { return columnName; }
}
