/*
 * Static helpers for a Swing and JBuilder DataSet client. Number-to-words methods spell a
 * BigDecimal in Indonesian (terbilang) or English (say) by recursing on the powers of ten declared
 * below the methods. setEnabledComponents and disableComponent call each other to walk nested
 * Swing containers and set their enabled flag. The other methods loop over DataSet columns, quote
 * strings for SQL text, pad or cut fixed-width text, and lazily create shared formatters kept in
 * static fields.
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
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DateFormat;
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
 * Every member except isFraction is static, so only isFraction needs an instance.
 */
public class BUtil {

	/**
	 * Only Tokenize writes to this logger.
	 */
	private static Logger logger = LoggerFactory.getLogger(BUtil.class);

	/**
	 * Indexed by a single digit 0-9, both for units and for each digit after the decimal point;
	 * NUMEN is the English counterpart.
	 */
	private static final String[] NUM = { "nol", "Satu", "Dua", "Tiga", "Empat", "Lima", "Enam", "Tujuh", "Delapan", "Sembilan" };
	
	private static final String[] NUMEN = { "Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine" };

	/**
	 * These three fields start null and are each filled on the first call to their getter further
	 * down.
	 */
	private static DateFormatter dateYMD;
	private static TimestampFormatter timeStampYMD;
	private static BigDecimalFormatter bigdecformatter;

	public static BigDecimal EvalMixExp(BigDecimal Amount, String MixExp,
			char Sign) {

		BigDecimal retval = new BigDecimal(0);

		List<String> Tokens = null;

		Tokenize(MixExp, "+", Tokens);

		return retval;
	}

	public static boolean Tokenize(String txt, String Delimeter,
			List<String> Tokens) {
		boolean result = false;
		String tmp = txt;

		try {

			while (!tmp.equalsIgnoreCase(" ")) {
				int i = tmp.indexOf(Delimeter);

				if (((i > 0) || ((i == 0) && (tmp.length() > 0))) && (i == 0)) {

					i = tmp.length() + 1;

					String token = tmp.substring(1, i - 1);
					Tokens.add(token);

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

	public static Date DateParse(String d) {
		String d2 = d;
		// Dashes become slashes so the short JAPAN date format can parse year/month/day text; an
		// unparseable string gives null rather than an exception.
		d2 = d2.replaceAll("-", "/");
		try {
			return DateFormat.getDateInstance(DateFormat.SHORT, Locale.JAPAN)
					.parse(d2);
		} catch (ParseException ex) {

			return null;
		}
	}

	public static String terbilang(BigDecimal nilai) {

		boolean minus = false;
		// The fraction is taken before truncation: for -12.75, setScale(0, ROUND_DOWN) gives -12,
		// so decimalValue is -0.75, and its sign is dropped later by abs().
		BigDecimal decimalValue = nilai.subtract(nilai.setScale(0, BigDecimal.ROUND_DOWN));
		// The sign comes from the untruncated value, so -0.5, whose integer part truncates to 0
		// and would fail the test below, is still marked minus.
		minus = nilai.compareTo(BigDecimal.ZERO) < 0;

		nilai = nilai.setScale(0, BigDecimal.ROUND_DOWN);
		

		// Making the integer part positive keeps quotient and remainder nonnegative in
		// divideAndRemainder. Recursive calls always pass nonnegative integers, so minus and the
		// decimal words are produced only by the outermost call.
		if (nilai.compareTo(BigDecimal.ZERO) < 0) {
			nilai = nilai.abs();
			minus = true;
		}

		StringBuilder sbTemp = new StringBuilder();

		// Each branch divides by the largest power of ten not above the value, words the quotient
		// h (a quotient of one has a fixed word) and then the remainder s if nonzero. For 1250:
		// h=1 gives "Seribu", s=250 gives "Dua Ratus" plus 50 as "Lima puluh", so "Seribu Dua
		// Ratus Lima puluh".
		if (nilai.compareTo(SEMILYAR) >= 0) {
			BigDecimal[] hasil = nilai.divideAndRemainder(SEMILYAR);
			BigDecimal h = hasil[0];
			BigDecimal s = hasil[1];

			if (h.compareTo(BigDecimal.ONE) == 0) {
				sbTemp.append("Satu Milyar");
			} else {
				// The builder is still empty, so inserting at 0 is the same as appending;
				// 2,000,000,000 gives "Dua Milyar".
				sbTemp.insert(0, terbilang(h) + " Milyar");
			}
			if (s.compareTo(BigDecimal.ZERO) > 0) {
				sbTemp.append(" ").append(terbilang(s));
			}
		} else if (nilai.compareTo(SEJUTA) >= 0) {
			BigDecimal[] hasil = nilai.divideAndRemainder(SEJUTA);
			BigDecimal h = hasil[0];
			BigDecimal s = hasil[1];

			if (h.compareTo(BigDecimal.ONE) == 0) {
				sbTemp.append("Satu Juta");
			} else {
				sbTemp.insert(0, terbilang(h) + " Juta");
			}
			if (s.compareTo(BigDecimal.ZERO) > 0) {
				sbTemp.append(" ").append(terbilang(s));
			}
		} else if (nilai.compareTo(SERIBU) >= 0) {

			BigDecimal[] hasil = nilai.divideAndRemainder(SERIBU);
			BigDecimal h = hasil[0];
			BigDecimal s = hasil[1];

			if (h.compareTo(BigDecimal.ONE) == 0) {
				sbTemp.append("Seribu");
			} else {
				sbTemp.insert(0, terbilang(h) + " Ribu");
			}
			if (s.compareTo(BigDecimal.ZERO) > 0) {
				sbTemp.append(" ").append(terbilang(s));
			}
		} else if (nilai.compareTo(SERATUS) >= 0) {
			BigDecimal[] hasil = nilai.divideAndRemainder(SERATUS);
			BigDecimal h = hasil[0];
			BigDecimal s = hasil[1];

			if (h.compareTo(BigDecimal.ONE) == 0) {
				sbTemp.append("Seratus");
			} else {
				sbTemp.insert(0, terbilang(h) + " Ratus");
			}
			if (s.compareTo(BigDecimal.ZERO) > 0) {
				sbTemp.append(" ").append(terbilang(s));
			}
		} else if (nilai.compareTo(SEPULUH) >= 0) {
			BigDecimal[] hasil = nilai.divideAndRemainder(SEPULUH);
			BigDecimal h = hasil[0];
			BigDecimal s = hasil[1];

			// Ten and eleven have fixed words, other teens add "belas" to the unit, so 15 gives
			// "Lima belas"; 35 takes the else path and gives "Tiga puluh Lima".
			if (h.compareTo(BigDecimal.ONE) == 0) {
				if (s.compareTo(BigDecimal.ZERO) == 0) {
					sbTemp.append("Sepuluh");
				} else if (s.compareTo(BigDecimal.ONE) == 0) {
					sbTemp.append("Sebelas");
				} else {
					sbTemp.insert(0, terbilang(s) + " belas");
				}
			} else {
				sbTemp.insert(0, terbilang(h) + " puluh");
				if (s.compareTo(BigDecimal.ZERO) > 0) {
					sbTemp.append(" ").append(terbilang(s));
				}
			}
		} else {
			// Reached with 0-9 only; "nol" appears only when the whole integer part is 0, because
			// remainders are recursed on only when above zero.
			sbTemp.append(NUM[nilai.intValue()]);
		}
		
		if(decimalValue.compareTo(BigDecimal.ZERO) != 0){
			sbTemp.append(" koma");
			// digits after "0."
			char[] decimal =  decimalValue.abs().toPlainString().toCharArray();
			boolean foundNonZero = false;
			// decimalValue.abs() is below 1, so its plain string starts with "0." and the digits
			// begin at index 2.
			for (int i = 2; i < decimal.length; i++) {
				if(decimal[i] != '0'){
					foundNonZero = true;
				}
				// Stops at the first position after a nonzero digit where only zeros remain. For
				// 0.50 the digits "50" give "Lima", then the trailing zero stops; 0.05 gives "nol
				// Lima", as leading zeros are spoken.
				if(foundNonZero && new String(decimal, i, decimal.length - i).replace("0", "").isEmpty()){
					break;
				}
				sbTemp.append(" ").append(NUM[Integer.parseInt(""+decimal[i])]);
			}
		}

		if (minus) {
			sbTemp.insert(0, "Minus");
		}

		return sbTemp.toString();

	}

	/**
	 * Same steps as terbilang, with English words and its own rules for teens and tens; 1,002,015
	 * gives "One Million Two Thousand Fifteen".
	 */
	public static String say(BigDecimal nilai) {

		boolean minus = false;
		BigDecimal decimalValue = nilai.subtract(nilai.setScale(0, BigDecimal.ROUND_DOWN));
		minus = nilai.compareTo(BigDecimal.ZERO) < 0;

		nilai = nilai.setScale(0, BigDecimal.ROUND_DOWN);
		

		if (nilai.compareTo(BigDecimal.ZERO) < 0) {
			nilai = nilai.abs();
			minus = true;
		}

		StringBuilder sbTemp = new StringBuilder();

		if (nilai.compareTo(SEMILYAR) >= 0) {
			BigDecimal[] hasil = nilai.divideAndRemainder(SEMILYAR);
			BigDecimal h = hasil[0];
			BigDecimal s = hasil[1];

			if (h.compareTo(BigDecimal.ONE) == 0) {
				sbTemp.append("One Billion");
			} else {
				sbTemp.insert(0, say(h) + " Billion");
			}
			if (s.compareTo(BigDecimal.ZERO) > 0) {
				sbTemp.append(" ").append(say(s));
			}
		} else if (nilai.compareTo(SEJUTA) >= 0) {
			BigDecimal[] hasil = nilai.divideAndRemainder(SEJUTA);
			BigDecimal h = hasil[0];
			BigDecimal s = hasil[1];

			if (h.compareTo(BigDecimal.ONE) == 0) {
				sbTemp.append("One Million");
			} else {
				sbTemp.insert(0, say(h) + " Million");
			}
			if (s.compareTo(BigDecimal.ZERO) > 0) {
				sbTemp.append(" ").append(say(s));
			}
		} else if (nilai.compareTo(SERIBU) >= 0) {

			BigDecimal[] hasil = nilai.divideAndRemainder(SERIBU);
			BigDecimal h = hasil[0];
			BigDecimal s = hasil[1];

			if (h.compareTo(BigDecimal.ONE) == 0) {
				sbTemp.append("One Thousand");
			} else {
				sbTemp.insert(0, say(h) + " Thousand");
			}
			if (s.compareTo(BigDecimal.ZERO) > 0) {
				sbTemp.append(" ").append(say(s));
			}
		} else if (nilai.compareTo(SERATUS) >= 0) {
			BigDecimal[] hasil = nilai.divideAndRemainder(SERATUS);
			BigDecimal h = hasil[0];
			BigDecimal s = hasil[1];

			if (h.compareTo(BigDecimal.ONE) == 0) {
				sbTemp.append("One Hundred");
			} else {
				sbTemp.insert(0, say(h) + " Hundred");
			}
			if (s.compareTo(BigDecimal.ZERO) > 0) {
				sbTemp.append(" ").append(say(s));
			}
		} else if (nilai.compareTo(SEPULUH) >= 0) {
			BigDecimal[] hasil = nilai.divideAndRemainder(SEPULUH);
			BigDecimal h = hasil[0];
			BigDecimal s = hasil[1];

			// Twelve, thirteen, fifteen and eighteen have their own words. The other teens use the unit word
			// plus "teen", so 14 gives "Fourteen".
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
					sbTemp.insert(0, (s.compareTo(new BigDecimal("8")) == 0 ? "Eigh" : say(s)) + "teen");
				}
			} else {
				// Twenty, thirty, forty, fifty and eighty have their own words. The other tens are built as the
				// unit word plus "ty", and a nonzero unit follows after a space, as in 21 giving
				// "Twenty One".
				if (h.compareTo(new BigDecimal("2")) == 0) {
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
					// Four and eight lose letters before "ty", other digits use their word: 48
					// gives "Forty Eight", 60 gives "Sixty" from say(6).
					sbTemp.insert(0, (h.compareTo(new BigDecimal("4")) == 0 ? "For"
							: h.compareTo(new BigDecimal("8")) == 0 ? "Eigh" : say(h)) + "ty");
					if (s.compareTo(BigDecimal.ZERO) > 0) {
						sbTemp.append(" ").append(say(s));
					}
				}
			}
		} else {
			sbTemp.append(NUMEN[nilai.intValue()]);
		}
		
		// 2.05 gives "Two point Zero Five": the leading zero is spoken, trailing zeros are not, by
		// the same rule as in terbilang.
		if(decimalValue.compareTo(BigDecimal.ZERO) != 0){
			sbTemp.append(" point");
			// digits after "0."
			char[] decimal =  decimalValue.abs().toPlainString().toCharArray();
			boolean foundNonZero = false;
			for (int i = 2; i < decimal.length; i++) {
				if(decimal[i] != '0'){
					foundNonZero = true;
				}
				if(foundNonZero && new String(decimal, i, decimal.length - i).replace("0", "").isEmpty()){
					break;
				}
				sbTemp.append(" ").append(NUMEN[Integer.parseInt(""+decimal[i])]);
			}
		}

		if (minus) {
			sbTemp.insert(0, "Minus");
		}

		return sbTemp.toString();

	}

	/**
	 * Shared by terbilang and say as the divisors that choose their branches.
	 */
	public static final BigDecimal SEPULUH = new BigDecimal(10);

	public static final BigDecimal SERATUS = new BigDecimal(100);

	public static final BigDecimal SERIBU = new BigDecimal(1000);

	/**
	 * Built from SERIBU, so it must stay declared after SERIBU, since static fields are
	 * initialized in textual order; SEMILYAR likewise needs SEJUTA.
	 */
	public static final BigDecimal SEJUTA = SERIBU.multiply(SERIBU);

	public static final BigDecimal SEMILYAR = SEJUTA.multiply(SERIBU);

	/**
	 * Sums a score per character, the first matching class winning: lowercase 1, uppercase 2,
	 * digit or space 3, any other defined character 5, undefined 0. "aB1!" scores 1+2+3+5 = 11; an
	 * empty array scores 0.
	 */
	public static int checkPasswordStrength(char[] pwd) {

		int value = 0;
		for (int i = 0; i < pwd.length; i++) {
			char charPass = pwd[i];
			if ((Character.isLowerCase(charPass))) {
				// isLowerCase
				value += 1;
			} else if ((Character.isUpperCase(charPass))) {
				// isUpperCase
				value += 2;
			} else if ((Character.isDigit(charPass))) {
				// isDigit
				value += 3;
			} else if ((Character.isSpaceChar(charPass))) {
				// isSpaceChar
				value += 3;
			} else if ((Character.isDefined(charPass))) {
				// isDefined
				value += 5;
			}
		}
		return value;
	}

	/**
	 * @param filename, complete filename, with path directory 
	 * @return File size in bytes, -1 if the file doesn't exist or isn't a regular file
	 */
	public static long getFileSize(String filename) {
		File file = new File(filename);

		if ((file.exists()) && (file.isFile())) {
			return file.length();
		}
		return -1;
	}

	/**getImageProperties
	 * @param filename, complete filename (including path directory)
	 * @return BufferedImage with properties: width, height with unit pixel 
	 * if fail return null
	 */
	public static BufferedImage getImageProperties(String filename) {
	
		BufferedImage readImage;

		try {

			// ImageIO.read returns null when no installed reader handles the format, and any
			// thrown exception also ends in null, so callers must check for null.
			readImage = ImageIO.read(new File(filename));

		} catch (Exception e) {
			readImage = null;
		}

		return readImage;
	}

	/**
	 * Sets the flag on each component. JPanel, JTabbedPane, JScrollPane and JViewport are passed
	 * to disableComponent, which sets the flag again and visits their children, so the two methods
	 * recurse down to leaf components.
	 */
	private static void setEnabledComponents(Component[] comp, boolean enabled) {
		for (int i = 0; i < comp.length; i++) {
			try {
				comp[i].setEnabled(enabled);
			} catch (Exception e) {
				// A component that throws from setEnabled only raises a modal error dialog with no
				// parent; the loop continues with the next component.
				JOptionPane.showMessageDialog(null, "report it to us", "error",
						JOptionPane.ERROR_MESSAGE);
			}
			if (comp[i] instanceof JPanel) {
				BUtil.disableComponent(comp[i], enabled);
			} else if (comp[i] instanceof JTabbedPane) {
				BUtil.disableComponent(comp[i], enabled);
			} else if (comp[i] instanceof JScrollPane) {
				BUtil.disableComponent(comp[i], enabled);
			} else if (comp[i] instanceof JViewport) {
				BUtil.disableComponent(comp[i], enabled);
			} else if (comp[i] instanceof JBToolbar) {
				// A JBToolbar is set enabled whatever the flag, and its children are not visited.
				JBToolbar jbt = (JBToolbar)comp[i];
				
				jbt.setEnabled(true);
			}
		}
	}

	/**
	 * The panel itself is set first, then every nested child through setEnabledComponents;
	 * setEnabledJScrollPane and setEnabledJToolbar follow the same two steps.
	 */
	public static void setEnabledPanel(JPanel jpanel, boolean enabled) {
		jpanel.setEnabled(enabled);
		Component[] comp = jpanel.getComponents();
		setEnabledComponents(comp, enabled);

	}

	public static void setEnabledJTabbedPane(JTabbedPane jTabbedPane,
			boolean enabled) {
		jTabbedPane.setEnabled(enabled);
		Component[] comp = jTabbedPane.getComponents();
		setEnabledComponents(comp, enabled);
		// Selects the first tab after updating, so the tabbed pane needs at least one tab.
		jTabbedPane.setSelectedIndex(0);

	}

	public static void setEnabledJScrollPane(JScrollPane jScrollPane,
			boolean enabled) {
		jScrollPane.setEnabled(enabled);
		Component[] comp = jScrollPane.getComponents();
		setEnabledComponents(comp, enabled);

	}

	
	public static void setEnabledJToolbar(JToolBar jToolbar, boolean enabled) {
		jToolbar.setEnabled(enabled);
		Component[] comp = jToolbar.getComponents();
		setEnabledComponents(comp, enabled);

	}
	
	/**
	 * Despite its name it applies whatever flag it is given, so enabled=true enables; it only
	 * recurses into the four container types listed.
	 */
	private static void disableComponent(Component compUp, boolean enabled) {

		try {
			compUp.setEnabled(enabled);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "report it to us", "error",
					JOptionPane.ERROR_MESSAGE);
		}

		if (compUp instanceof JPanel) {
			JPanel jpanel = (JPanel) compUp;
			Component[] compDown = jpanel.getComponents();
			setEnabledComponents(compDown, enabled);
		} else if (compUp instanceof JTabbedPane) {
			JTabbedPane jpanel = (JTabbedPane) compUp;
			Component[] compDown = jpanel.getComponents();
			setEnabledComponents(compDown, enabled);

		} else if (compUp instanceof JScrollPane) {
			JScrollPane jpanel = (JScrollPane) compUp;
			Component[] compDown = jpanel.getComponents();
			setEnabledComponents(compDown, enabled);

		} else if (compUp instanceof JViewport) {
			JViewport jpanel = (JViewport) compUp;
			Component[] compDown = jpanel.getComponents();
			setEnabledComponents(compDown, enabled);
		}

	}

	/**
	 * Sets each column's editable flag rather than any enabled state; the three methods below do
	 * the same loop for their own parameter types.
	 */
	public static void setEnabledAllColumnDataSet(DataSet dataset,
			boolean enabled) {
		for (int i = 0; i < dataset.getColumnCount(); i++) {
			dataset.getColumn(i).setEditable(enabled);
		}
	}

	public static void setEnabledAllColumnDataSet(QueryDataSet dataset,
			boolean enabled) {
		for (int i = 0; i < dataset.getColumnCount(); i++) {
			dataset.getColumn(i).setEditable(enabled);
		}
	}

	public static void setEditableAllColumnDataSet(DataSet dataset,
			boolean enabled) {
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
	 * Returns the index of the first occurrence of c, or -1 if there is none, as
	 * String.indexOf(char) does.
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

	public static String getStringAtLine(String s, int lineno) {

		int len = s.length();
		
		int curlineno = 1;
		int i = 0;
		boolean found = false;
		String retval = null;

		StringBuilder tmp = new StringBuilder();

		if (len < 1) {
			return null;
		}

		while (!found && (i < len)) {

			if (s.charAt(i) == '\r') {
				// Skips the second character of a two-character break so it is not counted as a
				// further line.
				if ((i<len) && (i < (len - 1)) && (s.charAt(i + 1) == '\n')) {
					i++;
				}

				if (curlineno == lineno) {
					found = true;
				}

				curlineno++;

			} else if (s.charAt(i) == '\n') {
				if ((i<len) && (i < (len - 1)) && (s.charAt(i + 1) == '\r')) {
					i++;
				}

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
		
		// An empty line also gives null, so callers can't tell it from a line number past the end.
		if(tmp.length() == 0){
			return null;
		}else{
			return tmp.toString();
		}

	}

	/**
	 * Shifts the decimal point right by the scale and compares with the truncated int part shifted
	 * the same way. For 2.50 (scale 2): 250 - 200 = 50, so true; for 2.00: 200 - 200 = 0, so
	 * false.
	 */
	public boolean isFraction(BigDecimal number) {

		MathContext mc = new MathContext(34, RoundingMode.DOWN);

		int scale = number.scale();

		BigDecimal tmp1 = number.scaleByPowerOfTen(number.scale());
		BigDecimal tmp2 = new BigDecimal(number.intValue());
		tmp2 = tmp2.scaleByPowerOfTen(number.scale());

		BigDecimal tmp3 = tmp1.subtract(tmp2);

		if (tmp3.compareTo(BigDecimal.ZERO) != 0) {
			return true;
		}

		return false;

	}

	/**
	 * Builds a quoted SQL literal with each embedded single quote doubled, so O'Neil becomes
	 * 'O''Neil'; both null and empty input return null.
	 */
	public static String QuoteSingle(String s) {

		if (s != null) {

			if (s.length() < 1) 
				return null;
			return "'" + s.replace("'", "''") + "'";
		}
		return null;
	}

	/**
	 * Nothing inside s is escaped, and string concatenation turns a null into the text null
	 * between the quotes.
	 */
	public static String QuoteDouble(String s) {
		return "\"" + s + "\"";
	}

	public static String QuoteDate(java.util.Date date) {
		// java.sql.Date.toString gives the yyyy-mm-dd form, which QuoteSingle then wraps in single
		// quotes.
		return QuoteSingle(new java.sql.Date(date.getTime()).toString());

	}

	/**
	 * Each frame is followed by a newline, including the last; an empty array gives "".
	 */
	public static String StackTracePrint(StackTraceElement[] ste) {
		StringBuilder buff = new StringBuilder();
		for (int i = 0; i < ste.length; i++) {
			buff.append(ste[i].toString()).append("\n");
		}

		return buff.toString();
	}

	/**
	 * Appends each message on its own line and follows the chain until a null is reached. For a
	 * ChainedException the next link comes from its exception chain instead of getCause.
	 */
	private static void traverseException(Throwable e, StringBuffer b) {
		if (e != null) {
			
			// A null message is appended as the text "null" by StringBuffer.
			b.append(e.getMessage()).append("\n");

			if (e instanceof ChainedException) {

				traverseException(((ChainedException) e).getExceptionChain()
						.getException(), b);
			} else {
				traverseException(e.getCause(), b);
			}
		}
	}

	public static String getExceptionDetail(Exception e) {

		StringBuffer buff = new StringBuffer();
		traverseException(e, buff);

		return buff.toString();
	}

	public static java.sql.Date getCurrentDate_SQL() {
		return new java.sql.Date(Calendar.getInstance().getTime().getTime());
	}

	public static java.util.Date getCurrentDate() {
		return Calendar.getInstance().getTime();
	}

	/**
	 * Maps only the empty string to null; null and non-empty strings come back unchanged.
	 */
	public static String ValOrNull(String s) {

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
			return ""; // EMPTY STRING
		}

		return s;
	}

	/**
	 * Recursive integer power for y >= 0: pow(16, 2) = 16 * 16 * 1 = 256. Results beyond int range
	 * wrap silently.
	 */
	public static int pow(int x, int y) {
		if (y == 0) {
			return 1;
		} else {

			return (x * pow(x, y - 1));
		}

	}

	/**
	 * Reads the text as hexadecimal, case-insensitively. Letters map through c - 55 ('A' is 10)
	 * and other characters through c - 48, with no check that the input is hex. "4A" gives 4*16 +
	 * 10 = 74, returned as a char.
	 */
	public static char HexToChar(String _hex) {

		String hex = _hex.toUpperCase();

		char retval = 0;
		int tmp = 0;

		for (int i = 0; i < hex.length(); i++) {

			char c = hex.charAt(i);

			if (c >= 'A') {
				c -= (55);
			} else {

				c -= 48;
			}

			tmp += (c * pow(16, (hex.length() - i - 1)));

		}

		return (char) tmp;

	}

	public static char CharToHex(String hex) {
		return 0;
	}

	/**
	 * Returns n spaces; zero or a negative n gives an empty array.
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

	public static String SpaceString(int n) {

		// Shortcut for zero; a negative n also ends as "" through SpaceChar.
		if (n == 0)
			return "";

		return String.valueOf(SpaceChar(n));

	}

	/**
	 * Pads or cuts s to exactly len characters according to align, which is matched
	 * case-insensitively. An align other than C, L or R returns an empty buffer unless s is null
	 * or empty, in which case len spaces are returned.
	 */
	public static StringBuffer FormatAlign(String s, int len, char align) {
		
		StringBuffer buff = new StringBuffer();

		if ( (s == null) || (s.length() == 0) ) {
			
			buff.append(SpaceString(len));

		} else {

			if (s.length() <= len) {
			
				if (Character.toUpperCase(align) == 'C') {
					// An odd pad puts the extra space on the right: "ab" in 5 columns gives one
					// space, "ab", then two spaces.
					int count = (len - s.length()) / 2;					
					buff.append(SpaceString(count)).append(s).append(SpaceString(len - s.length() - count));
				} else if (Character.toUpperCase(align) == 'L') {					
					buff.append(s).append(SpaceString(len - s.length()));
				} else if (Character.toUpperCase(align) == 'R') {
					buff.append(SpaceString(len - s.length())).append(s);
				}

			} else if (s.length() > len) {

				// A text too long for len keeps its first len characters for L or C, and its last
				// len characters for R.
				if ((Character.toUpperCase(align) == 'L')
						|| (Character.toUpperCase(align) == 'C')) {
					buff.append(s.substring(0, len));
				} else if (Character.toUpperCase(align) == 'R') {
					buff.append(s.substring(s.length() - len));
				}

			}
		}

		return buff;

	}

	/**
	 * Passes '-' as the sign; EvalTaxExp below passes '+'.
	 */
	public static BigDecimal EvalDiscExp(BigDecimal price, String discExp) {

		return EvalMixExp(price, discExp, '-');

	}

	public static BigDecimal EvalTaxExp(BigDecimal price, String taxExp) {

		return EvalMixExp(price, taxExp, '+');

	}

	/**
	 * Writes 1 to every column when b is true and 0 when false.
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
	 * The formatter is built once and shared by every caller, so changing its pattern affects all
	 * of them; the two getters below work the same way.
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
	 * Climbs the parent chain from comp to the first component that is a RootPaneContainer, comp
	 * itself included, such as a JFrame or JDialog; gives null if none is found or comp is null.
	 */
	public static java.awt.Component getComponentFrame(java.awt.Component comp) {

		java.awt.Component parentFrame = null;

		while ((comp != null) && (parentFrame == null)) {
			if (comp instanceof RootPaneContainer) {
				parentFrame = comp;
			} else {
				comp = comp.getParent();
			}
		}

		return parentFrame;

	}

}
