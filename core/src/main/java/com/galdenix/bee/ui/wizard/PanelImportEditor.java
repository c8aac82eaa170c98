package com.galdenix.bee.ui.wizard;

import com.galdenix.bee.xls.XLSReader;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.netbeans.spi.wizard.WizardController;

/**
 * Last wizard page: shows the rows of the chosen file ("filepath") for the picked columns
 * ("columns") in an editable table, so cells can be corrected before finishing. The table model
 * is stored under "data".
 */
public class PanelImportEditor extends JPanel {

    private WizardController wizardController;
    private Map wizardMap;
    private final JTable tblData = new JTable();

    public PanelImportEditor() {
        setLayout(new BorderLayout());
        add(new JScrollPane(tblData), BorderLayout.CENTER);
    }

    /**
     * The map is read when the page is added to the wizard, after the provider has set it.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        if (getWizardMap() != null) {
            loadData();
        }
    }

    private void loadData() {
        DefaultTableModel model = new DefaultTableModel();
        try {
            XLSReader reader = new XLSReader();
            reader.readFile((String) getWizardMap().get("filepath"));
            ArrayList<String> header = reader.getWBHeader();
            List<String> columns = (List<String>) getWizardMap().get("columns");
            if (columns == null) {
                columns = header;
            }
            for (String column : columns) {
                model.addColumn(column);
            }
            ArrayList<ArrayList<String>> data = reader.getDataByIndex();
            for (int i = 1; i < data.size(); i++) {
                ArrayList<String> row = data.get(i);
                Object[] values = new Object[columns.size()];
                for (int c = 0; c < columns.size(); c++) {
                    int index = header.indexOf(columns.get(c));
                    values[c] = index >= 0 && index < row.size() ? row.get(index) : null;
                }
                model.addRow(values);
            }
        } catch (Exception ex) {
            if (getWizardController() != null) {
                getWizardController().setProblem(ex.getMessage());
            }
        }
        tblData.setModel(model);
        getWizardMap().put("data", model);
    }

    public WizardController getWizardController() {
        return wizardController;
    }

    public void setWizardController(WizardController wizardController) {
        this.wizardController = wizardController;
    }

    public Map getWizardMap() {
        return wizardMap;
    }

    public void setWizardMap(Map wizardMap) {
        this.wizardMap = wizardMap;
    }
}
