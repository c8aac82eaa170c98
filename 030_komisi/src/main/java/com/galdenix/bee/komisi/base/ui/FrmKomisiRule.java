package com.galdenix.bee.komisi.base.ui;

import com.galdenix.bee.komisi.base.bl.KomisiRule;
import com.galdenix.bee.komisi.base.bl.KomisiRuleList;
import com.galdenix.bee.ui.FrmMasterAbstract;
import com.galdenix.lib.dx.provider.BTableProvider;

/**
 * Master form of the commission rules (komisirule); refreshing reloads the cached rule list.
 */
public class FrmKomisiRule extends FrmMasterAbstract {

    public FrmKomisiRule() {
        super(BTableProvider.createTable(KomisiRule.class), "Aturan Komisi", "KM1001");
    }

    @Override
    public void Refresh_CachedDataSet() {
        KomisiRuleList.getInstance().doLoadRule();
    }
}
