/*
 * Turns one purchase header row and its detail rows into a flat list of PurcSource records for a
 * printed purchase report. Header values, partner, branch, employee, currency and company lookups
 * are read once from the current purc row and copied into every record. One record is then added
 * per purcd row, followed by blank records that pad the list to whole pages of 30 rows. The purcd
 * cursor is moved row by row with data-set events off, and the finally block puts the cursor back
 * and turns events on again, so callers find purcd where they left it.
 */
package com.galdenix.bee.bl.rptsource;

import com.galdenix.bee.bl.BPAddressList;
import com.galdenix.bee.bl.BPContact;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Emp;
import com.galdenix.bee.bl.procedure.fQtyZToQty1;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.DateDif;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PurcSourceFactory {

    /**
     * Reads purc only at its current row and every purcd row by index from 0. Returns detail
     * records in purcd order, then padding records. The list is never empty: with no detail rows,
     * 30 blank records are still added.
     */
    public static List<PurcSource> createPurcSource(DataSet purc, DataSet purcd
                                                    
            ) {
        List<PurcSource> alSource = new ArrayList<PurcSource>();
        QueryDataSet qds = new QueryDataSet();
        StringBuilder sb = new StringBuilder();

        // Cursor position is saved and events are switched off before the loop moves purcd, so
        // listeners don't fire on each goToRow, and the finally block can restore both.
        int bookmark = purcd.getRow();
        int counter = purcd.getRowCount();
        purcd.enableDataSetEvents(false);
        try {
            String billfrom = purc.getString("billfrom");
            String bpname = BPList.getInstance().getBPName(purc.getString("vendorid"));
            String attn = BPContact.getInstance().getContNamebyBP(purc.
                    getString("vendorid"));
            String branchname = Branch.getInstance().getBranchName(purc.
                    getString("branchid"));
            String rptcrtby = Emp.getInstance().getEmpName(purc.getString("empid"));
            String crcsymbol = Crc.getInstance().getCrcSymbol(purc.getString("crcid"));
            String purcnote = purc.getString("purcnote");
            String vendorname = BPContact.getInstance().getContNamebyBP(purc.
                    getString("vendorid"));
            String vendortelp = BPAddressList.getInstance().getPhone(purc.
                    getString("vendorid"));
            String vendorfax = BPAddressList.getInstance().getFax(purc.
                    getString("vendorid"));
            String vendoremail = BPContact.getInstance().getEmailbyBP(purc.
                    getString("vendorid"));
            String purcno = purc.getString("purcno");
            Date purcdate = purc.getDate("purcdate");
            Date duedate = purc.getDate("duedate");
            // A due date stored as 1970-01-01 stands for no due date and is passed on to the
            // records as null.
            if (duedate.toString().equalsIgnoreCase("1970-01-01")) {
                duedate = null;
            }
            Integer dueDate = new Integer(0);
            dueDate = DateDif.dateDif(BUtil.getCurrentDate_SQL(), purc.
                                      getDate("duedate"));
            // duedays becomes a label: 0 prints as " - ", and any other value prints as the number
            // followed by " hari", so 30 gives "30 hari".
            String duedays = String.valueOf(purc.getShort("duedays"));
            String duedaysstring = " - ";
            if (!duedays.equalsIgnoreCase("0")) {
                duedaysstring = duedays + " hari";
            }

            String cmpname = Cmp.getInstance().getCmpName();
            String cmpnpwp = Cmp.getInstance().getNPWP();
            String cmpphone = Cmp.getInstance().getPhone();
            String cmpcontname = Cmp.getInstance().getContName();
            String cmpfax = Cmp.getInstance().getFax();
            String cmpaddr = Cmp.getInstance().getCmpAddr();

            // Company phone and fax are joined into one line, and each part is left out when it is
            // null or empty. Phone 111 and no fax give "Telp: 111 ;", while phone 111 and fax 222
            // give "Telp: 111 ;Fax: 222 ;".
            StringBuffer phonebuff = new StringBuffer();
            StringBuffer faxbuff = new StringBuffer();
            if (cmpphone == null || cmpphone.length() == 0) {
                phonebuff = phonebuff.append("");
            } else {
                phonebuff = phonebuff.append(String.format("Telp: %s ;", cmpphone));
            }
            if (cmpfax == null || cmpfax.length() == 0) {
                faxbuff = faxbuff.append("");
            } else {
                faxbuff = faxbuff.append(String.format("Fax: %s ;", cmpfax));
            }
            String cmpphonefax = phonebuff.toString() + faxbuff.toString();

            // fixedRow is rows per page. rowPoint is the page count and stays 1 unless the lines
            // overflow one page. unexpectedrow counts the extra lines taken by wrapped
            // descriptions.
            int fixedRow = 30;
            int rowPoint = 1;
            int page = 1;
            int unexpectedrow = 0;

            for (int j = 0; j < counter; j++) {
                    purcd.goToRow(j);
                    PurcSource source = new PurcSource();
                    // The line subtotal is qty times the unit price after the per-unit discount:
                    // qty 3, baseprice 100 and discamt 10 give 3 × 90 = 270.
                    BigDecimal subtotald = purcd.getBigDecimal("qty").
                            multiply(purcd.getBigDecimal("baseprice").
                                     subtract(
                                             purcd.getBigDecimal("discamt")));

                    String itemid = purcd.getString("itemid");
                    BigDecimal qty = purcd.getBigDecimal("qty");
                    String unit = purcd.getString("unit");

                    String itemdesc = purcd.getString("itemdesc");
                    // Line numbers start at 1 and follow purcd row order.
                    source.setNodetail((short) j + 1);
                    source.setItemid(purcd.getString("itemid"));
                    source.setItemdesc(itemdesc);
                    source.setPid(purcd.getString("pid"));
                    // long descriptions wrap onto an extra report line
                    if(itemdesc.length() >  35){ unexpectedrow++;}
                    source.setQty(purcd.getBigDecimal("qty"));
                    source.setUnit(purcd.getString("unit"));
                    source.setListprice(purcd.getBigDecimal("listprice"));
                    source.setDiscexp(purcd.getString("discexp"));
                    source.setSubtotald(subtotald);
                    source.setPurcnote(purc.getString("purcnote"));
                    source.setCrtby(purc.getString("crtby"));
                    source.setBillfrom(billfrom);
                    source.setPurcno(purc.getString("purcno"));
                    source.setPurcdate(purc.getDate("purcdate"));
                    source.setBranchname(branchname);
                    source.setBpname(bpname);
                    // This discamt comes from the header row, unlike the per-line discamt used for
                    // subtotald above; taxamtd two lines below is the line's own tax.
                    source.setDiscamt(purc.getBigDecimal("discamt"));
                    source.setDuedate(duedate);
                    source.setDuedays(purc.getShort("duedays"));
                    source.setDuedaysstring(duedaysstring);
                    source.setFreight(purc.getBigDecimal("freight"));
                    source.setOthers(purc.getBigDecimal("others"));
                    source.setTaxinc(purc.getBoolean("taxinc"));
                    source.setTotal(purc.getBigDecimal("total"));
                    source.setSubtotal(purc.getBigDecimal("subtotal"));
                    source.setTaxamt(purc.getBigDecimal("taxamt"));
                    source.setTaxamtd(purcd.getBigDecimal("taxamt"));
                    source.setCrcsymbol(crcsymbol);
                    // Qty1 is the line quantity passed through fQtyZToQty1 together with the item
                    // and its unit; the result is stored unchanged.
                    BigDecimal pid = fQtyZToQty1.getInstance().getQty1(itemid, qty,
                            unit);
                    source.setQty1(pid);
                    source.setRptcrtby(rptcrtby);
                    source.setVendorname(vendorname);
                    source.setVendortelp(vendortelp);
                    source.setVendorfax(vendorfax);
                    source.setVendoremail(vendoremail);
                    source.setPurcdnote(purcd.getString("purcdnote"));

                    source.setCmpname(cmpname);
                    source.setCmpaddr(cmpaddr);
                    source.setCmpcontname(cmpcontname);
                    source.setCmpfax(cmpfax);
                    source.setCmpphone(cmpphone);
                    source.setCmpnpwp(cmpnpwp);
                    source.setCmpphonefax(cmpphonefax);
                    alSource.add(source);
            }
            // Pages needed for the lines, wrapped descriptions included. Up to 30 rows fit on one
            // page; for example, 45 lines give (45 + 29) / 30 = 2 pages.
            if (counter + unexpectedrow > fixedRow) {
                rowPoint = (counter + unexpectedrow + fixedRow - 1) / fixedRow;
            }
            // The padding count is slots on the pages minus lines used, and it is never negative.
            // 45 lines on 2 pages give 60 - 45 = 15 blank rows, and 12 lines give 30 - 12 = 18.
            int totalRow2 = fixedRow * rowPoint;
            int emptyRow = totalRow2 - (counter + unexpectedrow);
            int emptyRowTemp = emptyRow;
            // pad with blank rows so the report fills whole pages
            for (int w = 0; w < emptyRow; w++) {
                // Padding rows have no line number and no item data. They keep the purchase
                // number, the header totals, the due-days label and the company details, so header
                // and footer fields have values on every row.
                PurcSource source = new PurcSource();
                source.setTaxinc(purc.getBoolean("taxinc"));
                source.setNodetail(null);
                source.setPurcno(purc.getString("purcno"));
                source.setCrcsymbol(crcsymbol);
                source.setDuedays(purc.getShort("duedays"));
                source.setDuedaysstring(duedaysstring);
                source.setPurcnote(purc.getString("purcnote"));
                source.setTotal(purc.getBigDecimal("total"));
                source.setSubtotal(purc.getBigDecimal("subtotal"));
                source.setTaxamt(purc.getBigDecimal("taxamt"));
                source.setRptcrtby(rptcrtby);

                source.setCmpname(cmpname);
                source.setCmpaddr(cmpaddr);
                source.setCmpcontname(cmpcontname);
                source.setCmpfax(cmpfax);
                source.setCmpphone(cmpphone);
                source.setCmpnpwp(cmpnpwp);
                source.setCmpphonefax(cmpphonefax);
                alSource.add(source);
            }
        } finally {
            // Runs even when a lookup or read throws, so purcd goes back to its starting row with
            // events enabled.
            purcd.goToRow(bookmark);
            purcd.enableDataSetEvents(true);
        }

        return alSource;
    }
}
