package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Canvas;
import com.galdenix.lib.dx.provider.BTableProvider;

/**
 * Master form of the canvases (mobile sales units with their own warehouse and cash account);
 * refreshing reloads the shared Canvas list that the pickers read.
 */
public class FrmCanvas extends FrmMasterAbstract {

    public FrmCanvas() {
        super(BTableProvider.createTable(Canvas.class), "Kanvas | Master", "99CNV1");
    }

    @Override
    public void Refresh_CachedDataSet() {
        Canvas.getInstance().Load();
    }
}
