/*
 * Keeps one shared, lazily loaded copy of the bill type table and maps a bill type description
 * back to its code. getInstance builds it, loads it and registers it with InstanceMgr. When
 * doUpdate is called the cache is dropped, so the next getInstance rebuilds it from the database.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class BillType extends BTable implements InstanceObserver, ResourceGetter {

	private static org.slf4j.Logger logger = LoggerFactory.getLogger(BillType.class);
	/**
	 * Holds the shared cache; it is null until the first getInstance and again after doUpdate.
	 */
	private static BillType billtype = null;
	LocaleInstance l = LocaleInstance.getInstance();

	public BillType() {
		super(DM.getDM(), "billtype", "billtype");
		Column cols[] = new Column[] {
				new Column("billtype", getResourcesBL("col.billtype"), Variant.STRING),
				new Column("billtypedesc", getResourcesBL("col.billtypedesc"), Variant.STRING) };
		setOrderBy("billtype");
		createDataSet(cols);
		dataset.open();
	}

	/**
	 * Synchronized so that concurrent first calls create, load and register only one instance.
	 */
	public static synchronized BillType getInstance() {
		if (billtype == null) {
			billtype = new BillType();
			billtype.Load();
			InstanceMgr.getInstance().addObserver(billtype);
		}
		return billtype;
	}

	/**
	 * Reloads the table, then walks the rows from the first, comparing column 1 (billtypedesc)
	 * case-sensitively with the argument. It returns column 0 (billtype) of the first equal row,
	 * and null for a null argument or when no row matches.
	 */
	public String getID(String tbptype) {
		if (tbptype != null) {
			Load();
			getDataSet().first();
			for (int i = 0; i < getDataSet().getRowCount(); i++) {

				if (tbptype.equals(getDataSet().getString(1))) {
					return getDataSet().getString(0);
				}
				getDataSet().next();
			}
		}
		return null;
	}

	public void Load() {
		super.Load(null, orderBy);
	}

	@Override
	public void doUpdate() {
		// Only the static reference is cleared here; the next getInstance creates and registers a
		// new copy.
		billtype = null;
	}

	@Override
	public String getResourcesUI(String resname) {
		return l.getMessageUI(this.getClass(), resname);
	}

	@Override
	public String getResourcesBL(String resname) {
		return l.getMessageBL(this.getClass(), resname);
	}

	@Override
	public String getResourcesLib(String resname) {
		return l.getMessageLib(this.getClass(), resname);
	}

}
