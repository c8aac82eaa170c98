/*
 * Contract for the party that uses points. It says whether a given rule applies to it. It builds a
 * list DataSet in one of two ways: from SQL join column names, or from point and detail datasets
 * passed in. It also exposes a reference number, quantity, description, note and date.
 */
package com.galdenix.bee.poincore.base;

import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
import java.sql.Date;

/**
 * Object yang akan menggunakan poin / pelanggan / supplier
 */
public interface BPoinObject {

    public abstract boolean isRuleAccepted(BPoinRule poinRule);

    public abstract DataSet getList(BPoinSubject poinSubject, BPoinRule poinRule, String SQLColumnSubjectJoin,
                                    String SQLColumnObjectJoin);

    public abstract String getRefNo();

    public abstract BigDecimal getQty();

    public abstract String getPoinDesc();

    public abstract String getNote();

    public abstract Date getDate();
    
    public abstract DataSet getList(BPoinSubject poinSubject, BPoinRule poinRule,DataSet poinDs, DataSet detailDs);

}
