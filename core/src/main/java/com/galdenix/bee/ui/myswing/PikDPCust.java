package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.DPList;
import com.galdenix.bee.ui.DlgDownPayment;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Down-payment picker in sales-order mode. It can be limited to one customer.
 */
public class PikDPCust extends JBPicker {
    
    private static Logger logger = LoggerFactory.getLogger(PikDPCust.class);
    
    private DlgDownPayment dialog;
    private DPList dpList=new DPList(DPList.DP_MODE.SO_DP);
    private String custid=null;

    @Override
    public JBDialog getDefaultDialog() {
        // The dialog and list are set up once. A customer id set afterwards discards the dialog so
        // it is built again with the new filter.
        if (null == dialog) {
            dialog = new DlgDownPayment();
            dialog.setDPMode(DlgDownPayment.DP_MODE.MODE_SO);
            if (this.custid!=null){
                dialog.filterBPID(this.custid);
            }
            try {
                // A load failure is only printed; the dataset may then stay closed, and
                // descriptions come back empty.
                this.dpList.load();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return dialog;
    }

    public void setCustID(String custid){
        this.custid=custid;
        this.dialog=null;
    }

    /**
     * The paidno of the down payment whose dpid is the key, read by loading that one row.
     */
    @Override
    protected String getDescription(String key) {
        if(null == dpList.getDataSet() || !dpList.getDataSet().isOpen()
                || key == null || key.length() == 0){
            return "";
        }else{
            try {
                dpList.loadByDPID(key);
            } catch (Exception ex) {
                ex.printStackTrace();
                return "";
            }
            return dpList.getDataSet().getRowCount() > 0 ? dpList.getDataSet().getString("paidno") : "";
        }
    }
}
