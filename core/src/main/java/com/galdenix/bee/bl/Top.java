/*
 * Holds table top (topid, topname, nettday, discday, discexp, intrexp) as one shared instance
 * ordered by topid. getInstance builds it, calls Load and registers it with InstanceMgr. doUpdate
 * clears the static reference so the next getInstance builds and loads a fresh copy. Column
 * captions come from LocaleInstance through getResourcesBL.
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

public class Top extends BTable implements InstanceObserver,
		ResourceGetter {
	private static org.slf4j.Logger logger = LoggerFactory.getLogger(Top.class);
	LocaleInstance l = LocaleInstance.getInstance();

	/**
	 * Field initializers run after super(...) returns, so l is already set when the column
	 * captions below call getResourcesBL.
	 */
	public Top() {
		super(DM.getDM(), "top", "topid");

		// 16 = string column, 3 = short column
		Column[] cols = {
				new Column("topid", getResourcesBL("col.topid"), Variant.STRING),
				new Column("topname", getResourcesBL("col.topdesc"),
						Variant.STRING),
				new Column("nettday", getResourcesBL("col.nettday"),
						Variant.SHORT),
				new Column("discday", getResourcesBL("col.discday"),
						Variant.SHORT),
				new Column("discexp", getResourcesBL("col.discexp"),
						Variant.STRING),
				new Column("intrexp", getResourcesBL("col.intrexp"),
						Variant.STRING)
		};

		setOrderBy("topid");
		createDataSet(cols);
		dataset.open();
	}

	private static Top top = null;

	/**
	 * Synchronized so concurrent first calls create, load and register only one instance; callers
	 * still holding an instance from before doUpdate keep using that older object.
	 */
	public synchronized static Top getInstance() {
		if (top == null) {
			top = new Top();
			top.Load();
			InstanceMgr.getInstance().addObserver(top);
		}
		return top;
	}

	@Override
	public void Load() {
		super.Load(null, orderBy);
	}

	/**
	 * Only drops the static reference; the next getInstance call creates and loads a new table.
	 */
	public void doUpdate() {
		top = null;
	}
        @Override
	public String getResourcesUI(String key) {
		return l.getMessageUI(getClass(), key);
	}
        @Override
	public String getResourcesBL(String key) {
		return l.getMessageBL(getClass(), key);
	}
        @Override
	public String getResourcesLib(String key) {
		return l.getMessageLib(getClass(), key);
	}
}
