/*
 * Builds the row list for a printed receipt from one receipt header row, its paid-document lines
 * (spaid) and its receipt-method lines (rcvd). Records come in two groups marked by grouptype.
 * First come the "paid" detail records and blank "paid" records, then the "rcv" detail records and
 * blank "rcv" records. Each group is padded up to a multiple of the emptyRow argument, which
 * serves as the rows-per-page count. Header values, lookups and company details are read once from
 * the current rcv row and reused, and both detail data sets are walked by index with events off,
 * then put back on their starting rows.
 */
package com.galdenix.bee.bl.rptsource;

import com.galdenix.bee.bl.AccList;
import com.galdenix.bee.bl.BPContact;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Branch;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.Emp;
import com.borland.dx.dataset.DataSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RcvSourceFactory {

    /**
     * emptyRow must be positive whenever spaid or rcvd has rows, because a group with lines
     * divides by it, and 0 then throws ArithmeticException. A group with no lines still receives
     * emptyRow blank records, so emptyRow 10 with empty spaid and rcvd gives 20 records.
     */
    public static List<RcvSource> createRcvSource(DataSet rcv, DataSet spaid, DataSet rcvd, int emptyRow) {
        List<RcvSource> alSource = new ArrayList<RcvSource>();
         
        // Both detail sets have their positions saved before their events are disabled. The
        // finally block restores them in reverse order, rcvd first.
        int bookmarkspaid = spaid.getRow();
        int spaidcounter = spaid.getRowCount();
      
        int bookmarkrcvd = rcvd.getRow();
        int rcvdcounter = rcvd.getRowCount();
        
        spaid.enableDataSetEvents(false);
        rcvd.enableDataSetEvents(false);
        
        try {
            String bpname = BPList.getInstance().getBPName(rcv.getString("bpid"));
            String attn = BPContact.getInstance().getContNamebyBP(rcv.getString("bpid"));
            String branchname = Branch.getInstance().getBranchName(rcv.getString("branchid"));
            String rptcrtby = Emp.getInstance().getEmpName(rcv.getString("empid"));
            String crcsymbol = Crc.getInstance().getCrcSymbol(rcv.getString("crcid"));
            // crcdefault is the symbol of the company's currency from Cmp, and crcsymbol is the
            // symbol for the receipt's crcid. Of all the records, only the padding ones carry
            // these two symbols.
            String crcdefault = Crc.getInstance().getCrcSymbol(Cmp.getInstance().getCrcID());
            String rcvno = rcv.getString("rcvno");
            String rcvnote = rcv.getString("rcvnote");
            Date rcvdate = rcv.getDate("rcvdate");
            BigDecimal excrate = rcv.getBigDecimal("excrate");
            BigDecimal fisrate = rcv.getBigDecimal("fisrate");

            String cmpname = Cmp.getInstance().getCmpName();
            String cmpnpwp = Cmp.getInstance().getNPWP();
            String cmpphone = Cmp.getInstance().getPhone();
            String cmpcontname = Cmp.getInstance().getContName();
            String cmpfax = Cmp.getInstance().getFax();
            String cmpaddr = Cmp.getInstance().getCmpAddr();

            // Company phone and fax are joined into one line, and an empty or null part is
            // dropped. Phone 111 with fax 222 gives "Telp: 111 ;Fax: 222 ;", and fax alone gives
            // "Fax: 222 ;".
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
            
            
            // The paid group uses emptyRow as its page size. unexpectedrowSpaid counts reference
            // descriptions longer than 35 characters.
            int fixedRowSpaid = emptyRow;
            int unexpectedrowSpaid = 0;
            
                for (int j = 0; j < spaidcounter; j++) {
                    spaid.goToRow(j);
                    RcvSource source = new RcvSource();
                    
                    // Each paid detail record repeats the receipt header fields and the header
                    // totals read from the current rcv row.
                    source.setRcvno(rcv.getString("rcvno"));
                    source.setRcvdate(rcv.getDate("rcvdate"));
                    source.setRcvtype(rcv.getString("rcvtype"));
                    source.setBpid(rcv.getString("bpid"));
                    source.setEmpid(rcv.getString("empid"));
                    source.setRefno(rcv.getString("refno"));
                    source.setExcrate(excrate);
                    source.setFisrate(fisrate);                    
                    source.setTotspaid(rcv.getBigDecimal("totspaid"));                    
                    // Each bc value is the header amount multiplied by excrate. For example,
                    // totspaid 100 at excrate 15000 gives totspaidbc 1500000, and the same rule
                    // applies to discount, received amount, over-receipt and charges.
                    source.setTotspaidbc(rcv.getBigDecimal("totspaid").multiply(excrate));                    
                    source.setTotrcvdisc(rcv.getBigDecimal("totrcvdisc"));                    
                    source.setTotrcvdiscbc(rcv.getBigDecimal("totrcvdisc").multiply(excrate));                    
                    source.setTotrcvamt(rcv.getBigDecimal("totrcvamt"));                    
                    source.setTotrcvamtbc(rcv.getBigDecimal("totrcvamt").multiply(excrate));                    
                    source.setOverrcv(rcv.getBigDecimal("overrcv"));                    
                    source.setOverrcvbc(rcv.getBigDecimal("overrcv").multiply(excrate));                    
                    source.setTotchg(rcv.getBigDecimal("totchg"));                    
                    source.setTotchgbc(rcv.getBigDecimal("totchg").multiply(excrate));                    
                    source.setRcvnote(rcv.getString("rcvnote"));
                    source.setRcvstatus(rcv.getString("rcvstatus"));
                    source.setCrtby(rcv.getString("crtby"));
                    source.setUpdby(rcv.getString("updby"));                    
                                                        
                    //detail
                    source.setNodetail((short) j + 1);
                    // The "paid" grouptype marks the first group. Line numbers, set just above,
                    // restart at 1 in each group.
                    source.setGrouptype("paid");                    
                    source.setReftype(spaid.getString("reftype"));
                    // For account references, where reftype is ACC in any case, the description is
                    // the account name looked up by this line's refno. Other reference types use
                    // the stored reftypedesc as is.
                    if(source.getReftype().equalsIgnoreCase("ACC") ){
                        source.setReftypedesc(AccList.getInstance().getAccName(spaid.getString("refno")));
                    }else{
                        source.setReftypedesc(spaid.getString("reftypedesc"));
                    }                    
                    if(source.getReftypedesc().length() >  35){ unexpectedrowSpaid++;}
                    source.setSpaidrefno(spaid.getString("refno"));
                    // The currency symbol is looked up per paid line from that line's own crcid,
                    // not from the receipt's crcid.
                    source.setSpaidcrcsymbol(Crc.getInstance().getCrcSymbol(spaid.getString("crcid")));
                    source.setSpaidamt(spaid.getBigDecimal("spaidamt"));
                    source.setSpaiddiscexp(spaid.getString("spaiddiscexp"));
                    source.setSpaiddiscamt(spaid.getBigDecimal("spaiddiscamt"));
                    source.setNetto(spaid.getBigDecimal("netto"));
                    source.setSpaidnote(spaid.getString("spaidnote"));

                    source.setBranchname(branchname);
                    source.setBpname(bpname);
                    
                    source.setCmpname(cmpname);
                    source.setCmpaddr(cmpaddr);
                    source.setCmpcontname(cmpcontname);
                    source.setCmpfax(cmpfax);
                    source.setCmpphone(cmpphone);
                    source.setCmpnpwp(cmpnpwp);
                    source.setCmpphonefax(cmpphonefax);
                    alSource.add(source);
                }
               
                // pad the paid group with blank rows up to a multiple of emptyRow
                int rowPointSpaid = 1;
                // For example, with emptyRow 10 and 13 paid lines, (13 + 9) / 10 = 2 pages give 20
                // slots and 7 blank rows. With no paid lines the group still gets 10 blank rows.
                if (spaidcounter > fixedRowSpaid) {
                    rowPointSpaid = (spaidcounter + fixedRowSpaid - 1) / fixedRowSpaid;
                }
                int totalRowSpaid = fixedRowSpaid * rowPointSpaid;
                int emptyRowSpaid = totalRowSpaid - (spaidcounter);
                // Blank paid records carry the header fields, both currency symbols, the branch,
                // the partner and the company details. They have no line data, no line number and
                // no totals.
                for (int w = 0; w < emptyRowSpaid; w++) {
                    RcvSource source = new RcvSource();
                    
                    source.setGrouptype("paid");
                    source.setRcvno(rcv.getString("rcvno"));
                    source.setRcvdate(rcv.getDate("rcvdate"));
                    source.setRcvtype(rcv.getString("rcvtype"));
                    source.setBpid(rcv.getString("bpid"));
                    source.setEmpid(rcv.getString("empid"));
                    source.setRefno(rcv.getString("refno"));
                    source.setExcrate(excrate);
                    source.setFisrate(fisrate);
                    source.setCrcsymbol(crcsymbol);
                    source.setCrcdefault(crcdefault);
                    source.setRcvnote(rcv.getString("rcvnote"));
                    source.setRcvstatus(rcv.getString("rcvstatus"));
                    source.setCrtby(rcv.getString("crtby"));
                    source.setUpdby(rcv.getString("updby"));
                    
                    source.setBranchname(branchname);
                    source.setBpname(bpname);
                    
                    source.setCmpname(cmpname);
                    source.setCmpaddr(cmpaddr);
                    source.setCmpcontname(cmpcontname);
                    source.setCmpfax(cmpfax);
                    source.setCmpphone(cmpphone);
                    source.setCmpnpwp(cmpnpwp);
                    source.setCmpphonefax(cmpphonefax);
                    alSource.add(source);
                }

                // The rcv group counts its pages from scratch with the same emptyRow page size,
                // whatever number of paid rows came before it.
                int fixedRowRcvD = emptyRow;
                int unexpectedrowRcvD = 0;
                // Receipt-method records hold only the line data plus branch, partner and company
                // fields. rcvno, dates, rates and totals are not set on them.
                for (int k = 0; k < rcvdcounter; k++) {
                    rcvd.goToRow(k);
                    RcvSource source = new RcvSource();                    
                    source.setNodetail((short) k + 1);                    
                    source.setGrouptype("rcv");
                    source.setRcvdmtd(rcvd.getString("rcvdmtd"));
                    source.setCashid(rcvd.getString("cashid"));                  
                    source.setCashdesc(rcvd.getString("cashdesc"));                    
                    source.setCbgid(rcvd.getString("cbgid"));                    
                    // As with paid lines, the symbol comes from each rcvd line's own crcid.
                    source.setRcvdcrcsymbol(Crc.getInstance().getCrcSymbol(rcvd.getString("crcid")));
                    source.setRcvdcash(rcvd.getBigDecimal("rcvdcash"));                    
                    source.setRcvdamt(rcvd.getBigDecimal("rcvdamt"));
                    source.setRcvdnote(rcvd.getString("rcvdnote"));
                    source.setRcvdrefno(rcvd.getString("refno"));                    
                    
                    source.setBranchname(branchname);
                    source.setBpname(bpname);
                    
                    source.setCmpname(cmpname);
                    source.setCmpaddr(cmpaddr);
                    source.setCmpcontname(cmpcontname);
                    source.setCmpfax(cmpfax);
                    source.setCmpphone(cmpphone);
                    source.setCmpnpwp(cmpnpwp);
                    source.setCmpphonefax(cmpphonefax);
                    alSource.add(source);
                }
                
                // pad the receipt group with blank rows up to a multiple of emptyRow
                int rowPointRcvD = 1;
                // Same padding rule as the paid group. With emptyRow 10, 4 rcvd lines give 10
                // slots and 6 blank records. With 25 lines, (25 + 9) / 10 = 3 pages give 30 slots
                // and 5 blank records.
                if (rcvdcounter > fixedRowRcvD) {
                    rowPointRcvD = (rcvdcounter + fixedRowRcvD - 1) / fixedRowRcvD;
                }
                int totalRowRcvD = fixedRowRcvD * rowPointRcvD;
                int emptyRowRcvD = totalRowRcvD - rcvdcounter;
                // Blank rcv records carry the header fields, both currency symbols and the receipt
                // totals with their excrate conversions, as the paid detail records do. They carry
                // no method or cash fields.
                for (int z = 0; z < emptyRowRcvD; z++) {
                    RcvSource source = new RcvSource();
                    
                    source.setGrouptype("rcv");
                    source.setRcvno(rcv.getString("rcvno"));
                    source.setRcvdate(rcv.getDate("rcvdate"));
                    source.setRcvtype(rcv.getString("rcvtype"));
                    source.setBpid(rcv.getString("bpid"));
                    source.setEmpid(rcv.getString("empid"));
                    source.setRefno(rcv.getString("refno"));
                    source.setExcrate(excrate);
                    source.setFisrate(fisrate);
                    source.setCrcsymbol(crcsymbol);
                    source.setCrcdefault(crcdefault);

                    source.setTotspaid(rcv.getBigDecimal("totspaid"));                    
                    source.setTotspaidbc(rcv.getBigDecimal("totspaid").multiply(excrate));                    
                    source.setTotrcvdisc(rcv.getBigDecimal("totrcvdisc"));                    
                    source.setTotrcvdiscbc(rcv.getBigDecimal("totrcvdisc").multiply(excrate));                    
                    source.setTotrcvamt(rcv.getBigDecimal("totrcvamt"));                    
                    source.setTotrcvamtbc(rcv.getBigDecimal("totrcvamt").multiply(excrate));                    
                    source.setOverrcv(rcv.getBigDecimal("overrcv"));                    
                    source.setOverrcvbc(rcv.getBigDecimal("overrcv").multiply(excrate));                    
                    source.setTotchg(rcv.getBigDecimal("totchg"));                    
                    source.setTotchgbc(rcv.getBigDecimal("totchg").multiply(excrate));                    

                    source.setRcvnote(rcv.getString("rcvnote"));
                    source.setRcvstatus(rcv.getString("rcvstatus"));
                    source.setCrtby(rcv.getString("crtby"));
                    source.setUpdby(rcv.getString("updby"));
                    
                    source.setBranchname(branchname);
                    source.setBpname(bpname);
                    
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
            // Restores rcvd, then spaid, to their saved rows and re-enables their events, even
            // when an exception leaves the try block early.
            rcvd.goToRow(bookmarkrcvd);
            rcvd.enableDataSetEvents(true);
            
            spaid.goToRow(bookmarkspaid);
            spaid.enableDataSetEvents(true);

        }

        return alSource;
    }   
}
