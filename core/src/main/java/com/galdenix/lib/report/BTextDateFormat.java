/*
 * Formats a date with one of three shared patterns chosen by index, using pattern 0 (dd/MM/yyyy)
 * by default.
 */
package com.galdenix.lib.report;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BTextDateFormat {
	private static DateFormat[] formats = {
		new SimpleDateFormat("dd/MM/yyyy"),
		new SimpleDateFormat("dd MMMM yyyy"),
		new SimpleDateFormat("dd-MM-yyyy")
	};
	
	public BTextDateFormat () {
	}
	
	public static String formatDate(Date date) {
		return formatDate(date,0);
	}

	public static String formatDate(Date date, int format) {
		// A null date, or an index past the last pattern, returns null; a negative index throws
		// ArrayIndexOutOfBoundsException.
		if(date == null || format >= formats.length) 
			return null;
		
		return formats[format].format(date); 
	}

}
