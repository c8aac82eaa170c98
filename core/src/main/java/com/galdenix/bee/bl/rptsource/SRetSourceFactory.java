/*
 * Builds the rows of a report data source for one SRet document from a header dataset (sret) and
 * its detail dataset (sretd). Customer, branch, currency and company values are looked up once
 * from the singleton registries. They are then copied into one SRetSource per detail row, and each
 * row also carries its own item values and a computed line subtotal. After the detail rows, blank
 * SRetSource rows holding only header, customer and company values pad the list to whole pages of
 * 30 rows. The detail cursor position is saved and its events are switched off during the walk,
 * and both are restored in a finally block, even when a lookup or getter throws.
 */
package com.galdenix.bee.bl.rptsource;

import com.galdenix.bee.bl.BPAddressList;
import com.galdenix.bee.bl.BPContact;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.procedure.fQtyZToQty1;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class SRetSourceFactory {

    public SRetSourceFactory() {
    }

    /**
     * Returns the detail rows first, in sretd order, followed by the padding rows. With an empty
     * sretd the list holds 30 padding rows, because the page count stays at 1 and nothing is
     * subtracted from 30.
     */
    public static List<SRetSource> createSRetSource(DataSet sret, DataSet sretd) {
        ArrayList<SRetSource> alSource = new ArrayList<>();
        QueryDataSet itemOutgroups = new QueryDataSet();
        StringBuilder sb = new StringBuilder();
        // Current detail row, restored in the finally block because the fill loop moves the cursor
        // with goToRow.
        int bookmark = sretd.getRow();
        // Row count taken once up front; both the fill loop and the page arithmetic below use this
        // value.
        int counter = sretd.getRowCount();
        
        // Dataset events stay off while the loop jumps between rows. The finally block turns them
        // back on only after the cursor is back at bookmark.
        sretd.enableDataSetEvents(false);
        try{
            String billto = sret.getString("billto");
            billto.indexOf("Telp");
            // Counts item descriptions longer than 35 characters; each one is treated as using an
            // extra printed row and removes one padding row further down.
            int unexpectedrow = 0;

            String bpname = BPList.getInstance().getBPName(sret.getString("custid"));
            String contname = BPContact.getInstance().getContNamebyBP(sret.getString("custid"));

            String branchname = Branch.getInstance().getBranchName(
                    sret.getString("branchid"));
            String crcsymbol = Crc.getInstance().getCrcSymbol(sret.getString("crcid"));
            String sretnote = sret.getString("sretnote");

            String custname = BPContact.getInstance().getContNamebyBP(sret.getString("custid"));
            String custtelp = BPAddressList.getInstance().getPhone(sret.getString("custid"));
            String custfax = BPAddressList.getInstance().getFax(sret.getString("custid"));
            String custemail = BPContact.getInstance().getEmailbyBP(sret.getString("custid"));
            Date sretdate = sret.getDate("sretdate");
            String sretno = sret.getString("sretno");

            String cmpname = Cmp.getInstance().getCmpName();
            String cmpnpwp = Cmp.getInstance().getNPWP();
            String cmpphone = Cmp.getInstance().getPhone();
            String cmpcontname = Cmp.getInstance().getContName();
            String cmpfax = Cmp.getInstance().getFax();
            String cmpaddr = Cmp.getInstance().getCmpAddr();

            // Builds the combined company phone/fax text, leaving out a part whose value is null
            // or empty. A phone of 555 and no fax give "Telp: 555 ;", and neither value gives an
            // empty string.
            StringBuffer phonebuff = new StringBuffer();
            StringBuffer faxbuff = new StringBuffer();
            if (cmpphone != null && cmpphone.length() != 0) {
                phonebuff = phonebuff.append(String.format("Telp: %s ;", cmpphone));
            } else {
                phonebuff = phonebuff.append("");
            }
            if (cmpfax != null && cmpfax.length() != 0) {
                faxbuff = faxbuff.append(String.format("Fax: %s ;", cmpfax));
            } else {
                faxbuff = faxbuff.append("");
            }
            String cmpphonefax = phonebuff.toString() + faxbuff.toString();

            //fill source
            ItemList il = ItemList.getInstance();
            BigDecimal qty, subtotald, listprice, discamt, qty1, sumQty1;
            String itemid;
            String unit, itemdesc;
            
            sumQty1 = new BigDecimal("0");
            // Rows per page, used for both the page count and the padding size.
            int fixedRow = 30;
            int page = 1;
            for (int j = 0; j < counter; j++) {
                // Positions sretd on row j so the column getters below read that line.
                sretd.goToRow(j);
                SRetSource source = new SRetSource();
                qty = sretd.getBigDecimal("qty");
                listprice = sretd.getBigDecimal("baseprice");
                discamt = sretd.getBigDecimal("discamt");
                // Line subtotal is qty times (baseprice minus discamt): qty 3, baseprice 10 and
                // discamt 2 give 24. The listprice column stored on the row below is not part of
                // this sum.
                subtotald = qty.multiply(listprice.subtract(discamt));
                itemid = sretd.getString("itemid");
                qty = sretd.getBigDecimal("qty");
                unit = sretd.getString("unit");
                itemdesc = sretd.getString("itemdesc");

                // Converted quantity from fQtyZToQty1 for this item, quantity and unit; the value
                // is also added to sumQty1.
                qty1 = fQtyZToQty1.getInstance().getQty1(itemid, qty, unit);
                sumQty1 = sumQty1.add(qty1);

                // One-based line number; the cast applies to j alone, so j + 1 is computed as an
                // int.
                source.setNodetail((short) j + 1);
                source.setItemid(sretd.getString("itemid"));
                source.setItemdesc(itemdesc);
                if (itemdesc.length() > 35)unexpectedrow++;
                source.setPid(sretd.getString("pid"));
                source.setQty(sretd.getBigDecimal("qty"));
                source.setUnit(sretd.getString("unit"));
                source.setListprice(sretd.getBigDecimal("listprice"));
                source.setDiscexp(sretd.getString("discexp"));
                source.setSubtotald(subtotald);
                source.setSretnote(sret.getString("sretnote"));
                source.setCrtby(sret.getString("crtby"));
                source.setBillto(billto);
                source.setSretno(sret.getString("sretno"));
                source.setSretdate(sret.getDate("sretdate"));
                source.setBranchname(branchname);
                source.setBpname(bpname);
                // This discamt comes from the header dataset, while the subtotal above used the
                // detail row's discamt. Tax is set from both datasets too: the header amount as
                // taxamt and the detail amount as taxamtd.
                source.setDiscamt(sret.getBigDecimal("discamt"));
                source.setFreight(sret.getBigDecimal("freight"));
                source.setOthers(sret.getBigDecimal("others"));
                source.setTaxinc(sret.getBoolean("taxinc"));
                source.setTotal(sret.getBigDecimal("total"));
                source.setSubtotal(sret.getBigDecimal("subtotal"));
                source.setTaxamt(sret.getBigDecimal("taxamt"));
                source.setTaxamtd(sretd.getBigDecimal("taxamt"));
                source.setCrcsymbol(crcsymbol);
                source.setQty1(qty1);
                source.setCustname(custname);
                source.setCusttelp(custtelp);
                source.setCustfax(custfax);
                source.setCustemail(custemail);
                source.setSretdnote(sretd.getString("sretdnote"));

                source.setCmpname(cmpname);
                source.setCmpaddr(cmpaddr);
                source.setCmpcontname(cmpcontname);
                source.setCmpfax(cmpfax);
                source.setCmpphone(cmpphone);
                source.setCmpnpwp(cmpnpwp);
                source.setCmpphonefax(cmpphonefax);

                alSource.add(source);
            }
            
            // This is the page count. Pages are 30 rows each, and there is one page unless the
            // line count exceeds 30, in which case it is lines/30 rounded up. For example, 45 lines
            // give 2 pages, or 60 rows.
            int rowSRetint = 1;
            if(counter > fixedRow){
                rowSRetint = (counter + fixedRow - 1) / fixedRow;
            }
            
            // Rows needed for whole pages, less the rows taken by detail lines and long
            // descriptions: 45 lines with 3 long ones give 2 pages and 60 - 48 = 12 padding rows.
            // The page count uses counter alone, so 28 lines with 5 long ones give 30 - 33 = -3,
            // and the loop below then adds no padding.
            int totalRow2 = fixedRow * rowSRetint;
            int emptyRow = totalRow2 - (counter+unexpectedrow);
            int emptyRowTemp = emptyRow;
            
            for(int w=0;w<emptyRow;w++){
                // Padding rows repeat the header, customer and company values but leave every item
                // field, the line number and qty1 unset.
                SRetSource source = new SRetSource();
                source.setSretnote(sret.getString("sretnote"));
                source.setCrtby(sret.getString("crtby"));
                source.setBillto(billto);
                source.setSretno(sret.getString("sretno"));
                source.setSretdate(sret.getDate("sretdate"));
                source.setBranchname(branchname);
                source.setBpname(bpname);
                source.setDiscamt(sret.getBigDecimal("discamt"));
                source.setFreight(sret.getBigDecimal("freight"));
                source.setOthers(sret.getBigDecimal("others"));
                source.setTaxinc(sret.getBoolean("taxinc"));
                source.setTotal(sret.getBigDecimal("total"));
                source.setSubtotal(sret.getBigDecimal("subtotal"));
                source.setTaxamt(sret.getBigDecimal("taxamt"));
                // sretd is read here without goToRow, so after the fill loop this is the taxamt of
                // the last detail row the cursor reached.
                source.setTaxamtd(sretd.getBigDecimal("taxamt"));
                source.setCrcsymbol(crcsymbol);
                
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
        }finally{
            // Runs on normal exit and on exceptions, putting the cursor back before events are
            // re-enabled.
            sretd.goToRow(bookmark);
            sretd.enableDataSetEvents(true);
        }
        return alSource;
    }
}
