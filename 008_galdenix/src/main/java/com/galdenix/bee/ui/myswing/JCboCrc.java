/*
 * Currency combo box, keyed by crcid and showing crcname, that narrows its list to the currencies
 * a business partner has accounts in. setDataSet attaches the combo as a column listener to the
 * first of bpid, vendorid or custid found in the bound dataset. A change in that column, or a
 * dataSetChanged call, reaches setBPID. setBPID fetches the partner's currency IDs from BPAccList,
 * installs the combo as the list dataset's row filter, refilters and repopulates, and filterRow
 * then admits only matching rows. Without MULTI_CRC the no-argument constructor fixes the key to
 * the current CrcList row and turns off right-click selection.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPAccList;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.borland.dx.dataset.Variant;

import java.util.List;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JCboCrc extends BCboComboBox implements RowFilterListener,
	ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(JCboCrc.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Currency IDs allowed by filterRow; null means no restriction.
     */
    private List<String> crcList;
    /**
     * True until a column listener has been attached to the bound dataset; reset when a different
     * dataset replaces it.
     */
    private boolean first = true;
    private boolean repopulateItem = false;

    public JCboCrc() {
	boolean loadData = System.getProperty("bcon.date") != null;
	if (loadData) {
	    setListDataSet(CrcList.getInstance().getDataSet());
	}
	setListKeyName("crcid");
	setListDisplayName("crcname");

	// With MULTI_CRC off, the key is the crcid of the current row of CrcList's dataset.
	if (!Reg.getInstance().getValueBooleanDefaultFalse("MULTI_CRC")) {
	    this.setKeyValue(CrcList.getInstance().getDataSet()
		    .getString("crcid"));
	    this.setEnableRightClickEvent(false);
	} else {
	    this.setEnableRightClickEvent(true);
        }
	initLang();
    }

    /**
     * Binds the given list dataset whether or not bcon.date is set, with right-click on and no
     * default key.
     */
    public JCboCrc(DataSet ds) {
	setListDataSet(ds);
	setListKeyName("crcid");
	setListDisplayName("crcname");
	this.setEnableRightClickEvent(true);
	initLang();
    }

    public void UseDefaultCrc() {
	this.setKeyValue(Cmp.getInstance().getString("crcid"));
    }

    @Override
    public void setDataSet(com.borland.dx.dataset.DataSet dataset) {
	// listen to the first business partner column the dataset has
	DataSet old = getDataSet();
	// old is read before super.setDataSet rebinds; rebinding the same dataset keeps its listener,
	// while a different one first has its listeners removed.
	if (!first && (old != null) && (old != dataset)) {
	    removeBPListener(old);
	    first = true;
	}
	if ((dataset != null) && first) {
	    first = false;
	    boolean succeed = false;
	    // A missing column raises DataSetException, so each failure moves on to the next column
	    // name.
	    try {
		dataset.getColumn("bpid").addColumnChangeListener(this);
		succeed = true;
	    } catch (DataSetException ex) {
	    } catch (TooManyListenersException ex) {
	    }
	    if (!succeed) {
		try {
		    dataset.getColumn("vendorid").addColumnChangeListener(this);
		    succeed = true;
		} catch (DataSetException ex) {
		} catch (TooManyListenersException ex) {
		}
	    }
	    if (!succeed) {
		try {
		    dataset.getColumn("custid").addColumnChangeListener(this);
		} catch (DataSetException ex) {
		} catch (TooManyListenersException ex) {
		}
	    }

	}
	super.setDataSet(dataset);
    }

    private void removeBPListener(DataSet dataset) {
	for (String name : new String[] { "bpid", "vendorid", "custid" }) {
	    try {
		dataset.getColumn(name).removeColumnChangeListener(this);
	    } catch (DataSetException ex) {
	    }
	}
    }

    public void setBPID(String bpid) {
	// A null or empty ID leaves crcList as it was, so the previous partner's filter stays.
	if ((bpid != null) && (bpid.length() > 0)) {
	    crcList = BPAccList.getInstance().getCrcIDs(bpid);
	}
	try {
	    // The current row filter is removed before this one is added, since addRowFilterListener
	    // can throw TooManyListenersException.
	    if (getListDataSet().getRowFilterListener() != null) {
		getListDataSet().removeRowFilterListener(
			getListDataSet().getRowFilterListener());
	    }
	    getListDataSet().addRowFilterListener(this);
	} catch (TooManyListenersException ex) {
	    logger.error("", ex);
	}
	repopulateItem = true;
	getListDataSet().refilter();
	populateItems();
    }

    @Override
    protected void dataSetChanged() {
	try {
	    // Tries bpid, then vendorid, then custid, falling back when the column is missing from the
	    // bound dataset.
	    setBPID(getDataSet().getString("bpid"));
	} catch (DataSetException ex) {
	    try {
		setBPID(getDataSet().getString("vendorid"));
	    } catch (DataSetException dex) {
		try {
		    setBPID(getDataSet().getString("custid"));
		} catch (DataSetException dex2) {
		}
	    }
	}
	super.dataSetChanged();
    }

    public void changed(DataSet dataSet, Column column, Variant value) {
	// Column names are matched case-insensitively.
	if (column.getColumnName().equalsIgnoreCase("bpid")) {
	    setBPID(dataSet.getString("bpid"));
	} else if (column.getColumnName().equalsIgnoreCase("vendorid")) {
	    setBPID(dataSet.getString("vendorid"));
	} else if (column.getColumnName().equalsIgnoreCase("custid")) {
	    setBPID(dataSet.getString("custid"));
	}
    }

    public void filterRow(ReadRow row, RowFilterResponse response) {
	// A row passes if its crcid equals any ID in crcList; e.g. a list of X and Y admits only X and
	// Y rows.
	if (crcList != null) {
	    for (String crcid : crcList) {
		if (row.getString("crcid").equals(crcid)) {
		    response.add();
		}
	    }
	} else {
	    response.add();
	}

    }

    public String getResourcesUI(String key) {
	return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
	return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
	return l.getMessageLib(this.getClass(), key);
    }

    private void initLang() {
	this.setToolTipText(this.getResourcesUI("toolTipText")); // NOI18N
    }

}
