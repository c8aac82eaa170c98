/*
 * Feeds in-memory rows to JasperReports: each row is an Object array whose positions match the
 * field names list. The engine calls next to advance a cursor and getFieldValue to read a named
 * field from the current row.
 */
package com.galdenix.bee.bl;

import java.util.ArrayList;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.slf4j.LoggerFactory;

public class DataSourceReport implements JRDataSource {

  private static org.slf4j.Logger logger = LoggerFactory.getLogger(
      DataSourceReport.class);

  private ArrayList<Object[]> data;
  private ArrayList<String> fieldsName;
  /**
   * Starts at -1 so the first next() moves to row 0; an empty list makes that first call return
   * false.
   */
  private int index = -1;

  public DataSourceReport(ArrayList<Object[]> data,
                          ArrayList<String> fieldsName) {
    this.data = data;
    this.fieldsName = fieldsName;
  }

  public boolean next() throws JRException {
    index++;
    return (index < data.size());
  }

  /**
   * Finds the field's position by a linear search of fieldsName and returns that element of the
   * current row; an unknown name returns null, and a call before next() indexes row -1.
   */
  public Object getFieldValue(JRField jRField) throws JRException {
    Object value = null;

    String fieldName = jRField.getName();

    for (int i = 0; i < fieldsName.size(); i++) {
      String str = fieldsName.get(i);
      if (str.equals(fieldName)) {
        value = data.get(index)[i];
        break;
      }
    }
    return value;

  }

}
