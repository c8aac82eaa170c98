/*
 * Builds an in-memory lookup of fixed transaction type codes with localized descriptions, shared
 * as one instance. The constructor defines two columns ordered by transtype and adds seventeen
 * rows from code. setMode attaches one row filter on first use and refilters, so mode CASH narrows
 * the view to the cash codes. doUpdate drops the static instance so getInstance rebuilds it and
 * reads the descriptions again through getResourcesBL.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class TransType extends BTable implements InstanceObserver,
		ResourceGetter {
	private static org.slf4j.Logger logger = LoggerFactory.getLogger(TransType.class);
	LocaleInstance l = LocaleInstance.getInstance();

	public TransType() {
		super(DM.getDM(), "transtype", "transtype");
		// 16 = string column
		Column[] cols = {
				new Column("transtype", getResourcesBL("col.transtype"),
						Variant.STRING),
				new Column("transtypedesc", getResourcesBL("col.transtypedesc"),
						Variant.STRING)
		};

		setOrderBy("transtype");
		createDataSet(cols);
		dataset.open();

                // The same DataRow is refilled for each code; columns are set by index, 0 for
                // transtype and 1 for transtypedesc, matching the order of cols above.
                DataRow row = new DataRow(dataset);
                row.setString(0, "PREQ");
                // Description keys are row. plus the lowercase code, except DO, which uses
                // row.deo.
                row.setString(1, getResourcesBL("row.preq"));
                dataset.addRow(row);
                row.setString(0, "PO");
                row.setString(1, getResourcesBL("row.po"));
                dataset.addRow(row);
                row.setString(0, "PRCV");
                row.setString(1, getResourcesBL("row.prcv"));
                dataset.addRow(row);
                row.setString(0, "PURC");
                row.setString(1, getResourcesBL("row.purc"));
                dataset.addRow(row);
                row.setString(0, "PRET");
                row.setString(1, getResourcesBL("row.pret"));
                dataset.addRow(row);

                row.setString(0, "SO");
                row.setString(1, getResourcesBL("row.so"));
                dataset.addRow(row);
                row.setString(0, "DO");
                row.setString(1, getResourcesBL("row.deo"));
                dataset.addRow(row);
                row.setString(0, "DELI");
                row.setString(1, getResourcesBL("row.deli"));
                dataset.addRow(row);
                row.setString(0, "SALE");
                row.setString(1, getResourcesBL("row.sale"));
                dataset.addRow(row);
                row.setString(0, "SRET");
                row.setString(1, getResourcesBL("row.sret"));
                dataset.addRow(row);

                row.setString(0, "SADJ");
                row.setString(1, getResourcesBL("row.sadj"));
                dataset.addRow(row);
                row.setString(0, "STTR");
                row.setString(1, getResourcesBL("row.sttr"));
                dataset.addRow(row);
                row.setString(0, "MFG");
                row.setString(1, getResourcesBL("row.mfg"));
                dataset.addRow(row);

                row.setString(0, "PAY");
                row.setString(1, getResourcesBL("row.pay"));
                dataset.addRow(row);

                row.setString(0, "RCV");
                row.setString(1, getResourcesBL("row.rcv"));
                dataset.addRow(row);
                row.setString(0, "CADJ");
                row.setString(1, getResourcesBL("row.cadj"));
                dataset.addRow(row);
                row.setString(0, "CSTR");
                row.setString(1, getResourcesBL("row.cstr"));
                dataset.addRow(row);

	}

	private static TransType transtype = null;
	/**
	 * Commas on both ends make contains match whole codes only: row RCV is tested as ",RCV,", so a
	 * shorter code such as RC or CV cannot match as a substring.
	 */
	private static final String CASH_TYPES = ",PAY,RCV,CADJ,CSTR,";
	/**
	 * Read by the filter each time it runs through TransType.this, so changing it and refiltering
	 * changes the view without adding another listener.
	 */
	private String mode;
	/**
	 * Guards against adding a second listener; it becomes true only after addRowFilterListener
	 * succeeds.
	 */
	private boolean filtered = false;

	/**
	 * Mode "CASH" shows only the cash and bank codes (PAY, RCV, CADJ, CSTR); any other mode shows
	 * every code.
	 */
	public void setMode(String mode) {
		this.mode = mode;
		if (!filtered) {
			try {
				dataset.addRowFilterListener(new RowFilterListener() {
					public void filterRow(ReadRow row, RowFilterResponse response) {
						// Example: mode "cash" (case ignored) with row SO gives ",SO," not in
						// CASH_TYPES, so the row is ignored, while RCV passes; any other mode,
						// including null, lets every row through.
						if (!"CASH".equalsIgnoreCase(TransType.this.mode)
								|| CASH_TYPES.contains("," + row.getString("transtype") + ",")) {
							response.add();
						} else {
							response.ignore();
						}
					}
				});
				filtered = true;
			} catch (TooManyListenersException ex) {
				logger.error("TooManyListenerException", ex);
			}
		}
		// Runs on every call so a mode change takes effect on rows already in the dataset.
		dataset.refilter();
	}

	/**
	 * Unlike Top.getInstance, no Load is called after construction.
	 */
	public synchronized static TransType getInstance() {
		if (transtype == null) {
			transtype = new TransType();
			InstanceMgr.getInstance().addObserver(transtype);
		}
		return transtype;
	}

	/**
	 * Mode and filter state go with the dropped instance; a rebuilt one has no filter and shows
	 * every code until setMode is called again.
	 */
	public void doUpdate() {
		transtype = null;
	}

	public String getResourcesUI(String key) {
		return l.getMessageUI(getClass(), key);
	}

	public String getResourcesBL(String key) {
		return l.getMessageBL(getClass(), key);
	}

	public String getResourcesLib(String key) {
		return l.getMessageLib(getClass(), key);
	}
}
