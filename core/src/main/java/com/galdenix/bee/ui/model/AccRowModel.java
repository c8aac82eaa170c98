/*
 * Supplies the two extra columns of an outline view over AccData nodes, account name and balance,
 * both read-only. Column indexes 0 and 1 line up across getValueFor, getColumnClass and
 * getColumnName, so adding a column means changing all three together with getColumnCount.
 */
package com.galdenix.bee.ui.model;

import java.math.BigDecimal;

import org.netbeans.swing.outline.RowModel;

public class AccRowModel implements RowModel {

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueFor(Object node, int column) {
        // Any node that is not an AccData throws ClassCastException here, so the tree model must
        // hand over only AccData nodes.
        AccData accData = (AccData) node;
        switch (column) {
            case 0:
                return accData.getAccName();
            case 1:
                return accData.getAccBalance();
            default:
                // With assertions disabled, an out-of-range column falls through and yields null.
                assert false;
        }
        return null;
    }

    @Override
    public Class getColumnClass(int column) {
        switch (column) {
            case 0:
                return String.class;
            case 1:
                return BigDecimal.class;
            default:
                assert false;
        }
        return null;
    }

    @Override
    public boolean isCellEditable(Object node, int column) {
        // Every cell is read-only, which is why setValueFor has nothing to do.
        return false;
    }

    @Override
    public void setValueFor(Object node, int column, Object value) {

    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return "Nama Akun";
            case 1:
                return "Saldo Akun";
            default:
                assert false;
        }
        return "<no name>";
    }
}
