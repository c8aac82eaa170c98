package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.LoggerFactory;

/**
 *Merupakan representasi dari Tabel TOP<br>
 *Class ini mempunyai static method getInstance. Ini adalah Singleton Class
 * sehingga data yang sudah dimuat disimpan di memory.
 */
public class TopList extends BQuerySimple implements InstanceObserver {
	private static org.slf4j.Logger logger = LoggerFactory.getLogger(TopList.class);

	public TopList() {
		// Loads only topid and topname from table "top", keyed by topid.
		super(DM.getDM(), "top", "topid", "topid, topname");
	}

	private static TopList topList = null;

	public synchronized static TopList getInstance() {
		if (topList == null) {
			topList = new TopList();
			topList.Load();
			InstanceMgr.getInstance().addObserver(topList);
		}
		return topList;
	}

	/**
	 * Looks up by topid in the loaded rows and returns the matching topname.
	 */
	public String getTopDesc(String id) {
		return find("topid", id, "topname");
	}

	/**
	 * Drops the cached list so the next getInstance call queries the table again.
	 */
	public void doUpdate() {
		topList = null;
	}
}
