package com.galdenix.bee.komisi.base.filter;

import com.galdenix.bee.komisi.base.bl.KomisiTrans;

/**
 * One condition of a commission run: it narrows the subject, rule and object lists and stamps its
 * value on each commission transaction made by the run.
 */
public interface BKomisiFilter {
    String getColumnName();
    String getValue();
    /**
     * The SQL condition on the given (qualified) column, or null when there is nothing to filter.
     */
    String getFilter(String column);
    void updateTrans(KomisiTrans trans);
}
