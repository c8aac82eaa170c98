/*
 * Combo box of card-type descriptions that can be cut down to the card types allowed for one EDC
 * id. setListDataSet reads every source row into a list of descriptions and a map from cctype code
 * to description. setEdcID swaps that list for the descriptions of the allowed codes and installs
 * a new model. Every model reads the shared list and selection fields on each call.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.EdcSurc;
import com.galdenix.bee.bl.EdcSurcList;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.DataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * <p>
 * Member ComboBox untuk EDC CCTYPE
 * </p>
 * 
 * <p>
 * Terdapat filter untuk memfilter data berdasarkan EDC ID tersebut.
 * </p>
 * 
 * <p>
 * Constraint: Untuk field
 * <ul>
 * <li>keyName: <b>cctype</b></li>
 * <li>cctypedesc</li>
 * </ul>
 * </p>
 */
public class JCboEdcCCType extends BCboComboBox {

    private LocaleInstance l = LocaleInstance.getInstance();
    private Map<String, String> mapModel;
    private List<String> filteredModel;
    /**
     * Selection shared by every model that resetModel builds, so a chosen item carries over when
     * the model is replaced.
     */
    private Object selected;
    private List<String> edcSurcList;

    /**
     * Used when no EDC id is given, so refilter produces no items.
     */
    private List<String> emptyList = new ArrayList();

    public JCboEdcCCType() {
        // Source rows load only when the bcon.date system property exists; the key and display
        // field names are set either way.
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            this.setListDataSet(EdcSurc.getInstance().getDataSet());
        }
        setListKeyName("cctype");
        setListDisplayName("cctypedesc");
        this.initLang();
    }

    /**
     * A null or empty id gives the empty list, which clears both the items and the key value.
     * refilter runs before resetModel so the new model serves the new list.
     */
    public void setEdcID(String edcid) {
        if (edcid != null && edcid.length() > 0) {
            edcSurcList = EdcSurcList.getInstance().getCCTypes(edcid);
        } else {
            edcSurcList = emptyList;
        }
        refilter();
        resetModel();
    }

    private void initLang() {
        // The tooltip comes from the inherited listKeyName field, not from a message resource, and
        // is set after setListKeyName has run.
        this.setToolTipText(this.listKeyName);
    }

    @Override
    public void setListDataSet(DataSet dataset) {
        super.setListDataSet(dataset);

        int rowCount = dataset.getRowCount();

        // The current row is saved so the finally block can restore the cursor even if a read
        // fails partway through the scan.
        int bookmark = dataset.getRow();

        filteredModel = new ArrayList();
        mapModel = new HashMap();

        try {
            for (int i = 0; i < rowCount; i++) {
                dataset.goToRow(i);
                // Descriptions keep row order; for a repeated cctype, the map keeps the last
                // description while the list holds both.
                filteredModel.add(dataset.getString("cctypedesc"));
                mapModel.put(dataset.getString("cctype"),
                        dataset.getString("cctypedesc"));
            }
        } finally {
            dataset.goToRow(bookmark);
        }

        resetModel();
    }

    /**
     * Each allowed code is replaced by its description in the order of the codes. For example,
     * codes [B, A] with map {A→Alpha, B→Beta} give [Beta, Alpha]. A code missing from the map adds
     * null, and a null code list keeps the current list.
     */
    private void refilter() {
        if (null != edcSurcList) {
            filteredModel = new ArrayList();
            for (String cctype : edcSurcList) {
                filteredModel.add(mapModel.get(cctype));
            }
        }

        // An empty result clears the bound key value, so no card type stays selected.
        if (filteredModel.isEmpty()) {
            this.setKeyValue(null);
        }
    }

    private void resetModel() {
        if (null != filteredModel) {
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
}
