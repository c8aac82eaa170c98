/*
 * Maintains bill of materials header rows in "bom", keyed by bomid, and reacts to edits of itemid
 * through its own column listener. When ItemList reports the new item as isAsm or isMfg, it fills
 * qty 1, the item's unit1 and its description as bomname, then fires an "itemvalid" property
 * change with TRUE. Otherwise it fires FALSE and clears those three columns. New puts the
 * placeholder "AUTO" into bomid.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.util.TooManyListenersException;

import org.slf4j.LoggerFactory;

public class Bom extends BTable implements ColumnChangeListener, ResourceGetter {

	private static org.slf4j.Logger logger = LoggerFactory.getLogger(Bom.class);
	LocaleInstance l = LocaleInstance.getInstance();

	public Bom() {
		super(DM.getDM(), "bom", "bomid");
		Column cols[] = new Column[] {
				new Column("bomid", getResourcesBL("col.bomid"), Variant.STRING),
				new Column("bomtype", getResourcesBL("col.bomtype"), Variant.STRING),
				new Column("bomname", getResourcesBL("col.bomname"), Variant.STRING),
				new Column("bomver", getResourcesBL("col.bomver"), Variant.STRING),
				new Column("bomgrpid", getResourcesBL("col.bomgrpid"), Variant.STRING),
				new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
				new Column("pid", getResourcesBL("col.pid"), Variant.STRING),
				new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
				new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
				new Column("conv", getResourcesBL("col.conv"), Variant.BIGDECIMAL),
				new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
				new Column("totstdcost", getResourcesBL("col.totstdcost"), Variant.BIGDECIMAL),
				new Column("active", getResourcesBL("col.active"), Variant.BOOLEAN),
				new Column("_xt", getResourcesBL("col._xt"), Variant.BOOLEAN),
				new Column("crtby", getResourcesBL("col.crtby"), Variant.STRING),
				new Column("crtdate", getResourcesBL("col.crtdate"), Variant.TIMESTAMP),
				new Column("updby", getResourcesBL("col.updby"), Variant.STRING),
				new Column("upddate", getResourcesBL("col.upddate"), Variant.TIMESTAMP) };
		createDataSet(cols);
		// A failed registration is only logged: the dataset still opens, but itemid edits then
		// fill nothing.
		try {
			dataset.addColumnChangeListener(this);
		} catch (DataSetException ex) {
			logger.error("DataSet Exception", ex);
		} catch (TooManyListenersException ex) {
			logger.error("TooManyListenerException", ex);
		}
		dataset.open();

	}

	@Override
	public void changed(DataSet dataSet, Column column, Variant variant) {
		// Only itemid edits trigger work.
		if (column.getColumnName().equalsIgnoreCase("itemid")) {

			// The item is read through the dataSet argument, while the setters below write to this
			// table's current row.
			if (ItemList.getInstance().isAsm(dataSet.getString("itemid"))
					|| ItemList.getInstance().isMfg(dataSet.getString("itemid"))) {
				setBigDecimal("qty", BigDecimal.ONE);
				setString("unit", ItemList.getInstance().getUnit1(this.getString("itemid")));
				setString("bomname", ItemList.getInstance().getItemDesc(this.getString("itemid")));
				// Listeners receive TRUE after the columns are filled, while in the else branch
				// FALSE is fired before they are cleared.
				firePropertyChange("itemvalid", null, Boolean.TRUE);
			} else {
				firePropertyChange("itemvalid", null, Boolean.FALSE);
				// Setting qty, unit and bomname to null leaves no values from an earlier accepted
				// item when a rejected one is entered.
				setBigDecimal("qty", null);
				setString("unit", null);
				setString("bomname", null);
			}
		}

	}

	@Override
	public void validate(DataSet dataSet, Column column, Variant variant) throws Exception, DataSetException {
	}

	@Override
	public void New() {
		super.New();
		// Set after super.New as the placeholder id for the row being entered.
		setString("bomid", "AUTO");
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
