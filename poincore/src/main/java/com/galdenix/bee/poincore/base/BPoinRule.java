/*
 * Contract for a point rule. It exposes its type, join table and join column, number, CRC, name,
 * item id, point quantity, sale quantity and total, and whether it is multiple. calcValue
 * evaluates the rule against a BTrans and a BPoinObject and returns a boolean. The two getList
 * overloads build a DataSet either from SQL column names or from point and detail datasets passed
 * in.
 */
package com.galdenix.bee.poincore.base;

import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;

public interface BPoinRule {

    public abstract String getRuleType();

    public abstract String getJoinTable();

    public abstract String getJoinColumn();

    public abstract DataSet getList(BPoinSubject poinSubject, String SQLColumnSubject, String SQLColumnSellID);

    public abstract String getPoinRuleNo();

    public abstract String getCrc();

    public abstract boolean calcValue(BTrans trans, BPoinObject poinObject);

    public abstract String getRuleName();

    public abstract BigDecimal getQtyPoin();

    public abstract String getItemid();

    public abstract boolean isMultiple();

    public abstract BigDecimal getQtySale();

    public abstract BigDecimal getTotalSale();

    public abstract DataSet getList(BPoinSubject poinSubject, DataSet poinDs, DataSet detailDs);

}
