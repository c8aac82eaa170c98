package com.galdenix.lib;

import com.borland.jb.util.ChainedException;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BHelp class (Bits Help) containing static help for the Bits Object Library.
 */
public class BHelp {

  private static Logger logger = LoggerFactory.getLogger(BHelp.class);

  /**
   * Helpful minus 1 BigDecimal static constant.
   */
  public static final BigDecimal MINUS = new BigDecimal( -1);
  /**
   * Helpful 100 percent BigDecimal static constant.
   */
  public static final BigDecimal PERCENT = new BigDecimal(100);

  /**
   * Returns a SINGLE quoted string.
   *
   * @param s String to quote.
   * @return SINGLE quoted string.
   */
  public static String QuoteSingle(String s) {
    // With the default, an empty string gives null and is not quoted.
    return QuoteSingle(s, true);
  }

  public static String QuoteSingle(String s, boolean ignoreEmptyString) {
    if (s != null) {
      // length() is never below 0, so with ignoreEmptyString false an empty string becomes E''.
      if (ignoreEmptyString && s.length() < 1 || !ignoreEmptyString && s.length() < 0)
        return null;
      StringBuilder combine = new StringBuilder();
      // idx is never read.
      int idx = s.indexOf("'");
      // split drops trailing empty strings, so a trailing quote is added back below. Example: "a'"
      // splits to ["a"], and the result is E'a\''.
      String[] splits = s.split("'");
      for (int i = 0; i < splits.length; i++) {
        // backslashes are escape characters inside E'' literals
        combine.append(splits[i].replace("\\", "\\\\"));
        if (i < splits.length - 1)
          combine.append("\\'");
      }
      if (s.endsWith("'"))
        combine.append("\\'");
      // The E'' form makes the database read the escaped backslashes and quotes. Example: it's
      // becomes E'it\'s'.
      return String.format("E'%s'", combine.toString());
    }
    return null;
  }

  /**
   * Returns a DOUBLE quoted string.
   *
   * @param s String to quote.
   * @return DOUBLE quoted string.
   */
  public static String QuoteDouble(String s) {
    return "\"" + s + "\"";
  }

  /**
   * Quotes a java.util.Date object as a date string surrounded by SINGLE
   * quotes.
   * <p/>
   * Example: E'2001-01-01'
   *
   * @param date java.util.Date Date to quote.
   * @return String containing formatted date surrounded by SINGLE quotes.
   */
  public static String QuoteDate(java.util.Date date) {

    if (date != null) {
      // java.sql.Date.toString gives yyyy-mm-dd in the JVM default time zone.
      return BHelp.QuoteSingle(new java.sql.Date(date.getTime()).toString());
    } else {
      return null;
    }
  }


  /**
   * Converts a StackTraceElement[] to a printable String.
   *
   * @param ste StackTraceElement[] to format
   * @return Formatted stack trace elements.
   */
  public static String StackTracePrint(StackTraceElement[] ste) {

    StringBuilder buff = new StringBuilder();

    for (int i = 0; i < ste.length; i++) {
      buff.append(ste[i].toString()).append("\n");
    }

    return buff.toString();
  }

  /** reads the nested exceptions */
  private static void traverseException(Throwable e, StringBuffer b) {
    if (e != null) {
      if (e.getMessage() != null)
        b.append(e.getMessage()).append("\n");

      if (e instanceof ChainedException) {
        ChainedException ce = (ChainedException) e;

        if (ce.getExceptionChain() != null) {
          traverseException(ce.getExceptionChain().getException(), b);
        }
      } else
        traverseException(e.getCause(), b);
    }
  }

  /** display all messages of the nested exceptions */
  public static String getExceptionDetail(Exception e) {
    StringBuffer buff = new StringBuffer();
    traverseException(e, buff);
    return buff.toString();
  }

  /**
   * Returns the current date as an sql.Date.
   *
   * @return Current Date as an sql.Date
   */

  public static java.sql.Date getCurrentDate_SQL() {

    java.util.Date aux;

    aux = Calendar.getInstance().getTime();
    return new java.sql.Date(aux.getTime());
  }

  /**
   * Returns the current date as a util.Date.
   * <p/>
   *
   * @return Date Current date as a util.Date
   */

  public static java.util.Date getCurrentDate() {
    return Calendar.getInstance().getTime();
  }

  /**
   * This helper reutrns a timestamp value as a sql Timestamp object
   */
  public static Timestamp getCurrentDateTime() {
    return new Timestamp(System.currentTimeMillis());
  }

  /**
   * Returns the current time as an sql.Time.
   * <p/>
   *
   * @return current time as an sql.Time
   */

  public static Time getCurrentTime() {
    return new Time(Calendar.getInstance().getTime().getTime());
  }

  /**
   * Return value or a null
   *
   * @param s String Parameter
   * @return String Return null if String parameter is blank OR returns passed
   *         value of String parameter
   */
  public static String ValOrNull(String s) {
    if (s != null) {
      if (s.length() < 1)
        return null;
      else
        return s;
    } else
      return s;
  }

  /**
   * Power function for int x^y
   *
   * @param x int
   * @param y int
   * @return int(x^y)
   */
  public static int pow(int x, int y) {
    // Recursion depth equals y, so a negative y never reaches 0 and recurses until the stack
    // overflows. Results wrap silently on int overflow.
    if (y == 0)
      return 1;
    return x * pow(x, y - 1);
  }

  /**
   * Convert hex string to ascii char
   *
   * @param hex String
   * @return char
   */
  public static char HexToChar(String _hex) {
    String hex = _hex.toUpperCase();
    char retval = 0;
    int tmp = 0;
    for (int i = 0; i < hex.length(); i++) {
      char c = hex.charAt(i);
      if (c >= 'A')
        c -= (char) 55;
      else
        c -= (char) 48;
      // The digit weight is 16 raised to the count of digits to its right.
      tmp += (int) c * pow(16, hex.length() - i - 1);
    }
    // The sum is cut to 16 bits.
    retval = (char) tmp;
    return retval;
  }

  /**
   * Convert ascii char to hex string
   *
   * @param hex String
   * @return char
   */
  public static char CharToHex(String hex) {
    // Always returns char 0 and ignores hex.
    char retval = 0;

    return retval;
  }

  /**
   * Returns spaces in array of char
   *
   * @param n int
   *
   * @return char[]
   */
  public static char[] SpaceChar(int n) {
    char[] retval;
    // Zero or a negative n gives an empty array.
    if (n > 0) {
      retval = new char[n];

      for (int i = 0; i < retval.length; i++) {
        retval[i] = ' ';
      }
    } else {
      retval = new char[0];
    }
    return retval;
  }

  public static String SpaceString(int n) {
    if (n == 0)
      return "";

    return String.valueOf(SpaceChar(n));
  }

  /**
   * Align string to the left or right side
   *
   * @param s String
   * @return StringBuffer
   */
  public static StringBuffer FormatAlign(String s, int len, char align) {
    StringBuffer buff = new StringBuffer();
    if (s == null || s.length() == 0) {
      buff.append(SpaceString(len));
    } else {
      if (s.length() <= len) {
        if (Character.toUpperCase(align) == 'C') {
          int count = (len - s.length()) / 2;
          buff.append(SpaceString(count)).append(s).append(SpaceString(len - s.length() - count));
        } else if (Character.toUpperCase(align) == 'L') {
          buff.append(s).append(SpaceString(len - s.length()));
        } else if (Character.toUpperCase(align) == 'R') {
          buff.append(SpaceString(len - s.length())).append(s);
        }
      } else if (s.length() > len) {
        if (Character.toUpperCase(align) == 'L' || Character.toUpperCase(align) == 'C') {
          buff.append(s.substring(0, len));
        } else if (Character.toUpperCase(align) == 'R') {
          // Right alignment keeps the last len characters.
          buff.append(s.substring(s.length() - len, s.length()));
        }
      }
    }
    return buff;
  }

  /**
   * Splits MixExp on '+'. A token ending in '%' is that percent of the running amount, and any
   * other token is a fixed amount. Each amount is added to the result, and the running amount is
   * then lowered ('-') or raised by it. Example: 100 with "10%+5%" and '-' gives 10 + 4.5 = 14.5.
   * Any parse error makes the whole result 0.
   */
  public static BigDecimal EvalMixExp(BigDecimal Amount, String MixExp, char Sign) {
    BigDecimal amt = Amount;
    BigDecimal retval = new BigDecimal(0);

    ArrayList<String> tokens = new ArrayList<String>();

    Tokenize(MixExp, "+", tokens);
    try {
      if (tokens.size() > 0) {
        for (int i = 0; i < tokens.size(); i++) {
          String token = tokens.get(i);

          BigDecimal tmp;
          // indexOf > 0 means a token made of only "%" is parsed as a number and fails.
          if (token.indexOf('%') > 0) {
            // divide(100) is exact, since a division by a power of ten always ends.
            tmp = amt.multiply(new BigDecimal(token.substring(0, token.length() - 1)).divide(new BigDecimal(100)));
          } else {
            tmp = new BigDecimal(token);
          }
          if (Sign == '-') {
            amt = amt.add(tmp.negate());
          } else {
            amt = amt.add(tmp);
          }
          retval = retval.add(tmp);
        }
      }
    } catch (Exception e) {
      retval = new BigDecimal(0);
    }
    return retval;
  }

  /**
   * Appends the non-empty pieces of txt between the delimiter to tokens. Empty pieces are dropped,
   * and a null txt adds nothing. The code steps past the delimiter by one character, so a
   * delimiter longer than one character leaves its tail in the next token.
   */
  public static void Tokenize(String txt, String Delimeter, ArrayList<String> tokens) {
    int i;
    String token;
    boolean result = false;
    String tmp = txt;
    try {
      while (tmp != null) {
        i = tmp.indexOf(Delimeter);
        if (i > 0 || (i == -1 && tmp.length() > 0)) {
          if (i == -1) {
            token = tmp;
            tmp = null;
          } else {
            token = tmp.substring(0, i);
            tmp = tmp.substring(i + 1, tmp.length());
          }
          tokens.add(token);
        } else if (i == 0) {
          // skip an empty token
          tmp = tmp.substring(1);
        } else {
          tmp = null;
        }
      }
    } catch (Exception ex) {
      logger.error("", ex);
    }
  }


  /*
   * Discount Expression Evaluator
   */
  public static BigDecimal EvalDiscExp(BigDecimal price, String discExp) {
    return EvalMixExp(price, discExp, '-');
  }

  /*
   * Tax Expression Evaluator
   */
  public static BigDecimal EvalTaxExp(BigDecimal price, String taxExp) {
    return EvalMixExp(price, taxExp, '+');
  }



  /* compare time */
  @SuppressWarnings("deprecation")
  public static boolean timeCompareInterval(Time time, Time startInterval, Time endInterval) {
    boolean retval = false;

    GregorianCalendar calTime = new GregorianCalendar();
    GregorianCalendar calStart = new GregorianCalendar();
    GregorianCalendar calEnd = new GregorianCalendar();

    calTime.setTime(time);
    calStart.setTime(startInterval);
    calEnd.setTime(endInterval);

    int AMPMTime = calTime.get(Calendar.AM_PM);
    int hourTime = calTime.get(Calendar.HOUR);
    int minuteTime = calTime.get(Calendar.MINUTE);
    if (AMPMTime == Calendar.PM) {
      hourTime += 12;
    }

    int AMPMStart = calStart.get(Calendar.AM_PM);
    int hourStart = calStart.get(Calendar.HOUR);
    int minuteStart = calStart.get(Calendar.MINUTE);
    if (AMPMStart == Calendar.PM) {
      hourStart += 12;
    }

    int AMPMEnd = calEnd.get(Calendar.AM_PM);
    int hourEnd = calEnd.get(Calendar.HOUR);
    int minuteEnd = calEnd.get(Calendar.MINUTE);
    if (AMPMEnd == Calendar.PM) {
      hourEnd += 12;
    }

    // jika startInterval = PM dan endInterval = AM
    if ((AMPMStart == Calendar.PM) && (AMPMEnd == Calendar.AM)) {
      if (AMPMTime == Calendar.PM) {
        if (hourTime == hourStart) {
          if (minuteTime >= minuteStart) {
            retval = true;
          }
        } else if (hourTime > hourStart && minuteTime <= 59
            && hourTime <= 23) {
          retval = true;
        }
      } else if (AMPMTime == Calendar.AM) {
        if (hourTime == hourEnd) {
          if (minuteTime <= minuteEnd) {
            retval = true;
          }
        } else if (hourTime < hourEnd) {
          retval = true;
        }
      }
    }

    else {
      if (hourTime == hourStart) {

        if (minuteTime >= minuteStart) {

          if (hourTime < hourEnd) {
            retval = true;
          } else if (hourTime == hourEnd) {
            if (minuteTime <= minuteEnd) {
              retval = true;
            }
          }
        }
      }

      else if (hourTime > hourStart) {
        if (hourTime < hourEnd) {
          retval = true;
        } else if (hourTime == hourEnd) {
          if (minuteTime <= minuteEnd) {
            retval = true;
          }
        }
      }
    }

    return retval;
  }

  @SuppressWarnings("deprecation")
  public static boolean timeCompareDate(Time time, Time endInterval) {
    boolean retval = false;

    GregorianCalendar calTime = new GregorianCalendar();
    GregorianCalendar calEnd = new GregorianCalendar();

    calTime.setTime(time);
    calEnd.setTime(endInterval);

    int AMPMTime = calTime.get(Calendar.AM_PM);
    int hourTime = calTime.get(Calendar.HOUR);
    int minuteTime = calTime.get(Calendar.MINUTE);
    if (AMPMTime == Calendar.PM) {
      hourTime += 12;
    }

    int AMPMEnd = calEnd.get(Calendar.AM_PM);
    int hourEnd = calEnd.get(Calendar.HOUR);
    int minuteEnd = calEnd.get(Calendar.MINUTE);

    if ((AMPMEnd == Calendar.AM) && (AMPMTime == Calendar.AM)) {
      if (hourTime == hourEnd) {
        if (minuteTime <= minuteEnd) {
          retval = true;
        }
      } else if (hourTime < hourEnd) {
        retval = true;
      }
    }

    return retval;
  }
}
