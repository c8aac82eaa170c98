/*
 * Computes depreciation of a fixed asset from its acquisition month up to a period start, by
 * declining balance (DBM) or straight line (SLM). It leaves the outcome in fields read through the
 * getters: accumulated total, the current year's amount, the monthly cost and a depreciation date.
 * calcDepr counts months with getMonthDiff and sets deprDate. It then passes the month count, the
 * depreciable amount (cost minus residu) and the life to one of two private calculators, which
 * write the result fields. The getters reflect the last calcDepr call on the shared instance; a
 * call whose month count is not positive returns early and leaves earlier results in place.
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
    private static Logger logger = LoggerFactory.getLogger(FACalculator.class);
    private static FACalculator singleton;
    public static final String DOWN_METHOD = "DBM";//decreasing balance method
    public static final String LINEAR_METHOD = "SLM";//straight line method
    private static final BigDecimal MONTH_OF_YEAR = new BigDecimal(12);
    /**
     * Upper bound for the declining-balance yearly rate.
     */
    private static final BigDecimal FIFTY_PERCENT = new BigDecimal(0.5);
    /**
     * Result fields, overwritten by each calcDepr call that gets past the month check.
     */
    private BigDecimal monthlyCost = BigDecimal.ZERO;
    private BigDecimal accumYtd = BigDecimal.ZERO;//accumulation per year
    private BigDecimal accumTotal = BigDecimal.ZERO;//total accumulation
    private Date deprDate;
    LocaleInstance localeInstance = LocaleInstance.getInstance();

    public static synchronized FACalculator getInstance() {
        if (singleton == null) {
            singleton = new FACalculator();            
        }
        return singleton;
    }
    
    /**
     * Calc Depr
     * @param periodStart
     * @param acqDate date purchasing
     * @param acqCost purchase price
     * @param residu
     * @param economicLife
     * @param deprMethod<br>
     * <strong>Decreasing balance method : </strong>
     *  <br>
     *Depr = book value x 2 x (1/economical life in years), at most 50%, start from first book value (purchase price) <br>
     * Depr in last period is calculated from remaining of book value minus residu<br>
     * <br>
     * <strong>Straight line method : </strong>
     *Depr = (net acquisition cost(purchase price - residu)) / economical life in months
     */
    public void calcDepr(Date periodStart, Date acqDate, BigDecimal acqCost, BigDecimal residu, BigDecimal economicLife, String deprMethod){
        //cek method
        if (deprMethod == null || deprMethod.length() <= 0) {
            // Rejected before any field changes. A non-empty unknown code is rejected only later,
            // after deprDate has already been set.
            throw new IllegalArgumentException(getResourcesBL("ex.deprMethod"));
        }
       
        //compare acquisition date with period start
        BigDecimal totalMonth = new BigDecimal(getMonthDiff(acqDate, periodStart));
        // Period start in the acquisition month or earlier gives no months, so nothing is
        // calculated.
        if (totalMonth.compareTo(BigDecimal.ZERO) <= 0) return;
        
        // An economicLife of zero makes the later divisions by economicLife or maxMonth throw
        // ArithmeticException.
        BigDecimal maxMonth = economicLife.multiply(MONTH_OF_YEAR);
        BigDecimal maxAccumCost = acqCost.subtract(residu);
        //convert java date to sql date
        java.util.Date endDate = DateDif.getMonthBefore(DateDif.getFirstDate(acqDate), totalMonth.intValue());
        java.util.Date lastDate = DateDif.getDateBefore(endDate, -1);
        setDeprDate(new Date(lastDate.getTime()));
        //Calculating...
        if (deprMethod.equals(DOWN_METHOD)) {
            calcDownMethod(maxMonth, totalMonth, maxAccumCost, acqCost, economicLife, residu);            
        } else if (deprMethod.equals(LINEAR_METHOD)) {
            calcLinearMethod(maxMonth, totalMonth, maxAccumCost, acqCost, economicLife);
        } else {
            throw new IllegalArgumentException(String.format(getResourcesBL("ex.undefinemethod"), deprMethod));
        }                
    }

    /**
     * Calc Depr
     * @param acqDate date purchasing
     * @param acqCost purchase price
     * @param residu
     * @param economicLife
     * @param deprMethod
     */
    public void calcDepr(Date acqDate, BigDecimal acqCost, BigDecimal residu, BigDecimal economicLife, String deprMethod) {
        // Uses the start date of the period that Per reports as active.
        Date periodStart = new Date(Per.getInstance().getStartPeriode(Per.getInstance().getPeriodeActive()).getTime());
        calcDepr(periodStart, acqDate, acqCost, residu, economicLife, deprMethod);
    }
    
    /**
     * Compares only month and year and ignores the day. An end year before the start year gives 0,
     * and an earlier month in the same year gives a negative count.
     */
    private int getMonthDiff(Date startDate, Date endDate) {
        int totalDiff = 0;
        int startMonth = DateDif.getMonthFromDate(startDate);
        int startYear = Integer.parseInt(DateDif.getYearFromDate(startDate));
        int endMonth = DateDif.getMonthFromDate(endDate);
        int endYear = Integer.parseInt(DateDif.getYearFromDate(endDate));
        if (endYear == startYear) {
            totalDiff = endMonth - startMonth;
        } else if (endYear > startYear) {
            totalDiff = 12 - startMonth + ((endYear - startYear - 1) * 12) + endMonth;
        }
        return totalDiff;
    }
        
    private void calcDownMethod(BigDecimal maxMonth, BigDecimal totalMonth, BigDecimal maxAccumCost, BigDecimal acqCost, BigDecimal economicLife, BigDecimal residu) {
        // The rate works out as 2 / life, rounded up to 4 places, then capped. A life of 5 gives
        // 0.2 * 2 = 0.4. A life of 3 gives 0.3334 * 2 = 0.6668, which is cut to 0.5. A zero
        // depreciable amount makes the second division throw.
        BigDecimal accumPerYear = maxAccumCost.divide(economicLife, 4, BigDecimal.ROUND_UP);
        BigDecimal percentPerYear = (accumPerYear.divide(maxAccumCost, 4, BigDecimal.ROUND_UP)).multiply(new BigDecimal(2)); //times 2
        if (percentPerYear.compareTo(FIFTY_PERCENT) > 0) {
            percentPerYear = FIFTY_PERCENT;
        }
        int divisor = 0;
        int remain = 0;
        int yearCounter = 0;
        BigDecimal totalDeprAmt = BigDecimal.ZERO;
        BigDecimal yearValue = BigDecimal.ZERO;
        // Both branches run the same steps; the second first clamps totalMonth to the economic
        // life so depreciation stops there.
        if (maxMonth.compareTo(totalMonth) >= 0) {
            // Splits the months into whole years and leftover months: 27 months gives 2 years and
            // 3 months.
            divisor = totalMonth.divide(MONTH_OF_YEAR, 0, BigDecimal.ROUND_FLOOR).intValue();
            remain = totalMonth.intValue() % MONTH_OF_YEAR.intValue();
            // acqCost serves as the running book value. Each full year takes book value times
            // rate, except the year equal to the life, which takes the whole book value minus
            // residu. For cost 10000, residu 1000, life 5 and rate 0.4: 4000 leaves 6000, then
            // 2400 leaves 3600.
            for (yearCounter = 1; yearCounter <= divisor; yearCounter++) {
                if (yearCounter == economicLife.intValue()) {
                    yearValue = acqCost.subtract(residu);
                } else {
                    yearValue = acqCost.multiply(percentPerYear);
                }
                accumPerYear = yearValue;
                acqCost = acqCost.subtract(accumPerYear);
                totalDeprAmt = totalDeprAmt.add(accumPerYear);
            }
            // This is the amount for the year in progress, which becomes the final-year remainder
            // when the next year is the last. It replaces accumPerYear only if months are left
            // over; otherwise the last full year's amount stays.
            if (divisor == economicLife.intValue() - 1) {
                yearValue = acqCost.subtract(residu);
            } else {
                yearValue = acqCost.multiply(percentPerYear);
            }
            if (remain > 0) {
                accumPerYear = yearValue;
            }
            // Continuing the example with 3 leftover months: the year's amount is 1440, the
            // monthly cost is 120 and the total is 4000 + 2400 + 360 = 6760.
            monthlyCost = accumPerYear.divide(MONTH_OF_YEAR, 4, BigDecimal.ROUND_UP);
            totalDeprAmt = totalDeprAmt.add(monthlyCost.multiply(new BigDecimal(remain)));
        } else if (maxMonth.compareTo(totalMonth) < 0) {
            totalMonth = maxMonth;
            divisor = totalMonth.divide(MONTH_OF_YEAR, 0, BigDecimal.ROUND_FLOOR).intValue();
            remain = totalMonth.intValue() % MONTH_OF_YEAR.intValue();
   
            for (yearCounter = 1; yearCounter <= divisor; yearCounter++) {
                if (yearCounter == economicLife.intValue()) {
                    yearValue = acqCost.subtract(residu);
                } else {
                    yearValue = acqCost.multiply(percentPerYear);
                }
                accumPerYear = yearValue;
                acqCost = acqCost.subtract(accumPerYear);
                totalDeprAmt = totalDeprAmt.add(accumPerYear);
            }
            if (divisor == economicLife.intValue() - 1) {
                yearValue = acqCost.subtract(residu);
            } else {
                yearValue = acqCost.multiply(percentPerYear);
            }
            if (remain > 0) {
                accumPerYear = yearValue;
            }
            monthlyCost = accumPerYear.divide(MONTH_OF_YEAR, 4, BigDecimal.ROUND_UP);
            totalDeprAmt = totalDeprAmt.add(monthlyCost.multiply(new BigDecimal(remain)));
        }
        setAccumTotal(totalDeprAmt);
        setAccumYtd(accumPerYear);
    }
    
    private void calcLinearMethod(BigDecimal maxMonth, BigDecimal totalMonth, BigDecimal maxAccumCost, BigDecimal acqCost, BigDecimal economicLife){
        // Yearly and monthly amounts are rounded up to 4 places. For 10000 over 3 years this gives
        // 3333.3334 a year and 277.7778 a month, and diffPerLife is 10000 - 10000.0002 = -0.0002.
        BigDecimal accumPerYear = maxAccumCost.divide(economicLife, 4, BigDecimal.ROUND_UP);
        monthlyCost = (maxAccumCost.divide(maxMonth, 4, BigDecimal.ROUND_UP));        
        BigDecimal totalPerLife = accumPerYear.multiply(economicLife);
        BigDecimal diffPerLife = maxAccumCost.subtract(totalPerLife);
        
        int divisor = 0; 
        int remain = 0; 
        BigDecimal totalDeprAmt = BigDecimal.ZERO;
        if (maxMonth.compareTo(totalMonth) >= 0) {
            divisor = totalMonth.divide(MONTH_OF_YEAR, 0, BigDecimal.ROUND_FLOOR).intValue();
            remain = totalMonth.intValue() % MONTH_OF_YEAR.intValue();
            // Full years at the yearly rate plus leftover months at the monthly rate. For 9000
            // over 5 years and 27 months: 2 * 1800 + 3 * 150 = 4050.
            totalDeprAmt = (accumPerYear.multiply(new BigDecimal(divisor))).add((new BigDecimal(remain)).multiply(monthlyCost));
        }else if (maxMonth.compareTo(totalMonth) < 0) {
            totalMonth = maxMonth;
            divisor = totalMonth.divide(MONTH_OF_YEAR, 0, BigDecimal.ROUND_FLOOR).intValue();
            remain = totalMonth.intValue() % MONTH_OF_YEAR.intValue();
            totalDeprAmt = (accumPerYear.multiply(new BigDecimal(divisor))).add((new BigDecimal(remain)).multiply(monthlyCost));
        }
        // When all years of life are reached, the rounding difference is folded in, so with no
        // leftover months the total equals the depreciable amount: 3 * 3333.3334 - 0.0002 = 10000.
        if (divisor == economicLife.intValue()) {
            totalDeprAmt = totalDeprAmt.add(diffPerLife);
            accumPerYear = accumPerYear.add(diffPerLife);
        } else if (remain > 0) {            
            accumPerYear = accumPerYear.add(diffPerLife);
        }
        // Replaces the monthly cost computed earlier with one derived from the adjusted yearly
        // amount, e.g. 1800 / 12 = 150.
        monthlyCost = accumPerYear.divide(MONTH_OF_YEAR, 4, BigDecimal.ROUND_UP);
        setAccumTotal(totalDeprAmt);
        setAccumYtd(accumPerYear);
    }

    /**
     * The getters return the results of the last calcDepr call.
     */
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
        return localeInstance.getMessageUI(FACalculator.this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return localeInstance.getMessageBL(FACalculator.this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return localeInstance.getMessageLib(FACalculator.this.getClass(), key);
    }
    
    
}
