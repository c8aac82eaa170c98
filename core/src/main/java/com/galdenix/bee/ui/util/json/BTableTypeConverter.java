/*
 * Converts a BTable to and from a JSON array holding one element per row, passing each row to the
 * DataRowTypeConverter given at construction. Serializing walks the table's DataSet by index and
 * copies each row into its own DataRow before converting it. Deserializing creates a new table of
 * the configured class and points the row converter at that table's DataSet. It then appends each
 * array element as a row while dataset events are switched off. Because setDataSet changes the
 * shared row converter, it has to run before any row is read.
 */
package com.galdenix.bee.ui.util.json;

import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Iterator;

import org.openide.util.Exceptions;

public class BTableTypeConverter implements JsonSerializer<BTable>, JsonDeserializer<BTable> {

  /**
   * Concrete table class that deserialize creates through newInstance, so it needs an accessible
   * no-argument constructor.
   */
  private Class<? extends BTable> clazz;
  private DataRowTypeConverter dataRowTypeConverter;

  public BTableTypeConverter(Class<? extends BTable> clazz, DataRowTypeConverter dataRowTypeConverter) {
    this.clazz = clazz;
    this.dataRowTypeConverter = dataRowTypeConverter;
  }

  @Override
  public JsonElement serialize(BTable src, Type typeOfSrc, JsonSerializationContext context) {
    DataSet dataSet = src.getDataSet();
    JsonArray data = new JsonArray();
    int rowCount = dataSet.getRowCount();
    for (int i = 0; i < rowCount; i++) {
      DataRow dr = new DataRow(dataSet);
      dataSet.getDataRow(i, dr);
      JsonElement dataRow = dataRowTypeConverter.serialize(dr, DataRow.class, context);
      data.add(dataRow);
    }
    return data;
  }

  @Override
  public BTable deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    BTable table = null;
    try {
      // If creating the table fails, the exception is only printed and table stays null, so
      // deserialize returns null instead of throwing.
      table = clazz.newInstance();
      table.setLoadAsInserted(true);
    } catch (InstantiationException ex) {
      Exceptions.printStackTrace(ex);
    } catch (IllegalAccessException ex) {
      Exceptions.printStackTrace(ex);
    }

    if (table != null) {
      table.setBypass(true);
      DataSet dataSet = table.getDataSet();

      // This must come before the loop, because DataRowTypeConverter builds every DataRow from
      // this dataset's columns.
      dataRowTypeConverter.setDataSet(dataSet);
      try {
        // The finally block turns events back on and clears the bypass flag even when a row fails
        // to convert.
        dataSet.enableDataSetEvents(false);
        // The cast throws ClassCastException when the input is not an array; the catch below
        // rethrows it as a JsonParseException.
        JsonArray data = (JsonArray) json;
        Iterator<JsonElement> iterator = data.iterator();
        while (iterator.hasNext()) {
          JsonElement next = iterator.next();
          DataRow dr = dataRowTypeConverter.deserialize(next, DataRow.class, context);
          dataSet.addRow(dr);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        // Any failure, such as a number or date that cannot be parsed in one row, reaches the
        // caller as a JsonParseException.
        throw new JsonParseException(ex);
      } finally {
        dataSet.enableDataSetEvents(true);
        table.setBypass(false);
      }
    }
    return table;
  }  
}
