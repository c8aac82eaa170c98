/*
 * Static builders for SQL text. Equality, date and period filters are joined with AND into a
 * caller's StringBuffer or StringBuilder. Other helpers produce JDBC escape forms for dates ({d
 * 'yyyy-mm-dd'}) and procedure calls, and append WHERE, ORDER BY, GROUP BY and LIMIT clauses.
 * Widget-based filters (period, combo box, picker) add nothing when the widget holds no value, so
 * a caller can chain several ANDFilter calls on one buffer and then hand it to setWHERE. Field
 * names are always inserted exactly as given. A few helpers also set up dataset columns as
 * calculated or non-resolvable.
 */
package com.galdenix.lib.dx;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBComboBox;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.StorageDataSet;

import java.math.BigDecimal;
import java.util.HashMap;

public class JBSQL
{

    /**
     * These mirror LocateOption.FIRST (32) and LocateOption.NEXT (2).
     */
    public static final int LOCATE_FIRST = LocateOption.FIRST;
    public static final int LOCATE_NEXT = LocateOption.NEXT;

    public JBSQL()
    {
    }

    /**
     * " AND " is prefixed only when the buffer already holds text, and a null or empty newfilter
     * leaves the buffer unchanged. Example: an empty buffer plus "a=1" gives "a=1", and then "b=2"
     * gives "a=1 AND b=2".
     */
    public static void ANDFilter(StringBuffer sql, String newfilter)
    {
        if ((newfilter != null) && (newfilter.length() > 0))
        {
            if (sql.length() > 0)
            {
                sql.append(" AND ").append(newfilter);
            } else
            {
                sql.append(newfilter);
            }
        }
    }
    
    /**
     * Same joining rule as the StringBuffer overload.
     */
    public static void ANDFilter(StringBuilder sql, String newfilter)
    {
        if ((newfilter != null) && (newfilter.length() > 0))
        {
            if (sql.length() > 0)
            {
                sql.append(" AND ").append(newfilter);
            } else
            {
                sql.append(newfilter);
            }
        }
    }    

    /**
     * Pairs names[i] with values[i] as name=value, with values inserted raw and unquoted. Arrays
     * of different lengths print an error and return null, and empty arrays give "". Example:
     * {"a","b"} with {"1","2"} gives "a=1 AND b=2".
     */
    public static String FilterID(String[] names, String[] values)
    {
        if (names.length != values.length)
        {
            System.err.println("JBSQL: Number of ID values do not match ID field definitions !");
            return null;
        }
        StringBuffer filterid = new StringBuffer();
        for (int i = 0; i < names.length; i++)
        {
            ANDFilter(filterid, names[i] + "=" + values[i]);
        }
        return filterid.toString();
    }

    /**
     * A null value gives "", which ANDFilter then ignores. A String is wrapped by QuoteSingle, and
     * a BigDecimal is written with toPlainString, so 1E+3 becomes "1000". The class is compared
     * exactly, so any other type, subclasses included, returns null.
     */
    public static String FilterID(String id, Object value)
    {
        String filter = null;
        if (value == null)
        {
                filter = "";
        } 
        else
        {
            if (value.getClass() == String.class)
            {
                filter = id + "=" + BUtil.QuoteSingle((String) value);
            } else
            {
                if (value.getClass() == BigDecimal.class)
                    filter = id + "=" + ((BigDecimal) value).toPlainString();
            }
        }
        return filter;
    }

    /**
     * Each name is followed by ", " and the last two characters are trimmed, so {"a","b"} gives
     * "a, b" and an empty array gives "".
     */
    public static String StringsToCSV(String[] names)
    {
        StringBuilder buff = new StringBuilder();
        for (int i = 0; i < names.length; i++)
        {
            buff.append(names[i]).append(", ");
        }
        if (buff.length() > 0)
            buff.delete(buff.length() - 2, buff.length());
        return buff.toString();
    }

    /**
     * One "?" per parameter with commas between: ProcSQL("p", 2) gives "{ call p(?,?)}", and
     * paramCount 0 gives "{ call p()}".
     */
    public static String ProcSQL(String procName, int paramCount)
    {
        StringBuilder sql = new StringBuilder("{ call " + procName);
        sql.append("(");
        for (int i = 0; i < paramCount; i++)
        {
            if (i == paramCount - 1)
            {
                sql.append("?");
            } else
            {
                sql.append("?,");
            }
        }
        sql.append(")}");
        return sql.toString();
    }
    
    /**
     * Membuat filter conditions pada SQL statements di querydataset.
     * Menghasilkan format SQL String 
     * fieldname>={d 'yyyy-mm-dd'} AND fieldname<={d 'yyyy-mm-dd'}
     * @param sql
     * @param fieldname
     * @param p 
     */
    public static void ANDFilterPeriode(StringBuffer sql, String fieldname, com.galdenix.lib.dbswing.JBPeriode p)
    {
    	// Adds nothing unless the period is both enabled and valid. Converting to java.sql.Date
    	// makes toString yield yyyy-mm-dd and drops the time part, so the range is inclusive on
    	// whole days.
    	if(p.isPeriodeEnabled() && p.isPeriodeValid()){
    		StringBuilder buf = new StringBuilder();
    		buf.append(fieldname + ">={d ");
    		buf.append(BUtil.QuoteSingle( new java.sql.Date(p.getStartDate().getTime()).toString()) + "} AND ");
    		buf.append(fieldname + "<={d ");
    		buf.append(BUtil.QuoteSingle( new java.sql.Date(p.getEndDate().getTime()).toString()) + "}");
    		ANDFilter(sql, buf.toString());
    	}
     
    }  
    
    
    /**
     * Builds the same range filter as the StringBuffer overload.
     */
    public static void ANDFilterPeriode(StringBuilder sql, String fieldname, com.galdenix.lib.dbswing.JBPeriode p)
    {
    	if(p.isPeriodeEnabled() && p.isPeriodeValid()){
    		StringBuilder buf = new StringBuilder();
    		buf.append(fieldname + ">={d ");
    		buf.append(BUtil.QuoteSingle( new java.sql.Date(p.getStartDate().getTime()).toString()) + "} AND ");
    		buf.append(fieldname + "<={d ");
    		buf.append(BUtil.QuoteSingle( new java.sql.Date(p.getEndDate().getTime()).toString()) + "}");
    		ANDFilter(sql, buf.toString());
    	}
     
    } 

    public static void ANDFilterPeriode(StringBuffer sql, String fieldname, com.galdenix.lib.dbswing.JChkBPeriode p)
    {
    	throw new UnsupportedOperationException("Not Implemented yet");
    }

    /**
     * op is inserted as given between the field and the date literal, so ">=" gives "f>={d
     * 'yyyy-mm-dd'}". A null date adds nothing.
     */
    public static void ANDFilterDate(StringBuffer sql, String fieldname, String op, java.util.Date d)
    {
        if (d != null)
        {
            StringBuilder buf = new StringBuilder();
            buf.append(String.format("%s%s{d '%s'}",fieldname, op, new java.sql.Date(d.getTime()).toString()));
            ANDFilter(sql, buf.toString());
        }
    }
    
    /**
     * d must be non-null, since getTime() is called on it.
     */
    public static String SQLDateString(java.util.Date d)
    {
    	return String.format("{d '%s'}",new java.sql.Date(d.getTime()).toString());
    }
    
    /** format quoted java sql date string
     * 
     * @return : '2010-06-30'
     */
    public static String QuoteDate(java.util.Date date)
    {
    	String sd =  new java.sql.Date(date.getTime()).toString();
    	return BHelp.QuoteSingle(sd);
    }

    /**
     * The key value is appended unquoted, so it must already be a valid SQL literal. A null or
     * empty key adds nothing.
     */
    public static void ANDFilterComboBoolean(StringBuffer sql, String fieldname, com.galdenix.lib.dbswing.JBComboBox cbo)
    {
        if (cbo.getKeyValue() != null && cbo.getKeyValue().length() > 0) 
        {
            StringBuilder buf = new StringBuilder();
            buf.append(fieldname).append("=").append(cbo.getKeyValue());
            ANDFilter(sql, buf.toString());
        }
        
    }
    
    public static void ANDFilterCombo(StringBuilder sql, String fieldname, JBComboBox cbo)
    {
        if (cbo.getKeyValue() != null && cbo.getKeyValue().length() > 0) 
        {
            // A selected key gives a quoted equality. With no selection, only combos keyed on
            // whid, cashid or branchid (ignoring case) get a filter, and any other key name adds
            // nothing.
            StringBuilder buf = new StringBuilder();
            buf.append(fieldname).append("=").append(BHelp.QuoteSingle(cbo.getKeyValue()));
            ANDFilter(sql, buf.toString());
        } 
        else if ( (cbo.getKeyValue() == null || cbo.getKeyValue().length() <= 0) && (
        		cbo.getListKeyName().equalsIgnoreCase("whid") 
        		|| cbo.getListKeyName().equalsIgnoreCase("cashid")
        		|| cbo.getListKeyName().equalsIgnoreCase("branchid")))
        {
        	/*
        	 * Tanpa pilihan pada combo whid/cashid/branchid: filter dengan semua
        	 * value pada list combo (digabung OR), ditambah value NULL atau kosong.
        	 */
            StringBuilder buf = new StringBuilder();
            // goToRow moves the list dataset's cursor, so after the loop it rests on the last row.
            // Row 0 opens "( ", and the last row also adds the IS NULL and empty-string
            // alternatives and closes the bracket. Example with rows A, B, C: "( f='A' OR f='B' OR
            // f='C' OR f IS NULL OR f='' ) ".
            for (int i = 0; i < cbo.getListDataSet().getRowCount() ; i++) 
            {
                cbo.getListDataSet().goToRow(i);
                if(i == 0) // pertama
                {
                	buf.append("( ").append(fieldname).append("=").append(BHelp.QuoteSingle(cbo.getListDataSet().getString(cbo.getListKeyName())));
                }
                else if (i == cbo.getListDataSet().getRowCount()-1)//terakhir
                {
                	buf.append(" OR ").append(fieldname).append("=").append(BHelp.QuoteSingle(cbo.getListDataSet().getString(cbo.getListKeyName())))
                	.append(" OR ").append(fieldname).append(" IS NULL OR ").append(fieldname).append("='' ) ");
                }
                else
                {
                	buf.append(" OR ").append(fieldname).append("=").append(BHelp.QuoteSingle(cbo.getListDataSet().getString(cbo.getListKeyName())));
                }
            }
            
            // hanya satu baris: kurung belum ditutup di dalam loop
            if(cbo.getListDataSet().getRowCount() == 1){
            	// With a single row, i == 0 also hits the first branch, so the closing
            	// alternatives are added here. This gives "( f='A' OR f IS NULL OR f='' ) ".
            	buf.append(" OR ").append(fieldname).append(" IS NULL OR ").append(fieldname).append("='' ) ");
            }
            
            // An empty list dataset leaves buf empty, so no filter is added.
            if(buf.length() > 0)
            	ANDFilter(sql, buf.toString());
            
        }
    }

    
    /**
     * The StringBuffer counterpart, producing the same text as the StringBuilder overload.
     */
    public static void ANDFilterCombo(StringBuffer sql, String fieldname, JBComboBox cbo)
    {
        if (cbo.getKeyValue() != null && cbo.getKeyValue().length() > 0) 
        {
            StringBuilder buf = new StringBuilder();
            buf.append(fieldname).append("=").append(BHelp.QuoteSingle(cbo.getKeyValue()));
            ANDFilter(sql, buf.toString());
        } 
        else if ( (cbo.getKeyValue() == null || cbo.getKeyValue().length() <= 0) && (
        		cbo.getListKeyName().equalsIgnoreCase("whid") 
        		|| cbo.getListKeyName().equalsIgnoreCase("cashid")
        		|| cbo.getListKeyName().equalsIgnoreCase("branchid")))
        {
        	/*
        	 * Tanpa pilihan pada combo whid/cashid/branchid: filter dengan semua
        	 * value pada list combo (digabung OR), ditambah value NULL atau kosong.
        	 */
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < cbo.getListDataSet().getRowCount() ; i++) 
            {
                cbo.getListDataSet().goToRow(i);
                if(i == 0) // pertama
                {
                	buf.append("( ").append(fieldname).append("=").append(BHelp.QuoteSingle(cbo.getListDataSet().getString(cbo.getListKeyName())));
                }
                else if (i == cbo.getListDataSet().getRowCount()-1)//terakhir
                {
                	buf.append(" OR ").append(fieldname).append("=").append(BHelp.QuoteSingle(cbo.getListDataSet().getString(cbo.getListKeyName())))
                	.append(" OR ").append(fieldname).append(" IS NULL OR ").append(fieldname).append("='' ) ");
                }
                else
                {
                	buf.append(" OR ").append(fieldname).append("=").append(BHelp.QuoteSingle(cbo.getListDataSet().getString(cbo.getListKeyName())));
                }
            }
            
            // hanya satu baris: kurung belum ditutup di dalam loop
            if(cbo.getListDataSet().getRowCount() == 1){
            	buf.append(" OR ").append(fieldname).append(" IS NULL OR ").append(fieldname).append("='' ) ");
            }
            
            if(buf.length() > 0)
            	ANDFilter(sql, buf.toString());
            
        }
    }

    /**
     * Adds a quoted equality only when the picker holds a non-empty key.
     */
    public static void ANDFilterPicker(StringBuffer sql, String fieldname, com.galdenix.lib.dbswing.JBPicker pik)
    {
        if (pik.getKeyValue() != null && pik.getKeyValue().length() > 0) 
        {
            StringBuilder buf = new StringBuilder();
            buf.append(fieldname).append("=").append(BHelp.QuoteSingle(pik.getKeyValue()));
            ANDFilter(sql, buf.toString());
        }
    }
    
    /**
     * fieldname='value'
     * @param fieldname
     * @param value
     * @return String
     */
    public static String compareString(String fieldname, String value)
    {
    	StringBuilder sql = new StringBuilder();
    	sql.append(fieldname).append("=").append(BHelp.QuoteSingle(value));
    	return sql.toString();
    }
    
    /**
     * A filter that matches when the field contains value, ignoring case.
     */
    public static String filterUpperLike(String fieldname, String value)
    {
        // "!" is doubled first so that the escapes added for % and _ are not doubled again.
        // Example: "5%_a" becomes "5%_A" and then "5!%!_A", giving "UPPER(f) LIKE '%5!%!_A%'
        // ESCAPE '!'".
        String escaped = value.toUpperCase().replace("!", "!!").replace("%", "!%").replace("_", "!_");
        return "UPPER(" + fieldname + ") LIKE " + BHelp.QuoteSingle("%" + escaped + "%") + " ESCAPE '!'";
    }

    /**
     * The quoted LIKE pattern that matches any text containing value.
     */
    public static String formatLike(String value)
    {
        // Unlike filterUpperLike, % and _ inside value are not escaped and act as wildcards.
        return BHelp.QuoteSingle("%" + value + "%");
    }

    public static String compareDate(String fieldname, java.util.Date value)
    {
    	StringBuilder sql = new StringBuilder();
    	// value must be non-null, and its time part is dropped by the java.sql.Date conversion.
    	sql.append(fieldname).append("=").append("{d ").append(BUtil.QuoteSingle(new java.sql.Date(value.getTime()).toString())).append("}");
    	return sql.toString();
    }    

    /**
     * A null or empty where adds nothing, and the leading space separates the clause from existing
     * text.
     */
    public static void setWHERE(StringBuffer buff, StringBuffer where)
    {
        if (where != null && where.length() > 0)
            buff.append(" WHERE ").append(where);
    }

    public static void setWHERE(StringBuilder buff, StringBuilder where)
    {
        if (where != null && where.length() > 0)
            buff.append(" WHERE ").append(where);
    }
    

    
    public static void setORDERBY(StringBuffer buff, StringBuffer orderby)
    {
        // orderby must be non-null, because length() is called directly, unlike in setWHERE.
        if (orderby.length() > 0)
            buff.append(" ORDER BY ").append(orderby);
    }

    public static void setORDERBY(StringBuffer buff, String orderby)
    {
        // A null String fails here, because new StringBuffer(String) throws on null.
        setORDERBY(buff, new StringBuffer(orderby));
    }

    public static void setGROUPBY(StringBuffer buff, StringBuffer groupby)
    {
        // groupby must be non-null, and an empty one adds no clause.
        if (groupby.length() > 0)
            buff.append(" GROUP BY ").append(groupby);
    }

    public static void setGROUPBY(StringBuffer buff, String groupby)
    {
        setGROUPBY(buff, new StringBuffer(groupby));
    }

    public static void setLIMIT(StringBuffer buff, StringBuffer limit)
    {
        // The limit text is appended as given, only when it is non-empty.
        if (limit.length() > 0)
            buff.append(" LIMIT ").append(limit);
    }

    public static void setLIMIT(StringBuffer buff, String limit)
    {
        setLIMIT(buff, new StringBuffer(limit));
    }

    /**
     * Sets calc type 1 and makes the column non-resolvable. AddCalcColumn applies this before
     * adding the column.
     */
    public static void setCalc(Column col)
    {
        col.setCalcType(1);
        col.setResolvable(false);
    }

    public static <C extends Column> HashMap<String, C> ColumnsToHashMap(C cols[])
    {
        // Keys are the exact column names, so a later column with the same name replaces an
        // earlier one.
        HashMap<String, C> hm = new HashMap<>();
        for (int i = 0; i < cols.length; i++)
            hm.put(cols[i].getColumnName(), cols[i]);

        return hm;
    }

    public static void AddCalcColumn(StorageDataSet ds, Column c)
    {
        // The column is configured before addColumn, so the dataset receives it already marked as
        // calculated.
        setCalc(c);
        ds.addColumn(c);
    }

    public static void AddCalcColumn(StorageDataSet ds, String columnName, String caption, int columntype)
    {
        AddCalcColumn(ds, new Column(columnName, caption, columntype));
    }

    public static Column createDummyCol(String columnname, String caption, int type)
    {
        // Like setCalc but without setting a calc type: the column is only made non-resolvable.
        Column newcol = new Column(columnname, caption, type);
        newcol.setResolvable(false);
        return newcol;
    }

}
