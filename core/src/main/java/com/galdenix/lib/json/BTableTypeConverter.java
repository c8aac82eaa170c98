/*
 * Converts a whole BTable to and from a JSON array with one object per row, handing each row to
 * the shared DataRowTypeConverter. Serializing copies the rows in order, each into its own
 * DataRow. Deserializing builds a fresh table of the configured class and points the row converter
 * at its data set. It then appends the rows with data-set events off and bypass on, and restores
 * both in a finally block even when a row fails.
 */
package com.galdenix.lib.json;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BTableTypeConverter implements JsonSerializer<BTable>, JsonDeserializer<BTable> {
	private static Logger logger = LoggerFactory.getLogger(BTableTypeConverter.class);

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
		for (int i = 0; i < rowCount; i ++) {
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
			// If the class cannot be instantiated, the error is only logged and deserialize
			// returns null instead of throwing.
			table=clazz.newInstance();
			table.setLoadAsInserted(true);
		} catch (InstantiationException ex) {
			logger.error("", ex);
		} catch (IllegalAccessException ex) {
			logger.error("", ex);
		}
		
		if (table != null) {
			// The first ID column decides which rows are kept. A row whose object gives no value
			// for it is appended and then deleted again right after addRow.
			String columnId = table.getIDNameByIndex(0);
			table.setBypass(true);
			DataSet dataSet = table.getDataSet();
			// Rebinds the shared row converter, so any later deserialize through it builds rows
			// for this table's data set.
			dataRowTypeConverter.setDataSet(dataSet);
			try {
				dataSet.enableDataSetEvents(false);
				JsonArray data = (JsonArray) json;
				Iterator<JsonElement> iterator = data.iterator();
				while (iterator.hasNext()) {
					JsonElement next = iterator.next();
					DataRow dr = dataRowTypeConverter.deserialize(next, DataRow.class, context);
					dataSet.addRow(dr);
					if (dataSet.isNull(columnId)) {
						dataSet.deleteRow();
					}
				}

			} catch (Exception ex) {
				logger.error("", ex);
				// Any failure, including JSON that is not an array or a value that does not parse,
				// reaches the caller as a JsonParseException.
				throw new JsonParseException(ex);
			} finally {
				dataSet.enableDataSetEvents(true);	
				table.setBypass(false);
			}
		}
		return table;
	}

}
