/*
 * Reads a JSON file of rows into a new Item table through BTableTypeConverter and then saves those
 * rows.
 */
package com.galdenix.bee.ui.util.json;

import com.galdenix.bee.bl.Item;
import com.galdenix.bee.bl.TextFileReadWrite;
import com.galdenix.lib.dx.BTable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

public class TestDataRow {
  public static void main(String args[]) throws Exception {
    GsonBuilder gsonBuilder = new GsonBuilder();
    // Null handling matters only when writing; this run only reads.
    gsonBuilder.serializeNulls();
    gsonBuilder.setPrettyPrinting();
    gsonBuilder.registerTypeAdapter(BTable.class, new BTableTypeConverter(Item.class, new DataRowTypeConverter()));
    Gson gson = gsonBuilder.create();

    TextFileReadWrite reader = new TextFileReadWrite();
    String fromJson = reader.readFromFile(new File("/home/devuser/Projects/MavenProject/mvn-beeui/trunk/items.json"));
    // The requested type must be BTable.class because the adapter is registered for that type; the
    // cast holds because the converter creates Item instances.
    Item item = (Item) gson.fromJson(fromJson, BTable.class);
    item.saveChanges();
  }
}
