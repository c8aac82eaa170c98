/*
 * Computes fixed-asset depreciation by the straight line (SLM) or declining balance (DBM) method.
 * calcDepr resets the result fields, counts the whole months from acquisition to the period start,
 * and passes them to one method routine. That routine writes the monthly cost, the year-to-date
 * accumulation and the total accumulation into fields that callers read through the getters. The
 * instance is a shared singleton and calcDepr overwrites its fields, so each call's results must
 * be read before the next call.
 */
package com.galdenix.bee.bl;

import com.galdenix.lib.DateDif;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.math.BigDecimal;
import java.sql.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FACalculator implements ResourceGetter {
    private static final Logger logger = LoggerFactory.getLogger(FACalculator.class);
    private static FACalculator singleton;

    /**
     * Atribut constanta untuk menentukan metode perhitungan fixedasset menjadi
     * metode "SLM" (Straight Line Method) atau Linear.
     */
    public static final String LINEAR_METHOD = "SLM";

    /**
     * Atribut constanta untuk menentukan metode perhitungan fixedasset menjadi
     * metode "DBM" (Declining Balance Method) atau Down.
     */
    public static final String DOWN_METHOD = "DBM";

    /**
     * Months in a year; also the divisor for monthly amounts.
     */
    private static final BigDecimal MONTH_OF_YEAR = new BigDecimal(12);
    private static final BigDecimal FIFTY_PERCENT = new BigDecimal(0.50d);

    private BigDecimal monthlyCost = BigDecimal.ZERO;
    private BigDecimal accumYtd = BigDecimal.ZERO;
    private BigDecimal accumTotal = BigDecimal.ZERO;
    private Date deprDate;
    private final LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Metode untuk memperoleh object perhitungan fixed asset.
     *
     */
    public static synchronized FACalculator getInstance() {
        if (singleton == null) {
            singleton = new FACalculator();
        }
        return singleton;
    }

    public void calcDepr(Date periodStart, Date acqDate, BigDecimal acqCost,
            BigDecimal residu, BigDecimal economicLife, String deprMethod) {
        // A null or empty method is rejected before any result field is reset.
        if (deprMethod == null || deprMethod.length() <= 0) {
            throw new IllegalArgumentException(getResourcesBL("ex.deprMethod"));
        }

        // The results are reset first, so when the month gap is zero or negative the call ends
        // with zero amounts and a null date.
        setDeprDate(null);
        setMonthlyCost(BigDecimal.ZERO);
        setAccumTotal(BigDecimal.ZERO);
        setAccumYtd(BigDecimal.ZERO);

        // Whole calendar months between acquisition and period start; the day of the month is
        // ignored.
        BigDecimal totalMonth = new BigDecimal(getMonthDiff(acqDate, periodStart));
        if (totalMonth.compareTo(BigDecimal.ZERO) > 0) {

            // Months of economic life, e.g. 4 years gives 48; maxAccumCost is the depreciable
            // amount, cost minus residual value.
            BigDecimal maxMonth = economicLife.multiply(MONTH_OF_YEAR);
            BigDecimal maxAccumCost = acqCost.subtract(residu);

            setDeprDate(new java.sql.Date(DateDif.getDateBefore(DateDif.getMonthBefore(DateDif.getFirstDate(acqDate),
                totalMonth.intValue()), -1).getTime()));

            if (deprMethod.equals(DOWN_METHOD)) {
                calcDownMethod(maxMonth, totalMonth, maxAccumCost, acqCost, economicLife, residu);
            } else if (deprMethod.equals(LINEAR_METHOD)) {
                calcLinearMethod(maxMonth, totalMonth, maxAccumCost, acqCost, economicLife);
            } else {
                // An unknown method throws after deprDate has already been set.
                throw new IllegalArgumentException(String.format(getResourcesBL("ex.undefinemethod"), deprMethod));
            }
        }
    }

    public void calcDepr(Date acqDate, BigDecimal acqCost, BigDecimal residu,
            BigDecimal economicLife, String deprMethod) {
        try {
            // A failed period load is ignored, and the start of the active period is still read
            // from Per.
            Per.getInstance().Load();
        } catch (Exception ignore) {
        }
        Date startPeriod = new java.sql.Date(Per.getInstance().getStartPeriode(Per.getInstance().getPeriodeActive()).getTime());
        calcDepr(startPeriod, acqDate, acqCost, residu, economicLife, deprMethod);
    }

    private int getMonthDiff(Date mulai, Date selesai) {
        int totalDiff = 0;
        int blnMulai = DateDif.getMonthFromDate(mulai);
        // Months are counted from year and month alone: start month 11 of year Y and end month 2
        // of year Y+2 give 12 - 11 + 12 + 2 = 15; an end in an earlier year gives 0.
        int thnMulai = Integer.parseInt(DateDif.getYearFromDate(mulai));
        int blnSele = DateDif.getMonthFromDate(selesai);
        int thnSele = Integer.parseInt(DateDif.getYearFromDate(selesai));

        if (thnSele == thnMulai) {
            // Within one year this is end month minus start month, which is negative when the end
            // comes first.
            totalDiff = blnSele - blnMulai;
        } else if (thnSele > thnMulai) {
            totalDiff = 12 - blnMulai + ((thnSele - thnMulai - 1) * 12) + blnSele;
        }
        return totalDiff;
    }

    // Metoda Perhitungan Penyusutan Down Method
    private void calcDownMethod(BigDecimal maxPerDepr, BigDecimal totalDepr,
            BigDecimal maxDeprHist, BigDecimal hc, BigDecimal life,
            BigDecimal rsdValue) {
        // persentase per tahun = 2 / umur ekonomis
        BigDecimal persenPerTahun = new BigDecimal(100).divide(new BigDecimal(100)).divide(life, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(2)).setScale(4, BigDecimal.ROUND_HALF_UP);

        //Jika Persentase per tahun > 50% rubah persentase pertahun = 50%
        if (persenPerTahun.compareTo(FIFTY_PERCENT) > 0) {
            persenPerTahun = FIFTY_PERCENT;
        }

        int totalDeprMonth = totalDepr.intValue();
        int lastDeprMonth = 0;

        // Months past the economic life are not depreciated; the loop stops at maxPerDepr.
        if (totalDepr.intValue() > maxPerDepr.intValue()) {
            totalDeprMonth = maxPerDepr.intValue();
        }

        //set nilai akuisisi ke Fixed asset book value pertahun
        BigDecimal lastYaerFABV = hc;
        BigDecimal akumulasiPerBulan = BigDecimal.ZERO;
        BigDecimal akumulasiPerTahun = BigDecimal.ZERO;
        BigDecimal selisihPerTahun = BigDecimal.ZERO;
        BigDecimal selisihPerLife = BigDecimal.ZERO;
        BigDecimal deprAmt = BigDecimal.ZERO;
        BigDecimal totalDeprAmt = BigDecimal.ZERO;

        int oldYearCounter = -1;
        int yearCounter;
        int yearRemain;
        // Steps one month at a time from month 1 to the capped month count, adding each month's
        // charge to the total.
        for (int monthIncrement = totalDeprMonth - lastDeprMonth; monthIncrement > 0; monthIncrement--) {
            lastDeprMonth++;

            //membuat counter pertahun
            BigDecimal test = new BigDecimal(lastDeprMonth);
            // Months 1 to 11 give year 0, month 12 gives year 1, month 13 still gives year 1.
            yearCounter = test.divide(MONTH_OF_YEAR, 0, BigDecimal.ROUND_FLOOR).intValue();

            //sisa bagi taunannya dan akan memberikan akumulasi perbulan baru
            yearRemain = lastDeprMonth % 12;

            //awal tahun penyusutan baru: hitung ulang akumulasi per tahun dan per bulan
            if ((yearCounter > oldYearCounter && yearRemain != 0) || (yearCounter == oldYearCounter && yearRemain == 1)) {
                oldYearCounter = yearCounter;
                // Perhitungan Penyusutan pertahun.
                akumulasiPerTahun = persenPerTahun.multiply(lastYaerFABV).setScale(4, BigDecimal.ROUND_HALF_UP);

                //penyusutan tidak boleh membuat nilai buku < nilai residue
                if (lastYaerFABV.subtract(akumulasiPerTahun).compareTo(rsdValue) < 0) {
                    akumulasiPerTahun = lastYaerFABV.subtract(rsdValue);
                }

                // Perhitungan Penyusutan perbulan.
                akumulasiPerBulan = akumulasiPerTahun.divide(MONTH_OF_YEAR, 0, BigDecimal.ROUND_HALF_UP);
                //simpen sisa selisih
                selisihPerTahun = akumulasiPerTahun.subtract(akumulasiPerBulan.multiply(MONTH_OF_YEAR));
            } else if ((yearCounter > oldYearCounter && yearRemain == 0)) {
                //akhir tahun: hitung ulang lalu kurangi nilai buku untuk tahun berikutnya
                oldYearCounter = yearCounter;
                // Perhitungan Penyusutan pertahun.
                akumulasiPerTahun = persenPerTahun.multiply(lastYaerFABV).setScale(4, BigDecimal.ROUND_HALF_UP);

                //penyusutan tidak boleh membuat nilai buku < nilai residue
                if (lastYaerFABV.subtract(akumulasiPerTahun).compareTo(rsdValue) < 0) {
                    akumulasiPerTahun = lastYaerFABV.subtract(rsdValue);
                }

                // Perhitungan Penyusutan perbulan.
                akumulasiPerBulan = akumulasiPerTahun.divide(MONTH_OF_YEAR, 0, BigDecimal.ROUND_HALF_UP);
                //simpen sisa selisih
                selisihPerTahun = akumulasiPerTahun.subtract(akumulasiPerBulan.multiply(MONTH_OF_YEAR));
                //rubah last value for use in next process
                lastYaerFABV = lastYaerFABV.subtract(akumulasiPerTahun);
            }

            // bulan terakhir tahun ini => + selisih per tahun
            if ((lastDeprMonth % 12) == 0) {
                deprAmt = akumulasiPerBulan.add(selisihPerTahun);
            } else {
                deprAmt = akumulasiPerBulan;
            }

            // total life => deprAmt => last month
            if (lastDeprMonth == maxPerDepr.intValue()) {
                deprAmt = deprAmt.add(selisihPerLife);
            }

            // total deprAmt
            totalDeprAmt = totalDeprAmt.add(deprAmt);
        }

        // jika jmlh bln melebihi max => monthly = 0; acc ytd = 0;
        if (totalDepr.intValue() > maxPerDepr.intValue()) {
            deprAmt = BigDecimal.ZERO;
            akumulasiPerTahun = BigDecimal.ZERO;
        }

        // The monthly cost is the charge of the last month counted, and year-to-date is the full
        // annual charge of that year.
        setMonthlyCost(deprAmt);
        setAccumTotal(totalDeprAmt);
        setAccumYtd(akumulasiPerTahun);
    }

    // Metoda Perhitungan Penyusutan Linear Method
    private void calcLinearMethod(BigDecimal maxMonth, BigDecimal totalMonth,
            BigDecimal maxAccumCost, BigDecimal acqCost, BigDecimal economicLife) {
        // akumulasi per tahun
        BigDecimal accumPerYear = maxAccumCost.divide(economicLife, 4, BigDecimal.ROUND_UP);

        // monthly cost
        monthlyCost = maxAccumCost.divide(maxMonth, 4, BigDecimal.ROUND_UP);

        // delta nilai kelebihan sisa hitung (jika + lebih besar; - lebih kecil)
        // sisa pada bulan terakhir umur ekonomis
        BigDecimal totalPerLife = accumPerYear.multiply(economicLife);
        // The rounding difference over the whole life, e.g. 1000 - 3 x 333.3334 = -0.0002.
        BigDecimal diffPerLife = maxAccumCost.subtract(totalPerLife);

        int divisor = 0;
        int remain = 0;
        BigDecimal totalDeprAmt = BigDecimal.ZERO;

        // 1. jumlah bulan <= max
        if (maxMonth.compareTo(totalMonth) >= 0) {
            // Whole years at the annual amount plus the remaining months at the monthly amount: 14
            // months gives 333.3334 + 2 x 27.7778 = 388.8890.
            divisor = totalMonth.divide(MONTH_OF_YEAR, 0, BigDecimal.ROUND_FLOOR).intValue();
            remain = totalMonth.intValue() % MONTH_OF_YEAR.intValue();
            totalDeprAmt = (accumPerYear.multiply(new BigDecimal(divisor))).add(new BigDecimal(remain).multiply(monthlyCost));
        } // 2. jumlah bulan > max
        else if (maxMonth.compareTo(totalMonth) < 0) {
            // Capped at the life: 40 months in a 3-year life counts as 36, giving 3 full years.
            totalMonth = maxMonth;
            divisor = totalMonth.divide(MONTH_OF_YEAR, 0, BigDecimal.ROUND_FLOOR).intValue();
            remain = totalMonth.intValue() % MONTH_OF_YEAR.intValue();

            totalDeprAmt = (accumPerYear.multiply(new BigDecimal(divisor))).add(new BigDecimal(remain).multiply(monthlyCost));
        }

        // akhir umur ekonomis => total + sisa; ada sisa bulan => akumulasi per tahun + sisa
        if (divisor == economicLife.intValue()) {
            totalDeprAmt = totalDeprAmt.add(diffPerLife);
            accumPerYear = accumPerYear.add(diffPerLife);
        } else if (remain > 0) {
            // In a partial year only the annual figure is corrected, e.g. 333.3334 - 0.0002 =
            // 333.3332.
            accumPerYear = accumPerYear.add(diffPerLife);
        }

        // hitung ulang biaya bulanan dari akumulasi per tahun
        monthlyCost = accumPerYear.divide(MONTH_OF_YEAR, 4, BigDecimal.ROUND_UP);

        // The monthly cost was written directly to its field above, so only the two accumulations
        // are set here.
        setAccumTotal(totalDeprAmt);
        setAccumYtd(accumPerYear);
    }

    public BigDecimal getMonthlyCost() {
        return monthlyCost;
    }

    public void setMonthlyCost(BigDecimal monthlyCost) {
        this.monthlyCost = monthlyCost;
    }

    public BigDecimal getAccumYtd() {
        return accumYtd;
    }

    public void setAccumYtd(BigDecimal accumYtd) {
        this.accumYtd = accumYtd;
    }

    public BigDecimal getAccumTotal() {
        return accumTotal;
    }

    public void setAccumTotal(BigDecimal accumTotal) {
        this.accumTotal = accumTotal;
    }

    public Date getDeprDate() {
        return deprDate;
    }

    public void setDeprDate(Date deprDate) {
        this.deprDate = deprDate;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
