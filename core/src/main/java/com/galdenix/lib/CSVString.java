/*
 * Splits a string on its delimiter characters and hands back the trimmed pieces as an array, as a
 * list, or as one comma-joined string with each piece wrapped in a given character. The tokenizer
 * is built once in the constructor, and the first conversion consumes it. A second conversion on
 * the same object therefore returns nothing.
 */
package com.galdenix.lib;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class CSVString {
	private String delimeter = ",";
	private String csv;
	private StringTokenizer tokens;
	
	public CSVString (String csv) {
		this.csv = csv;
		parse ();
	}
	
	public CSVString (String csv, String delimeter) {
		this.csv = csv;
		this.delimeter = delimeter;
		parse ();
	}
	
	private void parse () {
		tokens = new StringTokenizer (csv, delimeter, false);
	}
	
	public String[] toStringArray () {
		int i = 0;
		String[] tmp = new String[tokens.countTokens ()];
		while (tokens.hasMoreTokens ()) {
			tmp[i++] = tokens.nextToken ().trim ();
		}
		return tmp;
	}
	
	public List<String> toList () {
		int i = 0;
		List<String> retval = new ArrayList<> ();
		while (tokens.hasMoreTokens ()) {
			retval.add (tokens.nextToken ().trim ());
		}
		return retval;
	}
	
	/**
	 * The output separator is always a comma, whatever the delimiter. With bound ' and input "a;
	 * b" split on ";", the result is 'a','b'.
	 */
	public String addBound (char bound) {
		boolean first = true;
		StringBuilder retval = new StringBuilder ();
		while (tokens.hasMoreTokens ()) {
			if (first) {
				retval.append (bound);
				retval.append (tokens.nextToken ().trim ());
				retval.append (bound);
				first = false;
			} else {
				retval.append (",");
				retval.append (bound);
				retval.append (tokens.nextToken ().trim ());
				retval.append (bound);
			}
		}
		return retval.toString ();
	}
}
