/*
 * Maps one DataRow to a JSON object keyed by column name, and back, by switching on each column's
 * Variant data type. Most values travel as strings in the standard Java text forms, so the
 * matching valueOf parser on the way back reads what toString wrote. Binary stream columns travel
 * as a JSON array through the Gson context. The data set must be set before deserialize, because
 * the row built there takes its columns from it; BTableTypeConverter sets it for each table it
 * reads.
 */
package com.galdenix.lib.json;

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
     * Template for the rows that deserialize builds. It is shared across calls, so one instance
     * reads rows for one data set at a time.
     */
    private DataSet dataSet;

    public DataSet getDataSet() {
        return dataSet;
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    // Variant.BYTE and Variant.BYTE_ARRAY columns are left out
    @Override
    public JsonElement serialize(DataRow src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        Column[] columns = src.getColumns();
        for (Column column : columns) {

            String columnName = column.getColumnName();
            String value = null;
            boolean bypass = false;
            // Null and non-resolvable columns fall through with value null, which addProperty
            // writes as JSON null. A data type that none of the branches below names does the
            // same.
            if (!src.isNull(columnName) && (column.isResolvable())) {
                if (column.getDataType() == Variant.BIGDECIMAL) {
                    // toPlainString keeps exponents out, so a value of 1E+3 is written as "1000",
                    // which new BigDecimal reads back.
                    value = src.getBigDecimal(columnName).toPlainString();
                } else if (column.getDataType() == Variant.BOOLEAN) {
                    value = Boolean.toString(src.getBoolean(columnName));
                } else if (column.getDataType() == Variant.DATE) {
                    value = src.getDate(columnName).toString();
                } else if (column.getDataType() == Variant.DOUBLE) {
                    value = Double.toString(src.getDouble(columnName));
                } else if (column.getDataType() == Variant.FLOAT) {
                    value = Float.toString(src.getFloat(columnName));
                } else if (column.getDataType() == Variant.INPUTSTREAM) {
                    // Stream columns are read as a byte array and handed to Gson, which writes a
                    // JSON array of numbers. bypass then stops the string property below from
                    // overwriting it.
                    JsonElement serialize = context.serialize(src.getByteArray(columnName));
                    jsonObject.add(columnName, serialize);
                    bypass = true;
                } else if (column.getDataType() == Variant.INT) {
                    value = Integer.toString(src.getInt(columnName));
                } else if (column.getDataType() == Variant.LONG) {
                    value = Long.toString(src.getLong(columnName));
                } else if (column.getDataType() == Variant.SHORT) {
                    value = Short.toString(src.getShort(columnName));
                } else if (column.getDataType() == Variant.STRING) {
                    value = src.getString(columnName);
                } else if (column.getDataType() == Variant.TIME) {
                    value = src.getTime(columnName).toString();
                } else if (column.getDataType() == Variant.TIMESTAMP) {
                    value = src.getTimestamp(columnName).toString();
                }
            }
            if (!bypass) {
                jsonObject.addProperty(columnName, value);
            }
        }
        return jsonObject;
    }

    @Override
    public DataRow deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        DataRow dr = new DataRow(getDataSet());
        JsonObject jsonObject = (JsonObject) json;

        Column[] columns = dr.getColumns();
        for (Column column : columns) {
            String columnName = column.getColumnName();
            JsonElement element = jsonObject.get(columnName);
            // A missing key or a JSON null gives null. An array gives "" so that value is not null
            // and the stream branch below is reached; that branch reads the array itself through
            // the context.
            String value = element == null || element.isJsonNull() ? null : element.isJsonArray() ? "" : element.getAsString();

            // Non-resolvable columns are left untouched here, just as serialize writes them only
            // as null.
            if ((column.isResolvable())) {

                if (value != null) {
                    if (column.getDataType() == Variant.BIGDECIMAL) {
                        dr.setBigDecimal(columnName, new BigDecimal(value));
                    } else if (column.getDataType() == Variant.BOOLEAN) {
                        // Boolean.valueOf yields true only for "true" in any letter case; any
                        // other text becomes false.
                        dr.setBoolean(columnName, Boolean.valueOf(value));
                    } else if (column.getDataType() == Variant.DATE) {
                        dr.setDate(columnName, Date.valueOf(value));
                    } else if (column.getDataType() == Variant.DOUBLE) {
                        dr.setDouble(columnName, Double.valueOf(value));
                    } else if (column.getDataType() == Variant.FLOAT) {
                        dr.setFloat(columnName, Float.valueOf(value));
                    } else if (column.getDataType() == Variant.INPUTSTREAM) {
                        byte[] data = (byte[]) context.deserialize(element, byte[].class);
                        dr.setByteArray(columnName, data, data.length);
                    } else if (column.getDataType() == Variant.INT) {
                        // Text that is not a valid number, such as "12.5" for an INT column, makes
                        // valueOf throw NumberFormatException, which propagates out of this
                        // method.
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
                    // Marks the column as explicitly null, so a missing key and a JSON null both
                    // clear it.
                    dr.setAssignedNull(columnName);

                }
            }
        }
        return dr;
    }


}
