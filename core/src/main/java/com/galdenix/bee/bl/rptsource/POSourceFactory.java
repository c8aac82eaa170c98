/*
 * Turns one purchase order into a list of POSource report rows, reading the header from po and the
 * order lines from pod. Vendor, branch, employee, currency and company details are looked up once
 * and copied into every row. Each line of pod becomes one row with its own item fields. Blank rows
 * that carry only header data are then added so the list fills whole pages of 30 rows. The cursor
 * of pod is moved during the walk and is put back before returning.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class POSourceFactory {

    public POSourceFactory() {
    }

    /**
     * Expects po to sit on the order header and pod to hold that order's lines. Returns the line
     * rows in pod order, followed by the padding rows.
     */
    public static List<POSource> createPOSource(com.borland.dx.dataset.DataSet po,
      com.borland.dx.dataset.DataSet pod) {
        ArrayList<POSource> alSource = new ArrayList<POSource>();
        DataSet ds = new QueryDataSet();
        StringBuilder sql = new StringBuilder();
        // The current row is saved so the finally block can return the cursor to it after the loop
        // has moved it.
        int bookmark = pod.getRow();
        int counter = pod.getRowCount();

        // Events are off while the loop jumps across rows with goToRow. The finally block turns
        // them back on, even if a lookup or getter throws.
        pod.enableDataSetEvents(false);
        try {
            String billfrom = po.getString("billfrom");
            int mWordIndex = billfrom.indexOf("Telp");

            int unexpectedrow = 0;
            // Each lookup is keyed by an id on the header row, so it runs once per order and not
            // once per line.
            String bpname = BPList.getInstance().getBPName(po.
              getString("vendorid"));
            String contname = BPContact.getInstance().getContNamebyBP(po.
              getString("vendorid"));
            String branchname = Branch.getInstance().getBranchName(po.
              getString("branchid"));
            String rptcrtby = Emp.getInstance().getEmpName(po.
              getString("empid"));
            String crcsymbol = Crc.getInstance().getCrcSymbol(po.
              getString("crcid"));
            String ponote = po.getString("ponote");
            String vendorname = BPContact.getInstance().getContNamebyBP(po.
              getString("vendorid"));
            String vendortelp = BPAddressList.getInstance().getPhone(po.
              getString("vendorid"));
            String vendorfax = BPAddressList.getInstance().getFax(po.getString("vendorid"));
            String vendoremail = BPContact.getInstance().getEmailbyBP(po.
              getString("vendorid"));
            Date podate = po.getDate("podate");
            // The request date is read from whichever pod row is current on entry, before the loop
            // runs. That one date is then set on every line and padding row.
            Date reqdate = pod.getDate("reqdate");
            // an epoch date means no request date was set
            if (reqdate.toString().equalsIgnoreCase("1970-01-01")) {
                reqdate = null;
            }
            Integer dateDif = DateDif.dateDif(BUtil.getCurrentDate_SQL(),
                pod.getDate("reqdate"));
            String pono = po.getString("pono");
            String duedays = String.valueOf(po.getShort("duedays"));
            String cmpname = Cmp.getInstance().getCmpName();
            String cmpnpwp = Cmp.getInstance().getNPWP();
            String cmpphone = Cmp.getInstance().getPhone();
            String cmpcontname = Cmp.getInstance().getContName();
            String cmpfax = Cmp.getInstance().getFax();
            String cmpaddr = Cmp.getInstance().getCmpAddr();
            // Builds the combined phone and fax text and leaves out any part that is null or
            // empty. For example, phone "123" with no fax gives "Telp: 123 ;", and both present
            // give "Telp: 123 ;Fax: 456 ;".
            StringBuffer phonebuff = new StringBuffer();
            StringBuffer faxbuff = new StringBuffer();
            if (cmpphone == null || cmpphone.length() == 0){
                phonebuff = phonebuff.append("");
            }
            else
              phonebuff = phonebuff.append(String.format("Telp: %s ;", cmpphone));
            if (cmpfax == null || cmpfax.length() == 0)
                faxbuff = faxbuff.append("");
            else
                faxbuff = faxbuff.append(String.format("Fax: %s ;", cmpfax));

            String cmpphonefax = phonebuff.toString() + faxbuff.toString();
	    
	    // fixedRow is the number of report rows per page. page stays 1 unless the line count
	    // passes fixedRow.
	    int fixedRow=30;
	    int rowPoint=1;
	    int page=1;
	    int emptyRowTemp, totalRow2;

            for (int j = 0; j < counter; j++) {
                pod.goToRow(j);
                POSource source = new POSource();
                String pid = pod.getString("pid");
                // The line subtotal is qty × (baseprice − discamt), all taken from the detail row.
                // For example, qty 3, baseprice 100 and discamt 10 give 3 × 90 = 270. The discamt
                // set on the source further down comes from the header instead.
                java.math.BigDecimal subtotald = pod.getBigDecimal("qty").
                  multiply(pod.getBigDecimal("baseprice").subtract(pod.
                  getBigDecimal("discamt")));
                String itemid = pod.getString("itemid");
                java.math.BigDecimal qty = pod.getBigDecimal("qty");
                String unit = pod.getString("unit");
                String itemdesc = pod.getString("itemdesc");
                // Line numbers start at 1 and follow the order of the pod rows.
                source.setNodetail((short) j + 1);
                source.setItemid(pod.getString("itemid"));
                source.setItemdesc(itemdesc);
                // long descriptions wrap and take an extra report row
                if(itemdesc.length() > 35){
                    // Each extra row counted here takes one row from the blank padding added
                    // later.
                    unexpectedrow++;
                }
                source.setPid(pid);
                source.setQty(pod.getBigDecimal("qty"));
                source.setUnit(pod.getString("unit"));
                source.setListprice(pod.getBigDecimal("listprice"));
                source.setDiscexp(pod.getString("discexp"));
                source.setSubtotald(subtotald);
                source.setPonote(po.getString("ponote"));
                source.setCrtby(po.getString("crtby"));
                source.setBillfrom(billfrom);
                source.setPono(po.getString("pono"));
                source.setPodate(po.getDate("podate"));
                source.setBranchname(branchname);
                source.setBpname(bpname);
                source.setDiscamt(po.getBigDecimal("discamt"));
                source.setReqdate(reqdate);
                source.setFreight(po.getBigDecimal("freight"));
                source.setOthers(po.getBigDecimal("others"));
                source.setTaxinc(po.getBoolean("taxinc"));
                source.setTotal(po.getBigDecimal("total"));
                source.setSubtotal(po.getBigDecimal("subtotal"));
                source.setTaxamt(po.getBigDecimal("taxamt"));
                source.setTaxamtd(pod.getBigDecimal("taxamt"));
                source.setCrcsymbol(crcsymbol);
                // The second quantity is computed by fQtyZToQty1 from the item, the quantity and
                // its unit.
                source.setQty1(fQtyZToQty1.getInstance().getQty1(itemid, qty,
                  unit));
                source.setRptcrtby(rptcrtby);
                source.setVendorname(vendorname);
                source.setVendortelp(vendortelp);
                source.setVendorfax(vendorfax);
                source.setVendoremail(vendoremail);
                source.setPodnote(pod.getString("podnote"));
                source.setCmpname(cmpname);
                source.setCmpaddr(cmpaddr);
                source.setCmpcontname(cmpcontname);
                source.setCmpfax(cmpfax);
                source.setCmpphone(cmpphone);
                source.setCmpnpwp(cmpnpwp);
                source.setCmpphonefax(cmpphonefax);
                alSource.add(source);
            }
	    
	    // Because the test is strictly greater, 30 rows stay on one page. For 45 rows, (45 - 1) /
	    // 30 = 1, so page = 2.
	    if(counter > fixedRow){
		    // For exactly 60 lines, (60 − 1) / 30 = 1, so page = 2 and both pages are full.
		    rowPoint = (counter - 1) / fixedRow;

		page = rowPoint + 1;
	    }
	    // pad the report with blank rows up to full pages of fixedRow rows
	    totalRow2 = fixedRow * page;
	    // Blank rows fill the space left on the last page. With 10 lines and 2 long descriptions,
	    // 30 − (10 + 2) = 18 rows are added. With no lines, 30 are added. If lines plus extra rows
	    // go beyond the page total, for example 30 + 3, emptyRow is negative and the loop adds
	    // nothing.
	    int emptyRow = totalRow2 - (counter + unexpectedrow);
	    emptyRowTemp = emptyRow;    

            for (int w = 0; w < emptyRow; w++) {
                // Padding rows copy only header, vendor and company fields. Item, quantity, price
                // and line-number fields are never set, so the report can still print its header
                // and footer on them.
                POSource source = new POSource();
                source.setPonote(po.getString("ponote"));
                source.setCrtby(po.getString("crtby"));
                source.setBillfrom(billfrom);
                source.setPono(po.getString("pono"));
                source.setPodate(po.getDate("podate"));
                source.setBranchname(branchname);
                source.setBpname(bpname);
                source.setDiscamt(po.getBigDecimal("discamt"));
                source.setReqdate(reqdate);
                source.setFreight(po.getBigDecimal("freight"));
                source.setOthers(po.getBigDecimal("others"));
                source.setTaxinc(po.getBoolean("taxinc"));
                source.setTotal(po.getBigDecimal("total"));
                source.setSubtotal(po.getBigDecimal("subtotal"));
                source.setTaxamt(po.getBigDecimal("taxamt"));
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

        }
        finally {
            // Runs on both normal and exceptional exit. The cursor goes back to the saved row
            // before events are turned on, so navigation events do not fire for the restore.
            pod.goToRow(bookmark);
            pod.enableDataSetEvents(true);
        }

        return alSource;
    }
}
