/*
 * Static helpers for two separate setup jobs. One binds a StorageDataSet's columns to a single
 * database table and marks the key columns. The other replaces the text of keyed static text
 * elements in a JasperReports design's title band.
 */
package com.galdenix.lib.dx;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.StorageDataSet;

import net.sf.jasperreports.engine.JRElement;
import net.sf.jasperreports.engine.JRStaticText;
import net.sf.jasperreports.engine.design.JasperDesign;

public class JBHelp 
{
		public static void initColumns(StorageDataSet ds, Column[] cols, String[] idNames, String tableName)
		{
			ds.setTableName(tableName);
			// Each column gets the table name, a server column name equal to its own name,
			// persistence and write access. A column whose name matches any idNames entry,
			// ignoring case, is marked as a row id.
			for(int i = 0; i < cols.length; i++)
			{
				cols[i].setTableName(tableName);
				cols[i].setServerColumnName(cols[i].getColumnName());
				cols[i].setPersist(true);
				cols[i].setReadOnly(false);
				
				for(int j = 0; j < idNames.length; j++)
				{
					if(cols[i].getColumnName().equalsIgnoreCase(idNames[j]))
					{
						cols[i].setRowId(true);
					}
				}
				ds.addColumn(cols[i]);
			}
			// restructure is called once, after all columns are added.
			ds.restructure();
		}
		
		/**
		 * Set Value Teks StaticText pada Title Report Jasper
		 * 
		 * @param j
		 * @param key
		 * @param value
		 */
		public static void setTitleElement(JasperDesign j, String key, String value)
	    {
			JRElement[] f = j.getTitle().getElements();
	        for (int i = 0; i < f.length; i++)
	        {
	            // Elements without a key are skipped. Every matching static text is updated, not
	            // just the first.
	            if ((f[i] instanceof JRStaticText) && f[i].getKey() != null && f[i].getKey().equalsIgnoreCase(key))
	            {
	            	JRStaticText t = (JRStaticText) f[i];
	            	t.setText(value);
	            }
	        }
	    }
}
