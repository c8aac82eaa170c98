/*
 * Builds the row list for a payment printout in two groups. First comes one PaySource per row of
 * the paid-items dataset, tagged "paid", then one per row of the payment-method dataset, tagged
 * "pay". Each group is followed by blank rows with the same tag that pad it to a multiple of the
 * caller's page size. The payment header is read from pay at its current row, and the partner,
 * branch, employee, currency and company lookups are resolved once and copied into the rows. Both
 * detail datasets are walked with events disabled, and a finally block puts each back on its saved
 * row and re-enables its events, whatever is thrown.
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

public class PaySourceFactory {
    /**
     * Instances carry no state; the work is done by the static method.
     */
    public PaySourceFactory() {
    }

    /**
     * Despite its name, emptyRow is used as the number of lines per page for each group. A value
     * of 0 makes the divisions below throw ArithmeticException as soon as a group has any rows.
     * The result lists paid detail, paid padding, pay detail and pay padding, in that order.
     */
    public static List<PaySource> createPaySource(DataSet pay, DataSet ppaid,
                                                      DataSet payd, int emptyRow) {

        ArrayList<PaySource> alSource = new ArrayList<PaySource>();
        // The row positions of both detail datasets are saved before any goToRow, so the finally
        // block can restore them.
        int bookmarkppaid = ppaid.getRow();
        int ppaidcounter = ppaid.getRowCount();
        int bookmarkpayd = payd.getRow();
        int paydcounter = payd.getRowCount();

        ppaid.enableDataSetEvents(false);
        payd.enableDataSetEvents(false);

        try {
            String bpname = BPList.getInstance().getBPName(pay.getString("bpid"));
            String contprsn = BPContact.getInstance().getContNamebyBP(pay.
                    getString("bpid"));
            String branchname = Branch.getInstance().getBranchName(pay.getString(
                    "branchid"));
            String rptcrtby = Emp.getInstance().getEmpName(pay.getString("empid"));
            String crcsymbol = Crc.getInstance().getCrcSymbol(pay.getString(
                    "crcid"));
            // crcdefault is the currency symbol looked up from the company's currency id, while
            // crcsymbol comes from the payment header; both are set only on padding rows.
            String crcdefault = Crc.getInstance().getCrcSymbol(Cmp.getInstance().
                    getCrcID());
            String payno = pay.getString("payno");
            String note = pay.getString("paynote");
            Date paydate = pay.getDate("paydate");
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

            // The phone and fax parts are each included only when non-empty, so phone "123" with
            // no fax yields "Telp: 123 ;", and neither yields an empty string.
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

            // Lines per page for the paid group, as given by the caller.
            int fixedRowPpaid = emptyRow;
            int rowPointPpaid;
            int totalRowPpaid, emptyRowPpaid;
            int unexpectedrowPpaid = 0;

            for (int j = 0; j < ppaidcounter; j++) {
                ppaid.goToRow(j);
                PaySource source = new PaySource();
                source.setGrouptype("paid");
                source.setPayno(pay.getString("payno"));
                source.setPaydate(pay.getDate("paydate"));
                source.setPaytype(pay.getString("paytype"));
                source.setBpid(pay.getString("bpid"));
                source.setEmpid(pay.getString("empid"));
                source.setRefno(pay.getString("refno"));
                source.setExcrate(excrate);
                source.setFisrate(fisrate);
                source.setTotppaid(pay.getBigDecimal("totppaid"));
                // Each paid detail row repeats the payment header, including the four totals and
                // each total multiplied by excrate; with totppaid 100 and excrate 15000,
                // totppaidbc is 1500000.
                source.setTotppaidbc(pay.getBigDecimal("totppaid").multiply(excrate));
                source.setTotpaydisc(pay.getBigDecimal("totpaydisc"));
                source.setTotpaydiscbc(pay.getBigDecimal("totpaydisc").multiply(
                        excrate));
                source.setTotpayamt(pay.getBigDecimal("totpayamt"));
                source.setTotpayamtbc(pay.getBigDecimal("totpayamt").multiply(
                        excrate));
                source.setOverpay(pay.getBigDecimal("overpay"));
                source.setOverpaybc(pay.getBigDecimal("overpay").multiply(excrate));
                source.setPaynote(pay.getString("paynote"));
                source.setPaystatus(pay.getString("paystatus"));
                source.setCrtby(pay.getString("crtby"));
                source.setUpdby(pay.getString("updby"));

                source.setNodetail( (short)j + 1);
                source.setGrouptype("paid");
                source.setReftype(ppaid.getString("reftype"));
                // When the reference type is ACC, in any letter case, the description is looked up
                // from the account list by the row's refno; otherwise the dataset's own
                // reftypedesc is used.
                if (source.getReftype().equalsIgnoreCase("ACC")) {
                    source.setReftypedesc(AccList.getInstance().getAccName(ppaid.
                            getString("refno")));
                } else {
                    source.setReftypedesc(ppaid.getString("reftypedesc"));
                }
                if (source.getReftypedesc().length() > 35) {
                    unexpectedrowPpaid++;
                }
                source.setPpaidrefno(ppaid.getString("refno"));
                source.setPpaidcrcsymbol(Crc.getInstance().getCrcSymbol(ppaid.
                        getString("crcid")));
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

            // Once the count exceeds one page, pages are counted as ppaidcounter / page size + 1.
            // With a page size of 10, 15 rows give 2 pages and 5 blank rows, and 20 rows give 3
            // pages and 10 blank rows. Up to one page, the group is padded to exactly one page.
            rowPointPpaid = 1;
            if (ppaidcounter > fixedRowPpaid) {
                rowPointPpaid = (ppaidcounter / fixedRowPpaid) + 1;
            }
            totalRowPpaid = fixedRowPpaid * rowPointPpaid;
            emptyRowPpaid = totalRowPpaid - (ppaidcounter);
            // Paid padding rows carry the header identity, rates, both currency symbols, status
            // and company fields, but no line amounts or totals.
            for (int w = 0; w < emptyRowPpaid; w++) {
                PaySource source = new PaySource();
                source.setGrouptype("paid");
                source.setPayno(pay.getString("payno"));
                source.setPaydate(pay.getDate("paydate"));
                source.setPaytype(pay.getString("paytype"));
                source.setBpid(pay.getString("bpid"));
                source.setEmpid(pay.getString("empid"));
                source.setRefno(pay.getString("refno"));
                source.setExcrate(excrate);
                source.setFisrate(fisrate);
                source.setCrcsymbol(crcsymbol);
                source.setCrcdefault(crcdefault);
                source.setPaynote(pay.getString("paynote"));
                source.setPaystatus(pay.getString("paystatus"));
                source.setCrtby(pay.getString("crtby"));
                source.setUpdby(pay.getString("updby"));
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

            // The pay group uses the same page size as the paid group but is sized independently
            // of it.
            int fixedRowPayD = emptyRow;
            int rowPointPayD;
            int totalRowPayD, emptyRowPayD;
            int unexpectedrowPayD = 0;


            // Pay detail rows carry only the payment-method fields plus branch, partner and
            // company values; header fields such as payno and the totals are not set on them, and
            // numbering restarts at 1 for this group.
            for (int k = 0; k < paydcounter; k++) {
                payd.goToRow(k);
                PaySource source = new PaySource();
                source.setNodetail( (short)k+1);
                source.setGrouptype("pay");
                source.setPaydmtd(payd.getString("paydmtd"));
                source.setCashid(payd.getString("cashid"));
                source.setCashdesc(payd.getString("cashdesc"));
                source.setCbgid(payd.getString("cbgid"));
                source.setPaydcrcsymbol(Crc.getInstance().getCrcSymbol(payd.
                        getString("crcid")));
                source.setPaydamt(payd.getBigDecimal("paydamt"));
                source.setPaydnote(payd.getString("paydnote"));
                source.setPaydrefno(payd.getString("refno"));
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

            rowPointPayD = 1;
            // The sizing rule matches the paid group: with a page size of 10, 7 pay rows get 3
            // blank rows and 10 pay rows get none, since the +1 applies only above one page.
            if (paydcounter > fixedRowPayD) {
                rowPointPayD = (paydcounter / fixedRowPayD) + 1;
            }
            totalRowPayD = fixedRowPayD * rowPointPayD;
            emptyRowPayD = totalRowPayD - (paydcounter);
            // Unlike paid padding rows, pay padding rows also carry the header totals and their
            // excrate-multiplied values.
            for (int z = 0; z < emptyRowPayD; z++) {
                PaySource source = new PaySource();
                source.setGrouptype("pay");
                source.setPayno(pay.getString("payno"));
                source.setPaydate(pay.getDate("paydate"));
                source.setPaytype(pay.getString("paytype"));
                source.setBpid(pay.getString("bpid"));
                source.setEmpid(pay.getString("empid"));
                source.setRefno(pay.getString("refno"));
                source.setExcrate(excrate);
                source.setFisrate(fisrate);
                source.setCrcsymbol(crcsymbol);
                source.setCrcdefault(crcdefault);
                source.setTotppaid(pay.getBigDecimal("totppaid"));
                source.setTotppaidbc(pay.getBigDecimal("totppaid").multiply(excrate));
                source.setTotpaydisc(pay.getBigDecimal("totpaydisc"));
                source.setTotpaydiscbc(pay.getBigDecimal("totpaydisc").multiply(
                        excrate));
                source.setTotpayamt(pay.getBigDecimal("totpayamt"));
                source.setTotpayamtbc(pay.getBigDecimal("totpayamt").multiply(
                        excrate));
                source.setOverpay(pay.getBigDecimal("overpay"));
                source.setOverpaybc(pay.getBigDecimal("overpay").multiply(excrate));
                source.setBranchname(branchname);
                source.setBpname(bpname);
                source.setCmpname(cmpname);
                source.setCmpaddr(cmpaddr);
                source.setCmpcontname(cmpcontname);
                source.setCmpfax(cmpfax);
                source.setCmpphone(cmpphone);
                source.setCmpnpwp(cmpnpwp);
                source.setCmpphonefax(cmpphonefax);
                source.setPaynote(pay.getString("paynote"));
                source.setPaystatus(pay.getString("paystatus"));
                source.setCrtby(pay.getString("crtby"));
                source.setUpdby(pay.getString("updby"));
                alSource.add(source);
            }

        } finally {
            // payd is restored first and ppaid second; each goes back to the row it was on before
            // the call and has its events re-enabled even if building a row threw.
            payd.goToRow(bookmarkpayd);
            payd.enableDataSetEvents(true);
            ppaid.goToRow(bookmarkppaid);
            ppaid.enableDataSetEvents(true);
        }
        return alSource;
    }
}
