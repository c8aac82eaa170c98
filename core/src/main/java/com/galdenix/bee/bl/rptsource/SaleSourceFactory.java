/*
 * Turns one sale header row and its detail rows into a list of SaleSource report rows, repeated
 * once per printed copy. For each copy it first resolves names, currency symbol and company
 * details through getInstance() lookups and formats due-day and phone/fax text, then walks every
 * detail row to build one line each with a running converted-quantity total, and finally appends
 * blank filler rows carrying header-level data to pad the copy to whole pages of fixedRow lines.
 * The detail dataset's cursor moves during the walk, so its position and event delivery are saved
 * and restored around the work.
 */
package com.galdenix.bee.bl.rptsource;

import com.galdenix.bee.bl.BPAddressList;
import com.galdenix.bee.bl.BPContact;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Emp;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Pos;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.bl.procedure.fQtyZToQty1;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.DateDif;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SaleSourceFactory {

    /**
     * Reads the header from whatever row sale is currently on, without moving it, and reads every
     * row of saled. The list holds printTimes copies back to back, each with counter detail rows
     * plus its filler rows; with printTimes zero or less the loops never run and an empty list is
     * returned.
     */
    public static List<SaleSource> createSaleSource(DataSet sale, DataSet saled,
            int printTimes, int fixedRow) {
        ArrayList<SaleSource> alSource = new ArrayList<SaleSource>();
        QueryDataSet qds = new QueryDataSet();
        StringBuilder sql = new StringBuilder();

        // Remembers the caller's current detail row so the finally block can put the cursor back
        // after goToRow has moved it.
        int bookmark = saled.getRow();
        int counter = saled.getRowCount();

        // Turns off dataset events while the cursor jumps row to row, so listeners on saled are
        // not notified for each move; the finally block turns them back on even if a lookup
        // throws.
        saled.enableDataSetEvents(false);
        try {
            // Each pass builds one complete copy, and every row of it is tagged with the 1-based
            // copy number through setPaging, e.g. "2" for the second copy.
            for (int i = 0; i < printTimes; i++) {
                String billto = sale.getString("billto");
                int start = billto.indexOf("Telp");
                // Counts detail descriptions longer than 35 characters in this copy; it is
                // declared inside the loop, so it restarts at zero for each copy.
                int unexpectedrow = 0;
                String bpname = BPList.getInstance().getBPName(sale.getString("custid"));
                String custname = BPContact.getInstance().getContNamebyBP(sale.getString("custid"));
                String branchname = Branch.getInstance().getBranchName(sale.getString("branchid"));
                String rptcrtby = Emp.getInstance().getEmpName(sale.getString("empid"));
                String crcsymbol = Crc.getInstance().getCrcSymbol(sale.getString("crcid"));
                String salenote = sale.getString("salenote");
                custname = BPContact.getInstance().getContNamebyBP(sale.getString("custid"));
                String custtelp = BPAddressList.getInstance().getPhone(sale.getString("custid"));
                String custfax = BPAddressList.getInstance().getFax(sale.getString("custid"));
                String custemail = BPContact.getInstance().getEmailbyBP(sale.getString("custid"));
                String srepname = SRepList.getInstance().getSRepName(sale.getString("srepid"));
                String refrname = BPList.getInstance().getBPName(sale.getString("refrid"));
                String docno = sale.getString("docno");
                String posdesc = Pos.getInstance().getPosDesc(sale.getString("posid"));
                BigDecimal excrate = sale.getBigDecimal("excrate");
                Date taxsaledate = sale.getDate("taxsaledate");
                String taxsaleno = sale.getString("taxsaleno");
                Date saledate = sale.getDate("saledate");
                Date duedate = sale.getDate("duedate");
                // A due date whose string form is 1970-01-01 is treated as no due date, and null
                // is what the rows receive.
                if (duedate.toString().equalsIgnoreCase("1970-01-01")) {
                    duedate = null;
                }
                Integer duedatediff = Integer.valueOf(
                        DateDif.dateDif(BUtil.getCurrentDate_SQL(), sale.getDate("duedate")));
                String saleno = sale.getString("saleno");
                String duedays = String.valueOf(sale.getShort("duedays"));

                /*untuk string jatuh tempo atau (due days  and due date diff) */
                String duedaysstring = " - ";
                // duedays comes from a short, so zero gives "0" and keeps the placeholder " - ";
                // any other value, say 30, gives "30 hari".
                if (!duedays.equalsIgnoreCase("0")) {
                    duedaysstring = duedays + " hari";
                }

                /*untuk informasi detail prusahaan*/
                String cmpname = Cmp.getInstance().getCmpName();
                String cmpnpwp = Cmp.getInstance().getNPWP();
                String cmpphone = Cmp.getInstance().getPhone();
                String cmpcontname = Cmp.getInstance().getContName();
                String cmpfax = Cmp.getInstance().getFax();
                String cmpaddr = Cmp.getInstance().getCmpAddr();
                /*untuk string phone dan fax nya*/
                StringBuffer phonebuff = new StringBuffer();
                StringBuffer faxbuff = new StringBuffer();

                // The phone and fax fragments are added only when the value is non-null and
                // non-empty; a phone X with an empty fax gives "Telp: X ;" and both empty give an
                // empty string.
                if ((cmpphone != null) && (cmpphone.length() != 0)) {
                    phonebuff = phonebuff.append(String.format("Telp: %s ;", cmpphone));
                } else {
                    phonebuff = phonebuff.append("");
                }

                if ((cmpfax != null) && (cmpfax.length() != 0)) {
                    faxbuff = faxbuff.append(String.format("Fax: %s ;", cmpfax));
                } else {
                    faxbuff = faxbuff.append("");
                }

                String cmpphonefax = phonebuff.toString().concat(faxbuff.toString());

                ItemList.getInstance();
                BigDecimal sumQty1 = BigDecimal.ZERO;
                int page = 1;
                // Visits detail rows by index from 0 to counter minus 1, in dataset order, which
                // is also the order the lines land in the list.
                for (int j = 0; j < counter; j++) {
                    saled.goToRow(j);
                    SaleSource source = new SaleSource();
                    source.setPaging(String.format("%d", i + 1));

                    // The line subtotal subtracts the discount from the base price before
                    // multiplying, so qty 3, baseprice 100 and discamt 10 give 3 × 90 = 270; tax
                    // is not included here.
                    BigDecimal subtotald = saled.getBigDecimal("qty").multiply(saled.
                            getBigDecimal("baseprice").subtract(saled.getBigDecimal("discamt")));
                    String itemid = saled.getString("itemid");
                    BigDecimal qty = saled.getBigDecimal("qty");
                    String unit = saled.getString("unit");
                    String itemdesc = saled.getString("itemdesc");

                    // Each line's quantity is converted per item and unit, then added to a running
                    // total that resets per copy, so lines with converted quantities 2 and 5 carry
                    // sumQty1 2 and 7, and the filler rows carry the final 7.
                    BigDecimal qty1 = fQtyZToQty1.getInstance().getQty1(itemid, qty, unit);
                    sumQty1 = sumQty1.add(qty1);

                    // Line numbers restart at 1 in every copy because they come from j.
                    source.setNodetail(((short) j) + 1);
                    source.setItemid(saled.getString("itemid"));
                    source.setItemdesc(itemdesc);
                    // long descriptions wrap onto an extra printed line
                    if (itemdesc.length() > 35) {
                        unexpectedrow++;
                    }
                    source.setPid(saled.getString("pid"));
                    source.setQty(saled.getBigDecimal("qty"));
                    source.setUnit(saled.getString("unit"));
                    source.setListprice(saled.getBigDecimal("listprice"));
                    source.setDiscexp(saled.getString("discexp"));
                    source.setSubtotald(subtotald);
                    source.setSalenote(sale.getString("salenote"));

                    source.setSumQty1(sumQty1);
                    source.setCrtby(sale.getString("crtby"));
                    source.setBillto(billto);
                    source.setSaleno(sale.getString("saleno"));
                    source.setSaledate(sale.getDate("saledate"));

                    source.setExcrate(excrate);
                    source.setTaxsaledate(taxsaledate);
                    source.setTaxsaleno(taxsaleno);
                    source.setBranchname(branchname);
                    source.setBpname(bpname);
                    source.setDiscamt(sale.getBigDecimal("discamt"));
                    // The down-payment amount is set to zero on every row built here, both lines
                    // and fillers.
                    source.setDpamt(BigDecimal.ZERO);
                    source.setDuedate(duedate);
                    source.setDuedays(sale.getShort("duedays"));
                    source.setDuedaysstring(duedaysstring);
                    source.setFreight(sale.getBigDecimal("freight"));
                    source.setOthers(sale.getBigDecimal("others"));
                    source.setTaxinc(sale.getBoolean("taxinc"));
                    source.setTotal(sale.getBigDecimal("total"));
                    source.setSubtotal(sale.getBigDecimal("subtotal"));
                    source.setTaxamt(sale.getBigDecimal("taxamt"));
                    // Unlike setTaxamt above, which takes the header's taxamt, this takes taxamt
                    // from the current detail row.
                    source.setTaxamtd(saled.getBigDecimal("taxamt"));
                    source.setCrcsymbol(crcsymbol);
                    source.setQty1(
                            fQtyZToQty1.getInstance().getQty1(itemid, qty, unit));
                    source.setRptcrtby(rptcrtby);
                    source.setSrepname(srepname);
                    source.setRefrname(refrname);
                    source.setDocno(docno);
                    source.setPosdesc(posdesc);
                    source.setCustname(custname);
                    source.setCusttelp(custtelp);
                    source.setCustfax(custfax);
                    source.setCustemail(custemail);
                    source.setSalednote(saled.getString("salednote"));

                    source.setCmpname(cmpname);
                    source.setCmpaddr(cmpaddr);
                    source.setCmpcontname(cmpcontname);
                    source.setCmpfax(cmpfax);
                    source.setCmpphone(cmpphone);
                    source.setCmpnpwp(cmpnpwp);
                    source.setCmpphonefax(cmpphonefax);

                    alSource.add(source);
                }
                // Rounds the copy up to whole pages of fixedRow lines. With fixedRow 10 and 25
                // rows: 1 + 24/10 = 3 pages, so 30 lines. With 2 wrapped descriptions, 30 − (25 +
                // 2) = 3 blank rows.
                int rowSaleint = 1;
                // With counter at or below fixedRow the copy is one page; an empty saled therefore
                // still yields fixedRow filler rows.
                if (counter > fixedRow) {
                    rowSaleint += ((counter - 1) / fixedRow);
                }
                int totalRow2 = fixedRow * rowSaleint;
                // Wrapped descriptions take page space, so they are subtracted; when they push the
                // line count past the rounded pages, emptyRow goes negative and the loop below
                // adds no fillers, e.g. fixedRow 10 with 10 rows and 1 wrapped gives 10 − 11 = −1.
                int emptyRow = totalRow2 - (counter + unexpectedrow);
                int emptyRowTemp = emptyRow;
                //untuk looping membuat baris kosong
                for (int w = 0; w < emptyRow; w++) {
                    // Filler rows get the header-level values and the copy tag but none of the
                    // item, quantity, price or line-number setters, so those fields keep whatever
                    // SaleSource gives a new instance.
                    SaleSource source = new SaleSource();
                    source.setPaging(String.format("%d", i + 1));
                    source.setSalenote(sale.getString("salenote"));

                    source.setSumQty1(sumQty1);
                    source.setCrtby(sale.getString("crtby"));
                    source.setBillto(billto);
                    source.setSaleno(sale.getString("saleno"));
                    source.setSaledate(sale.getDate("saledate"));

                    source.setExcrate(excrate);
                    source.setTaxsaledate(taxsaledate);
                    source.setTaxsaleno(taxsaleno);
                    source.setBranchname(branchname);
                    source.setBpname(bpname);
                    source.setDiscamt(sale.getBigDecimal("discamt"));
                    source.setDpamt(BigDecimal.ZERO);
                    source.setDuedate(duedate);
                    source.setDuedays(sale.getShort("duedays"));
                    source.setDuedaysstring(duedaysstring);
                    source.setFreight(sale.getBigDecimal("freight"));
                    source.setOthers(sale.getBigDecimal("others"));
                    source.setTaxinc(sale.getBoolean("taxinc"));
                    source.setTotal(sale.getBigDecimal("total"));
                    source.setSubtotal(sale.getBigDecimal("subtotal"));
                    source.setTaxamt(sale.getBigDecimal("taxamt"));
                    source.setCrcsymbol(crcsymbol);
                    source.setRptcrtby(rptcrtby);
                    source.setSrepname(srepname);
                    source.setRefrname(refrname);
                    source.setDocno(docno);
                    source.setPosdesc(posdesc);
                    source.setCustname(custname);
                    source.setCusttelp(custtelp);
                    source.setCustfax(custfax);
                    source.setCustemail(custemail);
                    source.setSalednote(saled.getString("salednote"));

                    source.setCmpname(cmpname);
                    source.setCmpaddr(cmpaddr);
                    source.setCmpcontname(cmpcontname);
                    source.setCmpfax(cmpfax);
                    source.setCmpphone(cmpphone);
                    source.setCmpnpwp(cmpnpwp);
                    source.setCmpphonefax(cmpphonefax);

                    alSource.add(source);
                }

            }

        } finally {
            // Runs even when an exception escapes, so saled ends on the caller's row with events
            // re-enabled.
            saled.goToRow(bookmark);
            saled.enableDataSetEvents(true);
        }
        // Per copy the list gains counter rows plus max(0, emptyRow) fillers; 25 lines and 3
        // fillers make 28 per copy, so two copies give 56 rows.
        return alSource;
    }
}
