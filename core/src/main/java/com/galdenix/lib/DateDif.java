/*
 * Static calendar helpers that count days between dates, shift a date by a Calendar field, find
 * month and year boundaries, compare dates by calendar day, and name days and months in English
 * and Indonesian. Most methods load the input into a fresh Calendar in the default time zone and
 * read fields back, so results follow that zone. Day names come from the shared English formatter
 * and are matched against the day table to get an index or an Indonesian name.
 */
package com.galdenix.lib;

import java.sql.Date;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DateDif.java - class ini cuman buat ngitung beda hari + nambahin tanggal
 */
public class DateDif {
    private static Logger logger = LoggerFactory.getLogger(DateDif.class);
    /**
     * These values are passed as the field argument to Calendar.add in calcDate, and they equal
     * Calendar.HOUR, Calendar.DATE, Calendar.MONTH and Calendar.YEAR.
     */
    public static final int JAM = 10;
    public static final int HARI = 5;
    public static final int BULAN = 2;
    public static final int TAHUN = 1;
    /**
     * calcDate negates the amount only when its type equals SUBTRACT, ignoring case; any other
     * text adds.
     */
    public static final String ADD = "ADD";
    public static final String SUBTRACT = "SUBTRACT";
    /**
     * Each row holds the English name, the index returned by getDay, and the Indonesian name. Row
     * order matches the index, so getDayNameInd(int) can index the array directly.
     */
    private static String[][] day = {{"Sunday", "0", "Minggu"},  {"Monday", "1", "Senin"},  {"Tuesday", "2", "Selasa"},
            {"Wednesday", "3", "Rabu"}, 
            {"Thursday", "4", "Kamis"},{"Friday", "5", "Jumat"},{"Saturday", "6", "Sabtu"}};
  
    /**
     * Indexed by the zero-based Calendar.MONTH value.
     */
    private static String[] indonesianMonth={"Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus", "September", "Oktober", "November", "Desember"};
	/**
	 * Shared SimpleDateFormat instance, which is not thread-safe; getDayNameEng synchronizes
	 * on it.
	 */
	private static final SimpleDateFormat dayformat = new SimpleDateFormat("EEEE", Locale.ENGLISH); // English day name		

    public DateDif() {
    }

    /**
     * dateDif - itungin beda tanggal nya
     *
     * @param startDate
     * @param endDate
     *
     * @return
     */
    public static int dateDif(java.sql.Date startDate,
                              java.sql.Date endDate) {
        // Rewraps the SQL dates as plain dates so the java.util.Date overload does the count.
        java.util.Date start = new java.util.Date(startDate.getTime());
        java.util.Date end = new java.util.Date(endDate.getTime());
        return dateDif(start, end);
    }

    /**
     * dateDif - itungin beda tanggal nya
     *
     * @param startDate
     * @param endDate
     *
     * @return
     */
    public static int dateDif(java.util.Date startDate,
                              java.util.Date endDate) {
        int dif = 0;
        GregorianCalendar calStart = new GregorianCalendar();
        GregorianCalendar calEnd = new GregorianCalendar();
        calStart.setTime(startDate);
        calEnd.setTime(endDate);


        // Two instants on the same calendar day count as 1, not 0, whatever their times.
        if ((calStart.get(Calendar.DAY_OF_MONTH) == calEnd.get(Calendar.DAY_OF_MONTH)) &&
            (calStart.get(Calendar.MONTH) == calEnd.get(Calendar.MONTH)) && (calStart.get(Calendar.YEAR) == calEnd.get(Calendar.YEAR)))
            dif = 1;
        else {
            // Otherwise the start moves forward one day at a time until it is no longer before the
            // end, so time of day matters. A start at 08:00 and an end two days later at 09:00
            // gives 3, while an end at 08:00 gives 2. A start after the end gives 0.
            while (calStart.before(calEnd)) {
                calStart.add(Calendar.DATE, 1);
                dif++;
            }
        }

        return dif;
    }

    public static int dateDif(String startDate, String endDate, String dateFormat) {
        // A new formatter is made on each call, and its one pattern applies to both strings.
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(dateFormat);
        int dif = 0;
        try {
            java.util.Date Date1 = formatter.parse(startDate);
            java.util.Date Date2 = formatter.parse(endDate);                     
            dif = dateDif(Date1, Date2);
        } catch (Exception ex) {
             logger.error("", ex);
        }
        return dif;
    }


    /**
     * mengurangkan atau menambahkan date
     * misal 2 Desember ditambah 35 hari hasilnya 6 Januari
     *
     * @param date
     * @param calcType
     * @param mode
     * @param value
     *
     * @return
     */
    public static java.util.Date calcDate(java.sql.Date date,
                                          String calcType, int mode,
                                          int value) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.clear();
        cal.setTime(date);

        if (calcType.equalsIgnoreCase(SUBTRACT))
            value *= -1;

        // Calendar.add carries into larger fields and clamps the day. Subtracting one BULAN from
        // the 31st of March lands on the last day of February.
        cal.add(mode, value);
        java.util.Date d = cal.getTime();

        return d;
    }

    public static java.util.Date calcDate(java.util.Date date,
                                          String calcType, int mode,
                                          int value) {
        // Converts to java.sql.Date only to reuse the other overload; the millisecond value is
        // passed on.
        return calcDate(new java.sql.Date(date.getTime()), calcType, mode, value);
    }

    /*
     * mengambil date sebelum date nya
     * @param date
     * @param dayBefore
     * @return Date
     */
    public static java.util.Date getDateBefore(java.util.Date date,
                                          int dayBefore) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        // The count is added as given, so reaching an earlier date needs a negative value; a
        // positive one moves forward.
        cal.add(Calendar.DATE, dayBefore);
        return cal.getTime();
    }

    /*
     * mengambil month sebelum date nya
     * @param date
     * @param monthBefore
     * @return Date
     */
    public static java.util.Date getMonthBefore(java.util.Date date,
                                          int monthBefore) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        // Adding months clamps the day to the target month's length, as in calcDate.
        cal.add(Calendar.MONTH, monthBefore);
        return cal.getTime();
    }

    /*
     * mengambil year sebelum date nya
     * @param date
     * @param yearBefore
     * @return Date
     */
    public static java.util.Date getYearBefore(java.util.Date date,
                                          int yearBefore) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        // A 29th of February shifted by a whole number of years to a non-leap year becomes the
        // 28th.
        cal.add(Calendar.YEAR, yearBefore);
        return cal.getTime();
    }


	/** Get English day name of the given date */
	public static String getDayNameEng(java.util.Date date) {
		synchronized (dayformat) {
			return(dayformat.format(date));
		}
	}
	
	/** 0 = Sunday, ..., 6 = Saturday
	 *
	 * @param date
	 * @return
	 */
	public static int getDay(java.util.Date date) {
		int retval = 0;
		
		// Matching the English name against the table turns the weekday into 0 for Sunday through
		// 6 for Saturday.
		String dayname = getDayNameEng(date);
		for (int i = 0; i < day.length; i++) {
			if (day[i][0].equalsIgnoreCase(dayname)) {
				// Returns 0 (Sunday) if the name is not found.
				retval = Integer.parseInt(day[i][1]);
				break;
			}
		}
		return retval;
	}
    
   
	   /**
	    * Get the date name according the given day
		 *
	    * @param date
	    * @return the day name
	    */
	   public static String getDayNameInd(java.util.Date date) {
		   // Stays null if no English name in the table matches.
		   String retval = null;
		   String dayname = getDayNameEng(date);
		   for (int i = 0; i < day.length; i++) {
			   if (day[i][0].equalsIgnoreCase(dayname)) {
				   retval = day[i][2];
				   break;
			   }
		   }
		   return retval;
	   }
	   
	   /**
		 * Get the date name according the given day
		 *
		 * @param dow
		 * @return the day name (Indonesian)
		 */
		public static String getDayNameInd(int dow) {
			String retval = null;
			// dow must be 0 to 6; any other value throws ArrayIndexOutOfBoundsException.
			retval = day[dow][2];
			
			return retval;
		}
		
		public static java.util.Date getLastDate () {
			Calendar cal = Calendar.getInstance ();
			int month = cal.get (Calendar.MONTH);
			int year = cal.get (Calendar.YEAR);		
			// max is the length of the current month, read before the set so that it refers to
			// this month.
			int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		    // Only year, month and day change, so the current time of day is kept; getFirstDate
		    // behaves the same way.
		    cal.set (year, month, max);
		    return cal.getTime ();
		}
		
		public static java.util.Date getFirstDate () {
			Calendar cal = Calendar.getInstance ();
			int month = cal.get (Calendar.MONTH);
			int year = cal.get (Calendar.YEAR);
			cal.set (year, month, 1);
		    return cal.getTime ();
		}
		
		public static java.util.Date getFirstDateYear (java.util.Date date) {
			DateFormat year = new SimpleDateFormat ("yyyy");
			DateFormat df = new SimpleDateFormat ("dd/MM/yyyy");
			java.util.Date d = null;
	        try {	            
	        	// Builds "1/1/" plus the four-digit year and parses it, giving midnight of the
	        	// first of January in the default zone as a java.sql.Date. A parse failure is
	        	// logged, and null is returned.
	        	d = new java.sql.Date (df.parse ("1/1/".concat (year.format (date))).getTime ());	        	
	        } catch (ParseException ex) {
	            logger.error ("Error Parsing Date", ex);
	        }	         
	        return d;
		}
		
		public static java.util.Date getLastDateYear (java.util.Date date) {
			DateFormat year = new SimpleDateFormat ("yyyy");
			DateFormat df = new SimpleDateFormat ("dd/MM/yyyy");
			java.util.Date d = null;
	        try {	            
	        	// Works like getFirstDateYear but gives midnight at the start of the thirty-first
	        	// of December, so later times that day fall after the result.
	        	d = new java.sql.Date (df.parse ("31/12/".concat (year.format (date))).getTime ());	        	
	        } catch (ParseException ex) {
	            logger.error ("Error Parsing Date", ex);
	        }	         
	        return d;
		}
		 	
		public static Time getTimeDif (long startTime, long endTime) {
			SimpleDateFormat dateFormat = new SimpleDateFormat ("HH:mm:ss");
	    	// Formatting the elapsed milliseconds in GMT keeps the zone offset out of the result.
	    	// HH only holds 0 to 23, so 90,000,000 ms (25 hours) gives 01:00:00.
	    	dateFormat.setTimeZone (TimeZone.getTimeZone ("GMT"));
	    	// An end at or before the start gives 00:00:00.
	    	if (endTime > startTime) {
	    		long elapsed = (endTime - startTime);
	    		String temp = dateFormat.format (new java.util.Date (elapsed));
	    		return Time.valueOf (temp);
	    	} else
	    		return Time.valueOf ("00:00:00");
	    }
		
		public static String getYearFromDate (java.util.Date date) {
            SimpleDateFormat dateFormat = new SimpleDateFormat ("yyyy");                                                                                
            return dateFormat.format (date);
        }
		
		public static int getMonthFromDate (java.util.Date date) {
			Calendar cal = Calendar.getInstance ();
			cal.setTime (date);
			// The month is zero-based: January is 0 and December is 11.
			int month = cal.get (Calendar.MONTH);
			return month;
		}
		
		public static java.util.Date getLastDate (java.util.Date date) {
			Calendar cal = Calendar.getInstance ();
			cal.setTime (date);
			int month = cal.get (Calendar.MONTH);
			int year = cal.get (Calendar.YEAR);		
			int max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		    cal.set (year, month, max);
		    return cal.getTime ();
		}
		
		public static Integer getLastDay(java.util.Date date) {
			Calendar cal = Calendar.getInstance ();
			cal.setTime (date);
			// The number of days in the date's month, for example 29 for February of a leap year.
			return new Integer(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		}
		
		public static int getDayofMonth (java.util.Date date) {
			Calendar cal = Calendar.getInstance ();			
			cal.setTime (date);
			// Like getLastDay, this returns the length of the month, not the day of the month;
			// getDayOfDate returns that.
			return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		
		public static java.util.Date getFirstDate (java.util.Date date) {
			Calendar cal = Calendar.getInstance ();  
			cal.setTime (date);
			int month = cal.get (Calendar.MONTH);
			int year = cal.get (Calendar.YEAR);
			cal.set (year, month, 1);
		    return cal.getTime ();
		}
		
		public static int getDayOfDate (java.util.Date date) {
	        Calendar cal = Calendar.getInstance ();
	        cal.setTime (date);
	        return cal.get (Calendar.DAY_OF_MONTH);
	    }
		
	    public static int sqlDate (java.sql.Date d1, java.sql.Date d2) {        
	        java.util.Date tdate1 = new java.util.Date (d1.getTime ());
	        java.util.Date tdate2 = new java.util.Date (d2.getTime ());
	        // Compares full millisecond values, so two times on the same day are not equal, unlike
	        // compareDate.
	        return tdate1.compareTo (tdate2);
	    }   
	    
	    
	    public static boolean isAfter (java.util.Date object1, java.util.Date object2) {
			if(object1 == null || object2 == null)
				return false;
			else
				return compareDate (object2, object1) == 1;
		}	
		
		public static boolean isBefore (java.util.Date object1, java.util.Date object2) {
			if(object1 == null || object2 == null)
				return false;
			else
				return compareDate (object2, object1) == -1;
		}
		
		public static boolean isEqual (java.util.Date object1, java.util.Date object2) {
			if(object1 == null || object2 == null)
				return false;
			else
				return compareDate (object2, object1) == 0;
		}
		
		/**
		 * Compares year, then month, then day in the default zone. It returns 1 when object2 is on
		 * a later day, -1 when earlier and 0 when the same. For example, object1 at 23:00 and
		 * object2 at 01:00 the next day gives 1.
		 */
		public static int compareDate (java.util.Date object1, java.util.Date object2) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(object1);
			int day1 = cal.get(Calendar.DAY_OF_MONTH);
			int month1 = cal.get(Calendar.MONTH);
			int year1 = cal.get(Calendar.YEAR);
			cal.setTime(object2);
			int day2 = cal.get(Calendar.DAY_OF_MONTH);
			int month2 = cal.get(Calendar.MONTH);
			int year2 = cal.get(Calendar.YEAR);
			if (year2 > year1)
				return 1;
			else  if (year2 < year1)
					return -1;
			else {
				if (month2 > month1)
					return 1;
				else  if (month2 < month1)
					return -1;
				else {
					if (day2 > day1)
						return 1;
					else  if (day2 < day1)
						return -1;
					else
						return 0;
				}	
			}			
		}
		
		public static String getIndonesiaFormat(java.util.Date dateParam) throws IllegalArgumentException{
			if (dateParam == null) throw new IllegalArgumentException("Date parameter is null");
			Calendar cal = Calendar.getInstance();
			cal.setTime(dateParam);
			int date = cal.get(Calendar.DAY_OF_MONTH);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);
			// The day is not zero-padded, and the month name comes from the zero-based month. The
			// fifth day of month index 2 reads "5 Maret" followed by the year.
			String retval = date + " " +indonesianMonth[month]+" "+year;
			return retval;
		}


}
