/*
 * Maps one DataRow to a JSON object keyed by column name, and maps such an object back to a row.
 * Each value is written as a string or as JSON null, and on reading it is parsed according to the
 * column's Variant data type. Deserialization builds the row from the DataSet passed to
 * setDataSet, so that setter must be called first. The columns come from that dataset and not from
 * the JSON keys, so extra keys are ignored and a missing key is an error.
 */
package com.galdenix.bee.ui.util.json;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class DataRowTypeConverter implements JsonSerializer<DataRow>, JsonDeserializer<DataRow> {

  /**
   * Dataset that deserialize takes its column layout from; BTableTypeConverter sets it before it
   * reads each table.
   */
  private DataSet dataSet;

  public DataSet getDataSet() {
    return dataSet;
  }

  public void setDataSet(DataSet dataSet) {
    this.dataSet = dataSet;
  }

  @Override
  public JsonElement serialize(DataRow src, Type typeOfSrc, JsonSerializationContext context) {
    JsonObject jsonObject = new JsonObject();
    Column[] columns = src.getColumns();
    for (Column column : columns) {
      String columnName = column.getColumnName();
      String value = null;
      // Null values and columns that are not resolvable still get a key, holding JSON null; the
      // Gson instance must be set to serialize nulls for these keys to reach the text, and
      // deserialize requires every key to be present.
      if (!src.isNull(columnName) && column.isResolvable()) {
        // toPlainString avoids exponent notation, so a value of 1E+3 is written as "1000", and new
        // BigDecimal reads it back.
        if (column.getDataType() == Variant.BIGDECIMAL) {
          value = src.getBigDecimal(columnName).toPlainString();
        } else if (column.getDataType() == Variant.BOOLEAN) {
          value = Boolean.toString(src.getBoolean(columnName));
        } else if (column.getDataType() == Variant.BYTE || column.getDataType() == Variant.BYTE_ARRAY) {
          value = null;
        } else if (column.getDataType() == Variant.DATE) {
          // Date.toString gives yyyy-mm-dd, which is the form Date.valueOf parses when reading.
          value = src.getDate(columnName).toString();
        } else if (column.getDataType() == Variant.DOUBLE) {
          value = Double.toString(src.getDouble(columnName));
        } else if (column.getDataType() == Variant.FLOAT) {
          value = Float.toString(src.getFloat(columnName));
        } else if (column.getDataType() == Variant.INPUTSTREAM) {
          value = null;
        } else if (column.getDataType() == Variant.INT) {
          value = Integer.toString(src.getInt(columnName));
        } else if (column.getDataType() == Variant.LONG) {
          value = Long.toString(src.getLong(columnName));
        } else if (column.getDataType() == Variant.SHORT) {
          value = Short.toString(src.getShort(columnName));
        } else if (column.getDataType() == Variant.STRING) {
          value = src.getString(columnName);
        } else if (column.getDataType() == Variant.TIME) {
          // Time.toString gives hh:mm:ss, so any milliseconds in the value are lost.
          value = src.getTime(columnName).toString();
        } else if (column.getDataType() == Variant.TIMESTAMP) {
          // Timestamp.toString gives yyyy-mm-dd hh:mm:ss.f..., which Timestamp.valueOf accepts, so
          // fractional seconds are kept.
          value = src.getTimestamp(columnName).toString();
        }
      }
      jsonObject.addProperty(columnName, value);
    }
    return jsonObject;
  }

  @Override
  public DataRow deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    DataRow dr = new DataRow(getDataSet());
    // A non-object element throws ClassCastException here; BTableTypeConverter wraps it as a
    // JsonParseException.
    JsonObject jsonObject = (JsonObject) json;
    Column[] columns = dr.getColumns();
    for (Column column : columns) {
      String columnName = column.getColumnName();
      // A column that is missing from the JSON makes get() return null, which is reported as a
      // parse error.
      JsonElement _element = jsonObject.get(columnName);
      if (_element == null) {
        throw new JsonParseException("Missing value for column " + columnName);
      }
      // getAsString also returns the text of JSON numbers and booleans, so 5 and "5" both work; an
      // array or object here throws.
      String value = _element.isJsonNull() ? null : _element.getAsString();
      // Columns that are not resolvable are skipped, matching serialize, which writes them as
      // null; their key must still exist because of the check above.
      if (column.isResolvable()) {
        if (value != null) {
          if (column.getDataType() == Variant.BIGDECIMAL) {
            dr.setBigDecimal(columnName, new BigDecimal(value));
          } else if (column.getDataType() == Variant.BOOLEAN) {
            // Boolean.valueOf gives false for any text other than "true" in any letter case.
            dr.setBoolean(columnName, Boolean.valueOf(value));
          } else if (column.getDataType() == Variant.BYTE || column.getDataType() == Variant.BYTE_ARRAY) {
            // these column types are not converted
          } else if (column.getDataType() == Variant.DATE) {
            dr.setDate(columnName, Date.valueOf(value));
          } else if (column.getDataType() == Variant.DOUBLE) {
            dr.setDouble(columnName, Double.valueOf(value));
          } else if (column.getDataType() == Variant.FLOAT) {
            dr.setFloat(columnName, Float.valueOf(value));
          } else if (column.getDataType() == Variant.INPUTSTREAM) {
            // this column type is not converted
          } else if (column.getDataType() == Variant.INT) {
            // Integer.valueOf throws NumberFormatException for text such as "1.5"; that text would
            // come from a JSON value that was not written by serialize.
            dr.setInt(columnName, Integer.valueOf(value));
          } else if (column.getDataType() == Variant.LONG) {
            dr.setLong(columnName, Long.valueOf(value));
          } else if (column.getDataType() == Variant.SHORT) {
            dr.setShort(columnName, Short.valueOf(value));
          } else if (column.getDataType() == Variant.STRING) {
            dr.setString(columnName, value);
          } else if (column.getDataType() == Variant.TIME) {
            dr.setTime(columnName, Time.valueOf(value));
          } else if (column.getDataType() == Variant.TIMESTAMP) {
            dr.setTimestamp(columnName, Timestamp.valueOf(value));
          }
        } else {
          // JSON null marks the column as explicitly assigned null instead of leaving it
          // untouched.
          dr.setAssignedNull(columnName);
        }
      }
    }
    return dr;
  }
}
