/*
 * Fills a DataSet with a single DP row, either by copying the current row of another DataSet or by
 * building one from what the user picks in a receive or payment dialog. generateDP chooses the
 * dialog from the mode constant. When the dialog reports a selection, generateFakeDPRow merges the
 * dialog's row with the transaction's master dataset. The mode constant also chooses the master
 * column to read for the partner id and the fallback date. Both row builders call emptyAllRows
 * first, so the destination ends with at most one row.
 */
package com.galdenix.bee.ui.util;

import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.ui.DlgPaymentDP;
import com.galdenix.bee.ui.DlgRcvDP;
import com.galdenix.lib.dx.BTrans;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;

public class DPUtil {
    
    /**
     * The mode constants select both the dialog and the master columns: PO and PURC use vendorid
     * and the payment dialog, SO and SALE use custid and the receive dialog.
     */
    public static final int MODE_PO = 1;
    public static final int MODE_PURC = 2;
    public static final int MODE_SO = 3;
    public static final int MODE_SALE = 4;

    public static DPUtil create() {
        return new DPUtil();
    }
    
    /**
     * Copies only the current row of source; when source has no rows, destination is left empty.
     */
    public void generateDPRow(DataSet source, DataSet destination) {
        destination.emptyAllRows();
        
        if (source.getRowCount() > 0) {
            DataRow newrow = new DataRow(destination);
            // These five text columns are copied only when they are non-empty, so empty source
            // values leave the new row's defaults in place.
            if (source.getString("refno").length() > 0) {
                newrow.setString("refno", source.getString("refno"));
            }
            if (source.getString("note").length() > 0) {
                newrow.setString("note", source.getString("note"));
            }
            if (source.getString("cashid").length() > 0) {
                newrow.setString("cashid", source.getString("cashid"));
            }
            if (source.getString("cbgid").length() > 0) {
                newrow.setString("cbgid", source.getString("cbgid"));
            }
            if (source.getString("mtd").length() > 0) {
                newrow.setString("mtd", source.getString("mtd"));
            }
            // dpid is read as a BigDecimal and stored as a long, so any fractional part is
            // dropped.
            newrow.setLong("dpid", source.getBigDecimal("dpid").longValue());
            newrow.setString("paidno", source.getString("paidno"));
            newrow.setString("dppaidno", source.getString("dppaidno"));
            newrow.setString("bpid", source.getString("bpid"));
            newrow.setString("branchid", source.getString("branchid"));
            newrow.setString("crcid", source.getString("crcid"));
            newrow.setString("paidcrcid", source.getString("paidcrcid"));
            newrow.setDate("dpdate", source.getDate("dpdate"));
            newrow.setBigDecimal("dpamt", source.getBigDecimal("dpamt"));
            newrow.setBigDecimal("usedamt", source.getBigDecimal("usedamt"));
            newrow.setBigDecimal("dpbal", source.getBigDecimal("dpbal"));
            newrow.setBigDecimal("paidamt", source.getBigDecimal("paidamt"));
            newrow.setBigDecimal("excrate", source.getBigDecimal("excrate"));
            newrow.setBigDecimal("fisrate", source.getBigDecimal("fisrate"));
            newrow.setBigDecimal("paidexcrate", source.getBigDecimal("paidexcrate"));
            newrow.setBigDecimal("paidfisrate", source.getBigDecimal("paidfisrate"));
            newrow.setBoolean("isautogendp", source.getBoolean("isautogendp"));
            destination.addRow(newrow);
            
        }
    }

    /**
     *
     * @param type one of the MODE_ constants
     */
    public void generateDP(boolean doGenerate, DataSet ds, BTrans trans, String bpId, int type) {
        // When doGenerate is false, or type matches no MODE_ constant, nothing happens and ds is
        // not cleared.
        if (doGenerate) {
            // The DataRow takes ds's column layout and is passed to the dialog with
            // BigDecimal.ZERO as its starting amount.
            DataRow dr = new DataRow(ds);
            
            if (type == MODE_SALE || type == MODE_SO) {
                
                DlgRcvDP dlgRcvDP = DlgRcvDP.getInstance();
                // Only the SO and PO modes set a date column on the dialog; the SALE and PURC
                // modes leave it as it is.
                if (type == MODE_SO) {
                    dlgRcvDP.setDateColumn("sodate");
                }
                dlgRcvDP.setBTrans(trans);
                dlgRcvDP.setDataset(dr, false, BigDecimal.ZERO);
                dlgRcvDP.setCustID(bpId);
                
                dlgRcvDP.setVisible(true);
                // The selection is read after setVisible(true) returns. A null id means nothing
                // was chosen, and then ds keeps its current rows.
                if (dlgRcvDP.getSelectedID() != null) {
                    generateFakeDPRow(dlgRcvDP.getDataset(), ds, trans, type);
                }
            } else if (type == MODE_PURC || type == MODE_PO) {
                DlgPaymentDP dlgPayDP = DlgPaymentDP.getInstance();
                if (type == MODE_PO) {
                    dlgPayDP.setDateColumn("podate");
                }
                dlgPayDP.setBTrans(trans);
                dlgPayDP.setDataset(dr, false, BigDecimal.ZERO);
                dlgPayDP.setBPID(bpId);
                dlgPayDP.setVisible(true);
                if (dlgPayDP.getSelectedID() != null
                        && dlgPayDP.getSelectedID() != null) {
                    generateFakeDPRow(dlgPayDP.getDataset(), ds, trans, type);
                }
            }
        }
    }
    
    /**
     * Builds an automatic row that fully uses the amount from the dialog. Identity comes from
     * trans's master row, and payment currency and amount come from dr.
     */
    private void generateFakeDPRow(DataRow dr, DataSet ds, BTrans trans, int type) {
        ds.emptyAllRows();
        DataRow newrow = new DataRow(ds);
        if (dr.getString("refno").length() > 0) {
            newrow.setString("refno", dr.getString("refno"));
        }
        if (dr.getString("note").length() > 0) {
            newrow.setString("note", dr.getString("note"));
        }
        if (dr.getString("cashid").length() > 0) {
            newrow.setString("cashid", dr.getString("cashid"));
        }
        if (dr.getString("cbgid").length() > 0) {
            newrow.setString("cbgid", dr.getString("cbgid"));
        }
        if (dr.getString("mtd").length() > 0) {
            newrow.setString("mtd", dr.getString("mtd"));
        }
        // dpid is 0 and both paid numbers are the literal "AUTO", which marks the row as generated
        // rather than taken from an existing record.
        newrow.setLong("dpid", BigDecimal.ZERO.longValue());
        newrow.setString("paidno", "AUTO");
        newrow.setString("dppaidno", "AUTO");
        // The partner column depends on type: vendorid for PO and PURC, custid for SO and SALE.
        newrow.setString("bpid", trans.getDataSetMaster().getString(getBPIdColumn(type)));
        newrow.setString("branchid", trans.getDataSetMaster().getString("branchid"));
        newrow.setString("crcid", trans.getDataSetMaster().getString("crcid"));
        newrow.setString("paidcrcid", dr.getString("crcid"));
        // The dialog's date is used when it is non-null and prints as non-empty text. Otherwise
        // the master's date column for the mode is used, for example purcdate for MODE_PURC.
        if (dr.getDate("dpdate") != null && dr.getDate("dpdate").toString().length() > 0) {
            newrow.setDate("dpdate", dr.getDate("dpdate"));
        } else {
            newrow.setDate("dpdate", trans.getDataSetMaster().getDate(getDateColumn(type)));
        }
        newrow.setBigDecimal("excrate", trans.getDataSetMaster().getBigDecimal("excrate"));
        newrow.setBigDecimal("fisrate", trans.getDataSetMaster().getBigDecimal("fisrate"));
        // When the master currency matches the paid currency, ignoring case, the master's rates
        // are reused. Otherwise the paid currency's rates are looked up through Crc.
        if (trans.getDataSetMaster().getString("crcid").equalsIgnoreCase(dr.getString("crcid"))) {
            newrow.setBigDecimal("paidexcrate", trans.getDataSetMaster().getBigDecimal("excrate"));
            newrow.setBigDecimal("paidfisrate", trans.getDataSetMaster().getBigDecimal("fisrate"));
        } else {
            newrow.setBigDecimal("paidexcrate", Crc.getInstance().getExcRate(dr.getString("crcid")));
            newrow.setBigDecimal("paidfisrate", Crc.getInstance().getFisRate(dr.getString("crcid")));
        }
        // dpamt, usedamt and paidamt all take the dialog's paidamt, and dpbal is zero. So 500 paid
        // gives dpamt 500, usedamt 500 and balance 0.
        newrow.setBigDecimal("dpamt", dr.getBigDecimal("paidamt"));
        newrow.setBigDecimal("usedamt", dr.getBigDecimal("paidamt"));
        newrow.setBigDecimal("paidamt", dr.getBigDecimal("paidamt"));
        newrow.setBigDecimal("dpbal", BigDecimal.ZERO);
        newrow.setBoolean("isautogendp", true);
        ds.addRow(newrow);
        
    }
    
    /**
     * Returns null for a type that is not one of the four MODE_ constants.
     */
    private String getBPIdColumn(int type) {
        String retval = null;
        if (type == MODE_PO || type == MODE_PURC) {
            retval = "vendorid";
        } else if (type == MODE_SO || type == MODE_SALE) {
            retval = "custid";
        }
        return retval;
    }
    
    /**
     * Maps each mode to its master date column and returns null for any other type.
     */
    private String getDateColumn(int type) {
        String retval = null;
        if (type == MODE_PO) {
            retval = "podate";
        } else if (type == MODE_PURC) {
            retval = "purcdate";
        } else if (type == MODE_SO) {
            retval = "sodate";
        } else if (type == MODE_SALE) {
            retval = "saledate";
        }
        return retval;
    }
    
}
