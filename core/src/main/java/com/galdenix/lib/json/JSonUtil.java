/*
 * Writes a BTable to a pretty-printed JSON file and reads one back with Gson. Both directions
 * register BTableTypeConverter for BTable, built with the concrete tableClass and a
 * DataRowTypeConverter for the rows. On export ".json" is appended unless the name already ends
 * with it, while import reads the path exactly as given.
 */
package com.galdenix.lib.json;

import com.galdenix.lib.dx.BTable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

public class JSonUtil {
	public static void exportToJSon(BTable data, Class<? extends BTable> tableClass, String fileName) throws Exception {
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		// Null fields are written as JSON null instead of being left out.
		gsonBuilder.serializeNulls();
		gsonBuilder.setPrettyPrinting();
		gsonBuilder.registerTypeAdapter(BTable.class, new BTableTypeConverter (tableClass, new DataRowTypeConverter()));
		
		Gson gson = gsonBuilder.create();
	    // Serializing against the declared type BTable.class makes Gson pick the adapter
	    // registered for BTable, whatever the runtime subclass is.
	    String toJson = gson.toJson(data, BTable.class);
	    
		TextFileUtil writer = new TextFileUtil();
		writer.createFile(fileName, ".json");
	    writer.writeToFile(toJson);
	}
	
	public static BTable importFromJSon(Class<? extends BTable> tableClass, String fileName) throws Exception {
		BTable table = null;
		
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(BTable.class, new BTableTypeConverter(tableClass, new DataRowTypeConverter()));
		
		Gson gson = gsonBuilder.create();

		TextFileUtil reader = new TextFileUtil();
	    String fromJson = reader.readFromFile(new File(fileName));
	    table=gson.fromJson(fromJson,BTable.class);
	    
		return table; 
	}
}
