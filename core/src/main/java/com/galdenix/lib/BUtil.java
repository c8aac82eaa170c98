/*
 * Collects static helpers for a Swing desktop program that uses the DataExpress dataset library.
 * terbilang and say spell a number in Indonesian or English words: each call divides by the
 * largest place value present, recurses on the quotient and the remainder, then appends the
 * fraction digits. setEnabledPanel and its siblings pass a container's children into a mutual
 * recursion of setEnabledComponents and disableComponent that walks nested panels, tabs, scroll
 * panes and viewports. Other helpers loop over dataset columns, quote and pad strings for SQL or
 * fixed-width text, and gather messages along an exception chain. The only shared state is three
 * formatter instances, each created on the first call to its getter and then reused.
 */
package com.galdenix.lib;

import com.galdenix.lib.dbswing.JBToolbar;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.text.BigDecimalFormatter;
import com.borland.dx.text.DateFormatter;
import com.borland.dx.text.TimestampFormatter;
import com.borland.jb.util.ChainedException;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.RootPaneContainer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * class ini contains diferent diferent module of programing.
 */
public class BUtil {

    private static final Logger logger = LoggerFactory.getLogger(BUtil.class);
    /**
     * Word for each decimal digit, indexed by the digit's value; terbilang uses it for the units
     * and for every digit after the decimal point, and NUMEN plays the same part for say.
     */
    private static final String[] NUM = {"nol", "Satu", "Dua", "Tiga", "Empat", "Lima", "Enam", "Tujuh", "Delapan", "Sembilan"};
    private static final String[] NUMEN = {"Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine"};
    private static DateFormatter dateYMD;
    private static TimestampFormatter timeStampYMD;
    private static BigDecimalFormatter bigdecformatter;
    /**
     * Place-value divisors 10, 100, 1000, one million and one thousand million; terbilang and say
     * test them from largest to smallest, so each call handles only the highest place present.
     */
    public static final BigDecimal SEPULUH = new BigDecimal(10);
    public static final BigDecimal SERATUS = new BigDecimal(100);
    public static final BigDecimal SERIBU = new BigDecimal(1000);
    public static final BigDecimal SEJUTA = SERIBU.multiply(SERIBU);
    public static final BigDecimal SEMILYAR = SEJUTA.multiply(SERIBU);

    public static BigDecimal EvalMixExp(final BigDecimal Amount, final String MixExp, char Sign) {
        final BigDecimal retval = new BigDecimal(0);
        List<String> Tokens = null;
        Tokenize(MixExp, "+", Tokens);
        return retval;
    }

    public static boolean Tokenize(final String txt, final String Delimeter, List<String> Tokens) {
        boolean result = false;
        String tmp = txt;
        try {
            while (!tmp.equalsIgnoreCase(" ")) {
                int i = tmp.indexOf(Delimeter);
                if (i > 0 || (i == 0 && tmp.length() > 0)) {// found delimeter
                    if (i == 0) {
                        // first search is delimeter
                        i = tmp.length() + 1;
                        final String token = tmp.substring(1, i - 1);
                        Tokens.add(token);
                    }
                }
                result = true;
                tmp = ((i >= 0) && (i < tmp.length())) ? tmp.substring(i + Delimeter.length()) : " ";
            }
        } catch (Exception e) {
            logger.error("", e);
            result = false;
        }
        return result;
    }

    /**
     * Dashes become slashes so both separators parse with the Japanese short date format, which
     * reads year, month and day in that order; an unparseable string gives null, and a null
     * argument throws from replaceAll.
     */
    public static Date DateParse(String d) {
        String d2 = d;
        String replaceAll = d2.replaceAll("-", "/");
        try {
            return DateFormat.getDateInstance(DateFormat.SHORT, Locale.JAPAN).parse(replaceAll);
        } catch (ParseException ex) {

            return null;
        }
    }

    /**
     * Removes the sign first and adds "Minus " at the end; the integer part is truncated toward
     * zero and the fraction is kept in decimalValue. Example 120: dividing by 100 gives quotient 1
     * and remainder 20, so "Seratus" is followed by terbilang(20), which gives "Dua puluh", for
     * "Seratus Dua puluh".
     */
    public static String terbilang(BigDecimal nilai) {
        boolean minus = BigDecimal.ZERO.compareTo(nilai) > 0;
        if (minus) {
            nilai = nilai.abs();
        }
        BigDecimal decimalValue = nilai.subtract(nilai.setScale(0, BigDecimal.ROUND_DOWN));
        nilai = nilai.setScale(0, BigDecimal.ROUND_DOWN);

        if (nilai.compareTo(BigDecimal.ZERO) < 0) {
            nilai = nilai.abs();
            minus = true;
        }

        BigDecimal[] hasil;
        BigDecimal h; //hasil bagi
        BigDecimal s; // sisa bagi
        StringBuilder sbTemp = new StringBuilder();
        if (nilai.compareTo(SEMILYAR) >= 0) {
            hasil = nilai.divideAndRemainder(SEMILYAR);
            h = hasil[0];
            s = hasil[1];
            // A quotient of one is written out directly, and larger quotients recurse, so
            // quotients of a thousand or more still read in words, e.g. 2,000,000,000,000 gives
            // "Dua Ribu Milyar".
            if (h.compareTo(BigDecimal.ONE) == 0) {
                sbTemp.append("Satu Milyar");
            } else {
                sbTemp.insert(0, terbilang(h) + " Milyar");
            }
            // A zero remainder adds nothing, so 3,000,000 ends at "Tiga Juta" with no trailing
            // word.
            if (s.compareTo(BigDecimal.ZERO) > 0) {
                sbTemp.append(" ").append(terbilang(s));
            }
        } else if (nilai.compareTo(SEJUTA) >= 0) {
            hasil = nilai.divideAndRemainder(SEJUTA);
            h = hasil[0];
            s = hasil[1];
            if (h.compareTo(BigDecimal.ONE) == 0) {
                sbTemp.append("Satu Juta");
            } else {
                sbTemp.insert(0, terbilang(h) + " Juta");
            }

            if (s.compareTo(BigDecimal.ZERO) > 0) {
                sbTemp.append(" ").append(terbilang(s));
            }
        } else if (nilai.compareTo(SERIBU) >= 0) {
            hasil = nilai.divideAndRemainder(SERIBU);
            h = hasil[0];
            s = hasil[1];

            // One thousand is the single word "Seribu", while other counts take " Ribu": 1500
            // gives "Seribu Lima Ratus" and 2500 gives "Dua Ribu Lima Ratus".
            if (h.compareTo(BigDecimal.ONE) == 0) {
                sbTemp.append("Seribu");
            } else {
                sbTemp.insert(0, terbilang(h) + " Ribu");
            }

            if (s.compareTo(BigDecimal.ZERO) > 0) {
                sbTemp.append(" ").append(terbilang(s));
            }
        } else if (nilai.compareTo(SERATUS) >= 0) {
            hasil = nilai.divideAndRemainder(SERATUS);
            h = hasil[0];
            s = hasil[1];

            if (h.compareTo(BigDecimal.ONE) == 0) {
                sbTemp.append("Seratus");
            } else {
                sbTemp.insert(0, terbilang(h) + " Ratus");
            }

            if (s.compareTo(BigDecimal.ZERO) > 0) {
                sbTemp.append(" ").append(terbilang(s));
            }
        } else if (nilai.compareTo(SEPULUH) >= 0) {
            hasil = nilai.divideAndRemainder(SEPULUH);
            h = hasil[0];
            s = hasil[1];

            // From ten to nineteen, 10 and 11 have their own words and 12 to 19 are the unit word
            // followed by "belas", so 15 gives "Lima belas".
            if (h.compareTo(BigDecimal.ONE) == 0) {
                if (s.compareTo(BigDecimal.ZERO) == 0) {
                    sbTemp.append("Sepuluh");
                } else if (s.compareTo(BigDecimal.ONE) == 0) {
                    sbTemp.append("Sebelas");
                } else {
                    sbTemp.insert(0, terbilang(s) + " belas");
                }
            } else {
                // For 20 to 99 the tens digit is spelled with "puluh" and any unit follows, so 47
                // gives "Empat puluh Tujuh".
                sbTemp.insert(0, terbilang(h) + " puluh");
                if (s.compareTo(BigDecimal.ZERO) > 0) {
                    sbTemp.append(" ").append(terbilang(s));
                }
            }
        } else {
            // Only 0 to 9 reach here, so the index is in range; zero on its own reads "nol", so
            // 0.5 gives "nol koma Lima".
            sbTemp.append(NUM[nilai.intValue()]);
        }

        // koma
        if (decimalValue.compareTo(BigDecimal.ZERO) != 0) {
            sbTemp.append(" koma");

            // decimalValue is below one, so its plain string starts with "0." and the digits are
            // read from index 2; toPlainString keeps tiny fractions out of exponent form, so every
            // digit is a character.
            char[] decimal = decimalValue.abs().toPlainString().toCharArray();
            boolean foundNonZero = false;

            // Zeros before the first non-zero digit are spoken, so 0.05 gives "nol Lima". Only the
            // trailing zeros are left out, so 0.4050 reads "Empat nol Lima".
            for (int i = 2; i < decimal.length; i++) {
                if (decimal[i] != '0') {
                    foundNonZero = true;
                }
                if (foundNonZero && new String(decimal, i, decimal.length - i).replace("0", "").isEmpty()) {
                    break;
                }
                sbTemp.append(" ").append(NUM[Integer.parseInt(decimal[i] + "")]);
            }

        }

        // The prefix is added once the whole phrase is built, so recursive calls on the positive
        // parts never add it themselves.
        if (minus) {
            sbTemp.insert(0, "Minus ");
        }
        return sbTemp.toString();
    }

    /**
     * Uses the same place-value recursion as terbilang, but takes the sign from the original
     * value, so a value between minus one and zero, whose truncated integer part is zero, still
     * gets "Minus ": -0.5 gives "Minus Zero point Five". No "and" is inserted, so 120 gives "One
     * Hundred Twenty".
     */
    public static String say(BigDecimal nilai) {
        boolean minus = nilai.compareTo(BigDecimal.ZERO) < 0;
        BigDecimal decimalValue = nilai.subtract(nilai.setScale(0, BigDecimal.ROUND_DOWN));
        nilai = nilai.setScale(0, BigDecimal.ROUND_DOWN);

        if (nilai.compareTo(BigDecimal.ZERO) < 0) {
            nilai = nilai.abs();
            minus = true;
        }

        BigDecimal[] hasil;
        BigDecimal h; //hasil bagi
        BigDecimal s; // sisa bagi
        StringBuilder sbTemp = new StringBuilder();
        if (nilai.compareTo(SEMILYAR) >= 0) {
            hasil = nilai.divideAndRemainder(SEMILYAR);
            h = hasil[0];
            s = hasil[1];
            if (h.compareTo(BigDecimal.ONE) == 0) {
                sbTemp.append("One Billion");
            } else {
                sbTemp.insert(0, say(h) + " Billion");
            }

            if (s.compareTo(BigDecimal.ZERO) > 0) {
                sbTemp.append(" ").append(say(s));
            }
        } else if (nilai.compareTo(SEJUTA) >= 0) {
            hasil = nilai.divideAndRemainder(SEJUTA);
            h = hasil[0];
            s = hasil[1];
            if (h.compareTo(BigDecimal.ONE) == 0) {
                sbTemp.append("One Million");
            } else {
                sbTemp.insert(0, say(h) + " Million");
            }


            if (s.compareTo(BigDecimal.ZERO) > 0) {
                sbTemp.append(" ").append(say(s));
            }
        } else if (nilai.compareTo(SERIBU) >= 0) {
            hasil = nilai.divideAndRemainder(SERIBU);
            h = hasil[0];
            s = hasil[1];

            if (h.compareTo(BigDecimal.ONE) == 0) {
                sbTemp.append("One Thousand");
            } else {
                sbTemp.insert(0, say(h) + " Thousand");
            }

            if (s.compareTo(BigDecimal.ZERO) > 0) {
                sbTemp.append(" ").append(say(s));
            }
        } else if (nilai.compareTo(SERATUS) >= 0) {
            hasil = nilai.divideAndRemainder(SERATUS);
            h = hasil[0];
            s = hasil[1];

            if (h.compareTo(BigDecimal.ONE) == 0) {
                sbTemp.append("One Hundred");
            } else {
                sbTemp.insert(0, say(h) + " Hundred");
            }

            if (s.compareTo(BigDecimal.ZERO) > 0) {
                sbTemp.append(" ").append(say(s));
            }
        } else if (nilai.compareTo(SEPULUH) >= 0) {
            hasil = nilai.divideAndRemainder(SEPULUH);
            h = hasil[0];
            s = hasil[1];
            // Among the teens, 10, 11, 12, 13, 15 and 18 are spelled out, and 14, 16, 17 and 19
            // join the unit word to "teen", so 17 gives "Seventeen".
            if (h.compareTo(BigDecimal.ONE) == 0) {
                if (s.compareTo(BigDecimal.ZERO) == 0) {
                    sbTemp.append("Ten");
                } else if (s.compareTo(BigDecimal.ONE) == 0) {
                    sbTemp.append("Eleven");
                } else if (s.compareTo(new BigDecimal("2")) == 0) {
                    sbTemp.append("Twelve");
                } else if (s.compareTo(new BigDecimal("3")) == 0) {
                    sbTemp.append("Thirteen");
                } else if (s.compareTo(new BigDecimal("5")) == 0) {
                    sbTemp.append("Fifteen");
                } else {
                    sbTemp.insert(0, s.compareTo(new BigDecimal("8")) == 0 ? "Eighteen" : say(s) + "teen");
                }
            } else if (h.compareTo(new BigDecimal("2")) == 0) {
                if (s.compareTo(BigDecimal.ZERO) == 0) {
                    sbTemp.append("Twenty");
                } else {
                    sbTemp.insert(0, "Twenty " + say(s));
                }
            } else if (h.compareTo(new BigDecimal("3")) == 0) {
                if (s.compareTo(BigDecimal.ZERO) == 0) {
                    sbTemp.append("Thirty");
                } else {
                    sbTemp.insert(0, "Thirty " + say(s));
                }
            } else if (h.compareTo(new BigDecimal("5")) == 0) {
                if (s.compareTo(BigDecimal.ZERO) == 0) {
                    sbTemp.append("Fifty");
                } else {
                    sbTemp.insert(0, "Fifty " + say(s));
                }
            } else {
                // For tens other than 20, 30 and 50, 40 and 80 have their own spelling and the
                // rest join the digit word to "ty", so 60 gives "Sixty" and 93 gives "Ninety
                // Three".
                sbTemp.insert(0, h.compareTo(new BigDecimal("4")) == 0 ? "Forty"
                        : h.compareTo(new BigDecimal("8")) == 0 ? "Eighty" : say(h) + "ty");
                if (s.compareTo(BigDecimal.ZERO) > 0) {
                    sbTemp.append(" ").append(say(s));
                }
            }
        } else {
            sbTemp.append(NUMEN[nilai.intValue()]);
        }

        // koma
        if (decimalValue.compareTo(BigDecimal.ZERO) != 0) {
            sbTemp.append(" point");

            // For a negative input decimalValue is negative, e.g. -0.457 for -120.457, so abs is
            // needed before the digits are read from index 2; 120.457 ends with "point Four Five
            // Seven".
            char[] decimal = decimalValue.abs().toPlainString().toCharArray();
            boolean foundNonZero = false;

            for (int i = 2; i < decimal.length; i++) {
                if (decimal[i] != '0') {
                    foundNonZero = true;
                }
                if (foundNonZero && new String(decimal, i, decimal.length - i).replace("0", "").isEmpty()) {
                    break;
                }

                sbTemp.append(" ").append(NUMEN[Integer.parseInt(decimal[i] + "")]);
            }

        }

        if (minus) {
            sbTemp.insert(0, "Minus ");
        }
        return sbTemp.toString();
    }

    /**
     * Function ini untuk mencari kekuatan password.
     *
     * @param pwd
     * @return strength
     */
    public static int checkPasswordStrength(char[] pwd) {
        // Each character adds to the score and is counted once, by the first branch it matches:
        // lowercase 1, uppercase 2, digit or space 3, any other defined character 5, undefined
        // characters 0. "aB1!" scores 1+2+3+5 = 11, and no password scores lower than any of its
        // prefixes.
        int value = 0;
        for (int i = 0; i < pwd.length; i++) {
            char charPass = pwd[i];
            if (Character.isLowerCase(charPass)) {
                ++value;
            } else if (Character.isUpperCase(charPass)) {
                value = value + 2;
            } else if (Character.isDigit(charPass)) {
                value = value + 3;
            } else if (Character.isSpaceChar(charPass)) {
                value = value + 3;
            } else if (Character.isDefined(charPass)) {
                value = value + 5;
            }
        }
        return value;
    }

    /**
     * function ini untuk memanggil size/ properties sebuah file
     *
     * @param filename
     * @return Size file
     */
    public static long getFileSize(String filename) {
        File file = new File(filename);
        boolean exists = file.exists();
        // Gives -1 both when the path does not exist and when it names a directory or other
        // non-regular file, so the two cases look the same to callers; an empty file gives 0.
        if (!exists) {
            return -1;
        } else if (file.isFile()) {
            return file.length();
        } else {
            return -1;
        }
    }

    /**
     * Function ini untuk memanggil size/ properties sebuah image file
     *
     * @param filename
     * @return BufferedImage
     */
    public static BufferedImage getImageProperties(String filename) {
        BufferedImage readImage;
        try {
            // ImageIO.read gives null when no installed reader recognizes the file, and a read
            // failure is logged and also becomes null, so callers must check for null in both
            // cases.
            readImage = ImageIO.read(new File(filename));
        } catch (IOException ex) {
            logger.error("Error Loading Image", ex);
            readImage = null;
        }
        return readImage;
    }

    /**
     * Function ini untuk menentukan component pada sebuah Panel.
     *
     * @param comps
     * @param enabled
     */
    private static void setEnabledComponents(Component[] comps, boolean enabled) {
        // Each child is enabled or disabled. Children that are a JPanel, JTabbedPane, JScrollPane
        // or JViewport go to disableComponent, which sets them again and passes their own children
        // back here; other components are set but not descended into. A failing setEnabled shows
        // an error dialog, and the walk goes on with the next child.
        for (Component comp : comps) {

            try {
                comp.setEnabled(enabled);
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, "report it to us", "error", JOptionPane.ERROR_MESSAGE);
            }

            /**
             * Condition ini untuk menentukan instant data yang merupakan
             * JPanel disable/enable
             */
            if (comp instanceof JPanel) {
                disableComponent(comp, enabled);
            } else if (comp instanceof JTabbedPane) {
                disableComponent(comp, enabled);
            } else if (comp instanceof JScrollPane) {
                disableComponent(comp, enabled);
            } else if (comp instanceof JViewport) {
                disableComponent(comp, enabled);
            } else if (comp instanceof JBToolbar) {
                JBToolbar jbt = (JBToolbar) comp;
                jbt.setEnabled(true);
            }
        }
    }

    /**
     * Function ini untuk mengaktifkan/menonaktifkan semua komponan pada JPanel
     */
    public static void setEnabledPanel(JPanel jpanel, boolean enabled) {
        // Sets the container itself first, then its whole subtree through setEnabledComponents.
        jpanel.setEnabled(enabled);
        Component[] comp = jpanel.getComponents();
        setEnabledComponents(comp, enabled);
    }

    /**
     * Function ini untuk mengaktifkan/menonaktifkan semua Panel pada JTabbedPane
     */
    public static void setEnabledJTabbedPane(JTabbedPane jTabbedPane, boolean enabled) {
        jTabbedPane.setEnabled(enabled);
        Component[] comp = jTabbedPane.getComponents();
        setEnabledComponents(comp, enabled);
        // Selecting the first tab after the walk needs the pane to hold at least one tab, because
        // Swing throws IndexOutOfBoundsException for index 0 on an empty JTabbedPane.
        jTabbedPane.setSelectedIndex(0);
    }

    /**
     * Function ini untuk mengaktifkan/menonaktifkan semua Panel pada
     * JScrollPane
     */
    public static void setEnabledJScrollPane(JScrollPane jScrollPane, boolean enabled) {
        // A JScrollPane's children include its viewport and scroll bars, so the viewport branch
        // carries the walk into the scrolled content.
        jScrollPane.setEnabled(enabled);
        Component[] comp = jScrollPane.getComponents();
        setEnabledComponents(comp, enabled);
    }

    /**
     * Function ini untuk mengaktifkan/menonaktifkan semua komponen pada
     * JToolBar
     */
    public static void setEnabledJToolbar(JToolBar jToolbar, boolean enabled) {
        // Sets toolbar buttons directly and descends into any nested panels inside the toolbar, as
        // setEnabledPanel does.
        jToolbar.setEnabled(enabled);
        Component[] comp = jToolbar.getComponents();
        setEnabledComponents(comp, enabled);
    }

    /**
     * Function ini untuk mengaktifkan/menonaktifkan semua komponen didalam JPanel, JScrollPane, JViewport, JtabbedPane
     *
     * @param compUp
     * @param isEnable
     */
    private static void disableComponent(Component compUp, boolean isEnable) {
        try {
            compUp.setEnabled(isEnable);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "report it to us", "error", JOptionPane.ERROR_MESSAGE);
        }
        // This instanceof chain must match the one in setEnabledComponents; a container type
        // listed there but not here is set but its children are not visited.
        if (compUp instanceof JPanel) {
            JPanel jpanel = (JPanel) compUp;
            Component[] compDown = jpanel.getComponents();
            setEnabledComponents(compDown, isEnable);
        } else if (compUp instanceof JTabbedPane) {
            JTabbedPane jpanel = (JTabbedPane) compUp;
            Component[] compDown = jpanel.getComponents();
            setEnabledComponents(compDown, isEnable);
        } else if (compUp instanceof JScrollPane) {
            JScrollPane jpanel = (JScrollPane) compUp;
            Component[] compDown = jpanel.getComponents();
            setEnabledComponents(compDown, isEnable);
        } else if (compUp instanceof JViewport) {
            JViewport jpanel = (JViewport) compUp;
            Component[] compDown = jpanel.getComponents();
            setEnabledComponents(compDown, isEnable);
        }
    }

    /**
     * Changes only editability, on every column, and the three methods below run the same loop.
     */
    public static void setEnabledAllColumnDataSet(DataSet dataset, boolean enabled) {
        for (int i = 0; i < dataset.getColumnCount(); i++) {
            dataset.getColumn(i).setEditable(enabled);
        }
    }

    public static void setEnabledAllColumnDataSet(QueryDataSet dataset, boolean enabled) {
        for (int i = 0; i < dataset.getColumnCount(); i++) {
            dataset.getColumn(i).setEditable(enabled);
        }
    }

    public static void setEditableAllColumnDataSet(DataSet dataset, boolean enabled) {
        for (int i = 0; i < dataset.getColumnCount(); i++) {
            dataset.getColumn(i).setEditable(enabled);
        }
    }

    public static void DataSetSetEditable(DataSet ds, boolean b) {
        for (int i = 0; i < ds.getColumnCount(); i++) {
            ds.getColumn(i).setEditable(b);
        }
    }

    /**
     * Gives the same result as String.indexOf(c): the first index of c, or -1 when c is absent or
     * the string is empty.
     */
    public static int charpos(String s, char c) {
        int pos = -1;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == c) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Returns line lineno, counted from 1 and without its line break, or null when the string is
     * empty, the line does not exist or the line is empty. With "ab\r\ncd" and lineno 2, the
     * "\r\n" pair counts as one break, so "cd" is returned.
     */
    public static String getStringAtLine(final String s, final int lineno) {
        int len = s.length();
        int curlineno = 1;
        int i = 0;
        boolean found = false;
        String retval = null;
        StringBuilder tmp = new StringBuilder();
        if (len < 1) {
            return null;
        }

        /**
         * compound enter \r\n (atau \n\r) dihitung sebagai 1 enter, bukan 2
         */
        while (!found && i < len) {
            // The i<len-1 check keeps charAt(i+1) inside the string; skipping the partner
            // character here, together with the i++ below, consumes the whole pair.
            if (s.charAt(i) == '\r') {
                if (i<len)
                    if (i<len-1)
                        if (s.charAt(i+1)=='\n')
                            i++;
                // Reaching the end of the wanted line ends the scan, so later text is never read.
                if (curlineno == lineno) {
                    found = true;
                }
                curlineno++;
            } else if (s.charAt(i) == '\n') {
                if (i<len)
                    if (i<len-1)
                        if (s.charAt(i+1)=='\r')
                            i++;
                if (curlineno == lineno) {
                    found = true;
                }
                curlineno++;
            } else {
                if (curlineno == lineno) {
                    tmp.append(s.charAt(i));
                }
            }
            i++;
        }
        if (tmp.length() == 0) {
            return null;
        } else {
            return tmp.toString();
        }
    }

    public boolean isFraction(BigDecimal a) {
        MathContext mc = new MathContext(34, RoundingMode.DOWN);
        int i = a.scale();
        BigDecimal tmp1, tmp2, tmp3;
        tmp1 = a.scaleByPowerOfTen(a.scale());
        tmp2 = new BigDecimal(a.intValue());
        tmp2 = tmp2.scaleByPowerOfTen(a.scale());

        tmp3 = tmp1.subtract(tmp2);
        if (tmp3.compareTo(BigDecimal.ZERO) != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps the text in single quotes and doubles each embedded quote, so it's becomes 'it''s'.
     * Both null and the empty string give null rather than ''.
     */
    public static String QuoteSingle(final String s) {
        if (s != null) {
            if (s.length() < 1) {
                return null;
            } else {
                return "'" + s.replace("'", "''") + "'";
            }
        } else {
            return null;
        }
    }

    /**
     * Escapes nothing, so a double quote inside s stays as it is, and a null s gives the text null
     * inside quotes.
     */
    public static String QuoteDouble(String s) {
        return "\"" + s + "\"";
    }

    public static String QuoteDate(Date date) {
        // java.sql.Date.toString gives the year-month-day form whatever the locale and drops the
        // time of day; a null date throws.
        return QuoteSingle(new java.sql.Date(date.getTime()).toString());
    }

    /**
     * Writes one element per line, each followed by a newline, the last included.
     */
    public static String StackTracePrint(StackTraceElement[] ste) {
        StringBuilder buff = new StringBuilder();
        for (StackTraceElement ste1 : ste) {
            buff.append(ste1.toString()).append("\n");
        }
        return buff.toString();
    }

    /**
     * Appends each message on its own line while following the chain. A ChainedException is
     * followed through its own exception chain instead of getCause, a null message is appended as
     * the text "null", and the walk stops at the first null link.
     */
    private static void traverseException(Throwable e, StringBuffer b) {
        if (e != null) {
            b.append(e.getMessage()).append("\n");
            if (e instanceof ChainedException) {
                traverseException(((ChainedException) e).getExceptionChain().getException(), b);
            } else {
                traverseException(e.getCause(), b);
            }
        }
    }

    /**
     * The result lists the outer message first and the deepest cause last.
     */
    public static String getExceptionDetail(Exception e) {
        StringBuffer buff = new StringBuffer();
        traverseException(e, buff);
        return buff.toString();
    }

    /**
     * The value also holds the current time of day; only its toString shows the date alone.
     */
    public static java.sql.Date getCurrentDate_SQL() {
        return new java.sql.Date(Calendar.getInstance().getTime().getTime());
    }

    public static Date getCurrentDate() {
        return Calendar.getInstance().getTime();
    }

    /**
     * Turns the empty string into null and returns any other value unchanged, null included;
     * EmptyStringIfNULL below does the reverse.
     */
    public static String ValOrNull(final String s) {
        if (s != null) {
            if (s.length() < 1) {
                return null;
            } else {
                return s;
            }
        } else {
            return s;
        }
    }

    public static String EmptyStringIfNULL(String s) {
        if (s == null) {
            return "";
        } else {
            return s;
        }
    }

    /**
     * Recursion depth is y, so y must be zero or more, because a negative y never reaches the base
     * case. int results wrap on overflow, so pow(2, 31) gives Integer.MIN_VALUE.
     */
    public static int pow(final int x, final int y) {
        if (y == 0) {
            return 1;
        }
        return x * pow(x, y - 1);
    }

    /**
     * Reads the string as a base-16 number, most significant digit first: a letter has 55
     * subtracted, so 'A' is 10, and anything else has 48 subtracted, so '0' is 0. "4A" gives 4*16
     * + 10 = 74. Characters outside 0-9 and A-F are not rejected, and the cast keeps only the low
     * 16 bits.
     */
    public static char HexToChar(final String _hex) {
        String hex = _hex.toUpperCase();
        char retval = 0;
        int tmp = 0;
        for (int i = 0; i < hex.length(); i++) {
            char c = hex.charAt(i);
            if (c >= 'A') {
                c -= 55;
            } else {
                c -= 48;
            }
            tmp += (c * pow(16, hex.length() - i - 1));
        }
        return (char) tmp;
    }

    public static char CharToHex(String hex) {
        return 0;
    }

    /**
     * Zero or a negative n gives an empty array instead of throwing NegativeArraySizeException.
     */
    public static char[] SpaceChar(int n) {
        char[] retval;
        if (n > 0) {
            retval = new char[n];
            for (int i = 0; i < n; i++) {
                retval[i] = ' ';
            }
        } else {
            retval = new char[0];
        }

        return retval;
    }

    /**
     * A negative n also gives "", through SpaceChar.
     */
    public static String SpaceString(int n) {
        if (n == 0) {
            return "";
        }
        return String.valueOf(BUtil.SpaceChar(n));
    }

    /**
     * Pads or cuts s to len characters, with the align letter matched case-insensitively. 'C' puts
     * the odd space on the right, so "abc" in 6 gives one space, "abc", then two spaces; 'L' pads
     * on the right and 'R' on the left. A longer s keeps its first len characters for 'L' and 'C'
     * and its last len for 'R'. A null or empty s gives len spaces, and an unknown letter gives an
     * empty buffer.
     */
    public static StringBuffer FormatAlign(String s, int len, char align) {
        StringBuffer buff = new StringBuffer();
        int count;
        if (s != null && s.length() != 0) {
            if (s.length() <= len) {
                if (Character.toUpperCase(align) == 'C') {
                    count = (len - s.length()) / 2;
                    buff.append(BUtil.SpaceString(count)).append(s).append(BUtil.SpaceString(len - s.length() - count));
                } else if (Character.toUpperCase(align) == 'L') {
                    buff.append(s).append(BUtil.SpaceString(len - s.length()));
                } else if (Character.toUpperCase(align) == 'R') {
                    buff.append(BUtil.SpaceString(len - s.length())).append(s);
                }
            } else if (s.length() > len) {
                if ((Character.toUpperCase(align) == 'L') || (Character.toUpperCase(align) == 'C')) {
                    buff.append(s.substring(0, len));
                } else if (Character.toUpperCase(align) == 'R') {
                    buff.append(s.substring(s.length() - len));
                }
            }
        } else {
            buff.append(BUtil.SpaceString(len));
        }
        return buff;
    }

    public static BigDecimal EvalDiscExp(BigDecimal price, String discExp) {
        return EvalMixExp(price, discExp, '-');
    }

    public static BigDecimal EvalTaxExp(BigDecimal price, String taxExp) {
        return EvalMixExp(price, taxExp, '+');
    }

    /**
     * Passes visibility to every column as 1 for shown and 0 for hidden.
     */
    public static void DataSetSetVisible(DataSet ds, boolean b) {
        for (int i = 0; i < ds.getColumnCount(); i++) {
            if (b) {
                ds.getColumn(i).setVisible(1);
            } else {
                ds.getColumn(i).setVisible(0);
            }
        }

    }

    /**
     * Creates one shared formatter on the first call and returns it to every later caller, so
     * changing its pattern affects all users; the two getters below work the same way.
     */
    public static DateFormatter getDateFormatter() {
        if (dateYMD == null) {
            dateYMD = new DateFormatter();
            dateYMD.setPattern("dd/MM/yyyy");
        }
        return dateYMD;
    }

    public static TimestampFormatter getTimestampFormatter() {
        if (timeStampYMD == null) {
            timeStampYMD = new TimestampFormatter();
            timeStampYMD.setPattern("dd/MM/yyyy-HH:mm:ss");
        }
        return timeStampYMD;
    }

    public static BigDecimalFormatter getBigDecimalFormatter() {
        if (bigdecformatter == null) {
            bigdecformatter = new BigDecimalFormatter(4);
        }
        return bigdecformatter;
    }

    /**
     * Starts with comp itself and walks up the parent chain to the first RootPaneContainer, such
     * as a JFrame, JDialog or JInternalFrame; gives null if there is none or comp is null.
     */
    public static Component getComponentFrame(Component comp) {
        Component parentFrame = null;

        while (comp != null && parentFrame == null) {
            if (comp instanceof RootPaneContainer) {
                parentFrame = comp;
            } else {
                comp = comp.getParent();
            }
        }

        return parentFrame;

    }

    /**
     * Makes a new formatter for the default locale on each call, so callers may change it without
     * touching others; the cast relies on NumberFormat giving a DecimalFormat for that locale.
     */
    public static DecimalFormat getLocaleFormatter() {
        return (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());
    }

    public static DecimalFormat customFormat(String pattern) {
        DecimalFormat myFormatter;

        myFormatter = new DecimalFormat(pattern);
        return myFormatter;
    }

    /**
     * Null prints as "0"; other values use the default locale's grouping and decimal separators,
     * so the output differs between locales.
     */
    public static String bigDecimalToString(java.math.BigDecimal value) {
        String result = "0";
        if (value != null) {
            result = getLocaleFormatter().format(value);
        }
        return result;

    }

    /**
     * Returns the index in option of the button pressed, or JOptionPane.CLOSED_OPTION when the
     * dialog is closed; defaultIndex must be a valid index into option.
     */
    public static int showWarningQuestionBox(Component parent, String title, String message, String[] option, int defaultIndex) {
        return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE, null, option, option[defaultIndex]);

    }

    /**
     * Adds newfilter to a comma-separated list and puts the comma in only when the buffer already
     * holds text; a null or empty filter is skipped, so no empty items appear. The StringBuilder
     * overload below does the same.
     */
    public static void addComma(StringBuffer sql, String newfilter) {
        if (newfilter != null && newfilter.length() > 0) {
            if (sql.length() > 0) {
                sql.append(",").append(newfilter);
            } else {
                sql.append(newfilter);
            }
        }
    }

    public static void addComma(StringBuilder sql, String newfilter) {
        if (newfilter != null && newfilter.length() > 0) {
            if (sql.length() > 0) {
                sql.append(",").append(newfilter);
            } else {
                sql.append(newfilter);
            }
        }
    }

    /**
     * Prints both spellers on a negative and a positive integer and fraction; terbilang(120.457)
     * prints "Seratus Dua puluh koma Empat Lima Tujuh".
     */
    public static void main(String[] args) {
        System.out.println(terbilang(new BigDecimal("-120")));
        System.out.println(terbilang(new BigDecimal("120")));
        System.out.println(terbilang(new BigDecimal("-120.457")));
        System.out.println(terbilang(new BigDecimal("120.457")));
        System.out.println(say(new BigDecimal("-120")));
        System.out.println(say(new BigDecimal("120")));
        System.out.println(say(new BigDecimal("-120.457")));
        System.out.println(say(new BigDecimal("120.457")));
    }
}
