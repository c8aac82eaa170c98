/*
 * Builds the list of PayTaxSource objects a payment printout is made from, one per requested copy.
 * For each copy it reads the current rows of pay and ppaid and resolves names and currency symbols
 * through lookup singletons. It also derives base-currency totals and a combined phone-and-fax
 * line, then copies everything into a new PayTaxSource. Dataset events on ppaid and payd are
 * switched off for the run. They are switched back on in a finally block after each dataset is
 * returned to its saved row.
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

public class PayTaxSourceFactory {

    /**
     * Neither pay nor ppaid is moved inside the loop, so copies differ only in paging. Callers
     * must position both datasets on the rows to print beforehand. A printTimes of zero or less
     * returns an empty list.
     */
    public static List<PayTaxSource> createPayTaxSource(DataSet pay,
            DataSet ppaid, DataSet payd, int printTimes) {

        ArrayList<PayTaxSource> alSource = new ArrayList<>();

        // Row positions are saved before events are disabled, so the finally block can return each
        // dataset to its starting row.
        int bookmarkppaid = ppaid.getRow();
        int rcppaid = ppaid.getRowCount();

        int bookmarkpayd = payd.getRow();
        int rcpayd = payd.getRowCount();

        // Events stay off for the whole loop. They are switched back on only in finally, so an
        // exception thrown mid-loop cannot leave them disabled.
        ppaid.enableDataSetEvents(false);
        payd.enableDataSetEvents(false);

        try {
            for (int i = 0; i < printTimes; i++) {

                String bpname = BPList.getInstance().getBPName(pay.getString("bpid"));
                String bpcontname = BPContact.getInstance().getContNamebyBP(pay.getString("bpid"));
                String branchname = Branch.getInstance().getBranchName(pay.getString("branchid"));
                String empname = Emp.getInstance().getEmpName(pay.getString("empid"));
                String crcsymbol = Crc.getInstance().getCrcSymbol(pay.getString("crcid"));
                // The default symbol comes from the company's currency id, not from the payment
                // row, so it is the same for every payment.
                final String crcdefault = Crc.getInstance().getCrcSymbol(Cmp.getInstance().getCrcID());
                final String crcname = Crc.getInstance().getDesc(pay.getString("crcid"));

                String payno = pay.getString("payno");
                String paynote = pay.getString("paynote");
                Date paydate = pay.getDate("paydate");
                Date taxmonth = pay.getDate("taxmonth");
                BigDecimal excrate = pay.getBigDecimal("excrate");
                BigDecimal fisrate = pay.getBigDecimal("fisrate");

                String cmpname = Cmp.getInstance().getCmpName();
                String cmpnpwp = Cmp.getInstance().getNPWP();

                String cmpphone = Cmp.getInstance().getPhone();
                String cmpcontname = Cmp.getInstance().getContName();
                String cmpfax = Cmp.getInstance().getFax();
                String cmpaddr = Cmp.getInstance().getCmpAddr();
                StringBuffer phonebuff = new StringBuffer();
                StringBuffer faxbuff = new StringBuffer();
                // Each label is added only when its value is non-null and non-empty. The else
                // branches append an empty string, which leaves the buffer unchanged.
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

                PayTaxSource source = new PayTaxSource();
                // Copy numbers start at 1: with printTimes 3 the list holds paging "1", "2" and
                // "3".
                source.setPaging(String.format("%d", i + 1));
                source.setPayno(pay.getString("payno"));
                source.setPaydate(pay.getDate("paydate"));
                source.setTaxmonth(pay.getDate("taxmonth"));
                source.setPaytype(pay.getString("paytype"));
                source.setBpid(pay.getString("bpid"));
                source.setEmpid(pay.getString("empid"));
                source.setRefno(pay.getString("refno"));
                source.setExcrate(excrate);
                source.setFisrate(fisrate);
                source.setCrcsymbol(crcsymbol);
                source.setCrcdefault(crcdefault);
                source.setCrcname(crcname);
                source.setTotppaid(pay.getBigDecimal("totppaid"));
                // Each base-currency total is the pay column multiplied by excrate, so totpayamt
                // 50 with excrate 3 gives 150. Both the column and excrate must be non-null,
                // because multiply throws NullPointerException on null.
                source.setTotppaidbc(pay.getBigDecimal("totppaid").multiply(excrate));
                source.setTotpaydisc(pay.getBigDecimal("totpaydisc"));
                source.setTotpaydiscbc(pay.getBigDecimal("totpaydisc").multiply(excrate));
                source.setTotpayamt(pay.getBigDecimal("totpayamt"));
                source.setTotpayamtbc(pay.getBigDecimal("totpayamt").multiply(excrate));
                source.setOverpay(pay.getBigDecimal("overpay"));
                source.setOverpaybc(pay.getBigDecimal("overpay").multiply(excrate));
                source.setPaynote(pay.getString("paynote"));
                source.setPaystatus(pay.getString("paystatus"));
                source.setCrtby(pay.getString("crtby"));
                source.setUpdby(pay.getString("updby"));
                source.setReftype(ppaid.getString("reftype"));

                // reftype must be non-null here, since equalsIgnoreCase is called on it. A null
                // value throws before any later field of this copy is set.
                if (source.getReftype().equalsIgnoreCase("ACC")) {
                    source.setReftypedesc(AccList.getInstance().getAccName(ppaid.getString("refno")));
                } else {
                    source.setReftypedesc(ppaid.getString("reftypedesc"));
                }

                source.setPpaidrefno(ppaid.getString("refno"));
                source.setPpaidcrcsymbol(Crc.getInstance().getCrcSymbol(ppaid.getString("crcid")));
                source.setPpaidamt(ppaid.getBigDecimal("ppaidamt"));
                source.setPpaiddiscexp(ppaid.getString("ppaiddiscexp"));
                source.setPpaiddiscamt(ppaid.getBigDecimal("ppaiddiscamt"));
                source.setNetto(ppaid.getBigDecimal("netto"));
                source.setPpaidnote(ppaid.getString("ppaidnote"));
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
            // Each dataset is put back on its saved row while its events are still off. Its events
            // are re-enabled only after that.
            payd.goToRow(bookmarkpayd);
            payd.enableDataSetEvents(true);

            ppaid.goToRow(bookmarkppaid);
            ppaid.enableDataSetEvents(true);
        }
        // A new ArrayList is created on every call, so the caller gets its own list.
        return alSource;
    }
}
