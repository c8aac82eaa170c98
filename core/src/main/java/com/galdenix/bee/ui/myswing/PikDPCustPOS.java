/*
 * Lets a point-of-sale form pick a sales-order down payment by id and show its paid number beside
 * it. The dialog is built lazily on the first request and set to sales-order mode, POS mode and
 * active entries, plus the customer's id when one is known. That same first request loads the
 * down-payment list that getDescription searches. Ctrl+F1 opens the picker dialog, while plain F1
 * goes to a separately supplied handler.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.DPList;
import com.galdenix.bee.ui.ActionF1Handler;
import com.galdenix.bee.ui.DlgDownPaymentPOS;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPickerPOS;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Locate;

import java.awt.event.KeyEvent;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PikDPCustPOS extends JBPickerPOS {
    private static Logger logger = LoggerFactory.getLogger(PikDPCustPOS.class);
    private DlgDownPaymentPOS dialog;
    /**
     * Loaded only inside getDefaultDialog; until then its data set may be absent or closed, and
     * descriptions come back empty.
     */
    private final DPList dpList = new DPList(DPList.DP_MODE.SO_DP);
    private String custid = null;
    private ActionF1Handler f1handler;

    public void setTest(ActionF1Handler f1handler) {
        this.f1handler = f1handler;
    }

    @Override
    public JBDialog getDefaultDialog() {
        if (null == dialog) {
            dialog = new DlgDownPaymentPOS();

            dialog.setDPMode(DlgDownPaymentPOS.DP_MODE.MODE_SO);
            dialog.setPosMode(true);
            dialog.filterActive();

            // A customer id set before the dialog exists is applied here; later changes go through
            // setCustID.
            if (custid != null) {
                dialog.filterBPID(custid);
            }
            try {
                dpList.load();
            } catch (Exception ex) {
                // A load failure is only printed; the dialog is still returned and lookups fall
                // back to "".
                Exceptions.printStackTrace(ex);
            }
        }
        return dialog;
    }

    public void setCustID(String custid) {
        this.custid = custid;
        // Null is ignored, so any filter already on the dialog stays in place.
        if (null != custid) {
            if (null != dialog) {
                dialog.filterBPID(custid);
            }
        }
    }

    @Override
    protected String getDescription(String id) {
        if (!id.isEmpty()) {
            if (null != dpList.getDataSet()) {
                if (dpList.getDataSet().isOpen()) {
                    // Builds a one-column locate row: for example, id "42" is parsed to 42 and the
                    // first row with dpid 42 supplies its paidno. A non-numeric id makes parseInt
                    // throw NumberFormatException.
                    DataRow locateRow = new DataRow(dpList.getDataSet(),
                                                    "dpid");
                    locateRow.setLong("dpid", Integer.parseInt(id));
                    if (dpList.getDataSet().locate(locateRow, Locate.FIRST)) {
                        return dpList.getDataSet().getString("paidno");
                    }
                }
            }
        }

        return "";
    }

    public void setNullValue() {
        super.setNull();
    }

    @Override
    protected void f1action(KeyEvent evt) {
        // Ctrl+F1 is tested first because a plain F1 test would also match it.
        if (evt.getKeyCode() == KeyEvent.VK_F1 && evt.isControlDown()) {
            showDialog();
        } else if (evt.getKeyCode() == KeyEvent.VK_F1) {
            // Requires setTest to have supplied a handler before plain F1 is pressed.
            f1handler.doingF1();
        }
    }
}
