/*
 * Suggests cash amounts for a bill total given as a digit string. The list holds the total plus
 * round-ups to 100,000, 50,000, 10,000 and 20,000 steps, to 70,000 or 90,000, to 5,000 and to
 * 1,000, sorted ascending. Each spawn helper works only on the string's digits. generateNumbers
 * adds a candidate only when its text is not already listed. The result is the same static list on
 * every call, cleared and refilled each time.
 */
package com.galdenix.bee.window.util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Class ini untuk generate smartButton.
 *
 */
public class GenerateSmartButton {
  private static HashMap<String, String> returnHash = new HashMap();
  private static ArrayList<String> smart = new ArrayList();
  private static ArrayList<BigDecimal> smartAmt = new ArrayList();

  public GenerateSmartButton() {
  }

  /**
   * Expects a plain digit string, because the helpers parse its substrings as numbers. Trace for
   * 123400: 200000, 150000, 130000, 130000 (dropped), 123400 (dropped), 125000 and 124000. Sorted,
   * this gives 123400, 124000, 125000, 130000, 150000, 200000.
   */
  public static ArrayList<BigDecimal> generateNumbers(String total) {
    smart.clear();
    smartAmt.clear();
    smart.add(total);

    //bentuk smart button
    String oneHundred = spawnOneHundred(total);
    if (oneHundred.length() > 0 && !smart.contains(oneHundred.toString())) {
      smart.add(oneHundred);
    }
    String fifty = spawnFifty(total);
    if (fifty.length() > 0 && !smart.contains(fifty.toString())) {
      smart.add(fifty);
    }
    String ten = spawnTen(total);
    if (ten.length() > 0 && !smart.contains(ten.toString())) {
      smart.add(ten);
    }
    String twentyFromZero = spawnTwentyFromZero(total);
    if (twentyFromZero.length() > 0 && !smart.contains(twentyFromZero.toString())) {
      smart.add(twentyFromZero);
    }
    String twentyFromFifty = spawnTwentyFromFifty(total);
    if (twentyFromFifty.length() > 0 && !smart.contains(twentyFromFifty.toString())) {
      smart.add(twentyFromFifty);
    }
    String five = spawnFive(total);
    if (five.length() > 0 && !smart.contains(five.toString())) {
      smart.add(five);
    }
    String one = spawnOne(total);
    if (one.length() > 0 && !smart.contains(one.toString())) {
      smart.add(one);
    }
    int count = smart.size();
    for (int i = 0; i < count; i++) {
      smartAmt.add(new BigDecimal(smart.get(i)));
    }
    // Sorts numerically, not by text, so 99000 comes before 100000.
    Collections.sort(smartAmt.subList(0, smartAmt.size()));

    return smartAmt;
  }

  /**
   * Adds one to the digits above the last five, so 123400 becomes 200000. A total already ending
   * in 00000 is kept, and totals under six digits give 100000.
   */
  private static String spawnOneHundred(String total) {
    if (total.endsWith("00000")) {
      return total;
    } else {
      if (total.length() >= 6) {
        return (Long.parseLong(total.substring(0, total.length() - 5)) + 1) + "00000";
      } else {
        return total.replace(total, "100000");
      }
    }
  }

  /**
   * With more than five digits, the fifth-from-last digit picks the result. A digit below 5 keeps
   * the prefix and adds 50000, so 123400 becomes 150000. Otherwise the next 100,000 is used, so
   * 173400 becomes 200000. Totals under five digits give 50000. Exactly five digits give 50000 or
   * 100000, depending on the leading digit.
   */
  private static String spawnFifty(String total) {
    if (total.endsWith("50000") || total.endsWith("00000")) {
      return total;

    } else {
      if (total.length() > 5) {
        if (Character.getNumericValue(total.charAt(total.length() - 5)) < 5) {
          return total.substring(0, total.length() - 5) + "50000";
        } else {
          if (total.length() >= 6) {
            return (Long.parseLong(total.substring(0, total.length() - 5)) + 1) + "00000";
          } else {
            return total.replace(total.substring(total.length() - 6), "100000");
          }
        }
      } else if (total.length() < 5) {
        return total.replace(total, "50000");
      } else {
        if (Character.getNumericValue(total.charAt(total.length() - 5)) < 5) {
          return total.replace(total, "50000");
        } else {
          return total.replace(total, "100000");
        }
      }
    }
  }

  /**
   * With five or more digits, the last five are tested against 20,000. If they are not a multiple,
   * one is added to the digits above the last four, so 123400 becomes 130000, while 140000 is
   * kept. Shorter totals give 20000.
   */
  private static String spawnTwentyFromZero(String total) {
    if (total.length() < 5) {
      return "20000";
    } else {
      if (total.length() > 4) {
        int extractedInt = Integer.parseInt(total.substring(total.length() - 5));
        if (extractedInt % 20000 != 0) {
          return (Long.parseLong(total.substring(0, total.length() - 4)) + 1) + "0000";
        } else {
          return total;
        }
      } else {
        return total;
      }
    }
  }

  /**
   * Acts only when the last five digits exceed 50,000. Below 70,000 they become 70000, so 163400
   * becomes 170000. Below 90,000 they become 90000, so 182000 becomes 190000. In every other case
   * the total comes back and is dropped as a duplicate.
   */
  private static String spawnTwentyFromFifty(String total) {
    if (total.length() > 4) {
      int extractedInt = Integer.parseInt(total.substring(total.length() - 5) + "");
      if (extractedInt > 50000) { // bila input angka lebih dari 50.000
        if (extractedInt < 70000) { // dan kurang dari 70.000
          return total.substring(0, total.length() - 5) + "70000"; // generate smart 70.000
        } else if (extractedInt < 90000) {// kalau nilai tersebut lebih besar dari 70.000 dan gk lebih dari 90.000
          return total.substring(0, total.length() - 5) + "90000";// generate smart 90.000
        }
        return total;
      } else {
        return total;
      }
    } else {
      return total;
    }
  }

  /**
   * Next multiple of 10,000: 123400 becomes 130000. Totals ending in 0000 are kept, and totals of
   * four digits or fewer give 10000.
   */
  private static String spawnTen(String total) {
    if (total.length() > 4) {
      if (total.endsWith("0000")) {
        return total;
      } else {
        return (Long.parseLong(total.substring(0, total.length() - 4)) + 1) + "0000";
      }
    } else {
      return total.replace(total, "10000");
    }
  }

  /**
   * When the thousands digit is below 5 and the last four digits are not a multiple of 5,000,
   * those four become 5000, so 123400 becomes 125000. Otherwise the total is kept. Totals under
   * four digits give 5000.
   */
  private static String spawnFive(String total) {
    if (total.length() < 4) {
      return total.replace(total, "5000");
    } else {
      int extractedInt = Integer.parseInt(total.substring(total.length() - 4));
      int firstInt = Integer.parseInt("" + total.charAt(total.length() - 4));

      if ((firstInt < 5) && ((extractedInt % 5000) != 0)) {
        return total.substring(0, total.length() - 4) + "5000";
      } else {
        return total;
      }
    }
  }

  /**
   * Next multiple of 1,000: 123400 becomes 124000. Totals ending in 000 are kept, and totals under
   * four digits give 1000.
   */
  private static String spawnOne(String total) {
    if (total.endsWith("000")) {
      return total;
    } else {
      if (total.length() < 4) {
        return total.replace(total, "1000");
      } else {
        int returnInt = Integer.parseInt(total.substring(0, total.length() - 3));
        returnInt++;
        return total.replace(total, returnInt + "000");
      }
    }
  }
}
