/*
 * Serializes a DataSet as a JSON array with one element per row. Each row is copied into its own
 * DataRow and handed to the serialization context.
 */
package com.galdenix.bee.ui.util.json;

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

public class DataSetTypeConverter implements JsonSerializer<DataSet>, JsonDeserializer<DataSet> {

  @Override
  public JsonElement serialize(DataSet src, Type typeOfSrc, JsonSerializationContext context) {
    JsonArray rowList = new JsonArray();
    int rowCount = src.getRowCount();
    for (int i = 0; i < rowCount; i++) {
      DataRow dr = new DataRow(src);
      src.getDataRow(i, dr);
      // Unlike BTableTypeConverter, this goes through the context, so the row format depends on
      // which DataRow adapter is registered on the Gson instance, such as DataRowTypeConverter.
      JsonElement dataRow = context.serialize(dr, DataRow.class);
      rowList.add(dataRow);
    }
    return rowList;
  }

  @Override
  public DataSet deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    return null;
  }
}
