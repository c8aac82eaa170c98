/*
 * Combo box of credit card types, keyed by cctype and showing cctypedesc, whose visible items can
 * be narrowed to the card types of one EDC terminal. Each time a dataset is bound, setListDataSet
 * rebuilds a description list and a cctype-to-description map from its rows and installs a custom
 * model over that list. setEdcID then filters the list through the map and installs a fresh model.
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

public class JCboEdcCCType extends BCboComboBox {

    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Maps each cctype to its description for the dataset last bound; refilter uses it to turn
     * card type ids into display text.
     */
    private Map<String, String> mapModel;
    /**
     * The list the current model shows; it is replaced rather than edited, and each replacement is
     * followed by a new model.
     */
    private List<String> filteredModel;
    private Object selected;
    private List<String> edcSurcList;
    private List<String> emptyList = new ArrayList<String>();
    private EdcSurcList edcSurcList2 = EdcSurcList.getInstance();

    public JCboEdcCCType() {
        boolean loadData = System.getProperty("bcon.date") != null;
        if (loadData) {
            setListDataSet(EdcSurc.getInstance().getDataSet());
        }
        setListKeyName("cctype");
        setListDisplayName("cctypedesc");
        initLang();
    }

    /**
     * A null or empty edcid selects the empty list, which clears the items and the key value.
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
    
    public void setEdcID(String edcid, String edcsurctype) {
        // This overload reloads EdcSurcList's rows instead of filtering, and the overridden
        // setListDataSet rebuilds both the map and the model from them.
        edcSurcList2.LoadByEdc(edcid, edcsurctype);
        setListDataSet(edcSurcList2.getDataSet());
    }

    private void initLang() {
        // The tooltip is taken from the inherited listKeyName field, not from resources.
        setToolTipText(listKeyName);
    }

    @Override
    public void setListDataSet(DataSet dataset) {
        super.setListDataSet(dataset);
        int rowCount = dataset.getRowCount();
        // The cursor position is saved and restored in the finally block, so walking the rows
        // leaves the dataset where it was.
        int bookmark = dataset.getRow();

        filteredModel = new ArrayList<String>();
        mapModel = new HashMap<String, String>();

        try {
            for (int i = 0; i < rowCount; i++) {
                dataset.goToRow(i);
                filteredModel.add(dataset.getString("cctypedesc"));
                mapModel.put(dataset.getString("cctype"), dataset.getString("cctypedesc"));
            }
        } finally {
            dataset.goToRow(bookmark);
        }
        resetModel();
    }

    private void refilter() {
        if (null != edcSurcList) {
            filteredModel = new ArrayList<String>();
            for (String cctype : edcSurcList) {
                filteredModel.add(mapModel.get(cctype));
            }
        }
        // An empty filter result clears the selected key, so no stale card type stays chosen.
        if (filteredModel.isEmpty()) {
            setKeyValue(null);
        }
    }

    private void resetModel() {
        if (null != filteredModel) {
            // The model reads straight from filteredModel and keeps its selection in the selected
            // field, which carries over when a later model is installed.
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
