/*
 * Builds a flat list of report rows from a master DataSet, deli, read at its current row, and its
 * detail DataSet, delid. Header values such as customer names and contacts, branch, currency
 * symbol and company details are looked up once and copied into every row. Each detail row becomes
 * one DeliSource with its line values and the qty1 value from fQtyZToQty1. Filler rows holding
 * only header data and the summed qty1 then pad the output to a multiple of 30 printed lines. The
 * finally block restores delid's cursor and events even when a step throws.
 */
package com.galdenix.bee.bl.rptsource;

import com.galdenix.bee.bl.BPAddressList;
import com.galdenix.bee.bl.BPContact;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.procedure.fQtyZToQty1;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DeliSourceFactory {

    /**
     * deli must already sit on the row to print, because every read from it uses its current row.
     * delid is walked from row 0 up to its row count. A null billto or itemdesc throws
     * NullPointerException, since indexOf and length are called on them.
     */
    public static List<DeliSource> createDeliSource(DataSet deli, DataSet delid){

        ArrayList<DeliSource>alSource = new ArrayList<DeliSource>();
        QueryDataSet qds = new QueryDataSet();
        StringBuilder strqry = new StringBuilder();
        // The caller's row is saved so the finally block can put delid back after the loop has
        // moved the cursor.
        int bookmark = delid.getRow();
        int counter = delid.getRowCount();
        // Events stay off while goToRow steps through every row, so listeners on delid are not
        // fired for each move. The finally block turns them back on.
        delid.enableDataSetEvents(false);
        try {

              String billto = deli.getString("billto");
              // currentRowNo counts the extra report lines taken by item descriptions longer than
              // 35 characters. It is not a row position.
              int currentRowNo = 0;
              int indexOftelpNo = billto.indexOf("Telp");
              String bpname = BPList.getInstance().getBPName(deli.getString("custid"));
              String contname = BPContact.getInstance().getContNamebyBP(deli.getString("custid"));
              String branchname = Branch.getInstance().getBranchName(deli.getString("branchid"));
              String crcsymbol = Crc.getInstance().getCrcSymbol(deli.getString("crcid"));
              String delinote = deli.getString("delinote");
              String custname = BPContact.getInstance().getContNamebyBP(deli.getString("custid"));  
              String custtelp = BPAddressList.getInstance().getPhone(deli.getString("custid"));
              String custfax = BPAddressList.getInstance().getFax(deli.getString("custid"));
              String custemail = BPContact.getInstance().getEmailbyBP(deli.getString("custid"));
              java.sql.Date delidate = deli.getDate("delidate");
              String delino = deli.getString("delino");
              // duedays is read as a short and turned into text here, but the filler rows below
              // set the short value itself.
              String duedays = String.valueOf(deli.getShort("duedays"));
              String cmpname = Cmp.getInstance().getCmpName();
              String cmpnpwp = Cmp.getInstance().getNPWP();
              String cmpphone = Cmp.getInstance().getPhone();
              String cmpcontname = Cmp.getInstance().getContName();
              String cmpfax = Cmp.getInstance().getFax();
              String cmpaddr = Cmp.getInstance().getCmpAddr();
              
              // Each part is added only when the company value is non-empty. A phone of 123 with
              // no fax gives "Telp: 123 ;", and with neither the result is an empty string.
              StringBuffer phonebuff = new StringBuffer();
              StringBuffer faxbuff = new StringBuffer();
              if (cmpphone!= null && cmpphone.length() != 0) {
                  phonebuff = phonebuff.append(String.format("Telp: %s ;", cmpphone));
              } else {
                  phonebuff = phonebuff.append("");
              }
              if (cmpfax!= null && cmpfax.length() != 0) {
                  faxbuff = faxbuff.append(String.format("Fax: %s ;", cmpfax));
              } else {
                  faxbuff = faxbuff.append("");
              }
             
              String cmpphonefax = phonebuff.toString()+faxbuff.toString();

              // Running total of the qty1 values. Only the filler rows receive it, through
              // setSumQty1, and detail rows never do.
              BigDecimal sumQty1 = new BigDecimal("0");

                // Printed lines per report page, used by the padding step after the loop.
                int fixedRow = 30;
                int page = 1;
                for (int j = 0; j < counter; j++) {
                        delid.goToRow(j);
                        DeliSource source = new DeliSource();
                        // The line amount is qty × (baseprice − discamt), so the detail discamt is
                        // taken per unit: 3 × (100 − 10) = 270. listprice and tax play no part in
                        // it.
                        BigDecimal subtotald = delid.getBigDecimal("qty").multiply(
                                                    delid.getBigDecimal("baseprice").subtract(
                                                    delid.getBigDecimal("discamt")));
                        String itemid = delid.getString("itemid");
                        BigDecimal qty = delid.getBigDecimal("qty");
                        String unit = delid.getString("unit");
                        String itemdesc= delid.getString("itemdesc") ;
                        // qty1 is obtained from fQtyZToQty1 for this item, quantity and unit, then
                        // both stored on the row and added to sumQty1.
                        BigDecimal qty1 = fQtyZToQty1.getInstance().getQty1(itemid, qty, unit);
                        sumQty1 = sumQty1.add(qty1);

                        // Detail rows are numbered from 1 in dataset order, while filler rows get
                        // null instead.
                        source.setNodetail((short) j+1);
                        source.setItemid(delid.getString("itemid"));
                        source.setItemdesc(itemdesc);
                        // long descriptions wrap onto an extra line in the report
                        if (itemdesc.length() > 35) {
                            currentRowNo++;
                        }
                        source.setPid(delid.getString("pid"));
                        source.setQty(delid.getBigDecimal("qty"));
                        source.setUnit(delid.getString("unit"));
                        source.setListprice(delid.getBigDecimal("listprice"));
                        source.setDiscexp(delid.getString("discexp"));
                        source.setSubtotald(subtotald);
                        // Master-level values are repeated on every row because the list is flat
                        // and holds no link back to deli.
                        source.setDelinote(deli.getString("delinote"));
                        source.setCrtby(deli.getString("crtby"));
                        source.setBillto(billto);
                        source.setDelino(deli.getString("delino"));
                        source.setDelidate(deli.getDate("delidate"));
                        source.setBranchname(branchname);
                        source.setBpname(bpname);

                        // discamt, taxamt and the totals on these lines come from deli, while
                        // setTaxamtd takes the line's own taxamt from delid.
                        source.setDiscamt(deli.getBigDecimal("discamt"));
                        source.setFreight(deli.getBigDecimal("freight"));
                        source.setOthers(deli.getBigDecimal("others"));
                        source.setTaxinc(deli.getBoolean("taxinc"));
                        source.setTotal(deli.getBigDecimal("total"));
                        source.setSubtotal(deli.getBigDecimal("subtotal"));
                        source.setTaxamt(deli.getBigDecimal("taxamt"));
                        source.setTaxamtd(delid.getBigDecimal("taxamt"));
                        source.setCrcsymbol(crcsymbol);
                        source.setQty1(qty1);

                        source.setCustname(custname);
                        source.setCusttelp(custtelp);
                        source.setCustfax(custfax);
                        source.setCustemail(custemail);
                        source.setDelidnote(delid.getString("delidnote"));
                        
                        source.setCmpname(cmpname);
                        source.setCmpaddr(cmpaddr);
                        source.setCmpcontname(cmpcontname);
                        source.setCmpfax(cmpfax);
                        source.setCmpphone(cmpphone);
                        source.setCmpnpwp(cmpnpwp);
                        source.setCmpphonefax(cmpphonefax);
                        
                        alSource.add(source);
                    
                } 

                // pad the detail rows with empty rows up to a full page
                int rowDeliint = 1;
                // Up to 30 lines (detail rows plus wrapped lines) make one page. Above that, the
                // page count is lines / 30 + 1: 45 lines give 2 pages (60 slots), and exactly 60
                // lines give 3 pages. With no detail rows there is still one page of 30 blank rows.
                if (counter + currentRowNo > fixedRow) {
                    rowDeliint = (int) ((counter + currentRowNo) / fixedRow + 1);
                }

                int totalRow2 = fixedRow * rowDeliint;
                // Wrapped lines are subtracted here and were also counted when choosing pages. So
                // emptyRow is zero only when the lines fill exactly one page. For example,
                // 45 rows with 3 long descriptions leave 60 - 48 = 12.
                int emptyRow = totalRow2 - (counter + currentRowNo);
                int emptyRowTemp = emptyRow;
                // Filler rows set no item, quantity, price, freight or others. Unlike detail rows,
                // they do set duedays and sumQty1.
                for (int w = 0; w < emptyRow; w++) {

                    DeliSource source = new DeliSource();
                    source.setTaxinc(deli.getBoolean("taxinc"));
                    // A null line number separates a filler row from the 1-based numbers given to
                    // detail rows.
                    source.setNodetail(null);
                    source.setDelino(deli.getString("delino"));
                    source.setCrcsymbol(crcsymbol);
                    source.setDuedays(deli.getShort("duedays"));
                    source.setDelinote(deli.getString("delinote"));
                    source.setSumQty1(sumQty1);
                    source.setDiscamt(deli.getBigDecimal("discamt"));
                    source.setTotal(deli.getBigDecimal("total"));
                    source.setSubtotal(deli.getBigDecimal("subtotal"));
                    source.setTaxamt(deli.getBigDecimal("taxamt"));
                    source.setDelinote(deli.getString("delinote"));
                    source.setCrtby(deli.getString("crtby"));
                    source.setBillto(billto);
                    source.setDelino(deli.getString("delino"));
                    source.setDelidate(deli.getDate("delidate"));
                    source.setBranchname(branchname);
                    source.setBpname(bpname);
                    source.setCustname(custname);
                    source.setCusttelp(custtelp);
                    source.setCustfax(custfax);
                    source.setCustemail(custemail);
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
                    
                    // The saved row is restored while events are still off, and events are
                    // re-enabled only after that, whether or not the loops completed.
                    delid.goToRow(bookmark);
                    delid.enableDataSetEvents(true);

                }
        
        // Detail rows come first, then filler rows. Entries plus wrapped lines equal 30 × pages:
        // 20 rows with 2 long descriptions give 20 + 8 = 28 entries.
        return alSource;
        
}
}
