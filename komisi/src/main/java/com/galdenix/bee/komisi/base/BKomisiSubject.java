/*
 * Who earns commission: a subject builds its list from filters, returns that list, marks a dataset
 * as processed or not, and supplies join and reference values.
 */
package com.galdenix.bee.komisi.base;

import com.galdenix.bee.komisi.base.filter.BKomisiFilter;
import com.borland.dx.dataset.DataSet;

import java.util.List;

public interface BKomisiSubject {
    String getJoinTable();
    String getJoinColumn();
    String getSubjectColumn();
    String getSubjectValue();
    String getSubjectName();
    void setProcessed(DataSet ds, boolean isExecuted);
    void createList(List<BKomisiFilter> filterList);
    DataSet getList();
    String getKomisiRefType();
    String getKomisiRefNo();
}
