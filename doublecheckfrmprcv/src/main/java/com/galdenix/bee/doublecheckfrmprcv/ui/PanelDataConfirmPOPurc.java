/*
 * Builds the confirmation step of a purchase wizard that turns an imported CSV file into purchase
 * detail rows held in pOPDTPurc's data set, which the panel's table shows. crossCheck matches each
 * CSV row against the lines of the purchase orders ticked in FileCSVPurc's selection view and also
 * copies the order number, line number and list price. skipCrossCheck instead resolves each CSV
 * value to an item id directly, without any order. Both store the rows and a warehouse id on the
 * FileCSVPurc singleton. setPurcD then passes the rows to the injected InterfacePurc, together
 * with whether any order is selected.
 */
package com.galdenix.bee.doublecheckfrmprcv.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.doublecheckfrmprcv.bl.InterfacePurc;
import com.galdenix.bee.doublecheckfrmprcv.processopnamecsv.FileCSV;
import com.galdenix.bee.doublecheckfrmprcv.processopnamecsv.FileCSVPurc;
import com.galdenix.bee.doublecheckfrmprcv.processopnamecsv.POPDTPurc;
import com.galdenix.bee.doublecheckfrmprcv.processopnamecsv.ProcessOpnameCSV;
import com.galdenix.bee.ui.wizard.Problems;
import com.galdenix.bee.ui.wizard.WizardPanel;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;

public class PanelDataConfirmPOPurc extends WizardPanel {

    private Map wizardMap;
    private Problems problems;
    /**
     * Shared singleton that carries the file name, column indexes, selection view and results
     * between wizard steps.
     */
    FileCSVPurc fileCSVPurc = FileCSVPurc.getInstance();
    /**
     * Collects the rows built by crossCheck or skipCrossCheck; initComponents binds the table to
     * its data set.
     */
    POPDTPurc pOPDTPurc = new POPDTPurc();
    public InterfacePurc interfacePurc;

    public void setInterfacePurc(InterfacePurc interfacePurc) {
        this.interfacePurc = interfacePurc;
    }

    public PanelDataConfirmPOPurc() {
        initComponents();
    }

    /**
     * Each CSV row is compared with every line of every selected order, and the order lines are
     * queried again each time. For 10 CSV rows and 2 selected orders that makes 20 detail queries
     * plus 20 warehouse queries.
     */
    public void crossCheck() {
        ArrayList<String[]> isiFile = ProcessOpnameCSV.parseUsingOpenCSV(fileCSVPurc.getFileName());
        DataSetView dsv = fileCSVPurc.getDsv();

        for (int i = 0; i < isiFile.size(); i++) {
            for (int x = 0; x < dsv.getRowCount(); x++) {
                dsv.goToRow(x);
                if (dsv.getBoolean("pilih")) {
                    DataSetView dsv2 = getPODetail(dsv.getString("pono"));
                    for (int y = 0; y < dsv2.getRowCount(); y++) {
                        dsv2.goToRow(y);
                        // The CSV item column matches, ignoring case, either the line's item id or
                        // the item's barcode; the stored itemid is always the order line's own.
                        if (isiFile.get(i)[fileCSVPurc.getItemid()].equalsIgnoreCase(dsv2.getString("itemid"))
                                || isiFile.get(i)[fileCSVPurc.getItemid()].equalsIgnoreCase(dsv2.getString("barcode"))) {
                            DataRow dr = new DataRow(pOPDTPurc.getDataSet());
                            dr.setString("itemid", dsv2.getString("itemid"));
                            // new BigDecimal throws NumberFormatException when the quantity cell
                            // is blank or not a plain number.
                            dr.setBigDecimal("qty", new BigDecimal(isiFile.get(i)[fileCSVPurc.getQty()]));
                            // With item, quantity and unit indexes 0, 1, 2, a row such as A01,5,2
                            // takes the item's second unit, while a two-column row A01,5 takes its
                            // first unit.
                            if (isiFile.get(i).length > 2) {
                                if (isiFile.get(i)[fileCSVPurc.getUnit()].equalsIgnoreCase("1")) {
                                    dr.setString("unit", ItemList.getInstance().getUnit1(dsv2.getString("itemid")));
                                } else if (isiFile.get(i)[fileCSVPurc.getUnit()].equalsIgnoreCase("2")) {
                                    dr.setString("unit", ItemList.getInstance().getUnit2(dsv2.getString("itemid")));
                                } else if (isiFile.get(i)[fileCSVPurc.getUnit()].equalsIgnoreCase("3")) {
                                    dr.setString("unit", ItemList.getInstance().getUnit3(dsv2.getString("itemid")));
                                }
                            } else {
                                dr.setString("unit", ItemList.getInstance().getUnit1(dsv2.getString("itemid")));
                            }
                            dr.setString("pono", dsv.getString("pono"));
                            dr.setShort("podno", dsv2.getShort("podno"));
                            // listprice comes from the order line, which is why getPODetail
                            // selects that column.
                            dr.setBigDecimal("listprice", dsv2.getBigDecimal("listprice"));
                            pOPDTPurc.getDataSet().addRow(dr);
                        }

                    }
                    // Runs for every selected order on every CSV row, so the warehouse left on
                    // FileCSVPurc is the one of the last selected order in the view. When no order
                    // is selected, whId is not set here.
                    fileCSVPurc.setWhId(getPODetailWhId(dsv.getString("pono")));
                }
            }

        }
        fileCSVPurc.setDsCC(pOPDTPurc.getDataSet());
    }

    /**
     * Builds rows from the file alone. A value found as an item id is used as it is; any other
     * value is looked up as a barcode and replaced by the item id it belongs to. These rows get
     * only itemid, qty and unit, with no order number, line number or price.
     */
    public void skipCrossCheck() {
        ArrayList<String[]> isiFile = ProcessOpnameCSV.parseUsingOpenCSV(fileCSVPurc.getFileName());

        for (int i = 0; i < isiFile.size(); i++) {
            DataRow dr = new DataRow(pOPDTPurc.getDataSet());
            // getItemid gives the value back only when item has such an id, so an empty result
            // sends the row to the barcode branch.
            if (!getItemid(isiFile.get(i)[fileCSVPurc.getItemid()]).isEmpty()) {
                dr.setString("itemid", isiFile.get(i)[fileCSVPurc.getItemid()]);
                dr.setBigDecimal("qty", new BigDecimal(isiFile.get(i)[fileCSVPurc.getQty()]));
                if (isiFile.get(i).length > 2) {
                    if (isiFile.get(i)[fileCSVPurc.getUnit()].equalsIgnoreCase("1")) {
                        dr.setString("unit", ItemList.getInstance().getUnit1(isiFile.get(i)[fileCSVPurc.getItemid()]));
                    } else if (isiFile.get(i)[fileCSVPurc.getUnit()].equalsIgnoreCase("2")) {
                        dr.setString("unit", ItemList.getInstance().getUnit2(isiFile.get(i)[fileCSVPurc.getItemid()]));
                    } else if (isiFile.get(i)[fileCSVPurc.getUnit()].equalsIgnoreCase("3")) {
                        dr.setString("unit", ItemList.getInstance().getUnit3(isiFile.get(i)[fileCSVPurc.getItemid()]));
                    }
                } else {
                    dr.setString("unit", ItemList.getInstance().getUnit1(isiFile.get(i)[fileCSVPurc.getItemid()]));
                }
                pOPDTPurc.getDataSet().addRow(dr);
            } else {
                // getItemidBarcode runs here and again in the unit lookup below, so this branch
                // queries item by barcode twice for each row.
                dr.setString("itemid", getItemidBarcode(isiFile.get(i)[fileCSVPurc.getItemid()]));
                dr.setBigDecimal("qty", new BigDecimal(isiFile.get(i)[fileCSVPurc.getQty()]));
                if (isiFile.get(i).length > 2) {
                    if (isiFile.get(i)[fileCSVPurc.getUnit()].equalsIgnoreCase("1")) {
                        dr.setString("unit", ItemList.getInstance().getUnit1(getItemidBarcode(isiFile.get(i)[fileCSVPurc.getItemid()])));
                    } else if (isiFile.get(i)[fileCSVPurc.getUnit()].equalsIgnoreCase("2")) {
                        dr.setString("unit", ItemList.getInstance().getUnit2(getItemidBarcode(isiFile.get(i)[fileCSVPurc.getItemid()])));
                    } else if (isiFile.get(i)[fileCSVPurc.getUnit()].equalsIgnoreCase("3")) {
                        dr.setString("unit", ItemList.getInstance().getUnit3(getItemidBarcode(isiFile.get(i)[fileCSVPurc.getItemid()])));
                    }
                } else {
                    dr.setString("unit", ItemList.getInstance().getUnit1(getItemidBarcode(isiFile.get(i)[fileCSVPurc.getItemid()])));
                }
                pOPDTPurc.getDataSet().addRow(dr);
            }
        }
        fileCSVPurc.setDsCC(pOPDTPurc.getDataSet());
        // The warehouse is a fixed code on this path rather than one read from an order.
        fileCSVPurc.setWhId("01");
    }

    /**
     * Returns true when at least one row of the selection view has pilih set. With three rows and
     * none ticked, count stays 0 and it returns false.
     */
    public boolean validatePO() {
        DataSetView dsv = fileCSVPurc.getDsv();
        int count = 0;
        boolean b = true;

        for (int i = 0; i < dsv.getRowCount(); i++) {
            dsv.goToRow(i);
            if (dsv.getBoolean("pilih")) {
                count++;
            }
        }

        if (count == 0) {
            b = false;
        }

        return b;
    }

    /**
     * Sends the collected rows together with whether at least one order is ticked; interfacePurc
     * must be set first.
     */
    public void setPurcD() {
        if (validatePO()) {
            interfacePurc.setDataset(fileCSVPurc.getDsCC(), true);
        } else {
            interfacePurc.setDataset(fileCSVPurc.getDsCC(), false);
        }

    }

    /**
     * Returns the item id from the query's current row after opening, for an item whose barcode
     * equals the given value.
     */
    private String getItemidBarcode(String barcode) {
        QueryDataSet qds = new QueryDataSet();
        StringBuffer SQL = new StringBuffer();
        SQL.append("SELECT itemid FROM item WHERE barcode =" + BHelp.QuoteSingle(barcode));

        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(
                new QueryDescriptor(BDM.getDefault().getDatabase(),
                SQL.toString()));
        qds.open();

        return qds.getString("itemid");
    }

    /**
     * Returns the id from item's current row when such an item exists; skipCrossCheck uses it as
     * an existence check.
     */
    private String getItemid(String itemid) {
        QueryDataSet qds = new QueryDataSet();
        StringBuffer SQL = new StringBuffer();
        SQL.append("SELECT itemid FROM item WHERE itemid =" + BHelp.QuoteSingle(itemid));

        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(
                new QueryDescriptor(BDM.getDefault().getDatabase(),
                SQL.toString()));
        qds.open();

        return qds.getString("itemid");
    }

    /**
     * Also fetches whid and listprice for each line. The view is stored on the FileCSV singleton
     * as dsv2, not on FileCSVPurc.
     */
    private DataSetView getPODetail(String pono) {
        QueryDataSet qds = new QueryDataSet();
        StringBuffer SQL = new StringBuffer();
        DataSetView dsv = new DataSetView();
        SQL.append("SELECT p.itemid,p.whid,p.podno,p.listprice,i.barcode from pod "
                + "p JOIN item i ON (p.itemid = i.itemid) "
                + "WHERE pono = "
                + BHelp.QuoteSingle(pono));
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(
                new QueryDescriptor(BDM.getDefault().getDatabase(),
                SQL.toString()));
        qds.open();

        if (dsv.isOpen()) {
            dsv.close();
        }
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();

        FileCSV.getInstance().setDsv2(dsv);
        return dsv;
    }

    /**
     * Reads whid from the query's current row after opening, so only one line's warehouse is
     * returned for an order.
     */
    private String getPODetailWhId(String pono) {
        QueryDataSet qds = new QueryDataSet();
        StringBuffer SQL = new StringBuffer();
        SQL.append("SELECT whid from pod where pono = " + BHelp.QuoteSingle(pono));

        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(
                new QueryDescriptor(BDM.getDefault().getDatabase(),
                SQL.toString()));
        qds.open();

        return qds.getString("whid");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        // Binding the table to this data set makes rows added by either check method appear in the
        // grid.
        jBdbTable1.setDataSet(pOPDTPurc.getDataSet());
        jScrollPane1.setViewportView(jBdbTable1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 580, Short.MAX_VALUE)
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                .addContainerGap())
                );
    }// </editor-fold>

    @Override
    public void initControllerProblems() {
        validateAll();
    }

    public Map getWizardMap() {
        return wizardMap;
    }

    public void setWizardMap(Map map) {
        wizardMap = map;
    }

    public Problems getWizardProblems() {
        return problems;
    }

    public void setWizardProblems(Problems prblms) {
        problems = prblms;
    }

    public void initValue() {
        //in this step, nothing to set
    }

    public void validateAll() {
    }
    // Variables declaration
    private JScrollPane jScrollPane1;
    private JBdbTable jBdbTable1;

    /**
     * Returns false when any two of the item, quantity and unit indexes are equal, or when the
     * item or quantity index is -1. Indexes 0, 1, 2 give true; indexes 2, 1, 2 clash on item and
     * unit and give false.
     */
    public boolean validatePDT() {
        int column[] = {fileCSVPurc.getItemid(), fileCSVPurc.getQty(), fileCSVPurc.getUnit()};
        boolean b = true;
        for (int i = 0; i < column.length; i++) {
            int temp = column[i];
            for (int j = i + 1; j < column.length; j++) {
                if (temp == column[j] || temp == -1) {
                    b = false;
                }
            }
        }
        return b;
    }
}
