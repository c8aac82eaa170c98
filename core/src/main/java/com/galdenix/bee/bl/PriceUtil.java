package com.galdenix.bee.bl;

import java.math.BigDecimal;

public class PriceUtil {

	private static BigDecimal PERSEN = new BigDecimal(100);

	/**
	 * method untuk menghitung besarnya profit (inti dari margin)
	 * @param price BigDecimal
	 * @param avgCost BigDecimal
	 * @param scale int
	 * @param roundingMode int
	 * @return String
	 */
	public static String getProfitMargin(BigDecimal price, BigDecimal avgCost, int scale,
	int roundingMode) {
		if (price == null) {
			price = BigDecimal.ZERO;
		}
		if (avgCost == null) {
			avgCost = BigDecimal.ZERO;
		}
		String presentase;
		// A zero or missing cost gives "100 %" regardless of price. Example: price 120, cost 100
		// gives 20 / 100 = 0.2000, times 100 is 20.00 %.
		if(avgCost.compareTo(java.math.BigDecimal.ZERO)!=0){
			BigDecimal profitLoss = price
			.subtract(avgCost);
			profitLoss = profitLoss.divide(avgCost, scale, roundingMode).multiply(PERSEN)
			.setScale(2, roundingMode);
			presentase = profitLoss.toString() + " %";
		}else{
			presentase = "100 %";
		}
		return presentase;
	}

	/**
	 * untuk menghitung besarnya price 1 (harga 1) dari <code>avgCost</code>
	 * dan <code>margin</code>.
	 * @param avgCost avg cost untuk item
	 * @param presentase presentase untuk margin
	 * @param scale  presisi dari angka desimal
	 * @param roundingMode mode untuk pembulatan angka
	 * @return BigDecimal
	 */
	public static BigDecimal getPrice1(BigDecimal avgCost, BigDecimal presentase, int scale, int roundingMode) {
		// presentase is a fraction, not a percent: cost 100 with 0.25 gives 125. Null arguments
		// throw NullPointerException.
		return avgCost.add(avgCost.multiply(presentase)).setScale(scale, roundingMode);
	}

	/**
	 * menghitung besarnya <code>presentase</code> berdasarkan masukan
	 * @param presentase String
	 * @return BigDecimal
	 */
	public static BigDecimal stringToPercent(String presentase) {
		if (presentase == null || presentase.length() <= 0) {
			presentase = "0";
		}
		BigDecimal retval = new BigDecimal(presentase);
		// "25" becomes 0.250; null or empty counts as zero, and non-numeric text throws
		// NumberFormatException.
		retval = retval.divide(PERSEN, 3, BigDecimal.ROUND_HALF_EVEN);
		return retval;
	}

}
