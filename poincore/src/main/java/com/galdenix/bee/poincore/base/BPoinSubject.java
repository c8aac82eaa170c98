/*
 * Contract for the subject whose points are managed. It names its join table, join column, subject
 * column, value and name. It takes an SQL string in createList, hands out a DataSet from getList,
 * and gives a point reference type and number.
 */
package com.galdenix.bee.poincore.base;

import com.borland.dx.dataset.DataSet;

/**
 * Subject yang akan berhubungan pengelolaan poinnya
 */
public interface BPoinSubject {

    public abstract String getJoinTable();

    public abstract String getJoinColumn();

    public abstract String getSubjectColumn();

    public abstract String getSubjectValue();

    public abstract String getSubjectName();

    public abstract void createList(String SQLString);

    public abstract DataSet getList();

    public abstract String getPoinRefType();

    public abstract String getPoinRefNo();

}
