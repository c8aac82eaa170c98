// Stand-in for outside code (Borland DataExpress), written from the project's callers.
package com.borland.dx.dataset;

import java.util.ArrayList;
import java.util.List;

/** Parameters of a query or procedure: named, typed values with an in/out kind. */
public class ParameterRow extends DataRow {
    private final List<Integer> parameterTypes = new ArrayList<>();

    public ParameterRow() {
    }

    public void addColumn(Column column) {
        addColumn(column, ParameterType.IN);
    }

    public void addColumn(Column column, int parameterType) {
        add(column);
        parameterTypes.add(parameterType);
    }

    public void addColumn(String columnName, int dataType) {
        addColumn(new Column(columnName, columnName, dataType));
    }

    public void addColumn(String columnName, int dataType, int parameterType) {
        addColumn(new Column(columnName, columnName, dataType), parameterType);
    }

    public int getParameterType(int ordinal) {
        return parameterTypes.get(ordinal);
    }

}
