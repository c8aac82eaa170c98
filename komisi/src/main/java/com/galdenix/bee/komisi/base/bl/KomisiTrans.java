/*
 * Defines the komisi transaction document as a master Komisi table with one KomisiD detail. The
 * document is wired into BTrans with the KOM code, the komisino key and stored procedures for
 * creating and voiding. New starts a document through BTrans and then fills in the master
 * defaults.
 */
package com.galdenix.bee.komisi.base.bl;

import com.galdenix.bee.komisi.base.bl.procedure.SPKomisiNew;
import com.galdenix.bee.komisi.base.bl.procedure.SPKomisiVoid;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;

public class KomisiTrans extends BTrans {
	private Komisi master = BTableProvider.createTable(Komisi.class);
	private KomisiD detail = BTableProvider.createTable(KomisiD.class);

	public KomisiTrans() {
		super(BDM.getDefault(), "KOM", "komisino", "KOMISI");
		setMaster(master);
		addDetail(detail);
		setspNew(new SPKomisiNew());
		setspVoid(new SPKomisiVoid());
	}

	/**
	 * Sets komisino to the literal AUTO and the master date to the current date.
	 */
	public void initDefaultValues() {
		getDataSetMaster().setString("komisino", "AUTO");
		getDataSetMaster().setDate("komisidate", BUtil.getCurrentDate_SQL());
	}

	@Override
	public void New() {
		super.New();
		// Runs after super.New, so the defaults are written once the base class has started the
		// document.
		initDefaultValues();
	}
}
