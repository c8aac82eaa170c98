/*
 * Overrides DBRuntimeSupport so that it tracks nothing. Every count is zero, and component lookups
 * and iterators return null. The array getters return empty arrays, and the add, remove and
 * listener methods have no effect.
 */
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetAware;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.event.ChangeListener;

class DBDesignTimeSupport extends DBRuntimeSupport{

    /**
     * Protected, so only this package and subclasses can create one.
     */
    protected DBDesignTimeSupport() {
    }
    public int getComponentCount() {
        return 0;
    }
    public int getDataSetCount() {
        return 0;
    }
    public int getDataStoreCount() {
        return 0;
    }

    public boolean containsComponent(Component component) {
        return false;
    }

    public DataSet getDataSet(Component component) {
        return null;
    }

    public DataSetAware getDataSetAware(Component component) {
        return null;
    }

    /**
     * The component is discarded, so later lookups still return null and the counts stay zero.
     */
    public void addComponent(Component component, DataSetAware dataSetAware) {
        ;
    }

    public DataSetAware removeComponent(Component component) {
        return null;
    }

    /**
     * Iterators come back null rather than empty, so callers must check before looping. The array
     * getters below return empty arrays instead.
     */
    public Iterator getComponentIterator() {
        return null;
    }
    public Iterator getDataBinderIterator() {
        return null;
    }
    public Iterator getDataSetIterator() {
        return null;
    }
    public Iterator getDataStoreIterator() {
        return null;
    }
    public Component[] getComponents() {
        return new Component[0];
    }
    public DataSetAware[] getDataBinders() {
        return new DataSetAware[0];
    }
    public DataSet[] getDataSets() {
        return new DataSet[0];
    }
    public Object[] getDataStores() {
        return new Object[0];
    }
    public void addChangeListener(ChangeListener listener) {
        ;
    }
    public void removeChangeListener(ChangeListener listener) {
        ;
    }
}
