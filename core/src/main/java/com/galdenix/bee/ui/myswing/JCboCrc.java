/*
 * Currency combo box whose list can be narrowed to the currency ids BPAccList returns for the id
 * held in the bpid, vendorid or custid column of the bound row. setListDataSet loads every
 * currency into a name list and an id→name map. setDataSet registers this object as change
 * listener on one of those columns. Both changed and dataSetChanged pass the row's id to setCrcID,
 * which looks up currency ids, rebuilds the list and installs a new model. Without the MULTI_CRC
 * setting, the default constructor fixes the value to the Cmp currency and disables right-click.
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
import com.borland.dx.dataset.Variant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TooManyListenersException;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Member ComboBox untuk currency
 * </p>
 * 
 * <p>
 * Field dari DataSet sumber data harus "crcid" dan "crcname".
 * </p>
 * 
 * <p>
 * Terdapat filter untuk memfilter data berdasarkan sup atau cus.
 * </p>
 */

public class JCboCrc extends BCboComboBox implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(JCboCrc.class);
    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Null until a non-empty id is looked up; while null, refilter keeps the full list.
     */
    private List<String> crcList;
    /**
     * True until the first non-null bound data set arrives, so the column listener is registered
     * at most once.
     */
    private boolean first = true;
    /**
     * Selection shared by every model that resetModel builds.
     */
    private Object selected;
    private Map<String, String> mapModel;
    private List<String> filteredModel;
    /**
     * Defaults to true; when false, setCrcID and dataSetChanged leave the list untouched.
     */
    private boolean isFilterRow = true;

    public JCboCrc() {
        boolean loadData = System.getProperty("bcon.date") != null;
        // All setup here, including the tooltip, happens only when the bcon.date system property
        // exists.
        if (loadData) {
            setListDataSet(CrcList.getInstance().getDataSet());
            setListKeyName("crcid");
            setListDisplayName("crcname");
            // Without MULTI_CRC the value is fixed to the company's currency and the right-click
            // event is disabled.
            if (!Reg.getInstance()
                    .getValueBooleanDefaultFalse("MULTI_CRC")) {
                UseDefaultCrc();
                setEnableRightClickEvent(false);
            } else {
                setEnableRightClickEvent(true);
            }
            initLang();
        }
    }

    /**
     * Always loads the given data set, which must be non-null because setListDataSet reads its row
     * count. Right-click stays enabled whatever MULTI_CRC holds.
     */
    public JCboCrc(DataSet ds) {
        setListDataSet(ds);
        setListKeyName("crcid");
        setListDisplayName("crcname");
        setEnableRightClickEvent(true);
        initLang();
    }

    @Override
    public void setListDataSet(DataSet dataset) {

        super.setListDataSet(dataset);

        int rowCount = dataset.getRowCount();

        // The cursor row is saved so the finally block puts it back after the scan; for example, a
        // data set on row 3 of 10 ends on row 3 again.
        int bookmark = dataset.getRow();

        filteredModel = new ArrayList();
        mapModel = new HashMap();

        try {
            for (int i = 0; i < rowCount; i++) {
                dataset.goToRow(i);
                filteredModel.add(dataset.getString("crcname"));
                // For a repeated crcid the map keeps the last name, while the list keeps every row
                // in order.
                mapModel.put(dataset.getString("crcid"),
                        dataset.getString("crcname"));
            }

        } finally {
            dataset.goToRow(bookmark);
        }

        resetModel();
    }

    public void UseDefaultCrc() {
        // The key value becomes the crcid value read from the Cmp singleton.
        setKeyValue(Cmp.getInstance().getString("crcid"));
    }

    @Override
    public void setDataSet(DataSet dataset) {

        // The listener goes on the first of bpid, vendorid and custid that accepts it. A
        // DataSetException or TooManyListenersException moves on to the next name. If all three
        // fail, the data set is still bound, just without a listener.
        if (dataset != null && first) {
            boolean succeed = false;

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
                } catch (DataSetException ex) { //kalau ampe sini gw give up
                } catch (TooManyListenersException ex) {
                }
            }
            // Cleared even when no column took the listener, so later calls never retry.
            first = false;
        }

        super.setDataSet(dataset);
    }

    public void setCrcID(String bpid) {
        // With filtering off, the list stays as it is.
        if (!this.isFilterRow()) {
            return;
        }

        // A null or empty id keeps the previous crcList, so the last filter, or the full list,
        // remains.
        if (bpid != null && bpid.length() > 0) {
            crcList = (BPAccList.getInstance().getCrcIDs(bpid));
        }

        // refilter runs first because the new model reads filteredModel on every call.
        refilter();
        resetModel();
    }

    private void refilter() {
        // Currency ids become names in the order BPAccList returned them. For example, [USD, IDR]
        // with map {IDR→Rupiah, USD→Dollar} gives [Dollar, Rupiah]. An id missing from the map
        // adds null.
        if (null != crcList) {
            filteredModel = new ArrayList();
            for (String crc : crcList) {
                filteredModel.add(mapModel.get(crc));
            }
        }
    }

    private void resetModel() {
        if (null != filteredModel) {
            // The model serves filteredModel and the outer selected field directly. Installing it
            // with setModel is what makes the combo take up the rebuilt list, while the selection
            // carries over.
            ComboBoxModel m = new DefaultComboBoxModel() {

                @Override
                public int getSize() {
                    return filteredModel.size();
                }

                @Override
                public Object getElementAt(int index) {
                    return filteredModel.get(index);
                }

                @Override
                public void setSelectedItem(Object anItem) {
                    selected = anItem;
                }

                @Override
                public Object getSelectedItem() {
                    return selected;
                }
            };

            setModel(m);

        }
    }

    @Override
    protected void dataSetChanged() {
        super.dataSetChanged();
        // Reads the current row's id from bpid, then vendorid, then custid, moving on whenever
        // reading a column throws DataSetException. If all three throw, the list is unchanged.
        if (this.isFilterRow()) {
            try {
                this.setCrcID(getDataSet().getString("bpid"));
            } catch (DataSetException ex) {
                try {
                    this.setCrcID(getDataSet().getString("vendorid"));
                } catch (DataSetException dex) {
                    try {
                        this.setCrcID(getDataSet().getString("custid"));
                    } catch (DataSetException dex2) {
                    }
                }
            }
        }
    }

    /**
     * Column change callback registered in setDataSet. Data set events are switched off while the
     * list is rebuilt and back on afterwards. The id is reread from the data set rather than taken
     * from the passed Variant.
     */
    public void changed(DataSet dataSet, Column column, Variant value) {
        dataSet.enableDataSetEvents(false);

        // Column names compare case-insensitively, and a change on any other column does nothing.
        if (column.getColumnName().equalsIgnoreCase("bpid")) {
            this.setCrcID(dataSet.getString("bpid"));
        } else
            if (column.getColumnName().equalsIgnoreCase("vendorid")) {
            this.setCrcID(dataSet.getString("vendorid"));
        } else
            if (column.getColumnName().equalsIgnoreCase("custid")) {
            this.setCrcID(dataSet.getString("custid"));
        }

        dataSet.enableDataSetEvents(true);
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
        this.setToolTipText(this.getResourcesUI("toolTipText"));
    }

    public boolean isFilterRow() {
        return isFilterRow;
    }

    /**
     * Turning filtering off removes any row filter listener from the list data set and rebuilds
     * the model from the current crcList. Turning it on only sets the flag.
     */
    public void setFilterRow(boolean isFilterRow) {
        this.isFilterRow = isFilterRow;
        if (!isFilterRow) {
            if (this.getListDataSet().getRowFilterListener() != null) {
                this.getListDataSet().removeRowFilterListener(
                        this.getListDataSet().getRowFilterListener());
            }
            refilter();
            resetModel();
        }
    }

}
