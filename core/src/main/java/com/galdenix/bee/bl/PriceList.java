/*
 * Shows each item's prices per price level and currency together with its unit cost, stock,
 * location and last purchase price. Of all these columns, only the three prices and three discount
 * expressions of the prc table can be edited and written back. The constructor builds the query
 * text, the calculated columns and the data set. Load lets PriceListAbstract assemble the filters
 * and reopen the query, then marks again which columns are keys and which are written. calcFields
 * fills the shown cost and the profit margin for each row, using the hashing flag and the margin
 * mode set on this object.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.MetaDataUpdate;
import com.borland.dx.sql.dataset.QueryResolver;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class PriceList extends PriceListAbstract implements CalcFieldsListener, ResourceGetter {
	private static org.slf4j.Logger logger=LoggerFactory.getLogger(PriceList.class);
	public static final int MARGIN_HPP = 0;
	public static final int MARGIN_LASTPURC = 1;
	private int marginMode;
	LocaleInstance l = LocaleInstance.getInstance();
	/**
	 * The condition is chosen by index: 0 is empty, 1 keeps rows whose price1 is below the rounded
	 * unit cost in the WHSTOCK warehouse, and 2 keeps rows above it. FilterBelowHPP adds nothing
	 * for an empty string.
	 */
	private String filterHPP[] = {"","prc.price1 < Round((select * from fUnitCost(i.itemid,"
			+ BHelp.QuoteSingle(Reg.getInstance().getValueString("WHSTOCK")) + ",NULL,i.unit1)))",
			"prc.price1 > Round((select * from fUnitCost(i.itemid,"
			+ BHelp.QuoteSingle(Reg.getInstance().getValueString("WHSTOCK")) + ",NULL,i.unit1)))"};
	/**
	 * Flag hashing
	 */
	private boolean hash = false;
	private QueryResolver resolver = new QueryResolver();

	/**
	 * The scale and rounding are passed to RoundUtil.getProfitMargin; the constructor sets them to
	 * 4 and half-up.
	 */
	private int scale;
	private int roundingMode;

	NumberFormat formatter = NumberFormat.getInstance();

	public PriceList() {
		// cost is the WHSALE unit cost for the item's first unit, rounded and cast to
		// NUMERIC(19,4), and lastpurc is rounded to zero decimals. The tax join matches only items
		// whose sale tax is PPN, so taxexp is null for all other items.
		basesql = "SELECT i.itemid, i.itemdesc, i.unitdesc, bd.brandname AS brandid, m.modelname AS modelid, i.grade, "
				+ "prc.crcid, prc.prclvlid, prc.price1, prc.disc1exp, prc.price2, prc.disc2exp, prc.price3, prc.disc3exp, "
				+ "tax.taxexp, CAST(ROUND((SELECT * FROM fUnitCost(i.itemid," + BHelp.QuoteSingle(Reg.getInstance().getValueString("WHSALE"))
				+ ",NULL,i.unit1))) AS NUMERIC(19,4)) AS cost, "
				+ "(SELECT * FROM fQtyStockDesc(i.itemid)) AS qty, fstocklocation(i.itemid) AS location, "
				+ "(SELECT ROUND(f.lastpurcprice, 0) FROM flastpurc(i.itemid, 1) f) AS lastpurc "
				+ "FROM item i "
				+ "LEFT JOIN tax ON i.saletaxid=tax.taxid AND i.saletaxid='PPN' "
				+ "LEFT JOIN prc on i.itemid=prc.itemid "
				+ "LEFT JOIN brand bd ON i.brandid=bd.brandid "
				+ "LEFT JOIN model m ON i.modelid=m.modelid ";
		setBaseSQL(basesql);
		dataset.setResolvable(true);
		dataset.setTableName("prc");
		dataset.setMetaDataUpdate(MetaDataUpdate.NONE);
		// The calculated columns are added before createDataSet so the data set is created with
		// them. hm is built afterwards so that it holds them too.
		AddCalcColumn("avgcost", getResourcesBL("col.avgcost"), com.borland.dx.dataset.Variant.STRING);
		AddCalcColumn("profitmargin",getResourcesBL("col.profitmargin"),com.borland.dx.dataset.Variant.STRING);
		createDataSet();
		hm = JBSQL.ColumnsToHashMap(dataset.getColumns());
		try {
			// If registering fails, the error is only logged and avgcost and profitmargin stay
			// unfilled.
			this.getStorageDataSet().addCalcFieldsListener(this);
		}
		catch (DataSetException ex) {
            logger.error("DataSet Exception",ex);
		}
		catch (TooManyListenersException ex) {
            logger.error("TooManyListenerException",ex);
        }
        initColumns();
		scale = 4;
		roundingMode = BigDecimal.ROUND_HALF_UP;
		setMarginMode(MARGIN_HPP);
	}

	public void setHashing(boolean dohash) {
		this.hash = dohash;
	}

	public String getFilterHPP(int index) {
		return filterHPP[index];
	}

	private void initColumns() {
		// itemid and prclvlid together identify the prc row that an edit updates.
		dataset.setRowId("itemid",true);
		dataset.setRowId("prclvlid",true);
		dataset.getColumn("price1").setResolvable(true);
		dataset.getColumn("price2").setResolvable(true);
		dataset.getColumn("price3").setResolvable(true);
		dataset.getColumn("disc1exp").setResolvable(true);
		dataset.getColumn("disc2exp").setResolvable(true);
		dataset.getColumn("disc3exp").setResolvable(true);

	}

	private void initResolvable() {
		// Every column, joined and computed ones included, is first made read-only, so only the
		// six prc columns below are written.
		for (int i=0;i<dataset.getColumnCount();i++) {
			dataset.getColumn(i).setResolvable(false);
		}
		dataset.getColumn("price1").setTableName("prc");
		dataset.getColumn("price1").setResolvable(true);
		dataset.getColumn("price2").setTableName("prc");
		dataset.getColumn("price2").setResolvable(true);
		dataset.getColumn("price3").setTableName("prc");
		dataset.getColumn("price3").setResolvable(true);
		dataset.getColumn("disc1exp").setTableName("prc");
		dataset.getColumn("disc1exp").setResolvable(true);
		dataset.getColumn("disc2exp").setTableName("prc");
		dataset.getColumn("disc2exp").setResolvable(true);
		dataset.getColumn("disc3exp").setTableName("prc");
		dataset.getColumn("disc3exp").setResolvable(true);
		resolver.setDatabase(DM.getDM().getDatabase());
		dataset.setResolver(resolver);
	}

	public void Load() {
		super.Load();
		initColumns();
		initResolvable();
	}

	/**
	 * Calculate field
	 *
	 * @param readRow ReadRow
	 * @param dataRow DataRow
	 */
	public void calcFields(ReadRow readRow, DataRow dataRow, boolean isNew) {
		// Users with the 816001/HPP authorization see the integer part of the cost with grouping,
		// e.g. 12345.67 shows as 12,345 in an English locale. Otherwise a hash of that integer is
		// shown when hashing is on, and avgcost is left unset when neither holds.
		if (SecMgr.getSecMgr().getAuth("816001", "HPP")) {
			dataRow.setString("avgcost", formatter.format(readRow.getBigDecimal("cost").intValue()));
		}
		else if (hash) {
			dataRow.setString("avgcost", Hashing.getInstance().doHash("" + readRow.getBigDecimal("cost").intValue()));
		}

		// The margin is taken against the average cost or the last purchase price; any other mode
		// leaves profitmargin unset.
		if (marginMode == PriceList.MARGIN_HPP) {
			dataRow.setString("profitmargin", RoundUtil.getProfitMargin(
					readRow.getBigDecimal("price1"), readRow.getBigDecimal("cost"), scale, roundingMode));
		}
		else if (marginMode == PriceList.MARGIN_LASTPURC) {
			dataRow.setString("profitmargin", RoundUtil.getProfitMargin(
					readRow.getBigDecimal("price1"), readRow.getBigDecimal("lastpurc"), scale, roundingMode));
		}
	}

	public void setMarginMode(int marginMode) {
		this.marginMode = marginMode;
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
