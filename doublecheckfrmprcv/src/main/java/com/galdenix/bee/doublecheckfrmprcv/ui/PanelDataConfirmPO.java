/*
 * Builds the confirmation step of a wizard that matches the rows of an imported CSV file against
 * the detail lines of the purchase orders ticked in a shared selection view. crossCheck parses the
 * file named by the FileCSV singleton. It queries the lines of each selected order and appends one
 * row per match to popdt's data set, which the panel's table displays. The result and a warehouse
 * id are stored back on FileCSV. setPRcvD then hands that data set to the injected InterfacePRcv,
 * so setInterfacePRcv and crossCheck have to run before it.
 */
package com.galdenix.bee.doublecheckfrmprcv.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.doublecheckfrmprcv.bl.InterfacePRcv;
import com.galdenix.bee.doublecheckfrmprcv.processopnamecsv.FileCSV;
import com.galdenix.bee.doublecheckfrmprcv.processopnamecsv.POPDT;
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

public class PanelDataConfirmPO extends WizardPanel {

    private Map wizardMap;
    private Problems problems;
    /**
     * Shared singleton that carries the file name, the item, quantity and unit column indexes, the
     * selection view and the cross-check results between wizard steps.
     */
    FileCSV fileCSV = FileCSV.getInstance();
    /**
     * Collects the matched rows; initComponents binds the table to this data set, so rows added by
     * crossCheck show up in the grid.
     */
    POPDT popdt = new POPDT();
    /**
     * Instance handed out by getInstance.
     */
    private static PanelDataConfirmPO panelDataConfirmPO;
    public InterfacePRcv interfacePRcv;
  

    public void setInterfacePRcv(InterfacePRcv interfacePRcv) {
        this.interfacePRcv = interfacePRcv;
    }
    
   
    public PanelDataConfirmPO() {
        initComponents();
    }
    
    /**
     * The CSV row loop is outermost, so the order lines are queried again for every CSV row and
     * every selected order: 10 CSV rows and 2 selected orders mean 20 queries. A CSV value that
     * matches several lines of an order yields one row per matching line.
     */
    public void crossCheck() {
        ArrayList<String[]> isiFile = ProcessOpnameCSV.parseUsingOpenCSV(fileCSV.getFileName());
        DataSetView dsv = fileCSV.getDsv();
        String selectedPono = null;

        for (int i = 0; i < isiFile.size(); i++) {
            for (int x = 0; x < dsv.getRowCount(); x++) {
                dsv.goToRow(x);
                // Only rows whose pilih flag is set take part.
                if (dsv.getBoolean("pilih")) {
                    selectedPono = dsv.getString("pono");
                    DataSetView dsv2 = getPODetail(dsv.getString("pono"));
                    for (int y = 0; y < dsv2.getRowCount(); y++) {
                        dsv2.goToRow(y);
                        // The CSV item column is compared, ignoring case, with both the line's
                        // item id and the item's barcode. The stored itemid comes from the order
                        // line, so a barcode in the file is replaced by its item id.
                        if (isiFile.get(i)[fileCSV.getItemid()].equalsIgnoreCase(dsv2.getString("itemid"))
                                || isiFile.get(i)[fileCSV.getItemid()].equalsIgnoreCase(dsv2.getString("barcode"))) {
                            DataRow dr = new DataRow(popdt.getDataSet());
                            dr.setString("itemid", dsv2.getString("itemid"));
                            // new BigDecimal throws NumberFormatException when the quantity text
                            // is not a plain number, such as a blank cell.
                            dr.setBigDecimal("qty", new BigDecimal(isiFile.get(i)[fileCSV.getQty()]));
                            // Each row's own column count decides whether it has a unit column.
                            // With more than two columns, a unit code of "1", "2" or "3"
                            // selects that unit of the item. Any other code leaves unit unset.
                            if (isiFile.get(i).length > 2) {
                                if (isiFile.get(i)[fileCSV.getUnit()].equalsIgnoreCase("1")) {
                                    dr.setString("unit", ItemList.getInstance().getUnit1(dsv2.getString("itemid")));
                                } else if (isiFile.get(i)[fileCSV.getUnit()].equalsIgnoreCase("2")) {
                                    dr.setString("unit", ItemList.getInstance().getUnit2(dsv2.getString("itemid")));
                                } else if (isiFile.get(i)[fileCSV.getUnit()].equalsIgnoreCase("3")) {
                                    dr.setString("unit", ItemList.getInstance().getUnit3(dsv2.getString("itemid")));
                                }
                            } else {
                                dr.setString("unit", ItemList.getInstance().getUnit1(dsv2.getString("itemid")));
                            }
                            // pono and podno tie the row to the order line it matched.
                            dr.setString("pono", dsv.getString("pono"));
                            dr.setShort("podno", dsv2.getShort("podno"));
                            popdt.getDataSet().addRow(dr);
                            popdt.getDataSet().post();
                        }
                    }
                } 
            }
        }
        fileCSV.setDsCC(popdt.getDataSet());
        // The warehouse is taken from the last selected PO. When no PO was visited as selected,
        // it falls back to the row dsv is positioned on.
        fileCSV.setWhId(getPODetailWhId(selectedPono != null ? selectedPono : dsv.getString("pono")));
    }    
    
    /**
     * Passes the rows collected by crossCheck to the receiving side; interfacePRcv must be set
     * first.
     */
    public void setPRcvD() {
        interfacePRcv.setDataset(fileCSV.getDsCC());
    }
    
    /**
     * Loads the item id, line number and barcode of every line of the given order, joining item to
     * get the barcode. The view is also stored on the FileCSV singleton as dsv2, so each call
     * replaces the one stored by the previous call.
     */
    private DataSetView getPODetail(String pono) {
        QueryDataSet qds = new QueryDataSet();
        StringBuffer SQL = new StringBuffer();
        DataSetView dsv = new DataSetView();
        SQL.append("SELECT p.itemid,p.podno,i.barcode from pod "
                + "p JOIN item i ON p.itemid = i.itemid "
                + "WHERE pono ="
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
     * Reads whid from the query's current row after opening, so when an order has several lines
     * only one line's warehouse is returned.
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
        jBdbTable1.setDataSet(popdt.getDataSet());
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
    }
    // </editor-fold>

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
    
    /**
     * Creates the panel on the first call and returns the same instance afterwards; the public
     * constructor can still make separate instances.
     */
    public static PanelDataConfirmPO getInstance(){
        if (panelDataConfirmPO == null){
            panelDataConfirmPO = new PanelDataConfirmPO();
        }
        return panelDataConfirmPO;
    }
    
    // Variables declaration
    private JScrollPane jScrollPane1;
    private JBdbTable jBdbTable1;
    
    /**
     * Checks the item, quantity and unit column indexes and returns false when any two are equal
     * or when the item or quantity index is -1. Indexes 0, 1, 2 return true; indexes 0, 1, 1 clash
     * on quantity and unit and return false.
     */
    public boolean validatePDT() {
        int column[] = {fileCSV.getItemid(),fileCSV.getQty(),fileCSV.getUnit()};
        boolean b  = true;
        for(int i=0;i<column.length;i++){
            int temp = column[i];
            for(int j=i+1;j<column.length;j++){
                if (temp == column[j]||temp==-1) {
                    b = false;
                }
            }
        }
        return b;
    }
}
