/*
 * Holds the quantity thresholds of a bonus in "bnst", keyed by bnsno plus the line number bnstno,
 * and serves as the second detail of BnsTrans. Load(String) reads one bonus's rows and prepares a
 * lookup row on itemid. ItemBonus then scans that item's rows and writes into the hidden qtydummy
 * column how many times the given quantity covers each row's minimum. Like BnsD, it resolves
 * barcodes and fills defaults when itemid is edited, and it computes itemdesc.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.dataset.Locate;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class BnsT extends BTable implements CalcFieldsListener,
		ColumnChangeListener, ResourceGetter {

	private static org.slf4j.Logger logger = LoggerFactory.getLogger(BnsT.class);
	/**
	 * Both rows are created in Load(String); ItemBonus uses lookupRow, so it must only be called
	 * after that Load.
	 */
	DataRow lookupRow, resultRow;
	LocaleInstance l = LocaleInstance.getInstance();

	public BnsT() {
		super(DM.getDM(), "bnst", "bnsno,bnstno");
		Column cols[] = new Column[] { new Column("bnsno", getResourcesBL("col.bnsno"), Variant.STRING),
				new Column("bnstno", getResourcesBL("col.bnstno"), Variant.SHORT),
				new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
				new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
				new Column("qtymin", getResourcesBL("col.qtymin"), Variant.BIGDECIMAL),
				new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
				new Column("qtydummy", getResourcesBL("col.qtydummy"), Variant.BIGDECIMAL) };
		BLUtil.setBigDecimalScale(cols);
		HashMap hm = JBSQL.ColumnsToHashMap(cols);
		// itemdesc is calculated and not resolvable, so it is not written back; qtydummy and bnsno
		// are kept out of view.
		JBSQL.setCalc((Column) hm.get("itemdesc"));
		((Column) hm.get("itemdesc")).setResolvable(false);
		((Column) hm.get("qtydummy")).setVisible(0);
		((Column) hm.get("bnsno")).setVisible(0);
		createDataSet(cols);
		try {
			dataset.addCalcFieldsListener(this);
			dataset.addColumnChangeListener(this);
		} catch (DataSetException ex) {
			logger.error("DataSet Exception", ex);
		} catch (TooManyListenersException ex) {
			logger.error("TooManyListenerException", ex);
		}
		dataset.open();
	}

	public void Load(String bnsno) {
		// lookupRow covers only the itemid column, so locate in ItemBonus matches on the item
		// alone.
		super.Load(bnsno);
		lookupRow = new DataRow(dataset, "itemid");
		resultRow = new DataRow(dataset);
	}

	/**
	 * For each row whose itemid matches, it passes the row's itemid, qtymin and unit to
	 * ItemList.getQtyZToQty1. When the result is at most zqty, it stores zqty divided by that
	 * result, rounded down. Example: a result of 12 with zqty 30 gives 2, and with zqty 12 gives
	 * 1. A result above zqty leaves that row's qtydummy unchanged.
	 */
	public void ItemBonus(String itemid, BigDecimal zqty) {
		lookupRow.setString("itemid", itemid);
		dataset.first();
		// locate options: FIRST for the first match, NEXT_FAST for each following match
		for (boolean loop = dataset.locate(lookupRow, Locate.FIRST); loop; loop = dataset.locate(lookupRow,
				Locate.NEXT_FAST)) {
			BigDecimal qtymin = ItemList.getInstance().getQtyZToQty1(this.getString("itemid"),
					this.getBigDecimal("qtymin"), this.getString("unit"));
			if (qtymin.compareTo(zqty) <= 0) {
				// divide(divisor, RoundingMode) keeps zqty's scale, so 30 / 12 gives 2 but 30.00 /
				// 12 gives 2.50; a converted qtymin of zero throws ArithmeticException.
				dataset.setBigDecimal("qtydummy", zqty.divide(qtymin, RoundingMode.DOWN));
			}
		}
	}

	@Override
	public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) {
		// Only itemid edits trigger work.
		if (column.getColumnName().equalsIgnoreCase("itemid"))
			ItemID_Changed();
	}

	@Override
	public void validate(DataSet dataSet, com.borland.dx.dataset.Column column, Variant variant) throws Exception, DataSetException {

	}

	private void ItemID_Changed() {
		String itemid = getString("itemid");
		// With barcodes enabled, the entered value is swapped for the item id that ItemList finds
		// for it.
		if (Reg.getInstance().getValueBoolean("USE_BC")) {
			itemid = ItemList.getInstance().getItemIDByBarCode(itemid);
			setString("itemid", itemid);
		}
		if (ItemList.getInstance().isItemValid(itemid)) {
			setString("unit", ItemList.getInstance().getSaleUnit(itemid));
			// For an accepted item, qtymin defaults to 1 and the row is posted; otherwise the row
			// is left unposted.
			setBigDecimal("qtymin", BigDecimal.ONE);
			dataset.post();
		}
	}

	@Override
	public void calcFields(ReadRow readRow, DataRow dataRow, boolean isLoad) {
		// Runs per row, so the description follows the row's current itemid.
		dataRow.setString("itemdesc", ItemList.getInstance().getItemDesc(readRow.getString("itemid")));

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
