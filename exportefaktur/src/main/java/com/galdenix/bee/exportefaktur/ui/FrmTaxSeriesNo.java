/*
 * Tax invoice series number form: a subclass of FrmMasterAbstract whose grid edits the taxno
 * ranges (document number, document date, tax start date, first, last and current number).
 * TaxNo checks the required fields before each save.
 */
package com.galdenix.bee.exportefaktur.ui;

import com.galdenix.bee.exportefaktur.bl.TaxNo;
import com.galdenix.bee.ui.FrmMasterAbstract;
import com.galdenix.lib.dx.provider.BTableProvider;

public class FrmTaxSeriesNo extends FrmMasterAbstract {

    /** Creates new form FrmTaxSeriesNo */
    public FrmTaxSeriesNo() {
        super(BTableProvider.createTable(TaxNo.class), "Nomor Seri Faktur Pajak", "910008");
    }
}
