/*
 * Combo box of payment methods limited to CASH and BTRF. When bcon.date is set, it builds a
 * CaraByr table through BTableProvider, removes every other row from its dataset and then binds
 * what remains. The key column is crbyr and the display column is crbyrdesc.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.CaraByr;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import org.openide.util.Exceptions;

public class JCboCrByrCT extends BCboComboBox implements ResourceGetter {
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * The table instance belongs to this combo, so the rows removed below are removed only from
     * this copy's dataset.
     */
    private final CaraByr crbyr = (CaraByr) BTableProvider.createTable(CaraByr.class);

    public JCboCrByrCT() {
        boolean loadData = System.getProperty("bcon.date") != null;

        if (loadData) {

            try {
                // The row count is read again on each pass because removals shrink it.
                for (int i = 0; i < crbyr.getDataSet().getRowCount(); i++) {
                    crbyr.getDataSet().goToRow(i);
                    if (!"CASH".equals(crbyr.getDataSet().getString("crbyr")) && !"BTRF".equals(crbyr.getDataSet().getString("crbyr"))) {
                        // emptyRow drops the current row, so i is stepped back and the row that
                        // moves into position i is tested next. For example, with rows CASH, CHEQ,
                        // BTRF, CHEQ is dropped at i=1, BTRF moves to 1, and it is then checked
                        // and kept.
                        crbyr.getDataSet().emptyRow();
                        i--;
                    }
                }
            } catch (Exception ex) {
                // A failure while filtering is printed, and whatever rows remain are still bound
                // below.
                Exceptions.printStackTrace(ex);
            }
            setListDataSet(crbyr.getDataSet());

        }
        setListKeyName("crbyr");
        setListDisplayName("crbyrdesc");

        initLang();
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

    private void initLang() {
        // The tooltip is a fixed string rather than a resource lookup.
        setToolTipText("Pilih Cara Bayar yang digunakan");
    }
}
