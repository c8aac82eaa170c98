/*
 * Offers a fixed list of four printer kinds, each an id constant with a localized description,
 * built in memory by the constructor. getInstance shares one instance and registers it with
 * InstanceMgr. doUpdate clears the shared reference, so the next getInstance builds the list again
 * and reads the descriptions anew.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;

import org.slf4j.LoggerFactory;

public class PrinterChoiceList extends BSimpleData implements InstanceObserver, ResourceGetter {
	
	private static org.slf4j.Logger logger=LoggerFactory.getLogger(PrinterChoiceList.class);
	
	private static PrinterChoiceList me = null;
	LocaleInstance l = LocaleInstance.getInstance();
	   
	public static final String PRINTER_STANDARD = "STD";
	public static final String PRINTER_CX400 = "CX400";
	public static final String PRINTER_ARGOX = "ARGOX";
	public static final String PRINTER_SATO = "SATO";

	public PrinterChoiceList() {
		super("skin", "skinid");
		Column cols[] = new Column[2];
		cols[0] = new Column("printerid", getResourcesBL("col.printerid"), com.borland.dx.dataset.Variant.STRING);
		cols[1] = new Column("printerdesc", getResourcesBL("col.printerdesc"), com.borland.dx.dataset.Variant.STRING);
		createDataSet(cols);
		
		dataset.open();
		// One DataRow is refilled for each of the four entries and added after each fill.
		DataRow row = new DataRow(dataset);
		row.setString(0, PRINTER_STANDARD);
		row.setString(1, getResourcesBL("row.std"));
		dataset.addRow(row);
		row.setString(0, PRINTER_CX400);
		row.setString(1, getResourcesBL("row.cx400"));
		dataset.addRow(row);
		// the label printers the barcode screen prints to through the print service
		row.setString(0, PRINTER_ARGOX);
		row.setString(1, getResourcesBL("row.argox"));
		dataset.addRow(row);
		row.setString(0, PRINTER_SATO);
		row.setString(1, getResourcesBL("row.sato"));
		dataset.addRow(row);
	}

	/**
	 * Synchronized so that concurrent first calls create and register a single instance.
	 */
	public static synchronized PrinterChoiceList getInstance() {
		if (me == null) {
			me = new PrinterChoiceList();
			InstanceMgr.getInstance().addObserver(me);
		}
		return me;
	}
   
	@Override
	public void doUpdate() {
		// Only the static reference is cleared; code that still holds the old instance keeps using
		// it.
		me = null;
	}  

	@Override
	public String getResourcesUI(String key) {
		return l.getMessageUI(getClass(), key);
	}

	@Override
	public String getResourcesBL(String key) {
		return l.getMessageBL(getClass(), key);
	}

	@Override
	public String getResourcesLib(String key) {
		return l.getMessageLib(getClass(), key);
	}
}
