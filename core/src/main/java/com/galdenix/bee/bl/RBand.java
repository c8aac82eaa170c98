/*
 * Backs the rband table of report band rows keyed by rptid and rowno, holding each band's type,
 * text and options and loading them ordered by rowno.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

public class RBand extends BTable implements ResourceGetter {

	private static org.slf4j.Logger logger = LoggerFactory.getLogger(RBand.class);

	/**
	 * Initialised after super(...) returns, so getResourcesBL works in the constructor body when
	 * the column captions are built.
	 */
	LocaleInstance l = LocaleInstance.getInstance();		// handle i18n

	public RBand() {
		super(DM.getDM(), "rband", "rptid,rowno");
		Column[] cols = {
                                 new Column("rptid",getResourcesBL("col.rptid"),Variant.STRING),
				new Column("rowno",getResourcesBL("col.rowno"),Variant.SHORT),
				new Column("bandtype",getResourcesBL("col.bandtype"),Variant.STRING),
				new Column("bandtext",getResourcesBL("col.bandtext"),Variant.STRING),
				new Column("bandopt",getResourcesBL("col.bandopt"),Variant.STRING)};
                // Indices follow the array above: 0 is rptid, hidden through setVisible(0), and 3
                // is bandtext, given width 100.
                cols[0].setVisible(0);
                cols[3].setWidth(100);

                setOrderBy("rowno");
		createDataSet(cols);
		dataset.open();
	}

        @Override
	public String getResourcesUI(String key) {
		return l.getMessageUI(this.getClass(), key);
	}

	@Override
	public String getResourcesBL(String key) {
		return l.getMessageBL(this.getClass(), key);
	}

        @Override
	public String getResourcesLib(String key) {
		return l.getMessageLib(this.getClass(), key);
	}
}
