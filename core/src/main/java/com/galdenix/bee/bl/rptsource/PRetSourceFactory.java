/*
 * Builds the row list for a purchase-return printout. Each row of the detail dataset becomes one
 * PRetSource that also carries the header record's fields and lookups. Blank rows carrying only
 * header and company fields are then appended so the list fills whole pages of 30 lines. Names
 * from the business-partner, branch, employee, currency and company singletons are looked up once
 * before the loop and copied into every row. The detail dataset's cursor is moved row by row with
 * events switched off, and a finally block restores its original row and event state, so callers
 * see the dataset as they left it even if a lookup or getter throws.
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

public class PRetSourceFactory {
    /**
     * Reads pret only at its current row, as the single header, and walks every row of pretd; the
     * result holds the detail rows in dataset order followed by the padding rows.
     */
    public static List<PRetSource> createPretSource(DataSet pret,
                                                                                DataSet pretd) {

        ArrayList<PRetSource> alSource = new ArrayList<PRetSource>();
        QueryDataSet data = new QueryDataSet();
        StringBuilder sb = new StringBuilder();

        // The current row is saved before iterating because goToRow below moves the shared cursor;
        // the finally block jumps back to it.
        int bookmark = pretd.getRow();
        int counter = pretd.getRowCount();

        // Events stay off while the loop repositions pretd, so listeners bound to that dataset are
        // not notified of each goToRow; they are turned back on in finally.
        pretd.enableDataSetEvents(false);

        try {
            String billfrom = pret.getString("billfrom");
            int fBillfrom = billfrom.indexOf("Telp");
            int unexpectedrow = 0;

            String bpname = BPList.getInstance().getBPName(pret.getString("vendorid"));
            String contprsn = BPContact.getInstance().getContNamebyBP(pret.getString("vendorid"));
            String branchname = Branch.getInstance().getBranchName(pret.getString("branchid"));
            String rptcrtby = Emp.getInstance().getEmpName(pret.getString("empid"));
            String crcsymbol = Crc.getInstance().getCrcSymbol(pret.getString("crcid"));
            String note = pret.getString("pretnote");

            String vendorname = BPContact.getInstance().getContNamebyBP(pret.getString("vendorid"));
            String vendortelp = BPAddressList.getInstance().getPhone(pret.getString("vendorid"));
            String vendorfax = BPAddressList.getInstance().getFax(pret.getString("vendorid"));
            String vendoremail = BPContact.getInstance().getEmailbyBP(pret.getString("vendorid"));
            Date pretdate = pret.getDate("pretdate");
            String note2 = pret.getString("pretno");

            String cmpname = Cmp.getInstance().getCmpName();
            String cmpnpwp = Cmp.getInstance().getNPWP();
            String cmpphone = Cmp.getInstance().getPhone();
            String cmpcontname = Cmp.getInstance().getContName();
            String cmpfax = Cmp.getInstance().getFax();
            String cmpaddr = Cmp.getInstance().getCmpAddr();
            StringBuffer phonebuff = new StringBuffer();
            StringBuffer faxbuff = new StringBuffer();

            // The phone and fax parts are each included only when non-empty, so a company with
            // phone "123" and no fax gets cmpphonefax "Telp: 123 ;", and one with neither gets an
            // empty string.
            if (cmpphone == null || cmpphone.length() == 0) {
                phonebuff = phonebuff.append("");
            } else {
                phonebuff = phonebuff.append(String.format("Telp: %s ;", (Object[]) new String[] {
                                                           cmpphone }));
            }
            if (cmpfax == null || cmpfax.length() == 0) {
                faxbuff = faxbuff.append("");
            } else {
                faxbuff = faxbuff.append(String.format("Fax: %s ;", (Object[]) new String[] {
                                                       cmpfax }));
            }

            String cmpphonefax = phonebuff.toString() + faxbuff.toString();

            // One printed page holds 30 lines, and the padding below is sized to a multiple of
            // this.
            int fixedRow = 30;
            int rowPretint;
            int totalRow, emptyRow, emptyRowTemp;
            int page = 1;
            BigDecimal sumQty1 = new BigDecimal("0");
            for (int j = 0; j < counter; j++) {
                pretd.goToRow(j);
                PRetSource source = new PRetSource();

                // The line subtotal is qty times (baseprice minus discamt), using the detail row's
                // per-unit discount; for example qty 3, baseprice 10000 and discamt 500 give 3 x
                // 9500 = 28500. The listprice column is passed through to the report but does not
                // enter this figure.
                BigDecimal temp = (pretd.getBigDecimal("qty").multiply(pretd.
                        getBigDecimal("baseprice").subtract(pretd.
                        getBigDecimal("discamt"))));
                String itemid = pretd.getString("itemid");
                BigDecimal qtyPS = pretd.getBigDecimal("qty");
                String unit = pretd.getString("unit");
                String itemdesc = pretd.getString("itemdesc");

                // The detail quantity is converted from its row unit through fQtyZToQty1, and the
                // converted values are summed across all detail rows.
                BigDecimal qty1 = fQtyZToQty1.getInstance().getQty1(itemid, qtyPS,
                        unit);
                sumQty1 = sumQty1.add(qty1);

                // Detail numbers are 1-based, so the first row gets 1.
                source.setNodetail( (short)j +1);
                source.setItemid(pretd.getString("itemid"));
                source.setItemdesc(itemdesc);
                // A description longer than 35 characters counts as one extra line on the page,
                // which cuts the blank rows added later by one per such item.
                if (itemdesc.length() > 35) {
                    unexpectedrow++;
                }
                source.setPid(pretd.getString("pid"));
                source.setQty(pretd.getBigDecimal("qty"));
                source.setUnit(pretd.getString("unit"));
                source.setListprice(pretd.getBigDecimal("listprice"));
                source.setDiscexp(pretd.getString("discexp"));
                source.setSubtotald(temp);
                source.setPretnote(pret.getString("pretnote"));
                source.setCrtby(pret.getString("crtby"));
                source.setBillfrom(billfrom);
                source.setPretno(pret.getString("pretno"));
                source.setPretdate(pret.getDate("pretdate"));
                source.setBranchname(branchname);
                source.setBpname(bpname);
                source.setDiscamt(pret.getBigDecimal("discamt"));
                source.setFreight(pret.getBigDecimal("freight"));
                source.setOthers(pret.getBigDecimal("others"));
                source.setTaxinc(pret.getBoolean("taxinc"));
                source.setTotal(pret.getBigDecimal("total"));
                source.setSubtotal(pret.getBigDecimal("subtotal"));
                source.setTaxamt(pret.getBigDecimal("taxamt"));
                source.setTaxamtd(pretd.getBigDecimal("taxamt"));
                source.setCrcsymbol(crcsymbol);
                source.setQty1(qty1);
                source.setRptcrtby(rptcrtby);
                source.setVendorname(vendorname);
                source.setVendortelp(vendortelp);
                source.setVendorfax(vendorfax);
                source.setVendoremail(vendoremail);
                source.setPretdnote(pretd.getString("pretdnote"));
                source.setCmpname(cmpname);
                source.setCmpaddr(cmpaddr);
                source.setCmpcontname(cmpcontname);
                source.setCmpfax(cmpfax);
                source.setCmpphone(cmpphone);
                source.setCmpnpwp(cmpnpwp);
                source.setCmpphonefax(cmpphonefax);

                alSource.add(source);
            }

            // Page count is 1 up to 30 rows, otherwise counter / 30 rounded up. For example, 45
            // rows gives 2 pages and 60 rows gives 2.
            rowPretint = 1;
            if (counter > fixedRow) {
                rowPretint = ((counter - 1) / fixedRow) + 1;
            }
            totalRow = fixedRow * rowPretint;
            // Long descriptions are subtracted together with the detail count, so emptyRow can be
            // negative; with 28 rows of which 3 are long, emptyRow is 30 - 31 = -1 and the padding
            // loop runs zero times.
            emptyRow = totalRow - (counter+unexpectedrow);
            emptyRowTemp = emptyRow;
            // Padding rows leave item, quantity, price and detail numbering unset and repeat only
            // the header, lookup and company values.
            for (int w = 0; w < emptyRow; w++) {
                PRetSource source = new PRetSource();
                source.setPretnote(pret.getString("pretnote"));
                source.setCrtby(pret.getString("crtby"));
                source.setBillfrom(billfrom);
                source.setPretno(pret.getString("pretno"));
                source.setPretdate(pret.getDate("pretdate"));
                source.setBranchname(branchname);
                source.setBpname(bpname);
                source.setDiscamt(pret.getBigDecimal("discamt"));
                source.setFreight(pret.getBigDecimal("freight"));
                source.setOthers(pret.getBigDecimal("others"));
                source.setTaxinc(pret.getBoolean("taxinc"));
                source.setTotal(pret.getBigDecimal("total"));
                source.setSubtotal(pret.getBigDecimal("subtotal"));
                source.setTaxamt(pret.getBigDecimal("taxamt"));
                source.setCrcsymbol(crcsymbol);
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

                alSource.add(source);
            }
        } finally {
            // The row is restored before events are re-enabled, so listeners are not notified of
            // this jump either.
            pretd.goToRow(bookmark);
            pretd.enableDataSetEvents(true);
        }

        return alSource;
    }


}
