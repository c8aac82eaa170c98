package com.galdenix.lib.json;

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

public class DataRowTypeConverter implements JsonSerializer<DataRow>, JsonDeserializer<DataRow> {
    private DataSet dataSet;

    public DataSet getDataSet() {
        return dataSet;
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
    }

    // data type codes as returned by Column.getDataType(); types 2 and 18 are left out
    @Override
    public JsonElement serialize(DataRow src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        Column[] columns = src.getColumns();
        for (Column column : columns) {

            String columnName = column.getColumnName();
            String value = null;
            boolean bypass = false;
            if (!src.isNull(columnName) && (column.isResolvable())) {
                if (column.getDataType() == 10) {
                    value = src.getBigDecimal(columnName).toPlainString();
                } else if (column.getDataType() == 11) {
                    value = Boolean.toString(src.getBoolean(columnName));
                } else if (column.getDataType() == 13) {
                    value = src.getDate(columnName).toString();
                } else if (column.getDataType() == 7) {
                    value = Double.toString(src.getDouble(columnName));
                } else if (column.getDataType() == 6) {
                    value = Float.toString(src.getFloat(columnName));
                } else if (column.getDataType() == 12) {
                    JsonElement serialize = context.serialize(src.getByteArray(columnName));
                    jsonObject.add(columnName, serialize);
                    bypass = true;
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
            String value = element == null || element.isJsonNull() ? null : element.isJsonArray() ? "" : element.getAsString();

            if ((column.isResolvable())) {

                if (value != null) {
                    if (column.getDataType() == 10) {
                        dr.setBigDecimal(columnName, new BigDecimal(value));
                    } else if (column.getDataType() == 11) {
                        dr.setBoolean(columnName, Boolean.valueOf(value));
                    } else if (column.getDataType() == 13) {
                        dr.setDate(columnName, Date.valueOf(value));
                    } else if (column.getDataType() == 7) {
                        dr.setDouble(columnName, Double.valueOf(value));
                    } else if (column.getDataType() == 6) {
                        dr.setFloat(columnName, Float.valueOf(value));
                    } else if (column.getDataType() == 12) {
                        byte[] data = (byte[]) context.deserialize(element, byte[].class);
                        dr.setByteArray(columnName, data, data.length);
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
                    dr.setAssignedNull(columnName);

                }
            }
        }
        return dr;
    }


}
