/*
 * Turns a sales order header dataset and its detail dataset into a flat list of report rows. Each
 * detail line becomes one SOSource carrying the header, customer and company fields, so a report
 * can print them on every row. Names, contacts and company data are looked up once before the
 * detail loop and shared by all rows. Blank rows holding only header fields are then appended so
 * the row count fills whole pages of 30 lines, with long descriptions counting twice. The detail
 * dataset's cursor position and event state are saved on entry and restored in a finally block.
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

/**
 * Stateless holder for the static factory method; instances carry no fields.
 */
public class SOSourceFactory {

    public SOSourceFactory() {
    }

    /**
     * Header values come from the current row of so, so it must already sit on the order being
     * printed. sod is walked by row index from 0 up to its row count. The returned list holds the
     * detail rows in dataset order followed by any padding rows.
     */
    public static List<SOSource> createSOSource(final DataSet so, final DataSet sod) {

        final ArrayList<SOSource> alSource = new ArrayList<SOSource>();
        QueryDataSet qds = new QueryDataSet();
        StringBuilder sb = new StringBuilder();

        // Saves the cursor position and row count before the loop moves the cursor, and turns off
        // dataset events so each goToRow does not notify listeners; both are undone in the finally
        // block.
        final int bookmark = sod.getRow();
        final int counter = sod.getRowCount();
        sod.enableDataSetEvents(false);

        try {
            String billto = so.getString("billto");

            int itempidub = billto.indexOf("Telp");
            int unexpectedrow = 0;
            // Customer, branch, employee and currency values are looked up once here through
            // shared singletons and copied into every row, detail and padding alike.
            String bpname = BPList.getInstance().getBPName(so.getString("custid"));
            String contname = BPContact.getInstance().getContNamebyBP(so.getString("custid"));
            String branchname = Branch.getInstance().getBranchName(so.getString("branchid"));
            String rptcrtby = Emp.getInstance().getEmpName(so.getString("empid"));
            String crcsymbol = Crc.getInstance().getCrcSymbol(so.getString("crcid"));
            String sonote = so.getString("sonote");

            String custname = BPContact.getInstance().getContNamebyBP(so.getString("custid"));
            String custtelp = BPAddressList.getInstance().getPhone(so.getString("custid"));
            String custfax = BPAddressList.getInstance().getFax(so.getString("custid"));
            String custemail = BPContact.getInstance().getEmailbyBP(so.getString("custid"));
            Date sodate = so.getDate("sodate");
            // The required date is read from whichever detail row is current on entry, not per
            // line, so every row gets the same value. A date that prints as 1970-01-01 is treated
            // as unset and stored as null.
            Date reqdate = sod.getDate("reqdate");
            if (reqdate.toString().equalsIgnoreCase("1970-01-01")) {
                reqdate = null;
            }
            Integer totalhari = DateDif.dateDif(BUtil.getCurrentDate_SQL(), sod.getDate("reqdate"));

            String sono = so.getString("sono");
            String duedays = String.valueOf(so.getShort("duedays"));

            String cmpname = Cmp.getInstance().getCmpName();
            String cmpnpwp = Cmp.getInstance().getNPWP();
            String cmpphone = Cmp.getInstance().getPhone();
            String cmpcontname = Cmp.getInstance().getContName();
            String cmpfax = Cmp.getInstance().getFax();
            String cmpaddr = Cmp.getInstance().getCmpAddr();
            StringBuffer phonebuff = new StringBuffer();
            StringBuffer faxbuff = new StringBuffer();
            String cmpphonefax;
            // Builds the combined company phone and fax text; a null or empty value contributes
            // nothing. For example, phone 021-555 with an empty fax gives "Telp: 021-555 ;", and
            // both empty give an empty string.
            if (cmpphone == null) {
                phonebuff = phonebuff.append("");
            } else if (cmpphone.length() == 0) {
                phonebuff = phonebuff.append("");
            } else {
                phonebuff = phonebuff.append(String.format("Telp: %s ;", cmpphone));
            }
            if (cmpfax == null) {
                faxbuff = faxbuff.append("");
            } else if (cmpfax.length() == 0) {
                faxbuff = faxbuff.append("");
            } else {
                faxbuff = faxbuff.append(String.format("Fax: %s ;", cmpfax));
            }
            cmpphonefax = phonebuff.toString() + faxbuff.toString();
            int fixedRow=30;// Setiap Satu Page di Batasi sampai dengan 30 Baris
            int page=1;
            // One SOSource per detail row, visited by index so the list keeps the dataset's row
            // order.
            for (int j = 0; j < counter; j++) {
                sod.goToRow(j);
                SOSource source = new SOSource();

                // The line subtotal is quantity times the net unit price. For example, qty 3,
                // baseprice 10000 and discamt 500 give 3 × 9500 = 28500. The listprice stored
                // below plays no part in it.
                BigDecimal subtotald = sod.getBigDecimal("qty").
                        multiply(sod.getBigDecimal("baseprice").subtract(sod.getBigDecimal("discamt")));;

                String itemid = sod.getString("itemid");
                BigDecimal qty = sod.getBigDecimal("qty");
                String unit = sod.getString("unit");
                String itemdesc=sod.getString("itemdesc");

                // Detail lines are numbered from 1 in dataset order.
                source.setNodetail((short) j + 1);
                source.setItemid(sod.getString("itemid"));
                source.setItemdesc(itemdesc);
                // A description longer than 35 characters is counted as one extra report line,
                // which increases the page padding computed after the loop.
                if (itemdesc.length()>35){
                    unexpectedrow=unexpectedrow+1;
                }
                source.setPid(sod.getString("pid"));
                source.setQty(sod.getBigDecimal("qty"));
                source.setUnit(sod.getString("unit"));

                source.setListprice(sod.getBigDecimal("listprice"));
                source.setDiscexp(sod.getString("discexp"));
                source.setSubtotald(subtotald);

                source.setSonote(so.getString("sonote"));
                source.setCrtby(so.getString("crtby"));
                source.setBillto(billto);
                source.setSono(so.getString("sono"));
                source.setSodate(so.getDate("sodate"));
                source.setBranchname(branchname);
                source.setBpname(bpname);
              
                source.setDiscamt(so.getBigDecimal("discamt"));
                source.setReqdate(reqdate);
                source.setFreight(so.getBigDecimal("freight"));
                source.setOthers(so.getBigDecimal("others"));
                source.setTaxinc(so.getBoolean("taxinc"));
                source.setTotal(so.getBigDecimal("total"));
                source.setSubtotal(so.getBigDecimal("subtotal"));
                source.setTaxamt(so.getBigDecimal("taxamt"));
                // The detail row's own tax amount goes to taxamtd, while taxamt above holds the
                // header's tax amount.
                source.setTaxamtd(sod.getBigDecimal("taxamt"));
                source.setCrcsymbol(crcsymbol);
                source.setQty1(fQtyZToQty1.getInstance().getQty1(itemid, qty, unit));
                source.setRptcrtby(rptcrtby);
                source.setCustname(custname);
                source.setCusttelp(custtelp);
                source.setCustfax(custfax);
                source.setCustemail(custemail);
                source.setSodnote(sod.getString("sodnote"));
                source.setCmpname(cmpname);
                source.setCmpaddr(cmpaddr);
                source.setCmpcontname(cmpcontname);
                source.setCmpfax(cmpfax);
                source.setCmpphone(cmpphone);
                source.setCmpnpwp(cmpnpwp);
                source.setCmpphonefax(cmpphonefax);
                alSource.add(source);
                
            }
            // Rows are padded up to a multiple of 30 slots. For example, with 45 detail rows and 3
            // long descriptions: rowSoint = ceil(48/30) = 2, so there are 60 slots, 48 are used and 12
            // blank rows are added. With exactly 30 rows, rowSoint stays 1 and no rows are added.
            // If dataEmpty is zero or negative, the padding loop does not run.
            int rowSoint=1;
            if (counter+unexpectedrow>fixedRow){
                rowSoint=(counter+unexpectedrow+fixedRow-1)/fixedRow;
            }
            
            // totalRow2 is the slot count of all pages and totalRow the slots the detail rows
            // take, so dataEmpty is the number of blank rows needed.
            int totalRow2=fixedRow*rowSoint;
            int totalRow=counter+unexpectedrow;
            int dataEmpty=totalRow2-totalRow;
            
            int emptyRow=dataEmpty;
            int emptyRowTemp=emptyRow;
            
            // pad the report with blank rows up to a full page
            for (int w=0;w<emptyRow;w++){
                // Padding rows repeat the header, customer and company fields so page headers and
                // footers still print. They leave the item, quantity, price, line number, line tax
                // and line note unset.
                SOSource source = new SOSource();
                source.setSonote(so.getString("sonote"));
                source.setCrtby(so.getString("crtby"));
                source.setBillto(billto);
                source.setSono(so.getString("sono"));
                source.setSodate(so.getDate("sodate"));
                source.setBranchname(branchname);
                source.setBpname(bpname);
                
                source.setDiscamt(so.getBigDecimal("discamt"));
                source.setReqdate(reqdate);
                source.setFreight(so.getBigDecimal("freight"));
                source.setOthers(so.getBigDecimal("others"));
                source.setTaxinc(so.getBoolean("taxinc"));
                source.setTotal(so.getBigDecimal("total"));
                source.setSubtotal(so.getBigDecimal("subtotal"));
                source.setTaxamt(so.getBigDecimal("taxamt"));
                source.setCrcsymbol(crcsymbol);                
                source.setRptcrtby(rptcrtby);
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
            // Runs even when a lookup or getter throws, so the caller's detail dataset is returned
            // to its original row with events re-enabled.
            sod.goToRow(bookmark);
            sod.enableDataSetEvents(true);
        }
        return alSource;
    }
}
