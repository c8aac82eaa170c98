package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.WhList;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class {@code JCboWh} adalah sebuah class Combo box terintegrasi dengan
 * implements data dari Class {@code WhList}. Dalam method contructor class ini
 * dapat melakukan inisialisasi data gudang berdasarkan user dari
 * {@code BAuthMgr}.
 */
public class JCboWh extends BCboComboBox implements ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(JCboWh.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private String whid_default = null;
    private String whidAdd = null;
    private String usrid;

    private void initLang() {
        setToolTipText(getResourcesUI("toolTipText"));
    }

    private void init() {

        // Without the bcon.date property no data loads and usrid stays null, which setEnabled
        // later passes to WhList.getInstance.
        boolean loadData = System.getProperty("bcon.date") != null;

        if (loadData) {
            usrid = BAuthMgr.getDefault().getUserID();
            setListDataSet(WhList.getInstance(usrid).getDataSet());
            setListKeyName("whid");
            setListDisplayName("whname");

            whid_default = LocalSetting.getInstance().getString("WhID");
            // Lookup order is the local WhID, then the registry WHSALE, then null. Each candidate
            // must be in the user's warehouse list.
            if (WhList.getInstance(usrid).isMatchLastResult(whid_default)) {
                whid_default = LocalSetting.getInstance().getString("WhID");
            } else {
                if (WhList.getInstance(usrid).isMatchLastResult(Reg.getInstance().getValueString("WHSALE"))) {
                    whid_default = Reg.getInstance().getValueString("WHSALE");
                } else {
                    whid_default = null;
                }
            }

            // Re-applying the current enabled state runs the right-click rule after whid_default
            // is resolved.
            setEnabled(isEnabled());

            setKeyValue(whid_default);

            initLang();
        }
    }

    /**
     * Class {@code WhAdapter} meng-implement class {@code DataChangeListener}
     * sebagai penerima event dan proses object perubah data dari
     * {@code JCboWh}.
     */
    protected class WhAdapter implements DataChangeListener {

        @Override
        public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
        }

        public void dataChanged(DataChangeEvent dataChangeEvent) {
            // Only change events with ID 1 reapply the default warehouse. A null or empty default
            // is skipped.
            if (dataChangeEvent.getID() == 1) {
                if (whid_default != null
                        && whid_default.length() > 0) {
                    setKeyValue(whid_default);
                }
            }
        }
    }
    WhAdapter adp = new WhAdapter();
    private DataSet listenedDs;

    /**
     * Class Contruktor {@code JCboWh}.
     */
    public JCboWh() {
        init();
    }

    /**
     * Method {@code setDataSet} untuk mengatur dataset yang terhubung dengan
     * combobox.
     *
     * @param ds dataset yang di gunakan.
     */
    @Override
    public void setDataSet(DataSet ds) {
        if (listenedDs != null) {
            listenedDs.removeDataChangeListener(adp);
        }
        super.setDataSet(ds);
        if (ds != null) {
            ds.addDataChangeListener(adp);
        }
        listenedDs = ds;
    }

    /**
     * Method {@code setEnabled} sebut untuk set enable/disable object
     * combobox {@code JCboWh}.
     */
    @Override
    public void setEnabled(boolean b) {

        // When a default exists and the user sees fewer warehouses than the full list, right-click
        // stays disabled even if b is true.
        int rowWhPrv = WhList.getInstance(usrid).getDataSet().getRowCount();
        int rowWh = WhList.getInstance().getDataSet().getRowCount();

        super.setEnabled(b);

        if (whid_default != null
                && rowWhPrv < rowWh) {
            setEnableRightClickEvent(false);
        } else {
            setEnableRightClickEvent(b);
        }
    }

    /**
     * Method {@code getResourcesUI} untuk mendapatkan object key dari
     * perosalan GUI.
     *
     * @param key object literasi dari ui message to resouces files.
     * @return String berdasarkan key.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Method {@code getResourcesBL} untuk mendapatkan object key dari
     * perosalan Business Logic.
     *
     * @param key object literasi dari BL message to resouces files.
     * @return String berdasarkan key.
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Method {@code getResourcesLib} untuk mendapatkan object key dari
     * perosalan dalam java klas libraries.
     *
     * @param key object literasi dari lib message to resouces files.
     * @return String berdasarkan key.
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
