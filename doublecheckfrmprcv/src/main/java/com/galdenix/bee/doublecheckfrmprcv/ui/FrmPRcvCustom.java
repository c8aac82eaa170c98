package com.galdenix.bee.doublecheckfrmprcv.ui;

import com.borland.dx.dataset.DataSet;
import com.galdenix.bee.doublecheckfrmprcv.bl.InterfacePRcv;
import com.galdenix.bee.ui.FrmPRcv;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.i18n.LocaleInstance;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Goods receipt form that takes the rows checked against the PDT file into its detail.
 */
public class FrmPRcvCustom extends FrmPRcv implements InterfacePRcv {

    private static Logger logger = LoggerFactory.getLogger(FrmPRcvCustom.class);

    public FrmPRcvCustom(String type) {
        super(type);
    }

    /** The texts are FrmPRcv's (the form's bundle keys carry its name, not this class's). */
    @Override
    public String getResourcesUI(String key) {
        return LocaleInstance.getInstance().getMessageUI(FrmPRcv.class, key);
    }

    /** Adds the checked rows, with their PO number and line, to the receipt detail. */
    public void setDataset(DataSet dataset) {
        DataSet detail = DetailFiller.findDetail(getContentPane(), "prcvdno");
        if (detail == null) {
            return;
        }
        try {
            DetailFiller.fill(dataset, detail, true);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Gagal mengisi detail penerimaan", ex, logger);
        }
    }
}
