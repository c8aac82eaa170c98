package com.galdenix.bee.ui.util.json;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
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

/**
 * Maps each row to a JSON object of column name to string value; deserialization needs
 * setDataSet() called first, because it reads the columns from that dataset.
 */
public class DataRowTypeConverter implements JsonSerializer<DataRow>, JsonDeserializer<DataRow> {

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
      // Null values and columns that are not resolvable are written as JSON null, and so are any
      // types not handled below.
      if (!src.isNull(columnName) && column.isResolvable()) {
        if (column.getDataType() == 10) {
          // toPlainString avoids exponent notation, so 1E+3 is written as "1000" and BigDecimal
          // reads it back unchanged.
          value = src.getBigDecimal(columnName).toPlainString();
        } else if (column.getDataType() == 11) {
          value = Boolean.toString(src.getBoolean(columnName));
        } else if (column.getDataType() == 2 || column.getDataType() == 18) {
          value = null;
        } else if (column.getDataType() == 13) {
          value = src.getDate(columnName).toString();
        } else if (column.getDataType() == 7) {
          value = Double.toString(src.getDouble(columnName));
        } else if (column.getDataType() == 6) {
          value = Float.toString(src.getFloat(columnName));
        } else if (column.getDataType() == 12) {
          value = null;
        } else if (column.getDataType() == 4) {
          value = Integer.toString(src.getInt(columnName));
        } else if (column.getDataType() == 5) {
          value = Long.toString(src.getLong(columnName));
        } else if (column.getDataType() == 3) {
          value = Short.toString(src.getShort(columnName));
        } else if (column.getDataType() == 16) {
          value = src.getString(columnName);
        } else if (column.getDataType() == 14) {
          value = src.getTime(columnName).toString();
        } else if (column.getDataType() == 15) {
          value = src.getTimestamp(columnName).toString();
        }
      }
      jsonObject.addProperty(columnName, value);
    }
    return jsonObject;
  }

  @Override
  public DataRow deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    // Columns come from the target dataset, not from the JSON, so extra JSON keys are ignored.
    DataRow dr = new DataRow(getDataSet());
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
      String value = _element.isJsonNull() ? null : _element.getAsString();
      // Columns that are not resolvable are left untouched, matching how serialize writes them as
      // null.
      if (column.isResolvable()) {
        if (value != null) {
          if (column.getDataType() == 10) {
            dr.setBigDecimal(columnName, new BigDecimal(value));
          } else if (column.getDataType() == 11) {
            dr.setBoolean(columnName, Boolean.valueOf(value));
          } else if (column.getDataType() == 2 || column.getDataType() == 18) {
            // these column types are not converted
          } else if (column.getDataType() == 13) {
            // Date, Time and Timestamp valueOf read the same toString formats that serialize
            // produces.
            dr.setDate(columnName, Date.valueOf(value));
          } else if (column.getDataType() == 7) {
            dr.setDouble(columnName, Double.valueOf(value));
          } else if (column.getDataType() == 6) {
            dr.setFloat(columnName, Float.valueOf(value));
          } else if (column.getDataType() == 12) {
            // this column type is not converted
          } else if (column.getDataType() == 4) {
            dr.setInt(columnName, Integer.valueOf(value));
          } else if (column.getDataType() == 5) {
            dr.setLong(columnName, Long.valueOf(value));
          } else if (column.getDataType() == 3) {
            dr.setShort(columnName, Short.valueOf(value));
          } else if (column.getDataType() == 16) {
            dr.setString(columnName, value);
          } else if (column.getDataType() == 14) {
            dr.setTime(columnName, Time.valueOf(value));
          } else if (column.getDataType() == 15) {
            dr.setTimestamp(columnName, Timestamp.valueOf(value));
          }
        } else {
          // Marks the value as explicitly null rather than leaving it unassigned.
          dr.setAssignedNull(columnName);
        }
      }
    }
    return dr;
  }
}
