/*
 * Holds rows pairing a preqno with a pono, keyed on both columns and ordered by preqno. The
 * dataset is created and opened in the constructor and filled later through Load with a filter.
 * Labels and messages come from the shared LocaleInstance, looked up by this class.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PReqPO extends BTable implements ResourceGetter {
    private static Logger logger = LoggerFactory.getLogger(PReqTrans.class);
    LocaleInstance l = LocaleInstance.getInstance();

    public PReqPO() {
        // The key is given as the two column names joined by a comma, so one preqno can appear
        // with several pono values.
        super(DM.getDM(), "preqpo", "preqno,pono");
        Column[] cols = new Column[]{
                    new Column("preqno", getResourcesBL("col.preqno"), Variant.STRING),
                    new Column("pono", getResourcesBL("col.pono"), Variant.STRING),
                };
        setOrderBy("preqno");
        createDataSet(cols);
        // Opening here lets the dataset be read before any Load, as getHistoricalDataSet in
        // PReqTrans may do.
        dataset.open();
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
}
