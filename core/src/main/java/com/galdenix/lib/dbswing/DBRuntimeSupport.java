package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetAware;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.jb.util.EventMulticaster;

import java.awt.Component;
import java.beans.Beans;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.event.ChangeListener;

/**
 * DBRuntime helper object that can be used to store changes in all data-aware components at runtime.
 * At design-time it has special functionality to take control of data changes from design-time
 * editors.
 */
public class DBRuntimeSupport {
	/**
	 * Created lazily by getInstance() and shared by every caller; the check-then-create there is
	 * not synchronized.
	 */
	private static DBRuntimeSupport runtimeSupport;
	private HashMap compBinderMap; // component binder mapping
	private HashMap dataSetMap; // dataset mapping
	private HashMap dataStoreMap; // datastore mapping
	private transient EventMulticaster changeListeners;

	/**
	 * Constructor creates a mapping for DataSetAware.
	 */
	protected DBRuntimeSupport() {
		compBinderMap = new HashMap();
		dataSetMap = new HashMap();
		dataStoreMap = new HashMap();
	}

	/**
	 * Returns an instance of DBRuntimeSupport. If instance is null, a new instance is created:
	 * a DBDesignTimeSupport at design time, otherwise a DBRuntimeSupport.
	 * @return DBRuntimeSupport instance
	 */
	public static DBRuntimeSupport getInstance() {
		// The design-time check only runs on the first call, so the chosen subclass stays fixed
		// for the life of the JVM.
		if (runtimeSupport == null) {
			if (Beans.isDesignTime()) {
				runtimeSupport = new DBDesignTimeSupport();
			} else {
				runtimeSupport = new DBRuntimeSupport();
			}
		}
		return runtimeSupport;
	}

	/**
	 * Returns the number of <code>Component</code> instances managed in this instance.
	 * @return Number of Component instances
	 */
	public int getComponentCount() {
		return compBinderMap.size();
	}

	/**
	 * Returns the number of <code>DataSet</code> instances managed in this instance.
	 * @return Number of DataSet instances
	 */
	public int getDataSetCount() {
		return dataSetMap.size();
	}

	/**
	 * Returns the number of <code>DataStore</code> instances managed in this instance.
	 * @return Number of DataStore instances
	 */
	public int getDataStoreCount() {
		return dataStoreMap.size();
	}

	public boolean containsComponent(Component component) {
		return compBinderMap.containsKey(component);
	}

	/**
	 * Returns the <code>DataSet</code> associated with the input <code>Component</code> instance.
	 * The key (component) will be used to retrieve the <code>DataSetAware</code> instance, which
	 * will be used to retrieved the value.
	 * @param component to retrieve the data
	 * @return DataSet attached to the data-aware component
	 */
	public DataSet getDataSet(Component component) {
		return ((DataSetAware) compBinderMap.get(component)).getDataSet();
	}

	public DataSetAware getDataSetAware(Component component) {
		return (DataSetAware) compBinderMap.get(component);
	}

	/**
	 * Adds an instance of <code>Component</code> and an instance of <code>DataSetAware</code> to
	 * the map. The <code>Component</code> will be used as a key and the <code>DataSetAware</code>
	 * instance will be used as the value.
	 * @param component The component to use as a key
	 * @param dataSetAware The DataSetAware instance to use as a value
	 */
	public void addComponent(Component component, DataSetAware dataSetAware) {
		// A null DataSetAware is ignored entirely: no mapping is stored and no event is fired.
		if (dataSetAware != null) {
			// Re-adding a component already present replaces its binder, but the dataset counts
			// below are still incremented, so each add needs a matching remove.
			compBinderMap.put(component, dataSetAware);
			DataSet dataSet;
			if ((dataSet = dataSetAware.getDataSet()) != null) {
				// Reference count of components bound to this DataSet; for example two components
				// on one DataSet give a count of 2.
				int count = 1;
				if (dataSetMap.containsKey(dataSet))
					count += ((Integer) dataSetMap.get(dataSet)).intValue();
				dataSetMap.put(dataSet, new Integer(count));
				// The cached array only changes when a DataSet is newly added, so only the 0-to-1
				// transition invalidates it.
				if (count == 1)
					rebuildDataSetCache = true;

				if (dataSet instanceof StorageDataSet) {
					Object store = ((StorageDataSet) dataSet).getStore();
					if (store != null) {
						// The store class is matched by name, so the datastore library is not
						// needed at compile time or at run time.
						if (store.getClass().getName().equals("com.borland.datastore.DataStore")) {
							// DataStores are counted per bound component, not per DataSet, so one
							// DataSet shared by three components adds 3 to its store.
							count = 1;
							if (dataStoreMap.containsKey(store))
								count += ((Integer) dataStoreMap.get(store)).intValue();
							dataStoreMap.put(store, new Integer(count));
							if (count == 1)
								rebuildDataStoreCache = true;
						}
					}
				}
			}
			// Listeners are notified once per add, after all counts are updated.
			fireChangeEvent();
		}
	}

	/**
	 * Removes an instance of <code>Component</code> from the map. The <code>DataSetAware</code>
	 * instance that removed will be retured. If the current DataStore binded to the
	 * DataSet changed, then user should call removeComponent() for all the binding components, and
	 * then addComponent() to re-gister those components to the new DataStore dataset.
	 * @param component The component to remove from the map
	 * @return The DataSetAware instance that removed
	 */
	public DataSetAware removeComponent(Component component) {
		// The component must have been added; otherwise the map returns null and the next line
		// throws NullPointerException.
		DataSetAware dataSetAware = (DataSetAware) compBinderMap.remove(component);
		DataSet dataSet;
		// The store is looked up again from the DataSet's current state, so if the DataSet was
		// moved to another store since it was added, the old store's count is never decremented.
		if ((dataSet = dataSetAware.getDataSet()) != null) {
			if (dataSetMap.containsKey(dataSet)) {
				int count = ((Integer) dataSetMap.get(dataSet)).intValue();
				// At count 1 the entry is removed instead of set to 0, so getDataSetCount() only
				// counts DataSets still in use.
				if (count == 1) {
					dataSetMap.remove(dataSet);
					rebuildDataSetCache = true;
				} else {
					dataSetMap.put(dataSet, new Integer(count - 1));
				}
				if (dataSet instanceof StorageDataSet) {
					Object store = ((StorageDataSet) dataSet).getStore();
					if (store != null) {
						if (store.getClass().getName().equals("com.borland.datastore.DataStore")) {
							if (dataStoreMap.containsKey(store)) {
								count = ((Integer) dataStoreMap.get(store)).intValue();
								if (count == 1) {
									dataStoreMap.remove(store);
									rebuildDataStoreCache = true;
								} else {
									dataStoreMap.put(store, new Integer(count - 1));
								}
							}
						}
					}
				}
			}

		}
		// Fired even when the DataSet was null or not counted, so every successful removal
		// notifies listeners.
		fireChangeEvent();
		return dataSetAware;
	}

	/**
	 * Returns the key set Iterator holding all the components managed.
	 * @return A component iterator
	 */
	public Iterator getComponentIterator() {
		// Iterators are live views of the maps; adding or removing a component while iterating
		// throws ConcurrentModificationException.
		return compBinderMap.keySet().iterator();
	}

	/**
	 * Returns the values set Iterator holding all the DataSetAware managed.
	 * @return A DataSetAware iterator
	 */
	public Iterator getDataBinderIterator() {
		return compBinderMap.values().iterator();
	}

	/**
	 * Returns a data set iterator holding all the DataSets managed.
	 * @return A DataSet iterator
	 */
	public Iterator getDataSetIterator() {
		return dataSetMap.keySet().iterator();
	}

	/**
	 * Returns a data store iterator holding all the DataStores managed.
	 * @return A DataStore iterator
	 */
	public Iterator getDataStoreIterator() {
		return dataStoreMap.keySet().iterator();
	}

	/**
	 * Returns all the components managed in a Component[].
	 */
	public Component[] getComponents() {
		// The array is sized from the current map size, so it must not change between sizing and
		// filling.
		Component[] components = new Component[getComponentCount()];
		Iterator compIter = getComponentIterator();
		int compcount = 0;
		while (compIter.hasNext()) {
			components[compcount] = (Component) compIter.next();
			compcount++;
		}
		return components;
	}

	/**
	 * Returns all the DataSetAware managed in a DataSetAware[]
	 * @return All the attached data set-aware to DBRuntimeSupport
	 */
	public DataSetAware[] getDataBinders() {
		DataSetAware[] dataSetAware = new DataSetAware[getComponentCount()];
		Iterator dataSetAwareIter = getDataBinderIterator();
		int dataSetAwareCount = 0;
		while (dataSetAwareIter.hasNext()) {
			dataSetAware[dataSetAwareCount] = (DataSetAware) dataSetAwareIter.next();
			dataSetAwareCount++;
		}
		return dataSetAware;
	}

	/**
	 * Returns all the DataSets managed in a DataSet[]. The array is cached and rebuilt only
	 * when the set of managed DataSets has changed.
	 * @return All the DataSets managed by DBRuntimeSupport
	 */
	public DataSet[] getDataSets() {
		// The same cached array is returned to every caller until the set of DataSets changes, so
		// callers must not modify it.
		if (rebuildDataSetCache) {
			dataSets = new DataSet[getDataSetCount()];
			Iterator dataSetIter = getDataSetIterator();
			int dataSetCount = 0;
			while (dataSetIter.hasNext()) {
				dataSets[dataSetCount] = (DataSet) dataSetIter.next();
				dataSetCount++;
			}
			rebuildDataSetCache = false;
		}
		return dataSets;
	}

	/**
	 * Returns all the DataStores managed in a Object[].
	 * @return All the DataStores managed by DBRuntimeSupport
	 */
	public Object[] getDataStores() {
		// Same caching rule as getDataSets(); the elements are the store objects counted in
		// addComponent().
		if (rebuildDataStoreCache) {
			dataStores = new Object[getDataStoreCount()];
			Iterator dataStoreIter = getDataStoreIterator();
			int dataStoreCount = 0;
			while (dataStoreIter.hasNext()) {
				dataStores[dataStoreCount] = dataStoreIter.next();
				dataStoreCount++;
			}
			rebuildDataStoreCache = false;
		}
		return dataStores;
	}

	/**
	 * Add an instance of <code>ChangeListener</code> that will be notified when a
	 * <code>DBRuntimeEvent</code> is fired.
	 * @param listener The listener to add
	 */
	public void addChangeListener(ChangeListener listener) {
		changeListeners = EventMulticaster.add(changeListeners, listener);
	}

	/**
	 * Removes an instance of <code>ChangeListener</code> from the listeners list.
	 * @param listener The listener to remove
	 */
	public void removeChangeListener(ChangeListener listener) {
		changeListeners = EventMulticaster.remove(changeListeners, listener);
	}

	/**
	 * Fire a <code>DBRuntimeEvent</code> to all registered listeners
	 */
	private void fireChangeEvent() {
		if (changeListeners != null)
			changeListeners.dispatch(new DBRuntimeEvent(this));
	}

	/**
	 * Starts true so the first call builds the arrays even when nothing has been added, returning
	 * an empty array rather than null.
	 */
	private boolean rebuildDataSetCache = true;
	private boolean rebuildDataStoreCache = true;
	private DataSet[] dataSets;
	private Object[] dataStores;

}
