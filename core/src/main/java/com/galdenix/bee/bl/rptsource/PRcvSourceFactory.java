/*
 * Flattens a header dataset (prcv) and its detail dataset (prcvd) into a list of report rows. Each
 * detail row becomes one PRcvSource that also carries the header, vendor and company fields.
 * Header-only padding rows are then added so the last printed page of 30 lines is filled. Header
 * lookups run once before the loop and are copied onto every row. The detail cursor is moved row
 * by row with dataset events off, and the cursor and events are both restored in a finally block,
 * so the caller's position survives even if a lookup throws.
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
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds no state; each call to the static method builds a new list.
 */
public class PRcvSourceFactory {

    /**
     * prcv must already sit on the header row to print, because every header value is read from
     * its current row. Returns the detail rows in dataset order, then the padding rows. With an
     * empty prcvd the list holds 30 padding rows, since counter 0 gives one page of 30 lines.
     */
    public static List<PRcvSource> createPrcvSource(DataSet prcv, DataSet prcvd) {

        List<PRcvSource> alSource = new ArrayList<PRcvSource>();

        QueryDataSet qds = new QueryDataSet();
        StringBuilder saddr = new StringBuilder();

        // The current detail row and the row count are captured before any navigation. The count
        // fixes the loop bound, and the bookmark is restored in finally.
        int bookmark = prcvd.getRow();
        int counter = prcvd.getRowCount();

        // Events stay off while goToRow walks the rows, so listeners bound to prcvd are not
        // notified of each move. The finally block turns them back on.
        prcvd.enableDataSetEvents(false);

        try {
            String billfrom = prcv.getString("billfrom");
            int matRow = billfrom.indexOf("Telp");
            // Counts detail rows whose description needs a second line. This count reduces the
            // number of padding rows added below.
            int unexpectedrow = 0;

            // Vendor, branch, employee and currency names are looked up once here by the header's
            // ids and shared by all rows.
            BPList bpl = BPList.getInstance();
            String bpname = bpl.getBPName(prcv.getString("vendorid"));

            BPContact bpc = BPContact.getInstance();
            String fromattn = bpc.getContNamebyBP(prcv.getString("vendorid"));

            Branch brcname = Branch.getInstance();
            String branchname = brcname.getBranchName(prcv.getString("branchid"));

            Emp emp = Emp.getInstance();
            String rptcrtby = emp.getEmpName(prcv.getString("empid"));

            Crc crc = Crc.getInstance();
            String crcsymbol = crc.getCrcSymbol(prcv.getString("crcid"));

            String prcvnote = prcv.getString("prcvnote");

            BPContact vendorContact = BPContact.getInstance();
            String vendorname = vendorContact.getContNamebyBP(prcv.getString("vendorid"));

            BPAddressList bpAddress = BPAddressList.getInstance();
            String vendortelp = bpAddress.getPhone(prcv.getString("vendorid"));
            String vendorfax = bpAddress.getFax(prcv.getString("vendorid"));

            BPContact emailContact = BPContact.getInstance();
            String vendoremail = emailContact.getEmailbyBP(prcv.getString("vendorid"));

            Date prcvdate = prcv.getDate("prcvdate");

            String prcvno = prcv.getString("prcvno");
            String termtypes = String.valueOf(prcv.getShort("duedays"));
            String prcvitype = String.valueOf(prcv.getString("prcvitype"));
            // add company details
            Cmp cmp = Cmp.getInstance();
            String cmpname = cmp.getCmpName();
            String cmpnpwp = cmp.getNPWP();
            String cmpphone = cmp.getPhone();
            String cmpcontname = cmp.getContName();
            String cmpfax = cmp.getFax();
            String cmpaddr = cmp.getCmpAddr();

            StringBuffer phonebuff = new StringBuffer();
            StringBuffer faxbuff = new StringBuffer();

            // Builds the combined contact line and leaves out any part that is null or empty.
            // Phone 123 and fax 456 give "Telp: 123 ;Fax: 456 ;", and an empty fax gives just
            // "Telp: 123 ;".
            if (cmpphone == null || cmpphone.length() == 0) {
                phonebuff = phonebuff.append("");
            } else {
                phonebuff = phonebuff.append(String.format("Telp: %s ;",
                        cmpphone));
            }

            if (cmpfax == null || cmpfax.length() == 0) {
                faxbuff = faxbuff.append("");
            } else {
                faxbuff = faxbuff.append(String.format("Fax: %s ;", cmpfax));
            }

            String cmpphonefax = phonebuff.toString() + faxbuff.toString();
            // Running total of the converted quantities over all detail rows.
            BigDecimal sumQty1 = new BigDecimal("0");
            int fixedRow = 30; // Jumlah baris dalam setiap halaman
            int page = 1;
            for (int j = 0; j < counter; j++) {

                // The getters below read prcvd's current row, so the cursor must move first.
                prcvd.goToRow(j);
                PRcvSource source = new PRcvSource();

                // The line amount is qty times (baseprice minus discamt) and does not use
                // listprice: qty 3, baseprice 10 and discamt 2 give 24.
                BigDecimal subtotald = prcvd.getBigDecimal("qty").multiply(
                        prcvd.getBigDecimal("baseprice").subtract(
                                prcvd.getBigDecimal("discamt")));

                String itemid = prcvd.getString("itemid");
                BigDecimal qty = prcvd.getBigDecimal("qty");
                String unit = prcvd.getString("unit");
                String itemdesc = prcvd.getString("itemdesc");
                // The converted quantity comes from fQtyZToQty1 using the item, quantity and unit.
                // It is stored on the row and added to sumQty1.
                BigDecimal qty1 = fQtyZToQty1.getInstance().getQty1(itemid,
                        qty, unit);
                sumQty1 = sumQty1.add(qty1);

                // 1-based line number, so row j = 0 is shown as 1.
                source.setNodetail((short) j + 1);
                source.setItemid(prcvd.getString("itemid"));
                source.setItemdesc(itemdesc);

                // long descriptions take an extra line on the printed page
                if (itemdesc.length() > 35) {
                    unexpectedrow++;
                }

                source.setPid(prcvd.getString("pid"));
                source.setQty(prcvd.getBigDecimal("qty"));
                source.setUnit(prcvd.getString("unit"));
                source.setListprice(prcvd.getBigDecimal("listprice"));
                source.setDiscexp(prcvd.getString("discexp"));
                source.setSubtotald(subtotald);

                // Header values are read again from prcv for every row. prcv is never moved here,
                // so every row gets the same header values.
                source.setPrcvnote(prcv.getString("prcvnote")); // prcv
                source.setCrtby(prcv.getString("crtby")); // prcv
                source.setBillfrom(billfrom); // prcv
                source.setPrcvno(prcv.getString("prcvno")); // prcv
                source.setPrcvdate(prcv.getDate("prcvdate")); // prcv
                source.setBranchname(branchname); // prcv
                source.setBpname(bpname); // prcv
                source.setDiscamt(prcv.getBigDecimal("discamt")); // prcv
                source.setFreight(prcv.getBigDecimal("freight")); // prcv
                source.setOthers(prcv.getBigDecimal("others")); // prcv
                source.setTaxinc(prcv.getBoolean("taxinc")); // prcv
                source.setTotal(prcv.getBigDecimal("total")); // prcv
                source.setSubtotal(prcv.getBigDecimal("subtotal")); // prcv
                source.setTaxamt(prcv.getBigDecimal("taxamt")); // prcv
                // The detail tax reads prcvd's taxamt, while setTaxamt above reads the header's
                // taxamt.
                source.setTaxamtd(prcvd.getBigDecimal("taxamt"));
                source.setCrcsymbol(crcsymbol); // prcv
                source.setQty1(qty1);
                source.setRptcrtby(rptcrtby);
                source.setVendorname(vendorname);
                source.setVendortelp(vendortelp);
                source.setVendorfax(vendorfax);
                source.setVendoremail(vendoremail);
                source.setPrcvdnote(prcvd.getString("prcvdnote"));
                source.setCmpname(cmpname);
                source.setCmpaddr(cmpaddr);
                source.setCmpcontname(cmpcontname);
                source.setCmpfax(cmpfax);
                source.setCmpphone(cmpphone);
                source.setCmpnpwp(cmpnpwp);
                source.setCmpphonefax(cmpphonefax);
                source.setPrcvitype(prcvitype);
                alSource.add(source);

            }

            // Page count: up to 30 lines fit one page, and above that it is counter / 30 rounded
            // up. For example, 45 lines give 2 pages, or 60 rows.
            int rowPrcvint = 1;

            if (counter > fixedRow) {
                rowPrcvint = (counter + fixedRow - 1) / fixedRow;
            }

            int totalRow2 = fixedRow * rowPrcvint;

            // fill the remaining lines of the last page with header-only rows
            int emptyRow = totalRow2 - (counter + unexpectedrow);
            int emptyRowTemp = emptyRow;
            // With 12 rows, 2 of them with long descriptions: 30 - (12 + 2) = 16 padding rows, for
            // 28 entries in all. The page count uses counter alone. If counter plus unexpectedrow
            // exceeds totalRow2, emptyRow is negative and the loop adds nothing.
            for (int w = 0; w < (emptyRow); w++) {

                // Padding rows carry only header, vendor and company fields. Item fields,
                // nodetail, pid, qty1, taxamtd and prcvdnote stay null, so these rows print as
                // blank lines under the same header.
                PRcvSource source = new PRcvSource();

                source.setPrcvnote(prcv.getString("prcvnote")); // prcv
                source.setCrtby(prcv.getString("crtby")); // prcv
                source.setBillfrom(billfrom); // prcv
                source.setPrcvno(prcv.getString("prcvno")); // prcv
                source.setPrcvdate(prcv.getDate("prcvdate")); // prcv
                source.setBranchname(branchname); // prcv
                source.setBpname(bpname); // prcv
                source.setDiscamt(prcv.getBigDecimal("discamt")); // prcv
                source.setFreight(prcv.getBigDecimal("freight")); // prcv
                source.setOthers(prcv.getBigDecimal("others")); // prcv
                source.setTaxinc(prcv.getBoolean("taxinc")); // prcv
                source.setTotal(prcv.getBigDecimal("total")); // prcv
                source.setSubtotal(prcv.getBigDecimal("subtotal")); // prcv
                source.setTaxamt(prcv.getBigDecimal("taxamt")); // prcv
                source.setCrcsymbol(crcsymbol); // prcv
                source.setRptcrtby(rptcrtby);
                source.setVendorname(vendorname);
                source.setVendortelp(vendortelp);
                source.setVendorfax(vendorfax);
                source.setVendoremail(vendoremail);
                source.setCmpname(cmpname);
                source.setCmpaddr(cmpaddr);
                source.setCmpcontname(cmpcontname);
                source.setCmpfax(cmpfax);
                source.setCmpphone(cmpphone);
                source.setCmpnpwp(cmpnpwp);
                source.setCmpphonefax(cmpphonefax);
                source.setPrcvitype(prcvitype);

                alSource.add(source);
            }
        } finally {
            // Restores the caller's detail row even when an exception escapes the loop.
            prcvd.goToRow(bookmark);
            prcvd.enableDataSetEvents(true);
        }
        return alSource;
    }

}
