package com.galdenix.hospitality.bl.services;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.hospitality.bl.procedure.spBillSale_Void;
import com.galdenix.lib.dx.BDM;

/**
 * Voids a sale of a bill after checking that the sale belongs to the bill and is not paid.
 */
public class SaleVoidValidation {

    private static final String SQL = "SELECT COALESCE(s.paystatus, 'N') = 'F' AS ispaid FROM billsale bs "
            + "JOIN sale s ON s.saleno = bs.saleno WHERE bs.billno = ? AND bs.saleno = ?";
    private final SalePRestoTrans saleTrans;
    private final String billNo;

    public SaleVoidValidation(SalePRestoTrans saleTrans, String billNo) {
        this.saleTrans = saleTrans;
        this.billNo = billNo;
    }

    /** Throws when the loaded sale is not a sale of the bill or is already paid. */
    public void validate() throws Exception {
        String saleNo = saleTrans.getDataSetMaster().getString("saleno");
        ParameterRow params = new ParameterRow();
        params.addColumn("billno", Variant.STRING);
        params.addColumn("saleno", Variant.STRING);
        params.setString("billno", billNo);
        params.setString("saleno", saleNo);
        QueryDataSet qds = new QueryDataSet();
        qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), SQL, params));
        try {
            qds.open();
            if (qds.getRowCount() == 0) {
                throw new Exception(String.format("Faktur %s bukan milik bill %s", saleNo, billNo));
            }
            if (qds.getBoolean("ispaid")) {
                throw new Exception(String.format("Faktur %s sudah dibayar", saleNo));
            }
        } finally {
            qds.close();
        }
    }

    /** Voids the sale and takes it off the bill, which is billed again from its orders. */
    public void Void() throws Exception {
        String saleNo = saleTrans.getDataSetMaster().getString("saleno");
        saleTrans.Void();
        new spBillSale_Void().execute(billNo, saleNo);
    }
}
