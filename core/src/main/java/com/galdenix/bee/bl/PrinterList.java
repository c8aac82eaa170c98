/*
 * Lists the print services the Java runtime finds, one row per service, with its name as both id
 * and description, ordered by printid. The constructor defines the two columns, opens the data set
 * and calls Load.
 */
package com.galdenix.bee.bl;

import com.galdenix.bee.dl.DM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;

import java.awt.print.PrinterJob;

import javax.print.PrintService;

import org.slf4j.LoggerFactory;

public class PrinterList extends BTable implements ResourceGetter {

	private static org.slf4j.Logger logger=LoggerFactory.getLogger(PrinterList.class);

	LocaleInstance l = LocaleInstance.getInstance();

	public PrinterList() {
		super(DM.getDM(), "local", "localid");
		Column cols[] = new Column[2];
		cols[0] = new Column("printid", getResourcesBL("col.printid"), com.borland.dx.dataset.Variant.STRING);
		cols[1] = new Column("printdesc", getResourcesBL("col.printdesc"), com.borland.dx.dataset.Variant.STRING);

		setOrderBy("printid");
		createDataSet(cols);
		dataset.open();
		Load();
	}

	/**
	 * Fills the data set with the names of the available print services
	 */
	public void Load(){
		dataset.open();
		DataRow row=new DataRow(getDataSet());
		// An empty array leaves the data set without rows.
		PrintService[] pservices = PrinterJob.lookupPrintServices();
		// Load adds rows without removing earlier ones, so each call appends the services again.
		for (int i=0;i<pservices.length;i++) {
			row.setString(0,pservices[i].getName());
			row.setString(1,pservices[i].getName());
			getDataSet().addRow(row);
		}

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
