package com.galdenix.bee.bl;

import com.galdenix.bee.bl.constants.RegConstants;
import com.galdenix.bee.bl.procedure.fUnitCost;
import com.galdenix.bee.bl.util.memorized.MemorizedObject;
import com.galdenix.bee.bl.util.memorized.MemorizedSubject;
import com.galdenix.bee.bl.util.recurring.RecurringObject;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dx.dataset.DataSet;
import java.math.BigDecimal;

/**
 * Sale transaction business object. It holds the stock check, the permission checks for save and
 * void, and the validation passes that run before a sale is saved.
 */
public class SaleTrans extends BTrans implements
        SaveSetter, CurrencyRateGetter, CrcChangeAdapter, MemorizedObject, MemorizedSubject, RecurringObject, RegConstants {

    /**
     * Shared by cek_QtyInWh and the below-cost passes. Once true, later rows skip the stock or
     * below-cost check. The below-cost passes reset it to false when they start.
     */
    protected boolean isAuthenticated = false;
    /**
     * Holds the last unit cost fetched by a below-cost pass. It is overwritten for every stock
     * item checked.
     */
    protected BigDecimal cost = BigDecimal.ZERO;
    protected BdbState state;

    /**
     * Checks the sold qty of each detail row against the stock in its warehouse.
     *
     * @param check if false, a row short of stock throws; if true, it only marks the transaction as authenticated
     * @throws Exception
     */
    public void cek_QtyInWh(boolean check) throws Exception {
        // With CEK_STOCK off, no stock check happens at all.
        if (!Reg.getInstance().getValueBoolean("CEK_STOCK")) {
            return;
        }
        DataSet dsDetail = getDataSetDetail();
        if (dsDetail.getRowCount() > 0) {
            for (int i = 0; i < dsDetail.rowCount(); i++) {
                dsDetail.goToRow(i);
                // cek barang yg ispurc saja
                if (ItemList.getInstance().getBooleanField(dsDetail.getString("itemid"), "ispurc")) {
                    // The sold qty is converted from the row's unit with getQtyZToQty1 before it
                    // is compared with the stock figure.
                    BigDecimal QtySaled = ItemList.getInstance().
                            getQtyZToQty1(dsDetail.getString("itemid"), dsDetail.getBigDecimal("qty"), dsDetail.getString("unit"));
                    BigDecimal QtyStock = Stock.getInstance().getQty(dsDetail.getString("itemid"), dsDetail.getString("pid"), dsDetail.getString("whid"));
                    // A missing stock record counts as zero stock, so any positive qty is short.
                    if (QtyStock == null) {
                        QtyStock = BigDecimal.ZERO;
                    }
                    // Only a strictly greater qty is short, so selling exactly the stock passes.
                    // With check true, the first short row sets isAuthenticated and no later row
                    // is checked.
                    if (!isAuthenticated && QtySaled.compareTo(QtyStock) == 1) {
                        if (!check) {
                            throw new Exception(String.format(getResourcesBL("ex.outofstock"),
                                    dsDetail.getString("itemdesc"), dsDetail.getString("whid")));
                        } else {
                            isAuthenticated = true;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Each permission code is tried in turn, and the method throws only when all four fail. On
     * save, the whole chain is skipped unless state is 2. On void, it always runs.
     */
    public void isAuth_Access(boolean isSave) throws Exception {
        DataSet dsMaster = getDataSetMaster();
        if(isSave) {
            if (!BAuthMgr.getDefault().getAuth("815005", "UPD", dsMaster.getDate("saledate")) && state.getState() == 2) {
                if (!BAuthMgr.getDefault().getAuth("825005", "UPD", dsMaster.getDate("saledate"))) {
                    if (!BAuthMgr.getDefault().getAuth("835105", "UPD", dsMaster.getDate("saledate"))) {
                        if (!BAuthMgr.getDefault().getAuth("825105", "UPD", dsMaster.getDate("saledate"))) {
                            throw new Exception(getResourcesBL("ex.authsave"));
                        }
                    }
                }
            }
        } else {
        if (!BAuthMgr.getDefault().getAuth("815005", "VOI", dsMaster.getDate("saledate"))) {
            if (!BAuthMgr.getDefault().getAuth("825005", "VOI", dsMaster.getDate("saledate"))) {
                if (!BAuthMgr.getDefault().getAuth("835105", "VOI", dsMaster.getDate("saledate"))) {
                    if (!BAuthMgr.getDefault().getAuth("825105", "VOI", dsMaster.getDate("saledate"))) {
                        throw new Exception(getResourcesBL("ex.authvoid"));
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Same chain for the given user, but the save path here has no state condition.
     */
    public void isAuth_Access(boolean isSave, String usrid) throws Exception {
        DataSet dsMaster = getDataSetMaster();
        if(isSave) {
            if (!BAuthMgr.getDefault().getAuth(usrid, "815005", "UPD", dsMaster.getDate("saledate"))) {
                if (!BAuthMgr.getDefault().getAuth(usrid, "825005", "UPD", dsMaster.getDate("saledate"))) {
                    if (!BAuthMgr.getDefault().getAuth(usrid, "835105", "UPD", dsMaster.getDate("saledate"))) {
                        if (!BAuthMgr.getDefault().getAuth(usrid, "825105", "UPD", dsMaster.getDate("saledate"))) {
                            throw new Exception(getResourcesBL("ex.authsave"));
                        }
                    }
                }
            }
        } else {
        if (!BAuthMgr.getDefault().getAuth(usrid, "815005", "VOI", dsMaster.getDate("saledate"))) {
            if (!BAuthMgr.getDefault().getAuth(usrid, "825005", "VOI", dsMaster.getDate("saledate"))) {
                if (!BAuthMgr.getDefault().getAuth(usrid, "835105", "VOI", dsMaster.getDate("saledate"))) {
                    if (!BAuthMgr.getDefault().getAuth(usrid, "825105", "VOI", dsMaster.getDate("saledate"))) {
                        throw new Exception(getResourcesBL("ex.authvoid"));
                        }
                    }
                }
            }
        }
    }

    public void validate_Sale() throws Exception {
        validate_Sale(true, true);
    }

    /**
     *
     * @param validateSLBLW whether to check for items sold below cost
     * @throws Exception
     */
    public void validate_Sale(boolean validateSLBLW) throws Exception {
        validate_Sale(validateSLBLW, true);
    }

    /**
     * Validation order matters: master fields first, then per-row item checks, then begin-balance,
     * salesman and bonus rows. The finally block always restores events, the cursor and bypass. It
     * then runs calcBonus for saletype "S" even when validation threw.
     */
    public void validate_Sale(boolean validateSLBLW, boolean calcbns) throws Exception {
        LimitFeature limit = new LimitFeature();
        boolean isUKMPlus = false;
        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        // detail dataset 3 holds the bonus items
        DataSet dsBonus = getDataSetDetail(3);
        // The product counts as UKM Plus only when its name contains both "UKM" and "PLUS".
        if (BLConst.getPRODUK().contains("UKM") && BLConst.getPRODUK().contains("PLUS")) {
            isUKMPlus = true;
        }

        // Computed before bypass is set, so it reads the subtotal with normal dataset behaviour.
        boolean limitSale = limit.limitSaleCost(dsMaster.getBigDecimal("subtotal"), dsMaster.getDate("saledate"), isUKMPlus);

        // Bypass and dataset events are off while rows are moved, emptied or deleted. The cursor
        // bookmark is taken before any row moves, so the user's position comes back afterwards.
        setBypass(true);
        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);
        try {

            // A begin-balance sale ("B") may not have a negative total.
            if (dsMaster.getString("saletype").equalsIgnoreCase("B")) {
                if (dsMaster.getBigDecimal("total").compareTo(BigDecimal.ZERO) < 0) {
                    throw new Exception(getResourcesBL("validatesale.begbalminus"));
                }
            }
            if (dsMaster.isNull("saleno") || dsMaster.getString("saleno").length() == 0) {
                throw new Exception(getResourcesBL("validatesale.saleno"));
            }

            if (dsMaster.isNull("saledate") || dsMaster.getDate("saledate").
                    toString().length() == 0) {
                throw new Exception(getResourcesBL("validatesale.saledate"));
            }

            if (dsMaster.isNull("custid") || dsMaster.getString("custid").length() == 0) {
                throw new Exception(getResourcesBL("validatesale.custid"));
            }

            if (dsMaster.isNull("termtype") || dsMaster.getString("termtype").length() == 0) {
                throw new Exception(getResourcesBL("validatesale.termtype"));
            }

            // Credit terms ("R") need duedays. Any other term needs a cash account.
            if (!dsMaster.isNull("termtype") || dsMaster.getString("termtype").length() > 0) {
                if (dsMaster.getString("termtype").equalsIgnoreCase("R")) {
                    if (dsMaster.isNull("duedays")) {
                        throw new Exception(getResourcesBL("validatesale.termtypecredit"));
                    }

                } else {
                    if (dsMaster.isNull("cashid")) {
                        throw new Exception(getResourcesBL("validatesale.termtypecash"));
                    }
                }
            }

            // A canvas sale ("C") must name its canvas.
            if (getSaletype().equalsIgnoreCase("C")) {
                if (dsMaster.isNull("canvasid")) {
                    throw new Exception(getResourcesBL("validatesale.iscanvasandcanvasid"));
                }
            }

            if (dsMaster.isNull("crcid") || dsMaster.getString("crcid").length() == 0) {
                throw new Exception(getResourcesBL("validatesale.crcid"));
            }

            if (dsDetail.getRowCount() <= 0) {
                throw new Exception(getResourcesBL("validatesale.notransaction"));
            }

            // Only the trailing row is removed when its item is blank. Other blank rows are
            // handled in the item loop, and only when BL_ITEMCHECK is on.
            dsDetail.last();
            if (dsDetail.isNull("itemid") || dsDetail.getString("itemid").length() == 0) {
                dsDetail.deleteRow();
            }

            if (BPAcc.getInstance().isValidBP_Crc(dsMaster.getString("custid"), dsMaster.getString("crcid"))) {
                throw new Exception(getResourcesBL("validatesale.crcnotregisteredforbp"));
            }

            // Either rate being zero rejects the sale.
            if (dsMaster.getBigDecimal("fisrate").compareTo(BigDecimal.ZERO) == 0 || dsMaster.getBigDecimal("excrate").compareTo(BigDecimal.ZERO) == 0) {
                throw new Exception(getResourcesBL("validatesale.excrateandfisratezero"));
            }

            // The sale limit is enforced only for UKM products.
            if (BLConst.getPRODUK().contains("UKM") && limitSale) {
                throw new Exception(getResourcesBL("validatesale.limitsale"));
            }

            if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {

                StringBuffer logslblw = new StringBuffer();
                logslblw.append("");
                boolean errorslblw = true;
                isAuthenticated = false;

                for (long i = 0; i < dsDetail.getRowCount(); i++) {
                    // With SLBLW_DETAIL on, approval is asked row by row, so the flag resets for
                    // every row. With it off, offending rows collect in logslblw and one dialog is
                    // shown at the last row.
                    if (validateSLBLW && Reg.getInstance().getValueBoolean("SLBLW_DETAIL")) {
                        isAuthenticated = false;
                    }

                    dsDetail.goToRow(i);
                    if (dsDetail.isNull("itemid") || dsDetail.getString("itemid").length() == 0) {
                        dsDetail.emptyRow();
                    } else {
                        String itemid = dsDetail.getString("itemid");
                        boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
                        String pid = dsDetail.getString("pid");
                        // When PID_ENABLED is on, an item that uses a PID must have one, and an
                        // item that doesn't must leave it empty.
                        if (isUsePID && (pid == null || pid.length() < 1) && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                            throw new Exception(String.format(getResourcesBL("validatesale.pidenabledandnull"), itemid, (i + 1)));
                        }

                        if (!isUsePID && (pid != null && pid.length() > 0) && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                            throw new Exception(String.format(getResourcesBL("validatesale.notusepid"), itemid, (i + 1)));
                        }

                        // CHECK_QTYX defaults to true, so QTYX_ENABLED alone turns the qtyx check
                        // on.
                        if (Reg.getInstance().getValueBoolean("QTYX_ENABLED") && Reg.getInstance().getValueBooleanDefaultTrue("CHECK_QTYX")) {
                            if (!ItemList.getInstance().checkQtyX(itemid, dsDetail.getBigDecimal("qtyx"))) {
                                throw new Exception(String.format(getResourcesBL("validatesale.qtyxenabledandnull"), itemid, (i + 1)));
                            }
                        }

                        // validasi jual rugi
                        if (validateSLBLW) {
                            if (ItemList.getInstance().isStock(itemid)) {
                                cost = fUnitCost.getInstance().getUnitCostPID(itemid, dsDetail.getString("whid"), dsDetail.getString("pid"), dsDetail.getBigDecimal("qty"), dsDetail.getString("unit"));
                                // A row is below cost when subtotal times excrate is less than
                                // cost. Example: subtotal 10 at excrate 15000 gives 150000, which
                                // is flagged against a cost of 160000. A null or zero cost is
                                // never flagged.
                                if ((cost != null) && (!isAuthenticated) && (cost.compareTo(BigDecimal.ZERO) != 0) && dsDetail.getBigDecimal("subtotal").multiply(getExcRate()).compareTo(cost) == -1) {
                                    // The header is written once, before the first offending item.
                                    if (logslblw.length() == 0) {
                                        logslblw.append("Item tidak boleh di jual dibawah HPP \n");
                                    }

                                    logslblw.append(String.format("- %s | %s  \n", dsDetail.getString("itemid"), dsDetail.getString("itemdesc")));
                                    // In detail mode, each approval clears the log, so the next
                                    // dialog lists only newer rows. After one refusal, no more
                                    // dialogs are shown, but rows keep collecting for the final
                                    // message.
                                    if (Reg.getInstance().getValueBoolean("SLBLW_DETAIL") && errorslblw) {
                                        if (BAuthMgr.getDefault().
                                                getAuthDlg("BIZRULE", "SLBLW", logslblw.toString())) {
                                            isAuthenticated = true;
                                            logslblw.delete(0, logslblw.length());
                                        } else {
                                            errorslblw = false;
                                        }
                                    }
                                }
                            }

                            // In summary mode, the single dialog is shown on the last row and only
                            // if some row was flagged.
                            if ((!Reg.getInstance().getValueBoolean("SLBLW_DETAIL")) && (dsDetail.getRowCount() - i == 1 || dsDetail.atLast()) && logslblw.length() > 0) {
                                if (BAuthMgr.getDefault().
                                        getAuthDlg("BIZRULE", "SLBLW", logslblw.toString())) {
                                    isAuthenticated = true;
                                } else {
                                    errorslblw = false;
                                }
                            }
                        }

                        // A row's qty must be positive, so zero is rejected too.
                        if (dsDetail.getBigDecimal("qty").compareTo(BigDecimal.ZERO) <= 0) {
                            throw new Exception(String.format(getResourcesBL("validatesale.qtyiszerominus"), dsDetail.getString("itemid"), (i + 1)));
                        }
                        if (!ItemList.getInstance().isSale(itemid)) {
                            throw new Exception(String.format(getResourcesBL("validatesale.notforsale"), itemid, (i + 1)));
                        }

                    }

                    // A refusal is thrown only after the last row, with the collected list as the
                    // message. A required PID, qty or sale flag error on an earlier row throws
                    // first.
                    if (validateSLBLW && ((i + 1) == dsDetail.getRowCount()) && !errorslblw) {
                        throw new Exception(logslblw.toString());
                    }
                }
            }

            //validasi Nilai Piutang saldo awal Tidak boleh 0
            if (dsMaster.getString("saletype").equalsIgnoreCase("B")) {
                // These begin-balance checks read only the row the cursor is on after the loop,
                // not every row.
                if (dsDetail.getBigDecimal("listprice").compareTo(BigDecimal.ZERO) == 0) {
                    throw new Exception("Nilai Piutang Tidak boleh 0");
                }
            }

            //validasi Nilai Piutang Tidak boleh Minus
            if (dsMaster.getString("saletype").equalsIgnoreCase("B")) {
                if (dsDetail.getBigDecimal("listprice").compareTo(BigDecimal.ZERO) < 0) {
                    throw new Exception("Nilai Piutang Tidak boleh Minus");
                }
            }

            // A salesman is required unless NULL_SREP is set.
            if (!Reg.getInstance().getValueBoolean("NULL_SREP")) {
                if (dsMaster.getString("srepid") == null || dsMaster.getString("srepid").length() <= 0) {
                    throw new Exception("Salesman tidak boleh kosong!");
                }
            }

            // A trailing blank bonus row is dropped so it does not reach calcBonus or the save.
            if (dsBonus.getRowCount() > 0) {
                dsBonus.last();
                if (dsBonus.getRowCount() > 0) {
                    dsBonus.last();
                    if (dsBonus.isNull("itemid") || dsBonus.getString("itemid").length() == 0) {
                        dsBonus.deleteRow();
                    }
                }
            }

        } catch (Exception e) {
            // Rethrown unchanged, so the caller sees the original message after finally has
            // restored state.
            throw e;
        } finally {
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);

            if (calcbns) {
                if (dsMaster.getString("saletype").equalsIgnoreCase("S")) {
                    calcBonus();
                }
            }
        }
    }

    /**
     * The same below-cost pass as in validate_Sale, without the other row checks. It changes the
     * cursor and empties rows, so callers must save and restore state as validatePrice does.
     */
    private void validateSLBLW() throws Exception {
        DataSet dsDetail = getDataSetDetail();
        try {
            if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {

                StringBuffer logslblw = new StringBuffer();
                logslblw.append("");
                boolean errorslblw = true;
                isAuthenticated = false;

                for (long i = 0; i < dsDetail.getRowCount(); i++) {
                    if (Reg.getInstance().getValueBoolean("SLBLW_DETAIL")) {
                        isAuthenticated = false;
                    }

                    dsDetail.goToRow(i);
                    if (dsDetail.isNull("itemid") || dsDetail.getString("itemid").length() == 0) {
                        dsDetail.emptyRow();
                    } else {
                        String itemid = dsDetail.getString("itemid");

                        // validasi jual rugi
                        if (ItemList.getInstance().isStock(itemid)) {
                            cost = fUnitCost.getInstance().getUnitCostPID(itemid, dsDetail.getString("whid"), dsDetail.getString("pid"), dsDetail.getBigDecimal("qty"), dsDetail.getString("unit"));
                            if ((cost != null) && (!isAuthenticated) && (cost.compareTo(BigDecimal.ZERO) != 0) && dsDetail.getBigDecimal("subtotal").multiply(getExcRate()).compareTo(cost) == -1) {
                                if (logslblw.length() == 0) {
                                    logslblw.append("Item tidak boleh di jual dibawah HPP \n");
                                }

                                logslblw.append(String.format("- %s | %s  \n", dsDetail.getString("itemid"), dsDetail.getString("itemdesc")));
                                if (Reg.getInstance().getValueBoolean("SLBLW_DETAIL") && errorslblw) {
                                    if (BAuthMgr.getDefault().
                                            getAuthDlg("BIZRULE", "SLBLW", logslblw.toString())) {
                                        isAuthenticated = true;
                                        logslblw.delete(0, logslblw.length());
                                    } else {
                                        errorslblw = false;
                                    }
                                }
                            }
                        }

                        if ((!Reg.getInstance().getValueBoolean("SLBLW_DETAIL")) && (dsDetail.getRowCount() - i == 1 || dsDetail.atLast()) && logslblw.length() > 0) {
                            if (BAuthMgr.getDefault().
                                    getAuthDlg("BIZRULE", "SLBLW", logslblw.toString())) {
                                isAuthenticated = true;
                            } else {
                                errorslblw = false;
                            }
                        }
                        // The collected message is thrown when the last row is reached, and only
                        // from a row with an item.
                        if (((i + 1) == dsDetail.getRowCount()) && !errorslblw) {
                            throw new Exception(logslblw.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Runs the below-cost pass with bypass and events off, then restores the cursor even on
     * failure.
     */
    public void validatePrice() throws Exception {
        DataSet dsDetail = getDataSetDetail();
        setBypass(true);
        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);
        try {
            validateSLBLW();
        } catch (Exception e) {
            throw e;
        } finally {
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * Rejects any row with a negative subtotal. A zero subtotal passes.
     */
    public void validate_Subtotal() throws Exception {

        DataSet dsDetail = getDataSetDetail();

        setBypass(true);
        int bookmark = dsDetail.getRow();
        enableDataSetEvents(false);
        try {

            for (int i = 0; i < dsDetail.getRowCount(); i++) {
                dsDetail.goToRow(i);

                if (dsDetail.getBigDecimal("subtotal").compareTo(BigDecimal.ZERO) < 0) {
                    throw new Exception(String.format(getResourcesBL("validatesale.subtotalminus"), dsDetail.getString("itemid"), (i + 1)));
                }
            }
        } catch (Exception e) {
            throw e;
        } finally {
            enableDataSetEvents(true);
            dsDetail.goToRow(bookmark);
            setBypass(false);
        }
    }

    /**
     * A lighter check for POS sales. It sets no bypass and restores no cursor, so the detail
     * cursor is left on the last row it visited.
     */
    public void validatePOS() throws Exception {

        DataSet dsMaster = getDataSetMaster();
        DataSet dsDetail = getDataSetDetail();
        try {

            if (Reg.getInstance().getValueBoolean("BL_ITEMCHECK")) {
                for (long i = 0; i < dsDetail.getRowCount(); i++) {

                    dsDetail.goToRow(i);
                    if (dsDetail.isNull("itemid") || dsDetail.getString("itemid").length() == 0) {
                        dsDetail.emptyRow();
                    } else {
                        String itemid = dsDetail.getString("itemid");
                        boolean isUsePID = ItemList.getInstance().getUsePID(itemid);
                        String pid = dsDetail.getString("pid");
                        if (isUsePID && (pid == null || pid.length() < 1) && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                            throw new Exception(String.format(getResourcesBL("validatepos.pidenabledandnull"), itemid, (i + 1)));
                        }

                        if (!isUsePID && (pid != null && pid.length() > 0) && Reg.getInstance().getValueBoolean("PID_ENABLED")) {
                            throw new Exception(String.format(getResourcesBL("validatepos.notusepid"), itemid, (i + 1)));
                        }

                        if (dsDetail.getBigDecimal("qty").compareTo(BigDecimal.ZERO) <= 0) {
                            throw new Exception(String.format(getResourcesBL("validatepos.qtyiszerominus"), dsDetail.getString("itemid"), (i + 1)));
                        }

                    }
                }
            }

            if (Reg.getInstance().getValueBooleanDefaultFalse("POS_SREP")) {
                if (dsMaster.getString("srepid") == null && dsMaster.getString("srepid").length() == 0) {
                    throw new Exception(getResourcesBL("validatepos.srepenabledandsrepnull"));
                }
            }

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * A canvas sale must carry a non-empty canvasid.
     */
    public void validateCanvas() throws Exception {

        DataSet dsMaster = getDataSetMaster();

        if (dsMaster.isNull("canvasid") || dsMaster.getString("canvasid").length() == 0) {
            throw new Exception(getResourcesBL("ex.canvasid"));
        }

    }

}
