/*
 * Defines the "rsale" table with eight columns keyed by rsaleno, orders it by that key and creates
 * and opens its dataset in the constructor, so a new instance is ready to read. Column captions
 * come from getResourcesBL, which looks up each "col." key for this class through the shared
 * LocaleInstance; the UI and Lib getters do the same lookup against their own message sets.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.LoggerFactory;

/**
 * Table of the "rsale" rows, keyed by rsaleno alone and sorted by it.
 */
public class RSale extends BTable implements ResourceGetter {

	private static org.slf4j.Logger logger = LoggerFactory.getLogger(RSale.class);

    /**
     * Field initializers run after super(...) returns and before the column array is built, so l
     * is already set when getResourcesBL fetches the captions.
     */
    LocaleInstance l = LocaleInstance.getInstance();		// handle i18n

	public RSale() {
		super(DM.getDM(), "rsale", "rsaleno");
		Column[] cols = {
                                 new Column("rsaleno",getResourcesBL("col.rsaleno"),Variant.STRING),
				new Column("lsrcid",getResourcesBL("col.lsrcid"),Variant.STRING),
				new Column("rtbno",getResourcesBL("col.rtbno"),Variant.STRING),
				new Column("rsaletype",getResourcesBL("col.rsaletype"),Variant.STRING),
				new Column("pax",getResourcesBL("col.pax"),Variant.SHORT),
				new Column("arvtime",getResourcesBL("col.arvtime"),Variant.DATE),
				new Column("lvetime",getResourcesBL("col.lvetime"),Variant.DATE),
				new Column("rsalenote",getResourcesBL("col.rsalenote"),Variant.STRING)};
		// The order is set before createDataSet so that the dataset opens already sorted.
		setOrderBy("rsaleno");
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
